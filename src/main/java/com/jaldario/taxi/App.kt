/*
 * Prepares process-wide services before any screen runs. While the base context is attached, it
 * stops the finalizer watchdog. onCreate then starts Koin with the app module and its WorkManager
 * factory, registers the Appboy lifecycle listener, and initialises Mapbox with its access token.
 * Last, it installs a global RxJava error handler.
 */
package com.jaldario.taxi

import android.content.Context
import androidx.multidex.MultiDexApplication
import com.appboy.AppboyLifecycleCallbackListener
import com.mapbox.mapboxsdk.Mapbox
import com.jaldario.di.appModule
import com.taptaxi.terminal.R
import io.reactivex.plugins.RxJavaPlugins
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.annotation.KoinExperimentalAPI
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

@KoinExperimentalAPI
class App : MultiDexApplication() {

    // Stops the runtime's FinalizerWatchdogDaemon through reflection
    private fun disableFinalizerWatchdog() {
        try {
            val daemonClass = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            val stopMethod = daemonClass.superclass.getDeclaredMethod("stop")
            stopMethod.isAccessible = true
            val daemonField = daemonClass.getDeclaredField("INSTANCE")
            daemonField.isAccessible = true
            val daemonInstance = daemonField[null]
            stopMethod.invoke(daemonInstance)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // This runs in the earliest application hook, before onCreate.
        disableFinalizerWatchdog()
    }

    override
    fun onCreate() {
        super.onCreate()

        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@App)
            // Lets WorkManager create workers through Koin definitions.
            workManagerFactory()
            modules(appModule)
        }

        registerActivityLifecycleCallbacks(AppboyLifecycleCallbackListener())

        Mapbox.getInstance(applicationContext, getString(R.string.mapbox_access_token))

        // Errors RxJava could not deliver are ignored
        RxJavaPlugins.setErrorHandler {
        }
    }
}
