/*
 * Wraps one string in a value type whose generated equality compares the text.
 */
package com.jaldario.data

data class ToastText(val text: String)
