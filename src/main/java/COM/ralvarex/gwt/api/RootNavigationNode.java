package COM.ralvarex.gwt.api;

import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.util.Debug;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The root of a task's tree.  The window creates it by its class name, and
 * its top-level children (buildChildren) are the first level of the tree.
 * It also holds the actions of the tree: one instance of each action class
 * for each node class, created on first use.
 */
public abstract class RootNavigationNode extends NavigationNode
{
    private SelectionManager selectionManager;
    private GtObjectPanel bottomPanel;

    private Map<Class, Map<Class, BasicAction>> detailsActions = new HashMap<Class, Map<Class, BasicAction>>();
    private Map<Class, Map<Class, BasicAction>> nodeActions = new HashMap<Class, Map<Class, BasicAction>>();
    private Map<Class, Map<Class, BasicAction>> subtaskActions = new HashMap<Class, Map<Class, BasicAction>>();

    public RootNavigationNode()
    {
        super();
        setRootNode(this);
    }

    /** Called by the SelectionManager that shows this root. */
    void attach(String name, ServiceProvider provider, SelectionManager manager)
    {
        setText(name);
        setServiceProvider(provider);
        selectionManager = manager;
    }

    public boolean allowsChildren()
    {
        return true;
    }

    public SelectionManager getSelectionManager()
    {
        return selectionManager;
    }

    /** Every class of node below this root. */
    public Class[] getAllNodeClasses()
    {
        return new Class[0];
    }

    public boolean isEditable()
    {
        return false;
    }

    /** Whether the nodes of this tree may be dragged. */
    public boolean allowsDrag()
    {
        return false;
    }

    /** Whether the nodes of this tree take drops (each node then decides by allowsDrop). */
    public boolean allowsDrop()
    {
        return false;
    }

    public GtObjectPanel getBottomPanel()
    {
        return bottomPanel;
    }

    public void setBottomPanel(GtObjectPanel panel)
    {
        bottomPanel = panel;
    }

    public BasicAction getDetailsActionForNode(Class nodeClass, Class actionClass)
    {
        return actionFor(detailsActions, nodeClass, actionClass);
    }

    public BasicAction getNodeActionForNode(Class nodeClass, Class actionClass)
    {
        return actionFor(nodeActions, nodeClass, actionClass);
    }

    BasicAction getSubtaskActionForNode(Class nodeClass, Class actionClass)
    {
        return actionFor(subtaskActions, nodeClass, actionClass);
    }

    /** Every node action created so far, of every node class. */
    public BasicAction[] getAllNodesActions()
    {
        List<BasicAction> list = new ArrayList<BasicAction>();
        for (Map<Class, BasicAction> m : nodeActions.values())
            list.addAll(m.values());
        return list.toArray(new BasicAction[list.size()]);
    }

    private BasicAction actionFor(Map<Class, Map<Class, BasicAction>> table, Class nodeClass, Class actionClass)
    {
        if (actionClass == null)
            return null;
        Map<Class, BasicAction> perNode = table.get(nodeClass);
        if (perNode == null) {
            perNode = new HashMap<Class, BasicAction>();
            table.put(nodeClass, perNode);
        }
        BasicAction action = perNode.get(actionClass);
        if (action == null) {
            try {
                action = (BasicAction) actionClass.newInstance();
            } catch (Exception e) {
                Debug.println(0, "cannot create action " + actionClass.getName() + ": " + e);
                return null;
            }
            action.setServiceProvider(getServiceProvider());
            action.setSelectionManager(getSelectionManager());
            perNode.put(actionClass, action);
        }
        return action;
    }
}
