package COM.ralvarex.gwt.api;

/**
 * Place of an action in the menu bar: the name of the menu, the group and
 * weight inside it, and an optional sub-menu location.  Used as a sub-menu,
 * the name is the sub-menu's text and group/weight place the sub-menu in its
 * parent.
 */
public class NamedMenuLocation extends MenuLocation
{
    private String menuName;

    public NamedMenuLocation(String menuName, long group, long weight)
    {
        this(menuName, group, weight, null);
    }

    public NamedMenuLocation(String menuName, long group, long weight, NamedMenuLocation subMenu)
    {
        super(group, weight, subMenu);
        this.menuName = menuName;
    }

    public String getMenuName()
    {
        return menuName;
    }
}
