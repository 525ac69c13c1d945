/*
 * Shows the bridge's free orders and keeps them in step with a bridge service connection, the way
 * a driver sees them. Service callbacks (onBridgeReady, onOrdersLoaded, onOrdersFailed,
 * onCitiesSet, onDesiredCityUpdated) refresh the pre-orders button, the desired-city button and
 * the order list. The freeOrders, preOrders and excludedOrderIds lists shared by these callbacks
 * all feed updateOrdersList, which rebuilds the adapter only when the contents change. Tapping an
 * order opens OrderActivity. Its answer returns through onActivityResult to handleOrderAnswer,
 * which hides the order locally and forwards the intent to the outer or inner service, depending
 * on isBridgeMode. onCreate must bind the view fields before any update method runs, because each
 * of them dereferences those fields.
 */
package com.jaldario.taxi.bridge.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.Event;
import app.event.EventBus;
import app.event.RecreateEvent;

import com.jaldario.data.BeansKt;
import com.jaldario.data.CityData;
import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.location.GeoPoint;
import com.jaldario.location.GpsPosition;
import com.jaldario.network.responses.BridgeAddressResponse;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.IntroActivity;
import com.jaldario.taxi.activities.OrderActivity;
import com.jaldario.taxi.activities.OrdersActivity;
import com.jaldario.taxi.bridge.activities.registration.RegistrationBridgeFinishActivity;
import com.jaldario.taxi.bridge.activities.registration.RegistrationBridgeProgressActivity;
import com.jaldario.taxi.bridge.constants.BridgeInfoType;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeCity;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.data.City;
import com.jaldario.taxi.bridge.data.DesiredCity;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.bridge.services.BridgeAbstractService;
import com.jaldario.taxi.bridge.services.BridgeAuthError;
import com.jaldario.taxi.bridge.services.BridgeInnerService;
import com.jaldario.taxi.bridge.services.BridgeOrderStorage;
import com.jaldario.taxi.bridge.services.BridgeRegistrationState;
import com.jaldario.taxi.bridge.services.BridgeOuterService;
import com.jaldario.taxi.bridge.services.BridgeServiceConnection;
import com.jaldario.taxi.bridge.viewmodel.RecentCitiesViewModel;
import com.jaldario.taxi.common.OrderIdRegistry;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.program.ProgramController;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.ui.OrderAdapter;
import com.jaldario.taxi.utils.OrderItemStyler;
import com.taptaxi.terminal.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/**
 * The activity acts as its own click listener. It also receives the callbacks of the ask dialog
 * and the city picker fragments (confirm, confirmWithCheckState, onCityChosen, getCities,
 * searchAddresses, getHomeCity), so those dialogs read data and report choices through it.
 */
public class BridgeOrdersActivity extends BridgeOrdersKtActivity implements View.OnClickListener, BridgeAskDialogFragment.BridgeAskListener, CityPickerDialogFragment.CityPickerListener {
    /**
     * Dialog ids are matched in onDialogButton and request codes in onActivityResult, so equal
     * values in the two sets do not clash. ORDER_REQUEST_CODE shares its case with request 16, so
     * answers from the order screen and from the pre-orders screen are handled the same way.
     */
    private static final int EXIT_DIALOG_ID = 1;
    private static final int ORDER_REQUEST_CODE = 1000;
    private static final int BRIDGE_ENTER_DIALOG_ID = 2000;
    private static final int ABOUT_BRIDGE_DIALOG_ID = 2001;
    /**
     * Tag of the desired-city explanation dialog. confirm and confirmWithCheckState open the city
     * picker only when they receive this tag.
     */
    private static final String FIRST_TAG = "first";
    private View preOrdersWrapper;
    private View desiredPlaceWrapper;
    private View desiredWrapper;
    private View driverWrongStateRepeatWrapper;
    private View driverWrongSettingsWrapper;
    private View driverWrongContractNumberWrapper;
    private OrderAdapter adapter;
    private TextView preOrdersButton;
    private TextView desiredPlaceButton;
    private TextView bottomText;
    private TextView loadingText;
    private ProgressBar loadingProgress;
    private RecyclerView listView;
    /**
     * Scroll position of the list. It is captured before the adapter may be replaced and reapplied
     * afterwards, and it is also carried across saved instance state under "stateList".
     */
    private Parcelable listState = null;
    /**
     * Each of these two lists is replaced as a whole by onOrdersLoaded for its order type and
     * emptied by onOrdersFailed.
     */
    private final List<BridgeOrder> freeOrders = new ArrayList<>();
    private final List<BridgeOrder> preOrders = new ArrayList<>();
    /**
     * Holds order ids as strings, because every check compares against
     * String.valueOf(order.getId()). Only handleOrderAnswer adds to it and nothing here removes
     * entries, so a hidden order stays hidden for the life of this activity instance even if the
     * service lists it again.
     */
    private final List<String> excludedOrderIds = Collections.synchronizedList(new ArrayList<>());

