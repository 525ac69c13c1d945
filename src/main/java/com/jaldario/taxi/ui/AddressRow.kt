package com.jaldario.taxi.ui

import androidx.annotation.rbnwhbktth_2

/**
 * Pairs an Int label with a String value; equality compares both.
 */
data class AddressRow (
    @rbnwhbktth_2
    val label: Int,
    val value: String
)
