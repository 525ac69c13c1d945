package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class DutyViewModel extends ViewModel {

    private DataRepository repository;

    public DutyViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * On duty is the repository's online state; no separate duty flag.
     */
    public boolean isOnDuty() {
        return repository.isOnline();
    }
}
