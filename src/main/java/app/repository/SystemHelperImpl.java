package app.repository;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jaldario.db.AppSettings;

public class SystemHelperImpl implements SystemHelper {
    private final Context context;
    private final AppSettings settings;

    public SystemHelperImpl(Context context, AppSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    /** The IMEI where the app may read it, else the device id. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public String getDeviceImei() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            String imei = telephony == null ? null
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony.getImei() : telephony.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (SecurityException | UnsupportedOperationException ignored) {
            // no READ_PRIVILEGED_PHONE_STATE: fall back below
        }
        return getDeviceId();
    }

    /** The GUID the server gave this driver's device, else the Android id. */
    @SuppressLint("HardwareIds")
    @Override
    public String getDeviceId() {
        String guid = settings.getGuid();
        return TextUtils.isEmpty(guid)
                ? Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) : guid;
    }

    @Override
    public String getVersion() {
        return getVersionName() + " (" + getVersionCode() + ")";
    }

    @Override
    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    @Override
    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
