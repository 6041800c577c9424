/*
 * Action on the File menu, the toolbar and Ctrl+N that opens the resource editor under
 * create_resource for a new resource. performAction stores the selected RapResourceNode in the
 * node field and passes that node's initial creation attributes. Callers that bypass the selection
 * can call setNode and then launchResourceEditor with their own starting values.
 */
package COM.ralvarex.comtsk.rap;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class RapResourceNewAction extends BasicAction {
	/**
	 * Must be set, by performAction or setNode, before launchResourceEditor, which dereferences
	 * it.
	 */
	protected RapResourceNode node;

	public RapResourceNewAction() {
		super(GwtMenuConstants.GTV_MENU_FILE_NEW,
			  "i_tool_new_18",
			  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10, 10),
			  new ToolBarLocation(10, 10),
			  new MenuLocation(10, 10));
	}

	public RapResourceNewAction(String displayName,
					  String iconRootName,
					  NamedMenuLocation menuLocation,
					  ToolBarLocation toolBarLocation,
					  MenuLocation popupMenuLocation) {
	  super(displayName, iconRootName, menuLocation,
			toolBarLocation, popupMenuLocation);
	}

	public KeyStroke getAccelerator() {
		return KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK);
	}

	public void setNode(RapResourceNode node) {
		this.node = node;
	}


	public void performAction(ActionEvent e) {
		node = (RapResourceNode) getSelection();
		if (node == null) {
			return;
		}
		// Unlike the copy, edit and delete actions, no resource has to be identified first; only a
		// non-null node is required.
		launchResourceEditor(node.getIntialCreateAttrs());
	}
	
	public void launchResourceEditor(GtAttrList initialValues) {
		// The listener is built with the true flag, as in the copy action.
		RapResourceNode.ResourceEditorListener listener = new RapResourceNode.ResourceEditorListener(node, true);
		node.launchResourceEditor(listener, "create_resource", initialValues);
	}

}
