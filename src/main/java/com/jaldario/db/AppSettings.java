package com.jaldario.db;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.jaldario.data.CityAddressData;
import com.jaldario.network.responses.CityDataResponse;
import com.jaldario.taxi.bridge.data.BridgeCity;
import com.jaldario.taxi.net.packets.TimeSettingsPacket;

import java.util.List;

/**
 * Contract for the app's persisted settings and session state. It fixes only the signatures.
 * Defaults for unset values, when writes persist and thread rules are set by each implementation,
 * so callers should assume none of them.
 */
public interface AppSettings {
    void setAutoStartEnabled(boolean enabled);

    boolean isRunning();

    void saveTimeSettings(TimeSettingsPacket timeSettingsPacket);

    void setCityId(int cityId);

    void setNotificationsEnabled(boolean enabled);

    int getServerPort();

    String buildUrl(String first, String second, String third);

    String getServerUrl();

    void setDebug(boolean debug);

    long getLastSyncTime();

    boolean isLoggedIn();

    int getUserId();

    String getToken();

    void saveCityData(CityDataResponse cityDataResponse);

    void setPhoneAndFlag(String phone, boolean flag);

    boolean isFirstLaunch();

    void setSoundEnabled(boolean enabled);

    long getTimeStamp();

    boolean isVibrationEnabled();

    /**
     * This key lookup and getValueForKey carry the same key annotation. Keep the two aligned if
     * either one changes.
     */
    long getTimeForKey(@NonNull String key);

    int getSavedCityId();

    long getTokenExpiryTime();

    void setAppVersion(String version);

    void setSessionId(String sessionId);

    String getSessionId();

    void setDriverMode(boolean driverMode);

    void setDeviceId(String deviceId);

    void setRetryCount(int retryCount);

    void setRadius(int radius);

    void setMapEnabled(boolean enabled);

    void setAddress(String address);

    void setServerAddress(String serverAddress);

    String getDeviceId();

    void setAccessEnabled(boolean enabled);

    String getAddress();

    /**
     * Writes the list that getBridgeCities reads back. The contract does not say whether an empty
     * list clears the stored cities.
     */
    void saveBridgeCities(List<BridgeCity> cities);

    void setLastCityId(int cityId);

    void setTimeout(int timeout);

    void saveTimestamp(String key, long timestamp);

    void setLanguage(String language);

    boolean isTaxOn();

    String getTaxMode();

    long getLongValue(String key);

    String getLicense();

    long getCurrentTime();

    void saveCredentials(String login, String password);

    void saveLong(String key, long value);

    String getNotComingAgainText();

    void setPushEnabled(boolean enabled);

    void setHeadlessMode(boolean headless);

    void setTheme(String theme);

    boolean isCallActive();

    boolean isStopped();

    long getPauseDuration();

    void setOrderStartTime(long time);

    boolean isOrderAccepted();

    String getCarModel();

    boolean isNightMode();

    int getFontSize();

    void saveAddress(CityAddressData cityAddressData);

    boolean isOnline();

    void setOperator(@Nullable String operator);

    long getTimeSetting();

    void saveServerConfig(String first, String second, String third);

    void setAutoRefresh(boolean enabled);

    String getPreferenceString(String key);

    void setSpeakerOn(boolean on);

    boolean isCameraEnabled();

    String getName();

    long getTimeoutMs();

    String getLocalizedString(int id, String defaultValue);

    String getValueForKey(@NonNull String key);

    boolean isEnabled();

    long getCounter();

    void setMode(int mode);

    void setStatus(int status);

    void setSilentMode(boolean silent);

    boolean hasKey(String key);

    void setDarkTheme(boolean dark);

    String getRegion();

    List<BridgeCity> getBridgeCities();

    boolean isValidPhone(String phone);

    boolean isWayBillRequested();

    int getRetryCount();

    void setBootTime(long time);

    int getMaxRetries();

    int getState();

    String getVersion();

    int getPriority();

    boolean isPrivacyAccepted();

    void setNotifyFor(String key, boolean notify);

    long getNextAlarm();

    void setPhoneNumber(String phoneNumber);

    int getZoom();

    boolean isTariffEnabled();

    boolean isRegistered();

    void setWifiOnly(boolean wifiOnly);

    String getSignature();

    boolean hasCompletedSetup();

    void setChannel(String channel);

    /**
     * Removes stored state through this contract. Which of the values above survive is up to the
     * implementation.
     */
    void clear();

    boolean isPaused();

    boolean isNotComingAgain();

    void setInterval(int interval);

    int getInterval();

    int getSensitivity();
}
