/*
 * Declares the settings contract that the rest of the app reads and writes through. It covers
 * typed getters and setters for driver identity, city and server choice, alert and display
 * switches, timestamps and counters, plus lookups by a caller-given key and builders that compose
 * URLs. It holds no state of its own, so it fixes only names, types and nullability; where values
 * live and how they persist is up to the implementing class. Most values come as a setter and a
 * getter of the same type, but some getters here have no matching setter and some setters have no
 * matching getter.
 */
package com.jaldario.db;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.jaldario.data.CityAddressData;
import com.jaldario.network.responses.CityDataResponse;
import com.jaldario.taxi.bridge.data.BridgeCity;
import com.jaldario.taxi.net.packets.TimeSettingsPacket;

import java.util.List;

public interface AppSettings {
    /**
     * These three readiness checks take no arguments, so each answer can come only from values
     * already stored through the setters below.
     */
    boolean isReadyToTaxi();

    boolean isParkingReady();

    boolean isFullyConfigured();

    void setStringValue(String token, String value);

    void setLongValue(String token, long value);

    void setSwitchSource(int source);

    int getSwitchSource();

    void setListMenu(boolean value);

    boolean isListMenu();

    boolean consumeListOpen();

    void setTempListMenu(boolean value);

    boolean isTempListMenu();

    void setGuid(String guid);

    String getGuid();

    void setAudioAlert(boolean value);

    boolean isAudioAlert();

    void setNightMode(boolean value);

    boolean isNightMode();

    void setTaxiPrimary(int taxiPrimary);

    int getTaxiPrimary();

    void setAutoRegistration(boolean value);

    boolean isAutoRegistration();

    void setAutoChecking(boolean value);

    boolean isAutoChecking();

    /**
     * setCityId is the only city-id writer; getMyCityId below is a separate reader with no setter
     * of its own in this interface, so the two getters need not return the same id.
     */
    void setCityId(int cityId);

    int getCityId();

    int getMyCityId();

    void setChannelId(int channelId);

    int getChannelId();

    void setAutoRefresh(int autoRefresh);

    int getAutoRefresh();

    void setDriverPhone(String ownPhone);

    String getDriverPhone();

    void setTaxTime(String taxTime);

    String getTaxTime();

    void setTaxiDriverPhone(String taxiDriverPhone);

    String getTaxiDriverPhone();

    /**
     * The driver password is reachable through setDriverPwd and getDriverPwd,
     * saveDriverCredentials with getDriverPassword, and clearDriverPassword. Nothing in this
     * interface says these share one stored value, so changing one path means checking the others.
     */
    void setDriverPwd(String driverPwd);

    String getDriverPwd();

    void setTestMode(boolean value);

    boolean isTestMode();

    void setLastDriverId(int lastDriverId);

    int getLastDriverId();

    void setUseOldCamera(boolean value);

    boolean isUseOldCamera();

    void setNeedConfirm(boolean value);

    boolean isNeedConfirm();

    void setLastOrderRequest(long value);

    long getLastOrderRequest();

    /**
     * saveTimeSettings is the only method here that takes a TimeSettingsPacket. The time, radius,
     * way-bill and reserve-password getters that follow have no individual setters in this
     * interface, apart from isGreenWave, which pairs with setGreenWave.
     */
    void saveTimeSettings(TimeSettingsPacket packet);

    long getNotComingAgainTime();

    long getNotComingTime();

    long getCallOffOrderTime();

    long getNotComingAgainCallOffTime();

    long getReachRadius();

    long getTaxiStartedAccessTime();

    long getTaxiPausedAccessTime();

    boolean isRequestWayBill();

    String getReservePassword();

    boolean isGreenWave();

    long getLastBirthdayAlert();

    void setLastBirthdayAlert(long value);

    /**
     * One boolean per caller-given key, so independent prompts can each be suppressed without
     * adding a new method.
     */
    void setDoNotShowAgain(String key, boolean value);

    boolean isDoNotShowAgain(String key);

    void setParkingDomain(String domain);

    String getParkingDomain();

    void setGreenWave(boolean value);

    void setUseFirstIp(boolean value);

    boolean isUseFirstIp();

    /**
     * Callers may pass null here. getDriverToken carries no annotation, so nothing in this
     * interface promises that its result is non-null.
     */
    void setDriverToken(@Nullable String driverToken);

    void clearDriverPassword();

    String getDriverToken();

    /**
     * The whole list is stored and returned at once. The interface does not say whether
     * getBridgeCities hands back a copy, so callers should not count on changes to the returned
     * list reaching the store.
     */
    void saveBridgeCities(List<BridgeCity> bridgeCities);

    List<BridgeCity> getBridgeCities();

    void setBridgeCityOpen(boolean value);

    boolean isBridgeCityOpen();

    void setAudioBridgeAlert(boolean value);

    boolean isAudioBridgeAlert();

