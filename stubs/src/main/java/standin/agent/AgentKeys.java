package standin.agent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the remote agent stand-in (stubs/), not of the console.
 *
 * The agent's signing key, made at first use with the JDK's keytool in a folder outside the
 * repository (setting keystore.dir, empty: ~/.standin-agent), and the signing of its plugin jars
 * with the JDK's jarsigner.
 */
final class AgentKeys {
    static final String KEYSTORE = "agent-keystore.p12";
    private static final String ALIAS = "standin-agent";

    private AgentKeys() {
    }

    static synchronized void sign(RemoteAgentStandIn agent, File jar) throws Exception {
	String dir = agent.settings.getProperty("keystore.dir", "");
	File ks = new File(dir.length() == 0 ? System.getProperty("user.home") + File.separator + ".standin-agent" : dir,
			   KEYSTORE);
	String pass = agent.settings.getProperty("keystore.password", "changeit");
	if (!ks.exists()) {
	    if (!ks.getParentFile().isDirectory() && !ks.getParentFile().mkdirs())
		throw new IOException("cannot make " + ks.getParentFile());
	    run(Arrays.asList(tool("keytool"), "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA",
		"-keysize", "2048", "-validity", "3650", "-dname", "CN=remote agent stand-in, O=stand-in client",
		"-storetype", "PKCS12", "-keystore", ks.getPath(), "-storepass", pass, "-keypass", pass,
		"-noprompt"));
	}
	run(Arrays.asList(tool("jarsigner"), "-keystore", ks.getPath(), "-storetype", "PKCS12",
	    "-storepass", pass, jar.getPath(), ALIAS));
    }

    private static String tool(String name) {
	return System.getProperty("java.home") + File.separator + "bin" + File.separator + name;
    }

    private static void run(List<String> cmd) throws Exception {
	Process p = new ProcessBuilder(new ArrayList<String>(cmd)).redirectErrorStream(true).start();
	InputStream out = p.getInputStream();
	StringBuilder text = new StringBuilder();
	for (int c; (c = out.read()) >= 0;)
	    text.append((char) c);
	if (p.waitFor() != 0)
	    throw new IOException(new File(cmd.get(0)).getName() + " failed: " + text.toString().trim());
    }
}
