/*
 * Koin definition that creates a CheckLoadingViewModel backed by the scope's DataRepository.
 */
package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.viewmodel.CheckLoadingViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CheckLoadingViewModelDefinition : (Scope, ParametersHolder) -> CheckLoadingViewModel {
    /**
     * A new view model comes back on every call, and a missing DataRepository binding makes
     * scope.get throw.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): CheckLoadingViewModel {
        return CheckLoadingViewModel(
            scope.get<DataRepository>()
        )
    }
}
