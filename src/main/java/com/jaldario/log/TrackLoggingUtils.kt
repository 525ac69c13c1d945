/*
 * Schedules one background upload job run by TrackWorker. The static enqueueTrack creates a
 * throwaway instance, and its enqueueWork puts the file name and fare string into WorkManager
 * input data. It then requires a connected network and passes a one-time request to WorkManager.
 */
package com.jaldario.log

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

class TrackLoggingUtils {

    companion object {
        fun enqueueTrack(
                fileName: String?,
                fare: String,
                ctx: Context
        ) {
            TrackLoggingUtils().enqueueWork(fileName, fare, ctx)
        }
    }

    private fun enqueueWork(fileName: String?, fare: String, context: Context) {
        // TrackWorker must read these same keys. A null fileName is stored and reads back as null.
        val data = Data.Builder()
                .putString("file.name", fileName)
                .putString("fare.object", fare)
                .build()

        val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

        val uploadRequest =
                OneTimeWorkRequestBuilder<TrackWorker>()
                        .setConstraints(constraints)
                        .setBackoffCriteria(
                                BackoffPolicy.LINEAR,
                                30000L,
                                TimeUnit.MILLISECONDS
                        )
                        .setInputData(data)
                        .build()

        WorkManager.getInstance(context).enqueue(uploadRequest)
    }
}
