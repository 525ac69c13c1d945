package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.bridge.viewmodel.SessionViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds the bridge package's SessionViewModel, a different class from
 * com.jaldario.taxi.viewmodel.SessionViewModel.
 */
object BridgeSessionViewModelDefinition : (Scope, DefinitionParameters) -> SessionViewModel {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): SessionViewModel {
        return SessionViewModel(
            scope.get<DataRepository>()
        )
    }
}
