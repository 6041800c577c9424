package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

import javax.swing.JPanel;

/**
 * Base of every component that a GtObjectPanel draws from one entry of a meta "components" list.
 * The entry's name is the component name (getName()); its attribute list is the type info.
 */
public abstract class GtOrnamentDisplay extends JPanel
{
	protected GtObjectPanel gtPanel = null;
	protected GtAttrList typeInfo = null;
	protected ServiceProvider provider = null;
	protected boolean readOnly = false;

	/**
	 * Called by the panel once after the no-argument constructor.
	 */
	public void init(GtObjectPanel panel, String name, GtAttrList typeInfo, ServiceProvider provider)
	{
		this.gtPanel = panel;
		this.provider = provider;
		this.typeInfo = typeInfo == null ? new GtAttrList() : typeInfo;
		setName(name);
		setOpaque(false);
		buildValue(this.typeInfo);
	}

	/**
	 * Builds the Swing controls from the type info.
	 */
	public void buildValue(GtAttrList typeInfo) throws IllegalStateException
	{
	}

	public GtAttrList getTypeInfo()
	{
		return typeInfo;
	}

	public GtObjectPanel getGtPanel()
	{
		return gtPanel;
	}

	/**
	 * Merges run-time meta changes into the type info and rebuilds the controls.
	 */
	public void updateMeta(GtAttrList changes)
	{
		if (changes == null)
			return;
		for (int i = 0; i < changes.size(); i++)
			typeInfo.addAttr(changes.get(i));
		if (changes.getAttr("flags") != null)
			readOnly = hasFlag("ro");
		removeAll();
		buildValue(typeInfo);
		revalidate();
		repaint();
	}

	/**
	 * Hands an event of this display to the panel's listeners. The data object may be filled in
	 * place by a listener (inquiries such as "browse_is_supported").
	 */
	public GtActionEvent processGtActionEvent(Object source, String command, Object data)
	{
		GtActionEvent e = new GtActionEvent(source, command, getName(), data);
		if (gtPanel != null)
			gtPanel.fireGtActionEvent(e);
		return e;
	}

	public void setReadOnly()
	{
		setReadOnlyState(true);
	}

	public void setReadOnlyState(boolean ro)
	{
		readOnly = ro;
	}

	public boolean isReadOnly()
	{
		return readOnly;
	}

	/**
	 * Flags of the type info ("flags" values such as "ro", "nullok", "hidden").
	 */
	public boolean hasFlag(String flag)
	{
		return hasFlag(typeInfo, flag);
	}

	public static boolean hasFlag(GtAttrList info, String flag)
	{
		if (info == null)
			return false;
		GtAttr flags = info.getAttr("flags");
		if (flags == null || flags.getValueList() == null)
			return false;
		for (int i = 0; i < flags.getValueList().size(); i++)
		{
			GtValue v = flags.getValueList().valueAt(i);
			if (v.getType() == GtValue.GT_STRING && flag.equals(v.getStringValue()))
				return true;
		}
		return false;
	}

	/**
	 * A string setting of the type info, or the default.
	 */
	public String getInfo(String key, String def)
	{
		return getInfo(typeInfo, key, def);
	}

	public static String getInfo(GtAttrList info, String key, String def)
	{
		GtValue v = info == null ? null : info.getSingleValueForAttr(key);
		if (v == null)
			return def;
		if (v.getType() == GtValue.GT_STRING)
			return v.getStringValue();
		return v.toString();
	}

	/**
	 * A whole-number setting of the type info, or the default.
	 */
	public int getIntInfo(String key, int def)
	{
		GtValue v = typeInfo == null ? null : typeInfo.getSingleValueForAttr(key);
		if (v == null)
			return def;
		try
		{
			return v.getType() == GtValue.GT_INT ? v.getIntValue() : Integer.parseInt(v.toString().trim());
		}
		catch (RuntimeException e)
		{
			return def;
		}
	}

	/**
	 * The values of a setting of the type info (for example the "domain" of choices), or null.
	 */
	public GtValueList getInfoList(String key)
	{
		GtAttr a = typeInfo == null ? null : typeInfo.getAttr(key);
		return a == null ? null : a.getValueList();
	}

	/**
	 * The text of a value for display.
	 */
	public static String valueText(GtValue v)
	{
		if (v == null)
			return "";
		return v.getType() == GtValue.GT_STRING ? v.getStringValue() : v.toString();
	}

	/**
	 * The label of the component: "display_name", or the last part of its name.
	 */
	public String getLabelText()
	{
		String n = getName();
		int dot = n == null ? -1 : n.lastIndexOf('.');
		return getInfo("display_name", dot < 0 ? n : n.substring(dot + 1));
	}
}
