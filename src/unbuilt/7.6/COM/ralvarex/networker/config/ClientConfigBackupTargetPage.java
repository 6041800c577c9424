package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.util.HashSet;

/**
 * Wizard page that chooses the backup target: the default target, Data Domain, or a deduplication
 * node. Changing an already configured dedup node needs the user's confirmation.
 */
public class ClientConfigBackupTargetPage extends ClientConfigCommonPage {
   private String dedupWarning = null;

   private boolean cfgDedupNodeBackup = false;
   private String cfgDedupNode = null;

   private String selDedupNode = null;

   private boolean cfgDedupchgConfirm = false;

   // maintain the list of nodes that been confirmed by user for dedup
   private HashSet confirmedNodes;
   // flag to indicate if Checkpoint Enabled/Granularity is to be shown
   private boolean showCPR = false;

   public ClientConfigBackupTargetPage(ClientConfigWizard configWizard) {
      super(configWizard);
   }
   /**
    * This routine is called for each page during a create or modify operation
    * to pass in the initial values for the attributes.
    */
   public boolean init(GtObject obj) {
      GtAttrList defaultValues = obj.getAttrList();
      if (defaultValues == null) {
         return false; // no data available for this current client
      }
      // Check whether this is configured.
      cfgDedupNodeBackup = defaultValues.getAttr("De-duplication backup").
         getValueList().getFirstValue().getBooleanValue();
      if (cfgDedupNodeBackup) {
         cfgDedupNode = null;
         if (defaultValues.getAttr("De-duplication node") != null) {
            GtValueList vl = defaultValues.getAttr("De-duplication node").
               getValueList();
            if (vl != null && vl.size() > 0) {
               cfgDedupNode = vl.getFirstValue().getStringValue();
            }
         }
         // confirmedNodes exists only when dedup backup was already configured. processPage reads
         // it only under the same flag, so it is never used while null.
         confirmedNodes = new HashSet();
      }

      return true;
   }

   /**
    * This routine is called for a page just before it gets displayed to the screen.
    * Pages can choose to do nothing.
    */
   public boolean preProcessPage(GtActionEvent e) {
      // The target options are refreshed before the page is evaluated, so the Next button reflects
      // the current plugin support.
      resetDataTarget();
      configWizard.updateCheckpointRestartPanel();
      return processPage(e);
   }

   /**
    * This routine is called when a field on the current page is changed.
    */
   public boolean processPage(GtActionEvent e) {
      GwtWizard wizard = configWizard.getWizard();
      boolean enable = false;
      GtValue val = null;
      // dataChanged events never raise the confirmation. Only other commands, such as the call
      // from preProcessPage, can raise it.
      boolean dataChanged = e.getCommand().equals("dataChanged");

      wizard.setNextButtonName(wizard.NEXT_BUTTON);

      String selection = getDataTargetSelection();
      if (selection.equals(
         NetWorkerConstants.GTV_DEFAULT_TARGET) ||
         selection.equals(
         NetWorkerConstants.GTV_DATA_DOMAIN_TARGET)) {
         enable = true;
      }
      else {
         val = RemoteAgentWizard.getValueForAttr(wizard,
                                                 "wizard_base.De-duplication node",
                                                 "De-duplication node");
         // If no node is selected, enable stays false and Next is disabled.
         if (val != null) {
            // a node is selected. check for the need of confirmation.
            selDedupNode = val.getStringValue();
            enable = true;
            // The question is asked at most once per node. The configured node, or a node the user
            // has already confirmed, passes without a dialog.
            if (cfgDedupNodeBackup
                && !dataChanged
                && !selDedupNode.equals(cfgDedupNode)
                && !confirmedNodes.contains(selDedupNode)) {
               // confirmation is needed on change of dedup node
               Object[] arguments = { cfgDedupNode, selDedupNode };
               String resp = GwtDialog.questionDialog(configWizard.
                  getConfigServiceProvider(),
                  GstMessageFormat.format(I18N.JI18N(73830,
                  "Confirm the Deduplication node change from [{0}] to [{1}]."),
                  arguments));
               // Declining keeps Next disabled. The node is not recorded, so the question comes
               // back on the next evaluation.
               if (resp.equals(GwtDialog.YES_BUTTON)) {
                  // This flag is never reset to false, so getUserConfirmation reports any
                  // confirmation given during the wizard.
                  cfgDedupchgConfirm = true;
                  dedupWarning = GstMessageFormat.format(I18N.JI18N(73831,
                     "Warning: Deduplication node will be changed from [{0}] to [{1}]."),
                     arguments);
                  enable = true;
                  confirmedNodes.add(selDedupNode);
               }
               else {
                  enable = false;
               }
            } // end of if( cfgDedupNodeBackup && !dataChanged ...
         } // end of if(val != null )
      } // end of else clause
      if (enable) {
         wizard.enableWizardButton(wizard.NEXT_BUTTON);
      }
      else {
         wizard.disableWizardButton(wizard.NEXT_BUTTON);
         if (e.getName().equals("Sidebar")) {
            wizard.setCurrentPage(e.getData().toString());
         }
         configWizard.clearSidebarHyperLinks();
      }
      return enable;
   }

