/*
 * Formats numbers with a comma as the decimal separator and a space for grouping, building a new
 * formatter on each call.
 */
@file:JvmName("NumberFormatUtils")

package com.jaldario.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

/**
 * Null prints as 0; for example, 1234.5 gives 1 234,5 under a default pattern that groups by
 * three.
 */
fun Number?.format2(): String =
    if (this != null) getFormat().format(this) else getFormat().format(0)

fun getFormat(): NumberFormat {
    val formatter: NumberFormat = DecimalFormat.getInstance(Locale.getDefault())
    val symbols = DecimalFormatSymbols()
    symbols.decimalSeparator = ','
    symbols.groupingSeparator = ' '
    (formatter as DecimalFormat).decimalFormatSymbols = symbols
    formatter.isGroupingUsed = true
    return formatter
}
