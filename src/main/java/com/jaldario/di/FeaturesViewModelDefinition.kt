/*
 * Builds a FeaturesViewModel for Koin; get() resolves the repository argument by that parameter's
 * declared type.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.FeaturesViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val FeaturesViewModelDefinition: Scope.(ParametersHolder) -> FeaturesViewModel = {
    FeaturesViewModel(
        repository = get(),
    )
}
