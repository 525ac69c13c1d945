/*
 * Runs uploads one file at a time from a persisted priority queue. enqueue adds a file and, when
 * no transfer is active, announces the queue's head to the server with a FilenamePacket.
 * startUpload then builds an UploadTask for the named file, and onAck and onNack forward chunk
 * numbers to it. When the task completes or fails it calls processNext(true), which drops the
 * file, announces the next one and saves the queue. Apart from the constructor, the methods that
 * change currentTask or the queue are synchronized on this object.
 */
package com.jaldario.taxi.net.upload;

import androidx.annotation.NonNull;

import app.callback.TaskCallback;
import app.repository.DataRepository;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.net.ApiClient;
import com.jaldario.taxi.net.packets.FilenamePacket;

/**
 * Управляет процессом загрузки файлов на сервер.
 */
public class FileUploader {

    private final DataRepository repository;
    private final ApiClient connection;
    private final UploadQueue queue = new UploadQueue();
    /**
     * Holds the active transfer, or null. While it is set, processNext only saves the queue and
     * announces nothing.
     */
    private UploadTask currentTask = null;

    public FileUploader(DataRepository repository, ApiClient connection) {
        this.repository = repository;
        this.connection = connection;
        queue.load(repository);
    }

    public synchronized void enqueue(@NonNull String fileName, boolean temporary, int order, boolean wait, TaskCallback uploadListener) {
        // Duplicates are detected by absolute path; a repeat request only swaps in the new
        // listener and keeps the original flags and priority.
        if (!queue.containsPath(fileName)) {
            UploadFile uploadFile = new UploadFile(fileName);
            // The temporary flag is stored in enabled, which UploadTask.complete reads to delete
            // the file after a successful upload.
            uploadFile.enabled = temporary;
            uploadFile.priority = order;
            uploadFile.persisted = wait;
            uploadFile.uploadListener = uploadListener;
            queue.add(uploadFile);
            processNext(false);
        } else {
            UploadFile uploadFile = queue.findByPath(fileName);
            if (uploadFile != null)
                uploadFile.uploadListener = uploadListener;
        }
    }

    /**
     * Отменить загрузку. Действует именно как отмена, а не временная ставка на паузу.
     */
    public synchronized void cancel(String fileName) {
        // Cancelling the active file stops its task and removes it through processNext(true). Any
        // other file is simply dropped from the queue, matched by name rather than path.
        if (currentTask != null && currentTask.getFileName().equals(fileName)) {
            currentTask.cancel();
            processNext(true);
        } else {
            queue.removeByFileName(fileName);
            processNext(false);
        }
    }

    public synchronized void onAck(int number) {
        if (currentTask != null)
            currentTask.sendChunk(number);
    }

    synchronized void processNext(boolean remove) {
        if (remove && currentTask != null) {
            queue.removeByFileName(currentTask.getFileName());
            currentTask = null;
        }

        // The head stays queued after being announced, so repeated calls while no task is active
        // announce the current head again.
        if (!queue.isEmpty() && currentTask == null) {
            UploadFile pending = queue.peekNext();
            if (pending != null) {
                AppLogger.info("Хотим отправить файл " + pending.getName());
                FilenamePacket circle = new FilenamePacket(pending.getName());
                connection.send(circle);
            }
        }
        // Сохранить очередь закачки
        queue.save(repository);
    }

    public synchronized void onNack(int number) {
        if (currentTask != null)
            currentTask.resendChunk(number);
    }

    public ApiClient getConnection() {
        return connection;
    }

    /**
     * Начинает отправку файла.
     *
     * @param fileName   Имя файла
     * @param bufferSize Размер буфера
     * @param pos        Позиция на начало передачи. Нужно для докачки файла.
     */
    public synchronized void startUpload(String fileName, int bufferSize, long pos) {
        // Looks the file up by name, not path. An unknown name leaves currentTask unchanged and
        // nothing starts.
        UploadFile pending = queue.findByFileName(fileName);
        if (pending != null) {
            currentTask = new UploadTask(this, pending, bufferSize);
            currentTask.startFrom(pos);
        }
    }

    public synchronized void stop() {
        if (currentTask != null) {
            currentTask.cancel();
            currentTask = null;
        }
        // The cancelled file is not removed, so with no other change it is at the head and
        // announced again right away.
        processNext(false);
    }

}
