package com.jaldario.taxi.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jaldario.taxi.bridge.constants.BridgeDriverActionType;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.data.BridgeOrderBase;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import androidx.work.impl.WorkManagerImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J25: while the driver waits for the client, "client in car" sends that action for the order to the bridge. */
@RunWith(RobolectricTestRunner.class)
public class BridgeOrderStateTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        WorkManagerImpl.setDelegate(null); // the App's Koin initializes WorkManager once per class loader
    }

    @Test
    public void clientInCarSendsTheActionForTheOrder() {
        BridgeOrder order = new BridgeOrder();
        BridgeOrderBase base = new BridgeOrderBase();
        base.setCurrentState(BridgeOrderState.WAITING_THE_CLIENT);
        order.setBridgeOrderBase(base);
        order.setId(5001);
        // as the base activity opens it on the binder's onStartOrder
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BridgeOrderStateActivity.class)
                .putExtra("order_state", BridgeOrderState.WAITING_THE_CLIENT)
                .putExtra("order", order);
        BridgeOrderStateActivity screen = Robolectric.buildActivity(BridgeOrderStateActivity.class, intent).setup().get();

        shadowOf(screen).clearStartedServices();
        screen.findViewById(R.id.taximeter).performClick();

        Intent action = shadowOf(screen).getNextStartedService();
        assertEquals(BridgeDriverActionType.CLIENT_IN_THE_CAR, action.getSerializableExtra("bridge_action"));
        assertEquals(5001, ((BridgeOrder) action.getSerializableExtra("order")).getId());
    }
}
