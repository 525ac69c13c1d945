package com.jaldario.taxi.bridge.services

import com.jaldario.log.error
import java.util.concurrent.TimeUnit

internal class InnerLoadCitiesOnError(
    private val service: BridgeInnerService,
    private val task: BridgeInnerService.LoadCitiesTask,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        error("Не загружается список городов. Попробуем позже.", e)
        // Every failure, whatever its type, reschedules the same task 15 seconds later.
        service.executor.schedule(task, 15L, TimeUnit.SECONDS)
    }

}
