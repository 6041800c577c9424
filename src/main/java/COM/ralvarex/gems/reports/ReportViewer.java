package COM.ralvarex.gems.reports;

import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.DateFormatter;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.text.Format;

/**
 * Build GSEL to display the report output in various views
 *
 */
public class ReportViewer {

    /**
     * These fields hold the latest settings read by getCurrentSettings. Values absent from new
     * settings keep whatever an earlier call set on this instance.
     */
    private String viewType = "Table";
    private String viewerMode = "interactive view";
    private String chartType = "Bar";
    private String orientation = "portrait";
    private String currentTab = GemsBaseConstants.GTV_TAB_VIEW;
    private String printer = "preview";
    private String fontFamilyOverride;
    private String filename;
    private String folderName;
    private GtValueList selectedDataSeries = null;
    private int zoom = 100;
    private GtAttr rollupAttr;
    private GtAttr indentAttr;


    /**
     * Update the current meta for the REPORT_DATA support
     *
     * @param reportDef   The report definition attr list
     * @param reportSettings  The current report settings
     * @param parameters  The parameter values used to generate this report
     * @param drillConstraints  The drill constraints used to generate this report
     * @param currentMeta currentMeta to update
     */
    public void updateMeta(GtObject reportDef, GtObject reportSettings,
                           GtAttrList parameters, GtValueList drillConstraints,
                           GtObject currentMeta) {
        // parse current settings
        getCurrentSettings(reportDef, reportSettings);

        // Build the meta to get this view
        GtAttrList reportMeta = null;
        // "Generating Report View" wins over every view type. Document view covers both chart and
        // table, and only the interactive modes choose between chart and table meta.
        if (viewerMode.equals("Generating Report View"))
            reportMeta = buildGeneratingReportMeta();
        else if (viewerMode.equals("document view"))
            reportMeta = buildPageLayoutMeta(reportDef, parameters, drillConstraints, (viewType.equals("chart_view")));
        else if (viewType.equals("chart_view"))
            reportMeta = buildChartMeta(reportDef, parameters, drillConstraints);
        else
            reportMeta = buildTableMeta(reportDef, parameters, drillConstraints);

        // Update meta object
        updateMetaObject(reportMeta, currentMeta);
    }


