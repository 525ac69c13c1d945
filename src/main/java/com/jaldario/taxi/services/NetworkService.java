package com.jaldario.taxi.services;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.IBinder;
import android.os.SystemClock;

import com.jaldario.log.AppLogger;
import com.jaldario.location.GeoPoint;
import com.jaldario.location.GpsPosition;
import com.jaldario.taxi.data.ChatMessage;
import com.jaldario.taxi.data.ChatRecord;
import com.jaldario.taxi.data.ChatStore;
import com.jaldario.taxi.data.DetailedParking;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.data.Orders;
import com.jaldario.taxi.net.ApiClientImpl;
import com.jaldario.taxi.net.PacketStore;
import com.jaldario.taxi.net.packets.ChatMessagePacket;
import com.jaldario.taxi.net.packets.EndTripPacket;
import com.jaldario.taxi.net.packets.FileRequestPacket;
import com.jaldario.taxi.net.packets.LoginPacket;
import com.jaldario.taxi.net.packets.MessageListPacket;
import com.jaldario.taxi.net.packets.MessagePacket;
import com.jaldario.taxi.net.packets.OrderIdPacket;
import com.jaldario.taxi.net.packets.OrderMessagePacket;
import com.jaldario.taxi.net.packets.OrderReplyPacket;
import com.jaldario.taxi.net.packets.OrdersPacket;
import com.jaldario.taxi.net.packets.Packet;
import com.jaldario.taxi.net.packets.ParkingListPacket;
import com.jaldario.taxi.net.packets.PingPacket;
import com.jaldario.taxi.net.packets.RouteListPacket;
import com.jaldario.taxi.net.packets.StartTripPacket;
import com.jaldario.taxi.net.packets.TimeSettingsPacket;
import com.jaldario.taxi.net.packets.TypedIdPacket;
import com.jaldario.taxi.net.upload.FileUploader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns the one connection to the dispatch server: connects to the repository's host and port,
 * logs the driver in, keeps the parkings and chat the server sends, and sends the driver's
 * packets, the guaranteed ones through PacketStore until the server acknowledges them.
 */
public class NetworkService extends DiService {

	private static final byte TYPE_FILE_CHUNK = 52;
	private static final byte TYPE_LAST_FILE_CHUNK = 53;
	private static final long RECONNECT_DELAY_MS = 10 * 1000;
	private static final long PRE_ORDERS_INTERVAL_MS = 60 * 1000;

	public static volatile NetworkService instance;

	private ApiClientImpl client;
	private FileUploader fileUploader;
	private volatile boolean running;
	private volatile boolean loggedIn;
	private volatile DetailedParking[] parkings = new DetailedParking[0];
	private volatile Orders orders;
	private final ChatStore chatStore = new ChatStore();
	private volatile int historyOrderId;
	private final List<Object> locationListeners = new CopyOnWriteArrayList<>();
	private volatile GpsPosition lastPosition;
	private final android.location.LocationListener gpsReceiver = this::onLocation;
	private long serverTimeAtSync;
	private long elapsedAtSync;
	private Thread connector;
	private volatile long preOrdersRequestedAt;

	public static NetworkService getInstance() {
		return instance;
	}

