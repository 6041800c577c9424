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
    private static GNode node(String type)
    {
        return new GNode(ProtectionUtil.getNodeData(type + " node", "Gold " + type, "ok", type, null, null, null, type,
            null, "Daily", null).getAttrListValue());
    }

    @Test
    public void eachMapNodeIsDrawnByItsRenderer() throws Exception
    {
        String[][] types = {
            { ProtectionUtil.WORKFLOW, "MappingActionSeqenceRenderer" },
            { ProtectionUtil.PROTECTION_GROUP, "MappingGroupRenderer" },
            { ProtectionUtil.DESTINATION_POOL, "MappingPoolRenderer" },
            { "backup", "MappingActionRenderer" } };
        for (String[] t : types) {
            GNode n = node(t[0]);
            GNodeRenderer r = n.getRenderer();
            assertEquals(t[0], t[1], r.getClass().getSimpleName());
            assertTrue(r.getToolTip(null, n).contains("Gold " + t[0]));

            BufferedImage img = new BufferedImage(300, 40, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.MAGENTA);
            g.fillRect(0, 0, 300, 40);
            Dimension d = r.getSize(g.getFontMetrics());
            r.paint(g, new Rectangle(0, 0, d.width, d.height));
            g.dispose();
            // the label's box is filled and its text drawn in black
            assertTrue(t[0], img.getRGB(d.width / 2, 2) != Color.MAGENTA.getRGB());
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
        COM.ralvarex.gwt.gtpanel.GtObjectPanel panel = new COM.ralvarex.gwt.gtpanel.GtObjectPanel(
            COM.ralvarex.gwt.components.Util.getGuiMetaObject(COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode.class,
                "/oily/nwadmin/meta", "dpp_virtualization_view"), null, null);
        COM.ralvarex.gst.GtObject map = COM.ralvarex.oil.ParseOil.parseObject(new java.io.ByteArrayInputStream(("{ list map_display = "
            + "{ list node_list = { string name = \"esx01\"; string node_object_type = \"host\"; string object_type = \"a1\"; }, "
            + "{ string name = \"app01\"; string node_object_type = \"vm\"; string object_type = \"a2\"; }; }; };").getBytes("UTF-8")));
        panel.displayObject(map);
        StringBuilder drawn = new StringBuilder();
        for (GNode n : ((COM.ralvarex.gwt.components.mapping.MappingGtAttrDisplay) panel.getDisplay("map_display")).getNodes())
            drawn.append(n.getName()).append('=').append(n.getRenderer().getClass().getSimpleName()).append(' ');
        assertEquals("esx01=MappingESXRenderer app01=MappingVMRenderer ", drawn.toString());
    }
}
