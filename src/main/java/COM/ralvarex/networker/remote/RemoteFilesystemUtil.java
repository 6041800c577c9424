/*
 * Static helpers that build and read the attribute structures behind a remote filesystem tree
 * browser. getTreeInstance wraps a client name and the field's current value under the browser
 * type. getTreeMeta trims a copy of the field's type info into tree settings, which
 * getTreeDialogMeta places in a forms-layout page. getPaths, helped by getPathSeparator,
 * getChildrenAttr and iteratePath, flattens a selected tree back into sorted path lines.
 * postProcessDirectoryListing and listDirectoryAsync fetch and shape one directory level from a
 * remote agent, and three helpers edit or test the VSS disaster recovery token inside a
 * semicolon-separated save operation string.
 */
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

public class RemoteFilesystemUtil {

    
    /**
     * Prefix that identifies the disaster recovery token whatever its value; insertDRFlag and
     * removeDRFlag match tokens with a case-sensitive startsWith.
     */
    public static final String CLIENT_SAVEOP_VSS_DR = "VSS:DISASTER_RECOVERY=";

    public static final String CLIENT_SAVEOP_VSS_DR_OFF = "VSS:DISASTER_RECOVERY=off";
    

    /**
     * Builds an object holding one attribute named by browserType, whose list has name=clientName,
     * object_type=client and string_value=attr's values. A null attr leaves string_value empty,
     * and a null client name is logged and gives null.
     */
    public static GtObject getTreeInstance(String clientName, String browserType, GtAttr attr) {
	
	if (clientName  == null) {
	    Debug.println(0, "RemoteFilesystemUtil.getTreeInstance: Client name cannot be null.");
	    return null;
	}
	
	GtAttrList attrlist = new GtAttrList();
	GtAttr item = new GtAttr("name");
	item.addValue(new GtValue(clientName));
	attrlist.addAttr(item);
	
	item = new GtAttr("object_type");
	item.addValue(new GtValue("client"));
	attrlist.addAttr(item);
	
	item = new GtAttr("string_value");
	if (attr != null) {
	    item.addValueList(attr.getValueList());
	}
	attrlist.addAttr(item);
	
	GtObject obj = new GtObject();
	GtAttr browserAttr = new GtAttr(browserType, new GtValue(attrlist));
	obj.addAttr(browserAttr);
	
	return obj;
    }


