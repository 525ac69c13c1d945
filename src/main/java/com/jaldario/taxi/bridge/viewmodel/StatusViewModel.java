package com.jaldario.taxi.bridge.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class StatusViewModel extends ViewModel {
    private DataRepository repository;

    public StatusViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public boolean isRegistered() {
        // Registered here means the repository's login state, as read elsewhere through
        // isLoggedIn.
        return repository.isLoggedIn();
    }

    /** Whether the app runs as a bridge terminal (the outer bridge): the repository's bridge mode. */
    public boolean isOuterMode() {
        return repository.isBridgeMode();
    }
}
