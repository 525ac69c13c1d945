package com.jaldario.crypt;

import com.jaldario.utils.android.SystemUtils;

/**
 * The key that CipherFactory builds its ciphers from: the app's secret from the native library.
 */
public class CipherImpl {
    public char[] getKey() {
        return SystemUtils.getSecretKeyChars();
    }
}
