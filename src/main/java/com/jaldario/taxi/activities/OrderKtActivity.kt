/*
 * Base activity that gives subclasses a RegistrationViewModel, resolved lazily by Koin for this
 * activity.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.RegistrationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class OrderKtActivity : AppBaseActivity() {
    protected val viewModel: RegistrationViewModel by viewModel()

}
