/*
 * Gives subclass activities a SubscriptionViewModel that Koin supplies, scoped to this activity.
 */
package com.jaldario.taxi.bridge.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.bridge.viewmodel.SubscriptionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BridgePaymentKtActivity : AppBaseActivity() {
    private val viewModel: SubscriptionViewModel by viewModel()
    /**
     * Subclasses get the same lazily resolved instance each time, since the field is private.
     */
    protected fun getPaymentViewModel() = viewModel
}
