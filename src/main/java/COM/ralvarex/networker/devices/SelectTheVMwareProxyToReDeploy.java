/*
 * Lets the user pick an existing VMware proxy of the vCenter chosen earlier, so that proxy can be
 * redeployed. The first time the page is entered with Next, it empties the table and the
 * credentials. It then fills one row per NSR VMware Proxy resource of that vCenter and selects the
 * last row. Next is enabled only while a row is selected and both the username and the password
 * have values. Changing the selection clears the sidebar once later pages have been reached. The
 * selected hostname, together with the vCenter, feeds the review text and the job's command
 * options.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;

public class SelectTheVMwareProxyToReDeploy extends VMwareProxyCommonPage {

    public SelectTheVMwareProxyToReDeploy(VMwareProxyWizard91 wizardObj) {
        super(wizardObj);
    }

    @Override
    public boolean init(GtObject obj) {
        // Nothing is loaded here; the table is filled in preProcessPage, because the vCenter it
        // filters on comes from an earlier page.
        return true;
    }

    /**
     * Clear the table and the user name and password
     */
    private void resetPage() {
        // vProxy table
        GtAttrList al = new GtAttrList();
        // An attribute with an empty attribute-list value, wrapped in a "wizard_base" list,
        // overwrites the table so it holds no rows.
        GtAttr proxies = new GtAttr("vmware vproxy redeploy proxy table", GtValue.GT_ATTRLIST);
        al.addAttr(proxies);

        GtAttr attr = new GtAttr("wizard_base", new GtValue(al));
        getPanel().setAttr("wizard_base.vmware vproxy redeploy proxy table", attr);

        // user name
        getPanel().setValueForAttrInPanel("wizard_base.vm proxy redeployment username", null);

        // password
        getPanel().setValueForAttrInPanel("wizard_base.vm proxy redeployment password", null);
    }

    @Override
    public boolean preProcessPage(GtActionEvent e) {
        // The button state is computed from the panel as it stands before the reset and rebuild
        // below.
        if (isPageValid()) {
            getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
        } else {
            getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);
        }
        boolean rc = true;
        int furthest = getWizard().getFurthestPage();

        // Rebuild the table only when first arriving here with Next
        if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
            // The rebuild happens only if the wizard has never reached this page. For example, if
            // this page's index is 3 and the furthest page is 2, the table is rebuilt; if the
            // furthest page is 3 or more, the user's earlier row and credentials are kept.
            if (furthest < getWizard().getPageIndex("page_vmware_proxy_conf_redeploy")) {
                resetPage();
                buildProxyTable();
            }
        }
        return rc;
    }

    /**
     * One row is added per proxy whose Vcenter attribute matches the vCenter chosen earlier, with
     * the proxy's name, IP address and sessions; the resource holds no datastore, network,
     * gateway, netmask, DNS or time zone, so those stay empty. A null or empty result leaves the
     * table as resetPage left it, so Next stays disabled.
     */
    private void buildProxyTable() {
        // Overwritten for each proxy, so after the loop it names the last row, which becomes the
        // default selection.
        String selColumn = null;
        String vCenterName = getPanel().getStringValueForAttrInPanel("wizard_base.proxy config type vcenter",
                "proxy config type vcenter");
        // The node sends queries to the server that is current in the wizard's service provider.
        NetWorkerResourceNode node = new NetWorkerResourceNode(vmwareProxyWizard.getServiceProvider().getCurrentServer(),
                "NSR VMware Proxy", null, null, null, vmwareProxyWizard.getServiceProvider());
        // Limits each returned resource to the four attributes that the rows use.
        GtAttrList showList = new GtAttrList();
        showList.addAttr(new GtAttr("name", new GtValue("string")));
        showList.addAttr(new GtAttr("IP address", new GtValue("string")));
        showList.addAttr(new GtAttr("max hotadd sessions", new GtValue("string")));
        showList.addAttr(new GtAttr("max nbd sessions", new GtValue("string")));
        GtAttrList queryAttrs = new GtAttrList();
        // Only resources whose Vcenter attribute equals the vCenter string read from the panel are
        // returned.
        queryAttrs.addAttr(new GtAttr("Vcenter", new GtValue(vCenterName)));
        GtObjectList res = null;
        try {
            res = node.performRapQuery("NSR VMware Proxy", queryAttrs, "networker/query_resources", showList);
            if (res != null && res.isEmpty() == false) {
                GtValueList proxyEntries = new GtValueList();
                for (GtObject obj : res) {
                    GtAttrList proxyEntry = new GtAttrList();

                    // "vmware vproxy redeploy proxy hostname"
                    GtValue hostName = obj.getAttrList().getSingleValueForAttr("name");
                    // The name is kept as the row's own value, and the selection below matches
                    // rows on this hostname column.
                    selColumn = hostName.getStringValue();
                    GtAttr attr = new GtAttr("vmware vproxy redeploy proxy hostname",
                            hostName);
                    proxyEntry.add(attr);
                    // "vmware vproxy redeploy proxy datastore"
                    attr = new GtAttr("vmware vproxy redeploy proxy datastore",
                            new GtValue(""));
                    proxyEntry.add(attr);
                    // "vmware vproxy redeploy proxy network",
                    attr = new GtAttr("vmware vproxy redeploy proxy network",
                            new GtValue(""));
                    proxyEntry.add(attr);
                    // "vmware vproxy redeploy proxy ipaddress"
                    attr = new GtAttr("vmware vproxy redeploy proxy ipaddress",
                            value(obj, "IP address"));
                    proxyEntry.add(attr);
                    // "vmware vproxy redeploy proxy gateway"
                    attr = new GtAttr("vmware vproxy redeploy proxy gateway",
                            new GtValue(""));
                    proxyEntry.add(attr);

                    // "vmware vproxy redeploy proxy netmask",
                    attr = new GtAttr("vmware vproxy redeploy proxy netmask",
                            new GtValue(""));
                    proxyEntry.add(attr);

                    // "vmware vproxy redeploy proxy dns"
                    attr = new GtAttr("vmware vproxy redeploy proxy dns",
                            new GtValue(""));
                    proxyEntry.add(attr);

                    // "vmware vproxy redeploy proxy timezone",
                    attr = new GtAttr("vmware vproxy redeploy proxy timezone",
                            new GtValue(""));
                    proxyEntry.add(attr);

                    // "vmware vproxy redeploy proxy hotadd",
                    attr = new GtAttr("vmware vproxy redeploy proxy hotadd",
                            value(obj, "max hotadd sessions"));
                    proxyEntry.add(attr);

                    // "vmware vproxy redeploy proxy nbd"
                    attr = new GtAttr("vmware vproxy redeploy proxy nbd",
                            value(obj, "max nbd sessions"));
                    proxyEntry.add(attr);

                    // Each proxy becomes one attribute-list value, in a fixed order of ten
                    // columns.
                    proxyEntries.addValue(new GtValue(proxyEntry));
                }
                // Replaces the rows left empty by resetPage with the rows just built.
                getPanel().setValueListForAttrInPanel("wizard_base.vmware vproxy redeploy proxy table", proxyEntries);
                if (selColumn != null) {
                    // Selects the row whose hostname equals the last proxy's name. That makes the
                    // hostname check in isPageValid pass, though Next still needs both
                    // credentials.
                    getPanel().setSelection("wizard_base.vmware vproxy redeploy proxy table",
                            new GtAttr("vmware vproxy redeploy proxy hostname", 
                                    new GtValue(selColumn)));
                }
            }
        } catch (Exception ex) {
            // A failure in the query or in filling the table shows an error dialog. The table
            // keeps whatever was set before the failure, and with no rows Next cannot be enabled.
            GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), ex);
        }
    }

    /** The proxy resource's value of an attribute, empty when it holds none. */
    private static GtValue value(GtObject proxy, String attr) {
        GtValue val = proxy.getAttrList().getSingleValueForAttr(attr);
        // Substitutes an empty string value when the attribute is absent, so each row still
        // carries every column.
        return val != null ? val : new GtValue("");
    }

    @Override
    public boolean processPage(GtActionEvent e) {
        // Other events on this page, including edits to the credentials, fall through with no
        // action.
        if (e.getName().equals("wizard_base.vmware vproxy redeploy proxy table") && e.isCommand("selectionChanged")) {
            clearSidebars();
        }
        return true;
    }

    private void clearSidebars() {
        int furthest = getWizard().getFurthestPage();
        // The sidebar is cleared only when pages after this one have been reached. For example,
        // with this page at index 3, a furthest page of 5 clears it, while a furthest page of 3
        // leaves it.
        if (furthest > getWizard().getPageIndex("page_vmware_proxy_conf_redeploy")) {
            getWizard().clearSidebar();
        }
    }

    @Override
    public boolean postProcessPage(GtActionEvent e) {
        return true;
    }

    @Override
    public boolean isPageValid() {
        // Three checks run in order: a selected hostname, then the username, then the password. A
        // null from any one of them makes the page invalid.
        if (getPanel().getTableSelection("wizard_base.vmware vproxy redeploy proxy table",
                "vmware vproxy redeploy proxy hostname") == null) {
            return false;
        } else {
            // username and password of the vProxy
            if (getPanel().getValueForAttrInPanel("wizard_base.vm proxy redeployment username", 
                    "vm proxy redeployment username") == null ||
                getPanel().getValueForAttrInPanel("wizard_base.vm proxy redeployment password",
                    "vm proxy redeployment password") == null) {
                return false;
            }
            return true;
        }
    }

    @Override
    public boolean getUserConfirmation() {
        // No extra confirmation is asked before leaving the page.
        return true;
    }

    /*****
     * Returns the text shown in the review box.
     ****/
    @Override
    public String getReviewContents() {
        StringBuilder results = new StringBuilder();
        // Each review line is added only when the selected row has that column, so an empty
        // selection yields an empty string.
        GtAttr proxyName = getPanel().getTableSelection("wizard_base.vmware vproxy redeploy proxy table",
                "vmware vproxy redeploy proxy hostname");
        if (proxyName != null && proxyName.getValueList() != null) {
            addReviewItem(results, I18N.JI18N(158285, "VMware Proxy Name"),
                    proxyName.getValueList().getFirstValue().getStringValue());
        }
        // The IP address comes from the same selected row; it is the resource's IP address
        // attribute, or empty when the resource had none.
        GtAttr ipAddr = getPanel().getTableSelection("wizard_base.vmware vproxy redeploy proxy table",
                "vmware vproxy redeploy proxy ipaddress");
        if (ipAddr != null && ipAddr.getValueList() != null) {
            addReviewItem(results, I18N.JI18N(68631, "IP Address"), ipAddr.getValueList().getFirstValue().getStringValue());
        }
        return results.toString();
    }

    /**
     * The options of the redeployment job: the vCenter and the chosen proxy, e.g. "-v vc1 -h
     * vproxy01.example.com ".
     */
    @Override
    public GtAttrList getPageAttrs() {
        GtAttrList al = new GtAttrList();
        // The hostname of the selected row supplies the -h option and the vCenter text supplies
        // -v, both read from the panel at call time.
        GtAttr proxyName = getPanel().getTableSelection("wizard_base.vmware vproxy redeploy proxy table",
                "vmware vproxy redeploy proxy hostname");
        al.addAttr(new GtAttr("proxy_management_type_cli", new GtValue("-v "
                + getPanel().getStringValueForAttrInPanel("wizard_base.proxy config type vcenter", "proxy config type vcenter")
                + " -h " + proxyName.getValueList().getFirstValue().getStringValue() + " ")));
        return al;
    }

}
