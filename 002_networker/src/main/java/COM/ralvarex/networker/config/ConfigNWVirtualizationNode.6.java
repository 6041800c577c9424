package COM.ralvarex.networker.config;

import COM.ralvarex.comtsk.rap.RapResourcePropertiesAction;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.devices.VirtualizationNWVBANode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigNWVirtualizationNode extends NetWorkerResourceNode {

    public static class VBAPropertiesAction extends RapResourcePropertiesAction {

    private GtAttrList al;
    /**
     * performAction reads al, so the instance must be built with this constructor. The no-argument
     * constructor sets the label and menu location but leaves al null.
     */
    public VBAPropertiesAction(GtAttrList al) {
      this.al = al;
    }
    public VBAPropertiesAction() {
      super(I18N.JI18N(106044, "VBA Properties"),null,null,null,
          new MenuLocation( 10L, 20L ));
    }
    public void performAction(ActionEvent event) throws BasicAction.UnsupportedSelectionException {
      GtValue value;
      // node_object_type wins over object_type. When both are absent, performAction does nothing.
      GtValue objectTypeValue = al.getSingleValueForAttr("node_object_type");
      if (objectTypeValue == null) {
        objectTypeValue = al.getSingleValueForAttr("object_type");
      }

      // The selection must be a ConfigNWVirtualizationNode; nothing here catches a failed cast.
      ConfigNWVirtualizationNode vNode = (ConfigNWVirtualizationNode)getSelection();
      
      if (objectTypeValue != null) {
        String objectType = objectTypeValue.getStringValue();
        
        if (objectType.equals("vm")) {
          GtValueList list = al.getValueListForAttr("vba");
          // With two or more values the user picks one, for example "a(x)" and "a(y)" both trim to
          // "a". The else branch assumes at least one value.
          if( list.size() > 1 ) {
            GtValueList vbas = new GtValueList();
            for( int i = 0; i < list.size(); i++ ) {
              value = (GtValue)list.get(i);
              String s = (String)value.getStringValue();
              // keep only the VBA name in front of the "(...)" suffix
              s = s.substring( 0, s.indexOf('('));
              value = new GtValue(s);
              if( !vbas.contains(value))
                vbas.add(value);
            }
            showVBADialog(vNode, vbas);
          }
          else {
            value = (GtValue)list.get(0);
            String s = (String)value.getStringValue();
            // This is the same trimming as in the loop, and it carries the same need for a '('.
            s = s.substring( 0, s.indexOf('('));
            value = new GtValue(s);
            launchVBAEditor(vNode, new GtAttr("name",value));
          }
          
        }
        else if (objectType.equals("vba")) {
          VirtualizationNWVBANode vbaNode = (VirtualizationNWVBANode)vNode.getVBANode();
          // node is pointed at the VBA node before launchResourceEditor runs at the end.
          node = vbaNode;
          GtAttrList selected = vNode.getSelectedNode();
          GtAttrList query = new GtAttrList();
          // With no selected node, the query carries no name attribute.
          if (selected != null) {
            query.addAttr(selected.getAttr("name"));
          }
          GtObjectList res = new GtObjectList();
          // A failed query is ignored, so res stays empty, no resource is identified, and the
          // editor still opens.
          try {
            vbaNode.getDetailsMetaInfo();
            res = vbaNode.performRapQuery("NSR VBA Server", query, "networker/query_resources", vbaNode.getShowList());
          }
          catch(Exception e) {
            
          }
          
          vNode.generateResnum(res);
          // Only the first returned resource is used.
          if (res.size() != 0)
            vbaNode.identifyResourceFromAttrList((GtAttrList)res.objectAt(0).getAttrList());
          launchResourceEditor();
        }
      }
    }
    
    /**
     * This looks the VBA up by name among the values of the instance object's first attribute. Any
     * exception is swallowed, and the editor is launched in every case. If no name matches, vba
     * stays null.
     */
    private void launchVBAEditor(ConfigNWVirtualizationNode vNode, GtAttr vbaAttr) {
      try {
        String vbaName = GtAttr.firstStringValue(vbaAttr);
        VirtualizationNWVBANode vbaNode = (VirtualizationNWVBANode)vNode.getVBANode();
        // node is assigned even when getVBANode returned null.
        node = vbaNode;        
        if (vbaNode != null) {
          vbaNode.getDetailsMetaInfo();
          GtObject vbaNodeInstance = vbaNode.getDetailsInstanceObject();
          if (vbaNodeInstance != null && vbaNodeInstance.getAttrList().size()>0) {
            GtValueList vbaInstanceValueList = ((GtAttr)vbaNodeInstance.getAttrList().get(0)).getValueList();
            GtAttrList vba = null;
    
            for (int i = 0; i < vbaInstanceValueList.size(); i++) {
              GtAttrList eachVBA = ((GtValue)vbaInstanceValueList.get(i)).getAttrListValue();
              String eachVBAName = eachVBA.getSingleValueForAttr("name").getStringValue();
              if (eachVBAName.equals(vbaName)) {
                vba = eachVBA;
                break;
              }
            }
            vbaNode.identifyResourceFromAttrList(vba);
          }
        }
      }
      catch(Exception e) {
      }
      launchResourceEditor();
    }
    
    /**
     * This builds a one-combo dialog whose domain is the trimmed VBA names, and on OK opens the
     * editor for the chosen one. The result key "VBAs" must name that combo's entry.
     */
    private void showVBADialog(ConfigNWVirtualizationNode vNode, GtValueList vbas) {
      GtObject dlgMeta = new GtObject();
      GtAttrList display = new GtAttrList();
      GtAttrList components = new GtAttrList();
      GtAttrList clist = new GtAttrList();
      String vbasStr = I18N.JI18N(106045,"VBAs");
      GtAttrList vbasCombo = new GtAttrList();
      GtValueList vlInsets;
      vbasCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
      vbasCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
      vbasCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
      
      GtAttr policiesDomainAttr = new GtAttr("domain");
      policiesDomainAttr.addValueList(vbas);
      vbasCombo.addAttr(policiesDomainAttr);
      GtAttr policiesInsets = new GtAttr("insets");
      vlInsets = new GtValueList();
      vlInsets.addValue(new GtValue(12));
      vlInsets.addValue(new GtValue(10));
      vlInsets.addValue(new GtValue(10));
      vlInsets.addValue(new GtValue(10));
      policiesInsets.addValueList(vlInsets);
      vbasCombo.addAttr(policiesInsets);
      clist.addAttr(new GtAttr(vbasStr,new GtValue(vbasCombo)));
      components.addAttr(new GtAttr("components", new GtValue(clist)));
      display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
      dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));
      
      GwtDialog dialog = new GwtDialog(vNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(106045, "VBAs")), null, true, null,
          GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null,
          GwtDialog.OK_BUTTON, null, dlgMeta, null,
          null, null, true, false, null,
          null);
      dialog.show();
      if (dialog.getResult().equals(GwtDialog.OK_BUTTON)) {
        GtObject result = (GtObject)dialog.getObject(null);
        try {
          launchVBAEditor(vNode, new GtAttr("name",result.getAttrList().findSingleValueForAttr("VBAs")));
        }
        catch (Exception e) {
          GwtDialog.messageDialog(null, e.getLocalizedMessage());
        }
      }
    }
  }
  /**
   * This builds a list table of group, policy and workflow, with an optional check-box "select"
   * column that allows editing. Without that column, rows are single_select.
   */
  private GtObject getAddRemoveSelectionMeta(boolean addCheckBoxColumn) {
    GtObject dialogMeta = (GtObject)GwtDialog.messageDialogMeta.clone();
    GtAttr ad = (GtAttr)dialogMeta.getAttrList().findAttr("attribute_display");
    GtAttrList compList = new GtAttrList();
    GtAttrList tableAttrList = new GtAttrList();
    tableAttrList.addAttr(new GtAttr("xPos", new GtValue(0)));
    tableAttrList.addAttr(new GtAttr("yPos", new GtValue(0)));
    tableAttrList.addAttr(new GtAttr("type", new GtValue("list")));
    tableAttrList.addAttr(new GtAttr("label_type", new GtValue("label_skip_extend")));
    tableAttrList.addAttr(new GtAttr("rows", new GtValue(8)));
    
    tableAttrList.addAttr(new GtAttr("sort_column", new GtValue("group")));
    tableAttrList.addAttr(new GtAttr("control", new GtValue("Table")));
    GtAttr columnAttr = new GtAttr("columns");
    
    // width is the first entry of "widths": 50 with the check-box column, 200 without.
    int width = 200;
    if (addCheckBoxColumn) {
      width = 50;
      tableAttrList.addAttr(new GtAttr("editable_columns", new GtValue("select")));
      columnAttr.addValue(new GtValue("select"));      
    }
    else
      tableAttrList.addAttr(new GtAttr("flags", new GtValue("single_select")));
    columnAttr.addValue(new GtValue("group"));
    columnAttr.addValue(new GtValue("policy"));
    columnAttr.addValue(new GtValue("workflow"));
    tableAttrList.addAttr(columnAttr);
    GtAttr attr = new GtAttr("widths", 1);
    attr.addValue(new GtValue(width));
    attr.addValue(new GtValue(200));
    attr.addValue(new GtValue(200));
    
    tableAttrList.addAttr(attr);
    GtAttr componentsAttr = new GtAttr("components", 9);
    GtAttrList columns = new GtAttrList();
    // Column xPos counts up from 0, so group sits at 1 with the check box and at 0 without. The
    // order must follow the "columns" list.
    int i = 0;
    if (addCheckBoxColumn) {
      columns.add(createColumn("select", i++, 0, " ", "CheckBox", "boolean"));
    }
    columns.add(createColumn("group", i++, 0, I18N.JI18N(16697,"Group"), "SingleText", "string"));
    columns.add(createColumn("policy", i++, 0, I18N.JI18N(16706,"Policy"), "SingleText", "string"));
    columns.add(createColumn("workflow", i++, 0, I18N.JI18N(130473,"Workflows"), "SingleText", "string"));
    componentsAttr.addValue(new GtValue(columns));
    tableAttrList.add(componentsAttr);
    compList.addAttr(new GtAttr("table_display",new GtValue(tableAttrList)));
    
    GtAttrList fillerAttrList = new GtAttrList();
    fillerAttrList.add(new GtAttr("xPos", new GtValue(0)));
    fillerAttrList.add(new GtAttr("yPos", new GtValue(1)));
    fillerAttrList.add(new GtAttr("ornament", new GtValue("Filler")));
    GtAttr fillerSizeAttr = new GtAttr("size", 1);
    fillerSizeAttr.addValue(new GtValue(650));
    fillerSizeAttr.addValue(new GtValue(0));
    fillerAttrList.add(fillerSizeAttr);
    fillerAttrList.addAttr(new GtAttr("weightx", new GtValue(0.5f)));
    compList.addAttr(new GtAttr("filler",new GtValue(fillerAttrList)));
    // The base meta's attribute_display must hold a components attribute in its first value; the
    // table and filler are added there.
    GtAttr comp = ad.getValueList().valueAt(0).getAttrListValue().getAttr(
        "components");
    comp.addValue(new GtValue(compList));
    
    return dialogMeta;
  }
  /**
   * This builds one table column description. A CheckBox column also gets a true/false domain.
   */
  public GtAttr createColumn(String name, int xPos, int yPos, String displayName, String control, String type) {
    GtAttr columnAttr = new GtAttr(name, 9);
    GtAttrList columnAttrList = new GtAttrList();
    columnAttrList.addAttr(new GtAttr("xPos", new GtValue(xPos)));  
    columnAttrList.addAttr(new GtAttr("yPos", new GtValue(yPos)));
    columnAttrList.addAttr(new GtAttr("display_name", new GtValue(displayName)));
    columnAttrList.addAttr(new GtAttr("control", new GtValue(control)));
    
    columnAttrList.addAttr(new GtAttr("type", new GtValue(type)));
    columnAttrList.addAttr(new GtAttr("flags", new GtValue("single")));
    
    if (control.equals("CheckBox")) {
      GtAttr domainAttr = new GtAttr("domain",new GtValue(true));
      domainAttr.getValueList().add(new GtValue(false));
      columnAttrList.addAttr(domainAttr);
    }
    columnAttr.addValue(new GtValue(columnAttrList));
    return columnAttr;
  }
  
  /**
   * This groups the selected rows by vCenter and subtype, lets the user choose one pair when there
   * is more than one, then opens the add-policy dialog.
   */
  public static class AddToSelectionAction extends BasicAction implements GtActionListener{
    private List<GtAttrList> vl;
    private Map<String, GtValueList> policyVBAsMap;
    private GwtDialog dialog;
    private GwtDialog vCenterDialog;
    
    /**
     * The raw List is stored as List<GtAttrList>, so each element must be a GtAttrList or
     * vl.get(i) fails. The no-argument constructor leaves vl null.
     */
    public AddToSelectionAction(List vl) {
      super(I18N.JI18N(133370,"Add to Group"),null,null,null,
          new MenuLocation( 10L, 10L ));
      this.vl = vl;
    }
    
    public AddToSelectionAction() {
      super(I18N.JI18N(133370,"Add to Group"),null,null,null,
          new MenuLocation( 10L, 10L ));
    }
    
    public void performAction(ActionEvent event) {
      ConfigNWVirtualizationNode vNode = null;
      // The map runs vCenter name, then subtype ("VMDK" or "VirtualMachine"), then a map with the
      // keys "name", "client_list" and "selections". For example, two VM rows on one vCenter give
      // a single "VirtualMachine" entry with two client_list values.
      Map<String, Map<String, Map<String, GtValueList>>> vCenterMap = new HashMap<String, Map<String, Map<String, GtValueList>>>();
      try {
        vNode = (ConfigNWVirtualizationNode)getSelection();
        for (int i=0; i < vl.size(); i++) {
          GtAttrList al = vl.get(i);
          GtValue vCenterValue = al.getSingleValueForAttr("virtualcenter");
          // One row without a virtualcenter aborts the whole action, even after earlier rows were
          // grouped.
          if (vCenterValue == null) {
            GwtDialog.messageDialog(vNode.getServiceProvider(), I18N.JI18N(106671,"There is no vCenter specified."));
            return;
          }
          
          Map<String, Map<String, GtValueList>> eachvCenterMap = vCenterMap.get(vCenterValue.getStringValue());
          String vCenterString = vCenterValue.getStringValue();
          if (eachvCenterMap == null) {
            eachvCenterMap = new HashMap<String, Map<String, GtValueList>>();
            vCenterMap.put(vCenterString, eachvCenterMap);
          }
          GtValueList alSelectionValueList = al.getValueListForAttr("group");
          GtValue nodeObjectTypeValue = al.getSingleValueForAttr("type");
          
          String subType;
          
          
          // Only a type of exactly "VMDisk" counts as VMDK. A missing or other type is treated as
          // VirtualMachine.
          if(nodeObjectTypeValue != null && nodeObjectTypeValue.getStringValue().equals("VMDisk")){
            subType = "VMDK";
          }
          else 
          {
        	  subType = "VirtualMachine";
          }

          Map<String, GtValueList> subTypeMap = eachvCenterMap.get(subType);
          GtValueList nameValueList = null, clientList = null;
          if (subTypeMap == null) {
            subTypeMap = new HashMap<String, GtValueList>();
            nameValueList = new GtValueList();
            // getSelectionList is called only once for each vCenter and subtype pair, with the
            // "group" values of the first row in that pair; the groups of later rows in the same
            // pair are never consulted.
            GtValueList selectionsValueList = vNode.getSelectionList(vCenterValue, new GtValue(subType), alSelectionValueList, false);
            subTypeMap.put("name", nameValueList);
            clientList = new GtValueList();
            clientList.add(new GtValue(al));
            subTypeMap.put("client_list", clientList);
            subTypeMap.put("selections", selectionsValueList);
            eachvCenterMap.put(subType, subTypeMap);
          }
          else {
            nameValueList = subTypeMap.get("name");
            clientList = subTypeMap.get("client_list");
            clientList.add(new GtValue(al));
          }
          // Names are kept once each, but client_list keeps every row, repeats included.
          GtValue name = al.getSingleValueForAttr("name");
          if (!nameValueList.contains(name))
            nameValueList.add(name);
        }
        // The map is empty only when vl is empty.
        if (vCenterMap.size() > 0)
          showSelectvCenterDialog(vNode, vCenterMap);
      }
      catch(Exception e) {
        GwtDialog.exceptionDialog(getServiceProvider(), e);
      }
    }
    
    /**
     * The subtype choices come only from the first key of vCenterMap.keySet(), which is HashMap
     * iteration order, not selection order. subTypeMapSize stays 0 whenever there is more than one
     * vCenter, so the dialog is then always shown.
     */
    private void showSelectvCenterDialog(ConfigNWVirtualizationNode vNode, Map<String, Map<String, Map<String, GtValueList>>> vCenterMap){
      Object[] vCenterKeys = vCenterMap.keySet().toArray();
      String key;
      GtValueList vCenterValueList = new GtValueList();
      GtValueList subTypeValueList = new GtValueList();
      
      int vCenterMapSize = vCenterMap.size();
      int subTypeMapSize = 0;
      
      for (int i=0; i<vCenterKeys.length; i++){
        key = (String)vCenterKeys[i];
        vCenterValueList.add(new GtValue(key));
        // Only this first vCenter fills subTypeValueList; the callback replaces the choices when
        // another vCenter is picked. With one vCenter holding both VM and VMDK rows, the size is 2
        // and the dialog is still shown.
        if(i==0) {
          Map subTypeMap = vCenterMap.get(key);
          Object[] subtypeKeys= subTypeMap.keySet().toArray();
          if (vCenterMapSize==1)
            subTypeMapSize= subTypeMap.size();
          
          for (int j=0; j<subtypeKeys.length; j++){
            String subTypeKey = (String)subtypeKeys[j];
            subTypeValueList.add(new GtValue(subTypeKey));
          }
          
        }
        
      }
      
      //If there is only 1 vCenter and only one type of subtype, do not show the dialog
      if(vCenterMapSize == 1 && subTypeMapSize ==1){
        try {
          GtValue vCenter = (GtValue) vCenterValueList.get(0);
          GtValue subType = (GtValue) subTypeValueList.get(0);
          Map eachvCenterMap = vCenterMap.get(vCenter.getStringValue());
          Map subTypeMap = (Map) eachvCenterMap.get(subType.getStringValue());
          
          GtValueList selectionList = (GtValueList) subTypeMap.get("selections");
          if ((selectionList == null) || (selectionList.size()==0))
            GwtDialog.messageDialog(vNode.getServiceProvider(), MessageFormat.format(
                I18N.JI18N(134475, "There are no {0} Groups available."), subType));
          else  
            showAddPolicyDialog(vNode, null, vl, selectionList, vCenter.getStringValue());
            
        }
        catch (Exception e) {
          GwtDialog.messageDialog(null, e.getLocalizedMessage());
        }
      }
      
      else {
        GtObject dlgMeta = new GtObject();
        GtAttrList display = new GtAttrList();
        GtAttrList components = new GtAttrList();
        GtAttrList clist = new GtAttrList();
        String vCenterStr = "vCenter";
        GtValueList vlInsets;
        GtAttrList vCenterCombo = new GtAttrList();
        vCenterCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
        vCenterCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
        vCenterCombo.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(83176, "vCenter"))));
        vCenterCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
        
        GtAttr vCenterDomainAttr = new GtAttr("domain");
        GtAttr subTypeDomainAttr = new GtAttr("domain");
        vCenterDomainAttr.addValueList(vCenterValueList);
        subTypeDomainAttr.addValueList(subTypeValueList);
        vCenterCombo.addAttr(vCenterDomainAttr);
        GtAttr vCenterComboInsets = new GtAttr("insets");
        vlInsets = new GtValueList();
        vlInsets.addValue(new GtValue(12));
        vlInsets.addValue(new GtValue(10));
        vlInsets.addValue(new GtValue(10));
        vlInsets.addValue(new GtValue(10));
        vCenterComboInsets.addValueList(vlInsets);
        vCenterCombo.addAttr(vCenterComboInsets);
        clist.addAttr(new GtAttr(vCenterStr,new GtValue(vCenterCombo)));
        String subTypeStr = "subtype";
        GtAttrList subTypeCombo = new GtAttrList();
        subTypeCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
        subTypeCombo.addAttr(new GtAttr("yPos", new GtValue(3)));
        subTypeCombo.addAttr(new GtAttr("display_name", new GtValue(I18N.JI18N(122628, "Subtype"))));
        
        subTypeCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
        subTypeCombo.addAttr(subTypeDomainAttr);
        
        GtAttr subTypeInsets = new GtAttr("insets");
        vlInsets = new GtValueList();
        vlInsets.addValue(new GtValue(12));
        vlInsets.addValue(new GtValue(10));
        vlInsets.addValue(new GtValue(10));
        vlInsets.addValue(new GtValue(10));
        subTypeInsets.addValueList(vlInsets);
        subTypeCombo.addAttr(subTypeInsets);
        clist.addAttr(new GtAttr(subTypeStr,new GtValue(subTypeCombo)));
        
        components.addAttr(new GtAttr("components", new GtValue(clist)));
        display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
        dlgMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));
        
        // refreshes the subtype choices whenever another vCenter is selected
        BasicGtAction vCenterCallBack = 
        new BasicGtAction(vCenterStr, vCenterStr) {
        public void gtActionPerformed(GtActionEvent e) {
          String name = e.getName();
          if (name.equals("vCenter") && e.getCommand().equals("selectionChanged")) {
            Object data = e.getData();
            // The event data is used directly as the map key, so it must equal the vCenter string.
            // An unknown key leaves a blank display entry backed by the value "None".
            Map subTypeMap = (Map) vCenterMap.get(data);
            GtAttr displayDomainAttr = new GtAttr("display_domain");
            GtAttr domainAttr = new GtAttr("domain");
            if (subTypeMap != null) {
              Object[] subTypeKeys = subTypeMap.keySet().toArray();
              for (int i=0; i<subTypeKeys.length;i++) {
                GtValue subTypeValue = new GtValue((String)subTypeKeys[i]);
                displayDomainAttr.addValue(subTypeValue);
                domainAttr.addValue(subTypeValue);
                }
            }
            else {
              displayDomainAttr.addValue(new GtValue(" "));
              domainAttr.addValue(new GtValue("None"));
            }
            GtAttrList al = new GtAttrList();
            al.addAttr(displayDomainAttr);
            al.addAttr(domainAttr);
            // The name "subtype" must match subTypeStr, the name under which the second combo box
            // was added to clist.
            vCenterDialog.getPanel().updateMeta(new GtAttr("subtype", new GtValue(al)));            
          }
        }
        
        }; 
        
        // The callback reads the vCenterDialog field, so the field must be assigned before any
        // selection event can fire.
        vCenterDialog = new GwtDialog(vNode.getServiceProvider(), Rebrand.convert(I18N.JI18N(134476, "Add To Group")), null, true, null,
            GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons, null,
            GwtDialog.OK_BUTTON, vCenterCallBack, dlgMeta, null,
            null, null, true, false, null,
            null);
        vCenterDialog.show();
        if (vCenterDialog.getResult().equals(GwtDialog.OK_BUTTON)) {
          GtObject result = (GtObject)vCenterDialog.getObject(null);
          try {
            // vCenterStr and subTypeStr are the component names given to clist above, and they key
            // the dialog result. A missing choice makes a null dereference, which the catch below
            // reports.
            GtValue vCenter = (GtValue) result.getAttrList().getSingleValueForAttr(vCenterStr);
            GtValue subType = (GtValue) result.getAttrList().getSingleValueForAttr(subTypeStr);
            Map eachvCenterMap = vCenterMap.get(vCenter.getStringValue());
            Map subTypeMap = (Map) eachvCenterMap.get(subType.getStringValue());
          
            GtValueList selectionList = (GtValueList) subTypeMap.get("selections");
            if ((selectionList == null) || (selectionList.size()==0))
              GwtDialog.messageDialog(vNode.getServiceProvider(),MessageFormat.format(
                  I18N.JI18N(134475, "There are no {0} Groups available."), subType));
             else  
              showAddPolicyDialog(vNode, null, vl, selectionList, vCenter.getStringValue());
          }
          catch (Exception e) {
          GwtDialog.messageDialog(null, e.getLocalizedMessage());
          }
        }
  }
 } 

}
}
