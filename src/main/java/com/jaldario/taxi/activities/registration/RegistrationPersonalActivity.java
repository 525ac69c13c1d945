/*
 * Collects a driver's personal details for one registration step: six validated inputs and a free
 * note. Each text change runs updateNextButton, which runs isFormValid over all six fields through
 * FormValidator, recolours each field and enables Next only when no validator returned a message;
 * the focused field is also rechecked on its own. canProceed repeats the checks, focuses the first
 * bad field and shows the joined messages. saveState stores the values in the registration
 * preferences, loadState restores them, and addExtrasToIntent hands them to the next step with the
 * phone number reduced to digits.
 */
package com.jaldario.taxi.activities.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.jaldario.taxi.activities.registration.utils.DotSpan;
import com.jaldario.taxi.activities.registration.utils.FormValidator;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import keyboard.KeyboardUtils;

public class RegistrationPersonalActivity extends RegistrationBaseActivity
{
    /**
     * Seven inputs bound in onCreate; the first six are validated, while noteField is only saved,
     * restored and forwarded.
     */
    private AppCompatEditText surnameField;
    private AppCompatEditText nameField;
    private AppCompatEditText patronymicField;
    private AppCompatEditText birthdayField;
    private AppCompatEditText phoneNumberField;
    private AppCompatEditText emailField;
    private AppCompatEditText noteField;

    /**
     * Called from each validated field's watcher and once at the end of onCreate, so the Next
     * button follows the current contents of all six validated fields.
     */
    private void updateNextButton() {
        setNextButtonEnabled(isFormValid());
    }

    /**
     * Checks all six fields on each call rather than stopping at the first failure, so every field
     * gets recoloured. Each FormValidator call returns an empty string for valid input and a
     * message otherwise; the messages are concatenated only to test whether any exist, and the
     * result is true only when the joined text is empty.
     */
    private boolean isFormValid() {
        String surname = surnameField.getText().toString().trim();
        String name = nameField.getText().toString().trim();
        String patronymic = patronymicField.getText().toString().trim();
        String birthday = birthdayField.getText().toString().trim();
        String phoneNumber = phoneNumberField.getText().toString().trim();
        String email = emailField.getText().toString().trim();

        String error = "";

        // Drops the formatting characters so the validator sees only what remains: "+7 (912)
        // 345-67-89" becomes "79123456789". Any other character, such as a letter or a dot, is
        // kept.
        phoneNumber = phoneNumber
                .replace("-", "")
                .replace("+", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "");

        // An empty message means valid; markEditTextError and updateEditTextColor give the field
        // its look for the two outcomes.
        String surnameError = FormValidator.validateSurname(this, surname);
        if (surnameError.length() > 0)
        {
            markEditTextError(surnameField);
            error += surnameError;
        }
        else
        {
            updateEditTextColor(surnameField);
        }

        String nameError = FormValidator.validatePersonalName(this, name);
        if (nameError.length() > 0)
        {
            markEditTextError(nameField);
            error += nameError;
        }
        else
        {
            updateEditTextColor(nameField);
        }

        String patronymicError = FormValidator.validatePatronymic(this, patronymic);
        if (patronymicError.length() > 0)
        {
            markEditTextError(patronymicField);
            error += patronymicError;
        }
        else
        {
            updateEditTextColor(patronymicField);
        }

        // The birthday is validated as entered; the dots shown in the field are spans, not
        // characters, so they never reach the validator.
        String birthdayError = FormValidator.validatePersonalDate(this, birthday);
        if (birthdayError.length() > 0)
        {
            markEditTextError(birthdayField);
            error += birthdayError;
        }
        else
        {
            updateEditTextColor(birthdayField);
        }

        // The stripped phone number goes to validatePatronymicDelegate; canProceed and the phone
        // watcher make the same call, so all three judge the number alike.
        String phoneNumberError = FormValidator.validatePatronymicDelegate(this, phoneNumber);
        if (phoneNumberError.length() > 0)
        {
            markEditTextError(phoneNumberField);
            error += phoneNumberError;
        }
        else
        {
            updateEditTextColor(phoneNumberField);
        }

        String emailError = FormValidator.validateEmail(this, email);
        if (emailError.length() > 0)
        {
            markEditTextError(emailField);
            error += emailError;
        }
        else
        {
            updateEditTextColor(emailField);
        }

        return error.length() == 0;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_registration_personal;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_personal_title;
    }

