/*
 * Builds the bridge-mode main menu as a grid of six MenuButtons and routes their clicks to
 * settings, a private-cabinet web page, the map, payment methods, or confirmation dialogs for
 * leaving the bridge or exiting. onCreate picks the grid shape from orientation and the tablet
 * flag, then rebuildButtons fills the grid. A RecreateEvent from the EventBus rebuilds it on the
 * main thread. Question dialogs opened from onClick and the options menu return through
 * onDialogButton under the same ids. There the alarm sends a BridgeMessage through bridgeService,
 * and the two exits set a result code and finish.
 */
package com.jaldario.taxi.bridge.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.event.Event;
import app.event.EventBus;
import app.event.RecreateEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jaldario.location.GeoPoint;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.NewSettingsActivity;
import com.jaldario.taxi.activities.WebBrowserActivity;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.ui.DialogSpec;
import com.jaldario.taxi.ui.MenuButton;
import com.taptaxi.terminal.R;

import java.util.ArrayList;
import java.util.Locale;

import util.DimenUtils;

/**
 * Главное меню приложения
 */
public class MainMenuBridgeActivity extends MainMenuBridgeKtActivity implements View.OnClickListener {

    /**
     * These fields are static, so the grid shape chosen in one instance's onCreate is shared by
     * every instance. Every shape set in this class multiplies to six, the number of items getItem
     * knows.
     */
    private static int rowCount = 3;
    private static int buttonsPerRow = 2;
    private LinearLayout backgroundLayout;
    private LinearLayout buttonsLayout;

    /**
     * Maps a button's position in the grid to its menu entry; the position also becomes the button
     * id that onClick switches on. Positions outside 0–5 get null.
     */
    private MenuButton.MenuItem2 getItem (int id) {
        switch (id) {
            case 0:
                return new MenuButton.MenuItem2(id, R.drawable.ic_settings, getString(R.string.Settings));
            case 1:
                return new MenuButton.MenuItem2(id, R.drawable.ic_driver, getString(MenuButton.getPrivatePanelLabel(this)));
            case 2:
                return new MenuButton.MenuItem2(id, R.drawable.ic_map_menu, getString(MenuButton.getOnMapLabel(this)));
            case 3:
                return new MenuButton.MenuItem2(id, R.drawable.ic_wallet, getString(MenuButton.getPaymentLabel(this)));
            case 4:
                return new MenuButton.MenuItem2(id, R.drawable.ic_city, getString(R.string.Exit_from_bridge));
            case 5:
                return new MenuButton.MenuItem2(id, R.drawable.ic_exit, getString(R.string.Exit_from_application));
            default:
                return null;
        }
    }

    /**
     * Clears and refills buttonsLayout, so it can run again on a RecreateEvent without doubling
     * the buttons. The background color is also re-read from the current night-mode setting.
     */
    private void rebuildButtons () {
        ArrayList<MenuButton> list = new ArrayList<>();

        backgroundLayout.setBackgroundColor(getResources().getColor(AppSettings.isNightMode(this)
                ? R.color.main_background : R.color.white));

        buttonsLayout.removeAllViews();

        for (int i = 0; i < rowCount; i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setWeightSum(buttonsPerRow);
            // Height 0 with weight 1, against the parent's weight sum of rowCount, gives each row
            // an equal share of the height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
            linearLayout.setLayoutParams(params);

            for (int j = 0; j < buttonsPerRow; j++) {
                MenuButton button = new MenuButton(this, textScale);
                button.setOnClickListener(this);
                // Likewise, width 0 and weight 1 against a row weight sum of buttonsPerRow give
                // equal-width buttons, each with a 1.5 dp margin on every side.
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                final int p2 = DimenUtils.dpToPx(1.5f);
                params2.setMargins(p2, p2, p2, p2);
                button.setLayoutParams(params2);
                linearLayout.addView(button);
                list.add(button);
            }
            buttonsLayout.addView(linearLayout);
        }

        // Items are bound in row-major order. On a landscape phone (2 rows of 3), row one holds
        // positions 0–2 (settings, private panel, map) and row two holds 3–5 (payment, leave
        // bridge, exit).
        for (int i = 0; i < list.size(); i++) {
            list.get(i).bindData(getItem(i), true);
        }
    }

    private void openCentralKassApp () {
        Intent intent = null;
        try {
            intent = getPackageManager().getLaunchIntentForPackage("ru.pay.bisys.centralkass");
        } catch (Exception e) {
            AppLogger.error("can't find package ru.pay.bisys.centralkass", e);
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=ru.pay.bisys.centralkass"));
            startMarketIntent(intent, R.string.market_app_not_available);
        } else {
            startAppIntent(intent, getString(R.string.app_not_available, getString(R.string.central_kass_app_name)));
        }
    }

    /**
     * Opens the store page; without an app to show it, the message is shown instead.
     */
    private void startMarketIntent (Intent intent, int messageResId) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, messageResId, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Starts the other app; if it cannot be started, the message is shown instead.
     */
    private void startAppIntent (Intent intent, String message) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only RecreateEvent is acted on; other events on the bus are ignored.
     */
    private void handleEvent (Event event) throws Exception {
        if (event instanceof RecreateEvent) {
            rebuildButtons();
        }
    }

