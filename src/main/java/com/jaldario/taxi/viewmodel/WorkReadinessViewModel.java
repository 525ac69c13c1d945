package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class WorkReadinessViewModel extends ViewModel {

    private DataRepository repository;

    public WorkReadinessViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Bridge mode is only the online state; no other condition is checked.
     */
    public boolean isBridgeMode() {
        return repository.isOnline();
    }
}
