/*
 * Drives the recover page for one server: it polls recover job records, sorts them into a running
 * table and a completed table, and offers the actions that create, open, start, stop, copy and
 * delete recovers. The constructor starts a private poll service. Each time the node is selected,
 * a RecoverJobListener is registered for the same key and server, so poll results reach
 * RecoverJobListener.updateChanged, which rewrites each record's client, destination, OS, save set
 * and status columns before handing both lists to the panel. Monitoring statistics arrive
 * separately through the node's own updateChanged. Table selection events go to RecoverGtAction,
 * which records the selected table name that getTableName and identifySelectedResource rely on,
 * and enables only the actions that fit the selected row.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.services.PollService;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.ChangeObserver;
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
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.KeyStroke;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Node for the recover page; most of its behaviour sits in the nested listener, the action classes
 * and the XML parser, which share this node's panel, selected table and parser fields.
 */
public class RecoverNWServerNode extends NetWorkerServerNode {
    
    /**
     * Width handed to NetWorkerUtil.setSplitpane when the meta object is loaded in
     * getDetailsMetaInfo.
     */
    private static final int DIVIDER_LOCATION = 250;
    /**
     * Recover path that, for a Windows client, is replaced by the client name in the save set
     * column.
     */
    private static final String ROOT = "/";
    /**
     * Text prefix searched in string-form wizard data; the digits between its end and the next ";"
     * are read as the furthest page reached.
     */
    private static final String FURTHEST_ATTR = "int \"furthest page\" = ";
    /**
     * Searched in string-form wizard data to decide whether the destination client must be read
     * from the wizard data.
     */
    private static final String NDMP_EQ_YES = "string ndmp = \"Yes\"";
    private static final String NAS_DEVICE_EQ_YES = "string \"NAS device\" = \"Yes\"";
    /**
     * Created and started in the constructor, and stopped and cleared in nodeDestroyed; null after
     * destruction or when construction failed early.
     */
    private PollService recoverPollingService = null;

    /**
     * Created lazily by getRecoverPath and reused for every record; parse() clears its previous
     * results first.
     */
    private RecoverStdInParser parser;
    
    /**
     * Name of the table whose selection last changed, set by RecoverGtAction; it stays null until
     * the first selection event, and getTableName returns it.
     */
    private String selectedTable = null;
    
    /**
     * Registered on nodeSelected and unregistered and cleared on nodeDeselected, so only a
     * selected node receives recover job updates.
     */
    private RecoverJobListener recoverJobListener;
    
    /**
     * Length of the wizard's common page list for this server's version; a configured recover
     * whose furthest page equals this minus one is shown as Expired, and it stays 0 if the
     * constructor failed before setting it.
     */
    private int numberOfWizardCommonPages = 0;

    /**
    * Default constructor.
    *
    */
    public RecoverNWServerNode() {
    }
    
    /**
    * Construct a Recover node object.
    *
    * @param rootNode the root node for this hierarchy
    * @param provider the service provider
    *
    */
    public RecoverNWServerNode(RootNavigationNode rootNode, ServiceProvider provider) {
        // The superclass receives the current server and the fixed resource type name used for
        // this page.
        super(provider.getCurrentServer(), "NSR recover", rootNode, provider) ;
        try {
            // The recover page polls the recover job info with its own polling service.
            recoverPollingService = new PollService(getServiceProvider(),
                    "recover_job_info",
                    "recover_job_info",
                    "NetWorker",
                    "recover_job_info",
                    getServiceProvider().getCurrentServer());
            // A single table action handles selection changes in both recover tables;
            // getDetailsGtActions returns this array.
            gtActions = new BasicGtAction[1];
            gtActions[0] = new RecoverGtAction();
            // The poll service starts here, before any observer exists; results are delivered once
            // nodeSelected registers the listener.
            recoverPollingService.start();
            // Both version checks lead to the newer wizard's page list; any other server uses
            // RecoverWizard81's list, which keeps the page count in step with the wizard class
            // chosen by RecoverWizardAction.
            if (NetWorkerUtil.isNW9050(getServiceProvider()) || NetWorkerUtil.isNW91(getServiceProvider()) ) {
                numberOfWizardCommonPages = RecoverWizard91.wizardCommonPages.length;
            } else {
                numberOfWizardCommonPages = RecoverWizard81.wizardCommonPages.length;
            }
        } catch (Exception e) {
            // Any failure is only logged, so the node still exists but may lack a running poll
            // service, table actions or page count.
            Debug.println(e);
        }
    }
    
    /**
    * The gt actions that will appear on the table gt action bar.
    *
    */
    @Override
    public BasicGtAction[] getDetailsGtActions() {
        return gtActions;
    }
    
    @Override
    public void nodeSelected() {
        // The superclass handles its own selection work before the recover job observer is
        // attached.
        super.nodeSelected();
        // The listener is created lazily; nodeDeselected clears it, so every new selection builds
        // a fresh one.
        if (recoverJobListener == null) {
            recoverJobListener = new RecoverJobListener();
        }
        // The key and server must match those given to unregisterObserver in nodeDeselected, or
        // the old listener keeps receiving updates.
        getServiceProvider().registerObserver("recover_job_info",
                getServiceProvider().getCurrentServer(), recoverJobListener);
    }
    
    @Override
    public void nodeDeselected(NavigationNode movingToNode) {
        super.nodeDeselected(movingToNode);
        // The same listener instance that was registered is removed before the field is cleared,
        // because clearing it first would lose the reference needed here.
        getServiceProvider().unregisterObserver("recover_job_info",
                getServiceProvider().getCurrentServer(), recoverJobListener);
        recoverJobListener = null;
    }

    /**
    * Called when this node is being discarded. Stops the recover polling service and closes the connection of an
    * open recover wizard.
    * @see COM.ralvarex.gwt.api.NavigationNode#nodeDestroyed
    *
    */
    @Override
    public void nodeDestroyed() {
        // Cleanup.
        super.nodeDestroyed();
        try {
            // The null check lets nodeDestroyed run more than once or after a failed constructor
            // without stopping a missing service.
            if (recoverPollingService != null) {
                recoverPollingService.stop();
                recoverPollingService = null;
            }
            // Looks up, in RecoverWizard's shared openWizards registry, a wizard opened for this
            // node, and closes its connection so it does not outlive the node.
            RecoverWizard wiz = RecoverWizard.openWizards.get(this);
            if (wiz != null) {
                wiz.closeConnection();
            }
        } catch (Exception e) {
            Debug.println(e);
        }
    }
    
    /* (non-Javadoc)
     * @see COM.ralvarex.comtsk.rap.RapResourceNode#displayObject()
     */
    @Override
    public void displayObject() {
    }
    
    @Override
    public boolean identifySelectedResource() {
        // Reads the selection of the table named by getTableName, which is the last table
        // RecoverGtAction saw a selection change on.
        GtAttr attr = getPanel().getSelection(getTableName());
        return identifySelectedResource(attr);
    }

    @Override
    protected String getResourceTypeForDisplay() {
        return  I18N.JI18N(2621, "Recover");
    }
    
