/*
 * Base for taximeter screens; Koin resolves the TaximeterViewModel lazily when a subclass first
 * reads taximeterViewModel.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.TaximeterViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class TaximeterKtActivity : AppBaseActivity() {
    protected val taximeterViewModel: TaximeterViewModel by viewModel()
}
