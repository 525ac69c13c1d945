/*
 * In bridge mode, announces the connecting step on the event bus, then asks Android to start
 * BridgeOuterService with its login action and completes at once, so completion only means the
 * start request was accepted, not that login succeeded.
 */
package com.jaldario.taxi.loadSteps

import android.content.Intent
import com.jaldario.log.AppLogger
import com.jaldario.taxi.bridge.services.BridgeOuterService
import com.taptaxi.terminal.R
import app.event.EventBus
import app.event.ProgressEvent
import io.reactivex.CompletableEmitter
import io.reactivex.exceptions.Exceptions
import app.repository.DataRepository

class BridgeStartStage(repository: DataRepository) : LoadStage(repository) {
    override fun subscribe(cs: CompletableEmitter) {
        EventBus.publish(ProgressEvent(2, repository.context.getString(R.string.Connecting_to_server)))

        try {
            AppLogger.info("LoadActivity запускаем отдельный BridgeOuterService")
            val intent = Intent(repository.context, BridgeOuterService::class.java)
            intent.action = BridgeOuterService.actionLogin
            repository.context.startService(intent)

            cs.onComplete()
        } catch (t: Throwable) {
            // Fatal errors are rethrown; any other failure, such as startService refusing the
            // request, becomes LOGIN_ERROR.
            Exceptions.throwIfFatal(t)
            cs.onError(LoadingError(LoadingError.LOGIN_ERROR))
        }

    }
}
