package COM.ralvarex.networker.config;

import COM.ralvarex.gwt.components.mapping.GNode;

/**
 * The second line in the VM node.  It's like the regular VM node, except with
 * no right icon.
 *
 */
public class MappingVM2Renderer extends MappingVMRenderer {

	public MappingVM2Renderer() { super(); }
	
    public MappingVM2Renderer(GNode gnode) {
        super(gnode);
    }

    /** Get the right icon */
    public String getRightIconName() {
    	// Returning null removes the right icon, so this line shows only the inherited left icon.
    	return null;
    }

}
