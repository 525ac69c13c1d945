/*
 * Abstract base that gives settings screens a Koin-provided BridgeViewModel through the
 * settingsViewModel property.
 */
package com.jaldario.taxi.bridge.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.bridge.viewmodel.BridgeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class SettingsBridgeKtActivity() : AppBaseActivity() {
    protected val settingsViewModel : BridgeViewModel by viewModel()
}
