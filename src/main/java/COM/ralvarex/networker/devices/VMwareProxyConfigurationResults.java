/*
 * Shows the results of registering the proxies checked on the selection page, and lets the user
 * view each registration job's log. registerProxies builds one asynchronous register request per
 * checked proxy with buildQuery and attaches a VMwareProxyRegistrationCallback to each. Every
 * callback response rebuilds that proxy's row in tableMap, keyed by proxy UUID, then republishes
 * all rows to the results table, so the table holds one row per proxy that has answered.
 * processPage enables the view-log button only while a row with a job id is selected, and shows
 * that job's deployment log in a dialog with a Save option.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.DurationFormatter;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.util.I18N;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

public class VMwareProxyConfigurationResults extends VMwareProxyCommonPage {

    /**
     * Results-table rows keyed by proxy UUID, shared by all registration callbacks; response
     * synchronizes on the map itself so that callbacks for different proxies do not lose each
     * other's rows.
     */
    private Map<String, GtValue> tableMap = new HashMap<>();
    /**
     * Holds the most recent log dialog; the Save listener checks that it is non-null before
     * saving.
     */
    private GwtDialog logDialog = null;

    public VMwareProxyConfigurationResults(VMwareProxyWizard91 wizardObj) {
        super(wizardObj);
    }

    @Override
    public boolean init(GtObject obj) {
        return true;

    }

    @Override
    public boolean preProcessPage(GtActionEvent e) {
        // No row is selected when the page is entered, so the view-log button starts disabled and
        // only a selection event in processPage enables it.
        getWizard().disableWizardButton("wizard_base.vproxy config view log");
        vmwareProxyWizard.processWizardActions();
        return true;
    }

    @Override
    public boolean processPage(GtActionEvent e) {
        if (e.getName().equals("wizard_base.vproxy configuration results table")) {
            if (e.isCommand("selectionChanged")) {
                boolean logDisable = false;
                GtAttr attr = getPanel().getTableSelection("wizard_base.vproxy configuration results table",
                    "job id");
                // A cleared selection, or a row without a job id value, keeps the view-log button
                // disabled.
                if ((attr == null) || (attr.getValueList() == null)) {
                    logDisable = true;
                }
                if (logDisable) {
                    getWizard().disableWizardButton("wizard_base.vproxy config view log");
                } else {
                    getWizard().enableWizardButton("wizard_base.vproxy config view log");
                }
            }
        } else if (e.getName().equals("wizard_base.vproxy config view log")) {
            GtAttr attr = getPanel().getTableSelection("wizard_base.vproxy configuration results table",
                "job id");
            // A job id of 0 is the callback's default until a response carries one, so such rows
            // have no log to read and fall through to the error branch below.
            if ((attr != null) && (attr.getValueList() != null) && (attr.getValueList().getFirstValue().getIntValue() != 0)) {
                String result = readVProxyDeploymentLog(attr.getValueList().getFirstValue().getIntValue());
                // A null or empty log text counts as a read failure and shows the same
                // configuration-log error as a missing job id.
                if (result != null && !result.isEmpty()) {
                    GtObject logDialogMeta = Util.getGuiMetaObject(VMwareProxyConfigurationResults.class, "/oily/nwadmin/meta", "nw_vproxy_configure_log_meta");

                    // The listener captures result, so Save writes exactly the text shown in the
                    // dialog; every other button event is ignored.
                    GtActionListener logDialogListener = new GtActionListener() {
                        @Override
                        public void gtActionPerformed(GtActionEvent e) {
                            if (e.getName().equals(GwtDialog.SAVE_BUTTON) && logDialog != null) {
                                saveClientLog(result, vmwareProxyWizard.getWizard().getWindow());
                            }
                        }
                    };
                    // OK and Save are offered, OK is the default button, and the listener reacts
                    // to Save only.
                    logDialog = new GwtDialog(vmwareProxyWizard.getServiceProvider(),
                        I18N.JI18N(175141, "View Log"), true,
                        null, new String[]{GwtDialog.OK_BUTTON, GwtDialog.SAVE_BUTTON},
                        new String[]{GwtDialog.OK_BUTTON}, null, GwtDialog.OK_BUTTON, logDialogListener,
                        logDialogMeta, null, null, null, false, null,
                        null);
                    logDialog.setSize(new Dimension(500, 300));
                    logDialog.getPanel().setValueForAttrInPanel("vproxy configure log text", new GtValue(result));
                    logDialog.show();
                } else {
                    GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), NetWorkerConstants.GTV_VPROXY_CONFIGURATION_LOG_ERROR);
                }
            } else {
                GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), NetWorkerConstants.GTV_VPROXY_CONFIGURATION_LOG_ERROR);
                // The button is disabled again so the user cannot retry on a row with no usable
                // job id.
                getWizard().disableWizardButton("wizard_base.vproxy config view log");
            }
        }
        return true;
    }

    /**
     * register proxy based on whether user has selected proxy for registration
     */
    public String registerProxies() throws Exception {
        // The selection page is found through the wizard's page index by its title constant;
        // registration depends on that page having already filled checkedProxyUuids.
        SelectTheVMwareProxyToConfigure configurePage =
            (SelectTheVMwareProxyToConfigure) vmwareProxyWizard.commonPages[vmwareProxyWizard.page
                                                                              .getPageIndex(NetWorkerConstants.GTA_NWWIZ_PAGE_SELECT_VMPROXY_CONFIGURE_TITLE)];
        if (!configurePage.checkedProxyUuids.isEmpty()) {
            //There are proxies to be registered
            for (Map.Entry<String, String> entry : configurePage.checkedProxyUuids.entrySet()) {
                GtAttrList previewEntry = new GtAttrList();
                // previewEntry is filled by the selection page for this UUID and its value, and
                // then supplies both the display name for the row and every attribute buildQuery
                // reads.
                configurePage.updateOptionsToDialogAndAttrs(entry.getKey(), entry.getValue(), null, previewEntry);
                GtValue vmNameVal = previewEntry.getSingleValueForAttr("preview vm vmname");
                String vmName = null;
                if (vmNameVal != null) {
                    vmName = vmNameVal.getStringValue();
                }
                // Each send is asynchronous, so the loop finishes before any registration does and
                // rows appear as callbacks respond; the method itself always returns null.
                vmwareProxyWizard.getServiceProvider().sendMessageAsync("networker/vproxymanagement", buildQuery(previewEntry), "networker/vproxymanagement",
                    new VMwareProxyRegistrationCallback(entry.getKey(), vmName));
            }
        }
        return null;
    }

    /**
     * Tracks one proxy's registration job and turns each server response into that proxy's
     * results-table row.
     */
    private class VMwareProxyRegistrationCallback implements ServiceProvider.GtMessageCallback {

        String vProxyUuid = null;
        String vProxyName = null;
        long startTime = 0;
        /**
         * Stays Running until an error response or a COMPLETED or CANCELLED job state arrives.
         */
        String status = "Running";
        String failureReason = "";
        /**
         * 0 means no job id has been received yet; the view-log action treats 0 as having no log.
         */
        int jobId = 0;

        private VMwareProxyRegistrationCallback(String vProxyUuid, String vProxyName) {
            this.vProxyUuid = vProxyUuid;
            this.vProxyName = vProxyName;
            // Taken when the callback is created, just before the request is sent, so the duration
            // column counts from the send.
            startTime = System.currentTimeMillis();
        }

        @Override
        public void response(GtMessageResponse response) {
            GtAttrList attrList = new GtAttrList();
            if (response.errorObject != null) {
                try {
                    // errorObjectToException is used only to raise the error, so any error
                    // response marks the row Failed without keeping the message.
                    Util.errorObjectToException(response.errorObject);
                } catch (Exception e) {
                    status = "Failed";
                }
            } else if ((response.responseData != null) && (!response.responseData.isEmpty())) {
                GtAttrList al = response.responseData.objectAt(0).getAttrList();
                GtValue val = al.getSingleValueForAttr("job state");
                if (val != null) {
                    String jobStateVal = val.getStringValue();
                    // Only a finished job sets the final status; a cancelled job is judged by its
                    // completion status too, so anything other than succeeded reads as Failed.
                    if (jobStateVal.equals("COMPLETED") || jobStateVal.equals("CANCELLED")) {
                        val = al.getSingleValueForAttr("completion status");
                        boolean success = val.getStringValue().equals("succeeded");
                        status = success ? "Succeeded" : "Failed";
                        val = al.getSingleValueForAttr("Reason job was terminated");
                        if (val != null) {
                            failureReason = val.getStringValue();
                        }
                    }
                }
                val = al.getSingleValueForAttr("job id");
                if (val != null) {
                    try {
                        // The job id arrives as a string; a non-numeric value is ignored and the
                        // previous jobId, 0 at first, is kept.
                        jobId = Integer.valueOf(val.getStringValue());
                    } catch (NumberFormatException e) {
                    }
                }
            }
            attrList.add(new GtAttr("vproxy configuration status", new GtValue(status)));
            attrList.add(new GtAttr("vproxy configuration name", new GtValue(vProxyName)));
            // Both times are converted from milliseconds to whole seconds, e.g. a response 65,400
            // ms after the send gives a duration of 65 seconds for the formatter.
            attrList.add(new GtAttr("vproxy configuration start time", GtValue.createGtValueTime(startTime / 1000)));
            attrList.add(new GtAttr("vproxy configuration duration", new GtValue(new DurationFormatter().format(
                (System.currentTimeMillis() - startTime) / 1000))));
            attrList.add(new GtAttr("vproxy configuration reason", new GtValue(failureReason)));
            attrList.add(new GtAttr("job id", new GtValue(jobId)));

            // The existing GtValue for this UUID is updated in place, so a later response replaces
            // the proxy's row instead of adding a second one; the full map is then pushed because
            // the table is set as one list.
            synchronized (tableMap) {
                GtValue val = tableMap.get(vProxyUuid);
                if (val == null) {
                    val = new GtValue(attrList);
                } else {
                    val.setAttrListValue(attrList);
                }
                tableMap.put(vProxyUuid, val);
                GtValueList vals = new GtValueList();
                for (GtValue tableVal : tableMap.values()) {
                    vals.add(tableVal);
                }
                getPanel().setValueListForAttrInPanel("wizard_base.vproxy configuration results table", vals);
            }
        }

        @Override
        public void finished() {

        }

    }

    /**
     * Builds the asynchronous register request; the CLI options string combines the vCenter chosen
     * on this panel with the proxy's preview attributes, each flag followed by a space.
     */
    private GtObject buildQuery(GtAttrList attrs) {
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name",
            new GtValue(vmwareProxyWizard.getServiceProvider().getCurrentServer())));
        query.addAttr(new GtAttr("proxy_management_job_type",
            new GtValue("proxy_management_job_type_register")));
        query.addAttr(new GtAttr("proxy_management_operation_type",
            new GtValue("proxy_management_operation_type_async")));
        //Set password if specified
        GtValue passwordVal = attrs.getSingleValueForAttr("preview vm password");
        // The admin password attribute is added only when the preview entry carries one.
        if (passwordVal != null) {
            query.addAttr(new GtAttr("vproxy admin passwd", new GtValue(passwordVal.getStringValue())));
        }
        // For example, vCenter vc1, VM px1, 4 hot-add and 2 NBD sessions give "-v vc1 -h px1 -p
        // 9090 -j 4 -k 2 ".
        StringBuilder options = new StringBuilder();
        String vCenterName = getPanel().getStringValueForAttrInPanel("wizard_base.proxy config type vcenter", "proxy config type vcenter");
        if (vCenterName != null) {
            options.append("-v ");
            options.append(vCenterName);
            options.append(" ");
        }
        GtValue vmNameVal = attrs.getSingleValueForAttr("preview vm vmname");
        if (vmNameVal != null) {
            options.append("-h ");
            options.append(vmNameVal.getStringValue());
            options.append(" ");
        }
        // Unlike the other flags, -p is always present and always 9090.
        int nmcPort = 9090;
        options.append("-p ");
        options.append(nmcPort);
        options.append(" ");
        GtValue hotAddSessions = attrs.getSingleValueForAttr("preview vm hot add sessions");
        if (hotAddSessions != null) {
            options.append("-j ");
            options.append(Integer.toString(hotAddSessions.getIntValue()));
            options.append(" ");
        }
        GtValue nbdSessions = attrs.getSingleValueForAttr("preview vm nbd sessions");
        if (nbdSessions != null) {
            options.append("-k ");
            options.append(Integer.toString(nbdSessions.getIntValue()));
            options.append(" ");
        }
        query.addAttr(new GtAttr("proxy_management_type_cli", new GtValue(options.toString())));
        return query;
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
        return true;
    }

    @Override
    public boolean getUserConfirmation() {
        return true;
    }

    @Override
    protected void enableNext() {
        // The next button becomes Finish and is enabled at once, without waiting for any
        // registration to report back.
        GwtWizard wizard = getWizard();
        String name = GwtWizard.FINISH_BUTTON;
        wizard.setNextButtonName(name);
        wizard.enableWizardButton(name);
    }

    @Override
    public boolean isPageValid() {
        return true;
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
