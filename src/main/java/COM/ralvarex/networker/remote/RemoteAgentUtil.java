/*
 * Connects a GUI panel to remote agents through a backup server by way of
 * ServiceProvider.sendMessage, and loads plugin jars those agents supply. A connect message
 * returns a nulong_t handle; every later message, the optional NDMP or NAS login, debug setting,
 * plugin fetch and disconnect, carries that handle in its "connection" attribute. Plugin jars
 * arrive as opaque bytes and are written to temp files behind a class loader. Each signed entry is
 * checked against the signers of a base class, then against the current user's stored
 * certificates, and finally through a confirmation dialog whose acceptance stores the certificate
 * for later runs.
 */
package COM.ralvarex.networker.remote;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;
import COM.ralvarex.gwt.api.BasicGtAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtUtils;
import COM.ralvarex.rpc.nulong_t;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.X509Cert;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Locale;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class RemoteAgentUtil {
    /**
     * Localized texts for the SecurityExceptions thrown when a plugin entry has no signer, or has
     * a signer the user rejects.
     */
    private static final String UNSIGNED_PLUGIN_MSG = I18N.JI18N(57740, "Loaded plugin is not signed");
    private static final String BAD_CERTIFICATE_PLUGIN_MSG = I18N.JI18N(74853, "Loaded plugin certificate was not accepted.");
    //
    //  GST Methods for Remote Agents
    //


    public static nulong_t openRemoteAgentConnection(ServiceProvider currentPanel, String authServerName, String serverName,
                                                 String username, String password, String agentHost, String agentBinary) throws Exception {
        // Tries authServerName first; any exception moves on to serverName. Example: auth name
        // "nw-if" fails and server name is "nw", so a second connect goes through "nw". An
        // exception from that second attempt propagates.
        try {
            return openRemoteAgentConnection(currentPanel, authServerName, username, password, agentHost, agentBinary);
        } catch (Exception e) {
            // With no distinct fallback name, a retry would repeat the same request, so the first
            // exception is rethrown unchanged.
            if (serverName != null && ! serverName.equals(authServerName)) {
                Debug.print(1,"Retrying Open RA connection: with nwserver=" + serverName +
                                " client=" + agentHost);
                return openRemoteAgentConnection(currentPanel,serverName, username, password,agentHost, agentBinary);
            } else {
                throw e ;
            }
        }
    }
    /**
     * Opens a remote agent connection to agentHost through the given server.
     * @param currentPanel
     * @return the connection, or null if none was returned
     */
    public static nulong_t openRemoteAgentConnection(ServiceProvider currentPanel, String serverName, String username,
                                                 String password, String agentHost, String agentBinary) throws Exception {
        GtObject msg = new GtObject();
        Debug.print(1,"Open RA connection: nwserver=" + serverName +
                   " client=" + agentHost);
        // The attribute names, including the ones with spaces, are the keys of the
        // remote_agent_connect message.
        msg.addAttr(new GtAttr("server_name", new GtValue(serverName)));
        msg.addAttr(new GtAttr("remote_agent", new GtValue(agentHost)));
        msg.addAttr(new GtAttr("remote agent executable", new GtValue(agentBinary)));
        // Credentials are sent only when both are non-null. Otherwise the message carries no login
        // and no encryption meta attributes.
        if (username != null && password != null) {
             msg.addAttr(new GtAttr("remote user", new GtValue(username))) ;
             msg.addAttr(new GtAttr("password", new GtValue(password)));
             // add client encrypted and server encrypted meta attributes
             GtAttrList encryptedAttrList = new GtAttrList();
             // The list names the attributes to encrypt, by name and type. The same list object is
             // wrapped into both the client_encr and server_encr meta attributes.
             encryptedAttrList.add(new GtAttr("remote user", GtValue.GT_STRING));
             encryptedAttrList.add(new GtAttr("password", GtValue.GT_STRING));
             GtAttr clntEncrAttr = new GtAttr("client_encr", GtValue.GT_ATTRLIST);
             clntEncrAttr.addValue(new GtValue(encryptedAttrList));
             msg.addMetaAttr(clntEncrAttr);
             GtAttr serverEncrAttr = new GtAttr("server_encr", GtValue.GT_ATTRLIST);
             serverEncrAttr.addValue(new GtValue(encryptedAttrList));
             msg.addMetaAttr(serverEncrAttr);
        }
        GtObjectList res = null;
        res = currentPanel.sendMessage("networker/remote_agent_connect", msg, "connection");
        // The handle comes from the "connection" attribute of the first reply object. A null or
        // empty reply gives null rather than an exception.
        if (res != null  && res.size() > 0) {
            return res.objectAt(0).getAttrList().getSingleValueForAttr("connection").get_nulong_t_value();
        } else {
            return null;
        }
    }

    /**
     * Opens a connection through the retrying overload, then logs the agent in to the NDMP host on
     * that same connection. A null handle returns null without sending the login.
     */
    public static nulong_t openRemoteAgentConnectionforNDMP(ServiceProvider currentPanel,String authServerName, String serverName, String username,
                                String password, String agentHost, String agentBinary, String ndmpHost,
                                                                String ndmpUser, String ndmpPassword) throws Exception {
        nulong_t con = openRemoteAgentConnection(currentPanel, authServerName,serverName,username,password,agentHost, agentBinary);
        if (con == null) {
            return null;
        }
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("ndmp connect")));
        query.addAttr(new GtAttr("ndmp_username", new GtValue(ndmpUser)));
        query.addAttr(new GtAttr("ndmp_password", new GtValue(ndmpPassword)));
        query.addAttr(new GtAttr("client", new GtValue(ndmpHost)));
        // Only server_encr is set here, so the NDMP credentials are marked for server-side
        // encryption only, unlike the connect credentials.
        GtAttrList encryptedAttrList = new GtAttrList();
        encryptedAttrList.add(new GtAttr("ndmp_username", GtValue.GT_STRING));
        encryptedAttrList.add(new GtAttr("ndmp_password", GtValue.GT_STRING));
        GtAttr servEncrAttr = new GtAttr("server_encr", GtValue.GT_ATTRLIST);
        servEncrAttr.addValue(new GtValue(encryptedAttrList));
        query.addMetaAttr(servEncrAttr);
        query.addAttr(new GtAttr("connection",new GtValue(con)));
        // If the login message fails, the fresh connection is closed before the exception is
        // rethrown, so the caller never holds a half-opened handle.
        try {
            currentPanel.sendMessage("networker/remote_agent_sendmsg", query);
        } catch (Exception e1) {
            closeRemoveAgentConnectionConnection(currentPanel,con);
            throw e1;
        }
        return con;
    }

    /**
     * Same sequence as the NDMP variant, but the message type is "nas snap connect" and the
     * attributes use nas_ names. The ndmp-named parameters supply the NAS host and credentials.
     */
    public static nulong_t openRemoteAgentConnectionforNAS(ServiceProvider currentPanel, String authServerName, String serverName, String username,
            String password, String agentHost, String agentBinary, String ndmpHost,
                                                           String ndmpUser, String ndmpPassword) throws Exception {
        nulong_t con = openRemoteAgentConnection(currentPanel, authServerName, serverName, username, password, agentHost, agentBinary);
        if(con == null) {
            return null;
        }
        GtObject query = new GtObject();
        query.addAttr(new GtAttr("message type", new GtValue("nas snap connect")));
        query.addAttr(new GtAttr("nas_username", new GtValue(ndmpUser)));
        query.addAttr(new GtAttr("nas_password", new GtValue(ndmpPassword)));
        query.addAttr(new GtAttr("client", new GtValue(ndmpHost)));
        // As in the NDMP login, the credentials are marked for server-side encryption only.
        GtAttrList encryptedAttrList = new GtAttrList();
        encryptedAttrList.add(new GtAttr("nas_username", GtValue.GT_STRING));
        encryptedAttrList.add(new GtAttr("nas_password", GtValue.GT_STRING));
        GtAttr servEncrAttr = new GtAttr("server_encr", GtValue.GT_ATTRLIST);
        servEncrAttr.addValue(new GtValue(encryptedAttrList));
        query.addMetaAttr(servEncrAttr);
        query.addAttr(new GtAttr("connection", new GtValue(con)));
        try {
            currentPanel.sendMessage("networker/remote_agent_sendmsg", query);
        } catch (Exception e1) {
            closeRemoveAgentConnectionConnection(currentPanel, con);
            throw e1;
        }
        return con;
    }
    /**
     * Looks up the NSR client resource named clientName on serverName and reads its "server
     * network interface" attribute. It returns that value when present. It falls back to
     * serverName when there is no result, the attribute is missing, or any exception occurs
     * (logged).
     */
    public static String getAuthServerName(ServiceProvider currentPanel, String serverName, String clientName) {
        try {
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("server network interface", new GtValue("string")));
            GtObject query = new GtObject();
            query.addAttr(new GtAttr("server_name", new GtValue(serverName)));
            GtAttrList queryAttrs = new GtAttrList();
            queryAttrs.addAttr(new GtAttr("type", new GtValue("NSR client")));
            queryAttrs.addAttr(new GtAttr("name", new GtValue(clientName)));
            query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));
            query.addAttr(new GtAttr("wanted_attributes", new GtValue(showList)));
            GtObjectList res = currentPanel.sendMessage("networker/query_resources", query, "networker/query_resources");
            if (res != null && res.size() > 0) {
               // Only the first matching resource is consulted, even if the query returns several.
               GtValue val =  res.objectAt(0).getAttrList().getSingleValueForAttr("server network interface");
               if (val == null) {
                   return serverName;
               }
               return val.getStringValue();
            }
        } catch (Exception e) {
            Debug.println(e);
        }
        return serverName;
    }
    /**
     * Sends a "set debug" message with the given level on an open connection. Failures are logged
     * and swallowed, so callers get no signal.
     */
    public static void turnOnDebug(ServiceProvider currentPanel, nulong_t connection, int value) {
        try {
             GtObject msg = new GtObject();
             msg.addAttr(new GtAttr("connection", new GtValue(connection)));
             msg.addAttr(new GtAttr("message type", new GtValue("set debug")));
             msg.addAttr(new GtAttr("debug value", new GtValue(value)));
             currentPanel.sendMessage("networker/remote_agent_sendmsg", msg);
        } catch (Exception e) {
            Debug.println(e);
        }
    }
    /**
     * A null handle is ignored, and send failures are swallowed silently. This lets the NDMP and
     * NAS login paths call it from their catch blocks without masking the original exception.
     */
    public static void closeRemoveAgentConnectionConnection(ServiceProvider currentPanel, nulong_t connection) {
        if (connection == null) {
            return;
        }
        GtObject msg = new GtObject();
        msg.addAttr(new GtAttr("connection",new GtValue(connection)));
        try {
            currentPanel.sendMessage("networker/remote_agent_disconnect", msg);
        } catch (Exception e) {
        }
    }
    /**
     * Asks the agent for the plugin matching the feature string and returns the first reply
     * object, or null when the reply is null or empty.
     */
    public static GtObject getRemoteAgentPlugin(ServiceProvider currentPanel, nulong_t connection, String feature) throws Exception {
        GtObject msg = new GtObject();
        msg.addAttr(new GtAttr("connection",new GtValue(connection)));
        msg.addAttr(new GtAttr("message type", new GtValue("get plugin")));
        msg.addAttr(new GtAttr("features", new GtValue(feature)));
        GtObjectList res = currentPanel.sendMessage("networker/remote_agent_sendmsg", msg, "plugin");
        if (res == null || res.size() == 0) {
            return null;
        } else {
            return res.objectAt(0);

        }
    }
    /**
     * Works in three passes: write each opaque jar value to a temp file and build a loader over
     * them; verify every jar's entry signers; then append resource bundle names to the caller's
     * resourceFiles. Any verification failure throws, so the loader is returned only after all
     * jars pass.
     */
    public static URLClassLoader getURLClassLoaderForJarFiles(ServiceProvider provider,Class baseClass, GtValueList jarFiles, GtValueList resourceFiles) throws Exception {
        ProtectionDomain pd = baseClass.getProtectionDomain();
        CodeSource cs = pd.getCodeSource();
        // These are the base class's signers. If they are null, compareCerts returns at once and
        // every entry passes the signer check.
        Certificate[] nodeCerts = cs.getCertificates();
        URL[] urls = new URL[jarFiles.size()];
        for (int i = 0; i < jarFiles.size(); i++) {
            byte[] bytes = jarFiles.valueAt(i).getOpaqueValue();
            // The loop index is part of the prefix, so the temp file names follow jar order.
            // deleteOnExit removes the files at JVM exit, not when the loader is discarded.
            File tmp = File.createTempFile(i + "plugin", null);

            tmp.deleteOnExit();

            FileOutputStream fos = new FileOutputStream(tmp);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            bos.write(bytes, 0, bytes.length);
            bos.flush();
            fos.close();
            urls[i] = tmp.toURI().toURL();
        }
        // The base class's loader is the parent, so plugin classes resolve shared types through
        // it.
        URLClassLoader cl = URLClassLoader.newInstance(urls,baseClass.getClassLoader());
        for (int i = 0; i < urls.length; i++) {

           // The URL path is percent-encoded (a space in the temp directory becomes %20), so it is
           // decoded back into a filesystem path before JarFile opens it.
           String decodeUri = URLDecoder.decode(
            urls[i].getPath().toString(),
            StandardCharsets.UTF_8.name());
           JarFile jf = new JarFile(decodeUri);
           try {
           Enumeration e = jf.entries();
           // Set once any .class, .oil or .properties entry has passed the signer check. A jar
           // containing none of these is rejected as unsigned, even if its other entries were
           // checked.
           boolean validated = false;
           Certificate[] accepted = null;
           byte[] buf = new byte[8192];
           while (e.hasMoreElements()) {
               JarEntry je = (JarEntry)e.nextElement();
               String name = je.getName();
               // Directories and signature files are skipped before reading, so they never set the
               // accepted signer or mark the jar as validated.
               if (je.isDirectory() || isSignatureEntry(name)) {
                   continue;
               }
               InputStream in = jf.getInputStream(je);
               try {
                   // the entry must be read completely before its certificates are available
                   while (in.read(buf) != -1) {

                   }
               } finally {
                   in.close();
               }
               // JarFile verifies signatures while the entry is read. After the full read above,
               // this array holds the verified signers, or null for an unsigned entry.
               Certificate[] entryCerts = je.getCertificates();
               // compareCerts runs for the first checked entry, for any unsigned entry, and
               // whenever the signer differs from the last accepted one. Example: entries A and B
               // signed by X, then C signed by Y, so the check runs for A and C only, and the user
               // sees at most one dialog per signer change.
               if (accepted == null || entryCerts == null || !X509Cert.isEquals(accepted, entryCerts)) {
                   compareCerts(provider,nodeCerts,entryCerts);
                   accepted = entryCerts;
               }
               if (name.endsWith(".class") || name.endsWith(".oil") || name.endsWith(".properties")) {
                   validated = true;
               }
           }
           if (! validated) {
               throw new SecurityException(UNSIGNED_PLUGIN_MSG);
           }
           } finally {
               jf.close();
           }
        }
        // Runs only after every jar has passed verification. Names ending in "_rb.properties" are
        // appended to the caller's list, which is never cleared, so entries from earlier calls
        // stay in it.
        for (int i = 0; i < urls.length; i++) {
            String decodeUri = URLDecoder.decode(
                    urls[i].getPath().toString(),
                    StandardCharsets.UTF_8.name());
            JarFile jf = new JarFile(decodeUri);
            try {
            Enumeration e = jf.entries();
            while (e.hasMoreElements()) {
                JarEntry je = (JarEntry) e.nextElement();
                String name = je.getName();
                if (name.endsWith("_rb.properties")) {

                    resourceFiles.add(new GtValue(name));
                }
            }
            } finally {
                jf.close();
            }

        }
        return cl;
    }
    /**
     * Matches case-insensitively under META-INF/: the manifest plus .SF, .RSA, .DSA and .EC files.
     * Example: "meta-inf/app.sf" gives true, while "META-INF/services/x" gives false.
     */
    private static boolean isSignatureEntry(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        if (!upper.startsWith("META-INF/")) {
            return false;
        }
        return upper.equals("META-INF/MANIFEST.MF") || upper.endsWith(".SF") || upper.endsWith(".RSA")
                || upper.endsWith(".DSA") || upper.endsWith(".EC");
    }
    /**
     * Shows the signer certificate in a dialog. OK stores the certificate for the current user and
     * returns true. Any other result returns false without storing.
     */
    private static boolean confirmCertDialog(ServiceProvider provider,X509Cert cert) throws Exception {
        boolean accept = false;
        GtObject instanceData = new GtObject();
        instanceData.addAttr(new GtAttr("issued_to", new GtValue(cert.getIssuedTo())));
        instanceData.addAttr(new GtAttr("issued_by", new GtValue(cert.getIssuedBy())));
        // Each value of cert_fields is a field/value row, added in display order: Version, Serial
        // Number, Signature Algorithm, Issuer, Subject, Valid From, Valid To, Signature. The
        // dialog's row indexes map onto this order.
        GtAttr certField = new GtAttr("cert_fields");
        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(2623, "Version"))));
        al.addAttr(new GtAttr("value",new GtValue(cert.getVersion())));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74844, "Serial Number"))));
        al.addAttr(new GtAttr("value",new GtValue(cert.getSerialNumber())));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74845, "Signature Algorithm"))));
        al.addAttr(new GtAttr("value",new GtValue(cert.getSigAlgName())));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74846, "Issuer"))));
        al.addAttr(new GtAttr("value",new GtValue(cert.getIssuerDN())));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74847, "Subject"))));
        al.addAttr(new GtAttr("value",new GtValue(cert.getSubjectDN())));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74848, "Valid From"))));
        al.addAttr(new GtAttr("value",new GtValue(GtUtils.dateTimeFormatter.format(cert.getValidFrom()))));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74849, "Valid To"))));
        al.addAttr(new GtAttr("value",new GtValue(GtUtils.dateTimeFormatter.format(cert.getValidTo()))));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field",new GtValue(I18N.JI18N(74850, "Signature"))));
        al.addAttr(new GtAttr("value",new GtValue(cert.getSignature())));
        certField.addValue(new GtValue(al));


        instanceData.addAttr(certField);
        // The dialog layout comes from the cert_detail_dialog meta object, resolved relative to
        // this class.
        GtObject metaInfo =  Util.getGuiMetaObject(RemoteAgentUtil.class, "/oily/nwadmin/meta", "cert_detail_dialog");

        // The action lives here so it can read certField directly. On "selectionChanged" the event
        // data is a row index into certField's values. The row's value is copied into the panel's
        // field_detail attribute; for example, row 1 shows the serial number.
        class TableSelectionGtAction extends BasicGtAction {
            public TableSelectionGtAction(String name,String gtAttrName) {
                super(name,gtAttrName);
           }
           @Override
           public void gtActionPerformed(GtActionEvent e) {
               if (e.getCommand().equals("selectionChanged")) {
                   int currentRow = (Integer)e.getData();
                   GtValue row = certField.getValueList().get(currentRow);
                   GtValue val = row.getAttrListValue().getAttr("value").getValueList().getFirstValue();
                   getPanel().setAttr("field_detail",new GtAttr("field_detail",val));
               }
           }
        }
        GwtDialog dialog = new GwtDialog(provider,I18N.JI18N(16701, "Certificate"), true,
                          null, GwtDialog.okcanButtons,
                          GwtDialog.okcanCloseButtons, null,GwtDialog.OK_BUTTON,
                          new TableSelectionGtAction(null,null),
                          metaInfo, instanceData);
        dialog.show();
        // The result is read right after show. Only OK accepts; other buttons or closing the
        // dialog reject the certificate.
        String result = dialog.getResult();
        if (GwtDialog.OK_BUTTON.equals(result)) {
            storeCert(provider,cert);
            accept = true;
        }
        return accept;
    }
    /**
     * Checks run in order: reference signers null means nothing to compare; an unsigned entry is
     * rejected; identical chains pass; then the user's certificate store is checked; and last, the
     * user is asked. A rejected dialog ends in a SecurityException.
     */
    private static void compareCerts(ServiceProvider provider,Certificate[] rcerts, Certificate [] ccerts) throws Exception {
        if (rcerts == null) {
            return;
        }
        if (ccerts == null) {
            throw new SecurityException(UNSIGNED_PLUGIN_MSG);
        }
        if (X509Cert.isEquals(rcerts,ccerts)) {
            return;
        }
        // The entry's chain is wrapped so it can be compared with stored certificates and shown in
        // the dialog.
        X509Cert cert = X509Cert.newInstance(ccerts);
        if (isCertInDB(provider,cert)) {
            return;
        }
        if (confirmCertDialog(provider,cert)) {
            return;
        }
        throw new SecurityException(BAD_CERTIFICATE_PLUGIN_MSG);
    }
    /**
     * Stores the certificate under the current user's name, so later loads find it in isCertInDB
     * and skip the dialog.
     */
    private static void storeCert(ServiceProvider provider,X509Cert cert) throws Exception {
       GtObject query = new GtObject();
       GtAttr userAttr = new GtAttr("user");
       userAttr.addValue(new GtValue(provider.getCurrentUser()));
       query.addAttr(userAttr);
       query.addAttr(cert.certToGtAttr());
       provider.sendMessage("acm/store_certificate", query,"acm/store_certificate");

    }
    /**
     * Fetches the current user's stored certificates and compares each decoded cert_fields value
     * with cert. A null or empty reply means not stored.
     */
    private static boolean isCertInDB(ServiceProvider provider,X509Cert cert) throws Exception {
        GtObject query = new GtObject();
        GtAttr userAttr = new GtAttr("user");
        userAttr.addValue(new GtValue(provider.getCurrentUser()));
        query.addAttr(userAttr);
        GtObjectList resList = provider.sendMessage("acm/get_certificate", query, "acm/get_certificate");
        if (resList == null || resList.size() == 0) {
            return false;
        } else {
            for (GtObject obj : resList) {
                GtAttrList al = obj.getAttrList();
                GtAttr attr = al.getAttr("cert_fields");
                if (attr != null) {
                     GtValue val = attr.getValueList().getFirstValue();
                     // A non-opaque first value ends the search with false right away, without
                     // examining the remaining result objects.
                     if (val.getType() != GtValue.GT_OPAQUE) {
                         return false;
                     }
                     byte [] certs = val.getOpaqueValue();
                     X509Cert certInDb = X509Cert.loadCertificates(certs);
                     if (cert.equals(certInDb)) {
                         return true;
                     }
                }
            }

        }
        return false;
    }
}
