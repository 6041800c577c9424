package COM.ralvarex.util;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;

import java.util.ArrayList;

/**
 * The structured-text messages of one report, gathered for a single translation request.
 */
public class StructextList {

	private ArrayList<Structext> list = new ArrayList<Structext>();

	public void add(Structext s) {
		list.add(s);
	}

	/**
	 * The request for base/localize_i18n_messages: a list attribute "messages" with one attribute
	 * list per message, in the order they were added. The reply holds one object per message, in
	 * the same order, each with its text in "loc_str".
	 */
	public GtObject toGtObject() {
		GtObject obj = new GtObject();
		GtAttr messages = new GtAttr("messages", GtValue.GT_ATTRLIST);
		for (int i = 0; i < list.size(); i++) {
			messages.addValue(new GtValue(list.get(i).toGtAttrList()));
		}
		obj.addAttr(messages);
		return obj;
	}
}
