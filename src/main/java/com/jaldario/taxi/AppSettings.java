/*
 * Holds app-wide constants and static helpers: resource lookups by city ID, notification targets,
 * intent builders and a map launcher. Persisted settings go through getPreferences, which caches
 * the default SharedPreferences on its first call so every later read and write shares one
 * instance. launchMap asks MapIntentResolver for candidate map intents, then either starts the
 * single candidate or shows MapChooserDialogFragment when there are several. The three
 * notification targets build their PendingIntents from createParkingsIntent or
 * createLauncherIntent. The registration flags live only in static fields, not in preferences.
 */
package com.jaldario.taxi;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaldario.log.AppLogger;
import android.text.TextUtils;
import com.jaldario.taxi.activities.OsmMapActivity;
import com.jaldario.taxi.activities.ParkingsActivity;
import com.jaldario.taxi.bridge.activities.BridgeOrdersActivity;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.security.ForbiddenAppsChecker;
import com.jaldario.taxi.utils.NotificationHelper;
import com.jaldario.taxi.utils.intents.IntentItem;
import com.jaldario.taxi.utils.intents.camera.CameraAppResolver;
import com.jaldario.taxi.utils.intents.map.MapChooserDialogFragment;
import com.jaldario.taxi.utils.intents.map.MapIntentResolver;
import com.taptaxi.terminal.R;

import java.io.File;
import java.util.ArrayList;

import cleanup.FileCleaner;

public class AppSettings {

    private static final String MAP_PACKAGE_KEY = "map_package";
    /**
     * The distance and zoom bounds are written as float literals but stored as double, so 140F
     * widens to exactly 140.0.
     */
    public static final double MAX_DISTANCE = 140F;
    public static final double MIN_DISTANCE = 10F;
    public static final double MAX_ZOOM = 20F;
    /**
     * This is a compile-time false, so isHomeEnabled always returns true.
     */
    public static final boolean isTestMode = false;
    /**
     * This is the only flag here that is not final, so other code can switch it at runtime.
     */
    public static boolean DEBUG_FLAG = false;
    public static final boolean ENABLED_FLAG = true;
    public static final long INTERVAL_SECONDS = 60;
    private static final String INTERVIEW_KEY_PREFIX = "made_interviews";
    public static final int MAX_PHOTO_SIZE = 300;
    /**
     * Timeouts are in milliseconds, so 20000 is 20 s, the same value as REQUEST_TIMEOUT_MS written
     * as 20 * 1000.
     */
    public static final long CONNECT_TIMEOUT_MS = 20000;
    private static final String NIGHT_MODE_KEY = "night_mode";
    public static final long DEFAULT_TIMEOUT_MS = 40000;
    private static final String LAST_NEWS_ID_PREFIX = "last_news_id_";
    /**
     * Passed to MapIntentResolver.buildMapIntents by launchMap as the app's own map activity
     * class.
     */
    public static final Class<?> MAP_ACTIVITY_CLASS = OsmMapActivity.class;
    public static final int MAX_RETRIES = 5;
    public static final int RETRY_COUNT = 3;
    public static final long SHORT_TIMEOUT_MS = 10 * 1000;
    public static final long REQUEST_TIMEOUT_MS = 20 * 1000;
    public static final long LONG_TIMEOUT_MS = 21000;

    /**
     * Notification target whose tap opens ParkingsActivity; it reports itself as not ongoing.
     */
    public static final NotificationHelper.NotificationTarget TAXI_NOTIFICATION_SPEC = new NotificationHelper.NotificationTarget() {
        @Override
        public boolean isOngoing() {
            return false;
        }

        @Override
        public int getNotificationId() {
            return IntentCodes.BASE_REQUEST_CODE;
        }

        @Override
        public PendingIntent getContentIntent(Context context) {
            Intent intent = AppSettings.createParkingsIntent(context);
            // The action is replaced by the current time in milliseconds. PendingIntent matching
            // compares actions, so each call yields a distinct intent even though the request code
            // is always 0, instead of matching one created earlier.
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            // Android 12 (S) and later require a mutability flag, so FLAG_IMMUTABLE is set there;
            // older versions get no flags.
            return PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        }
    };

    /**
     * Same tap target and PendingIntent handling as TAXI_NOTIFICATION_SPEC, but it reports itself
     * as ongoing and is identified by NOTIFICATION_REQUEST_CODE.
     */
    public static final NotificationHelper.NotificationTarget PARKING_NOTIFICATION_SPEC = new NotificationHelper.NotificationTarget() {
        @Override
        public boolean isOngoing() {
            return true;
        }

        @Override
        public int getNotificationId() {
            return IntentCodes.NOTIFICATION_REQUEST_CODE;
        }

        @Override
        public PendingIntent getContentIntent(Context context) {
            Intent intent = AppSettings.createParkingsIntent(context);
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            return PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        }
    };

