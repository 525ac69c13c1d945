package com.jaldario.taxi.activities.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.jaldario.taxi.activities.registration.utils.BridgeRegistrationData;
import com.jaldario.taxi.activities.registration.utils.FormValidator;
import com.taptaxi.terminal.R;

/**
 * Registration step that collects the car: model, number, year, colour, licence, licence expiry
 * and the car password. Only the number is required; the other checks pass on empty text. Values
 * go to the next step under the BridgeRegistrationData.EXTRA_CAR_* keys, which are also the keys
 * of the saved state. Model and colour are picked from the server's lists in
 * RegistrationSelectFeatureActivity (feature type 0 and 1).
 */
public class RegistrationCarActivity extends RegistrationBaseActivity
{
    private static final String[] KEYS = {
        BridgeRegistrationData.EXTRA_CAR_MODEL, BridgeRegistrationData.EXTRA_CAR_NUMBER,
        BridgeRegistrationData.EXTRA_CAR_YEAR, BridgeRegistrationData.EXTRA_CAR_COLOR,
        BridgeRegistrationData.EXTRA_CAR_LICENSE, BridgeRegistrationData.EXTRA_CAR_LICENSE_EXP,
        BridgeRegistrationData.EXTRA_CAR_PWD
    };
    private static final int[] FIELD_IDS = {
        R.id.editTextModel, R.id.editTextNumber, R.id.editTextYear, R.id.editTextColor,
        R.id.editTextLicense, R.id.editTextLicenseExp, R.id.editTextPwd
    };

    private static final int REQUEST_MODEL = 40;
    private static final int REQUEST_COLOR = 41;

    private final AppCompatEditText[] fields = new AppCompatEditText[FIELD_IDS.length];

    private String textOf(int index) {
        return fields[index].getText().toString().trim();
    }

    /** The error of one field, "" when it is valid; fields without a check are always valid. */
    private String validate(int index) {
        switch (index) {
            case 1: return FormValidator.validateCarNumber(this, textOf(index));
            case 2: return FormValidator.validateCarYear(this, textOf(index));
            case 5: return FormValidator.validateCarLicenseExpiry(this, textOf(index));
            case 6: return FormValidator.validateCarPassword(this, textOf(index));
            default: return "";
        }
    }

    /** Recolours every checked field and returns the joined errors. */
    private String validateAll() {
        String error = "";
        for (int i = 0; i < fields.length; i++) {
            String fieldError = validate(i);
            if (fieldError.length() > 0) {
                markEditTextError(fields[i]);
            } else {
                updateEditTextColor(fields[i]);
            }
            error += fieldError;
        }
        return error;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_car;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_car_auto;
    }

    @Override
    protected boolean canProceed() {
        String error = validateAll();
        if (error.length() > 0) {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
        return error.length() == 0;
    }

    @Override
    protected void addExtrasToIntent(Intent intent) {
        for (int i = 0; i < fields.length; i++) {
            intent.putExtra(KEYS[i], textOf(i));
        }
    }

    @Override
    protected void loadState() {
        SharedPreferences prefs = getRegistrationPreferences(this);
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(prefs.getString(KEYS[i], ""));
        }
    }

    @Override
    protected void saveState() {
        SharedPreferences.Editor edit = getRegistrationPreferences(this).edit();
        for (int i = 0; i < fields.length; i++) {
            edit.putString(KEYS[i], textOf(i));
        }
        edit.apply();
    }

    private void selectFeature(int featureType, int requestCode) {
        Intent intent = new Intent(this, RegistrationSelectFeatureActivity.class);
        intent.putExtra(RegistrationSelectFeatureActivity.FEATURE_TYPE_EXTRA, featureType);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.editTextModel) {
            selectFeature(0, REQUEST_MODEL);
        } else if (view.getId() == R.id.editTextColor) {
            selectFeature(1, REQUEST_COLOR);
        } else {
            super.onClick(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == RESULT_OK && (requestCode == REQUEST_MODEL || requestCode == REQUEST_COLOR)) {
            String selected = intent.getStringExtra(RegistrationSelectFeatureActivity.SELECTED_VALUE_EXTRA);
            fields[requestCode == REQUEST_MODEL ? 0 : 3].setText(selected);
            // onResume reloads the saved state next, so the choice is saved first.
            saveState();
        }
    }

    @Override
    public void onGpsRequired()
    {
        onPermissionRequired("GPS");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        for (int i = 0; i < fields.length; i++) {
            final int index = i;
            fields[i] = (AppCompatEditText) findViewById(FIELD_IDS[i]);
            fields[i].addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                public void afterTextChanged(Editable s) {
                    // Live feedback only for the field being typed in, as on the personal step.
                    if (fields[index].hasFocus()) {
                        if (validate(index).length() > 0) {
                            markEditTextError(fields[index]);
                        } else {
                            updateEditTextColor(fields[index]);
                        }
                    }
                }
            });
        }
        // Model and colour are chosen in the picker, not typed.
        for (int id : new int[] { R.id.editTextModel, R.id.editTextColor }) {
            View field = findViewById(id);
            field.setFocusable(false);
            field.setOnClickListener(this);
        }
    }
}
