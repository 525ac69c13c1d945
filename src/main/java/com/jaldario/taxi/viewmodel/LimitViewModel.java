package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class LimitViewModel extends ViewModel {

    private DataRepository repository;

    public LimitViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public int getLimit() {
        return repository.getLimit();
    }

    /**
     * Allowed reflects only the online state, not the limit.
     */
    public boolean isAllowed() {
        return repository.isOnline();
    }

    /**
     * Label is the repository name.
     */
    public String getLabel() {
        return repository.getName();
    }

    public int getQueueSize() {
        return repository.getQueueSize();
    }
}
