/*
 * Runs a proxy deployment job and shows its progress, status, duration and log on the last wizard
 * page. deployAndConfigureProxy creates a DeployProxyAction, which sends one asynchronous
 * deployment request built from the wizard's page attributes and then receives the job's
 * responses. processPage, postProcessPage and isDeployComplete all use that action, so
 * deployAndConfigureProxy must run before them. Responses carry progress messages, the final job
 * state and the job id; once a job id is known, a log handler is attached to the job's log file,
 * and finished marks the action complete and shows the outcome in the progress bar.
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
import COM.ralvarex.networker.recover.RecoverCheckResultsPage;
import COM.ralvarex.util.I18N;

public class VMwareProxyDeplConfigurationResults extends VMwareProxyCommonPage {

    /**
     * Set by deployAndConfigureProxy, which must run before processPage, postProcessPage or
     * isDeployComplete read it.
     */
    DeployProxyAction action = null;

    public VMwareProxyDeplConfigurationResults(VMwareProxyWizard91 proxyWizard) {
        super(proxyWizard);
    }

    @Override
    public boolean init(GtObject obj) {
        return true;
    }

    @Override
    public boolean preProcessPage(GtActionEvent e) {

        // Set the proxy name to be dispalyed on results page. 
        getPanel().setValueForAttrInPanel("wizard_base.vmware proxy deploy config finish proxyname",
            getPanel().getValueForAttrInPanel("wizard_base.vmware vproxy nw options fqdn", 
            "vmware vproxy nw options fqdn"));
        return true;
    }

    @Override
    public boolean processPage(GtActionEvent e) {
        if (e.isName("export deployment log btn")) {

            // logHandler exists only after a job id was received and the job's log file was found,
            // so export does nothing before then.
            if (action.logHandler != null) {
                action.logHandler.startLogFileExport();
            }
        } else if (e.isName("cancel deployment btn")) {
            action.cancelDeployment();
        }
        return true;
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {

        // Leaving the page first closes the export log; if closeExportLog returns false the method
        // returns false and the recover log is left open.
        if (action.logHandler != null) {
            if (action.logHandler.closeExportLog()) {
                action.logHandler.closeRecoverLog();
            } else {
                return false;
            }
        }
        return true;
    }

    protected void resetPage() {
    }

    @Override
    public boolean isPageValid() {
        return true;
    }

    public String deployAndConfigureProxy() throws Exception {

        // Constructing the action sends the deployment request at once; the method always returns
        // null.
        action = new DeployProxyAction();
        return null;
    }

    public boolean isDeployComplete() {
        // True only after the server has called finished on the action's callback.
        return action.complete;
    }

    public class DeployProxyAction implements ServiceProvider.GtMessageCallback {

        int jobID = 0;
        long startTime = 0;
        /**
         * Starts as completed, so a job that ends with no error and no failed completion status is
         * shown as Succeeded.
         */
        String lastStatus = "completed";
        /**
         * Created by openMountLogfile once a job id and a log file are known; null until then.
         */
        RecoverCheckResultsPage.LogFileHandler logHandler;
        boolean complete = false;

        public DeployProxyAction() {
            startTime = System.currentTimeMillis();
            // The empty string stops the bar with a blank status, then null starts it again,
            // clearing any earlier result before the new run.
            updateProgressBar("");
            updateProgressBar(null);
            // Send GST request
            GtObject query = new GtObject();

            query.addMetaAttr(new GtAttr("vproxy root passwd", GtValue.GT_STRING));
            query.addMetaAttr(new GtAttr("vproxy admin passwd", GtValue.GT_STRING));

            // The wizard's page attributes form the request body; server, job type, operation type
            // and object type are added after them.
            GtAttrList al = vmwareProxyWizard.getPageAttrs();
            query.addAttrList(al);

            query.addAttr(new GtAttr("server_name",
                new GtValue(vmwareProxyWizard.getServiceProvider().getCurrentServer())));
            query.addAttr(new GtAttr("proxy_management_job_type",
                new GtValue("proxy_management_job_type_deployment")));
            query.addAttr(new GtAttr("proxy_management_operation_type",
                new GtValue("proxy_management_operation_type_async")));
            query.addAttr(new GtAttr("object_type",
                new GtValue("networker/vproxymanagement")));

            try {
                GtArrayList types = new GtArrayList();
                types.add("networker/vproxymanagement");
                vmwareProxyWizard.getServiceProvider().sendMessageAsync("networker/vproxymanagement",
                    query, types, this);
                // Reached only if the send did not throw: the status is cleared, the export button
                // made read-only and a placeholder shown until the log handler fills the log
                // container.
                updateStatus("");
                vmwareProxyWizard.getPanel().setReadOnlyState(true, "export deployment log btn");
                vmwareProxyWizard.getPanel().setValueForAttrInPanel("wizard_base.vmware proxy deploy config log container",
                    new GtValue(I18N.JI18N(100190, "Log file contents will be available shortly.")));
            } catch (Exception e) {
                GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), e);
            }
        }

        @Override
        public void response(GtMessageResponse response) {

            String lastProgressMessage = null;

            // An error response marks the job failed and puts the exception message on the status
            // line.
            if (response.errorObject != null) {
                try {
                    Util.errorObjectToException(response.errorObject);
                } catch (Exception e) {
                    lastProgressMessage = e.getMessage();
                    lastStatus = "failed";
                }

            } else if (response.responseData != null) {

                GtAttrList al = response.responseData.objectAt(0).getAttrList();
                GtValue val = al.getSingleValueForAttr("msg");

                // A msg attribute is a progress message; only a response without one is checked
                // for a final job state.
                if (val != null) {
                    lastProgressMessage = val.getStringValue();
                } else {
                    val = al.getSingleValueForAttr("job state");

                    if (val != null && (val.getStringValue().equals("COMPLETED") || val.getStringValue().equals("CANCELLED"))) {

                        val = al.getSingleValueForAttr("completion status");
                        // A missing completion status counts as failure, e.g. CANCELLED with no
                        // completion status gives failed.
                        boolean success = val != null && val.getStringValue().equals("succeeded");
                        lastStatus = success ? "completed" : "failed";

                        val = al.getSingleValueForAttr("Reason job was terminated");
                        if (val != null) {
                            lastProgressMessage = val.getStringValue();
                        }
                    }
                }

                // The job id is taken from the first response that carries one and then kept,
                // which cancelDeployment and openMountLogfile rely on.
                if (jobID == 0) {
                    val = al.getSingleValueForAttr("job id");
                    if (val != null) {
                        jobID = val.getIntValue();
                    }
                }

                // Once the job id is obtained, we can mount the log file so we can pick up log messages 
                vmwareProxyWizard.getServiceProvider().invokeFromWithinCallback(new Runnable() {
                    @Override
                    public void run() {
                        // Runs after every data response but does its work only once, when a job
                        // id is known and no log handler exists yet.
                        openMountLogfile();
                    }
                });


            }

            // Updated on every response, error ones included, as whole seconds since the action
            // was created, e.g. 125,900 ms gives 125 seconds.
            long current = System.currentTimeMillis();
            getPanel().setValueForAttrInPanel("wizard_base.vmware proxy deploy config finish duration",
                new GtValue(new DurationFormatter().format((current - startTime) / 1000)));

            // A response without a message leaves the previous status text in place.
            if (lastProgressMessage != null) {
                updateStatus(lastProgressMessage);
            }

        }

        @Override
        public void finished() {
            deployCompleted();
        }

        public void deployCompleted() {
            // The only place complete becomes true; the cancel button is disabled because the job
            // has ended.
            complete = true;
            vmwareProxyWizard.getWizard().disableWizardButton("cancel deployment btn");

            // Any lastStatus other than failed is shown as Succeeded.
            updateProgressBar(lastStatus.equals("failed") ? I18N.JI18N(16548, "Failed") : I18N.JI18N(16671, "Succeeded"));
        }

        public void cancelDeployment() {

            // Until a response has carried a job id there is nothing to cancel; the button stays
            // enabled.
            if (jobID == 0) {
                return;
            }

            if (GwtDialog.questionDialog(
                vmwareProxyWizard.getServiceProvider(),
                I18N.JI18N(164783,
                    "Are you sure you want to cancel the current proxy deployment?")).equals(
                GwtDialog.NO_BUTTON)) {
                return;
            }

            // The cancel request is sent synchronously; the button is disabled only when the send
            // returns without an exception, so a failed cancel can be tried again.
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name",
                new GtValue(vmwareProxyWizard.getServiceProvider().getCurrentServer())));
            // The job id comes from the first response that carried one.
            query.addAttr(new GtAttr("job id", new GtValue(String.valueOf(jobID))));

            try {
                vmwareProxyWizard.getServiceProvider().sendMessage(
                    "networker/jobd_cancel_job", query);
                vmwareProxyWizard.getWizard().disableWizardButton("cancel deployment btn");
            } catch (Exception e) {
                GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), e);
            }
        }

        private void updateStatus(String msg) {
            getPanel().setValueForAttrInPanel("wizard_base.vmware proxy deploy config finish status",
                new GtValue(msg));
        }

        /** 
         * updateProgressBar - update the progress bar in the toolbar of the wizard.
         * @param  message  null - indicate start or there is no msg, otherwise show the progress
         *                         with the message in the status bar.
         */
        public void updateProgressBar(String message) {
            GtAttrList al = new GtAttrList();
            if (message == null) {
                // null starts the bar with no status text; any other message stops it and shows
                // that message, both sent as one meta update of the deploy progress attribute.
                al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_start")));
            } else {
                al.addAttr(new GtAttr("progress_state", new GtValue("progress_state_stop")));
                al.addAttr(new GtAttr("progress_status", new GtValue(message)));
            }
            GtAttr attr =
                new GtAttr("wizard_base.deploy percent complete", new GtValue(al));
            getWizard().getPanel().updateMeta(attr);
        }

        private void openMountLogfile() {
            // Okay to do this once the job id is obtained and log is not yet being
            // monitored.
            if ((jobID != 0) && (logHandler == null)) {
                // Looks up the job by id and type, asking only for its log file; an empty result
                // or a job with no log file leaves logHandler null so a later response tries
                // again.
                GtObject query = new GtObject();
                try {
                    query.addAttr(new GtAttr("server_name",
                        new GtValue(vmwareProxyWizard.getServiceProvider().getCurrentServer())));
                    GtAttrList queryAttrs = new GtAttrList();
                    queryAttrs.addAttr(
                        new GtAttr("job id", new GtValue(String.valueOf(jobID))));
                    queryAttrs.addAttr(
                        new GtAttr("type", new GtValue("vproxy management job")));
                    query.addAttr(new GtAttr("query_attributes",
                        new GtValue(queryAttrs)));
                    GtAttrList wantedAttrs = new GtAttrList();
                    wantedAttrs.addAttr(new GtAttr("job log file", GtValue.GT_STRING));
                    query.addAttr(new GtAttr("wanted_attributes",
                        new GtValue(wantedAttrs)));

                    GtObjectList res =
                        vmwareProxyWizard.getServiceProvider().sendMessage("networker/jobd_query_job",
                            query, "networker/jobd_query_job");
                    if ((res == null) || (res.size() == 0)) {
                        return;
                    }
                    if (res.objectAt(0).getAttrList().getSingleValueForAttr("job log file") == null) {
                        return;
                    }

                    // The handler is bound to this page's export button and log container, given
                    // the job attributes that name the log file, and then has openRecoverLog
                    // called on it.
                    logHandler = new RecoverCheckResultsPage.LogFileHandler(vmwareProxyWizard,
                        "export deployment log btn", "wizard_base.vmware proxy deploy config log container",
                        false, false);
                    logHandler.setJobLogFile(res.objectAt(0).getAttrList());
                    logHandler.openRecoverLog();

                } catch (Exception e) {
                    // Failures are shown in a dialog; if one happens before the handler is
                    // created, the next response tries again.
                    GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), e);
                }
            }
        }
    }

    @Override
    public boolean getUserConfirmation() {
        return true;
    }

    @Override
    protected void enableNext() {

        // Finish is enabled as soon as the page is shown, whatever isDeployComplete reports.
        GwtWizard wizard = getWizard();
        String name = GwtWizard.FINISH_BUTTON;
        wizard.setNextButtonName(name);
        wizard.enableWizardButton(name);
    }

    @Override
    public String getReviewContents() {
        return "";
    }

    @Override
    public GtAttrList getPageAttrs() {
        return null;
    }

}
