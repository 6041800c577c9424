/*
 * Mounts a virtual machine backup for file-level recovery, reports the mount's progress on this
 * wizard page, and allows Next only after a mount succeeds. The start button creates or reuses one
 * MountRequest, which sends an asynchronous "networker/flr_mount" request and locks the page. Its
 * response callbacks record the job id, status and message, and open the job's log file. When the
 * request finishes, mountCompleted either retries once with admin credentials or unlocks the page.
 * The page fields currentMount and logHandler are shared with the inner class. getPageAttrs passes
 * the mount job id on to the recover options.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.DurationFormatter;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;

public class FLRMountSavesetPage extends ConfigureVMRecoveryPage
{
   /**
    * Set by init when an existing recover is edited and this page was already reached;
    * preProcessPage consumes it once.
    */
   boolean stopAtMount = false;
   /**
    * Stays null until the first start click, so isPageValid and getMountJobId treat null as "no
    * mount".
    */
   MountRequest currentMount;
   /**
    * Streams the current mount job's log; it is closed and set to null whenever a new mount is
    * sent, and stays null until the job's log file is found.
    */
   RecoverCheckResultsPage.LogFileHandler logHandler;
   
   public FLRMountSavesetPage(RecoverWizard91 recoverWiz)
   {
      super(recoverWiz);
   }
   
   /**
    * In edit mode, the saved keep-agent choice is restored from the wizard data, unless the wizard
    * is on the check results page. In create mode the keep checkbox defaults to true.
    */
   public boolean init(GtObject obj)
   {
      if (!recoverWizard.isCreate() && !getWizard().isCurrentPageName("page_check_results") &&
         hasPageBeenReached())
      {
         GtValue keep = recoverWizard.getWizardDataValue("flr agent keep");
         getPanel().setValueForAttrInPanel("wizard_base.flr agent keep", keep);
         stopAtMount = true;
      }
      if (recoverWizard.isCreate())
         getPanel().setValueForAttrInPanel("wizard_base.flr agent keep", new GtValue(true));
   
      return true;
   }
   
   private void resetPage()
   {
   }
   
   public boolean preProcessPage(GtActionEvent e)
   {
      if (stopAtMount)
      {
         // Pins both the furthest page and the current page to the mount page, so a revisited
         // recover cannot skip past a new mount; the flag is then cleared so this happens only
         // once.
         int mountPage = recoverWizard.page.getPageIndex(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_MOUNT_SAVESET_TITLE);
         recoverWizard.getWizard().setFurthestPage(mountPage);
         recoverWizard.getWizard().setCurrentPage(mountPage);
         stopAtMount = false;
      }
      if (isPageValid())
         recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
      else
         recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
      if (getWizard().getFurthestPage() < getWizard().getPageIndex("page_vm_flr_mount_saveset"))
         resetPage();
      return true;
   }
   public boolean processPage(GtActionEvent event)
   {
      if (event.getSource() instanceof ButtonGtOrnamentDisplay)
      {
         // The first click builds a MountRequest, whose constructor sends the request. Later
         // clicks reuse the same object, so its useAdminCreds value carries over from an earlier
         // retry.
         if (event.isName("start flr mount btn"))
         {
            if (currentMount == null)
               currentMount = new MountRequest();
            else
               currentMount.mountBackup(true);
         }
         else if (event.isName("cancel flr mount btn"))
         {
            // Asks for confirmation, then cancels the job through the job daemon.
            currentMount.sendCancelMount(true, false);
         }
         else if (event.isName("export flr mount log btn") && logHandler != null)
         {
            logHandler.startLogFileExport();
         }
      }
      return true;
   }
   public boolean postProcessPage(GtActionEvent e)
   {
      return true;
   }
   public boolean isPageValid()
   {
      // Next depends on this check: a MountRequest must exist and its last completion must have
      // reported "Success".
      return (currentMount != null && currentMount.isMounted);
   }
   public boolean getUserConfirmation()
   {
      return true;
   }
   public String getReviewContents(int index)
   {
      StringBuilder results = new StringBuilder();
      return results.toString();
   }

   /**
    * Builds the recover options as " -m <job id> -s <server>", for example " -m 57 -s srv1", with
    * 0 as the job id when there is no mount. The keep-agent flag is nested as wizard data, then
    * wizard_base, then flr agent keep.
    */
   public GtAttrList getPageAttrs()
   {
      GtAttrList al = new GtAttrList();     
      GtAttr options = new GtAttr("recover options", new GtValue(" -m " + getMountJobId() + 
         " -s " + recoverWizard.getServiceProvider().getCurrentServer()));
      al.addAttr(options);
      
      GtAttrList wal = new GtAttrList();
      wal.addAttr(getPanel().getNestedAttrInPanel("wizard_base.flr agent keep"));
      GtAttr attr = new GtAttr("wizard_base", new GtValue(wal));
      
      wal = new GtAttrList();
      wal.addAttr(attr);
      attr = new GtAttr("wizard data", new GtValue(wal));
      
      al.addAttr(attr);
      return al;
   }
   
   /**
    * A null message starts the progress bar; any other message stops it and shows the message as
    * its status.
    */
   public void updateProgressBar(String message)
   {
      GtAttrList al = new GtAttrList();
      if (message == null)
         al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_start")));
      else
      {
         al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_stop")));
         al.addAttr(new GtAttr("progress_status", new GtValue(message)));
      }
      GtAttr attr = new GtAttr("wizard_base.vmware flr progress", new GtValue(al));
   
      getWizard().getPanel().updateMeta(attr);
   }
   
   /**
    * Closes any open log and, only when a mount succeeded, cancels it through flr_cancel without
    * asking; cancelAll also sends "All Sessions".
    */
   public void closeMount(boolean cancelAll)
   {
      if (logHandler != null)
         logHandler.closeRecoverLog();
      if (currentMount != null && currentMount.isMounted)
         currentMount.sendCancelMount(false, cancelAll);
   }
   
   public int getMountJobId()
   {
      if (currentMount == null)
         return 0;
      return currentMount.jobID;
   }
   
   /**
    * Callback for the mount request. There is one instance per page, and it is reused for user
    * restarts and for the admin-credential retry.
    */
   private class MountRequest implements ServiceProvider.GtMessageCallback
   {
      boolean isMounted;
      boolean isMounting;
      boolean useAdminCreds;
      /**
       * Starts as "Success", so a request whose responses never carry a status counts as mounted.
       */
      String lastStatus = "Success";
      String lastProgressMessage;
      /**
       * Zero means no job id is known yet; response() fills it only while it is zero.
       */
      int jobID;
      long startTime = 0;
      
      private MountRequest() 
      {
         mountBackup(true);
      }
      
      /**
       * On an error object, the exception it is converted into supplies the message and marks the
       * status failed. Otherwise the message, the first job id and the status are read, and a
       * log-file lookup is scheduled. Each response also refreshes the elapsed time and the status
       * text.
       */
      public void response(GtMessageResponse response)
      {
         if (response.errorObject != null)
         {
            try
            {
               Util.errorObjectToException(response.errorObject);
            }
            catch (Exception e)
            {
               lastProgressMessage = e.getMessage();
               lastStatus = "failed";
            }
         }
         else if (response.responseData != null)
         {
            GtAttrList al = response.responseData.objectAt(0).getAttrList();
            GtValue val = al.getSingleValueForAttr("msg");
            if (val != null)
               lastProgressMessage = val.getStringValue();
            // Only the first job id is kept, so later responses cannot switch the log file or the
            // cancel target.
            if (jobID == 0)
            {
               val = al.getSingleValueForAttr("job id");
               if (val != null)
                  jobID = val.getIntValue();
            }
            // openMountLogfile returns at once until a job id is known, and again once a handler
            // exists, so scheduling it on every response opens the log at most once per mount.
            recoverWizard.getServiceProvider().invokeFromWithinCallback(new Runnable()
            {
               public void run() 
               { 
                  openMountLogfile();
               }
            });
            val = al.getSingleValueForAttr("status");
            if (val != null)
               lastStatus = val.getStringValue();
         }
         // For example, with startTime at 10000 ms and the current time at 75000 ms, 65 seconds is
         // formatted for the duration field.
         long current = System.currentTimeMillis();
         getPanel().setValueForAttrInPanel("wizard_base.vmware flr finish duration", 
            new GtValue(new DurationFormatter().format((current - startTime) / 1000)));
         updateStatus(lastProgressMessage != null ? lastProgressMessage : "");
      }
      
      /**
       * Guarded by isMounting, which is true only after a send succeeded, so completion handling
       * runs once for each sent request.
       */
      public void finished()
      {
         if (isMounting)
            mountCompleted();
      }
      
      private void updateStatus(String msg)
      {
         GtAttrList al = new GtAttrList();
         // Wrap the status text at a space roughly every 100 characters
         int lines = msg.length() < 100 ? 1 : msg.length()/100 + 1;
         int pos = 100;
         for (int i = 1; i < lines; i++)
         {
            int sp = msg.lastIndexOf(' ', pos);
            if (sp >= 0)
            {
               msg = msg.substring(0, sp) + "\n" + msg.substring(sp + 1);
               pos = sp + 100;
            }
         }
         al.addAttr(new GtAttr("text", new GtValue(msg)));
         GtAttr attr = new GtAttr("wizard_base.vmware flr mount status", new GtValue(al));
         getPanel().updateMeta(attr);
      }     
      /**
       * Collects the VM, vCenter and proxy from the FLR options page and the save set id from the
       * alternate sources page. lock is true for a user start and false for the admin retry, where
       * the page is still locked from the first attempt.
       */
      private void mountBackup(boolean lock)
      {
         startTime = System.currentTimeMillis();
         FLROptionsPage vmPage = ((RecoverWizard91)recoverWizard).getFLROptionsPage();
         GtAttrList vmInfo = vmPage.getSelectedVMInfo(false);
         GtValue vmName = vmInfo.getSingleValueForAttr("name");
         SelectAlternateSourcesForRecoverPage page = (SelectAlternateSourcesForRecoverPage)
            ((RecoverWizard91)recoverWizard).getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_ALTERNATE_SOURCES_TITLE);
         String ssid = page.getSelectedLongSaveSetID();
         String proxy = vmPage.getFlrProxy();
         GtObject query = new GtObject();
         query.addAttr(new GtAttr("server_name", new GtValue(
            recoverWizard.getServiceProvider().getCurrentServer())));
         query.addAttr(new GtAttr("vcenter_name", new GtValue(vmPage.getSelectedVCenter())));
         query.addAttr(new GtAttr("vm-morefid", vmInfo.getSingleValueForAttr("moref-id")));
         // For these servers only, the VM's vCenter path is walked and the moref-id of the first
         // datacenter entry is added; a path without a datacenter adds nothing.
         if (NetWorkerUtil.isNW911(recoverWizard.getServiceProvider()))
         {
            GtValue path = vmInfo.getSingleValueForAttr("path");
            if (path != null && path.getStringValue() != null)
            {
               FLROptionsPage flrOptionsPage = (FLROptionsPage) ((RecoverWizard91)recoverWizard).
                  getPageByName(NetWorkerConstants.GTA_NWRECWIZ_PAGE_VM_FLR_SELECT_TARGET_VM_TITLE);
               if (flrOptionsPage.currentVCenter != null)
               {
                  // Find the datacenter that contains the VM
                  GtValueList vpath = flrOptionsPage.currentVCenter.getPath(path.getStringValue());
                  for (int i = 0; i < vpath.size(); i++)
                  {
                     GtAttrList al = vpath.valueAt(i).getAttrListValue();
                     String type = null;
                     GtValue val = al.getSingleValueForAttr("object_type");
                     if (val != null)
                        type = val.getStringValue();
                     if (type != null && type.equals("datacenter"))
                     {
                        val = al.getSingleValueForAttr("moref-id");
                        if (val != null)
                           query.addAttr(new GtAttr("datacenter-morefid", val));
                        break;
                     }
                  }
               }
            }
         }
         query.addAttr(new GtAttr("vm_name", vmName));
         query.addAttr(new GtAttr("vm_userid", getPanel().getValueForAttrInPanel("wizard_base.vmware flr agent user",  "vmware flr agent user")));
         query.addAttr(new GtAttr("vm_userpswd", getPanel().getValueForAttrInPanel("wizard_base.vmware flr agent password", "vmware flr agent password")));
         // The agent user and password are sent a second time as admin credentials, with an
         // install request. uninstall is the inverse of the keep checkbox, so a checked box sends
         // false.
         if (useAdminCreds)
         {
            query.addAttr(new GtAttr("vm_admin_id", getPanel().getValueForAttrInPanel("wizard_base.vmware flr agent user", "vmware flr agent user")));
            query.addAttr(new GtAttr("password", getPanel().getValueForAttrInPanel("wizard_base.vmware flr agent password", "vmware flr agent password")));
            query.addAttr(new GtAttr("install_flr_agent", new GtValue(true)));
            GtValue val = getPanel().getValueForAttrInPanel("wizard_base.flr agent keep", "flr agent keep");
            query.addAttr(new GtAttr("uninstall_flr_agent", new GtValue(!val.getBooleanValue())));
         }
         query.addAttr(new GtAttr("vm_ssid", new GtValue(ssid)));
         // The proxy is added only when one is chosen, so a null or empty value omits the
         // attribute.
         if (proxy != null && !proxy.isEmpty())
         {
            query.addAttr(new GtAttr("vm_vproxy", new GtValue(proxy)));
         }
         try
         {
            GtArrayList types = new GtArrayList();
            types.add("networker/flr_mount");
            // Sent asynchronously with this object as the callback; response and finished arrive
            // later.
            recoverWizard.getServiceProvider().sendMessageAsync("networker/flr_mount", query, types, this);
            // Set only after the send succeeds, so a failed send leaves isMounting false.
            isMounting = true;
            // The previous job's log is dropped so that openMountLogfile will attach to the new
            // job's log.
            if (logHandler != null)
               logHandler.closeRecoverLog();
            logHandler = null;
            if (lock)
               lockPage();
            updateStatus("");
            recoverWizard.getPanel().setReadOnlyState(true, "export flr mount log btn");
            recoverWizard.getPanel().setValueForAttrInPanel("wizard_base.vmware flr mount config log container",
               new GtValue(I18N.JI18N(100190, "Log file contents will be available shortly.")));
         }
         catch (Exception e)
         {
            GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e);
            // On a failed retry send, the page is still locked, so completing with "failed"
            // unlocks it. A user start never reaches lockPage when the send throws.
            if (!lock && !isMounting)
            {
               lastStatus = "failed";
               mountCompleted();
            }
         }
      }
      /**
       * Synchronously asks the job daemon for the "job log file" of this job id and mount job
       * type. A handler is created only when that attribute is returned; errors are shown in a
       * dialog.
       */
      private void openMountLogfile()
      {
         if (jobID == 0 || logHandler != null)
            return;
         GtObject query = new GtObject();
         try
         {
            query.addAttr(new GtAttr("server_name", new GtValue(
               recoverWizard.getServiceProvider().getCurrentServer())));
            GtAttrList queryAttrs = new GtAttrList();
            queryAttrs.addAttr(new GtAttr("job id", new GtValue(String.valueOf(jobID))));
            queryAttrs.addAttr(new GtAttr("type", new GtValue("vproxyflr mount job")));
            query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));
            GtAttrList wantedAttrs = new GtAttrList();
            wantedAttrs.addAttr(new GtAttr("job log file", GtValue.GT_STRING));
            query.addAttr(new GtAttr("wanted_attributes", new GtValue(wantedAttrs)));
            GtObjectList res = recoverWizard.getServiceProvider().sendMessage(
               "networker/jobd_query_job", query, "networker/jobd_query_job");
            if (res != null && res.size() > 0)
            {
               GtValue val = res.objectAt(0).getAttrList().getSingleValueForAttr("job log file");
               if (val == null)
                  return;
               logHandler = new RecoverCheckResultsPage.LogFileHandler(recoverWizard, 
                     "export flr mount log btn", "wizard_base.vmware flr mount config log container", true, false);
               logHandler.setJobLogFile(res.objectAt(0).getAttrList());
               logHandler.openRecoverLog();
            }
         }
         catch (Exception e)
         {
            GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e);
         }
      }
     /**
      * Freezes the credentials, the navigation buttons and the sidebar while a mount runs;
      * mountCompleted undoes each of these.
      */
     private void lockPage()
      {
         recoverWizard.enableDisableCloseButton(false);
         recoverWizard.getPanel().setReadOnlyState(true, "wizard_base.vmware flr agent user");  
         recoverWizard.getPanel().setReadOnlyState(true, "wizard_base.vmware flr agent password");  
         recoverWizard.getPanel().setReadOnlyState(true, "wizard_base.flr agent keep");

         recoverWizard.getWizard().disableWizardButton("start flr mount btn");
         recoverWizard.getWizard().enableWizardButton("cancel flr mount btn");
         recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
         recoverWizard.getWizard().disableWizardButton(GwtWizard.BACK_BUTTON);
         recoverWizard.getWizard().disableWizardButton(GwtWizard.CLOSE_BUTTON);
         recoverWizard.getWizard().freezeSidebar();          
         // Sends a stop with empty status before the null call starts the bar again.
         updateProgressBar("");
         updateProgressBar(null);
      }
      
      private void mountCompleted()
      {
         isMounting = false;
         // No FLR agent on the VM: retry once, installing it with admin credentials
         if (lastStatus.equals("no agent installed") &&  !useAdminCreds)
         {
            useAdminCreds = true;
            lastStatus = "Success";
            lastProgressMessage = null;
            // Cleared so that response() records the new job's id and the new job's log.
            jobID = 0;
            // Runs the resend outside the callback; returning here keeps the page locked during
            // the retry.
            recoverWizard.getServiceProvider().invokeFromWithinCallback(new Runnable()
            {
               public void run() 
               { 
                  mountBackup(false);
               }
            });
            return;
         }
         isMounted = lastStatus.equals("Success");
         // A failed mount reports job id 0 to getPageAttrs.
         if (!isMounted)
            jobID = 0;
         updateProgressBar(isMounted ? I18N.JI18N(16671, "Succeeded") : I18N.JI18N(-1, "Failed"));
         recoverWizard.getPanel().setReadOnlyState(false, "wizard_base.vmware flr agent user");  
         recoverWizard.getPanel().setReadOnlyState(false, "wizard_base.vmware flr agent password");  
         recoverWizard.getPanel().setReadOnlyState(false, "wizard_base.flr agent keep");
         recoverWizard.enableDisableCloseButton(true);
         recoverWizard.getWizard().disableWizardButton("cancel flr mount btn");
         recoverWizard.getWizard().enableWizardButton(GwtWizard.BACK_BUTTON);
         recoverWizard.getWizard().enableWizardButton(GwtWizard.CLOSE_BUTTON);
         recoverWizard.getWizard().unfreezeSidebar();          
         if (isPageValid())
            recoverWizard.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
         else
         {
            recoverWizard.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
            recoverWizard.getWizard().enableWizardButton("start flr mount btn");
         }
         // Shown only when the admin-credential attempt itself reports "failed".
         if (lastStatus.equals("failed") && useAdminCreds)
            GwtDialog.messageDialog(recoverWizard.getServiceProvider(), I18N.JI18N(162033, "The FLR agent is not installed on this virtual machine.\nPlease try again using admin credentials"));
      }
      
      /**
       * question true confirms with the user, then cancels through the job daemon with the job id
       * as a string. false cancels through flr_cancel with an integer job id and, when requested,
       * all sessions. Only a send that succeeds clears isMounted; failures are shown in a dialog.
       */
      public void sendCancelMount(boolean question, boolean cancelAll)
      {
         if (question)
         {
            if ((GwtDialog.questionDialog(recoverWizard.getServiceProvider(), I18N.JI18N(161836, "Are you sure you want to cancel the current mount operation?")).equals(GwtDialog.NO_BUTTON)))
               return;
         }
         GtObject query = new GtObject();
         query.addAttr(new GtAttr("server_name", new GtValue(
            recoverWizard.getServiceProvider().getCurrentServer())));
         if (question)
            query.addAttr(new GtAttr("job id", new GtValue(String.valueOf(jobID))));
         else
            query.addAttr(new GtAttr("job id", new GtValue(jobID)));
         if (cancelAll)
            query.addAttr(new GtAttr("All Sessions", new GtValue(true)));
         try
         {
            recoverWizard.getServiceProvider().sendMessage(question ? "networker/jobd_cancel_job" : "networker/flr_cancel", query); 
            recoverWizard.getWizard().disableWizardButton("cancel flr mount btn");
            isMounted = false;
         }
         catch (Exception e)
         {
            GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(), e);
         }
      }       
   }
}
