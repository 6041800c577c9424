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
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

public class ClientConfigStorageNodePage extends ClientConfigCommonPage {
    public ClientConfigStorageNodePage(ClientConfigWizard configWizard) {
        super(configWizard);
    }
        
    private String prevClientName = null;

    public boolean init(GtObject obj) {
        return true;
    }

    public boolean preProcessPage(GtActionEvent e) {
        // The selected client may have changed on a previous page, so check
        // and reset as necessary.
	if (prevClientName == null || !prevClientName.equals(configWizard.getClientName())) {
	    prevClientName = configWizard.getClientName();
	    configWizard.setGlobalClientValues();
	}

        return processPage(e);
    }    

    public boolean processPage(GtActionEvent e) {

        GwtWizard wizard = configWizard.getWizard();

        // If the host has other existing clients, show a note that the
        // storage node settings affect all of them.
        GtAttrList al = new GtAttrList();
        al.addAttr(
          new GtAttr("text",
            new GtValue(
              configWizard.chosenClientHasSiblings ?
          "* Note that a client is already configured for" +
                " this host so changing\n" + 
          "storage node parameters will effect all clients for this host." : "")));
        wizard.getPanel().updateMeta(
          new GtAttr("storage_node_comment",new GtValue(al)));

        // Determine if any of the storage nodes has been selected.
        GtValueList vl =
          RemoteAgentWizard.getValueListForAttr(
            wizard, 
            "wizard_base.storage_node_data", 
            "storage_node_data");

        boolean checked = false;
        if (vl != null && vl.size() > 0) {
            for (int i = 0; i < vl.size(); i++) {
                checked =
                  ((GtValue) vl.elementAt(i)).getAttrListValue().getAttr("sn_selected").getValueList().getFirstValue().getBooleanValue();
                if (checked) {
                    break;
                }
            }
        }

        // So disable next button now if the storage node list radio is checked
        // and none of the nodes are checked.
        boolean disable =
          wizard.getPanel().getSelection("sn_radio_pane").getValueList().valueAt(0).
          getStringValue().equals(NetWorkerConstants.GTV_AFFINITY_SN_LIST) &&
          (vl == null || vl.size() == 0 || !checked);

        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);

 	if (disable) {
	    wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
	    if (e.getName().equals("Sidebar"))
		wizard.setCurrentPage(e.getData().toString());
	    // When disabling next, disable the sidebar links to subsequent pages.
	    configWizard.clearSidebarHyperLinks();
	}
	else {
	    wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
	}

        return true;
    }  


    public boolean postProcessPage(GtActionEvent e) {
	prevClientName = configWizard.getClientName();
        return true;
    }


    public boolean getUserConfirmation() {
        return true;
    }
   
    
    // Reports the backup and recover storage nodes that differ from the
    // client's initial values.
    public String getReviewContents() {
        GwtWizard wizard = configWizard.getWizard();
        StringBuffer results = new StringBuffer();

        GtValueList vl = 
          getSelectedStorageNodeValues(wizard, false, true);

        GtAttr attr =
          (GtAttr)configWizard.getClientInitialValues().getAttr("storage nodes");
        if (attr != null && vl != null && !attr.getValueList().equals(vl)) {
            addReviewItem(results, 
              I18N.JI18N(3190, "Storage Nodes"), 
              RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(vl));
        }

        vl = getSelectedStorageNodeValues(wizard, true, true);

        attr =
          (GtAttr) configWizard.getClientInitialValues().getAttr("recover storage nodes");
        GtValueList recDef = null;
        if (attr != null && attr.getValueList() != null) {
            recDef = attr.getValueList();
        }

        if ((vl != null && recDef == null) || 
            ((vl == null && recDef != null) || 
             (vl != null && recDef != null && !vl.equals(recDef)))) {
            addReviewItem(results, 
              I18N.JI18N(62000, "Recover Storage Nodes"), 
              (vl == null) ? I18N.JI18N(66254, "Use Backup Affinity") : 
                             RemoteAgentWizardInteractionApi.WizardAction.formatValueLists(vl));
        }

        return results.toString();
    }

    // Store the storage node page values for later submit.

    public GtAttrList getPageAttrs() {

        GwtWizard wizard = configWizard.getWizard();
        GtAttrList al = new GtAttrList();

        GtAttr attr = new GtAttr("storage nodes", 6);
        GtValueList vl = getSelectedStorageNodeValues(wizard, false, false);

        attr.addValueList((GtValueList) vl);
        al.addAttr(attr);

        attr = new GtAttr("recover storage nodes", 6);
        vl = getSelectedStorageNodeValues(wizard, true, false);
        attr.addValueList((GtValueList)vl);
        al.addAttr(attr);

        return al;
    }

    // Returns the storage node names selected for backup or recover. The
    // default radio choice gives nsrserverhost for backup and null for
    // recover. Unless 'review' is set, a selected server storage node is
    // replaced by nsrserverhost.

    private GtValueList getSelectedStorageNodeValues(GwtWizard wizard, 
                                                     boolean recover, 
                                                     boolean review) {
        GtValueList vl = null;

        String attrName = "sn_radio_pane";
        String dflt = NetWorkerConstants.GTV_AFFINITY_SERVER;
        if (recover) {
            attrName = "rec_sn_radio_pane";
            dflt = NetWorkerConstants.GTV_AFFINITY_NONE;
        }

        if (wizard.getPanel().getSelection(
          attrName).getValueList().valueAt(0).getStringValue().equals(
            Rebrand.convert(dflt))) {

            // Nothing for recover; the server itself for backup.

            if (!recover) {
                vl = new GtValueList();
                vl.addValue(new GtValue("nsrserverhost"));
            }
        }
        else {

            GtAttr attr =
              wizard.getPanel().getAttr(
              recover ? "wizard_base.storage_node_recover_data" :
                        "wizard_base.storage_node_data");

            // Selected rows of the backup or recover table.
            String path = 
              recover ? 
                "/wizard_base/storage_node_recover_data/sn_rec_name[sn_rec_selected=true]" :
                "/wizard_base/storage_node_data/sn_name[sn_selected=true]";

            GtAttrList al = GtPath.newInstance().selectAttrs(attr, path);
            if (al != null) {
                vl = new GtValueList();
                for (int i = 0; i < al.size(); i++) {
                    vl.addElement(((GtAttr)al.elementAt(i)).getValueList().getFirstValue());
                }
            }

            // For non-review, if the server's storage node is selected,
            // replace it by nsrserverhost.
            if (!review) {
                GtValue foundServer = 
                  ClientConfigWizard.findServerStorageNode(
                    configWizard.getSelectedNode(), vl);

                if (foundServer != null) {
                    int index = vl.indexOf(foundServer);
                    if (index >= 0) {
                        vl.removeElementAt(index);
                        vl.insertElementAt(
                          new GtValue("nsrserverhost"), 
                          index);
                    }
                }
            }
        }

        return vl;
    }
}
