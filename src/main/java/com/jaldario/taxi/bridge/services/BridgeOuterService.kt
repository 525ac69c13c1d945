/*
 * Runs as a foreground Android service that keeps a driver terminal connected to a remote order
 * server through DataRepository requests and reports every outcome to bound clients through one
 * BridgeMainBinder. Work enters in two ways. Intents for login, bridge-on, order actions and order
 * answers go through onStartCommand and handleIntent. Two self-restarting timers poll orders and
 * send GPS positions. Each request's result is observed on the main thread, written into
 * bridgeState (current order and connection status) or the repository, and then pushed to the
 * binder. A persisted last-request time throttles polls, so any request that stamps it delays the
 * next poll. Companion fields hold the running flag and the order ids already announced with a
 * sound.
 */
package com.jaldario.taxi.bridge.services

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.os.SystemClock
import android.text.format.DateUtils
import com.jaldario.location.GpsPosition
import com.jaldario.log.AppLogger
import com.jaldario.network.responses.OrdersResponse
import com.jaldario.taxi.AppSettings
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
import com.jaldario.taxi.program.ProgramController
import com.jaldario.taxi.sounds.SoundPlayer
import com.jaldario.taxi.utils.GpsLocator
import com.jaldario.taxi.utils.NotificationHelper
import com.taptaxi.terminal.R
import app.event.EventBus
import app.event.ServiceStartedEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import gps.LocationProvider
import org.json.JSONException
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.repository.DataRepository
import app.repository.SystemHelper
import timber.log.Timber
import java.io.File
import java.net.HttpURLConnection
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

class BridgeOuterService : BridgeAbstractService(), KoinComponent {

	private val repository: DataRepository by inject()
	private val settings: SystemHelper by inject()
	/**
	 * The single binder returned by every onBind; all notify helpers and response handlers reach
	 * clients through it.
	 */
	private val binder = BridgeMainBinder(this, "outer bridge")
	/**
	 * Set only by onConnectionChanged. It becomes true after a successful login or an HTTP 200
	 * poll, and false after 401 or 403. Network failures and other codes leave it unchanged, and
	 * isBridgeEnabled returns it.
	 */
	private var connected: Boolean = false
	/**
	 * Elapsed-realtime stamp of the last forced poll from sendLastValidPosition, used to keep
	 * forced polls more than 60000 ms apart.
	 */
	private var lastForcedRequest: Long = 0L

	private fun notifyMessages(messages: Array<BridgeMessage>) {
		binder.onMessages(messages)
	}

	private fun notifyMessageSent(success: Boolean) {
		binder.onUpdateResult(success)
	}

	private fun notifyOffline() {
		binder.onOrdersCleared()
	}

	internal fun notifyAction(action: BridgeDriverActionType, serviceName: String?) {
		binder.onDriverAction(action, serviceName)
	}

	private fun notifyReset() {
		binder.resetOrderState()
	}

	/**
	 * Maps an HTTP code to a status string. Code 0 is what the error paths of requestOrders and
	 * processLogin pass for a failed call. Only 401/403 and 200 change the connected flag.
	 * Example: a 200 with cities disabled and hasCities() true gives "NO_CITIES"; with cities
	 * enabled and gps null it gives "NO_GPS".
	 */
	private fun updateConnectionState(gps: GpsPosition?, code: Int, bae: BridgeAuthError?) {
		val oldState = bridgeState.connectionState
		val newState: String
		when (code) {
			HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN -> {
				onConnectionChanged(false)
				newState = "NO_AUTHORIZATION"
			}
			0 -> {
				newState = "NO_CONNECTION"
			}
			HttpURLConnection.HTTP_OK -> {
				onConnectionChanged(true)
				newState = when {
					cityManager.isEnabled -> {
						if (gps == null) {
							"NO_GPS"
						} else {
							"OK"
						}
					}
					hasCities() -> {
						"NO_CITIES"
					}
					else -> {
						"NO_CITY"
					}
				}
			}
			else -> {
				newState = "NO_RESPONSE"
			}
		}
		// Asks for the desired place only on the move into a GPS-OK state while no city id is set
		// (retryCount holds the city id). It is not repeated on each OK poll.
		if (!isGpsStateOk(oldState) && isGpsStateOk(newState) && retryCount == 0) {
			requestDesiredPlace()
		}
		// Written only after the desired-place check, because that check compares against the
		// previous status held in oldState.
		bridgeState.setConnectionStatus(newState, bae)
	}

	/**
	 * Result handler for requestDesiredPlace. A failure schedules another attempt 15 seconds
	 * later, so failures keep retrying until one succeeds, the service stops or the status becomes
	 * NO_AUTHORIZATION.
	 */
	private fun saveCities(desiredCity: DesiredCity?, homeCity: HomeCity?, success: Boolean) {
		if (success) {
			saveDesiredCity(desiredCity)
			saveHomeCity(homeCity)
		} else {
			startDesiredPlaceTimer()
		}
		binder.onCityStatus(desiredCity, homeCity, success)
	}

