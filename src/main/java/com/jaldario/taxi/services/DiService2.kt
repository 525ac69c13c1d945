/*
 * Base service like DiService but without the ApiClient, lazily resolving a DataRepository and a
 * SystemHelper from Koin when first read.
 */
package com.jaldario.taxi.services

import android.app.Service
import app.repository.DataRepository
import app.repository.SystemHelper
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class DiService2: Service(), KoinComponent {

    private val injectedStore: DataRepository by inject()
    private val repository: SystemHelper by inject()

    val mRepository: SystemHelper get() {
        return repository
    }
    /**
     * Exposed to Java as getStore(), as in DiBroadcastReceiver, while mRepository keeps the
     * default getMRepository() name.
     */
    @get:JvmName("getStore")
    val mStore: DataRepository get() {
        return injectedStore
    }

    override fun getKoin(): Koin {
        return super.getKoin()
    }

}
