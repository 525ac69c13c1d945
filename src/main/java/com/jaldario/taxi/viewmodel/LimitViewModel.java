/*
 * Passes five repository values through to a screen: contract number, bridge mode, call sign text,
 * order count and city id, each read on every call with nothing cached here.
 */
package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class LimitViewModel extends ViewModel {

    private DataRepository repository;

    public LimitViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public int getDriverContractNumber() {
        return repository.getDriverContractNumber();
    }

    /**
     * Read from the repository's bridge mode.
     */
    public boolean isBridgeMode() {
        return repository.isBridgeMode();
    }

    /**
     * The call sign, as text.
     */
    public String getCallSignText() {
        return repository.getCallSignText();
    }

    public int getOrderCount() {
        return repository.getOrderCount();
    }

    /**
     * Same city id that RadiusViewModel returns from getSoundSet.
     */
    public int getCityId() {
        return repository.getCityId();
    }
}
