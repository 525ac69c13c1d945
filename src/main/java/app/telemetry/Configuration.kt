/*
 * Bundles a list of sensor types with a Google Play services availability flag.
 */
package app.telemetry

import com.spark.roadvibe.lib.sensor.data.SensorType

internal data class Configuration(
    val sensors: List<SensorType>,
    val googlePlayServicesAvailable: Boolean,
)
