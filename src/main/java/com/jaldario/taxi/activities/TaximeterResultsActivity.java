/*
 * Shows the result screen of a finished taximeter trip: the cost after any contract limit, the
 * waiting time, the distance, the minimum fare and the ride's addresses, with two bottom buttons
 * whose labels and enabled state follow the order's payment state. onCreate binds and styles the
 * views and leaves both buttons disabled. onResume fills the figures and starts a one-second timer
 * that calls updateButtons on the UI thread until the order counts as complete; onPause and the
 * completed branch stop that timer. The counter field drives a countdown in the PAYMENT state and
 * is kept across recreation through the saved instance state. Clicks lead to the rating dialog (id
 * 700), a cash-confirmation dialog (id 1) or the tariff selector (request 17), and stopOrder ends
 * the order mode and the taximeter before the screen finishes.
 */
package com.jaldario.taxi.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.data.ChatStore;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.fragments.bottom.TariffInfoFragment;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.services.TaximeterService;
import com.jaldario.taxi.ui.AddressAdapter;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.utils.UiUtils;
import com.jaldario.taxi.utils.NumberFormatUtils;
import com.jaldario.taxi.utils.ParkingViews;
import com.jaldario.taxi.utils.intents.IntentItem;
import com.jaldario.taxi.utils.intents.map.MapIntentResolver;
import com.taptaxi.terminal.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import util.CounterFormatter;
import util.DimenUtils;

public class TaximeterResultsActivity extends TaximeterResultsKtActivity implements View.OnClickListener {


    private RelativeLayout leftWrapper;
    private RelativeLayout rightWrapper;
    private TextView secondaryButton;
    private TextView primaryButton;
    private TextView navigationButton;
    /**
     * Taken from CurrentOrder.getOrderId() in onCreate. It is sent with sendRating and
     * confirmCashPayment, and a nonzero value makes the left button open the rating dialog instead
     * of closing the screen directly.
     */
    private int tariffId;
    /**
     * Read from the "end_state_of_taximeter" byte extra, defaulting to 0. A value of 1 makes
     * updateButtons read the payment state and makes stopOrder and the tariff-selector path end
     * the order mode; 1 or 2 lets stopOrder notify the server in server mode.
     */
    private int endState;
    /**
     * Set to true only by the completed branch of updateButtons or by onResume when there is no
     * taximeter and no active order. The rating-dialog callbacks and the left button call
     * stopOrder and finish only while it is true.
     */
    private boolean tripFinished;
    private TaximeterService taximeterService;
    private TextView costLabel;
    private TextView fullTimeLabel;
    private TextView lengthLabel;
    private TextView minCostLabel;
    private TextView messageCounterLabel;
    private TextView messageLabel;
    private View messageLayout;
    /**
     * Screen width divided by screen height. onResume compares it with 0.7 in portrait and 1.5 in
     * landscape to choose the cost text size.
     */
    private float ratio;
    private static final String PAYMENT_COUNTER_KEY = "key_payment_mode_counter";
    /**
     * Countdown for the PAYMENT state, lowered by one on each timer tick while it is zero or more.
     * Starting from 90, the ticks show 90 down to 0, leaving it at -1; the next tick takes the
     * counter < 0 branch and enables the right button.
     */
    private int counter = 90;
    /**
     * Created in startUpdateTimer from onResume and cancelled by stopTimer, both in onPause and
     * once updateButtons finds the order complete.
     */
    private Timer updateTaximeterButtonsTimer;
    /**
     * Set when onCreate hands off to the running taximeter form and returns before binding any
     * views. onResume and onPause check it so they touch none of the unbound fields.
     */
    private boolean redirect;
    /**
     * Guards the tariff-selector path of the right button. It becomes true together with
     * tripFinished and is reset to false by every unfinished branch of updateButtons.
     */
    private boolean mEnableAllButtonsClick = false;
    /**
     * Computed once in onCreate. Only in landscape do updateButtons and onCreate set the top icons
     * on the two buttons.
     */
    private boolean isOrientationLand;
    private RecyclerView addressList;
    private View clickTariffInfo;

    private static final int DEFAULT_COUNTER = 90;

    /**
     * Length of the window after taximeterService.stopElapsedTime during which updateButtons still
     * treats the stop as unfinished.
     */
    private static final long STOP_DELAY_MS = 30 * 1000;

    public static final String SHOW_TAXIMETER_EXTRA = "key_show_taximeter";

