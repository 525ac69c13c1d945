package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class RadiusViewModel extends ViewModel {

    private DataRepository repository;

    public RadiusViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Radius is the repository limit, the same value LimitViewModel returns.
     */
    public int getRadius() {
        return repository.getLimit();
    }
}
