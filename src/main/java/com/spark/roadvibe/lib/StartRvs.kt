package com.spark.roadvibe.lib

import android.content.Context
import android.hardware.Sensor
import android.os.Handler
import android.os.Looper
import androidx.room.Room
import app.telemetry.TelemetryRepositoryImpl
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.rabbitmq.client.ConnectionFactory
import com.spark.roadvibe.lib.database.RVDatabase
import com.spark.roadvibe.lib.infrastrucure.Level
import com.spark.roadvibe.lib.infrastrucure.Logger
import com.spark.roadvibe.lib.location.implementation.GMSLocationObservationImpl
import com.spark.roadvibe.lib.remote.implementation.RemoteTelemetryServiceImpl
import com.spark.roadvibe.lib.remote.implementation.TelemetryUploaderImpl
import com.spark.roadvibe.lib.sensor.SensorsObservationImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Settings the library reads: the file and the key of the broker's AMQP URI. */
const val RVS_SETTINGS = "roadvibe"
const val BROKER_URI = "broker_uri"

/** What [startRvs] is given before it builds a recorder. */
class RvsSettings {
    internal var context: Context? = null
    internal var logLevel: Level = Level.INFO
}

fun RvsSettings.withContext(context: Context) {
    this.context = context.applicationContext
}

fun RvsSettings.withLogLevel(level: Level) {
    logLevel = level
}

/**
 * Builds a recorder over the device's accelerometer and gyroscope and fused location, storing
 * samples in the library's database and uploading them to the AMQP broker of the settings.
 */
fun startRvs(configure: RvsSettings.() -> Unit): TelemetryRecorder {
    val settings = RvsSettings().apply(configure)
    val context = checkNotNull(settings.context) { "startRvs needs withContext" }
    return createRecorder(
        context,
        Logger(settings.logLevel),
        LocationServices.getFusedLocationProviderClient(context),
        Room.databaseBuilder(context, RVDatabase::class.java, "roadvibe.db").build()
    )
}

internal fun createRecorder(
    context: Context,
    logger: Logger,
    locationClient: FusedLocationProviderClient,
    database: RVDatabase
): TelemetryRecorder {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val repository = TelemetryRepositoryImpl(database.getTelemetryTrackPointDao())
    val remote = RemoteTelemetryServiceImpl(
        Handler(Looper.getMainLooper()), brokerConnectionFactory(context), scope, logger
    )
    return RoadVibeServiceImpl(
        context,
        SensorsObservationImpl(context, listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE)),
        GMSLocationObservationImpl(locationClient),
        remote,
        repository,
        TelemetryUploaderImpl(remote, repository, logger),
        logger,
        scope
    )
}

/** A connection factory for the broker whose URI the settings hold (the client's defaults else). */
internal fun brokerConnectionFactory(context: Context) = ConnectionFactory().apply {
    context.getSharedPreferences(RVS_SETTINGS, Context.MODE_PRIVATE)
        .getString(BROKER_URI, null)?.let { setUri(it) }
}
