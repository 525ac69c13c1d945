/*
 * Shows and sends the chat for one order, whose id arrives under the intent extra "order". History
 * is read from NetworkService's per-order chat history and shown in a reversed vertical list.
 * Typed text is checked against MAX_LENGTH before sendOrderMessage is called. onResume fetches and
 * rebuilds the list, onChatMessageReceived only rebuilds from what is already held, and
 * refreshMessages only fetches. Every sync also marks client chat records as read and shown.
 * viewModel.isReady() chooses between two layouts and, when false, day bar and toolbar colors.
 */
package com.jaldario.taxi.activities.messages

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.bridge.constants.BridgeOrderState
import com.jaldario.taxi.bridge.data.BridgeOrder
import com.jaldario.taxi.data.ChatRecord
import com.jaldario.taxi.services.NetworkService
import com.jaldario.taxi.ui.MessageChatAdapter
import com.jaldario.taxi.ui.OnResultListener
import com.jaldario.taxi.utils.InputValidator
import com.jaldario.taxi.utils.NotificationHelper
import com.jaldario.taxi.utils.TextFormatUtils
import com.jaldario.taxi.utils.UiUtils
import com.jaldario.taxi.viewmodel.OrderCountViewModel

import com.taptaxi.terminal.R

import org.koin.androidx.viewmodel.ext.android.viewModel

class ChatMessageActivity : AppBaseActivity(), View.OnClickListener {
    private var messageInput: AppCompatEditText? = null
    private var textLengthView: TextView? = null
    private var sendButton: ImageView? = null
    private var orderId = 0
    private var historyList: RecyclerView? = null
    private val viewModel: OrderCountViewModel by viewModel()


    /**
     * Given to each new MessageChatAdapter; its onResult takes no action on the record it
     * receives.
     */
    class MessageListener : OnResultListener {
        override fun onResult(msg: ChatRecord) {
        }
    }

    /**
     * Counts whatever is in the field, so a null field counts as 0. For example, 260 characters
     * show Extra_symbols with 5, while 250 show Remained_symbols with 5.
     */
    private fun updateCharCount() {
        val charCount = messageInput?.length() ?: 0
        if (charCount > MAX_LENGTH) {
            textLengthView?.text = getString(R.string.Extra_symbols, charCount - MAX_LENGTH)
        } else {
            textLengthView?.text = getString(R.string.Remained_symbols, MAX_LENGTH - charCount)
        }
    }

    /**
     * Fetching and rebuilding are separate steps so callers can do either or both. The adapter
     * gets a fresh mutable copy of the history, and a null history becomes an empty list. The read
     * and shown marking runs on every call, even when neither flag is set.
     */
    private fun syncChat(fetchFromServer: Boolean, rebuildAdapter: Boolean) {
        if (fetchFromServer) {
            NetworkService.getInstance().fillChatHistory(orderId);
        }
        if (rebuildAdapter) {
            val chatHistory = ArrayList(NetworkService.getInstance().getChatHistory(orderId) ?: emptyList())
                .toMutableList()
            historyList?.adapter = MessageChatAdapter(chatHistory, MessageListener())
        }

        // Mark all client chat records as read and shown
        val unreadRecords =
            NetworkService.getInstance().chatStore?.messages?.filter { it.isClientChat }
        unreadRecords?.forEach {
            it.isRead(true)
            it.setShown(true)
        }
    }

    override fun getLayoutResId(): Int {
        // Must agree with onCreate, which applies day colors only when isReady() is false, the
        // same case that picks activity_chat_message_day.
        return if (viewModel.isReady()) R.layout.activity_chat_message else R.layout.activity_chat_message_day
    }

    override fun isBridgeMode(): Boolean {
        return false
    }

