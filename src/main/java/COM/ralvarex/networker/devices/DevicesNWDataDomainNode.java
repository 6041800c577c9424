/*
 * Shows one device-server host as a leaf tree node whose details view combines a devices table
 * with alert and file-system panels. getDetailsMetaInfo builds the layout by moving the parent's
 * devices table into a separately loaded meta object. getDetailsInstanceObject fills that layout:
 * it queries devices filtered by media type, keeps only those whose access host matches this node,
 * then reads alerts and space figures over SNMP with the community string found by
 * refreshCommunityString. That fetch sets ddrVersion, percentageUsed and objectCount, which
 * getDetailsTitle and displayObject read afterwards, so it has to run before them. The action
 * lists drop scan, configure and eject actions inherited from the parent and add the new-device
 * wizard when isNW761 is true.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.ddomain.DDomainUtil;
import COM.ralvarex.ddomain.config.DDomainManagedAppHandler;
import COM.ralvarex.gems.enterprise.EnterpriseRootFolderNode;
import COM.ralvarex.gems.enterprise.HostSupport;
import COM.ralvarex.gems.sadmin.NMCConfigWizardAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;

import java.awt.event.ActionEvent;

public class DevicesNWDataDomainNode extends DevicesNWDeviceFolder
{
    /**
     * Host name of the server, used as the SNMP target, as the key into the shared priority map
     * for the icon, and as the lookup key for managed applications.
     */
    String dataDomainServer;
    /**
     * Community attribute set by refreshCommunityString; SNMP reads are skipped while it is unset
     * or holds no values.
     */
    GtAttr communityString;
    /**
     * Version text returned by DDomainManagedAppHandler.isVersion5DDR during
     * getDetailsInstanceObject and used as the title prefix.
     */
    String ddrVersion;
    /**
     * File-system usage from the last details fetch, reset to 0 when no community string is
     * available; displayObject pushes it to the bar chart.
     */
    int percentageUsed = 0;

    public DevicesNWDataDomainNode()
    {
    }

    public DevicesNWDataDomainNode( RootNavigationNode rootNode, ServiceProvider provider, String dataDomainServer,
                                    String icon )
    {
        super( provider.getCurrentServer(), "NSR device", dataDomainServer, icon, rootNode, provider );
        this.dataDomainServer = dataDomainServer;
        // The single GT action handles sign-on, selection and double-click events from this node's
        // panel.
        gtActions = new BasicGtAction[1];
        gtActions[ 0 ] = new DDomainNodeGtAction();
    }

    /**
     * Reports a leaf even though the class extends a folder type, so the tree shows no children
     * under it.
     */
    public boolean isFolder()
    {
        return false;
    }

    public boolean allowsChildren()
    {
        return false;
    }

    @Override
    public String getDetailsTitle()
    {
        // Both values come from the most recent getDetailsInstanceObject call; for example version
        // "5.0", text "dd1" and 3 rows give "5.0: dd1 (3)".
        return ddrVersion + ": " + getText() + " (" + objectCount + ")";
    }

    @Override
    public GtObject getDetailsMetaInfo() throws Exception
    {
        // The parent's meta is only a source for the devices table and its components, so this
        // chain needs display_desc, attribute_display, table_display and components to exist and
        // throws otherwise.
        GtObject devMeta = super.getDetailsMetaInfo();

        GtAttr dispDesc = devMeta.getAttrList().getAttr( "display_desc" );
        GtAttr attrDisp = dispDesc.getValueList().getFirstValue().getAttrListValue().getAttr( "attribute_display" );
        GtAttrList attrDispAttrs = attrDisp.getValueList().getFirstValue().getAttrListValue();
        GtAttr devicesTable = attrDispAttrs.getAttr( "table_display" );
        GtAttr comp = attrDispAttrs.getAttr( "components" );

        // Nests the parent's components inside the table's attribute list so they move with the
        // table when it is reinserted below.
        devicesTable.getValueList().valueAt( 0 ).getAttrListValue().addAttr( comp );
        GtAttrList al = devicesTable.getValueList().valueAt( 0 ).getAttrListValue();
        al.addAttr( new GtAttr( "label_type", new GtValue( "label_top_banner" ) ) );
        al.addAttr( new GtAttr( "display_name", new GtValue( "Devices" ) ) );

        // columns
        GtAttr columns = new GtAttr( "columns", GtValue.GT_STRING );
        // Column names pair one-to-one with the four widths below: name 200, comment 200, volume
        // name 120, enabled 50.
        columns.addValue( new GtValue( "name" ) );
        columns.addValue( new GtValue( "comment" ) );
        columns.addValue( new GtValue( "volume name" ) );
        columns.addValue( new GtValue( "enabled" ) );
        al.addAttr( columns );

        // widths
        GtAttr widths = new GtAttr( "widths", GtValue.GT_INT );
        widths.addValue( new GtValue( 200 ) );
        widths.addValue( new GtValue( 200 ) );
        widths.addValue( new GtValue( 120 ) );
        widths.addValue( new GtValue( 50 ) );
        al.addAttr( widths );

        // insets
        GtAttr insets = new GtAttr( "insets", GtValue.GT_INT );
        // Four zero insets leave no padding around the table.
        insets.addValue( new GtValue( 0 ) );
        insets.addValue( new GtValue( 0 ) );
        insets.addValue( new GtValue( 0 ) );
        insets.addValue( new GtValue( 0 ) );
        al.addAttr( insets );

        // Loads this node's own layout into the inherited meta field; the parent-derived object
        // built above is not returned.
        meta = Util.getGuiMetaObject( DevicesNWDataDomainNode.class, "/oily/ddomain/meta", "view_meta" );

        dispDesc = meta.getAttrList().getAttr( "display_desc" );
        attrDisp = dispDesc.getValueList().getFirstValue().getAttrListValue().getAttr( "attribute_display" );
        attrDispAttrs = attrDisp.getValueList().getFirstValue().getAttrListValue();
        comp = attrDispAttrs.getAttr( "components" );

        al = new GtAttrList();
        al.addAttr( devicesTable );

        // Inserting at index 0 places the devices table ahead of the components the loaded layout
        // already has.
        comp.getValueList().insertElementAt( new GtValue( al ), 0 );

        return meta;
    }

    @Override
    public GtObject getDetailsInstanceObject()
    {
        GtObject instanceData = new GtObject();
        // Reset first so the title shows 0 when no table is produced.
        objectCount = 0;

        // One-element array serves as an out parameter that isVersion5DDR sets.
        boolean[] isDDR5 = new boolean[ 1 ];

        try
        {
            GtAttrList query = getOptionalAttributes( MSG_GET_DETAILS_INSTANCE );

            if( query == null )
            {
                query = new GtAttrList();
            }

            // Narrows the query to the one media type this node shows, while keeping any optional
            // attributes already in the query.
            query.addAttr( new GtAttr( "media type", new GtValue( "Data Domain" ) ) );
            GtObjectList res = performRapQuery( getResourceType(), query, getMessage( MSG_GET_DETAILS_INSTANCE ),
                                                showList );

            if( res != null
                && res.size() > 0 )
            {
                // Go thru the resource list and remove any resource whose
                // device access host does not match our datadomain node
                for( int i = 0; i < res.size(); )
                {
                    GtObject obj = res.objectAt( i );
                    GtValue devAccess = obj.getAttrList().getSingleValueForAttr( "device access information" );

                    // A device without access information cannot be matched to a host, so it is
                    // dropped.
                    if( devAccess == null )
                    {
                        res.remove( i );
                        continue;
                    }

                    String accessStr = devAccess.getStringValue();
                    // The host part is the text before the first ':' of the access information,
                    // or all of it when there is no ':'.
                    int index = accessStr.indexOf( ':' );

                    // Worked case: "dd1:/dev" gives index 3 and host "dd1"; plain "dd1" also gives
                    // index 3, through the length.
                    if( index < 0 )
                    {
                        index = accessStr.length();
                    }

                    // Both the node name and the access host pass through the same HostSupport
                    // lookup before they are compared.
                    if( HostSupport.hostNameCompare(
                                                     HostSupport.getHostNameByAddress( getServiceProvider(),
                                                                                       getNodeName() ),
                                                     HostSupport.getHostNameByAddress( getServiceProvider(),
                                                                                       accessStr.substring( 0, index ) ) ) )
                    {
                        // Only a kept entry advances i; after a remove the next entry shifts into
                        // slot i and is checked on the next pass.
                        i++;
                    }
                    else
                    {
                        res.remove( i );
                    }
                }

                // Resource numbers are added before the list is flattened into the table_display
                // attribute of the returned object.
                generateResnum( res );
                instanceData = Util.convertGtObjectListToGtObject( res, "table_display" );
            }

            // Get alerts for this node
            refreshCommunityString();
            GtAttr attr = new GtAttr( "ddomain_alerts", GtValue.GT_ATTRLIST );

            // SNMP reads happen only when the managed-app lookup produced a community value;
            // otherwise no alert or info attributes are added and usage resets to 0.
            if( communityString != null
                && communityString.getValueList() != null
                && communityString.getValueList().size() > 0 )
            {
                attr.addValueList( getServiceProvider().snmpGetTable( dataDomainServer, communityString,
                                                                      ".1.3.6.1.4.1.19746.1.4.1.1",
                                                                      DDomainManagedAppHandler.ALERTS_TABLE_OIDS,
                                                                      DDomainManagedAppHandler.ALERTS_TABLE_NAMES,
                                                                      DDomainManagedAppHandler.ALERTS_TABLE_TYPES ) );
                instanceData.addAttr( attr );

                attr = new GtAttr( "ddomain_info", GtValue.GT_ATTRLIST );
                GtAttrList infoAl = new GtAttrList();
                isDDR5[ 0 ] = false;
                // Version detection runs before the space table read because its result picks the
                // OID column set used there.
                ddrVersion = DDomainManagedAppHandler.isVersion5DDR( getServiceProvider(), getNodeName(),
                                                                     communityString, isDDR5 );
                boolean version5 = isDDR5[ 0 ];

                // version5 chooses between the V5 and pre-5 column lists; names and types are
                // shared by both.
                GtValueList fsSpace = getServiceProvider().snmpGetTable( dataDomainServer, communityString,
                                                                         ".1.3.6.1.4.1.19746.1.3.2.1",
                                                                         version5
                                                                             ? DDomainManagedAppHandler.FS_SPACE_TABLE_V5_OIDS
                                                                             : DDomainManagedAppHandler.FS_SPACE_TABLE_PRE5_OIDS,
                                                                         DDomainManagedAppHandler.FS_SPACE_TABLE_NAMES,
                                                                         DDomainManagedAppHandler.FS_SPACE_TABLE_TYPES );

                if( fsSpace != null )
                {
                    // This scalar is passed to buildFSTableInstance, which returns the usage
                    // percentage, and is also shown with a GiB suffix as ddinfo_virtual_sp.
                    String tmp = getServiceProvider().snmpGet( dataDomainServer, communityString,
                                                               ".1.3.6.1.4.1.19746.1.3.1.2.0" );
                    percentageUsed = DDomainManagedAppHandler.buildFSTableInstance( tmp, fsSpace, infoAl );
                    infoAl.addAttr( new GtAttr(
                                                "ddinfo_status",
                                                new GtValue(
                                                             DDomainManagedAppHandler.lookupFSStatus( getServiceProvider().snmpGet(
                                                                                                                                    dataDomainServer,
                                                                                                                                    communityString,
                                                                                                                                    ".1.3.6.1.4.1.19746.1.3.1.1.0" ) ) ) ) );
                    infoAl.addAttr( new GtAttr( "ddinfo_virtual_sp", new GtValue( tmp + " GiB" ) ) );
                    attr.addValue( new GtValue( infoAl ) );
                }

                // ddomain_info is added even when the space table read returned null, and then
                // carries no values.
                instanceData.addAttr( attr );
            }
            else
            {
                percentageUsed = 0;
            }

            // Runs only when nothing above threw; on an exception a dialog is shown and the partly
            // filled instanceData is still filtered and returned.
            setNodeData( instanceData );
        }
        catch( Exception e )
        {
            Exception e1 = processException( e );
            GwtDialog.exceptionDialog( getServiceProvider(), e1 );
        }

        // Read-only filtering is applied to the returned object after setNodeData has already been
        // called.
        if( !displayRODevices )
        {
            instanceData = removeReadOnlyDevices( instanceData );
        }

        if( instanceData.getAttrList() != null
            && instanceData.getAttrList().getAttr( "table_display" ) != null
            && instanceData.getAttrList().getAttr( "table_display" ).getValueList() != null )
        {
            // The title count equals the table rows left after all filtering.
            objectCount = instanceData.getAttrList().getAttr( "table_display" ).getValueList().size();
        }

        return (instanceData);
    }

    @Override
    public void displayObject( GtObject instance, String tableAttrName, String keyAttrName )
    {
        // The parent renders first, then the usage bar is patched through updateMeta; for example
        // a percentageUsed of 42 becomes complete = 42.
        super.displayObject( instance, tableAttrName, keyAttrName );

        GtAttrList al = new GtAttrList();
        al.addAttr( new GtAttr( "complete", new GtValue( percentageUsed ) ) );

        GtAttr progress = new GtAttr( "ddomain_info.fsinfo_bar_chart", new GtValue( al ) );

        // update the panel with this new attribute
        getPanel().updateMeta( progress );
    }

    @Override
    public GtObject getResourceEditorMetaAndInstance( String operation, GtObjectList reInstance ) throws Exception
    {
        GtObject dialogMeta = null;

        // Creation takes resource meta from retrieveResourceMeta; editing uses the parent's
        // details meta, not this class's override, with its table display removed.
        if( operation.equals( "create_resource" ) )
        {
            dialogMeta = retrieveResourceMeta( true, getResourceType(), MSG_GET_RESOURCE_INFO, reInstance );
        }
        else
        {
            dialogMeta = super.getDetailsMetaInfo();
            Util.removeTableDisplayFromMeta( dialogMeta );

            GtObject instanceData = getResourceInstanceObject( getResourceType(), getShowList() );

            if( instanceData != null )
            {
                // reInstance is an output list; the current resource instance is appended for the
                // editor when one is found.
                reInstance.addElement( instanceData );
            }
        }

        return (dialogMeta);
    }

    @Override
    public Class[] getNodeActionClasses()
    {
        Class[] superClasses = super.getNodeActionClasses();

        // Sized on the assumption that the parent list holds each of the two excluded actions
        // once; with isNW761 one slot is left over and the wizard fills it. For example, 8 parent
        // actions give 7 slots: 6 copies plus the wizard.
        Class[] classes = new Class[superClasses.length - (isNW761() ? 1 : 2)];

        int pos = 0;

        for( int i = 0; i < superClasses.length; ++i )
        {
            if( superClasses[ i ].equals( DevicesCnfNWServerActions.ScanServerAction.class )
                || superClasses[ i ].equals( DevicesCnfNWServerActions.ConfigureServerAction.class ) )
            {
                // don't add this one
            }
            else
            {
                classes[ pos++ ] = superClasses[ i ];
            }
        }

        if( isNW761() )
        {
            classes[ classes.length - 1 ] = DevicesNWNewDeviceWizardAction.class;
        }

        return (classes);
    }

    @Override
    public Class[] getDetailsActionClasses()
    {
        Class[] superClasses = super.getDetailsActionClasses();

        // Same scheme with four excluded actions: 10 parent actions give 6 slots, all copies, or 7
        // slots with isNW761, the last holding the wizard.
        Class[] classes = new Class[superClasses.length - (isNW761() ? 3 : 4)];

        int pos = 0;

        for( int i = 0; i < superClasses.length; ++i )
        {
            if( superClasses[ i ].equals( DevicesCnfNWServerActions.ScanServerAction.class )
                || superClasses[ i ].equals( DevicesCnfNWServerActions.ConfigureServerAction.class )
                || superClasses[ i ].equals( DeviceEjectAction.class )
                || superClasses[ i ].equals( DevicesCnfNWDeviceActions.ConfigureDeviceAction.class ) )
            {
                // don't add this one
            }
            else
            {
                classes[ pos++ ] = superClasses[ i ];
            }
        }

        if( isNW761() )
        {
            classes[ classes.length - 1 ] = DevicesNWNewDeviceWizardAction.class;
        }

        return (classes);
    }

    @Override
    public BasicAction[] detailsActionsToEnable()
    {
        BasicAction[] superActions = super.detailsActionsToEnable();

        if( !isNW761() )
        {
            return (superActions);
        }

        // One slot longer than the parent array, so the wizard action is added after all inherited
        // ones.
        BasicAction actions[] = new BasicAction[superActions.length + 1];
        System.arraycopy( superActions, 0, actions, 0, superActions.length );

        actions[ actions.length - 1 ] = getRootNode().getDetailsActionForNode( getClass(),
                                                                               DevicesNWNewDeviceWizardAction.class );

        return (actions);
    }

    public void refreshCommunityString()
    {
        // Only an unambiguous result, exactly one managed application for the host, replaces the
        // community string; zero or several leave the previous value in place.
        GtObjectList res = NMCConfigWizardAction.getManagedAppsForHost( getServiceProvider(), dataDomainServer );

        if( res != null
            && res.size() == 1 )
        {
            // Expects the application's "attributes" value to be an attribute list that holds
            // community_string.
            communityString = res.objectAt( 0 ).getAttrList().getSingleValueForAttr( "attributes" ).getAttrListValue().getAttr( "community_string" );
        }
    }

    /**
     * Inner class, so its handlers reach the enclosing node's tableSignedOn, handleSelection and
     * details actions.
     */
    public class DDomainNodeGtAction extends BasicGtAction
    {
        public DDomainNodeGtAction()
        {
            super( null, null );
        }

        @Override
        public void gtActionPerformed( GtActionEvent e )
        {
            DevicesNWNavigationNode node = null;

            node = DevicesNWDataDomainNode.this;

            String command = e.getCommand();

            if( e.getCommand().equals( "info_signed_on" ) )
            {
                // Sign-on is handled only when the event comes from a table display.
                if( e.getSource() instanceof TableGtAttrDisplay )
                {
                    // Do signed-on for Alerts table
                    tableSignedOn( (TableGtAttrDisplay)e.getSource() );
                }
            }
            else if( command.equals( "selectionChanged" ) )
            {
                // selectionChanged events are expected from a table display; the cast throws for
                // any other source.
                int selectedCount = ((TableGtAttrDisplay)e.getSource()).getSelectedRowCount();

                if( selectedCount != 0 )
                {
                    // Update info here
                    tableSignedOn( (TableGtAttrDisplay)e.getSource() );
                }

                // Only selections in the devices table reach the node; other tables only refresh
                // their info.
                if( e.getName().equals( "table_display" ) )
                {
                    node.handleSelection( e.getValueList() );
                }
            }
            else if( e.getCommand().equals( "doubleClick" ) )
            {
                if( e.getName().equals( "table_display" ) )
                {
                    // Double-clicking a device row fires the properties action, with the table as
                    // the event source.
                    BasicAction defaultAction = getDetailsAction( DeviceResourcePropertiesAction.class );
                    defaultAction.actionPerformed( new ActionEvent( e.getSource(), ActionEvent.ACTION_PERFORMED, null ) );
                }
            }
        }
    }

    // Let's override the getClosedIcon method to display a color
    // coded icon showing the highest alert shown.
    public String getClosedIcon()
    {
        // Defaults to 7 when the shared priority map has no entry for this server; the value
        // indexes the icon array directly.
        Integer highestPri = 7;

        if( EnterpriseRootFolderNode.dataDomainSystemsPriority.containsKey( dataDomainServer ) )
        {
            highestPri = EnterpriseRootFolderNode.dataDomainSystemsPriority.get( dataDomainServer );
        }

        return (DDomainUtil.treeDDSysNodeIcons[ highestPri.intValue() ]);
    }
}
