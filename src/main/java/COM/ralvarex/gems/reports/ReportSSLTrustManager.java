/*
 * Checks a database server's certificate by pinning it. The constructor stores the expected PEM
 * text with its line breaks removed. checkServerTrusted then re-encodes the server's first
 * certificate into the same one-line PEM form and compares the two strings exactly. A mismatch, a
 * missing expected certificate or any error while encoding throws CertificateException, which
 * aborts the handshake.
 */
package COM.ralvarex.gems.reports;

import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;
import javax.xml.bind.DatatypeConverter;

class ReportSSLTrustManager implements X509TrustManager {
    String certPemOriginal = null;

    ReportSSLTrustManager() {
    }

    ReportSSLTrustManager(String cert) {
        if (cert != null) {
           certPemOriginal = new String(cert);
           // Removing both kinds of line break makes the stored text match convertToPem's output,
           // which has none; otherwise a multi-line PEM would never compare equal.
           certPemOriginal = certPemOriginal.replace("\n", "");
           certPemOriginal = certPemOriginal.replace("\r", "");
           Debug.println(2, "Received Database SSL Certificate: " + certPemOriginal);
        } else {
            Debug.println(2, "Received NULL Database SSL Certificate");
        }
    }

    public void checkClientTrusted(
          X509Certificate[] chain,
          String autType) throws CertificateException {
    }

    public void checkServerTrusted(
            X509Certificate[] chain,
            String autType) throws CertificateException, IllegalArgumentException {
        boolean match = false;
        try {
            // Only the leaf certificate is compared. An empty or null chain throws here, and the
            // catch below reports it as a CertificateException.
            X509Certificate cert = chain[0];
            String certPem = convertToPem(cert);
            // With no expected certificate, match stays false, so every server is rejected.
            if (certPemOriginal != null) {
                if (certPem.equals(certPemOriginal)) {
                    match = true;
                }
            }
        } catch (Exception e) {
            CertificateException ne = new CertificateException(GstMessageFormat.format(I18N.JI18N(109297, "Error validating database server certificate: {0}"), new Object[]{ e.getMessage() }));
            throw ne;
        }
        if (!match) {
            CertificateException ce = new CertificateException(I18N.JI18N(109298, "SSL Certificate presented by database server is not the expected one"));
            throw ce;
        }
        Debug.println(2, "Database SSL Certificate validated");
    }

    static protected String convertToPem(X509Certificate cert) throws CertificateEncodingException {
        String cert_begin = "-----BEGIN CERTIFICATE-----";
        String end_cert = "-----END CERTIFICATE-----";
        // printBase64Binary writes no line wrapping, so the result is a single line with the BEGIN
        // and END markers attached directly to the Base64 text.
        String pemCert = (cert_begin + DatatypeConverter.printBase64Binary(cert.getEncoded()) + end_cert);
        return pemCert;
    }

    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
