package com.spark.roadvibe.lib.remote.implementation

import android.os.Build
import log.Logger
import remote.RemoteTelemetryService
import remote.TelemetryUploader
import app.telemetry.TelemetryRepository
import app.telemetry2.DeviceData
import model.toRecords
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
        val telemetryItems = telemetryRepository.getReadings(
            scopeId = scopeId,
            count = BATCH_SIZE
        )

        val deviceName = "${Build.MANUFACTURER} ${Build.MODEL}"

        val deviceData = DeviceData(
            deviceID = deviceName,
            scopeID = scopeId.toString(),
            items = telemetryItems.toRecords()
        )

        val isSuccess = remoteTelemetryService.uploadScope(id, deviceData)
        if (isSuccess) {
            // Readings are marked only after the service accepts the batch, so a failed batch
            // stays unmarked.
            telemetryRepository.markUploaded(telemetryItems.map { it.timestamp() })
        }
        return isSuccess
    }

    override suspend fun uploadTelemetry() {
        val serviceState = remoteTelemetryService.state.value
        // Uploads are skipped unless the service is Available.
        if (serviceState != RemoteState.Available) {
            return
        }

        val telemetryScopesCount = telemetryRepository.getScopesWithCounts()
        if (telemetryScopesCount.isEmpty()) {
            return
        }

        val totalItemsCount = telemetryScopesCount.map { it.second }.sum()
        val totalScopes = telemetryScopesCount.count()
        logger.info("Begin uploading $totalItemsCount items. Total Scopes $totalScopes")

        val uploadId = remoteTelemetryService.startUpload(totalItemsCount)
        // A null id stops the run before any scope is sent.
        if (uploadId == null) {
            logger.error("Unable to continue items uploading, issue happened")
            return
        }

        var isSucceed = false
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
                        break
                    }
                }
                isSucceed = true
            } else {
                isSucceed = getAndUploadScopeOfTelemetry(scopeID, uploadId)
            }
            index++
        }

        logger.info("Finalizing uploading. Result is $isSucceed")
        // Runs whenever startUpload returned an id, even if a batch failed.
        remoteTelemetryService.finishUpload(uploadId)
    }

    companion object {
        const val BATCH_SIZE = 1000
    }
}
