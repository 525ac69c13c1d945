package com.jaldario.taxi.net;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.net.packets.Packet;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.callback.PacketListener;
import app.repository.DataRepository;

/**
 * The socket connection to the dispatch server at the repository's host and port: a reader thread
 * hands each incoming packet to the listener, and PacketSender writes the outgoing ones in order.
 */
public class ApiClientImpl implements ApiClient, Runnable {

	private static final int CONNECT_TIMEOUT_MS = 15 * 1000;

	private final DataRepository repository;
	private final PacketSender sender = new PacketSender();
	private PacketListener listener;
	private Runnable onDisconnect;
	private Socket socket;
	private Thread reader;

	public ApiClientImpl(DataRepository repository) {
		this.repository = repository;
	}

	public void setPacketListener(PacketListener listener) {
		this.listener = listener;
	}

	/**
	 * Run once when the connection drops, whatever the cause, after the reader stops.
	 */
	public void setOnDisconnect(Runnable onDisconnect) {
		this.onDisconnect = onDisconnect;
	}

	/**
	 * Opens the socket; blocking, so called off the main thread.
	 */
	public synchronized void connect() throws IOException {
		disconnect();
		AppLogger.info("Соединяемся с " + repository.getHost() + ":" + repository.getPort());
		Socket s = new Socket();
		s.connect(new InetSocketAddress(repository.getHost(), repository.getPort()), CONNECT_TIMEOUT_MS);
		socket = s;
		sender.start(new DataOutputStream(new BufferedOutputStream(s.getOutputStream())));
		reader = new Thread(this, "Reader");
		reader.start();
	}

	public synchronized boolean isConnected() {
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public synchronized void disconnect() {
		sender.stop();
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				AppLogger.warn("Ошибка закрытия сокета: " + e);
			}
			socket = null;
		}
		reader = null;
	}

	@Override
	public void send(Packet packet) {
		if (isConnected()) {
			sender.enqueue(packet);
		} else {
			AppLogger.warn("Нет соединения, пакет не отправлен: " + packet);
		}
	}

	@Override
	public void run() {
		Socket s = socket;
		try {
			DataInputStream input = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			while (!Thread.currentThread().isInterrupted()) {
				Packet packet = Packet.read(input);
				AppLogger.info("Получен пакет " + packet);
				PacketListener l = listener;
				if (l != null)
					l.onPacketReceived(packet);
			}
		} catch (Exception e) {
			AppLogger.info("Reader остановлен: " + e);
		}
		boolean current;
		synchronized (this) {
			current = socket == s;
			if (current)
				disconnect();
		}
		Runnable r = onDisconnect;
		if (current && r != null)
			r.run();
	}
}
