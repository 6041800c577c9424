package COM.ralvarex.gst;

/** Interface to handle callbacks from the gst libraries.
    @see GtSession
*/

public interface GtSessionHandler {

    /** Indicates that the connection between this client and the
	server has been lost.
    */
    public void lostConnection();

    /* Severity levels for the service display callback. */
    public static final int SERVICE_EMERGENCY = 0;
    public static final int SERVICE_CRITICAL = 1;
    public static final int SERVICE_WARNING = 2;
    public static final int SERVICE_INFORMATION = 3;

    /** Called to display service messages.
	@param severity One of the four levels of severity
	@param message Service message to display
    */

    public void serviceDisplay(int severity, String message);
}
