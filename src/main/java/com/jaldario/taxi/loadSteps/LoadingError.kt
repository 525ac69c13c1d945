/*
 * Carries one of the companion codes in stage, telling which loading step failed and why; it has
 * no message.
 */
package com.jaldario.taxi.loadSteps

class LoadingError(val stage: Int) : Throwable() {
    companion object {
        const val EMPTY_ERROR = 0
        const val CREDENTIAL_ERROR = 1
        const val CITY_DATA_ERROR = 2
        const val SPACE_ERROR = 3
        const val SPACE_ERROR_FREE_SPACE = 4
        const val SPACE_ERROR_LOCATION = 5
        const val LOGIN_ERROR = 6
    }

}
