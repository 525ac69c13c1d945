/*
 * Shows one taxi order to a driver and turns a button press into an answer, which is returned as
 * the activity result and, for new orders, also sent to the new-orders service. onCreate reads the
 * order, its type and mode flags from the launching intent, lays out the answer buttons for that
 * mode and type, and updateOrderInfo fills the info rows; location updates and bridge state
 * updates fill them again later. Each answer button carries a byte tag that onClick copies into
 * answerCode, sometimes after a numbered confirmation dialog, and onDialogButton or the captcha
 * callback finally calls sendAnswer. For new orders, a one-second timer runs from onResume to
 * onPause, drives the countdown title and closes the screen when the time runs out.
 */
package com.jaldario.taxi.activities;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jaldario.location.GeoPoint;
import com.jaldario.location.GpsPosition;
import com.jaldario.log.AppLogger;
import com.jaldario.services.CaptchaUtilsKt;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.services.BridgeOuterService;
import com.jaldario.taxi.common.OrderIdRegistry;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.data.DetailedParking;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.data.TimeOption;
import com.jaldario.taxi.data.TimeOptions;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.services.NewOrdersService;
import com.jaldario.taxi.services.NewOrdersServiceBase;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.ui.OrderInfoRow;
import com.jaldario.taxi.ui.OrderItemContainer;
import com.jaldario.taxi.utils.OrderAddressFormatter;
import com.jaldario.taxi.utils.OrderItemStyler;
import com.jaldario.taxi.utils.OrderTextUtils;
import com.jaldario.taxi.utils.NumberFormatUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;

import timber.log.Timber;

import gps.LocationListener;

public class OrderActivity extends OrderKtActivity implements View.OnClickListener, LocationListener {

    /**
     * The sixth entry of timeButtons, assigned in onCreate. Its tag is the answer it sends; with a
     * null tag it acts only when its text is Close.
     */
    private TextView actionButton;
    private View actionButtonBar;
    private View dropButton;
    private View takeButton;
    /**
     * Created in onResume and cancelled and set to null in onPause, and only for new orders, so at
     * most one countdown timer runs at a time.
     */
    private Timer timeLeftTimer;

    /**
     * Given an arrangement number at the end of updateOrderInfo that depends on the mode and on
     * whether the order is a fix ride.
     */
    private OrderItemContainer orderItemContainer;
    private OrderInfoRow customerRow;
    private OrderInfoRow customerDistanceRow;
    private OrderInfoRow addressRow;
    private OrderInfoRow timeRow;
    private OrderInfoRow toRow;
    private OrderInfoRow thereAndBackRow;
    private OrderInfoRow pointsRow;
    private OrderInfoRow distanceRow;
    private OrderInfoRow tariffRow;
    private OrderInfoRow typeRow;
    private OrderInfoRow bonusRow;
    private OrderInfoRow rushHourRow;
    private OrderInfoRow paymentRow;
    private OrderInfoRow priceRow;
    private OrderInfoRow sourceRow;
    private OrderInfoRow createdRow;

    private OrderInfoRow commentRow;

    /**
     * The three button lines and the wrapper of the action button are shown and hidden as groups
     * by the setup methods, which also show or hide the take and drop buttons.
     */
    private View firstLine;
    private View secondLine;
    private View thirdLine;
    private View wrapperSix;

    /**
     * Read from the intent in onCreate. In bridge mode it is cast to BridgeOrder in several
     * places, so the intent must carry that subclass.
     */
    private DetailedOrder order;
    /**
     * Only ever compared with "taximeter". That value changes the button count, the time options
     * and the answer codes that sendAnswer puts into the intent.
     */
    private String orderSource;
    private DetailedOrder.OrderType orderType;
    private String answerText;
    /**
     * -128 means no answer has been chosen. onSaveInstanceState does not save that value, and
     * onRestoreInstanceState falls back to it when the key is absent.
     */
    private byte answerCode = -128;
    private boolean taximeterOn;
    /**
     * From the intent. In bridge mode, back on a new order closes the screen only when this is
     * true.
     */
    private boolean partOfManyOrders = false;
    /**
     * Together with timerWarning, decides which of the two map menu items onPrepareOptionsMenu
     * shows.
     */
    private boolean onMap = false;
    /**
     * Picks the map menu item: the showOnMapDark item while this is true, the showOnMap item
     * otherwise. updateTimeLeft keeps changing it as the countdown color changes.
     */
    private boolean timerWarning = false;
    /**
     * Set before the captcha is requested and the screen is in landscape. While it is true,
     * onConfigurationChanged skips recreate().
     */
    private boolean recreatingForOrientation = false;
    /**
     * From the intent. When false, openOrderStateActivity does nothing.
     */
    private boolean canStartOrder = true;
    /**
     * Mode flag taken from the intent. isBridgeMode() and getViewModel().isBridge() ask the view
     * model instead, and the class reads both.
     */
    private boolean bridgeMode;

    /**
     * Every program status except -1, 9 and 4 allows orders to be accepted. onCreate uses the
     * result to show or hide the button bar of a free order.
     */
    private boolean canAcceptOrders() {
        byte status = NetworkService.getInstance().getProgramStatus();
        return status != -1 && status != 9 && status != 4;
    }

    /**
     * Clearing the tag turns the button into a non-answer: onClick skips answer handling for a
     * null tag, and with empty text the Close check fails as well.
     */
    private void resetButton(TextView button) {
        button.setTag(null);
        button.setText("");
        button.setEnabled(false);
    }

    /**
     * Hides the whole third line as well as the action button's wrapper, so any other buttons on
     * that line disappear with it.
     */
    private void hideActionButton() {
        actionButton.setTag(null);
        actionButton.setEnabled(false);
        wrapperSix.setVisibility(View.GONE);
        thirdLine.setVisibility(View.GONE);
    }