    /**
     * treeInfoList is changed in place, because a label type and cell constraints are appended to
     * it, so it must not be null. The tree ends up at
     * display_desc/attribute_display/components/page_browse/components/<browserType>.
     */
    public static GtObject getTreeDialogMeta(GtAttrList treeInfoList,
					     String browserType) {
        GtObject meta = new GtObject();
        GtAttrList display = new GtAttrList();
        GtAttrList components = new GtAttrList();
        GtAttrList pageList = new GtAttrList();
        GtAttrList page = new GtAttrList();
	GtAttrList layout = new GtAttrList();
	GtAttrList browseComps = new GtAttrList();
	GtAttrList commentList = new GtAttrList();
	
	page.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
	
	GtAttr insetsAttr = new GtAttr("insets");
	GtValueList insetValues = new GtValueList();
	// Four zero insets, so the page adds no border.
	insetValues.addValue(new GtValue(0));
	insetValues.addValue(new GtValue(0));
	insetValues.addValue(new GtValue(0));
	insetValues.addValue(new GtValue(0));
	insetsAttr.addValueList(insetValues);
	page.addAttr(insetsAttr);
	
	page.addAttr(new GtAttr("ipadx", new GtValue(0)));
	
	layout.addAttr(new GtAttr("type", new GtValue("forms")));
	// Rows are 2dlu, pref, 2dlu, pref, 4dlu, fill:pref:grow, 8dlu, so row 6 is the growing one.
	// The tree's constraints "2,6,5,1" put it at column 2, row 6, spanning columns 2 to 6 and one
	// row.
	layout.addAttr(new GtAttr("column_spec", new GtValue("8dlu,pref,8dlu,pref:grow(1.0),2dlu,pref,8dlu")));
	layout.addAttr(new GtAttr("row_spec", new GtValue("2dlu,pref,2dlu,pref,4dlu,fill:pref:grow(1.0),8dlu")));
	page.addAttr(new GtAttr("layout", new GtValue(layout)));
	
	treeInfoList.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
	treeInfoList.addAttr(new GtAttr("cell_constraints", new GtValue("2,6,5,1")));
	
	commentList.add(new GtAttr("cell_constraints", new GtValue("2,2,5,1")));
	commentList.add(new GtAttr("ornament", new GtValue("Comment")));
	commentList.add(new GtAttr("label_type", new GtValue("label_skip_extend")));
	commentList.add(new GtAttr("fill", new GtValue("horizontal")));
	commentList.add(new GtAttr("icon_name", new GtValue("i_tool_properties_18")));
	commentList.add(new GtAttr("text", new GtValue(I18N.JI18N(72345, "Select the encoding below if the files are not displayed properly"))));

	browseComps.addAttr(new GtAttr(browserType, new GtValue(treeInfoList)));
	
	page.addAttr(new GtAttr("components", new GtValue(browseComps)));
	
	pageList.addAttr(new GtAttr("page_browse", new GtValue(page)));
        components.addAttr(new GtAttr("components", new GtValue(pageList)));
        display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
        meta.addAttr(new GtAttr("display_desc", new GtValue(display)));
        return meta;
    }
    
    
    /**
     * Works on a makeCopy of typeInfoList and drops the keys that position and label the text
     * field. It switches the control to a Tree and adds each tree default only where that key is
     * absent.
     */
    public static GtAttrList getTreeMeta(GtAttrList typeInfoList) {
	GtAttrList treeInfoList = typeInfoList.makeCopy();
	treeInfoList.remove(treeInfoList.findAttr("xPos"));
	treeInfoList.remove(treeInfoList.findAttr("yPos"));
	treeInfoList.remove(treeInfoList.findAttr("display_name"));
	treeInfoList.remove(treeInfoList.findAttr("browse_button_name"));
	treeInfoList.remove(treeInfoList.findAttr("browse_title"));
	treeInfoList.remove(treeInfoList.findAttr("type"));
	treeInfoList.remove(treeInfoList.findAttr("label_cell_constraints"));
	treeInfoList.remove(treeInfoList.findAttr("cell_constraints"));
	treeInfoList.remove(treeInfoList.findAttr("custom_package"));
	
	// Requires a single control value in typeInfoList, since it is used with no null check.
	GtValue control = treeInfoList.findSingleValueForAttr("control");
	control.setStringValue("Tree");
	
	// Node types, open images, closed images and has children are parallel by index: for example,
	// index 3 is dir, with an open-folder icon and has children true.
	GtAttr attr = treeInfoList.findAttr("node types");
	if (attr == null) { 
	    treeInfoList.addAttr(getNodeTypes());
	}
	
	attr = treeInfoList.findAttr("open images");
	if (attr == null) {
	    treeInfoList.addAttr(getOpenIcons());
	}
	
	attr = treeInfoList.findAttr("closed images");
	if (attr == null) {
	    treeInfoList.addAttr(getClosedIcons());
	}
	
	attr = treeInfoList.findAttr("has children");
	if (attr == null) {
	    treeInfoList.addAttr(getNodeHasChildren());
	}
	
	GtAttr flags = treeInfoList.findAttr("flags");
	if (flags == null) {
	    flags = new GtAttr("flags");
	}
	// Guarantees that a flags entry is present, adding an empty one when none was found.
	treeInfoList.addAttr(flags);
	
	return treeInfoList;
    }
    
    
    /**
     * The order here fixes the index of each node kind in the three lists that follow.
     */
    protected static GtAttr getNodeTypes() {
	GtAttr nodeTypes = new GtAttr();
	nodeTypes = new GtAttr("node types");
	nodeTypes.addValue(new GtValue("client"));
	nodeTypes.addValue(new GtValue("disk"));
	nodeTypes.addValue(new GtValue("system volume"));
	nodeTypes.addValue(new GtValue("dir"));
	nodeTypes.addValue(new GtValue("file"));
	
	return nodeTypes;
    }
    
    
    protected static GtAttr getNodeHasChildren() {
	GtAttr hasChildren = new GtAttr();
	hasChildren = new GtAttr("has children");
	// In order: client, disk and dir can expand, while system volume and file are leaves.
	hasChildren.addValue(new GtValue(Boolean.TRUE.booleanValue()));
	hasChildren.addValue(new GtValue(Boolean.TRUE.booleanValue()));
	hasChildren.addValue(new GtValue(Boolean.FALSE.booleanValue()));
	hasChildren.addValue(new GtValue(Boolean.TRUE.booleanValue()));
	hasChildren.addValue(new GtValue(Boolean.FALSE.booleanValue()));
	
	return hasChildren;
    }
    
    
    protected static GtAttr getOpenIcons() {
	GtAttr icons = new GtAttr();
	icons = new GtAttr("open images");
	icons.addValue(new GtValue("i_tree_client_16"));   // client 
	icons.addValue(new GtValue("i_tree_disk_16"));     // disk 
	// Empty for system volume and file, the two kinds getNodeHasChildren marks as leaves.
	icons.addValue(new GtValue(""));                   // sysvol
	icons.addValue(new GtValue("i_tree_fldropen_16")); // dir
	icons.addValue(new GtValue(""));                   // file
	
	return icons;
    }
    
