/*
 * Tracks whether a message is finished, using flags that are set and read under the wrapper's
 * lock.
 */
package COM.ralvarex.gst;

public class GtMessageWrapper {
  GtMessageHandler handler;
  boolean fin_received = false;
  boolean res_received = false;
  boolean canceled;
  int priority;

  public GtMessageWrapper(GtMessageHandler handler, int priority) {
    this.handler = handler;
    this.priority = priority;
    canceled = false;
  }

  synchronized void finishedReceived() {
    fin_received = true;
  }
  
  // only priority 0 messages have to wait for a response
  synchronized void responseReceived() {
    if (priority == 0)
      res_received = true;
  }

  /**
   * A priority 2 message is finished once finishedReceived runs; a priority 0 message also needs
   * responseReceived.
   */
  synchronized boolean isFinishedMessage() {
    boolean gotres = true;
    if (priority == 0)
      gotres = res_received;
    return gotres && fin_received;
  }
}
