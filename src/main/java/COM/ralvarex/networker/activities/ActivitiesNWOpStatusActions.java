/*
 * Static helpers behind the operation-status view decide whether an entry can be stopped, ask the
 * user to confirm stopping the selected entries or to answer a prompt, and send the matching
 * requests to the server as GtObject queries carrying a server_name attribute. Stop requests and
 * prompt answers go through sendMessage to networker/start_nsr_opstat_operation, and one entry's
 * properties come from networker/get_nsr_opstat_details. Exceptions from these calls are shown in
 * an exception dialog rather than thrown. Other helpers load the details dialog's GUI metadata,
 * save detail text to a file and strip a separator character from a string.
 */
package COM.ralvarex.networker.activities;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.NavigationNode;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.Component;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JFileChooser;

/**
 * This class implements the actions for operation status entries.
 */
public class ActivitiesNWOpStatusActions {


        public static final String SAVE_BUTTON =
                       COM.ralvarex.util.I18N.JI18N(16613, "Save");


        /**
         * Only the exact, case-sensitive strings "Running" and "Queued" count as stoppable; a null
         * status throws NullPointerException.
         */
        public static boolean opStatusCanBeStopped(String status) {

           if ( status.equals("Running") ||
                status.equals("Queued") )
             return true;
           else
             return false;
        }


        public static void displayOpStatusOperationsDialog(
                                      NavigationNode node,
                                      String opName,
                                      String serverName,
                                      String operation) {
          if (node == null) {
            return;
          }
          String message = null;

          // Each selected value is expected to carry an attribute list holding an "operation
          // instance" attribute, read in the send loop below.
          GtValueList selection = node.getPanel().getSelection("nsr_opstat").getValueList();

          //
          // Generate the message for the question dialog
          // based on the number of selected entries
          //
          if ( selection.size() == 1) {
            Object[] arguments = {
                   opName
            };
            message = GstMessageFormat.format(I18N.JI18N(33731,
                                     "Are you sure you want to stop device operation for {0}?"),
                                     arguments);
          }
          else {
            message = I18N.JI18N(33732, "Are you sure you want to stop selected device operations?");
          }
          // server_name and operation are added once, before the loop; each entry's instance
          // attribute is added inside it.
          GtObject query = new GtObject();
          query.addAttr(new GtAttr("server_name",
                                   new GtValue(serverName)));
          query.addAttr(new GtAttr("operation",
                                new GtValue(operation)));

          // Nothing is sent unless the answer equals YES_BUTTON.
          if ( GwtDialog.questionDialog(
                 node.getServiceProvider(),
                 message).equals(GwtDialog.YES_BUTTON) ) {

            try {
              // One message is sent per selected entry, after adding that entry's operation
              // instance attribute to the shared query; the first exception ends the loop and is
              // shown to the user.
              for (int i=0; i<selection.size();i++) {
                GtAttr attr = selection.valueAt(i).getAttrListValue().getAttr("operation instance");
                query.addAttr(attr);
                node.getServiceProvider().sendMessage("networker/start_nsr_opstat_operation",
                                                      query);
              }
            }
            catch (Exception e) {
              GwtDialog.exceptionDialog(node.getServiceProvider(),
                                             e);
            }
          }
          return;
        }

	/**
	 * Sends the user's answer to a server prompt for one operation instance: YES maps to operation
	 * prompt_yes, NO to prompt_no.
	 */
	public static void displayOpStatusSupplyInputDialog(
	                              String prompt,
                                      String op_instance,
				      String serverName,
				      ServiceProvider provider) {

		GtObject request = new GtObject();

		String op = null;
		String resp = null;

		request.addAttr(new GtAttr("server_name", new GtValue(serverName)));
                request.addAttr(new GtAttr("operation instance", 
                                           new GtValue(op_instance)));

		resp = GwtDialog.questionDialog(provider, prompt);
		if (resp.equals(GwtDialog.YES_BUTTON)) {
			op = "prompt_yes";
		} else if (resp.equals(GwtDialog.NO_BUTTON)) {
			op = "prompt_no";
		}

		// Any response other than YES or NO leaves op null, so no request is sent.
		if (op != null) {
			request.addAttr(new GtAttr("operation", new GtValue(op)));
			try {
                    		provider.sendMessage("networker/start_nsr_opstat_operation",
						request);
                	} catch (Exception e) {
                    		GwtDialog.exceptionDialog(provider, e);
                	}
		}

		return;
	}



