/*
 * ViewModel that forwards every call to the DataRepository given in its constructor, covering
 * login credentials, phone, session and recent cities. It keeps no state of its own beyond that
 * repository reference.
 */
package com.jaldario.taxi.bridge.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;
import app.repository.SystemHelper;

import com.jaldario.taxi.bridge.data.BridgeCity;

import java.util.List;

public class BridgeViewModel extends ViewModel {
    private DataRepository repository;

    public BridgeViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public void saveCredentials(String contractNumber, String password, String phone) {
        // All three values go to the repository's login call in one step.
        repository.login(contractNumber, password, phone);
    }

    public boolean isLoggedIn() {
        return repository.isLoggedIn();
    }

    public SystemHelper getAppInfo() {
        return repository.getSystemHelper();
    }

    public String getPhone() {
        return repository.getPhone();
    }

    public String getPassword() {
        return repository.loadPassword();
    }

    public String getContractNumber() {
        return repository.getContractNumber();
    }

    public void setCities(List<BridgeCity> cities) {
        repository.saveRecentCities(cities);
    }

    public int getCityCount() {
        return repository.getCityCount();
    }

    public int getCallId() {
        // Reads the contract number from the stored credentials object as an int, unlike
        // getContractNumber, which returns the repository's String.
        return repository.getCredentials().getContractNumber();
    }

    /**
     * True once the bridge login is stored, as the outer bridge service checks it.
     */
    public boolean isConfigOk() {
        return repository.checkCredentials();
    }

    public String getSavedPhone() {
        return repository.loadPhone();
    }

    /**
     * Replaces the stored session token; null signs out.
     */
    public void clearConfig(String session) {
        repository.setSession(session);
    }
}
