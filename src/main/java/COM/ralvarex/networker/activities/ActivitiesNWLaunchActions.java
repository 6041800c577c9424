/*
 * Defines two menu actions that each launch a native client program against the server currently
 * selected in the service provider. Both build a three-element command line of program name, "-s"
 * and the current server name, then hand it to spawnNativeApplicationWindow. They differ only in
 * the program started, the localized label and the last NamedMenuLocation argument, 0 versus 1.
 */
package COM.ralvarex.networker.activities;

import COM.ralvarex.gwt.api.BasicAction;
import COM.ralvarex.gwt.api.GwtMenuConstants;
import COM.ralvarex.gwt.api.NamedMenuLocation;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.util.I18N;
import COM.ralvarex.util.Rebrand;

import java.awt.event.ActionEvent;

public class ActivitiesNWLaunchActions {

    public static class ActivitiesNWLaunchWinWorker extends BasicAction {
    	public ActivitiesNWLaunchWinWorker(ServiceProvider cProvider) {
    	    // The localized label is passed through Rebrand.convert before it becomes the action's
    	    // name.
    	    super(Rebrand.convert(I18N.JI18N(17269, "NetWorker User")), 
    	          null, 
    	          new NamedMenuLocation(GwtMenuConstants.GTV_MENU_START,
    				                    0L, 
                                  0L),
                  null,
                  null,
                  cProvider);
        }

        public boolean hasEllipsis() {
            return true;
        }
        
        public void performAction(ActionEvent e) {
            // spawn off a process to execute winworkr as a user client process.
            String [] cmd = new String[3];
            cmd[0] = "winworkr";
            cmd[1] = "-s";
            // The server is read when the action runs, not when it is built, so the launched
            // program targets whichever server is current at click time.
            cmd[2] = getServiceProvider().getCurrentServer();
            getServiceProvider().spawnNativeApplicationWindow(cmd);
        }
    }

    public static class ActivitiesNWLaunchNWRecover extends BasicAction {
    	public ActivitiesNWLaunchNWRecover(ServiceProvider cProvider) {
    	    super(Rebrand.convert(I18N.JI18N(17271, "NetWorker Recover")), 
    	          null, 
    	          new NamedMenuLocation(GwtMenuConstants.GTV_MENU_START,
    				                    0L, 
                                  1L),
                  null,
                  null,
                  cProvider);
        }

        public boolean hasEllipsis() {
            return true;
        }
        
        public void performAction(ActionEvent e) {
            // spawn off a process to execute nwrecover as a user client process.
            String [] cmd = new String[3];
            cmd[0] = "nwrecover";
            cmd[1] = "-s";
            // As with the user client, the server name is taken at the moment of the click.
            cmd[2] = getServiceProvider().getCurrentServer();
            getServiceProvider().spawnNativeApplicationWindow(cmd);
        }
    }


}
