/*
 * Models one report in the navigation tree: it fetches the report's definition, display meta and
 * parameter object from the server, turns the user's parameter choices into a query, and runs it
 * on a shared engine. Rows arrive in the instance's "report data" attribute through a listener; in
 * document view the node then computes group indents and subtotal rollups. The current view
 * settings go to a shared viewer, which rebuilds the meta before the panel is reset. The static
 * engine, viewer, font handler and node cache are shared by all nodes, so a large document result
 * or a font change can purge other nodes' rows. Call getInfoFromServer before getParameters or
 * getData, since it sets meta, instance and the definition; the parameters field and the gotData
 * flag act as caches that hasBeenModified and the refresh action clear.
 */
package COM.ralvarex.gems.reports;

import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GroupAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.GReport;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.laf.LPlatformFontSupport;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.DateRangeGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.PageLayoutGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableExGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;
import COM.ralvarex.util.Structext;
import COM.ralvarex.util.StructextList;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import javax.swing.KeyStroke;

/**
 * A report leaf under a folder node; its inner action classes change this node's view fields and
 * then call resetMeta to redraw.
 */
public class ReportNavigationNode extends ReportFolderNavigationNode {

    /**
     * No-argument form leaves every field at its default: it creates none of the shared static
     * helpers and does not register the node in reportCache, unlike the full constructor.
     */
    public ReportNavigationNode() {
        super();
    }

    /**
     * Shown by isViewEnabled when a definition's view offers neither a table view nor a chart
     * view.
     */
    private static final String errInvalidReportDefinition = 
        I18N.JI18N(17059, "Invalid report definition");

    /**
     * The percent labels are matched by ReportZoomAction.performAction to set the integer zoom,
     * and zoomIntToString maps the integer back to a label.
     */
    private static final String ZOOM_MENU_ITEM       = I18N.JI18N(51628, "Zoom");
    private static final String ZOOM_75              = "75%";
    private static final String ZOOM_100             = "100%";
    private static final String ZOOM_125             = "125%";
    private static final String ZOOM_150             = "150%";
    private static final String ZOOM_175             = "175%";
    private static final String ZOOM_200             = "200%";
    
    /**
     * Applied by setDefaultViews, so reloading the default views also resets any zoom the user
     * picked.
     */
    private static final int DEFAULT_ZOOM            = 100;
    /**
     * Row count above which resetMeta, in document view, purges the data of the other cached
     * report nodes; 2001 rows triggers the purge and 2000 rows does not.
     */
    private static final int MAX_ROWS_IN_DOCUMENT_BEFORE_FLUSH = 2000;

    /**
     * Created by the first node built through the full constructor and then reused by every later
     * node, so all reports share one engine and one viewer.
     */
    public static ReportEngine engine;
    public static ReportViewer viewer;
    /**
     * The full constructor appends each node it builds; clearAllNodesData walks this list to free
     * the rows of nodes that are not on screen.
     */
    public static Vector<ReportNavigationNode> reportCache = new Vector<ReportNavigationNode>();

    /**
     * Shared font observer; getSettings reads its fontFamily, and node selection changes tell it
     * which node to redraw.
     */
    public static FontHandler fontHandler;

    /**
     * Name of the instance attribute that holds the query rows; ReportGtAction listens on it, and
     * the page-change actions wrap their requests in an attribute of the same name.
     */
    static String REPORT_DATA = "report data";
    /**
     * getParameters skips parameter components with this name.
     */
    static String SEPARATOR = "separator";
    /**
     * When a date range holds a relative begin or end value, getParameters renames the original
     * attribute to one of these names and adds an absolute time under the plain name.
     */
    static String BEGIN_DATE_RELATIVE = "begin date relative";
    static String END_DATE_RELATIVE = "end date relative";

    /**
     * Set only through setDefinition, which rebrands it first.
     */
    private GtObject reportDefinition;
    /**
     * Captured from the info_signed_on event of the document display; updatePaginationActions
     * reads its current page.
     */
    private PageLayoutGtAttrDisplay documentComponent;
    /**
     * Tab-selection and report-data handlers, built in the constructor and returned by
     * getDetailsGtActions.
     */
    BasicGtAction[] gtActions;

    /**
     * The display description object from the server; the viewer rewrites it from the settings,
     * and getParameters and getMetaAttr navigate into it.
     */
    GtObject meta;
    /**
     * The object shown in the panel: it holds the parameter values the user edits and, after a
     * query, the result rows under REPORT_DATA.
     */
    GtObject instance;
    /**
     * Cached results of buildRollupsAndIndents; null means not yet built, and that method returns
     * early when either one is already set.
     */
    GtAttr rollupAttr;
    GtAttr indentAttr;
    /**
     * Cached query parameters; null means getParameters must rebuild them, and it nulls this field
     * again before throwing.
     */
    GtAttrList parameters;
    /**
     * Set true as soon as a query is launched, not when rows arrive, so repeated getData calls do
     * not start duplicate queries; cancel and modification reset it.
     */
    boolean gotData;
    /**
     * Names of joined-domain parameters whose values also go in the restricted parameter list;
     * non-null only when the meta sets restricted_domain.
     */
    Vector<String> restrictedDomain;
    /**
     * Column names whose sql column flags include "rebrand"; null when none do.
     */
    Vector<String> rebrandingAttributes;

    /**
     * Explicit folder label; when null, getFolderName falls back to the parent's text.
     */
    String folderName = null;

    /**
     * Values such as "table_view" or "chart_view"; setDefaultViews loads it and the view type
     * action changes it.
     */
    String viewType;
    /**
     * "document view" or "interactive view"; much of the flow branches on whether it equals
     * "document view".
     */
    String viewMode;
    /**
     * Output target sent in the settings; print and export set it for the length of one report run
     * and then restore it.
     */
    String printer;
    String filename;
    String orientation;
    String chartType;
    /**
     * The chart's y-series labels as display names, under the attribute name y_series_label;
     * replaced when the user edits the series selection.
     */
    GtAttr dataColumnNames;
    /**
     * The node starts on the configure tab; ReportTabSelectionGtAction updates this field on tab
     * switches.
     */
    String currentTab = GemsBaseConstants.GTV_TAB_CONFIGURE;
    /**
     * Zoom in percent; only the six listed levels have labels, so any other value shows as 100%.
     */
    int zoom;

    /**
     * Shared empty-string value returned by getValueFromIndex for cells without values, so all
     * empty cells compare through the same object.
     */
    GtValue nullValue;

    // These are sort of state information, kept here so we can restore quickly
    int documentCurrentPage;
    /**
     * Number of pages in the document display, taken at info_signed_on; the last page index is
     * documentPageCount-1.
     */
    int documentPageCount;

    /**
     * Cleared while the view tab is shown, so hasBeenModified then ignores change notices instead
     * of dropping the cached parameters and data.
     */
    boolean allowModify = true;
    /**
     * When true, the server request asks to skip domain info, and getParameters accepts empty
     * domains and unset list values.
     */
    boolean skipDomainInfo = false;

    /**
     * Delegates with a null folder name, so the folder label comes from the parent node.
     */
    public ReportNavigationNode(String name, GtObject nodeData,
            RootNavigationNode rootNode, ServiceProvider provider) {
        this(name, null, nodeData, rootNode, provider);
    }

    /**
     * Besides storing the folder name, this constructor creates the shared static helpers if they
     * are missing and registers the node in reportCache.
     */
    public ReportNavigationNode(String name, String folderName,
            GtObject nodeData, RootNavigationNode rootNode, 
            ServiceProvider provider) {
        super(name, nodeData, rootNode, provider);
        this.folderName = folderName;
        
        // Only the first constructed node's provider is used for the shared font handler and
        // engine; later nodes reuse those objects whatever provider they are given.
        if (fontHandler == null) {
            fontHandler = new FontHandler(provider);
        }
        if (engine == null) {
            engine = new ReportEngine(provider);
        }
        if (viewer == null) {
            viewer = new ReportViewer();
        }
        gotData = false;

        gtActions = new BasicGtAction[2];
        gtActions[0] = new ReportTabSelectionGtAction();
        gtActions[1] = new ReportGtAction();

        // Empty string value handed out by getValueFromIndex in place of missing cells.
        nullValue = new GtValue("");

        reportCache.addElement(this);
    }

    public boolean doSortChildren() {
        return true;
    }

    /**
     * The node name is an English key that is looked up in the current locale.
     */
    public String getText() {
        String nodeName = getNodeName();
        return I18N.getLocalizedStringByEn(nodeName);
    }

    /**
     * An explicit folder name wins and is localized; otherwise the parent's display text is used,
     * and the result is null when there is neither.
     */
    public String getFolderName() {
        String name = null;
        if (folderName != null) {
            name = I18N.getLocalizedStringByEn(folderName);
        } else if (getParent() != null) {
            name = getParent().getText();
        }

        return name;
    }

    public String getDetailsTitle() {
        return getFolderName() + ": " + getText();
    }

    /**
     * Extends the inherited key with the parent and node names, for example base +
     * "/Folder/Report"; a parent node must be present.
     */
    public String getPreferencesKey() {
        return super.getPreferencesKey() + "/" + getParent().getNodeName() +
            "/" + getNodeName();
    }

    /**
     * The "unlicensed" status picks the unlicensed report icon; any other status gets the normal
     * one, and the same icon serves both open and closed states.
     */
    public String getClosedIcon() {
        String image;
        String reportStatus = getNodeData().getAttrList().getSingleValueForAttr(
            "status").getStringValue();
        if (reportStatus.equals("unlicensed")) {
            image = "i_tree_reportunl_16";
        } else {
            image = "i_tree_report_16";
        }

        return image;
    }

    public String getOpenIcon() {
        return getClosedIcon();
    }

    /**
     * Prepends the save-as action, so it sits at index 0, ahead of the inherited action classes.
     */
    public Class[] getNodeActionClasses() {
        Class[] sclasses = super.getNodeActionClasses();
        Class[] classes = new Class[sclasses.length + 1];
        classes[0] = CustomReportNavigationNode.ReportSaveAsAction.class;
        System.arraycopy(sclasses, 0, classes, 1, sclasses.length);
        return classes;
    }

    public void nodeSelected() {
        // Telling the font handler which node is selected lets a font change redraw this node
        // while the others are only purged.
        super.nodeSelected();
        fontHandler.setSelectedNode(this);
    }

    /**
     * Before the panel moves on, its current object is copied into instance so the user's
     * parameter edits survive reselection.
     */
    public void nodeDeselected(NavigationNode selectingNode) {
        super.nodeDeselected(selectingNode);
        fontHandler.setSelectedNode(null);
        if (getPanel() != null) {
            try {
                instance = getPanel().getObject();
            } catch(Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
                // After the error dialog, a GetObjectException still carries the partly built
                // object, which is kept so edits that did convert are not lost.
                if (e instanceof GtObjectPanel.GetObjectException) {
                    instance = ((GtObjectPanel.GetObjectException)e).getObject();
                }
            }
        }
    }

    /**
     * Resets the data flag and the rollup caches, optionally reloads instance from the panel, and
     * adds a new empty REPORT_DATA attribute that the query listener later fills.
     */
    public void clearData(boolean fetchInstance) {
        gotData = false;
        rollupAttr = null;
        indentAttr = null;
        
        // A true argument needs a panel; callers pass false when a panel may be absent.
        if (fetchInstance) { 
            instance = getPanel().getObject();
        }
        
        GtAttr data = new GtAttr(REPORT_DATA, GtValue.GT_ATTRLIST);
        instance.addAttr(data);
    }

