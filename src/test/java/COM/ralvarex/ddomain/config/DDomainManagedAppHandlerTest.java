package COM.ralvarex.ddomain.config;

import static org.junit.Assert.assertEquals;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import org.junit.Test;

/**
 * The file system figures of a Data Domain system view: its compression and
 * the percentage the bar shows, from the rows of the space table.
 */
public class DDomainManagedAppHandlerTest
{
    private static GtValue row(String name, String size, String used)
    {
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("fsinfo_name", new GtValue(name)));
        al.addAttr(new GtAttr("fsinfo_size", new GtValue(size)));
        al.addAttr(new GtAttr("fsinfo_used", new GtValue(used)));
        al.addAttr(new GtAttr("fsinfo_available", new GtValue("0")));
        return new GtValue(al);
    }

    @Test
    public void onlyTheDataRowGivesTheCompressionAndTheShareUsed()
    {
        GtValueList rows = new GtValueList();
        rows.addValue(row("/ddvar", "100", "90"));
        rows.addValue(row("Data", "1000.0", "250"));
        GtAttrList info = new GtAttrList();
        assertEquals(25, DDomainManagedAppHandler.buildFSTableInstance("1000", rows, info));
        assertEquals("4.0x  (75.0%)", info.getSingleValueForAttr("ddinfo_compression").getStringValue());
        assertEquals("90", info.getSingleValueForAttr("fsinfo_ddvar_used").getStringValue());

        // nothing written or nothing used: no compression, and an empty bar
        info = new GtAttrList();
        GtValueList ddvarOnly = new GtValueList();
        ddvarOnly.addValue(row("/ddvar", "100", "90"));
        assertEquals(0, DDomainManagedAppHandler.buildFSTableInstance("0", ddvarOnly, info));
        assertEquals("", info.getSingleValueForAttr("ddinfo_compression").getStringValue());
    }
}
