package com.jaldario.taxi.services;

import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.data.DetailedParking;
import com.jaldario.taxi.net.ApiClientImpl;
import com.jaldario.taxi.net.PacketStore;
import com.jaldario.taxi.net.packets.ChatMessagePacket;
import com.jaldario.taxi.net.packets.FileRequestPacket;
import com.jaldario.taxi.net.packets.LoginPacket;
import com.jaldario.taxi.net.packets.Packet;
import com.jaldario.taxi.net.packets.ParkingListPacket;
import com.jaldario.taxi.net.packets.PingPacket;
import com.jaldario.taxi.net.packets.TimeSettingsPacket;
import com.jaldario.taxi.net.packets.TypedIdPacket;
import com.jaldario.taxi.net.upload.FileUploader;

import java.util.ArrayList;
import java.util.List;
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

	public static volatile NetworkService instance;

	private ApiClientImpl client;
	private FileUploader fileUploader;
	private volatile boolean running;
	private volatile boolean loggedIn;
	private volatile DetailedParking[] parkings = new DetailedParking[0];
	private final List<ChatMessagePacket> messages = new CopyOnWriteArrayList<>();
	private final List<Object> locationListeners = new CopyOnWriteArrayList<>();
	private long serverTimeAtSync;
	private long elapsedAtSync;
	private Thread connector;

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
	 * Drops the connection and connects again; with force the pending packets are resent at once.
	 */
	public void reconnect(boolean force) {
		client.disconnect();
		if (force)
			PacketStore.resendUndelivered(client, true);
	}

	private void login() {
		LoginPacket login = new LoginPacket(String.valueOf(getMStore().getCallId()), getMStore().getPassword(),
				getMRepository().getVersion(), "", false, 0, getMRepository().getDeviceId(), "",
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
			messages.add((ChatMessagePacket) packet);
		} else if (packet instanceof TimeSettingsPacket) {
			getMStore().savePacket((TimeSettingsPacket) packet);
		} else if (packet instanceof PingPacket) {
			client.send(new PingPacket());
		}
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
		if (!isConnected())
			return false;
		sendPacketGuaranteed(new ChatMessagePacket(recipientId, getMStore().getCallId(), text, 0));
		return true;
	}

	public boolean sendTextMessage(int recipientId, String text) {
		return sendMessage(recipientId, text);
	}

	public List<ChatMessagePacket> getMessages() {
		return new ArrayList<>(messages);
	}

	/**
	 * The text of a standard message. No table of standard texts comes from the server yet, so
	 * the code itself is shown.
	 */
	public String getStdMessageText(byte code) {
		return "#" + code;
	}

	public FileUploader getFileUploader() {
		return fileUploader;
	}

	public FileUploader getFileSender() {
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
}
