package COM.ralvarex.gst;

/**
 * Interface that needs to be implemented using a callback
 * handler for a GtMessage invocation.  The callbacks
 * registered with sendmsg must implement this interface.
 */
public interface GtMessageHandler
{
    /**
     * This returns a boolean answer, unlike the other callbacks, which return nothing.
     */
    public boolean status(GtMessageStatus s);
    public void response(GtMessageResponse r);
    public void finished();
    public void interaction(GtObject meta, GtObject param, GtObject initialValues, String[] dynPrompts, GtObject[] values);
    public void error(int error);
}