	/**
	 * Result handler for onDesiredCity. Unlike saveCities, a failure schedules no retry, and the
	 * result goes to onCityResult instead of onCityStatus.
	 */
	private fun applyCities(desiredCity: DesiredCity?, homeCity: HomeCity?, success: Boolean) {
		if (success) {
			saveDesiredCity(desiredCity)
			saveHomeCity(homeCity)
		}
		binder.onCityResult(desiredCity, homeCity, success)
	}

	/**
	 * Stores texts only on success; the binder hears about every outcome, with null values on
	 * failure.
	 */
	private fun saveInfoValues(locale: String, values: Map<String, String>?, success: Boolean) {
		if (success) {
			saveCityInfo(locale, values)
		}
		binder.onStringsLoaded(locale, values, success)
	}

	/**
	 * Hands the injected repository to the base class as its cache.
	 */
	override val cache: DataRepository
		get() = repository

	override fun onStateChanged() {
		binder.notifyNoLocationPermission()
	}

	/**
	 * Downloads the info texts for one language and stores them through saveInfoValues. While
	 * cityManager is disabled nothing is requested. getInfo and checkLocaleInfo call this when the
	 * stored texts are missing or expired.
	 */
	override fun onCityChanged(locale: String) {
		if (!cityManager.isEnabled) {
			return
		}

		val options: MutableMap<String, Any> = mutableMapOf()
		options["language"] = locale
		subscription?.add(repository.getInfoTexts(options)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response ->
				if (response.isSuccess) {
					saveInfoValues(locale, response.values, true)
				} else {
					saveInfoValues(locale, null, false)
					AppLogger.info(LOG_TAG,
						"error code: " + response.errorCode + "; " +
							"error description: " + response.errorDescription)
				}
			}) {
			saveInfoValues(locale, null, false)
		})
	}

	/**
	 * Sends the chosen city to the server. A city without a geoPoint sends null coordinates, which
	 * the Any? map accepts. On success the desired and home cities returned by the server are
	 * saved.
	 */
	override fun onDesiredCity(desiredCity: DesiredCity) {
		if (!cityManager.isEnabled) {
			return
		}

		val options: MutableMap<String, Any?> = mutableMapOf()
		options["desiredPlaceLat"] = desiredCity.geoPoint?.latitude
		options["desiredPlaceLon"] = desiredCity.geoPoint?.longitude
		options["desiredPlaceName"] = desiredCity.longCity

		subscription?.add(repository.setDesiredPlace(options)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response ->
				if (response.isSuccess) {
					applyCities(response.desiredCity, response.homeCity, true)
				} else {
					applyCities(null, null, false)
					AppLogger.info(LOG_TAG,
						"error code: " + response.errorCode + "; " +
							"error description: " + response.errorDescription)
				}
			}) {
			applyCities(null, null, false)
		})
	}

	override fun onBridgeMessage(msg: BridgeMessage) {
		if (!cityManager.isEnabled) {
			return
		}

		val order = bridgeState.order
		// A missing order gives id 0, and id 0 is left out of the request.
		val orderId = order?.id ?: 0

		val options: MutableMap<String, Any> = mutableMapOf()
		options["text"] = msg.text
		if (orderId != 0) {
			options["orderId"] = orderId
		}

		subscription?.add(repository.sendMessage(options)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response ->
				notifyMessageSent(response.isSuccess)
			}) {
			notifyMessageSent(false)
		})
	}

	/**
	 * Fetches messages for stateCode and forwards them only when the list is non-empty.
	 * requestOrders calls this when a poll reports new messages.
	 */
	override fun onBridgeReset() {
		if (!cityManager.isEnabled) {
			return
		}

		val options: MutableMap<String, Any> = mutableMapOf()
		subscription?.add(repository.getMessages(options)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response ->
				Timber.tag("okh").d("Bridge messages: " + response.getMessages(stateCode)
					.map { "${it.text}, ${it.dateTime}" })
				if (response.isSuccess) {
					if (response.getMessages(stateCode).isNotEmpty()) {
						notifyMessages(response.getMessages(stateCode))
					}
				} else {
					AppLogger.info(LOG_TAG,
						"error code: " + response.errorCode + "; " +
							"error description: " + response.errorDescription)
				}
			}, OuterReceiveMessagesOnError))
	}

	/**
	 * Empty arrays are ignored. When getBlockReason returns a reason, each order is answered with
	 * TERMINAL_REJECT_ORDER carrying that reason, and no new-order screen is started.
	 */
	override fun onNewOrders(orders: Array<BridgeOrder>) {
		if(orders.isEmpty()) return
		getBlockReason()?.let { reason ->
			AppLogger.warn(LOG_TAG, reason)
			orders.forEach { order ->
				val orderId = order.id
				AppLogger.warn(LOG_TAG, "Не можем обработать новые заказы: отправляем отказ orderId = $orderId")
				sendAction(orderId, BridgeDriverActionType.TERMINAL_REJECT_ORDER, null, reason, null)
			}
			return
		}
		AppLogger.warn(LOG_TAG, "Запускаем NewOrdersService из BridgeOuterService")
		startNewOrdersService(orders)
	}

	// причина отказа от новых заказов; null - заказы можно принимать
	private fun getBlockReason(): String? {
		return null
	}

	override fun onFreeOrders(orders: Array<BridgeOrder>) {
		// lastUpdateTime is reset only when the binder held no free orders and this batch has
		// some, for example 0 held and 3 arriving.
		if (binder.getOrderCount(DetailedOrder.OrderType.freeOrder) == 0 && orders.isNotEmpty()) {
			lastUpdateTime = SystemClock.elapsedRealtime()
		}

		if (repository.isSoundEnabled()) {
			var newOrderExists = false
			// Ids live in the companion set, so an order plays a sound only the first time it is
			// seen while the process lives. With sound disabled, ids are not recorded at all.
			orders.forEach {
				if (!freeOrderIds.contains(it.id)) {
					freeOrderIds.add(it.id)
					newOrderExists = true
				}
			}

			if (newOrderExists) {
				// listFiles returns null when the folder does not exist, which falls through to
				// the bundled sound.
				val file = File(filesDir, "free_bridge").listFiles()
				when {
					// есть свой файл мелодии - играем первый
					file != null && file.isNotEmpty() ->
						SoundPlayer.playNewMessage(this, Uri.fromFile(file[0]), null)
					else ->
						SoundPlayer.playFreeOrder(this, R.raw.bridge, null)
				}

			}
		}
		// The binder receives the list whether or not a sound played.
		binder.onOrders(orders, DetailedOrder.OrderType.freeOrder)
	}

	/**
	 * Follows the flow of onFreeOrders with its own id set, folder and bundled sound, but leaves
	 * lastUpdateTime untouched.
	 */
	override fun onPreOrders(orders: Array<BridgeOrder>) {
		if (repository.isSoundEnabled()) {
			var newOrderExists = false
			orders.forEach {
				if (!preOrderIds.contains(it.id)) {
					preOrderIds.add(it.id)
					newOrderExists = true
				}
			}
			if (newOrderExists) {
				val file = File(filesDir, "pre_bridge").listFiles()
				when {
					// есть свой файл мелодии - играем первый
					file != null && file.isNotEmpty() ->
						SoundPlayer.playNewMessage(this, Uri.fromFile(file[0]), null)
					else ->
						SoundPlayer.playFreeOrder(this, R.raw.bridge_pre_orders, null)
				}
			}
		}
		binder.onOrders(orders, DetailedOrder.OrderType.preOrder)
	}

	override fun onOrderTaken() {
		// empty implementation
	}

	/**
	 * Returns the stored text for the type and locale. When it is missing or expired, a download
	 * starts and null is returned for this call. A later call can find the text once
	 * saveInfoValues has stored it.
	 */
	override fun getInfo(info: BridgeInfoType, locale: String): String? {
		val text = getInfoTextOrNull(info, locale)
		if (text == null) {
			onCityChanged(locale)
		}
		return text
	}

	/**
	 * Polls with force only when orders are enabled and the persisted last request is at least
	 * checkInterval old. Stamping the time first makes the timer and other throttled callers skip
	 * until the interval passes again.
	 */
	override fun onBridgeStarted() {
		if (bridgeState.isOrderEnabled &&
			System.currentTimeMillis() - repository.getLastRequestTime() >= checkInterval) {
			repository.setLastRequestTime(System.currentTimeMillis())

			requestOrders(bridgeState.isAvailable, force = true, needHaveClient = bridgeState.isClientOnBoard)
		}
	}

	override fun onReady() {
		locationProvider = LocationProvider(this, 25000L, true) { GpsLocator.isValid(it) }
		locationProvider?.start(this)
	}

	override fun isBridgeEnabled(): Boolean {
        return connected
	}

	override fun onBind(intent: Intent?): IBinder {
		return binder
	}

	/**
	 * Clearing running makes both self-restarting timers and startDesiredPlaceTimer stop at their
	 * next check.
	 */
	override fun onDestroy() {
		super.onDestroy()
		running = false
	}

	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		// Every request is added with subscription?.add. While subscription is null, the safe call
		// skips its argument, so no request would even be made.
		if (subscription == null) {
			subscription = io.reactivex.disposables.CompositeDisposable()
		}
		// The intent is handled before the startup block, so a login intent is processed on the
		// same start that first sets running.
		val handled = handleIntent(intent)
		if ((flags and START_FLAG_REDELIVERY) != 0) {
			AppLogger.warn("Восстановление системой после сбоя сервиса - BridgeOuterService")
		}
		// Startup runs once until onDestroy clears running. With no stored credentials the service
		// stops and returns START_NOT_STICKY so the system does not restart it.
		if (!running) {
			AppLogger.info("BridgeOuterService запустился, проверяем параметры")
			if (!repository.checkCredentials()) {
				AppLogger.info("Настроек для подключения нет, значит нас запустило не LoadActivity - запускаем его, оставляясь запущенным, т.к. снова придёт старт.")
				stopForeground(true)
				stopSelf()
				return START_NOT_STICKY
			}
			running = true
			ProgramController.startBasic(this, settings)
			// The first position send and both timers start only when no location provider exists
			// yet.
			if (locationProvider == null) {
				locationProvider = LocationProvider(this, 25000L, true) { GpsLocator.isValid(it) }
				locationProvider?.start(this)
				if (System.currentTimeMillis() - repository.getLastRequestTime() >= checkInterval) {
					repository.setLastRequestTime(System.currentTimeMillis())
					sendLastValidPosition()
				}
				startRequestOrdersTimer()
				startCoordinatesTimer()
			}
			startForeground(373,
				NotificationHelper.buildAppStartedNotification(this, AppSettings.BRIDGE_NOTIFICATION_SPEC, "logo_taxi_24", R.string.app_name).build())
			EventBus.publish(ServiceStartedEvent())
		}
		// Login and bridge-on intents return true, so the system redelivers the intent if the
		// service is killed; other starts are only sticky.
		return if (handled) START_REDELIVER_INTENT else START_STICKY
	}

	private fun onConnectionChanged(connected: Boolean) {
		// Only the false-to-true edge without a city id asks for the desired place. Repeated
		// successes do not.
		if (!this.connected && connected && retryCount == 0) {
			requestDesiredPlace()
		}
		this.connected = connected
	}

	/**
	 * Returns true only for the login and bridge-on actions. Any exception, such as a missing
	 * serializable extra failing its cast, is logged and yields false.
	 */
	private fun handleIntent(intent: Intent?): Boolean {
		if (intent == null) {
			AppLogger.info(LOG_TAG, "intent is null")
			return false
		}
		AppLogger.debug(LOG_TAG, "Сообщение для моста: " + intent.action)
		try {
			when (intent.action) {
				actionLogin -> {
                    AppLogger.debug(LOG_TAG, "логин внешнего моста")
					processLogin()

					// The order poll is throttled, but a position is sent on every login while
					// orders are enabled.
					if (bridgeState.isOrderEnabled) {
						if (System.currentTimeMillis() - repository.getLastRequestTime() >= checkInterval) {
							repository.setLastRequestTime(System.currentTimeMillis())

							requestOrders(bridgeState.isAvailable, force = true, needHaveClient = bridgeState.isClientOnBoard)
						}

						sendPosition()
					}

                    return true
				}
				actionBridgeOn -> {
                    AppLogger.debug(LOG_TAG, "вкл внешнего моста")
					handleBridgeIntent(intent)

					if (bridgeState.isOrderEnabled) {
						if (System.currentTimeMillis() - repository.getLastRequestTime() >= checkInterval) {
							repository.setLastRequestTime(System.currentTimeMillis())

							requestOrders(bridgeState.isAvailable, force = true, needHaveClient = bridgeState.isClientOnBoard)
						}

						sendPosition()
					}

                    return true
				}
				actionOrder -> {
                    AppLogger.debug(LOG_TAG, "экшн ордер")
					handleOrderAction(intent)
				}
				actionOrderAnswer -> {
                    AppLogger.debug(LOG_TAG, "обработка 2")
					handleOrderAnswer(intent)
				}
				else -> AppLogger.debug(LOG_TAG, "не то совсем")
			}
		} catch (e: Exception) {
			AppLogger.error(LOG_TAG, "Ошибка при обработке intent action=${intent.action}", e)
		}
		return false
	}

	/**
	 * Called when a poll names a current order without its details. If the stored order is missing
	 * or has another id, it refreshes and returns false. If the id matches but the state differs,
	 * it refreshes and returns true. If both match, it re-applies the stored order, which returns
	 * true.
	 */
	internal fun checkOrderState(orderState: BridgeOrderState, orderId: Int): Boolean {
		val bridgeOrder = bridgeState.order
		var res = false
		if (bridgeOrder == null || bridgeOrder.id != orderId) {
			if (bridgeState.isOrderEnabled) {
				requestOrders(bridgeState.isAvailable, force = true, needHaveClient = bridgeState.isClientOnBoard)

				sendPosition()
			}

		} else if (bridgeOrder.currentState != orderState) {
			if (bridgeState.isOrderEnabled) {
				requestOrders(bridgeState.isAvailable, force = true, needHaveClient = bridgeState.isClientOnBoard)

				sendPosition()
			}
			res = true

		} else {
			res = applyOrderState(orderState, bridgeOrder)
		}
		return res
	}

	/**
	 * A null state clears the stored order and tells the binder once, only if an order was stored,
	 * and returns false. Otherwise onOrderStateChanged fires when the order is new or its state
	 * differs. The binder is told every time. Example: stored order 42 in LOADING and incoming 42
	 * in LOADING gives no state-change call, but onStartOrder still runs. Returns whether an order
	 * object was applied.
	 */
	private fun applyOrderState(orderState: BridgeOrderState?, bridgeOrder: BridgeOrder?): Boolean {
		val oldOrder = bridgeState.order
		if (orderState == null) {
			if (oldOrder != null) {
				bridgeState.setOrderWithState(null, null)
				binder.onStartOrder(null, null)
			}
			return false
		}
		if (bridgeOrder == null) {
			AppLogger.info(LOG_TAG, "Нет заказа, но состояние=$orderState")
		}
		if (oldOrder != null && bridgeOrder != null && oldOrder.id == bridgeOrder.id) {
			if (oldOrder.currentState != orderState) {
				onOrderStateChanged(orderState)
			}
			bridgeState.setOrderWithState(bridgeOrder, orderState)
		} else {
			onOrderStateChanged(orderState)
			bridgeState.setOrderWithState(bridgeOrder, orderState)
		}
		binder.onStartOrder(orderState, bridgeOrder)
		return bridgeOrder != null
	}

	private fun handleOrderAnswer(intent: Intent) {
		// Answers without an order id are dropped before anything is sent.
		val orderId = intent.getIntExtra("order_id", 0)
		if (orderId == 0) {
			AppLogger.warn(LOG_TAG, "отбой номер заказа 0")
			return
		}

		val answerId = intent.getByteExtra("answer_id", 0)
		AppLogger.warn(LOG_TAG, "id ответа $answerId")
		// The byte extra ranges from -128 to 127. Only 0, -1, -2 and -3 are special codes; any
		// other value, including other negatives, goes to the else branch. Example: answer_id 20
		// on an urgent order sends DRIVER_TAKE_ORDER with timeForArrival 20.
		when (answerId.toInt()) {
			0 -> sendAction(orderId, BridgeDriverActionType.DRIVER_REJECT_ORDER, null, "Отказ от обычного заказа", null)
			-1 ->  sendAction(orderId, BridgeDriverActionType.TERMINAL_REJECT_ORDER, null, "Таймаут", null)
			-2 -> sendAction(orderId, BridgeDriverActionType.DRIVER_TAKE_ORDER, null, "Взятие предварительного или нового несрочного заказа", intent.getStringExtra("captcha_data"))
			-3 -> sendAction(orderId, BridgeDriverActionType.DRIVER_REJECT_ORDER, null, "Отказ от предварительного или нового несрочного заказа", null)
			else -> {
				// иначе в ответе - время прибытия к клиенту
				val orderFromIntent = intent.getSerializableExtra("order") as BridgeOrder
				val action = if (orderFromIntent.isNewNotUrgent || orderFromIntent.currentState == BridgeOrderState.RESERVATION_ORDER_AWAITING_DRIVERS_APPROVAL) {
					BridgeDriverActionType.DRIVER_BLOCK_ORDER
				} else {
					BridgeDriverActionType.DRIVER_TAKE_ORDER
				}
				// The local state moves to LOADING before the server replies. If the action fails,
				// sendAction calls notifyReset.
				applyOrderState(BridgeOrderState.LOADING, orderFromIntent)
				AppLogger.warn(LOG_TAG, "Переключаемся в ORDER_IS_TAKEN заранее")
				val seconds = answerId.toShort()
				sendAction(orderId, action, seconds, "Ставим время на заказ", intent.getStringExtra("captcha_data"))
			}
		}
	}

	/**
	 * Only CLIENT_IN_THE_CAR and DRIVER_WAIT_CLIENT change the local state ahead of the server.
	 * Every action, including these two, is then sent with the extra's comment or a default one.
	 */
	private fun handleOrderAction(intent: Intent) {
		val action = intent.getSerializableExtra("bridge_action") as BridgeDriverActionType
		val orderFromIntent = intent.getSerializableExtra("order") as BridgeOrder
		if (action == BridgeDriverActionType.CLIENT_IN_THE_CAR) {
			applyOrderState(BridgeOrderState.CLIENT_IN_CAR, orderFromIntent)
			AppLogger.warn(LOG_TAG, "Переключаемся в CLIENT_IN_CAR заранее")
		} else if (action == BridgeDriverActionType.DRIVER_WAIT_CLIENT) {
			applyOrderState(BridgeOrderState.WAITING_THE_CLIENT, orderFromIntent)
			AppLogger.warn(LOG_TAG, "Переключаемся в WAITING_THE_CLIENT заранее")
		}
		val comment = intent.getStringExtra("dbg_action_comment") ?: "Смена состояния заказа"
		sendAction(orderFromIntent.id, action, null, comment, intent.getStringExtra("captcha_data"))
	}

	/**
	 * Nothing is sent while cityManager is disabled, and any local state already applied by the
	 * caller stays as set.
	 */
	private fun sendAction(orderId: Int, act: BridgeDriverActionType, answer: Short?, comment: String, captcha: String?) {
		AppLogger.warn("sendAction", "act $act, answer $answer")
		if (!cityManager.isEnabled) {
			return
		}

		// Stamping the request time here makes the next throttled poll wait a full checkInterval
		// after any driver action.
		repository.setLastRequestTime(System.currentTimeMillis())

		val options: MutableMap<String, Any> = mutableMapOf()
		options["orderId"] = orderId
		options["actionName"] = act.toString()
		// The provider type is added only together with a captcha.
		if (captcha != null) {
			options["captcha"] = captcha
			options["providerType"] = if (BuildFlags.HMS) "HMS" else "GMS"
		}
		options["comment"] = comment
		if (answer != null) {
			options["timeForArrival"] = answer
		}

		subscription?.add(repository.sendAction(options)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ result ->
				if (!result.isSuccess) {
					AppLogger.info(LOG_TAG, "order $orderId: error code: " + result.errorCode + "; " +
						"error description: " + result.errorDescription)
					notifyReset()
				}
				// The response handler runs for failed results as well, after the reset.
				OuterSendActionOnResponse(act, this, orderId).invoke(result)
			}, {
				notifyReset()
			}))
	}

	/**
	 * Uses a one-shot daemon Timer that, once it has run, replaces itself with a new one through
	 * this method. Each run sends a poll only if the persisted last request is at least
	 * checkInterval old. The chain ends when running is false.
	 */
	private fun startRequestOrdersTimer() {
		cancelTimer(orderTimer)
		orderTimer = null

		if (!running) {
			AppLogger.info(LOG_TAG, "bridge service is already destroyed: not starting timer")
			return
		}

		orderTimer = Timer("BridgeOuterService.mRequestOrdersTimer", true)
		try {
			orderTimer?.schedule(object : TimerTask() {
				override fun run() {
					if (System.currentTimeMillis() - repository.getLastRequestTime() >= checkInterval) {
						repository.setLastRequestTime(System.currentTimeMillis())
						sendLastValidPosition()
					}
					// таймер перезапускает сам себя
					startRequestOrdersTimer()
				}
			}, checkInterval)
		} catch (e: Exception) {
		}
	}

	/**
	 * Same self-restarting pattern at retryDelay, without the throttle check.
	 */
	private fun startCoordinatesTimer() {
		cancelTimer(gpsTimer)
		gpsTimer = null

		if (!running) {
			AppLogger.info(LOG_TAG, "bridge service is already destroyed: not starting timer2")
			return
		}

		gpsTimer = Timer("BridgeOuterService.mUpdateCoordinatesTimer", true)
		try {
			gpsTimer?.schedule(object : TimerTask() {
				override fun run() {
					sendPosition()
					// таймер перезапускает сам себя
					startCoordinatesTimer()
				}
			}, retryDelay)
		} catch (e: Exception) {
		}
	}

	private fun sendLastValidPosition() {
		// PERMISSION_GRANTED is 0. The notice goes out only when none of the three location
		// permissions is granted, and the method continues either way.
		if (androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0
			&& androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0
			&& androidx.core.content.ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
			binder.notifyNoLocationPermission()
		}
		try {
			if (cityManager.isEnabled) {
				val lastGps: GpsPosition? = currentLocation
				// The driver counts as in the city zone only with a city id, a known position and a
				// distance below the radius.
				bridgeState.setConnected(retryCount != 0 && lastGps != null
					&& lastGps.geoPoint.getDistanceTo(cityManager.center) < cityManager.radius)
				if (bridgeState.isOrderEnabled) {
					val now = SystemClock.elapsedRealtime()
					// Example: with lastForcedRequest at 100000 and now at 150000, the gap of
					// 50000 is not enough; at 170000 the poll is forced and the stamp moves
					// forward.
					val timePassed = now - lastForcedRequest > 60000L
					val state = bridgeState.order?.currentState
					val goingToClient = state == BridgeOrderState.ORDER_IS_TAKEN || state == BridgeOrderState.DRIVER_GO_TO_CLIENT
					// принудительный запрос не чаще раза в минуту, пока водитель едет к клиенту
					val force = timePassed && goingToClient
					if (force) {
						lastForcedRequest = now
					}
					requestOrders(bridgeState.isAvailable, force = force, needHaveClient = bridgeState.isClientOnBoard)
				} else {
					binder.onOrdersCleared()
				}
			} else {
				// With cities disabled no poll is made; only a status is set and the orders are
				// cleared.
				if (hasCities()) {
					bridgeState.setConnectionStatus("NO_CITIES", null)
				} else {
					bridgeState.setConnectionStatus("NO_CITY", null)
				}
				binder.onOrdersCleared()
			}
		} catch (e: Exception) {
			AppLogger.error(LOG_TAG, "Ошибка в sendLastValidPosition", e)
		}
	}

	/**
	 * Coordinates, speed and course are added only when a location is known.
	 */
	private fun sendPosition() {
		// Position is sent only during an active session. A failed send is only logged.
		if (!repository.hasSession()) {
			return
		}

		// The value of isTaximeterRunning is sent as isTaximeterOn.
		val isTaximeterFree = isTaximeterRunning()
		val lastGps: GpsPosition? = currentLocation

		val options: MutableMap<String, Any> = mutableMapOf()

		options["datetime"] = System.currentTimeMillis()

		options["isTaximeterOn"] = isTaximeterFree

		if (lastGps != null) {
			options["latitude"] = lastGps.geoPoint.latitude
			options["longitude"] = lastGps.geoPoint.longitude
			options["speed"] = lastGps.speed
			options["course"] = lastGps.course
		}

		subscription?.add(repository.putGps(options)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(OuterPutGpsOnResponse, OuterPutGpsOnError))
	}

	/**
	 * Does nothing without enabled cities or an active session. Availability is reported as true
	 * only when the caller passes true and getBlockReason returns null.
	 */
	private fun requestOrders(isTaxiAvailable: Boolean, force: Boolean, needHaveClient: Boolean) {
		if (!cityManager.isEnabled) {
			return
		}

		if (!repository.hasSession()) {
			return
		}

		val isTaximeterFree = isTaximeterRunning()
		val lastGps: GpsPosition? = currentLocation

		val checkDisable1 = getBlockReason() == null
		val isAvailable = checkDisable1 && isTaxiAvailable

		val options: MutableMap<String, Any> = mutableMapOf()

		options["datetime"] = System.currentTimeMillis()

		options["isTaximeterOn"] = isTaximeterFree

		if (lastGps != null) {
			options["latitude"] = lastGps.geoPoint.latitude
			options["longitude"] = lastGps.geoPoint.longitude
			options["speed"] = lastGps.speed
			options["course"] = lastGps.course
		}

		subscription?.add(repository.getOrders(options, isAvailable, force, needHaveClient, 0, 0, stateCode)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response ->
				updateConnectionState(lastGps, response.code, null)
				val newHomeStatusEnd = response.homeStatusEnd
				val newOnWayCount = response.homeOrdersCount
				val newStopCount = response.homeOrdersLeft
				// The stored total adds orders left and orders on the way; for example 2 left and
				// 3 on the way give 5.
				val newTotal = newStopCount + newOnWayCount

				homeStatusEnd = newHomeStatusEnd
				homeOrdersTotal = newTotal

				if (response.isSuccess) {
					if (response.isAvailableNewMessages) {
						onBridgeReset()
					}

					// When processOrdersResponse returns false, the whole response goes to
					// handleOrdersResponse. Otherwise the orders that need approval go out as new
					// orders, and only if that dispatch returns false are reservation orders sent
					// as pre-orders.
					if (!processOrdersResponse(response)) {
						handleOrdersResponse(response)
					} else if (!dispatchOrdersOfType(response.needApproveReservationOrders,
							DetailedOrder.OrderType.newOrder)) {
						dispatchOrdersOfType(response.reservationOrders, DetailedOrder.OrderType.preOrder)
					}
				} else {
					AppLogger.info(LOG_TAG,
						"error code: " + response.errorCode + "; " +
							"error description: " + response.errorDescription)

					// Called a second time with the response's auth error, so the stored status
					// carries it.
					updateConnectionState(lastGps, response.code, response.bae)
					notifyOffline()
				}
			}, { e ->
				AppLogger.info(LOG_TAG, "error: $e")

				// A transport error is reported as code 0, which gives NO_CONNECTION.
				updateConnectionState(lastGps, 0, null)
				notifyOffline()
			}))
	}

	/**
	 * A missing state or a negative order id clears the current order. A response that includes
	 * the order object applies it directly. Otherwise checkOrderState compares the state and id
	 * against the stored order.
	 */
	private fun processOrdersResponse(response: OrdersResponse?): Boolean {
		val newOrderState: BridgeOrderState? = response?.stateCurrentOrder
		val newOrderId = response?.idCurrentOrder ?: 0

		val res: Boolean
		if (newOrderState == null ||
			newOrderId < 0) {
			res = applyOrderState(null, null)

		} else {
			val currentOrder: BridgeOrder? = response?.getBridgeOrder(response.currentOrder)
			if (currentOrder != null) {
				val reasult = String.format(Locale.getDefault(), "%d %s %d %d", newOrderId, newOrderState.toString(), currentOrder.stateTime, currentOrder.differenceStateTime)
				AppLogger.warn(LOG_TAG, reasult)
				res = applyOrderState(newOrderState, currentOrder)
			} else {
				res = checkOrderState(newOrderState, newOrderId)
			}
		}
		return res
	}

	/**
	 * bridgeState is rebuilt before initCities because checkLocaleInfo reads
	 * bridgeState.isOrderEnabled.
	 */
	private fun processLogin() {
		retryCount = repository.loadRetryCount()
		stateCode = repository.loadStateCode()
		cityKey = repository.loadPassword()
		cityName = repository.loadPhone()
		regionName = repository.loadRegion() ?: ""
		bridgeState = BridgeOrderStorage(this)

		initCities()

		val options: MutableMap<String, String> = mutableMapOf()

		// The stored password is hashed before it is sent.
		val encodedPassword = PasswordHasher.hashPassword(cityKey)

		options["terminalVersion"] = "3.21.0"
		options["contractNumber"] = stateCode.toString()
		options["password"] = encodedPassword
		options["phone"] = cityName

		// Success marks the connection up. Failure sets a status from the code and auth error, and
		// a transport error uses code 0.
		subscription?.add(repository.login(options, 0, 0, stateCode)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response ->
				if (response.isSuccess) {
					onConnectionChanged(true)
				} else {
					updateConnectionState(null, response.code, response.bae)
				}
			}) {
			updateConnectionState(null, 0, null)
		})

		// The restored order is re-applied right away, without waiting for the login response.
		val oldBridgeOrder = bridgeState.order
		if (oldBridgeOrder != null) {
			applyOrderState(oldBridgeOrder.currentState, oldBridgeOrder)
		}
	}

	/**
	 * Each login starts from a fresh CityManager, then checks the texts for the device language.
	 */
	private fun initCities() {
		cityManager = CityManager(null, -1)
		checkLocaleInfo()
	}

	/**
	 * Refreshes the texts for the device language when they are expired, then makes a throttled
	 * forced poll if orders are enabled.
	 */
	private fun checkLocaleInfo() {
		val locale = Locale.getDefault().language
		if (isInfoExpired(locale)) {
			onCityChanged(locale)
		}
		if (bridgeState.isOrderEnabled &&
			System.currentTimeMillis() - repository.getLastRequestTime() >= checkInterval) {
			repository.setLastRequestTime(System.currentTimeMillis())

			requestOrders(bridgeState.isAvailable, force = true, needHaveClient = bridgeState.isClientOnBoard)
		}
	}

	private fun getInfoTextOrNull(type: BridgeInfoType, locale: String): String? {
		return if (isInfoExpired(locale)) {
			null
		} else {
			val key = getInfoKey(type.toString(), locale)
			repository.getInfoText(key)
		}
	}

	/**
	 * On failure, saveCities schedules the 15-second retry.
	 */
	private fun requestDesiredPlace() {
		subscription?.add(repository.getDesiredPlace()
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe({ response ->
				if (response.isSuccess) {
					saveCities(response.desiredCity, response.homeCity, true)
				} else {
					saveCities(null, null, false)
					AppLogger.info(LOG_TAG,
						"error code: " + response.errorCode + "; " +
							"error description: " + response.errorDescription)
				}
			}) {
			saveCities(null, null, false)
		})
	}

	/**
	 * A null city or a JSON failure stores null.
	 */
	private fun saveDesiredCity(desiredCity: DesiredCity?) {
		val jsonString = try {
			desiredCity?.let { city ->
				JSONObject().also { city.saveToJson(it) }.toString()
			}
		} catch (e: JSONException) {
			AppLogger.error("can't save desired city", e)
			null
		}

		repository.putDesiredCity(jsonString)
	}

	private fun saveHomeCity(homeCity: HomeCity?) {
		val jsonString = try {
			homeCity?.let { city ->
				JSONObject().also { city.saveToJson(it) }.toString()
			}
		} catch (e: JSONException) {
			AppLogger.error("can't save home city", e)
			null
		}

		repository.putHomeCity(jsonString)
	}

	/**
	 * Skipped when the service has stopped or the status is NO_AUTHORIZATION, which ends the retry
	 * chain of saveCities.
	 */
	private fun startDesiredPlaceTimer() {
		if (!running) {
			AppLogger.info(LOG_TAG, "bridge service is already destroyed: not starting desired place timer")
			return
		}

		if (bridgeState.connectionState == "NO_AUTHORIZATION") {
			AppLogger.info(LOG_TAG, "not authorized: not starting desired place timer")
			return
		}

		val timerDesiredPlaceTimer = Timer("requestDesiredPlaceTimer", true)
		// обработчик для таймера
		val timerTaskDesiredPlaceTimer = object : TimerTask() {
			override fun run() {
				requestDesiredPlace()
				// The timer is cancelled after its single run because each retry creates its own
				// Timer.
				cancelTimer(timerDesiredPlaceTimer)
			}
		}
		timerDesiredPlaceTimer.schedule(timerTaskDesiredPlaceTimer, 15 * DateUtils.SECOND_IN_MILLIS)
	}

	/**
	 * Companion state is shared by every instance of the service for as long as the process lives.
	 */
	companion object {
		private const val LOG_TAG = "bridge.outer"
		private val ACTION_PREFIX = BridgeOuterService::class.java.name + "."
		/**
		 * Intent actions are prefixed with the class name.
		 */
		val actionBridgeOn = ACTION_PREFIX + "BRIDGE_ON"
		val actionOrder = ACTION_PREFIX + "ORDER"
		val actionLogin = ACTION_PREFIX + "LOGIN"
		val actionOrderAnswer = ACTION_PREFIX + "ACTION_ORDER_ANSWER"
		/**
		 * Set when startup succeeds and cleared in onDestroy; the timers and isStarted read it.
		 */
		var running = false
		var homeStatusEnd: Long = -1L
		var homeOrdersTotal: Long = -2L
		private val freeOrderIds = HashSet<Int>()
		private val preOrderIds = HashSet<Int>()

		val isStarted: Boolean
			get() = running

		val currentHomeStatusEnd: Long
			get() = homeStatusEnd

		fun buildServiceName(context: Context, orderId: String?, bae: BridgeAuthError?, isOrder: Boolean, isSettings: Boolean): String? =
			BridgeAbstractService.getStatusMessage(context, orderId, bae, isOrder, isSettings)
	}
}
