package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.HTMLEncoder;
import COM.ralvarex.util.I18N;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds the policy action wizard pages. Each page reads and writes its values through the shared
 * wizard panel.
 */
public class PolicyActionWizard implements GtActionListener {

  private NetWorkerResourceNode node;
  private GwtWizard wizard;

  private RemoteAgentWizard.WizardActionFactory actionFactory;

  private static final String CONFIGURE_BUTTON = I18N.JI18N(16425, "Configure");


  public class ServerBackupActionSpecificPage extends ActionWizardPage {
    boolean initialized = false;

    public ServerBackupActionSpecificPage() {}

    public boolean isPageValid() {
      return true;
    }

    public void preProcessPage(GtActionEvent e) {
      // Pool choices, and in edit mode the stored value, load only on the first visit. Later
      // visits keep whatever the user picked.
      if (!initialized) {
        GtAttrList filter = new GtAttrList();
        filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

        GtAttrList al = new GtAttrList();
        al.addAttr(domain);

        GtAttr attr = new GtAttr("asbDestinationPool", new GtValue(al));
        wizard.getPanel().updateMeta(attr);
        if (!isCreateOrInsert()) {
          populateExistingValue("asbDestinationPool");
        }
        initialized = true;
      }
      super.preProcessPage(e);
    }

    public boolean processPage(GtActionEvent e) {
      if (e.isCommand("server bkup new pool")) {
        GtActionListener l =
            new GtActionListener() {
              public void gtActionPerformed(GtActionEvent e) {
                GtAttrList filter = new GtAttrList();
                filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                GtAttr domain =
                    NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

                GtAttrList al = new GtAttrList();
                al.addAttr(domain);

                GtAttr attr = new GtAttr("asbDestinationPool", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                // The pool list is refreshed before the new pool is set as the selection.
                GtObject obj = (GtObject) e.getData();
                GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                attr = new GtAttr("asbDestinationPool", val);
                wizard.getPanel().setAttr("asbDestinationPool", attr);
              }
            };
        createPool(l, false);
      }
      return true;
    }

    public boolean postProcessPage(GtActionEvent e) {
      return true;
    }

    public String getReviewContents() {
      StringBuilder results = new StringBuilder();

      GtAttr attr = getStorageNodeAttr(null, "asbDestinationStorageNode");
      addReviewItem(
          results, NetWorkerConstants.GTA_DESTINATION_STORAGE_NODE_STR, GtAttr.firstValue(attr).getStringValue());

      addReviewItem(
          results, NetWorkerConstants.GTA_DESTINATION_POOL_STR, getReviewItemValue("asbDestinationPool"));
      addReviewItem(
          results, NetWorkerConstants.GTA_RETENTION_PERIOD_STR, getReviewItemValue("asbRetentionPeriod"));
      addReviewItem(
          results, NetWorkerConstants.GTA_SERVER_BACKUP_PERFORM_CFI, getReviewItemValue("asbPerformCFI"));
      addReviewItem(
          results,
          NetWorkerConstants.GTA_SERVER_BACKUP_PERFORM_BOOTSTRAP,
          getReviewItemValue("asbPerformBootstrap"));

      return results.toString();
    }

    public GtAttrList getActionAttributes(GtObject wizardContent) {
      GtAttrList al = new GtAttrList();

      al.addAttr(getStorageNodeAttr(null, "asbDestinationStorageNode"));
      al.addAttr(wizardContent.getAttrList().getAttr("asbDestinationPool"));
      al.addAttr(wizardContent.getAttrList().getAttr("asbRetentionPeriod"));

      GtAttr attr = wizardContent.getAttrList().getAttr("asbPerformCFI");
      // Only the first value is carried over, rebuilt as a boolean. A missing or empty attribute
      // is left out rather than added.
      if (attr != null
          && attr.getValueList() != null
          && attr.getValueList().valueAt(0) != null) {
        GtAttr attr2 = new GtAttr("asbPerformCFI", 5);
        attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
        al.addAttr(attr2);
      }
      attr = wizardContent.getAttrList().getAttr("asbPerformBootstrap");
      if (attr != null
          && attr.getValueList() != null
          && attr.getValueList().valueAt(0) != null) {
        GtAttr attr2 = new GtAttr("asbPerformBootstrap", 5);
        attr2.addValue(new GtValue(attr.getValueList().valueAt(0).getBooleanValue()));
        al.addAttr(attr2);
      }

      return al;
    }
  }


  public class VBACheckpoingBackupActionSpecificPage extends ActionWizardPage {
    boolean initialized = false;

