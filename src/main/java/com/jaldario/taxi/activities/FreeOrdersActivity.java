package com.jaldario.taxi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.common.OrderIdRegistry;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.data.DetailedParking;
import com.jaldario.taxi.data.Orders;
import com.jaldario.taxi.net.packets.OrderListPacket;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.OrderListAdapter;
import com.jaldario.taxi.utils.OrderItemStyler;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.callback.ItemsListener;

/**
 * The free orders: those of one parking (the "parking" extra), asked from the server each time the
 * screen shows, or those the caller already holds (the "orders" extra, an Orders). A tapped order
 * opens OrderActivity, and the driver's answer is handed back to the caller as this screen's result.
 */
public class FreeOrdersActivity extends OrdersKtActivity implements ItemsListener {

    private DetailedParking parking;
    private final List<DetailedOrder> orders = new ArrayList<>();
    private ListView listView;
    private ProgressBar loadingProgress;
    private TextView loadingText;
    private OrderListAdapter adapter;
    private boolean orderPending;

    @Override
    protected int getLayoutResId() {
        return AppSettings.isNightMode(this) ? R.layout.activity_free_orders : R.layout.activity_free_orders_day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parking = (DetailedParking) getIntent().getSerializableExtra("parking");
        setActionBarTitle(parking != null ? parking.getName() : getString(R.string.Free_orders));
        listView = findViewById(R.id.listView);
        loadingProgress = findViewById(R.id.loadingProgress);
        loadingText = findViewById(R.id.loadingText);
        adapter = new OrderListAdapter(this, textScale, orders, DetailedOrder.OrderType.freeOrder,
                NetworkService.getInstance().getCurrentGeoPoint(), AppSettings.isNightMode(this), false, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((list, view, position, id) -> openOrder(orders.get(position)));

        Orders held = (Orders) getIntent().getSerializableExtra("orders");
        if (parking == null)
            showOrders(held != null ? held.getOrders() : null);
        else
            loadingText.setText(R.string.Request_for_orders_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        orderPending = false;
        if (parking != null) {
            NetworkService.getInstance().setListener(this);
            NetworkService.getInstance().requestOrders(parking.getId(), false, "");
        }
    }

    @Override
    protected void onPause() {
        if (parking != null)
            NetworkService.getInstance().setListener(null);
        super.onPause();
    }

    /**
     * The parking's free orders from the server, over one or more packets.
     */
    @Override
    public void onItemsLoaded(List<OrderListPacket> packets) {
        List<DetailedOrder> list = new ArrayList<>();
        if (packets != null)
            for (OrderListPacket packet : packets)
                list.addAll(Arrays.asList(packet.getList()));
        showOrders(list);
    }

    private void showOrders(List<DetailedOrder> list) {
        orders.clear();
        if (list != null)
            orders.addAll(list);
        Collections.sort(orders, new OrderItemStyler.CurrentOrderComparator(OrderIdRegistry.ids,
                NetworkService.getInstance().getCurrentGeoPoint(), true));
        loadingProgress.setVisibility(View.GONE);
        loadingText.setText(R.string.No_orders);
        loadingText.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(orders.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void openOrder(DetailedOrder order) {
        if (orderPending)
            return;
        orderPending = true;
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("order_type", DetailedOrder.OrderType.freeOrder);
        intent.putExtra("parking", parking);
        intent.putExtra("order_source", getIntent().getStringExtra("order_source"));
        intent.putExtra("partOfManyOrders", true);
        startActivityForResult(intent, 18);
    }

    /**
     * OrderActivity's answer (RESULT_OK) closes the list and goes to the caller unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 18 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
