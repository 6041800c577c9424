/*
 * Adapts the generic RAP resource node to NetWorker, so the shared viewing, creating, editing and
 * deleting code talks to "networker/..." services. getMessage turns the base class's numeric
 * message IDs into service message names, and handleResource uses it to pick the create or update
 * request. updateResource and handleResource both build a query object with the server name and
 * the resource attributes, send it through the service provider, and read the first object of the
 * reply. Other helpers adapt details metadata, display names and instance lists, and the version
 * checks delegate to NetWorkerUtil with this node's provider.
 */
package COM.ralvarex.networker;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.datatransfer.Transferable;
import java.util.Iterator;

/**
 * NetWorkerResourceNode is the class to support viewing, creating, editing, and
 * deleting resources for networker.
 */

public class NetWorkerResourceNode extends RapResourceNode {

    public NetWorkerResourceNode() {
	super();
    }

    public NetWorkerResourceNode(String serverName, String resourceType,
	    String nodeName, String iconName, RootNavigationNode rootNode,
	    ServiceProvider provider) {

	super(serverName, resourceType, nodeName, iconName, rootNode, provider);
    }

    /**
     * Resources of this node type can be neither dragged nor dropped onto.
     */
    public boolean allowsDrag() {
	return false;
    }

    public boolean allowsDrop(Transferable info) {
	return false;
    }

    @Override
    public String getMessage(int messageId) {
        String message = null;
        switch (messageId) {
        // Maps each base-class message ID to the NetWorker service message that handles it;
        // metadata and resource-info requests share one message.
        case MSG_GET_DETAILS_INSTANCE:
            message = "networker/query_resources";
            break;

        case MSG_GET_DETAILS_META:
        case MSG_GET_RESOURCE_INFO:
            message =
                    "networker/get_resource_info";
            break;

        case MSG_GET_CREATE_RESOURCE:
            message =
                    "networker/create_resource";
            break;

        case MSG_GET_UPDATE_RESOURCE:
            message =
                    "networker/update_resource";
            break;

        case MSG_GET_DELETE_RESOURCE:
            message =
                    "networker/delete_resource";
            break;

        // ID 7 has no named constant here and selects the multi-resource update.
        case 7:
             message =
                    "networker/update_multi_resource";
             break;

        default:
            // An unknown ID is reported to the user, not thrown, and the method then returns null,
            // so callers get no message name.
            GwtDialog.exceptionDialog(getServiceProvider(),
                    new IllegalStateException(
                            I18N.JI18N(17168, "Wrong message ID")));
            break;
        }
        return message;
    }


    protected String getRapProgramNumber() {
        // Returning null makes handleResource leave the "ONC program number" attribute out of its
        // query.
        return null;
    }

    /**
     * Get the meta for the details page by calling the
     * super classes method and if a supported NetWorker NSR type then add
     * Show Filters to the meta.
     */
    @Override
    public GtObject getDetailsMetaInfo() throws Exception {
        // Stores the result in the inherited meta field as well as returning it. The switch on the
        // type string throws NullPointerException if the type is null.
        meta = super.getDetailsMetaInfo();
        String type = getResourceType();
        switch(type)
        {
            case "NSR directive":
            case "NSR notification":
            case "NSR policy":
            case "NSR usergroup":
            case "NSR schedule":
            case "NSR probe":
            case "NSR device":
            case "NSR Data Domain":
            case "NSR CloudBoost":
            case "NSR NAS Device":
            case "NSR Storage Node":
            case "NSR jukebox":
            case "NSR label":
            case "NSR pool":
            case "NSR Rule":
                // Only the types listed here get the Show Filters attribute added to their details
                // meta; the matching is exact and case-sensitive.
                meta = NetWorkerUtil.addShowFiltersAttribute(meta);
                break;
            default:
                break;
        }
       return meta;
    }

    protected String getRapProgramVersion() {
        // Returning null makes handleResource leave the "ONC version number" attribute out of its
        // query.
        return null;
    }

    /**
     * Utitiliy method for creating/updating rap resource
     * 
     * @param create
     *            : the way to specify create or update.
     * @param al
     *            : the attribute list containing resource info.
     * @param meta
     *            : the meta information.
     */
    public String updateResource(boolean create, GtAttrList al, GtAttrList meta)
	    throws Exception {
        String message = create ? 
            "networker/create_resource" : 
            "networker/update_resource";

	GtObject query = new GtObject();
	// The server name is sent only when one is set; otherwise the request carries only the
	// resource attributes and the optional meta.
	if (getServer() != null) {
	    query.addAttr(new GtAttr("server_name",
		    new GtValue(getServer())));
	}
	query.addAttrList(al);
	if (meta != null) {
	    query.setMetaAttrList(meta);
	}

	GtObjectList res = getServiceProvider().sendMessage(message, query,
		message);
	if (res != null && res.size() > 0) {
	    // Only the first reply object is read; its "resource identifier" is returned, and null
	    // comes back when there is no reply.
	    return res.objectAt(0).getAttrList()
		    .getSingleValueForAttr("resource identifier")
		    .getStringValue();
	}

	return null;
    }

