/*
 * Shows a schedule as a grid of combo boxes, one per entry of the value's "activities_pattern",
 * and turns the chosen levels back into a value. buildValue creates the grid and calls reset,
 * which rebuilds every combo from the current value; reset does nothing before buildValue has run.
 * Each combo shows display names, and getValue maps the selected position back to the domain entry
 * at that position, so "display_domain" and "domain" are paired by index. The setting flag
 * silences the item listeners while reset fills the combos, so only user selections fire
 * "dataChanged".
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The schedule of an action ("SchedulePattern", custom_package COM.ralvarex.networker.protection):
 * one level for each day of a week (7) or a month (31). The value is a list attribute of
 * "activities_pattern" (the levels), "domain" (the levels to choose from), "display_domain"
 * (their names) and "icon_name"; a value that holds only the pattern keeps the choices shown. A
 * changed day is sent as "dataChanged" with the value.
 */
public class SchedulePatternGtAttrDisplay extends GtAttrDisplay
{
	private static final String[] WEEK = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	private GtValueList domain = new GtValueList();
	private GtValueList display = new GtValueList();
	private GtAttrList choices = new GtAttrList();
	private List<JComboBox> days = new ArrayList<JComboBox>();
	private JPanel grid;
	private boolean setting = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		grid = new JPanel();
		grid.setOpaque(false);
		add(grid);
		reset();
	}

	public void reset()
	{
		if (grid == null)
			return;
		GtValue v = firstValue(value);
		// A missing value, or one that is not an attribute list, is read as an empty list, which
		// gives no days.
		GtAttrList al = v == null || v.getType() != GtValue.GT_ATTRLIST ? new GtAttrList() : v.getAttrListValue();
		for (String keep : new String[] { "domain", "display_domain", "icon_name" })
			if (al.getValueListForAttr(keep) != null)
				choices.addAttr(al.getAttr(keep).makeCopy());
		domain = choices.getValueListForAttr("domain") == null ? new GtValueList() : choices.getValueListForAttr("domain");
		// With no display names, the domain entries themselves are shown.
		display = choices.getValueListForAttr("display_domain") == null ? domain : choices.getValueListForAttr("display_domain");
		GtValueList pattern = al.getValueListForAttr("activities_pattern");
		int n = pattern == null ? 0 : pattern.size();
		setting = true;
		grid.removeAll();
		days.clear();
		// More than 7 levels gives 5 rows of 7 cells, which is room for 31 days; 7 or fewer gives
		// one row of 7.
		grid.setLayout(new GridLayout(n > 7 ? 5 : 1, n > 7 ? 7 : 7, 2, 2));
		for (int i = 0; i < n; i++)
		{
			JComboBox c = new JComboBox();
			for (int j = 0; j < domain.size(); j++)
				c.addItem(valueText(j < display.size() ? display.valueAt(j) : domain.valueAt(j)));
			String level = valueText(pattern.valueAt(i));
			int at = -1;
			// No break, so the last domain entry whose text matches wins.
			for (int j = 0; j < domain.size(); j++)
				if (valueText(domain.valueAt(j)).equals(level))
					at = j;
			// A level not in the domain is added as an extra item so that it stays selected. For
			// example, with a 3-entry domain it lands at index 3, and getValue reads it back from
			// the item text.
			if (at < 0)
			{
				c.addItem(level);
				at = c.getItemCount() - 1;
			}
			c.setSelectedIndex(at);
			// Only a 7-day pattern gets weekday names; any other count is numbered from 1, so the
			// 31st day is titled "31".
			c.setBorder(BorderFactory.createTitledBorder(n == 7 ? WEEK[i] : String.valueOf(i + 1)));
			c.setEnabled(!readOnly);
			c.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					if (!setting && e.getStateChange() == ItemEvent.SELECTED)
					{
						value = getValue(false);
						processGtActionEvent(SchedulePatternGtAttrDisplay.this, "dataChanged", value);
					}
				}
			});
			days.add(c);
			grid.add(c);
		}
		setting = false;
		revalidate();
		repaint();
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		GtAttr pattern = new GtAttr("activities_pattern", GtValue.GT_STRING);
		for (JComboBox c : days)
		{
			int i = c.getSelectedIndex();
			pattern.addValue(new GtValue(i >= 0 && i < domain.size() ? valueText(domain.valueAt(i)) : String.valueOf(c.getSelectedItem())));
		}
		// The kept choices are returned with the pattern, so passing this value back through reset
		// keeps the same domain.
		GtAttrList al = choices.makeCopy();
		al.addAttr(pattern);
		return new GtAttr(getName(), new GtValue(al));
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		for (JComboBox c : days)
			c.setEnabled(!ro);
	}
}