    /**
     * Final gate for leaving the step: the same six checks in the same order as isFormValid, but
     * it also remembers the first failing field and reports the problems to the user. Returns true
     * only when every validator returned an empty string.
     */
    @Override
    protected boolean canProceed() {
        String surname = surnameField.getText().toString().trim();
        String name = nameField.getText().toString().trim();
        String patronymic = patronymicField.getText().toString().trim();
        String birthday = birthdayField.getText().toString().trim();
        String phoneNumber = phoneNumberField.getText().toString().trim();
        String email = emailField.getText().toString().trim();

        String error = "";
        // Stays null when all fields pass; the null checks below keep the earliest failure in the
        // order surname, name, patronymic, birthday, phone, email, so a bad surname wins over a
        // bad email.
        View firstInvalidView = null;

        phoneNumber = phoneNumber
                .replace("-", "")
                .replace("+", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "");

        String surnameError = FormValidator.validateSurname(this, surname);
        if (surnameError.length() > 0)
        {
            markEditTextError(surnameField);
            error += surnameError;
            if (firstInvalidView == null)
            {
                firstInvalidView = surnameField;
            }
        }
        else
        {
            updateEditTextColor(surnameField);
        }

        String nameError = FormValidator.validatePersonalName(this, name);
        if (nameError.length() > 0)
        {
            markEditTextError(nameField);
            error += nameError;
            if (firstInvalidView == null)
            {
                firstInvalidView = nameField;
            }
        }
        else
        {
            updateEditTextColor(nameField);
        }

        String patronymicError = FormValidator.validatePatronymic(this, patronymic);
        if (patronymicError.length() > 0)
        {
            markEditTextError(patronymicField);
            error += patronymicError;
            if (firstInvalidView == null)
            {
                firstInvalidView = patronymicField;
            }
        }
        else
        {
            updateEditTextColor(patronymicField);
        }

        String birthdayError = FormValidator.validatePersonalDate(this, birthday);
        if (birthdayError.length() > 0)
        {
            markEditTextError(birthdayField);
            error += birthdayError;
            if (firstInvalidView == null)
            {
                firstInvalidView = birthdayField;
            }
        }
        else
        {
            updateEditTextColor(birthdayField);
        }

        String phoneNumberError = FormValidator.validatePatronymicDelegate(this, phoneNumber);
        if (phoneNumberError.length() > 0)
        {
            markEditTextError(phoneNumberField);
            error += phoneNumberError;
            if (firstInvalidView == null)
            {
                firstInvalidView = phoneNumberField;
            }
        }
        else
        {
            updateEditTextColor(phoneNumberField);
        }

        String emailError = FormValidator.validateEmail(this, email);
        if (emailError.length() > 0)
        {
            markEditTextError(emailField);
            error += emailError;
            if (firstInvalidView == null)
            {
                firstInvalidView = emailField;
            }
        }
        else
        {
            updateEditTextColor(emailField);
        }

        // Focus and keyboard move to the earliest invalid field so the user can correct it
        // directly.
        if (firstInvalidView != null)
        {
            firstInvalidView.requestFocus();
            KeyboardUtils.showKeyboard(this, firstInvalidView);
        }

        if (error.length() > 0)
        {
            // One long toast carries all messages concatenated in field order, with no separator
            // added here.
            Toast.makeText(this, error, Toast.LENGTH_LONG).show();
        }
        return error.length() == 0;
    }

