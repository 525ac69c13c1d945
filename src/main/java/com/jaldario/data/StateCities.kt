/*
 * Holds a list of city channels and an optional selected one, and writes them to a Parcel as the
 * count, each city, then a presence flag and the selection. StateCitiesCreator reads the fields
 * back in that same order, so a change to one side needs the matching change on the other.
 */
package com.jaldario.data

import android.os.Parcel
import android.os.Parcelable

data class StateCities(
    val cities: List<CityChannel>,
    val selected: CityChannel?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(cities.size)
        cities.forEach { it.writeToParcel(out, flags) }
        // A leading 0 marks a missing selection, 1 a present one
        if (selected == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            selected.writeToParcel(out, flags)
        }
    }

    companion object {
        
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable lookup
         * expects to find it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StateCities> = StateCitiesCreator()
    }

    
    class StateCitiesCreator : Parcelable.Creator<StateCities> {
        override fun createFromParcel(parcel: Parcel): StateCities {
            val count = parcel.readInt()
            val cities = ArrayList<CityChannel>(count).apply {
                repeat(count) {
                    add(CityChannel.CREATOR.createFromParcel(parcel))
                }
            }
            // Any non-zero flag counts as present, though writeToParcel only ever writes 1.
            val selected = if (parcel.readInt() == 0) {
                null
            } else {
                CityChannel.CREATOR.createFromParcel(parcel)
            }
            return StateCities(cities, selected)
        }

        override fun newArray(size: Int): Array<StateCities?> {
            return arrayOfNulls(size)
        }
    }
}
