/*
 * Backs the main screen: seeds list mode as observable state, keeps the chosen parent id, and
 * passes session, refresh-timing and switch-route settings through to the shared repository.
 * setListMode later changes only the repository, not listModeLiveData. markRefreshed stamps the
 * current time that isExpired measures against.
 */
package com.jaldario.taxi.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jaldario.taxi.activities.SplashActivity.SwitchRoute;
import com.jaldario.taxi.utils.SingleLiveEvent;

import app.repository.DataRepository;

public class MainViewModel2 extends ViewModel {

    private final DataRepository repository;
    /**
     * Set only by setParentId and null until then; getParentId returns this copy rather than
     * reading the repository.
     */
    private String parentId;

    public MutableLiveData<Boolean> listModeLiveData = new MutableLiveData<>();
    /**
     * Neither this event nor isConfirmed is read or written anywhere in this class.
     */
    public SingleLiveEvent<Boolean> confirmedData = new SingleLiveEvent<>();
    public boolean isConfirmed = false;

    public MainViewModel2(DataRepository repository) {
        this.repository = repository;
        // Seeds the state with the stored list mode, then stores that same value again.
        listModeLiveData.setValue(repository.isListMode());
        repository.setListMode(repository.isListMode());
    }

    public String getSessionToken() {
        return repository.getSessionToken();
    }

    public boolean canRefresh() {
        return true;
    }

    public boolean isNightMode() {
        return repository.isNightTheme();
    }

    public void setPaused(boolean value) {
        repository.setPaused(value);
    }

    // true once more than a day has passed since the last fetch
    public boolean isExpired() {
        // Example: fetched at 1,000 ms and now 86,401,001 ms gives 86,400,001, over the limit, so
        // true; exactly one day gives false.
        return System.currentTimeMillis() - repository.getFetchedAt() > 86_400_000L;
    }

    public void clearSwitchSource() {
        repository.setSwitchSource(SwitchRoute.NONE);
    }

    public void markRefreshed() {
        repository.setFetchedAt(System.currentTimeMillis());
    }

    public boolean consumeListOpen() {
        return repository.consumeListOpen();
    }

    public long getPollingIntervalMillis() {
        // Scales the repository interval by 1000, so 30 becomes 30000; the long literal makes the
        // product long and keeps it from overflowing int.
        return repository.getPollingInterval() * 1000L;
    }

    public void setParentId(String parent) {
        parentId = parent;
        repository.setParentId(parent);
    }

    /**
     * The group last chosen on any screen that shares this view model.
     */
    public String getParentId() {
        return parentId;
    }

    public boolean isSubscribed() {
        return repository.isSubscribed();
    }

    public void setListMode(boolean value) {
        repository.setListMode(value);
    }

    public DataRepository getSessionRepository() {
        return repository;
    }

    public boolean isBridgeMode() {
        return repository.isBridgeMode();
    }

    public void markExpired() {
        repository.setExpired(false);
    }

    public void switchToBridge() {
        repository.setSwitchSourceForBridge(SwitchRoute.ENTER_BRIDGE);
    }
}
