package COM.ralvarex.util;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;

/**
 * Structured text: a message that report data carries as a message id, its default text and its
 * arguments instead of as finished text, so that the server can localise it. The encoded string
 * starts with the record separator RS (U+001E) followed by the id; the default text and then each
 * argument follow, each after a unit separator US (U+001F):
 * <pre>
 *   RS 1234 US Save set {0} of client {1} expired US ss1 US host1
 * </pre>
 * (without the blanks). The default text uses GstMessageFormat placeholders.
 */
public class Structext {

	private static final char MSG_TAG = '\u001E';
	private static final char FIELD_SEP = '\u001F';

	private String id;
	private String text;
	private String[] args;

	private Structext(String id, String text, String[] args) {
		this.id = id;
		this.text = text;
		this.args = args;
	}

	public static boolean isMsgTagEncoded(String s) {
		return s != null && s.length() > 1 && s.charAt(0) == MSG_TAG;
	}

	/**
	 * Decodes s; returns null when s is not message-tag encoded or its id is not a number.
	 */
	public static Structext build(String s) {
		if (!isMsgTagEncoded(s)) {
			return null;
		}
		String[] parts = s.substring(1).split(String.valueOf(FIELD_SEP), -1);
		if (!parts[0].matches("[0-9]+")) {
			return null;
		}
		String text = parts.length > 1 ? parts[1] : "";
		String[] args = new String[Math.max(parts.length - 2, 0)];
		System.arraycopy(parts, parts.length - args.length, args, 0, args.length);
		return new Structext(parts[0], text, args);
	}

	/**
	 * The message as one entry of the translation request: "msg_id", "msg_text" and, when it has
	 * any, the "msg_args" in order.
	 */
	GtAttrList toGtAttrList() {
		GtAttrList al = new GtAttrList();
		al.addAttr(new GtAttr("msg_id", new GtValue(id)));
		al.addAttr(new GtAttr("msg_text", new GtValue(text)));
		if (args.length > 0) {
			GtAttr a = new GtAttr("msg_args", GtValue.GT_STRING);
			for (int i = 0; i < args.length; i++) {
				a.addValue(new GtValue(args[i]));
			}
			al.addAttr(a);
		}
		return al;
	}
}
