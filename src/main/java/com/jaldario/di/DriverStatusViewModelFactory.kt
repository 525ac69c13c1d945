package com.jaldario.di

import com.jaldario.taxi.viewmodel.DriverStatusViewModel
import org.koin.core.scope.Scope
import u3.InjectionParameters

object DriverStatusViewModelFactory : kotlin.Function2<Scope, InjectionParameters, DriverStatusViewModel> {
    /**
     * Injection parameters are unused, and get() throws at creation if no matching definition
     * exists.
     */
    override operator fun invoke(scope: Scope, it: InjectionParameters): DriverStatusViewModel = DriverStatusViewModel(scope.get())
}
