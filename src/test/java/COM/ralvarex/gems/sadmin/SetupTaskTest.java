/*
 * Exercises the console's Setup task against a StandInServer in this JVM. start() launches the
 * server on a free port with its keystore in a temporary folder, marks the first launch as done,
 * logs in through LStart's login dialog, and keeps the main window and its Setup task in static
 * fields that every test shares. Tests drive the task's tree, buttons and Tasks menu, click
 * through helpers that queue the click on the event thread, then poll Window.getWindows() for
 * dialogs by title and for message boxes, which message() reads and answers. Server state is set
 * up and checked directly with send(), over the console's own session once the window exists;
 * closeDialogs disposes dialogs a test left showing.
 */
package COM.ralvarex.gems.sadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtSession;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.gwt.framework.LStart;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.util.SHA1;
import COM.ralvarex.util.X509Cert;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.StandInServer;

/**
 * The Setup task against the stand-in server (stubs/), in this JVM on a free
 * loopback port: the console logs in through its start, and each job runs
 * from the task's tree, tool bar and Tasks menu through its dialogs.
 */
public class SetupTaskTest
{
    /**
     * Its root is the server's keystore directory, from which the trust store comes.
     */
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    private static StandInServer server;
    private static LMainWindow window;
    private static SelectionManager setup;

    @BeforeClass
    public static void start() throws Exception
    {
        // Skips the class when there is no display; server then stays null and stop() returns at
        // once.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // port=0 lets the server pick a free port, read back with getPort().
        server = new StandInServer(StandInServer.loadSettings(new String[] {
            "port=0", "keystore.dir=" + keys.getRoot().getPath() }));
        server.start();
        // Set before any connection so the TLS handshake trusts the server's certificate.
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        // the first-launch dialogs have been through
        GtObject flags = new GtObject();
        flags.addAttr(new GtAttr("license_agree_initial_launch", new GtValue("1")));
        flags.addAttr(new GtAttr("initial_launch", new GtValue("1")));
        // window is still null here, so send() uses a connection of its own.
        send("generic/set_server_config", flags);
        // Logs in the way a user does, through the login dialog, and keeps the window for all
        // tests.
        window = logIn();
        setup = window.getTask("Setup");
    }

