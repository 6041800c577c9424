/*
 * A month grid whose title shows the month and year, with previous and next buttons that move a
 * month at a time. The month calendar is held at day 1 of the shown month, and reset rebuilds the
 * whole grid from it. That means weekday headings, blank cells up to the first weekday, and one
 * toggle button per day that shows the matching value entry. selectedDay is shared by the day
 * buttons, changeMonth, reset and getSelection, so a selection survives a redraw or a move to a
 * month long enough to hold it.
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

/**
 * Month calendar ("Calendar"): the value holds one entry for each day of the month, shown in
 * that day's cell; a day chosen is sent as "selectionChanged" with its number (1 to 31), and a
 * month change as "dataChanged" with the first day of the month ("period").
 */
public class CalendarGtAttrDisplay extends GtAttrDisplay
{
	/**
	 * Starts at the current time; buildValue and resetDefault move it to day 1 but keep the time
	 * of day, which the "dataChanged" time therefore carries.
	 */
	protected Calendar month = Calendar.getInstance();
	protected JPanel grid;
	protected JLabel title;
	/**
	 * Day d is kept at index d - 1; slots past the current month's length keep buttons from an
	 * earlier build.
	 */
	protected JToggleButton[] days = new JToggleButton[31];
	/**
	 * 0 means no day chosen.
	 */
	private int selectedDay = 0;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		JPanel head = new JPanel(new BorderLayout());
		head.setOpaque(false);
		JButton prev = new JButton("<");
		JButton next = new JButton(">");
		prev.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				changeMonth(-1);
			}
		});
		next.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				changeMonth(1);
			}
		});
		title = new JLabel("", SwingConstants.CENTER);
		head.add(prev, BorderLayout.WEST);
		head.add(title, BorderLayout.CENTER);
		head.add(next, BorderLayout.EAST);
		add(head, BorderLayout.NORTH);
		grid = new JPanel(new GridLayout(0, 7, 2, 2));
		add(grid, BorderLayout.CENTER);
		// Day 1 is needed so reset can read the first day's weekday from this calendar.
		month.set(Calendar.DAY_OF_MONTH, 1);
		reset();
	}

	private void changeMonth(int delta)
	{
		month.add(Calendar.MONTH, delta);
		// A selection that the new month lacks is dropped: day 31 is cleared on moving to a 30-day
		// month, while day 30 is kept.
		if (selectedDay > month.getActualMaximum(Calendar.DAY_OF_MONTH))
			selectedDay = 0;
		reset();
		// Sent after the grid is redrawn, with the month's time in seconds.
		processGtActionEvent(this, "dataChanged", GtValue.createGtValueTime(month.getTimeInMillis() / 1000L));
	}

	/**
	 * Goes back to the current month.
	 */
	public void resetDefault()
	{
		month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		selectedDay = 0;
		reset();
	}

	public void reset()
	{
		if (grid == null)
			return;
		grid.removeAll();
		// Short weekday names are indexed 1 to 7 starting with Sunday, index 0 being empty, so the
		// grid's columns start on Sunday.
		String[] names = new DateFormatSymbols().getShortWeekdays();
		for (int i = 1; i <= 7; i++)
			grid.add(new JLabel(names[i], SwingConstants.CENTER));
		title.setText(new DateFormatSymbols().getMonths()[month.get(Calendar.MONTH)] + " " + month.get(Calendar.YEAR));
		// DAY_OF_WEEK is 1 for Sunday, so a month starting on Sunday needs no blank cells and one
		// starting on Wednesday (4) needs three.
		int first = month.get(Calendar.DAY_OF_WEEK) - 1;
		for (int i = 0; i < first; i++)
			grid.add(new JLabel());
		GtValueList vl = value == null ? null : value.getValueList();
		// A new group each rebuild keeps at most one day selected among the current buttons.
		ButtonGroup group = new ButtonGroup();
		int n = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int d = 1; d <= n; d++)
		{
			String text = "<html>" + d;
			// Days past the end of the value list show just their number; entries past the month's
			// last day are not shown.
			if (vl != null && d - 1 < vl.size())
				text += "<br><small>" + dayText(vl.valueAt(d - 1)) + "</small>";
			final int day = d;
			JToggleButton b = new JToggleButton(text + "</html>");
			b.setMargin(new Insets(1, 1, 1, 1));
			b.setSelected(d == selectedDay);
			b.setEnabled(!readOnly);
			b.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Remembered so the next reset selects the same button again.
					selectedDay = day;
					processGtActionEvent(CalendarGtAttrDisplay.this, "selectionChanged", new Integer(day));
				}
			});
			group.add(b);
			days[d - 1] = b;
			grid.add(b);
		}
		grid.revalidate();
		grid.repaint();
	}

	private static String dayText(GtValue v)
	{
		// An attribute list shows the first string value of each of its attributes, joined by
		// spaces; attributes whose first value is not a string are skipped.
		if (v.getType() != GtValue.GT_ATTRLIST)
			return valueText(v);
		StringBuffer sb = new StringBuffer();
		GtAttrList al = v.getAttrListValue();
		for (int i = 0; i < al.size(); i++)
		{
			GtValue f = firstValue(al.get(i));
			if (f != null && f.getType() == GtValue.GT_STRING)
				sb.append(sb.length() > 0 ? " " : "").append(f.getStringValue());
		}
		return sb.toString();
	}

	public GtAttr getSelection()
	{
		// Holds only the day number, not the month.
		return selectedDay == 0 ? null : new GtAttr(getName(), new GtValue(selectedDay));
	}

	public void setReadOnlyState(boolean ro)
	{
		super.setReadOnlyState(ro);
		// Also reaches slots left over from a longer month, which no longer sit in the grid.
		for (int i = 0; i < days.length; i++)
			if (days[i] != null)
				days[i].setEnabled(!ro);
	}
}
