package secure;

import android.content.Context;

import com.jaldario.log.AppLogger;

import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/** TLS over the device's trusted certificates, built once. */
public class SecureHelperImpl implements SecureHelper {
    private SSLContext sslContext;
    private X509TrustManager trustManager;

    public SecureHelperImpl(Context context) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                }
            }
            if (trustManager != null) {
                sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{trustManager}, null);
            }
        } catch (GeneralSecurityException e) {
            AppLogger.error("SecureHelper", "TLS setup failed", e);
            sslContext = null;
        }
    }

    @Override
    public boolean isValid() {
        return sslContext != null && trustManager != null;
    }

    @Override
    public SSLContext getSslContext() {
        return sslContext;
    }

    @Override
    public X509TrustManager getTrustManager() {
        return trustManager;
    }
}
