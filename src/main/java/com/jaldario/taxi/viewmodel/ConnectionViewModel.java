package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class ConnectionViewModel extends ViewModel {

    private DataRepository repository;

    public ConnectionViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Pending count is the repository queue size.
     */
    public int getPendingCount() {
        return repository.getOrderCount();
    }

    /**
     * Reads the repository's bridge mode.
     */
    public boolean isBridgeMode() {
        return repository.isBridgeMode();
    }
}
