/*
 * Lets the user write a text message of up to 255 characters and send it either through the bridge
 * service or through NetworkService to the recipient id given in the launch intent. The screen
 * also shows a list of preset texts and a history list, both filled from a chat store. Preset
 * texts come from that store or, in bridge mode, from a string array. loadMessages rebuilds the
 * history each time it runs: at creation, on resume, when the bridge is ready, when messages load,
 * and after a send result. A non-bridge send reports its result at once in a toast, while a bridge
 * send is handled later in onSendResult.
 */
package com.jaldario.taxi.activities.messages

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.bridge.constants.BridgeOrderState
import com.jaldario.taxi.bridge.data.BridgeMessage
import com.jaldario.taxi.bridge.data.BridgeOrder
import com.jaldario.taxi.data.ChatMessage
import com.jaldario.taxi.data.ChatStore
import com.jaldario.taxi.services.NetworkService
import com.jaldario.taxi.ui.MessageHistoryAdapter
import com.jaldario.taxi.ui.PresetAdapter
import com.jaldario.taxi.ui.ResultCallback
import com.jaldario.taxi.ui.SpacingItemDecoration
import com.jaldario.taxi.utils.InputValidator
import com.jaldario.taxi.utils.NotificationHelper
import com.jaldario.taxi.utils.MessageUtils
import com.jaldario.taxi.utils.TextFormatUtils
import com.jaldario.taxi.utils.UiUtils
import com.jaldario.taxi.viewmodel.OrderCountViewModel
import com.taptaxi.terminal.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.callback.NotificationItem

import util.DimenUtils

class ComplexMessageActivity : AppBaseActivity(), View.OnClickListener {

    /**
     * View references are nullable because they are looked up in onCreate; every use goes through
     * safe calls.
     */
    private var presetList: RecyclerView? = null
    private var historyList: RecyclerView? = null
    private var messageInput: AppCompatEditText? = null
    private var lengthCounter: TextView? = null
    private var sendButton: ImageView? = null
    /**
     * Read from the intent in onCreate. It is a separate flag from isBridgeMode(), which comes
     * from the view model.
     */
    private var bridgeMode: Boolean = false
    private var recipientId: Int = 0

    private val viewModel: OrderCountViewModel by viewModel()

    companion object {
        private const val MAX_MESSAGE_LENGTH = 255

        // The extra keys must match the ones read in onCreate, which fall back to false and 0 when
        // an extra is absent.
        fun newIntent(
            context: Context,
            bridgeMode: Boolean,
            recipientId: Int,
        ): Intent =
            Intent(context, ComplexMessageActivity::class.java).apply {
                putExtra("is_bridge_mode", bridgeMode)
                putExtra("to", recipientId)
            }

    }

    /**
     * When the view model is not ready, the "_day" layout is used, and onCreate also applies the
     * day toolbar and system bar colors.
     */
    override fun getLayoutResId(): Int =
        if (viewModel.isReady()) R.layout.activity_send_custom_message
        else R.layout.activity_send_custom_message_day

    override fun onNewMessageAvailable(countNewMessages: Int) {
        // A notification is shown whenever at least one new message arrives.
        if (countNewMessages >= 1) {
            NotificationHelper.showMessagesNotification(
                this,
                AppSettings.PARKING_NOTIFICATION_SPEC,
                NetworkService.getInstance().chatStore,
                false,
                "logo_taxi_24",
                R.string.app_name
            )
        }
    }

    override fun isBridgeMode(): Boolean = viewModel.isBridgeMode()

    override fun shouldRemoveToolbarPadding(): Boolean {
        return false
    }

    /**
     * The array passed in is ignored; the history is always rebuilt from the current chat store.
     */
    override fun onMessagesLoaded(messages: Array<BridgeMessage>?) {
        loadMessages()
    }

    override fun requiresBridgeService() = true

    override fun refreshMessages() {
        loadMessages()
    }

    override fun onBridgeReady() {
        loadMessages()
    }

    override fun openOrderStateActivity(orderState: BridgeOrderState?, order: BridgeOrder?) {

    }

