/*
 * Exposes session identity values from the repository: system helper, rating, order count, call
 * sign text and id, contract number, bridge mode and city, each read fresh on every call.
 */
package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;
import app.repository.SystemHelper;

public class SessionViewModel extends ViewModel {

    private DataRepository repository;

    public SessionViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Device info comes from the repository's system helper.
     */
    public SystemHelper getDeviceInfo() {
        return repository.getSystemHelper();
    }

    public int getRating() {
        return repository.getRating();
    }

    /**
     * The repository's order count, the same value QueueViewModel reports.
     */
    public int getOrderCount() {
        return repository.getOrderCount();
    }

    /**
     * The call sign, as text.
     */
    public String getCallSignText() {
        return repository.getCallSignText();
    }

    public boolean isBridgeMode() {
        return repository.isBridgeMode();
    }

    public int getCallSign() {
        // Reads getCallId, a separate repository value from getCallSignText.
        return repository.getCallId();
    }

    public String getCallSignNumber() {
        // Reads the contract number, the same value DriverStatusViewModel.getContractNumber
        // returns.
        return repository.getContractNumber();
    }

    public int getCity() {
        // The city id, which RadiusViewModel also returns as getSoundSet and LimitViewModel as
        // getCityId.
        return repository.getCityId();
    }
}
