/*
 * Extends a report tree node with multi-level drill-down. Each level has its own report
 * definition, and clicking or double-clicking a row at one level builds a constraint describing
 * that row and moves to the next level. changeLevel pushes or pops that constraint on
 * drillConstraints together with currentLevel, forces a refetch and re-enables the detail actions.
 * getData and getMetaFromViewer then pass the stacked constraints to the query and the viewer. A
 * Back action pops one level, and clearing or saving the node returns it to level 0, while
 * preferences are kept per level and Back takes the place of refresh below the top level.
 */
package COM.ralvarex.gems.reports;

import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.util.Vector;

public class DrillDownNavigationNode extends ReportNavigationNode {

	/**
	 * Superclass detail actions with the drill-down row handler appended, built once in the
	 * constructor and returned by getDetailsGtActions.
	 */
	BasicGtAction[] gtActions;
	/**
	 * Report definitions indexed by drill level: element 0 serves the top level and element n the
	 * nth drill.
	 */
	Vector<GtObject> definitions;
	/**
	 * Stack of constraints, one per level below the top; changeLevel and both reset paths keep its
	 * size in step with currentLevel.
	 */
	GtValueList drillConstraints;
	int currentLevel;

	public DrillDownNavigationNode() {
	}

	public DrillDownNavigationNode(String type, GtObject name, RootNavigationNode rootNode,
			ServiceProvider serviceProvider_) {
		super(type, name, rootNode, serviceProvider_);

		// Copies the inherited actions into an array one slot longer, so with three inherited
		// actions DrillDownGtAction sits at index 3.
		BasicGtAction[] superActions = super.getDetailsGtActions();
		gtActions = new BasicGtAction[superActions.length + 1];
		System.arraycopy(superActions, 0, gtActions, 0, superActions.length);

		gtActions[superActions.length] = new DrillDownGtAction();
		definitions = new Vector<GtObject>();
		drillConstraints = new GtValueList();
		currentLevel = 0;
	}

	public String getClosedIcon() {
		GtObject object = getNodeData();
		String reportStatus = object.getAttrList().getSingleValueForAttr("status").getStringValue();

		String image;

		// Unlicensed reports get their own icon; every other status uses the drill-down icon.
		if (reportStatus.equals("unlicensed")) {
			image = "i_tree_reportunl_16";
		} else {
			image = "i_tree_reportdd_16";
		}
		return image;
	}

	public BasicGtAction[] getDetailsGtActions() {
		return gtActions;
	}

	/**
	 * Below the top level, in the data view, each ReportRefreshAction is dropped and the Back
	 * action is put in the last slot of a same-length array, so [A, Refresh, C] becomes [A, C,
	 * Back]. At level 0, on the configure tab, in document view, or when the superclass returns
	 * null, its list is used unchanged.
	 */
	public BasicAction[] detailsActionsToEnable() {
		BasicAction[] actions = super.detailsActionsToEnable();

		// Override standard refresh in detail view
		if (actions == null || currentLevel == 0 || currentTab.equals(GemsBaseConstants.GTV_TAB_CONFIGURE)
				|| viewMode.equals("document view")) {
			return actions;
		}

		BasicAction[] actions2 = new BasicAction[actions.length];

		int count = 0;
		for (int i = 0; i < actions.length; i++) {
			if (!(actions[i] instanceof ReportRefreshAction)) {
				actions2[count++] = actions[i];
			}
		}

		actions2[actions.length - 1] = getRootNode().getDetailsActionForNode(getClass(), BackAction.class);
		return actions2;
	}

	public boolean getInfoFromServer(boolean resetVectorsAndHashtables) throws Exception {
		// Definitions are cleared before the superclass reload, so any appended afterwards by
		// setDefinition start again at index 0.
		if (meta == null || resetVectorsAndHashtables) {
			definitions = new Vector<GtObject>();
		}
		boolean b = super.getInfoFromServer(resetVectorsAndHashtables);
		try {
			// Any failure while patching, such as the drilldown flags path being absent, is caught
			// here so the reload result is still returned.
			patchMeta();
		} catch (Throwable t) {

		}
		return b;
	}

