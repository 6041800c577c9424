package COM.ralvarex.gems.reports;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtProtocol;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.components.DateRangeGtAttrDisplay;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.Format;
import COM.ralvarex.util.MBT;
import COM.ralvarex.util.Structext;

import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * This object runs a report query and presents the results to a listener.  This object should
 * be used within a thread since the processQuery method will block while executing the SQL
 * statements.  The results are sent to the listener through the <B>results</B> method
 * within the implementation of the SQLResultsListener interface.  This results method
 * is assumed to complete before exiting since the results are in the process of being
 * sent when this method is called.
 */
public class ReportQuery implements Runnable
{

    public static interface SQLResultsListener
    {

        /**
         * Called by the ReportQuery and set up via the contructor.  The results method
         * will be called from the swing thread; the results will be null when no rows were returned.
         * @param results the results of the report query
         * @param hasMsgTag If <code>true</code>, indicates that the results have embedded
         * MsgTags.
         */
        public void results(GtValueList results, boolean hasMsgTag);

        /** this is called when the query has been canceled */
        public void canceled();

        /** this is called to reduce the object size by clearing the result cache */
        public void clearResultsCache();
    }

    private static final int MAX_ROWS_BEFORE_FLUSH = 50000;

    GtAttrList parameters;
    GtValueList drillDownConstraints;
    GtObject reportDefinition;
    SQLResultsListener listener;
    GtValueList results;

    CharsetDecoder UTF8Decoder;
    CharsetEncoder UTF8Encoder;

    private static final char SINGLE_QUOTE = '\'';

    // keeps track if we should sort by descending order and the first column in the sort clause
    private boolean sortDesc = false;
    private String firstSortColumn = null;
    private boolean hasMsgTag;

    /**
     * Create an object for running a report
     * @param parameters the user selected attributes users selected in the report parameter
     * dialog gadget which has its own control to display this list.
     * @param drillDownConstraints constraints gathered from drill down selections within the results
     * of a previous query.
     * @param reportDefinition the selected report
     * @param listener the object which will be granted the query results when the method
     * processQuery is called.
     */
    public ReportQuery(GtAttrList parameters, GtValueList drillDownConstraints,
                       GtObject reportDefinition,
                       SQLResultsListener listener)
    {
        this.listener = listener;
        this.drillDownConstraints = drillDownConstraints;
        this.reportDefinition = reportDefinition;
        this.parameters = parameters;

        Charset chset = Charset.forName ("UTF8");
        UTF8Decoder = chset.newDecoder();
        UTF8Encoder = chset.newEncoder();
    }

   /**
    * This method will launch the statement on the database server for the latest
    * report query parameters setup by the constructor after this object was created.
    * @param connection the database connection
    * @exception SQLException when a SQL error occurs
    */
    public void processQuery(Connection connection) throws SQLException
    {
        // extract query definition and view
        GtAttrList sql = reportDefinition.getAttrList().getSingleValueForAttr("sql").getAttrListValue();
        GtValueList columns = sql.getValueListForAttr("columns");

        GtAttrList view = reportDefinition.getAttrList().getSingleValueForAttr("view").getAttrListValue();
        GtValueList viewColumns = view.getValueListForAttr("columns");

        // determine if this is a call to a stored procedure
        GtValueList statement = sql.getValueListForAttr("statement");

        // Placeholder for the results of the query expressed as a GtValue containing a GtAttrList.
        results = new GtValueList();

        GtValueList nullResults = new GtValueList();

        ResultSet rs = null;
        Statement stmt = null;
        String tmp = buildQuery();

        try
        {
        // execute the query
        if (statement == null) // not a call to stored procedure
        {
            Statement st = connection.createStatement();
            stmt = st;
            rs = st.executeQuery(tmp);
        }
        else // call to stored procedure
        {
            CallableStatement cst = connection.prepareCall(tmp);
            stmt = cst;
            rs = cst.executeQuery();
        }

        int rowCount = 0;

        // for each row (record) returned from the database
        while (rs.next()) {
            int col = 1;
            boolean nullValue = false;

            // create a new empty attribute list to hold the record.
            GtAttrList newal = new GtAttrList();
            for (int i = 0; i < viewColumns.size(); i++)
            {
                String column = viewColumns.valueAt(i).getAttrListValue().getSingleValueForAttr("column alias").getStringValue();
                GtAttrList al = getAttrListByAttrValue(columns, "column alias", column);
                // get column type from the report definition
                int type = GtProtocol.typeStringToInt(al.getSingleValueForAttr("type").getStringValue());
                GtValue val = convertSqlValueToGtValue(rs, col++, column, type);
                GtAttr attr = null;
                // Null values from column and function fields are not populated.
                if (val == null)
                {
                    attr = new GtAttr(column.intern(), type);
                }
                else
                {
                    attr = new GtAttr(column.intern(), val);
                }
                newal.addAttr(attr);

                // check if we should sort by descending order and result column is null
                if (sortDesc && column.equals(firstSortColumn) && val == null)
                    nullValue = true;
            }

            // set the current row and put in appropriate list (null at end or not)
            if (nullValue)
                nullResults.addValue(new GtValue(newal));
            else
                results.addValue(new GtValue(newal));

            // once the row count reaches the maximum, ask the listener to clear its results cache
            if ( rowCount++ == MAX_ROWS_BEFORE_FLUSH)
            {
                // invoke the method and do not continue until done
                try
                {
                    SwingUtilities.invokeAndWait( new Runnable()
                    {
                         public void run(){listener.clearResultsCache();}
                    });
                }
                catch (InvocationTargetException te) { }
                catch (InterruptedException ie) { }
            }
        } // end while rs.next()
        }
        finally
        {
            try
            {
                if (rs != null)
                    rs.close();
            }
            finally
            {
                if (stmt != null)
                    stmt.close();
            }
        }

        // if appropriate add null results & append results
        if (nullResults != null)
            results.merge(nullResults);

        // If no rows were returned, set the results to null for the recipient.
        if (results.size() == 0)
            results = null;
    }


