package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Editable list with a Browse button ("browse_button_name", dialog title "browse_title"). The
 * button opens a modal dialog built from getDialogMeta() and getDialogInstance(); its listener is
 * getBrowseCallback(), which writes the choice back on OK.
 */
public abstract class BrowseEditableListGtAttrDisplay extends EditableListGtAttrDisplay implements ActionListener
{
	protected boolean isBrowseSupported = true;
	protected String browseNotSupportedMsg = null;
	protected String buttonText = null;
	public GwtDialog dialog = null;

	public BrowseEditableListGtAttrDisplay()
	{
	}

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		super.buildValue(info);
		buttonText = getInfo("browse_button_name", GtConstants.GTV_BROWSE);
		add(browseButton(this, buttonText), BorderLayout.EAST);
		updateDialogMeta(info);
	}

	/**
	 * The Browse button, top-aligned, sending its text as the action command.
	 */
	static Component browseButton(ActionListener l, String text)
	{
		JButton b = new JButton(text);
		b.setActionCommand(text);
		b.addActionListener(l);
		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		p.add(b, BorderLayout.NORTH);
		return p;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand() == null || !e.getActionCommand().equals(buttonText))
			return;
		if (!isBrowseSupported)
		{
			GwtDialog.messageDialog(provider, browseNotSupportedMsg);
			return;
		}
		dialog = openBrowseDialog(this, provider, getBrowseCallback(), getDialogMeta(), getDialogInstance());
		processGtActionEvent(this, e.getActionCommand(), null);
		dialog.show();
	}

	static GwtDialog openBrowseDialog(GtAttrDisplay d, ServiceProvider provider, BrowseCallback callback, GtObject meta, GtObject instance)
	{
		return new GwtDialog(provider, d.getInfo("browse_title", d.getLabelText()), true, null, GwtDialog.okcanButtons,
			GwtDialog.okcanButtons, null, GwtDialog.OK_BUTTON, callback, meta, instance);
	}

	/**
	 * Before the event goes out, the callbacks of the open dialog learn the dialog.
	 */
	public GtActionEvent processGtActionEvent(Object source, String command, Object data)
	{
		bindCallbacks(this, dialog, provider);
		return super.processGtActionEvent(source, command, data);
	}

	static void bindCallbacks(GtAttrDisplay d, GwtDialog dialog, ServiceProvider provider)
	{
		GtObjectPanel p = dialog == null ? null : dialog.getPanel();
		if (p == null)
			return;
		List<GtActionListener> ls = new java.util.ArrayList<GtActionListener>(p.getGtActionListeners());
		// the dialog's own listener too
		ls.add(dialog.getGtActionListener());
		for (int i = 0; i < ls.size(); i++)
			if (ls.get(i) instanceof BrowseCallback && ((BrowseCallback) ls.get(i)).display == d)
				((BrowseCallback) ls.get(i)).bind(dialog, provider);
	}

	protected GtObject getDialogInstance()
	{
		return null;
	}

	protected GtObject getDialogMeta()
	{
		return null;
	}

	protected void updateDialogMeta(GtAttrList typeInfo)
	{
	}

	protected BrowseCallback getBrowseCallback()
	{
		return new BrowseEditableListCallback(this);
	}

	/**
	 * Listener of the browse dialog. The events of the dialog's panel go on to the listeners of
	 * the panel that holds the display, with this callback as their source; the dialog's own
	 * buttons stay with it (its OK is not the OK of the dialog that holds the display). OK
	 * writes the choice (getValue(), one item a line) into the display.
	 */
	public abstract static class BrowseCallback extends BasicGtAction
	{
		protected GtAttrDisplay display;

		protected BrowseCallback(GtAttrDisplay display)
		{
			super(null, null);
			this.display = display;
		}

		void bind(GwtDialog dialog, ServiceProvider provider)
		{
		}

		/**
		 * The value that stands for "everything selected".
		 */
		protected String getAllSelected()
		{
			return null;
		}

		/**
		 * The chosen value as text, one item a line.
		 */
		protected String getValue()
		{
			return null;
		}

		/**
		 * The values the display holds now (what the dialog starts from).
		 */
		public GtValueList getValues()
		{
			GtValueList vl = new GtValueList();
			GtAttr a = display.getValue(false);
			for (int i = 0; a != null && a.getValueList() != null && i < a.getValueList().size(); i++)
				vl.addValue(a.getValueList().valueAt(i));
			return vl;
		}

		/**
		 * Writes the choice (getValue(), one string value a line) into the display.
		 */
		protected void apply()
		{
			GtAttr a = new GtAttr(display.getName(), GtValue.GT_STRING);
			GtValueList vl = new GtValueList();
			String s = getValue();
			String[] lines = s == null ? new String[0] : s.split("\n");
			for (int i = 0; i < lines.length; i++)
				if (lines[i].trim().length() > 0)
					vl.addValue(new GtValue(lines[i]));
			if (vl.size() > 0)
				a.addValueList(vl);
			display.setValue(a);
		}

		public void gtActionPerformed(GtActionEvent e)
		{
			GtObjectPanel p = display.getGtPanel();
			boolean dialogButton = e.getSource() instanceof ButtonGtOrnamentDisplay
				&& ((ButtonGtOrnamentDisplay) e.getSource()).getGtPanel() == null;
			if (p != null && e.getCommand() != null && !dialogButton)
			{
				GtActionEvent fwd = new GtActionEvent(this, e.getCommand(), e.getName(), e.getData());
				p.fireGtActionEvent(fwd);
				if (fwd.isCanceled())
					e.cancelEvent();
				if (fwd.getResponse() != null)
					e.respond(fwd.getResponse());
			}
			if (!e.isCanceled() && GwtDialog.OK_BUTTON.equals(e.getCommand()))
			{
				apply();
				display.processGtActionEvent(display, "dataChanged", display.getValue(false));
			}
		}
	}

	public static class BrowseEditableListCallback extends BrowseCallback
	{
		protected BrowseEditableListGtAttrDisplay attrDisplay;
		protected GwtDialog dialog;
		protected ServiceProvider provider;

		public BrowseEditableListCallback(BrowseEditableListGtAttrDisplay attrDisplay)
		{
			super(attrDisplay);
			this.attrDisplay = attrDisplay;
			this.provider = attrDisplay == null ? null : attrDisplay.provider;
		}

		void bind(GwtDialog dialog, ServiceProvider provider)
		{
			this.dialog = dialog;
			this.provider = provider;
		}
	}
}
