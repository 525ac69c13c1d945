package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class DriverStatusViewModel extends ViewModel {

    private DataRepository repository;

    public DriverStatusViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * The page mode is the repository count, the same value ModeViewModel returns from getCount.
     */
    public int getPageMode() {
        return repository.getCount();
    }

    public int getOrderCount() {
        return repository.getOrderCount();
    }

    /**
     * Every page lookup also passes the system helper's device id.
     */
    public String getPageUrl(int driver) {
        return repository.buildDriverPortalUrl(driver, repository.getSystemHelper().getDeviceId());
    }

    public boolean isBridgeEnabled() {
        return repository.isBridgeMode();
    }

    public int getOrderId() {
        return repository.getOrderId();
    }

    /**
     * The repository's night theme, the same value isNightMode reads.
     */
    public boolean isNightTheme() {
        return repository.isNightTheme();
    }

    public String getStatusText() {
        return repository.getStatusText();
    }

    public String getPassword() {
        return repository.getPassword();
    }

    public String getContractNumber() {
        return repository.getContractNumber();
    }

    public boolean isNightMode() {
        return repository.isNightMode();
    }
}
