package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class AvailabilityViewModel extends ViewModel {

    private DataRepository repository;

    public AvailabilityViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Availability is the repository's online state; no separate availability flag is read.
     */
    public boolean isAvailable() {
        return repository.isBridgeMode();
    }
}