    override fun onSendResult(msgSent: Boolean) {
        super.onSendResult(msgSent)
        // This clears the input only when msgSent is true, then reloads the history.
        if (msgSent) messageInput?.setText("")
        loadMessages()
    }

    private fun fillPresets() {
        val list = mutableListOf<ChatMessage>()
        // Bridge presets are numbered from 1 in array order, so the third string becomes
        // ChatMessage(text, 3).
        if (bridgeMode) {
            var counter = 1
            resources.getStringArray(R.array.Standard_messages).forEach {
                list.add(ChatMessage(it, counter++))
            }
        } else {
            val cache = NetworkService.getInstance().chatStore.standardMessages
            list.addAll(cache)
        }
        // Tapping a preset replaces the whole input text rather than appending to it.
        presetList?.adapter = PresetAdapter(list, viewModel.isReady()) { message ->
            messageInput?.setText(message.text)
        }
        // With no presets the list is hidden and focus goes straight to the input.
        presetList?.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
        if (list.isEmpty()) {
            messageInput?.requestFocus()
        }
    }

    private fun loadMessages() {
        val chatStore: ChatStore? = if (bridgeMode) {
            // In bridge mode the store is refreshed before it is read, so the history reflects the
            // latest bridge messages.
            bridgeService.updateMessages()
            bridgeService.getChatStore()
        } else {
            NetworkService.getInstance().chatStore
        }
        // Every message that is not a client chat is marked read, which matches the set the
        // history shows below.
        chatStore?.messages?.forEach { message: NotificationItem ->
            if (!message.isClientChat()) {
                message.isRead(true)
            }
        }
        // If no store is available, the history adapter is left unchanged.
        chatStore?.let { store ->
            val messages = ArrayList(
                store.messages
                    .filter {
                        // Client chat messages are always excluded; in bridge mode, messages whose
                        // src is -1 are excluded as well.
                        !it.isClientChat() && !(bridgeMode && it.src == -1)
                    }
            )
            historyList?.adapter = MessageHistoryAdapter(messages, bridgeMode, object : ResultCallback {
                override fun onResult(msg: NotificationItem) {
                    val text = msg.toString(this@ComplexMessageActivity)
                    // Tapping a history entry opens dialog 5 with the message's full text.
                    showDialog(5, null, message = text, cancelable = true)
                }
            }
            )
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.send) {
            val message = messageInput?.text.toString()
            // Error strings from each check are concatenated, so several problems appear together
            // in one dialog.
            var errorResult = ""
            if (!bridgeMode) {
                // The recipient id is checked only outside bridge mode, because only that path
                // sends to recipientId.
                errorResult += InputValidator.validateCallId(applicationContext, recipientId.toString(), true)
            }
            errorResult += InputValidator.validateMessageText(applicationContext, message, MAX_MESSAGE_LENGTH)
            if (errorResult.isNotEmpty()) {
                showDialog(
                    1,
                    getString(R.string.Error),
                    errorResult,
                    getString(android.R.string.ok)
                )
            } else {
                // In bridge mode the message carries the view model's order id when isBridgeMode()
                // is true, otherwise the fixed id -999. The outcome arrives later through
                // onSendResult.
                if (bridgeMode) {
                    if (isBridgeMode()) {
                        val msg = BridgeMessage(viewModel.getOrderId(), 0, message)
                        bridgeService.sendMessage(msg)
                    } else {
                        val msg = BridgeMessage(-999, 0, message)
                        bridgeService.sendMessage(msg)
                    }
                } else {
                    val networkService = NetworkService.getInstance()
                    // The network send returns its result right away, so the toast can name the
                    // recipient and report success or failure.
                    val messageSent = networkService.sendMessage(recipientId, message)
                    // Input is cleared only on success, so text that failed to send stays
                    // editable. On the bridge path it is cleared in onSendResult, also
                    // only on success.
                    if (messageSent) messageInput?.setText("")
                    val replacementParam = MessageUtils.getSenderName(applicationContext, recipientId)
                    val messageResult = getString(
                        if (messageSent) R.string.Message_was_successfully_sent else R.string.Message_was_not_sent,
                        replacementParam
                    )
                    Toast.makeText(this, messageResult, Toast.LENGTH_LONG).show()
                }
            }

        }
    }

