/*
 * Holds an observable counter for the UI and hands out the repository it was built with.
 */
package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class CounterViewModel extends ViewModel {

    private DataRepository repository;

    /**
     * Starts at 0; nothing in this class writes it.
     */
    public MutableLiveData<Integer> valueLiveData = new MutableLiveData<>(0);

    public CounterViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public DataRepository getRepository() {
        return repository;
    }
}
