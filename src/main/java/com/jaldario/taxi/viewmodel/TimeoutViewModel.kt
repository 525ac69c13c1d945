package com.jaldario.taxi.viewmodel

import app.repository.DataRepository

/**
 * pollingInterval is treated as seconds, so 30 becomes 30000 ms.
 */
class TimeoutViewModel(repository: DataRepository) : BaseViewModel(repository) {

    // Polling interval in milliseconds
    val pollingIntervalMillis: Long
        get() = repository.pollingInterval * 1000L
}
