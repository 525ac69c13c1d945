/*
 * Bridge-mode credential step: publishes a progress message, asks the repository to check the
 * stored credentials and completes only when that check returns true.
 */
package com.jaldario.taxi.loadSteps

import com.taptaxi.terminal.R
import app.event.EventBus
import app.event.ProgressEvent
import io.reactivex.CompletableEmitter
import io.reactivex.exceptions.Exceptions
import app.repository.DataRepository

class CredentialCheckStage(repository: DataRepository) : LoadStage(repository) {
    override fun subscribe(cs: CompletableEmitter) {
        EventBus.publish(ProgressEvent(0, repository.context.getString(R.string.Check_of_user_data)))

        try {
            val res = repository.checkCredentials()
            if (res) {
                cs.onComplete()
            } else {
                // A false result and a thrown exception both end as CREDENTIAL_ERROR, so the
                // caller cannot tell them apart.
                cs.onError(LoadingError(LoadingError.CREDENTIAL_ERROR))
            }
        } catch (t: Throwable) {
            Exceptions.throwIfFatal(t)
            cs.onError(LoadingError(LoadingError.CREDENTIAL_ERROR))
        }
    }
}
