package com.jaldario.di

import com.jaldario.taxi.viewmodel.DispatchViewModel
import org.koin.core.scope.Scope
import parameter.ParamsHolder

/**
 * The repository type is inferred from DispatchViewModel's constructor parameter.
 */
val DispatchViewModelDefinition: Scope.(ParamsHolder) -> DispatchViewModel = {
    DispatchViewModel(
        repository = get(),
    )
}
