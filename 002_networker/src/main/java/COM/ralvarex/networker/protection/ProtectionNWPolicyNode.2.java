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
import javax.swing.JOptionPane;

public class ProtectionNWPolicyNode extends NetWorkerResourceNode
{
    /************************* MIGRATION READINESS ACTION ************************************************/
    public static class MigrationReadinessAction extends BasicAction implements GtActionListener
      {
        GwtDialog dialog;
        String policyName;
        LogReaderCallback callback;
        LogExportCallback exportCallback;
        Writer exportWriter = null;
        GtObjectList result = null;
        /**
         * This caps the characters of log text kept for display, not counting the truncation
         * notice. It is also the buffer's starting capacity.
         */
        static int CHUNK_SIZE = 100000;

        public MigrationReadinessAction()
        {
          super(I18N.JI18N(157307, "Analyze"), null, null, null,
              new MenuLocation(60, 10, new NamedMenuLocation(I18N.JI18N(-1, "Policy Migration"),
                  10, 10)));
        }

        private GtObject getDialogInstance()
        {
          GtObject obj = new GtObject();
          obj.addAttr(new GtAttr("policy migration analyze name", new GtValue(policyName)));
          // The start time is kept in whole seconds, to match the seconds computed when the
          // analysis returns.
          obj.addAttr(new GtAttr("policy migration analyze starttime", GtValue.createGtValueTime(System
              .currentTimeMillis() / 1000)));
          return obj;
        }

        private void enabledisableButton(String button, boolean disable)
        {
          GtAttrList changes = new GtAttrList();
          // "ro" makes the button read-only. A flags attribute with no value is sent to enable it
          // again.
          if (disable) changes.addAttr(new GtAttr("flags", new GtValue("ro")));
          else changes.addAttr(new GtAttr("flags"));
          if (dialog != null && false == disable)
          {
            dialog.updateMeta(new GtAttr(button, new GtValue(changes)));
          }
          else if (dialog != null)
          {
            dialog.updateMeta(new GtAttr(button, new GtValue(changes)));
          }
        }

        @Override
        public void performAction(ActionEvent event)
            throws RuntimeException, Error, UnsupportedSelectionException
        {
          // A name from the selected attributes takes precedence over the node name, using the
          // first value of the first attribute.
          NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
          if (node.getNameSelected() == null)
          {
            policyName = node.getNodeName();
          }
          else
          {
            GtAttr attrs[] = node.getNameSelected();
            policyName = ((GtValue) attrs[0].getValueList().get(0)).getStringValue();
          }

          GtObject meta = Util.getGuiMetaObject(ProtectionNWPolicyFolder.class,
              "/oily/nwadmin/meta", "policy_migration_analyze");

          dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(157308, "Analyze Operation Results"), false,
              null, new String[] {GwtDialog.MIGRATE_BUTTON, GwtDialog.CLOSE_BUTTON}, new String[]{GwtDialog.CLOSE_BUTTON}, null,
              I18N.JI18N(134199, "Migrate"), this, meta, getDialogInstance(),
              null, null, false, true, null, null);
          // disable buttons
          enabledisableButton("policy migration analyze export", true); 
          enabledisableButton(GwtDialog.MIGRATE_BUTTON, true);
          enabledisableButton(GwtDialog.CLOSE_BUTTON, true);
          dialog.setSize(new Dimension(600, 400));
          dialog.show();
          try
          {
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
            query.addAttr(new GtAttr("policy_name", new GtValue(policyName)));
            query.addAttr(new GtAttr("policy_action", new GtValue("analyze")));
            result = getServiceProvider().sendMessage("networker/vbaupgrade", query, "networker/vbaupgrade");
            // A missing result or a missing first entry is shown as "failed". Only Close is
            // enabled again, and no log is fetched.
            if (result == null || result.get(0) == null)
            {
              enabledisableButton(GwtDialog.CLOSE_BUTTON, false);
              dialog.getPanel().setValueForAttrInPanel("policy migration analyze status",
                  new GtValue("failed"));
            }
            else
            {
              enabledisableButton(GwtDialog.MIGRATE_BUTTON, false);
              enabledisableButton(GwtDialog.CLOSE_BUTTON, false);

              GtValue val = ((GtObject) result.get(0)).getAttrList().getSingleValueForAttr(
                      "completion status");
              // A result without a completion status is reported as failed.
              if (val == null)
                dialog.getPanel().setValueForAttrInPanel("policy migration analyze status",
                    new GtValue("failed"));
              else
                dialog.getPanel().setValueForAttrInPanel("policy migration analyze status",
                    val);

              // set the duration
              GtValue startTime = dialog.getPanel().getValue(
                  "policy migration analyze starttime");
              if (startTime != null)
              {
                long start = startTime.getTimeValue();
                long end = System.currentTimeMillis() / 1000;
                // The duration is in seconds. For example, a start of 1,000 and an end of 1,065
                // give 65.
                long duration = end - start;
                dialog.getPanel().setValueForAttrInPanel(
                    "policy migration analyze duration",
                    new GtValue(new DurationFormatter().format(duration)));
              }
              // openAnalyzeLog reads result.get(0), so it is called only after the check above has
              // passed.
              openAnalyzeLog();
            }
          }
          catch (Exception ex)
          {
            GwtDialog.exceptionDialog(getServiceProvider(), ex);
          }
        }

