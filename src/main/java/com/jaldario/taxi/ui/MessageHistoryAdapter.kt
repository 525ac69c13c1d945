/*
 * Shows notification messages as chat bubbles in a RecyclerView. onCreateViewHolder inflates a
 * message row and onBindViewHolder styles it. Messages from the system sender sit at the start
 * with an author label and night or day colors. All others sit at the end in a fixed yellow
 * bubble. Each row shows an hour:minute time, in GMT when useGmt is set, and a tap hands the item
 * to the callback.
 */
package com.jaldario.taxi.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callback.NotificationItem
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.utils.MessageUtils
import com.jaldario.taxi.utils.NumberFormatUtils
import com.jaldario.taxi.utils.UiUtils
import com.taptaxi.terminal.R
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone

class MessageHistoryAdapter(
    private val messages: List<NotificationItem>,
    private val useGmt: Boolean,
    private val listener: ResultCallback
): RecyclerView.Adapter<MessageViewHolder>() {
    
    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        // The tablet flag from resources picks the margin sizes and the corner icon variant below.
        val isTablet =  holder.itemView.context.getResources().getBoolean(R.bool.tablet)

        val item = messages[position]
        holder.bodyText.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", holder.itemView.context)
        holder.timeText.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", holder.itemView.context)

        // Rows are recycled, so both branches set visibility, background, gravity, icon, margins
        // and body text color. A reused row then does not keep the previous item's look.
        if(MessageUtils.isSystemSender(item)) {
            holder.authorText.visibility = View.VISIBLE
            holder.authorText.text = holder.itemView.context.getString(R.string.msg_client_operator)
            holder.container.setBackgroundResource(if (AppSettings.isNightMode(holder.itemView.context)) R.drawable.msg_bg_left else R.drawable.msg_bg_left_day)
            (holder.itemView as LinearLayout).gravity = Gravity.START
            // Night mode picks the night or day icon pair, then isTablet picks within it. For
            // example, day mode on a phone gives rect_left.
            holder.cornerIcon.setImageResource(if (AppSettings.isNightMode(holder.itemView.context)) if (isTablet) R.drawable.land_light_triangle_n else R.drawable.path_8_copy else if (isTablet) R.drawable.land_light_triangle_d else R.drawable.rect_left)
            holder.bodyText.setGravity(Gravity.START)
            holder.container.setGravity(Gravity.START)
            holder.authorText.setGravity(Gravity.START)

            // The existing layout params are changed in place rather than replaced.
            val msgContainerParams = holder.container.getLayoutParams() as LinearLayout.LayoutParams
            // The order is left, top, right, bottom. On a tablet the start-side bubble gets
            // margin_xs, margin_xs, margin_xl and 0, so the wide gap is on the far side.
            msgContainerParams.setMargins(
                holder.itemView.context.getResources().getDimensionPixelSize(if (isTablet) R.dimen.margin_xs else R.dimen.margin_s),
                holder.itemView.context.getResources().getDimensionPixelSize(if (isTablet) R.dimen.margin_xs else R.dimen.margin_s),
                holder.itemView.context.getResources().getDimensionPixelSize(if (isTablet) R.dimen.margin_xl else R.dimen.margin_xxss),
                0)

            holder.authorText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    if (AppSettings.isNightMode(holder.itemView.context)) R.color.white_80 else R.color.inactive_btn_text_80))

            holder.bodyText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    if (AppSettings.isNightMode(holder.itemView.context)) R.color.white else R.color.inactive_btn_text))

        } else {
            holder.authorText.visibility = View.GONE
            holder.container.setBackgroundResource(R.drawable.msg_bg_right_yellow)
            (holder.itemView as LinearLayout).gravity = Gravity.END
            holder.cornerIcon.setImageResource(R.drawable.gold_triangle)
            holder.bodyText.setGravity(Gravity.END)
            holder.container.setGravity(Gravity.END)

            val msgContainerParams = holder.container.getLayoutParams() as LinearLayout.LayoutParams
            // This mirrors the start-side margins, moving the wide gap to the left.
            msgContainerParams.setMargins(
                holder.itemView.context.getResources().getDimensionPixelSize(if (isTablet) R.dimen.margin_xl else R.dimen.margin_xxss),
                holder.itemView.context.getResources().getDimensionPixelSize(if (isTablet) R.dimen.margin_xs else R.dimen.margin_s),
                holder.itemView.context.getResources().getDimensionPixelSize(if (isTablet) R.dimen.margin_xs else R.dimen.margin_s),
                0)

            // The yellow bubble uses the same text color in night and day mode.
            holder.bodyText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    R.color.inactive_btn_text))
        }

        holder.bodyText.text = item.text
        // A GregorianCalendar starts in the device's default time zone, so without the GMT switch
        // the hour and minute are local time.
        val cal: Calendar = GregorianCalendar()
        cal.setTimeInMillis(item.time) //in account the time zone displacement
        // Setting the zone after the millis keeps the same instant and recomputes the fields in
        // GMT. For example, 15:07 at UTC+3 reads as 12:07.
        if (useGmt) cal.setTimeZone(TimeZone.getTimeZone("GMT")) //in GMT system

        val time = StringBuilder()
        // The label is built from HOUR_OF_DAY (0–23) and MINUTE, each passed through
        // padToTwoDigits.
        time.append(NumberFormatUtils.padToTwoDigits(cal.get(Calendar.HOUR_OF_DAY)))
            .append(":")
            .append(NumberFormatUtils.padToTwoDigits(cal.get(Calendar.MINUTE)))
        holder.timeText.text = time.toString()
        // A fresh listener is set on every bind so a tap reports the item now shown, not the one
        // the recycled row held before.
        holder.itemView.setOnClickListener {
            listener.onResult(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MessageViewHolder {
        // With attachToRoot false, RecyclerView adds the row itself; the parent is passed only to
        // resolve the layout's params.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_message, parent, false)
        return MessageViewHolder(view)
    }

    override fun getItemCount(): Int {
        return messages.size
    }
}
