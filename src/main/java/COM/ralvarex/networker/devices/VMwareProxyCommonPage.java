/*
 * Base class for the pages of VMwareProxyWizard91: it keeps the wizard reference, reaches the
 * wizard and panel through it, and ties the Next button to each page's isPageValid. It also
 * provides helpers that fetch a job's log text from the server and save text to a local file.
 * Fetching the log goes through a chain of requests: a job query gives the log file path, a file
 * access connect gives a connection id, one read returns the text, and a disconnect closes the
 * connection.
 */
package COM.ralvarex.networker.devices;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.GwtWizard;
import COM.ralvarex.gwt.gtpanel.GtObjectPanel;
import COM.ralvarex.networker.config.WizardCommonPage;
import COM.ralvarex.util.Debug;

import java.awt.Component;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * The common base page for the VMware proxy wizard pages.
 */

public abstract class VMwareProxyCommonPage extends WizardCommonPage {
    
    /**
     * Set by the constructor; every server call and every wizard lookup goes through it, so it
     * must not be null.
     */
    protected VMwareProxyWizard91 vmwareProxyWizard = null;
    protected static int CHUNK_SIZE = 100000;

    public VMwareProxyCommonPage(VMwareProxyWizard91 proxyWizard) {
        vmwareProxyWizard = proxyWizard;
    }
    
    public GwtWizard getWizard() {
        return vmwareProxyWizard.getWizard();
    }
    
    public GtObjectPanel getPanel ()
    {
        return getWizard().getPanel();
    }
    
    public abstract boolean isPageValid();
    /**
     * Call after input changes: isPageValid decides whether Next is enabled or disabled.
     */
    public void validatePage() {
        if (isPageValid()) {
            enableNext();
        } else {
            disableNext();
        }
    }
    
    /**
     * Disables the "Next>" button and clears the sidebar when not on the
     * furthest page.
     */
    protected void disableNext() {
        GwtWizard wizard = getWizard();
        // The button name is reset to the Next label before the button is disabled.
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        wizard.disableWizardButton(GwtWizard.NEXT_BUTTON);
        // The sidebar is cleared only when the user is on a page before the furthest one reached.
        if ( wizard.getCurrentPage() != wizard.getFurthestPage() )
            wizard.clearSidebar();
    }
    
    protected void enableNext() {
        GwtWizard wizard = getWizard();
        wizard.setNextButtonName(GwtWizard.NEXT_BUTTON);
        wizard.enableWizardButton(GwtWizard.NEXT_BUTTON);
    }
    
    /**
     * Default empty review text; subclasses that contribute to the review override it.
     */
    public String getReviewContents() {
        return "";
    }
    
    public void wizardClosing() {
        ;
    }
   

