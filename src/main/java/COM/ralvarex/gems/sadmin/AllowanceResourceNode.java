package COM.ralvarex.gems.sadmin;

import COM.ralvarex.comtsk.rap.RapResourceDeleteAction;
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

/**
* Navigation node for allowance resources.
**/
public class AllowanceResourceNode extends RapResourceNode {

    // RAP program specs
    private static final String LM_PROGRAM_NUMBER   = "390115";
    private static final String LM_PROGRAM_VERSION  = "1";

    // Icons
    private static final String THIS_ICON_NAME = "i_tree_allowance_16";

    // Names, titles
    private static final String THIS_DISPLAY_NAME =
            I18N.JI18N(87143, "Allowance");


    public static final String NODE_NAME = "NLM Allowance";

    /**
     *	Creates a new instance of AllowanceResourceNode
     */
    public AllowanceResourceNode() {
    }

    /**
    Constructs the allowance resource node.
    */
    public AllowanceResourceNode(RootNavigationNode rootNode,
		    ServiceProvider svcProvider) {
         super(null, "GLM allowance", NODE_NAME, THIS_ICON_NAME, rootNode,
			 svcProvider);

         setHelpID(GemsProductContext.HID_SOFT_ADMIN_TASK_LICENSING_NODE);
    }


    /**
    Returns the details action classes.
    */
    public Class[] getDetailsActionClasses() {

	return new Class[] {	RapResourceNewAction.class,
				RapResourcePropertiesAction.class,
				RapResourceDeleteAction.class };
    }


    /**
    Returns the closed icon.
    */
    public String getClosedIcon() {
        return THIS_ICON_NAME;
    }// getClosedIcon




    /**
     * Returns the title with the server name and object count.
     */
    public String getDetailsTitle() {

	String title = getServer();
        // For server "hostA" with objectCount 3, the title reads "NLM Server: hostA (3)".
        Object fmtArgs[] = {getServer(), objectCount};
	// A null server gets a fixed title without the count.
	if (title == null) {
            title= I18N.JI18N(22896, "NLM Server: Unknown NLM Server");
	} else {
            title = GstMessageFormat.format(I18N.JI18N(81469,
                     "NLM Server: {0} ({1})"), fmtArgs);
	}// if
	return title;

    }// getDetailsTitle



    /**
     * Returns the localized node name.
     */
    public String getText() {
        String nodeName = getNodeName();
        // The node name is the English key used to look up the localized text.
        return I18N.getLocalizedStringByEn(nodeName);
    }



    /**
    Returns the program number for this resource.
    */
    protected String getRapProgramNumber() {
        return LM_PROGRAM_NUMBER;
    }// getRapProgramNumber

    /**
    Returns the program version for this resource.
    */
    protected String getRapProgramVersion() {
        return LM_PROGRAM_VERSION;
    }// getRapProgramVersion

    /**
    Returns the resource type name for display.
    */
    protected String getResourceTypeForDisplay() {
       return THIS_DISPLAY_NAME;
    }// getResourceTypeForDisplay

    /**
    This node acts as a replacement for its parent node, a LicenseFolderNode.
    If the parent node has no llmServer, the meta info to display in the
    details window is obtained from the parent node.
    */
    @Override
    public GtObject getDetailsMetaInfo() throws Exception {
	// The parent must be a LicenseFolderNode; any other parent fails this cast.
	LicenseFolderNode parentNode = (LicenseFolderNode) getParent();
	// Without an llmServer, the parent's meta info is returned unchanged, and the table title is
	// not patched.
	if (parentNode.llmServer == null) {
	   GtObject meta = parentNode.getDetailsMetaInfo();
	   return meta;
	}// if

        GtObject meta = super.getDetailsMetaInfo();
        // Replaces the title of the "table_display" table with the server name and count.
        Util.patchTableTitle(meta, "table_display", getDetailsTitle());
	return meta;
    }

    @Override
    public GtObject getDetailsInstanceObject() {
	// With no server there is no instance object to show in the details window.
	if (getServer() == null) {
	   return null;
	}// if
	return super.getDetailsInstanceObject();
    }

    /**
    Returns the node actions to enable. Without an llmServer in the parent
    node, the new and choose columns actions are left out.
    */
     @Override
    public BasicAction [] nodeActionsToEnable() {
        BasicAction [] actions = null;
        BasicAction [] tmp = super.nodeActionsToEnable();
        int j = 0;

        LicenseFolderNode parentNode = (LicenseFolderNode) getParent();
	if (parentNode.llmServer == null) {
	   // no server: add all node actions except new and choose columns
           actions = new BasicAction[tmp.length - 2];
	   // The result is sized on the rule that the inherited list holds exactly one new action and
	   // one choose columns action. With fewer, trailing slots stay null; with more, the copy
	   // overruns the array.
	   for (int i = 0; i < tmp.length; i++) {
	      if (tmp [i] instanceof RapResourceNewAction ||
		  tmp[i] instanceof TableGtAttrDisplay.ChooseColumnsAction) {
		continue;
	      }// if NewAction
              actions[j++] = tmp [i];
	   }// for i
	} else {// if llmServer
           // server present: add all node actions
	   actions = tmp;
	}// else llmServer

        return actions;
    }

    public BasicAction[] detailsActionsToEnable() {
        BasicAction [] actions = null;
	LicenseFolderNode parentNode = (LicenseFolderNode) getParent();
	// Without an llmServer, null is returned, so no details actions are enabled.
	if (parentNode.llmServer != null) {
           // server present: add the new action
           // only
	   actions = new BasicAction[1];
           actions[0] =
	       getRootNode().getDetailsActionForNode(this.getClass(),
		    RapResourceNewAction.class);
	}// if
        return actions;
    }// detailsActionsToEnable



} // class  AllowanceResourceNode
