/*
 * Koin definition that builds a WorkReadinessViewModel around the scope's DataRepository.
 */
package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.viewmodel.WorkReadinessViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WorkReadinessViewModelDefinition : (Scope, ParametersHolder) -> WorkReadinessViewModel {
    /**
     * Each invocation makes a new instance, and a missing DataRepository binding makes scope.get
     * throw.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): WorkReadinessViewModel {
        return WorkReadinessViewModel(
            scope.get<DataRepository>()
        )
    }
}
