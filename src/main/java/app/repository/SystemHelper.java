package app.repository;

/** What the app tells the servers and the logs about this device and build. */
public interface SystemHelper {
    String getDeviceImei();

    String getDeviceId();

    /** "versionName (versionCode)". */
    String getVersion();

    String getVersionName();

    int getVersionCode();
}
