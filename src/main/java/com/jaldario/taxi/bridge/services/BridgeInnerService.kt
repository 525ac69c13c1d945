/*
 * Runs the in-app bridge as an Android service: it logs the terminal in with values from a start
 * intent, keeps a city list, and then polls the server for orders and sends GPS positions on two
 * self-rescheduling timers. Server calls go through the injected DataRepository as Rx streams
 * collected in one CompositeDisposable and handled on the main thread. Their results update the
 * shared order state in bridgeState, the connection status string and the binder that passes
 * everything to bound clients. Driver answers and actions arrive as intents and go back to the
 * server as order actions, some of them switching the local order state before the reply. A
 * last-request timestamp kept in storage throttles polling from every path, and companion fields
 * are shared by all instances.
 */
package com.jaldario.taxi.bridge.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.jaldario.data.CityData
import com.jaldario.location.GpsPosition
import com.jaldario.log.AppLogger
import com.jaldario.network.responses.BaseResponse
import com.jaldario.network.responses.DesiredPlaceResponse
import com.jaldario.network.responses.InfoTextResponse
import com.jaldario.network.responses.LoginResponse
import com.jaldario.network.responses.MessagesResponse
import com.jaldario.network.responses.OrdersResponse
import com.jaldario.network.responses.OrderResponse
import com.jaldario.network.responses.TaxiCityDataResponses
import com.jaldario.taxi.AppVisibility
import com.jaldario.db.AppSettings
import com.jaldario.taxi.BuildFlags
import com.jaldario.taxi.bridge.constants.BridgeDriverActionType
import com.jaldario.taxi.bridge.constants.BridgeInfoType
import com.jaldario.taxi.bridge.constants.BridgeOrderState
import com.jaldario.taxi.bridge.data.BridgeMessage
import com.jaldario.taxi.bridge.data.BridgeOrder
import com.jaldario.taxi.bridge.data.DesiredCity
import com.jaldario.taxi.bridge.data.HomeCity
import com.jaldario.taxi.bridge.services.cities.CityManager
import com.jaldario.taxi.common.PasswordHasher
import com.jaldario.taxi.data.DetailedOrder
import com.jaldario.taxi.program.CurrentOrder
import com.jaldario.taxi.services.NetworkService
import com.jaldario.taxi.services.TaximeterService
import com.jaldario.taxi.sounds.SoundPlayer
import com.jaldario.taxi.utils.GpsLocator
import com.taptaxi.terminal.R
import gps.LocationListener
import gps.LocationProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.repository.DataRepository
import app.repository.SystemHelper
import timber.log.Timber
import java.io.File
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

/**
 * Acts both as the bridge service and as its own location listener. Koin resolves the three
 * injected dependencies lazily, on first access.
 */
class BridgeInnerService : BridgeAbstractService(), LocationListener, KoinComponent {

    private val storage: DataRepository by inject()
    private val settings: SystemHelper by inject()
    private val appSettings: AppSettings by inject()
    /**
     * A single binder is returned by onBind to every client, and order, city, message and status
     * callbacks to the UI all go through it.
     */
    private val binder = BridgeMainBinder(this, "inner bridge")
    /**
     * Server authorization flag. It is changed only through updateAuthorized and is reported by
     * isBridgeEnabled.
     */
    private var authorized = false

    private fun handleDriverActionIntent(intent: Intent) {
        // Both extras are cast without null checks. A missing or mismatched extra throws here, and
        // handleIntent's catch logs it and returns false.
        val bridgeActionType = intent.getSerializableExtra("bridge_action") as BridgeDriverActionType
        val order = intent.getSerializableExtra("order") as BridgeOrder

        // Two actions move the local order state ahead of the server reply, so the binder shows
        // the new state at once. Any other action is only sent.
        if (bridgeActionType === BridgeDriverActionType.CLIENT_IN_THE_CAR) {
            applyOrderState(BridgeOrderState.CLIENT_IN_CAR, order)
            AppLogger.info(TAG2, "Переключаемся в CLIENT_IN_CAR заранее")
        } else if (bridgeActionType === BridgeDriverActionType.DRIVER_WAIT_CLIENT) {
            applyOrderState(BridgeOrderState.WAITING_THE_CLIENT, order)
            AppLogger.info(TAG2, "Переключаемся в WAITING_THE_CLIENT заранее")
        }

        val message = intent.getStringExtra("dbg_action_comment")
            ?: "Смена состояния заказа"
        // Uses the debug comment extra when present, otherwise a fixed text. The captcha extra, if
        // any, is passed on unchanged.
        sendAction(order.id, bridgeActionType, null, message, intent.getStringExtra("captcha_data"))
    }

    /**
     * Called when sending an action fails, so the binder resets its order state.
     */
    private fun refreshBinderState() {
        binder.resetOrderState()
    }

