/*
 * Background writer that drains a blocking queue of packets onto one DataOutputStream on its own
 * "Sender" thread. start clears the queue, sets the stream and launches the thread; enqueue can be
 * called from any thread. stop interrupts the thread. The loop ends on interruption or on any
 * write exception, and sending resumes only after another start.
 */
package com.jaldario.taxi.net;

import android.util.Log;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.net.packets.Packet;

import java.io.DataOutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

class PacketSender implements Runnable {

	private BlockingQueue<Packet> queue = new LinkedBlockingQueue<Packet>();
	private DataOutputStream output;
	private Thread thread = null;

	public synchronized void start(DataOutputStream stream) {
		AppLogger.info("Очищаем очередь");
		// Anything queued before this start is discarded, so old packets never reach the new
		// stream.
		queue.clear();
		output = stream;
		thread = new Thread(this, "Sender");
		thread.start();
	}

	public synchronized void stop() {
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	public void enqueue(Packet pac) {
		Log.d("PacketsLogs", "send packet: " + pac);
		queue.add(pac);
	}

	@Override
	public void run() {
		AppLogger.info("Sender запустился");
		try {
			while (true) {
				// take blocks until a packet arrives; stop's interrupt wakes it with
				// InterruptedException.
				Packet pac = queue.take();
				AppLogger.info("Посылаем пакет " + pac.toString());
				pac.write(output);
			}
		} catch (InterruptedException e) {
			AppLogger.info("Sender остановлен через InterruptedException");
		} catch (Exception e) {
			// A write failure ends the loop; packets still queued wait until the next start clears
			// them.
			AppLogger.error("Ошибка writer - reconnect", e);
		}
	}
}