    /**
     * Passes the trimmed values to the next step's intent under the same keys that saveState uses
     * in preferences; unlike saveState, the phone number is sent in stripped digit form.
     */
    @Override
    protected void addExtrasToIntent(Intent intent) {
        String surname = surnameField.getText().toString().trim();
        String name = nameField.getText().toString().trim();
        String patronymic = patronymicField.getText().toString().trim();
        String birthday = birthdayField.getText().toString().trim();
        String phoneNumber = phoneNumberField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String note = noteField.getText().toString().trim();

        phoneNumber = phoneNumber
                .replace("-", "")
                .replace("+", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "");

        // A leading 8 is replaced by the country code 7
        if (phoneNumber.startsWith("8")) {
            // For "8 (912) 345-67-89" the stripped "89123456789" becomes "79123456789"; a number
            // already starting with 7 is left unchanged.
            phoneNumber = "7" + phoneNumber.substring(1);
        }

        intent.putExtra("registration_surname", surname);
        intent.putExtra("registration_name", name);
        intent.putExtra("registration_patronymic", patronymic);
        intent.putExtra("registration_birthday", birthday);
        intent.putExtra("registration_phone_number", phoneNumber);
        intent.putExtra("registration_email", email);
        intent.putExtra("registration_note", note);
    }

    /**
     * Restores the fields from the registration preferences, using an empty string for any missing
     * key. Each setText fires that field's watcher, which calls updateNextButton, so Next and the
     * field colours are recomputed from the restored text.
     */
    @Override
    protected void loadState() {
        SharedPreferences sharedPreferences = getRegistrationPreferences(this);

        String surname = sharedPreferences.getString("registration_surname", "");
        String name = sharedPreferences.getString("registration_name", "");
        String patronymic = sharedPreferences.getString("registration_patronymic", "");
        String birthday = sharedPreferences.getString("registration_birthday", "");
        String phoneNumber = sharedPreferences.getString("registration_phone_number", "");
        String email = sharedPreferences.getString("registration_email", "");
        String note = sharedPreferences.getString("registration_note", "");

        surnameField.setText(surname);
        nameField.setText(name);
        patronymicField.setText(patronymic);
        birthdayField.setText(birthday);
        phoneNumberField.setText(phoneNumber);
        emailField.setText(email);
        noteField.setText(note);
    }

    /**
     * Writes the trimmed text under the same keys loadState reads. The phone number is stored with
     * its formatting characters, so loadState puts it back as the user typed it; apply commits the
     * edit asynchronously.
     */
    @Override
    protected void saveState() {
        SharedPreferences.Editor edit = getRegistrationPreferences(this).edit();

        String surname = surnameField.getText().toString().trim();
        String name = nameField.getText().toString().trim();
        String patronymic = patronymicField.getText().toString().trim();
        String birthday = birthdayField.getText().toString().trim();
        String phoneNumber = phoneNumberField.getText().toString().trim();
        String email = emailField.getText().toString().trim();
        String note = noteField.getText().toString().trim();

        edit.putString("registration_surname", surname);
        edit.putString("registration_name", name);
        edit.putString("registration_patronymic", patronymic);
        edit.putString("registration_birthday", birthday);
        edit.putString("registration_phone_number", phoneNumber);
        edit.putString("registration_email", email);
        edit.putString("registration_note", note);

        edit.apply();
    }

