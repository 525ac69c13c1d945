/*
 * Shows an array of arbitrary objects as checkbox rows and keeps each row's checked state in a
 * boolean array that runs parallel to the data. getView lets ArrayAdapter inflate or reuse the
 * row. It then sets the checkbox from that array, colours the text for night or day, and scales
 * the text size once per view instance. setChecked changes one state and refreshes the list, while
 * setCheckedStates replaces every state without a refresh.
 */
package com.jaldario.taxi.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.jaldario.taxi.utils.TextFormatUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.Arrays;

public class CheckableArrayAdapter extends ArrayAdapter<Object> {
    /**
     * Indexed by row position. Its length is fixed from the constructor's data, so any position at
     * or past that length throws.
     */
    private boolean[] checked;
    private boolean nightMode;
    private Float scaleFactor;

    CheckableArrayAdapter(Context context, Object[] data, boolean nightMode, Float scaleFactor) {
        super(context, R.layout.list_item_checkbox, R.id.textView, data);
        checked = new boolean[data.length];
        this.nightMode = nightMode;
        this.scaleFactor = scaleFactor;
    }

    protected String getItemText(int position) {
        Object it = getItem(position);
        return it != null ? it.toString() : "";
    }

    @Override
    public final @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View v = super.getView(position, convertView, parent);

        AppCompatCheckBox chk = (AppCompatCheckBox) v.findViewById(R.id.checkBox);
        // Set on every bind, because a recycled view still shows the check of the row it last
        // displayed.
        chk.setChecked(checked[position]);

        TextView txt = (TextView) v.findViewById(R.id.textView);
        txt.setTextColor(getContext().getResources().getColor(nightMode ? R.color.white : R.color.inactive_btn_text));
        txt.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", v.getContext()));
        txt.setText(getItemText(position));

        // The tag marks a recycled view whose text size was already scaled
        boolean scaled = false;

        Object t = txt.getTag();
        if(t!=null){
            try {
                // A tag that is not a Boolean makes this cast throw, and the view is then treated
                // as unscaled.
                scaled = (boolean) t;
            }catch (Exception e) {
                scaled = false;
            }
        }
        if (!scaled) {
            TextFormatUtils.scaleTextView(txt, scaleFactor);
            txt.setTag(true);
        }
        return v;
    }

    public void setChecked(int position, boolean val){
        checked[position] = val;
        notifyDataSetChanged();
    }

    public boolean isChecked(int position){
        return checked[position];
    }

    public boolean[] getCheckedStates(){
        // Returns the adapter's own array, so changes made by the caller alter the checked states
        // directly.
        return checked;
    }

    public void setCheckedStates(boolean[] states){
        // Clearing first leaves every position not covered by states unchecked. For example, four
        // items with a two-entry states array end with items 2 and 3 false. A null array clears
        // them all, and extra entries are ignored. Unlike setChecked, this does not notify the
        // list.
        Arrays.fill(checked, false);
        if(states!=null){
            for(int i=0;i<checked.length;i++){
                if(i<states.length){
                    checked[i] = states[i];
                }
            }
        }
    }
}
