/*
 * Base class for activities that share a DisplayNameViewModel, obtained through Koin and scoped to
 * the activity so it survives configuration changes.
 */
package com.jaldario.taxi.activities.startcarshift

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.DisplayNameViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class DriverSelectKtActivity : AppBaseActivity() {

    protected val viewModel by viewModel<DisplayNameViewModel>()
}
