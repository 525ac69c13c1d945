package com.jaldario.taxi.bridge.services

import com.jaldario.log.warn
import com.jaldario.network.responses.TaxiCityDataResponses
import java.util.concurrent.TimeUnit

internal class InnerLoadCitiesOnEmpty(
    private val service: BridgeInnerService,
    private val task: BridgeInnerService.LoadCitiesTask,
) : (TaxiCityDataResponses) -> Unit {
    override fun invoke(response: TaxiCityDataResponses) {
        // Only an empty list triggers a retry. A non-empty list does nothing here.
        if (response.all.isEmpty()) {
            warn("Загрузился пустой список городов. Попробуем позже.")
            // Reschedules the same task once, 15 seconds from now.
            service.executor.schedule(task, 15L, TimeUnit.SECONDS)
        }
    }

}
