/*
 * Serializable holder for optional address data, a token and a city id.
 */
package com.jaldario.data

import java.io.Serializable

data class Auth(
    val address: CityAddressData?,
    val token: String?,
    val cityId: Int?
) : Serializable
