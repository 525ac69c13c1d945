/*
 * Collects and checks a driver's surname, name, patronymic, phone number and email as one step of
 * the registration flow. Each field gets a text watcher in onCreate that re-colours it on every
 * edit while it has focus. canProceed runs the same validators over all five fields before moving
 * on, and addExtrasToIntent hands the trimmed values to the next screen. saveFormState and
 * restoreFormState keep the typed text in the shared registration preferences under the same keys
 * that are used for the intent extras.
 */
package com.jaldario.taxi.bridge.activities.registration;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.jaldario.taxi.activities.registration.utils.FormValidator;
import com.taptaxi.terminal.R;

import keyboard.KeyboardUtils;

public class RegistrationBridgePersonalActivity extends RegistrationBridgeBaseActivity {

    /**
     * Bound in onCreate; every other method dereferences these fields without a null check.
     */
    private AppCompatEditText surnameInput;
    private AppCompatEditText nameInput;
    private AppCompatEditText patronymicInput;
    private AppCompatEditText phoneInput;
    private AppCompatEditText emailInput;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bridge_registration_personal;
    }

    @Override
    protected int getTitleResId() {
        return R.string.Registration_personal_title;
    }

    @Override
    protected boolean canProceed() {
        // All five fields are validated on every call, without stopping at the first failure, so
        // every invalid field is marked in the same pass.
        String surname = surnameInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        String patronymic = patronymicInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        // Strips formatting so only the digits reach the validator, e.g. "+7 (912) 345-67-89"
        // becomes "79123456789".
        String cleanPhone = phoneNumber.replace("-", "")
                .replace("+", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "");

        String message = "";
        View focusView = null;

        // The validators return an empty string for valid input; any other text is both the error
        // flag and the text added to the toast.
        String validateSurname = FormValidator.validateSurname(this, surname);
        if (validateSurname.length() > 0) {
            markEditTextError(surnameInput);
            message += validateSurname;
            focusView = surnameInput;
        } else {
            tintEditTextFocus(surnameInput);
        }

        // focusView is set only while it is still null, so focus lands on the topmost invalid
        // field in the order surname, name, patronymic, phone, email.
        String validateName = FormValidator.validatePersonalName(this, name);
        if (validateName.length() > 0) {
            markEditTextError(nameInput);
            message += validateName;
            if (focusView == null) {
                focusView = nameInput;
            }
        } else {
            tintEditTextFocus(nameInput);
        }

        String validatePatronymic = FormValidator.validatePatronymic(this, patronymic);
        if (validatePatronymic.length() > 0) {
            markEditTextError(patronymicInput);
            message += validatePatronymic;
            if (focusView == null) {
                focusView = patronymicInput;
            }
        } else {
            tintEditTextFocus(patronymicInput);
        }

        // The phone is checked in its cleaned form, with the same stripping that the live watcher
        // and addExtrasToIntent use, so the check and the value sent on agree.
        String validatePhone = FormValidator.validatePatronymicDelegate(this, cleanPhone);
        if (validatePhone.length() > 0) {
            markEditTextError(phoneInput);
            message += validatePhone;
            if (focusView == null) {
                focusView = phoneInput;
            }
        } else {
            tintEditTextFocus(phoneInput);
        }

        String validateEmail = FormValidator.validateEmail(this, email);
        if (validateEmail.length() > 0) {
            markEditTextError(emailInput);
            message += validateEmail;
            if (focusView == null) {
                focusView = emailInput;
            }
        } else {
            tintEditTextFocus(emailInput);
        }

        // Moves the cursor to the first failing field and opens the keyboard there so the user can
        // correct it at once.
        if (focusView != null) {
            focusView.requestFocus();
            KeyboardUtils.showKeyboard(this, focusView);
        }

        // Messages are joined in field order with no separator added here; the method returns true
        // only when every validator returned an empty string.
        if (message.length() > 0) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        return message.length() == 0;
    }

    @Override
    protected void addExtrasToIntent(Intent intent) {
        // The values are read again rather than taken from canProceed, so they reflect the fields
        // at the moment the next screen is started.
        String surname = surnameInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        String patronymic = patronymicInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();
        // Worked example: "8 912 345 67 89" is cleaned to "89123456789", and the leading-8 step
        // below turns it into "79123456789". Only the first character is ever replaced.
        String cleanPhone = phoneNumber.replace("-", "")
                .replace("+", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "");
        // A leading 8 is replaced by the country code 7
        String normalizedPhone = cleanPhone.startsWith("8")
                ? "7" + cleanPhone.substring(1)
                : cleanPhone;

        // These extra keys are the same strings as the preference keys used by saveFormState and
        // restoreFormState.
        intent.putExtra("registration_surname", surname);
        intent.putExtra("registration_name", name);
        intent.putExtra("registration_patronymic", patronymic);
        intent.putExtra("registration_phone_number", normalizedPhone);
        intent.putExtra("registration_email", email);
    }

    @Override
    protected void restoreFormState() {
        SharedPreferences prefs = getRegistrationPrefs(this);
        // Missing keys default to "", so a first visit shows empty fields.
        String surname = prefs.getString("registration_surname", "");
        String name = prefs.getString("registration_name", "");
        String patronymic = prefs.getString("registration_patronymic", "");
        String phoneNumber = prefs.getString("registration_phone_number", "");
        String email = prefs.getString("registration_email", "");

        surnameInput.setText(surname);
        nameInput.setText(name);
        patronymicInput.setText(patronymic);
        // The phone comes back exactly as saved, formatting characters included, because
        // saveFormState stores it before any cleaning.
        phoneInput.setText(phoneNumber);
        emailInput.setText(email);
    }

    @Override
    protected void saveFormState() {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background, so a later restoreFormState in the same process sees these values.
        SharedPreferences.Editor editor = getRegistrationPrefs(this).edit();
        String surname = surnameInput.getText().toString().trim();
        String name = nameInput.getText().toString().trim();
        String patronymic = patronymicInput.getText().toString().trim();
        String phoneNumber = phoneInput.getText().toString().trim();
        String email = emailInput.getText().toString().trim();

        editor.putString("registration_surname", surname);
        editor.putString("registration_name", name);
        editor.putString("registration_patronymic", patronymic);
        // Only trimmed here; the stripping and the 8-to-7 step happen only in addExtrasToIntent.
        editor.putString("registration_phone_number", phoneNumber);
        editor.putString("registration_email", email);
        editor.apply();
    }

    @Override
    public void onGpsRequired() {
        onPermissionRequired("GPS");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surnameInput = findViewById(R.id.edit_text_surname);
        // The surname, name and phone hints are built from HTML string resources. The patronymic
        // and email fields get no hint in this code.
        surnameInput.setHint(Html.fromHtml(getString(R.string.registration_personal_surname)));
        surnameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs only while the field has focus. Text set into an unfocused field,
                // as restoreFormState does, therefore does not change its colour.
                if (surnameInput.hasFocus()) {
                    String surname = s.toString().trim();
                    String errorMessage = FormValidator.validateSurname(RegistrationBridgePersonalActivity.this, surname);
                    if (errorMessage.length() > 0) {
                        markEditTextError(surnameInput);
                    } else {
                        tintEditTextFocus(surnameInput);
                    }
                }
            }
        });

        nameInput = findViewById(R.id.edit_text_name);
        nameInput.setHint(Html.fromHtml(getString(R.string.registration_personal_name)));
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (nameInput.hasFocus()) {
                    String name = s.toString().trim();
                    String validationError = FormValidator.validatePersonalName(RegistrationBridgePersonalActivity.this, name);
                    if (validationError.length() > 0) {
                        markEditTextError(nameInput);
                    } else {
                        tintEditTextFocus(nameInput);
                    }
                }
            }
        });

        patronymicInput = findViewById(R.id.edit_text_patronymic);
        patronymicInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (patronymicInput.hasFocus()) {
                    String patronymic = s.toString().trim();
                    String errorMessage = FormValidator.validatePatronymic(RegistrationBridgePersonalActivity.this, patronymic);
                    if (errorMessage.length() > 0) {
                        markEditTextError(patronymicInput);
                    } else {
                        tintEditTextFocus(patronymicInput);
                    }
                }
            }
        });

        phoneInput = findViewById(R.id.edit_text_phone_number);
        // The phone watcher below applies the same character stripping as canProceed before
        // validating, so live colouring matches the final check.
        phoneInput.setHint(Html.fromHtml(getString(R.string.registration_personal_phone_number)));
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (phoneInput.hasFocus()) {
                    String phone = s.toString().trim();
                    String clearPhone = phone.replace("-", "")
                            .replace("+", "")
                            .replace("(", "")
                            .replace(")", "")
                            .replace(" ", "");
                    String errorMessage = FormValidator.validatePatronymicDelegate(RegistrationBridgePersonalActivity.this, clearPhone);
                    if (errorMessage.length() > 0) {
                        markEditTextError(phoneInput);
                    } else {
                        tintEditTextFocus(phoneInput);
                    }
                }
            }
        });

        emailInput = findViewById(R.id.edit_text_email);
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                if (emailInput.hasFocus()) {
                    String email = s.toString().trim();
                    String errorMessage = FormValidator.validateEmail(RegistrationBridgePersonalActivity.this, email);
                    if (errorMessage.length() > 0) {
                        markEditTextError(emailInput);
                    } else {
                        tintEditTextFocus(emailInput);
                    }
                }
            }
        });
    }
}