	/**
	 * Replaces the flags of the drilldown component on the configure tab with read-only and
	 * no-select.
	 */
	private void patchMeta() {
		GtAttr attr = GtPath.newInstance().selectFirstAttr(meta,
				"/display_desc/attribute_display/components/report_configure/components/drilldown/flags");
		GtValueList vl = attr.getValueList();
		vl.clear();
		vl.add(new GtValue("ro"));
		vl.add(new GtValue("no_select"));
	}

	public void setDefinition(GtObject definition) {
		// Each definition is passed through Rebrand and then stored at the next level index.
		Rebrand.convertObject(definition, null);
		definitions.addElement(definition);
	}

	public GtObject getReportDefinition() {
		// Returns null when no definition is loaded for the current level; with two definitions,
		// level 1 gives element 1 and level 2 gives null.
		if (definitions.size() >= currentLevel + 1) {
			return definitions.elementAt(currentLevel);
		}

		return null;
	}

	public String getPreferencesKey() {
		// Suffixes the level so each level keeps its own preferences, e.g. "key/0" at the top and
		// "key/1" one drill down.
		return super.getPreferencesKey() + "/" + currentLevel;
	}

	public Class[] getDetailsActionClasses() {
		// add the BackAction class
		Class[] cltmp = super.getDetailsActionClasses();
		Class[] classes = new Class[cltmp.length + 1];
		System.arraycopy(cltmp, 0, classes, 0, cltmp.length);
		// Appending BackAction lists it among this node's detail actions alongside the inherited
		// ones.
		classes[cltmp.length] = BackAction.class;
		return classes;
	}

	public void clearNodesData() {
		// Only a node shown in a panel is reset: it returns to the default views and to the top
		// level with no constraints before the superclass clears its data.
		if (getPanel() == null) {
			// Node not currently selected in tree - don't worry about cleaning up data
			// structures
			return; // They'll be cleaned up if this node is ever selected, then another node is
					// selected
		}
		setDefaultViews();
		currentLevel = 0;
		drillConstraints.removeAllElements();
		super.clearNodesData();
	}

	public void hasBeenModified(boolean isModified, Object wasDeleted) {
		super.hasBeenModified(isModified, wasDeleted);
		// After a save on a modifiable node the drill state is dropped, so the next fetch uses the
		// top-level definition.
		if (isModified && allowModify) {
			// Just saved settings - go back to top level
			currentLevel = 0;
			drillConstraints.removeAllElements();
		}
	}

	public void getData() throws Exception {
		// At the top level null is passed so the query runs unconstrained; otherwise the whole
		// constraint stack is sent.
		getData(drillConstraints.size() == 0 ? null : drillConstraints);
	}

