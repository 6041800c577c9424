/*
 * Recursive-descent parser that turns OIL tokens into GtObject, GtAttr and GtValue structures,
 * with one token of lookahead in its public constructors. object and objectlist are the entry
 * rules. An object is a braced run of attributes, and each attribute is a type keyword, a name and
 * an optional value list. Each type_* rule maps a keyword to a GtValue type code, which
 * regular_attr passes through valuelist to the value rules, so each value is checked against the
 * declared type as it is read. Syntax errors surface as antlr RecognitionException, and type
 * errors as ParseOil.ParseOilException with a line and column.
 */
package COM.ralvarex.oil;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtProtocol;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.I18N;

import antlr.LLkParser;
import antlr.NoViableAltException;
import antlr.ParserSharedInputState;
import antlr.RecognitionException;
import antlr.Token;
import antlr.TokenBuffer;
import antlr.TokenStream;
import antlr.TokenStreamException;

import java.math.BigDecimal;

public class OilyParser extends LLkParser       implements OilyParserTokenTypes
 {

/**
 * k is the lookahead depth, and the public constructors fix it at 1; tokenNames is set so antlr
 * error messages can print token names instead of numeric codes.
 */
protected OilyParser(TokenBuffer tokenBuf, int k) {
  super(tokenBuf,k);
  tokenNames = _tokenNames;
}

public OilyParser(TokenBuffer tokenBuf) {
  this(tokenBuf,1);
}

protected OilyParser(TokenStream lexer, int k) {
  super(lexer,k);
  tokenNames = _tokenNames;
}

public OilyParser(TokenStream lexer) {
  this(lexer,1);
}

public OilyParser(ParserSharedInputState state) {
  super(state,1);
  tokenNames = _tokenNames;
}

	public final int  type_int() throws RecognitionException, TokenStreamException {
		int t;
		
		t=0;
		
		
		match(INT);
		t = GtValue.GT_INT;
		return t;
	}

	public final int  type_uint() throws RecognitionException, TokenStreamException {
		int t;
		
		t=0;
		
		
		match(UINT);
		// uint is stored as GT_NULONG, which integer_value handles the same way as GT_LONG: both
		// become lg_uint64_t values.
		t = GtValue.GT_NULONG;
		return t;
	}

	public final int  type_long() throws RecognitionException, TokenStreamException {
		int t;
		
		t=0;
		
		
		// "long" and "ulong" both map to the same attribute type
		switch ( LA(1)) {
		case LONG:
		{
			match(LONG);
			t = GtValue.GT_LONG;
			break;
		}
		case ULONG:
		{
			match(ULONG);
			t = GtValue.GT_LONG;
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return t;
	}

	public final int  type_float() throws RecognitionException, TokenStreamException {
		int t;
		
		t=0;
		
		
		match(FLOAT);
		t = GtValue.GT_FLOAT;
		return t;
	}

	public final int  type_double() throws RecognitionException, TokenStreamException {
		int t;
		
		t=0;
		
		
		match(DOUBLE);
		t = GtValue.GT_DOUBLE;
		return t;
	}

	public final int  type_string() throws RecognitionException, TokenStreamException {
		int t;
		
		t=0;
		
		
		match(STRING);
		t = GtValue.GT_STRING;
		return t;
	}

	public final int  type_boolean() throws RecognitionException, TokenStreamException {
		int t;
		
		t=0;
		
		
		match(BOOLEAN);
		t = GtValue.GT_BOOLEAN;
		return t;
	}

	public final int  type_list() throws RecognitionException, TokenStreamException {
		int t;
		
		t=0;
		
		
		match(LIST);
		t = GtValue.GT_ATTRLIST;
		return t;
	}

	public final int  type_time() throws RecognitionException, TokenStreamException {
		int t;
		
		t=0;
		
		
		match(TIME);
		t = GtValue.GT_TIME;
		return t;
	}

	public final int  type_ref() throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		int t;
		
		t=0;
		
		
		// The REF token is consumed and the rule then always throws, so no attribute declared with
		// ref survives parsing; the reported position is the token after ref.
		match(REF);
		t = GtValue.GT_REFERENCE;
		throw new ParseOil.ParseOilException("Ref Type is not supported", LT(1));
	}

	public final int  type() throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		int t;
		
		t=0;
		
		
		// Dispatches on the lookahead keyword to the matching type_* rule and returns its GtValue
		// type code; any other token raises NoViableAltException.
		switch ( LA(1)) {
		case INT:
		{
			t=type_int();
			break;
		}
		case UINT:
		{
			t=type_uint();
			break;
		}
		case ULONG:
		case LONG:
		{
			t=type_long();
			break;
		}
		case FLOAT:
		{
			t=type_float();
			break;
		}
		case DOUBLE:
		{
			t=type_double();
			break;
		}
		case STRING:
		{
			t=type_string();
			break;
		}
		case BOOLEAN:
		{
			t=type_boolean();
			break;
		}
		case LIST:
		{
			t=type_list();
			break;
		}
		case TIME:
		{
			t=type_time();
			break;
		}
		case REF:
		{
			t=type_ref();
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return t;
	}

	public final GtObjectList  objectlist() throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtObjectList ol;
		
		ol = new GtObjectList();
		GtObject obj;
		
		
		// Zero or more objects between braces, then a terminator; because each object also ends
		// with its own GT_OIL_RCB GT_OIL_SC, the smallest valid list is GT_OIL_LCB GT_OIL_RCB
		// GT_OIL_SC.
		match(GT_OIL_LCB);
		{
		_loop4:
		do {
			if ((LA(1)==GT_OIL_LCB)) {
				obj=object();
				ol.addObject(obj);
			}
			else {
				break _loop4;
			}
			
		} while (true);
		}
		match(GT_OIL_RCB);
		match(GT_OIL_SC);
		return ol;
	}

	public final GtObject  object() throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtObject obj;
		
		obj = new GtObject();
		GtAttr attr=null;
		
		
		match(GT_OIL_LCB);
		{
		_loop7:
		do {
			// Attributes may appear in any number and order; the loop stops at the first token
			// that is neither a type keyword nor META, and that token must then be GT_OIL_RCB
			// followed by GT_OIL_SC.
			switch ( LA(1)) {
			case INT:
			case UINT:
			case LONG:
			case ULONG:
			case FLOAT:
			case DOUBLE:
			case STRING:
			case BOOLEAN:
			case LIST:
			case TIME:
			case REF:
			{
				attr=regular_attr();
				obj.addAttr(attr);
				break;
			}
			case META:
			{
				attr=meta_attr();
				// Meta attributes are stored separately from regular ones on the object but use
				// exactly the same attribute syntax after the META keyword.
				obj.addMetaAttr(attr);
				break;
			}
			default:
			{
				break _loop7;
			}
			}
		} while (true);
		}
		match(GT_OIL_RCB);
		match(GT_OIL_SC);
		return obj;
	}

	public final GtAttr  regular_attr() throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtAttr attr;
		
		Token  name1 = null;
		String name=null;
		Token  name2 = null;
		int atype=0; GtValueList vl; attr=null; vl= null;
		
		
		atype = type();
		{
		// The name is either a bare atom or a quoted string; only the token text is kept, so both
		// spellings yield the same GtAttr name.
		if ((LA(1)==GT_ATOM)) {
			{
			name1 = LT(1);
			match(GT_ATOM);
			name=name1.getText();
			}
		}
		else if ((LA(1)==GT_OIL_QSTRING)) {
			{
			name2 = LT(1);
			match(GT_OIL_QSTRING);
			name=name2.getText();
			}
		}else {
			throw new NoViableAltException(LT(1), getFilename());
		}
		
		}
		attr = new GtAttr(name,atype);
		{
		// GT_OIL_SC alone declares the attribute with no values, while GT_OIL_EQ starts a
		// comma-separated list parsed against atype; e.g. INT, GT_ATOM count, GT_OIL_EQ, INT_CONST
		// 3, GT_OIL_COMMA, INT_CONST 4, GT_OIL_SC gives an int attribute holding two GT_INT
		// values.
		switch ( LA(1)) {
		case GT_OIL_SC:
		{
			match(GT_OIL_SC);
			break;
		}
		case GT_OIL_EQ:
		{
			match(GT_OIL_EQ);
			vl=valuelist(atype);
			match(GT_OIL_SC);
			attr.addValueList(vl);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		}
		return attr;
	}

	public final GtAttr  meta_attr() throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtAttr attr;
		
		attr = null;
		
		
		match(META);
		attr=regular_attr();
		return attr;
	}

	public final GtValueList  valuelist(
		int type
	) throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtValueList vl;
		
		vl = null;
		
		
		// The first value token picks the list kind, every later value must be of that same kind,
		// and the chosen rule checks it against the declared type.
		switch ( LA(1)) {
		case GT_OIL_QSTRING:
		case GT_OIL_JI18N:
		{
			vl=string_value_list(type);
			break;
		}
		case INT_CONST:
		{
			vl=int_value_list(type);
			break;
		}
		case DECIMAL_CONST:
		{
			vl=decimal_value_list(type);
			break;
		}
		case GT_OIL_LCB:
		{
			vl=list_value_list(type);
			break;
		}
		case TRUE:
		case FALSE:
		{
			vl=boolean_value_list(type);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return vl;
	}

	public final GtValueList  string_value_list(
		int type
	) throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtValueList vl;
		
		Token  valj = null;
		Token  mvalj = null;
		Token  val = null;
		Token  mval = null;
		vl = new GtValueList();
		
		
		// Checked before any value is consumed, so the error points at the first value token.
		if(type != GtValue.GT_STRING)
		    throw new ParseOil.ParseOilException("Type mismatch of "+GtProtocol.typeNames[type], LT(1));
		
		// A list is either all quoted strings or all i18n tokens; mixing them makes the match
		// inside the loop fail with a recognition error.
		switch ( LA(1)) {
		case GT_OIL_QSTRING:
		{
			val = LT(1);
			match(GT_OIL_QSTRING);
			vl.addValue(new GtValue(val.getText()));
			{
			_loop23:
			do {
				if ((LA(1)==GT_OIL_COMMA)) {
					match(GT_OIL_COMMA);
					mval = LT(1);
					match(GT_OIL_QSTRING);
					vl.addValue(new GtValue(mval.getText()));
				}
				else {
					break _loop23;
				}
				
			} while (true);
			}
			break;
		}
		case GT_OIL_JI18N:
		{
			valj = LT(1);
			match(GT_OIL_JI18N);
			// i18n tokens are stored as the result of I18N.JI18N applied to the token text rather
			// than as the raw text.
			vl.addValue(new GtValue(I18N.JI18N(valj.getText())));
			{
			_loop21:
			do {
				if ((LA(1)==GT_OIL_COMMA)) {
					match(GT_OIL_COMMA);
					mvalj = LT(1);
					match(GT_OIL_JI18N);
					vl.addValue(new GtValue(I18N.JI18N(mvalj.getText())));
				}
				else {
					break _loop21;
				}
				
			} while (true);
			}
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return vl;
	}

	public final GtValueList  int_value_list(
		int type
	) throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtValueList vl;
		
		GtValue val=null;
		GtValue mval=null;
		vl = new GtValueList();
		
		
		// No type check here: integer_value checks the declared type separately for each constant.
		val = integer_value(type);
		vl.addValue(val);
		{
		_loop17:
		do {
			if ((LA(1)==GT_OIL_COMMA)) {
				match(GT_OIL_COMMA);
				mval = integer_value(type);
				vl.addValue(mval);
			}
			else {
				break _loop17;
			}
			
		} while (true);
		}
		return vl;
	}

	public final GtValueList  decimal_value_list(
		int type
	) throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtValueList vl;
		
		GtValue val=null;
		GtValue mval=null;
		vl = new GtValueList();
		
		
		val = decimal_value(type);
		vl.addValue(val);
		{
		_loop15:
		do {
			if ((LA(1)==GT_OIL_COMMA)) {
				match(GT_OIL_COMMA);
				mval = decimal_value(type);
				vl.addValue(mval);
			}
			else {
				break _loop15;
			}
			
		} while (true);
		}
		return vl;
	}

	public final GtValueList  list_value_list(
		int type
	) throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtValueList vl ;
		
		vl = new GtValueList();
		GtAttrList al=null;
		GtAttrList mal=null;
		
		
		if(type != GtValue.GT_ATTRLIST)
		    throw new ParseOil.ParseOilException("Type mismatch of "+GtProtocol.typeNames[type], LT(1));
		
		// Each nested braced list becomes one value wrapping a GtAttrList.
		al=list();
		vl.addValue(new GtValue(al));
		{
		_loop11:
		do {
			if ((LA(1)==GT_OIL_COMMA)) {
				match(GT_OIL_COMMA);
				mal=list();
				vl.addValue(new GtValue(mal));
			}
			else {
				break _loop11;
			}
			
		} while (true);
		}
		return vl;
	}

	public final GtValueList  boolean_value_list(
		int type
	) throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtValueList vl;
		
		GtValue val=null;
		GtValue mval=null;
		vl = new GtValueList();
		
		
		val = boolean_val(type);
		vl.addValue(val);
		{
		_loop19:
		do {
			if ((LA(1)==GT_OIL_COMMA)) {
				match(GT_OIL_COMMA);
				mval = boolean_val(type);
				vl.addValue(mval);
			}
			else {
				break _loop19;
			}
			
		} while (true);
		}
		return vl;
	}

	public final GtValue  integer_value(
		int type
	) throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtValue val;
		
		Token  str = null;
		val = null;
		
		
		str = LT(1);
		match(INT_CONST);
		// The declared type decides how the INT_CONST text is converted: GT_INT uses
		// Integer.parseInt, which throws NumberFormatException rather than ParseOilException for
		// text outside the int range; GT_LONG and GT_NULONG go through BigDecimal to the
		// big-endian two's-complement bytes of the BigInteger, so 255 becomes the two bytes 0x00
		// 0xFF; GT_TIME uses Long.parseLong.
		if (type == GtValue.GT_INT ) {
		    val = new GtValue(Integer.parseInt(str.getText()));
		}
		else if (type == GtValue.GT_LONG
    		     ||  type == GtValue.GT_NULONG) {
    		BigDecimal bd = new BigDecimal(str.getText());
    		if(bd != null ){
    		     		    val = new GtValue(new lg_uint64_t(bd.toBigInteger().toByteArray()));
    		}
    	    }
    	    else if(type == GtValue.GT_TIME) {
    	    	val =  GtValue.createGtValueTime(Long.parseLong(str.getText()));
    	    }
    	    else {
    		    // The constant has already been consumed here, so the reported position is that of
    		    // the token after it.
    		    throw new ParseOil.ParseOilException("Type mismatch of "+GtProtocol.typeNames[type], LT(1));
        	    }
		
		return val;
	}

	public final GtValue  decimal_value(
		int type
	) throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtValue val;
		
		Token  str = null;
		val = null;
		
		
		str = LT(1);
		match(DECIMAL_CONST);
		// DECIMAL_CONST is accepted only for float or double attributes; a decimal given for an
		// int attribute ends up in the mismatch branch.
		if ( type == GtValue.GT_FLOAT ) {
		    val  = new GtValue(Float.parseFloat(str.getText()));
		}
		else if(type == GtValue.GT_DOUBLE) {
		    val  = new GtValue(Double.parseDouble(str.getText()));
		}
		else {
		    throw new ParseOil.ParseOilException("Type mismatch of "+GtProtocol.typeNames[type], LT(1));
		}
		
		return val;
	}

	public final GtValue  boolean_val(
		int type
	) throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtValue val;
		
		val = null;
		
		
		// The type is checked for every value in the list, not once per list.
		if(type != GtValue.GT_BOOLEAN)
		    throw new ParseOil.ParseOilException("Type mismatch of "+GtProtocol.typeNames[type], LT(1));
		
		switch ( LA(1)) {
		case TRUE:
		{
			match(TRUE);
			val = new GtValue(true);
			break;
		}
		case FALSE:
		{
			match(FALSE);
			val = new GtValue(false);
			break;
		}
		default:
		{
			throw new NoViableAltException(LT(1), getFilename());
		}
		}
		return val;
	}

	public final GtAttrList  list() throws RecognitionException, TokenStreamException,ParseOil.ParseOilException {
		GtAttrList al;
		
		GtAttr attr=null;
		al=new GtAttrList();
		
		
		// Nested lists accept only regular attributes, tested as the range INT to REF, so the
		// token numbering order matters, and META is rejected; unlike object, no GT_OIL_SC follows
		// the closing brace because regular_attr consumes the terminator after the value list.
		match(GT_OIL_LCB);
		{
		_loop9:
		do {
			if (((LA(1) >= INT && LA(1) <= REF))) {
				attr=regular_attr();
				al.addAttr(attr);
			}
			else {
				break _loop9;
			}
			
		} while (true);
		}
		match(GT_OIL_RCB);
		return al;
	}
	
	
	/**
	 * Indexed by token type code, e.g. index 4 is the int keyword matching INT = 4; antlr uses
	 * these names in error messages.
	 */
	public static final String[] _tokenNames = {
		"<0>",
		"EOF",
		"<2>",
		"NULL_TREE_LOOKAHEAD",
		"\"int\"",
		"\"uint\"",
		"\"ulong\"",
		"\"long\"",
		"\"float\"",
		"\"double\"",
		"\"string\"",
		"\"boolean\"",
		"\"list\"",
		"\"time\"",
		"\"ref\"",
		"GT_OIL_LCB",
		"GT_OIL_RCB",
		"GT_OIL_SC",
		"GT_ATOM",
		"GT_OIL_QSTRING",
		"GT_OIL_EQ",
		"\"meta\"",
		"GT_OIL_JI18N",
		"GT_OIL_COMMA",
		"INT_CONST",
		"DECIMAL_CONST",
		"\"true\"",
		"\"false\"",
		"\"opaque\"",
		"WHITESPACE",
		"DOT",
		"DIGIT",
		"SIGN",
		"JI18N",
		"GT_OIL_NUMBER",
		"CHAR_ESC"
	};
	
	}
