package COM.ralvarex.networker.protection;

import COM.ralvarex.gst.GtArrayList;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtMessageResponse;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.DurationFormatter;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.gwt.gtpanel.components.ButtonGtOrnamentDisplay;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.util.GstMessageFormat;
import COM.ralvarex.util.I18N;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.MessageFormat;

import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class ProtectionNWPolicyNode extends NetWorkerResourceNode {

    // Policy migration action: runs the migrate and force-migrate requests, shows the results
    // dialog, opens and closes the migration log, and exports that log to a file.
    public static class MigrationAction extends BasicAction implements GtActionListener {
        private GwtDialog dialog = null;
        LogReaderCallback callback;
        LogExportCallback exportCallback;
        Writer            exportWriter = null;
        GtObjectList      result = null;

        public MigrationAction()
        {

            super( I18N.JI18N( 134199, "Migrate" ), null, null, null,
                   new MenuLocation( 60L, 10L, new NamedMenuLocation( I18N.JI18N(-1, "Policy Migration" ), 10L, 20L )));
        }


        @Override
        public void performAction(ActionEvent e) throws RuntimeException, Error, BasicAction.UnsupportedSelectionException {
            // Cleared on every call so that only a migrate started from the menu can offer the
            // force prompt below; a "MigrateForce" run therefore never asks again after its own
            // failure.
            menuMigrate = false;
            // This branch builds no dialog and reads no selection: the status handling below
            // depends on dialog and policyName left by an earlier migrate call on this instance.
            if(e.getActionCommand().equalsIgnoreCase("MigrateForce")) {
                enabledisableButton("policy migration migrate export", true);
                enabledisableButton( GwtDialog.CLOSE_BUTTON, true);
                try {
                    GtObject query = new GtObject();
                    query.addAttr( new GtAttr( "server_name", new GtValue(getServiceProvider().getCurrentServer())));
                    query.addAttr( new GtAttr( "policy_name", new GtValue(policyName)));
                    query.addAttr( new GtAttr( "policy_action", new GtValue("force_migrate")));
                    result = getServiceProvider().sendMessage("networker/vbaupgrade", query, "networker/vbaupgrade");
                } catch (Exception ex) {
                    GwtDialog.exceptionDialog(getServiceProvider(), ex);
                }
            } else {
                // When attributes are selected, the policy name is the first value of the first
                // attribute; otherwise it is the node's own name.
                NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
                if (node.getNameSelected() == null) {
                    policyName = node.getNodeName();
                } else {
                    GtAttr[] attrs =  node.getNameSelected();
                    policyName = ((GtValue)(attrs[0].getValueList().get(0))).getStringValue();
                }
                GtObject meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class, "/oily/nwadmin/meta", "policy_migration_migrate");
                String[] migrateButtons = new String[1];
                migrateButtons[0] = GwtDialog.CLOSE_BUTTON;
                String[] closeButton = new String[1];
                closeButton[0] = GwtDialog.CLOSE_BUTTON;
                dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(157312, "Migrate Operation Results"), false, null, migrateButtons, closeButton, null,
                                       GwtDialog.CLOSE_BUTTON, this, meta, getDialogInstance(), null, null, false, true, null, null);
                dialog.setSize(new Dimension(600, 400));
                enabledisableButton("policy migration migrate export", true);
                enabledisableButton(GwtDialog.CLOSE_BUTTON, true);
                GtObject query = new GtObject();
                query.addAttr( new GtAttr( "server_name", new GtValue(getServiceProvider().getCurrentServer())));
                query.addAttr( new GtAttr( "policy_name", new GtValue(policyName)));
                if(e.getActionCommand().equalsIgnoreCase("migrate")) {
                    if(e.getSource() instanceof JMenuItem) {
                        menuMigrate = true;
                        Object[] arguments = {policyName};
                        String message = MessageFormat.format( I18N.JI18N(157311, "Are you sure you want to migrate Policy {0}?"), arguments );
                        // Returns before the dialog is shown or any request is sent, so declining
                        // leaves nothing open.
                        if (! GwtDialog.questionDialog(getServiceProvider(), message).equals( GwtDialog.YES_BUTTON))
                            return;
                        query.addAttr( new GtAttr( "policy_action", new GtValue("migrate")));
                    } else {
                        // A source other than a menu item sends "analyze_migrate" instead of
                        // "migrate".
                        query.addAttr( new GtAttr( "policy_action", new GtValue("analyze_migrate")));
                    }
                    dialog.show();
                    try {
                        result = getServiceProvider().sendMessage("networker/vbaupgrade", query, "networker/vbaupgrade");
                    } catch (Exception ex) {
                        GwtDialog.exceptionDialog(getServiceProvider(), ex);
                    }
                } else if (e.getActionCommand().equalsIgnoreCase("MigrateAnalyzeForce")) {
                    dialog.show();
                    try {
                        query.addAttr( new GtAttr( "policy_action", new GtValue("force_migrate")));
                        result = getServiceProvider().sendMessage("networker/vbaupgrade", query, "networker/vbaupgrade");
                    } catch (Exception ex) {
                        GwtDialog.exceptionDialog(getServiceProvider(), ex);
                    }
                }
            }

            if( result != null && result.get(0) != null) {
                // Close is enabled again only once a reply with a first element has arrived.
                enabledisableButton( GwtDialog.CLOSE_BUTTON, false);
                GtValue val  = ((GtObject)result.get(0)).getAttrList().getSingleValueForAttr("completion status");
                if (val == null)
                    dialog.getPanel().setValueForAttrInPanel("policy migration migrate status", new GtValue("failed"));
                else
                    dialog.getPanel().setValueForAttrInPanel("policy migration migrate status", val);
                GtValue startTime = dialog.getPanel().getValue("policy migration migrate starttime");
                if (startTime != null) {
                    long start    = startTime.getTimeValue();
                    // Both values are in seconds, because the start time is stored as
                    // currentTimeMillis()/1000. Example: start 1000 and end 1090 give a duration
                    // of 90.
                    long end      = System.currentTimeMillis()/1000;
                    long duration = end - start;
                    dialog.getPanel().setValueForAttrInPanel("policy migration migrate duration", new GtValue(new DurationFormatter().format(duration)));
                }
                // This local String shadows the result field, so from here to the end of the block
                // result means the status text.
                String result = dialog.getPanel().getStringValue("policy migration migrate status");
                // Compared case-insensitively so that it also matches the "failed" value set when
                // no completion status is returned.
                if("Failed".equalsIgnoreCase(result) && menuMigrate) {
                    Object[]args = {policyName};
                    String message =  MessageFormat.format( I18N.JI18N(157310, "Migration Readiness Check failed for the policy {0}. Do you still want to force migration?"), args );
                    if (! GwtDialog.questionDialog(getServiceProvider(), message).equals( GwtDialog.YES_BUTTON))
                        openMigrateLog();
                    else {
                        NetWorkerResourceNode node = (NetWorkerResourceNode)getSelection();
                        MigrationAction action = (MigrationAction)node.getRootNode().getNodeActionForNode(ProtectionNWPolicyNode.class, MigrationAction.class);
                        // Re-dispatches with the same source and id but the "MigrateForce"
                        // command, which sends "force_migrate" for the current policyName.
                        action.actionPerformed(new ActionEvent(e.getSource(), e.getID(), "MigrateForce"));
                    }
                } else
                    openMigrateLog();
            } else {
                enabledisableButton( GwtDialog.CLOSE_BUTTON, false);
                dialog.getPanel().setValueForAttrInPanel("policy migration migrate status", new GtValue("failed"));
            }
        }


        public void openMigrateLog() {
            GtObject openQuery = new GtObject();

            // Assumes result is non-null with an element 0, which performAction checks before
            // calling this.
            GtValue log = ((GtObject) result.get(0)).getAttrList().getSingleValueForAttr("job log file");
            if (log == null)
                return;

            openQuery.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
            openQuery.addAttr(new GtAttr("filename", log));
            openQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));

            try {
                callback = new LogReaderCallback();
                // Names the response attributes the callback handles: the read chunks and the
                // connection handle.
                GtArrayList<String> types = new GtArrayList();
                types.add("networker/fileaccess_read");
                types.add("connection");
                getServiceProvider().sendMessageAsync("networker/fileaccess_fetchasync", openQuery, types, callback);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }

        }

        /**
         * Collects log chunks for the dialog, keeping about CHUNK_SIZE chars plus a truncation
         * notice. It keeps the connection handle so the fetch can be cancelled, and finished()
         * marks the stream as ended.
         */
        private class LogReaderCallback implements ServiceProvider.GtMessageCallback {
            StringBuilder logFileContents = new StringBuilder(CHUNK_SIZE);
            GtAttr connection;
            boolean finished = false;

            public void response(GtMessageResponse response) {
                // The error is shown and this response is dropped; the fetch itself is not
                // cancelled here.
                if(response.errorObject != null) {
                    try {
                        Util.errorObjectToException(response.errorObject);
                    } catch (Exception e) {
                        GwtDialog.exceptionDialog(getServiceProvider(), e);
                    }
                    return;
                } 
                if (response.responseData != null && response.responseData.size() > 0) {
                    GtObject     obj = response.responseData.objectAt(0);
                    GtValue      val = obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
                    if (val != null) {
                        String valStr = val.getStringValue();
                        // The first chunk is appended whole, even if it is longer than CHUNK_SIZE.
                        if (logFileContents.length() == 0)
                            logFileContents.append(val.getStringValue());
                        else if (logFileContents.length() + valStr.length() > CHUNK_SIZE) {
                            // Keeps the newest text. Example: 80000 held plus a 30000 chunk gives
                            // len 10000, so the first 10000 of the 110000 joined chars are dropped
                            // and the notice is followed by the last 100000.
                            final int len = logFileContents.length() + valStr.length() - CHUNK_SIZE;
                            final String tmp1 = logFileContents + valStr;
                            final String tmp2 = tmp1.substring(len);
                            logFileContents.replace(0,logFileContents.length(), "The contents of this log may have been truncated to fit this page.  Please click on the 'Export Log File' button to export the entire file.\n\n");
                            logFileContents.append(tmp2);
                        }
                        else
                            logFileContents.append(valStr);
                        if (logFileContents.length() > 0) {
                            dialog.getPanel().setValueForAttrInPanel("policy migration migrate log", new GtValue(logFileContents.toString()));
                            // Export becomes usable only once some log text has arrived.
                            enabledisableButton("policy migration migrate export", false);
                        }
                    } else {
                        // A response without read data carries the connection; only the first one
                        // is kept.
                        if (connection == null)
                            connection = obj.getAttrList().getAttr("connection");
                    }
                }
            }

            public void finished() {
                finished = true;
            }
        }

        public void closeMigrateLog() {
            // Nothing to cancel if no fetch was started, no handle has arrived yet, or the stream
            // has already ended.
            if ((callback == null) || (callback.connection == null) || callback.finished)
                return;

            GtObject msg = new GtObject();
            msg.addAttr( new GtAttr( "server_name", new GtValue(getServiceProvider().getCurrentServer())));
            msg.addAttr(callback.connection);
            try {
                getServiceProvider().sendMessage("networker/fileaccess_cancelasync", msg);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
            // Dropping the callback makes later calls return at once.
            callback = null;

        }

        private void exportLogFile (File f, GtObjectList result, ServiceProvider provider)
        {
            GtObject exportOpenQuery = new GtObject();
            // Uses the result passed in, which gtActionPerformed takes from the field.
            GtValue log = ((GtObject) result.get(0)).getAttrList().getSingleValueForAttr("job log file");

            if (log == null)
                return;

            exportOpenQuery.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
            exportOpenQuery.addAttr(new GtAttr("filename", log));
            exportOpenQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));
            exportCallback = new LogExportCallback(f);

            try {
                GtArrayList<String> types = new GtArrayList();
                types.add("networker/fileaccess_read");
                types.add("connection");
                provider.sendMessageAsync("networker/fileaccess_fetchasync", exportOpenQuery, types, exportCallback);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(provider, e);
            }
        }

        private class LogExportCallback implements ServiceProvider.GtMessageCallback {
            GtAttr connection;
            boolean finished = false;

            public LogExportCallback(File f) {
                try {
                    // canWrite() is false for a file that does not exist yet, so createNewFile()
                    // makes it. An existing read-only file gets the message instead.
                    if (f.canWrite() || f.createNewFile())
                        exportWriter = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
                    else {
                        Object[] arguments = {f.getName()};
                        GwtDialog.messageDialog(getServiceProvider(),
                                                GstMessageFormat.format( I18N.JI18N( 157672, "Unable to export the file. {0} is read only." ), arguments));
                    }
                } catch (Exception e) {
                    GwtDialog.exceptionDialog(getServiceProvider(), e);
                }
            }

            public void response(GtMessageResponse response) {
                if(response.errorObject != null) {
                    try {
                        Util.errorObjectToException(response.errorObject);
                    } catch (Exception e) {
                        GwtDialog.exceptionDialog(getServiceProvider(), e);
                    }
                    enabledisableButton("policy migration migrate export", false);
                    return;
                } 
                if (response.responseData != null && response.responseData.size() > 0) {
                    GtObject      obj   = response.responseData.objectAt(0);
                    GtValue       val   = obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
                    if ((val != null) && (exportWriter != null)) {
                        try {
                            // After each read chunk the writer is flushed and then closed in
                            // finally, and export is enabled again whether or not the write
                            // failed.
                            exportWriter.write(val.toString());
                            exportWriter.flush();
                        } catch (Exception e) {
                            GwtDialog.exceptionDialog(getServiceProvider(), e);
                        } finally {
                            if (exportWriter != null) 
                                try { exportWriter.close(); } catch (IOException e) {}
                            enabledisableButton("policy migration migrate export", false);
                        }
                    } else {
                        if (connection == null)
                            connection = obj.getAttrList().getAttr("connection");
                    }
                }
            }

            public void finished() {
                finished = true;
            }
        }

        public void closeExportLog() {
            // Same guard as closeMigrateLog, applied to the export fetch.
            if ((exportCallback == null) || (exportCallback.connection == null) || exportCallback.finished)
                return;

            GtObject msg = new GtObject();
            msg.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
            msg.addAttr(exportCallback.connection);
            try {
                getServiceProvider().sendMessage("networker/fileaccess_cancelasync", msg);
            } catch (Exception e) {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
            exportCallback = null;
            if (exportWriter != null) {
                try {
                    exportWriter.close();
                } catch (IOException ioe) {
                    // Don't report ioe. 
                }
                try {
                    exportWriter.close();
                } catch (IOException ioe) {
                    // Don't report ioe. 
                }
                // Nulling the writer stops any later response from writing, even if one still
                // arrives.
                exportWriter = null;
            }

        }


        private GtObject getDialogInstance()
        {

            GtObject obj = new GtObject();
            obj.addAttr(new GtAttr("policy migration migrate name", new GtValue(policyName)));
            // Seconds, in the same unit performAction uses to work out the duration.
            obj.addAttr(new GtAttr("policy migration migrate starttime", GtValue.createGtValueTime(System.currentTimeMillis()/1000)));
            return obj;

        }

        /**
         * disable true sets the flags to "ro"; false sends a bare "flags" attribute, which clears
         * them. This does nothing while dialog is null.
         */
        private void enabledisableButton(final String button, final boolean disable) {

            GtAttrList changes = new GtAttrList();

            if(disable)
                changes.addAttr(new GtAttr("flags", new GtValue("ro")));
            else
                changes.addAttr(new GtAttr("flags"));
            if(dialog != null)
                dialog.updateMeta(new GtAttr(button, new GtValue(changes)));
        }

        @Override
        public void gtActionPerformed( GtActionEvent e )
        {
            if(e.getSource() instanceof ButtonGtOrnamentDisplay && e.getName().equals("policy migration migrate export"))
            {
                // Disabled while the chooser is open. Every path that does not start an export
                // enables it again.
                enabledisableButton("policy migration migrate export", true);
                try {
                    JFileChooser chooser = new JFileChooser() {
                            @Override
                            public void approveSelection() {
                                File f = getSelectedFile();
                                // The overwrite question is asked only for an existing file in a
                                // save dialog.
                                if(f.exists() && getDialogType() == SAVE_DIALOG){
                                    int result = JOptionPane.showConfirmDialog(this, I18N.JI18N(96086,"The file exists, overwrite?"), 
                                                                               I18N.JI18N(96087,"Existing file"), JOptionPane.YES_NO_CANCEL_OPTION);
                                    switch(result){
                                    case JOptionPane.CLOSED_OPTION:
                                        // Closing the question or answering No keeps the chooser
                                        // open for another choice.
                                        return;
                                    case JOptionPane.YES_OPTION:
                                        super.approveSelection();
                                        return;
                                    case JOptionPane.NO_OPTION:
                                        return;
                                    case JOptionPane.CANCEL_OPTION:
                                        // Cancel closes the chooser as cancelled, so
                                        // showSaveDialog returns a non-approve value and export is
                                        // enabled again.
                                        cancelSelection();
                                        return;
                                    default:
                                    }
                                }
                                super.approveSelection();
                            }
                        };                    
                    // Needs the provider to be a ModalDialogHack. A ClassCastException lands in
                    // the catch below, which enables export again.
                    Component parent = ((GwtDialog.ModalDialogHack)getServiceProvider()).getParentWindow();
                    int retVal = chooser.showSaveDialog(parent);
                    if (retVal == JFileChooser.APPROVE_OPTION) 
                        exportLogFile(chooser.getSelectedFile(), result, getServiceProvider());                            
                    else
                        enabledisableButton("policy migration migrate export", false);
                } catch (Exception ex) {
                    enabledisableButton("policy migration migrate export", false);
                    GwtDialog.exceptionDialog(getServiceProvider(), ex);
                }
            }
        }

        private String policyName;
        /**
         * Upper bound, in chars, on the log text shown in the dialog; it is also the starting
         * capacity of the buffer.
         */
        private static int CHUNK_SIZE  = 100000;
        private boolean menuMigrate = false;

    }
}
