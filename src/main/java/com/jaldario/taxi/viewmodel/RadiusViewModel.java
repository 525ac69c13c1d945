package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class RadiusViewModel extends ViewModel {

    private DataRepository repository;

    public RadiusViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Radius is the repository limit, the same value LimitViewModel returns from getNumericId.
     */
    public int getRadius() {
        return repository.getLimit();
    }

    /**
     * Number sounds are recorded per city.
     */
    public int getSoundSet() {
        return repository.getCityId();
    }
}