    @Override
    public void onGpsRequired()
    {
        onPermissionRequired("GPS");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        surnameField = (AppCompatEditText)findViewById(R.id.editTextSurname);
        // The hint string is parsed as HTML, so markup in the resource is rendered; the
        // patronymic, birthday and email fields get no hint set here.
        surnameField.setHint(Html.fromHtml(getString(R.string.registration_personal_surname)));
        surnameField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            public void afterTextChanged(Editable editable) {
                // Refreshes Next from all fields first; the focus check below then recolours this
                // field while the user is editing it, and a text change on an unfocused field
                // skips that step.
                updateNextButton();

                if(surnameField.hasFocus())
                {
                    String surname = editable.toString().trim();
                    String surnameError = FormValidator.validateSurname(RegistrationPersonalActivity.this, surname);
                    if(surnameError.length() > 0) {
                        markEditTextError(surnameField);
                    }
                    else
                    {
                        updateEditTextColor(surnameField);
                    }
                }
            }
        });

        nameField = (AppCompatEditText)findViewById(R.id.editTextName);
        nameField.setHint(Html.fromHtml(getString(R.string.registration_personal_name)));
        nameField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            public void afterTextChanged(Editable editable) {
                updateNextButton();

                if(nameField.hasFocus())
                {
                    String name = editable.toString().trim();
                    String nameError = FormValidator.validatePersonalName(RegistrationPersonalActivity.this, name);
                    if(nameError.length() > 0) {
                        markEditTextError(nameField);
                    }
                    else
                    {
                        updateEditTextColor(nameField);
                    }
                }
            }
        });

        // The patronymic and email watchers recolour only their own field and also call
        // updateNextButton.
        patronymicField = (AppCompatEditText)findViewById(R.id.editTextPatronymic);
        patronymicField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            public void afterTextChanged(Editable editable) {
                updateNextButton();

                if(patronymicField.hasFocus())
                {
                    String patronymic = editable.toString().trim();
                    String patronymicError = FormValidator.validatePatronymic(RegistrationPersonalActivity.this, patronymic);
                    if(patronymicError.length() > 0) {
                        markEditTextError(patronymicField);
                    }
                    else
                    {
                        updateEditTextColor(patronymicField);
                    }
                }
            }
        });

        birthdayField = (AppCompatEditText)findViewById(R.id.editTextBirthday);
        birthdayField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // An Editable keeps its spans across edits, so the old DotSpans are removed first;
                // without this each keystroke would add another pair.
                DotSpan[] dots = s.getSpans(0, s.length(), DotSpan.class);
                if (dots != null) {
                    for (DotSpan dot : dots) {
                        s.removeSpan(dot);
                    }
                }

                // Mark the characters that start the month and the year
                if (3 <= s.length()) s.setSpan(new DotSpan(), 2, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // For "01021990" the dots sit on index 2 (month) and index 4 (year).
                if (5 <= s.length()) s.setSpan(new DotSpan(), 4, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                updateNextButton();

                if(birthdayField.hasFocus())
                {
                    // toString drops the spans, so the validator gets the plain digits the user
                    // typed.
                    String birthday = s.toString().trim();
                    String birthdayError = FormValidator.validatePersonalDate(RegistrationPersonalActivity.this, birthday);
                    if(birthdayError.length() > 0) {
                        markEditTextError(birthdayField);
                    }
                    else
                    {
                        updateEditTextColor(birthdayField);
                    }
                }
            }
        });

        phoneNumberField = (AppCompatEditText)findViewById(R.id.editTextPhoneNumber);
        phoneNumberField.setHint(Html.fromHtml(getString(R.string.registration_personal_phone_number)));
        phoneNumberField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            public void afterTextChanged(Editable editable) {
                updateNextButton();

                if(phoneNumberField.hasFocus())
                {
                    String phoneNumber = editable.toString().trim();
                    // Same stripping as in isFormValid, so the focused-field check and the Next
                    // button judge the same characters.
                    phoneNumber = phoneNumber
                            .replace("-", "")
                            .replace("+", "")
                            .replace("(", "")
                            .replace(")", "")
                            .replace(" ", "");
                    String phoneNumberError = FormValidator.validatePatronymicDelegate(RegistrationPersonalActivity.this, phoneNumber);
                    if(phoneNumberError.length() > 0) {
                        markEditTextError(phoneNumberField);
                    }
                    else
                    {
                        updateEditTextColor(phoneNumberField);
                    }
                }
            }
        });

        emailField = (AppCompatEditText)findViewById(R.id.editTextEmail);
        emailField.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

            public void afterTextChanged(Editable editable) {
                updateNextButton();

                if(emailField.hasFocus())
                {
                    String email = editable.toString().trim();
                    String emailError = FormValidator.validateEmail(RegistrationPersonalActivity.this, email);
                    if(emailError.length() > 0) {
                        markEditTextError(emailField);
                    }
                    else
                    {
                        updateEditTextColor(emailField);
                    }
                }
            }
        });

        // The note has no watcher, so it never affects Next or any field colour.
        noteField = (AppCompatEditText)findViewById(R.id.editTextNote);

        // The same Roboto asset is applied to all seven fields, the note included.
        surnameField.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        nameField.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        patronymicField.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        birthdayField.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        phoneNumberField.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        emailField.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        noteField.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));

        // Computes the first Next state from whatever the fields hold once all watchers are
        // attached.
        updateNextButton();
    }
}
