package com.jaldario.taxi.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A preset message the driver can send: its id (the server's number; 0 or less is never sent),
 * its text, and the server's flag.
 */
public class ChatMessage implements Parcelable {
    private int id;
    private String text;
    private boolean flag;

    public ChatMessage() {
    }

    public ChatMessage(String text, int id) {
        this.text = text;
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(id);
        out.writeString(text);
        out.writeByte((byte) (flag ? 1 : 0));
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            ChatMessage message = new ChatMessage(null, in.readInt());
            message.text = in.readString();
            message.flag = in.readByte() != 0;
            return message;
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };
}
