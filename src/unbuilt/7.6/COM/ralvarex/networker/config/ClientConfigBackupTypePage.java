package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;

/**
 * Wizard page for the client's backup type. It remembers the last selection for the current client
 * so the selection can be restored when the page is shown again.
 */
public class ClientConfigBackupTypePage extends ClientConfigCommonPage {

   private GtAttr curBackupTypeAttr = null;
   private String prevClientName = null;

   public ClientConfigBackupTypePage(ClientConfigWizard configWizard) {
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
      GtValueList vl = defaultValues.getAttr("backup type").getValueList();
      if (vl != null && vl.size() > 0) {
         // Wraps the configured type in the nesting the panel selection uses,
         // wizard_base/avail_app_data/avail_app. The path reads later in this class then work on
         // it unchanged.
         GtAttr attr = new GtAttr("avail_app", vl.getFirstValue());
         GtAttrList al = new GtAttrList();
         al.addAttr(attr);
         attr = new GtAttr("avail_app_data", new GtValue(al));
         al = new GtAttrList();
         al.addAttr(attr);
         curBackupTypeAttr = new GtAttr("wizard_base", new GtValue(al));
      }

      return true;
   }

   /**
    * This routine is called for a page just before it gets displayed to the screen.
    * Pages can choose to do nothing.
    */
   public boolean preProcessPage(GtActionEvent e) {
      GwtWizard wizard = configWizard.getWizard();
      boolean disable = false;

      // Get the current values for the backupType page.
      if (prevClientName == null
          || !prevClientName.equals(configWizard.getClientName())) {
         // A different client name discards the remembered selection, so one client's type is not
         // reused for another.
         prevClientName = configWizard.getClientName();
         curBackupTypeAttr = null;
      }

      GtAttr attr = wizard.getPanel().getSelection("wizard_base.avail_app_data");
      if (attr == null) {
         // If no selection, use existing value or default to 'Filesystem'.
         if (curBackupTypeAttr == null) {
            // The default is Filesystem unless the wizard holds an original backup type.
            String selBackupType = "Filesystem";
            if (configWizard.origBackupType != null) {
               selBackupType = configWizard.origBackupType;
            }
            // Re-fetch backup type info when going back while modifying.
            if (e.getCommand().equals(GwtWizard.BACK_BUTTON)
                && !configWizard.create) {
               // If re-fetching fails, the page returns false and sets no selection.
               if (!configWizard.fetchBackupTypeContents()) {
                  return false;
               }
            }
            wizard.getPanel().setSelection("wizard_base.avail_app_data",
               new GtAttr("avail_app", new GtValue(selBackupType)));
            // Records the default as the current type and remembers it, so the next visit restores
            // it instead of defaulting again.
            postProcessPage(e);
         }
         else {
            attr = curBackupTypeAttr.makeCopy();
            // Read the selected type through its path.
            GtValue curAvailType = GtPath.newInstance().selectFirstValue(attr,
               "/wizard_base/avail_app_data/avail_app");
            if (curAvailType != null) {
               wizard.getPanel().setSelection("wizard_base.avail_app_data",
                  new GtAttr("avail_app", curAvailType));
            }
         }
         // Set the client OS type and NW Version.
         if (configWizard.osType != null) {
            wizard.getPanel().setAttr("wizard_base.client OS type",
                                      configWizard.osType);
         }
         if (configWizard.nwVersion != null) {
            wizard.getPanel().setAttr("wizard_base.NetWorker version",
                                      configWizard.nwVersion);
         }
      } // end of no selection current in avial_app_data
      // Set the initial state of the next button based on the current selection.
      attr = wizard.getPanel().getSelection("wizard_base.avail_app_data");
      // Next is enabled only when a selection with at least one value exists.
      disable = (attr == null || attr.getValueList() == null ||
                 attr.getValueList().size() == 0);
      wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
      if (disable) {
         wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
      }
      else {
         wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
      }
      return true;
   }

