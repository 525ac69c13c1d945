/*
 * Builds the Room database for AppDatabase in the file taxi_local.db, using the Android context
 * held by Koin.
 */
package com.jaldario.di

import androidx.room.Room
import com.jaldario.db.AppDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * When no migration matches the schema version, Room drops and recreates the tables, so local data
 * is lost.
 */
internal val AppDatabaseDefinition = { contextParent: Scope, _: ParametersHolder ->
    Room.databaseBuilder(
                    contextParent.androidContext(), AppDatabase::class.java, "taxi_local.db"
            )
            .fallbackToDestructiveMigration()
            .build()
}
