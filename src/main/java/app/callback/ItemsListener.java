/*
 * Single-method callback that receives a List of OrderListPacket entries in one call.
 */
package app.callback;

import java.util.List;

import com.jaldario.taxi.net.packets.OrderListPacket;

public interface ItemsListener {
    void onItemsLoaded(List<OrderListPacket> items);
}
