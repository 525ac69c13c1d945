/*
 * Keeps a list of CityChannel backups, filters it by channel name with a case-insensitive query,
 * and tracks the chosen backup. applyResult loads a CitySelection and also sets the selection, so
 * a later setSelectedBackup call overrides it.
 */
package com.jaldario.taxi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaldario.data.CityChannel
import com.jaldario.data.CitySelection
import com.jaldario.taxi.utils.combineLiveData2
import app.repository.DataRepository

class RestoreViewModel(repository: DataRepository) : BaseViewModel(repository) {

    private val backupsLiveData = MutableLiveData<List<CityChannel>?>()
    private val filterQuery = MutableLiveData<String?>()
    private val selectedBackupSource = MutableLiveData<CityChannel?>()
    val selectedBackupLiveData: LiveData<CityChannel?> = selectedBackupSource

    /**
     * Null backups give an empty list, and a null query matches every channel.
     */
    val filteredBackups = combineLiveData2(backupsLiveData, filterQuery) { backups, query ->
        backups?.filter { it.channelName.contains(query.orEmpty(), true) } ?: listOf()
    }

    fun setSelectedBackup(item: CityChannel) {
        selectedBackupSource.setValue(item)
    }

    fun setFilterQuery(query: String?) {
        filterQuery.setValue(query)
    }

    fun applyResult(result: CitySelection?) {
        backupsLiveData.setValue(result?.cities)
        // Prefers the explicit selection, then the first city; a null result or an empty list with
        // no selection clears it to null.
        val selected = result?.selected ?: result?.cities?.firstOrNull()
        selectedBackupSource.setValue(selected)
    }

    fun getSelectedBackup(): CityChannel? = selectedBackupSource.value
}
