/*
 * Tests two table readers. JCCSVFormatParser fills a JCVectorDataSource from CSV text.
 * JCInputStreamDataSource reads a whitespace-separated format: TABLE with row and column counts,
 * then the column labels, then each row's label followed by its cells.
 */
package com.klg.jclass.table.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import org.junit.Test;

public class JCCSVFormatParserTest {

	@Test
	public void csvFillsTheDataSource() throws Exception {
		JCVectorDataSource vds = new JCVectorDataSource();
		// Rows end at CRLF or LF, and the blank line is skipped, giving 3 rows. A quoted field
		// keeps its comma and turns "" into a quote, and the trailing comma adds an empty cell, so
		// columns becomes 3.
		new JCCSVFormatParser().readAndParse(new StringReader(
			"name,level\r\nclient a,full\n\n\"b, c\",\"say \"\"hi\"\"\",\n"), vds);
		Vector cells = vds.getCells();
		assertEquals(3, cells.size());
		assertEquals(3, vds.columns);
		assertEquals("[name, level]", cells.get(0).toString());
		assertEquals("[client a, full]", cells.get(1).toString());
		assertEquals("[b, c, say \"hi\", ]", cells.get(2).toString());
	}

	@Test
	public void standardFormatFillsTheDataSource() throws Exception {
		JCInputStreamDataSource ds = new JCInputStreamDataSource();
		// Numeric cells become doubles (2.5e+1 reads as 25.0), and a single-quoted 'x y' is one
		// string cell.
		ds.read(new StringReader("TABLE 2 2\n A B\n r1 1 2.5e+1\n r2 'x y' 4"));
		assertEquals("[A, B]", ds.getColumnLabels().toString());
		assertEquals("[r1, r2]", ds.getRowLabels().toString());
		assertEquals("[[1.0, 25.0], [x y, 4.0]]", ds.getCells().toString());
		try {
			// Input that does not start with TABLE throws an IOException.
			new JCInputStreamDataSource().read(new StringReader("ROWS 2"));
			fail();
		} catch (IOException e) {
			assertEquals("Data must start with TABLE", e.getMessage());
		}
	}

	@Test
	public void standardFormatTakesLabelStartingWithEAfterColumnCount() throws Exception {
		JCInputStreamDataSource ds = new JCInputStreamDataSource();
		// A label such as "east" that follows the column count is read as a label, not as an
		// exponent.
		ds.read(new StringReader("TABLE 1 2 east west r1 1 2"));
		assertEquals("[east, west]", ds.getColumnLabels().toString());
		assertEquals("[[1.0, 2.0]]", ds.getCells().toString());
	}

	@Test
	public void standardFormatTakesSingleLetterEAsColumnLabel() throws Exception {
		JCInputStreamDataSource ds = new JCInputStreamDataSource();
		// Even a lone "e" is taken as a column label, and the row label and cells after it still
		// line up.
		ds.read(new StringReader("TABLE 1 2 e west r1 1 2"));
		assertEquals("[e, west]", ds.getColumnLabels().toString());
		assertEquals("[r1]", ds.getRowLabels().toString());
		assertEquals("[[1.0, 2.0]]", ds.getCells().toString());
	}
}
