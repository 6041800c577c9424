/*
 * Offers a Data Retention dialog for the selected node. performAction fetches the retention
 * policies from the server, orders them by a fixed name list, and builds both the dialog's
 * instance data and its layout meta from them. The action also listens to the dialog's buttons: on
 * OK, gtActionPerformed sends one modify message per changed policy and then asks the server to
 * start purging report data. The node and dialog fields are set by performAction and read by
 * gtActionPerformed, so a dialog must be open before the button handler runs.
 */
package COM.ralvarex.gems.reports;

import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.Vector;

public class ReportDataRetentionAction extends BasicAction implements GtActionListener {

	/**
	 * Labels are translated once when the class loads and reused for every policy's fields.
	 */
	private static final String PERIOD_STR = I18N.JI18N(16799, "Period");
	private static final String NUMBER_PERIODS_STR = I18N.JI18N(40801, "Number of Periods");

	/**
	 * Fixed display order of known policy names; sortPolicyList ranks each policy by its index
	 * here.
	 */
	String[] DataRetentionObjects = { "Statistical Data", "Recover Statistics", "Audit Data",
			"Completion Data (Legacy)", "Completion Message (Legacy)" };
	Vector<String> RetentionObjectsOrder = new Vector<String>(Arrays.asList(DataRetentionObjects));

	private GwtDialog dialog;
	private NavigationNode node;

