/*
 * Base receiver giving subclasses a DataRepository that Koin resolves lazily on first read, not
 * when the receiver is created.
 */
package com.jaldario.taxi.receivers

import android.content.BroadcastReceiver
import app.repository.DataRepository
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class DiBroadcastReceiver: BroadcastReceiver(), KoinComponent {

    private val injectedStore: DataRepository by inject()

    /**
     * Java callers see this getter as getStore() instead of the default getMStore().
     */
    @get:JvmName("getStore")
    val mStore: DataRepository get() {
        return injectedStore
    }

    override fun getKoin(): Koin {
        return super.getKoin()
    }

}
