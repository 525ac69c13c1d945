/*
 * Logs a failed city-list load with its throwable, then schedules the same task again after 15
 * seconds.
 */
package com.jaldario.taxi.bridge.services

import com.jaldario.log.AppLogger
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal class InnerLoadCitiesOnError(
    private val executor: ScheduledExecutorService,
    private val task: BridgeInnerService.LoadCitiesTask,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AppLogger.error("Не загружается список городов. Попробуем позже.", e)
        // Each failure adds one more retry, and nothing here caps them.
        executor.schedule(task, 15L, TimeUnit.SECONDS)
    }

}
