/*
 * Drives the Server task of the admin window through one AdminFixture that all tests in the class
 * share. Each test runs an action on a navigation node, fills dialog text fields by index and
 * presses buttons by label. It then checks the dialogs, the tables, or the server's stored
 * objects, which the query helper fetches with an OIL message. The fixture is built once in start
 * and stopped once in stop, so server state made by one test stays visible to the others.
 */
package COM.ralvarex.networker.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.networker.AdminFixture;
import COM.ralvarex.oil.ParseOil;

import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Server task of the admin window against the stand-in server: its resource nodes, a
 * restricted data zone made with the distinguished-name picker, the users of the
 * authentication service and the licence check of the server's licence text.
 */
public class ServerTaskTest
{
    /**
     * As a class rule, the folder exists before start runs and is deleted after stop, so the
     * "keys" folder lasts for the whole class.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Stays null when start was skipped or the fixture constructor threw.
     */
    private static AdminFixture f;

    @BeforeClass
    public static void start() throws Exception
    {
        // A failed assumption in @BeforeClass marks every test in the class as skipped rather than
        // failed, which matters because each test opens AWT dialogs.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        f = new AdminFixture(tmp.newFolder("keys"));
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // @AfterClass still runs when start was skipped or threw, so f may be null here.
        if (f != null)
            f.stop();
    }

    @Test
    public void treeShowsTheServerResourcesAndAZoneIsMadeWithPickedNames() throws Exception
    {
        // Child texts are collected in tree order and compared as one List.toString string, so
        // order and spelling must match exactly.
        List<String> names = new ArrayList<String>();
        for (NavigationNode n : f.node("Server").getChildren())
            names.add(n.getText());
        assertEquals("[Directives, Lockboxes, Notifications, Registrations, Restricted Data Zones, Security Audit Log, "
            + "Time Policies, Usage Analytics, User Groups]", names.toString());

        NavigationNode zones = f.node("Server", "Restricted Data Zones");
        f.run(zones, "RapResourceNewAction");
        Dialog editor = f.dialog("NSR restricted data zone");
        f.text(editor, 0, "Finance");
        f.press(editor, "Add");
        Dialog picker = f.dialog("Add Distinguished Names");
        // The first host cannot be reached, and the error box must be closed by closeMessage
        // before the picker takes new input.
        f.text(picker, 0, "ldap.example.com");
        f.press(picker, "Change");
        assertEquals("Unable to connect to the authentication service on ldap.example.com", f.closeMessage("Error"));
        f.text(picker, 0, "localhost");
        f.press(picker, "Change");
        JTable found = f.table(picker, "external_roles_table");
        // waitFor polls the Name column until it reads this list, because the lookup on localhost
        // fills the table asynchronously.
        f.waitFor(found, "Name", "[administrator, Administrators, Users]");
        // The two entries picked here must match the two external roles asserted at the end of the
        // test.
        f.select(found, 0, 1);
        f.press(picker, "OK");
        f.press(editor, "OK");
        // Waiting for the main table to show the zone makes sure it is stored before the query
        // below reads it.
        f.waitFor(f.table(f.admin, "table_display"), "Name", "[Finance]");
        // get(0) takes the first restricted data zone the server returns, so the assertion assumes
        // Finance is the only zone.
        assertEquals("[cn=administrator,cn=Users,dc=localhost, cn=Administrators,cn=Groups,dc=localhost]",
            String.valueOf(query("networker/query_resources", "{ string server_name = \"localhost\"; list query_attributes = "
                + "{ string type = \"NSR restricted data zone\"; }; };").get(0).getAttrList().getValueListForAttr("external roles")));
    }

    @Test
    public void authenticationServiceUserIsMadeWithMatchingPasswordsInAGroup() throws Exception
    {
        f.run(f.node("Server"), "ManageAuthSvcUserAction");
        Dialog d = f.dialog("Manage Authentication Service Users");
        f.press(d, "Add");
        f.text(d, 1, "bob");
        // Fields 6 and 7 hold the password and its confirmation, and the differing values trigger
        // the mismatch error.
        f.text(d, 6, "secret1");
        f.text(d, 7, "secret2");
        f.press(d, "Users");
        f.press(d, "OK");
        assertEquals("Password and Confirm password fields do not match", f.closeMessage("Error"));
        // The dialog stays open after the error, so only the confirmation is retyped before
        // pressing OK again.
        f.text(d, 7, "secret1");
        f.press(d, "OK");
        GtObject bob = query("acm/authsvc_getuser", "{ string name = \"bob\"; };").get(0);
        GtObject users = query("acm/authsvc_getgroup", "{ string name = \"Users\"; };").get(0);
        // The user belongs to Users when its authsvc_group_id equals that of the Users group.
        assertEquals(users.getAttrList().getSingleValueForAttr("authsvc_group_id"),
            bob.getAttrList().getSingleValueForAttr("authsvc_group_id"));
    }

