/*
 * Announces a trip start whose whole body is one string holding a StartTrip serialized to JSON
 * with Gson. The constructors build the JSON once. readBody and writeBody move only that string,
 * and toString parses it back for logging.
 */
package com.jaldario.taxi.net.packets;

import com.google.gson.Gson;
import com.jaldario.location.GeoPoint;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.StartTrip;

import java.io.IOException;
import java.util.Date;

public class StartTripPacket extends Packet {
	private String json;

	StartTripPacket() {
		super((byte) 86);
		// The no-argument constructor still produces a valid JSON body from a default StartTrip,
		// which readBody replaces when a packet is received.
		this.json = new Gson().toJson(new StartTrip());
	}

	public StartTripPacket(int time, int fix, int posadka, int stoyanka, int km,
			short tariffId, GeoPoint startPoint, int orderId) {
		super((byte) 86);
		// The values are passed to StartTrip in a different order: tariffId, orderId and
		// startPoint come after km.
		this.json = new Gson()
				.toJson(new StartTrip(time, fix, posadka, stoyanka, km,
						tariffId, orderId, startPoint));
	}

	@Override
	void readBody(PacketReader dis) throws IOException {
		this.json = dis.readString();
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws Exception {
		dos.writeUtf8String(this.json);
	}

	@Override
	public String toString() {
		StartTrip st = new Gson().fromJson(this.json, StartTrip.class);
		StringBuilder sb = new StringBuilder();
		// If any getter fails, for example because the cost object is absent, the exception is
		// swallowed and the text built so far is returned.
		try {
			sb.append(super.toString());
			sb.append(" time = ");
			// The start time is taken as seconds since the epoch.
			sb.append(new Date(st.getTimeStart() * 1000L).toString());
			sb.append(" posadka = ");
			sb.append(st.getCost().getStart());
			sb.append(" stoyanka =");
			sb.append(st.getCost().getStay());
			sb.append(" fix =");
			sb.append(st.getCost().getFixPrice());
			sb.append(" km = ");
			sb.append(st.getCost().getKm());
			sb.append(" id = ");
			sb.append(st.getTariffId());
			sb.append(" orderId = ");
			sb.append(st.getOrderId());
			sb.append(" ");
			sb.append(st.getLatitude());
			sb.append(" ");
			sb.append(st.getLongitude());
		} catch (Exception localException) {
		}
		return sb.toString();
	}
}
