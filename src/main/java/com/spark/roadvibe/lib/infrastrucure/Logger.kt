package com.spark.roadvibe.lib.infrastrucure

import android.util.Log

/**
 * Writes the library's messages to the device log, dropping those below [level].
 */
class Logger(private val level: Level) {

    fun trace(message: String) = log(Level.VERBOSE, message)

    fun debug(message: String) = log(Level.DEBUG, message)

    fun info(message: String) = log(Level.INFO, message)

    fun warn(message: String) = log(Level.WARNING, message)

    fun error(message: String) = log(Level.ERROR, message)

    fun error(error: Throwable) = log(Level.ERROR, Log.getStackTraceString(error))

    private fun log(messageLevel: Level, message: String) {
        if (messageLevel < level) return
        val priority = when (messageLevel) {
            Level.VERBOSE -> Log.VERBOSE
            Level.DEBUG -> Log.DEBUG
            Level.INFO -> Log.INFO
            Level.WARNING -> Log.WARN
            Level.ERROR -> Log.ERROR
            Level.WTF -> Log.ASSERT
        }
        Log.println(priority, TAG, message)
    }

    companion object {
        const val TAG = "RoadVibe"
    }
}
