/*
 * Shows, for one CloudBoost system, the NetWorker devices whose access information points at that
 * system's host, as a details table plus a CloudBoost info block. getDetailsInstanceObject first
 * looks up the system's "hosts" value, then queries Cloud Boost devices and drops those whose host
 * part differs, and on NW901 servers it also fetches the system's name, hosts and username. It
 * sets the displayerror flag along the way and then calls getDetailsMetaInfo, which reads that
 * flag to pick a normal or error layout, so the data query must run before the layout is built.
 * The action-class methods trim or replace the parent's action lists depending on the server
 * level, and the inner action routes table and button events.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.util.Iterator;

public class DevicesNWCloudBoostNode extends DevicesNWDeviceFolder
{
	/**
	 * Name of the CloudBoost system, also handed to the parent constructor as the node name
	 * argument.
	 */
	String cloudBoostServer;
	/**
	 * True only after the NW901 CloudBoost resource query in getDetailsInstanceObject fails;
	 * getDetailsMetaInfo then loads the error variant of the layout.
	 */
	boolean displayerror = false;
	public DevicesNWCloudBoostNode() {}

	public DevicesNWCloudBoostNode (RootNavigationNode rootNode, ServiceProvider provider, String cloudBoostServer, String icon)
	{
		super(provider.getCurrentServer(),
			  "NSR device",
			  cloudBoostServer,
			  icon,
			  rootNode, provider);

		this.cloudBoostServer = cloudBoostServer;

		// Registers the inner action that reacts to table selections, double-clicks and the
		// console button of this node's panel.
		gtActions = new BasicGtAction[1];
		gtActions[0] = new CloudBoostNodeGtAction();
	}

	public boolean isFolder() { return true; }
	public boolean allowsChildren() { return false;}

	/**
	 * objectCount is set by getDetailsInstanceObject, so the count reflects the last load, e.g.
	 * "name (3)" after three matching devices.
	 */
	public String getDetailsTitle() {
		String title = getText() + " (" + objectCount + ")";
		return title;
	}

	public GtObject getDetailsMetaInfo() throws Exception
	{
		// Takes the parent's device table description and reshapes it: the parent's components are
		// nested into the table entry, and a top banner label, a Devices title, three columns and
		// width and inset lists are added.
		GtObject devMeta = super.getDetailsMetaInfo();

		GtAttr dispDesc = devMeta.getAttrList().getAttr ("display_desc");
		GtAttr attrDisp = dispDesc.getValueList().getFirstValue().getAttrListValue().getAttr("attribute_display");
		GtAttrList attrDispAttrs = attrDisp.getValueList().getFirstValue().getAttrListValue();
		GtAttr devicesTable = attrDispAttrs.getAttr("table_display");
		GtAttr comp = attrDispAttrs.getAttr("components");
		devicesTable.getValueList().valueAt(0).getAttrListValue().addAttr(comp);
		GtAttrList al  = devicesTable.getValueList().valueAt(0).getAttrListValue();

		al.addAttr(new GtAttr("label_type", new GtValue("label_top_banner")) );

		al.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(2593, "Devices"))));

		GtAttr columns = new GtAttr( "columns", GtValue.GT_STRING );
		columns.addValue(new GtValue("name"));
		columns.addValue(new GtValue("device access information"));
		columns.addValue(new GtValue("volume name"));

		al.addAttr(columns);
		GtAttr widths = new GtAttr( "widths", GtValue.GT_INT );
		widths.addValue(new GtValue(200));
		widths.addValue(new GtValue(200));
		widths.addValue(new GtValue(120));
		widths.addValue(new GtValue(50));

		al.addAttr(widths);

		GtAttr insets = new GtAttr( "insets", GtValue.GT_INT );
		insets.addValue(new GtValue(0));
		insets.addValue(new GtValue(0));
		insets.addValue(new GtValue(0));
		insets.addValue(new GtValue(0));

		al.addAttr(insets);

		// On NW901 servers the layout is replaced by a stored view, the error variant when the
		// last CloudBoost resource query failed.
		if (NetWorkerUtil.isNW901(getServiceProvider())) {
			if (displayerror == false) {
				meta = Util.getGuiMetaObject (DevicesNWCloudBoostNode.class,
					"/oily/ddomain/meta", "view_cb_meta_90");
			} else {
				meta = Util.getGuiMetaObject (DevicesNWCloudBoostNode.class,
					"/oily/ddomain/meta", "view_cb_meta_err_90");
			}
		}

		dispDesc = meta.getAttrList().getAttr ("display_desc");
		attrDisp = dispDesc.getValueList().getFirstValue().getAttrListValue().getAttr("attribute_display");
		attrDispAttrs = attrDisp.getValueList().getFirstValue().getAttrListValue();
		comp = attrDispAttrs.getAttr("components");
		al  = new GtAttrList();
		al.addAttr(devicesTable);
		// Inserting at index 0 puts the reshaped device table above the components already in
		// whichever layout is used.
		comp.getValueList().insertElementAt(new GtValue(al), 0);

		return meta;
	}


    /**
     * Returns the trimmed "hosts" value of the NSR CloudBoost resource named after this node, or
     * "" when no such resource or hosts value is found.
     */
    private String queryCbHostFqdn() throws Exception {
		// The name filter is added to the optional attributes of the details message, so the query
		// matches only the resource named after this node.
		GtAttrList query = getOptionalAttributes(MSG_GET_DETAILS_INSTANCE);
		if (query == null) query = new GtAttrList();
		GtValueList nsrattrTypes = new GtValueList();
	    nsrattrTypes.add(new GtValue(((NetWorkerResourceNode)this).getNodeName()));
		GtAttr nsrattrTypeAttr = new GtAttr("name");
		nsrattrTypeAttr.addValueList(nsrattrTypes);
		query.addAttr(nsrattrTypeAttr);
		GtObjectList res = performRapQuery("NSR CloudBoost", query, getMessage(MSG_GET_DETAILS_INSTANCE), null);
		if (res != null &&  res.size() > 0) {
			GtObject obj = res.objectAt(0);
			GtValue cbAccess = obj.getAttrList().getSingleValueForAttr("hosts");
			if (cbAccess == null) return "";
			return cbAccess.getStringValue().trim();
		}
		return "";	
	}

	public GtObject getDetailsInstanceObject()
	{
		GtObject instanceData = new GtObject();
		// Both are reset on each load so a failed or empty query leaves a zero count and the
		// normal layout.
		objectCount = 0;
		GtAttrList query = null;
		GtObjectList res = null;
		GtAttrList infoAl = null;
		GtAttr info_attr = null;
		displayerror = false;
		try {
			// Looked up first so each device below can be compared with it; when no CloudBoost
			// resource or hosts value is found this is "", and then only devices whose host part
			// is empty pass the filter.
			String selCbNodeFqdn = queryCbHostFqdn();
			query = getOptionalAttributes(MSG_GET_DETAILS_INSTANCE);
			if (query == null) query = new GtAttrList();
			GtValueList nsrattrTypes = new GtValueList();
		    nsrattrTypes.add(new GtValue("Cloud Boost"));
			GtAttr nsrattrTypeAttr = new GtAttr("media type");
			nsrattrTypeAttr.addValueList(nsrattrTypes);
			query.addAttr(nsrattrTypeAttr);

			// Device query limited to media type Cloud Boost; each returned device is then checked
			// against this system's host.
			res = performRapQuery(getResourceType(), query, getMessage(MSG_GET_DETAILS_INSTANCE), showList);

			if (res != null &&  res.size() > 0) {
				// Just display devices that point to this Cloud Boost system.
				for (Iterator<GtObject> iterator = res.iterator(); iterator.hasNext();) {
					GtObject obj = iterator.next();
					GtValue devAccess = obj.getAttrList().getSingleValueForAttr("device access information");
					if (devAccess == null) {
						iterator.remove();
						continue;
					}
					String accessStr = devAccess.getStringValue().trim();
					// The host is the text before the first ':', e.g. "cbhost:vol1" gives
					// "cbhost". A value with no ':' is taken whole as the host.
					int indexOfHostFQDN = accessStr.indexOf(':');
					String hostFQDNFromDevice = (indexOfHostFQDN < 0 ? accessStr : accessStr.substring(0, indexOfHostFQDN)).trim();
					// Case is ignored, so "CBHOST:vol1" still matches a hosts value of "cbhost".
					if (!hostFQDNFromDevice.equalsIgnoreCase(selCbNodeFqdn)) {
						iterator.remove();					
					} 
				}
                // Row numbers are generated only after filtering, on the rows that remain.
                generateResnum(res);
				instanceData = Util.convertGtObjectListToGtObject(res, "table_display");
			}
		} catch (Exception e) {
               // On failure the error is shown and instanceData keeps no device table, but the
               // steps below still run so the CloudBoost info and layout are set.
               Exception e1 = processException(e);
               GwtDialog.exceptionDialog(getServiceProvider(), e1);
		}
		// The error flag is decided only by the NW901 resource query below, not by the device
		// query.
		displayerror = false;
		if (NetWorkerUtil.isNW901(getServiceProvider())) {
		
			try{
				query = new GtAttrList();
				query.addAttr(new GtAttr("type", new GtValue("NSR CloudBoost")));
				query.addAttr(new GtAttr("name", new GtValue(getNodeName())));
				// This local list asks for only the name, hosts and username of the resource and
				// shadows the showList used in the device query above.
				GtAttrList showList = new GtAttrList();
				showList.addAttr(new GtAttr("name", new GtValue("string")));
				showList.addAttr(new GtAttr("hosts", new GtValue("string")));
				showList.addAttr(new GtAttr("username", new GtValue("string")));
		
		
				res = performRapQuery("NSR CloudBoost", query, "networker/query_resources", showList);
				if (res!= null && res.size()> 0) {
		
					infoAl = res.objectAt(0).getAttrList();
				}
			} catch(Exception e){

				// Set before getDetailsMetaInfo is called below, so the error layout is loaded
				// within this same load.
				displayerror = true;
				Exception e1 = processException(e);
			    GwtDialog.exceptionDialog(getServiceProvider(), e1);

			}
		}
		// Without an NW901 result the info block still exists but holds an empty attribute list.
		if (infoAl  == null) {
			infoAl = new GtAttrList();
		}
	    info_attr = new GtAttr("cloudboost_info", GtValue.GT_ATTRLIST);

		try{
			// Rebuilding the layout here lets it follow the displayerror value just set; a failure
			// is only logged and the data is still returned.
			GtObject meta = getDetailsMetaInfo();
			getPanel().resetMeta(meta, null);
		} catch (Exception e) {
   			Exception e1 = processException(e);
    		Debug.println(e1);
		}

		info_attr.addValue(new GtValue(infoAl));
		instanceData.addAttr(info_attr);

		// Read-only devices are dropped only on servers that are not NW901, and only when
		// displayRODevices is false.
		if (!NetWorkerUtil.isNW901(getServiceProvider())) {
			if (!displayRODevices) {
				instanceData = removeReadOnlyDevices(instanceData);
			}
		}
		// objectCount is the number of table rows left after every filter, and stays 0 when there
		// is no table.
		if (instanceData.getAttrList() != null && instanceData.getAttrList().getAttr("table_display") != null && instanceData.getAttrList().getAttr("table_display").getValueList() != null)
			objectCount =  instanceData.getAttrList().getAttr("table_display").getValueList().size();
		setNodeData(instanceData);
		return instanceData;
	}

	 public void displayObject(GtObject instance, String tableAttrName, String keyAttrName) {
		  super.displayObject(instance, tableAttrName, keyAttrName);
	 }


	public GtObject getResourceEditorMetaAndInstance(String operation, GtObjectList reInstance) throws Exception
	{
		GtObject dialogMeta = null;

		// Creating a resource takes fresh resource meta; any other operation takes the parent's
		// details meta without its table and appends the current instance to reInstance, which the
		// caller reads back.
		if (operation.equals ("create_resource")) {
			dialogMeta = retrieveResourceMeta (true, getResourceType(), MSG_GET_RESOURCE_INFO, reInstance);
		} else
			{
			dialogMeta = super.getDetailsMetaInfo();
			Util.removeTableDisplayFromMeta(dialogMeta);
			GtObject instanceData = getResourceInstanceObject(getResourceType(), getShowList());
			if (instanceData != null)
				reInstance.addElement(instanceData);
		}

		return dialogMeta;
	}
	public  Class[] getNodeActionClasses()
	{
		Class[] classes  = null;
		// Below NW901 the parent's node actions are kept minus the scan and configure server
		// actions, and the array size assumes each of those appears once; on NW761 one spare slot
		// holds the wizard, e.g. 6 parent classes give 4 kept plus the wizard at index 4.
		if (!NetWorkerUtil.isNW901(getServiceProvider()))
		{
			Class[] cltmp = super.getNodeActionClasses();
			classes = new Class[cltmp.length - (isNW761() ? 1 : 2)];
			int pos = 0;
			for (int i = 0; i < cltmp.length; i++)
			{
				if (!cltmp[i].equals(DevicesCnfNWServerActions.ScanServerAction.class) &&
	 						!cltmp[i].equals(DevicesCnfNWServerActions.ConfigureServerAction.class))
				{
					classes[pos++] = cltmp[i];
				}
			}

			if (isNW761())
			{
				classes[classes.length-1] = DevicesNWNewDeviceWizardAction.class;
			}
		} else
			{
				// NW901 servers get a fixed list: new device wizard, refresh, column chooser and
				// delete from parent.
				classes = new Class[4];

				classes[0]  = DevicesNWNewDeviceWizardAction.class;
				classes[1]  = NavigationNode.NodeRefreshAction.class;
				classes[2]  = TableGtAttrDisplay.ChooseColumnsAction.class;
				classes[3]  = RapResourceDeleteAction.RapResourceDeleteActionFromParent.class;
			}
		return classes;
	}

	public  Class[] getDetailsActionClasses()
	{
		Class[] cltmp = super.getDetailsActionClasses();
		// Four actions are removed; on NW761 one fewer slot is subtracted so the wizard can sit
		// last, e.g. 8 parent classes give 4 kept, or 4 kept plus the wizard at index 4.
		Class[] classes = new Class[cltmp.length - (isNW761() ? 3 : 4)];

		int pos = 0;
		for (int i = 0; i < cltmp.length; i++)
		{
			if (!cltmp[i].equals(DevicesCnfNWServerActions.ScanServerAction.class) &&
				!cltmp[i].equals(DevicesCnfNWServerActions.ConfigureServerAction.class) &&
				!cltmp[i].equals(DeviceEjectAction.class) &&
				! cltmp[i].equals(DevicesCnfNWDeviceActions.ConfigureDeviceAction.class) )

			{
				classes[pos++] = cltmp[i];
			}
		}

		if (isNW761())
		{
			classes[classes.length-1] = DevicesNWNewDeviceWizardAction.class;
		}

		return classes;
	}

	public  BasicAction[] detailsActionsToEnable()
	{
		BasicAction[] atmp = super.detailsActionsToEnable();

		// Only on NW761, where getDetailsActionClasses adds the wizard, is its action appended to
		// the enabled set.
		if (!isNW761()) return atmp;

		BasicAction[] actions = new BasicAction[atmp.length+1];
		System.arraycopy(atmp, 0, actions, 0, atmp.length);

		actions[actions.length-1] = getRootNode().getDetailsActionForNode(getClass(), DevicesNWNewDeviceWizardAction.class);
		return actions;
	}

    public class CloudBoostNodeGtAction extends BasicGtAction
    {
        public CloudBoostNodeGtAction ()
        {
            super(null, null);
        }

        /**
         * Sign-on events and non-empty selections call tableSignedOn, table selections also go to
         * handleSelection, a double-click on the table runs the device properties action, and the
         * console button opens its command address in a new application window.
         */
        public void gtActionPerformed (GtActionEvent e)
        {
            DevicesNWNavigationNode node = DevicesNWCloudBoostNode.this;
            String command = e.getCommand();
            int selectedCount;

            if(e.getCommand().equals("info_signed_on")) {
                if(e.getSource() instanceof TableGtAttrDisplay){
                    tableSignedOn( (TableGtAttrDisplay)e.getSource());
                }

            }else if (command.equals("selectionChanged") ) {

                selectedCount = ((TableGtAttrDisplay)e.getSource()).getSelectedRowCount();
                // A selection change with nothing selected skips sign-on but is still passed to
                // handleSelection for the device table.
                if(selectedCount != 0) {
                    tableSignedOn( (TableGtAttrDisplay)e.getSource());
                }

                if (e.getName().equals ("table_display"))
                {
                    node.handleSelection (e.getValueList());
                }
            }
			else if (e.getCommand().equals("doubleClick")&&e.getName().equals("table_display"))
			{
				BasicAction defaultAction = getDetailsAction(DeviceResourcePropertiesAction.class);
                defaultAction.actionPerformed(new ActionEvent(e.getSource(),ActionEvent.ACTION_PERFORMED,null));
			}else if(e.getCommand().equals("https://console.dpc.example") && e.getName().equals("dpcurl_button")){
                node.getServiceProvider().spawnApplicationWindow(null, null, "https://console.dpc.example");
            }
        }
    }

	/**
	 * Fixed closed-tree icon name, returned regardless of the icon given to the constructor.
	 */
	public String getClosedIcon () {
		return "i_tree_cb-system_16";
	}
}
