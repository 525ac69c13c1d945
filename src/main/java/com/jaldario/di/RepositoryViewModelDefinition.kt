/*
 * Constructs the bridge package's RepositoryViewModel for Koin, resolving its only constructor
 * argument from the scope by type.
 */
package com.jaldario.di

import com.jaldario.taxi.bridge.viewmodel.RepositoryViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val RepositoryViewModelDefinition: Scope.(ParametersHolder) -> RepositoryViewModel = {
    RepositoryViewModel(
        get(),
    )
}
