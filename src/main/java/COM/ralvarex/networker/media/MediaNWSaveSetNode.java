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
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

/**
 * The save-set node of the media tree: a query tab whose criteria are kept in instanceData and a
 * list tab with the save sets the query found. The server's release decides how the query is built
 * and read (getData, getQueryAndSetInstanceData, updateMetaObject); this class holds the node's
 * state, the refresh and clone actions and the listeners of the save-set tables.
 */
public abstract class MediaNWSaveSetNode extends NavigationNode
{
	protected String serverName;
	/** The details panel's object: the query criteria and, once queried, the rows ("sslist"). */
	protected GtObject instanceData = null;
	/** True once the rows of the current criteria have been read. */
	protected boolean gotData = false;
	protected GtObject meta = null;
	protected BasicGtAction gtActions[];
	/** The tab shown: NetWorkerConstants.GTV_TAB_SS_QUERY or GTV_TAB_SS_LIST. */
	protected String currentTab = NetWorkerConstants.GTV_TAB_SS_QUERY;
	/** The tab of the last tab change. */
	protected String tabSelected = NetWorkerConstants.GTV_TAB_SS_QUERY;
	/** True while rows of the save-set list are selected. */
	protected boolean sslistIsSelected = false;
	/** The title of the details pane; setting its text shows getDetailsTitle() again. */
	protected DetailsTitle detailsTitle = new DetailsTitle();

	public MediaNWSaveSetNode()
	{
		super();
	}

	public MediaNWSaveSetNode(String title, RootNavigationNode rootNode, ServiceProvider provider)
	{
		super(title, rootNode, provider);
	}

	/**
	 * Reads the save sets of the criteria on the panel into instanceData.
	 */
	protected abstract void getData() throws Exception;

	/**
	 * The get_savesets_by_query request of the criteria on the panel, or null when they conflict.
	 */
	protected abstract GtObject getQueryAndSetInstanceData();

	/**
	 * Fills the choices of the query tab (volumes, pools, policies) from the server.
	 */
	protected abstract void updateMetaObject();

	public String getServerName()
	{
		return serverName;
	}

	public GtObject getDetailsInstanceObject()
	{
		return instanceData;
	}

	public BasicGtAction[] getDetailsGtActions()
	{
		return gtActions;
	}

	public Class[] getNodeActionClasses()
	{
		Class[] classes = new Class[1];
		classes[0] = TableGtAttrDisplay.ChooseColumnsAction.class;
		return classes;
	}

	public void tableSignedOn(TableGtAttrDisplay table)
	{
		((TableGtAttrDisplay.ChooseColumnsAction) getRootNode().getNodeActionForNode(getClass(),
			TableGtAttrDisplay.ChooseColumnsAction.class)).setTable(table);
	}

	/**
	 * Shows instanceData in the details panel as it stands, on the tab shown: the node keeps its
	 * criteria and rows.
	 */
	public void refreshDetailsPane()
	{
		if (getPanel() != null && isSelected())
			displayObject();
	}

	/**
	 * Gives the panel's displays the choices ("domain") that the meta holds now. With keepValues,
	 * the criteria on the panel are kept, else the last instanceData is shown.
	 */
	public void resetMeta(boolean keepValues)
	{
		if (getPanel() == null)
			return;
		if (keepValues)
			instanceData = getPanel().getObject();
		updateDomains(meta.getAttrList());
		refreshDetailsPane();
	}

	private void updateDomains(GtAttrList list)
	{
		for (int i = 0; list != null && i < list.size(); i++) {
			GtAttr attr = list.elementAt(i);
			for (int j = 0; attr.getValueList() != null && j < attr.getValueList().size(); j++) {
				if (attr.getValueList().valueAt(j).getType() != GtValue.GT_ATTRLIST)
					continue;
				GtAttrList info = attr.getValueList().valueAt(j).getAttrListValue();
				if (info.getAttr("control") != null && info.getAttr("domain") != null) {
					GtAttrList change = new GtAttrList();
					change.addAttr(info.getAttr("domain").makeCopy());
					getPanel().updateMeta(new GtAttr(attr.getName(), new GtValue(change)));
				} else {
					updateDomains(info);
				}
			}
		}
	}

	/**
	 * The names of the server's volumes, for the volume choice of the query.
	 */
	public GtValueList getVolumeList() throws Exception
	{
		GtValueList list = new GtValueList();
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
		GtObjectList res = getServiceProvider().sendMessage(NetWorkerConstants.GTM_NSM_VOL_GET, query,
			NetWorkerConstants.GTM_NSM_VOL_GET);
		for (int i = 0; res != null && i < res.size(); i++) {
			GtValue name = res.objectAt(i).getAttrList().getSingleValueForAttr("name");
			if (name != null)
				list.addValue(name);
		}
		return list;
	}

	/**
	 * A copy of the rows selected in the save-set list, or null.
	 */
	public GtValueList getSelectedSaveSets()
	{
		GtAttr attr = getPanel() == null ? null : getPanel().getSelection("save_set.sslist");
		if (attr == null || attr.getValueList() == null || attr.getValueList().size() == 0)
			return null;
		return attr.makeCopy().getValueList();
	}

	/**
	 * The title label of the details pane, as the node sees it.
	 */
	public class DetailsTitle
	{
		public void setText(String text)
		{
			refreshDetailsTitle();
		}
	}

	/**
	 * A criterion of the query that cannot be used; its message is shown.
	 */
	public static class IllegalSelectException extends RuntimeException
	{
		public IllegalSelectException(String message)
		{
			super(message);
		}
	}

	/**
	 * Hands the save-set table to the column chooser when it signs on.
	 */
	public class TableSignOnGtAction extends BasicGtAction
	{
		public TableSignOnGtAction(String gtAttrName)
		{
			super(null, gtAttrName);
		}

