package COM.ralvarex.gwt.api;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtAttrListPanel;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.GtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.GtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * A wizard: the pages of a meta GtObject (the entries of its top "components" list) shown one
 * at a time in a GtObjectPanel, with a side bar of page titles and the buttons Back, Next (Finish
 * on the last page) and Cancel. A page's title and comment come from "card_titles" and
 * "card_comments" of the attribute_display (one value a page), or from the page's
 * "display_name" and "comment". Its "cancel_button" names the Cancel button (such as "Close"),
 * which the window's close box presses too.
 *
 * Each button reaches the listener as a GtActionEvent whose command and name are the button's
 * name; when the listener does not cancel it, Next and Back go to the next and previous page and
 * Finish and Cancel close the wizard. The page map gives for each page the page after it (-1:
 * none); the default map runs through the pages in order.
 */
public class GwtWizard
{
	public static final String NEXT_BUTTON = "Next >";
	public static final String BACK_BUTTON = "< Back";
	public static final String FINISH_BUTTON = "Finish";
	public static final String CANCEL_BUTTON = GwtDialog.CANCEL_BUTTON;
	public static final String CLOSE_BUTTON = GwtDialog.CLOSE_BUTTON;
	public static final String OK_BUTTON = GwtDialog.OK_BUTTON;
	public static final GtObject messageDialogMeta = GwtDialog.messageDialogMeta;

	protected ServiceProvider provider;
	protected GtActionListener listener;
	protected GtObject meta;
	protected GtObjectPanel panel;
	protected JDialog window;
	protected JLabel titleLabel = new JLabel();
	protected JLabel commentLabel = new JLabel();
	protected JPanel sidebar = new JPanel();
	protected JButton backButton = new JButton(BACK_BUTTON);
	protected JButton nextButton = new JButton(NEXT_BUTTON);
	protected JButton cancelButton = new JButton(CANCEL_BUTTON);
	protected List<String> pages = new ArrayList<String>();
	protected List<String> titles = new ArrayList<String>();
	protected List<String> comments = new ArrayList<String>();
	protected Map<Integer, String> sideTexts = new HashMap<Integer, String>();
	protected int[] pageMap;
	protected int firstPage = 0;
	protected int current = -1;
	protected int furthest = 0;
	protected int nextActive = -1;
	protected int finishPage = -1;
	protected Stack<Integer> history = new Stack<Integer>();
	protected boolean showSidebar;
	protected boolean frozen = false;
	protected boolean nameSetInEvent = false;
	protected boolean inEvent = false;
	protected int closeOperation = WindowConstants.DISPOSE_ON_CLOSE;

	/**
	 * @param showSidebar shows the side bar of page titles
	 */
	public GwtWizard(ServiceProvider provider, final String title, final boolean modal, GtActionListener listener,
		GtObject meta, final GtObject instance, boolean showSidebar)
	{
		this.provider = provider;
		this.listener = listener;
		this.meta = meta;
		this.showSidebar = showSidebar;
		onEDT(new Runnable()
		{
			public void run()
			{
				build(title, modal, instance);
			}
		});
	}

	private static void onEDT(Runnable r)
	{
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			try
			{
				SwingUtilities.invokeAndWait(r);
			}
			catch (Exception e)
			{
				throw new IllegalStateException(e.getCause() != null ? e.getCause() : e);
			}
	}

