package COM.ralvarex.util;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.simple.JSONObject;
import org.json.simple.parser.ContentHandler;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * Converts JSON formatted text into a GtObject or vise versa.
 * 
 * <pre>
 * Rules:
 * 
 * key/value pair is represented by
 * 
 * &quot;key&quot; : &quot;value&quot;
 * 
 * empty key/value pair
 * 
 * &quot;&quot; : &quot;&quot;
 * &quot;empty&quot; : &quot;&quot;
 * </pre>
 * 
 */
public class JSONtoGtObjectParser implements ContentHandler {

	// static parser to be reused.
	private static JSONtoGtObjectParser theParser = new JSONtoGtObjectParser();
	public HashMap<String, JSON_TYPES> typeMap;
	
	// JSON type definitions.
	public enum JSON_TYPES {
		OBJECT, OBJECT_ARRAY, ARRAY, VALUE, TIME, DATE
	}

	public GtToJSONConverter JSONConverter = new GtToJSONConverter();
	// end has happened when it is true.
	public boolean end;
	
	int position = 0;
	
	// Tokens read from the lexer
	public ArrayList<LexToken> tokens = new ArrayList<LexToken>();
	// Keeps track of attrlist nesting.
	public ArrayList<AttrListStackElement> alStack = new ArrayList<AttrListStackElement>();
	// name of attributes in a stack for type checking
	public ArrayList<String> keyDepth = new ArrayList<String>();

	/**
	 * Converts from JSON to GtObject. Since time and array needs to be
	 * differentiated, a type map should be provided.
	 * 
	 * @param data
	 * @param typeMap
	 * @return
	 */
	public static GtObject jsonToGtObject(String data,
			HashMap<String, JSON_TYPES> typeMap) {
		// Both entry points use the one shared instance, so this type map stays in place until the
		// next call replaces it.
		theParser.typeMap = typeMap;
		return theParser.parse(data);
	}
	

	/**
	 * Converts GtObject to JSON String. Since time and array need to be
	 * differentiated, a type map should be provided.
	 * 
	 * @param obj
	 * @param typeMap
	 * @return
	 */
	public static String gtObjectToJSON(GtObject obj,
			HashMap<String, JSON_TYPES> typeMap) {
		theParser.typeMap = typeMap;
		return theParser.JSONConverter.convert(obj);
	}

	/**
	 * Gets the data type from the key provided.
	 * 
	 * @param key
	 * @return
	 */
	public JSON_TYPES getType(String key) {
		
		// The type map must be set; keys absent from it are treated as VALUE.
		JSON_TYPES type = typeMap.get(key);
		
		if (type != null) {
			return type;
		}
		return JSON_TYPES.VALUE;
	}

	/**
	 * Builds name of the attribute in format like parent.child.key
	 * 
	 * @param key
	 * @return
	 */
	public String buildName(String key) {
		String name = "";

		// used for type retrieval
		for (int i = 1; i < alStack.size(); i++) {
			// Index 0 is the root entry with the "dummy" attribute and is left out. For example, a
			// stack of root, a, b with key c gives "a.b.c". Elements of an object array add no
			// index to the path.
			name = name + alStack.get(i).getAttr().getName() + ".";
		}

		name = name + key;
		return name;
	}

