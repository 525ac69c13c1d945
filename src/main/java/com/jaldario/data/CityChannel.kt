/*
 * Carries a city channel's id, name and optional domain, made Parcelable by a hand-written writer
 * and a CREATOR that reads it back.
 */
package com.jaldario.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 城市渠道
 */
data class CityChannel(
    val id: Int,
    val channelName: String,
    val domain: String? = null
) : Parcelable {
    // Written by hand: the Parcelize compiler plugin cannot run under Maven.
    override fun describeContents(): Int = 0

    /**
     * The write order of int, string, string must match the read order in createFromParcel, or the
     * fields come back shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(channelName)
        out.writeString(domain)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CityChannel> = object : Parcelable.Creator<CityChannel> {
            override fun createFromParcel(parcel: Parcel) =
                CityChannel(parcel.readInt(), parcel.readString()!!, parcel.readString())

            override fun newArray(size: Int): Array<CityChannel?> = arrayOfNulls(size)
        }
    }
}
