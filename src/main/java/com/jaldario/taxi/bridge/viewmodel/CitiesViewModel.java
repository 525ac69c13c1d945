/*
 * Loads the driver's city list through a NetworkBoundResource that reads saved cities, refetches
 * them when the list is empty or the stored timestamp is over a day old, and saves the result with
 * a new timestamp. Every network call starts from Single.just, runs the repository call in map on
 * the io scheduler and delivers the result on the main thread, either into citiesLiveData or into
 * a ResultCallback. In debug builds the fetched list is extended with test cities before it is
 * published. All subscriptions share one CompositeDisposable that onCleared disposes, so no result
 * arrives after the view model is cleared.
 */
package com.jaldario.taxi.bridge.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jaldario.data.CityChannels;
import com.jaldario.data.utils.ApiResponse;
import com.jaldario.data.utils.NetworkBoundResource;
import com.jaldario.data.utils.Resource;
import com.jaldario.network.responses.BridgeAddressResponse;
import com.jaldario.network.responses.CheckDriverRegistrationResponse;
import com.jaldario.network.responses.CitiesArrayResponse;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.common.PasswordHasher;
import com.taptaxi.terminal.R;

import app.repository.DataRepository;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class CitiesViewModel extends ViewModel {
    private DataRepository repository;

    /**
     * Collects every subscription made in this class so onCleared can cancel them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Written by createCall's handlers and by mergeCities and onCitiesError; it stays null until
     * createCall has run, so those writers rely on being reached only from inside that call's
     * chain.
     */
    private MutableLiveData<ApiResponse<List<CityChannels>>> citiesLiveData;

    public CitiesViewModel(DataRepository repository) {
        this.repository = repository;
    }

    // Appends the test cities that are not in the list yet, marked as test
    private void refreshCities(List<CityChannels> list) {
        // The map step runs on io, and observeOn(mainThread) is needed because mergeCities and
        // onCitiesError call LiveData.setValue, which must run on the main thread.
        disposables.add(Single.just(new Object())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(this::fetchCitiesFromNetwork)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> mergeCities(list, response), error -> onCitiesError(list, error)));
    }

    private boolean isAddressCacheExpired() {
        long now = System.currentTimeMillis();
        // Reads the timestamp that saveCallResult stores under the same key; for example, a value
        // saved 86,460,000 ms ago is past the 86,400,000 ms limit, so the cache counts as expired.
        long then = repository.getLong("addresses.key");
        long diff = now - then;
        // one day in milliseconds
        return diff > 86400000L;
    }

    /**
     * If the test-city request throws, the saved list is still published as a success, unchanged,
     * so the screen sees no error from this step.
     */
    private void onCitiesError(List list, Throwable error) throws Exception {
        citiesLiveData.setValue(ApiResponse.success(list));
    }

    private CitiesArrayResponse fetchCitiesFromNetwork(Object dummy) throws Exception {
        return repository.fetchTestCities();
    }

    /**
     * Appends each test city whose id is not already in list, flagged with setTest(true), and
     * changes list in place; for example, list ids 1,2 and test ids 2,5 give 1,2,5 with 5 marked
     * as test. An unsuccessful response publishes list unchanged.
     */
    private void mergeCities(List list, CitiesArrayResponse response) throws Exception {
        if (response.isSuccess()) {
            for (CityChannels network : response.getData()) {
                boolean match = false;
                for (CityChannels db : (List<CityChannels>)list) {
                    if (network.getCityId() == db.getCityId()) {
                        match = true;
                        break;
                    }
                }
                if (!match) {
                    network.setTest(true);
                    list.add(network);
                }
            }
            citiesLiveData.setValue(ApiResponse.success(list));
        } else {
            citiesLiveData.setValue(ApiResponse.success(list));
        }
    }

    /**
     * Each time createCall runs it replaces citiesLiveData, so writes from an earlier chain that
     * is still pending land in the newest LiveData.
     */
    public LiveData<Resource<List<CityChannels>>> getCities() {
        return new NetworkBoundResource<List<CityChannels>>() {
            @Override
            protected LiveData<List<CityChannels>> loadFromDb() {
                return repository.getSavedCities();
            }

            @Override
            protected boolean shouldFetch(List<CityChannels> data) {
                // Fetches when nothing is saved or when the saved copy is more than a day old.
                return (data == null || data.size() == 0) || isAddressCacheExpired();
            }

            @Override
            protected LiveData<ApiResponse<List<CityChannels>>> createCall() {
                // The LiveData is created before subscribing, so the handlers find it set when
                // they run on the main thread.
                citiesLiveData = new MutableLiveData<>();
                disposables.add(Single.just(new Object())
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .map(this::fetchSavedCities)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleCitiesResponse, this::handleCitiesError));
                return citiesLiveData;
            }

            private CitiesArrayResponse fetchSavedCities(Object dummy) throws Exception {
                return repository.fetchCities();
            }

            private void handleCitiesResponse(CitiesArrayResponse response) throws Exception {
                if (response.isSuccess()) {
                    List<CityChannels> data = response.getData();
                    // In debug builds the list goes through refreshCities, which publishes it
                    // later after merging test cities; other builds publish it at once.
                    if (AppSettings.isDebugBuild()) {
                        refreshCities(data);
                    } else {
                        citiesLiveData.setValue(ApiResponse.success(data));
                    }
                } else {
                    // An unsuccessful response is published as an error rather than as an empty
                    // list.
                    citiesLiveData.setValue(ApiResponse.error(""));
                }
            }

            private void handleCitiesError(Throwable error) throws Exception {
                // Any exception from fetchSavedCities becomes an error whose message is the
                // exception's toString.
                citiesLiveData.setValue(ApiResponse.error(error.toString()));
            }

            @Override
            protected void saveCallResult(List<CityChannels> items) {
                repository.saveCityChannels(items);
                // Stamping the time here restarts the one-day window that isAddressCacheExpired
                // checks.
                repository.putLong("addresses.key", System.currentTimeMillis());
            }

            @Override
            protected int getErrorMessageRes() {
                return R.string.error_no_network_cities;
            }

            @Override
            protected int getNoDataMessageRes() {
                return R.string.error_no_saved_cities;
            }
        }.asLiveData();
    }

    public boolean hasSavedSession() {
        return repository.isLoggedIn();
    }

    public String getDriverPassword() {
        return repository.loadPassword();
    }

    public int getDriverContractNumber() {
        // Returns the stored driver id, the contract number.
        return repository.getDriverId();
    }

    private CheckDriverRegistrationResponse fetchDriverRegistration(int contractNumber, String passwordHash, Object dummy) throws Exception {
        return repository.checkDriverRegistration(String.valueOf(contractNumber), passwordHash);
    }

    /**
     * Unlike getCities, this reads nothing from the database and saves nothing; the result goes
     * straight to the callback.
     */
    public void loadCities(ResultCallback<CitiesArrayResponse> callback) {
        disposables.add(Single.just(new Object())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(this::fetchCities)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> deliverCities(callback, response), error -> deliverCitiesError(callback, error)));
    }

    private CitiesArrayResponse fetchCities(Object dummy) throws Exception {
        return repository.fetchCities();
    }

    private static void deliverCities(ResultCallback<CitiesArrayResponse> callback, CitiesArrayResponse response) throws Exception {
        // An unsuccessful response and a thrown error both call onError(true), so the callback
        // cannot tell them apart.
        if (response.isSuccess()) {
            callback.onResult(response);
        } else {
            callback.onError(true);
        }
    }

    private static void deliverCitiesError(ResultCallback<CitiesArrayResponse> callback, Throwable error) throws Exception {
        callback.onError(true);
    }

    private BridgeAddressResponse fetchBridgeAddress(String query, Object dummy) throws Exception {
        return repository.searchBridgeAddress(query);
    }

    public void searchAddress(String query, ResultCallback<BridgeAddressResponse> callback) {
        // Queries shorter than three characters send no request and get onError(false), the
        // non-severe case; a null query throws here.
        if (query.length() >= 3) {
            disposables.add(Single.just(new Object())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(input -> fetchBridgeAddress(query, input))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> deliverAddress(callback, response), error -> deliverAddressError(callback, error)));
        } else {
            callback.onError(false); // skip
        }
    }

    private static void deliverAddress(ResultCallback<BridgeAddressResponse> callback, BridgeAddressResponse response) throws Exception {
        if (response.isSuccess()) {
            callback.onResult(response);
        } else {
            callback.onError(true);
        }
    }

    private static void deliverAddressError(ResultCallback<BridgeAddressResponse> callback, Throwable error) throws Exception {
        callback.onError(true);
    }

    public void checkDriverRegistration(ResultCallback<CheckDriverRegistrationResponse> callback) {
        // The id and password are read and hashed on the calling thread before subscribing; only
        // the request runs on io. The response goes to onResult whether or not it reports success.
        int contractNumber = repository.getDriverId();
        String passwordHash = PasswordHasher.hashPassword(repository.loadPassword());
        disposables.add(Single.just(new Object())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(input -> fetchDriverRegistration(contractNumber, passwordHash, input))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onResult, error -> deliverDriverRegistrationError(callback, error)));
    }

    private static void deliverDriverRegistrationError(ResultCallback<CheckDriverRegistrationResponse> callback, Throwable error) throws Exception {
        callback.onError(true);
    }

    /**
     * The onError flag is true for failed or unsuccessful requests and false only for the
     * short-query skip in searchAddress.
     */
    public interface ResultCallback<T> {
        void onResult(T result);
        void onError(boolean severe);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing cancels pending requests, so their callbacks and LiveData writes do not happen
        // after clearing.
        disposables.dispose();
    }

}
