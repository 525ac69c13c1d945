/*
 * Wraps a DataRepository for screens that need the login state or direct access to the repository;
 * getRepository returns the same instance the constructor received.
 */
package com.jaldario.taxi.bridge.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class RepositoryViewModel extends ViewModel {
    private DataRepository repository;

    public RepositoryViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public boolean isLoggedIn() {
        return repository.isLoggedIn();
    }

    public DataRepository getRepository() {
        return repository;
    }
}
