/*
 * Creates a DispatchViewModel for Koin, resolving its one constructor dependency from the calling
 * scope.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.DispatchViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val DispatchViewModelDefinition: Scope.(ParametersHolder) -> DispatchViewModel = {
    DispatchViewModel(
        get(),
    )
}