	public void changeLevel(GtAttrList constraintAttrList) {
		// A non-null list pushes a level and null pops one, so callers must make sure currentLevel
		// is above 0 first, as BackAction does.
		if (constraintAttrList != null) {
			currentLevel++;
			drillConstraints.addValue(new GtValue(constraintAttrList));
		} else {
			currentLevel--;
			drillConstraints.removeElementAt(drillConstraints.size() - 1);
		}
		// Clearing gotData makes getData refetch for the new level; a fetch failure is shown in a
		// dialog and the actions are still re-enabled for the new level.
		gotData = false;
		try {
			getData();
		} catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(), e);
		}
		enableRelevantDetailsActions();
	}

	void getMetaFromViewer(boolean useInitialMeta) {
		// The viewer receives the current level's definition together with the full constraint
		// stack.
		viewer.updateMeta(getReportDefinition(), getSettings(useInitialMeta), parameters, drillConstraints, meta);
	}

	//// GT Action Methods ////

	public class DrillDownGtAction extends BasicGtAction {
		public DrillDownGtAction() {
			super(null, REPORT_DATA);
		}

		/**
		 * A click carries the row object in the event, while a double click takes the first value
		 * of the REPORT_DATA selection; any other command is ignored.
		 */
		public void gtActionPerformed(GtActionEvent e) {
			GtAttrList drillData = null;
			if (e.getCommand().equals("click")) {
				// Take the chosen row's GtAttrList. This tells us what we need to
				// constrain in our query to get the drill down results.
				GtObject data = (GtObject) e.getData();
				drillData = data.getAttrList();
			} else if (e.getCommand().equals("doubleClick")) {
				// On double click, take the row from the current selection
				GtAttr sel = getPanel().getSelection(REPORT_DATA);
				drillData = sel.getValueList().valueAt(0).getAttrListValue();
			} else {
				return;
			}

			// Stops when no definition exists for the next level: with three definitions at level
			// 2, 3 >= 3, so nothing happens.
			if (currentLevel + 1 >= definitions.size() || drillData == null) {
				return;
			}

			// The current level's SQL and view column lists are used to resolve full descriptions
			// of each drill column.
			GtAttrList sql = getReportDefinition().getAttrList().getSingleValueForAttr("sql")
					.getAttrListValue();
			GtValueList sqlColumns = sql.getValueListForAttr("columns");
			GtAttrList view = getReportDefinition().getAttrList()
					.getSingleValueForAttr("view").getAttrListValue();
			GtValueList viewColumns = view.getValueListForAttr("columns");

			// Each alias entry is either a plain column name or an attribute list holding "column
			// alias" and an optional "where" list.
			GtValueList drillColumnAlias = getReportDefinition().getAttrList()
					.getValueListForAttr("drill column alias");
			GtAttrList drillValues = new GtAttrList();
			GtAttrList newLevel = new GtAttrList();
			GtAttrList whereUsed = new GtAttrList();

			GtAttr columnsUsed = new GtAttr("columns", GtValue.GT_ATTRLIST);
			GtAttr tablesAttr = new GtAttr("tables", GtValue.GT_STRING);
			GtValueList tablesUsed = new GtValueList();
			GtAttr tblFkeysAttr = new GtAttr("foreign_keys", GtValue.GT_ATTRLIST);
			GtValueList tblfkeysList = new GtValueList();

			// using drilldown meta to see which columns to focus on in retrieved data from
			// the drill link.
			for (int i = 0; i < drillColumnAlias.size(); i++) {
				String drillColumn = null;
				GtAttrList colAttrList = null;
				GtValue colVal = drillColumnAlias.valueAt(i);
				GtValueList where = null;
				int valueType = colVal.getType();
				if (valueType == GtValue.GT_ATTRLIST) {
					colAttrList = colVal.getAttrListValue();
					drillColumn = colAttrList.getSingleValueForAttr("column alias").getStringValue();
					where = colAttrList.getValueListForAttr("where");
				} else {
					drillColumn = colVal.getStringValue();
				}

				// figure out which column value is which in the row, only picking the columns
				// we care about
				GtValue val = drillData.getSingleValueForAttr(drillColumn);
				if (val != null) {
					drillValues.addAttr(new GtAttr(drillColumn, val.makeCopy()));
				} else {
					drillValues.addAttr(new GtAttr(drillColumn, GtValue.GT_STRING));
				}

				// let's roll up what we need in this new drill
				GtAttrList colToAdd = ReportViewer.getCompleteColumnDescription(drillColumn, sqlColumns, viewColumns);
				columnsUsed.addValue(new GtValue(colToAdd));

				// Each table is recorded once, and when a new table is found the foreign key list
				// is taken from the SQL "tables" attribute.
				GtValue tbl = colToAdd.getSingleValueForAttr("table name");
				if (tbl != null && !tablesUsed.contains(tbl)) {
					tablesUsed.addValue(tbl.makeCopy());

					tblfkeysList = sql.getSingleValueForAttr("tables").getAttrListValue()
							.getValueListForAttr("table_foreign_keys");
				}

				// Function columns pull in their argument columns; other columns with a where list
				// pull in their where-argument values and record that list under the column name.
				if (colToAdd.getSingleValueForAttr("field type").getStringValue()
						.equals("function")) {
					handleFunction(colToAdd, sqlColumns, viewColumns, columnsUsed, tablesUsed);
				} else if (where != null) {
					handleWhereClause(drillColumn, colAttrList, drillData, sqlColumns, viewColumns, drillValues,
							columnsUsed, tablesUsed);
					GtAttr whereAttr = new GtAttr(drillColumn);
					whereAttr.addValueList(where);
					whereUsed.addAttr(whereAttr);
				}
			}

			// assemble the new drill level
			newLevel.addAttr(new GtAttr("drilldown", new GtValue(drillValues)));
			newLevel.addAttr(new GtAttr("where", new GtValue(whereUsed)));
			newLevel.addAttr(columnsUsed);
			tablesAttr.addValueList(tablesUsed);
			newLevel.addAttr(tablesAttr);
			tblFkeysAttr.addValueList(tblfkeysList);
			newLevel.addAttr(tblFkeysAttr);

			changeLevel(newLevel);
		}
	}

	//// End GTAction Methods ////

	// Adds the column arguments of a function column to the used columns and tables.
	private void handleFunction(GtAttrList columnDescription, GtValueList sqlColumns, GtValueList viewColumns,
			GtAttr columnsUsed, GtValueList tablesUsed) {
		// Only arguments whose field type is missing or "column" and that name a column alias are
		// resolved; each adds its column description and any table not yet listed.
		GtValueList args = columnDescription.getValueListForAttr("function args");
		if (args != null) {
			// build up the arguments for functions to be added.
			for (int j = 0; j < args.size(); j++) {
				GtAttrList aal = args.valueAt(j).getAttrListValue();
				String ft = aal.getSingleValueForAttr("field type").getStringValue();
				if ((ft == null) || (ft.equals("column"))) {
					String alias = aal.getSingleValueForAttr("column alias").getStringValue();
					if (alias != null) {
						GtAttrList cal = ReportViewer.getCompleteColumnDescription(alias, sqlColumns, viewColumns);
						columnsUsed.addValue(new GtValue(cal));
						GtValue table = cal.getSingleValueForAttr("table name");
						if (table != null && !tablesUsed.contains(table)) {
							tablesUsed.addValue(table.makeCopy());
						}
					}
				}
			}
		}

	}

	private void handleWhereClause(String drillColumn, GtAttrList colAttrList, GtAttrList drillData,
			GtValueList sqlColumns, GtValueList viewColumns, GtAttrList drillValues, GtAttr columnsUsed,
			GtValueList tablesUsed) {
		// For each where argument naming a column alias, the row's value is copied into
		// columnValues and the column and its table are marked as used; the collected values are
		// then appended to the drill column's attribute already created in drillValues.
		GtValueList whereArgs = colAttrList.getValueListForAttr("where args");
		if (whereArgs != null) {
			GtAttr columnAttr = drillValues.getAttr(drillColumn);
			GtValueList columnValues = new GtValueList();
			for (int i = 0; i < whereArgs.size(); i++) {

				// now check the where arguments to see if any others were needed for value
				// updates.
				String columnAlias = whereArgs.valueAt(i).getStringValue();
				{
					if (columnAlias != null) {
						GtValue val = drillData.getSingleValueForAttr(columnAlias);
						// note that regular drill column was already updated in main branch of loop.
						// This is just for expression args that are column aliases.
						if (val != null) {
							columnValues.addValue(val.makeCopy());
						}
						GtAttrList cal = ReportViewer.getCompleteColumnDescription(columnAlias, sqlColumns,
								viewColumns);
						columnsUsed.addValue(new GtValue(cal));
						GtValue table = cal.getSingleValueForAttr("table name");
						if (table != null && !tablesUsed.contains(table)) {
							tablesUsed.addValue(table.makeCopy());
						}
					}
				}
			}
			columnAttr.addValueList(columnValues);
		}
	}

	//// Navigation Actions ////

	public static class BackAction extends BasicAction {
		public BackAction() {
			// Offered in the task menu and on the toolbar under the "Back" label.
			super(I18N.JI18N(36962, "Back"), "i_tool_back_18",
					new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10L, 10L), new ToolBarLocation(120L, 10L),
					new MenuLocation(0L, 0L));
		}

		public void performAction(ActionEvent e) {
			DrillDownNavigationNode node = (DrillDownNavigationNode) getSelection();

			// nothing to go back to at the top level
			if (node.currentLevel <= 0) {
				return;
			}

			node.changeLevel(null);
		}
	}

	//// Navigation Actions ////
}
