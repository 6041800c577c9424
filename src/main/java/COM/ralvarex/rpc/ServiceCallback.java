package COM.ralvarex.rpc;

/**
 * The <code>ServiceCallback</code> class contains a registration object
 * for a callback.
 *
 */

class ServiceCallback {
	int prog;
	int vers;
	RPCProgram callback;

	/**
	 * Constructs a new <code>ServiceCallback</code> object,
	 * containing information about a callback routine.
	 */
	public ServiceCallback(int program, int version, RPCProgram cb) {
		prog = program;
		vers = version;
		callback = cb;
	}

	/**
	 * Checks the callback parameters to see if another callback has
	 * the same program/version combination.
	 *
	 * @param		sc			The callback to compare
	 * @return		<code>true</code>
	 * 				If the registration information matches
	 * <br>
	 * @return		<code>false</code>
	 * <DL><DD>
	 * 				otherwise.
	 * </DL>
	 */
	public boolean equals(ServiceCallback sc) {
		if (sc == null) {
			return (false);
		}
		return (prog == sc.prog && vers == sc.vers);
	}
}
