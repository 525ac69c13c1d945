/*
 * Decides which registration screens to show and starts the first of them. When a saved session
 * exists and no earlier response was restored, it asks the server for the driver's registration
 * status. On success it stores the returned data, and in the REPEAT state it narrows the flow to
 * the documents still needed and clears their saved photos. Whatever the outcome, it then launches
 * the start screen with the response, the screen list and the driver's credentials. The result of
 * that flow is passed back to this activity's caller, and this activity then finishes.
 */
package com.jaldario.taxi.bridge.activities.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.jaldario.log.AppLogger;
import com.jaldario.network.responses.CheckDriverRegistrationResponse;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.activities.registration.utils.BridgeRegistrationErrorCode;
import com.jaldario.taxi.bridge.viewmodel.CitiesViewModel;
import com.taptaxi.terminal.R;

import java.util.ArrayList;

public class RegistrationBridgeProgressActivity extends RegistrationBridgeProgressKtActivity {

    /**
     * Its value is the same string that onCreate reads with getBooleanExtra.
     */
    public static final String EXTRA_IGNORE_CONFIG = "RegistrationProgressActivity.EXTRA_IGNORE_CONFIG";

    private static final String KEY_RESPONSE_CHECK_DRIVER_REGISTRATION = "key_response_check_driver_registration";

    /**
     * The ordered list of screens passed to the start screen as an extra. Both builders clear it
     * and refill it in place.
     */
    private final ArrayList<Class<? extends RegistrationBridgeBaseActivity>> activityClasses = new ArrayList<>();
    /**
     * Survives recreation through onSaveInstanceState. Once it is non-null, onCreate skips the
     * server check.
     */
    private CheckDriverRegistrationResponse driverRegistrationResponse;

    @Override
    protected int getLayoutResId() {
        // Returns 0 because onCreate sets the activity_registration_progress layout itself with
        // setContentView.
        return 0;
    }

    // Drops saved photos of the documents that have to be submitted again
    private void clearUnneededPhotoPrefs(CheckDriverRegistrationResponse response) {
        SharedPreferences prefs = RegistrationBridgeBaseActivity.getRegistrationPrefs(this);
        // Screen names not matched by the switch clear nothing. For example, ["PASSPORT",
        // "TAXI_LICENCE"] clears three photo keys: one passport key and two taxi licence keys.
        for (String docScreen : response.getNeedDocScreenList()) {
            switch (docScreen) {
                case "PASSPORT":
                    RegistrationBridgeBaseActivity.clearSavedPhotoPath(prefs, "registration_passport_photo");
                    break;
                case "DRIVER_LICENCE":
                    RegistrationBridgeBaseActivity.clearSavedPhotoPath(prefs, "registration_driver_license_front_photo");
                    RegistrationBridgeBaseActivity.clearSavedPhotoPath(prefs, "registration_driver_license_back_photo");
                    break;
                case "CAR_GAI_REGISTRATION":
                    RegistrationBridgeBaseActivity.clearSavedPhotoPath(prefs, "registration_vrc_front_photo");
                    RegistrationBridgeBaseActivity.clearSavedPhotoPath(prefs, "registration_vrc_back_photo");
                    break;
                case "TAXI_LICENCE":
                    RegistrationBridgeBaseActivity.clearSavedPhotoPath(prefs, "registration_taxi_license_front_photo");
                    RegistrationBridgeBaseActivity.clearSavedPhotoPath(prefs, "registration_taxi_license_back_photo");
                    break;
            }
        }
    }

    /**
     * Nine screens in fixed order. This is the default before any server response is known.
     */
    private void buildFullActivityList() {
        activityClasses.clear();
        activityClasses.add(RegistrationBridgeStartActivity.class);
        activityClasses.add(RegistrationBridgeStartConfirmationActivity.class);
        activityClasses.add(RegistrationBridgePersonalActivity.class);
        activityClasses.add(RegistrationBridgeHomeCityActivity.class);
        activityClasses.add(RegistrationBridgePassportActivity.class);
        activityClasses.add(RegistrationBridgeDriverLicenseActivity.class);
        activityClasses.add(RegistrationBridgeVehicleRegistrationCertificateActivity.class);
        activityClasses.add(RegistrationBridgeTaxiLicenseActivity.class);
        activityClasses.add(RegistrationBridgeConfirmationActivity.class);
    }

    /**
     * Leaves out the start confirmation screen and adds only the document screens the server asks
     * for. For example, a list of just "DRIVER_LICENCE" gives Start, Personal, HomeCity,
     * DriverLicense and Confirmation, which is five screens.
     */
    private void buildActivityListForResponse(CheckDriverRegistrationResponse response) {
        activityClasses.clear();
        activityClasses.add(RegistrationBridgeStartActivity.class);
        activityClasses.add(RegistrationBridgePersonalActivity.class);
        activityClasses.add(RegistrationBridgeHomeCityActivity.class);

        if (response.getNeedDocScreenList().contains("PASSPORT")) {
            activityClasses.add(RegistrationBridgePassportActivity.class);
        }
        if (response.getNeedDocScreenList().contains("DRIVER_LICENCE")) {
            activityClasses.add(RegistrationBridgeDriverLicenseActivity.class);
        }
        if (response.getNeedDocScreenList().contains("CAR_GAI_REGISTRATION")) {
            activityClasses.add(RegistrationBridgeVehicleRegistrationCertificateActivity.class);
        }
        if (response.getNeedDocScreenList().contains("TAXI_LICENCE")) {
            activityClasses.add(RegistrationBridgeTaxiLicenseActivity.class);
        }

        activityClasses.add(RegistrationBridgeConfirmationActivity.class);
    }

