package com.jaldario.taxi.data;

import java.io.Serializable;

/**
 * One line of an order's chat. The dispatch connection sends type, sender, text and time
 * (MessageListPacket); flag 1 marks a record that came from the client; timestamp is the
 * display time, "yyyy.MM.dd HH:mm:ss".
 */
public class ChatRecord implements Serializable {
    public byte type;
    public String sender;
    public String text;
    public int time;
    public int flag;
    public String timestamp;

    @Override
    public String toString() {
        return "[" + type + "] " + sender + ": " + text;
    }
}
