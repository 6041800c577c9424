/*
 * A list field whose browse button lets the user pick distinguished names from the authentication
 * service. When the button is pressed, actionPerformed reads the service hostname from the
 * server's configuration, and getDNData fetches the users and groups for that host into a table.
 * These feed a dialog built from stored GUI metadata. The nested callback refetches the table when
 * the hostname changes, and on OK it appends the selected rows' dn_name values to the external
 * roles attribute and pushes that into the display. The static helper rewrites node metadata so
 * the "external roles" field is drawn with this control.
 */
package COM.ralvarex.networker.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.BrowseEditableListGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

public class DNAddEditableListGtAttrDisplay extends BrowseEditableListGtAttrDisplay {
	/**
	 * Auth service host used by both getDNData queries. It is set from the server configuration on
	 * each button press and replaced when the user changes the hostname inside the dialog.
	 */
	private String authServerName = null;
	/**
	 * Rebuilt by every getDNData call; the OK handler later appends to it and hands it to the
	 * display as the new value.
	 */
	GtAttr exteranlRoles = null;

	public DNAddEditableListGtAttrDisplay() {
		isBrowseSupported = true;
	}

	public void buildValue(GtAttrList typeInfoList) throws IllegalStateException {
		super.buildValue(typeInfoList);

		// Unlike a plain browse list, the text area stays editable with a white background, so
		// names can be typed as well as picked.
		textArea.setColumns(27);
		textArea.setEditable(true);
		textArea.setBackground(Color.WHITE);
	}

	public void actionPerformed(ActionEvent e) {
		GtObject instance = null;
		try {
			GtObject query = new GtObject();

			// If the reply is null or empty, no exception is raised and authServerName keeps its
			// previous value, which is null on the first press.
			GtObjectList objs = provider.sendMessage("acm/authsvc_getconfig", query, "acm/authsvc_getconfig");
			if (objs != null && objs.size() > 0) {
				instance = objs.objectAt(0);

				// A config object without a hostname shows the localized error and returns below,
				// so no dialog is opened.
				if ((instance.getAttrList().findSingleValueForAttr("acm_authsvc_hostname")) == null) {
					throw (new Exception(
							I18N.JI18N(137813, "The NMC server has not been configured to use authentication service.")));
				}

				authServerName = instance.getAttrList().findSingleValueForAttr("acm_authsvc_hostname")
						.getStringValue();
			}
		} catch (Exception exception) {
			GwtDialog.exceptionDialog(provider, exception);
			return;
		}
		instance = getDNData();

		// Only the browse button's own command opens the dialog; other action commands end here
		// after the data has already been fetched.
		if (e.getActionCommand() != null && (e.getActionCommand()).equals(buttonText) && isBrowseSupported) {
			try {
				dialog = new GwtDialog(provider, I18N.JI18N(137815, "Add Distinguished Names"), true, null,
						GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null, GwtDialog.OK_BUTTON,
						getBrowseCallback(), getDialogMeta(), instance, null, null, false, null, null);

				dialog.setSize(new Dimension(800, 450));
				processGtActionEvent(this, e.getActionCommand(), null);

				dialog.show();
			} catch (Exception ex) {
				GwtDialog.exceptionDialog(provider, ex);
			}
		}

	}

