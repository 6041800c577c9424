package COM.ralvarex.gst;

import COM.ralvarex.util.Debug;

/**
 * Exception class for Enlista Error handling.
 */
public class GtException extends java.lang.Exception
{

    /**
     * Severity values are distinct bits: 1, 2, 4, 8, 16.
     */
    public static int
        GT_UNKNOWN = 0,
        GT_INFO = 1,
        GT_WARNING = 2,
        GT_RETRY = 4,
        GT_RECOVERABLE = 8,
        GT_FATAL  = 16;



    /**
     * General codes run from 23 to 49 above GT_RC_NONE, and substitute codes start at 9000. Module
     * codes start at GT_MOD_RC_MIN (10000). Each module's codes lie between its MIN and MAX; for
     * example, ACM 10002 to 10006 lie between 10001 and 10007. All codes stay at or below
     * GT_RC_MAX, 65535.
     */
    public static int
        GT_RC_NONE = 0,
        GT_RC_INTERNAL = GT_RC_NONE+23,         /* internal error */
        GT_RC_OUTOFMEM =  GT_RC_NONE+24,        /* out of memory */
        GT_RC_NOTHREAD = GT_RC_NONE+25,         /* no threads available */
        GT_RC_NOMUTEX = GT_RC_NONE+26,          /* no mutexes available */
        GT_RC_NOLOCK = GT_RC_NONE+27,           /* lock not initialized */
        GT_RC_ENVIRONMENT = GT_RC_NONE+28,      /* invalid environment */
        GT_RC_FILE_MISSING = GT_RC_NONE+29,     /* file existence */
        GT_RC_DIR_MISSING = GT_RC_NONE+30,      /* directory existence */
        GT_RC_USER_ERROR = GT_RC_NONE+31,       /* allow bad user actions */
        GT_RC_EOF = GT_RC_NONE+32,              /* end of file */
        GT_RC_IO_ERROR = GT_RC_NONE+33,         /* file I/O error */
        GT_RC_INVALID_ARG = GT_RC_NONE+34,      /* invalid argument */
        GT_RC_INVALID_HANDLE = GT_RC_NONE+35,   /* invalid handle occured  */
        GT_RC_INVALID_OPERATION = GT_RC_NONE+36,/* unknown operation */
        GT_RC_NOMSGDATA = GT_RC_NONE+37,	    /* must have msg data field */
        GT_RC_NOMSGTYPE = GT_RC_NONE+38,	    /* must have msg type field */
        GT_RC_NOMSGID = GT_RC_NONE+39,	        /* must have msg id field */
        GT_RC_UNKMSG = GT_RC_NONE+40,	        /* unknown message type */
        GT_RC_REQATTRMISSING = GT_RC_NONE+41,   /* required attr missing */
        GT_RC_ATTRWRONGTYPE = GT_RC_NONE+42,    /* attribute has wrong type */
        GT_RC_NOREQUIRED = GT_RC_NONE+43,	    /* must have required field */
        GT_RC_NOCONNECT = GT_RC_NONE+44,	    /* cannot connect to remote */
        GT_RC_SHUTDOWN_IN_PROGRESS = GT_RC_NONE+45,/* shutting down message */
        GT_RC_DBCONN = GT_RC_NONE+46,           /* problem connectiing to db */
        GT_RC_ODBCERR = GT_RC_NONE+47,          /* other odbc error */
        GT_RC_ODBCCONSTRAINTVIOLATION = GT_RC_NONE+48, /* constraint violation */
        GT_RC_UNSUPPORTED = GT_RC_NONE+49,       /* function not supported */ 

        /* Substitute reason codes for errors from other systems: */
        GT_RC_ERRTYPE_UNKNOWN = 9000,
        GT_RC_ERRTYPE_POSIX = 9001,
        GT_RC_ERRTYPE_RPC = 9002,
        GT_RC_ERRTYPE_RAP = 9003,
        GT_RC_ERRTYPE_WISS = 9004,
        GT_RC_ERRTYPE_NSR = 9005,
        GT_RC_ERRTYPE_JB = 9006,
        GT_RC_ERRTYPE_FX = 9007,
        GT_RC_ERRTYPE_MDB = 9008,
        GT_RC_ERRTYPE_JOBS = 9009,
        GT_RC_ERRTYPE_AUTHC = 9010,             /* authentication service */


