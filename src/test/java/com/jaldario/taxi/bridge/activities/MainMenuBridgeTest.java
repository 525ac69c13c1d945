package com.jaldario.taxi.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.jaldario.db.TaxiPreferences;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.AuthActivity;
import com.jaldario.taxi.activities.IntroActivity;
import com.jaldario.taxi.activities.NewSettingsActivity;
import com.jaldario.taxi.activities.SplashActivity;
import com.jaldario.taxi.program.ProgramController;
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
 * The bridge menu's exit button asks first; Yes closes the menu with result 1 (exit the app).
 * "Exit from bridge" asks too; Yes ends the outer program and the start screen opens the taxi
 * login. The settings' account row opens the bridge settings with the saved login. The payments
 * button opens the bridge payments screen.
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
        answerYes(menu);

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

    @Test
    public void exitFromBridgeEndsInTheTaxiLogin() throws Exception {
        ProgramController.bridgeStopped = false; // the outer program runs
        Application app = RuntimeEnvironment.getApplication();
        BridgeOrdersActivity orders = Robolectric.buildActivity(BridgeOrdersActivity.class, AppSettings.createLauncherIntent(app, true)).setup().get();
        orders.findViewById(R.id.buttonAboutBridge).performClick();
        Intent menuIntent = shadowOf(orders).getNextStartedActivityForResult().intent;
        MainMenuBridgeActivity menu = Robolectric.buildActivity(MainMenuBridgeActivity.class, menuIntent).setup().get();

        press(menu, 4);
        answerYes(menu);
        shadowOf(orders).receiveResult(menuIntent, shadowOf(menu).getResultCode(), null);
        Activity intro = Robolectric.buildActivity(IntroActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
        Intent start = shadowOf(intro).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        assertEquals(AuthActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsOpenTheBridgeSettingsWithTheSavedLogin() {
        new TaxiPreferences(RuntimeEnvironment.getApplication()).saveDriverCredentials("12345", "secret1", "79161234567");
        MainMenuBridgeActivity menu = Robolectric.buildActivity(MainMenuBridgeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainMenuBridgeActivity.class)).setup().get();

        press(menu, 0);
        Intent settingsIntent = shadowOf(menu).getNextStartedActivityForResult().intent;
        Activity settings = Robolectric.buildActivity(NewSettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.account).performClick();
        Intent bridgeIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity bridge = Robolectric.buildActivity(SettingsBridgeActivity.class, bridgeIntent).setup().get();
        assertEquals("12345", ((EditText) bridge.findViewById(R.id.callidEdit)).getText().toString());
        assertEquals("secret1", ((EditText) bridge.findViewById(R.id.passwdEdit)).getText().toString());

        // saved: the settings close with the bridge settings' result, which closes the menu
        shadowOf(settings).receiveResult(bridgeIntent, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        assertTrue(settings.isFinishing());
    }

    /** The menu's question offers No too; Yes answers it. */
    static void answerYes(AppCompatActivity menu) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment question = (DialogFragment) menu.getSupportFragmentManager()
                .findFragmentByTag(CustomDialog.class.getSimpleName());
        assertTrue(question.requireDialog().findViewById(R.id.btn_no).isShown());
        question.requireDialog().findViewById(R.id.btn_ok).performClick();
    }

    /** Presses a menu's tile. */
    static void press(Activity menu, int id) {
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
