package com.jaldario.taxi

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.MenuItem
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import androidx.core.view.ViewCompat
import app.callback.NotificationItem
import app.callback.RouteClickListener
import app.event.ChatEvent
import app.event.EventBus
import callbacks.BridgeListener
import com.jaldario.taxi.activities.messages.NewMessageActivity
import com.jaldario.taxi.bridge.activities.BridgeOrderStateActivity
import com.jaldario.taxi.bridge.constants.BridgeOrderState
import com.jaldario.taxi.bridge.data.BridgeMessage
import com.jaldario.taxi.bridge.data.BridgeOrder
import com.jaldario.taxi.bridge.data.DesiredCity
import com.jaldario.taxi.bridge.data.HomeCity
import com.jaldario.taxi.bridge.services.BridgeAbstractService
import com.jaldario.taxi.bridge.services.BridgeInnerService
import com.jaldario.taxi.bridge.services.BridgeOuterService
import com.jaldario.taxi.bridge.services.BridgeServiceConnection
import com.jaldario.taxi.data.DetailedOrder
import com.google.android.material.tabs.TabLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.jaldario.log.AppLogger
import com.jaldario.taxi.data.DetailedParking
import com.jaldario.taxi.data.NavigationRout
import com.jaldario.taxi.ui.AlarmDialog
import com.jaldario.taxi.ui.DialogClickListener
import com.jaldario.taxi.ui.DialogConfig
import com.jaldario.taxi.ui.DialogSpec
import com.jaldario.taxi.ui.DialogWrapper
import com.jaldario.taxi.ui.LocationProvider
import com.jaldario.taxi.ui.LegacyDialogListener
import com.jaldario.taxi.ui.PermissionDialog
import com.jaldario.taxi.ui.dialog.BaseDialog
import com.jaldario.taxi.ui.dialog.BirthdayDialog
import com.jaldario.taxi.ui.dialog.CustomDialog
import com.jaldario.taxi.ui.dialog.RateDialog
import com.jaldario.taxi.utils.PermissionUtils
import com.jaldario.taxi.utils.intents.IntentItem
import com.jaldario.taxi.utils.intents.map.MapChooserDialogFragment
import com.jalnevik.sent.soft.strategy.activity.NewStrategyFragmentActivity
import com.taptaxi.terminal.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * Base of the app's screens: sets the layout a screen names, its toolbar and bar colours, shows
 * the app's dialogs and permission prompts and reports their buttons back through onDialogButton
 * and onClick2. Fragment hosting comes from NewStrategyFragmentActivity.
 */
