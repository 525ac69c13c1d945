package com.jaldario.taxi.activities.startcarshift;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppBaseActivity;
import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.data.ShiftOption;
import com.jaldario.taxi.ui.DataArrayAdapter;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import util.ParcelUtils;

/**
 * Lets the driver tick the shift options in "options", plus card payment when
 * "can_accept_cards" allows it; a ticked card payment first goes through the bank card
 * registration (CentralKassStartActivity) for "driver_id". Returns the options with their ticks in
 * "options" and the card choice in "can_accept_cards".
 */
public class StartCarShiftOptionsActivity extends AppBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ShiftOption[] options;
    private boolean canAcceptCards;
    private DataArrayAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return AppSettings.isNightMode(this) ? R.layout.activity_start_car_shift_options : R.layout.activity_start_car_shift_options_day;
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
        setResult(RESULT_CANCELED);
        setHomeAsUpIcon(null);
        setActionBarTitle(getString(R.string.Shift_openning));

        Parcelable[] tmp = getIntent().getParcelableArrayExtra("options");
        options = tmp != null ? ParcelUtils.castArray(tmp, new ShiftOption[tmp.length]) : new ShiftOption[0];
        canAcceptCards = getIntent().getBooleanExtra("can_accept_cards", false);

        // Card payment is one more row after the server's options.
        ShiftOption[] rows = new ShiftOption[options.length + (canAcceptCards ? 1 : 0)];
        System.arraycopy(options, 0, rows, 0, options.length);
        if (canAcceptCards) {
            ShiftOption cards = new ShiftOption();
            cards.name = getString(R.string.Accept_card_payment);
            rows[options.length] = cards;
        }
        adapter = new DataArrayAdapter(this, rows, AppSettings.isNightMode(this), textScale);
        boolean[] states = new boolean[rows.length];
        for (int i = 0; i < rows.length; i++) {
            states[i] = rows[i].checked;
        }
        if (savedInstanceState != null && savedInstanceState.getBooleanArray("checked") != null) {
            states = savedInstanceState.getBooleanArray("checked");
        }
        adapter.setCheckedStates(states);

        ListView listView = findViewById(R.id.listViewOptions);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        TextView continueButton = findViewById(R.id.buttonContinue);
        continueButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
        continueButton.setText(R.string.Continue);
        scaleTextSize(continueButton);
        View continueClick = findViewById(R.id.buttonContinueClick);
        (continueClick != null ? continueClick : continueButton).setOnClickListener(this);

        if (!AppSettings.isNightMode(this)) {
            setSystemBarColors(false);
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setChecked(position, !adapter.isChecked(position));
    }

    @Override
    public void onClick(View v) {
        ShiftOption[] rows = adapter.getItems();
        if (canAcceptCards && rows[rows.length - 1].checked) {
            // card payment: the driver in "driver_id" registers with the bank-payment service first
            startActivityForResult(new Intent(this, CentralKassStartActivity.class)
                    .putExtra("driver_id", getIntent().getIntExtra("driver_id", 0)), 26);
        } else {
            returnOptions(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // a registration given up leaves the driver on this screen
        if (requestCode == 26 && resultCode == RESULT_OK) {
            returnOptions(true);
        }
    }

    private void returnOptions(boolean cards) {
        Intent data = new Intent();
        data.putExtra("options", options);
        data.putExtra("can_accept_cards", cards);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBooleanArray("checked", adapter.getCheckedStates());
    }
}
