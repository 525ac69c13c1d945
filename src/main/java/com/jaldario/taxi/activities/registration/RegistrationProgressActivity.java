/*
 * Starts and hosts the multi-step registration flow: onCreate lists the step activities and, on a
 * fresh start for an unregistered user, launches the first step with that list as an extra under
 * request code 27. When that request returns, onActivityResult copies its result code and data
 * onto this activity and finishes, so this activity's caller receives the outcome of the whole
 * flow.
 */
package com.jaldario.taxi.activities.registration;

import android.content.Intent;
import android.os.Bundle;

import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.AppSettings;
import com.taptaxi.terminal.R;

import java.util.ArrayList;

public class RegistrationProgressActivity extends AppBaseActivity
{
    /**
     * Step classes in the order they are added; ArrayList and Class are both Serializable, which
     * lets the list travel as an intent extra.
     */
    private final ArrayList<Class<? extends RegistrationBaseActivity>> activityClasses = new ArrayList<>();

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    protected boolean shouldStopBridgeOnPause() { return false; }

    @Override
    protected int getLayoutResId()
    {
        // The layout is set directly with setContentView in onCreate.
        return 0;
    }

    @Override
    public void onGpsRequired()
    {
        onPermissionRequired("GPS");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 27)
        {
            setResult(resultCode, data);
            finish();
        }
    }

    private void fillActivityClasses() {
        activityClasses.clear();
        activityClasses.add(RegistrationStartActivity.class);
        activityClasses.add(RegistrationPersonalActivity.class);
        activityClasses.add(RegistrationHomeCityActivity.class);
        activityClasses.add(RegistrationCarActivity.class);
        activityClasses.add(RegistrationStartConfirmationActivity.class);
        activityClasses.add(RegistrationPassportActivity.class);
        activityClasses.add(RegistrationDriverLicenseActivity.class);
        activityClasses.add(RegistrationVehicleRegistrationCertificateActivity.class);
        activityClasses.add(RegistrationTaxiLicenseActivity.class);
        activityClasses.add(RegistrationConfirmationActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_registration_progress);

        // Default result until a step returns, so leaving early reports a cancel.
        setResult(RESULT_CANCELED);

        fillActivityClasses();

        // savedInstanceState is null only on first creation, so recreating this activity does not
        // launch a second flow; for a registered user no step is launched and the result stays
        // cancelled.
        if (!AppSettings.isRegistered() && savedInstanceState == null)
        {
            Intent intent = new Intent(this, RegistrationStartActivity.class);
            intent.putExtra("RegistrationBaseActivity.extra_activities", activityClasses);
            startActivityForResult(intent, 27);
        }
    }

}
