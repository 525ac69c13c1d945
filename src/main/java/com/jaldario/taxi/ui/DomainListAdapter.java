/*
 * Array adapter that displays a list of strings in list_item_domain rows. Each bound row's
 * TextView gets the Roboto Regular typeface and the item's text.
 */
package com.jaldario.taxi.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.List;

public class DomainListAdapter extends ArrayAdapter<String> {


    public DomainListAdapter(final Context context, final List<String> objects) {
        super(context, R.layout.list_item_domain, R.id.textView, objects);
    }

    private String getItemText(final int position) {
        return getItem(position);
    }


    @Override
    @NonNull
    public final View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
        // ArrayAdapter inflates or recycles the row and fills R.id.textView. The font and text are
        // then set again on the same view, so a recycled row always shows its current item.
        final View v = super.getView(position, convertView, parent);
        final TextView textViewItem = v.findViewById(R.id.textView);
        textViewItem.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", v.getContext()));
        textViewItem.setText(getItemText(position));
        return v;
    }
}
