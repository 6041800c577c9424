package COM.ralvarex.gwt.components;

import COM.ralvarex.gwt.gtpanel.GtAttrListPanel;
import COM.ralvarex.gwt.gtpanel.components.GtOrnamentDisplay;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JPanel;

/**
 * The body of a "radio" pane of a GtObjectPanel: a radio button before each entry, an entry being
 * a display or a panel whose displays sit in it directly. The displays of the radios not chosen
 * are disabled.
 */
public class GRadioPane extends JPanel
{
	/** Client property of a pane that is an entry of a radio pane (it holds its displays itself). */
	public static final String ENTRY = "GRadioPane.entry";

	private GtAttrListPanel pane;

	public GRadioPane(GtAttrListPanel pane)
	{
		this.pane = pane;
		setOpaque(false);
	}

	/**
	 * The label of the chosen radio, or null.
	 */
	public String getSelected()
	{
		return pane.getRadioSelected();
	}

	/**
	 * Disables one display of an entry (disable false enables it again while its radio is chosen).
	 */
	public void disableOrnament(GtOrnamentDisplay display, boolean disable)
	{
		setEnabledDeep(display, !disable);
	}

	private static void setEnabledDeep(Component c, boolean enabled)
	{
		c.setEnabled(enabled);
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				setEnabledDeep(child, enabled);
	}
}
