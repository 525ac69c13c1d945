package com.jaldario.taxi.ui.dialog

import android.os.Bundle
import com.taptaxi.terminal.R

/**
 * The BaseDialog the screens show: the layout follows what the arguments hold (a list, the
 * orders counts, a permission, or a plain message).
 */
class CustomDialog : BaseDialog() {

    override fun getLayoutResId(): Int {
        val args = arguments ?: Bundle()
        return when {
            args.containsKey(KEY_STRING_ARRAY) -> R.layout.dialog_custom_list
            args.containsKey(KEY_ORDERS) ->
                if (args.getBoolean(KEY_NIGHT)) R.layout.dialog_custom_orders_night else R.layout.dialog_custom_orders
            args.getBoolean(KEY_BIG_PERMISSION) -> R.layout.dialog_custom_big_permission
            args.containsKey(KEY_PERMISSION) -> R.layout.dialog_custom_permission
            else -> R.layout.dialog_custom_simple
        }
    }

    companion object {
        const val KEY_NIGHT = "dialog.night"

        @JvmStatic
        fun newInstance(args: Bundle) = CustomDialog().apply { arguments = args }
    }
}
