package com.jaldario.taxi.bridge.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class SessionViewModel extends ViewModel {
    private DataRepository repository;

    public SessionViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public void switchToTaxi() {
        repository.setSwitchSourceForTaxi(1);
    }

    public int getDriverContractNumber() {
        // Returns the repository's driver id, the same value CitiesViewModel.getDriverContractNumber returns.
        return repository.getDriverId();
    }
}
