/*
 * Builds ACTION_VIEW intents with no package set, one google.navigation and one geo, so
 * MapIntentResolver can find every installed app that handles them. A null order type targets the
 * destination point, a non-null one the pickup. Bridge orders take their address text from their
 * bridge addresses. With no usable point, the intent keeps one of the two shared placeholder URIs.
 */
package com.jaldario.taxi.utils.intents.map;

import android.content.Intent;
import android.net.Uri;

import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.DetailedOrder;

class MapIntentHelper {

    /**
     * MapIntentResolver compares intent data with this exact instance using ==, so the no-target
     * case must use this shared object, not a newly parsed equal URI.
     */
    static final Uri GOOGLE_NAV_EMPTY_URI = Uri.parse("google.navigation:q=0,0");

    /**
     * Geo counterpart of the navigation placeholder, under the same identity rule.
     */
    static final Uri GEO_EMPTY_URI = Uri.parse("geo:0,0");

    /**
     * The name only chooses the form, and its text never enters the URI. A null or empty name, or
     * fullAddress false, gives "geo:lat,lon". A non-empty name with fullAddress true gives the
     * query form, e.g. 55.1, 37.2 becomes "geo:0,0?q=55.1,37.2".
     */
    private static Uri buildGeoUri(double lat, double lon, String name, boolean fullAddress) {
        return name == null || name.length() == 0 ?
                Uri.parse("geo:" + lat + "," + lon) :
                (fullAddress ?
                        Uri.parse("geo:0,0?q=" + lat + "," + lon) :
                                Uri.parse("geo:" + lat + "," + lon)) ;
    }

    static Intent buildGoogleNavIntent(DetailedOrder order, DetailedOrder.OrderType orderType) {
        Uri uri = GOOGLE_NAV_EMPTY_URI;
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
            // A zero destination leaves the placeholder in place.
            if (orderType == null) {
                if (!order.getPointTo().isZero()) {
                    double lat2 = order.getPointTo().getLatitude();
                    double lon2 = order.getPointTo().getLongitude();
                    uri = Uri.parse("google.navigation:q=" + lat2 + "," + lon2);
                }
            } else {
                double lat1 = order.getPoint().getLatitude();
                double lon1 = order.getPoint().getLongitude();
                if (hasCoords) {
                    uri = Uri.parse("google.navigation:q=" + lat1 + "," + lon1);
                } else {
                    // Bridge orders navigate by address text, and Uri.encode turns "Main St, 5"
                    // into "Main%20St%2C%205".
                    uri = Uri.parse("google.navigation:q=" + Uri.encode(orderAddressFrom));
                }
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent buildGeoIntent(DetailedOrder order, DetailedOrder.OrderType orderType) {
        Uri uri = GEO_EMPTY_URI;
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
            if (orderType == null) {
                if (!order.getPointTo().isZero()) {
                    double lat2 = order.getPointTo().getLatitude();
                    double lon2 = order.getPointTo().getLongitude();
                    // The destination gets the query form whenever its address text is non-empty.
                    uri = buildGeoUri(lat2, lon2, orderAddressTo, true);
                }
            } else {
                double lat1 = order.getPoint().getLatitude();
                double lon1 = order.getPoint().getLongitude();
                // hasCoords is false for bridge orders, so their pickup always gets the plain
                // "geo:lat,lon" form.
                uri = buildGeoUri(lat1, lon1, orderAddressFrom, hasCoords);
            }
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

}
