package com.jaldario.di

import com.jaldario.taxi.viewmodel.MainViewModel2
import org.koin.core.scope.Scope
import parameter.ParamsHolder

/**
 * Passed parameters never reach MainViewModel2; only the scope supplies its repository.
 */
val MainViewModel2Definition: Scope.(ParamsHolder) -> MainViewModel2 = {
    MainViewModel2(
        repository = get(),
    )
}
