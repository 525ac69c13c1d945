package com.jaldario.crypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES ciphers keyed by the SHA-256 of the CipherImpl key: its first half is the key, its second
 * half the IV, so a text encrypted once decrypts with a cipher made later from the same key.
 */
public class CipherFactory {
    private final CipherImpl impl;

    public CipherFactory(CipherImpl impl) {
        this.impl = impl;
    }

    /** mode is Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE. */
    public Cipher getCipher(int mode) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256")
                .digest(new String(impl.getKey()).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(digest, 0, 16, "AES"), new IvParameterSpec(digest, 16, 16));
        return cipher;
    }

    /** The text's UTF-8 bytes, encrypted, as Base64. */
    public String encrypt(String text) throws GeneralSecurityException {
        byte[] data = getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(data);
    }

    public String decrypt(String text) throws GeneralSecurityException {
        byte[] data = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(text));
        return new String(data, StandardCharsets.UTF_8);
    }
}
