/*
 * Shows a list of CityWrapper entries as radio rows for the picker dialog and keeps the checked
 * entry as an ID. When a position is given, the constructor writes each entry's distance and sorts
 * the list. Unlike the array-based city adapter, it has no distance cap, so every row stays
 * selectable. getCities hands the same list back so the dialog can save it.
 */
package com.jaldario.taxi.bridge.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaldario.data.compatibility.AddressWrapper;
import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.location.GeoPoint;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.Collections;
import java.util.List;

public class CityWrapperAdapter extends ArrayAdapter<CityWrapper> {

    /**
     * Holds the caller's list itself, so sorting in the constructor reorders it for the caller
     * too.
     */
    private final List<? extends CityWrapper> cities;

    private int checkedCityId;

    /**
     * When set, a HomeCity entry gets the special home-city label instead of its long name.
     */
    private boolean showHomeCity;

    CityWrapperAdapter(Context context, List<? extends CityWrapper> cities, int checkedCityId,
                       GeoPoint geoPoint, boolean showHomeCity) {
        super(context, R.layout.revert_list_item_with_radio_button);
        this.cities = cities;
        this.checkedCityId = checkedCityId;
        this.showHomeCity = showHomeCity;

        if (geoPoint != null) {
            for (CityWrapper city : cities) {
                city.setDistance(geoPoint.getDistanceTo(city.getGeoPoint()));
            }

            // Collections.sort needs a modifiable list here. An unmodifiable one throws
            // UnsupportedOperationException whenever a position is given.
            Collections.sort(this.cities, new AddressWrapper.AddressWrapperDistanceComparator());
        }
    }

    private boolean isCheckedAt(int position) {
        return cities.get(position).getId() == checkedCityId;
    }

    /**
     * Returns the first entry whose ID equals the checked ID, or null when no entry has it.
     * Callers treat null as no selection.
     */
    public CityWrapper getCheckedCity() {
        for (CityWrapper city : cities) {
            if (city.getId() == checkedCityId) {
                return city;
            }
        }

        return null;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public long getItemId(int position) {
        return cities.get(position).getId();
    }

    @Override
    public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.revert_list_item_with_radio_button, parent, false);
        }

        CityWrapper city = cities.get(position);
        boolean checked = isCheckedAt(position);
        // With showHomeCity on, a HomeCity row is labelled through the The_home_city format string
        // using its short name. Every other row shows the long name, as does a HomeCity row when
        // the flag is off.
        String text = showHomeCity && city instanceof HomeCity
                ? getContext().getString(R.string.The_home_city, city.getShortCity())
                : city.getLongCity();

        TextView textView = view.findViewById(R.id.textView);
        textView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getContext()));
        textView.setTextColor(getContext().getResources().getColor(R.color.mostly_black));
        textView.setText(text);

        RadioButton radioButton = view.findViewById(R.id.radioButton);
        radioButton.setChecked(checked);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Row IDs are entry IDs, so entries in one list need distinct IDs for the list to keep the
        // right row checked.
        return true;
    }

    @Override
    public CityWrapper getItem(int position) {
        return cities.get(position);
    }

    public int getCheckedCityId() {
        return checkedCityId;
    }

    /**
     * Accepts any position, since no row is disabled here. It then redraws all rows so the
     * previously checked radio button clears.
     */
    public void selectPosition(int position) {
        CityWrapper item = cities.get(position);

        checkedCityId = item.getId();
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list rather than a copy, so changes made through it also show in the
     * adapter.
     */
    public List<? extends CityWrapper> getCities() {
        return cities;
    }

}
