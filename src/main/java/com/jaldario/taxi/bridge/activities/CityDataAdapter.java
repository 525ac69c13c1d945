/*
 * Shows a fixed array of cities as single-choice radio rows and tracks which city ID is checked.
 * When a position is given, the constructor stores each city's distance from it and reorders the
 * array before any row is drawn. Rows whose distance exceeds MAX_DISTANCE are drawn disabled, and
 * selectPosition ignores them. The checked state lives only in checkedCityId, so getView,
 * getCheckedCity and selectPosition all compare against that one ID rather than a list position.
 */
package com.jaldario.taxi.bridge.activities;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.jaldario.data.CityData;
import com.jaldario.location.GeoPoint;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.Arrays;

class CityDataAdapter extends ArrayAdapter<CityData> {
    /**
     * Distance cap in the units returned by getDistanceTo. A city at 1200 is drawn greyed out and
     * cannot be picked, while one at exactly 1000 still can.
     */
    private static final int MAX_DISTANCE = 1000;

    private final CityData[] cities;

    /**
     * May name a city absent from the array, in which case no row is checked and getCheckedCity
     * returns null.
     */
    private int checkedCityId;

    CityDataAdapter(Context context, CityData[] cities, int checkedCityId, GeoPoint geoPoint) {
        super(context, R.layout.revert_list_item_with_radio_button);
        this.cities = cities;
        this.checkedCityId = checkedCityId;

        if (geoPoint != null) {
            for (CityData city : cities) {
                city.setDistance(geoPoint.getDistanceTo(city.getPos()));
            }

            // Arrays.sort works on the very array the caller passed in, so the caller sees the new
            // order as well. Without a position, the given order and any earlier distances are
            // kept.
            Arrays.sort(this.cities, new CityData.DistanceComparator());
        }
    }

    private boolean isChecked(int position) {
        return cities[position].getId() == checkedCityId;
    }

    /**
     * Scans the array for the first city with the checked ID and returns null when none matches.
     */
    CityData getCheckedCity() {
        for (CityData city : cities) {
            if (city.getId() == checkedCityId) {
                return city;
            }
        }

        return null;
    }

    @Override
    public int getCount() {
        return cities.length;
    }

    @Override
    public long getItemId(int position) {
        return cities[position].getId();
    }

    @Override
    public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.revert_list_item_with_radio_button, parent, false);
        }

        CityData city = cities[position];
        boolean enabled = city.getDistance() <= MAX_DISTANCE;
        boolean checked = isChecked(position);

        TextView textView = view.findViewById(R.id.textView);
        textView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getContext()));
        textView.setTextColor(getContext().getResources().getColor(R.color.mostly_black));
        textView.setText(city.getName());
        textView.setEnabled(enabled);

        AppCompatRadioButton radioButton = view.findViewById(R.id.radioButton);
        radioButton.setEnabled(enabled);
        radioButton.setChecked(checked);

        return view;
    }

    @Override
    public boolean hasStableIds() {
        // Row IDs are city IDs, so each city in the array needs a distinct ID for the list to
        // track rows correctly.
        return true;
    }

    @Override
    public CityData getItem(int position) {
        return cities[position];
    }

    int getCheckedCityId() {
        return checkedCityId;
    }

    /**
     * Changes the checked ID only for an enabled row. It then redraws every row so the previously
     * checked radio button clears. A tap on a disabled row leaves the selection unchanged.
     */
    void selectPosition(int position) {
        Log.d("PPP", "dialog "+position);
        CityData item = cities[position];
        boolean enabled = item.getDistance() <= MAX_DISTANCE;
        Log.d("PPP", "distance "+item.getDistance());
        if (enabled) {
            checkedCityId = item.getId();
            notifyDataSetChanged();
        }
    }

}
