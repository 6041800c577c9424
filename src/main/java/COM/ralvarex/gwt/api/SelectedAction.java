package COM.ralvarex.gwt.api;

import java.awt.event.ActionEvent;

/**
 * An action with an on/off state, shown as a check box menu item and a toggle
 * button.
 */
public abstract class SelectedAction extends BasicAction
{
    /** Property key of the state, as Swing's check box items read it. */
    public static final String SELECTED_KEY = "SwingSelectedKey";

    private boolean selected;

    public SelectedAction(String name, String iconName, NamedMenuLocation menuLocation,
                          ToolBarLocation toolBarLocation, MenuLocation popupMenuLocation,
                          boolean selected)
    {
        super(name, iconName, menuLocation, toolBarLocation, popupMenuLocation);
        // the field itself: a subclass's setSelected may act on the change
        this.selected = selected;
        putValue(SELECTED_KEY, Boolean.valueOf(selected));
    }

    /**
     * Toggles the state; subclasses call it first and then act on getSelected().
     */
    public void performAction(ActionEvent event) throws UnsupportedSelectionException
    {
        setSelected(!getSelected());
    }

    public boolean getSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
        putValue(SELECTED_KEY, Boolean.valueOf(selected));
    }
}
