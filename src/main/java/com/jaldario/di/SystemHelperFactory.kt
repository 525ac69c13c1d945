/*
 * Builds SystemHelper as a SystemHelperImpl, whose two constructor arguments are both resolved
 * from the given Koin scope by type.
 */
package com.jaldario.di

import org.koin.core.scope.Scope
import app.repository.SystemHelper
import app.repository.SystemHelperImpl
import org.koin.core.parameter.ParametersHolder

object SystemHelperFactory : kotlin.Function2<Scope, ParametersHolder, SystemHelper> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): SystemHelper = SystemHelperImpl(scope.get(), scope.get())
}