   /**
    * converts a SQL value stored in the given Resultset into a GtValue
    * @param rs the recordset from which the value will be extracted
    * @param index the index of the column in the record set row to extract the value
    * @param type the type of value to extract.  This should match one of the column
    * types specified in the report definition.  Time values are converted to seconds
    * since January 1, 1970.
    * @returns a GtValue extracted from the given resultset
    */
    public GtValue convertSqlValueToGtValue(ResultSet rs, int index, String columnName, int type)
                                           throws SQLException
    {
        GtValue value = null;

        switch (type)
        {
            case GtValue.GT_INT:
                int intVal = rs.getInt(index);
                if (!rs.wasNull())
                    value = new GtValue(intVal);
                break;

            case GtValue.GT_DOUBLE:
                double dub = rs.getDouble(index);
                if (!rs.wasNull ())
                    value = new GtValue(dub);
                break;

            case GtValue.GT_LONG:
                BigDecimal bd = rs.getBigDecimal(index);
                if (bd != null)
                {
                    value = new GtValue(new lg_uint64_t(bd.toBigInteger().toByteArray()));
                }
                break;

           case GtValue.GT_FLOAT:
                float floatVal = rs.getFloat(index);
                if (!rs.wasNull())
                    value = new GtValue(floatVal);
                break;

          case GtValue.GT_BOOLEAN:
                boolean boolVal = rs.getBoolean(index);
                if (!rs.wasNull())
                    value = new GtValue(boolVal);
                break;

         case GtValue.GT_TIME:
                Timestamp time = rs.getTimestamp(index);
                if (time != null)
                {
                    // the time stored in Timestamp is milliseconds since the epoch
                    // time in GtValue is seconds
                    value = new GtValue();
                    value.setTimeValue(time.getTime() / 1000);
                }
                break;

         case GtValue.GT_NULONG:
                BigDecimal nl = rs.getBigDecimal(index);
                if (nl != null)
                {
                    value = new GtValue(new lg_uint64_t(nl.toBigInteger().toByteArray()));
                }
                break;

        default:
        try
        {

            UTF8Decoder.reset();
            InputStream in = rs.getAsciiStream(index);
            if (in != null)
            {
                ReadableByteChannel chan = Channels.newChannel(in);
                java.io.Reader rdr = Channels.newReader(chan,UTF8Decoder,-1);
                int avail = in.available();
                StringBuffer buf = new StringBuffer(avail == 0 ? 100 : avail);
                int ch;

                String st = null;
                while((ch = rdr.read()) > -1)
                    buf.append((char)ch);

                CharBuffer cb = CharBuffer.wrap(buf.toString().toCharArray());
                ByteBuffer bbuf = UTF8Encoder.encode(cb);
                byte[] rb = new byte[bbuf.remaining()];
                bbuf.get(rb);

                if (MBT.containsMBT(rb))
                    st = MBT.mbtstombs(rb);
                else
                    st = buf.toString();

                value = new GtValue(st.intern());

                if(Structext.isMsgTagEncoded(st))
                hasMsgTag = true;
             }
           }
           catch(Exception e)
           {
                Debug.println(e);
           }

        }

        return value;
    }

