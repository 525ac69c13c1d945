/*
 * Builds the concrete DataRepositoryImpl as a Koin definition, gathering its Android context,
 * settings, city store, remote service, driver network service, system helper and Gson from one
 * scope.
 */
package com.jaldario.di

import android.content.Context
import app.repository.DataRepository
import app.repository.DataRepositoryImpl
import app.repository.SystemHelper
import com.google.gson.Gson
import com.jaldario.db.AppCityRepository
import com.jaldario.db.AppSettings
import com.jaldario.db.RemoteDataService
import com.jaldario.network.DriverService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DataRepositoryDefinition : (Scope, ParametersHolder) -> DataRepository {
    override fun invoke(scope: Scope, definitionParameters: ParametersHolder): DataRepository {
        // The arguments are passed by position, so this list must keep the order of the
        // DataRepositoryImpl constructor parameters; each scope.get runs in the listed order and
        // throws on the first type with no binding.
        return DataRepositoryImpl(
            scope.get<Context>(),
            scope.get<AppSettings>(),
            scope.get<AppCityRepository>(),
            scope.get<RemoteDataService>(),
            scope.get<DriverService>(),
            scope.get<SystemHelper>(),
            scope.get<Gson>()
        )
    }
}
