/*
 * Lists deduplication nodes in a folder view and keeps the fetched table in a cached instance, so
 * later edits update rows in place instead of reloading everything. getDetailsInstanceObject
 * queries again only when nothing is cached or when the static refresh flag, raised through
 * setToRefresh and shared by every instance, is set. After a resource action, processAction
 * removes, merges or re-queries one row. getSelectedNodeData runs that query and updateNodes folds
 * the results into the cached table_display by matching names. The refresh action either reloads
 * everything after a confirmation or re-queries only the selected names, then redisplays.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.comtsk.rap.RapResourceNewAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;

import java.awt.event.ActionEvent;

import javax.swing.KeyStroke;

public class DevicesNWDedupeNodeFolder extends NetWorkerResourceNode
{
    /**
     * Cached details; null means the next getDetailsInstanceObject queries again.
     */
    private GtObject instance = null;
    /**
     * Static, so one setToRefresh call forces a reload for whichever instance fetches next, and
     * that fetch clears the flag for all of them.
     */
    static boolean refresh = false;

    public DevicesNWDedupeNodeFolder()
    {
    }

    public DevicesNWDedupeNodeFolder( RootNavigationNode rootNode, ServiceProvider provider )
    {
        super( provider.getCurrentServer(), "NSR De-duplication Node", NetWorkerConstants.GTV_NSRTYPE_DEDUP_PL,
               "i_tree_avamarfldr_16", rootNode, provider );
    }

    /**
     * Shown as a folder but without child nodes; the nodes appear as table rows instead.
     */
    public boolean isFolder()
    {
        return true;
    }

    public boolean allowsChildren()
    {
        return false;
    }

    @Override
    public Class[] getNodeActionClasses()
    {
        boolean marzen = isNW761();

        Class[] superClasses = super.getNodeActionClasses();

        // Dropping the generic refresh action frees one slot for the dedupe refresh action, and
        // marzen adds one more slot for the wizard. For example, 5 parent actions: 4 are copied to
        // slots 0..3, refresh goes to 4 and the wizard to 5. This assumes the generic refresh
        // action appears exactly once.
        Class[] classes = new Class[superClasses.length + ((marzen) ? 1 : 0)];
        int j = 0;

        for( int i = 0; i < superClasses.length; i++ )
        {
            if( superClasses[ i ].equals( NavigationNode.NodeRefreshAction.class ) )
            {
                continue;
            }

            classes[ j ] = superClasses[ i ];
            j++;
        }

        classes[ superClasses.length - 1 ] = DedupeNodeRefreshAction.class;

        if( marzen )
        {
            classes[ superClasses.length ] = DevicesNWNewDeviceWizardAction.class;
        }

        return (classes);
    }

    @Override
    public Class[] getDetailsActionClasses()
    {
        boolean marzen = isNW761();

        Class[] superClasses = super.getDetailsActionClasses();

        // Uses the same slot scheme as getNodeActionClasses.
        Class[] classes = new Class[superClasses.length + ((marzen) ? 1 : 0)];
        int j = 0;

        for( int i = 0; i < superClasses.length; i++ )
        {
            if( superClasses[ i ].equals( NavigationNode.NodeRefreshAction.class ) )
            {
                continue;
            }

            classes[ j ] = superClasses[ i ];
            j++;
        }

        classes[ superClasses.length - 1 ] = DedupeNodeRefreshAction.class;

        if( marzen )
        {
            classes[ superClasses.length ] = DevicesNWNewDeviceWizardAction.class;
        }

        return (classes);
    }

    @Override
    public BasicAction[] detailsActionsToEnable()
    {
        boolean marzen = isNW761();

        // The order is New, then the wizard when marzen is true, then the dedupe refresh.
        BasicAction actions[] = new BasicAction[2 + ((marzen) ? 1 : 0)];
        int idx = 0;

        actions[ idx++ ] = getRootNode().getDetailsActionForNode( getClass(), RapResourceNewAction.class );

        if( ((marzen)) )
        {
            actions[ idx++ ] = getRootNode().getDetailsActionForNode( getClass(),
                                                                      DevicesNWNewDeviceWizardAction.class );
        }

        actions[ idx++ ] = getRootNode().getDetailsActionForNode( getClass(), DedupeNodeRefreshAction.class );

        return (actions);
    }

    @Override
    public GtObject getResourceEditorMetaAndInstance( String operation, GtObjectList reInstance ) throws Exception
    {
        GtObject dialogMeta = null;

        if( operation.equals( "create_resource" ) )
        {
            // Both branches overwrite the inherited meta field.
            meta = retrieveResourceMeta( true, getResourceType(), MSG_GET_RESOURCE_INFO, reInstance );
            dialogMeta = meta;
        }
        else
        {
            meta = retrieveResourceMeta( false, getResourceType(), MSG_GET_DETAILS_META, reInstance );

            // Editing removes the table from a copy, so meta keeps it and makeShowList reads the
            // full layout.
            dialogMeta = meta.makeCopy();
            Util.removeTableDisplayFromMeta( dialogMeta );

            GtObject instanceData = getResourceInstanceObject( getResourceType(), makeShowList( meta ) );

            if( instanceData != null )
            {
                // reInstance is an output list that receives the current instance when one is
                // found.
                reInstance.addElement( instanceData );
            }
        }

        return (dialogMeta);
    }

    @Override
    public GtObject getDetailsMetaInfo() throws Exception
    {
        meta = Util.getGuiMetaObject( DevicesNWDedupeNodeFolder.class, "/oily/nwadmin/meta", "nw_dedupe_nodes" );
        // The table title in the loaded layout is replaced with getDetailsTitle on every call.
        Util.patchTableTitle( meta, "table_display", getDetailsTitle() );

        return meta;
    }

    @Override
    public GtObject getDetailsInstanceObject()
    {
        // A null cache always reloads whatever the flag says; removeNode and the refresh action
        // rely on this to force a new query.
        if( instance == null
            || refresh == true )
        {
            instance = super.getDetailsInstanceObject();
            refresh = false;
        }

        return instance;
    }

    public static void setToRefresh()
    {
        refresh = true;
    }

    public GtObject getSelectedNodeData( GtAttrList query )
    {
        try
        {
            GtObjectList res = performRapQuery( getResourceType(), query, getMessage( MSG_GET_DETAILS_INSTANCE ),
                                                showList );

            // A missing or empty result leaves the cache untouched.
            if( null == res
                || 0 >= res.size() )
            {
                return (instance);
            }

            // add attribute(resnum) to the result
            generateResnum( res );

            // update fields of the found nodes
            updateNodes( res );
        }
        catch( Exception e )
        {
            Exception e1 = processException( e );
            // Errors are shown in a dialog, and the cached instance is still returned, possibly
            // null.
            GwtDialog.exceptionDialog( getServiceProvider(), e1 );
        }

        return (instance);
    }

    protected void processAction( GtObject resource, int op ) throws Exception
    {
        // op 6 drops the row whose resource identifier matches. op 5 merges the resource's
        // attributes into the row named by the first selection, so a selection must exist. Any
        // other op re-queries by name.
        if( op == 6 )
        {
            GtAttr attrID = resource.getAttrList().getAttr( "resource identifier" );
            removeNode( attrID );
        }
        else if( op == 5 )
        {
            // replace old object with new one
            updateNodeData( getNameSelected()[ 0 ], resource );
        }
        else
        {
            GtAttr attrName = resource.getAttrList().getAttr( "name" );

            // A resource with no name cannot be queried, so nothing is refreshed.
            if( null == attrName )
            {
                return;
            }

            GtAttrList query = new GtAttrList();
            query.addAttr( attrName );

            // get the updated node data
            getSelectedNodeData( query );
        }
    }

    public void updateNodes( GtObjectList newObjList )
    {
        // Without a cached table there is nothing to merge into; the rows arrive with the next
        // full load.
        if( null == instance )
        {
            return;
        }

        GtValueList vl = instance.getAttrList().getValueListForAttr( "table_display" );

        // for each node found in the query
        for( int i = 0; i < newObjList.size(); i++ )
        {
            boolean updated = false;

            GtAttrList srcAttrs = newObjList.objectAt( i ).getAttrList();
            GtAttr srcName = srcAttrs.getAttr( "name" );

            // look for a match in the list of nodes currently displayed
            for( int j = 0; j < vl.size(); j++ )
            {
                // Each displayed row must carry a name attribute; the first row equal to the
                // source name is replaced.
                GtAttrList dstAttrs = vl.valueAt( j ).getAttrListValue();
                GtAttr dstName = dstAttrs.getAttr( "name" );

                // if a match is found
                if( dstName.equals( srcName ) )
                {
                    // replace old with new data
                    vl.valueAt( j ).setAttrListValueNoCopy( srcAttrs );
                    updated = true;
                    break;
                }
            }

            // if no match found
            if( !updated )
            {
                // add new node
                vl.addValue( new GtValue( srcAttrs ) );
            }
        }
    }

    public void removeNode( GtAttr attrID )
    {
        if( instance == null )
        {
            return;
        }

        GtValueList vl = instance.getAttrList().getValueListForAttr( "table_display" );

        // Stops at the first row with a matching identifier.
        for( int i = 0; i < vl.size(); i++ )
        {
            GtAttrList al = vl.valueAt( i ).getAttrListValue();

            GtAttr attr = al.getAttr( "resource identifier" );

            if( attr.equals( attrID ) )
            {
                vl.removeElementAt( i );
                break;
            }
        }

        // An emptied table clears the cache, so the next getDetailsInstanceObject queries again
        // instead of showing an empty list.
        if( vl.size() == 0 )
        {
            instance = null;
        }
    }

    public void updateNodeData( GtAttr nodeName, GtObject nodeObj )
    {
        GtAttrList nodeAttrList = nodeObj.getAttrList();
        if( nodeAttrList == null )
        {
            return;
        }

        // Reads the cached instance directly and returns quietly when it has no table_display
        // values.
        GtValueList vl = instance.getAttrList().getValueListForAttr( "table_display" );
        if( vl == null )
        {
            return;
        }

        for( int i = 0; i < vl.size(); i++ )
        {
            GtAttrList al = vl.valueAt( i ).getAttrListValue();
            GtAttr attr = al.getAttr( "name" );

            // Only the first row with a matching name receives the attributes, each added through
            // addAttr in source order.
            if( attr.equals( nodeName ) )
            {
                for( int j = 0; j < nodeAttrList.size(); j++ )
                {
                    GtAttr nodeAttr = nodeAttrList.elementAt( j );
                    al.addAttr( nodeAttr );
                }
                break;
            }
        }
    }

    /**
     * Takes the place of the generic refresh action in this folder's lists, bound to F5 and placed
     * in the view menu, on the toolbar and at a further menu location.
     */
    public static class DedupeNodeRefreshAction extends BasicAction
    {
        public DedupeNodeRefreshAction()
        {
            super( GwtMenuConstants.GTV_MENU_VIEW_REFRESH, "i_tool_refresh_18", new NamedMenuLocation( GwtMenuConstants.GTV_MENU_VIEW, 30L,
                                                                                             10L ), new ToolBarLocation(
                                                                                                                        20L,
                                                                                                                        35L ), new MenuLocation(
                                                                                                                                                30L,
                                                                                                                                                10L ) );
        }

        public javax.swing.KeyStroke getAccelerator()
        {
            // F5
            return KeyStroke.getKeyStroke( 116, 0 );
        }

        @Override
        public void performAction( ActionEvent event )
        {
            DevicesNWDedupeNodeFolder node = (DevicesNWDedupeNodeFolder)getSelection();

            if( node == null )
            {
                return;
            }

            // With no resource selected, the whole list reloads after a yes/no confirmation.
            if( !node.identifySelectedResource() )
            {
                String message = null;
                message = I18N.JI18N(
                                      73832,
                                      "Refreshing data for the deduplication nodes may take considerable time.\nWould you like to start the operation?" );

                String ans = GwtDialog.questionDialog( node.getServiceProvider(), message );

                if( ans.equals( GwtDialog.YES_BUTTON ) )
                {
                    // Clearing the cache makes getDetailsInstanceObject query again; the static
                    // flag is left as it is.
                    node.instance = null;
                    node.getDetailsInstanceObject();
                }
            }
            else
            {
                GtAttr[] selectedNames = node.getNameSelected();

                // One name attribute carries the first value of each selected name, so a single
                // query covers the whole selection; two selected rows give a name attribute with
                // two values.
                GtAttr nameAttr = new GtAttr( "name" );

                for( int i = 0; i < selectedNames.length; i++ )
                {
                    GtValue val = selectedNames[ i ].getValueList().getFirstValue();
                    nameAttr.addValue( val );
                }

                GtAttrList query = new GtAttrList();
                query.addAttr( nameAttr );

                node.getSelectedNodeData( query );
            }

            // Redisplays on every path that reaches here, including after a No answer, when the
            // cached data is shown unchanged.
            node.displayObject();
        }
    }

}
