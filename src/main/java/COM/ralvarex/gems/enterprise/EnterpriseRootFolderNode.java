package COM.ralvarex.gems.enterprise;

import COM.ralvarex.ddomain.DDomainUtil;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.ChangeObserver;
import COM.ralvarex.gwt.api.ChangeSubject;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The root folder for an enterprise.
 */
public class EnterpriseRootFolderNode
    extends EnterpriseFolderNavigationNode
    implements ChangeSubject, ChangeObserver {

    // Map between datadomain system and its most-serious alert priority
    public static HashMap<String, Integer> dataDomainSystemsPriority = new HashMap<String, Integer>();

    // GtObjectList of managed events for DataDomain
    public static GtObjectList dataDomainManagedEvents = new GtObjectList();

    // The last managed events polled, as an alert table
    public static GtObject polledData;

    public EnterpriseRootFolderNode() {
        super();
    }

    /**
     * Creates a root folder node.
     *
     * @param nodeName the name of the node that will be displayed
     * in the navigation tree
     * @param nodeData the GtObject that represents the node
     *
     */
    public EnterpriseRootFolderNode(String nodeName,
                                    GtObject nodeData,
                                    RootNavigationNode root,
                                    ServiceProvider serviceProvider) {
        super(nodeName, nodeData, root, serviceProvider);
        // Publishes "datadomain_managed_event" so other nodes can observe the DataDomain subset
        // that this node extracts.
        serviceProvider.registerSubject("datadomain_managed_event", null, this);
        // Observes "managed_event" so that updateChanged receives every managed-event response.
        serviceProvider.registerObserver("managed_event", null, this);
    }

    /**
     * Getter for the icon which is used for the collapsed tree node.
     *
     * @return the name of the icon image file without the file extension
     * i.e. if the icon is myicon.gif this function returns the string
     * \"myicon\".
     */
    public String getClosedIcon() {
        return "i_tree_enterprise_16";
    }


    /**
     * Returns the title for the details pane for this node,
     * which is the node's text.
     *
     * @return String the title for this node in the details pane
     */
    @Override
    public String getDetailsTitle() {
        return getText();
    }

    /**
     * Called when the node is expanded in the NavigationTreePane.
     * Returns the children built by the superclass.
     *
     * @return NavigationNode[] for this folder's children.
     */
    @Override
    public NavigationNode[] buildChildren() {
        NavigationNode[] rootNodes = super.buildChildren();

        return rootNodes;
    }


    @Override
    public Class[] getNodeActionClasses() {
        Class[] actions = new Class[5];
        actions[0] = EnterpriseFolderNavigationNode.CreateHostAction.class;
        actions[1] = EnterpriseFolderNavigationNode.CreateFolderAction.class;
        actions[2] = EnterpriseFolderNavigationNode.PasteAction.class;
        actions[3] = EnterpriseNavigationNode.EnterpriseNodeChooseColumnsAction.class;
        actions[4]= NavigationNode.NodeRefreshAction.class;
        return actions;

    }

    /**
     * The preferences key name for this node class.
     * EnterpriseRootFolderNode uses the same key
     * as EnterpriseFolderNavigationNode.
     */
    @Override
    public String getPreferencesKey() {
        // The key is taken from the superclass of the runtime class. For this class,
        // "COM.ralvarex.gems.enterprise.EnterpriseFolderNavigationNode" becomes
        // "EnterpriseFolderNavigationNode".
        String cName = getClass().getSuperclass().getName();
        int index = cName.lastIndexOf('.');
        return cName.substring(index+1);
    }


    /**
     * Getter for the icon which is used for the containing folder view.
     *
     * @return the name of the icon image file without the file extension
     * i.e. if the icon is myicon.gif this function returns the string
     * \"myicon\".
     */
    public String getOpenIcon() {
        return getClosedIcon();
    }

    /*
     * Enterprise is a special case of folder---we don't allow
     * it to be edited.
     */
    @Override
    public boolean isEditable() {
        return false;
    }

    // Get all DataDomain system's managed events from any servers
    // Put them into a map for convenience
    public synchronized void updateChanged(String key, Object newState) {
        // Rebuilds the DataDomain event list and the per-system priority map, then republishes
        // them. It is synchronized, so calls on this node run one at a time. Updates for any other
        // key are ignored.
        if(key.equals("managed_event") == false)
            return;

        // This records whether the previous update held DataDomain events. Without it, an empty
        // update could not clear them or tell observers.
        boolean wasDataDomainFound = false;

        if(dataDomainManagedEvents.size()>0) {
            wasDataDomainFound = true;
        }

        GtMessageResponse newStateResponse = (GtMessageResponse) newState;

        // When there were no DataDomain events before, a null or empty response changes nothing.
        if(!wasDataDomainFound ) {
            if(newStateResponse == null || newStateResponse.responseData == null || newStateResponse.responseData.size() <= 0) {
                return;
            }
        }

        // A null response is reached only when events existed before. It is treated as an empty
        // list, which clears both the list and the map.
        GtObjectList responseData = newStateResponse != null ? newStateResponse.responseData : null;
        polledData = responseData != null ? Util.convertGtObjectListToGtObject(responseData, ALERTS_TABLE) : null;

        // Get the DataDomain managed events
        GetDataDomainManagedEvents(responseData);

        // Update the map that keeps track of the highest priority alert for each system
        boolean prioritiesUpdated =  UpdateDataDomainSystemsPriority(responseData);

        // Update datadomain icons
        if(prioritiesUpdated && childrenCache != null) {
            // Icons are refreshed only if a priority changed and the children have been built.
            updateDataDomainIconType();
            getSelectionManager().redrawTree();
        }

        if(wasDataDomainFound || dataDomainManagedEvents.size()>0 ) {
            // Observers are notified when events existed before or exist now, so they also learn
            // when the events are cleared.
            notifyChanged("datadomain_managed_event", dataDomainManagedEvents);
        }
    }

    // Find all DataDomain events for datadomain systems
    private void GetDataDomainManagedEvents(GtObjectList olist) {

        // The list is replaced with a new object rather than cleared. Anyone holding the old
        // reference keeps the old contents.
        dataDomainManagedEvents = new GtObjectList();

        if(olist == null)
            return;

        for(int i=0; i < olist.size(); i++) {
            GtAttrList alist = olist.objectAt(i).getAttrList();
            GtAttrList mlist = olist.objectAt(i).getMetaAttrList();

            // Objects lacking either attribute list are skipped.
            if(alist == null || mlist == null)
                continue;

            String appType = alist.getSingleValueForAttr("server_type").getStringValue();
            if(appType.equals("DataDomain")) {
                dataDomainManagedEvents.addElement(olist.objectAt(i));
            }
        }
    }

    // Update the map between DataDomain system and its highest priority
    private boolean UpdateDataDomainSystemsPriority(GtObjectList events) {
        boolean changed = false;
        // The previous map is copied before clearing, so that systems which dropped out can be
        // detected afterwards.
        HashMap<String, Integer> tmpMap =  (HashMap<String, Integer>) dataDomainSystemsPriority.clone();

        dataDomainSystemsPriority.clear();

        if(events == null) {
          // With no events the map is now empty. This counts as a change only if it had entries
          // before.
          return tmpMap.size()>0;
        }

        for(int i=0; i < events.size(); i++) {
            GtAttrList alist = events.objectAt(i).getAttrList();
            if(alist == null) {
                continue;
            }

            String appType = alist.getSingleValueForAttr("server_type").getStringValue();
            if(appType.equals("DataDomain")) {
                String serverName;
                Integer pri;
                GtAttr attr = alist.findAttr("server_name"); // get DataDomain system name
                serverName = attr.getValueList().getFirstValue().getStringValue();

                attr = alist.findAttr("priority"); // get priority for the alert
                pri = attr.getValueList().getFirstValue().getIntValue();
                // The map starts empty, so the first event for any system sets changed. Any
                // DataDomain event at all therefore reports a change.
                if(!dataDomainSystemsPriority.isEmpty() && dataDomainSystemsPriority.containsKey(serverName)) {
                    Integer curHighestPri = dataDomainSystemsPriority.get(serverName); //current highest priority for this system
                    if(!pri.equals(curHighestPri)) {   // new priority
                        // Keep the highest of the two priorities
                        dataDomainSystemsPriority.put(serverName, DDomainUtil.getHighestAlertPriority(curHighestPri, pri));
                        changed = true;
                    }
                }
                else {
                    dataDomainSystemsPriority.put(serverName, pri);// Adding new entry
                    changed = true;
                }
            }
        }

        // A system that no longer has alerts also counts as a change
        if(!changed) {
            // This is reached only when no DataDomain event was found, so any previous key means a
            // system lost its alerts.
            Iterator<String> keys = tmpMap.keySet().iterator();
            while (keys.hasNext()) {
                String key  = keys.next();
                if(dataDomainSystemsPriority.get(key) == null)
                    return true;
            }
        }

        return changed;
    }

    // Set icon type for datadomain system
    private void updateDataDomainIconType() {

        // Only the direct children of this folder get icon types.
        for(int j = 0; j < childrenCache.length; j++) {
            GtObject obj = childrenCache[j].getNodeData();
            String objType = obj.getAttrList().getAttr("object_type").getValueList().getFirstValue().getStringValue();
            // The icon type is set only on host nodes whose managed_app value is "DataDomain".
            if(objType.equals("host")) {
                // Get managed app.  If app is DDomain, get priority type for host name
                GtValue firstManagedApp = obj.getAttrList().getSingleValueForAttr("managed_app");
                if(firstManagedApp != null && firstManagedApp.getStringValue().equals("DataDomain")) {
                    String ddHost = obj.getAttrList().getAttr("name").getValueList().getFirstValue().getStringValue();
                    // 7 is used when the system has no alert
                    Integer highestPri = 7;
                    if(dataDomainSystemsPriority.containsKey(ddHost))
                        highestPri = dataDomainSystemsPriority.get(ddHost);
                    // The priority indexes treeDDSysNodeDomain, so every stored priority, and the
                    // default 7, must lie within that array.
                    String iconType = DDomainUtil.treeDDSysNodeDomain[highestPri.intValue()];
                    GtAttr attr = new GtAttr("icon_type", new GtValue(iconType));
                    obj.getAttrList().addAttr(attr);
                }
            }
        }
    }

    public Object getCurrentState(String key) {
        // No state is cached here. Observers receive the state only through notifyChanged.
        return null;
    }

    public void notifyChanged(String key, Object state) {
        // Passes null for the second argument, matching the null used when the subject was
        // registered.
        getServiceProvider().notifyChanged(key, null, state);
    }
}
