/*
 * Builds a clickable parking panel entirely in code. A full-size container with the theme's
 * selectable background holds a title and an info row with subtitle and detail texts. That row is
 * horizontal in landscape and stacked otherwise. Base text sizes depend on the tablet flag and
 * orientation and are multiplied by an optional scale factor. bindParking stores a parking, resets
 * the text colours and hands filling to ParkingViews.updateParkingButton. setText, setTexts and
 * setInfo instead write texts and visibilities directly.
 */
package com.jaldario.taxi.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.data.DetailedParking;
import com.jaldario.taxi.utils.ParkingViews;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;
import util.DimenUtils;

public class ParkingInfoView extends LinearLayout {

    /**
     * Created in the constructor and written by every text setter below.
     */
    private TextView titleView, subtitleView, detailView;
    private LinearLayout container;
    /**
     * When null, font sizes are used as given.
     */
    private Float scaleFactor;
    private DetailedParking parking;
    private boolean hideCarCount;

    public ParkingInfoView(Context context) {
        // Chains to the full constructor with no parking and no scale factor.
        this(context, null);
    }

    public ParkingInfoView(Context context, @Nullable Float scaleFactor) {
        // The parking passed on is null, and bindParking still runs with it at the end of
        // construction.
        this(context, null, scaleFactor);
    }

    public ParkingInfoView(Context context, DetailedParking p, Float scaleFactor) {
        super(context);
        setOrientation(VERTICAL);
        this.scaleFactor = scaleFactor;

        boolean isTablet = this.getResources().getBoolean(R.bool.tablet);
        boolean isLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        container = new LinearLayout(context);
        container.setOrientation(VERTICAL);
        container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container.setClickable(true);
        // Resolves the theme's selectableItemBackground attribute to a drawable resource, with 0
        // if it is absent. The TypedArray is recycled once read.
        TypedArray styledAttrs = context.obtainStyledAttributes(new int[] { R.attr.selectableItemBackground });
        container.setBackgroundResource(styledAttrs.getResourceId(0, 0));
        styledAttrs.recycle();
        container.setGravity(Gravity.CENTER);
        this.addView(container);

        LinearLayout wrapper = new LinearLayout(context);
        wrapper.setOrientation(VERTICAL);
        wrapper.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        wrapper.setGravity(Gravity.CENTER);
        container.addView(wrapper);

        titleView = new AppCompatTextView(context);
        titleView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", context));
        // Title size in sp: 26 on a tablet in landscape, 28 on a tablet in portrait, 16 on a
        // phone. For example, a phone with a scale factor of 1.5 gets 24.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaleSize(isTablet ? (isLandscape ? 26 : 28) : 16));
        titleView.setTextColor(getResources().getColor(R.color.menu_btn));
        titleView.setGravity(Gravity.CENTER);

        // marginLpl spans the full width with 4dp side margins and is used for the title. marginLp
        // wraps content and is shared by subtitle and detail, with 8dp side margins on tablets and
        // 4dp on phones.
        LayoutParams marginLpl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LayoutParams marginLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        marginLp.setMargins(DimenUtils.dpToPx(isTablet ? 8 : 4), 0, DimenUtils.dpToPx(isTablet ? 8 : 4), 0);
        marginLpl.setMargins(DimenUtils.dpToPx(4), 0, DimenUtils.dpToPx(4), 0);
        titleView.setLayoutParams(marginLpl);
        wrapper.addView(titleView);

        // In landscape the subtitle and detail sit side by side, otherwise stacked
        LinearLayout info = new LinearLayout(context);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            info.setOrientation(LinearLayout.HORIZONTAL);
            // Bottom gravity lines up the smaller subtitle and the larger detail along their lower
            // edge.
            info.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        } else {
            info.setOrientation(LinearLayout.VERTICAL);
            info.setGravity(Gravity.CENTER_HORIZONTAL);
        }

        subtitleView = new AppCompatTextView(context);
        subtitleView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", context));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaleSize(isTablet ? 24 : 14));
        subtitleView.setCompoundDrawablePadding(DimenUtils.dpToPx(2));
        subtitleView.setTextColor(getResources().getColor(R.color.menu_btn));
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setLayoutParams(marginLp);
        info.addView(subtitleView);