    @Override
    public void updateChanged(String key, Object arg) {
        super.updateChanged(key, arg);
        // The superclass sees every key first; only "monitoring" updates feed the recover
        // statistics shown on this page.
        if (!key.equals("monitoring")) {
            return;
        }
        GtMessageResponse resp = (GtMessageResponse)arg;
        // An empty or missing response leaves the panel values unchanged.
        if (resp == null || resp.responseData == null || resp.responseData.size() <= 0 ) {
            return;
        }
        // Updates can arrive before the panel exists; they are then dropped.
        if (null == getPanel()) {
            return;
        }
        GtValue recoverTotals = null;
        GtValue recoversSince = null;
        GtObject gtObject;
        GtValue val;
        // Scans every returned object; a later statistics object overrides values from an earlier
        // one, and a value missing from it keeps the earlier one.
        for (int i=0; i<resp.responseData.size(); i++) {
            gtObject = resp.responseData.objectAt(i);
            GtAttrList alist = gtObject.getAttrList();
            if (alist != null) {
                val = alist.findSingleValueForAttr("data_type");
                if (val.getStringValue().equals("statistics")) {
                    val = alist.findSingleValueForAttr("recover totals");
                    if (val != null) {
                        recoverTotals = val;
                    }
                    val = alist.findSingleValueForAttr("server_start_time");
                    if (val != null) {
                        recoversSince = val;
                    }
                }
            }
        }
        // Only values actually found are written, so a response without recover totals leaves the
        // displayed total untouched.
        if (null != recoverTotals) {
            getPanel().setValueForAttrInPanel("recover totals", recoverTotals);
        }
        if (null != recoversSince) {
            getPanel().setValueForAttrInPanel("server_start_time", recoversSince);
        }
    }
    
