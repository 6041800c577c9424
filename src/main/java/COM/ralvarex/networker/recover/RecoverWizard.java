/*
 * Drives a multi-page wizard that creates, edits or copies an "NSR recover" resource. It seeds its
 * pages from the resource's saved "wizard data". Once a client and backup type are chosen, it
 * loads a remote agent plugin whose pages are spliced into the page map after the common pages.
 * Client records come from one server query into the clients map, and each Client lazily caches
 * its OS, version, backup dates and recover types. Recover types are counted from a week of
 * media-database records, which getBackupsOverRange folds into clone groups and backup instances.
 * The page map is an int array in which each entry names the next page, -1 ends the chain and -2
 * marks a page left out, and the show/hide and plugin methods rewrite it and push it to the
 * wizard.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.devices.DevicesNWUtil;
import COM.ralvarex.networker.remote.RemoteAgentRecoverApi;
import COM.ralvarex.networker.remote.RemoteAgentRecoverWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.rpc.lg_uint64_t;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;
import COM.ralvarex.util.JSONtoGtObjectParser.JSON_TYPES;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Subclasses supply getCommonPages, createCommonPages, initializeCommonPages and
 * getCreateRecoverActionClass, and may override the NDMP and NAS predicates, which all return
 * false in this class.
 */
public abstract class RecoverWizard extends RemoteAgentWizard implements RemoteAgentRecoverWizardInteractionApi{
  /**
   * Attributes of the resource being edited. In CREATE mode these are the first template object
   * returned with the metadata; in MODIFY and COPY they come from the queried resource. Most
   * readers walk it through "wizard data" and then "wizard_base".
   */
  protected GtAttrList defaultValues;
  /**
   * Fetched once in the constructor and handed out by getRecoverResourceMeta when start and
   * cancelRecover submit resources.
   */
  private GtObject recoverMeta;
  private RecoverWizardTypes type;
  /**
   * Client given by the caller; in CREATE mode getWizardInstance uses it as both the source and
   * the destination.
   */
  private String clientName;
  private static final String DUMMY = "DUMMY";
  /**
   * Cleared by the constructor when loading fails, after the error dialog has already been shown.
   */
  protected boolean isValidtoShow = true;
  /**
   * Display label and map key for block-based clone backups. The constructor replaces it on
   * servers that pass the version-92 check, and buildExecutableList uses whatever value is
   * current.
   */
  protected String BBB_CLONE_LABEL = "Block Based Backup Clone (Tape or Cloud)";
  /**
   * Overwritten by getBackupsOverRange with the OS of the queried client, which may be null.
   */
  protected String srcOS = "unix";

  /**
   * These constants come in pairs: a "backup type" label shown in the types table, and a "backup
   * type key" naming the agent resource. With the pair, a relabeled NDMP or snapshot file-system
   * row still leads back to the plain resource.
   */
  private static final GtValue FILESYSTEM_BACKUPTYPE =
          new GtValue("Filesystem");
  private static final GtAttr FILESYSTEM_BACKUPTYPE_ATTR =
          new GtAttr("backup type", FILESYSTEM_BACKUPTYPE);
  private static final GtAttr NDMP_FILESYSTEM_BACKUPTYPE_ATTR =
          new GtAttr("backup type", new GtValue("Filesystem (NDMP)"));
  private static final GtAttr NDMP_FILESYSTEM_BACKUPTYPE_KEY_ATTR =
          new GtAttr("backup type key", new GtValue("Filesystem"));
  private static final GtValue NAS_FILESYSTEM_BACKUPTYPE
          = new GtValue("NAS Snapshots");
  private static final GtAttr NAS_FILESYSTEM_BACKUPTYPE_ATTR
          = new GtAttr("backup type", NAS_FILESYSTEM_BACKUPTYPE);

  private static final GtValue SNAPSHOT_BACKUPTYPE =
          new GtValue("Snapshot Management");
  private static final GtAttr SNAPSHOT_BACKUPTYPE_ATTR =
          new GtAttr("backup type",SNAPSHOT_BACKUPTYPE);
  private static final GtAttr SNAPSHOT_MANAGEMENT_FILESYSTEM_BACKUPTYPE_ATTR =
          new GtAttr("backup type", new GtValue("Filesystem (Snapshot)"));
  private static final GtAttr SNAPSHOT_MANAGEMENT_FILESYSTEM_BACKUPTYPE_KEY_ATTR =
          new GtAttr("backup type key", new GtValue("Snapshot Management"));

  private static final GtAttr NAS_FILESYSTEM_BACKUPTYPE_KEY_ATTR =
          new GtAttr("backup type key", NAS_FILESYSTEM_BACKUPTYPE);
  /**
   * Path hints for the JSON parser in expandJSONEncodedAttributes. Because the map is static,
   * entries the constructor adds are seen by every wizard instance afterwards.
   */
  public static HashMap<String, JSON_TYPES> typeMap = buildTypeMap();
  private static final String SNAPSHOT_BACKUP_TYPE_VAL = "Snapshot";

  /**
   * Keys are dotted JSON paths, and values tell the parser whether to build an array, an object or
   * an array of objects.
   */
  private static HashMap<String, JSON_TYPES> buildTypeMap() {
    HashMap<String, JSON_TYPES> map = new HashMap<String, JSON_TYPES>();
    map.put("networks", JSON_TYPES.ARRAY);
    map.put("disks", JSON_TYPES.OBJECT_ARRAY);
    return map;
  }

  /**
   * CREATE starts from the template. MODIFY edits the saved resource in place. COPY renames the
   * saved resource and drops its identifier.
   */
  public static enum RecoverWizardTypes { CREATE, MODIFY, COPY }

  /**
   * Keyed by client name in the order the server returned them. It is filled once by
   * getAvailableClients, and getClient searches it by name first and then by alias.
   */
  protected Map<String, Client> clients = new LinkedHashMap<String, Client>();
  /**
   * When true, only the check-results page matters. gtBaseActionPerformed ignores every action but
   * Finish, and closeConnection and notifyLoadedPlugin skip their agent notifications.
   */
  protected boolean showLastPageOnly = false;

  // for filtering clone volume when retrieving the backups over a
  // range
  protected HashSet<String> clonePools = new HashSet<String>();
    
  // Volume Pools as per NetWorker Server
  protected GtObjectList pools = new GtObjectList();
    
  /**
   * Indexed by each title's position in page. Indices below getNumberOfCommonPages are common
   * pages; higher indices belong to the plugin and never reach this array through the page hooks.
   */
  protected RecoverCommonPage[] commonPages;
  /**
   * Built from getCommonPages at the start of the constructor, before any page index is looked up.
   */
  protected Page page;

  /**
   * Splice points for plugin pages. updateWizardPageMap points the entry at pageBeforePlugin to
   * the plugin's first page, and turns each -1 end of the plugin's chain into pageAfterPlugin.
   */
  protected int pageAfterPlugin;
  protected int pageBeforePlugin;
  protected int pluginPageIdx;
  /**
   * showHideCheckResultsPage uses reviewPageIdx and checkResultsPageIdx to reroute the end of the
   * chain. checkResultsPageIdx also decides showLastPageOnly and the run flag passed to the agent
   * when the connection closes.
   */
  protected int reviewPageIdx;
  protected int checkResultsPageIdx;

  /**
   * Attribute list derived from the recover metadata. Its "wizard data" value is switched to
   * "list" before the MODIFY/COPY query uses it.
   */
  protected GtAttrList showList;
    
  /**
   * Storage nodes and disk devices cached by getRecoverStorageNodes; null means they have not been
   * fetched yet.
   */
  protected GtObjectList resSnodes = null;
  protected GtObjectList resDevices = null;
    
  /**
   * Next-page tables for four common pages. In the default table each page leads to the next and
   * page 3 ends. In the skip table, page 0 jumps to page 2 and page 1 is marked -2. The getters
   * return clones, so these arrays never change.
   */
  protected int[] pageMapDefault = { 1, 2, 3, -1};
  protected int[] pageMapSkipVolPage = { 2, -2, 3, -1};

  // Savesets category
  protected static final Set<String> NMM_SAVESETS = new HashSet<String>() {{
    // Upper-case prefixes that isNMMSaveset matches with startsWith. queryMediaDatabase drops any
    // record whose name matches; order in the set does not matter.
    add("APPLICATIONS:");
    add("MSSQL:");
    add("MSEXCH:");
    add("MEDI:");
    add("DC=");
    add("OU=");
    add("CN=");
    add("VSS:");
    add("SYSTEM COMPONENTS:");
  }};

  /**
   * Rows of saveset-name prefix and backup type label. getBackupTypeBasedOnNMDASaveset returns the
   * label of the first row whose prefix matches, so row order decides overlapping prefixes.
   */
  protected static final String[][] NMDA_SAVESETS_TYPES = {
            {"RMAN:", "Oracle"},
            {"NOTES:", "Lotus" },
            {"notes_", "Lotus"},
            {"DB2:", "DB2"},
            {"SYBASE:", "Sybase"},
            {"backint:", "SAP with Oracle"},
            {"SAPHANA:", "SAP HANA"},
            {"MYSQL:", "MySQL"},
            {"INFORMIX:", "Informix"}
  };

  /**
   * Searched before NMDA_SAVESETS_TYPES when the saveset is a snapshot, so these three prefixes
   * get snapshot labels only in that case.
   */
  protected static final String[][] NMDA_SAVESETS_SNAPSHOT_TYPES = {
                {"RMAN:", "Oracle (Snapshot)"},
                {"DB2:", "DB2 (Snapshot)"},
                {"backint:", "SAP with Oracle (Snapshot)"}
   };


  /**
   * Prefixes for isWindowsLegacySaveset. For Windows sources, getBackupsOverRange moves matching
   * savesets into a WIN_BMR attribute instead of the saveset list.
   */
  protected static final Set<String> WIN_LEGACY_SYSTEM_SAVESETS = new HashSet<String>() {{
    add("VSS SYSTEM BOOT");
    add("VSS SYSTEM SERVICES");
    add("VSS SYSTEM FILESET");
    add("VSS USER DATA");
    add("VSS OTHER");
    add("SYSTEM STATE");	
    add("SYSTEM FILES");	
    add("SYSTEM DB");	
    add("SHAREPOINT");
    add("ASR");
  }};

  // Saveset for which "Number found" should be empty
  protected static final Set<String> SAVESETS_COUNT_NOT_APPLICABLE = new HashSet<String>() {{
    // Labels whose "number found" cell buildExecutableList fills with the not-applicable marker
    // instead of a count. The match is exact, against the backup type label.
    add("DB2");
    add("Informix");
    add("Lotus");
    add("MySQL");
    add("Oracle");
    add("Sybase");
    add("SAP with Oracle");
    add("SAP HANA");
    add("Oracle (Snapshot)");
    add("SAP with Oracle (Snapshot)");
    add("DB2 (Snapshot)");
  }};

  /**
   * Cleared by unloadPlugin before the connection closes, and set by notifyLoadedPlugin after the
   * base class has handled the load.
   */
  public boolean hasPluginBeenLoaded = false;
  /**
   * Static and shared by all wizards. closeConnection removes this wizard's node on every close.
   */
  public static HashMap<NavigationNode, RecoverWizard> openWizards =
          new HashMap<NavigationNode, RecoverWizard>();
  /**
   * A number of seconds. getBackupsOverRange moves the start of its range back by this amount.
   */
  public static final int TWO_HOURS = 7200;

  /**
   * type, clientName and page are set first because the loading steps below, and the COPY branch
   * in particular, look up page indices. Loading runs in one try block. Any exception marks the
   * wizard not valid to show and opens a dialog; a missing required attribute gets a reworded
   * message.
   */
  public RecoverWizard(RapResourceNode node,
                       GtAttr resid,
                       String clientName,
                       RecoverWizardTypes type) {

    super(node, I18N.JI18N(93796, "Recover Configuration"), NetWorkerConstants.GTV_RUN_RECOVER_BUTTON, true);

    this.type = type;
    this.clientName = clientName;
    this.page = new Page(getCommonPages());

    try {

      GtObjectList res = null;
      GtValue val;
      GtObjectList cre = new GtObjectList();

      // The template resource used in CREATE mode is returned through the cre list, not through
      // the return value.
      recoverMeta = node.retrieveResourceMeta(true,
                                               "NSR recover",
                                               RapResourceNode.MSG_GET_DETAILS_META,
                                               true,
                                               cre);

      showList = node.makeShowList(recoverMeta);

      // The show list must contain "wizard data" here; its value is rewritten before the show list
      // is used in the query below.
      val = showList.getSingleValueForAttr("wizard data");
      val.setStringValue("list");

      // Clone pools must be loaded before any getBackupsOverRange call, because that method moves
      // records from these pools under their primary savesets.
      getClonePools();
            
      getPools();
            
      if (type == RecoverWizardTypes.CREATE) {
        defaultValues = cre.elementAt(0).getAttrList();
      }
      else { // modify or copy
        GtAttr queryAttr;
        GtAttrList queryAttrs;

        res = null;
        // With no identifier, res stays null and the "Unable to find selected recover" exception
        // below is thrown.
        if (resid != null) {
          queryAttrs = new GtAttrList();
          queryAttrs.add(resid);
          res = node.performRapQuery("NSR recover",
                                     queryAttrs,
                                     "networker/query_resources",
                                     showList);
        }

        if (res == null || res.size() == 0) {
          throw new Exception(I18N.JI18N(95208, "Unable to find selected recover"));
        }

        defaultValues = res.objectAt(0).getAttrList();
        // A saved resource that lacks the recovery type radio gets one with the traditional value,
        // and its stored furthest page is renumbered. A stored 0 or 1 gains one, so 1 becomes 2;
        // anything above 1 gains 14, so 3 becomes 17.
        if (NetWorkerUtil.isNW91(node.getServiceProvider())) {
          GtAttr recoveryType = getWizardDataAttr("recovery type radio");
          if (recoveryType == null) {
            recoveryType = new GtAttr("recovery type radio",
                                      new GtValue(NetWorkerConstants.
                                        GTA_RECOVERY_TYPE_TRADITIONAL));
            GtValue wizardData = getWizardData();
            if (wizardData != null && wizardData.getAttrListValue() != null) {
              wizardData.getAttrListValue().add(recoveryType);
            }
            GtValue furthestPage = getWizardDataValue("furthest page");
            if (furthestPage != null) {
              // This local int shadows the page field only inside this block; the COPY branch
              // below uses the field.
              int page = furthestPage.getIntValue();
              if (page > 1) {
                page += 14;
              }
              else {
                page += 1;
              }
              furthestPage.setIntValue(page);
            }
          }
          else {
            // When the radio exists but no furthest page title was saved, only indices above 10
            // are renumbered: 11 becomes 15, while 10 stays 10.
            GtValue furthestPage = getWizardDataValue("furthest page");
            GtAttr furthestPageName =
              getWizardDataAttr("furthest page title");
            if (furthestPageName == null && furthestPage != null) {
              int page = furthestPage.getIntValue();
              if (page > 10) {
                page = page + 4;
              }
              furthestPage.setIntValue(page);
            }
          }
        }
        // The copy gets the localized "Copy of " prefix on its name and loses its resource
        // identifier. Its furthest page is set to the run-recover page index.
        if (type == RecoverWizardTypes.COPY) {
          queryAttr = defaultValues.getAttr("name");
          if (queryAttr != null) {
            val = GtAttr.firstValue(queryAttr);
            val.setStringValue(I18N.JI18N(101189, "Copy of ") +
              val.getStringValue());
          }
          queryAttr = defaultValues.getAttr("resource identifier");
          defaultValues.remove(queryAttr);
          val = getWizardDataValue("furthest page");
          if (val != null) {
            val.setIntValue(page.
              getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE));
          }
        }
      }
    }
    catch (Exception e) {
      isValidtoShow = false;
      // The comparison is against the exact message text; any other exception is shown as it is.
      if ((e.getMessage() != null) && 
             ((e.getMessage()).equals("Required attribute missing"))){
         GwtDialog.exceptionDialog(node.getServiceProvider(), I18N.JI18N(165677,
                 "Unable to re-use the existing configuration of recover "
                  + "resource. "
                  + "Please re-create."));
       }
      else
        GwtDialog.exceptionDialog(node.getServiceProvider(), e);
    }

