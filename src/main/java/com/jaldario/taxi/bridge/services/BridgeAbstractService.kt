/*
 * Base Android service for the taxi order bridge: it holds the bridge order state, the location
 * provider and city data read from the repository, and hands server order lists to callbacks that
 * subclasses implement. Subclasses supply the repository and all the on* hooks. Order data flows
 * from handleOrdersResponse through dispatchOrdersOfType and dispatchOrders to onNewOrders,
 * onFreeOrders or onPreOrders. City info strings are cached per language with a save timestamp
 * that isInfoExpired checks against one day. Connection state strings are turned into user-facing
 * text by getStatusMessage, and onDestroy releases the subscription, timers, location listener and
 * executor.
 */
package com.jaldario.taxi.bridge.services

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.jaldario.location.GpsPosition
import com.jaldario.log.AppLogger
import com.jaldario.network.responses.OrdersResponse
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.bridge.constants.BridgeInfoType
import com.jaldario.taxi.bridge.constants.BridgeOrderState
import com.jaldario.taxi.bridge.data.BridgeMessage
import com.jaldario.taxi.bridge.data.BridgeOrder
import com.jaldario.taxi.bridge.data.City
import com.jaldario.taxi.bridge.data.DesiredCity
import com.jaldario.taxi.bridge.data.HomeCity
import com.jaldario.taxi.bridge.services.cities.CityManager
import com.jaldario.taxi.data.ChatStore
import com.jaldario.taxi.data.DetailedOrder
import com.jaldario.taxi.services.NewOrdersService
import com.jaldario.taxi.services.TaximeterService
import com.jaldario.taxi.sounds.SoundPlayer
import com.jaldario.taxi.utils.NotificationHelper
import com.taptaxi.terminal.R

import app.repository.DataRepository

import io.reactivex.disposables.CompositeDisposable

import gps.LocationListener
import gps.LocationProvider

import java.io.File
import java.util.Timer
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

import org.json.JSONException
import org.json.JSONObject

abstract class BridgeAbstractService : Service(), LocationListener {

    companion object {
        val tag: String
            get() = TAG

        const val TAG = "bridge.abstract"

        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 ms, the age limit used by isInfoExpired.
         */
        const val DAY_MILLIS = 24 * 60 * 60 * 1000L

        const val PRE_ORDER_TIMEOUT = 60 * 1000L
        const val STATE_TIMEOUT = 20 * 1000L
        const val GPS_TIMEOUT = 60 * 1000L
        const val NO_VALUE = -1L
        const val NO_TIME = -2L
        const val INNER_BRIDGE_MODE = "inner bridge"
        const val OUTER_BRIDGE_MODE = "outer bridge"
        const val LAST_SAVE_TIME_FORMAT = "info_last_save_time_%s"
        const val INFO_KEY_FORMAT = "info_%s_%s"

        /**
         * Maps a bridge connection state string to a localized message; a null state, an unlisted
         * state and "BRIDGE_IS_OFF_IN_HOME_CITY" all yield null, so callers must handle no
         * message.
         */
        fun getStatusMessage(
            context: Context,
            state: String?, authError: BridgeAuthError?, noOrder: Boolean,
            isAdmin: Boolean
        ): String? {
            if (state != null) {
                when (state) {
                    "NO_GPS" -> return context.getString(
                        R.string.No_GPS_no_orders
                    )
                    "NO_CITY" -> return context.getString(R.string.No_city)
                    "NO_AUTHORIZATION" -> return authError?.getMessage(
                        context,
                        isAdmin
                    ) ?: context.getString(R.string.No_authorization)
                    "NO_RESPONSE" -> return context.getString(R.string.No_response_from_the_server)
                    "CONNECTING" -> return context.getString(R.string.Connecting)
                    "OK" -> return if (noOrder) context.getString(R.string.No_orders) else context.getString(
                        R.string.Request_for_orders_list
                    )
                    "NO_BRIDGE_CONNECTION" -> return context.getString(R.string.No_bridge_connection)
                    "BRIDGE_IS_OFF_IN_HOME_CITY" -> return null
                    "NO_CONNECTION" -> return context.getString(R.string.No_connection_to_the_server)
                    "NO_CITIES" -> return context.getString(R.string.No_cities)
                }
            }
            return null
        }
    }

