package com.jaldario.di

import com.jaldario.taxi.viewmodel.RegistrationViewModel
import org.koin.core.scope.Scope
import parameter.ParamsHolder

/**
 * The repository is resolved from the enclosing scope, not from parameters.
 */
val RegistrationViewModelDefinition: Scope.(ParamsHolder) -> RegistrationViewModel = {
    RegistrationViewModel(
        repository = get(),
    )
}
