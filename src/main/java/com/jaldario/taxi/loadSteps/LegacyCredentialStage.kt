/*
 * Main-mode credential step, run before ServerSearchStage in LoadFlow: same shape as
 * CredentialCheckStage but calls checkLegacyCredentials, completing only on true.
 */
package com.jaldario.taxi.loadSteps

import com.taptaxi.terminal.R
import app.event.EventBus
import app.event.ProgressEvent
import io.reactivex.CompletableEmitter
import io.reactivex.exceptions.Exceptions
import app.repository.DataRepository

class LegacyCredentialStage(repository: DataRepository) : LoadStage(repository) {
    override fun subscribe(cs: CompletableEmitter) {
        EventBus.publish(ProgressEvent(0, repository.context.getString(R.string.Check_of_user_data)))

        try {
            val res = repository.checkLegacyCredentials()
            if (res) {
                cs.onComplete()
            } else {
                cs.onError(LoadingError(LoadingError.CREDENTIAL_ERROR))
            }
        } catch (t: Throwable) {
            // Fatal errors are rethrown rather than emitted; everything else becomes
            // CREDENTIAL_ERROR, just as a false result does.
            Exceptions.throwIfFatal(t)
            cs.onError(LoadingError(LoadingError.CREDENTIAL_ERROR))
        }
    }
}
