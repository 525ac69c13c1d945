/*
 * Koin definition for the taxi.viewmodel SessionViewModel, built from the scope's DataRepository.
 */
package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.viewmodel.SessionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionViewModelDefinition : (Scope, ParametersHolder) -> SessionViewModel {
    /**
     * Each call returns a new instance, and resolution throws when DataRepository has no binding.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): SessionViewModel {
        return SessionViewModel(
            scope.get<DataRepository>()
        )
    }
}
