/*
 * Shows the newest message from a chat store and lets the user reply to it, run an extra action or
 * dismiss it. The is_bridge_mode intent extra picks the store: the bridge service's store or the
 * NetworkService singleton's store. onResume calls loadMessages, and onBridgeReady does too in
 * bridge mode; loadMessages takes the last message, marks it read and fills the title, text, time
 * and buttons from it. Each dismissing button marks the current message read, re-posts the
 * messages notification from the same store and finishes. The additional action then opens a login
 * screen for result or the store page, and the reply button opens SendMessageActivity.
 */
package com.jaldario.taxi.activities.messages;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.AuthActivity;
import com.jaldario.taxi.bridge.activities.AuthBridgeActivity;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.ChatStore;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.utils.NotificationHelper;
import com.jaldario.taxi.utils.NumberFormatUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.text.DateFormat;
import java.text.Format;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import app.callback.NotificationItem;

public class NewMessageActivity extends NewMessageKtActivity implements View.OnClickListener {
    /**
     * Request code paired with actionIntent: 2026 for the login screen, and -1 when no intent is
     * set.
     */
    private int actionRequestCode;
    private Intent actionIntent;
    private LinearLayout additionalWrapper;
    private LinearLayout unreadWrapper;
    private LinearLayout answerWrapper;
    private TextView nextUnreadButton;
    private TextView closeButton;
    private TextView additionalActionButton;
    /**
     * The message on screen; it stays set after the store empties, so an empty reload does not
     * close the screen.
     */
    private NotificationItem currentMessage;
    private TextView messageText;
    private TextView messageTime;
    /**
     * Comes from the is_bridge_mode extra; it picks the chat store and is passed on to the reply
     * screen, while isBridgeMode() asks the view model and picks the notification spec and login
     * screen.
     */
    private boolean bridgeMode;

    /**
     * Called after the current message has been marked read; posts the messages notification for
     * the active store, then closes the screen.
     */
    private void showAndClose() {
        NotificationHelper.showMessagesNotification(this, isBridgeMode() ? AppSettings.BRIDGE_NOTIFICATION_SPEC : AppSettings.PARKING_NOTIFICATION_SPEC, getDataSource(), false, "logo_taxi_24", R.string.app_name);
        finish();
    }

    /**
     * Both inner branches return the bridge service's store, so only the bridgeMode field decides
     * between it and the NetworkService singleton's store.
     */
    private ChatStore getDataSource () {
        if (bridgeMode) {
            if (isBridgeMode()) {
                return bridgeService.getChatStore();
            } else {
                return bridgeService.getChatStore();
            }
        } else {
            return NetworkService.getInstance().getChatStore();
        }
    }

    private void refreshData() {
        getDataSource().refresh();
    }

    private void markCurrentAsRead() {
        if (currentMessage != null) {
            currentMessage.isRead(true);
        }
    }

    private void loadMessages() {
        if(bridgeMode) {
            // Whatever isBridgeMode() returns, this exits early when the bridge service has no
            // messages, leaving the screen as it is.
            if((!isBridgeMode() && !bridgeService.hasMessages()) ||
               (isBridgeMode() && !bridgeService.hasMessages())) {
                // Nothing to show while the bridge has no messages
                return;
            }
        }

        List<NotificationItem> messages = getDataSource().getMessages();
        int totalItems = messages.size();
        if (totalItems > 0) {
            int lastItem = totalItems - 1;
            // The newest message is taken to be the last in the list; with 4 messages, index 3 is
            // shown.
            currentMessage = messages.get(totalItems - 1);
            currentMessage.isRead(true);
            setActionBarTitle(currentMessage.getSrcDescription(getApplicationContext()));
            if (currentMessage.getAdditionalAction() != 0) {
                additionalWrapper.setVisibility(View.VISIBLE);
                String btnTitle;
                // 1 opens the login screen, 2 opens the store page
                switch (currentMessage.getAdditionalAction()) {
                    case 1:
                        btnTitle = getString(R.string.Settings);
                        // The login screen gets request code 2026 and the wrongPassword flag;
                        // isBridgeMode() picks the bridge or the plain login activity.
                        actionIntent = new Intent(this, isBridgeMode() ? AuthBridgeActivity.class : AuthActivity.class);
                        actionIntent.putExtra("request_code", 2026);
                        actionIntent.putExtra("wrongPassword", true);
                        actionRequestCode = 2026;
                        break;
                    case 2:
                        btnTitle = getString(R.string.Store);
                        additionalWrapper.setBackgroundResource(R.drawable.next_button);
                        additionalActionButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                        // With the intent cleared, onClick opens the store page instead of a
                        // screen; the -1 request code is not used on that path.
                        actionIntent = null;
                        actionRequestCode = -1;
                        break;
                    default:
                        // Other action codes show an empty button and keep whatever actionIntent
                        // an earlier load set.
                        btnTitle = "";
                        break;
                }
                additionalActionButton.setText(btnTitle);
            } else {
                additionalWrapper.setVisibility(View.GONE);
            }
            messageText.setText(currentMessage.getText());
            // The time is appended as zero-padded 24-hour HH:mm:ss, e.g. 9:05:03 becomes "09:05:03".
            Format format = DateFormat.getDateInstance(DateFormat.MEDIUM);
            Calendar tmCalendar = new GregorianCalendar();
            tmCalendar.setTimeInMillis(currentMessage.getTime());
            messageTime.setText(format.format(tmCalendar.getTimeInMillis()).concat(" ").concat(NumberFormatUtils.padToTwoDigits(tmCalendar.get(Calendar.HOUR_OF_DAY))).concat(":").concat(NumberFormatUtils.padToTwoDigits(tmCalendar.get(Calendar.MINUTE))).concat(":").concat(NumberFormatUtils.padToTwoDigits(tmCalendar.get(Calendar.SECOND))));
            // Reply is offered only for messages whose source is 0.
            answerWrapper.setVisibility(currentMessage.getSrc() == 0 ? View.VISIBLE : View.GONE);
            // The count shown is every message before the shown one, not a count of read flags: 4
            // messages give 3.
            int unreadCount = lastItem;
            if (unreadCount > 0) {
                // With earlier messages present, Close becomes Mark all as read; both labels still
                // lead to the same dismiss path in onClick.
                closeButton.setText(R.string.Mark_all_as_read);
                nextUnreadButton.setText(getString(R.string.Unread_messages, unreadCount));
                unreadWrapper.setVisibility(View.VISIBLE);
                return;
            }
            closeButton.setText(R.string.Close);
            unreadWrapper.setVisibility(View.GONE);
            return;
        } else if (currentMessage == null) {
            finish();
        }
    }

