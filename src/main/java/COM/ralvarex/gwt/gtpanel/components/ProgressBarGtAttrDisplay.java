package COM.ralvarex.gwt.gtpanel.components;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JProgressBar;

/**
 * Progress of a running operation ("ProgressBar"), driven by updateMeta: "progress_state"
 * "progress_state_start" runs the bar without a known end, "progress_state_stop" stops it;
 * "complete" is the percentage done; "progress_status" is the text beside the bar. It holds no
 * value of its own.
 */
public class ProgressBarGtAttrDisplay extends GtAttrDisplay
{
	protected JProgressBar bar;
	protected JLabel status;

	public void buildValue(GtAttrList info) throws IllegalStateException
	{
		setLayout(new BorderLayout(6, 0));
		bar = new JProgressBar(0, 100);
		status = new JLabel(getInfo("progress_status", ""));
		String state = getInfo("progress_state", "");
		GtValue complete = info == null ? null : info.getSingleValueForAttr("complete");
		bar.setIndeterminate(state.equals("progress_state_start") && complete == null);
		if (complete != null)
			bar.setValue(complete.getIntValue());
		else if (state.equals("progress_state_stop"))
			bar.setValue(status.getText().length() > 0 ? bar.getValue() : 0);
		bar.setStringPainted(complete != null);
		add(bar, BorderLayout.CENTER);
		add(status, BorderLayout.EAST);
	}

	/**
	 * A start or stop ends the percentage of the run before it.
	 */
	public void updateMeta(GtAttrList changes)
	{
		if (changes != null && changes.getAttr("progress_state") != null && changes.getAttr("complete") == null)
			typeInfo.removeAttr("complete");
		super.updateMeta(changes);
	}

	public GtAttr getValue(boolean selectedOnly)
	{
		return null;
	}
}
