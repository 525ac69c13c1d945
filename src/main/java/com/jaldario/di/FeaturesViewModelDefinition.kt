package com.jaldario.di

import com.jaldario.taxi.viewmodel.FeaturesViewModel
import org.koin.core.scope.Scope
import parameter.ParamsHolder

/**
 * The repository is resolved when this lambda runs, not at registration.
 */
val FeaturesViewModelDefinition: Scope.(ParamsHolder) -> FeaturesViewModel = {
    FeaturesViewModel(
        repository = get(),
    )
}
