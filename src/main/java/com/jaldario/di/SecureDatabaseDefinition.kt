/*
 * Builds the Room database for SecureDatabase in the file secure_taxi_local.db, separate from the
 * file AppDatabase uses.
 */
package com.jaldario.di

import androidx.room.Room
import com.jaldario.db.SecureDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * A schema version with no matching migration makes Room drop and recreate the tables, losing
 * stored rows.
 */
internal val SecureDatabaseDefinition = { contextParent: Scope, _: ParametersHolder ->
    Room.databaseBuilder(
                    contextParent.androidContext(), SecureDatabase::class.java, "secure_taxi_local.db"
            )
            .fallbackToDestructiveMigration()
            .build()
}
