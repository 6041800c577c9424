/*
 * Renders virtual machine nodes: the left icon is fixed, while the right icon, background colour
 * and tooltip come from the node's attributes and outgoing edges. The right icon appears only on
 * collapsed nodes linked to application nodes, and its variant follows the last such node's
 * application type.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.components.mapping.GEdge;
import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;
import COM.ralvarex.util.I18N;

import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * The renderer for Virtual Machines
 * 
 */
public class MappingVMRenderer extends GNodeRenderer {

    /**
     * Maps attribute names to localized row labels and is passed to appendAttr, so the OS row gets
     * a translated label. It is shared by all instances and filled once in the static initializer.
     */
    private static Hashtable<String,String> nameLookup = new Hashtable<String,String>();

    static {
    	nameLookup.put("os-name", I18N.JI18N(33110, "OS"));
    	nameLookup.put("ip-address", I18N.JI18N(68631, "IP Address"));
    	nameLookup.put("power-state", I18N.JI18N(68632, "Power State"));
    }
    
    public MappingVMRenderer() { super(); }
    
    public MappingVMRenderer(GNode gnode) {
        super(gnode);
    }

    /** return the value assigned to LABEL_ICON_WIDTH */
    protected int getIconWidths() { return LABEL_ICON_WIDTH * 2; }  // two boxes

    @Override
    public String getNodeTypeName() {
        return I18N.JI18N(68038, "VMs");
    }

    @Override
    public String getLeftIconName() { return "virt_vm"; }

    /** Get the right icon */
    public String getRightIconName() {
    	// The one-element array lets containsClients hand back the application type along with its
    	// boolean result.
    	int[] type = new int[] {1};
    	// application type codes: 2 = VCB, 3 = VADP
    	if (!gnode.isExpanded() && containsClients(gnode, type)) {
    		if (type[0] == 2)
    			return "virt_client_vcb";
    		else if (type[0] == 3)
   				return "virt_client_vadp";
    		return "virt_client";
    	} else return null;
    }
    
    /**
     * Determine if the vm contains client
     * @param node -- the vm node
     * @param apptype -- used to return the type of the last application found
     * @return true if it does; also, store the type in the parameter
     */
    protected boolean containsClients(GNode node, int[] apptype) {
    	boolean ret = false;
    	List<GEdge> edgelist = node.getOutEdges();
    	Iterator<GEdge> it = edgelist.iterator();
    	while (it.hasNext()) {
    		GEdge oneedge = it.next();
    		GNode nodetarget = oneedge.getTarget();
    		// Only targets that are application nodes drawn by MappingAppRenderer count. When
    		// there are several, the last in edge order sets apptype; for example, types 2 then 3
    		// leave 3.
    		if (nodetarget.getObjectType().equals("application") && (nodetarget.getRenderer() instanceof MappingAppRenderer)) {
        		MappingAppRenderer renderer = (MappingAppRenderer)nodetarget.getRenderer();
    			apptype[0] = renderer.getType();
    			ret = true;
    		}
    	}
    	return ret;
    }

    protected Color getNormalBackgroundColor() {
    	GtAttr a = gnode.getAttrList().getAttr("power-state");
    	// A missing attribute or empty value list counts as off, so such VMs get the grey
    	// background.
    	String powerState = ((a != null) && (a.getValueList() != null) && (a.getValueList().size() > 0))
    		? a.getValueList().valueAt(0).getStringValue() 
    		: "off";
    	if (!powerState.equals("on"))
    		return new Color(233,233,233);
    	else return Color.white;
    }
    
	public String getToolTip(Font font, Object gnodeMetadata) {
    	GtAttr a = gnode.getAttrList().getAttr("power-state");
    	String powerState = ((a != null) && (a.getValueList() != null) && (a.getValueList().size() > 0))
    		? a.getValueList().valueAt(0).getStringValue() 
    		: "off";
    		
		// gnodeMetadata must be a ConfigNWVirtualizationNode, or the cast throws
		// ClassCastException.
		ConfigNWVirtualizationNode metadata = (ConfigNWVirtualizationNode)gnodeMetadata;
		StringBuffer tip = new StringBuffer("<html><b>");
		tip.append(gnode.getDisplayName());
		// A state other than on is shown in parentheses; for example, suspended gives "vm1
		// (suspended)  (VM)".
		if (!powerState.equals("on"))
			tip.append("   (" + powerState + ")");
		tip.append("  (" + I18N.JI18N(67638, "VM") + ")");
		tip.append("</b><br>");
		tip.append("<table cellpadding=2 cellspacing=1>");
    	GtAttr os = gnode.getAttrList().getAttr("os-name");
    	// The OS row is added only when os-name has a non-empty first value.
    	if ((os != null) && (os.getValueList() != null) && 
    	    (os.getValueList().size() > 0) && !(os.getValueList().valueAt(0).getStringValue().equals("")))
    		appendAttr(gnode.getAttrList().getAttr("os-name"), tip, nameLookup);
		tip.append("</table>");
		
		GtValueList vl = gnode.getAttrList().getValueListForAttr("children");
		if (vl != null) {
			tip.append("<hr>");
			// Each child's attribute list becomes its own client table, with rules between entries
			// but none after the last. A non-null empty list still adds the leading rule.
			for (int i = 0; i < vl.size(); i++) { 
				tip.append(MappingAppRenderer.getClientAsHtmlTable(vl.valueAt(i).getAttrListValue(), metadata.getResourceMeta()));
				if (i < vl.size()-1)
					tip.append("<hr>");
			}
		}
		
		tip.append("</html>");
		return tip.toString();
	}


}
