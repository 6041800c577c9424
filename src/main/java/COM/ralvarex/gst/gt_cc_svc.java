/*
 * Server-side dispatcher for a six-procedure RPC program: each incoming request is matched on its
 * procedure number, its argument is decoded from the transport, and a handler found by reflection
 * is invoked with the request and argument. The handler's result, when not null, is sent back as
 * the reply. Two procedures carry arguments that a single XDRCodable can't hold, so their table
 * entries name unpack_ wrappers that decode straight from the request's decoder and then call the
 * typed abstract handler. Subclasses supply the six abstract handlers.
 */
package COM.ralvarex.gst;

import COM.ralvarex.rpc.RPCProgram;
import COM.ralvarex.rpc.ServiceRequest;
import COM.ralvarex.rpc.ServiceTransport;
import COM.ralvarex.rpc.XDR;
import COM.ralvarex.rpc.XDRCodable;
import COM.ralvarex.rpc.XDRInteger;
import COM.ralvarex.rpc.XDRWrapper;
import COM.ralvarex.util.Debug;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class gt_cc_svc implements RPCProgram {

    /**
     * Procedure numbers double as indexes into proc_names and proc_methods, so they must stay 0 to
     * 5 in the same order as those names.
     */
    public static final int GT_CC_NULL = 0;
    public static final int GT_CC_SEND_RESCHUNK = 1;
    public static final int GT_CC_STATUS = 2;
    public static final int GT_CC_FINISHED = 3;
    public static final int GT_CC_IREQ = 4;
    public static final int GT_CC_IDONE = 5;

    /**
     * Each name must be a public method taking (ServiceRequest, XDRCodable), because the
     * constructor looks them up with getMethod, which finds only public members.
     */
    protected static final String[] proc_names = {
        "svcgt_cc_null_1",
	"unpack_CC_SEND_RESCHUNK_1_args",
        "svcgt_cc_status_1",
        "svcgt_cc_finished_1",
	"unpack_CC_IREQ_1_args",
        "svcgt_cc_idone_1",
    };

    private Method[] proc_methods;
    
    public gt_cc_svc() {
        proc_methods = new Method[proc_names.length];
        
        try {
            Class [] types = new Class [2];
            types[0] = Class.forName("COM.ralvarex.rpc.ServiceRequest");
	    types[1] = Class.forName("COM.ralvarex.rpc.XDRCodable");

            for(int i=0; i < proc_names.length; i++) {
                Method m = getClass().getMethod(proc_names[i], types);
                
                proc_methods[i] = m;
            }
        } catch(ClassNotFoundException ignore) {
        } catch(NoSuchMethodException ignore) {
        }
    }
    
    /**
     * Lets a caller supply a prebuilt method table instead of the reflective lookup; it must be
     * indexed by procedure number like proc_names.
     */
    public gt_cc_svc(Method[] proc_methods) {
        this.proc_methods = proc_methods;
    }
    
    public void dispatch(ServiceRequest rq, ServiceTransport xprt)
    {
	XDRCodable xdr_argument;
        XDRCodable xdr_result = null;
        XDRCodable xdr_void = XDRWrapper.getXDRVoidInstance();
        XDRCodable xdr_int = new XDRInteger();

        // Chooses the object that getargs decodes into: void for procedures without input, a fresh
        // GtMessageStatus for STATUS, an integer for FINISHED, and null for the two procedures
        // whose wrappers read their own arguments.
        switch (rq.rq_proc) {
	case GT_CC_NULL:
            xdr_argument = xdr_void;
            break;
	case GT_CC_SEND_RESCHUNK:
            xdr_argument = null;
            break;
	case GT_CC_STATUS:
            xdr_argument = new GtMessageStatus();
            break;
	case GT_CC_FINISHED:
            xdr_argument = xdr_int;
            break;
	case GT_CC_IREQ:
            xdr_argument = null;
            break;
	case GT_CC_IDONE:
            xdr_argument = xdr_void;
            break;
        default:
            xprt.procedureNotFoundError();
            return;
        }

	Method method = proc_methods[rq.rq_proc];
	
        if(!xprt.getargs(xdr_argument)) {
            xprt.argumentDecodeError();
            return;
        }

        // Argument order matches the (ServiceRequest, XDRCodable) signature used when the methods
        // were looked up.
        Object [] args = new Object [2];
        
        args[0] = rq;
        args[1] = xdr_argument;

        // If a handler throws, the trace is printed only when Debug.level > 3, and a system error
        // is sent unless the procedure is one-way (SEND_RESCHUNK, FINISHED, IREQ take no reply).
        try {
            xdr_result = (XDRCodable) method.invoke(this, args);
        } catch (InvocationTargetException e) {
            if(Debug.level > 3)
                e.getTargetException().printStackTrace();
            if (rq.rq_proc != GT_CC_SEND_RESCHUNK && rq.rq_proc != GT_CC_FINISHED && rq.rq_proc != GT_CC_IREQ)
                xprt.systemError();
        } catch (IllegalAccessException e) {
        }
	
        // A null result means no reply is sent, which is how one-way procedures and wrappers that
        // hit a decode error stay silent; only a failed send is reported as a system error.
        if(xdr_result != null && !xprt.sendreply(xdr_result)) {
            xprt.systemError();
        }	
    }

    // Wrapper around svcgt_cc_send_reschunk_1 that decodes
    // its pointer argument.
    public XDRCodable unpack_CC_SEND_RESCHUNK_1_args(ServiceRequest rq,
	XDRCodable arg) {
        // The incoming arg is ignored; the GtMessageResponse is decoded here as an XDR optional
        // pointer, named by its class.
        XDR xdrs = rq.rq_xprt.getXDRDecoder();
	boolean exception = false;
	XDRCodable realarg = null;
	try {
	    realarg = xdrs.xdr_pointer( "COM.ralvarex.gst.GtMessageResponse");
	} catch (IOException e) {
	    exception = true;
	}
        // Both the decoder's success flag and a caught IOException count as failure; either one
        // reports a decode error and yields null, so no reply follows.
        if (xdrs.getSuccess() && !exception)
            return svcgt_cc_send_reschunk_1(rq, realarg);
        else
            rq.rq_xprt.argumentDecodeError();
            return null;
    }

    // Wrapper around svcgt_cc_ireq_1 that decodes its arguments.
    public XDRCodable unpack_CC_IREQ_1_args(ServiceRequest rq,
	XDRCodable arg) {
        XDR xdrs = rq.rq_xprt.getXDRDecoder();
	boolean exception = false;
	int msgid = 0;
	GtObject meta = null;
	GtObject params = null;
	GtObject initial = null;
	// Fields are read in wire order: msgid, an optional meta pointer, params encoded inline rather
	// than as a pointer, then an optional initial pointer; each step runs only if every earlier
	// one succeeded.
	try {
	    msgid = xdrs.xdr_int();
	} catch (IOException e) {
	    exception = true;
	}
	if (xdrs.getSuccess() && !exception) {
	    try {
		meta = (GtObject) xdrs.xdr_pointer(
		    "COM.ralvarex.gst.GtObject");
	    } catch (IOException e) {
		exception = true;
	    }
	    if (xdrs.getSuccess() && !exception) {
		params = new GtObject();
		try {
		    params.decode(xdrs);
		} catch (IOException e) {
		    exception = true;
		}
		if (xdrs.getSuccess() && !exception) {
		    try {
			initial = (GtObject) xdrs.xdr_pointer(
			    "COM.ralvarex.gst.GtObject");
		    } catch (IOException e) {
			exception = true;
		    }
		    if (xdrs.getSuccess() && !exception) {
			return svcgt_cc_ireq_1(rq,msgid,meta,params,initial);
		    } else {
			rq.rq_xprt.argumentDecodeError();
			return null;
		    }
		} else {
		    rq.rq_xprt.argumentDecodeError();
		    return null;
		}
	    } else {
		rq.rq_xprt.argumentDecodeError();
		return null;
	    }
	} else {
	    rq.rq_xprt.argumentDecodeError();
	    return null;
	}
    }

    public abstract XDRCodable svcgt_cc_null_1(ServiceRequest rq,XDRCodable arg);
    public abstract XDRCodable svcgt_cc_send_reschunk_1(ServiceRequest rq,XDRCodable arg);
    public abstract XDRCodable svcgt_cc_status_1(ServiceRequest rq,XDRCodable arg);
    public abstract XDRCodable svcgt_cc_finished_1(ServiceRequest rq,XDRCodable arg);
    public abstract XDRCodable svcgt_cc_ireq_1(ServiceRequest rq,int msgid,GtObject meta,GtObject params,GtObject initial);
    public abstract XDRCodable svcgt_cc_idone_1(ServiceRequest rq,XDRCodable arg);
}
