/*
 * Lets the user pick a home city from the city LiveData of the view model, filtered by
 * CityChannels.getRegistrationCities. The chosen city is saved in the registration preferences and
 * also passed to the next step as "registration_home_city". The list is rebuilt each time new data
 * arrives, and the checked city id carries across rebuilds. If nothing is available, a one-item
 * list with the previously saved home city is shown instead. The list and the checked id survive
 * recreation through the saved bundle.
 */
package com.jaldario.taxi.activities.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.jaldario.data.CityChannels;
import com.jaldario.data.compatibility.CityWrapper;
import com.jaldario.data.utils.Resource;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.activities.registration.utils.CityListAdapter;
import com.jaldario.taxi.bridge.data.BridgeCity;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.common.Constants;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegistrationHomeCityActivity extends RegistrationHomeCityKtActivity implements AdapterView.OnItemClickListener {

	private ListView cityList;
	private View progressView;
	private CityListAdapter cityAdapter;
	/**
	 * Kept outside the adapter so the selection survives adapter replacement and recreation; it is
	 * 0 when nothing was restored.
	 */
	private int checkedCityId;

	private void handleCitiesState(Resource resource) {
		// The spinner is shown only while loading with an empty list, so a reload does not hide
		// cities that are already displayed.
		progressView.setVisibility(resource != null && resource.message.equals("LOADING") && (cityAdapter == null || cityAdapter.getCount() == 0) ? View.VISIBLE : View.GONE);

		// Any data that arrives is filtered and shown, whatever the state, including loading and
		// error.
		if (resource != null && resource.data != null)
			setCities(CityChannels.getRegistrationCities((List) resource.data));

		if (resource != null && resource.message.equals("ERROR"))
			Toast.makeText(this, resource.messageResId, Toast.LENGTH_LONG).show();
	}

	private void observeCities() {
		getViewModel().getCities().observe(this, resource -> handleCitiesState(resource));
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_registration_home_city;
	}

	@Override
	protected int getTitleResId() {
		return R.string.Registration_home_city_title;
	}

	@Override
	protected boolean canProceed() {
		// Proceeding needs a checked city. The toast asks the user to enter a city when the list
		// is empty, and to select one when cities are shown but none is checked. A chosen city is
		// written to the preferences before returning true.
		CityWrapper checkedCity = cityAdapter == null ? null : cityAdapter.findCheckedCity();
		if (checkedCity == null) {
			int msgId = cityAdapter == null || cityAdapter.getCount() == 0 ? R.string.Enter_the_home_city : R.string.Need_to_select_the_home_city;
            Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
            return false;
        } else {
			SharedPreferences.Editor editor = getRegistrationPreferences(this).edit();
			saveHomeCity(editor, new HomeCity(checkedCity));
			editor.apply();
			return true;
		}
	}

	@Override
	protected void addExtrasToIntent(Intent intent) {
		// Repeats the lookup from canProceed; a missing city is only logged and the extra is left
		// out.
		CityWrapper checkedCity = cityAdapter == null ? null : cityAdapter.findCheckedCity();
		if (checkedCity == null)
            AppLogger.warn("checked city is null");
		else
			intent.putExtra("registration_home_city", new HomeCity(checkedCity));
	}

	/**
	 * Nothing to do here; the state is kept in the saved bundle and in the home-city preference
	 * instead.
	 */
	@Override
	protected void loadState() {
	}

	@Override
	protected void saveState() {
	}

    @Override
    public void onGpsRequired() {
		onPermissionRequired("GPS");
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		progressView = findViewById(R.id.progress);

		cityList = findViewById(R.id.listView);
		cityList.setOnItemClickListener(this);

		setupAdapter(savedInstanceState);

		observeCities();
	}

	private void setupAdapter(Bundle savedInstanceState) {
		// With no bundle, or no saved list, the adapter stays null until city data or the saved
		// home city fills it.
		checkedCityId = savedInstanceState == null ? 0 : savedInstanceState.getInt("checkedCityId");
		ArrayList cities = savedInstanceState == null ? null : (ArrayList)savedInstanceState.getSerializable("cities");
		cityAdapter = cities == null ? null : new CityListAdapter(this, cities, checkedCityId, false);
		cityList.setAdapter(cityAdapter);

		fillWithHomeCityIfEmpty();
	}

	/**
	 * @param cities список доступных городов
	 */
	private void setCities(ArrayList<BridgeCity> cities) {
		progressView.setVisibility(View.GONE);
		// A null list falls back to the cities in Constants.cities.
		if (cities == null)
			cities = CityChannels.getRegistrationCities(Constants.cities);
		// The checked id is read from the old adapter before it is replaced, so the user's
		// selection carries over into the new list.
		checkedCityId = cityAdapter == null ? checkedCityId : cityAdapter.getCheckedCityId();
		cityAdapter = new CityListAdapter(this, cities, checkedCityId, false);
		cityList.setAdapter(cityAdapter);

		fillWithHomeCityIfEmpty();
	}

	/**
	 * Falls back to the saved home city only when the list is null or empty. The list view is made
	 * visible in every case, even when it stays empty.
	 */
	private void fillWithHomeCityIfEmpty() {
		if (cityAdapter == null || cityAdapter.getCount() == 0) {
			SharedPreferences prefs = getRegistrationPreferences(this);

			HomeCity homeCity = loadHomeCity(prefs);

			if (homeCity != null) {
				List localHomeCities = Collections.singletonList(homeCity);
				// cityAdapter is null or empty here; when null, checkedCityId is kept as it is.
				checkedCityId = cityAdapter == null ? checkedCityId : cityAdapter.getCheckedCityId();
				cityAdapter = new CityListAdapter(this, localHomeCities, checkedCityId, false);
				cityList.setAdapter(cityAdapter);
			}
		}

		cityList.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (cityAdapter != null) {
			// The adapter turns the clicked position into a city id; the copy kept in
			// checkedCityId is what onSaveInstanceState writes.
			cityAdapter.setCheckedPosition(position);
			checkedCityId = cityAdapter.getCheckedCityId();
		}
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Rebuilds the adapter from the bundle only when no list has been shown yet.
		if (cityAdapter == null)
			setupAdapter(savedInstanceState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// While no adapter exists nothing is saved, so a restore starts from id 0 and no list.
		if (cityAdapter != null) {
			outState.putInt("checkedCityId", checkedCityId);
			outState.putSerializable("cities", new ArrayList<>(cityAdapter.getCities()));
		}
	}
}
