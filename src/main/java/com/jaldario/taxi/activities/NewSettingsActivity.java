package com.jaldario.taxi.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.taptaxi.terminal.R;

/**
 * Application settings, opened from the main menus (the "bridge" extra from the bridge menu, which
 * closes itself on RESULT_OK or 3). The sounds row opens the sound settings in the same mode.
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
        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }
}
