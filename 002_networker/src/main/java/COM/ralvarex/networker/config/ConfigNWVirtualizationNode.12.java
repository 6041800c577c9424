package COM.ralvarex.networker.config;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

public class ConfigNWVirtualizationNode extends NetWorkerResourceNode
{	
	public ConfigNWVirtualizationTopNode topNode;
	private int allVMs = 0;
	private int protectedVMs = 0;
	private int unprotectedVMs = 0;
	private int overProtectedVMs = 0;
	private int cannotProtectVMs = 0;

	public static class MappingZoomOutAction extends BasicAction
	{
		public MappingZoomOutAction()
		{
			super(I18N.JI18N(67479, "Zoom Out"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 40), null, new MenuLocation(30, 20));
		}

		public void performAction(ActionEvent evt)
		{
			// Every map action requires the current selection to be a ConfigNWVirtualizationNode,
			// or the cast throws.
			ConfigNWVirtualizationNode c = (ConfigNWVirtualizationNode)getSelection();

			GtAttrList al = new GtAttrList();
			// Each map action wraps a single setting in a map_display attribute; the panel applies
			// it through updateMeta.
			al.addAttr(new GtAttr("zoom", new GtValue("zoom_out")));
			GtAttr attr = new GtAttr("map_display", new GtValue(al));

			c.getPanel().updateMeta(attr);
		}
		public javax.swing.KeyStroke getAccelerator()
		{
			return javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, KeyEvent.CTRL_DOWN_MASK);
		}
	}


	public static class MappingZoomAreaAction extends BasicAction
	{
		public MappingZoomAreaAction()
		{
			super(I18N.JI18N(67480, "Zoom Area"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 50), null, new MenuLocation(30, 30));
		}

		public void performAction(ActionEvent evt)
		{
			ConfigNWVirtualizationNode c = (ConfigNWVirtualizationNode)getSelection();
			
			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("zoom_area", new GtValue(true)));
			GtAttr attr = new GtAttr("map_display", new GtValue(al));
			
            c.getPanel().updateMeta(attr);
		}
	}


	public static class MappingFitContentAction extends BasicAction
	{
		public MappingFitContentAction()
		{
			super(I18N.JI18N(67481, "Fit Content"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 60), null, new MenuLocation(30, 40));
		}

		public void performAction(ActionEvent evt)
		{
			ConfigNWVirtualizationNode c = (ConfigNWVirtualizationNode)getSelection();

			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("fit_content", new GtValue(true)));
			GtAttr attr = new GtAttr("map_display", new GtValue(al));
			
			c.getPanel().updateMeta(attr);
		}
		public javax.swing.KeyStroke getAccelerator()
		{
			return javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_0, KeyEvent.CTRL_DOWN_MASK);
		}
	}


	public static class MappingResetAction extends BasicAction
	{
		public MappingResetAction()
		{
			super(I18N.JI18N(3678, "Reset"), null, new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60, 65), null, new MenuLocation(30, 45));
		}

		public void performAction(ActionEvent evt)
		{
			ConfigNWVirtualizationNode c = (ConfigNWVirtualizationNode)getSelection();

			GtAttrList al = new GtAttrList();
			al.addAttr(new GtAttr("reset_to_default", new GtValue(true)));
			GtAttr attr = new GtAttr("map_display", new GtValue(al));
			
			c.getPanel().updateMeta(attr);
		}
		public javax.swing.KeyStroke getAccelerator()
		{
			return javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK);
		}
	}

	
	/**
	 * Non-static, so it acts on its enclosing node instead of on the current selection.
	 */
	public class MappingFilterAction extends BasicAction
	{
		public void performAction(ActionEvent evt)
		{
			ConfigNWVirtualizationNode c = ConfigNWVirtualizationNode.this;
			String filter = evt.getActionCommand();
			ConfigNWVirtualizationTopNode clicked = c.getTopNode(c);			
            // Any command containing "All" clears the filter; any other command is kept as the
            // filter string on the enclosing top node, not on this node.
            if(filter.indexOf("All") == -1)
			{
				clicked.filter = filter;
			}
            else
            {
            	clicked.filter = null;
            }
			// The event source must be a LinkButton, and so must every details component, or the
			// casts below throw ClassCastException.
			ButtonGtOrnamentDisplay.LinkButton source = (ButtonGtOrnamentDisplay.LinkButton)evt.getSource();
			
			// Only the clicked link stays marked as visited
			List detailComps = c.getDetailsComponents();
			for(int i = 0; i < detailComps.size(); i++)
			{
				ButtonGtOrnamentDisplay.LinkButton b = (ButtonGtOrnamentDisplay.LinkButton)detailComps.get(i);
				if(b != source)
					b.setLinkVisited(false);
			}
			// In map view the filter goes to the panel as a map_display meta update; otherwise the
			// node is redisplayed.
			if(ConfigNWVirtualizationNode.this.inMapView())
			{
				GtAttrList al = new GtAttrList();
				al.addAttr(getFilterAttr(filter));
				GtAttr attr = new GtAttr("map_display", new GtValue(al));
			
				c.getPanel().updateMeta(attr);
				c.refreshDetailsTitle();
			}
			else
			{
				c.displayObject();
			}
        }
    }

	// Walks up the navigation tree to the enclosing virtualization top node
	private ConfigNWVirtualizationTopNode getTopNode(NavigationNode resourceNode)
	{
		// Checks the node itself before its ancestors; the loop ends only by returning a top node.
		ConfigNWVirtualizationTopNode topNode = null;

		if (resourceNode instanceof ConfigNWVirtualizationTopNode)
		{
			return (ConfigNWVirtualizationTopNode)resourceNode;
		}
		NavigationNode findNode = resourceNode.getParent();

		while (topNode == null)
		{
			if (findNode instanceof ConfigNWVirtualizationTopNode)
			{
				return (ConfigNWVirtualizationTopNode)findNode;
			}
			findNode = findNode.getParent();
		}
		return null;
	}

	// Builds the map filter for the chosen VM category and updates objectCount to match
	private GtAttr getFilterAttr(String filter)
	{
		GtAttr filterAttr = new GtAttr("filter", 9);
		
		GtAttr nodeObjectType = new GtAttr("node_object_type", new GtValue("vm"));

		GtAttr nodeObjectSubtype = null;

		GtAttr filterByAttr = new GtAttr("filterby", 9);
		
		// A command that matches no category leaves objectCount at allVMs and adds no group
		// condition.
		objectCount = allVMs;
		
        // Branches are tried in this order and the first substring match wins, so reordering
        // changes the result if one constant is contained in another.
        if(filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_UNPROTECTED) != -1)
		{
		    GtAttr filter1Attr = new GtAttr("group", 9);
		    GtAttrList filter1AL = new GtAttrList();			
			
		    GtAttr filter1ByAttr = new GtAttr("size", 9);
		    GtAttrList filter1By1AL = new GtAttrList();
		    // Unprotected keeps groups whose size is greater than 0.
		    filter1By1AL.add(new GtAttr("operator", new GtValue(">")));
		    filter1By1AL.add(new GtAttr("value", new GtValue(0)));
		    filter1ByAttr.addValue(new GtValue(filter1By1AL));
		    
		    filter1AL.add(filter1ByAttr);
		    filter1Attr.addValue(new GtValue(filter1AL));
		    
			filterByAttr.addValue(new GtValue(filter1Attr));
			objectCount = unprotectedVMs;
		}
		else if(filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_PROTECTED) != -1)
		{
		    GtAttr filter1Attr = new GtAttr("group", 9);
		    GtAttrList filter1AL = new GtAttrList();			
			
		    GtAttr filter1ByAttr = new GtAttr("size", 9);
		    GtAttrList filter1By1AL = new GtAttrList();
		    // Protected keeps groups whose size is less than 1.
		    filter1By1AL.add(new GtAttr("operator", new GtValue("<")));
		    filter1By1AL.add(new GtAttr("value", new GtValue(1)));
		    filter1ByAttr.addValue(new GtValue(filter1By1AL));
		    
		    filter1AL.add(filter1ByAttr);
		    filter1Attr.addValue(new GtValue(filter1AL));
		    
			filterByAttr.addValue(new GtValue(filter1Attr));
			objectCount = protectedVMs;
		}
		else if(filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_OVERPROTECTED) != -1)
		{
		    GtAttr filter1Attr = new GtAttr("group", 9);
		    GtAttrList filter1AL = new GtAttrList();			
			
		    GtAttr filter1ByAttr = new GtAttr("size", 9);
		    GtAttrList filter1By1AL = new GtAttrList();
		    // Overprotected keeps groups whose size is less than 2.
		    filter1By1AL.add(new GtAttr("operator", new GtValue("<")));
		    filter1By1AL.add(new GtAttr("value", new GtValue(2)));
		    filter1ByAttr.addValue(new GtValue(filter1By1AL));
		    
		    filter1AL.add(filter1ByAttr);
		    filter1Attr.addValue(new GtValue(filter1AL));
		    
			filterByAttr.addValue(new GtValue(filter1Attr));
			objectCount = overProtectedVMs;
		}
		else if(filter.indexOf(NetWorkerConstants.GTV_VCENTER_VIEW_CANNOTBEPROTECTED) != -1)
			{
				// This category filters on a non-null node subtype instead of group size, so
				// filterby stays empty.
				nodeObjectSubtype = new GtAttr("node_object_subtype", new GtValue("value_not_null"));
				objectCount = cannotProtectVMs;
		}

		GtAttrList filterAttrList = new GtAttrList();
		filterAttrList.add(nodeObjectType);
		if(nodeObjectSubtype != null)
		{
			filterAttrList.add(nodeObjectSubtype);
		}
		// filterby is always added, even when it holds no condition.
		filterAttrList.add(filterByAttr);
		filterAttr.addValue(new GtValue(filterAttrList));

		return filterAttr;
	}
}
