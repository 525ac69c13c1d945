/*
 * Supplies AppSettings as TaxiPreferences, built on the scope's Android context.
 */
package com.jaldario.di

import com.jaldario.db.AppSettings
import com.jaldario.db.TaxiPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object AppSettingsFactory : kotlin.Function2<Scope, ParametersHolder, AppSettings> {
    /**
     * androidContext() throws if Koin was started without an Android context.
     */
    override operator fun invoke(scope: Scope, it: ParametersHolder): AppSettings = TaxiPreferences(scope.androidContext())
}
