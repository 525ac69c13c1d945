/*
 * Radio-list adapter over Driver items that labels each row with the driver's name, or an empty
 * string for a null entry.
 */
package com.jaldario.taxi.ui;

import android.content.Context;

import com.jaldario.taxi.data.Driver;

public class DriverRadioListAdapter extends RadioListAdapter {
    public DriverRadioListAdapter(Context context, Driver[] drivers, boolean nightMode, Float scaleFactor) {
        super(context, drivers, nightMode, scaleFactor);
    }

    @Override
    protected String getItemText(int position) {
        Driver item = (Driver) getItem(position);
        return item != null ? item.name : "";
    }
}
