/*
 * Builds the ApiClient binding for Koin as an ApiClientImpl. Its one constructor argument is
 * resolved from the scope by type.
 */
package com.jaldario.di

import com.jaldario.taxi.net.ApiClient
import com.jaldario.taxi.net.ApiClientImpl
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object ApiClientFactory : kotlin.Function2<Scope, ParametersHolder, ApiClient> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): ApiClient = ApiClientImpl(scope.get())
}
