package com.jaldario.taxi.activities.messages

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.jaldario.taxi.AppBaseActivity
import com.jaldario.taxi.AppSettings
import com.taptaxi.terminal.R

/**
 * Picks the conversation for an order: the client chat or the message to the operator. The chosen
 * screen's result goes back to the caller.
 */
class SelectMessageThreadActivity : AppBaseActivity() {

    override fun getLayoutResId() =
        if (AppSettings.isNightMode(this)) R.layout.activity_select_thread_message
        else R.layout.activity_select_thread_message_day

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val orderId = intent.getIntExtra("order", 0)
        val count = intent.getIntExtra("count", 0)
        findViewById<TextView>(R.id.messagesCount).apply {
            text = count.toString()
            visibility = if (count > 0) View.VISIBLE else View.GONE
        }
        findViewById<View>(R.id.chat_client).setOnClickListener {
            open(ChatMessageActivity.createIntent(this, orderId))
        }
        findViewById<View>(R.id.chat_legacy).setOnClickListener {
            open(Intent(this, ComplexMessageActivity::class.java))
        }
    }

    private fun open(target: Intent) {
        startActivity(target.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT))
        finish()
    }

    companion object {
        fun newIntent(context: Context, orderId: Int, count: Int): Intent =
            Intent(context, SelectMessageThreadActivity::class.java)
                .putExtra("order", orderId)
                .putExtra("count", count)
    }
}
