/*
 * In main mode, announces the connecting step, then asks Android to start NetworkService and
 * BridgeInnerService, giving the bridge its login action and extras. It completes as soon as both
 * start requests return, without waiting for either service to connect or log in.
 */
package com.jaldario.taxi.loadSteps

import android.content.Intent
import com.jaldario.log.AppLogger
import com.jaldario.taxi.bridge.services.BridgeInnerService
import com.jaldario.taxi.services.NetworkService
import com.taptaxi.terminal.R
import app.event.EventBus
import app.event.ProgressEvent
import io.reactivex.CompletableEmitter
import io.reactivex.exceptions.Exceptions
import app.repository.DataRepository

class NetworkStartStage(repository: DataRepository) : LoadStage(repository) {
    override fun subscribe(cs: CompletableEmitter) {
        EventBus.publish(ProgressEvent(3, repository.context.getString(R.string.Connecting_to_server)))
        try {
            AppLogger.info("LoadActivity запускаем NetworkService")
            repository.context.startService(Intent(repository.context, NetworkService::class.java))
            // The taxi program's own bridge (stopped with it, ProgramController.stopAll) logs in as the driver:
            // by the phone login's token, else by city, call sign and password.
            val bridge = Intent(repository.context, BridgeInnerService::class.java).setAction(BridgeInnerService.ACTION_LOGIN)
            // A null or empty authToken selects login by city, call and password; any other token
            // is sent with the phone and city instead.
            if (repository.authToken.isNullOrEmpty()) BridgeInnerService.putLoginExtras(bridge, repository.cityId, repository.callId, repository.password, repository.driverPhone)
            else BridgeInnerService.putTokenExtras(bridge, repository.driverPhone, repository.authToken, repository.cityId)
            repository.context.startService(bridge)

            cs.onComplete()
        } catch (t: Throwable) {
            // Fatal errors are rethrown; any other failure from either startService call becomes
            // LOGIN_ERROR.
            Exceptions.throwIfFatal(t)
            cs.onError(LoadingError(LoadingError.LOGIN_ERROR))
        }
    }
}