    /** Called when the activity is first created. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The caller receives RESULT_CANCELED unless a later call changes the result.
        setResult(Activity.RESULT_CANCELED)
        setHomeAsUpIcon(null)
        bridgeMode = intent.getBooleanExtra("is_bridge_mode", false)
        recipientId = intent.getIntExtra("to", 0)
        if (bridgeMode) {
            setActionBarTitle(getString(R.string.Chat_to_operator))
        } else {
            val to = MessageUtils.getSenderName(applicationContext, recipientId)
            val operatorName = getString(R.string.message_from_operator)
            // A recipient whose name equals the operator string gets the operator chat title
            // instead of "Message to".
            if (to == operatorName) {
                setActionBarTitle(getString(R.string.Chat_to_operator))
            } else {
                setActionBarTitle(getString(R.string.Message_to, to))
            }

        }

        // The recipient comes from the intent, so the call id field of the shared layout is
        // hidden.
        findViewById<EditText>(R.id.toCallId).visibility = View.GONE

        presetList = findViewById<RecyclerView>(R.id.list_preset)
        historyList = findViewById<RecyclerView>(R.id.list_history)
        messageInput = findViewById<AppCompatEditText>(R.id.messageText).also {
            it?.typeface =
                UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this)
        }
        lengthCounter = findViewById(R.id.textLength)
        sendButton = findViewById(R.id.send)

        // Single-line mode makes the keyboard offer an action key instead of a newline. The next
        // two lines then let the text wrap onto up to 7 lines rather than scroll sideways.
        messageInput?.setSingleLine(true)

        messageInput?.setHorizontallyScrolling(false)
        messageInput?.maxLines = 7

        // The count check stops a second spacing decoration from being added if this code runs on
        // a list that already has one.
        if (presetList?.itemDecorationCount == 0) {
            presetList?.addItemDecoration(
                SpacingItemDecoration(DimenUtils.dpToPx(16), 0)
            )
        }

        TextFormatUtils.scaleTextView(messageInput, textScale)
        TextFormatUtils.scaleTextView(lengthCounter, textScale)


        historyList?.apply {
            layoutManager = LinearLayoutManager(this@ComplexMessageActivity).apply {
                orientation = RecyclerView.VERTICAL
                // With a reversed layout, the first adapter item is drawn at the bottom of the
                // history list.
                reverseLayout = true
            }
        }
        messageInput?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateLengthCounter()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The send icon is tinted with the accent color while there is text, and the tint
                // is removed when the input becomes empty.
                if ((s?.toString()?.length ?: 0) > 0) {
                    sendButton?.drawable?.setColorFilter(
                        ContextCompat.getColor(this@ComplexMessageActivity, R.color.accent),
                        PorterDuff.Mode.SRC_ATOP
                    )
                } else {
                    sendButton?.drawable?.setColorFilter(null)
                }
            }
        })

        // The Send key routes through performClick, so it runs the same onClick validation. The
        // listener returns true for every action, which consumes all editor actions.
        messageInput?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendButton?.performClick()
            }
            true
        }
        fillPresets()
        loadMessages()
        // Sets the counter for the initial empty input, which shows 255 remaining.
        updateLengthCounter()

        sendButton?.setOnClickListener(this)
        // Toolbar and system bar colors are changed only in the not-ready case, matching the
        // "_day" layout chosen in getLayoutResId.
        if (viewModel.isReady().not()) {
            setSystemBarColors(viewModel.isReady())
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false)
        }
    }

    private fun updateLengthCounter() {
        val text = messageInput?.text?.toString() ?: ""
        val length = text.length

        // Typing past the limit is allowed and only reported: 260 characters shows 5 extra
        // symbols, 200 shows 55 remaining. The limit is enforced at send time by validateMessageText.
        if (length > MAX_MESSAGE_LENGTH) {
            lengthCounter?.text = getString(R.string.Extra_symbols, length - MAX_MESSAGE_LENGTH)
        } else {
            lengthCounter?.text =
                getString(R.string.Remained_symbols, MAX_MESSAGE_LENGTH - length)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow behaves like the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding the history on resume marks messages as read and shows any that arrived while
        // the screen was hidden.
        loadMessages()
    }
}