	/**
	 * Main parsing logic. Converts string to GtObject.
	 * 
	 * @param data
	 * @return
	 */
	public GtObject parse(String data) {
		GtAttrList al = null;
		// end must be cleared before lexing. If it were still true from the previous call,
		// getTokens would not parse and no tokens would be read.
		end = false;
		position = 0;
		tokens = new ArrayList<LexToken>();
		alStack = new ArrayList<AttrListStackElement>();
		keyDepth = new ArrayList<String>();
		getTokens(data);
		position = 0;
		while (position < tokens.size()) {
			LexToken token = getToken();
			// Nested START_OBJECT tokens are normally consumed by the attribute and END_OBJECT
			// branches, so this starts the root list that is returned.
			if (token.type.equals(LexToken.LEX_TOKENS.START_OBJECT)) {
				al = new GtAttrList();
				AttrListStackElement ase = new AttrListStackElement(new GtAttr(
						"dummy", GtValue.GT_ATTRLIST), al);
				alStack.add(ase);
			} else if (token.type.equals(LexToken.LEX_TOKENS.START_ATTR)) {
				GtAttr attr;
				String attrName = token.getAttrName();
				String name = buildName(attrName);
				// Types are looked up by dotted path, not bare key. The converter builds the same
				// path, so both directions use one map.
				JSON_TYPES type = getType(name);
				LexToken oneahead = peek(1);

				attr = new GtAttr(attrName,
						(type.equals(JSON_TYPES.OBJECT) || type
								.equals(JSON_TYPES.OBJECT_ARRAY)) ? 9
								: 6);

				AttrListStackElement newAttrList = null;
				// Each entry arrives as START_ATTR, then its value tokens, then END_ATTR. Every
				// branch moves position so that, with the loop's final position++, a plain value's
				// END_ATTR is passed too: START_ATTR, VALUE, END_ATTR is position += 2 plus 1,
				// three tokens.
				if (oneahead.type.equals(LexToken.LEX_TOKENS.END_ATTR)) {
					// do nothing since both key and value are empty
					position++;
				} else if (oneahead.type.equals(LexToken.LEX_TOKENS.VALUE)) {
					// in case of value create a key/value pair.
					GtValue val = oneahead.getValue(getType(name));

					// The type chosen from the type map is replaced by the value's own type.
					attr.setType(val.getType());
					// Null or empty string values are not stored, so the attribute keeps an empty
					// value list. The converter writes an empty list back as "", so "key":""
					// round-trips.
					if (val.getType() != GtValue.GT_STRING
							|| (val.getStringValue() != null && !val
									.getStringValue().equals(""))) {
						attr.addValue(val);
					}
					position += 2;
				} else if (oneahead.type
						.equals(LexToken.LEX_TOKENS.START_ARRAY)) {
					// check if array is empty.
					if (peek(2).type.equals(LexToken.LEX_TOKENS.END_ARRAY)) {
						// For an empty array this skips START_ATTR and START_ARRAY, and the loop
						// step skips END_ARRAY. The END_ATTR that follows matches no branch and is
						// passed over, leaving the attribute with no values.
						position += 2;
					} else {
						// in case the array contains another array or objects.
						if (type.equals(JSON_TYPES.OBJECT_ARRAY)) {
							newAttrList = new AttrListStackElement(attr,
									new GtAttrList());
							GtValue val = new GtValue();
							val.setAttrListValueNoCopy(newAttrList.getAttrList());
							attr.addValue(val);
							// This lands on the first element's START_OBJECT, which the loop step
							// then consumes; later elements are opened in the END_OBJECT branch.
							position += 2;
						} else {
							// in case of an array containing values, make a
							// copy for each.
							position += 2;
							LexToken tmp = getToken();
							while (!tmp.type
									.equals(LexToken.LEX_TOKENS.END_ARRAY)) {
								GtValue val = tmp.getValue(getType(name));
								attr.setType(val.getType());
								attr.addValue(val);
								position++;
								tmp = getToken();
							}
							// consume end array
							position++;
						}
					}
				} else if (oneahead.type
						.equals(LexToken.LEX_TOKENS.START_OBJECT)) {
					// in case of an objet, consume start object
					newAttrList = new AttrListStackElement(attr,
							new GtAttrList());
					GtValue val = new GtValue();
					val.setAttrListValueNoCopy(newAttrList.getAttrList());
					attr.addValue(val);
					position++;
				}
				alStack.get(alStack.size() - 1).getAttrList().addAttr(attr);
				if (newAttrList != null) {
					alStack.add(newAttrList);
				}
			} else if (token.type.equals(LexToken.LEX_TOKENS.END_OBJECT)) {
				// end of main object is hit.
				if (position == tokens.size() - 1) {
					// The outer END_OBJECT is the last token; stopping here keeps al as the root
					// list.
					break;
				}
				// After a nested END_OBJECT, the next token tells whether the object closes an
				// attribute, starts the next element of an object array, or closes that array.
				LexToken oneahead = peek(1);

				if (oneahead.type.equals(LexToken.LEX_TOKENS.END_ATTR)) {
					// consume end attribute
					alStack.remove(alStack.size() - 1);
					// Pops the nested list and skips its END_ATTR.
					position++;
				} else if (oneahead.type.equals(LexToken.LEX_TOKENS.START_OBJECT)) {
					// consume start object attribute
					AttrListStackElement ase = alStack.get(alStack.size() - 1);
					GtAttrList pushAttrList = new GtAttrList();
					GtValue val = new GtValue();
					val.setAttrListValueNoCopy(pushAttrList);
					// The next element of an object array reuses the same stack entry. Its list is
					// swapped for a new one, which is also added as one more value of the same
					// attribute, so all elements share one name and one type key.
					ase.setAttrList(pushAttrList);
					ase.getAttr().getValueList().addValue(val);
					position++;
				} else if (oneahead.type.equals(LexToken.LEX_TOKENS.END_ARRAY)
						&& peek(2).type.equals(LexToken.LEX_TOKENS.END_ATTR)) {
					// consume end of array and end of object attribute.
					alStack.remove(alStack.size() - 1);
					// Together with the loop step this consumes END_OBJECT, END_ARRAY and
					// END_ATTR.
					position += 2;
				}
			}
			position++;
		}

		tokens.clear();
		GtObject obj = new GtObject();
		obj.addAttrList(al);
		return obj;
	}

