/*
 * Represents one folder of the enterprise hierarchy in the console's navigation tree and runs its
 * details table. Children come from a "hierarchy/list" request and become folder, host or system
 * nodes, and the same list, sorted, fills the "table_display" table. Table events reach
 * TableSelectionCallback, which records the current row, enables actions according to the type of
 * the first selected row, and answers edit, drag and drop questions. Copy and move put the
 * selected rows, or the node itself, into the paste buffer, and PasteAction later sends hierarchy
 * copy, move or location messages for the target folder. Delete, rename and modify act on the
 * table selection when there is one and otherwise on this node; selected rows are mapped back to
 * nodes through childrenCache, so that cache must match the rows shown.
 */
package COM.ralvarex.gems.enterprise;

import COM.ralvarex.ddomain.DDomainUtil;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Sort;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.KeyStroke;

/** 
 *  Node representing a folder in enterprise tree of a Console.
 */
public class EnterpriseFolderNavigationNode extends EnterpriseNavigationNode {
    /**
     * Child nodes from the last buildChildren call, in server order. Table selections are resolved
     * against this array by id, and it is null after a failed or empty listing.
     */
    NavigationNode[] childrenCache;
    /**
     * Details table that registered through tableSignedOn. The create and rename actions use it to
     * select rows and start in-place editing of the name cell.
     */
    TableGtAttrDisplay tableComp;
    /**
     * Row index last reported by a "selectionChanged" table event. It stays -1 until the first
     * event arrives, and startEditing receives it as the row to edit.
     */
    int currentRow = -1;

    public EnterpriseFolderNavigationNode() {
    }
    public EnterpriseFolderNavigationNode(String value, GtObject nodeData,
	    RootNavigationNode rootNode, ServiceProvider provider) {
	super(value, nodeData, rootNode, provider);

	// The single table action routes details-table events for this folder to
	// TableSelectionCallback.
	gtActions = new BasicGtAction[1];
	gtActions[0] = new TableSelectionCallback();
    }
    
    public boolean allowsChildren() {
	return true; 
    }
    
    /**
     * Asks the server for this folder's direct children, keyed by the folder's meta "id", and
     * wraps each one in a navigation node. Each returned object gets an "icon_type" attribute
     * added in place before it is wrapped.
     */
    public NavigationNode[] buildChildren() {
	// Send hierarchy message to get all children
	childrenCache = null;
	GtObjectList res = null;
	GtObject query = new GtObject(); 
	
	query.addMetaAttr(getNodeData().getMetaAttrList().getAttr(
		"id")); //no i18n
	// When the request fails, the error is shown, res stays null, and the method returns null
	// instead of throwing.
	try {
	    res = getServiceProvider().sendMessage("hierarchy/list", 
		    query, 
		    hierarchyTypes);
	} catch (Exception e) {
	    GwtDialog.exceptionDialog(getServiceProvider(), e);
	}

	if (res != null && res.size() > 0) {
	    childrenCache = 
		new NavigationNode[res.size()];
	    for (int i=0; i<res.size(); i++) {
		GtObject element = res.objectAt(i);
		// An "object_type" of "hdir" marks a subfolder; any other type is handled as a host entry.
		if (element.getAttrList().getSingleValueForAttr("object_type"). //no i18n 
			getStringValue().equals("hdir")) { //no i18n
		    // folder
		    element.getAttrList().addAttr(new GtAttr(
			    "icon_type",  //no i18n
			    new GtValue("hdir"))); //no i18n
		    childrenCache[i] = 
			new EnterpriseFolderNavigationNode(element.
				getAttrList().getSingleValueForAttr(
				"name").getStringValue(), //no i18n
				element, 
				getRootNode(),
				getServiceProvider());
		} else {
		    // host
		    String name = element.
			    getAttrList().getSingleValueForAttr(
				    "name").getStringValue(); //no i18n
		    GtValue firstManagedApp = element.
			    getAttrList().getSingleValueForAttr("managed_app"); //no i18n
		    // A host whose first "managed_app" value equals the checked string gets a system node,
		    // and its icon is chosen by a priority looked up by host name.
		    if (firstManagedApp != null
			    && firstManagedApp.getStringValue().
			    equals("DataDomain")) { //no i18n 
			// DDDR node
			Integer pri = 7; 
			// A host name missing from dataDomainSystemsPriority keeps priority 7, so its icon is
			// treeDDSysNodeDomain[7]. A mapped name uses its own priority, which must be a valid
			// index into that array.
			if (EnterpriseRootFolderNode.dataDomainSystemsPriority.
				containsKey(name)) {
			    pri = EnterpriseRootFolderNode.dataDomainSystemsPriority.get(name);
			}
			element.getAttrList().addAttr(new GtAttr(
			    "icon_type", //no i18n 
			    new GtValue(DDomainUtil.treeDDSysNodeDomain[pri.intValue()]))); //no i18n
			childrenCache[i] = 
			    new EnterpriseDataDominSystemNavigationNode(
				    name, 
				    element, 
				    getRootNode(),
				    getServiceProvider());
		    } else {
			element.getAttrList().addAttr(new GtAttr(
			    "icon_type", //no i18n 
			    new GtValue("host"))); //no i18n
			childrenCache[i] = 
			    new EnterpriseHostNavigationNode(
				    name, 
				    element, 
				    getRootNode(),
				    getServiceProvider());
		    }
		}
	    }
	}
	// Null when the request failed or returned nothing, otherwise one node per returned object at
	// the same index.
	return childrenCache;
    }

