package app.repository;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.jaldario.data.AppData;
import com.jaldario.data.CityAddressData;
import com.jaldario.data.CityChannels;
import com.jaldario.data.CityData;
import com.jaldario.data.LogTripData;
import com.jaldario.data.LogTaximeterData;
import com.jaldario.db.AppCityRepository;
import com.jaldario.db.AppSettings;
import com.jaldario.db.RemoteDataService;
import com.jaldario.network.DriverService;
import com.jaldario.network.responses.AuthResponse;
import com.jaldario.network.responses.BaseResponse;
import com.jaldario.network.responses.BridgeAddressResponse;
import com.jaldario.network.responses.CheckDriverRegistrationResponse;
import com.jaldario.network.responses.CitiesArrayResponse;
import com.jaldario.network.responses.CityDataResponse;
import com.jaldario.network.responses.DesiredPlaceResponse;
import com.jaldario.network.responses.FeaturesResponse;
import com.jaldario.network.responses.ForbiddenAppsResponse;
import com.jaldario.network.responses.InfoTextResponse;
import com.jaldario.network.responses.LoginResponse;
import com.jaldario.network.responses.MessagesResponse;
import com.jaldario.network.responses.OrderResponse;
import com.jaldario.network.responses.OrdersResponse;
import com.jaldario.network.responses.RegisterDriverResponse;
import com.jaldario.network.responses.TaxiCityDataResponses;
import com.jaldario.network.utils.ProgressRequestBody;
import com.jaldario.taxi.bridge.data.BridgeCity;
import com.jaldario.taxi.net.packets.TimeSettingsPacket;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implementación del repositorio de datos de la aplicación.
 *
 * Delega en las preferencias, la base de datos, el almacenamiento seguro de
 * registros y el servicio de red.
 */
public class DataRepositoryImpl implements DataRepository {

    /**
     * Single worker thread: tasks from enqueueLog run one at a time, in the order they were
     * submitted, so two log entries never reach the secure store at the same time through this
     * path.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context context;
    private final AppSettings preferences;
    private final AppCityRepository database;
    private final RemoteDataService secureDatabase;
    private final com.google.gson.Gson gson;
    private final DriverService apiService;
    private final SystemHelper systemHelper;

    /**
     * The argument order differs from the field order: gson is the last parameter. No argument is
     * checked for null, so a null dependency only fails when a method that uses it is first
     * called.
     */
    public DataRepositoryImpl(Context context, AppSettings preferencesHelper, AppCityRepository dbHelper,
                              RemoteDataService secureDbHelper, DriverService networkHelper, SystemHelper systemHelper,
                              com.google.gson.Gson gson) {
        this.context = context;
        this.preferences = preferencesHelper;
        this.database = dbHelper;
        this.secureDatabase = secureDbHelper;
        this.gson = gson;
        this.apiService = networkHelper;
        this.systemHelper = systemHelper;
    }

    /**
     * Runs only on the executor thread, from the task that enqueueLog queues.
     */
    private void persistLog(LogTripData entry) {
        secureDatabase.remove(entry);
    }

    @Override
    public LiveData<List<CityData>> getCityDataLiveData() {
        return database.observeCityData();
    }
    @Override
    public BridgeAddressResponse fetchBridgeAddress(String name) {
        // Returns a finished response rather than a stream, so the calling thread waits until the
        // service call is done.
        return apiService.loadBridgeCities(name);
    }

    @Override
    public long getTimestampPreference(String s) {
        return preferences.getTimestampPreference(s);
    }

    @Override
    public LiveData<List<CityChannels>> getCityChannels(){
        return database.observeCityChannels();
    }

    @Override
    public boolean isTaximeterConnected() {
        return preferences.isTaximeterConnected();
    }

    @Override
    public void savePacket(TimeSettingsPacket timeSettingsPacket) {
        preferences.savePacket(timeSettingsPacket);
    }

