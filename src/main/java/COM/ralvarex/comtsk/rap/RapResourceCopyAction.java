/*
 * Menu action that opens a create-mode resource editor pre-filled from an existing resource, so
 * the user can make a copy of it. performAction resolves the chosen resource on the
 * RapResourceNode kept in the node field. launchResourceEditor then fetches detail metadata and
 * the instance object, and opens the editor under create_resource with the instance's attributes
 * as starting values. The nested subclass targets the node that stands for the selection inside
 * its parent folder, then reuses the same launch path.
 */
package COM.ralvarex.comtsk.rap;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;

import java.awt.event.ActionEvent;

public class RapResourceCopyAction extends BasicAction {
	/**
	 * Assigned by performAction, or by the subclass, before launchResourceEditor runs; that method
	 * reads it without a null check.
	 */
	protected RapResourceNode node;

	/**
	 * Default placement is the Edit menu copy entry at 10,10, with no icon or toolbar button, and
	 * popup position 20,10.
	 */
	public RapResourceCopyAction() {
		super(GwtMenuConstants.GTV_MENU_EDIT_COPY,
			  null,
			  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_EDIT, 10, 10),
			  null,
			  new MenuLocation(20, 10));
	}

	public RapResourceCopyAction(String displayName,
					  String iconRootName,
					  NamedMenuLocation menuLocation,
					  ToolBarLocation toolBarLocation,
					  MenuLocation popupMenuLocation) {
	  	super(displayName, iconRootName, menuLocation,
			  toolBarLocation, popupMenuLocation);
	}

	public void performAction(ActionEvent e) 
	throws BasicAction.UnsupportedSelectionException {
	
		node = (RapResourceNode) getSelection();
		// identifySelectedResource must succeed before getResidSelected is read; a null selection
		// or a false result ends the action silently.
		if (node == null || !node.identifySelectedResource()) {
			return;
		}
		// Copying works from a single resource; two or more selected ids are reported to the
		// caller as an unsupported selection.
		if (node.getResidSelected().length > 1) {
			throw new BasicAction.UnsupportedSelectionException();
		}
		launchResourceEditor();
	}

	protected void launchResourceEditor() {
		GtObject instance = null;
		GtObject meta = null;
		try {
			// Metadata is fetched first because makeShowList builds from it the attribute list
			// requested for the instance; a failure in either call shows an exception dialog and
			// no editor opens.
			meta = node.retrieveResourceMeta(true, node.getResourceType(),
											 RapResourceNode.MSG_GET_DETAILS_META, true, null);
			instance = node.getResourceInstanceObject(node.getResourceType(),
					 node.makeShowList(meta));
		}
		catch (Exception e) {
			GwtDialog.exceptionDialog(getServiceProvider(), e);
			return;
		}
		// The listener gets the same node plus the fetched metadata, and the editor receives the
		// copied attribute list as its initial values.
		RapResourceNode.ResourceEditorListener listener = 
			new RapResourceNode.ResourceEditorListener(node, true, meta);
		node.launchResourceEditor(listener, "create_resource", 
			instance.getAttrList(), true);
	}

	/**
	 * Skips identifySelectedResource and the single-id check of the parent class, acting on
	 * whatever node identifyNodeInParentFolder returns for the selection.
	 */
	public static class RapResourceCopyFromParentAction extends RapResourceCopyAction {

		public void performAction(ActionEvent e) {
			RapResourceNode node = (RapResourceNode) getSelection();
			if (node == null) {
				return;
			}

			this.node = node.identifyNodeInParentFolder();
			if (this.node == null) {
				return;
			}
	  		launchResourceEditor();
		}
	}
}
