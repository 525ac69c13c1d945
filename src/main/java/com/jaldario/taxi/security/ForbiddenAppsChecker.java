/*
 * Keeps the forbidden-app list in two static sets and decides whether a package is forbidden. A
 * package matches if its name contains a listed entry, or if one of its declared activity names
 * does. setBlockedApps fills both sets from the same package names, and each set is read and
 * written under a lock on itself. It also lists running non-system apps that request the
 * mock-location permission, gathered from running processes, tasks and services.
 */
package com.jaldario.taxi.security;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.jaldario.data.AppData;
import com.jaldario.log.AppLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ForbiddenAppsChecker {
    /**
     * Entries are matched as substrings of package names, not compared for equality.
     */
    private static final Collection<String> blockedPackages = new HashSet<>();
    /**
     * Holds the same names as blockedPackages, matched as substrings of activity class names.
     */
    private static final Collection<String> blockedActivityKeys = new HashSet<>();

    /**
     * An empty list leaves both sets unchanged; a non-empty one replaces their contents.
     */
    public static void setBlockedApps(@NonNull List<AppData> blockedApps) {
        updateBlockedLists(blockedApps);
    }

    /**
     * Example: the entry "foo" matches an activity named "org.sample.foo.Main", because contains
     * is used.
     */
    private static boolean matchesBlockedActivity(ActivityInfo info) {
        synchronized (blockedActivityKeys) {
            for (String blocked: blockedActivityKeys) {
                if (info.name.contains(blocked)) {
                    return true;
                }
            }
            return false;
        }
    }

    // список приложений, которые могут прислать ложные глобальные координаты
    public static List<String> getMockLocationApps(Context context) {
        // Starts from running non-system packages and drops those whose requested permissions lack
        // the mock-location one. Walking backwards keeps the remaining indexes valid while
        // removing.
        List<String> result = getRunningApps(context, false);
        for (int i = result.size() - 1; i >= 0; i--) {
            String s = result.get(i);
            if (!hasPermission(context, s, "android.permission.ACCESS_MOCK_LOCATION")) {
                result.remove(i);
            }
        }
        return result;
    }

    private static List<String> getRunningApps(Context context, boolean includeSystemApps) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<String> result = new ArrayList<>();

        // запущенные процессы
        List<ActivityManager.RunningAppProcessInfo> apps = activityManager == null ? null : activityManager.getRunningAppProcesses();
        if (apps != null) {
            for (ActivityManager.RunningAppProcessInfo app : apps) {
                // One process can host several packages, so its whole pkgList is added.
                Collections.addAll(result, app.pkgList);
            }
        }

        // запущенные приложения
        if (activityManager != null) {
            try {
                // Any exception here only loses the task packages; the services below are still
                // read.
                List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1000);
                for (ActivityManager.RunningTaskInfo taskInfo: taskInfoList) {
                    String pkg = taskInfo.topActivity.getPackageName();
                    result.add(pkg);
                }
            } catch (Exception error) {
                error.printStackTrace();
            }
        }

        if (activityManager != null) {
            // This call has no try, so an exception from it propagates to the caller.
            List<ActivityManager.RunningServiceInfo> serviceInfoList = activityManager.getRunningServices(1000);
            for (ActivityManager.RunningServiceInfo serviceInfo: serviceInfoList) {
                String pkg = serviceInfo.service.getPackageName();
                result.add(pkg);
            }
        }

        // здесь могут быть дублирующиеся имена, удалим
        List<String> linkedResult = new ArrayList<>(new HashSet<>(result));

        if (!includeSystemApps) {
            // Walks backwards so removing an entry does not shift the ones still to be checked.
            for (int i = linkedResult.size() - 1; i >= 0; i--) {
                String s = linkedResult.get(i);
                if (isSystemApp(context, s)) {
                    linkedResult.remove(i);
                }
            }
        }

        return linkedResult;
    }

    private static boolean isSystemApp(Context context, String pkg) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            // A package that cannot be found counts as non-system and so stays in the list.
            appInfo = packageManager.getPackageInfo(pkg, 0).applicationInfo;
            return (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (final PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int getBlockedCount() {
        // Counts only the package-name set.
        return blockedPackages.size();
    }

    /**
     * A null name is never forbidden. The name test runs first; only if it fails is the package
     * looked up for its activities, and lookup failures are logged and give false.
     */
    public static boolean isForbiddenPackage(PackageManager packageManager, String packageName) {
        if (packageName==null)
            return false;
        synchronized (blockedPackages) {
            for (String blocked : blockedPackages) {
                if (packageName.contains(blocked)) {
                    return true;
                }
            }
        }
        try {
            // GET_ACTIVITIES is needed for packageInfo.activities to be filled in.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            if (packageInfo.activities != null) {
                for (ActivityInfo activityInfo : packageInfo.activities) {
                    if (matchesBlockedActivity(activityInfo)) {
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException error) {
            AppLogger.error("Package " + packageName + " not found", error);
        } catch (RuntimeException error) {
            AppLogger.error("Package manager has died? " + packageName, error);
        }
        return false;
    }

    public static List<PackageInfo> getForbiddenPackages(@NonNull PackageManager packageManager) {
        List<PackageInfo> result = new ArrayList<>();
        // Every installed package goes through isForbiddenPackage, so each one not matched by name
        // costs a separate package lookup.
        List<PackageInfo> packages = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if (isForbiddenPackage(packageManager, packageInfo.packageName)) {
                result.add(packageInfo);
            }
        }
        return result;
    }

    /**
     * Looks only at requested permissions, not granted ones, by exact string match; any failure
     * gives false.
     */
    private static boolean hasPermission(Context context, String packageName, String permission) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo;
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);

            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions != null) {
                for (String requestedPermission : requestedPermissions) {
                    if (requestedPermission.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void updateBlockedLists(@NonNull List<AppData> blockedApps) {
        // Each set is cleared and refilled under its own lock, so a reader of one set sees either
        // its old or its new contents.
        if (blockedApps.size() > 0) {
            AppLogger.info("Загрузили список приложений длиной - " + blockedApps.size() + ". Заменяем основной.");
            synchronized (blockedActivityKeys) {
                blockedActivityKeys.clear();
                for (AppData app : blockedApps) {
                    blockedActivityKeys.add(app.getPackageName());
                }
            }

            synchronized (blockedPackages) {
                blockedPackages.clear();
                for (AppData app : blockedApps) {
                    blockedPackages.add(app.getPackageName());
                }
            }
        } else {
            AppLogger.warn("Загрузили из JSON пустой список приложений!");
        }
    }
}
