/*
 * Base for error screens. Subclasses share a Koin-provided SessionViewModel through the protected
 * viewModel property.
 */
package com.jaldario.taxi.activities

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.SessionViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class ErrorKtActivity : AppBaseActivity() {

    protected val viewModel by viewModel<SessionViewModel>()
}