    @Override
    public Single<BaseResponse> sendRegistration(@NotNull String phone, @NotNull String selectedCity, @NotNull String selectedDomain) {
        // All three arguments are Strings passed by position, so swapping two still compiles. The
        // order must stay phone, city, domain. No scheduler is applied here.
        return apiService.submitWithHeaders(phone, selectedCity, selectedDomain);
    }

    @Override
    public CityDataResponse fetchCityDetails(int cityId) {
        // Also returns a finished response, so the caller's thread waits for it.
        return apiService.getCityDataAt(cityId);
    }

    @Override
    public void saveCredentials(String contractNumber, String password, String phoneNumber) {
        preferences.saveCredentials(contractNumber, password, phoneNumber);
    }

    @Override
    public void setFlag(String s, boolean b) {
        preferences.setFlag(s,b);
    }

    @Override
    public boolean isFlagSet(String s) {
        return preferences.isFlagSet(s);
    }

    @Override
    public Single<OrdersResponse> fetchOrders(Map<String, Object> map, boolean b, boolean b1, boolean b2, int i, int i1, int i2) {
        // subscribeOn moves the subscription to the scheduler from Schedulers.ibzphkbtmt(), so the
        // request is started there and not on the thread that subscribes. The caller chooses where
        // results are observed. The three flags and three ints are passed on in the same order,
        // and their meaning is set by the service.
        return apiService.fetchOrders(map, b, b1,b2,i,i1,i2).subscribeOn(Schedulers.ibzphkbtmt());
    }

    @Override
    public Single<MessagesResponse> fetchMessages(Map<String, Object> map) {
        return apiService.getNewMessagesAsync(map).subscribeOn(Schedulers.ibzphkbtmt());
    }

    @Override
    public CheckDriverRegistrationResponse checkDriverRegistration(String s, String s1) {
        return apiService.checkRegistration(s,s1);
    }

    @Override
    public String getDeviceId() {
        return preferences.getDeviceId();
    }

    /**
     * Returns as soon as the task is queued, so the entry may not be stored yet when the caller
     * continues. Because execute is used rather than submit, an exception thrown while storing
     * never reaches the caller. The executor replaces the failed worker, and later entries still
     * run.
     */
    @Override
    public void enqueueLog(@NotNull LogTripData logTripData) {
        // Se guarda en un hilo aparte
        executor.execute(() -> persistLog(logTripData));
    }

    @Override
    public CityDataResponse fetchCityData(int cityId) {
        return apiService.getCityData(cityId);
    }

    @Override
    public long getLastSyncTime() {
        return preferences.getLastSyncTime();
    }

    @Override
    public Single<DesiredPlaceResponse> fetchDesiredPlaces() {
        return apiService.getDesiredPlaceAsync().subscribeOn(Schedulers.ibzphkbtmt());
    }

    @Override
    public Single<AuthResponse> loginWithPhone(String s, String s1) {
        // Unlike most stream methods here, no scheduler is applied, so the thread that does the
        // work is decided by the service and by the caller's own subscribeOn.
        return apiService.loginAsync(s,s1);
    }

    @Override
    public Single<AuthResponse> registerWithPhone(String phone, String pwd) {
        // No scheduler is applied here either, so the caller must pick one if the work must leave
        // its thread.
        return apiService.registerAsync(phone, pwd);
    }

    @Override
    public boolean isFirstLaunch() {
        return preferences.isFirstLaunch();
    }

    @NotNull
    @Override
    public List<LogTripData> readLogEntries(@NonNull String s, int i) throws Exception {
        // Errors from the secure store are not caught here and reach the caller as thrown.
        return secureDatabase.search(s, i);
    }

    @Override
    public void writeLog(@NotNull LogTripData logData) throws Exception {
        secureDatabase.writeLog(logData);
    }

    @Override
    public boolean isNightMode() {
        return preferences.isNightMode();
    }

    @Override
    public void saveCityData(CityDataResponse cityDataResponse) {
        preferences.saveCityData(cityDataResponse);
    }

