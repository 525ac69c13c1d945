package app.callback;

import com.jaldario.taxi.net.packets.ChatMessagePacket;

/**
 * Receives the reply as a ChatMessagePacket.
 */
public interface ResponseListener {
    void onResponseReceived(ChatMessagePacket packet);
}
