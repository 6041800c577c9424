package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProtectionNWSelectionNode extends NetWorkerResourceNode
{

	private static final GtValue SUBTYPE_VIRTUALMACHINE = new GtValue("VirtualMachine");
	private static final GtValue SUBTYPE_VMDISK = new GtValue("VMDK");
	private static final GtValue SUBTYPE_ALL = new GtValue("All");
	private static final GtValue SUBTYPE_NONE = new GtValue("None");

	/**
	 * Each of these lists has 17 entries, and the order matters. They are passed position by
	 * position as the values of "is cb enabled" in the browse_vcenter meta. The list is chosen by
	 * currentSubType.
	 */
	private static final java.util.List< Boolean > ALL_PROTECTION_GROUPS = Arrays.< Boolean > asList( false, true, true, true, 
																									 true, true, true, true, 
																									 true, true, true, false, 
																									 false, true, true, false, true );
	private static final java.util.List< Boolean > VMDISK_PROTECTION_GROUPS = Arrays.< Boolean > asList( false, false, false, false, 
																										false, false, false, false, 
																										false, false, false, false, 
																										false, false, false, false, true );
	private static final java.util.List< Boolean > VM_PROTECTION_GROUPS = Arrays.< Boolean > asList( true, true, true, true, 
																									 true, true, true, true, 
																									 true, true, true, false, 
																									 false, true, true, false, false );
	private GtValue selectionName;
	private Map< String, String > ruleResIdMap = new HashMap< String, String >();

	// Refreshes the subtype, action sequence and rule lists of a selection node when the type changes
	public static class SelectionCallback extends RapResourceNode.ResourceEditorListener
	{
		/**
		 * Starts as All, so the first update offers the ALL_PROTECTION_GROUPS entries and the All
		 * subtype.
		 */
		private GtValue currentSubType = SUBTYPE_ALL;
		private boolean startUpdateSubTypeAndActionSeqence = false;
		private GtValue selectionName;

		private void updateSubTypeAndActionSeqenceList( ProtectionNWSelectionNode selectionNode, String type )
		{ 
			// Captured before the workflow choices are rebuilt, so it can be restored below if it
			// is still one of the new choices.
			GtValue previousWorkflow = selectionNode.
				getResourceEditorDialog().getPanel().getValue( "policy_workflow" );
			//build the subtype choices for the selected type
			GtAttr displayDomainAttr = new GtAttr( "display_domain" );
			GtAttr domainAttr = new GtAttr( "domain" );
			
			if (type.equals("vmware"))
            {
				if( NetWorkerUtil.isNW9050( node.getServiceProvider() ) || NetWorkerUtil.isNW91( node.getServiceProvider() ) )
				{
					//show All by default
					displayDomainAttr.addValue( SUBTYPE_ALL );
					domainAttr.addValue( SUBTYPE_ALL );
					// backup_optimization is shown for vmware only on NW91 servers that are not
					// NW9050, and hidden again for other types.
					if( NetWorkerUtil.isNW91( node.getServiceProvider() ) && !NetWorkerUtil.isNW9050( node.getServiceProvider() ) )
					{
						selectionNode.getResourceEditorDialog().getPanel().setFlagForAttrInPanel
                        ( "backup_optimization", "invisible", false);
					}
					if( NetWorkerUtil.isNW93( node.getServiceProvider() ) )
					{
						selectionNode.getResourceEditorDialog().getPanel().setFlagForAttrInPanel
                        ( "dynamic_association", "invisible", false);
						selectionNode.getResourceEditorDialog().getPanel().setValueForAttrInPanel
                        ( "dynamic_association", new GtValue( true ) );
						selectionNode.enableCompFor93( false );
					}
				}
				// On NW91, a new resource is offered only All. Existing resources and older
				// servers also get VirtualMachine and VMDK, after All when All is present.
				if( !NetWorkerUtil.isNW91( node.getServiceProvider() ) || !isNewResource() )
				{
					displayDomainAttr.addValue( SUBTYPE_VIRTUALMACHINE );
					displayDomainAttr.addValue( SUBTYPE_VMDISK );
					domainAttr.addValue( SUBTYPE_VIRTUALMACHINE );
					domainAttr.addValue( SUBTYPE_VMDISK );
				}
            }
			else
			{
				// Non-vmware types show a blank entry whose stored value is None.
				displayDomainAttr.addValue( new GtValue( " " ) );
				domainAttr.addValue( SUBTYPE_NONE );
				if( NetWorkerUtil.isNW91( node.getServiceProvider() ) && !NetWorkerUtil.isNW9050( node.getServiceProvider() ) )
				{
					selectionNode.getResourceEditorDialog().getPanel().setFlagForAttrInPanel
                    ( "backup_optimization", "invisible", true);
				}
				if( NetWorkerUtil.isNW93( node.getServiceProvider() ) )
				{
					selectionNode.getResourceEditorDialog().getPanel().setFlagForAttrInPanel
                    ( "dynamic_association", "invisible", true);
					selectionNode.enableCompFor93( true );
				}
			}

			GtAttrList al = new GtAttrList();
			al.addAttr( displayDomainAttr );
			al.addAttr( domainAttr );
			// True only for the duration of the updateMeta call, and reset right after it.
			startUpdateSubTypeAndActionSeqence = true;
			selectionNode.
			getResourceEditorDialog().getPanel().updateMeta( new GtAttr( "work item subtype", new GtValue( al ) ) );
			startUpdateSubTypeAndActionSeqence = false;

			// The subtype is reapplied only for vmware, because other types offer nothing but
			// None.
			if( type.equals("vmware") )
			{
				//keep the current subtype selected
				selectionNode.getResourceEditorDialog().getPanel().
				setAttr( "work item subtype", new GtAttr("work item subtype", currentSubType ) );
			}

			GtAttr disableNodeTypesAttr = new GtAttr( "is cb enabled", 5 );
			java.util.List<Boolean> disableNodeTypes = VM_PROTECTION_GROUPS;
			if( currentSubType != null && currentSubType.getStringValue().equals( "VMDK" ) )
			{
				disableNodeTypes = VMDISK_PROTECTION_GROUPS;
			}
			else if( currentSubType != null && currentSubType.getStringValue().equals( "All" ) ) 
			{
				disableNodeTypes = ALL_PROTECTION_GROUPS;
			}
			for (int i = 0; i < disableNodeTypes.size(); i++) 
			{
				disableNodeTypesAttr.addValue( new GtValue( ( disableNodeTypes.get( i ).booleanValue() ) ) );
			}
			// al still holds the subtype domain attributes. The browse_vcenter meta therefore gets
			// the subtype choices followed by the enabled flags.
			al.add( disableNodeTypesAttr );

			selectionNode.getResourceEditorDialog().getPanel().
				updateMeta( new GtAttr( "browse_vcenter", new GtValue( al ) ) );

			// Fresh attributes, so the workflow choices do not carry the subtype values.
			displayDomainAttr = new GtAttr( "display_domain" );
			domainAttr = new GtAttr( "domain" );
			
			// If the lookup throws, this empty list stays. The workflow combo then has no choices
			// and the previous workflow is reset to blank.
			GtValueList actionSequenceValueList = new GtValueList();

			try
			{
				actionSequenceValueList = selectionNode.getValidActionSequnces( type, currentSubType.getStringValue(), selectionName == null ? null : selectionName.getStringValue() );
			} 
			catch (Exception err)
			{
				GwtDialog.exceptionDialog(selectionNode.getServiceProvider(), err);
			}

			GtValueList displayPolicyWorkflowList = NetWorkerUtil.getDisplayPolicyWorkflowList(actionSequenceValueList);
			
			displayDomainAttr.addValueList( displayPolicyWorkflowList );
			domainAttr.addValueList( actionSequenceValueList );

			al = new GtAttrList();
			al.addAttr( displayDomainAttr );
			al.addAttr( domainAttr );
			
			startUpdateSubTypeAndActionSeqence = true;
			selectionNode.
			getResourceEditorDialog().getPanel().updateMeta( new GtAttr( "policy_workflow", new GtValue( al ) ) );
			startUpdateSubTypeAndActionSeqence = false;
			
			// A workflow that is not valid for the new type and subtype is replaced by a blank
			// value.
			if( !actionSequenceValueList.contains( previousWorkflow ))
			{
				previousWorkflow = new GtValue( " " );
			}
			selectionNode.
			getResourceEditorDialog().getPanel().setAttr( "policy_workflow", new GtAttr( "policy_workflow", previousWorkflow ) );

			selectionNode.updateRuleList();
			//keep the selected rule across the combo update
			GtAttr ruleAttr = getPanel().getAttr( "rule" );
			selectionNode.updateRuleListCombo( selectionNode.ruleResIdMap.keySet() );
			getPanel().setAttr("rule", ruleAttr);
		}


		/**
		 * Inserts a "select" column at the front, with width 100 at the front of the widths. Each
		 * is added only if not already present. Nothing happens when no preference exists.
		 * Otherwise the preference is always saved back.
		 */
		private void addAdditionalPrefToTheTable( ProtectionNWSelectionNode node, String key, String subKey )
		{
			GtAttrList prefList = Util.getNestedUserPreference( node.getServiceProvider(), key, subKey );
			if ( prefList != null )
			{
				GtValue colValue = new GtValue("select");
				GtValueList colsValueList = prefList.getValueListForAttr( "columns" );
				if ( ( colsValueList != null ) && !colsValueList.contains( colValue ))
				{
					colsValueList.add( 0, colValue );
				}

				GtValue widthValue = new GtValue( 100 );
				GtValueList widthsValueList = prefList.getValueListForAttr( "widths" );
				if ( ( widthsValueList != null) && !widthsValueList.contains( widthValue ))
				{
					widthsValueList.add( 0, widthValue );
				}

				Util.saveNestedUserPreference( node.getServiceProvider(), key, subKey , prefList );
			}
		}
		
	}
}
