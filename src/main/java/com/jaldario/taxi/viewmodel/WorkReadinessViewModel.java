package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class WorkReadinessViewModel extends ViewModel {

    private DataRepository repository;

    public WorkReadinessViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Reads only the repository's bridge mode; no other condition is checked.
     */
    public boolean isBridgeMode() {
        return repository.isBridgeMode();
    }
}
