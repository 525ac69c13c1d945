package com.jaldario.taxi.bridge.states;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.constants.BridgeDriverActionType;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.services.BridgeServiceConnection;
import com.jaldario.taxi.bridge.states.actions.BridgeAction;
import com.jaldario.taxi.bridge.states.actions.CloseAction;
import com.jaldario.taxi.bridge.states.actions.MapAction;
import com.jaldario.taxi.bridge.states.actions.MessageAction;
import com.jaldario.taxi.bridge.states.actions.RunnableBridgeAction;
import com.jaldario.taxi.ui.OrderInfoRow;
import com.jaldario.taxi.utils.OrderTextUtils;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * What the bridge order screen shows for one state of the driver's order: the order rows it fills
 * and the actions (buttons) the driver has in that state. A new one is made when the state
 * changes; within a state only the order is replaced.
 */
public class OrderStateView {

    private final Activity activity;
    private final BridgeOrderState state;
    private final boolean isBridgeMode;
    private BridgeOrder order;

    private OrderStateView(Activity activity, BridgeOrder order, BridgeOrderState state, boolean isBridgeMode) {
        this.activity = activity;
        this.order = order;
        this.state = state;
        this.isBridgeMode = isBridgeMode;
    }

    /**
     * Only the states of an order the driver is working on have a view. Offers (new orders,
     * reservations) and loading give null, and the screen then closes.
     */
    public static OrderStateView create(Activity activity, BridgeOrder order, BridgeOrderState state, boolean isBridgeMode) {
        switch (state) {
            case DRIVER_CONFIRM:
            case RESERVATION_ORDER_AWAITING_DRIVERS_APPROVAL:
            case ORDER_IS_TAKEN:
            case DRIVER_GO_TO_CLIENT:
            case WAITING_THE_CLIENT:
            case CLIENT_NOT_ANSWER:
            case CLIENT_IN_CAR:
            case ORDER_IS_SUCCESSFUL:
            case ORDER_IS_CANCEL:
                return new OrderStateView(activity, order, state, isBridgeMode);
            default:
                return null;
        }
    }

    public void updateOrder(BridgeOrder order) {
        this.order = order;
    }

    /**
     * The screen's subtitle for this state; 0 for none.
     */
    public int getHintResId() {
        switch (state) {
            case WAITING_THE_CLIENT:
                return R.string.waiting_time;
            case CLIENT_NOT_ANSWER:
                return R.string.Clients_didnt_come_out;
            case ORDER_IS_SUCCESSFUL:
                return R.string.Trip_was_compete;
            case ORDER_IS_CANCEL:
                return R.string.ORDER_ALREADY_CANCELED;
            default:
                return 0;
        }
    }

    /**
     * The buttons of this state, built anew on each call. startedNavigators is handed to the map
     * action, which adds the navigators it opens.
     */
    public List<BridgeAction> getActions(ArrayList<String> startedNavigators) {
        List<BridgeAction> actions = new ArrayList<>();
        switch (state) {
            case DRIVER_CONFIRM:
            case RESERVATION_ORDER_AWAITING_DRIVERS_APPROVAL:
                actions.add(new MapAction(activity, order, startedNavigators));
                RunnableBridgeAction take = newAction(BridgeDriverActionType.DRIVER_TAKE_ORDER);
                take.setTextResId(R.string.Take_order);
                take.setMessage(activity.getString(R.string.Bridge_confirmation_on_driver_take_order_action,
                        String.valueOf((int) order.getPreAmount()), AppSettings.getRoubleLabel(activity)));
                actions.add(take);
                actions.add(newRefuseAction(R.string.Refuse_from_order));
                break;
            case ORDER_IS_TAKEN:
            case DRIVER_GO_TO_CLIENT:
                actions.add(new MapAction(activity, order, startedNavigators));
                actions.add(new MessageAction(activity, order));
                actions.add(newTimedAction(BridgeDriverActionType.DRIVER_WAIT_CLIENT));
                actions.add(newRefuseAction(R.string.Refuse_from_order));
                break;
            case WAITING_THE_CLIENT:
                actions.add(new MapAction(activity, order, startedNavigators));
                actions.add(new MessageAction(activity, order));
                actions.add(newAction(BridgeDriverActionType.CLIENT_IN_THE_CAR));
                actions.add(newTimedAction(BridgeDriverActionType.CLIENT_NOT_COME));
                break;
            case CLIENT_NOT_ANSWER:
                actions.add(new MessageAction(activity, order));
                actions.add(newAction(BridgeDriverActionType.CLIENT_IN_THE_CAR));
                RunnableBridgeAction hurryAgain = newTimedAction(BridgeDriverActionType.CLIENT_NOT_COME);
                hurryAgain.setTextResId(R.string.Bridge_clients_didnt_come_out);
                actions.add(hurryAgain);
                actions.add(newRefuseAction(R.string.Clients_didnt_come_out));
                break;
            case CLIENT_IN_CAR:
                actions.add(new MapAction(activity, order, startedNavigators));
                actions.add(newAction(BridgeDriverActionType.CLIENT_OUT_THE_CAR));
                break;
            case ORDER_IS_SUCCESSFUL:
            case ORDER_IS_CANCEL:
                actions.add(new CloseAction(activity, order));
                break;
            default:
                break;
        }
        return actions;
    }

