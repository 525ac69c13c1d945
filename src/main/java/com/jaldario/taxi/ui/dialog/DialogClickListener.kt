package com.jaldario.taxi.ui.dialog

/**
 * Host of the fragment dialogs in this package. button is a DialogInterface.BUTTON_* constant and
 * value the list position, the rating or the checkbox state.
 */
interface DialogClickListener {
    fun onClick2(dialogId: Int, button: Int = 0, value: Int = 0)

    /** The dialog was cancelled. */
    fun onAction(dialogId: Int)
}
