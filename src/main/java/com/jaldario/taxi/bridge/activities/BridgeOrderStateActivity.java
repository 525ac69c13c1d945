/*
 * Shows one order's current state and a row of action buttons. The buttons' visibility, labels,
 * click handlers and colours come from the actions of an OrderStateView built for that state, and
 * are refreshed once a second while the screen is resumed. Order data arrives as a bundle holding
 * an "order_state" and an "order", taken from the launching intent, the saved instance state, or
 * openOrderStateActivity. applyOrderData stores both, rebuilds the state view when the state
 * changes, drives the telemetry recorder, and rebinds views and buttons. A pre-order header is
 * kept current from the bridge service's callbacks, and tapping it opens OrdersActivity; an OK
 * result from that screen is forwarded to the outer or inner bridge service.
 */
package com.jaldario.taxi.bridge.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.OrdersActivity;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.services.BridgeInnerService;
import com.jaldario.taxi.bridge.services.BridgeOuterService;
import com.jaldario.taxi.bridge.states.OrderStateView;
import com.jaldario.taxi.bridge.states.actions.BridgeAction;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.ui.OrderInfoRow;
import com.jaldario.taxi.utils.UiUtils;
import com.jaldario.taxi.utils.intents.IntentItem;
import com.jaldario.utils.RVSUtilsKt;
import com.spark.roadvibe.lib.TelemetryRecorder;
import com.taptaxi.terminal.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The activity is its own click listener, but only the pre-orders label is registered with it (in
 * onCreate), so onClick handles just that id.
 */
public class BridgeOrderStateActivity extends BridgeOrderStateKtActivity implements View.OnClickListener {

    private View appBar;
    private View wrapperView;
    private View actionButtonBar;

    private View messageClickView;
    private View closeClickView;
    private View mapClickView;

    private TextView onMapButton;
    private TextView messagesButton;
    private TextView taximeterButton;
    private TextView notComingButton;
    private TextView closeButton;
    private TextView preOrdersButton;

    private ViewGroup messageWrapper;
    private LinearLayout taximeterWrapper;
    private LinearLayout notComingWrapper;
    private LinearLayout preOrdersWrapper;
    private ViewGroup mapWrapper;
    private ViewGroup closeWrapper;

    private OrderStateView stateView;
    private TelemetryRecorder roadVibeService;

    /**
     * Null until the first successful applyOrderData. The incoming state is compared with it to
     * decide whether the state view must be rebuilt or only given the new order.
     */
    private BridgeOrderState orderState;
    private BridgeOrder order;
    /**
     * Filled only by onOrdersLoaded for the preOrder type and emptied by onOrdersFailed; onClick
     * copies it into the intent for the order list screen.
     */
    private List<BridgeOrder> preOrders = new ArrayList<>();

    /**
     * Created in onResume and shut down and cleared in onPause, so the per-second refresh runs
     * only while the activity is in the foreground.
     */
    private ScheduledExecutorService scheduler;
    /**
     * The bundle most recently passed to applyOrderData. It is saved in onSaveInstanceState so
     * that onCreate can replay the same order and state after recreation.
     */
    private Bundle lastIntentData;

    private final static String startedNavigatorsKey = "TaximeterActivity.startedNavigators";
    /**
     * Package names of navigation apps chosen while the client is in the car. They are passed to
     * getActions so the state view can offer actions based on them, emptied when a different order
     * id arrives, and saved across recreation under the key above.
     */
    private ArrayList<String> startedNavigators = new ArrayList<>();

    private void clearClickListener(TextView button){
        button.setOnClickListener(null);
    }

