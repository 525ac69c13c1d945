/*
 * Creates a Gson in lenient mode, which tolerates some malformed JSON when parsing.
 */
package com.jaldario.di

import com.google.gson.GsonBuilder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val GsonDefinition = { _: Scope, _: ParametersHolder -> GsonBuilder().setLenient().create() }
