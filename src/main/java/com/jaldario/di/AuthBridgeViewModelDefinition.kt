/*
 * Creates an AuthBridgeViewModel, resolving its one constructor argument by type from the calling
 * Koin scope.
 */
package com.jaldario.di

import com.jaldario.taxi.bridge.viewmodel.AuthBridgeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AuthBridgeViewModelDefinition = { contextParent: Scope, _: ParametersHolder ->
	    AuthBridgeViewModel(contextParent.get())
    }