    /**
     * Against any node that is not a folder, this folder returns -1, so it orders ahead of it.
     * Between two folders, the inherited comparison decides.
     */
    public int compareTo(Object obj, Object parameter) {
	if (!(obj instanceof EnterpriseFolderNavigationNode)) return -1;
	return super.compareTo(obj, parameter);
    }
    
    /**
     * With rows selected in the details table, the buffer stores the selected rows' value list
     * under GTA_PASTE_BUFFER with action 0, which doPaste treats as copy. With no rows selected,
     * the tree node itself is copied through the inherited behaviour.
     */
    protected void copyNode() {
	GtAttr selection = null;
	
	if (getPanel() != null) {
	    selection = getPanel().getSelection(
		    "table_display"); //no i18n
	}
	if (selection != null 
		&& selection.getValueList() != null
		&& selection.getValueList().size() > 0) {
	    GtObject folder = getNodeData();
	    GtObject object = new GtObject();
	    
	    GtAttr attr = new GtAttr(GTA_PASTE_BUFFER);
	    attr.addValueList(selection.getValueList());
	    object.addAttr(attr);
	    pasteBuffer = new PasteBuffer(0, object, this);
	} else { // copy current node
	    super.copyNode();
	}
    }
    
    /**
     * The details selection decides what is deleted. One host row uses that host's own delete, one
     * folder row deletes that folder, and several rows are deleted as children of this folder.
     * With no row selected, this whole folder is deleted.
     */
    protected void deleteNode(EnterpriseNavigationNode treeNode) {
	EnterpriseFolderNavigationNode folderNode = null;
	// Unlike copyNode, this calls getPanel() without a null check, so a panel must exist.
	GtAttr selection = getPanel().getSelection(
		"table_display"); //no i18n
	if (selection != null 
		&& selection.getValueList() != null
		&& selection.getValueList().size() > 0) {
	    NavigationNode[] childNodes = getNodesFromDetailsSelection();
	    // Selected rows that match no cached child are skipped, and if none match nothing is
	    // deleted.
	    if (childNodes == null) {
		return;
	    }
	    if (childNodes.length == 1 
		    && childNodes[0] instanceof EnterpriseHostNavigationNode) {
		((EnterpriseHostNavigationNode)childNodes[0]).deleteNode(treeNode);
	    } else if (childNodes.length == 1
		    && childNodes[0] instanceof EnterpriseFolderNavigationNode) {
		deleteFolderNode(
			(EnterpriseFolderNavigationNode)childNodes[0], 
			null);
	    } else {
		deleteFolderNode(this, childNodes);
	    }
	} else {
	    deleteFolderNode(this, null);
	}
    }
    
    /**
     * Asks the user to confirm, then sends one "hierarchy/delete" message built from the parent's
     * data. With childNodes null, the parent folder itself is the subject and the prompt names it.
     * Otherwise, the children's ids travel in "delete_children" and the prompt speaks of the
     * selected objects.
     */
    protected static void deleteFolderNode(
	    EnterpriseFolderNavigationNode parent, 
	    NavigationNode[] childNodes) {
	GtAttr delete_children = null;
	String message = null;
	GtObject query = null;
	if (childNodes == null) {
	    Object[] arguments = { parent.getText() };
	    message = GstMessageFormat.format(
		I18N.JI18N(
		    16956, 
		    "Are you sure you want to delete folder \"{0}\" and all its contents?"), 
		arguments);
	} else {
	    delete_children = new GtAttr("delete_children");
	    // Each child contributes the value of its meta "id", so the server receives ids, not
	    // names.
	    for (int i=0; i<childNodes.length; i++) {
		GtObject obj = childNodes[i].getNodeData();
		GtValue valID = obj.
		    getMetaAttrList().getSingleValueForAttr("id"); //no i18n
		delete_children.addValue(valID);
	    }
	    message = I18N.JI18N(
		38131, 
		"Are you sure you want to delete selected objects?"); 
	}
        // Any answer other than YES sends nothing, and no tree or table refresh happens here.
        if (GwtDialog.questionDialog(parent.getServiceProvider(),
                message).equals(GwtDialog.YES_BUTTON)) {
            try {
        	// The node data is cloned so that the attributes added next do not change the data
        	// held by the tree node.
        	query = (GtObject)parent.getNodeData().clone();
        	if (delete_children != null) {
        	    query.addAttr(delete_children);
        	}
        	query.addAttr(new GtAttr("name", GtValue.GT_STRING)); //no i18n
        	parent.getServiceProvider().sendMessage("hierarchy/delete", query);
        	
            } catch (Exception e) {
                GwtDialog.exceptionDialog(parent.getServiceProvider(), e);
            }
        }
    }