    @Test
    public void licenceTextOfTheServerFailsItsCheckForTheStandInHoldsNoLicence() throws Exception
    {
        NavigationNode server = f.node("Server");
        f.run(server, "RapResourcePropertiesAction");
        Dialog editor = f.dialog("NSR");
        // The licence text is saved with OK and the dialog is reopened, so Validate checks the
        // stored value.
        f.text(editor, 3, "SERVER lic01.example.com INTERNET=lic01.example.com 27000\nINCREMENT NW_CAPACITY EMCLM 19.6 permanent");
        f.press(editor, "OK");
        f.run(server, "RapResourcePropertiesAction");
        editor = f.dialog("NSR");
        f.press(editor, "Validate");
        Dialog result = f.dialog("License validation");
        // Polls at most 100 times at 100 ms, about 10 s, and the asserts below run even if FAILED
        // never appears.
        for (int i = 0; i < 100 && !AdminFixture.texts(result).contains("FAILED"); i++)
            Thread.sleep(100);
        assertTrue(AdminFixture.texts(result), AdminFixture.texts(result).contains("No valid licence"));
        // texts ends every text with "|", so this requires FAILED to be the last text of the
        // dialog.
        assertTrue(AdminFixture.texts(result).endsWith("FAILED|"));
        f.press(result, "OK");
        f.press(editor, "Cancel");
    }

    @Test
    public void authenticationServiceGroupDeletionIsDroppedByAChangeOfHostAndByAnswerNo() throws Exception
    {
        f.run(f.node("Server"), "ManageAuthSvcGroupAction");
        Dialog d = f.dialog("Manage Authentication Service Groups");
        f.select(f.table(d, "mnggroup_nw_authsvc_panel_table"), 1);
        f.press(d, "Delete");
        // Changing host after Delete drops the pending deletion, so Users must still exist after
        // OK.
        f.press(d, "Change");
        f.waitFor(f.table(d, "mnggroup_nw_authsvc_panel_table"), "Group Name", "[Administrators, Users]");
        f.press(d, "OK");
        for (int i = 0; i < 100 && d.isShowing(); i++)
            Thread.sleep(100);
        assertEquals(1, query("acm/authsvc_getgroup", "{ string name = \"Users\"; };").size());
        f.run(f.node("Server"), "ManageAuthSvcGroupAction");
        d = f.dialog("Manage Authentication Service Groups");
        f.select(f.table(d, "mnggroup_nw_authsvc_panel_table"), 1);
        f.press(d, "Delete");
        // Adding a group named Users after deleting it makes the dialog ask a question, and
        // answering No drops both changes.
        f.press(d, "Add");
        f.text(d, 1, "Users");
        f.press(d, "OK");
        Dialog q = f.dialog("Question");
        assertTrue(AdminFixture.texts(q), AdminFixture.texts(q).contains("Unable to create group 'Users'"));
        f.press(q, "No");
        for (int i = 0; i < 100 && d.isShowing(); i++)
            Thread.sleep(100);
        assertEquals(1, query("acm/authsvc_getgroup", "{ string name = \"Users\"; };").size());
    }

    @Test
    public void authenticationServiceUserDialogClosesAfterAChangeOfHostDuringAnAdd() throws Exception
    {
        f.run(f.node("Server"), "ManageAuthSvcUserAction");
        Dialog d = f.dialog("Manage Authentication Service Users");
        f.press(d, "Add");
        f.press(d, "Change");
        f.press(d, "OK");
        // The dialog texts are the failure message if the dialog is still showing.
        assertFalse(AdminFixture.texts(d), d.isShowing());
    }

    private static GtObjectList query(String message, String oil) throws Exception
    {
        // The OIL text is encoded as UTF-8, parsed into one object and sent through the fixture's
        // console, and the reply is a list of result objects.
        return f.console.sendMessage(message, ParseOil.parseObject(new ByteArrayInputStream(oil.getBytes("UTF-8"))));
    }
}
