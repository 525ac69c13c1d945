/*
 * Base activity that gets a ModeViewModel and a Requester from Koin and copies the first component
 * of each news event into the view model's enabled LiveData.
 */
package com.jaldario.taxi.activities

import android.os.Bundle
import app.event.EventBus
import app.event.NewsEvent
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.http.Requester
import com.jaldario.taxi.viewmodel.ModeViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent

abstract class MainMenuKtActivity : AppBaseActivity(), KoinComponent {
    protected val mainViewModel: ModeViewModel by viewModel()
    protected val requester: Requester by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When disposables is null, the safe call skips its argument, so no subscription is made
        // at all.
        disposables?.add(
                EventBus.getStickySubject()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            if (it is NewsEvent) {
                                // LiveData setValue must run on the main thread, which the
                                // observeOn above ensures; other event types are ignored.
                                mainViewModel.enabledLiveData.setValue(it.component1())
                            }
                        }
        )
    }

}
