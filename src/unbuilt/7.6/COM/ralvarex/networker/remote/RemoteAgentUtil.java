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
import COM.ralvarex.networker.activities.ActivitiesNWArchiveReqActions;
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
import java.security.CodeSource;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Utility class containing methods for handling remote agent related communication with
 * the NetWorker server and administration client.
 */

public class RemoteAgentUtil {

   /**
    * Reported when a plugin jar has no entry that gets checked, or when the checked entry carries
    * no certificates.
    */
   private static final String UNSIGNED_PLUGIN_MSG = 
        I18N.JI18N(57740, "Loaded plugin is not signed");
    
   /**
    * Reported when a plugin certificate matches neither the reference certificates nor a stored
    * one, and the user does not accept it.
    */
   private static final String BAD_CERTIFICATE_PLUGIN_MSG =
        I18N.JI18N(74853, "Loaded plugin certificate was not accepted.");

    public RemoteAgentUtil() {}

    /**
	 * Returns a remote agent connection identifier.  The remote user and password are
	 * sent encrypted when both are supplied.
	 *
	 * @param provider the current ServiceProvider
	 * @param authServerName the name of the network interface of the NetWorker server responsible for authentication which may not be the same as the admin client
	 * @param username the remote host username
	 * @param password the remote host password
	 * @param agentHost the remote host name running the remote agent
	 * @param agentBinary the name of the remote agent binary
	 * @return a remote agent connection identifier or null if none was returned
     * @throws Exception if error
     */
    public static nulong_t openRemoteAgentConnection(ServiceProvider provider, String authServerName, String username, String password, String agentHost, String agentBinary) throws Exception {
		nulong_t con = null;
		GtObject msg = new GtObject();

        									Debug.print(1, "Open RA connection: nwserver=" + authServerName + " client=" + agentHost);
		msg.addAttr(new GtAttr("nsrserverhost", new GtValue(authServerName)));
		msg.addAttr(new GtAttr("server_name", new GtValue(agentHost)));
		msg.addAttr(new GtAttr("remote agent executable", new GtValue(agentBinary)));

		// Credentials are sent only when both username and password are non-null. If either is
		// null, neither is sent and no encryption meta attributes are added.
		if(username != null && password != null) {
			msg.addAttr(new GtAttr("remote user", new GtValue(username)));
			msg.addAttr(new GtAttr("password", new GtValue(password)));

            // One list names both credential attributes, and that same list is attached to both
            // the client_encr and server_encr meta attributes.
            GtAttrList encryptedAttrList = new GtAttrList();
            encryptedAttrList.add(new GtAttr("remote user", 6));
            encryptedAttrList.add(new GtAttr("password", 6));

            GtAttr clntEncrAttr = new GtAttr("client_encr", 9);
            clntEncrAttr.addValue(new GtValue(encryptedAttrList));
            msg.addMetaAttr(clntEncrAttr);

            GtAttr serverEncrAttr = new GtAttr("server_encr", 9);
            serverEncrAttr.addValue(new GtValue(encryptedAttrList));
            msg.addMetaAttr(serverEncrAttr);
		}

		GtObjectList res = null;
		// The reply is requested as "connection" objects, and only the first returned object is
		// read.
		res = provider.sendMessage("networker/remote_agent_connect",msg,"connection");
		// A null or empty reply gives null. openConnection treats null as not connected.
		if(res != null && res.size() > 0) {
			return res.objectAt(0).getAttrList().getSingleValueForAttr("connection").get_nulong_t_value();
		}

		return null;
    }

    /**
	 * Returns the name of the authentication server for a given nwclient.
	 *
	 * @param provider the current ServiceProvider
	 * @param defaultAuthServerName the default NetWorker server used to obtain to authentication name
	 * @param clientName the nwclient name
	 * @return the name of the server or the default name
	 */
	public static String getAuthServerName(ServiceProvider provider, String defaultAuthServerName, String clientName) {
		// Any failure during the query is logged and the default name is returned, so callers get
		// a usable name instead of an exception.
		try {
            GtAttrList showList = new GtAttrList();
            showList.addAttr(new GtAttr("server network interface", new GtValue("string")));

            GtObject query = new GtObject();
            // The query goes to the default server and asks for the NSR client resource named
            // clientName, returning only its "server network interface" attribute.
            query.addAttr(new GtAttr("server_name", new GtValue(defaultAuthServerName)));

            GtAttrList queryAttrs = new GtAttrList();
            queryAttrs.addAttr(new GtAttr("type", new GtValue("NSR client")));
            queryAttrs.addAttr(new GtAttr("name", new GtValue(clientName)));

            query.addAttr(new GtAttr("query_attributes", new GtValue(queryAttrs)));
            query.addAttr(new GtAttr("wanted_attributes", new GtValue(showList)));

            GtObjectList res = provider.sendMessage("networker/query_resources", query, "networker/query_resources");
            if(res != null && res.size() > 0) {
                GtValue val = res.objectAt(0).getAttrList().getSingleValueForAttr("server network interface");
                // If the client is found but has no network interface set, the default name is
                // used.
                if(val == null) {
                    return defaultAuthServerName;
                }
                return val.getStringValue();
            }
		} catch(Exception e) {
			Debug.println(e);
		}
		return defaultAuthServerName;
    }

