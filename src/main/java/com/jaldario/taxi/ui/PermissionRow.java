/*
 * Compound view that shows a permission's title, description and on/off status inside this
 * FrameLayout, inflated from a layout. Each constructor reads XML attributes first and then
 * inflates, so the setters can push those values into the child views. The setters keep each field
 * and its view in step and can update the row later.
 */
package com.jaldario.taxi.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.taptaxi.terminal.R;

public class PermissionRow extends FrameLayout{
    private CharSequence title = "", description = "";
    private TextView titleView, descriptionView, statusView;
    private boolean status;

    public PermissionRow(@NonNull Context context) {
        super(context);
        readAttributes(null);
        initViews();
    }

    public PermissionRow(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
    }

    public PermissionRow(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews();
    }

    /**
     * Attributes are read by index into R.styleable.PermissionRow: 0 is status, 2 is title and 1
     * is description. getText returns null for an absent attribute. Any exception leaves the
     * remaining fields at their defaults, and recycle still runs.
     */
    private void readAttributes(@Nullable AttributeSet attrs){
        if (attrs != null){
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.PermissionRow, 0, 0);
            try {
                status = ta.getBoolean(0, false);
                title = ta.getText(2);
                description = ta.getText(1);
            }catch (Exception ignored){}finally {
                ta.recycle();
            }
        }
    }

    /**
     * Must follow readAttributes; the setters dereference the child views, so calling them before
     * inflation throws NullPointerException.
     */
    private void initViews(){
        inflate(getContext(), R.layout.permission_row, this);
        titleView = findViewById(R.id.title);
        descriptionView = findViewById(R.id.desc);
        statusView = findViewById(R.id.status);
        setTitle(title);
        setDescription(description);
        setStatus(status);
    }

    public void setDescription(CharSequence description){
        this.description = description;
        this.descriptionView.setText(description);
    }

    /**
     * Text and colour change together: accent for on, reg_del_img for off.
     */
    public void setStatus(boolean status){
        this.status = status;
        this.statusView.setText(status ? R.string.permission_dialog_status_on : R.string.permission_dialog_status_off);
        this.statusView.setTextColor(ContextCompat.getColor(getContext(), status ? R.color.accent : R.color.reg_del_img));
    }

    public void setTitle(CharSequence title){
        this.title = title;
        this.titleView.setText(title);
    }
}
