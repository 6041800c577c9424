package COM.ralvarex.gwt.api;

/**
 * Place of an action in a pop-up menu: a group (actions of one group stand
 * together between separators), a weight inside the group, and an optional
 * named sub-menu that holds the item.
 */
public class MenuLocation
{
    private long group;
    private long weight;
    private NamedMenuLocation subMenu;

    public MenuLocation(long group, long weight)
    {
        this(group, weight, null);
    }

    public MenuLocation(long group, long weight, NamedMenuLocation subMenu)
    {
        this.group = group;
        this.weight = weight;
        this.subMenu = subMenu;
    }

    public long getGroup()
    {
        return group;
    }

    public long getWeight()
    {
        return weight;
    }

    public NamedMenuLocation getSubMenu()
    {
        return subMenu;
    }
}
