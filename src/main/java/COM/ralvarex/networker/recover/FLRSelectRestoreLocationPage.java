/*
 * Lets the user pick the folder inside the target VM where recovered files are written. The tree
 * root is a client node named after the VM chosen on FLROptionsPage, and its children come from
 * FLRBrowsePage.browseDestination. Deeper levels are fetched when a node expands, through
 * handleTreeExpanded, and the user may add or remove "new folder" nodes. init only marks that the
 * page was seen before, so the deferred task in preProcessPage can re-select the path that
 * getPageAttrs saved. getPageAttrs also turns the destination into a -d recover option.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.util.I18N;

import java.util.List;

import javax.swing.SwingUtilities;

public class FLRSelectRestoreLocationPage extends ConfigureVMRecoveryPage {
	/**
	 * Captured from the first tree event; it stays null until then, and the folder buttons and
	 * new-folder restore rely on it.
	 */
	TreeGtAttrDisplay tree;
	/**
	 * Set by init when the page is revisited and cleared the first time the deferred selection
	 * runs, so the saved path is restored once.
	 */
	boolean pageWasReached = false;

	public FLRSelectRestoreLocationPage(RecoverWizard91 wizardObj) {
		super(wizardObj);
	}

	public boolean init(GtObject obj) {
		if (recoverWizard.isCreate() || getWizard().isCurrentPageName("page_check_results") || !hasPageBeenReached())
			return true;
		pageWasReached = true;
		return true;
	}
	
	private void resetPage() {
		getPanel().setValueForAttrInPanel("wizard_base.vmware flr destination browse tree", null);
	}

	public boolean preProcessPage(GtActionEvent e) {
		if (isPageValid())
			recoverWizard.getWizard()
					.enableWizardButton(GwtWizard.NEXT_BUTTON);
		else
			recoverWizard.getWizard().disableWizardButton(
					GwtWizard.NEXT_BUTTON);
		int furthest = getWizard().getFurthestPage();
			// The tree is rebuilt only while the user has not gone beyond this page.
			if ((furthest < getWizard().getPageIndex("page_vm_flr_select_restore_location"))) {
				resetPage();
				FLROptionsPage opPage = ((RecoverWizard91)recoverWizard).getFLROptionsPage();
				FLRBrowsePage brPage = ((RecoverWizard91)recoverWizard).getFLRBrowsePage();
				GtValueList vl =  brPage.browseDestination(null);
				GtAttrList treeTop = new GtAttrList();
				String vmName = opPage.getSelectedVmName();
				treeTop.add(new GtAttr("name", new GtValue(vmName)));
				treeTop.add(new GtAttr("object_type", new GtValue("client")));
				// On Windows the client root is disabled; handleTreeSelected likewise blocks
				// adding folders directly under it.
				if (brPage.treeHelper.isWindows()) {
					treeTop.add(new GtAttr("is_disabled", new GtValue(true)));
				}
				// The copy is taken before children are attached, so the node selected first is
				// the bare root.
				final GtAttrList sel = treeTop.makeCopy();
				GtAttr childAttr = new GtAttr("children");
				childAttr.addValueList(vl);
				treeTop.add(childAttr);
				getPanel().setValueForAttrInPanel(
						"wizard_base.vmware flr destination browse tree",
						new GtValue(treeTop));
				// Runs later on the Swing event thread, after the new tree value has been set and
				// this call has returned.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						GtAttr select = new GtAttr("select_node",	new GtValue(sel));
						getPanel().setSelection("wizard_base.vmware flr destination browse tree", select);
						if (pageWasReached) {
							pageWasReached = false;
							GtValue  path = recoverWizard.getWizardDataValue("vmware flr destination browse tree");
							if (path != null) {
								GtAttrList  al = path.getAttrListValue();
								select = new GtAttr("select_node",	path);
								// The saved path is a chain in which each node holds one child.
								// Children are detached at each level, so every step selects a
								// longer prefix. For example, root, then root and C:\, then root,
								// C:\ and data, which opens the tree level by level.
								while(al != null) {
									GtAttr children = al.getAttr("children");
									if (children != null)
										al.remove(children);
									getPanel().setSelection("wizard_base.vmware flr destination browse tree", select);
									// When modifying, saved "new folder" nodes are recreated by
									// name with addNewFolderAtSelection.
									if (recoverWizard.isModify()) {
										if (al.getSingleValueForAttr("object_type").getStringValue().equals("new folder")) {
											String name = al.getSingleValueForAttr("name").getStringValue();
											tree.addNewFolderAtSelection(name, "new folder", null, false);
										}
									}
									if (children == null)
										break;
									al.addAttr(children);
									// Only the first child at each level is followed, matching the
									// one-child chain the saved path holds.
									al = children.getValueList().valueAt(0).getAttrListValue();
								}
								// The last selection uses the full, reassembled path.
								getPanel().setSelection("wizard_base.vmware flr destination browse tree", new GtAttr("vmware flr destination browse tree", path));
								validatePage();
								return;
							}
						}
					}
				});
			}
		// Back or the sidebar resets the Next button's name.
		if (e.isCommandIn(new String[] { GwtWizard.BACK_BUTTON, "Sidebar", })) {
			getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
		}

		return true;
	}
	
    public GtAttrList  getSelectedLeaf() {
    	// The selected value is a chain of single-child nodes; the deepest node is the actual
    	// selection.
    	GtValue  val = getPanel().getSelectedValueForAttrInPanel("wizard_base.vmware flr destination browse tree", "vmware flr destination browse tree");
    	if (val != null) {
    		GtAttrList al = val.getAttrListValue();
    		GtValue children;
    		while(al != null) {
    			 children = al.getSingleValueForAttr("children");
    			 if (children == null)
    			 	break;
    			 al = children.getAttrListValue();
    		}
    		return al;
    	 }
    	 return null;
    }
    

    public boolean processPage(GtActionEvent e) {
		// The tree component is only reachable through its events, so it is kept from the first
		// matching one.
		if (tree == null && e.getSource() instanceof TreeGtAttrDisplay && e.isName("wizard_base.vmware flr destination browse tree"))
			tree = (TreeGtAttrDisplay)e.getSource();
		if (e.getCommand().equals("selectionChanged")) {
			if (e.isName("wizard_base.vmware flr destination browse tree")) {
					handleTreeSelected((GtAttr)e.getData());
			}
		}  else if (e.getCommand().equals("treeExpanded")) {
			if (e.getName().equals("wizard_base.vmware flr destination browse tree")) {
				handleTreeExpanded(e);
		 }
		} else if (e.isName("wizard_base.vmware flr destination new folder btn")) {
				// New folders start as "New_Folder" under the current selection.
				tree.addNewFolderAtSelection("New_Folder","new folder", null,true);
		} else if (e.isName("wizard_base.vmware flr destination remove folder btn")) {
			// Only nodes typed "new folder" can be removed, so folders that came from browsing
			// stay.
			GtArrayList types = new GtArrayList();
			types.addElement("new folder");
            tree.removeSelectedFolder(types);
        }
		
		return true;
	}

	public boolean postProcessPage(GtActionEvent e) {
		return true;
	}

	public boolean isPageValid() {
		GtValue val = getPanel().getSelectedValueForAttrInPanel("wizard_base.vmware flr destination browse tree", "vmware flr destination browse tree");
		if (val == null)
			return false;
		return true;
	}


	public boolean getUserConfirmation() {
		return true;
	}
	
	private void handleTreeSelected(GtAttr attr) {
		// Walks to the deepest children attribute, because the event carries the path from the
		// root down.
		while(attr != null) {
			GtAttr children = attr.getValueList().valueAt(0).getAttrListValue().getAttr("children");
			if (children == null)
				break;
			attr = children;
		}
		boolean  addButtonState = false;
		boolean  removeButtonState = false;
		if (attr != null) {
			String  type = attr.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr("object_type").getStringValue();
			// The client root allows adding only when not on Windows. A new folder allows add and
			// remove, and any other node allows add only.
			if (type.equals("client")) {
				FLRBrowsePage brPage = ((RecoverWizard91)recoverWizard).getFLRBrowsePage();
				addButtonState = !brPage.treeHelper.isWindows();
			} else if (type.equals("new folder")) {
				addButtonState = true;
				removeButtonState = true;
			} else {
				addButtonState = true;
			}
		}
		
		// The buttons are made read-only rather than hidden when not allowed.
		getPanel().setReadOnlyState(!addButtonState, "wizard_base.vmware flr destination new folder btn");
		getPanel().setReadOnlyState(!removeButtonState, "wizard_base.vmware flr destination remove folder btn");
		
	}

	private String getDestinationPath() {
		GtValue val = getPanel().getValueForAttrInPanel("wizard_base.vmware flr destination browse tree", "vmware flr destination browse tree");
		if (val != null) {
			FLRBrowsePage brPage = ((RecoverWizard91)recoverWizard).getFLRBrowsePage();
			// Only the root's children are passed, so the client root node is left out of the
			// path.
			return brPage.getDestinationPath(val.getAttrListValue().getValueListForAttr("children"));
		}
		return null;
	}

	public String getReviewContents(int vmIndex) {
		StringBuilder results = new StringBuilder();
	    addReviewItem(results, I18N.JI18N(103364, "Destination Path"), getDestinationPath());
		return results.toString();
	}

	public GtAttrList getPageAttrs() {
		GtAttrList pAttrs = new GtAttrList();
		String destPath = getDestinationPath();
		if (destPath != null) {
			// Backslashes are doubled and the path is single-quoted: C:\data becomes " -d
			// 'C:\\data'".
			String patchedPath = destPath.replace("\\","\\\\");
			GtAttr options = new GtAttr("recover options",	new GtValue(" -d '" + patchedPath + "'"));
			pAttrs.addAttr(options);
			GtAttrList wal = new GtAttrList();
			GtValue val = getPanel().getValueForAttrInPanel("wizard_base.vmware flr destination browse tree", "vmware flr destination browse tree");
			wal.addAttr(new GtAttr("vmware flr destination browse tree",val));
			GtAttr attr = new GtAttr("wizard_base", new GtValue(wal));
			wal = new GtAttrList();
			wal.addAttr(attr);
			attr = new GtAttr("wizard data", new GtValue(wal));
			pAttrs.addAttr(attr);
		}
		return pAttrs;
	}
	
	public void handleTreeExpanded(GtActionEvent e) {
		@SuppressWarnings("unchecked")
		List<Object>  vec = (List<Object>)e.getData();
		if (vec.size() < 1)
			return;
		// Drops the client root; an empty remainder means the top level is browsed with null.
		vec.remove(0);
		GtValueList vl = null;
		boolean  newFolder = false;
		FLRBrowsePage brPage = ((RecoverWizard91)recoverWizard).getFLRBrowsePage();
		if (vec.size() > 0) {
			GtAttrList al = ((GtValue)vec.get(vec.size() -1)).getAttrListValue();
			// A new folder's children already sit in the tree, so they are reused and no browse is
			// done.
			if (al.getSingleValueForAttr("object_type").getStringValue().equals("new folder")) {
				vl = al.getValueListForAttr("children");
				newFolder = true;
			} else if (vec.size() == 1 && brPage.treeHelper.isWindows()) {
				GtValue val = al.getSingleValueForAttr("name");
				val.setStringValue(val.getStringValue() + "\\");
			}
		}
		if (!newFolder)
			vl = brPage.browseDestination((vec.size() == 0)? null: vec);
		// The list now carries the result: the child list, or nothing when none was found.
		vec.clear();
		if (vl != null) {
			vec.add(vl);
		}
	}
}