    /**
     * Reached from the Exit button of the exit dialog and from result code 1 of request 8 (the
     * bridge menu). Unlike the dialog's Collapse button, it also stops the outer program.
     */
    private void exitApp() {
        ProgramController.stopOuter(this);
        finish();
    }

    /**
     * AppSettings is read on each call, so a recreate after a mode change chooses the layout
     * again.
     */
    private int getLayoutResIdForMode() {
        return AppSettings.isNightMode(this) ? R.layout.activity_bridge_orders : R.layout.activity_bridge_orders_day;
    }

    /**
     * Only RecreateEvent is acted on; every other event from the bus is ignored. The throws clause
     * lets this method serve directly as the body of the subscribe lambda.
     */
    private void handleEvent(Event event) throws Exception {
        if (event instanceof RecreateEvent) {
            recreate();
        }
    }

    /**
     * Passes the tapped order to OrderActivity as a BridgeOrder in the "order" extra. The answer
     * comes back under ORDER_REQUEST_CODE. The method returns null only to satisfy the Kotlin
     * Unit-returning lambda given to OrderAdapter.
     */
    private Unit openOrderScreen(DetailedOrder order) {
        BridgeOrder bridgeOrder = (BridgeOrder) order;
        Intent intent = new Intent(BridgeOrdersActivity.this, OrderActivity.class);
        intent.putExtra("order", bridgeOrder);
        intent.putExtra("order_type", DetailedOrder.OrderType.freeOrder);
        intent.putExtra("is_bridge_mode", true);
        startActivityForResult(intent, ORDER_REQUEST_CODE);
        return null;
    }

    private void handleOrderAnswer(Intent data) {
        // getByteExtra falls back to 0, so an answer intent that lacks "answer_id" is treated like
        // an answer of 0 and also hides the order.
        if (data.getByteExtra("answer_id", (byte) 0) == -3 || data.getByteExtra("answer_id", (byte) 0) == 0) {
            // When "order_id" is missing, "-1" is stored. That string only matches an order whose
            // id is -1.
            BridgeOrdersActivity.this.excludedOrderIds.add(String.valueOf(data.getIntExtra("order_id", -1)));
            BridgeOrdersActivity.this.updateOrdersList();
        }
        // setClass keeps the action and every extra and only retargets the component. The chosen
        // service therefore receives the same order id and answer that OrderActivity returned.
        if (BridgeOrdersActivity.this.isBridgeMode()) {
            data.setClass(BridgeOrdersActivity.this, BridgeOuterService.class);
            startService(data);
        } else {
            data.setClass(BridgeOrdersActivity.this, BridgeInnerService.class);
            startService(data);
        }
    }

