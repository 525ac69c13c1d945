/*
 * Base for current-order screens. Subclasses share a Koin-provided CounterViewModel scoped to the
 * activity.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.CounterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class CurrentOrderKtActivity : AppBaseActivity() {

    protected val viewModel by viewModel<CounterViewModel>()

}
