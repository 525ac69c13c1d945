/*
 * Adapts one queued UploadFile to a FileUploadTask sender. FileUploader drives it through
 * startFrom, sendChunk, resendChunk and cancel, and the sender reports back through the
 * TaskCallback methods here. On completion or error it notifies the file's own listener, clears
 * that listener, and tells FileUploader to drop the file and move on.
 */
package com.jaldario.taxi.net.upload;

import app.callback.TaskCallback;

class UploadTask implements TaskCallback {

    private final FileUploader uploader;
    private final UploadFile item;
    private final FileUploadTask sender;

    public UploadTask(FileUploader uploader, UploadFile item, int bufferSize) {
        this.uploader = uploader;
        this.item = item;
        sender = new FileUploadTask(uploader.getConnection(), item.getAbsolutePath(), bufferSize, this);
    }

    /**
     * Уведомляет о завершении передачи файла.
     */
    @Override
    public void complete() {
        // если в процессе создания можно было отслеживать завершения загрузки
        if (item.uploadListener != null) {
            item.uploadListener.complete();
            // Cleared so that a later callback on this item does not notify the same listener
            // again.
            item.uploadListener = null;
        }
        // Если занесли в очередь временный файл - удаляем.
        if (item.enabled)
            item.delete();
        // processNext(true) removes this file from the queue and announces the next one.
        uploader.processNext(true);
    }

    @Override
    public void error(String error) {
        if (item.uploadListener != null) {
            item.uploadListener.error(error);
            item.uploadListener = null;
        }
        // An error also removes the file, so a failed upload does not stay in the queue.
        uploader.processNext(true);
    }

    public String getPath() {
        return item.getAbsolutePath();
    }

    public void sendChunk(int number) {
        sender.sendChunkSafely(number);
    }

    public void cancel() {
        sender.cancel();
    }

    public void startFrom(long size) {
        sender.start(size);
    }

    public void resendChunk(int number) {
        sender.finish();
    }

    public String getFileName() {
        return item.getName();
    }

    @Override
    public void onProgress(long current, long max) {
        if (item.uploadListener != null)
            item.uploadListener.onProgress(current, max);
    }

}
