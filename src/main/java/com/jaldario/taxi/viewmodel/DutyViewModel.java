package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class DutyViewModel extends ViewModel {

    private DataRepository repository;

    public DutyViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Bridge mode is the repository's online state; no separate flag.
     */
    public boolean isBridgeMode() {
        return repository.isOnline();
    }
}
