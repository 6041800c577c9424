/*
 * Final page of the proxy redeployment wizard. It sends an asynchronous redeployment job and shows
 * the job's progress messages, running duration and final status in the results field. Once the
 * job reports an id, it looks up the job's log file and streams that log in chunks into the log
 * container, keeping only the newest CHUNK_SIZE characters. The export button fetches the same log
 * again and writes all of it to a file the user picks. The shared state is as follows: startTime,
 * set when the job is sent, drives every duration shown, and result, set once the log file is
 * known, both stops further lookups and names the file to export.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.DurationFormatter;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * <code>VMwareProxyReDeplConfigurationResults</code> displays the results of the VMware proxy redeployment and
 * configuration, together with its log, and lets the user export the log file.
 * 
 */
public class VMwareProxyReDeplConfigurationResults extends VMwareProxyCommonPage {

	
	GtAttrList currentAttrs = null;
    /**
     * Reader of the job log, created by openLogFile when the log file is first found.
     */
    LogReaderCallback callback;
    LogExportCallback exportCallback;
    /**
     * Set by openLogFile before the log fetch starts; LogReaderCallback writes to the log
     * container only while this is true.
     */
    boolean logInitialized = false;
    BufferedWriter exportWriter = null;
    /**
     * Most characters of log text the page keeps on screen, not counting the truncation notice;
     * also the reader's initial buffer capacity.
     */
    static int CHUNK_SIZE=100000;
    /** The redeployment job with its log file, once it has one. */
    GtObjectList result;
    /**
     * Milliseconds at which the redeployment job was sent; stays 0 until redeployAndConfigureProxy
     * runs.
     */
    long startTime = 0;

	/**
	 * A constructor for <code>VMwareProxyReDeplConfigurationResults</code>
	 * 
	 * @param proxyWizard
	 *            - {@link VMwareProxyWizard91}
	 */
	public VMwareProxyReDeplConfigurationResults(VMwareProxyWizard91 proxyWizard) {
		super(proxyWizard);
	}

	/**
	 * @see RemoteAgentWizardPanel#init(GtObject)
	 */
	public boolean init(GtObject obj) {
		return true;
	}

	/**
	 * @see RemoteAgentWizardPanel#preProcessPage(GtActionEvent)
	 */
	public boolean preProcessPage(GtActionEvent e) {

		// Invoke wizard action factory and capture the returned message.
		RemoteAgentWizard.WizardActionFactory factory = vmwareProxyWizard.getActionFactory();

		// Add the proxy action
		factory.addWizardAction(vmwareProxyWizard.getVMwareProxyActionClass());

		// Invoke the wizard action, and set the result message to the panel.
		String results = factory.invokeWizardActions();
		// Shows whatever text the invoked wizard actions returned; RedeployProxyCallback later
		// overwrites it with progress and the final status.
		getPanel().setValueForAttrInPanel("wizard_base.redeploy config results",
				new GtValue(results));

		// Placeholder that LogReaderCallback replaces once the first log chunk arrives.
		String logs = I18N.JI18N(100190, "Log file contents will be available shortly.");
		getPanel().setValueForAttrInPanel("wizard_base.vmware proxy redeploy config log container",
                new GtValue(logs));
		
		// The finish name is the first hostname value of the row selected in the redeploy proxy
		// table.
		getPanel().setValueForAttrInPanel("wizard_base.vmware proxy redeploy config finish name",
                getPanel().getTableSelection("wizard_base.vmware vproxy redeploy proxy table",
                    "vmware vproxy redeploy proxy hostname").getValueList().getFirstValue());

		// the proxy resource does not name its virtual machine
		getPanel().setValueForAttrInPanel("wizard_base.vmware proxy redeploy config finish vmname",
                new GtValue(""));

		// Formatted with the default locale's date and time style.
		getPanel().setValueForAttrInPanel("wizard_base.vmware proxy redeploy config finish starttime",
                new GtValue(DateFormat.getDateTimeInstance().format(new Date(startTime))));

		// Elapsed whole seconds since startTime; for example, 95,400 ms becomes 95 before
		// formatting. RedeployProxyCallback refreshes this value on every response.
		getPanel().setValueForAttrInPanel("wizard_base.vmware proxy redeploy config finish duration",
                new GtValue(new DurationFormatter().format((System.currentTimeMillis() - startTime) / 1000)));
		
		return true;

	}