   /**
    * This routine is called when a field on the current page is changed.
    */
   public boolean processPage(GtActionEvent e) {
      GwtWizard wizard = configWizard.getWizard();
      boolean selectionChanged = e.getCommand().equals(
         "selectionChanged");
      // Only selectionChanged events are handled. Any other command returns true and changes
      // nothing.
      if (!selectionChanged) {
         return true;
      }
      // Force disable button if nothing selected.
      boolean disable = false;
      GtAttr attr = wizard.getPanel().getSelection("wizard_base.avail_app_data");
      if (attr == null || attr.getValueList() == null ||
          attr.getValueList().size() == 0) {
         disable = true;
      }
      // Check if change in selection and reset page if it has.
      if (!disable && configWizard.getRemoteAgentBackupType() != null) {
         // Read the selected type through its path.
         GtValue val = GtPath.newInstance().selectFirstValue(attr,
            "/wizard_base/avail_app_data/avail_app");
         if (val != null
             && !val.getStringValue().equals(configWizard.
                                             getRemoteAgentBackupType())) {
            // Picking a type different from the recorded one clears the backup type page state.
            // This must happen before setRemoteAgentBackupType below, because the comparison uses
            // the old value.
            configWizard.clearBackupTypePageState();
         }
      }
      // update the backup type selection.
      if (!disable) {
         // Read the selected type through its path.
         GtValue selType = GtPath.newInstance().selectFirstValue(attr,
            "/wizard_base/avail_app_data/avail_app");
         // Assumes a non-empty selection always contains avail_app under the path above.
         configWizard.setRemoteAgentBackupType(selType.getStringValue());
         curBackupTypeAttr = attr.makeCopy();
      }
      // Enable the "Next" button based on the value of the disable flag.
      wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
      if (disable) {
         wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
         if (e.getName().equals("Sidebar")) {
            wizard.setCurrentPage(e.getData().toString());
         }
         configWizard.clearSidebarHyperLinks();
      }
      else {
         wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
      }
      return true;
   }

   /**
    * This routine is called when a page is left for the next page.
    */
   public boolean postProcessPage(GtActionEvent e) {
      GwtWizard wizard = configWizard.getWizard();
      // Recording the client name here lets a later visit for the same client keep the remembered
      // selection.
      prevClientName = configWizard.getClientName();

      GtAttr attr = wizard.getPanel().getSelection("wizard_base.avail_app_data");
      if (attr != null) {
         GtValue selType = GtPath.newInstance().selectFirstValue(attr,
            "/wizard_base/avail_app_data/avail_app");
         if (selType != null) {
            configWizard.setRemoteAgentBackupType(selType.getStringValue());
            curBackupTypeAttr = attr.makeCopy();
         }
      }
      return true;
   }

   /**
    * This routine is called to obtain user confirmation for the changes made
    * on this page.
    */
   public boolean getUserConfirmation() {
      return true;
   }

   /**
    * This routine returns the contents of the review page.
    */
   public String getReviewContents() {
      GwtWizard wizard = configWizard.getWizard();
      StringBuffer results = new StringBuffer();

      GtValue val = null;

      // When isNW762 holds, the name is read from wizard_base; otherwise it is read from
      // wizard_base_761.
      if (NetWorkerUtil.isNW762(configWizard.getServiceProvider())) {
         val = RemoteAgentWizard.getValueForAttr(wizard,
            "wizard_base.name", "name");
      }
      else {
         val = RemoteAgentWizard.getValueForAttr(wizard,
            "wizard_base_761.name", "name");
      }
      if (val != null) {
         addReviewItem(results, I18N.JI18N(16495, "Name"),
                       String.valueOf(val.getStringValue()));
      }
      val = RemoteAgentWizard.getValueForAttr(wizard,
                                              "wizard_base.virtual client",
                                              "virtual client");
      if (val != null) {
         addReviewItem(results, NetWorkerConstants.GTV_VIRTUAL_CLIENT,
                       String.valueOf(val.getBooleanValue()));
      }
      return results.toString();
   }

   /**
    * This routine returns a list of attributes as supported by this page
    * for handing server side validation and updates.
    */
   public GtAttrList getPageAttrs() {
      // Callers receive null rather than an empty list.
      return null; // this page supplies no attributes
   }
}
