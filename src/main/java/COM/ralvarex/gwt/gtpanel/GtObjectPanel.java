package COM.ralvarex.gwt.gtpanel;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.GDockingPanel;
import COM.ralvarex.gwt.components.GRadioPane;
import COM.ralvarex.gwt.gtpanel.components.CheckBoxGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.CommentGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.GtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.SingleTextGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.Debug;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Swing panel drawn from a meta GtObject.
 *
 * The meta format (an OIL file at oily/&lt;product&gt;/meta/&lt;name&gt;, or built in code):
 * <pre>
 * {
 *   list display_desc = {
 *     list attribute_display = {
 *       string panel_type = "tabbed" | "card" | "radio";   (optional, as for a pane)
 *       string scrollbars = "no";            (optional: no scroll pane around the form)
 *       string card_titles = "...", ...;     (wizards: one title a page)
 *       string card_comments = "...", ...;   (wizards: one comment a page)
 *       list components = {
 *         list NAME = { TYPE INFO };         (one entry a component, in order)
 *       };
 *     };
 *   };
 * };
 * </pre>
 * An entry NAME names the instance attribute that its component shows; "a.b" is attribute b in
 * the list attribute a (a wizard page "Page_X" holds "Page_X.field"; names with a dot or a space
 * are quoted in OIL). Its type info is one of
 * <ul>
 * <li>a pane: "components" (entries as above; several lists of entries count as one) and no
 * control; "panel_type" "tabbed" (a tab an entry; "select" the tab shown, "disabled" the tabs
 * off), "card" (one entry at a time, showCard), "radio" (a radio button before each entry,
 * titled by its "display_name"; "select" names the chosen one) or "split" (the first entry above
 * the second; updateMeta "enable_bottom_panel" shows or hides the second, "divider_location"
 * places the divider, a moved divider is "splitterChanged"); "display_name" titles its border
 * unless flag "no_bordered"; "layout", "insets";</li>
 * <li>an ornament: "ornament" = Comment ("text", one value a line; "icon_name"), Button
 * ("display_name", "icon_name"; a press is command "click", or "command") or Filler; the class is
 * COM.ralvarex.gwt.gtpanel.components.&lt;ornament&gt;GtOrnamentDisplay;</li>
 * <li>an attribute display: "control" = SingleText, PasswordText, MultiText, Integer, CheckBox,
 * CheckBoxPanel, ComboBox, RadioButton, EditableList, Table, TableEx, Tree, Calendar,
 * CalendarField, DateRange or PageLayout; the class &lt;control&gt;GtAttrDisplay is loaded by
 * name from this package or from "custom_package". Settings: "display_name" (the label),
 * "label_type" ("label_skip", "label_skip_extend", "no_label": none), "type" (value type for
 * formatting: "time", "duration", "amount", "percent"; "format" the date style), "domain" (the
 * choices of ComboBox, RadioButton, CheckBoxPanel), "rows", "width", "height", "min", "max";
 * a table's "components" are its columns ("display_name", "type"), "columns" the shown ones and
 * "widths" theirs, "editable_columns"; a tree's "node types", "has children", "open images",
 * "closed images"; a browse control's "browse_button_name", "browse_title"; "flags" among "ro",
 * "nullok", "hidden", "invisible", "disabled", "editable", "html", "link", "single_select",
 * "checkboxes".</li>
 * </ul>
 * The meta's "attr_desc" list may add "flags" and other settings to the component of each
 * attribute it names.
 * Placement: "xPos"/"yPos" (grid cell; a label takes the cell's left half), "fill" ("none",
 * "horizontal", "vertical", "both"), "weightx"/"weighty", "size" (width, height); without them
 * each entry takes the next row. A pane's "layout" = { string type = "forms"; string
 * column_spec; string row_spec; } places entries by "cell_constraints" ("col,row[,w,h]") and
 * labels by "label_cell_constraints" (JGoodies FormLayout); type "horizontal" puts them in a row.
 *
 * Each user action reaches the listeners added for the component's name (or for all, null) as
 * a GtActionEvent (display, command, name, data); updateMeta(new GtAttr(NAME, list)) changes
 * settings at run time (panes: "select", "enabled"/"disabled" radio labels, "flags").
 */
public class GtObjectPanel extends JPanel
{
	/**
	 * Thrown by getObject() when a display holds a value that cannot be read.
	 */
	public static class GetObjectException extends RuntimeException
	{
		private GtObject object;

		public GetObjectException(String message, Throwable cause, GtObject object)
		{
			super(message, cause);
			this.object = object;
		}

		/**
		 * The object with the values that could be read.
		 */
		public GtObject getObject()
		{
			return object;
		}
	}

	public static final String BUILTIN_PACKAGE = "COM.ralvarex.gwt.gtpanel.components.";

	private static GtOrnamentDisplay prevFocusOwner = null;
	private static boolean focusTracking = false;

	protected GtObject meta;
	protected ServiceProvider provider;
	protected String preferencesKey;
	protected boolean noScroll;
	protected String rootPanelType = null;
	protected GtObject instance = new GtObject();
	protected Map<String, GtOrnamentDisplay> displays = new LinkedHashMap<String, GtOrnamentDisplay>();
	protected Map<String, GtAttrListPanel> panes = new LinkedHashMap<String, GtAttrListPanel>();
	protected Map<String, JLabel> labels = new HashMap<String, JLabel>();
	protected Map<String, GtAttr> original = new HashMap<String, GtAttr>();
	protected Vector<Object[]> listeners = new Vector<Object[]>();
	protected GtAttrListPanel rootPane = null;
	protected GtObjectPanel proxy = null;
	protected boolean modified = false;

	public GtObjectPanel(GtObject meta, ServiceProvider provider, String preferencesKey)
	{
		this(meta, provider, preferencesKey, false);
	}

	/**
	 * @param noScroll true draws the form without a scroll pane around it
	 */
	public GtObjectPanel(GtObject meta, ServiceProvider provider, String preferencesKey, boolean noScroll)
	{
		this(meta, provider, preferencesKey, noScroll, null);
	}

	/**
	 * @param rootPanelType replaces the panel_type of the form (a wizard shows its pages as cards)
	 */
	public GtObjectPanel(GtObject meta, ServiceProvider provider, String preferencesKey, boolean noScroll, String rootPanelType)
	{
		super(new BorderLayout());
		this.meta = meta;
		this.provider = provider;
		this.preferencesKey = preferencesKey;
		this.noScroll = noScroll;
		this.rootPanelType = rootPanelType;
		startFocusTracking();
		build();
	}

	// ------------------------------------------------------------------ building

	/**
	 * The display_desc list of a meta, or null.
	 */
	public GtAttrList getDisplayDescriptor(GtObject m)
	{
		if (m == null || m.getAttrList() == null)
			return null;
		GtValue v = m.getAttrList().getSingleValueForAttr("display_desc");
		return v == null ? null : v.getAttrListValue();
	}

	/**
	 * The attribute_display list of the meta: the form's settings and its components.
	 */
	public GtAttrList getAttributeDisplay()
	{
		GtAttrList dd = getDisplayDescriptor(meta);
		GtValue v = dd == null ? null : dd.getSingleValueForAttr("attribute_display");
		return v == null ? null : v.getAttrListValue();
	}

	public GtObject getMeta()
	{
		return meta;
	}

	public ServiceProvider getServiceProvider()
	{
		return provider;
	}

	public String getPreferencesKey()
	{
		return preferencesKey;
	}

