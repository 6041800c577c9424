/*
 * Plugin for the remote-agent client configuration wizard that lets the user pick file-system
 * objects to back up and turns the pick into save-set values. setInteractionApi must run before
 * the other methods, because they all use the stored interaction API. It also asks the agent once
 * whether Windows disaster recovery is supported, which gates every DR branch. Browse-page events
 * fetch and cache the tree roots, rebuild the tree selection from the client's existing save sets,
 * and expand directories on demand through listDirectory. traverseChildren later flattens the
 * selection into path strings for the create attributes and review page, while hasDROffFlag
 * decides whether the save operations gain or lose the DR-off token.
 */
package COM.ralvarex.remagents.fsra;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.remote.RemoteAgentConfigApi;
import COM.ralvarex.networker.remote.RemoteAgentConfigWizardInteractionApi;
import COM.ralvarex.networker.remote.RemoteAgentWizard;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Sort;

import java.util.StringTokenizer;
import java.util.Vector;

public class FileSystemConfigWizardPlugin implements RemoteAgentConfigApi
{
   /**
    * Prefix of the DR token inside the ';'-separated save operations string, for example
    * "A;VSS:DISASTER_RECOVERY=off".
    */
   private static final String CLIENT_SAVEOP_VSS_DR = "VSS:DISASTER_RECOVERY=";
   private static final String CLIENT_SAVEOP_VSS_DR_OFF= CLIENT_SAVEOP_VSS_DR + "off";
   /**
    * Path inside the wizard meta object to the visible flag of the DR panel on the browse page;
    * getWizardMeta sets it true when DR is supported.
    */
   private static final String GTP_SS_DR_SUPPORT = "/display_desc/attribute_display/components/" 
         + FSPluginConstants.GTA_NWFSRAWIZ_PAGE_BROWSE + "/components/"
         + FSPluginConstants.GTA_FS_WIN_DISASTER_RECOVERY_PANEL + "/visible";

   RemoteAgentConfigWizardInteractionApi interaction;
   /**
    * Remote filesystem type as reported by the agent and compared against "unix" and "windows". It
    * is learned from the first listDirectory reply, and getPathSep dereferences it, so a root
    * listing must succeed before any path is built.
    */
   String                     filesystem;
   GwtWizard wizard;
   /**
    * Cached root listing, sorted longest name first; it is filled by fetchTreeRootValues and
    * reused for top-level tree expansions.
    */
   GtValueList                treeRootValues;
   boolean                    isWindowDR = false;
   /**
    * True when disaster recovery should be turned off, taken from the client's initial save
    * operations or from the DR checkbox.
    */
   boolean                    hasDROffFlag = false;
   /**
    * Assigns the interaction API before calling isDRSupported, which sends its query through it;
    * the support answer is fixed for the rest of the wizard.
    */
   public void setInteractionApi(RemoteAgentWizardInteractionApi interaction)
   {
      this.interaction = (RemoteAgentConfigWizardInteractionApi) interaction;
       isWindowDR = isDRSupported();
   }

   /**
    * Leaves the attribute display untouched and returns a one-element map holding -1.
    */
   public int[] modifyWizardAttributeDisplay(GtAttrList attributeDisplay)
      throws Exception
   {
      int[] pageMap = {-1};

      return pageMap;
   }

   /**
    * Builds the initial panel values as fs_wiz holding a file_browser root for the client host
    * and, when DR is supported, the DR checkbox state.
    */
   public GtAttrList getWizardInstance()
      throws Exception
   {
      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr("name", new GtValue(interaction.getRemoteAgentHost())));
      al.addAttr(new GtAttr("object_type", new GtValue("client")));
      GtAttrList fsAl = new GtAttrList();
      fsAl.addAttr(new GtAttr("file_browser", new GtValue(al)));
      if(isWindowDR){
         GtAttrList cal = interaction.getClientInitialValues();
         GtAttr saveop = cal.getAttr("Save operations");
         GtValue val= GtPath.newInstance().selectFirstValue(saveop, "Save operations");
         // The flag is only ever set here, never cleared, and the checkbox starts as its negation:
         // an initial value "X;VSS:DISASTER_RECOVERY=off" gives hasDROffFlag true and an unchecked
         // box.
         if( val!=null && hasDRFlag(val.getStringValue())){
            hasDROffFlag = true;
         }
         fsAl.addAttr(new GtAttr(FSPluginConstants.GTA_FS_WIN_DISASTER_RECOVERY, new GtValue(!hasDROffFlag)));
      }
      GtAttrList alfs = new GtAttrList();
      alfs.addAttr(new GtAttr(FSPluginConstants.GTA_FS_WIZ, new GtValue(fsAl)));

