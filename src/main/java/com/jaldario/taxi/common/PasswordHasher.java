/*
 * Hashes a password with HashUtils and returns the digest as lowercase hex, two characters per
 * byte. The text is encoded with the platform default charset. If the algorithm is unavailable,
 * the error is logged and the result is an empty string.
 */
package com.jaldario.taxi.common;

import com.jaldario.log.AppLogger;
import com.jaldario.utils.HashUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Formatter;

public class PasswordHasher {
    public static String hashPassword(String clearText){
        String hashedPassword = "";
        try {
            byte[] hash = HashUtils.hash(clearText.getBytes());
            Formatter formatter = new Formatter();
            for (byte b : hash) {
                // A negative byte prints as its unsigned 8-bit value, so -1 becomes "ff" and 10
                // becomes "0a".
                formatter.format("%02x", b);
            }
            hashedPassword = formatter.toString();
            formatter.close();
        } catch (NoSuchAlgorithmException e) {
            AppLogger.error("can't get hash", e);
        }
        return hashedPassword;
    }
}
