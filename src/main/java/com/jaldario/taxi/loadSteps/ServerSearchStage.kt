/*
 * Prepares the data needed before work starts: refreshes the forbidden-app list and hands it to
 * ForbiddenAppsChecker, then makes sure city data is stored. With an auth token it relies on city
 * data saved earlier; without one it requests city data with the stored credentials through the
 * new or the legacy API. Every failure, thrown or not, ends as CITY_DATA_ERROR.
 */
package com.jaldario.taxi.loadSteps

import android.text.TextUtils
import android.util.Log
import com.jaldario.network.responses.CityDataResponse
import com.jaldario.taxi.security.ForbiddenAppsChecker
import com.taptaxi.terminal.R
import app.event.EventBus
import app.event.ProgressEvent
import io.reactivex.CompletableEmitter
import io.reactivex.exceptions.Exceptions
import app.repository.DataRepository

class ServerSearchStage(repository: DataRepository) : LoadStage(repository) {
    override fun subscribe(cs: CompletableEmitter) {
        EventBus.publish(ProgressEvent(1, repository.context.getString(R.string.Searching_for_server)))

        try {
            val res = repository.fetchForbiddenApps()
            if (res.isSuccess) {
                repository.saveForbiddenApps(res.data)
            }

            // The list is read back from storage rather than taken from the response, so a list
            // saved on an earlier run still works when the fetch fails; only a missing or empty
            // stored list stops here.
            val list = repository.getForbiddenApps()
            if (list != null && list.size != 0) {
                ForbiddenAppsChecker.setBlockedApps(list)
            } else {
                Log.d("okh", "start by token no 0")
                cs.onError(LoadingError(LoadingError.CITY_DATA_ERROR))
                return
            }

            if (!TextUtils.isEmpty(repository.getAuthToken())) {
                Log.d("okh", "start by token")
                if (repository.hasCityData())
                    cs.onComplete()
                else {
                    Log.d("okh", "start by token no 1")
                    cs.onError(LoadingError(LoadingError.CITY_DATA_ERROR))
                }
            } else {
                Log.d("okh", "start by legacy " + repository.getAuthToken())
                val credentials = repository.getCredentials()

                val response: CityDataResponse? = if (repository.isNewApiEnabled()) {
                    repository.requestCityData(credentials)
                } else {
                    repository.requestCityDataLegacy(credentials)
                }

                // A failed or null response saves nothing, but the check below still passes if
                // city data was saved before.
                if (response != null && response.isSuccess) {
                    repository.saveCityData(response)
                }

                if (repository.hasCityData())
                    cs.onComplete()
                else
                    cs.onError(LoadingError(LoadingError.CITY_DATA_ERROR))
            }

        } catch (t: Throwable) {
            Exceptions.throwIfFatal(t)
            Log.d("okh", "start by token no 2 $t")
            cs.onError(LoadingError(LoadingError.CITY_DATA_ERROR))
        }
    }
}
