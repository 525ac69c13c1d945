package com.jaldario.taxi.activities.messages

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.DriverStatusViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class SendMessageKtActivity : AppBaseActivity() {
    /**
     * Bridge state and the current order id for the canned-message grid.
     */
    protected val viewModel: DriverStatusViewModel by viewModel()
}
