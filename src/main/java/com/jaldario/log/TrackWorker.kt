/*
 * Builds a gzip-compressed log file in app-private storage from records stored in the repository,
 * then uploads it and turns the outcome into a WorkManager result. createWork reads the file name
 * and fare string from the input data and hands a Single emitter to writeLogFile. That method
 * writes a JSON header line, then calls writeLogsBatch, which pages through the stored trip
 * records and writes one line per record. When no records remain, the stream is closed and the
 * file is queued on the network service's uploader, whose callback finally completes the emitter.
 * Repairable errors lead to a retry and all others to failure; only permanent ones are also
 * reported to Crashlytics and Analytics.
 */
package com.jaldario.log

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.Toast

import androidx.work.RxWorker
import androidx.work.WorkerParameters

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.jaldario.data.LogTripData
import com.jaldario.data.MeasurementTrip
import com.jaldario.readwrite.JsonDataStore
import com.jaldario.taxi.AppSettings
import com.jaldario.taxi.services.NetworkService
import com.jaldario.taxi.utils.DeviceInfoUtils
import com.taptaxi.terminal.R

import app.callback.TaskCallback
import app.repository.DataRepository

import io.reactivex.Single
import io.reactivex.SingleEmitter

import format.ByteFormatter

import java.io.File
import java.io.OutputStream
import java.nio.charset.Charset
import java.util.Locale
import java.util.zip.GZIPOutputStream

import org.json.JSONException
import org.json.JSONObject
import org.json.JSONStringer

/**
 * The repository is a third constructor argument, so WorkManager can only build this worker
 * through a custom WorkerFactory that supplies it.
 */
