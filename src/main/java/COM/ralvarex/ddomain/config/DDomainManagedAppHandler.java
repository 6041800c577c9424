package COM.ralvarex.ddomain.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.awt.BorderLayout;

import javax.swing.JProgressBar;

/**
 *  Helpers methods for use with the DDomain dataDomain SNMP mib
 */
public class DDomainManagedAppHandler {

    /* The OIDs needed to retrieve the list of alerts from the SNMP agent
     * Sub IDS of .1.3.6.1.4.1.19746.1.4.1.1.1 in the MIB
     */    
    public static final String ALERTS_TABLE_OIDS[] = { ".1.3.6.1.4.1.19746.1.4.1.1.1.2",
        ".1.3.6.1.4.1.19746.1.4.1.1.1.3"};

    /* The table column names associated with the above OIDs */
    public static final String ALERTS_TABLE_NAMES[] = { 
        "alert_time",
        "alert_message" };
    
    /* The column types associated with the above column names. */
    public static final int ALERTS_TABLE_TYPES[] = { 
        10, 
        6 };

    

    /* The OIDs needed to retrieve the filesystem space table from the SNMP agent */
    
    /* DDPre5 SNMP table index */
    public static final String FS_SPACE_TABLE_PRE5_OIDS[] = {
                    ".1.3.6.1.4.1.19746.1.3.2.1.1.3",
                    ".1.3.6.1.4.1.19746.1.3.2.1.1.4",
                    ".1.3.6.1.4.1.19746.1.3.2.1.1.5",
                    ".1.3.6.1.4.1.19746.1.3.2.1.1.6" };
    /* DDR5 SNMP table index */
    public static final String FS_SPACE_TABLE_V5_OIDS[] = {
        ".1.3.6.1.4.1.19746.1.3.2.1.1.2",                    
        ".1.3.6.1.4.1.19746.1.3.2.1.1.3",
        ".1.3.6.1.4.1.19746.1.3.2.1.1.4",
        ".1.3.6.1.4.1.19746.1.3.2.1.1.5" };
                    
    /* The table column names associated with the above OIDs
       The column names specificed here are the important ones
       that the rest of the code relies upon to exist. These
       are the names given to each column that the calling plug-in
       falls upon to retrieve values from a column
    */
    public static final String FS_SPACE_TABLE_NAMES[] = { 
        "fsinfo_name", /* the name of the filesystem */
        "fsinfo_size", /* the max size of the filesystem */
        "fsinfo_used", /* the used filesystem space */   
        "fsinfo_available" /* the available filesystem space */
 	};
	
    /* The column types associated with the above column names. */
    public static final int FS_SPACE_TABLE_TYPES[] = { 
        6,
        6,
        6,
        6,
    };

    
    /**
     * sub-routine to be invoked to format each trap entry
     * 
     * @param attr to add the trap entry to
     * @param trap name of the trap entry to be added
     * @param severity severity associated with the trap name
     * @param traps the GtValueList of enabled traps (if any) read in from the SNMP mib
     */
    public static void addTrap(GtAttr attr, String trap, int severity, GtValueList traps) {
        // A null list marks every trap enabled. Otherwise a trap is enabled only when its name
        // exactly matches an entry, compared case-sensitively.
        GtAttrList al = new GtAttrList();
        boolean    enabled=false;

        if (traps!=null) {
            for(int i=0;i<traps.size();i++) {
                if (traps.valueAt(i).getStringValue().equals(trap)) {
                    enabled=true;
                    break;
                }
            }
        } else {
            enabled=true;
        }
        al.addAttr(new GtAttr("enable trap",new GtValue(enabled)));
        al.addAttr(new GtAttr("trap severity",new GtValue(severity)));
        al.addAttr(new GtAttr("trap name",new GtValue(trap)));
        // Each call appends one row, so the order of calls sets the display order.
        attr.addValue(new GtValue(al));
    }
    
