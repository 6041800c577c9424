package COM.ralvarex.gwt.api;

import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;

/**
 * A listener for the events of one attribute (component) of a GtObjectPanel:
 * the panel calls gtActionPerformed for the events of getGtAttrName(), or of
 * every attribute when it is null.
 */
public class BasicGtAction implements GtActionListener
{
    private String name;
    private String gtAttrName;
    private GtObjectPanel panel;

    public BasicGtAction(String name, String gtAttrName)
    {
        this.name = name;
        this.gtAttrName = gtAttrName;
    }

    public String getName()
    {
        return name;
    }

    public String getGtAttrName()
    {
        return gtAttrName;
    }

    public GtObjectPanel getPanel()
    {
        return panel;
    }

    public void setPanel(GtObjectPanel panel)
    {
        this.panel = panel;
    }

    public void gtActionPerformed(GtActionEvent e)
    {
    }
}
