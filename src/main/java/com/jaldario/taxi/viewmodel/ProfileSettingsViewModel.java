/*
 * Reads and writes the driver's profile settings in the repository: sound, vibration, banner,
 * location sharing, night mode, auto-accept and phone numbers. Every setter writes straight
 * through and every getter reads the repository again, so nothing is held here between calls.
 */
package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class ProfileSettingsViewModel extends ViewModel {

    private DataRepository repository;

    public ProfileSettingsViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * The call sign, as text, not a separate field.
     */
    public String getCallSignText() {
        return repository.getCallSignText();
    }

    public boolean isSoundEnabled() {
        return repository.isSoundEnabled();
    }

    public void setVibrationEnabled(boolean isChecked) {
        repository.setVibration(isChecked);
    }

    public boolean isVibrationEnabled() {
        return repository.isVibrationEnabled();
    }

    public boolean isAutoStart() {
        return repository.isAutoStart();
    }

    /**
     * Same night theme that DriverStatusViewModel reports as isNightTheme.
     */
    public boolean isNightMode() {
        return repository.isNightTheme();
    }

    public void setBannerEnabled(boolean isChecked) {
        repository.setBanner(isChecked);
    }

    public boolean isBannerEnabled() {
        return repository.isBanner();
    }

    public void setOwnPhone(String ownPhone) {
        repository.setOwnPhone(ownPhone);
    }

    public boolean isBridgeMode() {
        return repository.isBridgeMode();
    }

    /**
     * The argument goes to setEmergencyPhone only.
     */
    public void setEmergencyPhone(String ownPhone) {
        repository.setEmergencyPhone(ownPhone);
    }

    public void setLocationSharing(boolean isChecked) {
        repository.setLocationSharing(isChecked);
    }

    public boolean isLocationSharing() {
        // Reads isLocationTrackingOn, not a location-sharing getter.
        return repository.isLocationTrackingOn();
    }

    public void setNightMode(boolean isChecked) {
        // Writes the repository's night mode; isNightMode above reads the night theme instead.
        repository.setNightMode(isChecked);
    }

    public boolean isServerMode() {
        return repository.isServerMode();
    }

    public String getOwnPhone() {
        // Reads the driver phone, while setOwnPhone writes through the repository's setOwnPhone, a
        // different method.
        return repository.getDriverPhone();
    }

    public boolean isRegistered() {
        // Registration status, the same value RegistrationViewModel.needsConfirmation returns.
        return repository.isRegistered();
    }

    public void setAutoAccept(boolean isChecked) {
        repository.setAutoAccept(isChecked);
    }
}
