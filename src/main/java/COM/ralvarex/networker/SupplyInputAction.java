package COM.ralvarex.networker;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.networker.activities.ActivitiesNWOpStatusActions;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

/**
 * The admin window's tool bar button that answers the prompt of a server
 * operation waiting for input. The monitoring poll sets it up with the
 * operation's prompt and enables it (NWAdminProductContext.monitoringChanged).
 */
public class SupplyInputAction extends BasicAction {

    private String prompt = null;
    private GtObject request = null;

    public SupplyInputAction(ToolBarLocation toolBarLocation) {
	super(I18N.JI18N(17254, "Supply Input"), "i_tool_uinput_18", null, toolBarLocation, null);
	setEnabled(false);
    }

    /**
     * Names the operation to answer.
     * @param prompt the operation's question.
     * @param request holds the operation's "server_name" and "operation instance".
     * @param provider the window's service provider.
     */
    public void setup(String prompt, GtObject request, ServiceProvider provider) {
	this.prompt = prompt;
	this.request = request;
	setServiceProvider(provider);
    }

    public boolean hasEllipsis() {
	return true;
    }

    /**
     * Asks the prompt; Yes or No goes to the operation.
     */
    public void performAction(ActionEvent e) {
	if (prompt == null || request == null) {
	    return;
	}
	GtValue server = request.getAttrList().getSingleValueForAttr("server_name");
	GtValue instance = request.getAttrList().getSingleValueForAttr("operation instance");
	ActivitiesNWOpStatusActions.displayOpStatusSupplyInputDialog(prompt, instance.getStringValue(),
								      server.getStringValue(), getServiceProvider());
    }
}
