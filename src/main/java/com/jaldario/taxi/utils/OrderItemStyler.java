/*
 * Turns a DetailedOrder into the look of a list row and into sort orders for order lists.
 * bindOrderView does most of the work: it fills the address, destination, time, distance and price
 * texts, picks a background drawable and text colors from the order's group string, payment type
 * and flags, and lays out up to four trait icons packed to the right. The smaller static helpers
 * reuse parts of the same group rules to return one color, label or yes/no answer. Three
 * comparators rank orders by group-based scores, 100 lower for ids in a registered set, then break
 * ties by time, city or distance.
 */
package com.jaldario.taxi.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaldario.location.GeoPoint;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.common.OrderIdRegistry;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.program.CurrentOrder;
import com.taptaxi.terminal.R;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import util.CounterFormatter;

/**
 * Holds only static helpers and nested comparators, and its one static field is a constant. Calls
 * share no mutable state here apart from the external OrderIdRegistry.ids set and the CurrentOrder
 * singleton that some of them read.
 */
public class OrderItemStyler {

    /**
     * Used only for toLowerCase in getOrderTypeLabel, so that group codes in upper or mixed case
     * match their lowercase Cyrillic forms under Russian case rules. Locale stores the language
     * code in lowercase, so this is the "ru" language with no country.
     */
    private static final Locale RUSSIAN_LOCALE = new Locale("RU");

    /**
     * Reads the group with equals, so the group must be non-null. The result is
     * R.drawable.ic_man_copy for every group value.
     */
    public static int getOrderIcon(DetailedOrder order) {
        String orderType = order.getGroup();
        return orderType.equals("лоу") ? R.drawable.ic_man_copy : R.drawable.ic_man_copy;
    }

    /**
     * Returns a resolved color int, not a resource id. It is built in layers, each later layer
     * overriding the earlier ones: a base color from isToolbar and isNight, then one color per
     * known group code, then the external-source color, then the fixed-ride color. Example: a
     * fixed ride in group "экс" ends as fix_btn, while a fixed ride in group "дг" ends as
     * gold_btn. The group must be non-null because equals is called on it.
     */
    public static int getBackgroundColor(Context context, DetailedOrder order, boolean isNight, boolean isToolbar) {
        String orderType = order.getGroup();

        // Base color used when no rule below applies, that is for an empty or "лоу" group with no
        // external source and no fixed ride. The toolbar gets primary at night and primary_day by
        // day. A list row gets main_background at night and white by day.
        int backgroundColor = isToolbar ? (isNight ? ContextCompat.getColor(context, R.color.primary) :
                ContextCompat.getColor(context, R.color.primary_day))
                : (isNight ? ContextCompat.getColor(context, R.color.main_background) :
                ContextCompat.getColor(context, R.color.white));
        // Group codes are matched exactly and case-sensitively, and only the first matching branch
        // of this chain runs.
        if (orderType.equals("экс")) {
            backgroundColor = ContextCompat.getColor(context, R.color.orange_btn);
        } else if (orderType.equals("@1")) {
            backgroundColor = ContextCompat.getColor(context, R.color.standard_btn);
        } else if (orderType.equals("@2")) {
            backgroundColor = ContextCompat.getColor(context, R.color.red_btn);
        } else if (orderType.equals("пр")) {
            backgroundColor = ContextCompat.getColor(context, R.color.blue_btn);
        } else if (orderType.equals("дг")) {
            backgroundColor = ContextCompat.getColor(context, R.color.gold_btn);
        } else if (orderType.equals("бон")) {
            backgroundColor = ContextCompat.getColor(context, R.color.pink_btn);
        } else if (!orderType.equals("лоу") && !orderType.isEmpty()) {
            backgroundColor = ContextCompat.getColor(context, R.color.yellow_btn);
        }
        // Either external source replaces whatever group color was chosen, including the yellow
        // fallback.
        if (order.isSourceGett() || order.isSourcePartner()) {
            backgroundColor = ContextCompat.getColor(context, R.color.gett_btn);
        }
        // A fixed ride is checked after the group and source rules, so it overrides both of them.
        if (order.isFixRide()) {
            backgroundColor = ContextCompat.getColor(context, R.color.fix_btn);
            // The one exception to the fixed-ride color: group "дг" goes back to gold_btn, the
            // same color its group branch gave it.
            if (orderType.equals("дг")) {
                backgroundColor = ContextCompat.getColor(context, R.color.gold_btn);
            }
        }
        return backgroundColor;
    }

