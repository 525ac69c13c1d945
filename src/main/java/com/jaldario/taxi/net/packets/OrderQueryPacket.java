/*
 * Sends an order query as one JSON string built from OrderQueryData, holding the query byte, a
 * place id and an orders string. The constructors fill missing arguments with defaults, writeBody
 * serializes the three fields, and readBody unpacks them from the received JSON.
 */
package com.jaldario.taxi.net.packets;

import com.google.gson.Gson;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.OrderQueryData;

import java.io.IOException;

public class OrderQueryPacket extends Packet
{
	/**
	 * Query codes that callers pass to the constructors; they are written into the JSON unchanged.
	 */
	public static final byte QUERY_TYPE_1 = 1;
	public static final byte QUERY_TYPE_6 = 6;
	public static final byte QUERY_TYPE_7 = 7;
	public static final byte QUERY_TYPE_8 = 8;
	public static final byte QUERY_TYPE_9 = 9;
	public static final byte QUERY_TYPE_10 = 10;
	public static final byte QUERY_TYPE_30 = 30;
	public static final byte QUERY_TYPE_31 = 31;
	public static final byte QUERY_TYPE_11 = 11;

	private byte query;
	private Integer placeId;
	private String orders;

	/**
	 * Package-private; leaves placeId and orders null until readBody fills them.
	 */
	OrderQueryPacket()
	{
		super((byte) 61);
	}

	public OrderQueryPacket(byte query)
	{
		super((byte) 61);
		this.query = query;
		// Without a place, the id defaults to -1 and orders to an empty string.
		this.placeId = -1;
		this.orders = "";
	}

	public OrderQueryPacket(byte query, Integer placeID)
	{
		super((byte) 61);
		this.query = query;
		this.placeId = placeID;
		this.orders = "";
	}

	public OrderQueryPacket(byte query, Integer placeID, String orders)
	{
		super((byte) 61);
		this.query = query;
		this.placeId = placeID;
		this.orders = orders;
	}

	@Override
	void readBody(PacketReader dis) throws IOException
	{
		String json = dis.readMappedString();
		OrderQueryData data = new Gson().fromJson(json, OrderQueryData.class);
		// readBody replaces all three fields from the parsed data, so nothing set by a constructor
		// survives it.
		query = data.getQuery();
		placeId = data.getPlaceId();
		orders = data.getOrders();
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws IOException
	{
		// Rebuilds the JSON from the current fields on every write.
		OrderQueryData data = new OrderQueryData(query, placeId, orders);
		dos.writeMappedString(new Gson().toJson(data));
	}

	public byte getQuery()
	{
		return query;
	}

	public String toString()
	{
		return super.toString() + " query = " + query + " placeID = " + placeId + " orders = " + orders;
	}
}