    /**
     * Actions enabled for any details selection, including none: refresh, create folder and create
     * host. Paste is added as a fourth entry only while the paste buffer holds something, so the
     * array has length 3 or 4.
     */
    public BasicAction[] detailsActionsToEnable() {
	BasicAction actions[] = 
	    pasteBuffer != null? new BasicAction[4] : new BasicAction[3];
	actions[0] = getRootNode().
		getDetailsActionForNode(this.getClass(), NodeRefreshAction.class);
	actions[1] = getRootNode().
		getDetailsActionForNode(this.getClass(), CreateFolderAction.class);
	actions[2] = getRootNode().
		getDetailsActionForNode(this.getClass(), CreateHostAction.class);
	if (pasteBuffer != null) {
	    actions[3] = getRootNode().
		    getDetailsActionForNode(this.getClass(), PasteAction.class);
	}
	return actions;
    }
    
    public boolean doSortChildren() {
	return true;
    }
    
    public Class getDefaultDetailsActionClass() {
	return OpenFolderAction.class;
    }
    
    /**
     * All ten action classes the details view may use for a folder. handleSelection enables only a
     * subset of them, chosen by the type of the first selected row.
     */
    public Class[] getDetailsActionClasses() {
	Class[] classes = new Class[10];
	classes[0] = ModifyNodeAction.class;
	classes[1] = CopyNodeAction.class;
	classes[2] = MoveNodeAction.class;
	classes[3] = DeleteNodeAction.class;
	classes[4] = OpenFolderAction.class;
	classes[5] = RenameFolderAction.class;
	classes[6] = PasteAction.class;
	classes[7] = NodeRefreshAction.class;
	classes[8] = CreateHostAction.class;
	classes[9] = CreateFolderAction.class;
	return classes;
    }
    
    /**
     * Actions for a selected folder row. Modify is absent here and present in the host set, while
     * rename appears only for folders.
     */
    private BasicAction[] getDetailsFolderActions() {
	BasicAction actions[] = 
	    pasteBuffer != null? new BasicAction[6] : new BasicAction[5];
	actions[0] = getRootNode().
		getDetailsActionForNode(this.getClass(), CopyNodeAction.class);
	actions[1] = getRootNode().
		getDetailsActionForNode(this.getClass(), MoveNodeAction.class);
	actions[2] = getRootNode().
		getDetailsActionForNode(this.getClass(), DeleteNodeAction.class);
	actions[3] = getRootNode().
		getDetailsActionForNode(this.getClass(), RenameFolderAction.class);
	actions[4] = getRootNode().
		getDetailsActionForNode(this.getClass(), NodeRefreshAction.class);
	if (pasteBuffer != null) {
	    actions[5] = getRootNode().
		    getDetailsActionForNode(this.getClass(), PasteAction.class);
	}
	return actions;
    }

    /**
     * Actions for a selected host row, always five entries, with no rename or paste.
     */
    private BasicAction[] getDetailsHostActions() {
	BasicAction actions[] = 
	    new BasicAction[5];
	actions[0] = getRootNode().
		getDetailsActionForNode(this.getClass(), ModifyNodeAction.class);
	actions[1] = getRootNode().
		getDetailsActionForNode(this.getClass(), CopyNodeAction.class);
	actions[2] = getRootNode().
		getDetailsActionForNode(this.getClass(), MoveNodeAction.class);
	actions[3] = getRootNode().
		getDetailsActionForNode(this.getClass(), DeleteNodeAction.class);
	actions[4] = getRootNode().
		getDetailsActionForNode(this.getClass(), NodeRefreshAction.class);
	return actions;
    }

    /**
     * Builds the table contents from the children, wrapped into one object under "table_display".
     * The cached children are reused only while this node is expanded and the cache exists;
     * otherwise they are fetched again and sorted.
     */
    public GtObject getDetailsInstanceObject() {
	NavigationNode[] children = childrenCache;
	
	if (children == null || !isExpanded()) {
	    children = buildChildren();
	    // A failed or empty listing yields null, not an empty table object.
	    if (children == null) 
		return null;
	    // Only a freshly built list is sorted here; the cached array is used in whatever order it
	    // already has.
	    Sort.sort((Sort.Sortable[])children, null);
	}

	// Populate the table
	GtObjectList res = new GtObjectList();
	for (int i=0; i<children.length; i++) {
	    res.addObject(children[i].getNodeData());
	}

	// Convert into GtObject
	GtObject converted = Util.convertGtObjectListToGtObject(
	    res, "table_display"); //no i18n
	return converted;
    }

    /**
     * Loads the "enterprise_fldr_det" GUI description from the meta resource path and sets the
     * table title to "Folder: <name>" from getDetailsTitle. Loading errors propagate to the
     * caller.
     */
    public GtObject getDetailsMetaInfo() throws Exception {
	GtObject metaObj =  Util.getGuiMetaObject(
	    EnterpriseFolderNavigationNode.class, 
	    "/oily/gconsole/meta", //no i18n
	    "enterprise_fldr_det");   //no i18n
	
	Util.patchTableTitle(metaObj, 
		"table_display", //no i18n
		getDetailsTitle());
	return metaObj;
    }

