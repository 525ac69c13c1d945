/*
 * Creates a MainViewModel, resolving its one constructor argument by type from the Koin scope.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.MainViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val MainViewModelDefinition = { contextParent: Scope, _: ParametersHolder ->
	    MainViewModel(contextParent.get())
    }
