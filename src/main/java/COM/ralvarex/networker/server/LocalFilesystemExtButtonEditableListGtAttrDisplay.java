/*
 * Adds a license-validation button beside the editable text area of a local-filesystem list
 * attribute display, and shows follow-up guidance when the edited text is submitted. buildValue
 * must run first: it lets the parent build the display, then creates and lays out the button and
 * registers this display as its listener. A click sends the current server name to the
 * "networker/validate_licence" message and writes a result string into a dialog panel. Text edits
 * disable the button and reset re-enables it only for non-empty text, so a disabled button with
 * text present marks an unvalidated edit that sendGtActionEvent acts on.
 */
package COM.ralvarex.networker.server;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.event.DocumentEvent;

public class LocalFilesystemExtButtonEditableListGtAttrDisplay extends LocalFilesystemEditableListGtAttrDisplay {

	private static final long serialVersionUID = -2192458969259486260L;

	/**
	 * Created in buildValue; the event and reset methods dereference it, so they must not run
	 * before buildValue.
	 */
	protected JButton extButton;
	protected String extButtonText;
	protected String extDialogTitle;

	/**
	 * Replaced by a new dialog on every click of the button.
	 */
	GwtDialog validateDialog = null;

	public void buildValue(GtAttrList typeInfoList) throws IllegalStateException {

		super.buildValue(typeInfoList);

		GtValue iconVal = typeInfoList.getSingleValueForAttr("button_image");

		// Only the presence of "button_image" matters here; its string value is used later as the
		// icon root name.
		boolean useIconButton = false;
		if (iconVal != null)
			useIconButton = true;

		if (useIconButton) {
			getConstraints().insets = new Insets(1, 1, 1, 1);
		} else {
			getConstraints().insets = new Insets(2, 2, 2, 2);
		}
		getConstraints().gridheight = 1;
		getConstraints().fill = GridBagConstraints.NONE;
		getConstraints().weightx = 0;
		getConstraints().weighty = 0;
		// Places the button at column 1, row 1 of the grid bag, with no stretching because fill is
		// NONE and both weights are 0.
		getConstraints().gridx = 1;
		getConstraints().gridy = 1;

		GtValue displayName = typeInfoList.getSingleValueForAttr("button_name");

		// Falls back to this component's name when no "button_name" attribute is given.
		extButtonText = (displayName != null) ? displayName.getStringValue() : getName();

		extButton = new JButton(extButtonText);

		if (useIconButton) {
			String iconRootName = iconVal.getStringValue();
			ImageIcon icon = Util.getImageIcon(getClass(), iconRootName);
			extButton.setIcon(icon);
			Util.initIconButton(extButton, extButtonText, extButtonText, iconRootName);
		}

		getConstraints().weightx = 0.0;
		setConstraints(extButton);
		add(extButton);

		// A Swing button's action command defaults to its text, which is how actionPerformed
		// recognizes this button's clicks by comparing against extButtonText.
		extButton.addActionListener(this);

		updateDialogMeta(typeInfoList);
	}

	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		if (e.getActionCommand() != null && e.getActionCommand().equals(extButtonText)) {
			GtObject validateDialogMeta = Util.getGuiMetaObject(getClass(), "/oily/nwadmin/meta",
					"nw_license_validation");

			validateDialog = new GwtDialog(provider, I18N.JI18N(161818, "License validation"), false, null,
					new String[] { GwtDialog.OK_BUTTON }, new String[] { GwtDialog.OK_BUTTON }, null,
					GwtDialog.OK_BUTTON, null, validateDialogMeta, null, null, null, false, null, null);
			validateDialog.setSize(new Dimension(600, 300));
			validateDialog.show();

			// Ask the server to validate the license
			GtObject query = new GtObject();
			query.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
			try {
				GtObjectList result = provider.sendMessage("networker/validate_licence", query,
						"networker/validate_licence");
				// A null reply or a null first object both show "failed"; only the first object of
				// the reply is read.
				if (result == null || null == result.get(0)) {
					validateDialog.getPanel().setValueForAttrInPanel("nw_license_validation_result",
							new GtValue("failed"));
				} else {
					String jobState = null;
					String exitCode = null;
					String response = null;
					GtAttrList attrList = result.get(0).getAttrList();
					if (attrList != null) {
						GtValue gtValue = attrList.getSingleValueForAttr("job state");
						if (null != gtValue)
							jobState = gtValue.getStringValue();

						gtValue = attrList.getSingleValueForAttr("actual exit code");
						if (null != gtValue)
							exitCode = gtValue.getStringValue();

						gtValue = attrList.getSingleValueForAttr("ssn_stdout");
						if (null != gtValue)
							response = gtValue.getStringValue();

						gtValue = attrList.getSingleValueForAttr("ssn_stderr");
						// Standard error is appended after standard output, so both land in one
						// response string.
						if (null != gtValue)
							response = response + gtValue.getStringValue();
					}

					// All three values must be present. For example, state "COMPLETED" with exit
					// code "0" and stdout "ok " gives "ok SUCCESSFUL", exit code "1" gives "ok
					// FAILED", and any other state gives "failed".
					if (null != jobState && null != exitCode && null != response) {
						if (jobState.equals("COMPLETED")) {
							if (exitCode.equals("0"))
								response = response + "SUCCESSFUL";
							else
								response = response + "FAILED";
							validateDialog.getPanel().setValueForAttrInPanel("nw_license_validation_result",
									new GtValue(response));
						} else {
							validateDialog.getPanel().setValueForAttrInPanel("nw_license_validation_result",
									new GtValue("failed"));
						}
					} else {
						validateDialog.getPanel().setValueForAttrInPanel("nw_license_validation_result",
								new GtValue("failed"));
					}
				}
			} catch (Exception ex) {
				// Any exception raised while sending or reading the reply opens an exception
				// dialog, and the validation dialog stays as it was.
				GwtDialog.exceptionDialog(provider, ex);
			}
		}
	}

	public void insertUpdate(DocumentEvent e) {
		super.insertUpdate(e);
		// Every edit disables validation until reset runs again.
		extButton.setEnabled(false);
	}

	public void removeUpdate(DocumentEvent e) {
		super.removeUpdate(e);
		extButton.setEnabled(false);
	}

	public void reset() {
		super.reset();
		String value = textArea.getText();
		// The button is enabled only when the text area holds non-empty text.
		if (value == null || value.equals("")) {
			extButton.setEnabled(false);
		} else {
			extButton.setEnabled(true);
		}
	}

	protected synchronized void sendGtActionEvent(GtActionEvent e) {

		boolean validate = false;
		String licenseText = textArea.getText();
		// A disabled button with non-empty text means the text was edited since the last reset,
		// which is the only case that triggers the guidance.
		if ((null != licenseText) && !licenseText.isEmpty() && !extButton.isEnabled()) {
			validate = true;
		}

		if (validate) {
			// The registered action listener is treated as the owning dialog, and the button the
			// user pressed is read from it.
			String pressed = ((GwtDialog) actionListener).getResult();
			// If user canceled, don't do anything
			if (GwtDialog.OK_BUTTON.equals(pressed)) {
				String[] licLines = licenseText.split("\n"); // for each
																// line of
																// the text
																// box
				String licServ = "";
				for (int i = 0; i < licLines.length; i++) {
					if (!licLines[i].startsWith("#")) // ignore the
														// lines with
														// starting
														// with #
					{
						// The match is non-greedy and case-insensitive, so "SERVER lic1
						// INTERNET=x" yields "lic1" and the host text becomes "host lic1".
						Pattern p = Pattern.compile(Pattern.quote("SERVER") + "(.*?)" + Pattern.quote("INTERNET"),
								Pattern.CASE_INSENSITIVE);
						Matcher m = p.matcher(licLines[i]);
						// if we find a
						// match for
						// SERVER and
						// INTERNET then
						// extract and
						// trim the
						// value
						// between
						// those
						// two words
						if (m.find()) {
							String name = m.group(1).trim();
							if (!name.isEmpty()) {
								licServ = I18N.JI18N(167911, "host ") + name;
							}
							// The search stops at the first matching line even when the captured
							// name is blank, which leaves licServ empty.
							break;
						}
					}
				}

                                // licServ fills the {0} placeholder and stays an empty string when
                                // no line matched.
                                Object arguments[] = new Object[]{licServ};
                                                StringBuilder msg = new StringBuilder(
					GstMessageFormat.format(
					I18N.JI18N(180741,
							"To complete served licensing, please validate and ensure that the same license file is copied on the \nlicense server {0} in one of the following locations:"), arguments));
				msg.append(I18N.JI18N(171140, "\n1. On Windows, "));
				msg.append("C:\\Program Files\\EMC License Server\\elms\\licenses");
				msg.append(I18N.JI18N(171141, "\n2. On Linux, "));
				msg.append("/opt/emc/licenses/");

				GwtDialog dialog = new GwtDialog(provider, I18N.JI18N(3112, "Information"), true, msg.toString());
				dialog.show();
			}
		}

		// The event is always passed on, whether or not the guidance dialog was shown.
		super.sendGtActionEvent(e);
	}
}
