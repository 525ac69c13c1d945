/*
 * Builds the startup chains of LoadStage steps for the mode given at construction, MODE_MAIN or
 * MODE_BRIDGE. Each chain is a Completable that runs its stages one after another on the io
 * scheduler, so nothing happens until it is subscribed. Any other mode yields an immediate
 * EMPTY_ERROR without running a stage.
 */
package com.jaldario.taxi.loadSteps

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import app.repository.DataRepository

class LoadFlow(val mode: Int, val repository: DataRepository) {

    fun createStartFlow(): Completable {
        return when (mode) {
            MODE_MAIN -> {
                // concatArray subscribes to the next stage only after the previous one completes,
                // so the space check runs before any service is started and the first LoadingError
                // ends the chain.
                Completable
                        .concatArray(
                                SpaceCheckStage(2, repository),
                                NetworkStartStage(repository)
                        )
                        .subscribeOn(Schedulers.io())
            }
            MODE_BRIDGE -> {
                Completable
                        .concatArray(
                                SpaceCheckStage(1, repository),
                                BridgeStartStage(repository)
                        )
                        .subscribeOn(Schedulers.io())
            }
            else -> {
                Completable.error(LoadingError(LoadingError.EMPTY_ERROR))
            }
        }
    }

    fun createCredentialFlow(): Completable {
        return when (mode) {
            MODE_MAIN -> {
                Completable
                        .concatArray(
                                LegacyCredentialStage(repository),
                                ServerSearchStage(repository)
                        )
                        .subscribeOn(Schedulers.io())
            }

            MODE_BRIDGE -> {
                Completable.concatArray(
                        CredentialCheckStage(repository))
                        .subscribeOn(Schedulers.io())
            }

            else -> {
                Completable.error(LoadingError(LoadingError.EMPTY_ERROR))
            }
        }
    }

    /**
     * Only main mode has a city step; it reruns ServerSearchStage alone, the same stage that ends
     * the main credential flow.
     */
    fun createCityFlow(): Completable {
        return when (mode) {
            MODE_MAIN -> {
                Completable
                        .concatArray(ServerSearchStage(repository))
                        .subscribeOn(Schedulers.io())
            }
            else -> {
                Completable.error(LoadingError(LoadingError.EMPTY_ERROR))
            }
        }
    }


    companion object {
        const val MODE_MAIN = 0
        const val MODE_BRIDGE = 1
    }
}