    public VBACheckpoingBackupActionSpecificPage() {}

    public boolean isPageValid() {
      return true;
    }

    public void preProcessPage(GtActionEvent e) {
      if (!initialized) {
        GtAttrList filter = new GtAttrList();
        filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
        GtAttr domain = NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

        GtAttrList al = new GtAttrList();
        al.addAttr(domain);

        GtAttr attr = new GtAttr("vbaCheckPointBackupDestinationPool", new GtValue(al));
        wizard.getPanel().updateMeta(attr);
        if (!isCreateOrInsert()) {
          populateExistingValue("vbaCheckPointBackupDestinationPool");
        }
        initialized = true;
      }
      super.preProcessPage(e);
    }

    public boolean processPage(GtActionEvent e) {
      if (e.isCommand("vba checkpoint bkup new pool")) {
        GtActionListener l =
            new GtActionListener() {
              public void gtActionPerformed(GtActionEvent e) {
                GtAttrList filter = new GtAttrList();
                filter.addAttr(new GtAttr("pool type", new GtValue("Backup")));
                GtAttr domain =
                    NetWorkerUtil.getDomainAttrForResourceType(node, "NSR pool", filter);

                GtAttrList al = new GtAttrList();
                al.addAttr(domain);

                GtAttr attr = new GtAttr("vbaCheckPointBackupDestinationPool", new GtValue(al));
                wizard.getPanel().updateMeta(attr);
                GtObject obj = (GtObject) e.getData();
                GtValue val = obj.getAttrList().getSingleValueForAttr("name");
                attr = new GtAttr("vbaCheckPointBackupDestinationPool", val);
                wizard.getPanel().setAttr("vbaCheckPointBackupDestinationPool", attr);
              }
            };
        createPool(l, false);
      }
      return true;
    }

    public boolean postProcessPage(GtActionEvent e) {
      return true;
    }

    public String getReviewContents() {
      StringBuilder results = new StringBuilder();

      addReviewItem(
          results,
          NetWorkerConstants.GTA_DESTINATION_POOL_STR,
          getReviewItemValue("vbaCheckPointBackupDestinationPool"));
      addReviewItem(
          results,
          NetWorkerConstants.GTA_RETENTION_PERIOD_STR,
          getReviewItemValue("vbaCheckPointBackupRetentionPeriod"));

      return results.toString();
    }

    public GtAttrList getActionAttributes(GtObject wizardContent) {
      GtAttrList al = new GtAttrList();
      al.addAttr(wizardContent.getAttrList().getAttr("vbaCheckPointBackupDestinationPool"));
      al.addAttr(wizardContent.getAttrList().getAttr("vbaCheckPointBackupRetentionPeriod"));

      return al;
    }
  }

  public class SummaryPage extends ActionWizardPage {
    public SummaryPage() {}

    public boolean isPageValid() {
      return true;
    }

    public boolean processPage(GtActionEvent e) {
      return true;
    }

    public boolean postProcessPage(GtActionEvent e) {
      return true;
    }

    /**
     * This page adds nothing to the review text or to the action attributes.
     */
    public String getReviewContents() {
      return null;
    }

    public GtAttrList getActionAttributes(GtObject wizardContent) {
      return null;
    }

    public void preProcessPage(GtActionEvent e) {
      // Cleared first so revisiting the summary does not add the action twice to the review.
      actionFactory.clearWizardActions();
      actionFactory.addWizardAction(new PolicyActionWizardAction());
      String results = actionFactory.buildReviewContents();

      GtAttr attr = new GtAttr("review_contents", new GtValue(results));
      wizard.getPanel().setAttr("review_contents", attr);

      // The base call may reset the Next button's name, so the Configure label is set after it.
      super.preProcessPage(e);
      wizard.setNextButtonName(CONFIGURE_BUTTON);
    }
  }

  public class CheckResultsPage extends ActionWizardPage {
    public CheckResultsPage() {}

    public boolean isPageValid() {
      return true;
    }

    public boolean processPage(GtActionEvent e) {
      return true;
    }

    public boolean postProcessPage(GtActionEvent e) {
      return true;
    }

    public String getReviewContents() {
      return null;
    }

    public GtAttrList getActionAttributes(GtObject wizardContent) {
      return null;
    }
  }

  /**
   * Base for the wizard pages. It handles Next and Back button state, review rows, and launching
   * the storage node and pool editors.
   */
  public abstract class ActionWizardPage {
    public String getReviewItemValue(String name) {
      GtAttr attr = wizard.getPanel().getAttr(name);
      if (attr != null && attr.getValueList() != null) {
        return attr.getValueList().valueListToString();
      }
      return null;
    }

