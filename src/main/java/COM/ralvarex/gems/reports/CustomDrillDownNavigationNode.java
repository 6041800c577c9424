/*
 * Drilldown report node for the custom reports area that shows the report's owner. The constructor
 * stores the primary owner and computes the shared flag through
 * CustomReportNavigationNode.getShared; that flag selects the closed icon and is passed on when
 * action states refresh. The display text, title, preferences key, action classes and enabled
 * actions are delegated to static helpers on CustomReportNavigationNode, and a rename takes effect
 * only when setTextHandler accepts it.
 */
package COM.ralvarex.gems.reports;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

/**
* Class to handle drilldown reports for Custom Report nodes
*/
public class CustomDrillDownNavigationNode
extends DrillDownNavigationNode
{

  boolean shared = false;
  private String primaryOwner = null;

  public CustomDrillDownNavigationNode()
  {
  }


  public CustomDrillDownNavigationNode( String value,
                                        GtObject nodeData,
                                        RootNavigationNode rootNode,
                                        ServiceProvider provider,
                                        String primaryOwner )
  throws Exception
  {

    super( value, nodeData, rootNode, provider );

    this.primaryOwner = primaryOwner;
    this.shared = CustomReportNavigationNode.getShared( this );

  }


  public boolean allowsChildren()
  {
    return false;
  }


  public String getClosedIcon()
  {

    // Shared reports get their own icon; others keep the inherited one.
    return ( shared ? "i_tree_reportshdd_16" : super.getClosedIcon() );

  }


  /**
  * Returns the name of the node two levels up in the hierarchy.
  */
  public String getFolderName()
  {
    // Uses the grandparent's text, so the node must sit two levels below a folder node.
    return ( getParent().getParent().getText() );
  }


  /**
  * Overrides original method to display report metadata in the custom reports
  * folder.
  */
  public String getDetailsTitle()
  {

    String nodeName = getNodeName();
    nodeName = I18N.getLocalizedStringByEn( nodeName );
    String folderName = getFolderName();
    String owner = getPrimaryOwner();

    Object [] arguments = { folderName, nodeName, owner };
    String title;
    
    // With an owner the title reads "{0}: {1}        Owner: {2}"; without one only folder and name
    // are shown, unlocalised.
    if ( owner != null )
      title = GstMessageFormat.format(I18N.JI18N(77693, "{0}: {1}        Owner: {2}"), arguments );
    else
      title = GstMessageFormat.format("{0}: {1}", arguments );

    return ( title );

  }


  /**
  * @see CustomReportNavigationNode#buildPreferencesKey
  */
  public String getPreferencesKey()
  {
    return (CustomReportNavigationNode.buildPreferencesKey( this ));
  }


  public String getPrimaryOwner()
  {

    return ( primaryOwner );

  }


  public String getText()
  {

    String nodeName = getNodeName();
    nodeName = I18N.getLocalizedStringByEn( nodeName );
    String primaryOwner = getPrimaryOwner();

    // The owner is appended in parentheses when known, e.g. "Totals (admin)".
    return ( primaryOwner == null ? nodeName : nodeName + " (" + primaryOwner + ")" );

  }


  public Class[] getNodeActionClasses()
  {
    
    Class[] sclasses = super.getNodeActionClasses();

    return ( CustomReportNavigationNode.getNodeActionClassesHandler( sclasses ) );

  }


  public BasicAction[] nodeActionsToEnable()
  {
    
    BasicAction[] actions = super.nodeActionsToEnable();

    return ( CustomReportNavigationNode.nodeActionsToEnableHandler( actions, this ) );

  }


  public void setText( String value )
  {
    
    // The name and details pane change only when setTextHandler returns true.
    if ( CustomReportNavigationNode.setTextHandler( value, this ) ) {

      super.setText( value );
      refreshDetailsPane();

    }

  }


  public void refreshActionStates()
  {

    super.refreshActionStates();
    CustomReportNavigationNode.refreshActionStatesHandler( this, shared );

  }

}
