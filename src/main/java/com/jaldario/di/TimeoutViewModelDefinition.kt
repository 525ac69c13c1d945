/*
 * Koin definition that creates a TimeoutViewModel backed by the DataRepository from the scope.
 */
package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.viewmodel.TimeoutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TimeoutViewModelDefinition : (Scope, ParametersHolder) -> TimeoutViewModel {
    /**
     * A fresh view model is built on every call, and scope.get throws if DataRepository is not
     * bound.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): TimeoutViewModel {
        return TimeoutViewModel(
            scope.get<DataRepository>()
        )
    }
}
