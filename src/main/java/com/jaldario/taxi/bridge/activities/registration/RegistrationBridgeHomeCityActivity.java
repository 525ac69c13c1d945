/*
 * Lets the user pick a home city from a list filled by typing a search. Each text change shows a
 * loading state and asks the view model to search; results replace the adapter while keeping the
 * checked city id, and errors clear the list. Before any search answers, the list comes from the
 * saved instance state or falls back to the single home city stored in the registration
 * preferences. Proceeding requires a checked city, which is then written to those preferences and
 * put into the next intent.
 */
package com.jaldario.taxi.bridge.activities.registration;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.log.AppLogger;
import com.jaldario.network.responses.BridgeAddressResponse;
import com.jaldario.taxi.activities.registration.utils.CityListAdapter;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.bridge.viewmodel.CitiesViewModel;
import com.taptaxi.terminal.R;
import keyboard.KeyboardUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegistrationBridgeHomeCityActivity extends RegistrationBridgeHomeCityKtActivity implements AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView statusText;
    private ProgressBar progressBar;
    private EditText searchEditText;

    /**
     * Id of the checked city, carried from adapter to adapter so the selection survives new search
     * results and recreation. It is 0 when nothing is restored.
     */
    private int checkedCityId;
    /**
     * Null means no list is loaded or the last search failed. An empty adapter means a search
     * found nothing, and updateEmptyState and canProceed treat the two cases differently.
     */
    private CityListAdapter cityAdapter;

    /**
     * Pressing the list hides the keyboard. Lifting the finger reports a click, and any other
     * action returns false so the list still handles it.
     */
    private boolean onListTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(this, searchEditText);
        }
        else if (event.getAction() == MotionEvent.ACTION_UP) {
            return v.performClick();
        }
        return false;
    }

    /**
     * Returns false so the default Done handling still runs after the keyboard is hidden.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE)
            KeyboardUtils.hideKeyboard(this, searchEditText);
        return false;
    }

    /**
     * Called from onCreate and again from onRestoreInstanceState. With no bundle or no saved
     * "cities" the adapter stays null, so updateEmptyState(true) may fall back to the stored home
     * city.
     */
    private void loadCities(Bundle savedState) {
        checkedCityId = savedState == null ? 0 : savedState.getInt("checkedCityId");
        List cityList = savedState == null ? null : (ArrayList) savedState.getSerializable("cities");
        cityAdapter = cityList == null ? null : new CityListAdapter(this, cityList, checkedCityId, false);
        listView.setAdapter(cityAdapter);
        updateEmptyState(true);
    }


    /**
     * Replaces the list with a spinner and "please wait" text while a search is running.
     */
    private void showLoading() {
        listView.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(R.string.please_wait);
    }

    /**
     * init is true before any search has answered, and also after a search error that is not a
     * network error. For example, onError(true) passes init false, which shows the connection
     * error text.
     */
    private void updateEmptyState(boolean init) {
        // on first show, fall back to the home city saved in the registration preferences
        if (init && (cityAdapter == null)) {
            HomeCity city = RegistrationBridgeBaseActivity.loadHomeCity(RegistrationBridgeBaseActivity.getRegistrationPrefs(this));
            if (city != null) {
                List cityList = Collections.singletonList(city);
                checkedCityId = cityAdapter == null ? checkedCityId : cityAdapter.getCheckedCityId();
                cityAdapter = new CityListAdapter(this, cityList, checkedCityId, false);
                listView.setAdapter(cityAdapter);
            }
            Log.d("AAA", "22");
        }
        if (cityAdapter == null) {
            listView.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            statusText.setText(init ? R.string.Desired_city_init : R.string.errorConnectionError);
            Log.d("AAA", "33");
        } else {
            // An empty result shows "not found" after a search, or the initial prompt when init is
            // true.
            boolean isEmpty = cityAdapter.getCount() == 0;
            listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            statusText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.GONE);
            statusText.setText(isEmpty ? ((init ? getString(R.string.Desired_city_init) : getString(R.string.Not_found))) : null);
            Log.d("AAA", "44");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bridge_registration_home_city;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_home_city_title;
    }

    /**
     * Without a list, or with an empty one, the toast asks the user to enter a city. With items
     * but none checked, it asks the user to select one. Only a checked city lets the user proceed,
     * and that city is saved first.
     */
    @Override
    protected boolean canProceed() {
        CityWrapper homeCity = cityAdapter == null ? null : cityAdapter.findCheckedCity();
        if (homeCity == null) {
            int strResId = cityAdapter == null || cityAdapter.getCount() == 0 ?
                    R.string.Enter_the_home_city : R.string.Need_to_select_the_home_city;
            Toast.makeText(this, strResId, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            SharedPreferences prefs = RegistrationBridgeBaseActivity.getRegistrationPrefs(this);
            SharedPreferences.Editor editor = prefs.edit();
            RegistrationBridgeBaseActivity.saveHomeCity(editor, new HomeCity(homeCity));
            // apply writes the preferences in the background and does not report failure.
            editor.apply();
            return true;
        }
    }

    @Override
    protected void addExtrasToIntent(Intent intent) {
        CityWrapper homeCity = cityAdapter == null ? null : cityAdapter.findCheckedCity();
        if (homeCity == null) {
            AppLogger.warn("checked city is null");
        } else {
            intent.putExtra("registration_home_city", new HomeCity(homeCity));
        }
    }

    /**
     * Left empty because the list and selection are kept through the instance state bundle and the
     * stored home city instead.
     */
    @Override
    protected void restoreFormState() {

    }

    @Override
    protected void saveFormState() {

    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    /**
     * The lint warning is suppressed because onListTouch calls performClick itself when the finger
     * is lifted.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (ListView)findViewById(R.id.list_view);
        searchEditText = (EditText)findViewById(R.id.edit_text_search);
        statusText = (TextView)findViewById(R.id.text);
        progressBar = (ProgressBar)findViewById(R.id.progress);

        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this::onListTouch);
        searchEditText.setTransformationMethod(new SingleLineTransformationMethod());
        searchEditText.setOnEditorActionListener(this::onSearchEditorAction);
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, starts a new search with the full
                // current text.
                showLoading();
                getHomeCityViewModel().searchAddress(s.toString(), new CitiesViewModel.ResultCallback<BridgeAddressResponse>() {
                    @Override
                    public void onResult(BridgeAddressResponse result) {
                        // The checked id is read from the old adapter before it is replaced, so
                        // the selection carries over when the same city appears in the new
                        // results.
                        checkedCityId = cityAdapter == null ? checkedCityId : cityAdapter.getCheckedCityId();
                        cityAdapter = new CityListAdapter(RegistrationBridgeHomeCityActivity.this, result.getCities(), checkedCityId, false);
                        listView.setAdapter(cityAdapter);
                        updateEmptyState(false);
                    }

                    @Override
                    public void onError(boolean networkError) {
                        // A failed search drops the list, so canProceed then asks the user to
                        // enter a city.
                        cityAdapter = null;
                        listView.setAdapter(null);
                        updateEmptyState(!networkError);
                    }
                });
            }
        });

        loadCities(savedInstanceState);
    }

    /**
     * Marks the tapped row and records its city id. Taps are ignored while no adapter exists.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (cityAdapter != null) {
            cityAdapter.setCheckedPosition(position);
            checkedCityId = cityAdapter.getCheckedCityId();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // onCreate has already loaded from the same bundle, so this reload repeats that work after
        // the base class has restored its own state.
        loadCities(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Nothing is saved without an adapter, so after recreation loadCities finds no "cities"
        // and the screen falls back to the stored home city. The list is copied into an ArrayList
        // so it can be stored as Serializable.
        if (cityAdapter != null) {
            savedInstanceState.putInt("checkedCityId", checkedCityId);
            savedInstanceState.putSerializable("cities", new ArrayList<>(cityAdapter.getCities()));
        }
    }
}