    private void showErrorToast(String errorMessage) {
        Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
    }

    private void launchStartActivity(CheckDriverRegistrationResponse response) {
        Intent intent = new Intent(this, RegistrationBridgeStartActivity.class);
        // The start screen receives the response, the screen list and the stored contract number
        // and password.
        intent.putExtra("RegistrationActivity.extra_response_check_driver_registration", response);
        intent.putExtra("RegistrationBridgeBaseActivity.extra_activities", activityClasses);
        intent.putExtra("registration_contract_number", String.valueOf(getProgressViewModel().getDriverContractNumber()));
        intent.putExtra("registration_password", getProgressViewModel().getDriverPassword());
        // Request code 272 is the code onActivityResult matches to forward the flow's result.
        startActivityForResult(intent, 272);
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    protected boolean shouldStopBridgeOnPause() {
        return false;
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 272) {
            // Passes the flow's result code and data straight to this activity's caller and closes
            // this activity.
            setResult(resultCode, data);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            driverRegistrationResponse = (CheckDriverRegistrationResponse) savedInstanceState
                    .getSerializable(KEY_RESPONSE_CHECK_DRIVER_REGISTRATION);
        }
        setContentView(R.layout.activity_registration_progress);
        // Defaults to RESULT_CANCELED, so leaving without a forwarded result reports a
        // cancellation.
        setResult(RESULT_CANCELED);
        // The full list is built on every create and is replaced only by a successful REPEAT
        // response.
        buildFullActivityList();

        boolean hasIgnoreConfig = getIntent().getBooleanExtra("RegistrationProgressActivity.EXTRA_IGNORE_CONFIG", false);

        // The server check runs only when a saved session exists and the caller did not set
        // EXTRA_IGNORE_CONFIG. When a response was restored from saved state, nothing is checked
        // or launched here.
        if (!hasIgnoreConfig && getProgressViewModel().hasSavedSession()) {
            if (driverRegistrationResponse == null) {
                getProgressViewModel().checkDriverRegistration(new CitiesViewModel.ResultCallback<CheckDriverRegistrationResponse>() {
                    @Override
                    public void onError(boolean isNetworkError) {
                        AppLogger.info("checkDriverRegistration: failed");
                        String errorMessage = getString(R.string.Check_driver_registration_failed)
                                + "\n"
                                + getString(R.string.No_connection_to_the_server);
                        showErrorToast(errorMessage);

                        // On a failed request the start screen still opens, with a response that
                        // carries only the stored credentials.
                        CheckDriverRegistrationResponse failureResponse =
                                new CheckDriverRegistrationResponse(
                                        String.valueOf(getProgressViewModel().getDriverContractNumber()),
                                        getProgressViewModel().getDriverPassword()
                                );
                        launchStartActivity(failureResponse);
                    }

                    @Override
                    public void onResult(CheckDriverRegistrationResponse response) {
                        driverRegistrationResponse = response;
                        if (response.isSuccess()) {
                            AppLogger.info("checkDriverRegistration: succeeded; no error");
                            // Stores the returned registration data in settings before the screen
                            // list is adjusted.
                            response.getData().saveToSettings(RegistrationBridgeProgressActivity.this);

                            if ("REPEAT".equals(response.getState())) {
                                clearUnneededPhotoPrefs(response);
                                buildActivityListForResponse(response);
                            }

                            response.setUserInfo(
                                    String.valueOf(getProgressViewModel().getDriverContractNumber()),
                                    getProgressViewModel().getDriverPassword()
                            );
                            launchStartActivity(response);
                            return;
                        }

                        AppLogger.info("checkDriverRegistration: succeeded; server error");
                        String errorMessage = getString(R.string.Check_driver_registration_failed) + "\n";
                        // Known error codes get their own text. Unknown ones are shown as "code:
                        // description" from the response.
                        BridgeRegistrationErrorCode errorCode = BridgeRegistrationErrorCode.getByName(response.getErrorCode());
                        if (errorCode == null) {
                            errorMessage += response.getErrorCode() + ": " + response.getErrorDescription();
                        } else {
                            errorMessage += errorCode.toString(RegistrationBridgeProgressActivity.this);
                        }
                        showErrorToast(errorMessage);

                        response.setUserInfo(
                                String.valueOf(getProgressViewModel().getDriverContractNumber()),
                                getProgressViewModel().getDriverPassword()
                        );
                        // A server error still leads into the flow with the full screen list,
                        // after the toast.
                        launchStartActivity(response);
                    }
                });
            }
        } else if (!AppSettings.isBridgeRegistered() && savedInstanceState == null) {
            // Without a saved session and with the bridge not yet registered, the full flow starts
            // with no response or credentials. The null check on savedInstanceState stops a second
            // launch when the activity is recreated.
            Intent intent = new Intent(this, RegistrationBridgeStartActivity.class);
            intent.putExtra("RegistrationBridgeBaseActivity.extra_activities", activityClasses);
            startActivityForResult(intent, 272);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same key as onCreate and overwrites the field with the saved response.
        driverRegistrationResponse = (CheckDriverRegistrationResponse) savedInstanceState
                .getSerializable(KEY_RESPONSE_CHECK_DRIVER_REGISTRATION);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the response lets a recreated activity skip a second server check.
        outState.putSerializable(KEY_RESPONSE_CHECK_DRIVER_REGISTRATION, driverRegistrationResponse);
    }
}
