/*
 * Implements the wizard page where the user picks files to recover from a mounted VM backup: a
 * tree of the backed-up client's disks and folders, a file table, a breadcrumb bar and back,
 * forward and up buttons. The inner helper sends each listing request as a synchronous
 * "networker/flr_browse" query and splits the results into folders, which become tree children,
 * and files, which are kept as hidden nodes shown only in the table. It also keeps a navigation
 * history of visited paths. The page reads the tree's checked selection back out for validation,
 * the review text and the recover attributes, which include a copy of the selection so a later
 * visit can restore it.
 */
package COM.ralvarex.networker.recover;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TreeGtAttrDisplay;
import COM.ralvarex.util.I18N;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;

public class FLRBrowsePage extends ConfigureVMRecoveryPage
{
	/**
	 * Created in preProcessPage only on the first arrival at this page, so it can still be null
	 * when processPage runs.
	 */
	FLRTreeTableUtil treeHelper;

    /**
     * Set by init when an edit revisits the page; the helper's deferred setup consumes it once to
     * restore the saved checked selection.
     */
    boolean pageWasReached = false;
    private ArrayList<GtValue> backups = new ArrayList<GtValue>();
	public FLRBrowsePage(RecoverWizard91 wizardObj) {
		super(wizardObj);
	}
	@Override
	public boolean init(GtObject obj) {

		// True only when editing an existing recovery, when the wizard is not on the check-results
		// page, and when this page was reached before.
		if(!recoverWizard.isCreate() && !(getWizard().isCurrentPageName("page_check_results")) &&  hasPageBeenReached())
		{
			pageWasReached = true;
		}
		return true;
	}

	private void resetPage()
	{
	}
	@Override
	public boolean preProcessPage(GtActionEvent e)
	{
		// The helper is built only while this page lies beyond the furthest page reached, so
		// returning to the page keeps the existing tree, history and selection.
		int furthest = getWizard().getFurthestPage();
		if(furthest < getWizard().getPageIndex("page_vm_flr_browse")) {
			// The first selected VM becomes the client name and the name of the tree's root node.
			treeHelper = new FLRTreeTableUtil(((RecoverWizard91)recoverWizard).getSelectedVMs().get(0),"wizard_base.flr tree browse","flr tree browse", "wizard_base.flr file folder table", "flr file folder table","wizard_base.flr breadcrumb");
		}
		return true;
	}
	@Override
	public boolean processPage(GtActionEvent e) {
		// The filter button turns on the table's display_filter meta; the event still goes on to
		// the helper afterwards.
		if(e.getSource() instanceof ButtonGtOrnamentDisplay){
			if (e.isName("flr filter button")) {
				GtAttrList al = new GtAttrList();
				al.addAttr(new GtAttr("display_filter", new GtValue(true)));
				GtAttr attr = new GtAttr("wizard_base.flr file folder table", new GtValue(al));
				getPanel().updateMeta(attr);
			}
		}
		if (treeHelper != null) treeHelper.handleTreeActions(e);
		return true;
	}
	@Override
	public boolean postProcessPage(GtActionEvent e) {
		return true;
	}
	@Override
	public boolean isPageValid(){

		boolean retVal = true;
		// The page is valid only once the tree holds a checked-selection value.
		GtValue val = getPanel().getValueForAttrInPanel("wizard_base.flr tree browse", "flr tree browse");
		if(val == null)
			retVal = false;
		return retVal;
	}

	@Override
	public boolean getUserConfirmation() {
		return true;
	}
	@Override
	public String getReviewContents(int vmIndex) {
		StringBuilder results = new StringBuilder();
		GtValue val = getPanel().getValueForAttrInPanel("wizard_base.flr tree browse", "flr tree browse");
		if (val != null) {
			final HashSet<String> paths = new HashSet<String>();
			// Collects every checked leaf path with a root separator; the root value's "children"
			// are the top-level disks or folders.
			treeHelper.traverseChildren(paths,val.getAttrListValue().getValueListForAttr("children")
						,null, true);
		// HashSet.toString gives "[a, b]", and dropping the first and last characters leaves "a,
		// b"; an empty set gives "".
		String listOfFiles = paths.toString();
		addReviewItem(results, I18N.JI18N(161512,"Files to Recover"), listOfFiles.substring(1, listOfFiles.length()-1));
		}
		return results.toString();
	}

