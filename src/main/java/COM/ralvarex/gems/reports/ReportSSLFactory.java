/*
 * Builds the socket factory that the PostgreSQL driver uses, with an SSL context whose only trust
 * manager checks the server against the expected certificate passed in as the argument.
 */
package COM.ralvarex.gems.reports;

import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.postgresql.ssl.WrappedFactory;

public class ReportSSLFactory extends WrappedFactory {
    public ReportSSLFactory(String sslFactoryArg) throws GeneralSecurityException {
        SSLContext ctx = SSLContext.getInstance("SSL");
        ctx.init(null, new TrustManager[]{ new ReportSSLTrustManager(sslFactoryArg) }, null);
        // WrappedFactory hands out its sockets through this inherited factory field.
        factory = ctx.getSocketFactory();
    }
}
