package COM.ralvarex.gwt.api;

import static org.junit.Assert.assertEquals;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.oil.ParseOil;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class GwtWizardTest
{
	static final String META = "{ list display_desc = { list attribute_display = { list components = {"
		+ " list Page_One = { list components = { list \"Page_One.text\" = { string ornament = \"Comment\"; string text = \"Hello\"; }; }; };"
		+ " list Page_Two = { list components = { list \"Page_Two.name\" = { string control = \"SingleText\"; }; }; };"
		+ " list Page_Three = { list components = { list \"Page_Three.note\" = { string control = \"MultiText\"; }; }; };"
		+ " }; }; }; };";

	GwtWizard wizard;

	@Test
	public void wizardMovesForwardAndBackAndStopsAtAFailedPageCheck() throws Exception
	{
		GtObject meta = ParseOil.parseObject(new ByteArrayInputStream(META.getBytes("UTF-8")));
		// the page's own check: page two needs a name
		GtActionListener check = new GtActionListener()
		{
			public void gtActionPerformed(GtActionEvent e)
			{
				if (e.isCommand(GwtWizard.NEXT_BUTTON) && "Page_Two".equals(wizard.getPageName(wizard.getCurrentPage()))
					&& wizard.getPanel().getStringValue("Page_Two.name") == null)
					e.cancelEvent();
			}
		};
		wizard = new GwtWizard(null, "Test", false, check, meta, null, true);

		assertEquals("Page_One", wizard.getCurrentPageName());
		wizard.nextButton.doClick();
		assertEquals("Page_Two", wizard.getCurrentPageName());
		wizard.nextButton.doClick();
		assertEquals("refused while the name is empty", "Page_Two", wizard.getCurrentPageName());
		wizard.backButton.doClick();
		assertEquals("Page_One", wizard.getCurrentPageName());
		wizard.nextButton.doClick();
		wizard.getPanel().setValueForAttrInPanel("Page_Two.name", new COM.ralvarex.gst.GtValue("x"));
		wizard.nextButton.doClick();
		assertEquals("Page_Three", wizard.getCurrentPageName());
		assertEquals(GwtWizard.FINISH_BUTTON, wizard.nextButton.getText());
		assertEquals("x", wizard.getObject(null).getAttrList().getSingleValueForAttr("Page_Two").getAttrListValue()
			.getSingleValueForAttr("name").getStringValue());
		wizard.dispose();
	}

	@Test
	public void aRenamedNextButtonIsNamedForThePageItGoesTo() throws Exception
	{
		GtObject meta = ParseOil.parseObject(new ByteArrayInputStream(META.getBytes("UTF-8")));
		// as the VMware proxy wizard's summary page: "Register" readies the last page (Finish), then
		// the page names its own button again
		GtActionListener register = new GtActionListener()
		{
			public void gtActionPerformed(GtActionEvent e)
			{
				if (e.isCommand("Register"))
				{
					wizard.setNextButtonName(GwtWizard.FINISH_BUTTON);
					wizard.setNextButtonName("Register");
				}
			}
		};
		wizard = new GwtWizard(null, "Test", false, register, meta, null, true);
		wizard.nextButton.doClick();
		wizard.setNextButtonName("Register");
		wizard.nextButton.doClick();
		assertEquals("Page_Three", wizard.getCurrentPageName());
		assertEquals(GwtWizard.FINISH_BUTTON, wizard.nextButton.getText());
		wizard.dispose();
	}
}
