package com.jaldario.taxi.net.upload;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.callback.TaskCallback;

/**
 * Ordered by priority with the highest first; two entries are equal when their absolute paths
 * match.
 */
class UploadFile implements Comparable<UploadFile> {
    private String absolutePath;
    private String name;
    TaskCallback uploadListener;
    int priority;
    boolean enabled;
    private File file;
    boolean persisted;

    public UploadFile(String path) {
        file = new File(path);
        absolutePath = file.getAbsolutePath();
        name = file.getName();
    }

    /**
     * The stream holds a UTF path and then the enabled flag; readFields and writeFields must keep
     * that order.
     */
    public UploadFile(ObjectInputStream ois) throws IOException {
        readFields(ois);
    }

    /**
     * Sets the state of this instance from a stream (i.e., deserializes it).
     *
     * @param ois the stream
     * @throws IOException if an I/O error occurs
     */
    private void readFields(ObjectInputStream ois) throws IOException {
        absolutePath = ois.readUTF();
        file = new File(absolutePath);
        name = file.getName();
        enabled = ois.readBoolean();
        // Marks the entry as read from a stream so writeFields writes it back; priority and
        // listener are not restored.
        persisted = true;
    }

    @Override
    public boolean equals(Object o) {
        UploadFile other = (UploadFile) o;
        return other.absolutePath.equals(absolutePath);
    }

    public void delete() {
        //noinspection ResultOfMethodCallIgnored
        file.delete();
    }

    @Override
    public int compareTo(@NonNull UploadFile another) {
        return another.priority - priority;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Saves the state of this instance to a stream (that is, serializes it),
     * if the instance was itself read from a stream.
     *
     * @param oos the stream
     * @throws IOException if an I/O error occurs
     */
    public void writeFields(ObjectOutputStream oos) throws IOException {
        // Instances built from a path write nothing here.
        if (persisted) {
            oos.writeUTF(absolutePath);
            oos.writeBoolean(enabled);
        }
    }
}