   /**
    * This routine is called when a page is left for the next page.
    */
   public boolean postProcessPage(GtActionEvent e) {
      return true;
   }

   /**
    * This routine is called to obtain user confirmation for the changes made
    * on this page.
    *
    * User confirmation is used for a change of the dedup node.
    */
   public boolean getUserConfirmation() {
      return cfgDedupchgConfirm;
   }

   /**
    * This routine returns the contents of the review page.
    */
   public String getReviewContents() {
      GwtWizard wizard = configWizard.getWizard();
      StringBuffer results = new StringBuffer();

      GtValue val = null;

      String selection = getDataTargetSelection();
      if (selection.equals(NetWorkerConstants.GTV_DEFAULT_TARGET)) {
         addReviewItem(results, I18N.JI18N(73836, "Deduplication"),
                       NetWorkerConstants.GTV_DEFAULT_TARGET);
      }
      else if (selection.equals(
         NetWorkerConstants.GTV_DATA_DOMAIN_TARGET)) {
         addReviewItem(results,
                       NetWorkerConstants.GTV_DATA_DOMAIN_TARGET,
                       "true");
      }
      else {
         val = RemoteAgentWizard.getValueForAttr(wizard,
                                                 "wizard_base.De-duplication node",
                                                 "De-duplication node");
         String contents = val.toString();
         String dedupWarning = getDedupWarning();
         if (dedupWarning != null && !val.getStringValue().equals(cfgDedupNode)) {
            // The warning is appended inside a div of class Error, so the review shows it styled
            // as an error.
            contents = contents + "<div class=Error>" + dedupWarning;
         }
         addReviewItem(results, NetWorkerConstants.GTV_AVAMAR_TARGET,
                       contents);
      }
      // Need to add the checkpoint restart parameters for a filesystem backup.
      String backupType = configWizard.getClientBackupType();
      String vcBackupType = configWizard.getVirtualClientBackupType();
      // showCPR is recomputed here and read by getPageAttrs. The checkpoint attributes are
      // submitted only if this review ran with them shown, so this method must run first.
      showCPR = false;
      if (backupType != null || vcBackupType != null) {
         // Checkpoint settings apply only to Filesystem backups. On a virtual machine, the virtual
         // client type must also be the traditional backup.
         if (configWizard.isClientOnVirtualMachine() && vcBackupType != null &&
             vcBackupType.
             equals(NetWorkerConstants.GTV_TRADITIONAL_BACKUP) &&
             backupType != null &&
             backupType.equals("Filesystem")) {
            showCPR = true;
         }
         if (!configWizard.isClientOnVirtualMachine() && backupType != null &&
             backupType.equals("Filesystem")) {
            showCPR = true;
         }
         if (showCPR) {
            val = RemoteAgentWizard.getValueForAttr(wizard,
               "wizard_base.Checkpoint enabled",
               "Checkpoint enabled");
            if (val != null) {
               addReviewItem(results, I18N.JI18N(74289, "Checkpoint Enabled"),
                             String.valueOf(val.getBooleanValue()));
            }
            val = RemoteAgentWizard.getValueForAttr(wizard,
               "wizard_base.Checkpoint granularity",
               "Checkpoint granularity");
            if (val != null) {
               addReviewItem(results,
                             I18N.JI18N(80295, "Checkpoint Granularity"),
                             val.toString());
            }
         }
      }
      val = RemoteAgentWizard.getValueForAttr(wizard,
                                              "wizard_base.Pool", "Pool");
      // Pool is always listed, and is left empty when the wizard has no value for it.
      if (val != null) {
         addReviewItem(results, I18N.JI18N(16479, "Pool"), val.toString());
      } else {
         // Show an empty 'Pool' if not specified in the config wizard.
         addReviewItem(results, I18N.JI18N(16479, "Pool"), "");
      }

      return results.toString();
   }

