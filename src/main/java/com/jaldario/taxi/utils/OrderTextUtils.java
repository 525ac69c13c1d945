package com.jaldario.taxi.utils;

import android.content.Context;

import com.jaldario.location.GeoPoint;
import com.jaldario.taxi.bridge.data.BridgeAddress;
import com.jaldario.taxi.bridge.data.BridgeOrder;

import java.util.List;

import util.CounterFormatter;

/**
 * Texts of a bridge order's offer screen.
 */
public class OrderTextUtils {

    /** Distance from the driver's point to the pick-up point; empty when either is unknown. */
    public static String getDistanceText(Context context, BridgeOrder order, GeoPoint current) {
        return OrderAddressFormatter.formatDistanceBetween(context, current, order.getBridgeAddressFrom().getGeoPoint());
    }

    public static String getDesiredTimeText(Context context, BridgeOrder order) {
        return CounterFormatter.millisToCanonicalTime(order.getDesiredTime());
    }

    public static boolean hasAdditionalAddresses(BridgeOrder order) {
        List<BridgeAddress> addresses = order.getBridgeOrderBase().getAdditionalAddresses();
        return addresses != null && !addresses.isEmpty();
    }

    /** The intermediate points, one a line, in route order. */
    public static String getAdditionalAddressesText(BridgeOrder order) {
        StringBuilder text = new StringBuilder();
        for (BridgeAddress address : order.getBridgeOrderBase().getAdditionalAddresses()) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(address.getLongCityStreetHouse());
        }
        return text.toString();
    }
}
