package com.jaldario.taxi.datasavers;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES file under the key's SHA-256; a random IV heads the file. A save is written to cacheDir
 * first and then moved over the old file, so a failed save leaves the previous data.
 */
class EncryptedFileSaver extends LocalFileSaver {
    private static final int IV_SIZE = 16;
    private final String key;

    EncryptedFileSaver(String fileName, File filesDir, File cacheDir, String key) {
        super(fileName, filesDir, cacheDir);
        this.key = key;
    }

    private Cipher cipher(int mode, byte[] iv) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    @Override
    public byte[] load() throws IOException, GeneralSecurityException {
        File file = new File(getFilesDir(), getFileName());
        if (!file.exists()) {
            return null;
        }
        byte[] raw = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(raw);
        }
        if (raw.length < IV_SIZE) {
            throw new IOException("saved file is truncated: " + getFileName());
        }
        return cipher(Cipher.DECRYPT_MODE, Arrays.copyOf(raw, IV_SIZE)).doFinal(raw, IV_SIZE, raw.length - IV_SIZE);
    }

    @Override
    public void save(byte[] data) throws GeneralSecurityException, IOException {
        byte[] iv = new byte[IV_SIZE];
        new SecureRandom().nextBytes(iv);
        byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, iv).doFinal(data);
        byte[] raw = Arrays.copyOf(iv, IV_SIZE + encrypted.length);
        System.arraycopy(encrypted, 0, raw, IV_SIZE, encrypted.length);
        File temp = File.createTempFile(getFileName(), ".tmp", requireCacheDir());
        try (FileOutputStream out = new FileOutputStream(temp)) {
            out.write(raw);
        }
        if (!temp.renameTo(new File(getFilesDir(), getFileName()))) {
            temp.delete();
            throw new IOException("cannot replace " + getFileName());
        }
    }
}
