package COM.ralvarex.gwt.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * The pane of a GtObjectPanel whose "panel_type" is "docking_pane": each entry of the pane is a
 * frame of a DockingManager, which shows, hides, moves and tabs it. The layout is kept in the
 * nested user preference (panel's preferences key, pane name) as the opaque "docking_layout".
 * The events go to the listeners of the pane's name (the form's pane is "attribute_display"):
 * "info_signed_on" when a listener is added (then a "dataChanged" for each frame), "dataChanged"
 * with a frame's key and Integer 1 when it is shown or 0 when it is hidden or taken out,
 * "selectionChanged" with the key of the frame brought to the front.
 */
public class GDockingPanel extends JPanel
{
	private GtObjectPanel owner;
	private DockingManager manager;

	public GDockingPanel(GtObjectPanel owner, String name)
	{
		super(new BorderLayout());
		this.owner = owner;
		setName(name);
		setOpaque(false);
		manager = new DockingManager(this) {
			protected void frameChanged(String key, boolean shown)
			{
				fire("dataChanged", key, new Integer(shown ? 1 : 0));
			}

			protected void frameActivated(String key)
			{
				fire("selectionChanged", key, null);
			}
		};
	}

	private void fire(String command, String key, Object data)
	{
		if (owner != null)
			owner.fireGtActionEvent(getName(), new GtActionEvent(this, command, key, data));
	}

	public DockingManager getDockingManager()
	{
		return manager;
	}

	/** Adds an entry of the pane as a frame, shown. */
	public void addFrame(String key, String title, Component content)
	{
		manager.addFrame(new DockableFrame(key, title, content));
	}

	/** Shows (show true) or hides a frame, and keeps the layout. */
	public void showFrame(String key, boolean show)
	{
		if (show)
			manager.activateFrame(key);
		else
			manager.hideFrame(key);
		savePreferences();
	}

	/** Lays the frames out as last saved, or as the default when nothing is saved. */
	public void loadFrames()
	{
		GtAttrList al = owner == null ? null
			: Util.getNestedUserPreference(owner.getServiceProvider(), owner.getPreferencesKey(), getName());
		GtValue v = al == null ? null : al.getSingleValueForAttr("docking_layout");
		manager.setLayoutData(v == null || v.getType() != GtValue.GT_OPAQUE ? null : v.getOpaqueValue());
	}

	public void savePreferences()
	{
		if (owner == null || owner.getServiceProvider() == null)
			return;
		GtAttrList al = Util.getNestedUserPreference(owner.getServiceProvider(), owner.getPreferencesKey(), getName());
		al = al == null ? new GtAttrList() : al.makeCopy();
		al.removeAttr("docking_layout");
		al.addAttr(new GtAttr("docking_layout", new GtValue(manager.getLayoutData())));
		Util.saveNestedUserPreference(owner.getServiceProvider(), owner.getPreferencesKey(), getName(), al);
	}

	/** Takes every frame out and empties the panel. */
	public void cleanupPanel()
	{
		for (String key : manager.getAllFrameNames())
			manager.removeFrame(key);
		removeAll();
		owner = null;
	}
}
