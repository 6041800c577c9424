package COM.ralvarex.gwt.api;

import java.util.List;

/**
 * A product plugged into a main window.  The window calls setServiceProvider,
 * startUp and postLaunch in turn when it opens, and shutDown when it closes.
 */
public interface ProductContext
{
    public void setServiceProvider(ServiceProvider provider);

    public void startUp() throws Exception;

    public void postLaunch() throws Exception;

    public void shutDown() throws Exception;

    public boolean hasTaskMonitoringPanel();

    /** Product actions placed by their locations beside the tasks' actions, or null. */
    public BasicAction[] getActions();

    /** Names of extra menus put before the Window menu, or null. */
    public String[] getExtraWindowMenuNames();

    /** Adds product actions to the window's default (File, View, Help) actions. */
    public void addExtraDefaultActions(List<BasicAction> recipient);
}
