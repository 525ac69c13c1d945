/*
 * Carries one chat message between two endpoints and exposes it as a notification item. readBody
 * and writeBody share one field order with two optional parts: the text is present only when
 * stdMsg is 0, and chatId only when clientChat is true. Display data is worked out when asked for.
 * getText resolves standard messages through NetworkService, and getTime converts the local
 * creation timestamp to server time. The icon byte selects the drawable, the icon name and the
 * sound.
 */
package com.jaldario.taxi.net.packets;

import android.content.Context;
import android.os.SystemClock;

import app.callback.NotificationItem;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.utils.MessageUtils;
import com.taptaxi.terminal.R;

import java.io.IOException;

public class ChatMessagePacket extends Packet implements NotificationItem {
	public int dst;
	public int src;
	public int chatId;
	public byte stdMsg;
	public String text;
	public byte icon = 0;
	public boolean fromTT;
	public boolean clientChat;
	/**
	 * The read and shown flags start true and change only through isRead(boolean) and setShown;
	 * neither is sent on the wire.
	 */
	private boolean read = true;
	private boolean shown = true;
	public byte additionalAction = 0;
	/**
	 * Monotonic elapsedRealtime taken when the object is built, including when a received packet
	 * is created before readBody runs; getTime converts it to server time.
	 */
	public long time;

	@Override
	public byte getAdditionalAction() {
		return this.additionalAction;
	}

	public ChatMessagePacket() {
		super((byte) 5);
		this.time = SystemClock.elapsedRealtime();
	}

	@Override
	public boolean isRead() {
		return this.read;
	}

	@Override
	public void isRead(boolean _r) {
		this.read = _r;
	}

	public ChatMessagePacket(int dst, int src, byte stdMsg, int packId) {
		super((byte) 5);
		this.dst = dst;
		this.src = src;
		this.packetId = packId;
		this.stdMsg = stdMsg;
		// A standard message carries no text on the wire, so an empty string keeps text non-null
		// for callers.
		this.text = "";
		this.time = SystemClock.elapsedRealtime();
	}

	public ChatMessagePacket(int dst, int src, String text, int packId) {
		super((byte) 5);
		this.dst = dst;
		this.src = src;
		this.packetId = packId;
		// stdMsg 0 marks a free-text message, which makes writeBody send the text.
		this.stdMsg = 0;
		this.text = (text == null ? "" : text);
		this.time = SystemClock.elapsedRealtime();
	}

	@Override
	void readBody(PacketReader dis) throws IOException {
		this.dst = dis.readInt();
		this.src = dis.readInt();
		this.stdMsg = dis.readByte();
		// Text is present only for free-text messages; otherwise the field keeps whatever the
		// constructor set.
		if (this.stdMsg == 0)
			this.text = dis.readString();
		this.icon = dis.readByte();
		this.fromTT = dis.readBoolean();
		this.clientChat = dis.readBoolean();
		// Non-client chats carry no chat id on the wire, so 0 is stored.
		this.chatId = (this.clientChat ? dis.readInt() : 0);
	}

	@Override
	public int getChatId() {
		return this.chatId;
	}

	@Override
	public int getDst() {
		return this.dst;
	}

	@Override
	public byte getIcon() {
		return this.icon;
	}

	@Override
	public String getIconName() {
		String icon;
		// Unknown icon values, for example 7, fall back to the info logo, the same as 0;
		// getIconRes uses the same mapping.
		switch (this.icon) {
		case 0:
			icon = "ic_logo_info";
			break;
		case 4:
			icon = "ic_logo_broadcast";
			break;
		case 2:
			icon = "ic_logo_warning";
			break;
		case 1:
			icon = "ic_logo_error";
			break;
		case 3:
			icon = "ic_logo_question";
			break;
		default:
			icon = "ic_logo_info";
		}
		return icon;
	}

	@Override
	public int getIconRes() {
		int icon;
		switch (this.icon) {
		case 0:
			icon = R.drawable.ic_logo_info;
			break;
		case 4:
			icon = R.drawable.ic_logo_broadcast;
			break;
		case 2:
			icon = R.drawable.ic_logo_warning;
			break;
		case 1:
			icon = R.drawable.ic_logo_error;
			break;
		case 3:
			icon = R.drawable.ic_logo_question;
			break;
		default:
			icon = R.drawable.ic_logo_info;
		}
		return icon;
	}

	@Override
	public int getSoundRes() {
		int icon;
		// Only icons 1 and 4 get their own sound; every other value, including 0, plays the
		// message sound.
		switch (this.icon) {
		case 1:
			icon = R.raw.reverse;
			break;
		case 4:
			icon = R.raw.broadcast;
			break;
		default:
			icon = R.raw.message;
		}
		return icon;
	}

	@Override
	public int getSrc() {
		return this.src;
	}

	@Override
	public String getSrcDescription(Context context) {
		return MessageUtils.getMessageHeader(context, this);
	}

	@Override
	public String getText() {
		// A nonzero stdMsg wins over text: for a standard message 3, the service's text for 3 is
		// returned even if text was set.
		return this.stdMsg != 0 ? NetworkService.getInstance()
				.getStdMessageText(this.stdMsg) : this.text;
	}

	@Override
	public long getTime() {
		return NetworkService.getInstance().toServerTime(this.time);
	}

	@Override
	public boolean isClientChat() {
		return this.clientChat;
	}

	@Override
	public boolean isFromTT() {
		return this.fromTT;
	}

	@Override
	public boolean isShown() {
		return this.shown;
	}

	@Override
	void writeBody(CompressingDataOutput dos) throws IOException {
		dos.writeInt(this.dst);
		dos.writeInt(this.src);
		dos.writeByte(this.stdMsg);
		// These conditions must match readBody exactly, or the receiver would read the icon byte
		// out of string or id bytes.
		if (this.stdMsg == 0)
			dos.writeUtf8String(this.text);
		dos.writeByte(this.icon);
		dos.writeBoolean(this.fromTT);
		dos.writeBoolean(this.clientChat);
		if (this.clientChat)
			dos.writeInt(this.chatId);
	}

	@Override
	public void setShown(boolean shown) {
		this.shown = shown;
	}

	@Override
	public String toString(Context context) {
		return MessageUtils.formatMessage(context, this);
	}
}
