package COM.ralvarex.gems.enterprise;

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
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
 * Tree node for a single host. Its details table lists the host's managed applications, and its
 * actions create, modify, delete and launch them.
 */
public class EnterpriseHostNavigationNode extends EnterpriseNavigationNode
{

	/**
	 * Placeholder in a managed app URL template that is replaced with the host name at launch.
	 */
	static final String DOLLAR_SERVER = "$server";

	/**
	 * Managed apps of this host, keyed by the string form of each app's meta "id". It is null
	 * until getDetailsInstanceObject has run, and the selection, modify, delete and launch code
	 * all look up selected rows here.
	 */
	Hashtable<String, GtObject> managedApps;

	public EnterpriseHostNavigationNode()
	{
		super();
	}

	public EnterpriseHostNavigationNode(String text, GtObject nodeData, RootNavigationNode rootNode, ServiceProvider parentSP)
	{
		super(text, nodeData, rootNode, parentSP);

		// The only GT action is the table selection callback, which drives handleSelection.
		gtActions = new BasicGtAction[1];
		gtActions[0] = new TableSelectionCallback();
	}

	/**
	 * Nothing can be dropped on a host node.
	 */
	public boolean allowsDrop(Transferable t)
	{
		return false;
	}

	/**
	 * A folder passed as node always makes this return 1. Other nodes use the base ordering.
	 */
	public int compareTo(Object node, Object object)
	{
		if (node instanceof EnterpriseFolderNavigationNode)
		{
			return (1);
		}

		return (super.compareTo(node, object));
	}

	protected void deleteNode(EnterpriseNavigationNode node)
	{
		if (node instanceof EnterpriseHostNavigationNode)
		{
			// When the given node is a host, its parent is the location the host is removed from.
			node = (EnterpriseNavigationNode) getParent();
		}

		GtObject gtobj = new GtObject();
		gtobj.addAttr(new GtAttr("host", getNodeData().getMetaAttrList().getSingleValueForAttr("id")));
		gtobj.addMetaAttr(new GtAttr("parent", node.getNodeData().getMetaAttrList().getSingleValueForAttr("id")));

		try
		{
			getServiceProvider().sendMessage("hierarchy/remove_location", gtobj, "host");
		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}
	}

	public BasicAction[] detailsActionsToEnable()
	{
		// Only create and refresh are enabled from here.
		BasicAction actions[] = new BasicAction[] { getRootNode().getDetailsActionForNode(getClass(), CreateManagedAppAction.class),
				getRootNode().getDetailsActionForNode(getClass(), NavigationNode.NodeRefreshAction.class), };
		return (actions);
	}

	public String getClosedIcon()
	{
		return ("i_tree_host_16");
	}

	public Class getDefaultDetailsActionClass()
	{
		// Default details action is launching the selected app.
		return (SpawnManagedAppAction.class);
	}

	public Class[] getDetailsActionClasses()
	{
		return (new Class[] { CreateManagedAppAction.class, ModifyManagedAppAction.class, DeleteManagedAppAction.class,
				SpawnManagedAppAction.class, NavigationNode.NodeRefreshAction.class });
	}

