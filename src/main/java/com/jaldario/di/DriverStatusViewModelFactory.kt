/*
 * Builds DriverStatusViewModel for Koin with its single constructor argument taken from
 * scope.get(), so that dependency must already be declared.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.DriverStatusViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DriverStatusViewModelFactory : kotlin.Function2<Scope, ParametersHolder, DriverStatusViewModel> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): DriverStatusViewModel = DriverStatusViewModel(scope.get())
}