      return(alfs);
   }


   public GtObject getWizardMeta()
      throws Exception
   {
      // Loads the GUI description named by the plugin constants, then makes the DR panel visible
      // only when the agent reported support.
      GtObject meta = Util.getGuiMetaObject(getClass(),
                                            FSPluginConstants.GTV_PATH_FSRA_META,
                                            FSPluginConstants.GTV_META_FILESYSTEM_WIZARD_PLUGIN_META);
      if( isWindowDR ){
         GtValue val = GtPath.newInstance().selectFirstValue(meta, GTP_SS_DR_SUPPORT);
         if(val!= null){
            val.setBooleanValue(true);
         }
      }
      return (meta);
   }

   /**
    * Return a list of attributes for creating a client, but do not create
    * the client.
    */
   public GtAttrList getClientCreateAttrs()
   {
      // The save set values come from the current tree selection, or from the client's existing
      // save sets when the browse page was never shown.
      GtAttrList   al = new GtAttrList();
      GtAttr       ss = new GtAttr("save set", GtValue.GT_STRING);

      ss.addValueList(buildSaveSetValueList());
      al.addAttr(ss);
      if(isWindowDR){
         // Rewrites the client's current save operations to match the flag. With the flag set, "A"
         // becomes "A;VSS:DISASTER_RECOVERY=off" and null becomes the bare off token. With it
         // clear, the DR token is removed. A null result, meaning no prior value and DR on, adds
         // no attribute.
         String saveop = null;
         GtAttrList cal = interaction.getClientInitialValues();
         GtAttr attr = cal.getAttr("Save operations");
         GtValue val= GtPath.newInstance().selectFirstValue(attr, "Save operations");
         if( val!=null ){
           saveop = val.getStringValue();
         }
         if(hasDROffFlag){
               saveop = insertDRFlag(saveop);
         }else{
            saveop = removeDRFlag(saveop);
         }
         if( saveop != null){
            attr = new GtAttr("Save operations", GtValue.GT_STRING);
            attr.addValue(new GtValue(saveop));
            al.addAttr(attr);
         }
      }

      return(al);
   }

   public GtAttrList getClientCreateReviewContents()
   {
      // Same save set values as the create attributes, under localized labels; the DR row reads
      // "false" when DR is being turned off.
      GtAttrList   results = new GtAttrList();
      GtAttr attr = new GtAttr(I18N.JI18N(77585, "Save set"), GtValue.GT_STRING);

      attr.addValueList(buildSaveSetValueList());
      results.addAttr(attr);
      if(isWindowDR){
         attr = new GtAttr(I18N.JI18N(83533, "Enable Disaster Recovery"), GtValue.GT_STRING);
         attr.addValue(new GtValue(hasDROffFlag?"false":"true"));
         results.addAttr(attr);
      }

      return(results);
   }

   /**
    * Any failure or reply shape other than a first object carrying the support value yields false.
    * An exception from sending is only printed and leaves res null, which also yields false.
    */
   protected boolean isDRSupported()
   {
      try {
         GtObject query = new GtObject();

         query.addAttr( new GtAttr("message type", new GtValue(FSPluginConstants.GTA_FS_WIN_DR_SUPPORTED)));

         GtObjectList res = null;
         try{
            Vector types = new Vector();

            types.addElement(FSPluginConstants.GTA_FS_WIN_DR_SUPPORTED);
            res = interaction.sendRemoteAgentMessage(query, types);
         }catch (Exception e) {
            e.printStackTrace();
         }
         if (res == null || res.size() <= 0) {
                 return false;
         }

         GtValue  val = GtPath.newInstance().selectFirstValue(res.get(0),FSPluginConstants.GTA_FS_WIN_DR_SUPPORTED);
         if (val == null)
         {
             return false;
         }
         else{
             return val.getBooleanValue();
         }
      }catch (Exception e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * This capability query and the two below it report support unconditionally.
    */
   public boolean isDedupSupported()
   {
      return (true);
   }

   public boolean isDataDomainPoolSupported()
   {
      return(true);
   }
   
   public boolean isMediaPoolSupported()
   {
      return(true);
   }
   
   /**
    * Handles wizard and panel action events.
    *
    *@param    e    the action event.
    */
   public void gtActionPerformed(GtActionEvent e)
   {
      // Moving to the browse page by Next, by Back, or through its sidebar entry runs
      // processBrowsePage, so the roots and selection are in place and Next reflects whether
      // anything is selected.
      if (e.getCommand().equals(GwtWizard.NEXT_BUTTON)) {
         if (interaction.getWizard().getPageName(
                                                 interaction.getWizard().getNextPage()).equals(
                                                                                               FSPluginConstants.GTA_NWFSRAWIZ_PAGE_BROWSE)) {
            processBrowsePage(e);
         }
      } else if (e.getCommand().equals(GwtWizard.BACK_BUTTON)) {
         if (interaction.getWizard().getPageName(
                                                 interaction.getWizard().getPreviousPage()).equals(
                                                                                                   FSPluginConstants.GTA_NWFSRAWIZ_PAGE_BROWSE)) {
            processBrowsePage(e);
         }
      } else if ((e.getCommand().equals("click"))
                 && (e.getName().equals("Sidebar") &&
                     (e.getData().equals(
                                         FSPluginConstants.GTA_NWFSRAWIZ_PAGE_BROWSE_SIDEBAR)))) {
         processBrowsePage(e);
      }else if (e.getCommand().equals("selectionChanged")
            && e.getName().equals(
                                  FSPluginConstants.GTA_FS_WIZ_WIN_DISASTER_RECOVERY)) {
          // The DR checkbox was toggled: an unchecked box sets hasDROffFlag, and a checked box or
          // a missing value clears it.
          GtAttr drattr = interaction.getWizard().getPanel().getAttr(FSPluginConstants.GTA_FS_WIZ_WIN_DISASTER_RECOVERY);
          GtValue val = GtPath.newInstance().selectFirstValue(drattr, "/" + FSPluginConstants.GTA_FS_WIZ + "/" + FSPluginConstants.GTA_FS_WIN_DISASTER_RECOVERY);
          if(val!= null && !val.getBooleanValue()){
             hasDROffFlag = true;
          }else{
             hasDROffFlag = false;
          }
          // Captures the current tree selection before the browser attribute is replaced by a
          // fresh root for the client host marked "All", then puts back the first selected attr
          // list if there was one.
          GtAttr ss = interaction.getWizard().getPanel().getSelection(FSPluginConstants.GTA_FS_WIZ_FILE_BROWSER);
          GtAttrList bral = GtPath.newInstance().selectAttrs(ss, "/" + FSPluginConstants.GTA_FS_WIZ + "/file_browser");
          GtAttrList al = new GtAttrList();
          al.addAttr(new GtAttr("name", new GtValue(interaction.getRemoteAgentHost())));
          al.addAttr(new GtAttr("object_type", new GtValue("client")));
          al.addAttr( new GtAttr("string_value", new GtValue("All")));
          GtAttr attr = new GtAttr("file_browser", new GtValue(al));
          al = new GtAttrList();
          al.addAttr(attr);
          attr = new GtAttr(FSPluginConstants.GTA_FS_WIZ,new  GtValue(al));
          interaction.getWizard().getPanel().setAttr(FSPluginConstants.GTA_FS_WIZ_FILE_BROWSER, attr);
          if( bral!=null && bral.size()>0){
             interaction.getWizard().getPanel().setSelection(FSPluginConstants.GTA_FS_WIZ_FILE_BROWSER, bral.get(0));
          }
       }else if (e.getCommand().equals("treePathChecked")
            && e.getName().equals(FSPluginConstants.GTA_FS_WIZ_FILE_BROWSER)) {
         // Checking or unchecking a tree path re-evaluates whether Next may be enabled.
         processBrowsePage(e);
      } else if (e.getCommand().equals("treeExpanded")
                 && e.getName().equals(
                                       FSPluginConstants.GTA_FS_WIZ_FILE_BROWSER)) {
         // The event data is a vector of tree nodes that is also used to carry the listing back.
         // An empty vector is left unchanged.
         Vector vec = (Vector) e.getData();

         if (vec.size() < 1) {
            return;
         }

         // After the first element is dropped, the remaining nodes form the path to list; none
         // left means a top-level expansion, which is answered from the cached roots when they
         // exist.
         vec.removeElementAt(0); // Get rid of the element that is not needed.

         GtValueList vl = null;

         if ((vec.size() == 0) && (treeRootValues != null)) {
            vl = treeRootValues;
         } else {
            vl = listDirectory((vec.size() == 0) ? null : vec);
         }

         // The same vector now carries the result back, with the listing as its only element, or
         // empty when listing failed.
         vec.removeAllElements();

         if (vl != null) {
            vec.addElement(vl);
         }
         // With DR off, system volumes whose name starts with DISASTER_RECOVERY are hidden;
         // otherwise those starting with VSS are hidden.
         if( isWindowDR ){
            if( hasDROffFlag){
               hideSystemVolume(vec, "DISASTER_RECOVERY");
            }else{
               hideSystemVolume(vec, "VSS");
            }
         }
      }
   }

   /**
    * Also called with a null event from buildSaveSetValueList, hence the null check below. It
    * clears the sidebar and disables Next when nothing in the file browser is selected.
    */
   private void processBrowsePage(GtActionEvent e)
   {
      fetchTreeRootValues();
      interaction.getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
      GtValueList vl = RemoteAgentWizard.getValueListForAttr(
                                                             interaction.getWizard(),
                                                             FSPluginConstants.GTA_FS_WIZ_FILE_BROWSER,
                                                             "file_browser");

      if ((vl == null) || (vl.size() == 0)) {
         interaction.getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);

         if ((e != null) && e.getName().equals("Sidebar")) {
            // Stay on the page chosen from the sidebar.
            interaction.getWizard().setCurrentPage(e.getData().toString());
         }

         interaction.getWizard().clearSidebar();
      } else {
         interaction.getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);
      }
   }

   // Fetch the top level tree items from the remote agent and build the
   // tree selection attr pair with them.
   private void fetchTreeRootValues()
   {
      // Runs its work once. If listing the roots fails, the cache stays null and the next call
      // tries again.
      if (treeRootValues != null) {
         return;
      }

      treeRootValues = listDirectory(null);

      if (treeRootValues == null) {
         return;
      }

      // Sort the roots longest name first.
      //
      Object[] objects = new Object[treeRootValues.size()];

      treeRootValues.copyInto(objects);
      // Longest name first matters for the prefix match below, which stops at the first root that
      // matches. With roots "/" and "/home", the save set "/home/a" is filed under "/home" rather
      // than "/".
      Sort.sort(objects, 1, new Sort.Comparator() {
            public int compare(Object obj1, Object obj2)
            {
               String str1 = ((GtValue) obj1).getAttrListValue().getSingleValueForAttr(
                                                                                       "name").getStringValue();
               String str2 = ((GtValue) obj2).getAttrListValue().getSingleValueForAttr(
                                                                                       "name").getStringValue();

               // Compare by length rather than by string value.
               //
               if (str1.length() - str2.length() < 0) {
                  return (1);
               }

               if (str1.length() - str2.length() > 0) {
                  return (-1);
               }

               return (0);
            }


            public int compare(int index1, int index2)
            {
               return (0);
            }
         });
      // The cached list is refilled in place in sorted order.
      treeRootValues.removeAllElements();

      for (Object obj : objects) {
         treeRootValues.addElement((GtValue) obj);
      }

      GtValueList savesets = interaction.getClientInitialValues().getValueListForAttr(
                                                                                      "save set");
      GtAttr treeSelection = new GtAttr(
                                        "file_browser",
                                        GtValue.GT_ATTRLIST);
      GtAttrList top = new GtAttrList();
      GtAttrList current = top;
      GtAttr attr;

      // The selection tree starts from a node named after the client host, matching the
      // file_browser root in the panel.
      current.addAttr(new GtAttr("name", new GtValue(
                                                     interaction.getRemoteAgentHost())));

      if ((savesets.size() == 1)
          && savesets.valueAt(0).getStringValue().equalsIgnoreCase("All")) {
         // Special Case: "All" selected. Select the root only.
         //
         treeSelection.addValue(new GtValue(top));
      } else {
         // Create the children attribute under the client node.
         //
         attr = new GtAttr("children", new GtValue(
                                                                        new GtAttrList()));
         current.addAttr(attr);
         // current now points into the new children list, so root nodes are added below the
         // client.
         current = attr.getValueList().valueAt(0).getAttrListValue();

         // Each save set is built from the client's children list again, which is why it is
         // remembered here.
         GtAttrList client = current;
         for (int i = 0; i < savesets.size(); i++) {
            GtValue val       = savesets.valueAt(i);
            String  saveSet   = val.getStringValue();

            // Remove all trailing path separators from saveSet if it has any.
            //
            saveSet = stripTrailingPathSep(saveSet);

            String matchingRoot = null;

            for (GtValue value : treeRootValues) {
               String tmp = value.getAttrListValue().getSingleValueForAttr(
                                                                           "name").getStringValue();

               if (saveSet.startsWith(tmp, 0)) {
                  matchingRoot = tmp;
               }

               if (matchingRoot != null) {
                  String ss = saveSet.substring(matchingRoot.length());

                  current.addAttr(new GtAttr("name", new GtValue(matchingRoot)));
                  if ((ss != null) && (ss.length() != 0)) {
                     attr = new GtAttr("children",
                                       new GtValue(new GtAttrList()));
                     current.addAttr(attr);
                     current = attr.getValueList().valueAt(0).getAttrListValue();
                  } else {
                     // Remove the now useless children attribute as this
                     // node is a leaf.
                     //
                     GtAttr childrenAttr = current.getAttr(
                                                           "children");

                     if (childrenAttr != null) {
                        current.remove(childrenAttr);
                     }
                  }

                  // StringTokenizer drops empty tokens, so a leading or repeated separator in the
                  // remainder adds no empty-named node.
                  StringTokenizer st = new StringTokenizer(ss, getPathSep());
                  String          tok;

                  while (st.hasMoreTokens()) {
                     tok = st.nextToken();

                     // Associate the selected item and if there are more
                     // items in the string, also add an empty attr of
                     // type children.
                     current.addAttr(new GtAttr("name", new GtValue(tok)));
                     if (st.hasMoreTokens()) {
                        attr = new GtAttr("children",
                                          new GtValue(new GtAttrList()));
                        current.addAttr(attr);
                        current = attr.getValueList().valueAt(
                                                              0).getAttrListValue();
                     }
                  }

                  // Only a matching root adds to the selection; a save set under no listed root is
                  // skipped.
                  treeSelection.addValue(new GtValue(top));
                  current = client;
                  break;
               }
            }
         }
      }

      interaction.getWizard().getPanel().setSelection(
                                                      FSPluginConstants.GTA_FS_WIZ_FILE_BROWSER,
                                                      treeSelection);
   }

   /**
    * Method listDirectory
    *
    *
    * The list objects from GST are pairs of attribute/attributelists that
    * represent the browse result. The pairs can be filesystem objects
    * (e.g. file, dir, system volume, etc) as well as disk objects. This
    * implies that the result of any list directory request can have
    * multiple object types and attributes associated with them.
    *
    * The result from this method is intended to be used to populate a tree
    * through the treeExpanded directive.
    *
    *  @param pathComponents   Vector of tree node values representing the path to be listed,
    *                          or null to list the filesystem roots
    */
   public GtValueList listDirectory(Vector pathComponents)
   {
      // A non-null path lists that directory. Null lists the filesystem roots through "list
      // fstab".
      GtObject query = new GtObject();

      query.addAttr( new GtAttr("message type", new GtValue("list files")));

      if (pathComponents != null) {
         String path = "";

         for (int i = 0; i < pathComponents.size(); i++) {
            // Separators go between the node names, with a leading one only on unix. Names "C:"
            // and "Users" on windows give "C:\Users".
            if ((i != 0) || filesystem.equals("unix")) {
               path += getPathSep();
            }

            GtValue val = (GtValue) pathComponents.elementAt(i);

            path += val.getAttrListValue().getSingleValueForAttr("name");
         }

         query.addAttr(new GtAttr("dir", new GtValue(path)));
      } else {
         query.addAttr(new GtAttr("list fstab",
                                  GtValue.GT_STRING));
      }

      GtObjectList res = null;
      try{
         Vector       types = new Vector();

         // Object types the agent may return for a listing.
         types.addElement("client");
         types.addElement("disk");
         types.addElement("system volume");
         types.addElement("dir");
         types.addElement("file");

         res = interaction.sendRemoteAgentMessage(query, types);
      }catch(Exception e){
         // A failed request shows an exception dialog and the method returns null.
         GwtDialog.exceptionDialog(interaction.getServiceProvider(), e);
      }
      

      // The filesystem type is taken once, from the first object of the first non-empty reply.
      if ((filesystem == null) && (res != null) && (res.size() > 0)) {
         filesystem = res.objectAt(0).getAttrList().getSingleValueForAttr(
                                                                          "filesystem type").getStringValue();
      }

      GtValueList vl = null;

      if (res != null) {
         vl = new GtValueList();

         for (int i = 0; i < res.size(); i++) {
            // Each listed object gets match_case false on windows and true otherwise, so name
            // matching in the tree ignores case only on windows.
            GtValue matchCase = new GtValue(("windows".equalsIgnoreCase(filesystem) ? false : true));

            res.objectAt(i).getAttrList().add(new GtAttr(
                                                         "match_case",
                                                         matchCase));
            vl.addValue(new GtValue(res.objectAt(i).getAttrList()));
         }
      }

      return (vl);
   }

   /**
    * Returns the path separator of the remote filesystem.
    */
   private String getPathSep()
   {
      // Only "unix" gets "/"; any other type gets a backslash.
      if (filesystem.equals("unix")) {
         return ("/");
      }

      return ("\\");
   }

   // Convenience method to build up the save set value list for others
   // to use.
   private GtValueList buildSaveSetValueList()
   {
      // Reads the file_browser value from the panel selection.
      GtValueList vl = new GtValueList();
      GtValue     val = RemoteAgentWizard.getValueForAttr(
                                                          interaction.getWizard(),
                                                          FSPluginConstants.GTA_FS_WIZ_FILE_BROWSER,
                                                          "file_browser");

      if (val == null) {
         // No selection means the browse page was never shown. Processing it builds the selection
         // from the client's existing save sets, and Next is relabeled as the modify button.
         processBrowsePage(null);
         interaction.getWizard().setNextButtonName(
                                                   NetWorkerConstants.GTV_MODIFY_BUTTON);
         val = RemoteAgentWizard.getValueForAttr(
                                                 interaction.getWizard(),
                                                 FSPluginConstants.GTA_FS_WIZ_FILE_BROWSER,
                                                 "file_browser");
      }

      if (val != null) {
         GtAttrList al = val.getAttrListValue();
         GtValueList base = al.getValueListForAttr(
                                                     "children");
         // A root with no children stands for the whole client and yields the single save set
         // "All".
         if (base == null) {
            vl.addValue(new GtValue("All"));
            return(vl);
         }

         traverseChildren(vl, base, null);
      }

      return (vl);
   }


   /**
    * Walks the tree depth-first, joining names with the path separator and emitting one path per
    * leaf. A node with an empty children list counts as a leaf, and a path already in results is
    * not added again.
    */
   private void traverseChildren(GtValueList results, GtValueList nodes, String path)
   {
      for (int i = 0; i < nodes.size(); i++) {
         GtAttrList al = nodes.valueAt(i).getAttrListValue();
         GtValueList children = al.getValueListForAttr(
                                                       "children");
         String newPath = null;

         if (path == null) {
            newPath = al.getSingleValueForAttr("name").getStringValue();
         } else {
            // The separator is skipped when the parent already ends with one: root "C:\" and child
            // "Users" give "C:\Users", not "C:\\Users".
            newPath = path + (path.endsWith(getPathSep()) ? "" : getPathSep()) +
                      al.getSingleValueForAttr("name").getStringValue();
         }

         if ((children != null) && (children.size() > 0)) {
            traverseChildren(results, children, newPath);
         } else {
            // A windows leaf such as "C:" becomes "C:\" so it names the whole volume.
            if (filesystem.equals("windows") &&
                newPath.endsWith(":")) {
               newPath = newPath + "\\"; // Needed for Windows Volume specification.
            }

            if (!results.contains(new GtValue(newPath))) {
               results.addValue(new GtValue(newPath));
            }
         }
      }
   }

   // Remove trailing path separators from String s if it has any.
   private String stripTrailingPathSep(String s)
   {
      // Strips every trailing separator by recursion, so "C:\\" becomes "C:". Null comes back as
      // null.
      if ( (s != null) && s.endsWith(getPathSep()) ) {
         s = s.substring(0, s.length() - 1);
         return(stripTrailingPathSep(s));
      }

      return(s);
   }

   /**
    * Method to hide a Windows system volume from a tree listing.
    *
    *
    *@param    obj - Vector whose first element is the listed value list.
    *@param   volname - Name prefix of the system volume.
    */
   protected void hideSystemVolume(Object obj, String volname)
   {
      // Returns without change unless the vector's first element is a value list.
      if (!(obj instanceof Vector)) {
         return;
      }

      Vector   v = (Vector) obj;

      if ((v.size() == 0) || !(v.get(0) instanceof GtValueList)) {
         return;
      }

      GtValueList   vl = (GtValueList) v.get(0);
    GtValueList vallist = new GtValueList();

      for (GtValue val : vl) {
         GtValue name = val.getAttrListValue().getSingleValueForAttr(
                                                                     "name");
         GtValue  type = val.getAttrListValue().getSingleValueForAttr("object_type");
         // Removes only entries whose type is "system volume", ignoring case, and whose
         // upper-cased name starts with volname. Entries without a type or name are kept.
         if (type == null || !type.getStringValue().equalsIgnoreCase("system volume") ||
             name == null || !name.getStringValue().toUpperCase().startsWith(volname)) {
             vallist.add(val);
         }
      }

      // Element 0 is replaced by the filtered list rather than edited in place.
      v.set(0, vallist);
   }

   /**
    * Replaces every token starting with the DR prefix by the off token, or appends the off token
    * if none exists. The prefix match is case-sensitive, and empty tokens are dropped. For
    * example, "A;VSS:DISASTER_RECOVERY=on" becomes "A;VSS:DISASTER_RECOVERY=off", and "" becomes
    * the bare off token.
    */
   public static String insertDRFlag(String saveop){
      if(saveop == null){
         return CLIENT_SAVEOP_VSS_DR_OFF;
      }
      StringBuffer sb = new StringBuffer();
      StringTokenizer tz = new StringTokenizer(saveop,";");
      String token;
      boolean found = false;
      while(tz.hasMoreTokens()){
         token = tz.nextToken();
         if( token.startsWith(CLIENT_SAVEOP_VSS_DR)){
            found = true;
            token = CLIENT_SAVEOP_VSS_DR_OFF;
         }
         sb.append(token).append(";");
      }
      if(!found){
         sb.append(CLIENT_SAVEOP_VSS_DR_OFF);
      }
      // Each token was followed by ';', so the last one is trimmed.
      if( sb.length() > 0 && sb.charAt(sb.length()-1) == ';'){
         sb.deleteCharAt(sb.length()-1);
      }
      return sb.toString();
   }

   /**
    * Drops every token starting with the DR prefix: "A;VSS:DISASTER_RECOVERY=off;B" becomes "A;B".
    * A string holding only the DR token becomes "", while null stays null.
    */
   public static String removeDRFlag(String saveop){
      if(saveop == null){
         return saveop;
      }
      StringBuffer sb = new StringBuffer();
      StringTokenizer tz = new StringTokenizer(saveop,";");
      String token;
      while(tz.hasMoreTokens()){
         token = tz.nextToken();
         if( token.startsWith(CLIENT_SAVEOP_VSS_DR)){
            continue;
         }
         sb.append(token).append(";");
      }
      if( sb.length() > 0 && sb.charAt(sb.length()-1) == ';'){
         sb.deleteCharAt(sb.length()-1);
      }
      return sb.toString();
   }

   /**
    * True only for a whole token equal to the off token, ignoring case. "VSS:DISASTER_RECOVERY=on"
    * and null both give false.
    */
   public static boolean hasDRFlag(String saveop){
      if(saveop == null){
         return false;
      }
      StringTokenizer tz = new StringTokenizer(saveop,";");
      String token;
      while(tz.hasMoreTokens()){
         token = tz.nextToken();
         if( token.equalsIgnoreCase(CLIENT_SAVEOP_VSS_DR_OFF)){
            return true;
         }
      }
      return false;
   }
}
