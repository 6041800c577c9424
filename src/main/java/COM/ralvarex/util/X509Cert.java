package COM.ralvarex.util;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * A certificate chain, as a signed plug-in jar carries it or as the server stores it. The field
 * getters describe the first certificate of the chain, the signer's own. Two chains are equal when
 * they hold the same certificates in the same order.
 */
public class X509Cert {

	private Certificate[] chain;
	private String id;

	private X509Cert(Certificate[] chain) {
		this.chain = chain;
	}

	public static X509Cert newInstance(Certificate[] chain) {
		return new X509Cert(chain);
	}

	/**
	 * Reads a chain from DER or PEM encodings, one certificate per array entry; null entries are
	 * skipped.
	 */
	public static X509Cert loadCertificates(byte[][] encoded) throws CertificateException {
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		ArrayList<Certificate> certs = new ArrayList<Certificate>();
		for (int i = 0; i < encoded.length; i++) {
			if (encoded[i] != null) {
				certs.add(cf.generateCertificate(new ByteArrayInputStream(encoded[i])));
			}
		}
		return new X509Cert(certs.toArray(new Certificate[certs.size()]));
	}

	/**
	 * Reads a chain from the encodings of its certificates one after the other, the form that
	 * certToGtAttr stores.
	 */
	public static X509Cert loadCertificates(byte[] encoded) throws CertificateException {
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		Collection<? extends Certificate> certs = cf.generateCertificates(new ByteArrayInputStream(encoded));
		return new X509Cert(certs.toArray(new Certificate[certs.size()]));
	}

	public static boolean isEquals(Certificate[] a, Certificate[] b) {
		return Arrays.equals(a, b);
	}

	public boolean equals(Object o) {
		return o instanceof X509Cert && isEquals(chain, ((X509Cert) o).chain);
	}

	public int hashCode() {
		return Arrays.hashCode(chain);
	}

	public int size() {
		return chain.length;
	}

	/**
	 * The encoding of each certificate of the chain, in order.
	 */
	public byte[][] toByteArray() throws CertificateEncodingException {
		byte[][] bytes = new byte[chain.length][];
		for (int i = 0; i < chain.length; i++) {
			bytes[i] = chain[i].getEncoded();
		}
		return bytes;
	}

	/**
	 * The chain as the "cert_fields" attribute: one opaque value holding all encodings in order.
	 */
	public GtAttr certToGtAttr() throws CertificateEncodingException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < chain.length; i++) {
			byte[] b = chain[i].getEncoded();
			out.write(b, 0, b.length);
		}
		return new GtAttr("cert_fields", new GtValue(out.toByteArray()));
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private X509Certificate first() {
		return (X509Certificate) chain[0];
	}

	/** The common name of the subject, or the whole subject name when it has none. */
	public String getIssuedTo() {
		return commonName(first().getSubjectX500Principal().getName());
	}

	/** The common name of the issuer, or the whole issuer name when it has none. */
	public String getIssuedBy() {
		return commonName(first().getIssuerX500Principal().getName());
	}

	public String getVersion() {
		return "V" + first().getVersion();
	}

	public String getSerialNumber() {
		return first().getSerialNumber().toString(16);
	}

	public String getSigAlgName() {
		return first().getSigAlgName();
	}

	public String getIssuerDN() {
		return first().getIssuerX500Principal().getName();
	}

	public String getSubjectDN() {
		return first().getSubjectX500Principal().getName();
	}

	public Date getValidFrom() {
		return first().getNotBefore();
	}

	public Date getValidTo() {
		return first().getNotAfter();
	}

	/** The signature bytes in hexadecimal, two digits a byte. */
	public String getSignature() {
		byte[] sig = first().getSignature();
		StringBuilder sb = new StringBuilder(sig.length * 2);
		for (int i = 0; i < sig.length; i++) {
			sb.append(Character.forDigit((sig[i] >> 4) & 0xf, 16));
			sb.append(Character.forDigit(sig[i] & 0xf, 16));
		}
		return sb.toString();
	}

	private static String commonName(String dn) {
		try {
			for (Rdn rdn : new LdapName(dn).getRdns()) {
				if ("CN".equalsIgnoreCase(rdn.getType())) {
					return rdn.getValue().toString();
				}
			}
		} catch (InvalidNameException e) {
			// an X.500 principal name always parses; fall through to the whole name
		}
		return dn;
	}
}
