/*
 * Relays events between a bridge service and the subscribed BridgeListener, and caches what a
 * listener would otherwise miss. Incoming orders, chat messages and the last start-order request
 * are kept in fields, and subscribe replays them to a new listener in a fixed order. The ready and
 * update-result events are held as pending values when no listener is present. Queries such as
 * city, GPS and bridge state are passed straight to BridgeAbstractService, and most callbacks that
 * touch the shared fields are synchronized on this binder.
 */
package com.jaldario.taxi.bridge.services;

import android.os.Binder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaldario.log.AppLogger;
import com.jaldario.location.GpsPosition;
import com.jaldario.taxi.bridge.constants.BridgeDriverActionType;
import com.jaldario.taxi.bridge.constants.BridgeInfoType;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.data.City;
import com.jaldario.taxi.bridge.data.DesiredCity;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.common.OrderIdRegistry;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.data.ChatStore;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import callbacks.BridgeEvents;
import callbacks.BridgeListener;
import callbacks.CityProvider;
import callbacks.DriverPasswordActivity;
import app.callback.NotificationItem;

/**
 * Serves as the Binder handed to bound clients and also as the event sink the bridge reports into,
 * through the three callback interfaces.
 */
public class BridgeMainBinder extends Binder implements BridgeEvents, DriverPasswordActivity, CityProvider {

    private static final boolean debugEnabled = true;
    /**
     * Holds at most one listener after subscribe, because subscribe clears the list before adding.
     */
    private List<BridgeListener> listeners = new ArrayList<>();
    private BridgeAbstractService service;
    /**
     * These hold the latest arrays from onOrders for each order type. They are null until the
     * first delivery and again after onOrdersCleared, and every count method treats null as zero.
     */
    private BridgeOrder[] freeOrders, preOrders;
    private ChatStore messageStore = new ChatStore();
    // Events received while no listener was subscribed; replayed on subscribe.
    private Boolean pendingEmptyEvent, pendingSuccess;
    /**
     * Together with orderState and startOrder, this records the last onStartOrder so that a
     * listener subscribing later still receives it, until resetOrderState clears all three.
     */
    private boolean orderActivityStarted;
    private BridgeOrderState orderState;
    private BridgeOrder startOrder;
    /**
     * Maps server error codes from driver take/block actions to message resources. Any code not
     * listed falls back to R.string.UNKNOWN in reportOrderError.
     */
    private final Map<String, Integer> errorStringIds =
            new HashMap<String, Integer>() {
                // The double-brace initializer makes an anonymous HashMap subclass, which is
                // Serializable, so it declares its own serial id.
                private static final long serialVersionUID = 8284711994433080810L;

                {
                    put("NO_MONEY_ON_DRIVER_ACCOUNT", R.string.NO_MONEY_ON_DRIVER_ACCOUNT);
                    put("TOO_MANY_TAKEN_RESERVATION_ORDERS", R.string.TOO_MANY_TAKEN_RESERVATION_ORDERS);
                    put("ORDER_DESIRED_TIME_COINCIDE_OTHER_ORDER", R.string.ORDER_DESIRED_TIME_COINCIDE_OTHER_ORDER);
                    put("PLACE_IN_QUEUE_IS_LOST", R.string.PLACE_IN_QUEUE_IS_LOST);
                    put("REMOTE_SERVICE_IS_UNAVAILABLE", R.string.REMOTE_SERVICE_IS_UNAVAILABLE);
                    put("ORDER_ALREADY_TAKEN_BY_OTHER_CAR", R.string.ORDER_ALREADY_TAKEN_BY_OTHER_CAR);
                    put("UNKNOWN", R.string.UNKNOWN);
                    put("ORDER_ALREADY_CANCELED", R.string.ORDER_ALREADY_CANCELED);
                }
            };

    BridgeMainBinder(BridgeAbstractService service, String method) {
        this.service = service;
        logInfo("create Bridge " + method);
    }

