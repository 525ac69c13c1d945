package com.jaldario.taxi.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.event.Event;
import app.event.EventBus;
import app.event.RecreateEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.messages.MessageHistoryActivity;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.ui.MenuButton;
import com.taptaxi.terminal.R;

import java.util.ArrayList;

import util.DimenUtils;

/**
 * Main menu of the taxi mode, opened from the parkings screen for a result: 1 exits the program,
 * 22 goes over to the bridge.
 */
public class MainMenuActivity extends MainMenuKtActivity implements View.OnClickListener {

    private int rowCount = 4;
    private int buttonsPerRow = 2;
    private LinearLayout backgroundLayout;
    private LinearLayout buttonsLayout;
    private final ArrayList<MenuButton> buttons = new ArrayList<>();

    /**
     * The tile at a grid position, row by row; null for the positions past the last tile.
     */
    private MenuButton.MenuItem2 getItem(int id) {
        switch (id) {
            case 0:
                return new MenuButton.MenuItem2(id, R.drawable.ic_settings, getString(R.string.Settings));
            case 1:
                return new MenuButton.MenuItem2(id, R.drawable.ic_driver, getString(MenuButton.getPrivatePanelLabel(this)), true);
            case 2:
                return new MenuButton.MenuItem2(id, R.drawable.ic_mess, getString(R.string.Drivers_news), true, false, true);
            case 3:
                return new MenuButton.MenuItem2(id, R.drawable.ic_map_menu, getString(MenuButton.getOnMapLabel(this)));
            case 4:
                return new MenuButton.MenuItem2(id, R.drawable.ic_car, getString(MenuButton.getWantToGoHomeLabel(this)), true);
            case 5:
                return new MenuButton.MenuItem2(id, R.drawable.ic_city, getString(R.string.splash_enter_bridge));
            case 6:
                return new MenuButton.MenuItem2(id, R.drawable.ic_exit, getString(R.string.Exit_from_application));
            case 7:
                return new MenuButton.MenuItem2(id, R.drawable.ic_operator, getString(R.string.Message_history));
            default:
                return null;
        }
    }

    private void rebuildButtons() {
        backgroundLayout.setBackgroundColor(getResources().getColor(AppSettings.isNightMode(this)
                ? R.color.main_background : R.color.white));
        buttonsLayout.removeAllViews();
        buttons.clear();
        for (int i = 0; i < rowCount; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setWeightSum(buttonsPerRow);
            row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            for (int j = 0; j < buttonsPerRow; j++) {
                MenuButton button = new MenuButton(this, textScale);
                button.setOnClickListener(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                final int margin = DimenUtils.dpToPx(1.5f);
                params.setMargins(margin, margin, margin, margin);
                button.setLayoutParams(params);
                row.addView(button);
                buttons.add(button);
            }
            buttonsLayout.addView(row);
        }
        for (int i = 0; i < buttons.size(); i++) {
            buttons.get(i).setData(getItem(i));
        }
        updateButtons();
    }

    /**
     * Tiles that need the server are disabled without a connection; the news tile shows its badge
     * while there is unread news.
     */
    private void updateButtons() {
        final boolean connected = NetworkService.getInstance().isConnected();
        final boolean hasNews = Boolean.TRUE.equals(getMainViewModel().enabledLiveData.getValue());
        for (MenuButton button : buttons) {
            if (button.getBtnId() < 0) continue;
            if (button.isConnectionRequired()) button.setEnabled(connected);
            if (button.isNews()) button.setBadge(hasNews);
        }
    }

    private void handleEvent(Event event) throws Exception {
        if (event instanceof RecreateEvent) {
            rebuildButtons();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_menu;
    }

    @Override
    protected boolean shouldShowLogo() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // The id is read from the enclosing MenuButton. Disabled buttons swallow the click.
        MenuButton button = (MenuButton) view.getParent();
        if (button == null || !button.isEnabled()) return;

        switch (button.getBtnId()) {
            case 0:
                startActivity(new Intent(this, NewSettingsActivity.class));
                break;
            case 1:
                startActivity(new Intent(this, WebBrowserActivity.class)
                        .putExtra(WebBrowserActivity.PRIVATE_CABINET, WebBrowserActivity.PRIVATE_CABINET));
                break;
            case 2:
                startActivity(new Intent(this, WebBrowserActivity.class));
                break;
            case 3:
                AppSettings.launchMap(this, null, null, null, null, null, true, false);
                break;
            case 4:
                startActivity(new Intent(this, WantHomeActivity.class));
                break;
            case 5:
                AppLogger.info("Нажали мост, спрашиваем уверены ли");
                showQuestionDialog(4, null, getString(R.string.Bridge_enter_question));
                break;
            case 6:
                AppLogger.info("Нажали выход, спрашиваем уверены ли");
                showQuestionDialog(5, null, getString(R.string.Are_you_sure_you_want_to_exit_question));
                break;
            case 7:
                startActivity(new Intent(this, MessageHistoryActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result stays cancelled until a confirmed exit (1) or bridge entry (22) replaces it.
        setResult(RESULT_CANCELED);
        backgroundLayout = findViewById(R.id.background);
        buttonsLayout = findViewById(R.id.buttonsLayout);

        // Phone landscape gets 4 columns by 2 rows; every other screen 2 columns by 4 rows.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape && !getResources().getBoolean(R.bool.tablet)) {
            buttonsPerRow = 4;
            rowCount = 2;
        }
        buttonsLayout.setWeightSum(rowCount);
        rebuildButtons();

        getMainViewModel().enabledLiveData.observe(this, hasNews -> updateButtons());
        disposables.add(EventBus.observe().observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleEvent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateButtons();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.alarmItem) {
            AppLogger.info("Показываем окно с запросом отправки тревоги");
            showQuestionDialog(3, null, getString(R.string.Send_alarm_question));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dialog ids match those passed to showQuestionDialog: 3 alarm, 4 bridge, 5 exit. Only Yes
     * acts.
     */
    @Override
    public void onClick2(int dialogId, int which, int checked) {
        if (which != DialogInterface.BUTTON_POSITIVE) return;
        switch (dialogId) {
            case 3:
                NetworkService.getInstance().sendAlarm();
                break;
            case 4:
                AppLogger.info("Подтвердили мост - переходим");
                setResult(22);
                finish();
                break;
            case 5:
                AppLogger.info("Подтвердили выход - выходим из программы");
                setResult(1);
                finish();
                break;
        }
    }
}
