/*
 * Checks registration form fields one at a time and returns an empty string when the value passes,
 * or a localized message ending in a newline when it fails, so callers can concatenate results and
 * test for emptiness. Every method is static and keeps no state. Photo checks take a file path and
 * require the file to exist. Date fields expect eight digits in day, month, four-digit year order
 * without separators.
 */
package com.jaldario.taxi.activities.registration.utils;

import android.content.Context;

import com.jaldario.taxi.utils.InputValidator;
import com.taptaxi.terminal.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FormValidator {
    /**
     * Empty text passes; otherwise the text is read as ddMMyyyy and must lie after the current
     * moment.
     */
    public static String validateCarLicenseExpiry(Context context, String text) {
        String errorString = "";

        if (text.length() > 0) {
            if (text.length() < 8) {
                errorString += context.getString(R.string.Validator_car_license_exp_error) + "\n";
            } else {
                Date date = null;
                try {
                    // Inserts dots before parsing, turning 31122030 into 31.12.2030; a parse
                    // exception leaves date null, which produces the error below.
                    text = text.substring(0, 2) + "." + text.substring(2, 4) + "." + text.substring(4);
                    date = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).parse(text);

                    // An expiry earlier than now is cleared, so the single null check below covers
                    // both a bad format and a past date.
                    if (date.before(new Date(System.currentTimeMillis())))
                        date = null;

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (date == null)
                    errorString += context.getString(R.string.Validator_car_license_exp_error) + "\n";
            }
        }

        return errorString;
    }

    public static String validateCarPassword(Context context, String text) {
        String errorString = "";

        // Empty passes, so the field is optional; one to five characters fail.
        if (text.length() > 0 && text.length() < 6)
            errorString += context.getString(R.string.Validator_car_pwd_error) + "\n";

        return errorString;
    }

    public static String validateCarNumber(Context context, String text) {
        String errorString = "";

        // Null is reported here as empty, while the methods that call length() directly need
        // non-null text.
        if ((text == null) || (text.length() == 0))
            errorString += context.getString(R.string.Validator_car_number_empty) + "\n";
        else {
            // First format: one letter from the fixed set, three digits, two letters, then a two-
            // or three-digit region; the lookbehind rejects 000 as the three digits.
            boolean matchesNormalNumber = text.matches("^[авекмнорстухАВЕКМНОРСТУХ]\\d{3}(?<!000)[авекмнорстухАВЕКМНОРСТУХ]{2}\\d{2,3}$");
            // Second format: two letters from the same set, three digits that are not all zero,
            // then two or three digits.
            boolean matchesMilitaryNumber = text.matches("^[авекмнорстухАВЕКМНОРСТУХ]{2}\\d{3}(?<!000)\\d{2,3}$");
            if (!matchesNormalNumber && !matchesMilitaryNumber)
                errorString += context.getString(R.string.Validator_car_number_error) + "\n";
        }

        return errorString;
    }

    public static String validateCarYear(Context context, String text) {
        String errorString = "";

        // Empty passes; a non-number, or a year later than the current calendar year, fails, while
        // values up to the current year pass.
        if (text.length() > 0) {
            try {
                int carProdYear = Integer.parseInt(text);
                if (carProdYear > Calendar.getInstance().get(Calendar.YEAR))
                    errorString += context.getString(R.string.Validator_car_year_error) + "\n";
            } catch (Exception e) {
                errorString += context.getString(R.string.Validator_car_year_error) + "\n";
            }
        }

        return errorString;
    }

    /**
     * Null, empty and a path naming no existing file all give the same message; the other photo
     * checks follow this pattern and differ only in the message.
     */
    public static String validateDriverLicenseBackPhoto(Context context, String text) {
        String errorString = "";

        if ((text == null) || (text.length() == 0) || !new File(text).exists()) {
            errorString += context.getString(R.string.Validator_driver_license_back_photo_empty) + "\n";
        }

        return errorString;
    }

    public static String validateDriverLicenseFrontPhoto(Context context, String text) {
        String errorString = "";

        if ((text == null) || (text.length() == 0) || !new File(text).exists()) {
            errorString += context.getString(R.string.Validator_driver_license_front_photo_empty) + "\n";
        }

        return errorString;
    }

    public static String validateEmail(Context context, String text) {
        String errorString = "";

        // Empty passes, so the address is optional; otherwise the whole text must match the
        // pattern.
        if (text.length() == 0)
            return errorString;

        if (!text.matches("^[-\\w.]+@([A-z0-9][-A-z0-9]+\\.)+[A-z]{2,4}$"))
            errorString += context.getString(R.string.Validator_personal_email_invalid) + "\n";

        return errorString;
    }

    /**
     * This method and the two after it return an empty string for any input, including null, so a
     * field wired to one of them never blocks the form.
     */
    public static String validateAlwaysValid(Context context, String text) {
        return "";
    }

    public static String validateSkipped(Context context, String text) {
        return "";
    }

    public static String validateNoCheck(Context context, String text) {
        return "";
    }

    public static String validatePassportPhoto(Context context, String text) {
        String errorString = "";

        if ((text == null) || (text.length() == 0) || !new File(text).exists()) {
            errorString += context.getString(R.string.Validator_passport_photo_empty) + "\n";
        }

        return errorString;
    }

    public static String validatePatronymic(Context context, String text) {
        String errorString = "";

        // Empty passes; a digit anywhere in the text fails.
        if ((text.length() > 0) && text.matches(".*\\d.*"))
            errorString += context.getString(R.string.Validator_personal_patronymic_digit) + "\n";

        return errorString;
    }

    public static String validatePatronymicDelegate(Context context, String text) {
        return InputValidator.validatePhoneNumber(context, text);
    }

    public static String validatePersonalDate(Context context, String text) {
        String errorString = "";
        Date date = null;

        // Unlike the car license expiry check, empty text fails here because its length is below
        // eight.
        if (text.length() < 8)
            errorString += context.getString(R.string.Validator_personal_date_empty) + "\n";
        else {
            try {
                text = text.substring(0, 2) + "." + text.substring(2, 4) + "." + text.substring(4);
                // The age cutoff below is 18*365*24*60*60 = 567,648,000 seconds, which fits in an
                // int, and multiplying by 1000L makes the millisecond value a long so it does not
                // overflow.
                date = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).parse(text);
                // the date must lie at least 18 years (of 365 days) in the past
                if (date.after(new Date(System.currentTimeMillis() - 18 * 365 * 24 * 60 * 60 * 1000L)))
                    date = null;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A parse failure and a date that is too recent both reach this point with date null
            // and get the same message.
            if (date == null)
                errorString += context.getString(R.string.Validator_personal_date_digit) + "\n";
        }

        return errorString;
    }

    public static String validatePersonalName(Context context, String text) {
        String errorString = "";

        // The checks are exclusive: empty text reports only the empty message, and the digit check
        // runs only on non-empty text.
        if (text.length() == 0)
            errorString += context.getString(R.string.Validator_personal_name_empty) + "\n";
        else if (text.matches(".*\\d.*"))
            errorString += context.getString(R.string.Validator_personal_name_digit) + "\n";

        return errorString;
    }

    public static String validateSurname(Context context, String text) {
        String errorString = "";

        if (text.length() == 0)
            errorString += context.getString(R.string.Validator_personal_surname_empty) + "\n";
        else if (text.matches(".*\\d.*"))
            errorString += context.getString(R.string.Validator_personal_surname_digit) + "\n";

        return errorString;
    }

    public static String validateTaxiLicenseBackPhoto(Context context, String text) {
        String errorString = "";

        if ((text == null) || (text.length() == 0) || !new File(text).exists()) {
            errorString += context.getString(R.string.Validator_taxi_license_back_photo_empty) + "\n";
        }

        return errorString;
    }

    public static String validateTaxiLicenseFrontPhoto(Context context, String text) {
        String errorString = "";

        if ((text == null) || (text.length() == 0) || !new File(text).exists()) {
            errorString += context.getString(R.string.Validator_taxi_license_front_photo_empty) + "\n";
        }

        return errorString;
    }

    public static String validateVrcBackPhoto(Context context, String text) {
        String errorString = "";

        if ((text == null) || (text.length() == 0) || !new File(text).exists()) {
            errorString += context.getString(R.string.Validator_vrc_back_photo_empty) + "\n";
        }

        return errorString;
    }

    public static String validateVrcFrontPhoto(Context context, String text) {
        String errorString = "";

        if ((text == null) || (text.length() == 0) || !new File(text).exists()) {
            errorString += context.getString(R.string.Validator_vrc_front_photo_empty) + "\n";
        }

        return errorString;
    }
}
