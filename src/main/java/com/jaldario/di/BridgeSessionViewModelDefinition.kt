/*
 * Gives Koin a definition function that builds the bridge SessionViewModel from the DataRepository
 * found in the calling scope.
 */
package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.bridge.viewmodel.SessionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the bridge package's SessionViewModel, a different class from
 * com.jaldario.taxi.viewmodel.SessionViewModel.
 */
object BridgeSessionViewModelDefinition : (Scope, ParametersHolder) -> SessionViewModel {
    /**
     * Each call makes a new instance, and scope.get throws if the scope has no DataRepository
     * binding.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SessionViewModel {
        return SessionViewModel(
            scope.get<DataRepository>()
        )
    }
}