    /**
     *  routine to build the SNMP configuration web page
     * 
     * @param   traps the GtValueList of enabled traps (if any) read in from the SNMP mib
     * @return  the GtAttr to be displayed in the web page
     */
    public static GtAttr buildTrapTableInstance(GtValueList traps) {
        GtAttr attr = new GtAttr("enabled traps", GtValue.GT_ATTRLIST);

        // Substituting the defaults means addTrap never sees null on this path, so not every trap
        // ends up enabled.
        if (traps==null) {
            traps = getDefaultTrapList();
        }
        
        // Every name here must match getDefaultTrapList and the agent's trap names character for
        // character, or it will show as disabled.
        addTrap(attr,"Power Supply Failed", 0, traps);
        addTrap(attr,"System Overheating", 0, traps);
        addTrap(attr,"Fan Module Failed", 0, traps);
        addTrap(attr,"NVRAM Failing", 0, traps);
        addTrap(attr,"File System Failed", 0, traps);
        addTrap(attr,"File Space Maintenance", 0, traps);
        addTrap(attr,"File Space Alarm", 1, traps);
        addTrap(attr,"Disk Failure", 0, traps);
        addTrap(attr,"Disk Overheating", 0, traps);
        addTrap(attr,"Raid Reconstruction", 1, traps);
        addTrap(attr,"Raid Group Missing", 0, traps);
        addTrap(attr,"No Spare Disk", 0, traps);
        addTrap(attr,"Disk Path Problem", 0, traps);
        addTrap(attr,"SAS Configuration Error", 1, traps);
        addTrap(attr,"SAS HBA Error", 0, traps);
        addTrap(attr,"Snapshot Full", 0, traps);
        addTrap(attr,"Cluster Node Alarm", 1, traps);
        addTrap(attr,"Cluster Interface Alarm", 1, traps);
        addTrap(attr,"Replication Sync Alarm", 0, traps);
        addTrap(attr,"Replication Lag Alarm", 0, traps);
        addTrap(attr,"System Startup", 6, traps);
        addTrap(attr,"Filesystem Relaunch Alarm", 0, traps);
        addTrap(attr,"DDGC Failed", 0, traps);
        addTrap(attr,"File System General Problem", 0, traps);
        addTrap(attr,"Disk Unsupported", 1, traps);
        

        
        return attr;
    }
    /**
     * default trap list.
     * @return the list of trap names enabled by default
     */
    public static GtValueList getDefaultTrapList() {
        GtValueList traps = new GtValueList();
        
        traps.addValue(new GtValue("Power Supply Failed"));
        traps.addValue(new GtValue("System Overheating"));
        traps.addValue(new GtValue("NVRAM Failing"));
        traps.addValue(new GtValue("File System Failed"));
        traps.addValue(new GtValue("File Space Maintenance"));
        traps.addValue(new GtValue("File Space Alarm"));
        traps.addValue(new GtValue("No Spare Disk"));
        traps.addValue(new GtValue("Snapshot Full"));
        traps.addValue(new GtValue("Cluster Node Alarm"));
        traps.addValue(new GtValue("Cluster Interface Alarm"));
        traps.addValue(new GtValue("Replication Sync Alarm"));
        traps.addValue(new GtValue("File System General Problem"));
        
        return traps;
    }

     /**
     * Method to add the extra, calculated fs entries to the incoming valueList and return the percent used
     * 
     * @param virtualSize the size of the data to be backed up, used to calculate the compression rate
     * @param fsSpace the filesystem space table rows read from the SNMP mib
     * @param infoAl the list of filesystem information to display
     * @return the percentage of filesystem usage
     */
   public static int buildFSTableInstance(String virtualSize, GtValueList fsSpace, GtAttrList infoAl) {
        float used = 0f;
        float totalSize = 0;
        float ddvar = 0;
        for(int i=0;i<fsSpace.size();i++) {
            GtAttrList al = fsSpace.valueAt(i).getAttrListValue();
            GtAttr aTmp;
            
            String name = al.getSingleValueForAttr("fsinfo_name").getStringValue();

            // Only the "/ddvar" and "Data" rows are used, and any other filesystem name is
            // ignored. The columns are renamed so that both rows can sit side by side in infoAl.
            if (name.equals("/ddvar")) {
                aTmp = al.getAttr("fsinfo_size");
                aTmp.setName("fsinfo_ddvar_size");
                infoAl.addAttr(aTmp);
                aTmp = al.getAttr("fsinfo_used");
                aTmp.setName("fsinfo_ddvar_used");
                infoAl.addAttr(aTmp);
                aTmp = al.getAttr("fsinfo_available");
                aTmp.setName("fsinfo_ddvar_avail");
                infoAl.addAttr(aTmp);
            } else if (name.equals("Data")) {
                aTmp = al.getAttr("fsinfo_size");
                aTmp.setName("fsinfo_bkup_size");

                // The size attribute is added to infoAl only when it carries a value, and only
                // then is totalSize set.
                if ((aTmp.getValueList() != null) &&
                    (aTmp.getValueList().size() > 0)) {
                    
                    String tmp = aTmp.getValueList().valueAt(0).getStringValue();
                    // A value containing a dot is parsed as a float, otherwise as an int. An
                    // integer string beyond the int range throws NumberFormatException out of this
                    // method.
                    if (tmp.indexOf('.') >= 0) {
                        totalSize = Float.valueOf(tmp).floatValue();
                    } else {
                        totalSize = Integer.valueOf(tmp).intValue();
                    }
                    infoAl.addAttr(aTmp);
                }
                
                aTmp = al.getAttr("fsinfo_used");
                aTmp.setName("fsinfo_bkup_used");
                if ((aTmp.getValueList() != null) &&
                    (aTmp.getValueList().size() > 0)) {
                    
                    String tmp = aTmp.getValueList().valueAt(0).getStringValue();
                    if (tmp.indexOf('.') >= 0) {
                        used = Float.valueOf(tmp).floatValue();
                    } else {
                        used = Integer.valueOf(tmp).intValue();
                    }
                    infoAl.addAttr(aTmp);
                }
                
                aTmp = al.getAttr("fsinfo_available");
                aTmp.setName("fsinfo_bkup_avail");
                infoAl.addAttr(aTmp);
            }
        }
        
        float vSize = 0;
        String value = "";
        
        // virtualSize follows the same dot-or-integer parsing rule as the table values.
        if (virtualSize.indexOf('.') >= 0) {
            vSize = Float.valueOf(virtualSize).floatValue();
        } else {
            vSize = Integer.valueOf(virtualSize).intValue();
        }
        // Leaving value empty when either side is zero avoids dividing by zero. vSize and used
        // must be in the same units for the ratio to mean anything.
        if (vSize != 0 && used != 0) {
            // Example: vSize 500 and used 100 give comp 5.0 and reduction (1 - 1/5) * 100 = 80.0.
            // The result is "5.0x  (80.0%)", with two spaces after the x.
            float comp = (vSize/used);
            float reduction = (1-(1/comp))*100;
            value = String.format("%2.1f",comp) + "x " + " (" + String.format("%2.1f", reduction) + "%)";
        }
        
        infoAl.addAttr(new GtAttr("ddinfo_compression", new GtValue(value)));
            
        // Example: used 250 of totalSize 1000 gives 25. If no "Data" row supplied a size or usage,
        // both stay 0, and Math.round of the NaN quotient returns 0.
        return Math.round(100*used/totalSize);
    }

