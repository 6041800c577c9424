/*
 * Stand-in for the JClass table library, which is not served: reads comma-separated values. A
 * record ends at a line end; fields are separated by commas; a field in double quotes may hold
 * commas, line ends and doubled quotes (""), which stand for one quote. Blank lines are skipped.
 */
package com.klg.jclass.util;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

public class JCCSVParser {

	/**
	 * Adds one Vector of String fields to rows for each record of the reader's text and returns
	 * the largest number of fields in a record.
	 */
	public int readAndParse(Reader reader, Vector rows) throws IOException {
		int columns = 0;
		Vector record = new Vector();
		StringBuffer field = new StringBuffer();
		boolean quoted = false, fieldStarted = false;
		int c = reader.read();
		while (c != -1) {
			if (quoted) {
				if (c == '"') {
					c = reader.read();
					if (c != '"') {
						quoted = false;
						continue;
					}
				}
				field.append((char) c);
			} else if (c == '"') {
				quoted = true;
				fieldStarted = true;
			} else if (c == ',') {
				record.addElement(field.toString());
				field.setLength(0);
				fieldStarted = true;
			} else if (c == '\n' || c == '\r') {
				if (fieldStarted || field.length() > 0) {
					record.addElement(field.toString());
					rows.addElement(record);
					columns = Math.max(columns, record.size());
					record = new Vector();
				}
				field.setLength(0);
				fieldStarted = false;
			} else {
				field.append((char) c);
			}
			c = reader.read();
		}
		if (quoted)
			throw new IOException("Unterminated quoted field");
		if (fieldStarted || field.length() > 0) {
			record.addElement(field.toString());
			rows.addElement(record);
			columns = Math.max(columns, record.size());
		}
		return columns;
	}
}
