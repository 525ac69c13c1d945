/*
 * Base for results screens exposing an ActiveStateViewModel, which Koin resolves lazily when
 * resultsViewModel is first read.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.ActiveStateViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class TaximeterResultsKtActivity : AppBaseActivity() {
    protected val resultsViewModel: ActiveStateViewModel by viewModel()
}
