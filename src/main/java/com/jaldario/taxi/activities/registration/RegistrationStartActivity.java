/*
 * Shows the opening step of the registration flow: it sets the Roboto font on the five intro text
 * views and hides the textTaxi line, and has no inputs of its own.
 */
package com.jaldario.taxi.activities.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

public class RegistrationStartActivity extends RegistrationBaseActivity
{
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_start;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_start_title;
    }

    /**
     * This step holds no input, so both state hooks are empty.
     */
    @Override
    protected void loadState() {

    }

    @Override
    protected void saveState() {

    }

    @Override
    public void onGpsRequired()
    {
        onPermissionRequired("GPS");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textView = (TextView)findViewById(R.id.textView);
        TextView textPassport = (TextView)findViewById(R.id.textPassport);
        TextView textLicense = (TextView)findViewById(R.id.textLicense);
        TextView textVehicle = (TextView)findViewById(R.id.textVehicle);
        TextView textTaxi = (TextView)findViewById(R.id.textTaxi);

        textView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        textPassport.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        textLicense.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        textVehicle.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        textTaxi.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        // textTaxi is hidden after its font is set; GONE, unlike INVISIBLE, also removes the space
        // it would take in the layout.
        textTaxi.setVisibility(View.GONE);
    }
}
