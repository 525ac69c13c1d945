/*
 * Gives a screen two repository actions: recording the switch to the taxi side with the ENTER
 * route, and reading the stored driver id that serves as the contract number.
 */
package com.jaldario.taxi.bridge.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;
import com.jaldario.taxi.activities.SplashActivity.SwitchRoute;

public class SessionViewModel extends ViewModel {
    private DataRepository repository;

    public SessionViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public void switchToTaxi() {
        repository.setSwitchSourceForTaxi(SwitchRoute.ENTER);
    }

    public int getDriverContractNumber() {
        // Returns the repository's driver id, the same value CitiesViewModel.getDriverContractNumber returns.
        return repository.getDriverId();
    }
}