	/**
	 * Stack element used in GtObject building that keeps track of GtAttrLists
	 * while parsing.
	 * 
	 */
	public static class AttrListStackElement {
		public GtAttrList al;
		public GtAttr attr;

		public AttrListStackElement(GtAttr attr, GtAttrList al) {
			this.attr = attr;
			this.al = al;
		}

		public GtAttr getAttr() {
			return attr;
		}

		public GtAttrList getAttrList() {
			return al;
		}

		public void setAttrList(GtAttrList al) {
			this.al = al;
		}
	}

	/**
	 * Returns current lex token.
	 * 
	 * @return
	 */
	public LexToken getToken() {
		return tokens.get(position);
	}

	/**
	 * Looks ahead in the tokens returned from lexer.
	 * 
	 * @param i
	 * @return
	 */
	public LexToken peek(int i) {
		return tokens.get(position + i);
	}

	/**
	 * Lexer token side class. Translates between java and JSON data types.
	 * 
	 */
	public static class LexToken {
		LEX_TOKENS type;
		Object value;

		// enum that contains all the token kinds produced by the lexer.
		public enum LEX_TOKENS {
			START_OBJECT, END_OBJECT, START_ARRAY, END_ARRAY, START_ATTR, END_ATTR, VALUE
		}

		private static SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd'T'HH:mm:ssz");
		private static final String GMT = "GMT", COLON = ":";

		public LexToken(LEX_TOKENS type) {
			this.type = type;
		}

		public LexToken(LEX_TOKENS type, Object value) {
			this.type = type;
			this.value = value;
		}

