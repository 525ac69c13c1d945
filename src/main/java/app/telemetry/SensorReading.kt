package app.telemetry

/**
 * One recorded sample: gyroscope (gx, gy, gz) and accelerometer (ax, ay, az) values with the
 * location and speed at that moment. The timestamp also serves as its id.
 */
data class SensorReading(
    val timestamp: Long,
    val gx: Double,
    val gy: Double,
    val gz: Double,
    val ax: Double,
    val ay: Double,
    val az: Double,
    val lat: Double,
    val lon: Double,
    val alt: Double,
    val speed: Double,
)
