/*
 * Feeds IntentItem entries into a list whose row is a single TextView, showing each item's label
 * with its icon drawn at the left.
 */
package com.jaldario.taxi.utils.intents;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taptaxi.terminal.R;

/**
 * Адаптер для работы с объектами - намерениями для просмотра стандартного списка.
 */
public class IntentItemAdapter extends ArrayAdapter<IntentItem> {
    /**
     * Конструктор.
     *
     * @param context  контекст.
     * @param theItems массив объектов намерений.
     */
    public IntentItemAdapter(Context context, IntentItem[] theItems) {
        super(context, R.layout.custom_chooser_item, theItems);
    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // The superclass inflates or reuses the row. The cast below relies on the row layout being
        // a TextView, which this ArrayAdapter constructor also requires.
        final View myView = super.getView(position, convertView, parent);
        final IntentItem item = getItem(position);
        final TextView textView = (TextView) myView;
        textView.setText(item.getLabel());
        // A null icon, as on an item rebuilt from a Parcel, leaves the row with text only.
        textView.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), null, null, null);

        return myView;
    }
}