    public String buildQuery()
    {
        // extract query definition and view
        GtAttrList sql = reportDefinition.getAttrList().getSingleValueForAttr("sql").getAttrListValue();

        // is this a statement (positional or otherwise)
        GtValueList statementDef = sql.getValueListForAttr("statement");
        String statementSyntax = null;
        int index = -1;
        boolean quotes = false;
        if (statementDef != null)
        {
            GtValue statementSyntaxVal = statementDef.valueAt(0).getAttrListValue().getSingleValueForAttr("statement syntax");
            if (statementSyntaxVal != null)
            {
                statementSyntax = statementSyntaxVal.getStringValue();
                index = statementSyntax.indexOf("<QUERY>");
                quotes = (index > 0 && statementSyntax.charAt(index - 1) == '\'');
            }
        }

        if (statementSyntax != null && index == -1)
        {
            Debug.println(1, "STATEMENT " + statementSyntax);
            return statementSyntax;
        }
        // otherwise a standard sql query
        StringBuffer statement = new StringBuffer(500);

        statement.append("SELECT ");

        GtAttrList view = reportDefinition.getAttrList().getSingleValueForAttr("view").getAttrListValue();
        GtValueList columns = sql.getValueListForAttr("columns");
        GtValueList viewColumns = view.getValueListForAttr("columns");

        GtValueList tables = sql.getValueListForAttr("tables");

        boolean printedWhere = false;
        boolean first = true;

        // parse information required to build column/function section of sql statement.
        for (int i = 0; i < viewColumns.size(); i++)
        {
            String column = viewColumns.valueAt(i).getAttrListValue().getSingleValueForAttr("column alias").getStringValue();
            statement.append((first ? "" : ", ")).append(getFullColumnName(columns, viewColumns, false, column)).
            append(" AS " + column);
            first = false;
        }

        // parse information required to build table portion of sql statement.
        GtValueList tableNames = tables.valueAt(0).getAttrListValue().getValueListForAttr("table name");
        GtValueList tableAliases = tables.valueAt(0).getAttrListValue().getValueListForAttr("table alias");
        GtValueList joinType = tables.valueAt(0).getAttrListValue().getValueListForAttr("join type");
        GtValueList tableOn = tables.valueAt(0).getAttrListValue().getValueListForAttr("on");

        for (int i = 0; i < tableNames.size(); i++)
        {
            if (i == 0)
            {
                statement.append(" FROM ");
                if (drillDownConstraints != null)
                {
                    GtValueList tblsToAdd = new GtValueList();

                    for (int j = 0; j < drillDownConstraints.size(); j++)
                    {
                        GtAttrList dal = drillDownConstraints.valueAt(j).getAttrListValue();
                        GtValueList ddtbls = dal.getValueListForAttr("tables");
                        for (int k = 0; k < ddtbls.size(); k++)
                        {
                            if (!tableNames.contains(ddtbls.valueAt(k)) &&
                                !tblsToAdd.contains(ddtbls.valueAt(k)))
                                tblsToAdd.addValue(ddtbls.valueAt(k));
                        }
                    }
                    for (int j = 0; j < tblsToAdd.size(); j++)
                    {
                        statement.append(tblsToAdd.valueAt(j).getStringValue()).append(" INNER JOIN ");
                    }
                }
            }
            if (i > 0)
            {
                String jtype = joinType.valueAt(i - 1).getStringValue();
                statement.append(" ").append(jtype).append(" ");
            }
            statement.append(tableNames.valueAt(i).getStringValue()).
                      append(" AS ").append(tableAliases.valueAt(i).getStringValue());
        }

        if (tableOn != null)
        {
            first = true;
            statement.append(" ON (");
            for (int i = 0; i < tableOn.size(); i++)
            {
                GtAttrList onal = tableOn.valueAt(i).getAttrListValue();
                String op1 = getFullColumnName(columns, viewColumns, true, onal.
                                               getSingleValueForAttr("operand 1").getAttrListValue().getSingleValueForAttr("column alias").getStringValue());

                String op2 = null;
                GtValue valOp2 = onal.getSingleValueForAttr("operand 2");
                String opName = valOp2.getAttrListValue().elementAt(0).getName();
                if (opName.equals("column alias"))
                    op2 = getFullColumnName(columns, viewColumns, true, valOp2.getAttrListValue().
                                            getSingleValueForAttr("column alias").getStringValue());
                else
                    op2 = valOp2.getAttrListValue().getSingleValueForAttr("const value").getStringValue();

                String operator = onal.getSingleValueForAttr("operator").getStringValue();
                statement.append((first ? "" : "AND ")).append(op1).append(" ").
                          append(operator).append(" ").append(op2).append(" ");
                first = false;
            }
            statement.append(")");
        }

        // parse information required to build query section for the given constraints.
        // if any query values which require SQL like queries (wild cards), these
        // have to be processed after the WHERE clause of the query has been generated.
        // to put the like portion of the clause in the WHERE clause.
        first = true;
        if (drillDownConstraints != null)
        {
            statement.append(" WHERE ");
            printedWhere = true;
            first = handleDrillDownConstrains(statement, first, columns, viewColumns);
        }

        if (parameters != null)
        {
            StringBuffer whereClause = new StringBuffer(500);
            Debug.println(1, "PARAMETERS " + parameters.getAsString());
            GtAttrList config = parameters.getSingleValueForAttr("configuration").getAttrListValue();
            GtValueList paramList = config.getValueListForAttr("parameter list");
            GtValueList pColumns = parameters.getValueListForAttr("columns");

            GtValue pVal = parameters.getSingleValueForAttr("parameter list");
            if (pVal != null)
                first = handleParameters(whereClause, first, config, paramList, pColumns,
                                         pVal.getAttrListValue(), columns, viewColumns);

            pVal = parameters.getSingleValueForAttr("restricted parameter list");
            if (pVal != null)
                first = handleParameters(whereClause, first, config, paramList, pColumns,
                                         pVal.getAttrListValue(), columns, viewColumns);

            if (whereClause.length() > 0)
            {
                if (!printedWhere)
                    statement.append(" WHERE ");
                printedWhere = true;

                statement.append(whereClause.toString());
            }
        }

        GtValue wval = sql.getSingleValueForAttr("where");
        if (wval != null)
        {
            statement.append(first ? (printedWhere ? " " : " WHERE ") : " AND ").append(parseWhere(columns, viewColumns, wval, null));
        }

        GtValue gval = sql.getSingleValueForAttr("group by");
        if (gval != null)
            statement.append(" GROUP BY ").append(buildColumnList(columns, viewColumns, gval.getAttrListValue().
                                                  getValueListForAttr("column alias")));

        // clear these from last query
        sortDesc = false;
        firstSortColumn = null;

        GtValue sval = sql.getSingleValueForAttr("sort by");
        if (sval != null)
        {
            statement.append(" ORDER BY ");
            GtValueList aliases = sval.getAttrListValue().getValueListForAttr("column alias");
            GtValueList sortOrderList = sval.getAttrListValue().getValueListForAttr("flags");
            statement.append(buildColumnListForSorting(columns, viewColumns, aliases, sortOrderList));
        }

        if (index != -1)
        {
            if (quotes)
            {
                for (int i = statement.length() - 1; i >= 0; i--)
                {
                    if (statement.charAt(i) == '\'')
                        statement.insert(i, '\'');
                }
            }
            statement.insert(0, statementSyntax.substring(0, index));
            statement.append(statementSyntax.substring(index + "<QUERY>".length()));
        }

        Debug.println(1, "STATEMENT " + statement);
        return statement.toString();
    }

