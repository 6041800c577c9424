package COM.ralvarex.networker.protection;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import java.util.Calendar;

public class PolicyActionWizard implements GtActionListener
{
	private GwtWizard wizard;
	private NetWorkerResourceNode node;
	
	/**
	 * Checks the browse period against the retention period and cancels the wizard event with an
	 * error dialog if they conflict. Any missing or malformed attribute skips the check and lets
	 * the event proceed.
	 */
	private void validateBrowseTime(GtActionEvent e, String browsePeriod, String retentionPeriod, boolean isBackupAction) 
	{
		// The check runs only when isNW194 holds for the server.
		if (NetWorkerUtil.isNW194(node.getServiceProvider()) == false)
			return;
		
		// Slots 0 and 1 hold the browse count and unit, and slots 2 and 3 hold the retention count
		// and unit.
		String timeComponents[] = new String[4];
		GtAttr attr = wizard.getPanel().getAttr(browsePeriod);
		if (attr != null && attr.getValueList() != null)
		{
			GtValueList browseTimeComponentsList = attr.getValueList();
			// Each period must be exactly two values, a count then a unit. A unit of "Months"
			// becomes "Month" after its last character is dropped.
			if (browseTimeComponentsList != null && browseTimeComponentsList.size() == 2) 
			{
				timeComponents[0] = ((GtValue)browseTimeComponentsList.get(0)).getStringValue();
				String temp = ((GtValue)browseTimeComponentsList.get(1)).getStringValue();
				//Remove the last 's' character
				timeComponents[1] = temp.substring(0, temp.length() -1);
			
				attr = wizard.getPanel().getAttr(retentionPeriod);
				if (attr != null && attr.getValueList() != null) 
				{
					GtValueList nwrpTimeComponents  = attr.getValueList();
					if (nwrpTimeComponents  != null && nwrpTimeComponents.size() == 2) 
					{
						timeComponents[2] = ((GtValue)nwrpTimeComponents.get(0)).getStringValue();
						temp = ((GtValue)nwrpTimeComponents.get(1)).getStringValue();
						//Remove the last 's' character
						timeComponents[3] = temp.substring(0, temp.length() -1);
						
						Calendar btDate = NetWorkerUtil.getRetentionLockPeriodDate(Integer.valueOf(timeComponents[0]), timeComponents[1]);
						Calendar nwrpDate = NetWorkerUtil.getRetentionLockPeriodDate(Integer.valueOf(timeComponents[2]), timeComponents[3]);
						
						GtAttr clientsOvveridesBehaviorAttr = wizard.getPanel().getAttr("abClientOverridesBehavior");
						String clientsOveridesBehavior = GtAttr.firstStringValue(clientsOvveridesBehaviorAttr);
						//If clients can override abClientOverridesBehavior, then browse period should be same as retention period
						if (isBackupAction && clientsOveridesBehavior != null && clientsOveridesBehavior.equals("clientCanOverride") && (btDate.equals(nwrpDate) == false))
						{
							//Show the exception dialog
							GwtDialog.exceptionDialog(node.getServiceProvider(), new Exception("Browse period should be set to retention period, if client can override is specified"));
							//cancel the action event
							e.cancelEvent();
						}
						else
						{
							// Equal periods pass, and only a browse date strictly after the
							// retention date is rejected.
							if (btDate.after(nwrpDate) == true)
							{						
								//Show the exception dialog
								GwtDialog.exceptionDialog(node.getServiceProvider(), new Exception("Browse period should not exceed retention period."));
								//cancel the action event
								e.cancelEvent();
							}
						}
					}
				}	
			}
		}
	}
	
	public interface PolicyActionWizardCallback {
			public boolean allowChangeActionSequence();
			public void wizardClosed(String string);
	} 
}
