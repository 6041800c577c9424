/*
 * Builds the top navigation node of a virtualization view and the tree shown under it. The node
 * queries the server's NSR hypervisor resources and parses each one's XML environment into nested
 * GtAttrList entries. It then adds NSR task status and VMware protection group entries to that
 * tree and fills host-to-cluster and VM-to-host maps. buildChildren compares the server's current
 * hypervisor list with the cached tree and rebuilds the tree when they differ. Nested actions let
 * the user edit hypervisors and their tasks in a dialog, run a discovery task and poll it on a
 * Swing timer, and rebuild the tree on refresh.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.IntervalFormatter;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.protection.ProtectionNWSelectionNode;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstDefaultHandler;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.KeyStroke;
import javax.swing.Timer;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Top node of the virtualization tree; it owns the environment tree that init_setup fills and the
 * two lookup maps, and it observes the font override key so that open panels are redrawn.
 */
public class ConfigNWVirtualizationTopNode extends ConfigNWVirtualizationNode implements ChangeObserver
{

  /**
   * Leaves the environment and the maps unset; getvCenterMap calls init_setup when it finds the
   * environment null.
   */
  public ConfigNWVirtualizationTopNode()
    {
    }

  public ConfigNWVirtualizationTopNode(String newServer,
                                   RootNavigationNode rNode,
                                   ServiceProvider prov)
    {
    super(newServer,rNode,prov,null,null);
    // init_setup already queries the server through this node, so the superclass must be set up
    // first with the server and provider.
    init_setup();
    topNode = this;

    // updateChanged reacts to this key, and nodeDestroyed unregisters the same key and observer.
    prov.registerObserver("font family override",null,this);
    }

  /**
   * Takes the mode flag and both maps from newNode; newNode must be a
   * ConfigNWVirtualizationTopNode or the casts throw ClassCastException, and the maps are then
   * shared by reference, not copied.
   */
  @Override
  public void resetNodeInformation(NavigationNode newNode)
    {
    super.resetNodeInformation(newNode);
    esxToCluster = ((ConfigNWVirtualizationTopNode)newNode).esxToCluster;
    vmToESX = ((ConfigNWVirtualizationTopNode)newNode).vmToESX;
    multiVirtualCenters = ((ConfigNWVirtualizationTopNode)newNode).multiVirtualCenters;
    }

  /**
   * Before the inherited child build, checks whether the server's set of hypervisors still matches
   * the cached tree and rebuilds the tree when it does not.
   */
  @Override
  public NavigationNode[] buildChildren()
    {
    boolean refresh = false;
    //Check to see if the attached vcenters changed, if so then reset the environment
    try {
      GtAttrList wantedList = new GtAttrList();
      wantedList.addAttr(new GtAttr("name",new GtValue("string")));
      // Only the name is requested; resource identifier is read below as well.
      GtObjectList res = queryHypervisorResources(this,null,wantedList);
      GtValueList vl = null;
      // vl lists the vCenters the cached tree knows about: in multi mode the virtualcenter
      // children of the environment, in single mode the environment itself.
      if(multiVirtualCenters) {
        vl = environment.getValueListForAttr("children");
        }
      else {
        vl = new GtValueList();
        vl.addValue(new GtValue(environment));
        }
      // Differing null-ness or a differing count already means a change; for example, two cached
      // vCenters against three server resources sets refresh.
      if(res == null && vl != null || res != null && vl == null || res != null && vl != null && res.size() != vl.size()){
        refresh = true;
        }
      else {
        // Look to see if the lists are the same
        for(int i=0; i<vl.size(); i++){
          GtAttrList al = vl.valueAt(i).getAttrListValue();
          boolean found = false;
          for(int j=0; j<res.size(); j++){
            GtAttrList al2 = res.objectAt(j).getAttrList();
            // In single mode the environment's own name is the fixed hypervisor label, so the
            // vCenter's name is read from sel_name.
            if(al.getSingleValueForAttr(multiVirtualCenters?"name":"sel_name").getStringValue().equals(al2.getSingleValueForAttr("name").getStringValue()) &&
               al.getSingleValueForAttr("resource identifier").getStringValue().equals(al2.getSingleValueForAttr("resource identifier").getStringValue())) {
              found = true;
              break;
              }
            }
          if(!found) {
            refresh=true;
            break;
            }
          }
        }
      }
    catch(Exception e){
      // Any failure of the query or of the comparison is only logged, and the cached tree is kept.
      Debug.println(e);
      }
    if(refresh) {
      // needsReset is set together with init_setup, as the refresh action and the dialog do after
      // they change the tree.
      init_setup();
      needsReset = true;
      }
    return super.buildChildren();
    }

  @Override
  public void nodeDestroyed()
    {
    getServiceProvider().unregisterObserver("font family override",null,this);
    }

  @Override
  public String getClosedIcon()
    {
    // The failure icon is possible only in single mode, where sel_name exists, and only when
    // hasAutoDiscoveryFailed reports a failure for the environment.
    GtValue val = environment.getSingleValueForAttr("sel_name");
    if(val != null && hasAutoDiscoveryFailed(environment)) {
      return "i_tree_virtualizationF_16";
      }
    return "i_tree_virtualization_16";
    }

  /**
   * Replaces the maps and the environment with new objects and fills them from the server; the
   * mode flag comes from the number of hypervisor resources found.
   */
  public void init_setup()
    {
    esxToCluster = new Hashtable();
    vmToESX = new Hashtable();
    environment = new GtAttrList();
    multiVirtualCenters = getHypervisorResources(this,environment,esxToCluster,vmToESX);
    // Groups are added only when a tree was built, because their lookup reads the vCenter trees.
    if(hypervisorConfigured()) {
      addGroupsToEnvironment();
      }
    }

  /**
   * Hangs each VMware protection group under the objects that its work items name, as the group
   * editor does when it saves a group, so that the view shows the groups of the machines.
   */
  private void addGroupsToEnvironment()
    {
    // Any failure stops adding further groups and is shown in a dialog, but init_setup still
    // completes with the tree built so far.
    try {
      GtAttrList query = new GtAttrList();
      query.addAttr(new GtAttr("work item type",new GtValue("vmware")));
      // Only protection groups whose work item type is vmware are fetched, with their details.
      GtObjectList res = performRapQuery("NSR Protection Group",query,getMessage(MSG_GET_DETAILS_INSTANCE),null);
      for(int i=0; res != null && i<res.size(); i++) {
        GtAttrList group = res.objectAt(i).getAttrList();
        GtValueList workItems = group.getValueListForAttr("work items");
        for(int j=0; workItems != null && j<workItems.size(); j++) {
          // Each work item is a JSON string, parsed with the type map of
          // ProtectionNWSelectionNode.
          GtAttrList workItem = JSONtoGtObjectParser.jsonToGtObject(workItems.valueAt(j).getStringValue(),ProtectionNWSelectionNode.JSON_TYPES_MAP).getAttrList();
          GtValue vCenter = workItem.getSingleValueForAttr("vcenter_name");
          GtValueList clients = workItem.getValueListForAttr("clients");
          // Work items without vcenter_name or clients add nothing.
          for(int k=0; vCenter != null && clients != null && k<clients.size(); k++) {
            // the key of a client as ProtectionNWSelectionNode.addSelection makes it
            GtAttrList client = clients.valueAt(k).getAttrListValue();
            GtValue type = client.getSingleValueForAttr("type");
            GtValue id = client.getSingleValueForAttr("filename");
            // A client with a filename gets the key filename + "vm-morefid" + moref-id; for
            // example filename "a.vmdk" and moref-id "vm-12" give "a.vmdkvm-morefidvm-12".
            if(id != null) {
              id = new GtValue(id.getStringValue()+"vm-morefid"+client.getSingleValueForAttr("moref-id").getStringValue());
              }
            else {
              // Without a filename, a VMDisk client is keyed by its disks value and any other
              // client by its moref-id.
              id = client.getSingleValueForAttr(type != null && "VMDisk".equals(type.getStringValue()) ? "disks" : "moref-id");
              }
            List<String> ids = new ArrayList<String>();
            ids.add(id.getStringValue());
            // Both lookups go through getvCenterMap, which copies the trees without group entries,
            // so groups already added do not affect the search.
            String nodeId = getNodeIdForMorefId(vCenter.getStringValue(),ids.get(0));
            GtValueList paths = getSelectionPaths(vCenter.getStringValue(),ids,null);
            // Clients whose key is not found in the vCenter's tree are skipped; only the first
            // path is used.
            if(nodeId != null && paths.size() > 0) {
              // The group's name is attached as a group attribute at the entry's path through the
              // inherited addSelectionToEnvironment.
              addSelectionToEnvironment(new GtValue(nodeId),paths.valueAt(0),new GtAttr("group",group.getSingleValueForAttr("name")),
                                        environment,new GtValueList(),false,vCenter.getStringValue());
              }
            }
          }
        }
      }
    catch(Exception e) {
      GwtDialog.exceptionDialog(getServiceProvider(),e);
      }
    }

  /**
   * True once getHypervisorResources has added the children attribute, which it does only after
   * the query returned at least one hypervisor resource.
   */
  public boolean hypervisorConfigured()
    {
    if(environment != null) {
      GtAttr attr = environment.getAttr("children");
      if(attr != null) {
        return true;
        }
      }

    return false;
    }

  @Override
  public String getText()
    {
    if(multiVirtualCenters) {
      return super.getText();
      }
    GtValue val = environment.getSingleValueForAttr("sel_name");
    if(val == null) {
      return super.getText();
      }
    // Example: with sel_name "vc1" the text is the inherited text followed by " (vc1)".
    return super.getText()+" ("+val.getStringValue()+")";
    }

  @Override
  public String getDetailsTitle()
    {
    // objectCount is inherited; for example a text "T" and a count of 12 give "T: all VMs (12)".
    return getText()+": "+"all VMs ("+objectCount+")";
    }

  @Override
  public boolean allowsChildren()
    {
    // Children are allowed even when no hypervisor is configured.
    return true;
    }

  @Override
  public GtObject getDetailsMetaInfo() throws Exception
    {
    // Without a hypervisor the details show the "no_virtualization_node" description, which is
    // also stored in meta.
    if(!hypervisorConfigured()) {
      meta = Util.getGuiMetaObject(ConfigNWVirtualizationTopNode.class,"/oily/nwadmin/meta","no_virtualization_node");
      return meta;
      }
    return super.getDetailsMetaInfo();
    }

  /**
   * Copies the inherited classes, puts VRefreshAction wherever NodeRefreshAction stood, and
   * appends AutoDiscoveryDialogAction in the extra last slot; for example [A, NodeRefreshAction]
   * becomes [A, VRefreshAction, AutoDiscoveryDialogAction].
   */
  @Override
  public Class[] getNodeActionClasses()
    {
    Class[] cltmp = super.getNodeActionClasses();
    Class[] classes = new Class[(cltmp.length+1)];
    System.arraycopy(cltmp,0,classes,0,cltmp.length);
    int j=0;
    for(int i=0; i<cltmp.length; i++) {
      if(cltmp[i].equals(NavigationNode.NodeRefreshAction.class)) {
        classes[i] = VRefreshAction.class;
        j++;
        }
      }
    classes[cltmp.length] = AutoDiscoveryDialogAction.class;
    return classes;
    }