    //
    // Purges the data for all the previously visited nodes of this type.
    //
    public static void clearAllNodesData(NavigationNode node) {

        // The node passed in and the selected node are skipped, so the report being shown keeps
        // its rows.
        for (ReportNavigationNode cachedNode : reportCache) {
            if ((cachedNode != node) && !cachedNode.isSelected()) {
                cachedNode.clearNodesData();
            }
        }
    }

    //
    // Purges the data of the specified node
    //
    public void clearNodesData() {
        // check that the panel object is null, in which case, the panel
        // is not visible and thus the nodes data has not been retrieved
        if (getPanel() == null) {
            return;
        }
        // clearData(false) reuses the existing instance rather than asking the panel for it.
        try {
            clearData(false);
        }
        catch (Exception e) {
            // not going to be able to clear his data, perhaps the nodes
            // are not matching
        }
    }

    /**
     * Rebrands the definition in place before storing it, so every later read sees converted
     * names; the definition is also logged at debug level 1.
     */
    public void setDefinition(GtObject reportDefinition) {
        Rebrand.convertObject(reportDefinition, null);
        this.reportDefinition = reportDefinition;
        Debug.println(1, "DEFINITION " + reportDefinition);
    }

    /**
     * Loads view type, mode and orientation from the definition's "view" list and resets zoom to
     * 100; chart type and series labels are set only when a "chart view" entry exists, otherwise
     * both stay null.
     */
    public void setDefaultViews() {
        GtAttrList view =
            getReportDefinition().getAttrList().
             getSingleValueForAttr("view").getAttrListValue();
        viewType = view.getSingleValueForAttr("view type").
            getStringValue();
        chartType = null;
        dataColumnNames = null;
        GtValue val = view.getSingleValueForAttr("chart view");
        if (val != null) {
            chartType = val.getAttrListValue().
                getSingleValueForAttr("chart type").getStringValue();
            GtAttrList sql =
                getReportDefinition().getAttrList().
                 getSingleValueForAttr("sql").getAttrListValue();
            GtValueList sqlColumns = 
                sql.getValueListForAttr("columns");
            // The chart's own selected aliases are preferred; without them every data column alias
            // of the view becomes a series.
            GtValueList dataColumns =
                val.getAttrListValue().
                getValueListForAttr("selected data column alias");
            if (dataColumns == null) {
                dataColumns = view.getValueListForAttr("data column alias");
            }
            // Aliases are turned into display names through the sql column list and stored as the
            // y_series_label attribute that getSettings sends.
            GtValueList displayNames =
                ReportViewer.getDisplayNames(sqlColumns, dataColumns);
            dataColumnNames = new GtAttr("y_series_label");
            dataColumnNames.addValueList(displayNames);
        }
        viewMode = view.getSingleValueForAttr("viewer mode").
            getStringValue();
        orientation = view.getSingleValueForAttr("orientation").
            getStringValue();
        zoom = DEFAULT_ZOOM;
    }

    /**
     * Returns the user's current series labels, except when useOriginal is false and a Pie or
     * Stacking bar chart is in document view: then it builds labels from every data column alias.
     * For example chart_view, Pie, document view, useOriginal false gives the full list, while a
     * table view gives dataColumnNames.
     */
    public GtAttr getDataColumns(boolean useOriginal) {
        if (!useOriginal) {
            if (!viewType.equals("chart_view") ||
                !(chartType.equals("Pie") ||
                    chartType.equals("Stacking bar"))
                    ) {
                return dataColumnNames;
            }
            if (!viewMode.equals("document view")) {
                return dataColumnNames;
            }
        } else {
            return dataColumnNames;
        }
        
        GtAttrList view =
        	getReportDefinition().getAttrList().
             getSingleValueForAttr("view").getAttrListValue();
	    GtAttrList sql =
	        getReportDefinition().getAttrList().
	         getSingleValueForAttr("sql").getAttrListValue();
	    GtValueList sqlColumns = 
	        sql.getValueListForAttr("columns");	
	    GtValueList dataColumns =
	        view.getValueListForAttr("data column alias");
	    GtValueList displayNames =
	        ReportViewer.getDisplayNames(sqlColumns, dataColumns);
	    GtAttr names = new GtAttr("y_series_label");
	    names.addValueList(displayNames);
        return names;

    }

    /**
     * Maps each chosen display name back to its column alias by scanning the view's data column
     * aliases, finding the sql column with that alias and comparing its display_name
     * case-insensitively. An empty selection or a name with no match throws. With useOriginal true
     * the chosen value is rewritten in place to the canonical name, so "cpu usage" becomes "CPU
     * Usage" while its alias is added.
     */
    public GtAttr getCurrentSelectedDataColumns(boolean useOriginal)
        throws Exception {
        GtAttr dcNames = getDataColumns(useOriginal);
        if (dcNames == null || dcNames.getValueList() == null ||
            dcNames.getValueList().size() == 0) {
            throw new Exception(I18N.JI18N(17061,
                                           "Chart Selection is Empty!"));
        }
        GtAttr currentSelection =
            new GtAttr("selected data column alias", GtValue.GT_STRING);
        GtAttrList sql =
            getReportDefinition().getAttrList().
            getSingleValueForAttr("sql").getAttrListValue();
        GtValueList sqlColumns =
            sql.getValueListForAttr("columns");
        GtAttrList view =
            getReportDefinition().getAttrList().
            getSingleValueForAttr("view").getAttrListValue();
            GtValueList dataColumns =
            view.getValueListForAttr("data column alias");
        for (int i=0; i < dcNames.getValueList().size(); i++) {
            boolean validDataColumn = false;
            GtValue dcValue = dcNames.getValueList().valueAt(i);
            String displayName = dcValue.getStringValue();
            GtAttrList columnAl = null;
            // Breaking on a match leaves columnAl pointing at the matched sql column, which the
            // alias lookup below reads.
            for (int j=0; j < dataColumns.size(); j++) {
                String alias = dataColumns.valueAt(j).getStringValue();
                columnAl = ReportQuery.getAttrListByAttrValue(sqlColumns,
                                                              "column alias",
                                                              alias);
                if (columnAl != null) {
                    GtValue nameValue =
                        columnAl.getSingleValueForAttr("display_name");
                    if (nameValue != null &&
                        nameValue.getStringValue().equalsIgnoreCase(displayName)) {
                        validDataColumn = true;
                        break;
                    }
                }
            }
            // The error names the first unmatched display name; values already added to the
            // selection are discarded with it.
            if (!validDataColumn) {
                Object[] arguments = {
                    dcNames.getValueList().valueAt(i).getStringValue()};
           		throw new Exception(GstMessageFormat.format(
                                         I18N.JI18N(43415,
                                                    "Unknown chart Y axis: {0}"),
                                         arguments));
            }
            currentSelection.addValue(columnAl.
                                      getSingleValueForAttr("column alias"));
            if (useOriginal) {
                dcValue.setStringValue(columnAl.
                                getSingleValueForAttr("display_name").
                                       getStringValue());
            }
        }
        return currentSelection;
    }