    /**
     * Builds one unread message from a driver-action error code. For example,
     * "PLACE_IN_QUEUE_IS_LOST" is found in the map and gives type 0 with its own text. An unlisted
     * code such as "FOO", or null (HashMap.get(null) gives null), falls back to the UNKNOWN text
     * with type -1. "UNKNOWN" itself also gives type -1.
     */
    private void reportOrderError(String error) {
        Integer id = errorStringIds.get(error);
        int raw = id != null ? id : R.string.UNKNOWN;
        int messageType = (id != null && error != null && !error.equals("UNKNOWN")) ? 0 : -1;
        BridgeMessage msg = new BridgeMessage(
                messageType,
                service.getStateCode(),
                service.getString(raw));
        // Marked unread so that getUnread includes it when a later subscribe replays messages.
        msg.isRead(false);
        messageStore.add(msg);
        // Posts the refresh to the main looper so the service's notifyMessage runs on the UI
        // thread, whatever thread reported the error.
        new Handler(Looper.getMainLooper()).post(this::refreshMessageList);
        // Each listener receives the message wrapped in a one-element array.
        for (BridgeListener listener : listeners) {
            listener.onMessages(new BridgeMessage[]{msg});
        }
    }

    private void refreshMessageList() {
        service.notifyMessage(messageStore, true);
    }

    private synchronized void storeMessage(BridgeMessage message) {
        messageStore.put(message);
    }

    /**
     * Posted to the main looper by onMessages. It does the same as refreshMessageList.
     */
    void refreshMessageListLater() {
        service.notifyMessage(messageStore, true);
    }

    ChatStore getMessageStore() {
        return messageStore;
    }

    /**
     * Turns the taking of bridge orders on or off; on, it asks for the orders at once.
     */
    void setOrderEnabled(boolean enabled) {
        // The flag is stored before onBridgeStarted is called; disabling only clears the flag and
        // requests nothing.
        service.getBridgeState().setOrderEnabled(enabled);
        if (enabled) {
            service.onBridgeStarted();
        }
    }

    synchronized void notifyNoLocationPermission() {
        for (BridgeListener listener : listeners) {
            listener.onNoLocationPermission();
        }
    }

    @Override
    public void onBridgeStarted() {
        service.onBridgeStarted();
    }

    @Override
    public synchronized void onReady() {
        // With no listener, the event is remembered by setting pendingEmptyEvent. Only its being
        // non-null matters, and subscribe later turns that into one onReady call.
        if (listeners.size() > 0) {
            for (BridgeListener listener : listeners) {
                listener.onReady();
            }
        } else {
            pendingEmptyEvent = false;
        }
    }

    public GpsPosition getGpsPosition() {
        Log.d("PPP", "bin get GP");
        return service.getCurrentLocation();
    }

    String getLocale() {
        return service.getGpsState();
    }

    @Override
    public void onBridgeReset() {
        service.onBridgeReset();
    }

    /**
     * Counts cached orders of the given type whose id is not in OrderIdRegistry.ids. For example,
     * with 3 free orders and 1 of their ids registered, the result is 2. A null array or any other
     * order type gives 0.
     */
    synchronized int countUnreadOrders(DetailedOrder.OrderType orderType) {
        int result = 0;
        switch (orderType) {
            case freeOrder:
                if (freeOrders != null) {
                    for (BridgeOrder bridgeOrder : freeOrders)
                        if (!OrderIdRegistry.ids.contains(bridgeOrder.getId()))
                            result++;
                }
                break;
            case preOrder:
                if (preOrders != null) {
                    for (BridgeOrder bridgeOrder : preOrders)
                        if (!OrderIdRegistry.ids.contains(bridgeOrder.getId()))
                            result++;
                }
                break;
        }
        return result;
    }

    @Override
    public boolean hasBridgeOrder() {
        return service.hasBridgeOrder();
    }

    public boolean isSessionActive() {
        return service.hasLocation();
    }

    @Override
    public void onBridgeReady() {
        service.onReady();
    }

    synchronized void unsubscribe(BridgeListener listener) {
        logWithTag("ASYNC", "unsubscribe");
        listeners.remove(listener);
    }

    /**
     * Counts pre-orders, not free orders, that are neither in RESERVATION_ORDER_IS_TAKEN state nor
     * registered in OrderIdRegistry.ids. Three pre-orders with one taken and one registered give
     * 1.
     */
    synchronized int countAvailableFreeOrders() {
        int result = 0;
        if (preOrders != null) {
            for (BridgeOrder bridgeOrder : preOrders)
                if (bridgeOrder.getCurrentState() != BridgeOrderState.RESERVATION_ORDER_IS_TAKEN
                        && !OrderIdRegistry.ids.contains(bridgeOrder.getId()))
                    result++;
        }
        return result;
    }

