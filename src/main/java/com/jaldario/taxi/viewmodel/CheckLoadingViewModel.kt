/*
 * Runs one of three LoadFlow sequences and reports the outcome to a single ErrorListener on the
 * main thread. startLoading picks the flow through buildLoadSingle. On completion it passes the
 * requested mode to onStatusChanged. On failure it turns the LoadingError stage into an optional
 * message and a numeric code. The listener should be set before startLoading, because every
 * callback goes through a nullable field and is dropped while it is null. Each subscription is
 * added to the inherited disposables.
 */
package com.jaldario.taxi.viewmodel

import com.jaldario.taxi.loadSteps.LoadFlow
import com.jaldario.taxi.loadSteps.LoadingError
import com.taptaxi.terminal.R
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.repository.DataRepository

class CheckLoadingViewModel(repository: DataRepository) : BaseViewModel(repository) {

    companion object {
        const val MODE_DEFAULT = 0
        const val MODE_LIGHT = 1
        const val MODE_START = 2
    }

    private var listener: ErrorListener? = null

    fun setErrorListener(listener: ErrorListener) {
        this.listener = listener
    }

    /**
     * Any mode other than MODE_START or MODE_LIGHT, including MODE_DEFAULT, runs the credential
     * flow; withImages reaches LoadFlow as 1 or 0.
     */
    private fun buildLoadSingle(loadType: Int, withImages: Boolean): Completable = when (loadType) {
        MODE_START -> LoadFlow(if (withImages) 1 else 0, repository).createStartFlow()
        MODE_LIGHT -> LoadFlow(if (withImages) 1 else 0, repository).createCityFlow()
        else -> LoadFlow(if (withImages) 1 else 0, repository).createCredentialFlow()
    }

    fun startLoading(loadType: Int, withImages: Boolean) {
        // Maps the failed loading stage to a message and an error code for the listener
        val error = fun(err: Throwable?) {
            val loadingError = err as? LoadingError
            // A throwable that is not a LoadingError, or a stage outside 0..6, matches no branch
            // and the listener hears nothing; stages 3, 4 and 5 share code 4 and differ only in
            // the message.
            when (loadingError?.stage) {
                0 -> listener?.onError(null, 0)
                1 -> listener?.onError(repository.context.getString(R.string.Not_found_credentials_to_run), 2)
                2 -> listener?.onError(repository.context.getString(R.string.Not_found_and_unable_to_load_additional_data_to_run), 3)
                3 -> listener?.onError(null, 4)
                4 -> listener?.onError(repository.context.getString(R.string.Not_enough_space_on_device), 4)
                5 -> listener?.onError(repository.context.getString(R.string.Application_must_be_installed_on_iternal_storage), 4)
                6 -> listener?.onError(null, 5)
            }
        }

        val disposable = buildLoadSingle(loadType, withImages)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reports the mode that was requested, not a value produced by the flow.
                listener?.onStatusChanged(loadType)
            }, { throwable ->
                error(throwable)
            })
        disposables.add(disposable)
    }
}
