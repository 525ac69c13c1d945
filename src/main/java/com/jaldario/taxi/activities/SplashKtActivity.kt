/*
 * Gives splash subclasses a PolicyDialogViewModel, which Koin resolves lazily on first access to
 * viewModel.
 */
package com.jaldario.taxi.activities

import androidx.appcompat.app.AppCompatActivity
import com.jaldario.taxi.viewmodel.PolicyDialogViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class SplashKtActivity : AppCompatActivity() {
    protected val viewModel: PolicyDialogViewModel by viewModel()
}
