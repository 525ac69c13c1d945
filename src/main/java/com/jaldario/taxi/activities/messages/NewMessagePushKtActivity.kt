/*
 * Abstract activity on plain AppCompatActivity that gives its subclasses a DispatchViewModel
 * through Koin's lazy viewModel delegate.
 */
package com.jaldario.taxi.activities.messages

import androidx.appcompat.app.AppCompatActivity
import com.jaldario.taxi.viewmodel.DispatchViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class NewMessagePushKtActivity : AppCompatActivity() {
    protected val viewModel:DispatchViewModel by viewModel()
}
