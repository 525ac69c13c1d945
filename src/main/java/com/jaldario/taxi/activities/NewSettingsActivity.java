package com.jaldario.taxi.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import app.event.EventBus;
import app.event.RecreateEvent;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.bridge.activities.SettingsBridgeActivity;
import com.taptaxi.terminal.R;

/**
 * Application settings, opened from the main menus (the "bridge" extra from the bridge menu, which
 * closes itself on RESULT_OK or 3). The sounds row opens the sound settings in the same mode; the
 * switches store each change through the view model, Save stores the own phone and closes; in
 * the bridge mode the account row opens the bridge settings (contract, password, phone), whose
 * result goes on to the bridge menu.
 */
public class NewSettingsActivity extends NewSettingsKtActivity {

    private boolean bridge;

    @Override
    protected int getLayoutResId() {
        return AppSettings.isNightMode(this) ? R.layout.activity_settings_new : R.layout.activity_settings_day_new;
    }

    @Override
    protected boolean isBridgeMode() {
        return bridge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bridge = getIntent().getBooleanExtra("bridge", false);
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        setActionBarTitle(getString(R.string.Application_settings));
        findViewById(R.id.sounds).setOnClickListener(view -> startActivity(
                new Intent(this, SoundsSettingsActivity.class).putExtra("bridge", bridge)));
        if (bridge) {
            TextView account = findViewById(R.id.account);
            account.setText(R.string.Bridge_account);
            account.setOnClickListener(view -> startActivityForResult(
                    new Intent(this, SettingsBridgeActivity.class).putExtra("request_code", 2026), 2026));
        }
        // each switch shows what is stored and stores each change
        bindSwitch(R.id.switch_day_mode, !getViewModel().isNightMode(), checked -> {
            getViewModel().setNightMode(!checked);
            EventBus.publish(new RecreateEvent()); // the open screens take the new theme
            recreate();
        });
        bindSwitch(R.id.switch_auto_checking, getViewModel().isAutoStart(), getViewModel()::setAutoAccept);
        bindSwitch(R.id.switch_confirm, getViewModel().isVibrationEnabled(), getViewModel()::setVibrationEnabled);
        bindSwitch(R.id.switch_green_wave, getViewModel().isLocationSharing(), getViewModel()::setLocationSharing);
        bindSwitch(R.id.switch_menu, getViewModel().isBannerEnabled(), getViewModel()::setBannerEnabled);
        TextView ownPhone = findViewById(R.id.ownPhoneEdit);
        ownPhone.setText(getViewModel().getOwnPhone());
        findViewById(R.id.button_save).setOnClickListener(view -> {
            getViewModel().setOwnPhone(ownPhone.getText().toString().trim());
            setResult(RESULT_OK);
            finish();
        });
        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }

    private void bindSwitch(int id, boolean stored, Consumer<Boolean> store) {
        CompoundButton row = findViewById(id);
        row.setChecked(stored);
        row.setOnCheckedChangeListener((button, checked) -> store.accept(checked));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // saved (RESULT_OK) or reset (3) bridge settings
        if (requestCode == 2026 && resultCode != RESULT_CANCELED) {
            setResult(resultCode);
            finish();
        }
    }
}
