package standin.server;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.util.Arrays;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * Makes, at first start, the stand-in's SSL key (the JDK's keytool, a
 * self-signed certificate for localhost and 127.0.0.1) and a trust store
 * holding its certificate for the console. Both stay on this machine, in a
 * folder outside the repository.
 */
final class ServerKeys {
    static final String KEYSTORE = "server-keystore.p12";
    static final String TRUSTSTORE = "console-truststore.p12";
    private static final String ALIAS = "standin-server";

    private ServerKeys() {
    }

    static File trustStoreOf(File keyStore) {
	return new File(keyStore.getParentFile(), TRUSTSTORE);
    }

    /** Returns the key store, made first if it is missing. */
    static File ensure(File dir, char[] storePass, char[] trustPass) throws Exception {
	File ks = new File(dir, KEYSTORE);
	File ts = trustStoreOf(ks);
	if (!ks.exists()) {
	    if (!dir.isDirectory() && !dir.mkdirs())
		throw new IOException("cannot make " + dir);
	    String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
	    String pass = new String(storePass);
	    Process p = new ProcessBuilder(Arrays.asList(keytool, "-genkeypair", "-alias", ALIAS,
		"-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
		"-dname", "CN=localhost, O=stand-in management server",
		"-ext", "SAN=dns:localhost,ip:127.0.0.1",
		"-storetype", "PKCS12", "-keystore", ks.getPath(),
		"-storepass", pass, "-keypass", pass, "-noprompt"))
		.redirectErrorStream(true).start();
	    InputStream out = p.getInputStream();
	    while (out.read() >= 0)
		;
	    if (p.waitFor() != 0 || !ks.exists())
		throw new IOException("keytool could not make " + ks);
	    ts.delete();
	}
	if (!ts.exists()) {
	    KeyStore keys = KeyStore.getInstance("PKCS12");
	    InputStream in = new FileInputStream(ks);
	    try {
		keys.load(in, storePass);
	    } finally {
		in.close();
	    }
	    KeyStore trust = KeyStore.getInstance("PKCS12");
	    trust.load(null, null);
	    trust.setCertificateEntry(ALIAS, keys.getCertificate(ALIAS));
	    OutputStream out = new FileOutputStream(ts);
	    try {
		trust.store(out, trustPass);
	    } finally {
		out.close();
	    }
	}
	return ks;
    }
}
