package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

/**
 * Read-only view over the repository: registration status and bridge mode, nothing cached.
 */
public class RegistrationViewModel extends ViewModel {

    private DataRepository repository;

    public RegistrationViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public boolean needsConfirmation() {
        return repository.isRegistered();
    }

    public boolean isBridge() {
        return repository.isBridgeMode();
    }
}
