/*
 * Reacts to a package-install broadcast by checking newly installed packages against the forbidden
 * list and showing the blocking message on a match. Packages are first taken from the broadcast's
 * uid, then from its data URI. The URI is skipped when a uid package already matched, and is
 * checked otherwise, even after uid packages that passed.
 */
package com.jaldario.taxi.receivers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.jaldario.taxi.security.ForbiddenAppsChecker;
import com.taptaxi.terminal.R;

public class PackageAddedReceiver extends TaxiReceiver {
    /**
     * Returns true only after the blocking message has been shown, so the caller can stop at the
     * first forbidden package.
     */
    private boolean checkForbiddenPackage(Context context, PackageManager packageManager, String packageName) {
        if (ForbiddenAppsChecker.isForbiddenPackage(packageManager, packageName)) {
            logMessage("Application " + packageName + " is forbidden");
            showBlockingMessage(context, context.getString(R.string.Forbidden_application));
            // вывели на экран сообщение, больше ничего не проверяем
            return true;
        } else {
            return false;
        }
    }

    private void handlePackageAdded(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        // -1 is the default for a broadcast without a uid extra, and it skips the uid lookup.
        int uid = intent.getIntExtra(Intent.EXTRA_UID, -1);
        if (uid != -1) {
            // под uid может работать несколько пакетов
            String packages[] = pm.getPackagesForUid(uid);
            if (packages != null) {
                for (String packageName : packages) {
                    logMessage("Installed package with uid " + uid + ": " + packageName);
                    if (checkForbiddenPackage(context, pm, packageName)) {
                        return;
                    }
                }
            }
        }
        Uri data = intent.getData();
        if (data != null) {
            // For a "package:" URI the scheme-specific part is the package name itself.
            String packageName = data.getEncodedSchemeSpecificPart();
            logMessage("Installed package " + packageName);
            checkForbiddenPackage(context, pm, packageName);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        handlePackageAdded(context, intent);
    }
}