    /**
     * Returns true only when both a table view and a chart view are defined; otherwise it forces
     * viewType to whichever is available. The exception is thrown and caught right here only to
     * show the dialog, and execution continues; with neither view defined, both assignments below
     * run and viewType ends as "table_view".
     */
    public boolean isViewEnabled() {
        GtAttrList view =
            getReportDefinition().getAttrList().
             getSingleValueForAttr("view").getAttrListValue();
        boolean tableSupported = view.getSingleValueForAttr("table view") != null;
        boolean chartSupported = view.getSingleValueForAttr("chart view") != null;
        try {
        	if (!tableSupported && !chartSupported) {
        		throw new IllegalStateException(errInvalidReportDefinition);
        	}
        } catch (Exception e) {
        	GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

 
        if (!tableSupported) {
            viewType = "chart_view";
        }
        if (!chartSupported) {
            viewType = "table_view";
        }
       
        return tableSupported && chartSupported;
    }

    /**
     * On the view tab, the first visit starts the query and returns, because the listener resets
     * the panel once rows arrive; in document view it also returns, since the viewer refreshes the
     * meta itself. Other cases use the inherited display.
     */
    public void displayObject(GtObject instance, String tableAttrName,
                              String keyAttrName) {
        if (currentTab.equals(GemsBaseConstants.GTV_TAB_VIEW)) {
            if (gotData == false) {
                try {
                    getData();
                }
                catch (Exception e) {
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                }
                return;
            }
            else if (viewMode.equals("document view")) {
            // Document View will update the instance meta information
            // again, we don't want to update the meta information too often, so we
            // ask the viewer to update the meta information only when necessary
                return;
            }
        }
        super.displayObject(instance, tableAttrName, keyAttrName);
    }

    /**
     * Collects every cell whose string is message-tag encoded, from the first value of string
     * attributes in attribute-list rows and from plain string rows, and sends them to the server
     * in one batch. The localized loc_str values are written back in the order collected, so the
     * reply must hold exactly as many entries; otherwise the rows stay as they were.
     */
    public void translateMsgTags(GtValueList results) {
        if (results == null) {
            return;    
        }
        
        StructextList stextList = new StructextList();
        ArrayList<ReportCell> indexlist = new ArrayList<ReportCell>();
       
        for (int i=0; i<results.size(); i++) {
            GtValue val = results.elementAt(i);
            if (val.getType() == GtValue.GT_ATTRLIST) {
                GtAttrList al = val.getAttrListValue();
                
                for (int j=0; j<al.size(); j++) {
                    GtAttr attr = al.elementAt(j);
                    GtValueList vl = attr.getValueList();
                    if (vl == null) {
                        continue;
                    }
                    
                    // Nested attribute lists are only logged here, and the string-type test below
                    // then passes over them.
                    if (attr.getType() == GtValue.GT_ATTRLIST) {
                        Debug.println(0,"Report data is not tabular.");
                    }
                    
                    if (attr.getType() == GtValue.GT_STRING) {
                        vl = attr.getValueList();
                        GtValue strVal = vl.getFirstValue();
                        if (Structext.isMsgTagEncoded(strVal.getStringValue())) {
                            Structext stext = Structext.build(strVal.getStringValue());
                            if (stext != null) {
                                stextList.add(stext);
                                // The position is recorded so the reply, which matches the batch
                                // order, can be written to the same cell.
                                indexlist.add(new ReportCell(i,j));
                            }
                        }
                    }
                }
            } else if (val.getType() == GtValue.GT_STRING) {
                if (Structext.isMsgTagEncoded(val.getStringValue())) {
                    Structext stext = Structext.build(val.getStringValue());
                    if (stext != null) {
                        stextList.add(stext);
                        // Column -1 marks a row that is itself a string rather than a list of
                        // attributes.
                        indexlist.add(new ReportCell(i, -1));
                    }
                }
            }
        }
        GtObjectList retObjList = sendMsgForTranslation(stextList.toGtObject());
        
        if (retObjList != null && indexlist.size() == retObjList.size()) {
            for (int i=0; i<indexlist.size(); i++) {
                GtObject obj = retObjList.get(i);
                GtAttrList attrlist = obj.getAttrList();
                GtValue val = attrlist.getSingleValueForAttr("loc_str");
                ReportCell cell = indexlist.get(i);
                GtValue cellValue = results.get(cell.row);
                if (cell.column == -1) {
                    cellValue.setStringValue(val.getStringValue());
                } else {
                    GtAttrList cellAttrs = cellValue.getAttrListValue();
                    GtAttr cellAttr = cellAttrs.get(cell.column);
                    cellAttr.getValueList().getFirstValue().setStringValue(val.getStringValue());
                }
            }
        }
    }
    
    /**
     * Any failure is logged and turns into null, which makes translateMsgTags leave every message
     * tag untranslated.
     */
    public GtObjectList sendMsgForTranslation(GtObject msgObj) {
        try {
            GtObjectList res = 
                getServiceProvider().
                sendMessage("base/localize_i18n_messages", msgObj,
                            "base/localize_i18n_messages");
            
            return res;
        } catch (Exception e) {
            Debug.println(e);
            return null;
        }
    }
    
    /**
     * Runs the query with no extra row constraints.
     */
    public void getData()
        throws Exception {
        getData(null);
    }

    /**
     * Does nothing while gotData is set. It otherwise reloads instance from the panel, builds
     * parameters with every control included, and shows the generating placeholder. It then
     * launches an asynchronous query whose listener stores the rows. gotData is set before the
     * launch so a second call while waiting does not query again.
     */
    public void getData(GtValueList constraints)
        throws Exception {

        if (gotData == true) {
            return;
        }

        clearData(true);
        // Parameter errors such as an empty domain or an unset list value surface here as
        // exceptions, before any query starts.
        getParameters(false, true);
        // Since we don't yet have a result, ask for the data
        ReportQuery.SQLResultsListener listener = 
            new ReportQuery.SQLResultsListener() {
            // Appends the rows to REPORT_DATA, localizes message tags, rebrands the flagged
            // columns, and builds rollups in document view before redrawing; the busy cursor is
            // turned off in the finally block even if a step throws.
            public void results(GtValueList results, boolean hasMsgTag) {
                try {
                    getServiceProvider().setBusyCursor(true);
                    GtAttr data =
                    		instance.getAttrList().getAttr(
                    				REPORT_DATA);
                    if (results != null) {
                        data.addValueList(results);
                        if (hasMsgTag) {
                            translateMsgTags(results);
                        }
                        if (rebrandingAttributes != null) {
                            String sattrs[] = new String[rebrandingAttributes.size()];
                            rebrandingAttributes.copyInto(sattrs);
                            Rebrand.convertObject(instance, sattrs);
                        }
                    }
                    if (viewMode.equals("document view")) {
                        // Tacking on rollups and indents to the data is only required in
                        // the document view mode.
                        buildRollupsAndIndents(data.getValueList());
                    }
                    resetMeta(true);
                    Debug.println(1, "RESULTS INSTANCE " + instance);
                }
                finally {
                	getServiceProvider().setBusyCursor(false);
                }

            }
            // Clearing the flag lets the next visit to the view tab run the query again.
            public void canceled() {
                gotData = false;
                Debug.println(1, "REQUEST CANCLED " + getText());
            }

            // The engine can ask for cached results to be dropped; this frees every other node's
            // rows but keeps this node's.
            public void clearResultsCache() {
                Debug.println(1, "CLEARING ALL REPORTS " + getText());
                clearAllNodesData(ReportNavigationNode.this);
            }

        };
        gotData = true;
        resetGeneratingReportMeta();
        // Rebranding is reverted on the list returned by makeCopy rather than on the caller's
        // list, so the caller's constraints keep their displayed names.
        if (constraints != null && rebrandingAttributes != null) {
            constraints = constraints.makeCopy(null);
            for (int i=0; i<constraints.size(); i++) {
                GtValue val = constraints.valueAt(i);
                if (val.getType() == GtValue.GT_ATTRLIST) {
                    String sattrs[] = new String[rebrandingAttributes.size()];
                    rebrandingAttributes.copyInto(sattrs);
                    Rebrand.revertAttrList(val.getAttrListValue(), sattrs);
                }
            }
        }
        // An empty parameter list is sent as null; parameters must have been built by
        // getParameters above.
        engine.executeSQLQuery(new ReportQuery((parameters.size() == 0 ? null : parameters), 
            			constraints, getReportDefinition(), listener));

    }
    
    /**
     * Records the "column name" of each sql column whose flags list contains "rebrand"; the break
     * stops a column being added twice when it carries several matching flags.
     */
    public void findRebrandedAttributes() {
        GtAttrList sql = getReportDefinition().getAttrList().
            getSingleValueForAttr("sql").getAttrListValue();
        GtValueList columns = sql.getValueListForAttr("columns");
        rebrandingAttributes = null;
        for (int i=0; i < columns.size(); i++) {
            GtAttrList al;
            al = (columns.valueAt(i).
                                      getAttrListValue());
            GtAttr flags = al.getAttr("flags");
            if (flags != null) {
                GtValueList vl = flags.getValueList();
                for (int j=0; j < vl.size(); j++) {
                    if (vl.valueAt(j).getStringValue().equals("rebrand")) {
                        if (rebrandingAttributes == null) {
                            rebrandingAttributes = new Vector<String>();
                        }
                        rebrandingAttributes.addElement(al.getSingleValueForAttr("column name").getStringValue());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the first value of the attribute at the given position, or the shared empty value
     * when that attribute has no values.
     */
    public GtValue getValueFromIndex(GtAttrList values, int index) {
        GtValue ret = nullValue;
        GtAttr attr = values.elementAt(index);
        GtValueList vl = attr.getValueList();
        if (vl != null && vl.size() > 0) {
            ret = vl.valueAt(0);
        }
        return ret;
    }

    /**
     * Sums each data column's long values over rows beginRow to endRow inclusive, ignoring cells
     * of other types. Function columns are then recomputed from those sums, and the list is tagged
     * with the given column number. ratio_args gives (total - target) * 100 / total, so 200 and 50
     * give 75; "percentage" gives numerator * 100 / denominator, so 30 over 120 gives 25. A zero
     * divisor yields 0, and integer division truncates.
     */
    public GtAttrList buildRollupAttrList(int beginRow, int endRow,
                                          int column, GtValueList rows,
                                          GtValueList columns,
                                          GtValueList dataColumns,
                                          int[] dataIndexs) {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("column number",
                              new GtValue(column)));
        // Java zero-fills the array, so a column with no long cells totals 0.
        long[] rvals = new long[dataColumns.size()];
        for (int i=beginRow; i<=endRow; i++) {
            GtAttrList values = rows.valueAt(i).
                getAttrListValue();
            for (int j=0; j < dataColumns.size(); j++) {
                GtValue val = getValueFromIndex(values, dataIndexs[j]);
                if (val.getType() == GtValue.GT_LONG) {
                    rvals[j] += val.getLongValue().longValue();
                }
            }
        }
        // Let's deal with functions
        for (int i=0; i<dataColumns.size(); i++) {
            GtAttrList fal = ReportQuery.
                getAttrListByAttrValue(columns, "column alias",
                                       dataColumns.valueAt(i).getStringValue());
            String fieldType =
                fal.getSingleValueForAttr("field type").getStringValue();
            if (fieldType.equals("function")) {
                GtValueList ratioArgs = fal.getValueListForAttr("ratio_args");
                if (ratioArgs != null) {
                    String totalsizeColumn = ratioArgs.valueAt(0).
                        getAttrListValue().getSingleValueForAttr("column alias").getStringValue();
                    String targetsizeColumn = ratioArgs.valueAt(1).
                        getAttrListValue().getSingleValueForAttr("column alias").getStringValue();
                    // An argument alias not found among the data columns leaves its index at 0, so
                    // the first data column's total is used for it.
                    int totalsizeIndex = 0;
                    int targetsizeIndex = 0;
                    for (int j=0; j<dataColumns.size(); j++) {
                        String val = dataColumns.valueAt(j).getStringValue();
                        if (val.equals(totalsizeColumn)) {
                            totalsizeIndex = j;
                        } else if (val.equals(targetsizeColumn)) {
                            targetsizeIndex = j;
                        }
                    }
                    if (rvals[totalsizeIndex] == 0) {
                        rvals[i] = 0;
                    } else {
                        rvals[i] = ((rvals[totalsizeIndex] - rvals[targetsizeIndex])
                                * 100) / rvals[totalsizeIndex];
                    }
                }
                else {
                    GtValue fnameVal = fal.getSingleValueForAttr("function name");
                    if (fnameVal != null) {
                        if (fnameVal.getStringValue().equals("percentage")) {
                            GtValueList args =
                                fal.getValueListForAttr("function args");
                            String numeratorColumn =
                                args.valueAt(0).getAttrListValue()
                                .getSingleValueForAttr("column alias").getStringValue();
                            String denominatorColumn = 
                                args.valueAt(1).getAttrListValue()
                                .getSingleValueForAttr("column alias").getStringValue();
                            int numeratorIndex = 0;
                            int denominatorIndex = 0;
                            for (int j=0; j<dataColumns.size(); j++) {
                                String val = dataColumns.valueAt(j).getStringValue();
                                if (val.equals(numeratorColumn)) {
                                    numeratorIndex = j;
                                } else if (val.equals(denominatorColumn)) {
                                    denominatorIndex = j;
                                }
                            }
                            if (rvals[denominatorIndex] == 0) {
                                rvals[i] = 0;
                            } else {
                                rvals[i] = (rvals[numeratorIndex] * 100)
                                    / rvals[denominatorIndex];
                            }
                        }
                    }
                }
            }
        }
        // Totals are stored as unsigned 64-bit values, one attribute per data column alias.
        for (int i=0; i<dataColumns.size(); i++) {
            lg_uint64_t val = new lg_uint64_t(rvals[i]);
            GtValue gtVal = new GtValue(val);
            al.addAttr(new GtAttr(dataColumns.valueAt(i).getStringValue(), gtVal));
        }
        return al;
    }

    
    /**
     * Runs only when the table view asks for subtotals or duplicate skipping and there are rows,
     * and only once per data set because of the cached rollupAttr and indentAttr. Each row's
     * indent is the number of leading group columns equal to the previous row's values; indents
     * feed duplicate skipping, and group boundaries feed the subtotal rollups.
     */
    public void buildRollupsAndIndents(GtValueList results) {
        GtAttrList sql = getReportDefinition().getAttrList().
            getSingleValueForAttr("sql").getAttrListValue();
        GtValueList columns = sql.getValueListForAttr("columns");
        
        GtAttrList view = getReportDefinition().getAttrList().
            getSingleValueForAttr("view").getAttrListValue();
        GtValueList viewColumns = view.getValueListForAttr("columns");


        GtAttrList tableView =
            view.getSingleValueForAttr("table view").getAttrListValue();
        GtValue stVal = tableView.getSingleValueForAttr("add subtotals");
        boolean doRollups = stVal == null ? false : stVal.getBooleanValue();
        GtValue skVal = tableView.getSingleValueForAttr("skip duplicate");
        boolean doSkip = skVal == null ? false : skVal.getBooleanValue();

        if (!doRollups && !doSkip) {
            return;
        }

        if (results == null || results.size() == 0) {
            return;
        }

        if (rollupAttr != null || indentAttr != null) {
            return;
        }
        
        // The last control column is dropped from grouping, so with control aliases region, host
        // and disk the rows are grouped by region and host only.
        GtValueList controlColumns = 
            view.getValueListForAttr("control column alias").makeCopy(null);
        controlColumns.removeElementAt(controlColumns.size()-1);

        GtValueList dataColumns =
            view.getValueListForAttr("data column alias");

        GtValueList currentControlValues  = new GtValueList();

        int[] count = new int[controlColumns.size()];
        int[] controlIndexs = new int[controlColumns.size()];
        // Maps each grouping alias to its position among the view columns; an alias not found
        // keeps position 0.
        for (int i=0; i<controlColumns.size(); i++) {
            String cname = controlColumns.valueAt(i).getStringValue();
            for (int j=0; j<viewColumns.size(); j++) {
                GtValue v = viewColumns.valueAt(j).getAttrListValue().
                    getSingleValueForAttr("column alias");
                if (v.getStringValue().equals(cname)) {
                    controlIndexs[i] = j;
                    break;
                }
            }
        }

        int dataIndexs[] = null;

        if (dataColumns != null) {
            dataIndexs = new int[dataColumns.size()];
            for (int i=0; i<dataColumns.size(); i++) {
                String cname = dataColumns.valueAt(i).getStringValue();
                for (int j=0; j<viewColumns.size(); j++) {
                    GtValue v = viewColumns.valueAt(j).getAttrListValue().
                        getSingleValueForAttr("column alias");
                    if (v.getStringValue().equals(cname)) {
                        dataIndexs[i] = j;
                        break;
                    }
                }
            }
        }

        // The extra trailing slot stays 0 and acts as an end marker, on which the grand total is
        // added.
        int[] indentList = new int[results.size()+1];
        // With two group columns and rows (A,x),(A,x),(A,y),(B,y), the indents come out as 0, 2,
        // 1, 0: the second row matches both values, the third only the first, and the fourth
        // neither.
        for (int i=0; i<results.size(); i++) {
            GtAttrList values = results.valueAt(i).getAttrListValue();
            int indent = 0;
            for (int j=0; j<controlColumns.size(); j++) {
                if (i == 0) {
                    currentControlValues.addElement(getValueFromIndex(values, controlIndexs[j]));
                    indentList[i] = 0;
                } else if (!currentControlValues.valueAt(j).
                           equals(getValueFromIndex(values, controlIndexs[j]))) {
                    currentControlValues.
                        setElementAt(getValueFromIndex(values, controlIndexs[j]), j);
                    for (int k=j+1; k<controlColumns.size(); k++) {
                        currentControlValues.
                            setElementAt(getValueFromIndex(values, controlIndexs[k]), k);
                    }
                    break;
                } else {
                    indent = j+1;
                }
            }
            indentList[i] = indent;
        }

        int previousIndent = 0;
        // previousRows[j] holds the row where the open group at level j started.
        int[] previousRows = new int[controlColumns.size()];
        for (int i=0; i<indentList.length; i++) {
            GtAttr rowRollups = null;
            if (doRollups) {
                // Closes levels from the previous indent down to this row's indent, deepest first,
                // adding a subtotal over the group's start row through row i-1. In the example
                // above, row 2 closes level 2 with a subtotal of rows 0 to 1 under column number
                // 2, and row 3 closes level 1 with rows 0 to 2 under column number 1.
                for (int j=previousIndent; j > indentList[i]; j--) {
                    int indentColumn = j-1;
                    if (rowRollups == null) {
                        rowRollups = new GtAttr("rollup values", GtValue.GT_ATTRLIST);
                    }
                    // When the outer group started no earlier than the inner one, both cover the
                    // same rows, so the subtotal just added is relabelled to the outer level
                    // instead of being repeated.
                    if ((j < controlColumns.size()) && 
                        (previousRows[indentColumn] >= previousRows[j])) {
                        GtValueList vl = rowRollups.getValueList();
                        if (vl != null && vl.size() > 0) {
                            GtAttrList al = vl.valueAt(vl.size()-1).
                                getAttrListValue();
                            GtValue val =
                                al.getSingleValueForAttr("column number");
                            if (val != null) {
                                val.setIntValue(indentColumn + 1);
                            }
                        }
                    } else {
                        rowRollups.addValue(new GtValue(
                                            buildRollupAttrList(previousRows[indentColumn],
                                                                i-1, indentColumn+1,
                                                                results, columns, dataColumns, dataIndexs
                                                                )));
                    }
                }

                // Levels from this row's indent onward start fresh groups at row i.
                for (int j=indentList[i]; j < controlColumns.size(); j++) {
                    previousRows[j] = i;
                }

                // The end-marker pass adds the grand total over every row with column number 0.
                if (i == indentList.length -1) {
                    if (rowRollups == null) {
                        rowRollups = new GtAttr("rollup values", GtValue.GT_ATTRLIST);
                    }
                    rowRollups.
                        addValue(new GtValue(buildRollupAttrList(0,
                                                                 results.size()-1, 0,
                                                                 results, columns, dataColumns, dataIndexs
                                                                 )));
                }
            }

            // The end marker is excluded, so indentAttr holds exactly one indent per result row.
            if (doSkip && i < results.size()) {
                if (indentAttr == null) {
                    indentAttr = new GtAttr("indents", GtValue.GT_INT);
                }
                indentAttr.addValue(new GtValue(indentList[i]));
            }
            previousIndent = indentList[i];
            if (rowRollups != null) {
                GtAttrList currentRow = new GtAttrList();
                // The rollups follow row i-1, the last row of the groups just closed.
                currentRow.
                    addAttr(new GtAttr("row number",
                                       new GtValue(i-1)));
                currentRow.addAttr(rowRollups);
                if (rollupAttr == null) {
                    rollupAttr = new GtAttr("rollups", GtValue.GT_ATTRLIST);
                }
                rollupAttr.addValue(new GtValue(currentRow));
            }
        }
    }

    /**
     * Builds the parameters field once, returning at once while it is cached. Each parameter
     * component of the meta that also exists in the instance is validated against its domain,
     * dropped when every domain value is selected, converted from relative dates, and reverted
     * from rebranding. With checkDomains true, values outside the domain are removed and returned
     * by name; otherwise the result is null.
     */
    public GtAttrList getParameters(boolean checkDomains, boolean includeAll)
    	throws Exception {
    	GtAttrList badValues = null;
    	
        if (parameters != null) {
            return badValues;
        }

        parameters = new GtAttrList();
        GtAttrList pvalues = new GtAttrList();
        GtAttrList rpvalues = new GtAttrList();
        
        Debug.println(1, "GOT INSTANCE " + instance);
        GtAttrList instanceParameters = instance.getAttrList();

        GtAttr parAttr = meta.getAttrList().getSingleValueForAttr(
                    "display_desc").getAttrListValue().
        		getSingleValueForAttr("attribute_display").getAttrListValue().
        		findAttr("parameter list");
        if (parAttr == null) {
            return badValues;
        }
        GtAttrList repdefParameters = parAttr.getValueList().valueAt(0).getAttrListValue().
            getSingleValueForAttr("components").getAttrListValue();
        
        GtAttrList sql = getReportDefinition().getAttrList().
            getSingleValueForAttr("sql").getAttrListValue();

        for (int i=0; i<repdefParameters.size(); i++) {
            GtAttr attrRepdef = repdefParameters.elementAt(i);
            String name = attrRepdef.getName();
            
            if (name.equals(SEPARATOR)) {
                continue;
            }

            // Components with no matching instance attribute are left out of the query.
            GtAttr attrInstance = instanceParameters.getAttr(name);
            if (attrInstance != null) {
                GtValueList paramValues = attrInstance.getValueList();
                GtValue dval = attrRepdef.getValueList().valueAt(0);
                if (dval != null) {
                    GtAttrList def = dval.getAttrListValue();
                    GtValue controlVal = def.getSingleValueForAttr("control");
                    String control = controlVal == null ?
                        null : controlVal.getStringValue();
                    GtValueList domain = def.getValueListForAttr("domain");
                    // An empty domain means nothing is available to choose, so the whole build
                    // fails unless domain info was skipped.
                    if (!skipDomainInfo && 
                        domain != null && domain.size() == 0) {
                    	parameters = null;
                        throw new Exception(
                            I18N.JI18N(17063,
                        	     "There is no data, or you are not allowed to " +
                        	     "view the data in this report!"));
                    }
                    // A missing control is handled like a multi-select list here, though the final
                    // check below adds only components that have a control.
                    if (control == null ||
                        control.equals("OrderedMultiSelectList") ||
                        control.equals("ComboBox")) {
                    	GtValueList badVl = null;
                    	if (checkDomains && (paramValues != null)) {
                    		// enforceDomain removes the out-of-domain values from the instance's
                    		// own list, so the panel's values shrink as well.
                    		badVl = enforceDomain(domain, paramValues);
                    		if (badVl != null) {
                    			if (badValues == null) {
                                    badValues = new GtAttrList();
                    			}
                    			GtAttr badAttr = new GtAttr(name);
                    			badAttr.addValueList(badVl);
                    			badValues.addAttr(badAttr);
                    		}
                    	} 
                    	if ((control == null || control.equals("OrderedMultiSelectList")) &&
                    			(!skipDomainInfo || paramValues != null)) {
                    		// A list parameter with no chosen value is an error, and the message
                    		// appends any values that were just removed for being outside the
                    		// domain.
                    		if (paramValues == null || paramValues.size() == 0) {
                    			parameters = null;
                    			String displayName =
                        	    	    ReportViewer.getDisplayName(sql.getValueListForAttr("columns"),
                        	    	    		name);
                    			Object[] args = {displayName};
                    			String errmsg = 
                        	    	    GstMessageFormat.format(
                        	    	    		I18N.JI18N(43341,"Parameter {0} has empty value!"),
                        	    	    		args);
                    			if (badVl != null) {
                    				errmsg += I18N.JI18N(43342, " The following ignored: ")
                    					+badVl.valueListToString();
                    			}

                    			throw new Exception(errmsg);
                    		} else if (domain != null && 
                    				domain.size() == paramValues.size()) {
                    			if (restrictedDomain != null && restrictedDomain.contains(name)) {
                    				GtAttr newParameter = new GtAttr(name);
                    				newParameter.addValueList(paramValues);
                    				rpvalues.addAttr(newParameter);
                    			}
                    			paramValues = null;
                    		}
                    	}

                    	// An unset combo box on a restricted parameter sends its whole domain,
                    	// reverted from rebranding, in the restricted list.
                    	if (control != null && control.equals("ComboBox")) {
                    		if ((paramValues == null || paramValues.size() == 0) 
                    				&& restrictedDomain!= null && restrictedDomain.contains(name)) {
                    			GtAttr newParameter = new GtAttr(name);
                    			GtValueList revertedDomain = domain.makeCopy(newParameter);
                    			rebrandValueList(revertedDomain, false);
                    			newParameter.addValueList(revertedDomain);
                    			rpvalues.addAttr(newParameter);
                    		}
                    	}
                    }

                    if (control != null && control.equals("DateRange")) {
                    	if (paramValues != null) {
                    		// The date values are edited on the makeCopy result rather than on the
                    		// panel's list.
                    		paramValues = paramValues.makeCopy(attrInstance);
                    	}
                        if (includeAll) { 
                            GtValue val = paramValues == null ? null
                                                              : paramValues.valueAt(0);
                            GtValue beginDate = val == null ? null
                                                            : val.getAttrListValue().
                                                                  getSingleValueForAttr("begin date");
                            // A begin date that is not a time value is treated as relative: the
                            // original attribute is renamed and an absolute "begin date" computed
                            // by DateRangeGtAttrDisplay.getTimeValue is added beside it.
                            if (beginDate != null &&
                                beginDate.getType() != GtValue.GT_TIME) {
                                GtAttr beginRelativeAttr = val.getAttrListValue().getAttr("begin date");
                                beginRelativeAttr.setName(BEGIN_DATE_RELATIVE);
                                long beginTime = 
                                    DateRangeGtAttrDisplay.getTimeValue(beginDate);
                                beginDate = GtValue.createGtValueTime(beginTime);
                                val.getAttrListValue().addAttr(
                                        new GtAttr("begin date", beginDate));
                            }
                            GtValue endDate = val == null ? null
                                                          : val.getAttrListValue().getSingleValueForAttr("end date");

                            if (endDate == null) {
                                // A missing end date defaults to now in whole seconds, since
                                // currentTimeMillis is divided by 1000.
                                endDate = GtValue.createGtValueTime(System.currentTimeMillis()/1000);
                                GtAttr attr = new GtAttr("end date", endDate);
                                if (val != null) {
                                    val = paramValues.valueAt(0);
                                    val.getAttrListValue().addAttr(attr);
                                } else {
                                    GtAttrList al = new GtAttrList(attr);
                                    paramValues = new GtValueList();
                                    paramValues.addValue(new GtValue(al));
                                }
                            } else if (endDate.getType() != GtValue.GT_TIME) {
                                GtAttr endRelativeAttr = val.getAttrListValue().getAttr("end date");
                                endRelativeAttr.setName(END_DATE_RELATIVE);
                                long endTime = 
                                    DateRangeGtAttrDisplay.getTimeValue(endDate);
                                endDate = GtValue.createGtValueTime(endTime);
                                val.getAttrListValue().addAttr(
                                        new GtAttr("end date", endDate));
                            }
                        }
                    }
                    
                    // Rebranded display names are reverted so the query uses the stored values.
                    if (rebrandingAttributes != null && rebrandingAttributes.contains(name) &&
                            paramValues != null && paramValues.size() > 0) {
                        paramValues = paramValues.makeCopy(attrInstance);
                        rebrandValueList(paramValues, false);
                    }
                    
                    // With includeAll, a parameter whose values were dropped is still sent with no
                    // values; otherwise it is left out.
                    if (control != null && 
                        (includeAll || paramValues != null)) {
                        GtAttr newParameter = new GtAttr(name);
                        newParameter.addValueList(paramValues);
                        pvalues.addAttr(newParameter);
                    }
                }
            }
        }
        if (pvalues.size() > 0) {
            parameters.addAttr(new GtAttr("parameter list", new GtValue(pvalues)));
        }
        if (rpvalues.size() > 0) {
            parameters.addAttr(new GtAttr("restricted parameter list",
                                          new GtValue(rpvalues)));
        }
        // The sql column list and the configuration go along whenever at least one parameter list
        // was built.
        if (pvalues.size() > 0 || rpvalues.size() > 0) {
            parameters.addAttr(sql.getAttr("columns"));
            parameters.addAttr(getReportDefinition().getAttrList().
                               getAttr("configuration"));
        }
        return badValues;
    }

    /**
     * While modification is allowed, any change drops the cached parameters, data and rollups so
     * the next view visit queries again; on the view tab the notice is ignored.
     */
    public void hasBeenModified(boolean modified, Object data) {
        Debug.println(1, "MODIFIED " + modified + " " + data);
        if (modified && allowModify) {
            parameters = null;
            gotData = false;
            rollupAttr = null;
            indentAttr = null;
        }
    }

    public GtObject getReportDefinition() {
        return reportDefinition;
    }

    // will return domain constraint information.
    public boolean getInfoFromServer(boolean queryOnly)
        throws Exception {
    	// With queryOnly false, a node whose meta is already loaded skips the server call;
    	// queryOnly true always refetches but keeps the current view settings.
    	boolean domainConstrained = false;
        if (meta != null && !queryOnly) {
            return domainConstrained;
        }

        GtObject query = new GtObject();
        // The request names the report by the node's id and object type and asks for three object
        // types in return.
        query.addMetaAttr(getNodeData().getMetaAttrList().getAttr("id"));
        query.addAttr(getNodeData().getAttrList().getAttr("object_type"));
        if (skipDomainInfo) {
            query.addAttr(new GtAttr("skip_domain_info", GtValue.GT_BOOLEAN));
        }
        
        Vector<String> types = new Vector<String>(3);
        types.addElement("report_definition");
        types.addElement("gwtmeta");
        types.addElement("report_parameters");
        
        GtObjectList res =
        	getServiceProvider().
            sendMessage("base/get_report_definition", query, types);
        
        if (res != null && res.size() > 0) {
            for (int i=0; i<res.size(); i++) {
                // Each returned object is routed by its object_type, after localizing the listed
                // text attributes.
                GtObject element = res.objectAt(i);
                if (element.getAttrList().getSingleValueForAttr("object_type").
                    getStringValue().equals("report_definition")) {
                    String transAttrs[] = new String[] {
                        "display_name", "text", "legend_title", "title", "tab_names"
                        };
                    I18N.translateObject(element, transAttrs);
                    setDefinition(element);
                } else if (element.getAttrList().getSingleValueForAttr("object_type").
                           getStringValue().equals("gwtmeta")) {
                    String transAttrs[] = new String[] {
                        "display_name", "text", "legend_title", "title", "tab_names"
                        };
                    I18N.translateObject(element, transAttrs);
                    meta = element;
                } else if (element.getAttrList().getSingleValueForAttr("object_type").
                           getStringValue().equals("report_parameters")) {
                    String transAttrs[] = new String[] {"drilldown"};
                    I18N.translateObject(element, transAttrs);
                    // A panel object already on screen is kept in preference to the fresh
                    // parameters, so the user's edits survive a refresh.
                    GtObject prevInstance = getPanel() == null ? null :
                                                                 getPanel().getObject();
                    instance = prevInstance != null ? prevInstance : element;
                    Debug.println(1, "INSTANCE " + instance);
                }
            }
            // Rebranded columns must be known before the domains are built, because that step
            // reads rebrandingAttributes.
            findRebrandedAttributes();
            domainConstrained = 
            	buildDynamicDomainsForMeta(getReportDefinition(), meta, instance);
            if (!queryOnly) {
                setDefaultViews();
            }
        }
        return domainConstrained;
    }
    
    // will return domain constraint information.
    public boolean buildDynamicDomainsForMeta(GtObject reportDef, 
								              GtObject meta,
								              GtObject instance) {
        boolean domainConstrained = false;
    	GtAttr parAttr = meta.getAttrList().getSingleValueForAttr(
                "display_desc").getAttrListValue().
        	getSingleValueForAttr("attribute_display").getAttrListValue().
        	findAttr("parameter list");
        if (parAttr == null)
        	return domainConstrained;
        GtAttrList components = parAttr.getValueList().valueAt(0).getAttrListValue().
            getSingleValueForAttr("components").getAttrListValue();
        GtValue resAttr = parAttr.getValueList().valueAt(0).getAttrListValue().
            getSingleValueForAttr("restricted_domain");
        // The restricted list is rebuilt on each call, or cleared when the flag is absent or
        // false.
        if (resAttr != null && resAttr.getBooleanValue()) {
            restrictedDomain = new Vector<String>();
        } else {
            restrictedDomain = null;
        }
        GtValue jdVal = parAttr.getValueList().valueAt(0).getAttrListValue().
            getSingleValueForAttr("joined_domain");
        if (jdVal == null) {
            for (int i=0; i<components.size(); i++) {
                GtAttr cAttr = components.elementAt(i);
                GtAttr dAttr = cAttr.getValueList().valueAt(0).getAttrListValue().
                    getAttr("domain");
                if (dAttr != null) {
                    GtValueList domain = dAttr.getValueList();
                    if (domain != null && domain.size() == 1 &&
                        dAttr.getType() == GtValue.GT_STRING &&
                        domain.getFirstValue().getStringValue().equals("joined")) {
                        domain.removeAllElements();
                        GtAttr iAttr = new GtAttr(cAttr.getName(), GtValue.GT_STRING);
                        instance.addAttr(iAttr);
                    } else if (rebrandingAttributes != null && rebrandingAttributes.contains(cAttr.getName())
                               && domain != null && domain.size() > 0
                               && dAttr.getType() == GtValue.GT_STRING) {
                        rebrandValueList(domain, true);
                        GtAttr iAttr = instance.getAttrList().getAttr(cAttr.getName());
                        if (iAttr != null && iAttr.getValueList() != null && iAttr.getValueList().size() != 0) {
                            rebrandValueList(iAttr.getValueList(), true);
                        }
                    }
                }
            }
            return domainConstrained;
        }
        GtAttrList joinedDomains = jdVal.getAttrListValue();
        for (int i=0; i<joinedDomains.size(); i++) {
            GtAttr jAttr = joinedDomains.elementAt(i);
            GtAttr comp = components.getAttr(jAttr.getName());
            GtAttrList compAl = comp.getValueList().valueAt(0).getAttrListValue();
            GtValueList domain = compAl.getValueListForAttr("domain");
            GtValueList jValues = jAttr.getValueList();
            // A HashSet removes duplicate joined values; the sort below then fixes their order
            // after the set's arbitrary iteration.
            HashSet<GtValue> set = new HashSet<GtValue>();
            for (int j=0; j<jValues.size(); j++) {
                set.add(jValues.valueAt(j));
            }
            domain.removeAllElements();
            Iterator<GtValue> it = set.iterator();
            while (it.hasNext()) {
                domain.addValue(it.next());
            }
            if (rebrandingAttributes != null && rebrandingAttributes.contains(comp.getName())) {
                rebrandValueList(domain, true);
            }
            domain.sort(2);
            if (restrictedDomain != null) {
                restrictedDomain.addElement(comp.getName());
            }
            // Existing instance values are rebranded to match the domain before being checked, and
            // any removed value marks the result as constrained.
            GtAttr iAttr = instance.getAttrList().getAttr(comp.getName());
            if (iAttr != null && iAttr.getValueList() != null && 
                    iAttr.getValueList().size() != 0) {
                GtValueList iavl = iAttr.getValueList();
                if (rebrandingAttributes != null && rebrandingAttributes.contains(iAttr.getName())
                            && iavl != null) {
                    rebrandValueList(iavl, true);
                }
                if (enforceDomain(domain, iavl) != null) {
                	domainConstrained = true;
                }
            } else {
                GtValue controlVal = compAl.getSingleValueForAttr("control");
                String control = controlVal == null ?
                    null : controlVal.getStringValue();
                iAttr = new GtAttr(comp.getName(), GtValue.GT_STRING);
                // A missing value defaults to the whole domain for list controls, and to an empty
                // attribute for other controls.
                if (control == null || control.equals("OrderedMultiSelectList")) {
                    iAttr.addValueList(domain);
                }
                instance.addAttr(iAttr);
            }
        }
		return domainConstrained;
    }
    
    // enforce the instance values are within the domain, remove if not
    // return removed values.  Otherwise, return null
    GtValueList enforceDomain(GtValueList domain, GtValueList instValues) {
    	
    	// Strings compare case-insensitively, other values by equals, and values not found are
    	// removed from instValues in place. The index advances only when a value is kept, so
    	// elements that shift down are not skipped. For domain [a, b] and values [A, c, b], the
    	// values become [A, b] and [c] is returned.
    	GtValueList removed = new GtValueList();
    	
    	for (int i=0; i<instValues.size();) {
    		GtValue val = instValues.valueAt(i);
    		boolean found = false;
    		for (int j=0; j<domain.size(); j++) {
    			GtValue dval = domain.valueAt(j);
                if (val.getType() == GtValue.GT_STRING &&
                    dval.getType() == GtValue.GT_STRING) {
                    if (val.getStringValue().equalsIgnoreCase(dval.getStringValue())) {
                        found = true;
                        break;
                    }
                } else if (val.equals(dval)) {        
    				found = true;
                    break;
    			}
    		}
    		if (!found) {
    			instValues.removeElementAt(i);
    			removed.addValue(val);
    		} else {
    			i++;
    		}
    	}
    	return removed.size() == 0 ? null : removed;
    }
    
    /**
     * Each element is replaced with a new GtValue built from the converted (rebrand true) or
     * reverted (rebrand false) string.
     */
    private void rebrandValueList(GtValueList vl, boolean rebrand) {
        for (int i=0; i<vl.size(); i++) {
            String str = null;
            if (rebrand) {
                str = Rebrand.convert(vl.valueAt(i).getStringValue());
            } else {
                str = Rebrand.revert(vl.valueAt(i).getStringValue());
            }
            vl.setElementAt(new GtValue(str), i);
        }
    }

    /**
     * Collects the view settings the viewer needs: view type, defaulted to and saved as
     * "table_view" when unset, chart type and series labels when a chart type exists, and mode,
     * orientation, zoom, tab, printer, file name, font override, indents, rollups and folder.
     * Document view with no printer asks for "preview".
     */
    GtObject getSettings(boolean useOriginal) {
        GtObject settings = new GtObject();

        if (viewType == null) {
            viewType = "table_view";
        }
        settings.addAttr(new GtAttr("view type", new GtValue(viewType)));
        if (chartType != null) {
            settings.addAttr(new GtAttr("chart type", new GtValue(chartType)));
            settings.addAttr(getDataColumns(useOriginal));
        }

        if (viewMode != null) {
            settings.addAttr(new GtAttr("viewer mode", new GtValue(viewMode)));
        }

        if (orientation != null) {
            settings.addAttr(new GtAttr("orientation", new GtValue(orientation)));
        }

        settings.addAttr(new GtAttr("zoom", new GtValue(zoom)));

        if (currentTab != null) {
            settings.addAttr(new GtAttr("select", new GtValue(currentTab)));
        }

        if (printer != null) {
            settings.addAttr(new GtAttr("printer", new GtValue(printer)));
        } else {
            if (viewMode != null && viewMode.equals("document view")) {
                settings.addAttr(new GtAttr("printer", new GtValue("preview")));
            }
        }

        if (filename != null) {
            settings.addAttr(new GtAttr("filename", new GtValue(filename)));
        }

        if (fontHandler.fontFamily != null) {
            settings.addAttr(new GtAttr("font family override",
                                        new GtValue(fontHandler.fontFamily)));
        }

        if (indentAttr != null) {
            settings.addAttr(indentAttr);
        }

        if (rollupAttr != null) {
            settings.addAttr(rollupAttr);
        }
        
        String folderName = getFolderName();
        if (folderName != null) {
            settings.addAttr(new GtAttr("report folder", new GtValue(folderName)));
        }
        
        return settings;
    }

    
    /**
     * Sends the definition, the current settings and the parameters to the shared viewer along
     * with meta; the result is logged at debug level 1.
     */
    void getMetaFromViewer(boolean useOriginal) {
        viewer.updateMeta(getReportDefinition(),
                          getSettings(useOriginal),
                          parameters, null, meta);
        Debug.println(1, "META " +meta);
    }

    /**
     * In document view, more than MAX_ROWS_IN_DOCUMENT_BEFORE_FLUSH rows also purges the other
     * cached reports. With update true, as from the query listener, the caller manages the busy
     * cursor; with false this method shows it around the panel reset.
     */
    void resetMeta(boolean update) {
        // A large document view frees the data held by the other cached reports
        if (viewMode.equals("document view")) {
            GtAttr attr = instance.getAttrList().getAttr(REPORT_DATA);
            if (attr != null) {
                GtValueList vl = attr.getValueList();
                if (vl != null && vl.size() > MAX_ROWS_IN_DOCUMENT_BEFORE_FLUSH) {
                    clearAllNodesData(this);
                }
            }
        }

        getMetaFromViewer(false);
        GtObject newData = instance; 
        if (update) {
            newData = getDetailsInstanceObject(); 
        } else {
        	getServiceProvider().setBusyCursor(true);
        }
        try {
            getPanel().resetMeta(meta, newData);
        } finally {
            if (!update) {
            	getServiceProvider().setBusyCursor(false);
            }
        }
    }
    
    /**
     * The first component of the "report_view" tab; print and export read its first value as the
     * report layout.
     */
    public GtAttr getMetaAttr() {
    	GtAttr viewTab = 
            meta.getAttrList().findAttr("report_view");
        GtAttr dataAttr = 
            viewTab.getValueList().valueAt(0).getAttrListValue().
            	getSingleValueForAttr("components").getAttrListValue().
            	elementAt(0);
    	return dataAttr;
    }

    /**
     * Shows a "Generating Report View" placeholder on the current tab while the asynchronous query
     * runs.
     */
    void resetGeneratingReportMeta() {
        GtObject settings = new GtObject();
        settings.addAttr(new GtAttr("viewer mode", new GtValue("Generating Report View")));
        settings.addAttr(new GtAttr("select",   new GtValue(currentTab)));
        viewer.updateMeta(getReportDefinition(), settings, parameters, null, meta);     // use meta to update meta
        getPanel().resetMeta(meta, getDetailsInstanceObject());
    }

    /**
     * Loads the server objects if needed, builds the meta from the current settings, and sets the
     * table title to "Folder: Report".
     */
    public GtObject getDetailsMetaInfo()
        throws Exception {
        getInfoFromServer(false);
        getMetaFromViewer(false);
        Util.patchTableTitle(meta, "table_display", getDetailsTitle());
        return meta;
    }

    public GtObject getDetailsInstanceObject() {

        return instance;
    }

    /**
     * These fourteen classes include the document paging and zoom actions; detailsActionsToEnable
     * picks which of them are active.
     */
    public Class[] getDetailsActionClasses() {
        Class[] classes = new Class[14];
        classes[0] = ReportViewTypeAction.class;
        classes[1] = ReportViewerModeAction.class;
        classes[2] = ReportOrientationAction.class;
        classes[3] = ReportRefreshAction.class;
        classes[4] = ReportPrintAction.class;
        classes[5] = ReportExportPdfAction.class;
        classes[6] = ReportExportHtmlAction.class;
        classes[7] = ReportExportCSVAction.class;
        classes[8] = ReportExportPostscriptAction.class;
        classes[9] = ReportDocumentFirstAction.class;
        classes[10] = ReportDocumentPreviousAction.class;
        classes[11] = ReportDocumentNextAction.class;
        classes[12] = ReportDocumentLastAction.class;
        classes[13] = ReportZoomAction.class;
        return classes;
        
    }

    public BasicGtAction[] getDetailsGtActions() {
        return gtActions;
    }

    /**
     * Disables every details action and then enables the current subset; the choose-columns node
     * action is on only for an interactive table view on the view tab.
     */
    public void enableRelevantDetailsActions() {
        enableDisableActionList(false, getDetailsActions());
        enableDisableActionList(true, detailsActionsToEnable());

        boolean enabled =  false;
        if (currentTab.equals(GemsBaseConstants.GTV_TAB_VIEW) &&
            viewMode.equals("interactive view")&&
            viewType.equals("table_view")) {
            enabled = true;
        }
        getRootNode().getNodeActionForNode(this.getClass(), TableGtAttrDisplay.ChooseColumnsAction.class).setEnabled(enabled);
    }

    /**
     * Refresh is always offered; the rest only off the configure tab. The view type switch needs
     * both views, CSV needs a non-chart view, and paging follows the current page. With 5 pages on
     * index 4, only first and previous are added. The group selections are re-synced before
     * returning.
     */
    public BasicAction[] detailsActionsToEnable() {
        Vector<BasicAction> totalActions = new Vector<BasicAction>(14);

        totalActions.addElement(getRootNode().getDetailsActionForNode(
                this.getClass(), ReportRefreshAction.class));
        if (currentTab.equals(GemsBaseConstants.GTV_TAB_CONFIGURE)) {
            // We are done
        } else {
            totalActions.addElement(getRootNode().getDetailsActionForNode(
                    this.getClass(), ReportViewerModeAction.class));
            // isViewEnabled can also force viewType to the only available view before the checks
            // below read it.
            if (isViewEnabled()) {
                totalActions.addElement(getRootNode().
                		getDetailsActionForNode(this.getClass(),
                        ReportViewTypeAction.class));
            }
            totalActions.addElement(getRootNode().getDetailsActionForNode(
                  this.getClass(), ReportOrientationAction.class));
            totalActions.addElement(getRootNode().getDetailsActionForNode(
                  this.getClass(), ReportPrintAction.class));
            totalActions.addElement(getRootNode().getDetailsActionForNode(
                  this.getClass(), ReportExportPdfAction.class));
            totalActions.addElement(getRootNode().getDetailsActionForNode(
                  this.getClass(), ReportExportHtmlAction.class));
            totalActions.addElement(getRootNode().getDetailsActionForNode(
                  this.getClass(), ReportExportPostscriptAction.class));
            if (!(viewType.equals("chart_view"))) {
                totalActions.addElement(getRootNode().getDetailsActionForNode(
                  this.getClass(), ReportExportCSVAction.class));
            }
            if (viewMode.equals("document view")) {
                if (documentCurrentPage != 0) {
                    totalActions.addElement(getRootNode().getDetailsActionForNode(
                                                                            this.getClass(), ReportDocumentFirstAction.class));
                    totalActions.addElement(getRootNode().getDetailsActionForNode(
                                                                            this.getClass(), ReportDocumentPreviousAction.class));
                }
                if (documentCurrentPage != documentPageCount-1) {
                    totalActions.addElement(getRootNode().getDetailsActionForNode(
                                                                            this.getClass(), ReportDocumentNextAction.class));
                    totalActions.addElement(getRootNode().getDetailsActionForNode(
                                                                            this.getClass(), ReportDocumentLastAction.class));
                }
                totalActions.addElement(getRootNode().getDetailsActionForNode(
                                                                        this.getClass(), ReportZoomAction.class));
            }
        }

        BasicAction[] actions = new BasicAction[totalActions.size()];
        totalActions.copyInto(actions);
        refreshActionStates();
        return actions;

    }

    /**
     * Needs documentComponent, which ReportGtAction stores on the document display's
     * info_signed_on event; page indexes run from 0 to documentPageCount-1.
     */
    private void updatePaginationActions() {
        documentCurrentPage = documentComponent.getCurrentPage();
        getRootNode().getDetailsActionForNode(this.getClass(), ReportDocumentFirstAction.class).setEnabled(documentCurrentPage != 0);
        getRootNode().getDetailsActionForNode(this.getClass(), ReportDocumentPreviousAction.class).setEnabled(documentCurrentPage != 0);
        getRootNode().getDetailsActionForNode(this.getClass(), ReportDocumentNextAction.class).setEnabled(documentCurrentPage != documentPageCount-1);
        getRootNode().getDetailsActionForNode(this.getClass(), ReportDocumentLastAction.class).setEnabled(documentCurrentPage != documentPageCount-1);
    }

    /**
     * Syncs the group actions with the fields: any view type other than "chart_view" shows Table,
     * any mode other than "interactive view" shows Document, and any orientation other than
     * "landscape" shows Portrait.
     */
    public void refreshActionStates() {
        RootNavigationNode rootNode = getRootNode();
        if (rootNode == null) {
            return;
        }

        String viewTypeString = "Table";
        if (viewType.equals("chart_view")) {
            viewTypeString = "Chart";
        }

        ((GroupAction)rootNode.
         getDetailsActionForNode(this.getClass(),
                                 ReportViewTypeAction.class)).
            setSelected(viewTypeString);


        String viewModeString = GemsBaseConstants.GTV_DOCUMENT_VIEW_STR;
        if (viewMode.equals("interactive view")) {
            viewModeString = GemsBaseConstants.GTV_INTERACTIVE_VIEW_STR;
        }
        ((GroupAction)rootNode.
         getDetailsActionForNode(this.getClass(),
                                 ReportViewerModeAction.class)).
            setSelected(viewModeString);

        String orientationString = GemsBaseConstants.GTV_PORTRAIT_STR;
        if (orientation.equals("landscape")) {
            orientationString = GemsBaseConstants.GTV_LANDSCAPE_STR;
        }
        ((GroupAction)rootNode.
         getDetailsActionForNode(this.getClass(),
                                 ReportOrientationAction.class)).
            setSelected(orientationString);

        ReportZoomAction zoomAction = (ReportZoomAction)rootNode.
        	getDetailsActionForNode(this.getClass(), ReportZoomAction.class); 
        zoomAction.setSelected(zoomAction.zoomIntToString(zoom));
    }
    
    // Drops the choose columns action from the inherited node actions;
    // unlicensed reports get no node actions
    public BasicAction[] nodeActionsToEnable() {
        // The new array is one slot shorter than the inherited one, so the inherited list must
        // hold exactly one ChooseColumnsAction; an unlicensed report gets null.
        BasicAction[] newActions = null;
        String reportStatus = getNodeData().getAttrList().getSingleValueForAttr(
                        "status").getStringValue();
        if (!reportStatus.equals("unlicensed")) {
            BasicAction[] actions = super.nodeActionsToEnable();
            newActions = new BasicAction[actions.length-1];
            int j = 0;
            for (int i=0; i<actions.length; i++) {
                if (!(actions[i] instanceof TableGtAttrDisplay.ChooseColumnsAction)) {
                    newActions[j++] = actions[i];
                }
            }
        }
        return newActions;
    }

    /**
     * Watches the "font family override" setting; a notification purges the rows of every cached
     * report except the selected one and redraws the selected one so the new font takes effect.
     */
    public static class FontHandler implements ChangeObserver {
        public String fontFamily;
        public ReportNavigationNode selectedNode;

        public FontHandler(ServiceProvider provider) {
            provider.registerObserver("font family override", null, this);
        }
        public void updateChanged(String key, Object arg) {
            // Notices under other keys still trigger the purge and redraw, but keep the stored
            // family.
            if (key.equals("font family override")) {
                fontFamily = (String)arg;
            }
            clearAllNodesData(selectedNode);
            if (selectedNode != null) {
                selectedNode.resetMeta(false);
            }
        }
        public void setSelectedNode(ReportNavigationNode selectedNode) {
            this.selectedNode = selectedNode;
        }

        public ReportNavigationNode getSelectedNode() {
            return selectedNode;
        }
    }

    /**
     * Handles tab changes from the attribute display; moving to the view tab stops change tracking
     * and starts the query.
     */
    public class ReportTabSelectionGtAction
        extends BasicGtAction {

        public ReportTabSelectionGtAction() {
            super(null, "attribute_display");
        }

        public void gtActionPerformed(GtActionEvent e) {
            ReportNavigationNode node = ReportNavigationNode.this;

            String tab = (String)e.getData();
            String oldTab = currentTab;

            if (!tab.equals(oldTab)) {
                node.currentTab = tab;
                
                
                if (tab.equals(GemsBaseConstants.GTV_TAB_VIEW)) {
                    // Set before getData so changes reported while the view tab is shown do not
                    // drop the data being fetched.
                    allowModify = false;
                    
                    try {
                        node.getData();
                    }
                    catch (Exception ex) {
                    	// On failure the event is cancelled and the old tab is sent back, so the
                    	// display returns to it and currentTab matches.
                    	GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
                        e.cancelEvent();
                        e.respond(oldTab);
                        node.currentTab = oldTab;
                        return;
                    }                    
                }
                else {
                    allowModify = true;
                }
                
                node.enableRelevantDetailsActions();
            }
        }
    }

    /**
     * Receives events on the REPORT_DATA attribute: chart type choices, series label edits, and
     * sign-on of the table or document display.
     */
    public class ReportGtAction extends BasicGtAction {

        public ReportGtAction() {
            super(null, REPORT_DATA);
        }

        public void gtActionPerformed(GtActionEvent e) {
            ReportNavigationNode node = ReportNavigationNode.this;
            String name = e.getName();
            if (name == null) {
                return;
            }
            else if (name.equals("chart type")) {
                // The chart type changes only on a selectionChanged command.
                if (e.getCommand() == "selectionChanged") {
                    node.chartType = e.getData().toString();
                }
            }
            else if (name.equals("y_series_label")) {
                // The edited series labels replace dataColumnNames, which getSettings and
                // getCurrentSelectedDataColumns read.
                dataColumnNames = ((GtAttrDisplay)e.getSource()).
                    getValue(true);
            } else if (e.getCommand().equals("info_signed_on")) {
                if (e.getSource() instanceof TableExGtAttrDisplay) {
                    node.tableSignedOn(((TableExGtAttrDisplay)e.getSource()).getTable());
                } else if (e.getSource() instanceof PageLayoutGtAttrDisplay) {
                    // Stores the document display and its page count so the paging actions can be
                    // enabled correctly.
                    documentComponent = (PageLayoutGtAttrDisplay)e.getSource();
                    documentPageCount = documentComponent.getPageCount();
                    node.updatePaginationActions();
                }
            }
        }
    }

    /**
     * Table/Chart switch; the selection maps to viewType and the report is redrawn from the cached
     * rows without a new query.
     */
    public static class ReportViewTypeAction extends GroupAction {
        private static final String[] groups = {
            GtConstants.GTV_TABLE_STR,
            GtConstants.GTV_CHART_STR
        };

        private static final String[] icons = {
            "i_tool_table_18",
            "i_tool_graph_18"
        };

        public ReportViewTypeAction() {
            super(groups,
                  icons,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,
                                        40, 10),
                  new ToolBarLocation(130, 10),
                  new MenuLocation(1, 1),
                  GtConstants.GTV_TABLE_STR);
        }

        public void performAction(ActionEvent event) {
            String newView = null;
            super.performAction(event);
            ReportNavigationNode node =
                (ReportNavigationNode)getSelection();
            if (node != null) {
                if (getSelected().equals(GtConstants.GTV_TABLE_STR)) {
                    newView = "table_view";
                } else if (getSelected().equals(GtConstants.GTV_CHART_STR)) {
                    newView = "chart_view";
                }
                node.viewType = newView;
                node.enableRelevantDetailsActions();
                node.resetMeta(false);
            }
        }
    }

    /**
     * Switches between document and interactive mode on the cached rows; the instance must already
     * hold REPORT_DATA.
     */
    public static class ReportViewerModeAction extends GroupAction {
        private static final String[] groups = {
            GemsBaseConstants.GTV_DOCUMENT_VIEW_STR,
            GemsBaseConstants.GTV_INTERACTIVE_VIEW_STR,
        };

        private static final String[] icons = {
            "i_tool_docview_18",
            "i_tool_intview_18",
        };

        public ReportViewerModeAction() {
            super(groups,
                  icons,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,
                                        40, 20),
                  new ToolBarLocation(140, 10),
                  new MenuLocation(1, 2),
                  GemsBaseConstants.GTV_INTERACTIVE_VIEW_STR);
        }

        public void performAction(ActionEvent event) {
            String newMode = null;
            super.performAction(event);
            ReportNavigationNode node = (ReportNavigationNode)getSelection();
            if (node != null) {
                GtObject obj = node.instance;
                GtAttr data = obj.getAttrList().getAttr(REPORT_DATA);
                                
                if (getSelected().equals(GemsBaseConstants.GTV_INTERACTIVE_VIEW_STR)) {
                    newMode = "interactive view";
                } else if (getSelected().equals(GemsBaseConstants.GTV_DOCUMENT_VIEW_STR)) {
                    newMode = "document view";
                    // Rollups are built only by the query listener in document mode, so switching
                    // into document mode builds them here first.
                    node.buildRollupsAndIndents(data.getValueList());
                }
                node.viewMode = newMode;
                node.enableRelevantDetailsActions();
                node.resetMeta(false);
            }
        }
    }

    /**
     * Portrait/Landscape switch that redraws the report with the new orientation.
     */
    public static class ReportOrientationAction extends GroupAction {
        private static final String[] groups = {
            GemsBaseConstants.GTV_PORTRAIT_STR,
            GemsBaseConstants.GTV_LANDSCAPE_STR
        };

        public ReportOrientationAction() {
            super(groups,
                  null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,
                                        40, 30),
                  null,
                  new MenuLocation(1, 3),
                  GemsBaseConstants.GTV_PORTRAIT_STR);
        }

        public void performAction(ActionEvent event) {
            String newOrientation = null;
            super.performAction(event);
            ReportNavigationNode node =
                (ReportNavigationNode)getSelection();
            if (node != null) {
                if (getSelected().equals(GemsBaseConstants.GTV_PORTRAIT_STR)) {
                    newOrientation = "portrait";
                } else if (getSelected().equals(GemsBaseConstants.GTV_LANDSCAPE_STR)) {
                    newOrientation = "landscape";
                }
                node.orientation = newOrientation;
                node.resetMeta(false);
            }
        }
    }

    /**
     * F5 refresh: it refetches the server objects without resetting view settings, drops the
     * cached data, and redraws; on the view tab it also queries again.
     */
    public static class ReportRefreshAction extends BasicAction {
        public ReportRefreshAction() {
            super(GwtMenuConstants.GTV_MENU_VIEW_REFRESH, null,
                new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 30, 10),
                null,
                new MenuLocation(0, 1));
        }
        
        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
        }

        public void performAction(ActionEvent event) {
            ReportNavigationNode node = (ReportNavigationNode)getSelection();
                        
            // Modification is allowed briefly so hasBeenModified drops the caches even on the view
            // tab, then the earlier flag is restored.
            boolean wasModify = node.allowModify;
            node.allowModify = true;

            node.hasBeenModified(true, null);

            node.allowModify = wasModify;
            
            try {
                // A failed refetch is only logged; the refresh continues with the objects already
                // loaded.
                node.getInfoFromServer(true);
            }
            catch (Exception e) {
                Debug.println(e);
            }
            
            if (node.currentTab.equals(GemsBaseConstants.GTV_TAB_CONFIGURE)) {
                node.clearData(true);
                node.resetMeta(true);
            }
            else {
                node.clearData(true);
                node.resetMeta(true);
                try {
                    node.getData();
                }
                catch (Exception e) {
                	GwtDialog.exceptionDialog(getServiceProvider(), e);
                }
            }
        }
    }

