/*
 * Integer codes for each token kind; each code N is the index of that token's name in
 * OilyParser._tokenNames.
 */
package COM.ralvarex.oil;

public interface OilyParserTokenTypes {
	int EOF = 1;
	int NULL_TREE_LOOKAHEAD = 3;
	/**
	 * Codes 4 to 14 must stay contiguous because OilyParser.list tests them as a range.
	 */
	int INT = 4;
	int UINT = 5;
	int ULONG = 6;
	int LONG = 7;
	int FLOAT = 8;
	int DOUBLE = 9;
	int STRING = 10;
	int BOOLEAN = 11;
	int LIST = 12;
	int TIME = 13;
	int REF = 14;
	int GT_OIL_LCB = 15;
	int GT_OIL_RCB = 16;
	int GT_OIL_SC = 17;
	int GT_ATOM = 18;
	int GT_OIL_QSTRING = 19;
	int GT_OIL_EQ = 20;
	int META = 21;
	int GT_OIL_JI18N = 22;
	int GT_OIL_COMMA = 23;
	int INT_CONST = 24;
	int DECIMAL_CONST = 25;
	int TRUE = 26;
	int FALSE = 27;
	int OPAQUE = 28;
	int WHITESPACE = 29;
	int DOT = 30;
	int DIGIT = 31;
	int SIGN = 32;
	int JI18N = 33;
	int GT_OIL_NUMBER = 34;
	int CHAR_ESC = 35;
}
