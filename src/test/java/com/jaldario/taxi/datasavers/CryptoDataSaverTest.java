package com.jaldario.taxi.datasavers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

/** The current order and the upload queue survive a restart through an encrypted file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CryptoDataSaverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savedStateReadsBackUnderTheSameKeyOnly() throws Exception {
        byte[] state = "order 42 on the way".getBytes(StandardCharsets.UTF_8);
        new CryptoDataSaver("currentOrder", app, 7, 1234, "secret").save(state);

        assertArrayEquals(state, new CryptoDataSaver("currentOrder", app, 7, 1234, "secret").load());
        try {
            byte[] other = new CryptoDataSaver("currentOrder", app, 7, 1234, "other").load();
            assertFalse(Arrays.equals(state, other));
        } catch (GeneralSecurityException expected) {
            // wrong key: almost always a padding failure
        }
    }

    @Test
    public void closedSaverHasNothingToLoad() throws Exception {
        CryptoDataSaver saver = new CryptoDataSaver("fileUploadQueue", app, "token");
        saver.save(new byte[]{1, 2, 3});
        assertTrue(saver.exists());

        saver.close();
        assertFalse(saver.exists());
        assertNull(saver.load());
    }
}
