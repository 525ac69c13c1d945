package com.jaldario.taxi.loadSteps

import io.reactivex.CompletableOnSubscribe
import app.repository.DataRepository

/**
 * Each stage is a Completable source that signals completion or a LoadingError.
 */
abstract class LoadStage(protected val repository: DataRepository) : CompletableOnSubscribe