	public GtObject getDetailsInstanceObject()
	{
		GtObject retval = null;
		GtObject gtobj = new GtObject();
		GtObjectList objs = null;

		try
		{
			// Fetch all managed apps for this host.
			gtobj.addAttr(new GtAttr("object_type", new GtValue("managed_app")));
			gtobj.addMetaAttr(new GtAttr("parent", getNodeData().getMetaAttrList().getSingleValueForAttr("id")));
			objs = getServiceProvider().sendMessage("psm/fetch", gtobj, "managed_app");

			// A fresh table is built on each fetch, so apps gone from the server drop out. If the
			// fetch throws, the previous table is kept.
			managedApps = new Hashtable<String, GtObject>();

			if (objs != null && objs.size() > 0)
			{
				for (int i = 0; i < objs.size(); i++)
				{
					GtObject managedApp = objs.objectAt(i);

					GtAttr attr = managedApp.getMetaAttrList().getAttr("id");
					GtValue id = attr.getValueList().valueAt(0);
					managedApps.put(id.toString(), managedApp);

					// Add the list of features to the app.
					GtAttr fattr = new GtAttr("app_feature", GtValue.GT_STRING);

					// Fetch the default managed app for each type so we can get the display names for the features.
					GtObject defaultMA = getDefaultManagedApp(managedApp);
					// Display names come from the default managed app of the same type. Each
					// feature's "name" is the key into that list.
					GtAttrList featureNames = getFeatureNames(defaultMA);

					// Now add an AttrListValue value for each feature.
					GtObjectList featureObjs = getFeatures(managedApp);

					if ((featureObjs != null) && (featureNames != null))
					{
						for (int j = 0; j < featureObjs.size(); j++)
						{
							String name = featureObjs.objectAt(j).getAttrList().getSingleValueForAttr("name").getStringValue();
							GtAttr finfo = featureNames.getAttr(name);
							GtValue displayName = finfo.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("display_name");
							fattr.addValue(displayName);
						}

						// And sort the list by display name.
						if (featureObjs.size() > 0)
						{
							// Sorted only when at least one feature was added.
							fattr.getValueList().sort(1);
						}
					}

					managedApp.getAttrList().addAttr(fattr);
				}

				// Convert the get to a table-driven gt displayable object.
				retval = Util.convertGtObjectListToGtObject(objs, "table_display");

				String attrsToConvert[] =
				{ "name" };

				// "name" values pass through Rebrand before display.
				Rebrand.convertObject(retval, attrsToConvert);

				String toTranslate[] =
				{ "app_feature" };

				// Feature display names are translated for the "app_feature" column.
				I18N.translateObject(retval, toTranslate);
			}
		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}

		return (retval);
	}

	public GtObject getDetailsMetaInfo() throws Exception
	{
		GtObject retval = Util.getGuiMetaObject(
						EnterpriseHostNavigationNode.class,
						"/oily/gconsole/meta",
						"enterprise_host_det");

		String attrsToConvert[] =
		{ "domain", "display_domain" };

		// Get the table title.
		String title = getDetailsTitle();
		Util.patchTableTitle(retval, "table_display", title);

		// Filter out vendor name if applicable
		Rebrand.convertObject(retval, attrsToConvert);

		return (retval);
	}

	public String getDetailsTitle()
	{
		Object args[] =
		{ getText(), };
		// The title embeds the node text, for example "Host: alpha".
		return (GstMessageFormat.format(I18N.JI18N(17007, "Host: {0}"), args));
	}

	Hashtable getManagedApps()
	{
		return managedApps;
	}

	public Class[] getNodeActionClasses()
	{
		return (new Class[] { ModifyNodeAction.class, CopyNodeAction.class, MoveNodeAction.class, DeleteNodeAction.class,
				CreateManagedAppAction.class, EnterpriseNodeChooseColumnsAction.class, NavigationNode.NodeRefreshAction.class });
	}

	/**
	 * Only the first selected row is checked. This method can disable the launch action but never
	 * enables it.
	 */
	public void handleSelection()
	{
		// Find out what's selected.
		GtAttr attr = getPanel().getSelection("table_display");
		GtValueList vl = null;
		if (attr != null)
		{
			vl = attr.getValueList();
		}

		// If something is selected, check to see if the Launch Managed Application should be disabled or not.
		if (vl != null)
		{
			if (vl.size() > 0)
			{
				// Get the selected object
				GtAttrList al = vl.valueAt(0).getAttrListValue();

				// Get the id of this object.
				GtValue idKey = al.getSingleValueForAttr("id");

				// Get this managed app object.
				GtObject managedApp = managedApps.get(idKey.toString());

				// Check to see if there's a URL
				GtValue url = managedApp.getAttrList().getSingleValueForAttr("url");

				if (url == null)
				{
					BasicAction action = getRootNode().getDetailsActionForNode(getClass(), EnterpriseHostNavigationNode.SpawnManagedAppAction.class);

					action.setEnabled(false);
				}
			}
		}

		return;
	}

