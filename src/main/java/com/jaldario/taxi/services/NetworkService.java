package com.jaldario.taxi.services;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.callback.EmptyListener;
import app.callback.FaresListener;
import app.callback.GpsListener;
import app.callback.ItemsListener;
import app.callback.RouteResultListener;
import app.callback.StringsListListener;
import app.callback.TaskCallback;
import app.event.ChatEvent;
import app.event.EventBus;
import app.event.LoginFailEvent;
import app.event.NetworkReadyEvent;
import gps.LocationListener;
import gps.LocationProvider;

import com.jaldario.db.AppSettings;
import com.jaldario.log.AppLogger;
import com.jaldario.location.GeoPoint;
import com.jaldario.location.GpsPosition;
import com.jaldario.taxi.activities.CurrentOrderActivity;
import com.jaldario.taxi.activities.messages.NewMessageActivity;
import com.jaldario.taxi.data.ChatMessage;
import com.jaldario.taxi.data.ChatRecord;
import com.jaldario.taxi.data.ChatStore;
import com.jaldario.taxi.data.CallRecord;
import com.jaldario.taxi.data.DetailedParking;
import com.jaldario.taxi.data.Driver;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.data.Orders;
import com.jaldario.taxi.data.Parkings;
import com.jaldario.taxi.data.Preference;
import com.jaldario.taxi.data.ShiftOption;
import com.jaldario.taxi.data.TimeOption;
import com.jaldario.taxi.data.TimeOptions;
import com.jaldario.taxi.data.WantHomeInfo;
import com.jaldario.taxi.net.NetState;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.program.TaxiChecker;
import com.jaldario.taxi.program.ProgramController;
import com.jaldario.taxi.net.ApiClientImpl;
import com.jaldario.taxi.net.PacketStore;
import com.jaldario.taxi.net.packets.CarStatusPacket;
import com.jaldario.taxi.net.packets.ChatMessagePacket;
import com.jaldario.taxi.net.packets.EndTripPacket;
import com.jaldario.taxi.net.packets.FareListPacket;
import com.jaldario.taxi.net.packets.FileRequestPacket;
import com.jaldario.taxi.net.packets.GpsPacket;
import com.jaldario.taxi.net.packets.LoginPacket;
import com.jaldario.taxi.net.packets.MessageListPacket;
import com.jaldario.taxi.net.packets.MessagePacket;
import com.jaldario.taxi.net.packets.OrderIdPacket;
import com.jaldario.taxi.net.packets.OrderMessagePacket;
import com.jaldario.taxi.net.packets.NewsPacket;
import com.jaldario.taxi.net.packets.OrderListPacket;
import com.jaldario.taxi.net.packets.OrderQueryPacket;
import com.jaldario.taxi.net.packets.CurrentOrderPacket;
import com.jaldario.taxi.net.packets.OrderReplyPacket;
import com.jaldario.taxi.net.packets.OrdersPacket;
import com.jaldario.taxi.net.packets.Packet;
import com.jaldario.taxi.net.packets.PacketRegistry;
import com.jaldario.taxi.net.packets.ParkingListPacket;
import com.jaldario.taxi.net.packets.PingPacket;
import com.jaldario.taxi.net.packets.PlacesPacket;
import com.jaldario.taxi.net.packets.RouteListPacket;
import com.jaldario.taxi.net.packets.PlaceQueryPacket;
import com.jaldario.taxi.net.packets.PreferencePacket;
import com.jaldario.taxi.net.packets.RatingPacket;
import com.jaldario.taxi.net.packets.StartTripPacket;
import com.jaldario.taxi.net.packets.TimeSettingsPacket;
import com.jaldario.taxi.net.packets.TypedIdPacket;
import com.jaldario.taxi.net.packets.WantHomeInfoPacket;
import com.jaldario.taxi.net.upload.FileUploader;
import com.jaldario.taxi.utils.GpsLocator;
import com.taptaxi.terminal.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.koin.java.KoinJavaComponent;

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
	/** Time without a GPS fix after which the location listeners hear onGpsLost. */
	private static final long GPS_LOST_MS = 25 * 1000;
	/** How long a new order offer waits for the driver's answer. */
	private static final int ORDER_ANSWER_TIMEOUT_MS = 20 * 1000;
	/** How often the taximeter screen asks the server for news. */
	private static final long POLL_INTERVAL_MS = 30 * 1000;
	/** Standing time per trip that the taximeter does not charge. */
	private static final long FREE_STAY_TIME_MS = 0;
	/** Codes of the requests about the current order (OrderQueryPacket). */
	private static final byte QUERY_ON_PLACE = OrderQueryPacket.QUERY_TYPE_1;
	private static final byte QUERY_NOT_COMING = OrderQueryPacket.QUERY_TYPE_6;
	private static final byte QUERY_NOT_COMING_AGAIN = OrderQueryPacket.QUERY_TYPE_7;
	private static final byte QUERY_CALL_OFF = OrderQueryPacket.QUERY_TYPE_8;
	private static final byte QUERY_CALL_TO_CLIENT = OrderQueryPacket.QUERY_TYPE_9;
	private static final byte QUERY_ORDER_CLOSED = OrderQueryPacket.QUERY_TYPE_10;
	private static final byte QUERY_FIX_PRICE_REJECTED = OrderQueryPacket.QUERY_TYPE_11;
	private static final byte QUERY_PAUSE = OrderQueryPacket.QUERY_TYPE_30;
	private static final byte QUERY_RESUME = OrderQueryPacket.QUERY_TYPE_31;
	/** Codes of the driver's requests that name no order (PlaceQueryPacket). */
	private static final byte PLACE_ALARM = PlaceQueryPacket.PLACE_TYPE_1;
	private static final byte PLACE_CALL_ME = PlaceQueryPacket.PLACE_TYPE_2;
	private static final byte PLACE_TARIFFS = PlaceQueryPacket.PLACE_TYPE_5;
	private static final byte PLACE_DRIVERS = PlaceQueryPacket.PLACE_TYPE_10;
	private static final byte PLACE_POLL = PlaceQueryPacket.PLACE_TYPE_19;
	private static final byte PLACE_CASH_PAYMENT = PlaceQueryPacket.PLACE_TYPE_21;
	private static final byte PLACE_NEWS_READ = PlaceQueryPacket.PLACE_TYPE_23;
	/** The car statuses the driver sends with goOnLine / goOffLine. */
	private static final byte STATUS_OFFLINE = CarStatusPacket.STATUS_0;
	private static final byte STATUS_ONLINE = CarStatusPacket.STATUS_1;
	/** Program statuses the server sends: the shift is closed; the car may not open one. */
	private static final byte STATUS_SHIFT_CLOSED = CarStatusPacket.STATUS_9;
	private static final byte STATUS_SHIFT_DISABLED = CarStatusPacket.STATUS_4;

	public static volatile NetworkService instance;

	private ApiClientImpl client;
	private FileUploader fileUploader;
	private volatile boolean running;
	private volatile boolean loggedIn;
	private volatile DetailedParking[] parkings = new DetailedParking[0];
	private volatile Orders orders;
	private final ChatStore chatStore = new ChatStore();
	private volatile int historyOrderId;
	private final List<LocationListener> locationListeners = new CopyOnWriteArrayList<>();
	private volatile GpsPosition lastPosition;
	private LocationProvider locationProvider;
	private final LocationListener locationFeed = new LocationFeed();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile byte programStatus = -1;
	private volatile int attachedOrderId;
	private volatile boolean alarmActive;
	private volatile Activity activity;
	private volatile ProgramListener programListener;
	private volatile StatusListener statusListener;
	private volatile EmptyListener orderListener;
	private volatile GpsListener gpsListener;
	private volatile RouteResultListener driversListener;
	private volatile TaskCallback taskCallback;
	private volatile ItemsListener itemsListener;
	private long serverTimeAtSync;
	private long elapsedAtSync;
	private Thread connector;
	private volatile long preOrdersRequestedAt;

	/** Stands for the service while it does not run (bridge-only work, before the start): no connection, no position. */
	private static final NetworkService idle = new NetworkService();

	public static NetworkService getInstance() {
		NetworkService running = instance;
		return running != null ? running : idle;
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
		locationProvider = new LocationProvider(this, GPS_LOST_MS, true, GpsLocator::isValid);
		locationProvider.start(locationFeed);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (!running) {
			running = true;
			ProgramController.startFull(this, getMRepository());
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
		locationProvider.stop();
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
		TaskCallback callback = taskCallback;
		if (callback != null)
			mainHandler.post(() -> callback.error("Нет соединения с сервером"));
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
		// A phone login's driver has a token and no call sign or password: the token takes the password's place.
		String token = getMStore().getAuthToken();
		LoginPacket login = new LoginPacket(String.valueOf(getMStore().getCallId()), TextUtils.isEmpty(token) ? getMStore().getPassword() : token,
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
			// The first parking list after the login tells the loading screen that the driver is in.
			if (!loggedIn) {
				loggedIn = true;
				EventBus.publish(new NetworkReadyEvent());
			}
			GpsListener listener = gpsListener;
			if (listener != null) {
				Parkings received = new Parkings(parkings);
				mainHandler.post(() -> listener.onParkingsReceived(received));
			}
		} else if (packet instanceof OrdersPacket) {
			orders = ((OrdersPacket) packet).getOrders();
			if (activity instanceof StringsListListener) {
				StringsListListener listener = (StringsListListener) activity;
				mainHandler.post(() -> listener.onOrdersReceived(Collections.singletonList((OrdersPacket) packet)));
			}
		} else if (packet instanceof OrderListPacket && packet.type == PacketRegistry.PACKET_TYPE_81) {
			// Orders offered to this driver (the first of the order types, newOrder): they ring until answered.
			Intent offer = new Intent(this, NewOrdersService.class).putExtra("orders", ((OrderListPacket) packet).getList())
					.putExtra(NewOrdersServiceBase.IS_TAXIMETER_ON_KEY, TaximeterService.getInstance().isRunning());
			mainHandler.post(() -> startService(offer));
		} else if (packet instanceof OrderListPacket) {
			ItemsListener listener = itemsListener;
			if (listener != null)
				mainHandler.post(() -> listener.onItemsLoaded(Collections.singletonList((OrderListPacket) packet)));
		} else if (packet instanceof CurrentOrderPacket) {
			// An order given to this driver (new, or updated data of the current one); a new one brings up its screen.
			if (CurrentOrder.updateOrCreate((CurrentOrderPacket) packet, getServerTime(), 0, getMStore()))
				mainHandler.post(() -> applyRestoreResult(CurrentOrder.RestoreIfNeededResult.DO_OPEN));
		} else if (packet instanceof CarStatusPacket) {
			programStatus = ((CarStatusPacket) packet).status;
			ProgramListener listener = programListener;
			if (listener != null)
				mainHandler.post(() -> showProgramStatus(listener));
		} else if (packet instanceof OrderQueryPacket) {
			// The server's answer to a step of the current order: it confirms the step, or tells
			// that the call to the client could not be put through.
			byte query = ((OrderQueryPacket) packet).getQuery();
			mainHandler.post(() -> onOrderAnswer(query));
		} else if (packet instanceof FareListPacket) {
			if (activity instanceof FaresListener) {
				FaresListener listener = (FaresListener) activity;
				mainHandler.post(() -> listener.onFaresLoaded(((FareListPacket) packet).getFares()));
			}
		} else if (packet instanceof NewsPacket) {
			NewsPacket news = (NewsPacket) packet;
			RouteResultListener listener = driversListener;
			if (listener != null)
				mainHandler.post(() -> listener.onRoutesFound(news.getNewsItems() != null ? news.getNewsItems() : new Driver[0],
						news.getOptions() != null ? news.getOptions() : new ShiftOption[0], news.getLastNewsId(),
						news.isPinned(), news.isUrgent()));
		} else if (packet instanceof MessagePacket && driversListener != null) {
			RouteResultListener listener = driversListener;
			if (listener != null)
				mainHandler.post(() -> listener.onMessage(((MessagePacket) packet).message));
		} else if (packet instanceof TypedIdPacket) {
			TypedIdPacket ack = (TypedIdPacket) packet;
			if (ack.packetType == TYPE_FILE_CHUNK)
				fileUploader.onAck(ack.id);
			else if (ack.packetType == TYPE_LAST_FILE_CHUNK)
				fileUploader.onNack(ack.id);
			else
				PacketStore.confirmPacket(getMStore(), ack.id, ack.packetType);
		} else if (packet instanceof FileRequestPacket) {
			FileRequestPacket request = (FileRequestPacket) packet;
			fileUploader.startUpload(request.fileName, request.bufferSize, request.offset);
		} else if (packet instanceof ChatMessagePacket) {
			ChatMessagePacket message = (ChatMessagePacket) packet;
			// A message before the login is through is the server's refusal; the loading screen shows it.
			if (!loggedIn) {
				EventBus.publish(new LoginFailEvent(message));
				return;
			}
			message.isRead(false);
			message.setShown(false);
			chatStore.add(message);
			EventBus.publish(new ChatEvent(chatStore.getUnreadCount()));
			// A new message pops up in NewMessageActivity, as the bridge's messages do.
			mainHandler.post(() -> startActivity(new Intent(this, NewMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
		} else if (packet instanceof MessagePacket) {
			ChatMessagePacket message = new ChatMessagePacket(getMStore().getCallId(), -1, packet.toString(), 0);
			message.isRead(false);
			message.setShown(false);
			chatStore.add(message);
			EventBus.publish(new ChatEvent(chatStore.getUnreadCount()));
		} else if (packet instanceof RouteListPacket) {
			chatStore.setStandardMessages(((RouteListPacket) packet).getRoutes());
		} else if (packet instanceof OrderMessagePacket) {
			OrderMessagePacket message = (OrderMessagePacket) packet;
			chatStore.addRecord(message.orderId, stamp(message.toOrder(), 1, (int) (getServerTime() / 1000)));
			EventBus.publish(new ChatEvent(0));
		} else if (packet instanceof MessageListPacket) {
			List<ChatRecord> records = ((MessageListPacket) packet).getMessages();
			// A record's type tells who wrote it, as its flag does: 1 the client.
			for (ChatRecord record : records)
				stamp(record, record.type, record.time);
			chatStore.setHistory(historyOrderId, records);
			EventBus.publish(new ChatEvent(0));
		} else if (packet instanceof WantHomeInfoPacket) {
			setWantHome(((WantHomeInfoPacket) packet).getInfo());
		} else if (packet instanceof TimeSettingsPacket) {
			getMStore().savePacket((TimeSettingsPacket) packet);
		} else if (packet instanceof PreferencePacket) {
			// The server's settings for this driver; the order-list query period (seconds) paces the free-order polling.
			for (Preference preference : ((PreferencePacket) packet).getPreferences())
				if (PreferencePacket.ORDER_QUERY_PERIOD_KEY.equals(preference.getKey()))
					getMStore().setPollingInterval(((Number) preference.getValue()).intValue());
		} else if (packet instanceof PingPacket) {
			client.send(new PingPacket());
		} else if (packet instanceof EndTripPacket) {
			// The server's word on the payment of an order's trip: endStatus is the number of its CurrentOrder.PaymentState.
			EndTripPacket payment = (EndTripPacket) packet;
			mainHandler.post(() -> {
				CurrentOrder order = CurrentOrder.getInstance();
				if (order != null && order.getDetailedOrder().getId() == payment.orderId)
					order.setPaymentState(CurrentOrder.PaymentState.values()[payment.endStatus]);
			});
		}
	}

	/**
	 * Sends the driver's answer to an order offer, as OrderActivity puts it in the intent.
	 */
	public void processOrderResult(Intent answer) {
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

	/**
	 * The last known point, or null before the first position.
	 */
	public GeoPoint getCurrentGeoPoint() {
		GpsPosition position = lastPosition;
		return position == null ? null : position.getGeoPoint();
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isConnected() {
		return client != null && client.isConnected();
	}

	public boolean isOnline() {
		return isConnected() && loggedIn;
	}

	/**
	 * Whether the car is on line (goOnLine): the server's last program status is not off line.
	 */
	public boolean isCarOnLine() {
		return isOnline() && programStatus != STATUS_OFFLINE;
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
		// The idle stand-in has no client: like a client without a connection, it sends nothing.
		if (client != null)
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
		EventBus.publish(new ChatEvent(0));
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

	public void addLocationListener(LocationListener listener) {
		if (!locationListeners.contains(listener))
			locationListeners.add(listener);
	}

	public void removeLocationListener(LocationListener listener) {
		locationListeners.remove(listener);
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

	/**
	 * Hears that the server changed the program status (getProgramStatus), on the main thread,
	 * with the state line and colour that the status gives.
	 */
	public interface ProgramListener {
		void refreshData();

		void showStateMessage(int message, int color);
	}

	/**
	 * Hands the listener the program status: red bars the shift (closed, or the car may not open
	 * one), else the line tells whether the car is on line.
	 */
	private void showProgramStatus(ProgramListener listener) {
		listener.refreshData();
		if (isShiftActive() && !isCarShiftDisabled())
			listener.showStateMessage(isCarOnLine() ? R.string.parking_switch_text_on : R.string.parking_switch_text_off, R.color.accent);
		else
			listener.showStateMessage(R.string.Shift_is_not_opened, R.color.red);
	}

	/**
	 * Hears that no GPS fix came for a while, on the main thread.
	 */
	public interface StatusListener {
		void onGpsLost();
	}

	/**
	 * Hands the positions of the location provider on to the registered location listeners.
	 */
	private class LocationFeed implements LocationListener {
		@Override
		public void onLocationUpdated(GpsPosition position) {
			lastPosition = position;
			for (LocationListener listener : locationListeners)
				listener.onLocationUpdated(position);
		}

		@Override
		public void onStateChanged() {
			for (LocationListener listener : locationListeners)
				listener.onStateChanged();
		}

		@Override
		public void onGpsLost(GpsPosition last) {
			for (LocationListener listener : locationListeners)
				listener.onGpsLost(last);
			StatusListener listener = statusListener;
			if (listener != null)
				listener.onGpsLost();
		}
	}

	/**
	 * Puts the car on line at a parking (-1 for none) with the given records (null for none).
	 */
	public void goOnLine(int parkNo, CallRecord[] cars) {
		CarStatusPacket status = new CarStatusPacket(STATUS_ONLINE, cars != null ? cars : new CallRecord[0]);
		status.parkNo = parkNo;
		sendPacketGuaranteed(status);
	}

	public void goOffLine() {
		sendPacketGuaranteed(new CarStatusPacket(STATUS_OFFLINE, new CallRecord[0]));
	}

	/**
	 * The program status the server sent last (CarStatusPacket); -1 before the first.
	 */
	public byte getProgramStatus() {
		return programStatus;
	}

	public NetState getConnectionState() {
		if (!isConnected())
			return NetState.DISCONNECTED;
		return loggedIn ? NetState.ONLINE : NetState.CONNECTED;
	}

	public static boolean isOnline(NetState state) {
		return state == NetState.ONLINE;
	}

	/**
	 * Whether the shift is open: the status is known and is not "shift closed".
	 */
	public boolean isShiftActive() {
		return programStatus != -1 && programStatus != STATUS_SHIFT_CLOSED;
	}

	public boolean isCarShiftDisabled() {
		return programStatus == STATUS_SHIFT_DISABLED;
	}

	/**
	 * Whether the driver has a call sign, i.e. is registered with the dispatch.
	 */
	public boolean isRegistered() {
		return getMStore().getCallId() > 0;
	}

	/**
	 * Opens the shift with the chosen driver and options; the photo, when there is one, is uploaded.
	 * The packet names the photo, or the waybill photo (uploaded by SendFileActivity) when there is
	 * no other.
	 */
	public void openShift(Driver driver, String photoFileName, String wayBillFileName, ShiftOption[] options) {
		NewsPacket shift = new NewsPacket();
		String named = photoFileName != null && !photoFileName.isEmpty() ? photoFileName : wayBillFileName;
		shift.setMsg(named != null ? named : "");
		shift.setNewsItems(new Driver[] { driver });
		shift.setOptions(options != null ? options : new ShiftOption[0]);
		sendPacketGuaranteed(shift);
		// the shift's opening time, which the taximeter checks before it runs
		TaxiChecker.sendCurrentTime(this, getCurrentTime());
		if (photoFileName != null && !photoFileName.isEmpty())
			fileUploader.enqueue(new File(getFilesDir(), photoFileName).getAbsolutePath(), true, 0, false, null);
	}

	/**
	 * Asks for the car's drivers and shift options; the answer (NewsPacket) goes to the drivers listener.
	 */
	public void requestDrivers() {
		sendPacket(new PlaceQueryPacket(PLACE_DRIVERS));
	}

	public void setDriverPassword(int driverId, String password) {
		sendPacketGuaranteed(new PreferencePacket("driverPassword", driverWithPassword(driverId, password)));
	}

	private static Driver driverWithPassword(int driverId, String password) {
		Driver driver = new Driver();
		driver.id = driverId;
		driver.password = password;
		return driver;
	}

	/**
	 * Asks for the tariffs; the answer (FareListPacket) goes to the activity set, if it is a FaresListener.
	 */
	public void requestTariffs() {
		sendPacket(new PlaceQueryPacket(PLACE_TARIFFS));
	}

	/**
	 * Asks the server for what is new for the car; the orders it answers with go to the activity set.
	 */
	public void pollServer() {
		sendPacket(new PlaceQueryPacket(PLACE_POLL));
	}

	public long getPollInterval() {
		return POLL_INTERVAL_MS;
	}

	public int getTimeOutInterval() {
		return ORDER_ANSWER_TIMEOUT_MS;
	}

	/**
	 * The answer times (minutes) offered for a plain order.
	 */
	public TimeOptions getDefaultTimeOptions() {
		TimeOptions options = new TimeOptions();
		options.setOptions(new TimeOption[] { new TimeOption(5), new TimeOption(10), new TimeOption(15),
				new TimeOption(20), new TimeOption(30) });
		return options;
	}

	public long getFreeStayTime() {
		return FREE_STAY_TIME_MS;
	}

	/**
	 * The driver's stored settings.
	 */
	public AppSettings getPreferences() {
		return KoinJavaComponent.get(AppSettings.class);
	}

	/**
	 * Server time now in seconds.
	 */
	public int getCurrentTime() {
		return (int) (getServerTime() / 1000);
	}

	public void sendAlarm() {
		alarmActive = true;
		sendPacketGuaranteed(new PlaceQueryPacket(PLACE_ALARM));
	}

	/**
	 * Whether an alarm was sent during the current order.
	 */
	public boolean isAlarmActive() {
		return alarmActive;
	}

	/**
	 * Asks the dispatcher to call the driver.
	 */
	public void requestCall() {
		sendPacketGuaranteed(new PlaceQueryPacket(PLACE_CALL_ME));
	}

	public void requestCallToClient() {
		sendOrderQuery(QUERY_CALL_TO_CLIENT);
	}

	public void sendNotComing() {
		sendOrderQuery(QUERY_NOT_COMING);
	}

	public void sendNotComingAgain() {
		sendOrderQuery(QUERY_NOT_COMING_AGAIN);
	}

	public void sendCallOff() {
		sendOrderQuery(QUERY_CALL_OFF);
	}

	public void sendPause() {
		sendOrderQuery(QUERY_PAUSE);
	}

	public void sendResume() {
		sendOrderQuery(QUERY_RESUME);
	}

	public void notifyFixPriceRejected() {
		sendOrderQuery(QUERY_FIX_PRICE_REJECTED);
	}

	/**
	 * Tells the server that the order is closed; the alarm of the order ends with it.
	 */
	public void notifyOrderClosed() {
		sendOrderQuery(QUERY_ORDER_CLOSED);
		alarmActive = false;
	}

	private void sendOrderQuery(byte query) {
		int orderId = CurrentOrder.isActive() ? CurrentOrder.getOrderId() : attachedOrderId;
		sendPacketGuaranteed(new OrderQueryPacket(query, -1, String.valueOf(orderId)));
	}

	private void onOrderAnswer(byte query) {
		CurrentOrder order = CurrentOrder.getInstance();
		if (order == null)
			return;
		if (query == QUERY_ON_PLACE)
			order.confirmOnPlace();
		else if (query == QUERY_NOT_COMING)
			order.confirmNotComing();
		else if (query == QUERY_NOT_COMING_AGAIN)
			order.confirmNotComingAgain();
		else if (query == QUERY_CALL_TO_CLIENT)
			order.onDialFailed();
		EmptyListener listener = orderListener;
		if (listener != null)
			listener.onEmpty();
	}

	/**
	 * The order that the running taximeter belongs to; the order requests name it once the current
	 * order is closed.
	 */
	public void attachOrderId(int orderId) {
		attachedOrderId = orderId;
	}

	/**
	 * Confirms that the client pays cash for the trip under the given id.
	 */
	public void confirmCashPayment(int id) {
		sendPacketGuaranteed(new PlaceQueryPacket(PLACE_CASH_PAYMENT, id));
	}

	/**
	 * The client's rating for an order, from the driver's phone.
	 */
	public void sendRating(int rating, int orderId) {
		sendPacketGuaranteed(new RatingPacket(orderId, rating, getMStore().getDriverPhone()));
	}

	public void setNewsRead(boolean read) {
		if (read)
			sendPacket(new PlaceQueryPacket(PLACE_NEWS_READ));
	}

	/**
	 * Reports that the car reached the order's zone, with the fix that showed it.
	 */
	public void reportInZone(GpsPosition position, long fixElapsed) {
		sendPacketGuaranteed(new GpsPacket(position, GpsPacket.STATUS_1, (int) (toServerTime(fixElapsed) / 1000)));
	}

	/**
	 * Registers the listener for positions and hands it the last known one at once.
	 */
	public void requestCoordinates(LocationListener listener) {
		addLocationListener(listener);
		GpsPosition position = lastPosition;
		if (position != null)
			listener.onLocationUpdated(position);
	}

	/**
	 * Whether the last fix came from a mock location provider.
	 */
	public boolean isFakeGpsDetected() {
		return locationProvider != null && locationProvider.isMock();
	}

	/**
	 * The screen that hears tariffs (FaresListener) or orders (StringsListListener); null to detach.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * A screen that starts listening is shown the program status already received.
	 */
	public void setProgramListener(ProgramListener listener) {
		programListener = listener;
		if (listener != null && programStatus != -1)
			mainHandler.post(() -> showProgramStatus(listener));
	}

	public void setStatusListener(StatusListener listener) {
		statusListener = listener;
	}

	public void setOrderListener(EmptyListener listener) {
		orderListener = listener;
	}

	/**
	 * A screen that starts listening is shown the parkings already received, then every new list.
	 */
	public void setGpsListener(GpsListener listener) {
		gpsListener = listener;
		if (listener != null && parkings.length > 0) {
			Parkings received = new Parkings(parkings);
			mainHandler.post(() -> listener.onParkingsReceived(received));
		}
	}

	/**
	 * The screen that hears the order lists (OrderListPacket); null to detach.
	 */
	public void setListener(ItemsListener listener) {
		itemsListener = listener;
	}

	public void setDriversListener(RouteResultListener listener) {
		driversListener = listener;
	}

	/**
	 * The screen that follows the file uploads; it hears an error when the connection drops.
	 */
	public void setTaskCallback(TaskCallback callback) {
		taskCallback = callback;
	}

	/** Why the last login to the home-city server failed; the bridge still works while the login database is down. */
	public enum ConnectErrorType {
		LoginDBNotAvailable
	}

	private volatile ConnectErrorType connectErrorType;
	/** The home-city order the driver is assigned to, -1 for none. */
	private volatile int assignedOrderId = -1;

	/**
	 * The reason of the last failed login, null while none failed.
	 */
	public ConnectErrorType getConnectErrorType() {
		return connectErrorType;
	}

	public int getAssignedOrderId() {
		return assignedOrderId;
	}

	/**
	 * Acts on what CurrentOrder.restoreIfNeeded decided: an order to open brings up its screen.
	 */
	public void applyRestoreResult(CurrentOrder.RestoreIfNeededResult result) {
		if (result == CurrentOrder.RestoreIfNeededResult.DO_OPEN
				|| result == CurrentOrder.RestoreIfNeededResult.DO_OPEN_WITH_RESTORE)
			startActivity(new Intent(this, CurrentOrderActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Codes of the order-list requests (OrderQueryPacket): the free orders, the pre-orders. */
	private static final byte QUERY_FREE_ORDERS = 2;
	private static final byte QUERY_PRE_ORDERS = 3;

	/**
	 * Asks for the free orders of a parking (-1: of all parkings); shownIds ("12,15") are the
	 * orders already on screen. force marks a timed refresh, which is sent the same way. The
	 * answer (OrderListPacket) goes to the listener set with setListener.
	 */
	public void requestOrders(int placeId, boolean force, String shownIds) {
		sendPacket(new OrderQueryPacket(QUERY_FREE_ORDERS, placeId, shownIds));
	}

	/**
	 * Asks for the pre-orders and starts the wait that getPreOrdersDelay reports. The answer
	 * (OrdersPacket) goes to the activity set, if it is a StringsListListener.
	 */
	public void requestPreOrders() {
		preOrdersRequestedAt = SystemClock.elapsedRealtime();
		sendPacket(new OrderQueryPacket(QUERY_PRE_ORDERS));
	}

	/**
	 * Tells the server that the driver has arrived at the pickup point of the order; false when
	 * there is no connection to send it over.
	 */
	public boolean sendOnPlace(CurrentOrder order) {
		if (!isConnected())
			return false;
		sendPacketGuaranteed(new OrderQueryPacket(QUERY_ON_PLACE, -1, String.valueOf(order.getDetailedOrder().getId())));
		return true;
	}

	/** The want-to-go-home state the server sent last, null while none is on. */
	private volatile WantHomeInfo wantHome;
	private volatile app.callback.LocationListener wantHomeListener;
	/** The want-home parkings chosen: their names, their ids and whether they change a choice the server held. */
	private volatile List<String> selectedNames;
	private volatile int[] selectedIds = new int[0];
	private volatile boolean selectionChanged;

	/**
	 * Sets the want-home state (null: off) and hands it to the listener, on the main thread.
	 */
	public void setWantHome(WantHomeInfo info) {
		wantHome = info;
		if (info == null)
			selectedNames = null;
		app.callback.LocationListener listener = wantHomeListener;
		if (listener != null && info != null)
			mainHandler.post(() -> notifyWantHome(listener, info));
	}

	private static void notifyWantHome(app.callback.LocationListener listener, WantHomeInfo info) {
		listener.onLocationUpdate(info.getBalance(), info.isLowBalance(), info.isFreeRide(), info.getFreeRides(),
				info.getRejections(), info.isActive());
	}

	/**
	 * The screen that hears the want-home state; it hears the known one at once. Null to detach.
	 */
	public void setLocationListener(app.callback.LocationListener listener) {
		wantHomeListener = listener;
		WantHomeInfo info = wantHome;
		if (listener != null && info != null)
			notifyWantHome(listener, info);
	}

	/**
	 * The free want-home rides left; 0 while the server sent none.
	 */
	public int getRemainedWH() {
		WantHomeInfo info = wantHome;
		return info == null ? 0 : info.getFreeRides();
	}

	/**
	 * The names of the want-home parkings chosen, null while none are.
	 */
	public List<String> getSelectedNames() {
		return selectedNames;
	}

	public void setSelectedNames(List<String> names) {
		selectedNames = names;
	}

	/**
	 * The ids of the want-home parkings chosen; changed tells that they replace a choice the server held.
	 */
	public void setSelectedIds(int[] ids, boolean changed) {
		selectedIds = ids;
		selectionChanged = changed;
	}

	/**
	 * Sends the want-home parkings chosen with setSelectedIds.
	 */
	public void sendSelection() {
		sendWantHomeParkings(selectedIds, selectionChanged);
	}

	/**
	 * Sends the want-home parkings (none: want-home off).
	 */
	public void sendWantHomeParkings(int[] ids, boolean paidOption) {
		sendPacketGuaranteed(new PlacesPacket(ids, paidOption));
	}
}