    //NW92 needs the message to be changed from bbb to CloudTier
	  if (NetWorkerUtil.isNW92(node.getServiceProvider())) {
		  // Runs even when loading failed. It adds nested disk-statistics paths to the static
		  // parser hints, which then stay for later wizards, and switches the clone label that
		  // later type lists use.
		  typeMap.put("disks.disk_stats", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
			typeMap.put("disks.disk_stats.Statistics", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
			typeMap.put("disks.disk_stats.DDStatistics",
			JSONtoGtObjectParser.JSON_TYPES.OBJECT );
			BBB_CLONE_LABEL = "Block Based Backup Clone "
			+ "(Tape or CloudTier)";
		}
    }

    /**
     * Returns an empty object; this class adds no metadata of its own.
     */
    public GtObject getWizardMeta() throws Exception {
        GtObject meta = new GtObject();
        return meta;
    }

    public String getWizardFeature() throws Exception {
        return "Recover";
    }

    /**
     * @param wizardMeta gives metadata for the wizard.
     */
  public GtObject getWizardInstance(GtObject wizardMeta) throws Exception {
    // Builds the wizard_base attribute list the panel starts from: the clients, options, comment,
    // name, job attributes and wizard data copied from defaultValues, the source client's earliest
    // and latest backup times, and the run-at and hard-stop dates in calendar form.
    // buildClientDomain runs first so that both client fields list every known client.
    GtObject instance = new GtObject();
    GtAttr attr;
    GtValue srcClientVal;
    GtAttrList al = new GtAttrList();

    String srcClient = null;
    String destClient = null;
    buildClientDomain(wizardMeta);

    // In CREATE mode with a given client, source and destination are the same client. The current
    // user is put into both "recover requestor" and "recover options".
    if (isCreate()) {
      if (clientName != null) {
        srcClient = clientName;
        destClient= srcClient;

        al.addAttr(new GtAttr("client", new GtValue(srcClient)));
        al.addAttr(new GtAttr("destination client", new GtValue(srcClient)));

        defaultValues.addAttr(new GtAttr("client", new GtValue(srcClient)));
        defaultValues.addAttr(new GtAttr("destination client", new GtValue(destClient)));
        defaultValues.addAttr(new GtAttr("recover requestor", new GtValue(node.getServiceProvider().getCurrentUser())));
        defaultValues.addAttr(new GtAttr("recover options", new GtValue(node.getServiceProvider().getCurrentUser())));
      }
    }
    else {
      // Assumes "client" exists in defaultValues. Its first value becomes the source client, and
      // srcClient stays null when it has no values.
      if (defaultValues.getAttr("client").getValueList() != null) {
        srcClientVal = defaultValues.getAttr("client").getValueList().
          getFirstValue();
        al.addAttr(new GtAttr("client", srcClientVal));
        srcClient = srcClientVal.getStringValue();
      }
      
      // destClient can be NULL if the destination was deleted.
      destClient = getInitDestinationClient(defaultValues);
      if (destClient != null) {
       al.addAttr(new GtAttr("destination client", new GtValue(destClient)));
      }
      al.addAttr(defaultValues.getAttr("recover options").makeCopy());
      al.addAttr(defaultValues.getAttr("recover requestor").makeCopy());

      GtAttr wizardData = defaultValues.getAttr("wizard data");
      // Without saved wizard data no page state can be restored, so this throws with the same
      // message the constructor shows for a missing attribute.
      if (wizardData == null || wizardData.getValueList() == null) {
        throw new Exception(I18N.JI18N(165677,
                 "Unable to re-use the existing configuration of recover "
                  + "resource. "
                  + "Please re-create."));
      }
      getVolInformationWizardData(al, defaultValues);
    }
    // Adds OS and version attributes for whichever of the two clients getClient resolves; an
    // unknown or null name adds nothing.
    setSrcDectClientsInstance(al, srcClient, destClient);

    al.addAttr(defaultValues.getAttr("comment").makeCopy());
    al.addAttr(defaultValues.getAttr("application information").makeCopy());

    // add this attribute because we ask for it
    al.addAttr(defaultValues.getAttr("status").makeCopy());
    al.addAttr(defaultValues.getAttr("name").makeCopy());

    // for creating a new job
    al.addAttr(defaultValues.getAttr("recover command").makeCopy());
    al.addAttr(defaultValues.getAttr("recover stdin").makeCopy());
		al.addAttr(defaultValues.getAttr("recovery type").makeCopy());
		al.addAttr(defaultValues.getAttr("wizard data").makeCopy());

    // When no backup time is known, an attribute typed as time with no value is added, so
    // "earliest backup" and "latest backup" are present either way.
    GtValue ssDate = getClientEarliestBackupDate(srcClient);
    if (ssDate == null) {
      al.addAttr(new GtAttr("earliest backup", GtValue.GT_TIME));
    } else {
      al.addAttr(new GtAttr("earliest backup", ssDate));
    }

    ssDate = getClientLatestBackupDate(srcClient);
    if (ssDate == null) {
      al.addAttr(new GtAttr("latest backup", GtValue.GT_TIME));
    } else {
      al.addAttr(new GtAttr("latest backup", ssDate));
    }

    GtAttr timeAttr = null;
    // A start date that GtAttrDisplay cannot convert makes convertToCalendarTimeAttr return null,
    // so "run at" is left out. The same holds for "hard stop" below.
    attr = defaultValues.getAttr("start date").makeCopy();
    if (attr.getValueList() != null) {
      timeAttr = convertToCalendarTimeAttr("run at", attr);
      if (timeAttr != null) {
        al.addAttr(timeAttr);
      }
    }

    attr = defaultValues.getAttr("hard stop date").makeCopy();
    if (attr.getValueList() != null) {
      timeAttr = convertToCalendarTimeAttr("hard stop", attr);
      if (timeAttr != null) {
        al.addAttr(timeAttr);
      }
    }

    // Everything above is nested as one attribute-list value under "wizard_base", the prefix of
    // panel paths such as "wizard_base.name".
    attr = new GtAttr("wizard_base", GtValue.GT_ATTRLIST);
    attr.addValue(new GtValue(al));

    instance.addAttr(attr);
    return instance;
  }

  /**
   * Copies the saved volume, clone, pool and storage-node choices from the saved wizard_base into
   * al, each only when present. When the saved data has no wizard_base, nothing is copied.
   */
  protected void getVolInformationWizardData(GtAttrList al,
                                             GtAttrList defaults) {
    GtAttr wizardData = defaultValues.getAttr("wizard data");
    GtValue val = wizardData.getValueList().getFirstValue().
      getAttrListValue().getSingleValueForAttr("wizard_base");

    if (val == null) {
      // This sometimes comes null
      return;
    }

    if (val.getAttrListValue().findAttr("required volumes") != null) {
      al.add(val.getAttrListValue().findAttr("required volumes").makeCopy());
    }
    if (val.getAttrListValue().findAttr("alternate volumes") != null) {
      al.add(val.getAttrListValue().findAttr("alternate volumes").makeCopy());
    }
    if (val.getAttrListValue().findAttr("fetch vol info radio") != null) {
      al.add(val.getAttrListValue().findAttr("fetch vol info radio").
        makeCopy());
    }
    if (val.getAttrListValue().findAttr("pick clones radio") != null) {
      al.add(val.getAttrListValue().findAttr("pick clones radio").makeCopy());
    }
    if (val.getAttrListValue().findAttr("alternate pool") != null) {
      al.add(val.getAttrListValue().findAttr("alternate pool"));
    }
    if (val.getAttrListValue().findAttr("storage_node") != null) {
      al.add(val.getAttrListValue().findAttr("storage_node").makeCopy());
    }
  }

  /**
   * Starts from the saved destination client. For saved NDMP or NAS recovers, a destination stored
   * inside the wizard data replaces it when one is found there.
   */
  public String getInitDestinationClient(GtAttrList defaults) {
    // Get the default value from the saved recover wizard.
    String destClient = null;
    if (defaults != null &&
            defaults.getSingleValueForAttr("destination client") != null) {
      destClient = defaults.getSingleValueForAttr("destination client").
              getStringValue();
    }

    // for NDMP and NAS client, take the destination client from the
    // wizard data
    if (!isCreate() && ((isNDMPClient() || isNASClient()))) {
      GtAttr wizardData = defaults.getAttr("wizard data");
      if (wizardData != null) {
        final String dest = NetWorkerUtil.
            getDestinationClientFromWizardData(wizardData);
        if (dest!= null) {
          destClient = dest;
        }
      }
    }
    return destClient;
  }

  /**
   * Wraps the first value as newAttrName holding [{"begin date": time}], the shape that
   * getWizardInstance adds as "run at" and "hard stop". It returns null when an argument is null,
   * the string does not convert, or anything throws.
   */
  private GtAttr convertToCalendarTimeAttr(String newAttrName, GtAttr attr) {
    GtAttr newAttr = null;
    if (newAttrName != null && attr != null) {
      try {
        GtValue val = attr.getValueList().getFirstValue();
        GtValue timeValue = GtAttrDisplay.getConvertedStringToTimeValue(val);
        if (timeValue != null) {
          GtAttr dateAttr = new GtAttr("begin date", timeValue);
          GtValueList vl = new GtValueList();
          vl.add(new GtValue(dateAttr));
          newAttr = new GtAttr(newAttrName, GtValue.GT_ATTRLIST);
          newAttr.addValueList(vl);
        }
      } catch (Exception e) {
        return null;
      }
    }
    return newAttr;
  }

  /**
   * MODIFY returns the saved name untrimmed. Other modes return the trimmed name typed in the
   * panel, or null when none is set.
   */
  protected String getRecoverName() {
    if (this.isModify()) {
      String name = defaultValues.getValueListForAttr("name").getFirstValue().getStringValue();
      return name;
    } else {
      GtValue val =
           RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.name",
                                                        "name");
      return val == null ? null : val.getStringValue().trim();
    }
  }

