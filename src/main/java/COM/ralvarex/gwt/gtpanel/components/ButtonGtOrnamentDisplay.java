package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gwt.components.Util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * A push button ("Button" ornament) labelled "display_name" with icon "icon_name"; flag "link"
 * draws it as a link. A press is sent as command "click" (or the setting "command") with the
 * component's name.
 */
public class ButtonGtOrnamentDisplay extends GtOrnamentDisplay
{
	protected JButton button;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		button = hasFlag("link") ? new LinkButton(getLabelText()) : new JButton(getLabelText());
		String icon = getInfo("icon_name", null);
		if (icon != null)
		{
			ImageIcon ii = Util.getImageIcon(ButtonGtOrnamentDisplay.class, icon);
			if (ii != null)
				button.setIcon(ii);
		}
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// a "command" setting names the command (such as "Add"); else it is "click"
				processGtActionEvent(ButtonGtOrnamentDisplay.this, getInfo("command", "click"), getName());
			}
		});
		add(button);
		setReadOnlyState(readOnly || hasFlag("ro"));
	}

	public void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		if (button != null)
			button.setEnabled(enabled);
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		if (button != null)
			button.setEnabled(!ro);
	}

	public JButton getButton()
	{
		return button;
	}

	/**
	 * A button drawn as a link: underlined blue text, purple once visited.
	 */
	public static class LinkButton extends JButton
	{
		private boolean visited = false;

		public LinkButton(String text)
		{
			super(text);
			setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
			setContentAreaFilled(false);
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			setLinkVisited(false);
		}

		public void setLinkVisited(boolean visited)
		{
			this.visited = visited;
			setForeground(visited ? new Color(0x55, 0x1A, 0x8B) : Color.BLUE);
		}

		public boolean isLinkVisited()
		{
			return visited;
		}
	}
}