    @Override
    public Single<OrderResponse> fetchOrder(Map<String, Object> map) {
        return apiService.createOrderAsync(map).subscribeOn(Schedulers.ibzphkbtmt());
    }

    @Override
    public int getDataSource() {
        return preferences.getDataSource();
    }

    @Override
    public int getAppVersionCode() {
        return preferences.getAppVersionCode();
    }

    @Override
    public RegisterDriverResponse registerDriver(Map<String, Object> map) {
        // The map is handed to the service as is and the result is returned directly, so this
        // waits on the caller's thread.
        return apiService.registerDriver(map);
    }

    @Override
    public Single<FeaturesResponse> getFeatures() {
        return apiService.getFeatures().subscribeOn(Schedulers.ibzphkbtmt());
    }

    @Override
    public void putTimestamp(String s, long l) {
        preferences.putTimestamp(s, l);
    }

    @Override
    public void clearCityData() {
        database.clearCityChannels();
    }

    @Override
    public Single<TaxiCityDataResponses> fetchTaxiCities() {
        return apiService.loadCityDataAsync().subscribeOn(Schedulers.ibzphkbtmt());
    }

    @Override
    public boolean isAutoLoginEnabled() {
        return preferences.isAutoLoginEnabled();
    }

    @Override
    public String getRefreshToken() {
        return preferences.getRefreshToken();
    }

    @Override
    public void saveBridgeCities(List<BridgeCity> list) {
        preferences.saveBridgeCities(list);
    }

    @Override
    public void setVibrationEnabled(boolean b) {
        preferences.setVibrationEnabled(b);
    }

    @Override
    public String getVerificationCode(String s) {
        return preferences.getVerificationCode(s);
    }

    @Override
    public boolean isFirstSync() {
        return preferences.isFirstSync();
    }

    @Override
    public String getCurrentCity() {
        return preferences.getCurrentCity();
    }

    @Override
    public Single<BaseResponse> updateDriverStatus(Map<String, Object> map) {
        return apiService.setDesiredCitiesAsync(map).subscribeOn(Schedulers.ibzphkbtmt());
    }

    @Override
    public Single<InfoTextResponse> fetchInfoText(Map<String, Object> params) {
        return apiService.getInfoTextAsync(params).subscribeOn(Schedulers.ibzphkbtmt());
    }

    @Override
    public void setAutoUpdateEnabled(boolean b) {
        preferences.setAutoUpdateEnabled(b);
    }

    @Override
    public void setLocationEnabled(boolean b) {
        preferences.setLocationEnabled(b);
    }

    @Override
    public void saveCityChannels(List<CityChannels> list) {
        database.replaceAllCityChannels(list);
    }

    @Override
    public void setPreferredLanguage(String s) {
        preferences.setPreferredLanguage(s);
    }

    @Override
    public List<AppData> getInstalledApps() {
        return database.getAllApps();
    }

    @Override
    public String getDeviceName() {
        return preferences.getDeviceName();
    }

    @Override
    public boolean isPhoneVerified() {
        return preferences.isPhoneVerified();
    }

    @Override
    public void putLongPreference(String s, long l) {
        preferences.putLongPreference(s, l);
    }

    @Override
    public void setBackgroundSyncEnabled(boolean b) {
        preferences.setBackgroundSyncEnabled(b);
    }

    @Override
    public void setAutoAcceptEnabled(boolean b) {
        preferences.setAutoAcceptEnabled(b);
    }

    @Override
    public void deleteLogFile(@NonNull String s) throws Exception {
        secureDatabase.deleteByName(s);
    }

    @Override
    public boolean isOnboardingDone() {
        return preferences.isOnboardingDone();
    }

    @Override
    public boolean hasPreference(String s) {
        return preferences.hasPreference(s);
    }

    @Override
    public String getString(@NonNull String key) {
        return preferences.getString(key);
    }

    @Override
    public void setSelectedDriverId(int id) {
        preferences.setSelectedDriverId(id);
    }

    @Override
    public int getCityId() {
        return preferences.getCityId();
    }

