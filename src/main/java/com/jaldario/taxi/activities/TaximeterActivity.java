/*
 * Runs the full-screen taximeter shown during a ride. It reads cost, waiting time, distance and
 * GPS status from the TaximeterService singleton once a second and renders them. It turns taps
 * into pause, resume, completion, fix-price rejection, alarm, call, orders, chat and navigation
 * actions. onResume starts a one-second refresh timer and a server poll timer, and onPause cancels
 * both, so that periodic work runs only while the screen is in the foreground. Order lists arrive
 * through onOrdersReceived, chat counts through a view model LiveData, and order changes through
 * an event bus, while a shared busy flag stops a second dialog or child screen from opening until
 * the first one returns.
 */
package com.jaldario.taxi.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.appboy.Appboy;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.messages.ChatMessageActivity;
import com.jaldario.taxi.activities.messages.ComplexMessageActivity;
import com.jaldario.taxi.activities.messages.SelectMessageThreadActivity;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.data.ChatStore;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.data.Orders;
import com.jaldario.taxi.fragments.bottom.TariffInfoFragment;
import com.jaldario.taxi.net.packets.OrdersPacket;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.program.TaxiChecker;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.services.TaximeterService;
import com.jaldario.taxi.ui.AddressAdapter;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.utils.NumberFormatUtils;
import com.jaldario.taxi.utils.ParkingViews;
import com.jaldario.taxi.utils.UiUtils;
import com.jaldario.taxi.utils.intents.IntentItem;
import com.jaldario.taxi.utils.intents.map.MapIntentResolver;
import com.taptaxi.terminal.R;