		/**
		 * Converts java data types into a GtValue.
		 * 
		 * @param type
		 * @return
		 */
		public GtValue getValue(JSON_TYPES type) {
			GtValue val = null;
			// Booleans and numbers are checked before the type map, so a DATE or TIME key holding
			// one still yields a boolean or an int.
			if (value instanceof Boolean) {
				val = new GtValue(((Boolean) value).booleanValue());
			} else if (value instanceof Number) {
				// Numbers become ints: 2.9 gives 2, and longs outside the int range wrap.
				val = new GtValue(((Number) value).intValue());
			} else if (type == JSON_TYPES.TIME) {
				long time = Format.timeStringToTime((String) value);
				val = GtValue.createGtValueTime(time);
			} else if (type == JSON_TYPES.DATE) {
				if (value != null) {
					try {
						if (((String) value).equalsIgnoreCase("disabled")) {
							// "disabled", in any letter case, maps to -1.
							val = GtValue.createGtValueTime(-1L);
						} else {
							Date date = parse((String) value);
							// Stored in seconds, because getTime() is in milliseconds.
							val = GtValue.createGtValueTime(date.getTime() / 1000L);
						}
					} catch (Exception e) {
						// Any failure, including input shorter than five characters, yields time 0
						// after the stack trace is printed.
						val = GtValue.createGtValueTime(0L);
						e.printStackTrace();
					}
				} else {
					val = new GtValue((String) value);
				}
			} else {
				// assume is a string.
				val = new GtValue((String) value);
			}

			// The value is handed over once; a later call on this token sees null.
			value = null;
			return val;
		}

		/**
		 * Date parser to translate JSON date to java date.
		 * 
		 * @param input
		 * @return
		 * @throws Exception
		 */
		public static Date parse(String input) throws Exception {
			// NOTE: SimpleDateFormat uses GMT[-+]hh:mm for the TZ which breaks
			// things a bit. Before we go on we have to repair this.
			SimpleDateFormat df = new SimpleDateFormat(
					"yyyy-MM-dd'T'HH:mm:ssz");

			// rewrite the trailing [-+]hhmm offset as GMT[-+]hh:mm
			int inset = 5;
			// Assumes the input ends in a sign and four digits: "...ss+0530" becomes
			// "...ssGMT+05:30", the zone form the "z" pattern accepts.
			String s0 = input.substring(0, input.length() - inset);
			String s1 = input.substring(input.length() - inset);
			String s2 = s1.substring(0, 3);
			String s3 = s1.substring(3);
			input = s0 + GMT + s2 + COLON + s3;

			return df.parse(input);
		}

		/**
		 * Retrieve name of the attribute.
		 * 
		 * @return
		 */
		public String getAttrName() {
			String name = (String) value;
			value = null;
			return name;
		}
	}

	/**
	 * Gets all the tokens from the JSON format string using json simple parser
	 * that we use as lexer.
	 * 
	 * @param data
	 */
	public void getTokens(String data) {

		JSONParser parser = new JSONParser();
		try {
			// All handler callbacks return true, so one parse call normally runs to the end and
			// endJSON sets end. A ParseException leaves the loop, and parse goes on with the
			// tokens gathered so far.
			while (!end) {
				// this just returns the first object, its why we need other
				// methods from the content handler
				parser.parse(data, this, true);
			}
		} catch (ParseException pe) {
			pe.printStackTrace();
		}
	}

	/** content handler methods **/
	public void startJSON() throws ParseException, IOException {
		
	}

	/**
	 * end json object.
	 */
	public void endJSON() throws ParseException, IOException {
		end = true;
	}

	/**
	 * start json object.
	 */
	public boolean startObject() throws ParseException, IOException {
		tokens.add(new LexToken(LexToken.LEX_TOKENS.START_OBJECT));
		return true;
	}

	/**
	 * end json object.
	 */
	public boolean endObject() throws ParseException, IOException {
		tokens.add(new LexToken(LexToken.LEX_TOKENS.END_OBJECT));
		return true;
	}

	/**
	 * start attribute object.
	 */
	public boolean startObjectEntry(String key) throws ParseException,
			IOException {
		tokens.add(new LexToken(LexToken.LEX_TOKENS.START_ATTR, key));
		return true;
	}

	/**
	 * end attribute object.
	 */
	public boolean endObjectEntry() throws ParseException, IOException {
		tokens.add(new LexToken(LexToken.LEX_TOKENS.END_ATTR));
		return true;
	}

	/**
	 * start array object.
	 */
	public boolean startArray() throws ParseException, IOException {
		tokens.add(new LexToken(LexToken.LEX_TOKENS.START_ARRAY));
		return true;
	}

	/**
	 * end array object.
	 */
	public boolean endArray() throws ParseException, IOException {
		tokens.add(new LexToken(LexToken.LEX_TOKENS.END_ARRAY));
		return true;
	}

