package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.networker.remote.RemoteAgentWizardInteractionApi;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

public class DevicesNWNewDeviceWizardAction extends BasicAction
    implements GtActionListener
{
	private int currentID;
    private int currentStorageUnitID;

	private GtValueList storageNodes = null;
	private TreeSet<String> dedicatedStorageNodes = null;

	/**
	 * One create or modify step of the wizard. setupAction fills resourceName, resourceAttrs and
	 * optionally resourceMetaAttrs, and invokeAction sends the result of makeCopy on them.
	 */
	public abstract class WizardResourceAction extends RemoteAgentWizardInteractionApi.WizardAction
    {
        String resourceName;
        String resourceType;
        String title;
        GtAttrList resourceAttrs;
        GtAttrList resourceMetaAttrs;
        int priority;
        boolean create;
        boolean doTwice;
        GtObject newResource;
        GtAttrList existingResource;

        public WizardResourceAction(String type, String title, int priority,
                                    boolean create, boolean doTwice)
        {
            resourceType = type;
            this.title = title;
            this.create = create;
            this.priority = priority;
            this.doTwice = doTwice;
        }

        public abstract void setupAction(GtAttrList attrs);

        @Override
        public String getName()
        {
            return resourceType + resourceName;
        }

        @Override
        public String getActionTitle()
        {
            Object[] arguments = { title, resourceName };
            if (create)
                return (GstMessageFormat.format(I18N.JI18N(78470, "Adding new {0} \"{1}\""), arguments));
            else
                return(GstMessageFormat.format(I18N.JI18N(78471, "Modifying existing {0} \"{1}\""), arguments));
        }

        @Override
        public int getPriority() { return priority; }

        public abstract void addAttrsReviewContents(StringBuffer sb);

        @Override
        public String getReviewContents()
        {
            // Subclasses append table rows only; the opening and closing table tags are added
            // here.
            StringBuffer results = new StringBuffer("\n<table align=left frame=void cellpadding=0 cellspacing=1>");
            addAttrsReviewContents(results);
            results.append("</table>");
            return results.toString();
        }

        /**
         * With doTwice, a failure of the first attempt is swallowed and the request is sent once
         * more, so only the second attempt's exception reaches the caller. Both attempts use the
         * same GtObject, so the server_name and type added by the first are already on it for the
         * second. newResource is null when the reply holds no object.
         */
        @Override
        public String invokeAction() throws Exception
        {
            GtObject resource = new GtObject();
            resource.addAttrList(resourceAttrs.makeCopy());
            if (resourceMetaAttrs != null)
                resource.addMetaAttrList(resourceMetaAttrs.makeCopy());
            boolean tryAgain = true;
            if (doTwice)
            {
                try
                {
                    newResource = handleRapResource(resource, resourceType);
                    tryAgain = false;
                }
                catch (Exception e) { }
            }
            if (tryAgain)
            {
                newResource = handleRapResource(resource, resourceType);
            }

            Object[] arguments = { title, resourceName };
            if (create)
                return(GstMessageFormat.format(I18N.JI18N(78472, "Successfully added new {0} \"{1}\""), arguments));
            else
                return(GstMessageFormat.format(I18N.JI18N(78473, "Successfully modified existing {0} \"{1}\""), arguments));
        }

        /**
         * A created resource is addressed by the resource identifier taken from newResource, so
         * invokeAction must have returned an object. A modified one is sent the values saved in
         * setExistingResource, with message 5, the same one handleRapResource uses to modify.
         */
        @Override
        public String undo() throws Exception
        {
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();
            GtObject query = new GtObject();
            if (node.getServer() != null)
                query.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
            query.addAttr(new GtAttr("type", new GtValue(resourceType)));
            if (create)
                query.addAttr(newResource.getAttrList().findAttr("resource identifier"));
            else
                query.addAttrList(existingResource);

            node.getServiceProvider().sendMessage(node.getMessage(create ? 6 : 5), query);
            Object[] arguments = { title, resourceName };
            return(GstMessageFormat.format(I18N.JI18N(78474, "Successfully rolled back {0} \"{1}\""), arguments) + "<BR>");
        }

        /**
         * Keeps only the attributes this action will send, plus the resource identifier, so undo
         * writes back just the fields it changed. resourceAttrs must be set first, and names
         * missing from al are skipped.
         */
        public void setExistingResource(GtAttrList al)
        {
            existingResource = new GtAttrList();
            for (int i = 0; i < resourceAttrs.size(); i++)
            {
                GtAttr attr = al.findAttr(((GtAttr)resourceAttrs.elementAt(i)).getName());
                if (attr != null)
                    existingResource.addAttr(attr);
            }
            existingResource.addAttr(al.findAttr("resource identifier"));
        }

        /**
         * Adds server_name, when the selection has a server, and type to the caller's object
         * before sending it. Returns the first object of the reply, or null for an empty reply.
         */
        public GtObject handleRapResource(GtObject resource, String type) throws Exception
        {
            NetWorkerResourceNode node = (NetWorkerResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection();
            if (node.getServer() != null)
                resource.addAttr(new GtAttr("server_name", new GtValue(node.getServer())));
            resource.addAttr(new GtAttr("type", new GtValue(type)));
            String msgType = node.getMessage(create ? 4 : 5);
            GtObjectList res = node.getServiceProvider().sendMessage(msgType, resource, msgType);
            if (res != null && res.size() > 0)
                return(res.objectAt(0));
            return(null);
        }
    }

    /**
     * Rows of the new-device table, one GtAttrList per device. hidden_id is unique per row, and
     * hidden_storageunit_id groups the rows of one storage unit. Both come from counters of the
     * outer action that only increase here, so removed ids are not handed out again.
     */
    public class DeviceDataModel extends GtValueList
    {
        public String defaultPoolName;
        public String defaultClonePoolName;
        public String defaultPoolType;
        public boolean defaultNewPool;
        public String defaultStorageNodeName;
        public String basename = "ddomain";

        /**
         * Leaves every default unset when there is no DD system name. An existing pool of that
         * name is reused with its own type.
         */
        public void getDefaults()
        {
            String devName = getDDSystemName();
            if (devName == null)
                return;

            // Example: "dd-01.lab x" becomes "dd01labx", and the clone pool "dd01labxClone".
            defaultPoolName = devName;
            // replace illegal chars with ""
            defaultPoolName = defaultPoolName.replaceAll("[\\\\/*\\[\\]()$!^'`\"?;~<>&|{}:_.-]|\\s", "");
            defaultClonePoolName = defaultPoolName + "Clone";
            defaultNewPool = true;
            boolean isBackup = true;
            GtAttrList pal = getPool(defaultPoolName);
            if (pal != null)
            {
                defaultNewPool = false;
                if (pal.getSingleValueForAttr("pool type").getStringValue().equals("Backup Clone"))
                    isBackup = false;
            }
            defaultPoolType = isBackup ? "Backup" : "Backup Clone";
            defaultStorageNodeName = getDefaultStorageNodeName();
        }

        /**
         * Null when there are no storage nodes or findServerStorageNode finds none.
         */
        public String getDefaultStorageNodeName()
        {
            if (storageNodes.size() == 0)
                return(null);

            GtValue stNode = NetWorkerUtil.findServerStorageNode(
                    (RapResourceNode)DevicesNWNewDeviceWizardAction.this.getSelection(), storageNodes);
            if (stNode == null)
                return(null);

            return(stNode.getStringValue());
        }

        /**
         * A node counts as dedicated if it was dedicated before the wizard started, or if a row in
         * this wizard adds it as a new node marked dedicated.
         */
        public boolean isDedicatedStorageNode(String storageNode)
        {
            // already used/added before the NEW wizard started.
            if (dedicatedStorageNodes.contains(storageNode))
                return(true);

            // NEW wizard created
            for (int i = 0; i < size(); i++)
            {
                GtAttrList row = valueAt(i).getAttrListValue();
                GtValue snVal = row.getSingleValueForAttr("storage_node");
                if (snVal == null || !snVal.getStringValue().equals(storageNode))
                    continue;
                GtValue newNode = row.getSingleValueForAttr("new stnode");
                GtValue dedicatedNode = row.getSingleValueForAttr("dedicated snode");
                if (newNode != null && newNode.getBooleanValue() &&
                    dedicatedNode != null && dedicatedNode.getBooleanValue())
                {
                    return(true);
                }
            }

            return(false);
        }

        /**
         * Each added device gets a fresh hidden_id and hidden_storageunit_id, so it starts its own
         * storage unit. Without a default storage node the first known node is used, so
         * storageNodes must not be empty then. The passed list itself is changed and stored.
         */
        public GtAttrList addDevice(GtAttrList al)
        {
            al.addAttr(new GtAttr("pool_type", new GtValue(defaultPoolType)));
            al.addAttr(new GtAttr("pool_name", new GtValue(defaultPoolName)));
            al.addAttr(new GtAttr("pools label", new GtValue(true)));
            if (defaultStorageNodeName != null)
                al.addAttr(new GtAttr("storage_node", new GtValue(defaultStorageNodeName)));
            else
                al.addAttr(new GtAttr("storage_node", storageNodes.valueAt(0)));

            al.addAttr(new GtAttr("dedicated snode", new GtValue(false)));
            al.addAttr(new GtAttr("new pool", new GtValue(defaultNewPool)));
            al.addAttr(new GtAttr("new stnode", new GtValue(false)));

            al.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
            //This hidden id is added for "storage unit" view.
            al.addAttr(new GtAttr("hidden_storageunit_id", new GtValue(currentStorageUnitID++)));
            addValue(new GtValue(al));
            return(al);
        }

        /**
         * Only hidden_id is renewed. hidden_storageunit_id and the other columns of al stay, so
         * the duplicate belongs to the same storage unit.
         */
        public GtAttrList duplicateDevice(GtAttrList al, String deviceName)
        {
            al.addAttr(new GtAttr("device_name", new GtValue(deviceName)));
            al.addAttr(new GtAttr("hidden_id", new GtValue(currentID++)));
            addValue(new GtValue(al));
            return(al);
        }

        /**
         * Removes the first row with the same hidden_id and returns the row to select next. That
         * is the row that moved into its place, or the new last row if the removed one was last.
         * It is null when the model is now empty or no row matched. Example: removing index 2 of
         * three rows returns index 1.
         */
        public GtAttrList removeDevice(GtAttrList al)
        {
            int num = al.getSingleValueForAttr("hidden_id").getIntValue();

            // Updating UI selection:
            //
            // Search the row to delete in the current dataModel.
            // If more rows exist after removal, pick the row at i as selected row.
            // If i is beyond limit, pick size - 1 as selected row.
            //
            GtAttrList retAl = null;
            for (int i = 0; i < size(); i++)
            {
                GtAttrList row = valueAt(i).getAttrListValue();
                if (row.getSingleValueForAttr("hidden_id").getIntValue() != num)
                    continue;
                remove(i);
                if (i < size())
                    retAl = valueAt(i).getAttrListValue();
                else if (size() > 0)
                    retAl = valueAt(size() - 1).getAttrListValue();
                break;
            }

            return(retAl);
        }

        /**
         * Removes every row that shares the given row's hidden_storageunit_id. The i-- keeps the
         * index on the row that shifted into the removed slot. Selection goes to the row now at
         * the first removed position, else to row 0, else null. Example: [A(su1), B(su2), C(su2)]
         * without su2 leaves [A]; selRow 1 is past the end, so A is returned.
         */
        public GtAttrList removeDevice(GtAttrList al, boolean isStorageUnit)
        {
            //If the device is not part of storage unit, delete
            //The device by comparing the hidden_id.
            if (!(isStorageUnit))
                return (removeDevice(al));

            //In storage unit view, search for the 
            //device(s) which belong to same storage unit and delete them.
            int id = al.getSingleValueForAttr("hidden_storageunit_id").getIntValue();

            // Updating UI selection:
            //
            // Remember the position of the first deleted row.
            // If more rows exist there, pick that row as selected row.
            // Otherwise pick the first row.
            //
            int selRow = 0;
            boolean isFirstToDelete = true;
            GtAttrList retAl = null;
            for (int i = 0; i < size(); i++)
            {
                GtAttrList row = valueAt(i).getAttrListValue();
                if (row.getSingleValueForAttr("hidden_storageunit_id").getIntValue() != id)
                    continue;

                if (isFirstToDelete)
                {
                    selRow = i;
                    isFirstToDelete = false;
                }
                remove(i);
                i--;
            }

            if (size() > selRow)
                retAl = valueAt(selRow).getAttrListValue();
            else if (size() > 0)
                retAl = valueAt(0).getAttrListValue();


            return(retAl);
        }

        /**
         * Removes only the first row whose attrName equals attrValue. Every row must carry
         * attrName.
         */
        public void removeDevice(
            String attrName,
            String attrValue)
        {
            for (int i = 0; i < size(); i++)
            {
                GtAttrList row = valueAt(i).getAttrListValue();
                if (!row.getSingleValueForAttr(attrName).getStringValue().equals(attrValue))
                    continue;
                remove(i);
                break;
            }
        }

        /**
         * Sets the column on each model row whose hidden_id matches a selected row. Selected rows
         * absent from the model are ignored.
         */
        public void updateDevice(
                GtValueList selection,
                String attrName,
                GtValue value)
        {
            for (int i = 0; i < selection.size(); i++)
            {
                int id = selection.valueAt(i).getAttrListValue()
                    .getSingleValueForAttr("hidden_id").getIntValue();
                for (int j = 0; j < size(); j++)
                {
                    GtAttrList al = valueAt(j).getAttrListValue();
                    if (id != al.getSingleValueForAttr("hidden_id").getIntValue()) continue;

                    al.addAttr(new GtAttr(attrName, value));
                    break;
                }
            }

            // This looks pretty fat and inefficient, but:
            // 1. Selections all small lists, typically only a few item
            // 2. Devices in data model all get updated
        }

        public void updateDevicePath(
                String oldPath,
                String newPath)
        {
            // Renames at most one row: the first whose storage unit is oldPath itself or lies
            // beneath it. Example with separator "/": for oldPath "/a/b" and newPath "/a/c", row
            // "/a/b/x" becomes "/a/c/x", while row "/a/bb" is skipped because the character after
            // the prefix is not the separator.
            for (int i = 0; i < size(); i++)
            {
                GtAttrList row = valueAt(i).getAttrListValue();
                GtValue val = row.getSingleValueForAttr("storage unit");
                if (val.getStringValue().startsWith(oldPath))
                {
                     // If it is exactly the same, update both
                     // the portal path and the device name (if required).
                    if (val.getStringValue().equals(oldPath))
                    {
                        // The device name follows the rename only while it still has the generated
                        // form "<DD system name>_<last path segment>", so "dd1_b" becomes "dd1_c".
                        // A name the user typed is kept.
                        GtValue name = row.getSingleValueForAttr("device_name");
                        int index =
                            oldPath.lastIndexOf(DevicesNWNewDeviceWizardAction.this.getPathSep());
                        String devName = getDDSystemName() + "_" +
                            oldPath.substring(index+1);
                        if (name.getStringValue().equals(devName))
                        {
                           index = newPath.lastIndexOf(DevicesNWNewDeviceWizardAction.this.getPathSep());
                           name.setStringValue(getDDSystemName() + "_" +
                                 newPath.substring(index+1));
                        }
                    }
                    else
                    {
                       if (!val.getStringValue().substring(
                                  oldPath.length(),
                                  oldPath.length()+1).equals(
                                       DevicesNWNewDeviceWizardAction.this.getPathSep()))
                        {
                            continue;
                        }
                        String tail = val.getStringValue().substring(
                                oldPath.length());
                        // newPath itself is extended here, and the break below keeps the longer
                        // value from reaching any other row.
                        newPath += tail;
                    }

                    val.setStringValue(newPath);
                    break; // No more can be renamed
                }
            }
        }

        public void updateMultiDevicesFromAttr(
                GtValueList selection,
                String propertyName, String attrName,
                boolean isMultiDevicesUpdated)
        {
            GtAttr attr = DevicesNWNewDeviceWizardAction.this.getPanel().getAttr(propertyName);
            if (attr == null)
                return;

            //hidden storage unit id is considered, if the
            //multi device support is enabled.
            String idAttrName =  isMultiDevicesUpdated ? "hidden_storageunit_id" : "hidden_id";

            // The value comes from the first entry of the panel attribute's first row. With
            // isMultiDevicesUpdated, rows are matched by storage unit, so every device of a
            // selected unit gets the value. A null value list leaves the column empty with its
            // type kept. Model rows must already carry attrName.
            for (int i = 0; i < selection.size(); i++)
            {
                int id = selection.valueAt(i).getAttrListValue()
                    .getSingleValueForAttr(idAttrName).getIntValue();
                GtValueList vl =
                    ((GtAttr)attr.getValueList().valueAt(0).getAttrListValue().elementAt(0)).getValueList();
                for (int j = 0; j < size(); j++)
                {
                    GtAttrList al = valueAt(j).getAttrListValue();
                    if (id != al.getSingleValueForAttr(idAttrName).getIntValue()) continue;

                    GtAttr column = al.getAttr(attrName);
                    if (vl != null)
                    {
                        GtValue val = vl.valueAt(0);
                        if (column.getValueList() != null)
                            column.getValueList().clear();
                        column.addValue(val);
                    }
                    else
                        al.addAttr(new GtAttr(column.getName(), column.getType()));
                }
            }
        }

        /**
         * Supports multiple devices in a storage unit. Whenever device names
         * are available in integrated dialog, this one is called.
         */
        public void updateDeviceFromAttr (
                GtValueList selection,
                String propertyName, String attrName,
                boolean isMultiDevSupport)
        {

           boolean clearDeviceName = false;
           GtValueList devicesList = null;

           // Only device_name needs the per-storage-unit merging below. Every other column, and
           // device_name without multi-device support, is copied straight from the panel value.
           if (!attrName.equals("device_name"))
           {
              updateMultiDevicesFromAttr(selection, propertyName,attrName,
                   isMultiDevSupport);
              return;
           }

           if (!isMultiDevSupport )
           {
              updateMultiDevicesFromAttr(selection, propertyName,attrName,
                     isMultiDevSupport);
              return;
           }

           GtAttr attr = DevicesNWNewDeviceWizardAction.this.getPanel()
                         .getAttr(propertyName);
           if (attr == null)
               return;


           if (propertyName.equals("ddomain.device device name"))
           {
              devicesList = attr.getValueList().getFirstValue()
                   .getAttrListValue().getValueListForAttr("device device name");
           }
           else if (propertyName.equals("ddomain.device protectpoint device name"))
           {
              devicesList = attr.getValueList().getFirstValue().
                    getAttrListValue().getValueListForAttr("device protectpoint device name");
           }
           else
           {
              devicesList = attr.getValueList().getFirstValue()
                   .getAttrListValue().getValueListForAttr("manual device name");
           }

           if (devicesList == null || devicesList.getFirstValue() == null )
              clearDeviceName = true;

           //We should get the storage unit ID for current selected row of UI.
           //There may be more than one table with checked row.
           //And we need device names present within this storage unit
           //ID grouping.
           Integer selSUId = ((GtValue) selection.getFirstValue().getAttrListValue()
                  .getAttr("hidden_storageunit_id").getValueList()
                  .elementAt(0)).getIntValue();
           // model holds the list of available devices in this particular
           // "storage unit ID"
           // This model only retrieves the device names of a selected
           // storage unit ID's view.
           TreeMap<Integer,String> model = new TreeMap<Integer,String>();

           // The TreeMap keeps this storage unit's devices sorted by ascending hidden_id, and the
           // branches below compare it position by position with devicesList, so they assume the
           // dialog lists the names in that same order. selection must hold at least one row,
           // because its first row's storage unit id picks the group.
           for (int i=0; size()>i; i++)
           {
              Integer suId = ((GtValue) elementAt(i)).getAttrListValue()
                  .getAttr("hidden_storageunit_id").getValueList()
                  .getFirstValue().getIntValue();
              String dev = ((GtValue) elementAt(i)).getAttrListValue()
                  .getAttr("device_name").getValueList()
                  .getFirstValue().getStringValue();
              Integer id =  ((GtValue) elementAt(i)).getAttrListValue()
                  .getAttr("hidden_id").getValueList()
                  .getFirstValue().getIntValue();

              //In the combo box, only intended storage unit's <device name>
              //should be updated. So during the comparison,
              //"hidden storage unit id" is considered irrespective of the
              // status of multi device support enabled.
              if (selSUId.equals(suId))
              {
                  // An empty name list clears device_name on the first row of the selected storage
                  // unit only, then stops. The other rows of that unit keep their names.
                  if (clearDeviceName)
                  {
                      //Modify only the checked item property values of
                      //data model corresponding checked item(the common device name)
                      GtAttr newDeviceNameAttr = new GtAttr("device_name",
                                                     new GtValue(""));
                      ((GtValue) elementAt(i)).getAttrListValue().addAttr(newDeviceNameAttr);
                      return;
                  }
                  //Update the model, if no duplication is found only.
                  if (!model.containsKey(id))
                      model.put(id,dev);
              }
           }

           // The three branches tell the edit apart by count alone. The same size means one name
           // was renamed, more names means one was appended at the end, and fewer means one or
           // more were removed.
           if (devicesList != null)
           {
               //The devices sizes are equal. So only a few device names should be updated.
              if (devicesList.size() == model.size())
              {
                 // Only the first position whose name differs is renamed per call. With model
                 // {3:"d1", 5:"d2"} and list ["d1", "dx"], row 5 becomes "dx". If every name
                 // matches, notMatch stays false and nothing changes.
                 String editingDeviceName = null;
                 String deviceName = null;
                 Integer deviceId = 0;
                 boolean notMatch =  false;
                 int cnt = 0;

                  //Compare the device names until one does not match with the model entry.
                 Iterator<Map.Entry<Integer,String>> it1 = model.entrySet().iterator();
                 while (it1.hasNext())
                 {
                    Map.Entry<Integer,String> pairs =
                          (Map.Entry<Integer,String>)it1.next();
                    deviceId = pairs.getKey();
                    deviceName = pairs.getValue();
                    if (!deviceName.equals(((GtValue)devicesList.elementAt(cnt)).getStringValue().trim()))
                    {
                       notMatch = true;
                       editingDeviceName = ((GtValue)devicesList.elementAt(cnt)).getStringValue().trim();
                       break;
                    }
                    cnt++;
                 }
                 if (notMatch)
                 {
                     //Modify the entry which was selected for editing
                     //for the checked items.
                     for (int i=0; size()>i; i++)
                     {
                         Integer id =  ((GtValue) elementAt(i)).getAttrListValue()
                            .getAttr("hidden_id").getValueList()
                            .getFirstValue().getIntValue();
                         if (id.equals(deviceId))
                         {
                             GtAttr newDeviceNameAttr = new
                                   GtAttr("device_name",new GtValue(editingDeviceName));
                             ((GtValue) elementAt(i)).getAttrListValue().addAttr(newDeviceNameAttr);

                         }
                     }
                 }
              }
              //A new device name has been added. Only in this case,
              //the checked item data model is selected for duplication
              //with new entry of existing linear pool view.
              else if (devicesList.size() > model.size())
              {
                  //Duplicate only the checked items of same type to the UI,
                  //but not working with the model entries, whose UI is not being
                  //displayed now.
                  String newDeviceName = ((GtValue) devicesList.elementAt(
                               devicesList.size()-1)).getStringValue().trim();
                  // Only the last entry of devicesList is taken as new. The selected row's own
                  // attribute list is handed to duplicateDevice, which adds device_name and
                  // hidden_id to it. Its hidden_storageunit_id is kept, so the new row joins the
                  // same storage unit.
                  duplicateDevice(selection.getFirstValue().getAttrListValue(),
                                            newDeviceName);
              }
              else
              {
                  // Each entered name cancels at most one model entry with the same name, so
                  // duplicate names are counted one by one, and whatever stays in model was
                  // dropped from the dialog. Example: model {3:"d1", 5:"d2", 7:"d3"} with list
                  // ["d1", "d3"] leaves {5:"d2"}, and row 5 is removed.
                  int i = 0;
                  //Now compare the device names entered with the device model entries
                  //If any difference is found, then that device will be deleted.
                  while (devicesList.size() > i )
                  {
                     String dev = ((GtValue) devicesList.elementAt(i)).getStringValue();

                     //now compare these device names and remove the model entry with
                     //particular duplicate device name.
                     Iterator<Map.Entry<Integer,String>> it2 = model.entrySet().iterator();
                     while (it2.hasNext())
                     {
                         Map.Entry<Integer,String> pairs =
                            (Map.Entry<Integer,String>)it2.next();
                         Integer existingDevId = pairs.getKey(); //<device id,name>
                         String existingDevName = pairs.getValue();
                         if (existingDevName.equals(dev))
                         {
                            //Both names are same. So delete up to duplicates.
                            model.remove(existingDevId);
                             break;
                         }
                     }
                     i++;
                  }
                  //Remove those remained devices from the selected storage unit.
                  if (model.size() > 0)
                  {
                      Iterator<Map.Entry<Integer,String>> it3 = model.entrySet().iterator();
                      while (it3.hasNext())
                      {
                          Map.Entry<Integer,String> pairs1 =
                             (Map.Entry<Integer,String>)it3.next();
                          Integer lastId = pairs1.getKey();
                          //Now search in data model and delete this entry
                          for (int k=0; size()>k; k++)
                          {
                              Integer id =  ((GtValue) elementAt(k)).getAttrListValue()
                                 .getAttr("hidden_id").getValueList()
                                 .getFirstValue().getIntValue();
                              if (id.equals(lastId))
                              {
                                  // This goes through removeDevice(al), which matches on
                                  // hidden_id, so only this one row goes, not its whole storage
                                  // unit. The row it returns for selection is not used here.
                                  removeDevice(((GtValue) elementAt(k)).getAttrListValue());
                                  break;
                              }
                          }
                      }
                  }
              }
           }
        }

        /**
         * equals picks rows whose value equals filter (true) or differs from it (false). A null
         * filter matches only rows lacking the attribute, whatever equals says. Rows lacking the
         * attribute never match a non-null filter.
         */
        public GtValueList getFilteredModel(
            boolean equals,
            String name,
            GtValue filter)
        {
            GtValueList results = new GtValueList();
            for (int i = 0; size() > i; i++)
            {
                GtValue val = valueAt(i).getAttrListValue().getSingleValueForAttr(name);
                if (val == null && filter == null ||
                    val != null && filter != null && equals == val.equals(filter))
                {
                    results.add(valueAt(i));
                }
            }
            return(results);
        }

        public GtAttr getTableAttr(String tableName, boolean isStorageUnitView)
        {
            return(getTableAttr(this, tableName, isStorageUnitView));
        }

        /**
         * An empty model yields the basename attribute with no value. In storage unit view each
         * unit becomes one row, and the first device's row holds a device_name list to which the
         * later devices' names are appended. The HashMap does not keep model order, so unit rows
         * may come out in any order.
         */
        public GtAttr getTableAttr(GtValueList model, String tableName, boolean isStorageUnitView)
        {
            GtAttr tableAttr = new GtAttr(basename, 9);
            if (model.size() > 0)
            {
                GtAttr attr = new GtAttr(tableName, 9);
                if(isStorageUnitView)
                {
                    HashMap<Integer,GtValue> rows =  new HashMap<Integer,GtValue>();
                    for(int i=0; model.size()>i; i++)
                    {
                        // Device rows are left out of the device pools and aftd pools tables.
                        String type = model.valueAt(i).getAttrListValue().getSingleValueForAttr("object_type").getStringValue();
                        if(type != null && type.equals("device") && (tableName.equals("device pools") || tableName.equals("aftd pools table")))
                        {
                            continue;
                        }
                        int id = model.valueAt(i).getAttrListValue().getSingleValueForAttr("hidden_storageunit_id").getIntValue();
                        GtValue currentDeviceView = model.valueAt(i).makeCopy();
                        if(rows.containsKey(id))
                        {
                            GtValue rowVal = rows.get(id);
                            String deviceName = currentDeviceView.getAttrListValue().getSingleValueForAttr("device_name").getStringValue();
                            GtValueList devicesPerRow = rowVal.getAttrListValue().getValueListForAttr("device_name");
                            devicesPerRow.addValue(new GtValue(deviceName));
                        }
                        else
                        {
                            rows.put(id, currentDeviceView);
                        }

                    }
                    if (!(rows.isEmpty()))
                    {
                        for (Integer key : rows.keySet()) {
                            attr.addValue(rows.get(key));
                        }
                    }
                }
                else
                {
                    attr.addValueList(model);
                }
                GtAttrList al = new GtAttrList();
                al.addAttr(attr);
                tableAttr.addValue(new GtValue(al));
            }
            return(tableAttr);
        }

        public void refreshTable(
            GtAttrList newSelection,
            String tableBaseName,
            String tableName,
            boolean isStorageUnitView)
        {
            GtAttr attr = getTableAttr(tableName, isStorageUnitView);
            DevicesNWNewDeviceWizardAction.this.refreshTable(attr, newSelection, tableBaseName, tableName);
        }
    }
}
