/*
 * Guaranteed-delivery bookkeeping. Each packet sent through sendGuaranteed gets the next id, is
 * kept as a pending record in a static SparseArray, persisted under one key through the datasavers
 * PacketStore, and then sent. confirmPacket removes an acknowledged id and saves again;
 * restorePackets reloads the saved batch and the id counter. resendUndelivered resends records
 * older than the timeout, throttled to once per timeout unless firstTime is set. All public
 * methods are static synchronized, so they share the map, counter and resend time under one lock.
 */
package com.jaldario.taxi.net;

import android.os.SystemClock;
import android.util.SparseArray;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.net.packets.Packet;
import com.jaldario.taxi.net.packets.MultiPacket;

import java.util.ArrayList;
import java.util.Collections;

import app.repository.DataRepository;

public class PacketStore {

	public static final long RESEND_TIMEOUT_MS = 30 * 1000;
	private static final String EXACT_DELIVERY_KEY = "exactDelivery";
	private static SparseArray<PendingPacket> pendingPackets = new SparseArray<PendingPacket>();

	/**
	 * Post-incremented per packet, so ids run 1, 2, 3...; restorePackets replaces it with the
	 * saved value.
	 */
	private static int lastPacketId = 1;

	/**
	 * Starts at zero, so the first non-firstTime call passes the throttle once more than 30 s have
	 * elapsed since boot.
	 */
	private static long lastResendTime;

	/**
	 * packetType is only logged; an unknown id just logs a warning and nothing is saved.
	 */
	public static synchronized void confirmPacket(DataRepository repository, int id, byte packetType) {
		AppLogger.info("Подтверждён пакет с id = " + id + " type = " + packetType);
		PendingPacket record = pendingPackets.get(id);
		if (record != null) {
			pendingPackets.remove(id);
			savePackets(repository);
		} else {
			AppLogger.warn("В памяти нет пакет с id = " + id);
		}
	}

	public static synchronized void restorePackets(DataRepository repository) {
		AppLogger.info("Восстанавливаем пакеты из файла");

		MultiPacket list = (MultiPacket) com.jaldario.taxi.datasavers.PacketStore.load(repository, EXACT_DELIVERY_KEY);

		if (list != null) {
			SparseArray<PendingPacket> tempPackets = new SparseArray<PendingPacket>();

			Packet[] packets = list.getPackets();
			for (int i = 0; i < packets.length; i++) {
				Packet pac = packets[i];
				if (pac != null) {
					tempPackets.put(pac.packetId, new PendingPacket(pac));
				}
			}

			lastPacketId = list.getLastId();
			// The restored map replaces the in-memory one wholesale; if loading returns null,
			// current state is kept.
			pendingPackets = tempPackets;
			AppLogger.info("Пакет восстановлен, пакетов = " + tempPackets.size() + " lastId = " + lastPacketId);

		} else {
			AppLogger.warn("Не удалось восстановить пакет из файла " + EXACT_DELIVERY_KEY + "!");
		}
	}

	public static synchronized void sendGuaranteed(ApiClient socket, DataRepository repository, Packet pac) {
		// The saved counter is already past this id, so a restore cannot hand it out again.
		int id = lastPacketId++;
		addPending(socket, repository, pac, id);
	}

	public static synchronized void resendUndelivered(ApiClient socket, boolean firstTime) {
		ArrayList<Packet> packets = collectPacketsToResend(firstTime);
		AppLogger.info("Отправка недоставленных пакетов firstTime = " + firstTime + " packets.size() = " + packets.size());

		for (Packet pac : packets) {
			AppLogger.info("PacketExactDelivery.sendPacket pac = " + pac.toString());
			sendPacket(socket, pac);
		}
	}

	private static void sendPacket(ApiClient socket, Packet pac) {
		// With no socket the packet is still pending and saved, so a later resend can deliver it.
		if (socket != null) {
			socket.send(pac);
		}
	}

	private static ArrayList<Packet> collectPacketsToResend(boolean firstTime) {
		AppLogger.info("Запрос пакетов для доставки firstTime = " + firstTime + " packets.size() = " + pendingPackets.size());
		ArrayList<Packet> packets = new ArrayList<Packet>();

		// Example: lastResendTime 100000 and now 125000 give delta 25000, so nothing is collected
		// unless firstTime; at 131000, records sent before 101000 are included.
		long delta = SystemClock.elapsedRealtime() - lastResendTime;
		if (delta > RESEND_TIMEOUT_MS || firstTime) {
			for (int i = 0; i < pendingPackets.size(); i++) {
				PendingPacket record = pendingPackets.valueAt(i);

				if (SystemClock.elapsedRealtime() - record.sentTime > RESEND_TIMEOUT_MS || firstTime) {
					packets.add(record.packet);
				}
			}

			Collections.sort(packets, new PacketTimeComparator());

			// Updated whenever the throttle passes, even if no packet was due, which restarts the
			// 30 s wait.
			lastResendTime = SystemClock.elapsedRealtime();
		} else {
			AppLogger.debug("Не отправляем пакеты с гарантированной доставкой, т.к. не прошло достаточно времени с последней отправки - "
					+ delta + " firstTime = " + firstTime);
		}

		return packets;
	}

	private static void savePackets(DataRepository repository) {
		AppLogger.info("Сохраняем пакеты в файл");
		Packet[] packets = new Packet[pendingPackets.size()];
		for (int i = 0; i < pendingPackets.size(); i++) {
			PendingPacket record = pendingPackets.valueAt(i);
			if (record == null) {
				AppLogger.error("record is null!");
			}
			packets[i] = record.packet;
		}

		MultiPacket batch = new MultiPacket();
		// The counter is saved with the packets so numbering resumes after a restore.
		batch.setLastId(lastPacketId);
		batch.setPackets(packets);

		AppLogger.info("Сохраняем в файл " + EXACT_DELIVERY_KEY + " пакет " + batch);
		com.jaldario.taxi.datasavers.PacketStore.save(repository, EXACT_DELIVERY_KEY, batch);
	}

	private static void addPending(ApiClient socket, DataRepository repository, Packet pac, int id) {
		AppLogger.info("Добавлен пакет для гарантированной отправки с id = " + id + " pac = " + pac.toString());
		// The id is stored on the packet itself, which lets restorePackets key records by
		// packetId.
		pac.packetId = id;

		PendingPacket record = new PendingPacket(pac, SystemClock.elapsedRealtime());
		pendingPackets.put(pac.packetId, record);

		// Persisting before the send keeps the packet on disk even if sending or the process fails
		// afterwards.
		savePackets(repository);

		sendPacket(socket, pac);
	}

}
