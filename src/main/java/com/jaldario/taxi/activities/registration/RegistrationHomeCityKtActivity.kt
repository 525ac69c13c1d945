/*
 * Exposes a Koin-injected CitiesViewModel to subclasses of this abstract registration activity.
 */
package com.jaldario.taxi.activities.registration

import com.jaldario.taxi.bridge.viewmodel.CitiesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class RegistrationHomeCityKtActivity : RegistrationBaseActivity() {
    protected val viewModel by viewModel<CitiesViewModel>()
}
