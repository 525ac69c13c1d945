package com.jaldario.di

import androidx.work.WorkerParameters
import com.jaldario.log.TrackWorker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The first injection parameter carries the WorkerParameters of the worker being created
internal val TrackWorkerDefinition = { contextParent: Scope, (parameters: WorkerParameters): ParametersHolder ->
	    TrackWorker(contextParent.androidContext(), parameters, contextParent.get())
    }
