/*
 * Holds feature lists fetched from the repository and exposes them filtered by a case-insensitive
 * text query and a category, along with the user's current selection. The fetch starts once in
 * init. Its result and each setCategory or setFilterQuery call feed data through combineLiveData3.
 * The selection is stored separately and does not affect filtering.
 */
package com.jaldario.taxi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaldario.data.Features
import com.jaldario.taxi.utils.combineLiveData3
import com.jaldario.taxi.utils.request
import app.repository.DataRepository

class FeaturesViewModel(repository: DataRepository) : BaseViewModel(repository) {

    private val featuresLiveData = MutableLiveData<Features?>()
    private val filterQuery = MutableLiveData<String?>()
    private val categoryLiveData = MutableLiveData<Int?>()
    private val selectedItemSource = MutableLiveData<String?>()
    val selectedItemLiveData: LiveData<String?> = selectedItemSource

    // Category 0 filters models, 1 filters colors
    val data = combineLiveData3(featuresLiveData, filterQuery, categoryLiveData) { features, query, category ->
        val models = features?.models.orEmpty()
        val colors = features?.colors.orEmpty()
        // With no category set, or any value other than 0 or 1, data is empty; a null query
        // becomes "" and so matches every entry.
        when (category) {
            1 -> colors.filter { it.contains(query.orEmpty(), true) }
            0 -> models.filter { it.contains(query.orEmpty(), true) }
            else -> emptyList()
        }
    }

    init {
        disposables.add(
            repository.features.request({
                // The failure callback is empty, so after a failed request there are no models or
                // colors to filter.
                featuresLiveData.setValue(it.data)
            }) {
            }
        )
    }

    fun setCategory(selectedCategory: Int?) {
        categoryLiveData.setValue(selectedCategory)
    }

    fun setFilterQuery(query: String?) {
        filterQuery.setValue(query)
    }

    fun setSelectedItem(selectedItem: String) {
        selectedItemSource.setValue(selectedItem)
    }

    /**
     * Reads the current value directly; it is null until setSelectedItem is called.
     */
    fun getSelectedItem(): String? = selectedItemSource.value
}