    /** Closes what a failed test left open. */
    @After
    public void closeDialogs() throws Exception
    {
        // Only showing JDialogs are disposed, so the main window survives for the next test.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (Window w : Window.getWindows())
                    if (w instanceof JDialog && w.isShowing())
                        w.dispose();
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception
    {
        if (server == null)
            return;
        // Every window is disposed on the event thread, and only then is the server stopped.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                for (Window w : Window.getWindows())
                    w.dispose();
            }
        });
        server.stop();
    }

    @Test
    public void usersAndRolesFolderListsItsNodesAndCarriesTheSetupTasks() throws Exception
    {
        NavigationNode folder = select("Users and Roles");
        List<String> children = new ArrayList<String>();
        for (NavigationNode n : folder.getChildren())
            children.add(n.getText());
        // The children's order is part of the check.
        assertEquals("[Roles, Users, Groups, External Authority]", children.toString());
        // The folder's own table lists two of its nodes.
        assertEquals("[Users, Roles]", column(folder, "name").toString());
        List<String> tasks = menuItems("Tasks");
        // Each entry is checked with contains, so the menu may hold more items.
        for (String t : new String[] { "System Options...", "Set Database Backup Server...",
                "Console Configuration Wizard...", "Configure Login Authentication...",
                "Configure Service Account...", "Configure Authentication Service Token Timeout...",
                "Migrate Users..." })
            assertTrue(t + " in " + tasks, tasks.contains(t));
    }

    @Test
    public void userIsCreatedWithRolesThenChangedAndDeleted() throws Exception
    {
        NavigationNode users = select("Users and Roles", "Users");
        // press() finds the first button with this text anywhere in the main window.
        press(window, "New");
        Window dialog = waitFor("Create User");
        type(dialog, "name", "jane");
        // A 5-character password is refused with a message; the dialog stays open, so the fields
        // are typed again.
        type(dialog, "password", "short");
        type(dialog, "confirm_password", "short");
        tick(dialog, "membership_name", "Console Application Administrator");
        press(dialog, "OK");
        assertEquals("Password must contain at least 8 characters", message());
        type(dialog, "password", "janepass1");
        type(dialog, "confirm_password", "janepass1");
        press(dialog, "OK");
        // waitClosed fails with the box's text if any message box shows while the dialog is
        // closing.
        waitClosed(dialog);
        assertTrue(column(users, "name").contains("jane"));
        // The chosen role puts the user in the administrators group, after "all" and the user's
        // own Priv_ group.
        assertEquals(Arrays.asList("all", "administrators", "Priv_jane"), roles("jane"));
        // she logs in with her password, and her login and logout are recorded
        assertTrue(logIn("jane", "janepass1")[0]);
        GtAttrList login = null;
        // Polls up to 5 seconds until the last login holds a logout time; the loop's update sleeps
        // 100 ms after each read.
        for (int i = 0; i < 50 && (login == null || login.getSingleValueForAttr("logout_time") == null); i++, Thread.sleep(100))
            login = send("acm/getuser", named("jane")).objectAt(0).getAttrList().getSingleValueForAttr("last_login").getAttrListValue();
        assertNotNull(login.getSingleValueForAttr("login_time"));
        assertNotNull(login.getSingleValueForAttr("logout_time"));

        selectRow(users, "jane");
        press(window, "Properties");
        dialog = waitFor("Edit User");
        // tick() toggles, so clicking the same role again removes it.
        tick(dialog, "membership_name", "Console Application Administrator");
        type(dialog, "description", "Operator");
        press(dialog, "OK");
        waitClosed(dialog);
        assertEquals(Arrays.asList("all", "Priv_jane"), roles("jane"));
        assertTrue(column(users, "description").contains("Operator"));
        // the permissions entry opens the same editor on its page
        selectRow(users, "jane");
        // The Permissions entry acts on the selected row, like Properties.
        menu("Permissions...");
        dialog = waitFor("Edit User");
        assertEquals("Permissions", selectedTab(dialog));
        press(dialog, "Cancel");

        selectRow(users, "jane");
        press(window, "Delete");
        // Answering Yes confirms; waitUntil then waits for the row to go from the table.
        assertEquals("Are you sure you want to delete user jane?", message("Yes"));
        waitUntil(users, "name", "jane", false);
    }

    @Test
    public void theConsoleKeepsTheNewPasswordOfItsUser() throws Exception
    {
        selectRow(select("Users and Roles", "Users"), "administrator");
        press(window, "Properties");
        Window dialog = waitFor("Edit User");
        // The console's own user gets a new password through the same editor.
        type(dialog, "password", "adminpass2");
        type(dialog, "confirm_password", "adminpass2");
        press(dialog, "OK");
        waitClosed(dialog);
        // the password the console gives for its user (the backup server's web service) logs in
        assertTrue(logIn("administrator", window.getServiceProvider().getPassword())[0]);
        // back to the password of the other tests
        SHA1 sha1 = new SHA1();
        sha1.updateUTF8("admin");
        sha1.finish();
        GtObject admin = named("administrator");
        admin.addAttr(new GtAttr("password", new GtValue(sha1.digestBits)));
        send("acm/setuser", admin);
    }

    @Test
    public void aUsersCertificateIsShownInDetailAndDeleted() throws Exception
    {
        // a plug-in signer the administrator accepted, stored as the remote agent check stores it
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // The trust store is a PKCS12 store opened with "changeit"; the certificate of its first
        // alias is stored.
        ks.load(new FileInputStream(server.getTrustStore()), "changeit".toCharArray());
        GtObject stored = named("user", "administrator");
        stored.addAttr(X509Cert.newInstance(new Certificate[] { ks.getCertificate(ks.aliases().nextElement()) })
            .certToGtAttr());
        send("acm/store_certificate", stored);

        NavigationNode users = select("Users and Roles", "Users");
        selectRow(users, "administrator");
        press(window, "Properties");
        Window dialog = waitFor("Edit User");
        // The certificate table is the JTable inside the user's cert_fields display.
        final JTable certs = find((Container) display(dialog, "cert_fields"), JTable.class).get(0);
        // The first row's first two columns are both expected to read localhost.
        assertEquals("[localhost, localhost]", "[" + certs.getValueAt(0, 0) + ", " + certs.getValueAt(0, 1) + "]");
        // without a selected certificate, Detail shows nothing
        press(dialog, "Detail");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Selecting the first certificate is what lets the next Detail open a Certificate
                // window.
                certs.setRowSelectionInterval(0, 0);
            }
        });
        press(dialog, "Detail");
        Window detail = waitFor("Certificate");
        assertEquals("localhost", text(detail, "issued_to"));
        // The detail table lists at least seven fields of the certificate.
        assertTrue(find(detail, JTable.class).get(0).getRowCount() >= 7);
        press(detail, "Close");
        waitClosed(detail);

        press(dialog, "Delete");
        // Delete removes the row; this waits up to 5 seconds, then checks that the server holds no
        // certificate for the user.
        for (int i = 0; i < 50 && certs.getRowCount() > 0; i++)
            Thread.sleep(100);
        assertEquals(0, certs.getRowCount());
        assertEquals(0, send("acm/get_certificate", named("user", "administrator")).size());
        press(dialog, "Cancel");
        waitClosed(dialog);
    }

    @Test
    public void roleGetsMembersAndExternalRolesWithoutRepeats() throws Exception
    {
        // The user is made on the server directly, then added to the role in the dialog.
        send("acm/createuser", user("rolf"));
        NavigationNode roles = select("Users and Roles", "Roles");
        selectRow(roles, "administrators");
        press(window, "Properties");
        Window dialog = waitFor("Edit Role");
        tick(dialog, "members_names", "rolf");
        // The text area takes one external role per line; the same role twice is refused with a
        // message.
        type(dialog, "ext_role", "cn=ops\ncn=ops");
        press(dialog, "OK");
        assertEquals("External role \"cn=ops\" has been specified more than once", message());
        type(dialog, "ext_role", "cn=ops\ncn=dba");
        press(dialog, "OK");
        waitClosed(dialog);
        // Joining the role adds administrators after the user's existing groups.
        assertEquals(Arrays.asList("all", "Priv_rolf", "administrators"), roles("rolf"));
        assertEquals("[cn=ops, cn=dba]", values(send("acm/getgroup", named("administrators")), "ext_role"));
        GtObject rolf = new GtObject();
        // The user is deleted by its id meta attribute alone.
        rolf.addMetaAttr(send("acm/getuser", named("rolf")).objectAt(0).getMetaAttrList().getAttr("id"));
        send("acm/deleteuser", rolf);
    }

    @Test
    public void authenticationServiceGroupsAreCreatedChangedAndDeleted() throws Exception
    {
        NavigationNode groups = select("Users and Roles", "Groups");
        press(window, "New");
        Window dialog = waitFor("Create Group");
        type(dialog, "name", "Users");
        press(dialog, "OK");
        // A name the server already has is refused with a message, and the dialog stays open for
        // another.
        assertEquals("Group Users already exists", message());
        type(dialog, "name", "Operators");
        tick(dialog, "authsvc_user_id", "administrator");
        press(dialog, "OK");
        waitClosed(dialog);
        assertTrue(column(groups, "name").contains("Operators"));
        // groupsNamed reads the group's row from the node's table, so this checks what the table
        // shows.
        assertEquals("[administrator]", values(groupsNamed(groups, "Operators"), "members_names"));

        selectRow(groups, "Administrators");
        press(window, "Properties");
        dialog = waitFor("Edit Group");
        // Unticking the administrator from the Administrators group is refused; the dialog is then
        // cancelled.
        tick(dialog, "authsvc_user_id", "administrator");
        press(dialog, "OK");
        assertEquals("Administrator user cannot be removed from the Administrators group.", message());
        press(dialog, "Cancel");

        selectRow(groups, "Administrators");
        press(window, "Delete");
        // The Administrators group cannot be deleted here; the message is answered and the group
        // stays.
        assertEquals("Administrators group cannot be deleted from the user interface.", message());
        selectRow(groups, "Operators");
        press(window, "Delete");
        assertEquals("Are you sure you want to delete group Operators?", message("Yes"));
        waitUntil(groups, "name", "Operators", false);
    }

    @Test
    public void externalAuthorityIsCreatedThenChangedToActiveDirectory() throws Exception
    {
        NavigationNode authorities = select("Users and Roles", "External Authority");
        press(window, "New");
        Window dialog = waitFor("Create External Authentication Authority");
        type(dialog, "name", "corp ldap");
        type(dialog, "serverAddress", "ldap1.example.com");
        type(dialog, "domain", "example.com");
        type(dialog, "bindDN", "cn=admin");
        type(dialog, "bindPassword", "secret");
        press(dialog, "OK");
        // A name with a space is refused before anything is created.
        assertEquals("Name and domain cannot contain spaces.", message());
        type(dialog, "name", "corpldap");
        press(dialog, "OK");
        // Success is also reported in a message box, which message() answers.
        assertEquals("The external authority was created.", message());
        waitUntil(authorities, "name", "corpldap", true);
        // The table shows the bind DN with the domain's labels appended as dc= parts.
        assertEquals("[cn=admin,dc=example,dc=com]", column(authorities, "bindDN").toString());

        selectRow(authorities, "corpldap");
        press(window, "Properties");
        dialog = waitFor("Edit External Authentication Authority");
        // Changing the protocol and the server address needs the bind password typed again.
        choose(dialog, "protocol", "Active Directory");
        type(dialog, "serverAddress", "ad1.example.com");
        type(dialog, "bindPassword", "secret");
        press(dialog, "OK");
        assertEquals("The external authority was modified.", message());
        // Waits until the table shows the new server address, then checks the protocol column.
        waitUntil(authorities, "serverAddress", "ad1.example.com", true);
        assertEquals("[Active Directory]", column(authorities, "protocol").toString());
    }

    @Test
    public void secureAuthorityOnItsOwnPortStaysLdapOverSsl() throws Exception
    {
        NavigationNode authorities = select("Users and Roles", "External Authority");
        press(window, "New");
        Window dialog = waitFor("Create External Authentication Authority");
        type(dialog, "name", "corpldaps");
        choose(dialog, "protocol", "LDAP over SSL");
        type(dialog, "serverAddress", "ldaps1.example.com");
        // A port other than the default is given, and the protocol read back must still be the one
        // chosen.
        type(dialog, "portNumber", "1636");
        type(dialog, "domain", "example.com");
        type(dialog, "bindDN", "cn=admin");
        type(dialog, "bindPassword", "secret");
        press(dialog, "OK");
        assertEquals("The external authority was created.", message());
        waitUntil(authorities, "name", "corpldaps", true);
        assertEquals("[LDAP over SSL]", values(groupsNamed(authorities, "corpldaps"), "protocol"));
    }

    @Test
    public void authorityDeletedInTheSignOnWizardGoesWithNativeLogin() throws Exception
    {
        // an authority that an earlier run of the wizard configured
        GtAttrList a = new GtAttrList();
        a.addAttr(new GtAttr("external authority name", new GtValue("olddir")));
        a.addAttr(new GtAttr("serverName", new GtValue("ldap.example.com")));
        a.addAttr(new GtAttr("status", new GtValue("add")));
        GtObject commit = new GtObject();
        commit.addAttr(new GtAttr("authorities", new GtValue(a)));
        // The commit with status "add" stores the authority on the server before the wizard opens.
        send("acm/gui_api_commit_authorities", commit);

        select("Users and Roles");
        menu("Configure Login Authentication...");
        Window wizard = waitFor("Configure Login Authentication");
        // The wizard deletes the listed authority on its second page, goes back and finishes with
        // native login; no authority may remain stored.
        radio(wizard, "External Repository");
        press(wizard, "Next >");
        press(wizard, "Delete");
        press(wizard, "< Back");
        radio(wizard, "Native NetWorker Management Console");
        press(wizard, "Finish");
        waitClosed(wizard);
        assertEquals(0, send("acm/get_authenication_authorities", new GtObject()).size());
    }

    @Test
    public void systemOptionsSetTheBannerThatTheNextLoginShows() throws Exception
    {
        select("Users and Roles");
        menu("System Options...");
        Window dialog = waitFor("System Options");
        // The banner text has two lines, separated by a newline.
        type(dialog, "GST_LOGON_BANNER", "Authorized use only.\nActivity is logged.");
        press(dialog, "OK");
        assertTrue(message().contains("You have updated GST_LOGON_BANNER"));

        // The static flag makes the next login show the banner.
        LoginBannerAction.displayLoginBanner = true;
        // logIn() blocks until a main window shows, and the banner must be accepted first, so the
        // login runs on its own thread while this one answers the banner.
        Thread login = new Thread() {
            public void run()
            {
                try {
                    // The second window is closed at once; any failure of this login shows only
                    // through the join and isAlive checks.
                    logIn().close();
                } catch (Exception e) {
                }
            }
        };
        login.start();
        Window banner = waitFor(JDialog.class, "Accept");
        // The newline of the typed banner is held as a <br/> tag.
        assertEquals("Authorized use only.<br/>Activity is logged.",
                     find(banner, GtObjectPanel.class).get(0).getStringValue("login_banner_agrement_text"));
        press(banner, "Accept");
        // Waits up to 60 seconds; a login thread still alive fails the test.
        login.join(60000);
        assertFalse(login.isAlive());
        // the banner cleared, no later login shows one
        send("generic/modify_sys_options", named("GST_LOGON_BANNER", ""));
        assertEquals(0, send("acm/get_banner", new GtObject()).size());
    }

    @Test
    public void databaseBackupServerIsReadBackByTheNextConsole() throws Exception
    {
        select("Users and Roles");
        menu("Set Database Backup Server...");
        Window dialog = waitFor("Set Database Backup Server");
        type(dialog, "nmc_db_bkp_server", "nwsrv1");
        // A null label ticks the first check box of the field.
        tick(dialog, "nmc_db_create_res", null);
        press(dialog, "OK");
        // With the client name still empty, OK is refused with a message and the dialog stays
        // open.
        assertEquals("The client name is empty", message());
        type(dialog, "nmc_db_bkp_client", "nmcdb");
        press(dialog, "OK");
        waitClosed(dialog);

        // a new console (a new session) reads the setting back
        GtObject held = sendOnNewSession("generic/get_dbbkp_server").objectAt(0);
        assertEquals("nwsrv1", held.getAttrList().getSingleValueForAttr("nmc_db_bkp_server").getStringValue());
        assertEquals("nmcdb", held.getAttrList().getSingleValueForAttr("nmc_db_bkp_client").getStringValue());
    }

    @Test
    public void signOnWizardSwitchesToAnExternalAuthorityAndBack() throws Exception
    {
        select("Users and Roles");
        menu("Configure Login Authentication...");
        Window wizard = waitFor("Configure Login Authentication");
        radio(wizard, "External Repository");
        press(wizard, "Next >");
        // The second Next with no authority added is refused.
        press(wizard, "Next >");
        assertEquals("Authority is required.", message());
        press(wizard, "Add");
        type(wizard, "Page_mngauthority.selected external authority name", "corpdir");
        type(wizard, "Page_mngauthority.selected serverName", "ldap.example.com");
        // 70000 is above 65535, so Next is refused until a port in range is typed.
        type(wizard, "Page_mngauthority.portNumber", "70000");
        press(wizard, "Next >");
        assertEquals("Port Number is out of range.  Valid values are 1 through 65535.", message());
        type(wizard, "Page_mngauthority.portNumber", "389");
        press(wizard, "Next >");
        type(wizard, "Page_secadminrole.ext_role", "cn=nmcadmins");
        press(wizard, "Finish");
        waitClosed(wizard);
        // The second entry of logIn's result is true only when the login succeeded through
        // external authentication.
        assertTrue(logIn("administrator", "admin")[1]);
        assertEquals("[corpdir]", values(send("acm/get_authenication_authorities", new GtObject()),
                                         "external authority name"));

        menu("Configure Login Authentication...");
        wizard = waitFor("Configure Login Authentication");
        // Going back to native login removes every stored authority, and a new login is no longer
        // external.
        radio(wizard, "Native NetWorker Management Console");
        press(wizard, "Finish");
        waitClosed(wizard);
        assertFalse(logIn("administrator", "admin")[1]);
        assertEquals(0, send("acm/get_authenication_authorities", new GtObject()).size());
    }

    @Test
    public void serviceAccountAndTokenTimeoutAreKept() throws Exception
    {
        select("Users and Roles");
        menu("Configure Service Account...");
        Window dialog = waitFor("Configure Service Account");
        // An empty host name is refused with a message.
        type(dialog, "acm_authsvc_hostname", "");
        press(dialog, "OK");
        assertEquals("The authentication service host name is empty", message());
        type(dialog, "acm_authsvc_hostname", "authhost");
        type(dialog, "acm_authsvc_svc_act_name", "svc-nmc");
        press(dialog, "OK");
        waitClosed(dialog);
        assertEquals("[svc-nmc]", values(send("acm/authsvc_getconfig", new GtObject()), "acm_authsvc_svc_act_name"));
        assertEquals("[authhost]", values(send("acm/authsvc_getconfig", new GtObject()), "acm_authsvc_hostname"));

        menu("Configure Authentication Service Token Timeout...");
        dialog = waitFor("Configure Authentication Service Token Timeout");
        // The timeout field takes the number and its unit on two lines; 0 is refused.
        type(dialog, "TokenTimeoutInMinutes", "0\nHours");
        press(dialog, "OK");
        assertEquals("Timeout must be greater than 1.", message());
        // 2 Days is stored in minutes: 2 × 24 × 60 = 2880.
        type(dialog, "TokenTimeoutInMinutes", "2\nDays");
        press(dialog, "OK");
        waitClosed(dialog);
        assertEquals("[2880]", values(send("acm/authsvc_get_server_option", named("TokenTimeoutInMinutes")),
                                      "string_value"));
        menu("Configure Authentication Service Token Timeout...");
        dialog = waitFor("Configure Authentication Service Token Timeout");
        // Reopening the dialog shows the stored 2880 minutes as 2 and Days again.
        assertEquals("2\nDays", text(dialog, "TokenTimeoutInMinutes"));
        press(dialog, "Cancel");
    }

    @Test
    public void consoleUserMigratesToTheAuthenticationService() throws Exception
    {
        // The console user is made on the server directly so the migration dialog lists it.
        send("acm/createuser", user("bob"));
        select("Users and Roles");
        menu("Migrate Users...");
        Window dialog = waitFor("Migrate Users");
        GtObjectPanel panel = find(dialog, GtObjectPanel.class).get(0);
        // Selects the user's row in the dialog's own migration table, not a node's table.
        selectRow(panel, "miguser_authsvc_panel_table", "bob");
        type(dialog, "password", "bobpass12");
        // The passwords differ by one character, so the first migration attempt is refused.
        type(dialog, "confirm_password", "bobpass13");
        press(dialog, "Migrate Users And Delete Unselected Users");
        assertEquals("The values specified in the Password and Confirm Password fields do not match.", message());
        type(dialog, "confirm_password", "bobpass12");
        press(dialog, "Migrate Users And Delete Unselected Users");
        waitClosed(dialog);
        assertEquals("[bob]", values(send("acm/authsvc_getuser", named("bob")), "name"));
        // After migration the user is in the authentication service and no longer in the migration
        // list.
        assertEquals(0, send("acm/get_miguser", named("bob")).size());
    }

    @Test
    public void licenceServerIsStoredAndItsLicenceServerRefuses() throws Exception
    {
        NavigationNode folder = select("NLM");
        // The title shows the unknown server before one is set.
        assertEquals("NLM Server: Unknown NLM Server", folder.getDetailsTitle());
        menu("Change NLM Server...");
        Window dialog = waitFor("Change NLM Server");
        type(dialog, "llm_hosts", "lichost");
        press(dialog, "OK");
        waitClosed(dialog);
        assertEquals("[lichost]", values(send("lem/get_lic_server", new GtObject()), "llm_hosts"));
        // With a server set, the folder's table lists its three nodes.
        assertEquals("[NLM Licensing, NLM Allowance, NLM Usage]", column(folder, "name").toString());
        // the licences of that server: it refuses to list or grant any
        final SelectionManager m = setup;
        // Selecting the licensing node shows a modal error, so the selection is queued and the
        // test thread answers it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                m.selectPath(new String[] { "NLM", "NLM Licensing" });
            }
        });
        assertTrue(message().contains("refused"));
        // Answers every further message box; i is reset after each, so the loop ends only after
        // about 2 seconds without a box.
        for (int i = 0; i < 20; i++, Thread.sleep(100))
            if (visible(JOptionPane.class) != null) {
                assertTrue(message().contains("refused"));
                i = 0;
            }

        select("NLM");
        menu("Change NLM Server...");
        dialog = waitFor("Change NLM Server");
        // An empty host clears the stored licence server.
        type(dialog, "llm_hosts", "");
        press(dialog, "OK");
        waitClosed(dialog);
        assertEquals(0, send("lem/get_lic_server", new GtObject()).size());
    }

    // ------------------------------------------------------------------ the console

    /** Logs in through the console's start and returns its main window. */
    private static LMainWindow logIn() throws Exception
    {
        // The windows already open are recorded so the new main window is told apart from an
        // earlier one.
        final List<Window> before = new ArrayList<Window>(Arrays.asList(Window.getWindows()));
        // Starts the console with host, port and user; the password is typed in the login dialog.
        LStart.main(new String[] { "localhost", String.valueOf(server.getPort()), "administrator" });
        final Window login = waitFor(LStart.LoginDialog.class, null);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // The login button is found by its component name, not its text.
                find(login, JPasswordField.class).get(0).setText("admin");
                for (AbstractButton b : find(login, AbstractButton.class))
                    if ("login".equals(b.getName()))
                        b.doClick();
            }
        });
        // Up to 30 seconds for a new, showing LMainWindow.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof LMainWindow && w.isShowing() && !before.contains(w))
                    return (LMainWindow) w;
            Thread.sleep(100);
        }
        throw new AssertionError("no main window");
    }

    /** Selects a node of the Setup task by its path. */
    private static NavigationNode select(final String... path) throws Exception
    {
        // A one-element array carries the node out of the Runnable.
        final NavigationNode[] node = new NavigationNode[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // The Setup task is selected again on every call, so the path is resolved in this
                // task.
                window.selectTask("Setup");
                node[0] = setup.selectPath(path);
            }
        });
        assertNotNull(Arrays.toString(path), node[0]);
        return node[0];
    }

    private static void selectRow(NavigationNode node, String name) throws Exception
    {
        selectRow(node.getPanel(), "table_display", name);
    }

    private static void selectRow(final GtObjectPanel panel, final String table, final String name) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // The row is selected by the value of its name attribute.
                panel.setSelection(table, new GtAttr("name", new GtValue(name)));
            }
        });
    }

    /** The values of a column of a node's table. */
    private static List<String> column(NavigationNode node, String column) throws Exception
    {
        List<String> values = new ArrayList<String>();
        GtAttr rows = node.getPanel().getAttr("table_display");
        // No rows, or no value list, gives an empty list; a row without the column adds null.
        for (int i = 0; rows != null && rows.getValueList() != null && i < rows.getValueList().size(); i++) {
            GtValue v = rows.getValueList().valueAt(i).getAttrListValue().getSingleValueForAttr(column);
            values.add(v == null ? null : v.toString());
        }
        return values;
    }

    private static void waitUntil(NavigationNode node, String column, String value, boolean present) throws Exception
    {
        // Up to 30 seconds; present true waits for the value to appear, false for it to go.
        for (int i = 0; i < 300 && column(node, column).contains(value) != present; i++)
            Thread.sleep(100);
        assertEquals(column + " " + value, present, column(node, column).contains(value));
    }

    /** Clicks a menu item of the main window. */
    private static void menu(String item) throws Exception
    {
        JMenuBar bar = window.getJMenuBar();
        // Only each menu's direct items are searched, not submenus; the click is queued because
        // the item may open a modal dialog.
        for (int i = 0; i < bar.getMenuCount(); i++)
            for (Component c : bar.getMenu(i).getMenuComponents())
                if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText())) {
                    later((JMenuItem) c);
                    return;
                }
        throw new AssertionError("no menu item " + item);
    }

    private static List<String> menuItems(String menu)
    {
        List<String> items = new ArrayList<String>();
        JMenuBar bar = window.getJMenuBar();
        // Collects the item texts of the menu with this title; an unknown title gives an empty
        // list.
        for (int i = 0; i < bar.getMenuCount(); i++)
            if (menu.equals(bar.getMenu(i).getText()))
                for (Component c : bar.getMenu(i).getMenuComponents())
                    if (c instanceof JMenuItem)
                        items.add(((JMenuItem) c).getText());
        return items;
    }

    // ------------------------------------------------------------------ dialogs

    private static Window waitFor(String title) throws Exception
    {
        // The title must match exactly; up to 30 seconds.
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && title.equals(((JDialog) w).getTitle()))
                    return w;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** A showing window of the class, or holding a button with the label. */
    private static Window waitFor(Class<?> cls, String button) throws Exception
    {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && cls.isInstance(w) && (button == null || button(w, button) != null))
                    return w;
            Thread.sleep(100);
        }
        throw new AssertionError("no " + cls.getSimpleName() + " " + button);
    }

    private static Window visible(Class<?> holding)
    {
        // The first showing window holding a component of the class, or null.
        for (Window w : Window.getWindows())
            if (w.isShowing() && !find(w, holding).isEmpty())
                return w;
        return null;
    }

    private static void waitClosed(Window w) throws Exception
    {
        for (int i = 0; i < 300 && w.isShowing(); i++) {
            // A message box showing while the window is still up fails the test with its text.
            Window error = visible(JOptionPane.class);
            if (error != null)
                throw new AssertionError(text(error));
            Thread.sleep(100);
        }
        assertFalse(w.isShowing());
    }

    /** Waits for a message box, closes it and returns its text. */
    private static String message() throws Exception
    {
        return message(null);
    }

    /** The same, answering with the button (the first one when null). */
    private static String message(String answer) throws Exception
    {
        Window box = null;
        // Polls up to 30 seconds for a window holding an option pane.
        for (int i = 0; i < 300 && box == null; i++) {
            box = visible(JOptionPane.class);
            Thread.sleep(100);
        }
        assertNotNull("no message", box);
        // The text is read before the box is answered, while the pane still exists.
        String text = text(box);
        List<AbstractButton> buttons = find(box, AbstractButton.class);
        // A null answer clicks the first button found in the box.
        AbstractButton b = answer == null ? buttons.get(0) : button(box, answer);
        later(b);
        // Waits up to 5 seconds for the box to close.
        for (int i = 0; i < 100 && box.isShowing(); i++)
            Thread.sleep(50);
        // what the code does after its message (such as selecting the row again) comes first
        for (int i = 0; i < 3; i++)
            SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        return text;
    }

    private static String text(Window box)
    {
        Object m = find(box, JOptionPane.class).get(0).getMessage();
        // Strips html tags and turns <br> into newlines and &lt; into "<": "<html>a<br>b</html>"
        // gives "a" and "b" on two lines.
        return String.valueOf(m).replaceAll("</?html>", "").replace("<br>", "\n").replace("&lt;", "<");
    }

    private static AbstractButton button(Container c, String label)
    {
        // The first button with exactly this text, or null.
        for (AbstractButton b : find(c, AbstractButton.class))
            if (label.equals(b.getText()))
                return b;
        return null;
    }

    /** Clicks a button later on the event thread: what it does may open a modal dialog. */
    private static void press(Container c, String label) throws Exception
    {
        AbstractButton b = null;
        // Polls up to 5 seconds for the button to exist and be enabled; a disabled button is still
        // clicked after that.
        for (int i = 0; i < 100 && (b == null || !b.isEnabled()); i++) {
            b = button(c, label);
            Thread.sleep(50);
        }
        assertNotNull(label, b);
        later(b);
        // The empty call returns once the queued click has run, or once a modal dialog the click
        // opened is pumping events.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
            }
        });
    }

    private static void later(final AbstractButton b)
    {
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                b.doClick();
            }
        });
    }

    private static Component display(Window w, String attr)
    {
        // The first panel in the window with a display for the attribute.
        for (GtObjectPanel p : find(w, GtObjectPanel.class))
            if (p.getDisplay(attr) != null)
                return p.getDisplay(attr);
        throw new AssertionError("no field " + attr);
    }

    /** Types a text into a field of a dialog, as the user does. */
    private static void type(Window w, String attr, final String text) throws Exception
    {
        // the page may still be coming after a press
        List<JTextComponent> fields = null;
        // display() throws AssertionError until the page with the field appears, which counts as
        // not found yet; the search is retried for up to 10 seconds.
        for (int i = 0; i < 100 && (fields == null || fields.isEmpty()); i++) {
            if (i > 0)
                Thread.sleep(100);
            try {
                fields = find((Container) display(w, attr), JTextComponent.class);
            } catch (AssertionError e) {
                fields = null;
            }
        }
        assertFalse("no text field " + attr, fields == null || fields.isEmpty());
        final JTextComponent field = fields.get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // setText replaces the whole text, so a field is never appended to.
                field.setText(text);
            }
        });
    }

    private static String text(Window w, String attr)
    {
        return find((Container) display(w, attr), JTextComponent.class).get(0).getText();
    }

    /** Clicks the check box of a field (with a label: the one of that label). */
    private static void tick(Window w, String attr, String label) throws Exception
    {
        // A null label clicks the first check box; doClick toggles, so a ticked box is unticked.
        for (final JCheckBox box : find((Container) display(w, attr), JCheckBox.class))
            if (label == null || label.equals(box.getText())) {
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run()
                    {
                        box.doClick();
                    }
                });
                return;
            }
        throw new AssertionError("no check box " + label);
    }

    private static void choose(Window w, String attr, final String item) throws Exception
    {
        final JComboBox box = find((Container) display(w, attr), JComboBox.class).get(0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // The item is picked by equality with the combo box's entries.
                box.setSelectedItem(item);
            }
        });
    }

    private static void radio(Window w, final String label) throws Exception
    {
        // Clicks every radio button with the label; none matching is not an error.
        for (final JRadioButton b : find(w, JRadioButton.class))
            if (label.equals(b.getText()))
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run()
                    {
                        b.doClick();
                    }
                });
    }

    private static String selectedTab(Window w)
    {
        JTabbedPane tabs = find(w, JTabbedPane.class).get(0);
        return tabs.getTitleAt(tabs.getSelectedIndex());
    }

    private static <T> List<T> find(Container c, Class<T> cls)
    {
        List<T> found = new ArrayList<T>();
        for (Component child : c.getComponents()) {
            if (cls.isInstance(child))
                found.add(cls.cast(child));
            if (child instanceof Container)
                found.addAll(find((Container) child, cls));
        }
        return found;
    }

    // ------------------------------------------------------------------ the server's data

    /** Sends a message as the administrator, over the console's session once it is open. */
    private static GtObjectList send(String message, GtObject query) throws Exception
    {
        // Once the window exists, messages go over the console's own session.
        if (window != null)
            return window.getServiceProvider().sendMessage(message, query);
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        try {
            return c.sendMessage(message, query);
        } finally {
            c.disconnect();
        }
    }

    /** Sends a message over a new session. */
    private static GtObjectList sendOnNewSession(String message) throws Exception
    {
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        // connect is inside the try, so disconnect runs even when the login fails.
        try {
            c.connect("administrator", "admin");
            return c.sendMessage(message, new GtObject());
        } finally {
            c.disconnect();
        }
    }

    /**
     * Logs in on a session of its own and returns whether the login succeeded and gave
     * external authentication ([ok, external]).
     */
    private static boolean[] logIn(String user, String password) throws Exception
    {
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        try {
            // ok compares the connect status with success; the external flag is read only after a
            // successful login.
            boolean ok = c.connect(user, password) == GtSession.SESSION_ERR_SUCCESS;
            return new boolean[] { ok, ok && c.getSession().externalAuthentication() };
        } finally {
            c.disconnect();
        }
    }

    private static List<String> roles(String user) throws Exception
    {
        // The user's membership_name values, in the order the server returns them.
        GtValueList vl = send("acm/getuser", named(user)).objectAt(0).getAttrList().getValueListForAttr("membership_name");
        List<String> roles = new ArrayList<String>();
        for (int i = 0; i < vl.size(); i++)
            roles.add(vl.valueAt(i).toString());
        return roles;
    }

    private static GtObjectList groupsNamed(NavigationNode groups, String name) throws Exception
    {
        GtObjectList l = new GtObjectList();
        GtAttr rows = groups.getPanel().getAttr("table_display");
        // Wraps each table row with this name in an object so values() can read it like a server
        // reply.
        for (int i = 0; i < rows.getValueList().size(); i++)
            if (name.equals(rows.getValueList().valueAt(i).getAttrListValue().getSingleValueForAttr("name").toString())) {
                GtObject o = new GtObject();
                o.setAttrList(rows.getValueList().valueAt(i).getAttrListValue());
                l.addObject(o);
            }
        return l;
    }

    /** The values of an attribute in the objects of a reply. */
    private static String values(GtObjectList objs, String attr)
    {
        List<String> values = new ArrayList<String>();
        for (int i = 0; i < objs.size(); i++) {
            // A missing attribute adds nothing; the result is the list's text, such as "[a, b]".
            GtValueList vl = objs.objectAt(i).getAttrList().getValueListForAttr(attr);
            for (int j = 0; vl != null && j < vl.size(); j++)
                values.add(vl.valueAt(j).toString());
        }
        return values.toString();
    }

    private static GtObject named(String name)
    {
        return named("name", name);
    }

    private static GtObject named(String attr, String value)
    {
        GtObject o = new GtObject();
        o.addAttr(new GtAttr(attr, new GtValue(value)));
        return o;
    }

    /** A console user as acm/createuser takes it. */
    private static GtObject user(String name)
    {
        GtObject o = named(name);
        // A new user belongs only to the "all" group.
        GtAttr roles = new GtAttr("membership_name", GtValue.GT_STRING);
        roles.addValue(new GtValue("all"));
        o.addAttr(roles);
        return o;
    }
}
