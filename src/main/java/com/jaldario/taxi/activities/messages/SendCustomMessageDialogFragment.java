/*
 * Shows a full-screen dialog in which the user types a free-text message and sends it to recipient
 * 0, whose title reads as a message to the operator. Each edit refreshes a counter measured
 * against a 255-character limit. The send button and the keyboard's send action both run the same
 * click handler. That handler validates the text, sends it through NetworkService, shows a toast
 * with the result, and closes the dialog only when the send succeeds. An owner can register a
 * DismissListener, which runs whenever the view is torn down.
 */
package com.jaldario.taxi.activities.messages;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.utils.InputValidator;
import com.jaldario.taxi.utils.MessageUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

public class SendCustomMessageDialogFragment
  extends DialogFragment
  implements View.OnClickListener
{
  /**
   * Both the counter text and the validator measure against this one limit.
   */
  private static final int MAX_LENGTH = 255;
  private TextView lengthCounter;
  private TextView sendButton;
  private EditText messageInput;
  /**
   * Null until setDismissListener is called; onDestroyView skips the callback when it is null.
   */
  private DismissListener dismissListener;

  @NonNull
  @Override
  @SuppressLint("InflateParams")
  public Dialog onCreateDialog(Bundle savedInstanceState)
  {
    final Dialog dialog = new Dialog(getActivity());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

    LayoutInflater inflater = getActivity().getLayoutInflater();
    View view;

    // The day and night layouts must both contain textTitle, back_btn, messageText, textLength and
    // send, because the lookups below use the results without null checks.
    if (AppSettings.isNightMode(getActivity())) {
      view = inflater.inflate(R.layout.dialog_fragment_send_custom_message, null);
    } else {
      view = inflater.inflate(R.layout.dialog_fragment_send_custom_message_day, null);
    }

    TextView title = (TextView)view.findViewById(R.id.textTitle);
    title.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getActivity()));
    title.setText(R.string.Message_to_operator);

    View backButton = view.findViewById(R.id.back_btn);
    backButton.setOnClickListener(this);

    messageInput = (EditText)view.findViewById(R.id.messageText);
    messageInput.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getActivity()));

    lengthCounter = (TextView)view.findViewById(R.id.textLength);
    lengthCounter.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getActivity()));

    sendButton = (TextView)view.findViewById(R.id.send);
    sendButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getActivity()));

    // Only onTextChanged does work, so the counter is recomputed after every edit, including
    // pastes and deletions.
    messageInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateLengthCounter();
      }

      @Override
      public void afterTextChanged(Editable s) {}
    });

    // The keyboard's send action is turned into a click on sendButton, so validation and sending
    // live only in onClick.
    messageInput.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    // When the input gets focus, the keyboard is forced visible and the window resizes around it.
    messageInput.setOnFocusChangeListener((v, hasFocus) -> showKeyboardOnFocus(dialog, v, hasFocus));
    messageInput.requestFocus();

    // Run once before any typing so the counter starts by showing all 255 characters remaining.
    updateLengthCounter();

    sendButton.setOnClickListener(this);

    dialog.setContentView(view);
    // A touch outside does not close the dialog; only the back button or a successful send does.
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  /**
   * The listener is told once, from onDestroyView. An exception from super.dismiss is only printed.
   */
  @Override
  public void dismiss() {
    try {
      super.dismiss();
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  public void setDismissListener(DismissListener listener) {
    this.dismissListener = listener;
  }

  /**
   * With 260 characters the counter shows Extra_symbols with 5; with 200 it shows Remained_symbols
   * with 55; at exactly 255 it shows 0 remaining. Any exception is printed and leaves the previous
   * counter text.
   */
  private void updateLengthCounter() {
    try {
      int textLength = messageInput.length();

      if (textLength > MAX_LENGTH) {
        lengthCounter.setText(getString(R.string.Extra_symbols, textLength - MAX_LENGTH));
      } else {
        lengthCounter.setText(getString(R.string.Remained_symbols, MAX_LENGTH - textLength));
      }
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning true consumes the send action; any other action returns false so the default
    // handling still runs.
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      sendButton.performClick();
      return true;
    }
    return false;
  }

  private static void showKeyboardOnFocus(Dialog dialog, View v, boolean hasFocus) {
    // Acts only on gaining focus, and only when the dialog already has a window.
    if (hasFocus && dialog.getWindow() != null) {
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
              | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.back_btn:
        dismiss();
        break;
      case R.id.send:
        String message = messageInput.getText().toString();
        String error = "" + InputValidator.validateMessageText(getActivity(), message, MAX_LENGTH);

        // A non-empty validation message stops the send and keeps the typed text in place so it
        // can be corrected.
        if (error.length() > 0) {
          Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
          return;
        }

        String text;

        // The same recipient 0 is used for sending and for the sender name in both toasts, so the
        // toast names the recipient the message went to.
        boolean isSent = NetworkService.getInstance().sendMessage(0, message);

        if (isSent) {
          text = getString(R.string.Message_was_successfully_sent, MessageUtils.getSenderName(getActivity(), 0));
          // On failure the dialog stays open with the text, so the user can press send again.
          getDialog().dismiss();
        } else {
          text = getString(R.string.Message_was_not_sent, MessageUtils.getSenderName(getActivity(),  0));
        }

        Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();

        break;
    }
  }

  @Override
  public void onDestroyView() {
    // Runs on dismiss and also when the view is torn down without dismiss.
    if (dismissListener != null) {
      dismissListener.onDismiss();
    }

    super.onDestroyView();
  }

  @Override
  public void onStart() {
    super.onStart();

    Dialog dialog = getDialog();
    if (dialog != null) {
      // Applied in onStart, after the window exists: it is stretched to full screen with a
      // transparent background, so only the inflated layout is visible.
      int width = ViewGroup.LayoutParams.MATCH_PARENT;
      int height = ViewGroup.LayoutParams.MATCH_PARENT;

      Window window = dialog.getWindow();
      if (window != null) {
        window.setLayout(width, height);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
    }
  }

  public interface DismissListener {
    void onDismiss();
  }
}
