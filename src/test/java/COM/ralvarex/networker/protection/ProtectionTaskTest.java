/*
 * Drives the admin window's Protection task over a real client connection. Each test selects tree
 * nodes, runs their actions on the event thread, fills in and presses dialogs, then polls the
 * server through console messages until the change shows in a resource or a policy definition.
 * start() launches the server, points TLS at its trust store, logs in, marks the first launch
 * done, opens the console and admin windows, then picks the Protection task. All tests share one
 * server and one window, so resources a test saves stay visible to the tests that run after it.
 * Most Swing access goes through the helpers at the end, which work on the event thread and poll
 * with bounded waits.
 */
package COM.ralvarex.networker.protection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.components.GTransferHandler;
import COM.ralvarex.gwt.components.GTransferable;
import COM.ralvarex.gwt.components.mapping.MappingGtAttrDisplay;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.framework.LMainWindow;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.gwt.gtpanel.components.GtOrnamentDisplay;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.config.ConfigNWClientNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.text.JTextComponent;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.server.StandInServer;
import standin.vcenter.VCenterStandIn;

/**
 * The Protection task of the admin window, as a user runs it against the stand-in server:
 * policies, workflows and their actions (the policy action wizard), groups, rules, the policy
 * map, starting workflows, a client dropped on a group and the migration of a VBA policy.
 */
public class ProtectionTaskTest
{
    /**
     * Holds the key store directory the server writes into. The rule creates it before start() and
     * deletes it after the class.
     */
    @ClassRule
    public static TemporaryFolder keys = new TemporaryFolder();
    /**
     * Stays null when start() is skipped by the headless check; stop() tests for that null to skip
     * teardown.
     */
    private static StandInServer server;
    /**
     * Message channel over the logged-in connection. Helpers use it to query and create resources
     * directly on the server, bypassing the GUI.
     */
    private static LServiceProvider console;
    /**
     * The main administration window, found by its title. Every component search in the helpers
     * starts from it.
     */
    private static LMainWindow window;
    /** The vCenter that the server's auto-discovery reads; its address is set before start() loads the settings. */
    private static final VCenterStandIn vcenter = vcenter();
    /**
     * Set by discover() after its first successful run, so later tests reuse the discovered
     * inventory instead of running discovery again.
     */
    private static boolean discovered;

