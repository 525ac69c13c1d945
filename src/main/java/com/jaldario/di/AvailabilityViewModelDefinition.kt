package com.jaldario.di

import com.jaldario.taxi.viewmodel.AvailabilityViewModel
import org.koin.core.scope.Scope
import parameter.ParamsHolder

/**
 * Changing the constructor's repository type changes what get() looks up.
 */
val AvailabilityViewModelDefinition: Scope.(ParamsHolder) -> AvailabilityViewModel = {
    AvailabilityViewModel(
        repository = get(),
    )
}
