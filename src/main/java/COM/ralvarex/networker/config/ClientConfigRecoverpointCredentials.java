/*
 * Collects and checks credentials for a replication appliance inside the client configuration
 * wizard. The first preProcessPage asks the remote agent for known appliances, fills the hostname
 * combo and prefills the username and password of the selected entry. processPage then tracks
 * field edits in this page's fields, and Next stays enabled only while all four values are
 * non-empty. On Next, postProcessPage sends a credential check; on success it copies the values
 * into snapConfig, remembers them in addedAttrList and stores them as lockbox secrets. Cancel in
 * create mode deletes those secrets again, and getPageAttrs writes the appliance name and
 * replication type into "application information".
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
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.util.Vector;

public class ClientConfigRecoverpointCredentials
      extends ClientConfigCommonPage
{
   /**
    * Defaults to "CDP" in preProcessPage when unset, and is forced to "CDP" for the locked scm
    * type combination.
    */
   String selectedReplicationType = null;
   /**
    * Gates the one-time appliance query and combo setup; cleared at the end of the first
    * preProcessPage.
    */
   boolean firstRun = true;
   /**
    * Appliance entries from the "rp details" reply. Each entry's attribute list is read for "rp
    * appliance name", and a matched entry also supplies "username" and "password".
    */
   GtObjectList rpIPList = null;
   /**
    * Set only when the "rp details" query returned a non-empty reply; fetchRpIPlist skips building
    * the list without it.
    */
   boolean isUserdatapresent = false;
   boolean isdeleteselected = false;
   /**
    * Keeps the last completeness result across page visits, so preProcessPage disables Next up
    * front unless the values were complete last time.
    */
   boolean isenablenext = false;
   String[] preDefinedReplicationTypes = {"CDP", "CRR"};
   /**
    * Backs the hostname combo. Order matters because the first element becomes the initial
    * selection.
    */
   Vector<String> RPIPListCombobox = new Vector<String>();
   String rpUsername = null;
   String rpPassword = null;
   String selectedRpIP = null;
   String[] rpIPListString = null;
   GtObjectList ifLockboxFileExists = null;
   GtObjectList IpList = null;
   /**
    * Credentials that passed the check on Next. findAttrListForRpName consults them before the
    * fetched list, and later visits use them to add a newly entered appliance to the combo.
    */
   GtAttrList addedAttrList = null;
   /**
    * Cleared by storeLockboxRPKeys when a username secret already existed, so Cancel leaves
    * secrets that predate this run in place.
    */
   boolean isDeleteLockboxOnCancel = true;

   public ClientConfigRecoverpointCredentials(ClientConfigWizard configWizard)
   {
      super(configWizard);
   }

   @Override
   public boolean init(GtObject obj)
   {
      // Hands the client object to snapConfig before any page processing.
      configWizard.snapConfig.cacheClientResource(obj);
      return true;
   }

   @Override
   public boolean preProcessPage(GtActionEvent e)
   {
      GtAttrList retAttrList = null;
      // Next starts disabled unless the last check passed; the completeness test further down sets
      // its final state.
      if (!isenablenext)
      {
         configWizard.disableNext();
      }

      boolean enabaleCombo = true;

      // For this scm type pair the replication type is fixed at "CDP", and enabaleCombo=false
      // later makes the combo read-only and swaps the page texts.
      if ("emcrp".equals(configWizard.snapConfig.getScmtype())
            && "protectpoint".equals(configWizard.snapConfig.getSelectedScmType()))
      {
         selectedReplicationType = "CDP";
         configWizard.snapConfig.setEmcRpMirrorType(selectedReplicationType);
         enabaleCombo = false;
      }

      if (null == selectedReplicationType)
      {
         selectedReplicationType = "CDP";
      }

      if (firstRun)
      {
         // Must run before fetchRpIPlist, which reads both isUserdatapresent and rpIPList set
         // here.
         isUserdatapresent = getRecoverpointUserdata();
         if (fetchRpIPlist())
         {
            // In modify mode fetchRpIPlist puts the stored appliance at index 0, so it becomes the
            // initial selection.
            selectedRpIP = RPIPListCombobox.firstElement();
            rpIPListString = new String[RPIPListCombobox.size()];
            rpIPListString = RPIPListCombobox.toArray(rpIPListString);
            configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(),
                                                            "wizard_base.ps_recoverpoint_hostname",
                                                            rpIPListString);
            if (null != rpIPList && !rpIPList.isEmpty())
            {
               // Credentials are prefilled only when the selected name matches an entry. Otherwise
               // rpUsername and rpPassword stay null, which keeps Next disabled.
               if (null != (retAttrList = findAttrListForRpName(rpIPList, selectedRpIP)))
               {
                  rpUsername = retAttrList.getSingleValueForAttr("username").getStringValue();
                  rpPassword = retAttrList.getSingleValueForAttr("password").getStringValue();
                  configWizard.snapConfig.updateValue(configWizard.getWizard(),
                                                      "wizard_base.ps_recoverpoint_username",
                                                      new GtValue(rpUsername));
                  configWizard.snapConfig.updateValue(configWizard.getWizard(),
                                                      "wizard_base.ps_recoverpoint_password",
                                                      new GtValue(rpPassword));
               }
            }
         }

         configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(),
                                                         "wizard_base.ps_recoverpoint_replication_type",
                                                         preDefinedReplicationTypes);
         // In modify mode the stored mirror type replaces the default, with a null value falling
         // back to "CDP", and is pushed into the combo.
         if (!configWizard.isCreate())
         {
            selectedReplicationType = configWizard.snapConfig.getEmcRpMirrorTypeModify();
            if (null == selectedReplicationType)
            {
               selectedReplicationType = "CDP";
            }
            setReplicationtype();
         }
         firstRun = false;
      }
      else if (null != addedAttrList && !addedAttrList.isEmpty())
      {
         // On a return visit after a successful Next, the validated appliance is put at the front
         // of the combo if the fetched list lacked it. addedAttrList always holds this attribute
         // when non-empty.
         String added = addedAttrList.getSingleValueForAttr("rp appliance name").getStringValue();
         if (!RPIPListCombobox.contains(added))
         {
            RPIPListCombobox.insertElementAt(added, 0);
            rpIPListString = new String[RPIPListCombobox.size()];
            rpIPListString = RPIPListCombobox.toArray(rpIPListString);
            configWizard.snapConfig.updateValuesForComboBox(configWizard.getWizard(),
                                                            "wizard_base.ps_recoverpoint_hostname",
                                                            rpIPListString);
         }
      }

      //Need to check if we have entered all the value, if not entered the disalbe the NEXT.
      if (null == selectedReplicationType || null == rpUsername || null == rpPassword
            || null == selectedRpIP || selectedReplicationType.isEmpty() || rpUsername.isEmpty()
            || rpPassword.isEmpty() || selectedRpIP.isEmpty())
      {
         // Empty strings count as missing. For example, choosing a hostname with no known
         // credentials sets both fields to "" and keeps Next disabled.
         isenablenext = false;
         configWizard.disableNext();
      }
      else
      {
         isenablenext = true;
         configWizard.enableNext();
      }

      //this dynamically changes the title, comment and sidebar if only protectpoint option is selected
      GtAttrList changes = new GtAttrList();
      // Index of this page, used for the title, comment and sidebar changes below.
      int pageIndex =
            configWizard.getWizard().getPageIndex("page_ps_recoverpoint_credentials");
      String comment =
            NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS_90_COMMENT;
      String pageTitle =
            NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS_90_TITLE;
      String sideBarTitle =
            NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_RECOVERPOINT_CREDENTIALS_90_SIDEBAR;

      // In locked mode setReplicationtype pushes "CDP" into the panel and the "ro" flag makes the
      // combo read-only. Otherwise a flags attribute with no value is sent instead.
      if (!enabaleCombo)
      {
         setReplicationtype();
         changes.addAttr(new GtAttr("flags", new GtValue("ro")));
         comment =
               NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_PP_RECOVERPOINT_CREDENTIALS_901_COMMENT;
         pageTitle =
               NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_PP_RECOVERPOINT_CREDENTIALS_901_TITLE;
         sideBarTitle =
               NetWorkerConstants.GTA_NWCCWIZ_PAGE_PS_PP_RECOVERPOINT_CREDENTIALS_901_SIDEBAR;
      }
      else
      {
         changes.addAttr(new GtAttr("flags"));
      }

      configWizard.getPanel().updateMeta(
            new GtAttr("wizard_base.ps_recoverpoint_replication_type", new GtValue(changes)));
      configWizard.getWizard().setPageComment(pageIndex, comment);
      configWizard.getWizard().setPageTitle(pageIndex, pageTitle);
      configWizard.getWizard().setSideBarText(pageIndex, sideBarTitle);

      return true;
   }

   @Override
   public boolean processPage(GtActionEvent e)
   {
      boolean makeCurrentPage = false;
      GwtWizard wizard = configWizard.getWizard();

      // The Next button is reset and enabled on every event; the completeness test at the end may
      // disable it again.
      wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);

      // Events from other pages are ignored, except Cancel, so the lockbox cleanup can run
      // wherever Cancel is pressed.
      if (wizard.getCurrentPage() != wizard.getPageIndex("page_ps_recoverpoint_credentials")
            && !e.getName().equals(GwtDialog.CANCEL_BUTTON))
      {
         return true;
      }

      if (e.getCommand().equals("selectionChanged"))
      {
         if (e.getName().equals("wizard_base.ps_recoverpoint_replication_type"))
         {
            // Only the field changes here; snapConfig receives the type on a successful Next.
            selectedReplicationType = e.getData().toString();
            makeCurrentPage = true;
         }
      }
      else if (e.getCommand().equals("dataChanged"))
      {
         if (e.getName().equals("wizard_base.ps_recoverpoint_hostname"))
         {
            // Switching hostname refills the credentials from the validated entry or the fetched
            // list. An unknown name blanks both fields in the panel too.
            selectedRpIP = e.getData().toString();
            GtAttrList tempRetAttrList = null;
            if (null != (tempRetAttrList = findAttrListForRpName(rpIPList, selectedRpIP)))
            {
               rpUsername =
                     tempRetAttrList.getSingleValueForAttr("username").getStringValue();
               rpPassword =
                     tempRetAttrList.getSingleValueForAttr("password").getStringValue();
            }
            else
            {
               rpPassword = "";
               rpUsername = "";
            }
            configWizard.snapConfig.updateValue(configWizard.getWizard(),
                                                "wizard_base.ps_recoverpoint_username",
                                                new GtValue(rpUsername));
            configWizard.snapConfig.updateValue(configWizard.getWizard(),
                                                "wizard_base.ps_recoverpoint_password",
                                                new GtValue(rpPassword));
            makeCurrentPage = true;
         }
         else if (e.getName().equals("wizard_base.ps_recoverpoint_username"))
         {
            rpUsername = e.getData().toString();
            makeCurrentPage = true;
         }
         else if (e.getName().equals("wizard_base.ps_recoverpoint_password"))
         {
            rpPassword = e.getData().toString();
            makeCurrentPage = true;
         }
      }
      else if (e.getName().equals(GwtDialog.CANCEL_BUTTON) && isDeleteLockboxOnCancel
            && (configWizard.getClientName() != null) && configWizard.isCreate())
      {
         // Secret names use the same pattern as storeLockboxRPKeys, built from the current
         // selectedRpIP. For example, hostname "rpa1" gives "RP_APPLIANCE_NAME_rpa1_username".
         String hostname = selectedRpIP;
         String clientName = configWizard.getClientName();
         String usernameSecret = "RP_APPLIANCE_NAME_" + hostname + "_username";
         String passwordSecret = "RP_APPLIANCE_NAME_" + hostname + "_password";
         // Remove the secrets stored for this appliance from the agent's lockbox
         try
         {
            // Any exception from deletion is swallowed, so Cancel goes on even when a secret is
            // absent.
            configWizard.lockboxDeleteSecret(clientName, usernameSecret);
            configWizard.lockboxDeleteSecret(clientName, passwordSecret);
         }
         catch (Exception e1)
         {
         }
      }

      // Any edit clears the sidebar hyperlinks when the furthest page reached is some other page.
      if (makeCurrentPage
            && wizard.getFurthestPage() != wizard
                  .getPageIndex("page_ps_recoverpoint_credentials"))
      {
         configWizard.clearSidebarHyperLinks();
      }

      //Need to check if we have entered all the value, if not entered the disalbe the NEXT.
      if (null == selectedReplicationType || null == rpUsername || null == rpPassword
            || null == selectedRpIP || selectedReplicationType.isEmpty() || rpUsername.isEmpty()
            || rpPassword.isEmpty() || selectedRpIP.isEmpty())
      {
         isenablenext = false;
         configWizard.disableNext();
      }
      else
      {
         isenablenext = true;
         configWizard.enableNext();
      }

      return true;
   }

   /**
    * Stores the current username and password as lockbox secrets for the client and grants access
    * to the remote agent host user and, if set, the datamover user. Returns true only when every
    * store and add-user call succeeds; otherwise it shows an error dialog itself.
    */
   public boolean storeLockboxRPKeys()
   {
      boolean passwordRetVal = false;

      String hostname = selectedRpIP;
      String username = rpUsername;
      String password = rpPassword;
      String datamover = configWizard.snapConfig.getDatamover();
      String clientName = configWizard.getClientName();
      String usernameSecret = "RP_APPLIANCE_NAME_" + hostname + "_username";
      String passwordSecret = "RP_APPLIANCE_NAME_" + hostname + "_password";

      try
      {
         // An existing username secret marks the secrets as older than this run, so Cancel must
         // not delete them. A lookup failure is only logged and leaves the flag unchanged.
         GtValue oldUsername =
               configWizard.lockboxRetrieveSecret(clientName, usernameSecret);
         if (null != oldUsername)
         {
            isDeleteLockboxOnCancel = false;
         }
      }
      catch (Exception e)
      {
         Debug.println(3,
                       "Error finding lockbox secrets " + usernameSecret + ","
                             + passwordSecret + " for host: " + clientName);
      }

      try
      {
         configWizard.lockboxStoreSecret(clientName, usernameSecret, username);
         configWizard.lockboxStoreSecret(clientName, passwordSecret, password);
         String userPrefix = null;
         // Windows clients use "system@", others "root@". For example, agent host "agent1" on a
         // non-Windows client gives user "root@agent1".
         if (configWizard.isWinClient())
            userPrefix = "system@";
         else
            userPrefix = "root@";

         configWizard.lockboxAddUser(clientName, userPrefix + configWizard.getRemoteAgentHost());
         // The datamover user is added only when a datamover name is set.
         if (null != datamover && !datamover.isEmpty())
         {
            configWizard.lockboxAddUser(clientName, userPrefix + datamover);
         }
         passwordRetVal = true;
      }
      catch (Exception e)
      {
         e.printStackTrace();

         Debug.println(0,
                       "Error creating lockbox secrets " + usernameSecret + ","
                             + passwordSecret + " for host: " + clientName);
         GwtDialog dialog =
               new GwtDialog(configWizard.getServiceProvider(),
                             I18N.JI18N(94893,
                                        "Error creating lockbox secrets for host: "
                                              + clientName),
                             true, Rebrand.convert(e.getMessage()));
         dialog.show();
         passwordRetVal = false;
      }

      return passwordRetVal;
   }

   @Override
   public boolean postProcessPage(GtActionEvent e)
   {
      // Check for forward button press only, we don't care about other buttons.
      if (!e.isCommand(GwtWizard.NEXT_BUTTON))
      {
         return true;
      }

      StringBuffer dialogContent = new StringBuffer();
      boolean validate = true;
      GtObject query = new GtObject();
      GtObjectList res = null;
      Vector<String> types = new Vector<String>();

      // The query carries the server, appliance name and both credentials. setEncrAttr receives a
      // string meta attribute for "password", marking that field for encryption.
      query.addAttr(new GtAttr("message type", new GtValue("check rp credentials")));
      query.addAttr(new GtAttr("nsr_server", new GtValue(configWizard.getConfigServer())));
      query.addAttr(new GtAttr("rp appliance name", new GtValue(selectedRpIP)));
      query.addAttr(new GtAttr("username", new GtValue(rpUsername)));
      query.addAttr(new GtAttr("password", new GtValue(rpPassword)));
      
      GtAttr pswdMetaAttr = new GtAttr("password", GtValue.GT_STRING);
      query = configWizard.setEncrAttr(query, new GtAttrList(pswdMetaAttr));
      
      types.addElement("check rp credentials");
      try
      {
         // An exception's message goes into the dialog text and fails the page.
         res = configWizard.sendFSPSRemoteAgentMessage(query, types);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
         dialogContent.append(ex.getMessage());
         validate = false;
      }
      query = null;
      // Passes only when the first reply object's "check rp credentials" value equals "true",
      // ignoring case; any other value fails.
      if (validate && null != res && !res.isEmpty())
      {
         GtObjectList rpValidate =
               configWizard.snapConfig.processResponse(res, "check rp credentials");
         validate =
               rpValidate.objectAt(0).getAttrList()
                     .getSingleValueForAttr("check rp credentials").toString()
                     .compareToIgnoreCase("true") == 0;
         if (!validate)
         {
            dialogContent.append("Could not connect to RPA using specified details");
         }
         else
         {
            // snapConfig is where getReviewContents and getPageAttrs read these values, so they
            // only change after a successful check.
            configWizard.snapConfig.setSelectedRpIP(selectedRpIP);
            configWizard.snapConfig.setRpUserName(rpUsername);
            configWizard.snapConfig.setRpPassword(rpPassword);
            configWizard.snapConfig.setEmcRpMirrorType(selectedReplicationType);
            addedAttrList = new GtAttrList();
            addedAttrList.addAttr(new GtAttr("username", new GtValue(rpUsername)));
            addedAttrList.addAttr(new GtAttr("password", new GtValue(rpPassword)));
            addedAttrList.addAttr(new GtAttr("rp appliance name",
                                             new GtValue(selectedRpIP)));

            // The page passes only if the lockbox store also succeeds. That method shows its own
            // dialog and leaves dialogContent empty, so no second dialog appears.
            validate = storeLockboxRPKeys();
         }
      }
      else if (validate)
      {
         // A null or empty reply counts as a failed connection.
         validate = false;
         dialogContent.append("Could not connect to RPA using specified details");
      }

      if (!validate && dialogContent.length() > 0)
      {
         String title = I18N.JI18N(100019, "Validation error");
         GwtDialog dialog =
               new GwtDialog(configWizard.getServiceProvider(), title, true,
                             dialogContent.toString());
         dialog.show();
      }

      return validate;
   }

   @Override
   public boolean getUserConfirmation()
   {
      return true;
   }

   @Override
   public String getReviewContents()
   {
      StringBuffer results = new StringBuffer();

      // Shows the type saved in snapConfig on Next, not the live combo value.
      addReviewItem(results,
                    I18N.JI18N(92478, "Replication Type"),
                    configWizard.snapConfig.getEmcRpMirrorType());

      return results.toString();
   }

   @Override
   public GtAttrList getPageAttrs()
   {
      GtAttrList al = new GtAttrList();
      GtAttrList origAl = configWizard.getWizardAttr("application information");
      if (origAl != null && origAl.size() > 0)
      {
         al.add(origAl.getAttr("application information"));
      }

      // For appliance "rpa1" and type "CRR" this gives "RP_APPLIANCE_NAME=rpa1" and
      // "NSR_SNAP_TECH=CRR", merged into the existing application information.
      GtValueList appInfoList = new GtValueList();
      String snapReplicationType =
            "NSR_SNAP_TECH="
                  + configWizard.snapConfig.getEmcRpMirrorType();
      String rpIp =
            "RP_APPLIANCE_NAME="
                  + configWizard.snapConfig.getSelectedRpIP();
      appInfoList.add(new GtValue(rpIp));
      appInfoList.add(new GtValue(snapReplicationType));

      GtAttrList newAl = new GtAttrList();
      GtAttr newAppAttr = new GtAttr("application information");
      newAppAttr.addValueList(appInfoList);
      newAl.addAttr(newAppAttr);

      NetWorkerUtil.mergeAppInfoAttributeLists(al, newAl);
      return al;
   }

   /**
    * Builds the hostname combo from rpIPList, skipping duplicates and empty names, and returns
    * true when the combo ends non-empty. In modify mode an entry whose name contains the stored
    * name replaces selectedRpIP, and the stored name goes to index 0. For example, stored "rpa1"
    * with entries "rpa2" and "rpa1.lab" yields "rpa1.lab", "rpa2".
    */
   private boolean fetchRpIPlist()
   {
      boolean isIPListhasElements = false;
      if (!configWizard.isCreate())
      {
         selectedRpIP = configWizard.snapConfig.getSelectedRpIP();
      }

      if (isUserdatapresent)
      {
         for (GtObject obj : rpIPList)
         {
            String rpIP =
                  obj.getAttrList().getSingleValueForAttr("rp appliance name")
                        .getStringValue();
            if (!RPIPListCombobox.contains(rpIP) && rpIP != null && !rpIP.isEmpty())
            {
               if (!configWizard.isCreate() && null != selectedRpIP
                     && !selectedRpIP.isEmpty() && rpIP.contains(selectedRpIP))
               {
                  selectedRpIP = rpIP;
               }
               else
               {
                  RPIPListCombobox.add(rpIP);
               }
            }
         }
         // The stored name is placed first even when no fetched entry matched it.
         if (!configWizard.isCreate() && null != selectedRpIP && !selectedRpIP.isEmpty())
         {
            RPIPListCombobox.add(0, selectedRpIP);
         }

         if (null != RPIPListCombobox && !RPIPListCombobox.isEmpty())
         {
            isIPListhasElements = true;
         }
      }
      return isIPListhasElements;
   }

   /**
    * Sends an "rp details" query to the remote agent. An exception shows a dialog and returns
    * false, and an empty reply also returns false with rpIPList unchanged.
    */
   private boolean getRecoverpointUserdata()
   {
      GtObject query = new GtObject();
      query.addAttr(new GtAttr("message type", new GtValue("rp details")));
      query.addAttr(new GtAttr("nsr_server", new GtValue(configWizard.getConfigServer())));
      GtObjectList res = null;
      Vector<String> types = new Vector<String>();
      types.addElement("rp appliance name");
      try
      {
         res = configWizard.sendFSPSRemoteAgentMessage(query, types);
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
         GwtDialog dialog =
               new GwtDialog(configWizard.getServiceProvider(),
                             I18N.JI18N(92462,
                                        "Error listing RPA IP"),
                             true, Rebrand.convert(ex.getMessage()));
         dialog.show();
         return false;
      }
      query = null;
      if (null != res && !res.isEmpty())
      {
         rpIPList =
               configWizard.snapConfig.processResponse(res, "rp appliance name");
         return true;
      }
      return false;
   }

   /**
    * Validated credentials in addedAttrList take precedence; otherwise the first entry whose name
    * equals the argument exactly is returned, or null. Both callers pass rpIPList as rpListObject.
    */
   private GtAttrList findAttrListForRpName(GtObjectList rpListObject, String name)
   {
      GtAttrList tempAttrlist = null;
      if (null != addedAttrList
            && !addedAttrList.isEmpty()
            && addedAttrList.getSingleValueForAttr("rp appliance name").getStringValue()
                  .equals(name))
      {
         return addedAttrList;
      }

      if (null != rpIPList && !rpIPList.isEmpty())
      {
         for (GtObject objectp : rpListObject)
         {
            tempAttrlist = objectp.getAttrList();
            if (tempAttrlist.getSingleValueForAttr("rp appliance name").getStringValue()
                  .equals(name))
            {
               return tempAttrlist;
            }
         }
      }
      return null;
   }

   /**
    * Wraps the type in a nested "wizard_base" attribute and sets it at the combo's path, so the
    * combo shows selectedReplicationType.
    */
   private void setReplicationtype()
   {
      GtAttrList al = new GtAttrList();
      GtAttr attr =
            new GtAttr("ps_recoverpoint_replication_type", new GtValue(
                  selectedReplicationType));
      al.add(attr);
      attr = new GtAttr("wizard_base", new GtValue(al));
      configWizard.getWizard().getPanel()
            .setAttr("wizard_base.ps_recoverpoint_replication_type", attr);
   }
}