	public static NetworkService instance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		client = (ApiClientImpl) getMApiService();
		client.setPacketListener(this::onPacketReceived);
		client.setOnDisconnect(this::onDisconnected);
		fileUploader = new FileUploader(getMStore(), client);
		PacketStore.restorePackets(getMStore());
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		if (locationManager != null
				&& checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, gpsReceiver,
					Looper.getMainLooper());
	}

	private void onLocation(Location location) {
		lastPosition = new GpsPosition((short) location.getBearing(), location.getLongitude(), location.getLatitude(),
				location.getSpeed(), (int) (getServerTime() / 1000), location.getAccuracy());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!running) {
			running = true;
			startConnector(0);
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		running = false;
		if (connector != null)
			connector.interrupt();
		client.disconnect();
		LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		if (locationManager != null)
			locationManager.removeUpdates(gpsReceiver);
		if (instance == this)
			instance = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private synchronized void startConnector(final long delayMs) {
		connector = new Thread(() -> {
			try {
				Thread.sleep(delayMs);
				client.connect();
				login();
			} catch (InterruptedException e) {
				AppLogger.info("Соединение отменено");
			} catch (Exception e) {
				AppLogger.error("Не удалось соединиться", e);
				onDisconnected();
			}
		}, "Connector");
		connector.start();
	}

	private void onDisconnected() {
		loggedIn = false;
		if (running)
			startConnector(RECONNECT_DELAY_MS);
	}

	/**
	 * Connects again (and logs in) when there is no connection, or with force in any case.
	 */
	public void reconnect(boolean force) {
		if (!force && isConnected())
			return;
		client.disconnect();
		loggedIn = false;
		startConnector(0);
	}

	private void login() {
		LoginPacket login = new LoginPacket(String.valueOf(getMStore().getCallId()), getMStore().getPassword(),
				getMRepository().getVersion(), getMStore().getDriverPhone(), false, 0, getMRepository().getDeviceId(), "",
				getMRepository().getDeviceImei(), "", android.os.Build.MODEL);
		client.send(login);
		PacketStore.resendUndelivered(client, true);
	}

	/**
	 * Dispatches one packet from the server, on the reader thread.
	 */
	void onPacketReceived(Packet packet) {
		if (packet instanceof ParkingListPacket) {
			parkings = ((ParkingListPacket) packet).getParkings();
			loggedIn = true;
		} else if (packet instanceof OrdersPacket) {
			orders = ((OrdersPacket) packet).getOrders2();
		} else if (packet instanceof TypedIdPacket) {
			TypedIdPacket ack = (TypedIdPacket) packet;
			if (ack.packetType == TYPE_FILE_CHUNK || ack.packetType == TYPE_LAST_FILE_CHUNK)
				fileUploader.onAck(ack.id);
			else
				PacketStore.confirmPacket(getMStore(), ack.id, ack.packetType);
		} else if (packet instanceof FileRequestPacket) {
			FileRequestPacket request = (FileRequestPacket) packet;
			fileUploader.startUpload(request.fileName, request.bufferSize, request.offset);
		} else if (packet instanceof ChatMessagePacket) {
			ChatMessagePacket message = (ChatMessagePacket) packet;
			message.isRead(false);
			message.setShown(false);
			chatStore.add(message);
		} else if (packet instanceof MessagePacket) {
			ChatMessagePacket message = new ChatMessagePacket(getMStore().getCallId(), -1, packet.toString(), 0);
			message.isRead(false);
			message.setShown(false);
			chatStore.add(message);
		} else if (packet instanceof RouteListPacket) {
			chatStore.setStandardMessages(((RouteListPacket) packet).getRoutes());
		} else if (packet instanceof OrderMessagePacket) {
			OrderMessagePacket message = (OrderMessagePacket) packet;
			chatStore.addRecord(message.orderId, stamp(message.toOrder(), 1, (int) (getServerTime() / 1000)));
		} else if (packet instanceof MessageListPacket) {
			List<ChatRecord> records = ((MessageListPacket) packet).getMessages();
			// A record's type tells who wrote it, as its flag does: 1 the client.
			for (ChatRecord record : records)
				stamp(record, record.type, record.time);
			chatStore.setHistory(historyOrderId, records);
		} else if (packet instanceof TimeSettingsPacket) {
			getMStore().savePacket((TimeSettingsPacket) packet);
		} else if (packet instanceof PingPacket) {
			client.send(new PingPacket());
		}
	}

	/**
	 * Sends the driver's answer to an order offer, as OrderActivity puts it in the intent.
	 */
	public void sendAnswer(Intent answer) {
		sendPacketGuaranteed(new OrderReplyPacket(answer.getIntExtra("order_id", 0),
				answer.getByteExtra("answer_id", (byte) 0), answer.getDoubleExtra("min_cost", 0),
				answer.getDoubleExtra("bonus_balls", 0), answer.getIntExtra("time", 0)));
	}

	/**
	 * Reports the start of a trip (time in server seconds) with the fare's current prices.
	 */
	public void sendOrderStart(int time, int fixCost, Fare fare, int orderId) {
		sendPacketGuaranteed(new StartTripPacket(time, fixCost, fare.Posadka(), fare.getStayCost(), fare.km(),
				fare.getId(), getCurrentGeoPoint(), orderId));
	}

	/**
	 * Reports the end of a trip (time in server seconds) at the last known point.
	 */
	public void sendTripEnd(int time, int amount, int length, byte endStatus, int orderId, String logFile) {
		sendPacketGuaranteed(new EndTripPacket(time, amount, length, endStatus, orderId, getCurrentGeoPoint(), logFile));
	}

	public GpsPosition getLastPosition() {
		return lastPosition;
	}

	public GpsPosition getGpsPosition() {
		return lastPosition;
	}

	/**
	 * The last known point, or null before the first position.
	 */
	public GeoPoint getCurrentGeoPoint() {
		GpsPosition position = lastPosition;
		return position == null ? null : position.getGeoPoint();
	}

	public GeoPoint getCurrentPoint() {
		return getCurrentGeoPoint();
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isConnected() {
		return client.isConnected();
	}

	public boolean isOnLine() {
		return isConnected() && loggedIn;
	}

	public boolean isOnline() {
		return isOnLine();
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public DetailedParking[] getParkings() {
		return parkings;
	}

	/**
	 * The free orders and pre-orders the server sent last, or null before the first list.
	 */
	public Orders getOrders() {
		return orders;
	}

	public void sendPacket(Packet packet) {
		client.send(packet);
	}

	/**
	 * Sends a packet that is resent until the server acknowledges it with a TypedIdPacket.
	 */
	public void sendPacketGuaranteed(Packet packet) {
		PacketStore.sendGuaranteed(client, getMStore(), packet);
	}

	/**
	 * Sends a text to a recipient; false when there is no connection to send it over.
	 */
	public boolean sendMessage(int recipientId, String text) {
		return sendChatMessage(new ChatMessagePacket(recipientId, getMStore().getCallId(), text, 0));
	}

	public boolean sendTextMessage(int recipientId, String text) {
		return sendMessage(recipientId, text);
	}

	/**
	 * The operator's and clients' messages, the standard messages and the order chats.
	 */
	public ChatStore getChatStore() {
		return chatStore;
	}

	/**
	 * Sends one of the server's standard messages by its id.
	 */
	public boolean sendMessage(int recipientId, ChatMessage message) {
		return sendChatMessage(new ChatMessagePacket(recipientId, getMStore().getCallId(), (byte) message.getId(), 0));
	}

	/**
	 * Sends the message and keeps it in the store, read, as the driver's own.
	 */
	private boolean sendChatMessage(ChatMessagePacket message) {
		if (!isConnected())
			return false;
		sendPacketGuaranteed(message);
		chatStore.add(message);
		return true;
	}

	/**
	 * Sends a text to the client of an order and adds it to the order's chat.
	 */
	public boolean sendOrderMessage(int orderId, String text) {
		if (!isConnected())
			return false;
		OrderMessagePacket message = new OrderMessagePacket(orderId, text);
		sendPacketGuaranteed(message);
		chatStore.addRecord(orderId, stamp(message.toOrder(), 0, (int) (getServerTime() / 1000)));
		return true;
	}

	/**
	 * Asks the server for the order's chat; the answer (MessageListPacket) replaces its history.
	 */
	public void fillChatHistory(int orderId) {
		historyOrderId = orderId;
		if (isConnected())
			sendPacket(new OrderIdPacket(orderId));
	}

	/**
	 * The order's chat, newest first, or null before any of it is known.
	 */
	public List<ChatRecord> getChatHistory(int orderId) {
		return chatStore.getHistory(orderId);
	}

	/**
	 * Gives an order chat record its author flag, its time (server seconds) and the display time.
	 */
	private static ChatRecord stamp(ChatRecord record, int flag, int time) {
		record.flag = flag;
		record.time = time;
		record.timestamp = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).format(new Date(time * 1000L));
		return record;
	}

	/**
	 * The text of a standard message from the server's list, or its code when the list lacks it.
	 */
	public String getStdMessageText(byte code) {
		String text = chatStore.getStandardText(code);
		return text != null ? text : "#" + code;
	}

	public FileUploader getFileUploader() {
		return fileUploader;
	}

	public void addLocationListener(Object listener) {
		if (!locationListeners.contains(listener))
			locationListeners.add(listener);
	}

	public void removeLocationListener(Object listener) {
		locationListeners.remove(listener);
	}

	public void unregisterListener(Object listener) {
		removeLocationListener(listener);
	}

	public long getLastTimeSync() {
		return elapsedAtSync;
	}

	/**
	 * Server wall time now: the local clock until the first time sync.
	 */
	public long getServerTime() {
		return toServerTime(SystemClock.elapsedRealtime());
	}

	/**
	 * Converts an elapsedRealtime into server wall time.
	 */
	public long toServerTime(long elapsed) {
		if (elapsedAtSync == 0)
			return System.currentTimeMillis() - (SystemClock.elapsedRealtime() - elapsed);
		return serverTimeAtSync + (elapsed - elapsedAtSync);
	}

	/**
	 * Milliseconds until pre-orders may be requested again; 0 when they may be requested now.
	 */
	public long getPreOrdersDelay() {
		if (preOrdersRequestedAt == 0)
			return 0;
		return Math.max(0, preOrdersRequestedAt + PRE_ORDERS_INTERVAL_MS - SystemClock.elapsedRealtime());
	}
}
