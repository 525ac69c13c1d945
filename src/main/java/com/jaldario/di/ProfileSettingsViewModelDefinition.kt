package com.jaldario.di

import com.jaldario.taxi.viewmodel.ProfileSettingsViewModel
import org.koin.core.scope.Scope
import parameter.ParamsHolder

/**
 * Each call builds a new instance; the parameters holder goes unused.
 */
val ProfileSettingsViewModelDefinition: Scope.(ParamsHolder) -> ProfileSettingsViewModel = {
    ProfileSettingsViewModel(
        repository = get(),
    )
}
