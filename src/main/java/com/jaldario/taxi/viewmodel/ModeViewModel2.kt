package com.jaldario.taxi.viewmodel

import app.repository.DataRepository

class ModeViewModel2(repository: DataRepository) : BaseViewModel(repository) {

    // Combines the two repository flags with its mode type into a mode number from 1 to 4, or null.
    fun getMode(): Int? {
        // The checks run in this order, so with both flags on, type 1 gives 1 and type 2 gives 2.
        if (repository.isPrimaryModeEnabled() && repository.getModeType() == 1) {
            return 1
        }
        if (repository.isSecondaryModeEnabled() && repository.getModeType() == 2) {
            return 2
        }
        if (repository.isPrimaryModeEnabled() && repository.getModeType() == 2) {
            return 3
        }
        if (repository.isSecondaryModeEnabled() && repository.getModeType() == 1) {
            return 4
        }

        // Reached when neither flag matches the type, or the type is neither 1 nor 2.
        return null
    }
}