abstract class AppBaseActivity : NewStrategyFragmentActivity(), DialogClickListener,
    com.jaldario.taxi.ui.dialog.DialogClickListener, LegacyDialogListener, PermissionDialog.Listener,
    MapChooserDialogFragment.OnMapSelectedListener, RouteClickListener {

    /** Subscriptions a screen holds; cleared in onDestroy. */
    @JvmField
    protected val disposables = CompositeDisposable()

    /** Factor the screens apply to their text sizes. */
    @JvmField
    protected var textScale = 1f

    /** Where the screens log their analytics events. */
    @JvmField
    protected var analytics: FirebaseAnalytics? = null

    private var dialog: DialogWrapper? = null
    private var permissionDialog: PermissionDialog? = null
    @Suppress("DEPRECATION")
    private var progressDialog: ProgressDialog? = null

    /** Layout set in onCreate; 0 leaves the content to the screen. */
    protected open fun getLayoutResId() = 0

    protected open fun shouldRemoveToolbarPadding() = false

    protected open fun shouldShowLogo() = false

    protected open fun shouldStopBridgeOnPause() = true

    protected open fun isBridgeMode() = false

    protected open fun isOrderAlertEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = FirebaseAnalytics.getInstance(this)
        // the dispatch connection's messages reach the screens that show them
        disposables.add(EventBus.observe().observeOn(AndroidSchedulers.mainThread()).subscribe {
            if (it is ChatEvent) if (it.newMessages > 0) onNewMessageAvailable(it.newMessages) else onChatMessageReceived()
        })
        val layout = getLayoutResId()
        if (layout != 0) {
            setContentView(layout)
            initToolbar()
        }
    }

    override fun onResume() {
        super.onResume()
        bindBridgeService()
        // A screen that lost location access asks for it again each time it comes back.
        if (!PermissionUtils.hasLocationPermission(this)) onGpsRequired()
    }

    override fun onPause() {
        if (shouldStopBridgeOnPause()) unbindBridgeService()
        super.onPause()
    }

    override fun onDestroy() {
        unbindBridgeService()
        disposables.clear()
        dialog?.dismiss()
        dismissProgressDialog()
        super.onDestroy()
    }

    protected fun initToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar) ?: return
        if (supportActionBar == null) setSupportActionBar(toolbar)
        if (shouldRemoveToolbarPadding()) toolbar.setContentInsetsAbsolute(0, 0)
        supportActionBar?.setDisplayShowHomeEnabled(shouldShowLogo())
    }

    /** Called when the screen needs location access it does not have. */
    protected open fun onGpsRequired() {
        onPermissionRequired("GPS")
    }

    /** Shows the one-button prompt for a permission type: GPS, OVERLAY, ALARM_POLICY, CAMERA... */
    fun onPermissionRequired(type: String) {
        if (isActivityDestroyed() || permissionDialog?.isShowing == true) return
        if (type == "ALARM_POLICY" && !isAlarmPolicySupported()) return
        permissionDialog = PermissionDialog(PERMISSION_DIALOG_ID, LocationProvider().setType(type))
            .also { it.show(this, this) }
    }

    override fun onConfirmed(dialogId: Int, info: LocationProvider) {
        when (info.type) {
            "OVERLAY" -> startActivity(
                Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName"))
            )
            "ALARM_POLICY" -> startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
            else -> ActivityCompat.requestPermissions(
                this, PermissionUtils.getMissingPermissions(this), PERMISSION_REQUEST_CODE
            )
        }
    }

    override fun onCancelled() {
        permissionDialog = null
    }

    /** Called when the camera permission that a photo capture asked for has been granted. */
    protected open fun onCameraRequested() {}

    /** Whether the menus offer the error report (ErrorActivity): where crash reports are enabled. */
    protected fun shouldShowOrderNotice() = FeatureFlags.enableCrashReports

    /**
     * Shows a state line (string id) in a colour (colour id); red marks a state that bars the shift.
     * The main screen hears it from NetworkService with each program status (ProgramListener).
     */
    open fun showStateMessage(message: Int, color: Int) {}

    /**
     * Lists the parking groups other than the shown one, in the map's order; the position chosen
     * comes back through onDialogButton.
     */
    fun showParkingsDialog(id: Int, groups: LinkedHashMap<String, ArrayList<DetailedParking>>?, shown: String?) {
        val spec = DialogSpec().setTitle(getString(R.string.more_domain))
        spec.setItems(ArrayList(groups.orEmpty().keys.filter { it != shown }))
        showDialog(id, spec)
    }

    // Bridge connection. Each screen binds to the running bridge service of its mode (outer when
    // isBridgeMode(), else inner) while it is shown, and hears the binder's events through the
    // hooks below, on the main thread. Binding never starts the service: startBridgeService does.

    /** The bound bridge service; a screen reads it with no null check, so it is never null. */
    @JvmField
    protected var bridgeService = BridgeServiceConnection()
    private var bridgeBound = false

    private val bridgeListener = object : BridgeListener {
        override fun onSubscribed() = onBridge { onBridgeStateUpdated(); onBridgeReady() }
        override fun onOrders(orders: Array<BridgeOrder>, orderType: DetailedOrder.OrderType) =
            onBridge { onOrdersLoaded(orders, orderType) }
        override fun onStartOrder(orderState: BridgeOrderState?, order: BridgeOrder?) =
            onBridge { openOrderStateActivity(orderState, order) }
        override fun onMessages(messages: Array<BridgeMessage>) = onBridge {
            onMessagesLoaded(messages)
            refreshMessages()
        }
        override fun onUpdateResult(success: Boolean) = onBridge { onSendResult(success) }
        override fun onReady() = onBridge { onBridgeReady() }
        override fun onCityResult(desiredCity: DesiredCity?, homeCity: HomeCity?, success: Boolean) =
            onBridge { onCitiesSet(desiredCity, homeCity, success) }
        override fun onCityStatus(desiredCity: DesiredCity?, homeCity: HomeCity?, success: Boolean) =
            onBridge { onDesiredCityUpdated(desiredCity, homeCity, success) }
        override fun onCitiesChanged() = onBridge { onBridgeStateUpdated() }
        override fun onStringsLoaded(locale: String?, strings: Map<String, String>?, success: Boolean) = onBridge {
            supportFragmentManager.fragments.filterIsInstance<BridgeListener>()
                .forEach { it.onStringsLoaded(locale, strings, success) }
        }
        override fun onOrdersCleared() = onBridge { onOrdersFailed() }
        override fun onNoLocationPermission() = onBridge { onGpsRequired() }
    }

    /** The binder calls from the service's threads; screens are touched on the main thread only. */
    private fun onBridge(event: () -> Unit) = runOnUiThread { if (!isActivityDestroyed()) event() }

    private fun bridgeServiceClass(): Class<out BridgeAbstractService> =
        if (isBridgeMode()) BridgeOuterService::class.java else BridgeInnerService::class.java

    /** Whether this screen binds to the bridge service at all. */
    protected open fun requiresBridgeService() = true

    /** A connection that was disconnected cannot bind again, so each binding gets a new one. */
    private fun bindBridgeService() {
        if (bridgeBound || !requiresBridgeService()) return
        bridgeService = BridgeServiceConnection()
        bridgeService.bindService(this, bridgeListener, bridgeServiceClass())
        bridgeBound = true
    }

    private fun unbindBridgeService() {
        if (!bridgeBound) return
        bridgeService.disconnect()
        bridgeBound = false
    }

    /** Turns the bridge of this screen's mode on; the bound connection hears it once it runs. */
    protected open fun startBridgeService() {
        val action = if (isBridgeMode()) BridgeOuterService.actionBridgeOn else BridgeInnerService.ACTION_BRIDGE_ON
        startService(Intent(this, bridgeServiceClass()).setAction(action).putExtra("bridge_on", true))
        bindBridgeService()
    }

    /** The service is connected and has sent what it holds. */
    protected open fun onBridgeReady() {}

    /** The service's state or city list changed, or this screen just subscribed. */
    protected open fun onBridgeStateUpdated() {}

    protected open fun onOrdersLoaded(orders: Array<BridgeOrder>, orderType: DetailedOrder.OrderType) {}

    /** The service lost its orders (offline or logged out). */
    protected open fun onOrdersFailed() {}

    protected open fun onDesiredCityUpdated(desiredCity: DesiredCity?, homeCity: HomeCity?, isSuccess: Boolean) {}

    protected open fun onCitiesSet(desiredCity: DesiredCity?, homeCity: HomeCity?, isSuccess: Boolean) {}

    /** A bridge order started or changed state: its screen opens (a screen showing it overrides this). */
    protected open fun openOrderStateActivity(state: BridgeOrderState?, order: BridgeOrder?) {
        if (state == null || order == null) return
        startActivity(
            Intent(this, BridgeOrderStateActivity::class.java)
                .putExtra("order_state", state as java.io.Serializable)
                .putExtra("order", order as java.io.Serializable)
        )
    }

    /**
     * New bridge messages arrived: the unread ones pop up in NewMessageActivity. Screens that show
     * messages themselves override this.
     */
    protected open fun onMessagesLoaded(messages: Array<BridgeMessage>?) {
        if (!messages.isNullOrEmpty()) {
            startActivity(Intent(this, NewMessageActivity::class.java).putExtra("is_bridge_mode", isBridgeMode()))
        }
    }

    /** Called after each batch of bridge messages. */
    protected open fun refreshMessages() {}

    /** New messages arrived; the count of the unread ones. */
    protected open fun onNewMessageAvailable(type: Int) {}

    /** An order's client chat changed: a message sent, one from the client, or its history. */
    protected open fun onChatMessageReceived() {}

    /** The result of sending a bridge message, told in a toast. */
    protected open fun onSendResult(isSuccess: Boolean) {
        val text = if (isSuccess) R.string.Message_was_successfully_sent else R.string.Message_was_not_sent
        Toast.makeText(this, getString(text, getString(R.string.Bridge)), Toast.LENGTH_SHORT).show()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val camera = permissions.indexOf(android.Manifest.permission.CAMERA)
        if (requestCode == PERMISSION_REQUEST_CODE && camera >= 0 &&
            grantResults.getOrNull(camera) == android.content.pm.PackageManager.PERMISSION_GRANTED
        ) onCameraRequested()
    }

    fun isActivityDestroyed() = isFinishing || isDestroyed

    open fun log(msg: String) {
        AppLogger.info(javaClass.simpleName + ": " + msg)
    }

    // Titles and colours

    fun setActionBarTitle(title: String?) {
        supportActionBar?.title = title
    }

    fun setSubtitle(subtitle: String?) {
        supportActionBar?.subtitle = subtitle
    }

    /** Shows the Up arrow, with the given icon or the theme's arrow when null. */
    fun setHomeAsUpIcon(icon: Drawable?) {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(icon)
    }

    /** The Up arrow that setHomeAsUpIcon shows does what Back does on the screen. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        onBackPressed()
        return true
    }

    fun hideActionBarBack() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    /** Colours the toolbar, and the status bar too unless onlyToolbar is set. */
    fun applyToolbarColor(color: Int, onlyToolbar: Boolean) {
        supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
        findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(color)
        if (!onlyToolbar) window.statusBarColor = color
    }

    /** Night screens keep the theme's bars; day screens get the day primary colour. */
    fun setSystemBarColors(night: Boolean) {
        val color = getColor(if (night) R.color.primary else R.color.primary_day)
        window.statusBarColor = color
        window.navigationBarColor = color
    }

    fun setTabLayoutBackground(color: Int) {
        findViewById<TabLayout>(R.id.tabs)?.setBackgroundColor(color)
    }

    open fun applyTitleAndColor(title: Int, primaryDark: Int) {
        setActionBarTitle(getString(title))
        window.statusBarColor = getColor(primaryDark)
    }

    fun scaleTextSize(size: Float) = size * textScale

    fun scaleTextSize(view: TextView?) {
        view ?: return
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleTextSize(view.textSize))
    }

    /** Colours a text field for its state, as ScalableFragment.applyTextState does in fragments. */
    fun styleTextButton(view: TextView?, isActive: Boolean, highlight: Boolean) {
        view ?: return
        view.setTextColor(getColor(when {
            isActive -> if (highlight) R.color.et_text else R.color.inactive_btn_text
            highlight -> R.color.inactive_btn
            else -> R.color.inactive_btn_light
        }))
        view.setHintTextColor(getColor(when {
            isActive -> R.color.et_hint
            highlight -> R.color.inactive_btn
            else -> R.color.inactive_btn_light
        }))
        view.isEnabled = isActive
    }

    // Dialogs. DialogWrapper dialogs report through onDialogButton; the fragment dialogs of
    // ui.dialog through onClick2 and onAction.

    fun showDialog(id: Int, spec: DialogSpec) {
        if (isActivityDestroyed()) return
        dialog?.dismiss()
        dialog = DialogWrapper(id, spec, null).also { it.show(this, this) }
    }

    @JvmOverloads
    fun showDialog(
        id: Int,
        title: String?,
        message: String? = null,
        positiveButtonText: String? = getString(android.R.string.ok),
        negativeButtonText: String? = null,
        checkBoxText: String? = null,
        cancelable: Boolean = false
    ) {
        showFragmentDialog(
            bundleOf(
                BaseDialog.KEY_ID to id, BaseDialog.KEY_TITLE to title,
                BaseDialog.KEY_MESSAGE to message, BaseDialog.KEY_POSITIVE_BTN to positiveButtonText,
                BaseDialog.KEY_NEGATIVE_BTN to negativeButtonText,
                BaseDialog.KEY_CHECKBOX to checkBoxText, BaseDialog.KEY_CANCELABLE to cancelable
            )
        )
    }

    fun showQuestionDialog(id: Int, title: String?, message: String?) {
        showDialog(id, title, message, getString(R.string.Yes), getString(R.string.No))
    }

    fun showSelectDialog(
        id: Int, items: List<String>, title: String?, message: String?, positiveButtonText: String?,
        negativeButtonText: String?, checkBoxText: String?, cancelable: Boolean
    ) {
        showFragmentDialog(
            bundleOf(
                BaseDialog.KEY_ID to id, BaseDialog.KEY_STRING_ARRAY to ArrayList(items),
                BaseDialog.KEY_TITLE to title, BaseDialog.KEY_MESSAGE to message,
                BaseDialog.KEY_POSITIVE_BTN to positiveButtonText,
                BaseDialog.KEY_NEGATIVE_BTN to negativeButtonText,
                BaseDialog.KEY_CHECKBOX to checkBoxText, BaseDialog.KEY_CANCELABLE to cancelable
            )
        )
    }

    fun showOrdersDialog(params: Bundle, night: Boolean) {
        params.putBoolean(CustomDialog.KEY_NIGHT, night)
        showFragmentDialog(params)
    }

    private fun showFragmentDialog(args: Bundle) {
        showFragmentDialog(CustomDialog::class.java, CustomDialog.newInstance(args))
    }

    fun showFragmentDialog(tag: Class<*>, fragment: DialogFragment) {
        if (!isActivityDestroyed()) fragment.show(supportFragmentManager, tag.simpleName)
    }

    /** Shows a dialog fragment of the given class with the arguments its newInstance built. */
    fun showFragmentDialog(type: Class<out DialogFragment>, args: Bundle) {
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, type.name) as DialogFragment
        fragment.arguments = args
        showFragmentDialog(type, fragment)
    }

    /** Puts the fragment into the screen's fragment container, unless it is already there. */
    fun showFragment(tag: String, fragment: Fragment) {
        if (supportFragmentManager.findFragmentByTag(tag) == null && !isActivityDestroyed())
            supportFragmentManager.beginTransaction().replace(R.id.fragment, fragment, tag).commitAllowingStateLoss()
    }

    /** Gives the view's background the green accent. */
    fun applyGreenTint(view: TextView) {
        ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(ContextCompat.getColor(this, R.color.accent)))
    }

    fun showRateDialog() {
        showFragmentDialog(RateDialog::class.java, RateDialog.newInstance(AppSettings.isNightMode(this)))
    }

    fun showBirthdayDialog() {
        showFragmentDialog(BirthdayDialog::class.java, BirthdayDialog.newInstance(AppSettings.isNightMode(this)))
    }

    /** The alarm question; it answers by itself once the seconds run out. */
    fun showAlarmDialog(id: Int, seconds: Int) {
        if (isActivityDestroyed()) return
        AlarmDialog(
            id, DialogConfig().setTitle(getString(R.string.Send_alarm_question))
                .setPositiveButton(getString(R.string.Yes)).setNegativeButton(getString(R.string.No))
                .setTimerDuration(seconds)
        ).show(this, this)
    }

    /** A progress dialog with a line of text, closed by dismissProgressDialog. */
    fun showProgressMessage(text: String?) {
        dismissProgressDialog()
        if (isActivityDestroyed()) return
        @Suppress("DEPRECATION")
        progressDialog = ProgressDialog(this).apply {
            setMessage(text)
            setCancelable(false)
            show()
        }
    }

    protected open fun showProgress() = showProgressMessage(getString(R.string.please_wait))

    protected open fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun onDialogDismiss(dialogId: Int, dialog: DialogInterface, config: DialogSpec) {
        this.dialog = null
    }

    override fun onDialogDismissWithMessage(
        dialogId: Int, dialog: DialogInterface, config: DialogSpec, message: NotificationItem?
    ) {
        onDialogDismiss(dialogId, dialog, config)
        onMessageDismissed()
    }

    override fun onDialogButtonWithMessage(
        dialogId: Int, dialog: DialogInterface, config: DialogSpec, buttonPressedId: Int,
        message: NotificationItem?
    ) = onDialogButton(dialogId, dialog, config, buttonPressedId)

    override fun onDialogButton(dialogId: Int, dialog: DialogInterface?, config: DialogSpec?, buttonPressedId: Int) {}

    /** A fragment dialog's button is reported to the screen as onDialogButton too. */
    override fun onClick2(dialogId: Int, button: Int, value: Int) {
        if (button != 0) onDialogButton(dialogId, null, null, button)
    }

    override fun onAction(dialogId: Int) {}

    override fun onDialogClick(dialogId: Int, dialog: DialogInterface, config: DialogConfig) {}

    override fun onDialogClickAt(dialogId: Int, dialog: DialogInterface, config: DialogConfig, position: Int) {
        onDialogButton(dialogId, null, null, position)
    }

    /** A map app was chosen; with "always" it becomes the one navigation opens. */
    override fun onMapSelected(info: IntentItem, always: Boolean) {
        if (always) AppSettings.setMapPackage(this, info.packageName)
    }

    override fun onRouteClick(route: NavigationRout, source: Any?, destination: Any?) {
        log("route $route")
    }

    companion object {
        const val PERMISSION_DIALOG_ID = 777
        const val PERMISSION_REQUEST_CODE = 8888

        /** The colour with each RGB channel scaled to 80% (truncated) and alpha kept: the system-bar shade. */
        @JvmStatic
        fun darkenColor(color: Int): Int = android.graphics.Color.argb(
            android.graphics.Color.alpha(color),
            (android.graphics.Color.red(color) * 0.8f).toInt(),
            (android.graphics.Color.green(color) * 0.8f).toInt(),
            (android.graphics.Color.blue(color) * 0.8f).toInt()
        )
    }

    // Screen hooks for messages, chat and the notification-policy (alarm) prompt.

    /** Whether this screen may ask for notification-policy access (the ALARM_POLICY prompt). */
    protected open fun isAlarmPolicySupported() = true

    /** The driver turned the notification-policy access down. */
    protected open fun onAlarmPermissionDenied() {}

    /** A dialog showing a message was closed. */
    protected open fun onMessageDismissed() {}

    /** The unread chat count of the current order changed. */
    protected open fun onMessagesCountChanged(count: Int) {}

    /** Opens the chat with the client of the current order. */
    protected open fun openChat() {}

    /**
     * Asks for a new password with Continue and Cancel; the dialog checks the entry and hands it
     * to onDialogButton in the spec (getPassword).
     */
    fun showContinueDialog(id: Int, title: String?, message: String?) {
        val spec = DialogSpec().setTitle(title).setMessage(message)
            .setPositiveButton(getString(R.string.Continue)).setNegativeButton(getString(R.string.Cancel))
        spec.setAutoDismiss(true)
        showDialog(id, spec)
    }

    /** Whether the back key may leave this screen; a screen that must be completed first says no. */
    protected open fun canNavigateBack() = true

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (canNavigateBack()) super.onBackPressed()
    }
}
