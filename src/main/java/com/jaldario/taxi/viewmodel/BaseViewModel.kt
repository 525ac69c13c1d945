/*
 * Shared base for the screen view models: it holds one DataRepository and passes readiness,
 * version and bridge-mode queries to it. Subscriptions added to disposables are disposed in
 * onCleared.
 */
package com.jaldario.taxi.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import app.repository.DataRepository

open class BaseViewModel(val repository: DataRepository) : ViewModel() {

    protected var disposables: CompositeDisposable =
        CompositeDisposable()

    fun isReady() = repository.isReady()

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * The dialog keeps showing until acceptNotifyPolicy sets this same flag key.
     */
    fun shouldShowPolicyDialog(): Boolean = !repository.isFlagSet("notify.policy.dialog")

    fun getVersionName(): String = repository.systemHelper.versionName
    fun getVersionCode() = repository.systemHelper.versionCode
    fun isBridgeMode() = repository.isBridgeMode()

    fun acceptNotifyPolicy() {
        repository.setFlag("notify.policy.dialog", true)
    }
}
