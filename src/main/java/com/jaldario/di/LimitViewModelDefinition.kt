package com.jaldario.di

import com.jaldario.taxi.viewmodel.LimitViewModel
import org.koin.core.scope.Scope
import parameter.ParamsHolder

/**
 * Parameters are ignored; the repository comes only from the Koin scope.
 */
val LimitViewModelDefinition: Scope.(ParamsHolder) -> LimitViewModel = {
    LimitViewModel(
        repository = get(),
    )
}
