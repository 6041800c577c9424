/*
 * Offers a choice between local and remote operation for a client's snapshot configuration and
 * turns that choice into a SYMM_SNAP_REMOTE entry in the "application information" attribute. In
 * modify mode, init scans the client's existing values and stores the detected choice in the
 * operation field. preProcessPage then selects the matching radio button when the wizard loads.
 * getPageAttrs later reads the radio back from the panel rather than from the field, and
 * postProcessPage sets the mirror type to "SNAPVX" whatever the choice was.
 */
package COM.ralvarex.networker.config;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.I18N;

public class ClientConfigProtectPointDestinationPage
   extends ClientConfigCommonPage
{
   /**
    * Starts as local operation, and only init in modify mode can switch it to remote. Only
    * preProcessPage reads it, to preselect the radio.
    */
   private String operation = NetWorkerConstants.GTV_PROTECTPOINT_LOCAL_OPERATION;

   public ClientConfigProtectPointDestinationPage(ClientConfigWizard configWizard)
   {
      super(configWizard);
   }

   @Override
   public boolean init(GtObject obj)
   {
      if (!configWizard.isCreate())
      {
         GtValueList vl = obj.getAttrList().getAttr("application information").getValueList();
         // A client with no application information keeps the local default.
         if (vl == null || vl.isEmpty())
         {
            return true;
         }

         for (GtValue val : vl)
         {
            if (val.getStringValue().contains("="))
            {
               // Splitting with a limit of 2 keeps everything after the first '=', so
               // "SYMM_SNAP_REMOTE= true " gives "true" after trimming, which then matches
               // case-insensitively.
               String str = val.getStringValue().split("=", 2)[1].trim();
               // Any value containing the key text counts. Once remote is detected, no later value
               // switches back to local.
               if (val.getStringValue().contains("SYMM_SNAP_REMOTE")
                     && str.equalsIgnoreCase("TRUE"))
               {
                  operation = NetWorkerConstants.GTV_PROTECTPOINT_REMOTE_OPERATION;
               }
            }
         }
      }

      return true;
   }

   @Override
   public boolean preProcessPage(GtActionEvent e)
   {
      if (e.isCommand("wizard loading"))
      {
         if (!configWizard.isCreate())
         {
            // Only done in modify mode, so a new client keeps the panel's own initial radio
            // selection.
            configWizard.getWizard().getPanel().selectRadioInPanel(
                  "protectpoint remote operation pane", operation);
         }
      }

      return true;
   }

   @Override
   public boolean processPage(GtActionEvent e)
   {
      return true;
   }

   @Override
   public boolean postProcessPage(GtActionEvent e)
   {
      // Runs on every exit from the page, whatever the radio choice or the button pressed.
      configWizard.snapConfig.setPPMirrorType("SNAPVX");
      return true;
   }

   @Override
   public boolean getUserConfirmation()
   {
      return true;
   }

   @Override
   public String getReviewContents()
   {
      StringBuffer results = new StringBuffer();

      // Shows the raw radio selection string from the panel rather than the operation field.
      addReviewItem(results,
                    I18N.JI18N(127396,
                               "ProtectPoint Operation"),
                    configWizard.getPanel().getRadioSelectedInPanel("protectpoint remote operation pane"));

      return results.toString();
   }

   @Override
   public GtAttrList getPageAttrs()
   {
      GtAttrList al = new GtAttrList();
      // Starts from the wizard's current application information, if any, so the merge below
      // carries both the old entries and the new flag.
      GtAttrList origAl = configWizard.getWizardAttr("application information");
      if (origAl != null && origAl.size() > 0)
      {
         al.add(origAl.getAttr("application information"));
      }

      GtAttrList newAl = new GtAttrList();
      GtAttr attr = new GtAttr("application information", GtValue.GT_STRING);
      // Any selection other than the local constant, including remote, writes TRUE.
      if (configWizard.getPanel().getRadioSelectedInPanel("protectpoint remote operation pane").
            equals(NetWorkerConstants.GTV_PROTECTPOINT_LOCAL_OPERATION))
      {
         attr.addValue(new GtValue("SYMM_SNAP_REMOTE=FALSE"));
      }
      else
      {
         attr.addValue(new GtValue("SYMM_SNAP_REMOTE=TRUE"));
      }
      newAl.addAttr(attr);

      NetWorkerUtil.mergeAppInfoAttributeLists(al, newAl);

      return al;
   }
}