    @BeforeClass
    public static void start() throws Exception
    {
        // Without a display every test would fail on window creation, so the whole class is
        // skipped; server then stays null for stop().
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // port=0 lets the server choose a free port, which is read back through getPort. The key
        // store goes into the temporary folder.
        server = new StandInServer(StandInServer.loadSettings(new String[] {
            "port=0", "keystore.dir=" + keys.getRoot().getPath(), "poll.interval=1" }));
        server.start();
        // The client's TLS handshake reads these system properties, so they have to be set before
        // the connection below is opened.
        System.setProperty("javax.net.ssl.trustStore", server.getTrustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        GwtClientConnection c = new GwtClientConnection("localhost", server.getPort());
        c.connect("administrator", "admin");
        console = new LServiceProvider(c, "localhost");
        GtObject config = new GtObject();
        // Marks the license agreement and the initial launch as done in the server config before
        // any application window is opened.
        config.addAttr(new GtAttr("license_agree_initial_launch", new GtValue("1")));
        config.addAttr(new GtAttr("initial_launch", new GtValue("1")));
        console.sendMessage("generic/set_server_config", config);
        // Each window is opened on its own thread. The join waits at most 20 seconds, so start
        // goes on even if the spawn call has not returned.
        spawn("gconsole").join(20000);
        spawn("nwadmin").join(20000);
        // Polls up to 200 times at 100 ms, about 20 seconds, for the main window. If it never
        // shows, window is null and the selectTask call below fails.
        for (int i = 0; i < 200 && showing("Administration - localhost") == null; i++)
            Thread.sleep(100);
        window = (LMainWindow) showing("Administration - localhost");
        // Selecting a task changes Swing state, so it runs on the event thread and start waits for
        // it to finish.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                window.selectTask(NetWorkerConstants.GTV_TASK_PROTECTION);
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception
    {
        if (server == null)
            return;
        // Disposes every window, including dialogs a failed test left open, before the server is
        // stopped.
        for (Window w : Window.getWindows())
            w.dispose();
        server.stop();
    }

    @Test
    public void treeShowsTheProtectionAndANewPolicyNeedsAName() throws Exception
    {
        // Collects the node names under the server node. The four Protection children must appear,
        // in any order.
        List<String> children = new ArrayList<String>();
        for (NavigationNode n : select("localhost").getChildren())
            children.add(n.getNodeName());
        for (String s : new String[] { "Clients", "Groups", "Policies", "Rules" })
            assertTrue(s, children.contains(s));
        // Gold's first child in the tree is expected to be its Daily workflow.
        assertEquals("Daily", select("localhost", "Policies", "Gold").getChildren()[0].getText());

        // The first OK has only a comment filled in and must be refused with a name error. The
        // dialog stays open, so the name can then be typed and OK pressed again.
        run(action(select("localhost", "Policies"), RapResourceNewAction.class, true));
        Dialog d = waitFor("Create Policy");
        set(d, "comment", "tier 1");
        press(d, "OK");
        closeMessage("Error", "The attribute \"name\" needs a value");
        set(d, "name", "Platinum");
        press(d, "OK");
        // Polls the server until the new policy resource exists.
        waitFor(new Check() { public boolean ok() throws Exception { return resource("NSR Protection Policy", "Platinum") != null; } });
    }

    @Test
    public void workflowGetsAnActionFromTheWizardWhosePageWantsAName() throws Exception
    {
        // The new-workflow action is taken from the policy node's details actions, hence true.
        run(action(select("localhost", "Policies", "Gold"), ProtectionNWPolicyNode.PolicyActionSequenceNewAction.class, true));
        Dialog wf = waitFor("New Workflow");
        set(wf, "workflowName", "Nightly");
        set(wf, "workflowGroups", "Last Fulls");
        press(wf, "Add");
        final Dialog wiz = waitFor("Policy Action Wizard");
        // Next becomes enabled once the wizard has loaded its first page. Clearing actionName has
        // to disable it, and typing a name has to enable it again.
        waitFor(new Check() { public boolean ok() throws Exception { return button(wiz, "Next >").isEnabled(); } });
        set(wiz, "actionName", "");
        assertFalse(button(wiz, "Next >").isEnabled());
        set(wiz, "actionName", "nightly clone");
        assertTrue(button(wiz, "Next >").isEnabled());
        // Three Next presses, each followed by a 1.5 second pause for the page to build, reach the
        // page that offers Configure.
        for (int i = 0; i < 3; i++) {
            press(wiz, "Next >");
            Thread.sleep(1500);
        }
        press(wiz, "Configure");
        // Waits up to 10 seconds for the wizard to close before the workflow dialog's OK is
        // pressed.
        for (int i = 0; i < 100 && wiz.isShowing(); i++)
            Thread.sleep(100);
        press(wf, "OK");
        // Both the workflow name and the action name have to reach Gold's stored definition.
        waitFor(new Check() { public boolean ok() throws Exception {
            return definition("Gold").contains("\"workflowName\":\"Nightly\"") && definition("Gold").contains("nightly clone");
        } });
        // a copy under the name of a workflow of the policy is refused
        NavigationNode gold = select("localhost", "Policies", "Gold");
        tab("Workflows");
        pick("policyWorkflows", "Nightly");
        run(action(gold, ProtectionNWPolicyNode.PolicyActionSequenceCopyAction.class, true));
        Dialog copy = waitFor("Workflow Properties - <Copy of Nightly>");
        set(copy, "workflowName", "Nightly");
        press(copy, "OK");
        closeMessage("Error", "Workflow named \"Nightly\" already exists in policy Gold");
        press(copy, "Cancel");
        // Splitting with limit -1 keeps trailing empty pieces, so n occurrences give n + 1 pieces.
        // For example, "a X b" splits into two pieces. A count of 2 therefore means exactly one
        // Nightly workflow, and a saved duplicate would make it 3.
        assertEquals(2, definition("Gold").split("\"workflowName\":\"Nightly\"", -1).length);
    }

    @Test
    public void workflowWhoseNameIsClearedIsRefusedAndItsDialogStays() throws Exception
    {
        run(action(select("localhost", "Policies", "Gold"), ProtectionNWPolicyNode.PolicyActionSequenceNewAction.class, true));
        Dialog wf = waitFor("New Workflow");
        set(wf, "workflowName", "");
        press(wf, "OK");
        // The error leaves the New Workflow dialog showing. It is then cancelled so later tests
        // find no stray dialog.
        closeMessage("Error", "Workflow name cannot be empty");
        assertTrue(wf.isShowing());
        press(wf, "Cancel");
    }

    @Test
    public void groupsAreCreatedAndADynamicGroupWantsTags() throws Exception
    {
        // Two groups are created in turn from the Groups node: a client group attached to a
        // workflow, then a dynamic group.
        run(action(select("localhost", "Groups"), RapResourceNewAction.class, true));
        Dialog d = waitFor("Create Group");
        set(d, "policy_workflow", "Silver-Adhoc");
        set(d, "name", "Web Servers");
        // Ticks column 0 in the client row whose second column holds that client name.
        cell(d, "client_table", "app01.example.com", 0, Boolean.TRUE);
        press(d, "OK");
        waitFor(new Check() { public boolean ok() throws Exception {
            GtAttrList g = resource("NSR Protection Group", "Web Servers");
            // The group must hold exactly one work item, and Silver's definition must name the
            // group, because it was attached to the Silver-Adhoc workflow.
            return g != null && g.getValueListForAttr("work items").size() == 1 && definition("Silver").contains("\"Web Servers\"");
        } });

        run(action(select("localhost", "Groups"), RapResourceNewAction.class, true));
        d = waitFor("Create Group");
        set(d, "group_type", "dynamic client");
        set(d, "name", "Tagged");
        // With tag mode chosen and no tag given, OK must be refused before anything is saved.
        press(d, "Choose clients with these tags");
        press(d, "OK");
        closeMessage("Error", "Please specify one or more tags.");
        set(d, "tag", "web");
        press(d, "OK");
        waitFor(new Check() { public boolean ok() throws Exception { return resource("NSR Protection Group", "Tagged") != null; } });
    }

    @Test
    public void saveSetGroupIsCopiedWithItsSaveSets() throws Exception
    {
        select("localhost", "Groups");
        // The copy action is taken from the node selected now, which is the Groups node with the
        // row picked in its table.
        pick("table_display", "Finance Save Sets");
        run(action(select(), ProtectionNWSelectionNode.ConfigSelectionCopyAction.class, true));
        Dialog d = waitFor("Create Group");
        set(d, "name", "Finance Copy");
        press(d, "OK");
        waitFor(new Check() { public boolean ok() throws Exception {
            GtAttrList g = resource("NSR Protection Group", "Finance Copy");
            // The copy must keep the save-set item type, and its query must still contain the
            // save-set id of the source group.
            return g != null && "saveset-id".equals(String.valueOf(g.getSingleValueForAttr("work item type")))
                && String.valueOf(g.getValueListForAttr("work item query")).contains("4168810497");
        } });
    }

    @Test
    public void clientDroppedOnAGroupJoinsIt() throws Exception
    {
        NavigationNode clients = select("localhost", "Clients");
        // Builds a table-row payload holding only venus's row from the Clients table, as a drag
        // from that table would carry.
        GtAttr rows = new GtAttr("table_display", GtValue.GT_ATTRLIST);
        GtAttr t = clients.getPanel().getAttr("table_display");
        for (GtValue v : t.getValueList())
            if ("venus.example.com".equals(v.getAttrListValue().getSingleValueForAttr("name").getStringValue()))
                rows.addValue(v);
        GTransferHandler.Transfer drag = new GTransferHandler.Transfer(GTransferable.TABLE_FLAVOR, new GTransferHandler.Rows(rows));
        NavigationNode group = select("localhost", "Groups", "Silver Clients");
        // The group node must accept the drag flavor before paste is called directly with COPY.
        // The work item count then has to reach 2.
        assertTrue(group.allowsDrop(drag));
        group.pasteTransferable(rows, TransferHandler.COPY, clients);
        assertEquals(2, resource("NSR Protection Group", "Silver Clients").getValueListForAttr("work items").size());
    }

    @Test
    public void policyMapDrawsZoomsAndFits() throws Exception
    {
        NavigationNode gold = select("localhost", "Policies", "Gold");
        // The map is switched on from the policy node's tree menu actions rather than its details
        // actions, hence false.
        run(action(gold, ProtectionNWPolicyNode.EnableWorkflowVisual.class, false));
        Thread.sleep(2000);
        MappingGtAttrDisplay map = null;
        // Keeps the last showing map display found in the window's component tree.
        for (MappingGtAttrDisplay m : find(window, MappingGtAttrDisplay.class))
            if (m.isShowing())
                map = m;
        assertTrue(map.getNodes().size() >= 5);
        // The scale right after opening is taken as the fitted one. Zoom in must raise it, and fit
        // content must bring it back to within 0.01.
        double fitted = map.getScale();
        run(action(gold, ProtectionNWPolicyNode.PolicyMappingZoomInAction.class, true));
        Thread.sleep(800);
        assertTrue(map.getScale() > fitted);
        run(action(gold, ProtectionNWPolicyNode.PolicyMappingFitContentAction.class, true));
        Thread.sleep(800);
        assertEquals(fitted, map.getScale(), 0.01);
        run(action(gold, ProtectionNWPolicyNode.DisableWorkflowVisual.class, false));
    }

    @Test
    public void policyAndWorkflowKeepTheirMenusOnRefresh() throws Exception
    {
        NavigationNode gold = select("localhost", "Policies", "Gold");
        // Refresh rebuilds the node. Its actions must still be enabled afterwards, first on the
        // policy node and then on the workflow node.
        run(action(gold, NavigationNode.NodeRefreshAction.class, true));
        Thread.sleep(1000);
        assertTrue(action(gold, NavigationNode.NodeRefreshAction.class, true).isEnabled());
        assertTrue(action(gold, ProtectionNWPolicyNode.PolicyMappingZoomInAction.class, true).isEnabled());
        NavigationNode daily = select("localhost", "Policies", "Gold", "Daily");
        run(action(daily, NavigationNode.NodeRefreshAction.class, true));
        Thread.sleep(1000);
        assertTrue(action(daily, ProtectionNWPolicyNode.PolicyActionNewAction.class, true).isEnabled());
    }

    @Test
    public void workflowStartsNowAndForChosenClients() throws Exception
    {
        // Start is a tree menu action on the workflow node. It asks a Yes/No question before the
        // server records a run.
        run(action(select("localhost", "Policies", "Silver", "Weekly"), ProtectionUtil.StartActionSequence.class, false));
        press(waitFor("Question"), "Yes");
        waitFor(new Check() { public boolean ok() throws Exception { return runs("Silver", "Weekly") > 0; } });

        select("localhost", "Clients");
        pick("table_display", "mars.example.com");
        // Starting with picked clients is expected to record a run of Gold's Daily workflow.
        run(action(select(), ProtectionUtil.StartWithAdhocClientsAction.class, true));
        press(waitFor("Start Workflow"), "Start");
        waitFor(new Check() { public boolean ok() throws Exception { return runs("Gold", "Daily") > 0; } });
    }

    @Test
    public void policyPickedInThePoliciesTableIsStarted() throws Exception
    {
        // Counting runs first means the check passes only on a new run, even if earlier tests
        // already started this workflow.
        final int before = runs("Server Protection", "Server backup");
        select("localhost", "Policies");
        pick("table_display", "Server Protection");
        BasicAction start = action(select(), ProtectionUtil.StartPolicy.class, true);
        assertTrue(start.isEnabled());
        run(start);
        press(waitFor("Question"), "Yes");
        waitFor(new Check() { public boolean ok() throws Exception { return runs("Server Protection", "Server backup") > before; } });
    }

    @Test
    public void policyThatIgnoresNotificationsKeepsNoCommand() throws Exception
    {
        run(action(select("localhost", "Policies"), RapResourceNewAction.class, true));
        Dialog d = waitFor("Create Policy");
        set(d, "name", "Quiet");
        set(d, "policyCompletionNotificationAction", "mail admin");
        set(d, "policyCompletionNotificationExecuteOn", "ignore");
        press(d, "OK");
        waitFor(new Check() { public boolean ok() throws Exception { return resource("NSR Protection Policy", "Quiet") != null; } });
        assertFalse(definition("Quiet"), definition("Quiet").contains("mail admin"));
    }

    @Test
    public void rulesAreCreated() throws Exception
    {
        run(action(select("localhost", "Rules"), RapResourceNewAction.class, true));
        Dialog d = waitFor("Rule");
        set(d, "name", "App VMs");
        // Add appends a rule row. cell with a null row then writes column 3 of the last row, the
        // new one.
        press(d, "Add");
        Thread.sleep(500);
        cell(d, "protection_rule_table", null, 3, "app*");
        press(d, "OK");
        waitFor(new Check() { public boolean ok() throws Exception {
            GtAttrList r = resource("NSR Rule", "App VMs");
            // The rule's JSON definition has to carry the typed value as item_definitionValue.
            return r != null && r.getSingleValueForAttr("rule definition").getStringValue().contains("\"item_definitionValue\":\"app*\"");
        } });
    }

    @Test
    public void vbaPolicyIsAnalyzedAndMigrated() throws Exception
    {
        // The analysis dialog opens first and offers Migrate, which opens a results dialog of its
        // own. Each poll looks the window up by title again and reads its text while the operation
        // is still writing to it.
        run(action(select("localhost", "Policies", "VMware"), ProtectionNWPolicyNode.MigrationReadinessAction.class, false));
        Dialog d = waitFor("Analyze Operation Results");
        waitFor(new Check() { public boolean ok() throws Exception { return log(showing("Analyze Operation Results")).contains("Analysis succeeded"); } });
        press(d, "Migrate");
        d = waitFor("Migrate Operation Results");
        waitFor(new Check() { public boolean ok() throws Exception { return log(showing("Migrate Operation Results")).contains("Migration succeeded"); } });
        press(d, "Close");
        // After migration the policy definition names the vproxy type.
        assertTrue(definition("VMware").contains("vmware-vproxy"));
    }

    @Test
    public void policyIsCopiedWithItsWorkflows() throws Exception
    {
        // The copy action is a tree menu action on the policy node. The copy must carry over
        // Gold's Daily workflow.
        run(action(select("localhost", "Policies", "Gold"), ProtectionNWPolicyNode.PolicyCopyProperties.class, false));
        Dialog d = waitFor("Create Policy");
        set(d, "name", "Gold Copy");
        press(d, "OK");
        waitFor(new Check() { public boolean ok() throws Exception {
            return resource("NSR Protection Policy", "Gold Copy") != null && definition("Gold Copy").contains("\"workflowName\":\"Daily\"");
        } });
    }

    @Test
    public void workflowAndGroupNodesShowTheirMembers() throws Exception
    {
        select("localhost", "Policies", "Gold", "Daily");
        // A workflow node lists its actions, and a group node lists its member clients, in the
        // first column of their tables.
        assertTrue(column("workflowActions").containsAll(Arrays.asList("backup", "clone")));
        select("localhost", "Groups", "Silver Clients");
        assertTrue(column("table_display").contains("jupiter.example.com"));
    }

    @Test
    public void oneColumnIsEditedForTwoWorkflows() throws Exception
    {
        // Selects the first two workflow rows, then fires the multi-select context handler for the
        // comment column. This makes the column edit action act on both rows.
        final ProtectionNWPolicyNode silver = (ProtectionNWPolicyNode) select("localhost", "Policies", "Silver");
        tab("Workflows");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                table("policyWorkflows").getTable().setRowSelectionInterval(0, 1);
                silver.contextMenuFiringForMultiSelect("workflowComment");
            }
        });
        run(action(silver, ProtectionNWPolicyNode.PolicyNodeEditColumnAction.class, true));
        Window d = null;
        // Polls for up to 10 seconds, sleeping in the loop's update step, for a showing dialog
        // that holds a display named workflowComment.
        for (int i = 0; i < 100 && d == null; i++, Thread.sleep(100))
            for (Window w : Window.getWindows())
                for (GtOrnamentDisplay g : find(w, GtOrnamentDisplay.class))
                    if (w instanceof Dialog && w.isShowing() && "workflowComment".equals(g.getName()))
                        d = w;
        set(d, "workflowComment", "weekend runs");
        press(d, "OK");
        waitFor(new Check() { public boolean ok() throws Exception {
            // Three pieces after a split with limit -1 means exactly two workflows carry the new
            // comment.
            return definition("Silver").split("\"workflowComment\":\"weekend runs\"", -1).length == 3;
        } });
    }

    @Test
    public void workflowWhoseCommentIsEditedKeepsTheNextStartOfTheServer() throws Exception
    {
        NavigationNode policy = select("localhost", "Policies", "Server Protection");
        tab("Workflows");
        pick("policyWorkflows", "Server backup");
        run(action(policy, ProtectionNWPolicyNode.PolicyActionSequencePropertiesAction.class, true));
        Dialog d = waitFor("Workflow Properties - Server backup");
        set(d, "workflowComment", "with bootstrap");
        press(d, "OK");
        waitFor(new Check() { public boolean ok() throws Exception {
            return definition("Server Protection").contains("\"workflowComment\":\"with bootstrap\"");
        } });
        // the next start read from the server goes back to it as the same date
        java.util.regex.Matcher next = java.util.regex.Pattern.compile("\"workflowNextstart\":\"([^\"]*)\"").matcher(definition("Server Protection"));
        assertTrue(next.find());
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        assertEquals(f.parse("2030-01-01T21:00:00+0000"), f.parse(next.group(1)));
    }

    @Test
    public void clientIsAddedToAGroupAndAGroupOpensFromThePolicy() throws Exception
    {
        // The member count before the change, so the check below looks for exactly one more.
        final int before = resource("NSR Protection Group", "Gold Clients").getValueListForAttr("work items").size();
        select("localhost", "Clients");
        pick("table_display", "app01.example.com");
        run(action(select(), ConfigNWClientNode.AddToSelectionAction.class, true));
        Dialog d = waitFor("Add/Remove Group - [app01.example.com]");
        // Ticks the Gold Clients row in the Add/Remove Group dialog.
        cell(d, "table_display", "Gold Clients", 0, Boolean.TRUE);
        press(d, "OK");
        waitFor(new Check() { public boolean ok() throws Exception {
            return resource("NSR Protection Group", "Gold Clients").getValueListForAttr("work items").size() == before + 1;
        } });

        NavigationNode gold = select("localhost", "Policies", "Gold");
        tab("Groups");
        // Picks the group on the policy's Groups tab. The properties action must open that group's
        // editor, which is cancelled at once.
        pick("policy groups", "Gold Clients");
        run(action(gold, ProtectionNWPolicyNode.PolicySelectionPropertiesAction.class, true));
        press(waitFor("Edit Group - Gold Clients"), "Cancel");
    }

    @Test
    public void cloneFilterAcceptingClientsWantsOne() throws Exception
    {
        // The action is added from the workflow node's tree menu, hence false.
        run(action(select("localhost", "Policies", "Gold", "Daily"), ProtectionNWActionSequenceNode.PolicyActionNewFromSequenceActionNode.class, false));
        final Dialog wiz = waitFor("Policy Action Wizard");
        waitFor(new Check() { public boolean ok() throws Exception { return button(wiz, "Next >").isEnabled(); } });
        set(wiz, "actionName", "filtered clone");
        press(wiz, "Next >");
        // Waits until the clone filter's clients control is showing on the page after the name
        // page.
        waitFor(new Check() { public boolean ok() throws Exception {
            for (GtOrnamentDisplay g : find(wiz, GtOrnamentDisplay.class))
                if ("clonefilter.clients control".equals(g.getName()) && g.isShowing())
                    return true;
            return false;
        } });
        set(wiz, "clonefilter.clients control", "Accept");
        waitFor(new Check() { public boolean ok() throws Exception { return !button(wiz, "Next >").isEnabled(); } });
        cell(wiz, "clonefilter.filter clients", "mars.example.com", 0, Boolean.TRUE);
        waitFor(new Check() { public boolean ok() throws Exception { return button(wiz, "Next >").isEnabled(); } });
        // Two more pages, each with a second's pause, lead to the review page.
        for (int i = 0; i < 2; i++) {
            press(wiz, "Next >");
            Thread.sleep(1000);
        }
        // the review gives the limits as hours and minutes
        String review = COM.ralvarex.networker.AdminFixture.texts(wiz);
        // Tags and white space are stripped, so a Hard Limit label followed by 00:00 matches
        // however the HTML spaces or wraps it.
        assertTrue(review, review.replaceAll("<[^>]*>|\\s", "").contains("HardLimit:00:00"));
        press(wiz, "Configure");
        waitFor(new Check() { public boolean ok() throws Exception {
            return definition("Gold").contains("\"actionWorkItemFilterClient\":[\"mars.example.com\"]");
        } });
        // saved with its Start Time Disabled, the action opens again
        select("localhost", "Policies", "Gold", "Daily");
        pick("workflowActions", "filtered clone");
        run(action(select(), ProtectionNWPolicyNode.PolicyActionPropertiesAction.class, true));
        press(waitFor("Policy Action Wizard"), "Cancel");
    }

    @Test
    public void ruleAddedFromTheGroupEditorIsChosenThere() throws Exception
    {
        select("localhost", "Groups");
        pick("table_display", "VM Group");
        run(action(select(), RapResourcePropertiesAction.class, true));
        final Dialog g = waitFor("Edit Group - VM Group");
        // Add Rule opens the rule dialog from the group editor. Once the rule is saved, the
        // editor's rule combo box must have the new rule selected.
        press(g, "Add Rule");
        Dialog d = waitFor("Rule");
        set(d, "name", "DB VMs");
        press(d, "Add");
        Thread.sleep(500);
        cell(d, "protection_rule_table", null, 3, "db*");
        press(d, "OK");
        waitFor(new Check() { public boolean ok() throws Exception {
            for (GtOrnamentDisplay r : find(g, GtOrnamentDisplay.class))
                if ("rule".equals(r.getName()))
                    return "DB VMs".equals(find(r, JComboBox.class).get(0).getSelectedItem());
            return false;
        } });
        press(g, "Cancel");
    }

    @Test
    public void vmGroupPreviewShowsTheDiscoveredVmWithItsDisksAndExcludesOne() throws Exception
    {
        // Discovery must have run so the preview has machines to show.
        discover();
        GtObject rule = new GtObject();
        rule.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        rule.addAttr(new GtAttr("type", new GtValue("NSR Rule")));
        rule.addAttr(new GtAttr("name", new GtValue("Not Gold VMs")));
        rule.addAttr(new GtAttr("rule definition", new GtValue("{\"ruleName\":\"Not Gold VMs\",\"ruleDataSourceType\":\"VMware\","
            + "\"ruleMatchType\":\"All\",\"ruleItem_Definitions\":[{\"item_definitionType\":\"VirtualMachine\","
            + "\"item_definitionProperty\":\"Tag\",\"item_definitionOperator\":\"DoesNotEquals\",\"item_definitionValue\":\"Gold\"}]}")));
        // Creates a second rule directly on the server that matches machines whose Tag does not
        // equal Gold, for the negated preview below.
        console.sendMessage("networker/create_resource", rule);
        select("localhost", "Groups");
        pick("table_display", "VM Group");
        run(action(select(), RapResourcePropertiesAction.class, true));
        Dialog g = waitFor("Edit Group - VM Group");
        // With no rule chosen, the preview is refused with an information message.
        press(g, "Preview VMs");
        closeMessage("Information", "Please select a rule and try again.");
        set(g, "rule", "Gold tagged VMs");
        press(g, "Preview VMs");
        Dialog p = waitFor("Preview Virtual machines");
        // the group's machine, and the other machine with the rule's tag
        assertEquals("[VMware View, DC1, Cluster1, esx01.example.com, app01, Hard disk 1, Hard disk 2, esx02.example.com, db01, Hard disk 1, Hard disk 2]",
            tree(p, null).toString());
        // the whole machine is left out, then its first disk is taken back: its second disk stays out
        tree(p, "app01");
        // Each tree call clicks the first row with that name. The rows are listed in order, so the
        // first Hard disk 1 belongs to app01.
        tree(p, "Hard disk 1");
        JTable excluded = null;
        // The preview table lists what is left out. After the two clicks it holds one row: the
        // second disk and its id.
        for (TableGtAttrDisplay t : find(p, TableGtAttrDisplay.class))
            if ("preview_table".equals(t.getName()))
                excluded = t.getTable();
        assertEquals(1, excluded.getRowCount());
        assertEquals("Hard disk 2", String.valueOf(excluded.getValueAt(0, 0)));
        assertEquals("6000c291-0031-0000-0000-000000000002", String.valueOf(excluded.getValueAt(0, 1)));
        press(p, "Cancel");
        // a negated rule takes the machines without the tag
        set(g, "rule", "Not Gold VMs");
        press(g, "Preview VMs");
        p = waitFor("Preview Virtual machines");
        List<String> vms = tree(p, null);
        // The negated rule must bring in a machine without the tag and leave out db01, which
        // carries it.
        assertTrue(vms.toString(), vms.contains("vproxy02") && !vms.contains("db01"));
        press(p, "Cancel");
        press(g, "Cancel");
    }

    @Test
    public void ruleTagIsChosenFromTheDiscoveredCategoriesAndTags() throws Exception
    {
        discover();
        select("localhost", "Rules");
        pick("table_display", "Gold tagged VMs");
        run(action(select(), RapResourcePropertiesAction.class, true));
        Dialog d = waitFor("Rule");
        // The rule row has to be selected for Browse to act on it.
        JTable rules = null;
        for (TableGtAttrDisplay t : find(d, TableGtAttrDisplay.class))
            if ("protection_rule_table".equals(t.getName()))
                rules = t.getTable();
        final JTable r = rules;
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { r.setRowSelectionInterval(0, 0); } });
        press(d, "Browse");
        Dialog b = waitFor("Browse Categories and Tags");
        // tree expands every row and then clicks Silver, so the row list shows the whole category
        // tree.
        assertEquals("[vc01.example.com, Tier, Gold, Silver, Environment, Production, Test]", tree(b, "Silver").toString());
        press(b, "OK");
        // OK writes the chosen category and tag into column 3 as Category:Tier,Tag:Silver.
        waitFor(new Check() { public boolean ok() throws Exception { return "Category:Tier,Tag:Silver".equals(String.valueOf(r.getValueAt(0, 3))); } });
        press(d, "Cancel");
    }

    @Test
    public void vmsClickedOnTheVmwareMapAreSelectedAndLeaveTheMenuBar() throws Exception
    {
        discover();
        final NavigationNode vmware = select("localhost", "VMware View (vc01.example.com)");
        MappingGtAttrDisplay shown = null;
        // Keeps the last showing map display in the window.
        for (MappingGtAttrDisplay m : find(window, MappingGtAttrDisplay.class))
            if (m.isShowing())
                shown = m;
        final MappingGtAttrDisplay map = shown;
        final List<String> before = new ArrayList<String>(), after = new ArrayList<String>();
        // a listener's exception on the click fails invokeAndWait
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // every item of the menu bar on
                vmware.enableDisableActionList(true, vmware.getDetailsActions());
                for (BasicAction a : vmware.getDetailsActions())
                    before.add(a.getName() + " " + a.isEnabled());
                Component canvas = ((javax.swing.JScrollPane) map.getComponent(0)).getViewport().getView();
                // The first press is a plain left click. Later presses add Ctrl, so the second
                // machine is added to the selection instead of replacing it.
                int mods = MouseEvent.BUTTON1_DOWN_MASK;
                for (COM.ralvarex.gwt.components.mapping.GNode n : map.getNodes())
                    if (n.getName().equals("app01") || n.getName().equals("db01")) {
                        Rectangle b = n.getBounds();
                        // Node bounds are in map coordinates, so multiplying by the scale gives
                        // canvas pixels. For example, a node at x 100 with scale 0.5 is pressed at
                        // (100 + 4) * 0.5 = 52.
                        canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0, mods, (int) ((b.x + 4) * map.getScale()),
                            (int) ((b.y + 4) * map.getScale()), 1, false, MouseEvent.BUTTON1));
                        mods |= MouseEvent.CTRL_DOWN_MASK;
                    }
                for (BasicAction a : vmware.getDetailsActions())
                    after.add(a.getName() + " " + a.isEnabled());
            }
        });
        // Both clicked machines must be in the map's selection.
        assertEquals(2, map.getSelection().getValueList().size());
        // the map's actions are in its own menu: the menu bar stays as it was
        assertEquals(before, after);
    }

    // ------------------------------------------------------------------ helpers

    private static VCenterStandIn vcenter()
    {
        // Runs in the static initializer, so the URL property exists before start() reads the
        // server settings. start(0) picks a free port. Any failure becomes an
        // IllegalStateException, which fails class initialization.
        try {
            VCenterStandIn v = new VCenterStandIn("stubs/standin-vcenter.oil");
            v.start(0);
            System.setProperty("standin.vcenter.url", "http://127.0.0.1:" + v.getPort());
            return v;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the auto-discovery of the vCenter once, from its VMware View as the user does. */
    private static void discover() throws Exception
    {
        // Only the first call does the work; later calls return at once.
        if (discovered)
            return;
        run(action(select("localhost", "VMware View (vc01.example.com)"), ConfigNWVirtualizationTopNode.AutoDiscoveryDialogAction.class, true));
        final Dialog d = waitFor("Auto Discovery Dialog");
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Collects the showing text fields in tree order. The third and fourth are filled
                // as the user name and the password.
                List<JTextComponent> l = new ArrayList<JTextComponent>();
                for (JTextComponent t : find(d, JTextComponent.class))
                    if (t.isShowing())
                        l.add(t);
                l.get(2).setText("administrator@vsphere.local");
                l.get(3).setText("vc-secret");
            }
        });
        press(d, "Run Auto-Discovery");
        final Dialog m = waitFor("Running Autodiscovery Now");
        // Waits until the progress dialog's text reports completion before closing it and then the
        // discovery dialog.
        waitFor(new Check() { public boolean ok() throws Exception { return log(m).contains("Auto Discovery Completed"); } });
        press(m, "Close");
        press(d, "OK");
        discovered = true;
    }

    /** The rows of the dialog's tree, all expanded, after a click on the check box of the first row named click (if any). */
    private static List<String> tree(Container c, final String click) throws Exception
    {
        // Uses the first tree found in the container.
        final JTree t = find(c, JTree.class).get(0);
        final List<String> rows = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Expanding a row can add rows after it, so the loop reads getRowCount again on
                // each pass and reaches the new rows too.
                for (int i = 0; i < t.getRowCount(); i++)
                    t.expandRow(i);
                for (int i = 0; i < t.getRowCount(); i++) {
                    rows.add(String.valueOf(t.getPathForRow(i).getLastPathComponent()));
                    Rectangle b = t.getRowBounds(i);
                    // indexOf equals i only for the first row with that name. For example, with
                    // two Hard disk 1 rows only the first gets the click.
                    if (rows.get(i).equals(click) && rows.indexOf(click) == i)
                        t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, b.x + 8, b.y + b.height / 2, 1, false));
                }
            }
        });
        return rows;
    }


    /** The showing table of that name. */
    private static TableGtAttrDisplay table(String name)
    {
        // Only a showing display counts, because hidden tabs can hold tables with the same name.
        for (TableGtAttrDisplay d : find(window, TableGtAttrDisplay.class))
            if (name.equals(d.getName()) && d.isShowing())
                return d;
        throw new AssertionError("no table " + name);
    }

    /** The first column of the showing table of that name. */
    private static List<String> column(final String name) throws Exception
    {
        final List<String> l = new ArrayList<String>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Reads values on the event thread so the table model is not read while Swing is
                // changing it.
                JTable t = table(name).getTable();
                for (int i = 0; i < t.getRowCount(); i++)
                    l.add(String.valueOf(t.getValueAt(i, 0)));
            }
        });
        return l;
    }

    /** Selects the row of the showing table whose first column is value. */
    private static void pick(final String name, final String value) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                JTable t = table(name).getTable();
                // Selects each matching row in turn, which leaves the last match selected. If
                // nothing matches, the selection is unchanged.
                for (int i = 0; i < t.getRowCount(); i++)
                    if (value.equals(String.valueOf(t.getValueAt(i, 0))))
                        t.setRowSelectionInterval(i, i);
            }
        });
        // Half a second gives selection listeners time to update the node's actions.
        Thread.sleep(500);
    }

    private static void tab(final String title) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Only showing panes are switched, since hidden panes can have tabs with the same
                // title.
                for (JTabbedPane p : find(window, JTabbedPane.class))
                    for (int i = 0; i < p.getTabCount(); i++)
                        if (title.equals(p.getTitleAt(i)) && p.isShowing())
                            p.setSelectedIndex(i);
            }
        });
        Thread.sleep(500);
    }

    /**
     * A condition polled by waitFor. An exception it throws ends the wait and fails the test.
     */
    private interface Check
    {
        boolean ok() throws Exception;
    }

    private static void waitFor(Check c) throws Exception
    {
        // Polls up to 100 times at 100 ms, about 10 seconds, then checks once more so a success
        // that comes late still passes.
        for (int i = 0; i < 100 && !c.ok(); i++)
            Thread.sleep(100);
        assertTrue(c.ok());
    }

    private static Thread spawn(String product)
    {
        // The URL names the product to open and the server it connects to.
        final String url = "gwt://localhost/?product=" + product + "&server=localhost";
        Thread t = new Thread(new Runnable() {
            public void run()
            {
                console.spawnApplicationWindow(null, null, url);
            }
        });
        t.start();
        return t;
    }

    /** Selects the node at path (none: the node selected now). */
    private static NavigationNode select(final String... path) throws Exception
    {
        final NavigationNode[] n = new NavigationNode[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // With no path, returns the first node of the task's current selection.
                n[0] = path.length == 0 ? window.getSelectedTask().getSelection()[0] : window.getSelectedTask().selectPath(path);
            }
        });
        // After a path is selected, a one second pause lets the node's panel load before callers
        // read it.
        if (path.length > 0)
            Thread.sleep(1000);
        return n[0];
    }

    private static BasicAction action(NavigationNode node, Class<?> cls, boolean details)
    {
        // details picks the node's details actions, otherwise its tree menu actions. Null entries
        // are skipped, and only an action of exactly that class matches, not a subclass.
        for (BasicAction a : details ? node.getDetailsActions() : node.getNodesActions())
            if (a != null && a.getClass() == cls)
                return a;
        throw new AssertionError("no action " + cls.getSimpleName());
    }

    private static void run(final BasicAction action)
    {
        // Uses invokeLater so an action that opens a modal dialog does not block the test thread.
        // Callers then wait for the dialog by title.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                action.actionPerformed(new ActionEvent(action, 0, action.getName()));
            }
        });
    }

    private static GtAttrList resource(String type, String name) throws Exception
    {
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        GtAttrList qa = new GtAttrList();
        qa.addAttr(new GtAttr("type", new GtValue(type)));
        qa.addAttr(new GtAttr("name", new GtValue(name)));
        q.addAttr(new GtAttr("query_attributes", new GtValue(qa)));
        // Queries by type and name. A null or empty reply gives null, otherwise the first match is
        // returned.
        List<GtObject> l = console.sendMessage("networker/query_resources", q);
        return l == null || l.isEmpty() ? null : l.get(0).getAttrList();
    }

    private static String definition(String policy) throws Exception
    {
        // If the policy is missing, resource returns null and this call throws
        // NullPointerException, which fails the calling test or poll.
        return resource("NSR Protection Policy", policy).getSingleValueForAttr("policy definition").getStringValue();
    }

    /** The runs of a workflow that the server records. */
    private static int runs(String policy, String workflow) throws Exception
    {
        GtObject q = new GtObject();
        q.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        q.addAttr(new GtAttr("policy_name", new GtValue(policy)));
        q.addAttr(new GtAttr("workflow", new GtValue(workflow)));
        GtObjectList l = console.sendMessage("networker/get_workflow_start_times", q);
        // A null reply counts as zero runs.
        return l == null ? 0 : l.size();
    }

    /** The text of a window's fields, read on the event thread while the operation still writes to them. */
    private static String log(final Window w) throws Exception
    {
        final StringBuilder sb = new StringBuilder();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Concatenates every text component found, in tree order.
                for (JTextComponent t : find(w, JTextComponent.class))
                    sb.append(t.getText());
            }
        });
        return sb.toString();
    }

    /** Types into a field, or chooses in a list, of the display of that name. */
    private static void set(final Container c, final String display, final String value) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // The first text component inside the named display gets the value. Otherwise the
                // first combo box item whose string equals the value is selected. If neither
                // matches, the AssertionError is thrown on the event thread, and invokeAndWait
                // rethrows it wrapped in InvocationTargetException.
                for (GtOrnamentDisplay d : find(c, GtOrnamentDisplay.class))
                    if (display.equals(d.getName())) {
                        for (JTextComponent t : find(d, JTextComponent.class)) {
                            t.setText(value);
                            return;
                        }
                        for (JComboBox b : find(d, JComboBox.class))
                            for (int i = 0; i < b.getItemCount(); i++)
                                if (value.equals(String.valueOf(b.getItemAt(i)))) {
                                    b.setSelectedIndex(i);
                                    return;
                                }
                    }
                throw new AssertionError("no " + display + " " + value);
            }
        });
    }

    /** Sets a cell of the row whose second column is row (null: the last row). */
    private static void cell(final Container c, final String table, final String row, final int column, final Object value) throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run()
            {
                // Every table display with that name is searched, and every row that matches is
                // set. If no table or row matches, nothing changes.
                for (TableGtAttrDisplay d : find(c, TableGtAttrDisplay.class))
                    if (table.equals(d.getName())) {
                        JTable t = d.getTable();
                        for (int i = 0; i < t.getRowCount(); i++)
                            if (row == null ? i == t.getRowCount() - 1 : row.equals(String.valueOf(t.getValueAt(i, 1))))
                                t.setValueAt(value, i, column);
                    }
            }
        });
    }

    private static AbstractButton button(Container c, String text)
    {
        // Only a showing button counts, so hidden buttons with the same text in other pages or
        // tabs are skipped.
        for (AbstractButton b : find(c, AbstractButton.class))
            if (text.equals(b.getText()) && b.isShowing())
                return b;
        throw new AssertionError("no button " + text);
    }

    private static void press(final Container c, final String text) throws Exception
    {
        // The click is queued on the event thread. The empty invokeAndWait after it returns only
        // once the events queued before it have been dispatched.
        SwingUtilities.invokeLater(new Runnable() {
            public void run()
            {
                button(c, text).doClick();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
    }

    /** Waits for a message of that title and text (messages of other windows stay) and closes it. */
    private static void closeMessage(String title, String text) throws Exception
    {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w instanceof Dialog && w.isShowing() && title.equals(((Dialog) w).getTitle())) {
                    // An option pane's message is preferred; otherwise the dialog's first label is
                    // read. HTML tags are stripped before the text is compared.
                    List<JOptionPane> panes = find(w, JOptionPane.class);
                    String t = panes.isEmpty() ? find(w, JLabel.class).get(0).getText() : String.valueOf(panes.get(0).getMessage());
                    if (text.equals(t.replaceAll("<[^>]*>", ""))) {
                        // Dialogs with the right title but other text stay open, and polling goes
                        // on for up to 20 seconds.
                        press(w, "OK");
                        return;
                    }
                }
            Thread.sleep(100);
        }
        throw new AssertionError("no message " + text);
    }

    private static Window showing(String title)
    {
        for (Window w : Window.getWindows()) {
            // Only dialogs and the main window have a title here; any other window gives null and
            // never matches.
            String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof LMainWindow ? ((LMainWindow) w).getTitle() : null;
            if (w.isShowing() && title.equals(t))
                return w;
        }
        return null;
    }

    private static Dialog waitFor(String title) throws Exception
    {
        // Polls up to 200 times at 100 ms, about 20 seconds. A showing main window with that title
        // is passed over, because only a dialog is returned.
        for (int i = 0; i < 200; i++) {
            Window w = showing(title);
            if (w instanceof Dialog)
                return (Dialog) w;
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog " + title);
    }

    private static <T> List<T> find(Component c, Class<T> cls)
    {
        List<T> l = new ArrayList<T>();
        // Depth-first: the component itself comes first, then its children in order, so results
        // follow the on-screen tree order.
        if (cls.isInstance(c))
            l.add(cls.cast(c));
        if (c instanceof Container)
            for (Component k : ((Container) c).getComponents())
                l.addAll(find(k, cls));
        return l;
    }

    @Test
    public void workflowActionPickedKeepsRefreshOn() throws Exception
    {
        // Picking a row in the workflow's action table must leave Refresh enabled on the workflow
        // node.
        NavigationNode daily = select("localhost", "Policies", "Gold", "Daily");
        pick("workflowActions", "backup");
        assertTrue(action(daily, NavigationNode.NodeRefreshAction.class, true).isEnabled());
        // the same on the Actions tab of the policy
        NavigationNode gold = select("localhost", "Policies", "Gold");
        tab("Actions");
        pick("workflowActions", "Daily");
        assertTrue(action(gold, NavigationNode.NodeRefreshAction.class, true).isEnabled());
    }

    @Test
    public void disabledVmGroupInNoWorkflowOpensWithItsVCenterFixed() throws Exception
    {
        // Creates a disabled static VM group, in no workflow, directly on the server. The Groups
        // node is then refreshed so its table lists the new group.
        GtObject g = new GtObject();
        g.addAttr(new GtAttr("server_name", new GtValue("localhost")));
        g.addAttr(new GtAttr("type", new GtValue("NSR Protection Group")));
        g.addAttr(new GtAttr("name", new GtValue("Disabled VMs")));
        g.addAttr(new GtAttr("work item type", new GtValue("vmware")));
        g.addAttr(new GtAttr("work item source", new GtValue("static")));
        g.addAttr(new GtAttr("work item subtype", new GtValue("All")));
        g.addAttr(new GtAttr("work items disabled", new GtValue("Yes")));
        g.addAttr(new GtAttr("work items", new GtValue("{\"vcenter_name\":\"vc01.example.com\"}")));
        console.sendMessage("networker/create_resource", g);
        run(action(select("localhost", "Groups"), NavigationNode.NodeRefreshAction.class, true));
        Thread.sleep(1000);
        pick("table_display", "Disabled VMs");
        run(action(select(), RapResourcePropertiesAction.class, true));
        Dialog d = waitFor("Edit Group - Disabled VMs");
        // the editor is set up to its end, where the saved group's vCenter is made fixed
        boolean fixed = false;
        for (GtOrnamentDisplay v : find(d, GtOrnamentDisplay.class))
            fixed |= "vcenter".equals(v.getName()) && v.isReadOnly();
        // Cancel comes before the assertion so a failure still leaves no dialog open for later
        // tests.
        press(d, "Cancel");
        assertTrue(fixed);
    }
}
