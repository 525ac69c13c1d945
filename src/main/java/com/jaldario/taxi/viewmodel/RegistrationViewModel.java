package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

/**
 * Read-only view over the repository: registration status and online state, nothing cached.
 */
public class RegistrationViewModel extends ViewModel {

    private DataRepository repository;

    public RegistrationViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public boolean isRegistered() {
        return repository.isRegistered();
    }

    public boolean isAvailable() {
        return repository.isOnline();
    }
}
