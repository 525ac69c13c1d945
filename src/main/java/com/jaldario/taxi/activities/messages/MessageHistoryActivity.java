/*
 * Lists stored chat messages with the newest first and opens a tapped one in a dialog. The store
 * comes from NetworkService unless the activity was started with the is_bridge_mode extra, in
 * which case it comes from bridgeService. The list is rebuilt on every resume and, in bridge mode,
 * again once the bridge reports ready. The layout and bar colors follow night or day mode.
 */
package com.jaldario.taxi.activities.messages;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.ChatStore;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.MessageAdapter;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.Collections;

import app.callback.NotificationItem;

public class MessageHistoryActivity extends MessageHistoryKtActivity implements AdapterView.OnItemClickListener {
    private ListView messageList;
    /**
     * Read from the intent extra, not from the view model that isBridgeMode() asks.
     */
    private boolean bridgeMode;

    /**
     * Copies the store's messages into a new list so reversing it does not reorder the store; for
     * example stored [a, b, c] is shown as c, b, a.
     */
    private void loadMessages() {
        ChatStore store;
        if (!bridgeMode) {
            store = NetworkService.getInstance().getChatStore();
        } else if (isBridgeMode()) {
            store = bridgeService.getChatStore();
        } else {
            store = bridgeService.getChatStore();
        }

        ArrayList<NotificationItem> messages = new ArrayList<>(store.getMessages());
        Collections.reverse(messages);
        messageList.setAdapter(new MessageAdapter(this, messages, textScale));
        messageList.setOnItemClickListener(this);
    }

    @Override
    protected void onBridgeReady() {
        // Only bridge mode takes its store from the bridge, so only then is the list loaded again
        // here.
        if (bridgeMode) loadMessages();
    }

    @Override
    protected void onMessagesLoaded(BridgeMessage[] messages) {
    }

    @Override
    public void openOrderStateActivity(BridgeOrderState status, BridgeOrder bridgeOrder) {
    }

    @Override
    public void refreshMessages() {

    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    protected int getLayoutResId() {
        return AppSettings.isNightMode(this) ? R.layout.activity_message_history : R.layout.activity_message_history_day;
    }

    @Override
    protected boolean isBridgeMode() {
        return getViewModel().isBridgeMode();
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Cancelled is the result the caller gets unless it is changed later.
        setResult(RESULT_CANCELED);

        setHomeAsUpIcon(null);
        setActionBarTitle(getString(R.string.Message_history));

        bridgeMode = getIntent().getBooleanExtra("is_bridge_mode", false);

        messageList = findViewById(R.id.messagesLayout);
        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog text is the tapped item's own toString(this) rendering.
        showDialog(5, null, ((NotificationItem) parent.getItemAtPosition(position)).toString(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
    }

}