    protected var retryCount: Int = 0
        get() = field
    /**
     * Fixed at 120,000 ms, i.e. two minutes, regardless of retryCount.
     */
    protected val retryDelay: Long
        get() = 120000L
    abstract val cache: DataRepository
    var stateCode: Int = 0
        protected set
    protected var lastUpdateTime: Long = 0
    protected var timeoutStart: Long = 0
    protected var cityName: String = ""
        get() = field
    protected var cityKey: String = ""
        get() = field
    protected var regionName: String = ""
        get() = field
    protected var bridgeState: BridgeOrderStorage = DefaultBridgeOrderStorage(null)
        get() = field
    protected var cityManager: CityManager = CityManager()
        get() = field
    protected var locationProvider: LocationProvider? = null
        get() = field
    protected var gpsTimer: Timer? = null
        get() = field
    protected var orderTimer: Timer? =
        null
    protected var subscription: CompositeDisposable? = null
        get() = field
    /**
     * Single-threaded, so scheduled tasks run one at a time in submission order.
     */
    protected val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * For locale "en" this gives "info_last_save_time_en".
     */
    private fun lastSaveTimeKey(locale: String): String {
        return String.format(BridgeAbstractService.LAST_SAVE_TIME_FORMAT, locale)
    }

    protected val currentLocation: GpsPosition?
        get() = locationProvider?.getLastPosition()
    protected val bridgeManager: BridgeAuthError?
        get() = bridgeState.getAuthError()

    protected val gpsState: String
        get() = bridgeState.getConnectionState()

    protected val homeCity: HomeCity?
        get() = loadHomeCity()

    /**
     * Re-reads and parses the JSON on every call; malformed JSON is logged and treated like no
     * home city.
     */
    private fun loadHomeCity(): HomeCity? {
        val cityJson = cache.getHomeCityJson()
        if (cityJson != null) {
            try {
                val cityObj = JSONObject(cityJson)
                return HomeCity(cityObj)
            } catch (e: JSONException) {
                AppLogger.error("can't load home city", e)
            }
        }
        return null
    }

    protected val desiredCity: DesiredCity?
        get() = loadDesiredCity()

    private fun loadDesiredCity(): DesiredCity? {
        val cityJson = cache.getDesiredCityJson()
        if (cityJson != null) {
            try {
                val cityObj = JSONObject(cityJson)
                return DesiredCity(cityObj)
            } catch (e: JSONException) {
                AppLogger.error("can't load desired city", e)
            }
        }
        return null
    }

    /**
     * A stored desired city takes precedence over the home city; null only when neither parses.
     */
    protected val city: City?
        get() {
            val homeCity = loadHomeCity()
            val desiredCity = loadDesiredCity()
            return desiredCity ?: homeCity
        }

    // Poll less often while connected or, without an order, when not authorized.
    protected val checkInterval: Long
        get() = if (bridgeState.order == null) {
            // Example: no order, state not "NO_AUTHORIZATION" and not connected gives
            // STATE_TIMEOUT, 20,000 ms; connected gives GPS_TIMEOUT, 60,000 ms.
            if (bridgeState.getConnectionState() == "NO_AUTHORIZATION" || bridgeState.isConnected()) BridgeAbstractService.GPS_TIMEOUT else BridgeAbstractService.STATE_TIMEOUT
        } else {
            if (bridgeState.isConnected()) BridgeAbstractService.GPS_TIMEOUT else BridgeAbstractService.STATE_TIMEOUT
        }

    abstract fun onReady()

    abstract fun onDesiredCity(desired: DesiredCity)

    abstract fun onFreeOrders(orders: Array<BridgeOrder>)

    abstract fun onPreOrders(orders: Array<BridgeOrder>)

    abstract fun onNewOrders(orders: Array<BridgeOrder>)

    abstract fun onBridgeReset()

    abstract fun onCityChanged(cityName: String)

    abstract fun onBridgeStarted()

    abstract fun onOrderTaken()

    abstract fun onBridgeMessage(bridgeMessage: BridgeMessage)
    abstract fun isBridgeEnabled(): Boolean

    abstract fun getInfo(key: BridgeInfoType, locale: String): String?

