/*
 * Turns a BridgeDriverActionType into an order button that sends that action to a bridge service.
 * When a message is set, run first asks Yes/No; otherwise it starts the service at once, picking
 * the outer or inner service by singleBridge, then runs onComplete. Callers feed onTick with the
 * remaining time, which toggles enabled against timeLimit and formats the countdown, so
 * setTimeLimit should come before the ticks.
 */
package com.jaldario.taxi.bridge.states.actions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.jaldario.taxi.bridge.constants.BridgeDriverActionType;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.services.BridgeInnerService;
import com.jaldario.taxi.bridge.services.BridgeOuterService;
import com.taptaxi.terminal.R;

import java.util.Locale;

public class RunnableBridgeAction extends BridgeAction {
    private final BridgeDriverActionType actionType;

    /**
     * When non-null, run shows this text in a confirmation dialog instead of starting the service
     * directly.
     */
    private String message;
    /**
     * Threshold in the same unit as onTick's value; at the default 0 a tick enables the action
     * only when the remaining time is zero or below.
     */
    private long timeLimit;
    private boolean enabled = true;
    /**
     * Zero means no override, so getTitleResId falls back to resolveTitleResId.
     */
    private int textResId = 0;
    /**
     * Empty until the first tick; null once an enabled countdown reaches zero.
     */
    private String timerText = "";
    private boolean singleBridge;
    private Runnable onComplete;
    private String debugComment = null;

    public RunnableBridgeAction(Context context, BridgeOrder order, BridgeDriverActionType actionType, boolean singleBridge) {
        super(context, order);

        this.actionType = actionType;
        this.singleBridge = singleBridge;
    }

    public RunnableBridgeAction(Context context, BridgeOrder order, BridgeDriverActionType actionType, Runnable onComplete, boolean singleBridge) {
        this(context, order, actionType, singleBridge);

        this.onComplete = onComplete;
    }

    private void setTimerText(String text) {
        timerText = text;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    // Enables the action once the remaining time is within the limit and refreshes the countdown text.
    public void onTick(long millisUntilFinished, TimeUnit timeUnit) {
        setEnabled(millisUntilFinished <= timeLimit);

        // Disabled and still-running cases both show the countdown; only an enabled action at zero
        // clears it. Example: timeLimit 60000 with a tick of 90000 ms gives disabled and 1:30; a
        // tick of 0 gives enabled and null.
        if (!isEnabled()) {
            updateTimer(millisUntilFinished, timeUnit);
        } else if (millisUntilFinished <= 0) {
            setTimerText(null);
        } else {
            updateTimer(millisUntilFinished, timeUnit);
        }
    }

    private void onDialogConfirm(DialogInterface dialogInterface, int i) {
        startBridgeService();
    }

    private void updateTimer(long millisUntilFinished, TimeUnit timeUnit) {
        if (timeUnit == TimeUnit.MILLISECONDS) {
            // Milliseconds are truncated to whole seconds: 125999 becomes 125 s and shows 2:05.
            long seconds = millisUntilFinished / 1000;

            setTimerText(String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60));
        } else if (timeUnit == TimeUnit.SECONDS) {
            // The value is already in seconds here, so 125 also shows 2:05.
            setTimerText(String.format(Locale.getDefault(), "%d:%02d", millisUntilFinished / 60, millisUntilFinished % 60));
        } else if (timeUnit == TimeUnit.MINUTES) {
            // The value is cast to int and filled into the few_minutes string resource.
            setTimerText(String.format("%s", getContext().getString(R.string.few_minutes, (int)millisUntilFinished)));
        }
    }

    private void startBridgeService() {
        // Both branches send the same extras and differ only in the target service and its order
        // action constant.
        if (singleBridge) {
            Intent intent = new Intent(getContext(), BridgeOuterService.class);
            intent.setAction(BridgeOuterService.Companion.getActionOrder());
            intent.putExtra("bridge_action", actionType);
            intent.putExtra("order", getOrder());
            intent.putExtra("dbg_action_comment", debugComment);

            getContext().startService(intent);
        } else {
            Intent intent = new Intent(getContext(), BridgeInnerService.class);
            intent.setAction(BridgeInnerService.Companion.getACTION_ORDER());
            intent.putExtra("bridge_action", actionType);
            intent.putExtra("order", getOrder());
            intent.putExtra("dbg_action_comment", debugComment);

            getContext().startService(intent);
        }

        // onComplete runs right after startService is called, not when the service has handled the
        // action.
        if (onComplete != null) {
            onComplete.run();
        }
    }

    private int resolveTitleResId() {
        switch (actionType) {
            case CLIENT_IN_THE_CAR:
                return R.string.Taximeter;

            case CLIENT_OUT_THE_CAR:
                return R.string.Close;

            case CLIENT_NOT_COME:
                return R.string.Clients_dont_come_out;

            case DRIVER_WAIT_CLIENT:
                return R.string.Arrived;

            case DRIVER_REJECT_ORDER:
                return R.string.Refuse_from_order;

            // DRIVER_TAKE_ORDER falls to the app name here, though getActionButton maps it to
            // TAKE.
            default:
                return R.string.app_name;
        }
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getTimerText() {
        return timerText;
    }

    public enum TimeUnit {
        MILLISECONDS, SECONDS, MINUTES
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    @Override
    public ActionBtn getActionButton() {
        switch (actionType) {
            case CLIENT_IN_THE_CAR:
                return ActionBtn.TAXIMETER;

            case CLIENT_OUT_THE_CAR:
                return ActionBtn.CLOSE;

            case CLIENT_NOT_COME:
                return ActionBtn.HURRY;

            case DRIVER_WAIT_CLIENT:
                return ActionBtn.ARRIVED;

            case DRIVER_REJECT_ORDER:
                return ActionBtn.REFUSE;

            case DRIVER_TAKE_ORDER:
                return ActionBtn.TAKE;

            // Unlisted types appear on the TAXIMETER button.
            default:
                return ActionBtn.TAXIMETER;
        }
    }

    @Override
    public int getTitleResId() {
        return textResId == 0 ? resolveTitleResId() : textResId;
    }

    public void setDebugComment(String comment) {
        this.debugComment = comment;
    }

    @Override
    public void run() {
        // Clicks are ignored while disabled, including while the countdown keeps it locked.
        if (!enabled) {
            return;
        }

        if (message != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

            // Only Yes starts the service; No has a null listener, so the dialog just closes.
            builder.setMessage(message)
                    .setPositiveButton(R.string.Yes, (dialog, which) -> onDialogConfirm(dialog, which))
                    .setNegativeButton(R.string.No, null);

            builder.create().show();
        } else {
            startBridgeService();
        }
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
    }
}