	protected void build()
	{
		removeAll();
		displays.clear();
		panes.clear();
		labels.clear();
		GtAttrList ad = getAttributeDisplay();
		if (ad == null)
			ad = new GtAttrList();
		GtValue table = ad.getSingleValueForAttr("table_display");
		if (table != null && table.getType() == GtValue.GT_ATTRLIST)
		{
			// A resource's details: beside the panes of its attributes ("components"), attribute_display
			// holds the table of its rows; the table is shown alone, its columns those attributes.
			GtAttrList info = table.getAttrListValue().makeCopy();
			if (info.getAttr("components") == null && ad.getAttr("components") != null)
				info.addAttr(ad.getAttr("components"));
			GtAttrList only = new GtAttrList();
			only.addAttr(new GtAttr("table_display", new GtValue(info)));
			ad = new GtAttrList();
			ad.addAttr(new GtAttr("components", new GtValue(only)));
		}
		String type = rootPanelType != null ? rootPanelType : GtOrnamentDisplay.getInfo(ad, "panel_type", null);
		rootPane = new GtAttrListPanel(this, null, ad, type);
		buildPane(rootPane, ad);
		Component c = rootPane;
		if (!noScroll && !"no".equals(GtOrnamentDisplay.getInfo(ad, "scrollbars", null)) && !"card".equals(type))
		{
			JScrollPane sp = new JScrollPane(rootPane);
			sp.setBorder(BorderFactory.createEmptyBorder());
			sp.getViewport().setOpaque(false);
			sp.setOpaque(false);
			c = sp;
		}
		add(c, BorderLayout.CENTER);
		revalidate();
		repaint();
	}

	/**
	 * The entries of a "components" list, or an empty list.
	 */
	protected static GtAttrList getComponents(GtAttrList info)
	{
		GtAttr c = info == null ? null : info.getAttr("components");
		GtValueList vl = c == null ? null : c.getValueList();
		if (vl == null || vl.size() == 0 || vl.valueAt(0).getType() != GtValue.GT_ATTRLIST)
			return new GtAttrList();
		if (vl.size() == 1)
			return vl.valueAt(0).getAttrListValue();
		// several lists (such as one a tab, titled by "tab_names"): their entries in turn
		GtAttrList all = new GtAttrList();
		for (int i = 0; i < vl.size(); i++)
			all.addAll(vl.valueAt(i).getAttrListValue());
		return all;
	}

	/**
	 * A pane holds components and is no control or ornament (a table's "components" are its
	 * columns).
	 */
	protected static boolean isPane(GtAttrList info)
	{
		return info != null && info.getAttr("components") != null && info.getAttr("control") == null
			&& info.getAttr("ornament") == null;
	}

