/*
 * Holds one coroutine context and launches coroutines into it; the default SupervisorJob keeps one
 * failed child from cancelling the others, and work runs on the Default dispatcher.
 */
package com.spark.roadvibe.lib.common.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class CoroutineLauncher(
    val context: CoroutineContext = SupervisorJob() + Dispatchers.Default
) {

    private val scope = object : CoroutineScope {
        override val coroutineContext: CoroutineContext
            get() = context
    }

    /**
     * Elements in the per-call context override the stored ones for that coroutine only, for
     * example a different dispatcher.
     */
    fun launch(context: CoroutineContext = EmptyCoroutineContext,
               start: CoroutineStart = CoroutineStart.DEFAULT,
               block: suspend CoroutineScope.() -> Unit): Job =
        scope.launch(context, start, block)
}