    void setCallId(int callId);

    int getCallId();

    void setChangeTime(int changeTime);

    int getChangeTime();

    /**
     * One timestamp per caller-given key; the same key must be used to read it back with
     * getCitiesUpdateTime.
     */
    void setCitiesUpdateTime(String key, long citiesUpdateTime);

    long getCitiesUpdateTime(String key);

    void setDesiredCityObject(String value);

    String getDesiredCityObject();

    void setHomeCityObject(String value);

    String getHomeCityObject();

    void setBooleanByKey(String key, boolean value);

    boolean getBooleanByKey(String key);

    /**
     * This key lookup and getStringByKey carry the same key annotation. Keep the two aligned if
     * either one changes.
     */
    long getLongByKey(@NonNull String key);

    String getStringByKey(@NonNull String key);

    /**
     * The URL builders take their varying parts as arguments. buildPasswordUrl wants the city id
     * as a String while getMyCityId returns an int, so callers convert it first; getParkingDomain
     * supplies a matching String for parkingDomain.
     */
    String buildVoiceoverUrl(String phone);

    String buildPasswordUrl(String phone, String myCityId, String parkingDomain);

    String buildDriverPortalUrl(int driverId, String version);

    /**
     * Server address and server URL have separate writers and readers. getWebPort returns a String
     * but getDataPort returns an int, so the two ports cannot be compared or passed around
     * interchangeably.
     */
    String getServerAddress();

    void setServerAddress(String serverAddress);

    String getWebPort();

    void setServerUrl(String url);

    int getDataPort();

    boolean isDataConfigured();

    void resetCityData(boolean notUsePerenos);

    void saveDriverCredentials(String driverId, String password, String driverPhone);

    String getDriverPassword();

    int getDriverContractNumber();

    void saveCityAddress(CityAddressData cityAddressData);

    void saveCityData(CityDataResponse cityDataResponse);

    String getServerUrl();

    /**
     * hasPreference lets a caller tell by key whether a value is present at all, which the typed
     * getters alone cannot express.
     */
    boolean hasPreference(String key);

    void clearPreferences();

    void removeSelectedCity(int cityId);

    String getVerificationCode(String phone);

    boolean isCacheValid();

    String getUpdateUrl(int versionCode, String versionName);

    String getAccountName();

    int getAppVersionCode();

    int getBatteryLevel();

    String getCarNumber();

    String getClientId();

    String getCurrentCity();

    int getDataSource();

    int getDbVersion();

    String getDeviceName();

    String getDriverName();

    int getFailedLoginCount();

    long getLastCacheTime();

    long getLastConnectTime();

    long getLastFetchTime();

    long getLastLocationTime();

    long getLastLoginTime();

    long getLastOrderTime();

    long getLastPingTime();

    long getLastSyncTime();

    long getLastUpdateCheck();

    int getMaxRetries();

    int getOrderCount();

    int getPollingInterval();

    String getPreferredLanguage();

    String getPushToken();

    String getRefreshToken();

    int getRetryCount();

    String getSessionId();

    boolean isAutoLoginEnabled();

    boolean isAutoStartEnabled();

    boolean isDebugMode();

    boolean isDriverRegistered();

    boolean isFirstLaunch();

    boolean isFirstSync();

    boolean isLocationTrackingOn();

    boolean isMapEnabled();

    boolean isOnboardingDone();

    boolean isOrderActive();

    boolean isPhoneVerified();

    boolean isPushEnabled();

    boolean isSoundEnabled();

    boolean isSyncEnabled();

    boolean isTaximeterConnected();

    boolean isTrackingEnabled();

    boolean isVibrationEnabled();

    void setAccountName(String value);

    void setAppLaunchCount(int value);

    void setAutoAcceptEnabled(boolean value);

    void setAutoUpdateEnabled(boolean value);

    void setBackgroundSyncEnabled(boolean value);

    void setCountryCode(String value);

    void setDataSource(int value);

    void setDriverModeEnabled(boolean value);

    void setLastConnectTime(long value);

    void setLastOrderId(int value);

    void setLastSyncTime(long value);

    void setLegacyMode(boolean value);

    void setLocationEnabled(boolean value);

    void setNotificationsEnabled(boolean value);

    void setOnlineStatus(boolean value);

    void setOrderAlertEnabled(boolean value);

    void setPhoneNumber(String value);

    void setPollingInterval(int value);

    void setPreferredLanguage(String value);

    void setRequestTimeout(int value);

    void setSelectedDriverId(int value);

    void setShowHints(boolean value);

    void setSoundEnabled(boolean value);

    void setVibrationEnabled(boolean value);

    /**
     * isOnlineStatus, getLastOrderId and getLastFetchTime pair with setOnlineStatus,
     * setLastOrderId and setLastFetchTime declared above.
     */
    boolean isOnlineStatus();

    int getLastOrderId();

    void setLastFetchTime(long value);
}
