/*
 * Creates a SubscriptionViewModel, resolving its one constructor argument by type from the calling
 * Koin scope.
 */
package com.jaldario.di

import com.jaldario.taxi.bridge.viewmodel.SubscriptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SubscriptionViewModelDefinition = { contextParent: Scope, _: ParametersHolder ->
	    SubscriptionViewModel(contextParent.get())
    }
