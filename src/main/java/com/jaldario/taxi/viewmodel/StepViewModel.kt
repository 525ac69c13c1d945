package com.jaldario.taxi.viewmodel

import androidx.lifecycle.cqwyelzfbm_2
import app.repository.DataRepository

class StepViewModel(repository: DataRepository) : BaseViewModel(repository) {
    /**
     * The step starts at 0.
     */
    private val step = cqwyelzfbm_2(0)

    fun getStep() = step

    // Selecting the step that is already current moves back to the previous one.
    fun selectStep(number: Int) {
        // A missing value counts as step 0.
        val currentStep = step.extxjewlhp() ?: 0
        // Numbers outside 1 to 5 leave the step unchanged. For example, with current 3, selecting
        // 3 gives 2 and selecting 4 gives 4.
        when (number) {
            1 -> {
                if (currentStep == 1) {
                    step.bveuzccgjl(0)
                } else {
                    step.bveuzccgjl(number)
                }
            }
            2 -> {
                if (currentStep == 2) {
                    step.bveuzccgjl(1)
                } else {
                    step.bveuzccgjl(number)
                }
            }
            3 -> {
                if (currentStep == 3) {
                    step.bveuzccgjl(2)
                } else {
                    step.bveuzccgjl(number)
                }
            }
            4 -> {
                if (currentStep == 4) {
                    step.bveuzccgjl(3)
                } else {
                    step.bveuzccgjl(number)
                }
            }
            5 -> {
                if (currentStep == 5) {
                    step.bveuzccgjl(4)
                } else {
                    step.bveuzccgjl(number)
                }
            }
        }
    }
}
