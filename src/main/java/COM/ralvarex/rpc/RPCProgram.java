package COM.ralvarex.rpc;

/**
 * An interface to be implemented by all classes wishing to offer an
 * RPC service.
 */

public interface RPCProgram 
{
    /**
     * Type names of the dispatch method's parameters.
     */
    public static final String PROC_ARG1TYPE = "COM.ralvarex.rpc.ServiceRequest";
    /**
     * Class names kept as strings; update them if these types are renamed or moved.
     */
    public static final String PROC_ARG2TYPE = "COM.ralvarex.rpc.XDRCodable";

    /**
     * Handles an incoming remote procedure call.
     * 
     * @param sr The incoming request.
     * @param st The transport the request arrived on.
     */

    void dispatch(ServiceRequest sr, ServiceTransport st );
}
