/*
 * Lets a screen read the repository's order count and bridge mode; it keeps no state beyond the
 * repository reference, so every call reads the repository anew.
 */
package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class ConnectionViewModel extends ViewModel {

    private DataRepository repository;

    public ConnectionViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * The repository's order count.
     */
    public int getOrderCount() {
        return repository.getOrderCount();
    }

    /**
     * Reads the repository's bridge mode.
     */
    public boolean isBridgeMode() {
        return repository.isBridgeMode();
    }
}
