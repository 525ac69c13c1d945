/*
 * Single-method callback that receives a List of OrdersPacket objects.
 */
package app.callback;

import java.util.List;

import com.jaldario.taxi.net.packets.OrdersPacket;

public interface StringsListListener {
    void onOrdersReceived(List<OrdersPacket> orders);
}
