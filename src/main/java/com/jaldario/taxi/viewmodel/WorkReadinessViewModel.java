package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class WorkReadinessViewModel extends ViewModel {

    private DataRepository repository;

    public WorkReadinessViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Readiness is only the online state; no other condition is checked.
     */
    public boolean isReadyToWork() {
        return repository.isOnline();
    }
}
