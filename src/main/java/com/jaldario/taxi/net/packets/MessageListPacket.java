/*
 * Sends a list of ChatRecord messages as an int count followed by each message's type byte,
 * sender, text and int time, and rebuilds the list with the same field order on read.
 */
package com.jaldario.taxi.net.packets;

import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.data.ChatRecord;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MessageListPacket extends Packet
{
	/**
	 * Starts empty so a packet built with the no-arg constructor writes a count of zero.
	 */
	private List<ChatRecord> messages = new ArrayList<ChatRecord>();

	public MessageListPacket()
	{
		super((byte) 96);
	}

	public MessageListPacket(List<ChatRecord> data)
	{
		super((byte) 96);
		// Keeps the caller's list by reference; later changes to it change what writeBody sends.
		messages = data;
	}

	@Override
	void readBody(PacketReader dis) throws IOException
	{
		int messageCount = dis.readInt();
		// A fresh list replaces any earlier one, and a count of zero or less leaves it empty
		// because the loop never runs.
		messages = new ArrayList<ChatRecord>(0);
		for(int i = 0; i < messageCount; i++)
		{
			ChatRecord message = new ChatRecord();
			message.type = dis.readByte();
			message.sender = dis.readMappedString();
			message.text = dis.readMappedString();
			message.time = dis.readInt();
			messages.add(message);
		}
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws IOException
	{
		dos.writeInt(messages.size());

		for(int i = 0; i < messages.size(); i++)
		{
			ChatRecord message = messages.get(i);
			dos.writeByte(message.type);
			dos.writeMappedString(message.sender);
			dos.writeMappedString(message.text);
			dos.writeInt(message.time);
		}
	}

	public List<ChatRecord> getMessages()
	{
		// Returns the live list, not a copy.
		return messages;
	}

	@NonNull
	@Override
	public String toString()
	{
		return super.toString() + " messages = " + messages;
	}
}
