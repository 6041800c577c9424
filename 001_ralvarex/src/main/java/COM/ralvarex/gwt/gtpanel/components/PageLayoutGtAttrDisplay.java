package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Pages of a report ("PageLayout"): each value is one page (text, or HTML when it starts with
 * "&lt;"), shown one at a time with previous and next buttons; a page change is sent as
 * "dataChanged" with the page index.
 */
public class PageLayoutGtAttrDisplay extends GtAttrDisplay
{
	protected JEditorPane page;
	protected JLabel count;
	protected int current = 0;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		page = new JEditorPane();
		page.setEditable(false);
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
		if (p < 0 || p >= getPageCount() || p == current)
			return;
		current = p;
		showPage();
		processGtActionEvent(this, "dataChanged", new Integer(p));
	}

	private void showPage()
	{
		GtValueList vl = value == null ? null : value.getValueList();
		String text = vl == null || current >= vl.size() ? "" : valueText(vl.valueAt(current));
		page.setContentType(text.trim().startsWith("<") ? "text/html" : "text/plain");
		page.setText(text);
		page.setCaretPosition(0);
		count.setText(getPageCount() == 0 ? "" : (current + 1) + " / " + getPageCount());
	}

	public void reset()
	{
		if (page == null)
			return;
		if (current >= getPageCount())
			current = 0;
		showPage();
	}

	public int getCurrentPage()
	{
		return current;
	}

	public int getPageCount()
	{
		return value == null || value.getValueList() == null ? 0 : value.getValueList().size();
	}
}
