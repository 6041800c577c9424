package COM.ralvarex.rpc;

import COM.ralvarex.gst.GtSessionHandler;
import COM.ralvarex.util.Debug;
import COM.ralvarex.util.I18N;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The <code>Service</code> class implements a basic ONC RPC dispatcher
 * which listens on information streams and delivers prospective
 * RPC requests to registered callback objects.
 *
 */

public final class Service
implements Runnable {
	/**
	 * Polling interval for select(): with no stream readable or failed, it sleeps this long and
	 * scans again.
	 */
	static final int PAUSE_TIME = 100;	// millisecond pause
	/**
	 * Keyed by each transport's input stream so the streams select() returns map straight back to
	 * their transports.
	 */
	private Hashtable<InputStream,ServiceTransport> transports;
	private Vector<ServiceCallback> callbacks;
	private GtSessionHandler handler	= null;

	/**
	 * Constructs a new <code>Service</code> object for controlling
	 * ONC RPC connections.
	 */
	public Service() {
		transports = new Hashtable<InputStream,ServiceTransport>();
		callbacks = new Vector<ServiceCallback>();
	}

	public Service( GtSessionHandler h ) {
		transports = new Hashtable<InputStream,ServiceTransport>();
		callbacks = new Vector<ServiceCallback>();
		handler = h;
	}

	/**
	 * Registers an RPC transport connection with this service.  If the
	 * transport connection has previously been registered, this function
	 * does nothing.
	 *
	 * @param	xprt			The RPC transport connection to be registered
	 */
	public void registerServiceTransport(ServiceTransport xprt) {
		// Duplicates are found by identity of the transport, not by its stream; a different
		// transport with the same stream replaces the earlier mapping through put.
		synchronized (transports) {
			Enumeration vals = transports.elements();
			while (vals.hasMoreElements()) {
				if (vals.nextElement() == xprt) {
					return;
				}
			}
			// not there -- register now
			transports.put(xprt.getInputStream(), xprt);
		}
	}

	/**
	 * Unregisters an RPC transport connection with this service.  If the
	 * transport connection has previously not been registered, this function
	 * does nothing.
	 *
	 * @param	xprt			The RPC transport connection to be unregistered
	 */

	public void unregisterServiceTransport(ServiceTransport xprt) {
		synchronized (transports) {
			transports.remove(xprt.getInputStream());
		}
	}

	/**
	 * Registers a callback function for a given RPC program number and version.
	 * Only one handler for a given program/version combination can be registered
	 * with the service; if this function is called with a program/version which
	 * was previously registered, the function does nothing.
	 *
	 * @param		programid		The RPC program to register
	 * @param		versionid		The version of the program to register
	 * @param		hdlr			The program handler
	 */
	public void registerProgram(int programid, int versionid,
		RPCProgram hdlr) {
		ServiceCallback sc = new ServiceCallback(programid, versionid, hdlr);

		synchronized (callbacks) {
			for (int i = 0; i < callbacks.size(); ++i) {
				if (callbacks.elementAt(i).equals(sc)) {
					return;
				}
			}
			callbacks.addElement(sc);
		}
	}

	/**
	 * The run() method is used internally to provide an endless loop which
	 * selects on all the input streams and dispatches RPC requests to
	 * their handlers.
	 */
	public void run() {
        	// The loop ends only when no transports remain, and then lostConnection is reported to
        	// the handler if one was given.
        	while (true) {
			Object[] streams;

			synchronized (transports) {
				if (transports == null || transports.size() <= 0) {
		            		Debug.println(4,
						"Service.run: return with no transports");
					if ( handler != null ) {
						handler.lostConnection();
					}
	                		return;
	        	    	}

            			int n = transports.size();
                		Debug.println(4, "Service.run: " + n + " transports");
                		// The keys are copied under the lock so select() can poll without holding
                		// it; transports added meanwhile are seen on the next pass.
                		streams = new Object[n];

                		// Init array with current Enumeration key elements
                		Enumeration transport_keys = transports.keys();

				for (int i = 0; i < streams.length; ++i) {
					streams[i] = transport_keys.nextElement();
				}
			}
		    	InputStream[] ready = new InputStream[streams.length];
			InputStream[] exceptions = new InputStream[streams.length];
			int n;

			// With no stream readable or failed, select() returns 0 after one pause, so the
			// snapshot is rebuilt and newly registered transports are polled.
			if ((n = select(streams, ready, exceptions, false)) > 0) {
		            	Debug.println(4, "Service.run: select() returned " + n);
				n = elements(ready);
		            	Debug.println(4, "Service.run: has " + n + " ready transports");
				if (n > 0) {
					// Ready streams are served before failed ones are removed, so a stream in both
					// sets is served first.
					getRequestSet(ready);
				}

				n = elements(exceptions);

		            	Debug.println(4, "Service.run: has " + n + " transports with exceptions");
				if (n > 0) {
					unregisterSet(exceptions);
				}
		        }
        	}
	}

	/**
	 * unregisterSet
	 */
	private void unregisterSet(InputStream[] exceptions) {
		synchronized (transports) {
			for (int i = 0; i < exceptions.length; ++i) {
				// the array is sparse
				if (exceptions[i] == null) {
					continue;
				}
				transports.remove(exceptions[i]);
			}
		}
	}


	/**
	 * getRequestSet
	 */
	private void getRequestSet(InputStream[] ready) {
		// select() fills ready from index 0 upward, so the entries after the last stream found are
		// null.
		for (int i = 0; i < ready.length; ++i) {
			// the array is sparse
			if (ready[i] == null) {
				continue;
			}
	            ServiceTransport xprt;
				synchronized (transports) {
		            xprt = transports.get(ready[i]);
	    		}

			dispatch(xprt);
			// status() peeks at the stream after the request; XPRT_DIED means end of stream, and
			// destroy removes the transport.
			if (xprt.status() == ServiceTransport.XPRT_DIED) {
	            		Debug.println(4, "Service.getRequestSet: transport died");
				xprt.destroy(this);	// clean up
			}

		}
	}

	/**
	 * dispatch
	 */
	private void dispatch(ServiceTransport xprt) {
		// Start at the extremes so the first other version of the program sets both bounds. With
		// versions 2 and 4 registered, a request for 3 gets the range 2 to 4.
		int low_vers = Integer.MAX_VALUE;
		int high_vers = Integer.MIN_VALUE;

		RPCMessage message = new RPCMessage();

		xprt.receive(message);
		int prog = message.prog;
		int vers = message.vers;
		int proc = message.proc;
		boolean prog_found = false;
		ServiceRequest rq;

		// The lock is held while the program runs, so registerProgram on another thread waits
		// until dispatch returns.
		synchronized (callbacks) {
			for (int i = 0; i < callbacks.size(); ++i) {
				ServiceCallback sc = callbacks.elementAt(i);

				if (sc.prog == prog) {
					prog_found = true;
					if (sc.vers == vers) {
						//
						// Callback received, dispatch now...
						//
						rq = new ServiceRequest(prog, vers, proc,
							null, null, xprt);
						sc.callback.dispatch(rq, xprt);
						return;
					} else {
						if (sc.vers < low_vers) {
							low_vers = sc.vers;
						}
						if (sc.vers > high_vers) {
							high_vers = sc.vers;
						}
					}
				}
			}
		}

		// prog_found separates a known program with the wrong version from an unknown program;
		// each gets its own error reply.
		if (prog_found) {
			xprt.programVersionError(low_vers, high_vers);
	            	Debug.println(4, "Service.dispatch: " +
				"Bad program version " + vers);
		} else {
			xprt.programNotFoundError();
	            	Debug.println(4, "Service.dispatch: " +
				"Program " + prog + " not found");
		}
	}


	/**
	 * select()
	 *
	 * select on a subset of streams.
	 */
	public static int select(Object[] set, InputStream ready[],
		InputStream exceptions[]) {
		return select(set, ready, exceptions, true);
	}

	private static int select(Object[] set, InputStream ready[],
		InputStream exceptions[], boolean wait) {
		// Returns 0 for a null or all-null set, or without wait after one idle pause; otherwise it
		// polls until some stream qualifies.
		if (set == null || elements(set) == 0) {
			return 0;
		}

		Debug.println(4, "Service.select: called");

		for (;;) {
	        	int r = 0, e = 0;

			// Check all available streams...
			for (int i = 0; i < set.length; ++i) {
				// Every element must be an InputStream; a null element also fails this test and
				// throws.
				if (!(set[i] instanceof InputStream)) {
					throw new IllegalArgumentException(
							I18N.JI18N(17163,
									"invalid object"));
				}

		        	InputStream is = (InputStream) set[i];

				try {
					if (is.available() > 0) {
						// ready and exceptions must each hold at least set.length entries.
						ready[r++] = is;
					}
				} catch (IOException ex) {
					// A stream whose available() throws is reported as failed rather than ready.
					exceptions[e++] = is;
				}
			}

			// Get total number of ready + etc streams
			int n = r + e;

			if (n > 0) {
				Debug.println(4, "Service.select: returning " + n);
                		return n;
            		}

			// Sleep for awhile, try again...
	        	try {
				// An interrupt is swallowed and polling resumes, so interrupting the thread does
				// not end select().
				Thread.sleep(PAUSE_TIME);
			} catch (InterruptedException ex) {
				// do nothing
			}
			if (!wait) {
				return 0;
			}
		}
	}

	/**
	 * elements()
	 *
	 * return number of non-null elements in a sparse Object array.
	 */
	public static int elements(Object[] set) {
		// A null array counts as zero elements.
		int k = 0;

		for (int i = 0; set != null && i < set.length; ++i) {
			if (set[i] != null) {
				++k;
			}
		}

		return k;
	}
}