        public void openAnalyzeLog()
        {
          GtObject openQuery = new GtObject();
          GtValue log = ((GtObject) result.get(0)).getAttrList().getSingleValueForAttr(
                  "job log file");
          // Without a job log file nothing is fetched, and the export button stays read-only.
          if (log == null) return;

          openQuery.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
          openQuery.addAttr(new GtAttr("filename", log));
          openQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));

          try
          {
            callback = new LogReaderCallback();
            GtArrayList<String> types = new GtArrayList<String>();
            types.add("networker/fileaccess_read");
            types.add("connection");
            // The log arrives asynchronously in pieces through callback. A later Migrate or Close
            // uses the recorded connection to cancel it.
            getServiceProvider().sendMessageAsync("networker/fileaccess_fetchasync", openQuery, types, callback);
          }
          catch (Exception e)
          {
            GwtDialog.exceptionDialog(getServiceProvider(), e);
          }
        }

        /**
         * Collects the fetched analysis log into the dialog, showing at most about CHUNK_SIZE
         * characters of the newest text.
         */
        private class LogReaderCallback implements ServiceProvider.GtMessageCallback
        {
          StringBuilder logFileContents = new StringBuilder(CHUNK_SIZE);
          GtAttr connection;
          boolean finished = false;

          public void response(GtMessageResponse response)
          {
            if (response.errorObject != null)
            {
              try
              {
                Util.errorObjectToException(response.errorObject);
              }
              catch (Exception e)
              {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
              }
              return;
            }
            if (response.responseData != null && response.responseData.size() > 0)
            {
              GtObject obj = response.responseData.objectAt(0);
              GtValue val = obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
              if (val != null)
              {
                String valStr = val.getStringValue();
                // The first chunk is stored whole, even when it is longer than CHUNK_SIZE.
                // Trimming only starts with the second chunk.
                if (logFileContents.length() == 0)
                {
                  logFileContents.append(val.getStringValue());
                }
                else
                {
                  // Once appending the new chunk would take the buffer past CHUNK_SIZE, only the
                  // newest CHUNK_SIZE characters of old plus new text are kept, behind a
                  // truncation notice. For example, with 90,000 characters held and a
                  // 30,000-character chunk, len is 20,000 and the last 100,000 characters follow
                  // the notice.
                  if ((logFileContents.length() + valStr.length()) > CHUNK_SIZE)
                  {
                    int len = ((logFileContents.length() + valStr.length()) - CHUNK_SIZE);
                    // The notice from an earlier trim is at the front of the buffer, so it is
                    // counted here and cut with the oldest text before being put back.
                    String tmp1 = logFileContents +valStr;
                    String tmp2 = tmp1.substring(len);
                    logFileContents.replace(0,logFileContents.length(), "The contents of this log may have been truncated to fit this page.  Please click on the 'Export Log File' button to export the entire file.\n\n");
                    logFileContents.append(tmp2);
                  }
                  else
                  { 
                    logFileContents.append(valStr);
                  }  
                }
                if (logFileContents.length() > 0)
                {
                  dialog.getPanel().setValueForAttrInPanel(
                          "policy migration analyze log",
                          new GtValue(logFileContents.toString()));
                  enabledisableButton("policy migration analyze export", false);
                }
              }
              else
              {
                // Responses without read data carry the connection attribute. Only the first one
                // is kept, because closeAnalyzeLog needs it to cancel the fetch.
                if (connection == null)
                {
                  connection = obj.getAttrList().getAttr("connection");
                }
              }
            }
          }

          public void finished()
          {
            finished = true;
          }
        }

        public void closeAnalyzeLog()
        {
          // A cancel is sent only while a fetch is still running and its connection is known. An
          // unfinished fetch that has not yet reported a connection is left alone.
          if (callback != null && callback.connection != null && !callback.finished)
          {
            GtObject msg = new GtObject();
            msg.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
            msg.addAttr(callback.connection);
            try
            {
              getServiceProvider().sendMessage("networker/fileaccess_cancelasync", msg);
            }
            catch (Exception e)
            {
              GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
            callback = null;
          }
        }

        private void exportLogFile(File f, GtObjectList result, ServiceProvider provider)
        {
          GtObject exportOpenQuery = new GtObject();
          GtValue log = ((GtObject) result.get(0)).getAttrList().getSingleValueForAttr("job log file");
          if (log == null) return;

          exportOpenQuery.addAttr(new GtAttr("server_name", new GtValue(provider.getCurrentServer())));
          exportOpenQuery.addAttr(new GtAttr("filename", log));
          exportOpenQuery.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));

          exportCallback = new LogExportCallback(f);
          try
          {

            GtArrayList<String> types = new GtArrayList<String>();
            types.add("networker/fileaccess_read");
            types.add("connection");
            provider.sendMessageAsync("networker/fileaccess_fetchasync", exportOpenQuery, types,
                exportCallback);
          }
          catch (Exception e)
          {
            GwtDialog.exceptionDialog(provider, e);
          }
        }

        /**
         * Writes fetched log chunks to the chosen file as UTF-8.
         */
        private class LogExportCallback implements ServiceProvider.GtMessageCallback
        {
          GtAttr connection;
          boolean finished = false;

          public LogExportCallback(File f)
          {
            try
            {
              // A file that is not writable is created here. createNewFile returns false when the
              // file already exists, so an existing read-only file stops the export. exportWriter
              // then stays null and line 345 ignores every chunk.
              if (!f.canWrite())
              {
                if (!f.createNewFile())
                {
                  Object args[] = new Object[] { f.getName()};
                  GwtDialog.messageDialog(getServiceProvider(),
                      GstMessageFormat.format(I18N.JI18N(157672,
                          "Unable to export the file. {0} is read only."), args));
                  return;
                }
              }
              exportWriter = new OutputStreamWriter(new FileOutputStream(f), "UTF-8");
            }
            catch (Exception e)
            {
              GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
          }

          public void response(GtMessageResponse response)
          {
            if (response.errorObject != null)
            {
              try
              {
                Util.errorObjectToException(response.errorObject);
              }
              catch (Exception e)
              {
                GwtDialog.exceptionDialog(getServiceProvider(), e);
              }
              // After an error, export is enabled again so the user can retry.
              enabledisableButton("policy migration analyze export", false);
              return;
            }
            if (response.responseData != null && response.responseData.size() > 0)
            {
              GtObject obj = response.responseData.objectAt(0);
              GtValue val = obj.getAttrList().getSingleValueForAttr("networker/fileaccess_read");
              // Chunks go to the shared exportWriter of the enclosing action. Without a writer,
              // the response is treated as a connection notice.
              if (val != null && exportWriter != null)
              {
                try
                {
                  exportWriter.write(val.toString());
                  exportWriter.flush();
                }
                catch (Exception e)
                {
                  GwtDialog.exceptionDialog(getServiceProvider(), e);
                }
                finally
                {
                  if (exportWriter != null)
                  {
                    try
                    {
                      exportWriter.close();
                    }
                    catch (IOException e)
                    {
                    }
                  }
                  enabledisableButton("policy migration analyze export", false);
                }
              }
              else
              {
                if (connection == null)
                {
                  connection = obj.getAttrList().getAttr("connection");
                }
              }
            }
          }

          public void finished()
          {
            finished = true;
          }
        }

        public void closeExportLog()
        {
          // The export writer is closed and dropped only when an unfinished export is cancelled.
          if (exportCallback != null && exportCallback.connection != null && !exportCallback.finished)
          {
            GtObject msg = new GtObject();
            msg.addAttr(new GtAttr("server_name", new GtValue(getServiceProvider().getCurrentServer())));
            msg.addAttr(exportCallback.connection);
            try
            {
              getServiceProvider().sendMessage("networker/fileaccess_cancelasync", msg);
            }
            catch (Exception e)
            {
              GwtDialog.exceptionDialog(getServiceProvider(), e);
            }
            exportCallback = null;
            if (exportWriter != null)
            {
              try { exportWriter.close();} catch (IOException e) {}
              try { exportWriter.close();} catch (IOException e) {}
              exportWriter = null;
            }
          }
        }


        @Override
        public void gtActionPerformed(GtActionEvent e)
        {
          if (e.getSource() instanceof ButtonGtOrnamentDisplay)
          {
            if (e.getCommand().equals(GwtDialog.MIGRATE_BUTTON))
            {
              // The status is read before the log fetches are cancelled. Both fetches are stopped
              // before any migration starts.
              String val = dialog.getPanel().getStringValue("policy migration analyze status");
              closeAnalyzeLog();
              closeExportLog();
              
              // This matches the "failed" status set by this action, ignoring case. Migration is
              // only forced after the user answers Yes.
              if ((val != null) && (val.equalsIgnoreCase("Failed")))
              {
                 Object args[] = new Object[] { policyName };
                 String message = MessageFormat.format(
                    I18N.JI18N(157310,"Migration Readiness Check failed for the policy {0}. Do you still want to force migration?"), args);

                 String question = GwtDialog.questionDialog(getServiceProvider(), message);
                 if (!question.equals(GwtDialog.YES_BUTTON))
                 {
                   return;
                 }
                 dialog.dispose();
                 
                 NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                 MigrationAction action = (MigrationAction) node.getRootNode()
                 .getNodeActionForNode(ProtectionNWPolicyNode.class, MigrationAction.class);
                 // The command string tells MigrationAction that this is the forced path. Line 448
                 // uses the plain "Migrate" command instead.
                 action.actionPerformed(new ActionEvent(e.getSource(), e.getID(), "MigrateAnalyzeForce"));
              }               
              else
              {
                 dialog.dispose();
                 NetWorkerResourceNode node = (NetWorkerResourceNode) getSelection();
                 MigrationAction action = (MigrationAction) node.getRootNode()
                 .getNodeActionForNode(ProtectionNWPolicyNode.class, MigrationAction.class);
                 action.actionPerformed(new ActionEvent(e.getSource(), e.getID(), "Migrate"));
              }
             }
             else if (e.getCommand().equals(GwtDialog.CLOSE_BUTTON))
             {
              closeAnalyzeLog();
              closeExportLog();
             }   
        
            // This check runs separately from the Migrate and Close branches. The export button
            // stays read-only from here until the export fails, is cancelled, or a chunk has been
            // handled.
            if (e.getName().equals("policy migration analyze export"))
            {
              enabledisableButton("policy migration analyze export", true);
              try
              {
                JFileChooser chooser = new JFileChooser()
                {
                  @Override
                  public void approveSelection()
                  {
                    File f = getSelectedFile();
                    // Only an existing file in a save dialog asks for confirmation. Yes overwrites
                    // it, Cancel closes the chooser, and No or closing the prompt keeps the
                    // chooser open for another name.
                    if (f.exists() && getDialogType() == SAVE_DIALOG)
                    {
                      int result = JOptionPane.showConfirmDialog(this, I18N.JI18N(96086,
                              "The file exists, overwrite?"), I18N.JI18N(96087,
                              "Existing file"), JOptionPane.YES_NO_CANCEL_OPTION);

                      switch (result)
                      {
                      case JOptionPane.YES_OPTION:
                        super.approveSelection();
                        return;
                      case JOptionPane.CANCEL_OPTION:
                        cancelSelection();
                        return;
                      case JOptionPane.CLOSED_OPTION:
                        return;
                      case JOptionPane.NO_OPTION:
                        return;
                      }
                    }
                    super.approveSelection();
                  }
                };

                // The service provider is cast to ModalDialogHack to get a parent window. If the
                // cast fails, it is caught below and export is enabled again.
                Component parent = ((GwtDialog.ModalDialogHack)getServiceProvider())
                                             .getParentWindow();
                int retVal = chooser.showSaveDialog(parent);
                if (retVal == JFileChooser.APPROVE_OPTION)
                {
                  exportLogFile(chooser.getSelectedFile(), result, getServiceProvider());
                }
                else
                {
                  enabledisableButton("policy migration analyze export", false);
                }
              }
              catch (Exception ex)
              {
                enabledisableButton("policy migration analyze export", false);
                GwtDialog.exceptionDialog(getServiceProvider(), ex);
              }
            }
          }
         }
       }
}
