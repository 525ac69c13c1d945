package app.callback;

import com.jaldario.taxi.net.packets.Packet;

/**
 * Receives each incoming Packet; having one abstract method lets a lambda implement it.
 */
public interface PacketListener {
    void onPacketReceived(Packet packet);
}
