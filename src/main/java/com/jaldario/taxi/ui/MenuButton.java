/*
 * Builds a menu tile in code: a clickable inner container holding an icon area, a "!" badge over
 * the icon's corner, and a title of up to three lines. A MenuItem2 supplies the id, texts, icons
 * and flags. Its main field chooses between the main and alternate icon and text, and the toggle
 * methods flip it. setData copies the item's flags into the button's own fields. bindData does
 * not, so those getters keep the values from the last setData. Static helpers choose label string
 * resources by tablet flag and orientation. Clicks and enabled state are forwarded to the inner
 * container.
 */
package com.jaldario.taxi.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import util.DimenUtils;

public class MenuButton extends LinearLayout {
    /**
     * Copied from the item only in setData; bindData leaves this and the two fields below
     * unchanged.
     */
    private boolean connectionRequired;
    private boolean carShift;
    private boolean news;

    /**
     * When main is false and an alternate drawable or text is set, updateAppearance shows the
     * alternate instead of the main one. A null alternate falls back to the main value.
     */
    public static class MenuItem2 {
        private int id;
        private String mainText;
        @Nullable
        private String slaveText;
        @DrawableRes
        private Integer mainDrawable;
        @Nullable
        @DrawableRes
        private Integer slaveDrawable;
        private boolean main;
        private boolean connectionRequired;
        private boolean carShift;
        private boolean news;

        /**
         * The only constructor that sets alternate values and lets the caller start in the
         * alternate state. Every other constructor sets main to true.
         */
        public MenuItem2(int id, Integer mainDrawable, @NonNull Integer slaveDrawable, String mainText, @NonNull String slaveText, boolean isMain) {
            this.id = id;
            this.mainDrawable = mainDrawable;
            this.slaveDrawable = slaveDrawable;
            this.mainText = mainText;
            this.slaveText = slaveText;
            this.main = isMain;
        }

        public MenuItem2(int id, Integer mainDrawable, String mainText) {
            this.id = id;
            this.mainDrawable = mainDrawable;
            this.mainText = mainText;
            this.main = true;
        }

        public MenuItem2(int id, Integer mainDrawable, String mainText, boolean connectionRequired) {
            this(id, mainDrawable, mainText, connectionRequired, false);
        }

        public MenuItem2(int id, Integer mainDrawable, String mainText, boolean connectionRequired, boolean carShift) {
            this.id = id;
            this.mainDrawable = mainDrawable;
            this.mainText = mainText;
            this.connectionRequired = connectionRequired;
            this.carShift = carShift;
            this.main = true;
        }

        public MenuItem2(int id, Integer mainDrawable, String mainText, boolean connectionRequired, boolean carShift, boolean news) {
            this.id = id;
            this.mainDrawable = mainDrawable;
            this.mainText = mainText;
            this.connectionRequired = connectionRequired;
            this.carShift = carShift;
            this.news = news;
            this.main = true;
        }
    }

    private ImageView iconView;
    private TextView titleView;
    private TextView badgeView;
    private LinearLayout container;
    private MenuItem2 data;
    /**
     * A null scale leaves title sizes unscaled; see scaleSize.
     */
    private Float scale;

