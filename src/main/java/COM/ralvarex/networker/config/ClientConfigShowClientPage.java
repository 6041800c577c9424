/*
 * Wizard page that shows and collects a client's comment, tags and protection groups, reading each
 * value from the wizard panel under the "wizard_base" prefix. It accepts its input
 * unconditionally: init, processPage, isPageValid and getUserConfirmation all return true.
 * postProcessPage only locks the "Client direct" field when the wizard reports that the client
 * performs BBB by default. getReviewContents and getPageAttrs both read the same three panel
 * fields, one to build review text and the other to build the attributes sent back for the client.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;

import java.util.List;

/**
 * Client config wizard page for the client's comment, tags and protection
 * groups.
 */
public class ClientConfigShowClientPage extends ClientConfigPickClientPage {

	public ClientConfigShowClientPage(ClientConfigWizard configWizard) {
		super(configWizard);
		// Replaces the combo name set by the superclass, so the inherited selection logic drives
		// the protection group list instead.
		this.selectionComboName = "mod_protection group list";
        // The full name must match the panel path used in getReviewContents and getPageAttrs, such
        // as "wizard_base.mod_protection group list".
        this.selectionComboFullName = "wizard_base." + selectionComboName;
	}

	public boolean init(GtObject obj) {
		return true;
	}

	public boolean processPage(GtActionEvent e) {
		return true;
	}

	/**
	 * Sets the "Client direct" option read-only when the client performs BBB
	 * by default.
	 */
	public boolean postProcessPage(GtActionEvent e) {

		// The field is only set read-only here and is never made editable again on this page.
		if (configWizard.isClientPerformBBBByDefault())
			getPanel().setReadOnlyState(true,
					"wizard_base.Client direct");

		return true;
	}

	@Override
	public boolean isPageValid() { return true; }

	public boolean getUserConfirmation() { return true; }

	public String getReviewContents() {
		GwtWizard wizard = configWizard.getWizard();
		StringBuffer results = new StringBuffer();
		GtValue val = null;

        val = wizard.getPanel().getValueForAttrInPanel("wizard_base.mod_comment", "mod_comment");
        // A missing comment value adds no review row rather than an empty one.
        if (val != null)
            addReviewItem(results, I18N.JI18N(16491, "Comment"), val
                    .getStringValue());

		GtValueList vl = wizard.getPanel().getValueListForAttrInPanel("wizard_base.mod_client_tag", "mod_client_tag");
		// Tags and groups are listed only when at least one value is selected, so an empty list is
		// left out of the review.
		if (vl != null && vl.size() > 0)
			addReviewItem(results, I18N.JI18N(134913, "Tag"), vl
					.valueListToString());

        vl = wizard.getPanel().getValueListForAttrInPanel("wizard_base.mod_protection group list", "mod_protection group list");
        if (vl != null && vl.size() > 0)
            addReviewItem(results, I18N.JI18N(16697, "Group"), vl
                    .valueListToString());

        return results.toString();
	}

	public GtAttrList getPageAttrs() {

		GtAttrList al = new GtAttrList();
		GtAttr attr = getPanel().getNestedAttrInPanel("wizard_base.mod_comment");
		// Panel field names carry a "mod_" prefix, so each attribute is renamed to the client
		// attribute it sets: "comment", "tag" and "protection group list".
		attr.setName("comment");
		al.addAttr(attr);

		attr = getPanel().getNestedAttrInPanel("wizard_base.mod_client_tag");
		attr.setName("tag");
		al.addAttr(attr);

        attr = getPanel().getNestedAttrInPanel("wizard_base.mod_protection group list");
        attr.setName("protection group list");
        al.addAttr(attr);

		return al;
	}

	@Override
	public List<RemoteAgentWizardInteractionApi.WizardAction> getWizardActions() {
		// The page supplies no wizard actions and callers receive null here.
		return null;
	}
}