    /**
	 * Turns on debug for the given remote agent
	 *
	 * @param provider the current service provider
     * @param connectionId Remote Agent connection identifier
     * @param debugLevel specifies the debug level for the remote agent message
     */
    public static void turnOnDebug(ServiceProvider provider, nulong_t connectionId, int debugLevel) {
        // Setting debug is best effort: errors are logged and not passed on.
        try {
            GtObject msg = new GtObject();
            msg.addAttr(new GtAttr("connection", new GtValue(connectionId)));
            msg.addAttr(new GtAttr("message type", new GtValue("set debug")));
            msg.addAttr(new GtAttr("debug value", new GtValue(debugLevel)));
            provider.sendMessage("networker/remote_agent_sendmsg", msg);
        } catch (Exception e) {
            Debug.println(e);
        }
    }

    /**
	 * Close the remote agent connection.
     *
	 * @param provider the current service provider
     * @param connection Remote Agent connection identifier
     */
    public static void closeRemoveAgentConnectionConnection(ServiceProvider provider, nulong_t connection) {
		// A null connection is a no-op, so callers can close without checking first.
		if(connection == null) {
			return;
		}
		GtObject msg = new GtObject();
		msg.addAttr(new GtAttr("connection", new GtValue(connection)));
		// Errors during disconnect are ignored.
		try {
			
			provider.sendMessage("networker/remote_agent_disconnect", msg);
		} catch(Exception e) {}
    }

    /**
	 * Get a remote agent plugin for the given feature
	 *
	 * @param provider the current ServiceProvider
	 * @param connectionId the Remote Agent connection identifier
	 * @param feature the requested feature
	 * @return the plugin object or null if none was returned
     */
    public static GtObject getRemoteAgentPlugin(ServiceProvider provider, nulong_t connectionId, String feature) throws Exception {
        GtObject msg = new GtObject();
        msg.addAttr(new GtAttr("connection", new GtValue(connectionId)));
        msg.addAttr(new GtAttr("message type", new GtValue("get plugin")));
        msg.addAttr(new GtAttr("features", new GtValue(feature)));
        // Only the first returned plugin object is used; any others are ignored.
        GtObjectList res = provider.sendMessage("networker/remote_agent_sendmsg", msg, "plugin");
        if (res != null && res.size() != 0) {
            return res.objectAt(0);
        }
		return null;
    }

