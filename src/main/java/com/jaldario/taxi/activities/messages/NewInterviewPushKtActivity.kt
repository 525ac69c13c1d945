/*
 * Abstract activity that extends AppCompatActivity directly rather than AppBaseActivity, and gives
 * its subclasses a Koin-supplied LimitViewModel.
 */
package com.jaldario.taxi.activities.messages

import androidx.appcompat.app.AppCompatActivity
import com.jaldario.taxi.viewmodel.LimitViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class NewInterviewPushKtActivity : AppCompatActivity() {
    protected val viewModel:LimitViewModel by viewModel()
}