	@Override
	public GtAttrList getPageAttrs() {
		GtAttrList pAttrs = new GtAttrList();
		GtValue val = getPanel().getValueForAttrInPanel("wizard_base.flr tree browse", "flr tree browse");
		if(val != null){
			final HashSet<String> paths = new HashSet<String>();
			// Passing false omits the root separator, so the paths are relative, such as "usr/lib"
			// on a non-Windows client; they are added in no fixed order.
			treeHelper.traverseChildren(paths,val.getAttrListValue().getValueListForAttr("children")
						,null, false);
			GtAttr attr = new GtAttr("recover stdin",GtValue.GT_STRING);
			Iterator<String> it = paths.iterator();
			while(it.hasNext()){
				attr.addValue(new GtValue(it.next()));
			  }
			pAttrs.addAttr(attr);
			pAttrs.addAttr(new GtAttr("recover options", new GtValue(" -I -t ")));
			// Nests the raw selection as wizard data, wizard_base then flr tree browse; the
			// constructor reads it back through getWizardDataValue("flr tree browse").
			GtAttrList wal = new GtAttrList();
			wal.addAttr(new GtAttr("flr tree browse", val));
			attr = new GtAttr("wizard_base", new GtValue(wal));
			wal = new GtAttrList();
			wal.addAttr(attr);
			attr = new GtAttr("wizard data", new GtValue(wal));
			pAttrs.addAttr(attr);

		}

		return pAttrs;
	}

	public GtValueList browseDestination(java.util.List pathComponents) {
		// Lists the destination side (target = true); a null list asks for the destination root.
		GtValueList vl = treeHelper.listDirectoryForPath(pathComponents, true);
		return vl;
	}

	public String getDestinationPath(GtValueList selection)
    {
		// With no selection the result is just the separator, "\" or "/"; otherwise it is the same
		// comma-joined leaf list used in the review.
		if(selection == null) {
			return treeHelper.getPathSep();
		}
		final HashSet<String> paths = new HashSet<String>();
		treeHelper.traverseChildren(paths,selection,null, true);
		String listOfFiles = paths.toString();
		return listOfFiles.substring(1, listOfFiles.length()-1);
    }

    /**
     * Drives the tree, the table, the breadcrumb and the navigation buttons from GtActionEvents
     * routed through handleTreeActions.
     */
    public class FLRTreeTableUtil	{
    	public TreeGtAttrDisplay browseTree;
    	/**
    	 * Navigation history; each entry is a list of names that starts with clientName, followed
    	 * by one name per path level.
    	 */
    	ArrayList<ArrayList<String>> directoryStack = new ArrayList<ArrayList<String>>();
    	/**
    	 * Index of the current history entry; -1 means nothing has been pushed yet.
    	 */
    	int stackPosition = -1;
    	/**
    	 * Raised while moveToStackPosition selects a tree node, so the selection event it triggers
    	 * does not push a second history entry.
    	 */
    	boolean stackOperationInProgress = false;
    	private TableGtAttrDisplay.ChooseColumnsAction chooseColumns;
    	protected String clientName;
    	protected String treeLongName;
    	protected String treeShortName;
    	protected String tableLongName;
    	protected String tableShortName;
    	protected String breadCrumbBarName;
    	protected String browseTimeLongName;
    	protected String browseTimeShortName;