    @Override
    public boolean isVibrationEnabled() {
        return preferences.isVibrationEnabled();
    }

    @Override
    public Single<LoginResponse> loginDriver(Map<String, String> headers, int cityId, int driverId, int contractId) {
        // cityId, driverId and contractId are all ints passed by position, so mixing them up still
        // compiles. subscribeOn is applied after the service call, so the login request starts on
        // that scheduler.
        return apiService.loginWithParams(headers, cityId, driverId, contractId)
                .subscribeOn(Schedulers.ibzphkbtmt());
    }


    @Override
    public void setRequestTimeout(int i) {
        preferences.setRequestTimeout(i);
    }

    @Override
    public void insertCityChannel(CityChannels city) {
        database.insertCityChannel(city);
    }

    @Override
    public void updateCityChannel(CityChannels s) {
        database.updateCityChannel(s);
    }

    @Override
    public void deleteCityChannel(CityChannels s) {
        database.deleteCityChannel(s);
    }

    @Override
    public void setOrderAlertEnabled(boolean b) {
        preferences.setOrderAlertEnabled(b);
    }

    @Override
    public void clearPreferences() {
        preferences.clearPreferences();
    }

    @Override
    public long getLastCacheTime() {
        return preferences.getLastCacheTime();
    }

    @Override
    public void setCountryCode(String s) {
        preferences.setCountryCode(s);
    }

    @Override
    public boolean isLocationTrackingOn() {
        return preferences.isLocationTrackingOn();
    }

    @Override
    public void setGuid(String s) {
        preferences.setGuid(s);
    }

    @Override
    public void setSoundEnabled(boolean b) {
        preferences.setSoundEnabled(b);
    }

    @Override
    public void setDomain(String s) {
        preferences.setDomain(s);
    }

    @Override
    public void saveCityAddress(CityAddressData cityAddressData) {
        preferences.saveCityAddress(cityAddressData);
    }

    @Override
    public void putBooleanPreference(String s, boolean b) {
        preferences.putBooleanPreference(s, b);
    }

    @Override
    public Single<BaseResponse> cancelOrder(Map<String, Object> map) {
        return apiService.sendMessageAsync(map).subscribeOn(Schedulers.ibzphkbtmt());
    }

    @Override
    public Single<BaseResponse> sendDriverData(Map<String, Object> params) {
        return apiService.sendDriverDataAsync(params).subscribeOn(Schedulers.ibzphkbtmt());
    }

    @Override
    public Single<BaseResponse> sendCaptcha(@NotNull String phone, @NotNull String captcha) {
        // Returned without a scheduler, like sendRegistration, so the caller decides where the
        // captcha request runs.
        return apiService.sendCaptcha(phone, captcha);
    }

    @Override
    public SystemHelper getSystemHelper() {
        // Returns the same helper instance given to the constructor.
        return systemHelper;
    }

    @Override
    public void setAppLaunchCount(int i) {
        preferences.setAppLaunchCount(i);
    }

    @Override
    public void setNotificationsEnabled(boolean b) {
preferences.setNotificationsEnabled(b);
    }

    @Override
    public void setServerUrl(String s) {
        preferences.setServerUrl(s);
    }

    @Override
    public String getServerUrl() {
        return preferences.getServerUrl();
    }

    @Override
    public void deleteLogFiles() throws Exception {
        secureDatabase.sync();
    }

    @Override
    public void setAuthToken(@Nullable String s) {
        preferences.setAuthToken(s);
    }

    @Override
    public void setPassword(String s) {
        preferences.setPassword(s);
    }

    @Override
    public void putStringPreference(String s, String s1) {
        preferences.putStringPreference(s, s1);
    }

    @Override
    public void setOwnPhone(String s) {
        preferences.setOwnPhone(s);
    }

    @Override
    public void setDriverModeEnabled(boolean b) {
        preferences.setDriverModeEnabled(b);
    }

    @Override
    public long getLongPreference(@NonNull String s) {
        return preferences.getLongPreference(s);
    }