    /**
     * Returns the display name for the resource type, or null if the type
     * is not known.
     */
    protected String getResourceTypeForDisplay() {
	String type = getResourceType();
	// Matching ignores case, unlike getDetailsMetaInfo; any type not listed falls through to the
	// final null.
	if (type.equalsIgnoreCase("NSR auditlog"))
	{
	    return NetWorkerConstants.GTV_NSRTYPE_AUDITLOG;
	} else if (type
		.equalsIgnoreCase("NSR client")) {
	    return NetWorkerConstants.GTV_NSRTYPE_CLIENT;
	} else if (type
		.equalsIgnoreCase("NSR clone")) {
	    return NetWorkerConstants.GTV_NSRTYPE_CLONE;
	} else if (type
		.equalsIgnoreCase("NSR De-duplication Node")) {
	    return NetWorkerConstants.GTV_NSRTYPE_DEDUP;
	} else if (type.equalsIgnoreCase("NSR device")) {
	    return NetWorkerConstants.GTV_NSRTYPE_DEVICE;
	} else if (type
		.equalsIgnoreCase("NSR directive")) {
	    return NetWorkerConstants.GTV_NSRTYPE_DIRECTIVE;
	} else if (type.equalsIgnoreCase("NSR group")) {
	    return NetWorkerConstants.GTV_NSRTYPE_GROUP;
	} else if (type
		.equalsIgnoreCase("NSR jukebox")) {
	    return NetWorkerConstants.GTV_NSRTYPE_JB;
	} else if (type
		.equalsIgnoreCase("NSR label")) {
	    return NetWorkerConstants.GTV_NSRTYPE_LABEL;
	} else if (type
		.equalsIgnoreCase("NSR license")) {
	    return NetWorkerConstants.GTV_NSRTYPE_LICENSE;
	} else if (type
		.equalsIgnoreCase("NSR lockbox")) {
	    return NetWorkerConstants.GTV_NSRTYPE_LOCKBOX;
	} else if (type
		.equalsIgnoreCase("NSR notification")) {
	    return NetWorkerConstants.GTV_NSRTYPE_NOTIFICATION;
	} else if (type
		.equalsIgnoreCase("NSR")) {
	    // The plain "NSR" server resource name is passed through Rebrand.convert before display.
	    return Rebrand.convert(NetWorkerConstants.GTV_NSRTYPE_NSR);
	} else if (type
		.equalsIgnoreCase("NSR peer information")) {
	    return NetWorkerConstants.GTV_NSRTYPE_PEERINFO;
	} else if (type
		.equalsIgnoreCase("NSR pool")) {
	    return NetWorkerConstants.GTV_NSRTYPE_POOL;
	} else if (type
		.equalsIgnoreCase("NSR policy")) {
	    return NetWorkerConstants.GTV_NSRTYPE_POLICY;
	} else if (type
		.equalsIgnoreCase("NSR probe")) {
	    return NetWorkerConstants.GTV_NSRTYPE_PROBE;
	} else if (type
		.equalsIgnoreCase("NSR schedule")) {
	    return NetWorkerConstants.GTV_NSRTYPE_SCHEDULE;
	} else if (type
		.equalsIgnoreCase("NSR Snapshot Policy")) {
	    return NetWorkerConstants.GTV_NSRTYPE_SNAP_POLICY;
	} else if (type
		.equalsIgnoreCase("NSR Storage Node")) {
	    return NetWorkerConstants.GTV_NSRTYPE_SNODE;
	} else if (type
		.equalsIgnoreCase("NSR stage")) {
	    return NetWorkerConstants.GTV_NSRTYPE_STAGE;
	} else if (type
		.equalsIgnoreCase("NSR usergroup")) {
	    return NetWorkerConstants.GTV_NSRTYPE_USER_GROUP;
	} else if (type
		.equalsIgnoreCase("NSR restricted data zone")) {
	    return NetWorkerConstants.GTV_NSRTYPE_RESTRICTED_DATA_ZONE;
        } else if (type
                .equalsIgnoreCase("NSR action")) {
            return NetWorkerConstants.GTV_NSRTYPE_DATA_PROTECTION_ACTION;
	} else if (type.equalsIgnoreCase("NSR Data Domain"))
	{
		return NetWorkerConstants.GTV_NSRTYPE_DDOMAIN;
	}
	else if (type.equalsIgnoreCase("NSR ConnectEMC"))
	{
		return NetWorkerConstants.GTV_NSRTYPE_CONNECTEMC;
		
	}
	else if (type.equalsIgnoreCase("NSR ESRS"))
	{
		// The same resource type gets a different display name on servers for which isNW192 holds.
		return NetWorkerUtil.isNW192(getServiceProvider()) ? NetWorkerConstants.GTV_NSRTYPE_USAGE_ANALYTICS : NetWorkerConstants.GTV_NSRTYPE_ESRS;
	} 
	else if (type.equalsIgnoreCase("NSR CloudBoost"))
	{
		return NetWorkerConstants.GTV_NSRTYPE_CLOUDBOOST;
	}
	
	else if(type.equalsIgnoreCase("NSR VMware Proxy")) {
	  return NetWorkerConstants.GTV_NSRTYPE_VMWARE_PROXY;
	}

	return null;
    }

