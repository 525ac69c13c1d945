/*
 * RuntimeException carrying msg as its message (default "ErrorUnknown") plus a numeric code,
 * default 0.
 */
package com.jaldario.data

data class ExceptionWrapper(
    val msg: String = "ErrorUnknown",
    val code: Int = 0
) : RuntimeException(msg)
