/*
 * Creates the DriverService binding as a NetworkApiImpl. Each of its three constructor arguments
 * is resolved from the Koin scope by its inferred type.
 */
package com.jaldario.di

import com.jaldario.network.DriverService
import com.jaldario.network.NetworkApiImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object DriverServiceFactory : kotlin.Function2<Scope, ParametersHolder, DriverService> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): DriverService = NetworkApiImpl(scope.get(), scope.get(), scope.get())
}
