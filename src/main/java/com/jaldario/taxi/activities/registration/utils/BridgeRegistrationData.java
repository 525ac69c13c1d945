/*
 * Holds one driver's registration form as plain fields and moves it between Intent extras, a
 * shared-preferences store, a server check result, a parameter map and a list of document entries.
 * The EXTRA_ keys name each field in all of those places. extractDataFromIntent and
 * putDataToIntent cover every field, while saveToSettings, clear and extractDataResponse each
 * touch only part of them. Getters for birthday, licence expiry, car year and car number reformat
 * the stored raw strings on the way out. getParams and getDocuments build their output from
 * whatever the fields hold at the time of the call.
 */
package com.jaldario.taxi.activities.registration.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jaldario.network.responses.CheckDriverRegistrationResponse;
import com.jaldario.taxi.activities.registration.RegistrationBaseActivity;
import com.jaldario.taxi.bridge.activities.registration.RegistrationBridgeBaseActivity;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.common.PasswordHasher;
import com.jaldario.utils.StringUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BridgeRegistrationData implements Serializable {
    private static final long serialVersionUID = 6141501093649606587L;

    /**
     * Each key is used both as an Intent extra name and as a shared-preferences key, so renaming
     * one makes values written under the old name unreadable.
     */
    public static final String EXTRA_CONTRACT_NUMBER = "registration_contract_number";
    public static final String EXTRA_PASSWORD = "registration_password";
    public static final String EXTRA_SURNAME = "registration_surname";
    public static final String EXTRA_NAME = "registration_name";
    public static final String EXTRA_PATRONYMIC = "registration_patronymic";
    public static final String EXTRA_BIRTHDAY = "registration_birthday";
    public static final String EXTRA_PHONE_NUMBER = "registration_phone_number";
    public static final String EXTRA_EMAIL = "registration_email";
    public static final String EXTRA_NOTE = "registration_note";
    public static final String EXTRA_HOME_CITY = "registration_home_city";
    public static final String EXTRA_PASSPORT_PHOTO = "registration_passport_photo";
    public static final String EXTRA_DRIVER_LICENSE_FRONT_PHOTO = "registration_driver_license_front_photo";
    public static final String EXTRA_DRIVER_LICENSE_BACK_PHOTO = "registration_driver_license_back_photo";
    public static final String EXTRA_VRC_FRONT_PHOTO = "registration_vrc_front_photo";
    public static final String EXTRA_VRC_BACK_PHOTO = "registration_vrc_back_photo";
    public static final String EXTRA_TAXI_LICENSE_FRONT_PHOTO = "registration_taxi_license_front_photo";
    public static final String EXTRA_TAXI_LICENSE_BACK_PHOTO = "registration_taxi_license_back_photo";
    public static final String EXTRA_CAR_MODEL = "registration_car_model";
    public static final String EXTRA_CAR_NUMBER = "registration_car_number";
    public static final String EXTRA_CAR_YEAR = "registration_car_year";
    public static final String EXTRA_CAR_COLOR = "registration_car_color";
    public static final String EXTRA_CAR_LICENSE = "registration_car_license";
    public static final String EXTRA_CAR_LICENSE_EXP = "registration_car_license_exp";
    public static final String EXTRA_CAR_PWD = "registration_car_pwd";

    /**
     * All fields start null and stay null until an extract method sets them; the plain getters
     * return them unchanged, null included.
     */
    private String mContractNumber;
    private String mPassword;
    private String mSurname;
    private String mName;
    private String mPatronymic;
    private String mBirthday;
    private String mPhoneNumber;
    private String mEmail;
    private String mNote;
    private HomeCity mHomeCity;
    /**
     * The photo fields hold file-system paths; clear deletes the files at these paths and
     * getDocuments turns the non-empty ones into document entries.
     */
    private String mPassportPhoto;
    private String mDriverLicenseFrontPhoto;
    private String mDriverLicenseBackPhoto;
    private String mVRCFrontPhoto;
    private String mVRCBackPhoto;
    private String mTaxiLicenseFrontPhoto;
    private String mTaxiLicenseBackPhoto;
    private String mCarModel;
    private String mCarNumber;
    private String mCarYear;
    private String mCarColor;
    private String mCarLicense;
    private String mCarLicenseExp;
    private String mCarPwd;

    /**
     * A photo counts as present when its path is non-empty; getDocuments uses these checks to skip
     * absent photos.
     */
    private boolean hasVrcBackPhoto() {
        return StringUtils.isNotEmpty(mVRCBackPhoto);
    }

    private boolean hasDriverLicenseFrontPhoto() {
        return StringUtils.isNotEmpty(mDriverLicenseFrontPhoto);
    }

    private boolean hasTaxiLicenseBackPhoto() {
        return StringUtils.isNotEmpty(mTaxiLicenseBackPhoto);
    }

    private boolean hasPassportPhoto() {
        return StringUtils.isNotEmpty(mPassportPhoto);
    }

    private boolean hasVrcFrontPhoto() {
        return StringUtils.isNotEmpty(mVRCFrontPhoto);
    }

    private boolean hasDriverLicenseBackPhoto() {
        return StringUtils.isNotEmpty(mDriverLicenseBackPhoto);
    }

    private boolean hasTaxiLicenseFrontPhoto() {
        return StringUtils.isNotEmpty(mTaxiLicenseFrontPhoto);
    }

    /**
     * Removes saved keys from the preferences file named prefsName and deletes the photo files on
     * disk; the in-memory fields are not reset, and the contract number and password keys are not
     * removed here.
     */
    public void clear(Context ctx, String prefsName) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();

        // Each removal is applied on its own; apply updates the in-memory preferences at once and
        // writes to disk in the background.
        editor.remove(EXTRA_SURNAME).apply();
        editor.remove(EXTRA_NAME).apply();
        editor.remove(EXTRA_PATRONYMIC).apply();
        editor.remove(EXTRA_BIRTHDAY).apply();
        editor.remove(EXTRA_PHONE_NUMBER).apply();
        editor.remove(EXTRA_EMAIL).apply();
        editor.remove(EXTRA_NOTE).apply();
        editor.remove(EXTRA_HOME_CITY).apply();
        editor.remove(EXTRA_CAR_MODEL).apply();
        editor.remove(EXTRA_CAR_NUMBER).apply();
        editor.remove(EXTRA_CAR_YEAR).apply();
        editor.remove(EXTRA_CAR_COLOR).apply();
        editor.remove(EXTRA_CAR_LICENSE).apply();
        editor.remove(EXTRA_CAR_LICENSE_EXP).apply();
        editor.remove(EXTRA_CAR_PWD).apply();
        // Photo paths come from this object's fields, not from the preferences, so a photo key is
        // removed only when the path is known here and File.delete reports success; a missing file
        // or a failed delete leaves the key in place.
        if (!TextUtils.isEmpty(getPassportPhoto())) {
            File passportPhoto = new File(getPassportPhoto());
            boolean deleted = passportPhoto.delete();
            if (deleted) {
                editor.remove(EXTRA_PASSPORT_PHOTO).apply();
            }
        }
        if (!TextUtils.isEmpty(getDriverLicenseFrontPhoto())) {
            File driversLicenseFrontPhoto = new File(getDriverLicenseFrontPhoto());
            boolean deleted = driversLicenseFrontPhoto.delete();
            if (deleted) {
                editor.remove(EXTRA_DRIVER_LICENSE_FRONT_PHOTO).apply();
            }
        }
        if (!TextUtils.isEmpty(getDriverLicenseBackPhoto())) {
            File driversLicenseBackPhoto = new File(getDriverLicenseBackPhoto());
            boolean deleted = driversLicenseBackPhoto.delete();
            if (deleted) {
                editor.remove(EXTRA_DRIVER_LICENSE_BACK_PHOTO).apply();
            }
        }
        if (!TextUtils.isEmpty(getVRCFrontPhoto())) {
            File vrcFrontPhoto = new File(getVRCFrontPhoto());
            boolean deleted = vrcFrontPhoto.delete();
            if (deleted) {
                editor.remove(EXTRA_VRC_FRONT_PHOTO).apply();
            }
        }
        if (!TextUtils.isEmpty(getVRCBackPhoto())) {
            File vrcBackPhoto = new File(getVRCBackPhoto());
            boolean deleted = vrcBackPhoto.delete();
            if (deleted) {
                editor.remove(EXTRA_VRC_BACK_PHOTO).apply();
            }
        }
        if (!TextUtils.isEmpty(getTaxiLicenseFrontPhoto())) {
            File taxiLicenseFrontPhoto = new File(getTaxiLicenseFrontPhoto());
            boolean deleted = taxiLicenseFrontPhoto.delete();
            if (deleted) {
                editor.remove(EXTRA_TAXI_LICENSE_FRONT_PHOTO).apply();
            }
        }
        if (!TextUtils.isEmpty(getTaxiLicenseBackPhoto())) {
            File taxiLicenseBackPhoto = new File(getTaxiLicenseBackPhoto());
            boolean deleted = taxiLicenseBackPhoto.delete();
            if (deleted) {
                editor.remove(EXTRA_TAXI_LICENSE_BACK_PHOTO).apply();
            }
        }
    }

    /**
     * Overwrites every field from the Intent; an absent extra sets its field to null and discards
     * any earlier value.
     */
    public void extractDataFromIntent(Intent intent) {
        mContractNumber = intent.getStringExtra(EXTRA_CONTRACT_NUMBER);
        mPassword = intent.getStringExtra(EXTRA_PASSWORD);
        mSurname = intent.getStringExtra(EXTRA_SURNAME);
        mName = intent.getStringExtra(EXTRA_NAME);
        mPatronymic = intent.getStringExtra(EXTRA_PATRONYMIC);
        mBirthday = intent.getStringExtra(EXTRA_BIRTHDAY);
        mPhoneNumber = intent.getStringExtra(EXTRA_PHONE_NUMBER);
        mEmail = intent.getStringExtra(EXTRA_EMAIL);
        mNote = intent.getStringExtra(EXTRA_NOTE);
        // The home city travels as a Serializable extra and is cast back to HomeCity; a value of
        // another type under this key would throw ClassCastException.
        mHomeCity = (HomeCity) intent.getSerializableExtra(EXTRA_HOME_CITY);
        mPassportPhoto = intent.getStringExtra(EXTRA_PASSPORT_PHOTO);
        mDriverLicenseFrontPhoto = intent
                .getStringExtra(EXTRA_DRIVER_LICENSE_FRONT_PHOTO);
        mDriverLicenseBackPhoto = intent
                .getStringExtra(EXTRA_DRIVER_LICENSE_BACK_PHOTO);
        mVRCFrontPhoto = intent.getStringExtra(EXTRA_VRC_FRONT_PHOTO);
        mVRCBackPhoto = intent.getStringExtra(EXTRA_VRC_BACK_PHOTO);
        mTaxiLicenseFrontPhoto = intent
                .getStringExtra(EXTRA_TAXI_LICENSE_FRONT_PHOTO);
        mTaxiLicenseBackPhoto = intent
                .getStringExtra(EXTRA_TAXI_LICENSE_BACK_PHOTO);
        mCarModel = intent.getStringExtra(EXTRA_CAR_MODEL);
        mCarNumber = intent.getStringExtra(EXTRA_CAR_NUMBER);
        mCarYear = intent.getStringExtra(EXTRA_CAR_YEAR);
        mCarColor = intent.getStringExtra(EXTRA_CAR_COLOR);
        mCarLicense = intent.getStringExtra(EXTRA_CAR_LICENSE);
        mCarLicenseExp = intent.getStringExtra(EXTRA_CAR_LICENSE_EXP);
        mCarPwd = intent.getStringExtra(EXTRA_CAR_PWD);
    }

    /**
     * Fills only the credential, name, contact and home-city fields from the server data and the
     * given credentials; birthday, note, car and photo fields keep their current values.
     */
    public void extractDataResponse(CheckDriverRegistrationResponse.CarData carData,
            String contractNumber, String password) {
        mContractNumber = contractNumber;
        mPassword = password;
        mName = carData.getFirstName();
        mSurname = carData.getSurname();
        // A null or empty patronymic or email is stored as "", so after this call getParams puts
        // "" rather than null for them; name, surname and phone are copied as they are.
        mPatronymic = TextUtils.isEmpty(carData.getPatronymic()) ? "" : carData.getPatronymic();
        mPhoneNumber = carData.getMobilePhone();
        mEmail = TextUtils.isEmpty(carData.getEmail()) ? "" : carData.getEmail();
        // A new HomeCity is always built, with an empty name when none is given, so mHomeCity is
        // non-null after this call, which getParams relies on.
        mHomeCity = new HomeCity(
                TextUtils.isEmpty(carData.getHomeCityName()) ? "" : carData.getHomeCityName(),
                carData.getHomeCityLat(), carData.getHomeCityLon());
    }

    public String getBirthday() {
        // The raw value is digits without separators and needs at least 8 characters, otherwise ""
        // is returned; "01021990" becomes "01-02-1990", and every character after the fourth goes
        // into the last part.
        if (mBirthday != null && mBirthday.length() >= 8) {
            return mBirthday.substring(0, 2) + "-" + mBirthday.substring(2, 4) + "-" + mBirthday.substring(4);
        } else {
            return "";
        }
    }

    public String getCarColor() {
        return mCarColor;
    }

    public String getCarLicense() {
        return mCarLicense;
    }

    public String getCarLicenseExp() {
        // Same reformatting as getBirthday: "31122025" becomes "31-12-2025", and a null value or
        // one shorter than 8 characters gives "".
        if (mCarLicenseExp != null && mCarLicenseExp.length() >= 8) {
            return mCarLicenseExp.substring(0, 2) + "-" + mCarLicenseExp.substring(2, 4) + "-" + mCarLicenseExp.substring(4);
        } else {
            return "";
        }
    }

    public String getCarModel() {
        return mCarModel;
    }

    /**
     * Returns the plate with a slash before its last two or three digits when it matches one of
     * two letter-digit patterns, otherwise the stored value unchanged; a null mCarNumber throws
     * inside the try, the exception is swallowed, and null is returned.
     */
    public String getCarNumber() {
        try {
            // Separate the region code from the rest of the plate number with a slash
            if (mCarNumber.matches("^[авекмнорстухАВЕКМНОРСТУХ]\\d{3}(?<!000)[авекмнорстухАВЕКМНОРСТУХ]{2}\\d{2,3}$")) {
                return mCarNumber.substring(0, 6) + "/" + mCarNumber.substring(6);
            }

            // Second pattern: two letters, three digits other than 000, then two or three digits;
            // "ав12377" gives "ав123/77". Letters outside the listed set fail both patterns and
            // leave the value unformatted.
            if (mCarNumber.matches("^[авекмнорстухАВЕКМНОРСТУХ]{2}\\d{3}(?<!000)\\d{2,3}$")) {
                return mCarNumber.substring(0, 5) + "/" + mCarNumber.substring(5);
            }
        } catch (Exception ignored) {
        }
        return mCarNumber;
    }

    public String getCarPwd() {
        return mCarPwd;
    }

    public String getCarYear() {
        // A bare year becomes a date on the first of January, so "2015" gives "01-01-2015"; null
        // or empty gives "".
        return TextUtils.isEmpty(mCarYear) ? "" : "01-01-" + mCarYear;
    }

    public String getContractNumber() {
        return mContractNumber;
    }

    /**
     * Lists only the photos with a non-empty path, in a fixed order from passport to taxi licence
     * back. Each is tagged with the type string that Document.getErrorMessage switches on. With no
     * photos the array is empty.
     */
    public Document[] getDocuments() {
        List<Document> result = new ArrayList<Document>();

        if (hasPassportPhoto()) {
            result.add(new Document("PASSPORT_PHOTO", mPassportPhoto));
        }
        if (hasDriverLicenseFrontPhoto()) {
            result.add(new Document("DRIVER_LICENSE_FRONT",
                    mDriverLicenseFrontPhoto));
        }
        if (hasDriverLicenseBackPhoto()) {
            result.add(new Document("DRIVER_LICENSE_BACK",
                    mDriverLicenseBackPhoto));
        }
        if (hasVrcFrontPhoto()) {
            result.add(new Document("VRC_FRONT", mVRCFrontPhoto));
        }
        if (hasVrcBackPhoto()) {
            result.add(new Document("VRC_BACK", mVRCBackPhoto));
        }
        if (hasTaxiLicenseFrontPhoto()) {
            result.add(new Document("TAXI_LICENSE_FRONT",
                    mTaxiLicenseFrontPhoto));
        }
        if (hasTaxiLicenseBackPhoto()) {
            result.add(new Document("TAXI_LICENSE_BACK",
                    mTaxiLicenseBackPhoto));
        }

        return result.toArray(new Document[result.size()]);
    }

    public String getDriverLicenseBackPhoto() {
        return mDriverLicenseBackPhoto;
    }

    public String getDriverLicenseFrontPhoto() {
        return mDriverLicenseFrontPhoto;
    }

    public String getEmail() {
        return mEmail;
    }

    public HomeCity getHomeCity() {
        return mHomeCity;
    }

    public String getName() {
        return mName;
    }

    public String getNote() {
        return mNote;
    }

    /**
     * Builds the map from the name and contact fields plus whatever mHomeCity.put adds. A
     * LinkedHashMap keeps insertion order, so credentials, when present, come first. Birthday,
     * note, car and photo fields are not included.
     */
    public Map<String, Object> getParams() {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        if (isAlreadyRegistered()) {
            result.put("contractNumber", mContractNumber);
            // Both credentials are added only when isAlreadyRegistered holds, and the password
            // goes in as the result of PasswordHasher.hashPassword rather than as typed.
            result.put("password", PasswordHasher.hashPassword(mPassword));
        }

        result.put("firstName", mName);
        result.put("surname", mSurname);
        result.put("patronymic", mPatronymic);
        result.put("mobilePhone", mPhoneNumber);
        result.put("email", mEmail);
        // mHomeCity must be set before this call or the dereference throws NullPointerException;
        // extractDataResponse always sets it, and extractDataFromIntent sets it only when the
        // Intent carries one.
        mHomeCity.put(result);

        return result;
    }

    public String getPassportPhoto() {
        return mPassportPhoto;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getPatronymic() {
        return mPatronymic;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public String getSurname() {
        return mSurname;
    }

    public String getTaxiLicenseBackPhoto() {
        return mTaxiLicenseBackPhoto;
    }

    public String getTaxiLicenseFrontPhoto() {
        return mTaxiLicenseFrontPhoto;
    }

    public String getVRCBackPhoto() {
        return mVRCBackPhoto;
    }

    public String getVRCFrontPhoto() {
        return mVRCFrontPhoto;
    }

    /**
     * True only when both the contract number and the password are non-null and non-empty;
     * getParams uses this to decide whether to include credentials.
     */
    public boolean isAlreadyRegistered() {
        return mContractNumber != null && mContractNumber.length() > 0 && mPassword != null && mPassword.length() > 0;
    }

    /**
     * Writes every field under the same keys extractDataFromIntent reads, so extracting this
     * Intent again restores each field; null fields become null extras.
     */
    public void putDataToIntent(Intent result) {
        result.putExtra(EXTRA_CONTRACT_NUMBER, mContractNumber);
        result.putExtra(EXTRA_PASSWORD, mPassword);
        result.putExtra(EXTRA_SURNAME, mSurname);
        result.putExtra(EXTRA_NAME, mName);
        result.putExtra(EXTRA_PATRONYMIC, mPatronymic);
        result.putExtra(EXTRA_BIRTHDAY, mBirthday);
        result.putExtra(EXTRA_PHONE_NUMBER, mPhoneNumber);
        result.putExtra(EXTRA_EMAIL, mEmail);
        result.putExtra(EXTRA_NOTE, mNote);
        // HomeCity is written as a Serializable extra, which is what the cast in
        // extractDataFromIntent expects.
        result.putExtra(EXTRA_HOME_CITY, mHomeCity);
        result.putExtra(EXTRA_PASSPORT_PHOTO, mPassportPhoto);
        result.putExtra(EXTRA_DRIVER_LICENSE_FRONT_PHOTO,
                mDriverLicenseFrontPhoto);
        result.putExtra(EXTRA_DRIVER_LICENSE_BACK_PHOTO,
                mDriverLicenseBackPhoto);
        result.putExtra(EXTRA_VRC_FRONT_PHOTO, mVRCFrontPhoto);
        result.putExtra(EXTRA_VRC_BACK_PHOTO, mVRCBackPhoto);
        result.putExtra(EXTRA_TAXI_LICENSE_FRONT_PHOTO,
                mTaxiLicenseFrontPhoto);
        result.putExtra(EXTRA_TAXI_LICENSE_BACK_PHOTO, mTaxiLicenseBackPhoto);
        result.putExtra(EXTRA_CAR_MODEL, mCarModel);
        result.putExtra(EXTRA_CAR_NUMBER, mCarNumber);
        result.putExtra(EXTRA_CAR_YEAR, mCarYear);
        result.putExtra(EXTRA_CAR_COLOR, mCarColor);
        result.putExtra(EXTRA_CAR_LICENSE, mCarLicense);
        result.putExtra(EXTRA_CAR_LICENSE_EXP, mCarLicenseExp);
        result.putExtra(EXTRA_CAR_PWD, mCarPwd);
    }

    /**
     * Persists the name, contact, birthday, note and car fields plus the home city to the
     * registration preferences in one batch; contract number, password and photo paths are not
     * written.
     */
    public void saveToSettings(Context context) {
        SharedPreferences.Editor editor = RegistrationBridgeBaseActivity.getRegistrationPrefs(context).edit();
        editor.putString(EXTRA_SURNAME, mSurname);
        editor.putString(EXTRA_NAME, mName);
        editor.putString(EXTRA_PATRONYMIC, mPatronymic);
        editor.putString(EXTRA_BIRTHDAY, mBirthday);
        editor.putString(EXTRA_PHONE_NUMBER, mPhoneNumber);
        editor.putString(EXTRA_EMAIL, mEmail);
        editor.putString(EXTRA_NOTE, mNote);
        editor.putString(EXTRA_CAR_MODEL, mCarModel);
        editor.putString(EXTRA_CAR_NUMBER, mCarNumber);
        editor.putString(EXTRA_CAR_YEAR, mCarYear);
        editor.putString(EXTRA_CAR_COLOR, mCarColor);
        editor.putString(EXTRA_CAR_LICENSE, mCarLicense);
        editor.putString(EXTRA_CAR_LICENSE_EXP, mCarLicenseExp);
        editor.putString(EXTRA_CAR_PWD, mCarPwd);
        // The home-city keys are written by RegistrationBaseActivity.saveHomeCity into this same
        // editor, so they are applied together with the other fields.
        RegistrationBaseActivity.saveHomeCity(editor, mHomeCity);
        // One apply at the end makes the whole batch visible in memory at once, with the disk
        // write done in the background.
        editor.apply();
    }
}
