/*
 * Draws a circular progress ring, made of a full background circle and an arc that starts at the
 * top and sweeps clockwise in proportion to progress over max. onMeasure makes the view square and
 * fills the bounds rectangle that onDraw uses, so drawing depends on measure having run first.
 */
package com.jaldario.taxi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.taptaxi.terminal.R;

public class RoundProgressBar extends View {
    private float strokeWidth = 4, progress = 0;
    private RectF bounds;
    private Paint backgroundPaint, progressPaint;
    private int min = 0, max = 100, startAngle = -90, progressColor = Color.DKGRAY, backgroundColor = Color.GRAY;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFromAttributes(context, attrs);
    }

    /**
     * Styled attributes are read by index, and each one falls back to its field initializer when
     * absent.
     */
    private void initFromAttributes(Context context, AttributeSet attrs) {
        bounds = new RectF();
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RoundProgressBar, 0, 0);

        try {
            strokeWidth = a.getDimension(3, strokeWidth);
            progress = a.getFloat(2, progress);
            progressColor = a.getInt(5, progressColor);
            backgroundColor = a.getInt(4, backgroundColor);
            min = a.getInt(1, min);
            max = a.getInt(0, max);
        } finally {
            a.recycle();
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Progress is in the same units as max and is not clamped; invalidate schedules a redraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(bounds, backgroundPaint);
        // For example, progress 25 with max 100 gives 90 degrees, a quarter ring; a sweep of 360
        // or more draws the whole circle.
        float angle = 360 * progress / max;
        canvas.drawArc(bounds, startAngle, angle, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = getSuggestedMinimumWidth();
        int desiredHeight = getSuggestedMinimumHeight();

        // getDefaultSize returns the spec size for EXACTLY and AT_MOST and the suggested minimum
        // for UNSPECIFIED.
        int width = getDefaultSize(desiredWidth, widthMeasureSpec);
        int height = getDefaultSize(desiredHeight, heightMeasureSpec);
        int finalValue = Math.min(width, height);
        setMeasuredDimension(finalValue, finalValue);

        // Insets by half the stroke so the stroke stays inside the view: a 150 px square with
        // stroke 4 gives bounds (2, 2, 148, 148).
        bounds.set(0 + strokeWidth / 2, 0 + strokeWidth / 2, finalValue - strokeWidth / 2,
                finalValue - strokeWidth / 2);
    }
}
