/*
 * Shows a license manager server as a resource node in a navigation tree: it asks for the server
 * host with a "lem/get_lic_server" message, then leaves resource listing to the RAP base class,
 * keyed by a fixed program number and version. getDetailsMetaInfo drives the node. With no server
 * it builds a comment-only display; otherwise it sets the server, enables the New action and
 * retitles the table. The llmServerSet flag carries the outcome between calls, decides which node
 * and details actions are offered, and tells the caller through resetMeta when the display
 * structure has switched.
 */
package COM.ralvarex.gems.sadmin;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gems.GemsProductContext;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

public class LicenseResourceNode extends RapResourceNode {
  /**
   * Handed to the base class through getRapProgramNumber and getRapProgramVersion to pick the RAP
   * program whose resources this node lists.
   */
  private static final String LM_PROGRAM_NUMBER = "390115";
  private static final String LM_PROGRAM_VERSION = "1";

  private static final String LICENSING_ICON_NAME = "i_tree_registration_16"; 
  private static final String LICENSE_DISPLAY_NAME = I18N.JI18N(17065, "License"); 
  private static final String LICENSING = I18N.JI18N(3164, "Licensing"); 

  /**
   * True only while the last getDetailsMetaInfo call found a server; it starts false, so before
   * that call the New and column-chooser node actions are withheld and no details actions are
   * offered.
   */
  private boolean llmServerSet = false;

  public LicenseResourceNode() {
    super();
  }

  public LicenseResourceNode(
    RootNavigationNode rootNode, ServiceProvider provider) {
    super(null, "GLM license", "NLM Licensing", 
          LICENSING_ICON_NAME, rootNode, provider);

    // Set help context sensitive ID
    setHelpID(GemsProductContext.HID_SOFT_ADMIN_TASK_LICENSING_NODE);
  } 

  public Class[] getDetailsActionClasses() {
    Class[] classes = new Class[2];
    classes[0] = RapResourceNewAction.class; 
    classes[1] = RapResourcePropertiesAction.class; 
    return classes;
  }

  public String getDetailsTitle() {
     String title = getServer();
     // getServer() fills {0} and the inherited objectCount fills {1}, so server "hostA" with
     // objectCount 3 gives "NLM Server: hostA (3)".
     Object[] arguments = {getServer(), objectCount};

     if (title == null)
       title = I18N.JI18N(22896, "NLM Server: Unknown NLM Server"); 
     else
       title = GstMessageFormat.format(I18N.JI18N(81469, "NLM Server: {0} ({1})"), 
                                       arguments); 
     return title;
  }

  /**
   * getText()
   *
   * Returns the localised text to be displayed in the Resources Tree.
   *
   * @return String
   */
  public String getText()
  {
      String nodeName = getNodeName();
      return I18N.getLocalizedStringByEn(nodeName);
  }

  protected String getRapProgramNumber() {
    return LM_PROGRAM_NUMBER;
  }

  protected String getRapProgramVersion() {
    return LM_PROGRAM_VERSION;
  }

  protected String getResourceTypeForDisplay() {
    return LICENSE_DISPLAY_NAME;
  }

  /**
   * resetMeta is an out flag: only element 0 is written, set to true only when server presence
   * flips since the previous call and left untouched otherwise, so the caller must supply an array
   * of length one or more with its own starting value.
   */
  public GtObject getDetailsMetaInfo(boolean []resetMeta) throws Exception {
    String llmServer = getLLMServer();

    if (llmServer == null) {
      GtObject meta = new GtObject();
  
   /* Define the structure shown when no license manager is specified.
    * The GtObject should contain the following keys:
    * display_desc -> GtAttrList
    * containing
    * attribute_display -> GtAttrList
    * containing
    * components -> GtAttrList
    * containing
    * License Manager -> GtAttrList
    * containing
    * ornament -> "Comment"
    * font size -> 11
    * type -> "string"
    * label_type -> "label_skip_extend"
    * text -> message text
    */

      /*
       * <display_desc>
       *   <attribute_display>
       *      <components>
       *        <License Manager>
       *          <ornament>Comment</ornament>
       *          <font size>11</font size>
       *          <type>string</type>
       *          <label_type>label_skip_extend</label_type>
       *          <text>message text</text>
       */

      GtAttrList display = new GtAttrList();

      GtAttrList components = new GtAttrList();

      // The nesting is built inside out: licenseMeta goes under "License Manager" in clist, then
      // under "components", "attribute_display" and "display_desc", giving the structure in the
      // comments above.
      GtAttrList clist = new GtAttrList();
      GtAttrList licenseMeta = new GtAttrList();
      licenseMeta.addAttr(new GtAttr("ornament", new GtValue("Comment"))); 
      licenseMeta.addAttr(new GtAttr("font size", new GtValue(11))); 
      licenseMeta.addAttr(new GtAttr("type", new GtValue("string"))); 
      licenseMeta.addAttr(new GtAttr("label_type",
           new GtValue("label_skip_extend"))); 
      licenseMeta.addAttr(new GtAttr("text", 
          new GtValue( 
            Rebrand.convert(I18N.JI18N(73021, 
"NetWorker License Manager Not Specified\n" +
"Licenses managed directly by the NetWorker server are administered\n" +
"from NetWorker Administration window\n" +
"(Configuration task, Registration window)"))))); 
      clist.addAttr(new GtAttr("License Manager", new GtValue(licenseMeta))); 
      components.addAttr(new GtAttr("components", new GtValue(clist))); 
      display.addAttr(new GtAttr("attribute_display", new GtValue(components))); 
      meta.addAttr(new GtAttr("display_desc", new GtValue(display))); 

      // Server was present last time and is gone now, so the caller must rebuild the display in
      // place of the table.
      if (llmServerSet) { 
        llmServerSet = false;
        resetMeta[0] = true;
      }
      return meta;
    } else {
      // First server seen, or server back after an absent call: the table layout replaces the
      // comment display, so a reset is signalled.
      if (!llmServerSet) {
        llmServerSet = true;
        resetMeta[0] = true;
      }

      setServer(llmServer);
      // The flag was just forced true, so this always enables the shared New action here.
      setNewActionEnabled(llmServerSet);

      GtObject meta = super.getDetailsMetaInfo();
      // Runs after setServer so that the title shows the server just fetched.
      Util.patchTableTitle(meta, "table_display", getDetailsTitle()); 

      return meta;
    }
  }

