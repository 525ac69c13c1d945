/*
 * Client side of a bound bridge service: it binds to the service, keeps the returned binder, and
 * forwards BridgeApi commands and queries to it. While no binder is held, the accessors return
 * neutral values such as 0, false, null, an empty ChatStore or "NO_BRIDGE_CONNECTION", and
 * commands do nothing. bindService or bindServiceIntent starts a bind, onServiceConnected stores
 * the binder and subscribes the listener, and disconnect unsubscribes, unbinds and marks the
 * object disposed. Once disposed, it refuses to bind again.
 */
package com.jaldario.taxi.bridge.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.jaldario.location.GeoPoint;
import com.jaldario.location.GpsPosition;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.bridge.constants.BridgeInfoType;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.bridge.data.City;
import com.jaldario.taxi.bridge.data.DesiredCity;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.data.ChatStore;
import com.jaldario.taxi.data.DetailedOrder;

import bridgeapi.BridgeApi;
import callbacks.BridgeListener;

public class BridgeServiceConnection implements ServiceConnection, BridgeApi {
    /**
     * Set only by bindService. bindServiceIntent leaves it as it was, so a connection made that
     * way subscribes a listener only if one was set earlier.
     */
    private BridgeListener listener;
    /**
     * Set by disconnect and never cleared. It blocks later binds and makes a late
     * onServiceConnected unbind instead of keeping the binder.
     */
    private boolean disposed;
    private BridgeMainBinder binder;
    private Context context;
    /**
     * Records that unbindService is still owed, so it is called at most once per bind.
     */
    private boolean bound;

    public int getFreeOrderCount() {
        return binder == null ? 0 : binder.getOrderCount(DetailedOrder.OrderType.freeOrder);
    }

    public boolean isBinderAlive(){
        return binder != null && binder.isBinderAlive();
    }

    /**
     * Same value as getMainState and getConnectionCode: the service's state code, or 0 without a
     * binder.
     */
    public int getStatusCode(){
        return binder == null ? 0 : binder.getService().getStateCode();
    }

    public void refresh(){
        if (binder != null){
            binder.onBridgeStarted();
        }
    }

    @Override
    public void startBridge() {
        // Only toggles order taking through the binder. Without a connection the call is dropped
        // silently, as is stopBridge's.
        if (binder != null){
            binder.setOrderEnabled(true);
        }
    }

    @Override
    public void stopBridge() {
        if (binder != null){
            binder.setOrderEnabled(false);
        }
    }

    public GeoPoint getCurrentGeoPoint(){
        GpsPosition gpsPosition = getGpsPosition();
        return gpsPosition == null ? null : gpsPosition.getGeoPoint();
    }

    @Override
    public boolean isOnline() {
        return binder != null && binder.isBridgeEnabled();
    }

    @Override
    public void restartBridge() {
        if (binder != null){
            binder.onBridgeReset();
        }
    }

    @Override
    public boolean isAuthorized() {
        // Authorized unless the binder's getLocale returns "NO_AUTHORIZATION". Without a binder
        // the result is false.
        return binder != null && !"NO_AUTHORIZATION".equals(binder.getLocale());
    }

    protected void logDebug(String message) {
        AppLogger.debug(getClass().getCanonicalName() + "" + message);
    }

    protected void logError(String message, Throwable e) {
        AppLogger.error(getClass().getCanonicalName() + ": " + message, e);
    }

    public int getMainState(){
        return binder == null ? 0 : binder.getService().getStateCode();
    }

    public boolean isReady(){
        return binder != null && binder.isSessionActive();
    }

    @Override
    public void sendMessage(BridgeMessage message) {
        if (binder != null){
            binder.onMessage(message);
        }
    }

    @Override
    public HomeCity getHomeCity() {
        return binder != null ? binder.getHomeCity() : null;
    }

    @Override
    public String getInfo(BridgeInfoType info, String locale) {
        return binder != null ? binder.getInfo(info, locale) : null;
    }

    public BridgeAuthError getAuthError(){
        return binder == null ? null : binder.getDataSource();
    }

    @Override
    public City getCity() {
        return binder != null ? binder.getCity() : null;
    }

    @Override
    public long getServerTime() {
        return binder != null ? binder.getLastUpdateTime() : 0;
    }

    @Override
    public void setDesiredCity(DesiredCity city) {
        if (binder != null){
            binder.onDesiredCity(city);
        }
    }

    public BridgeAbstractService getService(){
        return binder == null ? null : binder.getService();
    }

    @Override
    public DesiredCity getDesiredCity() {
        return binder != null ? binder.getDesiredCity() : null;
    }

