/*
 * Collects the apps a driver can pick to show an order, as IntentItem entries in display order.
 * buildMapIntents may first add the in-app map activity and stop there for some order kinds. For a
 * single order it then asks the Yandex Navigator, Yandex Maps, Google Maps and 2GIS providers in
 * turn. After that it adds two sorted groups built from Waze, TaxiMapIntentFactory and whitelisted
 * apps that resolve the helper's google.navigation intent, then its geo intent. addMissingIntents
 * merges each group and skips packages already listed, and a matching mapPackage narrows the
 * result to that single entry.
 */
package com.jaldario.taxi.utils.intents.map;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import androidx.core.content.ContextCompat;

import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.utils.intents.IntentItem;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class MapIntentResolver {
    /**
     * Whitelist used by filterNavigators; resolved apps whose package is not listed here are
     * dropped.
     */
    private static Collection<String> NAVIGATOR_PACKAGES = Arrays.asList(
            "ru.yandex.yandexnavi",
            "ru.yandex.yandexmaps",
            "com.google.android.apps.maps",
            "com.navitel",
            "ru.dublgis.dgismobile",
            "com.waze",
            "com.mapfactor.navigator",
            "net.osmand",
            "com.sygic.aura",
            "com.sygic.taxi",
            "ru.dublgis.dgismobile4preview"
    );
    /**
     * Each matching activity becomes a copy of the intent with an explicit component, so starting
     * the item opens that exact app. Any exception ends the scan and keeps the items found so far.
     * The market item is added only when nothing resolved, and callers here pass null, so an empty
     * list can come back.
     */
    private static List<IntentItem> resolveTargets(Context ctx, Intent intent, IntentItem marketIntentInfo) {
        List<IntentItem> result = new ArrayList<IntentItem>();
        try {
            PackageManager pm = ctx.getPackageManager();

            List<ResolveInfo> rinfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (rinfos != null) {
                for (int i = 0 ; i < rinfos.size(); i++) {
                    ActivityInfo info = rinfos.get(i).activityInfo;
                    ApplicationInfo app = info.applicationInfo;
                    Intent itemIntent = new Intent(intent);
                    itemIntent.setComponent(new ComponentName(app.packageName, info.name));
                    IntentItem intentInfo = new IntentItem(itemIntent, pm, app);
                    result.add(intentInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result.size() == 0 && marketIntentInfo != null) {
            result.add(marketIntentInfo);
        }

        return result;
    }

    private static List<IntentItem> filterNavigators(List<IntentItem> input) {
        List<IntentItem> result = new ArrayList<>();
        for (IntentItem info : input) {
            String packageName = info.getPackageName();
            if (packageName != null && NAVIGATOR_PACKAGES.contains(packageName)) {
                result.add(info);
            }
        }
        return result;
    }

    /**
     * mapPackage must be non-null, and an empty string turns off single-app selection.
     */
    public static IntentItem [] buildMapIntents(Context ctx, DetailedOrder order, DetailedOrder [] orders, DetailedOrder.OrderType orderType, String title, ArrayList<String> startedNavigators, Class<?> mapActivityClass, String mapPackage, int drawableResourceId, boolean showOnlyMap, boolean toClient) {
        List<IntentItem> result = new ArrayList<IntentItem>();

        boolean bridgeOrder = false, sameAddress = false;
        if (order != null) {
            bridgeOrder = order instanceof BridgeOrder;
            // True only for a bridge order whose pickup comes from an explicit geo point while the
            // full address is not shown for this order type.
            sameAddress = bridgeOrder && ((BridgeOrder) order).isAddressFromGeoPointExplicit() && !((BridgeOrder) order).isShowFullAddress(orderType);
        }

        // The in-app map item comes first and carries the order, the orders array, the type and
        // the title as extras.
        if (orderType != null || showOnlyMap) {
            Intent it = new Intent(ctx, mapActivityClass);
            it.putExtra("order", order);
            it.putExtra("orders", orders);
            it.putExtra("order_type", orderType);
            it.putExtra("title", title);
            IntentItem mapIntent = new IntentItem(it, ctx.getString(R.string.Map), ContextCompat.getDrawable(ctx, drawableResourceId));
            result.add(mapIntent);
            // For new orders, sameAddress bridge orders and bridge free or pre orders, only the
            // in-app map is offered.
            if (orderType == DetailedOrder.OrderType.newOrder ||
                sameAddress ||
                bridgeOrder && (orderType == DetailedOrder.OrderType.freeOrder || orderType == DetailedOrder.OrderType.preOrder)) {
                return new IntentItem[] {mapIntent};
            }
        }

        IntentItem intent;

        // External apps are added only when no orders array is given.
        if (orders == null) {
            // Each provider sits in its own try, so a failure in one skips only that app, and a
            // null item is also skipped.
            try {

                MapIntentProvider gp = new YandexNavigatorIntentFactory(ctx);
                // && binds tighter than ||, so getIntentTargetOrMarket runs when showOnlyMap is
                // true or the type is set and is not curOrder. For example, curOrder with
                // showOnlyMap false, or a null type, uses getIntentTarget.
                if (orderType != null && orderType != DetailedOrder.OrderType.curOrder || showOnlyMap) {
                    intent = gp.getIntentTargetOrMarket(ctx, order, orderType);
                } else {
                    intent = gp.getIntentTarget(ctx, order, orderType);
                }
                if (intent != null) {
                    result.add(intent);
                }
            } catch (Exception e) {}

            try {

                MapIntentProvider gp = new YandexIntentProvider();
                if (orderType != null && orderType != DetailedOrder.OrderType.curOrder || showOnlyMap) {
                    intent = gp.getIntentTargetOrMarket(ctx, order, orderType);
                } else {
                    intent = gp.getIntentTarget(ctx, order, orderType);
                }
                if (intent != null) {
                    result.add(intent);
                }
            } catch (Exception e) {}

            try {
                MapIntentProvider gp = new GoogleMapsIntentFactory();
                if (orderType != null && orderType != DetailedOrder.OrderType.curOrder || showOnlyMap) {
                    intent = gp.getIntentTargetOrMarket(ctx, order, orderType);
                } else {
                    intent = gp.getIntentTarget(ctx, order, orderType);
                }
                if (intent != null) {
                    result.add(intent);
                }
            } catch (Exception e) {}

            try {
                MapIntentProvider gp = new DoubleGisIntentProvider();
                if (orderType != null && orderType != DetailedOrder.OrderType.curOrder || showOnlyMap) {
                    // 2GIS also receives toClient.
                    intent = gp.getIntentTargetToClient(ctx, order, orderType, toClient);
                } else {
                    intent = gp.getIntentTargetToClient(ctx, order, orderType, toClient);
                }
                if (intent != null) {
                    result.add(intent);
                }
            } catch (Exception e) {}

            List<IntentItem> infos;

            // First group: Waze and TaxiMapIntentFactory items plus whitelisted apps resolving the
            // google.navigation intent.
            infos = new ArrayList<>();
            try {
                MapIntentProvider gp = new WazeIntentFactory();
                intent = gp.getIntentTarget(ctx, order, orderType);
                if (intent != null) {
                    infos.add(intent);
                }

            } catch (Exception e) {}

            try {
                TaxiMapIntentFactory gp = new TaxiMapIntentFactory();
                intent = gp.getIntentTarget(ctx, order, orderType);
                if (intent != null) {
                    infos.add(intent);
                }

            } catch (Exception e) {}

            List<IntentItem> infos2 = resolveTargets(ctx, MapIntentHelper.buildGoogleNavIntent(order, orderType), null);
            // the placeholder URI means there is no target point to pass
            for (IntentItem item : infos2) {
                if (item.getIntent().getData() == MapIntentHelper.GOOGLE_NAV_EMPTY_URI) {
                    item.getIntent().setData(null);
                }
            }
            // Resolved navigators join the group only for packages not already in it.
            addMissingIntents(infos, filterNavigators(infos2));

            Collections.sort(infos);
            // Sorting happens inside the group before merging, so these entries follow everything
            // already in result, and a package already present keeps its earlier entry.
            addMissingIntents(result, infos);

            infos = new ArrayList<>();
            try {
                MapIntentProvider gp = new WazeIntentFactory();
                intent = gp.getIntentTarget(ctx, order, orderType);
                if (intent != null) {
                    infos.add(intent);
                }

            } catch (Exception e) {}

            try {
                TaxiMapIntentFactory gp = new TaxiMapIntentFactory();
                intent = gp.getIntentTarget(ctx, order, orderType);
                if (intent != null) {
                    infos.add(intent);
                }

            } catch (Exception e) {}

            // Second group, from the geo intent. After merging it can only add whitelisted
            // packages that no earlier entry has, such as an app that handles geo but not
            // google.navigation.
            infos2 = resolveTargets(ctx, MapIntentHelper.buildGeoIntent(order, orderType), null);
            for (IntentItem item : infos2) {
                if (item.getIntent().getData() == MapIntentHelper.GEO_EMPTY_URI) {
                    item.getIntent().setData(null);
                }
            }
            addMissingIntents(infos, filterNavigators(infos2));

            Collections.sort(infos);
            addMissingIntents(result, infos);
        }

        IntentItem selectOnly = null;
        // The first entry whose package equals mapPackage is returned alone. If none matches, the
        // full list is returned.
        if (mapPackage.length() > 0) {
            for (IntentItem info : result) {
                String itemPackage = info.getPackageName();
                if (itemPackage != null && mapPackage.equals(itemPackage)) {
                    selectOnly = info;
                    break;
                }
            }
        }
        if (selectOnly == null) {
            return result.toArray(new IntentItem[result.size()]);
        }
        return new IntentItem[]{selectOnly};
    }

    /**
     * Appends each item of add unless res already has one with the same package; items with a null
     * or empty package are always appended. Because res grows during the loop, repeats inside add
     * are dropped as well, so two com.waze items in add and none in res yield one.
     */
    private static void addMissingIntents(List<IntentItem> res, List<IntentItem> add) {
        for (IntentItem addIntent : add) {
            String addPackageName = addIntent.getPackageName();
            if (addPackageName == null || addPackageName.length() == 0) {
                res.add(addIntent);
                continue;
            }
            boolean found = false;
            for (IntentItem resIntent : res) {
                String resPackageName = resIntent.getPackageName();
                if (resPackageName != null && addPackageName.equals(resPackageName)) {
                    found = true;
                }
                if (found) {
                    break;
                }
            }
            if (!found) {
                res.add(addIntent);
            }
        }
    }
}
