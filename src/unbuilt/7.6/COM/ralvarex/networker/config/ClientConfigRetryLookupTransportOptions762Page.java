/*
 * Supplies the wizard page for retry count, wait between retries and transport modes, all read
 * from the panel's wizard_base fields. Its hooks perform no checks and always return true, with
 * preProcessPage delegating to processPage. getReviewContents formats the three values for the
 * summary. getPageAttrs encodes them as VADP_MAX_RETRIES=, VADP_MAX_BACKOFF_TIME= and
 * VADP_TRANSPORT_MODE= strings inside one "application information" attribute.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.util.I18N;

public class ClientConfigRetryLookupTransportOptions762Page extends
		ClientConfigCommonPage {

	public ClientConfigRetryLookupTransportOptions762Page(
			ClientConfigWizard configWizard) {
		super(configWizard);
	}

	public boolean init(GtObject instance) {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * COM.ralvarex.networker.config.ClientConfigWizardPage#preProcessPage(COM
	 * .legato.gwt.gtpanel.GtActionEvent)
	 */
	public boolean preProcessPage(GtActionEvent e) {
		return processPage(e);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * COM.ralvarex.networker.config.ClientConfigWizardPage#processPage(COM.ralvarex
	 * .gwt.gtpanel.GtActionEvent)
	 */
	public boolean processPage(GtActionEvent e) {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * COM.ralvarex.networker.config.ClientConfigWizardPage#postProcessPage(COM
	 * .legato.gwt.gtpanel.GtActionEvent)
	 */
	public boolean postProcessPage(GtActionEvent e) {
		return true;
	}

	public boolean getUserConfirmation() {
		return true;
	}

	/**
	 * function to get review contents.
	 * 
	 * @return a string codes the review for this page
	 */
	public String getReviewContents() {
		GwtWizard wizard = configWizard.getWizard();
		StringBuffer results = new StringBuffer();
		GtValue val = null;
		
		val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.retry failures",
				"retry failures");

		if (val != null) {
			addReviewItem(results, I18N.JI18N(82558,
					"Number of Times to Retry Failures"), val.toString());
		}
		
		val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.wait between reties",
				"wait between reties");

		if (val != null) {
			// The wait is shown with a Seconds suffix; for example, 30 becomes "30 Seconds".
			String sec = val.toString() + 
				" " + I18N.JI18N(82215, "Seconds");
			addReviewItem(results, I18N.JI18N(82559,
					"Wait between Retry"), sec);
		}
		
		GtAttr attr = wizard.getPanel().getAttr(
				"wizard_base.transport modes list");
		// The mode list sits one level down, inside the first value's attribute list. When the
		// attribute exists but holds no modes, an empty Transport Mode line is still shown;
		// without the attribute no line is shown.
		if (attr != null) {
			GtValueList vl = attr.getValueList().getFirstValue()
					.getAttrListValue().getAttr("transport modes list")
					.getValueList();
			if (vl != null && vl.size() > 0) {
				addReviewItem(results, I18N.JI18N(82560,
					"Transport Mode"), vl.valueListToString());
			} else {
				addReviewItem(results, I18N.JI18N(82560,
				"Transport Mode"), "");	
			}
		}

		return results.toString();
	}

	public GtAttrList getPageAttrs() {
		GwtWizard wizard = configWizard.getWizard();

		GtAttrList al = new GtAttrList();
		GtValueList vl = new GtValueList();
		String str = null;
		GtValue val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.retry failures",
			"retry failures");
		// Retry and wait entries are added only when their fields are set; an absent field
		// produces no entry.
		if (val != null) {
			str = "VADP_MAX_RETRIES=" + val.toString();
			vl.add(new GtValue(str));
		}
		
		val = RemoteAgentWizard.getValueForAttr(wizard, "wizard_base.wait between reties",
			"wait between reties");
		if (val != null) {
			str = "VADP_MAX_BACKOFF_TIME=" + val.toString();
			vl.add(new GtValue(str));
		}

		GtAttr attr = wizard.getPanel().getAttr(
				"wizard_base.transport modes list");
		if (attr != null) {
			GtValueList modeList = attr.getValueList().getFirstValue()
					.getAttrListValue().getAttr("transport modes list")
					.getValueList();
			if (modeList != null && modeList.size() > 0) {
				str = modeList.valueListToString();

				// Comma-space separators in the list's text form become pipes; for example, the
				// text "a, b" becomes VADP_TRANSPORT_MODE=a|b.
				String newStr = str.replaceAll(", ", "|");
				String ss = "VADP_TRANSPORT_MODE=" + newStr;
				vl.add(new GtValue(ss));
			} else {
				// An empty mode list still sends the key, with no value after it.
				String ss = "VADP_TRANSPORT_MODE=";
				vl.add(new GtValue(ss));
			}
		}

		// The attribute is added even when no entries were collected, giving an empty value list.
		attr = new GtAttr("application information");
		attr.addValueList(vl);
		al.add(attr);

		return al;
	}

}
