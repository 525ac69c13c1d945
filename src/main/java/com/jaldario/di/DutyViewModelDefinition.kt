package com.jaldario.di

import com.jaldario.taxi.viewmodel.DutyViewModel
import org.koin.core.scope.Scope
import parameter.ParamsHolder

/**
 * get() fails at creation if no matching repository is registered.
 */
val DutyViewModelDefinition: Scope.(ParamsHolder) -> DutyViewModel = {
    DutyViewModel(
        repository = get(),
    )
}
