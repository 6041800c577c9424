/*
 * Navigation-tree node that shows license usage for the server named by its parent folder, built
 * on a RAP resource node with a fixed program number and version. Its details metadata and enabled
 * actions depend on the parent LicenseFolderNode's llmServer field. When that field is null, the
 * node reuses the parent's metadata and removes more actions. Otherwise it patches its own table
 * title with the server and object count. The parent must be a LicenseFolderNode before the detail
 * or action methods run, or their casts throw.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gems.GemsProductContext;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

public class UsageResourceNode extends RapResourceNode {

    ///////////////////////////////////////////////////////////////////////
    private static final String LM_PROGRAM_NUMBER = "390115";
    private static final String LM_PROGRAM_VERSION = "1";
    private static final String THIS_ICON_NAME = "i_tree_usage_16";
    private static final String THIS_DISPLAY_NAME = I18N.JI18N(87145, "Usage");
    ///////////////////////////////////////////////////////////////////////

    public static final String NODE_NAME = "NLM Usage";

    public UsageResourceNode() {
    }

    /**
     *
     * @param rootNode		the root node of the GWT navigation tree.
     * @param provider		the service provider for this node
     */
    public UsageResourceNode(RootNavigationNode rootNode,
                             ServiceProvider provider) {
        super(null,
              "GLM usage",
              NODE_NAME,
              THIS_ICON_NAME,
              rootNode,
              provider);
        setHelpID(GemsProductContext.HID_SOFT_ADMIN_TASK_LICENSING_NODE);
    }

    /**
     * The details panel offers one action, the properties action.
     */
    public Class[] getDetailsActionClasses() {
        Class[] classes = new Class[1];
        classes[0] = RapResourcePropertiesAction.class;

        return classes;
    }

    public String getClosedIcon() {
        return THIS_ICON_NAME;
    }

    public String getDetailsTitle() {
        // A null server selects the fixed unknown-server text; for server "alpha" with objectCount
        // 3 the title reads "NLM Server: alpha (3)".
        String title = getServer();
        Object[] arguments = new Object[2];
        arguments[0] = getServer();
        arguments[1] = objectCount;

        if (title == null) {
            title = I18N.JI18N(22896, "NLM Server: Unknown NLM Server");
        } else {
            title = GstMessageFormat.format(I18N.JI18N(81469, "NLM Server: {0} ({1})"),
                                             arguments);
        }

        return title;
    }

    public String getText() {
        // The stored node name is the English lookup key, so "NLM Usage" is translated here on
        // each call.
        String nodeName = getNodeName();
        return I18N.getLocalizedStringByEn(nodeName);
    }

    ///////////////////////////////////////////////////////////////////////////
    // override methods for RapResourceNode
    protected String getRapProgramNumber() {
        return LM_PROGRAM_NUMBER;
    }

    protected String getRapProgramVersion() {
        return LM_PROGRAM_VERSION;
    }

    protected String getResourceTypeForDisplay() {
        return THIS_DISPLAY_NAME;
    }

    public GtObject getDetailsMetaInfo() throws Exception {
        // The cast throws ClassCastException if this node sits under any other parent type.
        LicenseFolderNode parentNode = (LicenseFolderNode)getParent();

        // With no server on the parent folder, the folder's own metadata is returned unchanged and
        // no title is patched.
        if (parentNode.llmServer == null) {
            GtObject meta = parentNode.getDetailsMetaInfo();

            return meta;
        }

        GtObject meta = super.getDetailsMetaInfo();
        // Replaces the title of the table named "table_display" in the inherited metadata with the
        // server-based title.
        Util.patchTableTitle(meta, "table_display", getDetailsTitle());

        return meta;
    }

    /**
     * get the instance data for the details panel
     *
     * @return  instance data for this node's details panel, when selected
     */
    public GtObject getDetailsInstanceObject() {
        // Without a server there is no instance data, so null is returned instead of the inherited
        // lookup.
        if (getServer() == null) {
            return null;
        }

        return super.getDetailsInstanceObject();
    }

    public BasicAction[] nodeActionsToEnable() {
        BasicAction[] actions = null;
        BasicAction[] tmp = super.nodeActionsToEnable();
        LicenseFolderNode parentNode = (LicenseFolderNode)getParent();

        if (parentNode.llmServer == null) {
            // The size assumes the inherited array holds exactly one new action and one
            // choose-columns action, so 6 inherited actions yield 4.
            actions = new BasicAction[tmp.length - 2];

            int j = 0;
            for (int i = 0; i < tmp.length; i++) {
                if (tmp[i] instanceof RapResourceNewAction == false &&
                    tmp[i] instanceof TableGtAttrDisplay.ChooseColumnsAction == false) {
                    actions[j++] = tmp[i];
                }
            }
        } else {
            // Only the new action is dropped here, so 6 inherited actions yield 5.
            actions = new BasicAction[tmp.length - 1];

            int j = 0;
            for (int i = 0; i < tmp.length; i++) {
                if (tmp[i] instanceof RapResourceNewAction == false) {
                    actions[j++] = tmp[i];
                }
            }
        }

        return actions;
    }

    public BasicAction[] detailsActionsToEnable() {
        // The details panel gets null, not an empty array, for its actions.
        BasicAction[] actions = null;

        return actions;
    }

}