    public String getDetailsTitle() {
	Object[] arguments = { getText() };
	return GstMessageFormat.format(
	    I18N.JI18N(16957, "Folder: {0}"), 
	    arguments);
    }

    /**
     * Nine actions for the tree node. It contains exactly one PasteAction, which
     * nodeActionsToEnable relies on.
     */
    public Class[] getNodeActionClasses() {
	Class[] classes = new Class[9];
	classes[0] = CopyNodeAction.class;
	classes[1] = MoveNodeAction.class;
	classes[2] = PasteAction.class;
	classes[3] = DeleteNodeAction.class;
	classes[4] = CreateFolderAction.class;
	classes[5] = RenameFolderAction.class;
	classes[6] = CreateHostAction.class;
	classes[7] = EnterpriseNodeChooseColumnsAction.class;
	classes[8] = NodeRefreshAction.class;
	return classes;
    }

    /**
     * Maps selected table rows back to cached child nodes by comparing each row's "id" with each
     * child's meta "id". The result keeps selection order and holds at most one node per row. It
     * returns null when nothing matches, when nothing is selected, or when childrenCache is null.
     */
    private NavigationNode[] getNodesFromDetailsSelection() {
	NavigationNode[] selNodes = null;
	Vector<NavigationNode> nodes = new Vector<NavigationNode>();

	// getSelection must return a non-null attribute here, since its value list is read without a
	// check.
	GtValueList selection = 
	    getPanel().getSelection("table_display").getValueList(); //no i18n
	if (selection != null 
		&& selection.size() > 0
		&& childrenCache != null) {
	    for (int i=0; i<selection.size(); i++) {
		GtValue idKey = 
		    selection.
			valueAt(i).getAttrListValue().getSingleValueForAttr(
			    "id"); //no i18n
		for (int j=0; j<childrenCache.length; j++) {
		    GtObject obj = childrenCache[j].getNodeData();
		    if (obj.
			    getMetaAttrList().getSingleValueForAttr(
				"id").equals(idKey)) { //no i18n
			nodes.addElement(childrenCache[j]);
			// The first child with a matching id wins, so duplicate ids in the cache never add a
			// row twice.
			break;
		    }
		}
	    }
	}
	if (nodes.size() > 0) {
	    selNodes = new NavigationNode[nodes.size()];
	    nodes.copyInto(selNodes);
	}
	return selNodes;
    }
    
    /**
     * Recomputes enabled actions after the table selection changes. Every details action is
     * disabled first, so actions left over from a row of another type do not stay enabled. Next
     * the host or folder set is enabled, chosen by the first selected row's "object_type". Finally
     * the always-available set is enabled.
     */
    public void handleSelection() {
	BasicAction[] actions = getDetailsActions();
	if (actions != null) {
	    for (int i=0; i<actions.length; i++) {
		actions[i].setEnabled(false);
	    }
	}
	GtAttr attr = getPanel().getSelection(
		"table_display"); //no i18n
	GtValueList vl = 
	    attr != null? attr.getValueList() : null;
	if (vl != null
		&& vl.size() > 0) {
	    GtAttrList al = vl.valueAt(0).getAttrListValue();
	    // A mixed selection takes its actions from the first row only. For example, a host first
	    // followed by a folder enables the host set.
	    if (al.getSingleValueForAttr(
		    "object_type"). //no i18n 
			getStringValue().equals("host")) { //no i18n
		actions = getDetailsHostActions();
	    } else {
		actions = getDetailsFolderActions();		
	    }
	    if (actions != null) {
		for (int i=0; i<actions.length; i++) {
		    actions[i].setEnabled(true);
		}
	    }

	}
	// This runs even with nothing selected, so refresh, create folder, create host and, when
	// buffered, paste stay usable on an empty selection.
	actions = detailsActionsToEnable();
	if (actions != null) {
	    for (int i=0; i<actions.length; i++) {
		actions[i].setEnabled(true);
	    }
	}
    }
    
    public boolean isEditable() {
	return true;
    }

    
    /**
     * Works like copyNode, but marks the buffer with action 1, which doPaste treats as move. It
     * also records this folder's id as "old_parent" next to the selected rows.
     */
    protected void moveNode() {
	GtAttr selection = null;
	
	if (getPanel() != null) {
	    selection = getPanel().getSelection(
		    "table_display"); //no i18n
	}
	if (selection != null 
		&& selection.getValueList() != null
		&& selection.getValueList().size() > 0) {
	    GtObject folder = getNodeData();
	    GtObject object = new GtObject();

	    GtAttr attr = new GtAttr(GTA_PASTE_BUFFER);
	    attr.addValueList(selection.getValueList());
	    object.addAttr(attr);
	    
	    object.addAttr(new GtAttr("old_parent", //no i18n 
		    folder.getMetaAttrList().
		    getSingleValueForAttr("id"))); //no i18n

	    pasteBuffer = new PasteBuffer(1, object, this);
	} else { // move current node
	    super.moveNode();
	}
    }
    
