/*
 * Action reachable from the File menu, the toolbar and the Delete key that removes selected
 * resources after a yes/no prompt. performAction resolves the selection on a RapResourceNode and
 * hands it to delete. delete builds one query with server, program number, version, type and
 * optional attributes, then sends one delete message per selected resource id. Afterwards the
 * selection is refreshed and the node redisplayed whether or not the sends succeeded. The nested
 * subclass runs the same delete against the node found for the selection in its parent folder.
 */
package COM.ralvarex.comtsk.rap;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class RapResourceDeleteAction extends BasicAction {

	public RapResourceDeleteAction() {
		super(GwtMenuConstants.GTV_MENU_FILE_DELETE,
			  "i_tool_delete_18",
			  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 30),
			  new ToolBarLocation(10, 30),
			  new MenuLocation(10, 30));
	}
	
	public RapResourceDeleteAction(String displayName,
					  String iconRootName,
					  NamedMenuLocation menuLocation,
					  ToolBarLocation toolBarLocation,
					  MenuLocation popupMenuLocation) {
	  super(displayName, iconRootName, menuLocation,
			toolBarLocation, popupMenuLocation);
	}

	/**
	 * Plain Delete key with no modifier held.
	 */
	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
	}

	public void performAction(ActionEvent e) 
	throws BasicAction.UnsupportedSelectionException {
	
		RapResourceNode node = (RapResourceNode) getSelection();
		if (node == null || !node.identifySelectedResource()) {
			return;
		}
		delete(node);
	}

	/**
	 * Expects at least one selected name. With several, the prompt is generic; with one, it names
	 * the type and resource. True when every delete went through.
	 */
	public boolean delete(RapResourceNode node) {
		String message = null;
		// Only the selected-name count picks the wording; with one name its first value is used,
		// e.g. type Service and name alpha give "Are you sure you want to delete service alpha?".
		if (node.getNameSelected().length > 1) {
			message = I18N.JI18N(32954, 
				"Are you sure you want to delete selected resources?");
		}
		else {
			String resourceName = 
				node.getNameSelected()[0].getValueList().valueAt(0).getStringValue();
			String resourceType = node.getResourceTypeForDisplay();
			// The display type may be null, and is then handed to the formatter unchanged.
			if (resourceType != null) {
				resourceType = resourceType.toLowerCase();
			}
			Object arguments[] = new Object[] {resourceType, resourceName};
			message = GstMessageFormat.format(I18N.JI18N(17166, 
				"Are you sure you want to delete {0} {1}?"), arguments);
		}
			
		String answer = GwtDialog.questionDialog(node.getServiceProvider(), message);
		// Any answer other than the yes button returns false before a query is built or a message
		// sent.
		if (!answer.equals(GwtDialog.YES_BUTTON)) {
			return false;
		}
		
		GtObject query = new GtObject();
		// Server, program number and version are added only when the node knows them, so the query
		// carries just the context available.
		if (node.getServer() != null) {
			query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
		}
		if (node.getRapProgramNumber() != null) {
			query.addAttr(new GtAttr("ONC program number", 
				new GtValue(node.getRapProgramNumber())));
		}
		if (node.getRapProgramVersion() != null) {
			query.addAttr(new GtAttr("ONC version number", 
				new GtValue(node.getRapProgramVersion())));
		}
		query.addAttr(new GtAttr("type", new GtValue(node.getResourceType())));
		// Further attributes come from the node for the delete message kind.
		query.addAttrList(node.getOptionalAttributes(RapResourceNode.MSG_GET_DELETE_RESOURCE));

		boolean deleted = false;
		try {						
			// Each selected resource id is added to the shared query before its send, and
			// processAction runs after each send; an exception ends the loop, so ids after the
			// failing one are never sent and false is returned.
			for (int i = 0; i < node.attrResidSelected.length; i++) {
				query.addAttr(node.attrResidSelected[i]);
				node.getServiceProvider().sendMessage(node.getMessage(RapResourceNode.MSG_GET_DELETE_RESOURCE), query);
				node.processAction(query, 6);
			}
			// Reached only when every send and processAction call completed.
			deleted = true;
		}
		catch (Exception exception) {
			GwtDialog.exceptionDialog(node.getServiceProvider(), exception);
		}
		finally {
			// Runs on success and on failure alike; the refresh is skipped only for a folder that
			// does not allow children, while displayObject runs in every case.
			if (!node.isFolder() || node.allowsChildren()) {
				getSelectionManager().refreshSelection();
			}
			node.displayObject();
		}
		return deleted;
	} 

	/**
	 * Swaps the selection for the node from identifyNodeInParentFolder and deletes there; unlike
	 * the parent class it does not call identifySelectedResource first.
	 */
	public static class RapResourceDeleteActionFromParent extends RapResourceDeleteAction {

		public void performAction(ActionEvent e) {
			RapResourceNode node = (RapResourceNode) getSelection();
			if (node == null) {
				return;
			}

			node = node.identifyNodeInParentFolder();
			if (node == null) {
				return;
			}
	  		delete(node);
		}
	}
}
