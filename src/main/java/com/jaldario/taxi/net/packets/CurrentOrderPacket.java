/*
 * Holds the current order as a raw JSON string that travels as the whole body and is turned into a
 * CurrentOrderModel only when getCurrentOrder is called.
 */
package com.jaldario.taxi.net.packets;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.CurrentOrderModel;

import java.io.IOException;
import java.lang.reflect.Type;

public class CurrentOrderPacket extends Packet
{
	private String orderJson;

	public CurrentOrderPacket()
	{
		super((byte) 84);
	}

	@Override
	void readBody(PacketReader dis) throws IOException
	{
		orderJson = dis.readMappedString();
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws Exception
	{
		dos.writeMappedString(orderJson);
	}

	public CurrentOrderModel getCurrentOrder()
	{
		Type type = new TypeToken<CurrentOrderModel>() {}.getType();
		// Runs a new Gson parse on every call, so repeated calls return separate objects.
		return new Gson().fromJson(orderJson, type);
	}

	public String toString()
	{
		try
		{
			// Parses the JSON three times; if the JSON is missing or any part of the order is
			// null, the catch falls back to the base text.
			return super.toString() + " order = " + getCurrentOrder().getOrder() + " timeToOrder = " + getCurrentOrder().getTimeToOrder() + " clientLike = " + getCurrentOrder().getOrder().getBonusBalls();
		}
		catch(Exception e)
		{
			return super.toString();
		}
	}
}
