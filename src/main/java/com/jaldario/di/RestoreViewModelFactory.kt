package com.jaldario.di

import com.jaldario.taxi.viewmodel.RestoreViewModel
import org.koin.core.scope.Scope
import u3.InjectionParameters

object RestoreViewModelFactory : kotlin.Function2<Scope, InjectionParameters, RestoreViewModel> {
    /**
     * Each invoke constructs a new RestoreViewModel with its one dependency taken from the scope.
     */
    override operator fun invoke(scope: Scope, it: InjectionParameters): RestoreViewModel = RestoreViewModel(scope.get())
}