		public void gtActionPerformed(GtActionEvent e)
		{
			if (e.getCommand().equals("info_signed_on") && e.getSource() instanceof TableGtAttrDisplay)
				tableSignedOn((TableGtAttrDisplay) e.getSource());
		}
	}

	/**
	 * Follows the selection of a save-set table: the details actions fit it.
	 */
	public class MediaNWSaveSetSelectionGtAction extends NavigationNode.DefaultTableGtAction
	{
		public MediaNWSaveSetSelectionGtAction(String gtAttrName)
		{
			super(MediaNWSaveSetNode.this, gtAttrName);
		}

		public void gtActionPerformed(GtActionEvent e)
		{
			if (e.getCommand().equals("selectionChanged")) {
				GtValueList vl = e.getValueList();
				sslistIsSelected = vl != null && vl.size() > 0;
				enableRelevantDetailsActions();
			} else if (e.getCommand().equals("doubleClick")) {
				super.gtActionPerformed(e);
			}
		}
	}

	/**
	 * Refresh: on the query tab the choices are read again, on the list tab the save sets.
	 */
	public static class QueryRefreshAction extends BasicAction
	{
		public QueryRefreshAction()
		{
			super(GwtMenuConstants.GTV_MENU_VIEW_REFRESH, "i_tool_refresh_18",
				new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 1000L, 10L),
				new ToolBarLocation(1000L, 10L), new MenuLocation(1000L, 10L));
		}

		public void performAction(ActionEvent event)
		{
			MediaNWSaveSetNode node = (MediaNWSaveSetNode) getSelection();
			if (node == null)
				return;
			if (node.currentTab.equals(NetWorkerConstants.GTV_TAB_SS_QUERY)) {
				node.updateMetaObject();
				node.resetMeta(true);
			} else {
				node.gotData = false;
				try {
					node.getData();
				} catch (Exception e) {
					GwtDialog.exceptionDialog(getServiceProvider(), e);
				}
			}
			node.getPanel().showCard("saveset_card_panel", "saveset_card");
		}
	}

	/**
	 * Clones the selected save sets into a pool chosen in a dialog.
	 */
	public static class SaveSetCloneAction extends BasicAction implements GtActionListener
	{
		private GwtDialog dialog = null;
		private GtValueList saveSets = null;
		private String server = null;

		public SaveSetCloneAction()
		{
			super(NetWorkerConstants.GTV_MENU_MEDIA_TASK_SAVESET_CLONE, "i_tool_clone_18",
				new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 1L, 1L),
				new ToolBarLocation(140L, 10L), new MenuLocation(1L, 1L));
		}

		public boolean hasEllipsis()
		{
			return true;
		}

		public void performAction(ActionEvent event)
		{
			MediaNWSaveSetNode node = (MediaNWSaveSetNode) getSelection();
			if (node == null)
				return;
			saveSets = node.getSelectedSaveSets();
			if (saveSets == null || saveSets.size() == 0)
				throw new UnsupportedSelectionException(I18N.JI18N(0, "Select the save sets to clone."));
			server = node.getServerName();
			try {
				GtObject meta = Util.getGuiMetaObject(SaveSetCloneAction.class, "/oily/nwadmin/meta",
					NetWorkerConstants.GTV_META_NW_CLONE_SAVESET);
				setPoolDomain(meta, getServiceProvider(), server);
				GtObject instance = new GtObject();
				GtAttr attr = new GtAttr("save sets", GtValue.GT_ATTRLIST);
				attr.addValueList(saveSets);
				instance.addAttr(attr);
				dialog = new GwtDialog(getServiceProvider(), NetWorkerConstants.GTV_MENU_MEDIA_TASK_SAVESET_CLONE,
					false, null, GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null,
					GwtDialog.OK_BUTTON, this, meta, instance);
				dialog.show();
			} catch (Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
			}
		}

		/**
		 * Offers the server's pools as the choices of the meta's "pool".
		 */
		static void setPoolDomain(GtObject meta, ServiceProvider provider, String server) throws Exception
		{
			GtAttr domain = new GtAttr("domain", GtValue.GT_STRING);
			domain.addValueList(Util.convertGtObjectListToGtValueList(NetWorkerUtil.getResourceNames(provider,
				server, NetWorkerConstants.NSRTYPE_POOL), "name"));
			meta.getAttrList().findAttr("pool").getValueList().valueAt(0).getAttrListValue().addAttr(domain);
		}

		/**
		 * OK sends the save set and clone ids with the target pool.
		 */
		public void gtActionPerformed(GtActionEvent e)
		{
			if (!e.getCommand().equals(GwtDialog.OK_BUTTON))
				return;
			try {
				GtObject query = new GtObject();
				query.addAttr(new GtAttr("server_name", new GtValue(server)));
				query.addAttr(new GtAttr("pool", dialog.getPanel().getValue("pool")));
				GtAttr ids = new GtAttr("save sets", GtValue.GT_ATTRLIST);
				for (int i = 0; i < saveSets.size(); i++) {
					GtAttrList row = saveSets.valueAt(i).getAttrListValue();
					GtAttrList al = new GtAttrList();
					al.addAttr(row.getAttr("saveset_id"));
					if (row.getAttr("clone_id") != null)
						al.addAttr(row.getAttr("clone_id"));
					ids.addValue(new GtValue(al));
				}
				query.addAttr(ids);
				getServiceProvider().sendMessage(NetWorkerConstants.GTM_NSM_SS_START_CLONE, query,
					NetWorkerConstants.GTM_NSM_SS_START_CLONE);
			} catch (Exception ex) {
				GwtDialog.exceptionDialog(getServiceProvider(), ex);
				e.cancelEvent();
			}
		}
	}
}
