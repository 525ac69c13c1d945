package com.jaldario.taxi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.data.BeansKt;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.net.packets.OrdersPacket;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.OrderAdapter;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callback.StringsListListener;
import kotlin.Unit;

/**
 * The orders of one kind (the "order_type" extra): new orders offered together, or pre-orders.
 * They come in the "orders" extra (a DetailedOrder[]); without it the pre-orders are asked from
 * the server. A tapped order opens OrderActivity, and the driver's answer is handed back to the
 * caller as this screen's result.
 */
public class OrdersActivity extends OrdersKtActivity implements StringsListListener {

    private DetailedOrder.OrderType orderType;
    private boolean bridgeMode;
    private boolean fromServer;
    private RecyclerView listView;
    private ProgressBar loadingProgress;
    private TextView loadingText;
    private OrderAdapter adapter;
    private boolean orderPending;

    @Override
    protected int getLayoutResId() {
        return AppSettings.isNightMode(this) ? R.layout.activity_orders : R.layout.activity_orders_day;
    }

    @Override
    protected boolean isBridgeMode() {
        return bridgeMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        orderType = (DetailedOrder.OrderType) intent.getSerializableExtra("order_type");
        bridgeMode = intent.getBooleanExtra("is_bridge_mode", false);
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(orderType == DetailedOrder.OrderType.preOrder
                ? R.string.Preliminary_orders : R.string.Got_new_orders));
        listView = findViewById(R.id.listView);
        loadingProgress = findViewById(R.id.loadingProgress);
        loadingText = findViewById(R.id.loadingText);
        findViewById(R.id.wrapperFreeOrders).setVisibility(View.GONE);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OrderAdapter(new ArrayList<>(), false, textScale, orderType,
                AppSettings.isNightMode(this), bridgeMode, order -> {
                    openOrder(order);
                    return Unit.INSTANCE;
                });
        listView.setAdapter(adapter);

        Object orders = intent.getSerializableExtra("orders");
        fromServer = !(orders instanceof DetailedOrder[]);
        if (fromServer) {
            loadingText.setText(R.string.Request_for_orders_list);
            // the answer may come before onResume: the screen takes it from the request on
            NetworkService.getInstance().setActivity(this);
            NetworkService.getInstance().requestPreOrders();
        } else {
            showOrders(Arrays.asList((DetailedOrder[]) orders));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        orderPending = false;
        if (fromServer) {
            NetworkService.getInstance().setActivity(this);
            if (!getViewModel().isBridgeMode())
                loadingText.setText(R.string.No_connection_with_server);
        }
    }

    @Override
    protected void onPause() {
        if (fromServer)
            NetworkService.getInstance().setActivity(null);
        super.onPause();
    }

    /**
     * The server's answer to the pre-orders request; the last packet holds the current list.
     */
    @Override
    public void onOrdersReceived(List<OrdersPacket> packets) {
        if (packets == null || packets.isEmpty() || packets.get(packets.size() - 1).getOrders() == null)
            return;
        showOrders(packets.get(packets.size() - 1).getOrders().getPreOrders());
    }

    private void showOrders(List<DetailedOrder> orders) {
        loadingProgress.setVisibility(View.GONE);
        boolean empty = orders == null || orders.isEmpty();
        loadingText.setVisibility(empty ? View.VISIBLE : View.GONE);
        loadingText.setText(R.string.No_orders);
        listView.setVisibility(empty ? View.GONE : View.VISIBLE);
        adapter.setOrders(BeansKt.markOrders(empty ? new ArrayList<>() : orders, new ArrayList<>()));
        adapter.notifyDataSetChanged();
    }

    private void openOrder(DetailedOrder order) {
        if (orderPending)
            return;
        orderPending = true;
        Intent intent = new Intent(this, OrderActivity.class);
        intent.putExtra("order", order);
        intent.putExtra("order_type", orderType);
        intent.putExtra("is_bridge_mode", bridgeMode);
        intent.putExtra("can_start_order", getIntent().getBooleanExtra("can_start_order", true));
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