	protected void buildPane(final GtAttrListPanel pane, GtAttrList info)
	{
		GtAttrList comps = getComponents(info);
		String type = pane.getPanelType();
		Container target = pane;
		pane.setLayout(new BorderLayout());
		GtAttr insets = info.getAttr("insets");
		if (insets != null && insets.getValueList() != null && insets.getValueList().size() == 4)
		{
			GtValueList iv = insets.getValueList();
			pane.setBorder(BorderFactory.createEmptyBorder(iv.valueAt(0).getIntValue(), iv.valueAt(1).getIntValue(),
				iv.valueAt(2).getIntValue(), iv.valueAt(3).getIntValue()));
		}
		if (type.equals("tabbed"))
		{
			pane.tabs = new JTabbedPane();
			pane.add(pane.tabs, BorderLayout.CENTER);
			pane.tabs.addChangeListener(new ChangeListener()
			{
				public void stateChanged(ChangeEvent e)
				{
					Component c = pane.tabs.getSelectedComponent();
					if (c == null)
						return;
					GtActionEvent ev = new GtActionEvent(pane, "tabChange", pane.getPaneName() == null ? "attribute_display" : pane.getPaneName(),
						pane.tabs.getTitleAt(pane.tabs.getSelectedIndex()));
					fireGtActionEvent(ev);
					// the tab change of an inner pane also reaches the listeners of the whole form
					for (int i = 0; pane.getPaneName() != null && i < listeners.size(); i++)
						if ("attribute_display".equals(listeners.get(i)[0]))
							((GtActionListener) listeners.get(i)[1]).gtActionPerformed(ev);
					// a listener that cancels the change names the tab to show instead
					if (ev.isCanceled() && ev.getResponse() != null)
						for (int i = 0; i < pane.tabs.getTabCount(); i++)
							if (ev.getResponse().equals(pane.tabs.getTitleAt(i)))
								pane.tabs.setSelectedIndex(i);
				}
			});
		}
		else if (type.equals("card"))
		{
			pane.cards = new CardLayout();
			pane.cardHolder = new JPanel(pane.cards);
			pane.cardHolder.setOpaque(false);
			pane.add(pane.cardHolder, BorderLayout.CENTER);
		}
		else if (type.equals("split"))
		{
			// the first entry above the second; a moved divider is "splitterChanged" (its location)
			pane.split = new javax.swing.JSplitPane(javax.swing.JSplitPane.VERTICAL_SPLIT);
			pane.split.setOpaque(false);
			pane.add(pane.split, BorderLayout.CENTER);
			pane.split.addPropertyChangeListener(javax.swing.JSplitPane.DIVIDER_LOCATION_PROPERTY, new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent e)
				{
					if (pane.split.getBottomComponent() != null && pane.split.getBottomComponent().isVisible())
						fireGtActionEvent(new GtActionEvent(pane, "splitterChanged", pane.getPaneName() == null ? "attribute_display" : pane.getPaneName(),
							Integer.valueOf(pane.split.getDividerLocation())));
				}
			});
		}
		else if (type.equals("docking_pane"))
		{
			// the entries become the frames of a docking panel (the form's pane: "attribute_display")
			pane.dock = new GDockingPanel(this, pane.getPaneName() == null ? "attribute_display" : pane.getPaneName());
			pane.add(pane.dock, BorderLayout.CENTER);
		}
		else if (Boolean.TRUE.equals(pane.getClientProperty(GRadioPane.ENTRY)))
		{
			// an entry of a radio pane holds its displays itself (GRadioPane)
			pane.setLayout(new GridBagLayout());
		}
		else
		{
			JPanel body = type.equals("radio") ? new GRadioPane(pane) : new JPanel();
			body.setOpaque(false);
			pane.add(body, BorderLayout.NORTH);
			if (hasGrowing(comps))
			{
				pane.remove(body);
				pane.add(body, BorderLayout.CENTER);
			}
			target = body;
			GtAttrList layout = getList(info, "layout");
			String ltype = layout == null ? null : GtOrnamentDisplay.getInfo(layout, "type", null);
			if ("forms".equals(ltype))
				body.setLayout(new FormLayout(GtOrnamentDisplay.getInfo(layout, "column_spec", "pref"),
					GtOrnamentDisplay.getInfo(layout, "row_spec", "pref")));
			else if ("horizontal".equals(ltype) || "flow".equals(ltype))
				body.setLayout(new FlowLayout(FlowLayout.LEFT, 4, 2));
			else if ("vertical".equals(ltype))
				body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
			else
				body.setLayout(new GridBagLayout());
			if (type.equals("radio"))
				pane.radioGroup = new ButtonGroup();
		}
		int row = 0;
		for (int i = 0; i < comps.size(); i++)
		{
			GtAttr entry = comps.get(i);
			GtValue ev = GtAttrDisplay.firstValue(entry);
			GtAttrList cinfo = ev == null || ev.getType() != GtValue.GT_ATTRLIST ? new GtAttrList() : ev.getAttrListValue();
			String name = entry.getName();
			String title = GtOrnamentDisplay.getInfo(cinfo, "display_name", null);
			Component comp;
			JLabel label = null;
			if (isPane(cinfo))
			{
				GtAttrListPanel sub = new GtAttrListPanel(this, name, cinfo, GtOrnamentDisplay.getInfo(cinfo, "panel_type", null));
				panes.put(name, sub);
				if (pane.radioGroup != null && sub.getPanelType().length() == 0)
					sub.putClientProperty(GRadioPane.ENTRY, Boolean.TRUE);
				buildPane(sub, cinfo);
				if (title != null && !GtOrnamentDisplay.hasFlag(cinfo, "no_bordered") && pane.tabs == null && pane.cards == null
					&& pane.radioGroup == null)
					sub.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(title), sub.getBorder()));
				comp = sub;
			}
			else
			{
				GtOrnamentDisplay d = createDisplay(name, withAttrDesc(name, cinfo));
				displays.put(name, d);
				comp = d;
				if (d instanceof GtAttrDisplay && !(d instanceof CheckBoxGtAttrDisplay) && pane.tabs == null && pane.cards == null
					&& pane.radioGroup == null && needsLabel(cinfo))
				{
					label = new JLabel(title != null ? title : lastSegment(name));
					label.setLabelFor(d);
					labels.put(name, label);
				}
			}
			comp.setName(name);
			pane.children.put(name, comp);
			if (pane.tabs != null)
				pane.tabs.addTab(title != null ? title : name, comp);
			else if (pane.cards != null)
			{
				pane.cardHolder.add(comp, name);
				if (pane.currentCard == null)
					pane.currentCard = name;
			}
			else if (pane.dock != null)
				pane.dock.addFrame(name, title != null ? title : name, comp);
			else if (pane.split != null)
			{
				if (pane.children.size() == 1)
					pane.split.setTopComponent(comp);
				else
					pane.split.setBottomComponent(comp);
			}
			else
			{
				if (pane.radioGroup != null)
					row = addRadio(pane, (JPanel) target, name, radioLabel(info, i, title), row);
				row = place((JPanel) target, comp, label, cinfo, row, pane.radioGroup != null);
			}
			applyFlags(name, comp, cinfo);
		}
		if (pane.dock != null)
			pane.dock.loadFrames();
		if (pane.tabs != null)
		{
			// "disabled" tabs and the "select"ed one, named by their titles or entries
			GtValueList off = info.getValueListForAttr("disabled");
			for (int i = 0; i < pane.tabs.getTabCount(); i++)
				for (int j = 0; off != null && j < off.size(); j++)
					if (off.valueAt(j).toString().equals(pane.tabs.getTitleAt(i))
						|| off.valueAt(j).toString().equals(pane.tabs.getComponentAt(i).getName()))
						pane.tabs.setEnabledAt(i, false);
			String sel = GtOrnamentDisplay.getInfo(info, "select", null);
			for (int i = 0; sel != null && i < pane.tabs.getTabCount(); i++)
				if (pane.tabs.isEnabledAt(i) && (sel.equals(pane.tabs.getTitleAt(i)) || sel.equals(pane.tabs.getComponentAt(i).getName())))
					pane.tabs.setSelectedIndex(i);
		}
		if (pane.tabs != null)
		{
			String sel = GtOrnamentDisplay.getInfo(info, "select", null);
			for (int i = 0; sel != null && i < pane.tabs.getTabCount(); i++)
				if (pane.tabs.isEnabledAt(i) && (sel.equals(pane.tabs.getTitleAt(i)) || sel.equals(pane.tabs.getComponentAt(i).getName())))
					pane.tabs.setSelectedIndex(i);
		}
		if (pane.radioGroup != null)
		{
			String sel = GtOrnamentDisplay.getInfo(info, "select", null);
			if (sel == null || !pane.radios.containsKey(sel))
				sel = pane.radios.isEmpty() ? null : pane.radios.keySet().iterator().next();
			if (sel != null)
				pane.radios.get(sel).setSelected(true);
			enableRadioChildren(pane);
		}
	}

	private boolean hasGrowing(GtAttrList comps)
	{
		for (int i = 0; i < comps.size(); i++)
		{
			GtValue v = GtAttrDisplay.firstValue(comps.get(i));
			if (v != null && v.getType() == GtValue.GT_ATTRLIST && isGrowing(v.getAttrListValue()))
				return true;
		}
		return false;
	}

	protected static boolean isGrowing(GtAttrList info)
	{
		String c = GtOrnamentDisplay.getInfo(info, "control", "");
		String fill = GtOrnamentDisplay.getInfo(info, "fill", "");
		return c.startsWith("Table") || c.equals("Tree") || c.equals("MultiText") || c.equals("EditableList")
			|| c.equals("PageLayout") || fill.equals("both") || (isPane(info) && !"".equals(GtOrnamentDisplay.getInfo(info, "panel_type", "")));
	}

	protected static boolean needsLabel(GtAttrList info)
	{
		String lt = GtOrnamentDisplay.getInfo(info, "label_type", "");
		return !(lt.startsWith("label_skip") || lt.equals("no_label") || lt.equals("none"));
	}

	/**
	 * The label of the i-th radio of a radio pane: its "radio_names" entry, else the entry's title.
	 */
	private static String radioLabel(GtAttrList info, int i, String title)
	{
		GtValueList names = info.getValueListForAttr("radio_names");
		return names != null && i < names.size() ? names.valueAt(i).toString() : title;
	}

	private int addRadio(final GtAttrListPanel pane, JPanel target, String name, String title, int row)
	{
		final String label = title != null ? title : lastSegment(name);
		JRadioButton rb = new JRadioButton(label);
		rb.setOpaque(false);
		pane.radioGroup.add(rb);
		pane.radios.put(label, rb);
		rb.addItemListener(new ItemListener()
		{
			public void itemStateChanged(ItemEvent e)
			{
				if (e.getStateChange() == ItemEvent.SELECTED)
					radioChanged(pane);
			}
		});
		if (target.getLayout() instanceof GridBagLayout)
		{
			GridBagConstraints g = new GridBagConstraints();
			g.gridx = 0;
			g.gridy = row;
			g.gridwidth = 2;
			g.anchor = GridBagConstraints.WEST;
			g.insets = new Insets(2, 2, 0, 2);
			target.add(rb, g);
			return row + 1;
		}
		target.add(rb);
		return row;
	}

	/**
	 * A radio of a radio pane was chosen: the children of the other radios are disabled and the
	 * pane's listeners hear "selectionChanged" with the radio's label.
	 */
	void radioChanged(GtAttrListPanel pane)
	{
		enableRadioChildren(pane);
		String sel = pane.getRadioSelected();
		if (sel != null)
		{
			modified = true;
			fireGtActionEvent(new GtActionEvent(pane, "selectionChanged", pane.getPaneName(), sel));
		}
	}

	private void enableRadioChildren(GtAttrListPanel pane)
	{
		Iterator<Map.Entry<String, JRadioButton>> r = pane.radios.entrySet().iterator();
		Iterator<Component> c = pane.children.values().iterator();
		while (r.hasNext() && c.hasNext())
		{
			JRadioButton b = r.next().getValue();
			setEnabledDeep(c.next(), b.isSelected() && b.isEnabled());
		}
	}

	private int place(JPanel target, Component comp, JLabel label, GtAttrList cinfo, int row, boolean indent)
	{
		if (target.getLayout() instanceof FormLayout)
		{
			CellConstraints cc = cellConstraints(GtOrnamentDisplay.getInfo(cinfo, "cell_constraints", null), row + 1);
			if (label != null)
			{
				String lc = GtOrnamentDisplay.getInfo(cinfo, "label_cell_constraints", null);
				if (lc != null)
					target.add(label, cellConstraints(lc, row + 1));
				else
					labels.remove(comp.getName());
			}
			target.add(comp, cc);
			return row + 1;
		}
		if (!(target.getLayout() instanceof GridBagLayout))
		{
			if (label != null)
				target.add(label);
			target.add(comp);
			return row;
		}
		boolean grow = isGrowing(cinfo);
		GtValue xv = indent ? null : cinfo.getSingleValueForAttr("xPos");
		GtValue yv = indent ? null : cinfo.getSingleValueForAttr("yPos");
		int gx = xv != null && xv.getType() == GtValue.GT_INT ? 2 * xv.getIntValue() : 0;
		int gy = yv != null && yv.getType() == GtValue.GT_INT ? yv.getIntValue() : row;
		String fill = GtOrnamentDisplay.getInfo(cinfo, "fill", grow ? "both" : "horizontal");
		GridBagConstraints g = new GridBagConstraints();
		g.gridy = gy;
		g.insets = new Insets(2, indent ? 22 : 4, 2, 4);
		if (label != null)
		{
			g.gridx = gx;
			g.anchor = grow ? GridBagConstraints.NORTHWEST : GridBagConstraints.WEST;
			target.add(label, g);
			g = (GridBagConstraints) g.clone();
			g.gridx = gx + 1;
			g.insets = new Insets(2, 4, 2, 4);
		}
		else
		{
			g.gridx = gx;
			g.gridwidth = 2;
		}
		g.weightx = weight(cinfo, "weightx", 1.0);
		g.weighty = weight(cinfo, "weighty", grow ? 1.0 : 0.0);
		g.fill = fill.equals("both") ? GridBagConstraints.BOTH : fill.equals("vertical") ? GridBagConstraints.VERTICAL
			: fill.equals("none") ? GridBagConstraints.NONE : GridBagConstraints.HORIZONTAL;
		g.anchor = GridBagConstraints.WEST;
		GtAttr size = cinfo.getAttr("size");
		if (size != null && size.getValueList() != null && size.getValueList().size() == 2 && comp instanceof JComponent)
			((JComponent) comp).setPreferredSize(new java.awt.Dimension(size.getValueList().valueAt(0).getIntValue(),
				size.getValueList().valueAt(1).getIntValue()));
		target.add(comp, g);
		return Math.max(row, gy) + 1;
	}

	private static double weight(GtAttrList info, String key, double def)
	{
		GtValue v = info.getSingleValueForAttr(key);
		if (v == null)
			return def;
		if (v.getType() == GtValue.GT_FLOAT)
			return v.getFloatValue();
		if (v.getType() == GtValue.GT_DOUBLE)
			return v.getDoubleValue();
		return v.getType() == GtValue.GT_INT ? v.getIntValue() : def;
	}

	private static CellConstraints cellConstraints(String spec, int defRow)
	{
		CellConstraints cc = new CellConstraints();
		if (spec == null)
			return cc.xy(1, defRow);
		String[] p = spec.split(",");
		int[] n = new int[] { 1, defRow, 1, 1 };
		for (int i = 0; i < p.length && i < 4; i++)
			n[i] = Integer.parseInt(p[i].trim());
		return cc.xywh(n[0], n[1], n[2], n[3]);
	}

	/**
	 * Creates the display of an entry: the class named by its ornament or control.
	 */
	protected GtOrnamentDisplay createDisplay(String name, GtAttrList cinfo)
	{
		String orn = GtOrnamentDisplay.getInfo(cinfo, "ornament", null);
		String control = GtOrnamentDisplay.getInfo(cinfo, "control", null);
		String pkg = GtOrnamentDisplay.getInfo(cinfo, "custom_package", null);
		String cls;
		GtOrnamentDisplay d = null;
		if (orn != null)
			cls = BUILTIN_PACKAGE + orn + "GtOrnamentDisplay";
		else
		{
			if (control == null || control.equals("PasswordText"))
				control = "SingleText";
			if (pkg == null)
				pkg = BUILTIN_PACKAGE;
			else if (!pkg.endsWith("."))
				pkg = pkg + ".";
			cls = pkg + control + "GtAttrDisplay";
		}
		try
		{
			d = (GtOrnamentDisplay) Class.forName(cls).newInstance();
		}
		catch (Exception e)
		{
			// A "Filler" or a control class that is not there takes up its place empty.
			if (!"Filler".equals(orn))
				Debug.println(0, "GtObjectPanel: no display class " + cls + " for " + name + ": " + e);
			d = orn != null ? new GtOrnamentDisplay() {} : (GtOrnamentDisplay) new SingleTextGtAttrDisplay();
		}
		d.init(this, name, cinfo, provider);
		return d;
	}

	/**
	 * The type info of a component with the settings of its attribute in the meta's "attr_desc"
	 * list (an entry a attribute, such as list name = { string flags = "ro"; };): its "flags" are
	 * added, and its other settings (such as "domain") fill those that the component leaves empty.
	 */
	private GtAttrList withAttrDesc(String name, GtAttrList cinfo)
	{
		GtValue ad = meta == null || meta.getAttrList() == null ? null : meta.getAttrList().getSingleValueForAttr("attr_desc");
		GtValue entry = ad == null || ad.getType() != GtValue.GT_ATTRLIST ? null
			: ad.getAttrListValue().getSingleValueForAttr(lastSegment(name));
		// "a.b" may be described in the attr_desc of a's entry: attr_desc = { list a = { list attr_desc = { list b ...
		String[] path = name == null ? new String[0] : name.split("\\.");
		GtValue nested = ad;
		for (int i = 0; i < path.length && nested != null && nested.getType() == GtValue.GT_ATTRLIST; i++)
		{
			nested = nested.getAttrListValue().getSingleValueForAttr(path[i]);
			if (i < path.length - 1 && nested != null && nested.getType() == GtValue.GT_ATTRLIST)
				nested = nested.getAttrListValue().getSingleValueForAttr("attr_desc");
			else if (i < path.length - 1)
				nested = null;
		}
		if (path.length > 1 && nested != null && nested.getType() == GtValue.GT_ATTRLIST)
			entry = nested;
		if (entry == null || entry.getType() != GtValue.GT_ATTRLIST || entry.getAttrListValue().isEmpty())
			return cinfo;
		GtAttrList info = cinfo.makeCopy();
		for (GtAttr a : entry.getAttrListValue())
		{
			GtAttr own = info.getAttr(a.getName());
			GtValueList extra = a.getValueList();
			if (extra == null || extra.isEmpty())
				continue;
			if (own == null || own.getValueList() == null || own.getValueList().isEmpty())
				info.addAttr(a.makeCopy());
			else if (a.getName().equals("flags"))
				for (int i = 0; i < extra.size(); i++)
					if (!own.getValueList().contains(extra.valueAt(i)))
						own.addValue(extra.valueAt(i));
		}
		return info;
	}

	private void applyFlags(String name, Component comp, GtAttrList cinfo)
	{
		GtValue visible = cinfo.getSingleValueForAttr("visible");
		if (GtOrnamentDisplay.hasFlag(cinfo, "hidden") || GtOrnamentDisplay.hasFlag(cinfo, "invisible")
			|| visible != null && visible.getType() == GtValue.GT_BOOLEAN && !visible.getBooleanValue())
			setVisibleFor(name, false);
		if (GtOrnamentDisplay.hasFlag(cinfo, "disabled"))
			setEnabledDeep(comp, false);
	}

	static void setEnabledDeep(Component c, boolean enabled)
	{
		c.setEnabled(enabled);
		if (c instanceof Container)
		{
			Component[] cs = ((Container) c).getComponents();
			for (int i = 0; i < cs.length; i++)
				setEnabledDeep(cs[i], enabled);
		}
	}

	private void setVisibleFor(String name, boolean visible)
	{
		Component c = findComponent(name);
		if (c != null)
			c.setVisible(visible);
		JLabel l = labels.get(name);
		if (l != null)
			l.setVisible(visible);
		revalidate();
	}

	private static GtAttrList getList(GtAttrList info, String key)
	{
		GtValue v = info == null ? null : info.getSingleValueForAttr(key);
		return v == null || v.getType() != GtValue.GT_ATTRLIST ? null : v.getAttrListValue();
	}

	static String lastSegment(String name)
	{
		int i = name == null ? -1 : name.lastIndexOf('.');
		return i < 0 ? name : name.substring(i + 1);
	}

	// ------------------------------------------------------------------ lookup

	/**
	 * The display of a component, here or in the proxy panel.
	 */
	public GtOrnamentDisplay getDisplay(String name)
	{
		GtOrnamentDisplay d = name == null ? null : displays.get(name);
		if (d == null && proxy != null)
			d = proxy.getDisplay(name);
		return d;
	}

	public GtAttrListPanel getPane(String name)
	{
		return name == null ? rootPane : panes.get(name);
	}

	/**
	 * The displays of the form, by component name, in meta order.
	 */
	public Map<String, GtOrnamentDisplay> getDisplays()
	{
		return displays;
	}

	protected Component findComponent(String name)
	{
		GtOrnamentDisplay d = displays.get(name);
		if (d != null)
			return d;
		return panes.get(name);
	}

	protected GtAttrDisplay attrDisplay(String name)
	{
		GtOrnamentDisplay d = getDisplay(name);
		return d instanceof GtAttrDisplay ? (GtAttrDisplay) d : null;
	}

	void setProxy(GtObjectPanel other)
	{
		proxy = other;
	}

	// ------------------------------------------------------------------ events

	private void startFocusTracking()
	{
		synchronized (GtObjectPanel.class)
		{
			if (focusTracking)
				return;
			focusTracking = true;
		}
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("permanentFocusOwner",
			new PropertyChangeListener()
			{
				public void propertyChange(PropertyChangeEvent e)
				{
					for (Component c = (Component) e.getNewValue(); c != null; c = c.getParent())
						if (c instanceof GtOrnamentDisplay)
						{
							prevFocusOwner = (GtOrnamentDisplay) c;
							return;
						}
				}
			});
	}

	/**
	 * The display that last had the keyboard focus.
	 */
	public static GtOrnamentDisplay getPrevFocusOwner()
	{
		return prevFocusOwner;
	}

	/**
	 * Adds a listener for the events of one component (or of all, with null). A BasicGtAction
	 * gets this panel as its panel; the listener hears "info_signed_on" for the form's pane (when
	 * it listens to all), for each attribute display and comment it listens to, and "tabChange"
	 * with the tab each tabbed pane shows; a docking pane signs on with "info_signed_on" and a
	 * "dataChanged" for each of its frames (see GDockingPanel).
	 */
	public void addGtActionListener(String attrName, GtActionListener listener)
	{
		if (listener == null)
			return;
		listeners.add(new Object[] { attrName, listener });
		if (listener instanceof BasicGtAction && ((BasicGtAction) listener).getPanel() == null)
			((BasicGtAction) listener).setPanel(this);
		signOn(attrName, listener, "info_signed_on");
	}

	private void signOn(String attrName, GtActionListener listener, String command)
	{
		// the form's pane signs on first: a listener may look its components up in it
		if (rootPane != null && command.equals("info_signed_on") && attrName == null)
			listener.gtActionPerformed(new GtActionEvent(rootPane, command, "attribute_display", null));
		List<GtOrnamentDisplay> ds = new ArrayList<GtOrnamentDisplay>(displays.values());
		for (int i = 0; i < ds.size(); i++)
		{
			// the attribute displays and comments sign on; a button has no information
			GtOrnamentDisplay d = ds.get(i);
			if ((d instanceof GtAttrDisplay || d instanceof CommentGtOrnamentDisplay) && (attrName == null || attrName.equals(d.getName())))
				listener.gtActionPerformed(new GtActionEvent(d, command, d.getName(), null));
		}
		List<GtAttrListPanel> ps = new ArrayList<GtAttrListPanel>(panes.values());
		ps.add(0, rootPane);
		for (GtAttrListPanel p : ps)
			if (p != null && p.dock != null && (attrName == null || attrName.equals(p.dock.getName())))
			{
				listener.gtActionPerformed(new GtActionEvent(p.dock, command, p.dock.getName(), null));
				// and the state of each of its frames: 1 shown, 0 hidden
				for (String key : command.equals("info_signed_on") ? p.dock.getDockingManager().getAllFrameNames() : new ArrayList<String>())
					listener.gtActionPerformed(new GtActionEvent(p.dock, "dataChanged", key,
						new Integer(p.dock.getDockingManager().getFrame(key).isDocked() ? 1 : 0)));
			}
		// a listener signing on hears which tab each tabbed pane shows
		for (GtAttrListPanel p : ps)
		{
			String pn = p == null ? null : p.getPaneName() == null ? "attribute_display" : p.getPaneName();
			if (p != null && p.tabs != null && p.tabs.getSelectedIndex() >= 0 && command.equals("info_signed_on")
				&& (attrName == null || attrName.equals(pn)))
				listener.gtActionPerformed(new GtActionEvent(p, "tabChange", pn, p.tabs.getTitleAt(p.tabs.getSelectedIndex())));
		}
	}

	/**
	 * The listeners of the panel, in the order they were added.
	 */
	public List<GtActionListener> getGtActionListeners()
	{
		List<GtActionListener> l = new ArrayList<GtActionListener>();
		for (int i = 0; i < listeners.size(); i++)
			l.add((GtActionListener) listeners.get(i)[1]);
		return l;
	}

	public void removeAllGtActionListeners()
	{
		Vector<Object[]> old = new Vector<Object[]>(listeners);
		listeners.clear();
		for (int i = 0; i < old.size(); i++)
			signOn((String) old.get(i)[0], (GtActionListener) old.get(i)[1], "info_signed_off");
	}

	/**
	 * Hands an event to the listeners of its component and to those of all components.
	 */
	public void fireGtActionEvent(GtActionEvent e)
	{
		fireGtActionEvent(e.getName(), e);
	}

	/**
	 * Hands an event to the listeners of the component listenerName and to those of all
	 * components, whatever the event's name (a docking panel's events name its frames).
	 */
	public void fireGtActionEvent(String listenerName, GtActionEvent e)
	{
		if (e.getCommand() != null && (e.getCommand().equals("dataChanged") || e.getCommand().equals("selectionChanged")))
			modified = true;
		Object[][] ls = listeners.toArray(new Object[0][]);
		for (int i = 0; i < ls.length; i++)
		{
			String n = (String) ls[i][0];
			if (n == null || n.equals(listenerName))
				((GtActionListener) ls[i][1]).gtActionPerformed(e);
		}
	}

	// ------------------------------------------------------------------ meta changes

	/**
	 * Changes the meta of one component at run time: the attribute's name is the component, its
	 * list the settings to change. Panes take "select" (radio), "enabled"/"disabled" (radio
	 * labels), "flags", "visible" (true or false) and "display_name"; displays take any setting ("flags", "domain",
	 * "columns", "text", ...).
	 */
	public void updateMeta(GtAttr metaAttr)
	{
		if (metaAttr == null)
			return;
		GtValue v = GtAttrDisplay.firstValue(metaAttr);
		GtAttrList changes = v == null || v.getType() != GtValue.GT_ATTRLIST ? new GtAttrList() : v.getAttrListValue();
		String name = metaAttr.getName();
		GtOrnamentDisplay d = getDisplay(name);
		if (d != null)
		{
			d.updateMeta(changes);
			if (changes.getAttr("flags") != null)
			{
				setEnabledDeep(d, !d.hasFlag("disabled"));
				setVisibleFor(name, !(d.hasFlag("hidden") || d.hasFlag("invisible")));
			}
			return;
		}
		GtAttrListPanel pane = "attribute_display".equals(name) ? rootPane : panes.get(name);
		if (pane == null)
			return;
		for (int i = 0; i < changes.size(); i++)
		{
			GtAttr a = changes.get(i);
			String key = a.getName();
			GtValueList vl = a.getValueList();
			if (key.equals("select") && vl != null && vl.size() > 0)
			{
				if (!pane.selectRadio(vl.valueAt(0).getStringValue()))
					pane.showCard(vl.valueAt(0).getStringValue());
			}
			else if ((key.equals("show") || key.equals("hidden")) && vl != null && pane.dock != null)
			{
				for (int j = 0; j < vl.size(); j++)
					pane.dock.showFrame(vl.valueAt(j).getStringValue(), key.equals("show"));
			}
			else if ((key.equals("enabled") || key.equals("disabled")) && vl != null)
			{
				for (int j = 0; j < vl.size(); j++)
					pane.setRadioEnabled(vl.valueAt(j).getStringValue(), key.equals("enabled"));
				enableRadioChildren(pane);
			}
			else if (key.equals("flags"))
			{
				boolean disabled = GtOrnamentDisplay.hasFlag(changes, "disabled");
				setEnabledDeep(pane, !disabled);
				if (!disabled)
					enableRadioChildren(pane);
				setVisibleFor(name, !(GtOrnamentDisplay.hasFlag(changes, "hidden") || GtOrnamentDisplay.hasFlag(changes, "invisible")));
			}
			else if (key.equals("visible") && vl != null && vl.size() > 0)
				setVisibleFor(name, vl.valueAt(0).getBooleanValue());
			else if (key.equals("enable_bottom_panel") && vl != null && vl.size() > 0 && pane.split != null
				&& pane.split.getBottomComponent() != null)
			{
				pane.split.getBottomComponent().setVisible(vl.valueAt(0).getBooleanValue());
				pane.split.resetToPreferredSizes();
			}
			else if (key.equals("divider_location") && vl != null && vl.size() > 0 && pane.split != null)
				pane.split.setDividerLocation(vl.valueAt(0).getIntValue());
			else if (key.equals("display_name") && vl != null && pane.getBorder() instanceof javax.swing.border.CompoundBorder)
			{
				Border b = ((javax.swing.border.CompoundBorder) pane.getBorder()).getOutsideBorder();
				if (b instanceof TitledBorder)
					((TitledBorder) b).setTitle(vl.valueAt(0).getStringValue());
				pane.repaint();
			}
		}
	}

	/**
	 * Draws the form anew from another meta and shows the instance in it.
	 */
	public void resetMeta(GtObject newMeta, GtObject newInstance)
	{
		Vector<Object[]> ls = new Vector<Object[]>(listeners);
		removeAllGtActionListeners();
		meta = newMeta;
		build();
		displayObject(newInstance);
		for (int i = 0; i < ls.size(); i++)
			addGtActionListener((String) ls.get(i)[0], (GtActionListener) ls.get(i)[1]);
	}

	public void setFlagForAttrInPanel(String attr, String flag, boolean on)
	{
		Component c = findComponent(attr);
		if (c == null)
			return;
		if (flag.equals("invisible") || flag.equals("hidden"))
			setVisibleFor(attr, !on);
		else if (flag.equals("no_bordered") && c instanceof JComponent)
		{
			Border b = ((JComponent) c).getBorder();
			if (on && b instanceof javax.swing.border.CompoundBorder)
				((JComponent) c).setBorder(((javax.swing.border.CompoundBorder) b).getInsideBorder());
		}
		else if (flag.equals("ro"))
			setReadOnlyState(on, attr);
		else if (flag.equals("disabled"))
			setEnabledDeep(c, !on);
		else if (flag.equals("enabled"))
			setEnabledDeep(c, on);
	}

	/**
	 * Makes one component (or, with null, the whole form) read-only or editable.
	 */
	public void setReadOnlyState(boolean readOnly, String attr)
	{
		if (attr == null)
		{
			for (GtOrnamentDisplay d : displays.values())
				d.setReadOnlyState(readOnly);
			return;
		}
		GtOrnamentDisplay d = getDisplay(attr);
		if (d != null)
		{
			d.setReadOnlyState(readOnly);
			return;
		}
		String prefix = attr + ".";
		for (Map.Entry<String, GtOrnamentDisplay> e : displays.entrySet())
			if (e.getKey().startsWith(prefix) || isInPane(e.getValue(), attr))
				e.getValue().setReadOnlyState(readOnly);
	}

	private boolean isInPane(Component c, String paneName)
	{
		GtAttrListPanel pane = panes.get(paneName);
		for (; pane != null && c != null; c = c.getParent())
			if (c == pane)
				return true;
		return false;
	}

	public void showCard(String cardPanel, String card)
	{
		GtAttrListPanel pane = cardPanel == null ? rootPane : panes.get(cardPanel);
		if (pane != null)
			pane.showCard(card);
	}

	public String getRadioSelectedInPanel(String radioGroup)
	{
		GtAttrListPanel pane = panes.get(radioGroup);
		if (pane != null && pane.radioGroup != null)
			return pane.getRadioSelected();
		GtAttr sel = flatSelection(radioGroup);
		GtValue v = GtAttrDisplay.firstValue(sel);
		return v == null ? null : v.toString();
	}

	public boolean isRadioSelectedInPanel(String radioGroup, String radio)
	{
		String s = getRadioSelectedInPanel(radioGroup);
		return s != null && s.equals(radio);
	}

	public void selectRadioInPanel(String radioGroup, String radio)
	{
		GtAttrListPanel pane = panes.get(radioGroup);
		if (pane != null && pane.radioGroup != null)
			pane.selectRadio(radio);
		else
			setSelection(radioGroup, new GtAttr(radioGroup, new GtValue(radio)));
	}

	public void setFocusInWindow(String attr)
	{
		GtOrnamentDisplay d = getDisplay(attr);
		if (d != null)
		{
			Component c = d.getComponentCount() > 0 ? d.getComponent(0) : d;
			if (c instanceof JScrollPane)
				c = ((JScrollPane) c).getViewport().getView();
			c.requestFocusInWindow();
		}
	}

	// ------------------------------------------------------------------ values

	/**
	 * Shows an instance: each display gets the attribute of its name.
	 */
	public void displayObject(GtObject inst)
	{
		instance = inst == null ? new GtObject() : inst.makeCopy();
		original.clear();
		for (Map.Entry<String, GtOrnamentDisplay> e : displays.entrySet())
		{
			if (!(e.getValue() instanceof GtAttrDisplay))
				continue;
			GtAttr a = findPath(instance.getAttrList(), e.getKey());
			if (a != null)
				original.put(e.getKey(), a.makeCopy());
			((GtAttrDisplay) e.getValue()).setValue(a == null ? null : a.makeCopy());
		}
		for (Map.Entry<String, GtAttrListPanel> e : panes.entrySet())
		{
			if (e.getValue().radioGroup == null)
				continue;
			GtValue sel = GtAttrDisplay.firstValue(findPath(instance.getAttrList(), e.getKey()));
			if (sel != null && sel.getType() == GtValue.GT_STRING)
				e.getValue().selectRadio(sel.getStringValue());
		}
		modified = false;
	}

	/**
	 * Shows an instance; the two names are not used.
	 */
	public void displayObject(GtObject inst, String a, String b)
	{
		displayObject(inst);
	}

	/**
	 * Shows the instance last given again.
	 */
	public void reset()
	{
		displayObject(instance);
	}

	/**
	 * The instance with the values of every display.
	 */
	public GtObject getObject() throws GetObjectException
	{
		return getObject(null, false);
	}

	/**
	 * The values of the displays put into an object: into the given one, or into a copy of the
	 * instance shown. With changedOnly, only the values that differ from the instance shown.
	 */
	public GtObject getObject(GtObject into, boolean changedOnly) throws GetObjectException
	{
		GtObject obj = into;
		if (obj == null)
			obj = changedOnly ? new GtObject() : instance.makeCopy();
		for (Map.Entry<String, GtOrnamentDisplay> e : displays.entrySet())
		{
			if (!(e.getValue() instanceof GtAttrDisplay))
				continue;
			GtAttrDisplay d = (GtAttrDisplay) e.getValue();
			GtAttr v;
			try
			{
				d.checkValue();
				v = d.getValue(false);
			}
			catch (Exception ex)
			{
				throw new GetObjectException(ex.getMessage(), ex, obj);
			}
			if (v == null || v.getType() == 0)
				continue;
			v = renamed(v, lastSegment(e.getKey()));
			if (changedOnly && sameValue(v, original.get(e.getKey())))
				continue;
			putPath(obj, e.getKey(), v);
		}
		for (Map.Entry<String, GtAttrListPanel> e : panes.entrySet())
		{
			String sel = e.getValue().radioGroup == null ? null : e.getValue().getRadioSelected();
			if (sel != null && (!changedOnly || !sel.equals(GtOrnamentDisplay.valueText(GtAttrDisplay.firstValue(findPath(instance.getAttrList(), e.getKey()))))))
				putPath(obj, e.getKey(), new GtAttr(lastSegment(e.getKey()), new GtValue(sel)));
		}
		return obj;
	}

	public GtObject getObject(GtObject into, boolean changedOnly, boolean unused)
	{
		return getObject(into, changedOnly);
	}

	private static boolean sameValue(GtAttr a, GtAttr b)
	{
		boolean ea = a == null || a.getValueList() == null || a.getValueList().size() == 0;
		boolean eb = b == null || b.getValueList() == null || b.getValueList().size() == 0;
		if (ea || eb)
			return ea && eb;
		return a.getValueList().equals(b.getValueList());
	}

	private static GtAttr renamed(GtAttr a, String name)
	{
		if (name.equals(a.getName()))
			return a;
		GtAttr c = a.makeCopy();
		c.setName(name);
		return c;
	}

	/**
	 * The attribute at a dotted path in an attribute list.
	 */
	protected static GtAttr findPath(GtAttrList list, String path)
	{
		if (list == null || path == null)
			return null;
		GtAttr a = list.getAttr(path);
		if (a != null)
			return a;
		int dot = path.indexOf('.');
		if (dot < 0)
			return null;
		a = list.getAttr(path.substring(0, dot));
		GtValue v = GtAttrDisplay.firstValue(a);
		if (v == null || v.getType() != GtValue.GT_ATTRLIST)
			return null;
		return findPath(v.getAttrListValue(), path.substring(dot + 1));
	}

	/**
	 * Puts an attribute at a dotted path, making the list attributes on the way.
	 */
	protected static void putPath(GtObject obj, String path, GtAttr attr)
	{
		if (obj.getAttrList() == null)
			obj.setAttrList(new GtAttrList());
		putPath(obj.getAttrList(), path, attr);
	}

	private static void putPath(GtAttrList list, String path, GtAttr attr)
	{
		int dot = path.indexOf('.');
		if (dot < 0)
		{
			list.addAttr(attr);
			return;
		}
		String head = path.substring(0, dot);
		GtAttr a = list.getAttr(head);
		GtValue v = GtAttrDisplay.firstValue(a);
		if (v == null || v.getType() != GtValue.GT_ATTRLIST)
		{
			v = new GtValue(new GtAttrList());
			list.addAttr(new GtAttr(head, v));
		}
		putPath(v.getAttrListValue(), path.substring(dot + 1), attr);
	}

	/**
	 * The value of a component, or the attribute of that name in the instance; a pane gives a
	 * list attribute of the values of its displays. A dotted name gives the attribute inside the
	 * list attributes of its path: "a.b" gives a = { b }.
	 */
	public GtAttr getAttr(String name)
	{
		return wrapped(name, flatAttr(name));
	}

	/**
	 * An attribute held at a dotted name, inside list attributes named by the name's path.
	 */
	private static GtAttr wrapped(String name, GtAttr attr)
	{
		String[] path = name.split("\\.");
		for (int i = path.length - 2; attr != null && i >= 0; i--)
			attr = new GtAttr(path[i], new GtValue(new GtAttrList(attr)));
		return attr;
	}

	/** The value of a component itself, named by the last part of its name. */
	private GtAttr flatAttr(String name)
	{
		GtAttrDisplay d = attrDisplay(name);
		if (d != null)
		{
			GtAttr v = d.getValue(false);
			return v == null ? null : renamed(v, lastSegment(name));
		}
		GtObject obj = getObject(null, false);
		return findPath(obj.getAttrList(), name);
	}

	/**
	 * Sets the value of a component. The attribute may also be the list attribute that holds the
	 * component's attribute; a name without a display sets the values of the displays under it
	 * ("name.x").
	 */
	public void setAttr(String name, GtAttr attr)
	{
		GtAttrDisplay d = attrDisplay(name);
		if (d != null)
		{
			// a list named as the path's head that lacks the field clears it
			String head = attr == null ? null : attr.getName() + ".";
			GtAttr v = head != null && name.startsWith(head) && !name.equals(attr.getName()) && attr.getType() == GtValue.GT_ATTRLIST
				? findPath(listOf(attr), name.substring(head.length())) : pick(attr, lastSegment(name));
			d.setValue(v == null ? null : v.makeCopy());
			return;
		}
		String prefix = name + ".";
		boolean any = false;
		for (Map.Entry<String, GtOrnamentDisplay> e : new ArrayList<Map.Entry<String, GtOrnamentDisplay>>(displays.entrySet()))
		{
			if (!e.getKey().startsWith(prefix) || !(e.getValue() instanceof GtAttrDisplay))
				continue;
			GtAttr sub = attr == null ? null : findPath(listOf(attr), e.getKey().substring(prefix.length()));
			if (sub != null)
			{
				((GtAttrDisplay) e.getValue()).setValue(sub.makeCopy());
				any = true;
			}
		}
		if (!any && attr != null)
		{
			GtAttr c = renamed(attr, lastSegment(name));
			putPath(instance, name, c);
		}
	}

	/**
	 * As setAttr; a table keeps its selected rows by the column key (TableGtAttrDisplay.setKey).
	 */
	public void setAttr(String name, GtAttr attr, String key)
	{
		GtAttrDisplay d = attrDisplay(name);
		if (d instanceof TableGtAttrDisplay)
			((TableGtAttrDisplay) d).setKey(key);
		setAttr(name, attr);
	}

	private static GtAttrList listOf(GtAttr attr)
	{
		GtValue v = GtAttrDisplay.firstValue(attr);
		return v == null || v.getType() != GtValue.GT_ATTRLIST ? new GtAttrList() : v.getAttrListValue();
	}

	/**
	 * The attribute itself, or the attribute of that name inside a list attribute of another
	 * name.
	 */
	private static GtAttr pick(GtAttr attr, String name)
	{
		if (attr == null || name.equals(attr.getName()) || attr.getType() != GtValue.GT_ATTRLIST)
			return attr;
		GtAttr sub = findPath(listOf(attr), name);
		return sub != null ? sub : attr;
	}

	public GtValue getValue(String name)
	{
		return GtAttrDisplay.firstValue(flatAttr(name));
	}

	public String getStringValue(String name)
	{
		GtValue v = getValue(name);
		return v == null ? null : v.getType() == GtValue.GT_STRING ? v.getStringValue() : v.toString();
	}

	/**
	 * The selection of a component; a dotted name gives it inside the list attributes of its
	 * path, as getAttr does.
	 */
	public GtAttr getSelection(String name)
	{
		GtAttr s = flatSelection(name);
		return s == null || name.indexOf('.') < 0 ? s : wrapped(name, renamed(s, lastSegment(name)));
	}

	private GtAttr flatSelection(String name)
	{
		GtAttrListPanel pane = panes.get(name);
		if (pane != null && pane.radioGroup != null)
		{
			String sel = pane.getRadioSelected();
			return sel == null ? null : new GtAttr(lastSegment(name), new GtValue(sel));
		}
		// the selection of a tabbed pane is the title of the tab shown
		if (pane != null && pane.tabs != null && pane.tabs.getSelectedIndex() >= 0)
			return new GtAttr(lastSegment(name), new GtValue(pane.tabs.getTitleAt(pane.tabs.getSelectedIndex())));
		GtAttrDisplay d = attrDisplay(name);
		return d == null ? null : d.getSelection();
	}

	public void setSelection(String name, GtAttr selection)
	{
		GtAttrListPanel pane = panes.get(name);
		if (pane != null && pane.radioGroup != null)
		{
			GtValue v = GtAttrDisplay.firstValue(selection);
			if (v != null)
				pane.selectRadio(v.toString());
			return;
		}
		GtAttrDisplay d = attrDisplay(name);
		if (d != null)
			d.setSelection(selection);
	}

	public void clearSelection()
	{
		for (GtOrnamentDisplay d : displays.values())
			if (d instanceof GtAttrDisplay)
				((GtAttrDisplay) d).clearSelection();
	}

	/**
	 * Keeps the selected rows of the tables in view (the flag is not used).
	 */
	public void sortSelected(boolean flag)
	{
		for (GtOrnamentDisplay d : displays.values())
			if (d instanceof TableGtAttrDisplay)
				((TableGtAttrDisplay) d).scrollToSelection();
	}

	/**
	 * The values of one column in the selected rows of a table, as an attribute of the column's
	 * name; the component's own name as the column gives its selected values.
	 */
	public GtAttr getTableSelection(String table, String column)
	{
		GtAttr sel = flatSelection(table);
		GtAttr out = new GtAttr(column);
		if (sel == null || sel.getValueList() == null)
			return null;
		// the component's own name as the column: its selected values (the nodes of a tree)
		if (column.equals(lastSegment(table)))
			return renamed(sel, column);
		for (int i = 0; i < sel.getValueList().size(); i++)
		{
			GtValue row = sel.getValueList().valueAt(i);
			if (row.getType() != GtValue.GT_ATTRLIST)
				continue;
			GtAttr c = row.getAttrListValue().getAttr(column);
			if (c != null && c.getValueList() != null)
				out.addValueList(c.getValueList().makeCopy(out));
		}
		return out.getType() == 0 ? null : out;
	}

	public GtValue getSelectedValueForAttrInPanel(String table, String column)
	{
		return GtAttrDisplay.firstValue(getTableSelection(table, column));
	}

	public GtValueList getSelectedValueListForAttrInPanel(String table, String column)
	{
		GtAttr a = getTableSelection(table, column);
		return a == null ? null : a.getValueList();
	}

	public GtValue getSelectedTableValueForAttrInPanel(String panelAttr, String table, String column)
	{
		return getSelectedValueForAttrInPanel(qualified(panelAttr, table), column);
	}

	public GtValueList getSelectedTableValueListForAttrInPanel(String panelAttr, String table, String column)
	{
		return getSelectedValueListForAttrInPanel(qualified(panelAttr, table), column);
	}

	private String qualified(String panelAttr, String name)
	{
		if (getDisplay(name) != null || panelAttr == null)
			return name;
		// the component named in full, with its last part as the table ("a.t", "t")
		if (getDisplay(panelAttr) != null && lastSegment(panelAttr).equals(name))
			return panelAttr;
		return panelAttr + "." + name;
	}

	/**
	 * The attribute of a nested path ("a.b.c") in the panel's object.
	 */
	public GtAttr getNestedAttrInPanel(String name)
	{
		return flatAttr(name);
	}

	/**
	 * The attribute attr of a component's value: the value itself when it has that name, the
	 * attribute inside it when it is a list, or the display "panelAttr.attr".
	 */
	protected GtAttr getAttrInPanel(String panelAttr, String attr)
	{
		GtAttr a = flatAttr(panelAttr);
		if (a == null)
			a = flatAttr(panelAttr + "." + attr);
		if (a == null)
			return null;
		if (attr == null || attr.equals(a.getName()))
			return a;
		if (a.getType() == GtValue.GT_ATTRLIST)
		{
			GtAttr sub = findPath(listOf(a), attr);
			if (sub != null)
				return sub;
		}
		return a;
	}

	public GtValue getValueForAttrInPanel(String panelAttr, String attr)
	{
		GtAttr a = getAttrInPanel(panelAttr, attr);
		GtAttrDisplay d = attrDisplay(panelAttr);
		// an empty text field's value is the empty text, unless it may have none ("nullok")
		if (GtAttrDisplay.firstValue(a) == null && a != null && a.getType() == GtValue.GT_STRING
			&& d instanceof SingleTextGtAttrDisplay && !d.hasFlag("nullok"))
			return new GtValue("");
		return GtAttrDisplay.firstValue(a);
	}

	public String getStringValueForAttrInPanel(String panelAttr, String attr)
	{
		GtValue v = getValueForAttrInPanel(panelAttr, attr);
		return v == null ? null : v.getType() == GtValue.GT_STRING ? v.getStringValue() : v.toString();
	}

	public GtValueList getValueListForAttrInPanel(String panelAttr, String attr)
	{
		GtAttr a = getAttrInPanel(panelAttr, attr);
		return a == null ? null : a.getValueList();
	}

	public void setValueForAttrInPanel(String attr, GtValue value)
	{
		GtAttrDisplay d = attrDisplay(attr);
		GtAttr a;
		if (value == null)
		{
			GtAttr old = d == null ? null : d.getAttr();
			a = new GtAttr(lastSegment(attr), old != null && old.getType() != 0 ? old.getType() : GtValue.GT_STRING);
		}
		else
			a = new GtAttr(lastSegment(attr), value);
		setAttr(attr, a);
	}

	public void setValueListForAttrInPanel(String attr, GtValueList values)
	{
		GtAttrDisplay d = attrDisplay(attr);
		GtAttr old = d == null ? null : d.getAttr();
		GtAttr a = new GtAttr(lastSegment(attr), old != null && old.getType() != 0 ? old.getType() : GtValue.GT_STRING);
		if (values != null && values.size() > 0)
			a.addValueList(values.makeCopy(a));
		setAttr(attr, a);
	}

	/**
	 * Marks the form (modified) or one component as changed or not; an unchanged component
	 * takes its current value as the one shown.
	 */
	public void hasBeenModified(boolean isModified, String attr)
	{
		if (attr == null)
		{
			setModified(isModified);
			return;
		}
		GtAttrDisplay d = attrDisplay(attr);
		if (d != null && !isModified)
		{
			GtAttr v = d.getValue(false);
			if (v != null)
				original.put(attr, v.makeCopy());
		}
		if (isModified)
			modified = true;
	}

	public void setModified(boolean isModified)
	{
		modified = isModified;
		if (!isModified)
			for (Map.Entry<String, GtOrnamentDisplay> e : displays.entrySet())
				if (e.getValue() instanceof GtAttrDisplay)
				{
					GtAttr v = ((GtAttrDisplay) e.getValue()).getValue(false);
					if (v != null)
						original.put(e.getKey(), v.makeCopy());
				}
	}

	public boolean isModified()
	{
		return modified;
	}
}
