/*
 * Streams a file to the server in fixed-size chunks over an ApiClient, keeping a running Adler-32
 * checksum of the bytes sent. start opens the file, skips to a resume offset and sends the first
 * chunk. Each later chunk is sent by calling sendChunkSafely with the next sequence number, and
 * every read advances the shared stream, offset and checksum. A full buffer becomes a
 * FileChunkPacket2, while a short or empty read becomes the final FileChunkPacket carrying the
 * checksum and closes the stream. I/O errors go to the log and to the listener.
 */
package com.jaldario.taxi.net.upload;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.net.ApiClient;
import com.jaldario.taxi.net.packets.FileChunkPacket;
import com.jaldario.taxi.net.packets.FileChunkPacket2;
import com.jaldario.taxi.net.packets.Packet;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.Adler32;

import app.callback.TaskCallback;

class FileUploadTask {
    private final TaskCallback listener;
    private final String filePath;
    private final int bufferSize;
    private final ApiClient connection;
    private FileInputStream input;
    /**
     * File position of the next chunk; it starts at the resume offset and grows only on full
     * chunks.
     */
    private long offset;
    private long fileSize;
    /**
     * Covers only bytes read after the skipped offset, not the whole file.
     */
    private Adler32 checksum;

    public FileUploadTask(final ApiClient socket, final String path, final int bufferSize, TaskCallback listener) {
        this.filePath = path;
        this.bufferSize = bufferSize;
        this.connection = socket;
        this.listener = listener;
    }

    private void readAndSendChunk(int num) throws IOException {
        byte[] fileBuffer = new byte[bufferSize];
        int bytes = input.read(fileBuffer);

        if (listener != null) {
            // Progress is reported before the offset moves, so it counts bytes sent before this
            // chunk.
            listener.onProgress(offset, fileSize);
        }

        Packet fileChunkPacket;

        // Only a read that fills the buffer counts as a non-final chunk. With a 10000-byte file
        // and a 4096-byte buffer, the reads give 4096, 4096, then a final 1808. An 8192-byte file
        // gives a third read of -1 and so a final chunk of zero bytes.
        if (bytes == bufferSize) {
            fileChunkPacket = new FileChunkPacket2(offset, fileSize, fileBuffer);
            checksum.update(fileBuffer, 0, bufferSize);
            offset += bytes;
        } else {
            if (bytes == -1) {
                // End of stream is treated as an empty last chunk, so the checksum update and the
                // packet length stay non-negative.
                bytes = 0;
            }
            checksum.update(fileBuffer, 0, bytes);
            fileChunkPacket = new FileChunkPacket(offset, bytes, fileBuffer, (int)checksum.getValue());
            try {
                input.close();
            } catch (IOException e) {
                AppLogger.error("Ignore errors on close (завершаем отправку файла " + filePath + ")", e);
            }
        }

        // Packet ids are one above the chunk number, so the first chunk sent by start gets id 1.
        fileChunkPacket.packetId = num + 1;
        connection.send(fileChunkPacket);
    }

    /**
     * Used for every chunk after the first; failures are reported here instead of being thrown to
     * the caller.
     */
    public void sendChunkSafely(int num) {
        try {
            readAndSendChunk(num);
        } catch (IOException e) {
            String message = String.format("[%s] %s", filePath, e.toString());
            AppLogger.error(message);
            if (listener != null) {
                listener.error(message);
            }
        }
    }

    /**
     * Must run before sendChunkSafely, because it creates the stream and the checksum those reads
     * use.
     */
    public void start(long offset) {
        this.offset = offset;
        try {
            checksum = new Adler32();
            File file = new File(filePath);
            fileSize = file.length();
            input = new FileInputStream(file);
            // Moves past the bytes already uploaded so that reading resumes at the offset.
            input.skip(offset);
            readAndSendChunk(0);
        } catch (IOException e) {
            String exceptionString = e.toString();
            String message = String.format("[%s] %s", filePath, exceptionString);
            AppLogger.error(message);
            if (listener != null) {
                listener.error(message);
            }
        }
    }

    /**
     * Does not close the stream; the final chunk in readAndSendChunk already did.
     */
    public void finish() {
        AppLogger.info("Завершена отправка файла " + filePath);
        if (listener != null) {
            listener.complete();
        }
    }

    public void cancel() {
        try {
            // Works before start too, when no stream has been opened yet.
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
            AppLogger.error("Ignore errors on close (отмена отправки файла " + filePath + ")", e);
        }
    }
}