    /**
     * The saved state is applied only when both the layout manager and the state exist. A first
     * launch with no saved bundle therefore changes nothing.
     */
    private void restoreListState() {
        boolean hasLayoutManager = listView.getLayoutManager() != null;
        if (hasLayoutManager && listState != null) {
            listView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    /**
     * The three buttons are resolved in onDialogButton. Exit stops the outer program and closes
     * the activity, Collapse only closes the activity, and Cancel falls through with no action.
     */
    private void showExitDialog() {
        DialogSpec builder = new DialogSpec();
        builder.setTitle(getString(R.string.Exit));
        builder.setMessage(getString(R.string.Are_you_sure_you_want_to_exit_question));
        builder.setIcon(R.drawable.icon);
        builder.setPositiveButton(getString(R.string.Exit));
        builder.setNeutralButton(getString(R.string.Collapse));
        builder.setNegativeButton(getString(R.string.Cancel));
        showDialog(EXIT_DIALOG_ID, builder);
    }

    private void subscribeToEvents() {
        // observeOn moves event handling to the main thread, which recreate() needs. The
        // subscription is kept in the inherited disposables.
        disposables.add(EventBus.observe().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> {
            BridgeOrdersActivity.this.handleEvent(event);
        }));
    }

    private void openIntroScreen() {
        // Leaving the bridge ends the outer program, so the start screen opens the login the
        // bridge menu chose (the taxi's) instead of these orders again.
        ProgramController.stopOuter(this);
        Intent intent = IntroActivity.createIntent(this, true);
        startActivity(intent);
        finish();
    }

    /**
     * A null choice clears the desired city. The toast then names the home city's short name, or
     * the "not defined" text when there is no home city. Only BridgeCity choices are added to the
     * recent-cities list, so other CityWrapper kinds are applied without being remembered.
     */
    private void onDesiredCityChosen(CityWrapper selectedCity) {
        String message;
        DesiredCity desiredCity;
        if (selectedCity == null) {
            City homeCity = bridgeService.getHomeCity();
            message = homeCity == null ? getString(R.string.Desired_city_isnt_defined) : homeCity.getShortCity();
            desiredCity = null;
        } else {
            message = selectedCity.getShortCity();
            desiredCity = new DesiredCity(selectedCity);
            if (selectedCity instanceof BridgeCity) {
                getOrdersViewModel().addRecentCity((BridgeCity) selectedCity);
            }
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        bridgeService.setDesiredCity(desiredCity);
    }

    /**
     * Works like updateDesiredPlace, but it takes CityData and shows its name. The button turns
     * red when the city's id differs from the view model's active city id.
     */
    private void updateDesiredPlaceFromData(CityData city) {
        boolean isTablet = getResources().getBoolean(R.bool.tablet);
        GpsPosition gps = bridgeService.getGpsPosition();
        String bridgeState = bridgeService.getConnectionStatus();
        // The button appears only when there is a GPS position and the connection status is
        // exactly "OK"; otherwise it is hidden and its text cleared. bridgeState is dereferenced
        // directly here, unlike the null checks in updateOrdersList.
        if (gps != null && bridgeState.equals("OK")) {
            desiredPlaceWrapper.setVisibility(View.VISIBLE);
            desiredPlaceButton.setText(city == null ? getString(R.string.Desired_city_isnt_defined) : (isTablet ? city.getName() : getString(R.string.desired_city, city.getName())));
            // Background choice, in order: red when a city is set and its id differs from the
            // active one; else parking_button at night; else desired_btn on a tablet and
            // parking_button_light on a phone.
            desiredPlaceWrapper.setBackgroundResource(city != null && getOrdersViewModel().getActiveCityId() != city.getId() ? R.drawable.menu_red_button : AppSettings.isNightMode(this) ? R.drawable.parking_button : (isTablet ? R.drawable.desired_btn : R.drawable.parking_button_light));
        } else {
            desiredPlaceWrapper.setVisibility(View.GONE);
            desiredPlaceButton.setText("");
        }
    }

    private void updateDesiredPlace(City desiredCity) {
        boolean isTablet = getResources().getBoolean(R.bool.tablet);
        GpsPosition gps = bridgeService.getGpsPosition();
        String bridgeState = bridgeService.getConnectionStatus();
        if (gps != null && bridgeState.equals("OK")) {
            desiredPlaceWrapper.setVisibility(View.VISIBLE);
            // A tablet shows the bare short city name, while a phone wraps it in the desired_city
            // format string.
            desiredPlaceButton.setText(desiredCity == null ? getString(R.string.Desired_city_isnt_defined) : (isTablet ? desiredCity.getShortCity() : getString(R.string.desired_city, desiredCity.getShortCity())));
            // Red marks a city that is shown while the view model reports the default as not set.
            // The other branches match updateDesiredPlaceFromData.
            desiredPlaceWrapper.setBackgroundResource(desiredCity != null && !getOrdersViewModel().isDefaultSet() ? R.drawable.menu_red_button : AppSettings.isNightMode(this) ? R.drawable.parking_button : (isTablet ? R.drawable.desired_btn : R.drawable.parking_button_light));
        } else {
            desiredPlaceWrapper.setVisibility(View.GONE);
            desiredPlaceButton.setText("");
        }
    }

    /**
     * Rebuilds the visible list from preOrders and freeOrders minus excluded ids, and replaces the
     * adapter only when the plain order contents differ from what the adapter already shows. It
     * then sets the status texts and the error buttons for the current mode, and restores the
     * scroll position captured at the start.
     */
    private void updateOrdersList() {
        boolean hasLayoutManager = listView.getLayoutManager() != null;
        if (hasLayoutManager) {
            listState = listView.getLayoutManager().onSaveInstanceState();
        }
        // With no adapter yet, currentOrders stays empty, so markOrders compares against nothing
        // and areSameOrders compares against an empty list.
        List currentOrders = new ArrayList<>();
        OrderAdapter currentAdapter = adapter;
        if (currentAdapter != null) {
            currentOrders = BeansKt.unwrapOrders(currentAdapter.getOrders());
        }
        // Taken pre-orders come first, then free orders; locally answered ids are skipped
        List<BridgeOrder> freePreLogins = new ArrayList<>();
        // freePreLogins collects the pre-orders in the taken state, which are the ones the
        // pre-orders screen leaves out (see onClick).
        for (BridgeOrder order : preOrders) {
            if (order.getCurrentState() == BridgeOrderState.RESERVATION_ORDER_IS_TAKEN && !excludedOrderIds.contains(String.valueOf(order.getId()))) {
                freePreLogins.add(order);
            }
        }
        // Each group is sorted separately with the same comparator (registry ids and desired
        // point), so taken pre-orders stay above free orders whatever the comparator decides.
        Collections.sort(freePreLogins, new OrderItemStyler.BridgeOrderComparator(OrderIdRegistry.ids, bridgeService.getDesiredPoint()));
        // orders receives the marked entries for the adapter, while rawOrders keeps the plain
        // BridgeOrder objects in the same order. The change check therefore compares unwrapped
        // orders on both sides.
        List orders = new ArrayList<>(BeansKt.markOrders(freePreLogins, currentOrders));
        List<BridgeOrder> rawOrders = new ArrayList<>(freePreLogins);
        List<BridgeOrder> preLogins = new ArrayList<>();
        for (BridgeOrder order : freeOrders) {
            if (!excludedOrderIds.contains(String.valueOf(order.getId()))) {
                preLogins.add(order);
            }
        }
        Collections.sort(preLogins, new OrderItemStyler.BridgeOrderComparator(OrderIdRegistry.ids, bridgeService.getDesiredPoint()));
        orders.addAll(BeansKt.markOrders(preLogins, currentOrders));
        rawOrders.addAll(preLogins);
        // Keeping the old adapter when nothing changed avoids rebinding on every refresh. When the
        // adapter is replaced, listState captured above puts the scroll back at the end of the
        // method.
        if (!BeansKt.areSameOrders(rawOrders, currentOrders)) {
            adapter = new OrderAdapter(orders, false, textScale, DetailedOrder.OrderType.freeOrder, AppSettings.isNightMode(this), isBridgeMode(), orderSelected -> BridgeOrdersActivity.this.openOrderScreen(orderSelected));
            listView.setAdapter(adapter);
        }
        // The bottom text is always emptied here; the branches below only decide its visibility.
        bottomText.setText("");
        if (isBridgeMode()) {
            bottomText.setText("");
            String bridgeState = bridgeService.getConnectionStatus();
            BridgeAuthError bridgeAuthError = bridgeService.getAuthError();
            // The bottom text is visible only when the status is "OK" and the outer service's
            // getCurrentHomeStatusEnd() is zero or more. The inner branch makes the same test with
            // getHomeOrdersLimit().
            int bottomTextState = (bridgeState == null || !bridgeState.equals("OK")) ? View.GONE : (BridgeOuterService.Companion.getCurrentHomeStatusEnd() >= 0 ? View.VISIBLE : View.GONE);
            bottomText.setVisibility(bottomTextState);
            String statusText = BridgeAbstractService.Companion.getStatusMessage(this, bridgeState, bridgeAuthError, false, false);
            loadingText.setText(statusText);
            // The repeat-registration button needs the status "NO_AUTHORIZATION" and an auth error
            // whose registration state is REPEAT. A null error leaves it hidden.
            boolean contractRepeat = bridgeState != null && bridgeState.equals("NO_AUTHORIZATION") && bridgeAuthError != null && bridgeAuthError.getRegistrationState() == BridgeRegistrationState.REPEAT;
            driverWrongStateRepeatWrapper.setVisibility(contractRepeat ? View.VISIBLE : View.GONE);
            boolean showWrongSettings = BridgeOrderStorage.isRecoverableAuthError(bridgeState, bridgeAuthError);
            driverWrongSettingsWrapper.setVisibility(showWrongSettings ? View.VISIBLE : View.GONE);
            boolean showWrongContract = BridgeOrderStorage.isWrongContractNumber(bridgeState, bridgeAuthError);
            driverWrongContractNumberWrapper.setVisibility(showWrongContract ? View.VISIBLE : View.GONE);
            // With no rows, the status message stands in for the list. The spinner shows only
            // while the status is "OK", meaning connected with nothing listed yet. For example,
            // "OK" with zero orders shows the text and the spinner, while "NO_AUTHORIZATION" shows
            // the text alone.
            if (orders.isEmpty()) {
                loadingText.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(bridgeState == null || !bridgeState.equals("OK") ? View.GONE : View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                loadingText.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        } else {
            // In inner mode the three registration and settings buttons are always hidden,
            // whatever the auth error.
            bottomText.setText("");
            String bridgeState = bridgeService.getConnectionStatus();
            BridgeAuthError bridgeAuthError = bridgeService.getAuthError();
            int bottomTextState = bridgeState == null || !bridgeState.equals("OK") ? View.GONE : (BridgeInnerService.Companion.getHomeOrdersLimit() >= 0 ? View.VISIBLE : View.GONE);
            bottomText.setVisibility(bottomTextState);
            String statusText = BridgeAbstractService.Companion.getStatusMessage(this, bridgeState, bridgeAuthError, false, false);
            loadingText.setText(statusText);
            driverWrongStateRepeatWrapper.setVisibility(View.GONE);
            driverWrongSettingsWrapper.setVisibility(View.GONE);
            driverWrongContractNumberWrapper.setVisibility(View.GONE);
            if (orders.isEmpty()) {
                loadingText.setVisibility(View.VISIBLE);
                loadingProgress.setVisibility(bridgeState == null || !bridgeState.equals("OK") ? View.GONE : View.VISIBLE);
                listView.setVisibility(View.GONE);
            } else {
                loadingText.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }
        }
        // Done after the possible adapter swap, because a new adapter starts at the top.
        if (listState != null && listView.getLayoutManager() != null) {
            listView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    /**
     * With a city name "X" and a pending count of 3, the title becomes the Preliminary_orders text
     * followed by " - X (3)". A count of 0 or less drops the bracket, and with no city name only
     * the resource text remains. Any exception is printed and leaves the button as it was.
     */
    private void updatePreOrdersTitle() {
        try {
            if (isBridgeMode()) {
                String preOrdersTitle = getString(R.string.Preliminary_orders);
                if (bridgeService.hasCityName()) {
                    preOrdersTitle = preOrdersTitle + " - " + bridgeService.getCityName();
                    int pendingCount = bridgeService.getPendingCount();
                    if (pendingCount > 0) {
                        preOrdersTitle = preOrdersTitle + " (" + pendingCount + ")";
                    }
                }
                preOrdersButton.setText(preOrdersTitle);
                String bridgeState = bridgeService.getConnectionStatus();
                // The pre-orders button is shown only while the connection status is exactly "OK".
                preOrdersWrapper.setVisibility(!bridgeState.equals("OK") ? View.GONE : View.VISIBLE);
            } else {
                String preOrdersTitle = getString(R.string.Preliminary_orders);
                if (bridgeService.hasCityName()) {
                    preOrdersTitle = preOrdersTitle + " - " + bridgeService.getCityName();
                    int pendingCount = bridgeService.getPendingCount();
                    if (pendingCount > 0) {
                        preOrdersTitle = preOrdersTitle + " (" + pendingCount + ")";
                    }
                }
                preOrdersButton.setText(preOrdersTitle);
                String bridgeState = bridgeService.getConnectionStatus();
                preOrdersWrapper.setVisibility(!bridgeState.equals("OK") ? View.GONE : View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBridgeReady() {
        // The three views are refreshed before the bridge is started, so they reflect the state at
        // connection time.
        updatePreOrdersTitle();
        updateDesiredPlace(bridgeService.getCity());
        updateOrdersList();
        // Order taking is turned on only once a city name is known.
        if (isBridgeMode()) {
            if (bridgeService.hasCityName()) {
                bridgeService.startBridge();
            }
            DesiredCity desiredCity = bridgeService.getDesiredCity();
            // No desired city counts as id 0. When the bridge is active and that id differs from
            // the view model's active city id, a login action is sent to the outer service,
            // together with a reconnecting toast.
            int currentCityId = desiredCity == null ? 0 : desiredCity.getId();
            if (getOrdersViewModel().isBridgeActive() && getOrdersViewModel().getActiveCityId() != currentCityId) {
                log("probably registered; need to reconnect");
                Intent intent = new Intent(this, BridgeOuterService.class);
                intent.setAction(BridgeOuterService.Companion.getActionLogin());
                startService(intent);
                Toast.makeText(this, R.string.Reconnecting_to_server, Toast.LENGTH_LONG).show();
            }
        } else {
            if (bridgeService.hasCityName()) {
                bridgeService.startBridge();
            } else {
                // Without a city name, inner mode asks first. onDialogButton starts the bridge
                // service on the positive button and closes the activity on any other button.
                showQuestionDialog(BRIDGE_ENTER_DIALOG_ID, getString(R.string.Bridge_enter_question), getString(R.string.Bridge_enter_text));
            }
        }
    }

    @Override
    protected void onDesiredCityUpdated(DesiredCity desiredCity, HomeCity homeCity, boolean isSuccess) {
        City currentCity = bridgeService.getCity();
        updateDesiredPlace(currentCity);
    }

    @Override
    protected void onOrdersFailed() {
        updatePreOrdersTitle();
        updateDesiredPlace(bridgeService.getCity());
        // Both lists are emptied, so the list gives way to the status message and the spinner
        // instead of stale orders.
        freeOrders.clear();
        preOrders.clear();
        updateOrdersList();
    }

    @Override
    public void onOrdersLoaded(BridgeOrder[] orders, DetailedOrder.OrderType orderType) {
        updatePreOrdersTitle();
        updateDesiredPlace(bridgeService.getCity());
        // Only the list for the delivered type is replaced, and the array's elements are copied
        // into it. Any other order type matches no case and leaves both lists unchanged.
        switch (orderType) {
            case freeOrder:
                freeOrders.clear();
                Collections.addAll(freeOrders, orders);
                updateOrdersList();
                break;
            case preOrder:
                preOrders.clear();
                Collections.addAll(preOrders, orders);
                updateOrdersList();
                break;
        }
    }

    @Override
    protected void onCitiesSet(DesiredCity desiredCity, HomeCity homeCity, boolean isSuccess) {
        // On failure only the generic error toast is shown and the desired-place button keeps its
        // previous look.
        if (isSuccess) {
            City currentCity = bridgeService.getCity();
            updateDesiredPlace(currentCity);
        } else {
            Toast.makeText(BridgeOrdersActivity.this, R.string.Error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutResIdForMode();
    }

    public void showBridgeAskDialog(String tag, String message, BridgeInfoType infoType, Bundle params) {
        // The dialog receives the device's language code from the default locale together with the
        // message, info type and params.
        showFragmentDialog(
                BridgeAskDialogFragment.class,
                BridgeAskDialogFragment.newInstanceWithoutCheckBox(
                        tag,
                        message,
                        infoType,
                        Locale.getDefault().getLanguage(),
                        params
                )
        );
    }

    /**
     * Same as showBridgeAskDialog, but the dialog also shows a checkbox whose starting value is
     * valueWithCheckbox. onClick passes true for it.
     */
    public void showBridgeAskDialogWithCheckbox(String tag, String message, BridgeInfoType infoType, Bundle params, boolean valueWithCheckbox) {
        showFragmentDialog(
                BridgeAskDialogFragment.class,
                BridgeAskDialogFragment.newInstance(
                        tag,
                        message,
                        infoType,
                        Locale.getDefault().getLanguage(),
                        params,
                        valueWithCheckbox
                )
        );
    }

    /**
     * The picker reports its choice back through onCityChosen.
     */
    public void showCityPicker(GeoPoint currentPoint) {
        showFragmentDialog(CityPickerDialogFragment.class, CityPickerDialogFragment.newInstance(currentPoint));
    }

    @Override
    protected boolean isBridgeMode() {
        // The view model is read on every call, and this value decides in each method whether the
        // outer (bridge) or inner path runs.
        return getOrdersViewModel().isBridgeActive();
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onCityChosen(CityWrapper selectedCity) {
        onDesiredCityChosen(selectedCity);
    }

    @Override
    public HomeCity getHomeCity() {
        return bridgeService.getHomeCity();
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    public void confirmWithCheckState(String tag, Bundle params, boolean dontShowValue) {
        // The checkbox value is saved under ".desired.place.dialog". onClick checks for that key
        // to decide whether to skip this explanation and open the picker at once.
        if (tag.equals(FIRST_TAG)) {
            getOrdersViewModel().saveFlag(".desired.place.dialog", dontShowValue);
            showCityPicker(bridgeService.getDesiredPoint());
        }
    }

    @Override
    public void searchAddresses(String query, RecentCitiesViewModel.ResultCallback<BridgeAddressResponse> callback) {
        // Passes the picker's address search straight to the view model; the callback receives the
        // results from there.
        getOrdersViewModel().searchAddresses(query, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 8 comes from the bridge menu opened in onClick. Result 1 exits the app and
            // result 22 returns to the intro screen.
            case 8:
                if (resultCode == 1) {
                    exitApp();
                }
                if (resultCode == 22) {
                    openIntroScreen();
                }
                break;
            // Request 16 comes from the pre-orders screen and shares the answer handling with the
            // order screen. handleOrderAnswer runs only for RESULT_OK.
            case 16:
            case ORDER_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    handleOrderAnswer(data);
                }
                break;
            case 27:
                if (resultCode == RESULT_OK) {
                    // The registered flag is cleared before the finish screen opens, and the
                    // progress screen's result extras are passed on to it under request 28.
                    AppSettings.setBridgeRegistered(false);
                    Intent intent = new Intent(BridgeOrdersActivity.this, RegistrationBridgeFinishActivity.class);
                    intent.putExtras(data);
                    startActivityForResult(intent, 28);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both desired-place views lead here. Until the ".desired.place.dialog" key exists,
            // the explanation dialog with a checkbox appears under FIRST_TAG; afterwards the
            // picker opens directly. Both mode branches behave the same way.
            case R.id.desired_wrapper:
            case R.id.buttonDesiredPlace:
                if (isBridgeMode()) {
                    if (getOrdersViewModel().isKeyPresent(".desired.place.dialog")) {
                        showCityPicker(bridgeService.getDesiredPoint());
                    } else {
                        showBridgeAskDialogWithCheckbox(
                                FIRST_TAG,
                                getString(R.string.desired_cities_about),
                                null,
                                null,
                                true
                        );
                    }
                } else if (getOrdersViewModel().isKeyPresent(".desired.place.dialog")) {
                    showCityPicker(bridgeService.getDesiredPoint());
                } else {
                    showBridgeAskDialogWithCheckbox(
                            FIRST_TAG,
                            getString(R.string.desired_cities_about),
                            null,
                            null,
                            true
                    );
                }
                break;
            case R.id.buttonPreOrders:
                Intent intent = new Intent(this, OrdersActivity.class);
                intent.putExtra("order_type", DetailedOrder.OrderType.preOrder);
                intent.putExtra("is_bridge_mode", true);
                // The pre-orders screen receives only pre-orders that are not in the taken state,
                // since taken ones are already shown in this list.
                List<DetailedOrder> orders = new ArrayList<>();
                for (BridgeOrder order : preOrders) {
                    if (order.getCurrentState() != BridgeOrderState.RESERVATION_ORDER_IS_TAKEN) {
                        orders.add(order);
                    }
                }
                // The cast selects the Serializable overload of putExtra for the DetailedOrder
                // array.
                intent.putExtra("orders", (Serializable) orders.toArray(new DetailedOrder[orders.size()]));
                startActivityForResult(intent, 16);
                break;
            case R.id.buttonAboutBridge:
                // In bridge mode this button, labelled Menu in onCreate, opens the bridge menu
                // under request 8. Otherwise it shows a plain informational dialog.
                if (isBridgeMode()) {
                    Intent menu = new Intent(this, MainMenuBridgeActivity.class);
                    startActivityForResult(menu, 8);
                } else {
                    showDialog(
                            ABOUT_BRIDGE_DIALOG_ID,
                            getString(R.string.About_bridge),
                            getString(R.string.About_bridge_text)
                    );
                }
                break;
            case R.id.buttonDriverWrongStateRepeat:
                // Both registration routes use request 27, so their results go through the same
                // case in onActivityResult. The contract-number route also sets
                // EXTRA_IGNORE_CONFIG.
                Intent keys = new Intent(this, RegistrationBridgeProgressActivity.class);
                startActivityForResult(keys, 27);
                break;
            case R.id.buttonDriverWrongSettings:
                // The request code is also sent as the "request_code" extra of AuthBridgeActivity.
                startActivityForResult(
                        new Intent(this, AuthBridgeActivity.class).putExtra("request_code", 2026),
                        2026
                );
                break;
            case R.id.buttonDriverWrongContractNumber:
                Intent intent2 = new Intent(this, RegistrationBridgeProgressActivity.class);
                intent2.putExtra("RegistrationProgressActivity.EXTRA_IGNORE_CONFIG", true);
                startActivityForResult(intent2, 27);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The counter reset and the canceled result are set first. Nothing in this class sets any
        // other result, so a caller of this activity always receives RESULT_CANCELED.
        super.onCreate(savedInstanceState);
        getOrdersViewModel().resetCounter();
        setResult(RESULT_CANCELED);
        // In bridge mode there is no back arrow, and the back key opens the exit dialog (see
        // onKeyDown).
        if (isBridgeMode()) {
            hideActionBarBack();
        } else {
            setHomeAsUpIcon(null);
        }
        setActionBarTitle(getString(R.string.Bridge_free_orders_title));
        TextView wrongStateButton = findViewById(R.id.buttonDriverWrongStateRepeat);
        driverWrongStateRepeatWrapper = findViewById(R.id.wrapperDriverWrongStateRepeat);
        wrongStateButton.setOnClickListener(this);
        driverWrongStateRepeatWrapper.setVisibility(View.GONE);
        TextView wrongSettingsButton = findViewById(R.id.buttonDriverWrongSettings);
        driverWrongSettingsWrapper = findViewById(R.id.wrapperDriverWrongSettings);
        wrongSettingsButton.setOnClickListener(this);
        driverWrongSettingsWrapper.setVisibility(View.GONE);
        TextView wrongContractButton = findViewById(R.id.buttonDriverWrongContractNumber);
        driverWrongContractNumberWrapper = findViewById(R.id.wrapperDriverWrongContractNumber);
        wrongContractButton.setOnClickListener(this);
        driverWrongContractNumberWrapper.setVisibility(View.GONE);
        preOrdersWrapper = findViewById(R.id.wrapperPreOrders);
        desiredPlaceWrapper = findViewById(R.id.wrapperDesiredPlace);
        preOrdersWrapper = findViewById(R.id.wrapperPreOrders);
        loadingText = findViewById(R.id.loadingText);
        loadingProgress = findViewById(R.id.loadingProgress);
        listView = findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        preOrdersButton = findViewById(R.id.buttonPreOrders);
        preOrdersButton.setOnClickListener(this);
        TextView aboutBridgeButton = findViewById(R.id.buttonAboutBridge);
        if (isBridgeMode()) {
            aboutBridgeButton.setText(R.string.Menu);
        }
        aboutBridgeButton.setOnClickListener(this);
        desiredPlaceButton = findViewById(R.id.buttonDesiredPlace);
        desiredPlaceButton.setOnClickListener(this);
        desiredWrapper = findViewById(R.id.desired_wrapper);
        // The desired_wrapper view may be missing from the inflated layout, hence the null check
        // before attaching the listener.
        if (desiredWrapper != null) {
            desiredWrapper.setOnClickListener(this);
        }
        bottomText = findViewById(R.id.bottomText);
        // The first refresh runs only after every view field has been bound, because each update
        // method dereferences them.
        updatePreOrdersTitle();
        City desiredCity = bridgeService.getCity();
        updateDesiredPlace(desiredCity);
        updateOrdersList();
        // Day mode recolours the system bars and toolbar with the primary_day colour; night mode
        // keeps the defaults.
        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
        // The event subscription is made last, so a RecreateEvent cannot reach an activity whose
        // views are not yet set up.
        subscribeToEvents();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only in bridge mode is back consumed to show the exit dialog. Otherwise the key gets the
        // default handling.
        if (isBridgeMode() && keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same "stateList" key that onSaveInstanceState writes, then applies it at once.
        listState = savedInstanceState.getParcelable("stateList");
        restoreListState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        getOrdersViewModel().markOnboarded();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The scroll state is stored in the field as well as the bundle, so a later
        // updateOrdersList can also reuse it.
        if (listView.getLayoutManager() != null) {
            listState = listView.getLayoutManager().onSaveInstanceState();
            outState.putParcelable("stateList", listState);
        }
    }

    @Override
    public void confirm(String tag, Bundle params) {
        // Reached when the explanation dialog is confirmed without a checkbox state; like
        // confirmWithCheckState, it opens the picker, but it saves no flag.
        if (tag.equals(FIRST_TAG)) {
            showCityPicker(bridgeService.getDesiredPoint());
        }
    }

    @Override
    public BridgeServiceConnection getBridgeService() {
        return bridgeService;
    }

    @Override
    public List<BridgeCity> getCities() {
        // The picker's list of cities comes from the view model's recent cities, which
        // onDesiredCityChosen extends with each BridgeCity chosen.
        return getOrdersViewModel().getRecentCities();
    }

    @Override
    public void onDialogButton(int dialogId, DialogInterface dialog, DialogSpec builder, int which) {
        switch (dialogId) {
            case EXIT_DIALOG_ID:
                // Collapse only closes this screen and leaves the outer program running, while
                // Exit also stops it through exitApp.
                if (which == DialogInterface.BUTTON_NEUTRAL) {
                    finish();
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    exitApp();
                }
                break;
            case BRIDGE_ENTER_DIALOG_ID:
                // Any button other than the positive one closes the activity, so declining the
                // bridge leaves this screen.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    startBridgeService();
                } else {
                    finish();
                }
                break;
        }
    }
}
