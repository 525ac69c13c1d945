/*
 * Koin definition lambda that builds an AvailabilityViewModel, filling its single constructor
 * argument from the scope by type.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.AvailabilityViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val AvailabilityViewModelDefinition: Scope.(ParametersHolder) -> AvailabilityViewModel = {
    AvailabilityViewModel(
        get(),
    )
}
