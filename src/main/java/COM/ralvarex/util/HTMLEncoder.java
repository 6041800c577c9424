package COM.ralvarex.util;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

/**
 * The utility class used to encode strings for use in HTML.
 */
public class HTMLEncoder {
	/**
	 * Encode all symbols in a string that contains values that can be mis-interpreted
	 * by the browser or the HTML spec.
	 * @param source The string containing symbols to encode.
	 * @return The string with symbols encoded.
	 */
	public static String encode(String source) {
		// null passes through unchanged.
		if (source == null)
			return null;
		StringReader rdr = new StringReader(source);
		StringWriter wrtr = new StringWriter();
		try {
			int ch;
			// read() yields UTF-16 units, so surrogate pairs and any char not listed are written
			// unchanged.
			while ((ch = rdr.read()) != -1) {
				switch (ch) {
					case '<':
						wrtr.write("&lt;");
						break;
					case '>':
						wrtr.write("&gt;");
						break;
					case '"':
						wrtr.write("&quot;");
						break;
					case '&':
						wrtr.write("&amp;");
						break;
					// Punctuation becomes a decimal character reference padded to three digits, so
					// '!' (33) gives "&#033;". Leading zeros are valid in such references.
					case '!':
						wrtr.write("&#033;");
						break;
					case '#':
						wrtr.write("&#035;");
						break;
					case '$':
						wrtr.write("&#036;");
						break;
					case '%':
						wrtr.write("&#037;");
						break;
					case '\'':
						wrtr.write("&#039;");
						break;
					case '(':
						wrtr.write("&#040;");
						break;
					case ')':
						wrtr.write("&#041;");
						break;
					case '*':
						wrtr.write("&#042;");
						break;
					case '+':
						wrtr.write("&#043;");
						break;
					case ',':
						wrtr.write("&#044;");
						break;
					case '-':
						wrtr.write("&#045;");
						break;
					case '.':
						wrtr.write("&#046;");
						break;
					case '/':
						wrtr.write("&#047;");
						break;
					case ':':
						wrtr.write("&#058;");
						break;
					case ';':
						wrtr.write("&#059;");
						break;
					case '=':
						wrtr.write("&#061;");
						break;
					case '?':
						wrtr.write("&#063;");
						break;
					case '@':
						wrtr.write("&#064;");
						break;
					case '[':
						wrtr.write("&#091;");
						break;
					case '\\':
						wrtr.write("&#092;");
						break;
					case ']':
						wrtr.write("&#093;");
						break;
					case '^':
						wrtr.write("&#094;");
						break;
					case '_':
						wrtr.write("&#095;");
						break;
					case '`':
						wrtr.write("&#096;");
						break;
					case '{':
						wrtr.write("&#123;");
						break;
					case '|':
						wrtr.write("&#124;");
						break;
					case '}':
						wrtr.write("&#125;");
						break;
					case '~':
						wrtr.write("&#126;");
						break;
					// Tab is the only whitespace encoded; spaces and line breaks pass through.
					case '\t':
						wrtr.write("&#009;");
						break;
					default:
						wrtr.write(ch);
				}
			}
		}
		catch (IOException e) {
    		// On an IOException the text written so far is still returned.
    		Debug.println(e);
		} finally {
			rdr.close();
			try {
				// Closing a StringWriter has no effect, so toString() below still returns the
				// output.
				wrtr.close();
			}
			catch (IOException e) {
			}
		}
		return wrtr.toString();
	}
}
