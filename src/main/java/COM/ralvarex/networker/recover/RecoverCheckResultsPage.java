/*
 * Drives the last page of a recover wizard, which shows a running recover job's status, progress
 * and log. On entry, preProcessPage sets up warnings, the VM log selector and the result fields,
 * and locks Close, Back and the sidebar. It then registers the page for "recover_job_info" updates
 * and requests the server's recover task node. Each update reaches updateChanged, which finds the
 * job named after the wizard's recover, refreshes the panel through updatePage, and passes the job
 * attributes to the nested LogFileHandler. LogFileHandler streams the job log into the text area,
 * keeping a bounded tail, and can export the whole log to a local file over a second stream.
 * postProcessPage cancels both streams and unregisters the observer.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.AmountFormatter;
import COM.ralvarex.gwt.gtpanel.DurationFormatter;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class RecoverCheckResultsPage extends RecoverCommonPage implements ChangeObserver
{
    /**
     * Attributes of the matched job from the previous update, or null before the first match.
     * updateChanged calls updatePage before reassigning this, so inside updatePage it is the prior
     * snapshot that hasValue inspects.
     */
    GtAttrList   currentAttrs = null;
    /**
     * Set once the "progress_state_start" update has been sent, so updatePage sends it at most
     * once per page instance.
     */
    boolean      progressStarted = false;
    /**
     * Created fresh on each preProcessPage call. processPage's export branch and postProcessPage
     * dereference it without a null check, so preProcessPage must have run first.
     */
    LogFileHandler   logHandler;

    
    /**
     * Maps raw status strings from the server to localized labels. Statuses not listed here, such
     * as "Configured", are shown unchanged by getI18NedProgressStatus.
     */
    private static final HashMap<String, String> progressStatus
        = new HashMap<String, String>();
    static {
        progressStatus.put("Succeeded", I18N.JI18N(16671, "Succeeded"));
        progressStatus.put("Interrupted", I18N.JI18N(16549, "Interrupted"));
        progressStatus.put("Failed", I18N.JI18N(16548, "Failed"));
        progressStatus.put("Expired", I18N.JI18N(101277, "Expired"));
        progressStatus.put("Running", I18N.JI18N(3121, "Running"));
    }
    
    public RecoverCheckResultsPage(RecoverWizard recoverWizard)
    {
        super(recoverWizard);
    }
    
    /**
     * No per-object setup is needed; always reports success.
     */
    public boolean init(GtObject obj) {
    	return true;
    }
    
    /**
     * Prepares the page on entry, then hands the same event to processPage, whose result it
     * returns.
     */
    public boolean preProcessPage(GtActionEvent e)
    {
	    	GwtWizard wizard = recoverWizard.getWizard();
	        // The VM log selector is hidden by default and shown again below only for multi-VM
	        // recovers.
	        recoverWizard.getWizard().getPanel().setFlagForAttrInPanel(
	                "wizard_base.recovery log vms", "invisible", true);
	        
	        // Warnings come from the remote agent when there is one. Otherwise, for VMware, they
	        // are built locally from the selected recovery method. Any method other than instant
	        // or rollback sets no warning.
	        if(recoverWizard.getRemoteAgent() != null)
	        {
	            GtAttrList al =  recoverWizard.getRemoteAgent().getRecoverWarnings();
	            
	            if(al != null && al.size() > 0)
	                setRecoverWarnings(al);
	            
	        }
	        else if (recoverWizard.isVMWareRecover())
	        {
	            String selectedRadio = getPanel().getRadioSelectedInPanel("recovery method radio"); 
	            if(selectedRadio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_INSTANT))
	            {
	                GtAttrList al = new GtAttrList();
	                al.addAttr(new GtAttr("icon_name", new GtValue("i_pri4_warning_16")));
	                al.addAttr(new GtAttr("font size", new GtValue(14)));
	                al.addAttr(new GtAttr("text", new GtValue(NetWorkerConstants.GTA_VM_CANCEL_RECOVER_WARNING)));
	                setRecoverWarnings(al);
	            }
	            else if(selectedRadio.equals(NetWorkerConstants.GTA_RECOVERY_METHOD_ROLLBACK))
	            {
	                GtAttrList al = new GtAttrList();
	                al.addAttr(new GtAttr("icon_name", new GtValue("i_pri4_warning_16")));
	                al.addAttr(new GtAttr("font size", new GtValue(14)));
	                al.addAttr(new GtAttr("text", new GtValue(NetWorkerConstants.GTA_VM_CANCEL_REVERTVM_WARNING)));
	                setRecoverWarnings(al);
	            }
	            
	            // Multi-VM recover: the selector is shown and filled with the domain list taken
	            // from the VM selection page.
	            if(((RecoverWizard91)recoverWizard).isMultiVMRecover())
	            {
	                recoverWizard.getWizard().getPanel().setFlagForAttrInPanel(
	                        "wizard_base.recovery log vms", "invisible", false);
	                GtAttrList domainList =
	                    ((RecoverWizard91)recoverWizard).getVMToRecoverPage().getSelectedVMDomainList(); 
	                
	                this.getPanel().updateMeta(new GtAttr("wizard_base.recovery log vms", new GtValue(domainList)));
	            }
	            /*
	             * If "Show Last Page Only" is selected then for entire VMware recover
	             * to show the drop down list on last page 
	             */
	            else if(recoverWizard.showLastPageOnly)
	            {
	                // With zero or one VM name the selector stays hidden. With three names, for
	                // example, it is shown with a single "domain" attribute holding all three.
	                GtValueList vl =
	                    ((RecoverWizard91)recoverWizard).getVMToRecoverPage().getVMNameListFromWizardData(); 
	                if(vl != null && vl.size() > 1)
	                {
	                    recoverWizard.getWizard().getPanel().setFlagForAttrInPanel(
	                            "wizard_base.recovery log vms", "invisible", false);
	                    GtAttrList domainList = new GtAttrList();
	                    GtAttr domainAttr = new GtAttr("domain");
	                    if(vl != null)
	                        domainAttr.addValueList(vl);
	                    domainList.addAttr(domainAttr);
	                    this.getPanel().updateMeta(new GtAttr("wizard_base.recovery log vms", new GtValue(domainList)));
	                }
	            }
	            
	        }
     	    /*
    	     * For block based backups the log is only shown after the recover is complete.
    	     */
	        GtValue bkpType = recoverWizard.getWizardAttrValue("recover types");
	        // The recover type is compared by exact string. Only "Block Based Backup" gets the
	        // message saying the log comes after completion.
	        if (bkpType != null && bkpType.getStringValue() != null && bkpType.getStringValue().equals("Block Based Backup")) {
	        	recoverWizard.getPanel().setValueForAttrInPanel("wizard_base.recover log", new GtValue(I18N.JI18N(100189, "Status and log file contents will be available after the recover is complete.")));
	        } else {
	        	recoverWizard.getPanel().setValueForAttrInPanel("wizard_base.recover log", new GtValue(I18N.JI18N(100190, "Log file contents will be available shortly.")));
	        }
	        // Export stays read-only until the log reader receives its first chunk, which
	        // re-enables it unless an export is running.
	        recoverWizard.getPanel().setReadOnlyState(true, "export log");
	        
	        // Recomputes the multi-VM flag: a single-page flow with more than one VM name also
	        // counts as multi-VM, so the log handler keeps one log per VM. Wizards that are not
	        // RecoverWizard91 pass false for both handler flags.
	        boolean isMultiVmRecover = false;
	        GtValueList vl = null;
	        if (recoverWizard instanceof RecoverWizard91) {
	        	isMultiVmRecover = ((RecoverWizard91)recoverWizard).isMultiVMRecover();
	            vl = ((RecoverWizard91)recoverWizard).getVMToRecoverPage().getVMNameListFromWizardData();
	        	if (!isMultiVmRecover && recoverWizard.showLastPageOnly) {
	        		if (vl != null && vl.size() > 1) {
	        			isMultiVmRecover = true;
	        		}
	        	}
	        }
	        logHandler =  new LogFileHandler(recoverWizard,
	                "export log",
	                "wizard_base.recover log", 
	                recoverWizard instanceof RecoverWizard91? recoverWizard.isVMWareRecover():false,
	                recoverWizard instanceof RecoverWizard91? isMultiVmRecover:false);
	        
	        // The amount, drives and volumes fields start hidden. updatePage reveals each one once
	        // it first gets a value.
	        recoverWizard.getWizard().getPanel().setFlagForAttrInPanel("wizard_base.total amount to be read/written", "invisible", true);
	        recoverWizard.getWizard().getPanel().setFlagForAttrInPanel("wizard_base.current read/write total", "invisible", true);
	        recoverWizard.getWizard().getPanel().setFlagForAttrInPanel("wizard_base.results drives", "invisible", true);
	        recoverWizard.getWizard().getPanel().setFlagForAttrInPanel("wizard_base.results volumes", "invisible", true);
	        
	        String name = recoverWizard.getRecoverName();
	        if (name != null) {
	        	recoverWizard.getWizard().getPanel().setValueForAttrInPanel("wizard_base.results name", new GtValue(name));
	        }
	        
	        GtValue val = null;
	        // For VMware, the client field shows the first selected VM, falling back to the first
	        // name in the wizard data. Otherwise it shows the client chosen earlier in the panel.
	        if (recoverWizard.isVMWareRecover()) {
	        	List<String> vms = ((RecoverWizard91) recoverWizard).getSelectedVMs();
	        	if (vms != null) {
	        		val = new GtValue (vms.get(0));
	        	} else if (vl != null) {
	        		val = vl.getFirstValue();
	        	}
	        }
	        else {
	        	val = recoverWizard.getPanel().getValueForAttrInPanel("wizard_base.client", "client");
	        }
	        if (val!= null) {
	        	recoverWizard.getWizard().getPanel().setValueForAttrInPanel("wizard_base.results client", val);
	        }
	        
	        if(recoverWizard.getRemoteAgent() != null) {
	        	// When the remote agent reports that the recover cannot be cancelled, the cancel
	        	// control is hidden.
	        	if (!recoverWizard.getRemoteAgent().isRecoverCancelable()) {
	        		recoverWizard.getWizard().getPanel().setFlagForAttrInPanel("cancel recover", "invisible", true);
	        	} 
	        } 
	       
	    	// Navigation stays locked while the recover runs. enableNext later turns Next into an
	    	// enabled Finish button.
	    	wizard.disableWizardButton(GwtWizard.CLOSE_BUTTON);
	    	wizard.disableWizardButton(GwtWizard.BACK_BUTTON);
	    	wizard.freezeSidebar();
	    	
	        // Subscribes this page to recover job updates from the current server, then requests
	        // that server's recover task node. Job data reaches the page through updateChanged
	        // until postProcessPage unregisters it.
	        recoverWizard.getServiceProvider().registerObserver("recover_job_info", recoverWizard.getServiceProvider().getCurrentServer(), this);   
	        String[] path = new String[1];
	        path[0] = recoverWizard.getServiceProvider().getCurrentServer();
	        recoverWizard.getServiceProvider().getNode(NetWorkerConstants.GTV_TASK_RECOVER,null, path, false);

	    	return this.processPage(e);
    }

    /**
     * Handles events while the page is shown and always stays on the page. The export button opens
     * the save dialog. A "selectionChanged" event cancels the current log stream and any export,
     * then opens the log of the newly selected VM.
     */
    public boolean processPage(GtActionEvent e)
    {	
    	//Default is just to stay on the page
    	if (e.getCommand().equals(NetWorkerConstants.GTV_EXPORT_LOG_FILE_BUTTON))
    	{
    		logHandler.startLogFileExport();
    	} 
    	else if (e.isCommand("selectionChanged"))
    	{ 
    		if (logHandler != null) {
    			// The close calls must come first, because openRecoverLog does nothing while a
    			// reader callback is still set.
    			logHandler.closeRecoverLog();
    			logHandler.closeExportLog();
        		logHandler.openRecoverLog();
    		}
    	}
    	return true;
    }

    /**
     * Leaving the page cancels any export stream first, then stops job updates, then cancels the
     * on-page log stream.
     */
    public boolean postProcessPage(GtActionEvent e)
    {
    	if(!logHandler.closeExportLog())
    	{
    		return false;
    	}
    	recoverWizard.getServiceProvider().unregisterObserver("recover_job_info",  recoverWizard.getServiceProvider().getCurrentServer() , this);
    	logHandler.closeRecoverLog();
    	return true;
    }

    public boolean isPageValid()
    {
    	return true;
    }
    

    /**
     * Called for each "recover_job_info" response. Null, error or empty responses are ignored.
     * Only the first job whose "name" matches the wizard's recover name is used. updatePage runs
     * before currentAttrs is replaced so it can compare against the previous update.
     */
    public void updateChanged(String key, Object arg) 
    {
    	GtMessageResponse response = (GtMessageResponse)arg;  	

    	if ((response == null) || (response.errorObject != null) || (response.responseData == null)) 
    	{	// Problem - should warn the user
    		return; 
    	}
    	
    	for (int i = 0; i < response.responseData.size(); i++) {
    		GtObject obj = response.responseData.objectAt(i);
    		// Each returned job object is expected to carry a "name" value.
    		String name = 
    			obj.getAttrList().getSingleValueForAttr("name").getStringValue();	
    		if (name.equals(recoverWizard.getRecoverName())) {
    			updatePage(obj.getAttrList());
    			currentAttrs = obj.getAttrList();
    			logHandler.setJobLogFile(currentAttrs);
    			break;
    		}
    	}
    	// Runs even when no job matched. openRecoverLog returns early while no log file is known
    	// or while a reader is already active.
    	logHandler.openRecoverLog();
    }
    
    /**
     * Only handle long and string, and the attribute needs to be in the old attrlist
     * @param al the old attribute list
     * @param attrName
     * @return true if the old list has a non-empty value for the attribute
     */
    public boolean hasValue(GtAttrList al, String attrName) {
    	// Examples: "" gives false and "abc" gives true; a long of 0 gives false and 5 gives true.
    	// A missing list or value, or any other type, gives false.
    	if (al == null) {
    		//Not in the old list the value so will enable the widget.
    		return false;
    	}
    	GtValue oldVal = al.getSingleValueForAttr(attrName);
    	if (oldVal == null) {
    		return false;
    	}
    	if (oldVal.getType() == GtValue.GT_STRING)
    	{
    		return (oldVal.getStringValue().length() > 0);
    	}
    	else if(oldVal.getType() == GtValue.GT_LONG)
    	{
    		return (oldVal.getLongValue().longValue() > 0);
    	}
    	return false;

    }
    
    /**
     * Copies one job's attributes onto the panel: times and duration first, then byte amounts,
     * devices and volumes, then the progress bar driven by "status_string" and
     * "percentage_complete".
     */
    public void updatePage(GtAttrList al) 
    {	 
    	GtObjectPanel panel = recoverWizard.getWizard().getPanel();
    	
    	// Start time and duration are shown or hidden on every update depending on whether they
    	// are present. The amount, drive and volume fields are only ever revealed.
    	boolean hide = false;
    	GtValue val = al.getSingleValueForAttr("start time");
    	if (val != null) {
    		panel.setValueForAttrInPanel("wizard_base.results start  time", val);
    	} else {
    		hide = true;
    	} 
	    	
    	panel.setFlagForAttrInPanel("wizard_base.results start  time", "invisible", hide);
        
    	hide = false;
        val = al.getSingleValueForAttr("duration");
        
    	if (val != null) {
    		// The raw long duration is passed to DurationFormatter and shown as the formatted
    		// string.
    		panel.setValueForAttrInPanel("wizard_base.results duration",
                    new GtValue(new DurationFormatter().format(val.getLongValue().longValue())));
    	} else {
    		hide = true;
    	} 
    	panel.setFlagForAttrInPanel("wizard_base.results duration", "invisible", hide);

        val = al.getSingleValueForAttr("percentage_complete");
        
        // Byte amounts are shown only when the recovery type is present and is neither "Block
        // Based Backup" nor "Oracle".
        GtValue recType = al.findSingleValueForAttr("recovery type");
    	if(recType != null && !recType.getStringValue().equals("Block Based Backup") && !recType.getStringValue().equals("Oracle")) {
		    val = al.getSingleValueForAttr("total amount to be read/written");
		    
		     if (val != null) {
		        	long l = val.getLongValue().longValue();
		    	    val =  new GtValue( new AmountFormatter(false).format(l));
		    	    // The field is revealed only when a positive amount arrives and the previous
		    	    // update had none. For example, a previous total of 0 and a new one of 2048
		    	    // reveals it. The formatted value is written on every update either way.
		    	    if (l > 0 && !hasValue(currentAttrs, "total amount to be read/written")) {
		    	    	recoverWizard.getWizard().getPanel().setFlagForAttrInPanel("wizard_base.total amount to be read/written", "invisible", false);
		    	    } 
		    	    panel.setValueForAttrInPanel("wizard_base.total amount to be read/written", val);
		     }
		     
		     val = al.getSingleValueForAttr("current read/write total");
		     if (val != null) {
		    	        	long l = val.getLongValue().longValue();
		    	    	    val =  new GtValue( new AmountFormatter(false).format(l));
		    	    	    if (l > 0 && !hasValue(currentAttrs, "current read/write total")) {
		    	    	    	recoverWizard.getWizard().getPanel().setFlagForAttrInPanel("wizard_base.current read/write total", "invisible", false);	
		    	    	    }
		    	    	   	panel.setValueForAttrInPanel("wizard_base.current read/write total", val); 
		     }
    	}
   
        val = al.getSingleValueForAttr("Device path");
        if(val != null){
        	// The drives field is revealed unless hasValue finds a value in the previous
        	// attributes for the key checked here. The device path is written on every update that
        	// carries one.
        	if (!hasValue(currentAttrs, "wizard_base.results drives")) {
        		recoverWizard.getWizard().getPanel().setFlagForAttrInPanel("wizard_base.results drives", "invisible", false);	
        	}
        	panel.setValueForAttrInPanel("wizard_base.results drives", val);
        } 
        
        val = al.getSingleValueForAttr("volume name");
        if(val != null) {
        	// Same reveal-then-write pattern as drives, using the "volume name" attribute.
        	if (!hasValue(currentAttrs, "wizard_base.results volumes")) {
        		recoverWizard.getWizard().getPanel().setFlagForAttrInPanel("wizard_base.results volumes", "invisible", false);	
        	}
            panel.setValueForAttrInPanel("wizard_base.results volumes", val);
        }
        	        
        //Update the progressbar
        val = al.getSingleValueForAttr("status_string");
        // Statuses are matched by exact string. "Configured" and "Scheduled" return before any
        // progress bar update.
        if(val != null) {
            String status = val.getStringValue();
            if(status.equals("Configured") || status.equals("Scheduled") ) {
                // Nothing to show until the recover has started
                return;
            }
            else if(status.equals("Succeeded") || status.equals("Interrupted") || status.equals("Failed") || status.equals("Expired"))
            {
                // Terminal statuses stop the progress animation and show the localized status. The
                // percentage is included only when it is positive and the type is not Oracle. The
                // return skips the generic percentage update at the end.
                GtAttrList attrList = new GtAttrList();
                attrList.addAttr(new GtAttr("progress_state", new GtValue("progress_state_stop")));
                attrList.addAttr(new GtAttr("progress_status", new GtValue(getI18NedProgressStatus(status))));
                val = al.getSingleValueForAttr("percentage_complete");
                if (val != null && val.getIntValue() > 0 &&
                        (recType == null ||
                         !recType.getStringValue().equals("Oracle"))) {
                        attrList.addAttr(new GtAttr("complete", val));
                }
                GtAttr progress = new GtAttr("wizard_base.percentage_complete", new GtValue(attrList)); 
                panel.updateMeta(progress);
                /*
                 * If recover is done even if percent complete didnt become 100%, explicitly disable cancel button 
                 */
                panel.setReadOnlyState(true, "cancel recover");
                return;
            }
            else if(status.equals("Running")) {
                // "Running" only updates the status label and then falls through to the percentage
                // update below, as any unlisted status does.
                GtAttrList attrList = new GtAttrList();
                attrList.addAttr(new GtAttr("progress_status", new GtValue(getI18NedProgressStatus(status))));
                GtAttr progress = new GtAttr("wizard_base.percentage_complete", new GtValue(attrList));
                panel.updateMeta(progress);
            }
        }
        
        // A positive non-Oracle percentage sets the bar value. Otherwise the first update without
        // one sends "progress_state_start", guarded by progressStarted.
        val = al.getSingleValueForAttr("percentage_complete");
        if (val != null && val.getIntValue() > 0
                && (recType == null || !recType.getStringValue().equals(
                        "Oracle"))) {
            GtAttrList attrList = new GtAttrList();
            attrList.addAttr(new GtAttr("complete", val));
            attrList.addAttr(new GtAttr("flags", GtValue.GT_STRING));
            GtAttr progress = new GtAttr("wizard_base.percentage_complete",
                    new GtValue(attrList));
            panel.updateMeta(progress);
        } else if (!progressStarted) {                  
            progressStarted = true;
            GtAttrList attrList = new GtAttrList();
            attrList.addAttr(new GtAttr("progress_state",
                    new GtValue("progress_state_start")));
            GtAttr progress = new GtAttr(
                    "wizard_base.percentage_complete", new GtValue(
                            attrList));
            panel.updateMeta(progress);
        }
    }
    
    /**
     * Returns the localized label for a known status and the input unchanged otherwise. For
     * example, "Failed" maps to its localized text and "Configured" comes back as is.
     */
    protected String getI18NedProgressStatus(String status) {
        for (Map.Entry<String, String> curEntry : progressStatus.entrySet()) {
            if (curEntry.getKey().equals(status)) {
                return curEntry.getValue();
            }
        }
        return status;
    }
    
	/**
	 * Class to encapsulate the fetching/display and exporting of the NetWorker log file
	 *
	 */
	static public class LogFileHandler 
	{
		/**
		 * Reader for the on-page log. It is non-null while a fetch is active, and while it is set
		 * openRecoverLog returns early.
		 */
		LogReaderCallback callback;
		/**
		 * Callback of the export stream, set by exportLogFile and cleared by
		 * LogExportCallback.finished or closeExportLog.
		 */
		LogExportCallback exportCallback;
		/**
		 * True while an export writer is open. While it is true, the reader's first chunk does not
		 * re-enable the export button.
		 */
		boolean isExportInProgress = false;
		/**
		 * Shared by LogExportCallback, which writes and closes it, and closeExportLog, which
		 * flushes and closes it on cancel.
		 */
		Writer exportWriter = null;
		/**
		 * Maximum characters kept in the on-page log buffer before older text is dropped. It is
		 * static and not final, so it is shared by every handler.
		 */
		static int CHUNK_SIZE = 100000;
		RemoteAgentWizard remoteWizard;
		String  jobLogFile = null;
		String exportLogButton = null;
		String mountLogOutput = null;
		/**
		 * vms and morefs are read index by index together in setJobLogFile: the VM at index i is
		 * matched through the moref at index i.
		 */
		List<String> vms = new ArrayList<String>(); 
		List<String> morefs = new ArrayList<String>(); 
		/**
		 * Maps each VM name to its job log file path. Used only in VMware multi-VM mode.
		 */
		HashMap<String, String> vmJobLogFileMapping = new HashMap<String, String>();
		boolean isVMwareRecover = false;
		boolean isMultiVMRecover = false;
		
		
		/**
		 * @param recoverWizard to use for fetching info 
		 * @param exportLogButtonName is the attr name for the export log button
		 * @param mountLogTextArea is the attr name for the log text area
		 */
		public LogFileHandler(RemoteAgentWizard recoverWizard, String exportLogButtonName, String mountLogTextArea, boolean isVMwareRecover, boolean isMultiVMRecover)
		{
			remoteWizard = recoverWizard;
			exportLogButton = exportLogButtonName;
			mountLogOutput = mountLogTextArea;
			this.isVMwareRecover = isVMwareRecover;
			this.isMultiVMRecover = isMultiVMRecover;
			// For VMware, explicit selections are preferred, with the lists in the wizard data as
			// the fallback when a selection is null or empty. Non-VMware handlers keep both lists
			// empty.
			if (isVMwareRecover) {
				vms =  ((RecoverWizard91) recoverWizard).getVMToRecoverPage().getSelectedVMs();
				if (vms == null || vms.isEmpty()) {
					if (vms == null) {
						vms = new ArrayList<String>();
					}
					GtValueList vl = ((RecoverWizard91) recoverWizard).getVMToRecoverPage().getVMNameListFromWizardData(); 
	    			if (vl!= null) {
		    			for (GtValue val : vl) {
			    			vms.add(val.getStringValue());		    		
		    			}
	    			}
	    		}
				morefs =  ((RecoverWizard91) recoverWizard).getSelectedVMMorefs();
				if (morefs == null || morefs.isEmpty()) {
					if (morefs == null) {
						morefs = new ArrayList<String>();
					}
					GtValueList vl = ((RecoverWizard91) recoverWizard).getVMToRecoverPage().getVMMorefListFromWizardData(); 
	    			if (vl!= null) {
		    			for (GtValue val : vl) {
			    			morefs.add(val.getStringValue());		    		
		    			}
	    			}
		    	}
			}
		}
		
		/**
		 * In VMware multi-VM mode, each job "command" entry pairs with the "job log file" entry at
		 * the same index. Every VM is mapped to the log whose command contains "-M <moref> ". For
		 * example, moref "vm-42" searches "-M vm-42 ", which matches "... -M vm-42 -x" but not "-M
		 * vm-420". Remapping stops once every VM has an entry. In single mode, the first non-null
		 * log name is kept and never replaced.
		 */
		public void setJobLogFile(GtAttrList al) {
			if (isVMwareRecover && isMultiVMRecover) {
				GtValueList commands = al.getValueListForAttr("command");
				if (commands != null && (vms.size() != vmJobLogFileMapping.size())) {
				    GtValueList logs = al.getValueListForAttr("job log file");
					String searchString = "";
					for (int i = 0; i < vms.size(); i++) {
						// Match each VM to the command that recovers its moref
						searchString = "-M "+ morefs.get(i) + " ";
						for (int j = 0; j < commands.size(); j++) {
							if (commands.get(j).getStringValue().contains(searchString)) {
								vmJobLogFileMapping.put(vms.get(i), logs.get(j).getStringValue());
							}
						}
					}
				}
			} else {
				if (jobLogFile == null) {
					GtValue log = al.getSingleValueForAttr("job log file");
					if (log != null)
						jobLogFile = log.getStringValue();
				}
			}
		}
		/**
		 * In multi-VM mode the log is ready only when every VM is mapped. For example, 3 VMs with
		 * 2 mapped gives false. Otherwise a known single log file name is enough.
		 */
		public boolean haveLogFile() {
			if (isVMwareRecover && isMultiVMRecover) {
				if (vmJobLogFileMapping.size() != 0 && vmJobLogFileMapping.size() == vms.size()) {
					return true;
				}
			} else {
				if (jobLogFile != null) {
					return true;
				}
			}
			return false;
		}
		
		/**
		 * Starts an asynchronous fetch of the single job log or of the selected VM's log, and sets
		 * the results client to that VM. The fetch asks for read chunks and the connection
		 * attribute. If sending throws, callback is cleared so a later call can retry.
		 */
		public void openRecoverLog() {
			
			if (callback != null) {
				return;
			}

			if(!haveLogFile()) {
				return;
			 }
			
			GtObject openQuery = new GtObject();
			openQuery.addAttr(new GtAttr("server_name", new GtValue(remoteWizard.getServiceProvider().getCurrentServer())));
			if(jobLogFile != null)
			{
				openQuery.addAttr(new GtAttr("filename", new GtValue(jobLogFile)));
			}
			else
			{
				String selectedVm =  remoteWizard.getPanel().getStringValueForAttrInPanel(
	                             "wizard_base.recovery log vms", "recovery log vms");
				remoteWizard.getWizard().getPanel().setValueForAttrInPanel("wizard_base.results client", new GtValue(selectedVm));
				openQuery.addAttr(new GtAttr("filename", new GtValue(vmJobLogFileMapping.get(selectedVm))));
			}
			openQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));
		    
		    try
		    {
				callback = new LogReaderCallback();					
				GtArrayList types = new GtArrayList();
				types.add("networker/fileaccess_read");
				types.add("connection");
				remoteWizard.getServiceProvider().sendMessageAsync("networker/fileaccess_fetchasync", openQuery, types, callback);				
		    }
			catch(Exception e)
			{
				callback = null;
				GwtDialog.exceptionDialog(remoteWizard.getServiceProvider(), e);
			}
		}
		
		/**
		 * Each response carries either a chunk of log text or the connection attribute that
		 * closeRecoverLog needs to cancel the stream.
		 */
		public class LogReaderCallback implements ServiceProvider.GtMessageCallback
    	{
			StringBuilder logFileContents = new StringBuilder(CHUNK_SIZE);
			GtAttr connection;
			boolean finished = false;
			public void response(GtMessageResponse response) 
    		{    			
			    if (response.errorObject != null) 
                {
			    	try
			    	{
			    		Util.errorObjectToException(response.errorObject);
			    	}
			    	catch(Exception e)
			    	{
			    		GwtDialog.exceptionDialog(remoteWizard.getServiceProvider(), e);
			    	}
                    return;
                }
			    if (response.responseData == null || response.responseData.size() <= 0)
			    {
		    		return;
		    	}
			    GtObject obj = response.responseData.objectAt(0);
			    
			    GtValue val =  obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
			    if (val != null)
			    {
		    		String valStr = val.getStringValue();
		    		// The first chunk enables the export button unless an export is already
		    		// running.
		    		if (logFileContents.length() == 0)
		    		{  
		    			if(!isExportInProgress) {
		    			    remoteWizard.getPanel().setReadOnlyState(false, exportLogButton);
		    			}
		    			logFileContents.append(val.getStringValue());
		    		}
		    		else if(logFileContents.length() + valStr.length() > CHUNK_SIZE)
		    		{
		    			// Keep only the last CHUNK_SIZE characters behind a truncation notice
		    			int len = logFileContents.length()+valStr.length() - CHUNK_SIZE;
		    			// Example with CHUNK_SIZE 100000: a buffer of 99000 plus a chunk of 3000
		    			// gives len 2000, so the first 2000 of the 102000 combined characters are
		    			// dropped. Since the notice is prepended after trimming, the buffer stays
		    			// above CHUNK_SIZE and every later chunk takes this path again.
		    			String tmp1 = logFileContents + valStr;
		    			String tmp2 = tmp1.substring(len);
		    			logFileContents.replace(0, logFileContents.length(), "The contents of this log may have been truncated to fit this page.  Please click on the 'Export Log File' button to export the entire file.\n\n");
		    			logFileContents.append(tmp2);
		    		}
		    		else
		    		{
		    			logFileContents.append(valStr);
		    		}
		    		if(logFileContents.length() > 0)
		    		{
		    			remoteWizard.getPanel().setValueForAttrInPanel(mountLogOutput, new GtValue(logFileContents.toString()));
		    		}
			    }
			    else if(connection == null)
			    {
			    	// Only the first connection attribute is kept. closeRecoverLog sends no cancel
			    	// while it is null.
			    	connection = obj.getAttrList().getAttr("connection");
			    }
    		} 
			
			/**
			 * After this, closeRecoverLog sends no cancel and leaves callback set.
			 */
			public void finished()
    		{   
    			finished = true;
    		}
    	}
		
		/**
		 * Sends a cancel only for an unfinished stream whose connection is known. callback is
		 * cleared after the cancel attempt, even if sending throws.
		 */
		public void closeRecoverLog() {

			if(callback == null || callback.connection == null || callback.finished)
			{
				return; 
			}
			
			GtObject msg = new GtObject();
			msg.addAttr(new GtAttr("server_name", new GtValue(remoteWizard.getServiceProvider().getCurrentServer())));
			msg.addAttr(callback.connection);
			try
			{
				remoteWizard.getServiceProvider().sendMessage("networker/fileaccess_cancelasync", msg);
			}
			 catch (Exception e) 
	   		 {
	   			 GwtDialog.exceptionDialog(remoteWizard.getServiceProvider(), e);
	   		 }
			 callback = null;
			 
		}
		
		/**
		 * Save dialog with an overwrite check: Yes accepts the file, No and closing the prompt
		 * keep the chooser open, and Cancel dismisses the chooser. Only an approved selection
		 * starts the export.
		 */
		public void startLogFileExport()
		{
			   try
			   {
				   JFileChooser chooser = new JFileChooser()
					   {
					   public void approveSelection()
					   {
							File f = getSelectedFile();
							
							if(f.exists() && getDialogType() == SAVE_DIALOG)
							{
								int result = 
									JOptionPane.showConfirmDialog(this,I18N.JI18N(96086, 
									"The file exists, overwrite?"), I18N.JI18N(96087, 
									"Existing file"), JOptionPane.YES_NO_CANCEL_OPTION);
								switch(result) 
								{
									case JOptionPane.YES_OPTION:
										super.approveSelection();
										return;
									case JOptionPane.NO_OPTION:
										return;
									case JOptionPane.CANCEL_OPTION:
										cancelSelection();
										return;
									case JOptionPane.CLOSED_OPTION:
										return;
								}
							}
							super.approveSelection();
					   }};
				
					int retVal = chooser.showSaveDialog(null);
					if(retVal == JFileChooser.APPROVE_OPTION) 
					{
						this.exportLogFile(chooser.getSelectedFile());
					}		    
					
			   }
			   catch(Exception ex)
			   {
				   GwtDialog.exceptionDialog(remoteWizard.getServiceProvider(), ex);
		       }
		}
		
		/**
		 * Opens a separate fetch of the same log, chosen as in openRecoverLog, with "stop at eof"
		 * set. It returns silently when no log file is known. The callback is built before
		 * sending, which opens the writer and locks the export button.
		 */
		public void exportLogFile(File f)
		{
			
			GtObject exportOpenQuery = new GtObject();
			GtValue log=null;
			if(!haveLogFile()) {
				return;
			}
            if(jobLogFile != null) {
                log = new GtValue(jobLogFile);
            } 
            else {
                String selectedVm = remoteWizard.getPanel().getStringValueForAttrInPanel(
                        "wizard_base.recovery log vms", "recovery log vms");
                log = new GtValue(vmJobLogFileMapping.get(selectedVm));
            }
			exportOpenQuery.addAttr(new GtAttr("server_name",
					new GtValue(remoteWizard.getServiceProvider().getCurrentServer())));
			exportOpenQuery.addAttr(new GtAttr("filename",log));
			exportOpenQuery.addAttr(new GtAttr("stop at eof", new GtValue(true)));
			exportOpenQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));
			exportCallback = new LogExportCallback(f);			
			try
			{
				GtArrayList<String> types = new GtArrayList<String>();
				types.add("networker/fileaccess_read");
				types.add("connection");
				remoteWizard.getServiceProvider().sendMessageAsync("networker/fileaccess_fetchasync", exportOpenQuery, types, exportCallback);		
			}
			 catch (Exception e) 
        	 {
			     GwtDialog.exceptionDialog(remoteWizard.getServiceProvider(), e);
        	 } 
		}
		
    	public class LogExportCallback implements ServiceProvider.GtMessageCallback
	    {
    		GtAttr connection;
    		
    		/**
    		 * A file that does not exist yet fails canWrite, so it is created by createNewFile.
    		 * The read-only message appears only when it can neither be written nor created, and
    		 * in that case no writer is opened.
    		 */
    		public LogExportCallback(File f) {
				try {

                    if(!f.canWrite() && !f.createNewFile()) {
                        Object[] arguments = { f.getName() };
                        GwtDialog.messageDialog(remoteWizard.getServiceProvider(), 
                                GstMessageFormat.format(I18N.JI18N( 157672,
                                   "Unable to export the file. {0} is read only."), arguments));
                    } else {
                        exportWriter = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
                    }
				}
				catch(Exception e) {
		    		GwtDialog.exceptionDialog(remoteWizard.getServiceProvider(), e);
				}
				// The export button is locked and the export marked in progress once a writer is open.
				if(exportWriter != null) {
					remoteWizard.getPanel().setReadOnlyState(true, exportLogButton);    
					isExportInProgress = true;
				}
			}
			
			 /**
			  * Every chunk is written in full and flushed as it arrives, so the exported file is
			  * not truncated like the on-page view.
			  */
			 public void response(GtMessageResponse response) 
		     {
				 if (response.errorObject != null) 
	             {
				    	try
				    	{
				    		Util.errorObjectToException(response.errorObject);
				    	}
				    	catch(Exception e)
				    	{
				    		GwtDialog.exceptionDialog(remoteWizard.getServiceProvider(), e);
				    	}
	                    return;
	             }
    			 if (response.responseData == null || response.responseData.size() <= 0)
				 {
			    		return;
			     }
			    
    			 GtObject obj = response.responseData.objectAt(0);
				
				 GtValue val =  obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
				 if (val != null && exportWriter != null)
				 {
					 try
					 {
						 exportWriter.write(val.toString());
						 exportWriter.flush();
					 }
					 catch(Exception e) {
						 GwtDialog.exceptionDialog(remoteWizard.getServiceProvider(), e);
					 }
				 } 
				 else if(connection == null) {
				     connection = obj.getAttrList().getAttr("connection");		
				 }
			 }
			 
			/**
			 * Closes the writer, ignoring close errors, and sends an empty "flags" update to the
			 * export button. It then marks the export as finished so the button state and
			 * isExportInProgress are reset.
			 */
			public void finished()
			 {
				 if(exportWriter != null) {
					 try {
						 exportWriter.close();
					 }
					 catch(IOException e) {	
					 }
					 exportWriter = null;

					 GtAttrList changes = new GtAttrList();
					 changes.addAttr(new GtAttr("flags"));

					 remoteWizard.getPanel().updateMeta(new GtAttr(exportLogButton, new GtValue(changes)));

					 isExportInProgress = false;
					 exportCallback = null;
				 }
			 }    
	    }
	    
	    /**
	     * Returns true right away when there is no export or its connection is not yet known.
	     * Otherwise it sends a cancel, re-enables the export button, then flushes and closes the
	     * writer, printing any exception. Both paths return true.
	     */
	    public boolean closeExportLog() {

	    	if(exportCallback == null || exportCallback.connection == null)
			{
				return true; 
			}
	    	
	    	GtObject msg = new GtObject();
	 		msg.addAttr(new GtAttr("server_name", new GtValue(remoteWizard.getServiceProvider().getCurrentServer())));
	 		msg.addAttr(exportCallback.connection);
	 		try
	 		{
	 			remoteWizard.getServiceProvider().sendMessage("networker/fileaccess_cancelasync", msg);
	 		}
	 		 catch (Exception e) 
	   		 {
	   			 GwtDialog.exceptionDialog(remoteWizard.getServiceProvider(), e);
	   		 }
	 		exportCallback = null;
	 		isExportInProgress = false;
	 		remoteWizard.getPanel().setReadOnlyState(false, exportLogButton);
		 		try {
		 			exportWriter.flush();
		 			exportWriter.close();
		 			exportWriter=null;
		 		} catch (Exception e) {
		 			e.printStackTrace();
		 		}

	 			return true;
	    	
	    }
		
		
		
	}

	/**
	 * No confirmation is needed to leave this page.
	 */
	public boolean getUserConfirmation() {
		return true;
	}
	
	
	/**
	 * This page contributes an empty string to the review contents.
	 */
	public String getReviewContents() {
		StringBuilder results = new StringBuilder();
	
		return results.toString();
	}

	/**
	 * This page contributes no attributes of its own.
	 */
	public GtAttrList getPageAttrs() {
		GtAttrList al = new GtAttrList();

		
		return al;
	}
	
	/**
	 * Renames the Next button to Finish and enables it.
	 */
	protected void enableNext() {
		GwtWizard wizard = getWizard();
		String name = GwtWizard.FINISH_BUTTON;
		wizard.setNextButtonName(name);
		wizard.enableWizardButton(name);
	}	

	/**
	 * Pushes the warning to the "recover warning" attribute only when the list carries an
	 * "icon_name" attribute; other lists are ignored.
	 */
	protected void setRecoverWarnings(GtAttrList al)
	{
	    GwtWizard wizard = recoverWizard.getWizard();
	    
        if(al != null && al.getAttr("icon_name") != null && 
                al.getAttr("icon_name") != null)
        {
            wizard.getPanel().updateMeta(new GtAttr(
                    "recover warning", new GtValue(al)));
        }
	}
}
