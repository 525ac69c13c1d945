/*
 * Lets subclasses of AppBaseActivity read a CitiesViewModel injected by Koin.
 */
package com.jaldario.taxi.bridge.activities.registration

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.bridge.viewmodel.CitiesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class RegistrationBridgeProgressKtActivity : AppBaseActivity() {
    /**
     * Created lazily on first access, so subclasses should read it only after the activity is
     * attached.
     */
    protected val progressViewModel: CitiesViewModel by viewModel()
}
