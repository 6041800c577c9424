/*
 * Stand-in for the JClass table library, which is not served: token reading and error reports for
 * the data file parsers.
 */
package com.klg.jclass.util;

import java.io.IOException;
import java.io.StreamTokenizer;

public class JCFormatParserUtil {

	/**
	 * The next value: a Double for a number (with its exponent, if any), a String for a word or a quoted string, the character
	 * itself as a String for any other character. The end of the input is an error.
	 */
	public static Object getNextToken(StreamTokenizer st) throws IOException {
		switch (st.nextToken()) {
		case StreamTokenizer.TT_NUMBER:
			return new Double(readExponent(st, st.nval));
		case StreamTokenizer.TT_WORD:
		case '\'':
		case '"':
			return st.sval;
		case StreamTokenizer.TT_EOF:
			displayErrorMessage(st, "Expect a value and not ");
			throw new IOException("Unexpected end of data at line " + st.lineno());
		default:
			return String.valueOf((char) st.ttype);
		}
	}

	/**
	 * The tokenizer reads "2.5e+1" as the number 2.5, the word "e" and, '+' being blank, the
	 * number 1; "2.5e1" gives the word "e1". Either exponent is applied to the number.
	 */
	private static double readExponent(StreamTokenizer st, double d) throws IOException {
		if (st.nextToken() != StreamTokenizer.TT_WORD || !st.sval.matches("[eE][0-9]*")) {
			st.pushBack();
		} else if (st.sval.length() > 1) {
			d *= Math.pow(10, Integer.parseInt(st.sval.substring(1)));
		} else if (st.nextToken() == StreamTokenizer.TT_NUMBER) {
			d *= Math.pow(10, st.nval);
		} else {
			st.pushBack();
		}
		return d;
	}

	/** Prints msg, then the current token and its line, to the standard error. */
	public static void displayErrorMessage(StreamTokenizer st, String msg) {
		String token;
		switch (st.ttype) {
		case StreamTokenizer.TT_NUMBER: token = String.valueOf(st.nval); break;
		case StreamTokenizer.TT_WORD: case '\'': case '"': token = "'" + st.sval + "'"; break;
		case StreamTokenizer.TT_EOF: token = "the end of the data"; break;
		case StreamTokenizer.TT_EOL: token = "the end of the line"; break;
		default: token = "'" + (char) st.ttype + "'";
		}
		System.err.println(msg + token + " at line " + st.lineno());
	}
}
