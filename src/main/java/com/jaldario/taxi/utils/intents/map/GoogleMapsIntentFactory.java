/*
 * Builds the Google Maps view intent for an order, pinned to the Google Maps package. createIntent
 * wraps the URI from buildGoogleUri in an ACTION_VIEW intent, and the other three overrides supply
 * the package name, icon and app name. A non-null order type shows the pickup point; a null one
 * starts navigation to the destination.
 */
package com.jaldario.taxi.utils.intents.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.DetailedOrder;
import com.taptaxi.terminal.R;

class GoogleMapsIntentFactory extends MapIntentProvider {
    // производит интенты для гугл мап по типу:
    // geo:0,0?q=<lat>,<lon>
    // geo:<lat>,<lon>
    // google.navigation:q=<lat>,<lon>
    private Uri buildGoogleUri(DetailedOrder order, DetailedOrder.OrderType orderType) {
        // Stays null for a null order, or for a null order type with a zero destination, and the
        // intent then carries no data.
        Uri uri = null;
        if (order != null) {
            String orderAddressTo = order.getAddressTo() != null ? order.getAddressTo().toString() : "";
            boolean hasCoords = true;
            if (order instanceof BridgeOrder) {
                BridgeOrder bOrder = (BridgeOrder) order;
                hasCoords = false;
                orderAddressTo = bOrder.getBridgeAddressTo().getLongCityStreetHouse();
            }
            if (orderType != null) {
                double lat1 = order.getPoint().getLatitude();
                double lon1 = order.getPoint().getLongitude();
                if (hasCoords) {
                    // Query form for regular orders, e.g. pickup 55.75, 37.62 gives
                    // "geo:0,0?q=55.75,37.62"; bridge orders get the plain "geo:lat,lon" form
                    // below.
                    uri = Uri.parse("geo:0,0?q=" + lat1 + "," + lon1);
                } else {
                    uri = Uri.parse("geo:" + lat1 + "," + lon1);
                }
            } else if (!order.getPointTo().isZero()) {
                double lat2 = order.getPointTo().getLatitude();
                double lon2 = order.getPointTo().getLongitude();
                uri = Uri.parse("google.navigation:q=" + lat2 + "," + lon2);
            }
        }
        return uri;
    }

    @Override
    public Intent createIntent(Context ctx, DetailedOrder order, DetailedOrder.OrderType orderType) {
        Intent gmapsIntent = new Intent(Intent.ACTION_VIEW);
        gmapsIntent.setPackage(getPackageName());
        gmapsIntent.setData(buildGoogleUri(order, orderType));
        // NEW_TASK lets the map start from a Context that is not an activity.
        gmapsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return gmapsIntent;
    }

    @Override
    protected String getPackageName() {
        return "com.google.android.apps.maps";
    }

    @Override
    protected int getIconResId() {
        return R.drawable.ic_google_maps;
    }

    @Override
    protected int getAppNameResId() {
        return R.string.google_maps_app_name;
    }
}
