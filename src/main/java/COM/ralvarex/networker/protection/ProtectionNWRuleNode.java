/*
 * Converts protection rules between the stored "rule definition" JSON string and the editor's form
 * fields, and drives the rule editor dialog. When a rule is opened for edit or copy,
 * parseRuleAttributes and parseRuleDefinitions turn the JSON into a datasource type, a match type
 * and one table row per item definition. On save, processResult builds the JSON back from those
 * fields. For the details table, the same parsers produce a one-line summary instead. The static
 * tables link datasources to object types, object types to properties, and properties to
 * operators; both the parsers and the editor's event handlers use them to check and fill rows.
 */
package COM.ralvarex.networker.protection;

import COM.ralvarex.comtsk.rap.RapResourceNode;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtPath;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.RootNavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.TableGtAttrDisplay;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.config.ConfigNWVirtualizationTopNode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

  /**
   * Node for the rule resource type. Instance fields hold per-editor state: the selected table
   * row, the reset snapshot and the open browse dialog, all shared between processEvent and
   * gtActionPerformed.
   */
  public class ProtectionNWRuleNode extends NetWorkerResourceNode implements GtActionListener  {
      /**
       * Object types allowed for the GTA_PROTECTION_RULE_DATASOURCE_VMWARE datasource. Element 0
       * is the type given to a newly added row, so order matters.
       */
      private static String[] vmObjectTypes = { 
    		  "VirtualMachine",
    		  "Host/Cluster",
    		  "vApp",
    		  "VmFolder",
    		  "Datacenter",
    		  "ResourcePool"
    	  };
      /**
       * Object types allowed for the GTA_PROTECTION_RULE_DATASOURCE_MSSQL datasource. Element 0 is
       * the default type for a new row.
       */
      private static String[] mssqlObjectTypes = { "Database" };
      /**
       * Accepted values of ruleMatchType; parseRuleAttributes rejects any other value.
       */
      private static List<String> matchTypes = new ArrayList<>();
      /**
       * Object types that may use the Name property. The static block fills it, including every
       * MSSQL type.
       */
      private static List<String> nameObjectTypes;
      /**
       * Object types that may use the Path property.
       */
      private static List<String> pathObjectTypes;
      /**
       * Properties that every operator accepts. The static block maps each operator in
       * operatorPropTypesMap to this same list.
       */
      private static List<String> propTypes;
      /**
       * Object types that may use the Tag property; it becomes a copy of all VMWARE object types.
       */
      private static List<String> tagObjectTypes;
      /**
       * Datasource value to its allowed object types. Its key set is also the set of valid
       * ruleDataSourceType values.
       */
      private static final Map<String, List<String>> datasourceObjectTypesMap;
      /**
       * Property to the object types it applies to. Insertion order (Name, Path, Tag) decides the
       * default property picked for a new or retyped row.
       */
      private static final Map<String, List<String>> propertyObjectTypesMap;
      /**
       * Display operator to the properties it accepts. Insertion order makes "Equals" the first
       * match, so it is the default operator for a new row.
       */
      private static final Map<String, List<String>> operatorPropTypesMap;
      private static final Map<String, String> operatorMap;  
      /**
       * Tells the JSON parser that ruleItem_Definitions is an array of objects, both when reading
       * and when writing the rule definition.
       */
      public static final HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP;
      /**
       * Display object type to the type name stored in JSON. processResult applies it on save and
       * parseRuleDefinitions reverses it on load.
       */
      public static final Map<String, String> hostCluster;
      /**
       * Path inside the dialog meta to the restricted data zone components, whose domains are
       * filled with the zone names.
       */
      private static final String RDZ_COMPS_PATH = "/display_desc/attribute_display/components/restricted_data_zones/components";
      /**
       * One-shot datasource preset for the next editor. getResourceEditorMetaAndInstance reads it
       * and then resets it to null.
       */
      private String datasourceSelection = null;
      /**
       * Index of the selected row in protection_rule_table, or -1 when no row is selected; updated
       * on selectionChanged.
       */
      private int tableSelectionRow = -1;
      /**
       * Snapshot of the instance when the editor opened, used by the reset button. It is null for
       * a new rule.
       */
      private GtObject instanceCopy = null;
      /**
       * Set by launchResourceEditor and read by getResourceEditorMetaAndInstance to tell copy
       * apart from edit.
       */
      private boolean isCopyAction = false;
      /**
       * The browse categories and tags dialog. gtActionPerformed reads its panel when OK is
       * pressed or the tree changes.
       */
      private GwtDialog dialog = null;
      /**
       * Message used for every rejected value while parsing a rule definition.
       */
      private static final String ERR_NOTE_RULE_DEFINITION =
    			   I18N.JI18N(176213, "Unexpected value for rule definition.");
      
      static {
    	  matchTypes.add("Any");
    	  matchTypes.add("All");
    	  
    	  nameObjectTypes = new ArrayList<>(Arrays.asList("VirtualMachine",
    	    		  "vApp", "VmFolder",
    	    		  "Datacenter"));
    	  // Adding the MSSQL types here lets Database rows use the Name property.
    	  nameObjectTypes.addAll(Arrays.asList(mssqlObjectTypes));
    	  
    	  pathObjectTypes = new ArrayList<>( );
    	  pathObjectTypes.add("Host/Cluster");
    	  pathObjectTypes.add("Datacenter");
    	  pathObjectTypes.add("VmFolder");
    	  pathObjectTypes.add("ResourcePool");
    	  
    	  propTypes = new ArrayList<>( );
    	  propTypes.add("Name");
    	  propTypes.add("Path");
    	  propTypes.add("Tag");
    	  
    	  // Every VMWARE object type can be matched by Tag.
    	  tagObjectTypes = new ArrayList<>(Arrays.asList(vmObjectTypes));
    	  
    	  datasourceObjectTypesMap = new HashMap<>();
    	  datasourceObjectTypesMap.put(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_VMWARE, Arrays.asList(vmObjectTypes));
    	  datasourceObjectTypesMap.put(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_MSSQL, Arrays.asList(mssqlObjectTypes));
    	  
    	  propertyObjectTypesMap = new LinkedHashMap<>();
    	  propertyObjectTypesMap.put("Name", nameObjectTypes);
    	  propertyObjectTypesMap.put("Path", pathObjectTypes);
    	  propertyObjectTypesMap.put("Tag", tagObjectTypes);
    	  
    	  operatorPropTypesMap = new LinkedHashMap<>( );
    	  operatorPropTypesMap.put("Equals", propTypes);
    	  operatorPropTypesMap.put("Does Not Equal", propTypes);
    	  operatorPropTypesMap.put("Contains", propTypes);
    	  operatorPropTypesMap.put("Does Not Contain", propTypes);
    	  operatorPropTypesMap.put("Starts With", propTypes);
    	  operatorPropTypesMap.put("Does Not Start With", propTypes);
    	  operatorPropTypesMap.put("Ends With", propTypes);
    	  operatorPropTypesMap.put("Does Not End With", propTypes);
    	  operatorPropTypesMap.put("Regular Expression", propTypes);
    	  
    	  // Display operator names mapped to the operator values stored in the rule JSON
    	  operatorMap = new LinkedHashMap<>( );
    	  operatorMap.put("Equals", "Equals");
    	  operatorMap.put("Does Not Equal", "DoesNotEquals");
    	  operatorMap.put("Contains", "Contains");
    	  operatorMap.put("Does Not Contain", "DoesNotContains");
    	  operatorMap.put("Starts With", "StartsWith");
    	  operatorMap.put("Does Not Start With", "DoesNotStartsWith");
    	  operatorMap.put("Ends With", "EndsWith");
    	  operatorMap.put("Does Not End With", "DoesNotEndsWith");
    	  operatorMap.put("Regular Expression", "RegExp");
    	  
    	  JSON_TYPES_MAP = new HashMap<>();
    	  // Without this entry a single-element item list would not be treated as an array.
    	  JSON_TYPES_MAP.put("ruleItem_Definitions", JSONtoGtObjectParser.JSON_TYPES.OBJECT_ARRAY);
    	  
    	  hostCluster = new HashMap<>();
    	  // Only Host/Cluster is renamed. Other types are stored under their display names.
    	  hostCluster.put("Host/Cluster", "Cluster");
      }
      
      public ProtectionNWRuleNode( ) {
      }
      
      /**
       * Sets the preset checked on the next getResourceEditorMetaAndInstance call. A VMWARE or
       * MSSQL value fixes the rule type and makes it read-only; null leaves VMWARE as the domain
       * and keeps the field editable.
       */
      public void setDatasourceSelection( String dataSouceSelection ) {
    	  datasourceSelection = dataSouceSelection;
      }
      
	public ProtectionNWRuleNode(String serverName,
			RootNavigationNode rootNode,
			ServiceProvider sp) {
		// Registers this node for the rule resource type with the tree icon used for rules.
		super(serverName, "NSR Rule", NetWorkerConstants.GTV_NSRTYPE_RULE_PL, 
				"i_tree_rules_16", rootNode, sp);
	}
	
	@Override
	public void launchResourceEditor(BasicGtAction editorListener, String operation, GtAttrList initialValues,
		      boolean isCopyAction)
	 {
		 // Stored before delegating because getResourceEditorMetaAndInstance later reads this
		 // field to decide between copy and edit behaviour.
		 this.isCopyAction = isCopyAction;
		 super.launchResourceEditor(editorListener, operation, initialValues, isCopyAction);
	 }
	
	@Override
	public GtObject getResourceEditorMetaAndInstance(String operation,
			GtObjectList reInstance) throws Exception {
		 // Loads a fresh dialog description, so the domain values and flags added below apply only
		 // to this editor.
		 GtObject dialogMeta = Util.getGuiMetaObject(ProtectionNWRuleNode.class, "/oily/nwadmin/meta", "policy_create_rule");
		 
		 if ( dialogMeta != null && dialogMeta.getAttrList() != null ) {
				GtAttr ruleTypeDomainAttr = null;
				GtAttr ruleTypeAttr = dialogMeta.getAttrList().findAttr("protection rule type");
				
				if ( ruleTypeAttr != null && ruleTypeAttr.getValueList() != null ) {
					// The rule type attribute's first value holds its display attributes, where
					// the "domain" attribute lists the selectable datasources.
					GtAttrList attrs = ruleTypeAttr.getValueList().getFirstValue().getAttrListValue();
					
					if ( attrs != null ) {
						ruleTypeDomainAttr = attrs.getAttr("domain");
					}
					
					// The datasource cannot be changed once the rule exists or when copying,
					// because the existing rows are tied to its object types.
					if ( isCopyAction || !operation.equals("create_resource") ) {
						ruleTypeAttr.getValueList().getFirstValue().getAttrListValue().addAttr(
								new GtAttr("flags", new GtValue("ro")));
					}
				}
				
				// Exactly one datasource is put into the domain. With no preset it is VMWARE and
				// stays editable; with a preset it is that datasource and becomes read-only.
				if ( ruleTypeDomainAttr != null ) {
					if ( datasourceSelection == null ) {
						ruleTypeDomainAttr.addValue(new GtValue(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_VMWARE));
					} else if ( datasourceSelection.equals(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_VMWARE) ) {
						ruleTypeDomainAttr.addValue(new GtValue(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_VMWARE));
						ruleTypeAttr.getValueList().getFirstValue().getAttrListValue().addAttr(
								new GtAttr("flags", new GtValue("ro")));
					} else if ( datasourceSelection.equals(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_MSSQL) ) {
						ruleTypeDomainAttr.addValue(new GtValue(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_MSSQL));
						ruleTypeAttr.getValueList().getFirstValue().getAttrListValue().addAttr(
								new GtAttr("flags", new GtValue("ro")));
					}
				}
		}
		// The preset is consumed here, so a later editor opened without calling
		// setDatasourceSelection falls back to VMWARE.
		datasourceSelection = null;
		
		// Both the display domain and the value domain of the restricted data zone field get the
		// same list of zone names from ProtectionUtil.
		GtValueList rdzValueList = ProtectionUtil.getRDZNames(this);
		GtPath gtpath = GtPath.newInstance();
		GtAttr rdzDisplayDomainAttr = gtpath.selectFirstAttr(dialogMeta, RDZ_COMPS_PATH+"/restricted data zone/display_domain");
		rdzDisplayDomainAttr.addValueList(rdzValueList);
		
		GtAttr rdzDomainAttr = gtpath.selectFirstAttr(dialogMeta, RDZ_COMPS_PATH+"/restricted data zone/domain");
		rdzDomainAttr.addValueList(rdzValueList);
		
		GtObject instance = null;
		// Edit and copy both load the existing instance; only create skips loading and clears the
		// reset snapshot.
		if ( isCopyAction || !operation.equals("create_resource") ) {
			GtAttr nameAttr = dialogMeta.getAttrList().findAttr("name");
			
			 // The name is locked for edit but left editable for copy, so the copy can be given a
			 // new name.
			 if ( nameAttr != null && nameAttr.getValueList() != null && !isCopyAction) {
				 nameAttr.getValueList().getFirstValue().getAttrListValue().addAttr(
							new GtAttr("flags", new GtValue("ro")));
			 }

			 // Fetches the selected rule with the attributes in the show list; its "rule
			 // definition" JSON is then expanded into editor fields.
			 instance = getResourceInstanceObject(
						"NSR Rule", getShowList());
			 if ( instance != null && instance.getAttrList() != null) {
				 GtValue val = instance.getAttrList().findSingleValueForAttr("rule definition");
				 // With editDialog set, the JSON becomes "protection rule type", "protection rule
				 // match type" and protection_rule_table rows. A malformed definition throws and
				 // aborts opening the editor.
				 parseRuleAttributes(val, instance, true);
				 // The copy carries no resource identifier from the source rule.
				 if (isCopyAction)
					 instance.removeAttribute("resource identifier");
			 }
			 // The parsed instance is returned to the caller through reInstance, while the meta is
			 // the return value.
			 reInstance.addObject(instance);
			 // For edit, the snapshot is taken after parsing, so reset restores the table form.
			 // For copy, customizeForCopy takes the snapshot instead.
			 if ( !isCopyAction ) {
			 if ( instance != null )
				 instanceCopy = instance.makeCopy( );
			 else
				 instanceCopy = null;
			 }
		} else {
			// A new rule has nothing to reset to; the RESET_BUTTON branch in processEvent then
			// does nothing.
			instanceCopy = null;
		}
		return dialogMeta;
	}
	
	@Override
	public void customizeForCopy(GtObject instance,
			GtObject meta, GtAttrList initialValues) throws Exception {
		// Takes the reset snapshot after the parent has adjusted the instance for copying.
		super.customizeForCopy(instance, meta, initialValues);
		if ( instance != null )
			 instanceCopy = instance.makeCopy( );
		 else
			 instanceCopy = null;
	}
	
	/**
	 * Returns the parent's detail actions minus the append, remove and edit column actions,
	 * keeping the others in their original order.
	 */
	@Override
	public Class[] getDetailsActionClasses() {
	      Class<?>[] classes = super.getDetailsActionClasses();
	      ArrayList<Class<?>> moreClasses = new ArrayList<>();
	      for (int i = 0; i < classes.length; ++i) {
	          if (classes[i].equals(RapResourceNode.RapResourceAppendColumnAction.class)) {
	              continue;
	          }
	          if (classes[i].equals(RapResourceNode.RapResourceRemoveColumnAction.class)) {
	              continue;
	          }
	          if (classes[i].equals(RapResourceNode.RapResourceEditColumnAction.class)) {
	              continue;
	          }
	          moreClasses.add(classes[i]);
	      }
	      // toArray fills the array of the right size and returns it.
	      Class<?>[] ret = new Class[moreClasses.size()];
	      ret = moreClasses.toArray(ret);
	      return ret;
	}
	
	@Override
    protected String getResourceTypeForDisplay() {
        return NetWorkerConstants.GTV_NSRTYPE_RULE;
    }
    
    /**
     * Validates each item definition against the static tables and builds a summary string such as
     * "[T]:VirtualMachine [P]:Name [O]:Equals [V]:web, ..." (T, P, O and V stand for the label
     * constants). When editDialog is set it also adds one row of rule_type, rule_property,
     * rule_operator and rule_value to editDialogValList. Any type, property or operator that is
     * not allowed throws ERR_NOTE_RULE_DEFINITION.
     */
    private String parseRuleDefinitions( GtValueList ruleItemDefinitions, String dataSourceVal, boolean editDialog, GtValueList editDialogValList ) throws Exception {
    	StringBuilder itemDefinitionStr = new StringBuilder();
    	if ( ruleItemDefinitions != null ) {
    		Iterator<GtValue> ruleItemDefinitionIterator = ruleItemDefinitions.iterator();
    		while  ( ruleItemDefinitionIterator.hasNext() ) {
    			// A new row is created for every item, so rows stay aligned with items even when
    			// an item has no attributes and the row is left empty.
    			GtAttrList ruleEntry = new GtAttrList();
    			GtValue ruleItemDefinition = ruleItemDefinitionIterator.next();
    			GtAttrList attrs = ruleItemDefinition.getAttrListValue();
    			if ( attrs != null ) {
    				GtValue itemDefinitionType = attrs.getSingleValueForAttr("item_definitionType");
    				
    				if ( itemDefinitionType != null ) {
    					String itemDefinitionTypeVal = itemDefinitionType.getStringValue();
    					// Reverses hostCluster. The stored "Cluster" becomes "Host/Cluster" before
    					// it is checked against the VMWARE list, which holds only the display
    					// name.
    					if ( "Cluster".equals(itemDefinitionTypeVal) )
    						itemDefinitionTypeVal = "Host/Cluster";
    					// The type label is appended before validation. If dataSourceVal matches
    					// neither branch below, no type value follows it, but parseRuleAttributes
    					// has already rejected unknown datasources.
    					itemDefinitionStr.append("[").append(NetWorkerConstants.GTA_OBJ_PROTECTION_RULE_TYPE_STR).append("]").append(":");
    					
    			    	// Types are checked against the datasource's list. For example, Database
    			    	// under VMWARE throws.
    			    	if (dataSourceVal.equals(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_VMWARE)) {
    			    		if (datasourceObjectTypesMap.get(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_VMWARE).contains(itemDefinitionTypeVal) ) {
    			    			itemDefinitionStr.append(itemDefinitionTypeVal);
    			    		}
    			    		else {
    			    			throw new Exception(ERR_NOTE_RULE_DEFINITION);
    			    		}
    			    	} else if (dataSourceVal.equals(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_MSSQL)) {
    			    		if (datasourceObjectTypesMap.get(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_MSSQL).contains(itemDefinitionTypeVal) ) {
    			    			itemDefinitionStr.append(itemDefinitionTypeVal);
    			    		}
    			    		else {
    			    			throw new Exception(ERR_NOTE_RULE_DEFINITION);
    			    		}
    			    	}
    			    	// The editor row gets the display type name, such as Host/Cluster rather
    			    	// than Cluster.
    			    	if ( editDialog ) {
    			    		GtAttr attr = new GtAttr("rule_type", new GtValue(itemDefinitionTypeVal));
    			    		ruleEntry.add(attr);
    			    	}
    					GtValue itemDefinitionProperty = attrs.getSingleValueForAttr("item_definitionProperty");
    					if ( itemDefinitionProperty != null ) {
    						String itemDefinitionPropertyVal = itemDefinitionProperty.getStringValue();
    						itemDefinitionStr.append(" ")
    								.append("[").append(NetWorkerConstants.GTA_OBJ_PROTECTION_RULE_PROPERTY_STR).append("]").append(":");
    	        			// The property must list the row's type. For example, Path with
    	        			// VirtualMachine throws, because pathObjectTypes has no
    	        			// VirtualMachine.
    	        			List<String> mapping = propertyObjectTypesMap.get(itemDefinitionPropertyVal);
    	        			if (mapping != null && mapping.contains(itemDefinitionTypeVal)) {
    	        				itemDefinitionStr.append(itemDefinitionPropertyVal);
    	        				if ( editDialog ) {
    	        					GtAttr attr = new GtAttr("rule_property", new GtValue(itemDefinitionPropertyVal));
    	        					ruleEntry.add(attr);
    	        				}
    	        			}
    	        			else {
    	        				throw new Exception(ERR_NOTE_RULE_DEFINITION);
    	        			}
    	        			
	        				GtValue itemDefinitionOperator = attrs.getSingleValueForAttr("item_definitionOperator");
	        				if ( itemDefinitionOperator != null ) {
	        					String itemDefinitionOperatorVal = itemDefinitionOperator.getStringValue();
	        					itemDefinitionStr.append(" ")
	    								.append("[").append(NetWorkerConstants.GTA_OBJ_PROTECTION_RULE_OPERATOR_STR).append("]").append(":");
	        					// Stored operators use JSON names. For example, "DoesNotEquals" is
	        					// turned back into "Does Not Equal" before the lookup, and a value
	        					// that is already a display name passes unchanged.
	        					if ( operatorMap.containsValue( itemDefinitionOperatorVal ) ) {
	        						itemDefinitionOperatorVal = getKeyByValue(operatorMap, itemDefinitionOperatorVal);
	        					}
	        					// An unknown operator gives a null mapping and throws. A known
	        					// operator still throws if its property list lacks the row's
	        					// property.
	        					mapping = operatorPropTypesMap.get(itemDefinitionOperatorVal);
	        					if (mapping != null && mapping.contains(itemDefinitionProperty.getStringValue())) {
	        						itemDefinitionStr.append(itemDefinitionOperatorVal);
	        						if ( editDialog ) {
	        							GtAttr attr = new GtAttr("rule_operator", new GtValue(itemDefinitionOperatorVal));
	        							ruleEntry.add(attr);
	        						}
	            				}
	        					else {
	        						throw new Exception(ERR_NOTE_RULE_DEFINITION);
	        					}
	        				}
    					}
	        				
	        				// The value is read even when the type attribute is missing. Only the
	        				// attrs null check guards it, so an item with just a value still
	        				// yields a "[V]:" part.
	        				GtValue itemDefinitionValue = attrs.getSingleValueForAttr("item_definitionValue");
	        				if ( itemDefinitionValue != null ) {
	        					itemDefinitionStr.append(" ")
	    								.append("[").append(NetWorkerConstants.GTA_OBJ_PROTECTION_RULE_VALUE_STR).append("]").append(":")
	        							.append(itemDefinitionValue.getStringValue());
	        					if ( editDialog ) {
	        						GtAttr attr = new GtAttr("rule_value", new GtValue(itemDefinitionValue.getStringValue()));
	        						ruleEntry.add(attr);
	        					}
	        				}
    				}
    			}
    			
    			// The separator depends only on more items remaining, so it is added even after an
    			// item that contributed no text.
    			if ( ruleItemDefinitionIterator.hasNext() ) {
    				itemDefinitionStr.append(", ");
    			}
    			
    			// A null list is passed for the details summary, where only the string is needed.
    			if ( editDialogValList != null )
    				editDialogValList.addValue(new GtValue(ruleEntry));
    		}
    	}
    	return itemDefinitionStr.toString();
    }
    
    /**
     * Linear reverse lookup that returns the first key whose value equals the given one (null-safe
     * through Objects.equals), or null if none does. For example, operatorMap with "RegExp"
     * returns "Regular Expression".
     */
    public static <T, E> T getKeyByValue(Map<T, E> map, E value) {
        for (Map.Entry<T, E> entry : map.entrySet()) {
            if (Objects.equals(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }
    
    /**
     * Parses the JSON in val and adds the rule fields to result. editDialog picks editor names and
     * table rows; otherwise it picks details names and a summary string. A null val or an
     * unparsable object adds nothing. If the datasource attribute is missing, the match type and
     * items are skipped as well.
     */
    private void parseRuleAttributes( GtValue val, GtObject result, boolean editDialog ) throws Exception {
    	if ( val != null ) {
			// JSON_TYPES_MAP makes ruleItem_Definitions come back as a value list with one
			// attribute list per item.
			GtObject ruleDefinition = JSONtoGtObjectParser.jsonToGtObject(val.getStringValue(), JSON_TYPES_MAP);
			if ( ruleDefinition != null && ruleDefinition.getAttrList( ) != null) {
				GtValue datasourceTypeAttrVal = ruleDefinition.getAttrList().getSingleValueForAttr("ruleDataSourceType");
				if ( datasourceTypeAttrVal != null ) {
					// The datasource must be a key of datasourceObjectTypesMap; it is checked
					// before anything is added to result.
					if (!datasourceObjectTypesMap.containsKey(datasourceTypeAttrVal.getStringValue() )) {
						throw new Exception(ERR_NOTE_RULE_DEFINITION);
					} else if ( editDialog ) {
						result.getAttrList().addAttr(
								new GtAttr("protection rule type", datasourceTypeAttrVal));
					} else
						result.getAttrList().addAttr(
						new GtAttr("rule datasource type",datasourceTypeAttrVal));
					
					GtValue matchTypeVal = ruleDefinition.getAttrList().getSingleValueForAttr("ruleMatchType");
					
					if ( matchTypeVal != null ) {
						if (!matchTypes.contains(matchTypeVal.getStringValue() )) {
							throw new Exception(ERR_NOTE_RULE_DEFINITION);
						} else if ( editDialog ) {
							result.getAttrList().addAttr(
									new GtAttr("protection rule match type", matchTypeVal));
						} else {
							result.getAttrList().addAttr(
								new GtAttr("rule match type", matchTypeVal));
						}
					}
					
					// The items are only parsed after the datasource check, because
					// parseRuleDefinitions needs the datasource to validate each type.
					GtValueList ruleItemDefinitions = ruleDefinition.getAttrList().getValueListForAttr("ruleItem_Definitions");
					
					if ( ruleItemDefinitions != null ) {
						// In the editor, the rows become the value list of protection_rule_table,
						// which processEvent and processResult later read by column name.
						if ( editDialog ) {
							GtAttr attr = new GtAttr("protection_rule_table", GtValue.GT_ATTRLIST);
							GtValueList valList = new GtValueList();
							parseRuleDefinitions(ruleItemDefinitions, datasourceTypeAttrVal.getStringValue(), editDialog, valList);
							attr.addValueList(valList);
	    					result.getAttrList().addAttr(attr);
						} else {
	    					result.getAttrList().addAttr(
	    							new GtAttr("rule match definition", 
	    									new GtValue(parseRuleDefinitions(ruleItemDefinitions, datasourceTypeAttrVal.getStringValue(), editDialog, null))));
						}
    				}
				}
			}
		}
    }
    
    /**
     * Queries all rules, turns each rule's JSON into "rule datasource type", "rule match type" and
     * "rule match definition" columns, and wraps the list into one table object. Any exception,
     * including a rejected definition in any row, is shown in a dialog and leaves the node data
     * null.
     */
    @Override
    public GtObject getDetailsInstanceObject( ) {
        GtObject instanceData = null;
        this.objectCount = 0;
        try {
            // The table show list decides which attributes the query returns; "rule definition"
            // must be among them for the parsing below.
            GtObjectList res = this.performRapQuery(getResourceType(), getOptionalAttributes(MSG_GET_DETAILS_INSTANCE), this.getMessage(MSG_GET_DETAILS_INSTANCE), this.getTableShowList());
            if (res != null && res.size() > 0) {
                // Row numbers are assigned before parsing, so they follow the query order.
                generateResnum(res);
                for (GtObject result : res) {
					GtValue val = result.getAttrList().getSingleValueForAttr("rule definition");
					parseRuleAttributes(val, result, false);
				}
                // Set only after every row parsed; on an exception the count stays at the 0 set
                // above.
                this.objectCount = res.size();
                instanceData = Util.convertGtObjectListToGtObject(res, getTableName());
            }
        }
        catch (Exception e) {
          Exception e1 = processException(e);
          GwtDialog.exceptionDialog(this.getServiceProvider(), e1);
        }
        setNodeData(instanceData);
        return instanceData;
      } 
      @Override
      public GtObject getDetailsMetaInfo( ) throws Exception {
        // The meta is looked up relative to ProtectionNWPolicyFolder and is kept in the inherited
        // meta field as well as returned.
        meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "rule_table");
        return meta;
      }
      
      /**
       * Builds the "rule definition" JSON from the editor fields before saving. Each field is
       * taken from resource, or from the editor panel when resource has no values for it. Fields
       * are renamed to JSON keys: name to ruleName, comment to ruleComment, rule type to
       * ruleDataSourceType, match type to ruleMatchType and the table to ruleItem_Definitions.
       */
      @Override
      public void processResult( GtObject resource, GtObject meta) throws Exception {
    	  // A separate object holds only the JSON fields; it is serialised at the end and never
    	  // sent itself.
    	  GtObject json = new GtObject( );
    	  if ( resource.getAttrList() == null )
    		  resource.addAttrList(new GtAttrList( ));
    	  GtAttr attr;
  		  // The resource may hold only changed attributes, so unchanged ones come from the panel;
  		  // a field present in neither is left out of the JSON.
  		  GtAttr name = resource.getAttrList().getAttr("name");
  		  if (name == null || name.getValueList() == null) {
  			  name = getResourceEditorDialog().getPanel().getAttr("name");
  		  }
  		  if (name != null) {
  			  attr = name.makeCopy();
  			  attr.setName("ruleName");
  			  json.addAttr(attr);
  		  }
  		  GtAttr dsattr;
  		  GtAttr comment = resource.getAttrList().getAttr("comment");
  		  if (comment == null || comment.getValueList() == null) {
  			  comment = getResourceEditorDialog().getPanel().getAttr("comment");
  		  }
  		  if (comment != null) {
  			  dsattr = comment.makeCopy();
  			  dsattr.setName("ruleComment");
  			  json.addAttr(dsattr);
  		  }  		  
  		  GtAttr ruleType = resource.getAttrList().getAttr("protection rule type");
  		  if (ruleType == null || ruleType.getValueList() == null) {
  			  ruleType = getResourceEditorDialog().getPanel().getAttr("protection rule type");
  		  }
  		  if (ruleType != null) {
  			  dsattr = ruleType.makeCopy();
  			  dsattr.setName("ruleDataSourceType");
  			  json.addAttr(dsattr);
  		  }
  		  // The editor-only datasource and match type attributes are removed from the resource, so
  		  // they reach the save only inside the JSON.
  		  resource.getAttrList( ).removeAttr("protection rule type");
  		  
  		  GtAttr matchType = resource.getAttrList().getAttr("protection rule match type");
  		  if (matchType == null || matchType.getValueList() == null) {
  			  matchType = getResourceEditorDialog().getPanel().getAttr("protection rule match type");
  		  }
  		  if (matchType != null) {
  			  dsattr = matchType.makeCopy();
  			  dsattr.setName("ruleMatchType");
  			  json.addAttr(dsattr);
  		  }
  		  resource.getAttrList( ).removeAttr("protection rule match type");
  		  
  		  GtAttr ruleItemDefinitions = resource.getAttrList().getAttr("protection_rule_table");
  		  if (ruleItemDefinitions == null || ruleItemDefinitions.getValueList() == null) {
  			  ruleItemDefinitions = getResourceEditorDialog().getPanel().getAttr("protection_rule_table");
  		  }
  		  
  		  // The table is copied and renamed, so the column renames below do not change the panel's
  		  // own rows.
  		  if (ruleItemDefinitions != null) {
  			  attr = ruleItemDefinitions.makeCopy();
  			  attr.setName("ruleItem_Definitions");
  			  // Marks the copy as a list of attribute lists, so the serialiser writes each row as
  			  // a JSON object.
  			  attr.setType(GtValue.GT_ATTRLIST);
  			if ( attr.getValueList() != null ) {
  				GtAttrList attrList;
  				GtValue typeVal;
  				for ( GtValue val : attr.getValueList() ) {
  					attrList = val.getAttrListValue();
  					if ( attrList != null ) {
  						// A row left without a value still gets an empty rule_value, so every item
  						// in the JSON carries item_definitionValue.
  						GtAttr itemValueAttr = attrList.getAttr("rule_value");
  						if ( itemValueAttr == null ) {
  							itemValueAttr = new GtAttr("rule_value", new GtValue(""));
  							attrList.add(itemValueAttr);
  						}
  						
  						// Each column is renamed to its JSON key. Type and operator values are
  						// also converted, for example "Host/Cluster" to "Cluster" and "Does Not
  						// Contain" to "DoesNotContains"; parseRuleDefinitions reverses both
  						// conversions on load.
  						for (GtAttr itemDefinitionAttr : attrList) {
  							if ( itemDefinitionAttr.getName().equals("rule_type") ) {
  								typeVal = itemDefinitionAttr.getValueList().getFirstValue();
  								if ( typeVal != null  && typeVal.getStringValue( ) != null ) {
  									// A type not in hostCluster keeps its display name.
  									String rule = hostCluster.get(typeVal.getStringValue( ));
  									if ( rule != null )
  										typeVal.setStringValue(rule);
  								}
  								itemDefinitionAttr.setName("item_definitionType");	
  							} else if ( itemDefinitionAttr.getName().equals("rule_property") ) {
  								itemDefinitionAttr.setName("item_definitionProperty");
  							} else if ( itemDefinitionAttr.getName().equals("rule_operator") ) {
  								typeVal = itemDefinitionAttr.getValueList().getFirstValue();
  								if ( typeVal != null  && typeVal.getStringValue( ) != null ) {
  									// An operator not in operatorMap is written unchanged.
  									String rule = operatorMap.get(typeVal.getStringValue( ));
  									if ( rule != null )
  										typeVal.setStringValue(rule);
  								}
  								itemDefinitionAttr.setName("item_definitionOperator");
  							} else if ( itemDefinitionAttr.getName().equals("rule_value") ) {
  								itemDefinitionAttr.setName("item_definitionValue");
  							}
  						}
  					}
  				}
  			}
  			  json.addAttr(attr);
  		  }
  		  // The JSON string is attached as "rule definition" before the parent saves the resource.
  		  String jsonStr = JSONtoGtObjectParser.gtObjectToJSON( json, JSON_TYPES_MAP);
  		  resource.addAttr(new GtAttr("rule definition", new GtValue(jsonStr)));
  		  super.processResult(resource, meta);
      }
      
      /**
       * Reads the category and tag info of every hypervisor resource and parses it into one tree
       * value list per hypervisor, keyed by its name. A failed query is shown in a dialog and
       * yields an empty map, so the browse tree is left empty.
       */
      private Map<String, GtValueList> loadTagsAndCategoriesInfo() {
    	  Map<String, GtValueList> vCenterCategoryTagInfoMap= new HashMap<>( );
    	  final GtAttrList wantedList = new GtAttrList( );
    	  wantedList.addAttr(new GtAttr("categorytaginfo", new GtValue("string")));
    	  wantedList.addAttr(new GtAttr("name", new GtValue("string")));
    	  
    	  GtObjectList res = null;
    	  try {
	      	// Requests only the category/tag info and the name of each hypervisor.
	      	res = this.performRapQuery("NSR hypervisor",
	                null, "networker/query_resources", wantedList);
    	  } catch (Exception e) {
    		  GwtDialog.exceptionDialog(this.getServiceProvider(), e);
    	  }
	      if (res != null && res.size() > 0 && res.size() != vCenterCategoryTagInfoMap.size()) {
	      	for (int i=0; i < res.size( ); i++) {
	      		GtValue categoryTagVal = res.get(i).getAttrList().getSingleValueForAttr("categorytaginfo");
	      		String vCenterName = res.get(i).getAttrList().getSingleValueForAttr("name").getStringValue();
	      		if ( categoryTagVal != null) {
	      			// Hypervisors with no info or with unparsable info are left out of the map.
	      			GtValueList vl = ConfigNWVirtualizationTopNode.parseEnvironment( this, categoryTagVal.getStringValue(), vCenterName );
	      			if ( vl != null )
	      				vCenterCategoryTagInfoMap.put(res.get(i).getAttrList().getSingleValueForAttr("name").getStringValue(), vl);
	      		}
	      	}
	      }
	      return vCenterCategoryTagInfoMap;
      }
      /**
       * Handles the rule editor's events: adding and removing rows, the choices offered for each
       * table cell, the browse dialog, datasource changes, row selection, cell edits and reset.
       * Every branch reads and rewrites protection_rule_table through the editor panel.
       */
      protected void processEvent(GtActionEvent e) {
          // Appends a row with default values. For VMWARE the defaults are VirtualMachine, then
          // Name (the first property whose list holds it), then Equals (the first operator whose
          // list holds Name) and an empty value; MSSQL gives Database, Name, Equals.
          if (e.getName().equalsIgnoreCase("rule_add_button")) {
        	  GtAttr ruleEntries = new GtAttr( "protection_rule_table", GtValue.GT_ATTRLIST );
              GtAttr values = getResourceEditorDialog().getPanel().getAttr("protection_rule_table");
              GtAttrList ruleEntry = new GtAttrList( );
              GtAttr attr = new GtAttr("rule_type");
              String ruleSelection = getResourceEditorDialog().getPanel().getValue("protection rule type").getStringValue();
              String selectedType = null;
              // For any other datasource value no default type is chosen, and the new row gets
              // only an empty rule_value.
              if ( ruleSelection.equals(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_VMWARE) ) {
      	    	  selectedType = vmObjectTypes[0];
              } else if ( ruleSelection.equals(NetWorkerConstants.GTA_PROTECTION_RULE_DATASOURCE_MSSQL) ) {
      	    	  selectedType = mssqlObjectTypes[0];
              } 
              if ( selectedType != null ) {
            	  attr.addValue(new GtValue(selectedType));
            	  ruleEntry.add(attr);
            	  
            	  String propertyType = null;
            	  
            	  // LinkedHashMap order makes the first match the default property.
            	  for (Map.Entry<String,List<String>> entry : propertyObjectTypesMap.entrySet()) {
            		  if ( entry.getValue().contains(selectedType) ) {
            			  attr = new GtAttr("rule_property", new GtValue(entry.getKey()));
                    	  ruleEntry.add(attr);
                    	  propertyType = entry.getKey();
            			  break;
            		  }
            	  }
            	  // If no property matched, propertyType stays null, no list contains it and no
            	  // operator is added.
            	  for (Map.Entry<String,List<String>> entry : operatorPropTypesMap.entrySet()) {
            		  if ( entry.getValue().contains(propertyType) ) {
            			  attr = new GtAttr("rule_operator", new GtValue(entry.getKey()));
                    	  ruleEntry.add(attr);
            			  break;
            		  }
            	  }
              }
              
              // Every row gets an empty value, which the user fills in or sets through the browse
              // dialog.
              attr = new GtAttr("rule_value", new GtValue(""));
              ruleEntry.add(attr);
              // The new row is added after the existing rows, so the other rows keep their indexes
              // and tableSelectionRow stays valid.
              if ( values != null && values.getValueList() != null && !values.getValueList( ).isEmpty() ) {
    			  ruleEntries.addValueList(
    					  values.getValueList());
    		  }
              ruleEntries.addValue(new GtValue(ruleEntry));
              
              // The table is reset and then refilled with the full list, the same refresh used by
              // the other table branches.
              getResourceEditorDialog().getPanel().updateMeta(
      					new GtAttr("protection_rule_table", new GtValue(new GtAttrList())));
              getResourceEditorDialog().getPanel().setValueListForAttrInPanel("protection_rule_table", ruleEntries.getValueList( ));
              
              getResourceEditorDialog().setButtonEnabled(GtConstants.GTV_OK_BUTTON, true);
  			  getResourceEditorDialog().setButtonEnabled(GtConstants.GTV_RESET_BUTTON, true);
          } else if (e.isCommand("inquiry_allow_edit") && e.getData() != null && e.getData() instanceof Integer[]) {
        	  GtValueList tableValues = new GtValueList();
        		  // Type choices are all object types of the current datasource; they do not
        		  // depend on the row.
        		  if ( ( (Integer[]) e.getData())[1] == 0 ) {
        			  String ruleSelection = getResourceEditorDialog().getPanel().getValue("protection rule type").getStringValue();
        			  for (String gtValue : datasourceObjectTypesMap.get(ruleSelection)) {
        				  tableValues.add(new GtValue(gtValue));
        			  }
            	  } else if ( ( (Integer[]) e.getData())[1] == 1) {
            		  GtAttr tableAttr = getResourceEditorDialog().getPanel().getAttr("protection_rule_table");
            		  if ( tableAttr != null && tableAttr.getValueList( ) != null ) {
            			  int rowNum = ( (Integer[]) e.getData())[0];
            			  GtValue rowVal = tableAttr.getValueList().get(rowNum);
            			  if ( rowVal != null && rowVal.getAttrListValue() != null ) {
            				  String selectedType = rowVal.getAttrListValue( ).getSingleValueForAttr("rule_type").getStringValue();
            				  for (Map.Entry<String,List<String>> entry : propertyObjectTypesMap.entrySet()) {
                        		  if ( entry.getValue().contains(selectedType) ) {
                        			  tableValues.add(new GtValue(entry.getKey()));
                        		  }
                        	  }
            			  }
            		  }
            	  } else if ( ( (Integer[]) e.getData())[1] == 2) {
            		  GtAttr tableAttr = getResourceEditorDialog().getPanel().getAttr("protection_rule_table");
            		  if ( tableAttr != null && tableAttr.getValueList( ) != null ) {
            			  int rowNum = ( (Integer[]) e.getData())[0];
            			  GtValue rowVal = tableAttr.getValueList().get(rowNum);
            			  if ( rowVal != null && rowVal.getAttrListValue() != null ) {
            				  String selectedType = rowVal.getAttrListValue( ).getSingleValueForAttr("rule_property").getStringValue();
            				  for (Map.Entry<String,List<String>> entry : operatorPropTypesMap.entrySet()) {
                        		  if ( entry.getValue().contains(selectedType) ) {
                        			  tableValues.add(new GtValue(entry.getKey()));
                        		  }
                        	  }
            			  }
            		  }
            	  }
            	  // Any other column, or a missing table, answers with an empty array.
            	  e.respond(tableValues.toArray(new GtValue[ tableValues.size( ) ]));
          } else if (e.getName().equalsIgnoreCase("rule_remove_button")) {
        	  // Without a selected row there is nothing to remove, and the buttons are left as
        	  // they are.
        	  if ( tableSelectionRow >= 0 ) {
        		  GtAttr tableAttr = getResourceEditorDialog().getPanel().getAttr("protection_rule_table");
        		  GtValueList valList = new GtValueList();
        		  // The table is rebuilt without the selected index, so rows after it move up by
        		  // one.
        		  if ( tableAttr != null && !tableAttr.getValueList( ).isEmpty() ) {
        			  for ( int i=0; i< tableAttr.getValueList( ).size(); i++ ) {
        				  if ( tableSelectionRow != i ) {
        					  valList.add(tableAttr.getValueList().get(i));
        				  }
        			  }
        			  getResourceEditorDialog().getPanel().updateMeta(
        					new GtAttr("protection_rule_table", new GtValue(new GtAttrList())));
        			  getResourceEditorDialog().getPanel().setValueListForAttrInPanel("protection_rule_table", valList);
        		  }
        		  getResourceEditorDialog().setButtonEnabled(GtConstants.GTV_OK_BUTTON, true);
    			  getResourceEditorDialog().setButtonEnabled(GtConstants.GTV_RESET_BUTTON, true);
        	  }
          } else if (e.getName().equalsIgnoreCase("rule_browse_button")) {
        	  // The tag tree is queried again every time the browse dialog opens.
        	  Map<String, GtValueList> vCenterCategoryTagInfoMap = loadTagsAndCategoriesInfo();
        	  GtValueList taglist = null; 
        	  // With a row selected, its current rule_value is used to preset the dialog's
        	  // category field.
        	  if ( tableSelectionRow >= 0 ) {
        		  GtAttr tableValue = getResourceEditorDialog().getPanel().getAttr("protection_rule_table");
        		  if ( tableValue != null && tableValue.getValueList() != null ) {
        			  GtValue val = tableValue.getValueList().get(tableSelectionRow);
        			  if ( val != null ) {
	        			  GtAttrList attrList = val.getAttrListValue();
	        			  if ( attrList != null ) {
	        				  // taglist is the current rule_value of the selected row.
	        				  taglist = attrList.getAttr("rule_value").getValueList( );
	        			  }
        			  }
        		  }
        	  }
        	  // The dialog is non-modal and lists this node as its listener, so OK and tree events
        	  // reach gtActionPerformed, which writes the result back into the row.
        	  GtObject meta = Util.getGuiMetaObject(ProtectionNWRuleNode.class, "/oily/nwadmin/meta", "policy_rule_browse_categorytag");
        	  dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(176505, "Browse Categories and Tags"), false, null,
				  GwtDialog.okcanButtons, GwtDialog.okrstcanCloseButtons, null, GwtDialog.OK_BUTTON,
				  this, meta, null, null, null, false, true, null, null);
        	  dialog.setSize(new Dimension(400,420));
        	  GtAttr attr = new GtAttr("protection rule browse categorytag tree");
        	  GtValueList treeValueList = new GtValueList( );
        	  // Each hypervisor becomes a root node of object_type "virtualcenter" with its parsed
        	  // category and tag list as children. With no data the tree and category field stay
        	  // empty.
        	  if ( !vCenterCategoryTagInfoMap.isEmpty() ) {
        		  for (Map.Entry<String, GtValueList> entry : vCenterCategoryTagInfoMap.entrySet()) {
        			  GtAttrList attrList = new GtAttrList( );
        			  attrList.add(new GtAttr("name", new GtValue(entry.getKey())));
        			  attrList.add(new GtAttr("object_type", new GtValue("virtualcenter")));
        			  GtAttr childAttr = new GtAttr("children");
        			  childAttr.addValueList(entry.getValue());
        			  attrList.add(childAttr);
        			  treeValueList.add(new GtValue(attrList));
        		  }
        		  
        		  attr.addValueList(treeValueList);
        		  
        		  GtAttr catAttr = new GtAttr("protection rule browse category");
        		  catAttr.addValueList(taglist);
        		  
        		  dialog.getPanel().setAttr("protection rule browse categorytag tree", attr);
        		  dialog.getPanel().setAttr("protection rule browse category", catAttr);
        	  }
   			// The dialog opens even when the tree is empty.
   			dialog.show();
          } 
          else if (e.isCommand("dataChanged") && e.getName().equalsIgnoreCase("protection rule type")) {
                  String ruleSelection = getResourceEditorDialog().getPanel().getValue("protection rule type").getStringValue();
                  String newRuleSelection = (String)e.getData();
        		  // Changing the datasource clears every row, since the existing types belong to
        		  // the old datasource; picking the same value keeps the rows.
        		  if ( ruleSelection != null  && !newRuleSelection.equals(ruleSelection) ) {
        			  GtAttr ruleEntries = new GtAttr( "protection_rule_table", GtValue.GT_ATTRLIST );
        			  getResourceEditorDialog().getPanel().updateMeta(
        					new GtAttr("protection_rule_table", new GtValue(new GtAttrList())));
        			  getResourceEditorDialog().getPanel().setValueListForAttrInPanel("protection_rule_table", ruleEntries.getValueList( ));
        		  }
          } else if (e.getName().equals("protection_rule_table")) {
        	  if (e.isCommand("selectionChanged") ) {
        		  // The remove button is read-only when no row is selected (index below 0). A
        		  // flags attribute with no value is sent when a row is selected.
        		  tableSelectionRow = (Integer)e.getData( );
        		  GtAttrList changes = new GtAttrList( );
        		  if ( tableSelectionRow < 0 ) 
        			  changes.addAttr(new GtAttr("flags", new GtValue("ro")));
        		  else
        			  changes.addAttr(new GtAttr("flags"));
        		  getResourceEditorDialog().getPanel().updateMeta(
          					new GtAttr("rule_remove_button", new GtValue(changes)));
        		  
        		  // The browse button is editable only when the selected row's property is Tag.
        		  // With no selected row, an empty change list is sent.
        		  if ( tableSelectionRow >= 0 ) {
        			  changes = new GtAttrList();
        			  GtAttr tableAttr = getResourceEditorDialog().getPanel().getAttr("protection_rule_table");
            		  if ( tableAttr != null && tableAttr.getValueList( ) != null ) {
            			  GtValue rowVal = tableAttr.getValueList().get(tableSelectionRow);
            			  if ( rowVal != null && rowVal.getAttrListValue() != null ) {
            				  String selectedProperty = rowVal.getAttrListValue( ).getSingleValueForAttr("rule_property").getStringValue();
            				  if ( selectedProperty.equals("Tag") ) 
            					  changes.addAttr(new GtAttr("flags"));
            				  else
            					  changes.addAttr(new GtAttr("flags", new GtValue("ro")));
            			  }
            		  }
        		  }
        		  getResourceEditorDialog().getPanel().updateMeta(
            					new GtAttr("rule_browse_button", new GtValue(changes)));
        	  } 
        	  
	      	  // Cell edits carry the column, the row and the old and new values.
	      	  if (e.getData() instanceof TableGtAttrDisplay.TableDataChange) {
	      		  int column = ((TableGtAttrDisplay.TableDataChange) e.getData()).getColumn();
	      		  // A type change keeps the row's property if it still applies to the new type,
	      		  // otherwise it takes the first property that applies. For example,
	      		  // VirtualMachine/Name changed to ResourcePool becomes Path, while Tag on
	      		  // Host/Cluster stays Tag.
	      		  if ( column == 0) {
	      			  GtAttr newValueAttr = ((TableGtAttrDisplay.TableDataChange) e.getData())
							.getNewValue();
	      			  GtAttr oldValueAttr = ((TableGtAttrDisplay.TableDataChange) e.getData())
	      					  .getOldValue();
	      			  if ( newValueAttr != null && newValueAttr.getValueList() != null && oldValueAttr != null && oldValueAttr.getValueList() != null ) {
	      				  String newTypeValue = newValueAttr.getValueList().getFirstValue().getStringValue();
	      				  String oldTypeValue = oldValueAttr.getValueList().getFirstValue().getStringValue();	      				  
	      				  
	      				  // Selecting the same type again leaves the row and the table unchanged.
	      				  if ( !newTypeValue.equals(oldTypeValue) ) {
	      					  GtAttr ruleEntries = new GtAttr( "protection_rule_table", GtValue.GT_ATTRLIST );
	      					  GtAttr valueList = getResourceEditorDialog().getPanel().getAttr("protection_rule_table");
	      					  if ( valueList != null &&  !valueList.getValueList( ).isEmpty() ) {
	      						  int row = ((TableGtAttrDisplay.TableDataChange) e.getData()).getRow();
	      						  GtValue val = valueList.getValueList().get(row);
	      						  if ( val != null ) {
	      							  GtValue typeVal = val.getAttrListValue().getSingleValueForAttr("rule_type");
	      							  typeVal.setStringValue(newTypeValue);
	      							  
	      							  GtValue propertyValue = val.getAttrListValue().getSingleValueForAttr("rule_property");
	      							  
	      							  // Keep the current property if it still applies to the new type, otherwise use the first one that does
	      							  String newPropertyValue = null;
	      							  // The first applicable property is kept as a fallback, and
	      							  // the loop stops as soon as the current property is found.
	      							  for (Map.Entry<String,List<String>> entry : propertyObjectTypesMap.entrySet()) {
	      								  if ( !entry.getValue( ).contains(newTypeValue) ) {
	      									  continue;
	      								  }
	      								  if ( newPropertyValue == null ) {
	      									  newPropertyValue = entry.getKey();
	      								  }
		      							  if ( entry.getKey().equals(propertyValue.getStringValue()) ) {
		      								  newPropertyValue = entry.getKey();
		      								  break;
		      							  }
	      							  }
	      							  if ( newPropertyValue != null ) {
		      							  propertyValue.setStringValue(newPropertyValue);
	      							  }
	      						  }
	      						  // The edited row is changed in place, and then the whole list is
	      						  // pushed back to refresh the property cell.
	      						  ruleEntries.addValueList( valueList.getValueList( ) );
	      						  getResourceEditorDialog().getPanel().updateMeta(
	      	      					new GtAttr("protection_rule_table", new GtValue(new GtAttrList())));
	      	      				  getResourceEditorDialog().getPanel().setValueListForAttrInPanel("protection_rule_table", ruleEntries.getValueList( ));
	      					  }
	      				  }
	      			  }
	      		  } else if (column == 1) {
	      			  // The browse button is editable only when the new property is Tag, mirroring
	      			  // the selection rule.
	      			  GtAttr newValueAttr = ((TableGtAttrDisplay.TableDataChange) e.getData())
							.getNewValue();
	      			  if ( newValueAttr != null && newValueAttr.getValueList() != null ) {
	      				  GtAttrList changes = new GtAttrList( );
	      				  String newPropertyValue = newValueAttr.getValueList().getFirstValue().getStringValue();
	      				  if ( newPropertyValue != null ) {
	      					  if ( newPropertyValue.equals("Tag") ) 
		        				  changes.addAttr(new GtAttr("flags"));
		        			  else
		        				  changes.addAttr(new GtAttr("flags", new GtValue("ro")));
	      				  }
	      				getResourceEditorDialog().getPanel().updateMeta(
									new GtAttr("rule_browse_button", new GtValue(changes)));
	      			  }
	      		  } else if (column == 2) {
	      			  // An operator change does not alter the property, so the browse button state
	      			  // is taken from the selected row's property.
	      			  GtAttr newValueAttr = ((TableGtAttrDisplay.TableDataChange) e.getData())
							.getNewValue();
	      			  if ( newValueAttr != null && newValueAttr.getValueList() != null ) {
	      				  GtAttrList changes = new GtAttrList( );
	      				  String selectedPropertyValue = null;
	      				  if ( tableSelectionRow >= 0 ) {
		      				  GtAttr tableAttr = getResourceEditorDialog().getPanel().getAttr("protection_rule_table");
		            		  if ( tableAttr != null && tableAttr.getValueList( ) != null ) {
		            			  GtValue rowVal = tableAttr.getValueList().get(tableSelectionRow);
		            			  if ( rowVal != null && rowVal.getAttrListValue() != null ) {
		            				  selectedPropertyValue = rowVal.getAttrListValue( ).getSingleValueForAttr("rule_property").getStringValue();
		            			  }
		            		  }
	      				  }
	      				  if ( selectedPropertyValue != null ) {
	      					if ( selectedPropertyValue.equals("Tag") ) 
		        				  changes.addAttr(new GtAttr("flags"));
		        			  else
		        				  changes.addAttr(new GtAttr("flags", new GtValue("ro")));
	      				  }
						  getResourceEditorDialog().getPanel().updateMeta(
								new GtAttr("rule_browse_button", new GtValue(changes)));
	      			  }
	      		  }
	      	  }
          } else if (e.getCommand().equals(GwtDialog.RESET_BUTTON)) {
        	  // Reset puts a copy of the snapshot back, so the snapshot stays unchanged for later
        	  // resets. For a new rule the snapshot is null and nothing happens.
        	  if ( instanceCopy != null && instanceCopy.getAttrList() != null)
        		  getResourceEditorDialog().getInstance().setAttrList(instanceCopy.getAttrList().makeCopy());
          }
      }
      
      /**
       * Walks the single children value at each level and appends "Category:<name>," for category
       * nodes and "Tag:<name>" for tag nodes. For example, category Env with tag child Prod gives
       * "Category:Env,Tag:Prod" with the default strings. Nodes of other types add nothing, but
       * their children are still walked.
       */
      private void findEntityInTree(GtAttrList attrList, StringBuilder definitionVal) {
    	  GtValue val = attrList.getSingleValueForAttr("object_type");
    	  if ( val != null && val.getStringValue().equals("category") ) {
    		  GtValue name = attrList.getSingleValueForAttr("name");
        	  if ( name != null )
        		  definitionVal.append( I18N.JI18N( 176506, "Category:" ) + name.getStringValue() + I18N.JI18N(-1, ","));
          } else if ( val != null && val.getStringValue().equals("tag") ) {
        	  GtValue name = attrList.getSingleValueForAttr("name");
        	  if ( name != null )
        		  definitionVal.append( I18N.JI18N( 176507, "Tag:" ) + name.getStringValue() );
          }
    	  // The recursion stops at the first node without a children attribute list.
    	  val = attrList.getSingleValueForAttr("children");
          if ( val!= null  && val.getAttrListValue() != null ) {
        	  findEntityInTree(val.getAttrListValue(), definitionVal);
          }
      }
      
      @Override
      public void gtActionPerformed(GtActionEvent e) {
      	// OK from the browse dialog arrives with null data. The text built from the tree replaces
      	// the selected row's rule_value.
      	if (e.getName().equals(GtConstants.GTV_OK_BUTTON) && e.getData() == null) {
      		if ( dialog != null ) {
	      		GtValue treeVal = dialog.getPanel().getValue("protection rule browse categorytag tree");
	      		if ( treeVal != null && treeVal.getAttrListValue() != null ) {
	      			StringBuilder definitionVal = new StringBuilder();
	      			findEntityInTree(treeVal.getAttrListValue(), definitionVal);
      				// Nothing is written without a selected row, or when the tree yields no
      				// category or tag.
      				if ( tableSelectionRow >= 0 && !definitionVal.toString().isEmpty() ) {
      					GtAttr tableAttr = getResourceEditorDialog().getPanel().getAttr("protection_rule_table");
	      				if ( tableAttr != null && tableAttr.getValueList( ) != null ) {
	      					GtValue rowVal = tableAttr.getValueList().get(tableSelectionRow);
	      					if ( rowVal != null && rowVal.getAttrListValue() != null ) {
	      						// The old value is removed first, so the row keeps a single
	      						// rule_value.
	      						rowVal.getAttrListValue().removeAttr("rule_value");
	      						GtAttr attr = new GtAttr("rule_value", new GtValue(definitionVal.toString()));
	      						rowVal.getAttrListValue().add(attr);
	      						getResourceEditorDialog().getPanel().setValueListForAttrInPanel("protection_rule_table", tableAttr.getValueList());
		      				}
	      				}
      				}
	      			
	      		}
      		}
      	} else if (e.getName().equals("protection rule browse categorytag tree")) {
      		// A tree event carries the changed path as an attribute. It is used only when its
      		// deepest node is checked.
      		if ( e.getData() != null) {
      			GtAttr attr = (GtAttr)e.getData();
      			boolean selected = false;
      			if ( attr.getValueList( ) != null && !attr.getValueList( ).isEmpty() && attr.getValueList( ).getFirstValue() != null ) {
      				GtValue val;
      				GtAttrList al = attr.getValueList( ).getFirstValue().getAttrListValue();
      				// Walk down to the leaf node and read its checked state
      				while (al != null) {
      					val = al.getSingleValueForAttr("children");
      					if ( val == null  ) {
      						if ( al.getSingleValueForAttr("is checked") != null)
      							selected = al.getSingleValueForAttr("is checked").getBooleanValue();
      						break;
      					} else
      						al = val.getAttrListValue();
      				}
      			}
      			// Only a check, not an uncheck, refreshes the category field with the path text
      			// from findEntityInTree.
      			if ( selected ) {
      				StringBuilder definitionVal = new StringBuilder();
      				if ( attr.getValueList( ) != null && !attr.getValueList( ).isEmpty() && attr.getValueList( ).getFirstValue() != null )
      					findEntityInTree(attr.getValueList().getFirstValue().getAttrListValue(), definitionVal);
          			
          			GtAttr catAttr = new GtAttr("protection rule browse category", new GtValue(definitionVal.toString()));
              		dialog.getPanel().setAttr("protection rule browse category", catAttr);
      			}
      		}
      	}
      }
}
