/*
 * Base class for providers that turn an order into a view intent for one map app. A subclass
 * supplies createIntent, and optionally createIntentToClient, along with the app's package, icon
 * and name. The resolving methods then turn that intent into an IntentItem bound to a concrete
 * activity. When nothing on the device can handle the intent, they fall back to a market link for
 * the app's package.
 */
package com.jaldario.taxi.utils.intents.map;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.utils.intents.IntentItem;

abstract class MapIntentProvider {

    public abstract Intent createIntent(Context context, DetailedOrder order, DetailedOrder.OrderType orderType);

    protected abstract String getPackageName();
    protected abstract int getIconResId();
    protected abstract int getAppNameResId();

    /**
     * Binds a copy of the intent to the exact activity the PackageManager resolves, so launching
     * it skips any chooser. Returns the given fallback, which may be null, when nothing resolves.
     */
    protected IntentItem resolveIntentTarget(Context context, Intent intent, IntentItem fallback) {
        PackageManager packageManager = context.getPackageManager();

        ActivityInfo activityInfo = intent.resolveActivityInfo(packageManager, 0);
        if (activityInfo == null) {
            return fallback;
        }

        ApplicationInfo applicationInfo = activityInfo.applicationInfo;

        Intent resultIntent = new Intent(intent);
        resultIntent.setComponent(new ComponentName(applicationInfo.packageName, activityInfo.name));

        return new IntentItem(resultIntent, packageManager, applicationInfo);
    }

    public Intent getMarketIntent() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        return new Intent(Intent.ACTION_VIEW).setData(uri);
    }

    /**
     * Returns a plain Intent rather than an IntentItem. The resolvability check is delegated to
     * IntentItem.isResolvable.
     */
    public final Intent getIntentOrMarket(Context context, DetailedOrder order, DetailedOrder.OrderType orderType) {
        Intent targetIntent = createIntent(context, order, orderType);
        if (!IntentItem.isResolvable(context, targetIntent)) {
            return getMarketIntent();
        }

        return targetIntent;
    }

    final IntentItem getIntentTarget(Context context, DetailedOrder order, DetailedOrder.OrderType orderType) {
        Intent intent = createIntent(context, order, orderType);
        return resolveIntentTarget(context, intent, null);
    }

    final IntentItem getIntentTargetOrMarket(Context context, DetailedOrder order, DetailedOrder.OrderType orderType) {
        Intent intent = createIntent(context, order, orderType);
        return resolveIntentTarget(context, intent, getMarketIntentTarget(context));
    }

    /**
     * The default returns an intent with no action or data. Providers that support a leg to the
     * client override this method.
     */
    public Intent createIntentToClient(Context context, DetailedOrder order, DetailedOrder.OrderType orderType, boolean toClient) {
        return new Intent();
    }

    final IntentItem getIntentTargetToClient(Context context, DetailedOrder order, DetailedOrder.OrderType orderType, boolean toClient) {
        Intent intent = createIntentToClient(context, order, orderType, toClient);
        return resolveIntentTarget(context, intent, getMarketIntentTarget(context));
    }

    /**
     * The title and icon come from the provider's resources because a market intent carries no
     * application info to take them from.
     */
    public IntentItem getMarketIntentTarget(Context context) {
        String title = context.getString(getAppNameResId());
        Drawable icon = ContextCompat.getDrawable(context, getIconResId());
        Intent intent = getMarketIntent();
        return new IntentItem(intent, title, icon);
    }
}
