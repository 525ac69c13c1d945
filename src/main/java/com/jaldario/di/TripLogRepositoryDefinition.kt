package com.jaldario.di

import com.jaldario.db.RemoteDataService
import com.jaldario.db.TripLogRepository
import org.koin.core.scope.Scope
import parameter.ParamsHolder

/**
 * Typed as RemoteDataService, so lookups must request that type, not TripLogRepository.
 */
val TripLogRepositoryDefinition: Scope.(ParamsHolder) -> RemoteDataService = {
    TripLogRepository(secureDatabase = get())
}
