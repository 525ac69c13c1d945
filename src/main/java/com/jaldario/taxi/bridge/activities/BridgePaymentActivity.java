/*
 * Shows the bridge-mode payment-methods screen with a night or day layout chosen from AppSettings,
 * and recolors bars and toolbar in day mode. The layout id reaches the superclass through
 * getLayoutResId. After super.onCreate, onCreate sets the title and wires the single link view,
 * which opens the in-app web browser.
 */
package com.jaldario.taxi.bridge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.WebBrowserActivity;
import com.taptaxi.terminal.R;

/**
 * Экран выбора способов оплаты для экрана моста
 */
public class BridgePaymentActivity extends BridgePaymentKtActivity implements View.OnClickListener {

    private int chooseLayout () {
        if (AppSettings.isNightMode(this)) {
            return R.layout.activity_bridge_payments;
        } else {
            return R.layout.activity_bridge_payments_day;
        }
    }

    @Override
    protected int getLayoutResId () {
        return chooseLayout();
    }

    @Override
    protected boolean isBridgeMode () {
        return true;
    }

    @Override
    protected boolean shouldShowLogo () {
        return false;
    }

    @Override
    public void onGpsRequired () {
        onPermissionRequired("GPS");
    }

    @Override
    public void onClick (View view) {
        // Only the enet view is handled. Its click opens WebBrowserActivity with a fixed page
        // address and a title from resources.
        if (view.getId() == R.id.enet) {
            startActivity(new Intent(this, WebBrowserActivity.class)
                    .putExtra("WebBrowserActivity.EXTRA_URL", "https://1.elecsnet.ru/NotebookFront")
                    .putExtra("WebBrowserActivity.EXTRA_TITLE", getString(R.string.Elecsnet)));
        }
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default result is canceled, so a caller gets RESULT_CANCELED unless something later
        // sets another.
        setResult(RESULT_CANCELED);
        setActionBarTitle(getString(R.string.pay_title_bridge));
        setSubtitle(null);

        View enet = findViewById(R.id.enet);
        // The link view starts hidden but keeps its click listener, so it only acts if something
        // makes it visible.
        enet.setVisibility(View.GONE);
        enet.setOnClickListener(this);

        // Night mode keeps the default colors; day mode switches the system bars and toolbar to
        // the day primary color.
        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }
}
