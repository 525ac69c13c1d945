/*
 * Gives subclass activities a StatusViewModel that Koin supplies, scoped to this activity.
 */
package com.jaldario.taxi.bridge.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.bridge.viewmodel.StatusViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class BridgeOrderStateKtActivity : AppBaseActivity() {
    /**
     * Koin resolves this lazily on first access and reuses the same instance on later calls.
     */
    private val viewModel: StatusViewModel by viewModel()
    protected fun getOrderStateViewModel() = viewModel
}
