/*
 * Runs report queries on one background worker thread, which the constructor starts, against a
 * JDBC connection that is opened on demand and then reused. executeSQLQuery hands over a request
 * under this object's monitor. If the worker is idle it marks the state in progress; otherwise it
 * marks it replaced and cancels the earlier request. The worker waits for work, processes the
 * latest request outside the lock, and delivers a result only if no newer request replaced it
 * meanwhile. The connection is closed after an idle wait, after any driver or SQL error, and when
 * the worker stops.
 */
package COM.ralvarex.gems.reports;

import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtObjectList;
import COM.ralvarex.gwt.api.GwtDialog;
import COM.ralvarex.gwt.api.ServiceProvider;
import COM.ralvarex.gwt.framework.LServiceProvider;
import COM.ralvarex.util.Debug;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ReportEngine implements Runnable {

    ServiceProvider provider;

    ReportQuery currentRequest;
    /**
     * Holds one of the QUERY_STATE constants and is read and written only while holding this
     * object's monitor.
     */
    int queryState;
    /**
     * run keeps looping only while this equals its own thread, so setting it to null in stop ends
     * the worker.
     */
    Thread workerThread;
    Connection connection;
    /**
     * lastUsed is reset at the start of each query. With this start value, lastUsed + FIVE_MINUTES
     * stays above any current time without overflowing, so the idle check cannot close anything
     * before the first query.
     */
    long lastUsed = 9223372036837998592L;
 
    private static final int QUERY_STATE_IDLE = 0;
    private static final int QUERY_STATE_IN_PROGRESS = 1;
    /**
     * Marks that a newer request arrived while the worker held the old one, so the old result must
     * be dropped and the new request run.
     */
    private static final int QUERY_STATE_REPLACED = 2;
    private static final long FIVE_MINUTES = 5*60*1000; // five minutes

    public ReportEngine(ServiceProvider p) {
        provider = p;
        queryState = QUERY_STATE_IDLE;
        workerThread = new Thread(this, "ReportEngine Worker Thread");
        workerThread.start();
    }

    public void executeSQLQuery(ReportQuery query) {
        synchronized (this) {
            ReportQuery oldQuery = currentRequest;
            currentRequest = query;
            if (queryState == QUERY_STATE_IDLE) {
                queryState = QUERY_STATE_IN_PROGRESS;
            } else {
                queryState = QUERY_STATE_REPLACED;
                // oldQuery is the request that is running or still waiting, and it is told it was
                // cancelled.
                oldQuery.queryCanceled();
            }
            // Wakes the worker if it is waiting, so the request is picked up at once.
            notifyAll();
        }
    }

    public void stop() {
        synchronized (this) {
            workerThread = null;
            // Wakes a waiting worker so it closes the connection and returns now rather than after
            // up to five minutes. A worker in the middle of a query exits after finishing it.
            notifyAll();
        }
    }
 
    /**
     * Fetches the psm/db_read_cred object and decrypts its opaque db_read_cred value with AES/CBC,
     * using the session key of the provider's connection. It returns null if there is no object or
     * no attribute, or if any step throws; errors are shown in a dialog.
     */
    private String getDbReadCred() {
        byte[] dbReadCredEnc = null;
        String dbReadCred = null;

        try {
          GtObject query = new GtObject();
          GtObject instance = null;
          GtObjectList objs
              = provider.sendMessage("psm/db_read_cred", query, "psm/db_read_cred");
          if (objs != null && objs.size() > 0) {
              instance = objs.objectAt(0);
              if (instance.getAttrList().getSingleValueForAttr("db_read_cred") != null) {
                dbReadCredEnc
                  = instance.getAttrList().getSingleValueForAttr("db_read_cred").getOpaqueValue();

                String tmp = "rvyq034cfghg5dfg";
                byte[] iv = tmp.getBytes();
        
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                SecretKeySpec skeySpec = ((LServiceProvider) provider).getConnection().getSession().sessionKey;
                IvParameterSpec ivSpec = new IvParameterSpec(iv);
                cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
                    
                byte[] original = cipher.doFinal(dbReadCredEnc);
                dbReadCred = new String(original);
              }
          }
        } catch (Exception exception) {
            GwtDialog.exceptionDialog(provider, exception);
        }
        return dbReadCred;
    }

    /**
     * The output has the same length as the input. For example, 'A' (65) becomes '`' (96).
     */
    private String decode(StringBuffer enc_str)
    {
        StringBuffer dec_str = new StringBuffer(enc_str.length()+1);
        int i = 0;

        // decode string - add 31 to each character
        for (i=0;i<enc_str.length();i++) {
            int c = (int)enc_str.charAt(i);
            c=c+49-18;
            dec_str.append((char)c);
        }
        return dec_str.toString();
    }

    public void checkConnection() 
		throws SQLException, ClassNotFoundException {
	// An open connection is reused. closeConnection resets the field to null so that the next call
	// reopens it.
	if (connection == null) {
		int dbportnum = provider.getDBPortNumber();
		String url = "jdbc:sybase:Tds:" + provider.getCurrentServer()
					+ ":" + dbportnum + "/lgto_gst";
                String user = decode(new StringBuffer("MHUPHTUS"));
                String passwd = getDbReadCred();
		// If the driver class is missing this throws ClassNotFoundException, which run handles.
		Class.forName("com.sybase.jdbc2.jdbc.SybDriver");
		connection = DriverManager.getConnection(url, user, passwd);
		connection.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
		connection.setAutoCommit(true);
		connection.setReadOnly(true);
	    }
    }

    private void closeConnection() {
	if (connection != null) {
	    try {
		connection.close();
	    } catch (SQLException e) {
	    }
	}
	// The field is cleared even if close throws, so the next checkConnection opens a fresh
	// connection.
	connection = null;
    }

    public void run() {
        Thread myThread = Thread.currentThread();

        while (workerThread == myThread) {
 
            ReportQuery workingOn;
            synchronized (this) {
                for (;;) {
                    // A replaced request is treated as newly in progress, and workingOn always
                    // takes the latest currentRequest.
                    if (queryState != QUERY_STATE_IDLE) {
                        if (queryState == QUERY_STATE_REPLACED) {
                            queryState = QUERY_STATE_IN_PROGRESS;
                        }
                        workingOn = currentRequest;
                        break;
                    }
                    try {
                        // For example, if a query started at 1,000,000 ms and the wait ends idle
                        // at 1,400,000 ms, then 1,300,000 < 1,400,000 and the connection is
                        // closed. Because lastUsed is set at query start, the time a query runs
                        // counts toward idle time.
                        wait(FIVE_MINUTES);
                        long ct = System.currentTimeMillis();
                        if (queryState == QUERY_STATE_IDLE && lastUsed + FIVE_MINUTES < ct) {
                            closeConnection();
                        }
                    } catch (InterruptedException e) {
                        // ignored; the state is checked again
                    }
                    if (workerThread != myThread) {
                        closeConnection();
                        return;
                    }
                }
            }
            // This runs outside the lock so that executeSQLQuery can replace the request while the
            // query runs.
            try {
		lastUsed = System.currentTimeMillis();
		checkConnection();
                workingOn.processQuery(connection);
            } catch (ClassNotFoundException e) {
		Debug.println(0, "MISSING DRIVER "+e);
		closeConnection();
                workingOn.results = null;
		GwtDialog.exceptionDialog(provider, e);
            } catch (SQLException e) {
		SQLException se;
		// Logs every exception in the chain, not only the first.
		for (se = e;
		     se != null; 
		     se = se.getNextException()) {
		    Debug.println(se);
		}
		closeConnection();
                workingOn.results = null;
		GwtDialog.exceptionDialog(provider, e);
            }
            synchronized (this) {
                // If the request was replaced during processing, its result is skipped and the
                // state stays REPLACED, so the next pass runs the newer request without waiting.
                // Otherwise the result is sent (with null results after an error) and the worker
                // goes idle.
                if (queryState == QUERY_STATE_REPLACED) {
                    continue;
                }
                workingOn.sendResult();
                queryState = QUERY_STATE_IDLE;
            }
        }
        // Reached when stop ran while a query was in progress.
        closeConnection();
    }
}
