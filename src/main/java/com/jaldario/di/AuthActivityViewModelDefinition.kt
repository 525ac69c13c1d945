/*
 * Creates an AuthActivityViewModel, resolving its one constructor argument by type from the
 * calling Koin scope.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.AuthActivityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val AuthActivityViewModelDefinition = { contextParent: Scope, _: ParametersHolder ->
    AuthActivityViewModel(contextParent.get())
}