	/**
	 * value object.
	 */
	public boolean primitive(Object value) throws ParseException, IOException {
		tokens.add(new LexToken(LexToken.LEX_TOKENS.VALUE, value));
		return true;
	}

	/**
	 * This is an inner class so it reads the enclosing instance's type map. The paths it builds
	 * must match the keys buildName produces.
	 */
	public class GtToJSONConverter {
		public String convert(GtObject obj) {
			StringBuilder buf = new StringBuilder(1024);
			convertObj(buf, obj, null);

			return buf.toString();
		}

		public void convertObj(StringBuilder buf, GtObject obj, String parentName) {
			buf.append("{");
			// Only the main attribute list is written.
			convertAttrList(buf, obj.getAttrList(), parentName);
			buf.append("}");
		}

		public void convertAttrList(StringBuilder buf, GtAttrList al, String parentName) {
			for (int i = 0; i < al.size(); i++) {
				convertAttr(buf, al.elementAt(i), parentName);
				if (i < (al.size() - 1)) {
					buf.append(",");
				}
			}
		}

		public void convertAttr(StringBuilder buf, GtAttr attr, String parentName) {
			String name = attr.getName();
			if (parentName != null) {
				name = parentName + "." + name;
			}

			JSON_TYPES type = JSONtoGtObjectParser.this.getType(name);

			buf.append("\"");
			buf.append(JSONObject.escape(attr.getName()));
			buf.append("\"");
			buf.append(":");
			if (type.equals(JSON_TYPES.ARRAY)
					|| type.equals(JSON_TYPES.OBJECT_ARRAY)) {
				buf.append("[");
			}
			// Only attributes of type 9 extend the path passed down, matching buildName, which
			// adds one segment per nested list.
			convertValueList(buf, attr.getValueList(),
					attr.getType() == GtValue.GT_ATTRLIST ? name : parentName,
					attr.getType(), type);
			if (type.equals(JSON_TYPES.ARRAY)
					|| type.equals(JSON_TYPES.OBJECT_ARRAY)) {
				buf.append("]");
			}
		}

		public void convertValueList(StringBuilder buf, GtValueList vl,
				String parentName, int type, JSON_TYPES jsonType) {
			if (vl == null || vl.size() == 0) {
				// An empty value list is written as [] for array types, with the brackets coming
				// from convertAttr, and as "" for all other types.
				if (jsonType != JSON_TYPES.ARRAY && jsonType != JSON_TYPES.OBJECT_ARRAY) {
					buf.append("\"\"");
				}
			} else {
				for (int i = 0; i < vl.size(); i++) {
					if (jsonType == JSON_TYPES.DATE && vl.valueAt(i).getType() == GtValue.GT_TIME) {
						// A date is written in the form LexToken.parse reads, and -1 as "disabled".
						long time = vl.valueAt(i).getTimeValue();
						buf.append("\"");
						buf.append(time == -1L ? "disabled" : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(time * 1000L)));
						buf.append("\"");
					} else {
						convertValue(buf, vl.valueAt(i), parentName);
					}
					if (i < (vl.size() - 1)) {
						buf.append(",");
					}
				}

			}

		}

		public void convertValue(StringBuilder buf, GtValue val,
				String parentName) {
			if (val.getType() == GtValue.GT_ATTRLIST) {
				buf.append("{");
				convertAttrList(buf, val.getAttrListValue(), parentName);
				buf.append("}");

			} else if (val.getType() == GtValue.GT_TIME) {
				buf.append("\"");
				Format.formatAs24HourTime(val, buf);
				buf.append("\"");
			} else {
				if (val.getType() == GtValue.GT_STRING) {
					buf.append("\"");
				}
				// Type 6 values are quoted; other types are written unquoted, but still escaped.
				buf.append(JSONObject.escape(val.toString()));
				if (val.getType() == GtValue.GT_STRING) {
					buf.append("\"");
				}
			}

		}

	}

}
