/*
 * Creates a LimitViewModel for Koin, obtaining its single constructor argument from the current
 * scope by type.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.LimitViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val LimitViewModelDefinition: Scope.(ParametersHolder) -> LimitViewModel = {
    LimitViewModel(
        get(),
    )
}
