/*
 * Lets the user write a free-text message of at most 255 characters and send it either to the
 * bridge as an operator message or through the NetworkService singleton to a numeric call id. The
 * is_bridge_mode extra picks the sending path and the title. The to extra gives the first
 * recipient, held in a hidden input whose watcher validates it and retitles the action bar. A
 * watcher on the message input updates the remaining-characters counter and tints the send icon,
 * and the keyboard's send action clicks the send button. Network sends report at once with a
 * toast, while bridge sends finish the screen only when onSendResult reports success.
 */
package com.jaldario.taxi.activities.messages;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.utils.InputValidator;
import com.jaldario.taxi.utils.MessageUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

public class SendCustomMessageActivity extends SendCustomMessageKtActivity implements View.OnClickListener {
    private AppCompatEditText messageInput;
    private TextView lengthCounter;
    /**
     * Current recipient call id: first the to extra (0 if absent), then the value from each valid
     * edit of recipientInput.
     */
    private int recipientId;
    private EditText recipientInput;
    private ImageView sendButton;
    private final static int MAX_MESSAGE_LENGTH = 255;
    private boolean bridgeMode;

    private boolean handleEditorAction(TextView view, int actionId, KeyEvent event) {
        // Returning false leaves other actions to the default handling.
        if (actionId != EditorInfo.IME_ACTION_SEND) {
            return false;
        }
        // Goes through onClick, so the keyboard send runs the same validation and sending as the
        // button.
        sendButton.performClick();
        return true;
    }

    private void updateLengthCounter() {
        // Holds the current length: 260 characters show Extra_symbols with 5, and 250 show
        // Remained_symbols with 5.
        int remainedSymbols = messageInput.length();
        if (remainedSymbols > MAX_MESSAGE_LENGTH) {
            lengthCounter.setText(getString(R.string.Extra_symbols, remainedSymbols - MAX_MESSAGE_LENGTH));
        } else {
            lengthCounter.setText(getString(R.string.Remained_symbols, MAX_MESSAGE_LENGTH - remainedSymbols));
        }
    }

    @Override
    public void refreshMessages() {

    }

    @Override
    protected void onSendResult(boolean success) {
        // Only success closes the screen with RESULT_OK; on failure the screen stays open and the
        // typed text is kept.
        super.onSendResult(success);
        if (success) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void openOrderStateActivity(BridgeOrderState state, BridgeOrder order) {

    }

    @Override
    protected void onMessagesLoaded(BridgeMessage[] messages) {

    }

    @Override
    protected int getLayoutResId() {
        if (AppSettings.isNightMode(this)) {
            return R.layout.activity_send_custom_message;
        }
        return R.layout.activity_send_custom_message_day;
    }

    @Override
    protected boolean isBridgeMode() {
        // Reads isBridgeEnabled from the view model, which is separate from the bridgeMode extra;
        // onClick uses it to choose between the order id and -999 as the bridge message id.
        return getViewModel().isBridgeEnabled();
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    public void requestGps() {
        onPermissionRequired("GPS");
    }

    public void onClick(View v) {
        if(v.getId() == R.id.send) {
            final String idTxt = recipientInput.getText().toString();
            final String msgTxt = messageInput.getText().toString();

            // Errors from both validators are concatenated, and an empty result means every check
            // passed; the call id is not checked in bridge mode.
            String errors = bridgeMode ? "" : InputValidator.validateCallId(getApplicationContext(), idTxt, true);
            errors += InputValidator.validateMessageText(getApplicationContext(), msgTxt, MAX_MESSAGE_LENGTH);
            if (errors.length() > 0) {
                showDialog(1, getString(R.string.Error), errors);
            } else if(bridgeMode) {
                if(isBridgeMode()) {
                    // Nothing is shown here after sending; the screen closes only when
                    // onSendResult reports success.
                    final BridgeMessage msg = new BridgeMessage(getViewModel().getOrderId(), 0, msgTxt);
                    bridgeService.sendMessage(msg);
                } else {
                    final BridgeMessage msg = new BridgeMessage(-999, 0, msgTxt);
                    bridgeService.sendMessage(msg);
                }
            } else {
                // The id passed validateCallId above and is parsed here as the recipient.
                recipientId = Integer.parseInt(idTxt);
                String mess;
                // sendMessage returns a boolean; a toast naming the recipient follows in both
                // cases, and it still shows after finish().
                if (NetworkService.getInstance().sendMessage(recipientId, msgTxt)) {
                    setResult(Activity.RESULT_OK);
                    // Close the activity
                    finish();
                    mess = getString(R.string.Message_was_successfully_sent, MessageUtils.getSenderName(getApplicationContext(), recipientId));
                } else {
                    mess = getString(R.string.Message_was_not_sent, MessageUtils.getSenderName(getApplicationContext(), recipientId));
                }
                Toast.makeText(this, mess, Toast.LENGTH_LONG).show();
            }
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        setHomeAsUpIcon(null);
        bridgeMode = getIntent().getBooleanExtra("is_bridge_mode", false);
        // Defaults to 0 when the caller sends no to extra.
        recipientId = getIntent().getIntExtra("to", 0);
        if(bridgeMode) {
            setActionBarTitle(getString(R.string.Write_to_operator));
        } else {
            setActionBarTitle(getString(R.string.Message_to, MessageUtils.getSenderName(getApplicationContext(), recipientId)));
        }
        recipientInput = (EditText) findViewById(R.id.toCallId);
        messageInput = (AppCompatEditText) findViewById(R.id.messageText);
        messageInput.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        lengthCounter = (TextView) findViewById(R.id.textLength);
        lengthCounter.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Thin.ttf", this));
        sendButton = (ImageView) findViewById(R.id.send);
        scaleTextSize(recipientInput);
        scaleTextSize(messageInput);
        scaleTextSize(lengthCounter);
        // The recipient field stays hidden but still drives the title through its watcher.
        recipientInput.setVisibility(View.GONE);
        recipientInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                // For an invalid id the error text itself becomes the title, and recipientId keeps
                // its last valid value.
                String errors = InputValidator.validateCallId(getApplicationContext(), recipientInput.getText().toString(), true);
                if (errors.length() > 0) {
                    setActionBarTitle(errors);
                    return;
                }
                recipientId = Integer.parseInt(recipientInput.getText().toString());
                setActionBarTitle(getString(R.string.Message_to, MessageUtils.getSenderName(getApplicationContext(), recipientId)));
            }

            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        messageInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int i, int i2, int i3) {
                updateLengthCounter();
            }

            public void beforeTextChanged(CharSequence s, int i, int i2, int i3) {
            }

            public void afterTextChanged(Editable editable) {
                // The accent tint on the send icon marks a non-empty message; clearing the filter
                // restores the default look.
                if (editable.toString().length() > 0) {
                    sendButton.getDrawable().setColorFilter(getResources().getColor(R.color.accent), PorterDuff.Mode.SRC_ATOP);
                } else {
                    sendButton.getDrawable().setColorFilter(null);
                }
            }
        });
        messageInput.setOnEditorActionListener((v, actionId, event) -> this.handleEditorAction(v, actionId, event));
        messageInput.requestFocus();
        // Fills the counter before any typing, so an empty field shows 255 remaining.
        updateLengthCounter();
        // Setting the text after the watcher is attached runs it once, so the title is recomputed
        // from the recipient id here, in bridge mode too.
        recipientInput.setText(String.valueOf(recipientId));
        // Puts the cursor after the id.
        Selection.setSelection(recipientInput.getText(), recipientInput.length());
        sendButton.setOnClickListener(this);
        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }

}
