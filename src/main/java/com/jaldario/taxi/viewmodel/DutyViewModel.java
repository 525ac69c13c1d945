/*
 * Gives a screen one read, the repository's bridge mode; each call goes straight to the repository
 * with nothing cached.
 */
package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class DutyViewModel extends ViewModel {

    private DataRepository repository;

    public DutyViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Reads the repository's bridge mode; no separate flag.
     */
    public boolean isBridgeMode() {
        return repository.isBridgeMode();
    }
}
