package COM.ralvarex.gwt.gwttools;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;

import java.io.File;

import org.junit.Test;

public class GtObjectViewerTest
{
	@Test
	public void viewerDrawsTheOilFileNamedInItsPanel()
	{
		GtObjectViewer viewer = new GtObjectViewer(null, null);
		try
		{
			assertNotNull("the tool's own gtviewer.oil was drawn", viewer.mainPanel);
			String sample = new File("examples/gtviewer_sample.oil").getAbsolutePath();
			viewer.mainPanel.setAttr(GtViewerConstants.GT_VIEWER_FILENAME,
				new GtAttr(GtViewerConstants.GT_VIEWER_FILENAME, new GtValue(sample)));
			((ButtonGtOrnamentDisplay) viewer.mainPanel.getDisplay(GtViewerConstants.GT_VIEWER_DRAW)).getButton().doClick();

			assertTrue(viewer.drawFrame instanceof GtObjectDrawFrame);
			GtObjectDrawFrame frame = (GtObjectDrawFrame) viewer.drawFrame;
			assertNotNull(frame.drawPanel.getDisplay("Page_Host.name"));
			assertNotNull(frame.drawPanel.getDisplay("Page_Backup.parallelism"));
			frame.dispose();
		}
		finally
		{
			viewer.dispose();
		}
	}
}
