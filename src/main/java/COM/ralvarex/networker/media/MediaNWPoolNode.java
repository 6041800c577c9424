/*
 * Pool resource node that hides read-only devices from the pool's device choices when
 * DevicesNWDeviceFolder.displayRODevices is false. retrieveResourceMeta removes the domain values
 * that end in "_AF_readonly" from the devices domain and keeps them in vlFull. processResult,
 * before handing the resource to the superclass, adds back the suffixed name of any remaining
 * device whose suffixed form is in vlFull. getResourceInstanceObject drops suffixed entries from
 * the instance device list. vlFull therefore links a meta fetch to a later processResult.
 */
package COM.ralvarex.networker.media;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.devices.DevicesNWDeviceFolder;

public class MediaNWPoolNode extends NetWorkerResourceNode
{
    /**
     * Read-only device values removed from the most recent meta; empty until a meta fetch finds
     * some.
     */
    protected GtValueList vlFull = new GtValueList();

    public MediaNWPoolNode()
    {
	super();	
    }

    public MediaNWPoolNode(String serverName, String areaName,
			   String rapType,
			   String openIconName,
			   RootNavigationNode root,
			   ServiceProvider sp)
    {
	super(serverName, areaName, rapType, openIconName, root, sp);
    }

    public GtObject retrieveResourceMeta(boolean guiMeta,
					    String visWhen,
					    int retAttrs,
					    boolean wantRichTypes,
					    GtObjectList dataList) throws Exception
    {
	GtObject gtObj;

	gtObj = super.retrieveResourceMeta(guiMeta, visWhen, retAttrs,
					   wantRichTypes,  dataList);

       	if( !DevicesNWDeviceFolder.displayRODevices )
	    removeReadOnlyDevices(gtObj);
	return (gtObj);
    }

     private void removeReadOnlyDevices(GtObject obj)
    {
	if (obj == null) return;
	
	// Cleared on each call, so only the names from the latest meta are kept.
	if( !vlFull.isEmpty() ){
	    vlFull.clear();
	}
	GtAttr attr = GtPath.newInstance().selectFirstAttr(obj, "/display_desc/attribute_display/components/Selection Criteria/components/devices/domain");
	// If the meta has no such domain, nothing is removed and vlFull stays empty.
	if (attr == null) return;
	GtValueList vl = attr.getValueList();
	// Runs backward so that remove(i) never shifts an entry not yet visited. Example: [a,
	// b_AF_readonly, c] becomes [a, c], and vlFull holds b_AF_readonly.
	for (int i = (vl.size() -1) ; i >=0 ; i--) {
	    String name = vl.valueAt(i).getStringValue();
	    if (name.endsWith("_AF_readonly")) {
		vlFull.add(vl.valueAt(i));
		vl.remove(i);
	    }
	}
    }

    /**
 * override processResult() to add "\_AF_readonly" to
 *   pool device list for all read-only devices in the list
 */
    protected void processResult(GtObject resource, GtObject resMeta) throws Exception
    {
	GtValueList vl;
	GtAttr attrDevice;
    
	// Skipped when read-only devices are displayed or when none were removed.
	if( !DevicesNWDeviceFolder.displayRODevices  && !vlFull.isEmpty()){
	    attrDevice = resource.getAttrList().findAttr("devices");
	    vl = attrDevice == null ? null : attrDevice.getValueList();
	    if (vl != null){
		// Runs backward, and values are appended at the end, beyond i, so added names are never
		// visited again.
		for(int i = (vl.size() -1) ; i >=0 ; i--){	
		    String name = vl.valueAt(i).getStringValue();
		    // The Java literal gives a backslash followed by _AF_readonly, so "tape1" becomes
		    // "tape1\_AF_readonly", and it is added only if vlFull holds an equal value.
		    String nameFull = name + "\\_AF_readonly";
		    GtValue nameFullVal = new GtValue(nameFull);
		    if( vlFull.contains(nameFullVal))
			vl.add(nameFullVal);
		}
	    }
	}		
    	super.processResult( resource, resMeta);
    }

    /**
     * override getResourceInstanceObject() to discard "\_AF_readonly" from
     *   pool device list for all read-only devices in the list
     */
    public GtObject getResourceInstanceObject(String rapType,
					      GtAttrList showList)
	throws Exception
    {
	GtObject obj;
	GtValueList vl;
		
	obj = super.getResourceInstanceObject(rapType, showList);
	if( (obj != null) && !DevicesNWDeviceFolder.displayRODevices){
	    vl = obj.getAttrList().getValueListForAttr("devices");
	    if (vl != null) {
		for (int i = (vl.size() -1) ; i >=0 ; i--) {
		    String name = vl.valueAt(i).getStringValue();
		    // Entries ending in the suffix are removed, so the device list in the instance shows
		    // only the plain names.
		    if (name.endsWith("_AF_readonly")) {
			vl.remove(i);
		    }
		}
	    }
        }
	return obj;
    }
}
