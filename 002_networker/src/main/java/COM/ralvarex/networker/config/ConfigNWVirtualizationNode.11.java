package COM.ralvarex.networker.config;
import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.MenuLocation;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.gwt.framework.GwtClientConnection;
import COM.ralvarex.gwt.gtpanel.GtActionEvent;
import COM.ralvarex.gwt.gtpanel.GtActionListener;
import COM.ralvarex.networker.NetWorkerConstants;
import COM.ralvarex.networker.NetWorkerResourceNode;
import COM.ralvarex.networker.NetWorkerUtil;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.JSONtoGtObjectParser;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;
import javax.swing.KeyStroke;

public class ConfigNWVirtualizationNode extends NetWorkerResourceNode {
	public GtAttrList environment;
	public ConfigNWVirtualizationTopNode topNode;

	/**
	 * vCenter plugin installation action.
	 * Handles the dialog for the plugin installation call.
	 */
	public static class InstallVcenterPluginAction extends BasicAction
														implements GtActionListener {

		private static final long serialVersionUID = 1L;

		GwtDialog dialog = null;
		GwtDialog progressBar = null;
        
		final String NW_PLUGIN_REGISTER 				= "vcui/api/system/registerPlugin";
        final String NW_PLUGIN_CONNECTION 	    		= "vcui/api/login";
        final String NW_PLUGIN_REGISTER_OLD 			= "ebr-server/networker/vcenter/registerNwPlugin";
        final String NW_PLUGIN_CONNECTION_OLD 	    	= "ebr-server/networker/session/connect";
		final int PORT = 9090;
		
		static HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPE = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
		static {
			JSON_TYPE.put("messages", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
			JSON_TYPE.put("output", JSONtoGtObjectParser.JSON_TYPES.OBJECT);
		}
		
		/**
		 * Class constructor.
		 */
		public InstallVcenterPluginAction() {

			super(I18N.JI18N(162969, "Install vCenter Plugin"), // Menu name
					null, // Accelerator
					new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 30L, 7L), 				// Menubar location
					null, // Image
					new MenuLocation(30L, 7L)); // Policy menu location
		}

		/**
		 * Perform the action.
		 * 
		 * @param event the <code>ActionEvent</code> that caused this action
		 */
		public void performAction(ActionEvent event) {
			// Get the meta object that describes the install dialog.
			GtObject meta = Util.getGuiMetaObject(ConfigNWVirtualizationNode.class, "/oily/nwadmin/meta",
					"policy_install_vcenter_plugin");

			// Create the dialog buttons
			String []  buttonTitleArray = new String[1];
			buttonTitleArray[0] = GwtDialog.CLOSE_BUTTON;
			
			String []  closeTitleArray = new String[1];
			closeTitleArray[0] = GwtDialog.CLOSE_BUTTON;
			
			// Initialize the panel with the default plugin ports.
			GtObject obj = new GtObject();
			obj.addAttr(new GtAttr("policy vcenter plugin http port", new GtValue("80")));
			obj.addAttr(new GtAttr("policy vcenter plugin https port", new GtValue("443")));
			
			dialog = new GwtDialog(getServiceProvider(), I18N.JI18N(163543, "vCenter Plugin Install"), false, null,
					buttonTitleArray, // Buttons
					closeTitleArray, // CloseButton
					null, GwtDialog.CLOSE_BUTTON, this, meta, obj, null, null, false, true, null, null);

			dialog.setSize(new Dimension(380, 420));
			boolean hidePluginType = NetWorkerUtil.isNW93(getServiceProvider());

			// Show the plugin type only for 9.3 servers and hide it for 19.3 servers.
			GtAttrList changes = new GtAttrList();
			if (NetWorkerUtil.isNW193(getServiceProvider())) {
				changes.addAttr(new GtAttr("visible", new GtValue(false)));
			} else {
				changes.addAttr(new GtAttr("visible", new GtValue(hidePluginType)));
			}
			
			// Apply the visibility to the plugin type panel
			dialog.getPanel().updateMeta(new GtAttr("policy vcenter plugin type panel", new GtValue(changes)));

			dialog.show();
		}

		/**
		 * called when a component on the panel is clicked
		 */
		public void gtActionPerformed(GtActionEvent e) {
			if (dialog == null) {
				return;
			}
			if (e.getName().equals("policy vcenter plugin http port")) {
				if (e.getData() != null && !e.getData().toString().isEmpty()) {
					// Enable the install button
					GtAttrList changes = new GtAttrList();
					changes.addAttr(new GtAttr("flags"));
					dialog.getPanel().updateMeta(
							new GtAttr("policy vcenter plugin install", new GtValue(changes)));
				} else {
					GtAttrList changes = new GtAttrList();
					changes.addAttr(new GtAttr("flags", new GtValue("ro")));
					dialog.getPanel().updateMeta(
							new GtAttr("policy vcenter plugin install", new GtValue(changes)));
				}
			} else if (e.getName().equals("policy vcenter plugin https port")) {
				if (e.getData() != null && !e.getData().toString().isEmpty()) {
					// Enable the install button
					GtAttrList changes = new GtAttrList();
					changes.addAttr(new GtAttr("flags"));
					dialog.getPanel().updateMeta(
							new GtAttr("policy vcenter plugin install", new GtValue(changes)));
				} else {
					GtAttrList changes = new GtAttrList();
					changes.addAttr(new GtAttr("flags", new GtValue("ro")));
					dialog.getPanel().updateMeta(
							new GtAttr("policy vcenter plugin install", new GtValue(changes)));
				}
			} else if (e.getName().equals("policy vcenter plugin install")) {
            	InstallvCenterPlugin centerPlugin = new  InstallvCenterPlugin();
                
            	// Create a new thread to invoke a web service request for plugin install.
            	Thread thread = new Thread(centerPlugin);
                thread.start();
			                
                // Display a progress bar
				progressBar = GwtClientConnection.createProgressDialog(getServiceProvider(), 
						I18N.JI18N(172636, "Installing vCenter Plugin"),
						true);
				progressBar.show();
			}
		}

		/**
		 * This class registers the vCenter plugin.
		 */
        class InstallvCenterPlugin implements Runnable
        {
                public void run() {

        			String result = null;
        			String sessionId = null;
        			String pluginType = NetWorkerConstants.GTA_EBR_PLUGIN_STR;
        			
        			if (dialog.getPanel().getValue("Plugin Type") != null) {
						pluginType = dialog.getPanel().getValue("Plugin Type").getStringValue();
					}
        			
        			if (NetWorkerUtil.isNW193(getServiceProvider())) {
						pluginType = NetWorkerConstants.GTA_HTML5_PLUGIN_STR;
					}
        			
					sessionId = pluginType.equals(NetWorkerConstants.GTA_HTML5_PLUGIN_STR) ? getSessionIdFromVCUI() : getSessionId();
					
            		if (sessionId != null && !sessionId.isEmpty()) {
            			
            			// Read the vCenter name
            			ConfigNWVirtualizationNode node = (ConfigNWVirtualizationNode) getSelection();
                		ConfigNWVirtualizationTopNode topNode = node.getTopNode(node);
                		String name = null;
                		
            			if (topNode.multiVirtualCenters) {
            				name = node.environment.getSingleValueForAttr(
            						"name").getStringValue();
            			} else {
            				name = node.environment.getSingleValueForAttr(
            						"sel_name").getStringValue();
            			}
            			
						GtAttrList al = new GtAttrList();
						al.addAttr(new GtAttr("name", new GtValue(name)));
						
						HypervisorResourceNode hypervisorNode = new HypervisorResourceNode(getServiceProvider(), null, false, false);
						String vCenterUserName = null;
						String vCenterPassword = null;
						
						try {
							GtAttrList showlist = new GtAttrList();
							showlist.addAttr(new GtAttr("username",  new GtValue("string")));
							showlist.addAttr(new GtAttr("password",  new GtValue("string")));
							
							GtObjectList ol = hypervisorNode.performRapQuery("NSR hypervisor", al, "networker/query_resources", showlist);
							
							if (ol != null && ol.size() > 0) {
								GtAttr resourceAttr = ol.objectAt(0).getAttrList().findAttr("username");
					            if (resourceAttr != null && resourceAttr.getValueList() != null) {
					            	vCenterUserName = resourceAttr.getValueList().getFirstValue().getStringValue();
					            }
					            
					            resourceAttr = ol.objectAt(0).getAttrList().findAttr("password");
					            if (resourceAttr != null && resourceAttr.getValueList() != null) {
					            	GtValue val = resourceAttr.getValueList().getFirstValue();
									byte[] bytes = val.getStringValue().getBytes("UTF8");
									// XOR key that unmasks the stored hypervisor password
									byte[] crypt = "XOR_KEY_PLACEHOLDER".getBytes("UTF8");
									int i=0, j=0;
							    	while ( i < bytes.length )
							    	{
							    		if (j >= crypt.length)
							    		{
							    			j=0;
							    		}
							    		if (bytes[i] != crypt[j])
							    		{
							    			bytes[i] ^= crypt[j];
							    		}
							    		i++;
							    		j++;
							    	}
							    	val.setStringValue(new String(bytes, "UTF8"));
									vCenterPassword = val.getStringValue();
					            }
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
							
						if (vCenterUserName != null && vCenterPassword != null) {
							boolean isSuccess = pluginType.equals(NetWorkerConstants.GTA_HTML5_PLUGIN_STR) ? registerPluginFromVCUI(sessionId, name, vCenterUserName,
									vCenterPassword) : registerPlugin(sessionId, name, vCenterUserName,
											vCenterPassword);
							if (isSuccess) {
					    		result = I18N.JI18N(172638, "Operation Successful. Successfully installed vCenter plugin.");
					    	} else {
					    		result = I18N.JI18N(172639, "Operation Failed. Failed to install vCenter plugin.");
					    	}
						} else {
							result = I18N.JI18N(172637, "Operation Failed. Failed to retrieve hypervisor resource.");
						}
            		} else {
            			result = I18N.JI18N(172639, "Operation Failed. Failed to install vCenter plugin.");
            		}
            		
            		setResult(result);
            		
            		// Close the progress bar
            		disposeProgressBar();
                }
        		
        		private String getSessionId() {
        			String sessionId = null;
        			// Create POST request header
					Map<String, String> headers = new HashMap<String, String>();
			        headers.put("Content-Type","application/json");
			        headers.put("Accept","application/json");
			        headers.put("nw-pass", getServiceProvider().getPassword());
			        headers.put("nw-user", getServiceProvider().getCurrentUser());
					
			        GtObject jsonAsGtObject = sendPostRequest(NW_PLUGIN_CONNECTION_OLD, PORT, headers, null);
			        
	        		// Read the sessionId from the response
					if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
						GtAttrList json = jsonAsGtObject.getAttrList();
						GtAttr statusAttr = json.getAttr("status");

						if (statusAttr == null || statusAttr.getValueList().getFirstValue() != null && 
							statusAttr.getValueList().getFirstValue().getStringValue().equalsIgnoreCase("Failure")) {
							
							// Get the error message
							GtAttr messagesAttr = json.getAttr("messages");
							
							if (messagesAttr != null && messagesAttr.getValueList() != null) {
								Debug.println(0, messagesAttr.getValueList().toString());
							}
						}
						
						GtAttr attr = json.getAttr("output");					     			   

						if (attr != null && attr.getValueList() != null) {
							 GtAttr sessionAttr = attr.getValueList().getFirstValue().getAttrListValue().findAttr("sessionId");
							 
							 if (sessionAttr != null && sessionAttr.getValueList() != null && 
								 sessionAttr.getValueList().getFirstValue() != null){
								 sessionId = sessionAttr.getValueList().getFirstValue().getStringValue();
							 }
						}
					}
					
					return sessionId;
        		}
        		
        		private String getSessionIdFromVCUI() {
        			String sessionId = null;
        			// Create POST request header
					Map<String, String> headers = new HashMap<String, String>();
			        headers.put("Content-Type","application/json");
			        headers.put("Accept","application/json");
					
					// create request body
					GtObject gtObject = new GtObject();
					gtObject.addAttr(new GtAttr("server", new GtValue(getServiceProvider().getCurrentServer())));
					gtObject.addAttr(new GtAttr("username", new GtValue(getServiceProvider().getCurrentUser())));
					gtObject.addAttr(new GtAttr("password", new GtValue(getServiceProvider().getPassword())));
					gtObject.addAttr(new GtAttr("port", new GtValue(9090)));
									
		    		HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
		    		String reqBody = JSONtoGtObjectParser.gtObjectToJSON(gtObject, JSON_TYPES_MAP);
					
			        GtObject jsonAsGtObject = sendPostRequest(NW_PLUGIN_CONNECTION, PORT, headers, reqBody);
			        
	        		// Read the sessionId from the response
					if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
						GtAttrList json = jsonAsGtObject.getAttrList();
											     			   
						GtAttr tokenAttr = json.getAttr("token");
							 
						 if (tokenAttr != null && tokenAttr.getValueList() != null) {
							 sessionId = tokenAttr.getValueList().getFirstValue().getStringValue();
						 }
					}
					
					return sessionId;
        		}
        		
        		/**
        		 * Registers the plugin through the EBR server API.
        		 *
        		 * @return true when the plugin was registered
        		 */
        		private boolean registerPlugin(String sessionId, String host,
        				String vCenterUserName, String vCenterPassword) {
        			
        			boolean register = false;
        			// Create POST request header
		    		Map<String, String> headers = new HashMap<String, String>();
		            headers.put("Content-Type","application/json");
		            headers.put("Accept","application/json");
		            headers.put("sessionId", sessionId);
		    		
		    		// create request body
		    		GtObject gtObject = new GtObject();
		    		gtObject.addAttr(new GtAttr("host", new GtValue(host)));
		    		gtObject.addAttr(new GtAttr("user", new GtValue(vCenterUserName)));
		    		gtObject.addAttr(new GtAttr("pw", new GtValue(vCenterPassword)));
		    		gtObject.addAttr(new GtAttr("httpsPort", dialog.getPanel().getValue("policy vcenter plugin https port")));
		    		gtObject.addAttr(new GtAttr("httpPort", dialog.getPanel().getValue("policy vcenter plugin http port")));
		    		
		    		HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
		    		String reqBody = JSONtoGtObjectParser.gtObjectToJSON(gtObject, JSON_TYPES_MAP);
		    	    
		    		GtObject jsonAsGtObject = sendPostRequest(NW_PLUGIN_REGISTER_OLD, PORT, headers, reqBody);
		    		
		    		// Get plugin registration status
		    		if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
						GtAttrList json = jsonAsGtObject.getAttrList();
						
						GtAttr statusAttr = json.getAttr("status");
						
						if (statusAttr == null || statusAttr.getValueList().getFirstValue() != null && 
								 statusAttr.getValueList().getFirstValue().getStringValue().equalsIgnoreCase("Failure")) {
								
								// Get the error message and display it.
								GtAttr messagesAttr = json.getAttr("messages");
								
								if (messagesAttr != null && messagesAttr.getValueList() != null) {
									Debug.println(0, messagesAttr.getValueList().getFirstValue().getStringValue());
								}
						}
		    		
						GtAttr attr = json.getAttr("output");				     			   
			
						if (attr != null && attr.getValueList() != null && !attr.getValueList().isEmpty()) {
							 GtAttr registered = attr.getValueList().getFirstValue().getAttrListValue().findAttr("registered");
							 if (registered != null && (registered.getValueList() == null || registered.getValueList().getFirstValue().getBooleanValue() == true)) {
								 register = true;
							 } else {
								// Upon failure, get the error message and display it.
								 GtAttr messagesAttr = attr.getValueList().getFirstValue().getAttrListValue().findAttr("errorMessage");
								 
								 if (messagesAttr != null && messagesAttr.getValueList() != null ) {
									 Debug.println(0, messagesAttr.getValueList().getFirstValue().getStringValue());
								 }
							 }
						}
		    		}
		    		
        			return register;
        		}
        		
        		/**
        		 * Registers the plugin through the vCUI API.
        		 *
        		 * @return true when the plugin was registered
        		 */
        		private boolean registerPluginFromVCUI(String sessionId, String host, String vCenterUserName, String vCenterPassword) {
        			boolean register = false;
        			// Create POST request header
		    		Map<String, String> headers = new HashMap<String, String>();
		            headers.put("Content-Type","application/json");
		            headers.put("X-Authorization", "Bearer " + sessionId);
		    		
		    		// create request body
		    		GtObject gtObject = new GtObject();
		    		gtObject.addAttr(new GtAttr("host", new GtValue(host)));
		    		gtObject.addAttr(new GtAttr("user", new GtValue(vCenterUserName)));
		    		gtObject.addAttr(new GtAttr("pw", new GtValue(vCenterPassword)));
		    		gtObject.addAttr(new GtAttr("httpsPort", dialog.getPanel().getValue("policy vcenter plugin https port")));
		    		gtObject.addAttr(new GtAttr("httpPort", dialog.getPanel().getValue("policy vcenter plugin http port")));

		    		HashMap<String, JSONtoGtObjectParser.JSON_TYPES> JSON_TYPES_MAP = new HashMap<String, JSONtoGtObjectParser.JSON_TYPES>();
		    		String reqBody = JSONtoGtObjectParser.gtObjectToJSON(gtObject, JSON_TYPES_MAP);
		    		
		    		GtObject jsonAsGtObject = sendPostRequest(NW_PLUGIN_REGISTER, PORT, headers, reqBody);
		    		
		    		// Get plugin registration status
		    		if (jsonAsGtObject != null && jsonAsGtObject.getAttrList() != null) {
						GtAttrList json = jsonAsGtObject.getAttrList();
						
						GtAttr statusAttr = json.getAttr("resultCode");
						
						if (statusAttr == null || statusAttr.getValueList().getFirstValue() != null && 
								 statusAttr.getValueList().getFirstValue().getStringValue().equalsIgnoreCase("Fail")) {
								
								// Get the error message and display it.
								GtAttr messagesAttr = json.getAttr("responseString");
								
								if (messagesAttr != null && messagesAttr.getValueList() != null) {
									Debug.println(0, messagesAttr.getValueList().getFirstValue().getStringValue());
								}
						} else {
							GtAttr registered = json.getAttr("data");				     			   
							
							if (registered != null && registered.getValueList() != null && registered.getValueList().getFirstValue() != null) {
								// Upon success, get the success message and display it.
								Debug.println(0, registered.getValueList().getFirstValue().getStringValue());
							}
							register = true;
						}
		    		}
        			return register;
        		}

        }
        
