/*
 * Implements the app's data repository by forwarding each call to one of four collaborators: the
 * settings store, the city database, the secure log store and the driver network service. Most
 * methods are one-line pass-throughs. One group reads and writes generic preference entries under
 * the key constants below, storing ints as longs and the list mode as its negation. Most network
 * calls that return a Single get subscribeOn(Schedulers.io()); calls that return a response object
 * directly do their work on the calling thread. Trip entries given to enqueueLog, saveTrip or
 * saveErrorTrip go to one background thread in arrival order, while the other log methods use the
 * secure store on the caller's thread.
 */
package app.repository;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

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
import com.jaldario.taxi.common.PasswordHasher;
import com.jaldario.taxi.bridge.data.BridgeCity;
import com.jaldario.taxi.net.packets.TimeSettingsPacket;
import com.jaldario.taxi.program.ProgramController;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Single;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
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
     * Keys for entries this class keeps itself through the preferences' by-key accessors. Each
     * constant needs its own text, because two constants with the same string would read and write
     * one shared entry. Several keys are only read here. Since putString, putLong and
     * putBooleanPreference accept any key, a caller passing the same text writes those entries.
     */
    private static final String LAST_REQUEST_TIME_KEY = "repository.lastRequestTime";
    /**
     * Read by getCount and written by setCounter as a long. An int written by setCounter widens to
     * long and narrows back unchanged, so 7 is stored as 7L and read back as 7.
     */
    private static final String COUNT_KEY = "repository.count";
    /**
     * Same int-as-long storage as COUNT_KEY, used by getAuthStep and setAuthStep.
     */
    private static final String AUTH_STEP_KEY = "repository.authStep";
    /**
     * Holds the negation of the list mode. setListMode(true) stores false here, and isListMode
     * turns it back into true.
     */
    private static final String GRID_MODE_KEY = "repository.gridMode";
    private static final String NOTIFICATION_ENABLED_KEY = "pref.key.notifications.enabled"; // TaxiPreferences.setNotificationsEnabled writes it
    private static final String STEP_KEY = "repository.step";
    private static final String LAST_LOG_FILE_NAME_KEY = "repository.lastLogFileName";
    private static final String STATUS_TEXT_KEY = "repository.statusText";
    private static final String RATING_KEY = "repository.rating";
    private static final String PAUSED_KEY = "repository.paused";
    private static final String PARENT_ID_KEY = "repository.parentId";
    private static final String SUBSCRIBED_KEY = "repository.subscribed";
    private static final String EXPIRED_KEY = "repository.expired";
    private static final String SILENT_KEY = "repository.silent";
    private static final String CUSTOM_NAME_KEY = "repository.customName";
    private static final String RECENT_LIMIT_KEY = "repository.recentLimit";
    private static final String ONBOARDED_KEY = "repository.onboarded";
    private static final String REMEMBER_ME_KEY = "repository.rememberMe";
    private static final String NEW_API_KEY = "repository.newApi";
    private static final String UPDATE_FLAG_KEY = "repository.updateFlag";
    private static final String AUTH_STATUS_KEY = "repository.authStatus";
    private static final String BANNER_KEY = "repository.banner";
    private static final String EMERGENCY_PHONE_KEY = "repository.emergencyPhone";

    /**
     * A single worker thread, so tasks run one after another in submission order and never at the
     * same time. Log entries from enqueueLog are therefore handled in the order they were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context context;
    private final AppSettings preferences;
    private final AppCityRepository database;
    private final RemoteDataService secureDatabase;
    /**
     * Used only by toJson, so the JSON format follows whatever configuration the injected Gson
     * instance carries.
     */
    private final com.google.gson.Gson gson;
    /**
     * The network service. Its methods are called from here either as Singles or as direct calls
     * that return a response object.
     */
    private final DriverService apiService;
    /**
     * Held only so that getSystemHelper can hand the same instance back to callers.
     */
    private final SystemHelper systemHelper;

    /**
     * Stores each collaborator as given, with no null checks. A null argument only fails later, at
     * the first method that uses it. The parameter order is context, preferences, database, secure
     * store, network, system helper, Gson.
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
     * Runs on the executor thread and is called only from enqueueLog's task, never directly on the
     * caller's thread.
     */
    private void persistLog(LogTripData entry) {
        secureDatabase.remove(entry);
    }

    @Override
    public LiveData<List<CityData>> getCityDataLiveData() {
        return database.observeCityData();
    }
    /**
     * A direct call with no scheduler, so the lookup runs on the caller's thread and its result is
     * returned as it arrives.
     */
    @Override
    public BridgeAddressResponse searchBridgeAddress(String name) {
        return apiService.loadBridgeCities(name);
    }

    /**
     * Reads the time stored per key by saveCacheTime, so both methods must be given the same key
     * text to refer to one entry.
     */
    @Override
    public long getCacheTime(String key) {
        return preferences.getCitiesUpdateTime(key);
    }

    @Override
    public LiveData<List<CityChannels>> getSavedCities(){
        return database.observeCityChannels();
    }

    @Override
    public boolean isTaximeterConnected() {
        return preferences.isTaximeterConnected();
    }

    @Override
    public void savePacket(TimeSettingsPacket timeSettingsPacket) {
        preferences.saveTimeSettings(timeSettingsPacket);
    }

    /**
     * Returns the service's Single without subscribeOn, unlike getMessages or getOrders. Which
     * thread runs the request is left to the service or the subscriber.
     */
    @Override
    public Single<BaseResponse> requestCall(@NotNull String phone, @NotNull String selectedCity, @NotNull String selectedDomain) {
        return apiService.submitWithHeaders(phone, selectedCity, selectedDomain);
    }

    @Override
    public CityDataResponse fetchCityDetails(int cityId) {
        return apiService.getCityDataAt(cityId);
    }

    /**
     * Only stores the three values together in one preferences call; no request is made.
     * Afterwards loadPassword and loadPhone can read them back.
     */
    @Override
    public void login(String contractNumber, String password, String phoneNumber) {
        preferences.saveDriverCredentials(contractNumber, password, phoneNumber);
    }

    /**
     * Paired with isFlagSet: one do-not-show-again entry per key, so the same key must be used to
     * write and to check it.
     */
    @Override
    public void setFlag(String key, boolean value) {
        preferences.setDoNotShowAgain(key,value);
    }

    @Override
    public boolean isFlagSet(String key) {
        return preferences.isDoNotShowAgain(key);
    }

    @Override
    public Single<OrdersResponse> getOrders(Map<String, Object> map, boolean b, boolean b1, boolean b2, int i, int i1, int i2) {
        // subscribeOn moves the subscription to the scheduler from Schedulers.io(), so the
        // request is started there and not on the thread that subscribes. The caller chooses where
        // results are observed. The three flags and three ints are passed on in the same order,
        // and their meaning is set by the service.
        return apiService.fetchOrders(map, b, b1,b2,i,i1,i2).subscribeOn(Schedulers.io());
    }

    /**
     * Same threading as getOrders: the subscription, and so the request, starts on an io() thread.
     */
    @Override
    public Single<MessagesResponse> getMessages(Map<String, Object> map) {
        return apiService.getNewMessagesAsync(map).subscribeOn(Schedulers.io());
    }

    /**
     * A direct network call whose result returns to the caller's thread.
     */
    @Override
    public CheckDriverRegistrationResponse checkDriverRegistration(String contractNumber, String password) {
        return apiService.checkRegistration(contractNumber,password);
    }

    /**
     * Returns the GUID stored through setGuid, so the id stays the same until setGuid is called
     * again.
     */
    @Override
    public String getDeviceId() {
        return preferences.getGuid();
    }

    /**
     * Returns at once; the entry is processed later on the executor thread. An exception raised
     * there does not reach this caller, and the entry object is captured by the task, so changing
     * it after the call can affect what is handled.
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
    public Single<DesiredPlaceResponse> getDesiredPlace() {
        return apiService.getDesiredPlaceAsync().subscribeOn(Schedulers.io());
    }

    /**
     * No subscribeOn here or in registerWithPhone, so the login request runs wherever the service
     * or the subscriber places it.
     */
    @Override
    public Single<AuthResponse> requestAuthToken(String phone, String password) {
        return apiService.loginAsync(phone,password);
    }

    @Override
    public Single<AuthResponse> registerWithPhone(String phone, String pwd) {
        return apiService.registerAsync(phone, pwd);
    }

    @Override
    public boolean isFirstLaunch() {
        return preferences.isFirstLaunch();
    }

    /**
     * A paged read on the caller's thread. Any exception from the secure store reaches the caller
     * unchanged, as the throws clause allows.
     */
    @NotNull
    @Override
    public List<LogTripData> getLogTrips(@NonNull String file, int page) throws Exception {
        return secureDatabase.search(file, page);
    }

    /**
     * Writes synchronously on the caller's thread, unlike enqueueLog, which returns before its
     * entry is handled.
     */
    @Override
    public void writeLog(@NotNull LogTripData logData) throws Exception {
        secureDatabase.writeLog(logData);
    }

    @Override
    public boolean isNightMode() {
        // the night theme, as the screens read it for their layouts
        return com.jaldario.taxi.AppSettings.isNightMode(context);
    }

    @Override
    public void saveCityData(CityDataResponse cityDataResponse) {
        preferences.saveCityData(cityDataResponse);
    }

    /**
     * The order action is sent as the given map; the subscription starts on an io() thread.
     */
    @Override
    public Single<OrderResponse> sendAction(Map<String, Object> map) {
        return apiService.createOrderAsync(map).subscribeOn(Schedulers.io());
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
        return apiService.registerDriver(map);
    }

    @Override
    public Single<FeaturesResponse> getFeatures() {
        return apiService.getFeatures().subscribeOn(Schedulers.io());
    }

    /**
     * Pairs with getCacheTime through the same key.
     */
    @Override
    public void saveCacheTime(String key, long updateTime) {
        preferences.setCitiesUpdateTime(key, updateTime);
    }

    @Override
    public void clearCityData() {
        database.clearCityChannels();
    }

    /**
     * Asynchronous on io(). By contrast, fetchCities and fetchTestCities return their results
     * directly on the caller's thread.
     */
    @Override
    public Single<TaxiCityDataResponses> fetchTaxiCities() {
        return apiService.loadCityDataAsync().subscribeOn(Schedulers.io());
    }

    @Override
    public boolean isAutoLoginEnabled() {
        return preferences.isAutoLoginEnabled();
    }

    @Override
    public String getRefreshToken() {
        return preferences.getRefreshToken();
    }

    /**
     * Written as a whole list. getRecentCities, getCityCount and clearHistory all work on this
     * same stored list.
     */
    @Override
    public void saveRecentCities(List<BridgeCity> list) {
        preferences.saveBridgeCities(list);
    }

    @Override
    public void setVibration(boolean value) {
        preferences.setVibrationEnabled(value);
    }

    /**
     * Reads a code stored per phone number, so the phone given must match the one it was saved
     * under.
     */
    @Override
    public String getVerificationCode(String phone) {
        return preferences.getVerificationCode(phone);
    }

    @Override
    public boolean isFirstSync() {
        return preferences.isFirstSync();
    }

    @Override
    public String loadRegion() {
        return preferences.getCurrentCity();
    }

    @Override
    public Single<BaseResponse> setDesiredCity(Map<String, Object> map) {
        return apiService.setDesiredCitiesAsync(map).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<InfoTextResponse> getInfoTexts(Map<String, Object> params) {
        return apiService.getInfoTextAsync(params).subscribeOn(Schedulers.io());
    }

    @Override
    public void setAutoUpdateEnabled(boolean value) {
        preferences.setAutoUpdateEnabled(value);
    }

    @Override
    public void setLocationSharing(boolean value) {
        preferences.setLocationEnabled(value);
    }

    /**
     * Replaces the stored channels with the given list in one call, while insertCityChannel,
     * updateCityChannel and deleteCityChannel change one entry at a time.
     */
    @Override
    public void saveCityChannels(List<CityChannels> list) {
        database.replaceAllCityChannels(list);
    }

    @Override
    public void setPreferredLanguage(String language) {
        preferences.setPreferredLanguage(language);
    }

    @Override
    public List<AppData> getForbiddenApps() {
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

    /**
     * Generic long entry under any key; getLong reads the same entry back. The fixed-key getters
     * such as getLastRequestTime use this same mechanism.
     */
    @Override
    public void putLong(String key, long value) {
        preferences.setLongValue(key, value);
    }

    @Override
    public void setBackgroundSyncEnabled(boolean value) {
        preferences.setBackgroundSyncEnabled(value);
    }

    @Override
    public void setAutoAccept(boolean value) {
        preferences.setAutoAcceptEnabled(value);
    }

    /**
     * Deletes one log by its name on the caller's thread; failures from the store are thrown to
     * the caller.
     */
    @Override
    public void deleteLog(@NonNull String name) throws Exception {
        secureDatabase.deleteByName(name);
    }

    @Override
    public boolean isOnboardingDone() {
        return preferences.isOnboardingDone();
    }

    /**
     * Reports whether an entry exists at all, which lets a caller tell a stored value apart from a
     * default returned by getString or getLong.
     */
    @Override
    public boolean hasKey(String key) {
        return preferences.hasPreference(key);
    }

    @Override
    public String getString(@NonNull String key) {
        return preferences.getStringByKey(key);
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

    /**
     * The only login that reaches the network. The headers map, city, driver and contract ids are
     * passed through in that order, and the subscription runs on an io() thread.
     */
    @Override
    public Single<LoginResponse> login(Map<String, String> headers, int cityId, int driverId, int contractId) {
        return apiService.loginWithParams(headers, cityId, driverId, contractId)
                .subscribeOn(Schedulers.io());
    }


    @Override
    public void setRequestTimeout(int timeout) {
        preferences.setRequestTimeout(timeout);
    }

    @Override
    public void insertCityChannel(CityChannels city) {
        database.insertCityChannel(city);
    }

    @Override
    public void updateCityChannel(CityChannels city) {
        database.updateCityChannel(city);
    }

    @Override
    public void deleteCityChannel(CityChannels city) {
        database.deleteCityChannel(city);
    }

    @Override
    public void setOrderAlertEnabled(boolean value) {
        preferences.setOrderAlertEnabled(value);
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
    public void setCountryCode(String countryCode) {
        preferences.setCountryCode(countryCode);
    }

    @Override
    public boolean isLocationTrackingOn() {
        return preferences.isLocationTrackingOn();
    }

    /**
     * The GUID that getDeviceId later returns.
     */
    @Override
    public void setGuid(String guid) {
        preferences.setGuid(guid);
    }

    @Override
    public void setSoundEnabled(boolean value) {
        preferences.setSoundEnabled(value);
    }

    /**
     * The domain is stored as the parking domain.
     */
    @Override
    public void setDomain(String domain) {
        preferences.setParkingDomain(domain);
    }

    @Override
    public void setSavedServerAddress(CityAddressData cityAddressData) {
        preferences.saveCityAddress(cityAddressData);
    }

    /**
     * Generic boolean entry under any key. It can write the same entries as the fixed-key setters
     * if the same key text is used.
     */
    @Override
    public void putBooleanPreference(String key, boolean value) {
        preferences.setBooleanByKey(key, value);
    }

    @Override
    public Single<BaseResponse> sendMessage(Map<String, Object> map) {
        return apiService.sendMessageAsync(map).subscribeOn(Schedulers.io());
    }

    /**
     * Driver position data is sent as a map; the subscription starts on an io() thread.
     */
    @Override
    public Single<BaseResponse> putGps(Map<String, Object> params) {
        return apiService.sendDriverDataAsync(params).subscribeOn(Schedulers.io());
    }

    @Override
    public Single<BaseResponse> requestCall(@NotNull String phone, @NotNull String captcha) {
        // Returned without a scheduler, like requestCall(phone, city, domain), so the caller decides where the
        // captcha request runs.
        return apiService.sendCaptcha(phone, captcha);
    }

    @Override
    public SystemHelper getSystemHelper() {
        return systemHelper;
    }

    @Override
    public void setAppLaunchCount(int count) {
        preferences.setAppLaunchCount(count);
    }

    @Override
    public void setNotificationsEnabled(boolean value) {
preferences.setNotificationsEnabled(value);
    }

    /**
     * The address written here is the one getHost reads back through getServerAddress.
     */
    @Override
    public void setServerAddress(String serverAddress) {
        preferences.setServerAddress(serverAddress);
    }

    @Override
    public String getServerUrl() {
        return preferences.getServerUrl();
    }

    @Override
    public void deleteLogFiles() throws Exception {
        secureDatabase.sync();
    }

    /**
     * A null token is accepted. isLoggedIn and isSessionActive use TextUtils.isEmpty, which treats
     * both null and "" as no session.
     */
    @Override
    public void setAuthToken(@Nullable String token) {
        preferences.setDriverToken(token);
    }

    /**
     * Writes the value that getPassword, getDriverPwd and checkLegacyCredentials read.
     * loadPassword and checkCredentials read a different entry, getDriverPassword.
     */
    @Override
    public void setPassword(String password) {
        preferences.setDriverPwd(password);
    }

    @Override
    public void putString(String key, String value) {
        preferences.setStringValue(key, value);
    }

    /**
     * Writes the same entry as setDriverPhone; getPhone, loadPhone and getDriverPhone all read it
     * back.
     */
    @Override
    public void setOwnPhone(String phone) {
        preferences.setDriverPhone(phone);
    }

    @Override
    public void setDriverModeEnabled(boolean value) {
        preferences.setDriverModeEnabled(value);
    }

    /**
     * Reads the entry written by putLong for the same key.
     */
    @Override
    public long getLong(@NonNull String key) {
        return preferences.getLongByKey(key);
    }

    @Override
    public void setOnlineStatus(boolean value) {
        preferences.setOnlineStatus(value);
    }

    /**
     * getOrderId reads this value back through getLastOrderId.
     */
    @Override
    public void setLastOrderId(int orderId) {
        preferences.setLastOrderId(orderId);
    }

    @Override
    public int getFailedLoginCount() {
        return preferences.getFailedLoginCount();
    }

    @Override
    public Single<DesiredPlaceResponse> setDesiredPlace(Map<String, Object> map) {
        return apiService.setDesiredPlaceAsync(map).subscribeOn(Schedulers.io());
    }

    @Override
    public void setShowHints(boolean value) {
        preferences.setShowHints(value);
    }

    @Override
    public boolean isAutoStart() {
        return preferences.isAutoStartEnabled();
    }

    @Override
    public void setLastConnectTime(long time) {
        preferences.setLastConnectTime(time);
    }

    @Override
    public void setPollingInterval(int interval) {
        preferences.setPollingInterval(interval);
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
    public void setAccountName(String name) {
        preferences.setAccountName(name);
    }

    /**
     * Writes the static night setting that isNightMode and isNightTheme both read, using the
     * stored context.
     */
    @Override
    public void setNightMode(boolean value) {
        com.jaldario.taxi.AppSettings.setNightMode(context, value);
    }

    @Override
    public long getLastLoginTime() {
        return preferences.getLastLoginTime();
    }

    /**
     * Reads the fetch time that setFetchedAt stores.
     */
    @Override
    public long getFetchedAt() {
        return preferences.getLastFetchTime();
    }

    /**
     * Calls the secure store's clear on the caller's thread, separately from the queued log work
     * on the executor.
     */
    @Override
    public void clearLogs() {
        secureDatabase.clear();
    }

    /**
     * Replaces the stored forbidden-app list in one call; getForbiddenApps reads it back from the
     * database.
     */
    @Override
    public void saveForbiddenApps(List<AppData> list) {
        database.replaceAllApps(list);
    }

    @Override
    public boolean isSyncEnabled() {
        return preferences.isSyncEnabled();
    }

    /**
     * Direct upload on the caller's thread; the map, file path and name are passed through
     * unchanged.
     */
    @Override
    public BaseResponse uploadFile(Map<String, String> params, String filePath, String fileName) {
        return apiService.uploadFile(params, filePath, fileName);
    }

    /**
     * Like uploadFile, but the listener is handed to the service together with the file, and the
     * call still returns on the caller's thread.
     */
    @Override
    public BaseResponse uploadFileWithProgress(Map<String, String> map, String filePath, String fileName, ProgressRequestBody.ProgressListener progressListener) {
        return apiService.uploadDocument(map, filePath, fileName,progressListener);
    }

    @Override
    public void setPhoneNumber(String phone) {
        preferences.setPhoneNumber(phone);
    }

    /**
     * String.valueOf on an int never returns null. A stored id of 42 becomes "42".
     */
    @Override
    public String getCallSignText() {
        // the driver's id in the taxi: the call sign that the login saves
        return String.valueOf(preferences.getCallId());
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
    public int loadRetryCount() {
        return preferences.getRetryCount();
    }

    @Override
    public void setTestMode(boolean value) {
        preferences.setTestMode(value);
    }

    @Override
    public int getDbVersion() {
        return preferences.getDbVersion();
    }

    @Override
    public void setDataSource(int source) {
        preferences.setDataSource(source);
    }

    @Override
    public void saveCities(List<CityData> list) {
        database.replaceAllCityData(list);
    }

    @Override
    public boolean isMapEnabled() {
        return preferences.isMapEnabled();
    }

    /**
     * Serializes with the injected Gson instance; nothing is cached here.
     */
    @Override
    public String toJson(Object o) {
        return gson.toJson(o);
    }

    @Override
    public String getPushToken() {
        return preferences.getPushToken();
    }

    @Override
    public void setLegacyMode(boolean value) {
        preferences.setLegacyMode(value);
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
    public void setLastSyncTime(long time) {
        preferences.setLastSyncTime(time);
    }

    @Override
    public String buildAuthToken(String phone, String selectedCity, String selectedDomain) {
        // Takes phone, city and domain in the same order as requestCall(phone, city, domain). Since all three are
        // Strings, a swapped pair is not caught by the compiler.
        return preferences.buildPasswordUrl(phone, selectedCity, selectedDomain);
    }

    /**
     * Reads the same city id as getCityId and getServerNumber, so all three return one value.
     */
    @Override
    public int getSelectedCityId() {
        return preferences.getCityId();
    }

    @Override
    public List<BridgeCity> getRecentCities() {
        return preferences.getBridgeCities();
    }

    @Override
    public boolean isSoundEnabled() {
        return preferences.isSoundEnabled();
    }

    /**
     * The context passed to the constructor, kept for as long as the repository lives.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public boolean isTrackingEnabled() {
        return preferences.isTrackingEnabled();
    }

    /**
     * Saved synchronously on the caller's thread; exceptions from the store are thrown to the
     * caller.
     */
    @Override
    public void saveCallInfo(@NotNull LogTaximeterData logTaximeterData) throws Exception {
        secureDatabase.saveConfig(logTaximeterData);
    }

    /**
     * Both city lists are direct calls to different service methods; the test list comes from
     * getAllCities.
     */
    @Override
    public CitiesArrayResponse fetchCities() {
        return apiService.getCities();
    }

    @Override
    public CitiesArrayResponse fetchTestCities() {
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
    public String getSessionToken() {
        return preferences.getSessionId();
    }

    @Override
    public long getLastUpdateCheck() {
        return preferences.getLastUpdateCheck();
    }

    /**
     * A Flowable from the secure store, returned without any scheduler applied here.
     */
    @Override
    @NotNull
    public Flowable<List<LogTripData>> loadLogFiles() throws Exception {
        return secureDatabase.observeAll();
    }

    @Override
    public boolean isRegistered() {
        return preferences.isDriverRegistered();
    }

    @Override
    public void setCityId(int id) {
        preferences.setCityId(id);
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
    public Single<LogTaximeterData> getLastByOrderId(int i, int i1) {
        return secureDatabase.loadPageRange(i,i1);
    }

    /**
     * The phone and city id are passed through unchanged; the Single gets no subscribeOn here.
     */
    @Override
    @NotNull
    public Single<LogTaximeterData> getLastByPhone(@NotNull String phone, int cityId) {
        return secureDatabase.findByPhone(phone, cityId);
    }

    /**
     * Asks the network service, not the preferences. It can therefore disagree with
     * isSessionActive, which only checks whether a token is stored.
     */
    @Override
    public boolean hasSession() {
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

    /**
     * The Rx form of the database's city data, next to the LiveData form returned by
     * getCityDataLiveData.
     */
    @Override
    public Flowable<List<CityData>> loadCities() {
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

    /**
     * Reads and writes the last request time as a long under LAST_REQUEST_TIME_KEY.
     */
    @Override
    public long getLastRequestTime() {
        return preferences.getLongByKey(LAST_REQUEST_TIME_KEY);
    }

    @Override
    public void setLastRequestTime(long value) {
        preferences.setLongValue(LAST_REQUEST_TIME_KEY, value);
    }

    /**
     * Narrows the stored long to int. Values written by setCounter always fit, because they were
     * ints before widening.
     */
    @Override
    public int getCount() {
        return (int) preferences.getLongByKey(COUNT_KEY);
    }

    @Override
    public void setCounter(int value) {
        preferences.setLongValue(COUNT_KEY, value);
    }

    @Override
    public int getDriverContractNumber() {
        // the driver's number on the bridge: the contract number the bridge login saves
        return preferences.getDriverContractNumber();
    }

    /**
     * Same int-as-long storage as getCount, under AUTH_STEP_KEY.
     */
    @Override
    public int getAuthStep() {
        return (int) preferences.getLongByKey(AUTH_STEP_KEY);
    }

    @Override
    public void setAuthStep(int value) {
        preferences.setLongValue(AUTH_STEP_KEY, value);
    }

    /**
     * Calls the same static setting as isNightMode, so both return the same value.
     */
    @Override
    public boolean isNightTheme() {
        // the night theme, as the parkings screen itself reads it for its layout
        return com.jaldario.taxi.AppSettings.isNightMode(context);
    }

    /**
     * The result is the negation of a static field read directly, so it reflects the flag at the
     * moment of the call.
     */
    @Override
    public boolean isServerMode() {
        // the taxi program works with the dispatch server (NetworkService runs)
        return !ProgramController.fullyStopped;
    }

    @Override
    public void setListMode(boolean value) {
        // the list mode is kept as its opposite, the grid mode, so that an unset key gives the list
        preferences.setBooleanByKey(GRID_MODE_KEY, !value);
    }

    /**
     * Negates the stored grid value. After setListMode(false), true is stored, and this method
     * returns false.
     */
    @Override
    public boolean isListMode() {
        return !preferences.getBooleanByKey(GRID_MODE_KEY);
    }

    /**
     * setSwitchSource, setSwitchSourceForBridge and setSwitchSourceForTaxi all write this one
     * entry. The last call wins, and getSwitchSource returns that value.
     */
    @Override
    public void setSwitchSource(int value) {
        // the login the start screen opens by itself (SplashActivity.SwitchRoute: 0 none, 1 taxi, 2 bridge)
        preferences.setSwitchSource(value);
    }

    @Override
    public int getSwitchSource() {
        // the login the start screen opens by itself, as the setSwitchSource setters store it
        return preferences.getSwitchSource();
    }

    @Override
    public boolean isRequestWayBill() {
        // the server's way-bill request, as the time settings packet stores it
        return preferences.isRequestWayBill();
    }

    @Override
    public boolean isNotificationEnabled() {
        return preferences.getBooleanByKey(NOTIFICATION_ENABLED_KEY);
    }

    @Override
    public void setStep(int value) {
        preferences.setLongValue(STEP_KEY, value);
    }

    @Override
    public String getLastLogFileName() {
        return preferences.getStringByKey(LAST_LOG_FILE_NAME_KEY);
    }

    @Override
    public String getStatusText() {
        return preferences.getStringByKey(STATUS_TEXT_KEY);
    }

    /**
     * Narrowed to int from the long stored under RATING_KEY. Like getRecentLimit, it depends on
     * the value having been written as an int-range number.
     */
    @Override
    public int getRating() {
        return (int) preferences.getLongByKey(RATING_KEY);
    }

    @Override
    public void setPaused(boolean value) {
        preferences.setBooleanByKey(PAUSED_KEY, value);
    }

    @Override
    public boolean consumeListOpen() {
        // the parkings screen's list/grid tutorial shows on its first opening only
        return preferences.consumeListOpen();
    }

    @Override
    public void setParentId(String value) {
        preferences.setStringValue(PARENT_ID_KEY, value);
    }

    /**
     * The boolean key getters here read entries through getBooleanByKey. Values such as subscribed
     * or silent come from putBooleanPreference or any other writer using the same key text.
     */
    @Override
    public boolean isSubscribed() {
        return preferences.getBooleanByKey(SUBSCRIBED_KEY);
    }

    @Override
    public void setExpired(boolean value) {
        preferences.setBooleanByKey(EXPIRED_KEY, value);
    }

    @Override
    public void setSwitchSourceForBridge(int value) {
        // the taxi menu's switch to the bridge: the start screen then opens the bridge login
        preferences.setSwitchSource(value);
    }

    @Override
    public boolean isSilent() {
        return preferences.getBooleanByKey(SILENT_KEY);
    }

    @Override
    public void setUseOldCamera(boolean value) {
        preferences.setUseOldCamera(value);
    }

    @Override
    public boolean isUseOldCamera() {
        return preferences.isUseOldCamera();
    }

    @Override
    public String getCustomName() {
        return preferences.getStringByKey(CUSTOM_NAME_KEY);
    }

    @Override
    public int getRecentLimit() {
        return (int) preferences.getLongByKey(RECENT_LIMIT_KEY);
    }

    @Override
    public void setOnboarded(boolean value) {
        preferences.setBooleanByKey(ONBOARDED_KEY, value);
    }

    @Override
    public void setRememberMe(boolean value) {
        preferences.setBooleanByKey(REMEMBER_ME_KEY, value);
    }

    @Override
    public int getRemainingAttempts() {
        // what the bridge login screen fills its contract field with: the contract number the login saved
        return preferences.getDriverContractNumber();
    }

    @Override
    public void setSwitchSourceForTaxi(int value) {
        // the bridge menu's switch to the taxi: the start screen then opens the taxi login
        preferences.setSwitchSource(value);
    }

    @Override
    public boolean isNewApiEnabled() {
        return preferences.getBooleanByKey(NEW_API_KEY);
    }

    @Override
    public void setChannelId(int value) {
        // the legacy login's chosen channel, read back through getChannelId
        preferences.setChannelId(value);
    }

    @Override
    public void setCallId(int value) {
        preferences.setCallId(value);
    }

    @Override
    public void setUpdateFlag(boolean value) {
        preferences.setBooleanByKey(UPDATE_FLAG_KEY, value);
    }

    @Override
    public void setAuthStatus(boolean value) {
        preferences.setBooleanByKey(AUTH_STATUS_KEY, value);
    }

    @Override
    public void setBanner(boolean value) {
        preferences.setBooleanByKey(BANNER_KEY, value);
    }

    /**
     * Reads the entry that setBanner writes under BANNER_KEY.
     */
    @Override
    public boolean isBanner() {
        return preferences.getBooleanByKey(BANNER_KEY);
    }

    @Override
    public void setEmergencyPhone(String value) {
        preferences.setStringValue(EMERGENCY_PHONE_KEY, value);
    }

    @Override
    public boolean isBridgeMode() {
        // the app runs as a bridge terminal while the outer bridge program runs
        return !ProgramController.bridgeStopped;
    }

    /**
     * getPassword and getDriverPwd both read getDriverPwd, while loadPassword reads
     * getDriverPassword, the entry that login(contract, password, phone) stores.
     */
    @Override
    public String getPassword() {
        return preferences.getDriverPwd();
    }

    @Override
    public String loadPassword() {
        return preferences.getDriverPassword();
    }

    @Override
    public String getPhone() {
        return preferences.getDriverPhone();
    }

    @Override
    public String loadPhone() {
        return preferences.getDriverPhone();
    }

    @Override
    public void setDriverPhone(String phone) {
        preferences.setDriverPhone(phone);
    }

    /**
     * The stored contract number as text, for example 1234 becomes "1234". getDriverId,
     * getDriverContractNumber and getRemainingAttempts return the same number as an int.
     */
    @Override
    public String getContractNumber() {
        return String.valueOf(preferences.getDriverContractNumber());
    }

    @Override
    public int loadStateCode() {
        return preferences.getDriverContractNumber();
    }

    /**
     * isLoggedIn and isSessionActive perform the same test: a stored token that is neither null
     * nor empty counts as logged in.
     */
    @Override
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getAuthToken());
    }

    @Override
    public boolean isSessionActive() {
        return !TextUtils.isEmpty(getAuthToken());
    }

    /**
     * Writes the same token entry as setAuthToken.
     */
    @Override
    public void setSession(String token) {
        preferences.setDriverToken(token);
    }

    @Override
    public String getAuthToken() {
        return preferences.getDriverToken();
    }

    @Override
    public int getDriverId() {
        // the contract number, as the bridge login and registration save it
        return preferences.getDriverContractNumber();
    }

    @Override
    public int getUserId() {
        return preferences.getLastDriverId();
    }

    @Override
    public int getCallId() {
        return preferences.getCallId();
    }

    /**
     * Reads back the channel stored by setChannelId.
     */
    @Override
    public int getChannelId() {
        return preferences.getChannelId();
    }

    @Override
    public String getDriverPwd() {
        return preferences.getDriverPwd();
    }

    @Override
    public int getSavedCityId() {
        return preferences.getMyCityId();
    }

    /**
     * The id written by setLastOrderId.
     */
    @Override
    public int getOrderId() {
        return preferences.getLastOrderId();
    }

    @Override
    public void setFetchedAt(long value) {
        preferences.setLastFetchTime(value);
    }

    @Override
    public boolean isReady() {
        return preferences.isReadyToTaxi();
    }

    /**
     * hasCityData and hasConnectionSettings read the same isDataConfigured flag, so they always
     * agree.
     */
    @Override
    public boolean hasCityData() {
        return preferences.isDataConfigured();
    }

    @Override
    public boolean hasConnectionSettings() {
        return preferences.isDataConfigured();
    }

    /**
     * The data port is an int, while the web port is kept and returned as a String.
     */
    @Override
    public int getPort() {
        return preferences.getDataPort();
    }

    @Override
    public String getWebPort() {
        return preferences.getWebPort();
    }

    @Override
    public String getHost() {
        return preferences.getServerAddress();
    }

    @Override
    public int getServerNumber() {
        return preferences.getCityId();
    }

    /**
     * These getters return stored timing and radius values under names used by callers. For
     * example, getDialFailedWaitTime returns the not-coming-again call-off time.
     */
    @Override
    public long getZoneRadius() {
        return preferences.getReachRadius();
    }

    @Override
    public long getOnPlaceWaitTime() {
        return preferences.getCallOffOrderTime();
    }

    @Override
    public long getNotComingWaitTime() {
        return preferences.getNotComingTime();
    }

    @Override
    public long getNotComingAgainWaitTime() {
        return preferences.getNotComingAgainTime();
    }

    @Override
    public long getDialFailedWaitTime() {
        return preferences.getNotComingAgainCallOffTime();
    }

    /**
     * The home and desired cities are kept as raw JSON text. This class stores and returns the
     * string without parsing it.
     */
    @Override
    public String getHomeCityJson() {
        return preferences.getHomeCityObject();
    }

    @Override
    public String getDesiredCityJson() {
        return preferences.getDesiredCityObject();
    }

    @Override
    public void putHomeCity(String json) {
        preferences.setHomeCityObject(json);
    }

    @Override
    public void putDesiredCity(String json) {
        preferences.setDesiredCityObject(json);
    }

    /**
     * Uses the key directly as a preference key, so getInfoText(k) returns the same value as
     * getString(k).
     */
    @Override
    public String getInfoText(String key) {
        return preferences.getStringByKey(key);
    }

    /**
     * Relies on getBridgeCities returning a list object, because size() is called on the result
     * directly. After clearHistory, the count is that of the empty list stored.
     */
    @Override
    public int getCityCount() {
        return getRecentCities().size();
    }

    @Override
    public void clearHistory() {
        // Stores an empty list instead of removing the entry, so later reads get a list with no
        // cities.
        preferences.saveBridgeCities(new java.util.ArrayList<>());
    }

    @Override
    public void saveTrip(@NotNull LogTripData logTripData) {
        // Both trip savers go through enqueueLog, so normal and error entries share one queue and
        // keep their relative order.
        enqueueLog(logTripData);
    }

    @Override
    public void saveErrorTrip(@NotNull LogTripData logTripData) {
        enqueueLog(logTripData);
    }

    /**
     * TextUtils.isEmpty treats null and "" alike. With the token null and the password "abc", the
     * result is true; with both empty, it is false.
     */
    @Override
    public boolean checkCredentials() {
        return !TextUtils.isEmpty(preferences.getDriverToken()) || !TextUtils.isEmpty(preferences.getDriverPassword());
    }

    @Override
    public boolean checkLegacyCredentials() {
        // Here && binds tighter than ||, so the test is token present, or (call id not 0 and
        // password present). With an empty token, call id 15 and password "", the result is false.
        return !TextUtils.isEmpty(preferences.getDriverToken()) || preferences.getCallId() != 0 && !TextUtils.isEmpty(preferences.getDriverPwd());
    }

    @Override
    public String buildDriverPortalUrl(int driverId, String deviceId) {
        return preferences.buildDriverPortalUrl(driverId, deviceId);
    }

    /**
     * Combines three separately stored values: the city id, the contract number and the password
     * from getDriverPassword. Each is read at the moment of the call.
     */
    @Override
    public Credentials getCredentials() {
        return new Credentials(preferences.getCityId(), preferences.getDriverContractNumber(), preferences.getDriverPassword());
    }

    /** The city's server addresses from the cities service. */
    @Override
    public CityDataResponse requestCityData(Credentials credentials) {
        // Only the city id is taken from the credentials, so this returns the same as
        // fetchCityData(credentials.getCityId()).
        return apiService.getCityData(credentials.getCityId());
    }

    /** The same from the test cities service, which the older terminals ask. */
    @Override
    public CityDataResponse requestCityDataLegacy(Credentials credentials) {
        // The same lookup by city id as fetchCityDetails, through the service's getCityDataAt.
        return apiService.getCityDataAt(credentials.getCityId());
    }

    /** HTTP Basic authorization: the driver id and the hashed password. */
    @Override
    public String buildAuthorization(int driverId, String password) {
        // Joins the driver id and the hashed password with a colon. For driver 12 the pair starts
        // with "12:", followed by the hash.
        String pair = driverId + ":" + PasswordHasher.hashPassword(password);
        // The pair is encoded as UTF-8 bytes. NO_WRAP keeps the Base64 text on one line; the
        // default flags would insert line breaks, which cannot appear inside a header value.
        return "Basic " + Base64.encodeToString(pair.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Override
    public long getRunningIntervalSec() {
        // Returns the stored taxi started and paused access times under the names the callers use.
        return preferences.getTaxiStartedAccessTime();
    }

    @Override
    public long getPausedIntervalSec() {
        return preferences.getTaxiPausedAccessTime();
    }
}
