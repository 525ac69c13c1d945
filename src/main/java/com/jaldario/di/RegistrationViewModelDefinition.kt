/*
 * Koin lambda that creates a RegistrationViewModel, pulling its single constructor dependency from
 * the calling scope.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.RegistrationViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val RegistrationViewModelDefinition: Scope.(ParametersHolder) -> RegistrationViewModel = {
    RegistrationViewModel(
        get(),
    )
}
