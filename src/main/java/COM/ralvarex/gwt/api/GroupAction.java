package COM.ralvarex.gwt.api;

import java.awt.event.ActionEvent;

/**
 * A set of mutually exclusive choices under one action, shown as radio menu
 * items and toggle buttons.  The choice a user picks arrives as the event's
 * action command.
 */
public abstract class GroupAction extends BasicAction
{
    private String[] names;
    private String[] iconNames;
    private String selected;

    public GroupAction(String[] names, String[] iconNames, NamedMenuLocation menuLocation,
                       ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation,
                       String selected)
    {
        super(names != null && names.length > 0 ? names[0] : null,
              iconNames != null && iconNames.length > 0 ? iconNames[0] : null,
              menuLocation, toolBarLocation, popupMenuLocation);
        this.names = names;
        this.iconNames = iconNames;
        this.selected = selected;
    }

    /**
     * Selects the choice named by the event's command; subclasses call it
     * first and then act on getSelected().
     */
    public void performAction(ActionEvent event) throws UnsupportedSelectionException
    {
        if (event == null || event.getActionCommand() == null)
            return;
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(event.getActionCommand()))
                setSelected(names[i]);
        }
    }

    public String[] getNames()
    {
        return names;
    }

    public String[] getIconNames()
    {
        return iconNames;
    }

    public String getSelected()
    {
        return selected;
    }

    public void setSelected(String name)
    {
        String old = selected;
        selected = name;
        firePropertyChange("selected", old, name);
    }
}
