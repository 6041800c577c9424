/*
 * Works the Enterprise task through a ConsoleFixture: opening, creating, renaming, copying, moving
 * and deleting folders and hosts, the host wizard and properties dialog, managed applications and
 * their launch, Data Domain details, and address lookup on the server. Tests run in name order
 * against one console and one server. Each depends on what earlier ones built: Archive and New
 * Folder 2 from b_, the nwsrv1 copy from c_, nwsrv3 and dd02 from e_. The Retrospect launch points
 * the static Retrospect.STANDARD_PORT at a RetrospectStandIn served on a thread of its own.
 */
package COM.ralvarex.gems.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gems.ConsoleFixture;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.retrospect.Retrospect;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.net.InetAddress;
import java.util.concurrent.Callable;

import javax.swing.JProgressBar;
import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

import standin.retrospect.RetrospectStandIn;

/**
 * The Enterprise task against the stand-in server (its data file): folders,
 * hosts and their managed applications, their launch, and the Data Domain
 * systems. The classes go by name: the task is in the product table.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EnterpriseTest
{
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    private static ConsoleFixture console;

    @BeforeClass
    public static void start() throws Exception
    {
        // A failing assumption here skips the whole class and leaves console null for stop.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        console = new ConsoleFixture(keys.getRoot());
    }

    @AfterClass
    public static void stop() throws Exception
    {
        if (console != null)
            console.stop();
    }

    @Test
    public void a_theFoldersOpenFromTheTreeAndByDoubleClick() throws Exception
    {
        console.select("Enterprise", "Enterprise");
        assertEquals("[Lab, Office]", console.column("Name").toString());
        console.selectRows("Name", "Lab");
        // Opening the folder moves the navigation selection to Lab and fills the table with Lab's
        // children.
        console.run("OpenFolderAction");
        assertEquals("Lab", console.task().getSelection()[0].getText());
        assertEquals("[Rack A, dd01, nwsrv1]", console.column("Name").toString());
    }

    @Test
    public void b_aNewFolderIsRenamedButNotToANameTheFolderHasNorToNone() throws Exception
    {
        console.select("Enterprise", "Enterprise", "Office");
        console.run("CreateFolderAction");
        // the new folder's row is selected, its name editor open
        final JTable t = console.table();
        // Reads the cell under the open editor and cancels the edit on the event dispatch thread,
        // so the default name is checked without being committed or altered.
        assertEquals("New Folder", ConsoleFixture.onEdt(new Callable<Object>() {
            public Object call()
            {
                Object edited = t.isEditing() ? t.getValueAt(t.getSelectedRow(), t.getEditingColumn()) : null;
                if (t.isEditing())
                    t.getCellEditor().cancelCellEditing();
                return edited;
            }
        }));
        // The default name is already taken in Office, so the second folder becomes New Folder 2.
        console.run("CreateFolderAction");
        console.waitForColumn("Name", "[New Folder, New Folder 2, localhost, nwsrv2]");
        console.selectRows("Name", "New Folder");
        // Row indexes follow the sorted Name column: Archive is row 0 after this rename, New
        // Folder 2 is row 1.
        console.edit(0, "Name", "Archive");
        console.waitForColumn("Name", "[Archive, New Folder 2, localhost, nwsrv2]");
        console.selectRows("Name", "New Folder 2");
        console.edit(1, "Name", "Archive");
        // A name already used in the same folder is refused; the next steps show an empty name is
        // refused too and that neither attempt changed the rows.
        console.press(console.dialog("A folder named Archive is already in the folder Office"), "OK");
        console.selectRows("Name", "New Folder 2");
        console.edit(1, "Name", "");
        console.press(console.dialog("The name must not be empty"), "OK");
        console.waitForColumn("Name", "[Archive, New Folder 2, localhost, nwsrv2]");
    }

    @Test
    public void c_hostsAreCopiedAndFoldersMovedButNotIntoThemselves() throws Exception
    {
        console.select("Enterprise", "Enterprise", "Lab");
        console.selectRows("Name", "nwsrv1");
        // Copying keeps nwsrv1 in Lab and adds it to Office, which d_ relies on.
        console.run("CopyNodeAction");
        console.select("Enterprise", "Enterprise", "Office");
        console.run("PasteAction");
        console.waitForColumn("Name", "[Archive, New Folder 2, localhost, nwsrv1, nwsrv2]");
        console.selectRows("Name", "Archive");
        // Moving takes Archive out of Office; it shows under Lab after the paste.
        console.run("MoveNodeAction");
        console.select("Enterprise", "Enterprise", "Lab");
        console.run("PasteAction");
        console.waitForColumn("Name", "[Archive, Rack A, dd01, nwsrv1]");

        console.select("Enterprise", "Enterprise", "Lab");
        // Lab itself is selected, so its copy is pasted into Lab and refused.
        console.run("CopyNodeAction");
        console.run("PasteAction");
        console.press(console.dialog("The folder Lab cannot go into itself"), "OK");
    }

    @Test
    public void d_aHostLeavesOneFolderAndAFolderGoesWhenConfirmed() throws Exception
    {
        console.select("Enterprise", "Enterprise", "Office");
        console.selectRows("Name", "nwsrv1");
        // The host leaves Office without a prompt; the last check shows Lab still holds its copy.
        console.run("DeleteNodeAction");
        console.waitForColumn("Name", "[New Folder 2, localhost, nwsrv2]");
        console.selectRows("Name", "New Folder 2");
        console.run("DeleteNodeAction");
        // No keeps the folder; only the second attempt, answered Yes, removes it.
        console.press(console.dialog("Are you sure you want to delete folder \"New Folder 2\""), "No");
        console.selectRows("Name", "New Folder 2");
        console.run("DeleteNodeAction");
        console.press(console.dialog("Are you sure you want to delete folder \"New Folder 2\""), "Yes");
        console.waitForColumn("Name", "[localhost, nwsrv2]");
        console.select("Enterprise", "Enterprise", "Lab");
        assertTrue(console.column("Name").contains("nwsrv1"));
    }

    @Test
    public void e_theWizardAddsABackupServerWithItsDataDomainSystems() throws Exception
    {
        console.select("Enterprise", "Enterprise", "Office");
        console.run("CreateHostAction");
        Dialog w = console.dialog("Add New Host");
        console.press(w, "Next >");
        // Next with an empty name is refused before the type page is reached.
        console.press(console.dialog("Please specify a hostname."), "OK");
        console.type(w, "hostPage.name", "dd01");
        console.press(w, "Next >");
        console.press(w, "DataDomain");
        console.press(w, "Next >");
        // dd01 already sits under Lab, so adding it as a Data Domain system is refused; the test
        // then switches to NetWorker, goes back and picks a new name.
        console.press(console.dialog("The Data Domain System \"dd01\" is already defined"), "OK");
        console.press(w, "NetWorker");
        console.press(w, "< Back");
        console.type(w, "hostPage.name", "nwsrv3");
        console.press(w, "Next >");
        console.press(w, "Next >");
        console.press(w, "Finish");
        console.waitForColumn("Name", "[localhost, nwsrv2, nwsrv3]");
        // the NetWorker server's Data Domain system comes into the Enterprise
        console.select("Enterprise", "Enterprise");
        // dd02 appears at the top level, not in Office; k_ configures it.
        assertEquals("[Lab, Office, dd02]", console.column("Name").toString());
    }

    @Test
    public void f_hostPropertiesAreSavedButNotWithoutAName() throws Exception
    {
        console.select("Enterprise", "Enterprise", "Office");
        console.selectRows("Name", "nwsrv3");
        console.run("ModifyNodeAction");
        Dialog d = console.dialog("Host Properties");
        console.type(d, "annotation", "new in the office");
        console.press(d, "OK");
        // Annotation values follow the rows localhost, nwsrv2 and nwsrv3; only nwsrv3 was given
        // one.
        console.waitForColumn("Annotation", "[null, null, new in the office]");
        console.selectRows("Name", "nwsrv2");
        console.run("ModifyNodeAction");
        d = console.dialog("Host Properties");
        // Clearing the name makes OK fail with the empty-name message.
        console.type(d, "name", "");
        console.press(d, "OK");
        console.press(console.dialog("The name must not be empty"), "OK");
    }

    @Test
    public void g_aHostsManagedApplicationsAreAddedChangedAndDeleted() throws Exception
    {
        console.select("Enterprise", "Enterprise", "Office", "nwsrv3");
        assertEquals("[NetWorker]", console.column("Managed Application").toString());
        console.run("CreateManagedAppAction");
        Dialog w = console.dialog("Create Managed Application");
        // The preselected application already exists on nwsrv3, whose only one is NetWorker, so
        // Retrospect is chosen instead.
        console.press(w, "Next >");
        console.press(console.dialog("The requested managed application already exists on the host"), "OK");
        console.press(w, "Retrospect");
        console.press(w, "Next >");
        console.press(w, "Finish");
        console.waitForColumn("Managed Application", "[NetWorker, Retrospect]");

        console.selectRows("Managed Application", "NetWorker");
        console.run("ModifyManagedAppAction");
        Dialog d = console.dialog("Managed Application Properties");
        // Toggles the reporting option; reopening the dialog then shows the first check box set
        // and the second clear.
        console.press(d, "Gather Reporting Data");
        console.press(d, "OK");
        console.selectRows("Managed Application", "NetWorker");
        console.run("ModifyManagedAppAction");
        d = console.dialog("Managed Application Properties");
        assertEquals("[true, false]", checkBoxes(d));
        console.press(d, "Cancel");

        console.selectRows("Managed Application", "Retrospect");
        console.run("DeleteManagedAppAction");
        console.press(console.dialog("Are you sure you want to delete managed application Retrospect?"), "Yes");
        console.waitForColumn("Managed Application", "[NetWorker]");
    }

    @Test
    public void h_launchStartsRetrospectThroughItsClassOrTellsWhyNot() throws Exception
    {
        // Port 0 binds a free port, and the static port is pointed at it so the launch connects
        // there.
        RetrospectStandIn retrospect = new RetrospectStandIn("localhost", 0);
        Retrospect.STANDARD_PORT = retrospect.getPort();
        // serve runs on its own thread so the test can go on driving the console.
        new Thread(retrospectServe(retrospect)).start();
        console.select("Enterprise", "Enterprise", "Office", "localhost");
        console.selectRows("Managed Application", "Retrospect");
        console.run("SpawnManagedAppAction");
        // Waits up to about 5 seconds (50 × 100 ms) for the launch to reach the server.
        for (int i = 0; i < 50 && retrospect.getLaunches() == 0; i++)
            Thread.sleep(100);
        assertEquals(1, retrospect.getLaunches());
        retrospect.stop();
        java.net.ServerSocket none = new java.net.ServerSocket(0); // a port that nothing serves
        // The socket is closed right after its port is read, so no listener remains and the second
        // launch cannot connect.
        Retrospect.STANDARD_PORT = none.getLocalPort();
        none.close();
        console.run("SpawnManagedAppAction");
        console.press(console.dialog("Could not open connection to retrospect server on machine localhost"), "OK");
    }

    @Test
    public void i_launchOpensTheAdminWindowOfABackupServer() throws Exception
    {
        console.select("Enterprise", "Enterprise", "Office", "nwsrv2");
        console.selectRows("Managed Application", "NetWorker");
        console.run("SpawnManagedAppAction");
        LMainWindow admin = (LMainWindow) ConsoleFixture.waitFor(LMainWindow.class, "nwsrv2 - NetWorker");
        assertEquals("nwadmin", admin.getProduct());
        assertEquals("nwsrv2", admin.getServiceProvider().getCurrentServer());
    }

    @Test
    public void j_aDataDomainSystemShowsItsFileSystemAndAlerts() throws Exception
    {
        console.select("Enterprise", "Enterprise", "Lab", "dd01");
        // The title puts the system's OS version before its name.
        assertEquals("Data Domain OS 5.0.0.5-241263: dd01", console.task().getSelection()[0].getDetailsTitle());
        String shown = ConsoleFixture.texts(console.window);
        // Each expected value is matched with bars on both sides, as a whole entry of the window's
        // text dump.
        assertTrue(shown, shown.contains("|Running|") && shown.contains("|5.0x  (80.0%)|") && shown.contains("|5120 GiB|"));
        // The first progress bar in dd01's details reads 50.
        assertEquals(50, ConsoleFixture.find(console.task().getDetailsPane(), JProgressBar.class).get(0).getValue());
        assertEquals("[Fan Module Failed: fan 2 in enclosure 1, File Space Alarm: Data is 91% utilized]",
            console.column("Alert").toString());
    }

    @Test
    public void k_aDataDomainSystemAnswersOnceItsCommunityIsSet() throws Exception
    {
        // dd02 came with its backup server (e_), without a community string: its agent is silent
        console.select("Enterprise", "Enterprise", "dd02");
        console.run("DDomainModifyManagedAppAction");
        Dialog d = console.dialog("Managed Application Properties");
        console.type(d, "DataDomain_custom_0.community_string", "public");
        console.type(d, "DataDomain_custom_0.trapd_port", "999");
        // Only once the community string is set does dd02 answer, so the checks below see its
        // data.
        console.press(d, "OK");
        // an older system: the file system columns before version 5
        assertEquals("Data Domain OS 4.9.3.1-200051: dd02", console.task().getSelection()[0].getDetailsTitle());
        // The older system's bar reads 30, against 50 for dd01 in j_.
        assertEquals(30, ConsoleFixture.find(console.task().getDetailsPane(), JProgressBar.class).get(0).getValue());
        console.run("DDomainModifyManagedAppAction");
        d = console.dialog("Managed Application Properties");
        // Reopening the dialog shows the community string and trap port were stored.
        assertTrue(ConsoleFixture.texts(d), ConsoleFixture.texts(d).contains("|public|")
            && ConsoleFixture.texts(d).contains("|999|"));
        console.press(d, "Cancel");
    }

    @Test
    public void l_anAddressIsResolvedByTheServer() throws Exception
    {
        ServiceProvider provider = console.window.getServiceProvider();
        // HostSupport is reached by reflection, and its static method is invoked with a null
        // target.
        Object name = Class.forName("COM.ralvarex.gems.enterprise.HostSupport")
            .getMethod("getHostNameByAddress", ServiceProvider.class, String.class).invoke(null, provider, "127.0.0.1");
        // An address comes back as the canonical name the test JVM itself resolves for it.
        assertEquals(InetAddress.getByName("127.0.0.1").getCanonicalHostName(), name);
        // The name nwsrv1 comes back as it was given.
        assertEquals("nwsrv1", Class.forName("COM.ralvarex.gems.enterprise.HostSupport")
            .getMethod("getHostNameByAddress", ServiceProvider.class, String.class).invoke(null, provider, "nwsrv1"));
    }

    @Test
    public void m_aHostGoesAndTheFolderOfItsNameStays() throws Exception
    {
        // Lab: the folder Archive (c_), renamed as the host nwsrv1 beside it
        final NavigationNode lab = console.select("Enterprise", "Enterprise", "Lab");
        console.selectRows("Name", "Archive");
        // Renaming the folder to nwsrv1 leaves two rows of that name, so the host cannot be picked
        // by name.
        console.edit(0, "Name", "nwsrv1");
        console.waitForColumn("Name", "[Rack A, nwsrv1, nwsrv1, dd01]");
        ConsoleFixture.onEdt(new Callable<Object>() {
            public Object call()
            {
                // Picks by node type on the event dispatch thread: each child that is an
                // EnterpriseHostNavigationNode is selected.
                for (NavigationNode n : lab.getChildren())
                    if (n instanceof EnterpriseHostNavigationNode)
                        console.task().select(n);
                return null;
            }
        });
        // The host goes without a prompt and the selection returns to Lab; the folder named nwsrv1
        // stays.
        console.run("DeleteNodeAction");
        assertEquals("Lab", console.task().getSelection()[0].getText());
        console.waitForColumn("Name", "[Rack A, nwsrv1, dd01]");
    }

    /**
     * Lists the selected state of each check box in the order found, such as "[true, false]"; with
     * no check boxes the result is just "]".
     */
    private static String checkBoxes(Dialog d)
    {
        StringBuilder sb = new StringBuilder();
        for (javax.swing.JCheckBox b : ConsoleFixture.find(d, javax.swing.JCheckBox.class))
            sb.append(sb.length() == 0 ? "[" : ", ").append(b.isSelected());
        return sb.append("]").toString();
    }

    /**
     * Wraps serve in a Runnable for the thread h_ starts.
     */
    private static Runnable retrospectServe(final RetrospectStandIn r)
    {
        return new Runnable() {
            public void run()
            {
                r.serve();
            }
        };
    }
}
