/*
 * Reads which route the repository's switch source holds and records that the policy dialog was
 * shown.
 */
package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.ViewModel;

import app.repository.DataRepository;
import com.jaldario.taxi.activities.SplashActivity.SwitchRoute;

public class PolicyDialogViewModel extends ViewModel {

    private DataRepository repository;

    public PolicyDialogViewModel(DataRepository repository) {
        this.repository = repository;
    }

    /**
     * Sources are compared exactly; any other source value makes both checks false.
     */
    public boolean isSwitchToBridge() {
        return repository.getSwitchSource() == SwitchRoute.ENTER_BRIDGE;
    }

    public void markPolicyDialogShown() {
        // Writes the same flag that PolicyViewModel.isPolicyPending checks, so after this call
        // that method returns false.
        repository.setFlag("notify.policy.dialog", true);
    }

    public boolean isSwitchToTaxi() {
        return repository.getSwitchSource() == SwitchRoute.ENTER;
    }
}
