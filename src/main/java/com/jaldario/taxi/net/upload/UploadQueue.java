package com.jaldario.taxi.net.upload;

import android.text.TextUtils;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.datasavers.CryptoDataSaver;

import app.repository.DataRepository;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.PriorityQueue;

/**
 * Keeps pending UploadFile entries in a PriorityQueue ordered by UploadFile's natural ordering and
 * persists them through CryptoDataSaver under the name fileUploadQueue. save writes each entry
 * with writeFields into one object stream. load clears the queue and rebuilds entries from that
 * stream until it reports no bytes left. Lookups scan linearly, either by absolute path or by file
 * name.
 */
public class UploadQueue {

    private PriorityQueue<UploadFile> items = new PriorityQueue<>();

    void save(DataRepository repository) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // Iterating a PriorityQueue does not follow priority order; load re-inserts every
            // entry, so the heap restores the order.
            for (UploadFile item : items) {
                item.writeFields(oos);
            }
            oos.close();
            bos.close();
            byte[] raw = bos.toByteArray();
            CryptoDataSaver r;
            // The saver is built from the auth token when one is present, otherwise from city id,
            // call id and password. load repeats this exact choice so that both build the saver
            // from the same values.
            if (TextUtils.isEmpty(repository.getAuthToken()))
                r = new CryptoDataSaver("fileUploadQueue", repository.getContext(), repository.getCityId(),
                        repository.getCallId(), repository.getPassword());
            else
                r = new CryptoDataSaver("fileUploadQueue", repository.getContext(), repository.getAuthToken());
            r.save(raw);
        } catch (Exception e) {
            // Errors are logged and not rethrown, so callers such as processNext carry on.
            AppLogger.error("Сохранение очереди файлов не удалось", e);
        }
    }

    public void load(DataRepository repository) {
        try {
            // Cleared first, so if reading fails midway the queue keeps only the entries read
            // before the failure.
            items.clear();
            UploadFile h;
            CryptoDataSaver r;
            if (TextUtils.isEmpty(repository.getAuthToken()))
                r = new CryptoDataSaver("fileUploadQueue", repository.getContext(), repository.getCityId(),
                        repository.getCallId(), repository.getPassword());
            else
                r = new CryptoDataSaver("fileUploadQueue", repository.getContext(), repository.getAuthToken());
            byte[] raw = r.load();
            ByteArrayInputStream bis = new ByteArrayInputStream(raw);
            ObjectInputStream ois = new ObjectInputStream(bis);
            // Stops once the stream's available() reports zero bytes.
            while (ois.available() > 0) {
                h = new UploadFile(ois);
                items.add(h);
            }
            ois.close();
            bis.close();
        } catch (Exception e) {
            AppLogger.error("Загрузка очереди файлов не удалась", e);
        }
    }

    public boolean containsPath(String path) {
        for (UploadFile item : items)
            if (item.getAbsolutePath().equals(path))
                return true;
        return false;
    }

    UploadFile findByPath(String path) {
        for (UploadFile item : items) {
            if (item.getAbsolutePath().equals(path))
                return item;
        }
        return null;
    }

    void removeByFileName(String fileName) {
        UploadFile file = findByFileName(fileName);
        if (file != null)
            items.remove(file);
    }

    /**
     * When two entries share a name, the one returned depends on heap iteration order, not
     * priority.
     */
    UploadFile findByFileName(String fileName) {
        for (UploadFile item : items) {
            if (item.getName().equals(fileName))
                return item;
        }
        return null;
    }

    /**
     * Returns the head without removing it, or null when empty; FileUploader removes it separately
     * once the transfer ends.
     */
    UploadFile peekNext() {
        return items.peek();
    }

    public void add(UploadFile item) {
        items.add(item);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public String toString() {
        return items.toString();
    }

    public int size() {
        return items.size();
    }

}