    @Override
    public void refreshMessages() {

    }

    @Override
    protected void onBridgeReady() {
        // Only bridge mode waits for the bridge; onResume loads in both modes.
        if(bridgeMode) {
            loadMessages();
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
        // Night mode uses the base layout, day mode the _day variant.
        if (AppSettings.isNightMode(this)) {
            return R.layout.activity_new_message;
        }
        return R.layout.activity_new_message_day;
    }

    @Override
    protected boolean isBridgeMode() {
        return getViewModel().isBridgeMode();
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    public void requestGps() {
        onPermissionRequired("GPS");
    }

    public void onBackPressed() {
        markCurrentAsRead();
        showAndClose();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cancelled is the result unless something later sets another one.
        setResult(RESULT_CANCELED);
        hideActionBarBack();
        bridgeMode = getIntent().getBooleanExtra("is_bridge_mode", false);
        additionalWrapper = (LinearLayout) findViewById(R.id.wrapperAdditional);
        unreadWrapper = (LinearLayout) findViewById(R.id.wrapperUnread);
        answerWrapper = (LinearLayout) findViewById(R.id.wrapperAnswer);
        messageText = (TextView) findViewById(R.id.messageText);
        messageText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        messageTime = (TextView) findViewById(R.id.msg_time);
        messageTime.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        TextView sendAnswerButton = (TextView) findViewById(R.id.sendAnswer);

        sendAnswerButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
        nextUnreadButton = (TextView) findViewById(R.id.nextUnread);
        nextUnreadButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
        closeButton = (TextView) findViewById(R.id.close);
        closeButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
        additionalActionButton = (TextView) findViewById(R.id.additionalAction);
        additionalActionButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
        scaleTextSize(nextUnreadButton);
        scaleTextSize(messageText);
        scaleTextSize(closeButton);
        scaleTextSize(additionalActionButton);
        scaleTextSize(messageTime);
        scaleTextSize(sendAnswerButton);
        sendAnswerButton.setOnClickListener(this);
        nextUnreadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        additionalActionButton.setOnClickListener(this);

        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }

    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the reply or login screen shows the current
        // newest message.
        loadMessages();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Next unread does not step to another message; like Close, it marks the shown one
            // read and closes.
            case R.id.nextUnread:
                markCurrentAsRead();
                showAndClose();
                break;
            case R.id.close:
                markCurrentAsRead();
                showAndClose();
                break;
            case R.id.additionalAction:
                markCurrentAsRead();
                showAndClose();
                // The store branch runs when there is no actionIntent, the state that action 2 sets.
                if (actionIntent != null) {
                    // showAndClose has already called finish(); the chosen screen is still started
                    // for result.
                    startActivityForResult(actionIntent, actionRequestCode);
                } else {
                    // No target screen: open the store page, falling back to the web version
                    try {
                        // The market: link is tried first; if starting it throws, the https store
                        // page is tried, and a second failure is only logged.
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.jaldario.taptaxi")));
                        return;
                    } catch (Exception ignored) {
                        try {
                            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.jaldario.taptaxi")));
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
                break;
            case R.id.sendAnswer:
                if (currentMessage != null) {
                    Intent sendMsgIntent = new Intent(this, SendMessageActivity.class);
                    int tmpTo = currentMessage.getSrc();
                    // A source of -1 is sent as recipient 0.
                    if (tmpTo == -1) {
                        tmpTo = 0;
                    }
                    sendMsgIntent.putExtra("to", tmpTo);
                    sendMsgIntent.putExtra("is_bridge_mode", bridgeMode);
                    // Uses request code 10 and forwards the bridge flag, so the reply goes through
                    // the same store mode.
                    startActivityForResult(sendMsgIntent, 10);
                    break;
                }
                break;
        }
    }
}