    public String getHexStringValue(String val)
    {
        String retVal = null;
        try
        {

            UTF8Encoder.reset();
            CharBuffer cb = CharBuffer.wrap(val.toCharArray());
            ByteBuffer bbuf = UTF8Encoder.encode(cb);
            byte[] rb =  bbuf.array();
            retVal = Format.toHexString(rb,bbuf.limit(),true);
        }

        catch(Exception exp)
        {
            Debug.println(exp);
        }

        Debug.println(1, "CONVERTED " + val + " = " + retVal);
        return retVal;

    }

    public String buildColumnList(GtValueList columns, GtValueList viewColumns, GtValueList aliases)
    {
        boolean first = true;
        StringBuffer statement = new StringBuffer(40);
        for (int i = 0; i < aliases.size(); i++)
        {
            String columnName = getFullColumnName(columns, viewColumns, true, aliases.valueAt(i).getStringValue());
            statement.append((first ? "" : ", ")).append(columnName);
            first = false;
        }
        return statement.toString();
    }

    /**
     * Builds the part of the sql query string for the columns used for
     * sorting the query.  The sort by fields in the report definition
     * are introduced with this method, each followed by its sort order.
     */
    public String buildColumnListForSorting(GtValueList columns, GtValueList viewColumns,
                                            GtValueList aliases, GtValueList sortOrderList)
    {
        boolean first = true;
        StringBuffer statement = new StringBuffer(40);
        for (int i = 0; i < aliases.size(); i++)
        {
            String columnName = getFullColumnName(columns, viewColumns, true, aliases.valueAt(i).
                                                       getStringValue());
            String sortOrder = "";
            if (sortOrderList != null)
                sortOrder = sortOrderList.valueAt(i).getStringValue().equals("sort_descending") ?
                                " DESC " : "";

            statement.append((first ? "" : ", ")).append(columnName).append(sortOrder);

            // keep track of first sort column which is its own order by
            if (first && sortOrder.equals(" DESC "))
            {
                sortDesc = true;
                firstSortColumn = columnName;
            }
            first = false;
        }
        return statement.toString();
    }

