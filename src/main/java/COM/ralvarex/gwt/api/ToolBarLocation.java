package COM.ralvarex.gwt.api;

/**
 * Place of an action in the tool bar: a group (separated from the others)
 * and a weight inside the group.
 */
public class ToolBarLocation
{
    private long group;
    private long weight;

    public ToolBarLocation(long group, long weight)
    {
        this.group = group;
        this.weight = weight;
    }

    public long getGroup()
    {
        return group;
    }

    public long getWeight()
    {
        return weight;
    }
}
