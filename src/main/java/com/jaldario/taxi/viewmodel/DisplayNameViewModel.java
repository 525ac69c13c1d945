package com.jaldario.taxi.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class DisplayNameViewModel extends ViewModel {

    private DataRepository repository;

    public DisplayNameViewModel(DataRepository repository) {
        this.repository = repository;
    }

    public boolean isUseOldCamera() {
        return repository.isUseOldCamera();
    }

    /**
     * A null or empty custom name falls back to the user id as text; otherwise the call sign is
     * shown, not the custom one.
     */
    public String getCarName() {
        if (TextUtils.isEmpty(repository.getCustomName())) {
            return String.valueOf(repository.getUserId());
        } else {
            return repository.getCallSignText();
        }
    }

    public boolean isWayBillRequired() {
        return repository.isRequestWayBill();
    }
}
