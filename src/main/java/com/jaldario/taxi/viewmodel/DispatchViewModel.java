package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class DispatchViewModel extends ViewModel {

    private DataRepository repository;

    public DispatchViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Dispatching is reported whenever the repository is online; nothing else is checked.
     */
    public boolean isDispatching() {
        return repository.isOnline();
    }
}