class TrackWorker(
    val context: Context,
    workerParams: WorkerParameters,
    private val repo: DataRepository
) : RxWorker(context, workerParams) {

    /**
     * The returned Single ends only when the emitter is called, which on the normal path happens
     * later from the upload callback rather than inside Single.create.
     */
    override fun createWork(): Single<Result> {
        val logFileName = inputData.getString(FILE_NAME_KEY)
        val faresObject = inputData.getString(FARE_OBJECT_KEY)
        return Single.create<Result> { emitter ->
            writeLogFile(logFileName, faresObject, emitter)
        }.doOnSuccess {}
            .onErrorReturn { t ->
                AppLogger.error(
                    t.message,
                    t
                )
                // Only WorkerPermanentException counts as fatal; other unexpected exception types
                // still end in failure but are not sent to Crashlytics or Analytics.
                val errorFatal =
                    t is WorkerPermanentException

                if (errorFatal) {
                    FirebaseCrashlytics.getInstance()
                        .recordException(t)

                    val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
                    val bundle = Bundle()
                    firebaseAnalytics.logEvent("errorStopTax_sendLog", bundle)
                }
                when {
                    // A retry lets WorkManager run the whole job again later, for example when the
                    // network service was not running or the upload reported an error.
                    t is WorkerRepairableException -> Result.retry()
                    errorFatal -> Result.failure()
                    else -> Result.failure()
                }
            }
    }

    /**
     * Every path either calls emitter.onError directly or passes the emitter to callbacks that
     * call it, so the Single in createWork always ends.
     */
    private fun writeLogFile(
        logFileName: String?,
        faresObject: String?,
        emitter: SingleEmitter<Result>
    ) {
        // A missing name is permanent, because a retry would see the same input data.
        if (logFileName == null || TextUtils.isEmpty(logFileName)) {
            emitter.onError(
                WorkerPermanentException("TaximeterService log file name = null")
            )
            return
        }

        // The service is checked before any file is opened, so no partial file is created when it
        // is not running.
        if (NetworkService.getInstance().isRunning) {
            try {
                AppLogger.info("Создаём файл логов таксометра для записи с именем $logFileName")
                // Открыть файл для записи
                var outputStream: OutputStream = repo.context.openFileOutput(
                    logFileName,
                    Context.MODE_PRIVATE
                )
                // From here on, all writes go through gzip; closing this outer stream also closes
                // the file and writes the gzip trailer, so the file must be closed before it is
                // uploaded.
                outputStream = GZIPOutputStream(outputStream)

                // Записываем шапку файла
                val firstLine = JSONStringer()
                    .`object`()
                    .key("tariff").value(faresObject)
                    .key("deviceInfo").value(DeviceInfoUtils.getDeviceInfo())
                    .key("version").value(repo.getSystemHelper().getVersion())
                    .endObject()
                    .toString() + "\n"
                // If the header cannot be written, the stream is closed and the error is rethrown,
                // so the outer catch reports it as permanent.
                try {
                    outputStream.write(firstLine.toByteArray(Charset.forName("UTF-8")))
                } catch (e: Exception) {
                    try {
                        outputStream.close()
                    } catch (c: Exception) {
                        AppLogger.error("Ошибка при закрытии файла", c)
                    }
                    throw e
                }
                // outputStream is a var, so this val copy is what the lambdas below capture.
                val finalOutputStream: OutputStream = outputStream
                // Paging starts at offset 0; the first lambda runs once all pages are written, and
                // the second runs on any exception thrown while paging.
                writeLogsBatch(repo, finalOutputStream, 0, logFileName, {
                    AppLogger.info("Закрываем файл логов таксометра для записи")
                    try {
                        finalOutputStream.close()
                    } catch (e: Exception) {
                        AppLogger.error("Ошибка при закрытии файла", e)
                        // callback() is invoked inside writeLogsBatch's try, so this rethrow, or
                        // any exception from enqueue, reaches the error lambda below, which closes
                        // the stream again and reports a permanent error.
                        throw e
                    }
                    // Runs only after the file was closed.
                        NetworkService.getInstance().fileUploader.enqueue(
                            File(context.filesDir, logFileName).absolutePath,
                            true,
                            -5,
                            true, object : TaskCallback {
                                // startTime is set when the callback object is created and is used
                                // only to hold back progress toasts.
                                var startTime: Long = System.currentTimeMillis()
                                private fun showToast(message: String, duration: Int) {
                                    // Toasts appear only in debug builds, and any exception from
                                    // showing them is ignored.
                                    if (!AppSettings.isDebugBuild()) return
                                    try {
                                        Toast.makeText(context, message, duration).show()
                                    } catch (e: Exception) {
                                        // ignored
                                    }
                                }

                                // done keeps the last totalSize reported by onProgress; it stays 0
                                // if no progress was ever reported.
                                var done: Long = 0

                                // A Toast needs a looper thread, so toasts are posted to the main
                                // looper instead of being shown on the upload thread.
                                var handler: Handler? = Handler(Looper.getMainLooper())

                                private fun postToast(message: String, duration: Int) {
                                    handler?.post { showToast(message, duration) }
                                }

                                // The stored records are deleted only after a successful upload;
                                // if the delete fails, the error is logged and the work still
                                // succeeds.
                                override fun complete() {
                                    postToast(
                                        context.getString(R.string.File_successfully_sent) + " " + ByteFormatter.formatBytes(
                                            done
                                        ),
                                        Toast.LENGTH_SHORT
                                    )
                                    // Удаляем лог из БД
                                    try {
                                        repo.deleteLog(logFileName)
                                    } catch (e: Exception) {
                                        AppLogger.error(
                                            "Ошибка при удалении таксометра из БД",
                                            e
                                        )
                                    }
                                    emitter.onSuccess(Result.success())
                                }

                                // Because the records were not deleted, a retry rebuilds the whole
                                // file from the database.
                                override fun error(errorMessage: String) {
                                    postToast(
                                        context.getString(R.string.An_error_occurred_while_file_sending) + "\n" + errorMessage,
                                        Toast.LENGTH_SHORT
                                    )
                                    emitter.onError(
                                        WorkerRepairableException("errorStopTax_sending_logs: $errorMessage")
                                    )
                                }

                                // For example, completed 512 and totalSize 2048 give 25%; a
                                // totalSize of 0 gives 100%.
                                override fun onProgress(completed: Long, totalSize: Long) {
                                    done = totalSize
                                    val percent =
                                        if (totalSize != 0L) completed.toDouble() / totalSize.toDouble() * 100 else 100.0
                                    // Nothing is shown during the first 10 seconds; startTime is
                                    // never reset, so after that every progress call posts a
                                    // toast.
                                    if (System.currentTimeMillis() - 10000 > startTime) {
                                        val message = String.format(
                                            Locale.getDefault(),
                                            "[%d%%] %d/%d", percent.toInt(),
                                            completed,
                                            totalSize
                                        )
                                        postToast(
                                            message,
                                            Toast.LENGTH_SHORT
                                        )
                                    }

                                }
                            })
                }, { t ->
                    try {
                        // The stream may be partly written here, and it is closed before a
                        // permanent error is reported.
                        finalOutputStream.close()
                    } catch (e: Exception) {
                        AppLogger.error("Ошибка при закрытии файла", e)
                    }
                    emitter.onError(
                        WorkerPermanentException(
                            "Ошибка при записи файла из БД $t"
                        )
                    )
                })
            } catch (e: Exception) {
                // This catches failures from opening the file, wrapping it in gzip, building the
                // header or writing it; paging errors are handled by the error lambda instead.
                emitter.onError(
                    WorkerPermanentException(
                        "Ошибка при старте записи лога таксометра! $e"
                    )
                )
            }
        } else {
            // The service may be running on a later attempt, so this error is marked as
            // repairable.
            emitter.onError(WorkerRepairableException("NetworkService is not running"))
        }
    }

    /**
     * createWork maps this type to failure and reports it.
     */
    class WorkerPermanentException(msg: String) :
        Exception(msg)

    /**
     * createWork maps this type to retry.
     */
    class WorkerRepairableException(msg: String) :
        Exception(msg)

    companion object {
        /**
         * The scheduling code must put the file name under this key; the fare string is written
         * into the header as is and may be null.
         */
        const val FILE_NAME_KEY = "file.name"
        const val FARE_OBJECT_KEY = "fare.object"

    }

    /**
     * Recurses once per page, so the stack grows by one frame per page; with 50-row pages, 120
     * records lead to calls at offsets 0, 50, 100 and 150, and the empty page at 150 ends the
     * loop.
     */
    private fun writeLogsBatch(
        repo: DataRepository,
        outputStream: OutputStream,
        offset: Int,
        file: String,
        callback: () -> Unit,
        onError: Function1<Exception, Unit>
    ) {
        try {
            // Exceptions from the repository read, JSON building or stream writes are all passed
            // to onError and are not thrown.
            val trips: List<LogTripData> = repo.getLogTrips(file, offset)
            if (trips.size > 0) {
                val str =
                    "Начинаем перенос логов из БД в файл, стр. - $offset, размер - ${trips.size}"
                AppLogger.info(str)
                for (tripData in trips) {
                    // Records whose taxState starts with "RESTORED" are written as a plain marker
                    // line and not as JSON.
                    val line: String = if (tripData.taxState?.startsWith("RESTORED")
                            ?: false
                    ) "RESTORED\n" else {
                        JSONObject().run {
                            // Position objects serialize themselves into a JsonDataStore; a null
                            // position stays null.
                            val position = tripData.position?.let {
                                val dataStore = JsonDataStore(JSONObject())
                                it.save(dataStore)
                                dataStore.json
                            }
                            val lastHighSpeedJsonPos = tripData.lastHighSpeedJsonPos?.let {
                                val dataStore = JsonDataStore(JSONObject())
                                it.save(dataStore)
                                dataStore.json
                            }
                            val oldMeasurement = tripData.oldMeasurement?.let { tripToJson(it) }
                            val measurement = tripData.measurement?.let { tripToJson(it) }

                            // org.json's put with a null value stores no key, so null fields are
                            // simply absent from the line.
                            put("position", position)
                            put("lastHighSpeedJsonPos", lastHighSpeedJsonPos)
                            put("innerStartTime", tripData.innerStartTime)
                            put("innerStopTime", tripData.innerStopTime)
                            put("prevTime", tripData.prevTime)
                            put("elapsedRealtime", tripData.elapsedRealtime)
                            put("lastValidCoordTime", tripData.lastValidCoordTime)
                            put("uptimeMillis", tripData.uptimeMillis)
                            put("length", tripData.length)
                            put("time", tripData.time)
                            put("measurement", measurement)
                            put("oldMeasurement", oldMeasurement)
                            put("taxState", tripData.taxState)

                            toString()
                        } + "\n"
                    }
                    outputStream.write(line.toByteArray(Charset.forName("UTF-8")))
                }
                // The offset moves in steps of 50 whatever number of rows the page returned.
                writeLogsBatch(repo, outputStream, offset + 50, file, callback, onError)
            } else {
                AppLogger.info("Нет записей для переноса из БД в файл, стр. - $offset")
                // The callback fires only on an empty page, so with no records the file holds just
                // the header and is still uploaded.
                callback()
            }
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Maps each measurement field to a key of the same name; a null trip gives null, which leaves
     * the field out of the caller's object.
     */
    @Throws(JSONException::class)
    private fun tripToJson(trip: MeasurementTrip?): JSONObject? {
        if (null == trip) return null
        return JSONObject().run {
            put("startCost", trip.startCost)
            put("dayMileage", trip.dayMileage)
            put("nightMileage", trip.nightMileage)
            put("dayStay", trip.dayStay)
            put("nightStay", trip.nightStay)
            put("freeMileage", trip.freeMileage)
            put("freeStayDay", trip.freeStayDay)
            put("freeStayNight", trip.freeStayNight)
            put("mileageTime", trip.mileageTime)
            put("freeStayedTime", trip.freeStayedTime)
            put("freeStayedMileage", trip.freeStayedMileage)
            put("money", trip.money)
            put("costState", trip.costState)
            // run returns its last expression, so the filled object itself is returned.
            this
        }
    }
}