  /**
   * Appends AutoDiscoveryDialogAction after the inherited details actions.
   */
  @Override
  public Class[] getDetailsActionClasses()
    {
    Class[] cltmp = super.getDetailsActionClasses();
    Class[] classes = new Class[(cltmp.length+1)];
    System.arraycopy(cltmp,0,classes,0,cltmp.length);
    classes[cltmp.length] = AutoDiscoveryDialogAction.class;
    return classes;
    }

  /**
   * Without a hypervisor no inherited details action is enabled, so the auto discovery action is
   * the only one and a first vCenter can be added.
   */
  @Override
  public BasicAction[] detailsActionsToEnable()
    {
    BasicAction[] tmp = (!hypervisorConfigured())?new BasicAction[0]:super.detailsActionsToEnable();
    BasicAction[] actions = new BasicAction[(tmp.length+1)];
    System.arraycopy(tmp,0,actions,0,tmp.length);
    // The action instance is looked up through the root node by this node's class and the action
    // class.
    actions[tmp.length] = getRootNode().getDetailsActionForNode(getClass(),ConfigNWVirtualizationTopNode.AutoDiscoveryDialogAction.class);
    return actions;
    }

  /**
   * Appends the enabled instance of VRefreshAction, which getNodeActionClasses substituted for the
   * inherited refresh.
   */
  @Override
  public BasicAction[] nodeActionsToEnable()
    {
    BasicAction[] tmp = super.nodeActionsToEnable();
    BasicAction[] actions = new BasicAction[(tmp.length+1)];
    System.arraycopy(tmp,0,actions,0,tmp.length);
    actions[tmp.length] = getRootNode().getNodeActionForNode(getClass(),ConfigNWVirtualizationTopNode.VRefreshAction.class);
    return actions;
    }

  /**
   * The array with the extra ConfigVirtualizationGtAction at the end is kept in gtActions as well
   * as returned.
   */
  @Override
  public BasicGtAction[] getDetailsGtActions()
    {
    BasicGtAction[] tmp = super.getDetailsGtActions();
    gtActions = new BasicGtAction[(tmp.length+1)];
    System.arraycopy(tmp,0,gtActions,0,tmp.length);
    gtActions[tmp.length] = new ConfigVirtualizationGtAction();
    return gtActions;
    }

  /**
   * Handles the "open_dialog" command of the details panel by running the node's
   * AutoDiscoveryDialogAction.
   */
  public class ConfigVirtualizationGtAction extends BasicGtAction
    {
    public ConfigVirtualizationGtAction()
      {
      super(null,"open_dialog");
      }

    public void gtActionPerformed(GtActionEvent e)
      {
      // Sign on and sign off events carry no button press and are ignored.
      if(e.getCommand().equals("info_signed_on")) return;
      if(e.getCommand().equals("info_signed_off")) return;

      // Only presses of a button ornament open the dialog.
      if(e.getSource() instanceof ButtonGtOrnamentDisplay) {
        BasicAction action = ConfigNWVirtualizationTopNode.this.getRootNode().getNodeActionForNode(ConfigNWVirtualizationTopNode.class,AutoDiscoveryDialogAction.class);
        try {
          // AutoDiscoveryDialogAction.performAction does not read its event, so null is passed.
          action.performAction(null);
          }
        catch(Exception ex){
          GwtDialog.exceptionDialog(ConfigNWVirtualizationTopNode.this.getServiceProvider(),ex);
          }
        }
      }
    }

  /**
   * Builds a temporary environment for node without touching any top node and returns the entry of
   * the VM named vmName, or null when no hypervisor tree exists or no VM has that name.
   */
  public static GtAttrList getVMInfo(RapResourceNode node, String vmName)
    {
    Hashtable eToC = new Hashtable();
    Hashtable vToE = new Hashtable();
    GtAttrList env = new GtAttrList();
    getHypervisorResources(node,env,eToC,vToE);

    GtValueList vl = env.getValueListForAttr("children");
    if(vl == null) return null;
    GtAttrList al = findVM(node,vmName,vl);
    return al;
    }

  /**
   * Depth-first search that returns the first vm entry named vmName; on the way back it adds a
   * host attribute holding the name of the entry's direct parent, so a VM under host "esx1" gets
   * host "esx1".
   */
  private static GtAttrList findVM(RapResourceNode node, String vmName, GtValueList data)
    {
    for(int i=0; i<data.size(); i++) {
      GtAttrList current = data.valueAt(i).getAttrListValue();
      // Each entry needs object_type and name, which the XML handler sets for every level element.
      String type = current.getSingleValueForAttr("object_type").getStringValue();
      String name = current.getSingleValueForAttr("name").getStringValue();
      GtValueList children = current.getValueListForAttr("children");
      if(type.equals("vm") && name.equals(vmName)) {
        return current;
        }
      if(children != null) {
        GtAttrList al = findVM(node,vmName,children);
        if(al != null) {
          if(al.getAttr("host") == null) {
            al.addAttr(new GtAttr("host",new GtValue(name)));
            }
          return al;
          }
        }
      }
    return null;
    }

  /**
   * Fills virtualEnvironment with the tree of every hypervisor resource and both maps, and returns
   * true when more than one resource exists; for example one resource gives false and three give
   * true.
   */
  public static boolean getHypervisorResources(RapResourceNode node, GtAttrList virtualEnvironment, Hashtable eToC, Hashtable vToE)
    {
    boolean moreThan1Vc = false;
    // The top entry gets the hypervisor type label as its name, not a vCenter name.
    virtualEnvironment.addAttr(new GtAttr("name",new GtValue(NetWorkerConstants.GTV_NSRTYPE_HYPERVISOR_PL)));
    virtualEnvironment.addAttr(new GtAttr("object_type",new GtValue("virtualization")));

    try {
      GtAttrList wantedList = new GtAttrList();
      wantedList.addAttr(new GtAttr("environment",new GtValue("string")));
      wantedList.addAttr(new GtAttr("name",new GtValue("string")));

      GtObjectList res = queryHypervisorResources(node,null,wantedList);
      // With no resource the children attribute is never added, which hypervisorConfigured reads
      // as not configured.
      if(res == null || res.size() == 0) return moreThan1Vc;

      GtValue val;
      GtAttr children = new GtAttr("children",GtValue.GT_ATTRLIST);

      // Single mode: the vCenter's datacenters sit directly under the environment, and its name
      // and resource identifier are copied to sel_name and resource identifier.
      if(res.size() == 1) {
        val = res.objectAt(0).getAttrList().getSingleValueForAttr("environment");
        if(val != null) {
          GtValueList vl = parseEnvironment(node,val.getStringValue(),res.objectAt(0).getAttrList().getSingleValueForAttr("name").getStringValue());
          if(vl != null) {
            children.addValueList(vl);
            virtualEnvironment.addAttr(children);
            }
          }
        virtualEnvironment.addAttr(new GtAttr("sel_name",res.objectAt(0).getAttrList().getSingleValueForAttr("name").makeCopy()));
        virtualEnvironment.addAttr(res.objectAt(0).getAttrList().getAttr("resource identifier").makeCopy());
        moreThan1Vc = false;
        }
      else {
        // Multi mode: each resource becomes a virtualcenter entry with its name, resource
        // identifier and, when it has an environment, its own children.
        for(int i=0; i<res.size(); i++) {
          GtObject obj = res.objectAt(i);
          GtAttrList al = new GtAttrList();
          GtValue name = obj.getAttrList().getSingleValueForAttr("name");
          al.addAttr(new GtAttr("name",name.makeCopy()));
          al.addAttr(new GtAttr("object_type",new GtValue("virtualcenter")));
          al.addAttr(obj.getAttrList().getAttr("resource identifier").makeCopy());
          val = res.objectAt(i).getAttrList().getSingleValueForAttr("environment");
          if(val != null) {
            GtValueList vl = parseEnvironment(node,val.getStringValue(),name.getStringValue());
            GtAttr attr = new GtAttr("children",GtValue.GT_ATTRLIST);
            if(vl != null) {
              attr.addValueList(vl);
              }
            al.addAttr(attr);
            }
          children.addValue(new GtValue(al));
          }
        moreThan1Vc = true;
        }

      virtualEnvironment.addAttr(children);

      // Task status is attached before the relationships are recorded; the walk starts with no
      // cluster and no host.
      findTasks(node,virtualEnvironment);
      findRelationships(virtualEnvironment,null,null,eToC,vToE);
      }
    catch (Exception e){
      // Any failure is shown in a dialog, and the flag keeps the value it had when the failure
      // happened.
      GwtDialog.exceptionDialog(node.getServiceProvider(),e);
      }
    return moreThan1Vc;
    }

  /**
   * Copies the status and last message of the matching NSR tasks into the environment.
   */
  protected static void findTasks(RapResourceNode node, GtAttrList environ) throws Exception
    {
    // Task resources are queried only through a NetWorkerResourceNode; other nodes get no task
    // status.
    if (!(node instanceof NetWorkerResourceNode)) return;

    // sel_name exists only in single mode; then the first task named as that vCenter supplies the
    // status and last message of the whole environment.
    GtValue selName = environ.getSingleValueForAttr("sel_name");
    if (selName != null) {
      GtObjectList res = ConfigNWVirtualizationTopNode.getTaskResources((NetWorkerResourceNode)node,selName.getStringValue());
      if(res != null && res.size() > 0) {
        GtAttrList al = res.get(0).getAttrList();
        GtAttr lastMessage = al.getAttr("last message");
        if(lastMessage != null) {
          environ.add(lastMessage.makeCopy());
          }
        GtAttr status = al.getAttr("status");
        if(status != null) {
          environ.add(status.makeCopy());
          }
        }
      }
    else {
      // Multi mode: all tasks are fetched once and matched to each virtualcenter child by name.
      GtObjectList res = ConfigNWVirtualizationTopNode.getTaskResources((NetWorkerResourceNode)node,null);

      // Match each virtual center with its NSR task by name.
      GtValueList children = environ.getValueListForAttr("children");
      if (children != null) {
        for (GtValue child : children) {
          // Every child is expected to carry name and object_type attributes.
          GtValue name = child.getAttrListValue().getAttr("name").getValueList().getFirstValue();
          GtValue objtype = child.getAttrListValue().getAttr("object_type").getValueList().getFirstValue();
          if ((objtype != null) && (objtype.getStringValue().equals("virtualcenter"))) {
            for (GtObject obj : res) {
              GtAttrList al = obj.getAttrList();
              GtValue taskName = al.getAttr("name").getValueList().getFirstValue();
              // A task is matched when its name value equals the vCenter's name value.
              if (name.equals(taskName)) {
                GtAttr lastMessage = al.getAttr("last message");
                if(lastMessage != null) {
                  child.getAttrListValue().add(lastMessage.makeCopy());
                  }
                GtAttr status = al.getAttr("status");
                if(status != null) {
                  child.getAttrListValue().add(status.makeCopy());
                  }
                }
              }
            }
          }
        }
      }
    }

