package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.viewmodel.TimeoutViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Creation throws if DataRepository has no definition reachable from the given scope.
 */
object TimeoutViewModelDefinition : (Scope, DefinitionParameters) -> TimeoutViewModel {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): TimeoutViewModel {
        return TimeoutViewModel(
            scope.get<DataRepository>()
        )
    }
}
