package com.jaldario.di

import com.jaldario.taxi.net.ApiClient
import com.jaldario.taxi.net.ApiClientImpl
import org.koin.core.scope.Scope
import u3.InjectionParameters

object ApiClientFactory : kotlin.Function2<Scope, InjectionParameters, ApiClient> {
    /**
     * Callers see only the ApiClient interface, and every invoke builds a new ApiClientImpl.
     */
    override operator fun invoke(scope: Scope, it: InjectionParameters): ApiClient = ApiClientImpl(scope.get())
}