    @Override
    public boolean isBridgeEnabled() {
        return service.isBridgeEnabled();
    }

    BridgeAbstractService getService() {
        return service;
    }

    @Override
    public synchronized void onStartOrder(BridgeOrderState orderState, BridgeOrder order) {
        logWithTag("ASYNC", "start order activity");
        orderActivityStarted = true;
        this.orderState = orderState;
        this.startOrder = order;
        for (BridgeListener listener : listeners) {
            logWithTag("ASYNC", "start order activity " + listener);
            listener.onStartOrder(orderState, order);
        }
    }

    /**
     * This count and countTakenPreOrders split the cached pre-orders by the
     * RESERVATION_ORDER_IS_TAKEN state, so together they add up to preOrders.length.
     */
    synchronized int countNotTakenPreOrders() {
        int result = 0;
        if (preOrders != null) {
            for (BridgeOrder bridgeOrder : preOrders)
                if (bridgeOrder.getCurrentState() != BridgeOrderState.RESERVATION_ORDER_IS_TAKEN)
                    result++;
        }
        return result;
    }

    synchronized int countTakenPreOrders() {
        int result = 0;
        if (preOrders != null) {
            for (BridgeOrder bridgeOrder : preOrders)
                if (bridgeOrder.getCurrentState() == BridgeOrderState.RESERVATION_ORDER_IS_TAKEN)
                    result++;
        }
        return result;
    }

    @Override
    public void onMessage(BridgeMessage message) {
        storeMessage(message);
        service.onBridgeMessage(message);
    }

    @Override
    public HomeCity getHomeCity() {
        return service.getHomeCity();
    }

    @Override
    public synchronized void onDriverAction(BridgeDriverActionType bridgeDriverActionType, String errorCode) {
        if (bridgeDriverActionType.equals(BridgeDriverActionType.DRIVER_TAKE_ORDER)
                || bridgeDriverActionType.equals(BridgeDriverActionType.DRIVER_BLOCK_ORDER)) {
            reportOrderError(errorCode);
        }
    }

    @Override
    public synchronized void onCityResult(DesiredCity desiredCity, HomeCity homeCity, boolean result) {
        for (BridgeListener listener : listeners)
            listener.onCityResult(desiredCity, homeCity, result);
    }

    @Override
    public synchronized void onUpdateResult(boolean success) {
        // With no listener, only the latest result is kept; a second call before subscribe
        // overwrites the first.
        if (listeners.size() > 0) {
            for (BridgeListener listener : listeners) {
                listener.onUpdateResult(success);
            }
        } else {
            pendingSuccess = success;
        }
    }

    @Override
    public void onCitiesChanged() {
        for (BridgeListener listener : listeners)
            listener.onCitiesChanged();
    }

    @Override
    public synchronized void onStringsLoaded(String locale, Map<String, String> strings, boolean success) {
        for (BridgeListener listener : listeners)
            listener.onStringsLoaded(locale, strings, success);
    }

    @Override
    public synchronized void onOrders(BridgeOrder[] orders, DetailedOrder.OrderType orderType) {
        switch (orderType) {
            case freeOrder:
                freeOrders = orders;
                break;
            case preOrder:
                preOrders = orders;
                break;
        }

        for (BridgeListener listener : listeners)
            listener.onOrders(orders, orderType);
    }

    @Override
    public String getInfo(BridgeInfoType bridgeInfoType, String locale) {
        return service.getInfo(bridgeInfoType, locale);
    }

    protected void logInfo(String info) {
        AppLogger.info(getClass().getCanonicalName() + "" + info);
    }

    boolean isBridgeConnected() {
        return service.isBridgeConnected();
    }

    /**
     * Clears the cached start-order request so that later subscribes no longer replay
     * onStartOrder.
     */
    synchronized void resetOrderState() {
        orderActivityStarted = false;
        orderState = null;
        startOrder = null;
    }

    BridgeAuthError getDataSource() {
        return service.getBridgeManager();
    }

    @Override
    public synchronized void onOrdersCleared() {
        freeOrders = null;
        preOrders = null;

        for (BridgeListener listener : listeners)
            listener.onOrdersCleared();
    }

