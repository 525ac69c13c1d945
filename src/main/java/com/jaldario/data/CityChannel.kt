package com.jaldario.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 城市渠道
 */
@Parcelize
data class CityChannel(
    val id: Int,
    val name: String,
    val domain: String? = null
) : Parcelable
