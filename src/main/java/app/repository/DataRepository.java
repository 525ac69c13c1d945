package app.repository;

import android.content.Context;
import androidx.lifecycle.LiveData;
import com.jaldario.data.AppData;
import com.jaldario.data.CityAddressData;
import com.jaldario.data.CityChannels;
import com.jaldario.data.CityData;
import com.jaldario.data.LogTripData;
import com.jaldario.data.LogTaximeterData;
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
import io.reactivex.Single;
import io.reactivex.Flowable;
import java.util.List;
import java.util.Map;

/** The app's one source of data: preferences, the city and log databases and the HTTP API. */
public interface DataRepository {
    LiveData<List<CityData>> getCityDataLiveData();

    BridgeAddressResponse searchBridgeAddress(String name);

    long getCacheTime(String key);

    LiveData<List<CityChannels>> getSavedCities();

    boolean isTaximeterConnected();

    void savePacket(TimeSettingsPacket timeSettingsPacket);

    Single<BaseResponse> requestCall(String phone, String selectedCity, String selectedDomain);

    CityDataResponse fetchCityDetails(int cityId);

    void login(String contractNumber, String password, String phoneNumber);

    void setFlag(String key, boolean value);

    boolean isFlagSet(String key);

    Single<OrdersResponse> getOrders(Map<String, Object> map, boolean b, boolean b1, boolean b2, int i, int i1, int i2);

    Single<MessagesResponse> getMessages(Map<String, Object> map);

    CheckDriverRegistrationResponse checkDriverRegistration(String contractNumber, String password);

    String getDeviceId();

    void enqueueLog(LogTripData logTripData);

    CityDataResponse fetchCityData(int cityId);

    long getLastSyncTime();

    Single<DesiredPlaceResponse> getDesiredPlace();

    Single<AuthResponse> requestAuthToken(String phone, String password);

    Single<AuthResponse> registerWithPhone(String phone, String pwd);

    boolean isFirstLaunch();

    List<LogTripData> getLogTrips(String file, int page) throws Exception;

    void writeLog(LogTripData logData) throws Exception;

    boolean isNightMode();

    void saveCityData(CityDataResponse cityDataResponse);

    Single<OrderResponse> sendAction(Map<String, Object> map);

    int getDataSource();

    int getAppVersionCode();

    RegisterDriverResponse registerDriver(Map<String, Object> map);

    Single<FeaturesResponse> getFeatures();

    void saveCacheTime(String key, long updateTime);

    void clearCityData();

    Single<TaxiCityDataResponses> fetchTaxiCities();

    boolean isAutoLoginEnabled();

    String getRefreshToken();

    void saveRecentCities(List<BridgeCity> list);

    void setVibration(boolean value);

    String getVerificationCode(String phone);

    boolean isFirstSync();

    String loadRegion();

    Single<BaseResponse> setDesiredCity(Map<String, Object> map);

    Single<InfoTextResponse> getInfoTexts(Map<String, Object> params);

    void setAutoUpdateEnabled(boolean value);

    void setLocationSharing(boolean value);

    void saveCityChannels(List<CityChannels> list);

    void setPreferredLanguage(String language);

    List<AppData> getForbiddenApps();

    String getDeviceName();

    boolean isPhoneVerified();

    void putLong(String key, long value);

    void setBackgroundSyncEnabled(boolean value);

    void setAutoAccept(boolean value);

    void deleteLog(String name) throws Exception;

    boolean isOnboardingDone();

    boolean hasKey(String key);

    String getString(String key);

    void setSelectedDriverId(int id);

    int getCityId();

    boolean isVibrationEnabled();

    Single<LoginResponse> login(Map<String, String> headers, int cityId, int driverId, int contractId);

    void setRequestTimeout(int timeout);

    void insertCityChannel(CityChannels city);

    void updateCityChannel(CityChannels city);

    void deleteCityChannel(CityChannels city);

    void setOrderAlertEnabled(boolean value);

    void clearPreferences();

    long getLastCacheTime();

    void setCountryCode(String countryCode);

    boolean isLocationTrackingOn();

    void setGuid(String guid);

    void setSoundEnabled(boolean value);

    void setDomain(String domain);

    void setSavedServerAddress(CityAddressData cityAddressData);

    void putBooleanPreference(String key, boolean value);

    Single<BaseResponse> sendMessage(Map<String, Object> map);

    Single<BaseResponse> putGps(Map<String, Object> params);

    Single<BaseResponse> requestCall(String phone, String captcha);

    SystemHelper getSystemHelper();

    void setAppLaunchCount(int count);

    void setNotificationsEnabled(boolean value);

    void setServerAddress(String serverAddress);

    String getServerUrl();

    void deleteLogFiles() throws Exception;

    void setAuthToken(String token);

    void setPassword(String password);

    void putString(String key, String value);

    void setOwnPhone(String phone);

    void setDriverModeEnabled(boolean value);

    long getLong(String key);

    void setOnlineStatus(boolean value);

    void setLastOrderId(int orderId);

    int getFailedLoginCount();

    Single<DesiredPlaceResponse> setDesiredPlace(Map<String, Object> map);

    void setShowHints(boolean value);

    boolean isAutoStart();

    void setLastConnectTime(long time);

    void setPollingInterval(int interval);

    int getPollingInterval();

    long getLastLocationTime();

    long getLastConnectTime();

    String getDriverPhone();

    boolean isPushEnabled();

