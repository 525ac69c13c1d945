package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.viewmodel.CheckLoadingViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Builds a new CheckLoadingViewModel on each call; creation throws if DataRepository cannot be
 * resolved.
 */
object CheckLoadingViewModelDefinition : (Scope, DefinitionParameters) -> CheckLoadingViewModel {
    override fun invoke(scope: Scope, definitionParameters: DefinitionParameters): CheckLoadingViewModel {
        return CheckLoadingViewModel(
            scope.get<DataRepository>()
        )
    }
}
