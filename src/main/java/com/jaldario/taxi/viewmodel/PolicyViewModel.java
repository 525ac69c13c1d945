/*
 * Tracks whether the policy still needs accepting through one repository flag, and exposes the
 * call sign and contract number.
 */
package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;

public class PolicyViewModel extends ViewModel {

    private DataRepository repository;

    /**
     * Starts at 0; nothing in this class writes it.
     */
    public MutableLiveData<Integer> countLiveData = new MutableLiveData<>(0);

    public PolicyViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * The call sign, as text.
     */
    public String getCallSignText() {
        return repository.getCallSignText();
    }

    public boolean isPolicyPending() {
        // True until acceptPolicy or PolicyDialogViewModel.markPolicyDialogShown sets the shared
        // flag.
        return !repository.isFlagSet("notify.policy.dialog");
    }

    public void acceptPolicy() {
        repository.setFlag("notify.policy.dialog", true);
    }

    public int getDriverContractNumber() {
        return repository.getDriverContractNumber();
    }
}
