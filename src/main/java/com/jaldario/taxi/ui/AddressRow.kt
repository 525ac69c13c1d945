/*
 * Pairs a string resource id used as a label with its displayed text.
 */
package com.jaldario.taxi.ui

import androidx.annotation.StringRes

data class AddressRow (
    @StringRes
    val label: Int,
    val value: String
)
