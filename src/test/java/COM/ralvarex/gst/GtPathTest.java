/*
 * Runs GtPath queries over a two-client OIL object. It covers plain slash paths that gather values
 * across every list element, a wildcard step, and bracket filters on a sibling value given
 * literally or as '?' bound to an argument list. It also covers paths that select nothing.
 */
package COM.ralvarex.gst;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GtPathTest {

	static final String OIL = "{ list clients = "
		+ "{ string name = \"a\"; string level = \"full\"; list sets = { string path = \"/\"; }, { string path = \"/home\"; }; },"
		+ " { string name = \"b\"; string level = \"incr\"; }; };";

	GtPath path = GtPath.newInstance();

	@Test
	public void selectsValuesAlongThePath() throws Exception {
		GtObject obj = GtObjectXdrTest.parse(OIL);
		assertEquals("[a, b]", path.selectValues(obj, "clients/name").toString());
		assertEquals("[/, /home]", path.selectValues(obj, "clients/sets/path").toString());
		// The wildcard takes every attribute one level down: client a has three (name, level,
		// sets) and client b has two (name, level), so 5.
		assertEquals(5, path.selectAttrs(obj, "clients/*").size());
		// A step that matches nothing yields an empty list, while selectFirstValue on an unknown
		// first step yields null.
		assertEquals(0, path.selectValues(obj, "clients/nothing/path").size());
		assertNull(path.selectFirstValue(obj, "servers/name"));
	}

	@Test
	public void filtersBySiblingValueAndArgument() throws Exception {
		GtObject obj = GtObjectXdrTest.parse(OIL);
		assertEquals("incr", path.selectFirstValue(obj, "clients/level[name=b]").getStringValue());
		GtValueList arg = new GtValueList();
		arg.addValue(new GtValue("a"));
		// The '?' takes the argument list's value "a", so the filter picks client a, whose level
		// is full.
		assertEquals("full", path.selectFirstValue(obj, "clients/level[name=?]", arg).getStringValue());
		assertTrue(path.contains(obj, "clients/sets[name=a]"));
		// Client b matches the filter but has no sets, so nothing is found under it.
		assertFalse(path.contains(obj, "clients/sets[name=b]"));
	}

	@Test
	public void anEmptyPathSelectsNothing() throws Exception {
		GtObject obj = GtObjectXdrTest.parse(OIL);
		assertEquals(0, path.selectAttrs(obj, "").size());
		// A lone slash names no step, so like the empty path it selects nothing.
		assertNull(path.selectFirstAttr(obj, "/"));
	}
}
