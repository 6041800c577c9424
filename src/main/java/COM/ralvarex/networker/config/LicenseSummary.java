/*
 * Menu action that shows the current server's license conformance summary in a dialog.
 * performAction gets the data through getDetailsData, which queries the server's NSR resource for
 * its conformance lines and checksum. Each line becomes either a top-level attribute or a row of a
 * "data" table, and parsing notes whether a capacity-type base license is present. That flag,
 * hasSilverKey, picks the GUI layout the dialog uses. The dialog reports its events back to
 * gtActionPerformed, which handles column choosing, OK and help.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class LicenseSummary extends BasicAction implements GtActionListener {

    private String serverName = null;
    private GtObject metaInfo = null;
    private GwtDialog dataDialog = null;
    /**
     * Reset before each query and set by getDetailsData while parsing the base license line;
     * selects the silver_license_conf_summary layout.
     */
    private boolean hasSilverKey = false;

    public LicenseSummary() {
        super(I18N.JI18N(67317, "License Conformance Summary"),
              null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 60L, 10L),
              null, new MenuLocation(60L, 10L));
    }

    public boolean hasEllipsis() {
        return true;
    }

    /**
     * Does nothing when there is no current server. A null result from getDetailsData, including a
     * missing checksum, shows the insufficient-privileges message. Any exception from the query or
     * parsing, such as a malformed license line, shows an exception dialog.
     */
    public void performAction( ActionEvent event ) {
        GtObject instanceData = null;

        serverName = getServiceProvider().getCurrentServer();
        String dlgTableTitle = Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR)+" " +serverName+" - "+I18N.JI18N(67317,"License Conformance Summary");
        if(serverName != null){
            try {
              hasSilverKey=false;
              instanceData = getDetailsData();

                if (instanceData != null){

                   // Only the standard layout gets its table title patched with the server name.
                   if(!hasSilverKey){
                      metaInfo = Util.getGuiMetaObject(LicenseSummary.class,"/oily/nwadmin/meta","license_conf_summary");
                      Util.patchTableTitle(metaInfo, "data",dlgTableTitle);
                   }else {
                      metaInfo = Util.getGuiMetaObject(LicenseSummary.class,"/oily/nwadmin/meta","silver_license_conf_summary");
                   }

                   // This object is passed as the dialog's listener, so the dialog's button and
                   // table events arrive in gtActionPerformed.
                   dataDialog = new GwtDialog(getServiceProvider(),(String)getValue(NAME),false,null,
                                        GwtDialog.okcanButtons,GwtDialog.okrstcanCloseButtons,
                                        null,GwtDialog.OK_BUTTON,this,metaInfo,
                                        instanceData,(BasicAction[])null,(BasicAction[])null,false,
                        true, null, null);
                   dataDialog.show();

                }else {
                  GwtDialog.messageDialog(getServiceProvider(), I18N.JI18N(70043, "Cannot get requested information from the server. The failure might be due to insufficient privileges"));
                  return;
                }
            } catch ( Exception e ) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
        }
    }

    /**
     * OK drops the dialog reference and help opens a fixed help page. A table sign-on event gets a
     * column chooser bound to the source table.
     */
    public void gtActionPerformed(GtActionEvent e) {

       String cmd = e.getCommand();
       Debug.println(3,"cmd "+cmd);
       if (cmd.equals("info_signed_on")) {
          if(e.getSource() instanceof TableGtAttrDisplay) {
              TableGtAttrDisplay.ChooseColumnsAction action =
                                 new TableGtAttrDisplay.ChooseColumnsAction();
              action.setTable((TableGtAttrDisplay) e.getSource());
          }
       } else if (cmd.equals(GwtDialog.OK_BUTTON)) {
          dataDialog = null;
       } else if (cmd.equals(GtConstants.GTV_FIELD_HELP_BUTTON)) {
          getServiceProvider().showHelpID("", "help_curr/index.html#GUID-4C328B5B-1B4A-4677-9DD6-FD55903C491A.html");
       }
    }


    /**
     * Queries networker/query_resources for the NSR resource of serverName and returns its first
     * object with parsed attributes added. Returns null when nothing comes back or the checksum is
     * missing. Each conformance line must contain a colon, or an exception carrying the line is
     * thrown.
     */
    private GtObject getDetailsData() throws Exception{

            GtObject instanceData = null;
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
            GtAttrList queryAttrs = new GtAttrList();
            queryAttrs.addAttr(new GtAttr("type", new GtValue("NSR")));
            query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));

            GtAttrList wantedAttrs = new GtAttrList();
            wantedAttrs.addAttr(new GtAttr("license conformance", GtValue.GT_STRING));
            wantedAttrs.addAttr(new GtAttr("license conformance checksum", GtValue.GT_STRING));
            query.addAttr(new GtAttr("wanted_attributes", new GtValue(wantedAttrs)));
            GtObjectList res = this.
                getServiceProvider().sendMessage("networker/query_resources", query,"networker/query_resources");

            if (res != null && res.size() > 0) {
                instanceData = res.objectAt(0);
                GtValue strVal = instanceData.getAttrList().getSingleValueForAttr("license conformance checksum");
                if (strVal==null) {
                  return null;
                }
                GtAttr chksum = new GtAttr();
                // The checksum value is copied to an extra attribute named checksum.
                chksum.setSimple("checksum",strVal.getStringValue());
                instanceData.addAttr(chksum);
                GtValueList licenseLst = instanceData.getAttrList().getValueListForAttr("license conformance");
                GtValueList vlst = new GtValueList();
                GtAttrList alist = new GtAttrList();
                String str0 = "";
                String str1 = "";
                boolean haslicense = false;
                for  (GtValue val : licenseLst) {
                   //decompose line item
                   String licstr = val.getStringValue();
                   Debug.println(5,"licstr "+licstr);
                   if (!licstr.contains(":")) {
                       throw new Exception(I18N.JI18N(68141, "License Summary is not available: ") + licstr);
                   }
                   String[] strs = licstr.split(":");
                   // The key is the text before the first colon, and the value is the text after
                   // the first colon-space. "base license: CLP Capacity License" gives key "base
                   // license" and value "CLP Capacity License". A line with a colon but no
                   // following space makes indexOf return -1, so its value starts at the second
                   // character.
                   str0 = licstr.substring(0,licstr.indexOf(":"));
                   str1 = licstr.substring(licstr.indexOf(": ")+2,licstr.length());
                   if (!str0.equals("license")) {
                       // Convert epoch seconds to localized date/time format
                       if (str0.equals("report date")){
                         Debug.println(1,"report date: "+str1);
                         long datenum=0;
                         try{
                            // The value is read as decimal seconds. A positive number becomes a
                            // medium date and time in the default locale, and continue skips
                            // adding the raw text. Zero, negative, non-numeric or out-of-int-range
                            // values fall through and are stored as written.
                            datenum=Integer.parseInt(str1,10);
                            if (datenum>0) {
                               DateFormat format = DateFormat.getDateTimeInstance(
                                                                 DateFormat.MEDIUM,
                                                                 DateFormat.MEDIUM,
                                                                 Locale.getDefault());
                               String str = format.format(new Date(datenum*1000));
                               instanceData.addAttr(new GtAttr(str0,new GtValue(str)));
                               continue;
                            }
                         } catch (NumberFormatException nfe) {
                              ;
                         }
                       }
                       else if (str0.equalsIgnoreCase("base license")){
                         String str4=str1.toLowerCase();
                         // Matching is done on the lowercased value, so any case of these two
                         // prefixes sets hasSilverKey.
                         if (str4.startsWith("networker source capacity data zone enabler") || str4.startsWith("clp capacity license")) {
                            hasSilverKey=true;
                         }
                       }

                       instanceData.addAttr(new GtAttr(str0,new GtValue(str1)));
                   }else{
                       haslicense = true;
                       // A license line is split on semicolons into five "key: value" fields, each
                       // value starting two characters after its colon. Fields 1 and 2 must parse
                       // as integers, or the NumberFormatException reaches performAction. Fewer
                       // than five fields throws an index exception.
                       strs = licstr.split(";");
                       // license line: five ';'-separated "key: value" fields
                       str0 = strs[0].substring(strs[0].indexOf(":")+2);
                       str1 = strs[1].substring(strs[1].indexOf(":")+2);
                       String str2 = strs[2].substring(strs[2].indexOf(":")+2);
                       String str3 = strs[3].substring(strs[3].indexOf(":")+2);
                       String str4 = strs[4].substring(strs[4].indexOf(":")+2);

                       alist = new GtAttrList();
                       alist.addAttr(new GtAttr("license_name",new GtValue(str0)));
                       alist.addAttr(new GtAttr("number_used",new GtValue((new Integer(str1).intValue()))));
                       alist.addAttr(new GtAttr("num_of_license",new GtValue((new Integer(str2).intValue()))));
                       alist.addAttr(new GtAttr("percent_conformance",new GtValue(str3)));
                       alist.addAttr(new GtAttr("notes",new GtValue(str4)));

                       // Each license becomes one row of the table.
                       vlst.addValue(new GtValue(alist));
                       }
                   }
                   // The "data" table attribute is added only when at least one license line was
                   // seen.
                   if(haslicense){
                     GtAttr data=new GtAttr("data");
                     data.addValueList(vlst);
                     instanceData.addAttr(data);
                   }
             }else {
                 // With no query result, instanceData is still null here.
                 return instanceData;
             }
             return instanceData;
    }

 }
