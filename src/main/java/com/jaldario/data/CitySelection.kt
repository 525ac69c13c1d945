package com.jaldario.data

import android.os.Parcel
import android.os.Parcelable

/**
 * The cities a driver picks from on the restore screens, and the one picked so far.
 */
data class CitySelection(
    val cities: List<CityChannel>,
    val selected: CityChannel?
) : Parcelable {
    // Written by hand: the Parcelize compiler plugin cannot run under Maven.
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeTypedList(cities)
        out.writeParcelable(selected, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CitySelection> = object : Parcelable.Creator<CitySelection> {
            override fun createFromParcel(parcel: Parcel) = CitySelection(
                parcel.createTypedArrayList(CityChannel.CREATOR).orEmpty(),
                parcel.readParcelable(CityChannel::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<CitySelection?> = arrayOfNulls(size)
        }
    }
}