  protected String getRecoverComment() {
    GtValue val =
           RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.comment",
                                                        "comment");
    return  val == null ? null : val.getStringValue().trim();
  }

  public boolean isVMWareRecover() {
    return false;
  }

  /**
   * True only for names that getClient resolves, either by client name or by alias.
   */
  protected boolean isValidClient(String name) {
    if (name == null) {
      return false;
    }
    return getClient(name) != null;
  }

  /**
   * Returns the known client name behind an IP address. Input that is not an IP returns null at
   * once. Otherwise the server resolves the host name and getClient looks it up, by name or alias.
   * An unresolved host, an unknown client or an exception all give null.
   */
  public String canMapIPToClient(String name) {
    String mappedName = null;
    if (!Util.isValidIPAddress(name)) {
      return mappedName;
    }

    try {
      GtObject query = new GtObject();
      query.addAttr(new GtAttr("ip-address", new GtValue(name)));
      GtObjectList hosts = getServiceProvider().
        sendMessage("networker/is_valid_host", query,
                    "networker/is_valid_host");
      if (hosts == null || hosts.size() == 0) {
        return mappedName;
      }

      String host = hosts.objectAt(0).getAttrList().
        getSingleValueForAttr("hostname").getStringValue();
      Client client = getClient(host);

      if (client != null) {
        mappedName = client.name;
      }
    } catch (Exception e) {
    }

    return mappedName;
  }

  /**
   * An exact name match is tried first, then a scan of every client's aliases, so an alias shared
   * by two clients resolves to the first one in map order. Both comparisons are case-sensitive.
   */
  public Client getClient(String name) {
    // find by client name.
    Client client = clients.get(name);
    if (client != null) {
      return client;
    }

    // find by client alias
    for (Client clnt : clients.values()) {
      if (clnt.aliases != null) {
        for (int i = 0; i < clnt.aliases.size(); i++) {
          if (clnt.aliases.valueAt(i).getStringValue().equals(name)) {
            return clnt;
          }
        }
      }
    }
    return null;
  }

  /**
   * This and the similar wrappers below return null (or false) for a null or unknown name, and
   * otherwise delegate to the Client, whose getters cache their first answer.
   */
  protected String getClientOS(String name) {
    if (name == null) {
      return null;
    }

    Client client = getClient(name);
    if (client == null) {
      return null;
    }

    return client.getOS(node);
  }

  protected GtValue getClientEarliestBackupDate(String name) {
    if (name == null) {
      return null;
    }

    Client client = getClient(name);
    if (client == null) {
      return null;
    }

    return client.getEarliestBackupDate();
  }

  protected GtValue getClientLatestBackupDate(String name) {
    if (name == null) {
      return null;
    }

    Client client = getClient(name);
    if (client == null) {
      return null;
    }

    return client.getLatestBackupDate();
  }

  /**
   * ignoreError is passed on to the agent query the Client makes when the version is not cached
   * yet.
   */
  protected String getClientNWVersion(String name, boolean ignoreError) {
    if (name == null) {
      return null;
    }

    Client client = getClient(name);
    if (client == null) {
      return null;
    }

    return client.getNWVersion(node, ignoreError);
  }

  protected String getClientResId(String name) {
    if (name == null) {
      return null;
    }

    Client client = getClient(name);
    if (client == null) {
      return null;
    }
    return client.getResId();
  }

  protected GtObjectList getClientRecoverTypeInfo(String clientName) {
    return getClientRecoverTypeInfo(clientName, null);
  }

  protected GtObjectList getClientRecoverTypeInfo(String clientName, String backupClientName) {
    if (clientName == null) {
      return null;
    }

    Client client = getClient(clientName);
    if (client == null) {
      return null;
    }
    return client.getRecoverTypeInfo(backupClientName);
  }

  protected boolean isClientSupportType(String name, String type) {
    if (name == null || type == null) {
      return false;
    }

    Client client = getClient(name);
    if (client != null && client.containType(type)) {
      return true;
    }

    return false;
  }

  /**
   * False when src is null or no remote agent is loaded; otherwise true.
   */
  protected boolean isSupportedByRA(String src) {
    boolean support = true;

    if (src == null ||
        getRemoteAgent() == null) {
      return false;
    }

    String raHost = getRemoteAgentHost();

    if (!support) {
      Object[] arguments = new Object[]
        { raHost, src };
      String msg = GstMessageFormat.format(
              I18N.JI18N(95004, "{0} does not support recovery from {1}"),
              arguments);
      GwtDialog.messageDialog(getServiceProvider(), msg);
      return false;
    }
    else {
      return true;
    }
  }

  /**
   * Makes sure dest is in the remote access list of the source client's resource. If dest is
   * already listed, it returns true without a server call. Otherwise it appends dest and sends an
   * update of "remote access" for that resource identifier; for example, [a, b] plus c sends [a,
   * b, c]. Null names or a missing identifier return false, and a failed update shows a dialog and
   * returns false.
   */
  protected boolean updateAccessList(String src, String dest) {
    boolean found = false;

    if (src == null || dest == null) {
      return false;
    }

    Client client = getClient(src);
    String resid = client.getResId();
    GtValueList access = client.getRemoteAccessList();
    if (resid == null) {
      return false;
    }

    if (access != null && access.size() > 0) {
      for (int i = 0; i < access.size(); i++) {
        if (access.valueAt(i).getStringValue().equals(dest)) {
          found = true;
          break;
        }
      }
    }

    if (found) {
      return true;
    }

    if (access == null) {
      access = new GtValueList();
    }
    access.addValue(new GtValue(dest));

    GtObject updateObj = new GtObject();
    updateObj.addAttr(new GtAttr("server_name",
                                 new GtValue(node.getServer())));
    updateObj.addAttr(new GtAttr("type",
                                 new GtValue("NSR client")));
    GtAttr attr = new GtAttr("resource identifier",
                             new GtValue(resid));
    updateObj.addAttr(attr);
    attr = new GtAttr("remote access");
    attr.addValueList(access);
    updateObj.addAttr(attr);

    try {
      getServiceProvider()
        .sendMessage("networker/update_resource", updateObj);
    } catch (Exception e) {
      GwtDialog.exceptionDialog(getServiceProvider(), e);
      return false;
    }

    return true;
  }

  /**
   * Reads the backup type label of the first selected row in the types table and maps it back to
   * the agent type, so "Filesystem (NDMP)" gives "Filesystem". Returns null when nothing is
   * selected.
   */
  protected String getRecoverType() {
    GtAttr selection =
           wizard.getPanel().getSelection("wizard_base.recover types");

    if (selection == null ||
        selection.getValueList() == null ||
        selection.getValueList().size() == 0) {
      return null;
    }

    final String recoverType  = selection.getValueList().getFirstValue().
      getAttrListValue().findAttr("backup type").getValueList().
        getFirstValue().getStringValue();
    return getRealRecoverType(recoverType);
  }

  /**
   * A null or empty message clears the warning with the placeholder icon and empty text; any other
   * message is shown with the other icon.
   */
  protected void setDestClientWarning(String msg) {
      boolean set = true;
    if (msg == null ||
            msg.length() == 0) {
      set = false;
    }
    GtAttrList al = new GtAttrList();
    if (set) {
      al.addAttr(new GtAttr("icon_name", new GtValue("i_pri1_emerg_16")));
      al.addAttr(new GtAttr("text", new GtValue(msg)));
    }
    else {
	  al.addAttr(new GtAttr("icon_name",
			    new GtValue("i_trans_placeholder")));
	  String str = "";
	  al.addAttr(new GtAttr("text", new GtValue(str)));
    }
    wizard.getPanel().updateMeta(new GtAttr("missing destination", 
									new GtValue(al)));
  }

  /**
   * The path walked by this helper and the three below it is defaultValues, then "wizard data",
   * then "wizard_base", then the name. Each returns null at the first missing level, including
   * when defaultValues was never set because loading failed.
   */
  public GtValue getWizardDataValue(String name) {
    if (defaultValues == null) {
      return null;
    }

      GtValue val =
           defaultValues.getSingleValueForAttr("wizard data");

      if (val == null) {
          return null;
      }

      val = val.getAttrListValue().getSingleValueForAttr("wizard_base");

      if (val == null) {
        return null;
      }

      val = val.getAttrListValue().getSingleValueForAttr(name);
      return val;
  }

  public GtAttr getWizardDataAttr(String name) {
    if (defaultValues == null) {
      return null;
    }

    GtValue val =
           defaultValues.getSingleValueForAttr("wizard data");

    if (val == null) {
        return null;
    }

    val = val.getAttrListValue().getSingleValueForAttr("wizard_base");

    if (val == null) {
      return null;
    }

    GtAttr attr = val.getAttrListValue().getAttr(name);
    return attr;
    }

    /**
     * Returns the whole wizard_base value instead of one entry of it; the constructor appends the
     * recovery type radio to its attribute list.
     */
    public GtValue getWizardData() {
        if (defaultValues == null) {
            return null;
        }

        GtValue val =
                defaultValues.getSingleValueForAttr("wizard data");

        if (val == null) {
            return null;
        }

        val = val.getAttrListValue().getSingleValueForAttr("wizard_base");

        return val;
    }

  public GtValueList getWizardDataValueList(String name) {
    if (defaultValues == null) {
      return null;
    }

    GtValue val =
           defaultValues.getSingleValueForAttr("wizard data");

    if (val == null) {
        return null;
    }

    val = val.getAttrListValue().getSingleValueForAttr("wizard_base");

    if (val == null) {
      return null;
    }

    return val.getAttrListValue().getValueListForAttr(name);
  }

  /**
   * Sets up the common pages from defaultValues. For saved recovers it then schedules a callback
   * that selects the saved recover type, restores the furthest page, loads the plugin when needed
   * and replays each page's preProcessPage up to that page. CREATE mode, and saved recovers whose
   * destination client has been deleted, stop after the page setup. The method always returns
   * true.
   */
  public boolean initializeWizardContext() {
    GtObject defaultObj = new GtObject();
    defaultObj.addAttrList(defaultValues);

    // initialize the page.
    initializeCommonPages(defaultObj);

    if (isCreate()) {
      return true;
    }

    if (defaultValues.getAttr("destination client").getValueList() == null) {
      // destination client has been destroyed.
      return true;
    }

    // Select the recover types and move the wizard to the furthest page.
    node.getServiceProvider().invokeFromWithinCallback(new Runnable () {
      // Runs later on the UI callback, so the work below happens after initializeWizardContext has
      // already returned true.
      public void run() {
        String name = null;
        String recoverType = null;

        GtValue val = getWizardDataValue("backup type");
        if (val != null) {
          recoverType = val.getStringValue();
        }
        if (recoverType == null) {
          return;
        }

        // The saved value is the agent type, but the table shows the NDMP and snapshot file-system
        // rows under relabeled names, so those two are selected by their display label.
        if  (recoverType.equals("Filesystem") &&
                isNDMPClient()) {
          wizard.getPanel().setSelection("wizard_base.recover types",
                                 new GtAttr("backup type", new GtValue(
                                           "Filesystem (NDMP)")));
        }
        else if (recoverType.equals("Snapshot Management")) {
          wizard.getPanel().setSelection("wizard_base.recover types",
                                   new GtAttr("backup type", new GtValue(
                                       "Filesystem (Snapshot)")));
        }
        else {
          wizard.getPanel().setSelection("wizard_base.recover types",
                                   new GtAttr("backup type", new GtValue(
                                           recoverType)));
        }

        name = defaultValues.getAttr("destination client").
          getValueList().getFirstValue().getStringValue();
        if (name == null) {
          return;
        }

        // get the furthest page.
        val = getWizardDataValue("furthest page");
        if (val == null) {
          // No furthest page, it's a recover just been created.
          return;
        }
        int furthestIndex = val.getIntValue();
        if (furthestIndex < 0) {
          // Nothing within the furthest page even.
          return;
        }


        // A copy cannot carry check results over, so a furthest page on that step moves back by
        // one.
        if (type == RecoverWizardTypes.COPY &&
            furthestIndex == page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE)) {
          // Check the results information can not be copied.
          furthestIndex--;
        }

        // In MODIFY, getRecoverJob looks the job up by the saved resource name returned from
        // getRecoverName.
        if (type == RecoverWizardTypes.MODIFY &&
            furthestIndex == page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE)) {
          // Check the run recover type, if the recover job exists,
          // the recover wizard will only show check results page
          GtObject job = getRecoverJob();
          if (job != null) {
            furthestIndex = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE);
          }
        }

        // One event carries the furthest index to every preProcessPage call below, starting with
        // the select-client page, which always runs. A furthest index of 0 stops there.
        GtActionEvent event = new GtActionEvent(wizard,
                                        "furthest page",
                                        "furthest page",
                                        furthestIndex);

        commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)].
          preProcessPage(event);
        if (furthestIndex == 0) {
          return;
        }

        wizard.setFurthestPage(furthestIndex);

        // Show the last page if there is a recover job for this recover
        // resource.
        if (furthestIndex == checkResultsPageIdx) {
          showLastPageOnly = true;
        }

        // For NDMP and NAS clients, the plugin is loaded on the current server instead of the
        // destination client.
        if (isNDMPClient() || isNASClient()) {
          // from NW server
          name = getServiceProvider().getCurrentServer();
        }

        // Tracing the left test: with neither version check passing it is true; with isNW91 true
        // and isNW9050 false it is false; with isNW9050 true it holds only while the furthest page
        // is at or before select-client. When it is true, pages are replayed without loading a
        // plugin. Only when it is false does fetchPluginWizardPages run, and a failed load takes
        // the error branch.
        if ((((!NetWorkerUtil.isNW9050(node.getServiceProvider()) &&
               !NetWorkerUtil.isNW91(node.getServiceProvider())) ||
          wizard.getFurthestPage() <= page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)) &&
          (NetWorkerUtil.isNW9050(getServiceProvider()) ||
           !NetWorkerUtil.isNW91(getServiceProvider()))) ||
          fetchPluginWizardPages(name, recoverType)) {

          // get furthest page again, since fetchPluginWizardPages() will
          // set this default value.
          if (wizard.getFurthestPage() != 0) {
            furthestIndex = wizard.getFurthestPage();
          }

          wizard.setCurrentPage(furthestIndex);

          // In last-page-only mode, only the check-results page is prepared, and no pages before
          // it are replayed.
          if (showLastPageOnly) {
            commonPages[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE)].
              preProcessPage(event);
          }
          else {
            // Walks the chain from the first page through getPageAfter, so pages are replayed in
            // navigation order rather than index order. Select-client was prepared above and is
            // skipped, and it ends the walk if it is the furthest page. Pages with an index above
            // check results are passed over without preprocessing. The walk stops once
            // furthestIndex is reached.
            int pageAfter = furthestIndex;
            for (int i = wizard.getFirstPage(); i != -1; i = pageAfter) {
              pageAfter = wizard.getPageAfter(i);
              if (i == page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)) {
                if (i == furthestIndex) {
                  // the wizard already set to this page at the
                  // beginning
                  break;
                }
              }
              else {
                // call preProcessPage() for each page
                if (i <= page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE)) {
                  commonPages[i].preProcessPage(event);
                }
                if (i == furthestIndex) {
                  break;
                }
              }
            }
          }
        }
        else { // error
          // On failure the wizard is rewound to the select-client page, with Next disabled and the
          // sidebar cleared, so the user has to pick again.
          wizard.setFurthestPage(0); // go back to select clients page
          wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
          wizard.clearSidebar();
        }
      }
    });
    return true;
  }

  /**
   * Asks the job service for a "recover job" named like this recover and returns the first match
   * with its resid, job state and completion status. Returns null when nothing matches or the
   * query throws.
   */
  public GtObject getRecoverJob() {
    GtObject query = new GtObject();
    try {
      query.addAttr(new GtAttr("server_name", 
                                    new GtValue(getServiceProvider().
                                      getCurrentServer())));
      GtAttrList queryAttrs = new GtAttrList();
      queryAttrs.addAttr(new GtAttr("name",
                                    new GtValue(getRecoverName())));
      queryAttrs.addAttr(new GtAttr("type",
                                    new GtValue("recover job")));
      query.addAttr(new GtAttr("query_attributes",
                               new GtValue(queryAttrs)));

      GtAttrList wantedAttrs = new GtAttrList();
      wantedAttrs.addAttr(new GtAttr("NSR recover resource resid", GtValue.GT_STRING));
      wantedAttrs.addAttr(new GtAttr("job state", GtValue.GT_STRING));
      wantedAttrs.addAttr(new GtAttr("completion status", GtValue.GT_STRING));
      query.addAttr(new GtAttr("wanted_attributes",
                               new GtValue(wantedAttrs)));

      GtObjectList res = getServiceProvider().
        sendMessage("networker/jobd_query_job", query,
                    "networker/jobd_query_job");

      if (res == null || res.size() <= 0) {
        return null;
      }

      return res.objectAt(0);
    }
    catch (Exception e) {
    }

    return null;
  }

  // Reads the recovery type from the saved resource values, i.e.
  // "defaultValues"
  protected String getModClientRecoverType() {
    // Assumes "recovery type" is present in defaultValues; returns null when it has no values.
    GtAttr attr = defaultValues.getAttr("recovery type");
    if (attr.getValueList() != null &&
      attr.getValueList().size() > 0) {
      return attr.getValueList().getFirstValue().getStringValue();
    }
    return null;
  }

  /**
   * Loads the agent plugin for a host name and backup type. An agent already loaded for the same
   * pair is reused; a different one is unloaded first. Except for NDMP and NAS, name must be a
   * known client. Returns false for null arguments or when any step fails.
   */
  public boolean fetchPluginWizardPages(String name, String type) {
    if (name == null || type == null) {
      return false;
    }

    if (getRemoteAgent() != null) {
      String raName = getRemoteAgentHost();
      String raType = getRemoteAgentBackupType();

      if (raName.equals(name) &&
          raType.equals(type)) {
        // The RA for the client has already been loaded.
        return true;
      }

      // The current RA has a different host & type combination
      // unload it.
      if (!unloadPlugin()) {
        return false;
      }
    }

    if (!isNDMPClient() && !isNASClient()) {
      Client destClient = getClient(name);
      if (destClient == null) {
        return false;
      }
    }

    // Host and type are recorded before the base fetch; on a failed fetch only the type is reset
    // to null.
    setRemoteAgentBackupType(type);
    setRemoteAgentHost(name);
        
    // start up the plugin for populating wizard pages
    if (!super.fetchPluginWizardPages()) {
        setRemoteAgentBackupType(null);
        return false;
    }
    
    // Records whatever page now follows the page before the plugin as the plugin's first page
    // index.
    setPluginPageIdx(pageMap[getPageBeforePluginIdx()]);
    
    return true;
  }

  /**
   * Order matters here. The loaded flag is cleared and the connection is closed while remoteAgent
   * is still set, because closeConnection notifies that agent. Only after that are the agent
   * dropped, a fresh action factory created, host and type cleared, the plugin pages removed and
   * the page map reset to defaults. With no agent it returns true at once; an exception shows a
   * dialog and returns false.
   */
  protected boolean unloadPlugin() {
    if (getRemoteAgent() == null) {
      return true;
    }

    try {
      // set the flag to false to indicate that
      //  the Remote Agent has not yet been fetched.
      hasPluginBeenLoaded = false;

      closeConnection();

      remoteAgent = null;
      actionFactory = new WizardActionFactory(wizard);
      setRemoteAgentBackupType(null);
      setRemoteAgentHost(null);
      // Removes every page from the first plugin index, which equals the common page count, up to
      // the last index of the current map.
      wizard.removePagesFromWizard(getNumberOfCommonPages(),
                                   pageMap.length - 1);

      setDefaultPageMap();
      return true;
    } catch (Exception e) {
      GwtDialog.exceptionDialog(node.getServiceProvider(), e);
      return false;
    }
  }

  /**
   * Before closing, the agent is told it is being unloaded. The flag is true only when the
   * furthest page is check results and the run-recover page chose to start now; this notice is
   * skipped in last-page-only mode. The wizard's entry in openWizards is removed in every case.
   */
  public void closeConnection() {
    if (!showLastPageOnly && getRemoteAgent() != null) {
      RecoverRunRecoverPage page =
        (RecoverRunRecoverPage) getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE);
      getRemoteAgent().
        pluginBeingUnloaded((wizard.getFurthestPage() == this.checkResultsPageIdx)
                            && page.isStartRecoverNow());
    }
    super.closeConnection();
    openWizards.remove(node);
  }

  public void notifyLoadedPlugin() {
    super.notifyLoadedPlugin();

    if (!showLastPageOnly) {
      getRemoteAgent().pluginLoaded();
    }

    // set the flag to true to indicate that the Remote Agent
    //  has already been fetched.
    hasPluginBeenLoaded = true;
  }

  /**
   * Calls super.gtActionPerformed rather than this.gtActionPerformed, because the override below
   * calls this method and the two would loop.
   */
  public void gtBaseActionPerformed(final GtActionEvent e) {
    if (showLastPageOnly && !e.isCommand(GwtWizard.FINISH_BUTTON)) {
      return;
    }
    super.gtActionPerformed(e);
  }

    public void gtActionPerformed(final GtActionEvent e) {
      gtBaseActionPerformed(e);
    }
  	
    /**
     * Answers attribute requests by name, mostly from the select-client page, where
     * getClientName(true) gives the source and getClientName(false) the destination. Unknown
     * names, and names with nothing to report, return null.
     */
    public GtValue getWizardAttrValue(String attrName) {
        
        if (attrName == null) {
            return null;
        }
        
        GtValue val = null;
        if(attrName.equals("client")) {
            String name = ((RecoverSelectClientPage) getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)).getClientName(true);
            
            if(name != null) {
                val = new GtValue(name);
            }
        } else if(attrName.equals("destination client")){
            String name = ((RecoverSelectClientPage) getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)).getClientName(false);
            
            if(name != null) {
                val = new GtValue(name);
            }
        } else if(attrName.equals("recover types")) {
            String tmp = getRecoverType();
            
            if(tmp == null) return null;
            
            val = new GtValue(tmp);
        } else if(attrName.equals("name")) {
            val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.name", "name");
        } else if(attrName.equals("client OS type")) {
            String name = ((RecoverSelectClientPage) getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)).getClientName(true);
            
            if(name != null && getClientOS(name) != null) {
                val = new GtValue(getClientOS(name));
            }
        } else if(attrName.equals("earliest backup")) {
            val = getPanel().getValueForAttrInPanel("wizard_base.earliest backup", "earliest backup");
        } else if (attrName.equals("latest backup")) {
            val = getPanel().getValueForAttrInPanel("wizard_base.latest backup", "latest backup");
        } else if (attrName.equals("NAS device")) {
            if (isNASClient())
                val = new GtValue("Yes");
            else 
                val = new GtValue("No");
        } else if (attrName.equals("ndmp")) {
            if (isNDMPClient())
                val = new GtValue("Yes");
            else 
                val = new GtValue("No");
        } else if (attrName.equals("NAS device")) {
            if (isNASClient())
                val = new GtValue("Yes");
            else 
                val = new GtValue("No");
        } else if (attrName.equals("filesystem_browsing_support")) {
            val = new GtValue(isFilesystemBrowsingSupportedByClient());
        } else if (attrName.equals("alternate pool")) {
            val = getPanel().getValueForAttrInPanel("wizard_base.alternate pool", "alternate pool");
        }else if (attrName.equals("Isilon")) {

	    // check for isilon client using vendor_name and product_name attr of client resources. partial match is made here

	    String name = ((RecoverSelectClientPage) getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)).getClientName(true);        
	    // An unknown client leaves val null. A known client gets "Yes" only when both its vendor
	    // name and its product name contain the checked substring.
	    Client selectedClient = getClient(name);

	    if(selectedClient != null) {	   

		String vendor = selectedClient.vendorName;
		String productName = selectedClient.productName;

		if (vendor != null && vendor.contains("Isilon") && productName != null && productName.contains("Isilon")) {
		    val = new GtValue("Yes");
		} else {
		    val = new GtValue("No");
		}
	    }
	}
        
            
        return val;
    }
    
    /**
     * Duplicate-file options come from the cached NAS capabilities of the selected source or
     * destination client; that client must resolve. Alternate volumes come from the panel, with an
     * empty list when unset. Any other name returns null, and attrName must not be null.
     */
    public GtValueList getWizardAttrValueList(String attrName) {

	if(attrName.equals("recovery_dup_options_src_host") || attrName.equals("recovery_dup_options_dest_host")) {
	    String name = null;
	    if(attrName.equals("recovery_dup_options_src_host")) {
		name = ((RecoverSelectClientPage) getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)).getClientName(true);
	    } else {
		name = ((RecoverSelectClientPage) getCommonPage(NetWorkerConstants.GTA_NWRECWIZ_PAGE_SELECT_CLIENT_TITLE)).getClientName(false);
	    } 

	    Client client = getClient(name);
	    return client.getNASDupFileOptiions();
	} else if(attrName.equals("alternate volumes") ) {
	    GtValueList valueList = new GtValueList();
	    if (getPanel().getValueListForAttrInPanel("wizard_base.alternate volumes","alternate volumes") != null) {
		valueList = getPanel().getValueListForAttrInPanel("wizard_base.alternate volumes","alternate volumes");
	    }
	    return valueList;
	}
	
	return null;
	
    }

  /**
   * The client's file system can be browsed when its agent offers the "Filesystem" backup type,
   * whose agent lists directories.
   */
  public boolean isFilesystemBrowsingSupportedByClient() {
    return remoteAgentResourcesByBackupType.get("Filesystem") != null;
  }

  /**
   * A title missing from the list gives index -1, which makes this array access throw.
   */
  public RecoverCommonPage getCommonPage(String pageName) {
    return commonPages[page.getPageIndex(pageName)];
  }

  /**
   * Ordered titles of the common pages. A page's position here is its index in commonPages and in
   * the page map.
   */
  protected class Page {

    private String[] pages;

    protected Page(String[] page) {
      // The array is cloned, so later changes to the caller's array do not shift the indices.
      pages = page.clone();
    }

    protected int getPageIndex(String title) {
      if (pages != null && pages.length > 0) {
        for (int i = 0; i < pages.length; i++) {
          if (pages[i].equals(title)) {
            return i;
          }
        }
      }
      return -1;
    }

    protected String getPageName(int index) {
      if (index < pages.length && index >= 0) {
        return pages[index];
      }
      return null;
    }

    protected int getSize() {
      return pages == null ? 0 : pages.length;
    }
  } // class Page

  /**
   * One client resource plus facts fetched on demand: OS and version from an agent, earliest and
   * latest backup times, and the list of recover types with backup counts. Each lazy getter keeps
   * a flag or a non-null value so the same query is not repeated.
   */
  protected class Client {

    private String name;
    private String OS;
    private String nwVersion;
    private String resid;
    private GtValueList aliases;
    private GtValueList access;

    private GtValue earliestBackupDate;
    private GtValue latestBackupDate;

    private GtObjectList recoverTypeObjs;
    private boolean hasQueryRemoteAgent;
    private boolean hasQueryLatestBackup;
    private boolean hasQueryEarliestBackup;
    private boolean hasQueryRecoverType = false;

    private boolean isNDMP;
    private String ndmpUsername;
    private String ndmpPassword;
    private String ndmpOSType;
    private String vendorName;
    private String productName;
    private String serverRevision;
    private boolean isNAS;
    private String nasUsername;
    private String nasPassword;
    private String nasManagementName;
    private GtAttrList nasDeviceInfo = null;
    private boolean enableState = false;

    /**
     * "name" must be present; every other attribute is optional. NAS and NDMP details are read
     * only when the matching flag equals "Yes".
     */
    public Client(GtAttrList al) {
        GtValue val;
        recoverTypeObjs = new GtObjectList();

        val = al.getSingleValueForAttr("name");
        name = val.getStringValue();

        val = al.getSingleValueForAttr("NetWorker version");
        if (val != null) {
            nwVersion = val.getStringValue();
        }

        val = al.getSingleValueForAttr("client OS type");
        if (val != null) {
            OS = val.getStringValue();
        }

        val = al.getSingleValueForAttr("resource identifier");
        if (val != null) {
            resid = val.getStringValue();
        }

        GtValueList vl = al.getValueListForAttr("aliases");
        if (vl != null) {
            aliases = al.getValueListForAttr("aliases");
        }

        vl = al.getValueListForAttr("remote access");
        if (vl != null) {
            access = al.getValueListForAttr("remote access");
        }

        val = al.getSingleValueForAttr("NAS device");
        if (val != null) {
          isNAS = val.getStringValue().equals("Yes");
          if(isNAS) {
            GtValue val1 = null;

            val1 = al.getSingleValueForAttr("NAS management user");
            if(val1 != null) {
              nasUsername = val1.getStringValue();
            }

            // encrypted
            val1 = al.getSingleValueForAttr("NAS management password");
            if(val1 != null) {
              nasPassword = val1.getStringValue();
            }

            // optional, falls back to the client name
            val1 = al.getSingleValueForAttr("NAS device management name");
            if(val1 != null){
              nasManagementName = val1.getStringValue();
            } else {
              nasManagementName = name;
            }
          }
        }

        val = al.getSingleValueForAttr("ndmp");
        if (val != null) {
          isNDMP = val.getStringValue().equals("Yes");
          if (isNDMP) {
            GtValue val1 = null;

            val1 = al.getSingleValueForAttr("remote user");
            if (val1 != null) {
              ndmpUsername = val1.getStringValue();
            }

            // encrypted
            val1 = al.getSingleValueForAttr("password");
            if (val1 != null) {
              ndmpPassword = val1.getStringValue();
            }

            // Each vendor entry has the form "key=value", and "os_type=unix" sets ndmpOSType to
            // "unix". Entries that do not split into exactly two parts, such as a value that
            // itself contains "=", are ignored.
            final GtValueList valueList =
                al.getValueListForAttr("ndmp vendor information");
            if (valueList != null) {
              for (GtValue value : valueList) {
                final String keyValue = value.getStringValue();
                final String[] tokens = keyValue.split("=");
                if (tokens.length == 2) {
                  if (tokens[0].equals("os_type")) {
                    ndmpOSType = tokens[1];
                  } else if (tokens[0].equals("vendor_name")) {
                    vendorName = tokens[1];
                  } else if (tokens[0].equals("product_name")) {
                    productName = tokens[1];
                  } else if (tokens[0].equals("server_revision")) {
                    serverRevision =  tokens[1];
                  }
                }
              }
            }
          }
        }
    }

    protected String getName() {
        return name;
    }

    /**
     * NDMP and NAS clients always report the vendor OS type parsed from the vendor information.
     * Other clients ask their agent only while the OS is unknown. A hit also fills the version; an
     * empty answer sets hasQueryRemoteAgent so the agent is not asked again.
     */
    private String getOS(RapResourceNode node) {
      if (isNDMP() || isNAS()) {
        OS = getNDMPOSType();
      } else if (!hasQueryRemoteAgent && OS == null) {
          GtAttrList al = NetWorkerUtil.
            getClientInfoFromLocalAgent(node, name, false);
          if (al != null && al.size() > 0) {
              OS = al.getSingleValueForAttr("OS").getStringValue();
              nwVersion = al.getSingleValueForAttr("NetWorker version").getStringValue();
          } else {
              hasQueryRemoteAgent = true;
          }
      }

      return OS;
    }

     /**
      * In-place recovery needs a NAS client with credentials. Device info is fetched on first use
      * and cached, and an empty result from an earlier fetch means false without a new query. The
      * "capabilities_recovery_inplace" flag decides the result.
      */
     protected boolean supportInplaceRecovery() {
     boolean supported = false;
     if (!isNAS || nasUsername.isEmpty() || nasPassword.isEmpty() ||
             (nasDeviceInfo != null && nasDeviceInfo.isEmpty())) {
       return supported;
     }

     if (nasDeviceInfo == null) {
       nasDeviceInfo = getNASDeviceInfo();
     }

     if (!nasDeviceInfo.isEmpty() && nasDeviceInfo.getAttr("capabilities_recovery_inplace") != null) {
         supported = nasDeviceInfo.getSingleValueForAttr(
                 "capabilities_recovery_inplace").getBooleanValue();
     }
       return supported;
    }

      /**
       * Uses only the cached device info, so it returns an empty list until supportInplaceRecovery
       * has fetched that info. Each capability flag that is present and true adds its option, in
       * the fixed order rename, skip, overwrite, fail.
       */
      protected GtValueList getNASDupFileOptiions() {
          GtValueList options = new GtValueList();

          if (nasDeviceInfo == null || nasDeviceInfo.isEmpty()) {
              return options;
          }

          if ((nasDeviceInfo.getAttr("capabilities_recovery_conflict_rename") != null) && (nasDeviceInfo.
                  getSingleValueForAttr(
                          "capabilities_recovery_conflict_rename").getBooleanValue())) {
              options.add(new GtValue(NetWorkerConstants.GTA_DUP_OPTION_RENAME));
          }
          if ( (nasDeviceInfo.getAttr("capabilities_recovery_conflict_skip") != null) && (nasDeviceInfo.
                  getSingleValueForAttr(
                          "capabilities_recovery_conflict_skip").getBooleanValue())) {
              options.add(new GtValue(NetWorkerConstants.GTA_DUP_OPTION_SKIP));
          }
          if ((nasDeviceInfo.getAttr("capabilities_recovery_conflict_overwrite") != null) && (nasDeviceInfo.
                  getSingleValueForAttr(
                          "capabilities_recovery_conflict_overwrite").
                  getBooleanValue())) {
              options.add(new GtValue(NetWorkerConstants.
                  GTA_DUP_OPTION_OVERWRITE));
          }
          if ((nasDeviceInfo.getAttr("capabilities_recovery_conflict_fail") != null) && (nasDeviceInfo.
                  getSingleValueForAttr(
                  "capabilities_recovery_conflict_fail").getBooleanValue())) {
              options.add(new GtValue(NetWorkerConstants.GTA_DUP_OPTION_FAIL_RECOVER));
          }

          return options;
  }

    /**
     * Opens a separate connection to the file-system agent on the current server, using this
     * client's NAS management name and credentials. It takes a copy of the first result's
     * attributes, and the finally block always closes the connection. A failure or a null result
     * gives an empty list, which callers read as no capabilities.
     */
    private GtAttrList getNASDeviceInfo() {
        GtAttrList al = new GtAttrList();

        final RapResourceNode node = (RapResourceNode) getNode();
        final RemoteCommunicationApiImpl remoteComm =
                new RemoteCommunicationApiImpl(node.getServiceProvider(),
                        node.getServiceProvider().
                                getCurrentServer(),
                        "nsrfsra");

        remoteComm.setNASDeviceParams(nasManagementName, nasUsername,
                                      nasPassword);
        GtObjectList deviceInfoResult = null;

        try {
            deviceInfoResult =  NetWorkerUtil.queryForNASDeviceInfo(
                                        remoteComm, node);

            if (deviceInfoResult != null) {
                al = deviceInfoResult.elementAt(0).getAttrList().makeCopy();
            }
        }
        catch (Exception e) {
            return al;
        }
        finally {
            remoteComm.closeConnection();
        }

        return al;
    }

      /**
       * NDMP and NAS clients take the version from the current server's agent, asked again on each
       * call until a version is known. Other clients ask their own agent once, as getOS does, and
       * that answer also fills the OS.
       */
      private String getNWVersion(RapResourceNode node, boolean ignoreError) {
          if ((isNDMP() || isNAS()) && nwVersion != null) {
              // do nothing
          } else if (isNDMP() || isNAS()) {
              GtAttrList al = NetWorkerUtil.getClientInfoFromLocalAgent(node,
                      RecoverWizard.this.getServiceProvider().
                              getCurrentServer(), ignoreError);
              if (al != null && al.size() > 0) {
                  GtValue value = al.getSingleValueForAttr("NetWorker version");
                  if (value != null) {
                      nwVersion = value.getStringValue();
                  }
              }
          } else if (!hasQueryRemoteAgent && nwVersion == null) {
              GtAttrList al = NetWorkerUtil.
                      getClientInfoFromLocalAgent(node, name, ignoreError);
              if (al != null && al.size() > 0) {
                  OS = al.getSingleValueForAttr("OS").getStringValue();
                  nwVersion = al.getSingleValueForAttr("NetWorker version").getStringValue();
              } else {
                  hasQueryRemoteAgent = true;
              }
          }

          return nwVersion;
      }


    private String getResId() {
        return resid;
    }

    private GtValueList getRemoteAccessList() {
        return access;
    }

    private GtObjectList getRecoverTypeInfo() {
      return getRecoverTypeInfo(null);
    }

      /**
       * Once built, the list is returned as a copy. The flag is set before building, so a failed
       * build leaves an empty list cached. Building filters the agent's types: NDMP-only clients
       * keep just the file-system row relabeled for NDMP; NAS clients keep the file-system row
       * (relabeled) and NAS snapshots; other clients keep every row and copy its type into "backup
       * type key".
       */
      private GtObjectList getRecoverTypeInfo(String backupClientName) {
          if (hasQueryRecoverType) {
              return recoverTypeObjs.makeCopy();
          }

          hasQueryRecoverType = true;
          if (recoverTypeObjs.isEmpty()) {
              if (isNDMP() && !isNAS()) {
                  buildExecutableList(getName(), RecoverWizard.this.getNode().
                          getServiceProvider().getCurrentServer());

                  Iterator<GtObject> objIterator = recoverTypeObjs.iterator();
                  while (objIterator.hasNext()) {
                      GtObject obj = objIterator.next();
                      GtAttr backupTypeAttr =
                              obj.getAttrList().findAttr("backup type");
                      if (!backupTypeAttr.equals(FILESYSTEM_BACKUPTYPE_ATTR)) {
                          objIterator.remove();
                      } else {
                          obj.addAttr(NDMP_FILESYSTEM_BACKUPTYPE_ATTR);
                          obj.addAttr(NDMP_FILESYSTEM_BACKUPTYPE_KEY_ATTR);
                      }
                  }
              }  
              else if (isNAS()) {
                  buildExecutableList(getName(), RecoverWizard.this.getNode().
                            getServiceProvider().getCurrentServer());
                  Iterator<GtObject> objIterator = recoverTypeObjs.iterator();
                  while (objIterator.hasNext()) {
                      GtObject obj = objIterator.next();
                      GtAttr backupTypeAttr =
                              obj.getAttrList().findAttr("backup type");
                      if (!backupTypeAttr.equals(FILESYSTEM_BACKUPTYPE_ATTR)
                              && !backupTypeAttr.equals(NAS_FILESYSTEM_BACKUPTYPE_ATTR)) {
                          objIterator.remove();
                      } else {
                          if(backupTypeAttr.equals(FILESYSTEM_BACKUPTYPE_ATTR)) {
                            obj.addAttr(NDMP_FILESYSTEM_BACKUPTYPE_ATTR);
                            obj.addAttr(NDMP_FILESYSTEM_BACKUPTYPE_KEY_ATTR);
                          } else {
                            obj.addAttr(NAS_FILESYSTEM_BACKUPTYPE_KEY_ATTR);
                          }
                      }
                  }
              }
              else {
                  buildExecutableList(name, name, backupClientName);

                  Iterator<GtObject> objIterator = recoverTypeObjs.iterator();
                  while (objIterator.hasNext()) {
                      GtObject obj = objIterator.next();
                      GtAttr backupTypeAttr =
                              obj.getAttrList().findAttr("backup type");
                      GtAttr backupTypeKeyAttr = backupTypeAttr.makeCopy();
                      backupTypeKeyAttr.setName("backup type key");
                      obj.addAttr(backupTypeKeyAttr);
                  }
              }
          }
          else {
              // A list that is already filled only rebuilds the agent resource map, keyed by each
              // row's backup type value. For relabeled NDMP and NAS rows, the plain file-system
              // type is added back first.
              remoteAgentResourcesByBackupType.clear();
              for (int i=0; i<recoverTypeObjs.size(); i++) {
                  GtAttrList al = recoverTypeObjs.objectAt(i).getAttrList();
                  GtAttr backupTypeAttr = al.getAttr("backup type");
                  if (isNDMP()) {
                      if (backupTypeAttr.
                              equals(NDMP_FILESYSTEM_BACKUPTYPE_ATTR)) {
                          al.addAttr(FILESYSTEM_BACKUPTYPE_ATTR);
                      }
                  }
                  else if (isNAS()) {
                      if(backupTypeAttr.equals(NAS_FILESYSTEM_BACKUPTYPE_ATTR))
                      {
                        al.addAttr(FILESYSTEM_BACKUPTYPE_ATTR);
                      }
                  }

                  GtValue val = al.getSingleValueForAttr("backup type");
                  remoteAgentResourcesByBackupType.put(val.getStringValue(),
                          al);
              }
          }
        Iterator<GtObject> objIterator = recoverTypeObjs.iterator();
          while (objIterator.hasNext()) {
            GtObject obj = objIterator.next();
            GtAttr backupTypeAttr =
                    obj.getAttrList().findAttr("backup type");

            // Every snapshot management row, from either branch, also gets the file-system
            // snapshot label and key before the copy is returned.
            if (backupTypeAttr.equals(SNAPSHOT_BACKUPTYPE_ATTR)) {
              obj.addAttr(SNAPSHOT_MANAGEMENT_FILESYSTEM_BACKUPTYPE_ATTR);
              obj.addAttr(SNAPSHOT_MANAGEMENT_FILESYSTEM_BACKUPTYPE_KEY_ATTR);
            }
          }
          return recoverTypeObjs.makeCopy();
    }

      /**
       * Stops at the first row without a key. If any row's key names a type the agent resource map
       * lacks, the cache is cleared and rebuilt once through getRecoverTypeInfo.
       */
      public void verifyBackupTypeList() {
          for (GtObject obj : recoverTypeObjs) {
              GtValue backupTypeVal =
                      obj.getAttrList().getSingleValueForAttr("backup type key");
              if (backupTypeVal == null) {
                  return;
              }
              String backupType = backupTypeVal.getStringValue();
              if (remoteAgentResourcesByBackupType.get(backupType) == null) {
                  // encountered with an unknown backup type
                  // refresh the recover type list.
                  hasQueryRecoverType = false;
                  recoverTypeObjs.clear();
                  getRecoverTypeInfo();
                  break;
              }
          }
      }

    /**
     * The flag is set before the query, so a failed or empty query is never retried and the date
     * stays null. getLatestBackupDate below follows the same rule.
     */
    private GtValue getEarliestBackupDate() {
        if (hasQueryEarliestBackup) {
            return earliestBackupDate;
        }

        try {
            hasQueryEarliestBackup = true;
            GtObjectList ol = getEarliestBackupSaveset(name);
            if (ol != null && ol.size() > 0) {
                earliestBackupDate =
                    ol.get(0).getAttrList().
                        getSingleValueForAttr("saveset_time");
            }
        } catch (Exception e) {
        }

        return earliestBackupDate;
    }

    private GtValue getLatestBackupDate() {
        if (hasQueryLatestBackup) {
            return latestBackupDate;
        }

        try {
            hasQueryLatestBackup = true;
            GtObjectList ol = getLatestBackupSaveset(name);
            if (ol != null && ol.size() > 0) {
                latestBackupDate =
                    ol.get(0).getAttrList().
                        getSingleValueForAttr("saveset_time");
            }
        } catch (Exception e) {
        }

        return latestBackupDate;
    }

    /**
     * Compares type with the first value of each row's "backup type". For NDMP clients,
     * "Filesystem" also matches the NDMP-relabeled row; for NAS clients, it also matches a NAS
     * snapshot row. An empty list, or a null or empty type, gives false.
     */
    private boolean containType(String type) {
        if (type == null || type.length() == 0) {
            return false;
        }

        if (recoverTypeObjs.isEmpty()) {
            return false;
        }

        for (int i=0; i<recoverTypeObjs.size(); i++) {
            GtObject obj = recoverTypeObjs.objectAt(i);
            GtAttr backupTypeAttr = obj.getAttrList().getAttr("backup type");
            if (backupTypeAttr == null) {
              continue;
            }

            GtValue backupTypeValue = backupTypeAttr.getValueList().
              getFirstValue();
            if (type.equals(backupTypeValue.getStringValue())) {
              return true;
            }

            if (isNDMP()) {
                if (type.equals(FILESYSTEM_BACKUPTYPE.getStringValue()) &&
                        backupTypeAttr.equals(NDMP_FILESYSTEM_BACKUPTYPE_ATTR)) {
                  return true;
                }
            }
            else if (isNAS()) {
                if (type.equals(FILESYSTEM_BACKUPTYPE.getStringValue()) &&
                		backupTypeValue.equals(NAS_FILESYSTEM_BACKUPTYPE)) {
                  return true;
                }
            }
        }

        return false;
    }

      /**
       * Adds one to the count for backupType, starting at 1; two calls with the same type leave 2.
       */
      private void addBackup(Map<String, Integer> backupTypeCount,
              String backupType) {
          if (!backupTypeCount.containsKey(backupType)) {
              backupTypeCount.put(backupType, 1);
          } else {
              Integer current = backupTypeCount.get(backupType);
              backupTypeCount.put(backupType, current.intValue() + 1);
          }
      }

      /**
       * Searches the backup's clones for a media type. With isOnTape, it returns true when a
       * clone's media is none of the four disk media names and the server passes the version-92
       * check. Otherwise it returns true when the media is one of three disk names, where the
       * cloud one counts only on version-92 servers. A backup without clones gives false.
       */
      private boolean bbbIsLocatedOn(boolean isOnTape, GtAttrList backup) {
          GtValueList vl = backup.getValueListForAttr("clones");
          if (vl != null) {
              for (int j = 0; j < vl.size(); j++) { // iterate through clones
                  GtAttrList cl = vl.valueAt(j).getAttrListValue();
                  if (cl != null) {
                      GtValue val = cl.getSingleValueForAttr("clone");
                      if (val != null) {
                          val = val.getAttrListValue().
                                  getSingleValueForAttr("saveset_media_type");
                          if (val != null) {
                              if (isOnTape) {
                                  if (!val.getStringValue().equals("Data Domain") &&
                                          !val.getStringValue().equals("Smart Scale") &&
                                          NetWorkerUtil.isNW92(node.getServiceProvider()) &&
                                          !val.getStringValue().equals("Cloud Boost") &&
                                          !val.getStringValue().equals("adv_file")) {
                                      // block based backup born to tape
                                      return true;
                                  }
                              } else if (val.getStringValue().equals("Data Domain") ||
                                      (NetWorkerUtil.isNW92(node.getServiceProvider())
                                              && val.getStringValue().equals("Cloud Boost")) ||
                                      val.getStringValue().equals("adv_file")) {
                                  // block based backup was born to disk
                                  return true;
                              }

                          }
                      }
                  }
              }
          }
          return false;
      }

    private void buildExecutableList(String clientName,
                                     String remoteAgentHost) {
      buildExecutableList(clientName, remoteAgentHost, null);
    }

      /**
       * Works in two steps. First, derived types are added to the agent resource map based on the
       * file-system resource's features. Then a week of backups for backupClientName, or
       * clientName when that is null, is counted per type, and every resource in the map is
       * appended to recoverTypeObjs with "found backups" and "number found". If loading the
       * agent's list fails, it stops, unless a different backup client was given.
       */
      private void buildExecutableList(String clientName,
                                       String remoteAgentHost,
                                       String backupClientName) {

          if (!RecoverWizard.this.
                  buildExecutableList(remoteAgentHost, "Recover")) {
              if (backupClientName == null || clientName.equals(backupClientName)) {
                  return;
              }
          }

        boolean isSnapshotSupported = false;
        GtAttrList fsal =
                RecoverWizard.this.remoteAgentResourcesByBackupType.get(
                        "Filesystem");
        // Each derived type is a copy of the file-system resource with only "backup type" changed,
        // so it keeps the file-system agent settings. Assumes the "Filesystem" resource and its
        // features exist.
        GtValueList features = fsal.getValueListForAttr("features");
        if (features.contains(new GtValue("Block Based Backup"))) {
            GtAttrList newAl = fsal.makeCopy();
            newAl.addAttr(new GtAttr("backup type",
                                     new GtValue("Block Based Backup")));

            RecoverWizard.this.remoteAgentResourcesByBackupType.put("Block Based Backup",
                                                                    newAl);

            // Block Based Backup to tape/cloud tier

            newAl = fsal.makeCopy();
            newAl.addAttr(new GtAttr("backup type",
                                     new GtValue(RecoverWizard.this.
                                             BBB_CLONE_LABEL)));

            RecoverWizard.this.remoteAgentResourcesByBackupType.put(RecoverWizard.this.
                    BBB_CLONE_LABEL, newAl);
        }

        // Adding Smart Snap implementation based on what is returned by the
        // agent based on the client version / type.
        if (features.
          contains(new GtValue("Snapshot Management 2"))
          || features.
          contains(new GtValue("Snapshot Management"))) {
          // Either snapshot feature adds both snapshot management and the WWN-named type, and
          // turns on the application snapshot variants below.
          GtAttrList newAl = fsal.makeCopy();
          newAl.addAttr(new GtAttr("backup type",
                                   new GtValue("Snapshot Management")));

          RecoverWizard.this.remoteAgentResourcesByBackupType.put("Snapshot Management",
                                                                  newAl);
          isSnapshotSupported = true;

          newAl = fsal.makeCopy();
          newAl.addAttr(new GtAttr("backup type",
                                   new GtValue("Smart Snap")));

          RecoverWizard.this.remoteAgentResourcesByBackupType.put("Smart Snap",
                                                                  newAl);
        }

        /*Adding as an additional backup type for NAS type recover
          . NAS snapshot type will be returned as a part of NDMP plugin
          .*/
        if (features.contains(new GtValue("NAS Snapshots"))) {
          GtAttrList newAl = fsal.makeCopy();
          newAl.addAttr(new GtAttr("backup type",
                                   new GtValue("NAS Snapshots")));

          RecoverWizard.this.remoteAgentResourcesByBackupType.put("NAS Snapshots",
                                                                  newAl);
        }

        // We need to add Snapshot support for applications
        // which can backup as a part of snapshot i.e Snapshot support build for Filesystem 
        // which can then be later consumed by recover
        
        if (isSnapshotSupported) {
          // An application gets a snapshot variant only when its base resource is already in the
          // map.
          GtAttrList tmpAttrList =
            RecoverWizard.this.remoteAgentResourcesByBackupType.get(
            "Oracle");
          if (null != tmpAttrList) {
            GtAttrList tmpAppAttrList = tmpAttrList.makeCopy();
            tmpAppAttrList.addAttr(new GtAttr("backup type",
                                              new GtValue("Oracle (Snapshot)")));
            RecoverWizard.this.remoteAgentResourcesByBackupType.put("Oracle (Snapshot)",
                                                                    tmpAppAttrList);
          }

          tmpAttrList =
            RecoverWizard.this.remoteAgentResourcesByBackupType.get("DB2");
          if (null != tmpAttrList) {
            GtAttrList tmpAppAttrList = tmpAttrList.makeCopy();
            tmpAppAttrList.addAttr(new GtAttr("backup type",
                                              new GtValue("DB2 (Snapshot)")));
            RecoverWizard.this.remoteAgentResourcesByBackupType.put("DB2 (Snapshot)",
                                                                    tmpAppAttrList);
          }

          tmpAttrList =
            RecoverWizard.this.remoteAgentResourcesByBackupType.get(
            "SAP with Oracle");
          if (null != tmpAttrList) {
            GtAttrList tmpAppAttrList = tmpAttrList.makeCopy();
            tmpAppAttrList.addAttr(new GtAttr("backup type",
                                              new GtValue(
                                              "SAP with Oracle (Snapshot)")));
            RecoverWizard.this.remoteAgentResourcesByBackupType.put("SAP with Oracle (Snapshot)",
                                                                    tmpAppAttrList);
          }
        }

        Collection<GtAttrList> listOfAttrlist =
                RecoverWizard.this.remoteAgentResourcesByBackupType.values();

        // An empty map leaves recoverTypeObjs untouched and skips the backup query.
        if ((listOfAttrlist == null) || (listOfAttrlist != null && listOfAttrlist.size() <= 0)) {
            return;
        }

        Map<String, Integer> backupTypeCount = new HashMap<String, Integer>();
        // The range runs from one week before now up to the maximum time, and getBackupsOverRange
        // moves the start back a further two hours.
        long endTime = LServiceProvider.getMaxTime();
        long startTime = System.currentTimeMillis() / 1000 - 604800L; // 1 week
        GtObjectList ob = null;
        try {
            ob =
                getBackupsOverRange(backupClientName != null ? backupClientName : clientName,
                                    startTime, endTime);
        } catch (Exception e) {
            Debug.println(3, e.getMessage());
        }
        // Iterate over all the backups to count the backups of each type.
        if (ob != null) {
            // Records without "saveset" are the groups getBackupsOverRange built around a DUMMY
            // holder, so they are counted from the attributes of their first clone.
            for (int i = 0; i < ob.size(); i++) {
                GtAttrList al = ob.objectAt(i).getAttrList();
                GtValue saveset = al.getSingleValueForAttr("saveset");
                String backupType = null;
                if (saveset == null) {
                    // Filter clones from backup list.  Get clone object
                    // within this.
                    GtValue clones = al.getSingleValueForAttr("clones");
                    if (clones != null) {
                        GtValue clone =
                            clones.getAttrListValue().
                                getSingleValueForAttr("clone");
                        if (clone != null) {
                            GtValue val =
                                clone.getAttrListValue().
                                    getSingleValueForAttr("*BlockBasedBackup");
                            GtValue flag =
                                clone.getAttrListValue().
                                    getSingleValueForAttr("flags");
                            GtValue snap =
                                clone.getAttrListValue().
                                    getSingleValueForAttr("snapshot");

                            GtValue backup = 
                                al.getSingleValueForAttr("backup type");
                            // A block-based clone can count once for the tape/cloud label and once
                            // for disk, depending on where its clones lie.
                            if (val != null &&
                                val.getStringValue().equals("Yes")) {
                                // Block Based Backup Clone. Check to see
                                // if the clone is located on tape/cloud tier
                                // or disk.
                                backupType = "Block Based Backup";
                                if (bbbIsLocatedOn(true, al)) {
                                    addBackup(backupTypeCount,
                                              RecoverWizard.this.
                                                      BBB_CLONE_LABEL);
                                }
                                if (bbbIsLocatedOn(false, al)) {
                                    addBackup(backupTypeCount,
                                              "Block Based Backup");
                                }
                            }
                            // When the saveset backed up as a part of
                            // snapshot is cloned, count it for that
                            // backup type.
                            else if (snap != null && backup != null &&
                                     flag != null &&
                                     snap.getStringValue().equals("Yes") &&
                                     backup.getStringValue().
                                                 equals("Snapshot Management") &&
                                     flag.getStringValue().contains("P")) {
                             addBackup(backupTypeCount, "Snapshot Management");
                            }
                            else {
                                // Other clones count as file system, with an NMDA name prefix
                                // replacing that type, but only when the backup is not a snapshot;
                                // cloned snapshots fall through uncounted.
                                backupType = "Filesystem";
                                val = al.getSingleValueForAttr("snapshot");
                                if (val == null ||
                                        !val.getStringValue().
                                            equals("Yes")) {
                                    //Check if the saveset is a NMDA type,
                                    //If so, apply backup type accordingly.
                                    String name = clone.getAttrListValue().
                                        getSingleValueForAttr("saveset_name").
                                        getStringValue();
                                    boolean isSnapshot = false;
                                    val =
                                        clone.getAttrListValue().getSingleValueForAttr("snapshot");
                                    if ((null != val) &&
                                        val.getStringValue().equals("Yes")) {
                                        isSnapshot = true;
                                    }
                                    String NMDABackupType =
                                        getBackupTypeBasedOnNMDASaveset(name,
                                                                        isSnapshot);
                                    if (null != NMDABackupType) {
                                        backupType = NMDABackupType;
                                    }
                                    addBackup(backupTypeCount, backupType);
                                }                                
                            }

                        }
                    }
                }
                else {
                    // The backup has a saveset; determine its backup type.
                    GtAttrList ss = saveset.getAttrListValue();
                    // For primary backups, block-based wins. Otherwise the type starts as file
                    // system and is promoted to NAS snapshots or snapshot management for
                    // snapshots. An NMDA prefix then overrides that, and a name that isWWN accepts
                    // gives the WWN type. A block-based backup whose clones include tape also
                    // counts toward the clone label.
                    GtValue val =
                        ss.getSingleValueForAttr("*BlockBasedBackup");
                    if (val != null &&
                        val.getStringValue().equals("Yes")) {
                        // Block based backup copy.
                        backupType = "Block Based Backup";               
                    }
                    else {
                        // Not a bbb copy, check for snapshot, NMDA and
                        // Smart Snap types.
                        backupType = "Filesystem";
                        val = ss.getSingleValueForAttr("snapshot");
                        if (val != null && val.getStringValue().equals("Yes")) {
                            if (RecoverWizard.this.isNASClient()) {                            
                              backupType = "NAS Snapshots";
                            }
                            else {
                              backupType = "Snapshot Management";
                            }
                        }
                        // If saveset is not of NMDA type, check if it's Smart snap
                        //Check if the saveset is a NMDA type,
                        //If so, apply backup type accordingly.                            
                        String name = ss.getSingleValueForAttr("saveset_name").getStringValue();
                        boolean isSnapshot = false;
                        val = ss.getSingleValueForAttr("snapshot");
                        if ( (null!=val) && val.getStringValue().equals("Yes") ) {
                            isSnapshot = true;
                        }
                        String NMDABackupType = getBackupTypeBasedOnNMDASaveset(name, isSnapshot);
                        if (null != NMDABackupType) {
                            backupType = NMDABackupType;
                        }
                        else if (NetWorkerUtil.isWWN(name, true)) {
                            backupType = "Smart Snap";
                        }
                    }
                    addBackup(backupTypeCount, backupType);
                    if (backupType != null && backupType.equals("Block Based Backup") && 
                            bbbIsLocatedOn(true, al)) {                        
                            addBackup(backupTypeCount, RecoverWizard.this.BBB_CLONE_LABEL);
                    }
                    
                } 
            }
        }

        // Set the 'number of backups found information'
        // in the attrlist of each resource
        for (GtAttrList al: listOfAttrlist) {
          // initialize the flag to false and the count to 0 for
          // every resource in the list
          boolean backupFound = false;
          int totalBackupFound = 0;
          
          // Get the backup type for resource from the filled in info
          String backupType = al.getAttr("backup type").getValueList().getFirstValue().getStringValue();
          
          // Check to see if a key corresponding to the backup type exists in the map
          if ((!backupTypeCount.isEmpty()) && (backupTypeCount.containsKey(backupType))) {
            // backup was found
            // get the number
            backupFound = true;
            totalBackupFound = backupTypeCount.get(backupType).intValue();
          }
          // update these info in the resource attrlist
          al.addAttr(new GtAttr("found backups", new GtValue(backupFound)));
          // Module types in the not-applicable set show the marker even when backups exist, while
          // "found backups" still follows the count. For example, three file-system backups give
          // "number found" "3".
          String foundStr = isSavesetCountNotApplicable(al.getAttr("backup type").getValueList().getFirstValue().getStringValue()) 
            ? NetWorkerConstants.GTV_NUMBER_FOUND_NOT_APPLICABLE
            : Integer.toString(totalBackupFound);
          al.addAttr(new GtAttr("number found", new GtValue(foundStr)));
          GtObject recoverObj = new GtObject();
          recoverObj.addAttrList(al);
          recoverTypeObjs.add(recoverObj);
        }
      } // end of buildExecutableList

    /**
     * Enables the state when any backup of this client exists at all, using the single-result
     * earliest-saveset query; a query error counts as no backups.
     */
    public boolean checkIfbackupsExistsForTheSelection(){
        GtObjectList ol = null;
        try {
            ol = getEarliestBackupSaveset(name);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ol != null && ol.size() > 0) {
            setStateEnabled(true);
        }
        else
            setStateEnabled(false);
        
        return isStateEnabled();
        }
    

	protected boolean isStateEnabled(){
       return enableState;
    }

    private void setStateEnabled(boolean enable) {
        enableState = enable;
    }

    protected boolean isNDMP() {
      return isNDMP;
    }

    protected String getNDMPUsername() {
      return ndmpUsername;
    }

    protected String getNDMPPassword() {

      return ndmpPassword;

    }

    protected String getNDMPOSType() {
      return ndmpOSType;
    }

    protected String getNDMPServerRevision() {
      return serverRevision;
    }

    /**
     * Two NDMP clients are compatible when they share a name or a vendor name. A null other, or
     * either side not NDMP, is incompatible.
     */
    protected boolean isCompatibleNDMP(Client other) {
      boolean compatible = false;

      if (isNDMP && other != null && other.isNDMP) {
        if (name != null && name.equals(other.name)) {
          // Check names
          compatible = true;
        } else if (vendorName != null &&
                   vendorName.equals(other.vendorName)) {
          // Check vendors
          compatible = true;
        }
      }

      return compatible;
    }

    protected boolean isNAS() {
      return isNAS;
    }

    protected String getNASUsername() {
      return nasUsername;
    }

    protected String getNASPassword() {
      return nasPassword;
    }

    protected String getNASManagementName() {
      return nasManagementName;
    }

      @Override
      public String toString() {
          return name;
      }

    /**
     * Fills this NDMP entry's empty vendor, product, revision, OS type and credential fields from
     * another record with the same name. Returns false unless both are NDMP. NAS settings are
     * copied only when this entry is not NAS and the other one is.
     */
    protected boolean aggregateClientInfo(Client srcClient) {
      boolean ret =true;
      if(!isNDMP ||
              !srcClient.isNDMP) {
        return false;
      }
      if(vendorName == null || vendorName.equals("")) {
        vendorName = srcClient.vendorName;
      }
      if(productName == null || productName.equals("")) {
        productName = srcClient.productName;
      }
      if(serverRevision == null ||
              serverRevision.equals("")) {
        serverRevision = srcClient.serverRevision;
      }
      if(ndmpOSType == null || ndmpOSType.equals("")) {
        ndmpOSType = srcClient.ndmpOSType;
      }
      if(ndmpUsername == null || ndmpUsername.equals("")) {
        ndmpUsername = srcClient.ndmpUsername;
      }
      if(ndmpPassword == null || ndmpPassword.equals("")) {
        ndmpPassword = srcClient.ndmpPassword;
      }
      if(isNAS() && isNDMP() ) {
        return ret;
     }

      if(!isNAS() && srcClient.isNAS()) {
          isNAS = srcClient.isNAS;
          nasUsername = srcClient.nasUsername;
          nasPassword = srcClient.nasPassword;
          nasManagementName = srcClient.nasManagementName;
        }
      return ret;
   }
  } // class Client

    /**
     * Runs the queued wizard actions; an exception shows a dialog and returns false.
     */
    protected Boolean processRecoverWizardActions() {
        try {
            actionFactory.invokeWizardAction();
        } catch (Exception e) {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
            return false;
        }
        
        return true;
    }

  /**
   * Starts a saved recover whose furthest page is the run-recover page. It moves the furthest page
   * to check results, sets the status to "Start now", stores the wizard data as its string form
   * and submits the resource. Any other state throws the incomplete-configuration exception.
   */
  public void start() throws Exception{
    GtValue val;

    val = getWizardDataValue("furthest page");
    if (val != null) {
      int furthestIndex = val.getIntValue();

      if (furthestIndex ==
              page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE)) {
        // Set the furtherst page so we could start the recover
        val.setIntValue(page.
                        getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_CHECK_RESULTS_TITLE));

        // Modify the status to 'Start now'.
        GtAttr attr = new GtAttr("status", new GtValue("Start now"));
        defaultValues.addAttr(attr);

        // The nested wizard data is replaced by a string form built with getAsString before
        // submission.
        attr = defaultValues.findAttr("wizard data");
        if (attr != null) {
          attr = new GtAttr("wizard data", new GtValue(
                  attr.getValueList().valueAt(0).
                          getAttrListValue().getAsString()));
          defaultValues.addAttr(attr);
        }
        GtObject resource = new GtObject();
        resource.addAttrList(defaultValues);
        handleResource(getRecoverResourceMeta(), resource, "NSR recover", false);
        return;
      }
    }

    throw new Exception(I18N.JI18N(98543, "This recover cannot be started because "
                                      + "it's configuration is incomplete."));
  }

    /**
     * Finds the recover by its current name, then submits only its identifier with "stop now" set.
     * A missing name returns false; a missing resource or a failure shows a dialog and returns
     * false.
     */
    public Boolean cancelRecover() {
        GtAttr queryAttr;
        GtAttrList queryAttrs, al = null;
        GtObjectList res = null;
        GtObject resource = new GtObject();
        String recoverName = getRecoverName();

        if (recoverName == null) {
            return false;
        }

        try {
            queryAttrs = new GtAttrList(new GtAttr("name", new GtValue(recoverName)));
            res = node.performRapQuery("NSR recover", queryAttrs, "networker/query_resources",
                    null);

            if (res == null || res.size() == 0) {
                Object[] arguments = new Object[]{recoverName};
                throw new Exception(GstMessageFormat.format(I18N.JI18N(96437,
                        "Fail to cancel the recover, \"{0}\" resource does not exist."),
                        arguments));
            }

            al = res.objectAt(0).getAttrList();
            queryAttr = al.getAttr("resource identifier");
            resource.addAttr(queryAttr);
            queryAttr = new GtAttr("stop now", new GtValue("True"));
            resource.addAttr(queryAttr);

            handleResource(getRecoverResourceMeta(), resource, "NSR recover", false);

        } catch (Exception ex) {
            GwtDialog.exceptionDialog(getServiceProvider(), ex);
            Debug.println(0, ex.getMessage());
            return false;
        }

        return true;
    }

    /**
     * The source version is read with errors ignored and the destination version with errors
     * reported, so only a destination lookup problem can surface.
     */
    private void setSrcDectClientsInstance(GtAttrList al,
                                           String src, String dest) {
        String str = null;
        
        if (al == null ) {
            return;
        }

        // client used to be the first client
        // we will change it to the client which is backed up
        Client client = getClient(src);
        if (client != null) {
            if ((str = client.getOS(node)) != null) {
                al.addAttr(new GtAttr("client OS", new GtValue(str)));
            }
            if ((str = client.getNWVersion(node, true)) != null) {
                al.addAttr(new GtAttr("NetWorker version", new GtValue(str)));
            }
        }

        client = getClient(dest);
        if (client != null) {
            if ((str = client.getOS(node)) != null) {
                al.addAttr(new GtAttr("dest client os", new GtValue(str)));
            }
            if ((str = client.getNWVersion(node, false)) != null) {
                al.addAttr(new GtAttr("dest client nw version", new GtValue(str)));
            }
        }
    }

  /**
   * Queries all client resources with the attributes Client reads. It then drops NDMP clients when
   * the server fails the 811 check, NAS clients when it fails the 82 check, and hosts of the
   * excluded server-host type. Any exception is logged and gives null.
   */
  private GtObjectList getClients() {

    try {
      GtAttrList showList = new GtAttrList();
      showList.addAttr(new GtAttr("name", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("server network interface", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("NetWorker version", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("client OS type", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("aliases", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("remote access", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("resource identifier", GtValue.GT_STRING));
      showList.addAttr(new GtAttr(NetWorkerConstants.NSRATTR_VBA_TYPE, GtValue.GT_STRING));
      showList.addAttr(new GtAttr("ndmp", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("remote user", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("password", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("ndmp vendor information", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("NAS device", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("NAS management user", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("NAS management password", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("NAS device management name", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("NAS file access user", GtValue.GT_STRING));
      showList.addAttr(new GtAttr("NAS file access password", GtValue.GT_STRING));

      GtObjectList res = null;

      // The current client and server encryption metadata are saved here so the finally block can
      // restore them even when the query throws.
      GtAttr clientEncrAttr = node.getEncrMetaAttr("client_encr");
      GtAttr serverEncrAttr = node.getEncrMetaAttr("server_encr");

      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr("password", GtValue.GT_ATTRLIST));
      al.addAttr(new GtAttr("NAS management password", GtValue.GT_ATTRLIST));
      al.addAttr(new GtAttr("NAS file access password", GtValue.GT_ATTRLIST));

      try {
        node.setEncrMetaAttr(al, "client_encr");
        node.setEncrMetaAttr(al, "server_encr");

        res = node.performRapQuery("NSR client",
                                   null,
                                   "networker/query_resources",
                                   showList);
      } finally {
        node.setEncrMetaAttr(clientEncrAttr, "client_encr");
        node.setEncrMetaAttr(serverEncrAttr, "server_encr");
      }

      // Remove unsupported NDMP and NAS clients and VBA server hosts.
      Iterator<GtObject> iterator = res.iterator();
      // Removal goes through the iterator, so the list can shrink safely during the walk.
      while (iterator.hasNext()) {
        GtObject eachObject = iterator.next();
        GtAttrList attrList = eachObject.getAttrList();
        GtValue isNDMP = attrList.
          getSingleValueForAttr("ndmp");
        if (("Yes".equals(isNDMP.getStringValue())) && !NetWorkerUtil.isNW811(getServiceProvider())) {
          iterator.remove();
        } else {
          GtValue isNAS = attrList.
            getSingleValueForAttr("NAS device");

          if (isNAS != null && "Yes".equals(isNAS.getStringValue()) && !NetWorkerUtil.isNW82(getServiceProvider())) {
           iterator.remove();
          } else {
            GtValue eachObjectValue = attrList.
              getSingleValueForAttr(NetWorkerConstants.NSRATTR_VBA_TYPE);
            if (eachObjectValue != null) {
              String eachObjectValueStr = eachObjectValue.toString();
              if (eachObjectValueStr.equals("VBA Server Host")) {
                iterator.remove();
              }
            }
          }
        }
      }

      return res;
    } catch (Exception e) {
	Debug.println(0, e.getMessage());
	return null;
    }
  }

  /**
   * Adds the same list of all known client names as the allowed domain of both the source and the
   * destination client fields. Both fields must exist in wizardMeta.
   */
  protected void buildClientDomain(GtObject wizardMeta) {

    GtAttr domain = new GtAttr("domain");
    domain.addValueList(getAvailableClientNames());

    GtAttr attr = wizardMeta.getAttrList().findAttr("wizard_base.client");
    attr.getValueList().valueAt(0).getAttrListValue().addAttr(domain);

    attr =
            wizardMeta.getAttrList().findAttr("wizard_base.destination client");
    attr.getValueList().valueAt(0).getAttrListValue().addAttr(domain);
  }

  /**
   * Fills the map on the first call, keeping server order. A later record with an existing name is
   * merged into the first only when it is NAS or NDMP, and aggregateClientInfo leaves the first
   * unchanged unless both are NDMP. A failed query leaves the map empty, so the next call queries
   * again.
   */
  private List<Client> getAvailableClients() {
    if (clients.isEmpty()) {
      GtObjectList res = getClients();
      if (res != null) {
        for (int i = 0; i < res.size(); i++) {
          GtAttrList al = res.elementAt(i).getAttrList();

          GtValue val = al.getSingleValueForAttr("name");
          if (!clients.containsKey(val.getStringValue())) {
            Client newClient = new Client(al);
            clients.put(val.getStringValue(), newClient);
          }
          else {
            // handle NDMP clients
            final Client dupClient = new Client(al);
            if(dupClient.isNAS() || dupClient.isNDMP()) {
              final Client srcClient = clients.get(val.getStringValue());
              srcClient.aggregateClientInfo(dupClient);
            }
          }
        }
      }
    }

    List<Client> list = new ArrayList<Client>(clients.values());
    return list;
  }

  protected GtValueList getAvailableClientNames() {
    List<Client> allClients = getAvailableClients();
    GtValueList clientList = new GtValueList();

    for (Client client : allClients) {
      clientList.add(new GtValue(client.getName()));
    }
    return clientList;
  }

  /**
   * Leaves out the named client and every NDMP and NAS client.
   */
  protected GtValueList getFilteredClientNames(
    String clientNameToExclude) {
    GtValueList filteredNames = new GtValueList();
    List<Client> allClients = getAvailableClients();

    // do not show NDMP and NAS clients
    for (Client client : allClients) {
      if (!client.getName().equals(clientNameToExclude) &&
        !client.isNDMP() && !client.isNAS()) {
        filteredNames.add(new GtValue(client.getName()));
      }
    }
    return filteredNames;
  }
  /**
   * For an NDMP source, lists the other NDMP clients that share its name or vendor; a source that
   * is not NDMP gives an empty list. The name must resolve, or the isNDMP call fails.
   */
  protected GtValueList getFilteredNDMPClientNames(
    String ndmpClientName) {
    GtValueList filteredNames = new GtValueList();
    Client sourceClient = getClient(ndmpClientName);
    List<Client> allClients = getAvailableClients();

    if (sourceClient.isNDMP()) {
      for (Client client : allClients) {
        if (client != sourceClient &&
          sourceClient.isCompatibleNDMP(client)) {
          filteredNames.add(new GtValue(client.getName()));
        }
      }
    }
    return filteredNames;
  }
    protected ServiceProvider getRecoverServiceProvider() {
        return node.getServiceProvider();
    }

    /**
     * Asks the server to resolve name. An unresolvable name or an error shows a dialog and returns
     * false.
     */
    protected boolean isValidClientHost(String name) {
        boolean valid = true;

        if (name == null) {
            return false;
        }

        try {
            valid = NetWorkerUtil.isValidHost(node, name);
            if (!valid) {
                Object[] arguments = new Object[] { name };
                throw new Exception(GstMessageFormat.format
                                  (I18N.JI18N(68501, "Failed to resolve client host {0}."),
                                   arguments));
            }
        } catch (Exception e) {
          valid = false;
          GwtDialog.exceptionDialog(getServiceProvider(), e);
        }

        return valid;
    }
    
    public RemoteAgentRecoverApi getRemoteAgent() {
        return (RemoteAgentRecoverApi) remoteAgent;
    }

    /**
     * The create action is queued before the base review processing runs.
     */
    public void processReviewPage() {
        actionFactory.addWizardAction(getCreateRecoverActionClass());
        super.processReviewPage();
    }

    /**
     * Rebuilds the chain over the common pages only; with four pages it is {1, 2, 3, -1}. Any
     * plugin entries are dropped.
     */
    public void setDefaultPageMap() {
        int totalCommonPages = page.getSize();
        pageMap = new int[totalCommonPages];
        
        for(int i = 0; i < totalCommonPages - 1; i++) {
            pageMap[i] = i+1;
        }
        
        pageMap[totalCommonPages - 1] = -1;
        
        // The wizard receives a clone, so later edits to pageMap take effect only after another
        // setNewPageMap call.
        wizard.setNewPageMap(pageMap.clone(), 0); 
    }
    
    public int getNumberOfCommonPages() {
        return page.getSize();
    }
    
    public int getPageAfterPlugin() {return pageAfterPlugin;}
    
    public int getPluginPageIdx() {return pluginPageIdx;}
    
    public int getPageBeforePluginIdx() {return pageBeforePlugin;}
    
    public void setPluginPageIdx(int idx) {pluginPageIdx = idx;}
    
    public void setPageBeforePluginIdx(int idx) {pageBeforePlugin = idx;}
    
    public void setPageAfterPluginIdx(int idx) {pageAfterPlugin = idx;}

    public int getRecoverActionPriority() { return RECOVER_ACTION_PRIORITY; }

    public int[] getDefaultPageMap() {
        return pageMapDefault.clone();
    }

    public int[] getDefaultPageMapNoVolPage() {
        return pageMapSkipVolPage.clone();
    }

    /**
     * Starts the common part from the default or the no-volume-page map, depending on whether the
     * agent wants the volume page, and shifts each plugin entry past the common pages. Each plugin
     * -1 continues to pageAfterPlugin, and the page before the plugin points at the plugin's start
     * page. For example, with four common pages and a plugin map of {1, -1}, the appended entries
     * become {5, pageAfterPlugin}.
     */
    public void updateWizardPageMap(int[] newPageMap) {

      if (getRemoteAgent().showRequiredVolumesPage()) {
        pageAfterPlugin = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE);
        pageMap = getDefaultPageMap();
      }
      else {
        pageMap = getDefaultPageMapNoVolPage();
        pageAfterPlugin = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_RUN_RECOVER_TITLE);
      }

  	int startPage = GwtWizard.getStartPageNumInPageMap(newPageMap);    

    	int[] tmp = new int[getNumberOfCommonPages() + newPageMap.length];
    	
    	for(int i = 0; i < getNumberOfCommonPages(); i++) {
    	    tmp[i] = pageMap[i];
    	}
    	
    	for(int i = 0; i < newPageMap.length; i++) {

	    // Negative markers other than -1 are copied as they are; only non-negative entries are
	    // shifted.
	    if (newPageMap[i] < 0)
	    {
	    	tmp[i + getNumberOfCommonPages()] = newPageMap[i];
	    }
	    else
	    {
    	    	tmp[i + getNumberOfCommonPages()] = newPageMap[i] + getNumberOfCommonPages();
	    }        

            if(newPageMap[i] == -1) {
               tmp[i + getNumberOfCommonPages()] = getPageAfterPlugin();
            }            
    	}
    	
        setPluginPageIdx(getNumberOfCommonPages() + startPage);

        // This rewires the chain into the plugin: the common page before it now leads to the
        // plugin's first page.
        tmp[getPageBeforePluginIdx()] = getPluginPageIdx();
    
    	pageMap = tmp;
        wizard.setNewPageMap(pageMap, -3);
    }
    
    /**
     * Showing makes the review page lead to check results, which then ends the wizard with Finish.
     * Hiding ends the wizard at review with the schedule button and marks check results -2. The
     * Next label changes in both cases; the map is pushed and true returned only when it changed.
     */
    public boolean showHideCheckResultsPage(boolean show) {
      int[] newPageMap = new int[pageMap.length];
      System.arraycopy(pageMap, 0, newPageMap, 0, newPageMap.length);
      boolean changed = false;

      if (show) {
        //  When run now, then modify the next button text to "Run Recover" 
        // and add the check result page.
        wizard.setNextButtonName(NetWorkerConstants.GTV_RUN_RECOVER_BUTTON);
      if (newPageMap[reviewPageIdx] != checkResultsPageIdx) {
          	newPageMap[reviewPageIdx] = checkResultsPageIdx;
          	newPageMap[checkResultsPageIdx] = -1;
            wizard.setFinishPage(checkResultsPageIdx);
            wizard.
              setFinishButtonName(GwtWizard.FINISH_BUTTON);
        	changed = true;
        }
      }
      else {
        // When schedule, then modify the next button text to "Schedule
        // Recover" and remove the check result page.
        wizard.setNextButtonName(NetWorkerConstants.GTV_SCHEDULE_RECOVER_BUTTON);
        if(newPageMap[reviewPageIdx] != -1) {
          newPageMap[reviewPageIdx] = -1;
          newPageMap[checkResultsPageIdx] = -2;
          wizard.setFinishPage(reviewPageIdx);
          wizard.setFinishButtonName(NetWorkerConstants.
              GTV_SCHEDULE_RECOVER_BUTTON);
          changed = true;
        }
      }

      if (changed) {
        pageMap = newPageMap;
        wizard.setNewPageMap(pageMap, -3);
      }
      return changed;
    }

  /**
   * Example, taking the volume page as index 1: hiding turns {1, 2, 3, -1} into {2, -2, 3, -1},
   * and showing finds the entry that points to index 2 and restores {1, 2, 3, -1}. Showing relies
   * on the volume page's successor being the next index.
   */
  protected boolean showHideVolumePage(boolean show) {
    boolean changed = false;
    int[] newPageMap = pageMap.clone();

    if (show) {
      if (newPageMap[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE)] == -2) {
        for (int i = 0; i < newPageMap.length; i++) {
          if (newPageMap[i] == page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE) + 1) {
            newPageMap[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE)] =
                    newPageMap[i];
            newPageMap[i] = page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE);
            changed = true;
            break;
          }
        }
      }
    }
    else {
      if (newPageMap[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE)] != -2) {
        for (int i = 0; i < newPageMap.length; i++) {
          if (newPageMap[i] == page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE)) {
            newPageMap[i] = newPageMap[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE)];
            newPageMap[page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_GET_VOLUME_INFO_TITLE)] = -2;
            changed = true;
            break;
          }
        }
      }
    }

    if (changed) {
      pageMap = newPageMap;
      wizard.setNewPageMap(pageMap, -3);
    }
    return changed;
  }

  /**
   * Indices below the common page count use the common page hooks; plugin pages return true and
   * are left to the agent. For Next, the page is validated even when preprocessing fails.
   */
  protected boolean preProcessNextPage(GtActionEvent e) {

    if(wizard.getNextPage() < getNumberOfCommonPages()) { //it's a common page
      RecoverCommonPage page = commonPages[wizard.getNextPage()];
      boolean res = page.preProcessPage(e);
      page.validatePage();
      return res;
    }

    return true; // for remote agent
  }

  protected boolean preProcessPreviousPage(GtActionEvent e) {
    if(wizard.getPreviousPage() < getNumberOfCommonPages()) { //it's a common page
      return commonPages[wizard.getPreviousPage()].preProcessPage(e);
    }

    return true; // for remote agent
  }

  /**
   * For plugin pages, the event is forwarded through gtBaseActionPerformed only when asked, and a
   * canceled event stops the move.
   */
  protected boolean postProcessCurrentPage(GtActionEvent e,
                                           boolean remoteAgentPostProcessPage) {

    if(wizard.getCurrentPage() < getNumberOfCommonPages()) { //it's a common page
      return commonPages[wizard.getCurrentPage()].postProcessPage(e);
    }

    if (remoteAgentPostProcessPage) { // for remote agent
      gtBaseActionPerformed(e);
      if (e.isCanceled()) {
        return false;
      }
    }
    return true;
  }

  protected boolean processCurrentPage(GtActionEvent e) {
    if(wizard.getCurrentPage() < getNumberOfCommonPages()) { //it's a common page
      RecoverCommonPage page = commonPages[wizard.getCurrentPage()];
      boolean res = page.processPage(e);

      // Call validate page only if the processing is successfull.  If
      // the processing is not successful, then the page is not valid.
      // Calling validate page in this case will allow the user to
      // proceed with the recover.
      if (res) {
        page.validatePage();
      }
      return res;
    }

    return true; // for remote agent
  }

  /**
   * The event data is the clicked page title; a title that is not a common page returns true.
   */
  protected boolean preProcessSidebarClickedPage(GtActionEvent e) {
    int pageIdx = page.getPageIndex((String)e.getData());
    if(0 <= pageIdx) {
      RecoverCommonPage page = commonPages[pageIdx];
      boolean res = page.preProcessPage(e);
      if (res) {
        page.validatePage();
      }
      return res;
    }

    return true; // for remote agent
  }

  /**
   * True once plugin pages have been appended after the common pages.
   */
  protected boolean isPluginWizardFetched() {
    return pageMap.length > getNumberOfCommonPages();
  }

  public void clearSidebarHyperLinks() {
    wizard.clearSidebar();
  }

  protected abstract String[] getCommonPages();

  protected abstract void createCommonPages();

  protected abstract void initializeCommonPages(GtObject obj);

  public abstract CreateRecoverAction getCreateRecoverActionClass();

  public abstract class CreateRecoverAction extends RemoteAgentWizardInteractionApi.WizardAction {}

  // implement RemoteAgentRecoverWizardInteractionApi
  public GtAttrList getRecoverInitialValues() {
    return defaultValues;
  }

  public boolean isCreate() {
    return type == RecoverWizardTypes.CREATE;
  }
  /**
   * True when the selected type label contains "Snapshot", which covers every snapshot label in
   * the table. No selection compares against an empty string and gives false.
   */
  public boolean isPowersnapClient() {
    GwtWizard wizard=getWizard();
    String selectedBackupType = "";
    GtValue val = wizard.getPanel().getSelectedTableValueForAttrInPanel("wizard_base.recover types",
                                                            "recover types",
                                                            "backup type");
    if(null != val) {
        selectedBackupType = val.getStringValue();
    }
    return selectedBackupType.contains("Snapshot");
  }  

  public boolean isModify() {
    return type == RecoverWizardTypes.MODIFY;
  }

  public boolean isCopy() {
    return type == RecoverWizardTypes.COPY;
  }

  public GtObject getRecoverResourceMeta() {
    return recoverMeta;
  }

    /**
     * Requests a single saveset over the whole range from 0 to the maximum time; Client takes the
     * first result's saveset_time as the earliest backup.
     */
    public GtObjectList getEarliestBackupSaveset(String client)
        throws Exception {
      long startTime = 0;
      long endTime = LServiceProvider.getMaxTime();
      
      GtObject query = new GtObject();
      query.addAttr(new GtAttr("server_name",new GtValue(getServiceProvider().
        getCurrentServer())));
      query.addAttr(new GtAttr("client", new GtValue(client)));
      query.addAttr(new GtAttr("start_time", GtValue.createGtValueTime(startTime)));
      query.addAttr(new GtAttr("end_time", GtValue.createGtValueTime(endTime)));
      query.addAttr(new GtAttr("count", new GtValue(1)));

      GtObjectList savesets = getServiceProvider().
        sendMessage("networker/get_savesets_by_range", query,
                    "networker/get_savesets_by_range");
      return savesets;
    }

    /**
     * A level of 0 leaves the level filter out; al is sent as "ss query list", and each result's
     * vm_info JSON is expanded before returning.
     */
    public GtObjectList savesetRangeQueryWithAttrs(String client, long startTime, long endTime, lg_uint64_t count, int level, GtAttrList al) throws Exception {
    	GtAttr attr;    	
    	GtObjectList savesets;              
    	GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name",new GtValue(getServiceProvider().getCurrentServer())));
        query.addAttr(new GtAttr("client", new GtValue(client)));
        if(level != 0) {
	    query.addAttr(new GtAttr("level", new GtValue(level)));
        }
        query.addAttr(new GtAttr("start_time", GtValue.createGtValueTime(startTime)));
        query.addAttr(new GtAttr("end_time", GtValue.createGtValueTime(endTime)));
        query.addAttr(new GtAttr("count", new GtValue(count)));
        
        if (al != null)   {
        	attr = new GtAttr("ss query list", new GtValue(al));
        	query.addAttr(attr);
        }
        
        savesets = getServiceProvider().
        	sendMessage("networker/get_savesets_by_range", query, "networker/get_savesets_by_range");
        
        if (savesets != null) {
        	for (int i = 0; i < savesets.size(); i++) {
        		expandJSONEncodedAttributes(savesets.objectAt(i));
        	}
        }
        
        return savesets;        
    }

  /**
   * Replaces the vm_info string with the attribute list parsed using typeMap's path hints; objects
   * without vm_info are left as they are.
   */
  private void expandJSONEncodedAttributes(GtObject obj) {
    GtAttr attr;
    GtValue val;
    GtObject vminfo;

    val = obj.getAttrList().getSingleValueForAttr("vm_info");
    if (val != null) {
      vminfo = JSONtoGtObjectParser.jsonToGtObject(val.getStringValue(),
                                                   RecoverWizard.typeMap);
      attr = new GtAttr("vm_info", new GtValue(vminfo.getAttrList()));
      obj.addAttr(attr);
    }   
  }

    /**
     * Returns the "name" list of the first result, or null when the server returns nothing.
     */
    public GtValueList getSaveSetsOfClient(String client) throws Exception {
        GtObjectList res;
                
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name",new GtValue(getServiceProvider().getCurrentServer())));
        query.addAttr(new GtAttr("client", new GtValue(client)));
        
        res = getServiceProvider().sendMessage("networker/enum_ss_names",
                                                              query,
                                                              "networker/enum_ss_names");
        if (res != null && res.size() > 0) {
          return res.objectAt(0).getAttrList().
            getValueListForAttr("name");
                
        }
    
        return null;
    }
    
    /**
     * A null name sends no name filter, so all saveset names of the client are searched.
     */
    public GtObjectList fetchSaveSetsByName(String client, boolean fetch_all, boolean fetchVolumeInfo, String savesetName, long startTime, int level, GtAttrList al) throws Exception {
    	GtValueList vl = null;    	
    	if (savesetName != null) {
    		vl = new GtValueList();
    		vl.addValue(new GtValue(savesetName));
    	}
    	return fetchSaveSetsByNames(client, fetch_all, fetchVolumeInfo, vl, startTime, level, al);
    }

    /**
     * A start time of zero or less is sent as the maximum time.
     */
    public GtObjectList fetchSaveSetsByNames(String client, boolean fetch_all, boolean fetchVolumeInfo, GtValueList savesetNames, long startTime, int level, GtAttrList al) throws Exception {
        GtAttr attr;
    	GtObjectList savesets;     	    	      
    	GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name",new GtValue(getServiceProvider().getCurrentServer())));
        query.addAttr(new GtAttr("client", new GtValue(client)));
        if(level != 0) {
	    query.addAttr(new GtAttr("level", new GtValue(level)));
        }
        query.addAttr(new GtAttr("fetch_all", new GtValue(fetch_all)));

        if (fetchVolumeInfo) {
          query.addAttr(new GtAttr("include volume info", new GtValue(true)));
        }

        if (savesetNames != null)
        {
        	attr = new GtAttr("saveset_name", GtValue.GT_STRING);
        	attr.addValueList(savesetNames);
        	query.addAttr(attr);
        }
        
        if (al != null)   {
            query.addAttr(new GtAttr("ss query list", new GtValue(al)));
        }
        query.addAttr(new GtAttr("start_time", GtValue.createGtValueTime(startTime <=0?LServiceProvider.getMaxTime(): startTime)));
        
        savesets = getServiceProvider().
        	sendMessage("networker/get_savesets_by_name", query, "networker/get_savesets_by_name");
        if (savesets != null) {
        	for (int i = 0; i < savesets.size(); i++) {
        		expandJSONEncodedAttributes(savesets.objectAt(i));
        	}
        }

        return savesets;
    }

    
    /**
     * Sends only a start time at the maximum time and no name filter; Client takes the first
     * result's time as the latest backup.
     */
    public GtObjectList getLatestBackupSaveset(String client) throws Exception {
      long startTime = LServiceProvider.getMaxTime();      
      
      GtObject query = new GtObject();
      query.addAttr(new GtAttr("server_name",new GtValue(getServiceProvider().getCurrentServer())));      
      query.addAttr(new GtAttr("client", new GtValue(client)));
      query.addAttr(new GtAttr("start_time", GtValue.createGtValueTime(startTime)));

      GtObjectList savesets = getServiceProvider().
        sendMessage("networker/get_savesets_by_name", query,
                    "networker/get_savesets_by_name");
      return savesets;
    }

    /**
     * Fetches every media record of the client in the range. It then removes bootstrap, index and
     * NMM-style records, and inserts a "media type class" attribute at the front of each record it
     * keeps.
     */
    public GtObjectList queryMediaDatabase(String client,
                                           long startTime,
                                           long endTime) throws Exception {
      GtObject query = new GtObject();
      query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().
        getCurrentServer())));
      query.addAttr(new GtAttr("client",      new GtValue(client)));
      query.addAttr(new GtAttr("start_time", GtValue.createGtValueTime(startTime)));
      query.addAttr(new GtAttr("end_time", GtValue.createGtValueTime(endTime)));

      // We need to get all the save sets back including duplicate save sets
      // objects.
      query.addAttr(new GtAttr("count", new GtValue(0)));
      query.addAttr(new GtAttr("count_op", new GtValue(">")));

      query.addAttr(new GtAttr("level", new GtValue(Integer.parseInt("1024"))));
      query.addAttr(new GtAttr("status", new GtValue(0)));

      query.addAttr(new GtAttr("type", new GtValue(0)));
      GtObjectList savesets = getServiceProvider().
        sendMessage("networker/get_savesets_by_query", query,
                    "networker/get_savesets_by_query");

      if (savesets != null && savesets.size() > 0) {
        // The index moves on only when a record is kept, because a removal shifts the next record
        // into slot i.
        for (int i = 0; i < savesets.size();) {
          GtAttrList al = savesets.objectAt(i).getAttrList();
          String name = al.getSingleValueForAttr("saveset_name").
              getStringValue();
          if (name.equals("bootstrap") || name.startsWith("index:") || isNMMSaveset(name.toUpperCase())) {
            savesets.remove(i);
          } else {
            GtAttr attr = new GtAttr("media type class", GtValue.GT_STRING);
            GtValue val =
                al.getSingleValueForAttr("saveset_media_type");
            GtValue mediaTypeClass = getMediaTypeClass(val);
            if (mediaTypeClass != null) {
              attr.addValue(mediaTypeClass);
            }
            al.insertElementAt(attr, 0);
            i++;
          }
        }
      }
      return savesets;
    }

    /*
     Query is sent to media database to get all the records. The records are then
     filtered to remove clone save sets. 
     Clone info is added to the actual Savesets object. All the save sets are 
     then combined to remove duplicates and are added to GtObjectList which is 
     then returned
     */
    public GtObjectList getBackupsOverRange(String client,
                                               long startTime,
                                               long endTime) throws Exception {
        // Makes two passes over the records, sorted as described at the comparator below. The
        // first pass moves each clone-pool record under the record before it with the same saveset
        // time, inserting a DUMMY holder when there is none; for example, primary "/a" at 100
        // followed by its clone at 100 puts the clone into "/a"'s "clones". The second pass cuts
        // the list into backup instances and keeps only instances newer than the start.
        GtObjectList res, bkups;
        boolean isWindows = false;

        srcOS = getClientOS(client);
        if (srcOS != null) {
            isWindows = srcOS.toLowerCase().startsWith("windows");
        }

        // The start moves back only when it is larger than two hours; for example, 10000 becomes
        // 2800, while 5000 stays 5000.
        if (startTime > TWO_HOURS) {
            startTime -= TWO_HOURS;
        }

        res = queryMediaDatabase(client, startTime, endTime);
        // Records without the block-based flag sort first, then newer times before older, then
        // ascending clone id; records with equal times and flags are grouped by clone id.
        Collections.sort(res, new Comparator<GtObject>() {

            public int compare(GtObject obj1, GtObject obj2) {
                GtValue v1 =
                    obj1.getAttrList().
                        getSingleValueForAttr("*BlockBasedBackup");
                GtValue v2 =
                    obj2.getAttrList().
                        getSingleValueForAttr("*BlockBasedBackup");

                if (v1 == null && v2 != null) {
                    return -1;
                }
                if (v1 != null && v2 == null) {
                    return 1;
                }

                v1 = obj1.getAttrList().getSingleValueForAttr("saveset_time");
                v2 = obj2.getAttrList().getSingleValueForAttr("saveset_time");
                int comp = v2.compareTo(v1);
                if (comp != 0) {
                    return comp;
                }
                v1 = obj1.getAttrList().getSingleValueForAttr("clone_id");
                v2 = obj2.getAttrList().getSingleValueForAttr("clone_id");
                return v1.compareTo(v2);
            }
        });

        GtValue prevSSTime = null;
        for (int i = 0; i < res.size();) {
            GtAttrList al = res.objectAt(i).getAttrList();
            GtValue ssTime = al.getSingleValueForAttr("saveset_time");
            String pool = al.getSingleValueForAttr("volume_pool").getStringValue();

            if (clonePools.contains(pool)) {
                GtObject removed = res.remove(i);
                // A clone with no earlier kept record of the same time gets a holder with copies
                // of its name, type flags, group, snapshot id and time. Later clones with that
                // time join the same holder.
                if (prevSSTime == null || !ssTime.equals(prevSSTime)) {
                    // make a dummy obj so as to hold cloned ss's in next step.
                    GtObject dummy = new GtObject();
                    dummy.addAttr(new GtAttr(DUMMY, GtValue.GT_STRING));
                    dummy.addAttr(removed.getAttrList()
                            .getAttr("saveset_name")
                            .makeCopy());

                    GtAttr attr = removed.getAttrList().getAttr("*BlockBasedBackup");
                    if (attr != null) {
                        dummy.addAttr(attr.makeCopy());
                    }
                    attr = removed.getAttrList().getAttr("snapshot");
                    if (attr != null) {
                      dummy.addAttr(attr.makeCopy());
                    }
                    attr = removed.getAttrList().getAttr("group");
                    if (attr != null) {
                      dummy.addAttr(attr.makeCopy());
                    }
                    attr = removed.getAttrList().getAttr("*snapid");
                    if (attr != null) {
                      dummy.addAttr(attr.makeCopy());
                    }                    
                    attr = removed.getAttrList().getAttr("saveset_time");
                    if (attr != null) {
                      dummy.addAttr(attr.makeCopy());
                    }
                    res.insertElementAt(dummy, i);
                    prevSSTime = ssTime;
                    i++;
                }
                // After an insertion, i points past the holder; without one, i - 1 is the previous
                // record with the same time.
                al = res.objectAt(i - 1).getAttrList(); // go to dummy ss
                GtAttr clones = al.getAttr("clones");
                if (clones == null) {
                    clones = new GtAttr("clones", GtValue.GT_ATTRLIST);
                    al.addAttr(clones);
                }
                clones.addValue(new GtValue(removed.getAttrList()));
            }
            else {
                prevSSTime = ssTime;
                i++;
            }
        }

      bkups = new GtObjectList();

        // Filter out savesets that does not belong to the same backup.
        HashSet<String> keys = new HashSet<String>();
        int firstIndex = 0;
        boolean foundBackup;
        boolean first = true;
        String backupType = null;
        GtValue currentGroup = null;
      String snapId = null;

        for (int i = 0; i < res.size();) {
            GtAttrList al = res.objectAt(i).getAttrList();
            String name =
                    al.getSingleValueForAttr("saveset_name").getStringValue();
            boolean last = (res.size() - 1) == i;
            GtValue types = al.getSingleValueForAttr("type");

            // A synthetic record one second newer than the next record with the same name is not a
            // separate instance and is skipped; for example, times 1001 and then 1000.
            if (types != null && !last &&
                types.getStringValue().contains(NetWorkerConstants.GTV_SS_TYPE_SYNTHETIC)) {
                // Check synthetic backup, it's NOT a separate backup instance
                // if it lands right above the full backup.
                GtAttrList next = res.objectAt(i + 1).getAttrList();
                if (name.equals(next.getSingleValueForAttr("saveset_name").
                        getStringValue())) {
                    long t1 = al.getSingleValueForAttr("saveset_time").
                            getTimeValue();
                    long t2 = next.getSingleValueForAttr("saveset_time").
                            getTimeValue();
                    if ((t1 == t2 + 1)) {
                        // Not a separate backup instance, ignore this backup
                        // record and move on to the full backup.
                        i++;
                        continue;
                    }
                }
            }

            // A name already seen in the current instance starts a new instance.
            foundBackup = keys.contains(name) ? true : false;
            if (!foundBackup) {
                // Also check back up type
                GtValue val;
                // The type is chosen in this order: block-based, then snapshot, then an NMDA
                // prefix. A record whose NMDA type equals the instance type also starts a new
                // instance, and a record of a different type from the instance always does.
                String thisBackupType = "Filesystem";

                val = al.getSingleValueForAttr("*BlockBasedBackup");
                if (val != null && val.getStringValue().equals("Yes")) {
                   thisBackupType = "Block Based Backup";
                   
                }else{
                        boolean isSnapshot = false;
                        val = al.getSingleValueForAttr("snapshot");
                        if ((null!=val)&&val.getStringValue().equals("Yes")) {
                           thisBackupType = "Snapshot Management";
                           isSnapshot = true;
                        } 

                        //If saveset is of NMDA type, identify corresponding backup type
                        String NMDABackupType = getBackupTypeBasedOnNMDASaveset(name, isSnapshot);
                        if (null != NMDABackupType) {
                            thisBackupType = NMDABackupType;
                            if ((null != backupType )&&(backupType.equals(thisBackupType))) {
                                foundBackup = true;
                            }
                        }
               }

                if (backupType == null) {
                    backupType = thisBackupType;
                }
                else if (!backupType.equals(thisBackupType)) {
                    foundBackup = true;
                }
            }

            // The first record sets the group. After that, a different group or a null group
            // starts a new instance, and when the first group was null any later non-null group
            // does too.
            GtValue thisGroup = al.getSingleValueForAttr("group");
            if (currentGroup == null) {
                if (first) {
                    currentGroup = thisGroup;
                }
                else if (thisGroup != null) {
                    foundBackup = true;
                }
            }
            else if (thisGroup == null || !currentGroup.equals(thisGroup)) {
                foundBackup = true;
            }

            first = false;
            
            // The snapshot id follows the same rule and is checked only while no split has been
            // found.
            if (!foundBackup) {
                GtValue thisSnapId = al.getSingleValueForAttr("*snapid");

                if (snapId == null) {
                    if (thisSnapId != null) {
                        snapId = thisSnapId.getStringValue();
                    }
                }
                else if (thisSnapId == null ||
                         !snapId.equals(thisSnapId.getStringValue())) {
                    foundBackup = true;
                }
            }

            // The instance closes at a split or at the last record. Records from firstIndex to
            // lastIndex are collected in reverse, so the last value comes from firstIndex, the
            // newest record, and its time decides whether the instance is kept.
            if (foundBackup || last) {
                GtValue val, nVal;
                GtAttr lastSSTime;
                GtAttrList ssal;
                keys.clear();
                int lastIndex = foundBackup ? i - 1 : i;
                GtAttr ss;

                ss = new GtAttr("saveset", GtValue.GT_ATTRLIST);
                for (int j = lastIndex; j >= firstIndex; j--) {
                    ssal = res.objectAt(j).getAttrList();
                    ss.addValue(new GtValue(ssal));
                }

                // Filter out conflicts
                if (ss.getValueList() != null && ss.getValueList().size() > 0) {
                    lastSSTime =
                            ss.getValueList().
                                valueAt(ss.getValueList().size() - 1).
                                getAttrListValue().getAttr("saveset_time");
                    // Only instances whose newest record is after the widened start time are kept.
                    if (lastSSTime != null && lastSSTime.getValueList() != null
                        && lastSSTime.getValueList().size() > 0 &&
                        lastSSTime.getValueList().valueAt(0)
                            .getTimeValue() > startTime) {
                        GtObject obj;
                        GtAttr bmr = null;
                        // Prepara win bmr ss attr
                        for (int j = 0; j < ss.getValueList().size();) {
                            val = ss.getValueList().valueAt(j);
                            nVal =
                                    val.getAttrListValue().
                                        getSingleValueForAttr("saveset_name");

                            if (nVal != null && isWindows &&
                                this.isUnsupportedSaveset(nVal.getStringValue())) {
                                if (bmr == null) {
                                    bmr = new GtAttr("WIN_BMR", GtValue.GT_ATTRLIST);
                                }
                                bmr.addValue(val);
                                ss.getValueList().remove(j);
                            }
                            else {
                                j++;
                            }
                        }

                        obj = new GtObject();
                        obj.addAttr(lastSSTime);

                        if (bmr != null) {
                            obj.addAttr(bmr);
                        }

                        // pass the original backupType to Recover Wizard
                        obj.addAttr(new GtAttr("backup type", new GtValue(backupType)));

                        // A group whose first value is a DUMMY holder gets no "saveset" attribute,
                        // only clones, and buildExecutableList counts such groups from their
                        // clones.
                        if (ss.getValueList() != null &&
                            ss.getValueList().size() > 0) {
                            if (ss.getValueList().valueAt(0).
                                    getAttrListValue().
                                    getAttr(DUMMY) == null) {
                                obj.addAttr(ss);
                            }
                        }
                        handleClones(obj, ss.getValueList());
                        // Inserting at the front reverses the processing order in the returned
                        // list.
                        bkups.insertElementAt(obj, 0);
                    }
                }

                // if we found recovery conflict, then reset the backupType, currentGroup here.
                // we keep original foundBackup flag optional for last record
                backupType = null;
                currentGroup = null;
              snapId = null;
                first = true;
                if (last && !foundBackup) { // treat last record as new instance
                    i++;
                }
                firstIndex = i;
            }
            else {
                keys.add(name);
                i++;
            }
        }

        return bkups;
    }

    /**
     * Collects every clone record of the instance by volume pool, then splits each pool's records
     * into "clone" entries that each hold distinct saveset names. For example, a pool with names
     * a, b, a gives clone {a, b} and then clone {a}. An instance without clones gets no attribute.
     */
    private void handleClones(GtObject obj, GtValueList vList) {
        GtAttrList al;
        GtValueList vl;
        HashMap<String, GtValueList> poolMap = new HashMap<String, GtValueList>();
        for (int i = 0; i < vList.size(); i++) {
            al = vList.valueAt(i).getAttrListValue();

            vl = al.getValueListForAttr("clones");
            if (vl != null) {
                for (int j = 0; j < vl.size(); j++) {
                    al = vl.valueAt(j).getAttrListValue();
                    GtValue val = al.getSingleValueForAttr("volume_pool");
                    if (val != null) {
                        GtValueList pList;
                        
                        pList = poolMap.get(val.getStringValue());
                        if(pList == null) {
                            pList = new GtValueList();
                            poolMap.put(val.getStringValue(),pList);
                        }
                        pList.insertElementAt(new GtValue(al), pList.size());
                    }
                }
            }
        }

        if(poolMap.size() > 0) {
            GtAttr clone,clones = new GtAttr("clones",GtValue.GT_ATTRLIST);
            // Each pass of the inner loop takes records in order until a name repeats, so the
            // outer loop ends once the pool's list is empty.
            for(String key : poolMap.keySet()) {
                vl = poolMap.get(key);
                while(vl.size() > 0) {
                    HashSet<String> saveSets = new HashSet<String>();
                    clone = new GtAttr("clone",GtValue.GT_ATTRLIST);
                    while(vl.size() > 0) {
                        GtValue val = vl.valueAt(0);
                        String name = val.getAttrListValue()
                                            .getSingleValueForAttr("saveset_name")
                                            .getStringValue();
                        if(saveSets.contains(name)) {
                            break;
                        }
                        saveSets.add(name);
                        clone.addValue(val);
                        vl.remove(val);
                    }
                    al = new GtAttrList();
                    al.addAttr(clone);
                    al.addAttr(new GtAttr("volume_pool",new GtValue(key)));
                    clones.addValue(new GtValue(al));
                }
            }
            obj.addAttr(clones);
        }
    }

    /**
     * Puts the names of pools whose type is "Backup Clone" into clonePools, which
     * getBackupsOverRange uses to recognize clone records.
     */
    public void getClonePools() throws Exception {
        GtAttr attr;
        GtAttrList query, showList;
        GtObjectList res = null;

        query = new GtAttrList();
        showList = new GtAttrList();
        showList.addAttr(new GtAttr("name", new GtValue("string")));

        attr = new GtAttr("pool type", GtValue.GT_STRING);
        attr.addValue(new GtValue("Backup Clone"));
        query.addAttr(attr);

        res = node.performRapQuery("NSR pool",
                                   query,
                                   "networker/query_resources",
                                   showList);
        if (res != null) {
            for (int i = 0; i < res.size(); i++) {
                clonePools.add(res.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue());
            }
        }
    }
    
    /**
     * Keeps every pool object the query returns, with its name, required media type and pool type.
     */
    public void getPools() throws Exception {
            GtAttrList query, showList;
            GtObjectList res = null;
                    
            query = new GtAttrList();
            showList = new GtAttrList();
            showList.addAttr(new GtAttr("name", 
                                        new GtValue("string")));
            
            showList.addAttr(new GtAttr("media type required", 
									new GtValue("string"))); 
		    
			showList.addAttr(new GtAttr("pool type", 
										new GtValue("string")));

            res = node.performRapQuery("NSR pool", 
									   query, 
									   "networker/query_resources", 
									   showList);
            if (res != null) {
                for (int i = 0; i < res.size(); i++) {
                        pools.add(res.objectAt(i));
                }
            }
    }

    /**
     * Three disk media names map to themselves, and any other non-null value maps to "tape". Null
     * gives null.
     */
    public static GtValue getMediaTypeClass(GtValue mediaType) {
      if (mediaType == null) {
        return null;
      }
      String medaiTypeString =  mediaType.toString();
      if (medaiTypeString.equals("Data Domain")) {
        return (new GtValue("Data Domain"));
      } else if (medaiTypeString.equals("adv_file")) {
        return (new GtValue("adv_file"));
      } else if (medaiTypeString.equals("DD Cloud Tier")) {
        return (new GtValue("DD Cloud Tier"));
      }
      return (new GtValue("tape"));    
    }

    /**
     * Puts a "media type class" at the front of each object, based on the named media attribute.
     * Tape on an off-line volume, as given by the localized status text, becomes "tape offline". A
     * missing media attribute still adds the attribute, with no value.
     */
    public static void addMediaTypeClass(GtObjectList ol,  String mediaTypeName) {
      for (int i = 0; i < ol.size(); i++) {
        GtObject obj = ol.objectAt(i);

        GtValue mediaTypeClass =
          getMediaTypeClass(obj.getAttrList().getSingleValueForAttr(mediaTypeName));

        if (mediaTypeClass != null && mediaTypeClass.getStringValue().equals("tape")) {
          GtValue val =
            obj.getAttrList().getSingleValueForAttr("status");
          if (val != null &&
              val.getStringValue().equals(I18N.JI18N(30325, "Off-line"))) {
            mediaTypeClass.setStringValue("tape offline");
          }
        }

        GtAttr attr = new GtAttr("media type class", GtValue.GT_STRING);
        if (mediaTypeClass != null) {
          attr.addValue(mediaTypeClass);
        }
        obj.getAttrList().insertElementAt(attr, 0);
      }
    }

    /**
     * Drive-letter names such as "C:\data" (a colon as the second character) and the roles prefix
     * are supported. Device-namespace paths, disaster recovery and legacy system names are not,
     * and anything else is supported.
     */
    public boolean isUnsupportedSaveset(String name) {
        if (name != null) {
            if (name.startsWith("WINDOWS ROLES AND FEATURES") ||
                name.indexOf(":") == 1) {
                return false;
            }

            if (name.startsWith("\\\\?\\") ||
                name.startsWith("\\\\.\\GLOBALROOT\\") ||
                name.startsWith("DISASTER_RECOVERY")||
                isWindowsLegacySaveset(name)) {
                return true;
            }
        }

        return false;
    }

  /**
   * Snapshots are matched against the snapshot table first and then fall back to the regular
   * table, so a snapshot whose prefix appears only in the regular table gets the plain label. A
   * null name or no match gives null.
   */
  protected String getBackupTypeBasedOnNMDASaveset(String name, boolean isSnapshot) {
        if (null == name) {
            return null;
        }
        if (isSnapshot) {
            for (int i = 0; i < NMDA_SAVESETS_SNAPSHOT_TYPES.length; i++) {
                if (name.startsWith(NMDA_SAVESETS_SNAPSHOT_TYPES[i][0])) {
                    return NMDA_SAVESETS_SNAPSHOT_TYPES[i][1];
                }
            }
        }
        // Check against the non-snapshot NMDA saveset types
        for (int i = 0; i < NMDA_SAVESETS_TYPES.length; i++) {
            if (name.startsWith(NMDA_SAVESETS_TYPES[i][0])) {
                return NMDA_SAVESETS_TYPES[i][1];
            }
        }
        return null;
    }

    /**
     * Expects an upper-cased name. A known prefix matches; otherwise the part after the last
     * backslash is checked against the file-name pattern in upper case.
     */
    protected boolean isNMMSaveset(String name) {
      if (name == null) {
        return false;
      }

      for (Iterator<String> itr = NMM_SAVESETS.iterator(); itr.hasNext(); ) {
        if (name.startsWith(itr.next())) {
          return true;
        }
      }

      // The substring is taken only when the backslash is not the first character; otherwise the
      // whole name is tested.
      int i = name.lastIndexOf("\\");
      if (i > 0) {
        name = name.substring(i + 1);
      }
      if (Pattern.matches("LG_VSS_CLIENT[a-zA-Z_\\.\\-0-9]+\\.XML", name.toUpperCase())) {
        return true;
      }
      return false;
    }

  protected boolean isWindowsLegacySaveset(String name) {
    if (name == null) {
      return false;
    }

    for (Iterator<String> itr = WIN_LEGACY_SYSTEM_SAVESETS.iterator(); itr.hasNext(); ) {
      if (name.startsWith(itr.next())) {
        return true;
      }
    }

    return false;
  }

  protected boolean isSavesetCountNotApplicable(String moduleName) {
     return SAVESETS_COUNT_NOT_APPLICABLE.contains(moduleName);
  }

    public static final int RECOVER_ACTION_PRIORITY = 1000;

    public static String[] saveDiscardCancelButtons =
        new String[] { NetWorkerConstants.GTV_SAVE_BUTTON,
                       NetWorkerConstants.GTV_DONT_SAVE_BUTTON,
                       GwtDialog.CANCEL_BUTTON
    };

    /**
     * Shows the save-progress dialog with the current name and comment and returns the chosen
     * button. In MODIFY the name field is read-only. On Save, create and copy require a non-blank
     * name not used by an existing recover before copying the name and comment into the wizard
     * panel; a rejected name cancels the event. Modify copies only the comment.
     */
    public String popupExitDialog() {
      GtPath gtpath = GtPath.newInstance();
      GtObject metaInfo = Util.getGuiMetaObject(RecoverWizard.class,
                                                "/oily/nwadmin/meta",
                                                "recover_exit_dialog");

      if (isModify()) {
        GtAttr attr = gtpath.
              <GtAttr> selectFirstAttr(metaInfo,
                                       "/attr_desc/exitdialog_base/attr_desc" +
                                       "/name/flags");
        attr.addValue(new GtValue("ro"));
      }

      GtAttrList al = new GtAttrList();
      String str = getRecoverName();
      if (str != null) {
        GtAttr attr = new GtAttr("name", new GtValue(str));
          al.add(attr);
      }

      str = getRecoverComment();
      if (str != null) {
        GtAttr attr = new GtAttr("comment",
                                 new GtValue(getRecoverComment()));
          al.add(attr);
      }

      GtAttr attr = new GtAttr("exitdialog_base", GtValue.GT_ATTRLIST);
      attr.addValue(new GtValue(al));

      GtObject instanceData = new GtObject();
      instanceData.addAttr(attr);

      BasicGtAction callback = new BasicGtAction(null, "exit_dialog") {
          public void gtActionPerformed(GtActionEvent e) {
              // Sign-on notifications reach the same callback and are ignored.
              if (e.getCommand().equals("info_signed_on") ||
                  e.getCommand().equals("info_signed_off")) {
                  return;
              }

              if (e.getCommand().equals(NetWorkerConstants.GTV_SAVE_BUTTON)) {
                  // Create and copy both validate the name, since neither has a saved resource
                  // under it yet.
                  if (!RecoverWizard.this.isModify()) { // create or copy
                      GtAttr attr; 
                      try {
                          GtPath gtpath = GtPath.newInstance();
                          attr = gtpath.
                                  <GtAttr> selectFirstAttr(getPanel().
                                      getObject(),
                                                          "/exitdialog_base/name");
                          if (attr == null ||
                                  attr.getValueList() == null ||
                                  attr.getValueList().size() == 0 ||
                                  attr.getValueList().getFirstValue().
                                          getStringValue().trim().length()
                                      == 0) {
                              GwtDialog.messageDialog(RecoverWizard.this.node.getServiceProvider(),
                                                      I18N.JI18N(
                                                              95006,
                                                              "Recover name is required."));
                              e.cancelEvent();
                              return;
                          }
                          GtAttrList queryAttrs = new GtAttrList();
                          queryAttrs.add(attr);
                          GtObjectList res = RecoverWizard.this.node.performRapQuery("NSR recover",
                                                                  queryAttrs,
                                                                  "networker/query_resources",
                                                                  null);
                          // An empty query result means the name is free, so the dialog's name and
                          // comment are written into the wizard's wizard_base.
                          if (res == null || res.size() <= 0) {
                              GtAttrList al = new GtAttrList();
                              al.addAttr(attr);
                              attr = new GtAttr("wizard_base", new GtValue(al));
                              RecoverWizard.this.wizard.getPanel().setAttr("wizard_base.name", attr);

                              attr = gtpath.
                                    <GtAttr> selectFirstAttr(getPanel().getObject(),
                                                            "/exitdialog_base/comment");
                              al = new GtAttrList();
                              al.addAttr(attr);
                              attr = new GtAttr("wizard_base", new GtValue(al));
                              RecoverWizard.this.wizard.getPanel().setAttr("wizard_base.comment", attr);
                          } else {
                              Object[] arguments 
                                      = new Object[] { attr.getValueList().getFirstValue().
                                  getStringValue() };
                              GwtDialog.messageDialog(RecoverWizard.this.node.getServiceProvider(),
                                                      GstMessageFormat.format(I18N.
                                                              JI18N(95007, "\"{0}\" is already exist."),
                                                              arguments));
                              e.cancelEvent();
                              return;
                          }
                      } catch (Exception ex) {
                          GwtDialog.exceptionDialog(RecoverWizard.this.getServiceProvider(), ex);
                          e.cancelEvent();
                      }
                  } else { // modify

                      // No need to validate name, because exitdialog_base/name is read only
                          GtPath gtpath = GtPath.newInstance();
                          GtAttr attr =
                              gtpath.<GtAttr>selectFirstAttr(getPanel().getObject(),
                                                             "/exitdialog_base/comment");
                          GtAttrList al = new GtAttrList();
                          al.addAttr(attr);
                          attr = new GtAttr("wizard_base", new GtValue(al));
                          RecoverWizard.this.wizard.getPanel().setAttr("wizard_base.comment", attr);
                  }
              }
          }
      };

      GwtDialog dialog = new GwtDialog(getRecoverServiceProvider(),
                                       I18N.JI18N(93798, "Save Progress"),
                                       true, null,
                                       saveDiscardCancelButtons,
                                       saveDiscardCancelButtons,
                                       null, NetWorkerConstants.GTV_SAVE_BUTTON,
                                       callback, metaInfo, instanceData);
      dialog.show();
      return dialog.getResult();
    }

  /**
   * Disk devices and storage nodes are fetched once and cached; the device list is loaded only for
   * the disk family. family must not be null, and the last argument tells the lookup whether the
   * family is tape.
   */
  protected Set<String> getRecoverStorageNodes(String family,
                                               String deviceName) {
    if (family != null && family.equals("disk") && resDevices ==null) {
        resDevices = DevicesNWUtil.getDevicesByMediaFamily(
                (NetWorkerResourceNode) node, family);
    }
    if (resSnodes == null) {
      resSnodes = DevicesNWUtil.getSnodes((NetWorkerResourceNode) node);
    }

    Set<String> snodes =
             DevicesNWUtil.getDeviceSnodes(resSnodes, resDevices,
                                           getServiceProvider().getCurrentServer(),
                                           deviceName,
                                           family.equals("tape"));

    return snodes;
  }

  public GtObjectList getDevices(String family) {
    return DevicesNWUtil.getDevicesByMediaFamily((NetWorkerResourceNode) node, family);
  }

  /**
   * All four of these predicates return false in this class, so the NDMP and NAS branches
   * elsewhere in this file run only when a subclass returns true.
   */
  protected boolean isNDMPClient(String clientName) {
    return false;
  }

  protected boolean isNDMPClient() {
    return false;
  }  

  protected boolean isNASClient(String clientName) {
    return false;
  }  
  protected boolean isNASClient() {
    return false;
  }

  public String getCurrentServer() {
    return (getServiceProvider().getCurrentServer());
  }
  /**
   * Maps the two display labels back to agent types, and other labels pass through unchanged. A
   * null selType throws.
   */
  protected String getRealRecoverType(String selType) {
      if (selType.equals("Filesystem (NDMP)")){
          selType = "Filesystem";
      } else if (selType.equals("Filesystem (Snapshot)")){
          selType = "Snapshot Management";
      }
      return selType;
  }
} // class RecoverWizard
