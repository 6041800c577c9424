package COM.ralvarex.gwt.api;

import COM.ralvarex.util.Sort;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * A command of the console.  Its locations say where the main window shows it:
 * the menu bar (NamedMenuLocation), the tool bar (ToolBarLocation) and the
 * pop-up menu (MenuLocation); a null location leaves it out of that place.
 * When it is invoked, performAction runs with the service provider, the
 * selection manager and the selected node already set.
 */
public abstract class BasicAction extends AbstractAction implements Sort.Sortable
{
    /** Sort context for Sort.sort: orders actions as the pop-up menu shows them. */
    public static final Object SORT_POPUPMENU = "popupmenu";
    /** Sort context for Sort.sort: orders actions as a menu of the menu bar shows them. */
    public static final Object SORT_MENU = "menu";
    /** Sort context for Sort.sort: orders actions as the tool bar shows them. */
    public static final Object SORT_TOOLBAR = "toolbar";

    /**
     * Thrown by performAction when the selection does not fit the action.
     */
    public static class UnsupportedSelectionException extends RuntimeException
    {
        public UnsupportedSelectionException()
        {
            super();
        }

        public UnsupportedSelectionException(String message)
        {
            super(message);
        }
    }

    private String name;
    private String iconName;
    private NamedMenuLocation menuLocation;
    private ToolBarLocation toolBarLocation;
    private MenuLocation popupMenuLocation;
    private ServiceProvider provider;
    private SelectionManager selectionManager;

    public BasicAction()
    {
        this(null, null, null, null, null);
    }

    public BasicAction(String name, String iconName)
    {
        this(name, iconName, null, null, null);
    }

    public BasicAction(String name, String iconName, NamedMenuLocation menuLocation,
                       ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation)
    {
        super(name);
        this.name = name;
        this.iconName = iconName;
        this.menuLocation = menuLocation;
        this.toolBarLocation = toolBarLocation;
        this.popupMenuLocation = popupMenuLocation;
    }

    public BasicAction(String name, String iconName, NamedMenuLocation menuLocation,
                       ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation,
                       ServiceProvider provider)
    {
        this(name, iconName, menuLocation, toolBarLocation, popupMenuLocation);
        this.provider = provider;
    }

    public abstract void performAction(ActionEvent event) throws UnsupportedSelectionException;

    /**
     * Runs performAction; an exception it throws is shown to the user.
     */
    public void actionPerformed(ActionEvent event)
    {
        try {
            if (provider != null)
                provider.setBusyCursor(true);
            performAction(event);
        } catch (UnsupportedSelectionException e) {
            if (e.getMessage() != null)
                GwtDialog.messageDialog(provider, e.getMessage());
        } catch (Throwable e) {
            GwtDialog.exceptionDialog(provider, e);
        } finally {
            if (provider != null)
                provider.setBusyCursor(false);
        }
    }

    public String getName()
    {
        return name;
    }

    public String getIconName()
    {
        return iconName;
    }

    public NamedMenuLocation getMenuLocation()
    {
        return menuLocation;
    }

    public ToolBarLocation getToolBarLocation()
    {
        return toolBarLocation;
    }

    public MenuLocation getPopupMenuLocation()
    {
        return popupMenuLocation;
    }

    public ServiceProvider getServiceProvider()
    {
        return provider;
    }

    public void setServiceProvider(ServiceProvider provider)
    {
        this.provider = provider;
    }

    public SelectionManager getSelectionManager()
    {
        return selectionManager;
    }

    public void setSelectionManager(SelectionManager manager)
    {
        this.selectionManager = manager;
    }

    /**
     * The selected tree node, or null when nothing is selected.
     */
    public NavigationNode getSelection()
    {
        if (selectionManager == null)
            return null;
        NavigationNode[] nodes = selectionManager.getSelection();
        return (nodes == null || nodes.length == 0) ? null : nodes[0];
    }

    /** The accelerator of the menu item, or null. */
    public KeyStroke getAccelerator()
    {
        return null;
    }

    /** Further accelerators that invoke the action, or null. */
    public KeyStroke[] getAccelerators()
    {
        return null;
    }

    /** True for actions that open a dialog: the menu text gets "...". */
    public boolean hasEllipsis()
    {
        return false;
    }

    /**
     * Orders two actions by group, then weight, of the location that the
     * sort context names (the pop-up menu, a menu or the tool bar).
     */
    public int compareTo(Object one, Object sortContext)
    {
        BasicAction other = (BasicAction) one;
        long[] a = position(this, sortContext);
        long[] b = position(other, sortContext);
        for (int i = 0; i < 2; i++) {
            if (a[i] < b[i])
                return CMP_LESS;
            if (a[i] > b[i])
                return CMP_GREATER;
        }
        String n1 = getName() == null ? "" : getName();
        String n2 = other.getName() == null ? "" : other.getName();
        int c = n1.compareTo(n2);
        return c < 0 ? CMP_LESS : (c > 0 ? CMP_GREATER : CMP_EQUAL);
    }

    private static long[] position(BasicAction action, Object sortContext)
    {
        if (SORT_TOOLBAR.equals(sortContext)) {
            ToolBarLocation t = action.getToolBarLocation();
            return t == null ? new long[] { Long.MAX_VALUE, Long.MAX_VALUE } : new long[] { t.getGroup(), t.getWeight() };
        }
        MenuLocation m = SORT_MENU.equals(sortContext) ? action.getMenuLocation() : action.getPopupMenuLocation();
        return m == null ? new long[] { Long.MAX_VALUE, Long.MAX_VALUE } : new long[] { m.getGroup(), m.getWeight() };
    }
}
