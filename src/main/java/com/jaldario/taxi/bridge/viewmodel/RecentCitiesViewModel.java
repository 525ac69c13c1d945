/*
 * Keeps the driver's recent cities, compares the saved home and desired cities, runs bridge
 * address searches and passes a set of flags and settings through to the repository. Searches run
 * the repository call on the io scheduler and report on the main thread through ResultCallback;
 * their subscriptions share one CompositeDisposable that onCleared disposes. The recent list is
 * read and written whole through the repository, so addRecentCity rebuilds and saves the full list
 * on each change.
 */
package com.jaldario.taxi.bridge.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jaldario.network.responses.BridgeAddressResponse;
import com.jaldario.taxi.bridge.data.BridgeCity;
import com.jaldario.taxi.bridge.data.DesiredCity;
import com.jaldario.taxi.bridge.data.HomeCity;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.repository.DataRepository;

public class RecentCitiesViewModel extends ViewModel {
    private DataRepository repository;

    private CompositeDisposable disposables = new CompositeDisposable();

    public RecentCitiesViewModel(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    public List<BridgeCity> getRecentCities() {
        return repository.getRecentCities();
    }

    /**
     * True only when both stored JSON strings exist, parse, and theSame reports a match; a missing
     * or malformed value leaves its city null and the result false.
     */
    public boolean matchesDesiredCity() {
        HomeCity homeCity = null;
        String lastHomeCity = repository.getHomeCityJson();
        if (lastHomeCity != null) {
            try {
                JSONObject object = new JSONObject(lastHomeCity);
                homeCity = new HomeCity(object);
            } catch (JSONException e) {
                // Parse failures are printed and swallowed, so the method returns false instead of
                // throwing.
                e.printStackTrace();
            }
        }
        DesiredCity desiredCity = null;
        String savedDesiredCity = repository.getDesiredCityJson();
        if (savedDesiredCity != null) {
            try {
                JSONObject object = new JSONObject(savedDesiredCity);
                desiredCity = new DesiredCity(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return homeCity != null && desiredCity != null && homeCity.theSame(desiredCity);
    }

    private BridgeAddressResponse fetchSearchAddress(String query, Object dummy) throws Exception {
        return repository.searchBridgeAddress(query);
    }

    /**
     * Unlike the similar search in CitiesViewModel there is no minimum length, so every query,
     * even an empty one, reaches the repository.
     */
    public void searchAddresses(String query, ResultCallback<BridgeAddressResponse> callback) {
        disposables.add(Single.just(new Object())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(input -> fetchSearchAddress(query, input))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> deliverSearchResult(callback, response), error -> deliverSearchError(callback, error)));
    }

    /**
     * Unsuccessful responses and thrown errors both reach onError(true).
     */
    private static void deliverSearchResult(ResultCallback<BridgeAddressResponse> callback, BridgeAddressResponse response) throws Exception {
        if (response.isSuccess()) {
            callback.onResult(response);
        } else {
            callback.onError(true);
        }
    }

    private static void deliverSearchError(ResultCallback<BridgeAddressResponse> callback, Throwable error) throws Exception {
        callback.onError(true);
    }

    public interface ResultCallback<T> {
        void onResult(T result);
        void onError(boolean severe);
    }

    public int getRecentLimit() {
        return repository.getRecentLimit();
    }

    public void addRecentCity(BridgeCity city) {
        // Copies the saved list so it can be appended to and trimmed before saving.
        List cities = new ArrayList(getRecentCities());
        boolean duplicate = false;
        for (BridgeCity saved : (List<BridgeCity>)cities) {
            // Cities are matched by id only; a duplicate is neither added nor moved, and nothing
            // is saved.
            if (saved.getId() == city.getId()) {
                duplicate = true;
                break;
            }
        }
        if (!duplicate) {
            cities.add(city);
            // keep only the ten most recent cities
            while (cities.size() > 10) {
                // Removes from the front, where the oldest entries sit because new cities are
                // appended at the end; for example, 10 saved plus one new gives 11, and index 0 is
                // dropped.
                cities.remove(0);
            }
            repository.saveRecentCities(cities);
        }
    }

    /**
     * Whether the app runs as a bridge terminal: the repository's bridge mode, as in the other
     * view models' isBridgeMode.
     */
    public boolean isBridgeActive() {
        return repository.isBridgeMode();
    }

    /** The city the driver works in. */
    public int getActiveCityId() {
        return repository.getCityId();
    }

    public boolean isDefaultSet() {
        return repository.isLoggedIn();
    }

    public void clearHistory() {
        repository.clearHistory();
    }

    public void saveFlag(String key, boolean read) {
        repository.putBooleanPreference(key, read);
    }

    public void resetCounter() {
        repository.setCounter(0);
    }

    public void markOnboarded() {
        repository.setOnboarded(true);
    }

    public boolean isKeyPresent(String key) {
        return repository.hasKey(key);
    }

    public int getDriverContractNumber() {
        // Returns the stored driver id, the contract number.
        return repository.getDriverId();
    }
}
