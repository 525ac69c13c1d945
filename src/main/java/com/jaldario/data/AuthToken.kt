/*
 * Serializable token and version pair; both fields default to null.
 */
package com.jaldario.data

import java.io.Serializable

data class AuthToken(
    val token: String? = null,
    val version: String? = null
) : Serializable
