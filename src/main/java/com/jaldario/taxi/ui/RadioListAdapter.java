/*
 * Array adapter that draws each item as a single-choice radio row, using a night or day layout,
 * and shades the background of the selected row. selectedPosition starts at -1 for no selection
 * and is the only source of the checked state; setSelectedPosition stores it and redraws the list.
 * Subclasses supply labels through getItemText, while getView stays final and applies the font and
 * a one-time text scaling to each row view.
 */
package com.jaldario.taxi.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.jaldario.taxi.utils.TextFormatUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

public class RadioListAdapter extends ArrayAdapter<Object> {

    private int selectedPosition = -1;
    private boolean nightMode;
    private Float scaleFactor;

    RadioListAdapter(Context context, Object[] objects, boolean nightMode, Float scaleFactor) {
        super(
                context,
                nightMode ? R.layout.list_item_radiobutton : R.layout.list_item_radiobutton_day,
                R.id.textView,
                objects
        );
        this.nightMode = nightMode;
        this.scaleFactor = scaleFactor;
    }

    private void updateItemBackground(View convertView, CompoundButton buttonView, boolean isChecked) {
        // Checked rows get the grey shade for the current mode, and unchecked rows get the plain
        // background.
        convertView.setBackgroundResource(
                isChecked
                        ? (nightMode ? R.color.grey_adapter_bg : R.color.grey_day)
                        : (nightMode ? R.color.main_background : R.color.white)
        );
    }

    protected String getItemText(final int position) {
        Object item = getItem(position);
        return item != null ? item.toString() : "";
    }

    @NonNull
    @Override
    public final View getView(final int position, View convertView, @NonNull final ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        CompoundButton radioButton = (AppCompatRadioButton) view.findViewById(R.id.radioButton);
        // The listener is attached before setChecked, so a change in check state on this recycled
        // view recolors it; it also replaces any listener left over from the view's previous
        // position.
        radioButton.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked)
                -> updateItemBackground(view, buttonView, isChecked));
        radioButton.setChecked(position == selectedPosition);

        TextView textView = view.findViewById(R.id.textView);
        textView.setText(getItemText(position));

        String fontBook = "fonts/Roboto-Regular.ttf";
        textView.setTypeface(UiUtils.loadTypeface(fontBook, view.getContext()));

        // The tag marks a view that has already been scaled, and recycled views keep it, so
        // scaling is not applied twice; a non-Boolean tag throws a ClassCastException, which is
        // caught, and the view counts as not yet scaled.
        Object tag = textView.getTag();
        boolean isScalingComplete = false;
        if (tag != null) {
            try {
                isScalingComplete = (Boolean)tag;
            } catch(Exception e) {
                // do nothing, flag remains false
            }
        }

        if (!isScalingComplete) {
            TextFormatUtils.scaleTextView(textView, scaleFactor);
            textView.setTag(Boolean.TRUE);
        }

        return view;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Any int is stored; -1 or an out-of-range value leaves every row unchecked.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