    /**
     * Fills the order rows under the wrapper. With the client in the car the trip panel is shown
     * (addresses, cost, time in the state, distance); in the other states the order panel.
     */
    public void bindViews(View wrapper, BridgeServiceConnection connection) {
        if (wrapper == null || order == null) return;

        boolean inCar = state == BridgeOrderState.CLIENT_IN_CAR;
        setVisible(wrapper.findViewById(R.id.tax_wrapper), inCar);
        setVisible(wrapper.findViewById(R.id.classic_wrapper), !inCar);

        String from = order.getBridgeAddressFrom() == null ? "" : order.getBridgeAddressFrom().getLongCityStreetHouseComment();
        String to = order.getBridgeAddressTo() == null ? "" : order.getBridgeAddressTo().getLongCityStreetHouseComment();
        String cost = String.valueOf((int) order.getPreAmount());
        String distance = order.getTotalDistance() > 0
                ? activity.getString(R.string.distance, String.valueOf((int) (order.getTotalDistance() / 1000)))
                : "";

        if (inCar) {
            setText(wrapper.findViewById(R.id.from_data), from);
            setText(wrapper.findViewById(R.id.where_data), to);
            setText(wrapper.findViewById(R.id.tax_points_data),
                    OrderTextUtils.hasAdditionalAddresses(order) ? OrderTextUtils.getAdditionalAddressesText(order) : "");
            setText(wrapper.findViewById(R.id.tax_cost_value), cost);
            setText(wrapper.findViewById(R.id.currency_name), AppSettings.getRoubleLabel(activity));
            setText(wrapper.findViewById(R.id.tax_length_value), distance);
            // Time since the client got in, from the state's start time and the last server time.
            long serverTime = connection == null ? 0 : connection.getServerTime();
            long elapsed = serverTime > 0 && order.getStateTime() > 0 ? Math.max(0, serverTime - order.getStateTime()) / 1000 : 0;
            setText(wrapper.findViewById(R.id.tax_time_value), activity.getString(R.string.trip_time,
                    String.format(Locale.getDefault(), "%02d", elapsed / 3600),
                    String.format(Locale.getDefault(), "%02d", elapsed / 60 % 60),
                    String.format(Locale.getDefault(), "%02d", elapsed % 60)));
        } else {
            setRow(wrapper.findViewById(R.id.customer_row), order.getClient());
            setRow(wrapper.findViewById(R.id.address_row), from);
            setRow(wrapper.findViewById(R.id.to_row), to);
            setRow(wrapper.findViewById(R.id.points_row),
                    OrderTextUtils.hasAdditionalAddresses(order) ? OrderTextUtils.getAdditionalAddressesText(order) : null);
            setRow(wrapper.findViewById(R.id.there_row),
                    order.isThereAndBackAgain() ? activity.getString(R.string.there_and_back_again) : null);
            setRow(wrapper.findViewById(R.id.time_row), OrderTextUtils.getDesiredTimeText(activity, order));
            setRow(wrapper.findViewById(R.id.comment_row), order.getComment());
            setRow(wrapper.findViewById(R.id.cost_row), cost + " " + AppSettings.getRoubleLabel(activity));
            setRow(wrapper.findViewById(R.id.distance_row), distance);
            setRow(wrapper.findViewById(R.id.payment_row),
                    order.isContract() ? activity.getString(R.string.by_contract) : null);
        }
    }

    private RunnableBridgeAction newAction(BridgeDriverActionType actionType) {
        return new RunnableBridgeAction(activity, order, actionType, isBridgeMode);
    }

    /**
     * Arrived and not-coming show a countdown line when they have one; here the countdown is over,
     * so they are enabled and show their title only.
     */
    private RunnableBridgeAction newTimedAction(BridgeDriverActionType actionType) {
        RunnableBridgeAction action = newAction(actionType);
        action.onTick(0, RunnableBridgeAction.TimeUnit.MILLISECONDS);
        return action;
    }

    /**
     * Refusing is asked for again before it is sent.
     */
    private RunnableBridgeAction newRefuseAction(int titleResId) {
        RunnableBridgeAction refuse = newAction(BridgeDriverActionType.DRIVER_REJECT_ORDER);
        refuse.setTextResId(titleResId);
        refuse.setMessage(activity.getString(titleResId) + "?");
        return refuse;
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private static void setText(View view, CharSequence text) {
        if (view instanceof TextView) ((TextView) view).setText(text);
    }

    /**
     * An empty value hides the row.
     */
    private static void setRow(View view, CharSequence text) {
        if (!(view instanceof OrderInfoRow)) return;
        boolean hasText = text != null && text.length() > 0;
        view.setVisibility(hasText ? View.VISIBLE : View.GONE);
        if (hasText) ((OrderInfoRow) view).setData(text);
    }
}