    void setAccountName(String name);

    void setNightMode(boolean value);

    long getLastLoginTime();

    long getFetchedAt();

    void clearLogs();

    void saveForbiddenApps(List<AppData> list);

    boolean isSyncEnabled();

    BaseResponse uploadFile(Map<String, String> params, String filePath, String fileName);

    BaseResponse uploadFileWithProgress(Map<String, String> map, String filePath, String fileName, ProgressRequestBody.ProgressListener progressListener);

    void setPhoneNumber(String phone);

    String getCallSignText();

    String getClientId();

    int getBatteryLevel();

    String getPreferredLanguage();

    int loadRetryCount();

    void setTestMode(boolean value);

    int getDbVersion();

    void setDataSource(int source);

    void saveCities(List<CityData> list);

    boolean isMapEnabled();

    String toJson(Object o);

    String getPushToken();

    void setLegacyMode(boolean value);

    long getLastOrderTime();

    String getCarNumber();

    boolean isCacheValid();

    void setLastSyncTime(long time);

    String buildAuthToken(String phone, String selectedCity, String selectedDomain);

    int getSelectedCityId();

    List<BridgeCity> getRecentCities();

    boolean isSoundEnabled();

    Context getContext();

    boolean isTrackingEnabled();

    void saveCallInfo(LogTaximeterData logTaximeterData) throws Exception;

    CitiesArrayResponse fetchCities();

    CitiesArrayResponse fetchTestCities();

    ForbiddenAppsResponse fetchForbiddenApps();

    void removeSelectedCity(int id);

    String getDriverName();

    String getSessionToken();

    long getLastUpdateCheck();

    Flowable<List<LogTripData>> loadLogFiles() throws Exception;

    boolean isRegistered();

    void setCityId(int id);

    boolean isDebugMode();

    boolean isOrderActive();

    Single<LogTaximeterData> getLastByOrderId(int i, int i1);

    Single<LogTaximeterData> getLastByPhone(String phone, int cityId);

    boolean hasSession();

    int getOrderCount();

    long getLastPingTime();

    Flowable<List<CityData>> loadCities();

    int getMaxRetries();

    String getUpdateUrl(int versionCode, String versionName);

    long getLastRequestTime();

    void setLastRequestTime(long value);

    int getCount();

    void setCounter(int value);

    int getDriverContractNumber();

    int getAuthStep();

    void setAuthStep(int value);

    boolean isNightTheme();

    boolean isServerMode();

    void setListMode(boolean value);

    /** The main screen's list mode (orders list, not parkings grid), as setListMode stores it. */
    boolean isListMode();

    void setSwitchSource(int value);

    int getSwitchSource();

    boolean isRequestWayBill();

    boolean isNotificationEnabled();

    void setStep(int value);

    String getLastLogFileName();

    String getStatusText();

    int getRating();

    void setPaused(boolean value);

    boolean consumeListOpen();

    void setParentId(String value);

    boolean isSubscribed();

    void setExpired(boolean value);

    void setSwitchSourceForBridge(int value);

    boolean isSilent();

    void setUseOldCamera(boolean value);

    boolean isUseOldCamera();

    String getCustomName();

    int getRecentLimit();

    void setOnboarded(boolean value);

    void setRememberMe(boolean value);

    int getRemainingAttempts();

    void setSwitchSourceForTaxi(int value);

    boolean isNewApiEnabled();

    void setChannelId(int value);

    void setCallId(int value);

    void setUpdateFlag(boolean value);

    void setAuthStatus(boolean value);

    void setBanner(boolean value);

    boolean isBanner();

    void setEmergencyPhone(String value);

    boolean isBridgeMode();

    String getPassword();

    String loadPassword();

    String getPhone();

    String loadPhone();

    void setDriverPhone(String phone);

    String getContractNumber();

    int loadStateCode();

    boolean isLoggedIn();

    boolean isSessionActive();

    void setSession(String token);

    String getAuthToken();

    int getDriverId();

    int getUserId();

    int getCallId();

    int getChannelId();

    String getDriverPwd();

    int getSavedCityId();

    int getOrderId();

    void setFetchedAt(long value);

    boolean isReady();

    boolean hasCityData();

    boolean hasConnectionSettings();

    int getPort();

    /** The city's web port, where its HTTP services answer (the driver portal, bank payment). */
    String getWebPort();

    String getHost();

    int getServerNumber();

    long getZoneRadius();

    long getOnPlaceWaitTime();

    long getNotComingWaitTime();

    long getNotComingAgainWaitTime();

    long getDialFailedWaitTime();

    String getHomeCityJson();

    String getDesiredCityJson();

    void putHomeCity(String json);

    void putDesiredCity(String json);

    String getInfoText(String key);

    int getCityCount();

    void clearHistory();

    void saveTrip(LogTripData logTripData);

    void saveErrorTrip(LogTripData logTripData);

    boolean checkCredentials();

    boolean checkLegacyCredentials();

    String buildDriverPortalUrl(int driverId, String deviceId);

    Credentials getCredentials();

    CityDataResponse requestCityData(Credentials credentials);

    CityDataResponse requestCityDataLegacy(Credentials credentials);

    String buildAuthorization(int driverId, String password);

    /** Seconds a running taximeter may stay out of view before its form is brought back. */
    long getRunningIntervalSec();

    /** The same for a paused taximeter. */
    long getPausedIntervalSec();
}
