package com.jaldario.di

import com.jaldario.taxi.viewmodel.StepViewModel
import org.koin.core.scope.Scope
import parameter.ParamsHolder

/**
 * The scope must hold a definition matching StepViewModel's repository type.
 */
val StepViewModelDefinition: Scope.(ParamsHolder) -> StepViewModel = {
    StepViewModel(
        repository = get(),
    )
}
