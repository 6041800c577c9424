/*
 * Represents NSR auditlog resources in the navigation tree. Its details view offers only a
 * properties action and its node view a choose-columns action; tableSignedOn hands the signed-on
 * table to the ChooseColumnsAction registered on the root node for this class.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

public class ConfigNWAuditLogNode extends NetWorkerResourceNode {

    public ConfigNWAuditLogNode() {
        super();
    }

    public ConfigNWAuditLogNode(String serverName, RootNavigationNode rootNode,
          ServiceProvider provider) {
        // Fixes the resource type, the auditlog node name and its icon.
        super(serverName, "NSR auditlog", NetWorkerConstants.GTV_NSRTYPE_AUDITLOG,
              "i_tree_auditlog_16", rootNode, provider);
    }

    public ConfigNWAuditLogNode(String serverName, String resourceType, String nodeName,
          String iconName, RootNavigationNode rootNode, ServiceProvider provider) {
        super(serverName, resourceType, nodeName, iconName, rootNode, provider);
    }

    public Class[] getDetailsActionClasses() {
        Class[] classes = new Class[1];
        classes[0] = RapResourcePropertiesAction.class;
        return classes;
    }

    public Class[] getNodeActionClasses() {
        Class[] classes = new Class[1];
        classes[0] = TableGtAttrDisplay.ChooseColumnsAction.class;
        return classes;
    }

    public BasicAction[] detailsActionsToEnable() {
        // Returns null rather than an empty array of actions to enable.
        return null;
    }

    public void tableSignedOn(TableGtAttrDisplay table) {
        ((TableGtAttrDisplay.ChooseColumnsAction) getRootNode().getNodeActionForNode(this.getClass(),
              TableGtAttrDisplay.ChooseColumnsAction.class)).setTable(table);
    }
}
