package COM.ralvarex.networker.media;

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
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.QueryJobHistoryAction;
import COM.ralvarex.networker.VolumeChgModeAction;
import COM.ralvarex.networker.VolumeOperations;
import COM.ralvarex.networker.VolumeRecycAction;
import COM.ralvarex.networker.VolumeRemoveAction;
import COM.ralvarex.networker.VolumeSetFlagAction;
import COM.ralvarex.networker.VolumeSetLocAction;
import COM.ralvarex.networker.VolumeShowSaveSetsAction;
import COM.ralvarex.networker.devices.DevicesNWDeviceFolder;
import COM.ralvarex.networker.devices.DevicesNWNavigationNode;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
 * This class represents a volume node in the navigation tree.  It is responsible
 * for displaying the details of volumes.
 */
public class MediaNWVolumeNode extends NavigationNode implements VolumeOperations
{

    /**
     * Deletion messages shown when the selected volume, or its read-write or read-only twin, is
     * mounted.
     */
    public static final String DELETION_NOTE_INTRO_SAME = I18N.JI18N (83440, "Before deleting the selected volume, please unmount it." );
    public static final String DELETION_NOTE_INTRO_DIFF = I18N.JI18N (83441, "Before deleting the selected item, please unmount the following volume:" );
    public static final String DELETION_NOTE_INTRO_TWO = I18N.JI18N (83442, "Before deleting the selected item, please unmount the following volumes:" );
    public static final String DELETION_NOTE_RO_VOLUMES = I18N.JI18N (83443, "\n\nNOTE: To display read-only (RO) volumes, select View->Display Read Only Devices and Volumes from the main menu." );

	private String serverName;
	private String mediaFamily;
	private String iconName;
	/**
	 * Set by TableSelectionGtAction on every selection change. It decides which details actions
	 * are enabled.
	 */
	boolean isSelected = false;

	BasicGtAction gtActions[];

	/** Constructor */
	public MediaNWVolumeNode() {
	}

	public MediaNWVolumeNode(
		String name,
		RootNavigationNode rootNode,
		ServiceProvider provider,
		String serverName,
		String mediaFamily,
		String iconName)
	{
		super(name, rootNode, provider);

		this.serverName = serverName;
		this.mediaFamily = mediaFamily;
		this.iconName = iconName;

		// The only details action tracks table selection changes.
		gtActions = new BasicGtAction[1];
		gtActions[0] = new TableSelectionGtAction();
	}

	public void displayObject()
	{
		// The panel could be null.
		if ( getPanel() != null )
		{
			// Tell the supermethod to display the newly created object
			super.displayObject(getDetailsInstanceObject(), "table_display", "volume_id");
		}
	} // End displayObject

	/**
	 * @return The action to bind to a double-click on the details panel.
	 */
	public Class getDefaultDetailsActionClass()
	{
		// A double-click on a volume shows its save sets.
		return MediaNWVolShowSaveSetsAction.class;
	}

	/**
	 * Gets the list of GT Actions to be performed in the detail panel.
	 */
	public BasicGtAction[] getDetailsGtActions()
	{
		return gtActions;
	}

	/**
	 * Return an array of classes for the valid actions for this node.  Subclasses
	 * should override this method to provide their actions which will automatically
	 * be wired to the GUI.
	 *
	 * @return An array of appropriate action classes.
	 * @see BasicAction
	 */
	public Class[] getNodeActionClasses()
	{
		Class[] classes = new Class[1];

		/* Add the column picker as an action */
		classes[0] = TableGtAttrDisplay.ChooseColumnsAction.class;

		return classes;
	}


