package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.HTMLEncoder;

/**
 * Base class for all client config wizard pages
 */
public abstract class ClientConfigCommonPage
{
    /**
     * Set only by the constructor and shared by every page subclass; each page reads wizard state
     * through it.
     */
    ClientConfigWizard configWizard = null;
    /**
     * called during ClientConfigWizard construction time to
     * set the wizard object and initialize the common page objects
     *
     * @param wizardObj Client config wizard object
     */
    public ClientConfigCommonPage(ClientConfigWizard wizardObj)
    {
        configWizard = wizardObj;
    }

    /**
     * init the page with default values
     * @param obj default object
     * @returns boolean return true if succeeds.
     *                  Or the wizard page cannot be displayed
     */
    public abstract boolean init (GtObject obj);
    /**
     * preprocess the page
     * @returns true to continue else false to stop from further processing
     *          Or the page won't be displayed, if information required is not
     *          available at this point.
     */
    public abstract boolean preProcessPage(GtActionEvent e);

    /**
     * process the current page
     * @returns true to continue else false to stop from further processing
     *
     */
    public abstract boolean processPage(GtActionEvent e);

    /**
     * postprocess page, called only if user decides to continue
     * @returns true to continue else false to stop from further processing
     *
     */
    public abstract boolean postProcessPage(GtActionEvent e);

    /**
     * To notify user for  any changes that's going to happen
     * @returns true if no confirmation is required.
     *              false if confirmation is required (wizard page will be brought into focus)
     *
     */
    public abstract boolean getUserConfirmation ();


    /**
     * html content for review page
     * @returns String contents
     *
     */
    public abstract String getReviewContents ();


    /**
     *
     * @ attr list for the page
     */
    public abstract GtAttrList getPageAttrs();

    /**
     * Format the name and value and represent it as a row entry
     * @param results buffer to be updated
     * @param name name to be added
     * @param value value to be added
     */
    protected  void addReviewItem(StringBuffer results, String name,
                                  String value){
     // Each row has three cells: the name, a 10-wide spacer cell and the value. The name is
     // appended without encoding.
     results.append ("\n<tr valign=top><td nowrap>");
     results.append (name);
     results.append (":</td><td width=10></td><td>");

     // A null or empty value still produces a row, with an empty value cell.
     if (value != null && value.length() > 0){
         // Values that start with "\n<table" or contain the error div are appended raw. Any other
         // value is HTML-encoded, so markup in it shows as text.
         if (value.startsWith("\n<table") || value.contains("<div class=Error>")) {
            // valuelist.valueListToStringSep() generates an HTML table
            // or it carries an error message block
            // so do not encode value as it would mess up the HTML
            results.append(value);
         } else {
             results.append(HTMLEncoder.encode(value));
         }
        }
     results.append ("</td></tr>");
    }

}
