/*
 * Lists ready-made messages in a grid. Tapping one stores it and asks for confirmation, and the
 * positive button sends it. The send goes through the bridge service when the intent sets
 * is_bridge_mode, and otherwise through NetworkService to the recipient from the "to" extra. The
 * write button opens ComplexMessageActivity with request code 11. An OK result from it, or a
 * successful send, sets RESULT_OK and finishes; otherwise the result stays RESULT_CANCELED. The
 * recipient and the selected message are saved and restored across recreation.
 */
package com.jaldario.taxi.activities.messages;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.ChatMessage;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.ui.MessageListAdapter;
import com.jaldario.taxi.utils.MessageUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.List;

public class SendMessageActivity
  extends SendMessageKtActivity
{
  private GridView messagesGrid;
  private ChatMessage selectedMessage;
  private int recipientId;
  private boolean bridgeMode;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set as the default so that leaving by back or up reports a cancel.
    setResult(RESULT_CANCELED);

    setHomeAsUpIcon(null);

    TextView writeButton = (TextView)findViewById(R.id.writeButton);
    writeButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
    applyGreenTint(writeButton);

    View wrapperHistory = findViewById(R.id.wrapperHistory);

    writeButton.setOnClickListener((View.OnClickListener)this::openComplexMessage);
    wrapperHistory.setVisibility(View.GONE);

    // This intent flag picks the message source and the send path; isBridgeMode() asks the view
    // model separately, and sendMessage uses both.
    bridgeMode = getIntent().getBooleanExtra("is_bridge_mode", false);
    recipientId = getIntent().getIntExtra("to", 0);

    if (bridgeMode) {
      setActionBarTitle(getString(R.string.Write_to_operator));
    } else {
      setActionBarTitle(getString(R.string.Message_to, MessageUtils.getSenderName(getApplicationContext(), recipientId)));
    }

    messagesGrid = (GridView)findViewById(R.id.messagesLayout);

    if (!AppSettings.isNightMode(this)) {
      setSystemBarColors(false);
      applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 11 matches openComplexMessage, so a successful composed message also closes
    // this screen with OK.
    if (requestCode == 11 && resultCode == RESULT_OK) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  protected int getLayoutResId() {
    return AppSettings.isNightMode(this) ? R.layout.activity_send_message : R.layout.activity_send_message_day;
  }

  @Override
  protected boolean isBridgeMode() {
    return getViewModel().isBridgeEnabled();
  }

  @Override
  protected boolean shouldShowLogo() {
    return false;
  }

  @Override
  protected void onMessagesLoaded(BridgeMessage[] messages)
  {

  }

  /**
   * The base handling runs first; a failed send leaves the activity open so another message can be
   * chosen.
   */
  @Override
  protected void onSendResult(boolean isSuccess)
  {
    super.onSendResult(isSuccess);

    if (isSuccess) {
      setResult(RESULT_OK);
      finish();
    }
  }

  private void openComplexMessage(View view) {
    startActivityForResult(ComplexMessageActivity.Companion.newIntent(this, bridgeMode, recipientId), 11);
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);

    // Runs after onCreate, so the saved recipient replaces the one read from the intent there.
    recipientId = savedInstanceState.getInt("to");
    selectedMessage = savedInstanceState.getParcelable("message");
  }

  @Override
  protected void onResume() {
    super.onResume();

    List<ChatMessage> messages = new ArrayList<>();

    if (bridgeMode) {
      // Bridge mode numbers the string-array entries from 1, so every id is positive and passes
      // the check in confirmMessage.
      String[] arr = getResources().getStringArray(R.array.Standard_messages);

      int id = 1;
      for (String text : arr) {
        messages.add(new ChatMessage(text, id++));
      }
    } else {
      messages.addAll(NetworkService.getInstance().getChatStore().getStandardMessages());
    }

    // The adapter is rebuilt on every resume, so the grid shows the chat store's current standard
    // messages.
    messagesGrid.setAdapter(new MessageListAdapter(this, messages, textScale, this::confirmMessage));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putInt("to", recipientId);
    outState.putParcelable("message", selectedMessage);
  }

  private void confirmMessage(ChatMessage message) {
    // Stored before asking, so sendMessage can read it after confirmation and it survives
    // recreation through saved state.
    selectedMessage = message;

    String text;

    // A message with id 0 or below is stored, but no dialog is shown and nothing is sent.
    if (message.getId() > 0) {
      text = getString(R.string.Send_message_with_text_question, selectedMessage.getText(), MessageUtils.getSenderName(getApplicationContext(), recipientId));
      showQuestionDialog(1, getString(R.string.Message_sending), text);
    }
  }

  @Override
  public void onDialogButton(int position, DialogInterface dialog, DialogSpec config, int which) {
    // Only the positive button sends; the dialog position is not checked.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      sendMessage();
    }
  }

  private void sendMessage() {
    if (bridgeMode) {
      // When the view model reports the bridge enabled, the message is tied to its current order
      // id; otherwise -999 is passed as the order id. This path shows no toast and does not finish
      // here.
      if (isBridgeMode()) {

        BridgeMessage message = new BridgeMessage(
                getViewModel().getOrderId(),
                0,
                selectedMessage.getText()
        );

        bridgeService.sendMessage(message);
      } else {

        BridgeMessage message = new BridgeMessage(
                -999,
                0,
                selectedMessage.getText()
        );

        bridgeService.sendMessage(message);
      }
      return;
    }

    // On success a toast appears and the activity finishes with OK; on failure only a toast
    // appears, so the user can try again.
    boolean isSent = NetworkService.getInstance().sendMessage(recipientId, selectedMessage);
    String text;

    if (isSent) {
      text = getString(R.string.Message_was_successfully_sent, MessageUtils.getSenderName(getApplicationContext(), recipientId));

      Toast.makeText(this, text, Toast.LENGTH_LONG).show();

      setResult(RESULT_OK);
      finish();
    } else {
      text = getString(R.string.Message_was_not_sent, MessageUtils.getSenderName(getApplicationContext(), recipientId));
      Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onGpsRequired() {
    onPermissionRequired("GPS");
  }

  @Override
  public void refreshMessages() {

  }

  @Override
  public void openOrderStateActivity(BridgeOrderState orderState, BridgeOrder order) {

  }
}
