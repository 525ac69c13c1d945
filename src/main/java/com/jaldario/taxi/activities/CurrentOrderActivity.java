/*
 * Shows the driver's active order and steps them through the stages of the order: driving there,
 * arrived, client not coming out, and starting the taximeter. onCreate looks up the views, binds
 * the CurrentOrder's DetailedOrder and registers this activity as the click listener. While the
 * activity is resumed, a one-second timer runs refreshOrderState on the UI thread; it rebinds the
 * order and decides which action buttons are visible, enabled and labelled, based on the state
 * from CurrentOrder.getOrderStatus. Clicks become NetworkService requests, a map launch, chat or
 * message screens, or a TaximeterService start. The call and arrived buttons are locked for a
 * fixed time after use, and that lockout is saved and restored across activity recreation.
 */
package com.jaldario.taxi.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.callback.EmptyListener;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.messages.ChatMessageActivity;
import com.jaldario.taxi.activities.messages.ComplexMessageActivity;
import com.jaldario.taxi.activities.messages.SelectMessageThreadActivity;
import com.jaldario.taxi.data.ChatStore;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.data.DetailedOrder.OrderType;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.program.CurrentOrder.CurrentOrderState;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.services.TaximeterService;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.ui.OrderInfoRow;
import com.jaldario.taxi.ui.OrderInfoRow.Aware;
import com.jaldario.taxi.ui.OrderItemContainer;
import com.jaldario.taxi.utils.OrderAddressFormatter;
import com.jaldario.taxi.utils.OrderItemStyler;
import com.jaldario.taxi.utils.NumberFormatUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import util.CounterFormatter;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements EmptyListener because onResume passes this activity to
 * NetworkService.setOrderListener; the onEmpty callback rechecks whether this screen should still
 * be open.
 */
public class CurrentOrderActivity extends CurrentOrderKtActivity implements View.OnClickListener, EmptyListener {
	/**
	 * Period of the state refresh timer; refreshOrderState rebinds the whole order on every tick.
	 */
	private final static int UPDATE_INTERVAL_MS = 1000;
	/**
	 * Bundle keys under which onSaveInstanceState stores each button's enabled flag and lockout
	 * start time, so onRestoreInstanceState can resume a running lockout.
	 */
	private final static String CALL_STATE_KEY = "CALL_STATE";
	private final static String CALL_TIME_KEY = "CALL_TIME";
	private final static String ON_PLACE_STATE_KEY = "ON_PLACE_STATE";
	private final static String ON_PLACE_TIME_KEY = "ON_PLACE_TIME";
	/**
	 * How long the call button stays disabled after a call to the client is requested.
	 */
	private final static long CALL_TIMEOUT_MS = 15 * 1000;				// 15 секунд
	/**
	 * How long the arrived button stays disabled when sendOnPlace returns false.
	 */
	private final static long ON_PLACE_TIMEOUT_MS = 10 * 1000;		// 10 секунд
	private TextView onPlaceButton;
	private TextView notComingButton;
	private TextView waitingTimeText;
	private TextView waitingTimeHint;
	private ViewGroup callWrapper;
	private ViewGroup taximeterWrapper;
	private ViewGroup onPlaceWrapper;
	private ViewGroup notComingWrapper;
	private View timeBar;
	private View callClickView;
	/**
	 * Three independent timers: updateTimer drives the periodic refresh, while callTimer and
	 * onPlaceTimer each end one button lockout; each field is null when its timer is not running.
	 */
	private Timer updateTimer;
	private Timer callTimer;
	private Timer onPlaceTimer;
	private TextView messagesCountView;
	private OrderInfoRow customerRow;
	private OrderInfoRow addressRow;
	private OrderInfoRow timeRow;
	private OrderInfoRow commentRow;
	private OrderInfoRow toRow;
	private OrderInfoRow distanceRow;
	private OrderInfoRow tariffRow;
	private OrderInfoRow paymentRow;
	private OrderInfoRow typeRow;
	private OrderInfoRow bonusRow;
	private OrderInfoRow rushRow;
	private OrderInfoRow priceRow;
	/**
	 * Set from the order in onCreate; decides whether the messages button opens the thread
	 * selector or the operator message screen.
	 */
	private boolean chatAvailable = false;
	private Integer orderId;
	private OrderInfoRow sourceRow;
	private OrderItemContainer itemContainer;
	/**
	 * Lockout state shared by the timer tasks, refreshOrderState and save/restore; a start time of
	 * 0 means no lockout is pending.
	 */
	private boolean callButtonEnabled = true;
	private long callStartTime = 0L;
	private boolean onPlaceButtonEnabled = true;
	private long onPlaceStartTime = 0L;

	/**
	 * True for the call, messages and map buttons; styleActionButton gives these a different
	 * enabled text colour in day mode.
	 */
	private boolean isClientActionView(TextView view) {
		int id = view.getId();
		return id == R.id.callTheClient || id == R.id.messages || id == R.id.onMap;
	}

	/**
	 * Resetting the start time to 0 means a later save and restore sees a huge elapsed time and
	 * re-enables the button instead of rescheduling the lockout.
	 */
	private void cancelCallTimer() {
		callStartTime = 0L;

		if (callTimer != null) {
			callTimer.cancel();
			callTimer.purge();
			callTimer = null;
		}
	}

