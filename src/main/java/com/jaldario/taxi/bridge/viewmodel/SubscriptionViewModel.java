/*
 * Holds a repository and a CompositeDisposable that onCleared disposes, so any subscription added
 * to it ends when the view model is cleared.
 */
package com.jaldario.taxi.bridge.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

import io.reactivex.disposables.CompositeDisposable;

public class SubscriptionViewModel extends ViewModel {
    private DataRepository repository;

    private CompositeDisposable disposables = new CompositeDisposable();

    public SubscriptionViewModel(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }
}
