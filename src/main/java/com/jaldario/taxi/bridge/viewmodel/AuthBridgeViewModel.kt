/*
 * Bridges the auth screen to DataRepository: it forwards login, settings and step changes, and
 * runs a call request whose progress shows in loading and whose failure message goes out as a
 * one-shot error event.
 */
package com.jaldario.taxi.bridge.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.DataRepository
import com.jaldario.taxi.utils.SingleLiveEvent
import com.jaldario.taxi.utils.request
import com.jaldario.taxi.viewmodel.BaseViewModel

class AuthBridgeViewModel(repository: DataRepository) : BaseViewModel(repository) {

    var loading: MutableLiveData<Boolean> = MutableLiveData(true)
    private val errorEvent = SingleLiveEvent<String>()

    /**
     * Login is forwarded first, then the flow moves to step 2, while goBack returns to step 0.
     */
    fun login(contractNumber: String, password: String, phone: String) {
        repository.login(contractNumber, password, phone)
        repository.setStep(2)
    }
    fun setRememberMe(enabled: Boolean) = repository.setRememberMe(enabled)

    fun setUseOldCamera(useOldCamera: Boolean) = repository.setUseOldCamera(useOldCamera)

    fun logout() = repository.setSession(null)
    fun goBack() = repository.setStep(0)

    fun requestCall(phone: String, captcha: String) {
        // loading stays false while the request is pending and returns to true in both callbacks,
        // and only unsuccessful results emit errorDescription.
        loading.value = false
        disposables.add(repository.requestCall(phone, captcha).request({
            if (!it.isSuccess) errorEvent.value = it.errorDescription
            loading.value = true
        }, {
            loading.value = true
        }))
    }

    fun getErrorEventLiveData() : SingleLiveEvent<String> {
        return errorEvent
    }

    fun getSavedPhone(): String = repository.loadPhone()
    fun getSavedPassword(): String = repository.loadPassword()

    fun getRemainingAttempts() = repository.getRemainingAttempts()
}