	public ReportDataRetentionAction() {
		super(I18N.JI18N(17058, "Data Retention"), null,
				new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 5L, 10L),
				null, new MenuLocation(3L, 1L));
	}

	//// Action Methods ////

	public boolean hasEllipsis() {
		return true;
	}

	/**
	 * Builds the dialog's instance: one attribute per policy, named by the policy name, holding
	 * the server id from meta, the period localized for display, and num_periods.
	 */
	private GtObject convertPolicyListToObject(GtObjectList policyObjects) {
		GtObject policy = new GtObject();
		for (int i = 0; i < policyObjects.size(); i++) {
			GtAttrList metas = policyObjects.objectAt(i).getMetaAttrList();
			GtAttrList attrs = policyObjects.objectAt(i).getAttrList();
			String name = attrs.getSingleValueForAttr("name").getStringValue();
			String period = attrs.getSingleValueForAttr("period").getStringValue();
			period = I18N.getLocalizedStringByEn(period); // localize string
			GtAttrList newAl = new GtAttrList();
			newAl.addAttr(metas.getAttr("id"));
			newAl.addAttr(new GtAttr("period", new GtValue(period)));
			newAl.addAttr(attrs.getAttr("num_periods"));
			policy.addAttr(new GtAttr(name, new GtValue(newAl)));
		}

		return policy;
	}

	/**
	 * Returns null for no policies; otherwise a display_desc meta with a comment at row 0 and one
	 * group box per policy at row i + 1, each holding a number-of-periods field and a period
	 * field.
	 */
	private GtObject generateDialogMeta(GtObjectList policyObjects) {
		if (policyObjects == null || policyObjects.size() == 0)
			return null;

		// Generate gtdialog meta
		GtAttrList componentList = new GtAttrList();

		// Display comment line
		GtAttr commentInsets = new GtAttr("insets");
		GtValueList vlInsets = new GtValueList();
		vlInsets.addValue(new GtValue(10));
		vlInsets.addValue(new GtValue(10));
		vlInsets.addValue(new GtValue(10));
		vlInsets.addValue(new GtValue(10));
		commentInsets.addValueList(vlInsets);

		// Group box insets
		GtAttr componentInsets = new GtAttr("insets");
		vlInsets = new GtValueList();
		vlInsets.addValue(new GtValue(5));
		vlInsets.addValue(new GtValue(5));
		vlInsets.addValue(new GtValue(10));
		vlInsets.addValue(new GtValue(5));
		componentInsets.addValueList(vlInsets);

		GtAttrList comment = new GtAttrList();
		comment.addAttr(new GtAttr("xPos", new GtValue(0)));
		comment.addAttr(new GtAttr("yPos", new GtValue(0)));
		comment.addAttr(new GtAttr("ornament", new GtValue("Comment")));
		comment.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
		comment.addAttr(new GtAttr("text", new GtValue(I18N.JI18N(40802,
				"Set an expiration period on collected completion and save set data:"))));
		comment.addAttr(commentInsets);
		componentList.addAttr(new GtAttr("Comment", new GtValue(comment)));

		for (int i = 0; i < policyObjects.size(); i++) {
			GtAttrList al = policyObjects.objectAt(i).getAttrList();
			String policyName = al.getSingleValueForAttr("name").getStringValue();

			GtAttrList subcomponentList = new GtAttrList();

			// Number of Periods Component
			GtAttrList numberPeriods = new GtAttrList();
			numberPeriods.addAttr(new GtAttr("display_name", new GtValue(NUMBER_PERIODS_STR)));
			numberPeriods.addAttr(new GtAttr("xPos", new GtValue(0)));
			numberPeriods.addAttr(new GtAttr("yPos", new GtValue(0)));
			numberPeriods.addAttr(new GtAttr("type", new GtValue("int")));
			numberPeriods.addAttr(new GtAttr("control", new GtValue("Integer")));
			// Counts are limited to 1 through 999.
			numberPeriods.addAttr(new GtAttr("range_min", new GtValue(1)));
			numberPeriods.addAttr(new GtAttr("range_max", new GtValue(999)));
			// Field names join the policy name and the attribute with '.', e.g. "Audit
			// Data.num_periods", naming the attribute that convertPolicyListToObject nests under
			// that policy.
			String componentName = policyName + '.' + "num_periods";
			subcomponentList.addAttr(new GtAttr(componentName, new GtValue(numberPeriods)));

			// Period Component
			GtAttrList period = new GtAttrList();
			period.addAttr(new GtAttr("display_name", new GtValue(PERIOD_STR)));
			period.addAttr(new GtAttr("xPos", new GtValue(0)));
			period.addAttr(new GtAttr("yPos", new GtValue(1)));
			period.addAttr(new GtAttr("control", new GtValue("ComboBox")));
			GtAttr domain = new GtAttr("domain");
			GtValueList vl = new GtValueList();
			// Period choices are limited to year, month, week and day.
			vl.addValue(new GtValue(GemsBaseConstants.GTV_PERIOD_YEAR));
			vl.addValue(new GtValue(GemsBaseConstants.GTV_PERIOD_MONTH));
			vl.addValue(new GtValue(GemsBaseConstants.GTV_PERIOD_WEEK));
			vl.addValue(new GtValue(GemsBaseConstants.GTV_PERIOD_DAY));
			domain.addValueList(vl);
			period.addAttr(domain);
			componentName = policyName + '.' + "period";
			subcomponentList.addAttr(new GtAttr(componentName, new GtValue(period)));

			// Create Group for this policy
			GtAttrList policy = new GtAttrList();
			policy.addAttr(new GtAttr("display_name", new GtValue(policyName)));
			policy.addAttr(new GtAttr("xPos", new GtValue(0)));
			policy.addAttr(new GtAttr("yPos", new GtValue((i + 1)))); // Skipping 1 line for comment
			policy.addAttr(new GtAttr("label_type", new GtValue("group_box")));
			// The same insets attribute object is added to every group box.
			policy.addAttr(componentInsets);
			policy.addAttr(new GtAttr("components", new GtValue(subcomponentList)));
			componentList.addAttr(new GtAttr(policyName, new GtValue(policy)));
		}

		String[] transAttrs = { "display_name" };
		// Translates display_name values, including each group's policy name, before the
		// components are wrapped into the meta.
		I18N.translateAttrList(componentList, transAttrs);

		GtAttrList components = new GtAttrList();
		components.addAttr(new GtAttr("components", new GtValue(componentList)));

		GtAttrList display = new GtAttrList();
		display.addAttr(new GtAttr("attribute_display", new GtValue(components)));

		GtObject meta = new GtObject();
		meta.addAttr(new GtAttr("display_desc", new GtValue(display)));
		return meta;
	}

	public void performAction(ActionEvent e) {
		// node is kept so the button handler can reach the service provider later.
		node = getSelection();
		if (node == null) {
			return;
		}

		GtObjectList policyObjects = null;
		try {
			GtObject query = new GtObject();
			policyObjects = node.getServiceProvider().sendMessage("base/get_retention_policy", query, "retention_policy");
		} catch (Exception exception) {
			GwtDialog.exceptionDialog(node.getServiceProvider(), exception);
		}

		if (policyObjects != null && policyObjects.size() > 0) {
			sortPolicyList(policyObjects);
			GtObject instance = convertPolicyListToObject(policyObjects);
			GtObject meta = generateDialogMeta(policyObjects);

			// Passing this as the listener routes the dialog's button events to gtActionPerformed.
			dialog = new GwtDialog(node.getServiceProvider(), I18N.JI18N(17058, "Data Retention"), false,
					null,
					GwtDialog.okrstcanButtons, null, GwtDialog.okrstcanModifiedButtons, GwtDialog.OK_BUTTON, this, meta,
					instance);
			dialog.show();
		}
	}

	/**
	 * Exchange sort by position in RetentionObjectsOrder: for [Audit Data, Statistical Data] the
	 * indexes are 2 and 0, so they swap. Names not in the list get index -1 and so move ahead of
	 * the known ones.
	 */
	private void sortPolicyList(GtObjectList policyObjects) {
		if (policyObjects == null)
			return;

		for (int i = 0; i < policyObjects.size() - 1; i++) {
			for (int j = i + 1; j < policyObjects.size(); j++) {
				GtAttrList al = policyObjects.objectAt(i).getAttrList();
				String name = al.getSingleValueForAttr("name").getStringValue();
				GtAttrList al2 = policyObjects.objectAt(j).getAttrList();
				String name2 = al2.getSingleValueForAttr("name").getStringValue();
				int c1 = RetentionObjectsOrder.indexOf(name);
				int c2 = RetentionObjectsOrder.indexOf(name2);
				if (c1 > c2) {
					GtObject obj = policyObjects.objectAt(i);
					policyObjects.setElementAt(policyObjects.objectAt(j), i);
					policyObjects.setElementAt(obj, j);
				}
			}
		}
	}

	public void gtActionPerformed(GtActionEvent e) {
		if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
			dialog.dispose();
		} else if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
			try {
				// The full object supplies every field of a policy, while the delta shows which
				// policies changed.
				GtObject policy = dialog.getPanel().getObject(null, false);
				GtObject policyDelta = dialog.getPanel().getObject(null, true);

				if (policyDelta != null && policy != null) {
					// We just need to modify delta
					GtAttrList attributeListDelta = policyDelta.getAttrList();
					GtAttrList attributeList = policy.getAttrList();
					for (int i = 0; i < attributeListDelta.size(); i++) {
						GtAttr attrDelta = attributeListDelta.elementAt(i);
						// For each changed policy the complete values come from the full object,
						// the period is turned back into English, and id, period and num_periods
						// are sent in one modify message.
						GtAttr attr = attributeList.findAttr(attrDelta.getName());
						if (attr != null) {
							GtAttrList policyAl = attr.getValueList().valueAt(0).getAttrListValue();
							String period = policyAl.getSingleValueForAttr("period").getStringValue();
							period = I18N.getEnByLocalizedStr(period);
							GtObject newPolicy = new GtObject();
							newPolicy.addMetaAttr(policyAl.getAttr("id"));
							newPolicy.addAttr(new GtAttr("period", new GtValue(period)));
							newPolicy.addAttr(policyAl.getAttr("num_periods"));
							node.getServiceProvider().sendMessage("psm/modify", newPolicy);
						}
					}

					// Trigger Now
					GtObject request = new GtObject();
					request.addMetaAttr(new GtAttr("start", new GtValue(true)));
					node.getServiceProvider().sendMessage("base/control_purge_report_data", request);

				}
				// Without both objects nothing is sent and the dialog simply closes.
				dialog.dispose();
			} catch (Exception exception) {
				// keep the dialog open and report the error
				e.cancelEvent();
				GwtDialog.exceptionDialog(node.getServiceProvider(), exception);
			}
		}
	}

	//// Action Methods ////
}
