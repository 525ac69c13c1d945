/*
 * Base activity that gives subclasses a RadiusViewModel, obtained lazily from Koin and scoped to
 * the activity.
 */
package com.jaldario.taxi

import com.jaldario.taxi.viewmodel.RadiusViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class TestSoundsKtActivity : AppBaseActivity() {

    protected val soundViewModel: RadiusViewModel by viewModel()
}
