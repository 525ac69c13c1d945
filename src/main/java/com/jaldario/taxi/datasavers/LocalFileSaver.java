/*
 * Manages one file named fileName inside filesDir: checks whether it exists, reports its
 * modification time and deletes it on close. load returns null and save does nothing in this
 * class, and requireCacheDir hands out the cache directory only when one was given.
 */
package com.jaldario.taxi.datasavers;

import com.jaldario.log.AppLogger;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

class LocalFileSaver implements DataSaver {
    private String fileName;
    private File filesDir;
    private File cacheDir;

    LocalFileSaver(String fileName, File filesDir, File cacheDir) {
        this.fileName = fileName;
        this.filesDir = filesDir;
        this.cacheDir = cacheDir;
    }

    protected String getFileName() {
        return fileName;
    }

    protected File getFilesDir() {
        return filesDir;
    }

    @Override
    public final void close() {
        // Deleting a missing file just yields false, which is logged rather than thrown.
        File path = new File(filesDir, fileName);
        boolean res = path.delete();
        AppLogger.debug("Удаляем сохраненные данные по имени: " + fileName + " результат: " + res);
    }

    File requireCacheDir() throws IOException {
        if (cacheDir == null) {
            throw new IOException("cache dir is unavailable");
        }
        return cacheDir;
    }

    @Override
    public boolean exists() {
        File path = new File(filesDir, fileName);
        return path.exists();
    }

    @Override
    public byte[] load() throws IOException, GeneralSecurityException {
        return null;
    }

    @Override
    public void save(byte[] data) throws GeneralSecurityException, IOException {

    }

    @Override
    public long lastModified() {
        File path = new File(filesDir, fileName);
        return path.lastModified();
    }

    @Override
    public boolean isModifiedAfter(long refTime) {
        // File.lastModified returns 0 for a missing file, so any non-negative refTime then gives
        // false; e.g. time 5000 against refTime 4000 logs diff 1000 and returns true, while equal
        // times return false.
        long modificationTime = lastModified();
        AppLogger.debug("Modification time: " + modificationTime + " diff:" + (modificationTime - refTime));
        return modificationTime > refTime;
    }
}