    @Override
    public void setOnlineStatus(boolean b) {
        preferences.setOnlineStatus(b);
    }

    @Override
    public void setLastOrderId(int i) {
        preferences.setLastOrderId(i);
    }

    @Override
    public int getFailedLoginCount() {
        return preferences.getFailedLoginCount();
    }

    @Override
    public Single<DesiredPlaceResponse> fetchPlaceSuggestions(Map<String, Object> map) {
        return apiService.setDesiredPlaceAsync(map).subscribeOn(Schedulers.ibzphkbtmt());
    }

    @Override
    public void setShowHints(boolean b) {
        preferences.setShowHints(b);
    }

    @Override
    public boolean isAutoStartEnabled() {
        return preferences.isAutoStartEnabled();
    }

    @Override
    public void setLastConnectTime(long l) {
        preferences.setLastConnectTime(l);
    }

    @Override
    public void setPollingInterval(int i) {
        preferences.setPollingInterval(i);
    }

    @Override
    public int getPollingInterval() {
        return preferences.getPollingInterval();
    }

    @Override
    public long getLastLocationTime() {
        return preferences.getLastLocationTime();
    }

    @Override
    public long getLastConnectTime() {
        return preferences.getLastConnectTime();
    }

    @Override
    public String getDriverPhone() {
        return preferences.getDriverPhone();
    }

    @Override
    public boolean isPushEnabled() {
        return preferences.isPushEnabled();
    }

    @Override
    public void setAccountName(String s) {
        preferences.setAccountName(s);
    }

    @Override
    public void setDarkModeEnabled(boolean b) {
        preferences.setDarkModeEnabled(b);
    }

    @Override
    public long getLastLoginTime() {
        return preferences.getLastLoginTime();
    }

    @Override
    public long getLastFetchTime() {
        return preferences.getLastFetchTime();
    }

    @Override
    public void clearLogs() {
        secureDatabase.clear();
    }

    @Override
    public void saveInstalledApps(List<AppData> list) {
        database.replaceAllApps(list);
    }

    @Override
    public boolean isSyncEnabled() {
        return preferences.isSyncEnabled();
    }

    @Override
    public BaseResponse uploadFile(Map<String, String> params, String filePath, String fileName) {
        // Waits for the whole upload on the caller's thread, because a response, not a stream, is
        // returned.
        return apiService.uploadFile(params, filePath, fileName);
    }

    @Override
    public BaseResponse uploadFileWithProgress(Map<String, String> map, String s, String s1, ProgressRequestBody.ProgressListener progressListener) {
        // The listener is handed to the service unchanged. As with uploadFile, the caller's thread
        // waits for the upload to finish.
        return apiService.uploadDocument(map, s, s1,progressListener);
    }

    @Override
    public void setPhoneNumber(String s) {
        preferences.setPhoneNumber(s);
    }

    @Override
    public String getAccountName() {
        return preferences.getAccountName();
    }

    @Override
    public String getClientId() {
        return preferences.getClientId();
    }

    @Override
    public int getBatteryLevel() {
        return preferences.getBatteryLevel();
    }

    @Override
    public String getPreferredLanguage() {
        return preferences.getPreferredLanguage();
    }

    @Override
    public int getRetryCount() {
        return preferences.getRetryCount();
    }

    @Override
    public void setTestMode(boolean b) {
        preferences.setTestMode(b);
    }

    @Override
    public int getDbVersion() {
        return preferences.getDbVersion();
    }

    @Override
    public void setDataSource(int i) {
        preferences.setDataSource(i);
    }

    @Override
    public void saveCities(List<CityData> list) {
        database.replaceAllCityData(list);
    }

    @Override
    public boolean isMapEnabled() {
        return preferences.isMapEnabled();
    }

    @Override
    public String toJson(Object o) {
        // Output follows the configuration of the Gson instance given to the constructor.
        return gson.toJson(o);
    }

    @Override
    public String getPushToken() {
        return preferences.getPushToken();
    }

