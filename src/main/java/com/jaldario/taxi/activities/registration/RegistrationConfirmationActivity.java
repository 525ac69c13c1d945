/*
 * Consent step whose next button becomes active only once both agreement checkboxes are ticked. It
 * keeps no persisted state, so loadState and saveState do nothing, and every checkbox change
 * re-evaluates both boxes through updateNextButton.
 */
package com.jaldario.taxi.activities.registration;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

/**
 * Экран с пользовательсикм соглашением. Запрашивает два согласия пользователя с разными видами условий,
 * и только после получения их выходит из этого экрана
 */

public class RegistrationConfirmationActivity extends RegistrationBaseActivity implements CompoundButton.OnCheckedChangeListener {
    private AppCompatCheckBox checkBoxFirst;
    private AppCompatCheckBox checkBoxSecond;

    /**
     * Проверяет, отмечены ли оба флажка, устанавливает активна ли соответствующая кнопка
     */
    private void updateNextButton() {
        boolean confirmed1 = checkBoxFirst.isChecked();
        boolean confirmed2 = checkBoxSecond.isChecked();

        // Both boxes must be checked; unchecking either disables the button again.
        setNextButtonEnabled(confirmed1 && confirmed2);
    }

    @Override
    public void onGpsRequired() {
        // Delegates to the base with the "GPS" permission name.
        onPermissionRequired("GPS");
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_confirmation_title;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_confirmation;
    }

    @Override
    protected void saveState() {
        // nothing
    }

    @Override
    protected void loadState() {
        // nothing
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Either box triggers a full re-check, so the listener does not need to know which one
        // changed.
        updateNextButton();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts disabled, since nothing is checked when the screen opens.
        setNextButtonEnabled(false);
        checkBoxFirst = (AppCompatCheckBox) findViewById(R.id.checkBoxConfirmation1);
        checkBoxFirst.setOnCheckedChangeListener(this);
        checkBoxSecond = (AppCompatCheckBox) findViewById(R.id.checkBoxConfirmation2);
        checkBoxSecond.setOnCheckedChangeListener(this);

        TextView textViewAgree = (TextView) findViewById(R.id.textViewAgree);
        textViewAgree.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));

        TextView textViewAgree2 = (TextView) findViewById(R.id.textViewAgree2);
        textViewAgree2.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Super restores the checkbox states after onCreate has disabled the button, so the button
        // state is derived again from the restored boxes.
        updateNextButton();
    }
}
