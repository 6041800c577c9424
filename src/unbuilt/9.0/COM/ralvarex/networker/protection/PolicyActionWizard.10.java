package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.HTMLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PolicyActionWizard implements GtActionListener {
	private NetWorkerResourceNode	node;
	private GwtWizard				wizard;

	/**
	 * Page Class for the Check Results page.
	 */
	public class CheckResultsPage extends ActionWizardPage {
		/**
		 * This page always allows moving on and contributes no review contents or attributes.
		 */
		public boolean isPageValid() {
			return true;
		}

		public boolean processPage(GtActionEvent e) {
			return true;
		}

		public boolean postProcessPage(GtActionEvent e) {
			return true;
		}

		public String getReviewContents() {
			return null;
		}

		public GtAttrList getActionAttributes(GtObject wizardContent) {
			return null;
		}
	}

	/**
	 * Action wizard page.
	 */
	public abstract class ActionWizardPage {
		/**
		 * Get a text value from a panel item.
		 * 
		 * @param key
		 *            The name of the panel item key
		 * @return The value of the panel item, or null if not present or without a value list.
		 */
		public String getReviewItemValue(String key) {
			GtAttr attr = wizard.getPanel().getAttr(key);
			if (attr != null && attr.getValueList() != null) {
				// This returns null when the item is absent or has no value list.
				return attr.getValueList().valueListToString();
			}
			return null;
		}

		/**
		 * Add a property to the review contents as a table row of label and value.
		 * 
		 * @param results
		 *            The HTML string buffer to be written to
		 * @param label
		 *            A text label
		 * @param value
		 *            The value; HTML-encoded unless it is a table or contains an error div
		 */
		protected void addReviewItem(StringBuffer results, String label, String value) {
			results.append("\n<tr valign=top><td nowrap>");
			results.append(label);
			results.append(":</td><td width=10></td><td>");
			if (value != null && value.length() > 0) {
				// Values that start with "\n<table" or contain an error div are appended raw, so
				// callers must pass them as ready-made HTML. Every other value is HTML-encoded. A
				// null or empty value leaves the cell empty.
				if (value.startsWith("\n<table") || value.contains("<div class=Error>")) {
					results.append(value);
				} else {
					results.append(HTMLEncoder.encode(value));
				}
			}
			results.append("</td></tr>");
		}

		/**
		 * Check if the wizard page is valid and control the "next" button enabled status accordingly. Also clears the
		 * sidebar if the page is invalid and later pages have already been visited.
		 */
		public void validatePage() {
			if (isPageValid()) {
				wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
			} else {
				wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
				// The sidebar is cleared only when pages beyond this one have been visited, since
				// an invalid page makes what was entered there unreachable.
				if (wizard.getFurthestPage() > wizard.getCurrentPage()) {
					wizard.clearSidebar();
				}
			}
		}

		/**
		 * Pre-process page. Resets the next button on back, and validates the page on next or click.
		 * 
		 * @param e
		 *            The current wizard action event
		 */
		public void preProcessPage(GtActionEvent e) {
			if (e.isCommand(GwtWizard.BACK_BUTTON)) {
				// Going back re-enables next without validating this page.
				wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
				wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
			} else if (e.isCommand(GwtWizard.NEXT_BUTTON) || e.isCommand("click")) {
				if (e.isCommand("click")) {

					// A click restores the next button's name, and both click and next then
					// revalidate.
					wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
				}
				validatePage();
			}
		}

		/**
		 * Is the page valid? Returning false disables the wizard next button
		 * 
		 * @return False if the data is not valid
		 */
		public abstract boolean isPageValid();

		/**
		 * Process page.
		 * 
		 * @param e
		 *            The current wizard action event
		 * @return true: allow moving to the page, false: remain on current page
		 */
		public abstract boolean processPage(GtActionEvent e);

		/**
		 * Post process page.
		 * 
		 * @param e
		 *            The current wizard action event
		 * @return true: allow moving to the page, false: remain on current page
		 */
		public abstract boolean postProcessPage(GtActionEvent e);

		/**
		 * Review contents of the page as HTML, or null if there is nothing to review.
		 */
		public abstract String getReviewContents();

		/**
		 * Get the action attributes associated with the page, or null if there are none.
		 */
		public abstract GtAttrList getActionAttributes(GtObject wizardContent);
		
		public void createStorageNode(final GtActionListener listener) {
			try {
				NetWorkerResourceNode snNode = new NetWorkerResourceNode(node.getServer(), "NSR Storage Node", node.getNodeName(), null, null, node.getServiceProvider()) {
					// The opcode is ignored. The new resource is forwarded to the listener as an
					// event whose source is the wizard panel.
					protected void processAction(GtObject resource, int opcode) throws Exception {
						GtActionEvent e = new GtActionEvent(wizard.getPanel(), null, null, resource);
						listener.gtActionPerformed(e);
					}
				};
				RapResourceNewAction action = new RapResourceNewAction();
				// Metadata is fetched before the node is given to the action and the editor is
				// launched.
				snNode.getDetailsMetaInfo();
				action.setNode(snNode);
				action.launchResourceEditor(null);
			} catch (Exception ex) {
				// Failures are shown in a dialog and not rethrown, so the caller receives no
				// signal.
				GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
			}
		}
		
		public void createPool(final GtActionListener listener, final boolean isBackup) {
			try {
				NetWorkerResourceNode pNode = new NetWorkerResourceNode(node.getServer(), "NSR pool", node.getNodeName(), null, null, node.getServiceProvider()) {
					protected void processAction(GtObject resource, int opcode) throws Exception {
						GtActionEvent e = new GtActionEvent(wizard.getPanel(), null, null, resource);
						listener.gtActionPerformed(e);
					}

					protected void processMeta(GtObject metaObj) throws Exception {
						GtPath path = GtPath.newInstance();
						GtValue val = path.selectFirstValue(metaObj, "/display_desc/attribute_display/components/Basic/components/pool type");
						// The pool type is preset below from isBackup, and this adds a "ro" flag
						// to its display component.
						val.getAttrListValue().addAttr(new GtAttr("flags", new GtValue("ro")));
					}
				};
				RapResourceNewAction action = new RapResourceNewAction();
				pNode.getDetailsMetaInfo();
				action.setNode(pNode);
				GtAttrList al = new GtAttrList();
				// For a backup pool, the type is "Backup" with template "Default". Otherwise it is
				// "Backup Clone" with "Default Clone", and index entries are switched off.
				al.addAttr(new GtAttr("pool type", new GtValue(isBackup ? "Backup" : "Backup Clone")));
				al.addAttr(new GtAttr("label template", new GtValue(isBackup ? "Default" : "Default Clone")));
				if (!isBackup) {
					al.addAttr(new GtAttr("store index entries", new GtValue(false)));
				}
				action.launchResourceEditor(al);
			} catch (Exception ex) {
				GwtDialog.exceptionDialog(node.getServiceProvider(), ex);
			}
		}
	}

	/**
	 * Checks that the action name has no special characters; re-enables the next button if so.
	 * @return true if the action name is valid
	 */
	private boolean isValidActionName() {
		
		String currentActionName = wizard.getPanel().getStringValue("actionName");
		boolean isNameInvalid = isContainsSpecialChar(currentActionName);
		
		// On failure the next button is left as it is. Only success touches it.
		if (isNameInvalid) {
			return false;
		} else {
			// re-enable the next button
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
			return true;
		}
	}
	/**
	 * Checks that the action name is at most 64 characters; re-enables the next button if so.
	 * @return true if the action name length is valid
	 */
	private boolean checkNumberOfCharacters() {
		String currentActionName = wizard.getPanel().getStringValue("actionName");
		
		// A null name passes. With 64 characters it passes, and with 65 it fails.
		if (currentActionName != null && currentActionName.length() > 64) {
			return false;
		} else {
			// re-enable the next button
			wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
			return true;
		}
	}
	/**
	 * checks to see if the string contains any of the special characters \ ! * ? [ ] ( ) $ ^ ; ' " ` ~ > < & | { } /
	 * @param toCheck - string to check
	 * @return true if it contains any of the special characters, false otherwise
	 */
	private boolean isContainsSpecialChar(String toCheck) {
		// This is a character class matched with find(), so one such character anywhere fails the
		// name. For example, "daily backup" passes and "a/b" or "x;y" does not.
		String SPECIAL_CHAR_PATTERN_STR =  "[\\\\!*?\\[\\]()$^;'\"`~><&|{}/]+";
		boolean isContainsSC = false;
		// A null or empty name counts as having no special characters, so it passes this check.
		if (toCheck != null && !toCheck.equals("")) {
			Pattern p = Pattern.compile(SPECIAL_CHAR_PATTERN_STR);
			Matcher m = p.matcher(toCheck);
			if (m.find()) {
				isContainsSC = true;
			}
		}
		return isContainsSC;
	}

	public interface PolicyActionWizardCallback {
		/**
		 * Action wizard closed. Callback with the name of the action
		 */
		void wizardClosed(String actionName);
		
		/**
		 * Allow the user to change the sequence of action
		 */
		boolean allowChangeActionSequence();
	}
}
