package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gwt.components.GDockingPanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JViewport;
import javax.swing.Scrollable;

/**
 * The panel of one "components" list of a meta: the whole form, a page, or a pane. Its
 * "panel_type" says how the children are shown: side by side in the layout (default), as tabs
 * ("tabbed"), one at a time ("card"), each behind a radio button ("radio"), or the first above
 * the second with a divider between them ("split").
 */
public class GtAttrListPanel extends JPanel implements Scrollable
{
	protected GtObjectPanel owner;
	protected String paneName;
	protected GtAttrList typeInfo;
	protected String panelType;
	protected JTabbedPane tabs = null;
	protected CardLayout cards = null;
	protected JPanel cardHolder = null;
	protected GDockingPanel dock = null;
	protected javax.swing.JSplitPane split = null;
	protected String currentCard = null;
	protected ButtonGroup radioGroup = null;
	protected Map<String, JRadioButton> radios = new LinkedHashMap<String, JRadioButton>();
	protected Map<String, Component> children = new LinkedHashMap<String, Component>();
	protected GtAttrListPanel proxy = null;

	public GtAttrListPanel()
	{
		setOpaque(false);
	}

	public GtAttrListPanel(GtObjectPanel owner, String paneName, GtAttrList typeInfo, String panelType)
	{
		this();
		this.owner = owner;
		this.paneName = paneName;
		this.typeInfo = typeInfo;
		this.panelType = panelType == null ? "" : panelType;
		setName(paneName);
	}

	public String getPaneName()
	{
		return paneName;
	}

	public GtAttrList getTypeInfo()
	{
		return typeInfo;
	}

	public String getPanelType()
	{
		return panelType;
	}

	public boolean isCard()
	{
		return cards != null;
	}

	/**
	 * Shows the named child of a card pane (or selects the tab of a tabbed pane).
	 */
	public boolean showCard(String card)
	{
		if (cards != null && children.containsKey(card))
		{
			cards.show(cardHolder, card);
			currentCard = card;
			return true;
		}
		if (tabs != null && children.containsKey(card))
		{
			tabs.setSelectedComponent(children.get(card));
			return true;
		}
		return false;
	}

	public String getCurrentCard()
	{
		return currentCard;
	}

	/**
	 * The label of the selected radio button of a radio pane, or null.
	 */
	public String getRadioSelected()
	{
		for (Map.Entry<String, JRadioButton> e : radios.entrySet())
			if (e.getValue().isSelected())
				return e.getKey();
		return null;
	}

	public boolean selectRadio(String label)
	{
		JRadioButton b = radios.get(label);
		if (b == null)
			return false;
		if (!b.isSelected())
			b.setSelected(true);
		owner.radioChanged(this);
		return true;
	}

	public void setRadioEnabled(String label, boolean enabled)
	{
		JRadioButton b = radios.get(label);
		if (b != null)
			b.setEnabled(enabled);
	}

	/**
	 * Makes this panel show the displays of another panel's attributes in their place.
	 */
	public void setProxyAttrDisplays(GtAttrListPanel other)
	{
		proxy = other;
		if (owner != null && other != null)
			owner.setProxy(other.owner);
	}

	public Dimension getPreferredScrollableViewportSize()
	{
		return getPreferredSize();
	}

	public int getScrollableUnitIncrement(Rectangle visible, int orientation, int direction)
	{
		return 16;
	}

	public int getScrollableBlockIncrement(Rectangle visible, int orientation, int direction)
	{
		return Math.max(16, orientation == javax.swing.SwingConstants.VERTICAL ? visible.height - 16 : visible.width - 16);
	}

	/**
	 * In a scroll pane the form takes the width of the view, and its height when taller.
	 */
	public boolean getScrollableTracksViewportWidth()
	{
		return true;
	}

	public boolean getScrollableTracksViewportHeight()
	{
		return getParent() instanceof JViewport && getParent().getHeight() > getPreferredSize().height;
	}
}