    	public FLRTreeTableUtil(String clientName,String treeLongName,String treeShortName, String tableLongName, String tableShortName, String breadCrumbBarName)
    	{
    		super();
    		this.clientName = clientName;
    		this.treeLongName = treeLongName;
    		this.treeShortName = treeShortName;
    		this.tableLongName = tableLongName;
    		this.tableShortName = tableShortName;
    		this.breadCrumbBarName = breadCrumbBarName;
    		// Sets the root node of the tree as a client object named after the client before any
    		// listing happens.
    		GtAttrList al = new GtAttrList();

			al.addAttr(new GtAttr("name",new GtValue(clientName)));
			al.addAttr(new GtAttr("object_type",new GtValue("client")));
			getPanel().setValueForAttrInPanel(treeLongName,new GtValue(al));
			// Selects the root node so the tree lists it, selects and then clears the first table
			// row, and finally restores a saved selection if one is pending.
			SwingUtilities.invokeLater(
					      new Runnable() {
					        public void run() {
					          //Make this call in the event-dispatching thread.
					          GtAttr select = new GtAttr("select_node",new GtValue(al));
					    	  getPanel().setSelection(treeLongName,select);
					    	  GtAttr attr = getPanel().getAttr(tableLongName);
					    	  GtPath path = GtPath.newInstance();
					    	  // Looks up the table's row attribute under
					    	  // /wizard_base/<tableShortName> inside the table attribute.
					    	  GtAttr tbl = path.selectFirstAttr(attr,"/wizard_base/"+tableShortName);
					    	  GtValueList rows = tbl.getValueList();
					    	  if (rows  != null) {
					    		  GtValue val = rows.valueAt(0);
					    		  getPanel().setSelection(tableLongName, val.getAttrListValue().getAttr("name"));
					    		  getPanel().setSelection(tableLongName, null);
					    	  }

					    	  // The flag is cleared first so the restore runs only once;
					    	  // validatePage then re-checks isPageValid against the restored
					    	  // selection.
					    	  if(pageWasReached) {
					    	      pageWasReached=false;
					    	      GtValue selection = recoverWizard.getWizardDataValue("flr tree browse");
					    	      attr = new GtAttr("flr tree browse",selection);
					    	      getPanel().setSelection("wizard_base.flr tree browse", attr);
					    	      validatePage();
					    	  }

					        }
					      }
					);

    	}


    	/**
    	 * List directory
    	 * @param pathComponents list of path componaents
    	 * @param target, if true - list target client directory, otherwise list source client
    	 * @return list of values returned
    	 */
		private GtValueList listDirectoryForPath(java.util.List pathComponents, boolean target)
		{
			// A path of null sent with no value means the source root.
			String path = null;
			GtObject query = new GtObject();

			if(pathComponents == null)
			{
				if(target) {
					// With no components the target root is "\\" on Windows or "/" otherwise; the
					// source root leaves path null.
					path = isWindows() ? "\\\\" : "/";
				}
			}
			else
			{
				// Components are joined with the separator, with a leading "/" only for a
				// non-Windows target. Example: ["usr","lib"] becomes "/usr/lib" on a target and
				// "usr/lib" on a source.
				path = (!isWindows() && target)?getPathSep():"";
				StringBuilder sPath = new StringBuilder(path);
				for(int i = 0; i < pathComponents.size(); i++)
				{
					if(i != 0){
						sPath.append(getPathSep());
					}
					GtValue val = (GtValue)pathComponents.get(i);
					sPath.append(val.getAttrListValue().getSingleValueForAttr("name"));
				}
				path = sPath.toString();

				// A lone drive component such as "C:" becomes "C:\" so that the drive root is
				// listed.
				if(pathComponents.size() == 1 && path.endsWith(":")) {
					path = path.replace(":",":\\");

				}

			}

			GtAttr bp = new GtAttr("browse path",GtValue.GT_STRING);
			// A null path leaves "browse path" without a value, which is how the root is
			// requested.
			if (path != null) {
				bp.addValue(new GtValue(path));
			}
			query.addAttr(bp);

			GtValueList results = new GtValueList();
			try
			{
				// The mount page's job id ties the browse to the mounted backup;
				// browse_destination picks the source side or the target side.
				FLRMountSavesetPage page = ((RecoverWizard91)recoverWizard).getFLRMountSavesetPage();
				int jobId = page.getMountJobId();
				query.addAttr(new GtAttr("job id", new GtValue(jobId)));
				query.addAttr(new GtAttr("browse_destination", new GtValue(target)));
				java.util.List<String> types = new java.util.ArrayList<String>();
				types.add("disk");
				types.add("dir");
				types.add("file");
				Object[] arguments = { path, clientName };
				final String message = MessageFormat.format(I18N.JI18N(144336,"Browsing directory {0} on host {1}"), arguments);
				GtObjectList res = new GtObjectList();
				// waitForCompletion blocks until the callback fills res, so the method returns a
				// finished list; the message is the progress text.
				GwtClientConnection.SynchronusAsyncCallback callback = new GwtClientConnection.SynchronusAsyncCallback(res, recoverWizard.getServiceProvider(), message );
				recoverWizard.getServiceProvider().sendMessageAsync("networker/flr_browse", query, types, callback);
				callback.waitForCompletion();
				for(int i=0;i < res.size();i++)
				{
					results.addValue(new GtValue(res.objectAt(i).getAttrList()));
				}

			}
			catch(Exception e)
			{
				// On any failure an exception dialog is shown and the list is returned empty or
				// partly filled, never null.
				GwtDialog.exceptionDialog(recoverWizard.getServiceProvider(),e);
			}
			return results;
		}