    public boolean isKeystone() {
	return (NetWorkerUtil.isKeystone(getServiceProvider()));
    }

    public boolean isNW742() {
	return (NetWorkerUtil.isNW742(getServiceProvider()));
    }

    public boolean isNW75() {
	return (NetWorkerUtil.isNW75(getServiceProvider()));
    }
    
    public boolean isNW760() {
	// Delegates to NetWorkerUtil.isNW76, like the other version checks that pass this node's
	// service provider.
	return (NetWorkerUtil.isNW76(getServiceProvider()));
    }

    public boolean isNW761() {
	  return (NetWorkerUtil.isNW761(getServiceProvider()));
    }

    public boolean isNW762() {
      return (NetWorkerUtil.isNW762(getServiceProvider()));
    }

    public boolean isNW80() {
      return (NetWorkerUtil.isNW80(getServiceProvider()));
    }

    public boolean isNW81() {
      return (NetWorkerUtil.isNW81(getServiceProvider()));
    }

    public boolean isNW811() {
      return (NetWorkerUtil.isNW811(getServiceProvider()));
    }

    public boolean isNW82() {
      return (NetWorkerUtil.isNW82(getServiceProvider()));
    }

    protected void filterInstanceObject(GtObject defaultObj, String name, String value) { 

        if (defaultObj == null)
	    {
	    	// With no object to filter, the count is reset to zero so that no stale count from an
	    	// earlier query remains.
	    	objectCount = 0;
	    	return; 
	    }
        GtAttrList list = defaultObj.getAttrList();
        // Only the first attribute is filtered, and each of its values is expected to hold an
        // attribute list that describes one instance.
        GtAttr attr = list.get(0);
        GtValueList valueList = attr.getValueList();
        Iterator<GtValue> iter = valueList.iterator();
        while (iter.hasNext())  {
            GtAttrList attrList = iter.next().getAttrListValue();
            GtValue nameValue = attrList.findSingleValueForAttr(name);
            if (nameValue != null) {
                String tmpName = nameValue.getStringValue();
                // Removes instances whose attribute equals the given value exactly; instances
                // without that attribute are kept. For example, three instances with one match
                // leave objectCount at 2.
                if (tmpName.equals(value)) {
                    // Removing through the iterator is what allows entries to be deleted from the
                    // value list while it is being walked.
                    iter.remove(); 
                }
            }
        }
        valueList.trimToSize();
        objectCount = valueList.size();
    }

        public GtObject fetchResourceMeta(boolean create, String type, 
                           boolean fetchAllAttrs, GtObjectList createInstance) throws Exception {
            // Create mode asks for resource info, and other modes ask for details meta; getMessage
            // maps both IDs to the same service message.
            return retrieveResourceMeta(create, type, create ? MSG_GET_RESOURCE_INFO : MSG_GET_DETAILS_META, fetchAllAttrs, createInstance);
        }

        public GtObject handleResource(GtObject meta, GtObject resource, String type, boolean create) throws Exception {
            // The reply is passed to processResult together with the meta before the new query is
            // built from the resource's attributes.
            processResult(resource, meta); 
            
            final GtObject query = new GtObject();
    
            final String server = getServer();
            if (server != null) {
                query.addAttr(new GtAttr("server_name", new GtValue(server)));
            }
            String rapProgNumber = getRapProgramNumber();
            if (rapProgNumber != null) {
                query.addAttr(new GtAttr ("ONC program number", new GtValue(getRapProgramNumber())));
            }
            String rapProgVersion = getRapProgramVersion();
                if (rapProgVersion != null) {
                    query.addAttr(new GtAttr ("ONC version number", new GtValue(getRapProgramVersion())));
            }
            query.addAttr(new GtAttr("type", new GtValue(type)));
            query.addAttrList(resource.getAttrList());
        
            GtAttr encrMetaAttr;
        
            // The client and server encryption meta attributes are each added only when
            // getEncrMetaAttr returns one.
            if ((encrMetaAttr = getEncrMetaAttr ("client_encr")) != null) {
                query.addMetaAttr(encrMetaAttr);
            }
            if ((encrMetaAttr = getEncrMetaAttr ("server_encr")) != null) {
                query.addMetaAttr(encrMetaAttr);
            }
            // The numeric ID chosen by the create flag is turned into the create or update message
            // name by getMessage.
            String msgType = getMessage (create ? 4 : 5);
                
            GtObjectList res = getServiceProvider().sendMessage(msgType, query, msgType);
                
            // Returns the first object of the reply, or null when the reply is empty or missing.
            if (res != null && res.size() > 0) {
                return res.objectAt(0);
                 }
            else
                return null;
 
            }
}
