package COM.ralvarex.networker.server;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.BrowseEditableListGtAttrDisplay;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Editable list whose Browse button picks a file of the console's own machine: with the flag
 * "filecontent" the file's text replaces the list, otherwise its path is added as a line.
 * "browse_file_types" filters the extensions, "browse_file_selection_mode" "filesonly" or
 * "dirsonly" what may be chosen. The list lays out on a grid: the text at (0,0) over two rows,
 * the Browse button at (1,0); subclasses add their buttons with getConstraints/setConstraints.
 */
public class LocalFilesystemEditableListGtAttrDisplay extends BrowseEditableListGtAttrDisplay
		implements DocumentListener {

	private static final long serialVersionUID = 1L;

	private GridBagConstraints constraints;
	private JButton browse;
	/** Set while reset() shows the value, so that no edit is reported. */
	private boolean setting;

	/** The dialog whose panel holds this display. */
	protected GtActionListener actionListener;

	/**
	 * Builds the text and the Browse button itself, on a grid: the text at (0,0) over two rows,
	 * the button at (1,0). The value is shown by reset() once the display is built.
	 */
	public void buildValue(GtAttrList typeInfoList) throws IllegalStateException {
		buttonText = getInfo("browse_button_name", GtConstants.GTV_BROWSE);
		textArea = new JTextArea(getIntInfo("rows", 4), 30);
		textArea.getDocument().addDocumentListener(this);
		scroll = new JScrollPane(textArea);

		setLayout(new GridBagLayout());
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridheight = 2;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1;
		constraints.weighty = 1;
		add(scroll, constraints);

		browse = new JButton(buttonText);
		browse.setActionCommand(buttonText);
		browse.addActionListener(this);
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.NORTH;
		add(browse, constraints);
		constraints = new GridBagConstraints();
		setReadOnlyState(readOnly || hasFlag("ro"));
	}

	public void reset() {
		setting = true;
		super.reset();
		setting = false;
	}

	public void setReadOnlyState(boolean ro) {
		super.setReadOnlyState(ro);
		if (browse != null) {
			browse.setEnabled(!ro);
		}
	}

	/** The constraints of the next component that setConstraints places. */
	protected GridBagConstraints getConstraints() {
		return constraints;
	}

	protected void setConstraints(Component c) {
		((GridBagLayout) getLayout()).setConstraints(c, constraints);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand() == null || !e.getActionCommand().equals(buttonText) || isReadOnly()) {
			return;
		}
		JFileChooser chooser = new JFileChooser();
		chooser.setDialogTitle(getInfo("browse_title", getLabelText()));
		GtValueList types = getInfoList("browse_file_types");
		if (types != null && !types.isEmpty()) {
			String[] extensions = new String[types.size()];
			for (int i = 0; i < extensions.length; i++) {
				extensions[i] = types.valueAt(i).getStringValue();
			}
			chooser.setFileFilter(new FileNameExtensionFilter(String.join(", ", extensions), extensions));
		}
		String mode = getInfo("browse_file_selection_mode", "");
		if (mode.equals("dirsonly")) {
			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		} else if (mode.equals("filesonly")) {
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		} else {
			chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		}
		if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = chooser.getSelectedFile();
		if (hasFlag("filecontent")) {
			try {
				textArea.setText(new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset()));
				textArea.setCaretPosition(0);
			} catch (Exception ex) {
				GwtDialog.exceptionDialog(provider, ex);
			}
		} else {
			String text = textArea.getText();
			textArea.append((text.isEmpty() || text.endsWith("\n") ? "" : "\n") + file.getPath());
		}
	}

	/**
	 * Sends an event of this display through sendGtActionEvent, so that subclasses see each one.
	 */
	public GtActionEvent processGtActionEvent(Object source, String command, Object data) {
		GtActionEvent e = new GtActionEvent(source, command, getName(), data);
		if (actionListener == null && gtPanel != null) {
			for (GtActionListener l : gtPanel.getGtActionListeners()) {
				if (l instanceof GwtDialog) {
					actionListener = l;
				}
			}
		}
		sendGtActionEvent(e);
		return e;
	}

	/** Hands the event to the listeners of the panel. */
	protected synchronized void sendGtActionEvent(GtActionEvent e) {
		if (gtPanel != null) {
			gtPanel.fireGtActionEvent(e);
		}
	}

	public void insertUpdate(DocumentEvent e) {
		changed();
	}

	public void removeUpdate(DocumentEvent e) {
		changed();
	}

	public void changedUpdate(DocumentEvent e) {
		changed();
	}

	private void changed() {
		if (!setting) {
			processGtActionEvent(this, "dataChanged", textArea.getText());
		}
	}
}
