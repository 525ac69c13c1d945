/*
 * Android helpers that compute the status bar and usable screen height in pixels, show toasts, and
 * read a content URI's display name. getContentHeight builds on getStatusBarOffset, and both use
 * DimenUtils.dpToPx to convert the fixed dp fallbacks and margins.
 */
package com.jaldario.taxi.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.util.DisplayMetrics
import android.widget.Toast
import androidx.annotation.StringRes
import util.DimenUtils

// Adds the status bar height to offset, falling back to 24dp when the system value is unavailable
fun getStatusBarOffset(context: Context?, offset: Int = 0): Int {
    // A null context returns offset unchanged, without adding the 24dp fallback.
    context ?: return offset
    var result = 0
    val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = context.resources.getDimensionPixelSize(resourceId)
    }
    // Both a missing resource (id 0) and a zero size fall back to 24dp, so offset 10 with a 63px
    // bar gives 73.
    result = result.takeIf { it != 0 } ?: DimenUtils.dpToPx(24)
    return offset + result
}

fun Context.showShortToast(@StringRes msgRes: Int) {
    Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show()
}

fun Context.showLongToast(@StringRes msgRes: Int) {
    Toast.makeText(this, msgRes, Toast.LENGTH_LONG).show()
}

fun Context.showLongToast(msg: String?) {
    msg?.let {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
    }
}

@SuppressLint("Range")
fun Context.getFileName(fileUri: Uri): String {
    // Stays empty when the query returns null, the column is absent or the cursor has no rows; use
    // closes the cursor in every case.
    var name = ""
    val returnCursor = this.contentResolver.query(fileUri, null, null, null, null)
    if (returnCursor != null) {
        returnCursor.use {
            val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            if (nameIndex >= 0 && returnCursor.moveToFirst()) {
                name = returnCursor.getString(nameIndex)
            }
        }
    }
    return name
}

fun getContentHeight(activity: Activity?): Int = activity?.let {
    val displayMetrics = DisplayMetrics()
    it.windowManager.defaultDisplay.getMetrics(displayMetrics)
    // Display height minus 70dp plus the status bar height; a null activity yields 0.
    displayMetrics.heightPixels - DimenUtils.dpToPx(70) + getStatusBarOffset(it)
} ?: 0