    override fun onNewMessageAvailable(type: Int) {
        // Only type 2 raises the messages notification from chatStore; other types are ignored
        // here.
        if (type == 2) {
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

    override fun shouldRemoveToolbarPadding(): Boolean {
        return false
    }

    override fun onChatMessageReceived() {
        // Rebuilds from cached history without a network fetch.
        syncChat(false, true)
    }

    override fun refreshMessages() {
        // Fetches, but keeps the current adapter; the list is redrawn only on a later rebuild.
        syncChat(true, false)
    }

    override fun openOrderStateActivity(type: BridgeOrderState?, order: BridgeOrder?) {
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.send) {
            val text = messageInput?.text.toString()
            val error = StringBuilder();
            // Whatever the validator returns is appended, and any non-empty text is treated as an
            // error and shown in dialog 1.
            var intId = InputValidator.validateMessageText(applicationContext, text, MAX_LENGTH)
            error.append(intId)

            if (error.isNotEmpty()) {
                showDialog(
                    1,
                    getString(R.string.Error),
                    error.toString(),
                    getString(android.R.string.ok)
                )
            } else {
                // The field is cleared only when sendOrderMessage reports success, so a failed
                // send leaves the text for another try.
                if (NetworkService.getInstance().sendOrderMessage(orderId, text)) {
                    messageInput?.setText("")
                }
            }
        }
    }

    override fun requiresBridgeService(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set at once, so the caller receives RESULT_OK however the screen is closed.
        setResult(RESULT_OK)

        setHomeAsUpIcon(null)
        val actionBarTitle = getString(R.string.messages_chat_title)
        setActionBarTitle(actionBarTitle)
        val intent = intent
        // A missing extra or null intent gives order id 0.
        orderId = intent?.getIntExtra("order", 0) ?: 0

        historyList = findViewById(R.id.list_history)
        messageInput = findViewById(R.id.messageText)
        messageInput?.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this@ChatMessageActivity))
        textLengthView = findViewById(R.id.textLength)
        sendButton = findViewById(R.id.send)

        messageInput?.setSingleLine(true);
        messageInput?.setHorizontallyScrolling(false);
        messageInput?.setMaxLines(7);

        TextFormatUtils.scaleTextView(messageInput, textScale)
        TextFormatUtils.scaleTextView(textLengthView, textScale)

        historyList?.apply {
            val manager = LinearLayoutManager(this@ChatMessageActivity);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // Reverse layout stacks items from the bottom, so the adapter's first item sits lowest
            // in the list.
            manager.setReverseLayout(true);
            layoutManager = manager;
        }

        messageInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                updateCharCount()
            }

            // Tints the send button with the accent color while the field holds text and clears
            // the tint when it is empty.
            override fun afterTextChanged(s: Editable?) {
                val length = s?.toString()?.length ?: 0
                val btnColorFilter = sendButton
                if (length > 0) {
                    btnColorFilter?.drawable?.setColorFilter(
                        ContextCompat.getColor(
                            this@ChatMessageActivity,
                            R.color.accent
                        ), PorterDuff.Mode.SRC_ATOP
                    )

                } else {
                    btnColorFilter?.drawable?.setColorFilter(null)
                }
            }
        })

        // The IME send action goes through performClick so it uses the same validation as a tap.
        // Returning true consumes every editor action.
        messageInput?.setOnEditorActionListener {  view, i, keyEvent ->
            if (i == EditorInfo.IME_ACTION_SEND) {
                sendButton?.performClick();
            }
            true;
        }

        // Sets the counter before any typing, showing 255 remaining for an empty field.
        updateCharCount()
        sendButton?.setOnClickListener(this)

        if (!viewModel.isReady()) {
            setSystemBarColors(viewModel.isReady())
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Does both steps, so returning to the screen fetches fresh history and redraws the list.
        syncChat(fetchFromServer = true, rebuildAdapter = true)
    }

    companion object {
        fun createIntent(context: Context, orderId: Int): Intent {
            val intent: Intent = Intent(context, ChatMessageActivity::class.java)
            // Uses the "order" key that onCreate reads back.
            intent.putExtra("order", orderId)
            return intent
        }

        /**
         * A single limit shared by the counter and the validator.
         */
        private const val MAX_LENGTH = 255;
    }
}
