/*
 * Provides actions and static helpers for archive requests on a server node. Status checks decide
 * which operations apply, and a confirmation flow sends "networker/start_archivereq_operation" for
 * the selected requests. A scheduling dialog and loaders for a request's detail meta and data
 * complete the set. Operation codes are 1 start, 2 stop and any other non-zero value disable in
 * the question text, while scheduling sends 4. Both the scheduler and the operations dialog read
 * the "archive_requests" selection and identify each request by the row's "name" attribute.
 */
package COM.ralvarex.networker.activities;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ToolBarLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;

public class ActivitiesNWArchiveReqActions {
	/**
	 * Label for a Save button, resolved through I18N once when the class loads.
	 */
	public final static String SAVE_BUTTON = I18N.JI18N(16613 , "Save") ;
	/**
	 * True for every status except "Running"; status must not be null, since equals is called on
	 * it.
	 */
	public static boolean archivereqCanBeStarted(String status){
		if(status.equals("Running")){
			return false;
		} else {
			return true;
		}
	}
	
	public static boolean archivereqCanBeScheduled(String status){
		return true;
	}

	/**
	 * True only for "Running", the exact complement of archivereqCanBeStarted.
	 */
	public static boolean archivereqCanBeStopped(String status){
		if(status.equals("Running")){
			return true;
		} else {
			return false;
		}		
	}

	public static boolean archivereqCanBeDisabled(String status){
		if(status.equals("Scheduled")){
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Opens a scheduling dialog for the selected archive requests and, as the dialog's listener,
	 * sends the chosen start time when OK is pressed. performAction must run first, because it
	 * sets node, selection and dialog, which gtActionPerformed then reads.
	 */
	public static class ActivitiesNWArchiveReqScheduleAction extends BasicAction 
	implements GtActionListener {
		private ActivitiesNWServerNode node;
		private GtObject metaInfo = null;
		private GwtDialog dialog = null;
		/**
		 * Start time put into the dialog; while null the dialog opens without a "data" value.
		 */
		private String timestr = null;
		private GtValueList selection = null;
		
		public ActivitiesNWArchiveReqScheduleAction(){
			super(I18N.JI18N(17261 , "Schedule Archive") ,
					"i_tool_schedule_18",
					new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 1L, 0L) ,
					new ToolBarLocation(130L, 1L) ,
					new MenuLocation(2L, 0L));
		}
		public void performAction(ActionEvent event){
			node = (ActivitiesNWServerNode )getSelection();
			
			if (node == null){
				return;
			}

			String title = null;
			// Kept in a field so gtActionPerformed schedules the same rows that were selected when
			// the dialog opened.
			selection = node.getPanel().getSelection("archive_requests").getValueList();
	        // One row gives a title with the request's name, e.g. "Schedule weekly" for a request
	        // named weekly; zero or several rows give the generic title.
	        if(selection.size() == 1){
	        	String archivereq = null; 

				GtValue value = node.getSelectedArchiveReqAttr("name");

				if (value != null)
					archivereq = value.getStringValue();
				
				Object[] arguments = { archivereq};
	            title = GstMessageFormat.format(I18N.JI18N(17262 , "Schedule {0}") , arguments);
	        } else {
	        	title = I18N.JI18N(32964 , "Schedule Archive Requests");
	        }   	
   
			try {
				// get meta file
				metaInfo = Util.getGuiMetaObject(ActivitiesNWArchiveReqActions.class,
						"/oily/nwadmin/meta", "archivereq_schedule");
				GtObject instanceData = getDialogInstanceData();

				// This action is passed as the listener, so button presses arrive in
				// gtActionPerformed.
				dialog = new GwtDialog(getServiceProvider(), title, false,
						null, GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons,
						null, GwtDialog.OK_BUTTON, this, 
						metaInfo, instanceData);
				dialog.show();
			} catch (Exception e) {
				GwtDialog.exceptionDialog(getServiceProvider(), e);
			}
		}
		
		private GtObject getDialogInstanceData() {
			GtObject instanceData = new GtObject();

			if (timestr != null) {
				instanceData.addAttr(new GtAttr("data", new GtValue(timestr)));
			}

			return instanceData;
		}
	
		public void gtActionPerformed(GtActionEvent e) {
			if (e.getCommand().equals(GwtDialog.OK_BUTTON)) {
				// Reads the time the user entered in the dialog's "data" field.
				GtValueList time = dialog.getPanel().getSelection("data").getValueList();
				GtObject query = new GtObject();
				query.addAttr(new GtAttr("server_name", new GtValue(node.getText())));
				query.addAttr(new GtAttr("operation", new GtValue(4)));
				GtAttr attr = new GtAttr("start_time", 6);
				// Without an entered time the start_time attribute is still sent, but with no
				// value.
				if ( time != null && time.size() > 0){
					attr.addValue(new GtValue(((GtValue)time.valueAt(0)).getStringValue()));
				}
				query.addAttr(attr);	
				
				try{					
						// Each selected row contributes its "name" attribute before a message is
						// sent; a failing send stops the loop at that row.
						for(int i=0; i < selection.size(); i++){
							attr = ((GtValue)selection.valueAt(i)).getAttrListValue().getAttr("name");
							query.addAttr(attr);
							node.getServiceProvider().sendMessage(
									"networker/start_archivereq_operation", query);
						}
						dialog = null;
				} catch (Exception exception){
					GwtDialog.exceptionDialog(getServiceProvider(), exception);
					// After a failure the event is cancelled, and dialog keeps its reference
					// because the reset above was skipped.
					e.cancelEvent();
				}

			} else if (e.getCommand().equals(GwtDialog.CANCEL_BUTTON)) {
				dialog = null;
			}
		}
	}

	public static class ActivitiesNWDisableArchiveReqAction extends BasicAction {
		ActivitiesNWServerNode node;

		public ActivitiesNWDisableArchiveReqAction() {

			super(I18N.JI18N(17263 , "Disable Archive") ,
					"i_tool_disable_18" ,
					new NamedMenuLocation(GwtMenuConstants.GTV_MENU_TASK, 1L, 1L) ,
					new ToolBarLocation(130L, 2L) ,
					new MenuLocation(2L, 1L));
			
			setEnabled(true);
		}
		
		public void performAction(ActionEvent event) {
			node = (ActivitiesNWServerNode )getSelection();

			if (node != null) {
				// Operation 3 falls into the disable branch of the confirmation messages.
				ActivitiesNWArchiveReqActions.displayArchiveReqOperationsDialog(node, 3);
			}
		}
	}

	/**
	 * Operation 0 returns at once. A single selected row names the request in the question, e.g.
	 * "Are you sure you want to start archive request weekly?" for operation 1; zero or several
	 * rows use the plural wording.
	 */
	public static void displayArchiveReqOperationsDialog(ActivitiesNWServerNode node, int operation){
		if(node == null || operation == 0L){
			return;
		}

		String message = null;
					
		GtValueList selection = node.getPanel().getSelection("archive_requests").getValueList();
        if(selection.size() == 1){
        	String archivereq = null; 
			GtValue value = node.getSelectedArchiveReqAttr("name");
			if (value != null)
				archivereq = value.getStringValue();
			Object[] arguments = { archivereq};

            if (operation == 1){
				message = GstMessageFormat.format(I18N.JI18N(32965 , "Are you sure you want to start archive request {0}?") , arguments);  
            } else if(operation == 2){
            	message = GstMessageFormat.format(I18N.JI18N(32966 , "Are you sure you want to stop archive request {0}?") , arguments);       	
            } else {
            	message = GstMessageFormat.format(I18N.JI18N(32967 , "Are you sure you want to disable archive request {0}?") , arguments); 
            }
        } else {
            if (operation == 1){
                message = I18N.JI18N(32968 , "Are you sure you want to start selected archive requests?");    
            } else if(operation == 2){
                message = I18N.JI18N(32969 , "Are you sure you want to stop selected archive requests?");  	
            } else {
            	message = I18N.JI18N(32970 , "Are you sure you want to disable selected archive requests?");  
            }   	
        }        
        // The server name and operation code are set once and apply to every message sent in the
        // loop below.
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("server_name", new GtValue(node.getText())));
        query.addAttr(new GtAttr("operation", new GtValue(operation)));
		if (GwtDialog.questionDialog(node.getServiceProvider(), message)
				.equals(GwtDialog.YES_BUTTON)) {
			try {
				// Messages go out only after Yes; the first failing send shows an exception dialog
				// and ends the loop.
				for(int i=0; i<selection.size(); i++){
					GtAttr attr = (((GtValue)selection.valueAt(i)).getAttrListValue()).getAttr("name");
					query.addAttr(attr);
					node.getServiceProvider().sendMessage("networker/start_archivereq_operation", query);
				}	
			} catch (Exception e) {
				GwtDialog.exceptionDialog(node.getServiceProvider(), e);
			}
		}
	}
	
