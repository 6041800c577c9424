/*
 * Lists the Data Domain systems that are both named in NetWorker Data Domain device access
 * information and managed by the console, as a details table and as one child node per system.
 * getDataDomainServers builds that sorted set; the constructor and buildChildren refresh it, while
 * getDetailsInstanceObject and getClosedIcon only read the last copy. Each system's alert priority
 * comes from a shared map in EnterpriseRootFolderNode, with 7 used when a system has no entry, and
 * it picks the row priority and icon. The node registers for datadomain_managed_event when built,
 * updates row priorities and redraws the tree on that event, and unregisters in nodeDestroyed.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.ddomain.DDomainUtil;
import COM.ralvarex.gems.enterprise.EnterpriseRootFolderNode;
import COM.ralvarex.gems.enterprise.HostSupport;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;

import java.util.Iterator;
import java.util.TreeSet;

public class DevicesNWDataDomainFolder extends NetWorkerResourceNode implements ChangeObserver
{
  /**
   * Sorted system names from getDataDomainServers; null until the constructor fills it.
   */
  private TreeSet<String>  dataDomainServers = null;

  public DevicesNWDataDomainFolder () { }

  public DevicesNWDataDomainFolder (RootNavigationNode rootNode, ServiceProvider provider)
  {
     super(provider.getCurrentServer(),
              "NSR device",
              NetWorkerConstants.GTV_NSRTYPE_DDOMAIN_PL,
              "i_tree_dd-folder_16",
              rootNode, provider);

	 // Registration comes before the first server lookup; nodeDestroyed removes it.
	 provider.registerObserver("datadomain_managed_event", null, this);
     dataDomainServers = getDataDomainServers(this);
  }

  public boolean isFolder() { return true; }
  public boolean allowsChildren() { return true;}

  public GtObject getDetailsMetaInfo() throws Exception
  {
    meta = Util.getGuiMetaObject(DevicesNWDataDomainFolder.class, "/oily/nwadmin/meta","data_domain_folder");
    Util.patchTableTitle(meta, "table_display", getDetailsTitle());

    return meta;
  }

   public GtObject getDetailsInstanceObject()
   {
		GtObject instanceData = new GtObject();
        // Uses the set from the last refresh without querying again; with no systems the object
        // has no table and the count is 0.
        objectCount = dataDomainServers.size();
        if (dataDomainServers.size() > 0)
        {
          Iterator<String> it = dataDomainServers.iterator();
          GtAttr attr = new GtAttr("table_display", GtValue.GT_ATTRLIST);
          int i = 0;
          TreeSet<String> server = new TreeSet<String>();
          while (it.hasNext())
          {
           String name = it.next();
           GtAttrList al = new GtAttrList();
           al.addAttr(new GtAttr("name", new GtValue(name)));
           server.clear();
           server.add(name);
           // 7 is the priority for a system missing from the shared priority map.
           Integer priority = new Integer(7);
           if (EnterpriseRootFolderNode.dataDomainSystemsPriority.containsKey(name))
           {
            priority = EnterpriseRootFolderNode.dataDomainSystemsPriority.get(name);
           }
           al.addAttr(new GtAttr("priority", new GtValue(String.valueOf(priority))));
           // resnum numbers rows from 0 in the sorted order of names.
           al.addAttr(new GtAttr("resnum", new GtValue(String.valueOf(i++))));
           attr.addValue(new GtValue(al));
          }
          instanceData.addAttr(attr);
        }
		setNodeData(instanceData);
        return instanceData;
   }

   public NavigationNode[] buildChildren()
   {
      NavigationNode[] children = null;
	  // The set is re-queried here so the children match the current devices; null is returned
	  // when no system qualifies.
	  dataDomainServers = getDataDomainServers(this);
      if (dataDomainServers.size() > 0)
      {
        Iterator<String> it = dataDomainServers.iterator();
        children = new NavigationNode[dataDomainServers.size()];
        int i=0;
        TreeSet<String> server = new TreeSet<String>();
        while (it.hasNext())
        {
         server.clear();
         String ddNode = it.next();
         server.add(ddNode);
         Integer priority = new Integer(7);
         if (EnterpriseRootFolderNode.dataDomainSystemsPriority.containsKey(ddNode)) {
           priority = EnterpriseRootFolderNode.dataDomainSystemsPriority.get(ddNode);
         }
         // The priority indexes straight into the icon table, so it must be a valid index of
         // treeDDFolderIcons.
         String icon = DDomainUtil.treeDDFolderIcons[priority.intValue()];
         DevicesNWDataDomainNode node = new DevicesNWDataDomainNode (getRootNode(), getServiceProvider(), ddNode, icon);
         children[i++] = node;
        }
      }
      return children;
   }

   public static TreeSet<String> getDataDomainServers(NetWorkerResourceNode  node)
   {
      // Device hosts are collected first, then each console-managed Data Domain host is kept if
      // isHostInList finds it among them; the managed host's own spelling is what is returned.
      TreeSet<String> serversFromDevices = new TreeSet<String>();
      TreeSet<String> returnValues = new TreeSet<String>();
      try {
        GtAttrList query = new GtAttrList();
        query.addAttr(new GtAttr("media type",new GtValue("Data Domain")));
        GtAttrList show = new GtAttrList();
        show.addAttr(new GtAttr("name",new GtValue("string")));
        show.addAttr(new GtAttr("device access information",new GtValue("string")));
        show.addAttr(new GtAttr("mount point",new GtValue("string")));

        GtObjectList res = node.performRapQuery("NSR device",
                                                 query,
                                                 "networker/query_resources", show);


        new GtAttr("table_display", GtValue.GT_ATTRLIST);
        if (res != null && res.size() > 0)
        {
          for (int i=0; i < res.size(); i++)
          {
           GtValue val = res.objectAt(i).getAttrList().getSingleValueForAttr("device access information");
           // The host is taken before the first ':', or is the whole value when there is no ':'.
           // A device with no value is skipped.
           if (val == null) continue;
           // E.g. "ddhost:/data/col1" gives "ddhost"; unlike the CloudBoost node, the text is not
           // trimmed.
           int index = val.getStringValue().indexOf(":");
           if (index < 0) index = val.getStringValue().length();
           String name = val.getStringValue().substring(0, index);
           // The value returned by HostSupport, not the raw access text, is what the managed hosts
           // are compared against.
           name = HostSupport.getHostNameByAddress(node.getServiceProvider(), name);
           serversFromDevices.add(name);
          }
        }
        TreeSet<String> existingDD = NMCConfigWizardAction.getHostsForManagedAppType(node.getServiceProvider(), "DataDomain");
        // With no managed Data Domain hosts the result is empty even if devices exist.
        if (existingDD == null) return returnValues;
        for (Iterator<String>it = existingDD.iterator(); it.hasNext();)
        {
          String ddManagedHost = it.next();
          String host = NMCConfigWizardAction.isHostInList(node.getServiceProvider(),serversFromDevices, ddManagedHost);

          if (host != null)
            returnValues.add(ddManagedHost);
        }

	   } catch (Exception e) {
		  // On failure the dialog is shown and whatever was added to the result before the failure
		  // is returned.
		  GwtDialog.exceptionDialog (node.getServiceProvider(), e);
	   }
	   return returnValues;
	}

	public Class[] getNodeActionClasses()
	{
		Class[] cltmp = super.getNodeActionClasses();
		// The copy keeps the parent's length, so dropping RapResourceNewAction leaves the last
		// slot free for the wizard, which is written there.
		Class[] classes = new Class[cltmp.length];
		int pos = 0;
		for (int i=0; i < cltmp.length; i++)
		{
		  if (!cltmp[i].equals(RapResourceNewAction.class))
		  {
		    classes[pos++] = cltmp[i];
		  }
		}
		classes[classes.length-1] = DevicesNWNewDeviceWizardAction.class;

		return classes;
	}

	public Class[] getDetailsActionClasses()
   {
      // Three actions are listed, but detailsActionsToEnable enables only refresh and the wizard.
      Class[] classes = new Class[3];
      classes[0] = NavigationNode.NodeRefreshAction.class;
      classes[1] = DevicesNWNewDeviceWizardAction.class;
	  classes[2] = SelectSystem.class;
 	  return classes;
   }

  	public BasicAction[] detailsActionsToEnable ()
 	{
    	BasicAction[] actions = new BasicAction[2];
     	actions [0]  = getRootNode().getDetailsActionForNode(getClass(),
                                                        NavigationNode.NodeRefreshAction.class);

      	actions [1] = getRootNode().getDetailsActionForNode(getClass(),
                                                        DevicesNWNewDeviceWizardAction.class);

		return actions;
	}


  public Class getDefaultDetailsActionClass() {
  		// SelectSystem is named as the default details action for this table.
  		return SelectSystem.class;
  }

  public static class SelectSystem extends DevicesNWUtil.ChangeSelection {
		 public SelectSystem() {
		 	super(NetWorkerConstants.GTV_TASK_DEVICES, null, null, null, null, null);
		 }
  }

  public String getClosedIcon () {
    // Starts at 7 and folds in each listed system's priority with getHighestAlertPriority, so the
    // folder icon shows the highest alert among its systems; systems without a map entry leave it
    // unchanged.
    int priority = 7;
    if (!dataDomainServers.isEmpty())
    {
      Iterator<String>it = dataDomainServers.iterator();
      while (it.hasNext())
      {
        String name = it.next();
         Integer tmp = 7;
         if (EnterpriseRootFolderNode.dataDomainSystemsPriority.containsKey(name))
         {
          int tmp2 = EnterpriseRootFolderNode.dataDomainSystemsPriority.get(name).intValue();
          priority = DDomainUtil.getHighestAlertPriority(priority, tmp2);
         }
      }
    }
		return  DDomainUtil.treeDDFolderIcons[priority];
	}


  public synchronized void updateChanged(String key, Object arg)
  {
	  // Only the priorities of rows already shown are updated in place; the server set is not
	  // re-queried, so added or removed systems appear only after buildChildren runs.
	  if (key.equals("datadomain_managed_event") && arg != null)
	  {
        if (dataDomainServers == null) return;
        GtObject obj = getNodeData();
        if (obj != null && obj.getAttrList() != null) {
			GtValueList vl = obj.getAttrList().getValueListForAttr("table_display");
			if (vl != null) {
		 		for (int i = 0; i < vl.size(); i++)
				{
		  			GtAttrList al = vl.valueAt(i).getAttrListValue();
		  			String name = al.getSingleValueForAttr("name").getStringValue();
		  			GtValue val = al.getSingleValueForAttr("priority");
		  			// Starting from 7, the map entry is combined with getHighestAlertPriority, the
		  			// same way getClosedIcon does.
		  			Integer highestPri = new Integer(7);
		  			if (EnterpriseRootFolderNode.dataDomainSystemsPriority.containsKey(name))
		  			{
						int tmp = EnterpriseRootFolderNode.dataDomainSystemsPriority.get(name).intValue();
						highestPri = DDomainUtil.getHighestAlertPriority(highestPri, tmp);
		  			}
		  			val.setStringValue(String.valueOf(highestPri));
				}
				// The table is redrawn keyed by name, then the tree is redrawn so the icons pick
				// up the new priorities.
				displayObject(obj, "table_display", "name");
			}
		}
		getSelectionManager().redrawTree();
      }
    }

	/**
	 * Undoes the observer registration made in the constructor.
	 */
	public void nodeDestroyed() {
		getServiceProvider().unregisterObserver("datadomain_managed_event", null, this);
	}

}