    protected void addReviewItem(StringBuilder results, String name, String value) {
      results.append("\n<tr valign=top><td nowrap>");
      results.append(name);
      results.append(":</td><td width=10></td><td>");
      if (value != null && value.length() > 0) {
        // Values that are already HTML, a nested table or an error div, are inserted as they are;
        // everything else is encoded. A null or empty value still produces a row with an empty
        // cell.
        if (value.startsWith("\n<table") || value.contains("<div class=Error>")) {
          results.append(value);
        } else {
          results.append(HTMLEncoder.encode(value));
        }
      }
      results.append("</td></tr>");
    }

    public void validatePage() {
      if (isPageValid()) {
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
      } else {
        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        // If the page becomes invalid after the user has already reached later pages, the sidebar
        // is cleared.
        if (wizard.getFurthestPage() > wizard.getCurrentPage()) {
          wizard.clearSidebar();
        }
      }
    }

    /*
     * Handle the wizard buttons. Provide a context to enable or disable buttons.
     */
    public void preProcessPage(GtActionEvent e) {
      // Back always re-enables Next and restores its name, since a later page such as the summary
      // may have renamed it to Configure.
      if (e.isCommand(GwtWizard.BACK_BUTTON)) {
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
      } else if (e.isCommand(GwtWizard.NEXT_BUTTON) || e.isCommand("click")) {
        if (e.isCommand("click")) {
          wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        }
        validatePage();
      }
    }

    public void hideUnhidePanel(String panelName, boolean hide) {
      GtAttr attr = null;
      if (hide) {
        attr = new GtAttr("visible", new GtValue(false));
      } else {
        attr = new GtAttr("visible", new GtValue(true));
      }

      GtAttrList al = new GtAttrList();
      al.addAttr(attr);

      attr = new GtAttr(panelName, new GtValue(al));
      wizard.getPanel().updateMeta(attr);
    }

    public void disableEnableRadio(String radioPanelName, String radioName, boolean disable) {
      GtAttr attr = null;
      if (disable) {
        // The radio name is listed under either the disabled or the enabled key, depending on the
        // flag.
        attr = new GtAttr("disabled", 6);
      } else {
        attr = new GtAttr("enabled", 6);
      }
      attr.addValue(new GtValue(radioName));

      GtAttrList list = new GtAttrList();
      list.addAttr(attr);

      wizard.getPanel().updateMeta(new GtAttr(radioPanelName, new GtValue(list)));
    }

    public abstract boolean isPageValid();

    public abstract boolean processPage(GtActionEvent e);

    public abstract boolean postProcessPage(GtActionEvent e);

    public abstract String getReviewContents();

    public abstract GtAttrList getActionAttributes(GtObject wizardContent);

    public void createStorageNode(final GtActionListener l) {
      try {
        NetWorkerResourceNode snNode =
            new NetWorkerResourceNode(
                node.getServer(),
                "NSR Storage Node",
                node.getNodeName(),
                null,
                null,
                node.getServiceProvider()) {
              // The saved resource is passed on as event data. That is how the new-pool listeners
              // read the pool's name from e.getData().
              protected void processAction(GtObject resource, int op) throws Exception {
                GtActionEvent e = new GtActionEvent(wizard.getPanel(), null, null, resource);
                l.gtActionPerformed(e);
              }
            };
        RapResourceNewAction action = new RapResourceNewAction();
        snNode.getDetailsMetaInfo();
        action.setNode(snNode);
        action.launchResourceEditor(null);
      } catch (Exception e) {
        GwtDialog.exceptionDialog(node.getServiceProvider(), e);
      }
    }

