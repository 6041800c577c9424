/*
 * Runs the handler's interaction call on its own thread, which the constructor starts, and keeps
 * the pushed string and user data it hands back through one-element arrays. Callers poll
 * interactionReturned, then read both results with getResult.
 */
package COM.ralvarex.gst;

/**
 * Runs the interaction function in a separate thread.
 */
class RunInteraction extends Thread {

    private GtObject meta;
    private GtObject params;
    private GtObject initial;
    private String pushed;
    private GtObject userdata;
    private GtMessageHandler handler;
    private boolean returned = false;

    public RunInteraction(GtMessageHandler handler, GtObject meta, GtObject params, GtObject initial) {
        this.handler = handler;
        this.meta = meta;
        this.params = params;
        this.initial = initial;
        // start() comes after every field is assigned, so the new thread sees them all.
        start();
    }

    public void run() {
        String[] pushed = new String[1];
        GtObject[] userdata = new GtObject[1];
        handler.interaction(meta, params, initial, pushed, userdata);
        // Results are stored before the returned flag is set, so a caller that sees true from
        // interactionReturned then reads final values from getResult.
        setResult(pushed[0], userdata[0]);
        synchronized(this) {
            returned = true;
        }
    }

    private synchronized void setResult(String pushed, GtObject userdata) {
        this.pushed = pushed;
        this.userdata = userdata;
    }

    public synchronized void getResult(String[] pushed, GtObject[] userdata) {
        pushed[0] = this.pushed;
        userdata[0] = this.userdata;
    }

    public synchronized boolean interactionReturned() {
        return returned;
    }

}
