/*
 * Builds a TripLogRepository with secureDatabase from the scope, typed as RemoteDataService so
 * Koin serves it under that type.
 */
package com.jaldario.di

import com.jaldario.db.RemoteDataService
import com.jaldario.db.TripLogRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

val TripLogRepositoryDefinition: Scope.(ParametersHolder) -> RemoteDataService = {
    TripLogRepository(secureDatabase = get())
}