    /**
     * Observer for polled recover job records; it turns each record into a row of the running or
     * completed table.
     */
    public class RecoverJobListener implements ChangeObserver {
        public void updateChanged(String key, Object arg) {
            if (!key.equals("recover_job_info")) {
                return;
            }
            // The argument is the poll response; other keys were filtered out above.
            GtMessageResponse resp = (GtMessageResponse)arg;
            // The panel's current object is only consulted when the response is empty.
            GtObject instance = getPanel().getObject();
            // An empty response empties both tables. When the panel already holds an
            // object with attributes, the "recover completed" attribute is first reset to a new
            // empty type 9 attribute.
            if (resp == null || resp.responseData == null || resp.responseData.size() <= 0 ) {
                if (instance != null && instance.getAttrList() != null && instance.getAttrList().size() >0 ) {
                    getPanel().setAttr("recover completed", new GtAttr("recover completed", GtValue.GT_ATTRLIST));
                }
                // Both tables are emptied whenever no records come back, so finished or deleted
                // recovers disappear from the display.
                getPanel().setValueListForAttrInPanel("recover completed", new GtValueList());
                getPanel().setValueListForAttrInPanel("recover current", new GtValueList());
                return;
            }
            GtAttrList alist;
            GtValue recoveryType;
            GtValueList recoverStdInMBT;
            GtValue recoverStdIn;
            GtValue wizardData;
            GtValueList saveset;
            GtAttr savesetAttr;
            GtValue status;
            GtValue wizardBase;
            GtValue value;
            GtValue val;
            // Rows are collected into these two lists and pushed to the panel only after every
            // record is processed.
            GtValueList runningValueList = new GtValueList();
            GtValueList completedValueList = new GtValueList();
            GtValue clientOS;
            // Each record's attribute list is modified in place, then wrapped as a GtValue row.
            for (int i=0; i<resp.responseData.size(); i++) {
                alist = resp.responseData.objectAt(i).getAttrList();
                // Records without attributes produce no row.
                if (alist == null)
                    continue;
                                
                // The recovery type decides how the recover input, OS and destination are read; it
                // may be absent.
                recoveryType = alist.getSingleValueForAttr("recovery type");
                // SAP HANA recoveries are not listed here.
                String recoveryTypeValue = null;
                // The recovery type may be missing.
                if(recoveryType != null) {
                	recoveryTypeValue = recoveryType.getStringValue();
                }
                // Records of the excluded type skip everything below, including the job state
                // split, so they appear in neither table.
                if(recoveryTypeValue==null || !recoveryTypeValue.equals("SAP HANA Recovery")) {
            	    // Both are reset per record so values from the previous record never carry
            	    // over.
            	    recoverStdInMBT = null;
            	    recoverStdIn = null;
            	    
            	    // For File Level Recovery the recover stdin is a list of values that is joined line by line.
            	    if(recoverStdInMBT == null && recoveryTypeValue!=null && recoveryTypeValue.equals("File Level Recovery")) {
            	    	recoverStdInMBT = null;
        			    // For File Level Recovery the multi-value "recover stdin MBT" list is
        			    // preferred, with "recover stdin" as the fallback.
        			    recoverStdInMBT = alist.getValueListForAttr("recover stdin MBT");
            	    	
            	    	if(recoverStdInMBT == null)
            	    		recoverStdInMBT = alist.getValueListForAttr("recover stdin");
            	    	
            	        // Values are joined with newlines, e.g. the list "/a", "/b" becomes
            	        // "/a\n/b"; an empty list leaves recoverStdIn null.
            	        if(recoverStdInMBT != null && recoverStdInMBT.size() > 0) {  
            	            StringBuilder stdinVal = new StringBuilder();
            	            for(GtValue line : recoverStdInMBT) {
            	                if(stdinVal.length() > 0) {
            	                    stdinVal.append("\n");
            	                }
            	            stdinVal.append(line.getStringValue());
            	            }
            	            if(stdinVal.length() > 0) {
            	                recoverStdIn = new GtValue(stdinVal.toString()); 
            	            }
            	            
                        
            	         }

            	        // File Level Recovery rows take their client and destination client
            	        // columns from VM names found in the wizard data text.
            	        val = alist.getSingleValueForAttr("wizard data");
            	        if( null != val){
            	            String srcVM = getFLRSourceVMFromWizardData(val.toString());
            	            // A name of length 2 to 256 replaces the client column; a
            	            // one-character or longer name is ignored and the original client
            	            // stays.
            	            if( null != srcVM && srcVM.length()> 1 && srcVM.length() <= 256 ){
            	                alist.removeAttr("client");
            	                alist.addAttr(new GtAttr("client", new GtValue(srcVM)));
            	            }
            	            // Uses the same length bounds as the source name before replacing the
            	            // destination client column.
            	            String destVM = getFLRDestVMFromWizardData(val.toString());
            	            if( null != destVM && destVM.length() > 1 && destVM.length() <= 256 ){
            	                alist.removeAttr("destination client");
            	                alist.addAttr(new GtAttr("destination client", new GtValue(destVM)));
            	            }
            	        }

            		
            		
            	}
            	else {
                    // Other types read a single value, again preferring "recover stdin MBT" over
                    // "recover stdin".
                    recoverStdIn = alist.getSingleValueForAttr("recover stdin MBT");
                    if (recoverStdIn == null) {
                        recoverStdIn = alist.getSingleValueForAttr("recover stdin");
                    }            		
            	}
            	
                
                // Stays null unless a save set list is computed below; null selects the wizard
                // data fallback for the save set column.
                saveset = null;
                wizardData = alist.getSingleValueForAttr("wizard data");
                GtValue osValue = null;
                if( null != wizardData){
                    // For File Level Recovery the OS is read from the wizard data text; for other
                    // types the wizard data is read as an attribute list.
                    if(recoveryTypeValue!=null && recoveryTypeValue.equals("File Level Recovery")) {
                            String os = getOSStringValueFromWizardData(wizardData.toString());
                            if(null != os && !os.isEmpty()) {
                                osValue = new GtValue(os);
                            }
                    } else {
                        GtAttr osAttr = null;
                        try {
                            // getAttrListValue throws IllegalStateException when the wizard data
                            // is plain text; the catch leaves osAttr null.
                            osAttr = wizardData.getAttrListValue().findAttr("OS");
                        } catch(java.lang.IllegalStateException e) {
                            // wizard data is not an attribute list, no OS is shown
                        }
                        // Only the first value of the OS attribute is used.
                        if( osAttr != null && osAttr.getValueList() != null &&
                                osAttr.getValueList().firstElement() != null ) {
                            osValue = osAttr.getValueList().firstElement();
                        }
                    }
                }
                // The "client OS" column is replaced before the Windows checks below, so they see
                // the OS from the wizard data when one was found.
                if ((osValue != null) && (osValue.getStringValue() != null)) {
                    alist.removeAttr("client OS");
                    alist.addAttr(new GtAttr("client OS", osValue));
                }
                // Save sets are derived only when both the recovery type and the recover input are
                // present; otherwise the fallback below is used.
                if (recoveryType != null && recoverStdIn != null ) {
                    // This check only applies to text wizard data; attribute-list wizard data is
                    // handled in the fallback branch below.
                    if (wizardData != null && wizardData.getType() == GtValue.GT_STRING &&
                            wizardData.getStringValue() != null &&
                            (wizardData.getStringValue().indexOf(NDMP_EQ_YES) != -1 || wizardData.getStringValue().indexOf(
                                    NAS_DEVICE_EQ_YES) != -1)) {
                        // NDMP and NAS device recoveries take the destination client from the wizard data.
                        String dest = NetWorkerUtil.getDestinationClientFromWizardData(wizardData.getStringValue());
                        if (dest != null) {
                            alist.addAttr(new GtAttr("destination client", new GtValue(dest)));
                        }
                    }
                    
                    // These three types carry XML-formatted recover input; getRecoverPath returns
                    // null for input that is not XML, which leads to the wizard data fallback.
                    if (recoveryTypeValue!=null && (recoveryTypeValue.equals("Filesystem") || 
                            recoveryTypeValue.equals("NAS Snapshots") || 
                            recoveryTypeValue.equals("Snapshot Management"))) {
                        saveset = getRecoverPath(recoverStdIn.getStringValue());
                        // A root recover path of a Windows client is shown as the client name.
                        if(recoveryTypeValue.equals("Filesystem") && wizardData!=null && wizardData.getType()==GtValue.GT_STRING &&
                           wizardData.getStringValue()!=null && wizardData.getStringValue().indexOf(NDMP_EQ_YES)==-1 && saveset!=null &&
                           saveset.size()>0) {
                            // For example, a path list that starts with "/" for a client whose OS
                            // contains "windows" is replaced by a single entry holding the client
                            // name.
                            if(saveset.valueAt(0).getStringValue().equals(ROOT)) {
                                clientOS = alist.getSingleValueForAttr("client OS");
                                if(clientOS!=null && clientOS.getStringValue().toLowerCase().contains("windows")) {
                                    saveset = new GtValueList();
                                    saveset.addValue(alist.getSingleValueForAttr("client"));
                                }
                            }
                        }
                    } else {
                        // Other types list one item per input line; StringTokenizer skips empty
                        // lines, so "a\n\nb" yields two entries, "a" and "b".
                        StringTokenizer st = new StringTokenizer(recoverStdIn.getStringValue(), "\n");
                        saveset = new GtValueList();
                        while (st.hasMoreTokens()) {
                            saveset.addValue(new GtValue(st.nextToken()));
                        }
                    }
                }
                                
                // An existing "save sets" attribute is reused; otherwise a new string attribute is
                // made and added below.
                savesetAttr = alist.findAttr("save sets");
                if( savesetAttr == null ){
                    savesetAttr = new GtAttr("save sets", GtValue.GT_STRING);
                }

                if (saveset != null) {
                    // Values already in the column are replaced, not appended to.
                    if( null != savesetAttr.getValueList()){
                        savesetAttr.getValueList().clear();
                    }
                    savesetAttr.addValueList(saveset);
                    // For a Windows client whose recover options name roles and features, that
                    // option is added as an extra save set entry.
                    if( alist.getSingleValueForAttr("client OS") != null &&
                        alist.getSingleValueForAttr("client OS").getStringValue().toLowerCase().
                        contains("windows") && alist.getSingleValueForAttr("recover options") != null &&
                        alist.getSingleValueForAttr("recover options").getStringValue().contains("WINDOWS ROLES AND FEATURES:")){
                        String options= alist.getSingleValueForAttr("recover options").getStringValue();
                        int wrfOffset=  options.indexOf("WINDOWS ROLES AND FEATURES:");
                        // Takes the text from the marker up to the next single quote, e.g. options
                        // "-x 'WINDOWS ROLES AND FEATURES:All'" give "WINDOWS ROLES AND
                        // FEATURES:All".
                        String wrfOption = options.substring(wrfOffset, options.indexOf("'",wrfOffset));
                        savesetAttr.addValue(new GtValue(wrfOption));
                       
                    }
                } else {
                    // Without a derived save set, the "recover contents" attribute of
                    // attribute-list wizard data fills the column.
                    GtValueList vl = alist.getValueListForAttr("wizard data");
                    GtAttr tmp = null;
                    if (vl != null && vl.getFirstValue() != null && vl.getFirstValue().getType() == GtValue.GT_ATTRLIST) {
                        if ((tmp = vl.get(0).getAttrListValue().findAttr("recover contents")) != null) {
                            if(null != savesetAttr.getValueList()) {
                                savesetAttr.getValueList().clear();
                            }
                            // A copy of the attribute is used, so the save set column does not
                            // share value objects with the wizard data.
                            savesetAttr.addValueList(tmp.makeCopy().getValueList());
                        }
                    }
                    /*
                     * NDMP filesystem and NAS snapshot recoveries show the destination client from the wizard data.
                     */
                    boolean isNDMPRecovery = false;
                    // The NDMP flag is only read from attribute-list wizard data; text wizard data
                    // leaves it false here.
                    if (wizardData != null && wizardData.getType() == GtValue.GT_ATTRLIST) {
                        GtValue ndmpRecoveryVal = wizardData.getAttrListValue().findSingleValueForAttr("ndmp");
                        if (ndmpRecoveryVal != null) {
                            String ndmpRecoveryStr = ndmpRecoveryVal.getStringValue();
                            isNDMPRecovery = (ndmpRecoveryStr != null && ndmpRecoveryStr.equals("Yes"));
                        }
                    }
                    // NDMP filesystem recovers and NAS snapshot recovers get the destination
                    // client column from the wizard data attribute.
                    if (recoveryType != null
                            && ((recoveryType.getStringValue().equals("Filesystem") && isNDMPRecovery) || recoveryType.getStringValue().equals(
                                    "NAS Snapshots"))) {
                        GtAttr attr = alist.getAttr("wizard data");
                        if (attr != null) {
                            String dest = NetWorkerUtil.getDestinationClientFromWizardData(attr);
                            if (dest != null) {
                                alist.addAttr(new GtAttr("destination client", new GtValue(dest)));
                            }
                        }
                    }
                }
                // The type shown is renamed only after every type-based decision above has used
                // the original name.
                if( recoveryType != null && recoveryType.getStringValue().equals("Snapshot Management")){
                    alist.findAttr("recovery type").getValueList().get(0).setStringValue("Filesystem (Snapshot)");
                }
                // The save set attribute is written back to the record whether it was found,
                // created or left unchanged.
                alist.addAttr(savesetAttr);

                    // A configured recover whose wizard reached the last common page is shown as expired.
                    status = alist.getSingleValueForAttr("status_string");
                    if (status.getStringValue().equals("Configured")) {
                        if( null != (val = alist.getSingleValueForAttr("wizard data"))){
                            // Attribute-list wizard data keeps the furthest page under
                            // "wizard_base"; text wizard data is searched for FURTHEST_ATTR
                            // instead.
                            if (val.getType() == GtValue.GT_ATTRLIST) {
                                if( null != (wizardBase = val.getAttrListValue().getSingleValueForAttr("wizard_base"))){
                                    if (null != (value = wizardBase.getAttrListValue().getSingleValueForAttr("furthest page"))) {
                                        
                                        int furthestPage = updateFurthestPageBasedOnVersion(value.getIntValue(), val);
                                        // The page number is first normalised, then compared with
                                        // the last common page index; on a match the record's
                                        // status value is changed in place to Expired.
                                        if (furthestPage == (numberOfWizardCommonPages-1)) {
                                            status.setStringValue("Expired");
                                        }
                                    }
                                }
                            } else {
                                String str;
                                // For example, text containing int "furthest page" = 3; gives the
                                // substring "3", which is normalised before the comparison.
                                int index = (val.getStringValue().indexOf(FURTHEST_ATTR));
                                int furthestPage = -1;
                                if (index >= 0) {
                                    int end = val.getStringValue().indexOf(";", index);
                                    str = val.getStringValue().substring(index + FURTHEST_ATTR.length(), end);
                                    furthestPage = updateFurthestPageBasedOnVersion(Integer.valueOf(str), val);
                                    try {
                                        if (furthestPage == (numberOfWizardCommonPages-1)) {
                                            status.setStringValue("Expired");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                // A record without a job state is treated as CREATED, which places it in the
                // completed table.
                val = alist.getSingleValueForAttr("job state");
                if (val == null) {
                    val = new GtValue("CREATED");
                }
String jobState = val.getStringValue();

// Only these two states count as running; every other state, including CREATED, goes to the
// completed table.
if ((jobState.equals("SESSION ACTIVE")) || (jobState.equals("ACTIVE"))) {
                    runningValueList.add(new GtValue(alist));
                } else {
                    completedValueList.add(new GtValue(alist));
                }
                }
            }

            // Each poll replaces the full contents of both tables.
            getPanel().setValueListForAttrInPanel("recover completed", completedValueList);
            getPanel().setValueListForAttrInPanel("recover current", runningValueList);
        }
        
        /**
         * Converts a stored furthest page number into the current wizard's numbering, depending on
         * which entries the wizard data contains.
         */
        private int updateFurthestPageBasedOnVersion(Integer furthestPageNumber, GtValue val) {
            int index = -1;
            int furthest = -1;
            // Missing or empty wizard data returns the number unchanged.
            if (val == null || val.getLength() == 0) {
                return furthestPageNumber;
            }
            // For attribute lists, a found attribute sets the marker to 0, which counts as
            // present; for text, indexOf gives -1 when the entry is absent.
            if (val.getType() == GtValue.GT_ATTRLIST) {
                GtValue value = val.getAttrListValue().getSingleValueForAttr("recovery type radio");
                if (value != null) {
                    index = 0;
                }
                value = val.getAttrListValue().getSingleValueForAttr("furthest page title");
                if (value != null) {
                    furthest = 0;
                }
            } else {
                index = (val.getStringValue().indexOf("recovery type radio"));
                furthest = (val.getStringValue().indexOf("furthest page title"));
            }
            // Wizard data without these entries counts its pages differently.
            if (index < 0) {
                // Without a "recovery type radio" entry, page 3 becomes 17 and page 1 becomes 2.
                if (furthestPageNumber > 1) {
                    furthestPageNumber += 14;
                } else {
                    furthestPageNumber += 1;
                }
            } else if (furthest < 0) {
                // With "recovery type radio" but no "furthest page title", page 3 becomes 7; with
                // both entries the number is returned unchanged.
                furthestPageNumber += 4;
            }
            
            return furthestPageNumber;
        }
    }
    
    /**
    * This method will parse the recover stdin string and put a list of all the items that need to be recovered in the
    * recover column.
    *
    * @param xml the recover stdin as an xml document
    * @return the paths to put in the recover column or null if parsing failed
    *
    */
    private GtValueList getRecoverPath(String xml) {
        // Input without the "<xml>" marker is not parsed and returns null, so callers fall back to
        // other sources for the save set column.
        if ((xml != null) && (!xml.isEmpty()) && xml.contains("<xml>")) {
            try {
                // One parser is kept on the node and reused; parse() clears the results of the
                // previous call.
                if (parser == null) {
                    parser = new RecoverStdInParser();
                }
                // Parsing runs synchronously; the path list read next belongs to this input only.
                parser.parse(xml);
                return parser.getRecoverPath();
            } catch (IOException e) {
                Debug.println(e);
                // IO and SAX failures are logged and give null, the same result as non-XML input.
                return null;
            } catch (SAXException e) {
                Debug.println(e);
                return null;
            }
        }
        return null;
    }
    
    /**
    * This method will return the 'string OS = ' string value from xml
    *
    * @param wizardData xml string
    * @return OS string or null 
    *
    */

    private String getOSStringValueFromWizardData(String wizardData) {
    // Finds the first occurrence of this marker and returns the text up to the next double quote;
    // e.g. string OS = "Windows"; gives Windows.
    final String OS_STRING = "string OS = \"";
    final String END_QUOTE = "\"";
    String os = null;
    if ((wizardData == null) || wizardData.isEmpty()) {
        return  null;
    }

    // Without the marker, or without a closing quote, the result stays null.
    int idx = wizardData.indexOf(OS_STRING);
        if (idx != -1) {
            int idxStart = idx + OS_STRING.length();
            int idxEnd =  wizardData.indexOf(END_QUOTE,idxStart);
            if( idxEnd != -1) {
                os = wizardData.substring(idxStart, idxEnd);
            }
        }
    return os;  
    }

    /**
    * This method will return the source VM from xml
    *
    * @param wizardData xml string
    * @return source VM string or null 
    *
    */

    public static String getFLRSourceVMFromWizardData(String wizardData) {
    // Returns the text between the first vm-name marker and the following double quote, or null
    // when either is missing.
    final String SOURCE_VM_STRING = "string vm-name = \"";
    final String END_QUOTE = "\"";
    String vm = null;
    if (wizardData == null) {
        return  vm;
    }

    int idx = wizardData.indexOf(SOURCE_VM_STRING);
        if (idx != -1) {
            int idxStart = idx + SOURCE_VM_STRING.length();
            int idxEnd =  wizardData.indexOf(END_QUOTE,idxStart);
            if( idxEnd != -1) {
                vm = wizardData.substring(idxStart, idxEnd);
            }
        }
    return vm;  
    }

   

    /**
    * This method will return the destination VM from xml
    *
    * @param wizardData xml string
    * @return destination VM string or null 
    *
    */
    public static String getFLRDestVMFromWizardData(String wizardData) {
        // The destination name is the first name entry after the browse tree marker, so name
        // entries before the marker are ignored.
        final String DEST_VM_STRING1 = "vmware flr destination browse tree";
        final String DEST_VM_STRING2 = "string name = \"";
        final String END_QUOTE = "\"";
        String vm = null;
        if (wizardData == null) {
            return  vm;
        }
    
        // Missing marker, name entry or closing quote each leave the result null.
        int idx1 = wizardData.indexOf(DEST_VM_STRING1);
        if (idx1 != -1) {
            int idx2 = wizardData.indexOf(DEST_VM_STRING2, idx1);
            if (idx2 != -1) {
                int idxStart = idx2 + DEST_VM_STRING2.length();
                int idxEnd =  wizardData.indexOf(END_QUOTE,idxStart);
                if( idxEnd != -1) {
                    vm = wizardData.substring(idxStart, idxEnd);
                }
            }
        }
        return vm;  
    }
  


    /**
    * This node has no details toolbar.
    *
    */
    public boolean hasDetailsToolbar() {
        return false;
    }
    
    /**
    * Override this method to get the gt display meta object.
    *
    * @return GtObject the meta object
    *
    */
    @Override
    public GtObject getDetailsMetaInfo() throws Exception {
        GtObject recoverTaskMeta = null;
        
        // Servers passing this version check load the recover page layout from the meta resource
        // and get the fixed split pane width.
        if (NetWorkerUtil.isNW81(getServiceProvider())) {
            recoverTaskMeta = Util.getGuiMetaObject(RecoverNWServerNode.class, "/oily/nwadmin/meta", "nw_recover");
            NetWorkerUtil.setSplitpane(recoverTaskMeta, DIVIDER_LOCATION);
        } else {
            // Other servers get a layout made only of a bold comment banner carrying this message.
            String unsupported = I18N.JI18N(99809, "This version of NetWorker does not support the new NetWorker" +
                                           " Recovery feature.");
            // The banner is nested as display_desc, then attribute_display, then components, then
            // banner.
            GtAttrList bannerAttr = new GtAttrList();
            bannerAttr.addAttr(new GtAttr("ornament", new GtValue("Comment")));
            bannerAttr.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
            bannerAttr.addAttr(new GtAttr("text", new GtValue(unsupported)));
            bannerAttr.addAttr(new GtAttr("font style", new GtValue("bold")));
            GtAttrList clist = new GtAttrList();
            clist.addAttr(new GtAttr("banner", new GtValue(bannerAttr)));
            GtAttrList components = new GtAttrList();
            components.addAttr(new GtAttr("components", new GtValue(clist)));
            GtAttrList display = new GtAttrList();
            display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
            recoverTaskMeta = new GtObject();
            recoverTaskMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));
        }

        return recoverTaskMeta;
    }
    
    @Override
    public String getTableName() {
        // Null until RecoverGtAction records a selection change.
        return selectedTable;
    }
    
    @Override
    public Class[] getNodeActionClasses() {
        // The node menu offers only the choose-columns action for the recover tables.
        Class[] classes = new Class[1];
        classes[0] = TableGtAttrDisplay.ChooseColumnsAction.class;
        return classes;
    }
    
    @Override
    public Class[] getDetailsActionClasses() {
        // From the superclass actions only the resource delete action is kept.
        Class[] cltmp = super.getDetailsActionClasses();
        List<Class> actionClasses = new ArrayList<>();
        
        boolean windows = Util.isWindows();
        
        // Windows clients get the native user tool launcher; other clients get the native recover
        // tool only on servers that fail the version check.
        if (windows) {
            actionClasses.add(NWLaunchWinWorker.class);
        } else { 
            if (!NetWorkerUtil.isNW81(getServiceProvider())) {
                actionClasses.add(NWLaunchNWRecover.class);
            }
        }
        
        for (int i = 0; i < cltmp.length; i++) {
            if (cltmp[i] == RapResourceDeleteAction.class) {
                actionClasses.add(cltmp[i]);
            }
        }
    
        // The wizard, start, stop and copy actions exist only on servers passing this version
        // check.
        if (NetWorkerUtil.isNW81(getServiceProvider())) {
            actionClasses.add(NewRecoverWizardAction.class);
            actionClasses.add(NewRecoverAction.class);
            actionClasses.add(OpenRecoverWizardAction.class);
            actionClasses.add(RecoverPropertiesAction.class);
            actionClasses.add(RecoverAgainWizardAction.class);
            actionClasses.add(StartRecoverAction.class);
            actionClasses.add(StopRecoverAction.class);
            // HyperVFLRAction is left out on servers passing the NW193 check.
            if (!NetWorkerUtil.isNW193(getServiceProvider())) {
                actionClasses.add(HyperVFLRAction.class);
            }
        }
        
        Class[] classes = new Class[actionClasses.size()];
        return actionClasses.toArray(classes);
    }
    
    @Override
    public BasicAction[] detailsActionsToEnable() {
        boolean windows = Util.isWindows();
        // Sets the actions enabled before any row is selected; open, start, stop, copy and
        // properties stay disabled until RecoverGtAction enables them for a selected row.
        List<BasicAction> actionList = new ArrayList<BasicAction>();
        
        if (windows) {
            actionList.add(getRootNode().getDetailsActionForNode(getClass(), NWLaunchWinWorker.class));
        } else {
            if (!NetWorkerUtil.isNW81(getServiceProvider())) {
                actionList.add(getRootNode().getDetailsActionForNode(getClass(), NWLaunchNWRecover.class));
            }       
        }

        // Both create entries stay enabled with no selection, since they need no resource.
        actionList.add(getRootNode().getDetailsActionForNode(getClass(), NewRecoverWizardAction.class));
        actionList.add(getRootNode().getDetailsActionForNode(getClass(), NewRecoverAction.class));
        if (!NetWorkerUtil.isNW193(getServiceProvider())) {
            actionList.add(getRootNode().getDetailsActionForNode(getClass(), HyperVFLRAction.class));
        }
        BasicAction[] actions = new BasicAction[actionList.size()];
        return actionList.toArray(actions);
    }
    
    /*
     * The default action opens the recovery wizard.
     */
    public Class getDefaultDetailsActionClass(){
        return  OpenRecoverWizardAction.class;
    }
    
    /**
     * Menu action that starts the native winworkr tool against the current server.
     */
    public static class NWLaunchWinWorker extends BasicAction {
        public NWLaunchWinWorker() {
            super(I18N.JI18N(17269,"NetWorker User"), "i_tool_start_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10L, 10L), null, null);
        }
        
        public boolean hasEllipsis() {
            return true;
        }
        
        @Override
        public void setEnabled(boolean newValue) {
            super.setEnabled(newValue);
        }
        
        @Override
        public void performAction(ActionEvent e) throws java.lang.RuntimeException, java.lang.Error,
                COM.ralvarex.gwt.api.BasicAction.UnsupportedSelectionException {
            // The -s argument passes the current server name to the native tool.
            String[] args = {"winworkr", "-s", getServiceProvider().getCurrentServer()};
            getServiceProvider().spawnNativeApplicationWindow(args);
        }
    }
    
    public static class NWLaunchNWRecover extends BasicAction {
        public NWLaunchNWRecover() {
            super(I18N.JI18N(17271,"NetWorker Recover"),
                    null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10L, 10L), null, null);
        }
        public boolean hasEllipsis() {
            return true;
        }
        
        @Override
        public void performAction(ActionEvent event) {
            // Starts the native nwrecover tool with the current server passed through -s.
            String[] args = {"nwrecover", "-s", getServiceProvider().getCurrentServer()};
            getServiceProvider().spawnNativeApplicationWindow(args);
        }
    }
    
    /**
     * Base for the wizard actions; subclasses supply the resource to open and a client name, and
     * the stored type selects the wizard mode.
     */
    public static abstract class RecoverWizardAction extends BasicAction {
        
        /**
         * Fixed per subclass: CREATE, MODIFY or COPY.
         */
        private RecoverWizard.RecoverWizardTypes type;
        
        public RecoverWizardAction(String name, String iconRootName, NamedMenuLocation menuLocation,
                ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation, RecoverWizard.RecoverWizardTypes type) {
            super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation);
            this.type = type;
        }
        
        @Override
        public void performAction(ActionEvent event) {
            // The selection is the node whose table is shown, not the selected row; subclasses
            // read the row through getResId.
            RapResourceNode node = (RapResourceNode)getSelection();
            RecoverWizard recoverWizard = null;
            // The wizard class follows the same version checks the constructor uses for the common
            // page count.
            if (NetWorkerUtil.isNW9050(getServiceProvider()) || NetWorkerUtil.isNW91(getServiceProvider())) {
                recoverWizard = new RecoverWizard91(node, getResId(), getClientName(), type);
            } else {
                recoverWizard = new RecoverWizard81(node, getResId(), getClientName(), type);
            }
            // The wizard's constructor decides whether it can be shown; when it cannot, nothing
            // happens here.
            if (recoverWizard.isValidtoShow) {
                recoverWizard.show();
            }
        }
        
        /**
         * Resource id of the recover to open, or null to start from an empty wizard.
         */
        public abstract GtAttr getResId();
        
        public abstract String getClientName();

    }

    /**
     * Opens an empty wizard in CREATE mode from the task menu and the popup menu, with Ctrl+N as
     * its accelerator.
     */
    public static class NewRecoverWizardAction extends RecoverWizardAction {
        
        public NewRecoverWizardAction() {
            this(NetWorkerConstants.GTA_NEW_RECOVER_WIZARD, null,
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10L, 1L, null), null,
                    new MenuLocation(1L, 0L, null));
        }
        
        public NewRecoverWizardAction(String name, String iconRootName, NamedMenuLocation menuLocation,
                ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation) {
            super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation,
                    RecoverWizard.RecoverWizardTypes.CREATE);
        }
                  
        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK);
        }
        
