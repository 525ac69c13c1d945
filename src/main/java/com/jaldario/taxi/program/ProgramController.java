/*
 * Static lifecycle switches for the app's background services. Two volatile flags, visible across
 * threads, record whether the full mode and the bridge mode are stopped. startFull and startBasic
 * clear their flag, log a start line with the device id, SDK level and app version, prune old logs
 * and photos and reopen the logger; startFull also resets TaxiChecker. stopAll stops the network,
 * taximeter, new-orders and inner bridge services, while stopOuter stops the new-orders and outer
 * bridge services. Both stop paths flush and reopen the log and clear the shared order id
 * registry.
 */
package com.jaldario.taxi.program;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.repository.SystemHelper;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.services.BridgeInnerService;
import com.jaldario.taxi.bridge.services.BridgeOuterService;
import com.jaldario.taxi.common.OrderIdRegistry;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.services.NewOrdersService;
import com.jaldario.taxi.services.TaximeterService;

public class ProgramController {
    /**
     * Both flags start true, so nothing counts as running until a start method clears them.
     */
    public static volatile boolean fullyStopped = true;
    public static volatile boolean bridgeStopped = true;

    public static final String TAG = "Taxi";

    public static void stopAll(Context context, boolean restartOnly) {
        context.stopService(new Intent(context, NetworkService.class));
        context.stopService(new Intent(context, TaximeterService.class));
        context.stopService(new Intent(context, NewOrdersService.class));
        context.stopService(new Intent(context, BridgeInnerService.class));
        fullyStopped = true;
        // Flushes pending log output before old logs are deleted, then reopens the logger so later
        // messages are still written.
        AppLogger.flush();
        AppSettings.deleteOldLogsAndPhotos(context);
        AppLogger.open(context);
        // Drops remembered order ids so the next session starts with an empty registry.
        OrderIdRegistry.ids.clear();
    }

    public static void startBasic(Context context, SystemHelper systemHelper) {
        bridgeStopped = false;
        AppLogger.info("Программа запущена" +
                " deviceImei = " + systemHelper.getDeviceImei() +
                " AndroidSDK = " + Build.VERSION.SDK_INT +
                " version = " + systemHelper.getVersion()
        );
        AppSettings.deleteOldLogsAndPhotos(context);
        AppLogger.open(context);
    }

    public static void startFull(Context context, SystemHelper systemHelper) {
        fullyStopped = false;
        AppLogger.info("Программа запущена" +
                " deviceImei = " + systemHelper.getDeviceImei() +
                " AndroidSDK = " + Build.VERSION.SDK_INT +
                " version = " + systemHelper.getVersion()
        );
        AppSettings.deleteOldLogsAndPhotos(context);
        AppLogger.open(context);
        // Puts the shift check back to undecided, so TaxiChecker reevaluates it after a full
        // start.
        TaxiChecker.reset();
    }

    public static void stopOuter(Context context) {
        context.stopService(new Intent(context, NewOrdersService.class));
        // NewOrdersService is stopped here and in stopAll, so either stop path ends it.
        context.stopService(new Intent(context, BridgeOuterService.class));
        bridgeStopped = true;
        AppLogger.flush();
        AppLogger.open(context);
        OrderIdRegistry.ids.clear();
    }
}
