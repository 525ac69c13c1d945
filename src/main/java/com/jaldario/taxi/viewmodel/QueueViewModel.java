/*
 * Lets a screen read the repository's order count and bridge mode; each call goes straight to the
 * repository.
 */
package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class QueueViewModel extends ViewModel {

    private DataRepository repository;

    public QueueViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public int getOrderCount() {
        // Same value ConnectionViewModel and SessionViewModel return from getOrderCount.
        return repository.getOrderCount();
    }

    /**
     * Reads the repository's bridge mode, not any queue condition.
     */
    public boolean isBridgeMode() {
        return repository.isBridgeMode();
    }
}