    /**
     * Picks the wrapper's background from the label that bindActionButton has just written. The
     * check is a substring match against localized strings, tried in order, and the first match
     * wins; a label matching none keeps the day or night default. A disabled action then overrides
     * whatever was chosen.
     */
    private void styleActionButton(ViewGroup wrapper, boolean isEnabled){
        TextView text = (TextView) wrapper.getChildAt(0);

        if (text != null){

            int background;
            boolean isNightMode = AppSettings.isNightMode(this);

            if (isNightMode){
                background = R.drawable.parking_button;
            } else {
                background = R.drawable.parking_button_light;
            }

            // Because a timer label is built as title plus a newline plus the timer, a substring
            // match still finds the title. For example, "Arrived" followed by a timer line still
            // selects next_button.
            if (text.getText().toString().contains(getString(R.string.Taximeter)) ||
                    text.getText().toString().contains(getString(R.string.Arrived)) ||
                    text.getText().toString().contains(getString(R.string.Take_order))
            ) {
                background = R.drawable.next_button;
            } else if (text.getText().toString().contains(getString(R.string.Clients_dont_come_out))) {
                background = R.drawable.hurry_button;
            } else if (text.getText().toString().contains(getString(R.string.Bridge_clients_didnt_come_out))) {
                background = R.drawable.hurry_again_button;
            } else if (text.getText().toString().contains(getString(R.string.Refuse_from_order)) ||
                    text.getText().toString().contains(getString(R.string.Clients_didnt_come_out))) {
                background = R.drawable.hurry_cancel_button;
            }

            // Disabled wins over every text match. It gives disabled_btn at night and the plain
            // light button by day.
            if (!isEnabled){
                if (isNightMode){
                    background = R.drawable.disabled_btn;
                } else {
                    background = R.drawable.parking_button_light;
                }
            }

            wrapper.setBackgroundResource(background);

            try{

                // Index 1 of getCompoundDrawables is the top drawable, the icon set by
                // setMessageButtonState or by the layout. If a label has no top icon, the
                // resulting exception is caught below, and the background already set above stays
                // in place.
                Drawable icon = text.getCompoundDrawables()[1];
                if (!isEnabled){
                    if (AppSettings.isNightMode(this)){
                        text.setTextColor(ContextCompat.getColor(this, R.color.disabled_day_text));
                        icon.setColorFilter(ContextCompat.getColor(this, R.color.disabled_day_text), PorterDuff.Mode.SRC_ATOP);
                    } else {
                        text.setTextColor(ContextCompat.getColor(this, R.color.disabled_day_text));
                        icon.setColorFilter(ContextCompat.getColor(this, R.color.disabled_day_text), PorterDuff.Mode.SRC_ATOP);
                    }
                } else {
                    // An enabled button has its tint removed, which undoes a grey filter left from
                    // an earlier disabled pass on the same drawable.
                    icon.setColorFilter(null);
                }

            } catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * Rebuilds the button row from the actions that the current state view returns for the started
     * navigators. Three slots are shared: TAXIMETER and ARRIVED use the taximeter label, CLOSE and
     * REFUSE use the close slot, and MESSAGE and TAKE use the message slot. If both actions of a
     * pair come back, the one later in the list ends up bound. The taximeter slot is shown through
     * actionButtonBar, not through its own wrapper.
     */
    private void updateActionButtons(){
        if (stateView != null){
            List<BridgeAction> actions = stateView.getActions(startedNavigators);

            // Everything is hidden and disabled first, and each returned action re-shows only its
            // own slot. An action that disappears therefore leaves its button hidden or disabled.
            // The message slot is reset here as well.
            actionButtonBar.setVisibility(View.GONE);
            closeWrapper.setVisibility(View.GONE);
            mapWrapper.setVisibility(View.GONE);
            notComingWrapper.setVisibility(View.GONE);
            messageWrapper.setVisibility(View.GONE);

            onMapButton.setEnabled(false);
            messagesButton.setEnabled(false);
            closeButton.setEnabled(false);
            if (closeClickView != null)
                closeClickView.setEnabled(false);
            if (messageClickView != null)
                messageClickView.setEnabled(false);
            taximeterButton.setEnabled(false);
            notComingButton.setEnabled(false);

            // Each action writes into its slot only. Slots with no action keep the hidden and
            // disabled state set just above.
            for (BridgeAction a : actions) {
                switch (a.getActionButton()) {
                    case CLOSE:
                        closeWrapper.setVisibility(View.VISIBLE);
                        bindActionButton(closeButton, closeClickView, closeWrapper, a);
                        break;
                    case TAXIMETER:
                        actionButtonBar.setVisibility(View.VISIBLE);
                        bindActionButton(taximeterButton, null, taximeterWrapper, a);
                        break;
                    case MESSAGE:
                        messageWrapper.setVisibility(View.VISIBLE);
                        // The message icon is set here. The wrapper background chosen here is then
                        // set again by styleActionButton when bindActionButton runs.
                        setMessageButtonState(true);
                        bindActionButton(messagesButton, messageClickView, messageWrapper, a);
                        break;
                    case MAP:
                        mapWrapper.setVisibility(View.VISIBLE);
                        bindActionButton(onMapButton, mapClickView, mapWrapper, a);
                        break;
                    case HURRY:
                        actionButtonBar.setVisibility(View.VISIBLE);
                        notComingWrapper.setVisibility(View.VISIBLE);
                        bindActionButton(notComingButton, null, notComingWrapper, a);
                        break;
                    case TAKE:
                        messageWrapper.setVisibility(View.VISIBLE);
                        // TAKE reuses the message slot but shows the check icon, marking the slot
                        // as a take-order action rather than messages.
                        setMessageButtonState(false);
                        bindActionButton(messagesButton, messageClickView, messageWrapper, a);
                        break;
                    case ARRIVED:
                        actionButtonBar.setVisibility(View.VISIBLE);
                        bindActionButton(taximeterButton, null, taximeterWrapper, a);
                        break;
                    case REFUSE:
                        closeWrapper.setVisibility(View.VISIBLE);
                        bindActionButton(closeButton, closeClickView, closeWrapper, a);
                        break;
                    default:
                        break;
                }

            }
        }
    }
    /**
     * Chooses between the night and day variants of the screen layout, and getLayoutResId hands
     * the result on.
     */
    private int resolveLayoutId() {
        boolean isNightMode = AppSettings.isNightMode(this);
        return isNightMode ? R.layout.activity_bridge_order_state : R.layout.activity_bridge_order_state_day;
    }

    /**
     * Handles a click on a separate click view. It simply runs the bound action.
     */
    private static void runActionFromButton(BridgeAction action, View button) {
        action.run();
    }

    /**
     * Handles a click on the label itself, for slots that have no separate click view. It simply
     * runs the bound action.
     */
    private static void runActionFromLabel(BridgeAction action, View label) {
        action.run();
    }

    /**
     * Runs once a second from the scheduler. Re-running updateActionButtons lets timer texts and
     * enabled flags follow the action objects. The state view is bound again to the wrapper with
     * the bridge service.
     */
    private void refreshActionState() {
        updateActionButtons();
        if (stateView != null) {
            if (isBridgeMode()) {
                stateView.bindViews(findViewById(R.id.wrapper), bridgeService);
            } else {
                stateView.bindViews(findViewById(R.id.wrapper), bridgeService);
            }
            try {
                // While the client is in the car, the app bar is hidden and the wrapper's
                // scrolling behaviour removed, so the content is not laid out against the app bar.
                // Any failure here, such as layout params that are not CoordinatorLayout params,
                // is swallowed, so the tick continues.
                appBar.setVisibility(orderState == BridgeOrderState.CLIENT_IN_CAR ? View.GONE : View.VISIBLE);
                ((CoordinatorLayout.LayoutParams) wrapperView.getLayoutParams()).setBehavior(
                        orderState == BridgeOrderState.CLIENT_IN_CAR ? null : new AppBarLayout.ScrollingViewBehavior());
                wrapperView.requestLayout();
            } catch (Exception e) {
            }
        }
    }

    private void refreshOnUiThread() {
        // The scheduler runs on its own thread, and views may only be changed on the main thread,
        // so the refresh is posted there.
        runOnUiThread(this::refreshActionState);
    }

    /**
     * Wires one slot to an action, then sets its text and colours. With a separate click view,
     * that view gets the listener and enabled flag, and the label's own listener is cleared so a
     * tap is not handled twice. Without one, the label itself is clickable.
     */
    private void bindActionButton(final TextView button, final View clickView, ViewGroup wrapper, final BridgeAction action) {
        if (action != null) {
            if (clickView != null) {
                clickView.setOnClickListener(v -> runActionFromButton(action, v));
                clickView.setEnabled(action.isEnabled());
                button.setOnClickListener(null);
            } else {
                button.setOnClickListener(v -> runActionFromLabel(action, v));
                button.setEnabled(action.isEnabled());
            }

            // HURRY and ARRIVED may carry a timer, shown on a second line. Every other action
            // shows only its title.
            if (action.getActionButton() != BridgeAction.ActionBtn.HURRY
                    && action.getActionButton() != BridgeAction.ActionBtn.ARRIVED) {
                if (action.getActionButton() == BridgeAction.ActionBtn.TAXIMETER) {
                    button.setText(getString(action.getTitleResId()));
                    // The taximeter label is white when enabled. Other labels are white at night
                    // and menu_btn by day, and disabled labels always use disabled_day_text.
                    button.setTextColor(getResources().getColor(
                            action.isEnabled() ? R.color.white : R.color.disabled_day_text));
                } else {
                    button.setText(getString(action.getTitleResId()));
                    button.setTextColor(
                            getResources().getColor(
                                    action.isEnabled() ?
                                            AppSettings.isNightMode(this) ? R.color.white : R.color.menu_btn
                                            : R.color.disabled_day_text
                            )
                    );
                }
            } else if (action.getTimerText() == null) {
                button.setText(getString(action.getTitleResId()));
                button.setTextColor(
                        ContextCompat.getColor(this, action.isEnabled() ? R.color.white : R.color.disabled_day_text));
            } else {
                // With a title "Hurry" and a timer text "01:30", the label becomes the two lines
                // "Hurry" and "01:30".
                String text = getString(action.getTitleResId()) + "\n" + action.getTimerText();
                button.setTextColor(
                        ContextCompat.getColor(this, action.isEnabled() ? R.color.white : R.color.disabled_day_text));
                button.setText(text);
            }

            // Styling must come after setText, because styleActionButton picks the background from
            // the label's current text.
            styleActionButton(wrapper, action.isEnabled());

        } else {
            // With no action the label loses its listener and is disabled. Text and background are
            // left as they were.
            clearClickListener(button);
            button.setEnabled(false);
        }
    }

    /**
     * True gives the messages icon on the dark button background, and false gives the check icon
     * on next_button, as used for TAKE.
     */
    private void setMessageButtonState(boolean hasMessages) {

        if (hasMessages) {
            messageWrapper.setBackgroundResource(R.drawable.parking_button);
            messagesButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_mess, 0, 0);
        } else {
            messageWrapper.setBackgroundResource(R.drawable.next_button);
            messagesButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_check_circle_black_24_px, 0, 0);
        }
    }

