/*
 * Runs device checks and warns the user with toasts when mock locations are enabled, GPS is off or
 * forbidden packages are installed. Each failed check shows its own toast. When
 * FeatureFlags.showConnectionDialog is set, every toast also stops the program, so a device
 * failing several checks triggers the stop several times.
 */
package com.jaldario.taxi.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.FeatureFlags;
import com.jaldario.taxi.program.ProgramController;
import com.jaldario.utils.android.SystemUtils;
import com.taptaxi.terminal.R;

import java.util.List;

public class SecurityChecker {
    static private final String logTag = "CHECK";

    // не только уведомляем пользователя, но и останавливаем программу, если это включено флагом
    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        // The toast is shown before the flag is tested, so the user sees it even when the program
        // is then stopped.
        if (FeatureFlags.showConnectionDialog) {
            ProgramController.stopAll(context, true);
        }
    }

    private static void logCheck(String message) {
        AppLogger.debug(logTag, message);
    }

    public static void runChecks(Context context) {
        // если есть фиктивные координаты, сообщаем пользователю
        if (SystemUtils.isMockLocationEnabled(context)) {
            logCheck("Включены \"Фиктивные местоположения\"!");
            showToast(context, context.getString(R.string.Disable_mock_locations));
        }

        if (!SystemUtils.isGpsEnabled(context)) {
            logCheck("Выключен GPS!");
            showToast(context, context.getString(R.string.Enable_GPS));
        }

        PackageManager pm = context.getPackageManager();
        // The forbidden-package check is skipped when no package manager is available.
        if (pm != null) {
            // если установлены запрещенные приложения, сообщаем пользователю
            List<PackageInfo> forbiddenApps = ForbiddenAppsChecker.getForbiddenPackages(pm);
            if (forbiddenApps.size() > 0) {
                // Example: forbidden packages a, b and c are logged as "a, b, c", while only one
                // toast is shown whatever their number.
                String s = forbiddenApps.get(0).packageName;
                for (int i = 1; i < forbiddenApps.size(); i++) {
                    s = s + ", " + forbiddenApps.get(i).packageName;
                }
                logCheck("Обнаружены запрещенные приложения: " + s);
                showToast(context, context.getString(R.string.Forbidden_application));
            }
        }
    }
}
