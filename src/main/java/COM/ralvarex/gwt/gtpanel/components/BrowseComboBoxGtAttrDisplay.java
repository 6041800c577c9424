/*
 * A combo box display with a Browse button on its right edge; OK in the browse dialog adds the
 * chosen text to the combo's choices. buildValue builds the combo, then the button and the dialog
 * meta. A press goes to actionPerformed, which builds the dialog through the static helpers of
 * BrowseEditableListGtAttrDisplay and stores it in dialog. It then fires an event whose processing
 * binds the dialog's callbacks, and only after that shows the dialog. Subclasses supply the
 * dialog's meta and instance through the protected hooks.
 */
package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Combo box with a Browse button (see BrowseEditableListGtAttrDisplay); OK adds the chosen
 * value to the choices and selects it.
 */
public abstract class BrowseComboBoxGtAttrDisplay extends ComboBoxGtAttrDisplay implements ActionListener
{
	protected boolean isBrowseSupported = true;
	protected String browseNotSupportedMsg = null;
	protected String buttonText = null;
	public GwtDialog dialog = null;

	public BrowseComboBoxGtAttrDisplay()
	{
	}

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		super.buildValue(info);
		// The button's text doubles as its action command, so actionPerformed can recognise the
		// press by comparing against this field.
		buttonText = getInfo("browse_button_name", GtConstants.GTV_BROWSE);
		add(BrowseEditableListGtAttrDisplay.browseButton(this, buttonText), BorderLayout.EAST);
		// Runs after the combo and button exist; the hook is empty here.
		updateDialogMeta(info);
	}

	public void actionPerformed(ActionEvent e)
	{
		// Other action events that reach this listener, or ones with no command, are ignored.
		if (e.getActionCommand() == null || !e.getActionCommand().equals(buttonText))
			return;
		if (!isBrowseSupported)
		{
			GwtDialog.messageDialog(provider, browseNotSupportedMsg);
			return;
		}
		// The dialog has to be stored before processGtActionEvent runs, because bindCallbacks
		// reads it from this field; with the old or null dialog the new callback would never be
		// bound.
		dialog = BrowseEditableListGtAttrDisplay.openBrowseDialog(this, provider, getBrowseCallback(), getDialogMeta(), getDialogInstance());
		processGtActionEvent(this, e.getActionCommand(), null);
		dialog.show();
	}

	public GtActionEvent processGtActionEvent(Object source, String command, Object data)
	{
		// Before the first browse, dialog is null and bindCallbacks does nothing.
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
		return new BrowseComboBoxCallback(this);
	}

	public static class BrowseComboBoxCallback extends BrowseEditableListGtAttrDisplay.BrowseCallback
	{
		protected BrowseComboBoxGtAttrDisplay attrDisplay;

		public BrowseComboBoxCallback(BrowseComboBoxGtAttrDisplay attrDisplay)
		{
			super(attrDisplay);
			this.attrDisplay = attrDisplay;
		}

		/**
		 * Replaces the base apply, so nothing is written through setValue; a null or empty choice
		 * leaves the combo unchanged.
		 */
		protected void apply()
		{
			String v = getValue();
			if (v != null && v.length() > 0)
				((ComboBoxGtAttrDisplay) display).addChoice(v);
		}
	}
}
