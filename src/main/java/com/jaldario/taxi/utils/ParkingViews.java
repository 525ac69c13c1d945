/*
 * Fills the parking buttons and the order caption labels of the terminal UI. updateParkingButton
 * picks a background drawable from theme, free-order count and order type, then passes name, car
 * count, marker text, a state flag and the markup to ParkingInfoView. updateClientLabels reads the
 * CurrentOrder singleton to show the client name, a payment suffix and the rating, then colors
 * both labels for the theme. The two type checks compare a record's token with fixed strings.
 */
package com.jaldario.taxi.utils;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.jaldario.taxi.data.DetailedParking;
import com.jaldario.taxi.data.CallRecord;
import com.jaldario.taxi.program.CurrentOrder;
import com.jaldario.taxi.ui.ParkingInfoView;
import com.taptaxi.terminal.R;

import java.util.Locale;

public class ParkingViews {
    public static boolean isTypeOneParking(CallRecord stand) {
        // The match is exact and case-sensitive; a null token throws NullPointerException.
        return stand.token.equals("гр");
    }

    public static boolean isTypeTwoParking(CallRecord stand) {
        return stand.token.equals("экс");
    }

    public static void updateParkingButton(ParkingInfoView button, DetailedParking station, boolean setAsFree, boolean hideCarCount) {
        // This stays 0 only when station is null, and that branch sets the empty drawable instead.
        int buttonResource = 0;
        if ( station != null) {
            boolean nightThemeOn = com.jaldario.taxi.AppSettings.isNightMode(button.getContext());
            buttonResource = nightThemeOn ? R.drawable.main_menu_btn_night : R.drawable.main_menu_btn_day;
            // With setAsFree the theme background is kept and the order colors below are skipped.
            if(setAsFree)
                buttonResource = com.jaldario.taxi.AppSettings.isNightMode(button.getContext()) ? R.drawable.main_menu_btn_night : R.drawable.main_menu_btn_day;
            else {
                // Color rules run in order and later ones win, so any non-empty ordType overrides
                // green; 3 free orders with ordType "дг" end up gold. An empty ordType leaves
                // green or the theme background.
                if(station.getFreeOrders() > 0) {
                    buttonResource = R.drawable.menu_green_button;
                }
                String ordType = station.getOrdType();
                if( ordType.equals("экс")) {
                    buttonResource = R.drawable.menu_orange_button;
                } else if (ordType.equals("дг")) {
                    buttonResource = R.drawable.menu_gold_button;
                } else if (ordType.equals("пр")) {
                    buttonResource = R.drawable.menu_blue_button;
                } else if(ordType.length() > 0) {
                    buttonResource = R.drawable.menu_yellow_button;
                }
            }
            // Only the text before the first "::" is shown, so "A::B" displays "A".
            String stationName = station.getName().contains("::") ? station.getName().split("::")[0] : station.getName();
            String carsCount = hideCarCount ? "" : "" + station.getCount();
            StringBuilder carsInfo = new StringBuilder();
            // State is a bit set: bit value 4 prefixes "* " to the info text, and bit value 2 goes
            // to setInfo as a flag. State 6 sets both.
            if( (station.getState() & 4) == 4)
                carsInfo.append("* ");

            // With zero free orders the count is left out, so the info text can be empty.
            if(station.getFreeOrders() > 0)
                carsInfo.append(station.getFreeOrders());

            button.setInfo( stationName,
                    carsCount,
                    carsInfo.toString(),
                    (station.getState() & 2) == 2,
                    station.getMarkup());
            button.setBackgroundResource( buttonResource );
        } else {
            // A null station gets the blank button for the theme and its text is cleared.
            button.setBackgroundResource(com.jaldario.taxi.AppSettings.isNightMode(button.getContext()) ? R.drawable.menu_empty_button : R.drawable.menu_empty_button_light);
            button.setText("");
        }
    }

    public static void updateClientLabels(Context context, TextView caption, TextView rating) {
        CurrentOrder order = CurrentOrder.getInstance();
        // With no current order the caption shows free boarding and the rating is hidden.
        if (order == null) {
            caption.setText(R.string.Free_boarding);
            rating.setVisibility(View.GONE);
        } else {
            byte type = CurrentOrder.getPaymentType();
            String client_name = CurrentOrder.getClient();
            // Payment type 1 is tested before the partner check, so a partner order paid by
            // contract shows only the contract suffix.
            if(type == 1) {
                caption.setText( client_name + " (" + context.getString(R.string.by_contract) + ")");
            } else if(order.getDetailedOrder().isSourcePartner()) {
                caption.setText( client_name + " (" + context.getString(R.string.by_partner) + ")");
            } else {
                caption.setText(client_name);
            }
            // A rating of zero or below hides the label.
            if(order.getDetailedOrder().getClientRating() > 0.0d) {
                // Two decimals in the device locale, so 4.567 becomes "4.57" or "4,57".
                String val = String.format(Locale.getDefault(), "%.2f", order.getDetailedOrder().getClientRating());
                SpannableString markedRating = new SpannableString(" " + val);
                // The icon replaces the leading space, the single character covered by span 0..1,
                // so the number follows the icon.
                markedRating.setSpan(new ImageSpan(context, R.drawable.ic_user_rating), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                rating.setText(markedRating);
                rating.setVisibility(View.VISIBLE);
            } else {
                rating.setVisibility(View.GONE);
            }
        }
        // Colors are set on every path, the no-order path included.
        if(!com.jaldario.taxi.AppSettings.isNightMode(context)) {
            caption.setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.inactive_btn_text));
            rating.setTextColor(androidx.core.content.ContextCompat.getColor(context,R.color.inactive_btn_text));
        } else
        {
            caption.setTextColor(Color.WHITE);
            rating.setTextColor(Color.WHITE);
        }
    }
}
