package COM.ralvarex.retrospect;

import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.components.Util;
import COM.ralvarex.util.I18N;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;

/**
 * Brings up the Retrospect GUI on a retrospect server and then uses
 * a remote desktop client to connect to it.  On windows, mstsc.exe
 * client, on other platforms, no easy way.
 */

public class Launcher
{
	private ServiceProvider m_service_provider;
	private String m_server_name;
	private Retrospect m_retro;

	public Launcher(Object service_provider, String args) {
		m_service_provider = (ServiceProvider)service_provider;
		// The argument string holds NAME=VALUE pairs separated by '&'. Each pair must contain '='
		// with a value after it. Only "server" is kept, and a later "server" pair replaces an
		// earlier one.
		StringTokenizer st = new StringTokenizer(args, "&", false);
    while (st.hasMoreTokens()) {
      // Each token is in the form NAME=VALUE
		  StringTokenizer srchtok = new StringTokenizer(st.nextToken(), "=", false); 
      String name = srchtok.nextToken();
      String value = srchtok.nextToken();
      if ( name.equals("server") ) {
        m_server_name = value;
      }
    }

		m_retro = new Retrospect(m_server_name);
	}

	public void call()
	{
		// First attempt to force retrospect onto the console
		String errmsg = m_retro.forceGUIOnScreen();

		// forceGUIOnScreen returns an empty string on success, so any other text is an error. Show
		// it and stop before any remote desktop is started.
		if (!errmsg.equals("")) {
			GwtDialog dialog = new GwtDialog(m_service_provider,
			   I18N.JI18N(2902, "Error"),
			   true, errmsg);
			dialog.show();
			return;
		}

		// If the user happens to be standing at the server
		// console, don't actually start a new remote desktop,
		// just launch retro.

		String canonical_server_name = null;
		try {
			InetAddress addr = InetAddress.getByName(m_server_name);
			canonical_server_name = addr.getCanonicalHostName();
		}
		catch (UnknownHostException e) {
			GwtDialog.messageDialog(m_service_provider, e.toString());
			return;
		}
		
		// If the server is this machine, the GUI was already forced onto this console, so no
		// remote session is opened.
		if (!canonical_server_name.equals(Util.getLocalHostname())) {
			if (Util.isWindows()) {
				// mstsc /v connects to the name the user supplied, not the canonical one.
				String [] args = { "mstsc", "/v", m_server_name };
		  	m_service_provider.spawnNativeApplicationWindow(args);
			}
			else {
				GwtDialog.messageDialog(m_service_provider,
				 I18N.JI18N(17103, "Cannot launch MS Remote Desktop on this platform.  Please use VNC or another telepresence tool to connect to the Retrospect server."));
				
			}
		}
	}

}