   /**
    * This routine returns a list of attributes as supported by this page
    * for handing server side validation and updates.
    */
   public GtAttrList getPageAttrs() {
      GwtWizard wizard = configWizard.getWizard();
      GtAttrList al = new GtAttrList();
      GtAttrList resAl = wizard.getPanel().getObject().getAttrList();
      GtAttrList baseAl = resAl.getSingleValueForAttr(
         "wizard_base").getAttrListValue();
      String selection = getDataTargetSelection();
      GtAttr attr;
      // Every branch sets both backup flags explicitly, so switching targets clears whichever flag
      // the previous choice had set.
      if (selection.equals(NetWorkerConstants.GTV_DEFAULT_TARGET)) {
         attr = new GtAttr("De-duplication backup",
                           6);
         attr.addValue(new GtValue("No"));
         al.addAttr(attr);

         attr = new GtAttr("Data Domain backup", 6);
         attr.addValue(new GtValue("No"));
         al.addAttr(attr);
      }
      else if (selection.equals(
         NetWorkerConstants.GTV_DATA_DOMAIN_TARGET)) {
         attr = new GtAttr("De-duplication backup", 6);
         attr.addValue(new GtValue("No"));
         al.addAttr(attr);

         attr = new GtAttr("Data Domain backup", 6);
         attr.addValue(new GtValue("Yes"));
         al.addAttr(attr);
      }
      else {
         attr = new GtAttr("De-duplication backup",
                           6);
         attr.addValue(new GtValue("Yes"));
         al.addAttr(attr);

         // The dedup node is submitted as entered in wizard_base.
         al.addAttr(baseAl.getAttr("De-duplication node"));

         attr = new GtAttr("Data Domain backup", 6);
         attr.addValue(new GtValue("No"));
         al.addAttr(attr);
      }
      // Need to add the checkpoint restart parameters when they are shown.
      if (showCPR) {
         al.addAttr(baseAl.getAttr("Checkpoint enabled"));
         al.addAttr(baseAl.getAttr("Checkpoint granularity"));
      }
      // Pool is submitted for every target.
      al.addAttr(baseAl.getAttr("Pool"));
      return al;
   }

   /**
    * Return any warning generated on the dedup node page.
    */
   private String getDedupWarning() {
      return dedupWarning;
   }

   /**
    * Return the currently selected data target.
    */
   private String getDataTargetSelection() {
      GtAttr attr = configWizard.getWizard().getPanel().getAttr(
         "data target pane");
      // Assumes the data target pane has a selected value.
      return attr.getValueList().getFirstValue().getStringValue();
   }

   /**
    * This routine controls the data target selection, which sets the
    * dedup node backup and data domain target parameters.
    */
   private void resetDataTarget() {
      // The Avamar option follows pluginSupportDedup and the Data Domain option follows
      // pluginSupportDDPool. Each change goes through its own updateMeta call.
      GwtWizard wizard = configWizard.getWizard();

      // Control the display by enabling and disabling the possible selections.
      String disableEnableSwitch = "enabled";
      if (!configWizard.pluginSupportDedup) {
         disableEnableSwitch = "disabled";
      }
      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr(disableEnableSwitch, new GtValue(
         NetWorkerConstants.GTV_AVAMAR_TARGET)));
      wizard.getPanel().updateMeta(new GtAttr("data target pane",
         new GtValue(al)));
      disableEnableSwitch = "enabled";
      if (!configWizard.pluginSupportDDPool) {
         disableEnableSwitch = "disabled";
      }
      al = new GtAttrList();
      al.addAttr(new GtAttr(disableEnableSwitch,
                            new GtValue(NetWorkerConstants.
                                        GTV_DATA_DOMAIN_TARGET)));
      wizard.getPanel().updateMeta(new GtAttr("data target pane",
         new GtValue(al)));

      // Reset the target selection to the current selection.
      al = new GtAttrList();
      // The current selection is applied again after the enable and disable updates.
      GtAttr attr = new GtAttr("select", new GtValue(getDataTargetSelection()));
      al.addAttr(attr);
      wizard.getPanel().updateMeta(new GtAttr("data target pane",
                                              new GtValue(al)));
   }

}
