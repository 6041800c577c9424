package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;

/**
 * The calls a remote agent wizard makes on the plugin that the agent hands in. RemoteAgentWizard
 * loads the plugin class from the agent's jar and talks to it through this interface.
 */
public interface RemoteAgentApi {

    /**
     * Gives the plugin the wizard it runs in.
     */
    public void setInteractionApi(RemoteAgentWizardInteractionApi interaction);

    /**
     * The meta of the plugin's wizard pages.
     */
    public GtObject getWizardMeta() throws Exception;

    /**
     * Lets the plugin change the attribute display of its pages; returns the page map.
     */
    public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay) throws Exception;

    /**
     * The plugin's starting values, added to the wizard's instance.
     */
    public GtAttrList getWizardInstance() throws Exception;

    public void gtActionPerformed(GtActionEvent e);
}