    /**
     * Re-targets the result intent, with its extras kept, to the outer service in bridge mode or
     * the inner service otherwise, and starts that service.
     */
    private void startBridgeService(Intent intent){
        if (isBridgeMode()){
            intent.setClass(this, BridgeOuterService.class);
            startService(intent);
        } else {
            intent.setClass(this, BridgeInnerService.class);
            startService(intent);
        }
    }

    /**
     * Builds the pre-order label text from the bridge service. With pre-order number 7 and a count
     * of 3, the template receives "7 (3)". With a count of 0 it receives "7", and with no
     * pre-orders it receives an empty string.
     */
    private void updateOrderHeader() {
        String preOrderStr;
        if (bridgeService.hasPreOrders()) {
            preOrderStr = String.valueOf(bridgeService.getPreOrderNumber());
            int preOrdersCount = bridgeService.getPreOrderCount();
            if (preOrdersCount > 0) {
                preOrderStr += " (" + preOrdersCount + ")";
            }
        } else {
            preOrderStr = "";
        }
        preOrdersButton.setText(getString(R.string.preliminary_order_template, preOrderStr));
        int availablePreOrders = bridgeService.getAvailablePreOrderCount();
        // The label shows only while at least one pre-order is available and the client is in the
        // car.
        preOrdersWrapper.setVisibility(availablePreOrders > 0 && orderState == BridgeOrderState.CLIENT_IN_CAR ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void openOrderStateActivity(BridgeOrderState os, BridgeOrder op) {
        Bundle data = new Bundle();
        data.putSerializable("order_state", os);
        data.putSerializable("order", op);
        lastIntentData = data;
        applyOrderData(data);

        if(isBridgeMode()){
            bridgeService.refresh();
        } else {
            bridgeService.refresh();
        }
    }

    /**
     * Applies a bundle holding "order_state" and "order". A null bundle is ignored and the screen
     * stays open. A bundle missing either value closes the screen, as does a state view that
     * cannot be created.
     */
    private void applyOrderData(Bundle data) {
        if (data == null) return;

        BridgeOrderState orderState = (BridgeOrderState) data.getSerializable("order_state");
        BridgeOrder prevOrder = this.order;
        // The field takes the new value before the null check, so a bundle without an order leaves
        // the field null as the screen finishes.
        this.order = (BridgeOrder) data.getSerializable("order");

        if (orderState != null && order != null) {
            if (prevOrder != null) {
                // The list is reset only when a different order replaces a known one. On a fresh
                // instance prevOrder is null, so navigators restored in onCreate are kept.
                if (order.getId() != prevOrder.getId()) {
                    startedNavigators = new ArrayList<>();
                }
            }
            AppLogger.debug("\u041f\u043e\u043b\u0443\u0447\u0435\u043d \u0438\u043d\u0442\u0435\u043d\u0442 orderstate=" + orderState);

            // On the first call this.orderState is null, so a state view is always created then.
            // Repeated updates in the same state only pass the new order to the existing view.
            if (!orderState.equals(this.orderState)) {
                this.orderState = orderState;
                AppLogger.debug("\u041f\u0435\u0440\u0435\u043a\u043b\u044e\u0447\u0430\u0435\u043c \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435 orderstate=" + orderState);
                stateView = OrderStateView.create(this, order, orderState, isBridgeMode());
            } else {
                if (stateView != null) {
                   stateView.updateOrder(order);
                }
            }

            // The telemetry recorder starts while the client is in the car, and is completed then
            // stopped when the order succeeds or is cancelled. Its exceptions are only logged, so
            // state handling continues.
            if ((this.orderState == BridgeOrderState.CLIENT_IN_CAR)) {
                try {
                    roadVibeService.start();
                } catch (Exception error) {
                    Timber.e("Bridge RoadVibeService exception: %s", error.toString());
                }
            } else if ((this.orderState == BridgeOrderState.ORDER_IS_SUCCESSFUL) || (this.orderState == BridgeOrderState.ORDER_IS_CANCEL)) {
                try {
                    roadVibeService.complete();
                    roadVibeService.stop();
                } catch (Exception error) {
                    Timber.e("RoadVibeService exception: %s", error.toString());
                }
            }

            // The checks are ordered so that the header, binding and buttons below all need a
            // state view and are skipped when none exists.
            if (stateView == null) {
                AppLogger.debug("current state view is null");
                finish();
                return;
            }
            updateOrderHeader();
            if (isBridgeMode()) {
                stateView.bindViews(findViewById(R.id.wrapper), bridgeService);
            } else {
                stateView.bindViews(findViewById(R.id.wrapper), bridgeService);
            }

            // Only visibility is set here; the wrapper's scrolling behaviour is adjusted on the
            // next refresh tick.
            appBar.setVisibility(this.orderState == BridgeOrderState.CLIENT_IN_CAR ? View.GONE : View.VISIBLE);
            int hintResId = stateView.getHintResId();
            // A hint id of 0 means the state has no hint, so the subtitle is cleared rather than
            // looking up resource 0.
            setSubtitle(hintResId == 0 ? "" : getString(hintResId));

            updateActionButtons();
        } else {
            finish();
        }
    }

    @Override public void refreshMessages() {
        super.refreshMessages();
    }

    /**
     * Bridge state changes only affect the pre-order header on this screen.
     */
    @Override protected void onBridgeStateUpdated() {
        updateOrderHeader();
    }

    /**
     * The header reads its numbers from the bridge service, not from preOrders, so clearing the
     * list afterwards does not change what it shows.
     */
    @Override protected void onOrdersFailed() {
        updateOrderHeader();
        preOrders.clear();
    }

    /**
     * Only preOrder results replace the cached list. Other order types are ignored apart from the
     * header refresh.
     */
    @Override protected void onOrdersLoaded(BridgeOrder[] orders, DetailedOrder.OrderType orderType) {
        switch (orderType) {
            case preOrder:
                preOrders.clear();
                Collections.addAll(preOrders, orders);
                break;
        }
        updateOrderHeader();
    }

    @Override protected int getLayoutResId() {
        return resolveLayoutId();
    }

    /**
     * Decided by the view model's outer mode. It picks the outer or inner service and is passed to
     * OrderStateView.create.
     */
    @Override protected boolean isBridgeMode() {
        return getOrderStateViewModel().isOuterMode();
    }

    /**
     * While the order's own current state is client-in-car, remembers the chosen navigator's
     * package once. A null or repeated package is skipped, and the new entry affects actions from
     * the next refresh.
     */
    @Override public void onMapSelected(IntentItem intentInfo, boolean dontShowAgain) {
        super.onMapSelected(intentInfo, dontShowAgain);

        if (order != null && order.getCurrentState() == BridgeOrderState.CLIENT_IN_CAR) {

            final String packageName = intentInfo.getPackageName();
            if (packageName != null && !startedNavigators.contains(packageName)) {
                startedNavigators.add(packageName);
            }
        }
    }

    @Override protected boolean shouldShowLogo() {
        return false;
    }

    /**
     * Reports the missing location permission through the shared handler under the "GPS" name.
     */
    @Override public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    /**
     * Request code 16 is the one used when the pre-order list is opened in onClick. Only an OK
     * result is acted on: its intent is sent to the bridge service. Other results are dropped.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 16) {
            if (resultCode == Activity.RESULT_OK) {
                startBridgeService(data);
            }
        }
    }

    /**
     * The body is empty and super is not called, so the back key does not close this screen.
     */
    @Override public void onBackPressed() {

    }

    /**
     * Opens the pre-order list with a copy of the cached pre-orders as a DetailedOrder array. The
     * flags ask for bridge mode, pre-orders only, and no order starting.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preOrders:
                Intent data = new Intent(this, OrdersActivity.class);
                data.putExtra("order_type", DetailedOrder.OrderType.preOrder);
                data.putExtra("is_bridge_mode", true);
                data.putExtra("can_start_order", false);
                List<BridgeOrder> list = new ArrayList<>();
                for (BridgeOrder order : preOrders) {
                    list.add(order);
                }
                data.putExtra("orders", (Serializable) list.toArray(new DetailedOrder[list.size()]));
                data.putExtra("only_pre_orders", true);
                startActivityForResult(data, 16);
                break;
        }
    }

    /**
     * The result defaults to cancelled. Views are looked up before any order data is applied,
     * because applyOrderData and updateActionButtons use these fields.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        hideActionBarBack();

        roadVibeService = RVSUtilsKt.createRoadVibeService(this);

        wrapperView = findViewById(R.id.wrapper);
        appBar = findViewById(R.id.app_bar);
        actionButtonBar = findViewById(R.id.main_action_btn_bar);

        onMapButton = findViewById(R.id.onMap);
        messagesButton = findViewById(R.id.messages);
        preOrdersButton = findViewById(R.id.preOrders);
        taximeterButton = findViewById(R.id.taximeter);
        notComingButton = findViewById(R.id.notComing);
        closeButton = findViewById(R.id.buttonClose);

        messageWrapper = findViewById(R.id.wrapperMsg);
        taximeterWrapper = findViewById(R.id.wrapperTaximeter);
        notComingWrapper = findViewById(R.id.wrapperNotComing);
        preOrdersWrapper = findViewById(R.id.wrapperPreOrders);
        mapWrapper = findViewById(R.id.wrapperMap);
        closeWrapper = findViewById(R.id.wrapperClose);

        closeClickView = findViewById(R.id.btnCloseClick);
        mapClickView = findViewById(R.id.btnMapClick);
        messageClickView = findViewById(R.id.btnMsgClick);

        preOrdersButton.setOnClickListener(this);

        OrderInfoRow addressRow = findViewById(R.id.address_row);
        addressRow.applyThemeBackgrounds();

        OrderInfoRow toRow = findViewById(R.id.to_row);
        toRow.applyThemeBackgrounds();


        TextView alarmInfo = findViewById(R.id.alarm_info);

        TextView fromHint = findViewById(R.id.from_hint);
        TextView whereHint = findViewById(R.id.where_hint);
        TextView taxPointsHint = findViewById(R.id.tax_points_hint);

        TextView fromData = findViewById(R.id.from_data);
        TextView whereData = findViewById(R.id.where_data);
        TextView taxPointsData = findViewById(R.id.tax_points_data);

        TextView taxCostHint = findViewById(R.id.tax_cost_hint);
        TextView taxCostValue = findViewById(R.id.tax_cost_value);
        TextView currencyName = findViewById(R.id.currency_name);

        TextView taxTimeHint = findViewById(R.id.tax_time_hint);
        TextView taxTimeValue = findViewById(R.id.tax_time_value);

        TextView taxLengthHint = findViewById(R.id.tax_length_hint);
        TextView taxLengthValue = findViewById(R.id.tax_length_value);

        // All typefaces are set in one try block. A failure on any one skips the remaining
        // typefaces but does not stop onCreate.
        try {
            fromHint.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this.getApplicationContext()));
            whereHint.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this.getApplicationContext()));
            taxPointsHint.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this.getApplicationContext()));

            taxCostHint.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this.getApplicationContext()));
            taxTimeHint.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this.getApplicationContext()));

            fromData.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this.getApplicationContext()));
            whereData.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this.getApplicationContext()));
            taxPointsData.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this.getApplicationContext()));

            taximeterButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this.getApplicationContext()));
            notComingButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this.getApplicationContext()));
            onMapButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this.getApplicationContext()));
            messagesButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this.getApplicationContext()));
            preOrdersButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this.getApplicationContext()));
            closeButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this.getApplicationContext()));

            alarmInfo.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this.getApplicationContext()));

            taxCostValue.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this.getApplicationContext()));
            currencyName.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this.getApplicationContext()));

            taxTimeValue.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this.getApplicationContext()));

            taxLengthValue.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this.getApplicationContext()));
        } catch (Exception e){

        }

        UiUtils.setSingleLineMarquee(notComingButton);
        UiUtils.setSingleLineMarquee(taximeterButton);
        UiUtils.setSingleLineMarquee(onMapButton);
        UiUtils.setSingleLineMarquee(messagesButton);
        UiUtils.setSingleLineMarquee(closeButton);
        UiUtils.setSingleLineMarquee(preOrdersButton);

        UiUtils.setSingleLineMarquee(alarmInfo);

        UiUtils.setSingleLineMarquee(fromHint);
        UiUtils.setSingleLineMarquee(whereHint);
        UiUtils.setSingleLineMarquee(taxPointsHint);

        UiUtils.setSingleLineMarquee(fromData);
        UiUtils.setSingleLineMarquee(whereData);
        UiUtils.setSingleLineMarquee(taxPointsData);

        UiUtils.setSingleLineMarquee(taxCostHint);
        UiUtils.setSingleLineMarquee(taxCostValue);
        UiUtils.setSingleLineMarquee(currencyName);

        UiUtils.setSingleLineMarquee(taxTimeHint);
        UiUtils.setSingleLineMarquee(taxTimeValue);

        UiUtils.setSingleLineMarquee(taxLengthHint);
        UiUtils.setSingleLineMarquee(taxLengthValue);

        // Navigators are restored before the bundle is replayed, and the fresh instance has no
        // previous order, so the restored list survives applyOrderData.
        if(savedInstanceState != null) {
            startedNavigators = (ArrayList) savedInstanceState.getSerializable(startedNavigatorsKey);
        }

        // A fresh start uses the launching intent's extras. A recreation uses the bundle saved
        // from lastIntentData, which may have come from openOrderStateActivity rather than the
        // intent.
        Bundle extras = (savedInstanceState == null) ? getIntent().getExtras() : savedInstanceState.getBundle("lastIntentData");

        lastIntentData = extras;
        applyOrderData(extras);

    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.order_state_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override protected void onDestroy() {
        try {
            // Same complete-then-stop sequence as at the end of an order. Errors are logged so that
            // destruction still proceeds.
            roadVibeService.complete();
            roadVibeService.stop();
        } catch (Exception error) {
            Timber.e("RoadVibeService exception: %s", error.toString());
        }
        super.onDestroy();
    }

    /**
     * The close item is consumed here without any action taken. Other items go to the base class.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.close:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * shutdownNow cancels the repeating refresh. The field is cleared because a shut-down executor
     * cannot accept new tasks, so onResume must create a fresh one.
     */
    @Override protected void onPause() {
        super.onPause();
        scheduler.shutdownNow();
        scheduler = null;
    }

    /**
     * The close item is shown only in debug builds while the client is in the car.
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.close);
        if (item != null) {
            item.setVisible(AppSettings.isDebugBuild() && orderState == BridgeOrderState.CLIENT_IN_CAR);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * The first refresh comes one second after resuming and then repeats every second until
     * onPause.
     */
    @Override protected void onResume() {
        super.onResume();
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor();
        }
        scheduler.scheduleAtFixedRate(this::refreshOnUiThread, 1, 1, TimeUnit.SECONDS);
    }

    /**
     * Stores the navigator list and the last applied bundle under the keys that onCreate reads
     * back.
     */
    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(startedNavigatorsKey, startedNavigators);
        outState.putBundle("lastIntentData", lastIntentData);
    }

}