    /**
     * Called from onCreate, from every location update and, in bridge mode, from every bridge
     * state update. It therefore recomputes each row's text and visibility from the current order
     * and position instead of building on earlier values.
     */
    private void updateOrderInfo() {
        // The creation time row appears only for free orders that have a non-empty order time. It
        // is hidden in every other case, in both modes.
        if (orderType == DetailedOrder.OrderType.freeOrder) {
            String time = order.getOrderTime();
            if (TextUtils.isEmpty(time)) {
                createdRow.setVisibility(View.GONE);
            } else {
                createdRow.setVisibility(View.VISIBLE);
                createdRow.setData(time);
            }
        } else {
            createdRow.setVisibility(View.GONE);
        }

        // Regular orders are read through the DetailedOrder getters. Bridge orders are cast to
        // BridgeOrder and use their own addresses, amounts and states.
        if (!bridgeMode) {
            customerDistanceRow.setVisibility(View.GONE);
            customerRow.setDataWithRating(order.getClient(), order.getClientCategoryIcon(), false,
                    order.getClientRating());
            addressRow.setData(OrderAddressFormatter.formatPickupAddress(order));
            timeRow.setData(order.getTime());
            commentRow.setData(order.getComment());
            // With no stop points only the destination is shown. With one stop point, the
            // destination and that point are shown. With two or more, the destination and the
            // first two points are shown, so with three stop points the third never appears.
            if (order.getStopPoints() == null || order.getStopPoints().isEmpty()) {
                toRow.setData(OrderAddressFormatter.formatDestinationAddress(order));
            } else {
                if (order.getStopPoints().size() > 1) {
                    toRow.setDataWithPoints(
                            OrderAddressFormatter.formatDestinationAddress(order),
                            OrderAddressFormatter.formatStopPointAddress(order.getStopPoints().get(0)),
                            OrderAddressFormatter.formatStopPointAddress(order.getStopPoints().get(1)));
                } else {
                    toRow.setDataWithPoint1(
                            OrderAddressFormatter.formatDestinationAddress(order),
                            OrderAddressFormatter.formatStopPointAddress(order.getStopPoints().get(0)));
                }
            }
            // For pre-orders the distance is measured from the device's current position to the
            // order point. Other types use the distance that comes with the order.
            if (orderType == DetailedOrder.OrderType.preOrder) {
                distanceRow.setData(OrderAddressFormatter.formatDistanceBetween(this,
                        NetworkService.getInstance().getCurrentGeoPoint(), order.getPoint()));
            } else {
                distanceRow.setData(OrderAddressFormatter.formatOrderDistance(this, order));
            }

            // The tariff is shown without '!' characters. A '!' in the raw tariff turns the row
            // yellow further down, and "***" hides the row. For example, a tariff of "Comfort!" is
            // shown as "Comfort" on a yellow row.
            String cleanedTariff = order.getTariff().replace("!", "");
            tariffRow.setData(cleanedTariff);
            if (cleanedTariff.contains("***")) {
                tariffRow.setVisibility(View.GONE);
            } else {
                tariffRow.setVisibility(View.VISIBLE);
            }
            typeRow.setData(OrderItemStyler.getOrderTypeLabel(this, order));

            // The bonus count is used twice: once to choose the plural form and once as the format
            // argument.
            if (order.getBonusBalls() > 0) {
                bonusRow.setData(getResources().getQuantityString(R.plurals.numberOfPointsYouCanGet,
                        order.getBonusBalls(), order.getBonusBalls()));
                bonusRow.setAware(OrderInfoRow.Aware.RED);
                bonusRow.setVisibility(View.VISIBLE);
            } else {
                bonusRow.setVisibility(View.GONE);
            }
            // The rush-hour minimum is formatted as a number and followed by the currency label
            // from AppSettings. The row is hidden when the minimum is zero or negative.
            if (order.getMinCostRushHour() > 0) {
                rushHourRow
                        .setData(
                                getString(
                                        R.string.rush_hour_for_order,
                                        NumberFormatUtils.formatNumber(order.getMinCostRushHour()),
                                        AppSettings.getRoubleLabel(this)));
                rushHourRow.setAware(OrderInfoRow.Aware.CHERRY);
                rushHourRow.setVisibility(View.VISIBLE);
            } else {
                rushHourRow.setVisibility(View.GONE);
            }

            if (order.isSourceApp()) {
                sourceRow.setData(getString(R.string.order_source_colon_value));
                sourceRow.setVisibility(View.VISIBLE);
            } else {
                sourceRow.setVisibility(View.GONE);
            }

            // The time row matters only for advance orders and pre-orders, so it is hidden for
            // every other order.
            timeRow.setVisibility(OrderItemStyler.isAdvanceOrder(order) || orderType == DetailedOrder.OrderType.preOrder ? View.VISIBLE : View.GONE);
            if (order.getTariff().contains("!")) {
                tariffRow.setAware(OrderInfoRow.Aware.YELLOW);
            }
            // Only payment type 2 shows the card payment row. The text and color are set even when
            // the row stays hidden.
            paymentRow.setVisibility(order.getPaymentType() == 2 ? View.VISIBLE : View.GONE);
            paymentRow.setAware(OrderInfoRow.Aware.YELLOW);
            paymentRow.setData(getString(R.string.Order_payment_type_is_by_card));

            // This runs after the bonus and rush-hour rows were set up, so when this source check
            // is true it hides them again, whatever was decided above.
            if (order.isSourceGett()) {
                rushHourRow.setVisibility(View.GONE);
                bonusRow.setVisibility(View.GONE);
            }
        } else {
            BridgeOrder bo = (BridgeOrder) order;

            Timber.tag("").d("bridge order %s", bo.toString());

            customerRow.setDataWithRating(bo.getClient(), bo.getClientCategoryIcon(), false,
                    order.getClientRating());
            // Picks the long address format with house and comment, or the shorter city and street
            // format, for both the pickup and the destination.
            boolean showFullAddress = bo.isShowFullAddress(orderType);
            GeoPoint currentPoint = isBridgeMode() ? bridgeService.getCurrentGeoPoint() : NetworkService.getInstance().getCurrentGeoPoint();
            // The distance to the terminal is given in meters and shown in kilometers with one
            // decimal in the default locale, so 2350 is shown as "2.4". When it is zero or less,
            // the text from OrderTextUtils is used instead, and the row is hidden if that text is
            // empty.
            if (bo.getDistanceToTerminal() > 0) {
                customerDistanceRow.setData(getString(R.string.distance,
                        String.format(Locale.getDefault(), "%.1f", bo.getDistanceToTerminal() / 1000.0)));
                customerDistanceRow.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(OrderTextUtils.getDistanceText(this, bo, currentPoint))) {
                    customerDistanceRow.setVisibility(View.VISIBLE);
                    customerDistanceRow.setData(OrderTextUtils.getDistanceText(this, bo, currentPoint));
                } else {
                    customerDistanceRow.setVisibility(View.GONE);
                }
            }
            addressRow.setData(showFullAddress ? bo.getBridgeAddressFrom().getLongCityStreetHouseComment() : bo
                    .getBridgeAddressFrom().getLongCityStreet());
            String timeToShow = OrderTextUtils.getDesiredTimeText(this, bo);
            // Adds the minutes left until the desired time. For example, desired 10:30:00, state
            // time 10:10:00 and a difference of 0 give 1,200,000 ms / 60000 = 20. The integer
            // division drops any part of a minute.
            if (bo.isNewNotUrgent()
                    || bo.getCurrentState() == BridgeOrderState.RESERVATION_ORDER_AWAITING_DRIVERS_APPROVAL) {
                long stateTime = bo.getStateTime();
                long differenceStateTime = bo.getDifferenceStateTime();
                int min = (int) ((bo.getDesiredTime() - stateTime - differenceStateTime) / 60000);
                timeToShow = timeToShow.concat(" (").concat(getString(R.string.in_few_minutes, min)).concat(")");
            }
            timeRow.setData(timeToShow);
            commentRow.setData(bo.getComment());
            toRow.setData(showFullAddress ? bo.getBridgeAddressTo().getLongCityStreetHouseComment() : bo
                    .getBridgeAddressTo().getLongCityStreet());
            if (bo.isThereAndBackAgain()) {
                thereAndBackRow.setVisibility(View.VISIBLE);
                thereAndBackRow.setData(getString(R.string.there_and_back_again));
            } else {
                thereAndBackRow.setVisibility(View.GONE);
            }
            if (OrderTextUtils.hasAdditionalAddresses(bo)) {
                pointsRow.setVisibility(View.VISIBLE);
                pointsRow.setData(OrderTextUtils.getAdditionalAddressesText(bo));
            } else {
                pointsRow.setVisibility(View.GONE);
            }
            tariffRow.setHintText(R.string.cost_colon);
            // The pre-amount is cut to an int before the currency is added, so 349.9 is shown as
            // "349" followed by the currency string.
            tariffRow.setData(String.valueOf((int) bo.getPreAmount()).concat(" ")
                    .concat(getString(R.string.rouble)));
            // The total distance is in meters and is cut to whole kilometers, so 12800 is shown as
            // 12. When it is zero, the order's own distance text is used, measured from the
            // NetworkService position, and the row is hidden if that text is empty.
            if (bo.getTotalDistance() > 0) {
                distanceRow.setVisibility(View.VISIBLE);
                distanceRow.setData(getString(R.string.distance, String.valueOf((int) (bo.getTotalDistance() / 1000))));
            } else {
                String distance = order.getDistanceToShow(this, NetworkService.getInstance().getCurrentGeoPoint());
                if (distance.isEmpty()) {
                    distanceRow.setVisibility(View.GONE);
                } else {
                    distanceRow.setVisibility(View.VISIBLE);
                    distanceRow.setData(distance);
                }
            }
            typeRow.setVisibility(View.GONE);
            // The contract payment label appears only when the view model is in bridge mode and
            // the order is a contract order. Otherwise the payment row is hidden.
            if (isBridgeMode() && bo.isContract()) {
                paymentRow.setData(getString(R.string.by_contract));
                paymentRow.setAware(OrderInfoRow.Aware.BROWN);
                paymentRow.setVisibility(View.VISIBLE);
            } else {
                paymentRow.setVisibility(View.GONE);
            }
            if (bo.getBonusBalls() > 0) {
                bonusRow.setData(getResources().getQuantityString(R.plurals.numberOfPointsYouCanGet,
                        bo.getBonusBalls(), bo.getBonusBalls()));
                bonusRow.setAware(OrderInfoRow.Aware.RED);
                bonusRow.setVisibility(View.VISIBLE);
            } else {
                bonusRow.setVisibility(View.GONE);
            }

            rushHourRow.setVisibility(View.GONE);
            sourceRow.setVisibility(View.GONE);
        }

