package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.Dimension;
import java.util.HashMap;
import java.util.Map;

/**
 * this is the class that represents the page that retrieves details provided by the user while configuring a proxy. This class
 * implements GtActionListener because it must be notified when user requests to edit configuration details for a proxy to configure.
 */
public class SelectTheVMwareProxyToConfigure extends VMwareProxyCommonPage implements GtActionListener
{
    protected GtValue selectedVcenter = null;

    /**
     * required for configuring: this reference is required to configure selected VMware proxies.
     */
    protected VCenterTreeBrowserManager currentVCenter = null;

    /**
     *  This reference is required for fetching the actual vcenter data.
     */
    private VCenterModel vcenterModel = null;

    /** Per-proxy option overrides, keyed by proxy UUID; filled when the edit dialog is confirmed. */
    protected Map<String, HashMap<String, GtValue>> proxyUuidToDataMapping = new HashMap<String, HashMap<String, GtValue>>();

    /** Required to save the selected proxy UUID while editing VMware proxy configurations. */
    protected String selectedvProxyUuid = null;

    /** Required to save the selected proxy hostname while editing VMware proxy configurations. */
    protected String selectedvProxyHostname = null;

    /** required for configuring: setup when user checks/unchecks a node in the vcenter tree. */
    protected Map<String, String> checkedProxyUuids = new HashMap<String, String>();

    /** Reference to maintain edit proxy dialog reference. */
    private GwtDialog editDialog = null;

    /**
     * this is the constructor for this class that sets the reference for the wizard in base class.
     *
     * @param wizard the reference to the main wizard created.
     */
    public SelectTheVMwareProxyToConfigure(VMwareProxyWizard91 wizard)
    {
        super(wizard);
    }

    /**
     * this is the method used to initialize this class.
     *
     * @param obj the parameter, not used
     * @return true always
     */
    @Override
    public boolean init(GtObject obj)
    {
        return true;
    }

    /**
     * Returns the leaf node for an event raised by the tree in this page.
     * @param attr GtAttr data of the specific node that triggered this event
     * @return the attr list representing the leaf node
     */
    private GtAttrList getLeafNode(GtAttr attr)
    {
        // Only the first value of the event data is followed, and each step takes the single
        // "children" value, so one path down the tree is walked. Returns null when a "children"
        // value carries no attr list.
        GtAttrList leafNode = null;
        // follow the children chain until a node without children is reached
        for (GtAttrList al = attr.getValueList().valueAt(0).getAttrListValue(); al != null;)
        {
            // check if the branch has no children
            GtValue val = al.getSingleValueForAttr("children");
            if (val == null)
            {
                // al was found to be a leaf node
                leafNode = al;
                break;  // stop search for nodes
            }
            al = val.getAttrListValue();
        }
        return leafNode;
    }

    /**
     * Updates the list of checked proxies.
     * @param attr GtAttr data specific to the node that received treePathChecked
     */
    private void updatevProxySelections(GtAttr attr)
    {
        // Leaves without a uuid or host-name are ignored, so only those can enter
        // checkedProxyUuids. The map is keyed by uuid: checking a proxy twice keeps one entry with
        // the latest hostname. Unchecking removes it here, but any edits stay in
        // proxyUuidToDataMapping.
        GtAttrList al = getLeafNode(attr);
        if (al != null)
        {
                GtValue attrVal = al.getSingleValueForAttr("uuid");
                if (attrVal != null)
                {
                    String uuid = attrVal.getStringValue();
                    attrVal = al.getSingleValueForAttr("host-name");
                    if (attrVal != null)
                    {
                        // either add uuid to list or remove uuid from list
                        boolean selected = (al.getSingleValueForAttr("is checked")).getBooleanValue();
                        if (selected)
                        {
                            checkedProxyUuids.put(uuid, attrVal.getStringValue());
                        }
                        else
                        {
                            checkedProxyUuids.remove(uuid);
                        }
                    }
                }
        }
    }

