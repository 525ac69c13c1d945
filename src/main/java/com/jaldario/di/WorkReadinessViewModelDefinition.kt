package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.viewmodel.WorkReadinessViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Returns a new WorkReadinessViewModel per call, wired to the DataRepository resolved from scope.
 */
object WorkReadinessViewModelDefinition : (Scope, DefinitionParameters) -> WorkReadinessViewModel {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): WorkReadinessViewModel {
        return WorkReadinessViewModel(
            scope.get<DataRepository>()
        )
    }
}
