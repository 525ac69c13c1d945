/*
 * Records telemetry by pairing each incoming sensor sample with the latest location fix and saving
 * the combined entries in batches under a per-recording UUID. One coroutine keeps currentLocation
 * up to date while another consumes sensor samples, ignores them unless the recording flag is set,
 * and appends them to an in-memory buffer that is flushed to the repository once full. start,
 * pause, stop and complete move between states by toggling that flag and setting or clearing
 * recordingId, which getState reads back. complete saves the unfinished batch and then triggers an
 * upload, and only one upload job runs at a time.
 */
package com.spark.roadvibe.lib

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.spark.roadvibe.lib.data.RvsState
import com.spark.roadvibe.lib.remote.data.RemoteState
import com.spark.roadvibe.lib.sensor.SensorSource
import com.spark.roadvibe.lib.sensor.data.SensorType
import com.spark.roadvibe.lib.location.LocationUpdate
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import com.spark.roadvibe.lib.infrastrucure.Logger
import com.spark.roadvibe.lib.location.LocationObservation
import com.spark.roadvibe.lib.remote.RemoteTelemetryService
import com.spark.roadvibe.lib.remote.TelemetryUploader
import com.spark.roadvibe.lib.sensor.data.SensorReading
import app.telemetry.SensorReading as TelemetryEntry
import app.telemetry.TelemetryRepository

