/*
 * Koin lambda building a DutyViewModel whose sole constructor argument is resolved from the scope.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.DutyViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val DutyViewModelDefinition: Scope.(ParametersHolder) -> DutyViewModel = {
    DutyViewModel(
        get(),
    )
}
