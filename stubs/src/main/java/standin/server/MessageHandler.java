package standin.server;

import COM.ralvarex.gst.GtObjectList;

/**
 * Part of the stand-in for the management server (stubs/), not of the console.
 *
 * Answers one family of console messages. A family is one class, listed once
 * in MessageTable.
 */
public interface MessageHandler {

    /** The message names ("module/message") this handler answers. */
    String[] getMessages();

    /**
     * Computes the reply of one message.
     *
     * @return the reply objects (null or empty for none). An object without
     *         the meta attribute "object_type" gets the message name as its
     *         type.
     * @exception COM.ralvarex.gst.GtException becomes the error reply the
     *            console turns back into that exception; any other
     *            exception becomes an internal error.
     */
    GtObjectList handle(Request rq) throws Exception;
}
