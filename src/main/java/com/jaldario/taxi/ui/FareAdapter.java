/*
 * Shows an array of fares as list rows built from one layout resource, with each row giving the
 * fare's caption and three prices. getView inflates a row or reuses a recycled one, then resets
 * every font, colour and text on it. A reused row therefore shows only the current fare. Tablet
 * and night-mode flags are read on every bind. The partner flag set in the constructor applies to
 * every row.
 */
package com.jaldario.taxi.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.data.Fare;
import com.jaldario.taxi.utils.NumberFormatUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

public class FareAdapter extends ArrayAdapter<Fare> {
    private LayoutInflater inflater;
    private boolean isPartner;
    /**
     * Kept separately because getView inflates rows itself from this layout instead of leaving it
     * to the superclass.
     */
    private int layoutRes;

    public FareAdapter(Context context, int layout, Fare[] items, boolean isPartner) {
        super(context, layout, items);
        this.isPartner = isPartner;
        this.layoutRes = layout;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is rebound in place. A new one is inflated without attaching to parent,
        // so the list view can add it itself.
        if(convertView == null)
            convertView = inflater.inflate(layoutRes, parent, false);

        Fare tariff = (Fare) getItem(position);
        // If the item is null, the row is returned as inflated or as last bound, with none of its
        // views changed.
        if (tariff != null) {
            // This flag only chooses medium or regular weight for the three price lines; the name
            // line always uses the bold font.
            boolean isTablet = getContext().getResources().getBoolean(R.bool.tablet);

            final View bg = convertView.findViewById(R.id.bg_wrapper);
            final TextView name = (TextView) convertView.findViewById(R.id.name);
            final TextView boarding = (TextView) convertView.findViewById(R.id.pickup);
            final TextView downtime = (TextView) convertView.findViewById(R.id.stay);
            final TextView traffic = (TextView) convertView.findViewById(R.id.ride);

            name.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", convertView.getContext()));
            boarding.setTypeface(UiUtils.loadTypeface(isTablet ? "fonts/Roboto-Medium.ttf" : "fonts/Roboto-Regular.ttf", convertView.getContext()));
            downtime.setTypeface(UiUtils.loadTypeface(isTablet ? "fonts/Roboto-Medium.ttf" : "fonts/Roboto-Regular.ttf", convertView.getContext()));
            traffic.setTypeface(UiUtils.loadTypeface(isTablet ? "fonts/Roboto-Medium.ttf" : "fonts/Roboto-Regular.ttf", convertView.getContext()));

            bg.setBackgroundResource(AppSettings.isNightMode(getContext()) ? R.drawable.menu_tariff_button : R.drawable.menu_tariff_button_day);

            // White at night and the inactive-button colour by day, applied to all four texts so
            // they contrast with the background chosen above.
            int txtColor = ContextCompat.getColor(getContext(), AppSettings.isNightMode(getContext()) ? R.color.white : R.color.inactive_btn_text);
            name.setTextColor(txtColor);
            boarding.setTextColor(txtColor);
            downtime.setTextColor(txtColor);
            traffic.setTextColor(txtColor);

            // The partner suffix is appended after a comma, and the word replacement below
            // runs only for partner fares.
            final String nameTxt = tariff.getCaption() + (isPartner ? ", Партнер" : "");
            name.setText(isPartner ? nameTxt.replace("договор", "Договор") : nameTxt);
            // Each price is divided by 100 before formatting, so a stored 15050 is passed on as
            // 150.5. The currency label from AppSettings is filled into the same string resource.
            boarding.setText(convertView.getContext().getString(R.string.Boarding2, NumberFormatUtils.formatNumber((double) tariff.Posadka() / 100D), AppSettings.getRoubleLabel(convertView.getContext())));
            downtime.setText(convertView.getContext().getString(R.string.Downtime2, NumberFormatUtils.formatNumber((double) tariff.getStayCost() / 100D), AppSettings.getRoubleLabel(convertView.getContext())));
            traffic.setText(convertView.getContext().getString(R.string.Traffic2, NumberFormatUtils.formatNumber((double) tariff.km() / 100D), AppSettings.getRoubleLabel(convertView.getContext())));
        }

        return convertView;
    }
}