        /* module specific reason codes */
        GT_MOD_RC_MIN = 10000,                            /* module code range */
        ACM_RC_MIN = GT_MOD_RC_MIN+1,                 /* ACM error code range */
        ACM_RC_BADMSG = GT_MOD_RC_MIN+2,              /* unable to decode msg */
        ACM_RC_DENIED = GT_MOD_RC_MIN+3,              /* access denied */
        ACM_RC_NOTLOGIN = GT_MOD_RC_MIN+4,            /* client not logged in */
        ACM_RC_BADLOGIN = GT_MOD_RC_MIN+5,            /* invalid login */
        ACM_RC_NOEXIST = GT_MOD_RC_MIN+6,             /* object doesnt exist */
        ACM_RC_MAX = GT_MOD_RC_MIN+7,                 /*last valid ACM error code*/
        PSM_RC_MIN = GT_MOD_RC_MIN+8,                 /* PSM module range */
        PSM_RC_NO_DB = GT_MOD_RC_MIN+9,                /* database not opened */
        PSM_RC_NOSUCH_TYPE = GT_MOD_RC_MIN+10,           /* requested type not found */
        PSM_RC_DUPLICATE_TYPE = GT_MOD_RC_MIN+11,        /* trying to add dup type */
        PSM_RC_NOSUCH_OBJECT = GT_MOD_RC_MIN+12,         /* requested object not found */
        PSM_RC_NEEDS_RECOVERY = GT_MOD_RC_MIN+13,        /* must run PSM garbage coll */
        PSM_RC_INVALID_OBJECT = GT_MOD_RC_MIN+14,        /* invalid, or released obj */
        PSM_RC_INVALID_REFERENCE = GT_MOD_RC_MIN+15,     /* invalid reference */
        PSM_RC_INVALID_CACHE = GT_MOD_RC_MIN+16,         /* invalid or corrupt cache */
        PSM_RC_INVALID_DB = GT_MOD_RC_MIN+17,            /* invalid, or corrupt DB */
        PSM_RC_INVALID_CONFIGURATION = GT_MOD_RC_MIN+18, /* improper configuration */
        PSM_RC_CORRUPT_INDEX = GT_MOD_RC_MIN+19,         /* index is corrupt or bad */
        PSM_RC_NOSUCH_PARM = GT_MOD_RC_MIN+20,           /* parameter value not found */
        PSM_RC_ACCESS_DENIED = GT_MOD_RC_MIN+21,         /* access denied */                                                  
        GT_ENOVALUE = GT_MOD_RC_MIN+22,                  /* No values provided for attr */
        GT_EVALBADTYPE = GT_MOD_RC_MIN+23,               /* wrong types for attr */
        GT_EINVALIDVALUE = GT_MOD_RC_MIN+24,             /* value is invalid */
        GT_EONLYONEVALUE = GT_MOD_RC_MIN+25,             /* only one value per attr */
        GT_ESIZEEXCEED = GT_MOD_RC_MIN+26,               /* attribute size exceeded */
        GT_EOUTOFRANGE = GT_MOD_RC_MIN+27,               /* value out of allowed range */
        GT_EATTRCONSTANT = GT_MOD_RC_MIN+28,             /* attribute can't be constant */
        GT_EATTRREADONLY = GT_MOD_RC_MIN+29,             /* writing to readonly attr */
        GT_EATTRREQUIRED = GT_MOD_RC_MIN+30,             /* attribute is required */
        GT_ENOATTR = GT_MOD_RC_MIN+31,                   /* no attribute with name requested */
        GT_EDUPATTR = GT_MOD_RC_MIN+32,                  /* duplicate attribute rejected */
        GT_EBADCOMBO = GT_MOD_RC_MIN+33,                 /* bad attr/value combination */
        GT_EOTDTYPE = GT_MOD_RC_MIN+34,                  /* Unrecognized object type */
        PSM_RC_MAX = GT_MOD_RC_MIN+35,                   /*last valid PSM error code*/
        LEM_RC_MIN = GT_MOD_RC_MIN+36,                   /*LEM module range*/
        LEM_RC_NOSIGS = GT_MOD_RC_MIN+37,                /* server has not signatures */
        LEM_RC_NOLICMGR= GT_MOD_RC_MIN+38,               /* no license manager running*/
        LEM_RC_LICCKFAILED=GT_MOD_RC_MIN+39,             /* License validity check failed   */
        LEM_RC_EVALLIC = GT_MOD_RC_MIN+40,               /* evaluation lic has expired */
        LEM_RC_INVALIDHOSTREF = GT_MOD_RC_MIN+41,        /* invalid host server ref */
        LEM_RC_NOSUCHLICENSE = GT_MOD_RC_MIN+42,         /* could not find requested licence */
        LEM_RC_LICENSEXPIRED = GT_MOD_RC_MIN+43,         /* license has expired */
        LEM_RC_LICALLOCFAILED = GT_MOD_RC_MIN+44,        /* license allocation failed */
        LEM_RC_NOSUCHBINDING = GT_MOD_RC_MIN+45,         /* couldn't find license binder */
        LEM_RC_MAX = GT_MOD_RC_MIN+46,                   /*last valid LEM error code*/
        LEM_RC_NOSERVERNAME = GT_MOD_RC_MIN+47,          /* license acquire failed, server name not provided */ 

