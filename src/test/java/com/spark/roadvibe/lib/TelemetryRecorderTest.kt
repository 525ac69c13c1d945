package com.spark.roadvibe.lib

import android.Manifest
import android.app.Application
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.room.Room
import app.telemetry.SensorReading
import app.telemetry.TelemetryRepositoryImpl
import app.telemetry2.DeviceData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.rabbitmq.client.ConnectionFactory
import com.spark.roadvibe.lib.database.RVDatabase
import com.spark.roadvibe.lib.infrastrucure.Level
import com.spark.roadvibe.lib.infrastrucure.Logger
import com.spark.roadvibe.lib.remote.RemoteTelemetryService
import com.spark.roadvibe.lib.remote.data.RemoteState
import com.spark.roadvibe.lib.remote.implementation.TelemetryUploaderImpl
import java.lang.reflect.Proxy
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowSensor

/** Telemetry: samples recorded during a trip are stored and published to the broker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TelemetryRecorderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val database = Room.inMemoryDatabaseBuilder(app, RVDatabase::class.java)
        .allowMainThreadQueries().build()

    @After
    fun closeDatabase() = database.close()

    @Test
    fun readingsRecordedDuringATripReachTheBroker() {
        app.getSharedPreferences(RVS_SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(BROKER_URI, "amqp://guest:guest@localhost:5672/%2F").commit()
        val factory = brokerConnectionFactory(app)
        val broker = startBroker(factory)
        val queue = broker.createChannel().apply {
            queueDeclare("tracks", true, false, false, null)
            queuePurge("tracks")
        }
        shadowOf(app).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        )
        shadowOf(app.getSystemService(LocationManager::class.java))
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val sensorManager = app.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensorManager).addSensor(accelerometer)
        var locationCallback: LocationCallback? = null
        val locationClient = Proxy.newProxyInstance(
            javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)
        ) { _, method, args ->
            if (method.name == "requestLocationUpdates") locationCallback = args[1] as LocationCallback
            null
        } as FusedLocationProviderClient

        val recorder = createRecorder(app, Logger(Level.INFO), locationClient, database)
        waitFor("broker reachable") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            recorder.remoteStateFlow.value == RemoteState.Available
        }
        recorder.start()
        waitFor("location requested") { locationCallback != null }
        // A less accurate later fix still moves the recorded position.
        locationCallback!!.onLocationResult(LocationResult.create(listOf(fix(55.5, 5f))))
        locationCallback!!.onLocationResult(LocationResult.create(listOf(fix(55.75, 50f))))
        Thread.sleep(300)
        waitFor("sensor listener") { shadowOf(sensorManager).listeners.isNotEmpty() }
        repeat(300) {
            shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(0.5f * (it % 3), 9.8f, 1f)).build()
            )
            Thread.sleep(2)
        }
        waitFor("batch stored") { database.getTelemetryTrackPointDao().countPoints() > 0 }
        recorder.complete()

        var body: ByteArray? = null
        waitFor("message on the broker") { queue.basicGet("tracks", true)?.body.also { body = it } != null }
        val sent = Json.decodeFromString<DeviceData>(String(body!!))
        // the full batch and the readings after it, which the trip's end saves under its id
        assertTrue(sent.tracks.size.toString(), sent.tracks.size in RoadVibeServiceImpl.MAX_BUFFER_SIZE + 1..300)
        assertTrue(sent.tracks.all { it.latitude == 55.75 && it.speed == 10.0 && it.tripId == sent.trackId })
        recorder.stop()
        broker.close()
    }

    @Test
    fun aFailedBatchOfALargeScopeIsReportedAsFailure() = runBlocking {
        val repository = TelemetryRepositoryImpl(database.getTelemetryTrackPointDao())
        repository.saveTrackPoints(UUID.randomUUID(), (1L..1001L).map {
            SensorReading(it, 0.0, 0.0, 0.0, 0.1, 0.2, 0.3, 55.0, 37.0, 120.0, 10.0)
        })
        var closed = false
        val refusing = object : RemoteTelemetryService {
            override suspend fun openSession(attempt: Int): UUID = UUID.randomUUID()
            override suspend fun sendTelemetry(sessionId: UUID, item: DeviceData) = false
            override suspend fun closeSession(sessionId: UUID) { closed = true }
            override fun observeState() = MutableStateFlow(RemoteState.Available)
        }
        TelemetryUploaderImpl(refusing, repository, Logger(Level.INFO)).uploadTelemetry()

        assertTrue(closed)
        assertEquals(1001, repository.countTrackPoints())
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).any { it.msg == "Finalizing uploading. Result is false" })
    }

    private fun fix(latitude: Double, accuracy: Float) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        longitude = 37.6
        speed = 10f
        this.accuracy = accuracy
    }

    /** Connects to the broker of the settings, starting Debian's rabbitmq-server when none answers. */
    private fun startBroker(factory: ConnectionFactory): com.rabbitmq.client.Connection {
        runCatching { return factory.newConnection() }
        ProcessBuilder("rabbitmq-server", "-detached").inheritIO().start().waitFor()
        var connection: com.rabbitmq.client.Connection? = null
        waitFor("rabbitmq-server started", 90_000) {
            connection = runCatching { factory.newConnection() }.getOrNull()
            connection != null
        }
        return connection!!
    }

    private fun waitFor(what: String, timeoutMillis: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (!done()) {
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(50)
        }
    }
}
