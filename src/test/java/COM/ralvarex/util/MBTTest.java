package COM.ralvarex.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MBTTest {

	/**
	 * MBT packs each byte of the host code page (file.encoding) above 0x7F into three bytes;
	 * the test fixes the code page to ISO Latin-1.
	 */
	@Test
	public void encodesAndDecodesLatin1Characters() throws Exception {
		String saved = System.getProperty("file.encoding");
		System.setProperty("file.encoding", "ISO-8859-1");
		try {
			byte[] mbt = MBT.mbstombts("caf\u00e9 \u00b0").getBytes("UTF8");
			assertArrayEquals(new byte[] { 'c', 'a', 'f', (byte) 0xEF, (byte) 0xA3, (byte) 0xA9, ' ',
				(byte) 0xEF, (byte) 0xA2, (byte) 0xB0 }, mbt);
			assertTrue(MBT.containsMBT(mbt));
			assertEquals("caf\u00e9 \u00b0", MBT.mbtstombs(mbt));

			// plain UTF-8 runs around an MBT run are decoded as UTF-8
			byte[] mixed = { 'Z', (byte) 0xC3, (byte) 0xBC, (byte) 0xEF, (byte) 0xA3, (byte) 0xA9, 'x' };
			assertEquals("Z\u00fc\u00e9x", MBT.mbtstombs(mixed));
			assertFalse(MBT.containsMBT("Z\u00fcrich".getBytes("UTF8")));
		} finally {
			System.setProperty("file.encoding", saved);
		}
	}
}
