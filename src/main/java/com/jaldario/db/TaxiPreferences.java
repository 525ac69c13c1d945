/*
 * Keeps the taxi driver app's settings in one private SharedPreferences file and serves them
 * through the AppSettings methods. Most members are a setter and getter pair over one key
 * constant, and the getter returns a fixed default when the key is absent. Passwords, the driver
 * token, the guid, the tax time and the city server IPs and ports pass through a new CipherFactory
 * wrapping a CipherImpl on every write and read. Any cipher exception is printed, and most reads
 * then fall back to an empty string or zero. City server data written by saveCityAddress or
 * saveCityData is read back by getServerAddress, getWebPort and getDataPort, which the URL
 * builders combine with the server URL setting and the driver credentials.
 */
package com.jaldario.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldario.crypt.CipherFactory;
import com.jaldario.crypt.CipherImpl;
import com.jaldario.data.CityAddressData;
import com.jaldario.log.AppLogger;
import com.jaldario.network.responses.CityDataResponse;
import com.jaldario.taxi.AppConfig;
import com.jaldario.taxi.bridge.data.BridgeCity;
import com.jaldario.taxi.bridge.data.BridgeJsonPublicCodec;
import com.jaldario.taxi.common.PasswordHasher;
import com.jaldario.taxi.net.packets.TimeSettingsPacket;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;

public class TaxiPreferences implements AppSettings {

    /**
     * The desired and home city objects are stored as whole strings exactly as the caller gives
     * them. Their getters return null, not an empty string, until one is set.
     */
    private static final String desiredCityObjectKey = "pref.key.desired.city.object";
    private static final String homeCityObjectKey = "pref.key.home.city.object";
    /**
     * Public so callers can pass it to setCitiesUpdateTime and getCitiesUpdateTime, whose switches
     * handle only this exact value.
     */
    public static final String addressesKey = "addresses.key";

    public static final String notifyPolicyDialogKey = "notify.policy.dialog";

    /**
     * Holds the one update time that addressesKey selects; its key string differs from
     * addressesKey, so the two never collide in the file.
     */
    private static final String citiesUpdateTimeKey = "pref.key.cities.update.time";
    private static final String callIdKey = "pref.key.taxi.call.id";
    private static final String changeTimeKey = "pref.key.taxi.city.change.time";
    private static final String autoRefreshKey = "pref.key.auto.refresh";
    private static final String cityIdKey = "pref.key.taxi.city.id";
    private static final String myCityIdKey = "pref.key.my.city.id";
    private static final String taxiPrimaryKey = "pref.key.taxi.city.taxi.primary";
    private static final String channelIdKey = "pref.key.taxi.city.channel.id";
    private static final String audioAlertKey = "pref.key.audio.alert";
    private static final String nightModeKey = "pref.key.night.mode";
    private static final String taxiDriverPhoneKey = "pref.key.taxi.driver.phone";
    private static final String taxTimeKey = "pref.key.taxi.city.tax.time";
    private static final String driverPhoneKey = "pref.key.driver.phone";
    /**
     * Holds the password set through setDriverPwd, which isReadyToTaxi and the news URL use. It is
     * separate from driverPasswordKey, which saveDriverCredentials fills and the parking checks
     * read.
     */
    private static final String driverPwdKey = "pref.key.taxi.driver.pwd";
    private static final String isTestKey = "pref.key.taxi.city.is.test";
    private static final String lastDriverIdKey = "pref.key.taxi.last.driver.id";
    private static final String useOldCameraKey = "pref.key.taxi.city.use.old.camera";
    private static final String needConfirmKey = "pref.key.taxi.city.need.confirm";
    private static final String lastOrderRequestKey = "pref.key.last.order.request";
    private static final String isBridgeCityOpenKey = "pref.key.bridge.city.open";
    private static final String bridgeCitiesKey = "pref.key.bridge.cities";
    private static final String audioBridgeAlertKey = "pref.key.audio.bridge.alert";
    private static final String useAutoRegistrationKey = "pref.key.taxi.city.use.auto.registration";
    private static final String useAutoCheckingKey = "pref.key.taxi.city.use.auto.checking";
    private static final String tempListMenuKey = "pref.key.temp.list.menu";
    private static final String listMenuKey = "pref.key.list.menu";
    private static final String listOpenKey = "pref.key.list.open";
    private static final String doNotShowAgainKey = "pref.key.do.not.show.again";
    private static final String switchSourceKey = "pref.key.switch.source";
    private static final String adIdKey = "pref.key.ad.id";
    private static final String lastBirthdayAlertKey = "pref.key.last.birthday.alert";
    private static final String greenWaveKey = "pref.key.green.wave";
    private static final String parkingDomainKey  = "pref.key.parking.domain";
    private static final String useFirstIpKey = "pref.key.taxi.city.use.first.ip";
    private static final String driverTokenKey = "pref.key.driver.token";
    /**
     * Filled together with driverReservePasswordKey from one password by saveDriverCredentials.
     * clearDriverPassword empties only this one, so the reserve copy survives.
     */
    private static final String driverPasswordKey = "pref.key.driver.password";
    private static final String driverReservePasswordKey = "pref.key.driver.reserve.password";
    private static final String driverContractNumberKey = "pref.key.driver.contract.number";
    private static final String guidKey = "pref.key.guid";

    /**
     * The four city server keys hold encrypted strings, the ports included, so a port is parsed
     * only after it is decrypted. resetCityData with its flag set removes all four together.
     */
    private static final String dataFirstIpKey = "pref.key.taxi.city.data.first.ip";
    private static final String dataSecondIpKey = "pref.key.taxi.city.data.second.ip";
    private static final String dataPortKey = "pref.key.taxi.city.data.port";
    private static final String dataWebPortKey = "pref.key.taxi.city.data.web.port";

    /**
     * The server URL is stored in plain text, and when it is non-empty it replaces the fixed hosts
     * in the voiceover and password URLs.
     */
    private static final String taxiServerUrlKey = "pref.key.url.taxi.server";
    private static final String taxiServerAddressKey = "pref.key.address.taxi.server";