    /**
     * Ctrl+P print of the current rows through a generated report.
     */
    public static class ReportPrintAction extends BasicAction {
        public ReportPrintAction() {
            super(GwtMenuConstants.GTV_MENU_FILE_PRINT, "i_tool_print_18",
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                                        30, 10),
                  new ToolBarLocation(110, 30),
                  new MenuLocation(4, 0));
        }

        public boolean hasEllipsis() {
            return true;
        }

        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_P,
                                          InputEvent.CTRL_DOWN_MASK);
        }

        public void performAction(ActionEvent event) {
            ReportNavigationNode node = (ReportNavigationNode)
                getSelection();
            GtAttr instanceAttr = node.instance.getAttrList().getAttr(
                    node.REPORT_DATA);
            // Rollups are built first because the printed layout is always the document view.
            node.buildRollupsAndIndents(instanceAttr.getValueList());
            
            String viewMode = node.viewMode;
            String printer = node.printer;
            // Zoom, printer and mode are switched to 100%, "print" and document view only to build
            // the print layout, then restored and the meta rebuilt afterwards.
            int oldZoom = node.zoom;
            node.zoom = 100;
            node.printer = "print";
            node.viewMode = "document view";
            node.getMetaFromViewer(false);
            GtAttr metaAttr = node.getMetaAttr();

            // The provider must also be a ModalDialogHack, which supplies the parent window for
            // the report.
            GReport report = GReport.constructReport(metaAttr.getValueList().valueAt(0).getAttrListValue(),instanceAttr.getValueList(),((GwtDialog.ModalDialogHack)node.getServiceProvider()).getParentWindow());
            
            node.getServiceProvider().setBusyCursor(true);
            try {
                if (report != null) {
                    report.generateReport();
                }
            }
            catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
            node.getServiceProvider().setBusyCursor(false);
            node.zoom = oldZoom;
            node.printer = printer;
            node.viewMode = viewMode;
            node.getMetaFromViewer(false);            
        }
    }

    /**
     * Zoom level group; the chosen label sets the integer zoom and the report is redrawn.
     */
    public static class ReportZoomAction extends GroupAction {
        private static final String[] zoomLevels = {
            ZOOM_75,
            ZOOM_100,
            ZOOM_125,
            ZOOM_150,
            ZOOM_175,
            ZOOM_200,
        };
        
        public ReportZoomAction() {
            super(zoomLevels,
                  null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 50, 10, 
                                        new NamedMenuLocation(ZOOM_MENU_ITEM, 1, 1)),
                  null,
                  new MenuLocation(2, 1, 
                		  new NamedMenuLocation(ZOOM_MENU_ITEM, 1, 1)),
                  ZOOM_100);
        }
        
        public void performAction(ActionEvent event) {
            super.performAction(event);
            ReportNavigationNode node = (ReportNavigationNode)getSelection();
            if (getSelected().equals(ZOOM_75)) {
                node.zoom = 75;
            }
            else if (getSelected().equals(ZOOM_100)) {
                node.zoom = 100;
            }
            else if (getSelected().equals(ZOOM_125)) {
                node.zoom = 125;
            }
            else if (getSelected().equals(ZOOM_150)) {
                node.zoom = 150;
            }
            else if (getSelected().equals(ZOOM_175)) {
                node.zoom = 175;
            }
            else if (getSelected().equals(ZOOM_200)) {
                node.zoom = 200;
            }
            node.resetMeta(false);
        }
        
        /**
         * Unknown values fall back to the 100% label, so 110 shows as "100%".
         */
        public String zoomIntToString(int zval) {
            String retval = ZOOM_100;
            switch (zval) {
                case 100:
                    retval = ZOOM_100;
                    break;
                case 75:
                    retval = ZOOM_75;
                    break;
                case 125:
                    retval = ZOOM_125;
                    break;
                case 150:
                    retval = ZOOM_150;
                    break;
                case 175:
                    retval = ZOOM_175;
                    break;
                case 200:
                    retval = ZOOM_200;
                    break;
                default:
                    retval = ZOOM_100;
                    break;
            }
            return retval;
        }
    }

    /**
     * Shared export flow, like printing, except the printer setting carries a format key taken
     * from the action name: "PDF" gives "pdf", "HTML" gives "html", "CSV" gives "csv" and
     * "PostScript" gives "postscript".
     */
    public static class ReportExportAction extends BasicAction {

        public ReportExportAction(String name, String iconRootName,
                                              NamedMenuLocation menuLocation,
                                              ToolBarLocation toolBarLocation,
                                              MenuLocation popupMenuLocation) {
            super(name, iconRootName, menuLocation, toolBarLocation,
                  popupMenuLocation);
        }

        public void performAction(ActionEvent event) {
            ReportNavigationNode node = (ReportNavigationNode)
                getSelection();
            GtAttrList al = new GtAttrList();
            String val = null;
            if (getName().equals("PDF")) {
                val = "pdf";
            } else if (getName().equals("HTML")) {
                val = "html";
            } else if (getName().equals("CSV")) {
                val = "csv";
            } else if (getName().equals("PostScript")) {
                val = "postscript";
            }
            GtAttr instanceAttr = node.instance.getAttrList().
                getAttr(node.REPORT_DATA);
            node.buildRollupsAndIndents(instanceAttr.getValueList());

            String viewMode = node.viewMode;
            String printer = node.printer;
            int oldZoom = node.zoom;
            node.zoom = 100;
            // A name outside the four known ones leaves the printer null, and getSettings then
            // sends "preview" because the mode is document view.
            node.printer = val;
            node.viewMode = "document view";
            node.getMetaFromViewer(false);
            GtAttr metaAttr = node.getMetaAttr();

            GReport report = GReport.constructReport(metaAttr.getValueList().valueAt(0).getAttrListValue(),
            		instanceAttr.getValueList(),
            		((GwtDialog.ModalDialogHack)node.getServiceProvider()).getParentWindow());
            node.getServiceProvider().setBusyCursor(true);
            try {
                if (report != null) {
                    report.generateReport();
                }
            }
            catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
            node.getServiceProvider().setBusyCursor(false);
            node.zoom = oldZoom;
            node.printer = printer;
            node.viewMode = viewMode;
            node.getMetaFromViewer(false);
        }
    }

    /**
     * PDF entry, first item of the export submenu under File.
     */
    public static class ReportExportPdfAction extends ReportExportAction {
        public ReportExportPdfAction() {
            super("PDF", null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                                        30, 20, 
                                        new NamedMenuLocation(GReport.EXPORT_MENU_ITEM, 1, 1)),
                  null,
                  new MenuLocation(4, 1, 
                		  new NamedMenuLocation(GReport.EXPORT_MENU_ITEM, 1, 1)));
        }
    }

    /**
     * HTML entry, second item of the export submenu.
     */
    public static class ReportExportHtmlAction extends ReportExportAction {
        public ReportExportHtmlAction() {
            super("HTML", null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                                        30, 20, 
                                        new NamedMenuLocation(GReport.EXPORT_MENU_ITEM, 1, 2)),
                  null,
                  new MenuLocation(4, 1, 
                		  new NamedMenuLocation(GReport.EXPORT_MENU_ITEM, 1, 2)));
        }
    }


    /**
     * CSV entry, third item of the export submenu; detailsActionsToEnable leaves it off for chart
     * views.
     */
    public static class ReportExportCSVAction extends ReportExportAction {
        public ReportExportCSVAction() {
            super("CSV", null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                                        30, 20, 
                                        new NamedMenuLocation(GReport.EXPORT_MENU_ITEM, 1, 3)),
                  null,
                  new MenuLocation(4, 1, 
                		  new NamedMenuLocation(GReport.EXPORT_MENU_ITEM, 1, 3)));
        }
    }

    /**
     * PostScript entry, fourth item of the export submenu.
     */
    public static class ReportExportPostscriptAction extends ReportExportAction {
        public ReportExportPostscriptAction() {
            super("PostScript", null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE,
                                        30, 20,
                                        new NamedMenuLocation(GReport.EXPORT_MENU_ITEM, 1, 4)),
                  null,
                  new MenuLocation(4, 1, 
                		  new NamedMenuLocation(GReport.EXPORT_MENU_ITEM, 1, 4)));
        }

        /**
         * Whenever the default locale is non-alphabetic the action stays disabled, whatever state
         * was requested.
         */
        public void setEnabled(boolean newValue) {
            if (LPlatformFontSupport.isLocaleNonAlphabetic(Locale.getDefault())) {
                super.setEnabled(false);
            } else {
                super.setEnabled(newValue);
            }
        }


    }

    /**
     * Jumps the document view to its first page by sending a change_page request, wrapped in a
     * REPORT_DATA attribute, through the panel; the paging buttons are then re-evaluated from the
     * new page.
     */
    public static class ReportDocumentFirstAction extends BasicAction {
        public ReportDocumentFirstAction() {
            super(I18N.JI18N(16815, "First"), "i_tool_docfirst_18",
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,
                                        20, 10),
                  new ToolBarLocation(150, 10),
                  new MenuLocation(5, 1));
        }

        public void performAction(ActionEvent event) {
            ReportNavigationNode node = (ReportNavigationNode)
                getSelection();

            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("change_page",
                                  new GtValue("first_page")));
            
            GtAttr attr = new GtAttr(node.REPORT_DATA,
                      new GtValue(al));
            node.getPanel().updateMeta(attr);
            node.updatePaginationActions();
        }
    }

    /**
     * Moves the document view back one page with a "previous_page" request, then updates the
     * paging buttons.
     */
    public static class ReportDocumentPreviousAction extends BasicAction {
        public ReportDocumentPreviousAction() {
            super(I18N.JI18N(38686, "Previous"), "i_tool_docprev_18",
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,
                                        20, 20),
                  new ToolBarLocation(150, 20),
                  new MenuLocation(5, 2));
        }

        public void performAction(ActionEvent event) {
            ReportNavigationNode node = (ReportNavigationNode)
                getSelection();
            
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("change_page",
                                  new GtValue("previous_page")));
            
            GtAttr attr = new GtAttr(node.REPORT_DATA,
                                     new GtValue(al));
            node.getPanel().updateMeta(attr);
            node.updatePaginationActions();
        }
    }

    /**
     * Moves the document view forward one page with a "next_page" request, then updates the paging
     * buttons.
     */
    public static class ReportDocumentNextAction extends BasicAction {
        public ReportDocumentNextAction() {
            super(I18N.JI18N(34108, "Next"), "i_tool_docnext_18",
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,
                                        20, 30),
                  new ToolBarLocation(150, 30),
                  new MenuLocation(5, 3));
        }
        public void performAction(ActionEvent event) {
            ReportNavigationNode node = (ReportNavigationNode)
                getSelection();
            
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("change_page",
                                  new GtValue("next_page")));

            GtAttr attr = new GtAttr(node.REPORT_DATA,
                                     new GtValue(al));
            node.getPanel().updateMeta(attr);
            node.updatePaginationActions();
        }
    }

    /**
     * Jumps the document view to its last page with a "last_page" request, then updates the paging
     * buttons.
     */
    public static class ReportDocumentLastAction extends BasicAction {
        public ReportDocumentLastAction() {
            super(I18N.JI18N(16816, "Last"), "i_tool_doclast_18",
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,
                                        20, 40),
                  new ToolBarLocation(150, 40),
                  new MenuLocation(5, 4));
        }

        public void performAction(ActionEvent event) {
            ReportNavigationNode node = (ReportNavigationNode)
                getSelection();
            GtAttrList al = new GtAttrList();
            al.addAttr(new GtAttr("change_page",
                                  new GtValue("last_page")));

            GtAttr attr = new GtAttr(node.REPORT_DATA,
                                     new GtValue(al));
            node.getPanel().updateMeta(attr);
            node.updatePaginationActions();
        }
    }

    /**
     * Position of a message-tag cell in the result rows: row is the result index and column the
     * attribute index, or -1 when the row itself is a string.
     */
    public static class ReportCell {
        int row;
        int column;

        public ReportCell(int r, int c) {
            row = r;
            column = c;
        }
    }

}