	protected void modifyNode(EnterpriseNavigationNode node)
	{
		try
		{
			GtObject metaObj = Util.getGuiMetaObject(
							EnterpriseHostNavigationNode.class,
							"/oily/gconsole/meta",
							"enterprise_host_dlg");
			if (metaObj == null)
			{
				throw new IllegalStateException(errormsgNoMeta);
			}

			// Get rid of the table display, we don't need it for the gui.
			Util.removeTableDisplayFromMeta(metaObj);

			ModifyHostAction modifyHost = new ModifyHostAction(this, node);

			GwtDialog dlg = new GwtDialog(
							getServiceProvider(),
							I18N.JI18N(17008, "Host Properties"),
							false,
							null,
							GwtDialog.messageDialogButtons,
							GwtDialog.messageDialogButtons,
							null,
							GwtDialog.OK_BUTTON,
							modifyHost,
							metaObj,
							getNodeData());
			// The dialog must be handed over before show(), because the OK and Reset handler uses
			// it.
			modifyHost.initialize(dlg);
			dlg.show();
		}
		catch (Exception e)
		{
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}

		return;
	}

	public static class CreateManagedAppAction extends HostWizardAction
	{
		GwtDialog dialog;

		public CreateManagedAppAction()
		{
			super(
							I18N.JI18N(19399, "Managed Application"),
							"i_tool_new_18",
							new NamedMenuLocation(
											GwtMenuConstants.GTV_MENU_FILE,
											10,
											10,
											new NamedMenuLocation(
															GwtMenuConstants.GTV_MENU_FILE_NEW,
															10,
															2)),
							new ToolBarLocation(
											10,
											10),
							new MenuLocation(
											1,
											0,
											new NamedMenuLocation(
															GwtMenuConstants.GTV_MENU_FILE_NEW,
															10,
															0)));
		}

		public boolean hasEllipsis()
		{
			return (true);
		}

		protected String getWizardTitle()
		{
			return (I18N.JI18N(17011, "Create Managed Application"));
		}

		protected GtObject getHostObject()
		{
			return (getNode().getNodeData());
		}

		protected GtObject getAppObject()
		{
			return (null);
		}
	}

	public static class ModifyManagedAppAction extends HostWizardAction
	{
		GwtDialog dialog;
		GtObject managedApp;

