/*
 * Runs a city picker dialog with a search field, a radio list of cities, and OK, Cancel and
 * home-city buttons, all fed by a host activity that implements CityPickerListener. With fewer
 * than three characters typed, the list shows the host's cities with its home city on top. Longer
 * queries go to the host's searchAddresses, and each result replaces the adapter. The chosen city
 * ID is kept in checkedCityId and copied out of each adapter before it is replaced, so a selection
 * carries over to new results. The adapter's list and that ID are saved across recreation and
 * rebuilt in restoreState.
 */
package com.jaldario.taxi.bridge.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.location.GeoPoint;
import com.jaldario.network.responses.BridgeAddressResponse;
import com.jaldario.taxi.bridge.data.BridgeCity;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.bridge.viewmodel.RecentCitiesViewModel;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.List;

import keyboard.KeyboardUtils;

/**
 * Bridge only
 */
public class CityPickerDialogFragment extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Bundle key under which newInstance stores the position that the adapters use to sort cities
     * by distance.
     */
    private static final String GEO_POINT_KEY = "geo_point";

    private EditText searchEdit;

    private TextView messageView;

    private ProgressBar progressBar;

    private ListView listView;

    /**
     * Null when there is no list: the host had no cities, the query was shortened after a search,
     * or a search failed. updateView chooses its message from that.
     */
    private CityWrapperAdapter cityAdapter;

    private CityPickerListener listener;

    /**
     * ID of the selected city, starting at 0 when nothing was restored. This field, not the
     * adapter, is what onSaveInstanceState writes out.
     */
    private int checkedCityId;

    private GeoPoint geoPoint;

    /**
     * Returning false lets the editor's default handling of the action run after the keyboard is
     * hidden.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard();
        }

        return false;
    }

    private void showLoading() {
        listView.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageView.setText(R.string.please_wait);
    }

    /**
     * Hides the keyboard as soon as a finger goes down on the list. Every event other than
     * ACTION_UP returns false, so the list still processes it itself.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            return v.performClick();
        }

        return false;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            geoPoint = (GeoPoint) arguments.getSerializable(GEO_POINT_KEY);
        }
    }

    /**
     * With initial set and no adapter yet, builds one from the host's cities with the home city at
     * index 0. If that list is empty, the adapter stays null. Visibility then follows the adapter.
     * With no adapter, the dialog shows the prompt when initial and the connection error
     * otherwise. An adapter with zero rows shows the prompt or Not found. Any other adapter shows
     * only the list.
     */
    private void updateView(boolean initial) {
        if (initial && cityAdapter == null && listener != null) {
            List<CityWrapper> items = new ArrayList<>(listener.getCities());
            HomeCity homeCity = listener.getHomeCity();
            if (homeCity != null) {
                items.add(0, homeCity);
            }
            if (items.size() > 0) {
                checkedCityId = cityAdapter == null ? checkedCityId : cityAdapter.getCheckedCityId();
                cityAdapter = new CityWrapperAdapter(getActivity(), items, checkedCityId, geoPoint, true);
                listView.setAdapter(cityAdapter);
            }
        }

        if (cityAdapter == null) {
            listView.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            messageView.setText(initial
                    ? R.string.Desired_city_init
                    : R.string.errorConnectionError
            );
        } else {
            boolean empty = cityAdapter.getCount() == 0;
            listView.setVisibility(empty ? View.GONE : View.VISIBLE);
            messageView.setVisibility(empty ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.GONE);
            messageView.setText(empty
                    ? initial
                    ? getString(R.string.Desired_city_init)
                    : getString(R.string.Not_found)
                    : null
            );
        }
    }

    /**
     * Returns only an argument Bundle. The caller must set it on the fragment before showing it,
     * so that readArguments can find the position.
     */
    public static Bundle newInstance(GeoPoint geoPoint) {
        Bundle arguments = new Bundle();
        arguments.putSerializable(GEO_POINT_KEY, geoPoint);
        return arguments;
    }

    private void hideKeyboard() {
        if (getActivity() != null) {
            KeyboardUtils.hideKeyboard(getActivity(), searchEdit);
        }
    }

    /**
     * Without saved state, the ID starts at 0 and the adapter is null, so updateView(true) builds
     * the list from the host. With saved state, the stored list is shown again with its checked
     * ID.
     */
    private void restoreState(Bundle savedInstanceState) {
        checkedCityId = savedInstanceState == null
                ? 0
                : savedInstanceState.getInt("checkedCityId");
        //noinspection unchecked
        List<? extends CityWrapper> addresses = savedInstanceState == null
                ? null
                : (ArrayList<? extends CityWrapper>) savedInstanceState.getSerializable("cities");
        cityAdapter = addresses == null
                ? null
                : new CityWrapperAdapter(getActivity(), addresses, checkedCityId, geoPoint, true);

        listView.setAdapter(cityAdapter);
        updateView(true);
    }

    /**
     * Runs after every edit. Typing "Ri" clears the list and restores the host's cities. A third
     * letter shows the spinner and starts a search, and each later keystroke starts another
     * search.
     */
    private void onQueryChanged() {
        String query = searchEdit.getText().toString();

        if (query.length() >= 3) {
            if (listener != null) {
                showLoading();
                listener.searchAddresses(query, new RecentCitiesViewModel.ResultCallback<BridgeAddressResponse>() {
                    @Override
                    public void onResult(BridgeAddressResponse data) {
                        // Takes the ID from the adapter about to be replaced so the check carries
                        // over to the new results. It appears there only if a result has the same
                        // ID.
                        checkedCityId = cityAdapter == null ? checkedCityId : cityAdapter.getCheckedCityId();
                        List<? extends CityWrapper> cities = data.getCities();
                        cityAdapter = new CityWrapperAdapter(getActivity(), cities, checkedCityId, geoPoint, true);
                        listView.setAdapter(cityAdapter);
                        updateView(false);
                    }

                    @Override
                    public void onError(boolean isInternetConnected) {
                        checkedCityId = cityAdapter == null ? checkedCityId : cityAdapter.getCheckedCityId();
                        // On failure the list is dropped, and updateView(false) then shows the
                        // connection error message.
                        cityAdapter = null;
                        listView.setAdapter(null);
                        updateView(false);
                    }
                });
            }
        } else {
            cityAdapter = null;
            listView.setAdapter(null);
            updateView(true);
        }
    }


    /**
     * readArguments runs first so the position is set before restoreState builds an adapter. The
     * views are looked up before restoreState because it writes to the list and the message views.
     */
    @SuppressLint({"InflateParams", "ClickableViewAccessibility"})
    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        readArguments();

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_bridge_list, null);

        messageView = view.findViewById(R.id.textView);

        progressBar = view.findViewById(R.id.progressBar);

        listView = view.findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this::onListTouch);

        searchEdit = view.findViewById(R.id.editText);
        searchEdit.setTransformationMethod(new SingleLineTransformationMethod());
        searchEdit.setOnEditorActionListener(this::onSearchAction);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                onQueryChanged();
            }
        });

        Button ok = view.findViewById(R.id.okButton);
        ok.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getActivity()));
        ok.setOnClickListener(this);
        Button cancel = view.findViewById(R.id.cancelButton);
        cancel.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getActivity()));
        cancel.setOnClickListener(this);
        Button btnSelectHomeCity = view.findViewById(R.id.buttonSelectHomeCity);
        btnSelectHomeCity.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getActivity()));
        btnSelectHomeCity.setOnClickListener(this);
        // This button would report a null city, but it is hidden here, so the dialog as built does
        // not show it.
        btnSelectHomeCity.setVisibility(View.GONE);

        dialog.setContentView(view);
        restoreState(savedInstanceState);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Rebuilds the list again once the activity exists. Each call creates a new adapter from
        // the same saved state.
        restoreState(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a host that implements the interface is used. With any other host, listener stays
        // null, so no search runs and OK does nothing.
        if (context instanceof CityPickerListener) {
            listener = (CityPickerListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.okButton:
                if (listener != null) {
                    CityWrapper checkedCity = cityAdapter == null ? null : cityAdapter.getCheckedCity();
                    if (checkedCity == null) {
                        // With nothing checked, the toast asks the user to enter a city when there
                        // is no list or it is empty, and to select one when rows exist. The dialog
                        // stays open.
                        boolean emptyList = cityAdapter == null || cityAdapter.getCount() == 0;
                        Toast.makeText(getActivity(), emptyList
                                ? R.string.Enter_the_desired_city
                                : R.string.Select_the_desired_city, Toast.LENGTH_SHORT).show();
                    } else {
                        listener.onCityChosen(checkedCity);
                        getDialog().dismiss();
                    }
                }
                break;
            case R.id.cancelButton:
                getDialog().dismiss();
                break;
            case R.id.buttonSelectHomeCity:
                if (listener != null) {
                    // Null tells the host that the home city was chosen rather than a listed one.
                    listener.onCityChosen(null);
                    getDialog().dismiss();
                }
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        if (listener != null) {
            listener = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (cityAdapter != null) {
            cityAdapter.selectPosition(position);
            // Copies the adapter's ID right after selection so the field saved in
            // onSaveInstanceState matches what is shown.
            checkedCityId = cityAdapter.getCheckedCityId();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Nothing is saved without an adapter, so a restored dialog then rebuilds from the host's
        // cities with no city checked. The list is copied into an ArrayList so it can be stored as
        // a Serializable.
        if (cityAdapter != null) {
            outState.putInt("checkedCityId", checkedCityId);
            outState.putSerializable("cities", new ArrayList<>(cityAdapter.getCities()));
        }
    }

    /**
     * Implemented by the host activity, which supplies the cities, runs searches and receives the
     * choice. getHomeCity may return null, and searchAddresses reports back through the callback
     * with either results or an error.
     */
    public interface CityPickerListener {
        List<BridgeCity> getCities();

        HomeCity getHomeCity();

        void searchAddresses(String query, RecentCitiesViewModel.ResultCallback<BridgeAddressResponse> callback);

        void onCityChosen(CityWrapper city);
    }
}