		public boolean isWindows()
		{
			SelectTheVMToRecoverPage page = ((RecoverWizard91)recoverWizard).getVMToRecoverPage();
			return page.isWindows();
		}

		public void handleTreeActions(GtActionEvent e)
		{

			// The tree and table components are learned from the first events they send;
			// browseTree must be known before a selection or double-click on the table is handled.
			if(browseTree == null) {
				Object src = e.getSource();
				if(src instanceof TreeGtAttrDisplay && e.isName(treeLongName)){
					browseTree = ((TreeGtAttrDisplay)src);
				}
			}
			if(chooseColumns == null) {
				if(e.getSource() instanceof TableGtAttrDisplay) {
					chooseColumns = new TableGtAttrDisplay.ChooseColumnsAction();
					chooseColumns.setTable(((TableGtAttrDisplay)e.getSource()));
				}
			}

			// The event data is the expanded node path; it is listed, then refilled in place with
			// two entries, the folder children and the hidden file children, as the reply to the
			// tree.
			if(e.isCommand("treeExpanded") && e.isName(treeLongName)){
				@SuppressWarnings("unchecked")
				java.util.List<Object> vec = (java.util.List)e.getData();

				if(vec.size() > 0) {

					GtValueList children = new GtValueList();
					GtValueList hiddenChildren = new GtValueList();
					updateContents(vec, children, hiddenChildren);
					vec.add(children);
					vec.add(hiddenChildren);
				}

			} else if(e.isCommandIn(new String[] {"selectionChanged", "treePathChecked", "treeSelectionFetch" } ) )
			{

				if (e.isName(treeLongName)) {
					GtAttr attr = (GtAttr)e.getData();
					boolean treeFetch = e.isCommand("treeSelectionFetch");
					boolean treeCheck = e.isCommand("treePathChecked");
					if (attr == null)
						return;
					// The breadcrumb starts empty on Windows and with "/" otherwise.
					String breadCrumb = isWindows() ? "" : "/";
					// The checked selection as it currently stands, starting at the level below
					// the root, which is walked in parallel with the clicked path.
					GtValueList treeSelection = getPanel().getSelection(treeLongName).getValueList().valueAt(0).getAttrListValue().getValueListForAttr(treeShortName);
					GtValue val = null;
					if(treeSelection != null && (treeSelection.size() > 0)) {
						val = treeSelection.valueAt(0);
					}
					java.util.List<GtValue> vec = new ArrayList<GtValue>();
					boolean onPath = false;
					// The clicked path arrives as a chain of single-child attribute lists,
					// starting at the client root.
					val = attr.getValueList().valueAt(0);
					if (val != null) {
						int count = 0;
						ArrayList<String> currentPath = new ArrayList<String>();
						currentPath.add(clientName);

						while (val != null) {
							String name = val.getAttrListValue().getSingleValueForAttr("name").getStringValue();
							// The root (count 0) adds nothing; the first level is appended bare
							// and deeper levels get a separator first. Example: root, usr, lib
							// gives "/usr/lib".
							if (count != 0) {
								if (count > 1) {
									breadCrumb +=getPathSep();
								}
								breadCrumb += name;
								if(!treeCheck) {
									currentPath.add(name);
								}
							}
							++count;
							vec.add(val);
							GtAttrList al = val.getAttrListValue();
							val = al.getSingleValueForAttr("children");
							// Steps into the checked selection by matching names; a miss sets it
							// to null, meaning nothing below this point is checked.
							if (treeSelection != null) {
								boolean found = false;
								int i = 0;
								while (i < treeSelection.size()) {
									al = treeSelection.valueAt(i).getAttrListValue();
									if (!al.getSingleValueForAttr("name").getStringValue().equals(name)) {
										i++;
										continue;
									}
									GtValueList ch = al.getValueListForAttr("children");
									// A matched checked node with no children means its whole
									// subtree is checked, so every row shown below it is marked
									// selected.
									if (ch == null) {
										onPath = true;
									}
									treeSelection = ch;
									found = true;
									break;
								}
								if (!found) {
									treeSelection = null;
								}
							}
						}
						// Pushes a history entry only for real navigation: not a checkbox click,
						// not a stack move, and only when the stack is empty or the path differs
						// from the current entry. Forward entries are dropped first.
						if ((!treeCheck) &&
								(!stackOperationInProgress) &&
								((directoryStack.size() == 0) ||
										(((stackPosition >= 0) &&
												(stackPosition < directoryStack.size()) &&
												(!((ArrayList<?>)directoryStack.get(stackPosition)).equals(currentPath)))))) {

							while (stackPosition < directoryStack.size() - 1) {
								directoryStack.remove(directoryStack.size() - 1);
							}
							directoryStack.add(directoryStack.size(), currentPath);
							stackPosition = directoryStack.size() - 1;
							handleNavButtons();
						}
					}
					GtValueList rows = new GtValueList();
					// A fetch lists the directory from the server and replaces the event's
					// attribute with the new children and hidden_nodes, which the tree then
					// stores.
					if (treeFetch) {
						GtValueList children = new GtValueList();
						GtValueList hiddenChildren = new GtValueList();
						updateContents(vec, children, hiddenChildren);
						attr.getValueList().clear();
						GtAttrList al = new GtAttrList();
						if (children.size() > 0) {
							GtAttr chal = new GtAttr("children",GtValue.GT_ATTRLIST);
							chal.addValueList(children);
							al.addAttr(chal);
							rows.addAll(children.makeCopy(null));
						}
						if (hiddenChildren.size() > 0) {
							GtAttr chal = new GtAttr("hidden_nodes",GtValue.GT_ATTRLIST);
							chal.addValueList(hiddenChildren);
							al.addAttr(chal);
							rows.addAll(hiddenChildren.makeCopy(null));
						}

						attr.addValue(new GtValue(al));
					} else {
						// For other events the rows come from the children and hidden_nodes
						// already cached on the selected tree node; copies are made because the
						// rows are edited below.
						javax.swing.tree.TreePath tp = this.browseTree.tree.getSelectionModel().getSelectionPath();
						if (tp != null) {
							TreeGtAttrDisplay.GtAttrListTreeNode lastNode = (TreeGtAttrDisplay.GtAttrListTreeNode)tp.getLastPathComponent();
							TreeGtAttrDisplay.GtAttrListUserObject userObj = (TreeGtAttrDisplay.GtAttrListUserObject)lastNode.getUserObject();
							GtValueList vl = userObj.attrList.getValueListForAttr("children");
							if(vl != null) {
								rows = vl.makeCopy(null);
							}
							GtValueList hiddenChildren = userObj.attrList.getValueListForAttr("hidden_nodes");
							if (hiddenChildren != null) {
								rows.addAll(hiddenChildren.makeCopy(null));
							}
						}

					}
					// Each row gets a leading "flr select" flag: true if its parent is wholly
					// checked or if its name appears among the checked names at this level.
					for(int i = 0; i < rows.size(); i++) {
						GtAttrList al = rows.valueAt(i).getAttrListValue();
						boolean select = onPath;
						if ((!onPath) &&
								(treeSelection != null)) {
							String rowName = al.getSingleValueForAttr("name").getStringValue();
							for (int j = 0; j < treeSelection.size(); j++) {
								String name = treeSelection.valueAt(j).getAttrListValue().getSingleValueForAttr("name").getStringValue();
								if (name.equals(rowName)) {
									select = true;
								}
							}
						}
						// Nested children are removed so that each table row holds only its own
						// attributes.
						GtAttr chAttr = al.getAttr("children");
						if (chAttr != null)
						{
							al.remove(chAttr);
						}
						al.add(0, new GtAttr("flr select", new GtValue(select)));
					}
					getPanel().setValueListForAttrInPanel(tableLongName, rows);
					getPanel().setValueForAttrInPanel(breadCrumbBarName,new GtValue(breadCrumb));
				}
			} else if(e.isCommand("dataChanged")) {
				// A change in the table's check column toggles the matching tree child for a dir
				// or disk, or a hidden child for anything else.
				if(e.isName(tableLongName)) {
					GtValue name = getPanel().getSelectedTableValueForAttrInPanel(tableLongName,tableShortName,"name");
					GtValue type = getPanel().getSelectedTableValueForAttrInPanel(tableLongName,tableShortName,"object_type");
					if (name != null) {
						if( (type != null ) && ((type.getStringValue().equals("dir")) || (type.getStringValue().equals("disk")))){
							browseTree.toggleChild(name.getStringValue());
						} else {
							browseTree.toggleHiddenChild(name.getStringValue());
						}
					}
				}else if (e.isName(breadCrumbBarName)) {
					// Editing the breadcrumb falls into moveToStackPosition's final branch, which
					// parses the typed path.
					moveToStackPosition(e.getName());
				}
			} else if(e.isCommand("doubleClick")) {
				// Opening a row selects the matching child of the current tree node; that
				// selection then refreshes the table and the history. Rows of other types are
				// ignored.
				if(e.isName(tableLongName)) {
					getPanel().getSelection(tableLongName);
					GtValue name = getPanel().getSelectedTableValueForAttrInPanel(tableLongName,tableShortName,"name");
					GtValue type = getPanel().getSelectedTableValueForAttrInPanel(tableLongName,tableShortName,"object_type");
					if((type != null ) && (!type.getStringValue().equals("dir")) && (!type.getStringValue().equals("disk")))
						return;
					javax.swing.tree.TreePath tp = this.browseTree.tree.getSelectionModel().getSelectionPath();
					if (tp != null) {
						TreeGtAttrDisplay.GtAttrListTreeNode lastNode = (TreeGtAttrDisplay.GtAttrListTreeNode)tp.getLastPathComponent();
						Enumeration<TreeGtAttrDisplay.GtAttrListTreeNode> children = lastNode.children();
						while (children.hasMoreElements()) {
							TreeGtAttrDisplay.GtAttrListTreeNode node = children.nextElement();
							TreeGtAttrDisplay.GtAttrListUserObject userObj = (TreeGtAttrDisplay.GtAttrListUserObject)node.getUserObject();
							// The name attribute is compared to the row's name GtValue as a whole
							// value.
							if (!userObj.attrList.getSingleValueForAttr("name").equals(name)) continue;
							tp = tp.pathByAddingChild(node);
							browseTree.tree.setSelectionPath(tp);
							break;
						}
					}
				}
			} else if (e.getSource() instanceof ButtonGtOrnamentDisplay) {
				if(e.isNameIn(new String[]{"flr back button", "flr forward button", "flr up button" })) {
					moveToStackPosition(e.getName());
				}
			}
		}
		/**
		 * Changes stackPosition, or pushes a new entry, by button name or breadcrumb, then selects
		 * that path in the tree and, when moving up, highlights the folder that was left.
		 */
		private void moveToStackPosition(String name) {

			if((directoryStack.size() != 0) && (stackPosition <= (directoryStack.size() - 1))) {
				ArrayList<String> oldPath = null;
				// Back remembers the current entry so that its child can be highlighted if the
				// earlier entry is one of its ancestors.
				if(name.equals("flr back button")) {
					oldPath = directoryStack.get(stackPosition);
					if(stackPosition <= 0)
						return;
					--stackPosition;
				} else if(name.equals("flr forward button")) {
					// Forward stops at the last entry; oldPath becomes the entry after the new
					// position, if there is one.
					if(stackPosition >= (directoryStack .size() - 1))
						return;
					++stackPosition;
					if(stackPosition < (directoryStack.size() - 1)) {
						oldPath = directoryStack.get(stackPosition+1);
					}
				} else if(name.equals("flr up button")) {
					// Up is ignored at the client root (size 1); otherwise it drops forward
					// entries and pushes a copy of the path without its last name.
					oldPath = directoryStack.get(stackPosition);
					if(oldPath.size() <= 1)
						return;

					// Toss any changes
					while(stackPosition < (directoryStack.size() - 1)) {
						directoryStack.remove(directoryStack.size()-1);
					}

					ArrayList<String> upPath = (ArrayList<String>)oldPath.clone();
					upPath.remove(upPath.size()-1);
					directoryStack.add(directoryStack.size(),upPath);
					stackPosition = directoryStack.size() - 1;

				} else {
					// The breadcrumb text is split on the separator and prefixed with clientName,
					// then pushed like a new visit.
					GtValue val = getPanel().getValueForAttrInPanel(breadCrumbBarName ,"flr breadcrumb");
					ArrayList<String> currentPath = new ArrayList<String>();
					currentPath.add(clientName);
					if(val != null) {
						StringTokenizer st = new StringTokenizer(val.getStringValue(),getPathSep());
						while(st.hasMoreTokens()) {
								currentPath.add(st.nextToken());
						}
					}

					while(stackPosition < (directoryStack.size() - 1)) {
						directoryStack.remove(directoryStack.size()-1);
					}
					directoryStack.add(directoryStack.size(), currentPath);
					stackPosition = directoryStack.size() - 1;
				}
				ArrayList<String> path = directoryStack.get(stackPosition);
				 GtAttrList  build = null;

				// Builds the nested select_node from the innermost name outward. Example: [client,
				// usr, lib] becomes client, then children usr, then children lib.
				for(int i = path.size()-1; i >= 0; i --) {
					GtAttrList al = new GtAttrList();

					al.addAttr(new GtAttr("name", new GtValue(path.get(i))));
					if(build != null) {
						al.addAttr(new GtAttr("children",new GtValue(build)));
					}
					build = al;
				}

				GtAttr select = new GtAttr("select_node",new GtValue(build));
				try {
					// The finally block clears the flag even if selection throws, so later
					// navigation can push again.
					stackOperationInProgress = true;
				      getPanel().setSelection(treeLongName,select);
				} finally {
					stackOperationInProgress = false;
				}
				handleNavButtons();
				// If the new path is a prefix of oldPath, the next name in oldPath is selected in
				// the table. Example: up from [client, usr, lib] to [client, usr] selects "lib".
				if ((oldPath != null) &&
						(oldPath.size() > path.size())) {
					boolean matches = true;
					for(int i = 0; i < path.size(); i++){
						if (!path.get(i).equals(oldPath.get(i)))
						{
							matches = false;
						}
					}
					if(matches) {
						GtAttr attr = new GtAttr("name", new GtValue(oldPath.get(path.size())));
						getPanel().setSelection(tableLongName, attr);
					}
				}
			}
		}
		/**
		 * Back is disabled at the first entry, forward at the last, and up when the current path
		 * holds only the client name.
		 */
		private void handleNavButtons() {
	    	 getPanel().setReadOnlyState(stackPosition == 0,"flr back button");
	    	 getPanel().setReadOnlyState(stackPosition == (directoryStack.size() - 1),"flr forward button");
	    	 ArrayList<String> path = null;
	    	 if( stackPosition <= (directoryStack.size() - 1)) {
	    		 path = directoryStack.get(stackPosition);
	    	 }

	    	 getPanel().setReadOnlyState(path == null || (path.size() <= 1),"flr up button");
	     }

