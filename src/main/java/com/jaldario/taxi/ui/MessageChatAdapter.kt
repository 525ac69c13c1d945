/*
 * Binds chat records into bubble rows and places each on the start or end side, depending on
 * whether MessageUtils flags the record. Flagged records show an author label and use day or night
 * backgrounds, icons and text colours. Other records get a fixed yellow bubble on the end side
 * with the label hidden. Both branches set visibility, background, gravity, corner icon, container
 * margins and body colour, so a recycled holder never keeps the other branch's look. Tapping a row
 * hands its record to the OnResultListener.
 */
package com.jaldario.taxi.ui

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.data.ChatRecord
import com.jaldario.taxi.utils.MessageUtils
import com.jaldario.taxi.utils.UiUtils
import com.taptaxi.terminal.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageChatAdapter(
    private val messages: List<ChatRecord>,
    private val listener: OnResultListener
) : RecyclerView.Adapter<ChatBubbleViewHolder>() {

    override fun onBindViewHolder(holder: ChatBubbleViewHolder, position: Int) {
        // Read from the item's resources on each bind; it switches the corner icon and margin
        // dimensions between the tablet and phone sets below.
        val isTablet = holder.itemView.context.resources.getBoolean(R.bool.tablet)
        val entry = messages[position]

        // The typeface is requested from UiUtils on every bind, for both text views.
        holder.bodyText.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", holder.itemView.context)
        holder.timeText.typeface = UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", holder.itemView.context)
        if (MessageUtils.isRecordFlagged(entry)) {
            holder.authorText.visibility = View.VISIBLE
            holder.authorText.text = holder.itemView.context.getString(R.string.msg_client_author)
            // Night mode is checked again at each use rather than once, so each lookup reflects
            // the current AppSettings value.
            holder.container.setBackgroundResource(
                if (AppSettings.isNightMode(holder.itemView.context)) R.drawable.msg_bg_left else R.drawable.msg_bg_left_day
            )
            (holder.itemView as LinearLayout).gravity = Gravity.START
            // Four icon choices come from the night-mode and tablet pair, for example night on a
            // phone gives path_8_copy.
            holder.cornerIcon.setImageResource(
                if (AppSettings.isNightMode(holder.itemView.context))
                    if (isTablet) R.drawable.land_light_triangle_n else R.drawable.path_8_copy
                else
                    if (isTablet) R.drawable.land_light_triangle_d else R.drawable.rect_left
            )
            holder.bodyText.gravity = Gravity.START
            holder.container.gravity = Gravity.START
            holder.authorText.gravity = Gravity.START
            // The cast assumes the container sits inside a LinearLayout; setMargins takes left,
            // top, right and bottom, so the wide margin goes on the right and the bubble stays at
            // the start.
            val params = holder.container.layoutParams as LinearLayout.LayoutParams
            params.setMargins(
                holder.itemView.context.resources.getDimensionPixelSize(if (isTablet) R.dimen.margin_xs else R.dimen.margin_s),
                holder.itemView.context.resources.getDimensionPixelSize(if (isTablet) R.dimen.margin_xs else R.dimen.margin_s),
                holder.itemView.context.resources.getDimensionPixelSize(if (isTablet) R.dimen.margin_xl else R.dimen.margin_xxss),
                0
            )

            holder.authorText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    if (AppSettings.isNightMode(holder.itemView.context)) R.color.white_80 else R.color.inactive_btn_text_80
                )
            )
            holder.bodyText.setTextColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    if (AppSettings.isNightMode(holder.itemView.context)) R.color.white else R.color.inactive_btn_text
                )
            )
        } else {
            // The label is removed from layout rather than made invisible, so it takes no space in
            // end-side rows.
            holder.authorText.visibility = View.GONE
            holder.container.setBackgroundResource(R.drawable.msg_bg_right_yellow)
            (holder.itemView as LinearLayout).gravity = Gravity.END
            holder.cornerIcon.setImageResource(R.drawable.gold_triangle)
            holder.bodyText.gravity = Gravity.END
            holder.container.gravity = Gravity.END
            // This mirrors the flagged branch: the wide margin moves to the left, which pushes the
            // bubble to the end.
            val params = holder.container.layoutParams as LinearLayout.LayoutParams
            params.setMargins(
                holder.itemView.context.resources.getDimensionPixelSize(if (isTablet) R.dimen.margin_xl else R.dimen.margin_xxss),
                holder.itemView.context.resources.getDimensionPixelSize(if (isTablet) R.dimen.margin_xs else R.dimen.margin_s),
                holder.itemView.context.resources.getDimensionPixelSize(if (isTablet) R.dimen.margin_xs else R.dimen.margin_s),
                0)

            // Only the body colour is set here, because the author label is hidden in this branch.
            holder.bodyText.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.inactive_btn_text))
        }

        holder.bodyText.text = entry.text
        // The timestamp is expected as yyyy.MM.dd HH:mm:ss. A null timestamp becomes an empty
        // string, which fails to parse, and any parse failure falls back to the current time.
        val date = try {
            SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.getDefault()).parse(entry.timestamp ?: "") ?: Date()
        } catch (e: Exception) {
            Date()
        }
        // Only hours and minutes are shown; a time part of 14:05:33 displays as 14:05.
        holder.timeText.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(date)
        // The listener is replaced on every bind, so a recycled row reports the record it
        // currently shows.
        holder.itemView.setOnClickListener { listener.onResult(entry) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatBubbleViewHolder {
        return ChatBubbleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.list_item_message, parent, false)
        )
    }

    override fun getItemCount() = messages.size
}