  /**
   * Walks the tree while tracking the node_id of the innermost cluster and host above each entry;
   * a host under a cluster is recorded in eToC, and every vm is recorded in vToE with the node_id
   * of its host.
   */
  protected static void findRelationships(GtAttrList al, String cluster, String esx, Hashtable eToC, Hashtable vToE)
    {
    String type = al.getSingleValueForAttr("object_type").getStringValue();
    GtValue nameVal = al.getSingleValueForAttr("name");
    String name = nameVal.getStringValue();
    if(type.equals("vm")) {
      // A VM name is cut to its first run of hostname characters; for example "web01 (old)"
      // becomes "web01".
      Matcher matcher = nameMatch.matcher(name);
      try{
        if(matcher.find()) {
          String tmp = matcher.group(0).toString();
          if(!tmp.equals(name)) {
            Debug.println(0,"Found vm named '" + name + "' which is not a valid hostname, using '" + tmp + "' instead.");
            name = tmp;
            // The name value in the tree is changed in place, but node_id was built from the
            // original name by the XML handler and keeps it.
            nameVal.setStringValue(name);
            }
          }
        }
      catch(Exception e){
        Debug.println(e);
        }
      vToE.put(al.getSingleValueForAttr("node_id").getStringValue(),esx);
      // The walk does not descend below a vm, so its virtual disks are not visited here.
      return;
      }
    if(type.equals("host")) {
      esx = al.getSingleValueForAttr("node_id").getStringValue();
      if(cluster != null) {
        eToC.put(esx,cluster);
        }
      }
    else if(type.equals("cluster")) {
      cluster = al.getSingleValueForAttr("node_id").getStringValue();
      }
    GtValueList children = al.getValueListForAttr("children");
    if(children != null) {
      for(int i=0; i<children.size(); i++) {
        findRelationships(children.valueAt(i).getAttrListValue(),cluster,esx,eToC,vToE);
        }
      }
    }

  /**
   * SAX handler that turns the environment XML into nested GtAttrList entries, one per level
   * element, each with a children list.
   */
  protected static class VMEnvironmentDefaultHandler extends GstDefaultHandler
    {
    /**
     * Holds one children list per depth; the last entry of the list at currentPos-1 is the
     * innermost open level, and lists above currentPos are left over from earlier branches.
     */
    Vector valueStack;
    int currentPos;
    String virtualCenter;
    public VMEnvironmentDefaultHandler(String virtualCenter)
      {
      this.virtualCenter = virtualCenter;
      valueStack = new Vector();
      // Depth 0 starts as a list holding one empty entry, which becomes the parent of the root
      // element.
      currentPos = 1;
      GtValueList vl = new GtValueList();
      vl.addValue(new GtValue(new GtAttrList()));
      valueStack.addElement(vl);
      }

    /**
     * Each of root, datacenter, cluster, host, vm and virtual-disk (and category and tag, in a
     * hypervisor's categorytaginfo) opens a new level; any other element is a leaf whose text
     * becomes an attribute of the innermost open level when it ends.
     */
    public void startElement(String namespaceURI, String localName, String rawName, Attributes attributes) throws SAXException
      {
      // Only level elements change depth; leaf elements are handled when they end.
      super.startElement(namespaceURI, localName, rawName, attributes);
      if(localName.equals("root") || localName.equals("datacenter") || localName.equals("cluster") || localName.equals("host") || localName.equals("vm")
         || localName.equals("virtual-disk") || localName.equals("category") || localName.equals("tag")) {
        pushStack();
        }
      }

    /**
     * Example: for <root><datacenter><name>dc1</name></datacenter></root>, the end of name puts
     * name=dc1 on the datacenter entry, and the end of datacenter adds object_type datacenter and
     * node_id "dc1:datacenter:vc" when the vCenter is vc.
     */
    @Override
    public void endElement(String namespaceURI, String localName, String rawName) throws SAXException
      {
      // The last entry of the list at currentPos-1 is the level being closed when a level element
      // ends, or the level holding the leaf when a leaf ends.
      GtValueList vl = (GtValueList)valueStack.get(currentPos-1);
      GtAttrList al = vl.valueAt(vl.size()-1).getAttrListValue();
      if(localName.equals("root") || localName.equals("datacenter") || localName.equals("cluster") || localName.equals("host") || localName.equals("vm")
         || localName.equals("virtual-disk") || localName.equals("category") || localName.equals("tag")) {
        al.addAttr(new GtAttr("object_type",new GtValue(localName)));
        // The map view replaces a vm entry's object_type by its level and reads the kind from
        // node_object_type.
        al.addAttr(new GtAttr("node_object_type",new GtValue(localName)));
        if(!localName.equals("root")) {
          // node_id reads the level's name, so every non-root level element must contain a name
          // element before it ends; root gets no node_id.
          al.addAttr(new GtAttr("node_id",new GtValue(al.getSingleValueForAttr("name").getStringValue()+":"+localName+":"+virtualCenter)));
          }
        // the map's actions read a machine's vCenter and its details (more_info) under these names
        if((localName.equals("vm") || localName.equals("virtual-disk")) && virtualCenter != null && al.getAttr("virtualcenter") == null) {
          al.addAttr(new GtAttr("virtualcenter",new GtValue(virtualCenter)));
          }
        if(localName.equals("vm") && al.getAttr("more_info") == null) {
          // more_info is built from the entry's own attributes only when the XML did not supply
          // one.
          al.addAttr(new GtAttr("more_info",new GtValue(ConfigNWVirtualizationNode.getMoreInfo(al,ConfigNWVirtualizationNode.DISPLAY_INFO,ConfigNWVirtualizationNode.DISPLAY_INFO_STR))));
          }
        popStack();
        }
      else {
        // The leaf's text, trimmed, becomes an attribute named after the element on the innermost
        // open level.
        al.addAttr(new GtAttr(localName,new GtValue(chbuf.toString().trim())));
        }
      }

    /**
     * Opens a new level under the innermost open entry and makes its children list the list at the
     * next depth.
     */
    public GtValueList pushStack()
      {
      GtValueList vl = (GtValueList)valueStack.get(currentPos-1);
      GtAttrList al = vl.valueAt(vl.size()-1).getAttrListValue();
      GtAttr children = al.getAttr("children");
      GtValueList childVl = null;
      // A parent that already has children reuses that list, so siblings append to the same list.
      if(children == null) {
        childVl = new GtValueList();
        children = new GtAttr("children",GtValue.GT_ATTRLIST);
        children.addValueList(childVl);
        al.addAttr(children);
        }
      else {
        childVl = children.getValueList();
        }
      GtAttrList newAl = new GtAttrList();
      childVl.addValue(new GtValue(newAl));
      // The stack grows only the first time a depth is reached; afterwards the stale list from an
      // earlier branch is overwritten.
      if(currentPos >= valueStack.size()) {
        valueStack.addElement(childVl);
        }
      else {
        valueStack.setElementAt(childVl,currentPos);
        }
      currentPos++;
      return childVl;
      }

    /**
     * Only the depth counter drops; the list stays in the stack for pushStack to overwrite.
     */
    public void popStack()
      {
      currentPos--;
      }
    }

  /**
   * Parses one hypervisor's environment XML and returns the children of its root element (its
   * datacenters), or null when there are none or parsing fails.
   */
  public static GtValueList parseEnvironment(RapResourceNode node, String xmlData, String virtualCenter)
    {
    GtValueList vl,children;
    GtAttrList al;
    try {
      VMEnvironmentDefaultHandler dh = new VMEnvironmentDefaultHandler(virtualCenter);
      InputSource is = new InputSource(new StringReader(xmlData));
      SAXParserFactory factory = SAXParserFactory.newInstance();
      // The handler compares localName, which SAX parsers leave empty unless namespace awareness
      // is on.
      factory.setNamespaceAware(true);
      // external entities and DTDs are never loaded
      factory.setFeature("http://xml.org/sax/features/external-general-entities",false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities",false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd",false);
      SAXParser parser = factory.newSAXParser();
      parser.parse(is,dh);

      if(dh.valueStack.size() <= 0) return null;

      // Entry 0 of depth 0 is the placeholder parent created by the handler's constructor.
      al = ((GtValueList)dh.valueStack.elementAt(0)).valueAt(0).getAttrListValue();

      children = al.getValueListForAttr("children");
      if(children == null) return null;
      // Its first child is the root element's entry.
      al = children.valueAt(0).getAttrListValue();
      if(al == null) return null;
      vl = al.getValueListForAttr("children");
      }
    catch (Exception ex){
      // A parse failure is shown in a dialog, and the caller sees null as an environment without
      // children.
      GwtDialog.exceptionDialog(node.getServiceProvider(),ex);
      return null;
      }
    return vl;
    }


  /**
   * Only the font family override is handled: every node with a panel below this one is marked for
   * reset, and the selection is redisplayed inside the provider's callback.
   */
  public void updateChanged(String key, Object arg)
    {
    if(!key.equals("font family override")) return;

    markNodesAsDirty(this);
    getServiceProvider().invokeFromWithinCallback(new Runnable(){
      public void run(){
        // Without a selection manager nothing is redisplayed.
        if(getSelectionManager() != null) {
          needsReset = true;
          getSelectionManager().refreshSelection();
          displayObject();
          }
        }});
    }

  /**
   * Sets needsReset on node and recursively on each child that has a panel; children without a
   * panel, and their subtrees, are left unmarked.
   */
  public static void markNodesAsDirty(ConfigNWVirtualizationNode node)
    {
    node.needsReset = true;
    NavigationNode[] children = node.getChildren();
    if(children != null) {
      for(int i=0; i<children.length; i++) {
        // Every child is cast to ConfigNWVirtualizationNode, so all children of these nodes must
        // be of that type.
        ConfigNWVirtualizationNode child = (ConfigNWVirtualizationNode)children[i];
        if(child.getPanel() != null) {
          markNodesAsDirty(child);
          }
        }
      }
    }


  /**
   * Dialog action that lists each hypervisor with its NSR task, lets the user add, copy, edit and
   * delete rows, saves the changes on OK, and can run discovery for one row at once.
   */
  public static class AutoDiscoveryDialogAction extends BasicAction
    {
    /**
     * Set by showAutoDiscoveryDialog; the helper methods read and change its panel.
     */
    public GwtDialog dialog;

    /**
     * Numbers the default names of new rows: "Virtual Center 0", then "Virtual Center 1", and so
     * on.
     */
    private int blankCount;
    /**
     * Source of HIDDEN_ID values; rows are found by this key because their names can be edited.
     */
    private int currentID;
    /**
     * True while the fields are being filled from a selected row, so those field changes are not
     * written back into the table.
     */
    private boolean selectingInTable;
    /**
     * True while updateTable resets the table, so the resulting selection event does not refill
     * the fields.
     */
    private boolean updatingField;
    /**
     * Set when run now saved a row, so that Cancel also refreshes the tree.
     */
    private boolean ranAnAutoDiscovery;
    /**
     * Rows as loaded from the server, plus rows saved by run now; commitDialog deletes any of them
     * no longer in the table.
     */
    private GtValueList currentList;
    private TableGtAttrDisplay.ChooseColumnsAction chooseColumns = new TableGtAttrDisplay.ChooseColumnsAction();

    /**
     * Marks rows that are not yet on the server; commitDialog creates them instead of updating
     * them.
     */
    private static final String ADDED_NEW = "added_new";
    private static final String HIDDEN_ID = "hidden_id";
    /**
     * The task's resource identifier, kept under its own name because the row's resource
     * identifier belongs to the hypervisor.
     */
    private static final String TASK_RES_ID = "task res id";

    public AutoDiscoveryDialogAction()
      {
      super(NetWorkerConstants.GTV_ENABLE_AUTO_DISCOVERY,null,new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK,0L,0L),null,new MenuLocation(0L,0L));
      }

    /**
     * The counters restart for each opening, so keys and default names start again at 0.
     */
    public void performAction(java.awt.event.ActionEvent event)
      {
      blankCount = 0;
      currentID = 0;
      selectingInTable = false;
      updatingField = false;
      showAutoDiscoveryDialog();
      }

