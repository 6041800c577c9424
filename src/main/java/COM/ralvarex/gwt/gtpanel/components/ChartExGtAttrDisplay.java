package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gwt.components.GReport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * A report's rows as a chart ("ChartEx"): the type info is the report's chart meta ("chart
 * type", "control_column", "data_column", the labels, "title"), drawn by GReport to the size of
 * the display.
 */
public class ChartExGtAttrDisplay extends GtAttrDisplay
{
	protected JComponent chart;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout());
		chart = new JComponent()
		{
			public Dimension getPreferredSize()
			{
				return new Dimension(500, 350);
			}

			protected void paintComponent(Graphics g)
			{
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setColor(Color.white);
				g2.fillRect(0, 0, getWidth(), getHeight());
				GReport report = GReport.constructReport(typeInfo, value == null ? null : value.getValueList(), null);
				String title = getInfo("title", null);
				int top = 10;
				if (title != null) {
					g2.setColor(Color.black);
					g2.drawString(title, 10, 20);
					top = 26;
				}
				report.paintChart(g2, new Rectangle(10, top, getWidth() - 20, getHeight() - top - 10),
					getInfo("chart type", "Bar"), null);
				g2.dispose();
			}
		};
		add(chart, BorderLayout.CENTER);
	}

	public void reset()
	{
		if (chart != null)
			chart.repaint();
	}
}
