/*
 * Abstract base activity that gives its subclasses a DutyViewModel, which Koin resolves lazily the
 * first time it is read.
 */
package com.jaldario.taxi.activities.messages

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.DutyViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class NewMessageKtActivity : AppBaseActivity() {
    protected val viewModel:DutyViewModel by viewModel()
}
