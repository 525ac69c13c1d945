package com.jaldario.taxi.ui.dialog

/**
 * Host of the fragment dialogs in this package. x is the button (a DialogInterface.BUTTON_*
 * constant) and y a value: the list position, the rating or the checkbox state.
 */
interface DialogClickListener {
    fun onClick2(dialogId: Int, x: Int = 0, y: Int = 0)

    /** The dialog was cancelled. */
    fun onAction(dialogId: Int)
}
