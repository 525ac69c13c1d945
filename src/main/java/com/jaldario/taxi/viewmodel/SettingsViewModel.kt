package com.jaldario.taxi.viewmodel

import app.repository.DataRepository

class SettingsViewModel(repository: DataRepository) : BaseViewModel(repository) {

    /**
     * Despite the name, this returns the repository's notify-enabled flag.
     */
    fun isNotifyPolicyShown(): Boolean =
        getRepository()
            .isNotifyEnabled()

    fun setNotifyEnabled(enable: Boolean) {
        getRepository()
            .setNotifyEnabled(enable)
    }

    fun isAutoEnabled(): Boolean =
        getRepository()
            .isAutoEnabled()

    fun setAutoEnabled(enable: Boolean) {
        getRepository().setAutoEnabled(enable)
    }
}
