/*
 * Shows a title-less birthday dialog on a transparent window, with a night or day layout chosen by
 * the flag given to newInstance. When the host activity implements DialogClickListener, the OK
 * button reports a positive click with request code 701 and a value of 0. Back or an outside touch
 * reports onAction instead.
 */
package com.jaldario.taxi.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.taptaxi.terminal.R

class BirthdayDialog : DialogFragment() {

    private var listener: DialogClickListener? = null
    private var requestCode = 701

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
    }

    override fun onAttach(activity: Context) {
        super.onAttach(activity)
        // Hosts that do not implement DialogClickListener leave listener null, so the dialog still
        // works but reports nothing.
        if (activity is DialogClickListener) listener = activity
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Missing arguments or a missing flag fall through to the day layout, since only an
        // explicit true selects night.
        dialog.setContentView(
            if (arguments?.getBoolean(NIGHT_EXTRA_KEY) == true) R.layout.dialog_birthday_night
            else R.layout.dialog_birthday
        )

        setCancelable(true)

        dialog.findViewById<View>(R.id.btn_ok)?.setOnClickListener {
            listener?.onClick2(requestCode, Dialog.BUTTON_POSITIVE, 0)
            dialog.dismiss()
        }

        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onAction(requestCode)
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    companion object {
        fun newInstance(isNight: Boolean): BirthdayDialog = BirthdayDialog().apply {
            arguments = bundleOf(NIGHT_EXTRA_KEY to isNight)
        }

        private const val NIGHT_EXTRA_KEY = "night.extra"
    }
}
