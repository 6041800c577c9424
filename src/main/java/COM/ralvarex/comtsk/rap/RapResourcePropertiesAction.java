/*
 * Action on the File menu, the toolbar and Ctrl+O that opens the resource editor under
 * edit_resource for one selected resource. performAction resolves the selection on the
 * RapResourceNode kept in node and rejects multiple ids. launchResourceEditor then passes null
 * initial values, so the editor gets no preset attribute list. The nested subclass points node at
 * the selection's counterpart in its parent folder before the same launch.
 */
package COM.ralvarex.comtsk.rap;

import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class RapResourcePropertiesAction extends BasicAction {
	/**
	 * Shared with the subclass; launchResourceEditor reads it, so it must be assigned first.
	 */
	protected RapResourceNode node;

	public RapResourcePropertiesAction() {
		super(GwtMenuConstants.GTV_MENU_FILE_PROPERTIES, 
			  "i_tool_properties_18", 
			  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 20), 
			  new ToolBarLocation(10, 20), 
			  new MenuLocation(10, 20));
	}

	public boolean hasEllipsis() {
		return true;
	}

	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK);
	}

	public RapResourcePropertiesAction(String displayName,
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
		if (node == null || !node.identifySelectedResource()) {
			return;
		}
		// More than one selected resource id is refused with UnsupportedSelectionException,
		// leaving its handling to whoever called performAction.
		if (node.getResidSelected().length > 1) {
			throw new BasicAction.UnsupportedSelectionException();
		}
		launchResourceEditor();
	}

	protected void launchResourceEditor() {
		
		// The listener gets false where the copy and new actions pass true, and no initial values
		// are supplied.
		RapResourceNode.ResourceEditorListener listener = 
		new RapResourceNode.ResourceEditorListener(node, false);
		node.launchResourceEditor(listener, "edit_resource", null);
	}

	/**
	 * Its no-argument constructor reaches the parent's default menu, toolbar and key placement
	 * through the implicit super call.
	 */
	public static class RapResourcePropertiesActionFromParent extends RapResourcePropertiesAction {

		public RapResourcePropertiesActionFromParent() {
		}

		public RapResourcePropertiesActionFromParent(String displayName,
						  String iconRootName,
						  NamedMenuLocation menuLocation,
						  ToolBarLocation toolBarLocation,
						  MenuLocation popupMenuLocation) {
			super(displayName, iconRootName, menuLocation, toolBarLocation, popupMenuLocation);
		}

		/**
		 * Skips identifySelectedResource and the single-id check, acting on whatever node
		 * identifyNodeInParentFolder returns.
		 */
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