	private String createDummyLogs(){
		
		String logs="Initiating virtual machine 'TEST' redeployment on vCenter 10.31.183.51.\n" + 
				"152791:nsrvproxy_dm: vProxy Log Begins ===============================================\n" + 
				"152792:nsrvproxy_dm: vProxy Log: 56:31 TRACE:  621 Openning Change Descriptor file \"proxyhost/sampleuser/60/41/a8ae1462-00000006-cc96e04a-5796e04a-003a5000-ef50b756/vm-1963-disk-key-2001-used-blocks.json\" ...\n" + 
				"152792:nsrvproxy_dm: vProxy Log: 56:31 INFO:   621 Opened Change Descriptor file \"proxyhost/sampleuser/60/41/a8ae1462-00000006-cc96e04a-5796e04a-003a5000-ef50b756/vm-1963-disk-key-2001-used-blocks.json\" ...\n" + 
				"152792:nsrvproxy_dm: vProxy Log: 56:31 INFO:   621 Loaded Change Descriptor file \"proxyhost/sampleuser/60/41/a8ae1462-00000006-cc96e04a-5796e04a-003a5000-ef50b756/vm-1963-disk-key-2001-used-blocks.json\".\n" + 
				"152793:nsrvproxy_dm: vProxy Log Ends =================================================\n" + 
				"Virtual machine redeployment succeeded\n";

		return logs;
	}
	
