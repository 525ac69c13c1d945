/*
 * Serializable set of port strings and an IP list, all defaulting to null.
 */
package com.jaldario.data

import java.io.Serializable
import java.util.ArrayList

data class CityAddressData(
    val dpPort: String? = null,
    val tsPort: String? = null,
    val ips: ArrayList<String>? = null,
) : Serializable
