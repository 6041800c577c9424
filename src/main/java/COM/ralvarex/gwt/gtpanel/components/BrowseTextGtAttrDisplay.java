/*
 * A one-line text display with a Browse button on its right edge; OK in the browse dialog writes
 * the chosen text into the field. buildValue builds the field, then adds the button and runs the
 * dialog-meta hook. A press reaches actionPerformed, which checks that browsing is supported,
 * builds the dialog with the shared static helpers, and stores it. It then fires an event so the
 * dialog's callbacks get bound to it, and finally shows the dialog. The dialog field is shared by
 * actionPerformed and processGtActionEvent.
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * One-line text field with a Browse button (see BrowseEditableListGtAttrDisplay); OK puts the
 * chosen value into the field.
 */
public abstract class BrowseTextGtAttrDisplay extends SingleTextGtAttrDisplay implements ActionListener
{
	protected boolean isBrowseSupported = true;
	protected String browseNotSupportedMsg = null;
	protected String buttonText = null;
	public GwtDialog dialog = null;

	public BrowseTextGtAttrDisplay()
	{
	}

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		super.buildValue(info);
		// Defaults to GtConstants.GTV_BROWSE; the same text is the button's action command that
		// actionPerformed matches.
		buttonText = getInfo("browse_button_name", GtConstants.GTV_BROWSE);
		add(BrowseEditableListGtAttrDisplay.browseButton(this, buttonText), BorderLayout.EAST);
		updateDialogMeta(info);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Only presses of this display's own Browse button pass.
		if (e.getActionCommand() == null || !e.getActionCommand().equals(buttonText))
			return;
		if (!isBrowseSupported)
		{
			GwtDialog.messageDialog(provider, browseNotSupportedMsg);
			return;
		}
		// Stored before the event is fired, since processGtActionEvent binds the callbacks of
		// whatever dialog this field holds.
		dialog = BrowseEditableListGtAttrDisplay.openBrowseDialog(this, provider, getBrowseCallback(), getDialogMeta(), getDialogInstance());
		processGtActionEvent(this, e.getActionCommand(), null);
		// Shown last, once the callbacks know the dialog.
		dialog.show();
	}

	public GtActionEvent processGtActionEvent(Object source, String command, Object data)
	{
		// Every event passing through this display rebinds the callbacks of the current dialog;
		// with no dialog yet it does nothing.
		BrowseEditableListGtAttrDisplay.bindCallbacks(this, dialog, provider);
		return super.processGtActionEvent(source, command, data);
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

	protected BrowseEditableListGtAttrDisplay.BrowseCallback getBrowseCallback()
	{
		return new BrowseTextCallback(this);
	}

	public static class BrowseTextCallback extends BrowseEditableListGtAttrDisplay.BrowseCallback
	{
		protected BrowseTextGtAttrDisplay attrDisplay;

		public BrowseTextCallback(BrowseTextGtAttrDisplay attrDisplay)
		{
			super(attrDisplay);
			this.attrDisplay = attrDisplay;
		}

		protected void apply()
		{
			String v = getValue();
			// A null choice gives a string attribute with no values. Any other text, even empty,
			// becomes one value as it stands, without the line splitting or blank-skipping of the
			// base apply.
			display.setValue(v == null ? new GtAttr(display.getName(), GtValue.GT_STRING) : new GtAttr(display.getName(), new GtValue(v)));
		}
	}
}
