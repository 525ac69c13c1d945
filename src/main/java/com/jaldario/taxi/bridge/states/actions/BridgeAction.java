/*
 * Base for the buttons on a bridge order screen. Each subclass is a Runnable that reports its
 * ActionBtn slot, title string resource, enabled flag and optional countdown text. The Context and
 * BridgeOrder fixed in the constructor are shared with subclasses through protected getters.
 */
package com.jaldario.taxi.bridge.states.actions;

import android.content.Context;

import com.jaldario.taxi.bridge.data.BridgeOrder;

public abstract class BridgeAction implements Runnable {
    public enum ActionBtn {
        MAP, MESSAGE, TAXIMETER, HURRY, CLOSE, REFUSE, ARRIVED, TAKE
    }

    public abstract boolean isEnabled();

    public abstract String getTimerText();

    private Context context;

    private BridgeOrder order;

    public BridgeAction(Context context, BridgeOrder order) {
        this.context = context;
        this.order = order;
    }

    protected Context getContext() {
        return context;
    }

    protected BridgeOrder getOrder() {
        return order;
    }

    public abstract void setEnabled(boolean enabled);

    public abstract ActionBtn getActionButton();

    public abstract int getTitleResId();
}
