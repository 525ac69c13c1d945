/*
 * Koin definition constructing MainViewModel2, with its lone dependency looked up in the enclosing
 * scope.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.MainViewModel2
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val MainViewModel2Definition: Scope.(ParametersHolder) -> MainViewModel2 = {
    MainViewModel2(
        get(),
    )
}
