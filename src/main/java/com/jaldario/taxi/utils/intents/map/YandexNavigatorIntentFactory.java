/*
 * Builds the Yandex Navigator route intent: an explicit BUILD_ROUTE_ON_MAP action aimed at the
 * navigator's package, with the route given as double extras. createIntent adds the extras through
 * putRouteExtras. The constructor records whether Google Play services are available, and
 * getMarketIntent uses that flag to choose between an AppGallery store page and the base class's
 * market intent.
 */
package com.jaldario.taxi.utils.intents.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.DetailedOrder;
import com.taptaxi.terminal.R;

class YandexNavigatorIntentFactory extends MapIntentProvider {
    /**
     * Set once by the constructor; false when the availability check throws.
     */
    private boolean hasGooglePlayServices;

    public YandexNavigatorIntentFactory(Context context) {
        try {
            int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            hasGooglePlayServices = result == ConnectionResult.SUCCESS;
        } catch (Exception e) {
            hasGooglePlayServices = false;
        }
    }

    /**
     * With a null order type and a non-zero destination, writes lat_from/lon_from (pickup,
     * non-bridge orders only), lat_via_i/lon_via_i for each stop point in list order, and
     * lat_to/lon_to. Two stops give lat_via_0, lon_via_0, lat_via_1 and lon_via_1. A zero
     * destination writes nothing.
     */
    private void putRouteExtras(Intent it, DetailedOrder order, DetailedOrder.OrderType orderType) {
        if (order != null) {
            boolean hasCoords = !(order instanceof BridgeOrder);
            if (orderType == null) {
                if (!order.getPointTo().isZero()) {
                    if (hasCoords) {
                        double lat1 = order.getPoint().getLatitude();
                        double lon1 = order.getPoint().getLongitude();
                        it.putExtra("lat_from", lat1);
                        it.putExtra("lon_from", lon1);
                    }
                    if (order.getStopPoints() != null) {
                        for (int i = 0; i < order.getStopPoints().size(); i++) {
                            DetailedOrder.StopPoint stopPoint = order.getStopPoints().get(i);
                            it.putExtra("lat_via_" + i, stopPoint.getLatitude());
                            it.putExtra("lon_via_" + i, stopPoint.getLongitude());
                        }
                    }
                    double lat2 = order.getPointTo().getLatitude();
                    double lon2 = order.getPointTo().getLongitude();
                    it.putExtra("lat_to", lat2);
                    it.putExtra("lon_to", lon2);
                }
            } else {
                // With an order type the pickup becomes the route end, and bridge orders get no
                // extras at all.
                if (hasCoords) {
                    double lat1 = order.getPoint().getLatitude();
                    double lon1 = order.getPoint().getLongitude();
                    it.putExtra("lat_to", lat1);
                    it.putExtra("lon_to", lon1);
                }

            }
        }
    }

    @Override
    public Intent createIntent(Context ctx, DetailedOrder order, DetailedOrder.OrderType orderType) {
        Intent intent = new Intent("ru.yandex.yandexnavi.action.BUILD_ROUTE_ON_MAP");
        intent.setPackage(getPackageName());
        putRouteExtras(intent, order, orderType);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected String getPackageName() {
        return "ru.yandex.yandexnavi";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_yandex_navigator;
    }

    @Override
    protected int getAppNameResId() {
        return R.string.yandex_navigator_app_name;
    }

    @Override
    public Intent getMarketIntent() {
        // Either condition alone selects the AppGallery page, and equalsIgnoreCase matches the
        // manufacturer in any letter case.
        if (!hasGooglePlayServices || Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
            return new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://appgallery.huawei.com/app/C101218545"));
        } else {
            return super.getMarketIntent();
        }
    }
}
