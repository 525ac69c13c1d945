package com.spark.roadvibe.lib.remote.implementation

import android.os.Build
import com.spark.roadvibe.lib.infrastrucure.Logger
import com.spark.roadvibe.lib.remote.RemoteTelemetryService
import com.spark.roadvibe.lib.remote.TelemetryUploader
import app.telemetry.TelemetryRepository
import app.telemetry2.DeviceData
import app.telemetry2.toRecords
import com.spark.roadvibe.lib.remote.data.RemoteState
import java.util.UUID

class TelemetryUploaderImpl(
    private val remoteTelemetryService: RemoteTelemetryService,
    private val telemetryRepository: TelemetryRepository,
    private val logger: Logger,
) : TelemetryUploader {

    /**
     * Sends at most BATCH_SIZE readings of one scope under the given upload id and returns whether
     * the service accepted them.
     */
    private suspend fun getAndUploadScopeOfTelemetry(scopeId: UUID, id: UUID): Boolean {
        val telemetryItems = telemetryRepository.getTrackPoints(
            scopeId = scopeId,
            limit = BATCH_SIZE
        )

        val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"

        val deviceData = DeviceData(
            device = deviceName,
            trackId = scopeId.toString(),
            tracks = telemetryItems.toRecords(deviceName, scopeId.toString())
        )

        val isSuccess = remoteTelemetryService.sendTelemetry(id, deviceData)
        if (isSuccess) {
            // Readings are marked only after the service accepts the batch, so a failed batch
            // stays unmarked.
            telemetryRepository.deleteTrackPoints(telemetryItems.map { it.timestamp })
        }
        return isSuccess
    }

    override suspend fun uploadTelemetry() {
        val serviceState = remoteTelemetryService.observeState().value
        // Uploads are skipped unless the service is Available.
        if (serviceState != RemoteState.Available) {
            return
        }

        val telemetryScopesCount = telemetryRepository.getTrackPointCounts()
        if (telemetryScopesCount.isEmpty()) {
            return
        }

        val totalItemsCount = telemetryScopesCount.map { it.second }.sum()
        val totalScopes = telemetryScopesCount.count()
        logger.info("Begin uploading $totalItemsCount items. Total Scopes $totalScopes")

        val uploadId = remoteTelemetryService.openSession(totalItemsCount)
        // A null id stops the run before any scope is sent.
        if (uploadId == null) {
            logger.error("Unable to continue items uploading, issue happened")
            return
        }

        var isSucceed = true
        var index = 1
        telemetryScopesCount.forEach {
            val scopeID = it.first
            val itemsCount = it.second

            logger.info("Begin uploading scope $index/$totalScopes with items count $itemsCount")

            if (itemsCount > BATCH_SIZE) {
                // Each call uploads the next batch of the scope's readings
                val partsCount = itemsCount / BATCH_SIZE
                // The range is inclusive, so the remainder batch is also sent: 2500 readings give
                // partsCount 2 and three calls (1000, 1000, 500).
                for (i in 0..partsCount) {
                    val scopeUploadResult = getAndUploadScopeOfTelemetry(scopeID, uploadId)
                    if (!scopeUploadResult) {
                        isSucceed = false
                        break
                    }
                }
            } else if (!getAndUploadScopeOfTelemetry(scopeID, uploadId)) {
                isSucceed = false
            }
            index++
        }

        logger.info("Finalizing uploading. Result is $isSucceed")
        // Runs whenever openSession returned an id, even if a batch failed.
        remoteTelemetryService.closeSession(uploadId)
    }

    companion object {
        const val BATCH_SIZE = 1000
    }
}
