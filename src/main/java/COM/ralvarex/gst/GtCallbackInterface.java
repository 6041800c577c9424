package COM.ralvarex.gst;

/**
 * Callback interface that allows the GtSession class to invoke the
 * message handler.
 *
 */
public interface GtCallbackInterface {
    
    /**
     * The message is passed as Object, so the receiver must cast it.
     */
    public void sendMessageCallback(Object message);

    public void exceptionHandler(Exception e);

    public void updateProgress();
}
