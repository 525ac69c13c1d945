/*
 * Lists orders with either a narrow or a regular row layout, chosen once in the constructor.
 * getView inflates or reuses a row and assigns fonts, which swap weights for bridge orders. It
 * then passes the row's views, the order, the list's order type and the night, bridge and narrow
 * flags to OrderItemStyler.bindOrderView. Finally it scales five text views once per view
 * instance. The row count comes straight from the orders list.
 */
package com.jaldario.taxi.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaldario.location.GeoPoint;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.utils.OrderItemStyler;
import com.jaldario.taxi.utils.TextFormatUtils;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.List;

public class OrderListAdapter extends ArrayAdapter<DetailedOrder> {

    private final DetailedOrder.OrderType orderType;
    /**
     * narrow selects both the layout given to ArrayAdapter and the one inflated in getView, so the
     * view IDs looked up there exist in either case.
     */
    private final boolean nightMode, bridgeMode, narrow;
    private final List<DetailedOrder> orders;
    private GeoPoint currentPoint;
    private final Float scaleFactor;

    public OrderListAdapter(Context context, Float scaleFactor, List<DetailedOrder> orders, DetailedOrder.OrderType orderType, GeoPoint currentPoint,
                            boolean nightMode, boolean bridgeMode, boolean narrow) {
        super(context, narrow ? R.layout.list_order_item_narrow : R.layout.list_order_item, R.id.text_address, orders);
        this.orders = orders;
        this.orderType = orderType;
        this.currentPoint = currentPoint;
        this.nightMode = nightMode;
        this.bridgeMode = bridgeMode;
        this.narrow = narrow;
        this.scaleFactor = scaleFactor;
    }

    @Override
    public int getCount() {
        // Counts the list given to the constructor, so changes made to that list show up in the
        // count.
        return orders.size();
    }

    @SuppressLint("InflateParams")
    @Override
    public @NonNull
    View getView(int position, View convertView, @NonNull ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Without an inflater and with no recycled view, convertView stays null and the
            // binding block below is skipped.
            if (inflater != null) {
                convertView = inflater.inflate(narrow ? R.layout.list_order_item_narrow : R.layout.list_order_item, null);
            }
        }

        DetailedOrder o = orders.get(position);

        if(convertView!=null){
            TextView address = (TextView) convertView.findViewById(R.id.text_address);
            TextView timeText = (TextView) convertView.findViewById(R.id.text_time);
            TextView placeText = (TextView) convertView.findViewById(R.id.text_place);
            TextView priceText = (TextView) convertView.findViewById(R.id.text_price);
            TextView distanceText = (TextView) convertView.findViewById(R.id.text_distance);

            LinearLayout wrapperIcons = (LinearLayout) convertView.findViewById(R.id.wrapper_icons);

            // Bridge orders put the address in Medium and the place in Bold. Other orders do the
            // reverse.
            boolean isBridgeOrder = (o instanceof BridgeOrder);

            address.setTypeface(UiUtils.loadTypeface((isBridgeOrder) ?
                    "fonts/Roboto-Medium.ttf" :
                    "fonts/Roboto-Bold.ttf", getContext()));
            timeText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getContext()));
            placeText.setTypeface(UiUtils.loadTypeface((!isBridgeOrder) ?
                    "fonts/Roboto-Medium.ttf" :
                    "fonts/Roboto-Bold.ttf", getContext()));
            distanceText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getContext()));
            priceText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getContext()));

            // Styling is delegated on every bind, recycled rows included, and runs before text
            // scaling.
            OrderItemStyler.bindOrderView(
                    getContext(),
                    convertView.findViewById(R.id.bg_wrapper),
                    convertView.findViewById(R.id.bg_anim_wrapper),
                    address,
                    timeText,
                    placeText,
                    distanceText,
                    wrapperIcons,
                    priceText,
                    null,
                    o,
                    orderType,
                    nightMode,
                    bridgeMode,
                    narrow);

            // The tag marks a recycled view whose text sizes were already scaled
            boolean scaled = false;

            Object t = address.getTag();
            if (t != null) {
                try {
                    // A tag that is not a Boolean throws on the cast, and the row is then
                    // rescaled.
                    scaled = (boolean) t;
                } catch (Exception e) {
                    scaled = false;
                }
            }

            if (!scaled) {
                TextFormatUtils.scaleTextView(address, scaleFactor);
                TextFormatUtils.scaleTextView(timeText, scaleFactor);
                TextFormatUtils.scaleTextView(placeText, scaleFactor);
                TextFormatUtils.scaleTextView(priceText, scaleFactor);
                TextFormatUtils.scaleTextView(distanceText, scaleFactor);
                // Only the address view is tagged. It stands for all five views, because they are
                // always scaled together, so sizes are multiplied only once per view instance.
                address.setTag(true);
            }
        }
        return convertView;
    }

    public void setCurrentPoint(GeoPoint currentPoint) {
        this.currentPoint = currentPoint;
    }
}