    @StringRes
    public static int getWorkShiftLabel(Context context, boolean smenaOpened) {
        boolean isTablet = context.getResources().getBoolean(R.bool.tablet);
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isTablet) {
            if (isLandscape)
                return smenaOpened ? R.string.work_shift_h_2 : R.string.work_shift_h_1;
            else
                return !smenaOpened ? R.string.work_shift_1 : R.string.work_shift_2;
        } else {
            return !smenaOpened ? R.string.work_shift_1 : R.string.work_shift_2;
        }
    }

    @StringRes
    public static int getGwModeLabel(Context context, boolean gwModeEnabled) {
        // There are three resource pairs: tablet landscape, tablet portrait and phone. The enabled
        // flag chooses the on or off string within the pair.
        boolean isTablet = context.getResources().getBoolean(R.bool.tablet);
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isTablet) {
            if (isLandscape)
                return gwModeEnabled ? R.string.gw_mode_h_p : R.string.gw_mode_off_h_p;
            else
                return gwModeEnabled ? R.string.gw_mode_v_p : R.string.gw_mode_off_v_p;
        } else {
            return gwModeEnabled ? R.string.gw_mode : R.string.gw_mode_off;
        }
    }

    @StringRes
    public static int getWantToGoHomeLabel(Context context) {
        // The first label is used only on a tablet in landscape; every other device and
        // orientation gets the second.
        boolean isTablet = context.getResources().getBoolean(R.bool.tablet);
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isTablet && isLandscape)
            return R.string.Want_to_go_home;

        return R.string.Want_to_go_home_v;
    }

    @StringRes
    public static int getCentralKassLabel(Context context) {
        boolean isTablet = context.getResources().getBoolean(R.bool.tablet);
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isTablet && isLandscape)
            return R.string.central_kass_app_name_h;

        return R.string.central_kass_app_name;
    }

    @StringRes
    public static int getPrivatePanelLabel(Context context) {
        boolean isTablet = context.getResources().getBoolean(R.bool.tablet);
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isTablet && isLandscape)
            return R.string.private_panel_h;

        return R.string.private_panel;
    }

    @StringRes
    public static int getOnMapLabel(Context context) {
        // Returns the same resource whatever the device or orientation; the two computed flags do
        // not affect the result.
        boolean isTablet = context.getResources().getBoolean(R.bool.tablet);
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return R.string.on_map;
    }

    @StringRes
    public static int getPaymentLabel(Context context) {
        boolean isTablet = context.getResources().getBoolean(R.bool.tablet);
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return R.string.payment_menu;
    }

    public MenuButton(Context context, @Nullable Float scale) {
        this(context, null, scale);
    }

    public MenuButton(Context context) {
        this(context, null, null);
    }

    // Applies the optional scale factor to a text size
    private float scaleSize(int size) {
        // With scale 1.2, the tablet title size of 20 becomes 24 and the phone size of 17 becomes
        // 20.4.
        if (scale == null)
            return size;
        return size * scale;
    }

    /**
     * The views must all be created before the final setData call, because setData and
     * updateAppearance write to the icon, title and container. The shorter constructors pass null
     * data, which leaves the container hidden.
     */
    public MenuButton(Context context, MenuItem2 data, @Nullable Float scale) {
        super(context);
        this.scale = scale;
        this.data = data;
        setOrientation(VERTICAL);

        boolean isTablet = getResources().getBoolean(R.bool.tablet);
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.setClickable(true);

        // Gives the inner container the theme's selectable background for touch feedback. The
        // TypedArray must be recycled once the resource id is read.
        TypedArray a = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        int backgroundResource = a.getResourceId(0, 0);
        container.setBackgroundResource(backgroundResource);
        a.recycle();

        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // On tablets in landscape, the icon holder takes weight 3 and the title holder weight 2,
        // so the icon gets three fifths of the height. Otherwise both use weight 1 of 2 and split
        // it evenly.
        container.setWeightSum(isTablet && isLandscape ? 5 : 2);

        addView(container);

        final LayoutParams iconHolderParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        final LayoutParams titleHolderParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 2);
        final LayoutParams itemParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 3);

        final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(DimenUtils.dpToPx(16), DimenUtils.dpToPx(16));

        // Both branches give the same result: 2dp above the title in landscape and 4dp in
        // portrait, on tablet and phone alike.
        if (isLandscape) {
            if (isTablet) {
                titleParams.setMargins(0, DimenUtils.dpToPx(2), 0, 0);
            } else {
                titleParams.setMargins(0, DimenUtils.dpToPx(2), 0, 0);
            }
        } else {
            if (isTablet) {
                titleParams.setMargins(0, DimenUtils.dpToPx(4), 0, 0);
            } else {
                titleParams.setMargins(0, DimenUtils.dpToPx(4), 0, 0);
            }
        }

        // Tablets in portrait leave 12dp under the icon. Tablets in landscape set no margin, and
        // phones keep the default.
        if (isTablet && !isLandscape) {
            iconParams.setMargins(0, 0, 0, DimenUtils.dpToPx(12));
        } else if (isTablet && isLandscape) {
            iconParams.setMargins(0, 0, 0, 0);
        }

        RelativeLayout iconHolder = new RelativeLayout(context);
        if (isTablet && isLandscape)
            iconHolder.setLayoutParams(itemParams2);
        else
            iconHolder.setLayoutParams(iconHolderParams);

        iconHolder.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);

        iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // These rules find the icon by R.id.menu_img within the holder, which is why the icon gets
        // that id below. With the 16dp badge moved 12dp back and 6dp up, it overlaps the icon's
        // top end corner.
        badgeParams.addRule(RelativeLayout.END_OF, R.id.menu_img);
        badgeParams.addRule(RelativeLayout.ALIGN_TOP, R.id.menu_img);
        badgeParams.setMargins(-DimenUtils.dpToPx(12), -DimenUtils.dpToPx(6), 0, 0);

        container.addView(iconHolder);

        LinearLayout titleHolder = new LinearLayout(context);
        titleHolder.setOrientation(VERTICAL);
        if (isTablet && isLandscape)
            titleHolder.setLayoutParams(titleHolderParams);
        else
            titleHolder.setLayoutParams(iconHolderParams);

        titleHolder.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);

        container.addView(titleHolder);

        badgeView = new TextView(context);
        badgeView.setText("!");
        badgeView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        badgeView.setTextSize(12);
        badgeView.setGravity(Gravity.CENTER);
        badgeView.setBackgroundResource(R.drawable.ic_bg_badge);
        // Hidden until setBadge(true).
        badgeView.setVisibility(GONE);
        badgeView.setLayoutParams(badgeParams);
        badgeView.setIncludeFontPadding(false);

        iconView = new ImageView(context);
        iconView.setId(R.id.menu_img);
        iconView.setLayoutParams(iconParams);

        iconHolder.addView(iconView);

        iconHolder.addView(badgeView);

        titleView = new TextView(context);
        titleView.setMaxLines(3);
        // On phones, the negative extra spacing packs lines closer so three lines fit in the
        // smaller tile.
        if (!isTablet)
            titleView.setLineSpacing(-8, 1);
        titleView.setLayoutParams(titleParams);

        if (isTablet)
            titleView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        else
            titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", context));
        // The size is in scaled pixels, the default unit of setTextSize(float): 20 on tablets and
        // 17 on phones, before any scale factor.
        titleView.setTextSize(isTablet ? scaleSize(20) : scaleSize(17));

        titleHolder.addView(titleView);

        setData(this.data);
    }

    /**
     * Needs data to be non-null. Bridged mode colours the title and background only by night mode
     * and skips the alarm styling that button id 2 gets otherwise.
     */
    private void updateAppearance(boolean isBridged) {
        iconView.setImageResource(data.main || data.slaveDrawable == null ? data.mainDrawable : data.slaveDrawable);
        titleView.setText(data.main || data.slaveText == null ? data.mainText : data.slaveText);
        if (isBridged) {
            titleView.setTextColor(ContextCompat.getColor(getContext(), AppSettings.isNightMode(getContext()) ? R.color.white : R.color.inactive_btn_text));
            setBackgroundResource(AppSettings.isNightMode(getContext()) ? R.drawable.main_menu_btn_night : R.drawable.main_menu_btn_day);
        } else {
            // The button with id 2 is drawn as the alarm button
            titleView.setTextColor(ContextCompat.getColor(getContext(), data.id == 2
                    || AppSettings.isNightMode(getContext()) ? R.color.white : R.color.inactive_btn_text));
            setBackgroundResource(data.id == 2 ? R.drawable.menu_alarm_button
                    : AppSettings.isNightMode(getContext()) ? R.drawable.main_menu_btn_night : R.drawable.main_menu_btn_day);
        }
        // Restores visibility in case a null item hid the icon and title earlier.
        iconView.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
    }

    /**
     * Flipping main swaps icon and text between main and alternate. The redraw always uses
     * non-bridged styling.
     */
    public void toggleActive() {
        data.main = !data.main;
        updateAppearance(false);
    }

    public void toggleActiveBridged(boolean isBridged) {
        data.main = !data.main;
        updateAppearance(isBridged);
    }

    /**
     * Nothing changes while disconnected. While processing, the tile is greyed like a disabled
     * one, but its enabled state and clickability stay as they are. When processing ends, the
     * normal look returns.
     */
    public void updateProcessingState(boolean isConnected, boolean processing) {
        if (data != null && isConnected) {
            if (!processing) {
                iconView.setColorFilter(null);
                updateAppearance(false);
            } else {
                iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.disable_menu_text), PorterDuff.Mode.SRC_ATOP);
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.disable_menu_text));
                setBackgroundResource(AppSettings.isNightMode(getContext()) ? R.drawable.main_menu_btn_night : R.drawable.main_menu_btn_day);
            }
        }
    }

    public int getBtnId() {
        // Returns -1 when no item is set, which no real item id is expected to match.
        return data != null ? data.id : -1;
    }

    public boolean isConnectionRequired() {
        return connectionRequired;
    }

    /**
     * Unlike setData, this keeps the connection, shift and news flags from the last setData and
     * applies the bridged styling choice. A null item hides the whole tile.
     */
    public void bindData(MenuItem2 data, boolean isBridged) {
        this.data = data;
        if (this.data != null) {
            updateAppearance(isBridged);
            container.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
            titleView.setVisibility(GONE);
            container.setVisibility(GONE);
        }
        invalidate();
    }

    public boolean isMain() {
        // Reads the item directly, so an item must be set.
        return data.main;
    }

    public boolean isCarShift() {
        return carShift;
    }

    public boolean isNews() {
        return news;
    }

    public void setBadge(boolean visible) {
        badgeView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setData(MenuItem2 data) {
        this.data = data;
        if (this.data != null) {
            this.connectionRequired = data.connectionRequired;
            this.carShift = data.carShift;
            this.news = data.news;
            updateAppearance(false);
            container.setVisibility(VISIBLE);
        } else {
            iconView.setVisibility(GONE);
            titleView.setVisibility(GONE);
            container.setVisibility(GONE);
        }
        invalidate();
    }

    /**
     * Disabling tints the icon and title with the disabled colour and replaces any alarm
     * background with the plain day or night one. Enabling rebuilds the non-bridged look. Enabled
     * state is passed to the container as well, because the container, not this view, receives the
     * clicks.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (data != null) {
            if (enabled) {
                iconView.setColorFilter(null);
                updateAppearance(false);
            } else {
                iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.disable_menu_text), PorterDuff.Mode.SRC_ATOP);
                titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.disable_menu_text));
                setBackgroundResource(AppSettings.isNightMode(getContext()) ? R.drawable.main_menu_btn_night : R.drawable.main_menu_btn_day);
            }
        }
        container.setEnabled(enabled);

        super.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        container.setOnClickListener(l);
    }
}
