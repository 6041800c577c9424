package COM.ralvarex.rpc;

/**
 * Lets callers read the outcome code of an encode or decode after it returns false.
 */
public interface RPCStatus
{

    /**
     * Returns the status of the most recent RPC operation.
     * @return The status of the most recent RPC operation.
     */
    public int getStatus();
}
