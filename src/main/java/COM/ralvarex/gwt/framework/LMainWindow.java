/*
 * Builds and runs the console's main windows, one product each, from the product table loaded once
 * from products.properties. open constructs a window on the event thread, reading the product's
 * context class and its numbered tasks, then runs start, which calls the context's
 * setServiceProvider and startUp, makes the task nodes, shows the window and selects a task and
 * path. Each selection or tab change calls updateActions, which gathers the selected node's, the
 * product's, the task monitor's and the window's own actions and rebuilds the menu bar and tool
 * bar from their locations. Right clicks on a tree, on a details pane or on the monitor panel
 * build one-off pop-up menus from the same actions. The static windows list lets close find the
 * last window, which disconnects the connection and may end the program.
 */
package COM.ralvarex.gwt.framework;

import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GroupAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ProductContext;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.SelectedAction;
import COM.ralvarex.gwt.api.SelectionManager;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.Sort;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.tree.TreePath;

/**
 * A main window of the console: one product, its tasks (each a navigation
 * tree with a details pane), and the menus, tool bar and pop-up menus that
 * the selected node's actions fill by their locations.  The product table
 * (products.properties beside this class) says which context and which task
 * roots a product has.
 */
public class LMainWindow extends JFrame
{
    /** The product a window shows when none is named. */
    public static final String DEFAULT_PRODUCT = "default";

    /**
     * Every open window; the constructor adds to it once it has succeeded and close removes from
     * it. Access is synchronized on the list because close and resetAllTrees may run while another
     * thread opens a window.
     */
    private static final List<LMainWindow> windows = new ArrayList<LMainWindow>();
    /**
     * Loaded lazily by getProductTable; it stays empty when the resource is missing.
     */
    private static Properties products;

    /** Whether closing the last window ends the program (set by the start). */
    static boolean exitWithLastWindow = false;

    /**
     * The resolved product key, after any alias entry has been followed; it is the prefix of this
     * window's .context, .title, .icon and .task entries.
     */
    private String product;
    private LServiceProvider provider;
    private ProductContext context;
    /**
     * Tab i of taskTabs shows the task tasks.get(i): addTask adds to both in the same order, and
     * getSelectedTask and selectTask depend on that.
     */
    private JTabbedPane taskTabs = new JTabbedPane();
    private List<SelectionManager> tasks = new ArrayList<SelectionManager>();
    private JToolBar toolBar = new JToolBar();
    private JSplitPane monitorSplit;
    /**
     * Set by setTaskMonitoringContents; while it is set, its view actions join every menu rebuild
     * and feed the monitor panel's pop-up menu.
     */
    private ServiceProvider.GetTaskMonitorViewActions monitorViewActions;
    /**
     * The listener on all mouse events of the application, created on the first monitor panel and
     * removed by close.
     */
    private java.awt.event.AWTEventListener monitorPopup;
    /**
     * Makes close run once, whether it comes from the window's closing event, the Exit action or
     * both.
     */
    private boolean closed = false;
    /**
     * One listener for each task, so later selections re-register the same object instead of
     * stacking new ones.
     */
    private Map<SelectionManager, DetailsPopup> detailsPopupListeners = new java.util.HashMap<SelectionManager, DetailsPopup>();

    /**
     * Opens a main window for product on provider's server, at the task and
     * path given (any may be null).  The product starts (startUp may wait on
     * its dialogs) on the calling thread, or on a thread of its own when
     * called on the event thread.  Returns null when the product cannot
     * start.
     */
    public static LMainWindow open(final String product, final LServiceProvider provider, final String title,
                                   final String icon, final String task, final String subtask, final String path)
    {
        // A one-element array, so the Runnable can hand the window back out of the inner class.
        final LMainWindow[] window = new LMainWindow[1];
        Runnable create = new Runnable() {
            public void run()
            {
                try {
                    window[0] = new LMainWindow(product, provider, title, icon);
                } catch (Exception e) {
                    GwtDialog.exceptionDialog(provider, e);
                }
            }
        };
        // On the event thread the window is built in place; invokeAndWait called from that thread
        // throws an Error.
        if (SwingUtilities.isEventDispatchThread()) {
            create.run();
        } else {
            try {
                // invokeAndWait returns only after create has run, so window[0] is set or known to
                // be null when it is checked below.
                SwingUtilities.invokeAndWait(create);
            } catch (Exception e) {
                Debug.println(e);
            }
        }
        // The constructor threw, and create has already shown its exception in a dialog.
        if (window[0] == null)
            return null;
        Runnable start = new Runnable() {
            public void run()
            {
                window[0].start(task, subtask, path);
            }
        };
        // start waits on startUp and on invokeAndWait calls, so on the event thread it gets a
        // thread of its own and open returns at once. Called from another thread, open returns
        // only after the product has started.
        if (SwingUtilities.isEventDispatchThread())
            new Thread(start, "product start: " + window[0].product).start();
        else
            start.run();
        return window[0];
    }

