/*
 * Gives registration activities a CitiesViewModel injected by Koin and scoped to the activity.
 */
package com.jaldario.taxi.bridge.activities.registration

import com.jaldario.taxi.bridge.viewmodel.CitiesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class RegistrationBridgeHomeCityKtActivity : RegistrationBridgeBaseActivity() {
    /**
     * Resolved lazily on first read, then kept across configuration changes.
     */
    protected val homeCityViewModel: CitiesViewModel by viewModel()
}
