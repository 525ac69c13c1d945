/*
 * Koin definition that builds a ModeViewModel from the scope's DataRepository.
 */
package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.viewmodel.ModeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ModeViewModelDefinition : (Scope, ParametersHolder) -> ModeViewModel {
    /**
     * Each invocation makes a new view model, and scope.get throws if DataRepository cannot be
     * resolved.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ModeViewModel {
        return ModeViewModel(
            scope.get<DataRepository>()
        )
    }
}
