/*
 * Serializable pair of nullable model and color string lists.
 */
package com.jaldario.data

import java.io.Serializable

data class Features(
    val models: List<String>?,
    val colors: List<String>?
) : Serializable
