package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class ActiveStateViewModel extends ViewModel {

    private DataRepository repository;

    public ActiveStateViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public boolean isServerMode() {
        return repository.isServerMode();
    }

    /**
     * Hands out the shared repository itself, so callers can reach state beyond isServerMode.
     */
    public DataRepository getRepository() {
        return repository;
    }
}