	/**
	 * Starts a second, independent fetch of the job log and writes it to f. It does nothing when
	 * no job with a log file is known yet or the log name is missing. The log name comes from the
	 * first job in result.
	 */
	private static void exportLogFile(File f, GtObjectList result, ServiceProvider provider){
        if(result == null)
            return;

        GtObject exportOpenQuery = new GtObject();
		GtValue log = result.get(0).getAttrList().getSingleValueForAttr("job log file");
		if(log == null)
		    return;
		
		exportOpenQuery.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
		exportOpenQuery.addAttr(new GtAttr("filename", log));
		exportOpenQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));

        // A new callback is made for each export, so each export owns its own output file and
        // writer.
        LogExportCallback exportCallback = new LogExportCallback(f, provider);
		try{
			GtArrayList<String> types = new GtArrayList<>();
			types.add("networker/fileaccess_read");
			types.add("connection");
			// The response types ask for both the log chunks and the connection attribute.
			provider.sendMessageAsync("networker/fileaccess_fetchasync",
					exportOpenQuery, types, exportCallback);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(provider, e);
		}
	}
	
	/**
	 * Writes each fetched log chunk to the export file as UTF-8 and closes the file when the
	 * stream ends.
	 */
	private static class LogExportCallback implements ServiceProvider.GtMessageCallback{

        /**
         * Stays null when the file could not be opened; in that case, fetched chunks are dropped.
         */
        Writer exportWriter;
        ServiceProvider provider = null;
        /**
         * First connection attribute seen in a response that carries no log chunk.
         */
        GtAttr connection;
        
        public LogExportCallback(File f, ServiceProvider provider)
        {
        	try
        	{
               this.provider = provider;
        	   
        	   // A writable existing file passes the first test. A missing file passes if it can
        	   // be created. An existing read-only file fails both tests (createNewFile returns
        	   // false because the file exists), so only the message is shown and no writer is
        	   // made.
        	   if(!f.canWrite() && !f.createNewFile())
        	   {
        	   	    Object[] arguments = new Object[] { f.getName() };
        		    GwtDialog.messageDialog(provider, GstMessageFormat.format(I18N.JI18N(157672, "Unable to export the file. {0} is read only."),
        		    								  arguments));
        	   }
        	   else
        		   exportWriter = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
        	}
        	catch(Exception e)
        	{
        		GwtDialog.exceptionDialog(this.provider, e);
        	}
        }
		/**
		 * writes the fetched log file content to the export file
		 */
		public void response(GtMessageResponse response) {
            // A server error is turned into an exception only to show it; that response carries no
            // chunk to write.
            if (response.errorObject != null) {
                try { Util.errorObjectToException(response.errorObject); }
                catch(Exception e){GwtDialog.exceptionDialog(provider, e); }
                return;
            }

            if ((response.responseData != null) && (response.responseData.size() > 0)) {
                GtObject obj = response.responseData.objectAt(0);
                GtValue val = obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
                if (val != null && exportWriter != null) {
                	try{
                		exportWriter.write(val.toString());
                		// Flushing after each chunk puts the data on disk as it arrives rather
                		// than only at close.
                		exportWriter.flush();
                	}
                	catch(Exception e)
                	{
                		GwtDialog.exceptionDialog(provider, e);
                	}
                } else if (connection == null)
                    connection = obj.getAttrList().getAttr("connection");
            }
		}

		public void finished() {
			if(exportWriter != null)
				try {
					// Errors from closing are ignored, since the data has already been flushed.
					exportWriter.close();
				}
				catch(IOException e){}
		}
	}
	/**
	 * <code>LogReaderCallback</code> class reads the log file in chunks and shows its contents, truncated to
     * <code>CHUNK_SIZE</code>, in the log container
	 * 
	 */
    private class LogReaderCallback implements ServiceProvider.GtMessageCallback {

    	
    	/**
    	 * Text currently shown in the log container, holding at most a truncation notice plus
    	 * CHUNK_SIZE characters of log once trimmed.
    	 */
    	StringBuilder logFileContents = new StringBuilder(CHUNK_SIZE); 
    	GtAttr connection;
		/**
		 * Set when the fetch stream ends.
		 */
		boolean finished = false;

		/**
		 * appends the fetched log file content and updates the log container
		 */
		public void response(GtMessageResponse response) {
			if (response.errorObject != null) {
                try { Util.errorObjectToException(response.errorObject); }
                catch(Exception e){GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), e); }
                return;
            }
            
            if ((response.responseData != null) && (response.responseData.size() > 0)) {
            	GtObject obj = response.responseData.objectAt(0); 
                GtValue val = obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
                if (val != null){
                	String valStr = val.getStringValue();
                	// The first chunk enables the export button and is kept whole, even if it is
                	// longer than CHUNK_SIZE.
                	if(logFileContents.length() == 0){
                		vmwareProxyWizard.getPanel().setReadOnlyState(false ,"export deployment log btn");
                		logFileContents.append(val.getStringValue());
                	}
                	else if(logFileContents.length() + valStr.length() > CHUNK_SIZE){
                		int len = (logFileContents.length() + valStr.length()) - CHUNK_SIZE;
                		String tmp1 = logFileContents + valStr;
                		String tmp2 = tmp1.substring(len);
                		logFileContents.replace(0, logFileContents.length(), "The contents of this log may have been truncated to fit this page.  Please click on the 'Export Log File' button to export the entire file.\n\n");
                		logFileContents.append(tmp2);
                	} else
                		logFileContents.append(valStr);
                	// The container is updated after every chunk, so the user sees the log grow.
                	if(logInitialized && logFileContents.length() > 0)
                		vmwareProxyWizard.getPanel().setValueForAttrInPanel("wizard_base.vmware proxy redeploy config log container", new GtValue(logFileContents.toString()));                  
                }
                else if (connection == null)
                    connection = obj.getAttrList().getAttr("connection");
            }
        }

		public void finished() {
		    finished = true;
        }
    }    

	/**
	 * @see RemoteAgentWizardPanel#processPage(GtActionEvent)
	 */
	public boolean processPage(GtActionEvent e) {

		// Export the log file to a file chosen by the user
		if (e.getCommand().equals(NetWorkerConstants.GTV_EXPORT_LOG_FILE_BUTTON)) {
			try {
				// The chooser is subclassed so that accepting an existing file asks before
				// overwriting it.
				JFileChooser chooser = new JFileChooser() {
					@Override
					public void approveSelection() {
						File f = getSelectedFile();
						// Ask before overwriting an existing file
						if (f.exists() && getDialogType() == JFileChooser.SAVE_DIALOG) {
							int result = JOptionPane.showConfirmDialog(this,
									I18N.JI18N(96086, "The file exists, overwrite?"), I18N.JI18N(-1, "Existing file"),
									JOptionPane.YES_NO_CANCEL_OPTION);
							// Closing the prompt or answering No keeps the chooser open to pick
							// another name. Yes accepts the file. Cancel closes the chooser with
							// no selection, so showSaveDialog returns a value other than
							// APPROVE_OPTION.
							switch (result) {
								case JOptionPane.CLOSED_OPTION:
									return;
								case JOptionPane.YES_OPTION:
									super.approveSelection();
									return;
								case JOptionPane.NO_OPTION:
									return;
								case JOptionPane.CANCEL_OPTION:
									cancelSelection();
									return;
								default:
									break;
							}
						}
						super.approveSelection();
					}
				};
				// The dialog has no parent window.
				int retVal = chooser.showSaveDialog(null);
				if (retVal == JFileChooser.APPROVE_OPTION) {
					// If the job's log file has not been found yet, result is null and
					// exportLogFile returns without writing anything.
					exportLogFile(chooser.getSelectedFile(), result, vmwareProxyWizard.getServiceProvider());
				}
			} catch (Exception ex) {
				GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), ex);
			}
		}
		return true;

	}

	/**
	 * @see RemoteAgentWizardPanel#postProcessPage(GtActionEvent)
	 */
	public boolean postProcessPage(GtActionEvent e) {
		return true;

	}

	/**
	 * Sends the redeployment job of the chosen proxy, as the deployment page sends its job;
	 * RedeployProxyCallback shows its progress, duration and log.
	 */
	public String redeployAndConfigureProxy() throws Exception {
		// Taken before sending, so every duration shown covers the whole job.
		startTime = System.currentTimeMillis();
		GtObject query = new GtObject();
		// The request combines the wizard's page attributes with the current server, the
		// redeployment job type and the asynchronous operation type.
		query.addAttrList(vmwareProxyWizard.getPageAttrs());
		query.addAttr(new GtAttr("server_name",
				new GtValue(vmwareProxyWizard.getServiceProvider().getCurrentServer())));
		query.addAttr(new GtAttr(NetWorkerConstants.GTA_PROXY_MANAGEMENT_JOB_TYPE,
				new GtValue(NetWorkerConstants.GTA_PROXY_MANAGEMENT_JOB_TYPE_REDEPLOYMENT)));
		query.addAttr(new GtAttr(NetWorkerConstants.GTA_PROXY_MANAGEMENT_OPERATION_TYPE,
				new GtValue(NetWorkerConstants.GTA_PROXY_MANAGEMENT_OPERATION_TYPE_ASYNC)));
		query.addAttr(new GtAttr("object_type", new GtValue("networker/vproxymanagement")));
		GtArrayList<String> types = new GtArrayList<>();
		types.add("networker/vproxymanagement");
		// RedeployProxyCallback receives the job's progress responses as they come.
		vmwareProxyWizard.getServiceProvider().sendMessageAsync("networker/vproxymanagement",
				query, types, new RedeployProxyCallback());
		// Returns an empty string; the job's outcome reaches the page only through
		// RedeployProxyCallback.
		return "";
	}

	/**
	 * Shows the redeployment job's progress and duration as DeployProxyAction does; once the job
	 * has its log file, the log shows and can be exported.
	 */
	private class RedeployProxyCallback implements ServiceProvider.GtMessageCallback {
		/**
		 * Id of the job, taken from the first response that carries one.
		 */
		String jobID = null;
		/** Starts as "completed", so a job that ends without a failure shows Succeeded. */
		String lastStatus = "completed";
		/**
		 * Latest progress or termination text, shown after the status when the stream finishes.
		 */
		String lastProgressMessage = null;

		public void response(GtMessageResponse response) {
			// A server error becomes the progress message and marks the job failed.
			if (response.errorObject != null) {
				try {
					Util.errorObjectToException(response.errorObject);
				} catch (Exception e) {
					lastProgressMessage = e.getMessage();
					lastStatus = "failed";
				}
			} else if (response.responseData != null) {
				// Only the first object of each response is read.
				GtAttrList al = response.responseData.objectAt(0).getAttrList();
				// A progress message takes precedence; the job state is read only from responses
				// without one.
				GtValue val = al.getSingleValueForAttr("msg");
				if (val != null) {
					lastProgressMessage = val.getStringValue();
				} else {
					val = al.getSingleValueForAttr("job state");
					// Only COMPLETED and CANCELLED end the job. A completion status of "succeeded"
					// counts as success, and any other value counts as failure, so a cancelled job
					// shows Failed unless its status says succeeded.
					if (val != null && (val.getStringValue().equals("COMPLETED") || val.getStringValue().equals("CANCELLED"))) {
						val = al.getSingleValueForAttr("completion status");
						lastStatus = val.getStringValue().equals("succeeded") ? "completed" : "failed";
						val = al.getSingleValueForAttr("Reason job was terminated");
						if (val != null) {
							lastProgressMessage = val.getStringValue();
						}
					}
				}
				// The id is read once; later responses cannot change it.
				if (jobID == null && al.getSingleValueForAttr("job id") != null) {
					jobID = al.getSingleValueForAttr("job id").toString();
				}
				// Runs after every data response. openLogFile returns at once until the id is
				// known and after the log file is found, so the lookup repeats until the job
				// reports a log file.
				vmwareProxyWizard.getServiceProvider().invokeFromWithinCallback(new Runnable() {
					public void run() {
						openLogFile(jobID);
					}
				});
			}
			// Refreshed on every response, errors included, so the duration keeps growing while
			// the job runs.
			getPanel().setValueForAttrInPanel("wizard_base.vmware proxy redeploy config finish duration",
					new GtValue(new DurationFormatter().format((System.currentTimeMillis() - startTime) / 1000)));
			if (lastProgressMessage != null) {
				getPanel().setValueForAttrInPanel("wizard_base.redeploy config results", new GtValue(lastProgressMessage));
			}
		}

		public void finished() {
			// Builds the final text from the status and message. For example, "failed" with
			// message "timeout" gives "Failed: timeout"; "completed" with no message gives
			// "Succeeded".
			String status = lastStatus.equals("failed") ? I18N.JI18N(16548, "Failed") : I18N.JI18N(16671, "Succeeded");
			getPanel().setValueForAttrInPanel("wizard_base.redeploy config results",
					new GtValue(lastProgressMessage == null ? status : status + ": " + lastProgressMessage));
		}
	}

	/**
	 * Once the job has a log file, keeps the job for the export and reads the log into the log
	 * container.
	 */
	private void openLogFile(String jobID) {
		// No lookup is made before the job has an id, and none is repeated after the log has been
		// found.
		if (jobID == null || result != null) {
			return;
		}
		try {
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(vmwareProxyWizard.getServiceProvider().getCurrentServer())));
			GtAttrList queryAttrs = new GtAttrList();
			queryAttrs.addAttr(new GtAttr("job id", new GtValue(jobID)));
			// The job query is narrowed to this id and to the vproxy management job type.
			queryAttrs.addAttr(new GtAttr("type", new GtValue("vproxy management job")));
			query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));
			GtAttrList wantedAttrs = new GtAttrList();
			// Only the log file name is requested.
			wantedAttrs.addAttr(new GtAttr("job log file", GtValue.GT_STRING));
			query.addAttr(new GtAttr("wanted_attributes", new GtValue(wantedAttrs)));
			// Sent synchronously, so the response is available when the call returns.
			GtObjectList res = vmwareProxyWizard.getServiceProvider().sendMessage("networker/jobd_query_job",
					query, "networker/jobd_query_job");
			// The job has no log file yet; result stays null, so a later response triggers another
			// lookup.
			if (res == null || res.size() == 0 || res.objectAt(0).getAttrList().getSingleValueForAttr("job log file") == null) {
				return;
			}
			// Set before the log fetch, so later calls stop at the guard and the export can find
			// the log name.
			result = res;
			GtObject openQuery = new GtObject();
			openQuery.addAttr(new GtAttr("server_name", new GtValue(vmwareProxyWizard.getServiceProvider().getCurrentServer())));
			openQuery.addAttr(new GtAttr("filename", res.objectAt(0).getAttrList().getSingleValueForAttr("job log file")));
			openQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));
			callback = new LogReaderCallback();
			// Set before the fetch is sent, so the very first chunk is already shown in the
			// container.
			logInitialized = true;
			GtArrayList<String> types = new GtArrayList<>();
			types.add("networker/fileaccess_read");
			types.add("connection");
			vmwareProxyWizard.getServiceProvider().sendMessageAsync("networker/fileaccess_fetchasync",
					openQuery, types, callback);
		} catch (Exception e) {
			GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), e);
		}
	}

	/**
	 * @see PromptPanelBase#isPageValid()
	 */
	public boolean isPageValid() {
		return true;
	}

	/**
	 * @see PromptPanelBase#getUserConfirmation()
	 */
	public boolean getUserConfirmation() {
		return true;
	}

	/**
	 * Enable next button and change the name 'Finish' for the last page
	 * 
	 */
	protected void enableNext() {
		// This is the last page, so the next button is renamed to Finish and enabled.
		GwtWizard wizard = getWizard();
		String name = GwtWizard.FINISH_BUTTON;
		wizard.setNextButtonName(name);
		wizard.enableWizardButton(name);
	}

	/**
	 * @see RemoteAgentWizardPanel#getReviewContents()
	 */
	public String getReviewContents() {
		return "";
	}

	/**
	 * @see RemoteAgentWizardPanel#getPageAttrs()
	 */
	public GtAttrList getPageAttrs() {
		return null;

	}

    protected void resetPage() {
    }
    
}
