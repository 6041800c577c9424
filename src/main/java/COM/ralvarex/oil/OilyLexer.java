package COM.ralvarex.oil;

import antlr.ANTLRHashString;
import antlr.ByteBuffer;
import antlr.CharScanner;
import antlr.CharStreamException;
import antlr.CharStreamIOException;
import antlr.NoViableAltForCharException;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenStream;
import antlr.TokenStreamException;
import antlr.TokenStreamIOException;
import antlr.TokenStreamRecognitionException;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Lexer for OIL text, the token stream that OilyParser reads. It turns the input into the token
 * types of OilyParserTokenTypes:
 * <pre>
 *   {  }  ;  =  ,                      GT_OIL_LCB, GT_OIL_RCB, GT_OIL_SC, GT_OIL_EQ, GT_OIL_COMMA
 *   "text"                             GT_OIL_QSTRING, the text without its quotes; \" gives " and
 *                                      \\ gives \, any other backslash stays as it is
 *   JI18N(1234, "Default text")        GT_OIL_JI18N with the text "1234,Default text", the form
 *                                      that I18N.JI18N(String) takes
 *   12  -7  +3                         INT_CONST
 *   1.5  -2.0e3                        DECIMAL_CONST
 *   int uint long ulong float double string boolean list time ref opaque meta true false
 *                                      the keywords, case-sensitive
 *   name  dev_1  a.b-c                 GT_ATOM: a letter or '_', then letters, digits, '_', '-', '.'
 * </pre>
 * Blanks, tabs and line ends separate tokens. A character that starts no token ends the scan
 * with ANTLR's "unexpected char" error, reported with its line and column.
 */
public class OilyLexer extends CharScanner implements TokenStream, OilyParserTokenTypes {

	public OilyLexer(InputStream in) {
		super(new ByteBuffer(in));
		caseSensitiveLiterals = true;
		setCaseSensitive(true);
		literals = new Hashtable();
		addLiteral("int", INT);
		addLiteral("uint", UINT);
		addLiteral("ulong", ULONG);
		addLiteral("long", LONG);
		addLiteral("float", FLOAT);
		addLiteral("double", DOUBLE);
		addLiteral("string", STRING);
		addLiteral("boolean", BOOLEAN);
		addLiteral("list", LIST);
		addLiteral("time", TIME);
		addLiteral("ref", REF);
		addLiteral("meta", META);
		addLiteral("true", TRUE);
		addLiteral("false", FALSE);
		addLiteral("opaque", OPAQUE);
	}

	private void addLiteral(String s, int type) {
		literals.put(new ANTLRHashString(s, this), new Integer(type));
	}

	/**
	 * Returns the next token. At the end of the input the token has type EOF and null text.
	 */
	public Token nextToken() throws TokenStreamException {
		for (;;) {
			resetText();
			try {
				char c = LA(1);
				int ttype;
				if (c == EOF_CHAR) {
					uponEOF();
					return makeToken(Token.EOF_TYPE);
				}
				switch (c) {
				case ' ': case '\t': case '\f':
					consume();
					continue;
				case '\r': case '\n':
					consume();
					if (c == '\r' && LA(1) == '\n')
						consume();
					newline();
					continue;
				case '{': consume(); ttype = GT_OIL_LCB; break;
				case '}': consume(); ttype = GT_OIL_RCB; break;
				case ';': consume(); ttype = GT_OIL_SC; break;
				case '=': consume(); ttype = GT_OIL_EQ; break;
				case ',': consume(); ttype = GT_OIL_COMMA; break;
				case '"':
					mQString();
					ttype = GT_OIL_QSTRING;
					break;
				default:
					if (c == '-' || c == '+' || isDigit(c)) {
						ttype = mNumber();
					} else if (isAtomStart(c)) {
						ttype = mAtom();
					} else {
						throw new NoViableAltForCharException(c, getFilename(), getLine(), getColumn());
					}
				}
				Token t = makeToken(ttype);
				t.setText(new String(text.getBuffer(), 0, text.length()));
				return t;
			} catch (RecognitionException e) {
				throw new TokenStreamRecognitionException(e);
			} catch (CharStreamException e) {
				if (e instanceof CharStreamIOException)
					throw new TokenStreamIOException(((CharStreamIOException) e).io);
				throw new TokenStreamException(e.getMessage());
			}
		}
	}

	private static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	private static boolean isAtomStart(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '_';
	}

	/**
	 * A quoted string; only its content stays in the token text.
	 */
	private void mQString() throws RecognitionException, CharStreamException {
		match('"');
		text.setLength(text.length() - 1);
		for (;;) {
			char c = LA(1);
			if (c == '"' || c == EOF_CHAR)
				break;
			consume();
			if (c == '\\' && (LA(1) == '"' || LA(1) == '\\')) {
				// the escape keeps the character after the backslash only
				text.setLength(text.length() - 1);
				consume();
			} else if (c == '\n') {
				newline();
			}
		}
		// an unterminated string fails here on EOF
		match('"');
		text.setLength(text.length() - 1);
	}

	/**
	 * An optional sign, digits, then an optional fraction and exponent. With either of these the
	 * constant is DECIMAL_CONST, else INT_CONST.
	 */
	private int mNumber() throws RecognitionException, CharStreamException {
		int ttype = INT_CONST;
		if (LA(1) == '-' || LA(1) == '+')
			consume();
		mDigits();
		if (LA(1) == '.') {
			consume();
			mDigits();
			ttype = DECIMAL_CONST;
		}
		if (LA(1) == 'e' || LA(1) == 'E') {
			consume();
			if (LA(1) == '-' || LA(1) == '+')
				consume();
			mDigits();
			ttype = DECIMAL_CONST;
		}
		return ttype;
	}

	private void mDigits() throws RecognitionException, CharStreamException {
		if (!isDigit(LA(1)))
			throw new NoViableAltForCharException(LA(1), getFilename(), getLine(), getColumn());
		while (isDigit(LA(1)))
			consume();
	}

	/**
	 * A name or a keyword; "JI18N" followed by "(" starts a localised string.
	 */
	private int mAtom() throws RecognitionException, CharStreamException {
		for (;;) {
			char c = LA(1);
			if (isAtomStart(c) || isDigit(c) || c == '-' || c == '.')
				consume();
			else
				break;
		}
		if (LA(1) == '(' && "JI18N".equals(new String(text.getBuffer(), 0, text.length()))) {
			mJI18N();
			return GT_OIL_JI18N;
		}
		return testLiteralsTable(GT_ATOM);
	}

	/**
	 * "(" key "," quoted-default ")" after the JI18N name; the token text becomes "key,default".
	 */
	private void mJI18N() throws RecognitionException, CharStreamException {
		text.setLength(0);
		match('(');
		text.setLength(0);
		skipBlanks();
		mDigits();
		skipBlanks();
		String key = new String(text.getBuffer(), 0, text.length()).trim();
		match(',');
		skipBlanks();
		text.setLength(0);
		mQString();
		String def = new String(text.getBuffer(), 0, text.length());
		skipBlanks();
		match(')');
		text.setLength(0);
		text.append(key + "," + def);
	}

	private void skipBlanks() throws CharStreamException {
		while (LA(1) == ' ' || LA(1) == '\t') {
			consume();
		}
	}
}
