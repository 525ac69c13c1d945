package com.jaldario.di

import com.jaldario.taxi.bridge.viewmodel.RepositoryViewModel
import org.koin.core.scope.Scope
import parameter.ParamsHolder

/**
 * The repository is resolved by the inferred constructor type, not by name.
 */
val RepositoryViewModelDefinition: Scope.(ParamsHolder) -> RepositoryViewModel = {
    RepositoryViewModel(
        repository = get(),
    )
}
