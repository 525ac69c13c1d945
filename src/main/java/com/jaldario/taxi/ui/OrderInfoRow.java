/*
 * Builds a vertical row widget for order details: up to two optional point rows, each with a
 * divider strip, above a main row that holds a hint label and a data text, followed by a
 * full-width divider line. Construction first reads styled attributes into the color and hint
 * fields, then builds every child view from those fields, so the constructors must keep that
 * order. Callers fill the row through the setData methods; the CharSequence ones reset or keep the
 * price strike state and then delegate to bindData for the text, point-row visibility and compound
 * icon. For a positive price, a pre-draw listener on the data text waits for the text layout and
 * then places a crossed-out line over the text after the price digits. The color setters and
 * setAware restyle the existing children afterwards.
 */
package com.jaldario.taxi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.utils.TextFormatUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import timber.log.Timber;
import util.DimenUtils;

import java.util.Locale;

/**
 * The class itself is the OnPreDrawListener, so this same instance is added to and removed from
 * the data text's ViewTreeObserver; no separate listener object exists.
 */
public class OrderInfoRow extends LinearLayout implements ViewTreeObserver.OnPreDrawListener {
    public static final int fastIcon = R.drawable.ic_fast;
    public static final int middleIcon = R.drawable.ic_middle;
    public static final int slowIcon = R.drawable.ic_slow;
    /**
     * Main value text in the hint row; its text, colors, compound drawables and Layout all feed
     * the strike-through placement.
     */
    private TextView dataText;
    /**
     * The color fields hold 0 until set, and applyDefaultColors treats 0 as unset, so on that
     * fallback path a fully transparent color of 0 is replaced by the default.
     */
    @ColorInt
    private int dataColor;
    @ColorInt
    private int bgColor;
    @ColorInt
    private int dividerColor;
    private View dividerLine;
    /**
     * Starts empty but becomes null when attribute index 4 is not set, because TypedArray.getText
     * returns null then; each reader checks it with TextUtils.isEmpty, which counts null as empty.
     */
    private CharSequence hint = "";
    private TextView hintView;
    @ColorInt
    private int hintColor;
    private LinearLayout hintRow;
    private View strikeLine;
    /**
     * Price the current strike-through belongs to; 0 means no strike. Every CharSequence setter
     * except setDataWithPrice resets it to 0.
     */
    private int price;
    /**
     * True once onPreDraw has given strikeLine its drawable and position; setDataWithPrice uses it
     * to choose between registering the listener and re-placing the line at once.
     */
    private boolean strikeDrawn;
    /**
     * Read only from attribute index 2 and never changed afterwards; it picks the alternate member
     * of each color pair in the defaults and in applyThemeBackgrounds.
     */
    private boolean inverted;
    private LinearLayout point1Row;
    private LinearLayout point2Row;
    private TextView point1Label;
    private TextView point2Label;
    private TextView point1Value;
    private TextView point2Value;
    /**
     * The divider strips are LinearLayouts rather than plain views so that a spacer painted in the
     * row background can cover their start, and the visible line then begins under the value
     * column.
     */
    private LinearLayout point1Divider;
    private LinearLayout point2Divider;
    private View point1Spacer;
    private View point2Spacer;

    public OrderInfoRow(Context context) {
        super(context);
        // readAttributes must run before buildViews, because buildViews copies the color fields
        // and hint into the children at creation time; in the other order the children would be
        // painted with 0 colors.
        readAttributes(null);
        buildViews();
    }