    public String processFunction(GtAttrList al, GtValueList columnValues, GtValueList viewColumnList, boolean lookupColumn, boolean outputAs)
    {
        // get function name and syntax
        GtValue val = al.getSingleValueForAttr("function name");
        String functionName = val == null ? null : val.getStringValue();

        val = al.getSingleValueForAttr("function syntax");
        String functionSyntax = val == null ? null : val.getStringValue();

        // get alias of current record
        String columnAlias = al.getSingleValueForAttr("column alias").getStringValue();

        // get the arguments passed in to the function
        GtValueList args = al.getValueListForAttr("function args");

        Debug.println(1, "PROCESS FUNCTION " + functionName + " " + columnAlias);

        StringBuffer fstr = new StringBuffer(300);

        // Try to get substitution values if required
        if (functionSyntax != null)
        {
            int start = 0;
            if (args != null)
            {
                int index = 0;
                int argLocation = -1;
                // '%' is used to signal an argument in the function to be replaced in the syntax
                while ((argLocation = functionSyntax.indexOf(37, start)) != -1)
                {

                    String argType = args.valueAt(index).getAttrListValue().getSingleValueForAttr("field type").getStringValue();

                    String arg = null;
                    if (argType.equals("column"))
                    {
                        String column = args.valueAt(index).getAttrListValue().getSingleValueForAttr("column alias").getStringValue();
                        arg = getFullColumnName(columnValues, viewColumnList, true, column);
                    }
                    else
                    {
                        arg = args.valueAt(index).getAttrListValue().getSingleValueForAttr("const value").getStringValue();
                    }
                    fstr.append(functionSyntax.substring(start, argLocation));
                    fstr.append(arg);
                    index++;
                    start = argLocation + 1;
                }
            }
            fstr.append(functionSyntax.substring(start)).append(" ");
        }
        else if (functionName.equals("percentage"))
        {
            // the arguments are parsed if present to get the column lookup field.
            String numerator = getFullColumnName(columnValues, viewColumnList, true, args.
                                                 valueAt(0).getAttrListValue().getSingleValueForAttr("column alias").getStringValue());
            String denominator = getFullColumnName(columnValues, viewColumnList, true, args.
                                                   valueAt(1).getAttrListValue().getSingleValueForAttr("column alias").getStringValue());
            fstr.append("((").append(numerator).append(" * 100) / ").append(denominator).append(") ");
        }
        else if (functionName.equals("enumerate"))
        {
            // the arguments are parsed if present to get the column lookup field.
            String colName = getFullColumnName(columnValues, viewColumnList, true, args.
                                               valueAt(0).getAttrListValue().getSingleValueForAttr("column alias").getStringValue());
            GtValueList matches = args.valueAt(1).getAttrListValue().getValueListForAttr("value");
            GtValueList results = args.valueAt(2).getAttrListValue().getValueListForAttr("value");

            // construct 'case' statement MySQL
            fstr.append("( case ");

            int elseIndex = -1;
            for (int i = 0; i < matches.size(); i++)
            {
                if (matches.valueAt(i).getStringValue().equals("_else_"))
                {
                    elseIndex = i;
                    break;
                }
            }

            for (int i = 0; i < matches.size(); i++)
            {
                String mat = matches.valueAt(i).getStringValue();
                String res = results.valueAt(i).getStringValue();
                // the case expression will match anything trailing the input
                if (elseIndex < 0 || elseIndex != i)
                    fstr.append("when ").append(colName).append(" like '").append(mat).
                    append("%' then '").append(res).append("' ");
            }
            // add else which is the default match for the case function in MySQL
            if (elseIndex >= 0)
            {
                String res = results.valueAt(elseIndex).getStringValue();
                fstr.append("else '").append(res).append("' ");
            }
            fstr.append("end ) ");
        }
        else
            return null;

        // if requested output the result with the given alias
        if (outputAs)
            fstr.append("AS ").append(columnAlias);
        return fstr.toString();
    }

