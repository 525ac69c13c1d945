package com.jaldario.di

import com.jaldario.db.AppSettings
import com.jaldario.db.TaxiPreferences
import org.koin.core.scope.Scope
import u3.InjectionParameters

object AppSettingsFactory : kotlin.Function2<Scope, InjectionParameters, AppSettings> {
    /**
     * The scope itself goes to the helper call, not to get(); injection parameters are never read.
     */
    override operator fun invoke(scope: Scope, it: InjectionParameters): AppSettings = TaxiPreferences(org.koin.android.ext.koin.qfzjddwuyn_2.feyxvdiekx(scope))
}
