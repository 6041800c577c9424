/*
 * Builds one button per "domain" value, all in one ButtonGroup, so at most one button is selected.
 * reset and setSelection pick a button by matching its text, and getValue reads the selected text
 * back. The setting flag is raised only inside reset, so the programmatic selection there fires no
 * event. Selection from a user click or from setSelection does send "selectionChanged".
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/**
 * One radio button for each value of "domain" ("RadioButton"); the value is the chosen text,
 * sent as "selectionChanged".
 */
public class RadioButtonGtAttrDisplay extends GtAttrDisplay
{
	protected List<JRadioButton> buttons = new ArrayList<JRadioButton>();
	private boolean setting = false;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		// The "vertical" flag gives a single column of rows; otherwise the buttons flow left to
		// right with 4-pixel gaps.
		setLayout(hasFlag("vertical") ? new GridLayout(0, 1, 0, 0) : new FlowLayout(FlowLayout.LEFT, 4, 0));
		buttons.clear();
		ButtonGroup group = new ButtonGroup();
		GtValueList dom = getInfoList("domain");
		// With no "domain" there are no buttons, and getValue then returns an attribute without
		// values.
		for (int i = 0; dom != null && i < dom.size(); i++)
		{
			final JRadioButton b = new JRadioButton(valueText(dom.valueAt(i)));
			b.setOpaque(false);
			group.add(b);
			buttons.add(b);
			add(b);
			b.addItemListener(new ItemListener()
			{
				public void itemStateChanged(ItemEvent e)
				{
					// A group change fires DESELECTED for the old button and SELECTED for the new
					// one, so filtering on SELECTED sends one event per change.
					if (!setting && e.getStateChange() == ItemEvent.SELECTED)
						processGtActionEvent(RadioButtonGtAttrDisplay.this, "selectionChanged", b.getText());
				}
			});
		}
		setReadOnlyState(readOnly || hasFlag("ro"));
		reset();
	}

	public void reset()
	{
		GtValue v = firstValue(value);
		String s = v == null ? null : valueText(v);
		setting = true;
		// With no value the first button is chosen; a text outside the domain leaves the current
		// selection as it is.
		for (int i = 0; i < buttons.size(); i++)
			if (s == null ? i == 0 : s.equals(buttons.get(i).getText()))
				buttons.get(i).setSelected(true);
		setting = false;
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		// The group allows one selection, so the attribute holds at most one value; selectedOnly
		// makes no difference.
		GtAttr attr = new GtAttr(getName(), GtValue.GT_STRING);
		for (int i = 0; i < buttons.size(); i++)
			if (buttons.get(i).isSelected())
				attr.addValue(new GtValue(buttons.get(i).getText()));
		return attr;
	}

	public GtAttr getSelection()
	{
		return getValue(true);
	}

	public void setSelection(GtAttr selection)
	{
		GtValue v = firstValue(selection);
		// No setting flag is raised here, so a changed selection fires "selectionChanged".
		for (int i = 0; v != null && i < buttons.size(); i++)
			if (valueText(v).equals(buttons.get(i).getText()))
				buttons.get(i).setSelected(true);
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		// Each button is disabled on its own so that none of them takes clicks while read-only.
		for (int i = 0; i < buttons.size(); i++)
			buttons.get(i).setEnabled(!ro);
	}

	public boolean hasFocus()
	{
		// The display counts as focused when any of its buttons holds the focus.
		for (int i = 0; i < buttons.size(); i++)
			if (buttons.get(i).hasFocus())
				return true;
		return false;
	}
}
