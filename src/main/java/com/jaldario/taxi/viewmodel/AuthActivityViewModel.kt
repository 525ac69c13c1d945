/*
 * Drives the driver sign-in screen: it loads cities with their channels, lets the user pick a city
 * and channel, copies the chosen login settings into the repository and requests an auth token.
 * Cities come through a NetworkBoundResource that reads the saved list and fetches from the
 * network when that list is empty or older than a day; in debug builds test cities are merged in
 * before the result is posted. The selection fields are filled by selectCityByIndex or by the name
 * resolvers, which need actualCities set first through setActualCities or clearCities, and
 * applyFilters later writes them into the repository. Each Rx subscription is added to
 * disposables.
 */
package com.jaldario.taxi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.repository.DataRepository
import com.jaldario.data.Channel
import com.jaldario.data.CityChannel
import com.jaldario.data.CityChannels
import com.jaldario.data.NetworkState
import com.jaldario.data.utils.ApiResponse
import com.jaldario.data.utils.NetworkBoundResource
import com.jaldario.data.utils.Resource
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.common.Constants
import com.jaldario.taxi.utils.request
import com.taptaxi.terminal.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AuthActivityViewModel(repository: DataRepository) : BaseViewModel(repository) {

    var loading: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Starts true and stays false only while requestCall is waiting for its answer.
     */
    var canCall: MutableLiveData<Boolean> = MutableLiveData(true)

    var cityTitle: MutableLiveData<String> = MutableLiveData()
    var selectedCity: MutableLiveData<CityChannel> = MutableLiveData()
    // loading, success (status "resign", "recity" or "") or failed
    var authState: MutableLiveData<NetworkState> = MutableLiveData()
    /**
     * Used for selection and name lookup; getCities does not fill it, so it stays null until
     * setActualCities or clearCities is called.
     */
    private var actualCities: List<CityChannels>? = null

    private var selectedChannel: Channel? = null
    /**
     * Replaced on every createCall; applyTestIds posts into whichever instance is current when its
     * fetch ends.
     */
    private var citiesLiveData: MutableLiveData<ApiResponse<List<CityChannels>>>? = null

    /**
     * The value -1 marks "nothing picked here", which makes getSelectedCityName fall back to the
     * repository values.
     */
    private var cityId = -1
    private var channelId = -1
    private var isTest = false

    /**
     * Fetches test cities off the main thread and adds those whose cityId is not yet in items,
     * flagged with isTest. It posts success with items on every outcome, so a failed test fetch
     * only leaves the test cities out.
     */
    private fun applyTestIds(items: MutableList<CityChannels>) {
        disposables.add(
            Single
                .just(Any())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map {
                    repository.fetchTestCities()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response ->
                        if (response.isSuccess) {
                            // Example: items with ids 1 and 2 and test cities 2 and 5 give a list
                            // of 1, 2 and 5, with only 5 marked isTest.
                            for (c in response.data) {
                                var contains = false
                                for (i in items) {
                                    if (c.cityId == i.cityId) {
                                        contains = true
                                        break
                                    }
                                }
                                // cities missing from the list are added as test cities
                                if (!contains) {
                                    c.isTest = true
                                    items.add(c)
                                }
                            }
                            citiesLiveData?.postValue(ApiResponse.success(items))
                        } else {
                            citiesLiveData?.postValue(ApiResponse.success(items))
                        }
                    },
                    { throwable ->
                        citiesLiveData?.postValue(ApiResponse.success(items))
                    }
                )
        )
    }

    fun canSelectCity(): Boolean {
        // False both when no list has been set and when the list is empty.
        return (actualCities?.size ?: 0) > 0
    }

    val driverPhone: String
        get() = repository.driverPhone

    val driverPassword: String
        get() = repository.driverPwd

    val savedCityId: String
        get() {
            val cityId = repository.savedCityId
            // Zero or negative ids become an empty string, so 0 gives "" and 42 gives "42".
            return if (cityId > 0) "" + cityId else ""
        }

    val repositoryCityId: String
        get() {
            val cityId = repository.cityId
            return if (cityId > 0) "" + cityId else ""
        }

    /**
     * Same rule for the local selection, so the -1 default gives "".
     */
    val cityId2: String get() =
            if (cityId > 0) "" + cityId else ""


    fun resetAuthStep() {
        // Step 0 undoes the step 1 that applyFilters and getAuthToken set.
        repository.authStep = 0
    }

    fun getCities(): LiveData<Resource<List<CityChannels>>> {
        return object : NetworkBoundResource<List<CityChannels>>() {

            override fun loadFromDb(): LiveData<List<CityChannels>> {
                return repository.savedCities
            }

            override fun shouldFetch(data: List<CityChannels>?): Boolean {
                return data == null || data.isEmpty() || isAddressCacheExpired()
            }

            override fun createCall(): LiveData<ApiResponse<List<CityChannels>>>? {
                // The LiveData is returned at once and receives its value later through postValue,
                // from this subscription or from applyTestIds.
                citiesLiveData = MutableLiveData()
                disposables.add(
                    Single
                        .just(Any())
                        .subscribeOn(Schedulers.io())
                        .map {
                            repository.fetchCities()
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { response ->
                                if (response.isSuccess) {
                                    // Debug builds defer posting to applyTestIds, which posts once
                                    // the test cities are merged.
                                    if (AppSettings.isDebugBuild()) {
                                        applyTestIds(response.data)
                                    } else {
                                        citiesLiveData?.postValue(ApiResponse.success(response.data))
                                    }
                                } else {
                                    // A response without success is reported as an error with an
                                    // empty message.
                                    citiesLiveData?.postValue(ApiResponse.error(""))
                                }
                            },
                            { error ->
                                citiesLiveData?.postValue(ApiResponse.error(error.toString()))
                            }
                        )
                )

                return citiesLiveData
            }

            override fun saveCallResult(fromNetwork: List<CityChannels>) {
                repository.saveCityChannels(fromNetwork)
                // Stored under the key isAddressCacheExpired reads, so each saved network result
                // starts a new one-day window.
                repository.saveCacheTime("addresses.key", System.currentTimeMillis())
            }

            override fun getNoDataMessageRes(): Int {
                return R.string.error_no_saved_cities
            }

            override fun getErrorMessageRes(): Int {
                return R.string.error_no_network_cities
            }
        }.asLiveData()
    }

    // the saved cities expire after one day
    private fun isAddressCacheExpired(): Boolean {
        // Example: saved at time t, checked at t + 86400001 ms, the difference exceeds the limit
        // and shouldFetch returns true.
        return System.currentTimeMillis() - repository.getCacheTime("addresses.key") > 86400000L
    }

    fun selectCityByIndex(position: Int) {
        try {
            // The position indexes the list from getSettingChannelsCities. Any exception in this
            // block is swallowed, so fields assigned before it keep their new values and cityTitle
            // is not updated.
            selectedChannel = CityChannels.getSettingChannelsCities(actualCities)[position] as Channel
            cityId = CityChannels.getCityIdByChannel(actualCities, selectedChannel)
            isTest = CityChannels.getCityIsTestByChannel(actualCities, selectedChannel)
            // Taken from the channel just picked, or 0 when no channel is set.
            channelId = selectedChannelId
            // With cityId and channelId both at least 0, this title comes from resolveChannelName.
            cityTitle.value = getSelectedCityName()
        } catch (ignored: Exception) {

        }
    }

    private val selectedChannelId: Int
        get() = when (val channel = selectedChannel) {
            null -> {
                0
            }
            else -> {
                channel.channelId
            }
        }

    fun clearCities() {
        // Puts the list from Constants in place instead of leaving it null.
        actualCities = Constants.cities
    }

    fun setActualCities(data: List<CityChannels>) {
        actualCities = data
    }

    /**
     * On a match it also sets selectedChannel and this.cityId but leaves channelId unchanged; with
     * no match or no list it returns the error_city text.
     */
    private fun resolveChannelName(channelId: Int, cityId: Int): String {
        // City id 153 is answered with a fixed "TEST CITY" channel without looking at the list.
        if (cityId == 153) {
            selectedChannel = Channel("TEST CITY", cityId)
            this.cityId = cityId
            return "TEST CITY"
        }
        actualCities?.let { canCity ->
            for (c in canCity) {
                if (c.cityId == cityId) {
                    if (c.channels != null)
                        for (ch in c.channels) {
                            if (ch.channelId == channelId) {
                                selectedChannel = ch
                                this.cityId = cityId
                                return ch.channel
                            }
                        }
                }
            }
        }
        return repository.context.getString(R.string.error_city)
    }

    /**
     * Resolves a city that has no saved channel by taking the channel with channelId 1 inside it,
     * with the same side effects and fallback as resolveChannelName.
     */
    private fun resolveCityName(cityId: Int): String {
        if (cityId == 153) {
            selectedChannel = Channel("TEST CITY", cityId)
            this.cityId = cityId
            return "TEST CITY"
        }
        actualCities?.let {
            for (c in it) {
                if (c.cityId == cityId) {
                    for (ch in c.channels)
                        if (ch.channelId == 1) {
                            selectedChannel = ch
                            this.cityId = cityId
                            return ch.channel
                        }
                }
            }
        }
        return repository.context.getString(R.string.error_city)
    }

    fun getSelectedCityName(): String {
        // Precedence is the local selection, then the repository channel, then the repository city
        // alone. Example: after reset, with repository channelId 0 and cityId 7, this resolves
        // through resolveCityName(7).
        return if (cityId >= 0 && channelId >= 0) {
            resolveChannelName(channelId, cityId)
        } else if (repository.channelId != 0) {
            resolveChannelName(repository.channelId, repository.cityId)
        } else if (repository.cityId != 0) {
            resolveCityName(repository.cityId)
        } else {
            ""
        }
    }

    fun applyFilters(
        cityIdText: String?,
        sCallId: String?,
        sPwd: String?,
        sMobile: String?,
        sServer: String?
    ) {
        // Null arguments leave their repository values alone; non-numeric city or call id text
        // makes toInt throw. The channel is written only when it is above 0.
        repository.setTestMode(isTest)
        cityIdText?.let {
            repository.cityId = it.toInt()
        }
        if (channelId > 0) {
            repository.setChannelId(channelId)
        }
        sCallId?.let {
            repository.setCallId(it.toInt())
        }
        sPwd?.let {
            repository.setPassword(it)
        }
        sMobile?.let {
            repository.driverPhone = it
        }
        sServer?.let {
            repository.setServerAddress(it)
        }
        // Clearing the token and moving to step 1 means the next sign-in must get a new token.
        repository.authToken = null
        repository.authStep = 1
    }

    /**
     * Restores the -1 markers so later lookups use the repository values again.
     */
    fun reset() {
        selectedChannel = null
        cityId = -1
        channelId = -1
        isTest = false
        cityTitle.value = ""
    }

    fun setRepositoryFlag(useOldCamera: Boolean) = repository.setUseOldCamera(useOldCamera)

    fun updateFlag(enabled: Boolean) {
        repository.setUpdateFlag(enabled)
    }

    fun setAuthStatus(bool: Boolean) {
        repository.setAuthStatus(bool)
    }

    fun getAuthToken(ownPhone: String, pwd: String, serverAddress: String?) {
        // Read before the request because the response overwrites repository.cityId, and the
        // status check compares against this earlier value.
        val cityId = repository.cityId
        authState.value = NetworkState.loading()
        val compositeDis = repository.requestAuthToken(ownPhone, pwd).request(
            { response ->
                repository.authToken = response.data?.token
                // A response without a city id stores 0.
                repository.cityId = response.data?.cityId ?: 0
                response.data?.address?.let { address ->
                    repository.setSavedServerAddress(address)
                    // The legacy call sign and password are reset only when the response carries an address.
                    repository.setCallId(0)
                    repository.setPassword("")
                    if (serverAddress != null) repository.setServerAddress(serverAddress)
                }

                // Read before it is overwritten so a change of phone can be detected.
                val lastPhone = repository.driverPhone
                repository.driverPhone = ownPhone
                repository.authStep = 1
                var status = ""
                // A phone change from a non-empty number wins over a city change. Example: same
                // phone, old city 5, new city 9 gives "recity"; old city 0 gives "".
                if (lastPhone != ownPhone && lastPhone != "") {
                    status = "resign"
                } else if (cityId != repository.cityId && cityId != 0) {
                    status = "recity"
                }
                authState.value = NetworkState.success(status)
            },
            { error ->
                authState.value = NetworkState.failed(error.message)
            }
        )
        disposables.add(compositeDis)
    }

    val cityNamesForSelector: ArrayList<String>
        get() = CityChannels.getSettingSelectorCities(actualCities)

    fun getCityItems(): List<CityChannel> {
        val result = mutableListOf<CityChannel>()
        // Each city maps to one CityChannel, with an empty name when cityName is null; without a
        // list the result is empty.
        result.addAll(actualCities?.map {
            CityChannel(
                id = it.cityId,
                channelName = it.cityName ?: "",
                domain = it.cityDomain
            )
        } ?: emptyList())
        return result
    }

    fun postSelectedCityItem(item: CityChannel?) {
        selectedCity.value = item
    }
    fun requestCall(phone: String, city: String, domain: String) {
        // Both the success and error handlers set it back to true, so the UI can block repeat
        // requests only while one is running.
        canCall.value = false
        disposables.add(
            repository.requestCall(phone, city, domain)
                .request({
                    canCall.value = true
                }, {
                    canCall.value = true
                })
        )
    }

}