    /**
     * Returns null when jobId is 0, when any request fails or when any step finds nothing; errors
     * are logged through Debug and not thrown.
     */
    protected String readVProxyDeploymentLog(int jobId) {
        String logText = null;

        if (jobId != 0) {
            GtObject query = new GtObject();
            try {
                query.addAttr(new GtAttr("server_name", new GtValue(vmwareProxyWizard.getServiceProvider().getCurrentServer())));
                GtAttrList queryAttrs = new GtAttrList();
                // The job id is sent as a string and the type is "vproxy management job", and only
                // the "job log file" attribute is requested back.
                queryAttrs.addAttr(new GtAttr("job id", new GtValue(String.valueOf(jobId))));
                queryAttrs.addAttr(new GtAttr("type", new GtValue("vproxy management job")));
                query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));
                GtAttrList wantedAttrs = new GtAttrList();
                wantedAttrs.addAttr(new GtAttr("job log file", GtValue.GT_STRING));
                query.addAttr(new GtAttr("wanted_attributes", new GtValue(wantedAttrs)));

                GtObjectList res = vmwareProxyWizard.getServiceProvider().sendMessage("networker/jobd_query_job", query, "networker/jobd_query_job");
                if (res != null && res.size() > 0) {
                    // Only the first matching job's log file path is used.
                    GtValue jobLogFile = res.objectAt(0).getAttrList().getSingleValueForAttr("job log file");
                    if (jobLogFile != null) {
                        query = new GtObject();
                        query.addAttr(new GtAttr("server_name", new GtValue(vmwareProxyWizard.getServiceProvider().getCurrentServer())));
                        query.addAttr(new GtAttr("filename", new GtValue(jobLogFile.getStringValue())));
                        // The connect reply holds the connection id as the first value of
                        // "connection"; an id of 0 means nothing is read or closed.
                        query.addAttr(new GtAttr("poll_auth_user", new GtValue("root")));

                        int fileId = 0;
                        try {
                            res = vmwareProxyWizard.getServiceProvider().sendMessage("networker/fileaccess_connect", query, "connection");
                            if (res != null && res.size() > 0) {
                                GtAttrList connAttrs = res.objectAt(0).getAttrList();
                                GtAttr fileIdAttr = connAttrs.getAttr("connection");
                                fileId = fileIdAttr.getValueList().get(0).getIntValue();

                                GtAttr resData = null;
                                if (fileId != 0) {
                                    try {
                                        query = new GtObject();
                                        query.addAttr(new GtAttr("server_name", new GtValue(vmwareProxyWizard.getServiceProvider().getCurrentServer())));
                                        query.addAttr(new GtAttr("connection", new GtValue(fileId)));
                                        // The file is read with a single request, and the
                                        // connection is closed after the read or in the catch when
                                        // the read fails.
                                        res = vmwareProxyWizard.getServiceProvider().sendMessage("networker/fileaccess_read", query, "networker/fileaccess_read");
                                        if (res != null && res.size() > 0) {
                                            GtAttrList attrs = res.objectAt(0).getAttrList();
                                            resData = attrs.getAttr("networker/fileaccess_read");
                                        }
                                        closeConnectionAndFile(fileId);
                                    } catch(Exception e) {
                                        if (fileId != 0) {
                                            closeConnectionAndFile(fileId);
                                        }
                                        Debug.println(e);
                                    }
                                }
                                if (resData != null && resData.getValueList() != null) {
                                    // The read reply's value list is joined into one string by
                                    // valueListToString.
                                    logText = resData.getValueList().valueListToString();
                                }
                            }
                        } catch(Exception e) {
                            // A failure anywhere after the connection was opened still closes it,
                            // as long as an id was received.
                            if (fileId != 0) {
                                closeConnectionAndFile(fileId);
                            }
                            Debug.println(e);
                        }
                    }
                }

            } catch(Exception e) {
                Debug.println(e);
            }
        }

        return(logText);
    }


    /**
     * An id of 0 marks that no connection is open; disconnect errors are logged and not passed on.
     */
    protected void closeConnectionAndFile(int fileId) {
        if (fileId == 0) {
            return;
        }

        GtObject msg = new GtObject();
        msg.addAttr(new GtAttr("server_name", new GtValue(vmwareProxyWizard.getServiceProvider().getCurrentServer())));
        msg.addAttr(new GtAttr("connection", new GtValue(fileId)));
        try {
            vmwareProxyWizard.getServiceProvider().sendMessage("networker/fileaccess_disconnect", msg, "connection");
        } catch(Exception e) {
            Debug.println(e);
        }
    }


    /**
     * Lets the user pick a file and writes the text to it; cancelling returns without writing, and
     * write errors are only logged.
     */
    protected void saveClientLog(String text, Component parent) {
        JFileChooser fileChooser = new JFileChooser();
        int returnVal = fileChooser.showSaveDialog(parent);
        if (returnVal != JFileChooser.APPROVE_OPTION) {
            return;
        }

        File file = fileChooser.getSelectedFile();
        FileOutputStream stream = null;
        BufferedOutputStream out = null;
        try {
            stream = new FileOutputStream(file);
            out = new BufferedOutputStream(stream);
            // The text is encoded as UTF-8, so the saved file matches the string regardless of the
            // platform's default charset.
            out.write(text.getBytes("UTF8"));
        } catch (IOException e) {
            Debug.println(e);
        } finally {
            try {
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } finally {
                    // Closing out also closes stream. stream is closed on its own for the case where
                    // out was never created or could not be flushed.
                    if (stream != null) {
                        stream.close();
                    }
                }
            } catch (IOException e) {
                Debug.println(e);
            }
        }
    }
}
