/*
 * Shows the opening registration screen and picks its text from the server response held by the
 * base class. Without a successful REPEAT response it shows the new-registration text. Otherwise
 * it lists only the documents the server asks for again, or shows a no-documents message if that
 * list is empty.
 */
package com.jaldario.taxi.bridge.activities.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaldario.network.responses.BaseResponse;
import com.taptaxi.terminal.R;

public class RegistrationBridgeStartActivity extends RegistrationBridgeBaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bridge_registration_start;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_start_title;
    }

    @Override
    protected void restoreFormState() {
    }

    @Override
    protected void saveFormState() {
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView description = (TextView) findViewById(R.id.textView);
        TextView passport = (TextView) findViewById(R.id.passport);
        TextView license = (TextView) findViewById(R.id.textLicense);
        TextView vehicle = (TextView) findViewById(R.id.textVehicle);
        TextView taxiLicense = (TextView) findViewById(R.id.textTaxi);

        BaseResponse response = driverRegistrationResponse;
        // Any of three cases means a new registration: no response, an unsuccessful response, or a
        // state other than REPEAT. In that case the document labels keep their layout visibility.
        if (response == null || !response.isSuccess() || !"REPEAT".equals(driverRegistrationResponse.getState())) {
            description.setText(R.string.registration_start_text_new);
            return;
        }

        // All four labels are hidden first, and the checks below show only the ones that appear in
        // the needed list.
        passport.setVisibility(View.GONE);
        license.setVisibility(View.GONE);
        vehicle.setVisibility(View.GONE);
        taxiLicense.setVisibility(View.GONE);

        // REPEAT with an empty list means nothing needs to be resubmitted, so every label stays
        // hidden.
        if (driverRegistrationResponse.getNeedDocScreenList().size() == 0) {
            description.setText(R.string.registration_start_text_no_documents);
            return;
        }

        description.setText(getString(R.string.registration_start_text_mutable));
        if (driverRegistrationResponse.getNeedDocScreenList().contains("PASSPORT")) {
            passport.setVisibility(View.VISIBLE);
        }
        if (driverRegistrationResponse.getNeedDocScreenList().contains("DRIVER_LICENCE")) {
            license.setVisibility(View.VISIBLE);
        }
        if (driverRegistrationResponse.getNeedDocScreenList().contains("CAR_GAI_REGISTRATION")) {
            vehicle.setVisibility(View.VISIBLE);
        }
        if (driverRegistrationResponse.getNeedDocScreenList().contains("TAXI_LICENCE")) {
            taxiLicense.setVisibility(View.VISIBLE);
        }
    }
}