    /**
     * Method to return the enum conversions used by the DDoMain SNMP mib for filesystem status.
     * 
     * @param statusStr the status enum as a string
     * @return the localized status text
     * @throws NumberFormatException
     */
    public static String lookupFSStatus(String statusStr) throws NumberFormatException  {
        int status;
        
        // A non-numeric string throws NumberFormatException to the caller. Any number other than 1
        // to 3 maps to "Unknown".
        status = Integer.valueOf(statusStr).intValue();
        switch(status) {
        case 1:
            return I18N.JI18N(2400,"Enabled");
        case 2:
            return I18N.JI18N(2401,"Disabled");
        case 3:
            return I18N.JI18N(3121, "Running");
        default:
            return I18N.JI18N(3933,"Unknown");
        }
    }

    
    /**
     * Method to determine if the target host is running a DDR version newer than 5.0.0.0
     * 
     * @param provider the ServiceProvider to use to execute snmpGet commands 
     * @param hostname
     * @param communityString
     * @param isDDR5 boolean[0] is set to true if the version of DD OS > 5.0.0.0
     * @return the raw string of the DDR system description used to determine if DDR 5.x or greater
     * @throws Exception
     */
    public static String isVersion5DDR(ServiceProvider provider, String hostname, GtAttr communityString, boolean[] isDDR5) throws Exception {
        boolean version5 = false;
        String ver = provider.snmpGet(hostname, communityString, ".1.3.6.1.2.1.1.1.0");
        Debug.println(1, hostname+": "+ ver);
        try {
            // Skips a fixed 15-character prefix of sysDescr. A shorter or null reply throws here,
            // the catch below absorbs it, and the flag is left false.
            String version = ver.substring(15);
        
            if (version.compareTo("5.0.0.0") > 0 && version.compareTo("5.0.1.0-210697") < 0) {
                version5 = true;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // The result goes back through the caller's array, which must have at least one element.
        // The raw description is returned whatever the outcome.
        isDDR5[0] = version5;
        return ver;
    }

    /**
     * The bar of the file system usage in the Data Domain system view: control
     * DDomainConstants.GTV_DDINFO_BAR_CHART of package GTV_DDINFO_BAR_CHART_PKG,
     * filled to its "complete" percent.
     */
    public static class DDBarChartGtAttrDisplay extends GtAttrDisplay {
        public void buildValue(GtAttrList info) {
            setLayout(new BorderLayout());
            JProgressBar bar = new JProgressBar(0, 100);
            bar.setValue(getIntInfo("complete", 0));
            bar.setStringPainted(true);
            add(bar, BorderLayout.CENTER);
        }
    }

}