    public void createPool(final GtActionListener l, boolean isBackup) {
      try {
        NetWorkerResourceNode pNode =
            new NetWorkerResourceNode(
                node.getServer(), "NSR pool", node.getNodeName(), null, null, node.getServiceProvider()) {
              protected void processAction(GtObject resource, int op) throws Exception {
                GtActionEvent e = new GtActionEvent(wizard.getPanel(), null, null, resource);
                l.gtActionPerformed(e);
              }

              // Adds the ro flag to the pool type field, so the type preset by createPool is shown
              // but cannot be edited.
              protected void processMeta(GtObject metaObj) throws Exception {
                GtPath path = GtPath.newInstance();
                GtValue val =
                    path.selectFirstValue(
                        metaObj,
                        "/display_desc/attribute_display/components" + "/Basic/components/pool type");
                val.getAttrListValue().addAttr(new GtAttr("flags", new GtValue("ro")));
              }
            };
        RapResourceNewAction action = new RapResourceNewAction();
        pNode.getDetailsMetaInfo();
        action.setNode(pNode);
        GtAttrList al = new GtAttrList();
        // true presets a Backup pool with the Default template. false presets a Backup Clone pool
        // with the Default Clone template and index entries turned off.
        al.addAttr(new GtAttr("pool type", new GtValue(isBackup ? "Backup" : "Backup Clone")));
        al.addAttr(
            new GtAttr("label template", new GtValue(isBackup ? "Default" : "Default Clone")));
        if (!isBackup) {
          al.addAttr(new GtAttr("store index entries", new GtValue(false)));
        }
        action.launchResourceEditor(al);
      } catch (Exception e) {
        GwtDialog.exceptionDialog(node.getServiceProvider(), e);
      }
    }
  }

  /**
   * Validating whether action name contains any special characters
   *
   * @return boolean
   */
  private boolean isValidActionName() {
    String currentActionName = wizard.getPanel().getStringValue("actionName");
    boolean isNameInvalid = isContainsSpecialChar(currentActionName);
    if (isNameInvalid) {
      return false;
    }
    // On success this enables Next. On failure it never disables it, so the caller must do that.
    wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    return true;
  }

  /**
   * Validating number of characters in action name entered
   *
   * @return boolean
   */
  private boolean checkNumberOfCharacters() {
    // validate action name length
    String currentActionName = wizard.getPanel().getStringValue("actionName");

    // Up to 64 characters is allowed, and a null name passes.
    if (currentActionName != null && currentActionName.length() > 64) {
      return false;
    }
    wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    return true;
  }

  /**
   * Checking whether Action name has any special characters
   *
   * @param toCheck
   *            String
   * @return boolean
   */
  private boolean isContainsSpecialChar(String toCheck) {
    // A single listed character anywhere is enough, because find() searches the whole string.
    final String SPECIAL_CHAR_PATTERN_STR = "[\\\\!*?\\[\\]()$^;'\"`~><&|{}/]+";
    boolean isContainsSC = false;
    // Null or empty counts as having no special characters, so an empty name passes this check.
    if (toCheck == null || toCheck.equals("")) {
      return false;
    }
    Matcher m = Pattern.compile(SPECIAL_CHAR_PATTERN_STR).matcher(toCheck);
    if (m.find()) {
      isContainsSC = true;
    }
    return isContainsSC;
  }

  /**
   * @desc Showing or hiding DD Retention Lock time period components based on DD retention
   *     Lock checkbox status provided by user
   * @param attrChoice
   *            String holds the attribute choice
   * @param attrTime
   *            String holds the attribute time
   */
  private void enableDisableDDRetentionLockComponents(String attrChoice, String attrTime) {
    // get user selected DD retention lock value
    GtAttr attr = wizard.getPanel().getAttr(attrChoice);
    if (attr != null) {
      String isApplyDDRetentionLock = attr.getValueList().valueListToString();
      // Only a value reading "true", in any case, shows the time field; anything else hides it. A
      // missing attribute leaves visibility as it is.
      if (isApplyDDRetentionLock != null && Boolean.valueOf(isApplyDDRetentionLock)) {
        wizard.getPanel().setFlagForAttrInPanel(attrTime, "invisible", false);
      } else {
        wizard.getPanel().setFlagForAttrInPanel(attrTime, "invisible", true);
      }
    }
  }

  /**
   * @desc Hiding DD Retention Lock Atributes for NW versions less than NW9.2
   * @param attrName
   *            String holds the attribute name
   */
  private void hideDataDomainRetentionLockComponents(String attrName) {
    // The components are only hidden here, never made visible again.
    if (!NetWorkerUtil.isNW92(node.getServiceProvider())) {
      GtAttr attr1 = new GtAttr("visible", new GtValue(false));

      GtAttrList al1 = new GtAttrList();
      al1.addAttr(attr1);

      attr1 = new GtAttr(attrName, new GtValue(al1));
      wizard.getPanel().updateMeta(attr1);

    }
  }

