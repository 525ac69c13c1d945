/*
 * Koin definition that builds a CounterViewModel around the DataRepository resolved from the
 * scope.
 */
package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.viewmodel.CounterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CounterViewModelDefinition : (Scope, ParametersHolder) -> CounterViewModel {
    /**
     * Each call makes a fresh view model, and resolution fails with an exception if DataRepository
     * is unbound.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): CounterViewModel {
        return CounterViewModel(
            scope.get<DataRepository>()
        )
    }
}
