package COM.ralvarex.networker.config;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.devices.VirtualizationNWVBANode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;
import java.awt.event.ActionEvent;

/**
	Define the Virtualization resource node
 */
public class ConfigNWVirtualizationNode extends NetWorkerResourceNode
{
	
	/**
	 * Action that opens the vSphere web client for the selected VBA server.
	 */
	public static class LaunchVBAAction extends BasicAction
	{
		private GtAttrList al;

		public LaunchVBAAction()
		{
			super(I18N.JI18N(97661, "Launch vSphere Web Client"), null, null, null, new MenuLocation(70L, 10L));
		}
		/**
			Spawns a browser window for the vSphere web client
			@param ae not used
		 */
		public void performAction(ActionEvent ae)
		{
			ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();
			if(al==null)
			{
				GtAttrList selected = vNode.getSelectedNode();
				GtAttr vbaNameAttr = null;
				if(selected != null)
					vbaNameAttr = selected.getAttr("name");
				launchvSphereClient(vNode,vbaNameAttr);
			}
			else
			{
				GtValueList list = al.getValueListForAttr("vba");
				GtValue value = (GtValue)list.get(0);
				String s      = value.getStringValue();
				s             = s.substring(0, s.indexOf('('));
				value         = new GtValue(s);			
				launchvSphereClient(vNode,new GtAttr("name", value));
			}
			
		}
		/**
		 * Looks up the VBA server resource, filtered by name when one is given, and opens the
		 * vSphere web client for its vCenter.
		 */
		private void launchvSphereClient(ConfigNWVirtualizationNode vNode, GtAttr vbaNameAttr)
		{
			try
			{
				VirtualizationNWVBANode vbaNode = vNode.getVBANode();
				GtAttrList query = new GtAttrList();
				if(vbaNameAttr!=null)
					query.addAttr(vbaNameAttr);		
				vbaNode.getDetailsMetaInfo();
				GtObjectList res = vbaNode.performRapQuery("NSR VBA Server", query, "networker/query_resources", vbaNode.getShowList() );
				GtAttr vCenterNameAttr = null;
				GtAttr vCenterWebClientAttr = null;
				if(res!=null)
				{
					// With no name filter, the first resource the query returns is the one used.
					vNode.generateResnum(res);
					vbaNode.identifyResourceFromAttrList(((GtObject)res.objectAt(0)).getAttrList());
					GtAttrList resAttrList = ((GtObject)res.get(0)).getAttrList();
					vCenterNameAttr = resAttrList.getAttr("vCenter Host");
					vCenterWebClientAttr = resAttrList.getAttr("vCenter Web Client Host");
				}
				// The Web Client host is preferred. The vCenter host is used only when the Web
				// Client host is missing or has no values, and both open on port 9443.
				if(vCenterWebClientAttr != null && vCenterWebClientAttr.getValueList() != null && vCenterWebClientAttr.getValueList().size()>0) 
				{
					String vCenterWebClient = vCenterWebClientAttr.getValueList().getFirstValue().toString();
					vbaNode.getServiceProvider().spawnApplicationWindow( null, null , "https://"+vCenterWebClient+":9443/vsphere-client/#");
				}
				else 
					if (vCenterNameAttr != null)
					{
						String vCenterName = vCenterNameAttr.getValueList().getFirstValue().toString();
						vbaNode.getServiceProvider().spawnApplicationWindow( null, null , "https://"+vCenterName+":9443/vsphere-client/#");
					}
				else
					GwtDialog.messageDialog(vbaNode.getServiceProvider(),I18N.JI18N(97662,"vCenter Host Name is not specified."));
			}catch(Exception e)
			{
				//ignore
			}

		}
		/**
			Shows a dialog to choose one of the given VBAs and launches the vSphere web client for it
			@param vNode the virtualization node
			@param vbas the VBA names to choose from
		 */
		private void showVBADialog(ConfigNWVirtualizationNode vNode, GtValueList vbas)
		{
			GtObject dlgMeta = new GtObject();

			GtAttrList display = new GtAttrList();

			GtAttrList components = new GtAttrList();

			GtAttrList clist = new GtAttrList();

			String vbasStr = I18N.JI18N(106045, "VBAs"); 
			GtAttrList vbasCombo = new GtAttrList();
			vbasCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
			vbasCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
			vbasCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
			GtAttr policiesDomainAttr = new GtAttr("domain");
			policiesDomainAttr.addValueList(vbas);
			vbasCombo.addAttr(policiesDomainAttr);		
			GtAttr policiesInsets = new GtAttr("insets");
			GtValueList vlInsets = new GtValueList();
			vlInsets.addValue(new GtValue(12));
			vlInsets.addValue(new GtValue(10));
			vlInsets.addValue(new GtValue(10));
			vlInsets.addValue(new GtValue(10));
			policiesInsets.addValueList(vlInsets);
			vbasCombo.addAttr(policiesInsets);
			clist.addAttr(new GtAttr(vbasStr, new GtValue(vbasCombo)));

			components.addAttr(new GtAttr("components", new GtValue(clist)));

			display.addAttr(new GtAttr("attribute_display", new GtValue(components)));

			dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));

