/*
 * Binds a list of cities to rows that each show a name and a radio button. The selection is held
 * as a city id rather than a position, so every row whose city has that id is drawn checked. The
 * row views and the count, item and id lookups all read the same list given at construction.
 * setCheckedPosition changes the chosen id and asks the list to redraw so the radio buttons
 * follow.
 */
package com.jaldario.taxi.activities.registration.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.jaldario.data.compatibility.AddressWrapper;
import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.taptaxi.terminal.R;

import java.util.List;

public class CityListAdapter extends ArrayAdapter<CityWrapper> {
    private final List<? extends CityWrapper> cities;
    /**
     * Id of the selected city; if no city in the list has this id, no row is checked and
     * findCheckedCity returns null.
     */
    private int checkedCityId;
    private boolean showHomeCity;

    public CityListAdapter(final Context context, final List<? extends CityWrapper> cities, int checkedCityId, boolean showHomeCity) {
        // The list is not passed to the superclass, so its own storage stays empty; getCount,
        // getItem and getItemId are overridden to read cities instead.
        super(context, R.layout.simple_list_item_with_radio_button);
        this.cities = cities;
        this.checkedCityId = checkedCityId;
        this.showHomeCity = showHomeCity;
    }

    private boolean isChecked(int position) {
        return cities.get(position).getId() == checkedCityId;
    }

    public CityWrapper findCheckedCity() {
        for (CityWrapper city : cities)
            if (city.getId() == checkedCityId)
                return city;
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

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Reuses a recycled row when the list supplies one and inflates the layout only for new
        // rows.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.simple_list_item_with_radio_button, parent, false);
        }

        AddressWrapper city = cities.get(position);
        boolean isChecked = isChecked(position);

        String text;
        // HomeCity entries get the formatted home-city label built from their short name only when
        // showHomeCity is set; every other case shows the long name.
        if (showHomeCity && city instanceof HomeCity)
            text = getContext().getString(R.string.The_home_city, city.getShortCity());
        else
            text = city.getLongCity();

        TextView tv = convertView.findViewById(R.id.textView);
        tv.setText(text);
        AppCompatRadioButton radioButton = convertView.findViewById(R.id.radioButton);
        // Set on every bind, not only when true, so a recycled row does not keep the check from
        // the city it showed before.
        radioButton.setChecked(isChecked);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids come from city ids, which lets the list keep item identity across
        // notifyDataSetChanged.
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
     * Converts the tapped position to an id at once: position 2 holding a city with id 15 stores
     * 15, and the position itself is not kept.
     */
    public void setCheckedPosition(int position) {
        checkedCityId = cities.get(position).getId();
        notifyDataSetChanged();
    }

    public List<? extends CityWrapper> getCities() {
        return cities;
    }
}
