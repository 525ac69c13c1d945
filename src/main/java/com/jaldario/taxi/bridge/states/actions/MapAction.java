/*
 * Opens a map or navigator for the order; it is always enabled and has no countdown. The
 * startedNavigators list comes from the caller and is kept by reference, so packages recorded in
 * run are visible to whoever created the action.
 */
package com.jaldario.taxi.bridge.states.actions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.utils.intents.IntentItem;
import com.taptaxi.terminal.R;

import java.util.ArrayList;

public class MapAction extends BridgeAction {
    /**
     * Package names of navigators already launched; run adds to this list but the reference is
     * never replaced.
     */
    private final ArrayList<String> startedNavigators;

    public MapAction(Context context, BridgeOrder order, ArrayList<String> startedNavigators) {
        super(context, order);

        this.startedNavigators = startedNavigators;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public String getTimerText() {
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {

    }

    @Override
    public ActionBtn getActionButton() {
        return ActionBtn.MAP;
    }

    @Override
    public int getTitleResId() {
        return R.string.On_map;
    }

    @Override
    public void run() {
        BridgeOrder order = getOrder();
        // Once the client is in the car, the destination address goes to launchMap together with
        // the navigators already started; in any other state startMap shows the address picked by
        // getAddressToShow.
        if (order.getCurrentState() == BridgeOrderState.CLIENT_IN_CAR) {
            IntentItem item = AppSettings.launchMap((FragmentActivity) getContext(), order, null, null,
                    order.getBridgeAddressTo().toString(), startedNavigators, false, false);
            if (item != null) {
                String packageName = item.getPackageName();
                // Adding only non-null, unseen names keeps duplicates out: launching the same
                // navigator twice records its package once.
                if (packageName != null && !startedNavigators.contains(packageName)) {
                    startedNavigators.add(packageName);
                }
            }
        } else {
            AppSettings.startMap((FragmentActivity) getContext(), order, null, DetailedOrder.OrderType.curOrder,
                    order.getAddressToShow(getContext(), null));
        }
    }
}
