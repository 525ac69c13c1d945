/*
 * Check-list adapter over ShiftOption items that labels each row with the option's name and, on
 * request, copies the adapter's check state back into the items.
 */
package com.jaldario.taxi.ui;

import android.content.Context;

import com.jaldario.taxi.data.ShiftOption;

public class DataArrayAdapter extends CheckableArrayAdapter {

    private ShiftOption[] items;

    public DataArrayAdapter(Context context, ShiftOption[] dataList, boolean nightMode, Float scaleFactorX) {
        super(context, dataList, nightMode, scaleFactorX);
        this.items = dataList;
    }

    public ShiftOption[] getItems() {
        // Writes isChecked for each index into the same array the adapter was built with and
        // returns that array, so the caller's items are changed in place.
        for (int i = 0; i < items.length; i++) {
            items[i].checked = isChecked(i);
        }
        return items;
    }

    @Override
    protected String getItemText(final int position) {
        ShiftOption item = (ShiftOption) getItem(position);
        return item != null ? item.name : "";
    }
}