    public OrderInfoRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        buildViews();
    }

    public OrderInfoRow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        buildViews();
    }

    /**
     * Fills inverted, the four color fields and hint. With attrs, each color falls back to a
     * default chosen by inverted, and the TypedArray is recycled whether or not reading fails.
     * Without attrs, inverted stays false and applyDefaultColors supplies every color.
     */
    private void readAttributes(@Nullable AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.OrderInfoRow, 0, 0);
            try {
                // inverted must be read first because every default color below depends on it. The
                // indexes 0 to 5 refer to entries of R.styleable.OrderInfoRow.
                inverted = a.getBoolean(2, false);
                hintColor = a.getColor(5, ContextCompat.getColor(getContext(), inverted ? R.color.inactive_btn_text : R.color.light_grey));
                dataColor = a.getColor(1, ContextCompat.getColor(getContext(), !inverted ? R.color.white : R.color.inactive_btn_text));
                bgColor = a.getColor(0, ContextCompat.getColor(getContext(), inverted ? R.color.white : R.color.main_background));
                dividerColor = a.getColor(3, ContextCompat.getColor(getContext(), inverted ? R.color.divider_day : R.color.inactive_btn));
                // When index 4 is absent this stores null, and buildViews then hides the hint
                // view.
                hint = a.getText(4);
            } catch (Exception e) {
                // A failure part-way keeps the colors already read and fills only those still at
                // 0; inverted keeps whatever value was read before the failure.
                applyDefaultColors();
            } finally {
                a.recycle();
            }
        } else {
            applyDefaultColors();
        }
    }

    /**
     * Each field is set only while it is still 0, so colors read before a failure survive.
     * Example: if reading failed after hintColor and dataColor were set, only bgColor and
     * dividerColor get defaults here. A null hint becomes empty.
     */
    private void applyDefaultColors() {
        if (hintColor == 0) hintColor = ContextCompat.getColor(getContext(), inverted ? R.color.inactive_btn_text : R.color.light_grey);
        if (dataColor == 0) dataColor = ContextCompat.getColor(getContext(), !inverted ? R.color.white : R.color.inactive_btn_text);
        if (bgColor == 0) bgColor = ContextCompat.getColor(getContext(), inverted ? R.color.white : R.color.main_background);
        if (dividerColor == 0) dividerColor = ContextCompat.getColor(getContext(), inverted ? R.color.divider_day : R.color.inactive_btn);
        if (TextUtils.isEmpty(hint)) hint = "";
    }

    private void buildViews() {
        // This flag selects every size below: label columns of 164dp instead of 124dp, label text
        // 18 instead of 14, value text 24 instead of 18, and a strike height of 30dp instead of
        // 24dp.
        boolean isTablet = getResources().getBoolean(R.bool.tablet);
        setOrientation(VERTICAL);

        // Children of this vertical layout are added in the order point1Row, point1Divider,
        // point2Row, point2Divider, hintRow, dividerLine; the point rows and their dividers start
        // GONE until bindData shows them.
        point1Row = new LinearLayout(getContext());
        point1Row.setOrientation(HORIZONTAL);
        LayoutParams point1Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        point1Row.setLayoutParams(point1Params);
        point1Row.setBackgroundColor(bgColor);
        // 16dp start padding and 10dp top and bottom, with no end padding; the value views add
        // their own 16dp end padding.
        point1Row.setPadding(DimenUtils.dpToPx(16), DimenUtils.dpToPx(10), 0, DimenUtils.dpToPx(10));
        point1Row.setVisibility(GONE);
        addView(point1Row);

        point1Divider = new LinearLayout(getContext());
        point1Row.setOrientation(HORIZONTAL);
        LayoutParams point1DividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(2));
        point1Divider.setLayoutParams(point1DividerParams);
        point1Divider.setBackgroundColor(dividerColor);
        point1Divider.setVisibility(GONE);
        addView(point1Divider);

        point1Spacer = new View(getContext());
        // The spacer is as wide as the label column and painted in the row background, so the 2dp
        // divider appears to begin under the value column.
        LayoutParams viewParams = new LayoutParams(DimenUtils.dpToPx(isTablet ? 164 : 124), DimenUtils.dpToPx(2));
        point1Spacer.setLayoutParams(viewParams);
        point1Spacer.setBackgroundColor(bgColor);
        point1Divider.addView(point1Spacer);

        point1Label = new TextView(getContext());
        LayoutParams hintViewParams1 = new LayoutParams(DimenUtils.dpToPx(isTablet ? 164 : 124), LayoutParams.MATCH_PARENT);
        point1Label.setLayoutParams(hintViewParams1);
        point1Label.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getContext()));
        point1Label.setTextSize(isTablet ? 18 : 14);
        point1Label.setTextColor(hintColor);
        point1Label.setGravity(Gravity.TOP);
        point1Label.setPadding(0, DimenUtils.dpToPx(2), DimenUtils.dpToPx(10), 0);
        point1Label.setText(R.string.point1_hint);
        point1Row.addView(point1Label);

        point1Value = new TextView(getContext());
        // Width 0 with weight 1 lets the value take whatever width remains after the fixed label
        // column.
        LayoutParams dataViewParams1 = new LayoutParams(DimenUtils.dpToPx(0), LayoutParams.MATCH_PARENT, 1);
        point1Value.setLayoutParams(dataViewParams1);
        point1Value.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getContext()));
        point1Value.setTextSize(isTablet ? 24 : 18);
        point1Value.setTextColor(dataColor);
        point1Value.setPadding(0, 0, DimenUtils.dpToPx(16), 0);
        point1Row.addView(point1Value);

        point1Label.setVisibility(VISIBLE);

        point2Row = new LinearLayout(getContext());
        point2Row.setOrientation(HORIZONTAL);
        LayoutParams point2Params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        point2Row.setLayoutParams(point2Params);
        point2Row.setBackgroundColor(bgColor);
        point2Row.setPadding(DimenUtils.dpToPx(16), DimenUtils.dpToPx(10), 0, DimenUtils.dpToPx(10));
        point2Row.setVisibility(GONE);
        addView(point2Row);

        point2Divider = new LinearLayout(getContext());
        LayoutParams point2DividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(2));
        point2Divider.setLayoutParams(point2DividerParams);
        point2Divider.setBackgroundColor(dividerColor);
        point2Divider.setVisibility(GONE);
        addView(point2Divider);

        point2Spacer = new View(getContext());
        LayoutParams viewParams2 = new LayoutParams(DimenUtils.dpToPx(isTablet ? 164 : 124), DimenUtils.dpToPx(2));
        point2Spacer.setLayoutParams(viewParams2);
        point2Spacer.setBackgroundColor(bgColor);
        point2Divider.addView(point2Spacer);

        point2Label = new TextView(getContext());
        LayoutParams hintViewParams2 = new LayoutParams(DimenUtils.dpToPx(isTablet ? 164 : 124), LayoutParams.MATCH_PARENT);
        point2Label.setLayoutParams(hintViewParams2);
        point2Label.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getContext()));
        point2Label.setTextSize(isTablet ? 18 : 14);
        point2Label.setTextColor(hintColor);
        point2Label.setGravity(Gravity.TOP);
        point2Label.setPadding(0, DimenUtils.dpToPx(2), DimenUtils.dpToPx(10), 0);
        point2Label.setText(R.string.point2_hint);
        point2Row.addView(point2Label);

        point2Value = new TextView(getContext());
        LayoutParams dataViewParams2 = new LayoutParams(DimenUtils.dpToPx(0), LayoutParams.MATCH_PARENT, 1);
        point2Value.setLayoutParams(dataViewParams2);
        point2Value.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getContext()));
        point2Value.setTextSize(isTablet ? 24 : 18);
        point2Value.setTextColor(dataColor);
        point2Value.setPadding(0, 0, DimenUtils.dpToPx(16), 0);
        point2Row.addView(point2Value);

        point2Label.setVisibility(VISIBLE);

        // The main row is always visible and holds the hint label column and the price holder with
        // the data text.
        hintRow = new LinearLayout(getContext());
        hintRow.setOrientation(HORIZONTAL);
        hintRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hintRow.setBackgroundColor(bgColor);
        hintRow.setPadding(DimenUtils.dpToPx(16), DimenUtils.dpToPx(10), 0, DimenUtils.dpToPx(10));
        addView(hintRow);

        dividerLine = new View(getContext());
        LayoutParams viewParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, DimenUtils.dpToPx(2));
        dividerLine.setLayoutParams(viewParams1);
        dividerLine.setBackgroundColor(dividerColor);
        addView(dividerLine);

        hintView = new TextView(getContext());
        LayoutParams hintViewParams = new LayoutParams(DimenUtils.dpToPx(isTablet ? 164 : 124), LayoutParams.MATCH_PARENT);
        hintView.setLayoutParams(hintViewParams);
        hintView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getContext()));
        hintView.setTextSize(isTablet ? 18 : 14);
        hintView.setTextColor(hintColor);
        hintView.setGravity(Gravity.TOP);
        hintView.setPadding(0, DimenUtils.dpToPx(2), DimenUtils.dpToPx(10), 0);
        hintView.setText(hint);
        hintRow.addView(hintView);

        dataText = new TextView(getContext());
        strikeLine = new View(getContext());

        // The strike-through line sits on top of the data text inside this holder
        RelativeLayout priceHolder = new RelativeLayout(getContext());
        // Weight 1 makes the holder fill the row after the hint column, or the whole row when the
        // hint is GONE.
        LayoutParams priceHolderParams = new LayoutParams(DimenUtils.dpToPx(0), LayoutParams.MATCH_PARENT, 1);
        priceHolder.setLayoutParams(priceHolderParams);

        int strikeHeight = DimenUtils.dpToPx(isTablet ? 30 : 24);
        RelativeLayout.LayoutParams dataTextLP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The strike line starts with wrap-content width and a left margin of 0; setDataWithPrice
        // and onPreDraw later overwrite both through this same LayoutParams object, which they
        // cast to MarginLayoutParams.
        RelativeLayout.LayoutParams strikeLP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, strikeHeight);
        strikeLP.addRule(RelativeLayout.CENTER_VERTICAL);

        dataText.setLayoutParams(dataTextLP);
        strikeLine.setLayoutParams(strikeLP);

        dataText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getContext()));
        dataText.setTextSize(isTablet ? 24 : 18);
        dataText.setTextColor(dataColor);
        dataText.setPadding(0, 0, DimenUtils.dpToPx(16), 0);
        // 12dp separates the text from the start or end icon that bindData sets.
        dataText.setCompoundDrawablePadding(DimenUtils.dpToPx(12));
        dataText.setGravity(Gravity.CENTER_VERTICAL);
        priceHolder.addView(dataText);
        // Added after dataText, so the RelativeLayout draws it above the text.
        priceHolder.addView(strikeLine);

        hintRow.addView(priceHolder);
        // A null or empty hint hides the label, and the weighted price holder then spans the full
        // row.
        hintView.setVisibility(TextUtils.isEmpty(hint) ? GONE : VISIBLE);

        TextFormatUtils.scaleTextView(hintView, null);
        TextFormatUtils.scaleTextView(point1Label, null);
        TextFormatUtils.scaleTextView(point2Label, null);
        TextFormatUtils.scaleTextView(dataText, null);
        TextFormatUtils.scaleTextView(point1Value, null);
        TextFormatUtils.scaleTextView(point2Value, null);
    }

    /**
     * Overrides the construction colors with a fixed palette chosen only by inverted. Rows and
     * spacers share one color, so the spacers stay invisible against the rows; dividerLine takes
     * the former background color, and the point dividers get their own. The color fields are not
     * updated, so a later setBgColor or setDividerColor replaces these.
     */
    public void applyThemeBackgrounds() {
        hintRow.setBackgroundColor(ContextCompat.getColor(getContext(), inverted ? R.color.divider_day : R.color.inactive_btn));
        point1Row.setBackgroundColor(ContextCompat.getColor(getContext(), inverted ? R.color.divider_day : R.color.inactive_btn));
        point2Row.setBackgroundColor(ContextCompat.getColor(getContext(), inverted ? R.color.divider_day : R.color.inactive_btn));
        point1Spacer.setBackgroundColor(ContextCompat.getColor(getContext(), inverted ? R.color.divider_day : R.color.inactive_btn));
        point2Spacer.setBackgroundColor(ContextCompat.getColor(getContext(), inverted ? R.color.divider_day : R.color.inactive_btn));
        dividerLine.setBackgroundColor(ContextCompat.getColor(getContext(), inverted ? R.color.white : R.color.main_background));
        point1Divider.setBackgroundColor(ContextCompat.getColor(getContext(), inverted ? R.color.white : R.color.divider_points_dark));
        point2Divider.setBackgroundColor(ContextCompat.getColor(getContext(), inverted ? R.color.white : R.color.divider_points_dark));
    }

    /**
     * Returns whatever the data view currently shows, including text set through the resource-id
     * overload.
     */
    public CharSequence getText() {
        return dataText.getText();
    }

    /**
     * Only replaces the text: the price, strike state, icons and point rows keep their previous
     * state, unlike the CharSequence overload.
     */
    public void setData(@StringRes int data) {
        dataText.setText(data);
    }

    /**
     * Clears the strike, then binds with no points, an icon id of 0 and no rating, so bindData
     * also removes every compound drawable and hides all point rows.
     */
    public void setData(CharSequence data) {
        price = 0;
        strikeDrawn = false;
        strikeLine.setBackground(null);
        bindData(data, null, null, 0, false, 0);
    }

    /**
     * The cases follow strikeDrawn and the previous price. A price of 0 or less clears the line
     * and registers nothing. A positive price with no placed line registers the pre-draw listener.
     * A positive price that differs from an already drawn one re-places the line immediately. The
     * same positive price after drawing leaves the line untouched.
     */
    public void setDataWithPrice(CharSequence data, @DrawableRes int iconRes, boolean isPin, int price) {
        // Evaluated before this.price is overwritten, because it compares against the old price.
        // Example: drawn for 250, a new price of 300 gives true, while 250 or 0 gives false.
        boolean needReDraw = strikeDrawn && this.price != price && price > 0;
        if (price <= 0) {
            strikeDrawn = false;
            strikeLine.setBackground(null);
        }
        this.price = price;
        // With isPin true the icon goes at the start; otherwise it goes at the end, because the
        // rating passed is 0.
        bindData(data, null, null, iconRes, isPin, 0);
        if (price > 0 && !strikeDrawn) {
            dataText.getViewTreeObserver().addOnPreDrawListener(this);
        } else if (needReDraw) {
            // Same geometry as onPreDraw, but measured against the layout dataText has right now,
            // and the drawable from the earlier draw is kept. Any exception, such as a null
            // layout, is caught and printed, and the line stays where it was.
            try {
                Layout layout = dataText.getLayout();
                // The line starts after the price digits plus 4 characters, capped at the text
                // length. Example: price 250 gives 3 + 4 = 7, so on a 12-character text the line
                // spans offsets 7 to 12; on a 5-character text posStart is 5 and the width comes
                // out 0.
                int posStart = Math.min(String.valueOf(price).length() + 4, data.length());
                int posXStart = (int) layout.getPrimaryHorizontal(posStart);
                int posXEnd = (int) layout.getPrimaryHorizontal(data.length());
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) strikeLine.getLayoutParams();
                // The left margin is the x position inside the text layout plus a fixed 36dp.
                lp.setMargins(DimenUtils.dpToPx(36) + posXStart, 0, 0, 0);
                strikeLine.getLayoutParams().width = posXEnd - posXStart;
                strikeLine.requestLayout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the strike, then lets bindData render the rating beside iconRes; with isPin true the
     * icon is placed at the start and the rating is not shown.
     */
    public void setDataWithRating(CharSequence data, @DrawableRes int iconRes, boolean isPin, double rating) {
        price = 0;
        strikeDrawn = false;
        strikeLine.setBackground(null);
        bindData(data, null, null, iconRes, isPin, rating);
    }

    /**
     * Point rows follow one rule. When both points are non-empty, both rows and both dividers
     * show; when only point1 is non-empty, only the first pair shows. Every other case hides all
     * four, including point2 without point1. An icon id of 0 in either plain icon branch clears
     * all compound drawables.
     */
    public void bindData(CharSequence data, @Nullable CharSequence point1, @Nullable CharSequence point2, @DrawableRes int startIcon, boolean isDrawableStart, double rating) {
        dataText.setText(data);
        if (!TextUtils.isEmpty(point1) && !TextUtils.isEmpty(point2)) {
            point1Value.setText(point1);
            point2Value.setText(point2);
            point1Row.setVisibility(VISIBLE);
            point2Row.setVisibility(VISIBLE);
            point1Divider.setVisibility(VISIBLE);
            point2Divider.setVisibility(VISIBLE);
        } else if (!TextUtils.isEmpty(point1)) {
            point1Value.setText(point1);
            point1Row.setVisibility(VISIBLE);
            point2Row.setVisibility(GONE);
            point1Divider.setVisibility(VISIBLE);
            point2Divider.setVisibility(GONE);
        } else {
            point1Row.setVisibility(GONE);
            point2Row.setVisibility(GONE);
            point1Divider.setVisibility(GONE);
            point2Divider.setVisibility(GONE);
        }

        if (isDrawableStart) {
            dataText.setCompoundDrawablesWithIntrinsicBounds(startIcon, 0, 0, 0);
        } else {
            if (rating > 0) {
                try {
                    // Render the icon with the rating text into a bitmap used as the end drawable
                    View ratingIcon = LayoutInflater.from(getContext()).inflate(AppSettings.isNightMode(getContext()) ? R.layout.rating_icon_night : R.layout.rating_icon, this, false);
                    ImageView imageView = ratingIcon.findViewById(R.id.ivIcon);
                    TextView textView = ratingIcon.findViewById(R.id.tvRating);

                    imageView.setImageResource(startIcon);
                    // Two decimals in the default locale: 4.5 becomes 4.50, or 4,50 in a locale
                    // that uses a decimal comma.
                    textView.setText(String.format(Locale.getDefault(), "%.2f", rating));

                    // A MeasureSpec of 0 means UNSPECIFIED on both axes, so the inflated view
                    // takes its natural size; layout then gives it the bounds that draw needs
                    // before rendering.
                    ratingIcon.measure(0, 0);
                    ratingIcon.layout(0, 0, ratingIcon.getMeasuredWidth(), ratingIcon.getMeasuredHeight());

                    // A measured size of 0 makes createBitmap throw, which the catch below turns
                    // into the plain icon.
                    Bitmap bitmap = Bitmap.createBitmap(ratingIcon.getMeasuredWidth(), ratingIcon.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    Drawable bkg = ratingIcon.getBackground();
                    // The background is painted onto the canvas first and the view is drawn over
                    // it.
                    if (bkg != null) bkg.draw(canvas);
                    ratingIcon.draw(canvas);

                    dataText.setCompoundDrawablesWithIntrinsicBounds(null, null, new BitmapDrawable(getResources(), bitmap), null);
                } catch (Exception e) {
                    // The fallback puts the plain icon at the end, so the row still shows the icon
                    // without the rating, and the error is logged through Timber.
                    dataText.setCompoundDrawablesWithIntrinsicBounds(0, 0, startIcon, 0);
                    Timber.tag("RnD-4380").e("Error: %s", e.toString());
                }
            } else {
                dataText.setCompoundDrawablesWithIntrinsicBounds(0, 0, startIcon, 0);
            }
        }
    }

    // Once the text is laid out, stretch the strike-through line over the text after the price digits
    @Override
    public boolean onPreDraw() {
        // The draw pass is never cancelled. The listener stays registered until the text has a
        // layout, or until the price is no longer positive. Once the line is placed, the listener
        // is removed and strikeDrawn is set,
        // so setDataWithPrice will not register it again for the same price.
        if (dataText.getLayout() != null && price > 0) {
            // The drawable is attached only here, so the line stays invisible until its position
            // is known.
            strikeLine.setBackgroundResource(R.drawable.ic_crossed_out);
            Layout layout = dataText.getLayout();
            // This measures dataText.length(), the text shown now, not the data passed earlier, so
            // text changed between registration and this pass is what gets struck.
            int posStart = Math.min(String.valueOf(price).length() + 4, dataText.length());
            int posXStart = (int) layout.getPrimaryHorizontal(posStart);
            int posXEnd = (int) layout.getPrimaryHorizontal(dataText.length());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) strikeLine.getLayoutParams();
            lp.setMargins(DimenUtils.dpToPx(36) + posXStart, 0, 0, 0);
            strikeLine.getLayoutParams().width = posXEnd - posXStart;
            // Removed before requestLayout so that the pre-draw pass after the relayout does not
            // place the line again.
            dataText.getViewTreeObserver().removeOnPreDrawListener(this);
            strikeLine.requestLayout();
            strikeDrawn = true;
            return true;
        }
        if (price <= 0) dataText.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

    /**
     * Clears the strike and any icon; the first point row appears only when point1 is non-empty.
     */
    public void setDataWithPoint1(CharSequence data, @Nullable CharSequence point1) {
        price = 0;
        strikeDrawn = false;
        strikeLine.setBackground(null);
        bindData(data, point1, null, 0, false, 0);
    }

    /**
     * Clears the strike and any icon before binding; the second row can only appear together with
     * the first.
     */
    public void setDataWithPoints(CharSequence data, @Nullable CharSequence point1, @Nullable CharSequence point2) {
        price = 0;
        strikeDrawn = false;
        strikeLine.setBackground(null);
        bindData(data, point1, point2, 0, false, 0);
    }

    /**
     * Returns the stored field, which applyThemeBackgrounds and setAware leave unchanged, so it
     * can differ from what the rows show.
     */
    @ColorInt
    public int getBgColor() {
        return bgColor;
    }

    /**
     * Paints the rows and spacers but not the divider strips, so the spacers keep matching the
     * rows and the point dividers still appear to start at the value column.
     */
    public void setBgColor(@ColorInt int bgColor) {
        this.bgColor = bgColor;
        hintRow.setBackgroundColor(bgColor);
        point1Row.setBackgroundColor(this.bgColor);
        point2Row.setBackgroundColor(this.bgColor);
        point1Spacer.setBackgroundColor(this.bgColor);
        point2Spacer.setBackgroundColor(this.bgColor);
    }

    /**
     * Changes the data and point value texts only; the hint and point labels keep hintColor.
     */
    public void setDataColor(@ColorInt int dataColor) {
        this.dataColor = dataColor;
        dataText.setTextColor(this.dataColor);
        point1Value.setTextColor(this.dataColor);
        point2Value.setTextColor(this.dataColor);
    }

    /**
     * Updates the full-width line and both point strips, while the spacers inside the strips keep
     * the row background.
     */
    public void setDividerColor(@ColorInt int dividerColor) {
        this.dividerColor = dividerColor;
        dividerLine.setBackgroundColor(this.dividerColor);
        point1Divider.setBackgroundColor(this.dividerColor);
        point2Divider.setBackgroundColor(this.dividerColor);
    }

    /**
     * Null or empty hides the label, and the weighted price holder then takes the whole row width.
     */
    public void setHint(CharSequence hint) {
        this.hint = hint;
        this.hintView.setText(this.hint);
        hintView.setVisibility(TextUtils.isEmpty(this.hint) ? GONE : VISIBLE);
    }

    /**
     * Applies one color to the hint label and both point labels.
     */
    public void setHintColor(@ColorInt int hintColor) {
        this.hintColor = hintColor;
        hintView.setTextColor(hintColor);
        point1Label.setTextColor(this.hintColor);
        point2Label.setTextColor(this.hintColor);
    }

    /**
     * Sets only the text: the hint field and the label's visibility stay as they were, so a label
     * hidden for an empty hint remains hidden.
     */
    public void setHintText(@StringRes int hint) {
        hintView.setText(hint);
    }

    /**
     * Applies one of four fixed palettes directly to the rows, spacers and texts without touching
     * the color fields; the dividers keep their colors. RED reads night mode at call time for its
     * text colors. A null type throws NullPointerException at the switch.
     */
    public void setAware(Aware type) {
        switch (type) {
            case BROWN:
                hintRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gold_btn));
                point1Row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gold_btn));
                point2Row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gold_btn));
                point1Spacer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gold_btn));
                point2Spacer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.gold_btn));
                hintView.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                point1Label.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                point2Label.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                dataText.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                point1Value.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                point2Value.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                break;
            case YELLOW:
                hintRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow_btn));
                point1Row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow_btn));
                point2Row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow_btn));
                point1Spacer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow_btn));
                point2Spacer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.yellow_btn));
                hintView.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                point1Label.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                point2Label.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                dataText.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                point1Value.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                point2Value.setTextColor(ContextCompat.getColor(getContext(), R.color.inactive_btn_text));
                break;
            case RED:
                hintRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bonus_btn));
                point1Row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bonus_btn));
                point2Row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bonus_btn));
                point1Spacer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bonus_btn));
                point2Spacer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bonus_btn));
                hintView.setTextColor(ContextCompat.getColor(getContext(), AppSettings.isNightMode(getContext()) ? R.color.light_grey : R.color.inactive_btn_text));
                point1Label.setTextColor(ContextCompat.getColor(getContext(), AppSettings.isNightMode(getContext()) ? R.color.light_grey : R.color.inactive_btn_text));
                point2Label.setTextColor(ContextCompat.getColor(getContext(), !AppSettings.isNightMode(getContext()) ? R.color.inactive_btn_text : R.color.light_grey));
                dataText.setTextColor(ContextCompat.getColor(getContext(), AppSettings.isNightMode(getContext()) ? R.color.white : R.color.inactive_btn_text));
                point1Value.setTextColor(ContextCompat.getColor(getContext(), AppSettings.isNightMode(getContext()) ? R.color.white : R.color.inactive_btn_text));
                point2Value.setTextColor(ContextCompat.getColor(getContext(), AppSettings.isNightMode(getContext()) ? R.color.white : R.color.inactive_btn_text));
                break;
            case CHERRY:
                hintRow.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.charge_fee_btn));
                point1Row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.charge_fee_btn));
                point2Row.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.charge_fee_btn));
                point1Spacer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.charge_fee_btn));
                point2Spacer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.charge_fee_btn));
                hintView.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                point1Label.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                point2Label.setTextColor(ContextCompat.getColor(getContext(), R.color.light_grey));
                dataText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                point1Value.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                point2Value.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
        }
    }

    /**
     * Palette choices for setAware, whose switch has a case for each of the four constants.
     */
    public enum Aware {
        BROWN, YELLOW, RED, CHERRY
    }
}
