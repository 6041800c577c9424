package COM.ralvarex.networker.devices;

import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerRootNode;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.NetWorkerUtil;

/**
 * The root node for the navigation tree.  This is a kind of "hidden"
 * node which must exist in the navigation tree, but it is usually just
 * included to set up the tree and never otherwise used.  It can 
 * provide information which is needed to build the navigation tree
 * based on the individual modules options.
 * This is passed to the constructor for every node in the tree.
 */
public class DevicesNWRootNode extends NetWorkerRootNode {
    
    /** Class constructor */
    public DevicesNWRootNode() {
        super();
    }

    /**
     * Get the list of node classes for all possible nodes under
     * a root node for the devices module. The size of the list depends
     * on the NetWorker version of the server.
     */
    public Class[] getAllNodeClasses() {
	Class classes[] = null;
	// Newer server versions add more node classes at the end of the list,
	// so the array size has to match the version being talked to.

	if (NetWorkerUtil.isNW901(getServiceProvider()))
	    classes = new Class[21];
	else if (NetWorkerUtil.isNW82(getServiceProvider()))
	    classes = new Class[19];
	else
	    classes = new Class[17];

	// The array is sized by the newest version check that passes, and slots 17 to 20 are filled
	// only by the matching checks below. A class added for a new version needs both a larger size
	// above and a guarded slot here. Slot 16 is always filled, so the smallest array of 17 has no
	// empty slot.
	classes[0] = NetWorkerResourceNode.class;
	classes[1] = DevicesNWLibraryFolder.class;
	classes[2] = DevicesNWDeviceFolder.class;
	classes[3] = DevicesNWServerNode.class;
	classes[4] = DevicesNWLibraryNode.class;
	classes[5] = DevicesCnfNWStorageNodeFolder.class;
	classes[6] = DevicesCnfNWStorageNode.class;
	classes[7] = DevicesCnfNWLibraryNode.class;
	classes[8] = DevicesCnfNWCnfdLibraryNode.class;
	classes[9] = DevicesCnfNWUncnfdLibraryNode.class;
	classes[10] = DevicesCnfNWCnfdLibDriveNode.class;
	classes[11] = DevicesCnfNWUncnfdLibDriveNode.class;
	classes[12] = DevicesCnfNWCnfdDriveNode.class;
	classes[13] = DevicesCnfNWUncnfdDriveNode.class;
	classes[14] = DevicesNWDataDomainNode.class;
        classes[15] = VirtualizationNWVBANode.class;
        // Servers that report 8.1 get the 8.1 variant of the Data Domain folder; every other
        // version gets the general one.
        if (!NetWorkerUtil.isNW81(getServiceProvider()))
	    classes[16] = DevicesNWDataDomainFolder.class;
        else
	    classes[16] = DevicesNWDataDomainFolder81.class;

        if (NetWorkerUtil.isNW82(getServiceProvider())) {
	    classes[17] = DevicesNWNASDeviceFolder.class;
	    classes[18] = DevicesNWNASDeviceNode.class;
        }
	if (NetWorkerUtil.isNW901(getServiceProvider())) {
	    classes[19] = DevicesNWCloudBoostFolder.class;
	    classes[20] = DevicesNWCloudBoostNode.class;
	}

	return classes;
    }

    /**
     * This method is used to create the node for the server object.
     * @param provider ServiceProvider object to use
     */
    @Override
    public NetWorkerServerNode makeServerNode(ServiceProvider provider) {
	// This root node is handed on, so every child the server node builds shares it.
	return new DevicesNWServerNode(this, provider);
    }

}
