package com.jaldario.taxi;

/**
 * Values are fixed when the class loads.
 */
public class FeatureFlags {

    // various logging options
    public final static boolean logNetwork = AppSettings.isDebugBuild() && false;
    public final static boolean logLocation = AppSettings.isDebugBuild() && false;
    public final static boolean logOrders = AppSettings.isDebugBuild() && false;

    // show or hide connection dialog
    public final static boolean showConnectionDialog = !AppSettings.isDebugBuild();

    // enable or disable mock GPS points
    public final static boolean useMockGps = AppSettings.isDebugBuild() && false;

    // analytics
    public final static boolean enableAnalytics = AppSettings.isDebugBuild();
    /**
     * Analytics and crash reports are on only in debug builds.
     */
    public final static boolean enableCrashReports = AppSettings.isDebugBuild();
}