	private void cancelOnPlaceTimer() {
		onPlaceStartTime = 0L;

		if (onPlaceTimer != null) {
			onPlaceTimer.cancel();
			onPlaceTimer.purge();
			onPlaceTimer = null;
		}
	}

	/**
	 * Closes the screen when the taximeter is already running or when no order is active; callers
	 * continue after finish(), so onCreate checks for a missing order separately.
	 */
	private void checkOrderState() {
		if (TaximeterService.getInstance().isRunning()) {
			AppLogger.error("Отображена форма текущего заказа, когда запущен таксометр!");
			finish();
		} else if (!CurrentOrder.isActive()) {
			AppLogger.warn("Отображена форма текущего заказа, но мы не на заказе!");
			finish();
		}
	}

	/**
	 * Picks the background from the button's current text, so the label must be set before this is
	 * called for the matching drawable to be used. Disabled buttons always get the disabled
	 * background and a faint icon.
	 */
	private void styleActionButton(ViewGroup layout, boolean clientAction) {
		TextView button = (TextView) layout.getChildAt(0);

		if (button != null) {
			button.setEnabled(clientAction);
			// When enabled, text is white in night mode or for non-client buttons, otherwise the
			// inactive text colour; when disabled, the inactive colour in both modes.
			button.setTextColor(getResources().getColor(clientAction ? (AppSettings.isNightMode(this) || !isClientActionView(button) ? R.color.white : R.color.inactive_btn_text) : R.color.inactive_btn));

			// The default background is the theme's parking button, replaced below when the label
			// matches one of the known action texts.
			int res = AppSettings.isNightMode(this) ? R.drawable.parking_button : R.drawable.parking_button_light;

			if (button.getText().toString().equals(getString(R.string.Taximeter)) || button.getText().toString().equals(getString(R.string.Arrived))) {
				res = R.drawable.next_button;
			} else if (button.getText().toString().equals(getString(R.string.clients_dont_come_out))) {
				res = R.drawable.hurry_button;
			} else if (button.getText().toString().equals(getString(R.string.Clients_dont_come_out_again))) {
				res = R.drawable.hurry_again_button;
			} else if (button.getText().toString().equals(getString(R.string.Clients_didnt_come_out_short)) || button.getText().toString().equals(getString(R.string.Clients_didnt_come_out))) {
				res = R.drawable.hurry_cancel_button;
			}

			layout.setBackgroundResource(clientAction ? res : R.drawable.disabled_btn);

			// Index 1 of getCompoundDrawables is the top icon; the try block absorbs any
			// exception, such as a button with no top icon, so styling still finishes.
			try {
				button.getCompoundDrawables()[1].setAlpha(clientAction ? 255 : 30);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The call button keeps its theme background whether or not it is enabled; only the text
	 * colour and the top icon change between enabled and disabled.
	 */
	private void styleCallButton(ViewGroup layout, boolean enabled) {
		TextView button = (TextView) layout.getChildAt(0);

		if (button != null) {
			button.setEnabled(enabled);
			button.setTextColor(getResources().getColor(enabled ? (AppSettings.isNightMode(this) ? R.color.white : R.color.primary) : (AppSettings.isNightMode(this) ? R.color.primary : R.color.settings_switch_d)));
			layout.setBackgroundResource(AppSettings.isNightMode(this) ? R.drawable.parking_button : R.drawable.parking_button_light);

			try {
				button.setCompoundDrawablesWithIntrinsicBounds(0, enabled ? R.drawable.ic_call
						: AppSettings.isNightMode(this) ? R.drawable.ic_call_d_d
						: R.drawable.ic_call_d_l, 0, 0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fills every info row from the order and decides each row's visibility. It runs once in
	 * onCreate and again on each refresh tick, so every row's visibility is set explicitly rather
	 * than left from the previous pass.
	 */
	private void bindOrder(DetailedOrder order) {
		customerRow.setDataWithRating(order.getClient(), order.getClientCategoryIcon(), false, order.getClientRating());
		addressRow.setData(OrderAddressFormatter.formatPickupAddress(order));
		timeRow.setData(order.getTime());
		commentRow.setData(order.getComment());
		distanceRow.setData(OrderAddressFormatter.formatDistanceBetween(this, NetworkService.getInstance().getCurrentGeoPoint(), order.getPoint()));

		// A "!" in the tariff is removed from the displayed text but still checked further down to
		// mark the row yellow; a tariff containing "***" hides the row entirely.
		String tariff = order.getTariff().replace("!", "");

		tariffRow.setData(tariff);

		if (tariff.contains("***")) {
			tariffRow.setVisibility(View.GONE);
		} else {
			tariffRow.setVisibility(View.VISIBLE);
		}

		typeRow.setData(OrderItemStyler.getOrderTypeLabel(this, order));

		// With no stop points only the destination is shown; with one or more stops, the first one
		// or two are passed alongside it, and any further stops are not shown.
		if (order.getStopPoints() == null || order.getStopPoints().isEmpty()) {
			toRow.setData(OrderAddressFormatter.formatDestinationAddress(order));
		} else {
			if (order.getStopPoints().size() > 1) {
				toRow.setDataWithPoints(OrderAddressFormatter.formatDestinationAddress(order),
						OrderAddressFormatter.formatStopPointAddress(order.getStopPoints().get(0)),
						OrderAddressFormatter.formatStopPointAddress(order.getStopPoints().get(1)));
			} else {
				toRow.setDataWithPoint1(OrderAddressFormatter.formatDestinationAddress(order),
						OrderAddressFormatter.formatStopPointAddress(order.getStopPoints().get(0)));
			}
		}

		if (order.getBonusBalls() > 0) {
			bonusRow.setData(getResources().getQuantityString(R.plurals.numberOfPointsYouCanGet, order.getBonusBalls(), order.getBonusBalls()));
			bonusRow.setAware(Aware.RED);
			bonusRow.setVisibility(View.VISIBLE);
		} else {
			bonusRow.setVisibility(View.GONE);
		}

		if (order.getMinCostRushHour() > 0) {
			rushRow.setData(getString(R.string.rush_hour_for_order, NumberFormatUtils.formatNumber(order.getMinCostRushHour()), AppSettings.getRoubleLabel(this)));
			rushRow.setAware(Aware.CHERRY);
			rushRow.setVisibility(View.VISIBLE);
		} else {
			rushRow.setVisibility(View.GONE);
		}

		if (order.isSourceApp()) {
			sourceRow.setData(getString(R.string.order_source_colon_value));
			sourceRow.setVisibility(View.VISIBLE);
		} else {
			sourceRow.setVisibility(View.GONE);
		}

		// Fixed-price ride: the shown price is the larger of the estimate and the fix price,
		// compared against the larger of the mark-up price and a positive tariff cost. For
		// example, estimate 450, fix 500, mark-up 0 and tariff cost 400 give price 500 and old
		// price 400, so the mark-up text with the coin icon is shown; if both reference prices are
		// 0, the plain fix-price text is used.
		if (order.isFixRide()) {
			int tariffCost = order.getTariffCost();
			int oldPrice = order.getMarkUpPrice();
			int price = Math.max(order.getEstimateCost(), order.getFixPrice());

			if (tariffCost > 0) {
				oldPrice = Math.max(oldPrice, tariffCost);
			}

			if (oldPrice > 0 && price > oldPrice) {
				priceRow.setDataWithPrice(getString(R.string.fix_price_mark_up_for_order, price, oldPrice), R.drawable.ic_upcoin, true, price);
			} else {
				priceRow.setData(getString(R.string.fix_price_for_order, order.getFixPrice()));
			}

			priceRow.setVisibility(View.VISIBLE);
			priceRow.setHintText(R.string.order_price_colon);
		} else if (order.getEstimateCost() > 0) {
			if (order.isWithExtraUp()) {
				int tariffCost = order.getTariffCost();
				priceRow.setDataWithPrice(getString(R.string.fix_price_mark_up_for_order, order.getEstimateCost(), tariffCost), R.drawable.ic_upcoin, true, order.getEstimateCost());
			} else {
				// Uses the second wording when the destination is empty or equals the fixed
				// in-city label, ignoring case and surrounding spaces.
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

		// Runs after the bonus and rush rows are filled, so for this source it overrides their
		// visibility even when they have values.
		if (order.isSourceGett()) {
			rushRow.setVisibility(View.GONE);
			bonusRow.setVisibility(View.GONE);
		}

		// The time row is shown only for advance orders, and the distance row is hidden after
		// being filled.
		timeRow.setVisibility(OrderItemStyler.isAdvanceOrder(order) ? View.VISIBLE : View.GONE);
		distanceRow.setVisibility(View.GONE);
		commentRow.setVisibility(!TextUtils.isEmpty(commentRow.getText()) ? View.VISIBLE : View.GONE);
		toRow.setVisibility(!TextUtils.isEmpty(toRow.getText()) ? View.VISIBLE : View.GONE);

		if (order.getTariff().contains("!")) {
			tariffRow.setAware(Aware.YELLOW);
		}

		// The payment row is shown only when the payment type equals 2; its colour and text are
		// set on every pass either way.
		paymentRow.setVisibility(order.getPaymentType() == 2 ? View.VISIBLE : View.GONE);
		paymentRow.setAware(Aware.YELLOW);
		paymentRow.setData(getString(R.string.Order_payment_type_is_by_card));

		addressRow.applyThemeBackgrounds();
		toRow.applyThemeBackgrounds();
		// The argument is 3 for fixed-price rides and 1 otherwise.
		itemContainer.setItemsOrder(order.isFixRide() ? 3 : 1);
	}

	/**
	 * Writing to the view model's LiveData reaches updateMessagesCount through the observer
	 * registered in onCreate.
	 */
	protected void onMessagesCountChanged(int count) {
		getViewModel().valueLiveData.setValue(count);
	}

	protected void openChat() {
		if (chatAvailable) {
			// Request code 10 is shared with the message screens; onActivityResult refreshes the
			// unread count when any of them returns RESULT_OK.
			startActivityForResult(ChatMessageActivity.Companion.createIntent(this, orderId), 10);
		}
	}

	@Override public void onEmpty() {
		checkOrderState();
	}

	@Override protected boolean shouldRemoveToolbarPadding() {
		return false;
	}

	@Override
	public void onGpsRequired() {
		onPermissionRequired("GPS");
	}

	/**
	 * The layout is chosen by night mode, and the day layout must contain the same view IDs,
	 * because onCreate looks them up without checking which layout was used.
	 */
	@Override protected int getLayoutResId() {
		return AppSettings.isNightMode(this)
				? R.layout.activity_current_order
				: R.layout.activity_current_order_day;
	}

	/**
	 * Hides the badge for null, zero or negative counts.
	 */
	private void updateMessagesCount(Integer count) {
		if (count != null && count > 0) {
			messagesCountView.setVisibility(View.VISIBLE);
			messagesCountView.setText(String.valueOf(count));
		} else {
			messagesCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * Stops the refresh timer, disables all four action buttons and falls back to the base layout,
	 * with the taximeter and not-coming slots visible and the arrived slot hidden.
	 */
	private void resetOrderViews() {
		stopStateUpdates();
		styleActionButton(taximeterWrapper, false);
		styleActionButton(onPlaceWrapper, false);
		styleCallButton(callWrapper, false);
		styleActionButton(notComingWrapper, false);

		timeBar.setVisibility(View.GONE);
		taximeterWrapper.setVisibility(View.VISIBLE);
		notComingWrapper.setVisibility(View.VISIBLE);
		onPlaceWrapper.setVisibility(View.GONE);
	}

	private void startCallTimer() {
		scheduleCallTimer(CALL_TIMEOUT_MS);
	}

	/**
	 * Cancels any earlier call lockout first so only one timer exists. The timer is a daemon, so
	 * it does not keep the process alive, and its task posts back to the UI thread because views
	 * may only be touched there. On timeout the button is re-enabled only if an order still
	 * exists.
	 */
	private void scheduleCallTimer(long timeoutMs) {
		cancelCallTimer();
		callButtonEnabled = false;
		styleCallButton(callWrapper, false);
		callTimer = new Timer("callTimer", true);
		callStartTime = System.currentTimeMillis();
		callTimer.schedule(new TimerTask() {
			private void onTimeout() {
				callButtonEnabled = true;
				callStartTime = 0L;
				styleCallButton(callWrapper, CurrentOrder.getInstance() != null);
			}

			@Override public void run() {
				runOnUiThread(this::onTimeout);
			}
		}, timeoutMs);
	}

	/**
	 * Same lockout pattern as the call timer, applied to the arrived button; refreshOrderState
	 * reads onPlaceButtonEnabled on each tick, so the button stays disabled until the timeout
	 * fires.
	 */
	private void scheduleOnPlaceTimer(long timeoutMs) {
		cancelOnPlaceTimer();
		onPlaceButtonEnabled = false;
		styleActionButton(onPlaceWrapper, false);
		onPlaceTimer = new Timer("onPlaceTimer", true);
		onPlaceStartTime = System.currentTimeMillis();
		onPlaceTimer.schedule(new TimerTask() {
			private void onTimeout() {
				onPlaceButtonEnabled = true;
				onPlaceStartTime = 0L;
				styleActionButton(onPlaceWrapper, CurrentOrder.getInstance() != null);
			}

			@Override public void run() {
				runOnUiThread(this::onTimeout);
			}
		}, timeoutMs);
	}

	/**
	 * Schedules with no initial delay, so the first refresh is posted right away and then once
	 * every UPDATE_INTERVAL_MS; stopping any earlier timer first keeps resume/pause pairs from
	 * piling up timers.
	 */
	private void startStateUpdates() {
		stopStateUpdates();
		updateTimer = new Timer("updateStateTimer");
		updateTimer.scheduleAtFixedRate(new TimerTask() {
			private void refreshState() {
				refreshOrderState();
			}

			@Override public void run() {
				runOnUiThread(this::refreshState);
			}
		}, 0, UPDATE_INTERVAL_MS);
	}

	private void stopStateUpdates() {
		if (updateTimer != null) {
			updateTimer.cancel();
			updateTimer.purge();
			updateTimer = null;
		}
	}

	/**
	 * Maps the current order state to the layout of the action area. Each case sets visibility,
	 * labels and enabled styling for all the slots it uses, because the previous tick may have
	 * left any combination behind.
	 */
	private void refreshOrderState() {
		CurrentOrder currentOrder = CurrentOrder.getInstance();

		if (currentOrder == null) {
			AppLogger.debug("Обновление кнопок - мы уже не на заказе");
			resetOrderViews();
			return;
		}

		bindOrder(currentOrder.getDetailedOrder());
		styleCallButton(callWrapper, callButtonEnabled);

		// The call overlay is re-enabled on every tick; the call button's own enabled state comes
		// from callButtonEnabled.
		if (callClickView != null) {
			callClickView.setEnabled(true);
		}

		CurrentOrder.OrderStatus orderStatus = currentOrder.getOrderStatus(getViewModel().getRepository());

		// Across these states the time bar and counter are shown in the waiting states (GoToOrder,
		// IsOnPlace and the confirmed or dial-failed variants). They are hidden in NotComing,
		// NotComingAgain and CallOffOrder, where the not-coming button is enabled instead.
		switch (orderStatus.state) {
			case WaitForOrder:
				resetOrderViews();
				break;
			case GoToOrder:
				timeBar.setVisibility(View.VISIBLE);
				taximeterWrapper.setVisibility(View.GONE);
				notComingWrapper.setVisibility(View.GONE);
				onPlaceWrapper.setVisibility(View.VISIBLE);

				waitingTimeHint.setText(R.string.lasting_time);
				styleActionButton(onPlaceWrapper, onPlaceButtonEnabled);
				onPlaceButton.setText(getString(R.string.Arrived));
				waitingTimeText.setText(CounterFormatter.format(orderStatus.timeLeft));
				break;
			// The background set here overrides the one from styleActionButton. A locked button
			// stays disabled; otherwise a negative time left switches to the cancel-style
			// background, for example -5 seconds selects hurry_cancel_button while 30 seconds
			// keeps next_button.
			case IsOnPlace: {
				timeBar.setVisibility(View.VISIBLE);
				taximeterWrapper.setVisibility(View.VISIBLE);
				notComingWrapper.setVisibility(View.GONE);
				onPlaceWrapper.setVisibility(View.VISIBLE);
				waitingTimeHint.setText(R.string.lasting_time);
				notComingButton.setText(R.string.clients_dont_come_out);

				styleActionButton(onPlaceWrapper, onPlaceButtonEnabled);
				styleActionButton(taximeterWrapper, false);

				long waitingTimeSeconds = orderStatus.timeLeft;

				waitingTimeText.setText(CounterFormatter.format(waitingTimeSeconds));
				onPlaceWrapper.setBackgroundResource(!onPlaceButtonEnabled ? R.drawable.disabled_btn : waitingTimeSeconds < 0 ? R.drawable.hurry_cancel_button : R.drawable.next_button);
				break;
			}
			case OnPlaceConfirmed:
				timeBar.setVisibility(View.VISIBLE);
				taximeterWrapper.setVisibility(View.VISIBLE);
				notComingWrapper.setVisibility(View.VISIBLE);
				onPlaceWrapper.setVisibility(View.GONE);
				onPlaceWrapper.setBackgroundResource(R.drawable.next_button);
				waitingTimeHint.setText(R.string.waiting_time);
				onPlaceButton.setText(R.string.Arrived);
				notComingButton.setText(R.string.clients_dont_come_out);

				styleActionButton(notComingWrapper, false);
				styleActionButton(taximeterWrapper, true);
				waitingTimeText.setText(CounterFormatter.format(orderStatus.timeLeft));
				break;
			case NotComing:
				timeBar.setVisibility(View.GONE);
				taximeterWrapper.setVisibility(View.VISIBLE);
				notComingWrapper.setVisibility(View.VISIBLE);
				onPlaceWrapper.setVisibility(View.GONE);
				onPlaceButton.setText(R.string.Arrived);
				waitingTimeHint.setText(R.string.waiting_time);
				notComingButton.setText(R.string.clients_dont_come_out);

				styleActionButton(notComingWrapper, true);
				styleActionButton(taximeterWrapper, true);
				break;
			case NotComingConfirmed:
				timeBar.setVisibility(View.VISIBLE);
				taximeterWrapper.setVisibility(View.VISIBLE);
				notComingWrapper.setVisibility(View.VISIBLE);
				onPlaceWrapper.setVisibility(View.GONE);
				onPlaceButton.setText(R.string.Arrived);
				waitingTimeHint.setText(R.string.waiting_time);
				notComingButton.setText(R.string.Clients_dont_come_out_again);

				styleActionButton(notComingWrapper, false);
				styleActionButton(taximeterWrapper, true);
				waitingTimeText.setText(CounterFormatter.format(orderStatus.timeLeft));
				break;
			case NotComingAgain:
				timeBar.setVisibility(View.GONE);
				taximeterWrapper.setVisibility(View.VISIBLE);
				notComingWrapper.setVisibility(View.VISIBLE);
				onPlaceWrapper.setVisibility(View.GONE);
				onPlaceButton.setText(R.string.Arrived);
				waitingTimeHint.setText(R.string.waiting_time);
				notComingButton.setText(R.string.Clients_dont_come_out_again);

				styleActionButton(notComingWrapper, true);
				styleActionButton(taximeterWrapper, true);
				break;
			case NotComingAgainConfirm:
				timeBar.setVisibility(View.VISIBLE);
				taximeterWrapper.setVisibility(View.VISIBLE);
				notComingWrapper.setVisibility(View.VISIBLE);
				onPlaceWrapper.setVisibility(View.GONE);
				onPlaceButton.setText(R.string.Arrived);
				waitingTimeHint.setText(R.string.waiting_time);
				notComingButton.setText(R.string.Clients_didnt_come_out_short);

				styleActionButton(notComingWrapper, false);
				styleActionButton(taximeterWrapper, true);
				waitingTimeText.setText(CounterFormatter.format(orderStatus.timeLeft));
				break;
			case WaitFor3MinutesDialFailed:
				timeBar.setVisibility(View.VISIBLE);
				taximeterWrapper.setVisibility(View.VISIBLE);
				notComingWrapper.setVisibility(View.VISIBLE);
				onPlaceWrapper.setVisibility(View.GONE);
				onPlaceButton.setText(R.string.Arrived);
				waitingTimeHint.setText(R.string.waiting_time);
				notComingButton.setText(R.string.Clients_didnt_come_out_short);

				styleActionButton(notComingWrapper, false);
				styleActionButton(taximeterWrapper, true);
				waitingTimeText.setText(CounterFormatter.format(orderStatus.timeLeft));
				break;
			case CallOffOrder:
				timeBar.setVisibility(View.GONE);
				taximeterWrapper.setVisibility(View.VISIBLE);
				notComingWrapper.setVisibility(View.VISIBLE);
				onPlaceWrapper.setVisibility(View.GONE);
				onPlaceButton.setText(R.string.Arrived);
				waitingTimeHint.setText(R.string.waiting_time);
				notComingButton.setText(R.string.Clients_didnt_come_out);
				styleActionButton(notComingWrapper, true);
				styleActionButton(taximeterWrapper, true);
				break;
			// EndOfTrip should not be shown on this screen, so it is logged as an error and the
			// buttons are reset.
			case EndOfTrip:
				AppLogger.error("Некорректное состояние текущего заказа " + orderStatus.state);
				resetOrderViews();
				break;
			default:
				break;
		}
	}

	/**
	 * Recomputes the order state at click time rather than trusting what the last refresh drew,
	 * and ignores clicks once no order is active. Each overlay ID shares its case with the button
	 * text inside it.
	 */
	@Override public void onClick(final View view) {
		CurrentOrder currentOrder = CurrentOrder.getInstance();

		if (currentOrder == null) {
			AppLogger.debug("Нажата кнопка - мы уже не на заказе");
			return;
		}

		CurrentOrderState orderState = currentOrder.getOrderStatus(getViewModel().getRepository()).state;
		String state = orderState.toString();

		AppLogger.info("Нажата кнопка " + view.getId() + " state = " + state);

		switch (view.getId()) {
			case R.id.call_click:
			case R.id.callTheClient: {
				DialogSpec callParams;

				// A positive connection charge puts the amount and currency label in the question;
				// otherwise the free wording is used. Dialog 4's answer is handled in
				// onDialogButton.
				if (Fare.connectClientAmount > 0) {
					callParams = new DialogSpec();
					callParams.setMessage(getString(R.string.Call_the_client_question,
							Fare.connectClientAmount, AppSettings.getRoubleLabel(this)));
					callParams.setPositiveButton(getString(R.string.Continue));
					callParams.setNegativeButton(getString(R.string.Cancel));
				} else {
					callParams = new DialogSpec();
					callParams.setMessage(getString(R.string.Call_the_client_question_free));
					callParams.setPositiveButton(getString(R.string.Continue));
					callParams.setNegativeButton(getString(R.string.Cancel));
				}

				showDialog(4, callParams);
				break;
			}
			case R.id.map_click:
			case R.id.onMap: {
				DetailedOrder order = currentOrder.getDetailedOrder();

				AppSettings.launchMapForClient(this, order, null,
						OrderType.curOrder, order.getAddressToShow(this), true);
				break;
			}
			case R.id.messages_click:
			case R.id.messages:
				if (chatAvailable) {
					// Passes the last known unread count to the thread selector, or 0 if none has
					// been set yet.
					int messagesCount = getViewModel().valueLiveData.getValue() != null
							? getViewModel().valueLiveData.getValue()
							: 0;

					startActivityForResult(SelectMessageThreadActivity.Companion.newIntent(this, orderId, messagesCount), 10);
				} else {
					startActivityForResult(new Intent(this, ComplexMessageActivity.class), 10);
				}
				break;
			// Sends the request that matches the current stage; in any other state the click is
			// only logged and nothing is sent.
			case R.id.notComing:
				if (orderState == CurrentOrderState.NotComing) {
					NetworkService.getInstance().sendNotComing();
				} else if (orderState == CurrentOrderState.NotComingAgain) {
					NetworkService.getInstance().sendNotComingAgain();
				} else if (orderState == CurrentOrderState.CallOffOrder) {
					NetworkService.getInstance().sendCallOff();
				} else {
					AppLogger.warn("Нажата не выходят в неверном состоянии, state = " + orderState);
					return;
				}
				break;
			// The local state is set to IsOnPlace before the request is sent; when sendOnPlace
			// returns false, the arrived button is locked for ON_PLACE_TIMEOUT_MS.
			case R.id.onPlace:
				currentOrder.setState(CurrentOrderState.IsOnPlace);

				if (!NetworkService.getInstance().sendOnPlace(currentOrder)) {
					scheduleOnPlaceTimer(ON_PLACE_TIMEOUT_MS);
				}
				break;
			case R.id.taximeter:
				// Skips the selector only when there are exactly two fares with the two fixed
				// captions, in either order, and one of them is marked as chosen (value 1). If
				// both are marked, the first fare is used. In all other cases
				// TariffSelectorActivity opens with request code 17.
				Fare[] fares = currentOrder.getTariffs();

				if (fares != null && fares.length == 2
						&& (fares[0].getCaption().equals("Городской") && fares[1].getCaption().equals("Загородный")
						|| fares[1].getCaption().equals("Городской") && fares[0].getCaption().equals("Загородный"))
						&& ((fares[0].getChoosen() != null && fares[0].getChoosen() == 1)
						|| (fares[1].getChoosen() != null && fares[1].getChoosen() == 1))) {
					Fare tariffCustom = (fares[0].getChoosen() != null && fares[0].getChoosen() == 1) ? fares[0] : fares[1];
					Intent startTaximeter = new Intent(this, TaximeterService.class);

					// Starts the taximeter with the chosen fare, reports RESULT_OK to the caller
					// and closes, because this screen closes itself once the taximeter runs.
					startTaximeter.putExtra("tariff", tariffCustom);
					startService(startTaximeter);
					setResult(RESULT_OK);
					finish();
				} else {
					startActivityForResult(new Intent(this, TariffSelectorActivity.class), 17);
				}
				break;
		}
	}

	@Override public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// RESULT_CANCELED is the default result; only the direct taximeter start changes it to
		// RESULT_OK.
		setResult(RESULT_CANCELED);

		messagesCountView = (TextView) findViewById(R.id.messagesCount);
		customerRow = (OrderInfoRow) findViewById(R.id.customer_row);
		addressRow = (OrderInfoRow) findViewById(R.id.address_row);
		timeRow = (OrderInfoRow) findViewById(R.id.time_row);
		commentRow = (OrderInfoRow) findViewById(R.id.comment_row);
		distanceRow = (OrderInfoRow) findViewById(R.id.distance_row);
		toRow = (OrderInfoRow) findViewById(R.id.to_row);
		tariffRow = (OrderInfoRow) findViewById(R.id.tariff_row);
		paymentRow = (OrderInfoRow) findViewById(R.id.payment_row);
		typeRow = (OrderInfoRow) findViewById(R.id.type_row);
		bonusRow = (OrderInfoRow) findViewById(R.id.bonus_row);
		rushRow = (OrderInfoRow) findViewById(R.id.rush_row);
		priceRow = (OrderInfoRow) findViewById(R.id.price_row);
		sourceRow = (OrderInfoRow) findViewById(R.id.source_row);
		itemContainer = (OrderItemContainer) findViewById(R.id.order_container);

		TextView onMap = (TextView) findViewById(R.id.onMap);
		TextView messages = (TextView) findViewById(R.id.messages);
		TextView taximeter = (TextView) findViewById(R.id.taximeter);

		onPlaceButton = (TextView) findViewById(R.id.onPlace);

		TextView call = (TextView) findViewById(R.id.callTheClient);

		notComingButton = (TextView) findViewById(R.id.notComing);
		waitingTimeText = (TextView) findViewById(R.id.waiting_time);
		waitingTimeHint = (TextView) findViewById(R.id.waiting_time_hint);
		callWrapper = (ViewGroup) findViewById(R.id.wrapperCall);
		taximeterWrapper = (ViewGroup) findViewById(R.id.wrapperTaximeter);
		onPlaceWrapper = (ViewGroup) findViewById(R.id.wrapperOnPlace);
		notComingWrapper = (ViewGroup) findViewById(R.id.wrapperNotComing);
		timeBar = findViewById(R.id.time_bar);

		// Text scaling is applied before the fonts are set; font loading is wrapped so that a
		// failed asset load only leaves the default typeface.
		scaleTextSize(onMap);
		scaleTextSize(messages);
		scaleTextSize(taximeter);
		scaleTextSize(onPlaceButton);
		scaleTextSize(call);
		scaleTextSize(notComingButton);
		scaleTextSize(waitingTimeText);
		scaleTextSize(waitingTimeHint);

		View messagesClick = findViewById(R.id.messages_click);
		View mapClick = findViewById(R.id.map_click);

		callClickView = findViewById(R.id.call_click);

		try {
			taximeter.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", getApplicationContext()));
			onPlaceButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", getApplicationContext()));
			call.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", getApplicationContext()));
			notComingButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", getApplicationContext()));
			onMap.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", getApplicationContext()));
			messages.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", getApplicationContext()));
			waitingTimeText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
			waitingTimeHint.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		onMap.setOnClickListener(this);
		messages.setOnClickListener(this);
		taximeter.setOnClickListener(this);
		onPlaceButton.setOnClickListener(this);
		call.setOnClickListener(this);
		notComingButton.setOnClickListener(this);

		// When a larger click overlay exists in the layout, it takes over and the inner text loses
		// its listener, so one tap is handled only once.
		if (messagesClick != null) {
			messagesClick.setOnClickListener(this);
			messages.setOnClickListener(null);
		}

		if (mapClick != null) {
			mapClick.setOnClickListener(this);
			onMap.setOnClickListener(null);
		}

		if (callClickView != null) {
			callClickView.setOnClickListener(this);
			call.setOnClickListener(null);
		}

		// checkOrderState may already have called finish(); the null check below still stops setup
		// from reading a missing order.
		checkOrderState();

		CurrentOrder currentOrder = CurrentOrder.getInstance();

		if (currentOrder == null) {
			AppLogger.error("Создана форма текущего заказа, но мы не на заказе! Пытаемся её закрыть.");
			finish();
			return;
		}

		DetailedOrder order = currentOrder.getDetailedOrder();

		chatAvailable = order.isAvailableForChatDriver();
		orderId = order.getId();

		bindOrder(order);

		onMap.setText(R.string.On_map);
		messages.setText(R.string.write_to_operator);
		taximeter.setText(R.string.Taximeter);
		onPlaceButton.setText(R.string.Arrived);
		call.setText(R.string.call_the_client);
		notComingButton.setText(R.string.clients_dont_come_out);

		// The slots start hidden and refreshOrderState then shows the ones that fit the current
		// state, so the first frame matches that state before the timer starts in onResume.
		timeBar.setVisibility(View.GONE);
		taximeterWrapper.setVisibility(View.GONE);
		notComingWrapper.setVisibility(View.GONE);
		refreshOrderState();

		if (!AppSettings.isNightMode(this)) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.day_status));
			getWindow().setStatusBarColor(getResources().getColor(R.color.day_status));
		}

		// Bound to the activity lifecycle, so badge updates are delivered only while the activity
		// is active.
		getViewModel().valueLiveData.observe(this, this::updateMessagesCount);
	}

	@Override public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.main_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.alarmItem) {
			AppLogger.info("Показываем окно с запросом отправки тревоги");
			// Dialog ID 3 is the alarm confirmation; onDialogButton sends the alarm on the
			// positive answer.
			showQuestionDialog(3, null, getString(R.string.Send_alarm_question));
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * After a message screen started with request code 10 returns RESULT_OK, the unread count from
	 * the chat store is pushed into the LiveData that drives the badge.
	 */
	@Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 10 && resultCode == RESULT_OK) {
			ChatStore chatStore = NetworkService.getInstance().getChatStore();

			if (chatStore != null) {
				getViewModel().valueLiveData.setValue(chatStore.getUnreadCount());
			}
		}
	}

	/**
	 * Dialog 4 (call the client) requests the call and starts the call lockout; dialog 3 (alarm)
	 * sends the alarm and shows a toast, with any toast failure ignored.
	 */
	@Override public void onDialogButton(final int id, final DialogInterface dialog, final DialogSpec params, final int button) {
		switch (id) {
			case 4:
				if (button == DialogInterface.BUTTON_POSITIVE) {
					NetworkService.getInstance().requestCallToClient();
					startCallTimer();
				}

				break;
			case 3:
				if (button == DialogInterface.BUTTON_POSITIVE) {
					NetworkService.getInstance().sendAlarm();

					try {
						Toast.makeText(this, getString(R.string.Alarm_message_was_sent), Toast.LENGTH_LONG).show();
					} catch (Exception ex) { /* ignore */ }
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Stops the refresh timer and unregisters the order listener; the lockout timers keep running
	 * so buttons re-enable on time.
	 */
	@Override protected void onPause() {
		super.onPause();
		stopStateUpdates();
		NetworkService.getInstance().setOrderListener(null);
	}

	/**
	 * Restarts any lockout that was still running when the state was saved. For example, a call
	 * requested 6 s before restore gives 15 000 - 6 000 = 9 000 ms left. A saved start of 0 gives
	 * a huge elapsed time, so the button is simply enabled.
	 */
	@Override public void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		callButtonEnabled = savedInstanceState.getBoolean(CALL_STATE_KEY);
		callStartTime = savedInstanceState.getLong(CALL_TIME_KEY);

		long timePassed = System.currentTimeMillis() - callStartTime;

		if (timePassed < CALL_TIMEOUT_MS) {
			scheduleCallTimer(CALL_TIMEOUT_MS - timePassed);
			// scheduleCallTimer sets the start time to now, so the saved start is put back to keep
			// later saves measuring from the original press.
			callStartTime = savedInstanceState.getLong(CALL_TIME_KEY);
		} else {
			callButtonEnabled = true;
		}

		onPlaceButtonEnabled = savedInstanceState.getBoolean(ON_PLACE_STATE_KEY);
		onPlaceStartTime = savedInstanceState.getLong(ON_PLACE_TIME_KEY);
		timePassed = System.currentTimeMillis() - onPlaceStartTime;

		if (timePassed < ON_PLACE_TIMEOUT_MS) {
			scheduleOnPlaceTimer(ON_PLACE_TIMEOUT_MS - timePassed);
			onPlaceStartTime = savedInstanceState.getLong(ON_PLACE_TIME_KEY);
		} else {
			onPlaceButtonEnabled = true;
		}
	}

	/**
	 * Mirrors onPause: rechecks that an order is still active, registers for order events and
	 * starts the one-second refresh.
	 */
	@Override protected void onResume() {
		super.onResume();
		checkOrderState();

		NetworkService.getInstance().setOrderListener(this);
		startStateUpdates();
	}

	/**
	 * Saves both enabled flags with their start times so onRestoreInstanceState can work out how
	 * much of each lockout remains.
	 */
	@Override public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(CALL_STATE_KEY, callButtonEnabled);
		outState.putLong(CALL_TIME_KEY, callStartTime);
		outState.putBoolean(ON_PLACE_STATE_KEY, onPlaceButtonEnabled);
		outState.putLong(ON_PLACE_TIME_KEY, onPlaceStartTime);
	}
}