    public String getFullColumnName(GtValueList columns, GtValueList viewColumns, boolean lookupColumn, String columnAlias)
    {
        GtAttrList cal = getAttrListByAttrValue(columns, "column alias", columnAlias);
        String field_type = cal.getSingleValueForAttr("field type").getStringValue();

        // when using an 'order by' clause we can mention the view
        // column name as alias but for statements that appear inside
        // WHERE, HAVING, INSERT, UPDATE, it inly recognizes the
        // full name. So a prior lookup reqd
        if (lookupColumn && viewColumns != null)
        {
            for (int i = 0; i < viewColumns.size(); i++)
            {
                String viewAlias = viewColumns.valueAt(i).getAttrListValue().getSingleValueForAttr("column alias").getStringValue();
                if (viewAlias.equals(columnAlias)) return columnAlias;
            }
        }

        if (field_type.equals("column"))
        {
            String table = cal.getSingleValueForAttr("table name").getStringValue();
            String columnName = cal.getSingleValueForAttr("column name").getStringValue();
            return table + "." + columnName;
        }
        else if (field_type.equals("function"))
            return processFunction(cal, columns, viewColumns, lookupColumn, false);

        return columnAlias;
    }


    public static GtAttrList getAttrListByAttrValue(GtValueList vl, String attrName, String value)
    {
        GtAttrList al = null;
        for (int i = 0; i < vl.size(); i++)
        {
            al = vl.valueAt(i).getAttrListValue();
            GtValue val = al.getSingleValueForAttr(attrName);
            if (val != null && val.getStringValue().equalsIgnoreCase(value))
                return al;
        }

        return null;
    }

