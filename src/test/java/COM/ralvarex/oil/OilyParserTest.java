/*
 * Checks ParseOil.parseObject on OIL text. One test reads meta attributes, every scalar type,
 * multi-value strings with escapes, valueless attributes and lists of nested attribute lists. The
 * other test feeds bad input and expects an exception whose text carries the parser's message and
 * position.
 */
package COM.ralvarex.oil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class OilyParserTest {

	static GtObject parse(String oil) throws Exception {
		// The text is parsed as UTF-8 bytes.
		return ParseOil.parseObject(new ByteArrayInputStream(oil.getBytes("UTF-8")));
	}

	@Test
	public void parsesAttributesMetaAttributesAndLists() throws Exception {
		// The JI18N(123, ...) meta value parses to its default text. Inside quotes, \" and \\
		// unescape to a quote and a backslash.
		GtObject obj = parse("{\n meta string \"object type\" = JI18N(123, \"Client, default\");\n"
			+ " string path = \"C:\\dir\", \"say \\\"hi\\\" \\\\\";\n int n = -12; double d = 1.5e2; float f = 0.5;\n"
			+ " boolean b = false; string none;\n list l = { int x = 1; }, { string s = \"t\"; };\n};");
		assertEquals("Client, default", obj.getMetaAttrList().getSingleValueForAttr("object type").getStringValue());
		GtAttrList al = obj.getAttrList();
		assertEquals("[C:\\dir, say \"hi\" \\]", al.getValueListForAttr("path").toString());
		assertEquals(-12, al.getSingleValueForAttr("n").getIntValue());
		assertEquals(150.0, al.getSingleValueForAttr("d").getDoubleValue(), 0);
		assertEquals(0.5f, al.getSingleValueForAttr("f").getFloatValue(), 0);
		assertEquals(false, al.getSingleValueForAttr("b").getBooleanValue());
		// An attribute declared without "=" gets a null value list, not an empty one.
		assertEquals(null, al.getAttr("none").getValueList());
		assertEquals(2, al.getValueListForAttr("l").size());
		assertEquals("t", al.getValueListForAttr("l").valueAt(1).getAttrListValue().getSingleValueForAttr("s").getStringValue());
	}

	@Test
	public void errorsCarryTheParsersMessageAndPosition() {
		// Positions are 1-based: the '}' that stands where ';' is expected is at column 18.
		assertError("{ string s = \"a\" };", "line 1:18: expecting GT_OIL_SC, found '}'");
		assertError("{ int n = \"a\"; };", "Type mismatch of int found at line:1 column:11");
		assertError("{ ref r; };", "Ref Type is not supported");
		assertError("{ int n = 1 @ };", "line 1:13: unexpected char: '@'");
		assertError("{ string s = \"open };", "line 1:");
	}

	/**
	 * fail throws AssertionError, which is not an Exception, so it escapes the catch and fails the
	 * test.
	 */
	static void assertError(String oil, String expected) {
		try {
			parse(oil);
			fail("no error for " + oil);
		} catch (Exception e) {
			assertTrue(e.toString(), e.toString().contains(expected));
		}
	}
}
