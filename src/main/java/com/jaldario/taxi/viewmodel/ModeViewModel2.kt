package com.jaldario.taxi.viewmodel

import app.repository.DataRepository

class ModeViewModel2(repository: DataRepository) : BaseViewModel(repository) {

    // Combines the two repository flags with its mode type into a mode number from 1 to 4, or null.
    fun getMode(): Int? {
        // The checks run in this order, so with both flags on, type 1 gives 1 and type 2 gives 2.
        if (getRepository().isPrimaryModeEnabled() && getRepository().getModeType() == 1) {
            return 1
        }
        if (getRepository().isSecondaryModeEnabled() && getRepository().getModeType() == 2) {
            return 2
        }
        if (getRepository().isPrimaryModeEnabled() && getRepository().getModeType() == 2) {
            return 3
        }
        if (getRepository().isSecondaryModeEnabled() && getRepository().getModeType() == 1) {
            return 4
        }

        // Reached when neither flag matches the type, or the type is neither 1 nor 2.
        return null
    }
}