    private boolean handleDrillDownConstrains(StringBuffer statement, boolean first, GtValueList sqlColumns, GtValueList viewColumns)
    {
        for (int i = 0; i < drillDownConstraints.size(); i++)
        {
            GtAttrList dal = drillDownConstraints.valueAt(i).getAttrListValue();
            GtAttrList dvalues = dal.getSingleValueForAttr("drilldown").getAttrListValue();
            GtAttrList dwhere = dal.getSingleValueForAttr("where").getAttrListValue();
            GtValueList ddcols = dal.getValueListForAttr("columns");
            for (int j = 0; j < dvalues.size(); j++)
            {
                GtAttr attr = dvalues.elementAt(j);
                String shortName = attr.getName();
                String fullName = getFullColumnName(ddcols, null, true, shortName);
                GtValue whereVal = dwhere.getSingleValueForAttr(shortName);
                Vector<Integer> whereDetails = (whereVal == null)? null : new Vector<>();
                String whereClause = (whereVal == null)? null :
                    parseWhere(sqlColumns, viewColumns, whereVal, whereDetails);

                String val = null;
                GtValueList vl = attr.getValueList();
                if (vl != null && vl.size() > 0)
                {
                    statement.append(first? "" : "AND ");
                    if (whereClause == null)
                    {
                        statement.append(fullName).append(" = ");
                        switch(attr.getType())
                        {
                        case GtValue.GT_STRING:
                                statement.append(getHexStringValue(vl.valueAt(0).toString())).append(" ");
                            break;
                        case GtValue.GT_TIME:
                            DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                                               DateFormat.MEDIUM, Locale.ENGLISH);
                            val = format.format(new Date(vl.valueAt(0).getTimeValue() * 1000));
                            statement.append("'").append(val).append("' ");
                            break;
                        default:
                            // embedded single quotes are doubled to keep the literal intact
                            statement.append("'").append(vl.valueAt(0).toString().replace("'", "''")).append("' ");
                            break;
                        }
                    }
                    else
                    {
                        switch(attr.getType())
                        {
                        case GtValue.GT_TIME:
                            Date beginDate = new Date(DateRangeGtAttrDisplay.getTimeValue(vl.valueAt(0)) * 1000);
                            Date endDate = new Date(DateRangeGtAttrDisplay.getTimeValue(vl.valueAt(1)) * 1000);
                            processDateRange(statement, beginDate, endDate, fullName, whereClause, whereDetails);
                            break;
                        case GtValue.GT_STRING:
                        	// Not handled.
                        default:
                            break;
                        }
                    }
                }
                else
                    statement.append(first? "" : "AND ").append(fullName).append(" IS null ");

                first = false;
            }
        }
        return first;
    }

    private boolean handleParameters(StringBuffer statement, boolean first, GtAttrList config,GtValueList paramList, GtValueList pColumns, GtAttrList pattrs, GtValueList sqlColumns, GtValueList viewColumns)
    {
        for (int i = 0; i < pattrs.size(); i++)
        {
            GtAttr attr = pattrs.elementAt(i);
            GtValueList vl = attr.getValueList();
            if (vl != null && vl.size() != 0)
            {
                GtAttrList attrDef = getAttrListByAttrValue(paramList, "column alias", attr.getName());
                statement.append(first? "" : "AND ");
                String pName = getFullColumnName(pColumns, null, true, attr.getName());
                String type = attrDef.getSingleValueForAttr("type").getStringValue();
                GtValue whereVal = attrDef.getSingleValueForAttr("where");
                Vector<Integer> whereDetails = (whereVal == null)? null : new Vector<>();
                String whereClause = (whereVal == null)? null :
                    parseWhere(sqlColumns, viewColumns, whereVal, whereDetails);

                if (type.equals("string"))
                {
                    GtValue valPattern = attrDef.getSingleValueForAttr("wild card");
                    GtValue controlVal = attrDef.getSingleValueForAttr("control");
                    String control = (controlVal == null) ? null : controlVal.getStringValue();

                    // only do wild card search if SingleText request
                    if(control != null && control.equals("SingleText") && valPattern != null )
                    {
                        String pattern = valPattern.getStringValue();
                        int index = pattern.indexOf("<input>");
                        statement.append(pName).append(" LIKE ( ");
                        StringBuffer hexVal = new StringBuffer();
                        if (index > 0)
                            hexVal.append(pattern.substring(0, index));
                            hexVal.append(vl.valueAt(0).toString());

                        if (index > -1)
                            hexVal.append(pattern.substring(index + "<input>".length()));

                        statement.append(getHexStringValue(hexVal.toString())).append(" ) ");
                }
                else //not Wild card search
                {
		     boolean gotEmpty = false;
                    for (int j = 0; j < vl.size(); j++)
                    {
                        String val = vl.valueAt(j).toString();
                        if (val.equals("(empty)"))
                        {
                            gotEmpty = true;
                            statement.append(" ( ");
                            break;
                        }
                    }

                    if (!gotEmpty || vl.size() > 1)
                    {
                        statement.append(pName).append(" IN ( ");
                        boolean firstComma = true;
                        for (int j = 0; j < vl.size(); j++)
                        {
                            String val = vl.valueAt(j).toString();
                            if (val.equals("(empty)"))
                                continue;

                            statement.append(firstComma? "" : ", ").append(getHexStringValue(val));
                            firstComma = false;
                        }
                        statement.append(" ) ");
                    }
                    if (gotEmpty)
                    {
                        if (vl.size() > 1)
                            statement.append(" OR ");
                        statement.append(pName).append(" IS null OR ").append(pName).append(" = '' ) ");
                    }
                 }
              }
                else if (type.equals("time"))
                {
                    GtAttrList al = vl.valueAt(0).getAttrListValue();
                    GtValue beginVal = al.getSingleValueForAttr("begin date");
                    GtValue endVal = al.getSingleValueForAttr("end date");
                    Date beginDate = (beginVal == null)? null :
                        new Date(DateRangeGtAttrDisplay.getTimeValue(beginVal) * 1000);
                    Date endDate = (endVal == null)? null :
                        new Date(DateRangeGtAttrDisplay.getTimeValue(endVal) * 1000);

                    if (whereClause == null)
                    {
                        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                                           DateFormat.MEDIUM, Locale.ENGLISH);
                        if (beginDate != null)
                            statement.append(pName).append(" >= '").append(format.format(beginDate)).append("' ");

                        if (endDate != null)
                        {
                            if (beginDate != null)
                                statement.append("AND ");
                            statement.append(pName).append(" <= '").append(format.format(endDate)).append("' ");
                        }
                    }
                    else
                        processDateRange(statement, beginDate, endDate, pName, whereClause, whereDetails);
                }
                first = false;
            }
        }
        return first;
    }

    private String parseOperand(GtValueList columns, GtValueList viewColumns, GtAttr operand)
    {
        String operandStr = null;
        GtValue val = null;

        val = operand.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("column alias");

        if (val != null)
            operandStr = getFullColumnName(columns, viewColumns, true, val.getStringValue());
        else
        {
            val = operand.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("const value");
            if (val != null)
                operandStr = val.getStringValue();
        }

        return operandStr;
    }

    private String parseOperator(GtValueList columns, GtValueList viewColumns, GtAttrList opVal)
    {
        String opStr = null;
        // operator record, is this an <operand> <operator> <operand> tupple?
        GtAttr operator = opVal.getAttr("operator");
        if (operator != null)
        {
            GtAttr op1 = opVal.getAttr("operand 1");
            GtAttr op2 = opVal.getAttr("operand 2");

            String operand1Str = parseOperand(columns, viewColumns, op1);
            String operand2Str = parseOperand(columns, viewColumns, op2);
            // if the second operand is null, transform the
            // = and <> checks into IS and IS NOT
            String operStr = operator.getValueList().valueAt(0).getStringValue();
            String operatorStr = operStr;
            if (operand2Str.toLowerCase().equals("null"))
            {
                // check if =
                if (operStr.equals("="))
                    operatorStr = "IS";
                // check if <>
                else
                    if (operStr.equals("<>"))
                        operatorStr = "IS NOT";
            }
            opStr = (operand1Str + " " + operatorStr + " " + operand2Str);
        }

        return opStr;
    }

    private String parseLogicalOperator(GtValueList columns, GtValueList viewColumns, GtAttrList opVal, Vector<Integer> whereDetails)
     {
        String whereStr = null;
        // logical record, is this a logical operator?
        GtAttr lOperator = opVal.getAttr("logical operation");

        // no logical operation, then the query is a single operator expression
        if (lOperator == null)
        {
            // operator record, is this an <operand> <operator> <operand> tupple?
            GtAttr operator = opVal.getAttr("operator");
            if (operator != null)
            {
                whereStr = parseOperator(columns, viewColumns, opVal);
            }
        }
        else
        {
            GtAttr lop1 = opVal.getAttr("logical operand 1");
            GtAttr lop2 = opVal.getAttr("logical operand 2");

            String operatorStr = lOperator.getValueList().valueAt(0).getStringValue();
            whereStr = "(" + parseLogicalOperator(columns, viewColumns, lop1.
                                                  getValueList().valueAt(0).getAttrListValue(), null) + ") ";
            if (whereDetails != null)
            {
                whereDetails.addElement(new Integer(whereStr.length()));
                whereDetails.addElement(new Integer(whereStr.length() + operatorStr.length()));
            }
            whereStr += (operatorStr + " (" + parseLogicalOperator(columns, viewColumns, lop2.
                                                  getValueList().valueAt(0).getAttrListValue(), null) + ")");
        }
        return whereStr;
    }

    private void processDateRange(StringBuffer statement, Date beginDate, Date endDate, String columnName, String whereClause, Vector<Integer> whereDetails)
    {
        int index = 0;
        int indexOperator = whereDetails.elementAt(0).intValue() + 1;
        int indexSecondOp = whereDetails.elementAt(1).intValue() + 1;
        DateFormat format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                                                           DateFormat.MEDIUM, Locale.ENGLISH);
        int indexArg;

        if (beginDate != null)
        {
            while (index < indexOperator)
            {
                indexArg = whereClause.indexOf(columnName, index);
                if (indexArg == -1 || indexArg > indexOperator)
                {
                    statement.append(whereClause.substring(index, indexOperator));
                    break;
                }
                statement.append(whereClause.substring(index, indexArg)).append("'").
                          append(format.format(beginDate)).append("'");
                index = indexArg + columnName.length();
            }
        }

        if (endDate != null)
        {
            if (beginDate != null)
                statement.append(whereClause.substring(indexOperator, indexSecondOp));
            else
                statement.append("(");

            index = indexSecondOp;
            while (index < whereClause.length())
            {
                indexArg = whereClause.indexOf(columnName, index);
                if (indexArg == -1)
                {
                    statement.append(whereClause.substring(index));
                    break;
                }
                statement.append(whereClause.substring(index, indexArg)).append("'").append(format.
                                  format(endDate)).append("'");
                index = indexArg + columnName.length();
            }
        }
        else
            statement.append(")");
    }

    private String parseWhere(GtValueList columns, GtValueList viewColumns, GtValue whereClause,
                              Vector<Integer> whereDetails)
        {
        GtAttrList opVal = whereClause.getAttrListValue();
        return "(" + parseLogicalOperator(columns, viewColumns, opVal, whereDetails) + ") ";
    }


    /**
     * Notifies the listener that the query has been canceled.
     */
    public void queryCanceled()
    {
        listener.canceled();
    }

    /**
     * Should be called by the listener to cause the results to be transferred
     * to the listener via the swing thread.
     */
    public void sendResult()
    {
        SwingUtilities.invokeLater(this);
    }

    /**
     * used internally to communicate results to the SQLResultsListener.
     * When the run method is called, the listener will get the results of
     * the query via the result method implemented within the listener.
     */
    public void run()
    {
        listener.results(results, hasMsgTag);
    }

}