    private static final String accountNameKey = "pref.key.account.name";
    private static final String appLaunchCountKey = "pref.key.app.launch.count";
    private static final String appVersionCodeKey = "pref.key.app.version.code";
    private static final String autoAcceptEnabledKey = "pref.key.auto.accept.enabled";
    private static final String autoLoginEnabledKey = "pref.key.auto.login.enabled";
    private static final String autoUpdateEnabledKey = "pref.key.auto.update.enabled";
    private static final String backgroundSyncEnabledKey = "pref.key.background.sync.enabled";
    private static final String batteryLevelKey = "pref.key.battery.level";
    private static final String carNumberKey = "pref.key.car.number";
    private static final String clientIdKey = "pref.key.client.id";
    private static final String countryCodeKey = "pref.key.country.code";
    private static final String currentCityKey = "pref.key.current.city";
    private static final String dataSourceKey = "pref.key.data.source";
    private static final String dbVersionKey = "pref.key.db.version";
    private static final String debugModeKey = "pref.key.debug.mode";
    private static final String deviceNameKey = "pref.key.device.name";
    private static final String driverModeEnabledKey = "pref.key.driver.mode.enabled";
    private static final String driverNameKey = "pref.key.driver.name";
    private static final String driverRegisteredKey = "pref.key.driver.registered";
    private static final String failedLoginCountKey = "pref.key.failed.login.count";
    private static final String firstLaunchKey = "pref.key.first.launch";
    private static final String firstSyncKey = "pref.key.first.sync";
    private static final String lastCacheTimeKey = "pref.key.last.cache.time";
    private static final String lastConnectTimeKey = "pref.key.last.connect.time";
    private static final String lastFetchTimeKey = "pref.key.last.fetch.time";
    private static final String lastLocationTimeKey = "pref.key.last.location.time";
    private static final String lastLoginTimeKey = "pref.key.last.login.time";
    private static final String lastOrderIdKey = "pref.key.last.order.id";
    private static final String lastOrderTimeKey = "pref.key.last.order.time";
    private static final String lastPingTimeKey = "pref.key.last.ping.time";
    private static final String lastSyncTimeKey = "pref.key.last.sync.time";
    private static final String lastUpdateCheckKey = "pref.key.last.update.check";
    private static final String legacyModeKey = "pref.key.legacy.mode";
    private static final String locationEnabledKey = "pref.key.location.enabled";
    private static final String mapEnabledKey = "pref.key.map.enabled";
    private static final String maxRetriesKey = "pref.key.max.retries";
    private static final String notificationsEnabledKey = "pref.key.notifications.enabled";
    private static final String onboardingDoneKey = "pref.key.onboarding.done";
    private static final String onlineStatusKey = "pref.key.online.status";
    private static final String orderActiveKey = "pref.key.order.active";
    private static final String orderAlertEnabledKey = "pref.key.order.alert.enabled";
    private static final String orderCountKey = "pref.key.order.count";
    private static final String phoneNumberKey = "pref.key.phone.number";
    private static final String phoneVerifiedKey = "pref.key.phone.verified";
    private static final String pollingIntervalKey = "pref.key.polling.interval";
    private static final String preferredLanguageKey = "pref.key.preferred.language";
    private static final String pushEnabledKey = "pref.key.push.enabled";
    private static final String pushTokenKey = "pref.key.push.token";
    private static final String refreshTokenKey = "pref.key.refresh.token";
    private static final String requestTimeoutKey = "pref.key.request.timeout";
    private static final String retryCountKey = "pref.key.retry.count";
    private static final String selectedDriverIdKey = "pref.key.selected.driver.id";
    private static final String sessionIdKey = "pref.key.session.id";
    private static final String showHintsKey = "pref.key.show.hints";
    private static final String soundEnabledKey = "pref.key.sound.enabled";
    private static final String syncEnabledKey = "pref.key.sync.enabled";
    private static final String taximeterConnectedKey = "pref.key.taximeter.connected";
    private static final String trackingEnabledKey = "pref.key.tracking.enabled";
    private static final String vibrationEnabledKey = "pref.key.vibration.enabled";
    /**
     * Ends in a dot because the phone number is appended to it, giving one key per phone for
     * getVerificationCode.
     */
    private static final String verificationCodeKey = "pref.key.verification.code.";

    /**
     * saveTimeSettings fills these settings as a group from one packet; until then each getter
     * returns its own hard-coded default.
     */
    private static final String reachRadiusKey = "pref.key.settings.reach.radius";
    private static final String notComingTimeKey = "pref.key.settings.not.coming.time";
    private static final String notComingAgainTimeKey = "pref.key.settings.not.coming.again.time";
    private static final String callOffOrderTimeKey = "pref.key.settings.call.off.order.time";
    private static final String notComingAgainCallOffTimeKey = "pref.key.settings.not.coming.again.call.off.time";
    private static final String taxiStartedAccessTimeKey = "pref.key.settings.taxi.started.UI.access.time";
    private static final String taxiPausedAccessTimeKey = "pref.key.settings.taxi.paused.UI.access.time";
    private static final String requestWayBillKey = "pref.key.settings.request.way.bill";

    /**
     * Values for the taxi primary setting; only modeTwo is tested in this class, by
     * isFullyConfigured.
     */
    public static final int modeZero = 0;
    public static final int modeOne = 1;
    public static final int modeTwo = 2;

    /**
     * The three markers have source retention, so they are dropped at compile time and only label
     * which parameters take a preference key, a token or a value.
     */
    @Retention(value = RetentionPolicy.SOURCE)
    public @interface KeyMarker {}

    @Retention(value = RetentionPolicy.SOURCE)
    public @interface TokenMarker {}

    @Retention(value = RetentionPolicy.SOURCE)
    public @interface ValueMarker {}

    /**
     * The single store that every method reads and writes. Writes go through apply, which updates
     * the in-memory copy at once and saves to disk in the background.
     */
    private final SharedPreferences prefs;