  /**
   * @desc Validates DD Retention Lock date is less than NetWorkerRetentionPeriod date
   * @param e
   *            GtActionEvent holds the action event details
   * @param gtAttrDDRRL
   *            String holds the attribute for DD Retention Lock
   * @param gtAttrNWRP
   *            String holds the attribute for NetWorker Retention Period
   * @return boolean
   */
  private boolean validateDDRetentionLockTime(GtActionEvent e, String gtAttrDDRRL, String gtAttrNWRP) {
    // Despite their names, these are numeric limits: 12 hours, 840 months and 70 years.
    final int hoursEnum = 12;
    final int monthsEnum = 840;
    final int yearsEnum = 70;
    // time componets in each date
    String[] timeComponents = new String[4];
    GtAttr attr = wizard.getPanel().getAttr(gtAttrDDRRL);
    if (attr != null && attr.getValueList() != null) {
      // Getting submitted dd retention lock date time
      GtValueList ddrlTimeComponentsList = attr.getValueList();
      // Only a value list of exactly two entries, amount then unit, is checked. Any other shape
      // skips every check and the method returns true.
      if (ddrlTimeComponentsList != null && ddrlTimeComponentsList.size() == 2) {
        // holds the retention lock number
        timeComponents[0] = ((GtValue) ddrlTimeComponentsList.get(0)).getStringValue();
        // holds retention lock enum
        String temp = ((GtValue) ddrlTimeComponentsList.get(1)).getStringValue();
        // Drops the unit's last character so it can match the singular names below, e.g. "Hours"
        // becomes "Hour" and matches "hour" ignoring case. An empty unit string makes substring
        // throw.
        timeComponents[1] = temp.substring(0, temp.length() - 1);
        // lock time below 12 hours should give alert
        int ddrlTimePeriod = 0;
        if (timeComponents[0] != null) {
          // A non-numeric amount throws NumberFormatException, which is not caught here.
          ddrlTimePeriod = Integer.valueOf(timeComponents[0]);
        }
        // && binds tighter than ||, so each unit test pairs only with its own limit. 720 minutes
        // and 12 hours are both the 12-hour minimum. Day, week, month and year have no lower limit
        // here.
        if (timeComponents[1] != null
            && ddrlTimePeriod < 720 && timeComponents[1].equalsIgnoreCase("minute") || ddrlTimePeriod < hoursEnum && timeComponents[1].equalsIgnoreCase("hour")) {
          GwtDialog.exceptionDialog(
              node.getServiceProvider(),
              new Exception("DD Retention Lock Time cannot be lower than 12 hours"));
          e.cancelEvent();
          return false;
        }
        // lock time above 70 years should give alert
        if (timeComponents[1] != null
            && ddrlTimePeriod > 36792000
            && timeComponents[1].equalsIgnoreCase("minute")
            || ddrlTimePeriod > 613200 && timeComponents[1].equalsIgnoreCase("hour")
            || ddrlTimePeriod > yearsEnum && timeComponents[1].equalsIgnoreCase("year")
            || ddrlTimePeriod > monthsEnum && timeComponents[1].equalsIgnoreCase("month")
            || ddrlTimePeriod > 3661 && timeComponents[1].equalsIgnoreCase("week")) {
          GwtDialog.exceptionDialog(
              node.getServiceProvider(),
              new Exception("DD Retention Lock Time cannot be more than 70 years"));
          e.cancelEvent();
          return false;
        }

        // When the retention period is absent or malformed, only the lock bounds above are
        // enforced.
        attr = wizard.getPanel().getAttr(gtAttrNWRP);
        if (attr != null && attr.getValueList() != null) {
          // Getting submitted nw retention period date time
          GtValueList nwrpTimeComponents = attr.getValueList();
          if (nwrpTimeComponents != null && nwrpTimeComponents.size() == 2) {
            // holds nw retention period
            timeComponents[2] = ((GtValue) nwrpTimeComponents.get(0)).getStringValue();
            // holds nw retention period enum
            temp = ((GtValue) nwrpTimeComponents.get(1)).getStringValue();
            timeComponents[3] = temp.substring(0, temp.length() - 1);

            // Each amount and unit becomes a calendar date. Equal dates pass, because only a
            // retention date strictly before the lock date is rejected.
            Calendar ddrlDate =
                NetWorkerUtil.getRetentionLockPeriodDate(Integer.valueOf(timeComponents[0]),
                    timeComponents[1]);
            Calendar nwrpDate =
                NetWorkerUtil.getRetentionLockPeriodDate(Integer.valueOf(timeComponents[2]),
                    timeComponents[3]);
            if (nwrpDate.before(ddrlDate)) {
              GwtDialog.exceptionDialog(
                  node.getServiceProvider(),
                  new Exception(
                      "DD Retention Lock Time should be less than the NetWorker Retention Period"));
              e.cancelEvent();
              return false;
            }
          }
        }
      }
    }
    return true;
  }
}
