/*
 * Passes two repository settings to the settings screen with no extra logic.
 */
package com.jaldario.taxi.viewmodel

import app.repository.DataRepository

class SettingsViewModel(repository: DataRepository) : BaseViewModel(repository) {

    /**
     * Reports the notification flag, the same one setNotifyEnabled writes.
     */
    fun isNotifyPolicyShown(): Boolean =
        repository
            .isNotificationEnabled()

    fun setNotifyEnabled(enable: Boolean) {
        repository
            .setNotificationsEnabled(enable)
    }

    /**
     * Reports the sound flag that setAutoEnabled writes.
     */
    fun isAutoEnabled(): Boolean =
        repository
            .isSoundEnabled()

    fun setAutoEnabled(enable: Boolean) {
        repository.setSoundEnabled(enable)
    }
}