    @Override
    public void setLocale(String locale) {
        if (binder != null){
            binder.onCityChanged(locale);
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, final IBinder iBinder) {
        logDebug("onServiceConnected");
        // A connection that arrives after disconnect is released at once, so a disposed object
        // never holds a binder.
        if (disposed) {
            if (bound) {
                context.unbindService(this);
                bound = false;
            }
        } else {
            // The cast expects the service to return a BridgeMainBinder. Any other IBinder type
            // throws ClassCastException here.
            binder = (BridgeMainBinder) iBinder;
            if (binder != null){
                if (listener != null) {
                    binder.subscribe(listener);
                }
            } else {
                logDebug("binder is null");
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        logDebug("onServiceDisconnected");
        // An unexpected loss of the service disposes this object fully, so binding again needs a
        // new instance.
        disconnect();
    }

    public int getConnectionCode(){
        return binder == null ? 0 : binder.getService().getStateCode();
    }

    public String getConnectionStatus(){
        return binder == null ? "NO_BRIDGE_CONNECTION" : binder.getLocale();
    }

    public void disconnect(){
        if (binder != null){
            // Unsubscribes before dropping the binder so the service stops calling this listener.
            binder.unsubscribe(listener);
            binder = null;
        }

        if (bound) {
            // unbindService can throw, for example IllegalArgumentException when the connection is
            // not registered. The exception is only printed, so the rest of the teardown always
            // runs.
            try {
                context.unbindService(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            bound = false;
        }

        listener = null;
        disposed = true;
    }

    public int getFreeOrderLimit() {
        return binder == null ? 0 : binder.countUnreadOrders(DetailedOrder.OrderType.freeOrder);
    }

    public int getPreOrderLimit() {
        return binder == null ? 0 : binder.countUnreadOrders(DetailedOrder.OrderType.preOrder);
    }

    public ChatStore getChatStore(){
        // A fresh empty store is returned while not connected, so callers never receive null.
        return binder != null ? binder.getMessageStore() : new ChatStore();
    }

    public void updateMessages() {
        if (binder != null) {
            binder.refreshMessageListLater();
        }
    }

    public boolean hasMessages() {
        return binder != null && !binder.getMessageStore().getMessages().isEmpty();
    }

    public GpsPosition getGpsPosition(){
        return binder == null ? null : binder.getGpsPosition();
    }

    /** Pre-orders not yet taken. */
    public int getPendingCount() {
        return binder == null ? 0 : binder.countNotTakenPreOrders();
    }

    public boolean hasPreOrders() {
        // Counts taken pre-orders through getPreOrderNumber.
        return getPreOrderNumber() > 0;
    }

    /** Pre-orders this driver has taken. */
    public int getPreOrderNumber() {
        return binder == null ? 0 : binder.countTakenPreOrders();
    }

    /** Pre-orders neither taken nor seen yet. */
    public int getAvailablePreOrderCount() {
        return binder == null ? 0 : binder.countAvailableFreeOrders();
    }

    public boolean hasCityName() {
        return getCity() != null;
    }

    public String getCityName() {
        City city = getCity();
        return city == null ? null : city.getShortCity();
    }

    /** The point of the city that applies (desired, else home), else the current position. */
    public GeoPoint getDesiredPoint() {
        City city = getCity();
        // Falls back to the current GPS point when there is no city or the city has no point. The
        // result can still be null without a position.
        return city != null && city.getGeoPoint() != null ? city.getGeoPoint() : getCurrentGeoPoint();
    }

    public int getPreOrderCount() {
        return binder == null ? 0 : binder.getOrderCount(DetailedOrder.OrderType.preOrder);
    }

    public boolean isConnected() {
        return binder != null;
    }

    public void bindService(Context context, BridgeListener listener, Class<? extends BridgeAbstractService> bridgeService) {
        if (!disposed) {
            this.context = context;
            this.listener = listener;
            Intent service = new Intent(context, bridgeService);
            // Flag 0 omits BIND_AUTO_CREATE, so the service is not created by this bind, and
            // onServiceConnected fires only while it is running.
            context.bindService(service, this, 0);
            bound = true;
        }
    }

    public void bindServiceIntent(Context context, Intent intent) {
        if (!disposed) {
            this.context = context;
            context.bindService(intent, this, 0);
            bound = true;
        }
    }

    /**
     * Whether the bound service's last fix came from a mock location provider.
     */
    public boolean isFakeGps() {
        // False while no binder is held.
        return binder != null && binder.isFakeGps();
    }
}
