/*
 * Wraps an EncryptedFileSaver over the app's files and cache directories and forwards every
 * DataSaver call to it, so its own work is deriving the key string. PacketStore picks the
 * constructor by the same test when saving and loading, so each file is opened with a key built
 * from the same inputs.
 */
package com.jaldario.taxi.datasavers;

import android.content.Context;

import com.jaldario.taxi.common.PasswordHasher;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class CryptoDataSaver implements DataSaver {
    private DataSaver nested;

    public CryptoDataSaver(String fileName, Context context, int cityId, int callId, String password) {
        // The key input is the password followed by callId then cityId with no separators, e.g.
        // password "abc", callId 12, cityId 3 gives "abc123".
        String hashed = password + String.valueOf(callId) + String.valueOf(cityId);
        String hash = PasswordHasher.hashPassword(hashed);
        // Fall back to the raw key when hashing yields nothing
        if (hash.length() == 0) {
            hash = hashed;
        }
        nested = new EncryptedFileSaver(fileName, context.getFilesDir(), context.getCacheDir(), hash);
    }

    public CryptoDataSaver(String fileName, Context context, String hashedPassword) {
        String hash = PasswordHasher.hashPassword(hashedPassword);
        if (hash.length() == 0) {
            hash = hashedPassword;
        }
        nested = new EncryptedFileSaver(fileName, context.getFilesDir(), context.getCacheDir(), hash);
    }

    @Override
    public final void close() {
        nested.close();
    }

    @Override
    public boolean exists() {
        return nested.exists();
    }

    @Override
    public byte[] load() throws IOException, GeneralSecurityException {
        return nested.load();
    }

    @Override
    public synchronized void save(byte[] data) throws GeneralSecurityException, IOException {
        nested.save(data);
    }

    @Override
    public long lastModified() {
        return nested.lastModified();
    }

    @Override
    public boolean isModifiedAfter(long refTime) {
        return nested.isModifiedAfter(refTime);
    }
}