    /**
     * The tap opens BridgeOrdersActivity through createLauncherIntent(context, true), which also
     * carries the "source" extra; the time-based action and version-dependent flag work as in the
     * taxi target.
     */
    public static final NotificationHelper.NotificationTarget BRIDGE_NOTIFICATION_SPEC = new NotificationHelper.NotificationTarget() {
        @Override
        public boolean isOngoing() {
            return false;
        }

        @Override
        public int getNotificationId() {
            return IntentCodes.BASE_REQUEST_CODE;
        }

        @Override
        public PendingIntent getContentIntent(Context context) {
            Intent intent = createLauncherIntent(context, true);
            intent.setAction(String.valueOf(System.currentTimeMillis()));
            return PendingIntent.getActivity(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE : 0);
        }
    };

    /**
     * Method reference that adapts ForbiddenAppsChecker.isForbiddenPackage to the
     * ForbiddenAppFilter interface declared in CameraAppResolver.
     */
    public static final CameraAppResolver.ForbiddenAppFilter MAP_CLICK_LISTENER = ForbiddenAppsChecker::isForbiddenPackage;
    /**
     * Set by getPreferences on its first call and reused for the life of the process.
     */
    private static SharedPreferences preferences;
    private static final String PARKINGS_INFO_DIALOG_KEY = "do_not_show_parkings_home_info_dialog";
    /**
     * These flags are held only in memory, so they start false in each new process, and
     * resetSettings does not touch them.
     */
    private static boolean registered;
    private static boolean bridgeRegistered;
    private static final String ATTEMPTS_COUNT_KEY = "attempts_count";

    public static int getRublRawResId() {
        return R.raw.rubl;
    }

    public static int getRublRawResIdAlt() {
        return R.raw.rubla;
    }

    public static int getRublesRawResId() {
        return R.raw.rubls;
    }

    public static String getQaEmail() {
        return "qa@support.example";
    }

    public static String getAuxKey() {
        return "AUX_KEY_PLACEHOLDER";
    }

    public static String getContactEmail() {
        return "contact@support.example";
    }

    public static String getAndroidSupportEmail() {
        return "android@support.example";
    }

    public static String getRoubleLabel(Context context) {
        return context.getString(R.string.rouble_s);
    }

    /**
     * Each case returns the dark logo when night mode is stored as on, else the white one. IDs 1
     * and 212 share a logo, and 6, 9, 12, 50 and any unlisted ID get the generic pair. For
     * example, ID 99 with night mode on falls to default and returns R.drawable.logo_dark.
     */
    public static int getLogoResForCity(Context context, int cityID) {
        switch (cityID) {
            case 20: {
                return isNightMode(context) ? R.drawable.logo_dark_samara : R.drawable.logo_white_samara;
            }
            case 16: {
                return isNightMode(context) ? R.drawable.logo_dark_kaluga : R.drawable.logo_white_kaluga;
            }
            case 25: {
                return isNightMode(context) ? R.drawable.dark_ishim : R.drawable.light_ishim;
            }
            case 2: {
                return isNightMode(context) ? R.drawable.logo_dark_kaz : R.drawable.logo_white_kaz;
            }
            case 5: {
                return isNightMode(context) ? R.drawable.logo_dark_perm : R.drawable.logo_white_perm;
            }
            case 4: {
                return isNightMode(context) ? R.drawable.logo_dark_ufa : R.drawable.logo_white_ufa;
            }
            case 1:
            case 212: {
                return isNightMode(context) ? R.drawable.logo_dark_izh : R.drawable.logo_white_izh;
            }
            case 9:
            case 12:
            case 6:
                return isNightMode(context) ? R.drawable.logo_dark : R.drawable.logo_white;
            case 14:
                return isNightMode(context) ? R.drawable.logo_dark_kirov : R.drawable.logo_white_kirov;
            default:
            case 50:
                return isNightMode(context) ? R.drawable.logo_dark : R.drawable.logo_white;
        }
    }