    /**
     * Builds the dialog's rows: one for each hypervisor that has a task named like it whose action
     * names it after its first colon.
     */
    public GtObject getDialogInstanceData()
      {
      ConfigNWVirtualizationTopNode node = (ConfigNWVirtualizationTopNode)getSelection();
      GtObject instanceData = new GtObject();
      GtValueList vl = new GtValueList();
      currentList = new GtValueList();
      try {
        GtAttrList wantedList = new GtAttrList();
        wantedList.addAttr(new GtAttr("name",new GtValue("string")));
        wantedList.addAttr(new GtAttr("comment",new GtValue("string")));
        wantedList.addAttr(new GtAttr("endpoint",new GtValue("string")));
        wantedList.addAttr(new GtAttr("username",new GtValue("string")));
        // Requesting the password makes queryHypervisorResources mark it for encryption during the
        // query.
        wantedList.addAttr(new GtAttr("password",new GtValue("string")));
        wantedList.addAttr(new GtAttr("proxy",new GtValue("string")));
        wantedList.addAttr(new GtAttr("command",new GtValue("string")));
        GtObjectList hypervisors = queryHypervisorResources(node,null,wantedList);
        if(hypervisors != null && hypervisors.size() > 0) {
          wantedList = new GtAttrList();
          wantedList.addAttr(new GtAttr("name",new GtValue("string")));
          wantedList.addAttr(new GtAttr("action",new GtValue("string")));
          GtAttr attr = new GtAttr("autostart",new GtValue("boolean"));
          attr.getValueList().addValue(new GtValue("Enabled"));
          attr.getValueList().addValue(new GtValue("Disabled"));
          wantedList.addAttr(attr);
          wantedList.addAttr(new GtAttr("start time",new GtValue("string")));
          wantedList.addAttr(new GtAttr("interval",new GtValue("string")));
          wantedList.addAttr(new GtAttr("last start",new GtValue("time")));
          wantedList.addAttr(new GtAttr("last message",new GtValue("string")));
          GtObjectList tasks = queryTaskResources(node,null,wantedList);
          if(tasks != null && tasks.size() > 0) {
            for(int i=0; i<tasks.size(); i++) {
              GtObject task = tasks.objectAt(i);
              String action = task.getAttrList().getSingleValueForAttr("action").getStringValue();
              // Keeps the part after the first colon; for example "NSR hypervisor:vc1" gives
              // "vc1", and an action without a colon is kept whole.
              action = action.substring(action.indexOf(':')+1);
              // Tasks whose name differs from their action's target are skipped.
              if(action.equals(task.getAttrList().getSingleValueForAttr("name").getStringValue())) {
                for(int j=0; j<hypervisors.size(); j++) {
                  GtObject hypervisor = hypervisors.objectAt(j);
                  String name = hypervisor.getAttrList().getSingleValueForAttr("name").getStringValue();
                  if(name.equals(action)) {
                    hypervisor.addAttr(task.getAttrList().getAttr("autostart").makeCopy());
                    attr = task.getAttrList().getAttr("start time");
                    GtValue val = new GtValue();
                    // The task stores start time and interval as strings; they are turned into
                    // time values for the dialog fields.
                    val.setTimeValue(IntervalFormatter.timeStringToTime(attr.getValueList().valueAt(0).getStringValue()));
                    hypervisor.addAttr(new GtAttr("start time",val));
                    attr = task.getAttrList().getAttr("interval");
                    val = new GtValue();
                    val.setTimeValue(IntervalFormatter.timeStringToTime(attr.getValueList().valueAt(0).getStringValue()));
                    hypervisor.addAttr(new GtAttr("interval",val));
                    hypervisor.addAttr(task.getAttrList().getAttr("last start").makeCopy());
                    hypervisor.addAttr(task.getAttrList().getAttr("last message").makeCopy());
                    GtAttr resid = task.getAttrList().getAttr("resource identifier").makeCopy();
                    // Renamed so that it does not replace the hypervisor's own resource
                    // identifier.
                    resid.setName(TASK_RES_ID);
                    hypervisor.addAttr(resid);
                    hypervisor.addAttr(new GtAttr(HIDDEN_ID,new GtValue(currentID++)));
                    // The same attribute list goes into the table data and into currentList.
                    vl.addValue(new GtValue(hypervisor.getAttrList()));
                    currentList.addValue(new GtValue(hypervisor.getAttrList()));
                    }
                  }
                }
              }
            }
          }
        }
      catch (Exception e) {
        GwtDialog.exceptionDialog(getServiceProvider(),e);
        }
      // Hypervisors without a matching task are not shown; if no row was built, one blank row is
      // offered.
      if(vl.size() > 0) {
        GtAttr attr = new GtAttr("vcn",GtValue.GT_ATTRLIST);
        attr.addValueList(vl);
        instanceData.addAttr(attr);
        }
      else {
        instanceData.addAttr(new GtAttr("vcn",new GtValue(getEmptyVirtualCenter())));
        }
      instanceData.addAttr(new GtAttr("sel_autostart",new GtValue(Boolean.FALSE.booleanValue())));
      return instanceData;
      }

