/*
 * Builds a ProfileSettingsViewModel for Koin, resolving its one constructor argument from the
 * scope by inferred type.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.ProfileSettingsViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val ProfileSettingsViewModelDefinition: Scope.(ParametersHolder) -> ProfileSettingsViewModel = {
    ProfileSettingsViewModel(
        get(),
    )
}
