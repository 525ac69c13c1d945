package com.jaldario.taxi.activities.startcarshift;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

/**
 * Asks the driver in "driver_id"/"driver_name" for the password. Returns it in "password"; with
 * "need_to_change_password" set when the driver chose to change it. The caller checks it.
 */
public class StartCarShiftPasswordActivity extends AppBaseActivity implements View.OnClickListener {

    private AppCompatEditText passwordText;

    @Override
    protected int getLayoutResId() {
        return AppSettings.isNightMode(this) ? R.layout.activity_start_car_shift_password : R.layout.activity_start_car_shift_password_day;
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Backing out returns no password.
        setResult(RESULT_CANCELED);
        setHomeAsUpIcon(null);
        String driverName = getIntent().getStringExtra("driver_name");
        setActionBarTitle(driverName != null ? driverName : getString(R.string.Shift_openning));

        TextView loadingText = findViewById(R.id.loadingText);
        loadingText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", getApplicationContext()));
        loadingText.setText(R.string.enter_password);
        scaleTextSize(loadingText);

        // Driver passwords are four digits.
        passwordText = findViewById(R.id.editTextPassword);
        passwordText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Light.ttf", getApplicationContext()));
        passwordText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        TextView continueButton = findViewById(R.id.buttonContinue);
        continueButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        continueButton.setText(R.string.Continue);
        scaleTextSize(continueButton);
        TextView changeButton = findViewById(R.id.buttonChangePassword);
        changeButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        changeButton.setText(R.string.new_password_title);
        scaleTextSize(changeButton);

        // The click overlays take the clicks where the layout has them.
        View continueClick = findViewById(R.id.buttonContinueClick);
        (continueClick != null ? continueClick : continueButton).setOnClickListener(this);
        View changeClick = findViewById(R.id.buttonChangePasswordClick);
        (changeClick != null ? changeClick : changeButton).setOnClickListener(this);

        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        boolean change = id == R.id.buttonChangePassword || id == R.id.buttonChangePasswordClick;
        String password = passwordText.getText() != null ? passwordText.getText().toString().trim() : "";
        Intent data = new Intent();
        data.putExtra("password", password);
        data.putExtra("need_to_change_password", change);
        setResult(RESULT_OK, data);
        finish();
    }
}
