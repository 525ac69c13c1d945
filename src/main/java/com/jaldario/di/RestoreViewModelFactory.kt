/*
 * Creates RestoreViewModel, resolving its single constructor dependency from the Koin scope by the
 * parameter's type.
 */
package com.jaldario.di

import com.jaldario.taxi.viewmodel.RestoreViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object RestoreViewModelFactory : kotlin.Function2<Scope, ParametersHolder, RestoreViewModel> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): RestoreViewModel = RestoreViewModel(scope.get())
}
