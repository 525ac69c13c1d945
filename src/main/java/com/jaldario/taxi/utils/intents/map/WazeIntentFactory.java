/*
 * Builds the Waze view intent for an order, pinned to the Waze package. A non-null order type
 * shows the pickup, by coordinates or, for bridge orders, by searching the pickup address text. A
 * null type navigates to the destination. Both market hooks return null and the icon and name
 * hooks return 0, so this class supplies no store fallback and no resources of its own.
 */
package com.jaldario.taxi.utils.intents.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.utils.intents.IntentItem;
import com.jaldario.utils.UrlUtils;

class WazeIntentFactory extends MapIntentProvider {
    private Uri buildWazeUri(DetailedOrder order, DetailedOrder.OrderType orderType) {
        // Stays null for a null order, or for a null order type with a zero destination.
        Uri uri = null;
        if (order != null) {
            String orderAddressFrom = order.getAddress() != null ? order.getAddress().toString() : "";
            String orderAddressTo = order.getAddressTo() != null ? order.getAddressTo().toString() : "";
            boolean hasCoords = true;
            if (order instanceof BridgeOrder) {
                BridgeOrder bOrder = (BridgeOrder) order;
                hasCoords = false;
                orderAddressFrom = bOrder.getBridgeAddressFrom().getLongCityStreetHouse();
                orderAddressTo = bOrder.getBridgeAddressTo().getLongCityStreetHouse();
            }
            if (orderType != null) {
                double lat1 = order.getPoint().getLatitude();
                double lon1 = order.getPoint().getLongitude();
                if (hasCoords) {
                    uri = Uri.parse("waze://?ll=" + lat1 + "," + lon1);
                } else {
                    // Bridge orders search by pickup address text, encoded through UrlUtils.
                    uri = Uri.parse("waze://?q=" + UrlUtils.encode(orderAddressFrom));
                }
            } else if (!order.getPointTo().isZero()) {
                double lat2 = order.getPointTo().getLatitude();
                double lon2 = order.getPointTo().getLongitude();
                // navigate=yes is added only here, for the destination.
                uri = Uri.parse("waze://?ll=" + lat2 + "," + lon2 + "&navigate=yes");
            }
        }
        return uri;
    }

    @Override
    public IntentItem getMarketIntentTarget(Context ctx) {
        // No market item, so MapIntentResolver gets null when Waze is absent and skips it.
        return null;
    }

    @Override
    public Intent createIntent(Context ctx, DetailedOrder order, DetailedOrder.OrderType orderType) {

        Intent wazeIntent = new Intent(Intent.ACTION_VIEW);
        wazeIntent.setPackage(getPackageName());
        wazeIntent.setData(buildWazeUri(order, orderType));
        wazeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return wazeIntent;
    }

    @Override
    public Intent getMarketIntent() {
        return null;
    }

    @Override
    protected String getPackageName() {
        return "com.waze";
    }

    @Override
    protected int getIconResId() {
        // 0 supplies no drawable, and getAppNameResId below likewise supplies no string.
        return 0;
    }

    @Override
    protected int getAppNameResId() {
        return 0;
    }
}
