/*
 * Lets each stage be passed straight to Completable.concatArray: subscribing wraps the stage in
 * Completable.create, so its subscribe(emitter) runs again for every subscriber.
 */
package com.jaldario.taxi.loadSteps

import io.reactivex.Completable
import io.reactivex.CompletableObserver
import io.reactivex.CompletableOnSubscribe
import io.reactivex.CompletableSource
import app.repository.DataRepository

abstract class LoadStage(protected val repository: DataRepository) : CompletableOnSubscribe, CompletableSource {
    override fun subscribe(observer: CompletableObserver) = Completable.create(this).subscribe(observer)
}