    /**
     * Saves the text of an operation's details to a file the user chooses. Cancelling, or no
     * text, writes nothing; a failed write is only logged.
     */
    public static void saveDetails(String text, Component parent) {
      JFileChooser chooser = new JFileChooser();
      // The null check comes first, so with no text the file chooser is never shown.
      if (text == null || chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION) {
        return;
      }
      try {
        // The text is written as UTF-8, replacing any existing file contents; the inner finally
        // closes the writer even when write fails.
        Writer out = new OutputStreamWriter(new FileOutputStream(chooser.getSelectedFile()), "UTF8");
        try {
          out.write(text);
        } finally {
          out.close();
        }
      } catch (IOException e) {
        Debug.println(e);
      }
    }

    /**
     * This method loads the GUI meta data
     * for the operation status details dialog.
     */
    public static GtObject getOpStatusDetailsMeta() throws Exception {
      GtObject metaObj = null;

      // Passes this class, the metadata path and the opstatus_details name to
      // Util.getGuiMetaObject; any exception it throws reaches the caller.
      metaObj = Util.getGuiMetaObject(
                              ActivitiesNWOpStatusActions.class,
                              "/oily/nwadmin/meta",
                              "opstatus_details");

      return metaObj;
    }

   /**
    *  This method is used to remove unwanted characters from a string
    */
   public static String removeUnwantedCharacter(char sep, String source) {
     String []subStr;
     int count = 0;
     // start before the first character so a leading separator is counted
     int index = -1;
     int endIndex = 0;
     // First pass counts pieces, one more than the number of separators: for "a,b,c" and ',' the
     // search finds 1, then 3, then -1, leaving count at 3.
     do {
        count ++;
        index++;
        index = source.indexOf(sep, index);
     } while(index != -1);

     subStr = new String[count];
     index = 0;
     // Second pass cuts the text between separators; the last piece has no separator after it and
     // takes the rest of the string, so "a,b,c" yields "a", "b", "c".
     for(int i=0; i<count; i++){
        endIndex = source.indexOf(sep, index);
        if(endIndex == -1 )
          subStr[i] = source.substring(index);
        else
          subStr[i] = source.substring(index, endIndex);
        index = endIndex + 1;
     }

     // Joining the pieces gives the source without any sep characters, here "abc"; an empty source
     // gives one empty piece and an empty result.
     String bigStr = new String();
     for(int i=0; i<subStr.length; i++)
        bigStr = bigStr + subStr[i];

     return bigStr;
   }

    /**
     * This method calls the server to get
     * the properties of a specific operation status entry
     */
    public static GtObject getOpStatusDetailsData(NavigationNode node,
                                       String serverName,
                                       GtValue selected) {
      GtObject query = new GtObject();
      GtObjectList res;
      GtObject data=null;

      // A null selection returns null without contacting the server.
      if (selected == null) {
        return null;
      }

      try {
        query.addAttr(new GtAttr("server_name",
                                new GtValue(serverName)));
        query.addAttr(new GtAttr("operation instance",
                                 selected));

        // log_in_text set to true is included in every details request.
        query.addAttr(new GtAttr("log_in_text", 
                                 new GtValue(true)));

        // This sendMessage form takes a reply name as its third argument and returns a
        // GtObjectList, of which only the first object is used.
        res = node.getServiceProvider().
             sendMessage("networker/get_nsr_opstat_details",
                         query,
                         "networker/get_nsr_opstat_details");


       // A null or empty reply leaves data null, as does an exception, which is shown in a dialog
       // instead of being thrown.
       if ( (res!=null) && (res.size() > 0) )
        data = res.objectAt(0);

      } catch (Exception e) {
        GwtDialog.exceptionDialog(node.getServiceProvider(),
                                  e);
      }
      return data;
   }


}