    @Override
    public void setLegacyMode(boolean b) {
        preferences.setLegacyMode(b);
    }

    @Override
    public long getLastOrderTime() {
        return preferences.getLastOrderTime();
    }

    @Override
    public String getCarNumber() {
        return preferences.getCarNumber();
    }

    @Override
    public boolean isCacheValid() {
        return preferences.isCacheValid();
    }

    @Override
    public void setLastSyncTime(long l) {
        preferences.setLastSyncTime(l);
    }

    @Override
    public String buildAuthToken(String phone, String selectedCity, String selectedDomain) {
        // Takes phone, city and domain in the same order as sendRegistration. Since all three are
        // Strings, a swapped pair is not caught by the compiler.
        return preferences.buildAuthToken(phone, selectedCity, selectedDomain);
    }

    @Override
    public int getSelectedCityId() {
        return preferences.getSelectedCityId();
    }

    @Override
    public List<BridgeCity> getBridgeCities() {
        return preferences.getBridgeCities();
    }

    @Override
    public boolean isSoundEnabled() {
        return preferences.isSoundEnabled();
    }

    @Override
    public Context getContext() {
        // Returns the Context given to the constructor. This instance holds it for as long as it
        // lives.
        return context;
    }

    @Override
    public boolean isTrackingEnabled() {
        return preferences.isTrackingEnabled();
    }

    @Override
    public void saveCallInfo(@NotNull LogTaximeterData logTaximeterData) throws Exception {
        // Errors from the secure store pass straight to the caller, as the throws clause shows.
        secureDatabase.saveConfig(logTaximeterData);
    }

    @Override
    public CitiesArrayResponse fetchCities() {
        return apiService.getCities();
    }

    @Override
    public CitiesArrayResponse fetchAllCities() {
        return apiService.getAllCities();
    }

    @Override
    public ForbiddenAppsResponse fetchForbiddenApps() {
        return apiService.getForbiddenApps();
    }

    @Override
    public void removeSelectedCity(int id) {
        preferences.removeSelectedCity(id);
    }

    @Override
    public String getDriverName() {
        return preferences.getDriverName();
    }

    @Override
    public String getSessionId() {
        return preferences.getSessionId();
    }

    @Override
    public long getLastUpdateCheck() {
        return preferences.getLastUpdateCheck();
    }

    @Override
    @NotNull
    public Flowable<List<LogTripData>> loadLogFiles() throws Exception {
        // Returns the stream from the secure store as is. Nothing here adds a scheduler, so the
        // caller decides where it is subscribed.
        return secureDatabase.observeAll();
    }

    @Override
    public boolean isDriverRegistered() {
        return preferences.isDriverRegistered();
    }

    @Override
    public void setSelectedCityId(int id) {
        preferences.setSelectedCityId(id);
    }

    @Override
    public boolean isDebugMode() {
        return preferences.isDebugMode();
    }

    @Override
    public boolean isOrderActive() {
        return preferences.isOrderActive();
    }

    @Override
    @NotNull
    public Single<LogTaximeterData> loadCallInfo(int i, int i1) {
        return secureDatabase.loadPageRange(i,i1);
    }

    @Override
    @NotNull
    public Single<LogTaximeterData> loadCallInfoByPhone(@NotNull String phone, int cityId) {
        return secureDatabase.findByPhone(phone, cityId);
    }

    @Override
    public boolean isServerReachable() {
        return apiService.hasSession();
    }

    @Override
    public int getOrderCount() {
        return preferences.getOrderCount();
    }

    @Override
    public long getLastPingTime() {
        return preferences.getLastPingTime();
    }

    @Override
    public Flowable<List<CityData>> loadCities() {
        // Rx counterpart of getCityDataLiveData. Both read through the same database helper.
        return database.observeCityDataRx();
    }

    @Override
    public int getMaxRetries() {
        return preferences.getMaxRetries();
    }

    @Override
    public String getUpdateUrl(int versionCode, String versionName) {
        return preferences.getUpdateUrl(versionCode,versionName);
    }
}
