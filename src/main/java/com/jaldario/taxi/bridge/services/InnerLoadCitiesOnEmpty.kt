/*
 * Reacts to a loaded city list by rescheduling the load task when the list is empty. A non-empty
 * response causes no action here.
 */
package com.jaldario.taxi.bridge.services

import com.jaldario.log.AppLogger
import com.jaldario.network.responses.TaxiCityDataResponses
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

internal class InnerLoadCitiesOnEmpty(
    private val executor: ScheduledExecutorService,
    private val task: BridgeInnerService.LoadCitiesTask,
) : (TaxiCityDataResponses) -> Unit {
    override fun invoke(response: TaxiCityDataResponses) {
        if (response.all.isEmpty()) {
            AppLogger.warn("Загрузился пустой список городов. Попробуем позже.")
            // Schedules a single retry run after 15 seconds.
            executor.schedule(task, 15L, TimeUnit.SECONDS)
        }
    }

}