	/**
	* Gets the list of valid classes of actions comprising the subtask.  Subclasses should
	* override this if they have a menu.
	*/
	public Class[] getSubtaskActionClasses()
	{
		Class[] cltmp = super.getSubtaskActionClasses();
		// A one-slot array is used when the superclass returns null, so the RO display toggle is
		// always present.
		Class[] classes = new Class[1];

		if ( cltmp != null )
		{
			classes = new Class[cltmp.length + 1];
			for ( int i = 0 ; i < cltmp.length ; i ++ )
			{
				classes[i] = cltmp[i];
			}
		}

		// The RO display toggle always goes in the last slot, after any inherited subtask actions.
		classes[classes.length - 1] = DevicesNWDeviceFolder.DisplayROModeAction.class;

	 	return classes;
	}

	/**
	* Return an array of classes for the valid actions for this node.  Subclasses
	* should override this method to provide their actions which will automatically
	* be wired to the GUI.
	*
	* @return An array of appropriate action classes.
	* @see BasicAction
	*/
	public Class[] getDetailsActionClasses()
	{
		// detailsActionsToEnable picks subsets of these by class, so every class it looks up must
		// be listed here.
		Class[] classes = new Class[9];

	 	classes[0] = MediaNWVolShowSaveSetsAction.class;
	 	classes[1] = MediaNWVolChgModeAction.class;
	 	classes[2] = MediaNWVolSetLocAction.class;
	 	classes[3] = MediaNWVolRecycAction.class;
	 	classes[4] = MediaNWVolRemoveAction.class;
	 	classes[5] = MediaNWVolCloneAction.class;
	 	classes[6] = MediaNWQueryManCloneJobHistoryAction.class;
	 	classes[7] = MediaNWVolSetFlagAction.class;
	 	classes[8] = NodeRefreshAction.class;

	 	return classes;
	}

	/** Return the details actions that should be enabled for the current
	 *  selection and server version.
	 *  The last action (NodeRefreshAction) is always enabled.
	 */

