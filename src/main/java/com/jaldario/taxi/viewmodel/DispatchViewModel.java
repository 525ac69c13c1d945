package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class DispatchViewModel extends ViewModel {

    private DataRepository repository;

    public DispatchViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Reads the repository's bridge mode; nothing else is checked.
     */
    public boolean isBridgeMode() {
        return repository.isBridgeMode();
    }
}
