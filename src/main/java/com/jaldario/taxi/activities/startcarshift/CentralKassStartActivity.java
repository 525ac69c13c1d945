/*
 * Shows an introductory screen for the driver id given in the intent. On Continue it opens
 * CentralKassRegistrationActivity with that id under request code 26. When that activity returns,
 * its result code and data are passed to this activity's caller and this screen finishes, so the
 * caller sees the registration outcome directly.
 */
package com.jaldario.taxi.activities.startcarshift;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

public class CentralKassStartActivity extends AppBaseActivity implements View.OnClickListener {

	private int driverId;

	@Override
	protected int getLayoutResId() {
		return AppSettings.isNightMode(this) ? R.layout.activity_central_kass_start : R.layout.activity_central_kass_start_day;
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the registration request is forwarded; in any other case the RESULT_CANCELED set in
		// onCreate stands.
		if (requestCode == 26) {
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.buttonContinue:
			intent = new Intent(this, CentralKassRegistrationActivity.class);
			intent.putExtra("driver_id", driverId);
			startActivityForResult(intent, 26);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setResult(RESULT_CANCELED);

		setHomeAsUpIcon(null);

		setActionBarTitle(getString(R.string.central_kass_registration_title));
		TextView textHeader = (TextView) findViewById(R.id.textView);
		textHeader.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
		// The scrolling movement method lets long header text scroll inside the TextView.
		textHeader.setMovementMethod(new ScrollingMovementMethod());

		TextView buttonContinue = (TextView) findViewById(R.id.buttonContinue);

		buttonContinue.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
		buttonContinue.setOnClickListener(this);

		textHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(textHeader.getTextSize()));
		buttonContinue.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(buttonContinue.getTextSize()));

		driverId = getIntent().getIntExtra("driver_id", 0);
		// A missing driver_id reads as 0. finish() is called, but the setup below still runs
		// because there is no return.
		if (driverId == 0) {
			finish();
		}

		if (!AppSettings.isNightMode(this)) {
			setSystemBarColors(false);
			applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
		}
	}
}