        POLL_RC_MIN = GT_MOD_RC_MIN+48,                  /* POLL module range */
        POLL_RC_CANNOT_REGISTER = GT_MOD_RC_MIN+49,      /* cannot register */
        POLL_RC_MAX = GT_MOD_RC_MIN+50,                  /*last valid POLL error code*/

        ACM_RC_RESTRICTED_USER = 65534,  /* Restricted user rejected*/
        GT_RC_MAX = 65535;                                 /* last valid GT reason code */

    // unknown error number
    public static int
        GT_ERRNUM_UNKNOWN = 0;

    /**
     * These defaults all start at 0 unless the full constructor sets them.
     */
    protected int
        severity = GT_UNKNOWN,
        reason = GT_RC_NONE,
        number = GT_ERRNUM_UNKNOWN;


    // source file and line on the server where the error originated
    protected String filename;
    /**
     * The line number is only meaningful when filename is set.
     */
    protected int linenumber;
    // message id is used so that client errors can contain the message id
    // the error transpired on.
    protected int msgId;

    // next exception in the chain
    protected GtException next;

    /**
     * msgId stays 0 here, and printInfo prints any msgId of 0 or more.
     */
    public GtException() { // default to unknown severity and reason

    }

    public GtException(String s)
    {
        super(s);
    }

    /**
     * nxt links a further exception, and printInfo follows this chain.
     */
    public GtException(String s,int sev,int rc,int num,
		       int msg,String fn,int ln,GtException nxt) {
        super(s);
        severity = sev;
        reason = rc;
        number = num;
        msgId = msg;
        filename = fn;
        linenumber = ln;
        next = nxt;
    }

    // methods to access the error parts

    public int getNumber() {
        return number;
    }
    public int getMsgId() {
        return msgId;
    }
    public int getReason() {
        return reason;
    }
    public int getSeverity() {
        return severity;
    }
    public String getFilename() {
        return filename;
    }
    public int getLinenumber() {
        return linenumber;
    }
    public GtException getNextException() {
        return next;
    }


    // used in client code to test for the possible values

    public boolean isError(int severity,int reason,int number) {
        // All three parts must match exactly; severity is compared as a whole value, not as a bit
        // test.
        return ( this.severity == severity &&
                 this.reason == reason &&
                 this.number == number);
    }

    private void printInfo(boolean nested) {
        boolean printed = false;
        // A null filename means no server origin is printed.
        if(filename != null) {
            Debug.print(0,(nested?"Next ":"") + "Error originated on server in file " + filename + " at line #" + linenumber + " ");
            printed = true;
        }
        if(msgId >= 0) {
            Debug.print(0,(nested?"Next ":"") + "Error msg id is " + msgId);
            printed = true;
        }
        // A line break is written only if something was printed before it.
        if(printed)
            Debug.println(0,"");
        // Chained exceptions are printed recursively with a "Next " prefix.
        if(next != null)
            next.printInfo(true);
    }

    // prints out our standard info as well as the default trace output
    public void printStackTrace() {
        // The server origin and message id are printed through Debug at level 0 before the
        // standard trace.
        printInfo(false);
        super.printStackTrace();
    }

}
