/*
 * Drives a multi-page wizard that creates or modifies a client resource. gtActionPerformed routes
 * each GUI event, by its command, its source name and the current or next page name, to numbered
 * page objects in commonPages, and then hands it to the superclass. The integer pageMap decides
 * which page follows each page, and it is rewritten as the user's choices (virtual machine or not,
 * VCB or traditional backup, whether plugin pages were fetched) become known. A clone of it is
 * pushed to the wizard each time. CreateClient761Action gathers the page attributes into one
 * resource, submits it, and can roll the change back using copies kept from the submission.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNode;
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
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

public class ClientConfigWizard761 extends ClientConfigWizard {

    /**
     * Page index returned by getPageAfterPlugin; because it is static, one value serves every
     * instance.
     */
    public static int PAGE_AFTER_PLUGIN = 6;
    /**
     * Returned by getClientActionPriority, which CreateClient761Action.getPriority uses.
     */
    public static final int CLIENT_ACTION_PRIORITY = 1000;
    public static final int GROUP_ACTION_PRIORITY = 2000;
    public static final int PLAIN_CLIENT_ACTION_PRIORITY = 3000;
    /**
     * Changed to 9 or 2 by the updatePageMap methods depending on the client's route; 2 holds
     * until one of them runs.
     */
    public int pageBeforePlugin = 2;
    /**
     * Becomes the successor of page 9 in updatePageMapAtConfigVcbClientPage once plugin pages are
     * fetched for a traditional backup.
     */
    public int pluginPageIdx = 17;

    public ClientConfigWizard761(RapResourceNode node_, boolean create_) {
	super(node_, create_);
    }

    /**
     * Method called whenever any action occurs in the GUI
     * @param gte Event
     */
    public void gtActionPerformed(GtActionEvent gte) {
	// Sign-on and sign-off notices, and any event arriving before the wizard exists, are skipped
	// entirely, including the superclass call at the end.
	if (!(gte.getCommand().equals("info_signed_on")) && !(gte.getCommand()
							      .equals("info_signed_off")) && wizard != null) {
	    // The branches below test the current page name first; only the last three test the next
	    // page, so they apply only when the current page matched none of the earlier ones.
	    if (gte.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
		if (wizard.getPageName(wizard.getCurrentPage())
		    .equals("page_pk_client")) {
		    // A physical client must pass host validation and a successful fetch of backup types
		    // before it may leave this page; a virtual-machine client skips both checks.
		    boolean goNextPage = true;
		    // Reset so that the first name edit after pressing Next clears the wizard state again
		    // (see the dataChanged branch).
		    isStateClearAlready = false;
		    checkClientNameAlias();
		    if (!isClientOnVirtualMachine()) {
			if (isValidClientHost()) {
			    if (!fetchBackupTypeContents()) {
				goNextPage = false;
			    }
			} else
			    goNextPage = false;
		    }
		    // When the chosen client changed, the page is post-processed and the map rebuilt
		    // before the next page is prepared; a failed check cancels the move instead.
		    if (goNextPage) {
			if (isPickClientChanged()) {
			    postProcessCurrentPage(gte);
			    updatePageMapAtPickClientPage();
			}
			preProcessNextPage(gte);
		    } else
			gte.cancelEvent();
		} else if (wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_cfg_vcb_client")) {
		    // The map is rewritten from the VCB page's choices before post-processing; if
		    // post-processing then fails, the move is cancelled.
		    updatePageMapAtConfigVcbClientPage();
		    if (!postProcessCurrentPage(gte))
			gte.cancelEvent();
		    else
			preProcessNextPage(gte);
		} else if (wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_avail_backup_type")) {
		    // Plugin pages are fetched only after the backup type page accepts its input; a failed
		    // fetch cancels the move before the map is touched.
		    if (postProcessCurrentPage(gte)) {
			if (!fetchPluginWizardPages())
			    gte.cancelEvent();
			else {
			    updatePageMapAtBackupTypePage();
			    preProcessNextPage(gte);
			}
		    }
		} else if (wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_sh_client")) {
		    // Results of both calls are ignored here, so the show-client page never blocks Next.
		    postProcessCurrentPage(gte);
		    preProcessNextPage(gte);
		} else if (wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_vcb_client_backup_level")) {
		    // This page prepares no following page; it only blocks Next when its own checks fail.
		    if (!postProcessCurrentPage(gte))
			gte.cancelEvent();
		} else if (wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_specify_backup_target")) {
		    // Hook that does nothing in this class, called before the target page validates.
		    updatePageMapBackupTargetPage();
		    if (!postProcessCurrentPage(gte))
			gte.cancelEvent();
		    else
			preProcessNextPage(gte);
		} else if (wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_sn_affinity")) {
		    postProcessCurrentPage(gte);
		} else if (wizard.getPageName(wizard.getNextPage())
			   .equals("page_properties")) {
		    preProcessNextPage(gte);
		} else if (wizard.getPageName(wizard.getNextPage())
			   .equals("page_groups")) {
		    preProcessNextPage(gte);
		} else if (wizard.getPageName(wizard.getNextPage())
			   .equals("page_sn_affinity")) {
		    preProcessNextPage(gte);
		}
	    }
	    else if (gte.getCommand().equals(GwtWizard.BACK_BUTTON)) {
		// Any Back press re-enables Next and resets its label; returning onto the backup type or
		// backup level page first re-runs that page's setup, and going back is cancelled when that
		// fails.
		wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
		if ((wizard.getPageName(wizard.getPreviousPage())
		     .equals("page_avail_backup_type") ||
		     (wizard.getPageName(wizard.getPreviousPage())
		      .equals("page_vcb_client_backup_level")))) {
		    if (!commonPages[wizard.getPreviousPage()]
			.preProcessPage(gte))
			gte.cancelEvent();
		}
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	    } else if (gte.getCommand().equals("click") &&
		       gte.getName().equals("Sidebar")) {
		// Each sidebar link constant maps to a fixed commonPages index: pick client 0, show client
		// 1, backup type 2, VCB config 3, backup level 5, properties 6, groups 7, storage node
		// affinity 8, backup target 9.
		if (gte.getData()
		    .equals(NetWorkerConstants.GTA_NWCCWIZ_PAGE_PICK_CLIENT_SIDEBAR)) {
		    commonPages[0].preProcessPage(gte);
		} else if (gte.getData()
			   .equals(NetWorkerConstants.GTA_NWCCWIZ_PAGE_SHOW_CLIENT_SIDEBAR)) {
		    commonPages[1].preProcessPage(gte);
		} else if (gte.getData()
			   .equals(NetWorkerConstants.GTA_NWCCWIZ_PAGE_PROPERTIES_SIDEBAR)) {
		    commonPages[6].preProcessPage(gte);
		} else if (gte.getData()
			   .equals(NetWorkerConstants.GTA_NWCCWIZ_PAGE_STORAGE_NODE_AFFINITY_SIDEBAR)) {
		    commonPages[8].preProcessPage(gte);
		} else if (gte.getData()
			   .equals(NetWorkerConstants.GTA_NWCCWIZ_PAGE_GROUPS_SIDEBAR)) {
		    commonPages[7].preProcessPage(gte);
		} else if (gte.getData()
			   .equals(NetWorkerConstants.GTA_NWCCWIZ_PAGE_CONFIGURE_VCB_CLIENT_SIDEBAR)) {
		    commonPages[3].preProcessPage(gte);
		} else if (gte.getData()
			   .equals(NetWorkerConstants.GTA_NWCCWIZ_PAGE_BACKUP_TYPE_SIDEBAR)) {
		    commonPages[2].preProcessPage(gte);
		} else if (gte.getData()
			   .equals(NetWorkerConstants.GTA_NWCCWIZ_PAGE_PROPERTIES_SIDEBAR)) {
		    commonPages[6].preProcessPage(gte);
		} else if (gte.getData()
			   .equals(NetWorkerConstants.GTA_NWCCWIZ_PAGE_VCB_CLIENT_BACKUP_LEVEL_SIDEBAR)) {
		    commonPages[5].preProcessPage(gte);
		} else if (gte.getData()
			   .equals(NetWorkerConstants.GTA_NWCCWIZ_PAGE_SPECIFY_BACKUP_TARGET_SIDEBAR)) {
		    commonPages[9].preProcessPage(gte);
		}
		wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
	    }
	    /**
	     * If event is generated by the GT Panel
	     */
	    else if (gte.getCommand().equals("dataChanged")) {
		// On the pick-client page, the first name edit clears state with clearState(false); the
		// flag stops further keystrokes from clearing it again until Next or a virtual-client
		// toggle resets the cycle.
		if (gte.getName()
		    .equals("wizard_base_761.name") && wizard.getPageName(wizard.getCurrentPage()).equals("page_pk_client")) {
		    if (!isStateClearAlready) {
			clearState(false);
			isStateClearAlready = true;
		    }
		    commonPages[0].processPage(gte);
		} else if (gte.getName()
			   .equals("wizard_base.group_name") ||
			   gte.getName()
			   .equals("wizard_base.group_list") ||
			   gte.getName()
			   .equals("wizard_base.client retries")) {
		    // Group fields go to page 7 whatever page is showing.
		    commonPages[7].processPage(gte);
		} else if (gte.getName()
			   .equals("wizard_base.Proxy backup host") &&
			   wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_cfg_vcb_client")) {
		    commonPages[3].processPage(gte);
		} else if (gte.getName()
			   .equals("wizard_base.storage_node_data")) {
		    commonPages[8].processPage(gte);
		} else if (gte.getName()
			   .equals("wizard_base.physical host")) {
		    // Physical host edits reach page 3 on any page, unlike the proxy host field above.
		    commonPages[3].processPage(gte);
		} else if (gte.getName()
			   .equals("wizard_base.save set") &&
			   wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_vcb_client_backup_level")) {
		    commonPages[5].processPage(gte);
		}
	    }
	    else if (gte.getCommand().equals("selectionChanged")) {
		// Selection events are matched by source name and current page; the backup-level and
		// backup-target branches accept any source on those pages.
		if (gte.getName()
		    .equals("wizard_base.avail_app_data") &&
		    wizard.getPageName(wizard.getCurrentPage()).equals("page_avail_backup_type")) {
		    commonPages[2].processPage(gte);
		} else if (gte.getName()
			   .equals("sn_radio_pane") &&
			   wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_sn_affinity")) {
		    commonPages[8].processPage(gte);
		} else if (wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_groups") &&
			   (gte.getName()
			    .equals("wizard_base.group_list") || gte.getName()
			    .equals("page_groups"))) {
		    commonPages[7].processPage(gte);
		} else if (gte.getName()
			   .equals("wizard_base.De-duplication backup") &&
			   wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_enable_dedup")) {
		    // Sidebar links are cleared before page 9 judges the de-duplication choice, and the
		    // selection is cancelled if it is rejected.
		    clearSidebarHyperLinks();
		    if (!commonPages[9].processPage(gte)) {
			gte.cancelEvent();
		    }
		} else if (gte.getName()
			   .equals("wizard_base.virtual client") &&
			   wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_pk_client")) {
		    // Toggling the virtual client flag always clears state (with true) and marks it
		    // cleared, so the following name edit does not clear it a second time.
		    clearState(true);
		    isStateClearAlready = true;
		    commonPages[0].processPage(gte);
		} else if (gte.getName()
			   .equals("vcb backup type pane") &&
			   wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_cfg_vcb_client")) {
		    commonPages[3].processPage(gte);
		} else if (wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_vcb_client_backup_level")) {
		    commonPages[5].processPage(gte);
		} else if (wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_specify_backup_target")) {
		    if (!commonPages[9].processPage(gte)) {
			gte.cancelEvent();
		    }
		} else if (gte.getName()
			   .equals("vcb backup type pane") && !create &&
			   wizard.getPageName(wizard.getCurrentPage())
			   .equals("page_sh_client")) {
		    if (isVCB || (getRemoteAgentBackupType() != null &&
			isSupportedRAConfigType(getRemoteAgentHost(), getRemoteAgentBackupType()))) {
			if (!isVCB && isPluginNeededForModify()) {
			    if (getRemoteAgent() == null) {
				updatePageMapAtShowClientPage();
				if (!moveIntoPlugin()) {
				    wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
				    clearSidebarHyperLinks();
				    gte.cancelEvent();
				} else {
				    updatePageMapAtShowClientPage();
				    wizard.setFurthestPage(getReviewAndAcceptPage(
					pageMap));
				    wizard.setNewPageMap(pageMap, -3);
				}
			    }
			} else {
			    wizard.setFurthestPage(getReviewAndAcceptPage(
				pageMap));
			    wizard.setNewPageMap(pageMap, -3);
			}
		    } else {
			setRemoteAgentBackupType(null);
			updatePageMapAtShowPageForNoType();
			if (fetchBackupTypeContents()) {
			    commonPages[2].preProcessPage(gte);
			} else
			    gte.cancelEvent();
		    }
		}
	    } else if (gte.getName()
		       .equals("wizard_base.browse_policy_add") ||
		       gte.getName()
		       .equals("wizard_base.retention_policy_add")) {
		commonPages[6].processPage(gte);
	    } else if (gte.getName()
		       .equals("sn_up_btn") || gte.getName()
		       .equals("sn_down_btn") ||
		       gte.getName()
		       .equals("sn_rec_up_btn") || gte.getName()
		       .equals("sn_rec_down_btn")) {
		moveStorageNode(gte.getName());
	    }
	    // Reached for every event that passed the first test, including ones cancelled above.
	    super.gtActionPerformed(gte);
	}
    }

    /**
     * Inner class to create or modify a client containing required methods to
     * be implemented so that these can be processed by e-wizard
     */
    public class CreateClient761Action extends CreateClientAction {
	private GtAttrList pluginAttrs;
	/**
	 * Rendered as the first rows of the review table.
	 */
	private GtAttrList pluginReviewContents;
	/**
	 * newResource holds what handleResource returned and supplies undo's resource identifier on
	 * create; updatedResource is the copy of what was sent, used by undo on modify.
	 */
	private GtObject newResource, updatedResource;
	private String clientName;

	public CreateClient761Action(GtAttrList pluginAttrs_,
				     GtAttrList pluginReviewContents_) {
	    pluginAttrs = pluginAttrs_;
	    pluginReviewContents = pluginReviewContents_;
	    // Fixed at construction, so later changes to the host or name are not reflected in titles
	    // or the submitted name; the remote agent host wins over the client name when set.
	    clientName = (getRemoteAgentHost() != null) ?
			 getRemoteAgentHost() : getClientName();
	}

	/**
	 * Method to get the action name
	 * @return String name of action
	 */
	public String getName() {
	    return (create ? "Create Client" : "Modify Client");
	}

	/**
	 * Method to get the title
	 * @return String action title
	 */
	public String getActionTitle() {
	    Object[] arguments = {
		clientName
	    };

	    // Title wording depends on create versus modify, with the client name as the only
	    // argument.
	    if (create)
		return GstMessageFormat.format(I18N.JI18N(66840, "Adding new client \"{0}\""), arguments);
	    else
		return GstMessageFormat.format(I18N.JI18N(66841, "Modifying client \"{0}\""), arguments);
	}

	/**
	 * Method to get the priority of action
	 * @return int priority
	 */
	public int getPriority() {
	    return getClientActionPriority();
	}

	/**
	 * Method to get the review contents before creating a Client
	 * @return String for e-wizard review panel
	 */
	public String getReviewContents() {
	    // Builds an HTML table of review rows; when the panel has no attribute list an empty
	    // string is returned and the partly built buffer is discarded.
	    StringBuffer results = new StringBuffer("\n<table align=left " +
		"frame=void cellpadding=0 cellspacing=1>");
	    GtAttrList resAl = wizard.getPanel().getObject().getAttrList();

	    if (resAl == null)
		return "";

	    if (pluginReviewContents != null) {
		GtAttr attr;
		for (int i = 0; i < pluginReviewContents.size(); i++) {
		    attr = (GtAttr) pluginReviewContents.elementAt(i);
		    addReviewItem(results, attr.getName(),
				  formatValueLists(attr.getValueList()));
		}
	    }
	    // Pick-client details appear only when creating.
	    if (create) {
		results.append(commonPages[0].getReviewContents());
	    }

	    // A physical client shows the remote agent type. A virtual client on traditional backup
	    // shows that type plus page 3; any other virtual client shows the literal Filesystem plus
	    // pages 3 and 5.
	    if (!isClientOnVirtualMachine()) {
		addReviewItem(results, I18N.JI18N(16469, "Backup Type"),
			      getRemoteAgentBackupType());
	    } else {
		if (isTraditionBackup()) {
		    addReviewItem(results, I18N.JI18N(16469, "Backup Type"),
				  getRemoteAgentBackupType());
		    results.append(commonPages[3].getReviewContents());
		} else {
		    addReviewItem(results, I18N.JI18N(16469, "Backup Type"),
				  "Filesystem");
		    results.append(commonPages[3].getReviewContents());
		    results.append(commonPages[5].getReviewContents());
		}
	    }

	    // Remaining sections follow in a fixed order: target 9, properties 6, groups 7, storage
	    // nodes 8.
	    results.append(commonPages[9].getReviewContents());

	    results.append(commonPages[6].getReviewContents());
	    results.append(commonPages[7].getReviewContents());
	    results.append(commonPages[8].getReviewContents());

	    results.append("</table>");
	    return results.toString();
	}

	/**
	 * Method to invoke the action
	 * @return String containing messages to be logged in log pane
	 */
	public String invokeAction() throws Exception {
	    // The resource is assembled in a fixed order: defaults and pick-client attrs (create
	    // only), remote agent attrs, name, then pages 3, 5 (virtual non-traditional only), 6, 7, 8
	    // and 9; empty or null page lists are skipped.
	    GtAttrList al = null;
	    GtObject resource = new GtObject();

	    // Cleared first so that, on modify, undo does nothing when an earlier run stopped before
	    // the copy below.
	    updatedResource = null;
	    if (create) {
		resource.addAttrList(defaultValues.makeCopy());
		al = commonPages[0].getPageAttrs();
		if ((al != null) && (al.size() > 0)) {
		    resource.addAttrList(al);
		}
	    }
	    if (getRemoteAgent() != null)
		resource.addAttrList(getRemoteAgent().
				     getClientCreateAttrs());

	    resource.addAttr(new GtAttr("name", new GtValue(clientName)));

	    al = commonPages[3].getPageAttrs();
	    if (al != null && al.size() > 0)
		resource.addAttrList(al);

	    if (isClientOnVirtualMachine() && !isTraditionBackup()) {
		al = commonPages[5].getPageAttrs();
		if ((al != null) && (al.size() > 0)) {
		    resource.addAttrList(al);
		}
	    }

	    al = commonPages[6].getPageAttrs();
	    if ((al != null) && (al.size() > 0)) {
		resource.addAttrList(al);
	    }

	    al = commonPages[7].getPageAttrs();
	    if ((al != null) && (al.size() > 0)) {
		resource.addAttrList(al);
	    }

	    al = commonPages[8].getPageAttrs();
	    if ((al != null) && (al.size() > 0)) {
		resource.addAttrList(al);
	    }

	    al = commonPages[9].getPageAttrs();
	    if ((al != null) && (al.size() > 0)) {
		resource.addAttrList(al);
	    }
	    // If any save set contains a non-ASCII string, a save-operations mode is added: for
	    // example a Windows client gets I18N:mode=utf8path, and others get I18N:mode=nativepath.
	    boolean isNonAscii = false;
	    GtValueList savesets = GtPath.newInstance().selectValues(resource,
							       "save set");
	    for (GtValue ss : savesets) {
		if (I18N.isStringNonAscii(ss.getStringValue())) {
		    isNonAscii = true;
		    break;
		}
	    }

	    if (isNonAscii) {
		String saveOps = "I18N:mode=nativepath";
		if (isWinClient())
		    saveOps = "I18N:mode=utf8path";

		resource.addAttr(new GtAttr("Save operations", new GtValue(saveOps)));
	    }

	    // A modify carries the resource identifier taken from the loaded defaults, which undo
	    // later reuses.
	    if (!create) {
		GtAttr resid = defaultValues.getAttr("resource identifier");
		resource.addAttr(resid);
	    }
	    // The copy is taken before submission, so undo compares against exactly what was sent.
	    updatedResource = resource.makeCopy();
	    if (create) {
		newResource = handleResource(clientMeta, resource,
					     "NSR client", create);
	    } else {
		// With user confirmation from page 9, the modify is tried twice: tryCnt goes 2→1, and a
		// first exception is swallowed; on a second attempt tryCnt reaches 0 and any exception is
		// rethrown.
		if (!commonPages[9].getUserConfirmation()) {
		    newResource = handleResource(clientMeta, resource,
						 "NSR client", create);
		} else {
		    int tryCnt = 2;
		    while (tryCnt > 0) {
			try {
			    --tryCnt;
			    newResource = handleResource(clientMeta, resource,
							 "NSR client", create);
			    break;
			} catch (Exception e) {
			    if (tryCnt == 0)
				throw e;
			}
		    }
		}
	    }

	    Object[] arguments = {
		clientName
	    };

	    if (create) {
		return GstMessageFormat.format(I18N.JI18N(66842, "Successfully added new client \"{0}\""), arguments);
	    } else
		return GstMessageFormat.format(I18N.JI18N(66843, "Successfully modified client \"{0}\""), arguments);
	}

	/**
	 * Method to create a undo
	 * @return String containing messages to be logged in log pane
	 */
	public String undo() throws Exception {
	    // Undoing a create sends message 6 of the node with the server name (if known), the type
	    // and the new resource's identifier, so invokeAction must have completed handleResource.
	    if (create) {
		GtObject query = new GtObject();
		if (node.getServer() != null) {
		    query
		    .addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
		}
		query.addAttr(new GtAttr("type", new GtValue("NSR client")));
		query.addAttr(newResource.getAttrList().
			      findAttr("resource identifier"));
		getServiceProvider().sendMessage(node.getMessage(6), query);
	    } else {
		// Undoing a modify resends only the attributes compareAttrList finds between the submitted
		// values and a copy of the defaults, plus the resource identifier; nothing is sent when
		// that list is empty.
		if (updatedResource != null) {
		    GtAttrList origAl = defaultValues.makeCopy();
		    GtAttrList newAl = updatedResource.getAttrList();
		    if ((newAl != null) && (newAl.size() > 0)) {
			GtAttrList undoAttrList = compareAttrList(newAl, origAl);
			if ((undoAttrList != null) && (undoAttrList.size() > 0)) {
			    GtObject undoResource = new GtObject();
			    GtAttr resid = newAl.getAttr("resource identifier");
			    undoAttrList.addAttr(resid);
			    undoResource.addAttrList(undoAttrList);
			    newResource =
			    handleResource(clientMeta, undoResource, "NSR client",
					   create);
			}
		    }
		}
	    }

	    Object[] arguments = {
		clientName
	    };

	    // The rollback message is returned, with a trailing line break, even when no request was
	    // sent.
	    return GstMessageFormat.format(I18N.JI18N(66844, "Successfully rolled back client \"{0}\""),
				       arguments) + "<BR>";
	}
    }

    public boolean initializeWizardContext() {

	// The target selection is set in the panel before the superclass sets up the rest of the
	// context.
	initializeBackupTarget();
	return super.initializeWizardContext();
    }

    /**
     * De-duplication takes precedence: when both defaults are true, only the de-duplication target
     * is selected. When neither is true, an empty selection list is pushed to the panel.
     */
    public void initializeBackupTarget() {
	boolean defaultPool = true;
	GtAttrList al = new GtAttrList();
	GtAttr attr = defaultValues.getAttr("De-duplication backup");
	if (attr != null &&
	    attr.getValueList().getFirstValue().getBooleanValue()) {
	    defaultPool = false;
	    al.addAttr(new GtAttr("select",
				  new GtValue(NetWorkerConstants.GTV_AVAMAR_TARGET)));
	}
	if (defaultPool) {
	    attr = defaultValues.getAttr("Data Domain backup");
	    if (attr != null &&
		attr.getValueList().getFirstValue().getBooleanValue()) {
		defaultPool = false;
		al.addAttr(new GtAttr("select",
				      new GtValue(NetWorkerConstants.GTV_DATA_DOMAIN_TARGET)));
	    }
	}

	// isDedupBackupEnabled and isDataDomainBackupEnabled read back this pane's first value.
	wizard.getPanel().updateMeta(new GtAttr("data target pane",
						new GtValue(al)));
    }

    /**
     * Copies each present default into al. Pool is copied twice, the second copy renamed
     * DataDomain pool so the panel field read by getDataDomainPool starts with the same value.
     */
    protected void setWizardSpecificAttrs(GtAttrList defaultValues,
					  GtAttrList al) {

	if (defaultValues.getAttr("Checkpoint enabled") != null) {
	    al.addAttr(defaultValues.getAttr("Checkpoint enabled").
		       makeCopy());
	}
	if (defaultValues.getAttr("Checkpoint granularity") != null) {
	    al.addAttr(defaultValues.getAttr("Checkpoint granularity").
		       makeCopy());
	}
	if (defaultValues.getAttr("Data Domain backup") != null) {
	    al.addAttr(defaultValues.getAttr("Data Domain backup").
		       makeCopy());
	}
	if (defaultValues.getAttr("Pool") != null) {
	    al.addAttr(defaultValues.getAttr("Pool").
		       makeCopy());
	    GtAttr attr = defaultValues.getAttr("Pool").
			  makeCopy();
	    attr.setName("DataDomain pool");
	    al.addAttr(attr);
	}
    }

    protected void
    setWizardSpecificDomains(GtObject clientMeta, GtObject wizardMeta) {
	moveDomain(clientMeta, wizardMeta, "Checkpoint granularity",
		   "wizard_base.Checkpoint granularity");
    }

    /**
     * Builds the starting map from order, where order[i] is the page after page i. Creating
     * rewires 0→2 and hides 1, giving 0→2→3→9→5→6→7→8→15→16. Modifying hides 0, 2 and 4 and starts
     * 1→3→9→5→…→16. Entry 16 becomes -1 in both cases, and a clone is handed to the wizard with 0
     * when creating and 1 when modifying.
     */
    public void setDefaultPageMap() {
	/**
	 * Default pageMap when the wizard starts; each entry gives the page
	 * to switch to next, -2 means the page is not displayed
	 */
	int order[] = { 1, 2, 3, 9, -2, 6, 7, 8, 15, 5, -2, -2, -2, -2, -2, 16, 0 };

	initializeDefaultPageMap(order);

	if (create) {
	    pageMap[0] = 2;
	    pageMap[1] = -2;
	} else {
	    pageMap[0] = -2;
	    pageMap[1] = 3;
	    pageMap[2] = -2;
	    pageMap[4] = -2;
	}
	pageMap[16] = -1;
	wizard.setNewPageMap((int[]) pageMap.clone(), create ? 0 : 1);
    }

    public CreateClientAction
    getCreateClientActionClass(GtAttrList attrs_,
			       GtAttrList review_) {
	return new CreateClient761Action(attrs_, review_);
    }

    public int getPageAfterPlugin() {
	return PAGE_AFTER_PLUGIN;
    }

    public int getPluginPageIdx() {
	return pluginPageIdx;
    }

    public void setPluginPageIdx(int idx) {
	pluginPageIdx = idx;
    }

    public int getPageBeforePluginIdx() {
	return pageBeforePlugin;
    }

    public void setPageBeforePluginIdx(int idx) {
	pageBeforePlugin = idx;
    }

    public int getClientActionPriority() {
	return CLIENT_ACTION_PRIORITY;
    }

    public int getPlainClientActionPriority() {
	return PLAIN_CLIENT_ACTION_PRIORITY;
    }

    public int getGroupActionPriority() {
	return GROUP_ACTION_PRIORITY;
    }

    /****************************************************************************
     *  Update the whole pageMap for some special pages
     ***************************************************************************/
    protected void updatePageMapAtPickClientPage() {
	boolean isVirtualClient = isClientOnVirtualMachine();

	if (!isVirtualClient) {
	    pageMap[0] = 2;
	    pageMap[1] = -2;
	    pageMap[2] = 9;
	    pageMap[3] = -2;
	    pageMap[4] = -2;
	    pageMap[5] = -2;
	    pageMap[9] = 6;
	    setPageBeforePluginIdx(9);
	} else {
	    pageMap[0] = 3;
	    pageMap[1] = -2;
	    pageMap[3] = 2;
	    pageMap[2] = 9;
	    pageMap[9] = 5;
	    pageMap[4] = -2;
	}
	if (!isPluginWizardFetched()) {
	    pageMap[16] = -1;
	}
	wizard.setNewPageMap((int[]) pageMap.clone(), create ? 0 : 1);
    }

    /**
     * Hides page 0. A non-VCB virtual client runs 1→3→2→9→6, and a physical client without fetched
     * plugin pages runs 1→2→9→6. A VCB client, or a physical one with plugin pages, keeps its
     * entries except 0 and 16.
     */
    protected void updatePageMapAtShowPageForNoType() {
	boolean vcbBackup = false;
	pageMap[0] = -2;

	boolean isVirtualClient = isClientOnVirtualMachine();
	if (isVirtualClient) {
	    String vcbBackupType = getVirtualClientBackupType();
	    if (vcbBackupType != null &&
		vcbBackupType.equals(NetWorkerConstants.GTV_VCB_BACKUP)) {
		vcbBackup = true;
	    }
	}
	if (isVirtualClient) {
	    if (!vcbBackup) {
		pageMap[1] = 3;
		pageMap[2] = 9;
		pageMap[3] = 2;
		pageMap[4] = -2;
		pageMap[5] = -2;
		pageMap[9] = 6;
		setPageBeforePluginIdx(9);
	    }
	} else {
	    if (!isPluginWizardFetched()) {
		pageMap[1] = 2;
		pageMap[2] = 9;
		pageMap[3] = -2;
		pageMap[4] = -2;
		pageMap[5] = -2;
		pageMap[9] = 6;
		setPageBeforePluginIdx(9);
	    }
	}
	pageMap[16] = -1;
	wizard.setNewPageMap((int[]) pageMap.clone(), create ? 0 : 1);
    }

    /**
     * Unlike the no-type variant, a non-VCB virtual client sets the page before the plugin to 2,
     * and a physical client without plugin pages skips page 2, running 1→9→6.
     */
    protected void updatePageMapAtShowClientPage() {
	String vcbBackupType = null;
	boolean vcbBackup = false;

	boolean isVirtualClient = isClientOnVirtualMachine();
	if (isVirtualClient) {
	    vcbBackupType = getVirtualClientBackupType();
	    if (vcbBackupType != null &&
		vcbBackupType.equals(NetWorkerConstants.GTV_VCB_BACKUP)) {
		vcbBackup = true;
	    }
	}
	if (isVirtualClient) {
	    if (!vcbBackup) {
		pageMap[1] = 3;
		pageMap[3] = 2;
		pageMap[2] = 9;
		pageMap[9] = 6;
		pageMap[4] = -2;
		pageMap[5] = -2;
		setPageBeforePluginIdx(2);
	    }
	} else {
	    if (!isPluginWizardFetched()) {
		pageMap[1] = 9;
		pageMap[9] = 6;
		pageMap[2] = -2;
		pageMap[3] = -2;
		pageMap[4] = -2;
		pageMap[5] = -2;
		setPageBeforePluginIdx(9);
	    }
	}

	pageMap[16] = -1;
	wizard.setNewPageMap((int[]) pageMap.clone(), create ? 0 : 1);
    }

    /**
     * Traditional backup runs 3→2→9 and then 9→6, or 9→pluginPageIdx once plugin pages are
     * fetched. Other backups run 3→9→5→6 with 2 hidden, whether or not plugin pages are fetched.
     */
    protected void updatePageMapAtConfigVcbClientPage() {
	//plugin wizard is not fetched yet
	if (!isPluginWizardFetched()) {
	    if (isTraditionBackup()) {
		pageMap[3] = 2;
		pageMap[2] = 9;
		pageMap[4] = -2;
		pageMap[5] = -2;
		pageMap[9] = 6;
		setPageBeforePluginIdx(9);
	    } else {
		pageMap[3] = 9;
		pageMap[2] = -2;
		pageMap[4] = -2;
		pageMap[9] = 5;
		pageMap[5] = 6;
	    }
	} else {
	    if (isTraditionBackup()) {
		pageMap[3] = 2;
		pageMap[2] = 9;
		pageMap[4] = -2;
		pageMap[5] = -2;
		pageMap[9] = getPluginPageIdx();

	    } else {
		pageMap[3] = 9;
		pageMap[2] = -2;
		pageMap[4] = -2;
		pageMap[9] = 5;
		pageMap[5] = 6;
	    }
	}
	wizard.setNewPageMap((int[]) pageMap.clone(), -3);
    }

    protected void updatePageMapAtBackupTypePage() {
	setPageBeforePluginIdx(9);
	// When modifying a VCB client, getVirtualClientBackupType must not be null here because equals
	// is called on it; a traditional type fixes the furthest page at the current one.
	if (!create) {
	    if (isVCB &&
		getVirtualClientBackupType().equals(NetWorkerConstants.GTV_TRADITIONAL_BACKUP)) {
		wizard.setFurthestPage(wizard.getCurrentPage());
	    }
	}
	wizard.setNewPageMap((int[]) pageMap.clone(), -3);
    }

    /**
     * Intentionally empty; the Next handler calls it before the backup target page validates.
     */
    protected void updatePageMapBackupTargetPage() {
    }

    /**
     * Adds the media pool values to the domain of the Pool field on the backup target page;
     * nothing changes when getMediaPool returns null.
     */
    protected void setPoolDomain(GtObject meta) {
	GtValueList vl = getMediaPool();
	if (vl != null) {
	    GtAttr dispAttr = (GtAttr) meta.getAttrList().getAttr("display_desc");
	    GtAttr mediaPool =
	    GtPath.newInstance().selectAttrs(dispAttr,
				       "/display_desc/attribute_display/components/page_specify_backup_target/components/media pool pane/components/wizard_base.Pool").findAttr("domain");
	    mediaPool.addValueList(vl);
	}
    }

    /**
     * Returns null when the panel lacks the attribute or the path selects no value.
     */
    public String getDedupNodeName() {
	GtAttr attr = wizard.getPanel().getAttr("wizard_base.De-duplication node");
	GtValue val = null;
	if (attr != null) {
	    val = GtPath.newInstance().selectFirstValue(attr,
					      "/wizard_base/De-duplication node");
	}
	return (val != null ? val.getStringValue() : null);
    }

    /**
     * Compares the first value of the data target pane against the de-duplication target constant
     * that initializeBackupTarget may place there.
     */
    public boolean isDedupBackupEnabled() {
	String selection =
	wizard.getPanel().getAttr("data target pane").getValueList().getFirstValue().
	getStringValue();

	return selection.equals(NetWorkerConstants.GTV_AVAMAR_TARGET);
    }

    public boolean isDataDomainBackupEnabled() {
	String selection =
	wizard.getPanel().getAttr("data target pane").getValueList().getFirstValue().
	getStringValue();
	return selection.equals(NetWorkerConstants.GTV_DATA_DOMAIN_TARGET);
    }

    /**
     * Looks up the value by the panel name and the plain attribute name, and returns null when
     * none is found; getPool does the same for Pool.
     */
    public String getDataDomainPool() {
	GtValue val = RemoteAgentWizard.getValueForAttr(wizard,
					      "wizard_base.DataDomain pool",
					      "DataDomain pool");
	if (val != null) {
	    return val.getStringValue();
	}
	return null;
    }

    public String getPool() {
	GtValue val = RemoteAgentWizard.getValueForAttr(wizard,
					      "wizard_base.Pool",
					      "Pool");
	if (val != null) {
	    return val.getStringValue();
	}
	return null;
    }
}
