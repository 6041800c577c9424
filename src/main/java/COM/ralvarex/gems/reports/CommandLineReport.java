/*
 * Runs one stored report from the command line and writes it as an export file or sends it to
 * print. main builds the app and calls initialize, which finds the report named by -r through the
 * provider and rejects drilldown reports. It then wraps the report in a ReportNavigationNode,
 * registers the report's configuration parameters as sub-options of -C, checks the view,
 * orientation, chart and export options, and copies the parameter values into the node instance.
 * runReport passes a ReportQuery to the shared engine with this object as listener, and results
 * builds and writes the report and then ends the process. getEnReportName and initialize share the
 * static folderName.
 */
package COM.ralvarex.gems.reports;

import COM.ralvarex.gems.GemsBaseConstants;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.GReport;
import COM.ralvarex.gwt.framework.LCommandLineApp;
import COM.ralvarex.gwt.framework.laf.LPlatformFontSupport;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class CommandLineReport extends LCommandLineApp
implements ReportQuery.SQLResultsListener
{
	ReportNavigationNode node;
	private static final long DAY_IN_SECONDS = 24*60*60;
	/**
	 * Maps each parameter display name, which is the -C sub-option key, to its report column
	 * alias; getCommandLineDefinitions fills it and initialize reads it when copying values into
	 * the instance.
	 */
	Hashtable<String, String> definedArguments;
	String filename;
	String reportName;
	String exportType;
	/**
	 * Set when -a names Y series, and passed to getMetaFromViewer in results.
	 */
	boolean overrideChartAxis;
	/**
	 * True when getInfoFromServer(false) reported constrained data; results then prints a notice
	 * after the export.
	 */
	boolean resultsConstrained;
    /**
     * Static, so one value serves the whole process: getEnReportName sets it to the path segment
     * before the last one (null for a one-segment name), and initialize fills it from the report's
     * folder_name only when it is still null.
     */
    private static String folderName = null;

	public void initialize(String[] args) throws Exception
 	{
		super.initialize(args);

		definedArguments = new Hashtable<String, String>();

		GtObjectList res = null;
		this.reportName = (String) getOpt ("r", null);
        //convert from localied name to English name.
        reportName = getEnReportName(reportName);
		GtObject query = new GtObject();
		query.addAttr(new GtAttr("report_name", new GtValue(Rebrand.revert(this.reportName))));

		Vector<String> types = new Vector<String>(3);
		types.addElement("basic_report");
		types.addElement("drilldown_report");
		// Only basic and drilldown report objects are requested; the name is reverted by Rebrand
		// first so it matches the stored name.
		res = this.provider.sendMessage("base/get_report", query, types);
		if (res == null || res.size() == 0)
		{
			// No report with that name
			String userName = (String) getOpt ("u", null);
			Object[] arguments = {
				this.reportName,
				userName
			};
			throw new Exception (GstMessageFormat.format (I18N.JI18N(51625,
				"Report \"{0}\" does not exist, or is not accessible by user {1}"), arguments));
		}
		else
		{
			// With several matches only the first is used.
			GtObject report = res.objectAt(0);
            //get the report type of the report;
			if (report.getAttrList().getSingleValueForAttr("object_type").getStringValue().equals("drilldown_report"))
				throw new Exception(I18N.JI18N(17027,"Drill down reports cannot be run from command line"));
            //if no folder name option in the command line, get the folder name from the return report list
            if (folderName == null)
            {
                GtValue val = report.getAttrList().getSingleValueForAttr("folder_name");
                if (val != null)
                {
                    folderName = val.getStringValue();
                }
            }
			// The node takes the name the server returned, not the one typed, plus the folder
			// found above.
			this.node = new ReportNavigationNode(
				report.getAttrList().getSingleValueForAttr("report_name").getStringValue(),
                folderName,
				report,
				null,
				this.provider);
		}

        
		
		if (this.node.getInfoFromServer(false))
			this.resultsConstrained = true;

		// From here on the display text of the node replaces the typed name, so the default file
		// name and the status messages use it.
		this.reportName = this.node.getText();

		// Must come before parseCommandLine so the report-specific -C sub-options are known when
		// arguments are parsed.
		this.getCommandLineDefinitions();

		this.parseCommandLine();

		if (Debug.level > 2)
		{
			this.dumpPreparsedCommandLine();
			this.dumpParsedCommandLine();
		}
		
		// Anything left in preparsedArgs was not recognised; only the first such option is
		// reported.
		if (this.preparsedArgs.size() != 0)
		{
			PreparsedCommandLineArgument pca = (PreparsedCommandLineArgument) this.preparsedArgs.elementAt(0);
			
			BaseCommandLineArgument def = (BaseCommandLineArgument) this.argumentDefinitions.get(pca.arg);
			
			// For extended arguments, also print the first argument
			String extra = "";
			// For an extended option the first sub-argument is appended, so the message names the
			// -C parameter and not just "C".
			if ((Object) def instanceof ExtendedCommandLineArgument)
			{
				extra = (String) pca.arguments.elementAt(0);
			}
			
			Object[] arguments = {
				pca.arg,
				extra
			};
			throw new Exception (GstMessageFormat.format (I18N.JI18N(17028,"Unknown Command Line Option - {0} {1}"), arguments));
		}
	
		// The -h check runs after the definitions are built so the help lists this report's -C
		// parameters; an unknown option still fails before it.
		if (getFlag("h"))
		{
			printHelpString();
			System.exit(0);
		}
		
		// Get common arguments
		this.node.viewMode = "document view";
		
		String viewTypeString = (String) getOpt ("v", null);
		
		if (viewTypeString != null)
		{			
            // Values may be typed in the user's language and are mapped to English before the
            // case-insensitive comparison.
            viewTypeString = I18N.getEnByLocalizedStr(viewTypeString);

			if (viewTypeString.equalsIgnoreCase("Chart"))
			{
				this.node.viewType = "chart_view";
			}
			else
			if (viewTypeString.equalsIgnoreCase("Table"))
			{
				this.node.viewType = "table_view";
			}
			else
			{
				throwBadArgException(viewTypeString, "v");
			}
		}
		
		String orientationString = (String) getOpt ("o", null);
		
		if (orientationString != null)
		{
            orientationString = I18N.getEnByLocalizedStr(orientationString);

			if (orientationString.equalsIgnoreCase(GemsBaseConstants.GTV_LANDSCAPE_STR))
			{
				this.node.orientation = "landscape";
			}
			else
			if (orientationString.equalsIgnoreCase(GemsBaseConstants.GTV_PORTRAIT_STR))
			{
				this.node.orientation = "portrait";
			}
			else
			{
				throwBadArgException(orientationString, "o");
			}
		}
		
		// The report definition is expected to carry a "view" attribute list; chart options below
		// are read only when it contains "chart view", otherwise -c and -a are not consulted.
		GtAttrList av = this.node.getReportDefinition().getAttrList();
		GtValue view = av.getSingleValueForAttr("view");
		av = view.getAttrListValue();

		if (av.getSingleValueForAttr("chart view") != null)	// Is there a chart
		{
			String chartTypeString = (String) getOpt ("c", null);
			
			if (chartTypeString != null)
			{
				chartTypeString = I18N.getEnByLocalizedStr(chartTypeString);

				if (chartTypeString.equalsIgnoreCase("Bar"))
				{
					this.node.chartType = "Bar";
				}
				else
				if (chartTypeString.equalsIgnoreCase("Pie"))
				{
					this.node.chartType = "Pie";
				}
				else
				if (chartTypeString.equalsIgnoreCase("Stacking bar"))
				{
					this.node.chartType = "Stacking bar";
				}
				else
				if (chartTypeString.equalsIgnoreCase("Plot"))
				{
					this.node.chartType = "Plot";
				}
				else
				{
					throwBadArgException(chartTypeString, "c");
				}
				
				// Choosing a chart type implies the chart view unless -v was given explicitly.
				if (viewTypeString == null)
				{
					this.node.viewType = "chart_view";
				}
			}
			
			String selectorString = (String) getOpt ("a", null);
			
			if (selectorString != null)
			{
				// The -a value is a comma list of Y series labels, each trimmed: "Sales, Cost"
				// gives the values "Sales" and "Cost".
				this.node.dataColumnNames = new GtAttr("y_series_label");
				
				StringTokenizer st = new StringTokenizer(selectorString, ",", false);
				
				while (st.hasMoreTokens())
				{
					this.node.dataColumnNames.addValue(new GtValue(st.nextToken().trim()));
				}
				
				this.node.getCurrentSelectedDataColumns(true);
				this.overrideChartAxis = true;
			}
			
		}
			
		// Default file name is the report name with spaces turned into underscores, e.g. "User
		// List" becomes "User_List".
		this.filename = (String) getOpt ("f", this.reportName.replace(' ', '_'));
		this.node.fontHandler.fontFamily = (String) getOpt ("n", "Dialog");
		this.exportType = (String) getOpt ("x", "pdf");
		
		if (!this.exportType.equalsIgnoreCase("pdf")
			&& !this.exportType.equalsIgnoreCase("html")
			&& !this.exportType.equalsIgnoreCase("csv")
			&& !this.exportType.equalsIgnoreCase("postscript")
			&& !this.exportType.equalsIgnoreCase("print"))
		{
			throwBadArgException(this.exportType, "x");
		}
		
		// CSV output is refused when the chart view has been chosen.
		if (this.exportType.equalsIgnoreCase("csv") && this.node.viewType == "chart_view")
		{
			throw new Exception (I18N.JI18N(17029,"Charts cannot be exported to csv format"));
		}

		// PostScript output is refused when the platform locale uses a non-alphabetic script.
		if (this.exportType.equalsIgnoreCase("postscript") && LPlatformFontSupport.isLocaleNonAlphabetic(null))
		{
			throw new Exception (I18N.JI18N(43003,"Postscript reports are not supported for this language."));
		}

		// Now try to set the parameters in the instance
		ExtendedCommandLineArgument ecla = (ExtendedCommandLineArgument) this.argumentDefinitions.get("C");
		
		for (String key : this.definedArguments.keySet())
		{
			String columnAlias = this.definedArguments.get(key);
			
			BaseCommandLineArgument definition = ecla.extendedArgs.get(key);

			// A null value means the sub-option was not given, and the parameter is left out of
			// the instance.
			Object value = getOpt(definition.argName, null);
			
			if (value == null)
				continue;

			GtAttr attr = new GtAttr(columnAlias);

			// See if this is a date
			if (definition.argType == Date.class)
			{
				Object[] dates = (Object[]) value;
				
				GtAttrList al = new GtAttrList();

                if (dates[0]!= null)
                {
                    if (dates[0] instanceof Date)
                    {
                        al.addAttr(new GtAttr ("begin date", GtValue.createGtValueTime(((Date)dates[0]).getTime()/1000)));
                    }
                    else 
                    {
                        al.addAttr(new GtAttr ("begin date",new GtValue((String) dates[0])));
                    }
                }
				
				if(dates.length==2)
                {
                    if (dates[1] instanceof Date)
                    {      
                        al.addAttr (new GtAttr ("end date", GtValue.createGtValueTime(((Date)dates[1]).getTime()/1000)));
                    }
                    else 
                    {
                        al.addAttr (new GtAttr ("end date", new GtValue((String)dates[1])));
                    }
                }
                // No begin or end date means the parameter is skipped rather than added empty.
                if (al.size() ==0)
                    continue;
				attr.addValue (new GtValue(al));
			}
			else
			{
				// Other types are split on commas and trimmed, so "a, b" yields two values.
				StringTokenizer st = new StringTokenizer((String)value, ",", false);

				while (st.hasMoreTokens())
				{
					attr.addValue(new GtValue(st.nextToken().trim()));
				}
			}

			this.node.instance.addAttr(attr);
		}
		
		// Values that getParameters could not apply come back in badValues and are listed with
		// their display names instead of failing the run.
		GtAttrList badValues = this.node.getParameters(true, true);
		
		if (badValues != null)
		{
			GtAttrList sql = node.getReportDefinition().getAttrList().getSingleValueForAttr("sql").
				getAttrListValue();
				
			System.out.println ("These configuration values were ignored:");

			for (int i = 0; i < badValues.size(); i++)
			{
                GtAttr attr = badValues.elementAt(i);
				System.out.println ("\t" + ReportViewer.getDisplayName(sql.getValueListForAttr("columns"),
					attr.getName()) + " : " + attr.getValueList().valueListToString());
			}
		}

  		Debug.println(1, "INSTANCE " + this.node.instance);

	}

 	/**
 	 * The query runs through the engine and reports back to results, which also ends the process;
 	 * an empty parameter list is passed as null.
 	 */
 	private void runReport()
 	{
 		ReportNavigationNode.engine.executeSQLQuery(new ReportQuery(
			(this.node.parameters != null && this.node.parameters.size() != 0) ? this.node.parameters : null,
			null,
			this.node.getReportDefinition(),
			this));
 	}
 	
 	/**
 	 * Never returns normally; it always throws with the bad value and option letter.
 	 */
 	private void throwBadArgException (String arg, String option) throws Exception
 	{
		Object[] arguments = {
			arg,
			option
		};
		throw new Exception(GstMessageFormat.format(I18N.JI18N(17030,"Bad argument {0} to - {1} option"), arguments));
 	}

	/**
	 * Turns the report's "parameter list" into -C sub-options keyed by column display name.
	 * Entries need a column alias and a control to be registered; the type "Integer" maps to
	 * Integer, "time" to Date and anything else to String. Without a configuration or parameter
	 * list it returns before registering -C, and printHelpString then supplies a generic entry.
	 */
	private void getCommandLineDefinitions()
	{
		GtAttrList sql = this.node.getReportDefinition().getAttrList().getSingleValueForAttr("sql").
			getAttrListValue();
		GtValueList sqlColumns = sql.getValueListForAttr("columns");
		
		GtValue config = this.node.getReportDefinition().getAttrList().getSingleValueForAttr("configuration");

		GtValueList parVl = null;

		if (config != null)
			parVl = config.getAttrListValue().getValueListForAttr("parameter list");
			
		if (parVl == null)
			return;

		Hashtable<String, BaseCommandLineArgument> eclargs = new Hashtable<String, BaseCommandLineArgument>();
		
		for (int i = 0; i < parVl.size(); i++)
		{
			GtAttrList al = parVl.valueAt(i).getAttrListValue();
			GtValue alias = al.getSingleValueForAttr("column alias");
			
			if (alias != null)
			{
				String displayName = ReportViewer.getDisplayName(sqlColumns, alias.getStringValue());
				
				String type = al.getSingleValueForAttr("type").getStringValue();
				
				Class<?> typeClass = String.class;
				
				if (type.equals("Integer"))
				{
					typeClass = Integer.class;
				}
				else
				if (type.equals ("time"))
				{
					typeClass = java.util.Date.class;
				}
				
				String helpText = null;
				
				GtValue val = al.getSingleValueForAttr("control");
				
				if (val != null)
				{
					String control = val.getStringValue();
				
					Object[] arguments = {
					displayName
					};
				
					// ComboBox and SingleText take one value, DateRange a from and to date, and
					// any other control a comma list.
					if (control.equals("ComboBox") || control.equals("SingleText"))
					{
						helpText = GstMessageFormat.format(I18N.JI18N(17031, "Where argument is a single {0}"), arguments);
					}
					else
					if (control.equals("DateRange"))
					{
						helpText = I18N.JI18N(17032,"Where argument is a From and To date");
					}
					else
					{
						helpText = GstMessageFormat.format(I18N.JI18N(17033, "Where argument is a comma separated list of {0}s"), arguments);
					}
					
					BaseCommandLineArgument cla = new BaseCommandLineArgument(displayName, typeClass, helpText);
					
					eclargs.put (displayName, cla);
					
					this.definedArguments.put(displayName, alias.getStringValue());
				}
			}
		}
		
		this.argumentDefinitions.put("C", new ExtendedCommandLineArgument("C", "configure", "Configuration Parameters", eclargs));
	}

	/**
	* @see ReportQuery.SQLResultsListener#results
	*/
	public void results(GtValueList results, boolean hasMsgTag)
	{
		// Completion point of the query started by runReport: builds and writes the export, then
		// ends the process with status 0, or 1 after an error.
		try
		{
			// Message tags are translated only when the engine flagged them; rebranding is applied
			// only to attribute-list rows.
			if (results != null &&  hasMsgTag)
			    this.node.translateMsgTags(results);

			if (results != null && this.node.rebrandingAttributes != null) 
			{
			    String[] sattrs = new String[this.node.rebrandingAttributes.size()];
				this.node.rebrandingAttributes.copyInto(sattrs);
				for (int i=0; i<results.size(); i++) {
					GtValue val = results.valueAt(i);
					// 9 is the attribute list value type
					if (val.getType() == GtValue.GT_ATTRLIST) {
						Rebrand.convertAttrList(val.getAttrListValue(), sattrs);
					}

				}
			}

			// Rollups and indents are built from the raw rows before the export type, file name
			// and viewer metadata are set on the node.
			this.node.buildRollupsAndIndents(results);
	
			this.node.printer = this.exportType;
			this.node.filename = this.filename;
	
			this.node.getMetaFromViewer(this.overrideChartAxis);
	
			GtAttr metaAttr = this.node.getMetaAttr();
	
			// The report layout is taken from the first value of the meta attribute.
			GReport report = GReport.constructReport(metaAttr.getValueList().valueAt(0).getAttrListValue(), results, null);
			String fName = report.generateReport();
	
			if (this.exportType.equalsIgnoreCase("print"))
			{
				System.out.println("Printed report \"" + this.reportName + "\"");
			}
			else
			{
				System.out.println("Generated report \"" + this.reportName + "\" as file " + fName);
			}
	
			if (this.resultsConstrained)
			    System.out.println("Some report results were not displayed due to user restrictions");
		}
		catch (FileNotFoundException fnf)
		{
			// A missing file prints only its message; any other failure prints a stack trace, and
			// both exit with status 1.
			System.out.println(fnf.getMessage());
			System.exit(1);
		}
		catch (Throwable th)
		{
			th.printStackTrace();
			System.exit(1);
		}

		// Reached only when nothing above threw.
		System.exit(0);
	}

	/**
	* @see ReportQuery.SQLResultsListener#canceled
	*/
	public void canceled()
	{
	}

	/**
	* @see ReportQuery.SQLResultsListener#clearResultsCache
	*/
	public void clearResultsCache()
	{
	}
	
	public String getProgramName()
	{
		return "gstclreport";
	}

	public Hashtable<String, CommandLineArgument> getArgumentDefinition()
	{
		// Adds this program's options to the base set; only -r passes true as the last constructor
		// argument.
		Hashtable<String, CommandLineArgument> argdefs = super.getArgumentDefinition();

		argdefs.put("f", new CommandLineArgument
				("f", I18N.JI18N(31467,"filename"), String.class, I18N.JI18N(17034,"The name of the export file"), false));
		argdefs.put("x", new CommandLineArgument
				("x", I18N.JI18N(31468,"exporttype"), String.class, I18N.JI18N(17035,"The type of export [ pdf | postscript | html | csv | print]"), false));
		argdefs.put("r", new CommandLineArgument 
				("r", I18N.JI18N(31485,"reportname"), String.class, I18N.JI18N(17036,"The name of the report to run, or full path name like \"/Reports/Users/User List\""), true));
		argdefs.put("v", new CommandLineArgument 
				("v", I18N.JI18N(31469,"viewtype"), String.class, GstMessageFormat.format (I18N.JI18N(31470,"The view type [{0} | {1}]"), new String[] {I18N.JI18N(31471,"table"), I18N.JI18N(31481,"chart")}), false));
		argdefs.put("o", new CommandLineArgument 
				("o", I18N.JI18N(31472,"orientation"), String.class, GstMessageFormat.format (I18N.JI18N(31473,"The orientation [{0} | {1}]"), new String[] {I18N.JI18N(31474,"portrait"), I18N.JI18N(31482,"landscape")}), false));
		argdefs.put("c", new CommandLineArgument 
				("c", I18N.JI18N(31475,"charttype"), String.class, GstMessageFormat.format (I18N.JI18N(31476,"The chart type [{0} | {1} | {2} | {3}]"), new String[] {I18N.JI18N(31477,"bar"), I18N.JI18N(31483,"pie"), I18N.JI18N(31478,"plot"), I18N.JI18N(31484,"\"stacking bar\"")}), false));
		argdefs.put("a", new CommandLineArgument
				("a", I18N.JI18N(31479,"chartselector"), String.class, I18N.JI18N(17040, "The set of Y axis to display in a chart"), false));									
		argdefs.put("n", new CommandLineArgument
				("n", I18N.JI18N(31480,"fontfamily"), String.class, I18N.JI18N(17041,"A font family to override the default"), false));									

		return argdefs;
	}

	public void printHelpString()
 	{
 		// Supplies a generic -C entry when no report-specific one was registered, such as when
 		// help is printed after the report lookup failed.
 		if (this.argumentDefinitions.get("C") == null)
 		{
 			this.argumentDefinitions.put("C", new CommandLineArgument
 					("C", "parameters", String.class, I18N.JI18N(17042,"The parameters will vary based on reportname. Use -h with -r reportname for help. Parameter usage for -C will be displayed if applicable."), false));
 		}

 		super.printHelpString();
 	}
    /**
     * Matching the localized string to the en report name.
     * Each path segment is converted; the segment before the last one
     * is remembered as the folder name.
     */
    static public String getEnReportName(String reportName)
    {
        String engReportName = "";
        String name = null;
        StringTokenizer st = new StringTokenizer(reportName,"/");
        while (st.hasMoreElements())
        {
            folderName = name ;
            name = st.nextToken();
            engReportName += I18N.getEnByLocalizedStr(name)+"/";
        }
        // Drops the trailing slash; "/Reports/Users/User List" has three segments and yields them
        // joined by "/" with no leading slash, leaving folderName set from "Users". A name with no
        // segments leaves an empty string here and substring throws.
        engReportName = engReportName.substring(0, engReportName.length()-1);
        return engReportName;
    }
    /**
     * Static entry point for the Report Export Application
     */
    static public void main (String[] args)
    {
    	// printHelp stays true only while initialize has not completed, so option and lookup
    	// errors also print usage while later errors print just the message.
    	boolean printHelp = true;
    	CommandLineReport report = null;

		try
		{
 			report = new CommandLineReport();

 			report.initialize(args);

 			printHelp = false;
 			
			report.runReport();
		}
		catch (Exception e)
		{
			System.out.println (e.getMessage());

			if (printHelp)
			{
				report.printHelpString();
			}

			if (Debug.level > 0)
			{
				e.printStackTrace();
			}

			System.exit (1);
		}

    }
}
