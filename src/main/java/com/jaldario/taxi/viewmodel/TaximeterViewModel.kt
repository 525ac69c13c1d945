package com.jaldario.taxi.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.DataRepository

class TaximeterViewModel(repository: DataRepository) : BaseViewModel(repository) {

    /**
     * Unread chat messages of the current order; the taximeter screen sets and observes it.
     */
    @JvmField
    val chatsCount = MutableLiveData<Int>()

    fun getCityId() = repository.cityId

    fun getDriverId() = repository.driverId
}
