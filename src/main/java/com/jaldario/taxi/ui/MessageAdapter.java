/*
 * Renders notification items as chat-style bubbles. getView inflates a row or reuses one, then
 * scales its body and time texts once per view instance. It then picks alignment, corner triangle,
 * bubble background, margins and text colour. Each of these depends on whether MessageUtils treats
 * the item's sender as a system sender, on AppSettings night mode and on the tablet resource flag.
 * The time line joins a medium-style date to the hour, minute and second.
 */
package com.jaldario.taxi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.utils.MessageUtils;
import com.jaldario.taxi.utils.NumberFormatUtils;
import com.jaldario.taxi.utils.TextFormatUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import app.callback.NotificationItem;

public class MessageAdapter extends ArrayAdapter<NotificationItem> {

    /**
     * Rows are read from this list by position, not through getItem.
     */
    private List<NotificationItem> messages;

    private Float scaleFactor;

    public MessageAdapter(Context context, List<NotificationItem> messages, Float scaleFactor) {
        super(context, R.layout.list_item_message, R.id.msg_body, messages);
        this.messages = messages;
        this.scaleFactor = scaleFactor;
    }

    @SuppressLint("InflateParams")
    @Override
    public @NonNull
    View getView(int position, View convertView, @NonNull ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated without a parent. The cast to LinearLayout below requires the
            // layout's root to be a LinearLayout.
            convertView = inflater.inflate(R.layout.list_item_message, null);
        }

        boolean isTablet = getContext().getResources().getBoolean(R.bool.tablet);

        // Only a non-null item rebinds the row. For a null item the view is returned as inflated
        // or as last bound.
        NotificationItem item = messages.get(position);

        TextView body = (TextView) convertView.findViewById(R.id.msg_body);
        TextView time = (TextView) convertView.findViewById(R.id.msg_time);
        ImageView corner = (ImageView) convertView.findViewById(R.id.msg_corner);

        body.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getContext()));
        time.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getContext()));

        // The body's tag marks a recycled row already scaled, so the factor is applied once.
        if (body.getTag() == null) {
            TextFormatUtils.scaleTextView(body, scaleFactor);
            TextFormatUtils.scaleTextView(time, scaleFactor);
            body.setTag(Boolean.TRUE);
        }

        // Uses the default locale's medium date style.
        DateFormat dateFormat = java.text.DateFormat.getDateInstance(DateFormat.MEDIUM);

        if (item != null) {
            // Items not from a system sender are right-aligned. System messages take the
            // left-aligned branch below.
            if (!MessageUtils.isSystemSender(item)) {
                ((LinearLayout) convertView).setGravity(Gravity.END);

                corner.setImageResource(
                        AppSettings.isNightMode(getContext()) ?
                                (isTablet ? R.drawable.land_dark_triangle_n : R.drawable.path_8) :
                                (isTablet ? R.drawable.land_dark_triangle_day : R.drawable.rect_right));

                body.setBackgroundResource(AppSettings.isNightMode(getContext()) ?
                        R.drawable.msg_bg_right : R.drawable.msg_bg_right_day);

                body.setGravity(Gravity.END);
                LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) body.getLayoutParams();
                // setMargins takes left, top, right, bottom. Here the wide margin (margin_xl on
                // tablets, margin_xxss otherwise) goes on the left, which pushes the bubble toward
                // the end. The params object is changed in place.
                llParams.setMargins(getContext().getResources()
                                .getDimensionPixelSize(isTablet ? R.dimen.margin_xl : R.dimen.margin_xxss),
                        getContext().getResources()
                                .getDimensionPixelSize(isTablet ? R.dimen.margin_xs : R.dimen.margin_s),
                        getContext().getResources()
                                .getDimensionPixelSize(isTablet ? R.dimen.margin_xs : R.dimen.margin_s), 0);
                // Text on right-hand bubbles is white in both day and night mode.
                body.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                ((LinearLayout) convertView).setGravity(Gravity.START);

                corner.setImageResource(
                        AppSettings.isNightMode(getContext()) ?
                                (isTablet ? R.drawable.land_light_triangle_n : R.drawable.path_8_copy) :
                                (isTablet ? R.drawable.land_light_triangle_d : R.drawable.rect_left));

                body.setBackgroundResource(AppSettings.isNightMode(getContext()) ?
                        R.drawable.msg_bg_left : R.drawable.msg_bg_left_day);

                body.setGravity(Gravity.START);
                LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) body.getLayoutParams();
                // Mirror of the right-hand case: the wide margin moves to the right side, so the
                // bubble keeps to the start.
                llParams.setMargins(getContext().getResources()
                                .getDimensionPixelSize(isTablet ? R.dimen.margin_xs : R.dimen.margin_s),
                        getContext().getResources()
                                .getDimensionPixelSize(isTablet ? R.dimen.margin_xs : R.dimen.margin_s),
                        getContext().getResources()
                                .getDimensionPixelSize(isTablet ? R.dimen.margin_xl : R.dimen.margin_xxss), 0);
                // Left-hand text colour follows the mode: white at night, inactive_btn_text by
                // day.
                body.setTextColor(ContextCompat.getColor(getContext(), AppSettings.isNightMode(getContext()) ?
                        R.color.white : R.color.inactive_btn_text));
            }
            body.setText(item.getText());

            Calendar cal = new GregorianCalendar();
            // The item's time is taken as epoch milliseconds and read in the default time zone.
            cal.setTimeInMillis(item.getTime());
            // Builds "<medium date> H:M:S" from HOUR_OF_DAY (0–23), MINUTE and SECOND. Each field
            // passes through NumberFormatUtils.padToTwoDigits.
            time.setText(dateFormat.format(cal.getTimeInMillis())
                    .concat(" ")
                    .concat(NumberFormatUtils.padToTwoDigits(cal.get(Calendar.HOUR_OF_DAY)))
                    .concat(":")
                    .concat(NumberFormatUtils.padToTwoDigits(cal.get(Calendar.MINUTE)))
                    .concat(":")
                    .concat(NumberFormatUtils.padToTwoDigits(cal.get(Calendar.SECOND)))
            );
        }
        return convertView;
    }
}
