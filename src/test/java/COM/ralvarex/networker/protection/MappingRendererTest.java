/*
 * Checks that a map node built from ProtectionUtil's node data is drawn by the renderer matching
 * its type and paints a visible label. It also checks that a GtObjectPanel showing a parsed
 * virtualization map gives each node its renderer, and that the canvas tooltip for a group node
 * uses rows from group meta. The first test paints each node into an offscreen image and inspects
 * the pixels. The second test links the panel to a navigation node through a client property, so
 * the map display can reach the group node two levels up.
 */
package COM.ralvarex.networker.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gwt.components.mapping.GNode;
import COM.ralvarex.gwt.components.mapping.GNodeRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * The nodes of a policy's map, as ProtectionUtil describes them: each map object type is drawn by
 * the renderer class it names, with its label.
 */
public class MappingRendererTest
{
    /**
     * Builds a GNode from the attribute list that getNodeData returns. The type goes in two
     * argument positions, "Daily" in another, and the rest are null. The label "Gold <type>" is
     * what the tooltip check below searches for.
     */
    private static GNode node(String type)
    {
        return new GNode(ProtectionUtil.getNodeData(type + " node", "Gold " + type, "ok", type, null, null, null, type,
            null, "Daily", null).getAttrListValue());
    }

    @Test
    public void eachMapNodeIsDrawnByItsRenderer() throws Exception
    {
        // Each row pairs a map object type with the simple class name of the renderer expected for
        // it. The last row uses a type that is none of the three constants and expects the action
        // renderer.
        String[][] types = {
            { ProtectionUtil.WORKFLOW, "MappingActionSeqenceRenderer" },
            { ProtectionUtil.PROTECTION_GROUP, "MappingGroupRenderer" },
            { ProtectionUtil.DESTINATION_POOL, "MappingPoolRenderer" },
            { "backup", "MappingActionRenderer" } };
        for (String[] t : types) {
            GNode n = node(t[0]);
            GNodeRenderer r = n.getRenderer();
            // The type is passed as the assertion message, so a failure names the row that broke.
            assertEquals(t[0], t[1], r.getClass().getSimpleName());
            assertTrue(r.getToolTip(null, n).contains("Gold " + t[0]));

            // The image is wider than any expected node and prefilled magenta, so any pixel the
            // renderer paints can be told from the background. TYPE_INT_RGB makes getRGB return
            // opaque colours.
            BufferedImage img = new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.MAGENTA);
            g.fillRect(0, 0, 300, 40);
            // The renderer sizes itself from the font metrics of this graphics context. Painting
            // into exactly that box keeps the pixel scan below within what was drawn.
            Dimension d = r.getSize(g.getFontMetrics());
            r.paint(g, new Rectangle(0, 0, d.width, d.height));
            g.dispose();
            // the label's box is filled and its text drawn in black
            assertTrue(t[0], img.getRGB(d.width / 2, 2) != Color.MAGENTA.getRGB());
            // Scans column by column and stops at the first pure black pixel. Masking drops the
            // alpha byte, so opaque black 0xff000000 masks to 0 and counts as text.
            boolean text = false;
            for (int x = 0; x < d.width && !text; x++)
                for (int y = 0; y < d.height && !text; y++)
                    text = (img.getRGB(x, y) & 0xffffff) == 0;
            assertTrue(t[0] + " has no label", text);
        }
    }

    @Test
    public void theVMwareMapDrawsEachNodeTypeByItsRenderer() throws Exception
    {
        // The panel is built from the GUI meta of the virtualization top node under the view name
        // dpp_virtualization_view. Its two other arguments are null.
        COM.ralvarex.gwt.gtpanel.GtObjectPanel panel = new COM.ralvarex.gwt.gtpanel.GtObjectPanel(
            COM.ralvarex.gwt.components.Util.getGuiMetaObject(COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode.class,
                "/oily/nwadmin/meta", "dpp_virtualization_view"), null, null);
        // The map has three nodes whose node_object_type values are host, vm and group. The
        // concatenated renderer names below must follow that same order.
        COM.ralvarex.gst.GtObject map = COM.ralvarex.oil.ParseOil.parseObject(new java.io.ByteArrayInputStream(("{ list map_display = "
            + "{ list node_list = { string name = \"esx01\"; string node_object_type = \"host\"; string object_type = \"a1\"; }, "
            + "{ string name = \"app01\"; string node_object_type = \"vm\"; string object_type = \"a2\"; }, "
            + "{ string name = \"VM Group\"; string node_object_type = \"group\"; string object_type = \"a3\"; }; }; };").getBytes("UTF-8")));
        // the view that shows the map, as the details pane hands it on: the group node beside it, whose meta
        // (read only when that node is shown, and not yet) labels a group's rows
        final COM.ralvarex.gst.GtObject groupMeta = COM.ralvarex.oil.ParseOil.parseObject(new java.io.ByteArrayInputStream(
            "{ list name = { string display_name = \"Name\"; }; };".getBytes("UTF-8")));
        // getResourceMeta returns null until getDetailsMetaInfo has run. So the Name row can only
        // appear in the tooltip if the display asks for details meta before it reads the group's
        // rows.
        final COM.ralvarex.networker.config.ConfigNWGroupNode groups = new COM.ralvarex.networker.config.ConfigNWGroupNode() {
            COM.ralvarex.gst.GtObject meta;
            public COM.ralvarex.gst.GtObject getDetailsMetaInfo() { return meta = groupMeta; }
            public COM.ralvarex.gst.GtObject getResourceMeta() { return meta; } };
        final COM.ralvarex.gwt.api.NavigationNode server = new COM.ralvarex.gwt.api.NavigationNode() {
            public COM.ralvarex.gwt.api.NavigationNode[] getChildren() { return new COM.ralvarex.gwt.api.NavigationNode[] { groups }; } };
        // The panel finds its navigation node through this client property. That node's parent has
        // the group node as its one child.
        panel.putClientProperty(COM.ralvarex.gwt.api.NavigationNode.class, new COM.ralvarex.networker.config.ConfigNWVirtualizationNode() {
            public COM.ralvarex.gwt.api.NavigationNode getParent() { return server; } });
        panel.displayObject(map);
        StringBuilder drawn = new StringBuilder();
        COM.ralvarex.gwt.components.mapping.MappingGtAttrDisplay display = (COM.ralvarex.gwt.components.mapping.MappingGtAttrDisplay) panel.getDisplay("map_display");
        for (GNode n : display.getNodes())
            drawn.append(n.getName()).append('=').append(n.getRenderer().getClass().getSimpleName()).append(' ');
        assertEquals("esx01=MappingESXRenderer app01=MappingVMRenderer VM Group=MappingGroupRenderer ", drawn.toString());
        // The display's first child is a scroll pane, and its viewport view is the canvas that
        // answers tooltip requests.
        javax.swing.JComponent canvas = (javax.swing.JComponent) ((javax.swing.JScrollPane) display.getComponent(0)).getViewport().getView();
        Rectangle b = display.getNodes().get(2).getBounds();
        // A synthetic mouse-moved event two pixels inside the bounds of the third node, VM Group,
        // asks the canvas for the tooltip at that point.
        String tip = canvas.getToolTipText(new java.awt.event.MouseEvent(canvas, java.awt.event.MouseEvent.MOUSE_MOVED, 0, 0, b.x + 2, b.y + 2, 0, false));
        // The tooltip is HTML, and its Name label comes from the display_name in groupMeta.
        assertTrue(tip, tip.contains("<b>Name:</b></td><td>VM Group"));
    }
}