    /**
     * Replaces any previous listener, then replays cached state in this order: onSubscribed, free
     * orders, pre-orders, the start-order request, unread messages, the pending update result and
     * the pending ready event. Each pending value is cleared after it is delivered, so it is
     * replayed only once.
     */
    synchronized void subscribe(BridgeListener listener) {
        logWithTag("ASYNC", "subscribe");
        listeners.clear();
        listeners.add(listener);
        listener.onSubscribed();
        if (freeOrders != null) {
            logWithTag("ASYNC", "there are free orders");
            // Only the free-order replay swallows NoClassDefFoundError; the subscribe continues
            // with the pre-orders.
            try {
                listener.onOrders(freeOrders, DetailedOrder.OrderType.freeOrder);
            } catch (NoClassDefFoundError e) {
            }
        }

        if (preOrders != null) {
            logWithTag("ASYNC", "there are pre orders");
            listener.onOrders(preOrders, DetailedOrder.OrderType.preOrder);
        }

        if (orderActivityStarted) {
            logWithTag("ASYNC", "need to start order activity " + listener);
            listener.onStartOrder(orderState, startOrder);
        }

        List<NotificationItem> unread = messageStore.getUnread();

        if (unread.size() > 0) {
            int c = unread.size();
            logWithTag("ASYNC", String.format(Locale.getDefault(),"there are %d unread messages", c));
            BridgeMessage[] msgs = new BridgeMessage[c];
            // Copies into the exact-size array. Every unread item must be a BridgeMessage, or
            // toArray throws ArrayStoreException.
            unread.toArray(msgs);
            listener.onMessages(msgs);
        } else {
            AppLogger.debug("ASYNC", String.format("%s no unread messages", messageStore));
        }

        if (pendingSuccess != null) {
            listener.onUpdateResult(pendingSuccess);
            pendingSuccess = null;
        }

        if (pendingEmptyEvent != null) {
            listener.onReady();
            pendingEmptyEvent = null;
        }
    }

    @Override
    public City getCity() {
        return service.getCity();
    }

    @Override
    public long getLastUpdateTime() {
        return service.getLastUpdateTime();
    }

    @Override
    public synchronized void onMessages(BridgeMessage[] messages) {
        // Sorts the caller's array in place, so both the store and the listeners see the messages
        // in the order DateComparator gives.
        Arrays.sort(messages, new BridgeMessage.DateComparator());
        AppLogger.debug("ASYNC", String.format(Locale.getDefault(),
                "%s adding %d messages", messageStore, messages.length));
        for (BridgeMessage message : messages) {
            // Every incoming message is forced to unread, whatever flag it arrived with.
            message.isRead(false);
            messageStore.add(message);
        }
        // The store refresh runs later on the main thread, while listeners are called at once on
        // the current thread.
        new Handler(Looper.getMainLooper()).post(this::refreshMessageListLater);
        for (BridgeListener l : listeners) {
            l.onMessages(messages);
        }
    }

    @Override
    public void onDesiredCity(DesiredCity desiredCity) {
        service.onDesiredCity(desiredCity);
    }

    @Override
    public synchronized void onCityStatus(DesiredCity desiredCity, HomeCity homeCity, boolean success) {
        for (BridgeListener listener : listeners)
            listener.onCityStatus(desiredCity, homeCity, success);
    }

    protected void logError(String error, Throwable t) {
        AppLogger.error(getClass().getCanonicalName() + ": " + error, t);
    }

    /**
     * Returns the length of the cached array for the type. A null array or any other type gives 0.
     */
    synchronized int getOrderCount(DetailedOrder.OrderType orderType) {
        switch (orderType) {
            case freeOrder:
                return freeOrders != null ? freeOrders.length : 0;
            case preOrder:
                return preOrders != null ? preOrders.length : 0;
        }

        return 0;
    }

    @Override
    public DesiredCity getDesiredCity() {
        return service.getDesiredCity();
    }

    @Override
    public void onCityChanged(String newCity) {
        service.onCityChanged(newCity);
    }

    /**
     * Logs at debug level under the given tag, prefixing the message with the canonical class
     * name.
     */
    protected void logWithTag(String tag, String debugMessage) {
        AppLogger.debug(tag, getClass().getCanonicalName() + ": " + debugMessage);
    }

    /**
     * Whether the service's last fix came from a mock location provider.
     */
    public boolean isFakeGps() {
        return service.isMockLocation();
    }
}