		private void disposeProgressBar() {
			if (progressBar != null) {
				progressBar.dispose();
				progressBar = null;
			}
		}
        
        private void setResult(String val) {
			GtValue result = new GtValue(val);
			dialog.getPanel().setValueForAttrInPanel("policy vcenter plugin install result", result);
        }
        
        private GtObject sendPostRequest(String urlPath, int port, Map<String, String> headers,  String reqBody) {
        	GtObject jsonAsGtObject = null;
        	try {
			    // Set up a socket factory that accepts any server certificate within its validity period
			    final SSLContext context = SSLContext.getInstance("SSL");
			    ServerTrustManager manager = new ServerTrustManager();
			    context.init(null, new TrustManager[] { manager }, null);
			    SSLSocketFactory socketFactory = context.getSocketFactory();
			    
			    HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory);
			    HttpsURLConnection.setDefaultHostnameVerifier(new NullHostnameVerifier());

			    // Open an HTTPS connection and write the JSON object
			    URL url = new URL("https://" + getServiceProvider().getCurrentServer() +":" +port+"/"+urlPath);
			    
			    HttpsURLConnection conn = (HttpsURLConnection)url.openConnection();
			    
		        conn.setDoOutput(true);
		        conn.setRequestMethod("POST");
		        for (String key: headers.keySet()) {
		        	conn.setRequestProperty(key, headers.get(key));
		        }
		        
		        if (reqBody != null ) {
		        	OutputStream os = conn.getOutputStream();
		        	os.write(reqBody.getBytes("UTF-8"));
		        	os.close();
		        }
		        
			    if (conn.getResponseCode() != 200) {
			    	Debug.println(0, conn.getResponseMessage());
			    	return null;
			    }

			    BufferedReader br = new BufferedReader(new InputStreamReader((conn.getInputStream())));
			    StringBuilder builder = new StringBuilder();
			    String output;

			    while ((output = br.readLine()) != null) {
			    	builder.append(output);
			    }
			    
			    jsonAsGtObject = JSONtoGtObjectParser.jsonToGtObject(builder.toString(), JSON_TYPE);
			    
	    	} catch (NoSuchAlgorithmException e) {
			    e.printStackTrace();
	    	} catch (KeyManagementException e) {
			    e.printStackTrace();
	    	} catch (ProtocolException e) {
			    e.printStackTrace();
	    	} catch (IOException e) {
			    e.printStackTrace();
	    	}
        	return jsonAsGtObject;
        }
	}

	/**
	 *
	 * The implementation for the HostnameVerifier interface 
	 */
	public static class NullHostnameVerifier implements HostnameVerifier{

		/*
		 *  Accepts every host name
		 */
		@Override
		public boolean verify(String arg0, SSLSession arg1) {
			return true;
		}
		
	}

	public static class ServerTrustManager implements X509TrustManager {

		/**
		 * Client certificates are not checked.
		 */	
		public void 	checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			// This method will never be called by a client
		}

		/**
		 * Checks only that the first server certificate is within its validity period.
		 */		
		public void 	checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
			chain[0].checkValidity();
		}

		/**
		 * No accepted issuers are reported.
		 */				
		public X509Certificate[] 	getAcceptedIssuers() {
			return null;
		}
	}
	
	
	/**
	 * Zoom in action for Mapping panel
	 */
	public static class MappingZoomInAction extends BasicAction {
		public MappingZoomInAction() {

			super(I18N.JI18N(67478, "Zoom In"), // Menu name
					null, // Accelerator
					new NamedMenuLocation(GwtMenuConstants.GTV_MENU_VIEW, 60L, 30L),		 				// Menubar location
					null, // Image
					new MenuLocation(30L, 10L)); // Policy menu location
		}

		/**
		 * Perform the action.
		 * 
		 * @param event the <code>ActionEvent</code> that caused this action
		 */
		public void performAction(ActionEvent event) {
				
			ConfigNWVirtualizationNode	node = (ConfigNWVirtualizationNode) getSelection();
			
    		GtAttrList al = new GtAttrList();
    		al.addAttr(new GtAttr("zoom", new GtValue("zoom_in")));
    		GtAttr attr = new GtAttr("map_display", new GtValue(al));
    		
    		node.getPanel().updateMeta(attr);
		}
		
		/**
		 * Get the accelerator for this <code>BasicAction</code>.
		 * 
		 * @return a KeyStroke showing the accelerator for the implementor or null 
		 */
		public KeyStroke getAccelerator()
		{
			// Ctrl + Plus
			return KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, InputEvent.CTRL_DOWN_MASK);
		}
	}
	
}
