package com.jaldario.taxi.utils.intents.camera;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.utils.intents.IntentItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class lists activities that can handle a camera intent, so a chooser can offer them.
 */
public class CameraAppResolver {

    private static final boolean DEBUG = false;

    public interface ForbiddenAppFilter {
        /**
         * Возвращает true, если нельзя использовать это приложение для камеры
         */
        boolean isForbidden(PackageManager pm, String packageName);
    }

    /**
     * Находит системные приложения, которые могут обработать интент камеры, кроме запрещённых.
     *
     * @param cameraIntent интент камеры
     * @param filter       фильтр запрещенных приложений
     * @return массив IntentItem'ов
     */
    public static IntentItem[] findCameraApps(Context context, final Intent cameraIntent, ForbiddenAppFilter filter) {
        final List<IntentItem> intents = new ArrayList<IntentItem>();
        Intent mainIntent = new Intent(cameraIntent);
        final PackageManager packageManager = context.getPackageManager();

        // Force MATCH_DEFAULT_ONLY on in case the intent is not set to
        // DEFAULT_CATEGORY.
        int flags = PackageManager.MATCH_DEFAULT_ONLY;

        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(mainIntent, flags);
        if(resolveInfoList != null) {
            for (int i = 0; i < resolveInfoList.size(); i++) {
                ResolveInfo resolveInfo = resolveInfoList.get(i);
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                ApplicationInfo app = activityInfo.applicationInfo;

                // Skip any blacklisted apps
                if (filter.isForbidden(packageManager, app.packageName)) {
                    continue;
                }

                AppLogger.debug("CAMERA", "Found app: " + app.packageName + ", " + activityInfo.name);

                // Non-system apps are skipped even when the filter allows them.
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    // Each entry gets its own copy with an explicit component, so it launches
                    // exactly that activity and cameraIntent stays unchanged.
                    Intent intentCopy = new Intent(cameraIntent);
                    intentCopy.setComponent(new ComponentName(app.packageName, activityInfo.name));
                    intents.add(new IntentItem(intentCopy, packageManager, app));
                }
            }
        }

        // Sort list.
        Collections.sort(intents);

        return intents.toArray(new IntentItem[intents.size()]);
    }

}