    private LMainWindow(String product, LServiceProvider provider, String title, String icon) throws Exception
    {
        // With no product named, the default entry names it; a name with its own .product entry is
        // an alias, followed once. For example, with default.product=a and a.context set, a null
        // product resolves to a.
        Properties table = getProductTable();
        if (product == null || product.length() == 0)
            product = table.getProperty(DEFAULT_PRODUCT + ".product");
        else if (table.getProperty(product + ".product") != null)
            product = table.getProperty(product + ".product");
        // The .context entry is what makes a key a product; without it the name is unknown and
        // open gets no window.
        String contextClass = table.getProperty(product + ".context");
        if (contextClass == null)
            throw new IllegalArgumentException("Unknown product: " + product);
        this.product = product;
        this.provider = provider;
        // The provider is told about the window before the context and the tasks exist.
        provider.setMainWindow(this);
        try {
            // The class needs an accessible no-argument constructor; a missing class becomes the
            // message below, while other reflection failures reach open's dialog as they are.
            context = (ProductContext) Class.forName(contextClass).newInstance();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("The product " + product + " is not available (" + contextClass + ").");
        }

        String productTitle = table.getProperty(product + ".title", product);
        // An explicit title wins; otherwise it is the product's title (its key when it has none),
        // a dash and the current server.
        setTitle(title != null ? title : productTitle + " - " + provider.getCurrentServer());
        ImageIcon image = Util.getIcon(icon != null ? icon : table.getProperty(product + ".icon"));
        if (image != null)
            setIconImage(image.getImage());
        // The window does not close itself: the listener calls close, which shuts the product down
        // before disposing.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e)
            {
                close();
            }
        });

        // Tasks are numbered 1 to 99, and gaps are allowed: with entries for 1, 2 and 5 only, the
        // window gets three tabs in that order.
        for (int i = 1; i < 100; i++) {
            String name = table.getProperty(product + ".task." + i + ".name");
            if (name == null)
                continue;
            // Root classes are separated by whitespace or commas: " a.B, c.D" becomes a.B and c.D.
            // An empty entry splits into one empty name, which the loop skips.
            String[] rootClasses = table.getProperty(product + ".task." + i + ".roots", "").trim().split("[\\s,]+");
            List<RootNavigationNode> roots = new ArrayList<RootNavigationNode>();
            for (int j = 0; j < rootClasses.length; j++) {
                if (rootClasses[j].length() == 0)
                    continue;
                try {
                    // A root class that fails to load or to instantiate is logged and left out; a
                    // task with none left gets no tab.
                    roots.add((RootNavigationNode) Class.forName(rootClasses[j]).newInstance());
                } catch (Exception e) {
                    Debug.println(0, "task " + name + ": cannot create " + rootClasses[j] + ": " + e);
                }
            }
            if (!roots.isEmpty())
                addTask(name, roots.toArray(new RootNavigationNode[roots.size()]));
        }

        JPanel content = new JPanel(new BorderLayout());
        toolBar.setFloatable(false);
        content.add(toolBar, BorderLayout.NORTH);
        content.add(taskTabs, BorderLayout.CENTER);
        setContentPane(content);
        // A newly shown task selects its first node, and the menus and tool bar are rebuilt for
        // that selection.
        taskTabs.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent e)
            {
                SelectionManager m = getSelectedTask();
                if (m != null)
                    m.selectFirst();
                updateActions();
            }
        });
        // The window opens at 1100 by 750 pixels or the screen size, whichever is smaller on each
        // side, centered on the screen.
        Dimension screen = SelectionManager.screenSize;
        setSize(Math.min(1100, screen.width), Math.min(750, screen.height));
        setLocationRelativeTo(null);
        // Only a window whose constructor finished is registered, so a failed product leaves no
        // entry to keep the program alive.
        synchronized (windows) {
            windows.add(this);
        }
    }

    private void addTask(String name, RootNavigationNode[] roots)
    {
        // The manager owns the tree and the details pane; the tree goes on the left of the split
        // and the details on the right.
        final SelectionManager manager = new SelectionManager(name, roots, provider);
        tasks.add(manager);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(manager.getTree()),
                                          manager.getDetailsPane());
        split.setDividerLocation(260);
        taskTabs.addTab(name, split);
        // Each selection change rebuilds the actions and re-registers the details pop-up listener
        // over the details pane's current components.
        manager.setSelectionListener(new Runnable() {
            public void run()
            {
                updateActions();
                addDetailsPopup(manager);
            }
        });
        // Both events are handled because the pop-up trigger comes on press on some platforms and
        // on release on others.
        manager.getTree().addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e)
            {
                treePopup(manager, e);
            }

            public void mouseReleased(MouseEvent e)
            {
                treePopup(manager, e);
            }
        });
    }

    /**
     * Starts the product (setServiceProvider, startUp), then makes the
     * tasks' nodes (they may need what startUp set up), shows the window,
     * goes to the task and path given and ends the start (postLaunch).  Runs
     * off the event thread.
     */
    private void start(final String task, String subtask, final String path)
    {
        // The window's menus are built once before startUp; onEventThread waits, so they exist
        // when startUp begins.
        onEventThread(new Runnable() {
            public void run()
            {
                // the product's actions exist before it starts: startUp may set them up
                updateActions();
            }
        });
        // A failing startUp is reported in a dialog, and the window is still shown with whatever
        // the product set up.
        try {
            context.setServiceProvider(provider);
            context.startUp();
        } catch (Exception e) {
            GwtDialog.exceptionDialog(provider, e);
        }
        onEventThread(new Runnable() {
            public void run()
            {
                // Nodes are made only now, after startUp, for every task.
                for (SelectionManager m : tasks)
                    m.start();
                updateActions();
                setVisible(true);
                // the task the product's startUp chose shows its first node, also when another is asked for
                if (getSelectedTask() != null)
                    getSelectedTask().selectFirst();
                // The asked task, if known, replaces the selected tab; an unknown name leaves the
                // tab as it is.
                if (task != null)
                    selectTask(task);
                SelectionManager m = getSelectedTask();
                if (m != null && path != null) {
                    // A leading slash is dropped, so "/a/b" and "a/b" both become the parts a and
                    // b; a path that does not resolve falls back to the task's first node.
                    String[] parts = path.startsWith("/") ? path.substring(1).split("/") : path.split("/");
                    if (m.selectPath(parts) == null)
                        m.selectFirst();
                } else if (m != null) {
                    m.selectFirst();
                }
            }
        });
        try {
            // postLaunch runs on this same thread, after the window is visible and the selection
            // is made.
            context.postLaunch();
        } catch (Exception e) {
            GwtDialog.exceptionDialog(provider, e);
        }
    }

    /**
     * Runs r in place on the event thread and otherwise waits for it there. An exception from r,
     * or an interruption, is only logged, so callers cannot tell that r failed.
     */
    private static void onEventThread(Runnable r)
    {
        if (SwingUtilities.isEventDispatchThread()) {
            r.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            Debug.println(e);
        }
    }

    /** Ends the product and closes the window; the last window ends the program. */
    public void close()
    {
        if (closed)
            return;
        closed = true;
        try {
            // A failing shutDown is logged and the window still closes.
            context.shutDown();
        } catch (Exception e) {
            Debug.println(e);
        }
        // Every task's nodes are destroyed before the window is disposed.
        for (SelectionManager m : tasks)
            m.destroyNodes();
        java.awt.Toolkit.getDefaultToolkit().removeAWTEventListener(monitorPopup);
        dispose();
        boolean last;
        // Removal and the emptiness check happen under one lock, so of windows closing together
        // only the one removed last sees an empty list.
        synchronized (windows) {
            windows.remove(this);
            last = windows.isEmpty();
        }
        if (last) {
            // The last window disconnects the provider's connection; the program ends only when
            // exitWithLastWindow was set.
            provider.getConnection().disconnect();
            if (exitWithLastWindow)
                System.exit(0);
        }
    }

    // ------------------------------------------------------------------
    // What the service provider asks

    public ServiceProvider getServiceProvider()
    {
        return provider;
    }

    public ProductContext getProductContext()
    {
        return context;
    }

    public String getProduct()
    {
        return product;
    }

    /** The selection manager of the task shown. */
    public SelectionManager getSelectionManager()
    {
        // Same result as getSelectedTask.
        return getSelectedTask();
    }

    public SelectionManager getSelectedTask()
    {
        int i = taskTabs.getSelectedIndex();
        // The selected index is -1 with no tabs, which gives null; the size check keeps a tab
        // index outside the task list from being used.
        return i >= 0 && i < tasks.size() ? tasks.get(i) : null;
    }

    public List<SelectionManager> getTasks()
    {
        return tasks;
    }

    public String getSelectedTaskName()
    {
        SelectionManager m = getSelectedTask();
        return m == null ? null : m.getTaskName();
    }

    public SelectionManager getTask(String name)
    {
        // Names are compared exactly; the first task with the name is returned.
        for (SelectionManager m : tasks)
            if (m.getTaskName().equals(name))
                return m;
        return null;
    }

    public void selectTask(String name)
    {
        final SelectionManager m = getTask(name);
        if (m != null)
            onEventThread(new Runnable() {
                public void run()
                {
                    // The tab index is found through the task list, since tab i shows task i.
                    taskTabs.setSelectedIndex(tasks.indexOf(m));
                }
            });
    }

    /**
     * A null task means the shown one. Without select, the node is looked up on the calling thread
     * and nothing changes; with select, the tab is switched and the path selected on the event
     * thread, returning the selected node or null.
     */
    NavigationNode getNode(String task, String subtask, final String[] path, boolean select)
    {
        final SelectionManager m = task == null ? getSelectedTask() : getTask(task);
        if (m == null)
            return null;
        if (!select)
            return m.findNode(path);
        selectTask(m.getTaskName());
        final NavigationNode[] node = new NavigationNode[1];
        onEventThread(new Runnable() {
            public void run()
            {
                node[0] = m.selectPath(path);
            }
        });
        return node[0];
    }

    /**
     * The list is copied under the lock and walked outside it; tasks that ignore diagnostic mode
     * keep their trees.
     */
    static void resetAllTrees()
    {
        List<LMainWindow> all;
        synchronized (windows) {
            all = new ArrayList<LMainWindow>(windows);
        }
        for (LMainWindow w : all)
            for (SelectionManager m : w.tasks)
                if (!m.ignoresDiagnosticMode())
                    m.resetTree();
    }

    /**
     * The first call puts the task tabs above the panel in a vertical split and installs the
     * application-wide right-click listener; later calls only replace the split's bottom panel.
     */
    void setTaskMonitoringContents(GtObjectPanel panel, ServiceProvider.GetTaskMonitorViewActions viewActions)
    {
        monitorViewActions = viewActions;
        if (monitorPopup == null) {
            // right clicks anywhere in the task monitor panel show its view actions
            monitorPopup = new java.awt.event.AWTEventListener() {
                public void eventDispatched(java.awt.AWTEvent ev)
                {
                    MouseEvent e = (MouseEvent) ev;
                    // Only pop-up triggers inside the current bottom panel count. The cast holds
                    // because the listener is registered for mouse events only.
                    if (e.isPopupTrigger() && monitorSplit != null && monitorViewActions != null && e.getComponent() != null
                        && SwingUtilities.isDescendingFrom(e.getComponent(), monitorSplit.getBottomComponent()))
                        monitorPopup(e);
                }
            };
            java.awt.Toolkit.getDefaultToolkit().addAWTEventListener(monitorPopup, java.awt.AWTEvent.MOUSE_EVENT_MASK);
        }
        Container content = getContentPane();
        if (monitorSplit == null) {
            // The tabs are removed first, since a component has one parent and is added to the
            // split next.
            content.remove(taskTabs);
            monitorSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, taskTabs, panel);
            // With a weight of 0.7, extra height goes 70% to the tabs and 30% to the monitor
            // panel.
            monitorSplit.setResizeWeight(0.7);
            content.add(monitorSplit, BorderLayout.CENTER);
        } else {
            monitorSplit.setBottomComponent(panel);
        }
        // validate lays out the changed content; updateActions brings the monitor's view actions
        // into the menus.
        content.validate();
        updateActions();
    }

    /** The task monitor's pop-up menu: its view actions, on the selection of the task they name. */
    private void monitorPopup(MouseEvent e)
    {
        List<BasicAction> view = new ArrayList<BasicAction>();
        // getViewActions fills the list and returns the name of the task whose selection manager
        // those actions act on.
        SelectionManager m = getTask(monitorViewActions.getViewActions(view));
        for (BasicAction a : view) {
            a.setServiceProvider(provider);
            a.setSelectionManager(m);
        }
        showPopup(view.toArray(new BasicAction[view.size()]), e);
    }

    // ------------------------------------------------------------------
    // The product table

    /** The product table, products.properties beside this class. */
    public static synchronized Properties getProductTable()
    {
        // The table is loaded on the first call only; the method is synchronized so windows opened
        // on several threads share one load. A load that fails is logged and not tried again.
        if (products == null) {
            products = new Properties();
            try {
                InputStream in = LMainWindow.class.getResourceAsStream("products.properties");
                if (in != null) {
                    products.load(in);
                    in.close();
                }
            } catch (Exception e) {
                Debug.println(e);
            }
        }
        return products;
    }

    // ------------------------------------------------------------------
    // Placing the actions

    private List<BasicAction> defaultActions()
    {
        // Fresh Exit and Help actions are made for every rebuild, followed by the ones the product
        // adds.
        List<BasicAction> list = new ArrayList<BasicAction>();
        list.add(new ExitAction());
        list.add(new HelpAction());
        context.addExtraDefaultActions(list);
        return list;
    }

    /** Exits the window: File > Exit. */
    private class ExitAction extends BasicAction
    {
        ExitAction()
        {
            super(GwtMenuConstants.GTV_MENU_FILE_EXIT, null,
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_FILE, 10000L, 10L), null, null);
            setServiceProvider(provider);
        }

        public void performAction(ActionEvent event)
        {
            close();
        }
    }

    /** Shows the help page of the selected node (or of the window): Help > Help. */
    private class HelpAction extends BasicAction
    {
        HelpAction()
        {
            super(GwtMenuConstants.GTV_MENU_HELP, "i_tool_help_18",
                  new NamedMenuLocation(GwtMenuConstants.GTV_MENU_HELP, 10L, 10L), null, null);
            setServiceProvider(provider);
        }

        public void performAction(ActionEvent event)
        {
            // Walks up from the first selected node to the first one with a help ID of 0 or more;
            // with no selection or no such node, ID 0 is used, and a missing page falls back to
            // the page of ID 0.
            SelectionManager m = getSelectedTask();
            NavigationNode[] sel = m == null ? null : m.getSelection();
            int id = 0;
            for (NavigationNode n = sel == null || sel.length == 0 ? null : sel[0]; n != null; n = n.getParent()) {
                if (n.getHelpID() >= 0) {
                    id = n.getHelpID();
                    break;
                }
            }
            String page = provider.getHelpPage(id);
            if (page == null)
                page = provider.getHelpPage(0);
            provider.showHelpID(provider.getHelpsetName(), page);
        }
    }

    /**
     * The actions of the selection: the selected node's details and node
     * actions (one per class), its subtask actions, the product's actions,
     * and the window's.
     */
    private List<BasicAction> currentActions()
    {
        // Order decides duplicates: seen is keyed by class, so a details action hides a node
        // action of the same class, and a subtask action is kept only if its class was not seen
        // yet.
        List<BasicAction> list = new ArrayList<BasicAction>();
        SelectionManager m = getSelectedTask();
        NavigationNode[] sel = m == null ? null : m.getSelection();
        if (sel != null && sel.length > 0) {
            NavigationNode node = sel[0];
            List<Class> seen = new ArrayList<Class>();
            addActions(list, seen, node.getDetailsActions());
            addActions(list, seen, node.getNodesActions());
            Class[] subtask = node.getSubtaskActionClasses();
            for (int i = 0; subtask != null && i < subtask.length; i++) {
                // The root node supplies the action for this node's class and the subtask class; a
                // null result adds nothing.
                BasicAction a = node.getRootNode().getNodeActionForNode(node.getClass(), subtask[i]);
                if (a != null && !seen.contains(subtask[i])) {
                    seen.add(subtask[i]);
                    list.add(a);
                }
            }
        }
        BasicAction[] productActions = context.getActions();
        for (int i = 0; productActions != null && i < productActions.length; i++) {
            if (productActions[i] != null) {
                // A product action without a provider gets this window's; one that has a provider
                // keeps it.
                if (productActions[i].getServiceProvider() == null)
                    productActions[i].setServiceProvider(provider);
                list.add(productActions[i]);
            }
        }
        // The monitor's view actions are fetched anew on each rebuild.
        if (monitorViewActions != null) {
            Vector<BasicAction> view = new Vector<BasicAction>();
            monitorViewActions.getViewActions(view);
            list.addAll(view);
        }
        list.addAll(defaultActions());
        return list;
    }

    private static void addActions(List<BasicAction> list, List<Class> seen, BasicAction[] actions)
    {
        for (int i = 0; actions != null && i < actions.length; i++) {
            if (actions[i] != null && !seen.contains(actions[i].getClass())) {
                seen.add(actions[i].getClass());
                list.add(actions[i]);
            }
        }
    }

    /** Rebuilds the menu bar and the tool bar for the current selection. */
    void updateActions()
    {
        // Both bars are rebuilt from scratch on each call, from the actions of the current
        // selection.
        List<BasicAction> actions = currentActions();

        // menus, in their order: File, Edit, View, the others, Tasks, the product's, Window, Help
        Map<String, List<BasicAction>> menus = new LinkedHashMap<String, List<BasicAction>>();
        menus.put(GwtMenuConstants.GTV_MENU_FILE, new ArrayList<BasicAction>());
        menus.put(GwtMenuConstants.GTV_MENU_EDIT, new ArrayList<BasicAction>());
        menus.put(GwtMenuConstants.GTV_MENU_VIEW, new ArrayList<BasicAction>());
        for (BasicAction a : actions) {
            NamedMenuLocation loc = a.getMenuLocation();
            if (loc == null || loc.getMenuName() == null)
                continue;
            // Tasks, Window and Help are skipped here so that they are added later, after the
            // other menus.
            if (!menus.containsKey(loc.getMenuName()) && !isLateMenu(loc.getMenuName()))
                menus.put(loc.getMenuName(), new ArrayList<BasicAction>());
        }
        menus.put(GwtMenuConstants.GTV_MENU_TASK, new ArrayList<BasicAction>());
        // The product's extra menus come after Tasks and before Window; a name already in the map
        // keeps its earlier place.
        String[] extra = context.getExtraWindowMenuNames();
        for (int i = 0; extra != null && i < extra.length; i++)
            if (!menus.containsKey(extra[i]))
                menus.put(extra[i], new ArrayList<BasicAction>());
        menus.put(GwtMenuConstants.GTV_MENU_WINDOW, new ArrayList<BasicAction>());
        menus.put(GwtMenuConstants.GTV_MENU_HELP, new ArrayList<BasicAction>());
        for (BasicAction a : actions) {
            NamedMenuLocation loc = a.getMenuLocation();
            // By now every action's menu name is a key, so get finds a list for each of them.
            if (loc != null && loc.getMenuName() != null)
                menus.get(loc.getMenuName()).add(a);
        }
        JMenuBar bar = new JMenuBar();
        for (Map.Entry<String, List<BasicAction>> e : menus.entrySet()) {
            JMenu menu = new JMenu(e.getKey());
            fillMenu(menu.getPopupMenu(), e.getValue(), BasicAction.SORT_MENU);
            // Menus left empty are not shown, apart from File.
            if (menu.getMenuComponentCount() > 0 || e.getKey().equals(GwtMenuConstants.GTV_MENU_FILE))
                bar.add(menu);
        }
        // The old bar's group choices stop listening to their group actions before the bar is
        // dropped, so discarded items are not kept alive and updated.
        if (getJMenuBar() != null)
            releaseChoices(getJMenuBar());
        setJMenuBar(bar);

        // tool bar
        releaseChoices(toolBar);
        toolBar.removeAll();
        List<BasicAction> tools = new ArrayList<BasicAction>();
        for (BasicAction a : actions)
            if (a.getToolBarLocation() != null)
                tools.add(a);
        BasicAction[] sorted = sort(tools, BasicAction.SORT_TOOLBAR);
        // A separator goes between neighbours whose groups differ; the i > 0 check keeps one from
        // starting the bar.
        long group = Long.MIN_VALUE;
        for (int i = 0; i < sorted.length; i++) {
            long g = sorted[i].getToolBarLocation().getGroup();
            if (i > 0 && g != group)
                toolBar.addSeparator();
            group = g;
            toolBar.add(toolButton(sorted[i]));
        }
        toolBar.revalidate();
        toolBar.repaint();
        getRootPane().revalidate();
    }

    /** Stops the group choices under c from following their group actions. */
    private static void releaseChoices(Component c)
    {
        // The groupRelease value is the Runnable that groupChoice stores; running it detaches that
        // choice from its group action.
        if (c instanceof AbstractButton && ((AbstractButton) c).getAction() != null) {
            Object release = ((AbstractButton) c).getAction().getValue("groupRelease");
            if (release instanceof Runnable)
                ((Runnable) release).run();
        }
        // A JMenu keeps its items in its pop-up menu, so getMenuComponents is needed to reach
        // them.
        Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
            : c instanceof Container ? ((Container) c).getComponents() : new Component[0];
        for (int i = 0; i < children.length; i++)
            releaseChoices(children[i]);
    }

    private static boolean isLateMenu(String name)
    {
        return name.equals(GwtMenuConstants.GTV_MENU_TASK) || name.equals(GwtMenuConstants.GTV_MENU_WINDOW)
            || name.equals(GwtMenuConstants.GTV_MENU_HELP);
    }

    private static BasicAction[] sort(List<BasicAction> actions, Object context)
    {
        BasicAction[] array = actions.toArray(new BasicAction[actions.size()]);
        // Arrays of none or one action are already in order and are not sorted.
        if (array.length > 1)
            Sort.sort(array, context);
        return array;
    }

    /**
     * Fills a menu with actions sorted by group and weight, a separator
     * between groups; actions whose location names a sub-menu go into it.
     */
    static void fillMenu(JPopupMenu menu, List<BasicAction> actions, Object sortContext)
    {
        Map<String, JMenu> subMenus = new LinkedHashMap<String, JMenu>();
        Map<String, List<BasicAction>> subActions = new LinkedHashMap<String, List<BasicAction>>();
        BasicAction[] sorted = sort(actions, sortContext);
        long group = Long.MIN_VALUE;
        for (int i = 0; i < sorted.length; i++) {
            // The sort context picks which location is read; the callers pass only actions that
            // have that location.
            MenuLocation loc = sortContext == BasicAction.SORT_MENU ? sorted[i].getMenuLocation()
                : sorted[i].getPopupMenuLocation();
            NamedMenuLocation sub = loc.getSubMenu();
            if (sub != null && sub.getMenuName() != null) {
                List<BasicAction> l = subActions.get(sub.getMenuName());
                if (l == null) {
                    l = new ArrayList<BasicAction>();
                    subActions.put(sub.getMenuName(), l);
                    JMenu m = new JMenu(sub.getMenuName());
                    subMenus.put(sub.getMenuName(), m);
                    // A sub-menu takes the place of its first action, with the same separator rule
                    // as items. Its items are added after the main loop, in sorted order, and
                    // without separators of their own.
                    if (menu.getComponentCount() > 0 && loc.getGroup() != group)
                        menu.addSeparator();
                    group = loc.getGroup();
                    menu.add(m);
                }
                l.add(sorted[i]);
                continue;
            }
            if (menu.getComponentCount() > 0 && loc.getGroup() != group)
                menu.addSeparator();
            group = loc.getGroup();
            addMenuItems(menu, sorted[i]);
        }
        for (Map.Entry<String, JMenu> e : subMenus.entrySet()) {
            for (BasicAction a : subActions.get(e.getKey()))
                addMenuItems(e.getValue().getPopupMenu(), a);
        }
    }

    private static void addMenuItems(JPopupMenu menu, final BasicAction action)
    {
        // A group action becomes one radio item for each name, and the ButtonGroup lets only one
        // be checked; the checked one equals getSelected.
        if (action instanceof GroupAction) {
            final GroupAction g = (GroupAction) action;
            ButtonGroup buttons = new ButtonGroup();
            String[] names = g.getNames();
            for (int i = 0; names != null && i < names.length; i++) {
                JRadioButtonMenuItem item = new JRadioButtonMenuItem(groupChoice(g, names[i], i));
                item.setSelected(names[i].equals(g.getSelected()));
                buttons.add(item);
                menu.add(item);
            }
            return;
        }
        JMenuItem item;
        if (action instanceof SelectedAction) {
            item = new JCheckBoxMenuItem(action);
            item.setSelected(((SelectedAction) action).getSelected());
        } else {
            item = new JMenuItem(action);
        }
        if (action.hasEllipsis() && item.getText() != null) {
            // the command stays the action's name, as the tool bar's button gives it
            item.setActionCommand(item.getActionCommand());
            item.setText(item.getText() + "...");
        }
        // A null accelerator or icon leaves the item without one.
        item.setAccelerator(action.getAccelerator());
        ImageIcon icon = Util.getIcon(action.getIconName());
        item.setIcon(icon);
        menu.add(item);
    }

    /**
     * One choice of a group action: runs the action with the choice as command, and follows the
     * action's enabled state and selected choice.
     */
    private static AbstractAction groupChoice(final GroupAction g, final String name, int i)
    {
        // The choice passes its name as the command, so choosing B runs the group action with the
        // command B.
        final AbstractAction choice = new AbstractAction(name) {
            public void actionPerformed(ActionEvent e)
            {
                g.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED, name));
            }
        };
        String[] icons = g.getIconNames();
        // Icons match names by index; names beyond the icon list get none.
        if (icons != null && i < icons.length)
            choice.putValue(AbstractAction.SMALL_ICON, Util.getIcon(icons[i]));
        choice.setEnabled(g.isEnabled());
        // Any property change of the group action updates this choice's enabled state and whether
        // it is the selected one.
        final PropertyChangeListener follow = new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e)
            {
                choice.setEnabled(g.isEnabled());
                choice.putValue(AbstractAction.SELECTED_KEY, Boolean.valueOf(name.equals(g.getSelected())));
            }
        };
        g.addPropertyChangeListener(follow);
        // The listener is removed only when releaseChoices runs this Runnable; until then the
        // group action keeps a reference to the choice.
        choice.putValue("groupRelease", new Runnable() {
            public void run()
            {
                g.removePropertyChangeListener(follow);
            }
        });
        return choice;
    }

    private static JComponent toolButton(final BasicAction action)
    {
        if (action instanceof GroupAction) {
            GroupAction g = (GroupAction) action;
            // A group action becomes a row of toggle buttons with no gaps, one for each name,
            // exclusive through the ButtonGroup.
            JPanel panel = new JPanel(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));
            panel.setOpaque(false);
            ButtonGroup buttons = new ButtonGroup();
            String[] names = g.getNames();
            for (int i = 0; names != null && i < names.length; i++) {
                JToggleButton b = new JToggleButton(groupChoice(g, names[i], i));
                decorate(b);
                b.setSelected(names[i].equals(g.getSelected()));
                buttons.add(b);
                panel.add(b);
            }
            return panel;
        }
        // A SelectedAction shows as a toggle button pressed when getSelected is true; other
        // actions give a plain button.
        AbstractButton button = action instanceof SelectedAction ? new JToggleButton(action) : new JButton(action);
        if (action instanceof SelectedAction)
            button.setSelected(((SelectedAction) action).getSelected());
        ImageIcon icon = Util.getIcon(action.getIconName());
        if (icon != null)
            button.setIcon(icon);
        decorate(button);
        return button;
    }

    private static void decorate(AbstractButton b)
    {
        // Tool buttons do not take the focus, their text becomes the tooltip, and with an icon
        // only the icon is shown.
        b.setFocusable(false);
        b.setToolTipText(b.getText());
        if (b.getIcon() != null)
            b.setHideActionText(true);
    }

    // ------------------------------------------------------------------
    // Pop-up menus

    private void treePopup(SelectionManager manager, MouseEvent e)
    {
        if (!e.isPopupTrigger())
            return;
        // A click below the last row finds no path and shows no menu.
        TreePath path = manager.getTree().getPathForLocation(e.getX(), e.getY());
        if (path == null)
            return;
        // A right click on an unselected row selects it first; on a selected row a multiple
        // selection is kept.
        if (!manager.getTree().isPathSelected(path))
            manager.getTree().setSelectionPath(path);
        NavigationNode[] sel = manager.getSelection();
        if (sel.length == 0)
            return;
        // With several nodes selected, the first is told about the pop-up, with a null argument,
        // before its node actions are read.
        if (sel.length > 1)
            sel[0].contextMenuFiringForMultiSelect(null);
        showPopup(sel[0].getNodesActions(), e);
    }

    /** Right clicks in the details pane show the details actions. */
    private void addDetailsPopup(final SelectionManager manager)
    {
        // The task's single listener is made on first use and reused afterwards.
        DetailsPopup listener = detailsPopupListeners.get(manager);
        if (listener == null) {
            listener = new DetailsPopup(manager);
            detailsPopupListeners.put(manager, listener);
        }
        addMouseListenerDeep(manager.getDetailsPane(), listener);
    }

    /**
     * Shows the details actions; what is added to the details pane later (a node that draws its
     * panel anew) gets it too.
     */
    private final class DetailsPopup extends MouseAdapter implements ContainerListener
    {
        private final SelectionManager manager;

        DetailsPopup(SelectionManager manager)
        {
            this.manager = manager;
        }

        public void mousePressed(MouseEvent e)
        {
            detailsPopup(manager, e);
        }

        public void mouseReleased(MouseEvent e)
        {
            detailsPopup(manager, e);
        }

        public void componentAdded(ContainerEvent e)
        {
            // Components added later, such as a panel a node draws anew, get the listener on
            // themselves and their descendants.
            addMouseListenerDeep(e.getChild(), this);
        }

        public void componentRemoved(ContainerEvent e)
        {
        }
    }

    private static void addMouseListenerDeep(Component c, DetailsPopup listener)
    {
        // Removing before adding keeps one registration for each component however often this
        // runs.
        c.removeMouseListener(listener);
        c.addMouseListener(listener);
        if (c instanceof Container) {
            ((Container) c).removeContainerListener(listener);
            ((Container) c).addContainerListener(listener);
            Component[] children = ((Container) c).getComponents();
            for (int i = 0; i < children.length; i++)
                addMouseListenerDeep(children[i], listener);
        }
    }

    private void detailsPopup(SelectionManager manager, MouseEvent e)
    {
        // a component that showed a menu of its own consumed the click
        if (!e.isPopupTrigger() || e.isConsumed())
            return;
        NavigationNode[] sel = manager.getSelection();
        if (sel.length == 0)
            return;
        // on a table, the node fits its column actions to the column under the mouse
        TableGtAttrDisplay table = e.getComponent() instanceof JTable
            ? (TableGtAttrDisplay) SwingUtilities.getAncestorOfClass(TableGtAttrDisplay.class, e.getComponent()) : null;
        // columnAtPoint gives -1 when the mouse is past the last column.
        int column = table == null ? -1 : ((JTable) e.getComponent()).columnAtPoint(e.getPoint());
        if (column >= 0)
            sel[0].contextMenuFiringForMultiSelect(
                table.getColumnIdentifiers().get(((JTable) e.getComponent()).convertColumnIndexToModel(column)));
        showPopup(sel[0].getDetailsActions(), e);
    }

    private void showPopup(BasicAction[] actions, MouseEvent e)
    {
        List<BasicAction> list = new ArrayList<BasicAction>();
        // Actions without a pop-up location stay off the menu; with none left no menu is shown.
        for (int i = 0; actions != null && i < actions.length; i++)
            if (actions[i] != null && actions[i].getPopupMenuLocation() != null)
                list.add(actions[i]);
        if (list.isEmpty())
            return;
        final JPopupMenu popup = new JPopupMenu();
        fillMenu(popup, list, BasicAction.SORT_POPUPMENU);
        // the menu is built for one right-click: its group choices stop following when it closes
        popup.addPopupMenuListener(new javax.swing.event.PopupMenuListener() {
            public void popupMenuWillBecomeVisible(javax.swing.event.PopupMenuEvent ev) { }
            public void popupMenuWillBecomeInvisible(javax.swing.event.PopupMenuEvent ev) { releaseChoices(popup); }
            public void popupMenuCanceled(javax.swing.event.PopupMenuEvent ev) { }
        });
        // The menu opens at the click point in the clicked component's coordinates.
        popup.show(e.getComponent(), e.getX(), e.getY());
    }
}
