package com.jaldario.taxi.viewmodel

import app.repository.DataRepository

/**
 * pollTimeout is treated as seconds, so 30 becomes 30000 ms.
 */
class TimeoutViewModel(repository: DataRepository) : BaseViewModel(repository) {

    // Timeout in milliseconds
    val getTimeoutPoll: Long
        get() = repository.pollTimeout * 1000L
}