    protected static GtAttr getClosedIcons() {
	GtAttr icons = new GtAttr();
	icons = new GtAttr("closed images");
	icons.addValue(new GtValue("i_tree_client_16"));   // client
	icons.addValue(new GtValue("i_tree_disk_16"));     // disk 
	icons.addValue(new GtValue("i_tree_sysvol_16"));   // sysvol
	icons.addValue(new GtValue("i_tree_fldropen_16")); // dir
	icons.addValue(new GtValue("i_tree_document_16")); // file
	
	return icons;
    }
    
    
    /**
     * Returns the sorted leaf paths, one per line. On unix, children usr→lib and usr→bin give
     * "/usr/bin\n/usr/lib". With no children under the first value, it returns "All" when attr has
     * a value list and null when it has none. attr must not be null.
     */
    public static String getPaths(GtAttr attr) {
        GtAttr childrenAttr = getChildrenAttr(attr);
        if (childrenAttr == null) {
	    if (attr.getValueList() == null) {
		return null;
	    } else {
		return "All";
	    }
        }

        String pathSep = getPathSeparator(attr);	
        StringBuffer builder = new StringBuffer(120);
        GtValueList childValues = childrenAttr.getValueList();
        
        // The TreeSet sorts the paths and drops duplicates.
        Set<String> paths = new TreeSet<String>();
        iteratePath(paths, pathSep, "", childValues);
        Iterator iter = paths.iterator();
        while(iter.hasNext()) {
            String path = (String) iter.next();
            // A bare Windows drive leaf such as "C:" becomes "C:\".
            if (pathSep.equals("\\")) {
                if (path.endsWith(":")) {
                    path = path + "\\";
                }
            }
            builder.append(path).append("\n");
        }
        
        // Drops the last newline; a tree without leaves gives "".
        if (builder.length() > 0) {    
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }


    /**
     * Takes "filesystem type" from the first child, so that child must carry it. "windows" in any
     * case gives a backslash; anything else, or no children at all, gives "/".
     */
    protected static String getPathSeparator(GtAttr file) {
        GtValue val = null;
        String fsType = null;
        String fileSep = "/";
        GtAttr childrenAttr = getChildrenAttr(file);

	if (childrenAttr == null) {
	    return fileSep;
	}
        
        GtValueList childValues = childrenAttr.getValueList();
        val = childValues.getFirstValue();
	
        GtAttrList fileAttrs = val.getAttrListValue();
        fsType  = fileAttrs.getSingleValueForAttr("filesystem type").getStringValue(); 
        
        if ((fsType != null) && fsType.equalsIgnoreCase("windows")) {
            fileSep = "\\";
        }	
        return fileSep;
    }
    
    
    /**
     * Follows attr's first value to its attribute list and returns that list's "children", or null
     * as soon as any step is missing. attr itself must not be null.
     */
    protected static GtAttr getChildrenAttr(GtAttr attr) {      
	GtValueList valueList = attr.getValueList();
        if (valueList != null) {
	    GtValue val = valueList.getFirstValue();
	    if (val != null) {
		GtAttrList attrList = val.getAttrListValue();
		if (attrList != null) {
		    return attrList.getAttr("children");
		}
	    }
	}
        return null;
    }
    
    
    /**
     * Walks the tree depth first, building each entry's path from parentDir and adding to paths
     * only entries that have no children.
     */
    public static void iteratePath(Set<String> paths, String fileSep, String parentDir, 
				   GtValueList fvalist) {

        String name = null;
        GtAttrList fileAttrs;
        GtValue fileValue = null;
        
        for (int j = 0; j < fvalist.size(); j++) {
            
            fileValue = fvalist.get(j);
            fileAttrs = fileValue.getAttrListValue();
            
            name =  fileAttrs.getSingleValueForAttr("name").
		                    getStringValue(); 
            GtAttr children = fileAttrs.getAttr("children");

	    String curDir = null;
	    // A top-level name stays as is, but on unix it starts at "/" ("usr" gives "/usr"). Under
	    // the root "/" no separator is doubled: "/" + "usr" gives "/usr". Otherwise "/usr" + "/"
	    // + "lib" gives "/usr/lib".
	    if (parentDir.length() == 0) {
		curDir = fileSep.equals("/") && !name.startsWith(fileSep) ? fileSep + name : name;
	    } else if (parentDir.equals(fileSep)) {
		curDir = parentDir+name;
            } else {
		// On windows a top-level "C:" is kept as is, so its child "temp" gives "C:\temp".
		curDir = parentDir+fileSep+name;
	    }
	    
	    // An entry with children adds only its descendants' paths, so a directory with an empty
	    // children list adds nothing.
	    if (children != null) {
		iteratePath(paths, fileSep, curDir, children.getValueList());  
            }  else {
		paths.add(curDir);
            }
        }
    }
    
    
    /**
     * Turns an agent's reply to "list files" into tree node values, each the object's attribute
     * list with "match_case" (names match by case except on windows). dirsOnly leaves out the
     * files. For the top-level (fstab) listing of a unix client, filesAtRoot is the listing of
     * "/": its entries stand in the place of "/" (a path's first name below the client is the
     * one below "/", as RemoteFilesystemAction.getTreeSelection and listDirectory take it).
     * Null when there is no reply.
     */
    public static GtValueList postProcessDirectoryListing(GtObjectList res, boolean isUnix,
							  boolean isFSTab, boolean dirsOnly,
							  String pathSep, GtValueList filesAtRoot) {
	if (res == null) {
	    return null;
	}
	GtValueList vl = new GtValueList();
	// Merging the root listing happens only for a unix fstab listing with filesAtRoot given.
	boolean root = isFSTab && isUnix && filesAtRoot != null;
	if (root) {
	    // The root entries go first and are taken as they are, without a match_case being added
	    // here.
	    vl.addAll(filesAtRoot);
	}
	for (int i = 0; i < res.size(); i++) {
	    GtAttrList al = res.objectAt(i).getAttrList();
	    GtValue type = al.getSingleValueForAttr("object_type");
	    GtValue name = al.getSingleValueForAttr("name");
	    // Entries that lack object_type are kept even when dirsOnly is set.
	    if (dirsOnly && type != null && "file".equals(type.getStringValue())) {
		continue;
	    }
	    // With pathSep "/", the entry named "/" is skipped, because its own listing already stands
	    // in its place.
	    if (root && name != null && pathSep.equals(name.getStringValue())) {
		continue;
	    }
	    // The reply's attribute list itself gains match_case, true for unix.
	    al.addAttr(new GtAttr("match_case", new GtValue(isUnix)));
	    vl.addValue(new GtValue(al));
	}
	return vl;
    }

    /**
     * Lists the directory path through the communication API's asynchronous send to the
     * backup type's agent on agentHost, adding the listed objects to res as they arrive, and
     * returns when the agent has finished. An error reply is thrown; what arrived before it stays
     * in res.
     */
    public static void listDirectoryAsync(GtObjectList res, String path,
					  RemoteAgentCommunicationApi communicationApi,
					  String agentHost, String backupType) throws Exception {
	GtObject query = new GtObject();
	query.addAttr(new GtAttr("message type", new GtValue("list files")));
	query.addAttr(new GtAttr("dir", new GtValue(path)));
	List<String> types = Arrays.asList("client", "disk", "system volume", "dir", "file",
					   "mount point");
	// The final locals and one-element arrays let the callback pass results to the waiting thread.
	// The finished array also serves as the lock.
	final GtObjectList replies = res;
	final GtObject[] error = new GtObject[1];
	final boolean[] finished = new boolean[1];
	ServiceProvider.GtMessageCallback callback = new ServiceProvider.GtMessageCallback() {
	    public void response(GtMessageResponse response) {
		// Responses and finished() share this lock, so anything added to res or error is visible
		// once the waiter sees finished.
		synchronized (finished) {
		    // Data that arrives with an error is not added, and a later error replaces an earlier
		    // one.
		    if (response.errorObject != null) {
			error[0] = response.errorObject;
		    } else if (response.responseData != null) {
			replies.addAll(response.responseData);
		    }
		}
	    }

	    public void finished() {
		synchronized (finished) {
		    finished[0] = true;
		    finished.notifyAll();
		}
	    }
	};
	communicationApi.sendRemoteAgentMessageAsync(query, agentHost, backupType, types,
						     callback);
	synchronized (finished) {
	    // The flag is tested under the lock, so a finished() that comes before wait() is not
	    // missed. The loop also survives spurious wakeups.
	    while (!finished[0]) {
		// Blocks the calling thread with no timeout; an interrupt escapes as InterruptedException
		// through throws Exception.
		finished.wait();
	    }
	}
	if (error[0] != null) {
	    Util.errorObjectToException(error[0]);
	}
    }

    /**
     * Sets the disaster recovery token to off. "A;VSS:DISASTER_RECOVERY=on;B" becomes
     * "A;VSS:DISASTER_RECOVERY=off;B", and "A" becomes "A;VSS:DISASTER_RECOVERY=off". null or ""
     * gives just the off token. Empty tokens from ";;" are dropped by StringTokenizer.
     */
    public static String insertDRFlag(String saveop) {
        if (saveop == null) {
            return CLIENT_SAVEOP_VSS_DR_OFF;
        }
        
        StringBuffer builder = new StringBuffer();
        StringTokenizer tokenizer = new StringTokenizer(saveop, ";");
        boolean found = false;
        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.startsWith(CLIENT_SAVEOP_VSS_DR)) {
                found = true;
                token = CLIENT_SAVEOP_VSS_DR_OFF;
            }
            builder.append(token).append(";");
        }
        if (! found) {
            builder.append(CLIENT_SAVEOP_VSS_DR_OFF);
        }
        // Strips the separator left after the last token when the flag was replaced in place.
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ';') {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
    
    
    /**
     * Drops every token that starts with the prefix, whatever its value:
     * "A;VSS:DISASTER_RECOVERY=on" gives "A", and the token alone gives "". null is returned as
     * null.
     */
    public static String removeDRFlag(String saveop) {
        if (saveop == null) {
            return saveop;
        }
        
        StringBuffer builder = new StringBuffer();
        StringTokenizer tokenizer = new StringTokenizer(saveop, ";");
        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.startsWith(CLIENT_SAVEOP_VSS_DR)) {
                continue;
            }
            builder.append(token).append(";");
        }
        if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ';') {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }
    
    
    /**
     * True only for a token equal to the off token, ignoring case. "VSS:DISASTER_RECOVERY=on"
     * gives false.
     */
    public static boolean hasDRFlag(String saveop) {
        if (saveop == null) {
            return false;
        }
        
        StringTokenizer tokenizer = new StringTokenizer(saveop, ";");
        while(tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
            if (token.equalsIgnoreCase(CLIENT_SAVEOP_VSS_DR_OFF)) {
                return true;
            }
        }
        return false;
    }
}
