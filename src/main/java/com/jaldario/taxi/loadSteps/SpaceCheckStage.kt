/*
 * Frees storage and checks where and how much the app may use before startup goes on: passes
 * FileCleaner a filter matching .log.gz archives not queued for upload, then fails if internal
 * space is low or the app sits on external storage. spaceKind is used only as the number sent in
 * the progress event.
 */
package com.jaldario.taxi.loadSteps

import com.jaldario.taxi.net.upload.UploadQueue
import com.jaldario.taxi.utils.AppStorageUtils
import com.taptaxi.terminal.R
import app.event.EventBus
import app.event.ProgressEvent
import cleanup.FileCleaner
import io.reactivex.CompletableEmitter
import io.reactivex.exceptions.Exceptions
import app.repository.DataRepository
import java.io.File

class SpaceCheckStage(val spaceKind: Int, repository: DataRepository) : LoadStage(repository) {
    override fun subscribe(cs: CompletableEmitter) {
        EventBus.publish(ProgressEvent(spaceKind, repository.context.getString(R.string.Check_of_memory)))
        try {
            val uploadQueue = UploadQueue()
            // The queue must be loaded before cleaning so that archives still waiting to upload
            // are recognised and kept out of the filter.
            uploadQueue.load(repository)
            // Only .log.gz archives that are not queued for upload
            FileCleaner.clean(repository.context) { dir, filename ->
                filename.endsWith(".log.gz") && !uploadQueue.containsPath(File(dir, filename).absolutePath)
            }

            // Cleaning runs first, so any space it frees counts in this check.
            if (AppStorageUtils.hasLowInternalSpace(10)) { // Когда мало свободного места, не пускаем.
                cs.onError(LoadingError(LoadingError.SPACE_ERROR_FREE_SPACE))
                return
            }
            if (AppStorageUtils.isOnExternalStorage(repository.context)) {
                cs.onError(LoadingError(LoadingError.SPACE_ERROR_LOCATION))
                return
            }

            cs.onComplete()
        } catch (t: Throwable) {
            Exceptions.throwIfFatal(t)
            // A failure anywhere, including during cleaning, becomes SPACE_ERROR.
            cs.onError(LoadingError(LoadingError.SPACE_ERROR))
        }
    }
}
