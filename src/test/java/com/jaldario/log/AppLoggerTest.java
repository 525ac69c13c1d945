package com.jaldario.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import com.jaldario.crypt.CipherFactory;
import com.jaldario.crypt.CipherImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.crypto.Cipher;

/** The log that error reports and uploads rest on: masked, encrypted lines that decrypt again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppLoggerTest {
    private final CipherFactory factory = new CipherFactory(new CipherImpl() {
        @Override public char[] getKey() {
            return "test key".toCharArray();
        }
    });
    private boolean enabled = true;

    private final AppLogger.LogOptions options = new AppLogger.LogOptions() {
        @Override public boolean isEnabled() {
            return enabled;
        }

        @Override public Cipher getCipher(int mode) throws Exception {
            return factory.getCipher(mode);
        }

        @Override public String maskSecret(String line) {
            return line.replace("s3cret", "xxx");
        }
    };

    @Test
    public void linesAreMaskedEncryptedAndDecryptAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLogger.setupLogging(app, "Test", true, false, options);
        AppLogger.info("LOGIN", "password s3cret sent");
        enabled = false;
        AppLogger.warn("not in the file");
        AppLogger.flush();

        List<String> lines = Files.readAllLines(new File(app.getFilesDir(), "Test.log").toPath());
        assertEquals(1, lines.size());
        assertFalse(lines.get(0).contains("password"));
        byte[] plain = factory.getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(lines.get(0), Base64.NO_WRAP));
        assertTrue(new String(plain, StandardCharsets.UTF_8).endsWith("LOGIN: password xxx sent"));

        List<String> last = AppLogger.getLastLogs();
        assertTrue(last.get(last.size() - 2).endsWith("LOGIN: password xxx sent"));
        assertTrue(last.get(last.size() - 1).endsWith("not in the file"));
    }

    @Test
    public void storedValuesDecryptToWhatWasEncrypted() throws Exception {
        String stored = factory.encrypt("driver password");
        assertFalse(stored.contains("driver"));
        assertEquals("driver password", factory.decrypt(stored));
    }
}
