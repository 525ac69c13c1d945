package com.jaldario.di

import com.jaldario.taxi.http.Requester
import com.jaldario.taxi.http.protocol.RegistrationRequester
import org.koin.core.scope.Scope
import u3.InjectionParameters

object RequesterFactory : kotlin.Function2<Scope, InjectionParameters, Requester> {
    /**
     * Requester users receive a RegistrationRequester, whose single dependency is resolved from
     * the scope.
     */
    override operator fun invoke(scope: Scope, it: InjectionParameters): Requester = RegistrationRequester(scope.get())
}
