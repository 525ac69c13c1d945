/*
 * Base class for activities that need a Requester, which Koin resolves lazily the first time
 * requester is read, not when the activity is built.
 */
package com.jaldario.taxi.activities.startcarshift

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.http.Requester
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

abstract class CentralKassRegistrationKtActivity : AppBaseActivity(), KoinComponent {

    protected val requester by inject<Requester>()
}
