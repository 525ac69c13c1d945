package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class QueueViewModel extends ViewModel {

    private DataRepository repository;

    public QueueViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public int getQueueSize() {
        return repository.getOrderCount();
    }

    /**
     * Working is the repository's online state, not any queue condition.
     */
    public boolean isWorking() {
        return repository.isBridgeMode();
    }
}
