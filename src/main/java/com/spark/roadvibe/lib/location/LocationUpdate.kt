package com.spark.roadvibe.lib.location

import android.location.Location

/**
 * A location fix as the recorder uses it; speed is in metres per second.
 */
data class LocationUpdate(
    val latitude: Double,
    val longitude: Double,
    val altitude: Double,
    val speed: Double,
)

fun Location.toLocationUpdate() = LocationUpdate(latitude, longitude, altitude, speed.toDouble())
