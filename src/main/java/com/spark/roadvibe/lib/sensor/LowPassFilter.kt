/*
 * Smooths three-axis samples with a per-axis exponential moving average. It reports how far each
 * new sample lies from that average, and gives no output until enough samples have passed.
 */
package com.spark.roadvibe.lib.sensor

import android.hardware.Sensor

class LowPassFilter {
    companion object {
        const val MODE_NONE = 0
        const val TYPE_ACCELEROMETER = Sensor.TYPE_ACCELEROMETER

        const val SETTLE_COUNT = 10

        const val MODE_SECONDARY = 2
    }

    private fun isSettled() = sampleCount >= SETTLE_COUNT

    private fun absDiff(a: Double, b: Double): Double {
        return if (a > b) a - b else b - a
    }

    private val linearAccel = DoubleArray(3)
    private var sampleCount = 0
    private val alpha: Double = 0.5

    /**
     * Updates the low-pass data with [arr] and returns the absolute difference between
     * the two, or null until [SETTLE_COUNT] samples have been seen.
     */
    fun filter(arr: DoubleArray): DoubleArray? {
        // With alpha 0.5 the average moves halfway toward each sample: an average of 0 and a
        // sample of 2 give an average of 1 and a returned difference of 1. The average starts at
        // zero, so early results reflect that starting point.
        linearAccel[0] = linearAccel[0] * alpha + (1 - alpha) * arr[0]
        linearAccel[1] = linearAccel[1] * alpha + (1 - alpha) * arr[1]
        linearAccel[2] = linearAccel[2] * alpha + (1 - alpha) * arr[2]
        val ret0 = absDiff(linearAccel[0], arr[0])
        val ret1 = absDiff(linearAccel[1], arr[1])
        val ret2 = absDiff(linearAccel[2], arr[2])

        sampleCount++
        return if (isSettled()) doubleArrayOf(ret0, ret1, ret2) else null
    }
}
