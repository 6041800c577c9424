/*
 * A navigation leaf node that shows managed-application events in one table and offers launch,
 * annotate and dismiss actions on its rows. The named constructor subscribes the node to
 * managed_event data and installs a table selection action. getDetailsMetaInfo loads the panel
 * meta and requests a notification. updateChanged then turns each response into polledData,
 * records servers whose message begins with the no-connect text in the "unavailable servers"
 * service provider property, and shows the table once metaInfo exists. The selection action gates
 * the launch action, suppresses updates while a note is being edited and sends edited notes, while
 * SpawnManagedAppAction reads the unavailable-servers property before opening a window.
 */
package COM.ralvarex.gems.events;

import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.util.Vector;

/**
   ManagedEventsLeafNode is the leaf node for displaying managed app
   events in a table.
*/

public class ManagedEventsLeafNode extends NavigationNode
    implements ChangeObserver
{
    /**
     * The limit in this text must match NOTE_MAX_LENGTH, since the dialog shows this message when
     * the numeric check fails.
     */
    private static final String ERR_NOTE_LENGTH = 
	I18N.JI18N(17022, "Note cannot exceed 30 characters.");
    /**
     * The check is "greater than", so a 30-character note is accepted and a 31-character one is
     * rejected.
     */
    private static final int NOTE_MAX_LENGTH = 30;

    private static final String ERR_ANNOT_LENGTH = 
	I18N.JI18N(17023, "A single annotation cannot exceed 12 kB.");
    /**
     * This is 12 × 1024, matching the "12 kB" in the message, but it is compared with
     * String.length(), so it counts characters rather than bytes.
     */
    private static final int ANNOT_MAX_LENGTH = 12288;

    private static final String GT_STR_NOCONNECT =
	I18N.JI18N(17024, "Unable to connect to server");

    /**
     * Stays null until a response with a non-null object list arrives, and is what
     * getDetailsInstanceObject hands to the detail panel.
     */
    private GtObject polledData;
    /**
     * While this is null, updateChanged stores incoming data but returns before displaying it.
     */
    GtObject metaInfo = null;
    /**
     * Filled only by the named constructor, so a node built with the no-argument constructor
     * returns null from getDetailsGtActions.
     */
    BasicGtAction[] gtActions;

    /**
     * True from a "dataChanging" table event until the matching "dataChanged". While it is true,
     * updateChanged drops responses entirely, so polledData is not refreshed either.
     */
    private boolean editingNote = false;

    /**
       Constructor is used by GWT Framework when creating the node.
    */
    public ManagedEventsLeafNode() {
    }

    /**
       Constructor is used by ManagedEventsRootNode to create the
       managed events leaf node.
    */
    public ManagedEventsLeafNode(String name,
				 RootNavigationNode rootNode,
				 ServiceProvider sp) {
        super(name, rootNode, sp);
        // Subscribes this node as a ChangeObserver for managed_event data, which then arrives
        // through updateChanged.
        sp.registerObserver("managed_event", null, this);
	gtActions = new BasicGtAction[1];
	gtActions[0] = new ManagedEventsSelectionGtAction();
    }


    /**
       Return the default details action.
    */
    public Class getDefaultDetailsActionClass() {
	// Launch is the action run by default on a details row, and it also appears first in
	// getDetailsActionClasses.
	return SpawnManagedAppAction.class;
    }

    /**
       Supported Node and Detail panel Actions.
    */
    public Class[] getDetailsActionClasses() 
    {
	Class[] classes = new Class[3];

	classes[0] = SpawnManagedAppAction.class;
	classes[1] = AnnotationAction.class;
	classes[2] = DismissAction.class;

	return classes;
    }

    public Class[] getNodeActionClasses() 
    {
	Class[] classes = new Class[1];
	// The root's instance of this action is later given the table in tableSignedOn.
	classes[0] = TableGtAttrDisplay.ChooseColumnsAction.class;
	return classes;
    }

    /**
       Fill in the meta info information.
    */
    public GtObject getDetailsMetaInfo()
	throws Exception
    {
	// The meta object is reloaded on every call and kept in metaInfo, which unblocks display in
	// updateChanged.
	metaInfo = Util.getGuiMetaObject(
					 ManagedEventsLeafNode.class,
					 "/oily/gconsole/meta",
					 "managed_events_det");

	// metaInfo is assigned before this request, so an update delivered in response gets past the
	// null check in updateChanged.
	getServiceProvider().notifyOnRequest("managed_event",
                                             null,
                                             this);
	Util.patchTableTitle(metaInfo, "table_display",
			     getText()); 	
	return metaInfo;
    }

    /**
       Has Details Toolbar
    */
    public boolean hasDetailsToolbar () 
    {
	return false;
    }
    /**
       Return the private gt actions for the selection change.
    */
    public BasicGtAction[] getDetailsGtActions() {
	return gtActions;
    }
    
    /**
       Override this to return the object that will be used to fill
       in the detail content panel.
    */
    public GtObject getDetailsInstanceObject() {
	return polledData;
    }

    /**
       Hands the table to this node's choose-columns action.
    */
    public void tableSignedOn(TableGtAttrDisplay table) {
	TableGtAttrDisplay.ChooseColumnsAction ccAction = null;
	// The result is used without a null check, so this relies on ChooseColumnsAction being
	// registered for this node class, as getNodeActionClasses declares.
	ccAction = 
	    (TableGtAttrDisplay.ChooseColumnsAction)getRootNode().getNodeActionForNode(this.getClass(),
											TableGtAttrDisplay.ChooseColumnsAction.class);
	ccAction.setTable(table);
    }
    /**
       Called when new managed event data arrives; refreshes the
       table.
    */
    public void updateChanged(String key,
                              Object obj) {
        // Any non-null obj that is not a GtMessageResponse makes this cast throw.
        GtMessageResponse msgResponse = (GtMessageResponse) obj;

	// don't update during note edit!

        if (msgResponse != null && !editingNote) {

	    /* Parse the "No Connect" string in all messages that have
	     * it.  We use this to decide if the launch is allowed when
	     * the servers are not reachable.
	     */
	    GtObjectList objList = msgResponse.responseData;
	    GtObject object;
	    GtAttrList attributes;
	    GtValue value;
	    String msg;
	    String serverType;
	    String serverName;
	    // The list is rebuilt on each response, so the property reflects only the latest poll.
	    // Keys are type and name joined with no separator, e.g. "NetWorker" + "host1" gives
	    // "NetWorkerhost1".
	    Vector<String> errServers = new Vector<String>();

	    if (objList != null) {
		for (int i=0; i< objList.size(); i++) {
		    object     = objList.objectAt( i);
		    attributes = object.getAttrList();
		    // Every object in the response must carry a "msg" attribute, because its value is
		    // dereferenced without a check.
		    msg        = attributes.getSingleValueForAttr("msg").getStringValue();

		    // The length test comes first so substring cannot throw on shorter messages.
		    // Capitalization runs after this test, so the prefix is matched against the unmodified
		    // text.
		    if (msg != null &&
			msg.length() >= GT_STR_NOCONNECT.length() &&
			GT_STR_NOCONNECT.equals( msg.substring( 0, GT_STR_NOCONNECT.length()))) {
			serverType = attributes.getSingleValueForAttr("server_type").getStringValue();
			serverName = attributes.getSingleValueForAttr("server_name").getStringValue();
			// The key uses the raw server_type from before the Rebrand conversion below, and the
			// launch action reverts the displayed type to rebuild the same key.
			errServers.addElement( serverType + serverName);
		    }

		    /* Capitalize the message string.
		     */
		    GtUtils.capitalizeString( attributes, "msg");
		}

		// Write "No Connect" list into a service provider property
		// for access in the launch action method
		getServiceProvider().setProperty( "unavailable servers", errServers);

		// The rows are merged into one object under table_display. With a null response list,
		// neither this nor the unavailable-servers property changes, and the previous table stays.
		polledData = Util.convertGtObjectListToGtObject(objList,
								"table_display");
		String[] attrs = new String[]{"server_type"};
		// Only server_type values are rebranded, for display; later code that needs the raw type
		// calls Rebrand.revert.
		Rebrand.convertObject( polledData, attrs);
	    }

            if (metaInfo == null) {
                return;
            }

            // Rows are matched by their id attribute when the table is redisplayed.
            displayObject(getDetailsInstanceObject(), "table_display", "id");

        } 
    }



    /**
       Action class for handling the events table selection changes.
    */
    public class ManagedEventsSelectionGtAction 
        extends DefaultTableGtAction
    {
	public ManagedEventsSelectionGtAction() {
            // Bound to the enclosing node so that the base table action works on this node's
            // table.
            super(ManagedEventsLeafNode.this);
	}
	public void gtActionPerformed(GtActionEvent actionEvent) {

            super.gtActionPerformed(actionEvent);
	    ManagedEventsLeafNode node = ManagedEventsLeafNode.this;
	    String cmd = actionEvent.getCommand();
            GtAttrList selectedAttrList = null;

		if (cmd.equals( "selectionChanged")) {
		    boolean enabled = true;
		    GtValueList selectedVallist = 
			actionEvent.getValueList();
		    if (selectedVallist == null) {
                        enabled = false;
                    } else {
			// An attribute list is taken only when exactly one row is selected. With two or more
			// rows it stays null and launch remains enabled, and
			// SpawnManagedAppAction.performAction then throws UnsupportedSelectionException.
			if ((selectedVallist.size() == 1) &&
			    (selectedVallist.getFirstValue()  != null)) {
			    selectedAttrList = 
				selectedVallist.getFirstValue().getAttrListValue();
			}
			
			if (selectedAttrList != null) {
			    String type =
				selectedAttrList.getSingleValueForAttr(
								       "server_type")
				.getStringValue();
			    
			    // These two types cannot be launched, and performAction also returns early for
			    // them.
			    if (type.equals("Console") ||
				type.equals("Avamar")) {
				enabled = false;
			    }
			}
		    }
		    
		    // The launch action is shared per node class at the root, so its enabled state is
		    // reset on every selection change.
		    node.getRootNode().getDetailsActionForNode(
								node.getClass(),
								SpawnManagedAppAction.class).setEnabled(enabled);

                } else if (cmd.equals("dataChanging")) {

                    // This stops polling updates from redrawing the table and discarding the cell
                    // being edited.
                    editingNote = true;

		} else if (cmd.equals("dataChanged")) {

                    // The flag is cleared before validation, so updates resume even if the edit is
                    // rejected or the row is not found.
                    editingNote = false;

		    // Gonna modify note stuff
                    TableGtAttrDisplay.TableDataChange change =
			(TableGtAttrDisplay.TableDataChange)actionEvent.getData();

		    GtAttr newNoteAttr  = change.getNewValue();
		    // This assumes the edited attribute holds at least one value.
		    String newNote = newNoteAttr.getValueList().getFirstValue().getStringValue();

		    // get the row;
		    TableGtAttrDisplay src = 
			(TableGtAttrDisplay)actionEvent.getSource();
		    // The row index from the change is resolved against the table that fired the event.
		    GtValue val = src.getRowData(change.getRow());

		    if (val != null)
			selectedAttrList = val.getAttrListValue();
		    if (selectedAttrList == null) 
			return;

		    // A null note skips this check and is sent like any other edit. An over-long note is
		    // reported, and the old attribute, or an empty one with the same name and type, is
		    // added back to the row instead.
		    if (newNote != null && newNote.length() > NOTE_MAX_LENGTH) {
			GwtDialog.exceptionDialog(ManagedEventsLeafNode.this.getServiceProvider(),
						   new Exception( ERR_NOTE_LENGTH));
			GtAttr oldNoteAttr = change.getOldValue();
			if (oldNoteAttr == null) {
			    oldNoteAttr = new GtAttr(newNoteAttr.getName(), newNoteAttr.getType());
			}

			selectedAttrList.addAttr(oldNoteAttr);
		    } else {
			/* get the id */
			GtAttr idAttr = selectedAttrList.getAttr( "id"); 
			GtObject obj = new GtObject();
			obj.addAttrList(selectedAttrList);
			obj.addMetaAttr(idAttr);

			try {
			    ManagedEventsLeafNode.this.getServiceProvider().sendMessage( "polling/edit_note", obj);
			} catch (Exception e) {
			    GwtDialog.exceptionDialog(ManagedEventsLeafNode.this.getServiceProvider(),
						      e);
			}
		    }
		}
	}
    }

    /**
       Start up app action.
    */
    public static class SpawnManagedAppAction
        extends BasicAction
    {
	/**
	 * The first occurrence of this token in a fetched url is replaced by the row's server name.
	 */
	final static String DOLLAR_SERVER = "$server";

	public SpawnManagedAppAction() {
	    super(I18N.JI18N(17015, "Launch Application"), 
		  null,	// No icon
		  new NamedMenuLocation(
					GwtMenuConstants.GTV_MENU_TASK,
					10,10),
		  null,
		  new MenuLocation( 0, 0));
	}
	public boolean hasEllipsis() {
	    return true;
	}

	public void performAction(ActionEvent event)
	    throws UnsupportedSelectionException 
	{
	    ManagedEventsLeafNode node =
		(ManagedEventsLeafNode)getSelection();

	    // Nothing happens when the current selection is not a node.
	    if (node == null) {
		return;
	    }
	    GtAttr selected = node.getPanel().getSelection("table_display");
	    GtValueList selection = (selected == null) ? null : selected.getValueList();

	    // Exactly one selected row is accepted; row 0 is read below.
	    if (selection == null || selection.size() != 1) {
		throw new UnsupportedSelectionException();
	    }

	    GtAttrList attributes = 
		selection.valueAt(0).getAttrListValue();

	    if (attributes != null) {
		    
		String type = 
		    attributes.getSingleValueForAttr(
						     "server_type")
		    .getStringValue();
		    
		// This repeats the rule the selection action uses to disable launch.
		if (type.equals("Console")
		    || type.equals("Avamar")) {
		    // we should not get here for these types..
		    return;
		}
		String server = 
		    attributes.getSingleValueForAttr(
						     "server_name")
		    .getStringValue();

		// The displayed type is reverted so that it matches the unavailable-server key and the
		// managed app name used in the fetch.
		String server_type = 
		    Rebrand.revert(attributes.getSingleValueForAttr(
								    "server_type").getStringValue());



		// Check if this server was classified as unavailable
		Vector errServers = (Vector)node.getServiceProvider().getProperty( "unavailable servers");
		Object arguments[] = new Object[] { server_type, server};
		// The question is asked only for servers listed in the last poll, and any answer other
		// than YES cancels the launch.
		if (errServers != null && errServers.size() > 0) {
		    if (errServers.contains( server_type + server)) {
			String answer =
			    GwtDialog.questionDialog(
						     node.getServiceProvider(),
						     GstMessageFormat.format(
											     I18N.JI18N(16938, "{0} server {1} is not available. Would you like to attempt to connect to it anyway?"), 
											     arguments));
			if (!answer.equals(GwtDialog.YES_BUTTON)) {
			    return;
			}
		    }
		}

		// The fetch queries by a parent reference built from the server name and an object name
		// equal to the reverted server type.
		GtObject query_obj = new GtObject();

		StringBuffer parent_str = new StringBuffer(80);
		parent_str.append("/etc/hosts/");
		parent_str.append(server);

		GtAttr parent = 
		    new GtAttr(
			       "parent", 
			       GtValue.createGtValueRef(parent_str.toString()));

		GtAttr obj_name = 
		    new GtAttr(
			       "name", 
			       new GtValue(server_type));

		query_obj.addMetaAttr(parent);
		query_obj.addAttr(obj_name);

		GtObjectList mapps = null;

		try {
		    mapps = node.getServiceProvider().sendMessage(
								   "psm/fetch", 
								   query_obj,
								   "managed_app");

		    String window_icon = "i_tree_nwlogo_16";
		    String window_title = null;

		    // For example, a non-NetWorker type "Foo" on server "host1" gives the title "host1 -
		    // Foo".
		    if(server_type.equals( "NetWorker")) {
			window_title = 	
			    server + Rebrand.convert( " - NetWorker " + I18N.JI18N(3136, "Administration"));
		    } else {
			window_title = 	
			    server + " - " + server_type;
		    }

		    String url = null;

		    // This compares the displayed (converted) type. For DataDomain the fetched mapps are
		    // not used.
		    if(type.equals("DataDomain")) { //DataDomain doesn't behave like other app servers
			url = "http://" + server;
		    } else {
			// Only the first fetched object is used, and an empty result throws here, which the
			// catch below handles.
			url = mapps
			    .objectAt(0)
			    .getAttrList()
			    .getSingleValueForAttr("url")
			    .getStringValue();
        	
			
			StringBuffer newUrl = new StringBuffer(60);
			int serverIndex = url.indexOf( DOLLAR_SERVER);
			if ( serverIndex < 0) {
			    newUrl.append( url);
			} else {
			    newUrl.append( url.substring( 0, serverIndex));
			    newUrl.append( server);
			    newUrl.append( url.substring( serverIndex + DOLLAR_SERVER.length(), url.length()));
			}
			url = newUrl.toString();
		    }
		    node.getServiceProvider().spawnApplicationWindow(
								     window_title,
								     window_icon,
								     url);
		} catch (Exception e) {
		    // Exceptions from the fetch or the URL building are logged and shown, and no window opens.
		    Debug.println(e);
		    GwtDialog.exceptionDialog(node.getServiceProvider(), e);
		}
	    }
	}
    }

    /**
       Action class for handling the management of annotations
    */
    public static class AnnotationAction
        extends BasicAction
        implements GtActionListener
    {
        /**
         * The dialog, attrID and node fields are set by performAction and read by
         * gtActionPerformed, so one instance serves one open dialog at a time.
         */
        private GwtDialog dialog;
        private GtAttr attrID;
	private ManagedEventsLeafNode node;

	public AnnotationAction() {
	    super(GemsBaseConstants.GTV_MENU_EVENT_ANNOTATION, 
		  null,	// No icon
		  new NamedMenuLocation(
					GwtMenuConstants.GTV_MENU_TASK,
					20,10),
		  null,
		  new MenuLocation( 1, 0));
	}

	public boolean hasEllipsis() {
	    return true;
	}

        /**
         * The "annotations" attribute carries the existing text (no value when null), and the
         * empty "annotation" attribute receives the new entry.
         */
        protected GtObject getDialogInstance(String annotations) {
	    
	    GtObject instance = new GtObject();
	    
	    GtAttr attr = new GtAttr("annotations", GtValue.GT_STRING);

	    if (annotations != null) {
		attr.addValue(new GtValue(annotations));
	    }

	    instance.addAttr(attr);
	    instance.addAttr(new GtAttr("annotation", GtValue.GT_STRING));
	    return instance;
	}

	public void performAction(ActionEvent event)
	    throws UnsupportedSelectionException 
	{
	    node =
		(ManagedEventsLeafNode)getSelection();

	    if (node == null) {
		return;
	    }
	    GtValueList selection = 
		node.getPanel().getSelection("table_display").getValueList();

	    // More than one selected row is rejected, and row 0 is read below.
	    if (selection.size() > 1) {
		throw new UnsupportedSelectionException();
	    }

	    GtAttrList attributes = 
		selection.valueAt(0).getAttrListValue();
	    // The event id is kept for the OK handler, which attaches it to the new annotation.
	    attrID = attributes.getAttr("id");
	    GtAttr attrAnnotation = attributes.getAttr("annotations");

            String annotations = null;
            annotations = buildAnnotationList(attrAnnotation);

            try {
		GtObject dialogMeta = Util.getGuiMetaObject(AnnotationAction.class,
                                                            "/oily/gconsole/meta",
                                                            "event_annotations_dlg");

                // Passing this as listener routes the dialog's button events to gtActionPerformed.
                dialog = new GwtDialog( node.getServiceProvider(),
                                        null,
                                        false,
                                        null,
                                        GwtDialog.okrstcanButtons,
                                        null,
                                        GwtDialog.okrstcanModifiedButtons,
                                        GwtDialog.OK_BUTTON,
                                        this,
                                        dialogMeta,
                                        getDialogInstance(annotations));
            } catch (Exception e) {
                GwtDialog.exceptionDialog(node.getServiceProvider(), e);
            }

            dialog.show();
        }

        /**
         * Values are joined in reverse list order with a blank line between them, e.g. ["a","b"]
         * gives "b\n\na". A null attribute gives null.
         */
        private String buildAnnotationList(GtAttr attrAnnotation) {
            if (attrAnnotation == null) {
                return null;
            }
            StringBuffer buffer = new StringBuffer();
                                                                                                
            GtValueList valueList    = attrAnnotation.getValueList();
                                                                                                
            for (int i = valueList.size() - 1; i >= 0; i--) {
                String annotation = valueList.valueAt(i).getStringValue();
                buffer.append( annotation);
                buffer.append( "\n\n");
            }
            // drop the trailing separator, if any was written
            if (buffer.length() >= 2) {
                buffer.setLength(buffer.length() - 2);
            }
            return buffer.toString();
        }

        public void gtActionPerformed(GtActionEvent e) {
            if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
                dialog.dispose();
            } else if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
                try {
                    // The edited panel contents are read back from the dialog.
                    GtObject annotation = dialog.getPanel().getObject(null, true);

		    if (annotation != null) {
			GtAttrList annotationAttrList = annotation.getAttrList();
			GtValue annotationV = annotationAttrList.getSingleValueForAttr("annotation");
			if (annotationV != null && 
			    annotationV.getStringValue().length() > ANNOT_MAX_LENGTH) {
			    GwtDialog.exceptionDialog(getServiceProvider(), new Exception( ERR_ANNOT_LENGTH));
			} else {
			    // The id attribute saved in performAction identifies the event in the
			    // add_annotation message.
			    annotation.addMetaAttr(attrID);
			    node.getServiceProvider().sendMessage("polling/add_annotation", 
								  annotation);
			}
		    }

                    dialog.dispose();
                } catch (Exception exception) {
                    // On failure the event is cancelled and dispose is skipped, so the dialog
                    // stays open for another try.
                    e.cancelEvent();
                    GwtDialog.exceptionDialog(getSelection().getServiceProvider(), 
                                              exception);
                }
            }
        }
    }

    /**
       Action class for handling the dismiss events
    */
    public static class DismissAction
        extends BasicAction  
    {
        /**
         * Set on each performAction from the current selection.
         */
        private ManagedEventsLeafNode node;

	public DismissAction() {
	    super(GemsBaseConstants.GTV_MENU_EVENT_DISMISS, 
		  null,	// No icon
		  new NamedMenuLocation(
					GwtMenuConstants.GTV_MENU_TASK,
					30,10),
		  null,
		  new MenuLocation( 2, 0));
	}

	public void performAction(ActionEvent event)
	{
	    node = 
		(ManagedEventsLeafNode)getSelection();

	    if (node == null) {
		return;
	    }

	    GtValueList selection = 
		node.getPanel().getSelection("table_display").getValueList();
            
	    // A single confirmation covers all selected rows.
	    String answer =
		GwtDialog.questionDialog(
		    node.getServiceProvider(),
		    I18N.JI18N(38132,
			       "Warning: Clicking Yes removes selected events from the\nEvents window of all Console users.\n\nAre you sure you want to dismiss the events?"));

	    if (answer.equals(GwtDialog.YES_BUTTON)) {
		try {
		    // One dismiss message is sent per selected row, each carrying only the id meta
		    // attribute. An exception stops the loop, and rows before it have already been sent.
		    for (int i = 0; i < selection.size(); i++) {

			GtAttr attrID = selection.valueAt(i).getAttrListValue().getAttr("id");
			GtObject obj = new GtObject();
			obj.addMetaAttr(attrID);
			node.getServiceProvider().sendMessage("polling/dismiss", 
							      obj);
		    }
		} catch (Exception e) {
		    GwtDialog.exceptionDialog(node.getServiceProvider(),
					      e);
		}
	    }
	}
    }
}