    /**
     * Binds one order into an already inflated row by setting texts, colors, backgrounds, icons,
     * visibility and alpha on the given views. The steps run in a fixed order, and later steps
     * override earlier ones: texts, first text-color pass, background choice, second text-color
     * pass, icon slots, markup, price, registry dimming, and finally bridge-order overrides.
     * oPriceMarkUpTextView may be null and is then skipped. The group must be non-null. The icon
     * ImageViews are taken from iconView's child indexes.
     */
    public static void bindOrderView(Context context,
                                     View viewBg,
                                     View viewBGAnim,
                                     TextView oAddressTextView,
                                     TextView oTimeTextView,
                                     TextView oPlaceTextView,
                                     TextView oDistTextView,
                                     LinearLayout iconView,
                                     TextView oPriceTextView,
                                     @Nullable TextView oPriceMarkUpTextView,
                                     DetailedOrder order, DetailedOrder.OrderType orderType,
                                     boolean oNight,
                                     boolean oBridge,
                                     boolean isTaxiCounter) {

        String addressString;
        // Address parts are joined with ", " in the order city, place, street, building. Street
        // and building are used only when both are non-empty. Example: city "A", place "B", street
        // "C", building "1" gives "A, B, C, 1". The same order without a building gives "A, B",
        // because a street alone is dropped. TextUtils.isEmpty treats null and "" alike, but
        // getAddress() itself must be non-null.
        if (!TextUtils.isEmpty(order.getAddress().getStreet()) && !TextUtils.isEmpty(order.getAddress().getBuilding())) {
            if (!TextUtils.isEmpty(order.getAddress().getCity()) && !TextUtils.isEmpty(order.getAddress().getPlace())) {
                addressString = order.getAddress().getCity() + ", " + order.getAddress().getPlace() + ", " +
                        order.getAddress().getStreet() + ", " + order.getAddress().getBuilding();
            } else if (!TextUtils.isEmpty(order.getAddress().getPlace())) {
                addressString = order.getAddress().getPlace() + ", " + order.getAddress().getStreet() + ", " + order.getAddress().getBuilding();
            } else if (!TextUtils.isEmpty(order.getAddress().getCity())) {
                addressString = order.getAddress().getCity() + ", " + order.getAddress().getStreet() + ", " + order.getAddress().getBuilding();
            } else {
                addressString = order.getAddress().getStreet() + ", " + order.getAddress().getBuilding();
            }
        } else if (!TextUtils.isEmpty(order.getAddress().getPlace())) {
            if (!TextUtils.isEmpty(order.getAddress().getCity())) {
                addressString = order.getAddress().getCity() + ", " + order.getAddress().getPlace();
            } else {
                addressString = order.getAddress().getPlace();
            }
        } else if (!TextUtils.isEmpty(order.getAddress().getCity())) {
            addressString = order.getAddress().getCity();
        } else {
            // Shown when city, place and the street-and-building pair are all missing, so the
            // address view is not left blank at this step.
            addressString = "Адрес не указан";
        }
        oAddressTextView.setText(addressString);

        // A null or empty destination makes the view INVISIBLE rather than GONE, so it keeps its
        // layout space.
        if (!TextUtils.isEmpty(order.getEndPlace())) {
            String endPlace = order.getEndPlace();
            // Only the text before the first "::" is shown. Example: "X::Y::Z" splits into three
            // parts and shows "X".
            if (endPlace.contains("::")){
                endPlace = endPlace.split("::")[0];
            }

            oPlaceTextView.setText(endPlace);
            oPlaceTextView.setVisibility(View.VISIBLE);
        } else {
            oPlaceTextView.setVisibility(View.INVISIBLE);
        }

        // Read once here. Every group test below calls equals on this value, so a null group
        // throws at the first of them.
        String orderGroup = order.getGroup();
        // Default drawables for the row background, the animated background and the round icon
        // backplate. The group and flag rules below replace them. In night mode both backgrounds
        // start as list_st_btn.
        int buttonColor = oNight ? R.drawable.list_st_btn : R.drawable.list_st_btn_day;
        int buttonColorAnim = oNight ? R.drawable.list_st_btn : R.drawable.list_st_btn_day_2;
        int buttonColorOp = oNight ? R.drawable.bg_round_mod_black : R.drawable.bg_round_mod_white;
        // оплата по договору
        boolean hide0 = false;
        // оплата картой
        boolean hide1 = false;
        // фиксированная цена
        boolean hide2 = false;
        // предварительный заказ
        boolean hide3 = false;
        // orderSwitcher decides which flags may still recolor the background. It starts at 6, each
        // matching flag lowers it, and then the group overwrites it. Later, bonus and external
        // sources recolor only at 5 or more, a fixed ride only at 4 or more, and contract payment
        // only at 2 or more. Example: an empty-group fixed ride paid by contract ends at 2, so the
        // fixed-ride color is skipped and the contract color is used.
        int orderSwitcher = 6;
        // Each of the four flags starts false and is set when its trait applies. A true flag later
        // makes that trait's icon appear, and the background step clears it when the background
        // color already shows the trait. Payment type 2 sets hide1 and type 1 sets hide0, so these
        // two are never both true.
        if (order.getPaymentType() == 2) {
            hide1 = true;
        }

        if (order.isFixRide()) {
            hide2 = true;
        }
        if (order.getPaymentType() == 1) {
            hide0 = true;
        }
        if (orderGroup.equals("пр")) {
            hide3 = true;
        }
        // techHelp plays no part in the background rules. It only affects which icons are shown.
        boolean techHelp = order.isTechHelp();

        // Bonus points, either external source and a fixed ride each lower orderSwitcher. The
        // order of these steps matters: a fixed ride after bonus leaves 4, and contract payment
        // after it leaves 2.
        if (order.getBonusBalls() > 0) {
            orderSwitcher = 5;
        }
        if (order.isSourceGett()) {
            orderSwitcher = 5;
        }
        if (order.isSourcePartner()) {
            orderSwitcher = 5;
        }
        if (order.isFixRide()) {
            orderSwitcher = 4;
        }

        if (order.getPaymentType() == 1) {
            orderSwitcher = 2;
        }

        boolean standardColor = false;

        // The group then overwrites orderSwitcher. "экс" and "лоу" give 0, "дг" gives 2, and any
        // other non-empty code, including "@1", "@2" and "бон", gives 3. All of these are below 4,
        // so a grouped order never gets the fixed-ride, bonus or source background unless it is
        // "пр" in a preOrder list.
        if (orderGroup.equals("экс")) {
            orderSwitcher = 0;
        } else if (orderGroup.equals("пр")) {
            // In a preOrder list a "пр" order keeps the value its flags set, so its background
            // follows the flag rules as for an ungrouped order, though standardColor stays false.
            if (orderType != DetailedOrder.OrderType.preOrder) {
                orderSwitcher = 1;
            }
        } else if (orderGroup.equals("дг")) {
            orderSwitcher = 2;
        } else if (orderGroup.equals("лоу")) {
            orderSwitcher = 0;
        } else if (!orderGroup.isEmpty()) {
            orderSwitcher = 3;
        } else {
            // Only the empty group sets standardColor. Together with "лоу", it selects dark text
            // in day mode just below.
            standardColor = true;
        }

        // First text-color pass. In day mode, an empty or "лоу" group gets dark inactive_btn_text
        // text and the dark ic_upcoin_b and ic_pretask_b icons. Every other case gets white text
        // and white icons. The second pass, after the background is chosen, can change this for
        // yellow and fixed-ride backgrounds.
        if ((standardColor || orderGroup.equals("лоу")) && !oNight) {
            oAddressTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
            oTimeTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
            oPlaceTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
            oDistTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
            oPriceTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
            if (oPriceMarkUpTextView != null) {
                oPriceMarkUpTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                oPriceMarkUpTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upcoin_b, 0, 0, 0);
            }
            oTimeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pretask_b, 0, 0, 0);
        } else {
            oAddressTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            oTimeTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            oPlaceTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            oDistTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            oPriceTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
            if (oPriceMarkUpTextView != null) {
                oPriceMarkUpTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                oPriceMarkUpTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upcoin_w, 0, 0, 0);
            }
            // In taxi-counter mode the time icon is not changed here, so it keeps whatever
            // drawable it had before.
            if (!isTaxiCounter) {
                oTimeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pretask_w, 0, 0, 0);
            }
        }

        // In taxi-counter mode, time and distance end in the dark color on every path. The
        // fixed-ride case in the second pass repeats this because it resets those two colors to
        // white.
        if (isTaxiCounter) {
            oTimeTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
            oDistTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
        }

        // Time starts GONE. It is shown for group "пр", with its time set even if null, and for
        // any order in a preOrder list that has a non-null time.
        oTimeTextView.setVisibility(View.GONE);
        if (orderGroup.equals("пр")) {
            oTimeTextView.setText(order.getTime());
            oTimeTextView.setVisibility(View.VISIBLE);
        } else {
            if (order.getTime() != null && (orderType == DetailedOrder.OrderType.preOrder)) {
                oTimeTextView.setText(order.getTime());
                oTimeTextView.setVisibility(View.VISIBLE);
            }
        }

        // Distance text comes from getDistanceToShow in both list types. A null or empty result
        // hides the view with GONE, which frees its space.
        oDistTextView.setVisibility(View.VISIBLE);
        if (orderType == DetailedOrder.OrderType.preOrder) {
            String distanceSpannable = order.getDistanceToShow(context);
            oDistTextView.setText(distanceSpannable);
            if (TextUtils.isEmpty(distanceSpannable)) {
                oDistTextView.setVisibility(View.GONE);
            }
        } else {
            String distanceSpannable = order.getDistanceToShow(context);
            oDistTextView.setText(distanceSpannable);
            if (TextUtils.isEmpty(distanceSpannable)) {
                oDistTextView.setVisibility(View.GONE);
            }
        }

        // Collects the icon slots by child index: index 1, 2 and 3 fill img1 to img3, and every
        // other index goes to img0. With more than four ImageView children, the last extra one
        // therefore ends up in img0. A non-ImageView child leaves its slot null, and every later
        // use checks for null, so a layout with fewer icons just skips the missing slots.
        ImageView img0 = null, img1 = null, img2 = null, img3 = null;
        if (iconView.getChildCount() > 0) {
            for (int i = 0; i < iconView.getChildCount(); i++) {
                View child = iconView.getChildAt(i);
                if (child instanceof ImageView) {
                    if (i == 3) {
                        img3 = (ImageView) child;
                    } else if (i == 2) {
                        img2 = (ImageView) child;
                    } else if (i == 1) {
                        img1 = (ImageView) child;
                    } else {
                        img0 = (ImageView) child;
                    }
                }
            }
        }
        // nHideColor stays true while the row keeps a default background: an empty or "лоу" group,
        // or "пр" in a preOrder list, with no flag recoloring it. In day mode it selects the dark
        // variants of the card, tech-help and app-source icons.
        boolean nHideColor = true;
        if (orderGroup.equals("экс")) {
            buttonColor = R.drawable.list_orange_btn;
            buttonColorAnim = R.drawable.list_orange_btn;
            buttonColorOp = R.drawable.bg_round_mod_extra;
            nHideColor = false;
        } else if (orderGroup.equals("@1")) {
            buttonColor = R.drawable.list_st_btn;
            buttonColorAnim = R.drawable.list_st_btn;
            buttonColorOp = R.drawable.bg_round_mod_black;
            nHideColor = false;
        } else if (orderGroup.equals("@2")) {
            buttonColor = R.drawable.list_red_btn;
            buttonColorAnim = R.drawable.list_red_btn;
            buttonColorOp = R.drawable.bg_round_mod_extra;
            nHideColor = false;
        } else if (orderGroup.equals("пр")) {
            // Outside a preOrder list, a "пр" order gets the blue background, and hide3 is cleared
            // so its advance icon is not shown on top of that color.
            if (orderType != DetailedOrder.OrderType.preOrder) {
                buttonColor = R.drawable.list_blue_btn;
                buttonColorAnim = R.drawable.list_blue_btn;
                buttonColorOp = R.drawable.bg_round_mod_pre;
                hide3 = false;
                nHideColor = false;
            }
        } else if (orderGroup.equals("дг")) {
            buttonColor = R.drawable.list_golden_btn;
            buttonColorAnim = R.drawable.list_golden_btn;
            buttonColorOp = R.drawable.bg_round_mod_contract;
            // For "дг" the golden background is used and hide0 is cleared, so the contract icon is
            // dropped.
            hide0 = false;
            nHideColor = false;
        } else if (orderGroup.equals("лоу")) {
            // цвет по умолчанию
        } else if (!orderGroup.isEmpty()) {
            buttonColor = R.drawable.list_yellow_btn;
            buttonColorAnim = R.drawable.list_yellow_btn;
            buttonColorOp = R.drawable.bg_round_mod_group;
            nHideColor = false;
        }

        // Flag colors are applied in this order, later ones winning: bonus, the two external
        // sources, fixed ride, contract. Each is gated by orderSwitcher, so a group color set
        // above survives unless the flag's threshold is met. Example: an empty-group order with
        // bonus points and an external source has orderSwitcher 5 and ends with the
        // external-source background, not the bonus one.
        if (order.getBonusBalls() > 0 && orderSwitcher >= 5) {
            buttonColor = R.drawable.list_bonus_btn;
            buttonColorAnim = R.drawable.list_bonus_btn;
            buttonColorOp = R.drawable.bg_round_mod_extra;
            nHideColor = false;
        }
        if (order.isSourceGett() && orderSwitcher >= 5) {
            buttonColor = R.drawable.list_gett_btn;
            buttonColorAnim = R.drawable.list_gett_btn;
            buttonColorOp = R.drawable.bg_round_mod_group;
            nHideColor = false;
        }
        if (order.isSourcePartner() && orderSwitcher >= 5) {
            buttonColor = R.drawable.list_gett_btn;
            buttonColorAnim = R.drawable.list_gett_btn;
            buttonColorOp = R.drawable.bg_round_mod_group;
            nHideColor = false;
        }
        // The fixed-ride background clears hide2, so the fix-price icon is not also shown on a row
        // already colored for it.
        if (order.isFixRide() && orderSwitcher >= 4) {
            buttonColor = R.drawable.list_fix_btn;
            buttonColorAnim = R.drawable.list_fix_btn;
            buttonColorOp = R.drawable.bg_round_mod_fix;
            hide2 = false;
            nHideColor = false;
        }
        // For a contract order orderSwitcher is 2 before the group step. The group then leaves it
        // at 2 or 3, except for "экс" and "лоу" (0) and "пр" outside a preOrder list (1), which
        // are the only cases where this color is skipped. It uses the same golden drawables as
        // "дг" and clears hide0.
        if (order.getPaymentType() == 1 && orderSwitcher >= 2) {
            buttonColor = R.drawable.list_golden_btn;
            buttonColorAnim = R.drawable.list_golden_btn;
            buttonColorOp = R.drawable.bg_round_mod_contract;
            hide0 = false;
            nHideColor = false;
        }

        // The background drawables are applied here but may still be replaced by the bridge-order
        // block at the end.
        viewBg.setBackgroundResource(buttonColor);
        viewBGAnim.setBackgroundResource(buttonColorAnim);

        // Second text-color pass, keyed on the chosen background. A yellow background gets dark
        // text and icons in either mode. A fixed-ride background in day mode gets white text and
        // icons, with counter mode again darkening time, distance and the time icon. Any other
        // background keeps the colors from the first pass.
        if (!oNight) {
            if (buttonColor == R.drawable.list_yellow_btn) {
                oAddressTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                oTimeTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                oPlaceTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                oDistTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                oPriceTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                if (oPriceMarkUpTextView != null) {
                    oPriceMarkUpTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                    oPriceMarkUpTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upcoin_b, 0, 0, 0);
                }
                oTimeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pretask_b, 0, 0, 0);
            } else if (buttonColor == R.drawable.list_fix_btn) {
                oAddressTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                oTimeTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                oPlaceTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                oDistTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                oPriceTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                if (oPriceMarkUpTextView != null) {
                    oPriceMarkUpTextView.setTextColor(ContextCompat.getColor(context, R.color.white));
                    oPriceMarkUpTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upcoin_w, 0, 0, 0);
                }
                oTimeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pretask_w, 0, 0, 0);
                if (isTaxiCounter) {
                    oTimeTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                    oDistTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                    oTimeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pretask_b, 0, 0, 0);
                }
            }
        } else {
            if (buttonColor == R.drawable.list_yellow_btn) {
                oAddressTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                oTimeTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                oPlaceTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                oDistTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                oPriceTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                if (oPriceMarkUpTextView != null) {
                    oPriceMarkUpTextView.setTextColor(ContextCompat.getColor(context, R.color.inactive_btn_text));
                    oPriceMarkUpTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upcoin_b, 0, 0, 0);
                }
                oTimeTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_pretask_b, 0, 0, 0);
            }
        }

        // Иконки признаков заказа: предварительный, договор, карта, фикс. цена, техпомощь, источник-приложение
        if (hide3 && hide0 && hide2 && techHelp) {
            // Icon cascade: the first branch whose flags all hold wins, with four-flag
            // combinations tried before three, two and one. Icons fill slots from the right, img3
            // holding the last trait. The app-source icon takes the slot just left of the traits
            // when isSourceApp() is true, and that slot is GONE otherwise; unused slots further
            // left are GONE too. Here all four slots hold traits, so no app-source icon fits.
            // Counter mode uses the narrow icons without a backplate; otherwise buttonColorOp is
            // set as the backplate.
            if (img0 != null) {
                img0.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img0.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img0.setImageResource(R.drawable.ic_pretask_list);
                    img0.setBackgroundResource(buttonColorOp);
                }
            }
            if (img1 != null) {
                img1.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img1.setImageResource(R.drawable.ic_contracrt_order_narrow);
                } else {
                    img1.setImageResource(R.drawable.ic_contracrt);
                    img1.setBackgroundResource(buttonColorOp);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_fix_price);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide1 && hide3 && hide2 && techHelp) {
            // Card payment, advance, fixed price and tech help fill all four slots in that order.
            // hide0 can never hold together with hide1, so this is the only other four-flag case.
            if (img0 != null) {
                img0.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img0.setImageResource(R.drawable.ic_card_order_narrow);
                } else {
                    img0.setImageResource((!oNight && nHideColor) ? R.drawable.ic_card_dark : R.drawable.ic_card);
                    img0.setBackgroundResource(buttonColorOp);
                }
            }
            if (img1 != null) {
                img1.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img1.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img1.setImageResource(R.drawable.ic_pretask_list);
                    img1.setBackgroundResource(buttonColorOp);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_fix_price);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide3 && hide0 && hide2) {
            // Three traits: advance, contract and fixed price take img1 to img3, and img0 shows
            // the app-source icon or is GONE.
            if (img0 != null) {
                if (order.isSourceApp()) {
                    img0.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img0.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img0.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img0.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img0.setVisibility(View.GONE);
                }
            }
            if (img1 != null) {
                img1.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img1.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img1.setImageResource(R.drawable.ic_pretask_list);
                    img1.setBackgroundResource(buttonColorOp);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_contracrt_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_contracrt);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img3.setImageResource(R.drawable.ic_fix_price);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide1 && hide3 && hide2) {
            // Card payment, advance and fixed price take img1 to img3, and img0 holds the
            // app-source icon or is GONE. Only the card, tech-help and app-source icons switch to
            // dark variants in day mode on a default background; the advance, contract and
            // fix-price icons never do.
            if (img0 != null) {
                if (order.isSourceApp()) {
                    img0.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img0.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img0.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img0.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img0.setVisibility(View.GONE);
                }
            }
            if (img1 != null) {
                img1.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img1.setImageResource(R.drawable.ic_card_order_narrow);
                } else {
                    img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_card_dark : R.drawable.ic_card);
                    img1.setBackgroundResource(buttonColorOp);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_pretask_list);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img3.setImageResource(R.drawable.ic_fix_price);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide1 && hide3 && techHelp) {
            // Card payment, advance and tech help take img1 to img3, with the app-source icon or
            // GONE in img0.
            if (img0 != null) {
                if (order.isSourceApp()) {
                    img0.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img0.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img0.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img0.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img0.setVisibility(View.GONE);
                }
            }
            if (img1 != null) {
                img1.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img1.setImageResource(R.drawable.ic_card_order_narrow);
                } else {
                    img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_card_dark : R.drawable.ic_card);
                    img1.setBackgroundResource(buttonColorOp);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_pretask_list);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide1 && hide2 && techHelp) {
            // Card payment, fixed price and tech help take img1 to img3, with the app-source icon
            // or GONE in img0.
            if (img0 != null) {
                if (order.isSourceApp()) {
                    img0.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img0.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img0.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img0.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img0.setVisibility(View.GONE);
                }
            }
            if (img1 != null) {
                img1.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img1.setImageResource(R.drawable.ic_card_order_narrow);
                } else {
                    img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_card_dark : R.drawable.ic_card);
                    img1.setBackgroundResource(buttonColorOp);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_fix_price);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (techHelp && hide3 && hide2) {
            // Advance, fixed price and tech help take img1 to img3. The two four-flag branches
            // come first, so here neither payment flag is also true.
            if (img0 != null) {
                if (order.isSourceApp()) {
                    img0.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img0.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img0.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img0.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img0.setVisibility(View.GONE);
                }
            }
            if (img1 != null) {
                img1.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img1.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img1.setImageResource(R.drawable.ic_pretask_list);
                    img1.setBackgroundResource(buttonColorOp);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_fix_price);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (techHelp && hide0 && hide2) {
            // Contract, fixed price and tech help take img1 to img3, with the app-source icon or
            // GONE in img0.
            if (img0 != null) {
                if (order.isSourceApp()) {
                    img0.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img0.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img0.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img0.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img0.setVisibility(View.GONE);
                }
            }
            if (img1 != null) {
                img1.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img1.setImageResource(R.drawable.ic_contracrt_order_narrow);
                } else {
                    img1.setImageResource(R.drawable.ic_contracrt);
                    img1.setBackgroundResource(buttonColorOp);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_fix_price);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (techHelp && hide0 && hide3) {
            // Advance, contract and tech help take img1 to img3. This is the last three-flag case.
            if (img0 != null) {
                if (order.isSourceApp()) {
                    img0.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img0.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img0.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img0.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img0.setVisibility(View.GONE);
                }
            }
            if (img1 != null) {
                img1.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img1.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img1.setImageResource(R.drawable.ic_pretask_list);
                    img1.setBackgroundResource(buttonColorOp);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_contracrt_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_contracrt);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide3 && hide2) {
            // Two traits: img0 is GONE, img1 shows the app-source icon or is GONE, and advance and
            // fixed price fill img2 and img3.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) {
                if (order.isSourceApp()) {
                    img1.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img1.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img1.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img1.setVisibility(View.GONE);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_pretask_list);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img3.setImageResource(R.drawable.ic_fix_price);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide1 && hide2) {
            // Card payment and fixed price fill img2 and img3, and the app-source icon moves to
            // img1.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) {
                if (order.isSourceApp()) {
                    img1.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img1.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img1.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img1.setVisibility(View.GONE);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_card_order_narrow);
                } else {
                    img2.setImageResource((!oNight && nHideColor) ? R.drawable.ic_card_dark : R.drawable.ic_card);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img3.setImageResource(R.drawable.ic_fix_price);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide0 && hide2) {
            // Contract and fixed price fill img2 and img3. After this and the next branch, every
            // pair containing hide2 has been tested.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) {
                if (order.isSourceApp()) {
                    img1.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img1.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img1.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img1.setVisibility(View.GONE);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_contracrt_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_contracrt);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img3.setImageResource(R.drawable.ic_fix_price);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (techHelp && hide2) {
            // Fixed price and tech help fill img2 and img3, with the app-source icon or GONE in
            // img1.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) {
                if (order.isSourceApp()) {
                    img1.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img1.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img1.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img1.setVisibility(View.GONE);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_fix_price);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide1 && hide3) {
            // Card payment and advance fill img2 and img3, with the app-source icon or GONE in
            // img1.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) {
                if (order.isSourceApp()) {
                    img1.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img1.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img1.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img1.setVisibility(View.GONE);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_card_order_narrow);
                } else {
                    img2.setImageResource((!oNight && nHideColor) ? R.drawable.ic_card_dark : R.drawable.ic_card);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img3.setImageResource(R.drawable.ic_pretask_list);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide3 && hide0) {
            // Advance and contract fill img2 and img3, with the app-source icon or GONE in img1.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) {
                if (order.isSourceApp()) {
                    img1.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img1.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img1.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img1.setVisibility(View.GONE);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_pretask_list);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_contracrt_order_narrow);
                } else {
                    img3.setImageResource(R.drawable.ic_contracrt);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide3 && techHelp) {
            // Advance and tech help fill img2 and img3, with the app-source icon or GONE in img1.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) {
                if (order.isSourceApp()) {
                    img1.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img1.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img1.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img1.setVisibility(View.GONE);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_pretask_list);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide1 && techHelp) {
            // Card payment and tech help fill img2 and img3. The pair hide0 with hide1 is never
            // tested because those two exclude each other.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) {
                if (order.isSourceApp()) {
                    img1.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img1.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img1.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img1.setVisibility(View.GONE);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_card_order_narrow);
                } else {
                    img2.setImageResource((!oNight && nHideColor) ? R.drawable.ic_card_dark : R.drawable.ic_card);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide0 && techHelp) {
            // Contract and tech help fill img2 and img3. This is the last pair; every possible
            // pair of flags has now been tested, so from here on at most one flag is true.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) {
                if (order.isSourceApp()) {
                    img1.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img1.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img1.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img1.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img1.setVisibility(View.GONE);
                }
            }
            if (img2 != null) {
                img2.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img2.setImageResource(R.drawable.ic_contracrt_order_narrow);
                } else {
                    img2.setImageResource(R.drawable.ic_contracrt);
                    img2.setBackgroundResource(buttonColorOp);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide1) {
            // One trait: img0 and img1 are GONE, img2 holds the app-source icon or is GONE, and
            // img3 shows card payment.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) img1.setVisibility(View.GONE);
            if (img2 != null) {
                if (order.isSourceApp()) {
                    img2.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img2.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img2.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img2.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img2.setVisibility(View.GONE);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_card_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_card_dark : R.drawable.ic_card);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide3) {
            // Advance alone goes in img3, with the app-source icon or GONE in img2.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) img1.setVisibility(View.GONE);
            if (img2 != null) {
                if (order.isSourceApp()) {
                    img2.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img2.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img2.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img2.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img2.setVisibility(View.GONE);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_pretask_order_narrow);
                } else {
                    img3.setImageResource(R.drawable.ic_pretask_list);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide0) {
            // Contract alone goes in img3, with the app-source icon or GONE in img2.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) img1.setVisibility(View.GONE);
            if (img2 != null) {
                if (order.isSourceApp()) {
                    img2.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img2.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img2.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img2.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img2.setVisibility(View.GONE);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_contracrt_order_narrow);
                } else {
                    img3.setImageResource(R.drawable.ic_contracrt);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (hide2) {
            // Fixed price alone goes in img3, with the app-source icon or GONE in img2.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) img1.setVisibility(View.GONE);
            if (img2 != null) {
                if (order.isSourceApp()) {
                    img2.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img2.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img2.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img2.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img2.setVisibility(View.GONE);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_fix_price_order_narrow);
                } else {
                    img3.setImageResource(R.drawable.ic_fix_price);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else if (techHelp) {
            // Tech help alone goes in img3, with the app-source icon or GONE in img2.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) img1.setVisibility(View.GONE);
            if (img2 != null) {
                if (order.isSourceApp()) {
                    img2.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img2.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img2.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img2.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img2.setVisibility(View.GONE);
                }
            }
            if (img3 != null) {
                img3.setVisibility(View.VISIBLE);
                if (isTaxiCounter) {
                    img3.setImageResource(R.drawable.ic_tech_assistence_order_narrow);
                } else {
                    img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_tech_assistence_dark : R.drawable.ic_tech_assistence);
                    img3.setBackgroundResource(buttonColorOp);
                }
            }
        }
        else {
            // No trait flag: only img3 may show the app-source icon, and the other three slots are
            // GONE.
            if (img0 != null) img0.setVisibility(View.GONE);
            if (img1 != null) img1.setVisibility(View.GONE);
            if (img2 != null) img2.setVisibility(View.GONE);
            if (img3 != null) {

                if (order.isSourceApp()) {
                    img3.setVisibility(View.VISIBLE);
                    if (isTaxiCounter) {
                        img3.setImageResource(R.drawable.ic_taptaxi_order_narrow);
                    } else {
                        img3.setImageResource((!oNight && nHideColor) ? R.drawable.ic_taptaxi_app_dark : R.drawable.ic_taptaxi_source);
                        img3.setBackgroundResource(buttonColorOp);
                    }
                } else {
                    img3.setVisibility(View.GONE);
                }
            }
        }

        // The markup text is formatted with fix_price_for_order_short_2. A markup of zero or less
        // hides the view with INVISIBLE, keeping its space.
        if (oPriceMarkUpTextView != null) {
            if (order.getMarkup() > 0) {
                oPriceMarkUpTextView.setText(context.getString(R.string.fix_price_for_order_short_2, order.getMarkup()));
                oPriceMarkUpTextView.setVisibility(View.VISIBLE);
            } else {
                oPriceMarkUpTextView.setVisibility(View.INVISIBLE);
            }
        }

        // A fixed ride shows its price even when getFixPrice() is zero. The estimate branch below
        // instead needs a positive estimate.
        if (order.isFixRide()) {
            oPriceTextView.setVisibility(View.VISIBLE);
            String priceString = context.getString(R.string.fix_price_for_order_short, order.getFixPrice());
            SpannableString priceSS = new SpannableString(priceString);
            try {
                // Shrinks the last character of the formatted price to 66% size. Example: for a
                // 5-character string the span covers index 4 to 5. An empty string would make the
                // start -1, so setSpan throws; the exception is printed and the text is set
                // without the span.
                priceSS.setSpan(new RelativeSizeSpan(0.66f), priceString.length() - 1, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            oPriceTextView.setText(priceSS);
            // A contract order with a positive limit replaces the price with "price (limit)". The
            // limit is cast to int, which drops any fraction.
            if (order.getPaymentType() == 1 && order.getContractLimit() > 0) {
                String priceString1 = String.format("%s (%s)", context.getString(R.string.fix_price_for_order_short, order.getFixPrice()),
                        context.getString(R.string.fix_price_for_order_short, (int) order.getContractLimit()));
                SpannableString priceSS1 = new SpannableString(priceString1);
                try {
                    String strPrcCntrt = context.getString(R.string.fix_price_for_order_short, (int) order.getContractLimit());
                    // The span starts at the last character of the price part. priceString1 is A +
                    // " (" + B + ")", so its length minus the length of B minus 4 equals the
                    // length of A minus 1. Example: an A of 5 characters and a B of 4 give length
                    // 12 and start 4, shrinking the last character of A, the " (", B and ")".
                    priceSS1.setSpan(new RelativeSizeSpan(0.66f), priceString1.length() - strPrcCntrt.length() - 4, priceString1.length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                oPriceTextView.setText(priceSS1);
            }
        } else {
            // A non-fixed ride shows an estimate only when it is positive; otherwise the price
            // view is GONE.
            if (order.getEstimateCost() > 0 ) {
                oPriceTextView.setVisibility(View.VISIBLE);

                // No destination, or a destination equal to "по городу" ignoring case and
                // surrounding whitespace, picks the estimate_price_for_order_short_2 format. Any
                // other destination uses estimate_price_for_order_short.
                if (TextUtils.isEmpty(order.getEndPlace()) ||
                        order.getEndPlace().trim().equalsIgnoreCase("по городу")) {
                    String priceString = context.getString(R.string.estimate_price_for_order_short_2, order.getEstimateCost());
                    SpannableString priceSS = new SpannableString(priceString);
                    try {
                        priceSS.setSpan(new RelativeSizeSpan(0.66f), priceString.length() - 1, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // Also shrinks characters 0 and 1. A string shorter than two characters
                        // makes this call throw, and the catch then leaves the last-character span
                        // from the line above in place.
                        priceSS.setSpan(new RelativeSizeSpan(0.66f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    oPriceTextView.setText(priceSS);
                    if (order.getPaymentType() == 1 && order.getContractLimit() > 0) {
                        // Same "price (limit)" layout and span arithmetic as the fixed-ride case,
                        // with the estimate text as the price part.
                        String priceString1 = String.format("%s (%s)", context.getString(R.string.estimate_price_for_order_short_2, order.getEstimateCost()), context.getString(R.string.fix_price_for_order_short, (int) order.getContractLimit()));
                        SpannableString priceSS1 = new SpannableString(priceString1);
                        try {
                            String strPrcCntrt = context.getString(R.string.fix_price_for_order_short, (int) order.getContractLimit());
                            priceSS1.setSpan(new RelativeSizeSpan(0.66f), priceString1.length() - strPrcCntrt.length() - 4, priceString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        oPriceTextView.setText(priceSS1);
                    }
                } else {
                    String priceString = context.getString(R.string.estimate_price_for_order_short, order.getEstimateCost());
                    SpannableString priceSS = new SpannableString(priceString);
                    try {
                        priceSS.setSpan(new RelativeSizeSpan(0.66f), priceString.length() - 1, priceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    oPriceTextView.setText(priceSS);
                    if (order.getPaymentType() == 1 && order.getContractLimit() > 0) {
                        // Same "price (limit)" layout as above, here built on the
                        // estimate_price_for_order_short text.
                        String priceString1 = String.format("%s (%s)", context.getString(R.string.estimate_price_for_order_short, order.getEstimateCost()), context.getString(R.string.fix_price_for_order_short, (int) order.getContractLimit()));
                        SpannableString priceSS1 = new SpannableString(priceString1);
                        try {
                            String strPrcCntrt = context.getString(R.string.fix_price_for_order_short, (int) order.getContractLimit());
                            priceSS1.setSpan(new RelativeSizeSpan(0.66f), priceString1.length() - strPrcCntrt.length() - 4, priceString1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        oPriceTextView.setText(priceSS1);
                    }
                }
            } else {
                oPriceTextView.setVisibility(View.GONE);
            }
        }

        // Orders in OrderIdRegistry.ids are drawn at 70% alpha. The else branch resets
        // every view to full alpha, so a view rebound for another order keeps no dimming.
        if (OrderIdRegistry.ids.contains(order.getId())) {
            oAddressTextView.setAlpha(0.7f);
            oTimeTextView.setAlpha(0.7f);
            oPlaceTextView.setAlpha(0.7f);
            oDistTextView.setAlpha(0.7f);
            oPriceTextView.setAlpha(0.7f);
            if (oPriceMarkUpTextView != null) {
                oPriceMarkUpTextView.setAlpha(0.7f);
            }
            if (img3 != null) {
                img3.setAlpha(0.7f);
            }
            if (img2 != null) {
                img2.setAlpha(0.7f);
            }
            if (img1 != null) {
                img1.setAlpha(0.7f);
            }
            if (img0 != null) {
                img0.setAlpha(0.7f);
            }
        } else {
            oAddressTextView.setAlpha(1f);
            oTimeTextView.setAlpha(1f);
            oPlaceTextView.setAlpha(1f);
            oDistTextView.setAlpha(1f);
            oPriceTextView.setAlpha(1f);
            if (oPriceMarkUpTextView != null) {
                oPriceMarkUpTextView.setAlpha(1f);
            }
            if (img3 != null) {
                img3.setAlpha(1f);
            }
            if (img2 != null) {
                img2.setAlpha(1f);
            }
            if (img1 != null) {
                img1.setAlpha(1f);
            }
            if (img0 != null) {
                img0.setAlpha(1f);
            }
        }

        // Bridge orders get final overrides after all the rules above: background drawables, text
        // sizes, and the address, time, destination and price texts. The background checks run in
        // order, so a taken reservation's red beats the contract gold, which beats the light-green
        // color for isThereAndBackAgain. The contract gold also needs the oBridge argument to be
        // true.
        if (order instanceof BridgeOrder) {
            BridgeOrder oBridge1 = (BridgeOrder) order;
            if (oBridge1.isThereAndBackAgain()) {
                viewBg.setBackgroundResource(R.drawable.list_light_green_btn);
                viewBGAnim.setBackgroundResource(R.drawable.list_light_green_btn);
            }
            if (oBridge && oBridge1.isContract()) {
                viewBg.setBackgroundResource(R.drawable.list_golden_btn);
                viewBGAnim.setBackgroundResource(R.drawable.list_golden_btn);
            }
            if (oBridge1.getCurrentState() == BridgeOrderState.RESERVATION_ORDER_IS_TAKEN) {
                viewBg.setBackgroundResource(R.drawable.list_red_btn);
                viewBGAnim.setBackgroundResource(R.drawable.list_red_btn);
                // Sets the address typeface to NORMAL for a taken reservation; other bridge states
                // leave the typeface the view already had.
                oAddressTextView.setTypeface(null, Typeface.NORMAL);
            }
            // setTextSize with one argument uses scaled pixels. Sizes are larger when the
            // R.bool.tablet resource is true.
            boolean isTablet = context.getResources().getBoolean(R.bool.tablet);
            oAddressTextView.setTextSize(isTablet ? 20 : 18);
            oTimeTextView.setTextSize(isTablet ? 18 : 14);
            oPlaceTextView.setTextSize(isTablet ? 24 : 22);
            // These texts replace the ones set from the generic address, end place and price
            // fields. The three views are made visible even if earlier steps hid them.
            oAddressTextView.setText(oBridge1.getBridgeAddressFrom().getLongCityStreet());
            oTimeTextView.setText(CounterFormatter.millisToCanonicalTime(oBridge1.getDesiredTime()));
            oPlaceTextView.setText(oBridge1.getBridgeAddressTo().getShortCity());
            // The price is the pre-amount followed by a space and the rouble string, with none of
            // the size spans used above.
            oPriceTextView.setText(String.valueOf(oBridge1.getPreAmount()).concat(" ").concat(context.getString(R.string.rouble)));
            oTimeTextView.setVisibility(View.VISIBLE);
            oPlaceTextView.setVisibility(View.VISIBLE);
            oPriceTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only for the group exactly "пр", the same test that drives the advance icon and blue
     * background in bindOrderView. The group must be non-null.
     */
    public static boolean isAdvanceOrder(DetailedOrder order) {
        return order.getGroup().equals("пр");
    }

    public static boolean isRedOrder(DetailedOrder order) {
        return order.getGroup().equals("@2");
    }

    public static boolean isGroupOrder(DetailedOrder order) {
        String orderType = order.getGroup();
        // A boxed Boolean, so an empty group with no source or fixed-ride flag stays null, which
        // the return maps to false.
        Boolean group = null;
        if (orderType.equals("экс")) {
            group = false;
        } else if (orderType.equals("@1")) {
            group = false;
        } else if (orderType.equals("@2")) {
            group = false;
        } else if (orderType.equals("пр")) {
            group = false;
        } else if (orderType.equals("дг")) {
            group = false;
        } else if (orderType.equals("бон")) {
            group = false;
        } else if (orderType.equals("лоу")) {
            group = false;
        } else if (!orderType.isEmpty()) {
            group = true;
        }
        if (order.isSourceGett() || order.isSourcePartner()) {
            group = true;
        }
        if (order.isFixRide()) {
            group = false;
        }
        return group != null && group;
    }

    /**
     * Returns a resolved color int. The base is white at night and inactive_btn_text by day. Every
     * non-empty group except "лоу" switches to inactive_btn_text, and so do bonus points. So at
     * night only an empty or "лоу" group without bonus keeps white text.
     */
    public static int getTextColor(Context context, DetailedOrder order, boolean night) {
        String orderType = order.getGroup();
        int textColor = night ? ContextCompat.getColor(context, R.color.white) :
                ContextCompat.getColor(context, R.color.inactive_btn_text);
        if (orderType.equals("экс")) {
            textColor = ContextCompat.getColor(context, R.color.inactive_btn_text);
        } else if (orderType.equals("@1")) {
            textColor = ContextCompat.getColor(context, R.color.inactive_btn_text);
        } else if (orderType.equals("@2")) {
            textColor = ContextCompat.getColor(context, R.color.inactive_btn_text);
        } else if (orderType.equals("пр")) {
            textColor = ContextCompat.getColor(context, R.color.inactive_btn_text);
        } else if (orderType.equals("дг")) {
            textColor = ContextCompat.getColor(context, R.color.inactive_btn_text);
        } else if (orderType.equals("бон")) {
            textColor = ContextCompat.getColor(context, R.color.inactive_btn_text);
        } else if (!orderType.equals("лоу")) {
            if (!orderType.isEmpty())
                textColor = ContextCompat.getColor(context, R.color.inactive_btn_text);
        }
        if (order.getBonusBalls() > 0) {
            textColor = ContextCompat.getColor(context, R.color.inactive_btn_text);
        }
        return textColor;
    }

    /**
     * Builds a display label from the group, then lets later rules extend or replace it: contract
     * payment appends a suffix, an external source replaces the whole label, and a fixed ride
     * replaces it again. Example: group "БИЗ" with payment type 1 matches after lowercasing and
     * gives order_type_business + ", " + by_contract. The same order as a fixed ride gives
     * by_fix_full_contract.
     */
    public static String getOrderTypeLabel(Context context, DetailedOrder order) {
        String orderType = order.getGroup();
        if (orderType.equals("экс")) {
            orderType = context.getString(R.string.order_type_extra_call);
        } else if (orderType.equals("лоу")) {
            orderType = context.getString(R.string.order_type_companion);
        } else if (orderType.equals("биз") ||
                orderType.toLowerCase(RUSSIAN_LOCALE).equals("биз")) {
            orderType = context.getString(R.string.order_type_business);
        } else if (orderType.equals("комф") ||
                orderType.toLowerCase(RUSSIAN_LOCALE).equals("комф")) {
            orderType = context.getString(R.string.order_type_comfort);
        } else if (orderType.equals("пр") ||
                orderType.toLowerCase(RUSSIAN_LOCALE).equals("пр")) {
            orderType = context.getString(R.string.order_type_advance);
        } else if (orderType.equals("дг") || orderType.equals("") || orderType.startsWith("@")) {
            orderType = context.getString(R.string.order_type_standard);
        }
        // The separator is added only when the label is non-empty, so an empty label yields the
        // contract text alone.
        if (order.getPaymentType() == 1) {
            orderType = orderType + ((orderType.length() > 0) ? ", " : "") +
                    context.getString(R.string.by_contract);
        }
        // The two source checks replace the label outright, dropping any contract suffix. If both
        // flags are set, the partner text wins because it is checked second.
        if (order.isSourceGett()) {
            orderType = context.getString(R.string.by_gett);
        }
        if (order.isSourcePartner()) {
            orderType = context.getString(R.string.by_contract_partner);
        }
        // A fixed ride overrides everything before it, and picks the contract variant when the
        // payment type is 1.
        if (order.isFixRide()) {
            orderType = context.getString(R.string.by_fix_full);
            if (order.getPaymentType() == 1) {
                orderType = context.getString(R.string.by_fix_full_contract);
            }
        }
        return orderType;
    }


    /**
     * Sorts orders by descending rank from rankOf, then by ascending time, then by city text. The
     * ordinary flag decides whether taken bridge reservations jump ahead.
     */
    public static class OrderPriorityComparator implements Comparator<DetailedOrder> {
        /**
         * A private copy of the ids passed in, so later changes to the caller's set do not affect
         * this comparator. A null set makes addAll throw.
         */
        private Set<Integer> registeredIds = new HashSet<>();
        private final boolean ordinary;

        public OrderPriorityComparator(Set<Integer> registeredIds, boolean ordinary) {
            this.registeredIds.addAll(registeredIds);
            this.ordinary = ordinary;
        }

        /**
         * Compares city strings with String.compareTo, that is by UTF-16 code units and
         * case-sensitively. A null or empty city counts as "" and sorts before any non-empty city.
         */
        private int compareCity(DetailedOrder o1, DetailedOrder o2) {
            String s1 = "";
            if (!TextUtils.isEmpty(o1.getAddress().getCity())) {
                s1 = o1.getAddress().getCity();
            }

            String s2 = "";
            if (!TextUtils.isEmpty(o2.getAddress().getCity())) {
                s2 = o2.getAddress().getCity();
            }
            return s1.compareTo(s2);
        }

        /**
         * Two bridge orders compare by desired time in milliseconds, earlier first. Any other
         * pair, including one bridge order and one plain order, converts both getTime() values
         * through CounterFormatter.toMillis and compares those.
         */
        private int compareTime(DetailedOrder o1, DetailedOrder o2) {
            if (o1 instanceof BridgeOrder && o2 instanceof BridgeOrder) {
                BridgeOrder oBridge1 = (BridgeOrder) o1;
                BridgeOrder oBridge2 = (BridgeOrder) o2;
                return Long.compare(oBridge1.getDesiredTime(), oBridge2.getDesiredTime());
            } else {
                long a = CounterFormatter.toMillis(o1.getTime());
                long b = CounterFormatter.toMillis(o2.getTime());
                return Long.compare(a, b);
            }
        }

        /**
         * Boolean.compare(registered2, registered1) puts an order whose id is registered before
         * one that is not. Two orders with the same status compare equal.
         */
        private int compareExcluded(DetailedOrder o1, DetailedOrder o2) {
            final boolean registered1 = registeredIds.contains(o1.getId());
            final boolean registered2 = registeredIds.contains(o2.getId());
            return Boolean.compare(registered2, registered1);
        }

        /**
         * Scores an order for a descending sort. The first switch maps the group to a step ("дг"
         * 0, "биз" 1, "комф" 2, any other -1), and the second turns that step into 1000, 800, 600
         * or 400. A null group skips both switches and keeps 0. A registered id subtracts 100.
         * Example: a registered "дг" order scores 900 and still beats an unregistered "биз" at
         * 800.
         */
        private int rankOf(DetailedOrder order) {
            int rank = 0;

            String orderType = order.getGroup();
            // A switch on a null String throws, hence this check before it.
            if (orderType != null) {
                switch (orderType) {
                    case "дг":
                        break;
                    case "биз":
                        rank = 1;
                        break;
                    case "комф":
                        rank = 2;
                        break;
                    default:
                        rank = -1;
                }

                switch (rank) {
                    case 0: {
                        rank = 1000;
                        break;
                    }
                    case 1: {
                        rank = 800;
                        break;
                    }
                    case 2: {
                        rank = 600;
                        break;
                    }
                    default: {
                        rank = 400;
                        break;
                    }
                }
            }
            boolean isRegistered = registeredIds.contains(order.getId());
            if (isRegistered) {
                rank = rank - 100;
            }
            // Only non-ordinary mode lifts a taken reservation, by 1000. A lifted order with a
            // non-null group scores at least 1300, above any unlifted score, which is at most
            // 1000.
            if (!ordinary && order instanceof BridgeOrder) {
                BridgeOrder oBridge = (BridgeOrder) order;
                if (oBridge.getCurrentState() == BridgeOrderState.RESERVATION_ORDER_IS_TAKEN) {
                    rank = rank + 1000;
                }
            }
            return rank;
        }

        @Override
        public int compare(DetailedOrder o1, DetailedOrder o2) {
            // Identical references compare equal at once. Otherwise the higher rank sorts first,
            // and ties go to compareTime and then compareCity.
            if (o1 == o2) {
                return 0;
            } else {
                int rank1 = rankOf(o1);
                int rank2 = rankOf(o2);
                if (rank1 > rank2) {
                    return -1;
                } else if (rank1 < rank2) {
                    return 1;
                } else {
                    int result = compareTime(o1, o2);
                    if (result == 0) {
                        return compareCity(o1, o2);
                    } else {
                        return result;
                    }
                }
            }
        }
    }

    /**
     * Сортировка по приоритету группы заказа; бронируемые заказы моста дополнительно по желаемому времени,
     * затем по расстоянию до точки.
     */
    public static class BridgeOrderComparator implements Comparator<DetailedOrder> {
        /**
         * A private copy of the caller's registered ids, taken at construction.
         */
        private Set<Integer> registeredIds = new HashSet<>();
        /**
         * Reference point for the distance tie-break. When it is null, every distance comparison
         * is a tie.
         */
        private GeoPoint point;

        public BridgeOrderComparator(Set<Integer> registeredIds, GeoPoint point) {
            this.registeredIds.addAll(registeredIds);
            this.point = point;
        }

        /**
         * The order nearer to point sorts first, comparing getDistanceTo for each order's
         * getPoint(). With no point the result is 0, so the earlier keys decide alone.
         */
        private int compareDistance(DetailedOrder o1, DetailedOrder o2) {
            if (point == null)
                return 0;
            return Double.compare(point.getDistanceTo(o1.getPoint()), point.getDistanceTo(o2.getPoint()));
        }

        /**
         * Priority for a descending sort: "экс" 1000, any other non-empty code not listed 800,
         * "дг" 600, "пр" 400, and an empty or null group 0. A registered id subtracts 100.
         * Example: a registered empty-group order scores -100, below every unregistered order.
         */
        private int priorityOf(DetailedOrder order) {
            int priority = 0;
            String orderType = order.getGroup();
            if (orderType != null) {
                switch (orderType) {
                    case "экс":
                        priority = 1000;
                        break;
                    case "пр":
                        priority = 400;
                        break;
                    case "дг":
                        priority = 600;
                        break;
                    default: {
                        // The empty group takes this default branch too, but the length test keeps
                        // it at 0.
                        if (orderType.length() > 0) {

                            priority = 800;
                        }
                        break;
                    }
                }
            }

            boolean isRegistered = registeredIds.contains(order.getId());
            if (isRegistered) {
                priority = priority - 100;
            }
            return priority;
        }

        /**
         * True for a bridge order in the RESERVATION state. A non-bridge order is never counted as
         * a reservation.
         */
        private static boolean isReservation(DetailedOrder order) {
            return order instanceof BridgeOrder &&
                    ((BridgeOrder) order).getCurrentState() == BridgeOrderState.RESERVATION;
        }

        /**
         * Earlier desired time first, compared in milliseconds.
         */
        private int compareDesiredTime(BridgeOrder oBridge1, BridgeOrder oBridge2) {
            return Long.compare(oBridge1.getDesiredTime(), oBridge2.getDesiredTime());
        }

        @Override
        public int compare(DetailedOrder o1, DetailedOrder o2) {
            // The same reference is a tie at once. Apart from a pair of reservations, every pair
            // takes the general path below.
            if (o1 == o2) {
                return 0;
            } else if (o1 instanceof BridgeOrder && o2 instanceof BridgeOrder) {
                BridgeOrder oBridge1 = (BridgeOrder) o1;
                BridgeOrder oBridge2 = (BridgeOrder) o2;
                // Only when both are bridge orders in RESERVATION state does the desired time
                // break a priority tie before distance. Every other pair goes by priority, then
                // RESERVATION bridge orders first, then distance.
                if (oBridge1.getCurrentState() == BridgeOrderState.RESERVATION &&
                        oBridge2.getCurrentState() == BridgeOrderState.RESERVATION) {

                    int priority1 = priorityOf(oBridge1);
                    int priority2 = priorityOf(oBridge2);
                    if (priority1 > priority2) {
                        return -1;
                    } else if (priority1 < priority2) {
                        return 1;
                    } else {
                        int result = compareDesiredTime(oBridge1, oBridge2);
                        if (result == 0) {
                            result = compareDistance(oBridge1, oBridge2);
                        }
                        return result;
                    }
                }
            }
            // General path: higher priority first, then reservations before other orders, then the
            // nearer order. A pair of reservations never reaches here, because every path in the
            // branch above returns.
            int priority1 = priorityOf(o1);
            int priority2 = priorityOf(o2);
            if (priority1 > priority2) {
                return -1;
            } else if (priority1 < priority2) {
                return 1;
            } else {
                // The arguments are swapped, so a true result for o1 alone gives -1 and puts o1
                // first.
                int result = Boolean.compare(isReservation(o2), isReservation(o1));
                if (result == 0) {
                    result = compareDistance(o1, o2);
                }
                return result;
            }
        }
    }

    /**
     * Сортировка с текущим заказом в начале (в режиме "все"), иначе по приоритету группы заказа
     * и затем по расстоянию до точки.
     */
    public static class CurrentOrderComparator implements Comparator<DetailedOrder> {
        /**
         * A private copy of the caller's registered ids, taken at construction.
         */
        private final Set<Integer> registeredIds = new HashSet<>();
        private final GeoPoint point;
        /**
         * Id of the current order, read at construction. It stays 0 when there is no current order
         * or it has no detailed order.
         */
        private int currentOrderId;
        /**
         * When true, only the current order is lifted and distance is ignored.
         */
        private boolean showAll;

        public CurrentOrderComparator(Set<Integer> registeredIds, GeoPoint point, boolean showAll) {
            this.registeredIds.addAll(registeredIds);
            this.point = point;
            this.showAll = showAll;
            // The CurrentOrder singleton is read once here, so a comparator built before the
            // current order changes keeps sorting by the old id.
            CurrentOrder currentOrder = CurrentOrder.getInstance();
            if (currentOrder != null && currentOrder.getDetailedOrder() != null) {
                this.currentOrderId = currentOrder.getDetailedOrder().getId();
            }
        }

        /**
         * Distance breaks ties only outside show-all mode and only when a point is given;
         * otherwise 0 is returned.
         */
        private int compareDistance(DetailedOrder o1, DetailedOrder o2) {
            if (point == null)
                return 0;
            if (showAll)
                return 0;
            return Double.compare(point.getDistanceTo(o1.getPoint()), point.getDistanceTo(o2.getPoint()));
        }

        private int priorityOf(DetailedOrder order) {
            int priority = 0;
            // In show-all mode the current order scores 1000 and every other order 0, with no
            // group or registration rules. Distance also returns 0 then, so every non-current pair
            // compares equal, and a stable sort such as List.sort keeps their incoming order.
            if (showAll) {
                if (currentOrderId == order.getId()) {
                    priority = 1000;
                }
                return priority;
            }
            // Outside show-all mode the scores match BridgeOrderComparator: "экс" 1000, other
            // non-empty codes 800, "дг" 600, "пр" 400, empty or null 0, minus 100 for a registered
            // id. The current order gets no lift here.
            String orderType = order.getGroup();
            if (orderType != null) {
                switch (orderType) {
                    case "экс":
                        priority = 1000;
                        break;
                    case "пр":
                        priority = 400;
                        break;
                    case "дг":
                        priority = 600;
                        break;
                    default: {
                        if (orderType.length() > 0) {

                            priority = 800;
                        }
                    }
                }
            }
            boolean isRegistered = registeredIds.contains(order.getId());
            if (isRegistered) {
                priority = priority - 100;
            }
            return priority;
        }

        @Override
        public int compare(DetailedOrder o1, DetailedOrder o2) {
            // Higher priority first, then the nearer order. This comparator has no reservation or
            // time tie-break.
            if (o1 == o2) {
                return 0;
            } else {
                int priority1 = priorityOf(o1);
                int priority2 = priorityOf(o2);
                if (priority1 > priority2) {
                    return -1;
                } else if (priority1 < priority2) {
                    return 1;
                } else {
                    return compareDistance(o1, o2);
                }
            }
        }
    }
}
