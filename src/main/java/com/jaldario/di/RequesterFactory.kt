/*
 * Provides the Requester binding as a RegistrationRequester. Each invoke call constructs a new
 * instance, with its one dependency resolved from the scope.
 */
package com.jaldario.di

import com.jaldario.taxi.http.Requester
import com.jaldario.taxi.http.protocol.RegistrationRequester
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object RequesterFactory : kotlin.Function2<Scope, ParametersHolder, Requester> {
    override operator fun invoke(scope: Scope, it: ParametersHolder): Requester = RegistrationRequester(scope.get())
}
