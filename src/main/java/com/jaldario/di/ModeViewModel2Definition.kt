/*
 * Koin definition for ModeViewModel2, which takes the same single DataRepository dependency as
 * ModeViewModel.
 */
package com.jaldario.di

import app.repository.DataRepository
import com.jaldario.taxi.viewmodel.ModeViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ModeViewModel2Definition : (Scope, ParametersHolder) -> ModeViewModel2 {
    /**
     * Returns a fresh ModeViewModel2 per call, and an unbound DataRepository makes resolution
     * throw.
     */
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): ModeViewModel2 {
        return ModeViewModel2(
            scope.get<DataRepository>()
        )
    }
}
