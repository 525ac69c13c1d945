/*
 * Single-method callback that receives one Packet object and can be implemented as a lambda.
 */
package app.callback;

import com.jaldario.taxi.net.packets.Packet;

public interface ConnectionPacketListener {
    void onPacketSent(Packet packet);
}