			GwtDialog dialog = new GwtDialog(vNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(106045, "VBAs")), null, true, null, GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null, GwtDialog.OK_BUTTON, null, dlgMeta, null, null, null, true, false, null, null);
			dialog.show();
			if(dialog.getResult().equals(GwtDialog.OK_BUTTON))
			{
				GtObject result = dialog.getObject(null);
				try
				{
					// Any failure while reading the choice or launching is shown in a dialog with
					// no owner.
					String vbaName = result.getAttrList().findSingleValueForAttr("VBAs").toString();
					launchvSphereClient(vNode, new GtAttr("name", new GtValue(vbaName)));
				}catch(Exception e)	{
					GwtDialog.messageDialog(null, e.getLocalizedMessage());
				}
			}
		}

	}
	/**
		Action that launches the VBA Configure Utility
	 */
	public static class LaunchVBAConfigureUtilityAction extends BasicAction
	{
		private GtAttrList al;

		public LaunchVBAConfigureUtilityAction(GtAttrList al)
		{
			super(I18N.JI18N(98598, "Launch VBA Configure Utility"), null, null, null, new MenuLocation(70L, 20L));
			this.al = al;
		}

		public LaunchVBAConfigureUtilityAction()
		{
			super(I18N.JI18N(98598, "Launch VBA Configure Utility"), null, null, null, new MenuLocation(70L, 20L));
		}

		/**
			Spawns a browser window for the VBA configure utility
			@param ae not used
		 */
		public void performAction(ActionEvent ae)
		{
			// node_object_type takes precedence and object_type is the fallback. Any other type,
			// or neither attribute, does nothing.
			GtValue objectTypeValue = al.getSingleValueForAttr("node_object_type");
			if (objectTypeValue == null)
				objectTypeValue = al.getSingleValueForAttr("object_type");
			ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();
			if (objectTypeValue != null)
			{
				String objectType = objectTypeValue.getStringValue();
				if(objectType.equals("vm"))
				{
					GtValueList list = al.getValueListForAttr("vba");
					if (list.size()>1)
					{
						GtValueList vbas = new GtValueList();
						for(int i=0;i<list.size();i++)
						{
							GtValue value = (GtValue)list.get(i);
							String s      = value.getStringValue();
							// Each entry must contain '(' or indexOf gives -1 and substring
							// throws. Only the text before it is kept, trailing space included, so
							// "a (b)" becomes "a ".
							s             = s.substring(0, s.indexOf('('));
							value         = new GtValue(s);
							// Entries that share the same text before '(' are kept once. The first
							// entry is always added, so vbas is never empty here.
							if( !vbas.contains(value) )
								vbas.add(value);
						}
						// The dialog appears only when more than one distinct name remains. If
						// every entry reduces to the same name, that name is launched directly.
						if(vbas.size()>1)
							showVBADialog(vNode, vbas);
						else if(vbas.size()==1)
						{
							GtValue value = (GtValue)vbas.get(0);
							launchVBAConfigureUtility(value,vNode.getVBANode());
						}
					}
					else 
					{
						GtValue value = (GtValue)list.get(0);
						String s      = value.getStringValue();
						// Same rule as the loop: the value must contain '(' and only the part
						// before it is kept.
						s             = s.substring(0, s.indexOf('('));
						value         = new GtValue(s);
						launchVBAConfigureUtility(value,vNode.getVBANode());
					}
				}
				else if(objectType.equals("vba"))
				{
					// For a VBA node, the first value of its name attribute is used as the host as
					// it stands, with no trimming.
					GtAttr vbaNameAttr = al.getAttr("name");
					VirtualizationNWVBANode vbaNode = vNode.getVBANode();
					if(vbaNameAttr!=null)
					{
						GtValue value = (GtValue)vbaNameAttr.getValueList().getFirstValue();
						launchVBAConfigureUtility(value,vbaNode);
					}
					else
						GwtDialog.messageDialog(vbaNode.getServiceProvider(),I18N.JI18N(98599,"VBA name is not specified."));
				}
			}
			
		}
		private void launchVBAConfigureUtility(GtValue vbaNameValue, VirtualizationNWVBANode vbaNode)
		{
			if (vbaNameValue != null) {
				String vbaName = vbaNameValue.toString();
				vbaNode.getServiceProvider().spawnApplicationWindow( null, null , "https://"+vbaName+":8543/ebr-configure/");
			}
			else
				GwtDialog.messageDialog(vbaNode.getServiceProvider(),I18N.JI18N(98599,"VBA name is not specified."));
		}
		/**
			Shows a dialog to choose one of the given VBAs and launches its configure utility
			@param vNode the virtualization node
			@param vbas the VBA names to choose from
		 */
		private void showVBADialog(ConfigNWVirtualizationNode vNode, GtValueList vbas)
		{
			GtObject dlgMeta = new GtObject();

			GtAttrList display = new GtAttrList();

			GtAttrList components = new GtAttrList();

			GtAttrList clist = new GtAttrList();

			String vbasStr = I18N.JI18N(106045, "VBAs"); 
			GtAttrList vbasCombo = new GtAttrList();
			vbasCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
			vbasCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
			vbasCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
			GtAttr policiesDomainAttr = new GtAttr("domain");
			policiesDomainAttr.addValueList(vbas);
			vbasCombo.addAttr(policiesDomainAttr);		
			GtAttr policiesInsets = new GtAttr("insets");
			GtValueList vlInsets = new GtValueList();
			vlInsets.addValue(new GtValue(12));
			vlInsets.addValue(new GtValue(10));
			vlInsets.addValue(new GtValue(10));
			vlInsets.addValue(new GtValue(10));
			policiesInsets.addValueList(vlInsets);
			vbasCombo.addAttr(policiesInsets);
			clist.addAttr(new GtAttr(vbasStr, new GtValue(vbasCombo)));

			components.addAttr(new GtAttr("components", new GtValue(clist)));

			display.addAttr(new GtAttr("attribute_display", new GtValue(components)));

			dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));

			GwtDialog dialog = new GwtDialog(vNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(106045, "VBAs")), null, true, null, GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null, GwtDialog.OK_BUTTON, null, dlgMeta, null, null, null, true, false, null, null);
			dialog.show();
			if(dialog.getResult().equals(GwtDialog.OK_BUTTON))
			{
				GtObject result = dialog.getObject(null);
				try
				{
					String vbaName = result.getAttrList().findSingleValueForAttr("VBAs").toString();
					// Opens the window directly rather than through launchVBAConfigureUtility. Any
					// failure is shown in a dialog with no owner.
					vNode.getServiceProvider().spawnApplicationWindow( null, null , "https://"+vbaName+":8543/ebr-configure/");
				}catch(Exception e)
				{
					GwtDialog.messageDialog(null, e.getLocalizedMessage());
				}
			}
		}
		

	}
	
	/**
	 * Copy-with-clients for a group reached through the Virtualization node.
	 */
	public static class GroupCopyWithClientsAction extends ConfigNWGroupNode.CopyWithClientsAction{

		/**
			perform copy a group with all clients, within a Virtualization resource, 
			it creates a resource editor window for group resource already defined.
		 */
		public void performAction(ActionEvent event)
		{
			try {
				ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();	
				ConfigNWGroupNode group = vNode.getGroupNode();
				// node is assigned before the query, so it is already set if the query throws.
				node = group;
				GtAttrList selected = vNode.getSelectedNode();
				GtAttrList query = new GtAttrList();
				// With no selection, the query has no name filter and the first returned group is
				// used.
				if(selected!=null)	
					query.addAttr(selected.getAttr("name"));
				group.getDetailsMetaInfo();
				GtObjectList res = group.performRapQuery("NSR group", query, "networker/query_resources", group.getShowList() );
				vNode.generateResnum(res);
				group.identifyResourceFromAttrList(((GtObject)res.objectAt(0)).getAttrList() );
				// The static flag is shared by all instances and is set only after the group was
				// identified.
				ConfigNWGroupNode.copyWithClients = true;
			} catch (Exception e) {
				//ignore
			}
			
			// Runs even when the try block failed, because its exceptions are swallowed.
			launchResourceEditor();
			
		}
		
	}

}
