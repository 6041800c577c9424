/*
 * Wizard page for the NDMP backup settings of a client. When the wizard loads, or on Next while
 * the current page is the furthest one reached, fetchNDMPInformation asks the remote agent for the
 * array's backup types and its server and host details, and saveResults fills the panel with
 * vendor fields, backup type choices, the array name and the application information options or
 * text. These steps also store state in fields (backupTypeMap, productName, vendorInformation,
 * ndmpVersion and the checkpoint restart flag) that later token based backup and checkpoint
 * restart checks read. getReviewContents and getPageAttrs rebuild their output from the panel each
 * time they are called, including the backup command and a sorted key=value list of application
 * information.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ClientConfigNDMPBackupOptionsPage extends ClientConfigCommonPage 
{
    /**
     * NDMP version from which isCheckpointRestartSupported can return true.
     */
    private static final int NDMP_VERSION_4 = 4;
    /**
     * Spaces on both sides so getBackupCommand yields "nsrndmp_save -T <type>".
     */
    private static final String BACKUPTYPE_OPTION = " -T ";
    
    /**
     * Backup types from the last fetch; its keys fill the backup type combo and the map is passed
     * to NetWorkerUtil.isTBBSupported. setNDMPBackupTypes refills this same instance rather than
     * replacing it.
     */
    protected Map<GtValue, List<GtValue>> backupTypeMap = new HashMap<GtValue, List<GtValue>> ();
    
    /**
     * Newline-separated name=value lines of the vendor fields shown on the page; null until
     * displayVendorInformation first runs, and empty when none of the shown fields were reported.
     */
    protected String vendorInformation;
    
    /**
     * Stays 1 until host info reports ndmp_version, so checkpoint restart counts as unsupported
     * before a fetch.
     */
    private int ndmpVersion = 1;
    private boolean isCheckpointRestartSupported = false;
    
    /**
     * Set from product_name in the host info and read by the TBB checks; empty until then.
     */
    private String productName = "";
    
    public ClientConfigNDMPBackupOptionsPage ( ClientConfigWizard configObj )
    {
        super ( configObj );
    }

    /**
     * Does nothing.
     * @see COM.ralvarex.networker.config.ClientConfigCommonPage#init(COM.ralvarex.gst.GtObject)
     */
    public boolean init ( GtObject obj ) 
    {
        return true;
    }
    
    public boolean preProcessPage ( GtActionEvent event )
    {
        // Queries run only on wizard load or on Next while the current page is the furthest
        // reached, so going forward again through visited pages does not re-query the agent and
        // overwrite panel values. The boolean from fetchNDMPInformation is ignored; the superclass
        // decides the result.
        if ( event.isName ( "wizard loading" ) || 
                ( event.isCommand ( GwtWizard.NEXT_BUTTON ) && 
                        getWizard().getFurthestPage() ==  
                        getWizard().getCurrentPage() ) 
        )
        {
            fetchNDMPInformation();
        }

        return super.preProcessPage ( event );
    }
    
    /**
     * Does nothing.
     * @see COM.ralvarex.networker.config.ClientConfigCommonPage#processPage(COM.ralvarex.gwt.gtpanel.GtActionEvent)
     */
    public boolean processPage ( GtActionEvent event ) 
    {
        return true;
    }
    
    /**
     * Does nothing.
     * @see COM.ralvarex.networker.config.ClientConfigCommonPage#postProcessPage(COM.ralvarex.gwt.gtpanel.GtActionEvent)
     */
    public boolean postProcessPage ( GtActionEvent event ) 
    {
        return true;
    }

    /**
     * Does nothing.
     * <p>
     * Note that we return FALSE here!!!
     * @see COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi#getUserConfirmation()
     */
    public boolean getUserConfirmation() 
    {
        return false;
    }


    /**
     * @return review contents string.
     */
    public String getReviewContents() 
    {
        StringBuffer results = new StringBuffer();
        addReviewItem ( results, "NDMP array name",  
            getPanel().getStringValueForAttrInPanel ( 
                "wizard_base.ndmp array name", "ndmp array name" ) );
        addReviewItem ( results, NetWorkerConstants.GTV_BACKUP_COMMAND,  getBackupCommand());
        addReviewItem ( results, NetWorkerConstants.GTV_NDMP_VENDOR_INFORMATION, getVendorInfo());
    
        List<String> keyValueList = getApplicationInformationProperties();
        for ( String keyValue : keyValueList )
        {
             // The split must give exactly two parts: a value containing "=" gives more, and an
             // empty value such as "KEY=" gives one because trailing empty strings are dropped, so
             // both are left out; e.g. "HIST=y" shows as HIST with value y.
             String [] tokens = keyValue.split ( "=" );
                // valid key value, ignore ATTEMPT_TBB, we don't 
                //expose it to the user
                if ( tokens.length == 2 && 
                        !tokens[0].equals ( "ATTEMPT_TBB" ) )
                {
                    addReviewItem ( results, tokens[0], tokens[1]);
                }
        }
        
        return results.toString();
    }
    
    public GtAttrList getPageAttrs() 
    {
        GtAttrList al = new GtAttrList();
        
        GtValueList vl = null;
        GtAttr attr = null;
        
        // Items go in this order: vendor information values, the array name (valueless when
        // unset), the backup command, then the wizard's original application information when
        // present.
        attr = getVendorInfoAttr();
        al.add ( attr );
        
        attr = new GtAttr ( "NDMP array name", GtValue.GT_STRING );
        GtValue val =  getPanel().getValueForAttrInPanel ( 
            "wizard_base.ndmp array name", "ndmp array name" );
        
        if ( val != null )
        {
            attr.addValue ( val );   
        }
        al.addAttr ( attr );
        al.addAttr ( new GtAttr ( "backup command", new GtValue ( getBackupCommand() ) ) );
 
        GtAttrList appInfoListOrig =  configWizard.getWizardAttr ( "application information" );
        if ( appInfoListOrig != null && appInfoListOrig.size() > 0 )
        {
            al.add ( appInfoListOrig.getAttr ( "application information" ));
        }
        
        // The list freshly built from the panel is combined with al by
        // NetWorkerUtil.mergeAppInfoAttributeLists.
        GtAttrList newAl = new GtAttrList();
        List<String> keyValueList = getApplicationInformationProperties();
        vl = new GtValueList();
        if ( keyValueList != null)
        {
            for ( String keyValue : keyValueList)
            {
                vl.add ( new GtValue ( keyValue ));
            }
        }
        attr = new GtAttr ( "application information" );
        attr.addValueList ( vl );
        newAl.add ( attr );
        
        NetWorkerUtil.mergeAppInfoAttributeLists ( al, newAl );

        return al;
    }
    
    private void saveResults ( GtObjectList backupTypeInfo, GtObjectList hostInfo, 
        GtValueList appInfoProperties, GtValue attrArrayName )
    {
        // Order matters: displayVendorInformation sets productName and setNDMPBackupTypes sets
        // backupTypeMap, and displayAppInfoProperties, which runs last, reads both. Only the first
        // host info object is read, and a null list just skips its step.
        if ( hostInfo != null )
        {
            GtAttrList attributes = hostInfo.get(0).getAttrList();
            displayVendorInformation ( attributes );
        }
        if ( backupTypeInfo != null )
        {
            // This local map shadows the field; the field is refilled through setNDMPBackupTypes,
            // and the map's keys become the backup type choices, sent as metadata.
            Map<GtValue, List<GtValue>> backupTypeMap  = 
                NetWorkerUtil.getNDMPBackuptypes ( backupTypeInfo );
            
            GtAttr domain = new GtAttr ( "domain" );
            for ( GtValue key : backupTypeMap.keySet() )
            {
                domain.addValue ( key );
            }
            
            setNDMPBackupTypes ( backupTypeMap );
            
            GtAttrList al = new GtAttrList();
            al.addAttr ( domain );
            getPanel().updateMeta( new GtAttr ( "wizard_base.ndmp backup type", 
                    new GtValue ( al )));
        }
        
        // The array name is written only when the defaults carry one; otherwise the field keeps
        // its current value.
        if ( attrArrayName != null )
        {
            getPanel().setValueForAttrInPanel ( 
                "wizard_base.ndmp array name", attrArrayName );
        }
        
        displayAppInfoProperties ( appInfoProperties);
    }

    public boolean fetchNDMPInformation()
    {        
        GtObjectList backupTypeResult = null;
        GtObjectList hostInfoResult = null;
        
        // Both queries share one try, so if either throws an exception dialog is shown, false is
        // returned and nothing on the page changes.
        try
        {
            backupTypeResult = queryForNDMPBackupType();
            hostInfoResult = queryForNDMPServerAndHostInfo();
        }
        catch (Exception exp)
        {
            GwtDialog.exceptionDialog ( configWizard.getServiceProvider(), exp);
            return false;
        }
        
        GtValueList vl = null;
        // Application information and the array name come from the wizard's default values; an
        // absent or empty application information list is passed on as null.
        GtAttr appInfoAttr = configWizard.defaultValues.getAttr ( "application information");
        
        if ( appInfoAttr != null && appInfoAttr.getValueList() != null && appInfoAttr.getValueList().size() > 0 )
        {
            vl = appInfoAttr.getValueList();
        }
        
        GtValue  ndmpArrayNameAttr =
            configWizard.defaultValues.getSingleValueForAttr ( "NDMP array name" );
        saveResults ( backupTypeResult, hostInfoResult, vl, ndmpArrayNameAttr );
        
        return true;
    }
    
    public GtObjectList queryForNDMPBackupType() throws Exception
    {
        GtObject query = new GtObject();
        query.addAttr ( new GtAttr ( "message type", new GtValue ( "ndmp get backuptypes") ));

        Vector<String> type = new Vector<String> ();
        type.addElement ( "ndmp get backuptypes" );
        type.addElement ( "BASE_DATE" );
    
        // Sent to the "nsrfsra" agent on the current server; any exception passes up to
        // fetchNDMPInformation.
        GtObjectList result = 
            configWizard.sendRemoteAgentMessage (
              getNode().getServiceProvider().getCurrentServer(), 
                "nsrfsra",  query, type ); 
        
        return result;
    }
    
    public GtObjectList queryForNDMPServerAndHostInfo() throws Exception
    {
        GtObject query = new GtObject();
        query.addAttr ( new GtAttr ( "message type", 
            new GtValue ( "ndmp get server and host info") ));
        
        Vector<String> type = new Vector<String> ();
        type.addElement ( "ndmp get server and host info" );
    
        GtObjectList result = 
            configWizard.sendRemoteAgentMessage (
                getNode().getServiceProvider().getCurrentServer(), 
                    "nsrfsra",  query, type );
        
        return result;
    }

    protected GtAttr getVendorInfoAttr()
    {
        GtValueList vl = null;
        GtAttr attr = null;
        
        String vendorInfo = getVendorInfo();
        // Each line becomes one value, e.g. "os_type=A\nvendor_name=B" gives two; before any fetch
        // vendorInformation is null and the attribute gets an empty list.
        String[] keyValuePairs = vendorInfo != null ? vendorInfo.split ( "\n" ) : new String[0];
        vl = new GtValueList();
        
        for ( int i = 0; i < keyValuePairs.length; i++ )
        {
            vl.add ( new GtValue ( keyValuePairs[i]));
        }
        
        attr = new GtAttr ( "ndmp vendor information" );
        attr.addValueList ( vl );
        
        return attr;
    }
    
    void setNDMPBackupTypes ( Map<GtValue, List<GtValue>> backupTypeMap )
    {
        // Clearing first means types from an earlier fetch never linger; a null map leaves it
        // empty.
        this.backupTypeMap.clear();
        if ( backupTypeMap != null )
        {
            this.backupTypeMap.putAll ( backupTypeMap );
        }
    }
    
    /**
     * 
     * @return true if NDMP version is NDMPv4 and above, also vendor supports checkpoint restart
     */
    boolean isCheckpointRestartSupported()
    {
        // Both conditions are needed, e.g. version 4 with the flag false gives false.
        return ( ( ndmpVersion >= NDMP_VERSION_4 ) && 
                ( isCheckpointRestartSupported == true) ) ;
    }

    /**
     * Display NDMP vendor information
     * 
     * @param vendorAttributes the vendor information
     */
    protected void displayVendorInformation ( GtAttrList vendorAttributes )
    {
        // Reset so the text reflects only this call's attributes.
        vendorInformation = "";
        StringBuilder builder = new StringBuilder();
            
        for ( Iterator<GtAttr> iter = vendorAttributes.iterator(); iter.hasNext(); )
        {
            GtAttr attr = iter.next();
            String name = attr.getName();
            String component = null;
            // Only the first value of each attribute is read; strings use getStringValue, other
            // types toString.
            GtValue gtValue = attr.getValueList().valueAt(0);
            String value = "";
                if ( gtValue != null )
                {
                    if ( gtValue.getType() == GtValue.GT_STRING )
                    {
                        value = gtValue.getStringValue();
                    }
                    else
                    {
                        value = gtValue.toString();
                    }
                }
            
            // set the vendor information   
            if ( name.equals ( "os_type" ) )
            {
                component = "wizard_base.os_type";
            }
            else if ( name.equals ( "os_version" ) )
            {
                component = "wizard_base.os_version";
            }
            else if ( name.equals ( "vendor_name" ) )
            {
                component = "wizard_base.vendor_name";
            }
            else if ( name.equals ( "product_name" ) )
            {
                component = "wizard_base.product_name";
                productName = value;
            }
            else if ( name.equals ( "server_revision" ) )
            {
                component = "wizard_base.server_revision";
            }
            // determine the ndmp version and whether or not checkpoint-restart is supported
            else if ( name.equals ( "ndmp_version" ) )
            {
                // Integer.parseInt throws NumberFormatException for a non-numeric value, and
                // nothing in this class catches it.
                ndmpVersion = Integer.parseInt ( value );
            }
            else if ( name.equals ( "ndmp_support_checkpoint_restart" ) )
            {
                // Boolean.parseBoolean gives true only for "true" in any letter case; anything
                // else, including an empty value, gives false.
                isCheckpointRestartSupported = Boolean.parseBoolean ( value );
            }
            
            if ( component != null )
            {
                // A newline precedes every line but the first, e.g. os_type then vendor_name gives
                // "os_type=A\nvendor_name=B".
                if ( builder.length() != 0 )
                    builder.append ( "\n" );
                builder.append ( name ).append ( "=" ).append ( value );
                
                getPanel().setValueForAttrInPanel ( 
                    component, new GtValue ( value ) );
            }
        }
        
        if ( builder.length() != 0 )
        {
            vendorInformation = builder.toString();
        }
    }
    
    /**
     * Display the application information properties on the screen
     * 
     * @param appInfoProperties application information properties 
     */
    protected void displayAppInfoProperties ( GtValueList appInfoProperties )
    {
        StringBuilder builder = new StringBuilder();
        List<String> options = new ArrayList<String>();
        String backupType = null;
        
        // create new client wizard
        if ( configWizard.create )
        {
            options.add ( NetWorkerConstants.GTV_HIST );
            options.add ( NetWorkerConstants.GTV_UPDATE );
            options.add ( NetWorkerConstants.GTV_DIRECT );
            if ( NetWorkerUtil.isTBBSupported ( productName, getBackupType(), backupTypeMap ) )
            {
                // show Token Based Backup option for supported filers/devices
                options.add ( NetWorkerConstants.GTV_USE_TBB );
            }
        }
        else 
        {
            // Edit Client wizard, display the application information properties
            
            // Fetch the NDMP environment option
            options = NetWorkerUtil.getNDMPPropertiesFromAppInfo ( appInfoProperties );
            
            // Fetch the all the non NDMP environment option
            builder = NetWorkerUtil.getNonNDMPPropertiesFromAppInfo ( appInfoProperties );

            // fetch the backup type
            backupType = NetWorkerUtil.getBackupTypeFromPropertiesFromAppInfo ( appInfoProperties );
        }
        
        displayAppInfoOptions ( options );
        
        GtAttrList al = new GtAttrList();
        GtAttr attr = new GtAttr ( "ndmp app info", new GtValue ( builder.toString() ) );
        al.addAttr ( attr );
        attr = new GtAttr ( "wizard_base", new GtValue ( al ) );
        // These writes go to the wizard's panel through configWizard, not through getPanel().
        configWizard.getWizard().getPanel().setAttr ( "wizard_base.ndmp app info", attr );
        
        // Only edit mode can supply a backup type here, and only when the application information
        // held one.
        if ( backupType != null )
        {
            getPanel().setValueForAttrInPanel ( 
                "wizard_base.ndmp backup type", new GtValue ( backupType ) );
        }
    }
    
    /**
     * Checks whether the property needs to be hidden
     * 
     * @param property application information property
     * @return true if the property needs to be hidden, false otherwise
     */
    protected boolean hideProperty ( String property )
    {
        boolean hide = false;
        
        // Exact, case-sensitive match on two checkpoint keys; every other property is not hidden.
        if ( property.equals ( "CHECKPOINT_INTERVAL_IN_BYTES" ) )   
        {            
            hide =  true;
        }
        else if ( property.equals ( "RESTART_CONTEXT_STALE_AGE_IN_SECONDS" ) ) 
        {
            hide = true;
        }
        
        return hide;
    }
    
    /**
     * get the seleted backuptype from backuptype field
     * 
     * @return seleted backup type
     */
    protected String getBackupType()
    {
        String backupType = getPanel().getStringValueForAttrInPanel ( 
            "wizard_base.ndmp backup type", "ndmp backup type" );
        return backupType;
    }
    
    /**
     * Get the selected application information properties
     * 
     * @return the selected application information properties
     */
    protected List<String> getApplicationInformationProperties()
    {
        StringBuilder builder = new StringBuilder();
        
        // The list joins three sources: the free-text field, the checked options converted by
        // NetWorkerUtil.convertNDMPOptionsToAppInfo, and a BUTYPE entry; a null backup type is
        // appended as the text "null".
        String appInfoProperties = getPanel().getStringValueForAttrInPanel ( 
            "wizard_base.ndmp app info", "ndmp app info" );
            
        if ( appInfoProperties != null )
        {
            // The trailing newline keeps the last free-text line apart from the converted options
            // appended next.
            builder.append ( appInfoProperties).append ( "\n" );
        }
        
        boolean isTBBSupported =
            NetWorkerUtil.isTBBSupported ( productName, getBackupType(), backupTypeMap );
        
        // get the selected NDMP option
        GtValueList valueList = getSelectedAppInfoOptions();
        
        builder.append ( NetWorkerUtil.convertNDMPOptionsToAppInfo ( valueList, isTBBSupported ) );
        // set the backup type
        builder.append ( "BUTYPE" ).append ( "=" ).append ( getBackupType() ).append ( "\n" );
        
        // Splitting and dropping empty strings removes blank lines; entries are then sorted as
        // strings with duplicates kept, e.g. "UPDATE=y" and "BUTYPE=x" come out as BUTYPE=x then
        // UPDATE=y.
        String [] infoProperties = builder.toString().split ( "\n");
        
        List<String> list = new ArrayList<String>();
        for ( String property : infoProperties )
        {
            if ( !property.isEmpty() )
            {
                list.add ( property );
            }
        }
         
        Collections.sort ( list );
        return list;
    }
    
    private String getVendorInfo()
    {
        return vendorInformation;
    }
    
    private String getBackupCommand()
    {
        // E.g. backup type X gives "nsrndmp_save -T X".
        StringBuilder builder = new StringBuilder ("nsrndmp_save" );
        builder.append ( BACKUPTYPE_OPTION ).append ( getBackupType());
        return builder.toString();
    }
    
    /**
     * Display NDMP options
     * 
     * @param options options to be displayed
     */
    protected void displayAppInfoOptions ( List<String> options )
    {
        GtAttrList al = new GtAttrList();
        // Each option becomes one value of "ndmp app info options", replacing that attribute on
        // the wizard's panel.
        GtAttr attr = new GtAttr ( "ndmp app info options", GtValue.GT_STRING );
        
        for ( String option : options )
        {
            attr.addValue ( new GtValue ( option ) );
        }
        al.addAttr ( attr );
        attr = new GtAttr ( "wizard_base", new GtValue ( al ) );
        configWizard.getWizard().getPanel().setAttr ( "wizard_base.ndmp app info options", attr );
    }
    
    /**
     * Get the selected application infomration options
     * 
     * @return selected application infomration options
     */
    protected GtValueList getSelectedAppInfoOptions ()
    {
        // Read from the wizard's panel; a null value list gives a new empty list so callers can
        // always iterate.
        GtAttr attr =  configWizard.getWizard().getPanel().getAttr ( "wizard_base.ndmp app info options" );
        GtAttrList attrList = attr.getValueList().valueAt(0).getAttrListValue();
        GtValueList valueList = attrList.getAttr ( "ndmp app info options" ).getValueList();
        if ( valueList != null)
        {
            return valueList;
        }
        
        return new GtValueList();
    }
    
    public boolean isPageValid()
    {
        // The page is valid once a backup type is selected.
        boolean isValid = getBackupType() != null ;
        return isValid;
    }

}
