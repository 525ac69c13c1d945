package com.jaldario.di

import com.jaldario.network.DriverService
import com.jaldario.network.NetworkApiImpl
import org.koin.core.scope.Scope
import u3.InjectionParameters

object DriverServiceFactory : kotlin.Function2<Scope, InjectionParameters, DriverService> {
    /**
     * Each of the three get() calls infers its type from the matching NetworkApiImpl constructor
     * parameter.
     */
    override operator fun invoke(scope: Scope, it: InjectionParameters): DriverService = NetworkApiImpl(scope.get(), scope.get(), scope.get())
}
