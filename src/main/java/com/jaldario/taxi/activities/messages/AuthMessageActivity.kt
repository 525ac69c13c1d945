/*
 * Shows one incoming chat message on its own screen, built from the intent extras that
 * createIntent writes. onCreate binds the views, applies fonts and text scaling, and fills in the
 * title, body and formatted timestamp. It then reads the action code, which sets the optional
 * button's label and the intent that onClick launches. Both buttons end the activity, the action
 * button after launching its target. MainViewModel.isReady picks the layout, and when it is false
 * onCreate also applies the day bar and toolbar colours.
 */
package com.jaldario.taxi.activities.messages

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.jaldario.taxi.activities.AuthActivity
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.bridge.activities.AuthBridgeActivity
import com.jaldario.taxi.net.packets.ChatMessagePacket
import com.jaldario.taxi.utils.NumberFormatUtils
import com.jaldario.taxi.utils.TextFormatUtils
import com.jaldario.taxi.utils.UiUtils
import com.jaldario.taxi.viewmodel.MainViewModel
import com.taptaxi.terminal.R
import java.util.Calendar
import java.util.GregorianCalendar
import org.koin.androidx.viewmodel.ext.android.viewModel

class AuthMessageActivity : AppBaseActivity(), View.OnClickListener {
    /**
     * These views are nullable because they are only looked up in onCreate.
     */
    private var unreadWrapper: LinearLayout? = null
    private var answerWrapper: LinearLayout? = null
    private var closeButton: TextView? = null
    private var additionalActionButton: TextView? = null
    private var messageText: TextView? = null
    private var timeText: TextView? = null
    private var additionalWrapper: LinearLayout? = null

    /**
     * Set only for action code 1; while it stays null, the action button opens the store listing.
     */
    private var actionIntent: Intent? = null
    /**
     * Picks between AuthBridgeActivity and AuthActivity for action code 1; it is false when the
     * extra is absent.
     */
    private var bridgeMode = false

    private val getViewModel by viewModel<MainViewModel>()

    override fun shouldRemoveToolbarPadding(): Boolean = false

    private fun close() {
        finish()
    }

    /**
     * Back does the same as the close button and skips the default back handling.
     */
    override fun onBackPressed() {
        close()
    }

