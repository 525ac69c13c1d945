/*
 * Koin definition that produces a DisplayNameViewModel wired to the scope's DataRepository.
 */
package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.viewmodel.DisplayNameViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DisplayNameViewModelDefinition : (Scope, ParametersHolder) -> DisplayNameViewModel {
    /**
     * A new instance is built on each call, and scope.get throws when no DataRepository definition
     * can be found.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): DisplayNameViewModel {
        return DisplayNameViewModel(
            scope.get<DataRepository>()
        )
    }
}
