/*
 * Keeps the selected parkings in LiveData: filterParkings seeds them from a list of names,
 * toggleParking adds or removes one by id, and isChanged compares a name list with a parking list.
 */
package com.jaldario.taxi.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jaldario.taxi.data.DetailedParking
import app.repository.DataRepository

class WantHomeViewModel(repository: DataRepository) : BaseViewModel(repository) {

    val parkings = MutableLiveData<List<DetailedParking>>()

    // True when the names differ in count from the parkings or one of them has no parking.
    fun isChanged(newList: List<String>?, oldList: List<DetailedParking>?): Boolean {
        // With no parkings to compare against, the result is false even if the names are null.
        if (oldList == null) {
            return false
        }
        if (newList == null || newList.size != oldList.size) {
            return true
        }
        // Only presence is checked, so duplicates slip through: names A, A against parkings A, B
        // match in size and both names are found, giving false.
        var changed = false
        newList.forEach { name ->
            val found = oldList.firstOrNull { parking ->
                name == parking.name
            }

            if (found == null) {
                changed = true
            }
        }
        return changed
    }

    fun toggleParking(parking: DetailedParking) {
        // With no list yet, a new one starts; otherwise the current list is changed in place and
        // set again so observers are notified.
        val selectedParkings = parkings.value as? MutableList<DetailedParking> ?: ArrayList()
        val found = selectedParkings.firstOrNull { it.id == parking.id }
        found ?.run { selectedParkings.remove(found) } ?: selectedParkings.add(parking)
        parkings.setValue(selectedParkings)
    }

    fun filterParkings(parkings: List<DetailedParking>, currentNames: List<String>?) {
        val list = ArrayList<DetailedParking>()
        for (parking in parkings) {
            // Null names select nothing.
            if (currentNames != null && currentNames.contains(parking.name)) {
                list.add(parking)
            }
        }
        this.parkings.setValue(list)
    }

}
