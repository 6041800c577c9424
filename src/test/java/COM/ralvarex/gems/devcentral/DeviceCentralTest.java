/*
 * Drives the console's Device Central task through a ConsoleFixture. It checks the library tables
 * for all servers and for one server, and shows that a library created outside the console appears
 * only after a refresh. It also checks that Administer Library opens the server's admin window.
 * The methods run in name order on one shared console, so each starts from the selection and data
 * the earlier ones leave; b_ adds Quantum i80 to nwsrv2 through its own client connection.
 */
package COM.ralvarex.gems.devcentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gems.ConsoleFixture;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LMainWindow;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * Device Central against the stand-in server: the libraries of the managed
 * backup servers, their refresh, and the admin window of a library.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DeviceCentralTest
{
    /**
     * Created before start and removed after the class; its root is the directory handed to the
     * fixture.
     */
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    private static ConsoleFixture console;

    @BeforeClass
    public static void start() throws Exception
    {
        // A failing assumption in a BeforeClass method skips every test of the class, and console
        // then stays null.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        console = new ConsoleFixture(keys.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Guards the case where start was skipped or the fixture could not be built.
        if (console != null)
            console.stop();
    }

    @Test
    public void a_theLibrariesOfAllServersAndOfOneAreListed() throws Exception
    {
        console.select("Device Central", "NetWorker Servers");
        List<String> all = console.column("Library");
        assertTrue(all.toString(), all.containsAll(Arrays.asList("rd=sn1:ATL-P1000", "VTL1", "Quantum i40")));
        // The all-servers title carries the row count, so it must match however many libraries the
        // table lists.
        assertEquals("NetWorker Servers: all Libraries (" + all.size() + ")",
            console.task().getSelection()[0].getDetailsTitle());
        console.select("Device Central", "NetWorker Servers", "nwsrv1");
        assertEquals("[rd=sn1:ATL-P1000, VTL1]", console.column("Library").toString());
        // Device counts follow the library order above: VTL1 has 3, which c_ checks as three
        // device paths in the admin window.
        assertEquals("[2, 3]", console.column("Devices").toString());
        assertEquals("NetWorker Server: nwsrv1 (2)", console.task().getSelection()[0].getDetailsTitle());
    }

    @Test
    public void b_aNewLibraryShowsAfterTheServerIsPolledAgain() throws Exception
    {
        // The jukebox is created over a separate administrator session, so the console only learns
        // of it from the server.
        GwtClientConnection admin = new GwtClientConnection("localhost", console.port);
        admin.connect("administrator", "admin");
        GtObject jukebox = new GtObject();
        jukebox.addAttr(new GtAttr("server_name", new GtValue("nwsrv2")));
        jukebox.addAttr(new GtAttr("type", new GtValue("NSR jukebox")));
        jukebox.addAttr(new GtAttr("name", new GtValue("Quantum i80")));
        admin.sendMessage("networker/create_resource", jukebox);
        admin.disconnect();

        console.select("Device Central", "NetWorker Servers", "nwsrv2");
        // Before the refresh nwsrv2 still shows only its one library.
        assertEquals("[Quantum i40]", console.column("Library").toString());
        console.run("RefreshAction");
        console.waitForColumn("Library", "[Quantum i40, Quantum i80]");

        // all servers: only when confirmed
        console.select("Device Central", "NetWorker Servers");
        console.run("RefreshAction");
        // Answering No declines refreshing every server; nothing further is checked.
        console.press(console.dialog("Refreshing library data for all NetWorker servers"), "No");
    }

    @Test
    public void c_administerLibraryOpensTheAdminWindowAtTheLibrary() throws Exception
    {
        console.select("Device Central", "NetWorker Servers", "nwsrv1");
        console.selectRows("Library", "VTL1");
        console.run("AdministerLibraryAction");
        // The migration notice has to be closed before the admin window is awaited.
        console.press(console.dialog("Migration of the NetWorker Server nwsrv1"), "Close");
        final LMainWindow admin = (LMainWindow) ConsoleFixture.waitFor(LMainWindow.class, "nwsrv1 - NetWorker");
        assertEquals("nwadmin", admin.getProduct());
        assertEquals("nwsrv1", admin.getServiceProvider().getCurrentServer());
        String at = null;
        // Polls every 100 ms, up to 50 times (about 5 seconds), until the admin window's first
        // selected item is VTL1; an empty selection counts as null.
        for (int i = 0; i < 50 && !"VTL1".equals(at); i++) {
            Thread.sleep(100);
            at = admin.getSelectionManager().getSelection().length == 0 ? null
                : admin.getSelectionManager().getSelection()[0].getText();
        }
        assertEquals("Devices", admin.getSelectedTaskName());
        assertEquals("VTL1", at);
        // the library's row shows all its devices
        JTable t = ConsoleFixture.onEdt(new Callable<JTable>() {
            public JTable call()
            {
                return ConsoleFixture.find(admin.getSelectionManager().getDetailsPane(), JTable.class).get(0);
            }
        });
        assertEquals("/dev/nst2, /dev/nst3, /dev/nst4", t.getValueAt(0, t.getColumnModel().getColumnIndex("Devices")));
    }

    @Test
    public void d_administerLibraryWithNoRowSelectedOpensTheAdminWindowOfTheServer() throws Exception
    {
        console.select("Device Central", "NetWorker Servers", "nwsrv2");
        // With no names given the selection is left empty, so the action opens the window of the
        // server itself.
        console.selectRows("Library");
        console.run("AdministerLibraryAction");
        LMainWindow admin = (LMainWindow) ConsoleFixture.waitFor(LMainWindow.class, "nwsrv2 - NetWorker");
        assertEquals("nwsrv2", admin.getServiceProvider().getCurrentServer());
    }
}
