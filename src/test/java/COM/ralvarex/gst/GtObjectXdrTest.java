/*
 * Checks that a parsed OIL object comes back unchanged after an XDR encode and decode. The text is
 * parsed into a GtObject and encoded into a byte buffer, then decoded into a fresh object. The
 * result is compared by equality, by its string form and by a path query into a doubly nested
 * list.
 */
package COM.ralvarex.gst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.oil.ParseOil;
import COM.ralvarex.rpc.XDRBufferedStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class GtObjectXdrTest {

	/**
	 * Mixes many scalar types, a meta attribute, a two-valued string, an attribute with no value,
	 * and lists nested two deep, so the nested-list encoding is exercised.
	 */
	static final String OIL = "{ meta string object_type = \"client\";"
		+ " string name = \"h1\", \"h2\"; int n = -4; long size = 1099511627776;"
		+ " double rate = 2.5; boolean on = true; time t = 1700000000; string empty;"
		+ " list levels = { string level = \"full\"; list days = { int day = 1; }, { int day = 7; }; },"
		+ " { string level = \"incr\"; }; };";

	static GtObject parse(String oil) throws Exception {
		return ParseOil.parseObject(new ByteArrayInputStream(oil.getBytes("UTF-8")));
	}

	@Test
	public void roundTripKeepsNestedAttributeLists() throws Exception {
		GtObject obj = parse(OIL);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XDRBufferedStream enc = new XDRBufferedStream(out);
		assertTrue(obj.encode(enc));
		// Flushes the buffered encoder before the bytes are taken; anything still held in its
		// buffer would be missing from the stream the decoder reads.
		enc.xdr_flush();

		GtObject back = new GtObject();
		assertTrue(back.decode(new XDRBufferedStream(new ByteArrayInputStream(out.toByteArray()))));
		assertEquals(obj, back);
		assertEquals(obj.toString(), back.toString());
		// Only the first level has days, so levels/days/day gathers exactly two values, 1 and 7,
		// and index 1 is the second of them.
		GtValueList days = GtPath.newInstance().selectValues(back, "levels/days/day");
		assertEquals(2, days.size());
		assertEquals(7, days.valueAt(1).getIntValue());
	}
}
