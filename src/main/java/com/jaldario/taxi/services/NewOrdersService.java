/*
 * Fills in the hooks of NewOrdersServiceBase: opening the screen for incoming orders, posting the
 * foreground notification, choosing the answer action and sending answers on. Whether
 * BridgeOuterService is running decides the notification spec, the answer action and, in bridge
 * mode, which bridge service gets the answer. Outside bridge mode, answers go to NetworkService.
 */
package com.jaldario.taxi.services;

import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.jaldario.taxi.activities.OrderActivity;
import com.jaldario.taxi.activities.OrdersActivity;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.BuildInfo;
import com.jaldario.taxi.bridge.services.BridgeInnerService;
import com.jaldario.taxi.bridge.services.BridgeOuterService;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.utils.NotificationHelper;
import com.taptaxi.terminal.R;

public class NewOrdersService extends NewOrdersServiceBase {

    @Override
    protected void showOrdersForm(boolean is_bridge_mode, boolean is_taximeter_on, DetailedOrder[] orders) {

        try {
            Intent intentOrders;

            // With one order, or with the taximeter on, only orders[0] goes to OrderActivity. If
            // the array is empty, orders[0] throws, the catch below swallows it, and no screen
            // opens.
            if(orders.length == 1 || is_taximeter_on) {
                intentOrders = new Intent(this, OrderActivity.class);
                intentOrders.putExtra("order",orders[0]);
                intentOrders.putExtra("order_type", DetailedOrder.OrderType.newOrder);
                intentOrders.putExtra("is_taximeter_on", is_taximeter_on);
            }else{
                intentOrders = new Intent(this, OrdersActivity.class);
                intentOrders.putExtra("orders",orders);
                intentOrders.putExtra("order_type",DetailedOrder.OrderType.newOrder);
            }

            intentOrders.putExtra("is_bridge_mode", is_bridge_mode);

            // NEW_TASK is needed to start an activity from a service. CLEAR_TOP reuses a running
            // instance of the target and finishes the activities above it.
            intentOrders.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentOrders.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intentOrders);
        }
        catch (Exception ignored){

        }
    }

    @Override
    protected void onNewOrdersStarted() {
        // Tapping the notification opens the bridge content intent while BridgeOuterService is
        // running, and the taxi content intent otherwise.
        NotificationCompat.Builder notificationBuilderActual = NotificationHelper.buildNotification(this,
                getString(R.string.New_orders_was_received),
                getString(R.string.Display_of_new_orders),
                getString(R.string.You_must_answer_something),
                "icon",
                0,
                (BridgeOuterService.Companion.isStarted() ? AppSettings.BRIDGE_NOTIFICATION_SPEC : AppSettings.TAXI_NOTIFICATION_SPEC).getContentIntent(this),
                2
        );
        // If the service cannot enter the foreground, it stops itself.
        try {
            startForeground(377, notificationBuilderActual.build());
        }catch (Exception e){

            stopSelf();
        }
    }
    @Override
    protected String getAnswerAction() {
        // While BridgeOuterService is running, its order-answer action replaces the base one.
        return BridgeOuterService.Companion.isStarted() ? BridgeOuterService.Companion.getActionOrderAnswer() : super.getAnswerAction();
    }

    @Override
    protected String getActiveScreenName() {
        return BuildInfo.APPLICATION_ID;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    protected void onSendAnswer(boolean is_bridge_mode, Intent answer) {

        if(is_bridge_mode) {

            // Copies the answer so that setClass does not change the caller's intent.
            Intent intent = new Intent(answer);

            if (BridgeOuterService.Companion.isStarted()) {
                intent.setClass(this, BridgeOuterService.class);
            }else {
                intent.setClass(this, BridgeInnerService.class);
            }
            startService(intent);
        }else{
            // Outside bridge mode the answer is handed to the NetworkService instance.
            NetworkService.getInstance().processOrderResult(answer);
        }

    }
}