	/**
	 * Loads the "archivereq_details" GUI meta object from "/oily/nwadmin/meta"; the node argument
	 * is not read.
	 */
	public static GtObject getArchiveReqDetailsMeta(ActivitiesNWServerNode node) throws Exception {
		GtObject metaObj = Util.getGuiMetaObject(ActivitiesNWArchiveReqActions.class, "/oily/nwadmin/meta",
				"archivereq_details");
		return metaObj;
	}

	/**
	 * Fetches details for the request the node reports as selected, asking for the log as text.
	 * Returns the first object of the reply, or null when nothing is selected, the reply is empty
	 * or the request fails after an error dialog.
	 */
	public static  GtObject getArchiveReqDetailsData(ActivitiesNWServerNode node) {
		GtObject query = new GtObject();
		GtObject data = null;
		GtObjectList res = null;
		GtValue selected = node.getSelectedArchiveReqAttr("name");
		if (selected == null)	
			return null;
		
		try {
			query.addAttr(new GtAttr("server_name", new GtValue(node.getText())));
			query.addAttr(new GtAttr("name", selected));
			query.addAttr(new GtAttr("log_in_text", new GtValue(true)));
			res = node.getServiceProvider().sendMessage("networker/get_archivereq_details",
					query, "networker/get_archivereq_details");
			if (res != null && res.size() > 0) {
				data = (GtObject)res.objectAt(0);
			}
		} catch (Exception e) {
			GwtDialog.exceptionDialog(node.getServiceProvider(), e);
		}

		return data;
	} 

	/**
	 * Lets the user pick a file and writes the text to it; cancelling the chooser writes nothing.
	 */
	public static void saveArcReqDetails( String arcreqText, Component parent ){
		JFileChooser fileChooser = new JFileChooser();
		int returnVal = fileChooser.showSaveDialog(parent);
		if(returnVal != JFileChooser.APPROVE_OPTION) {
			return;
		}
		File file = fileChooser.getSelectedFile();

		FileOutputStream stream = null;
		try {
			stream = new FileOutputStream(file);
			BufferedOutputStream out = new BufferedOutputStream(stream);
			byte[] writeBytes = arcreqText.getBytes();
			out.write(writeBytes);
			out.flush();
			out.close();
			stream.close();

		} catch (IOException e) {
				// Write errors are only logged; the caller is not told.
				Debug.println(e);
		} finally {
			// The finally block closes the stream again in case the write failed before the close
			// calls above.
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException closeException) {
					Debug.println(closeException);
				}
			}
		}
	}
}
