/*
 * Holds the current step number in LiveData, starting at 0; the UI observes it through getStep and
 * changes it only through selectStep.
 */
package com.jaldario.taxi.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.DataRepository

class StepViewModel(repository: DataRepository) : BaseViewModel(repository) {
    private val step = MutableLiveData(0)

    fun getStep() = step

    // Selecting the step that is already current moves back to the previous one.
    fun selectStep(number: Int) {
        // A null value counts as step 0.
        val currentStep = step.value ?: 0
        // Numbers outside 1 to 5 leave the step unchanged. For example, from step 3, selecting 5
        // jumps to 5, while selecting 3 drops to 2.
        when (number) {
            1 -> {
                if (currentStep == 1) {
                    // Selecting 1 twice returns to 0, the starting value.
                    step.setValue(0)
                } else {
                    step.setValue(number)
                }
            }
            2 -> {
                if (currentStep == 2) {
                    step.setValue(1)
                } else {
                    step.setValue(number)
                }
            }
            3 -> {
                if (currentStep == 3) {
                    step.setValue(2)
                } else {
                    step.setValue(number)
                }
            }
            4 -> {
                if (currentStep == 4) {
                    step.setValue(3)
                } else {
                    step.setValue(number)
                }
            }
            5 -> {
                if (currentStep == 5) {
                    step.setValue(4)
                } else {
                    step.setValue(number)
                }
            }
        }
    }
}
