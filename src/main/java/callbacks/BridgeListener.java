package callbacks;

import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.data.DesiredCity;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.data.DetailedOrder;

import java.util.Map;

/**
 * What a bridge service's binder tells its one subscribed screen.
 */
public interface BridgeListener {
    void onSubscribed();

    void onOrders(BridgeOrder[] orders, DetailedOrder.OrderType orderType);

    void onStartOrder(BridgeOrderState orderState, BridgeOrder order);

    void onMessages(BridgeMessage[] messages);

    void onUpdateResult(boolean success);

    void onReady();

    void onCityResult(DesiredCity desiredCity, HomeCity homeCity, boolean success);

    void onCityStatus(DesiredCity desiredCity, HomeCity homeCity, boolean success);

    void onCitiesChanged();

    void onStringsLoaded(String locale, Map<String, String> strings, boolean success);

    void onOrdersCleared();

    /**
     * The service has no location permission, so the screen should ask for it.
     */
    default void onNoLocationPermission() {
    }
}
