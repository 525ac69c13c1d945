/*
 * Shows the service agreement and keeps Next disabled until the agreement checkbox is ticked. The
 * checkbox listener is this activity, so ticking the box or tapping the agree text, which toggles
 * it, runs updateAgreementState. The agreement link in the text is rebuilt from the home city
 * passed in the intent.
 */
package com.jaldario.taxi.activities.registration;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

public class RegistrationStartConfirmationActivity extends RegistrationBaseActivity
    implements CompoundButton.OnCheckedChangeListener
{
    private AppCompatCheckBox agreementCheckBox;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_start_confirmation;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration;
    }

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

    /**
     * Single place that ties Next to the checkbox; called on every check change and after state
     * restore.
     */
    private void updateAgreementState() {
        setNextButtonEnabled(agreementCheckBox.isChecked());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        updateAgreementState();
    }

    private void toggleAgreement(View view) {
        this.agreementCheckBox.setChecked(!agreementCheckBox.isChecked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNextButtonEnabled(false);
        // Expects a HomeCity serialised under registration_home_city in the launching intent; its
        // domain becomes the subdomain of the agreement link.
        HomeCity homeCity = (HomeCity)getIntent().getSerializableExtra("registration_home_city");

        String url = String.format("https://%s.cabservice.example/drivers?page=agreement", homeCity.getDomain());

        TextView textViewConfirm = (TextView)findViewById(R.id.textViewConfirmation);
        // The fixed link inside the string resource is swapped for the city-specific one before
        // HTML parsing, and LinkMovementMethod makes the resulting link tappable.
        textViewConfirm.setText(Html.fromHtml(getString(R.string.registration_start_confirmation).replace("http://cabservice.example/dogovor_na_uslugi.pdf", url)));
        textViewConfirm.setMovementMethod(LinkMovementMethod.getInstance());
        textViewConfirm.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));

        agreementCheckBox = (AppCompatCheckBox)findViewById(R.id.checkBoxConfirmation);
        agreementCheckBox.setOnCheckedChangeListener(this);

        TextView agreeText = (TextView)findViewById(R.id.textViewAgree);
        agreeText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        agreeText.setOnClickListener(this::toggleAgreement);
    }

    /**
     * Runs after the framework has restored view state, including the checkbox's checked flag, so
     * Next is re-synced with it here.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        updateAgreementState();
    }
}
