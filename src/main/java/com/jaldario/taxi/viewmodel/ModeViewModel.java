package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;
import com.jaldario.taxi.activities.SplashActivity.SwitchRoute;

public class ModeViewModel extends ViewModel {

    private DataRepository repository;

    /**
     * Starts false and is never written here; isRequestWayBill reads the repository instead.
     */
    public MutableLiveData<Boolean> enabledLiveData = new MutableLiveData<>(false);

    public ModeViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public boolean isRequestWayBill() {
        return repository.isRequestWayBill();
    }

    public int getCount() {
        return repository.getCount();
    }

    /**
     * Always writes SwitchRoute.ENTER (the taxi login), whatever the current source is.
     */
    public void switchToTaxi() {
        repository.setSwitchSource(SwitchRoute.ENTER);
    }
}
