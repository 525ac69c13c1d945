package com.jaldario.network.responses;

import com.jaldario.taxi.bridge.data.BridgeMessage;

import java.io.Serializable;
import java.util.List;

/**
 * New dispatcher messages for the driver.
 */
public class MessagesResponse extends BaseResponse {
    private List<Message> messages;

    /**
     * The messages as sent from the dispatcher (source 0) to the driver with this call sign; none
     * gives an empty array.
     */
    public BridgeMessage[] getMessages(int callId) {
        if (messages == null) {
            return new BridgeMessage[0];
        }
        BridgeMessage[] result = new BridgeMessage[messages.size()];
        for (int i = 0; i < result.length; i++) {
            Message message = messages.get(i);
            result[i] = new BridgeMessage(0, callId, message.text);
            result[i].setId(message.id);
            result[i].setDateTime(message.dateTime);
        }
        return result;
    }

    private static class Message implements Serializable {
        private int id;
        private String text;
        private long dateTime;
    }
}
