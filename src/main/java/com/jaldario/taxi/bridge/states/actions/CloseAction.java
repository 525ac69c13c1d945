/*
 * CLOSE button action that is always enabled and has no countdown; setEnabled is a no-op, so
 * nothing can disable it.
 */
package com.jaldario.taxi.bridge.states.actions;

import android.app.Activity;
import android.content.Context;

import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.taptaxi.terminal.R;

public class CloseAction extends BridgeAction {
    public CloseAction(Context context, BridgeOrder order) {
        super(context, order);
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
        return ActionBtn.CLOSE;
    }

    @Override
    public int getTitleResId() {
        return R.string.Close;
    }

    /**
     * Finishes the hosting screen, so the Context given to the constructor must be an Activity or
     * this cast throws ClassCastException.
     */
    @Override
    public void run() {
        ((Activity) getContext()).finish();
    }
}