    /**
     * Both buttons share this listener, so the view id decides the branch; a null view matches
     * neither branch and does nothing.
     */
    override fun onClick(v: View?) {
        if (v?.id == R.id.close) {
            close()
        } else if (v?.id == R.id.additionalAction) {
            // This branch is also taken when no action code was given, because actionIntent then
            // keeps its initial null.
            if (actionIntent == null) {
                // Falls back to the web store page when no market app can handle the link
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.jaldario.taptaxi")
                        )
                    )
                } catch (exception: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.jaldario.taptaxi")
                        )
                    )
                }
            } else {
                startActivity(actionIntent)
            }
            // The message screen finishes after either launch, so it is not left under the opened
            // screen.
            close()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        hideActionBarBack()

        bridgeMode = intent.getBooleanExtra("is_bridge_mode", false)

        additionalWrapper = findViewById(R.id.wrapperAdditional)

        unreadWrapper = findViewById(R.id.wrapperUnread)
        answerWrapper = findViewById(R.id.wrapperAnswer)
        // The reply area is always hidden on this screen.
        answerWrapper?.visibility = View.GONE

        messageText = findViewById(R.id.messageText)
        messageText?.typeface =
            UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this)

        timeText = findViewById(R.id.msg_time)
        timeText?.typeface =
            UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this)

        (findViewById(R.id.sendAnswer) as TextView).typeface =
            UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this)
        closeButton = findViewById(R.id.close)
        closeButton?.typeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this)

        additionalActionButton = findViewById(R.id.additionalAction)
        additionalActionButton?.typeface = UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this)

        // Scaling runs after the typefaces are set, using the textScale value exposed by
        // AppBaseActivity.
        TextFormatUtils.scaleTextView(closeButton, textScale)
        TextFormatUtils.scaleTextView(messageText, textScale)
        TextFormatUtils.scaleTextView(additionalActionButton, textScale)
        TextFormatUtils.scaleTextView(timeText, textScale)

        closeButton?.setText(R.string.Close)

        unreadWrapper?.visibility = View.GONE

        // A missing title leaves the action bar title unchanged.
        if (intent.getStringExtra("title") != null) {
            val title = intent.getStringExtra("title") as String
            setActionBarTitle(title)
        }
        if (intent.getStringExtra("text_body") != null) {
            val messageText = intent.getStringExtra("text_body") as String
            this.messageText?.text = messageText
        }

        // A missing, zero or negative time becomes null, and the time view then keeps its layout
        // text.
        val time = if (intent.getLongExtra("time", 0) > 0) intent.getLongExtra("time", 0) else null
        if (time != null) {
            var dateTime = ""
            // The date part uses the locale's medium format, while the clock part is built by hand
            // as 24-hour hours, minutes and seconds, each passed through padToTwoDigits.
            val dateFormat = java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM)
            val cal = GregorianCalendar()
            cal.timeInMillis = time
            dateTime = dateFormat.format(cal.timeInMillis)
            dateTime += " " + NumberFormatUtils.padToTwoDigits(cal.get(Calendar.HOUR_OF_DAY))
            dateTime += ":" + NumberFormatUtils.padToTwoDigits(cal.get(Calendar.MINUTE))
            dateTime += ":" + NumberFormatUtils.padToTwoDigits(cal.get(Calendar.SECOND))
            timeText?.text = dateTime
        }

        // Byte is signed in Kotlin, so only codes from 1 to 127 count. A missing extra, zero, or a
        // stored value of 128 or more (read back as negative) gives null.
        val additionalAction = (if (intent.getByteExtra("add_action", 0.toByte()) > 0) intent.getByteExtra(
            "add_action",
            0.toByte()
        ) else null)

        if (additionalAction != null) {
            var additionalText = ""
            // The wrapper is shown for any positive code, but codes other than 1 and 2 leave the
            // label empty.
            additionalWrapper?.visibility = View.VISIBLE
            when (additionalAction) {
                1.toByte() -> {
                    additionalText = getString(R.string.Settings)
                    // The request_code extra goes to whichever auth activity bridgeMode selects.
                    actionIntent = Intent(
                        this,
                        if (bridgeMode) AuthBridgeActivity::class.java else AuthActivity::class.java
                    ).putExtra("request_code", 2025)
                }
                2.toByte() -> {
                    additionalText = getString(R.string.Store)
                    // Only the store variant restyles the button, with the next_button background
                    // and white text.
                    additionalWrapper?.setBackgroundResource(R.drawable.next_button)
                    additionalActionButton?.setTextColor(
                        ContextCompat.getColor(
                            this,
                            R.color.white
                        )
                    )
                    // Kept explicitly null so onClick takes the store-link branch.
                    actionIntent = null
                }
            }
            additionalActionButton?.text = additionalText
        }

        closeButton?.setOnClickListener(this)
        additionalActionButton?.setOnClickListener(this)

        // When the view model is not ready, false is passed to setSystemBarColors and the toolbar
        // gets the day primary colour, which matches the day layout chosen in getLayoutResId.
        if (!getViewModel.isReady()) {
            setSystemBarColors(getViewModel.isReady())
            applyToolbarColor(ContextCompat.getColor(this, R.color.primary_day), false)
        }
    }

    override fun getLayoutResId(): Int =
        if (getViewModel.isReady()) R.layout.activity_new_message else R.layout.activity_new_message_day

    companion object {
        /**
         * The keys here must match the ones onCreate reads. add_action is read with getByteExtra,
         * so the value only arrives if packet.additionalAction is stored as a Byte; any other type
         * reads as 0 and hides the action.
         */
        fun createIntent(context: Context, packet: ChatMessagePacket, bridgeModeValue: Boolean): Intent {
            return Intent(context, AuthMessageActivity::class.java).apply {
                putExtra("is_bridge_mode", bridgeModeValue)
                putExtra("add_action", packet.additionalAction)
                putExtra("title", packet.getSrcDescription(context))
                putExtra("text_body", packet.text)
                // This is read back with getLongExtra, so time has to be stored as a Long. Any
                // other type reads as 0 and hides the timestamp. The packet's field counts from
                // boot; getTime gives the wall-clock time the date is shown from.
                putExtra("time", packet.getTime())
            }
        }
    }
}