    /**
     * A blank row: autostart on, a numbered default name, start time 3600 and interval 86400 as
     * time values, empty texts, marked new with a fresh key.
     */
    private GtAttrList getEmptyVirtualCenter()
      {
      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr("autostart",new GtValue(Boolean.TRUE.booleanValue())));
      Object arguments[] = {String.valueOf(blankCount++)};
      al.addAttr(new GtAttr("name",new GtValue(GstMessageFormat.format(I18N.JI18N(68445,"Virtual Center {0}"),arguments))));
      al.addAttr(new GtAttr("comment",GtValue.GT_STRING));
      al.addAttr(new GtAttr("username",GtValue.GT_STRING));
      al.addAttr(new GtAttr("password",GtValue.GT_STRING));
      GtValue time = new GtValue();
      time.setTimeValue(3600L);
      al.addAttr(new GtAttr("start time",time));
      time = new GtValue();
      time.setTimeValue(86400L);
      al.addAttr(new GtAttr("interval",time));
      al.addAttr(new GtAttr("last start",GtValue.GT_TIME));
      al.addAttr(new GtAttr("last message",GtValue.GT_STRING));
      al.addAttr(new GtAttr("endpoint",GtValue.GT_STRING));
      al.addAttr(new GtAttr("proxy",GtValue.GT_STRING));
      al.addAttr(new GtAttr("command",GtValue.GT_STRING));
      al.addAttr(new GtAttr(ADDED_NEW,new GtValue(Boolean.TRUE.booleanValue())));
      al.addAttr(new GtAttr(HIDDEN_ID,new GtValue(currentID++)));
      return al;
      }

    /**
     * Puts the row's value of attrName into the panel field propertyName; with no row or no value,
     * an empty attribute of the given type clears the field.
     */
    private void fillInEntry(GtAttrList al, String attrName, String propertyName, int type)
      {
      GtValue val = null;
      if(al != null) {
        val = al.getSingleValueForAttr(attrName);
        }
      GtAttr attr = null;
      if(val == null) {
        attr = new GtAttr(propertyName,type);
        }
      else {
        attr = new GtAttr(propertyName,val);
        }
      dialog.getPanel().setAttr(propertyName,attr);
      }

    /**
     * Writes the panel field's first value back into the row's column, replacing the old values;
     * an empty field leaves the column empty.
     */
    private void updateRowData(GtAttrList al, String propertyName, String attrName)
      {
      GtAttr attr = dialog.getPanel().getAttr(propertyName);
      if(attr == null) return;

      GtAttr column = al.getAttr(attrName);
      if(column != null && column.getValueList() != null) {
        column.getValueList().clear();
        }
      if(attr.getValueList() != null && attr.getValueList().size() > 0) {
        column.addValue(attr.getValueList().valueAt(0));
        }
      }

    /**
     * Copies all twelve fields into the table row that has the selected row's HIDDEN_ID, then
     * resets the table and reselects that key.
     */
    private void updateTable()
      {
      GtAttr attr = dialog.getPanel().getAttr("vcn");
      GtAttr selection = dialog.getPanel().getSelection("vcn");
      // Without a selected row there is nothing to update.
      if(selection == null || selection.getValueList() == null || selection.getValueList().size() == 0) return;
      int id = selection.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr(HIDDEN_ID).getIntValue();
      GtValueList vl = attr.getValueList();
      GtAttrList currentRow = null;
      for(int i=0; i<vl.size(); i++) {
        GtAttrList al = vl.valueAt(i).getAttrListValue();
        if(al.getSingleValueForAttr(HIDDEN_ID).getIntValue() == id) {
          currentRow = al;
          break;
          }
        }
      if(currentRow == null) return;

      updateRowData(currentRow,"sel_autostart","autostart");
      updateRowData(currentRow,"sel_name","name");
      updateRowData(currentRow,"sel_comment","comment");
      updateRowData(currentRow,"sel_username","username");
      updateRowData(currentRow,"sel_password","password");
      updateRowData(currentRow,"sel_start_time","start time");
      updateRowData(currentRow,"sel_interval","interval");
      updateRowData(currentRow,"sel_last_start","last start");
      updateRowData(currentRow,"sel_last_message","last message");
      updateRowData(currentRow,"sel_endpoint","endpoint");
      updateRowData(currentRow,"sel_proxy","proxy");
      updateRowData(currentRow,"sel_command","command");

      GtAttr key = currentRow.getAttr(HIDDEN_ID);

      // Setting the table data loses the selection, so the row is selected again by its key.
      dialog.getPanel().setAttr("vcn",attr);
      dialog.getPanel().setSelection("vcn",key);
      }

    /**
     * Opens the dialog described by "vm_auto_discovery_dialog" and handles its events in one
     * listener.
     */
    public void showAutoDiscoveryDialog()
      {
      GtObject meta = Util.getGuiMetaObject(ConfigNWScheduleNode.class,"/oily/nwadmin/meta","vm_auto_discovery_dialog");

      GtActionListener listener = new GtActionListener() {
      public void gtActionPerformed(GtActionEvent e) {
        try {
          if(e.getCommand().equals("info_signed_on")) {
            // When the table signs on, the column chooser is bound to it.
            if(e.getSource() instanceof TableGtAttrDisplay) {
              chooseColumns.setTable((TableGtAttrDisplay)e.getSource());
              }
            }
          else if(e.getCommand().equals("info_signed_off")) {
            }
          else if(e.getName().equals("vcn") && e.getCommand().equals("selectionChanged")) {
            // Selection events caused by updateTable resetting the table are ignored.
            if(updatingField) return;
            selectingInTable = true;
            GtAttr selection = dialog.getPanel().getSelection("vcn");
            // With no selected row, al is null and every field is cleared.
            GtAttrList al = (selection == null || selection.getValueList().size() <= 0)?null:selection.getValueList().valueAt(0).getAttrListValue();
            fillInEntry(al,"autostart","sel_autostart",5);
            fillInEntry(al,"name","sel_name",6);
            fillInEntry(al,"comment","sel_comment",6);
            fillInEntry(al,"username","sel_username",6);
            fillInEntry(al,"password","sel_password",6);
            fillInEntry(al,"start time","sel_start_time",6);
            fillInEntry(al,"interval","sel_interval",6);
            fillInEntry(al,"last start","sel_last_start",10);
            fillInEntry(al,"last message","sel_last_message",6);
            fillInEntry(al,"endpoint","sel_endpoint",6);
            fillInEntry(al,"proxy","sel_proxy",6);
            fillInEntry(al,"command","sel_command",6);
            boolean isNew = false;
            // Only new rows get an editable, focused name; an existing row's name stays read-only
            // because its task is found through that name.
            if(al != null) {
              GtAttr key = al.getAttr(ADDED_NEW);
              if(key != null && key.getValueList() != null && key.getValueList().size() > 0 && key.getValueList().valueAt(0).getBooleanValue()) {
                dialog.getPanel().setFocusInWindow("sel_name");
                isNew = true;
                }
              }
            toggleNameReadOnly(!isNew);
            selectingInTable = false;
            // Copy and delete need a selected row.
            dialog.setButtonEnabled("copy",al != null);
            dialog.setButtonEnabled("delete",al != null);
            }
          else if(e.getName().equals("new")) {
            // Appends a blank row and selects it by its key.
            GtAttr attr = dialog.getPanel().getAttr("vcn");
            GtAttrList al = getEmptyVirtualCenter();
            GtAttr key = al.getAttr(HIDDEN_ID);
            attr.getValueList().addValue(new GtValue(al));
            dialog.getPanel().setAttr("vcn",attr);
            dialog.getPanel().setSelection("vcn",key);
            }
          else if(e.getName().equals("copy")) {
            GtAttr attr = dialog.getPanel().getAttr("vcn");
            GtAttr selection = dialog.getPanel().getSelection("vcn");
            if(selection == null || selection.getValueList() == null || selection.getValueList().size() == 0) return;
            // The copy is marked new with a fresh key and named "Copy of" plus the old name;
            // endpoint and proxy are cleared.
            GtAttrList al = selection.getValueList().valueAt(0).getAttrListValue().makeCopy();
            al.addAttr(new GtAttr(ADDED_NEW,new GtValue(Boolean.TRUE.booleanValue())));
            GtAttr key = new GtAttr(HIDDEN_ID,new GtValue(currentID++));
            al.addAttr(key);
            GtAttr name = al.getAttr("name");
            // A row without a name value cannot be copied.
            if(name == null || name.getValueList() == null || name.getValueList().size() <= 0) return;
            GtValue val = name.getValueList().valueAt(0);
            Object arguments[] = {val.getStringValue()};
            val.setStringValue(GstMessageFormat.format(I18N.JI18N(68446,"Copy of {0}"),arguments));
            al.addAttr(new GtAttr("endpoint",GtValue.GT_STRING));
            al.addAttr(new GtAttr("proxy",GtValue.GT_STRING));
            attr.getValueList().addValue(new GtValue(al));
            dialog.getPanel().setAttr("vcn",attr);
            dialog.getPanel().setSelection("vcn",key);
            }
          else if(e.getName().equals("delete")) {
            GtAttr attr = dialog.getPanel().getAttr("vcn");
            GtAttr selection = dialog.getPanel().getSelection("vcn");
            if(selection == null || selection.getValueList() == null || selection.getValueList().size() == 0) return;
            GtAttr key = null;
            // Finds the selected row by key and removes it; the server resources are deleted only
            // on OK, through currentList.
            for(int i=0; i<attr.getValueList().size(); i++) {
              GtValue val = attr.getValueList().valueAt(i);
              if(val.getAttrListValue().getSingleValueForAttr(HIDDEN_ID).equals(
                 selection.getValueList().valueAt(0).getAttrListValue().getSingleValueForAttr(HIDDEN_ID)
                 )) {
                attr.getValueList().remove(i);
                int index = -1;
                // The row now at the same index is selected, else the previous one, else nothing;
                // for example deleting index 2 of three rows selects index 1.
                if(i < attr.getValueList().size()) index = i;
                else if(i > 0) index = i-1;
                if(index >= 0) {
                  key = attr.getValueList().valueAt(index).getAttrListValue().getAttr(HIDDEN_ID);
                  }
                break;
                }
              }
            dialog.getPanel().setAttr("vcn",attr);
            if(key != null) {
              dialog.getPanel().setSelection("vcn",key);
              }
            else {
              dialog.getPanel().clearSelection();
              }
            }
          else if(e.getName().equals("sel_autostart") || e.getCommand().equals("dataChanged")) {
            // Field edits are written back to the row unless they come from filling the fields
            // after a selection; updatingField blocks the resulting selection event.
            if(!selectingInTable) {
              updatingField = true;
              updateTable();
              updatingField = false;
              }
            }
          else if(e.getName().equals("run_now")) {
            autodiscoverSelectedVirtualCenter();
            }
          else if(e.getCommand().equals(GwtDialog.OK_BUTTON)) {
            try {
              // A failed commit is shown and the event is cancelled, so the dialog stays open.
              commitDialog();
              }
            catch (Exception ex){
              GwtDialog.exceptionDialog(getServiceProvider(),ex);
              e.cancelEvent();
              return;
              }
            ConfigNWVirtualizationTopNode node = (ConfigNWVirtualizationTopNode)getSelection();
            // After a commit the tree is rebuilt from the server.
            node.needsReset = true;
            node.getSelectionManager().refreshSelection();
            }
          else if(e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
            // Cancel discards table edits, but a row saved by run now is already on the server, so
            // the tree is refreshed then.
            if(ranAnAutoDiscovery) {
              ConfigNWVirtualizationTopNode node = (ConfigNWVirtualizationTopNode)getSelection();
              node.needsReset = true;
              node.getSelectionManager().refreshSelection();
              }
            }
          }
        catch (Exception ex){
          GwtDialog.exceptionDialog(getServiceProvider(),ex);
          }
        }};
      // The instance data is built before the dialog exists; the listener reads the dialog field
      // only once events arrive.
      GtObject instance = getDialogInstanceData();
      dialog = new GwtDialog(getServiceProvider(),I18N.JI18N(68447,"Auto Discovery Dialog"),false,null,GwtDialog.okcanButtons,GwtDialog.okcanCloseButtons,null,GwtDialog.OK_BUTTON,listener,meta,instance);
      dialog.show();
      // The first row of the table is selected on opening.
      GtAttrList al = instance.getAttrList().getSingleValueForAttr("vcn").getAttrListValue();
      GtAttr key = al.getAttr(HIDDEN_ID);
      dialog.getPanel().setSelection("vcn",key);
      }

    /**
     * Rebuilds the flags of sel_name: keypress_events always, plus ro when readOnly.
     */
    private void toggleNameReadOnly(boolean readOnly)
      {
      GtAttr flags = new GtAttr("flags",new GtValue("keypress_events"));
      if(readOnly) flags.addValue(new GtValue("ro"));
      GtAttrList al = new GtAttrList();
      al.addAttr(flags);
      GtAttr attr = new GtAttr("sel_name",new GtValue(al));
      dialog.getPanel().updateMeta(attr);
      }

    /**
     * Checks every row first, so nothing reaches the server while any row lacks a name, username
     * or password; then deletes removed rows and creates or updates the rest.
     */
    public void commitDialog() throws Exception
      {
      GtAttr rows = dialog.getPanel().getAttr("vcn");
      GtValueList vl = rows.getValueList();

      // first go and look for things that are empty
      for(int i=0; i<vl.size(); i++) {
        GtAttrList al = vl.valueAt(i).getAttrListValue();
        GtValue name = al.getSingleValueForAttr("name");
        GtValue username = al.getSingleValueForAttr("username");
        GtValue password = al.getSingleValueForAttr("password");
        // A value of only spaces counts as missing.
        if(name == null || name.getStringValue().trim().length() == 0) {
          throw new Exception(I18N.JI18N(83390,"Please enter the hostname of the virtual center."));
          }
        if(username == null || username.getStringValue().trim().length() == 0) {
          Object arguments[] = {name.getStringValue()};
          throw new Exception(GstMessageFormat.format(I18N.JI18N(83391,"Please enter the username for {0}."),arguments));
          }
        if(password == null || password.getStringValue().trim().length() == 0) {
          Object arguments[] = {name.getStringValue()};
          throw new Exception(GstMessageFormat.format(I18N.JI18N(83392,"Please enter the password for {0}."),arguments));
          }
        }

      // now check to see if something was deleted
      for(int k=0; k<currentList.size(); k++) {
        GtAttrList currentRow = currentList.valueAt(k).getAttrListValue();
        boolean found = false;
        if(vl != null) {
          for(int j=0; j<vl.size(); j++) {
            GtAttrList al = vl.valueAt(j).getAttrListValue();
            if(al.getSingleValueForAttr(HIDDEN_ID).equals(currentRow.getSingleValueForAttr(HIDDEN_ID))) {
              found=true;
              break;
              }
            }
          }
        if(!found) {
          deleteHypervisor(currentRow);
          }
        }

      // we get to do the actual changes now
      for(int k=0; k<vl.size(); k++) {
        GtAttrList al = vl.valueAt(k).getAttrListValue();
        GtAttr attr = al.getAttr(ADDED_NEW);
        boolean created = false;
        if(attr != null && attr.getValueList() != null && attr.getValueList().size() > 0 && attr.getValueList().valueAt(0).getBooleanValue()) {
          created = true;
          }
        createModifyHypervisor(created,al);
        }
      }

    /**
     * Copies the source attribute into destination only when source has it.
     */
    private void fillInAttr(GtAttrList destination, GtAttrList source, String name)
      {
      GtAttr attr = source.getAttr(name);
      if(attr != null) {
        destination.addAttr(attr);
        }
      }

    /**
     * Saves a row as three resource writes: the hypervisor's descriptive attributes, then its
     * username and password with encryption meta, then its task with schedule and action.
     */
    public void createModifyHypervisor(boolean create, GtAttrList al) throws Exception
      {
      GtAttrList hypervisor = new GtAttrList();
      GtAttrList hypervisor2 = new GtAttrList();
      GtAttrList task = new GtAttrList();
      GtAttrList hypervisorMeta = new GtAttrList();
      GtAttrList tmpAl = new GtAttrList();
      // the password is sent encrypted
      tmpAl.addAttr(new GtAttr("password",GtValue.GT_ATTRLIST));
      // Both directions mark the password for encryption.
      hypervisorMeta.addAttr(new GtAttr("client_encr",new GtValue(tmpAl.makeCopy())));
      hypervisorMeta.addAttr(new GtAttr("server_encr",new GtValue(tmpAl)));

      hypervisor.addAttr(new GtAttr("type",new GtValue("NSR hypervisor")));
      hypervisor.addAttr(al.getAttr("name"));
      hypervisor.addAttr(al.getAttr("comment"));
      hypervisor.addAttr(al.getAttr("endpoint"));
      hypervisor.addAttr(al.getAttr("proxy"));
      hypervisor.addAttr(al.getAttr("command"));
      // Updates need the existing resource identifier; creates get one from the server.
      if(!create) {
        hypervisor.addAttr(al.getAttr("resource identifier"));
        hypervisor2.addAttr(al.getAttr("resource identifier"));
        }

      hypervisor2.addAttr(new GtAttr("type",new GtValue("NSR hypervisor")));
      hypervisor2.addAttr(al.getAttr("username"));
      hypervisor2.addAttr(al.getAttr("password"));

      task.addAttr(new GtAttr("type",new GtValue("NSR task")));
      task.addAttr(al.getAttr("name"));
      task.addAttr(al.getAttr("comment"));
      boolean enabled = al.getSingleValueForAttr("autostart").getBooleanValue();
      // The boolean field becomes the task's "Enabled" or "Disabled".
      task.addAttr(new GtAttr("autostart",new GtValue(((enabled)?"Enabled":"Disabled"))));
      GtValue val = al.getSingleValueForAttr("start time");
      StringBuffer buffer = new StringBuffer();
      // Time values are written back as 24-hour strings, the reverse of the conversion in
      // getDialogInstanceData.
      IntervalFormatter.formatAs24HourTime(val,buffer);
      task.addAttr(new GtAttr("start time",new GtValue(buffer.toString())));
      val = al.getSingleValueForAttr("interval");
      buffer = new StringBuffer();
      IntervalFormatter.formatAs24HourTime(val,buffer);
      task.addAttr(new GtAttr("interval",new GtValue(buffer.toString())));

      val = al.getSingleValueForAttr("name");
      String action = (val == null)?"":val.getStringValue();
      GtAttr attr = new GtAttr("action",new GtValue("NSR hypervisor:"+val));
      // getDialogInstanceData pairs a task with its hypervisor by the part of action after the
      // first colon, and deleteHypervisor finds tasks through action.
      task.addAttr(attr);
      if(!create) {
        // On update the task's identifier, kept under TASK_RES_ID, is sent as resource identifier.
        attr = al.getAttr(TASK_RES_ID).makeCopy();
        attr.setName("resource identifier");
        task.addAttr(attr);
        }

      // The hypervisor is written first because the credential update needs its resource
      // identifier.
      String resid = createModifyResource(create,hypervisor,null);
      al.addAttr(new GtAttr("resource identifier",new GtValue(resid)));
      hypervisor2.addAttr(new GtAttr("resource identifier",new GtValue(resid)));
      // The credentials are always sent as an update of the hypervisor just written.
      resid = createModifyResource(false,hypervisor2,hypervisorMeta);
      resid = createModifyResource(create,task,null);
      // Storing both identifiers on the row lets a later OK update these resources instead of
      // creating them again.
      al.addAttr(new GtAttr(TASK_RES_ID,new GtValue(resid)));
      }

    /**
     * Deletes every task whose action is "NSR hypervisor:" followed by the row's name, then the
     * hypervisor by its resource identifier.
     */
    public void deleteHypervisor(GtAttrList al) throws Exception
      {
      ConfigNWVirtualizationTopNode node = (ConfigNWVirtualizationTopNode)getSelection();
      // first get the name so we can find the task
      String name = al.getSingleValueForAttr("name").getStringValue();
      GtAttrList wantedList = new GtAttrList();
      wantedList.addAttr(new GtAttr("name",new GtValue("string")));
      wantedList.addAttr(new GtAttr("resource identifier",new GtValue("string")));
      GtAttrList query = new GtAttrList();
      query.addAttr(new GtAttr("action",new GtValue ("NSR hypervisor:"+name)));
      GtObjectList res = queryTaskResources(node,query,wantedList);
      for(int i=0; i<res.size(); i++) {
        GtObject obj = res.objectAt(i);
        deleteResource("NSR task",obj.getAttrList().getSingleValueForAttr("resource identifier"));
        }
      deleteResource("NSR hypervisor",al.getSingleValueForAttr("resource identifier"));
      }

    /**
     * Sends a create or update message for al, adding server_name when the node has a server, and
     * returns the resource identifier of the first result, or null when none came back.
     */
    private String createModifyResource(boolean create, GtAttrList al, GtAttrList metaAl) throws Exception
      {
      String message = (create)?"networker/create_resource":"networker/update_resource";
      ConfigNWVirtualizationTopNode node = (ConfigNWVirtualizationTopNode)getSelection();
      GtObject query = new GtObject();
      if(node.getServer() != null) {
        query.addAttr(new GtAttr("server_name",new GtValue(node.getServer())));
        }
      query.addAttrList(al);
      if(metaAl != null) query.setMetaAttrList(metaAl);
      GtObjectList res = node.getServiceProvider().sendMessage(message,query,message);

      if(res != null && res.size() > 0) {
        return res.objectAt(0).getAttrList().getSingleValueForAttr("resource identifier").getStringValue();
        }
      return null;
      }

    /**
     * Deletes one resource of the given type by identifier, on the node's server when it has one.
     */
    private void deleteResource(String type, GtValue resid) throws Exception
      {
      ConfigNWVirtualizationTopNode node = (ConfigNWVirtualizationTopNode)getSelection();
      GtObject query = new GtObject();
      if(node.getServer() != null) {
        query.addAttr(new GtAttr("server_name",new GtValue(node.getServer())));
        }
      query.addAttr(new GtAttr("type",new GtValue(type)));
      query.addAttr(new GtAttr("resource identifier",resid));
      node.getServiceProvider().sendMessage(node.getMessage(MSG_GET_DELETE_RESOURCE),query);
      }

    /**
     * Saves the selected row to the server first, because discovery is started through its task.
     * ADDED_NEW is removed and the row is added to currentList, so a later OK updates it, or
     * deletes it if the row was removed. When saving fails, the resources that this attempt created
     * are deleted again and a new row gets ADDED_NEW back.
     */
    public void autodiscoverSelectedVirtualCenter()
      {
      // Without a selected row nothing is saved or run.
      GtAttr selection = dialog.getPanel().getSelection("vcn");
      if(selection == null || selection.getValueList() == null || selection.getValueList().size() == 0) return;
      GtAttrList al = selection.getValueList().valueAt(0).getAttrListValue();
      GtAttr key = al.getAttr(HIDDEN_ID);

      GtAttr attr = al.getAttr(ADDED_NEW);
      boolean created = false;
      if(attr != null && attr.getValueList() != null && attr.getValueList().size() > 0 && attr.getValueList().valueAt(0).getBooleanValue()) {
        created = true;
        }
      // The marker is removed before saving, so a later OK updates the saved row.
      if(attr != null) al.remove(attr);
      // The identifier before saving; createModifyHypervisor adds a new one once the hypervisor
      // write succeeds.
      GtAttr resid = al.getAttr("resource identifier");
      try {
        createModifyHypervisor(created,al);
        }
      catch(Exception e){
        GwtDialog.exceptionDialog(getServiceProvider(),e);
        // A failed save of a new row puts the marker back and tries to delete what this attempt
        // created; a failure of that cleanup is only printed.
        if(created) al.addAttr(attr);
        try {
          if(created && al.getAttr("resource identifier") != resid) deleteHypervisor(al);
          }
        catch(Exception ex){
          ex.printStackTrace();
          }
        return;
        }
      currentList.add(new GtValue(al));
      GtValueList vl = new GtValueList();
      vl.addValue(new GtValue(al));
      ranAnAutoDiscovery = true;
      // Only this row is monitored.
      MonitorAutoDiscovery dlg = new MonitorAutoDiscovery(vl,(NetWorkerResourceNode)getSelection());
      ActionListener listener = new ActionListener() {
      // Called when monitoring is stopped, with the last completed entry as source; its last start
      // and last message are copied into that row of the table.
      public void actionPerformed(ActionEvent e) {
        GtAttrList lastAl = (GtAttrList)e.getSource();
        // An empty source means no discovery finished before monitoring stopped.
        if(lastAl == null || lastAl.size() <= 0) return;
        GtAttr allRows = dialog.getPanel().getAttr("vcn").makeCopy();
        for(int i=0; i<allRows.getValueList().size(); i++) {
          GtAttrList row = allRows.getValueList().valueAt(i).getAttrListValue();
          if(row.getSingleValueForAttr(HIDDEN_ID).getIntValue() == key.getValueList().valueAt(0).getIntValue()) {
            GtAttr tmp = lastAl.getAttr("last start");
            if(tmp != null) row.addAttr(tmp.makeCopy());
            tmp = lastAl.getAttr("last message");
            if(tmp != null) row.addAttr(tmp.makeCopy());
            break;
            }
          }
        dialog.getPanel().setAttr("vcn",allRows);
        dialog.getPanel().setSelection("vcn",key);
        }};
      dlg.discover(listener);
      }
    }

  /**
   * Queries NSR hypervisor resources; when the password is wanted, the node's encryption meta
   * marks it for both directions, otherwise encryption meta is cleared, and the previous meta is
   * restored afterwards even if the query throws.
   */
  public static GtObjectList queryHypervisorResources(RapResourceNode node, GtAttrList query, GtAttrList wantedList) throws Exception
    {
    // temporarily replace the encryption meta attributes for this query
    GtAttr clientEncr = node.getEncrMetaAttr("client_encr");
    GtAttr serverEncr = node.getEncrMetaAttr("server_encr");
    if(wantedList != null && wantedList.findAttr("password") != null) {
      GtAttrList al = new GtAttrList();
      al.addAttr(new GtAttr("password",GtValue.GT_ATTRLIST));
      node.setEncrMetaAttr(al,"client_encr");
      node.setEncrMetaAttr(al,"server_encr");
      }
    else {
      node.setEncrMetaAttr((GtAttr)null,"client_encr");
      node.setEncrMetaAttr((GtAttr)null,"server_encr");
      }
    GtObjectList res = null;
    try {
      res = node.performRapQuery("NSR hypervisor",query,"networker/query_resources",wantedList);
      }
    finally {
      node.setEncrMetaAttr(clientEncr,"client_encr");
      node.setEncrMetaAttr(serverEncr,"server_encr");
      }
    return res;
    }

  /**
   * Queries NSR task resources with the encryption meta cleared, restoring the previous meta
   * afterwards even if the query throws.
   */
  public static GtObjectList queryTaskResources(RapResourceNode node, GtAttrList query, GtAttrList wantedList) throws Exception
    {
    // temporarily clear the encryption meta attributes for this query
    GtAttr clientEncr = node.getEncrMetaAttr("client_encr");
    GtAttr serverEncr = node.getEncrMetaAttr("server_encr");
    node.setEncrMetaAttr((GtAttr)null,"client_encr");
    node.setEncrMetaAttr((GtAttr)null,"server_encr");
    GtObjectList res = null;
    try {
      res = node.performRapQuery("NSR task",query,"networker/query_resources",wantedList);
      }
    finally {
      node.setEncrMetaAttr(clientEncr,"client_encr");
      node.setEncrMetaAttr(serverEncr,"server_encr");
      }
    return res;
    }

  /**
   * Fetches tasks with their status, last message and schedule fields; a null name fetches every
   * task, otherwise only those with that name.
   */
  public static GtObjectList getTaskResources(NetWorkerResourceNode node,String name) throws Exception
    {
    GtAttrList wantedList = new GtAttrList();
    wantedList.addAttr(new GtAttr("name",new GtValue("string")));
    wantedList.addAttr(new GtAttr("resource identifier",new GtValue("string")));
    wantedList.addAttr(new GtAttr("action",new GtValue("string")));
    wantedList.addAttr(new GtAttr("status",new GtValue("string")));
    wantedList.addAttr(new GtAttr("last message",new GtValue("string")));
    wantedList.addAttr(new GtAttr("job id",new GtValue("string")));
    wantedList.addAttr(new GtAttr("last start",new GtValue("time")));
    wantedList.addAttr(new GtAttr("last message",new GtValue("string")));

    GtAttrList query = null;
    if(name != null) {
      query = new GtAttrList();
      query.addAttr(new GtAttr("name",new GtValue(name)));
      }
    GtObjectList res = queryTaskResources(node,query,wantedList);
    return res;
    }

  /**
   * Starts the discovery task of each given virtual center and polls its task status every 3000
   * ms, logging progress as HTML lines in a dialog.
   */
  public static class MonitorAutoDiscovery implements ActionListener, GtActionListener
    {
    GtValueList virtualCenters;
    NetWorkerResourceNode node;
    GwtDialog adDialog;
    /**
     * True after dots were appended, so the next message starts on a new line.
     */
    boolean addedDots;
    boolean monitoring;
    /**
     * Set while a poll is queued, so timer ticks do not queue a second one.
     */
    boolean gettingStatus;
    Timer timer;
    /**
     * The entry of the last discovery that completed; it is passed to the callback when monitoring
     * is stopped.
     */
    GtAttrList lastUpdated;
    ActionListener callback;

    private static String TEXT_ATTR = "text";
    private static String ORIGINAL_START_TIME = "original_start_time";
    private static String MONITOR_STATUS = "monitor_status";
    /**
     * Each entry moves through not_started, started and started_monitoring to completed or failed.
     */
    private static String STATUS_NOT_STARTED = "not_started";
    private static String STATUS_STARTED = "started";
    private static String STATUS_STARTED_MONITORING = "started_monitoring";
    private static String STATUS_FAILED = "failed";
    private static String STATUS_COMPLETED = "completed";

    private static String STOP_BTN = I18N.JI18N(68448,"Stop Monitoring");
    private static String DLG_BUTTONS[] = {STOP_BTN};

    public MonitorAutoDiscovery(GtValueList virtualCenters, NetWorkerResourceNode node)
      {
      this.virtualCenters = virtualCenters;
      this.node = node;
      lastUpdated = new GtAttrList();
      }

    /**
     * The first tick runs at once and starts every task; later ticks poll.
     */
    public void discover(ActionListener callback)
      {
      GtObject instance = new GtObject();
      instance.addAttr(new GtAttr(TEXT_ATTR,new GtValue("<html><body></body></html>")));
      adDialog = new GwtDialog(node.getServiceProvider(),I18N.JI18N(68449,"Running Autodiscovery Now"),false,null,DLG_BUTTONS,DLG_BUTTONS,null,STOP_BTN,this,getDialogMeta(),instance);
      adDialog.setSize(new Dimension(400,400));
      this.callback = callback;
      timer = new Timer(3000,this);
      timer.setInitialDelay(0);
      timer.start();
      adDialog.show();
      }

    /**
     * Stop, Close or closing the dialog stops the timer and hands lastUpdated to the callback as
     * the event source.
     */
    public void gtActionPerformed(GtActionEvent e)
      {
      if(e.getCommand().equals("info_signed_on")) return;
      if(e.getCommand().equals("info_signed_off")) return;

      if(e.getSource() instanceof ButtonGtOrnamentDisplay){
        if(e.getCommand().equals(STOP_BTN) || e.getCommand().equals(GwtDialog.CLOSE_BUTTON) || e.getCommand().equals("CloseDialog")) {
          timer.stop();
          callback.actionPerformed(new ActionEvent(lastUpdated,0,null));
          }
        }
      }

    public void actionPerformed(ActionEvent e)
      {
      int i;
      GtAttrList al;
      // First tick: each task is started; a start that fails marks its entry failed and logs why.
      if(monitoring == false) {
        for(i=0; i<virtualCenters.size(); i++) {
          al = virtualCenters.valueAt(i).getAttrListValue();
          try {
            initiateAutoDiscovery(al);
            // Replaces the not_started status that initiateAutoDiscovery set before sending.
            al.addAttr(new GtAttr(MONITOR_STATUS,new GtValue(STATUS_STARTED)));
            }
          catch(Exception ex){
            Debug.println(ex);
            Object arguments[] = {al.getSingleValueForAttr("name").getStringValue()};
            addLine(GstMessageFormat.format(I18N.JI18N(68450,"Failed to start Auto Discovery for {0}"),arguments),"error",true);
            addLine(ex.getMessage(),"error",true);
            al.addAttr(new GtAttr(MONITOR_STATUS,new GtValue(STATUS_FAILED)));
            }
          }
        monitoring = true;
        }
      else {
        GtAttrList current = null;
        int currentIndex = -1;
        String currentStatus = null;

        // find the first virtual center still being monitored and count the running ones
        int count = 0;
        for(i=0; i<virtualCenters.size(); i++) {
          al = virtualCenters.valueAt(i).getAttrListValue();
          String status = al.getSingleValueForAttr(MONITOR_STATUS).getStringValue();
          if(status.equals(STATUS_STARTED) || status.equals(STATUS_STARTED_MONITORING)) {
            if(currentIndex < 0) {
              currentIndex = i;
              currentStatus = status;
              }
            count++;
            }
          }

        // With none left running, the timer stops and the stop button becomes Close.
        if(currentIndex < 0) {
          timer.stop();
          modifyCloseButton();
          addLine(I18N.JI18N(68451,"Monitoring Auto Discovery Completed"),"ending",true);
          return;
          }

        current = virtualCenters.valueAt(currentIndex).getAttrListValue();

        Object arguments[] = {current.getSingleValueForAttr("name").getStringValue()};
        // The first poll of an entry logs a heading and moves it to started_monitoring.
        if(currentStatus.equals(STATUS_STARTED)) {
          addLine(GstMessageFormat.format(I18N.JI18N(68452,"Monitoring Auto Discovery for {0}"),arguments),null,true);
          current.addAttr(new GtAttr(MONITOR_STATUS,new GtValue(STATUS_STARTED_MONITORING)));
          addedDots = false;
          }

        // The timer stops after this poll only when it is the last running entry; for example with
        // two running entries, count is 2 and the timer goes on.
        updateStatus(current,arguments,count == 1);
        }
      }

    /**
     * Queues one status poll through the provider's callback and logs its outcome: a dot while the
     * task is still going, success or failure when it finished.
     */
    private void updateStatus(GtAttrList al, Object arguments[], boolean stop)
      {
      if(gettingStatus) return;
      gettingStatus = true;
      GtAttrList current = al;
      final Object dupArguments[] = arguments;
      final boolean stopTimer = stop;
      node.getServiceProvider().invokeFromWithinCallback(new Runnable() {
      public void run() {
        String lastMessage = null;
        // The flag is cleared when the poll runs, before its result is known.
        gettingStatus = false;
        try {
          lastMessage = monitorAutoDiscovery(current);
          }
        catch(Exception ex){
          if(addedDots) {
            addLine("",null,true);
            }
          // A poll error marks the entry failed; the next tick stops the timer if no entry is left
          // running.
          current.addAttr(new GtAttr(MONITOR_STATUS,new GtValue(STATUS_FAILED)));
          Object arguments[] = {current.getSingleValueForAttr("name").getStringValue()};
          addLine(GstMessageFormat.format(I18N.JI18N(68455,"Failed Auto Discovery for {0}"),arguments),"error",true);
          addLine(ex.getMessage(),"error",true);
          addLine("",null,true);
          Debug.println(ex);
          return;
          }
        if(lastMessage != null) {
          if(addedDots) {
            addLine("",null,true);
            }
          lastUpdated = current;
          // "Successful" and "Skip based on schedule" both count as success.
          if(lastMessage.equals("Successful") || lastMessage.equals("Skip based on schedule")) {
            addLine(GstMessageFormat.format(I18N.JI18N(68453,"Auto Discovery for {0} completed successfully"),dupArguments),"succeeded",true);
            addLine("",null,true);
            }
          else {
            addLine(GstMessageFormat.format(I18N.JI18N(68454,"Auto Discovery for {0} failed"),dupArguments),"error",true);
            addLine(lastMessage,"error",true);
            addLine("",null,true);
            }
          current.addAttr(new GtAttr(MONITOR_STATUS,new GtValue(STATUS_COMPLETED)));
          if(stopTimer) {
            timer.stop();
            modifyCloseButton();
            addLine(I18N.JI18N(68451,"Monitoring Auto Discovery Completed"),"ending",true);
            }
          }
        else {
          addLine(".",null,false);
          addedDots = true;
          }
        }});
      }

    /**
     * Relabels the stop button as Close and makes Close the only closing button.
     */
    private void modifyCloseButton()
      {
      GtAttrList changes = new GtAttrList();
      changes.addAttr(new GtAttr("display_name",new GtValue(GwtDialog.CLOSE_BUTTON)));
      adDialog.updateMeta(new GtAttr(STOP_BTN,new GtValue(changes)));
      adDialog.setCloseButtons(new String[]{GwtDialog.CLOSE_BUTTON});
      }

    /**
     * Records the task's previous last start (0 when it has none) so a new run can be told apart,
     * refuses a task that is already running, and sends an update whose autostart is "Start now".
     */
    private void initiateAutoDiscovery(GtAttrList al) throws Exception
      {
      Object arguments[] = {al.getSingleValueForAttr("name").getStringValue()};
      addLine(GstMessageFormat.format(I18N.JI18N(68456,"Starting Auto Discovery Process for {0}"),arguments),null,true);
      GtObject obj = getTaskStatus(al);
      GtValue val = obj.getAttrList().getSingleValueForAttr("last start");
      if(val == null) {
        val = new GtValue();
        val.setTimeValue(0L);
        }
      else {
        val = val.makeCopy();
        }
      al.addAttr(new GtAttr(ORIGINAL_START_TIME,val));
      String status = obj.getAttrList().getSingleValueForAttr("status").getStringValue();
      // The status is compared without regard to case.
      if(status.equalsIgnoreCase("running")) {
        throw new Exception(GstMessageFormat.format(I18N.JI18N(68637,"Auto Discovery is already running for {0}"),arguments));
        }

      // The task's attributes are merged into the entry before the update is built from it.
      GtObject.mergeAttrLists(al,obj.getAttrList());
      GtObject update = new GtObject();
      if(node.getServer() != null) {
        update.addAttr(new GtAttr("server_name",new GtValue(node.getServer())));
        }
      update.addAttr(al.getAttr("resource identifier"));
      update.addAttr(new GtAttr("type",new GtValue("NSR task")));
      update.addAttr(new GtAttr("autostart",new GtValue("Start now")));
      al.addAttr(new GtAttr(MONITOR_STATUS,new GtValue(STATUS_NOT_STARTED)));
      node.getServiceProvider().sendMessage("networker/update_resource",update);
      }

    /**
     * Returns the first task named as the entry; an entry without a task throws "Missing task
     * resource".
     */
    private GtObject getTaskStatus(GtAttrList al) throws Exception
      {
      GtObjectList res = ConfigNWVirtualizationTopNode.getTaskResources(node,al.getSingleValueForAttr("name").getStringValue());
      if(res == null || res.size() == 0) {
        throw new Exception(I18N.JI18N(68457,"Missing task resource"));
        }
      GtObject obj = res.objectAt(0);
      return obj;
      }

    /**
     * Returns the task's last message once a new run has finished, otherwise null; the task's last
     * start and last message are also copied onto the entry.
     */
    private String monitorAutoDiscovery(GtAttrList al) throws Exception
      {
      GtObject obj = getTaskStatus(al);
      boolean idle = !obj.getAttrList().getSingleValueForAttr("status").getStringValue().equalsIgnoreCase("running");

      GtAttr lsAttr = obj.getAttrList().getAttr("last start");
      GtAttr lmAttr = obj.getAttrList().getAttr("last message");
      GtValue val = (lsAttr.getValueList() != null && lsAttr.getValueList().size() > 0)?lsAttr.getValueList().valueAt(0):null;
      long currentLastStart = 0;
      al.addAttr(lsAttr);
      if(lmAttr != null) al.addAttr(lmAttr);

      if(val != null) currentLastStart = val.getTimeValue();
      // A task that never started yields null.
      if(currentLastStart == 0) return null;

      long lastStartTime = al.getSingleValueForAttr(ORIGINAL_START_TIME).getTimeValue();
      // Example: original 1000, task shows 1000: the new run has not started; task shows 1200 and
      // is running: still null; 1200 and idle: the last message is returned.
      if(lastStartTime == currentLastStart) return null;
      if(!idle) return null;

      val = obj.getAttrList().getSingleValueForAttr("last message");
      if(val != null) {
        return val.getStringValue();
        }

      return null;
      }

    /**
     * Rebuilds the dialog's whole HTML text with one more line; nothing happens once the dialog is
     * hidden.
     */
    private void addLine(String line, String cssClass, boolean addReturn)
      {
      if(!adDialog.isVisible()) return;

      GtAttr attr = adDialog.getPanel().getAttr(TEXT_ATTR);
      String current=null;
      if(cssClass == null) {
        current = attr.getValueList().valueAt(0).getStringValue();
        // Keeps the text after the first "<body>" (6 is that tag's length) up to "</body>".
        int body = current.indexOf("<body>");
        int endBody = current.indexOf("</body>");
        current = current.substring(body+6,endBody);
        }
      else {
        current = attr.getValueList().valueAt(0).getStringValue();
        int body = current.indexOf("<body>");
        int endBody = current.indexOf("</body>");
        current = current.substring(body+6,endBody);
        // A CSS class wraps the line in a span; the header below defines error, succeeded and
        // ending.
        current += "<span class="+cssClass+">";
        }
      current += line;
      if(cssClass != null) {
        current += "</span>";
        }
      if(addReturn) {
        current += "<br>";
        }
      // The body style takes the family and size of the dialog window's font.
      Font font = adDialog.getWindow().getFont();
      String header = "<html><head><style type=\"text/css\"><!--"+
                      ".error{color: #FF0000}" +
                      ".succeeded{color: #00AA00}" +
                      ".ending{color: #0000FF}" +
                      "--></style></head>" +
                      "<body style=font-family:"+font.getFamily()+
                                    ";font-size:"+font.getSize()+"pt;"+
                                    "font-weight:normal;"+
                                    ">";
      attr = new GtAttr(TEXT_ATTR,new GtValue(header+current+"</body></html>"));
      adDialog.getPanel().setAttr(TEXT_ATTR,attr);
      }

    /**
     * Describes a panel with one MultiText component at position 0,0 that shows TEXT_ATTR as HTML.
     */
    private GtObject getDialogMeta()
      {
      GtObject meta = new GtObject();
      GtAttrList display = new GtAttrList();
      GtAttrList components = new GtAttrList();
      GtAttrList clist = new GtAttrList();
      GtAttrList text = new GtAttrList();
      text.addAttr(new GtAttr("xPos",new GtValue(0)));
      text.addAttr(new GtAttr("yPos",new GtValue(0)));
      text.addAttr(new GtAttr("control",new GtValue("MultiText")));
      text.addAttr(new GtAttr("label_type",new GtValue("label_skip_extend")));
      text.addAttr(new GtAttr("flags",new GtValue("html")));
      clist.addAttr(new GtAttr(TEXT_ATTR,new GtValue(text)));
      components.addAttr(new GtAttr("components",new GtValue(clist)));
      display.addAttr(new GtAttr("attribute_display",new GtValue(components)));
      meta.addAttr(new GtAttr("display_desc",new GtValue(display)));
      return meta;
      }
    }

  /**
   * Refresh action bound to F5 that rebuilds the tree of the nearest top node from the server.
   */
  public static class VRefreshAction extends BasicAction
    {
    private ConfigNWVirtualizationTopNode vNode;

    public VRefreshAction()
      {
      super(GwtMenuConstants.GTV_MENU_VIEW_REFRESH,"i_tool_refresh_18",
            new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW,30,10),
            new ToolBarLocation(20,35), new MenuLocation(30,10));
      }

    public KeyStroke getAccelerator()
      {
      return KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
      }

    public void performAction(ActionEvent event)
      {
      // A node given to setVNode is refreshed instead of the selection, once; it is cleared below.
      NavigationNode sel = vNode != null ? vNode : getSelection();
      // a vCenter's node below the top node refreshes the top node
      while (sel != null && !(sel instanceof ConfigNWVirtualizationTopNode))
        sel = sel.getParent();
      ConfigNWVirtualizationTopNode node = (ConfigNWVirtualizationTopNode)sel;
      vNode = null;
      if(node == null) return;

      // The flag is cleared in finally, so a failed rebuild does not leave it set.
      node.refreshingInProcess = true;
      try {
        node.init_setup();
        }
      finally {
        node.refreshingInProcess = false;
        }
      node.needsReset = true;
      // Nodes with a selection manager are refreshed through it; otherwise the node redisplays
      // itself.
      if(node.allowsChildren() && node.getSelectionManager() != null) {
        node.getSelectionManager().refreshSelection();
        }
      else {
        node.displayObject();
        }
      }

    /**
     * The top node that the next performAction refreshes instead of the selection.
     */
    public void setVNode(ConfigNWVirtualizationTopNode vNode)
      {
      this.vNode = vNode;
      }
    }

  /**
   * Maps a host's node_id to the node_id of its cluster; hosts outside a cluster have no entry.
   */
  public Hashtable<String, String>          esxToCluster;
  /**
   * Maps a vm's node_id to the node_id of the host above it.
   */
  public Hashtable<String, String>          vmToESX;
  /**
   * True when more than one hypervisor resource exists; then each vCenter is a child of the
   * environment, otherwise its name is in sel_name.
   */
  public boolean multiVirtualCenters;

  /**
   * The view filter (a link command of the details) and the overview filter of the map, shared
   * by every node under this top node; null shows all.
   */
  public String filter;
  public GtAttrList overViewFilter;

  /** True while VRefreshAction rebuilds the environment; the node titles say so. */
  public boolean refreshingInProcess;

  /**
   * Matches the first run of letters, digits, underscores, dots and hyphens in a VM name.
   */
  private static Pattern nameMatch = Pattern.compile("[a-zA-Z_\\.\\-0-9]+");

  /**
   * The names of the virtual centers of the environment (the protection group editor offers
   * them).
   */
  public GtValueList getVCenters()
    {
    // The names come in the order of the map, which keeps the order of the environment.
    GtValueList vl = new GtValueList();
    for(String name : getvCenterMap().keySet()) {
      vl.addValue(new GtValue(name));
      }
    return vl;
    }

  /**
   * The tree of each virtual center by its name: in single mode the environment, in multi mode its
   * virtualcenter children, each a copy without the groups that the view hangs in it.
   */
  public Map<String,GtAttrList> getvCenterMap()
    {
    // The environment is built lazily on first use.
    if(environment == null) {
      init_setup();
      }
    // A LinkedHashMap keeps the vCenters in tree order.
    Map<String,GtAttrList> map = new LinkedHashMap<String,GtAttrList>();
    if(!multiVirtualCenters) {
      GtValue sel = environment.getSingleValueForAttr("sel_name");
      if(sel != null) {
        // Single mode: one key, sel_name, mapped to a copy of the whole environment.
        map.put(sel.getStringValue(),withoutGroups(environment.makeCopy()));
        }
      return map;
      }
    GtValueList vl = environment.getValueListForAttr("children");
    for(int i=0; vl != null && i<vl.size(); i++) {
      GtAttrList al = vl.valueAt(i).getAttrListValue();
      map.put(al.getSingleValueForAttr("name").getStringValue(),withoutGroups(al.makeCopy()));
      }
    return map;
    }

  /**
   * Removes the group entries from the children of al and of its children.
   */
  private static GtAttrList withoutGroups(GtAttrList al)
    {
    // Works in place on al and returns it; getvCenterMap passes copies.
    GtValueList children = al.getValueListForAttr("children");
    for(int i=0; children != null && i<children.size(); i++) {
      GtValue type = children.valueAt(i).getAttrListValue().getSingleValueForAttr("object_type");
      if(type != null && type.getStringValue().equals("group")) {
        // The index steps back after a removal so that the entry moved into its place is checked;
        // for example children [vm, group, host] leave [vm, host].
        children.remove(i--);
        }
      else {
        withoutGroups(children.valueAt(i).getAttrListValue());
        }
      }
    return al;
    }

  /**
   * Reads the environment again (a vCenter may have been added or discovered since), and puts the
   * new trees into the map.
   */
  public void refreshvCenterView(GtValueList vCenters, Map<String,GtAttrList> map)
    {
    // The map's contents are replaced in place, so holders of the map see the new trees.
    init_setup();
    needsReset = true;
    map.clear();
    map.putAll(getvCenterMap());
    }

  /**
   * The name of the entry (VM, host, ...) of a virtual center whose moref-id or uuid is id, or
   * null.
   */
  public String getNameForMorefId(String vCenter, String id)
    {
    // The name comes from the last entry on the path, the one that matched.
    List<GtAttrList> path = findMoref(getvCenterMap().get(vCenter),id,new ArrayList<GtAttrList>());
    return path == null ? null : path.get(path.size()-1).getSingleValueForAttr("name").getStringValue();
    }

  /**
   * The node_id of the entry of a virtual center whose moref-id or uuid is id, or null.
   */
  public String getNodeIdForMorefId(String vCenter, String id)
    {
    // Entries without node_id give null as well.
    List<GtAttrList> path = findMoref(getvCenterMap().get(vCenter),id,new ArrayList<GtAttrList>());
    GtValue val = path == null ? null : path.get(path.size()-1).getSingleValueForAttr("node_id");
    return val == null ? null : val.getStringValue();
    }

  /**
   * The paths ("datacenter/cluster/host/vm", below the virtual center's tree) of the entries
   * whose moref-id or uuid is one of ids; ids that are not found have no path.
   */
  public GtValueList getSelectionPaths(String vCenter, List<String> ids, String subType)
    {
    // The first path entry, the vCenter's tree itself, is left out; for example a path [tree, dc1,
    // cl1, esx1, vm1] gives "dc1/cl1/esx1/vm1".
    GtValueList paths = new GtValueList();
    GtAttrList tree = vCenter == null ? null : getvCenterMap().get(vCenter);
    for(int i=0; tree != null && ids != null && i<ids.size(); i++) {
      List<GtAttrList> path = findMoref(tree,ids.get(i),new ArrayList<GtAttrList>());
      if(path == null) {
        continue;
        }
      StringBuffer sb = new StringBuffer();
      for(int j=1; j<path.size(); j++) {
        sb.append(j > 1 ? "/" : "").append(path.get(j).getSingleValueForAttr("name").getStringValue());
        }
      paths.addValue(new GtValue(sb.toString()));
      }
    return paths;
    }

  /**
   * The entries from al down to the one whose moref-id or uuid is id, or null.
   */
  private static List<GtAttrList> findMoref(GtAttrList al, String id, List<GtAttrList> path)
    {
    // Depth-first and shared: each entry is pushed on the way down and popped when its subtree has
    // no match, so the first match in tree order wins.
    if(al == null || id == null) {
      return null;
      }
    path.add(al);
    GtValue moref = al.getSingleValueForAttr("moref-id");
    GtValue uuid = al.getSingleValueForAttr("uuid");
    // An entry matches on either its moref-id or its uuid.
    if(moref != null && id.equals(moref.getStringValue()) || uuid != null && id.equals(uuid.getStringValue())) {
      return path;
      }
    GtValueList children = al.getValueListForAttr("children");
    for(int i=0; children != null && i<children.size(); i++) {
      if(findMoref(children.valueAt(i).getAttrListValue(),id,path) != null) {
        return path;
        }
      }
    path.remove(path.size()-1);
    return null;
    }
  }
