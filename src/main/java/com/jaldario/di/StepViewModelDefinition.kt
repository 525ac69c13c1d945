/*
 * Creates a StepViewModel for Koin; the repository argument is resolved from the scope by its
 * type.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.StepViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val StepViewModelDefinition: Scope.(ParametersHolder) -> StepViewModel = {
    StepViewModel(
        repository = get(),
    )
}
