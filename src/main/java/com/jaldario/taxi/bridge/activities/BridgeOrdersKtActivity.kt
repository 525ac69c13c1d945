/*
 * Gives subclass activities a RecentCitiesViewModel that Koin supplies, scoped to this activity.
 */
package com.jaldario.taxi.bridge.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.bridge.viewmodel.RecentCitiesViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BridgeOrdersKtActivity : AppBaseActivity() {
    /**
     * This is created on the first call to getOrdersViewModel, not when the activity is
     * constructed.
     */
    private val viewModel: RecentCitiesViewModel by viewModel()
    protected fun getOrdersViewModel() = viewModel
}
