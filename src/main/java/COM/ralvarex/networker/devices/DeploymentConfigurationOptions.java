/*
 * Collects the deployment options for a VMware proxy: comment, password, port, the hot-add and NBD
 * session limits, and the OVA file to deploy. The first time the page is entered through Next, its
 * fields are reset to defaults and the proxy name is copied from the FQDN option. The first
 * preProcessPage call opens a remote filesystem action to the current server, asks for the base
 * install directory, builds the ova folder from it, and loads that folder's entries into
 * originalOVAs and the combo box. Files the user browses to come back through the nested combo box
 * callback into addComboBoxEntry, which stores them in newOVAs and refreshes the combo.
 * getPageAttrs then maps the chosen entry back to a full path and builds the CLI option string.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.components.BrowseComboBoxGtAttrDisplay;
import COM.ralvarex.gwt.gtpanel.components.BrowseEditableListGtAttrDisplay;
import COM.ralvarex.networker.remote.RemoteCommunicationApiImpl;
import COM.ralvarex.networker.remote.RemoteFilesystemAction;
import COM.ralvarex.networker.remote.RemoteFilesystemComboBoxGtAttrDisplay;
import COM.ralvarex.networker.remote.RemoteFilesystemUtil;
import COM.ralvarex.util.I18N;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class DeploymentConfigurationOptions extends VMwareProxyCommonPage {

  /**
   * Created lazily by the first preProcessPage call, so processPage's browse branches rely on that
   * call having run first.
   */
  private RemoteFilesystemAction fileSystemAction = null;
  /**
   * Captured from the first processPage event on the OVA location attribute and linked back to
   * this page, so browse results reach addComboBoxEntry.
   */
  private DeploymentOVAComboBoxGtAttrDisplay comboBoxAttr = null;
  /**
   * Base install dir plus "vcs" and "ovas", joined with pathSep; for example "/usr/nsr" becomes
   * "/usr/nsr/vcs/ovas".
   */
  private String ovaLocationDir = null;
  
  /**
   * Bare names returned by the remote listing of ovaLocationDir, filled once; getPageAttrs
   * prefixes them with ovaLocationDir.
   */
  HashSet<String> originalOVAs = new HashSet<String>();
  /**
   * Maps a bare file name (or the full path, when the name is already listed) to the full path
   * browsed by the user. Browsing the same file name again replaces the earlier path.
   */
  HashMap<String, String> newOVAs = new HashMap<String, String>();
  
  // used to keep track of the path separator used on the other side
  String pathSep = null;
  
  public DeploymentConfigurationOptions (VMwareProxyWizard91 proxyWizard) {
    super(proxyWizard);
  }
  
  public boolean init (GtObject obj) {
    return true;
  }
  
  /**
   * Clears the comment and password, sets the port to 9090 and sets both session limits to 0.
   */
  protected void resetPage () {
    getPanel().setValueForAttrInPanel("wizard_base.deploy vproxy comment", null);
    getPanel().setValueForAttrInPanel("wizard_base.deploy vproxy password", null);
    getPanel().setValueForAttrInPanel("wizard_base.deploy vproxy vproxy port", new GtValue("9090"));
    getPanel().setValueForAttrInPanel("wizard_base.deploy vproxy hot add sessions", new GtValue(0));
    getPanel().setValueForAttrInPanel("wizard_base.deploy vproxy nbd sessions", new GtValue(0));
  }
  
  public boolean preProcessPage (GtActionEvent e) {

    // check valid state of page
    if(isPageValid()) {
      getWizard().enableWizardButton(GwtWizard.NEXT_BUTTON);      
    } else {
      getWizard().disableWizardButton(GwtWizard.NEXT_BUTTON);      
    }

    int furthest = getWizard().getFurthestPage();
    // The furthest page index is still below this page only on the first forward visit, so
    // defaults are applied once and later back-and-forth navigation keeps the user's edits.
    if(e.getCommand().equals(GwtWizard.NEXT_BUTTON)
        && (furthest < getWizard().getPageIndex("page_deploy_configuration_options"))) {
      resetPage();
      // set default for deploy dlg    
      String name = getPanel().getStringValueForAttrInPanel("wizard_base."
          + "vmware vproxy nw options fqdn", "vmware vproxy nw options fqdn");
      if(name != null) {
        getPanel().setValueForAttrInPanel("wizard_base.deploy vproxy name", new GtValue(name));    
      }
    }

    if(e.isCommandIn(new String[] {GwtWizard.BACK_BUTTON, "Sidebar"})) {
      // Going back or jumping via the sidebar restores the standard Next label.
      getWizard().setNextButtonName(GwtWizard.NEXT_BUTTON);
    }
    
    // instantiate the file system action and get base install dir
    if (fileSystemAction == null) {
      String hostname = vmwareProxyWizard.getServiceProvider().getCurrentServer();
      RemoteCommunicationApiImpl impl = new RemoteCommunicationApiImpl(vmwareProxyWizard.getServiceProvider(), hostname, "nsrfsra");
      fileSystemAction = new RemoteFilesystemAction(impl);
      // get base install dir
      try {
        GtObject msg = new GtObject();
        msg.addAttr(new GtAttr("message type", new GtValue("get base install dir")));
        GtObjectList res = impl.sendRemoteAgentMessage(msg, "get base install dir");
        if (res != null) {
          // build path to vmware ovas
          ovaLocationDir = res.objectAt(0).getAttrList().getSingleValueForAttr("get base install dir").getStringValue();
        
          // try to determine path symbol used on other side (just look for forward slash)
          pathSep = "\\";
          // The separator defaults to a backslash and switches to "/" if the returned directory
          // contains any forward slash.
          if(ovaLocationDir.contains("/")) {
            pathSep = "/";
          }
          ovaLocationDir += pathSep + "vcs"+ pathSep +"ovas";
          
          // get list of the ovas in this folder and save to comboBoxAttr
          msg = new GtObject();
          msg.addAttr(new GtAttr("message type", new GtValue("list files")));
          msg.addAttr(new GtAttr("dir", new GtValue(ovaLocationDir)));
          GtArrayList<String> types = new GtArrayList<String>();
          types.addElement("dir");
          types.addElement("file");
          res = impl.sendRemoteAgentMessage(msg, types);
          
          // if path isn't valid, don't use.  
          if(res != null) {
            for (int i = 0; i < res.size(); i++) {
              String fName = res.objectAt(i).getAttrList().getSingleValueForAttr("name").getStringValue();
              originalOVAs.add(fName);
            }
          }
          updateOVAComboBox();          
        }
      } catch (Exception ex) {
        // Any failure in the remote queries is shown in a dialog, and the page still returns true.
        GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), ex);
      }
    }
    return true;
  }
  
  public boolean processPage (GtActionEvent e) {

    int furthest = getWizard().getFurthestPage();
    // Once the wizard has gone past this page, processing it again clears the sidebar.
    if(furthest > getWizard().getPageIndex("page_deploy_configuration_options")) {
      getWizard().clearSidebar();
    }
    
    // assign the custom combobox handler to the wizard attribute (for file browse)
    if(comboBoxAttr == null) {
      if(e.isName("wizard_base.vm proxy deployment option ova location")) {
            comboBoxAttr = (DeploymentOVAComboBoxGtAttrDisplay) e.getSource();
            comboBoxAttr.setPage(this);
      }
    }
    
    if(e.isName("file_browser")) {
      fileSystemAction.gtActionPerformed(e);
    } else if (e.isCommand("browse_is_supported")) {
      // The file browser needs the client host and the browse_is_supported flag in the event's
      // data map, which is cast to a Map, before the event is forwarded.
      if(e.isName("wizard_base.vm proxy deployment option ova location")) {
        // file browser needs values of client & browse_is_supported to work for this object
        String hostname = vmwareProxyWizard.getServiceProvider().getCurrentServer();
        Map<String, Object> map = (Map<String, Object>) e.getData();
        map.put("client", hostname);
        map.put("browse_is_supported", Boolean.TRUE);    
        fileSystemAction.gtActionPerformed(e);
      }
    }
    return true;
  }
  
  /**
   * Blocks leaving the page while both session limits are 0. A non-numeric value shows a dialog
   * and keeps the user on the page.
   */
  public boolean postProcessPage (GtActionEvent e) {
    try{
      // getIntValue can throw NumberFormatException, which is handled below. Example: 0 and 0
      // shows the dialog and returns false; 0 and 4 returns true.
      int hotAddSessions = getPanel().getValueForAttrInPanel("wizard_base.deploy vproxy hot add sessions", "deploy vproxy hot add sessions").getIntValue();
      int nbdSessions = getPanel().getValueForAttrInPanel("wizard_base.deploy vproxy nbd sessions", "deploy vproxy nbd sessions").getIntValue();
      if(0 != hotAddSessions || 0 != nbdSessions)
        return true;
      else {
        GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(),
            I18N.JI18N(162968, "At least one of 'maximum hotadd sessions' and" +
                " 'maximum NBD sessions' must be non-zero"));
        return false;
      } 
    }
    catch(NumberFormatException ne) {
      GwtDialog.exceptionDialog(vmwareProxyWizard.getServiceProvider(), ne);
      return false;
    }
  } 
  
  public boolean isPageValid () {
    String ova = getPanel().getStringValueForAttrInPanel("wizard_base.vm proxy deployment option ova location", "vm proxy deployment option ova location");
    String proxyPort = getPanel().getStringValueForAttrInPanel("wizard_base.deploy vproxy vproxy port", "deploy vproxy vproxy port");
    // Only null is checked, so a value of any other kind is accepted here.
    if(ova == null || proxyPort == null)
      return false;
    return true;
  }
  
  /**
   * updates the combobox with original/newly added OVA's
   */
  private void updateOVAComboBox() {
    // Original entries are listed first, then browsed ones, each in hash order. A browsed file
    // whose name matches an original one is listed under its full path.
    GtValueList vl = new GtValueList();
    
    // Originals are added before browsed keys, so a browsed full-path key follows the bare name it
    // clashes with.
    if(originalOVAs.size() > 0) {
      for (String ova : originalOVAs) {
        vl.addValue(new GtValue(ova));
      }
    }
    
    if(newOVAs.size() > 0) {
      for (String ova: newOVAs.keySet()) {
        vl.addValue(new GtValue(ova));
      }
    }
    
    GtAttrList domainList = new GtAttrList();
    GtAttr domainAttr = new GtAttr("domain");
    // With no entries, the domain attribute is sent without values, which leaves the combo empty.
    if(vl.size() > 0) {
      domainAttr.addValueList(vl);
    }
    domainList.addAttr(domainAttr);
    
    // Replaces the attribute's domain metadata, which holds the combo's choices.
    getPanel().updateMeta(new GtAttr("wizard_base.vm proxy deployment option ova location", new GtValue(domainList)));
  }
  
  /**
   * updates the combo-box, storage location and sets value
   * @param newEntry
   */
  public void addComboBoxEntry(String newEntry) {
    // Example: with pathSep "/", "/tmp/a.ova" gives sep 4 and file "a.ova". Before pathSep is
    // known, both separators are tried. If no separator is found, sep is -1 and the whole entry is
    // used.
    int sep = (pathSep != null) ? newEntry.lastIndexOf(pathSep)
        : Math.max(newEntry.lastIndexOf('/'), newEntry.lastIndexOf('\\'));
    String file = newEntry.substring(sep + 1);
    // If a browsed file has the same bare name as an original one, the full path becomes the key,
    // so getPageAttrs does not resolve it into ovaLocationDir.
    if (originalOVAs.contains(file))
      file = newEntry;
    newOVAs.put(file, newEntry);
    
    updateOVAComboBox();
    
    // Selects the new key, which getPageAttrs later maps back to the full path through newOVAs.
    getPanel().setValueForAttrInPanel("wizard_base.vm proxy deployment option ova location", new GtValue(file));
  }
  
  public void wizardClosing () {
    // Closes the remote action only if preProcessPage created it.
    if (fileSystemAction != null)
      fileSystemAction.close();
  }
  
  public boolean getUserConfirmation () {
    return true;
  }
  
  public String getReviewContents () {
    StringBuilder results = new StringBuilder();
    
    addReviewItem(results, I18N.JI18N(16491, "Comment"), getPanel().getStringValueForAttrInPanel("wizard_base.deploy vproxy comment", "deploy vproxy comment"));
    addReviewItem(results, I18N.JI18N(15928, "Port"), getPanel().getStringValueForAttrInPanel("wizard_base.deploy vproxy vproxy port", "deploy vproxy vproxy port"));
    // Session values go through getIntValue, so they show as numbers, such as "0".
    addReviewItem(results, I18N.JI18N(158286, "Maximum Hot add sessions"), Integer.toString(getPanel().getValueForAttrInPanel("wizard_base.deploy vproxy hot add sessions", "deploy vproxy hot add sessions").getIntValue()));
    addReviewItem(results, I18N.JI18N(158291, "Maximum NBD sessions"), Integer.toString(getPanel().getValueForAttrInPanel("wizard_base.deploy vproxy nbd sessions", "deploy vproxy nbd sessions").getIntValue()));    
    addReviewItem(results, I18N.JI18N(164779, "Deploy OVA file"), getPanel().getStringValueForAttrInPanel("wizard_base.vm proxy deployment option ova location", "vm proxy deployment option ova location"));
    
    return results.toString();
  }
  /**
   * Produces one option string, for example: -u 'note' -p 9090 -j 2 -k 0 -b
   * '/usr/nsr/vcs/ovas/x.ova'.
   */
  public GtAttrList getPageAttrs() {
    
    GtAttrList al = new GtAttrList();
    
    StringBuilder options = new StringBuilder();
    String comment = getPanel().getStringValueForAttrInPanel("wizard_base.deploy vproxy comment", "deploy vproxy comment");
    // -u is left out when there is no comment. Backslashes are doubled before quotes are escaped;
    // reversing the order would double the backslash added before each quote. For example, it's
    // becomes it\'s.
    if(comment != null) {
      options.append("-u '");options.append(comment.replace("\\", "\\\\").replace("'", "\\'"));options.append("' ");
    }
    options.append("-p ");options.append(getPanel().getStringValueForAttrInPanel("wizard_base.deploy vproxy vproxy port", "deploy vproxy vproxy port"));options.append(" ");
    options.append("-j ");options.append(Integer.toString(getPanel().getValueForAttrInPanel("wizard_base.deploy vproxy hot add sessions", "deploy vproxy hot add sessions").getIntValue()));options.append(" ");
    options.append("-k ");options.append(Integer.toString(getPanel().getValueForAttrInPanel("wizard_base.deploy vproxy nbd sessions", "deploy vproxy nbd sessions").getIntValue()));options.append(" ");
    // build path
    String path = getPanel().getStringValueForAttrInPanel("wizard_base.vm proxy deployment option ova location", "vm proxy deployment option ova location");
    // A browsed key resolves to its stored full path; any other entry is treated as a name from
    // the original listing and joined to ovaLocationDir.
    if(newOVAs.containsKey(path))
      path = newOVAs.get(path);
    else
      path = ovaLocationDir + pathSep + path;
    // escape the backslashes and single quotes
    path = path.replace("\\", "\\\\").replace("'", "\\'");
    options.append("-b '");options.append(path);options.append("' ");
    
    // Every option goes out in the single proxy_management_type_cli attribute.
    al.addAttr(new GtAttr("proxy_management_type_cli", new GtValue(options.toString())));
    return al;
  }

  /**
   * Combo display whose browse callback passes the chosen file to the page set by setPage.
   */
  public static class DeploymentOVAComboBoxGtAttrDisplay extends RemoteFilesystemComboBoxGtAttrDisplay {
    DeploymentConfigurationOptions page = null;
    protected BrowseEditableListGtAttrDisplay.BrowseCallback getBrowseCallback () {
      return new DeploymentOVAComboBoxCallback(this);
    }
    
    public void setPage(DeploymentConfigurationOptions page) {
      this.page = page;
    }
    
    public static class DeploymentOVAComboBoxCallback extends BrowseComboBoxGtAttrDisplay.BrowseComboBoxCallback {
      
      DeploymentOVAComboBoxGtAttrDisplay attrDisplay;

      public DeploymentOVAComboBoxCallback (DeploymentOVAComboBoxGtAttrDisplay attrDisplay) {
        super(attrDisplay);
        this.attrDisplay = attrDisplay;
      }

      /**
       * On OK, the superclass handler is not called; this class handles it and adds the entry
       * itself. Every other command is handled by the superclass.
       */
      public void gtActionPerformed (GtActionEvent e) {
        if(e.getCommand().equals(GwtDialog.OK_BUTTON)) {
          String value = getValue();
          if(value != null) {
            // check if file ends with ova/ovf.  if not, warn user
            if(!value.endsWith(".ova") && !value.endsWith(".ovf")) {
              // Answering No cancels the OK event and returns, so nothing is added to the combo.
              if(GwtDialog.questionDialog(null, I18N.JI18N(164841, "The file selected does not end with .ova or .ovf, do you still wish to deploy it?")).equals(GwtDialog.NO_BUTTON)) {
                e.cancelEvent();
                return;
              } 
            }
            // Relies on setPage having been called from processPage before the browse dialog is
            // confirmed.
            attrDisplay.page.addComboBoxEntry(value);
          }
        } else {
          super.gtActionPerformed(e);
        }
      } 

      protected String getValue() {
        GtAttr attr = getPanel().getAttr("file_browser");
        // Reads the chosen path from the dialog's file_browser attribute.
        String val = RemoteFilesystemUtil.getPaths(attr);
        return val;
      }
    }
    
  }
}
