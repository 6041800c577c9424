package COM.ralvarex.networker.protection;

import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerRootNode;
import COM.ralvarex.networker.NetWorkerServerNode;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWScheduleNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;

/**
 * Root of the protection tree. Server nodes made under it are ProtectionNWServerNode, so each
 * server shows protection content rather than plain configuration.
 */
public class ProtectionNWRootNode extends NetWorkerRootNode {
   /**
    * Returns true if this node supports drag.
    * Overridden by subclasses as needed.
    * @return true if this node supports drag, else false
    */
   public boolean allowsDrag(){
      return true;
   }

   /**
    * Returns true if this node supports drop.
    * Overridden by subclasses as needed.
    * @return true if this node supports drop, else false
    */
   public boolean allowsDrop(){
      return true;
   }

    /**
     * Return the Class of all TreeNode Objects that this TreeNode knows about.
     *
     * @return Class[]
     */
    public Class[] getAllNodeClasses(){
        // The array size must equal the number of entries below. Adding a class without growing it
        // throws ArrayIndexOutOfBoundsException, and growing it without filling the slot leaves a
        // null entry.
        Class[] classes = new Class[16];
        classes[0]=ProtectionNWServerNode.class;
        classes[1]=ProtectionNWPolicyFolder.class;
        classes[2]=ProtectionNWPolicyNode.class;
        classes[3]=ProtectionNWActionSequenceNode.class;
        classes[4]=ConfigNWClientNode.class;
        classes[5]=ProtectionNWSelectionNode.class;
        classes[6]=ProtectionNWSelectionClientLeaf.class;
        classes[7]=ProtectionNWSelectionDynamicClientLeaf.class;
        classes[8]=ProtectionNWSelectionQueryLeaf.class;
        classes[9]=ProtectionNWSelectionSavesetLeaf.class;
        classes[10]=ProtectionNWSelectionVmwareLeaf.class;
        classes[11]=ProtectionNWSelectionNasDeviceLeaf.class;
        classes[12]=ConfigNWVirtualizationTopNode.class;
        classes[13]=ConfigNWVirtualizationNode.class;
        classes[14]=NetWorkerResourceNode.class;
        classes[15]=ConfigNWScheduleNode.class;
        return classes;
    }

    /**
     * Returns a ProtectionNWServerNode, which is what ties servers under this root to the
     * protection node classes listed above.
     */
    public NetWorkerServerNode makeServerNode(ServiceProvider provider){
        return new ProtectionNWServerNode(this,provider);
    }
}
