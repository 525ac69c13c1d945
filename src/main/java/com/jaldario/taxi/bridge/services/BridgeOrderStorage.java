/*
 * Keeps the bridge's order-taking flag and current order persisted across restarts, along with a
 * connection status and auth error held only in memory. The constructor loads the saved state at
 * once, and setOrderEnabled and setOrderWithState write it back on every change. The state is
 * serialized as a version int, the enabled flag and an optional JSON order; data is read back only
 * when its version equals STATE_VERSION. canUse combines availability, the connected flag and the
 * recoverable-auth check.
 */
package com.jaldario.taxi.bridge.services;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jaldario.log.AppLogger;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.datasavers.CryptoDataSaver;
import com.jaldario.taxi.datasavers.DataSaver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

public class BridgeOrderStorage {
    private boolean orderEnabled = false;
    private boolean attached = false;
    private BridgeOrder order = null;

    private static final int STATE_VERSION = 3;

    private BridgeAbstractService service;

    private String connectionState = "CONNECTING";
    private BridgeAuthError authError = null;

    /**
     * True only when the state is exactly "NO_AUTHORIZATION" and the error maps to a wrong
     * contract number, wrong password or wrong phone format. An unrecognized code, whose enum is
     * null, gives false.
     */
    public static boolean isRecoverableAuthError(String connectionState, BridgeAuthError authError){
        return connectionState != null && connectionState.equals("NO_AUTHORIZATION") &&
                authError != null &&
                (authError.getAuthorizationError() == BridgeAuthorizationErrorCode.DRIVER_WRONG_CONTRACT_NUMBER ||
                authError.getAuthorizationError() == BridgeAuthorizationErrorCode.DRIVER_WRONG_PASSWORD ||
                authError.getAuthorizationError() == BridgeAuthorizationErrorCode.WRONG_PHONE_FORMAT);
    }

    /**
     * loadState runs before anything else, so the service's region name, retry count, state code
     * and city key must already be readable here.
     */
    BridgeOrderStorage(BridgeAbstractService service) {
        this.service = service;
        loadState();
    }

    /**
     * A marker int of 1 means a JSON order follows. Any other value yields null without reading
     * further.
     */
    private static BridgeOrder readOrder(PacketReader reader) throws Exception {
        BridgeOrder order = null;
        if (reader.readInt() == 1) {
            order = new Gson().fromJson(reader.readMappedString(), BridgeOrder.class);
        }
        return order;
    }

    /**
     * Mirror of readOrder: writes 0 for no order, or 1 followed by the order as JSON.
     */
    private static void writeOrder(CompressingDataOutput output, BridgeOrder order ) throws Exception {
        if (order == null) {
            output.writeInt(0);
        } else {
            output.writeInt(1);
            output.writeMappedString(new Gson().toJson(order));
        }
    }

    /**
     * Data saved under any other version is ignored, leaving orderEnabled false and order null as
     * initialized.
     */
    private synchronized void readState(PacketReader reader) throws Exception {
        int version = reader.readInt();
        switch (version) {
            case STATE_VERSION:   //текущая версия
                orderEnabled = reader.readBoolean();
                order = readOrder(reader);
                break;
            default:
                return;
        }
    }

    public static boolean isWrongContractNumber(String connectionState, BridgeAuthError authError){
        return connectionState != null && connectionState.equals("NO_AUTHORIZATION") &&
                authError != null &&
                authError.getAuthorizationError() == BridgeAuthorizationErrorCode.DRIVER_WRONG_CONTRACT_NUMBER;
    }

    /**
     * The field order must match readState. Changing the layout needs a new STATE_VERSION, or old
     * data would be read with the wrong layout.
     */
    private synchronized void writeState(CompressingDataOutput output) throws Exception {
        output.writeInt(STATE_VERSION);
        output.writeBoolean(orderEnabled);
        writeOrder(output, order);
    }

