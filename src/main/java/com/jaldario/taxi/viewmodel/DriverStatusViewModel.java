package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class DriverStatusViewModel extends ViewModel {

    private DataRepository repository;

    public DriverStatusViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Level is the repository count, the same value ModeViewModel returns from getCount.
     */
    public int getLevel() {
        return repository.getCount();
    }

    public int getStatus() {
        return repository.getQueueSize();
    }

    /**
     * Every name lookup also passes the system helper's device id.
     */
    public String getDriverName(int driver) {
        return repository.lookupDriverName(driver, repository.getSystemHelper().getDeviceId());
    }

    public boolean isOnline() {
        return repository.isOnline();
    }

    /**
     * Verified is the repository's locked flag.
     */
    public boolean isVerified() {
        return repository.isLocked();
    }

    public String getStatusText() {
        return repository.getStatusText();
    }
}
