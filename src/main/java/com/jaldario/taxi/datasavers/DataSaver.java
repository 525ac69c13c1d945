package com.jaldario.taxi.datasavers;

import java.io.IOException;
import java.security.GeneralSecurityException;

/** Bytes kept in one named file of the app's storage. */
public interface DataSaver {
    /** Deletes the file. */
    void close();

    boolean exists();

    /** The saved bytes, or null when nothing is saved. */
    byte[] load() throws IOException, GeneralSecurityException;

    void save(byte[] data) throws GeneralSecurityException, IOException;

    long lastModified();

    boolean isModifiedAfter(long refTime);
}