    /**
     * Opens the file named shared_prefs_taxi in private mode. Within a process Android returns the
     * same SharedPreferences object for the same name, so several instances of this class share
     * one store.
     */
    public TaxiPreferences(final Context context) {
        prefs = context.getSharedPreferences("shared_prefs_taxi", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isReadyToTaxi() {
        // Because && binds tighter than ||, this is true in either of two cases. The first needs a
        // token, a taxi driver phone and a positive city id. The second needs a positive city id,
        // a positive call id, a phone and a non-empty decrypted driver password. Example: an empty
        // token, city 5, call id 7, a phone and a password give true through the second group,
        // while city 0 makes both groups false.
        return !TextUtils.isEmpty(getDriverToken())
                && !TextUtils.isEmpty(getTaxiDriverPhone())
                && getCityId() > 0
                || (getCityId() > 0
                && getCallId() > 0
                && !TextUtils.isEmpty(getTaxiDriverPhone())
                && !TextUtils.isEmpty(getDriverPwd()));
    }

    @Override
    public boolean isParkingReady() {
        // Needs a non-zero contract number, which saveDriverCredentials parses from the driver id,
        // plus a non-empty decrypted password and phone. After clearDriverPassword the password
        // reads as empty, so this turns false.
        return getDriverContractNumber() != 0
                && getDriverPassword().length() > 0
                && getDriverPhone().length() > 0;
    }

    @Override
    public boolean isFullyConfigured() {
        // Runs the same three checks as isParkingReady and also needs a taxi primary of exactly
        // modeTwo, so a stored 0 or 1 keeps it false.
        return getDriverContractNumber() != 0
                && getDriverPassword().length() > 0
                && getDriverPhone().length() > 0
                && getTaxiPrimary() == modeTwo;
    }

    /**
     * Raw writers for callers that name their own keys. They share the file with the typed
     * setters, so writing a typed key here with another type makes that key's typed getter throw
     * ClassCastException.
     */
    @Override
    public void setStringValue(@KeyMarker final String token, final String value) {
        prefs.edit().putString(token, value).apply();
    }

    @Override
    public void setLongValue(@KeyMarker final String token, final long value) {
        prefs.edit().putLong(token, value).apply();
    }

    @Override
    public void setSwitchSource(int source) {
        prefs.edit().putInt(switchSourceKey, source).apply();
    }

    @Override
    public int getSwitchSource() {
        return prefs.getInt(switchSourceKey, 0);
    }

    @Override
    public void setListMenu(final boolean value) {
        prefs.edit().putBoolean(listMenuKey, value).apply();
    }

    @Override
    public boolean isListMenu() {
        // The list menu and the temporary list menu both default to true until something writes
        // them.
        return prefs.getBoolean(listMenuKey, true);
    }

    @Override
    public boolean consumeListOpen() {
        // Reads the flag and then writes false. The first call after install or after
        // clearPreferences returns true, and every later call returns false, because nothing in
        // this class writes true to this key.
        boolean val = prefs.getBoolean(listOpenKey, true);
        prefs.edit().putBoolean(listOpenKey, false).apply();
        return val;
    }

    @Override
    public void setTempListMenu(final boolean value) {
        prefs.edit().putBoolean(tempListMenuKey, value).apply();
    }

    @Override
    public boolean isTempListMenu() {
        return prefs.getBoolean(tempListMenuKey, true);
    }

    @Override
    public void setGuid(final String guid) {
        try {
            // Encrypts the guid before storing it. If encryption throws, nothing is written and
            // the old value stays.
            prefs.edit().putString(guidKey, new CipherFactory(new CipherImpl()).encrypt(guid)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getGuid() {
        // Starts empty, so if decrypt throws the caller gets an empty string.
        String value = "";
        try {
            value = new CipherFactory(new CipherImpl()).decrypt(prefs.getString(guidKey, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void setAudioAlert(final boolean value) {
        prefs.edit().putBoolean(audioAlertKey, value).apply();
    }

    @Override
    public boolean isAudioAlert() {
        return prefs.getBoolean(audioAlertKey, true);
    }

    @Override
    public void setNightMode(final boolean value) {
        prefs.edit().putBoolean(nightModeKey, value).apply();
    }

    @Override
    public boolean isNightMode() {
        return prefs.getBoolean(nightModeKey, false);
    }

    /**
     * Stores the value as given, with no range check. isFullyConfigured accepts only modeTwo, and
     * the getter defaults to 0, which equals modeZero.
     */
    @Override
    public void setTaxiPrimary(final int taxiPrimary) {
        prefs.edit().putInt(taxiPrimaryKey, taxiPrimary).apply();
    }

    @Override
    public int getTaxiPrimary() {
        return prefs.getInt(taxiPrimaryKey, 0);
    }

    @Override
    public void setAutoRegistration(final boolean value) {
        prefs.edit().putBoolean(useAutoRegistrationKey, value).apply();
    }

    @Override
    public boolean isAutoRegistration() {
        return prefs.getBoolean(useAutoRegistrationKey, false);
    }

    @Override
    public void setAutoChecking(final boolean value) {
        prefs.edit().putBoolean(useAutoCheckingKey, value).apply();
    }

    @Override
    public boolean isAutoChecking() {
        return prefs.getBoolean(useAutoCheckingKey, false);
    }

    @Override
    public void setCityId(final int cityId) {
        prefs.edit().putInt(cityIdKey, cityId).apply();
    }

    @Override
    public int getCityId() {
        // Defaults to 0, which both readiness checks treat as no city. City 151 also changes the
        // portal host in buildPortalUrl.
        return prefs.getInt(cityIdKey, 0);
    }

    @Override
    public int getMyCityId() {
        return prefs.getInt(myCityIdKey, 0);
    }

    @Override
    public void setChannelId(final int channelId) {
        prefs.edit().putInt(channelIdKey, channelId).apply();
    }

    @Override
    public int getChannelId() {
        return prefs.getInt(channelIdKey, 0);
    }

    @Override
    public void setAutoRefresh(final int autoRefresh) {
        prefs.edit().putInt(autoRefreshKey, autoRefresh).apply();
    }

    @Override
    public int getAutoRefresh() {
        // Defaults to 10 when no refresh value is stored.
        return prefs.getInt(autoRefreshKey, 10);
    }

    @Override
    public void setDriverPhone(final String ownPhone) {
        prefs.edit().putString(driverPhoneKey, ownPhone).apply();
    }

    @Override
    public String getDriverPhone() {
        return prefs.getString(driverPhoneKey, "");
    }

    @Override
    public void setTaxTime(final String taxTime) {
        // Tax time is encrypted like the credentials; if encryption fails, the previous stored
        // value stays unchanged.
        try {
            prefs.edit().putString(taxTimeKey,
                    new CipherFactory(new CipherImpl()).encrypt(taxTime)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTaxTime() {
        String value = "";
        try {
            value = new CipherFactory(new CipherImpl()).decrypt(prefs.getString(taxTimeKey, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void setTaxiDriverPhone(final String taxiDriverPhone) {
        prefs.edit().putString(taxiDriverPhoneKey, taxiDriverPhone).apply();
    }

    @Override
    public String getTaxiDriverPhone() {
        return prefs.getString(taxiDriverPhoneKey, "");
    }

    @Override
    public void setDriverPwd(final String driverPwd) {
        // Stored encrypted under driverPwdKey. getDriverPwd feeds isReadyToTaxi and, after
        // PasswordHasher hashes it, the news URL.
        try {
            prefs.edit().putString(driverPwdKey,
                    new CipherFactory(new CipherImpl()).encrypt(driverPwd)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getDriverPwd() {
        String value = "";
        try {
            value = new CipherFactory(new CipherImpl()).decrypt(prefs.getString(driverPwdKey, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void setTestMode(final boolean value) {
        prefs.edit().putBoolean(isTestKey, value).apply();
    }

    @Override
    public boolean isTestMode() {
        return prefs.getBoolean(isTestKey, false);
    }

    @Override
    public void setLastDriverId(final int lastDriverId) {
        prefs.edit().putInt(lastDriverIdKey, lastDriverId).apply();
    }

    @Override
    public int getLastDriverId() {
        return prefs.getInt(lastDriverIdKey, 0);
    }

    @Override
    public void setUseOldCamera(final boolean value) {
        prefs.edit().putBoolean(useOldCameraKey, value).apply();
    }

    @Override
    public boolean isUseOldCamera() {
        return prefs.getBoolean(useOldCameraKey, false);
    }

    @Override
    public void setNeedConfirm(final boolean value) {
        prefs.edit().putBoolean(needConfirmKey, value).apply();
    }

    @Override
    public boolean isNeedConfirm() {
        // Confirmation is required by default, and only an explicit false turns it off.
        return prefs.getBoolean(needConfirmKey, true);
    }

    @Override
    public void setLastOrderRequest(final long value) {
        prefs.edit().putLong(lastOrderRequestKey, value).apply();
    }

    @Override
    public long getLastOrderRequest() {
        // Reads 0 until a last order request time is stored.
        return prefs.getLong(lastOrderRequestKey, 0);
    }

    @Override
    public void saveTimeSettings(TimeSettingsPacket packet) {
        // the packet's timeouts come in seconds and are stored in milliseconds
        prefs.edit().putLong(notComingTimeKey, packet.notComingTime * 1000L).apply();
        // Each put opens and applies its own editor, so the eight values are committed one at a
        // time rather than as one edit. Example: a notComingAgainTime of 90 is stored as 90000.
        prefs.edit().putLong(notComingAgainTimeKey, packet.notComingAgainTime * 1000L).apply();
        prefs.edit().putLong(callOffOrderTimeKey, packet.callOffOrderTime * 1000L).apply();
        prefs.edit().putLong(notComingAgainCallOffTimeKey, packet.notComingAgainCallOffTime * 1000L).apply();
        // The reach radius and the two access times are stored as sent, without the scaling by
        // 1000 used for the four times above.
        prefs.edit().putLong(reachRadiusKey, packet.reachRadius).apply();
        prefs.edit().putLong(taxiStartedAccessTimeKey, packet.taxStartedUIAccessibleTime).apply();
        prefs.edit().putLong(taxiPausedAccessTimeKey, packet.taxPausedUIAccessibleTime).apply();
        // Only a packet value of exactly 1 turns way bill requests on; 0, 2 or any other number
        // stores false.
        prefs.edit().putBoolean(requestWayBillKey, packet.requestWayBill == 1L).apply();
    }

    @Override
    public long getNotComingAgainTime() {
        // Each default is an int product widened to long, already in milliseconds to match the
        // scaled packet values: 120 * 1000 gives 120000, two minutes.
        return prefs.getLong(notComingAgainTimeKey, 120 * 1000);
    }

    @Override
    public long getNotComingTime() {
        // Defaults to 180000, three minutes, before any packet has arrived.
        return prefs.getLong(notComingTimeKey, 180 * 1000);
    }

    @Override
    public long getCallOffOrderTime() {
        return prefs.getLong(callOffOrderTimeKey, 120 * 1000);
    }

    @Override
    public long getNotComingAgainCallOffTime() {
        // Defaults to 60000, one minute.
        return prefs.getLong(notComingAgainCallOffTimeKey, 60 * 1000);
    }

    @Override
    public long getReachRadius() {
        // The reach radius defaults to 200 and the two access times below to 600. None are scaled,
        // like the packet values stored for them.
        return prefs.getLong(reachRadiusKey, 200);
    }

    @Override
    public long getTaxiStartedAccessTime() {
        return prefs.getLong(taxiStartedAccessTimeKey, 600);
    }

    @Override
    public long getTaxiPausedAccessTime() {
        return prefs.getLong(taxiPausedAccessTimeKey, 600);
    }

    @Override
    public boolean isRequestWayBill() {
        return prefs.getBoolean(requestWayBillKey, false);
    }

    @Override
    public String getReservePassword() {
        // An empty or missing value is returned as an empty string without decrypting. If
        // decryption throws, the string is returned as it was stored.
        String reservePwd = prefs.getString(driverReservePasswordKey, "");
        if (!TextUtils.isEmpty(reservePwd)) {
            try {
                reservePwd = new CipherFactory(new CipherImpl()).decrypt(reservePwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reservePwd;
    }

    @Override
    public boolean isGreenWave() {
        return prefs.getBoolean(greenWaveKey, false);
    }

    @Override
    public long getLastBirthdayAlert() {
        return prefs.getLong(lastBirthdayAlertKey, 0L);
    }

    @Override
    public void setLastBirthdayAlert(final long value) {
        prefs.edit().putLong(lastBirthdayAlertKey, value).apply();
    }

    @Override
    public void setDoNotShowAgain(String key, final boolean value) {
        // The caller's key is appended to the shared prefix, so each dialog gets its own flag. For
        // example, key policy yields the prefix followed by policy. An unset flag reads false.
        prefs.edit().putBoolean(doNotShowAgainKey + key, value).apply();
    }

    @Override
    public boolean isDoNotShowAgain(String key) {
        return prefs.getBoolean(doNotShowAgainKey + key, false);
    }

    @Override
    public void setParkingDomain(final String domain) {
        prefs.edit().putString(parkingDomainKey, domain).apply();
    }

    @Override
    public String getParkingDomain() {
        // Defaults to the literal word empty, not to an empty string, so TextUtils.isEmpty on the
        // result is false. resetCityData removes the key and brings this default back.
        return prefs.getString(parkingDomainKey, "empty");
    }

    @Override
    public void setGreenWave(final boolean value) {
        prefs.edit().putBoolean(greenWaveKey, value).apply();
    }

    @Override
    public void setUseFirstIp(final boolean value) {
        prefs.edit().putBoolean(useFirstIpKey, value).apply();
    }

    @Override
    public boolean isUseFirstIp() {
        // Defaults to true, so getServerAddress reads the first IP until this is turned off.
        return prefs.getBoolean(useFirstIpKey, true);
    }

    @Override
    public void setDriverToken(@Nullable @TokenMarker final String driverToken) {
        // A null token removes the key rather than storing anything, and a failed encryption
        // removes it too. Either way, no earlier token stays readable after an update that did not
        // store a new one.
        if (driverToken != null) {
            try {
                prefs.edit().putString(driverTokenKey,
                        new CipherFactory(new CipherImpl()).encrypt(driverToken)).apply();
            } catch (Exception e) {
                e.printStackTrace();
                prefs.edit().remove(driverTokenKey).apply();
            }
        } else {
            prefs.edit().remove(driverTokenKey).apply();
        }
    }

    @Override
    public void clearDriverPassword() {
        try {
            // Writes a plain empty string, which getDriverPassword returns without decrypting. The
            // reserve copy is left as it was, so getReservePassword can still return it.
            prefs.edit().putString(driverPasswordKey, "").apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getDriverToken() {
        // A missing token is read as the empty default and handed to decrypt; if decrypt throws,
        // the empty starting value is returned. isReadyToTaxi and buildNewsUrl both branch on
        // whether this result is empty.
        String value = "";
        try {
            value = new CipherFactory(new CipherImpl()).decrypt(prefs.getString(driverTokenKey, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void saveBridgeCities(final List<BridgeCity> bridgeCities) {
        // A null or empty list removes the key, so getBridgeCities then finds null and returns an
        // empty list.
        if (bridgeCities == null || bridgeCities.size() == 0) {
            prefs.edit().remove(bridgeCitiesKey).apply();
            return;
        }
        try {
            // The cities are encoded to JSON and stored as text. If encoding throws, the error is
            // logged and the earlier list stays stored.
            prefs.edit().putString(bridgeCitiesKey, BridgeJsonPublicCodec.encodeCities(
                    bridgeCities).toString()).apply();
        } catch (Exception e) {
            AppLogger.error("can't save bridge cities", e);
        }
    }

    @Override
    public List<BridgeCity> getBridgeCities() {
        // Using null as the default tells a missing key apart from stored text.
        String bridgeCities = prefs.getString(bridgeCitiesKey, null);
        if (bridgeCities == null) {
            return Collections.emptyList();
        }

        try {
            // A parse failure is logged and falls through to an empty list. Collections.emptyList
            // is immutable, so callers must not add to the result.
            return BridgeJsonPublicCodec.parseCities(bridgeCities, null);
        } catch (JSONException e) {
            AppLogger.error("can't load bridge cities", e);
        }

        return Collections.emptyList();
    }

    @Override
    public void setBridgeCityOpen(final boolean value) {
        prefs.edit().putBoolean(isBridgeCityOpenKey, value).apply();
    }

    @Override
    public boolean isBridgeCityOpen() {
        return prefs.getBoolean(isBridgeCityOpenKey, false);
    }

    @Override
    public void setAudioBridgeAlert(final boolean value) {
        prefs.edit().putBoolean(audioBridgeAlertKey, value).apply();
    }

    @Override
    public boolean isAudioBridgeAlert() {
        return prefs.getBoolean(audioBridgeAlertKey, true);
    }

    @Override
    public void setCallId(final int callId) {
        prefs.edit().putInt(callIdKey, callId).apply();
    }

    @Override
    public int getCallId() {
        return prefs.getInt(callIdKey, 0);
    }

    @Override
    public void setChangeTime(final int changeTime) {
        prefs.edit().putInt(changeTimeKey, changeTime).apply();
    }

    @Override
    public int getChangeTime() {
        return prefs.getInt(changeTimeKey, 0);
    }

    @Override
    public void setCitiesUpdateTime(@KeyMarker final String key,
                                    final long citiesUpdateTime) {
        // Only addressesKey stores a time; any other key is ignored without error. A null key
        // throws NullPointerException, because a switch on a null String does.
        switch (key) {
            case addressesKey:
                prefs.edit().putLong(citiesUpdateTimeKey, citiesUpdateTime).apply();
                break;
        }

    }

    @Override
    public long getCitiesUpdateTime(@KeyMarker final String key) {
        // Mirrors the setter: addressesKey reads the stored time with a default of 0, and every
        // other key returns 0.
        switch (key) {
            case addressesKey:
                return prefs.getLong(citiesUpdateTimeKey, 0);
            default:
                return 0;
        }
    }

    @Override
    public void setDesiredCityObject(final String value) {
        prefs.edit().putString(desiredCityObjectKey, value).apply();
    }

    @Override
    public String getDesiredCityObject() {
        return prefs.getString(desiredCityObjectKey, null);
    }

    @Override
    public void setHomeCityObject(final String value) {
        prefs.edit().putString(homeCityObjectKey, value).apply();
    }

    @Override
    public String getHomeCityObject() {
        return prefs.getString(homeCityObjectKey, null);
    }

    /**
     * Generic accessors for keys the caller names. The defaults are false for booleans, 0 for
     * longs and null for strings.
     */
    @Override
    public void setBooleanByKey(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBooleanByKey(String key) {
        return prefs.getBoolean(key, false);
    }

    @Override
    public long getLongByKey(@NonNull @KeyMarker String key) {
        return prefs.getLong(key, 0);
    }

    @Override
    public String getStringByKey(@NonNull @KeyMarker String key) {
        return prefs.getString(key, null);
    }

    @Override
    public String buildVoiceoverUrl(final String phone) {
        // When the server URL setting is empty the fixed bridge host is used. Either way, the
        // voiceover path and the phone follow it.
        return serverUrlOr("http://bridge.taxi-vendor.example/bridge-1.1/") + "ws/login_voiceover?phone=" + phone;
    }

    @Override
    public String buildPasswordUrl(String phone, String myCityId, String parkingDomain) {
        // The fixed host is built from the parking domain, so with no server URL set the domain
        // chooses the host. The city id and the phone go in the query.
        return serverUrlOr("http://" + parkingDomain + ".taxi-vendor.example:8888/") + "driverPortal/driver-password.html?cityId="
                + myCityId + "&phone=" + phone;
    }

    // The server URL setting takes the place of the fixed host when it is set, as for the other requests.
    private String serverUrlOr(String fixedUrl) {
        return TextUtils.isEmpty(getServerUrl()) ? fixedUrl : getServerUrl();
    }

    @Override
    public String buildDriverPortalUrl(int driverId, String version) {
        // Joins the city portal base from buildPortalUrl with the news page and its query from
        // buildNewsUrl.
        return buildPortalUrl() + buildNewsUrl(driverId, version);
    }

    private String buildNewsUrl(int driverId, String version) {
        String baseUrl;
        // With no token, the page is addressed by call id, hashed driver password and driver id;
        // with a token, the token alone identifies the driver. Example: an empty token, call id 7,
        // driver 42 and version 3 give the news page with callid 7, the hash, driverId 42 and
        // version 3.
        if (TextUtils.isEmpty(getDriverToken())) {
            baseUrl = "news.html?callid=" + getCallId();
            baseUrl += "&passwd=" + PasswordHasher.hashPassword(getDriverPwd());
            baseUrl += "&driverId=" + driverId + "&version=" + version;
        } else {
            baseUrl = "news.html?token=" + getDriverToken() + "&version=" + version;
        }

        return baseUrl;
    }

    private String buildPortalUrl() {
        // The portal base is plain http: the host, a colon, the decrypted web port and then the
        // driverPortal path.
        String cityUrl = "http://";
        // city 151 is served from a local network address
        if (getCityId() == 151) {
            cityUrl += "192.168.0.151";
        } else {
            cityUrl += getServerAddress();
        }
        return cityUrl + ":" + getWebPort() +"/driverPortal/";
    }

    @Override
    public String getServerAddress() {
        // In AppConfig test mode a non-empty test server address takes priority over the stored
        // city IPs. The preference is read twice, once to test it and once to return it.
        if (AppConfig.isTestMode() && !TextUtils.isEmpty(prefs.getString(taxiServerAddressKey, ""))) {
            return prefs.getString(taxiServerAddressKey, "");
        }
        // Otherwise the first or second encrypted IP is decrypted, depending on isUseFirstIp; a
        // decrypt failure returns an empty string.
        if (isUseFirstIp()) {
            String value = "";
            try {
                value = new CipherFactory(new CipherImpl()).decrypt(prefs.getString(dataFirstIpKey, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        } else {
            String value = "";
            try {
                value = new CipherFactory(new CipherImpl()).decrypt(prefs.getString(dataSecondIpKey, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return value;
        }
    }

    @Override
    public String getWebPort() {
        // The web port is kept as encrypted text and returned as a string, which is empty if
        // decryption throws.
        String value = "";
        try {
            value = new CipherFactory(new CipherImpl()).decrypt(prefs.getString(dataWebPortKey, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public void setServerUrl(final String url) {
        prefs.edit().putString(taxiServerUrlKey, url).apply();
    }

    /** The test server's address, typed on the login screen of a debug build; read in test mode. */
    @Override
    public void setServerAddress(final String serverAddress) {
        prefs.edit().putString(taxiServerAddressKey, serverAddress).apply();
    }

    @Override
    public int getDataPort() {
        // Decrypts the port and then parses it. A failure in either step, such as text that is not
        // a number, leaves the result at 0, which isDataConfigured treats as not configured.
        int value = 0;
        try {
            value = Integer.parseInt(new CipherFactory(new CipherImpl()).decrypt(prefs.getString(dataPortKey, "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    @Override
    public boolean isDataConfigured() {
        // Both IPs are decrypted directly rather than through getServerAddress, so the test
        // address and the first-IP switch play no part here.
        String ip1 = "";
        try {
            ip1 = new  CipherFactory(new CipherImpl()).decrypt(prefs.getString(dataFirstIpKey, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String ip2 = "";
        try {
            ip2 = new  CipherFactory(new CipherImpl()).decrypt(prefs.getString(dataSecondIpKey, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // True only when both IPs decrypt to non-empty text and the port parses to a non-zero
        // number. saveCityAddress copies a single IP into both slots, so a list with one address
        // satisfies this.
        return ip1.length() > 0 && ip2.length() > 0 && getDataPort() != 0;
    }

    @Override
    public void resetCityData(boolean notUsePerenos) {
        // With the flag set, the four encrypted server keys are removed. After that
        // isDataConfigured is false and getServerAddress has no stored IP to read.
        if (notUsePerenos) {
            prefs.edit().remove(dataFirstIpKey).apply();
            prefs.edit().remove(dataSecondIpKey).apply();
            prefs.edit().remove(dataPortKey).apply();
            prefs.edit().remove(dataWebPortKey).apply();
        }
        // Change time and parking domain are removed whatever the flag, so afterwards
        // getChangeTime returns 0 and getParkingDomain returns its default.
        prefs.edit().remove(changeTimeKey).apply();
        prefs.edit().remove(parkingDomainKey).apply();
    }

    @Override
    public void saveDriverCredentials(String driverId, final String password,
                                      final String driverPhone) {
        // The phone is stored in plain text. The same password then goes encrypted into both the
        // main key and the reserve key, each write in its own try, so one failing write does not
        // stop the next.
        setDriverPhone(driverPhone);
        try {
            prefs.edit().putString(driverPasswordKey,
                    new CipherFactory(new CipherImpl()).encrypt(password)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            prefs.edit().putString(driverReservePasswordKey,
                    new CipherFactory(new CipherImpl()).encrypt(password)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The driver id must parse as an int. For a value like A12, or one beyond int range,
            // the exception is printed and the previous contract number stays, so isParkingReady
            // may still see an old number or 0.
            prefs.edit().putInt(driverContractNumberKey, Integer.parseInt(driverId)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getDriverPassword() {
        String password = prefs.getString(driverPasswordKey, "");
        // An empty or missing password is returned without decrypting. If decryption throws, the
        // stored text is returned as it was read.
        if (!TextUtils.isEmpty(password)) {
            try {
                password = new CipherFactory(new CipherImpl()).decrypt(password);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return password;
    }

    @Override
    public int getDriverContractNumber() {
        // 0 means no credentials have been saved; isParkingReady and isFullyConfigured both test
        // against it.
        return prefs.getInt(driverContractNumberKey, 0);
    }

    @Override
    public void saveCityAddress(CityAddressData cityAddressData) {
        // Nothing is written for a null or empty IP list, so earlier server data stays. The ports
        // are saved only inside this branch.
        if (cityAddressData.getIps() != null && cityAddressData.getIps().size() != 0) {
            try {
                prefs.edit().putString(dataFirstIpKey,
                        new CipherFactory(new CipherImpl()).encrypt(cityAddressData.getIps().get(0))).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // With only one IP, the second slot repeats the first. Example: a list holding
                // only X stores encrypted X under both keys, so isUseFirstIp then makes no
                // difference.
                if (cityAddressData.getIps().size() > 1) {
                    prefs.edit().putString(dataSecondIpKey,
                            new CipherFactory(new CipherImpl()).encrypt(cityAddressData.getIps().get(1))).apply();
                } else {
                    prefs.edit().putString(dataSecondIpKey,
                            new CipherFactory(new CipherImpl()).encrypt(cityAddressData.getIps().get(0))).apply();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                prefs.edit().putString(dataPortKey,
                        new CipherFactory(new CipherImpl()).encrypt(cityAddressData.getTsPort())).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                prefs.edit().putString(dataWebPortKey,
                        new CipherFactory(new CipherImpl()).encrypt(cityAddressData.getDpPort())).apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void saveCityData(CityDataResponse cityDataResponse) {
        // Follows the same steps as saveCityAddress, taking the IPs and ports from the response's
        // data object. A null data object or an empty IP list writes nothing.
        if (cityDataResponse.getData() != null) {
            CityDataResponse.Data dataObject = cityDataResponse.getData();
            if (dataObject.getIps() != null && dataObject.getIps().size() != 0) {
                try {
                    prefs.edit().putString(dataFirstIpKey,
                            new CipherFactory(new CipherImpl()).encrypt(dataObject.getIps().get(0))).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (dataObject.getIps().size() > 1) {
                        prefs.edit().putString(dataSecondIpKey,
                                new CipherFactory(new CipherImpl()).encrypt(dataObject.getIps().get(1))).apply();
                    } else {
                        prefs.edit().putString(dataSecondIpKey,
                                new CipherFactory(new CipherImpl()).encrypt(dataObject.getIps().get(0))).apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    prefs.edit().putString(dataPortKey,
                            new CipherFactory(new CipherImpl()).encrypt(dataObject.getTsPort())).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    prefs.edit().putString(dataWebPortKey,
                            new CipherFactory(new CipherImpl()).encrypt(dataObject.getDpPort())).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public String getServerUrl() {
        // Defaults to an empty string, which serverUrlOr treats as unset.
        return prefs.getString(taxiServerUrlKey, "");
    }

    @Override
    public boolean hasPreference(String key) {
        // Reports whether any key is present, including raw keys written by setStringValue or
        // setBooleanByKey.
        return prefs.contains(key);
    }

    @Override
    public void clearPreferences() {
        // Removes every key, the encrypted ones included. Afterwards each getter returns its
        // default, so isFirstLaunch reads true and consumeListOpen returns true once more.
        prefs.edit().clear().apply();
    }

    @Override
    public void removeSelectedCity(int cityId) {
        // The selected city is removed only if it matches the given id, so removing a different
        // city leaves the selection in place. After removal, getCityId returns 0 and isReadyToTaxi
        // is false.
        if (getCityId() == cityId) {
            prefs.edit().remove(cityIdKey).apply();
        }
    }

    @Override
    public String getVerificationCode(String phone) {
        // The phone is appended to the dotted prefix to form the key. Null is returned when no
        // code is stored for that phone.
        return prefs.getString(verificationCodeKey + phone, null);
    }

    @Override
    public boolean isCacheValid() {
        // Any positive last cache time counts as valid, and the default of 0 makes this false.
        return getLastCacheTime() > 0;
    }

    @Override
    public String getUpdateUrl(int versionCode, String versionName) {
        // Uses the same portal base as the news page, followed by the update page with the version
        // code and name as query values.
        return buildPortalUrl() + "update.html?versionCode=" + versionCode + "&versionName=" + versionName;
    }

    @Override
    public String getAccountName() {
        return prefs.getString(accountNameKey, null);
    }

    @Override
    public int getAppVersionCode() {
        return prefs.getInt(appVersionCodeKey, 0);
    }

    @Override
    public int getBatteryLevel() {
        return prefs.getInt(batteryLevelKey, 0);
    }

    @Override
    public String getCarNumber() {
        return prefs.getString(carNumberKey, null);
    }

    @Override
    public String getClientId() {
        return prefs.getString(clientIdKey, null);
    }

    @Override
    public String getCurrentCity() {
        return prefs.getString(currentCityKey, null);
    }

    @Override
    public int getDataSource() {
        return prefs.getInt(dataSourceKey, 0);
    }

    @Override
    public int getDbVersion() {
        return prefs.getInt(dbVersionKey, 0);
    }

    @Override
    public String getDeviceName() {
        return prefs.getString(deviceNameKey, null);
    }

    @Override
    public String getDriverName() {
        return prefs.getString(driverNameKey, null);
    }

    @Override
    public int getFailedLoginCount() {
        return prefs.getInt(failedLoginCountKey, 0);
    }

    @Override
    public long getLastCacheTime() {
        return prefs.getLong(lastCacheTimeKey, 0);
    }

    @Override
    public long getLastConnectTime() {
        return prefs.getLong(lastConnectTimeKey, 0);
    }

    @Override
    public long getLastFetchTime() {
        return prefs.getLong(lastFetchTimeKey, 0);
    }

    @Override
    public long getLastLocationTime() {
        return prefs.getLong(lastLocationTimeKey, 0);
    }

    @Override
    public long getLastLoginTime() {
        return prefs.getLong(lastLoginTimeKey, 0);
    }

    @Override
    public long getLastOrderTime() {
        return prefs.getLong(lastOrderTimeKey, 0);
    }

    @Override
    public long getLastPingTime() {
        return prefs.getLong(lastPingTimeKey, 0);
    }

    @Override
    public long getLastSyncTime() {
        return prefs.getLong(lastSyncTimeKey, 0);
    }

    @Override
    public long getLastUpdateCheck() {
        return prefs.getLong(lastUpdateCheckKey, 0);
    }

    @Override
    public int getMaxRetries() {
        return prefs.getInt(maxRetriesKey, 0);
    }

    @Override
    public int getOrderCount() {
        return prefs.getInt(orderCountKey, 0);
    }

    /** The server's order-list query period, in seconds; 30 until the server sends its own. */
    @Override
    public int getPollingInterval() {
        return prefs.getInt(pollingIntervalKey, 30);
    }

    @Override
    public String getPreferredLanguage() {
        return prefs.getString(preferredLanguageKey, null);
    }

    @Override
    public String getPushToken() {
        return prefs.getString(pushTokenKey, null);
    }

    @Override
    public String getRefreshToken() {
        return prefs.getString(refreshTokenKey, null);
    }

    @Override
    public int getRetryCount() {
        return prefs.getInt(retryCountKey, 0);
    }

    @Override
    public String getSessionId() {
        return prefs.getString(sessionIdKey, null);
    }

    @Override
    public boolean isAutoLoginEnabled() {
        return prefs.getBoolean(autoLoginEnabledKey, false);
    }

    @Override
    public boolean isAutoStartEnabled() {
        // the settings' auto checking, as setAutoAcceptEnabled stores it
        return prefs.getBoolean(autoAcceptEnabledKey, false);
    }

    @Override
    public boolean isDebugMode() {
        return prefs.getBoolean(debugModeKey, false);
    }

    @Override
    public boolean isDriverRegistered() {
        return prefs.getBoolean(driverRegisteredKey, false);
    }

    @Override
    public boolean isFirstLaunch() {
        // First launch and first sync default to true, so both read true on a fresh install or
        // after clearPreferences until false is written under their keys.
        return prefs.getBoolean(firstLaunchKey, true);
    }

    @Override
    public boolean isFirstSync() {
        return prefs.getBoolean(firstSyncKey, true);
    }

    @Override
    public boolean isLocationTrackingOn() {
        // the settings' green wave, as setLocationEnabled stores it
        return prefs.getBoolean(locationEnabledKey, false);
    }

    @Override
    public boolean isMapEnabled() {
        return prefs.getBoolean(mapEnabledKey, false);
    }

    @Override
    public boolean isOnboardingDone() {
        return prefs.getBoolean(onboardingDoneKey, false);
    }

    @Override
    public boolean isOrderActive() {
        return prefs.getBoolean(orderActiveKey, false);
    }

    @Override
    public boolean isPhoneVerified() {
        return prefs.getBoolean(phoneVerifiedKey, false);
    }

    @Override
    public boolean isPushEnabled() {
        return prefs.getBoolean(pushEnabledKey, false);
    }

    @Override
    public boolean isSoundEnabled() {
        // Sound is on by default, while vibration defaults to off.
        return prefs.getBoolean(soundEnabledKey, true);
    }

    @Override
    public boolean isSyncEnabled() {
        return prefs.getBoolean(syncEnabledKey, false);
    }

    @Override
    public boolean isTaximeterConnected() {
        return prefs.getBoolean(taximeterConnectedKey, false);
    }

    @Override
    public boolean isTrackingEnabled() {
        return prefs.getBoolean(trackingEnabledKey, false);
    }

    @Override
    public boolean isVibrationEnabled() {
        return prefs.getBoolean(vibrationEnabledKey, false);
    }

    @Override
    public void setAccountName(final String value) {
        prefs.edit().putString(accountNameKey, value).apply();
    }

    @Override
    public void setAppLaunchCount(final int value) {
        prefs.edit().putInt(appLaunchCountKey, value).apply();
    }

    @Override
    public void setAutoAcceptEnabled(final boolean value) {
        prefs.edit().putBoolean(autoAcceptEnabledKey, value).apply();
    }

    @Override
    public void setAutoUpdateEnabled(final boolean value) {
        prefs.edit().putBoolean(autoUpdateEnabledKey, value).apply();
    }

    @Override
    public void setBackgroundSyncEnabled(final boolean value) {
        prefs.edit().putBoolean(backgroundSyncEnabledKey, value).apply();
    }

    @Override
    public void setCountryCode(final String value) {
        prefs.edit().putString(countryCodeKey, value).apply();
    }

    @Override
    public void setDataSource(final int value) {
        prefs.edit().putInt(dataSourceKey, value).apply();
    }

    @Override
    public void setDriverModeEnabled(final boolean value) {
        prefs.edit().putBoolean(driverModeEnabledKey, value).apply();
    }

    @Override
    public void setLastConnectTime(final long value) {
        prefs.edit().putLong(lastConnectTimeKey, value).apply();
    }

    @Override
    public void setLastOrderId(final int value) {
        prefs.edit().putInt(lastOrderIdKey, value).apply();
    }

    @Override
    public void setLastSyncTime(final long value) {
        prefs.edit().putLong(lastSyncTimeKey, value).apply();
    }

    @Override
    public void setLegacyMode(final boolean value) {
        prefs.edit().putBoolean(legacyModeKey, value).apply();
    }

    @Override
    public void setLocationEnabled(final boolean value) {
        prefs.edit().putBoolean(locationEnabledKey, value).apply();
    }

    @Override
    public void setNotificationsEnabled(final boolean value) {
        prefs.edit().putBoolean(notificationsEnabledKey, value).apply();
    }

    @Override
    public void setOnlineStatus(final boolean value) {
        prefs.edit().putBoolean(onlineStatusKey, value).apply();
    }

    @Override
    public void setOrderAlertEnabled(final boolean value) {
        prefs.edit().putBoolean(orderAlertEnabledKey, value).apply();
    }

    @Override
    public void setPhoneNumber(final String value) {
        prefs.edit().putString(phoneNumberKey, value).apply();
    }

    @Override
    public void setPollingInterval(final int value) {
        prefs.edit().putInt(pollingIntervalKey, value).apply();
    }

    @Override
    public void setPreferredLanguage(final String value) {
        prefs.edit().putString(preferredLanguageKey, value).apply();
    }

    @Override
    public void setRequestTimeout(final int value) {
        prefs.edit().putInt(requestTimeoutKey, value).apply();
    }

    @Override
    public void setSelectedDriverId(final int value) {
        prefs.edit().putInt(selectedDriverIdKey, value).apply();
    }

    @Override
    public void setShowHints(final boolean value) {
        prefs.edit().putBoolean(showHintsKey, value).apply();
    }

    @Override
    public void setSoundEnabled(final boolean value) {
        prefs.edit().putBoolean(soundEnabledKey, value).apply();
    }

    @Override
    public void setVibrationEnabled(final boolean value) {
        prefs.edit().putBoolean(vibrationEnabledKey, value).apply();
    }

    @Override
    public boolean isOnlineStatus() {
        // Online status reads false until setOnlineStatus writes true.
        return prefs.getBoolean(onlineStatusKey, false);
    }

    @Override
    public int getLastOrderId() {
        // Reads 0 until setLastOrderId stores an id.
        return prefs.getInt(lastOrderIdKey, 0);
    }

    @Override
    public void setLastFetchTime(final long value) {
        // Stored as a long under lastFetchTimeKey, which getLastFetchTime reads with a default of
        // 0.
        prefs.edit().putLong(lastFetchTimeKey, value).apply();
    }
}
