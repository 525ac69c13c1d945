/*
 * Gives subclass activities a SessionViewModel that Koin supplies, scoped to this activity.
 */
package com.jaldario.taxi.bridge.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.bridge.viewmodel.SessionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class MainMenuBridgeKtActivity : AppBaseActivity() {
    /**
     * Koin resolves this lazily on first access and reuses the same instance on later calls.
     */
    private val viewModel: SessionViewModel by viewModel()
    protected fun getMainMenuViewModel() = viewModel
}
