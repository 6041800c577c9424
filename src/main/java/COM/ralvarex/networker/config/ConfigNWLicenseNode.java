/*
 * Provides the tree node for license resources and changes the action lists that the base resource
 * node supplies. When NetWorkerUtil.isNW75 holds for the node's service provider, LicenseSummary
 * is added at the end of the node actions, the detail actions and the enabled detail actions. The
 * detail actions also swap the generic resource delete for LicenseDeleteAction whether or not that
 * check holds. Each method starts from the superclass array and returns a new array built from it.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;

import java.awt.event.ActionEvent;

public class ConfigNWLicenseNode
    extends NetWorkerResourceNode {

    public ConfigNWLicenseNode() {
    }

    /**
     * Fixes the resource type to "NSR license" and takes the plural display name and the tree icon
     * from constants.
     */
    public ConfigNWLicenseNode(String serverName, RootNavigationNode
        rootNode, ServiceProvider provider) {
        super(serverName, "NSR license", NetWorkerConstants.
              GTV_NSRTYPE_LICENSE_PL, "i_tree_registrations_16", rootNode,
              provider);
    }

    public ConfigNWLicenseNode(String serverName, String resourceType,
                               String nodeName, String iconName,
                               RootNavigationNode rootNode,
                               ServiceProvider provider) {
        super(serverName, resourceType, nodeName, iconName, rootNode, provider);
    }

    public Class[] getNodeActionClasses() {
        if (!NetWorkerUtil.isNW75(getServiceProvider())) {
            return super.getNodeActionClasses();
        }
        // The superclass entries are copied into an array one slot longer, so three inherited
        // classes give four, with LicenseSummary at index 3.
        Class[] sclasses = super.getNodeActionClasses();
        Class[] classes = new Class[sclasses.length + 1];
        System.arraycopy(sclasses, 0, classes, 0, sclasses.length);
        classes[sclasses.length] = LicenseSummary.class;
        return classes;
    }

    public Class[] getDetailsActionClasses() {
        Class[] tmp = super.getDetailsActionClasses();
        Class[] classes;
        // The new array is either the same size or one larger, and each inherited entry keeps its
        // index.
        if (!NetWorkerUtil.isNW75(getServiceProvider())) {
            classes = new Class[tmp.length];
        } else {
            classes = new Class[tmp.length + 1];
        }

        for (int i = 0; i < tmp.length; i++) {
            // Class.equals matches only that exact class, so a subclass of the generic delete
            // action is kept as it is.
            if (tmp[i].equals(RapResourceDeleteAction.class)) {
                classes[i] = LicenseDeleteAction.class;
            } else {
                classes[i] = tmp[i];
            }
        }

        // The length test shows whether the extra slot was made, so isNW75 is asked only once in
        // this method.
        if (classes.length > tmp.length) {
            classes[tmp.length] = LicenseSummary.class;
        }

        return classes;
    }

    /**
     * This method returns the details actions that
     * should be enabled.
     *
     * @return An array of enableable detail actions.
     */
    public BasicAction[] detailsActionsToEnable() {
        if (!NetWorkerUtil.isNW75(getServiceProvider())) {
            return super.detailsActionsToEnable();
        }
        BasicAction[] sactions = super.detailsActionsToEnable();
        BasicAction[] actions = new BasicAction[sactions.length + 1];
        System.arraycopy(sactions, 0, actions, 0, sactions.length);
        // The enabled action instance is looked up on the root node by this node's runtime class
        // and the LicenseSummary action class.
        actions[sactions.length] = getRootNode().getDetailsActionForNode(
            getClass(), LicenseSummary.class);
        return actions;
    }
  /**
   * Delete action that refuses to run when more than one license is selected.
   */
  public static class LicenseDeleteAction
        extends RapResourceDeleteAction {

        public LicenseDeleteAction() {
            super();
        }

        public void performAction(ActionEvent event) throws
            UnsupportedSelectionException {
            ConfigNWLicenseNode node = (ConfigNWLicenseNode) getSelection();
            // Returns without deleting when nothing is selected or the node cannot identify the
            // selected resource.
            if (node == null || !node.identifySelectedResource()) {
                return;
            }
            // Two or more selected resource ids raise UnsupportedSelectionException, so delete
            // runs only for exactly one.
            if (node.getResidSelected().length > 1) {
                throw new UnsupportedSelectionException();
            } else {
                delete(node);
            }
        }
    }

}
