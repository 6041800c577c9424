package COM.ralvarex.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Streaming SHA-1 digest: init(), then any number of updates, then finish(), after which
 * digestBits holds the 20-byte digest.
 */
public class SHA1 {

	/** The digest of everything passed since init(); set by finish(). */
	public byte[] digestBits;

	private MessageDigest md;

	public SHA1() {
		init();
	}

	/**
	 * Starts a new digest and clears the previous result.
	 */
	public void init() {
		try {
			md = MessageDigest.getInstance("SHA-1");
		} catch (NoSuchAlgorithmException e) {
			// every Java platform must provide SHA-1
			throw new IllegalStateException(e.toString());
		}
		digestBits = null;
	}

	/**
	 * Adds the low byte of each character of s.
	 */
	public void updateASCII(String s) {
		byte[] b = new byte[s.length()];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) s.charAt(i);
		}
		md.update(b);
	}

	/**
	 * Adds the UTF-8 bytes of s.
	 */
	public void updateUTF8(String s) {
		md.update(s.getBytes(StandardCharsets.UTF_8));
	}

	public void finish() {
		digestBits = md.digest();
	}
}
