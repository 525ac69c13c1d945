package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class AvailabilityViewModel extends ViewModel {

    private DataRepository repository;

    public AvailabilityViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Reads the repository's bridge mode; no separate flag is read.
     */
    public boolean isBridgeMode() {
        return repository.isBridgeMode();
    }
}
