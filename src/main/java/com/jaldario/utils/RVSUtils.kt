/*
 * Builds a TelemetryRecorder through startRvs, configured with the caller's context and VERBOSE
 * logging.
 */
package com.jaldario.utils

import android.content.Context
import com.spark.roadvibe.lib.TelemetryRecorder
import com.spark.roadvibe.lib.infrastrucure.Level
import com.spark.roadvibe.lib.startRvs
import com.spark.roadvibe.lib.withContext
import com.spark.roadvibe.lib.withLogLevel

fun createRoadVibeService(context: Context): TelemetryRecorder =
    startRvs {
        withContext(context)
        withLogLevel(Level.VERBOSE)
    }
