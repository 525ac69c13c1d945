/*
 * Base service giving subclasses a DataRepository, a SystemHelper and an ApiClient, each resolved
 * lazily from Koin when its public getter is first read.
 */
package com.jaldario.taxi.services

import android.app.Service
import app.repository.DataRepository
import app.repository.SystemHelper
import com.jaldario.taxi.net.ApiClient
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class DiService: Service(), KoinComponent {

    /**
     * Each delegate resolves once, and later reads reuse that same instance.
     */
    private val store: DataRepository by inject()
    private val repository: SystemHelper by inject()
    private val apiService: ApiClient by inject()

    /**
     * Without a JvmName annotation, Java callers see this as getMApiService().
     */
    val mApiService: ApiClient get() {
        return apiService
    }
    val mStore: DataRepository get() {
        return store
    }
    val mRepository: SystemHelper get() {
        return repository
    }

    override fun getKoin(): Koin {
        return super.getKoin()
    }
}
