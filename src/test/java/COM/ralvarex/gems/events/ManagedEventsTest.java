/*
 * Works the Events task through a ConsoleFixture: editing an event's note, adding annotations,
 * dismissing events and launching an event's application. Each check reads the table or the
 * dialogs the console raises. All tests share one console and run in name order. start leaves the
 * Managed Events table loaded with four rows, nwsrv1, nwsrv2, dd01 and localhost, whose indexes
 * the note edits use.
 */
package COM.ralvarex.gems.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gems.ConsoleFixture;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LMainWindow;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The Events task against the stand-in server: the polled events (its data
 * file), their notes and annotations, dismissing one, and launching the
 * application of an event.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ManagedEventsTest
{
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    private static ConsoleFixture console;

    @BeforeClass
    public static void start() throws Exception
    {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        console = new ConsoleFixture(keys.getRoot());
        // Waiting for all four rows here means every test starts from a loaded table.
        console.select("Events", "Managed Events");
        console.waitForColumn("Server Name", "[nwsrv1, nwsrv2, dd01, localhost]");
    }

    @AfterClass
    public static void stop() throws Exception
    {
        if (console != null)
            console.stop();
    }

    @Test
    public void a_aNoteIsKeptByTheServerButNotOneOfMoreThan30Characters() throws Exception
    {
        // Row 1 is nwsrv2; row 2, dd01, gets a 44-character note, over the 30 allowed.
        console.edit(1, "Note", "tape swap at 9");
        console.edit(2, "Note", "a note that is longer than thirty characters");
        console.press(console.dialog("Note cannot exceed 30 characters."), "OK");
        // the next poll shows what the server holds
        console.waitForColumn("Note", "[, tape swap at 9, , ]");
    }

    @Test
    public void b_anAnnotationIsAddedButNotOneOver12kB() throws Exception
    {
        console.selectRows("Server Name", "nwsrv1");
        console.run("AnnotationAction");
        Dialog d = console.dialog("New annotation");
        console.type(d, "annotation", "Loaded two tapes");
        console.press(d, "OK");
        Thread.sleep(1500);
        console.selectRows("Server Name", "nwsrv1");
        console.run("AnnotationAction");
        // The reopened dialog's title names the author and text of the saved annotation.
        d = console.dialog("administrator: Loaded two tapes");
        // 12289 characters is 12 × 1024 + 1, one past the 12 kB limit; the zero chars of the new
        // array are replaced with x.
        console.type(d, "annotation", new String(new char[12289]).replace('\0', 'x'));
        console.press(d, "OK");
        console.press(console.dialog("A single annotation cannot exceed 12 kB."), "OK");
    }

    @Test
    public void c_aDismissedEventLeavesTheTableOnlyWhenConfirmed() throws Exception
    {
        console.selectRows("Server Name", "localhost");
        console.run("DismissAction");
        // No keeps the event; only the Yes answer removes localhost's row.
        console.press(console.dialog("Are you sure you want to dismiss the events?"), "No");
        console.run("DismissAction");
        console.press(console.dialog("Are you sure you want to dismiss the events?"), "Yes");
        console.waitForColumn("Server Name", "[nwsrv1, nwsrv2, dd01]");
    }

    @Test
    public void d_launchOpensTheAdminWindowOfTheEventsServer() throws Exception
    {
        console.selectRows("Server Name", "nwsrv2");
        console.run("SpawnManagedAppAction");
        LMainWindow admin = (LMainWindow) ConsoleFixture.waitFor(LMainWindow.class, "nwsrv2 - NetWorker");
        assertEquals("nwadmin", admin.getProduct());
        assertTrue(admin.getTitle().startsWith("nwsrv2"));
        assertEquals("nwsrv2", admin.getServiceProvider().getCurrentServer());
    }

    @Test
    public void e_aLaunchWhoseApplicationIsGoneShowsTheError() throws Exception
    {
        GtObject app = new GtObject();
        app.addMetaAttr(new GtAttr("parent", GtValue.createGtValueRef("/etc/hosts/nwsrv1")));
        app.addAttr(new GtAttr("name", new GtValue("NetWorker")));
        GwtClientConnection admin = new GwtClientConnection("localhost", console.port);
        admin.connect("administrator", "admin");
        // Fetches nwsrv1's NetWorker managed application by parent reference and name, then
        // deletes the first object found, over a separate administrator session.
        admin.sendMessage("managed_app/delete", admin.sendMessage("psm/fetch", app).objectAt(0));
        admin.disconnect();
        console.selectRows("Server Name", "nwsrv1");
        console.run("SpawnManagedAppAction");
        // With the application gone, launching from nwsrv1's event ends in an error dialog.
        console.press(console.dialog("Error"), "OK");
    }
}
