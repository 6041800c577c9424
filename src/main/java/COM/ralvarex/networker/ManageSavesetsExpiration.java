package COM.ralvarex.networker;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;

import java.awt.event.ActionEvent;

/**
 * Changes the browse and retention times of the save sets that getSelected gives, in the dialog of
 * ChangeSavesetsExpirationAction.
 */
public class ManageSavesetsExpiration extends BasicAction
{
	public ManageSavesetsExpiration(String name, String iconName, NamedMenuLocation menuLocation,
					ToolBarLocation toolBarLocation, MenuLocation popupLocation)
	{
		super(name, iconName, menuLocation, toolBarLocation, popupLocation);
	}

	public boolean hasEllipsis()
	{
		return true;
	}

	/**
	 * The rows of the save sets to change, or null when there are none (a subclass reads its node's
	 * selection).
	 */
	public GtAttrList[] getSelected()
	{
		return null;
	}

	public void performAction(ActionEvent event)
	{
		GtAttrList[] selected = getSelected();
		if (selected == null || selected.length == 0)
			return;
		new ChangeSavesetsExpirationAction(getServiceProvider(), null, selected).performAction(event);
	}
}