    /**
     * Build meta for table view
     *
     * @param reportDef The report definition
     * @param parameters  The parameter values used to generate the report
     * @param drillConstraints  The drill constraints attr list
     * @return GtAttrList containing the new meta calculated
     */
    private GtAttrList buildTableMeta(GtObject reportDef, GtAttrList parameters, GtValueList drillConstraints) {
        // if can not find the table, no meta is built
        if (reportDef == null || reportDef.getAttrList() == null
                || reportDef.getAttrList().getSingleValueForAttr("view") == null)
            return null;

        // build the report meta based on the default meta passed in and the components
        // specification
        GtAttrList reportMeta = new GtAttrList();
        reportMeta.addAttr(new GtAttr("control", new GtValue("TableEx")));
        reportMeta.addAttr(new GtAttr("display_mode", new GtValue("table_view")));
        reportMeta.addAttr(new GtAttr("display_name", new GtValue("Report")));

        //*** root table should be the same as display mode table
        reportMeta.addAttr(new GtAttr("type", new GtValue("list")));
        reportMeta.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));

        // The view holds the optional title, title font and font list, which are copied into the
        // meta only when present.
        GtAttrList view = reportDef.getAttrList().getSingleValueForAttr("view").getAttrListValue();
        GtAttr attr = view.getAttr("title");
        if (attr != null)
            reportMeta.addAttr(attr);

        attr = view.getAttr("title font");
        if(attr != null)
            reportMeta.addAttr(attr);

        attr = view.getAttr("font list");
        if(attr != null)
            reportMeta.addAttr(attr);

        addTableComponent(reportDef, reportMeta);
        addReportHeader(reportDef, parameters, drillConstraints, reportMeta);

        return reportMeta;
    }


    /**
     * Add the table component to the reportMeta
     *
     * @param reportDef The report definition
     * @param reportMeta Initial report meta to build upon
     */
    private void addTableComponent(GtObject reportDef, GtAttrList reportMeta) {

        // merge the report columns description from the SQL with the one in the view def
        GtAttrList sql = reportDef.getAttrList().getSingleValueForAttr("sql").getAttrListValue();
        GtValueList sqlColumns = sql.getValueListForAttr("columns");

        GtAttrList view = reportDef.getAttrList().getSingleValueForAttr("view").getAttrListValue();
        GtValueList viewColumns = view.getValueListForAttr("columns");
        GtAttrList tableView = view.getSingleValueForAttr("table view").getAttrListValue();

        // The table view settings are merged in before "columns" and "components" are added on top
        // of them.
        GtObject.mergeAttrLists(reportMeta, tableView);

        GtValueList columnList = new GtValueList();
        GtAttrList componentList = new GtAttrList();
        // Columns follow the view's column order. SQL columns with no view entry are not shown.
        for (int i = 0; i < viewColumns.size(); i++) {
            GtAttrList al = viewColumns.valueAt(i).getAttrListValue();
            String columnAlias = al.getSingleValueForAttr("column alias").getStringValue();

            columnList.addValue(new GtValue(columnAlias));

            // initialize from the merged column description
            GtAttrList component = getCompleteColumnDescription(columnAlias, sqlColumns, viewColumns);
            component.addAttr(new GtAttr("control", new GtValue("SingleText")));
            componentList.addAttr(new GtAttr(columnAlias, new GtValue(component)));
        }

        // columns
        GtAttr columnAttr = new GtAttr("columns");
        columnAttr.addValueList(columnList);
        reportMeta.addAttr(columnAttr);

        // components
        reportMeta.addAttr(new GtAttr("components", new GtValue(componentList)));
    }


    /**
     * Merges source column descriptions into destColumns, matched by "column alias". Source
     * entries without an alias are skipped.
     */
    private void mergeColumns(GtValueList destColumns, GtValueList sourceColumns) {
        for (int i = 0; i < sourceColumns.size(); i++) {
            GtAttrList sourceCol = sourceColumns.valueAt(i).getAttrListValue();
            GtValue val = sourceCol.getSingleValueForAttr("column alias");
            if (val != null && val.getStringValue() != null) {
                GtAttrList destCol = ReportQuery.getAttrListByAttrValue(destColumns,
                        "column alias", val.getStringValue());
                if (destCol != null)
                    GtObject.mergeAttrLists(destCol, sourceCol.makeCopy());
                else
                    // just add it if it does not exist
                    destColumns.addValue(sourceColumns.valueAt(i));
            }
        }
    }

    /**
     * Add the parameter list and the drilldown values to the report meta
     *
     * @param reportDef The report definition
     * @param parameters  The parameter values used to generate the report
     * @param drillConstraints  The drill constraints attr list
     * @param reportMeta Initial report meta to build upon
     */
    private void addReportHeader(GtObject reportDef, GtAttrList parameters, GtValueList drillConstraints, GtAttrList reportMeta) {

        // Get the parameters and columns used to query this data
        GtAttr pAttr = null;
        // An empty parameter list counts as no parameters. With no drill constraints either, no
        // header text is built.
        if (parameters != null && parameters.size() > 0)
            pAttr = parameters.getAttr("parameter list");
        if (pAttr == null && drillConstraints == null)
            return;

        // The constraints attr list with either will be the parameters or the drilldown constraints
        //  and the columns will correspond to those
        GtAttrList constrains = null;
        GtValueList columns = null;
        if (pAttr != null) {
            GtAttrList al = pAttr.getValueList().valueAt(0).getAttrListValue();
            // Parameters are copied only when drill constraints will be merged into them below.
            // Without drill constraints the parameter lists are used as they are.
            constrains = (drillConstraints == null) ? al : al.makeCopy();
            GtValueList vl = parameters.getAttr("columns").getValueList();
            columns = (drillConstraints == null) ? vl : vl.makeCopy(null);
        }

        StringBuffer text = new StringBuffer(500);


        // Get any drill constraints if present, and append
        GtValue beginDate = null;
        GtValue endDate = null;
        if (drillConstraints != null) {
            for (int i = 0; i < drillConstraints.size(); i++)  {
                GtAttrList al = drillConstraints.valueAt(i).getAttrListValue();
                // The drilldown list is copied before it is stored or merged. Merging later
                // constraints then leaves the drill constraint itself unchanged.
                GtAttrList ddAttrList = al.getSingleValueForAttr("drilldown").getAttrListValue().makeCopy();
                GtValueList ddColumnList = al.getValueListForAttr("columns");
                // The first drill constraint becomes the base list when there are no parameters.
                // Every later drill constraint is merged into it, so order matters when names
                // repeat.
                if (constrains == null) {
                    constrains = ddAttrList;
                    columns = (drillConstraints.size() > 1) ? ddColumnList.makeCopy(null) : ddColumnList;

                } else {
                    GtObject.mergeAttrLists(constrains, ddAttrList);
                    mergeColumns(columns, ddColumnList);
                }
            }
        }

        // Neither parameters nor drill constraints gave a list, so no "text" attr is added to the
        // meta.
        if (constrains == null) return;

        // For each parameter, add the display_name and the user value
        for (int i = 0; i < constrains.size(); i++) {
            GtAttr columnAttr = constrains.elementAt(i);
            // Every constraint name must have a matching "column alias" in columns, or
            // getDisplayName fails.
            String displayName = getDisplayName(columns, columnAttr.getName());
            if (text.length() > 0)
                text.append('\n');
            text.append(displayName).append(": ");

            GtAttrList columnAl = ReportQuery.getAttrListByAttrValue(columns, "column alias", columnAttr.getName());
            GtValueList values = columnAttr.getValueList();
            Format formatter = GtUtils.getFormatter(columnAl);

            String str;

            if (formatter instanceof DateFormatter) {

                GtAttrList al = new GtAttrList();
                al.addAttr(new GtAttr("type", new GtValue("time")));

                str = null;
                // Only the first value's type is checked. Type 10 means a plain time value;
                // anything else is read as an attr list holding "begin date" and "end date".
                GtValue val = ((values == null) ? null : values.valueAt(0));
                // type 10 holds a plain time value
                if (val != null && val.getType() == GtValue.GT_TIME) {
                    str = GtUtils.formatValue(val, formatter);
                    // One value prints as a single time. Two or more print as "from X to Y", and
                    // values past the second are ignored.
                    if (values.size() == 1)
                        text.append(str);
                    else {
                        text.append(I18N.JI18N(9677, "from")).append(" ").append(str).append(' ');
                        val = values.valueAt(1);
                        str = GtUtils.formatValue(val, formatter);
                        text.append(I18N.JI18N(9679, "to")).append(" ").append(str);
                    }

                } else {
                    // The dates are reset for every range-style date column. After the loop they
                    // hold the last such column's dates, and those are what the Gantt check uses.
                    beginDate = null;
                    endDate = null;
                    if (val != null) {
                        formatter = GtUtils.getDateFormatter(al, "medium_date");
                        beginDate = val.getAttrListValue().getSingleValueForAttr("begin date");
                        endDate = val.getAttrListValue().getSingleValueForAttr("end date");
                    }

                    // start at
                    if (beginDate != null) {
                        // A type 10 date is formatted as a medium date. Any other value is shown
                        // by its string form.
                        str = ((beginDate.getType() == GtValue.GT_TIME)
                            ? GtUtils.formatValue(beginDate, formatter) : beginDate.getStringValue());
                        text.append(I18N.JI18N(9677, "from")).append(" ").append(str).append(' ');
                        // The relative description follows the date in parentheses, for example
                        // "from <date> (<relative>) ".
                        GtValue beginRelative = val.getAttrListValue().getSingleValueForAttr(ReportNavigationNode.BEGIN_DATE_RELATIVE);
                        if (beginRelative != null)
                            text.append("(").append(beginRelative).append(")").append(' ');
                    } else {
                        // A range with no begin date reads "from earliest available". A range with
                        // no end date simply has no "to" part.
                        text.append(I18N.JI18N(38133, "from earliest available")).append(" ");
                    }

                    // end at and duration
                    if (endDate != null) {
                        str = ((endDate.getType() == GtValue.GT_TIME)
                            ? GtUtils.formatValue(endDate, formatter) : endDate.getStringValue());
                        text.append(I18N.JI18N(9679, "to")).append(" ").append(str);
                        GtValue endRelative = val.getAttrListValue().getSingleValueForAttr(ReportNavigationNode.END_DATE_RELATIVE);
                        if (endRelative != null)
                            text.append(" (").append(endRelative).append(")").append(' ');
                    }
                }
            } else {
                // A column with no values is shown as "all".
                if (values != null) {
                    for (int j = 0; j < values.size(); j++) {
                        // With more than three values only the first two and the last are shown,
                        // for example a, b, c, d, e becomes "a, b, ..., e". At j == 2 the index
                        // jumps to size - 2 so the continue lands on the last value.
                        if (values.size() > 3 && j == values.size() - 1)
                            text.append(", ...").append(", ");
                        else if (values.size() > 3 && j > 1) {
                            // Setting j to size - 2 means the loop increment takes it straight to
                            // the last value. This skips every middle value with no output.
                            j = values.size() - 2;
                            continue;
                        } else if (j > 0)
                            text.append(", ");

                        str = GtUtils.formatValue(values.valueAt(j), formatter);
                        str = Rebrand.convert(str);
                        // Each entry of a multi-value list is cut to 30 characters and a lone
                        // value to 80. This keeps the header text short however many values there
                        // are.
                        if (values.size() > 1 && str.length() > 30)
                            str = GtUtils.shortenString(str, 30);
                        else if (values.size() == 1 && str.length() > 80)
                            str = GtUtils.shortenString(str, 80);
                        text.append(str);
                    }
                } else
                    text.append("all");
            }
        }

        // Begin and end dates are put into the meta only for Gantt charts, and only when the last
        // date range had both ends.
        if (chartType.equals("Gantt") && beginDate != null && endDate != null) {
            reportMeta.addAttr(new GtAttr("begin date", beginDate));
            reportMeta.addAttr(new GtAttr("end date", endDate));
        }
        reportMeta.addAttr(new GtAttr("text", new GtValue(new String(text))));
    }


    /**
     * Build meta for chart view
     *
     * @param reportDef The report definition attr list
     * @param parameters  The query parameters used to access this data
     *   (May be null, for example if not known, or expected in data)
     * @param drillConstraints attr list of constraints used to access this data
     *   (May be null, for example if not known, or reacess outside drill context)
     * @return GtAttrList containing the new meta calculated
     */
    private GtAttrList buildChartMeta(GtObject reportDef, GtAttrList parameters, GtValueList drillConstraints) {
        // build the report meta for the chart view
        GtAttrList view = reportDef.getAttrList().getSingleValueForAttr("view").getAttrListValue();

        GtAttrList reportMeta = new GtAttrList();
        reportMeta.addAttr(new GtAttr("control", new GtValue("ChartEx")));
        reportMeta.addAttr(new GtAttr("display_name", new GtValue("Report")));
        reportMeta.addAttr(new GtAttr("type", new GtValue("list")));
        reportMeta.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));

        GtAttr attr = view.getAttr("title");
        if(attr != null)
            reportMeta.addAttr(attr);

        attr = view.getAttr("title font");
        if(attr != null)
            reportMeta.addAttr(attr);

        attr = view.getAttr("font list");
        if(attr != null)
            reportMeta.addAttr(attr);

        // add the chart view components and parameters to the report meta
        addChartComponent(reportDef, reportMeta);
        addReportHeader(reportDef, parameters, drillConstraints, reportMeta);

        return reportMeta;
    }


    /**
     * Add the chart component to the chart view
     *
     * @param reportDef  The report definition
     * @param reportMeta  The initial report meta to build upon
     */
    private void addChartComponent(GtObject reportDef, GtAttrList reportMeta) {
        GtAttrList view = reportDef.getAttrList().getSingleValueForAttr("view").getAttrListValue();

        // merge with the chart view
        GtAttrList chartView = view.getSingleValueForAttr("chart view").getAttrListValue();
        GtObject.mergeAttrLists(reportMeta, chartView);
        reportMeta.addAttr(new GtAttr("chart type",
                new GtValue(chartType)));

        // Get and convert the column alias attr to the label definitions required for display
        GtAttr attr = view.getAttr("control column alias");
        // "control column alias" and "data column alias" are required in the view. The actual and
        // tooltip column aliases are optional.
        GtAttr newAttr = new GtAttr("control_column", GtValue.GT_ATTRLIST);
        newAttr.addValueList(attr.getValueList());
        reportMeta.addAttr(newAttr);

        attr = view.getAttr("actual control column alias");
        if (attr != null) {
            newAttr = new GtAttr("actual_control_column", GtValue.GT_ATTRLIST);
            newAttr.addValueList(attr.getValueList());
            reportMeta.addAttr(newAttr);
        }

        attr = view.getAttr("tooltip extra column alias");
        if (attr != null) {
            newAttr = new GtAttr("tooltip_extra_column", GtValue.GT_ATTRLIST);
            newAttr.addValueList(attr.getValueList());
            reportMeta.addAttr(newAttr);
        }

        attr = view.getAttr("data column alias");
        newAttr = new GtAttr("data_column", GtValue.GT_ATTRLIST);
        newAttr.addValueList(attr.getValueList());
        reportMeta.addAttr(newAttr);

        // Get the sql columns display names and set the display name lists in the report meta
        GtAttrList sql = reportDef.getAttrList().getSingleValueForAttr("sql").getAttrListValue();
        GtValueList sqlColumns = sql.getValueListForAttr("columns");

        // Labels come out in the same order as their columns, so each label list lines up index
        // for index with its column list.
        GtValueList columns = reportMeta.getValueListForAttr("control_column");
        GtValueList labels = getDisplayNames(sqlColumns, columns);
        attr = new GtAttr("x_series_label", GtValue.GT_STRING);
        attr.addValueList(labels);
        reportMeta.addAttr(attr);

        columns = reportMeta.getValueListForAttr("actual_control_column");
        if (columns != null) {
            labels = getDisplayNames(sqlColumns, columns);
            attr = new GtAttr("actual_control_column_label");
            attr.addValueList(labels);
            reportMeta.addAttr(attr);
        }

        columns = reportMeta.getValueListForAttr("tooltip_extra_column");
        if (columns != null) {
            labels = getDisplayNames(sqlColumns, columns);
            attr = new GtAttr("tooltip_extra_column_label");
            attr.addValueList(labels);
            reportMeta.addAttr(attr);
        }

        columns = reportMeta.getValueListForAttr("data_column");
        labels = getDisplayNames(sqlColumns, columns);
        attr = new GtAttr("y_series_label");
        attr.addValueList(labels);
        reportMeta.addAttr(attr);

        // Determine if this same series should stay selected
        if (selectedDataSeries != null) {
            boolean sameSeries = true;
            for (int i = 0; i < selectedDataSeries.size(); i++) {
                if (!labels.contains(selectedDataSeries.valueAt(i))) {
                    sameSeries = false;
                    break;
                }
            }
            if (sameSeries) {
                attr = new GtAttr("selected_y_series");
                attr.addValueList(selectedDataSeries);
                reportMeta.addAttr(attr);
            }
        }

        // add a hidden Table view (with default parameters)
        GtAttrList tableMeta = buildTableMeta(reportDef, null, null);
        if (tableMeta != null)
            reportMeta.addAttr(new GtAttr("Table", new GtValue(tableMeta)));

        // add font family override
        if(fontFamilyOverride != null)
            reportMeta.addAttr(new GtAttr("font family override", new GtValue(fontFamilyOverride)));
    }


    /**
     * Build the meta shown while the report is being generated
     *
     * @return GtAttrList containing the new meta calculated
     */
    private GtAttrList buildGeneratingReportMeta() {
        // build the report meta indicating that the report is beeing generated
        GtAttrList reportMeta = new GtAttrList();

        reportMeta.addAttr(new GtAttr("ornament", new GtValue("Comment")));
        reportMeta.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(38134, "Report Running"))));
        reportMeta.addAttr(new GtAttr("font size", new GtValue(18)));

        // String
        reportMeta.addAttr(new GtAttr("type", new GtValue("string")));
        reportMeta.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));


        reportMeta.addAttr(new GtAttr("text", new GtValue(I18N.JI18N(38135, "Generating Report..."))));
        return reportMeta;
    }


    /**
     * Build meta for page layout view
     *
     * @param reportDef The report definition
     * @param parameters  The parameter values used to generate the report
     * @param drillConstraints  The drill constraints attr list
     * @param chart  Flag for whether this is a chart view or not
     * @return GtAttrList containing the new meta calculated
     */
    private GtAttrList buildPageLayoutMeta(GtObject reportDef, GtAttrList parameters,
                                           GtValueList drillConstraints, boolean chart) {
        // build the page layout report meta
        GtAttrList reportMeta = new GtAttrList();
        reportMeta.addAttr(new GtAttr("control", new GtValue("PageLayout")));
        // For charts the font family override is added by addChartComponent, so here it is added
        // only for tables.
        if (chart)
            reportMeta.addAttr(new GtAttr("display_mode", new GtValue("chart_view")));
        else {
            reportMeta.addAttr(new GtAttr("display_mode", new GtValue("table_view")));

            if(fontFamilyOverride != null)
                reportMeta.addAttr(new GtAttr("font family override", new GtValue(fontFamilyOverride)));
        }

        reportMeta.addAttr(new GtAttr("printer", new GtValue(printer)));
        if (filename != null)
            reportMeta.addAttr(new GtAttr("filename", new GtValue(filename)));

        reportMeta.addAttr(new GtAttr("display_name", new GtValue("Report")));
        reportMeta.addAttr(new GtAttr("type", new GtValue("list")));
        reportMeta.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
        reportMeta.addAttr(new GtAttr("orientation", new GtValue(orientation)));
        reportMeta.addAttr(new GtAttr("zoom", new GtValue(zoom)));

        if(indentAttr != null)
            reportMeta.addAttr(indentAttr);

        if(rollupAttr != null)
            reportMeta.addAttr(rollupAttr);

        reportDef.getAttrList().getSingleValueForAttr("sql").getAttrListValue();

        // Get the view
        GtAttrList view = reportDef.getAttrList().getSingleValueForAttr("view").getAttrListValue();

        // merge possible page layout common at top of meta
        GtAttr attr = view.getAttr("font list");
        if(attr != null)
            reportMeta.addAttr(attr);

        attr = view.getAttr("default font");
        if(attr != null)
            reportMeta.addAttr(attr);

        attr = view.getAttr("default column header font");
        if(attr != null)
            reportMeta.addAttr(attr);

        // The view title becomes "<folder name>: <title>", using only the first title value.
        attr = view.getAttr("title");
        if(attr != null) {
            // prefix title with folder name
            String title = folderName + ": " + attr.getValueList().valueAt(0).getStringValue();

            attr = GtAttr.createSimple("title", title);
            reportMeta.addAttr(attr);
        }

        attr = view.getAttr("title font");
        if(attr != null)
            reportMeta.addAttr(attr);

        attr = view.getAttr("header font");
        if(attr != null)
            reportMeta.addAttr(attr);

        attr = view.getAttr("footer font");
        if(attr != null)
            reportMeta.addAttr(attr);

        // Get and convert the column alias attr to the label definitions required for display
        attr = view.getAttr("control column alias");
        if (attr != null) {
            GtAttr newAttr = new GtAttr("control_column", GtValue.GT_ATTRLIST);
            newAttr.addValueList(attr.getValueList());
            reportMeta.addAttr(newAttr);
        }

        // Get and convert the column alias attr to the label definitions required for display
        attr = view.getAttr("data column alias");
        if (attr != null) {
            GtAttr newAttr = new GtAttr("data_column", GtValue.GT_ATTRLIST);
            newAttr.addValueList(attr.getValueList());
            reportMeta.addAttr(newAttr);
        }

        // add chart or table component
        if (chart)
            addChartComponent(reportDef, reportMeta);
        else
            addTableComponent(reportDef, reportMeta);

        // add report header
        addReportHeader(reportDef, parameters, drillConstraints, reportMeta);

        return reportMeta;
    }


    /**
     * Get the complete column from the reportDef
     *
     * @param columnAlias The column alias to get complete column for
     * @param sqlColumns The columns from the gsel
     * @param viewColumns The columns for this view
     * @return GtAttrList containing the column description
     */
    public static GtAttrList getCompleteColumnDescription(String columnAlias, GtValueList sqlColumns, GtValueList viewColumns) {
        // Each alias must exist in the SQL columns, since the lookup result is used without a null
        // check. The SQL description is copied and the view description merged into the copy.
        GtAttrList attributes = ReportQuery.getAttrListByAttrValue(sqlColumns, "column alias", columnAlias).makeCopy();
        GtAttrList viewAttributes = ReportQuery.getAttrListByAttrValue(viewColumns, "column alias", columnAlias);
        if (viewAttributes != null) {
            GtObject.mergeAttrLists(attributes, viewAttributes.makeCopy());
        }

        return attributes;
    }


    /**
     * Set all the current settings
     *
     * @param reportDef  The report definition attr list
     * @param currentSettings  The current report settings
     */
    private void getCurrentSettings(GtObject reportDef, GtObject currentSettings) {

        // Get the report view
        GtAttrList reportSettings = null;
        if (reportDef != null && reportDef.getAttrList() != null) {
            GtValue value = reportDef.getAttrList().getSingleValueForAttr("view");

            if (value != null)
                reportSettings = value.getAttrListValue();
        }

        // Get the current settings
        GtAttrList settings = (currentSettings != null) ? currentSettings.getAttrList() : reportSettings;
        // With no settings at all, every field keeps its default or earlier value.
        if (settings == null) return;

        // Get current view type (attr exists from users setting)
        GtValue val = settings.getSingleValueForAttr("view type");
        if (val != null) viewType = val.getStringValue();
        // if currently viewing an unsupported view, automatically switch to one that is
        if (!isViewSupported(reportDef, viewType) && reportSettings != null) {
            val = reportSettings.getSingleValueForAttr("view type");
            if (val != null) viewType = val.getStringValue();
        }
        val = settings.getSingleValueForAttr("viewer mode");
        if (val != null) viewerMode = val.getStringValue();

        // Get current chart type (attr exists from user setting)
        val = settings.getSingleValueForAttr("chart type");
        if (val != null) chartType = val.getStringValue();

        // Get current y series (attr exists from user setting)
        selectedDataSeries = settings.getValueListForAttr("y_series_label");

        // Get orientation (attr exists from user setting)
        val = settings.getSingleValueForAttr("orientation");
        if (val != null) orientation = val.getStringValue();

        // Get zoom (attr exists from user setting)
        val = settings.getSingleValueForAttr("zoom");
        if (val != null) zoom = val.getIntValue();

        // Get current tab
        val = settings.getSingleValueForAttr("select");
        if (val != null) currentTab = val.getStringValue();

        // Get printer (attr exists from user setting)
        val = settings.getSingleValueForAttr("printer");
        if (val != null) printer = val.getStringValue();

        // Get the filename (attr exists from user printing report)
        val = settings.getSingleValueForAttr("filename");
        if (val != null) filename = val.getStringValue();

        // Get report Folder name
        val = settings.getSingleValueForAttr("report folder");
        if (val != null) folderName = val.getStringValue();

        // Get the font family override if exists
        val = settings.getSingleValueForAttr("font family override");
        // Unlike most settings, these four are overwritten every call, so a missing entry clears
        // them to null.
        fontFamilyOverride = (val == null) ? null : val.getStringValue();
        
        
        indentAttr = settings.getAttr("indents");
        rollupAttr = settings.getAttr("rollups");

    }


    /**
     * Get the display name for this column
     *
     * @param sqlColumns  The sql columns to get the display name from
     * @param columnAlias The alias for this column
     * @return String containing the display name to use for this column
     */
    public static String getDisplayName(GtValueList sqlColumns, String columnAlias) {
        // The alias must exist in sqlColumns with a "display_name", or this call fails.
        GtAttrList columnAl = ReportQuery.getAttrListByAttrValue(sqlColumns, "column alias", columnAlias);
        String displayName = columnAl.getSingleValueForAttr("display_name").getStringValue();
        return displayName;
    }

    /**
     * Get a list of display names for the view columns
     *
     * @param sqlColumns  The sql columns to get the display name from
     * @param viewColumns The columns of the current view to get display names for
     * @return GtValueList containing the display names
     */
    public static GtValueList getDisplayNames(GtValueList sqlColumns, GtValueList viewColumns) {
        GtValueList seriesLabels = new GtValueList();
        // One label per view column, in view column order.
        for (int i = 0; i < viewColumns.size(); i++) {
            String columnAlias = viewColumns.valueAt(i).getStringValue();
            String displayName = getDisplayName(sqlColumns, columnAlias);
            seriesLabels.addValue(new GtValue(displayName));
        }
        return seriesLabels;
    }


    /**
     * Determine if the specified chart view is supported
     *
     * @param reportDef - The report definition attr list
     * @param viewName - The view to determine if supported
     * @return Boolean indicating if specified view is supported
     */
    private boolean isViewSupported(GtObject reportDef, String viewName) {
        boolean viewSupported = false;
        if (reportDef != null && reportDef.getAttrList() != null
                && reportDef.getAttrList().getSingleValueForAttr("view") != null
                && viewName != null) {

            GtAttrList view = reportDef.getAttrList().getSingleValueForAttr("view").getAttrListValue();
            // Any view name other than "chart_view" is checked against "table view".
            String viewAttr = (viewName.equals("chart_view")) ? "chart view" : "table view";

            viewSupported = (view.getSingleValueForAttr(viewAttr) != null);
        }
        return viewSupported;
    }

    /**
     * Update the currentMeta with the passed in report meta
     *
     * @param reportMeta  The report meta to add to the current meta
     * @param meta currentMeta (GtObject)
     */
    private void updateMetaObject(GtAttrList reportMeta, GtObject meta) {
        // If the meta lacks the expected report_view structure it is left untouched.
        if (meta == null || meta.getAttrList() == null)
            return;

        // Get the report_view components
        GtAttr viewTab = meta.getAttrList().findAttr("report_view");
        if (viewTab == null || viewTab.getValueList() == null || viewTab.getValueList().valueAt(0) == null
                || viewTab.getValueList().valueAt(0).getAttrListValue() == null)
            return;

        GtAttr components = viewTab.getValueList().valueAt(0).getAttrListValue().getAttr("components");
        if (components == null || components.getValueList() == null)
            return;

        // All existing components are removed, so report_view ends up holding exactly one
        // component: the REPORT_DATA entry.
        components.getValueList().removeAllElements();

        // add the report data
        GtAttr reportData = new GtAttr(ReportNavigationNode.REPORT_DATA, new GtValue(reportMeta));
        GtAttrList al = new GtAttrList();
        al.addAttr(reportData);
        components.addValue(new GtValue(al));

        // set the selected tab
        GtAttr attrDisp = meta.getAttrList().findAttr("attribute_display");
        // attribute_display and its "select" attr are dereferenced without checks, so both must
        // exist in the meta.
        GtAttr selected = attrDisp.getValueList().valueAt(0).getAttrListValue().getAttr("select");
        // Clearing first leaves "select" holding only the current tab.
        if (selected.getValueList() != null)
            selected.getValueList().removeAllElements();
        selected.addValue(new GtValue(currentTab));
    }

}
