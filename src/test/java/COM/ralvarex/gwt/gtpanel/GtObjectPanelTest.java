/*
 * Builds GtObjectPanel instances from small OIL display descriptors and checks, through the Swing
 * components they create, how attribute values are shown, edited and read back. It also checks
 * which commands the listeners hear. The helpers build descriptors and row values, find components
 * by a recursive search, record a table's events as text, and send synthetic mouse clicks. The
 * table tests run on the event thread through invokeAndWait, and one checks that rows set from
 * another thread reach the table only on the event thread. Heard events are compared as whole
 * strings, so their order and count both matter.
 */
package COM.ralvarex.gwt.gtpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.gtpanel.components.CheckBoxGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.SingleTextGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.oil.ParseOil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class GtObjectPanelTest
{
	/**
	 * opts.enabled is a dotted name; the panel returns it nested, as enabled inside an attribute
	 * list named opts.
	 */
	static final String META = "{ list display_desc = { list attribute_display = { list components = {"
		+ " list name = { string control = \"SingleText\"; string display_name = \"Host name\"; };"
		+ " list \"opts.enabled\" = { string control = \"CheckBox\"; string display_name = \"Enabled\"; };"
		+ " }; }; }; };";

	static GtObject meta() throws Exception
	{
		return ParseOil.parseObject(new ByteArrayInputStream(META.getBytes("UTF-8")));
	}

	/**
	 * Adds matches to out and returns it, in depth-first order, so get(0) on the result is the
	 * first such component in the panel.
	 */
	static <T extends Component> List<T> find(Container c, Class<T> type, List<T> out)
	{
		for (Component k : c.getComponents())
		{
			if (type.isInstance(k))
				out.add(type.cast(k));
			if (k instanceof Container)
				find((Container) k, type, out);
		}
		return out;
	}

	@Test
	public void panelShowsTheFieldsOfItsMeta() throws Exception
	{
		GtObjectPanel panel = new GtObjectPanel(meta(), null, null);
		GtObject inst = new GtObject();
		inst.addAttr(new GtAttr("name", new GtValue("alpha")));
		// Only name is given a value; the checkbox for opts.enabled is still created from the
		// meta.
		panel.displayObject(inst);

		assertTrue(panel.getDisplay("name") instanceof SingleTextGtAttrDisplay);
		assertTrue(panel.getDisplay("opts.enabled") instanceof CheckBoxGtAttrDisplay);
		List<String> labels = new ArrayList<String>();
		for (JLabel l : find(panel, JLabel.class, new ArrayList<JLabel>()))
			labels.add(l.getText());
		assertTrue(labels.contains("Host name"));
		assertEquals("alpha", find(panel, JTextField.class, new ArrayList<JTextField>()).get(0).getText());
		assertEquals("Enabled", find(panel, JCheckBox.class, new ArrayList<JCheckBox>()).get(0).getText());
	}

	@Test
	public void editingAFieldChangesTheAttributeAndTellsTheListener() throws Exception
	{
		GtObjectPanel panel = new GtObjectPanel(meta(), null, null);
		GtObject inst = new GtObject();
		inst.addAttr(new GtAttr("name", new GtValue("alpha")));
		panel.displayObject(inst);
		final List<String> heard = new ArrayList<String>();
		// Hears opts.enabled only, so the text edit below adds nothing to heard; the expected list
		// has info_signed_on with null data before the checkbox's selectionChanged=true.
		panel.addGtActionListener("opts.enabled", new GtActionListener()
		{
			public void gtActionPerformed(GtActionEvent e)
			{
				heard.add(e.getCommand() + "=" + e.getData());
			}
		});

		find(panel, JTextField.class, new ArrayList<JTextField>()).get(0).setText("beta");
		find(panel, JCheckBox.class, new ArrayList<JCheckBox>()).get(0).doClick();

		GtObject obj = panel.getObject();
		assertEquals("beta", obj.getAttrList().getSingleValueForAttr("name").getStringValue());
		GtAttr opts = obj.getAttrList().getAttr("opts");
		// The dotted attribute comes back nested: opts holds an attribute list whose enabled is
		// true after the click.
		assertTrue(opts.getValueList().getFirstValue().getAttrListValue().getSingleValueForAttr("enabled").getBooleanValue());
		assertEquals("[info_signed_on=null, selectionChanged=true]", heard.toString());
		// only what the user changed comes back as changed
		GtObject changed = panel.getObject(null, true);
		assertEquals("beta", changed.getAttrList().getSingleValueForAttr("name").getStringValue());

		// setting through the panel changes the value shown
		panel.setValueForAttrInPanel("name", new GtValue("gamma"));
		assertEquals("gamma", panel.getStringValue("name"));
		assertEquals("gamma", find(panel, JTextField.class, new ArrayList<JTextField>()).get(0).getText());
	}

	@Test
	public void readingASingleDateTellsTheListenerOfNoChange() throws Exception
	{
		// A DateRange control flagged single_date; the instance below gives both a begin date and
		// an end date.
		GtObjectPanel panel = new GtObjectPanel(ParseOil.parseObject(new ByteArrayInputStream(("{ list display_desc = { list attribute_display ="
			+ " { list components = { list start = { string control = \"DateRange\"; string flags = \"single_date\"; }; }; }; }; };").getBytes("UTF-8"))), null, null);
		// the date as typed, a whole minute; the spinner of the end, not shown, holds a time with seconds
		GtAttrList dates = new GtAttrList();
		// 1700000040 is 28333334 minutes exactly, a whole minute; 1700000047 is 47 seconds past
		// one, so only the end date has seconds.
		dates.addAttr(new GtAttr("begin date", GtValue.createGtValueTime(1700000040L)));
		dates.addAttr(new GtAttr("end date", GtValue.createGtValueTime(1700000047L)));
		GtObject inst = new GtObject();
		inst.addAttr(new GtAttr("start", new GtValue(dates)));
		panel.displayObject(inst);
		final List<String> heard = new ArrayList<String>();
		panel.addGtActionListener("start", new GtActionListener()
		{
			public void gtActionPerformed(GtActionEvent e)
			{
				heard.add(e.getCommand() + "=" + e.getData());
			}
		});

		GtObject obj = panel.getObject();
		// Reading the panel must not report a change for the date, even though the end date it
		// holds has seconds.
		assertEquals("[info_signed_on=null]", heard.toString());
		assertEquals(1700000040L, obj.getAttrList().getSingleValueForAttr("start").getAttrListValue().getSingleValueForAttr("begin date").getTimeValue());
	}

	/**
	 * options is inserted before the components of the jobs table, for example a row_key setting;
	 * each row has the columns id and duration.
	 */
	static GtObjectPanel jobsPanel(String options) throws Exception
	{
		return new GtObjectPanel(ParseOil.parseObject(new ByteArrayInputStream(("{ list display_desc = { list attribute_display = { list components ="
			+ " { list jobs = { string control = \"Table\"; " + options + " list components = { list id = { }; list duration = { }; }; }; }; }; }; };").getBytes("UTF-8"))), null, null);
	}

	/** The rows of a table "jobs": an id and a duration each. */
	static GtAttr jobs(String... idsAndDurations)
	{
		// An attribute typed as attribute lists, with one value per row; an odd number of
		// arguments would throw on the last id's missing duration.
		GtAttr jobs = new GtAttr("jobs", GtValue.GT_ATTRLIST);
		for (int i = 0; i < idsAndDurations.length; i += 2)
		{
			GtAttrList row = new GtAttrList();
			row.addAttr(new GtAttr("id", new GtValue(idsAndDurations[i])));
			row.addAttr(new GtAttr("duration", new GtValue(idsAndDurations[i + 1])));
			jobs.addValue(new GtValue(row));
		}
		return jobs;
	}

	@Test
	public void aTableGivenItsRowsOffTheEventThreadChangesOnIt() throws Exception
	{
		final GtObjectPanel panel = jobsPanel("");
		final TableGtAttrDisplay table = (TableGtAttrDisplay) panel.getDisplay("jobs");
		// The first rows are set on the event thread, so the table starts with one row before the
		// call from the other thread.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				panel.setAttr("jobs", jobs("7", "1s"));
			}
		});

		// a poll's thread, while the event thread is busy: the rows change on the event thread only
		final CountDownLatch busy = new CountDownLatch(1);
		// Blocks the event thread until busy is counted down, so any work the panel queues there
		// cannot run yet.
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				try { busy.await(); } catch (InterruptedException e) { }
			}
		});
		// Called from the test thread while the event thread is blocked; the table still has one
		// row right after the call returns.
		panel.setAttr("jobs", jobs("7", "1s", "8", "1s"));
		int rowsOffTheEventThread = table.getRowCount();
		busy.countDown();
		// An empty invokeAndWait returns only after the queued row change, which sits behind the
		// blocker, has run.
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
			}
		});
		// One row then two shows the change was queued to the event thread rather than made on the
		// calling thread.
		assertEquals(1, rowsOffTheEventThread);
		assertEquals(2, table.getRowCount());
	}

	@Test
	public void aTableKeepsTheSelectedRowByTheGivenKeyWhenItsValuesChange() throws Exception
	{
		final GtObjectPanel panel = jobsPanel("");
		final TableGtAttrDisplay table = (TableGtAttrDisplay) panel.getDisplay("jobs");
		final GtObjectPanel keyed = jobsPanel("string row_key = \"id\";");
		final TableGtAttrDisplay keyedTable = (TableGtAttrDisplay) keyed.getDisplay("jobs");
		final List<Boolean> selected = new ArrayList<Boolean>();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				// The key id identifies the rows, so after the durations change row 1 is still id
				// 8 and stays selected.
				panel.setAttr("jobs", jobs("7", "1s", "8", "1s"), "id");
				table.getTable().setRowSelectionInterval(1, 1);
				panel.setAttr("jobs", jobs("7", "3s", "8", "3s"), "id");
				selected.add(table.getTable().isRowSelected(1));
				// without a key a row whose values changed is another row
				panel.setAttr("jobs", jobs("7", "5s", "8", "5s"), null);
				selected.add(table.getTable().isRowSelected(1));
				// a table whose meta names its key ("row_key") keeps the row without one given
				keyed.setAttr("jobs", jobs("7", "1s", "8", "1s"));
				keyedTable.getTable().setRowSelectionInterval(1, 1);
				keyed.setAttr("jobs", jobs("7", "3s", "8", "3s"));
				selected.add(keyedTable.getTable().isRowSelected(1));
			}
		});
		assertEquals("[true, false, true]", selected.toString());
	}

	/** Listens to the table "jobs" of the panel: its events but info_signed_on as "name command row rows" (the rows' ids). */
	static void listen(GtObjectPanel panel, final String name, final List<String> heard)
	{
		// A null value list leaves ids empty, which shows as a trailing space, as in "jobs
		// doubleClick 1 ".
		panel.addGtActionListener("jobs", new GtActionListener()
		{
			public void gtActionPerformed(GtActionEvent e)
			{
				if (e.isCommand("info_signed_on"))
					return;
				String ids = "";
				for (int i = 0; e.getValueList() != null && i < e.getValueList().size(); i++)
					ids += e.getValueList().valueAt(i).getAttrListValue().getSingleValueForAttr("id").getStringValue();
				heard.add(name + " " + e.getCommand() + " " + e.getData() + " " + ids);
			}
		});
	}

	/** A mouse click of the button on the row, as the table gets it (press, release, click). */
	static void click(JTable t, int row, int button, int count)
	{
		// Aims two pixels inside column 0 of the row; the popup trigger flag is set only on the
		// right button's press.
		Rectangle r = t.getCellRect(row, 0, true);
		for (int id : new int[] { MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED, MouseEvent.MOUSE_CLICKED })
			t.dispatchEvent(new MouseEvent(t, id, System.currentTimeMillis(), 0, r.x + 2, r.y + 2, count,
				button == MouseEvent.BUTTON3 && id == MouseEvent.MOUSE_PRESSED, button));
	}

	@Test
	public void aTableInAHiddenTabDoesNotTellThatItsSelectedRowLeft() throws Exception
	{
		final GtObjectPanel shown = jobsPanel("");
		final GtObjectPanel hidden = jobsPanel("");
		final List<String> heard = new ArrayList<String>();
		final JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				JTabbedPane tabs = new JTabbedPane();
				// A JTabbedPane shows its first tab, so the panel under All Sessions stays hidden.
				tabs.addTab("Policies", shown);
				tabs.addTab("All Sessions", hidden);
				frame.add(tabs);
				frame.pack();
				frame.setVisible(true);
				for (GtObjectPanel p : new GtObjectPanel[] { shown, hidden })
				{
					// Both tables start with rows 7 and 8 and row 1 selected before the listeners
					// are added, so this setup is not heard.
					p.setAttr("jobs", jobs("7", "1s", "8", "1s"), "id");
					((TableGtAttrDisplay) p.getDisplay("jobs")).getTable().setRowSelectionInterval(1, 1);
				}
				listen(shown, "shown", heard);
				listen(hidden, "hidden", heard);
				// the selected row ends and leaves both tables
				shown.setAttr("jobs", jobs("7", "1s"), "id");
				hidden.setAttr("jobs", jobs("7", "1s"), "id");
				frame.dispose();
			}
		});
		assertEquals("[shown selectionChanged -1 ]", heard.toString());
	}

	@Test
	public void aRightClickSelectsTheRowUnderItUnlessItIsSelected() throws Exception
	{
		final GtObjectPanel panel = jobsPanel("");
		final JTable t = ((TableGtAttrDisplay) panel.getDisplay("jobs")).getTable();
		final List<String> selected = new ArrayList<String>();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				panel.setAttr("jobs", jobs("7", "1s", "8", "1s", "9", "1s"));
				// A right click on row 1, which is already selected, keeps both rows; one on row 2
				// replaces the selection with [2].
				t.setRowSelectionInterval(0, 1);
				click(t, 1, MouseEvent.BUTTON3, 1);
				selected.add(Arrays.toString(t.getSelectedRows()));
				click(t, 2, MouseEvent.BUTTON3, 1);
				selected.add(Arrays.toString(t.getSelectedRows()));
			}
		});
		assertEquals("[[0, 1], [2]]", selected.toString());
	}

	@Test
	public void aClickThatLeavesTheSelectionTellsItOnceMore() throws Exception
	{
		final GtObjectPanel panel = jobsPanel("");
		final JTable t = ((TableGtAttrDisplay) panel.getDisplay("jobs")).getTable();
		final List<String> heard = new ArrayList<String>();
		SwingUtilities.invokeAndWait(new Runnable()
		{
			public void run()
			{
				panel.setAttr("jobs", jobs("7", "1s", "8", "1s"));
				t.setRowSelectionInterval(0, 0);
				listen(panel, "jobs", heard);
				// Clicking row 0, which is already selected, still reports selectionChanged 0 7.
				click(t, 0, MouseEvent.BUTTON1, 1);
				// a click that changes the selection tells it once
				click(t, 1, MouseEvent.BUTTON1, 1);
				// The right click on the selected row 1 reports the selection again; the double
				// click reports selectionChanged, then a doubleClick whose event carries no rows.
				click(t, 1, MouseEvent.BUTTON3, 1);
				click(t, 1, MouseEvent.BUTTON1, 2);
			}
		});
		assertEquals("[jobs selectionChanged 0 7, jobs selectionChanged 1 8, jobs selectionChanged 1 8,"
			+ " jobs selectionChanged 1 8, jobs doubleClick 1 ]", heard.toString());
	}

	@Test
	public void aPartialNumberTypedIntoANumericFieldIsNoError() throws Exception
	{
		GtObjectPanel panel = new GtObjectPanel(meta(), null, null);
		GtObject inst = new GtObject();
		// name holds an int here, so the field parses numbers; the lone minus typed first is not
		// yet a number and must raise no error.
		inst.addAttr(new GtAttr("name", new GtValue(5)));
		panel.displayObject(inst);
		JTextField field = find(panel, JTextField.class, new ArrayList<JTextField>()).get(0);
		field.setText("-");
		field.setText("-7");
		// getValue(false) reads "-7" back as the int -7.
		assertEquals(-7, ((SingleTextGtAttrDisplay) panel.getDisplay("name")).getValue(false).getValueList().valueAt(0).getIntValue());
	}
}
