package com.jaldario.taxi.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.jaldario.taxi.ui.MenuButton;
import com.jaldario.taxi.ui.dialog.CustomDialog;
import com.taptaxi.terminal.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import androidx.work.impl.WorkManagerImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J26: the bridge menu's exit button asks first; Yes closes the menu with result 1 (exit the app).
 * The payments button opens the bridge payments screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuBridgeTest {

    @After
    public void stopKoin() {
        DefaultContextExtKt.stopKoin();
        WorkManagerImpl.setDelegate(null); // the App's Koin initializes WorkManager once per class loader
    }

    @Test
    public void confirmedExitClosesTheMenuWithResultOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainMenuBridgeActivity.class);
        MainMenuBridgeActivity menu = Robolectric.buildActivity(MainMenuBridgeActivity.class, intent).setup().get();

        press(menu, 5);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment question = (DialogFragment) menu.getSupportFragmentManager()
                .findFragmentByTag(CustomDialog.class.getSimpleName());
        question.requireDialog().findViewById(R.id.btn_ok).performClick();

        assertEquals(1, shadowOf(menu).getResultCode());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void paymentsOpenTheBridgePaymentsScreen() {
        MainMenuBridgeActivity menu = Robolectric.buildActivity(MainMenuBridgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuBridgeActivity.class)).setup().get();

        press(menu, 3);

        Intent payments = shadowOf(menu).getNextStartedActivity();
        assertEquals(BridgePaymentActivity.class.getName(), payments.getComponent().getClassName());
        BridgePaymentActivity screen = Robolectric.buildActivity(BridgePaymentActivity.class, payments).setup().get();
        assertEquals(screen.getString(R.string.pay_title_bridge), screen.getSupportActionBar().getTitle());
    }

    private static void press(MainMenuBridgeActivity menu, int id) {
        MenuButton button = findButton(menu.findViewById(R.id.buttonsLayout), id);
        for (int i = 0; i < button.getChildCount(); i++) {
            if (button.getChildAt(i).hasOnClickListeners()) button.getChildAt(i).performClick();
        }
    }

    private static MenuButton findButton(View view, int id) {
        if (view instanceof MenuButton && ((MenuButton) view).getBtnId() == id) return (MenuButton) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MenuButton found = findButton(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }
}
