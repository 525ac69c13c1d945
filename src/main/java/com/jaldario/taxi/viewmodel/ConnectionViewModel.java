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
     * Connected means the repository's online state.
     */
    public boolean isConnected() {
        return repository.isBridgeMode();
    }
}