	public BasicAction[] detailsActionsToEnable()
	{

		BasicAction[] actions = null;

		boolean isKeystone = NetWorkerUtil.isKeystone( getServiceProvider() );

		boolean isNW742 = NetWorkerUtil.isNW742( getServiceProvider() );

		BasicAction[] addactions = null;

		int counts = 0;
		// NW742 is tested before Keystone, so it wins if both are true. The array sizes must match
		// the number of actions filled in each branch.
		if ( isNW742 )
		{
			if ( isSelected )
			{
				actions = new BasicAction[8];
				actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolShowSaveSetsAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolChgModeAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolSetLocAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolRecycAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolRemoveAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolCloneAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWQueryManCloneJobHistoryAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolSetFlagAction.class );
			}
			// Nothing selected: only the clone job history
		 	else
		 	{
		 		actions = new BasicAction[1];
		 		actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWQueryManCloneJobHistoryAction.class );
	 		}

		}

		else if ( isKeystone )
		{
			if ( isSelected ) {
			 	actions = new BasicAction[7];
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolShowSaveSetsAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolChgModeAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolSetLocAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolRecycAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolRemoveAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolCloneAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWQueryManCloneJobHistoryAction.class );
			 }
			 else {
			 	actions = new BasicAction[1];
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWQueryManCloneJobHistoryAction.class );

			 }
		}

		else

		{
			if ( isSelected )
			{
				actions = new BasicAction[6];
				actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolShowSaveSetsAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolChgModeAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolSetLocAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolRecycAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolRemoveAction.class );
			 	actions[counts++] = getRootNode().getDetailsActionForNode( this.getClass(), MediaNWVolSetFlagAction.class );
 			}
 			else
 			actions = null;
		}

		// counts is reset from the array length, so the copy below works whichever branch filled
		// the array. It stays 0 when actions is null.
		if ( actions != null )
			counts = actions.length;

		addactions = new BasicAction[counts+1];

		if ( counts > 0)
			System.arraycopy( actions, 0, addactions, 0, counts );

		// Refresh is always appended last. When nothing is enabled, counts is 0 and the result
		// holds only the refresh action.
		addactions[counts] = getRootNode().getDetailsActionForNode( this.getClass(), NavigationNode.NodeRefreshAction.class );

	    return addactions;

	}

	public String getServerName()
	{
		return serverName;
	}

	/**
	 * Generates a unique key for us to save our settings to.
	 */
	public String getPreferencesKey()
	{
		// Adds the node name, so each volume node stores its own settings.
		return super.getPreferencesKey() + "/" + getNodeName();
	}

	/**
	 * Notify the nodes that the table is signed on
	 */
	public void tableSignedOn(TableGtAttrDisplay table)
	{
		// Make sure the action has a TableGtAttrDisplay
	 	((TableGtAttrDisplay.ChooseColumnsAction)getRootNode().getNodeActionForNode(this.getClass(),TableGtAttrDisplay.ChooseColumnsAction.class)).setTable(table);
	}

	public GtObject getDetailsMetaInfo() throws Exception
	{
	  	// Any family other than "disk" gets the tape metadata object.
	  	GtObject meta = Util.getGuiMetaObject(MediaNWVolumeNode.class, "/oily/nwadmin/meta",mediaFamily.equals("disk") ? "nw_media_disk_volumes" : "nw_madia_tape_volumes");
		// The title is built from the rebranded product type, the server name and the node's text.
		String title = Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR) + " "+ serverName+" - "+this.getText();
		Util.patchTableTitle(meta, "table_display", title);
		return meta;
	}

	public GtObject getDetailsInstanceObject() {
		GtObject instanceData = null;

		// Reset first so the title shows 0 when the query fails or returns no volumes.
		objectCount = 0;
		GtObjectList res = getVolumes(mediaFamily);

		// The disk family also lists cloud volumes in the same table. If the disk query returns
		// nothing, the cloud result is used as it is, even if it is null.
		if ( mediaFamily.equals("disk") )
		{
			GtObjectList resCloud = getVolumes("cloud");

			if ( res == null || res.size() == 0 )
				res = resCloud;

			else if ( resCloud != null && resCloud.size() > 0 )
			{
				// Appends the cloud volumes to the list returned by the disk query.
				res.addAll( resCloud );
			}
		}
		if (res != null && res.size() > 0)
		{
			res = convertVolumeName( res );

			// Counted after conversion, because hidden .RO volumes have already been removed.
			objectCount = res.size();
			instanceData = Util.convertGtObjectListToGtObject(res, "table_display");
		}
		return instanceData;
	}

	public GtObjectList getVolumes(String mediaFamily) {
		GtObjectList volumes = null;
		try
		{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name",new GtValue(serverName)));
			query.addAttr(new GtAttr("media family",new GtValue(mediaFamily)));
			// Returns null when the request fails, after showing the error dialog. Callers treat
			// null as no volumes.
			volumes = getServiceProvider().sendMessage("networker/get_volumes", query,  "networker/get_volumes");
		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}
		return volumes;
	}

	/**
	 * The volumes of one media family and media type of a server, for nodes of other tasks; an
	 * empty list when the request fails, after the error is shown.
	 */
	public static GtObjectList getVolumes(NetWorkerResourceNode node, String server, String mediaFamily, String mediaType)
	{
		GtObjectList volumes = null;
		try
		{
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(server)));
			query.addAttr(new GtAttr("media family", new GtValue(mediaFamily)));
			query.addAttr(new GtAttr("media type", new GtValue(mediaType)));
			volumes = node.getServiceProvider().sendMessage("networker/get_volumes", query, "networker/get_volumes");
		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(node.getServiceProvider(), e);
		}
		return volumes == null ? new GtObjectList() : volumes;
	}

	public static GtObjectList convertVolumeName( GtObjectList objlist )
	{
		/* we are looking for volumes that are .RO if we shouldn't be paying attention to them
		   we are also changing the display name */
		for (int i =  objlist.size() - 1;  i >= 0; i--)
		{
			GtAttrList vol = objlist.elementAt(i).getAttrList();
			String name = vol.getSingleValueForAttr("name").getStringValue();

			/* If it's a .RO volume and we shouldn't be showing those
			 * then get rid of it.
			 */
			if (!DevicesNWDeviceFolder.displayRODevices
					&& name.endsWith(".RO"))
			{
				objlist.remove(i);
			}

			else
			{
				boolean readonly = vol.getSingleValueForAttr("read_only").getBooleanValue();
				// Read-only is checked before WORM, so a volume that is both gets only "(R)".
				// getVolumeNameFromSelVolume relies on exactly one three-character suffix.
				if (readonly)
				{
					name = name + "(R)";
					vol.getSingleValueForAttr("name").setStringValue(name);
				}
				else
				{
					boolean worm_vol = vol.getSingleValueForAttr("worm_volume").getBooleanValue();
					if (worm_vol)
					{
						name = name + "(W)";
						vol.getSingleValueForAttr("name").setStringValue(name);
					}
				}

				/* Set the percent_used float from the locale-formatted percent string */
				GtValue percentUsed = vol.getSingleValueForAttr("percent_used_as_string");
				try
				{
					if (percentUsed!=null)
					{
						// Parses the locale-formatted percent text into the float column. On a
						// parse failure the exception is logged and the float is left unchanged.
						vol.getSingleValueForAttr("percent_used_as_float").setFloatValue(GtUtils.percentFormatter.parse(percentUsed.getStringValue().trim()).floatValue());
					}
				}
				catch (Exception ex) { Debug.println(ex); }
			}
		}
		return objlist;
	}


	/**
	 * Generates the title for the details page.
	 * @return The details title.
	 */
	public String getDetailsTitle()
	{
		// objectCount comes from the last getDetailsInstanceObject call.
		return getText() + " (" + objectCount + ")";
	}


	/**
	 * Gets the closed icon for the node.
	 */
	public String getClosedIcon()
	{
		return iconName;
	}

	/**
	 * Gets the open icon for the node.
	 */
	public String getOpenIcon()
	{
	    return getClosedIcon();
	}

	/**
	 * Enables all relevant actions and disables the others.
	 */
	public void enableRelevantDetailsActions()
	{
		// Disable everything first, then enable the subset. Reversing the order would leave every
		// action disabled.
		enableDisableActionList(false, getDetailsActions());
		enableDisableActionList(true, detailsActionsToEnable());
	}

	/**
	 * Forwards table events to the default handler, then recomputes enabled actions on selection
	 * change.
	 */
	public class TableSelectionGtAction extends DefaultTableGtAction
	{
		public TableSelectionGtAction()
		{
			super(MediaNWVolumeNode.this);
		}

		public void gtActionPerformed(GtActionEvent e) {
			super.gtActionPerformed(e);
			if ( e.getCommand().equals("selectionChanged"))
			{
				GtValueList vl = e.getValueList();
				// Any non-null value list counts as a selection. Enabled actions are recomputed on
				// every change.
				isSelected = (vl != null);
				enableRelevantDetailsActions();
			}
		}
	}

	public String getVolumeNameFromSelVolume()
	{
		String volumeName = null;
		boolean read_only = false;
		boolean worm_vol = false;
		GtAttr attr = getPanel().getSelection("table_display");
		if ( attr != null ) {
			// Only the first selected row is read. checkMultiSelect rejects selections of more
			// than one row.
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
			GtValue found = al.getSingleValueForAttr("name");
			if ( found != null )
			{
				volumeName = found.getStringValue();
			}
			found = al.getSingleValueForAttr("read_only");
			if ( found != null )
			{
				read_only = found.getBooleanValue();
			}
			found = al.getSingleValueForAttr("worm_volume");
			if ( found != null )
			{
				worm_vol = found.getBooleanValue();
			}

			// Strip the "(R)" or "(W)" display suffix
			if ( read_only || worm_vol ) {
				// Removes the three-character "(R)" or "(W)" suffix that convertVolumeName
				// appended. Read-only takes precedence there, so at most one suffix is ever
				// present. This must stay in step with those suffixes and with the read_only and
				// worm_volume flags.
				volumeName = volumeName.substring(0, volumeName.length() - 3);
			}

		}
		return volumeName;
	}

	public byte [] getVolumeIDFromSelVolume()
	{
		byte [] volumeId = null;
		GtAttr attr = getPanel().getSelection("table_display");
		if ( attr != null ) {
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
			GtValue found = al.getSingleValueForAttr("volume_id");
			if ( found != null )
			{
				volumeId = found.getOpaqueValue();
			}
		}
		return volumeId;
	}

	/*
	 * Return a GtValueList of all selected volumes.
	 */
	public GtValueList getSelectedVolumes()
	{
		GtValueList vl = null;
		GtAttr attr = getPanel().getSelection("table_display");
		if ( attr != null )
		{
			// Builds the result from makeCopy's attribute rather than the panel's own selection
			// attribute.
			GtAttr newAttr = attr.makeCopy();
			vl = newAttr.getValueList();
		}

		return vl;
	}

	public boolean getVolumeRecycFromSelVolume()
	{
		boolean recycMan = false;
		GtAttr attr = getPanel().getSelection("table_display");
		if ( attr != null ) {
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
			GtValue found = al.getSingleValueForAttr("mode");
			if ( found != null )
			{
				String volumeMode = found.getStringValue();
				// A mode ending in "man" counts as manual recycle. Any other mode, a missing mode
				// or no selection gives false.
				if (volumeMode.endsWith("man"))
					recycMan = true;
				else
					recycMan = false;
			}
		}

		return recycMan;
	}

	public boolean isVolumeScanNeededFromSelVolume()
	{
		boolean scanNeeded = false;
		GtAttr attr = getPanel().getSelection("table_display");
		if ( attr != null ) {
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
			GtValue found = al.getSingleValueForAttr("volume_scan_needed");
			if ( found != null )
			{
				scanNeeded = found.getBooleanValue();
			}
		}
		return scanNeeded;
	}

	public String getVolumeModeFromSelVolume()
	{
		String volumeMode = null;
		GtAttr attr = getPanel().getSelection("table_display");
		if ( attr != null ) {
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
			GtValue found = al.getSingleValueForAttr("mode");
			if ( found != null )
			{
				volumeMode = found.getStringValue();
			}
		}
		return volumeMode;
	}

	public String getVolumeLocFromSelVolume()
	{
		String location = null;
		GtAttr attr = getPanel().getSelection("table_display");
		if ( attr != null ) {
			GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue();
			GtValue found = al.getSingleValueForAttr("location");
			if ( found != null )
			{
				location = found.getStringValue();
			}
		}
		return location;
	}

	public void checkMultiSelect() throws BasicAction.UnsupportedSelectionException
	{
		GtValueList selection = getPanel().getSelection("table_display").getValueList();
		// More than one selected row makes the calling action unsupported.
		if ( selection.size() > 1 )
		{
			// This operation does not support multiple selection
			throw new BasicAction.UnsupportedSelectionException();
		}
	}

	// /////////////////////////////////////////////////////////////////////////////
	// Nested Classes
	// /////////////////////////////////////////////////////////////////////////////

	public static class MediaNWVolShowSaveSetsAction extends VolumeShowSaveSetsAction
	{
	 	public MediaNWVolShowSaveSetsAction()
	 	{
	 		// Task-menu slots 0,0 to 0,4 and toolbar positions 130,10 to 130,50 order the volume
	 		// actions. The clone actions use group 1 and toolbar column 140.
	 		super(NetWorkerConstants.GTV_MENU_MEDIA_TASK_SHOW,
	 			"i_tool_details_18",
	 			new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0, 0),
	 			new ToolBarLocation(130,10),
	 			new MenuLocation(0,1));
	 	}

	 	/**
	 	* Display "..." after menu items.
	 	*/
	 	public boolean hasEllipsis()
	 	{
	 		return true;
		}

	}
	public static class MediaNWVolChgModeAction extends VolumeChgModeAction
	{
	 	public MediaNWVolChgModeAction()
	 	{
	 		super(NetWorkerConstants.GTV_MENU_MEDIA_TASK_MODE,
	 			"i_tool_mode_18",
	 			new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0, 1),
	 			new ToolBarLocation(130,20),
	 			new MenuLocation(0, 2));
	 	}

	 	/**
	 	* Display "..." after menu items.
	 	*/
	 	public boolean hasEllipsis()
	 	{
	 		return true;
		}
	}

	public static class MediaNWVolSetFlagAction extends VolumeSetFlagAction
	{
	 	public MediaNWVolSetFlagAction()
	 	{
	 		super(NetWorkerConstants.GTV_MENU_MEDIA_TASK_FALG_SCAN,
	 			"i_tool_scan_18",
	 			new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0, 2),
	 			new ToolBarLocation(130,30),
	 			new MenuLocation(0, 3));
	 	}

	 	/**
	 	* Display "..." after menu items.
	 	*/
	 	public boolean hasEllipsis()
	 	{
	 		return true;
		}
	}

	public static class MediaNWVolSetLocAction extends VolumeSetLocAction
	{
	 	public MediaNWVolSetLocAction()
	 	{
	 		super(NetWorkerConstants.GTV_MENU_MEDIA_TASK_LOC,
	 			"i_tool_location_18",
	 			new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0, 3),
	 			new ToolBarLocation(130,40),
	 			new MenuLocation(0, 4));
	 	}

	 	/**
	 	* Display "..." after menu items.
	 	*/
	 	public boolean hasEllipsis()
	 	{
	 		return true;
		}
	}

	public static class MediaNWVolRecycAction extends VolumeRecycAction
	{
	 	public MediaNWVolRecycAction()
	 	{
	 		super(NetWorkerConstants.GTV_MENU_MEDIA_TASK_RECYC,
	 			"i_tool_recycle_18",
	 			new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 0, 4),
	 			new ToolBarLocation(130,50),
	 			new MenuLocation(0, 5));
	 	}
	}

	public static class MediaNWVolRemoveAction extends VolumeRemoveAction
	{
	 	public MediaNWVolRemoveAction()
	 	{
	 		super(GwtMenuConstants.GTV_MENU_FILE_DELETE,
	 			"i_tool_delete_18",
	 			new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 30),
	 			new ToolBarLocation(10,30),
	 			new MenuLocation(0, 6));
	 	}

	 	/**
	 	* Returns the accelerator (the Delete key)
	 	*/
	 	public KeyStroke getAccelerator()
		{
			// The plain Delete key, with no modifier, triggers removal.
			return KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
		}

		/**
		 * Overriding of performAction so we can check for multiselect and mounted volumes
		 */
		public void performAction(ActionEvent ev) throws BasicAction.UnsupportedSelectionException
		{
			MediaNWVolumeNode node = (MediaNWVolumeNode)getSelection();

			if ( node == null )
				return;

			// Checked before reading the name, because the selection readers only look at the
			// first selected row.
			node.checkMultiSelect();

			String volume = node.getVolumeNameFromSelVolume();

			// With no volume name, nothing happens and no dialog is shown.
			if ( volume != null ) {

				try
				{
					// Any mounted copy of the volume aborts the delete with a dialog.
					// super.performAction runs only when this returns normally.
					checkVolumeStatus( node, volume );
				}
				catch (Exception e)
				{
					GwtDialog.exceptionDialog(getServiceProvider(), e);
					return;
				}

				super.performAction(ev);
			}
		}

		/**
		* Check if we should allow deletion of the volume
		* @param node The MediaNWVolumeNode for the volume being deleted
		* @param volume The name of the volume being deleted
		*/
		public void checkVolumeStatus( MediaNWVolumeNode node, String volume ) throws Exception
		{
			String server = node.getServerName();

			// Get the device info
			DevicesNWNavigationNode deviceNode = new DevicesNWNavigationNode( server, "NSR device", server, "", null, getServiceProvider());

			// Get all devices
     		GtObjectList devicesAll = deviceNode.getDeviceInfo();

			Vector<String> volumeMounted = new Vector<String>();
			String volumeRW = null;
			String volumeRO = null;


      /*   There are two volumes: one RW, one RO (.RO) for each volume.
				 For each volume, see if it or its other instance is mounted and, if so,
				 add the mounted volume to volumeMounted vector.  If both volumes for
				 this volume are mounted, we only need to show one of them in the
				 error message but we need know if the any mounted volume does not
				 match the name (i.e. it was a .RO that was mounted when we asked for
				 the RW or vice-versa).
			*/

			if (volume.endsWith(".RO"))
			{
				// A read-write volume and its read-only twin differ only by the ".RO" suffix. For
				// example, "vol1.RO" pairs with "vol1".
				volumeRO = volume;
				volumeRW = volume.substring(0, volume.length() - 3);
			}
			else
			{
				volumeRW = volume;
				volumeRO = volume + ".RO";
			}



			int matchCount = 0;
			for ( GtObject deviceNext : devicesAll )
			{
      	GtAttrList al = deviceNext.getAttrList();

      	// Get the mounted volume name
      	GtValue val = al.getSingleValueForAttr("volume name");

      	// If there is a volume name then the device is mounted
      	if (val != null && val.getStringValue()!=null)
      	{
      		String name = val.getStringValue();

					if (name.equals(volumeRW) || name.equals(volumeRO))
					{
						volumeMounted.add(name) ;
						matchCount++;
						if (matchCount == 2){
							// Only the read-write name and the read-only name can match, so the
							// scan stops at two.
							break ; //Two is the largest we can get so we can stop looking.
						}
					}

				}
			}

			// No matches, so the volume is not mounted
			if (volumeMounted.isEmpty())
			{
				return;
			}

			// There was a match, so build the error message and throw an exception
			String message = null ;

			// The short message is used only when the single mounted volume is exactly the one
			// selected. Otherwise the mounted names are listed, since they may differ from the
			// selection.
			if (volumeMounted.size() == 1 && volumeMounted.elementAt(0).equals(volume))
			{
				message = DELETION_NOTE_INTRO_SAME ;
			}
			else
			{
				message = volumeMounted.size()==1 ? DELETION_NOTE_INTRO_DIFF : DELETION_NOTE_INTRO_TWO;

				for (String name: volumeMounted)
				{
					message+= "\n\t" + name ;
				}

				// The mounted .RO volume may be hidden from the table, so the message explains how
				// to show read-only volumes.
				if (! DevicesNWDeviceFolder.displayRODevices )
				{
					message += DELETION_NOTE_RO_VOLUMES ;
				}
			}

			throw new Exception(message);
		}

	}
	public static class MediaNWVolCloneAction extends VolumeCloneAction
   {
      public MediaNWVolCloneAction()
      {
         super("i_tool_clone_18",
            new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 1,1),
            new ToolBarLocation(140,10),
               new MenuLocation(1,1));
      }
   }


	public static class MediaNWQueryManCloneJobHistoryAction extends QueryJobHistoryAction
	{
		public MediaNWQueryManCloneJobHistoryAction()
		{
			super("i_tool_clonehist_18",
			  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 1, 2),
			  new ToolBarLocation(140, 20),
			  new MenuLocation(1, 2));

		}
	}

 }
