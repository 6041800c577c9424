/*
 * Constants for the RPC protocol version and the status codes that Client.call returns, which the
 * client stubs compare against RPC_SUCCESS; codes 13 to 15 have no name here.
 */
package COM.ralvarex.rpc;

public class RPC
{
	public static final int RPC_VERS = 2;

	public static final int RPC_SUCCESS = 0;
	public static final int RPC_CANTENCODEARGS = 1;
	public static final int RPC_CANTDECODERES = 2;
	public static final int RPC_CANTSEND = 3;
	public static final int RPC_CANTRECV = 4;
	public static final int RPC_TIMEDOUT = 5;
	public static final int RPC_VERSMISMATCH = 6;
	public static final int RPC_AUTHERROR = 7;
	public static final int RPC_PROGUNAVAIL = 8;
	public static final int RPC_PROGVERSMISMATCH = 9;
	public static final int RPC_PROCUNAVAIL = 10;
	public static final int RPC_CANTDECODEARGS = 11;
	public static final int RPC_SYSTEMERROR = 12;
	public static final int RPC_FAILED = 16;

}
