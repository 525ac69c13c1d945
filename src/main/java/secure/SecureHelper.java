package secure;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

/** The TLS setup the HTTP clients use (NetworkApiImpl). */
public interface SecureHelper {
    /** True when the SSL context and trust manager could be built. */
    boolean isValid();

    SSLContext getSslContext();

    X509TrustManager getTrustManager();
}