class RoadVibeServiceImpl(
    private val context: Context,
    private val sensorObservation: SensorSource,
    private val locationObservation: LocationObservation,
    private val remoteTelemetryService: RemoteTelemetryService,
    private val telemetryRepository: TelemetryRepository,
    private val uploader: TelemetryUploader,
    private val logger: Logger,
    private val coroutineScope: CoroutineScope
) : TelemetryRecorder {

    override val coroutineContext: CoroutineContext
        get() = coroutineScope.coroutineContext

    /**
     * Launched from init, so it is always initialized before start, stop or release read it.
     */
    private lateinit var collectionJob: Job
    private var locationJob: Job? = null

    private var uploadingJob: Job? = null
    /**
     * Written by the location coroutine and read by the sample coroutine; until the first fix
     * arrives it stays uninitialized and samples are skipped.
     */
    private lateinit var currentLocation: LocationUpdate
    /**
     * The sample coroutine keeps running while this is false and simply ignores samples, which is
     * how pause works without cancelling anything.
     */
    private val recording: AtomicBoolean = AtomicBoolean(false)

    /**
     * Filled only with samples taken while moving; drained when it reaches MAX_BUFFER_SIZE or by
     * complete.
     */
    private val telemetryBuffer: ArrayDeque<TelemetryEntry> = ArrayDeque()
    /**
     * Set while a recording is active or paused; complete resets it to null, stop leaves it set.
     */
    private var recordingId: UUID? = null

    init {
        startDataCollection()
    }

    private fun startDataCollection() {
        collectionJob = coroutineScope.launch {
            getTelemetryFlow()
                .onEach { telemetry ->
                    if (!recording.get()) return@onEach
                    logger.debug(
                        "Incoming sensor with: ${
                            telemetry.data.values.toTypedArray().contentDeepToString()
                        } ${telemetry.timestamp}"
                    )
                    val ts = telemetry.timestamp
                    val accelerometer =
                        telemetry.data[SensorType.Accelerometer]!!
                    // A sample without an accelerometer entry throws at the !! above, while a
                    // missing gyroscope falls back to zeros.
                    val gyroscope =
                        telemetry.data[SensorType.Gyroscope] ?: doubleArrayOf(
                            0.0,
                            0.0,
                            0.0
                        )

                    // Once the buffer is full, take its contents as a batch to persist
                    val items: List<TelemetryEntry> =
                        if (telemetryBuffer.size < MAX_BUFFER_SIZE) emptyList()
                        else telemetryBuffer.toList().also {
                            // Example: after 256 entries have been added, the next sample sees
                            // size 256, takes all 256 as the batch, clears the buffer and then
                            // adds itself as the first entry of the new batch.
                            telemetryBuffer.clear()
                        }

                    if (!::currentLocation.isInitialized) {
                        logger.trace("No movement detected. Continue waiting")
                        return@onEach
                    }
                    logger.trace(
                        "Continue processing with location data lon: ${currentLocation.longitude} lat: ${currentLocation.latitude}"
                    )

                    // Ignore samples taken while (almost) standing still
                    if (currentLocation.speed < 0.1) {
                        // No entry is added while standing still, but a batch already taken from
                        // the buffer is still saved here.
                        if (items.isNotEmpty() && recordingId != null) telemetryRepository.saveTrackPoints(
                            recordingId!!, items
                        )
                        return@onEach
                    }

                    // Field order passed to the entry: timestamp, gyroscope x, y, z, accelerometer
                    // x, y, z, latitude, longitude, altitude, speed.
                    telemetryBuffer.add(
                        TelemetryEntry(
                            ts, gyroscope[0],
                            gyroscope[1], gyroscope[2], accelerometer[0],
                            accelerometer[1], accelerometer[2], currentLocation.latitude,
                            currentLocation.longitude, currentLocation.altitude,
                            currentLocation.speed
                        )
                    )
                    if (items.isNotEmpty() && recordingId != null) telemetryRepository.saveTrackPoints(
                        recordingId!!, items
                    )
                }.collect()
            collectionJob.start()
        }
    }

    private fun checkPermissions() {
        val permissions = listOf(
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        )

        // getSystemService can return null, in which case isLocationEnabled reports false and the
        // check throws.
        val locationEnabled = isLocationEnabled(
            ContextCompat.getSystemService(context, LocationManager::class.java)
        )

        // Both coarse and fine location must be granted, and at least one provider must be
        // enabled.
        if (!permissions.all { permission ->
                permission == PackageManager.PERMISSION_GRANTED
            } || !locationEnabled
        ) throw IllegalStateException("Unable to continue with non granted permissions")
    }

    private fun cancelJobs() {
        collectionJob.cancel()
        locationJob?.cancel()
    }

    private fun createLocationJob() {
        locationJob = coroutineScope.launch {
            locationObservation.observable
                .onEach { locationUpdate ->
                    currentLocation = locationUpdate
                }.collect()
        }
    }

    /**
     * A null manager makes the !! throw, and the catch turns that, or any exception from
     * isProviderEnabled, into false; each provider is tried separately so one failure does not
     * hide the other.
     */
    private fun isLocationEnabled(locationManager: LocationManager?): Boolean {
        val networkEnabled = try {
            locationManager!!.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        } catch (e: Exception) {
            false
        }

        val gpsEnabled = try {
            locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER)
        } catch (e: Exception) {
            false
        }

        return networkEnabled || gpsEnabled
    }

    /**
     * recordingId is kept, so getState reports PAUSED afterwards and a later start reuses the same
     * id while re-running the permission check and relaunching both jobs.
     */
    override fun stop() {
        recording.set(false)
        cancelJobs()
    }

    @Throws(IllegalStateException::class)
    override fun start() {

        // Calling start while already recording returns early, so repeated calls create no new id
        // or jobs.
        if (recording.get()) return
        // The permission check and location subscription run on the first start and after stop,
        // not when a paused recording restarts.
        if (locationJob?.isActive != true) {
            checkPermissions()
            createLocationJob()
        }
        // Relaunches sample collection after stop or release cancelled it.
        if (!collectionJob.isActive) startDataCollection()
        if (recordingId == null) recordingId = UUID.randomUUID()

        recording.set(true)
        logger.info("${if (recordingId == null) "Starting" else "Beginning"} record.")
    }

    override fun getTelemetryFlow(): Flow<SensorReading> = sensorObservation.samples()

    /**
     * Only the flag and recordingId decide the state: no id and not recording is STOPPED, an id
     * without recording is PAUSED, and a set flag is always RECORDING.
     */
    override fun getState(): RvsState {
            return if (!recording.get() && recordingId == null) {
                RvsState.STOPPED
            } else if (!recording.get() && recordingId != null) {
                RvsState.PAUSED
            } else {
                RvsState.RECORDING
            }
    }

    /**
     * Jobs keep running and the id stays set, so start resumes the same recording without
     * re-checking permissions.
     */
    override fun pause() {
        recording.set(false)
        logger.info("Pausing record.")
    }

    override fun getRemoteStateFlow(): StateFlow<RemoteState> = remoteTelemetryService.observeState()

    override fun complete() {
        recording.set(false)
        // A batch not yet full belongs to the ended recording: it is saved under its id before the upload.
        val id = recordingId
        // The id and buffer are captured before launching, so a start right after complete gets a
        // fresh id and an empty buffer while the old batch is saved under the old id.
        val items = telemetryBuffer.toList().also { telemetryBuffer.clear() }
        recordingId = null
        logger.info("Complete record.")
        coroutineScope.launch {
            if (id != null && items.isNotEmpty()) telemetryRepository.saveTrackPoints(id, items)
            uploadTelemetry()
        }
    }

    fun release() {
        cancelJobs()
    }

    override fun uploadTelemetry() {
        // A call during an active upload only logs; it is not queued for later.
        if (uploadingJob?.isActive == true) {
            logger.info("Uploading is on process")
        } else {
            uploadingJob = coroutineScope.launch {
                uploader.uploadTelemetry()
            }
        }
    }
    companion object{
        const val ONE = 1
        /**
         * Number of buffered entries that triggers a batch save; see the trace in the sample
         * handler.
         */
        const val MAX_BUFFER_SIZE = 256
        const val TWO = 2
    }
}
