/*
 * Creates a RecentCitiesViewModel, resolving its one constructor argument by type from the Koin
 * scope.
 */
package com.jaldario.di

import com.jaldario.taxi.bridge.viewmodel.RecentCitiesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val RecentCitiesViewModelDefinition = { contextParent: Scope, _: ParametersHolder ->
	    RecentCitiesViewModel(contextParent.get())
    }