    protected fun handleBridgeIntent(intent: Intent) {
        // A missing "bridge_on" extra defaults to true, so such an intent enables orders.
        val active: Boolean = intent.getBooleanExtra("bridge_on", true)
        bridgeState.setOrderEnabled(active)
    }

    protected fun hasLocation(): Boolean {
        return locationProvider != null && locationProvider!!.hasPosition()
    }

    // Stops after the first non-empty group of new orders; otherwise free and reservation orders are both dispatched.
    protected fun handleOrdersResponse(orderResponse: OrdersResponse) {
        // Orders needing reservation approval are checked before ordinary new orders, so both
        // count as new orders and the first non-empty list wins.
        if (dispatchOrdersOfType(
                orderResponse.getNeedApproveReservationOrders(),
                DetailedOrder.OrderType.newOrder
            )
        ) {
            return
        }
        if (dispatchOrdersOfType(
                orderResponse.getNewOrders(),
                DetailedOrder.OrderType.newOrder
            )
        ) {
            return
        }
        if (dispatchOrdersOfType(
                orderResponse.getFreeOrders(),
                DetailedOrder.OrderType.freeOrder
            )
        ) {
            dispatchOrdersOfType(
                orderResponse.getReservationOrders(),
                DetailedOrder.OrderType.preOrder
            )
        } else {
            dispatchOrdersOfType(
                orderResponse.getReservationOrders(),
                DetailedOrder.OrderType.preOrder
            )
        }
    }

    /**
     * Callbacks fire even for empty arrays; the return value only tells the caller whether
     * anything was delivered. Example: no approval orders and two new orders calls onNewOrders
     * twice, first with an empty array, then with two items, and handleOrdersResponse stops there.
     */
    protected fun dispatchOrdersOfType(
        orders: Array<BridgeOrder>,
        orderType: DetailedOrder.OrderType
    ): Boolean {
        dispatchOrders(orders, orderType)
        return orders.isNotEmpty()
    }

    private fun dispatchOrders(
        orders: Array<BridgeOrder>,
        orderType: DetailedOrder.OrderType
    ) {
        // Order types other than these three are dropped silently.
        when (orderType) {
            DetailedOrder.OrderType.newOrder ->
                onNewOrders(orders)
            DetailedOrder.OrderType.freeOrder ->
                onFreeOrders(orders)
            DetailedOrder.OrderType.preOrder -> onPreOrders(orders)
            else -> {
            }
        }
    }

    /**
     * Starts the new-order screen service in bridge mode with the orders, the new-order type and
     * two fixed timing values passed as extras.
     */
    protected fun startNewOrdersService(orders: Array<BridgeOrder>) {
        val intent = Intent(this, NewOrdersService::class.java)
        intent.putExtra("orders", orders)
        intent.putExtra("order_type", DetailedOrder.OrderType.newOrder)
        intent.putExtra("is_bridge_mode", true)
        intent.putExtra("timeOutInterval", 30000)
        intent.putExtra("timeLeftCritival", 10000)
        startService(intent)
    }

    protected fun isTaximeterRunning(): Boolean {
        return TaximeterService.getInstance().isRunning()
    }

    /**
     * Any state other than these four strings, including unknown ones, counts as OK.
     */
    protected fun isGpsStateOk(state: String): Boolean {
        return state != "NO_AUTHORIZATION" &&
                state != "NO_CONNECTION" &&
                state != "NO_RESPONSE" &&
                state != "CONNECTING"
    }

    protected fun isBridgeConnected(): Boolean {
        return bridgeState.isAvailable()
    }

    protected fun isReadyForNewOrder(): Boolean {
        val order = bridgeState.order
        // A new order is acceptable when there is no current order, or once the client is in the
        // car.
        return order == null || order.getCurrentState() === BridgeOrderState.CLIENT_IN_CAR
    }

    override fun onLocationUpdated(gps: GpsPosition?) {
    }

    override fun onGpsLost(gps: GpsPosition?) {
    }