        // For a fix ride, the fixed price is compared with the larger of the mark-up price and the
        // tariff cost. With fixPrice 500, mark-up 400 and tariff 450, price is 450 and 500 > 450,
        // so the mark-up text with the coin icon is shown. With fixPrice 450, the plain
        // fixed-price text is shown.
        if (order.isFixRide()) {
            int fixPrice = order.getFixPrice();
            int price = Math.max(order.getMarkUpPrice(), order.getTariffCost());
            if (price > 0 && fixPrice > price) {
                priceRow.setDataWithPrice(
                        getString(R.string.fix_price_mark_up_for_order, fixPrice, price), R.drawable.ic_upcoin, true,
                        fixPrice);
            } else {
                priceRow.setData(getString(R.string.fix_price_for_order, order.getFixPrice()));
            }
            priceRow.setVisibility(View.VISIBLE);
            priceRow.setHintText(R.string.order_price_colon);
        } else if (order.getEstimateCost() > 0) {
            if (this.order.isWithExtraUp()) {
                priceRow.setDataWithPrice(
                        getString(R.string.fix_price_mark_up_for_order, order.getEstimateCost(), order.getTariffCost()),
                        R.drawable.ic_upcoin, true, order.getEstimateCost());
            } else {
                // The wording depends on the destination row filled earlier in this method. A
                // destination that is not empty and is not the fixed city-wide literal gets the
                // first wording; otherwise the second one is used.
                if (!TextUtils.isEmpty(toRow.getText()) && !toRow.getText().toString().trim().equalsIgnoreCase("по городу")) {
                    priceRow.setData(getString(R.string.estimate_price_for_order, order.getEstimateCost()));
                } else {
                    priceRow.setData(getString(R.string.estimate_price_for_order_2, order.getEstimateCost()));
                }

            }

            priceRow.setVisibility(View.VISIBLE);
            priceRow.setHintText(R.string.order_price_estimate_colon);
        } else {
            priceRow.setVisibility(View.GONE);
        }

        // These last checks override the earlier visibility of the distance, comment and
        // destination rows: each row is shown exactly when its text is not empty.
        distanceRow.setVisibility(TextUtils.isEmpty(distanceRow.getText()) ? View.GONE : View.VISIBLE);
        commentRow.setVisibility(TextUtils.isEmpty(commentRow.getText()) ? View.GONE : View.VISIBLE);
        toRow.setVisibility(TextUtils.isEmpty(toRow.getText()) ? View.GONE : View.VISIBLE);
        addressRow.applyThemeBackgrounds();
        toRow.applyThemeBackgrounds();