    protected void save(){
        // The saver is built from the region name when one is set, and otherwise from retry count,
        // state code and city key. loadState builds it with the same arguments, so the two must be
        // kept in step.
        DataSaver dataSaver = TextUtils.isEmpty(service.getRegionName()) ? new CryptoDataSaver("tbridge.state", service,
                service.getRetryCount(), service.getStateCode(), service.getCityKey()) :
                new CryptoDataSaver("tbridge.state", service, service.getRegionName());

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        CompressingDataOutput output = new CompressingDataOutput(bos);

        try {
            writeState(output);
            // The output is closed before the bytes are taken so that everything it buffered has
            // reached bos.
            output.close();
            bos.close();
            dataSaver.save(bos.toByteArray());

        } catch (IOException e) {
            AppLogger.error(BridgeAbstractService.Companion.getTag(),
                    "Невозможно сохранить заказы",
                    e);
        } catch (GeneralSecurityException e){
            AppLogger.error(BridgeAbstractService.Companion.getTag(),
                    "Невозможно сохранить заказы: ошибка криптографии",
                    e);
        } catch (Exception e) {
            AppLogger.error(BridgeAbstractService.Companion.getTag(),
                    "Невозможно сохранить заказы",
                    e);
        }
    }


    boolean isClientOnBoard() {
        // The client counts as on board only when the retry count is zero and the stored order is
        // in CLIENT_IN_CAR.
        return service.getRetryCount() == 0 && order != null && order.getCurrentState() == BridgeOrderState.CLIENT_IN_CAR;
    }

    void setConnected(boolean value) {
        attached = value;
    }

    boolean isAvailable() {
        // Available when orders were enabled, or when the service exists and its retry count is
        // zero.
        return orderEnabled || (service != null && service.getRetryCount() == 0);
    }

    String getConnectionState() {
        return connectionState;
    }

    protected void loadState() {
        DataSaver dataSaver = TextUtils.isEmpty(service.getRegionName()) ?
                new CryptoDataSaver("tbridge.state", service,
                service.getRetryCount(), service.getStateCode(),
                service.getCityKey()) :
                new CryptoDataSaver("tbridge.state", service, service.getRegionName());

        try {
            byte[] data = dataSaver.load();
            // A null load, meaning nothing was saved, leaves the defaults untouched.
            if (data != null) {
                ByteArrayInputStream bis = new ByteArrayInputStream(data);
                PacketReader reader = new PacketReader(bis);
                readState(reader);
                reader.close();
                bis.close();
            }
        } catch (IOException e) {
            AppLogger.error(BridgeAbstractService.Companion.getTag(),
                    "Невозможно прочитать заказы", e);
        } catch (GeneralSecurityException e){
            AppLogger.error(BridgeAbstractService.Companion.getTag(),
                    "Невозможно прочитать заказы: ошибка криптографии", e);
        } catch (Exception e) {
            AppLogger.error(BridgeAbstractService.Companion.getTag(),
                    "Невозможно прочитать заказы", e);
        }
    }

    BridgeAuthError getAuthError() {
        return authError;
    }

    void setOrderEnabled(boolean value){
        orderEnabled = value;
        save();
    }

    boolean isOrderEnabled() {
        return orderEnabled;
    }

    boolean isConnected() {
        return attached;
    }

    /**
     * The state is set on the order before saving so the stored JSON includes it. A null order
     * clears the saved order.
     */
    synchronized void setOrderWithState(BridgeOrder op, BridgeOrderState os) {
        order = op;
        if (order != null) {
            order.setCurrentState(os);
        }
        save();
    }

    public BridgeOrder getOrder() {
        return order;
    }

    /**
     * Not persisted: connectionState starts as "CONNECTING" and authError as null for each new
     * instance.
     */
    void setConnectionStatus(String status, BridgeAuthError error) {
        connectionState = status;
        authError = error;
    }

    boolean canUse() {
        // Usable when available or not marked connected, but never while a recoverable auth error
        // holds. For example, "NO_AUTHORIZATION" with a wrong password gives false whatever the
        // other flags are.
        return (isAvailable() || !isConnected()) && !isRecoverableAuthError(connectionState, authError);
    }
}
