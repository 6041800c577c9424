package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

/**
 * One check box for each value of "domain" ("CheckBoxPanel"), labelled by the value of
 * "display_domain" at the same place when there is one; the value holds the checked domain
 * values. A change is sent as "dataChanged" with the attribute, as the value of a field.
 */
public class CheckBoxPanelGtAttrDisplay extends GtAttrDisplay
{
	protected List<JCheckBox> boxes = new ArrayList<JCheckBox>();
	/** The domain value of each box. */
	protected List<String> values = new ArrayList<String>();
	private boolean setting = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		GtValueList dom = getInfoList("domain");
		GtValueList shown = getInfoList("display_domain");
		int n = dom == null ? 0 : dom.size();
		setLayout(new GridLayout(0, Math.max(1, getIntInfo("num_columns", 1))));
		boxes.clear();
		values.clear();
		for (int i = 0; i < n; i++)
		{
			JCheckBox b = new JCheckBox(valueText(shown != null && i < shown.size() ? shown.valueAt(i) : dom.valueAt(i)));
			values.add(valueText(dom.valueAt(i)));
			b.setOpaque(false);
			boxes.add(b);
			add(b);
			b.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if (!setting)
						processGtActionEvent(CheckBoxPanelGtAttrDisplay.this, "dataChanged", getValue(false));
				}
			});
		}
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	public void reset()
	{
		GtValueList vl = value == null ? null : value.getValueList();
		setting = true;
		for (int i = 0; i < boxes.size(); i++)
		{
			boolean on = false;
			for (int j = 0; vl != null && j < vl.size(); j++)
				on |= values.get(i).equals(valueText(vl.valueAt(j)));
			boxes.get(i).setSelected(on);
		}
		setting = false;
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		GtAttr attr = new GtAttr(getName(), GtValue.GT_STRING);
		for (int i = 0; i < boxes.size(); i++)
			if (boxes.get(i).isSelected())
				attr.addValue(new GtValue(values.get(i)));
		return attr;
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		for (int i = 0; i < boxes.size(); i++)
			boxes.get(i).setEnabled(!ro);
	}
}