        // Bridge mode uses arrangement 5, fix rides use 2 and all other orders use 0.
        orderItemContainer.setItemsOrder(
                isBridgeMode() ? 5 : (order.isFixRide() ? 2 : 0));
    }

    /**
     * Picks the night or day layout. getLayoutResId returns it, so the theme setting is read when
     * the layout is chosen.
     */
    private int chooseLayout() {
        if (AppSettings.isNightMode(this)) {
            return R.layout.activity_order_new;
        } else {
            return R.layout.activity_order_new_day;
        }
    }

    private void showCaptchaError() {
        Toast.makeText(this, "Ошибка капчи", Toast.LENGTH_LONG).show();
    }

    private void showCaptchaErrorCode(Integer error) {
        Toast.makeText(this, "Ошибка капчи: " + error, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns Unit so it fits the Kotlin callback of getCaptcha. It first clears
     * otherScreenVisible, which the dialog handler set. A response sends the answer together with
     * the captcha data. Errors -1 and -2 show the generic toast, and any other code is shown in
     * the toast text.
     */
    private Unit onCaptchaResult(String captchaResponse, Integer error) {
        NewOrdersServiceBase.getInstance().otherScreenVisible = false;
        if (captchaResponse != null) {
            sendAnswer(captchaResponse);
        } else {
            if (error == -1 || error == -2) {
                // The toasts are posted through runOnUiThread, so they show whichever thread
                // delivers the captcha result.
                runOnUiThread(() -> showCaptchaError());
            } else {
                runOnUiThread(() -> showCaptchaErrorCode(error));
            }
        }
        return null;
    }

    /**
     * msLeft is the service timeout minus the time elapsed since its start. timeLeftSec holds
     * milliseconds: it is the extra time plus msLeft. With a timeout of 20000, a start 25000 ms
     * ago and 15000 of extra time, msLeft is -5000 and timeLeftSec is 10000. The title then shows
     * 10 s of extended time and a Close button. With only 3000 of extra time the total is -2000
     * and the screen finishes.
     */
    private void updateTimeLeft() {
        long currentTime = SystemClock.elapsedRealtime();
        long msLeft = NewOrdersServiceBase.getInstance().getTimeOutInterval()
                - (currentTime - NewOrdersServiceBase.getInstance().getStartTime());
        long timeLeftSec = NewOrdersServiceBase.getInstance().getTimeLeft() + msLeft;
        if (msLeft < 0) {
            if (timeLeftSec < 0) {
                finish();
            } else {
                timerWarning = false;
                applyToolbarColor(ContextCompat.getColor(this, R.color.bonus_btn), true);
                showCloseButton();
                long seconds = timeLeftSec / 1000;
                setActionBarTitle(getString(R.string.Order_extended_timeout, (int) seconds));
                invalidateOptionsMenu();
            }

        } else {
            // While time remains, the color goes to the bonus color once msLeft falls to the
            // service's critical threshold, and is yellow before that. invalidateOptionsMenu makes
            // the map menu item follow the new timerWarning value.
            if (msLeft <= NewOrdersServiceBase.getInstance().getTimeLeftCritical()) {
                applyToolbarColor(ContextCompat.getColor(OrderActivity.this, R.color.bonus_btn), true);
                timerWarning = false;
            } else {
                timerWarning = true;
                applyToolbarColor(ContextCompat.getColor(OrderActivity.this, R.color.yellow_btn), true);
            }
            invalidateOptionsMenu();

            long seconds = msLeft / 1000;
            setActionBarTitle(bridgeMode ? getString(R.string.Bridge_new_order_remain_title, (int) seconds)
                    : getString(R.string.Few_seconds_remain, (int) seconds));
        }
    }

    /**
     * Builds one intent that is both the activity result and, for new orders, the command sent to
     * NewOrdersService. The action comes from the view model's bridge flag, while the
     * is_bridge_mode extra comes from the intent flag.
     */
    private void sendAnswer(String captchaCodeToSend) {
        String message = getString(R.string.Answer_was_sent_to_server, answerText);
        Intent intent =
                new Intent();
        intent.setAction(getViewModel().isBridge() ? BridgeOuterService.Companion.getActionOrderAnswer()
                : "NewOrdersService.ACTION_ORDER_ANSWER");
        intent.putExtra("order_id", order.getId());
        intent.putExtra("order", order);
        byte cc2Send;
        // Positive answer codes are replaced when taximeter rules apply. A taximeter source gives
        // -7, or else a running taximeter gives -5, and the real minutes go into the "time" extra.
        // For example, a running taximeter with code 10 sends answer_id -5 and time 10. Zero and
        // negative codes are sent unchanged and without a time.
        if (orderSource != null && orderSource.equals("taximeter") && answerCode > 0) {
            cc2Send = (byte) -7;
        } else if (taximeterOn && answerCode > 0) {
            cc2Send = (byte) -5;
        } else {
            cc2Send = answerCode;
        }
        intent.putExtra("answer_id", cc2Send);
        if ((taximeterOn && answerCode > 0)) {
            intent.putExtra("time", (int) answerCode);
        } else if (orderSource != null && orderSource.equals("taximeter") && answerCode > 0) {
            intent.putExtra("time", (int) answerCode);
        }
        intent.putExtra("min_cost", order.getMinCostRushHour());
        intent.putExtra("bonus_balls", (double) order.getBonusBalls());
        intent.putExtra("message", message);
        intent.putExtra("is_bridge_mode", bridgeMode);
        if (captchaCodeToSend != null) {
            intent.putExtra("captcha_data", captchaCodeToSend);
        }

        // The result is set before finish so the caller receives it. finish() also records the
        // order id through the override below.
        setResult(RESULT_OK, intent);

        if (orderType == DetailedOrder.OrderType.newOrder) {
            intent.setClass(this, NewOrdersService.class);
            startService(intent);
        }
        finish();
    }

    /**
     * Chooses the buttons from the bridge state. In RESERVATION it shows take and drop. In
     * RESERVATION_ORDER_IS_TAKEN it shows only the refuse action with tag -3. When the order is
     * neither new-not-urgent nor awaiting the driver's approval, it shows the minute buttons.
     * Otherwise a single take button with tag -2 is shown. onCreate passes true for new orders and
     * false for free orders.
     */
    private void setupBridgeButtons(BridgeOrder bo, boolean showTariffButtons) {
        takeButton.setVisibility(View.GONE);
        dropButton.setVisibility(View.GONE);
        firstLine.setVisibility(View.VISIBLE);
        secondLine.setVisibility(View.VISIBLE);
        thirdLine.setVisibility(View.VISIBLE);
        if (bo.getCurrentState() == BridgeOrderState.RESERVATION) {
            setupReservationButtons(bo);
        } else if (bo.getCurrentState() == BridgeOrderState.RESERVATION_ORDER_IS_TAKEN) {
            for (TextView button : timeButtons) {
                resetButton(button);
            }
            actionButton.setText(R.string.Refuse_from_order);
            actionButton.setEnabled(true);
            actionButton.setTag((byte) -3);
            wrapperSix.setVisibility(View.VISIBLE);
            firstLine.setVisibility(View.GONE);
            secondLine.setVisibility(View.GONE);
        } else if (!bo.isNewNotUrgent()
                && bo.getCurrentState() != BridgeOrderState.RESERVATION_ORDER_AWAITING_DRIVERS_APPROVAL) {
            fillTariffButtons(order);
            if (showTariffButtons) {
                // Tag 0 on the action button makes onClick always ask for confirmation before
                // sending.
                actionButton.setTag((byte) 0);
            } else {
                hideActionButton();
            }
        } else {
            // отображение кнопки TakeOrder вместо кнопок с временем
            timeButtons[0].setTag((byte) -2);
            timeButtons[0].setText(R.string.Take_order);
            resetButton(timeButtons[1]);
            resetButton(timeButtons[2]);
            resetButton(timeButtons[3]);
            resetButton(timeButtons[4]);
            secondLine.setVisibility(View.GONE);
            if (showTariffButtons) {
                setupReservationButtons(bo);
            } else {
                hideActionButton();
                // Hides every wrapper and then brings back only the first one, in green, so the
                // take button is the only choice on the screen.
                for (View v : buttonWrappers) {
                    v.setVisibility(View.GONE);
                    secondLine.setVisibility(View.GONE);
                    thirdLine.setVisibility(View.GONE);
                }
                buttonWrappers[0].setVisibility(View.VISIBLE);
                buttonWrappers[0].setBackgroundResource(R.drawable.green_button);
            }
        }
    }

    /**
     * The take button sends -2 and the drop button -3. The three button lines are hidden, so only
     * these two buttons remain. The take button is hidden again when the reservation is already
     * taken.
     */
    private void setupReservationButtons(BridgeOrder bo) {
        takeButton.setVisibility(View.VISIBLE);
        dropButton.setVisibility(View.VISIBLE);
        if (bo.getCurrentState() == BridgeOrderState.RESERVATION_ORDER_IS_TAKEN) {
            takeButton.setVisibility(View.GONE);
        }
        firstLine.setVisibility(View.GONE);
        secondLine.setVisibility(View.GONE);
        thirdLine.setVisibility(View.GONE);
        takeButton.setTag((byte) -2);
        dropButton.setTag((byte) -3);
    }

    /**
     * Shown once the main timeout has passed but extra time remains. The action button gets a null
     * tag and the Close text, and onClick recognizes it by that text.
     */
    private void showCloseButton() {
        takeButton.setVisibility(View.GONE);
        dropButton.setVisibility(View.GONE);
        thirdLine.setVisibility(View.VISIBLE);
        for (TextView button : timeButtons) {
            resetButton(button);
        }
        for (View v : buttonWrappers) {
            v.setVisibility(View.GONE);
            firstLine.setVisibility(View.GONE);
            secondLine.setVisibility(View.GONE);
        }
        actionButton.setTag(null);
        actionButton.setText(getString(R.string.Close));
        actionButton.setEnabled(true);
        wrapperSix.setVisibility(View.VISIBLE);
    }

    /**
     * A red order gets only the refuse action with tag -3. Any other pre-order gets one green take
     * button, tagged -8 for a taximeter source and -2 otherwise. Both take tags go through the
     * reservation-fee check in onClick.
     */
    private void setupPreOrderButtons() {
        takeButton.setVisibility(View.GONE);
        dropButton.setVisibility(View.GONE);
        firstLine.setVisibility(View.VISIBLE);
        secondLine.setVisibility(View.VISIBLE);
        thirdLine.setVisibility(View.VISIBLE);
        if (OrderItemStyler.isRedOrder(order)) {
            for (TextView button : timeButtons) {
                resetButton(button);
            }
            for (View v : buttonWrappers) {
                v.setVisibility(View.GONE);
                firstLine.setVisibility(View.GONE);
                secondLine.setVisibility(View.GONE);
            }
            actionButton.setText(R.string.Refuse_from_order);
            actionButton.setTag((byte) -3);
            actionButton.setEnabled(true);
            wrapperSix.setVisibility(View.VISIBLE);
        } else {
            for (View v : buttonWrappers) {
                v.setVisibility(View.GONE);
                secondLine.setVisibility(View.GONE);
                thirdLine.setVisibility(View.GONE);
            }
            buttonWrappers[0].setVisibility(View.VISIBLE);
            buttonWrappers[0].setBackgroundResource(R.drawable.green_button);
            timeButtons[0].setText(R.string.Take_order);
            timeButtons[0].setTag(orderSource != null && orderSource.equals("taximeter") ? (byte) -8 : (byte) -2);
            resetButton(timeButtons[1]);
            resetButton(timeButtons[2]);
            resetButton(timeButtons[3]);
            resetButton(timeButtons[4]);
            hideActionButton();
        }
        // The map menu item for pre-orders depends on whether the order has coordinates.
        onMap = order.hasCoord();

    }

    @Override
    public void onOrdersFailed() {
        // A new order ignores failed order loads, and other types pass them to the parent.
        // onMessagesLoaded below follows the same rule.
        if (orderType != DetailedOrder.OrderType.newOrder)
            super.onOrdersFailed();
    }

    @Override
    protected void onBridgeStateUpdated() {
        // Refreshes the rows only when the view model is in bridge mode, because updateOrderInfo
        // casts the order for bridge orders.
        if (getViewModel().isBridge()) {
            updateOrderInfo();
        }
    }

    @Override
    protected void openOrderStateActivity(BridgeOrderState os, BridgeOrder op) {
        // Blocks the switch to the order state screen when the intent said the order may not be
        // started.
        if (!canStartOrder)
            return;
        super.openOrderStateActivity(os, op);
    }

    @Override
    protected void onMessagesLoaded(BridgeMessage[] bridgeMessages) {
        if (orderType != DetailedOrder.OrderType.newOrder)
            super.onMessagesLoaded(bridgeMessages);
    }

    @Override
    protected int getLayoutResId() {
        return chooseLayout();
    }

    /**
     * Bridge mode offers 5, 10, 15, 20 and 30 minutes. Without a taximeter, a bonus order offers
     * 3, 6, 9, 12 and 15, and any other order uses the network defaults. With a taximeter, 5, 10
     * and 15 are offered. The fixed sets are built on first use and kept in static fields, so all
     * instances share them.
     */
    public TimeOptions getTariffOptions(DetailedOrder op) {
        if (bridgeMode) {
            if (bridgeTimeOptions == null) {
                TimeOption[] tariffTimeOptionsb = {new TimeOption(5), new TimeOption(10), new TimeOption(15), new TimeOption(20), new TimeOption(30)};
                bridgeTimeOptions = new TimeOptions();
                bridgeTimeOptions.setOptions(tariffTimeOptionsb);
            }
            return bridgeTimeOptions;
        } else if (!taximeterOn && !(orderSource != null && orderSource.equals("taximeter"))) {
            if (op != null && op.getBonusBalls() > 0) {
                if (bonusTimeOptions == null) {
                    TimeOption[] tariffTimeOptions = {new TimeOption(3), new TimeOption(6), new TimeOption(9), new TimeOption(12), new TimeOption(15)};
                    bonusTimeOptions = new TimeOptions();
                    bonusTimeOptions.setOptions(tariffTimeOptions);
                }
                return bonusTimeOptions;
            }
            return NetworkService.getInstance().getDefaultTimeOptions();
        } else {
            if (taximeterTimeOptions == null) {
                TimeOption[] tariffTimeOptionsTaximeter = {new TimeOption(5), new TimeOption(10), new TimeOption(15)};
                taximeterTimeOptions = new TimeOptions();
                taximeterTimeOptions.setOptions(tariffTimeOptionsTaximeter);
            }
            return taximeterTimeOptions;
        }
    }

    /**
     * The six buttons include the action button at index 5. Only five wrappers are looked up,
     * because the sixth button's wrapper is wrapperSix.
     */
    private final TextView[] timeButtons = new TextView[6];
    private final View[] buttonWrappers = new View[5];

    /**
     * Static, so they are built once per process by getTariffOptions and reused by every later
     * screen.
     */
    private static TimeOptions bonusTimeOptions;
    private static TimeOptions taximeterTimeOptions;
    private static TimeOptions bridgeTimeOptions;

    @Override
    public void onStateChanged() {
    }

    @Override
    protected boolean isBridgeMode() {
        return getViewModel().isBridge();
    }

    @Override
    public void onGpsLost(GpsPosition last) {
        onPermissionRequired("GPS");
    }

    /**
     * Records the order id after every finish, including the one in updateTimeLeft and the early
     * exit from onResume. It is skipped when no order was read.
     */
    @Override
    public void finish() {
        super.finish();
        if (order != null) {
            OrderIdRegistry.ids.add(order.getId());
        }
    }

    protected boolean isMapEnabled() {
        return false; // отключает отображение карты
    }

    /**
     * Fills three minute buttons for a taximeter order and five otherwise, and gives each one its
     * option value as the tag. The options must hold at least that many values. In the taximeter
     * case, buttons 3 and 4 are then cleared so no minute answers are left on them.
     */
    public void fillTariffButtons(DetailedOrder op) {
        TimeOptions ds = getTariffOptions(op);
        int buttonCount = taximeterOn || (orderSource != null && orderSource.equals("taximeter")) ? 3 : 5;
        for (int i = 0; i < buttonCount; i++) {
            byte opt = ds.getValueAt(i);
            timeButtons[i].setTag(opt);
            timeButtons[i].setText(getString(R.string.few_minutes, (int) opt));
        }
        if (taximeterOn || (orderSource != null && orderSource.equals("taximeter"))) {
            resetButton(timeButtons[3]);
            resetButton(timeButtons[4]);
        }
    }

    @Override
    public void log(String msg) {
        AppLogger.debug(this + msg);
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    /**
     * Each position change redraws the rows, because the distances are measured from the current
     * position.
     */
    @Override
    public void onLocationUpdated(GpsPosition place) {
        updateOrderInfo();
    }

    @Override
    public void onBackPressed() {
        // In bridge mode, back on a new order does nothing unless the order is part of many
        // orders, so the driver has to answer or let the timer run out.
        if (isBridgeMode()) {
            if (orderType != DetailedOrder.OrderType.newOrder || partOfManyOrders) {
                finish();
            }
        } else {
            super.onBackPressed();
        }

    }

    @SuppressLint("InflateParams")
    @Override
    public void onClick(View v) {
        // Detected fake GPS blocks every answer: it only shows an alert dialog with id 198 and
        // sends nothing.
        boolean fakeGps =
                isBridgeMode() ? bridgeService.isFakeGps()
                        : NetworkService.getInstance().isFakeGpsDetected();
        if (fakeGps) {
            DialogSpec dialogConfig = new DialogSpec();
            dialogConfig.setMessage(getString(R.string.alarm_fake_gps));
            dialogConfig.setPositiveButton(getString(R.string.Ok));
            showDialog(198, dialogConfig);
        } else {
            Object tagObj = v.getTag();
            TextView tv;
            if (v instanceof TextView) {
                tv = (TextView) v;
            } else {
                // The take and drop buttons are assumed to be FrameLayouts whose first child holds
                // the text used as answerText.
                FrameLayout fl = (FrameLayout) v;
                tv = (TextView) fl.getChildAt(0);
            }
            if (tagObj != null) {
                answerCode = (Byte) tagObj;
                answerText = tv.getText().toString();
                // Bridge answers other than 0 and -3 open dialog 333 with a cost confirmation. The
                // reservation cost is shown in RESERVATION state and the execution cost otherwise,
                // and without a positive cost there is a plain question.
                if (bridgeMode && answerCode != 0 && answerCode != -3) {
                    BridgeOrder bo = (BridgeOrder) order;
                    boolean reservationOrder = bo.getCurrentState() == BridgeOrderState.RESERVATION;
                    double reservationCost = reservationOrder ? bo.getCostReservation() : bo.getCostExecution();
                    String questionText;
                    if (reservationOrder && reservationCost > 0) {
                        questionText = getString(R.string.Reservation_order_cost_confirm, reservationCost, AppSettings.getRoubleLabel(this));
                    } else if (reservationCost > 0) {
                        questionText = getString(R.string.Answer_question_cost_confirm, reservationCost, AppSettings.getRoubleLabel(this), answerText);
                    } else {
                        questionText = getString(R.string.Answer_question, answerText);
                    }
                    showQuestionDialog(333, getString(R.string.Bridge_confirmation_on_driver_take_order_action, String.valueOf((int) bo.getPreAmount()), AppSettings.getRoubleLabel(this)), questionText);
                } else if ((answerCode == -2 || answerCode == -8) && Fare.reservPre > 0) {
                    if (getViewModel().needsConfirmation()) {
                        DialogSpec dialogConfig2 = new DialogSpec();
                        dialogConfig2.setMessage(getString(R.string.Reservation_order_cost_confirm, Fare.reservPre, AppSettings.getRoubleLabel(this)));
                        dialogConfig2.setPositiveButton(getString(R.string.Continue));
                        dialogConfig2.setNegativeButton(getString(R.string.Cancel));
                        showDialog(1, dialogConfig2);
                    } else {
                        sendAnswer(null);
                    }
                } else {
                    // A running taximeter with code -6 sends at once. Bridge mode and codes 0 and
                    // -3 always go through dialog 1, and all other codes ask only when the view
                    // model requires confirmation.
                    if (taximeterOn && answerCode == -6) {
                        sendAnswer(null);
                    } else {
                        if (bridgeMode || answerCode == 0 || answerCode == -3) {
                            showQuestionDialog(1, null, getString(R.string.Are_you_sure_you_want_to_answer_question, answerText));
                        } else {
                            if (getViewModel().needsConfirmation()) {
                                showQuestionDialog(1, null, getString(R.string.Are_you_sure_you_want_to_answer_question, answerText));
                            } else {
                                sendAnswer(null);
                            }
                        }
                    }
                }
            } else {
                // A null tag is ignored unless the button reads Close. In that case the new-orders
                // service is stopped before the screen finishes.
                String text = tv.getText().toString();
                if (text.equals(getString(R.string.Close))) {
                    NewOrdersServiceBase.getInstance().stopIfRunning();
                    finish();
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity is recreated on configuration changes unless the captcha flow marked a
        // landscape start. That flag is cleared once a landscape configuration arrives.
        if (!recreatingForOrientation) {
            recreate();
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && recreatingForOrientation) {
            // сброс в ложь после переключения в альбомную ориентацию
            recreatingForOrientation = false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default result is CANCELED, so any finish without sendAnswer reports no answer.
        setResult(RESULT_CANCELED);

        setSubtitle(null);

        customerRow = findViewById(R.id.customer_row);
        customerDistanceRow = findViewById(R.id.customer_distance_row);
        addressRow = findViewById(R.id.address_row);
        timeRow = findViewById(R.id.time_row);
        commentRow = findViewById(R.id.comment_row);
        toRow = findViewById(R.id.to_row);
        thereAndBackRow = findViewById(R.id.there_row);
        pointsRow = findViewById(R.id.points_row);
        distanceRow = findViewById(R.id.distance_row);
        tariffRow = findViewById(R.id.tariff_row);
        paymentRow = findViewById(R.id.payment_row);
        typeRow = findViewById(R.id.type_row);
        bonusRow = findViewById(R.id.bonus_row);
        rushHourRow = findViewById(R.id.rush_row);
        priceRow = findViewById(R.id.price_row);
        sourceRow = findViewById(R.id.source_row);
        createdRow = findViewById(R.id.created_row);

        orderItemContainer = findViewById(R.id.order_container);

        actionButtonBar = findViewById(R.id.add_action_btn_bar);
        wrapperSix = findViewById(R.id.wrapperSix);
        firstLine = findViewById(R.id.add_first_line);
        secondLine = findViewById(R.id.add_second_line);
        thirdLine = findViewById(R.id.add_third_line);
        takeButton = findViewById(R.id.b_take_btn);
        dropButton = findViewById(R.id.b_drop_btn);

        // The id arrays match timeButtons and buttonWrappers by index. Each button gets the bold
        // font, this activity as its click listener and scaled text.
        int[] buttonIds = new int[]{R.id.buttonOne, R.id.buttonTwo, R.id.buttonThree, R.id.buttonFour,
                R.id.buttonFive, R.id.buttonSix};
        int[] wrapIds = new int[]{R.id.wrapperOne, R.id.wrapperTwo, R.id.wrapperThree, R.id.wrapperFour,
                R.id.wrapperFive};
        for (int i = 0; i < buttonWrappers.length; i++) {
            buttonWrappers[i] = findViewById(wrapIds[i]);
        }
        for (int i = 0; i < timeButtons.length; i++) {
            timeButtons[i] = (TextView) findViewById(buttonIds[i]);
            timeButtons[i].setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", getApplicationContext()));
            timeButtons[i].setOnClickListener(this);
            scaleTextSize(timeButtons[i]);
        }
        actionButton = timeButtons[5];

        takeButton.setOnClickListener(this);
        dropButton.setOnClickListener(this);

        // All mode flags are read before the order. Without an order type or an order, the screen
        // finishes at once and returns before any setup.
        canStartOrder = getIntent().getBooleanExtra("can_start_order", true);
        bridgeMode = getIntent().getBooleanExtra("is_bridge_mode", false);
        taximeterOn = getIntent().getBooleanExtra("is_taximeter_on", false);
        orderSource = getIntent().getStringExtra("order_source");

        Object obj = getIntent().getSerializableExtra("order_type");
        if (obj != null) {
            orderType = (DetailedOrder.OrderType) obj;
        } else {
            finish();
            return;
        }
        obj = getIntent().getSerializableExtra("parking");
        DetailedParking parking = (DetailedParking) obj;
        // A free regular order without parking is only logged. The title code below handles a null
        // parking.
        if (!bridgeMode && orderType == DetailedOrder.OrderType.freeOrder && parking == null) {
            AppLogger.error("Стоянка не задана при открытии свободого заказа");
        }
        obj = getIntent().getSerializableExtra("order");
        if (obj != null) {
            order = (DetailedOrder) obj;
        } else {
            finish();
            return;
        }
        partOfManyOrders = getIntent().getBooleanExtra("partOfManyOrders", false);

        // The bridge screen sets onMap from the order and sets up buttons by type. Pre-orders go
        // straight to the take and drop buttons.
        if (bridgeMode) {
            BridgeOrder bo = (BridgeOrder) order;
            onMap = bo.onMap();
            switch (orderType) {
                case newOrder:
                    setActionBarTitle(getString(R.string.Bridge_new_order_title));
                    setupBridgeButtons(bo, true);
                    break;
                case preOrder:
                    setActionBarTitle(getString(R.string.Bridge_preliminary_order_title));
                    setupReservationButtons(bo);
                    break;
                case freeOrder:
                    setActionBarTitle(getString(R.string.Bridge_free_order_title));
                    setupBridgeButtons(bo, false);
                    break;
                default:
                    AppLogger.error("Некорректный тип заказов in bridge: " + orderType);
                    break;
            }
        } else {
            switch (orderType) {
                case newOrder:
                    setActionBarTitle(getString(R.string.New_order));
                    initToolbar();
                    fillTariffButtons(order);
                    onMap = false;
                    // The new-order action button sends -6 with a running taximeter, -4 for a
                    // bonus order and 0 otherwise. Only 0 reaches the confirmation dialog without
                    // the view model check, and -6 is sent at once.
                    actionButton.setTag((byte) (taximeterOn ? -6 : (order != null && order.getBonusBalls() > 0 ? -4 : 0)));
                    break;
                case preOrder:
                    setActionBarTitle(getString(R.string.Preliminary_order));
                    setupPreOrderButtons();
                    break;
                case freeOrder:
                    if (parking == null) {
                        setActionBarTitle(getString(R.string.Free_order));
                    } else {
                        // Parking names are cut at the first "::", so "North::12" becomes "North".
                        setActionBarTitle(getString(
                                R.string.Free_order_from_parking,
                                parking.getName().contains("::") ? parking.getName().split("::")[0] : parking.getName()));
                    }
                    fillTariffButtons(order);
                    onMap = order != null && order.hasCoord();
                    hideActionButton();
                    // The button bar of a free order appears only when canAcceptOrders allows it.
                    boolean canAccept = canAcceptOrders();
                    actionButtonBar.setVisibility(canAccept ? View.VISIBLE : View.GONE);
                    break;
                default:
                    AppLogger.error("Некорректный тип заказов: " + orderType);
                    break;
            }
        }
        invalidateOptionsMenu();
        if (bridgeMode) {
            updateOrderInfo();
        } else {
            updateOrderInfo();
        }

        // The type row is colored from the order. Fix rides in day mode get white text and hint.
        typeRow.setBgColor(OrderItemStyler.getBackgroundColor(this, order, AppSettings.isNightMode(this), false));
        typeRow.setDataColor(order.isFixRide() && !AppSettings.isNightMode(this) ?
                ContextCompat.getColor(this, R.color.white) :
                OrderItemStyler.getTextColor(this, order, AppSettings.isNightMode(this)));
        typeRow.setHintColor(order.isFixRide() && !AppSettings.isNightMode(this) ?
                ContextCompat.getColor(this, R.color.white) :
                OrderItemStyler.getTextColor(this, order, AppSettings.isNightMode(this)));

        // When the type row's background would match the screen background, it is hidden because
        // it would carry no color cue.
        if ((AppSettings.isNightMode(this) && typeRow.getBgColor() == ContextCompat.getColor(this, R.color.main_background)) ||
                (!AppSettings.isNightMode(this) && typeRow.getBgColor() == ContextCompat.getColor(this, R.color.white))) {
            typeRow.setVisibility(View.GONE);
        }

        // определяет цвет фона в шапке
        applyToolbarColor(
                OrderItemStyler
                        .getBackgroundColor(this, order, AppSettings.isNightMode(this), true),
                false);
        // The starting value follows the group order flag. For new orders, updateTimeLeft sets it
        // again every second.
        timerWarning = OrderItemStyler.isGroupOrder(order);
        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.orders_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.showOnMap:
            case R.id.showOnMapDark:
                // Any exception from opening the map is swallowed, and the item still counts as
                // handled.
                try {
                    AppSettings
                            .startMap(this, order, null, orderType, order.getAddressToShow(this));
                } catch (Exception e) {
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes what onResume set up: it removes the location listener, clears the service's
        // answerDialogVisible flag and cancels the countdown timer.
        if (!getViewModel().isBridge()) {
            NetworkService.getInstance().removeLocationListener(this);
        }
        if (orderType == DetailedOrder.OrderType.newOrder) {
            NewOrdersServiceBase.getInstance().answerDialogVisible = false;
            if (timeLeftTimer != null) {
                timeLeftTimer.cancel();
                timeLeftTimer.purge();
                timeLeftTimer = null;
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem menuLight = menu.findItem(R.id.showOnMap);
        MenuItem menuDark = menu.findItem(R.id.showOnMapDark);
        // Both map items are hidden when onMap is false. Otherwise timerWarning picks exactly one
        // of them.
        if (menuLight != null) {
            menuLight.setVisible(onMap && !timerWarning);
        }
        if (menuDark != null) {
            menuDark.setVisible(onMap && timerWarning);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the chosen answer so a recreated screen, for example after the captcha flow,
        // still sends the same code and text.
        answerCode = savedInstanceState.getByte("answer", (byte) -128);
        answerText = savedInstanceState.getString("answerText");
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!getViewModel().isBridge()) {
            NetworkService.getInstance().addLocationListener(this);
        }
        if (orderType == DetailedOrder.OrderType.newOrder) {
            NewOrdersServiceBase.getInstance().answerDialogVisible = true;
            // When the new-orders service is no longer running, the screen finishes with result
            // code 2 instead of starting a countdown.
            if (!NewOrdersServiceBase.getInstance().isRunning()) {
                AppLogger.info("Показан новый заказ, а NewOrdersService уже остановлен! Закрываемся.");
                setResult(2);
                finish();
            } else {
                // A daemon timer fires at once and then every second. It posts updateTimeLeft to
                // the UI thread and logs any exception, so one failed tick does not stop the
                // countdown.
                timeLeftTimer = new Timer("timeLeftNewOrder", true);
                timeLeftTimer.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                            try {
                                updateTimeLeft();
                            } catch (Exception e) {
                                AppLogger.error("Ошибка при выполнении таймера обратного отсчёта в новом заказе", e);
                            }
                        });
                    }
                }, 0, 1000);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The sentinel -128 and a null text are left out, so the restore defaults still mean no
        // answer.
        if (answerCode != -128) {
            outState.putByte("answer", answerCode);
        }
        if (answerText != null) {
            outState.putString("answerText", answerText);
        }
    }

    @Override
    public void onDialogButton(int id, DialogInterface dialogInterface, DialogSpec dialogConfig, int which) {
        switch (id) {
            case 1:
                // Dialog 1 sends the chosen answer on the positive button. Dialog 333 first checks
                // whether a captcha is required: for a pre-order in RESERVATION or a free order in
                // NEW.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    sendAnswer(null);
                }
                break;
            case 333:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    BridgeOrder bo = (BridgeOrder) order;
                    boolean showCaptcha = (orderType == DetailedOrder.OrderType.preOrder && bo.getCurrentState() == BridgeOrderState.RESERVATION)
                            || (orderType == DetailedOrder.OrderType.freeOrder && bo.getCurrentState() == BridgeOrderState.NEW);
                    if (showCaptcha) {
                        // Before the captcha screen opens, otherScreenVisible is set, and the
                        // landscape flag is set so the next configuration change does not recreate
                        // this activity. onCaptchaResult then sends the answer.
                        NewOrdersServiceBase.getInstance().otherScreenVisible = true;
                        recreatingForOrientation =
                                getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                        CaptchaUtilsKt.getCaptcha(this, (captchaResponse, error) -> onCaptchaResult(captchaResponse, error));
                    } else {
                        sendAnswer(null);
                    }
                }
                break;
        }
    }
}
