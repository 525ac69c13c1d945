/*
 * Shows a list of cities in a dialog, lets the user check one and reports the choice to the host
 * activity. newInstance packs the city array, the preselected city id and a geo point into
 * arguments. onCreateDialog reads them and passes them to a CityDataAdapter, which tracks the
 * checked row. Row taps move the check and OK delivers the checked city through
 * CityListListener.onCitySelected. The checked id is saved in the instance state, so the selection
 * survives recreation.
 */
package com.jaldario.taxi.bridge.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jalnevik.sent.soft.strategy.activity.StrategyFragmentHost;
import com.jaldario.data.CityData;
import com.jaldario.location.GeoPoint;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import bridge.BridgeHost;

public class CityListDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    public interface CityListListener extends BridgeHost, StrategyFragmentHost {
        void onCitySelected(CityData cityData);
    }

    private static final String ARG_CITIES = "cities";
    private static final String ARG_DESIRED_CITY_ID = "desired_city_id";
    private static final String ARG_GEO_POINT = "geo_point";

    private CityData[] cities;
    private int desiredCityId;
    private GeoPoint geoPoint;

    private CityListListener listener;
    private CityDataAdapter adapter;

    /**
     * Assumes the arguments were set, as newInstance intends. The array is read as Object[] and
     * copied element by element into a new CityData[], whatever array type the bundle returns. A
     * null array leaves cities null.
     */
    private void readArguments() {
        Bundle args = getArguments();
        Object[] sortedCities = (Object[]) args.getSerializable(ARG_CITIES);
        cities = null;
        if (sortedCities != null) {
            cities = new CityData[sortedCities.length];
            System.arraycopy(sortedCities, 0, cities, 0, sortedCities.length);
        }
        desiredCityId = args.getInt(ARG_DESIRED_CITY_ID);
        geoPoint = (GeoPoint) args.getSerializable(ARG_GEO_POINT);
    }

    /**
     * Builds only the argument bundle. desiredCityId is stored through putSerializable as a boxed
     * Integer, and readArguments still reads it with getInt.
     */
    public static Bundle newInstance(CityData[] cities, int desiredCityId, GeoPoint geoPoint) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_CITIES, cities);
        args.putSerializable(ARG_DESIRED_CITY_ID, desiredCityId);
        args.putSerializable(ARG_GEO_POINT, geoPoint);
        return args;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        readArguments();
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_cities_list, null);

        TextView titleView = (TextView) v.findViewById(R.id.title);
        titleView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getActivity()));

        ListView listView = (ListView) v.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        // After recreation the id saved in onSaveInstanceState takes priority over the argument.
        // For example, if the user checked city 12 in place of the initial 5, city 12 stays
        // checked.
        int id = savedInstanceState == null ? desiredCityId : savedInstanceState.getInt(ARG_DESIRED_CITY_ID);
        // The adapter is kept in a field because onClick, onItemClick and onSaveInstanceState all
        // read or update its checked row.
        listView.setAdapter(adapter = new CityDataAdapter(getActivity(), cities, id, geoPoint));

        Button b = (Button)v.findViewById(R.id.okButton);
        b.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getActivity()));
        b.setOnClickListener(this);
        b = (Button)v.findViewById(R.id.cancelButton);
        b.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getActivity()));
        b.setOnClickListener(this);

        dialog.setContentView(v);
        return dialog;

    }

    /**
     * Only a host implementing CityListListener is kept and told about the attach; onDetach
     * reverses both steps.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CityListListener) {
            listener = (CityListListener)context;
            listener.onFragmentAttached(this);
        }
    }

    /**
     * OK does nothing when there is no listener. With no checked city it shows a hint toast and
     * keeps the dialog open; any exception from showing the toast is swallowed. Cancel closes
     * without notifying the host.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okButton:
                if (listener != null) {
                    CityData cityData = adapter == null ? null : adapter.getCheckedCity();
                    if (cityData != null) {
                        listener.onCitySelected(cityData);
                        requireDialog().dismiss();
                    } else {
                        try {
                            Toast.makeText(getActivity(), R.string.Select_the_desired_city, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                        }
                    }

                }
                break;

            case R.id.cancelButton:
                requireDialog().dismiss();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener.onFragmentDetached(this);
            listener = null;
        }
    }

    /**
     * Moves the check to the tapped row. The choice reaches the host only when OK is pressed.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.selectPosition(position);
    }

    /**
     * Saves the adapter's checked id under the same key as the argument, and onCreateDialog reads
     * it back on recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(ARG_DESIRED_CITY_ID, adapter.getCheckedCityId());
    }
}
