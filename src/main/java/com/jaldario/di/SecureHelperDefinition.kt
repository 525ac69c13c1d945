/*
 * Creates the SecureHelperImpl that appModule binds as SecureHelper, handing it the Android
 * context held by Koin.
 */
package com.jaldario.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import secure.SecureHelperImpl

internal val SecureHelperDefinition = { contextParent: Scope, _: ParametersHolder ->
    SecureHelperImpl(contextParent.androidContext())
}