	protected void build(String title, boolean modal, GtObject instance)
	{
		Window owner = null;
		if (provider instanceof GwtDialog.ModalDialogHack)
		{
			Component c = ((GwtDialog.ModalDialogHack) provider).getParentWindow();
			owner = c instanceof Window ? (Window) c : c == null ? null : SwingUtilities.getWindowAncestor(c);
		}
		window = new JDialog(owner, title);
		window.setModal(modal);
		window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		window.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				if (closeOperation != WindowConstants.DO_NOTHING_ON_CLOSE)
					press(cancelButton.getActionCommand());
			}
		});
		panel = new GtObjectPanel(meta, provider, null, true, "card");
		readPages();
		pageMap = new int[pages.size()];
		for (int i = 0; i < pageMap.length; i++)
			pageMap[i] = i + 1 < pageMap.length ? i + 1 : -1;

		JPanel content = new JPanel(new BorderLayout());
		JPanel head = new JPanel(new BorderLayout(4, 4));
		head.setBackground(Color.WHITE);
		head.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.GRAY),
			BorderFactory.createEmptyBorder(8, 12, 8, 12)));
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, titleLabel.getFont().getSize() + 2f));
		head.add(titleLabel, BorderLayout.NORTH);
		head.add(commentLabel, BorderLayout.CENTER);
		content.add(head, BorderLayout.NORTH);
		if (showSidebar)
		{
			sidebar.setLayout(new GridLayout(0, 1, 0, 4));
			JPanel side = new JPanel(new BorderLayout());
			side.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, Color.GRAY),
				BorderFactory.createEmptyBorder(8, 8, 8, 8)));
			side.add(sidebar, BorderLayout.NORTH);
			side.setPreferredSize(new Dimension(200, 10));
			content.add(side, BorderLayout.WEST);
		}
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		content.add(panel, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.GRAY));
		ActionListener al = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				press(e.getActionCommand(), e.getSource() == nextButton);
			}
		};
		backButton.setActionCommand(BACK_BUTTON);
		nextButton.setActionCommand(NEXT_BUTTON);
		GtAttrList ad = panel.getAttributeDisplay();
		String cancelName = nth(ad == null ? null : ad.getAttr("cancel_button"), 0, CANCEL_BUTTON);
		cancelButton.setText(cancelName);
		cancelButton.setActionCommand(cancelName);
		backButton.addActionListener(al);
		nextButton.addActionListener(al);
		cancelButton.addActionListener(al);
		buttons.add(backButton);
		buttons.add(nextButton);
		buttons.add(cancelButton);
		content.add(buttons, BorderLayout.SOUTH);
		window.setContentPane(content);
		window.getRootPane().setDefaultButton(nextButton);
		if (listener != null)
			panel.addGtActionListener(null, listener);
		panel.displayObject(instance);
		goTo(pages.isEmpty() ? -1 : 0);
		window.pack();
		Dimension d = window.getSize();
		window.setSize(Math.max(d.width, 640), Math.max(d.height, 460));
		window.setLocationRelativeTo(owner);
	}

	private void readPages()
	{
		pages.clear();
		titles.clear();
		comments.clear();
		GtAttrList ad = panel.getAttributeDisplay();
		GtAttr ca = ad == null ? null : ad.getAttr("components");
		GtAttrList comps = new GtAttrList();
		// several lists of entries (one a page) count as one
		for (int i = 0; ca != null && ca.getValueList() != null && i < ca.getValueList().size(); i++)
			if (ca.getValueList().valueAt(i).getType() == GtValue.GT_ATTRLIST)
				comps.addAll(ca.getValueList().valueAt(i).getAttrListValue());
		GtAttr ct = ad == null ? null : ad.getAttr("card_titles");
		GtAttr cc = ad == null ? null : ad.getAttr("card_comments");
		for (int i = 0; i < comps.size(); i++)
		{
			String name = comps.get(i).getName();
			GtValue v = GtAttrDisplay.firstValue(comps.get(i));
			GtAttrList info = v != null && v.getType() == GtValue.GT_ATTRLIST ? v.getAttrListValue() : new GtAttrList();
			pages.add(name);
			titles.add(nth(ct, i, GtOrnamentDisplay.getInfo(info, "display_name", name)));
			comments.add(nth(cc, i, GtOrnamentDisplay.getInfo(info, "comment", "")));
		}
	}

	private static String nth(GtAttr a, int i, String def)
	{
		GtValueList vl = a == null ? null : a.getValueList();
		if (vl == null || i >= vl.size())
			return def;
		return GtOrnamentDisplay.valueText(vl.valueAt(i));
	}

	/**
	 * Hands a button to the listener, then does its default unless the listener cancelled it.
	 */
	protected void press(String button)
	{
		press(button, false);
	}

	/**
	 * @param viaNext the next button was pressed: whatever its name (such as "Deploy" or
	 *                "Configure", set by setNextButtonName), it goes on to the next page, except
	 *                as Finish
	 */
	protected void press(String button, boolean viaNext)
	{
		// the source is a button display, as the buttons of a dialog are
		ButtonGtOrnamentDisplay source = new ButtonGtOrnamentDisplay();
		source.setName(button);
		GtActionEvent e = new GtActionEvent(source, button, button, null);
		nameSetInEvent = false;
		inEvent = true;
		try
		{
			if (listener != null)
				listener.gtActionPerformed(e);
		}
		catch (RuntimeException ex)
		{
			e.cancelEvent();
			GwtDialog.exceptionDialog(provider, ex);
		}
		finally
		{
			inEvent = false;
		}
		if (e.isCanceled())
			return;
		if (viaNext && isFinishPage() && button.equals(finishName))
			button = FINISH_BUTTON;
		if (button.equals(NEXT_BUTTON) || (viaNext && !button.equals(FINISH_BUTTON)))
		{
			int target = getNextPage();
			nextActive = -1;
			// a renamed Next button that still bears its name (the page left named it again) is
			// named for the page it goes to
			if (!button.equals(NEXT_BUTTON) && button.equals(nextButton.getActionCommand()))
				nameSetInEvent = false;
			if (target >= 0 && target < pages.size())
			{
				history.push(new Integer(current));
				goTo(target);
			}
		}
		else if (button.equals(BACK_BUTTON))
		{
			int target = getPreviousPage();
			if (!history.isEmpty())
				history.pop();
			if (target >= 0)
				goTo(target);
		}
		else if (button.equals(FINISH_BUTTON) || button.equals(CANCEL_BUTTON) || button.equals(CLOSE_BUTTON)
			|| button.equals(OK_BUTTON) || button.equals(cancelButton.getActionCommand()))
			dispose();
	}

	/**
	 * Shows a page, with its title, comment and side bar, and the buttons that fit it.
	 */
	protected void goTo(int page)
	{
		if (page < 0 || page >= pages.size())
			return;
		current = page;
		if (order(page) > order(furthest))
			furthest = page;
		panel.showCard(null, pages.get(page));
		titleLabel.setText(titles.get(page));
		String c = comments.get(page);
		commentLabel.setText(c.indexOf('\n') >= 0 ? "<html>" + c.replace("&", "&amp;").replace("<", "&lt;").replace("\n", "<br>") + "</html>" : c);
		backButton.setEnabled(!history.isEmpty() || getPreviousPage() >= 0);
		if (!nameSetInEvent)
			setNextName(isFinishPage() ? finishName : NEXT_BUTTON);
		nameSetInEvent = false;
		refreshSidebar();
	}

	private int order(int page)
	{
		int pos = 0;
		for (int p = firstPage; p >= 0 && p < pageMap.length && pos <= pageMap.length; p = pageMap[p], pos++)
			if (p == page)
				return pos;
		return page;
	}

	protected void refreshSidebar()
	{
		if (!showSidebar || frozen)
			return;
		sidebar.removeAll();
		int guard = 0;
		for (int p = firstPage; p >= 0 && p < pages.size() && guard++ <= pages.size(); p = p < pageMap.length ? pageMap[p] : -1)
		{
			JLabel l = new JLabel(sideText(p));
			if (p == current)
				l.setFont(l.getFont().deriveFont(Font.BOLD));
			else if (order(p) > order(furthest))
				l.setForeground(Color.GRAY);
			sidebar.add(l);
		}
		sidebar.revalidate();
		sidebar.repaint();
	}

	private String sideText(int page)
	{
		String s = sideTexts.get(new Integer(page));
		return s != null ? s : titles.get(page);
	}

	private void setNextName(String name)
	{
		nextButton.setText(name);
		nextButton.setActionCommand(name);
	}

	/**
	 * The first page of the map: the one that no other page leads to (-2 marks a page that is
	 * not in the map).
	 */
	public static int getStartPageNumInPageMap(int[] map)
	{
		for (int i = 0; map != null && i < map.length; i++)
		{
			if (map[i] == -2)
				continue;
			boolean target = false;
			for (int j = 0; j < map.length && !target; j++)
				target = j != i && map[j] == i;
			if (!target)
				return i;
		}
		return 0;
	}

	public void show()
	{
		onEDT(new Runnable()
		{
			public void run()
			{
				window.setVisible(true);
			}
		});
	}

	public void dispose()
	{
		onEDT(new Runnable()
		{
			public void run()
			{
				window.dispose();
			}
		});
	}

	public GtObjectPanel getPanel()
	{
		return panel;
	}

	public Window getWindow()
	{
		return window;
	}

	public void setDefaultCloseOperation(int operation)
	{
		closeOperation = operation;
	}

	public void updateMeta(GtAttr metaAttr)
	{
		panel.updateMeta(metaAttr);
	}

	/**
	 * Takes the help table of a meta ("help" entries); pages have no help button here.
	 */
	public void updateHelpTable(GtObject help)
	{
	}

	public void addDialogHelp(GtObject dialogMeta, String helpName)
	{
	}

	public GtObject getObject(GtObject into)
	{
		return panel.getObject(into, false);
	}

	/**
	 * The values of all pages; with changedOnly, only those that differ from the instance shown.
	 */
	public GtObject getObject(GtObject into, boolean changedOnly)
	{
		return panel.getObject(into, changedOnly);
	}

	/**
	 * The values of one page: the attributes of its list.
	 */
	public GtObject getPageObject(int page, GtObject into)
	{
		GtObject all = panel.getObject(null, false);
		GtObject obj = into != null ? into : new GtObject();
		if (page < 0 || page >= pages.size() || all.getAttrList() == null)
			return obj;
		GtValue a = GtAttrDisplay.firstValue(all.getAttrList().getAttr(pages.get(page)));
		if (a != null && a.getType() == GtValue.GT_ATTRLIST)
			for (GtAttr x : a.getAttrListValue())
				obj.addAttr(x);
		String prefix = pages.get(page) + ".";
		for (String name : panel.getDisplays().keySet())
			if (name.startsWith(prefix) && all.getAttrList().getAttr(name) != null)
				obj.addAttr(all.getAttrList().getAttr(name));
		return obj;
	}

	public int getCurrentPage()
	{
		return current;
	}

	public String getCurrentPageName()
	{
		return getPageName(current);
	}

	public boolean isCurrentPageName(String name)
	{
		return name != null && name.equals(getCurrentPageName());
	}

	public void setCurrentPage(int page)
	{
		if (page == current)
			return;
		history.push(new Integer(current));
		goTo(page);
	}

	public void setCurrentPage(String pageName)
	{
		setCurrentPage(getPageIndex(pageName));
	}

	public int getFirstPage()
	{
		return firstPage;
	}

	public int getNextPage()
	{
		if (nextActive >= 0)
			return nextActive;
		return getPageAfter(current);
	}

	public String getNextPageName()
	{
		return getPageName(getNextPage());
	}

	public int getPreviousPage()
	{
		if (!history.isEmpty())
			return history.peek().intValue();
		for (int i = 0; i < pageMap.length; i++)
			if (pageMap[i] == current && current >= 0)
				return i;
		return -1;
	}

	public String getPreviousPageName()
	{
		return getPageName(getPreviousPage());
	}

	public int getPageAfter(int page)
	{
		return page < 0 || page >= pageMap.length ? -1 : pageMap[page];
	}

	public int getFurthestPage()
	{
		return furthest;
	}

	public void setFurthestPage(int page)
	{
		furthest = page;
		refreshSidebar();
	}

	/**
	 * The page that the next Next goes to, instead of the one of the map.
	 */
	public void setNextActivePage(int page)
	{
		nextActive = page;
	}

	public int getFinishPage()
	{
		if (finishPage >= 0)
			return finishPage;
		int guard = 0;
		int p = firstPage;
		while (p >= 0 && p < pageMap.length && pageMap[p] >= 0 && guard++ < pageMap.length)
			p = pageMap[p];
		return p;
	}

	public void setFinishPage(int page)
	{
		finishPage = page;
		if (current >= 0 && !nameSetInEvent)
			setNextName(isFinishPage() ? finishName : NEXT_BUTTON);
	}

	public boolean isFinishPage()
	{
		return current >= 0 && (current == finishPage || (nextActive < 0 && getPageAfter(current) < 0));
	}

	public int getPageIndex(String pageName)
	{
		return pages.indexOf(pageName);
	}

	public String getPageName(int page)
	{
		return page < 0 || page >= pages.size() ? null : pages.get(page);
	}

	public String getPageName(Integer page)
	{
		return page == null ? null : getPageName(page.intValue());
	}

	public String sidebarToPageName(String sidebarText)
	{
		for (int i = 0; i < pages.size(); i++)
			if (sideText(i).equals(sidebarText))
				return pages.get(i);
		return null;
	}

	/**
	 * Replaces the page map (for each page the page after it, -1 for none); a start page of 0
	 * or more becomes the first page.
	 */
	public void setNewPageMap(int[] map, int startPage)
	{
		pageMap = map == null ? new int[0] : map;
		if (startPage >= 0)
		{
			firstPage = startPage;
			// a wizard the user has not moved yet starts on its new first page
			if (current >= 0 && !inEvent && history.isEmpty() && current != startPage)
				goTo(startPage);
		}
		if (current >= 0 && !inEvent)
			setNextName(isFinishPage() ? finishName : NEXT_BUTTON);
		refreshSidebar();
	}

	/**
	 * Adds the pages of an attribute_display list ("components") after the present ones.
	 */
	public void addNewPagesToWizard(GtAttrList attributeDisplay)
	{
		GtObject m = meta.makeCopy();
		GtAttrList ad = panel.getDisplayDescriptor(m).getSingleValueForAttr("attribute_display").getAttrListValue();
		GtAttrList comps = ad.getSingleValueForAttr("components").getAttrListValue();
		GtValue nv = attributeDisplay == null ? null : attributeDisplay.getSingleValueForAttr("components");
		for (int i = 0; nv != null && i < nv.getAttrListValue().size(); i++)
			comps.addAttr(nv.getAttrListValue().get(i));
		rebuild(m);
	}

	/**
	 * Removes the pages from and to (both included).
	 */
	public void removePagesFromWizard(int from, int to)
	{
		GtObject m = meta.makeCopy();
		GtAttrList ad = panel.getDisplayDescriptor(m).getSingleValueForAttr("attribute_display").getAttrListValue();
		GtAttrList comps = ad.getSingleValueForAttr("components").getAttrListValue();
		int last = Math.min(to, comps.size() - 1);
		for (int i = last; i >= from && i >= 0; i--)
			comps.remove(i);
		for (int i = history.size() - 1; i >= 0 && last >= Math.max(from, 0); i--)
		{
			int h = history.get(i).intValue();
			if (h >= from && h <= last)
				history.remove(i);
			else if (h > last)
				history.set(i, new Integer(h - (last - Math.max(from, 0) + 1)));
		}
		rebuild(m);
	}

	private void rebuild(GtObject m)
	{
		GtObject values = panel.getObject(null, false);
		// the rows chosen in tables stay chosen
		Map<String, GtAttr> selections = new HashMap<String, GtAttr>();
		for (Map.Entry<String, GtOrnamentDisplay> d : panel.getDisplays().entrySet())
			if (d.getValue() instanceof TableGtAttrDisplay && ((TableGtAttrDisplay) d.getValue()).getSelection() != null)
				selections.put(d.getKey(), ((TableGtAttrDisplay) d.getValue()).getSelection());
		int old = current;
		meta = m;
		panel.resetMeta(m, values);
		for (Map.Entry<String, GtAttr> e : selections.entrySet())
			if (panel.getDisplay(e.getKey()) instanceof TableGtAttrDisplay)
				((TableGtAttrDisplay) panel.getDisplay(e.getKey())).setSelection(e.getValue());
		readPages();
		int[] map = new int[pages.size()];
		for (int i = 0; i < map.length; i++)
			map[i] = i < pageMap.length && pageMap[i] < map.length && (pageMap[i] != -1 || i + 1 < pageMap.length)
				? pageMap[i] : i + 1 < map.length ? i + 1 : -1;
		pageMap = map;
		goTo(Math.min(Math.max(old, 0), pages.size() - 1));
	}

	public void setPageTitle(int page, String title)
	{
		if (page >= 0 && page < titles.size())
			titles.set(page, title);
		if (page == current)
			titleLabel.setText(title);
		refreshSidebar();
	}

	public void setPageComment(int page, String comment)
	{
		if (page >= 0 && page < comments.size())
			comments.set(page, comment == null ? "" : comment);
		if (page == current)
			commentLabel.setText(comment);
	}

	public void setSideBarText(int page, String text)
	{
		sideTexts.put(new Integer(page), text);
		refreshSidebar();
	}

	/**
	 * Forgets the pages visited beyond the current one (their side bar links), and draws the side
	 * bar anew from the page map.
	 */
	public void clearSidebar()
	{
		furthest = current;
		refreshSidebar();
	}

	public void freezeSidebar()
	{
		frozen = true;
	}

	public void unfreezeSidebar()
	{
		frozen = false;
		refreshSidebar();
	}

	/**
	 * Names the Next button (for example FINISH_BUTTON); its presses arrive with that name.
	 */
	public void setNextButtonName(String name)
	{
		setNextName(name);
		if (inEvent)
			nameSetInEvent = true;
	}

	public void setFinishButtonName(String name)
	{
		finishName = name;
		if (isFinishPage())
			setNextName(name);
	}

	/** The name of the Finish button (setFinishButtonName); pressed, it finishes the wizard. */
	private String finishName = FINISH_BUTTON;

	public void enableWizardButton(String button)
	{
		setButtonEnabled(button, true);
	}

	public void disableWizardButton(String button)
	{
		setButtonEnabled(button, false);
	}

	public void setButtonEnabled(String button, boolean enabled)
	{
		if (button.equals(BACK_BUTTON))
			backButton.setEnabled(enabled);
		else if (button.equals(CANCEL_BUTTON) || button.equals(CLOSE_BUTTON))
			cancelButton.setEnabled(enabled);
		else if (button.equals(NEXT_BUTTON) || button.equals(FINISH_BUTTON) || button.equals(nextButton.getText()))
			nextButton.setEnabled(enabled);
		else if (panel != null)
			panel.setFlagForAttrInPanel(button, "enabled", enabled); // a button of the page
	}
}