    /**
     * Returns true when a leaf node in the tree (leaf means vmware proxy) received a 'selectionChanged event.
     * @param attr GtAttr data specific to the node that received selectionChanged event
     * @return true if the leaf node selected is a vmware proxy, false otherwise
     */
    private boolean isEditValid(GtAttr attr)
    {
        // The uuid and hostname are recorded only when the leaf is a proxy with both values.
        // Otherwise the previous ones stay, and the edit button is disabled by the caller.
        boolean isValid = false;
        GtAttrList al = getLeafNode(attr);
        if (al != null)
        {
            GtValue attrVal = al.getSingleValueForAttr("vm-type");
            if (attrVal != null && attrVal.getStringValue().equals("proxy"))
            {
                GtValue uuidVal = al.getSingleValueForAttr("uuid");
                if (uuidVal != null)
                {
                    GtValue hostnameVal = al.getSingleValueForAttr("host-name");
                    if (hostnameVal != null)
                    {
                        isValid = true;
                        // track selected vProxy information
                        selectedvProxyUuid = uuidVal.getStringValue();
                        selectedvProxyHostname = hostnameVal.getStringValue();
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * Resets configuration options to default values.
     */
    private void resetPage()
    {
        // disable edit vProxy button
        getWizard().disableWizardButton("wizard_base.vproxy tree edit button");
        // disable preview vProxy button
        getWizard().disableWizardButton("wizard_base.vproxy tree preview button");
        // set default values for global config options
        getWizard().getPanel().setValueForAttrInPanel("wizard_base.vproxy hot add sessions",
                                                      new GtValue(13));
        getWizard().getPanel().setValueForAttrInPanel("wizard_base.vproxy nbd sessions",
                                                      new GtValue(0));
    }


    /**
     * this is the method that will be invoked before user navigates to this page.
     *
     * @param ae the action event.
     * @return true if successful, else false
     */
    @Override
    public boolean preProcessPage(GtActionEvent ae)
    {
        // isPageValid also toggles the preview button, so Next and preview both follow whether any
        // proxy is checked.
        if (isPageValid())
        {
            getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        else
        {
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }

        int furthestFilledPage = getWizard().getFurthestPage();
        // Options are reset and the tree rebuilt only on a forward Next when no page at or after
        // this one has been filled yet. Returning by Back, Sidebar or a later Next keeps the
        // user's values. resetPage clears neither the checked proxies nor the per-proxy overrides.
        if (ae.getCommand().equals(GwtWizard.NEXT_BUTTON) &&
            furthestFilledPage < getWizard().getPageIndex("page_vmware_proxy_configure"))
        {
            // reset configuration options when the user navigates to this page from previous pages
            resetPage();

            // The tree is loaded for the vCenter chosen on the previous page. If the model has no
            // contents, currentVCenter keeps its earlier value, which is null on first entry.
            String vCenterSelected = getPanel().getStringValueForAttrInPanel("wizard_base.proxy config type vcenter",
                                                                             "proxy config type vcenter");
            vcenterModel = new VCenterModel((RapResourceNode) vmwareProxyWizard.getNode(),
                                            vmwareProxyWizard.getServiceProvider(), vCenterSelected);
            if (vcenterModel != null && vcenterModel.vCenterContents != null)
            {
                currentVCenter = new VCenterTreeBrowserManager(getPanel(), "wizard_base.vcenter proxy tree browse", "vcenter proxy tree browse",
                                                               vcenterModel.vCenterContents.getAttrListValue(), null, "configure");
            }
        }

        // to clear out the sidebar after going back
        if (ae.isCommandIn(new String[] { GwtWizard.BACK_BUTTON, "Sidebar" }))
        {
            // Going back or jumping through the sidebar restores the Next button's name.
            getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
        }

        return true;
    }

    /**
     * Updates option values in the edit dialog to the chosen option values for a vProxy to be configured.
     * @param vproxyUuid - The unique identifier of the vProxy to be updated
     * @param vproxyHostname - The hostname of the vProxy to be updated
     * @param dialog - Reference to the dialog to be updated
     * @param attrs - Reference to update nvpairs
     */
    protected void updateOptionsToDialogAndAttrs(String vproxyUuid, String vproxyHostname,
                                                 GwtDialog dialog, GtAttrList attrs)
    {
        // Values resolve in two layers: the page-wide sessions and password are defaults, and a
        // per-proxy entry saved from the edit dialog replaces them key by key. Example: page hot
        // add 10 and NBD 2, entry holding only hot add 4, gives 4 and 2. A missing or empty entry
        // keeps the defaults and the tree hostname.
        HashMap<String, GtValue> selectedProxy = proxyUuidToDataMapping.get(vproxyUuid);
        boolean overrideVal = false;
        String hostname = vproxyHostname;
        int hotAddSessions = getPanel().getValueForAttrInPanel("wizard_base.vproxy hot add sessions",
                                                               "vproxy hot add sessions").getIntValue();
        int nbdSessions = getPanel().getValueForAttrInPanel("wizard_base.vproxy nbd sessions",
                                                            "vproxy nbd sessions").getIntValue();
        GtValue passwordVal = getPanel().getValueForAttrInPanel("wizard_base.vproxy password",
                                                                "vproxy password");
        String password = null;
        if (passwordVal != null)
        {
            password = passwordVal.getStringValue();
        }
        // maintain global values when the map is null or empty
        if (selectedProxy != null && selectedProxy.isEmpty() == false)
        {
            GtValue val = selectedProxy.get("name");
            if (val != null)
            {
                hostname = val.getStringValue();
            }

            val = selectedProxy.get("vproxy configure edit override");
            if (val != null)
            {
                overrideVal = val.getBooleanValue();
            }
            val = selectedProxy.get("wizard_base.vproxy hot add sessions");
            if (val != null)
            {
                hotAddSessions = val.getIntValue();
            }
            val = selectedProxy.get("wizard_base.vproxy nbd sessions");
            if (val != null)
            {
                nbdSessions = val.getIntValue();
            }
            val = selectedProxy.get("wizard_base.vproxy password");
            if (val != null)
            {
                password = val.getStringValue();
            }
        }
        // Only one target is filled: the dialog when given, otherwise the attr list. A null
        // password is never written, so the dialog field is left untouched and the attr list gets
        // no password key.
        if (dialog != null)
        {
            dialog.getPanel().setValueForAttrInPanel("vproxy configure edit override", new GtValue(overrideVal));
            if (overrideVal)
            {
                showOverrideOptions(dialog, true);
            }
            else
            {
                showOverrideOptions(dialog, false);
            }
            dialog.getPanel().setValueForAttrInPanel("vproxy configure edit name", new GtValue(hostname));
            dialog.getPanel().setValueForAttrInPanel("vproxy configure edit hot add sessions", new GtValue(hotAddSessions));
            dialog.getPanel().setValueForAttrInPanel("vproxy configure edit nbd sessions", new GtValue(nbdSessions));
            if (password != null)
            {
                dialog.getPanel().setValueForAttrInPanel("vproxy configure edit password", new GtValue(password));
            }
        }
        else if (attrs != null)
        {
            // These keys are read back by getPreviewDialogInstance and getReviewContents.
            attrs.add(new GtAttr("preview vm vmname", new GtValue(hostname)));
            attrs.add(new GtAttr("preview vm override", new GtValue(overrideVal)));
            attrs.add(new GtAttr("preview vm hot add sessions", new GtValue(hotAddSessions)));
            attrs.add(new GtAttr("preview vm nbd sessions", new GtValue(nbdSessions)));
            if (password != null)
            {
                attrs.add(new GtAttr("preview vm password", new GtValue(password)));
            }
        }
    }

    /**
     * Shows or hides the override options in the edit dialog.
     * @param editDialog the dialog for which visibility to be changed
     * @param show if true the options are shown otherwise hidden
     */
    private void showOverrideOptions(GwtDialog editDialog, boolean show)
    {
        // Only the per-proxy option fields are hidden; the name and override fields stay visible.
        editDialog.getPanel().setFlagForAttrInPanel("vproxy configure edit hot add sessions",
                                                    "invisible", (show == false));
        editDialog.getPanel().setFlagForAttrInPanel("vproxy configure edit nbd sessions",
                                                    "invisible", (show == false));
        editDialog.getPanel().setFlagForAttrInPanel("vproxy configure edit password",
                                                    "invisible", (show == false));
    }

    /**
     * Fills the preview dialog with the vmware proxies to configure and the nvpairs associated with each of them.
     * @param previewDialog the dialog for which data will be filled
     */
    private void getPreviewDialogInstance(GwtDialog previewDialog)
    {
        if (checkedProxyUuids.isEmpty() == false)
        {
            GtValueList previewEntries = new GtValueList();
            // Rows follow HashMap iteration order, not tree order.
            for (Map.Entry<String, String> entry : checkedProxyUuids.entrySet())
            {
                GtAttrList previewEntry = new GtAttrList();
                updateOptionsToDialogAndAttrs(entry.getKey(), entry.getValue(), null, previewEntry);
                // The flag is added only when a password, page-wide or per-proxy, was resolved for
                // this row.
                if (previewEntry.getSingleValueForAttr("preview vm password") != null)
                {
                    previewEntry.add(new GtAttr("preview vm password configured", new GtValue(true)));
                }
                previewEntries.addValue(new GtValue(previewEntry));
            }
            previewDialog.getPanel().setValueListForAttrInPanel("preview vm table", previewEntries);
        }
    }

    /**
     * this is the method that will be invoked to process the page.
     *
     * @param ae the action event.
     * @return true if successful, else false
     */
    @Override
    public boolean processPage(GtActionEvent ae)
    {
        if (ae.isName("wizard_base.vcenter proxy tree browse")) // tree node selected
        {
            if (ae.isCommand("treePathChecked"))
            {
                // Whenever the checked set changes, sidebar entries past this page are cleared.
                updatevProxySelections((GtAttr) ae.getData());

                // to clear out the sidebar after any changes on this page
                // if there are any "next" pages listed in the sidebar yet
                int furthestFilledPage = getWizard().getFurthestPage();
                if (furthestFilledPage > getWizard().getPageIndex("page_vmware_proxy_configure"))
                {
                    getWizard().clearSidebar();
                }
            }
            else if (ae.isCommand("selectionChanged")) // single selection for edit button
            {

                // check for valid proxy workers selected
                if (isEditValid((GtAttr) ae.getData()))
                {
                    // Edit is enabled only for a proxy leaf with uuid and host-name. isEditValid
                    // has also recorded it as the edit target.
                    getWizard().enableWizardButton("wizard_base.vproxy tree edit button");
                }
                else
                {
                    getWizard().disableWizardButton("wizard_base.vproxy tree edit button");
                }
            }
        }
        else if (ae.getName().equals("wizard_base.vproxy tree edit button"))
        {
            GtObject editDialogMeta = Util.getGuiMetaObject(SelectTheVMwareProxyToConfigure.class,
                                                            "/oily/nwadmin/meta",
                                                            "nw_vproxy_configure_edit");
            // This page is the listener, so OK and override toggles in this dialog reach
            // gtActionPerformed. A new dialog replaces editDialog on every click.
            editDialog = new GwtDialog(vmwareProxyWizard.getServiceProvider(),
                                       I18N.JI18N(175123, "Edit VMware Proxy"), true, null,
                                       new String[] { GwtDialog.OK_BUTTON },
                                       new String[] { GwtDialog.OK_BUTTON }, null,
                                       GwtDialog.OK_BUTTON, this, editDialogMeta, null,
                                       null, null, false, null, null);
            editDialog.setSize(new Dimension(600, 300));
            // The dialog is filled for the proxy recorded by the last qualifying selectionChanged.
            updateOptionsToDialogAndAttrs(selectedvProxyUuid, selectedvProxyHostname, editDialog, null);
            editDialog.show();
        }
        else if (ae.getName().equals("wizard_base.vproxy tree preview button"))
        {
            GtObject previewDialogMeta = Util.getGuiMetaObject(SelectTheVMwareProxyToConfigure.class,
                                                               "/oily/nwadmin/meta",
                                                               "nw_vproxy_configure_preview");
            // No listener is given, so this dialog's OK does not reach gtActionPerformed.
            GwtDialog previewDialog = new GwtDialog(vmwareProxyWizard.getServiceProvider(),
                                                    I18N.JI18N(175124, "Preview of all VMware Proxies"),
                                                    true, null, new String[] { GwtDialog.OK_BUTTON },
                                                    new String[] { GwtDialog.OK_BUTTON }, null,
                                                    GwtDialog.OK_BUTTON, null, previewDialogMeta, null,
                                                    null, null, false, null, null);
            previewDialog.setSize(new Dimension(900, 250));
            getPreviewDialogInstance(previewDialog);
            previewDialog.show();
        }
        return true;
    }

    /**
     * this is the method that will be invoked after navigating from page to other page. Validations will be done here.
     *
     * @param ae the action event.
     * @return true if successful, else false
     */
    @Override
    public boolean postProcessPage(GtActionEvent ae)
    {
        // Per checked proxy, a page-wide password passes it. Without one, a proxy never edited
        // fails. An edited proxy with no password key (override off), or whose stored password
        // string is null, fails. The first failure ends the loop.
        if (checkedProxyUuids.isEmpty() == false)
        {
            boolean throwError = false;
            for (Map.Entry<String, String> entry : checkedProxyUuids.entrySet())
            {
                GtValue passwordVal = getPanel().getValueForAttrInPanel("wizard_base.vproxy password",
                                                                        "vproxy password");
                String password = null;
                if (passwordVal != null)
                {
                    password = passwordVal.getStringValue();
                }
                if (password != null)
                {
                    continue;
                }
                HashMap<String, GtValue> selectedProxy = proxyUuidToDataMapping.get(entry.getKey());
                if (selectedProxy == null)
                {
                    throwError = true;
                    break;
                }
                GtValue val = selectedProxy.get("wizard_base.vproxy password");
                if (val == null)
                {
                    throwError = true;
                    break;
                }
                password = val.getStringValue();
                if (password == null)
                {
                    throwError = true;
                    break;
                }
            }
            if (throwError)
            {
                // On failure the user is told, Next is disabled, the sidebar is cleared and false
                // is returned.
                String message = I18N.JI18N(175125, "Admin password configuration is missing for VMware Proxies");
                GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), message);
                getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
                getWizard().clearSidebar();
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * this is the method that will be used to validate the page.
     *
     * @return true if successful, else false
     */
    @Override
    public boolean isPageValid()
    {
        // Besides reporting validity, this toggles the preview button, which needs at least one
        // checked proxy.
        if (checkedProxyUuids.isEmpty())
        {
            getWizard().disableWizardButton("wizard_base.vproxy tree preview button");
            return false;
        }
        else
        {
            getWizard().enableWizardButton("wizard_base.vproxy tree preview button");
            return true;
        }
    }
    /**
     * this is the method that returns if the user confirmation is required or not.
     *
     * @return true if successful, else false
     */
    @Override
    public boolean getUserConfirmation()
    {
        return true;
    }

    /**
     * this is the method that will be invoked to display the page information
     *
     * @return headers of the page in a html format
     */
    @Override
    public String getReviewContents()
    {
        StringBuilder results = new StringBuilder();
        if (checkedProxyUuids.isEmpty() == false)
        {
            for (Map.Entry<String, String> entry : checkedProxyUuids.entrySet())
            {
                GtAttrList previewEntry = new GtAttrList();
                updateOptionsToDialogAndAttrs(entry.getKey(), entry.getValue(), null, previewEntry);
                results.append("\n<tr><td colspan=1 class=ActionHdr>");
                // Values resolve exactly as in the preview. The vmname and session keys always
                // exist here because updateOptionsToDialogAndAttrs adds them whenever attrs is
                // given.
                Object[] arguments = { previewEntry.getSingleValueForAttr("preview vm vmname").getStringValue() };
                results.append(GstMessageFormat.format(I18N.JI18N(175126, "VMware Proxy {0}"), arguments));
                addReviewItem(results, I18N.JI18N(158286, "Maximum Hot add sessions"),
                              Integer.toString(previewEntry.getSingleValueForAttr("preview vm hot add sessions").getIntValue()));
                addReviewItem(results, I18N.JI18N(158291, "Maximum NBD sessions"),
                              Integer.toString(previewEntry.getSingleValueForAttr("preview vm nbd sessions").getIntValue()));
                results.append("</td></tr>");
            }
        }
        return results.toString();
    }

    /**
     * this is the method that is not required.
     *
     * @return always returns null
     */
    @Override
    public GtAttrList getPageAttrs()
    {
        return null;
    }

    /**
     * this is the method that will be invoked on actions in the edit dialog.
     *
     * @param gtae the action event.
     */
    @Override
    public void gtActionPerformed(GtActionEvent gtae)
    {
        // Only an OK event carrying no data is treated as confirming the edit dialog.
        if (gtae.getName().equals(GtConstants.GTV_OK_BUTTON) && gtae.getData() == null)
        {
            if (editDialog != null)
            {
                if (selectedvProxyUuid != null && selectedvProxyHostname != null)
                {
                    // The entry is created on the first confirmed edit and reused afterwards, so
                    // it survives unchecking and rechecking the proxy.
                    HashMap<String, GtValue> proxyData = proxyUuidToDataMapping.get(selectedvProxyUuid);
                    if (proxyData == null)
                    {
                        proxyData = new HashMap<String, GtValue>();
                        proxyUuidToDataMapping.put(selectedvProxyUuid, proxyData);
                    }
                    // The name is stored whether or not override is set, so a renamed proxy keeps
                    // its name with override off.
                    proxyData.put("name", editDialog.getPanel().getValue("vproxy configure edit name"));
                    boolean override = editDialog.getPanel().getValue("vproxy configure edit override").getBooleanValue();
                    proxyData.put("vproxy configure edit override", new GtValue(override));
                    if (override)
                    {
                        proxyData.put("wizard_base.vproxy hot add sessions",
                                      editDialog.getPanel().getValue("vproxy configure edit hot add sessions"));
                        proxyData.put("wizard_base.vproxy nbd sessions",
                                      editDialog.getPanel().getValue("vproxy configure edit nbd sessions"));
                        proxyData.put("wizard_base.vproxy password",
                                      editDialog.getPanel().getValue("vproxy configure edit password"));
                    }
                    else
                    {
                        // With override off the session and password keys are removed.
                        // updateOptionsToDialogAndAttrs then falls back to page-wide values, and
                        // postProcessPage sees no per-proxy password key.
                        proxyData.remove("wizard_base.vproxy hot add sessions");
                        proxyData.remove("wizard_base.vproxy nbd sessions");
                        proxyData.remove("wizard_base.vproxy password");
                    }
                }
            }
        }
        else if (gtae.getName().equals("vproxy configure edit override") && gtae.isCommand("selectionChanged"))
        {
            // Toggling the checkbox only changes which fields are visible; nothing is stored until
            // OK.
            showOverrideOptions(editDialog, ((Boolean) gtae.getData()).booleanValue());
        }
    }
}