        @Override
        public GtAttr getResId() {
            // No resource id: the wizard starts a new recover.
            return null;
        }
        
        @Override
        public String getClientName() {
            return null;
        }
    }
    
    /**
     * Same CREATE wizard, placed under File New and on the toolbar; it inherits the Ctrl+N
     * accelerator and the null resource id.
     */
    public static class NewRecoverAction extends NewRecoverWizardAction {

        public NewRecoverAction() {
            super(GwtMenuConstants.GTV_MENU_FILE_NEW,
                    "i_tool_new_18",
                    new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10L, 10L),
                    new ToolBarLocation(10L, 10L), null);
        }
    }
    
    /**
     * Opens the selected recover in MODIFY mode from the task and popup menus, with Ctrl+O as its
     * accelerator.
     */
    public static class OpenRecoverWizardAction extends RecoverWizardAction {
        
        public OpenRecoverWizardAction() {
            this(NetWorkerConstants.GTA_OPEN_RECOVER_WIZARD, null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,
                    10L, 2L, null),
                    null, new MenuLocation(1L, 1L, null));
        }
        
        public OpenRecoverWizardAction(String name, String iconRootName, NamedMenuLocation menuLocation, 
                               ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation) {
           super(name, iconRootName, menuLocation, toolBarLocation, popupMenuLocation,
                   RecoverWizard.RecoverWizardTypes.MODIFY);
        }
        
        public KeyStroke getAccelerator() {
            return KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
        }
        
        @Override
        public GtAttr getResId() {
            // identifySelectedResource refreshes the selection from the current table before
            // getResidSelected is read.
            RecoverNWServerNode node = (RecoverNWServerNode)getSelection();
            node.identifySelectedResource();
            // With several rows selected only the first resource id is used; with none the wizard
            // receives null.
            GtAttr[] resid = node.getResidSelected();
            if (resid == null || resid.length == 0) {
                return null;
            }
            return resid[0];
        }
        
        @Override
        public String getClientName() {
            return null;
        }
    }
    
    /**
     * Same MODIFY wizard for the selected recover, placed under File Properties and on the
     * toolbar.
     */
    public static class RecoverPropertiesAction extends OpenRecoverWizardAction {
        
        public RecoverPropertiesAction() {
           super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, 
                 "i_tool_properties_18",
                 new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10L, 20L),
                 new ToolBarLocation(10L, 20L), 
                 null);
        }
    }
    
    /**
     * Opens the selected recover in COPY mode, offered for completed recovers that are neither
     * configured nor scheduled.
     */
    public static class RecoverAgainWizardAction extends RecoverWizardAction {
        
        public RecoverAgainWizardAction() {
            super(NetWorkerConstants.GTA_RECOVER_AGAIN_WIZARD, null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,
                    10L, 3L, null),
                    null, new MenuLocation(1L, 2L, null), RecoverWizard.RecoverWizardTypes.COPY);
        }
        
        @Override
        public GtAttr getResId() {
            // Uses the same first-selected resource lookup as the open action.
            RecoverNWServerNode node = (RecoverNWServerNode)getSelection();
            node.identifySelectedResource();
            GtAttr[] resid = node.getResidSelected();
            if (resid == null || resid.length == 0) {
                return null;
            }
            return resid[0];
        }
        
        @Override
        public String getClientName() {
            return null;
        }
    }

    /**
     * Task and popup action that shows a notice and then opens a browser window on the current
     * server.
     */
    public static class HyperVFLRAction extends BasicAction {

        public HyperVFLRAction() {
            super(I18N.JI18N(141888,"Launch Hyper-V File Level Restore UI"),
                    "i_tool_hypervflr_18", 
                     new NamedMenuLocation( GwtMenuConstants.GTV_MENU_TASK, 10L, 25L ), 
                     null,
                     new MenuLocation(20L, 23L));
        }

        @Override
        public void performAction(ActionEvent e)
                throws java.lang.RuntimeException {
        	RecoverNWServerNode node = (RecoverNWServerNode)getSelection();
        	// The notice dialog is shown before the window is opened.
        	GwtDialog.messageDialog(getServiceProvider(), "The Hyper-V File Level Restore user interface (FLR UI) will be discontinued in future NetWorker Module for Microsoft (NMM) releases. All operations in the FLR UI are already available in the NetWorker User for Microsoft GUI or Data Protection Add-In for SCVMM.");
            if( null != node ) {
                String server = node.getServer();
                // The address is built from the node's server name with port 10000.
                node.getServiceProvider().spawnApplicationWindow(null, null, "http://" + server + ":10000");
            }
        }
    }
    
    /**
     * Starts the selected recover after the user confirms.
     */
    public static class StartRecoverAction extends BasicAction {
        public StartRecoverAction() {
            super(I18N.JI18N(16639,"Start"), 
                  "i_tool_start_18",
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10L, 15L), 
                  new ToolBarLocation(120L, 1L), 
                  new MenuLocation(20L, 21L)
            );
        }
        
        @Override
        public void performAction(ActionEvent e) throws java.lang.RuntimeException, java.lang.Error,
                COM.ralvarex.gwt.api.BasicAction.UnsupportedSelectionException {
            RecoverNWServerNode node = (RecoverNWServerNode)getSelection();
            // Nothing happens when no resource is selected.
            node.identifySelectedResource();
            GtAttr[] resid = node.getResidSelected();
            if (resid == null || resid.length == 0) {
                return;
            }
            // The confirmation names the recover by the first value of the first selected name
            // attribute.
            Object[] arguments = { node.getNameSelected()[0].getValueList().valueAt(0).getStringValue() };
            String message = GstMessageFormat.format(I18N.JI18N(98544,"Are you sure you want to start recover {0}?"), arguments);
            String answer = GwtDialog.questionDialog(getServiceProvider(), message);
            // Any answer other than Yes cancels without contacting the server.
            if (answer.equals(GwtDialog.YES_BUTTON)) {
                RecoverWizard81 recoverWizard = null;
                // The variable is typed RecoverWizard81, so RecoverWizard91 must be a subtype of
                // it for this assignment to compile.
                if (NetWorkerUtil.isNW9050(node.getServiceProvider()) || NetWorkerUtil.isNW91(node.getServiceProvider())) {
                    recoverWizard = new RecoverWizard91(node, resid[0], null, RecoverWizard.RecoverWizardTypes.MODIFY);
                } else {
                    recoverWizard = new RecoverWizard81(node, resid[0], null, RecoverWizard.RecoverWizardTypes.MODIFY);
                }
                try {
                    // Failures from starting are shown in an exception dialog instead of being
                    // thrown to the action framework.
                    recoverWizard.start();
                } catch (Exception ex) {
                    GwtDialog.exceptionDialog(getServiceProvider(), ex);
                }
            }
        }
    }
    
    /**
     * Stops the selected recover after a confirmation whose wording depends on the recovery
     * method.
     */
    public static class StopRecoverAction extends BasicAction {
        public StopRecoverAction() {
            super(I18N.JI18N(17275,"Stop"), 
                  "i_tool_stop_18",
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 10L, 20L), 
                  new ToolBarLocation(120L, 2L), 
                  new MenuLocation(20L, 22L)
            );
        }
        
        @Override
        public void performAction(ActionEvent e) throws java.lang.RuntimeException, java.lang.Error,
                COM.ralvarex.gwt.api.BasicAction.UnsupportedSelectionException {
            RecoverNWServerNode node = (RecoverNWServerNode)getSelection();
            node.identifySelectedResource();
            GtAttr[] resid = node.getResidSelected();
            if (resid == null || resid.length == 0) {
                return;
            }
            Object[] arguments = { node.getNameSelected()[0].getValueList().valueAt(0).getStringValue() };
            String message = GstMessageFormat.format(I18N.JI18N(98545,"Are you sure you want to stop recover {0}?"), arguments);
            // Attributes of the selected rows; only the first is examined for its wizard data.
            GtAttrList[] ala = node.getSelectedResourceAttributes();
            GtAttrList attrList = null;
            try {
                // Reading text wizard data as an attribute list throws IllegalStateException; the
                // catch leaves attrList null and the default message is kept.
                GtValue wizardDataVal = ala[0].getSingleValueForAttr("wizard data");
                attrList = (wizardDataVal == null) ? null : wizardDataVal.getAttrListValue();
            } catch (java.lang.IllegalStateException e1) {
                // wizard data is not an attribute list, the default message is used
            }
            if (attrList != null) {
                GtValue wizardBaseVal = attrList.getSingleValueForAttr("wizard_base");
                // The recovery method is read from wizard_base inside the wizard data.
                GtValue val = (wizardBaseVal == null) ? null : wizardBaseVal.getAttrListValue().getSingleValueForAttr("recovery method radio");
                // An instant recovery method switches to a warning message about unmounting and
                // deleting.
                if ((val != null) && val.getStringValue().equals(NetWorkerConstants.GTA_RECOVERY_METHOD_INSTANT)) {
                    message = GstMessageFormat.format(I18N.JI18N(153178,"Are you sure you want to stop instant recover {0}?\nThis will unmount the datastore and delete the virtual machine if it was not Storage vMotioned."), arguments);
                }
            }
            String answer = GwtDialog.questionDialog(getServiceProvider(), message);
            if (answer.equals(GwtDialog.YES_BUTTON)) {
                // A RecoverWizard81 is built in MODIFY mode for the first selected resource, and
                // cancelRecover asks it to stop the recover.
                RecoverWizard81 recoverWizard = new RecoverWizard81(node, resid[0], null, RecoverWizard.RecoverWizardTypes.MODIFY);
                recoverWizard.cancelRecover();
            }
        }
    }
    
    /**
     * This inner class is designed to override the selectionChanged event from a GtTable.
     */
    @SuppressWarnings("serial")
    public class RecoverGtAction extends NavigationNode.DefaultTableGtAction {
        
        /**
         * The outer node is passed as the owner, so default table handling applies to this node.
         */
        public RecoverGtAction() {
            super(RecoverNWServerNode.this, null);
        }

        @Override
        public void gtActionPerformed(GtActionEvent e) {
            // Only selection changes are handled here; every other command goes to the default
            // handling below.
            if (e.isCommand("selectionChanged")) {
                // On Windows the native user tool launcher stays enabled whatever is selected.
                boolean windows = Util.isWindows();
                Class launchClass = null;
                if (windows) {
                    launchClass = NWLaunchWinWorker.class;
                }
                
                // The event name is the table name; storing it makes getTableName and
                // identifySelectedResource follow the table just clicked.
                selectedTable = e.getName();
                List<BasicAction> actionList = new ArrayList<BasicAction>();
                BasicAction[] actions = RecoverNWServerNode.this.getDetailsActions();
            
                if (actions != null) {
                    // The count comes from the table that sent the event.
                    int selCount = ((TableGtAttrDisplay)e.getSource()).getSelectedRowCount();
                    // Every details action is disabled first; the list built below is then
                    // enabled, so anything not added stays disabled.
                    RecoverNWServerNode.this.enableDisableActionList(false, actions);
                    if (launchClass != null) {
                        actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, launchClass));
                    }
                    // With no rows selected only the create actions, plus the Windows launcher,
                    // are enabled.
                    if (selCount == 0) {
                        actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, NewRecoverWizardAction.class));
                        actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, NewRecoverAction.class));
                        actions = new BasicAction[actionList.size()];
                        actions = actionList.toArray(actions);
                        RecoverNWServerNode.this.enableDisableActionList(true, actions);
                    } else {
                        // The table that sent the event is handed to the node before the selected
                        // row is read.
                        RecoverNWServerNode.this.tableSignedOn((TableGtAttrDisplay)e.getSource());
                        GtAttr attr = getPanel().getSelection(selectedTable);
                        String status = null;
                        if (attr == null) {
                            // no row is selected
                            return;
                        }
                        // The status is read from the first value of the selection, which holds
                        // the row's attribute list.
                        status = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr(
                                "status_string").getStringValue();
                        // Completed rows allow create, open, properties and delete; configured or
                        // scheduled rows can also be started, other statuses can be copied with
                        // Recover Again.
                        if (selectedTable.equals("recover completed")) {
                            actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, NewRecoverWizardAction.class));
                            actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, NewRecoverAction.class));
                            actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, OpenRecoverWizardAction.class));
                            actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, RecoverPropertiesAction.class));
                            actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, RapResourceDeleteAction.class));
                            if (status.equals("Configured") || status.equals("Scheduled")) {
                                actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, StartRecoverAction.class));
                            } else {
                                actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, RecoverAgainWizardAction.class));
                            }
                            actions = new BasicAction[actionList.size()];
                            actions = actionList.toArray(actions);
                            RecoverNWServerNode.this.enableDisableActionList(true, actions);
                        } else {
                            // Rows in the running table allow create, open and stop, but not
                            // delete.
                            actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, NewRecoverWizardAction.class));
                            actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, NewRecoverAction.class));
                            actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, OpenRecoverWizardAction.class));
                            actionList.add(RecoverNWServerNode.this.getRootNode().getDetailsActionForNode(RecoverNWServerNode.class, StopRecoverAction.class));
                            actions = new BasicAction[actionList.size()];
                            actions = actionList.toArray(actions);
                            RecoverNWServerNode.this.enableDisableActionList(true, actions);
                        }
                    }
                }
            } else {
                // Commands other than selection changes keep the default table behaviour.
                super.gtActionPerformed (e);
            }
        }
    }
    
    /**
     * This is an inner class that is used to parse the recover stdin string.
     */
    class RecoverStdInParser {
        
        /**
         * Collects element text; it is cleared at each element start and by parse, and read at
         * each element end.
         */
        private StringBuilder builder = new StringBuilder();
        private String browseTime;
        private GtValueList recoverPath;
        private String excludePath;
        private XMLReader xr = null;
        /**
         * Used only by getBrowseTime to turn the browse time text into a Date.
         */
        private SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy HH:mm:ss", Locale.getDefault());
        /**
         * One handler serves as both content and error handler and writes directly into this
         * parser's fields.
         */
        private ParseHandler handler = null;
        
        RecoverStdInParser() {
            handler = new ParseHandler();
            try {
                // Builds the default SAX reader once; every parse call reuses it.
                xr = XMLReaderFactory.createXMLReader();
                xr.setContentHandler(handler);
                xr.setErrorHandler(handler);
                // External entities are not resolved.
                xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                Debug.println(e);
            }
        }
        
        /**
         * Parse the recover stdin which is formatted like an xml document.
         * 
         * @param recoverStdIn the recover stdin as an xml document
         * @throws IOException
         * @throws SAXException
         */
        public void parse(String recoverStdIn) throws IOException, SAXException {
            // All results and the text buffer are reset, so a reused parser never mixes paths from
            // an earlier input.
            handler.reset();
            browseTime = null;
            recoverPath = new GtValueList();
            excludePath = null;
            builder.setLength(0);

            if (recoverStdIn != null) {
                // Ampersands are escaped before parsing so a raw "&" in a path does not make the
                // input malformed; for example "a&b" becomes "a&amp;b" and is read back as "a&b".
                recoverStdIn = recoverStdIn.replace("&", "&amp;");
                // The text is encoded as UTF-8 bytes for the SAX input source.
                InputStream xmlStream = new ByteArrayInputStream(recoverStdIn.getBytes("UTF8"));
                xr.parse(new InputSource(xmlStream));
            }
        }
        
        /**
         * Return the browse time as a string.
         * 
         * @return browse time as a string or null if it couldn't be parsed
         */
        public String getBrowseTimeStr() {
            return browseTime;
        }
        
        /**
         * Return the browse time as a date object.
         * 
         * @return date object corresponding to the browse time or null if it couldn't be parsed as a date object
         */
        public Date getBrowseTime() {
            // Parses the stored text with the MM/dd/yy HH:mm:ss pattern and returns null when the
            // text does not match.
            try {
                return format.parse(browseTime);
            } catch (ParseException e) {
                Debug.println(e);
                return null;
            }
        }
        
        /**
         * Return a gt value list of all the items to recover.
         * 
         * @return all items to recover
         */
        public GtValueList getRecoverPath() {
            // Paths in document order, one entry per recoverpath element; an empty list when none
            // were found.
            return recoverPath;
        }
        
        /**
         * Return all items excluded from recovery concatenated with a comma delimiter
         * 
         * @return a string composed of all the items excluded from recovery or null if nothing was excluded
         */
        public String getExcludePath() {
            return excludePath;
        }
        
        /**
         * Shows the three results in brackets.
         */
        public String toString() {
            return "[" + getBrowseTimeStr() + "][" + getRecoverPath() + "][" + getExcludePath() + "]";
        }
        
        /**
         * This is an inner class that is used to parse the data in an xml document.
         */
        class ParseHandler extends DefaultHandler {
            
            /**
             * Element local names matched in endElement; any other element is ignored.
             */
            private static final String BROWSE_TIME = "browsetime";
            private static final String RECOVER_PATH = "recoverpath";
            private static final String EXCLUDE_PATH = "excludepath";
            
            /**
             * Cleared by reset; while it is true, endElement ignores every element.
             */
            private boolean isDone = false;
            
            public void reset() {
                isDone = false;
            }
            
            /**
             * @see org.xml.sax.helpers.DefaultHandler#startElement(String, String, String, Attributes)
             */
            public void startElement(String uri, String name, String qName, Attributes atts) {
                // Each element start clears the buffer, so an element's text is what was read
                // after the most recent element start.
                builder.setLength(0);
            }

            public void endElement(String uri, String name, String qName) {
                if (isDone) {
                    return;
                }
                
                // A later browsetime element replaces an earlier one.
                if (name.equals(BROWSE_TIME)) {
                    browseTime = builder.toString();
                }

                // Every recoverpath element adds one entry, so duplicate paths appear twice.
                if (name.equals(RECOVER_PATH)) {
                    // Line breaks inside a path are dropped.
                    String tmp = builder.toString();
                    tmp = tmp.replace("\n", "");
                    recoverPath.add(new GtValue(tmp));
                }

                // Multiple excludepath elements are joined with ", ", e.g. "a" then "b" give "a,
                // b".
                if (name.equals(EXCLUDE_PATH)) {
                    if (excludePath == null) {
                        excludePath = builder.toString();
                    } else {
                        excludePath = excludePath + ", " + builder.toString();
                    }
                }
            }

            public void characters(char[] ch, int start, int length) {
                // A chunk made of a single newline leaves the builder unchanged, so the newline
                // between elements does not change the text just read. Every other chunk is added
                // to the builder, which is cleared when an element starts.
                if(length == 1 && ch[start] == '\n'){
                    return; 
                }
                // Characters are appended one by one from the given range of the shared array.
                for (int i = start; i < start + length; i++) {
                    builder.append(ch[i]);
                }
            }
            
            /**
            * @see org.xml.sax.helpers.DefaultHandler#startDocument()
            */
            public void startDocument() {
            }
            
            /**
            * @see org.xml.sax.helpers.DefaultHandler#endDocument()
            */
            public void endDocument() {
            }
        }
    }
}