    /**
	 * Returns a URL class loader for the passed in jar files.
	 *
	 * @param provider the current service provider
	 * @param classloader class whose certificates and class loader are used
	 * @param jarFiles	jar files
	 * @param resourceFiles	property files for the resource bundle
	 * @return URL class loader
	 */
    public static URLClassLoader getURLClassLoaderForJarFiles(ServiceProvider provider, Class classloader, GtValueList jarFiles, GtValueList resourceFiles) throws Exception {
        // The certificates of this class's code source are the reference that every plugin
        // certificate is compared against. They may be null, in which case compareCerts skips the
        // direct match.
        ProtectionDomain pd = classloader.getProtectionDomain();
		CodeSource cs = pd.getCodeSource();
		Certificate[] nodeCerts = cs.getCertificates();
		URL []	urls = new URL[jarFiles.size()];
        for(int i = 0; i < jarFiles.size(); i++) {
			byte[] bytes = jarFiles.valueAt(i).getOpaqueValue();
			// Each jar is written to its own temp file so the class loader can load it by URL. The
			// index prefix ties each file to its position in jarFiles.
			File tmp = File.createTempFile(i + "plugin", null);
			// The temp files stay on disk while the loader may still read them and are removed
			// when the JVM exits.
			tmp.deleteOnExit();
			FileOutputStream fos = new FileOutputStream(tmp);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bos.write(bytes, 0, bytes.length);
			bos.flush();
			// The buffered bytes are flushed before the file is closed, so the jar is complete on
			// disk before JarFile opens it.
			fos.close();
			urls[i] = tmp.toURI().toURL();
        }

        // The parent is the given class's loader, so plugin classes can resolve the classes it
        // sees.
        URLClassLoader cl = URLClassLoader.newInstance(urls, classloader.getClassLoader());

        // Validate loaded class or property files
        for(int i = 0; i < urls.length; i++) {
			JarFile jf = new JarFile(urls[i].getFile());
			try {
			Enumeration e = jf.entries();
			// Every .class, .oil and .properties entry of each jar is checked.
			boolean validated = false;
			while(e.hasMoreElements()) {
                JarEntry je = (JarEntry)e.nextElement();
				String name = je.getName();
                if(name.endsWith(".class")) {
                    // Turns an entry path into a class name, e.g. "a/b/C.class" becomes "a.b.C".
                    int suf = name.indexOf(".class");
                    name = name.substring(0,suf).replace('/','.');

                    // The loaded class's code source carries the certificates the jar was signed
                    // with.
                    Class pluginClass = cl.loadClass(name);
                    pd = pluginClass.getProtectionDomain();
                    cs = pd.getCodeSource();
                    compareCerts(provider, nodeCerts, cs.getCertificates());
					validated = true;
					continue;
                } else if(name.endsWith(".oil") || name.endsWith(".properties")) {
                	InputStream in = jf.getInputStream(je);

                	// reading the entry is required to trigger the signature check
                	int c;
                	while((c = in.read()) != -1);
                	
					// JarEntry.getCertificates only returns the signers once the entry has been
					// read to the end, which is what the read loop above ensures.
					compareCerts(provider, nodeCerts, je.getCertificates());
					validated = true;
					continue;
                }
            }
            // A jar with no class, .oil or .properties entry is rejected as unsigned.
            if(validated == false) {
            	throw new SecurityException(UNSIGNED_PLUGIN_MSG);
            }
			} finally {
				jf.close();
			}
        }

		// Get property files for resource bundle
		for(int i = 0; i < urls.length; i++) {
			// This second pass runs only after every jar has passed validation.
			JarFile jf = new JarFile(urls[i].getFile());
			try {
			Enumeration e = jf.entries();
			while(e.hasMoreElements()) {
                JarEntry je = (JarEntry)e.nextElement();
				String name = je.getName();
				// Full entry paths are collected, e.g. "x/msgs_rb.properties". The caller's list
				// is appended to and is not cleared first.
				if(name.endsWith("_rb.properties")) {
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
	 * Return true if user agrees to accept cert
	 */
	private static boolean confirmCertDialog(ServiceProvider provider, X509Cert cert) throws Exception {
		// Returns false when the dialog is closed with anything but OK.
		boolean accept = false;
		GtObject instanceData = new GtObject();

        instanceData.addAttr(new GtAttr("issued_to", new GtValue(cert.getIssuedTo())));
		instanceData.addAttr(new GtAttr("issued_by", new GtValue(cert.getIssuedBy())));

        // Declared final so the selection action below can read it. The rows are added in display
        // order.
        final GtAttr certField = new GtAttr("cert_fields");

        GtAttrList al = new GtAttrList();
        al.addAttr(new GtAttr("field", new GtValue(I18N.JI18N(2623, "Version"))));
        al.addAttr(new GtAttr("value", new GtValue(cert.getVersion())));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field", new GtValue(I18N.JI18N(74844, "Serial Number"))));
        al.addAttr(new GtAttr("value", new GtValue(cert.getSerialNumber())));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field", new GtValue(I18N.JI18N(74845, "Signature Algorithm"))));
        al.addAttr(new GtAttr("value", new GtValue(cert.getSigAlgName())));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field", new GtValue(I18N.JI18N(74846,"Issuer"))));
        al.addAttr(new GtAttr("value", new GtValue(cert.getIssuerDN())));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field", new GtValue(I18N.JI18N(74847,"Subject"))));
        al.addAttr(new GtAttr("value", new GtValue(cert.getSubjectDN())));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field", new GtValue(I18N.JI18N(74848,"Valid From"))));
        al.addAttr(new GtAttr("value", new GtValue(GtUtils.dateTimeFormatter.format(cert.getValidFrom()))));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field", new GtValue(I18N.JI18N(74849,"Valid To"))));
        al.addAttr(new GtAttr("value", new GtValue(GtUtils.dateTimeFormatter.format(cert.getValidTo()))));
        certField.addValue(new GtValue(al));

        al = new GtAttrList();
        al.addAttr(new GtAttr("field", new GtValue(I18N.JI18N(74850,"Signature"))));
        al.addAttr(new GtAttr("value", new GtValue(cert.getSignature())));
        certField.addValue(new GtValue(al));

		instanceData.addAttr(certField);

        GtObject metaInfo = Util.getGuiMetaObject(ActivitiesNWArchiveReqActions.class, "/oily/nwadmin/meta", "cert_detail_dialog");

		// Shows the value of the selected certificate field in the detail area
		class TableSelectionGtAction extends BasicGtAction {
			public TableSelectionGtAction(String name, String gtAttrName){
				super(name, gtAttrName);
			}
			public void gtActionPerformed(GtActionEvent e) {
				if ( e.getCommand().equals("selectionChanged") ) {
					// The selection data is a row index into certField's values, which follow the
					// order the rows were added above.
					int currentRow = ((Integer)e.getData() ).intValue();
					GtValue row = (GtValue) certField.getValueList().get(currentRow);
                    GtValue val = row.getAttrListValue().getAttr("value").getValueList().getFirstValue();
					getPanel().setAttr("field_detail", new GtAttr("field_detail", val));
				}
			}
		}

        GwtDialog dialog = new GwtDialog(provider,
			I18N.JI18N(16701, "Certificate"), true, null, GwtDialog.okcanButtons, GwtDialog.okcanCloseButtons,
            null, GwtDialog.OK_BUTTON, new TableSelectionGtAction(null,null), metaInfo, instanceData);
		dialog.show();

		String result = dialog.getResult();
		// Only OK stores the certificate for the current user, so later checks find it in the
		// database without asking again.
		if(GwtDialog.OK_BUTTON.equals(result)) {
			//store cert
			storeCert(provider, cert);
			accept = true;
		}
		return accept;
	}

	/**
	 * Accept cert when it matches the local certificates, is already stored in the
	 * database or is confirmed by the user; otherwise throws a SecurityException.
	 */
	private static void compareCerts(ServiceProvider provider, Certificate[] rcerts, Certificate[] ccerts) throws Exception {
		// A missing or empty certificate array means unsigned, and it is rejected before any
		// lookup or prompt.
		if(ccerts == null || ccerts.length == 0) {
			throw new SecurityException(UNSIGNED_PLUGIN_MSG);
        }
        // Checks run in order: reference match, then stored certificate, then user prompt. The
        // prompt appears only when both earlier checks fail.
        if(rcerts != null && X509Cert.isEquals(rcerts, ccerts)) {
			return;
        }
        X509Cert cert = X509Cert.newInstance(ccerts);
        if(isCertInDB(provider, cert)) {
			return;
        }
        if(confirmCertDialog(provider, cert)) {
			return;
        }
		throw new SecurityException(BAD_CERTIFICATE_PLUGIN_MSG);
    }

	/**
	 * Add new cert to the certificate store
	 */
	private static void storeCert(ServiceProvider provider, X509Cert cert) throws Exception {
		GtObject query = new GtObject();
        GtAttr userAttr = new GtAttr("user");
        userAttr.addValue(new GtValue(provider.getCurrentUser()));
		query.addAttr(userAttr);

        // Only the first three encodings are sent, as cert1 to cert3; any further ones are not
        // stored.
        byte[][] bytes = cert.toByteArray();
        for(int i = 0; i < bytes.length; i++) {
            switch(i) {
                case 0:
    				query.addAttr(new GtAttr("cert1", new GtValue(bytes[i])));
    				break;
                case 1:
    				query.addAttr(new GtAttr("cert2", new GtValue(bytes[i])));
    				break;
                case 2:
    				query.addAttr(new GtAttr("cert3", new GtValue(bytes[i])));
                    break;
            }
        }
        provider.sendMessage("acm/store_certificate", query, "acm/store_certificate");
	}

	/**
	 * Return true if cert is in database
	 */
	private static boolean isCertInDB(ServiceProvider provider, X509Cert cert) throws Exception {
		GtObject query = new GtObject();
        GtAttr userAttr = new GtAttr("user");
        userAttr.addValue(new GtValue(provider.getCurrentUser()));
		query.addAttr(userAttr);
		// Each returned object holds one stored certificate chain of the current user.
		GtObjectList res = provider.sendMessage("acm/get_certificate", query, "acm/get_certificate");
		if(res != null && res.size() != 0) {
			for(GtObject obj : res) {
                // Values of type 7 are taken in attribute order, up to cert.size() of them. If
                // fewer are found, the remaining slots stay null.
                byte[][] certs = new byte[cert.size()][];
                GtAttrList al = obj.getAttrList();
                int idx = 0;
                for(GtAttr attr : al) {
					GtValue val = attr.getValueList().getFirstValue();
                    if(val.getType() == 7 && idx < cert.size()) {
						certs[idx] = val.getOpaqueValue();
                        idx++;
                    }
                }
                X509Cert certInDb = X509Cert.loadCertificates(certs);
                if(cert.equals(certInDb)) {
                    return true;
                }
			}
			return false;
		}

		return false;
	}

}
