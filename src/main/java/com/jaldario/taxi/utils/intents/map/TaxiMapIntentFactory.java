package com.jaldario.taxi.utils.intents.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.utils.intents.IntentItem;

/**
 * Opens the taxi edition of the Sygic navigator directly by package, with a plain geo URI: the
 * pickup point when there is an order type, else the destination. Like Waze, it offers no store
 * entry; with no point the data URI stays null.
 */
class TaxiMapIntentFactory extends MapIntentProvider {
    private Uri buildGeoUri(DetailedOrder order, DetailedOrder.OrderType orderType) {
        if (order == null) {
            return null;
        }
        if (orderType != null) {
            return Uri.parse("geo:" + order.getPoint().getLatitude() + "," + order.getPoint().getLongitude());
        }
        if (!order.getPointTo().isZero()) {
            return Uri.parse("geo:" + order.getPointTo().getLatitude() + "," + order.getPointTo().getLongitude());
        }
        return null;
    }

    @Override
    public Intent createIntent(Context ctx, DetailedOrder order, DetailedOrder.OrderType orderType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage(getPackageName());
        intent.setData(buildGeoUri(order, orderType));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    public IntentItem getMarketIntentTarget(Context ctx) {
        return null;
    }

    @Override
    public Intent getMarketIntent() {
        return null;
    }

    @Override
    protected String getPackageName() {
        return "com.sygic.taxi";
    }

    @Override
    protected int getIconResId() {
        return 0;
    }

    @Override
    protected int getAppNameResId() {
        return 0;
    }
}