	/**
	 * Two server queries fill one list, users first and then groups, with each reply object's
	 * attribute list stored as one row; for example 3 users and 2 groups give 5 rows. A failing
	 * query shows an error dialog, but the object is still returned with whatever rows were
	 * gathered and the current hostname.
	 */
	public GtObject getDNData() {
		GtObject instanceData = null;
		GtObject query = new GtObject();
		GtAttrList al = null;
		GtValueList vl = new GtValueList();
		// The new attribute is seeded with the values the callback reports, so a later OK adds to
		// those instead of replacing them.
		exteranlRoles = new GtAttr("external roles", GtValue.GT_STRING);
		GtValueList curRolesVl = getBrowseCallback().getValues();
		if (curRolesVl != null) {
			exteranlRoles.addValueList(curRolesVl);
		}
		try {
			query.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(authServerName)));
			query.addAttr(new GtAttr("name", GtValue.GT_STRING));
			GtObjectList res = provider.sendMessage("acm/authsvc_getuser", query, "user");
			for (int i = 0; res != null && i < res.size(); i++) {
				al = res.objectAt(i).getAttrList();
				vl.addValue(new GtValue(al));
			}
			query = new GtObject();
			query.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(authServerName)));
			query.addAttr(new GtAttr("name", GtValue.GT_STRING));
			res = provider.sendMessage("acm/authsvc_getgroup", query, "group");
			for (int i = 0; res != null && i < res.size(); i++) {
				al = res.objectAt(i).getAttrList();
				vl.addValue(new GtValue(al));
			}
		} catch (Exception ex) {
			GwtDialog.exceptionDialog(provider, ex);
		}
		GtAttr dnList = new GtAttr("external_roles_table", GtValue.GT_ATTRLIST);
		// With no users or groups, the table attribute is added without values.
		if (!vl.isEmpty()) {
			dnList.addValueList(vl);
		}
		instanceData = new GtObject();
		instanceData.addAttr(dnList);
		instanceData.addAttr(new GtAttr("acm_authsvc_hostname", new GtValue(authServerName)));
		return instanceData;
	}

	protected GtObject getDialogInstance() {
		return null;
	}

	protected GtObject getDialogMeta() {
		GtObject meta = Util.getGuiMetaObject(DNAddEditableListGtAttrDisplay.class, "/oily/nwadmin/meta",
				"nw_authsvc_add_dn_dlg");
		return meta;
	}

	protected void updateDialogMeta(GtAttrList typeInfoList) {
	}

	protected BrowseEditableListGtAttrDisplay.BrowseCallback getBrowseCallback() {
		return new RDZEditableListCallback(this);
	}

	/**
	 * Browse callback that ties dialog events back to the enclosing display's hostname, role list
	 * and dialog.
	 */
	class RDZEditableListCallback extends BrowseEditableListGtAttrDisplay.BrowseEditableListCallback {
		GtObjectPanel panel = null;

		public RDZEditableListCallback(BrowseEditableListGtAttrDisplay attrDisplay) {
			super(attrDisplay);
			this.attrDisplay = attrDisplay;
		}

		protected String getAllSelected() {
			return "All";
		}

		public void gtActionPerformed(GtActionEvent e) {
			String cmd = e.getCommand();
			if (cmd.equals("info_signed_on")) {
				if (e.getSource() instanceof TableGtAttrDisplay) {
					TableGtAttrDisplay.ChooseColumnsAction action = new TableGtAttrDisplay.ChooseColumnsAction();
					action.setTable((TableGtAttrDisplay) e.getSource());
				}
			} else if (cmd.equals(NetWorkerConstants.GTA_CHANGE_AUTH_NAME)) {
				panel = DNAddEditableListGtAttrDisplay.this.dialog.getPanel();
				GtAttr att = panel.getAttr("acm_authsvc_hostname");
				DNAddEditableListGtAttrDisplay.this.authServerName = att.getValueList().valueAt(0).getStringValue();
				GtObject inst = DNAddEditableListGtAttrDisplay.this.getDNData();
				panel.setAttr("external_roles_table", inst.getAttrList().getAttr("external_roles_table"));
			} else if (cmd.equals(GwtDialog.OK_BUTTON)) {
				GtValueList vl = new GtValueList();
				GtAttr selection = DNAddEditableListGtAttrDisplay.this.dialog.getPanel()
						.getSelection("external_roles_table");
				// With no rows selected, OK leaves the field's value unchanged.
				if (selection == null || selection.getValueList() == null || selection.getValueList().size() == 0) {
					return;
				}
				if (selection != null && selection.getValueList() != null) {
					for (int i = 0; i < selection.getValueList().size(); i++) {
						// Each selected row is an attribute list; only its dn_name value is kept.
						vl.addValue(selection.getValueList().valueAt(i)
								.getAttrListValue().getSingleValueForAttr("dn_name"));
					}
				}
				// Selected names go after the roles already present, and the combined list becomes
				// the field's value.
				DNAddEditableListGtAttrDisplay.this.exteranlRoles.addValueList(vl);
				attrDisplay.setValue(DNAddEditableListGtAttrDisplay.this.exteranlRoles);
			}
		}

		protected String getValue() {
			return null;
		}
	}

	/**
	 * Edits the metadata in place. It finds the "external roles" attribute, takes the attribute
	 * list in its first value, switches its control to "DNAddEditableList", and adds the package,
	 * the localized button text and the icon. A null object, a missing attribute list or a missing
	 * attribute leaves the metadata unchanged.
	 */
	public static void addBrowseToExternalRoles(GtObject metaObj) {
		if (metaObj == null) {
			return;
		}
		GtAttrList al = metaObj.getAttrList();
		if (al != null) {
			GtAttr attr = al.findAttr("external roles");
			GtValueList vl = null;
			if (attr != null){
				vl = attr.getValueList();
			}
			if (vl != null) {
				al = vl.getFirstValue().getAttrListValue();

				attr = al.findAttr("control");
				if (attr != null) {
					attr.getValueList().getFirstValue().setStringValue("DNAddEditableList");
				}
				GtAttr custom = new GtAttr("custom_package");
				custom.addValue(new GtValue("COM.ralvarex.networker.server."));
				al.addAttr(custom);

				GtAttr attrtext = new GtAttr("browse_button_name");
				attrtext.addValue(new GtValue(I18N.JI18N(3811, "Add")));
				al.addAttr(attrtext);

				GtAttr icon = new GtAttr("browse_image");
				icon.addValue(new GtValue("i_cont_add_16"));
				al.addAttr(icon);
			}
		}

	}

}
