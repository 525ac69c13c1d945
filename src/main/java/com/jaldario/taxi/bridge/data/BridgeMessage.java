/*
 * A chat or notification message between a source and a destination id, carrying text and a
 * timestamp. Icon, sound and several flags are fixed values. Header and body formatting for
 * display are handed to MessageUtils with this message. DateComparator sorts messages by their
 * dateTime.
 */
package com.jaldario.taxi.bridge.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.jaldario.taxi.utils.MessageUtils;
import com.taptaxi.terminal.R;

import java.io.Serializable;
import java.util.Comparator;

import app.callback.NotificationItem;

public class BridgeMessage implements Serializable, NotificationItem {
	private static final long serialVersionUID = -7647954827761159930L;
	/**
	 * New messages count as already read until isRead(false) is called.
	 */
	private boolean isRead = true;
	private final int src;
	private final int dst;
	/**
	 * Captured once at construction and never changed, while dateTime starts at the same moment
	 * but can be replaced by setDateTime.
	 */
	private final long time = System.currentTimeMillis();

	int id;
	public long dateTime = System.currentTimeMillis();
	String text;

	public BridgeMessage(int src, int dst) {
		this(src, dst, null);
	}

	public BridgeMessage(int src, int dst, String text) {
		this.src = src;
		this.dst = dst;
		this.text = text;
	}

	@Override
	public byte getAdditionalAction() {
		return 0;
	}

	@Override
	public int getChatId() {
		return 0;
	}

	@Override
	public int getDst() {
		return dst;
	}

	@Override
	public byte getIcon() {
		return 0;
	}

	@Override
	public String getIconName() {
		return "ic_logo_info";
	}

	@Override
	public int getIconRes() {
		return R.drawable.ic_logo_info;
	}

	@Override
	public int getSoundRes() {
		return R.raw.message;
	}

	@Override
	public int getSrc() {
		return src;
	}

	@Override
	public String getSrcDescription(Context context) {
		return MessageUtils.getMessageHeader(context, this);
	}

	@Override
	public String getText() {
		return text;
	}

	// dateTime shifted by three hours
	@Override
	public long getTime() {
		return dateTime + 10800000L;
	}

	@Override
	public boolean isClientChat() {
		return false;
	}

	/**
	 * True only for non-null text that begins with the fixed prefix in the literal.
	 */
	@Override
	public boolean isFromTT() {
		return text != null && text.startsWith("Клиент:");
	}

	@Override
	public boolean isRead() {
		return isRead;
	}

	@Override
	public boolean isShown() {
		return false;
	}

	/**
	 * This overload is the setter for the read flag.
	 */
	@Override
	public void isRead(boolean value) {
		this.isRead = value;
	}

	public void setDateTime(long dateTime) {
		this.dateTime = dateTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Does nothing, which matches isShown always returning false.
	 */
	@Override
	public void setShown(boolean value) {}

	public void setText(String text) {
		this.text = text;
	}

	@NonNull
	@Override
	public String toString() {
		// Returns an empty string when no text has been set.
		return text != null ? text : "";
	}

	@Override
	public String toString(Context context) {
		return MessageUtils.formatMessage(context, this);
	}

	/**
	 * Sorts ascending by dateTime; Long.compare avoids the overflow that subtracting two longs
	 * could cause.
	 */
	public static class DateComparator implements Comparator<BridgeMessage> {
		@Override
		public int compare(BridgeMessage lhs, BridgeMessage rhs) {
			return Long.compare(lhs.dateTime, rhs.dateTime);
		}
	}
}
