package standin.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * generic/get_server_config, set_server_config and remove_server_config:
 * the server configuration flags (GemsProductContext) kept in the store.
 */
final class GenericMessages implements MessageHandler {

    GenericMessages(Store store) {
    }

    public String[] getMessages() {
	return new String[] { "generic/get_server_config", "generic/set_server_config",
			      "generic/remove_server_config" };
    }

    public GtObjectList handle(Request rq) throws Exception {
	GtAttrList config = rq.store.getServerConfig();
	GtObjectList res = new GtObjectList();
	synchronized (config) {
	    if (rq.name.equals("generic/set_server_config")) {
		for (GtAttr a : rq.getAttrs())
		    config.addAttr(a.makeCopy());
	    } else if (rq.name.equals("generic/remove_server_config")) {
		for (GtAttr a : rq.getAttrs())
		    config.removeAttr(a.getName());
		return res;
	    }
	    // an empty configuration is no object at all: the console reads every attribute list
	    if (!config.isEmpty()) {
		GtObject obj = new GtObject();
		obj.setAttrList(config.makeCopy());
		res.addObject(obj);
	    }
	}
	return res;
    }
}