    /**
     * Disposes Rx work and stops both timers before the fields are cleared, so no timer task
     * outlives the service.
     */
    override fun onDestroy() {
        super.onDestroy()
        subscription?.dispose()
        cancelTimer(gpsTimer)
        cancelTimer(orderTimer)
        gpsTimer = null
        orderTimer = null
        // The listener is removed before the provider is stopped, so this service is not called
        // back during shutdown.
        locationProvider?.removeListener(this)
        locationProvider?.stop()
        // shutdown rejects new tasks but still lets already submitted ones run.
        executor.shutdown()
    }

    /**
     * Example: value "rules" and language "en" give "info_rules_en".
     */
    protected fun getInfoKey(infoValue: String, language: String): String {
        return String.format(BridgeAbstractService.INFO_KEY_FORMAT, infoValue, language)
    }

    protected fun hasCities(): Boolean {
        return cityManager.hasCities()
    }

    protected fun hasNoOrder(): Boolean {
        return bridgeState.order == null
    }

    protected fun hasBridgeOrder(): Boolean {
        return bridgeState.order != null
    }

    // Cached info is considered stale after one day.
    protected fun isInfoExpired(locale: String): Boolean {
        // Uses a strict comparison: data saved exactly 86,400,000 ms ago is still fresh, while 25
        // hours (90,000,000 ms) is expired.
        val saveTimeKey = lastSaveTimeKey(locale)
        val savedAt = cache.getLong(saveTimeKey)
        return System.currentTimeMillis() - savedAt > BridgeAbstractService.DAY_MILLIS
    }

    /**
     * Stores each entry under getInfoKey(key, language) and then stamps the save time for that
     * language. A null map leaves the old timestamp untouched, while an empty map still refreshes
     * it and marks the info fresh.
     */
    protected fun saveCityInfo(language: String, info: Map<String, String>?) {
        if (info == null) {
            return
        }
        for (key in info.keys) {
            val value = info[key]
            val infoKey = getInfoKey(key, language)
            cache.putString(infoKey, value)
        }
        val lastSaveTimeKey = lastSaveTimeKey(language)
        val ts = System.currentTimeMillis()
        cache.putLong(lastSaveTimeKey, ts)
    }

    /**
     * Shared by both gpsTimer and orderTimer despite the parameter name; purge drops the cancelled
     * tasks from the timer queue.
     */
    protected fun cancelTimer(gpsTimer: Timer?) {
        gpsTimer?.cancel()
        gpsTimer?.purge()
    }

    protected fun notifyMessage(message: ChatStore, isPlaySound: Boolean) {
        AppLogger.debug(
            "ASYNC",
            "Notify message " + message.getSummary()
        )
        // listFiles returns null when the directory is absent, which the isNullOrEmpty check
        // covers; file order is not guaranteed, so the "first" custom sound is arbitrary when
        // several exist.
        val listFiles = File(filesDir, "msg_bridge").listFiles()
        if (isPlaySound && !listFiles.isNullOrEmpty()) {
            SoundPlayer.playNewMessage(this, Uri.fromFile(listFiles[0]), null)
        } else if (isPlaySound) {
            // Without a custom sound file, the bundled message blip is played instead.
            SoundPlayer.playFreeOrder(
                this,
                R.raw.message_blip,
                null
            )
        }
        // The notification is shown whether or not a sound played; isPlaySound is passed on to it.
        NotificationHelper.showMessagesNotification(
            this, AppSettings.PARKING_NOTIFICATION_SPEC,
            message, isPlaySound, "logo_taxi_24", R.string.app_name
        )
    }

    /**
     * Only a taken order reaches a subclass hook; heading to the client plays the current-order
     * sound, and every other state is ignored.
     */
    protected fun onOrderStateChanged(newState: BridgeOrderState) {
        when (newState) {
            BridgeOrderState.ORDER_IS_TAKEN -> onOrderTaken()
            BridgeOrderState.DRIVER_GO_TO_CLIENT -> SoundPlayer.playCurrentOrder(this, null)
            else -> {
            }
        }
    }


    protected val retryCountAlt: Int
        get() = retryCount

    protected val currentStateCode: Int
        get() = stateCode

    protected val cityNameForDisplay: String
        get() = cityName

    protected val cityKeyAlt: String
        get() = cityKey

    protected val regionNameForDisplay: String
        get() = regionName

    /** Whether the last fix came from a mock location provider. */
    protected val isMockLocation: Boolean
        get() = locationProvider?.isMock() == true
}
