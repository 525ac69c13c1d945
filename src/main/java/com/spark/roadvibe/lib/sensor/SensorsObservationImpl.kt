/*
 * Turns callbacks from the device's default sensors of the requested types into one flow of
 * combined readings. Each collection registers a listener and keeps the latest converted values
 * for each sensor type. It emits a reading once every found sensor has reported since the last
 * emission, and unregisters when collection ends. Accelerometer values pass through one low-pass
 * filter that belongs to this instance and is shared by every collection.
 */
package com.spark.roadvibe.lib.sensor

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import com.spark.roadvibe.lib.sensor.data.SensorReading
import com.spark.roadvibe.lib.sensor.data.createSensorReading
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class SensorsObservationImpl(
    context: Context,
    private val sensorTypes: List<Int>
) : SensorSource {

    /**
     * Built on the first call and returned by every later call.
     */
    private var flow: Flow<SensorReading>? = null
    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    private val filter: LowPassFilter = LowPassFilter()

    override fun samples(): Flow<SensorReading> {
        flow?.let {
            return it
        }

        // Types with no default sensor are dropped here, so they are never waited on.
        val sensor = findSensors(sensorTypes)

        val flow = callbackFlow {
            val readySensors: MutableMap<Int, Boolean> = mutableMapOf()
            val sensorValues: MutableMap<Int, DoubleArray> = mutableMapOf()
            sensor.forEach {
                readySensors[it.type] = false
                sensorValues[it.type] = DoubleArray(0)
            }

            val listener = object : SensorEventListener {
                override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
                    // no-op
                }

                override fun onSensorChanged(event: SensorEvent?) {
                    if (event != null && event.sensor.isMine()) {
                        // A null result comes from the accelerometer while its filter is settling;
                        // it leaves that type not ready and so holds back emission.
                        val v = convertValues(event.sensor.type, event.values)
                        if (v != null) {
                            readySensors[event.sensor.type] = true
                            sensorValues[event.sensor.type] = v
                        }
                    }

                    // Emit once every observed sensor has delivered a new value, then start over
                    if (allReady()) {
                        // trySend does not suspend the sensor callback; if the channel buffer is
                        // full, the reading is lost.
                        channel.trySend(createSensorReading(sensorValues))
                        // Only readiness is reset; the stored values stay until they are replaced.
                        readySensors.replaceAll { _, _ -> false }
                    }
                }

                private fun allReady() = readySensors.entries.count { e -> e.value } == readySensors.size

                private fun Sensor.isMine() = type in sensorTypes

            }

            sensor.forEach {
                sensorManager.registerListener(listener, it, SensorManager.SENSOR_DELAY_FASTEST)
            }

            // Keeps the flow open until the collector cancels, then removes the listener from all
            // sensors.
            awaitClose { sensorManager.unregisterListener(listener) }
        }

        this.flow = flow
        return flow
    }

    private fun findSensors(types: List<Int>)= types.mapNotNull {
       sensorManager.getDefaultSensor(it)
    }

    /**
     * Each Float becomes a Double through its string form, so 0.1f becomes 0.1 rather than
     * 0.10000000149011612.
     */
    private fun convertValues(type: Int, values: FloatArray): DoubleArray? =
        values.map { it.toString().toDouble() }.toDoubleArray().let {
            when (type) {

                LowPassFilter.TYPE_ACCELEROMETER -> filter.filter(it)
                else -> it
            }
        }
}