        detailView = new AppCompatTextView(context);
        detailView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Bold.ttf", context));
        // Detail is the largest text: 36sp on tablets, 18sp on phones, before scaling.
        detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, scaleSize(isTablet ? 36 : 18));
        detailView.setTextColor(getResources().getColor(R.color.menu_btn));
        detailView.setGravity(Gravity.CENTER);

        int or = this.getResources().getConfiguration().orientation;

        detailView.setLayoutParams(marginLp);
        info.addView(detailView);
        wrapper.addView(info);
        // The hideCarCount field is still false here, because nothing has set it before this first
        // bind.
        bindParking(p, false, hideCarCount);
    }

    /**
     * Multiplies the base sp size by scaleFactor, so 14 with 1.25 gives 17.5. A null factor
     * returns the size unchanged.
     */
    private float scaleSize(int pixels) {
        if (scaleFactor == null) {
            return pixels;
        } else {
            return pixels * scaleFactor;
        }
    }

    /**
     * The title is always shown. A null or empty subtitle or detail is hidden. Compound drawables
     * that setInfo may have added are cleared.
     */
    public void setTexts(String text1, String text2, String text3) {
        titleView.setText(text1);
        subtitleView.setText(text2);
        detailView.setText(text3);
        titleView.setVisibility(VISIBLE);
        subtitleView.setVisibility(TextUtils.isEmpty(text2) ? GONE : VISIBLE);
        detailView.setVisibility(TextUtils.isEmpty(text3) ? GONE : VISIBLE);
        subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        detailView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    public DetailedParking getParking() {
        return parking;
    }

    public TextView getText() {
        return titleView;
    }

    /**
     * Stores the parking and the flag first, then sets all three text colours: light_grey at
     * night, primary by day. That replaces the menu_btn colour set in the constructor.
     */
    public void bindParking(DetailedParking p, boolean skipAnimation, boolean hideCarCount) {
        this.parking = p;
        this.hideCarCount = hideCarCount;

        setTextColor(ContextCompat.getColor(getContext(), AppSettings.isNightMode(getContext()) ? R.color.light_grey : R.color.primary));
        ParkingViews.updateParkingButton(this, p, skipAnimation, hideCarCount);
        invalidate();
    }

    public void setInfo(String text1, String text2, String text3, boolean showRegistered, boolean showPriceTag) {
        titleView.setText(text1);
        subtitleView.setText(text2);
        detailView.setText(text3);
        titleView.setVisibility(VISIBLE);
        subtitleView.setVisibility(TextUtils.isEmpty(text2) ? GONE : VISIBLE);
        // With showPriceTag the detail stays visible even when text3 is empty, so the coin icon
        // still shows.
        detailView.setVisibility(!showPriceTag && TextUtils.isEmpty(text3) ? GONE : VISIBLE);
        boolean isTablet = this.getResources().getBoolean(R.bool.tablet);

        // Both branches clear the subtitle drawables. Only the padding differs: 8dp on tablets
        // when showRegistered is true.
        if (showRegistered) {
            subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            subtitleView.setCompoundDrawablePadding(isTablet ? DimenUtils.dpToPx(8) : 0);
        } else {
            subtitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            subtitleView.setCompoundDrawablePadding(0);
        }

        if (showPriceTag) {
            AppSettings.isNightMode(getContext());
            detailView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_coin, 0);
            // Padding separates the coin from the text, so it drops to 0 when there is no text.
            detailView.setCompoundDrawablePadding(TextUtils.isEmpty(text3) ? 0 : DimenUtils.dpToPx(8));
        } else {
            detailView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            detailView.setCompoundDrawablePadding(0);
        }
    }

    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // The listener goes to the inner container, which fills this view and carries the
        // selectable background. The outer layout itself gets no listener.
        container.setOnClickListener(l);
    }

    /**
     * Single-line mode: shows only the title and hides the other two views.
     */
    public void setText(String text) {
        titleView.setText(text);
        titleView.setVisibility(VISIBLE);
        subtitleView.setVisibility(GONE);
        detailView.setVisibility(GONE);
    }

    /**
     * Applies one colour to all three texts. bindParking calls this on every bind.
     */
    public void setTextColor(int color) {
        titleView.setTextColor(color);
        subtitleView.setTextColor(color);
        detailView.setTextColor(color);
    }
}
