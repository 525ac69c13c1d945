/*
 * Koin definition for OrderCountViewModel that names its types by full package path, so it needs
 * no imports.
 */
package com.jaldario.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OrderCountViewModelDefinition : (Scope, ParametersHolder) -> com.jaldario.taxi.viewmodel.OrderCountViewModel {
    /**
     * Builds a new instance per call, and a DataRepository missing from the scope makes scope.get
     * throw.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): com.jaldario.taxi.viewmodel.OrderCountViewModel {
        return com.jaldario.taxi.viewmodel.OrderCountViewModel(
            scope.get<app.repository.DataRepository>()
        )
    }
}
