/*
 * Creates a StatusViewModel, resolving its one constructor argument by type from the calling Koin
 * scope.
 */
package com.jaldario.di

import com.jaldario.taxi.bridge.viewmodel.StatusViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val StatusViewModelDefinition = { contextParent: Scope, _: ParametersHolder ->
	    StatusViewModel(contextParent.get())
    }