    /**
     * Returns the IntentItem only when exactly one map intent exists. With none it logs a warning,
     * and with several it shows a chooser dialog; both paths return null. Request code 21 is used
     * for startActivityForResult and is also passed into the chooser arguments.
     */
    public static IntentItem launchMap(FragmentActivity activity, DetailedOrder order, DetailedOrder[] orders, DetailedOrder.OrderType orderType, String title, ArrayList<String> startedNavigators, boolean showOnlyMap, boolean toClient) {
        IntentItem[] intents = MapIntentResolver.buildMapIntents(activity, order, orders, orderType, title, startedNavigators, MAP_ACTIVITY_CLASS, getMapPackage(activity), R.drawable.icon, showOnlyMap, toClient);
        if (intents.length == 0) {
            AppLogger.warn("No map for: activity = " + activity + "; order = " + order + "; orders = ; orderType = " + orderType + "; title = " + title);
        } else if (intents.length == 1) {
            IntentItem item = intents[0];
            Intent intent = item.getIntent();
            try {
                // The item is returned even when this launch throws, so the result alone does not
                // show whether an activity started.
                activity.startActivityForResult(intent, 21);
            } catch (ActivityNotFoundException e) {
                AppLogger.error("Can't choose map activity", e);
                // A market: URI points to an app-store listing, so the store-specific message is
                // shown for it. The intent data may be null, hence the null-safe scheme lookup.
                Uri data = intent.getData();
                String scheme = data != null ? data.getScheme() : null;
                if ("market".equals(scheme)) {
                    Toast.makeText(activity, R.string.market_app_not_available, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(activity, "Application isn't available", Toast.LENGTH_LONG).show();
                }
            }
            return item;
        } else {
            // Any exception while building or showing the dialog is logged and reported with a
            // toast rather than thrown to the caller.
            try {
                Bundle arguments = MapChooserDialogFragment.createArguments(intents, activity.getString(R.string.map_chooser_title), 21, true, R.drawable.icon);
                MapChooserDialogFragment fragment = new MapChooserDialogFragment();
                fragment.setArguments(arguments);
                fragment.show(activity.getSupportFragmentManager(), MapChooserDialogFragment.class.getCanonicalName());
            } catch (Exception e) {
                AppLogger.error("Can't show map chooser", e);
                Toast.makeText(activity, "Can't show map chooser", Toast.LENGTH_LONG).show();
            }
        }
        return null;
    }

    public static boolean isHomeEnabled() {
        return !isTestMode;
    }

    /**
     * Shortcut for launchMap with no started-navigator list, showOnlyMap false and toClient false;
     * the returned item is discarded.
     */
    public static void startMap(FragmentActivity activity, DetailedOrder order, DetailedOrder[] orders, DetailedOrder.OrderType orderType, String title) {
        launchMap(activity, order, orders, orderType, title, null, false, false);
    }

    public static void launchMapForClient(FragmentActivity activity, DetailedOrder order, DetailedOrder[] orders, DetailedOrder.OrderType orderType, String title, boolean toClient) {
        launchMap(activity, order, orders, orderType, title, null, false, toClient);
    }

    /**
     * Returns false in every build; it does not read BuildInfo.DEBUG.
     */
    public static boolean isDebugBuild() {
        return false;
    }

    public static boolean isRegistered() {
        return registered;
    }

    public static boolean isBridgeRegistered() {
        return bridgeRegistered;
    }

    public static void setRegistered(boolean flagReg) {
        AppSettings.registered = flagReg;
    }

    public static void setBridgeRegistered(boolean flagRegBridge) {
        bridgeRegistered = flagRegBridge;
    }

    /**
     * Density 1.5 is hdpi, so this is false at exactly 1.5 and true above it, for example at 2.0.
     */
    public static boolean isHighDensity(Context context) {
        return context.getResources().getDisplayMetrics().density > 1.5F;
    }

    /**
     * Synchronized so that concurrent first calls create the instance only once. The context of
     * that first call supplies the default preferences, and later contexts are ignored.
     */
    public static synchronized SharedPreferences getPreferences(Context context) {
        /** @noinspection deprecation*/
        preferences = preferences != null ? preferences : PreferenceManager.getDefaultSharedPreferences(context);
        return preferences;
    }

    /**
     * The reset-settings menu item: clears these app settings; the reason goes to the log.
     */
    public static void resetSettings(Context context, String reason) {
        AppLogger.info("Settings reset" + (TextUtils.isEmpty(reason) ? "" : ": " + reason));
        // clear() removes every key in the default preferences, including night mode, map package,
        // attempts, interviews and news IDs. apply() writes to disk asynchronously, but the cached
        // instance shows the cleared state at once.
        getPreferences(context).edit().clear().apply();
    }

    public static boolean shouldShowParkingsInfo(Context context) {
        // The stored flag means "do not show" and defaults to false, so the dialog shows until
        // markParkingsInfoShown sets it to true.
        return !AppSettings.getPreferences(context).getBoolean(AppSettings.PARKINGS_INFO_DIALOG_KEY, false);
    }

    public static void markParkingsInfoShown(Context context) {
        AppSettings.getPreferences(context).edit().putBoolean(AppSettings.PARKINGS_INFO_DIALOG_KEY, true).apply();
    }

    public static void saveAttemptsCount(Context context, int numberOfAttempts) {
        getPreferences(context).edit().putInt(ATTEMPTS_COUNT_KEY, numberOfAttempts).apply();
    }

    public static int getAttemptsCount(Context context) {
        // Returns 0 when nothing has been saved yet.
        return getPreferences(context).getInt(ATTEMPTS_COUNT_KEY, 0);
    }

    public static boolean isNightMode(Context context) {
        return getPreferences(context).getBoolean(NIGHT_MODE_KEY, false);
    }

    public static void setNightMode(Context context, boolean isChecked) {
        getPreferences(context).edit().putBoolean(NIGHT_MODE_KEY, isChecked).apply();
    }

    public static String getMapPackage(Context context) {
        // Read by launchMap and passed to MapIntentResolver.buildMapIntents to steer which map
        // intents are built.
        return getPreferences(context).getString(MAP_PACKAGE_KEY, "");
    }

    public static void setMapPackage(Context context, String mapPackage) {
        getPreferences(context).edit().putString(MAP_PACKAGE_KEY, mapPackage).apply();
    }

    /**
     * Checks IDs in order and falls back to R.raw.new_tt_intro. For example, 16 returns
     * R.raw.kaluga, 1 and 212 share R.raw.intro, and 56 has its own intro even though
     * getLogoResForCity gives it the generic logo.
     */
    public static int getIntroRawForCity(int cityID) {
        if (cityID == 2) {
            return R.raw.kazan_intro_2;
        }
        if (cityID == 56) {
            return R.raw.saratov;
        }
        if (cityID == 5) {
            return R.raw.intro_5;
        }
        if (cityID == 4) {
            return R.raw.ufa;
        }
        if (cityID == 25) {
            return R.raw.intro_ishim;
        }
        if (cityID == 20) {
            return R.raw.intro_samara;
        }
        if (cityID == 212 || cityID == 1) {
            return R.raw.intro;
        }
        if (cityID == 14) {
            return R.raw.kirov;
        }
        if (cityID == 16) {
            return R.raw.kaluga;
        }
        return R.raw.new_tt_intro;
    }

    public static int getGoodbyeRawForCity(int cityID) {
        // Only ID 2 has its own goodbye resource; every other ID, including unknown ones, gets
        // R.raw.goodbye.
        return cityID == 2 ? R.raw.kazan_goodbye : R.raw.goodbye;
    }

    public static String getInterview(Context context, String driverId) {
        // The key is the prefix joined to driverId with no separator, so driver "42" reads
        // "made_interviews42". A driver with no saved entry gets the getString default.
        return getPreferences(context).getString(INTERVIEW_KEY_PREFIX + driverId, "");
    }

    public static void saveInterview(Context context, String driverId, String content) {
        getPreferences(context).edit().putString(INTERVIEW_KEY_PREFIX + driverId, content).apply();
    }

    public static void saveLastNewsId(Context context, int driverId, int messageId) {
        // Keyed per driver, so driverId 7 stores under "last_news_id_7", and a later save for the
        // same driver overwrites the earlier ID.
        getPreferences(context).edit().putInt(LAST_NEWS_ID_PREFIX + driverId, messageId).apply();
    }

    public static Intent createParkingsIntent(Context context) {
        Intent intent = new Intent(context, ParkingsActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // FLAG_ACTIVITY_NEW_TASK lets this intent start from a non-activity context, such as a
        // notification's PendingIntent; MAIN and LAUNCHER mirror a launcher start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Works like createParkingsIntent but can target BridgeOrdersActivity, and it adds the
     * "source" extra set to "default".
     */
    public static Intent createLauncherIntent(Context context, boolean isBridge) {
        Intent intent = new Intent(context, isBridge ? BridgeOrdersActivity.class : ParkingsActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("source", "default");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * dir is unused. The match is a case-sensitive suffix check, so "a.jpg" matches but "a.JPG"
     * and "a.jpeg" do not.
     */
    private static boolean isJpegFile(File dir, String name) {
        return name.endsWith(".jpg");
    }


    public static void deleteOldLogsAndPhotos(Context context) {
        AppLogger.info("Пытаемся удалить старые файлы логов таксометра и старые фотографии");
        // The lambda hands isJpegFile to FileCleaner.clean as the file-name filter; which
        // directories are scanned is decided inside FileCleaner.
        FileCleaner.clean(context, (dir, name) -> AppSettings.isJpegFile(dir, name));
    }
}
