/*
 * Lets the user pick a star rating from one to five in a title-less, transparent dialog with day
 * or night styling, then reports it to a host activity that implements DialogClickListener. Each
 * star click assigns rating, whose observer keeps the value in range, redraws all five stars and
 * enables OK only for a non-zero rating. Under request code 700, OK sends a positive click with
 * the rating, Cancel sends a negative click, and back or an outside touch sends onAction. The
 * companion-held savedRating carries the choice across a configuration change and is cleared
 * whenever the dialog is closed for good.
 */
package com.jaldario.taxi.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.taptaxi.terminal.R
import kotlin.properties.Delegates

class RateDialog : DialogFragment() {

    private var star1: AppCompatImageView? = null
    private var star2: AppCompatImageView? = null
    private var star3: AppCompatImageView? = null
    private var star4: AppCompatImageView? = null
    private var star5: AppCompatImageView? = null
    private var okButton: Button? = null
    private var listener: DialogClickListener? = null
    private var requestCode = 700

    // Out-of-range values are reverted; selecting the current rating again lowers it by one.
    private var rating: Int by Delegates.observable(0) { _, old, new ->
        if (new > 5 || new < 0) {
            rating = old
        }

        if (new == old) {
            rating = (new - 1)
        }

        savedRating = rating
        star1?.setImageResource(
            if (rating > 0) R.drawable.ic_star_active
            else if (arguments?.getBoolean(NIGHT_EXTRA_KEY) == true) R.drawable.ic_star_noactive_night
            else R.drawable.ic_star_noactive
        )
        star2?.setImageResource(
            if (rating > 1) R.drawable.ic_star_active
            else if (arguments?.getBoolean(NIGHT_EXTRA_KEY) == true) R.drawable.ic_star_noactive_night
            else R.drawable.ic_star_noactive
        )
        star3?.setImageResource(
            if (rating > 2) R.drawable.ic_star_active
            else if (arguments?.getBoolean(NIGHT_EXTRA_KEY) == true) R.drawable.ic_star_noactive_night
            else R.drawable.ic_star_noactive
        )
        star4?.setImageResource(
            if (rating > 3) R.drawable.ic_star_active
            else if (arguments?.getBoolean(NIGHT_EXTRA_KEY) == true) R.drawable.ic_star_noactive_night
            else R.drawable.ic_star_noactive
        )
        star5?.setImageResource(
            if (rating > 4) R.drawable.ic_star_active
            else if (arguments?.getBoolean(NIGHT_EXTRA_KEY) == true) R.drawable.ic_star_noactive_night
            else R.drawable.ic_star_noactive
        )

        // Zero means nothing is chosen, so OK stays greyed and disabled until a star is tapped.
        if (rating == 0) {
            okButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey05))
            okButton?.isEnabled = false
        } else {
            okButton?.setTextColor(ContextCompat.getColor(requireContext(), R.color.accent))
            okButton?.isEnabled = true
        }
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        if (activity is DialogClickListener) listener = activity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(
            if (arguments?.getBoolean(NIGHT_EXTRA_KEY) == true) R.layout.dialog_rate_night
            else R.layout.dialog_rate
        )

        setCancelable(true)

        okButton = dialog.findViewById(R.id.btn_ok)
        star1 = dialog.findViewById(R.id.star1)
        star2 = dialog.findViewById(R.id.star2)
        star3 = dialog.findViewById(R.id.star3)
        star4 = dialog.findViewById(R.id.star4)
        star5 = dialog.findViewById(R.id.star5)

        star1?.setOnClickListener { rating = 1 }
        star2?.setOnClickListener { rating = 2 }
        star3?.setOnClickListener { rating = 3 }
        star4?.setOnClickListener { rating = 4 }
        star5?.setOnClickListener { rating = 5 }
        okButton?.setOnClickListener {
            // Cleared before reporting so the next dialog opens with no stars selected.
            savedRating = 0
            listener?.onClick2(requestCode, Dialog.BUTTON_POSITIVE, rating)
            dialog.dismiss()
        }

        // Cancel closes through dismiss, not cancel, so onCancel and its onAction callback do not
        // fire for this button.
        dialog.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            savedRating = 0
            listener?.onClick2(requestCode, Dialog.BUTTON_NEGATIVE)
            dialog.dismiss()
        }

        // Applies the kept rating to the views just found. With savedRating 0, the same-value rule
        // dips to -1, the range check restores 0, and the stars and OK button are still drawn.
        rating = savedRating

        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        savedRating = 0
        listener?.onAction(requestCode)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // During a configuration change the dialog is dismissed and then recreated, so savedRating
        // is kept for the new instance to restore. Any other dismissal clears it.
        if (activity?.isChangingConfigurations != true) savedRating = 0
    }

    companion object {
        fun newInstance(isNight: Boolean): RateDialog = RateDialog().apply {
            arguments = bundleOf(NIGHT_EXTRA_KEY to isNight)
        }

        private const val NIGHT_EXTRA_KEY = "night.extra"

        // Survives dialog recreation until the dialog is closed.
        private var savedRating = 0
    }
}
