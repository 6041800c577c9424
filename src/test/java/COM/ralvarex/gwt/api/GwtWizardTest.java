/*
 * Drives GwtWizard through its buttons on pages built from an OIL display descriptor whose three
 * pages are the components of attribute_display. The GtActionListener passed to the constructor
 * receives each button command and can cancel it or throw. The tests then check the current page,
 * the button labels and the object collected from the pages. Other tests rename the next button,
 * add pages after the last one, remove an earlier page, and name the closing button in the meta.
 * The wizard field is assigned in each test so that the listener, built before the wizard exists,
 * can reach it through the field.
 */
package COM.ralvarex.gwt.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.oil.ParseOil;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GwtWizardTest
{
	/**
	 * Page names are the keys under components, and each control's name carries its page as a
	 * prefix, so Page_Two.name becomes the name attribute inside the Page_Two list of the
	 * collected object.
	 */
	static final String META = "{ list display_desc = { list attribute_display = { list components = {"
		+ " list Page_One = { list components = { list \"Page_One.text\" = { string ornament = \"Comment\"; string text = \"Hello\"; }; }; };"
		+ " list Page_Two = { list components = { list \"Page_Two.name\" = { string control = \"SingleText\"; }; }; };"
		+ " list Page_Three = { list components = { list \"Page_Three.note\" = { string control = \"MultiText\"; }; }; };"
		+ " }; }; }; };";

	/**
	 * The listeners read this only when a button command arrives, by which time the constructor
	 * has returned and the field is set.
	 */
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
				// Cancelling the NEXT event keeps the wizard on Page_Two while the name field is
				// empty.
				if (e.isCommand(GwtWizard.NEXT_BUTTON) && "Page_Two".equals(wizard.getPageName(wizard.getCurrentPage()))
					&& wizard.getPanel().getStringValue("Page_Two.name") == null)
					e.cancelEvent();
				// a check that fails as a page's read of a bad value does
				if (e.isCommand(GwtWizard.NEXT_BUTTON) && "25:99".equals(wizard.getPanel().getStringValue("Page_Two.name")))
					throw new IllegalArgumentException("enter hours and minutes as HH:MM");
			}
		};
		wizard = new GwtWizard(null, "Test", false, check, meta, null, true);

		assertEquals("Page_One", wizard.getCurrentPageName());
		// doClick runs the button's action listeners on this thread before it returns, so the page
		// has already changed when the next line checks it.
		wizard.nextButton.doClick();
		assertEquals("Page_Two", wizard.getCurrentPageName());
		wizard.nextButton.doClick();
		assertEquals("refused while the name is empty", "Page_Two", wizard.getCurrentPageName());
		wizard.backButton.doClick();
		assertEquals("Page_One", wizard.getCurrentPageName());
		wizard.nextButton.doClick();
		// its error is shown as the framework's dialogs show theirs, and the wizard stays
		wizard.getPanel().setValueForAttrInPanel("Page_Two.name", new COM.ralvarex.gst.GtValue("25:99"));
		// The click goes through invokeLater because the error is shown in a JOptionPane dialog
		// that holds the click until it is closed; a direct doClick here would wait on that
		// dialog, and the search below would never run.
		SwingUtilities.invokeLater(new Runnable() { public void run() { wizard.nextButton.doClick(); } });
		JDialog error = null;
		// Polls up to 50 times at 100 ms, about five seconds, for a showing JDialog whose first
		// content component is a JOptionPane; the sleep sits in the update clause, so it runs
		// after every pass.
		for (int i = 0; i < 50 && error == null; i++, Thread.sleep(100))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane)
					error = (JDialog) w;
		assertNotNull("no error shown", error);
		assertTrue(String.valueOf(((JOptionPane) error.getContentPane().getComponent(0)).getMessage()).contains("HH:MM"));
		error.dispose();
		// An empty task run with invokeAndWait waits until the event thread has finished the
		// interrupted click once the dialog is gone, so the page check below sees the final state.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
		assertEquals("Page_Two", wizard.getCurrentPageName());
		wizard.getPanel().setValueForAttrInPanel("Page_Two.name", new COM.ralvarex.gst.GtValue("x"));
		wizard.nextButton.doClick();
		assertEquals("Page_Three", wizard.getCurrentPageName());
		// Once the last page is reached, the next button reads FINISH_BUTTON.
		assertEquals(GwtWizard.FINISH_BUTTON, wizard.nextButton.getText());
		// getObject groups fields by page: the Page_Two attribute holds an attribute list in which
		// name has the value typed.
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
		// With the button renamed on Page_Two, its click reaches the listener as the command
		// Register rather than NEXT_BUTTON.
		wizard.setNextButtonName("Register");
		wizard.nextButton.doClick();
		// The listener named the button Register last, yet the button reads FINISH_BUTTON once the
		// last page is reached, so the label follows the page reached.
		assertEquals("Page_Three", wizard.getCurrentPageName());
		assertEquals(GwtWizard.FINISH_BUTTON, wizard.nextButton.getText());
		wizard.dispose();
	}

	@Test
	public void theMetaNamesTheClosingButtonThatTheCloseBoxPressesToo() throws Exception
	{
		// as the recover wizards: their own Close, not Cancel
		GtObject meta = ParseOil.parseObject(new ByteArrayInputStream(META.replace("list attribute_display = {",
			"list attribute_display = { string cancel_button = \"Close\";").getBytes("UTF-8")));
		final List<String> pressed = new ArrayList<String>();
		GtActionListener stay = new GtActionListener()
		{
			public void gtActionPerformed(GtActionEvent e)
			{
				// info_signed_on is not recorded because it is no button press; every event is
				// cancelled, so the same wizard receives both the button click and the close box.
				if (!e.isCommand("info_signed_on"))
					pressed.add(e.getCommand());
				e.cancelEvent();
			}
		};
		wizard = new GwtWizard(null, "Test", false, stay, meta, null, true);
		assertEquals(GwtWizard.CLOSE_BUTTON, wizard.cancelButton.getText());
		wizard.cancelButton.doClick();
		// A WINDOW_CLOSING event on the event thread stands for the close box; the wizard reports
		// it with the same CLOSE_BUTTON command.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			wizard.getWindow().dispatchEvent(new WindowEvent(wizard.getWindow(), WindowEvent.WINDOW_CLOSING)); } });
		assertEquals(Arrays.asList(GwtWizard.CLOSE_BUTTON, GwtWizard.CLOSE_BUTTON), pressed);
		wizard.dispose();
	}

	@Test
	public void pagesAddedAfterTheLastPageAreReachedWithNext() throws Exception
	{
		// as the remote agent wizard adds a plug-in's pages
		wizard = new GwtWizard(null, "Test", false, null, ParseOil.parseObject(new ByteArrayInputStream(META.getBytes("UTF-8"))), null, true);
		GtObject more = ParseOil.parseObject(new ByteArrayInputStream(("{ list display_desc = { list attribute_display = { list components = {"
			+ " list Page_Four = { list components = { list \"Page_Four.note\" = { string control = \"SingleText\"; }; }; }; }; }; }; };").getBytes("UTF-8")));
		// getDisplayDescriptor reaches into the new object's display_desc; its attribute_display
		// list is what addNewPagesToWizard takes, so Page_Four follows Page_Three.
		wizard.addNewPagesToWizard(wizard.getPanel().getDisplayDescriptor(more).getSingleValueForAttr("attribute_display").getAttrListValue());
		wizard.nextButton.doClick();
		wizard.nextButton.doClick();
		// On Page_Three the button still reads NEXT_BUTTON because a page now follows; in the
		// first test the same page brought FINISH_BUTTON.
		assertEquals(GwtWizard.NEXT_BUTTON, wizard.nextButton.getText());
		wizard.nextButton.doClick();
		assertEquals("Page_Four", wizard.getCurrentPageName());
		wizard.dispose();
	}

	@Test
	public void backAfterAnEarlierPageWasRemovedGoesToThePageBeforeIt() throws Exception
	{
		wizard = new GwtWizard(null, "Test", false, null, ParseOil.parseObject(new ByteArrayInputStream(META.getBytes("UTF-8"))), null, true);
		wizard.nextButton.doClick();
		wizard.nextButton.doClick();
		// Drops Page_Two, the page at index 1, while Page_Three is current; back then goes
		// straight to Page_One.
		wizard.removePagesFromWizard(1, 1);
		assertEquals("Page_Three", wizard.getCurrentPageName());
		wizard.backButton.doClick();
		assertEquals("Page_One", wizard.getCurrentPageName());
		wizard.dispose();
	}
}
