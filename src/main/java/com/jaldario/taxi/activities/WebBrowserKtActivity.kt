/*
 * Abstract base activity whose subclasses read a lazily created, Koin-supplied
 * DriverStatusViewModel through the protected getViewModel property.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.DriverStatusViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class WebBrowserKtActivity : AppBaseActivity() {
    private val viewModel by viewModel<DriverStatusViewModel>()

    protected val getViewModel: DriverStatusViewModel
        get() = viewModel
}
