/*
 * Blocks the Next button until the user ticks an agreement checkbox. Ticking the box, or tapping
 * the text beside it, goes through onCheckedChanged, which sets Next to match the checkbox. The
 * confirmation text is HTML with links that LinkMovementMethod makes clickable.
 */
package com.jaldario.taxi.bridge.activities.registration;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.taptaxi.terminal.R;

public class RegistrationBridgeStartConfirmationActivity extends RegistrationBridgeBaseActivity implements CompoundButton.OnCheckedChangeListener {

    private AppCompatCheckBox agreeCheckBox;

    /**
     * setChecked fires onCheckedChanged, so tapping the text also updates Next.
     */
    private void toggleAgreement(View view) {
        agreeCheckBox.setChecked(!agreeCheckBox.isChecked());
    }

    private void syncAgreementState() {
        setNextEnabled(agreeCheckBox.isChecked());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bridge_registration_start_confirmation;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration;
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
        syncAgreementState();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The checkbox state is restored here, after onCreate has disabled Next, so Next is set
        // again from the restored state.
        syncAgreementState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Next starts disabled until the box is ticked.
        setNextEnabled(false);
        TextView confirmation = (TextView) findViewById(R.id.text_view_confirmation);
        confirmation.setText(Html.fromHtml(getString(R.string.registration_start_confirmation)));
        confirmation.setMovementMethod(LinkMovementMethod.getInstance());
        agreeCheckBox = (AppCompatCheckBox) findViewById(R.id.check_box_confirmation);
        agreeCheckBox.setOnCheckedChangeListener(this);
        ((TextView) findViewById(R.id.text_view_agree)).setOnClickListener(view -> toggleAgreement(view));
    }
}
