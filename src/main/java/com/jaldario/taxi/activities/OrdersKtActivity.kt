/*
 * Base activity that gives subclasses an AvailabilityViewModel, resolved lazily through Koin on
 * first use.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.AvailabilityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class OrdersKtActivity : AppBaseActivity() {
    protected val viewModel: AvailabilityViewModel by viewModel()

}
