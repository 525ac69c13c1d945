package callbacks;

import com.jaldario.taxi.bridge.constants.BridgeDriverActionType;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.data.DesiredCity;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.data.DetailedOrder;

import java.util.Map;

/**
 * The events a bridge binder takes: from its service (results to hand on to the listeners) and
 * from the screens (requests to hand on to the service).
 */
public interface BridgeEvents {
    void onBridgeStarted();

    void onReady();

    void onBridgeReset();

    void onBridgeReady();

    void onStartOrder(BridgeOrderState orderState, BridgeOrder order);

    void onMessage(BridgeMessage message);

    void onMessages(BridgeMessage[] messages);

    void onDriverAction(BridgeDriverActionType actionType, String errorCode);

    void onCityResult(DesiredCity desiredCity, HomeCity homeCity, boolean result);

    void onCityStatus(DesiredCity desiredCity, HomeCity homeCity, boolean success);

    void onUpdateResult(boolean success);

    void onCitiesChanged();

    void onStringsLoaded(String locale, Map<String, String> strings, boolean success);

    void onOrders(BridgeOrder[] orders, DetailedOrder.OrderType orderType);

    void onOrdersCleared();

    void onDesiredCity(DesiredCity desiredCity);

    void onCityChanged(String locale);
}