		public ModifyManagedAppAction()
		{
			super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES,
							"i_tool_properties_18",
							new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 20),
							new ToolBarLocation(10, 20),
							new MenuLocation(1, 1));
		}

		public boolean hasEllipsis()
		{
			return (true);
		}

		public KeyStroke getAccelerator()
		{
			return (KeyStroke.getKeyStroke('O', InputEvent.CTRL_DOWN_MASK));
		}

		protected String getWizardTitle()
		{
			return (I18N.JI18N(17013, "Managed Application Properties"));
		}

		protected GtObject getHostObject()
		{
			return (getNode().getNodeData());
		}

		protected GtObject getAppObject()
		{
			// Only the first selected row is used. The cached entry is copied, so dialog edits do
			// not touch managedApps until the next refetch.
			EnterpriseHostNavigationNode node = (EnterpriseHostNavigationNode) getNode();

			// Find out what's selected.
			GtAttr attr = node.getPanel().getSelection("table_display");
			GtValue idKey = attr.getValueList().valueAt(0).getAttrListValue().getAttr("id").getValueList().valueAt(0);

			// Get this managed app for this host
			GtObject mApp = node.managedApps.get(idKey.toString());
			
			//note: making a copy 
			mApp = mApp.makeCopy();
			
			return mApp;
		}

		public void performAction(ActionEvent e)
		{
			super.performAction(e);
			try
			{
				managedApp = getAppObject();
				GtObject obj = new GtObject();

				GtObject meta = getWizardMeta(obj);

				dialog = new GwtDialog(
								getNode().getServiceProvider(),
								this.getWizardTitle(),
								false,
								null,
								GwtDialog.okrstcanButtons,
								null,
								GwtDialog.okrstcanModifiedButtons,
								GwtDialog.OK_BUTTON,
								this,
								meta,
								obj);

				dialog.show();
			}
			catch (Exception ex)
			{
				GwtDialog.exceptionDialog(getNode().getServiceProvider(), ex);
			}
		}

		/**
		 * @see COM.ralvarex.gwt.api.BasicGtAction#gtActionPerformed(COM.ralvarex.gwt.gtpanel.GtActionEvent)
		 */
		public void gtActionPerformed(GtActionEvent e)
		{
			// Only button events are handled. Other ornament events are ignored.
			if (!(e.getSource() instanceof ButtonGtOrnamentDisplay))
			{
				return;
			}

			GtObject retval = null;
			EnterpriseHostNavigationNode node = (EnterpriseHostNavigationNode) getSelection();

			try
			{
				// If they've reset the dialog, don't do anything.
				if (e.getCommand().equals(GwtDialog.RESET_BUTTON))
				{
					return;
				}
				else if (e.getCommand().equals(GwtDialog.OK_BUTTON))
				{
					retval = dialog.getObject(null);

					// Now get the features for this wizard.
					GtAttr attr = retval.getAttrList().findAttr("app_feature");
					GtAttrList alFeatures = attr.getValueList().valueAt(0).getAttrListValue();

					// Set the new features.
					node.setFeatures(alFeatures, getHostObject(), managedApp);

					//--|
					//--| Custom handling
					//--|

					// Let me check if we're dealing with dd here.
					GtAttr name = retval.getAttrList().findAttr("name");

					if (name.getValueList().valueAt(0).getStringValue().equals("DataDomain"))
					{
						// Get the custom page.
						GtAttrList ddMAPage = retval.getAttrList().getSingleValueForAttr("DataDomain_custom_0").getAttrListValue();

						// Get the enabled traps list attribute.
						attr = ddMAPage.getAttr("enabled traps");

						// Get the managed app attributes
						GtAttr attributes = managedApp.getAttrList().getAttr("attributes");

						// The "attributes" value is replaced, not appended to. Afterwards it holds
						// exactly one attribute list with the trap table and "community_string".
						attributes.getValueList().clear();

						// Add the trap list containing the enabled traps to the attribute list.
						GtAttrList al = new GtAttrList();

						al.addAttr(getTrapTableContents(attr));// Add the trap table contents.

						attr = ddMAPage.getAttr("community_string");

						if (attr != null)
						{
							al.addAttr(attr);
						}
						else
						{
							// An empty "community_string" is added when the page has none, so the
							// list always carries both entries.
							al.addAttr(new GtAttr("community_string", GtValue.GT_STRING));
						}

						attributes.addValue(new GtValue(al));

						// At this point the managed app is ready to modify. Do it.
						node.getServiceProvider().sendMessage("managed_app/modify", managedApp);

						// Now, we need to see if the listen port has changed. Notify the snmp agent if appropriate.
						int port = ddMAPage.getSingleValueForAttr("trapd_port").getIntValue();

						// The trap port is sent only when it differs from trapdPort, and only
						// after the app modify succeeded.
						if (port != trapdPort)
						{
							GtObject query = new GtObject();

							query.addAttr(new GtAttr("trapd_port", new GtValue(port)));
							getServiceProvider().sendMessage("snmp/setport", query);
						}
					}
				}

				// The dialog is closed and the table refetched for OK and for any other button
				// except Reset.
				dialog.dispose();
				node.displayObject(node.getDetailsInstanceObject(), "table_display", "id");
			}
			catch (Exception ex)
			{
				GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
			}
		}
	}

	public static class DeleteManagedAppAction extends BasicAction
	{
		public DeleteManagedAppAction()
		{
			super(
							GwtMenuConstants.GTV_MENU_FILE_DELETE,
							"i_tool_delete_18",
							new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 30),
							new ToolBarLocation(10, 30),
							new MenuLocation(1, 2));
		}

		public KeyStroke getAccelerator()
		{
			return (KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		}

		public void performAction(ActionEvent e)
		{
			EnterpriseHostNavigationNode node = (EnterpriseHostNavigationNode) getSelection();

			if (node == null)
			{
				return;
			}

			String msg = null;

			GtValueList vl = node.getPanel().getSelection("table_display").getValueList();

			// Exactly one selected row names the app in the prompt. Any other count uses the
			// generic plural prompt.
			if (vl.size() == 1)
			{
				GtAttrList al = vl.valueAt(0).getAttrListValue();
				Object args[] =
				{ al.getSingleValueForAttr("name").getStringValue(), };
				msg = (GstMessageFormat.format(I18N.JI18N(17012, "Are you sure you want to delete managed application {0}?"), args));
			}
			else
			{
				msg = I18N.JI18N(64300, "Are you sure you want to delete selected managed applications?");
			}

			if (GwtDialog.questionDialog(node.getServiceProvider(), msg).equals(GwtDialog.YES_BUTTON))
			{
				// Each selected app is deleted with its own message. A failure shows a dialog and
				// the loop goes on with the rest.
				for (GtValue gtval : vl)
				{
					// Get this so we can get the id of what we want to delete.
					GtValue idKey = gtval.getAttrListValue().getAttr("id").getValueList().valueAt(0);

					// Get this managed app for this host
					GtObject managedApp = node.managedApps.get(idKey.toString());

					// Make a copy of the managed app to use for the deletion.
					GtObject obj = managedApp.makeCopy();

					// Remove the id.
					GtAttr id = obj.getAttrList().getAttr("id");
					obj.getAttrList().removeElement(id);

					try
					{
						node.getServiceProvider().sendMessage("managed_app/delete", obj);
					}
					catch (Exception ex)
					{
						GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
					}
				}
			}

			// The table is refetched even when the user answered no.
			node.displayObject(node.getDetailsInstanceObject(), "table_display", "id");
		}
	}

	public static class ModifyHostAction extends BasicGtAction
	{
		GwtDialog dialog;
		EnterpriseNavigationNode hostNode;
		EnterpriseNavigationNode treeNode;

		public ModifyHostAction(EnterpriseNavigationNode pNode, EnterpriseNavigationNode tNode)
		{
			super(null, null);
			hostNode = pNode;
			treeNode = tNode;
		}

		public void gtActionPerformed(GtActionEvent e)
		{
			if (!(e.getSource() instanceof ButtonGtOrnamentDisplay))
			{
				return;
			}

			try
			{
				// If they've reset the dialog, don't do anything.
				if (e.getCommand().equals(GwtDialog.RESET_BUTTON))
				{
					return;
				}
				else if (e.getCommand().equals(GwtDialog.OK_BUTTON))
				{
					/*
					 * Gather all the info back from the dialog and send the modified host
					 */
					GtObject newObj = dialog.getObject(hostNode.getNodeData());

					hostNode.getServiceProvider().sendMessage("host/modify", newObj);

					// treeNode is refreshed, not hostNode. When a host was given to modifyNode it
					// may be a different node.
					treeNode.displayObject(treeNode.getDetailsInstanceObject(), "table_display", "id");
				}

				dialog.dispose();
			}
			catch (Exception ex)
			{
				GwtDialog.exceptionDialog(hostNode.getServiceProvider(), ex);
			}
		}

		public void initialize(GwtDialog dlg)
		{
			dialog = dlg;
		}

	}

	public static class SpawnManagedAppAction extends BasicAction
	{
		public SpawnManagedAppAction()
		{
			super(I18N.JI18N(17015, "Launch Application"),
							null,
							new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10, 10),
							null,
							new MenuLocation(0, 0));
		}

		public boolean hasEllipsis()
		{
			return (true);
		}

		public KeyStroke getAccelerator()
		{
			return (KeyStroke.getKeyStroke('L', InputEvent.CTRL_DOWN_MASK | InputEvent.ALT_DOWN_MASK));
		}

		public void performAction(ActionEvent e)
		{
			EnterpriseHostNavigationNode node = (EnterpriseHostNavigationNode) getSelection();

			if (node == null)
			{
				return;
			}

			// Find out what's selected.
			GtAttr attr = node.getPanel().getSelection("table_display");
			GtValueList vl = attr.getValueList();

			// Get the selected object
			GtAttrList al = vl.valueAt(0).getAttrListValue();

			// Get the id of this object.
			GtValue idKey = al.getSingleValueForAttr("id");

			// Get this managed app object.
			GtObject managedApp = node.managedApps.get(idKey.toString());

			// Get the url to launch.
			GtValue url = managedApp.getAttrList().getSingleValueForAttr("url");

			// If it isn't there, then nothing to do.
			if (url == null)
			{
				return;
			}

			// Warn before launching a server that is known to be unavailable.

			// Get the name of the MA (ie., NetWorker)
			String maName = Rebrand.revert(al.getSingleValueForAttr("name").getStringValue());

			// Get the host name.
			String maServer = node.getNodeData().getAttrList().getSingleValueForAttr("name").getStringValue();

			// Property may be absent (null). Entries are compared with contains().
			Vector errServers = (Vector) node.getServiceProvider().getProperty("unavailable servers");

			// If this server is in the list of unavailable servers, ask before going on.
			if (errServers != null && errServers.size() > 0 && errServers.contains((maName + maServer)))
			{
				Object args[] =
				{ maName, maServer, };

				String message = GstMessageFormat.format(
								I18N.JI18N(16938, "{0} server {1} is not available. Would you like to attempt to connect to it anyway?"),
								args);
				if (!GwtDialog.questionDialog(node.getServiceProvider(), message).equals(GwtDialog.YES_BUTTON))
				{
					return;
				}
			}

			//--|
			//--| Build the argument to launch the app.
			//--|

			// Get the url template.
			String template = managedApp.getAttrList().getSingleValueForAttr("url").getStringValue();

			// Split the template into two pieces.
			StringBuffer bvalue = new StringBuffer(60);
			// Only the first "$server" is replaced; any later ones stay as written. For example,
			// template "a/$server/b" on host "h1" gives "a/h1/b", and a template without the token
			// is passed through unchanged.
			int i = template.indexOf(EnterpriseHostNavigationNode.DOLLAR_SERVER);

			// If there isn't a $server in the url, just pass it along.
			if (i < 0)
			{
				bvalue.append(template);
			}
			else
			{
				// Sandwich in the name of the server.
				bvalue.append(template.substring(0, i));
				bvalue.append(maServer);
				// Skips the seven characters of "$server" and keeps everything after it.
				bvalue.append(template.substring(i + EnterpriseHostNavigationNode.DOLLAR_SERVER.length(), template.length()));
			}

			// An application started by a class of its own ("ma action") gets the service provider
			// and the arguments of the url, and its call() runs.
			GtAttr action = managedApp.getAttrList().findAttr("ma action");
			if (action != null && action.getValueList() != null)
			{
				node.getServiceProvider().reflectionInvokeMethod(null, action.getValueList().valueAt(0).getStringValue(),
								new Object[] { node.getServiceProvider(), bvalue.substring(bvalue.indexOf("?") + 1) },
								new Class[] { Object.class, String.class }, "call", null, null);
				return;
			}

			// Then launch it.
			node.getServiceProvider().spawnApplicationWindow(maServer + Rebrand.convert(" - NetWorker " + I18N.JI18N(3136, "Administration")), "i_logo_nw_20", bvalue
							.toString());
		}
	}

	public class TableSelectionCallback extends NavigationNode.DefaultTableGtAction
	{
		public TableSelectionCallback()
		{
			super(EnterpriseHostNavigationNode.this);
		}

		public void gtActionPerformed(GtActionEvent e)
		{
			EnterpriseHostNavigationNode ssa = EnterpriseHostNavigationNode.this;

			super.gtActionPerformed(e);

			// Selection handling runs after the base table handling, and only for
			// "selectionChanged".
			if (e.getCommand().equals("selectionChanged"))
			{
				ssa.handleSelection();
			}
		}
	}
}
