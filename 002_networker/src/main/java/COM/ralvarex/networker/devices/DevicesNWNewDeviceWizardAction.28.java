package COM.ralvarex.networker.devices;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtConstants;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class DevicesNWNewDeviceWizardAction extends BasicAction implements GtActionListener
{
  private GwtWizard wizard;

  /**
   * Loads the cloud tier management fields into the page and sets the Next button from their
   * contents.
   */
  private void showCloudTierMgmntPolicySettingsPage (GtActionEvent e)
  {
    // Next on a page short of the furthest one reached keeps what the panel already holds; values
    // are only reloaded on Back, on data changes, or when this page is the furthest one.
    boolean isSetValues = true;
    if (e.getCommand().equals(GwtWizard.NEXT_BUTTON) &&
      wizard.getFurthestPage() != wizard.getCurrentPage())
    {
      isSetValues = false;
    }
    String hostname = null;
    String username = null;
    String password = null;
    String port = null;
    String certificate = null;
    String cloudUnit = null;

    if(isSetValues)
    {
      // Blanking all six fields first matters because the reload below only adds keys that are
      // present in the map; without it, a field missing from the map would keep the previous
      // value. A data change skips the blanking so the reload merges into what is on screen.
      if (!e.getCommand().equals("dataChanged"))
      {
        // empty values for start
        GtAttrList alist = new GtAttrList ();
        alist.addAttr (new GtAttr ("data domain management host", new GtValue("")));
        alist.addAttr (new GtAttr ("data domain management user", new GtValue("")));
        alist.addAttr (new GtAttr ("data domain management password", new GtValue("")));
        alist.addAttr (new GtAttr ("data domain management port", new GtValue("")));
        alist.addAttr (new GtAttr ("data domain management certificate", new GtValue("")));
        alist.addAttr (new GtAttr ("data domain cloud unit", new GtValue("")));

        // One attribute list carries all six fields, and the same GtAttr is stored under each
        // panel key, so each key sees the whole set.
        GtAttr attr = new GtAttr ("cloudtier", new GtValue(alist));
        getPanel().setAttr ("cloudtier.data domain management host", attr);
        getPanel().setAttr ("cloudtier.data domain management user", attr);
        getPanel().setAttr ("cloudtier.data domain management password", attr);
        getPanel().setAttr ("cloudtier.data domain management port", attr);
        getPanel().setAttr ("cloudtier.data domain management certificate", attr);
        getPanel().setAttr ("cloudtier.data domain cloud unit", attr);
      }
      // Source map keys lack the "data domain" prefix. For example, "management host" fills "data
      // domain management host".
      HashMap<String,String> attributesMap = retrieveNSRDataDomainResourceByName(e);

      GtAttrList al = new GtAttrList ();

      hostname = attributesMap.get("management host");
      if (hostname != null)
        al.addAttr (new GtAttr ("data domain management host", new GtValue(hostname)));
      username = attributesMap.get("management user");
      if (username != null)
        al.addAttr (new GtAttr ("data domain management user", new GtValue(username)));
      password = attributesMap.get("management password");
      if (password != null)
        al.addAttr (new GtAttr ("data domain management password", new GtValue(password)));
      port = attributesMap.get("management port");
      if (port != null)
        al.addAttr (new GtAttr ("data domain management port", new GtValue(port)));
      certificate = attributesMap.get("management certificate");
      if (certificate != null)
        al.addAttr (new GtAttr ("data domain management certificate", new GtValue(certificate)));
      cloudUnit = attributesMap.get("cloud unit");
      if (cloudUnit != null)
        al.addAttr (new GtAttr ("data domain cloud unit", new GtValue(cloudUnit)));

      GtAttr at = new GtAttr ("cloudtier", new GtValue(al));
      getPanel().setAttr ("cloudtier.data domain management host", at);
      getPanel().setAttr ("cloudtier.data domain management user", at);
      getPanel().setAttr ("cloudtier.data domain management password", at);
      getPanel().setAttr ("cloudtier.data domain management port", at);
      getPanel().setAttr ("cloudtier.data domain management certificate", at);
      getPanel().setAttr ("cloudtier.data domain cloud unit", at);
    }

    // The certificate is left out on purpose; Next is enabled once host, user, password, port and
    // cloud unit are non-blank.
    String newHostname = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management host", "data domain management host");
    String newUsername = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management user", "data domain management user");
    String newPassword = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management password", "data domain management password");
    String newPort = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management port", "data domain management port");
    String newCloudUnit = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain cloud unit", "data domain cloud unit");

    // Check for non-null values
    wizard.setNextButtonName (GwtWizard.NEXT_BUTTON);
    // enable Next button if every field contains a value, else disabled.
    if((newHostname != null && newHostname.trim().length() > 0) &&
        (newUsername != null && newUsername.trim().length() > 0) &&
        (newPassword != null && newPassword.trim().length() > 0) &&
        (newPort != null && newPort.trim().length() > 0) &&
        (newCloudUnit != null && newCloudUnit.trim().length() > 0))
      wizard.enableWizardButton (GwtWizard.NEXT_BUTTON);
    else
      wizard.disableWizardButton (GwtWizard.NEXT_BUTTON);
  }

  /**
   * Validates the cloud tier page on each event and sets the Next button from the five required
   * fields.
   */
  private void processCloudTierMgmntPolicySettingsPage (GtActionEvent e)
  {
    wizard.setNextButtonName (GwtWizard.NEXT_BUTTON);

    // Back always leaves with Next enabled and skips validation and the certificate warning.
    if (e.getCommand().equals(GwtWizard.BACK_BUTTON))
    {
      wizard.enableWizardButton (GwtWizard.NEXT_BUTTON);
      return;
    }

    String newHostname = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management host", "data domain management host");
    
    String newUsername = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management user", "data domain management user");
    
    String newPassword = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management password", "data domain management password");
    
    String newPort = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain management port", "data domain management port");
    
    String newCloudUnit = getPanel().getStringValueForAttrInPanel (
      "cloudtier.data domain cloud unit", "data domain cloud unit");

    if(e.getCommand().equals("dataChanged"))
    {
      // Marking this page as the furthest means the next visit through Next reloads the cloud tier
      // values instead of keeping stale ones.
      wizard.setFurthestPage(wizard.getCurrentPage());
      setWizardPageMap();
    }
    boolean disable = true;
    if ((newHostname != null && newHostname.trim().length() > 0) &&
        (newUsername != null && newUsername.trim().length() > 0) &&
        (newPassword != null && newPassword.trim().length() > 0) &&
        (newPort != null && newPort.trim().length() > 0) &&
        (newCloudUnit != null && newCloudUnit.trim().length() > 0))
    {
      disable = false;
    }

    StringBuilder newCertificate = new StringBuilder();
    // The certificate is kept as a list of values inside the first value's attribute list. Each
    // value is joined as one line so multi-line PEM text survives.
    GtValueList vl = getPanel().getAttr ("cloudtier.data domain management certificate").getValueList();
    if (vl != null)
    {
      GtValue val = vl.getFirstValue();
      if (val != null)
      {
        GtAttrList al = val.getAttrListValue();
        if (al != null)
        {
          GtValueList vla = al.getValueListForAttr("data domain management certificate");
          if (vla != null)
          {
            Iterator<GtValue> iter = vla.iterator();
            while (iter.hasNext()) {
              GtValue gtv = iter.next();
              newCertificate.append(gtv.getStringValue());
              newCertificate.append("\n");
            }
          }
        }
      }
    }

    // A missing certificate only warns. It never blocks Next, which depends on the five other
    // fields alone.
    if (e.getCommand().equals(GwtWizard.NEXT_BUTTON) && newCertificate.toString().trim().length() ==0)
    {
      GwtDialog.messageDialog (getServiceProvider(),
        "Certificate details are not available. Communication will not happen in secure mode.");
    }

    if (disable)
      wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
    else
      wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
  }

  /**
   * Returns null and cancels the event if the server, host or port is null. Only null counts as
   * missing; an empty host or port string is still sent.
   */
  private String retrieveRawManagementCertificates(GtActionEvent e)
  {
    boolean invalidParameters = false;
    String rawCertificateString = null;
    GtObject query = new GtObject ();
    NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
    if (node.getServer() != null)
    {
      query.addAttr(new GtAttr("server_name",
                                new GtValue(node.getServer())));
    }
    else
    {
      invalidParameters = true;
    }

    String ddHostname = getPanel().getStringValueForAttrInPanel (
        "cloudtier.data domain management host", "data domain management host");
    if(ddHostname != null)
    {
      query.addAttr (new GtAttr ("data domain management host", new GtValue (ddHostname)));
    }
    else
    {
      invalidParameters = true;
    }

    String port = getPanel().getStringValueForAttrInPanel (
        "cloudtier.data domain management port", "data domain management port");
    if(port != null)
    {
      query.addAttr (new GtAttr ("data domain management port", new GtValue (port)));
    }
    else
    {
      invalidParameters = true;
    }

    if(invalidParameters)
    {
      GwtDialog.messageDialog (getServiceProvider(),
        "Provide valid Management Host and Management Port details to retrieve certificate information");
      e.cancelEvent();
      return rawCertificateString;
    }

    GtObjectList res = null;
    try
    {
      res = getServiceProvider().sendMessage (
            "networker/fetch_raw_cert",
            query, "networker/fetch_raw_cert");
    }
    catch (Exception ex) {ex.printStackTrace();}

    if (res != null  && res.size() > 0)
    {
      // Only the first returned object is read.
      GtAttrList infoAl = res.objectAt(0).getAttrList();
      if (infoAl != null)
      {
        GtValue rawStrVal = infoAl.getSingleValueForAttr("raw_cert_string");
        if(rawStrVal != null)
          rawCertificateString = rawStrVal.getStringValue();
      }
    }
    return rawCertificateString;
  }

  /**
   * Never returns null. An empty list means the user has already been told that no certificate
   * details are available.
   */
  private List<HashMap<String,String>> retrieveParsedManagementCertificates(GtActionEvent e, String retrievedCert)
  {
    List<HashMap<String,String>> parsedCertsList = new ArrayList<HashMap<String,String>>();
    if(retrievedCert == null)
    {
      GwtDialog.messageDialog (getServiceProvider(), "No certificate details are available.");
      return parsedCertsList;
    }
    GtObject query = new GtObject ();
    query.addAttr (new GtAttr ("raw_cert_string", new GtValue (retrievedCert)));

    GtObjectList res = null;
    try
    {
      res = getServiceProvider().sendMessage (
            "networker/get_processed_cert_from_raw",
            query, "networker/get_processed_cert_from_raw");
    }
    catch (Exception ex) {ex.printStackTrace();}
    if (res != null  && res.size() > 0)
    {
      ListIterator<GtObject> listIter = res.listIterator();
      while (listIter.hasNext())
      {
        GtObject obj = (GtObject) listIter.next();
        if(obj != null)
        {
          GtAttrList  infoAl = obj.getAttrList();
          if (infoAl != null)
          {
            // A map can lack any of its five keys when the reply omits that attribute.
            HashMap<String, String> certMap = new HashMap<String, String>();
            GtValue issuer = infoAl.getSingleValueForAttr("cert_issuer");
            if(issuer != null)
              certMap.put("issuer", issuer.getStringValue());
            GtValue subject = infoAl.getSingleValueForAttr("cert_subject");
            if(subject != null)
              certMap.put("subject", subject.getStringValue());
            GtValue expiryDate = infoAl.getSingleValueForAttr("cert_validate_notafter");
            if(expiryDate != null)
              certMap.put("expiry_date", expiryDate.getStringValue());
            GtValue startDate = infoAl.getSingleValueForAttr("cert_validate_notbefore");
            if(startDate != null)
              certMap.put("start_date", startDate.getStringValue());
            GtValue sha1 = infoAl.getSingleValueForAttr("cert_fingerprint_sha1");
            if(sha1 != null)
              certMap.put("sha1", sha1.getStringValue());
            parsedCertsList.add(certMap);
          }
        }
      }
    }
    else
    {
      GwtDialog.messageDialog (getServiceProvider(), "No certificate details are available.");
    }

    return parsedCertsList;
  }

  /**
   * With actionShow true, the certificate already stored in the panel is shown with only OK.
   * Otherwise it is fetched from the server and the user must choose I Trust or Cancel.
   */
  private void showDataDomainManagementCertificateDetails(boolean actionShow, GtActionEvent e )
  {
    String rawCertificateString = null;
    if(actionShow)
    {
      StringBuilder temp = new StringBuilder();
      GtValueList vl = getPanel().getAttr ("cloudtier.data domain management certificate").getValueList();
      if (vl != null)
      {
        GtValue val = vl.getFirstValue();
        if (val != null)
        {
          GtAttrList al = val.getAttrListValue();
          if (al != null)
          {
            GtValueList vla = al.getValueListForAttr("data domain management certificate");
            if (vla != null)
            {
              Iterator<GtValue> iter = vla.iterator();
              while (iter.hasNext()) {
                GtValue gtv = iter.next();
                temp.append(gtv.getStringValue()).append("\n");
              }
            }
          }
        }
      }
      rawCertificateString = temp.toString().trim();
    }
    else
    {
      rawCertificateString = retrieveRawManagementCertificates(e);
    }
    // An empty or blank certificate cancels the event, so the wizard step does not go ahead.
    if(rawCertificateString == null || rawCertificateString.trim().length() <= 0)
    {
      GwtDialog.messageDialog (getServiceProvider(), "No certificate details are available.");
      e.cancelEvent();
      return;
    }
    List<HashMap<String,String>> certsList = retrieveParsedManagementCertificates(e, rawCertificateString);
    // No message here; retrieveParsedManagementCertificates has already shown one. The event is
    // not cancelled on this path.
    if(certsList.size() == 0)
      return;
    GtObject dialogMeta = new GtObject();
    GtAttrList display = new GtAttrList();
    GtAttrList components = new GtAttrList();
    GtAttrList clist = new GtAttrList();

    GtAttrList certificatesCombo = new GtAttrList();
    certificatesCombo.addAttr(new GtAttr("control", new GtValue("ComboBox")));
    certificatesCombo.addAttr(new GtAttr("xPos", new GtValue(1)));
    certificatesCombo.addAttr(new GtAttr("yPos", new GtValue(1)));
    certificatesCombo.addAttr(new GtAttr("anchor", new GtValue("northwest")));
    certificatesCombo.addAttr(new GtAttr("fill", new GtValue("none")));
    certificatesCombo.addAttr(new GtAttr("setwidth", new GtValue(40)));
    
    GtAttrList certificateDetails = new GtAttrList();
    certificateDetails.addAttr(new GtAttr("control", new GtValue("MultiText")));
    certificateDetails.addAttr(new GtAttr("xPos", new GtValue(1)));
    certificateDetails.addAttr(new GtAttr("yPos", new GtValue(4)));
    certificateDetails.addAttr(new GtAttr("anchor", new GtValue("northwest")));
    certificateDetails.addAttr(new GtAttr("fill", new GtValue("both")));
    certificateDetails.addAttr(new GtAttr("rows", new GtValue(10)));
    certificateDetails.addAttr(new GtAttr("flags", new GtValue("ro")));
    certificateDetails.addAttr(new GtAttr("num_columns", new GtValue(50)));
    
    // Background color
    GtAttr clr = new GtAttr("background_color", 1);
    clr.addValue(new GtValue(225));
    clr.addValue(new GtValue(225));
    clr.addValue(new GtValue(225));
    certificateDetails.addAttr(clr);
    
    GtAttr certificatesDomainAttr = new GtAttr("domain");
    int count = 0;
    GtValueList certs = new GtValueList();
    Iterator<HashMap<String,String>> iter = certsList.iterator();
    while (iter.hasNext())
    {
      Object map =  iter.next();
      if(map != null)
      {
        // Entries read " Index = n" with n starting at 1. ShowDetailsDialogListener splits on "="
        // and subtracts 1, so this text and that parser must change together.
        certs.add(new GtValue(" Index = " + (++count)));
      }
    }
    certificatesDomainAttr.addValueList(certs);
    
    certificatesCombo.addAttr(certificatesDomainAttr);

    GtAttr certInsets = new GtAttr("insets");
    GtValueList vlInsets = new GtValueList();
    vlInsets.addValue(new GtValue(10));
    vlInsets.addValue(new GtValue(10));
    vlInsets.addValue(new GtValue(10));
    vlInsets.addValue(new GtValue(10));
    certInsets.addValueList(vlInsets);
    certificatesCombo.addAttr(certInsets);

    
    clist.addAttr(new GtAttr(NetWorkerConstants.GTV_SELECT_CERT_STR, new GtValue(certificatesCombo)));
    // The combo box and the details area share one insets attribute of 10 on each side.
    certificateDetails.addAttr(certInsets);
    clist.addAttr(new GtAttr(NetWorkerConstants.GTV_CERT_DETAILS_STR, new GtValue(certificateDetails)));
    
    components.addAttr(new GtAttr("components", new GtValue (clist)));
    display.addAttr(new GtAttr("attribute_display", new GtValue(components)));
    dialogMeta.addAttr(new GtAttr("display_desc", new GtValue(display)));

    ShowDetailsDialogListener dialogListener = new ShowDetailsDialogListener();
    dialogListener.certificates = certsList;
    String buttonList[];
    // The localized label is both the button text and the value compared with getResult below, so
    // both uses must come from this one string.
    String I_TRUST_BUTTON = I18N.JI18N (163776, "I Trust");
    if(actionShow)
    {
      buttonList = new String [1];
      buttonList [0] = GtConstants.GTV_OK_BUTTON;
    }
    else
    {
      buttonList = new String [2];
      buttonList [0] = I_TRUST_BUTTON;
      buttonList [1] = GtConstants.GTV_CANCEL_BUTTON;
    }
    
    dialogListener.showDetailsDialog = new GwtDialog (getServiceProvider(),
      Rebrand.convert (I18N.JI18N(163777, "Management Certificates")),
      null, true, null, buttonList, 
      buttonList, null, buttonList [0], dialogListener,
      dialogMeta, null, null, null, true, false, null, null);
    // The size is fixed at 592 by 350 pixels.
    dialogListener.showDetailsDialog.setSize (new Dimension (592, 350));

    // The details area starts on index 0, matching the first combo entry " Index = 1".
    dialogListener.showDetailsDialog.getPanel().setValueForAttrInPanel (
      NetWorkerConstants.GTV_CERT_DETAILS_STR,
      new GtValue (constructDataDomainManagementCertificateDetails(certsList,0)));
    dialogListener.showDetailsDialog.getPanel().
      setReadOnlyState(true, NetWorkerConstants.GTV_CERT_DETAILS_STR);
    dialogListener.showDetailsDialog.show();

    // I Trust fetches the raw certificate from the server a second time and stores that, not the
    // parsed list or rawCertificateString shown in the dialog.
    if (dialogListener.showDetailsDialog.getResult().equals(I_TRUST_BUTTON))
    {
      GtAttrList alist = new GtAttrList ();
      alist.addAttr (new GtAttr ("data domain management certificate", new GtValue(retrieveRawManagementCertificates(e))));
      GtAttr attr = new GtAttr ("cloudtier", new GtValue(alist));
      getPanel().setAttr ("cloudtier.data domain management certificate", attr);
    }
    else if(dialogListener.showDetailsDialog.getResult().equals(GtConstants.GTV_CANCEL_BUTTON))
    {
      dialogListener.showDetailsDialog.dispose();
      GtAttrList alist = new GtAttrList ();
      alist.addAttr (new GtAttr ("data domain management certificate", new GtValue("")));
      GtAttr attr = new GtAttr ("cloudtier", new GtValue(alist));
      getPanel().setAttr ("cloudtier.data domain management certificate", attr);
      GwtDialog.messageDialog (getServiceProvider(),
        "Certificate details are not available. Communication will not happen in secure mode.");
      e.cancelEvent();
    }
    else if (dialogListener.showDetailsDialog.getResult().equals(GtConstants.GTV_OK_BUTTON))
    {
      dialogListener.showDetailsDialog.dispose();
    }

  }

  /**
   * index is zero-based and must be inside the list. A missing map key is appended as the text
   * "null".
   */
  private String constructDataDomainManagementCertificateDetails(List<HashMap<String,String>> certsList, int index)
  {
    StringBuilder certificateDetails = new StringBuilder();
    if(certsList == null || certsList.size() <= 0)
      return certificateDetails.toString();
    HashMap<String,String> map = certsList.get(index);
    certificateDetails.append("Subject : ").append((String)map.get("subject")).append("\n\n");
    certificateDetails.append("Issuer : ").append((String)map.get("issuer")).append("\n\n");
    certificateDetails.append("Validity Not Before : ").append((String)map.get("start_date")).append("\n\n");
    certificateDetails.append("Validity Not After : ").append((String)map.get("expiry_date")).append("\n\n");
    certificateDetails.append("Finger print SHA-1 : ").append((String)map.get("sha1")).append("\n\n");

    return certificateDetails.toString();
  }

  /**
   * Listens to the certificate dialog and refreshes the details text when another combo entry is
   * picked. Both fields must be set before the dialog is shown.
   */
  private class ShowDetailsDialogListener implements GtActionListener
  {
    private GwtDialog showDetailsDialog;
    private List<HashMap<String,String>> certificates;

    public void gtActionPerformed(GtActionEvent e)
    {
      if (e.isCommand("selectionChanged"))
      {
        Object index = e.getData();
        if (index != null)
        {
          // Anything after "=" that is not an integer makes Integer.valueOf throw
          // NumberFormatException. An index outside the list makes certsList.get throw.
          String[] tokens = ((String) index).split("=");
          if(tokens.length > 1)
          {
            String key = tokens[1].trim();
            if(key != null)
            {
              if(showDetailsDialog != null)
              {
                showDetailsDialog.getPanel().setValueForAttrInPanel (
                  NetWorkerConstants.GTV_CERT_DETAILS_STR,
                  new GtValue (constructDataDomainManagementCertificateDetails(certificates,Integer.valueOf(key)-1)));
              }
            }
          }
          else
          {
            GwtDialog.messageDialog (getServiceProvider(), "The selected certificate details are unavailable.");
          }
        }
      }
    }
  }

}