    /**
     * Runs one polling step: it works out whether the bridge counts as connected, then either
     * requests orders or tells the binder to clear them. The request timer and the first start
     * both call it, and only after the checkInterval throttle on the stored last-request time.
     */
    private fun sendLastValidPosition() {
        // The permission warning fires only when background, fine and coarse location are all not
        // granted (0 is PackageManager.PERMISSION_GRANTED). The step carries on afterwards either
        // way.
        if (ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_BACKGROUND_LOCATION"
            ) != 0 &&
            ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_FINE_LOCATION"
            ) != 0 &&
            ContextCompat.checkSelfPermission(
                this,
                "android.permission.ACCESS_COARSE_LOCATION"
            ) != 0
        ) {
            binder.notifyNoLocationPermission()
        }

        // Any exception here is logged and swallowed, so the timer task that calls this method
        // still reaches its rescheduling call.
        try {
            if (cityManager.isEnabled) {
                val gpsPosition = currentLocation
                // retryCount holds the city id taken from the login intent, so zero means no city
                // id was given.
                val hasCity = retryCount != 0
                // Being connected also needs a fix inside the city circle, in whatever unit
                // getDistanceTo and getRadius share: a distance of 12 against a radius of 10
                // fails, and 8 passes. Having no fix at all counts as not connected.
                val gpsStateOk = gpsPosition != null && gpsPosition.geoPoint.getDistanceTo(cityManager.getCenter()) < cityManager.getRadius()
                bridgeState.setConnected(hasCity && gpsStateOk)

                if (bridgeState.canUse()) {
                    val now = SystemClock.elapsedRealtime()
                    // Elapsed realtime is not affected by changes to the wall clock. timeoutStart
                    // only moves forward when a forced retry is actually made.
                    val shouldForceAfter60s = now - timeoutStart > 60000L
                    val currentOrder = bridgeState.order

                    // повторный запрос только пока водитель едет к клиенту по взятому заказу
                    val waitingForTakenOrder = currentOrder != null && (
                        currentOrder.currentState == BridgeOrderState.ORDER_IS_TAKEN ||
                            currentOrder.currentState == BridgeOrderState.DRIVER_GO_TO_CLIENT)
                    // Example: timeoutStart 100000, now 170000 and state ORDER_IS_TAKEN give 70000
                    // > 60000, so the taken order is asked for again and timeoutStart becomes
                    // 170000. With no order, or any other state, the window is not reset.
                    val shouldRetryOrder = shouldForceAfter60s && waitingForTakenOrder

                    if (shouldRetryOrder) {
                        timeoutStart = now
                    }

                    // waitOrderTaken is true here only on a forced retry, while the other callers
                    // always pass true.
                    sendOrdersRequest(bridgeState.isAvailable(), shouldRetryOrder, bridgeState.isClientOnBoard())
                } else {
                    binder.onOrdersCleared()
                }
            } else {
                // With the city manager disabled, the status only says whether any cities exist,
                // and the orders are cleared in both cases.
                if (hasCities()) {
                    bridgeState.setConnectionStatus("NO_CITIES", null)
                } else {
                    bridgeState.setConnectionStatus("NO_CITY", null)
                }
                binder.onOrdersCleared()
            }
        } catch (e: Exception) {
            AppLogger.error(TAG2, "Ошибка в sendLastValidPosition", e)
        }
    }

    /**
     * Requests the desired place only on the false-to-true change, and only when no city id was
     * given at login. Repeated true calls, or a later false, just store the value.
     */
    private fun updateAuthorized(value: Boolean) {
        if (!authorized && value && retryCount == 0) {
            requestDesiredPlace()
        }
        authorized = value
    }

    /**
     * The checks run in order and the first match wins, so a missing login is reported before an
     * assigned order, a running taximeter or an active order. A connect error of type
     * LoginDBNotAvailable is not treated as unauthorized. Null means new orders may be handled,
     * and both sendOrdersRequest and onNewOrders rely on that.
     */
    private fun getOrdersBlockReason(): String? {
        if (!NetworkService.getInstance().isLoggedIn() &&
            NetworkService.getInstance().getConnectErrorType() != NetworkService.ConnectErrorType.LoginDBNotAvailable
        ) {
            return "Не можем обрабатывать новые заказы: терминал не авторизован на сервере родного города"
        } else if (NetworkService.getInstance().getAssignedOrderId() != -1) {
            return "Не можем обрабатывать новые заказы: водитель назначен на заказ"
        } else if (TaximeterService.getInstance().isRunning()) {
            return "Не можем обрабатывать новые заказы: запущен таксометр"
        } else {
            return if (CurrentOrder.isActive()) "Не можем обрабатывать новые заказы: на заказе" else null
        }
    }

    /**
     * Called after the CityManager is rebuilt. It refreshes the info texts when those for the
     * device language are stale. Then, if the bridge can be used, it polls orders once
     * checkInterval has passed since the stored last request, and it sends GPS every time.
     */
    private fun checkLocaleAndRefresh() {
        val locale = Locale.getDefault().language
        if (isInfoExpired(locale)) {
            onCityChanged(locale)
        }

        if (bridgeState.canUse()) {
            if (System.currentTimeMillis() - storage.getLastRequestTime() >= checkInterval) {
                storage.setLastRequestTime(System.currentTimeMillis())
                sendOrdersRequest(bridgeState.isAvailable(), true, bridgeState.isClientOnBoard())
            }

            sendGpsPosition()
        }
    }

    /**
     * Dispatches a start intent by its action. Only the login and bridge-on actions return true,
     * and that return value picks the restart mode in onStartCommand. Every other case, failures
     * included, returns false.
     */
    private fun handleIntent(intent: Intent?): Boolean {
        if (intent == null) {
            AppLogger.warn(TAG2, "intent is null")
            return false
        } else {
            AppLogger.debug(TAG2, "Сообщение для моста: " + intent.action)

            try {
                if (ACTION_LOGIN == intent.action) {
                    AppLogger.debug(TAG2, "логин внутреннего моста")
                    applyLoginIntent(intent)

                    // The poll is throttled by the stored last-request time, so repeated starts
                    // within checkInterval do not each reach the server. The GPS send is not
                    // throttled.
                    if (bridgeState.canUse()) {
                        if (System.currentTimeMillis() - storage.getLastRequestTime() >= checkInterval) {
                            storage.setLastRequestTime(System.currentTimeMillis())
                            sendOrdersRequest(bridgeState.isAvailable(), true, bridgeState.isClientOnBoard())
                        }

                        sendGpsPosition()
                    }

                    return true
                } else if (ACTION_BRIDGE_ON == intent.action) {
                    AppLogger.debug(TAG2, "вкл внутреннего моста")
                    handleBridgeIntent(intent)

                    if (bridgeState.canUse()) {
                        if (System.currentTimeMillis() - storage.getLastRequestTime() >= checkInterval) {
                            storage.setLastRequestTime(System.currentTimeMillis())
                            sendOrdersRequest(bridgeState.isAvailable(), true, bridgeState.isClientOnBoard())
                        }

                        sendGpsPosition()
                    }

                    return true
                } else if (ACTION_ORDER == intent.action) {
                    AppLogger.debug(TAG2, "экшн ордер")
                    handleDriverActionIntent(intent)
                    return false
                } else if ("NewOrdersService.ACTION_ORDER_ANSWER" == intent.action) {
                    AppLogger.debug(TAG2, "обработка 2")
                    handleOrderAnswerIntent(intent)
                    return false
                } else {
                    AppLogger.debug(TAG2, "не то совсем")
                    return false
                }
            } catch (e: Exception) {
                AppLogger.error(TAG2, "Ошибка при обработке intent action=" + intent.action, e)
                return false
            }
        }
    }

    /**
     * Writes the companion field, so the value is shared across instances and readable through
     * readHomeStatusEnd without a service reference.
     */
    private fun setHomeStatusEnd(value: Long) {
        homeStatusEnd = value
    }

    /**
     * Also a companion field, overwritten on every orders response.
     */
    private fun setHomeOrdersLimit(value: Long) {
        homeOrdersLimit = value
    }

    /**
     * Used when the server names a current order but no order object could be built from the
     * response. For a matching id with the same stored state, the state is applied again. For a
     * differing state or another id, nothing is stored, and orders and GPS are requested again if
     * the bridge is usable. The result is true for any matching id and false otherwise.
     */
    internal fun updateOrderState(state: BridgeOrderState, id: Int): Boolean {
        val currentOrder = bridgeState.order
        if (currentOrder != null && currentOrder.id == id) {
            if (currentOrder.currentState != state) {
                if (bridgeState.canUse()) {
                    sendOrdersRequest(bridgeState.isAvailable(), true, bridgeState.isClientOnBoard())
                    sendGpsPosition()
                }

                return true
            } else {
                return applyOrderState(state, currentOrder)
            }
        } else {
            if (bridgeState.canUse()) {
                sendOrdersRequest(bridgeState.isAvailable(), true, bridgeState.isClientOnBoard())
                sendGpsPosition()
            }

            return false
        }
    }

    /**
     * Builds a chain of one-shot tasks rather than a fixed-rate schedule. Each call creates a
     * fresh daemon Timer in gpsTimer with one task after checkInterval, and that task calls this
     * method again. Cancelling the previous timer first means a second call replaces the pending
     * task instead of starting another chain.
     */
    private fun startRequestOrdersTimer() {
        cancelTimer(gpsTimer)
        gpsTimer = null
        // Once onDestroy has cleared isRunningFlag, the chain ends here because no new timer is
        // created.
        if (!isRunningFlag) {
            AppLogger.warn(TAG2, "bridge service is already destroyed: not starting timer")
            return
        }

        gpsTimer = Timer("BridgeInnerService.mRequestOrdersTimer", true)

        // Timer.schedule throws IllegalStateException if the timer was already cancelled. That
        // case is ignored, and the chain stops.
        try {
            val gpsTimer = gpsTimer
            gpsTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // The poll is skipped when any other path stamped a request within
                    // checkInterval, but the task always reschedules itself.
                    if (System.currentTimeMillis() - storage.getLastRequestTime() >= checkInterval) {
                        storage.setLastRequestTime(System.currentTimeMillis())
                        this@BridgeInnerService.sendLastValidPosition()
                    }
                    this@BridgeInnerService.startRequestOrdersTimer()
                }
            }, checkInterval)
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * Stores the state and order in bridgeState and mirrors them to the binder. A null state
     * clears the order, tells the binder only if an order was set, and returns false. Otherwise
     * onOrderStateChanged fires when the order is new or its state differs, and the result is true
     * only when an order was given.
     */
    private fun applyOrderState(state: BridgeOrderState?, order: BridgeOrder?): Boolean {
        val curOrder = bridgeState.order
        if (state == null) {
            if (curOrder != null) {
                bridgeState.setOrderWithState(null, null)
                binder.onStartOrder(null, null)
            }

            return false
        } else {
            // A state without an order is still stored, with a null order, after this warning.
            if (order == null) {
                AppLogger.warn(TAG2, "Нет заказа, но состояние = $state")
            }

            // For the same order id, a repeated identical state skips onOrderStateChanged. A
            // different or missing order always triggers it.
            if (curOrder != null && order != null && curOrder.id == order.id) {
                if (curOrder.currentState != state) {
                    this.onOrderStateChanged(state)
                }

                bridgeState.setOrderWithState(order, state)
            } else {
                this.onOrderStateChanged(state)
                bridgeState.setOrderWithState(order, state)
            }

            binder.onStartOrder(state, order)
            return if (order != null) true else false
        }
    }

    /**
     * Uses the same self-rescheduling pattern as startRequestOrdersTimer, but with retryDelay and
     * the orderTimer field. It sends GPS on every run, with no last-request check.
     */
    private fun startCoordinatesTimer() {
        cancelTimer(orderTimer)
        orderTimer = null
        if (!isRunningFlag) {
            AppLogger.warn(TAG2, "bridge service is already destroyed: not starting timer2")
            return
        }

        orderTimer = Timer("BridgeInnerService.mUpdateCoordinatesTimer", true)

        try {
            val orderTimer = orderTimer
            orderTimer?.schedule(object : TimerTask() {
                override fun run() {
                    this@BridgeInnerService.sendGpsPosition()
                    this@BridgeInnerService.startCoordinatesTimer()
                }
            }, retryDelay)
        } catch (_: IllegalStateException) {
        }
    }

    /**
     * Posts one orders poll when the city manager is enabled and storage has a session, and
     * otherwise does nothing. waitOrders becomes false whenever getOrdersBlockReason gives a
     * reason. The reply updates the connection status, the home values and the current order, then
     * routes the order lists to dispatchOrdersOfType or handleOrdersResponse.
     */
    private fun sendOrdersRequest(waitOrders: Boolean, waitOrderTaken: Boolean, checkOrderOnly: Boolean) {
        if (cityManager.isEnabled && storage.hasSession()) {
            val isTaximeterOn = this.isTaximeterRunning()
            val auCoordinates = this.currentLocation
            val authenticated = this.getOrdersBlockReason() == null
            val parameters = LinkedHashMap<String, Any>()
            // cityId and callsign are sent only for a positive city id.
            if (cityManager.getCityId() > 0) {
                parameters["cityId"] = cityManager.getCityId()
                parameters["callsign"] = stateCode.toString()
            }

            parameters["datetime"] = System.currentTimeMillis()
            parameters["isTaximeterOn"] = isTaximeterOn
            // Without a fix, only time and the taximeter flag go out, and a 200 reply then gives
            // the status NO_GPS.
            if (auCoordinates != null) {
                parameters["latitude"] = auCoordinates.geoPoint.latitude
                parameters["longitude"] = auCoordinates.geoPoint.longitude
                parameters["speed"] = auCoordinates.speed
                parameters["course"] = auCoordinates.course
            }

            // A null disposable means onStartCommand has not run yet, and the request is silently
            // skipped.
            val subscription = this.subscription
            if (subscription != null) {
                // The id argument is the callsign (stateCode) when regionNameForDisplay is empty, otherwise the
                // hashCode of that string.
                subscription.add(
                    storage.getOrders(
                        parameters,
                        authenticated && waitOrders,
                        waitOrderTaken,
                        checkOrderOnly,
                        cityManager.getCityId(),
                        if (TextUtils.isEmpty(regionNameForDisplay)) stateCode else regionNameForDisplay.hashCode(),
                        0
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: OrdersResponse ->
                            this@BridgeInnerService.updateConnectionState(
                                auCoordinates,
                                response.code, null
                            )
                            // The home values are written from every reply, successful or not.
                            // Example: homeOrdersLeft 3 and homeOrdersCount 2 give a limit of 5.
                            val homeStatusEnd = response.homeStatusEnd
                            val homeOrdersLimit =
                                response.homeOrdersLeft + response.homeOrdersCount.toLong()
                            setHomeStatusEnd(homeStatusEnd)
                            setHomeOrdersLimit(homeOrdersLimit)
                            if (response.isSuccess) {
                                // When new messages are flagged, onBridgeReset starts fetching
                                // them before the orders are processed.
                                if (response.isAvailableNewMessages) {
                                    this@BridgeInnerService.onBridgeReset()
                                }

                                // When the current order was handled, reservation orders awaiting
                                // approval are offered as new orders first. Only if that dispatch
                                // returns false are the reservation orders sent as pre-orders.
                                // Otherwise the whole reply goes to handleOrdersResponse.
                                if (this@BridgeInnerService.applyOrdersResponse(response)) {
                                    val needApproveOrders =
                                        response.needApproveReservationOrders
                                    if (this@BridgeInnerService.dispatchOrdersOfType(needApproveOrders, DetailedOrder.OrderType.newOrder)) {
                                        return@subscribe
                                    }

                                    val preOrders = response.reservationOrders
                                    this@BridgeInnerService.dispatchOrdersOfType(preOrders, DetailedOrder.OrderType.preOrder)
                                    return@subscribe
                                }

                                this@BridgeInnerService.handleOrdersResponse(response)
                            } else {
                                AppLogger.warn(
                                    TAG2,
                                    "error code: " + response.errorCode + "; error description: " + response.errorDescription
                                )
                                // On a failed reply the status is set a second time, now passing
                                // response.bae.
                                this@BridgeInnerService.updateConnectionState(
                                    auCoordinates,
                                    response.code,
                                    response.bae
                                )
                                this@BridgeInnerService.refreshBinder()
                            }
                        }, { error: Throwable ->
                            AppLogger.warn(TAG2, "error: $error")
                            // A transport error maps to status 0, which updateConnectionState
                            // turns into NO_CONNECTION.
                            this@BridgeInnerService.updateConnectionState(auCoordinates, 0, null)
                            this@BridgeInnerService.refreshBinder()
                        })
                )
            }
        }
    }

    /**
     * Maps a status code to the connection string stored in bridgeState. 200 gives OK (NO_GPS
     * without a fix), or NO_CITIES / NO_CITY when the city manager is disabled. 401 and 403 give
     * NO_AUTHORIZATION, 0 gives NO_CONNECTION, and any other code gives NO_RESPONSE. It also sets
     * authorized on 200, 401 and 403.
     */
    private fun updateConnectionState(gpsGuid: GpsPosition?, statusCode: Int, sender: BridgeAuthError?) {
        val previousCode = bridgeState.connectionState
        val state: String
        state = when (statusCode) {
            200 -> {
                this.updateAuthorized(true)
                if (cityManager.isEnabled) {
                    if (gpsGuid == null) "NO_GPS" else "OK"
                } else if (hasCities()) {
                    "NO_CITIES"
                } else {
                    "NO_CITY"
                }
            }
            401, 403 -> {
                this.updateAuthorized(false)
                "NO_AUTHORIZATION"
            }
            0 -> "NO_CONNECTION"
            else -> "NO_RESPONSE"
        }

        // The desired place is fetched only when isGpsStateOk turns from false for the previous
        // status to true for the new one, and no city id was given at login.
        if (!isGpsStateOk(previousCode) && isGpsStateOk(state) && retryCount == 0) {
            requestDesiredPlace()
        }

        bridgeState.setConnectionStatus(state, sender)
    }

    /**
     * Reads the cached city list, and only the first entry's updatedAt decides freshness. If that
     * is older than 86400000 ms (24 h), or the list is empty, or reading fails, LoadCitiesTask
     * fetches from the server on the executor. Example: an entry updated 25 h ago is past the
     * cutoff and triggers a fetch. Fresh data builds the CityManager directly.
     */
    private fun loadTaxiCities() {
        val subscription = this.subscription
        if (subscription != null) {
            subscription.add(
                storage.loadCities()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ cityData: List<CityData>? ->
                        if (cityData != null && !cityData.isEmpty()) {
                            if (cityData[0].getUpdatedAt() < System.currentTimeMillis() - 86400000L) {
                                AppLogger.info("Saved cities: file is old")
                                executor.execute(LoadCitiesTask())
                            } else {
                                this.cityManager = CityManager(cityData, retryCount)
                                checkLocaleAndRefresh()
                            }
                        } else {
                            AppLogger.info("Данные с городами не были загружены из файла, БД пустая")
                            executor.execute(LoadCitiesTask())
                        }
                    }, { error: Throwable ->
                        AppLogger.warn("Данные с городами не были загружены из файла", error)
                        executor.execute(LoadCitiesTask())
                    })
            )
        }
    }

    /**
     * Returns null for every type while the texts for that locale are stale. Otherwise it reads
     * the cached value under a key built from the type name and the locale.
     */
    private fun getInfoText(type: BridgeInfoType, locale: String): String? {
        if (this.isInfoExpired(locale)) {
            return null
        } else {
            val key = getInfoKey(type.toString(), locale)
            return storage.getInfoText(key)
        }
    }

    /**
     * Success saves both cities, and a null city stores null. Failure schedules a retry in 15 s
     * through startDesiredPlaceTimer. The binder is told in both cases.
     */
    private fun applyDesiredPlace(city: DesiredCity?, home: HomeCity?, success: Boolean) {
        if (success) {
            saveDesiredCity(city)
            saveHomeCity(home)
        } else {
            startDesiredPlaceTimer()
        }

        binder.onCityStatus(city, home, success)
    }

    /**
     * Only a successful result is cached. A failure goes to the binder without touching the cache.
     */
    private fun applyInfoText(locale: String, text: Map<String, String>?, success: Boolean) {
        if (success) {
            saveCityInfo(locale, text)
        }

        binder.onStringsLoaded(locale, text, success)
    }

    /**
     * Passes on the outcome of a message sent by onBridgeMessage.
     */
    private fun setBinderAuthorized(value: Boolean) {
        binder.onUpdateResult(value)
    }

    private fun deliverMessages(messages: Array<BridgeMessage?>?) {
        binder.onMessages(messages)
    }

    private fun refreshBinder() {
        binder.onOrdersCleared()
    }

    /**
     * Visible within the module, and passes the action and text straight to the binder.
     */
    internal fun forwardAction(action: BridgeDriverActionType?, text: String?) {
        binder.onDriverAction(action, text)
    }

    /**
     * Works like applyDesiredPlace but never retries, and it reports through onCityResult instead
     * of onCityStatus.
     */
    private fun applyDesiredCityChange(city: DesiredCity?, home: HomeCity?, success: Boolean) {
        if (success) {
            saveDesiredCity(city)
            saveHomeCity(home)
        }

        binder.onCityResult(city, home, success)
    }

    /**
     * Finds the current order in an orders reply. A state with a non-negative id applies the full
     * order when getBridgeOrder returns one, or else falls back to updateOrderState by id. A
     * missing state, or a null reply, clears the order. The boolean result picks the dispatch
     * branch in sendOrdersRequest.
     */
    private fun applyOrdersResponse(response: OrdersResponse?): Boolean {
        val stateCurrentOrder = response?.stateCurrentOrder
        val idCurrentOrder = response?.idCurrentOrder ?: 0
        var handled = false
        if (stateCurrentOrder != null && idCurrentOrder >= 0) {
            val order = response?.getBridgeOrder(response.currentOrder)
            if (order != null) {
                // Logs the id, the state and the order's two timing values, for example "42
                // CLIENT_IN_CAR 1000 30".
                val message = String.format(
                    Locale.getDefault(),
                    "%d %s %d %d",
                    idCurrentOrder,
                    stateCurrentOrder.toString(),
                    order.stateTime,
                    order.differenceStateTime
                )
                AppLogger.info(TAG2, message)

                handled = applyOrderState(stateCurrentOrder, order)
            } else {
                handled = updateOrderState(stateCurrentOrder, idCurrentOrder)
            }
        } else {
            handled = applyOrderState(null, null)
        }

        return handled
    }

    /**
     * Starts a new session from a login intent: it stores the extras, replaces bridgeState, loads
     * the cities and sends the login request. Missing extras fall back to 0 for the city id, -999
     * for callid and empty strings for the rest. That is what a token intent from putTokenExtras
     * leaves for callid and password.
     */
    private fun applyLoginIntent(intent: Intent) {
        retryCount = (intent.getIntExtra("cityid", 0))
        stateCode = (intent.getIntExtra("callid", -999))
        cityKey = (intent.getStringExtra("password") ?: "")
        cityName = (intent.getStringExtra("phone") ?: "")
        regionName = (intent.getStringExtra("token") ?: "")

        // A fresh BridgeOrderStorage replaces the previous one before any request is made, so
        // every later callback works on the new state.
        bridgeState = BridgeOrderStorage(this)

        loadTaxiCities()

        val parameters = LinkedHashMap<String, String>()
        parameters["terminalVersion"] = "3.21.0"
        // The password is hashed even for a token login, but it is only sent in the callsign
        // branch.
        val aggregatePassword = PasswordHasher.hashPassword(cityKey)

        // cityId is sent only for a non-zero id.
        if (retryCount != 0) {
            parameters["cityId"] = retryCount.toString()
        }

        // Login is by token when regionNameForDisplay is non-empty, otherwise by callsign and
        // hashed password.
        if (TextUtils.isEmpty(regionNameForDisplay)) {
            parameters["callsign"] = stateCode.toString()
            parameters["password"] = aggregatePassword
        } else {
            parameters["token"] = regionNameForDisplay
        }

        parameters["phone"] = cityName
        val subscription = this.subscription
        if (subscription != null) {
            subscription.add(
                storage.login(
                    parameters,
                    retryCount,
                    if (TextUtils.isEmpty(regionNameForDisplay)) stateCode else regionNameForDisplay.hashCode(),
                    0
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response: LoginResponse ->
                        if (response.isSuccess) {
                            // Success only sets authorized, and the status string waits for the
                            // next orders reply.
                            this@BridgeInnerService.updateAuthorized(true)
                        } else {
                            this@BridgeInnerService.updateConnectionState(
                                null,
                                response.code,
                                response.bae
                            )
                        }
                    }, { error: Throwable ->
                        this@BridgeInnerService.updateConnectionState(null, 0, null)
                    })
            )
        }

        // Re-applies an order already held by the new storage, so the binder receives it again.
        // Because the order and state equal the stored ones, onOrderStateChanged does not fire.
        val currentOrder = bridgeState.order
        if (currentOrder != null) {
            this.applyOrderState(currentOrder.currentState, currentOrder)
        }
    }

    /**
     * Turns a driver's answer to an offered order into a server action, and ignores an order id of
     * 0. answer_id is a byte: 0 rejects an ordinary order, -1 is the terminal's timeout reject, -2
     * takes and -3 rejects a preliminary or new non-urgent order. Any other value goes out as
     * timeForArrival.
     */
    private fun handleOrderAnswerIntent(intent: Intent) {
        val orderId = intent.getIntExtra("order_id", 0)
        if (orderId == 0) {
            AppLogger.info(TAG2, "отбой номер заказа 0")
        } else {
            val answerId = intent.getByteExtra("answer_id", 0.toByte())
            AppLogger.info(TAG2, "id ответа $answerId")

            if (answerId.toInt() == 0) {
                this.sendAction(
                    orderId,
                    BridgeDriverActionType.DRIVER_REJECT_ORDER,
                    null,
                    "Отказ от обычного заказа",
                    null
                )
            } else if (answerId.toInt() == -1) {
                this.sendAction(
                    orderId,
                    BridgeDriverActionType.TERMINAL_REJECT_ORDER,
                    null,
                    "Таймаут",
                    null
                )
            } else if (answerId.toInt() == -2) {
                // -2 is the only fixed answer that passes on the captcha extra.
                this.sendAction(
                    orderId,
                    BridgeDriverActionType.DRIVER_TAKE_ORDER,
                    null,
                    "Взятие предварительного или нового несрочного заказа",
                    intent.getStringExtra("captcha_data")
                )
            } else if (answerId.toInt() == -3) {
                this.sendAction(
                    orderId,
                    BridgeDriverActionType.DRIVER_REJECT_ORDER,
                    null,
                    "Отказ от предварительного или нового несрочного заказа",
                    null
                )
            } else {
                // The order extra is read only in this branch. Example: answer 10 on an ordinary
                // order sends DRIVER_TAKE_ORDER with timeForArrival 10. A new non-urgent order, or
                // one awaiting the driver's approval, gets DRIVER_BLOCK_ORDER instead.
                val order = intent.getSerializableExtra("order") as BridgeOrder

                val actionType = if (!order.isNewNotUrgent && order.currentState != BridgeOrderState.RESERVATION_ORDER_AWAITING_DRIVERS_APPROVAL) BridgeDriverActionType.DRIVER_TAKE_ORDER else BridgeDriverActionType.DRIVER_BLOCK_ORDER

                // The state is set to LOADING before the request, so the binder shows it at once.
                applyOrderState(BridgeOrderState.LOADING, order)
                AppLogger.info(TAG2, "Переключаемся в ORDER_IS_TAKEN заранее")
                this.sendAction(
                    orderId,
                    actionType,
                    answerId.toShort(),
                    "Ставим время на заказ",
                    intent.getStringExtra("captcha_data")
                )
            }
        }
    }

    /**
     * Failures are only logged. Without a fix, only datetime and the taximeter flag are sent.
     */
    private fun sendGpsPosition() {
        // Needs the same enabled city manager and session as sendOrdersRequest, but sends no city
        // id or callsign.
        if (cityManager.isEnabled && storage.hasSession()) {
            val isTaximeterOn = this.isTaximeterRunning()
            val auCoordinates = this.currentLocation
            val parameters = LinkedHashMap<String, Any>()
            parameters["datetime"] = System.currentTimeMillis()
            parameters["isTaximeterOn"] = isTaximeterOn
            if (auCoordinates != null) {
                parameters["latitude"] = auCoordinates.geoPoint.latitude
                parameters["longitude"] = auCoordinates.geoPoint.longitude
                parameters["speed"] = auCoordinates.speed
                parameters["course"] = auCoordinates.course
            }

            val subscription = this.subscription
            if (subscription != null) {
                subscription.add(
                    storage.putGps(parameters)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response -> InnerPutGpsOnResponse(response) }, { error: Throwable ->
                            InnerPutGpsOnError(error)
                        })
                )
            }
        }
    }

    /**
     * Fetches the desired and home cities. Every failure path goes through applyDesiredPlace with
     * success false, which schedules the 15 s retry.
     */
    private fun requestDesiredPlace() {
        val subscription = this.subscription
        if (subscription != null) {
            subscription.add(
                storage.getDesiredPlace()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ response: DesiredPlaceResponse ->
                        if (response.isSuccess) {
                            this@BridgeInnerService.applyDesiredPlace(
                                response.desiredCity,
                                response.homeCity,
                                true
                            )
                        } else {
                            this@BridgeInnerService.applyDesiredPlace(null, null, false)
                            AppLogger.warn(
                                TAG2,
                                "error code: " + response.errorCode + "; error description: " + response.errorDescription
                            )
                        }
                    }, { error: Throwable ->
                        this@BridgeInnerService.applyDesiredPlace(null, null, false)
                    })
            )
        }
    }

    /**
     * Stores the city as JSON text. A null city and a JSONException both store null, so a
     * serialization error clears the saved value.
     */
    private fun saveDesiredCity(city: DesiredCity?) {
        var json: String? = null
        if (city != null) {
            try {
                val cityJson = JSONObject()
                city.saveToJson(cityJson)
                json = cityJson.toString()
            } catch (e: JSONException) {
                AppLogger.error("can't save desired city", e)
            }
        }

        storage.putDesiredCity(json)
    }

    /**
     * Does the same as saveDesiredCity, for the home city.
     */
    private fun saveHomeCity(city: HomeCity?) {
        var json: String? = null
        if (city != null) {
            try {
                val cityJson = JSONObject()
                city.saveToJson(cityJson)
                json = cityJson.toString()
            } catch (e: JSONException) {
                AppLogger.error("can't save home city", e)
            }
        }

        storage.putHomeCity(json)
    }

    /**
     * Retries requestDesiredPlace once after 15000 ms. It is skipped after destroy, and while the
     * status is NO_AUTHORIZATION, so rejected credentials do not keep the retry loop running. Each
     * call makes its own Timer, which cancels itself after running.
     */
    private fun startDesiredPlaceTimer() {
        if (!isRunningFlag) {
            AppLogger.warn(TAG2, "bridge service is already destroyed: not starting desired place timer")
            return
        } else if (bridgeState.connectionState == "NO_AUTHORIZATION") {
            AppLogger.warn(TAG2, "not authorized: not starting desired place timer")
            return
        } else {
            val timer = Timer("requestDesiredPlaceTimer", true)
            timer.schedule(object : TimerTask() {
                override fun run() {
                    this@BridgeInnerService.requestDesiredPlace()
                    this@BridgeInnerService.cancelTimer(timer)
                }
            }, 15000L)
        }
    }

    /**
     * Sends one driver action for an order when the city manager is enabled. It stamps the
     * last-request time first, so the throttled polls in the timers and intent handlers wait a
     * full checkInterval after it. InnerSendActionOnResponse handles the reply, and a transport
     * error resets the binder's order state.
     */
    private fun sendAction(
        orderId: Int,
        action: BridgeDriverActionType,
        timeToOrder: Short?,
        text: String?,
        captcha: String?
    ) {
        AppLogger.info("sendAction", "act $action, answer $timeToOrder")
        if (cityManager.isEnabled) {
            storage.setLastRequestTime(System.currentTimeMillis())
            val cityId = cityManager.getCityId()
            val parameters = LinkedHashMap<String, Any?>()
            if (cityId > 0) {
                parameters["cityId"] = cityId
                parameters["callsign"] = stateCode.toString()
            }

            parameters["orderId"] = orderId
            parameters["actionName"] = action.toString()
            parameters["comment"] = text

            // A captcha is sent together with the provider name, HMS or GMS, chosen by
            // BuildFlags.HMS.
            if (captcha != null) {
                parameters["captcha"] = captcha
                parameters["providerType"] = if (BuildFlags.HMS) "HMS" else "GMS"
            }

            // timeForArrival is sent only by the last branch of handleOrderAnswerIntent, since
            // every other caller passes null.
            if (timeToOrder != null) {
                parameters["timeForArrival"] = timeToOrder
            }

            val subscription = this.subscription
            if (subscription != null) {
                subscription.add(
                    storage.sendAction(parameters)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ result: OrderResponse ->
                            AppLogger.info("sendAction", "result $action $orderId")
                            InnerSendActionOnResponse(action, this@BridgeInnerService, orderId)(result)
                        }, { error: Throwable ->
                            this@BridgeInnerService.refreshBinderState()
                        })
                )
            }
        }
    }

    /**
     * Passes free orders to the binder. lastUpdateTime is stamped first when the binder held no
     * free orders and the new list is non-empty, marking when free orders appeared.
     */
    override fun onFreeOrders(orders: Array<BridgeOrder>) {
        if (binder.getOrderCount(DetailedOrder.OrderType.freeOrder) == 0 && orders.isNotEmpty()) {
            lastUpdateTime = SystemClock.elapsedRealtime()
        }
        // With audio alerts on, any id not yet in the companion set counts as new. Ids are only
        // added, so an order that shows up again does not sound twice. Ids seen while alerts were
        // off are not recorded.
        if (appSettings.isAudioBridgeAlert()) {
            var hasNewOrders = false
            for (order in orders) {
                val id = order.id
                if (!freeOrderIds.contains(id)) {
                    freeOrderIds.add(id)
                    hasNewOrders = true
                }
            }
            // The sound plays when either the sound setting or the notification setting is on.
            val soundAllowed = storage.isSoundEnabled() || storage.isNotificationEnabled()
            if (hasNewOrders && soundAllowed) {
                // свой звук из папки free_bridge, иначе встроенный
                val files = File(filesDir, "free_bridge").listFiles()
                // File.listFiles returns entries in no set order, so with several files any one of
                // them may play. A null result covers a missing folder.
                if (files != null && files.isNotEmpty()) {
                    SoundPlayer.playNewMessage(this, Uri.fromFile(files[0]), null)
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.bridge, null)
                }
            }
        }
        binder.onOrders(orders, DetailedOrder.OrderType.freeOrder)
    }

    /**
     * Reacts to a state change by having the binder report missing location permission.
     */
    override fun onStateChanged() {
        binder.notifyNoLocationPermission()
    }

    /**
     * Sends the chosen city to the server, and the coordinates are null when the city has no
     * geoPoint. The reply is saved and reported through applyDesiredCityChange, with no retry on
     * failure.
     */
    override fun onDesiredCity(city: DesiredCity) {
        if (cityManager.isEnabled) {
            val parameters = LinkedHashMap<String, Any?>()
            parameters["desiredPlaceLat"] = city.geoPoint?.latitude
            parameters["desiredPlaceLon"] = city.geoPoint?.longitude
            parameters["desiredPlaceName"] = city.longCity

            val subscription = this.subscription
            if (subscription != null) {
                subscription.add(
                    storage.setDesiredPlace(parameters)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: DesiredPlaceResponse ->
                            if (response.isSuccess) {
                                this@BridgeInnerService.applyDesiredCityChange(
                                    response.desiredCity,
                                    response.homeCity,
                                    true
                                )
                            } else {
                                this@BridgeInnerService.applyDesiredCityChange(null, null, false)
                                AppLogger.warn(
                                    TAG2,
                                    "error code: " + response.errorCode + "; error description: " + response.errorDescription
                                )
                            }
                        }, { error: Throwable ->
                            this@BridgeInnerService.applyDesiredCityChange(null, null, false)
                        })
                )
            }
        }
    }

    /**
     * Fetches the info texts for the given language and caches a successful result through
     * applyInfoText. checkLocaleAndRefresh and getInfo reach it when texts are stale.
     */
    override fun onCityChanged(locale: String) {
        if (cityManager.isEnabled) {
            val parameters = LinkedHashMap<String, Any>()
            if (cityManager.getCityId() > 0) {
                parameters["cityId"] = cityManager.getCityId()
                parameters["callsign"] = stateCode.toString()
            }

            parameters["language"] = locale

            val subscription = this.subscription
            if (subscription != null) {
                subscription.add(
                    storage.getInfoTexts(parameters)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: InfoTextResponse ->
                            if (response.isSuccess) {
                                this@BridgeInnerService.applyInfoText(locale, response.values, true)
                            } else {
                                this@BridgeInnerService.applyInfoText(locale, null, false)
                                AppLogger.warn(
                                    TAG2,
                                    "error code: " + response.errorCode + "; error description: " + response.errorDescription
                                )
                            }
                        }, { error: Throwable ->
                            this@BridgeInnerService.applyInfoText(locale, null, false)
                        })
                )
            }
        }
    }

    /**
     * Works like onFreeOrders for pre-orders, using preOrderIds and the pre_bridge folder, but
     * without the lastUpdateTime stamp.
     */
    override fun onPreOrders(orders: Array<BridgeOrder>) {
        if (appSettings.isAudioBridgeAlert()) {
            var hasNewOrders = false
            for (order in orders) {
                val id = order.id
                if (!preOrderIds.contains(id)) {
                    preOrderIds.add(id)
                    hasNewOrders = true
                }
            }
            val soundAllowed = storage.isSoundEnabled() || storage.isNotificationEnabled()
            if (hasNewOrders && soundAllowed) {
                // свой звук из папки pre_bridge, иначе встроенный
                val files = File(filesDir, "pre_bridge").listFiles()
                if (files != null && files.isNotEmpty()) {
                    SoundPlayer.playNewMessage(this, Uri.fromFile(files[0]), null)
                } else {
                    SoundPlayer.playFreeOrder(this, R.raw.bridge_pre_orders, null)
                }
            }
        }
        binder.onOrders(orders, DetailedOrder.OrderType.preOrder)
    }

    /**
     * Takes the network service offline unless its program status already equals 9. The toast is
     * posted to the main looper and is shown only while the app is visible.
     */
    override fun onOrderTaken() {
        if (NetworkService.getInstance().getProgramStatus() != 9.toByte()) {
            NetworkService.getInstance().goOffLine()
            if (AppVisibility.isVisible()) {
                val ctx = this
                Handler(Looper.getMainLooper()).post {
                    Toast.makeText(ctx, R.string.Request_for_unregistration, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Fetches the bridge messages for this callsign and passes a non-empty list to the binder.
     * Server errors are logged, and transport errors are ignored.
     */
    override fun onBridgeReset() {
        if (cityManager.isEnabled) {
            val parameters = LinkedHashMap<String, Any>()
            if (cityManager.getCityId() > 0) {
                parameters["cityId"] = cityManager.getCityId()
                parameters["callsign"] = stateCode.toString()
            }

            val subscription = this.subscription
            if (subscription != null) {
                subscription.add(
                    storage.getMessages(parameters)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: MessagesResponse ->
                            val tree = Timber.tag("okh")
                            // The list is built once for the debug log and again for the check and
                            // for delivery.
                            val messages = response.getMessages(stateCode)
                            tree.d("Bridge messages: " + messages.map { "${it.text}, ${it.dateTime}" })
                            if (response.isSuccess) {
                                if (response.getMessages(stateCode).isNotEmpty()) {
                                    this@BridgeInnerService.deliverMessages(response.getMessages(stateCode))
                                }
                            } else {
                                AppLogger.warn(
                                    TAG2,
                                    "error code: " + response.errorCode + "; error description: " + response.errorDescription
                                )
                            }
                        }, { error: Throwable ->
                        })
                )
            }
        }
    }

    /**
     * Returns null while the cache is stale and starts a fetch. The text arrives later through
     * the binder's onStringsLoaded.
     */
    override fun getInfo(info: BridgeInfoType, locale: String): String? {
        val text = getInfoText(info, locale)
        if (text == null) {
            onCityChanged(locale)
        }
        return text
    }

    /**
     * An empty list is ignored. If getOrdersBlockReason gives a reason, each order is rejected
     * with TERMINAL_REJECT_ORDER and that reason as the comment. Otherwise NewOrdersService is
     * started with the whole list.
     */
    override fun onNewOrders(orders: Array<BridgeOrder>) {
        if (orders.isEmpty()) {
            return
        }

        val reason = getOrdersBlockReason()
        if (reason != null) {
            AppLogger.info(TAG2, reason)
            for (order in orders) {
                val id = order.id
                AppLogger.info(TAG2, "Не можем обрабатывать новые заказы: отправляем отказ orderId = $id")
                sendAction(id, BridgeDriverActionType.TERMINAL_REJECT_ORDER, null, reason, null)
            }
            return
        }

        AppLogger.info(TAG2, "Запускаем NewOrdersService из BridgeInnerService")
        startNewOrdersService(orders)
    }

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        // isRunningFlag is companion state read by the timer methods and by isRunning(), and only
        // onDestroy clears it.
        isRunningFlag = true
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunningFlag = false
    }

    /**
     * Creates the disposable before handling the intent, so the login and poll requests it
     * triggers are not skipped. The missing location provider acts as a first-start guard. Only on
     * the first start does it create a provider with a 25000 ms setting and a GpsLocator.isValid
     * filter, run one throttled polling step, and start both timer chains. Later starts only
     * handle the intent.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (this.subscription == null) {
            val subscription = CompositeDisposable()
            this.subscription = subscription
        }

        val hadIntent = this.handleIntent(intent)
        if (this.locationProvider == null) {
            this.locationProvider = LocationProvider(
                this,
                25000L,
                true
            ) { newLocation ->
                GpsLocator.isValid(newLocation)
            }
            val provider = this.locationProvider
            provider?.start(this)
            if (System.currentTimeMillis() - storage.getLastRequestTime() >= checkInterval) {
                storage.setLastRequestTime(System.currentTimeMillis())
                this.sendLastValidPosition()
            }
            this.startRequestOrdersTimer()
            this.startCoordinatesTimer()
        }

        // 3 is Android's START_REDELIVER_INTENT, used after a login or bridge-on intent. 1 is
        // START_STICKY, used otherwise.
        return if (hadIntent) 3 else 1
    }

    override fun isBridgeEnabled(): Boolean = authorized

    /**
     * Builds and starts a new provider with the same settings as onStartCommand on every call,
     * replacing the field.
     */
    override fun onReady() {
        locationProvider = LocationProvider(this, 25000L, true) { gpsFix -> GpsLocator.isValid(gpsFix) }
        val provider = locationProvider
        provider?.start(this)
    }

    /**
     * Polls once when the bridge is usable and checkInterval has passed since the last stamped
     * request.
     */
    override fun onBridgeStarted() {
        if (bridgeState.canUse() &&
            System.currentTimeMillis() - storage.getLastRequestTime() >= checkInterval) {
            storage.setLastRequestTime(System.currentTimeMillis())
            this.sendOrdersRequest(bridgeState.isAvailable(), true, bridgeState.isClientOnBoard())
        }
    }

    /**
     * Sends a driver text message, tagged with the current order id when there is one; an id of 0
     * is left out. The binder gets true only for a successful reply.
     */
    override fun onBridgeMessage(message: BridgeMessage) {
        if (cityManager.isEnabled) {
            val currentOrder = bridgeState.order
            val orderId = currentOrder?.id ?: 0
            val parameters = LinkedHashMap<String, Any>()
            if (cityManager.getCityId() > 0) {
                parameters["cityId"] = cityManager.getCityId()
                parameters["callsign"] = stateCode.toString()
            }

            parameters["text"] = message.text
            if (orderId != 0) {
                parameters["orderId"] = orderId
            }

            val subscription = this.subscription
            if (subscription != null) {
                subscription.add(
                    storage.sendMessage(parameters)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: BaseResponse ->
                            this@BridgeInnerService.setBinderAuthorized(response.isSuccess)
                        }, { error: Throwable ->
                            this@BridgeInnerService.setBinderAuthorized(false)
                        })
                )
            }
        }
    }

    /**
     * Exposes the injected repository to the base class as its cache.
     */
    override val cache: DataRepository
        get() = storage

    /**
     * Fetches the city list from the server. It is stored on the emitting thread before the switch;
     * the result and errors are handled on the main thread, and an empty list or a failure retries
     * after 15 s.
     */
    inner class LoadCitiesTask : Runnable {
        override fun run() {
            val subscription = this@BridgeInnerService.subscription
            if (subscription != null) {
                subscription.add(
                    storage.fetchTaxiCities()
                        .doOnSuccess { response -> InnerLoadCitiesOnSuccess(this@BridgeInnerService)(response) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response: TaxiCityDataResponses ->
                            InnerLoadCitiesOnEmpty(executor, this)(response)
                            // An empty list leaves the current CityManager unchanged.
                            // InnerLoadCitiesOnEmpty runs first for every reply.
                            if (response.all.isNotEmpty()) {
                                cityManager = CityManager(response.all, retryCount)
                                checkLocaleAndRefresh()
                            }
                        }, { error: Throwable ->
                            InnerLoadCitiesOnError(executor, this)(error)
                        })
                )
            }
        }
    }

    /**
     * Companion fields are shared by all instances for the life of the process. The home values,
     * the running flag and the seen-id sets therefore outlive a single service instance.
     */
    companion object {
        private const val TAG2 = "bridge.inner"
        /**
         * Action names carry the fully qualified class name as a prefix, so only intents built
         * with these constants match them.
         */
        private val ACTION_PREFIX = BridgeInnerService::class.java.name + "."
        val ACTION_BRIDGE_ON = ACTION_PREFIX + "BRIDGE_ON"
        val ACTION_ORDER = ACTION_PREFIX + "ORDER"
        val ACTION_LOGIN = ACTION_PREFIX + "LOGIN"

        /**
         * -1 and -2 are the values before any orders reply, and each reply overwrites them.
         */
        var homeStatusEnd: Long = -1
        var homeOrdersLimit: Long = -2
        var isRunningFlag: Boolean = false

        fun readHomeStatusEnd(): Long = homeStatusEnd

        fun isRunning(): Boolean {
            return isRunningFlag
        }

        /**
         * A thin wrapper that exposes the base class's status message helper through this
         * companion.
         */
        fun getStatusText(
            context: Context,
            action: String?,
            error: BridgeAuthError?,
            notifyOnError: Boolean,
            force: Boolean
        ): String? {
            return BridgeAbstractService.getStatusMessage(
                context,
                action,
                error,
                notifyOnError,
                force
            )
        }

        /**
         * Writes the extras that applyLoginIntent reads for a callsign login. The password goes
         * into the intent unhashed and is hashed only when the login request is built.
         */
        fun putLoginExtras(
            bridgeIntent: Intent,
            cityId: Int,
            callId: Int,
            password: String,
            ownPhone: String
        ) {
            bridgeIntent.putExtra("cityid", cityId)
            bridgeIntent.putExtra("callid", callId)
            bridgeIntent.putExtra("password", password)
            bridgeIntent.putExtra("phone", ownPhone)
        }

        /**
         * Token login extras. callid and password are left unset, so applyLoginIntent falls back
         * to -999 and an empty string.
         */
        fun putTokenExtras(bridgeIntent: Intent, ownPhone: String, token: String, cityId: Int) {
            bridgeIntent.putExtra("token", token)
            bridgeIntent.putExtra("cityid", cityId)
            bridgeIntent.putExtra("phone", ownPhone)
        }

        /**
         * Ids of orders that have already sounded an alert. onFreeOrders and onPreOrders fill
         * them, and nothing in this class clears them.
         */
        private val freeOrderIds = HashSet<Int>()
        private val preOrderIds = HashSet<Int>()
    }
}