    /**
     * Only null and the three CLOSE states count as closed. Every other state, for example INIT,
     * PAYMENT, CASH or CASH_ACCEPTED, keeps updateButtons in its unfinished branch.
     */
    private boolean isCloseState(CurrentOrder.PaymentState currentState) {
        //если состояние платежа такое, при котором платеж завершен и клиент не должен оставаться в такси,
        //возвращаем true, иначе - false
        if (currentState == null) {
            //если текущее состояние не определено, то никакой ошибки нет и клиент может покидать такси
            return true;
        }
        switch (currentState) {
            case CLOSE:
            case CLOSE_PAYMENT_BY_CASH_SUCCESSFUL:
            case CLOSE_PAYMENT_BY_CARD_SUCCESSFUL:
                return true;
            default:
                return false;
        }
    }

    /**
     * Runs once per second from the timer, on the UI thread. It picks the message and the button
     * state from the payment state and the time since the taximeter stopped. The payment state is
     * read only when endState is 1 and the payment type is 2; otherwise it stays null, which
     * isCloseState treats as closable.
     */
    private void updateButtons() {
        final CurrentOrder order = CurrentOrder.getInstance();
        final byte paymentType = CurrentOrder.getPaymentType();
        CurrentOrder.PaymentState state;
        if (order != null && endState == 1 && paymentType == 2) {
            state = order.getPaymentState();
        } else {
            state = null;
        }
        final boolean canClientCloseTaxi = isCloseState(state);

        AppLogger.debug("state = " + state + "; canClose = " + canClientCloseTaxi);

        // soundComplete is true once more than 30 s have passed since stopElapsedTime, or when the
        // difference is zero or negative. For example, with a stop at 100000 ms, the value at
        // 125000 ms is 25000 and the window is still open; at 131000 ms it is 31000 and
        // soundComplete is true.
        long elapsedFromStop = SystemClock.elapsedRealtime() - taximeterService.stopElapsedTime;
        boolean soundComplete = elapsedFromStop > STOP_DELAY_MS || elapsedFromStop <= 0;
        AppLogger.debug("soundComplete = " + taximeterService.stopInProgress + "; elapsedFromStop = " + elapsedFromStop + "; elapsed = " + soundComplete);

        // The warning is logged on every tick in which the 30 s window is over and stopInProgress
        // is still false.
        if (soundComplete && !taximeterService.stopInProgress) {
            AppLogger.warn("Результаты поездки: время ожидания истекло, а сумма всё ещё не произнесена!");
        }

        // A null message, returned for a null state and for states buildPaymentMessage does not
        // list, brings the address list back in place of the message panel.
        final PaymentMessage paymentMessage = buildPaymentMessage(state, soundComplete);
        if (paymentMessage != null) {
            messageLabel.setText(paymentMessage.text);
            messageLabel.setCompoundDrawablesWithIntrinsicBounds(0, paymentMessage.showCheckIcon ? R.drawable.ic_check : 0, 0, 0);
            messageLabel.setCompoundDrawablePadding(paymentMessage.showCheckIcon ? DimenUtils.dpToPx(8) : 0);
            messageLayout.setVisibility(View.VISIBLE);
            addressList.setVisibility(View.GONE);

        } else {
            messageLayout.setVisibility(View.GONE);
            addressList.setVisibility(View.VISIBLE);
        }

        // Because && binds tighter than ||, this reads (!soundComplete && !stopInProgress) ||
        // !canClientCloseTaxi. The order stays unfinished while the 30 s window is open and no
        // stop is in progress, or whenever the payment state is not a closing one. A null state
        // with the window over therefore reaches the completed branch.
        if (!soundComplete && !taximeterService.stopInProgress || !canClientCloseTaxi) {
            //заказ не завершен
            updatePaymentButtonStyle();
            if (state == CurrentOrder.PaymentState.PAYMENT) {
                // Once the countdown is past zero, the right button is enabled with the Take_cash
                // label. onClick recognises that label and opens the cash confirmation.
                if (counter < 0) {
                    secondaryButton.setText(R.string.Close);

                    setWrapperEnabled(rightWrapper, true);
                    setWrapperEnabled(leftWrapper,false);
                    primaryButton.setText(R.string.Take_cash);
                    messageCounterLabel.setVisibility(View.GONE);
                    tripFinished = false;
                    mEnableAllButtonsClick = false;
                    if (isOrientationLand) {
                        primaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pay, 0, 0);
                        secondaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_close_tax, 0, 0);
                    }
                } else {
                    // While the countdown runs, both buttons stay disabled and the remaining value
                    // is shown before the counter is lowered, so the label shows 90 on the first
                    // tick.
                    secondaryButton.setText(R.string.Close);

                    setWrapperEnabled(rightWrapper, false);
                    setWrapperEnabled(leftWrapper,false);
                    primaryButton.setText(getString(R.string.Take_cash));
                    messageCounterLabel.setVisibility(View.VISIBLE);
                    messageCounterLabel.setText(CounterFormatter.formatCountdown(counter));
                    tripFinished = false;
                    mEnableAllButtonsClick = false;
                    counter -= 1;
                    if (isOrientationLand) {
                        primaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pay, 0, 0);
                        secondaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_close_tax, 0, 0);
                    }
                }
            } else if (state == CurrentOrder.PaymentState.CASH || state == CurrentOrder.PaymentState.CASH_ACCEPTED) {
                // In the CASH states the cash button is enabled at once, with no countdown.
                secondaryButton.setText(R.string.Close);
                setWrapperEnabled(rightWrapper, true);
                setWrapperEnabled(leftWrapper, false);
                primaryButton.setText(R.string.Take_cash);
                tripFinished = false;
                mEnableAllButtonsClick = false;
                if (isOrientationLand) {
                    primaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_pay, 0, 0);
                    secondaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_close_tax, 0, 0);
                }

            } else {
                // Any other unfinished state, including a null state during the 30 s window,
                // disables both buttons and shows the Start label.
                secondaryButton.setText(R.string.Close);
                setWrapperEnabled(rightWrapper, false);
                setWrapperEnabled(leftWrapper, false);
                primaryButton.setText(R.string.Start);
                tripFinished = false;
                mEnableAllButtonsClick = false;
                if (isOrientationLand) {
                    primaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_start, 0, 0);
                    secondaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_close_tax, 0, 0);
                }
            }
        } else {
            //заказ завершен
            setSystemBarColors(false);
            // Completed: both buttons are enabled and both flags are set. The timer is cancelled
            // here, so this branch runs at most once for each timer that onResume starts; the
            // rating dialog is shown at that point if the alarm is active.
            secondaryButton.setText(R.string.Close);
            setWrapperEnabled(rightWrapper, true);
            setWrapperEnabled(leftWrapper, true);
            primaryButton.setText(R.string.Start);
            if (isOrientationLand) {
                primaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_start, 0, 0);
                secondaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_close_tax, 0, 0);

            }
            tripFinished = true;
            mEnableAllButtonsClick = true;
            stopTimer();
            if (NetworkService.getInstance().isAlarmActive()) {
                showRateDialog();
            }

        }
    }

    /**
     * Nulls the field after cancelling, so calls after the first do nothing until startUpdateTimer
     * creates a new timer.
     */
    private void stopTimer() {
        if (updateTaximeterButtonsTimer != null) {
            updateTaximeterButtonsTimer.cancel();
            updateTaximeterButtonsTimer.purge();
            updateTaximeterButtonsTimer = null;
        }
    }

    @Override
    protected int getLayoutResId() {
        return selectLayoutRes();
    }

    /**
     * Picks the night layout when night mode is on and the day layout otherwise.
     */
    private int selectLayoutRes() {
        if (AppSettings.isNightMode(this)) {
            return R.layout.activity_taxometer_night;
        }
        return R.layout.activity_taxometer;
    }

    @Override
    public void onClick2(int dialogId, int button, final int rating) {
        super.onClick2(dialogId, button, rating);
        // 700 is the rating dialog. A rating goes out only for a positive rating picked with
        // the positive button. The screen closes only if the trip was already marked finished.
        if (dialogId == 700) {
            if (button == DialogInterface.BUTTON_POSITIVE && rating > 0) {
                NetworkService.getInstance().sendRating(rating, this.tariffId);
            }
            if (tripFinished) {
                stopOrder();
                finish();
            }
        }
    }

    /**
     * elapsed is the soundComplete flag from updateButtons. The check icon is used only for the
     * two successful states. The lost-connection line is added to INIT when the 30 s window is
     * over or the network is down, but to PAYMENT, CASH and CASH_ACCEPTED only when the network is
     * down. Any unlisted state, such as CLOSE, returns null.
     */
    private PaymentMessage buildPaymentMessage(CurrentOrder.PaymentState state, boolean elapsed) {
        if (state == null) {
            return null;
        }

        switch (state) {
            case CLOSE_PAYMENT_BY_CARD_SUCCESSFUL:
                String message = getString(R.string.order_was_paid_by_bank_card);
                return new PaymentMessage(message, true);
            case CLOSE_PAYMENT_BY_CASH_SUCCESSFUL:
                message = getString(R.string.order_was_paid_by_cash);
                return new PaymentMessage(message, true);
            case INIT:
                message = getString(R.string.client_should_press_pay_button);
                if (elapsed || !NetworkService.getInstance().isConnected()) {
                    message += "\n" + getString(R.string.payment_failed_because_of_lost_connection);
                }
                return new PaymentMessage(message, false);
            case PAYMENT:
            case CASH:
                message = getString(R.string.client_should_press_pay_button);
                if (!NetworkService.getInstance().isConnected()) {
                    message += "\n" + getString(R.string.payment_failed_because_of_lost_connection);
                }
                return new PaymentMessage(message, false);
            case CASH_ACCEPTED:
                message = getString(R.string.client_should_press_pay_button) + "\n" +
                        getString(R.string.processing_payment_by_cash);
                if (!NetworkService.getInstance().isConnected()) {
                    message += "\n" + getString(R.string.payment_failed_because_of_lost_connection);
                }
                return new PaymentMessage(message, false);
        }
        return null;
    }

    /**
     * Text and icon choice returned by buildPaymentMessage and applied to messageLabel by
     * updateButtons.
     */
    private static class PaymentMessage {
        private String text;
        private boolean showCheckIcon;

        private PaymentMessage(String text, boolean showCheckIcon) {
            this.text = text;
            this.showCheckIcon = showCheckIcon;
        }
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    /**
     * Left empty, so the back key does nothing; the screen closes only through the finish calls in
     * the click and dialog handlers.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Clicks on the left button, the right button and the navigation button all land here.
     */
    @Override
    public void onClick(View v) {
        // With a nonzero tariffId, the left button opens the rating dialog, and the dialog
        // callback then closes the screen only if the trip is finished. With tariffId 0, the
        // screen closes directly once the trip is finished.
        if (v.getId() == R.id.left_click) {
            if (tariffId != 0) {
                showRateDialog();
            } else if (tripFinished) {
                stopOrder();
                finish();
            }
        } else if (v.getId() == R.id.right_click) {
            // The action is chosen from the text that updateButtons put on the right wrapper's
            // first child. A Take_cash label opens dialog 1; any other label leads to the tariff
            // selector, and only once all buttons are enabled.
            if (((TextView) rightWrapper.getChildAt(0)).getText().toString().equals(getString(R.string.Take_cash))) {
                showQuestionDialog(1, getString(R.string.payment_by_cash_question), getString(R.string.payment_by_cash_confirmation));
            } else if (mEnableAllButtonsClick) {
                //Водитель не должен мочь попасть на экран выбора тарифа, пока не отключит будильник
                if (NetworkService.getInstance().isAlarmActive()) {
                    Toast.makeText(this, R.string.alarm_taken_order, Toast.LENGTH_LONG).show();
                    return;
                }
                // When endState is 1, the order mode is ended before the tariff selector opens; a
                // RESULT_OK from it, with request code 17, finishes this screen in
                // onActivityResult.
                if (endState == 1) {
                    AppLogger.debug("Останавливаем текущий заказ");
                    CurrentOrder.stopOrderMode(getResultsViewModel().getRepository(), true);
                }
                startActivityForResult(new Intent(this, TariffSelectorActivity.class), 17);
            }

        } else if (v.getId() == R.id.buttonNavigation) {
            AppSettings.startMap(this, CurrentOrder.getCurrentDetailedOrder(), null, null, null);
        }
    }

    /**
     * Online, the system bars get their normal colours; offline, the toolbar is tinted with the
     * bonus_btn colour, which marks the missing connection while payment is pending.
     */
    private void updatePaymentButtonStyle() {
        if (NetworkService.getInstance().isConnected()) {
            setSystemBarColors(false);
        } else {
            applyToolbarColor(ContextCompat.getColor(this, R.color.bonus_btn), false);
        }
    }

    @Override
    public void onAction(int actionId) {
        super.onAction(actionId);
        // Action 700 closes the screen only when the trip has already been marked finished.
        if (actionId == 700) {
            if (tripFinished) {
                stopOrder();
                finish();
            }
        }
    }

    @Override
    public void onDialogButton(int actionId, DialogInterface dialog, DialogSpec custom, int which) {
        // Dialog 1 is the cash question opened from onClick. Only its positive button confirms the
        // cash payment for this order, and other dialog ids are ignored.
        if (actionId == 1) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                NetworkService.getInstance().confirmCashPayment(this.tariffId);
            }
        }
    }

    @Override
    public void onMapSelected(IntentItem info, boolean showAgain) {
        super.onMapSelected(info, showAgain);
        // The chosen map app's icon is put on the navigation button only when showAgain is true.
        if (showAgain) {
            Drawable icon = info.getIcon();
            navigationButton.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the caller asks for the taximeter and the service exists and is running, the screen
        // forwards to the taximeter form and returns before any view is bound. The redirect flag
        // then makes onResume and onPause skip their work.
        if (getIntent() != null && getIntent().hasExtra(SHOW_TAXIMETER_EXTRA) && getIntent().getBooleanExtra(SHOW_TAXIMETER_EXTRA, false) && TaximeterService.getInstance() != null && TaximeterService.getInstance().isRunning()) {
            redirect = true;
            TaximeterService.getInstance().showTaximeterForm();
            return;
        }
        // The result is CANCELED unless something sets it again.
        this.setResult(RESULT_CANCELED);
        this.setTitle(R.string.Trip_was_compete);
        this.taximeterService = TaximeterService.getInstance();
        this.ratio = DimenUtils.getScreenWidth(this) / DimenUtils.getScreenHeight(this);
        final View left = findViewById(R.id.left_click);
        final View right = findViewById(R.id.right_click);
        final RelativeLayout messageSend = (RelativeLayout) findViewById(R.id.wrapperMessages);
        final LinearLayout navigationMap = (LinearLayout) findViewById(R.id.wrapperNavigation);
        this.leftWrapper = (RelativeLayout) findViewById(R.id.wrapperLeft);
        this.rightWrapper = (RelativeLayout) findViewById(R.id.wrapperRight);
        final LinearLayout alarmLayout = (LinearLayout) findViewById(R.id.wrapperAlarm);

        this.primaryButton = (TextView) findViewById(com.appboy.ui.R.id.right);
        this.secondaryButton = (TextView) findViewById(com.appboy.ui.R.id.left);
        this.clickTariffInfo = findViewById(R.id.infoTariff);
        this.primaryButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
        this.secondaryButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
        final View titleBg = findViewById(R.id.title_bg);
        if (titleBg != null) {
            titleBg.setVisibility(View.GONE);
        }

        this.navigationButton = (TextView) findViewById(R.id.buttonNavigation);
        final DetailedOrder order = CurrentOrder.getCurrentDetailedOrder();
        // The navigation button is clickable and fully visible only when at least one map intent
        // can be built for the current order.
        if (MapIntentResolver.buildMapIntents(this, order, null, null, null, null, AppSettings.MAP_ACTIVITY_CLASS, AppSettings.getMapPackage(this), R.drawable.icon, false, false).length > 0) {
            this.navigationButton.setOnClickListener(this);
            setNavigationEnabled(navigationMap, true);
        } else {
            setNavigationEnabled(navigationMap, false);
        }

        // Only landscape buttons get icons above their text.
        this.isOrientationLand = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (right != null) {
            right.setOnClickListener(this);
        }
        if (left != null) {
            left.setOnClickListener(this);
        }

        // Both buttons start disabled with Close and Start labels until the first timer tick or
        // onResume sets their real state.
        this.secondaryButton.setText(R.string.Close);
        this.primaryButton.setText(R.string.Start);
        if (this.isOrientationLand) {
            try {
                this.primaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_start, 0, 0);
                this.secondaryButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_close_tax, 0, 0);
            } catch (final Exception ignored) {
            }
        }

        tripFinished = false;
        mEnableAllButtonsClick = false;
        setWrapperEnabled(leftWrapper, false);
        setWrapperEnabled(rightWrapper, false);

        ImageView logo = (ImageView) findViewById(R.id.LogoImage);
        if (logo != null) {
            logo.setImageResource(AppSettings.getLogoResForCity(this, getResultsViewModel().getRepository().getCityId()));
        }
        final TextView titleCost = (TextView) findViewById(R.id.ride_time_title);
        final TextView titleTime = (TextView) findViewById(R.id.ride_length_title);
        final TextView titleDistance = (TextView) findViewById(R.id.ride_mincost_title);
        final TextView clientLabel = (TextView) findViewById(R.id.clientLabel);
        final TextView clientLabel2 = (TextView) findViewById(R.id.clientLabel2);
        final TextView labelPause = (TextView) findViewById(R.id.pauseText);
        this.costLabel = (TextView) findViewById(R.id.costValueLabel);
        this.fullTimeLabel = (TextView) findViewById(R.id.FullTimeLabel);
        this.lengthLabel = (TextView) findViewById(R.id.LengthLabel);
        this.minCostLabel = (TextView) findViewById(R.id.minCostLabel);
        final LinearLayout pauseLayout = (LinearLayout) findViewById(R.id.pauseLabel);
        pauseLayout.setVisibility(View.GONE);
        messageLabel = (TextView) findViewById(R.id.messageLabel);
        messageCounterLabel = (TextView) findViewById(R.id.messageLabelCounter);
        messageLayout = findViewById(R.id.messageLayout);
        addressList = (RecyclerView) findViewById(R.id.tariffInfoField);

        messageLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Thin.ttf", this));
        messageCounterLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));

        clientLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        clientLabel2.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        labelPause.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        titleCost.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this));
        titleTime.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this));
        titleDistance.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", this));
        this.costLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this));
        this.fullTimeLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this));
        this.lengthLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this));
        this.minCostLabel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this));

        TextView labelCurrency = (TextView) findViewById(R.id.currencyName);
        labelCurrency.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", this));
        labelCurrency.setText(AppSettings.getRoubleLabel(getApplicationContext()));

        setWrapperEnabled(messageSend, false);
        styleAlarmButton(alarmLayout, false);

        // A missing extra leaves endState at 0, which skips every endState-dependent step in
        // updateButtons, onClick and stopOrder.
        this.endState = getIntent().getByteExtra("end_state_of_taximeter", (byte) 0);
        this.tariffId = CurrentOrder.getOrderId();

        ParkingViews.updateClientLabels(this, clientLabel, clientLabel2);

        // Resets the chat store for the finished order when the network service has one.
        ChatStore chatStore = NetworkService.getInstance().getChatStore();
        if (chatStore != null) {
            chatStore.reset();
        }

        try {
            // In day mode, the system bars get the day colour and the navigation and message icons
            // are tinted inactive. In portrait the icons go above the text, in landscape to its
            // left. mutate is called on those two drawables so their tint stays off other users of
            // the same resource.
            if (!AppSettings.isNightMode(this)) {
                getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.day_status));
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.day_status));
                Drawable navigate = ContextCompat.getDrawable(this, R.drawable.ic_navigation);
                Drawable mes = ContextCompat.getDrawable(this, R.drawable.ic_mess_w);
                Drawable close = ContextCompat.getDrawable(this, R.drawable.ic_close_tax);
                Drawable start = ContextCompat.getDrawable(this, R.drawable.ic_pay);

                navigate.mutate();
                mes.mutate();

                navigate.setColorFilter(ContextCompat.getColor(this, R.color.inactive_btn_text), PorterDuff.Mode.SRC_ATOP);
                mes.setColorFilter(ContextCompat.getColor(this, R.color.inactive_btn_text), PorterDuff.Mode.SRC_ATOP);
                close.setColorFilter(ContextCompat.getColor(this, R.color.inactive_btn_text), PorterDuff.Mode.SRC_ATOP);
                start.setColorFilter(ContextCompat.getColor(this, R.color.inactive_btn_text), PorterDuff.Mode.SRC_ATOP);
                TextView buttonNavigation = (TextView) navigationMap.getChildAt(0);
                TextView buttonMes = (TextView) messageSend.getChildAt(0);

                if (buttonNavigation != null) {
                    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        buttonNavigation.setCompoundDrawablesWithIntrinsicBounds(null, navigate, null, null);
                    } else {
                        buttonNavigation.setCompoundDrawablesWithIntrinsicBounds(navigate, null, null, null);
                    }
                }
                if (buttonMes != null) {
                    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        buttonMes.setCompoundDrawablesWithIntrinsicBounds(null, mes, null, null);
                    } else {
                        buttonMes.setCompoundDrawablesWithIntrinsicBounds(mes, null, null, null);
                    }
                }
            } else {
                Drawable closeBut = ContextCompat.getDrawable(this, R.drawable.ic_close_tax);
                Drawable start = ContextCompat.getDrawable(this, R.drawable.ic_pay);
                closeBut.clearColorFilter();
                start.clearColorFilter();
            }
        } catch (Exception e) {
        }

        // scaleTextSize is applied to each view's current size in pixels, so the layout sizes are
        // the base for the scaling.
        this.primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.primaryButton.getTextSize()));
        this.secondaryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.secondaryButton.getTextSize()));
        this.fullTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.fullTimeLabel.getTextSize()));
        this.lengthLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.lengthLabel.getTextSize()));
        this.minCostLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.minCostLabel.getTextSize()));
        this.messageLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.messageLabel.getTextSize()));
        this.navigationButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.navigationButton.getTextSize()));
        this.costLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.costLabel.getTextSize()));
        this.messageCounterLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(this.messageCounterLabel.getTextSize()));

        this.log("intent: " + this.getIntent().getExtras());
        // Without a current detailed order the address list has no adapter and shows nothing.
        if (order != null) {
            addressList.setAdapter(new AddressAdapter(textScale, order.getAddressList()));
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the payment countdown saved in onSaveInstanceState, falling back to 90 when the
        // key is missing.
        counter = savedInstanceState.getInt(PAYMENT_COUNTER_KEY, DEFAULT_COUNTER);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // With redirect set there is no timer to stop and the screen was never bound.
        if (redirect) return;
        this.stopTimer();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 17 && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Only the wrapper's first child is changed; a disabled child is drawn at 10% opacity.
     */
    private void setNavigationEnabled(LinearLayout navigationMap, boolean b) {
        View view = navigationMap.getChildAt(0);
        if (view != null) {
            view.setEnabled(b);
            view.setAlpha(b ? 1.0f : 0.1f);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.redirect) {
            return;
        }
        // A missing taximeter service shows an error dialog, and no figures are filled and no
        // timer is started.
        if (this.taximeterService == null) {
            AppLogger.error("Запущено окно результатов поездки, но таксометр не инициализирован!");
            this.showDialog(1, getString(R.string.Error), getString(R.string.Taxi_service_is_null));
        } else {
            // With no taximeter and no active order, the screen goes straight to the finished
            // state with both buttons enabled and starts no timer.
            if (!this.taximeterService.hasTaximeter() && !CurrentOrder.isActive()) {
                setSystemBarColors(false);
                this.secondaryButton.setText(R.string.Close);
                setWrapperEnabled(rightWrapper, true);
                this.primaryButton.setText(R.string.Start);
                this.tripFinished = true;
                this.mEnableAllButtonsClick = true;
                setWrapperEnabled(leftWrapper,true);
                setWrapperEnabled(rightWrapper,true);

            } else {

                final boolean isTablet = this.getResources().getBoolean(R.bool.tablet);
                final boolean isOrientationPortrait = this.getResources().getConfiguration().orientation == 1;
                final int costInt = this.taximeterService.getTotalCost();
                final int adjustedCost;

                // For a fixed ride, the cost shown is the fixed price minus the contract limit,
                // floored at 0: a price of 500 with a limit of 200 shows 300, and with a limit of
                // 600 it shows 0. For other rides with a positive limit, the same rule applies to
                // the taximeter total; without a limit, the total is shown unchanged.
                if (CurrentOrder.getCurrentDetailedOrder() != null && CurrentOrder.getCurrentDetailedOrder().isFixRide()) {
                    final int fixCost = CurrentOrder.getCurrentDetailedOrder().getFixPrice();
                    if (CurrentOrder.getCurrentDetailedOrder().getContractLimit() < fixCost) {
                        adjustedCost = (int) (fixCost - CurrentOrder.getCurrentDetailedOrder().getContractLimit());
                    } else {
                        adjustedCost = 0;
                    }
                } else if (CurrentOrder.getCurrentDetailedOrder() != null && CurrentOrder.getCurrentDetailedOrder().getContractLimit() > 0) {
                    if (CurrentOrder.getCurrentDetailedOrder().getContractLimit() < costInt) {
                        adjustedCost = (int) (costInt - CurrentOrder.getCurrentDetailedOrder().getContractLimit());
                    } else {
                        adjustedCost = 0;
                    }
                } else {
                    adjustedCost = costInt;
                }
                // Tablets always get 230 sp. On phones, the size shrinks as the digit count grows
                // and depends on ratio. For example, 1500 in portrait with a ratio of 0.56 gets
                // 120 sp, and the same value with a ratio of 0.75 gets 90 sp.
                if (isTablet) {
                    if (isOrientationPortrait) {
                        costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 230);
                    } else {
                        costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 230);
                    }
                } else {
                    if (adjustedCost > 9999) {
                        if (isOrientationPortrait) {
                            costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio > 0.7 ? 70 : 90);
                        } else {
                            costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio < 1.5 ? 60 : 70);
                        }
                    } else if (adjustedCost > 999) {
                        if (isOrientationPortrait) {
                            costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio > 0.7 ? 90 : 120);
                        } else {
                            costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio < 1.5 ? 80 : 100);
                        }
                    } else if (adjustedCost > 99) {
                        if (isOrientationPortrait) {
                            costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio > 0.7 ? 100 : 130);
                        } else {
                            costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio < 1.5 ? 90 : 130);
                        }
                    } else if (adjustedCost > 9) {
                        if (isOrientationPortrait) {
                            costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio > 0.7 ? 100 : 130);
                        } else {
                            costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio < 1.5 ? 90 : 130);
                        }
                    } else {
                        if (isOrientationPortrait) {
                            costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio > 0.7 ? 110 : 130);
                        } else {
                            costLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio < 1.5 ? 100 : 130);
                        }
                    }
                }

                costLabel.setText(String.valueOf(adjustedCost));
                // Splits the waiting seconds into hours, minutes and seconds: 3725 s gives 1 h, 2
                // min and 5 s, each passed through padToTwoDigits.
                final int totalSeconds = this.taximeterService.getWaitingSeconds();
                final int hours = (int) Math.floor(totalSeconds / 3600);
                final int minutes = (int) Math.floor((totalSeconds - hours * 3600) / 60);
                final int secondsRemaining = totalSeconds - hours * 3600 - minutes * 60;
                this.fullTimeLabel.setText(this.getString(R.string.trip_time, NumberFormatUtils.padToTwoDigits(hours),
                        NumberFormatUtils.padToTwoDigits(minutes), NumberFormatUtils.padToTwoDigits(secondsRemaining)));


                // The distance and fare labels are filled before the timer starts, and the timer's
                // first tick runs without delay.
                this.updateDistanceLabel();
                this.bindFareInfo();
                this.startUpdateTimer();
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the countdown so recreation does not restart it from 90.
        outState.putInt(PAYMENT_COUNTER_KEY, counter);
    }

    private void showFareBottomSheet(final Fare fare, final View view) {
        // The tag lookup keeps a second tap from stacking another fare sheet on top of the open
        // one.
        if (getSupportFragmentManager().findFragmentByTag("Custom Bottom Sheet Fare") == null) {
            TariffInfoFragment.Factory.newInstance(fare, textScale).show(getSupportFragmentManager(), "Custom Bottom Sheet Fare");
        }
    }

    private void updateDistanceLabel() {
        // Shows whole kilometres, a comma, then the metre remainder through padToThreeDigits; for
        // 12345 m that is 12, a comma and the padded form of 345.
        final int integerDistance = this.taximeterService.getDistanceMeters();
        this.lengthLabel.setText(getString(R.string.distance, (integerDistance / 1000) + "," +
                NumberFormatUtils.padToThreeDigits(integerDistance % 1000)));
    }

    /**
     * In day mode the siren icon is tinted white when enabled and inactive otherwise, and placed
     * above the text in portrait or to its left in landscape. In both modes the first child is
     * dimmed to 10% opacity when disabled; onCreate calls this only with false.
     */
    private void styleAlarmButton(LinearLayout alarm, boolean b) {
        final View view = alarm.getChildAt(0);

        if (AppSettings.isNightMode(this)) {
            alarm.setBackgroundResource(b ? R.drawable.menu_alarm_button : R.drawable.parking_button);
        } else {
            alarm.setBackgroundResource(b ? R.drawable.menu_alarm_button : R.drawable.parking_button_light);
            if (view != null) {
                final Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_sirena);
                drawable.mutate();
                drawable.setColorFilter(ContextCompat.getColor(this, b ? R.color.white : R.color.inactive_btn_text), PorterDuff.Mode.SRC_ATOP);
                if (this.getResources().getConfiguration().orientation == 1) {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } else {
                    ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
            }
        }
        if (view != null) {
            view.setEnabled(b);
            view.setAlpha(b ? 1.0f : 0.1f);
        }
    }

    /**
     * The first child is enabled and dimmed to 10% opacity when off, while the second child only
     * changes its enabled state and keeps its opacity.
     */
    private void setWrapperEnabled(RelativeLayout wrapper, boolean b) {
        final View imageView = wrapper.getChildAt(0);
        final View textView = wrapper.getChildAt(1);

        if (imageView != null) {
            imageView.setEnabled(b);
            imageView.setAlpha(b ? 1.0f : 0.1f);
        }

        if (textView != null) {
            textView.setEnabled(b);
        }
    }

    private void startUpdateTimer() {
        // The timer thread is a daemon, ticking once per second with the first tick at once. Each
        // tick moves to the UI thread because updateButtons changes views.
        updateTaximeterButtonsTimer = new Timer("updateButtonStateTimer", true);
        updateTaximeterButtonsTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(this::runUpdateSafely);
            }

            private void runUpdateSafely() {
                // An exception from one tick is logged instead of escaping on the UI thread, and
                // the next tick still runs on schedule.
                try {
                    updateButtons();
                } catch (final Exception e) {
                    AppLogger.error("Ошибка при выполнении проверки активности кнопки в результатах таксометра", e);
                }
            }
        }, 0L, 1000L);
    }

    /**
     * Steps run in this order: end the order mode when endState is 1, stop the taximeter if the
     * service exists, then notify the server that the order is closed in server mode when endState
     * is 1 or 2.
     */
    private void stopOrder() {
        if (endState == 1) {
            AppLogger.debug("Останавливаем текущий заказ");
            CurrentOrder.stopOrderMode(getResultsViewModel().getRepository(), true);
        }
        if (taximeterService != null) {
            taximeterService.stopTaximeter();
        }
        if (getResultsViewModel().isServerMode() && (endState == 1 || endState == 2)) {
            NetworkService.getInstance().notifyOrderClosed();
        }
    }


    private void bindFareInfo() {
        final Fare fare = this.taximeterService.getTariff();
        // The minimum cost is divided by 100 and formatted with no decimals in the default locale,
        // then followed by the currency label: 15000 shows "150", and 15050 rounds to "151".
        final String minCostString = String.format(Locale.getDefault(), "%.0f", fare.getMinCost() / 100.0).concat(" ")
                .concat(AppSettings.getRoubleLabel(getApplicationContext()));
        this.minCostLabel.setText(minCostString);
        // The listener captures the fare read here, so the sheet shows the tariff as it was when
        // onResume ran.
        this.clickTariffInfo.setOnClickListener(view -> showFareBottomSheet(fare, view));
    }

}
