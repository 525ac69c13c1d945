/*
 * Offers two registration choices and returns the picked one to the caller: a click on either view
 * sets RESULT_OK with the RegistrationType value under EXTRA_REG_TYPE and finishes, while the
 * result stays RESULT_CANCELED if the user leaves any other way.
 */
package com.jaldario.taxi.activities.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jaldario.taxi.AppBaseActivity;
import com.taptaxi.terminal.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RegistrationSelectorActivity extends AppBaseActivity
    implements View.OnClickListener
{
    public static final String EXTRA_REG_TYPE = "reg_type";

    /**
     * Source-only annotation whose constants are implicitly public static final ints, so the extra
     * carries 0 for TAXI or 1 for BRIDGE.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RegistrationType {
        int TAXI = 0;
        int BRIDGE = 1;
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    protected boolean shouldStopBridgeOnPause() { return false; }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.activity_registration_selector;
    }

    @Override
    public void onGpsRequired()
    {
        onPermissionRequired("GPS");
    }

    @Override
    public void onClick(View v) {
        final Intent i = new Intent();
        switch (v.getId()) {
            case R.id.reg_taxi:
                setResult(RESULT_OK, i.putExtra(EXTRA_REG_TYPE, RegistrationType.TAXI));
                break;
            case R.id.reg_bridge:
                setResult(RESULT_OK, i.putExtra(EXTRA_REG_TYPE, RegistrationType.BRIDGE));
                break;
        }
        // finish runs for any view routed here; an id outside the two cases leaves the cancelled
        // result in place.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setResult(RESULT_CANCELED);
        setActionBarTitle(getString(R.string.Registration));
        setHomeAsUpIcon(null);

        View txtTaxi = findViewById(R.id.reg_taxi);
        View txtBridge = findViewById(R.id.reg_bridge);

        txtTaxi.setOnClickListener(this);
        txtBridge.setOnClickListener(this);
    }
}
