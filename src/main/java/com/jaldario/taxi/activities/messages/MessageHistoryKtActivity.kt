/*
 * Abstract base activity that gives its subclasses a WorkReadinessViewModel, which Koin resolves
 * lazily on first access.
 */
package com.jaldario.taxi.activities.messages

import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.viewmodel.WorkReadinessViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class MessageHistoryKtActivity: AppBaseActivity() {
    protected val viewModel:WorkReadinessViewModel by viewModel()
}
