/*
 * Opens the message screen with the is_bridge_mode extra set to true, unless the action was
 * disabled through setEnabled, in which case run does nothing.
 */
package com.jaldario.taxi.bridge.states.actions;

import android.content.Context;
import android.content.Intent;

import com.jaldario.taxi.activities.messages.ComplexMessageActivity;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.taptaxi.terminal.R;

public class MessageAction extends BridgeAction {
    /**
     * Starts true, so a new action opens messages until setEnabled(false) is called.
     */
    private boolean enabled = true;

    public MessageAction(Context context, BridgeOrder order) {
        super(context, order);
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getTimerText() {
        return null;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public ActionBtn getActionButton() {
        return ActionBtn.MESSAGE;
    }

    @Override
    public int getTitleResId() {
        return R.string.Messages;
    }

    @Override
    public void run() {
        if (!enabled) {
            return;
        }

        Intent intent = new Intent(getContext(), ComplexMessageActivity.class);
        intent.putExtra("is_bridge_mode", true);

        getContext().startActivity(intent);
    }
}
