/*
 * Paints one page of a GReport, scaled by the report's zoom, inside a scroll pane, with a page
 * label between previous and next buttons. buildValue creates the components and then calls reset,
 * which rebuilds the report from the type info and the value's rows. The buttons and updateMeta
 * all turn pages through show, which checks the range, stores the index in current, refreshes the
 * label and repaint, and then fires the event. The painter and the page count both read the shared
 * report and current fields.
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.components.GReport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * A report as a document ("PageLayout"): the rows of the value laid out in pages by GReport
 * from the type info (the report's meta), shown one page at a time at the meta's "zoom", with
 * previous and next buttons. updateMeta with "change_page" (first_page, previous_page,
 * next_page, last_page) turns the page; a page change is sent as "dataChanged" with the page
 * index.
 */
public class PageLayoutGtAttrDisplay extends GtAttrDisplay
{
	protected JComponent page;
	protected JLabel count;
	protected int current = 0;
	protected GReport report;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		page = new JComponent()
		{
			public Dimension getPreferredSize()
			{
				// Before any report exists the page asks for a small placeholder size.
				if (report == null)
					return new Dimension(10, 10);
				double z = report.getZoom();
				// The size is the page format scaled by zoom plus a 10-pixel margin on each side,
				// e.g. a 600-wide page at zoom 0.5 asks for 320.
				return new Dimension((int) (report.getPageFormat().getWidth() * z) + 20,
					(int) (report.getPageFormat().getHeight() * z) + 20);
			}

			protected void paintComponent(Graphics g)
			{
				g.setColor(Color.lightGray);
				g.fillRect(0, 0, getWidth(), getHeight());
				// With no report, or current past the last page, only the gray background is
				// drawn.
				if (report == null || current >= report.getPageCount())
					return;
				// The translate and scale act on a copy of the Graphics, which is disposed
				// afterwards, so they never reach the caller's Graphics.
				Graphics2D g2 = (Graphics2D) g.create();
				// The margin is translated before scaling, so it stays 10 pixels at any zoom.
				g2.translate(10, 10);
				g2.scale(report.getZoom(), report.getZoom());
				report.paintPage(g2, current);
				g2.dispose();
			}
		};
		add(new JScrollPane(page), BorderLayout.CENTER);
		JPanel nav = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton prev = new JButton("<");
		JButton next = new JButton(">");
		count = new JLabel();
		prev.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				show(current - 1);
			}
		});
		next.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				show(current + 1);
			}
		});
		nav.add(prev);
		nav.add(count);
		nav.add(next);
		add(nav, BorderLayout.SOUTH);
		reset();
	}

	private void show(int p)
	{
		// Out-of-range or unchanged pages fire nothing, e.g. next on page index 2 of 3 gives p=3
		// and returns; with zero pages every p is rejected.
		if (p < 0 || p >= getPageCount() || p == current)
			return;
		current = p;
		showPage();
		processGtActionEvent(this, "dataChanged", new Integer(p));
	}

	private void showPage()
	{
		// Current index 1 of 5 pages shows "2 / 5"; an empty report shows no text.
		count.setText(getPageCount() == 0 ? "" : (current + 1) + " / " + getPageCount());
		// The preferred size follows the report's page format and zoom, so the scroll pane must
		// lay out again.
		page.revalidate();
		page.repaint();
	}

	public void reset()
	{
		// Until buildValue has created the page component there is nothing to show; buildValue
		// calls reset as its last step.
		if (page == null)
			return;
		report = GReport.constructReport(typeInfo, value == null ? null : value.getValueList(), this);
		// The page is kept across rebuilds unless the new report is shorter, and then it falls
		// back to the first page without firing dataChanged.
		if (current >= getPageCount())
			current = 0;
		showPage();
	}

	public void updateMeta(GtAttrList changes)
	{
		GtValue change = changes == null ? null : changes.getSingleValueForAttr("change_page");
		// A list holding "change_page" is not passed to super, so its other attributes are not
		// applied; unknown page commands do nothing.
		if (change == null) {
			super.updateMeta(changes);
			return;
		}
		String c = change.getStringValue();
		if (c.equals("first_page"))
			show(0);
		else if (c.equals("previous_page"))
			show(current - 1);
		else if (c.equals("next_page"))
			show(current + 1);
		else if (c.equals("last_page"))
			show(getPageCount() - 1);
	}

	public int getCurrentPage()
	{
		return current;
	}

	public int getPageCount()
	{
		return report == null ? 0 : report.getPageCount();
	}
}
