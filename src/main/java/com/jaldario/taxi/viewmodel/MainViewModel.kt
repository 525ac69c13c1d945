/*
 * Main screen view model that only inherits the shared repository helpers.
 */
package com.jaldario.taxi.viewmodel

import app.repository.DataRepository

class MainViewModel(repository: DataRepository) : BaseViewModel(repository)