  @Override
  public GtObject getDetailsInstanceObject() {
    // Without a server, no instance is requested from the base class and the caller receives null.
    if (getServer() == null)
      return null;

    return super.getDetailsInstanceObject();
  }

  protected Exception processException(Exception e) {
    Exception final_e = null;
    Object[] arguments = {e.getMessage()};

    // A non-null message passes through the localised "{0}" pattern unchanged in content; a null
    // message becomes the fixed contact-failure text. The returned exception carries only this
    // text, not the original type or cause.
    String msg = (e.getMessage() == null) ?
      I18N.JI18N(40141, "Unable to contact NetWorker License Manager") :
      GstMessageFormat.format(I18N.JI18N(73469, "{0}"), arguments); 

    final_e = new Exception(msg);

    return final_e;
  }

  public String getLLMServer() {
    /* Get the LLM Server */
    String llmServer = null;

    try {

      GtObject query = new GtObject();

      GtObjectList objs = 
        getServiceProvider().sendMessage("lem/get_lic_server", query,
                                         "lem/get_lic_server");

      GtObject instance = null;

      // Only the first returned object is read; a null or empty list, or a missing "llm_hosts"
      // attribute, leaves llmServer null.
      if ((objs != null) && (objs.size() > 0)) {
        instance = objs.objectAt(0);
        if (instance.getAttrList().getSingleValueForAttr("llm_hosts") != null) 
          llmServer = instance.getAttrList().getSingleValueForAttr("llm_hosts").getStringValue();
      }
    } catch (Exception exception) {
      // Failures are shown to the user and swallowed, so the method returns null, which
      // getDetailsMetaInfo treats as no server.
      GwtDialog.exceptionDialog(getServiceProvider(), exception); 
    }
    
    return llmServer;
  }

  private void setNewActionEnabled(boolean enable) {
    // Looks up the New action that the root node keeps for this node class and toggles it.
    getRootNode().getNodeActionForNode(getClass(),
      RapResourceNewAction.class).setEnabled(enable);
  }

  @Override
  public BasicAction[] nodeActionsToEnable() {
    BasicAction[] actions = null;
    BasicAction[] tmp = super.nodeActionsToEnable();

    if (!llmServerSet) {
      // Sized to drop exactly two entries, so the base list must hold exactly one
      // RapResourceNewAction and one ChooseColumnsAction; for example, five base actions leave
      // three, in their original order.
      actions = new BasicAction[tmp.length-2];
      int j = 0;
      for (int i = 0; i < tmp.length; i++) {
        if (!(tmp[i] instanceof RapResourceNewAction) && 
            !(tmp[i] instanceof TableGtAttrDisplay.ChooseColumnsAction)) {
          actions[j] = tmp[i];
          j++;
        }
      }
    } else {
      actions = tmp;
    }

    return actions;
  }

  @Override
  public Class []getNodeActionClasses() {
    Class[] tmp = super.getNodeActionClasses();

    Class[] classes = new Class[tmp.length+1];
    
    // The base classes keep their order, and LicenseChangeServerAction is appended at index
    // tmp.length.
    System.arraycopy(tmp, 0, classes, 0, tmp.length);

    classes[tmp.length] = LicenseChangeServerAction.class; 
    return classes;
  }

  public BasicAction[] detailsActionsToEnable() {
    BasicAction[] actions = null;

    // With no server this returns null rather than an empty array; otherwise it returns only the
    // New details action.
    if (llmServerSet) {
      actions = new BasicAction[1];
      actions[0] = getRootNode().getDetailsActionForNode(
             getClass(), RapResourceNewAction.class);
    }

    return actions;
  }
}