    @Override
    protected void showProgress () {
        showProgressMessage(getString(R.string.please_wait));
    }

    @Override
    protected int getLayoutResId () {
        return R.layout.activity_bridge_main_menu;
    }

    @Override
    protected boolean isBridgeMode () {
        return true;
    }

    @Override
    protected boolean shouldShowLogo () {
        return true;
    }

    @Override
    public void onGpsRequired () {
        onPermissionRequired("GPS");
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the settings screen opened from position 0 returns RESULT_OK or code 3, this menu
        // finishes as well, still carrying the canceled result set in onCreate.
        if (requestCode == 2026) {
            if (resultCode == RESULT_OK || resultCode == 3) {
                finish();
            }
        }
    }

    @Override
    public void onClick (View view) {
        // The listener's own view is not used directly: its parent is taken as the MenuButton, and
        // clicks on a disabled button are dropped.
        MenuButton button = (MenuButton) view.getParent();
        if (button == null) return;

        if (!button.isEnabled()) return;

        // Positions 0–3 open screens directly, while 4 and 5 only ask for confirmation. Their
        // action runs in onDialogButton under the same id.
        switch (button.getBtnId()) {
            case 0:
                startActivityForResult(new Intent(this, NewSettingsActivity.class)
                        .putExtra("bridge", true), 2026);
                break;
            case 1:
                Intent intent = new Intent(this, WebBrowserActivity.class);
                intent.putExtra("private_cabinet", "private_cabinet");
                startActivity(intent);
                break;
            case 2:
                AppSettings.launchMap(this, null, null, null, null, null, true, false);
                break;
            case 3:
                startActivity(new Intent(this, BridgePaymentActivity.class));
                break;
            case 4:
                AppLogger.info("Нажали город, спрашиваем уверены ли");
                showQuestionDialog(4, null, getString(R.string.Are_you_sure_you_want_to_city_question));
                break;
            case 5:
                AppLogger.info("Нажали выход, спрашиваем уверены ли");
                showQuestionDialog(5, null, getString(R.string.Are_you_sure_you_want_to_exit_question));
                break;
        }
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        backgroundLayout = findViewById(R.id.background);
        buttonsLayout = findViewById(R.id.buttonsLayout);

        // A landscape non-tablet gets 2 rows of 3. Landscape tablets and every portrait layout get
        // 3 rows of 2.
        int orientation = getResources().getConfiguration().orientation;
        boolean twoPan = getResources().getBoolean(R.bool.tablet);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (twoPan) {
                buttonsPerRow = 2;
                rowCount = 3;
            } else {
                buttonsPerRow = 3;
                rowCount = 2;
            }
        } else {
            buttonsPerRow = 2;
            rowCount = 3;
        }
        // The column's weight sum has to match rowCount before rebuildButtons runs, because each
        // row gets weight 1.
        buttonsLayout.setWeightSum(rowCount);
        rebuildButtons();

        // Events are delivered on the main thread because handleEvent touches views; the
        // subscription is kept in disposables.
        disposables.add(EventBus.observe().observeOn(AndroidSchedulers.mainThread()).subscribe(event -> handleEvent(event)));
    }

    @Override
    public boolean onCreateOptionsMenu (Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // The alarm item only asks for confirmation with dialog id 3; the message itself is sent
        // from onDialogButton.
        if (item.getItemId() == R.id.alarmItem) {
            AppLogger.info("Показываем окно с запросом отправки тревоги");
            showQuestionDialog(3, null, getString(R.string.Send_alarm_question));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dialog ids match those passed to showQuestionDialog: 3 alarm, 4 leave bridge, 5 exit. Only the
     * positive button acts.
     */
    @Override
    public void onDialogButton (int dialogId, DialogInterface dialog, DialogSpec dialogSpec, int which) {
        switch (dialogId) {
            case 3:
                if (which == DialogInterface.BUTTON_POSITIVE) {

                    // The alarm text carries the current position when one is known, and is plain
                    // alarm text otherwise.
                    final GeoPoint point = bridgeService.getCurrentGeoPoint();
                    String info;
                    if (point == null) {
                        info = getString(R.string.Alarm);
                    } else {
                        // With six decimals and Locale.US the format is "%s (%.6f; %.6f)". A point
                        // at 55.7558, 37.6173 therefore yields the alarm text followed by "
                        // (55.755800; 37.617300)", with dots as separators whatever the device
                        // locale.
                        int l = 6;
                        info = String.format(Locale.US, "%s (%." + l + "f; %." + l + "f)",
                                getString(R.string.Alarm),
                                point.getLatitude(),
                                point.getLongitude());
                    }

                    BridgeMessage message = new BridgeMessage(getMainMenuViewModel().getDriverContractNumber(), 0, info);
                    bridgeService.sendMessage(message);
                }
                break;
            case 5:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    AppLogger.info("Подтвердили выход - выходим из программы");
                    // A confirmed exit finishes with result code 1, distinct from the 22 used for
                    // leaving the bridge.
                    setResult(1);
                    finish();
                }
                break;
            case 4:
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // switchToTaxi is called before the result is set and the screen closes.
                    getMainMenuViewModel().switchToTaxi();
                    AppLogger.info("Подтвердили город - выходим из моста");
                    setResult(22);
                    finish();
                }
                break;
        }
    }
}