    /**
     * Only a host can be modified from the details view. When the first resolved node is a folder,
     * nothing happens.
     */
    protected void modifyNode(EnterpriseNavigationNode treeNode) {
	GtAttr selection = getPanel().getSelection(
		"table_display"); //no i18n
	if (selection != null 
		&& selection.getValueList() != null
		&& selection.getValueList().size() > 0) {
	    NavigationNode[] childNodes = getNodesFromDetailsSelection();
	    if (childNodes != null
		    && childNodes[0] instanceof EnterpriseHostNavigationNode) {
		((EnterpriseHostNavigationNode)childNodes[0]).modifyNode(treeNode);
	    }
	}
    }
    
    /**
     * With an empty paste buffer, every node action except PasteAction is returned. The result is
     * one entry shorter than getNodesActions(), so that array must hold at least one PasteAction;
     * with none, the loop would index past the end.
     */
    public BasicAction[] nodeActionsToEnable() {
	if (pasteBuffer != null) 
	    return super.nodeActionsToEnable();
	// no buffer -- disable Paste action on the nodes hanging off the node
	BasicAction[] actions = getNodesActions();
	BasicAction[] enableActions = new BasicAction[actions.length - 1];
	for (int i=0, j=0; i<actions.length; i++) {
	    if (!(actions[i] instanceof PasteAction)) {
		enableActions[j++] = actions[i];
	    }
	}
	return enableActions;
    }

    /**
     * Renames the folder on the server first, and only after the message succeeds changes the
     * local label. Setting the same name again sends nothing.
     */
    public void setText(String value) {
	if (value.equals(getText())) {
	    return;
	}
        try {
            // A clone of the node data is edited, so a failed rename leaves the node's own "name"
            // attribute unchanged.
            GtObject query = (GtObject)getNodeData().clone();
	    GtAttr name = query.getAttrList().getAttr("name"); //no i18n
	    name.getValueList().removeAllElements();
	    name.getValueList().addValue(new GtValue(value));
	    	    
            getServiceProvider().sendMessage("hierarchy/rename", query); //no i18n
            // Not reached when sendMessage throws, so on failure the tree keeps the old name and
            // an error dialog is shown.
            super.setText(value);
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
        }
    }
    
    /**
     * Keeps a reference to the table so that later create and rename actions can select rows and
     * start cell editing in it.
     */
    public void tableSignedOn(TableGtAttrDisplay table) {
	super.tableSignedOn(table);
	
	tableComp = table;
    }
    
    /**
     * Adds a host under the selected folder through the host wizard. It is bound to Ctrl+N and
     * placed under File > New, the toolbar and the context menu.
     */
    public static class CreateHostAction extends HostWizardAction{ 

