/*
 * Validates certificate chains by handing every check to the platform's default X509 trust
 * manager, which defaultTrustManager looks up again on each call instead of keeping it in a field.
 * When the lookup fails, the check methods throw CertificateException, so the chain is rejected;
 * getAcceptedIssuers returns an empty array instead.
 */
package COM.ralvarex.gst;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*
 *  This TrustManager checks presented certificates against the
 *  platform's default trust store.
 *
 */
class EnlistaTrustManager implements X509TrustManager {

    /**
     * Looks up the default X509 trust manager of the platform.
     */
    private X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            factory.init((KeyStore) null);
            for (TrustManager tm : factory.getTrustManagers()) {
                // The factory may also return managers of other kinds; the first X509 one found is
                // used.
                if (tm instanceof X509TrustManager)
                    return (X509TrustManager) tm;
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        // Reached when the factory returns no X509TrustManager at all.
        throw new CertificateException("no default X509TrustManager available");
    }

    public void checkClientTrusted(X509Certificate[]  chain, String autType)
    throws CertificateException {
        defaultTrustManager().checkClientTrusted(chain, autType);
    }

    public void checkServerTrusted(X509Certificate[]  chain, String autType)
    throws CertificateException {
        defaultTrustManager().checkServerTrusted(chain, autType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        try {
            return defaultTrustManager().getAcceptedIssuers();
        } catch (CertificateException e) {
            // getAcceptedIssuers cannot throw CertificateException, so a lookup failure becomes an
            // empty issuer list.
            return new X509Certificate[0];
        }
    }
}
