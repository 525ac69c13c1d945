package com.jaldario.di

import org.koin.core.scope.Scope
import app.repository.SystemHelper
import app.repository.SystemHelperImpl
import u3.InjectionParameters

object SystemHelperFactory : kotlin.Function2<Scope, InjectionParameters, SystemHelper> {
    /**
     * Both get() calls infer their types from SystemHelperImpl's constructor parameter positions.
     */
    override operator fun invoke(scope: Scope, it: InjectionParameters): SystemHelper = SystemHelperImpl(scope.get(), scope.get())
}
