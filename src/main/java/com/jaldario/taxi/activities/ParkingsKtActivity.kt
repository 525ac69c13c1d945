/*
 * Base for parking screens that, once created, listens to the app-wide event stream and reacts
 * only to birthday events. It acts only when the event's birthday flag is set and its
 * Koin-provided view model reports isExpired; it then marks that view model refreshed and shows
 * the birthday dialog.
 */
package com.jaldario.taxi.activities

import android.os.Bundle
import app.event.BirthdayEvent
import app.event.EventBus
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.MainViewModel2
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class ParkingsKtActivity : AppBaseActivity() {
    
    protected val parkingViewModel: MainViewModel2 by viewModel()
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The subscription is stored only if disposables is non-null. Events are switched to the
        // main thread because the handler touches the view model and shows UI.
        disposables?.add(
                EventBus.observe().observeOn(AndroidSchedulers.mainThread())
                        .subscribe { eventBus ->
                            if (eventBus is BirthdayEvent) {
                                val birthdayEvent = eventBus
                                if (birthdayEvent.isBirthday && parkingViewModel.isExpired) {
                                    parkingViewModel.markRefreshed()
                                    showBirthdayDialog()
                                }
                            }
                        }
        )
    }
}
