package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class RadiusViewModel extends ViewModel {

    private DataRepository repository;

    public RadiusViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * The driver's contract number, the same value LimitViewModel returns.
     */
    public int getDriverContractNumber() {
        return repository.getDriverContractNumber();
    }

    /**
     * Number sounds are recorded per city.
     */
    public int getSoundSet() {
        return repository.getCityId();
    }
}
