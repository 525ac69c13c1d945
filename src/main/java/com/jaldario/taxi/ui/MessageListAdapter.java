/*
 * Binds ChatMessage objects to rows for a ListView. Rows use a night or day layout and scale their
 * text once per view. Every bind re-wires a click handler that passes the row's current message to
 * an optional OnMessageClickListener.
 */
package com.jaldario.taxi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.data.ChatMessage;
import com.jaldario.taxi.utils.TextFormatUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.List;

public class MessageListAdapter extends ArrayAdapter<ChatMessage> {

    private List<ChatMessage> messages;
    private MessageListAdapter.OnMessageClickListener listener;
    private Float scaleFactor;

    public MessageListAdapter(final Context context, final List<ChatMessage> messages, final Float scaleFactor, final MessageListAdapter.OnMessageClickListener listener) {
        super(context, R.layout.list_msg_item, R.id.text_msg, messages);
        this.messages = messages;
        this.listener = listener;
        this.scaleFactor = scaleFactor;
    }

    /**
     * The count is read from the list given to the constructor, so size and getView always index
     * the same list.
     */
    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    @SuppressLint("InflateParams")
    @NonNull
    public View getView(final int position, View convertView, @NonNull final ViewGroup parent) {

        // A layout is only chosen when a fresh row is inflated, so recycled rows keep the night or
        // day layout from the moment they were created. Night mode uses list_msg_item; day uses
        // list_msg_item_day.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(AppSettings.isNightMode(getContext()) ? R.layout.list_msg_item : R.layout.list_msg_item_day, null);
        }
        final ChatMessage item = messages.get(position);
        final TextView textViewMsg = convertView.findViewById(R.id.text_msg);

        textViewMsg.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getContext()));
        textViewMsg.setText(item.getText());

        // A Boolean tag marks a TextView whose text was already scaled. This makes scaling run
        // once per view rather than on every bind of a recycled row. A missing or non-Boolean tag
        // counts as not yet scaled.
        Object tag = textViewMsg.getTag();
        boolean scaled = false;
        try {
            if (tag != null) {
                scaled = (Boolean) tag;
            }
        } catch (final Exception ignored) {
            //suppress errors with cast
        }

        if (!scaled) {
            TextFormatUtils.scaleTextView(textViewMsg, scaleFactor);
            textViewMsg.setTag(Boolean.TRUE);
        }

        // Replaced on every bind, so a recycled row reports the message it now shows, not the one
        // it was first created for.
        textViewMsg.setOnClickListener(v -> onMessageClicked(item, v));

        return convertView;
    }

    /**
     * A null listener makes message clicks do nothing.
     */
    private void onMessageClicked(final ChatMessage item, final View v) {
        if (listener != null) {
            listener.onMessageClick(item);
        }
    }

    public interface OnMessageClickListener {
        void onMessageClick(ChatMessage item);
    }

}