	public  CreateHostAction() {
	    super(I18N.JI18N(16589, "Host"), //no i18n 
		    "i_tool_new_18", //no i18n 
		    new NamedMenuLocation(
			GwtMenuConstants.GTV_MENU_FILE, 
			10L, 
			10L,
			new NamedMenuLocation(
			    GwtMenuConstants.GTV_MENU_FILE_NEW,
			    10L,
			    0L)), 
		new ToolBarLocation(
		    10L, 
		    10L),
		new MenuLocation(
		    1L, 
        		    0L, 
        		    new NamedMenuLocation(
        			GwtMenuConstants.GTV_MENU_FILE_NEW,
        			10L,
        			0L))
			   );
	}

        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK);
        }
        
	protected String getWizardTitle() {
	    return I18N.JI18N(16958, "Add New Host");
	}

	/**
	 * Both object getters return null, so the wizard receives no host or application object from
	 * this action.
	 */
	protected GtObject getHostObject() {
	    return null;
	}

	protected GtObject getAppObject() {
	    return null;
	}

    }
    
    /**
     * Creates a new folder under the selected folder, then selects it in the table and starts
     * editing its name. It is bound to Ctrl+Alt+N.
     */
    public static class CreateFolderAction extends BasicAction {
	public  CreateFolderAction() {
	    super(I18N.JI18N(16971, "Folder"), //no i18n 
		    "i_tool_new_18", //no i18n 
		    new NamedMenuLocation(
			    GwtMenuConstants.GTV_MENU_FILE, 
			    10L, 
			    10L,
			    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE_NEW,
				    10L,
				    1L)), 
		new ToolBarLocation(
		    10L, 
		    10L), 
		new MenuLocation(
        		    1L, 
        		    0L, 
        		    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE_NEW,
        			    10L,
        			    1L)));
	}

        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK | KeyEvent.ALT_DOWN_MASK);
        }
        
	public void performAction(ActionEvent e) {
	    EnterpriseFolderNavigationNode node = 
		(EnterpriseFolderNavigationNode)getSelection();
	    if (node == null) return;
	    try {
		GtObject newDir = new GtObject();
		GtValue id = 
		    node.getNodeData().getMetaAttrList().getSingleValueForAttr("id"); //no i18n
		// The new folder only carries its parent's id; its type "hdir" is passed as the message's
		// type argument.
		newDir.addMetaAttr(new GtAttr("parent", id)); //no i18n

		GtObjectList res = 
		    node.getServiceProvider().sendMessage(
			"hierarchy/create", //no i18n
			newDir, "hdir"); //no i18n
		// The table is reloaded before the new id is selected, so the new folder's row exists when
		// setSelection looks it up.
		getSelectionManager().refreshSelection();
		if (res != null && res.size() > 0) {
		    // select & edit the new directory
		    newDir = res.objectAt(0);
		    GtAttr idAttr = newDir.getMetaAttrList().getAttr("id"); //no i18n
		    node.tableComp.setSelection(idAttr);
		    // Editing starts at currentRow, the row last reported by a "selectionChanged" event,
		    // on the "name" column.
		    node.tableComp.startEditing(
			    node.currentRow, "name"); //no i18n
		}
	    } catch (Exception ex) {
		GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
	    }
	}
    }

    /**
     * Pastes the buffered rows into a folder, bound to Ctrl+V. The target is the one folder row
     * selected in the details table if there is one; otherwise it is the node itself.
     */
    public static class PasteAction extends BasicAction {
	public  PasteAction() {
	    super(GwtMenuConstants.GTV_MENU_EDIT_PASTE, 
		    null, // no Icon, 
		    new NamedMenuLocation(
			    GwtMenuConstants.GTV_MENU_EDIT,
			    10L, 
			    40L),
		    null, // toolbar location
		    new MenuLocation(
			    2L, 
			    3L)
		    );
	}

        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK);
        }
        
	public void performAction(ActionEvent e) 
	throws BasicAction.UnsupportedSelectionException {
	    EnterpriseFolderNavigationNode node = null;
	    // The node comes from the event source when that source is a folder, as when paste is
	    // triggered by the node; otherwise it comes from the current selection.
	    if (e.getSource() instanceof EnterpriseFolderNavigationNode) {
		node = (EnterpriseFolderNavigationNode)e.getSource();
	    } else {
		node = (EnterpriseFolderNavigationNode)getSelection();
	    }
        
	    NavigationNode oldNode = null;
	    boolean pastedInDetails = false;
	    GtValue idVal = null;
	    
	    if (node == null) return;
	    if (pasteBuffer == null) {
		Debug.println(0, "NOTHING TO PASTE!!!!");
	    } else {
		try {
		    GtAttr selection = null;
		    
		    if (node.getPanel() != null) {
			selection = node.getPanel().getSelection(
				"table_display"); //no i18n
		    }
		    // More than one selected row is rejected, because the paste needs a single target
		    // folder.
		    if (selection != null 
			    && selection.getValueList() != null
			    && selection.getValueList().size() > 1) {
			throw new UnsupportedSelectionException();
		    }
		    if (selection != null 
			    && selection.getValueList() != null
			    && selection.getValueList().size() > 0) {
			GtAttrList al = 
			    selection.getValueList().valueAt(0).getAttrListValue();
			
			String type = al.getSingleValueForAttr(
				"object_type").getStringValue(); //no i18n
			// A selected host row is not a valid target, so pastedInDetails stays false and the
			// paste goes into the node itself.
			if (type.equals("hdir")) { //no i18n
			    idVal = al.getSingleValueForAttr("id"); //no i18n
			    pastedInDetails = true;
			}
		    }
		    if (!pastedInDetails) {
			GtAttrList tmpAl = node.getNodeData().getMetaAttrList();
			idVal = tmpAl.getSingleValueForAttr("id"); //no i18n
		    }

		    oldNode = doPaste(node, idVal);
		    
		} catch (Exception ex) {
		    GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
		}
		// oldNode is the source folder of a move, refreshed so the moved items leave its view.
		// After a copy, or when doPaste failed, it is null.
		if (oldNode != null) {
		    oldNode.refresh();
		}
		// When a child folder row received the paste, only that child is refreshed, and only if it
		// is expanded in the tree. Otherwise this node is refreshed when it is expanded.
		if (pastedInDetails && node.childrenCache != null) {
		    // pasted in details and the table includes the node
		    // pasted in
		    // refresh only the nodes that are already in Navigation
		    for (int i=0; i<node.childrenCache.length; i++) {
			NavigationNode nav = node.childrenCache[i];
			GtAttrList al = 
			    nav.getNodeData().getMetaAttrList();
			// idVal is non-null here whenever pastedInDetails is true, since both are set together
			// from the selected row.
			if (idVal.equals(al.getSingleValueForAttr("id"))) { //no i18n
			    if (nav.isExpanded()) {
				nav.refresh();
			    }
			    break;
			} 
		    }
		} else if (node.isExpanded()) {
		    node.refresh();
		}
		// The selection is refreshed last so the details table reflects the server state after all
		// the refreshes above.
		getSelectionManager().refreshSelection();
	    }
	}
	/**
	 * Sends one hierarchy message per buffered entry, working from a copy of the buffer object.
	 * With action 1 (move), folders go to "hierarchy/move" and hosts to "hierarchy/move_location".
	 * With any other action (copy), folders go to "hierarchy/copy" and hosts to
	 * "hierarchy/add_location". It returns the buffer's source node after a move and null after a
	 * copy.
	 */
	private NavigationNode doPaste(
		EnterpriseNavigationNode node, 
		GtValue idVal) 
	throws Exception {
	    NavigationNode oldNode = null;
	    GtObject message = pasteBuffer.object.makeCopy();
	    GtValueList vl = message.getAttrList().getValueListForAttr(GTA_PASTE_BUFFER);
	    for (int i=0; i<vl.size(); i++) {
		GtAttrList al = vl.valueAt(i).getAttrListValue();
		String objectType = al.getSingleValueForAttr("object_type").getStringValue(); //no i18n
		// For a move, the previous parent of a host is taken from the buffer's source node id, not
		// from the "old_parent" attribute stored by moveNode.
		if (pasteBuffer.action == 1) {
		    oldNode = pasteBuffer.node;
		    if (objectType.equals("hdir")) { //no i18n
			GtObject newFolder = new GtObject();
			newFolder.addMetaAttr(al.getAttr("id")); //no i18n
			newFolder.addMetaAttr(new GtAttr("parent", idVal)); //no i18n
			node.getServiceProvider().
			    sendMessage("hierarchy/move", newFolder); //no i18n
		    } else {
			GtObject host = new GtObject();
			host.addAttr(new GtAttr("host", al.getSingleValueForAttr("id"))); //no i18n
			host.addMetaAttr(new GtAttr("parent", idVal)); //no i18n
			
			GtObject parentData = oldNode.getNodeData();
			host.addAttr(new GtAttr("old_parent",  //no i18n
				parentData.getMetaAttrList().getSingleValueForAttr("id"))); //no i18n
			node.getServiceProvider().
			    sendMessage("hierarchy/move_location", host); //no i18n
		    }
		} else {
		    if (objectType.equals("hdir")) { //no i18n
			GtObject newFolder = new GtObject();
			newFolder.addMetaAttr(al.getAttr("id")); //no i18n
			newFolder.addMetaAttr(new GtAttr("parent", idVal)); //no i18n
			
			node.getServiceProvider().
			    sendMessage("hierarchy/copy", newFolder); //no i18n
		    } else {
			GtObject host = new GtObject();
			host.addAttr(new GtAttr("host", al.getSingleValueForAttr("id"))); //no i18n
			host.addMetaAttr(new GtAttr("parent", idVal)); //no i18n
			
			node.getServiceProvider().
			    sendMessage("hierarchy/add_location", host); //no i18n
		    }
		}
	    }
	    // A move is consumed by one paste, while a copy buffer stays for further pastes. If a send
	    // throws partway, earlier entries have already been sent and the buffer is kept.
	    if (pasteBuffer.action == 1) {
		pasteBuffer = null;
	    }
	    return oldNode;
	}
    }
    
    /**
     * Starts in-place renaming, bound to F2. With a details table selection, the name cell is
     * edited; without one, the tree label is edited.
     */
    public static class RenameFolderAction extends BasicAction  {

	public  RenameFolderAction() {
	    super(GwtMenuConstants.GTV_MENU_FILE_RENAME, 
		    null, // no Icon, 
		    new NamedMenuLocation(
			    GwtMenuConstants.GTV_MENU_FILE,
			    10L, 
			    40L),
		    null, // toolbar location
		    new MenuLocation(
			    1L, 
			    3L)
		    );
	}

        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0);
        }

	public void performAction(ActionEvent e) 
	    throws BasicAction.UnsupportedSelectionException {
	    
	    EnterpriseFolderNavigationNode node = 
		(EnterpriseFolderNavigationNode)getSelection();
	    if (node == null) return;
	    GtAttr selection = node.getPanel().getSelection(
		    "table_display"); //no i18n
	    
	    // A null selection or null value list means the tree node is renamed.
	    if (selection != null 
		    && selection.getValueList() != null) {
		if (selection.getValueList().size() > 1) {
		    throw new UnsupportedSelectionException();
		}
		// An existing but empty selection falls through both branches, and nothing is edited.
		if (selection.getValueList().size() == 1) {
		    node.tableComp.startEditing(node.currentRow, "name"); //no i18n
		}
	    } else {
		// tree node rename
		node.startEditing();
	    }
	}
    }
    
    /** 
     * Table Action (used for getting selection changed events in details view)
     */
    public class TableSelectionCallback extends NavigationNode.DefaultTableGtAction {

	public TableSelectionCallback() {
	    super(EnterpriseFolderNavigationNode.this);
	}
        public void gtActionPerformed(GtActionEvent e) {
            EnterpriseFolderNavigationNode node = 
        	EnterpriseFolderNavigationNode.this;
            String command = e.getCommand();
            // The event data is the selected row index. It is stored before handleSelection runs
            // so later edits use the new row.
            if (command.equals("selectionChanged")) { //no i18n
        	currentRow = ((Integer)e.getData()).intValue();
        	node.handleSelection();
            } else if (command.equals("dataChanged")) { // Name changed //no i18n
        	// A name was edited in the table. The edited row is assumed to be the selected one,
        	// and its node is cast to a folder; this holds because "inquiry_allow_edit" refuses
        	// edits on host rows.
        	NavigationNode[] childNodes = node.getNodesFromDetailsSelection();
        	if (childNodes != null) {
        	    EnterpriseFolderNavigationNode childNode = 
        		(EnterpriseFolderNavigationNode)childNodes[0];
        	    TableGtAttrDisplay.TableDataChange change = (TableGtAttrDisplay.TableDataChange)e.getData();
        	    GtAttr newNameAttr = change.getNewValue();
        	    String newName = newNameAttr.getValueList().getFirstValue().getStringValue();
        	    // setText sends the rename and shows an error dialog when it fails, so the table
        	    // is refreshed either way.
        	    childNode.setText(newName);
        	    if (node.getSelectionManager() != null) {
        		node.getSelectionManager().refreshSelection();
        	    }
        	    if (node.isExpanded()) {
        		childNode.refresh();
        	    }
        	}
            } else if (command.equals("inquiry_allow_edit")) { //no i18n
        	// Only non-host rows may be edited. For example, a row with "object_type" "hdir"
        	// answers true and a "host" row answers false.
        	int row =  ((Integer)e.getData()).intValue();
        	GtAttrList al = EnterpriseFolderNavigationNode.this.tableComp.getAttr().
        		getValueList().valueAt(row).getAttrListValue();
        	boolean editable = 
        	    !al.getSingleValueForAttr("object_type").getStringValue().equals("host"); //no i18n
        	e.respond(new Boolean(editable));
            } else if (command.equals("inquiry_allow_drag")) {
        	// Every row may be dragged; whether it can land is decided by "inquiry_allow_drop".
        	e.respond(new Boolean(true));
            } else if (command.equals("inquiry_allow_drop")) {
        	boolean accept = true;
        	
        	GtAttr attr = (GtAttr)e.getSource();
        	GtValueList vl = attr.getValueList();
        	if (vl != null) {
        	    // Only the first entry of the event source is checked, and a host there refuses
        	    // the drop. A null value list accepts it.
        	    GtAttrList al = vl.valueAt(0).getAttrListValue();
        	    accept = !al.getSingleValueForAttr("object_type"). //no i18n
        		getStringValue().equals("host"); //no i18n
        	    
        	}
        	e.respond(new Boolean(accept));
            } else if (command.equals("dropCopy") //no i18n
        	    || command.equals("dropMove") //no i18n
        	    ) { // Drop
        	// The drop goes to this folder unless the source's first entry names a child of the
        	// same kind. That means a folder child for "hdir" and a leaf child for "host". The
        	// first child matching both name and kind is used.
        	NavigationNode target = node;
        	GtValueList vl = ((GtAttr)e.getSource()).getValueList();
        	if (vl != null) {
        	    GtAttrList al = vl.valueAt(0).getAttrListValue();
        	    String name = al.getSingleValueForAttr("name").getStringValue(); //no i18n
        	    String type = al.getSingleValueForAttr("object_type").getStringValue(); //no i18n
        	    NavigationNode[] children = node.getChildren();
        	    if (children != null) {
            		for (int i=0; i<children.length; i++) {
            		    if (children[i].getNodeName().equals(name) 
            			    && (children[i].allowsChildren()? 
            				    type.equals("hdir") : type.equals("host"))) { //no i18n
            			target = children[i];
            			break;
            		    }
            		}
        	    }        		 
        	}
        	// The transfer codes here are 1 = copy and 2 = move, unlike the paste buffer's 0 =
        	// copy and 1 = move.
        	try {
        	    // 1 = copy, 2 = move
        	    target.createChildrenFromTransferable(e.getData(), 
        		    e.getCommand().equals("dropCopy")?  //no i18n
        			    1 : 2);
        	} catch (Exception ex) {
        	    GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
        	}
            } else {
        	super.gtActionPerformed(e);
            }
        }
    }
    /**
     * Opens the folder of the first selected table row by selecting it in the tree, using a path
     * of node texts.
     */
    public static class OpenFolderAction extends BasicAction {
	public void performAction(ActionEvent e) {
	    EnterpriseFolderNavigationNode node = 
        	(EnterpriseFolderNavigationNode)getSelection();
	    // Build the selection path for node.setSelection call
	    Vector<String> buildPath = new Vector<String>();
	    // Walks up from the node to the root, inserting each text at the front. For example, root
	    // "Enterprise" with child "Lab" gives ["Enterprise", "Lab"].
	    NavigationNode parent = node;
	    // Create path only to the node you're expanding!
	    while (parent != null) {
		buildPath.insertElementAt(parent.getText(), 0);
		parent = parent.getParent();
	    }
	    // add the name of the folder we want to expand
	    GtAttr attr = node.getPanel().getSelection(
		    "table_display"); //no i18n
	    // The first selected row's name is appended as the last step, so at least one row must be
	    // selected. With "Rack1" selected the path becomes ["Enterprise", "Lab", "Rack1"].
	    String selection = attr.getValueList().valueAt(0).
		    getAttrListValue().getSingleValueForAttr("name"). //no i18n
		    getStringValue();
	    buildPath.addElement(selection);
	    
	    String[] path = new String[buildPath.size()];
	    buildPath.copyInto(path);
	    
	    node.setSelection(null, null, path);
	}
    }
}