import app.callback.NotificationItem;
import app.callback.StringsListListener;
import app.event.Event;
import app.event.OrderEvent;
import app.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import util.DimenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TaximeterActivity extends TaximeterKtActivity implements View.OnClickListener, StringsListListener {

    /**
     * Bundle keys for state kept across recreation. onSaveInstanceState writes the call cooldown
     * start, the navigator package list and the brightness, and onRestoreInstanceState reads back
     * the first two.
     */
    private static final String CALL_TIME_KEY = "CALL_TIME";
    private static final String STARTED_NAVIGATORS_KEY = "TaximeterActivity.startedNavigators";
    private static final String BRIGHTNESS_KEY = "TaximeterActivity.brightness";
    /**
     * Bounds used by adjustBrightness: any result is clamped into 0.01..1.0, so the screen is
     * never set fully dark.
     */
    private static final float MIN_BRIGHTNESS = 0.01f;
    private static final float MAX_BRIGHTNESS = 1.0f;
    /**
     * Alpha given to a disabled button label by the enable helpers; enabled labels get 1.0.
     */
    private static final float DISABLED_ALPHA = 0.1f;
    public static final boolean DEBUG = false;
    /**
     * Static flag set true in onCreate and false in onDestroy, so other code can read it without a
     * reference to this activity.
     */
    public static boolean isActive = false;
    private TextView lengthLabel;
    private LinearLayout wrapperAlarm;
    private View rightClickView;
    private TextView titleText;
    private LinearLayout pauseLabel;
    private Timer refreshTimer;
    private Timer pollTimer;
    private Integer pendingCount;
    private RelativeLayout wrapperLeft;
    private RelativeLayout wrapperRight;
    private boolean pendingAlarm;
    /**
     * Guards against double taps. It is set before a dialog or child screen opens and cleared in
     * onActivityResult for requests 11 and 16, onClick2 for dialog 5, onDialogButton for dialog 3,
     * onAction, onResume and onBackPressed.
     */
    private boolean busy;
    /**
     * Latest free orders and pre-orders, rebuilt by onOrdersLoaded. It stays null until the first
     * list arrives, and until then an empty Orders is passed to dialogs and screens instead.
     */
    private Orders orders;
    private View callImage;
    /**
     * Package names of navigation apps already launched during this ride, each stored once. The
     * list is passed to AppSettings.launchMap and kept in the saved state.
     */
    private ArrayList<String> startedNavigators;
    /**
     * Fixed in onCreate, unlike the portrait test in refreshTaximeter, which reads the
     * configuration on every tick.
     */
    private boolean isLandscape;
    /**
     * The TaximeterService singleton, taken once in onCreate. It supplies the metered values shown
     * and receives pause, resume and stop.
     */
    private TaximeterService taximeterService;
    private TextView minCostLabel;
    private TextView costLabel;
    /**
     * Screen width divided by height, computed in onCreate. refreshTaximeter compares it with 0.7
     * and 1.5 to pick the cost text size.
     */
    private float screenRatio;
    private RecyclerView tariffInfoField;
    /**
     * Last brightness written to the window, or -1 before any write; it is saved under the
     * brightness key.
     */
    private float brightness;
    /**
     * True only when the order current at creation allows driver chat. It decides whether the
     * messages button opens the thread list or the general message screen, and whether openChat
     * does anything.
     */
    private boolean chatAvailable;
    /**
     * Id of the order current at creation, passed to the chat screens; it stays null when there
     * was no order.
     */
    private Integer orderId;
    private Timer callTimer;
    /**
     * Wall-clock start of the call-button cooldown in milliseconds, or 0 when no cooldown is
     * running.
     */
    private long callTime;
    private TextView timeLabel;
    private TextView ordersCount;
    private RelativeLayout wrapperMessages;
    private TextView messagesCount;
    private View leftClickView;
    private TextView messageLabel;
    private View titleBg;
    private View messageLayout;
    private TextView rightText;
    private TextView leftText;
    private View infoTariff;

    /**
     * Starts with no navigators launched, chat off, brightness -1 and no call cooldown.
     */
    public TaximeterActivity() {
        this.startedNavigators = new ArrayList();
        this.chatAvailable = false;
        this.brightness = -1.0f;
        this.callTime = 0;
    }

    /**
     * Sets the two big buttons for the service's mode. When paused, left reads Continue and right
     * reads Complete, both are enabled, the pause banner shows and the address list hides. When
     * running, right reads Pause and left is enabled only for a fixed-price order, labelled
     * ToTaximeter. In landscape the label icons change to match, with night variants. onClick maps
     * these same buttons to resume, stop, pause and fix-price rejection, so the two methods must
     * change together.
     */
    private void updateButtons() {
        boolean fixPrice;
        int iconId;
        TextView buttonLabel;
        int resId;
        if (this.taximeterService.isPaused()) {
            AppLogger.debug("Корректировка кнопок таксометра, режим = На паузе");
            setLeftButtonState(this.wrapperAlarm, true);
            this.leftText.setText(R.string.Continue);
            this.rightText.setText(R.string.Complete);
            if (this.isLandscape) {
                buttonLabel = this.leftText;
                if (AppSettings.isNightMode(this)) {
                    iconId = R.drawable.ic_continue;
                } else {
                    iconId = R.drawable.ic_continue_b;
                }
                buttonLabel.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
                this.rightText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_exit_tax, 0, 0);
            }
            setRelativeWrapperEnabled(this.wrapperLeft, true);
            setRelativeWrapperEnabled(this.wrapperRight, true);
            this.wrapperRight.setBackgroundResource(R.drawable.next_button);
            this.pauseLabel.setVisibility(View.VISIBLE);
            this.tariffInfoField.setVisibility(View.GONE);
        } else {
            AppLogger.debug("Корректировка кнопок таксометра, режим = Обычный");
            // A positive fix price marks a fixed-price ride. 0 means metered, which is what
            // onClick writes when the driver rejects the fix price.
            if (CurrentOrder.getFixPrice() > 0) {
                fixPrice = true;
            } else {
                fixPrice = false;
            }
            setLeftButtonState(this.wrapperAlarm, true);
            if (fixPrice) {
                resId = R.string.ToTaximeter;
            } else {
                resId = R.string.Continue;
            }
            this.leftText.setText(resId);
            this.rightText.setText(R.string.Pause);
            if (this.isLandscape) {
                buttonLabel = this.leftText;
                if (fixPrice) {
                    if (AppSettings.isNightMode(this)) {
                        resId = R.drawable.ic_route_chan_w;
                    } else {
                        resId = R.drawable.ic_route_chan_b;
                    }
                } else if (AppSettings.isNightMode(this)) {
                    resId = R.drawable.ic_continue;
                } else {
                    resId = R.drawable.ic_continue_b;
                }
                buttonLabel.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                this.rightText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pause_tax, 0, 0);
            }
            setRelativeWrapperEnabled(this.wrapperLeft, fixPrice);
            setRelativeWrapperEnabled(this.wrapperRight, true);
            this.wrapperRight.setBackgroundResource(R.drawable.pause_button);
            this.tariffInfoField.setVisibility(View.VISIBLE);
            this.pauseLabel.setVisibility(View.GONE);
        }
        // The message panel is hidden in both modes on every call, including the call made after
        // onMessageDismissed.
        this.messageLayout.setVisibility(View.GONE);
    }

    /**
     * Resets callTime to 0 and stops any pending re-enable. The cancelled Timer is dropped because
     * a cancelled java.util.Timer cannot schedule again, so scheduleCallReenable always builds a
     * new one.
     */
    private void cancelCallTimer() {
        this.callTime = 0;
        if (this.callTimer != null) {
            this.callTimer.cancel();
            this.callTimer.purge();
            this.callTimer = null;
        }
    }

    /**
     * Stops server polling; called from onPause, and startPolling creates a fresh Timer on the
     * next onResume.
     */
    private void cancelPollTimer() {
        if (this.pollTimer != null) {
            this.pollTimer.cancel();
            this.pollTimer.purge();
            this.pollTimer = null;
        }
    }

    /**
     * Stops the per-second refresh; called from onPause, and startRefreshTimer creates a fresh
     * Timer on the next onResume.
     */
    private void cancelRefreshTimer() {
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
            this.refreshTimer.purge();
            this.refreshTimer = null;
        }
    }

    /**
     * Moves the window brightness by amount on the 0..1 scale. When the window has no override yet
     * (a negative value), it starts from the system level if the system is in manual mode;
     * otherwise it starts from full brightness for an increase or the minimum for a decrease.
     * Example: with no override and a manual system level of 128, the start is 128/255 ≈ 0.502. An
     * amount of 0.1 then gives ≈ 0.602, while -0.6 gives -0.098, which is clamped to 0.01.
     */
    private void adjustBrightness(float amount) {
        Window window = getWindow();
        WindowManager.LayoutParams lpa = window.getAttributes();
        float screenBrightness = lpa.screenBrightness;
        if (screenBrightness < 0.0f) {
            Float systemBrightness = getSystemBrightness();
            if (systemBrightness != null) {
                screenBrightness = systemBrightness;
            } else if (amount >= 0.0f) {
                screenBrightness = 1.0f;
            } else {
                screenBrightness = MIN_BRIGHTNESS;
            }
        }
        float newBrightness = screenBrightness + amount;
        if (newBrightness < MIN_BRIGHTNESS) {
            newBrightness = MIN_BRIGHTNESS;
        } else if (newBrightness > MAX_BRIGHTNESS) {
            newBrightness = MAX_BRIGHTNESS;
        }
        // The clamped value is kept in the field as well as applied, so onSaveInstanceState stores
        // what the window shows.
        this.brightness = newBrightness;
        lpa.screenBrightness = this.brightness;
        window.setAttributes(lpa);
    }

    /**
     * Returns the system brightness as a 0..1 fraction, or null when the resolver is missing or
     * the setting is absent; callers then fall back to their own default.
     */
    @TargetApi(8)
    private Float getSystemBrightness() {
        ContentResolver cr = getContentResolver();
        if (cr == null) {
            log("content resolver is null");
            return null;
        }
        try {
            // The stored level is 0..255, so dividing by 255 maps it onto the 0..1 window scale.
            // Automatic mode returns null.
            if (Settings.System.getInt(cr, "screen_brightness_mode") == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                return Float.valueOf(((float) Settings.System.getInt(cr, "screen_brightness")) / 255.0f);
            }
            return null;
        } catch (Settings.SettingNotFoundException e) {
            AppLogger.error("can't get brightness", e);
            return null;
        }
    }

    /**
     * Picks the night or day layout from the saved theme setting; getLayoutResId returns this to
     * the base class.
     */
    private int getLayoutId() {
        if (AppSettings.isNightMode(this)) {
            return R.layout.activity_taxometer_night;
        }
        return R.layout.activity_taxometer;
    }

    /**
     * Writes an absolute brightness to the window without clamping, unlike adjustBrightness.
     */
    private void setBrightness(float brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lpa = window.getAttributes();
        this.brightness = brightness;
        lpa.screenBrightness = this.brightness;
        window.setAttributes(lpa);
    }

    private boolean hasLightSensor() {
        return ((SensorManager) getSystemService("sensor")).getDefaultSensor(5) != null;
    }

    /**
     * Shows the unread badge only for a positive count, and null or 0 hides it. The chatsCount
     * observer set up in onCreate drives this method.
     */
    private void updateMessagesCount(Integer count) {
        if (count != null && count > 0) {
            this.messagesCount.setVisibility(View.VISIBLE);
            this.messagesCount.setText(String.valueOf(count));
        } else {
            this.messagesCount.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread through the event bus subscription made in onCreate. Only an
     * OrderEvent whose component1() is true rebuilds the address list from the current order;
     * other events, or a null order, leave the list as it is.
     */
    private void handleEvent(Event event) throws Exception {
        if ((event instanceof OrderEvent) && ((OrderEvent) event).component1()) {
            DetailedOrder order = CurrentOrder.getCurrentDetailedOrder();
            if (order != null) {
                this.tariffInfoField.setAdapter(new AddressAdapter(this.textScale, order.getAddressList()));
            }
        }
    }

    /**
     * Builds a fresh Orders from every packet, concatenating their orders and pre-orders in packet
     * order, so the previous lists are replaced rather than merged. An empty packet list yields
     * empty lists and a hidden badge.
     */
    private void onOrdersLoaded(List<OrdersPacket> ordersList) {
        this.orders = new Orders();
        List<DetailedOrder> appOrders = new ArrayList();
        List<DetailedOrder> appPreOrders = new ArrayList();
        for (OrdersPacket op : ordersList) {
            appOrders.addAll(op.getOrders().getOrders());
            appPreOrders.addAll(op.getOrders().getPreOrders());
        }
        this.orders.setOrders(appOrders);
        this.orders.setPreOrders(appPreOrders);
        updateOrdersBadge();
    }

    /**
     * Shows the tariff bottom sheet unless one with the same tag is already attached, so a tap
     * while a sheet is attached does not add a second sheet.
     */
    private void showFareSheet(Fare fare, View view) {
        if (getSupportFragmentManager().findFragmentByTag("Custom Bottom Sheet Fare") == null) {
            TariffInfoFragment.Factory.newInstance(fare, this.textScale).show(getSupportFragmentManager(), "Custom Bottom Sheet Fare");
        }
    }

    /**
     * Runs once a second from the refresh timer and again from refreshMessages. It checks that the
     * ride is still allowed, recolours the title from GPS status, then writes cost, waiting time,
     * distance and minimum cost. When the check fails, it shows a toast and stops the service but
     * still finishes this pass; the next onResume finishes the activity if the service is no
     * longer running.
     */
    private void refreshTaximeter() {
        boolean tablet = getResources().getBoolean(R.bool.tablet);
        boolean portrait = getResources().getConfiguration().orientation == 1;
        if (!TaxiChecker.isCheckValid(NetworkService.getInstance())) {
            AppLogger.warn("Таксометр нельзя было запускать! Закрываемся, причина - " + TaxiChecker.getReasonText(getApplicationContext()));
            // A toast failure is ignored so that the service is still stopped.
            try {
                Toast.makeText(this, R.string.Taximeter_was_blocked, Toast.LENGTH_LONG).show();
            } catch (Exception e) {
            }
            this.taximeterService.stopTaximeter();
        }
        applyTheme();
        // For a fixed ride the displayed amount is the order's fix price, not the metered cost.
        int cost = this.taximeterService.getCurrentCost();
        if (CurrentOrder.getCurrentDetailedOrder() != null && CurrentOrder.getCurrentDetailedOrder().isFixRide()) {
            cost = CurrentOrder.getCurrentDetailedOrder().getFixPrice();
        }
        // Text size is in dp and shrinks as the cost gains digits, so the number fits one
        // line. Thresholds are 9, 99, 999 and 9999. Tablets always use 230 in either orientation.
        if (tablet) {
            if (portrait) {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 230.0f);
            } else {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 230.0f);
            }
        } else if (cost > 9999) {
            if (portrait) {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio > 0.7d ? 70.0f : 90.0f);
            } else if (this.isLandscape) {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio < 1.5d ? 50.0f : 60.0f);
            } else {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio < 1.5d ? 60.0f : 70.0f);
            }
        } else if (cost > 999) {
            if (portrait) {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio > 0.7d ? 90.0f : 120.0f);
            } else if (this.isLandscape) {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio < 1.5d ? 50.0f : 60.0f);
            } else {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio < 1.5d ? 80.0f : 100.0f);
            }
        } else if (cost > 99) {
            if (portrait) {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio > 0.7d ? 100.0f : 130.0f);
            } else if (this.isLandscape) {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio < 1.5d ? 50.0f : 60.0f);
            } else {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio < 1.5d ? 90.0f : 130.0f);
            }
        } else if (cost > 9) {
            if (portrait) {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio > 0.7d ? 100.0f : 130.0f);
            } else if (this.isLandscape) {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio < 1.5d ? 50.0f : 60.0f);
            } else {
                this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio < 1.5d ? 90.0f : 130.0f);
            }
        } else if (portrait) {
            this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio > 0.7d ? 110.0f : 130.0f);
        } else if (this.isLandscape) {
            this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio < 1.5d ? 50.0f : 60.0f);
        } else {
            this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, this.screenRatio < 1.5d ? 100.0f : 130.0f);
        }
        this.costLabel.setText(String.valueOf(cost));
        AppLogger.debug("Сумма в таксометре = " + cost);
        int timeSeconds = this.taximeterService.getWaitingSeconds();
        AppLogger.debug("Время в таксометре = " + timeSeconds);
        // Negative waiting seconds are shown as zero.
        if (timeSeconds < 0) {
            timeSeconds = 0;
        }
        // Splits seconds into hours, minutes and seconds for the trip_time string; the division is
        // integer, so floor changes nothing. Example: 3725 s gives 1 hour, (3725-3600)/60 = 2
        // minutes and 125-120 = 5 seconds, each passed through padToTwoDigits.
        int hours = (int) Math.floor(timeSeconds / 3600);
        int minutes = (int) Math.floor((timeSeconds - (hours * 3600)) / 60);
        int seconds = (timeSeconds - (hours * 3600)) - (minutes * 60);
        this.timeLabel.setText(getString(R.string.trip_time, new Object[]{NumberFormatUtils.padToTwoDigits(hours), NumberFormatUtils.padToTwoDigits(minutes), NumberFormatUtils.padToTwoDigits(seconds)}));
        updateDistance();
        updateMinCost();
        setRelativeWrapperEnabled(this.wrapperMessages, true);
    }

    /**
     * Formats metres as kilometres, a comma and the remainder passed through padToThreeDigits.
     * Example: 12345 m gives km 12 and remainder 345, so 12 + "," + padToThreeDigits(345); 5 m
     * gives km 0 and remainder 5.
     */
    private void updateDistance() {
        int lengthTotal = this.taximeterService.getDistanceMeters();
        int km = lengthTotal / 1000;
        this.lengthLabel.setText(getString(R.string.distance, new Object[]{km + "," + NumberFormatUtils.padToThreeDigits(lengthTotal - (km * 1000))}));
    }

    @TargetApi(8)
    private void releaseResources() {
    }

    /**
     * Styles the alarm button. Its background drawable depends on theme and state. In the day
     * theme a tinted copy of the siren icon is placed above the label in portrait or to its left
     * otherwise. The drawable is mutated before tinting so the colour filter does not spread to
     * other users of the same resource. The first child is enabled and faded according to state.
     */
    private void setLeftButtonState(LinearLayout button, boolean state) {
        View btnTextView = button.getChildAt(0);
        if (AppSettings.isNightMode(this)) {
            button.setBackgroundResource(state ? R.drawable.menu_alarm_button : R.drawable.parking_button);
        } else {
            button.setBackgroundResource(state ? R.drawable.menu_alarm_button : R.drawable.parking_button_light);
            if (btnTextView != null) {
                Drawable imageDrawable = ContextCompat.getDrawable(this, R.drawable.ic_sirena);
                imageDrawable.mutate();
                imageDrawable.setColorFilter(getResources().getColor(state ? R.color.white : R.color.inactive_btn_text), PorterDuff.Mode.SRC_ATOP);
                if (getResources().getConfiguration().orientation == 1) {
                    ((TextView) btnTextView).setCompoundDrawablesWithIntrinsicBounds(null, imageDrawable, null, null);
                } else {
                    ((TextView) btnTextView).setCompoundDrawablesWithIntrinsicBounds(imageDrawable, null, null, null);
                }
            }
        }
        if (btnTextView != null) {
            btnTextView.setEnabled(state);
            btnTextView.setAlpha(state ? 1.0f : DISABLED_ALPHA);
        }
    }

    /**
     * Enables or fades the first child of a linear wrapper. It is used for the navigation button,
     * which stays faded when no map app resolves.
     */
    private void setWrapperEnabled(LinearLayout button, boolean state) {
        View btnTextView = button.getChildAt(0);
        if (btnTextView != null) {
            btnTextView.setEnabled(state);
            btnTextView.setAlpha(state ? 1.0f : DISABLED_ALPHA);
        }
    }

    /**
     * Enables both children of a relative wrapper but fades only the first, the label; the second
     * child keeps full opacity.
     */
    private void setRelativeWrapperEnabled(RelativeLayout button, boolean state) {
        View btnTextView = button.getChildAt(0);
        View btnImageView = button.getChildAt(1);
        if (btnTextView != null) {
            btnTextView.setEnabled(state);
            btnTextView.setAlpha(state ? 1.0f : DISABLED_ALPHA);
        }
        if (btnImageView != null) {
            btnImageView.setEnabled(state);
        }
    }

    /**
     * Null-tolerant enable-and-fade for a single view; used for the call button during its
     * cooldown.
     */
    private void setViewEnabled(View view, boolean state) {
        if (view != null) {
            view.setEnabled(state);
            view.setAlpha(state ? 1.0f : DISABLED_ALPHA);
        }
    }

    @TargetApi(8)
    private void resetScreenState() {
    }

    /**
     * Recolours the title and the system bars from the service's GPS status on each refresh tick.
     * A status colour other than main_background or white gives the bars a darkened copy of it,
     * main_background maps to primary_dark, and white maps to day_status.
     */
    private void applyTheme() {
        this.titleText.setText(this.taximeterService.getGpsStatusText());
        this.titleBg.setBackgroundResource(this.taximeterService.getGpsStatusColor());
        this.titleText.setTextColor(getResources().getColor(this.taximeterService.getGpsStatusColorAlt()));
        if (this.taximeterService.getGpsStatusColor() != R.color.main_background && this.taximeterService.getGpsStatusColor() != R.color.white) {
            getWindow().setNavigationBarColor(AppBaseActivity.darkenColor(ContextCompat.getColor(this, this.taximeterService.getGpsStatusColor())));
            getWindow().setStatusBarColor(AppBaseActivity.darkenColor(ContextCompat.getColor(this, this.taximeterService.getGpsStatusColor())));
        } else if (this.taximeterService.getGpsStatusColor() == R.color.main_background) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.primary_dark));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.primary_dark));
        } else {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.day_status));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.day_status));
        }
    }

    /**
     * The badge shows orders plus pre-orders, capped at 99, and hides at zero or before any list
     * has loaded. Example: 80 orders and 40 pre-orders show "99".
     */
    private void updateOrdersBadge() {
        int orderCount = 0;
        if (this.orders != null) {
            orderCount = 0 + this.orders.getOrders().size() + this.orders.getPreOrders().size();
        }
        if (orderCount > 0) {
            this.ordersCount.setVisibility(View.VISIBLE);
            this.ordersCount.setText(String.valueOf(Math.min(orderCount, 99)));
            return;
        }
        this.ordersCount.setVisibility(View.GONE);
    }

    /**
     * Called after a confirmed call request; disables the call button for 15 seconds.
     */
    private void startCallCooldown() {
        scheduleCallReenable(15000L);
    }

    /**
     * Any running cooldown is replaced. callTime records when the cooldown started, and
     * onSaveInstanceState stores it. The re-enable runs on the UI thread because TimerTask runs on
     * the timer's own thread.
     */
    private void scheduleCallReenable(long remainingMs) {
        cancelCallTimer();
        setViewEnabled(this.callImage, false);
        this.callTimer = new Timer("callTimer", true);
        this.callTime = System.currentTimeMillis();
        this.callTimer.schedule(new TimerTask() {
            private void enableCallButton() {
                TaximeterActivity.this.callTime = 0;
                TaximeterActivity.this.setViewEnabled(TaximeterActivity.this.callImage, true);
            }

            @Override
            public void run() {
                TaximeterActivity.this.runOnUiThread(this::enableCallButton);
            }
        }, remainingMs);
    }

    /**
     * Polls the server at NetworkService's poll interval, first after one interval, with each poll
     * posted to the UI thread. Started in onResume and cancelled in onPause.
     */
    private void startPolling() {
        this.pollTimer = new Timer();
        this.pollTimer.scheduleAtFixedRate(new TimerTask() {
            private void pollNetwork() {
                NetworkService.getInstance().pollServer();
            }

            @Override
            public void run() {
                runOnUiThread(this::pollNetwork);
            }
        }, NetworkService.getInstance().getPollInterval(), NetworkService.getInstance().getPollInterval());
    }

    /**
     * Ticks immediately and then every second, posting refreshTaximeter to the UI thread. Errors
     * are caught and logged inside the posted runnable, so one bad tick does not escape on the
     * main thread and the next tick still runs.
     */
    private void startRefreshTimer() {
        this.refreshTimer = new Timer();
        this.refreshTimer.scheduleAtFixedRate(new TimerTask() {
            private void updateTaximeter() {
                try {
                    refreshTaximeter();
                } catch (Exception e) {
                    AppLogger.error("Ошибка во время ежесекундного выполнения таксомера", e);
                }
            }

            @Override
            public void run() {
                runOnUiThread(this::updateTaximeter);
            }
        }, 0, 1000);
    }

    /**
     * Shows the tariff's minimum cost divided by 100 and printed with no decimals, followed by the
     * currency label, and binds the tariff info view to that same Fare. Example: a minimum cost of
     * 15000 shows "150" and the label. Rebinding on each tick keeps the sheet on the tariff the
     * service currently holds.
     */
    private void updateMinCost() {
        Fare fare = taximeterService.getTariff();
        minCostLabel.setText(String.format(Locale.getDefault(), "%.0f", fare.getMinCost() / 100.0).concat(" ")
            .concat(AppSettings.getRoubleLabel(getApplicationContext())));
        infoTariff.setOnClickListener((View view) -> showFareSheet(fare, view));
    }

    /**
     * Refreshes the meter as soon as messages refresh, rather than waiting for the next tick.
     */
    @Override
    protected void refreshMessages() {
        super.refreshMessages();
        refreshTaximeter();
    }

    /**
     * Delegates to the view model's policy-dialog flag, the same test onCreate uses before asking
     * for ALARM_POLICY.
     */
    @Override
    protected boolean isAlarmPolicySupported() {
        return getTaximeterViewModel().shouldShowPolicyDialog();
    }

    @Override
    protected void onMessagesLoaded(BridgeMessage[] messages) {
    }

    @Override
    protected int getLayoutResId() {
        return getLayoutId();
    }

    /**
     * Feeds the view model, whose observer updates the unread badge.
     */
    @Override
    protected void onMessagesCountChanged(int count) {
        getTaximeterViewModel().chatsCount.setValue(count);
    }

    /**
     * Opens the chat for the current order only when chat is available; request code 11 is handled
     * in onActivityResult.
     */
    @Override
    protected void openChat() {
        if (chatAvailable) {
            startActivityForResult(ChatMessageActivity.Companion.createIntent(this, orderId), 11);
        }
    }

    @Override
    protected void onAlarmPermissionDenied() {
        getTaximeterViewModel().acceptNotifyPolicy();
    }

    /**
     * Restores the button layout after the message panel is dismissed, which also hides the panel
     * again.
     */
    @Override
    protected void onMessageDismissed() {
        super.onMessageDismissed();
        updateButtons();
    }

    /**
     * Dialog 5 is the orders dialog opened from buttonOrders with dialog.id 5. Value 200 opens
     * pre-orders and 100 opens free orders, both with request code 16 so onActivityResult clears
     * busy.
     */
    @Override
    public void onClick2(int dialogId, int button, int value) {
        super.onClick2(dialogId, button, value);
        if (dialogId == 5) {
            // busy clears for any result of dialog 5, including values other than 100 and 200,
            // which open nothing.
            busy = false;
            if (value == 200) {
                Intent ordersIntent = new Intent(this, OrdersActivity.class);
                ordersIntent.putExtra("order_type", DetailedOrder.OrderType.preOrder);
                ordersIntent.putExtra("order_source", "taximeter");
                startActivityForResult(ordersIntent, 16);
            } else if (value == 100) {

                Intent ordersIntent = new Intent(this, FreeOrdersActivity.class);
                // The free orders screen gets an empty Orders when none have loaded, never null.
                if (orders != null) {
                    ordersIntent.putExtra("orders", orders);
                } else {
                    ordersIntent.putExtra("orders", new Orders());
                }
                ordersIntent.putExtra("order_source", "taximeter");
                startActivityForResult(ordersIntent, 16);
            }

        }
    }

    /**
     * Does the same bookkeeping as the navigation button in onClick. The service update interval
     * becomes 40 s when paused or 15 s when running, and the chosen app's package is recorded once
     * for later launchMap calls.
     */
    @Override
    public void onMapSelected(IntentItem info, boolean dontAsk) {
        super.onMapSelected(info, dontAsk);
        boolean paused = TaximeterService.getInstance().isPaused();
        TaximeterService.getInstance().setUpdateInterval(paused ? 40000L : 15000L);
        String packageName = info.getPackageName();
        if (packageName != null && !this.startedNavigators.contains(packageName)) {
            this.startedNavigators.add(packageName);
        }
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    /**
     * Posts the merge to the UI thread because onOrdersLoaded touches views.
     */
    @Override
    public void onOrdersReceived(List<OrdersPacket> ordersList) {
        runOnUiThread(() -> onOrdersLoaded(ordersList));
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    /**
     * Request 11 is any messages or chat screen; on success, the unread count is reread from
     * ChatStore when one exists. Request 16 is either orders screen; on success, its result Intent
     * goes to NetworkService. Both requests clear busy whatever the result.
     */
    @Override
    protected void onActivityResult(int request, int resultCode, Intent data) {
        super.onActivityResult(request, resultCode, data);
        if (request == 11) {
            busy = false;
            if (resultCode == Activity.RESULT_OK) {
                ChatStore chatStore = NetworkService.getInstance().getChatStore();
                if (chatStore != null) {
                    getTaximeterViewModel().chatsCount.setValue(chatStore.getUnreadCount());
                }
            }
        } else if (request == 16) {
            busy = false;
            if (resultCode == Activity.RESULT_OK) {
                NetworkService.getInstance().processOrderResult(data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Taximeter should not be closed by Android's back button.
        busy = false;
    }

    /**
     * Dispatches every tap. Call, navigation, alarm and messages return early. For the two big
     * buttons the action depends on the service's mode at tap time, after which updateButtons
     * relabels them. Exceptions are logged rather than thrown, so a failed action does not crash
     * the screen.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.callImage) {
                // The call tap checks busy but does not set it. The dialog shows the connection
                // fee when Fare.connectClientAmount is positive and the free wording otherwise;
                // onDialogButton handles the positive answer to dialog 4.
                if (!busy) {
                    double amount = Fare.connectClientAmount;
                    if (amount > 0.0) {
                        DialogSpec params = new DialogSpec();
                        params.setMessage(getString(R.string.Call_the_client_question, new Object[]{amount, AppSettings
                            .getRoubleLabel(this)}));
                        params.setPositiveButton(getString(R.string.Continue));
                        params.setNegativeButton(getString(R.string.Cancel));
                        showDialog(4, params);
                    } else {
                        DialogSpec params = new DialogSpec();
                        params.setMessage(getString(R.string.Call_the_client_question_free));
                        params.setPositiveButton(getString(R.string.Continue));
                        params.setNegativeButton(getString(R.string.Cancel));
                        showDialog(4, params);
                    }
                }
                return;
            }
            if (id == R.id.buttonOrders) {
                if (busy) {
                    return;
                }
                // busy stays set until onClick2 handles dialog 5.
                busy = true;
                Bundle params = new Bundle();
                params.putInt("dialog.id", 5);
                params.putString("dialog.title", getString(R.string.taximeter_orders_dialog_title));
                params.putString("dialog.positive.btn", getString(R.string.taximeter_orders_dialog_btn));
                params.putBoolean("dialog.flag.cancelable", true);
                if (orders != null) {
                    params.putSerializable("dialog.orders", orders);
                } else {
                    params.putSerializable("dialog.orders", new Orders());
                }
                showOrdersDialog(params, AppSettings.isNightMode(this));
            }
            if (id == R.id.buttonNavigation) {
                if (!busy) {
                    busy = true;
                    // When launchMap returns null, the interval and the list stay unchanged. busy
                    // is cleared right away because no result comes back.
                    IntentItem info = AppSettings.launchMap(this, CurrentOrder.getCurrentDetailedOrder(), null, null, null, this.startedNavigators, false, false);
                    if (info != null) {
                        boolean paused = TaximeterService.getInstance().isPaused();
                        TaximeterService.getInstance().setUpdateInterval(paused ? 40000L : 15000L);
                        String packageName = info.getPackageName();
                        if (packageName != null && !this.startedNavigators.contains(packageName)) {
                            this.startedNavigators.add(packageName);
                        }
                    }
                    busy = false;
                }
                return;
            } else if (R.id.alarm == id) {
                if (!busy) {
                    busy = true;
                    // Answers to dialog 3 arrive in onDialogButton, which sends the alarm and
                    // clears busy.
                    showAlarmDialog(3, 3);
                }
                return;
            } else if (id == R.id.buttonMessages) {
                if (!busy) {
                    busy = true;
                    if (chatAvailable) {
                        // The unread count defaults to 0 if the LiveData has no value yet.
                        int unreadCount = getTaximeterViewModel().chatsCount.getValue() != null ? getTaximeterViewModel().chatsCount.getValue().intValue() : 0;
                        startActivityForResult(SelectMessageThreadActivity.Companion.newIntent(this, orderId, unreadCount), 11);
                    } else {
                        startActivityForResult(new Intent(this, ComplexMessageActivity.class), 11);
                    }
                }
                return;
            } else if (this.taximeterService.isPaused()) {
                AppLogger.debug("Нажата кнопка левая " + (id == com.appboy.ui.R.id.left) + " в режиме - На паузе");
                if (R.id.left_click == id) {
                    this.taximeterService.resume();
                } else if (R.id.right_click == id) {
                    Appboy.getInstance(this).logCustomEvent("success_trip");
                    this.taximeterService.stopTaximeter();
                } else {
                    AppLogger.warn("В таксометре нажата неизвестная кнопка с id = " + id);
                }
            } else {
                AppLogger.debug("Нажата кнопка левая " + (id == com.appboy.ui.R.id.left) + " в режиме - Обычный");
                if (R.id.right_click == id) {
                    this.taximeterService.pause();
                } else if (R.id.left_click == id) {
                    // Rejecting a fix price sets it to 0 before notifying the server, so
                    // updateButtons then shows the metered layout with the left button disabled.
                    if (CurrentOrder.getFixPrice() > 0) {
                        AppLogger.warn("В таксометре нажата кнопка возврата к тарифной поездке (отказ от фикс прайс)");
                        CurrentOrder.setFixPrice(0);
                        NetworkService.getInstance().notifyFixPriceRejected();
                        updateButtons();
                    }
                } else {
                    AppLogger.warn("В таксометре нажата неизвестная кнопка с id = " + id);
                }
            }
            // Runs after every mode-dependent tap, including unknown ids, so the labels follow the
            // service state the action just set.
            updateButtons();
        } catch (Exception e) {
            AppLogger.error("Ошибка при обработки нажатий кнопки в таксометре", e);
        }
    }

    /**
     * Builds the screen once. It binds views, fonts and listeners, decides from the current order
     * which buttons are live, asks for missing permissions, scales text, and wires up the chat
     * count observer and the event bus. The timers are not started here; onResume starts them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        String ls;
        super.onCreate(savedInstanceState);
        Appboy appboy = Appboy.getInstance(this);
        appboy.changeUser(String.valueOf(getTaximeterViewModel().getDriverId()));
        this.isActive = true;
        // screenRatio and isLandscape are fixed for this activity instance and feed
        // refreshTaximeter's size table.
        this.screenRatio = DimenUtils.getScreenWidth(this) / DimenUtils.getScreenHeight(this);
        this.isLandscape = (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        this.taximeterService = TaximeterService.getInstance();
        this.messagesCount = (TextView) findViewById(R.id.messagesCount);
        final TextView alarmButton = (TextView) findViewById(R.id.alarm);
        this.ordersCount = (TextView) findViewById(R.id.buttonOrdersCount);
        this.callImage = findViewById(R.id.callImage);
        this.titleBg = findViewById(R.id.title_bg);
        this.leftClickView = findViewById(R.id.left_click);
        this.rightClickView = findViewById(R.id.right_click);
        this.titleText = (TextView) findViewById(com.appboy.ui.R.id.title);
        this.wrapperMessages = (RelativeLayout) findViewById(R.id.wrapperMessages);
        final LinearLayout wrapperNavigation = (LinearLayout) findViewById(R.id.wrapperNavigation);
        RelativeLayout wrapperOrders = (RelativeLayout) findViewById(R.id.wrapperOrders);
        this.wrapperLeft = (RelativeLayout) findViewById(R.id.wrapperLeft);
        this.wrapperRight = (RelativeLayout) findViewById(R.id.wrapperRight);
        this.wrapperAlarm = (LinearLayout) findViewById(R.id.wrapperAlarm);
        this.rightText = (TextView) findViewById(com.appboy.ui.R.id.right);
        this.leftText = (TextView) findViewById(com.appboy.ui.R.id.left);
        infoTariff = findViewById(R.id.infoTariff);

        final TextView btnNavigation = (TextView) findViewById(R.id.buttonNavigation);
        final TextView btnOrders = (TextView) findViewById(R.id.buttonOrders);
        // Font loading failures are printed and skipped so that view setup continues.
        try {
            Typeface typeFace = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this);
            this.rightText.setTypeface(typeFace);
            this.leftText.setTypeface(typeFace);
            Typeface typefaceRegular = UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this);
            this.titleText.setTypeface(typefaceRegular);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.titleBg.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        DetailedOrder order2 = CurrentOrder.getCurrentDetailedOrder();
        // Chat availability and orderId come from the order current at creation; a null order
        // leaves chat off and orderId null.
        this.chatAvailable = ((order2 != null) && order2.isAvailableForChatDriver());
        if (order2 != null) {
            this.orderId = order2.getId();
        }

        // Определение доступных приложений для маршрутизации
        final IntentItem[] intents = MapIntentResolver.buildMapIntents(
            this,
            order2,
            null,
            null,
            null,
            null,
            AppSettings.MAP_ACTIVITY_CLASS,
            AppSettings.getMapPackage(this),
            R.drawable.icon,
            false,
            false
        );
        // The navigation button gets a listener and full opacity only when at least one map app
        // resolves for this order.
        boolean hasNavigation = (intents.length > 0);
        if (hasNavigation) {
            btnNavigation.setOnClickListener(this);
            this.setWrapperEnabled(wrapperNavigation, true);
        } else {
            this.setWrapperEnabled(wrapperNavigation, false);
        }
        this.rightClickView.setOnClickListener(this);
        this.leftClickView.setOnClickListener(this);
        alarmButton.setOnClickListener(this);
        btnOrders.setOnClickListener(this);
        // The service is linked to this activity only on a fresh start, not on recreation from
        // saved state.
        if (savedInstanceState == null) {
            this.taximeterService.setActivity(this);
        }
        ImageView logo = (ImageView) findViewById(R.id.LogoImage);
        int resourceId = AppSettings.getLogoResForCity(this, getTaximeterViewModel().getCityId());
        logo.setImageResource(resourceId);
        TextView rideTimeTitle = (TextView) findViewById(R.id.ride_time_title);
        TextView rideLengthTitle = (TextView) findViewById(R.id.ride_length_title);
        TextView rideMincostTitle = (TextView) findViewById(R.id.ride_mincost_title);
        TextView pauseText = (TextView) findViewById(R.id.pauseText);
        TextView clientLabel = (TextView) findViewById(R.id.clientLabel);
        TextView clientLabel2 = (TextView) findViewById(R.id.clientLabel2);
        this.costLabel = (TextView) findViewById(R.id.costValueLabel);
        this.timeLabel = (TextView) findViewById(R.id.FullTimeLabel);
        this.lengthLabel = (TextView) findViewById(R.id.LengthLabel);
        this.minCostLabel = (TextView) findViewById(R.id.minCostLabel);
        this.pauseLabel = (LinearLayout) findViewById(R.id.pauseLabel);
        this.messageLabel = (TextView) findViewById(R.id.messageLabel);
        TextView messageLabelCounter = (TextView) findViewById(R.id.messageLabelCounter);
        this.messageLayout = findViewById(R.id.messageLayout);
        this.tariffInfoField = (RecyclerView) findViewById(R.id.tariffInfoField);
        // A fixed ride hides the minimum cost and its title with INVISIBLE, which keeps their
        // space in the layout.
        if ((order2 != null) && order2.isFixRide()) {
            rideMincostTitle.setVisibility(View.INVISIBLE);
            minCostLabel.setVisibility(View.INVISIBLE);
        } else {
            rideMincostTitle.setVisibility(View.VISIBLE);
            minCostLabel.setVisibility(View.VISIBLE);
        }
        this.messageLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        clientLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        clientLabel2.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        pauseText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        rideTimeTitle.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this));
        rideLengthTitle.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this));
        rideMincostTitle.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this));
        this.costLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this));
        this.timeLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this));
        this.lengthLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this));
        this.minCostLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this));
        TextView currencyName = (TextView) findViewById(R.id.currencyName);
        currencyName.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this));
        Context applicationContext = getApplicationContext();
        ls = AppSettings.getRoubleLabel(applicationContext);
        currencyName.setText(ls);
        messageLabelCounter.setVisibility(View.GONE);
        TextView btnMessages = (TextView) findViewById(R.id.buttonMessages);
        btnMessages.setOnClickListener(this);
        this.setRelativeWrapperEnabled(this.wrapperMessages, true);
        this.updateButtons();
        ParkingViews.updateClientLabels(this, clientLabel, clientLabel2);
        // The call button is shown and clickable only when a current order exists.
        if (CurrentOrder.getInstance() != null) {
            this.callImage.setVisibility(View.VISIBLE);
            this.callImage.setOnClickListener(this);
        }
        findViewById(R.id.custom_status).setVisibility(View.GONE);
        if (!AppSettings.isNightMode(this)) {
            // Цвет панели навигации и строки состояния для дневной темы
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.day_status));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.day_status));
            // Перекраска иконок кнопок "Навигация" и "Сообщение"
            Drawable navImage = ContextCompat.getDrawable(this, R.drawable.ic_navigation);
            Drawable messageImage = ContextCompat.getDrawable(this, R.drawable.ic_mess_w);
            // Each drawable is mutated so the tint applies to this copy and not to other users of
            // the resource.
            navImage.mutate();
            messageImage.mutate();
            navImage.setColorFilter(ContextCompat.getColor(this, R.color.inactive_btn_text), PorterDuff.Mode.SRC_ATOP);
            messageImage.setColorFilter(ContextCompat.getColor(this, R.color.inactive_btn_text), PorterDuff.Mode.SRC_ATOP);
            TextView btnNavigationText = (TextView) wrapperNavigation.getChildAt(0);
            TextView btnMessagesText = (TextView) wrapperMessages.getChildAt(0);
            if (btnNavigationText != null) {
                if (getResources().getConfiguration().orientation == 1) {
                    btnNavigationText.setCompoundDrawablesWithIntrinsicBounds(null, navImage, null, null);
                } else {
                    btnNavigationText.setCompoundDrawablesWithIntrinsicBounds(navImage, null, null, null);
                }
            }
            if (btnMessagesText != null) {
                if (getResources().getConfiguration().orientation == 1) {
                    btnMessagesText.setCompoundDrawablesWithIntrinsicBounds(null, messageImage, null, null);
                } else {
                    btnMessagesText.setCompoundDrawablesWithIntrinsicBounds(messageImage, null, null, null);
                }
            }

        }
        // Without notification policy access, ALARM_POLICY is requested when the settings screen
        // exists and the view model allows the dialog. Overlay permission is checked only when
        // policy access is granted or the manager is missing, and OVERLAY is then requested if
        // that permission is lacking.
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null && !notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            if (intent.resolveActivity(getPackageManager()) != null && getTaximeterViewModel().shouldShowPolicyDialog()) {
                onPermissionRequired("ALARM_POLICY");
            }
        } else if (!Settings.canDrawOverlays(this)) {
            onPermissionRequired("OVERLAY");
        }
        // Масштабирование размеров текста (в пикселях).
        this.rightText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.rightText.getTextSize()));
        this.leftText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.leftText.getTextSize()));
        this.timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.timeLabel.getTextSize()));
        this.lengthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.lengthLabel.getTextSize()));
        this.minCostLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.minCostLabel.getTextSize()));
        this.messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.messageLabel.getTextSize()));
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.titleText.getTextSize()));
        if (order2 != null) {
            // Заполнение адресов поездки
            tariffInfoField.setAdapter(new AddressAdapter(textScale, order2.getAddressList()));
        }

        // The observer refreshes the badge on each chatsCount change while this activity is at
        // least started; the event bus subscription is added to disposables.
        getTaximeterViewModel().chatsCount.observe(this, integer -> updateMessagesCount(integer));
        disposables.add(
            EventBus.observe().observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleEvent)
        );

        // Подсчёт непрочитанных сообщений клиента
        ChatStore chatStore = NetworkService.getInstance().getChatStore();
        // Counts only unread messages from client chats and seeds chatsCount with that number;
        // with no ChatStore, the count is left to later updates.
        if (chatStore != null) {
            List<NotificationItem> list = chatStore.getMessages();
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                NotificationItem notification = list.get(i);
                if (notification.isClientChat()) {
                    if (!notification.isRead()) {
                        count++;
                    }
                }
            }
            getTaximeterViewModel().chatsCount.setValue(count);
        }
    }

    /**
     * Clears the static flag set in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.isActive = false;
    }

    /**
     * Back is reported as unhandled without calling super, and onBackPressed also skips super, so
     * back does not close the meter. Every other key, menu included, goes to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            case KeyEvent.KEYCODE_MENU:
            case 187:
                return super.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Stops the per-second refresh and the polling, detaches from NetworkService, and sets the
     * service's paused field to false; onResume reverses each of these. The call cooldown timer is
     * left running.
     */
    @Override
    protected void onPause() {
        super.onPause();
        NetworkService.getInstance().setActivity(null);
        releaseResources();
        this.taximeterService.paused = false;
        cancelPollTimer();
        cancelRefreshTimer();
        updateButtons();
    }

    /**
     * Restores the navigator list and, if the call cooldown began less than 15 s ago, schedules
     * only the time that remains. Example: a saved start 6000 ms ago gives 15000 - 6000 = 9000 ms.
     * With no cooldown the saved value is 0, so the difference is the whole epoch time and nothing
     * is scheduled.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.startedNavigators = (ArrayList) savedInstanceState.getSerializable(STARTED_NAVIGATORS_KEY);
        this.callTime = savedInstanceState.getLong(CALL_TIME_KEY);
        long pause = System.currentTimeMillis() - this.callTime;
        if (pause < 15000L) {
            scheduleCallReenable(15000 - pause);
            // scheduleCallReenable overwrites callTime with the current time, so the saved start
            // is put back; a later save then measures from the original call.
            this.callTime = savedInstanceState.getLong(CALL_TIME_KEY);
        }
    }

    /**
     * Reattaches to NetworkService, clears busy and, if the service is running, starts the poll
     * and refresh timers and sets the service's paused field to true. A stopped service closes the
     * screen instead. onPause cancels both timers, so a resume after a pause does not stack them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateOrdersBadge();
        NetworkService.getInstance().setActivity(this);
        this.busy = false;
        resetScreenState();
        if (this.taximeterService.isRunning()) {
            startPolling();
            startRefreshTimer();
            taximeterService.paused = true;
        } else {
            AppLogger.warn("Показана форма таксометра, а сервис уже остановлен! Закрываемся.");
            finish();
        }
    }

    /**
     * Saves brightness, the launched navigators and the cooldown start, so a recreated screen
     * restores the navigator list and resumes the call cooldown.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putFloat("TaximeterActivity.brightness", this.brightness);
        savedInstanceState.putSerializable(STARTED_NAVIGATORS_KEY, this.startedNavigators);
        savedInstanceState.putLong(CALL_TIME_KEY, this.callTime);
    }

    /**
     * Any dialog action clears busy after the base class handles it.
     */
    @Override
    public void onAction(int dialogId) {
        super.onAction(dialogId);
        this.busy = false;
    }

    /**
     * The window type and flags are applied before the content is attached. The flags keep the
     * screen on over the lock screen: layout in screen and inset by the decor, show when locked,
     * dismiss the keyguard and turn the screen on. Forced non-fullscreen is cleared.
     */
    @Override
    public void setContentView(int layoutResId) {
        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR, WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD, WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON, WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.setContentView(layoutResId);
    }

    /**
     * Dialog 3 is the alarm: a positive answer sends it and shows a toast, and busy clears for any
     * button. Dialog 4 is the client call: only a positive answer requests the call and starts the
     * 15 s cooldown.
     */
    @Override
    public void onDialogButton(int dialogId, DialogInterface di, DialogSpec params, int which) {
        if (dialogId == 3) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                NetworkService.getInstance().sendAlarm();
                try {
                    Toast.makeText(this, R.string.Alarm_message_was_sent, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                }
            }
            this.busy = false;
        } else if (dialogId == 4 && which == DialogInterface.BUTTON_POSITIVE) {
            NetworkService.getInstance().requestCall();
            startCallCooldown();
        }
    }
}
