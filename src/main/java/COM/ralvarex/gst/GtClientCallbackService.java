/*
 * Serves the server's callbacks for one GtSession, passing each incoming call to that session's
 * handler methods. Result chunks, finished notices and interaction requests are handled as one-way
 * calls and return null. Status calls return an XDRBoolean, and idone returns whatever
 * checkInteraction yields. Each entry point first logs its name at debug level 1.
 */
package COM.ralvarex.gst;

import COM.ralvarex.rpc.ServiceRequest;
import COM.ralvarex.rpc.XDRBoolean;
import COM.ralvarex.rpc.XDRCodable;
import COM.ralvarex.rpc.XDRInteger;
import COM.ralvarex.rpc.XDRWrapper;
import COM.ralvarex.util.Debug;

/**
 * A service implementation for the client callback program.
 *
 * This service will support incoming calls from the server
 * to perform certain tasks; i.e, handle returned values,
 * obtain status, handle errors or status messages.
 *
 * It is tied to a particular session.
 */
public class GtClientCallbackService extends gt_cc_svc
{
    GtSession session;
    XDRCodable nullResponse;

    public GtClientCallbackService(GtSession _session)
    {
        session = _session;
        // This single void instance is returned by every null-procedure call.
        nullResponse = XDRWrapper.getXDRVoidInstance();
    }


    public XDRCodable svcgt_cc_null_1(ServiceRequest rq, XDRCodable arg)
    {
        Debug.println(1, "GtClientCallbackService.svcgt_cc_null_1 called");
        return nullResponse;
    }

    public XDRCodable svcgt_cc_send_reschunk_1(ServiceRequest rq, XDRCodable arg)
    {
        Debug.println(1, "GtClientCallbackService.svcgt_cc_send_reschunk_1 called");
        GtMessageResponse res = (GtMessageResponse)arg;

        try {
            // Exceptions from the response handler are logged and swallowed here, so they do not
            // leave this method.
            session.invokeHandlerForResponse(res.messageID, res);
        } catch (Exception e) {
            Debug.println(e);
        }
        // one-way call
        return null;
    }

    public XDRCodable svcgt_cc_status_1(ServiceRequest rq, XDRCodable arg)
    {
        Debug.println(1, "GtClientCallbackService.svcgt_cc_status_1 called");
        GtMessageStatus s = (GtMessageStatus)arg;
        XDRBoolean res = null;
        // Any Throwable from the status handler, including Errors, is answered with false rather
        // than propagated.
        try {
            res = new XDRBoolean(session.invokeHandlerForStatus(s.messageID, s));
        } catch (Throwable th) {
            res = new XDRBoolean(false);
        }
        return res;
    }

    public XDRCodable svcgt_cc_finished_1(ServiceRequest rq, XDRCodable arg)
    {
        Debug.println(1, "GtClientCallbackService.svcgt_cc_finished_1 called");
        // The argument must be an XDRInteger, or the cast throws; unlike the response and status
        // calls, nothing here catches handler exceptions.
        session.invokeHandlerForFinished(((XDRInteger)arg).intValue());
        return null; // this is a oneway call
    }

    public XDRCodable svcgt_cc_ireq_1(ServiceRequest rq, int msgid, GtObject meta, GtObject params, GtObject initial)
    {
        Debug.println(1, "GtClientCallbackService.svcgt_cc_ireq_1 called");
        // The handler is not wrapped in a try, so its exceptions leave this method.
        session.invokeHandlerForInteraction(msgid, meta, params, initial);

        // one way
        return null;
    }

    public XDRCodable svcgt_cc_idone_1(ServiceRequest rq, XDRCodable arg)
    {
        Debug.println(1, "GtClientCallbackService.svcgt_cc_idone_1 called");
        return session.checkInteraction();
    }
}
