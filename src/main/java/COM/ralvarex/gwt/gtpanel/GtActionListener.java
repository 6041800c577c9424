package COM.ralvarex.gwt.gtpanel;

/**
 * Receives what the user does in a GtObjectPanel, a dialog or a wizard.
 */
public interface GtActionListener
{
	void gtActionPerformed(GtActionEvent e);
}