		/**
		 * Drops the client root from the event's path, lists the source directory (null means
		 * root), and empties the path so the caller can reuse it. Returns false only for an empty
		 * path.
		 */
		private boolean updateContents(java.util.List path, GtValueList nodes, GtValueList hiddenNodes) {
			if(path.size() < 1)
				return false;
			path.remove(0);
			GtValueList vl = this.listDirectoryForPath(path.size() == 0 ? null : path, false);

			path.clear();

			if(vl != null) {
				// move files into the hidden nodes list
				int i = 0;
				while(i < vl.size()) {
					GtValue node = vl.valueAt(i);
					// Entries of type "file" are moved to hiddenNodes in place; i advances only
					// when nothing is removed, so no entry is skipped.
					if(node.getAttrListValue().getSingleValueForAttr("object_type").getStringValue().equals("file")) {
						vl.remove(i);
						hiddenNodes.addValue(node);
					} else {
						i++;
					}
				}
				nodes.addAll(vl);

			}

			return true;
		}

		/**
		 * The separator follows the recovered VM's platform, not the platform of this client.
		 */
		public String getPathSep() {
			if(isWindows()) {
				return "\\";
			} else {
				return"/";
			}
		}

		/**
		 * Depth-first walk of a checked-selection tree that adds the full path of every node
		 * without children, so a wholly checked folder appears as one path. The set keeps each
		 * path once.
		 */
		public void traverseChildren(HashSet<String> results, GtValueList nodes, String path, boolean addRootPathSep) {
			for(int i = 0; i < nodes.size(); i++) {
				GtAttrList al = nodes.valueAt(i).getAttrListValue();
				GtValueList children = al.getValueListForAttr("children");
				String newPath = null;
				// A root name gets the separator appended on Windows ("C:" becomes "C:\") or
				// prepended otherwise ("usr" becomes "/usr"), but only when addRootPathSep is set.
				if(path == null) {
					newPath = al.getSingleValueForAttr("name").getStringValue();
					if (addRootPathSep) {
						if(isWindows()){
							newPath = newPath + getPathSep();

						} else {
							newPath =  getPathSep() + newPath;
						}

					}
				} else {
					// A separator is added only when the parent doesn't already end with one.
					// Example: "C:\" plus "Users" gives "C:\Users".
					newPath = path + (path.endsWith(getPathSep())?"":getPathSep()) + al.getSingleValueForAttr("name").getStringValue();
				}
				if(children != null && children.size() > 0) {
					traverseChildren(results, children, newPath, addRootPathSep);
				} else {
					if(!results.contains(newPath)) {
						results.add(newPath);
					}
				}
			}
		}

    }

}
