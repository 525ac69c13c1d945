/*
 * Final confirmation step with two check boxes: Next starts disabled and is enabled only while
 * both are checked, re-evaluated on every check change and after state restore. Nothing is
 * persisted, so both form-state hooks are empty.
 */
package com.jaldario.taxi.bridge.activities.registration;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.taptaxi.terminal.R;

public class RegistrationBridgeConfirmationActivity extends RegistrationBridgeBaseActivity implements CompoundButton.OnCheckedChangeListener {

    private AppCompatCheckBox confirmCheckBox1;
    private AppCompatCheckBox confirmCheckBox2;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bridge_registration_confirmation;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_confirmation_title;
    }

    private void updateNextButtonState() {
        boolean checkBox1Checked = confirmCheckBox1.isChecked();
        boolean checkBox2Checked = confirmCheckBox2.isChecked();

        // Both boxes must be ticked; unticking either disables Next again.
        setNextEnabled(checkBox1Checked && checkBox2Checked);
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
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateNextButtonState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Next stays disabled until the user ticks both boxes.
        setNextEnabled(false);

        confirmCheckBox1 = (AppCompatCheckBox) findViewById(R.id.checkBoxConfirmation1);
        confirmCheckBox1.setOnCheckedChangeListener(this);

        confirmCheckBox2 = (AppCompatCheckBox) findViewById(R.id.checkBoxConfirmation2);
        confirmCheckBox2.setOnCheckedChangeListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Re-evaluates Next once the check boxes regain their saved state, since onCreate left it
        // disabled.
        updateNextButtonState();
    }
}
