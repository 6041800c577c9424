package COM.ralvarex.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Debug message utility class.
 * <p>
 * Messages are printed to the standard error and kept in a bounded
 * message buffer.
 */
public final class Debug {

    /**
     * The debugging level currently in effect. The default is 0,
     * no debugging statements to be printed.
     */
    public static int level = 0;
    /**
     * Counts chars, not bytes. buf is given this capacity up front, so about one million chars are
     * reserved as soon as the class loads.
     */
    private static final int MAX_LENGTH = 1048576;
    private static final StringBuffer buf = new StringBuffer(MAX_LENGTH);

    /**
     * Prints the specified message to the standard error, if
     * the currently set level (see level) permits.
     */
    public final static void println(int msgLevel, String s) {
        // A message is shown when level is at least msgLevel. A msgLevel of 0 always prints, and
        // raising level lets more messages through.
        if (level >= msgLevel) {
            System.err.println(s);
            appendDebugMsg(s, true);
        }
    }

    /**
     * Prints the specified message to the standard error, if
     * the currently set level (see level) permits.
     */
    public final static void print(int msgLevel, String s) {
        if (level >= msgLevel) {
            System.err.print(s);
            appendDebugMsg(s, false);
        }
    }

    /**
     * Prints the specified {@link Throwable} object to the standard
     * error, if the currently set level (see level) permits.
     */
    public final static void println(int msgLevel, Throwable th) {
        if (level >= msgLevel) {
            println(th);
        }
    }

    /**
     * Prints the specified {@link Throwable} object to the standard
     * error.
     */
    public final static void println(Throwable th) {
        // Unlike the level-checked overload, this always prints the trace and always records it in
        // the buffer.
        th.printStackTrace();
        // write stack trace to string writer which is then written to
        // debug string buffer
        Writer result = new StringWriter();
        PrintWriter writer = new PrintWriter(result);
        th.printStackTrace(writer);
        appendDebugMsg(result.toString(), true);
        writer.flush();
        writer.close();
    }

    /**
     * Appends the specified message to the debug log, dropping the oldest
     * text once the buffer exceeds MAX_LENGTH.
     */
    private static void appendDebugMsg(String s, boolean line) {
        if(s == null) {
            return;
        }
        if(line) {
            // Keeps the buffer's line breaks the same as those println wrote to standard error.
            s += '\n';
        }
        buf.append(s);
        if(buf.length() > MAX_LENGTH) {
            // Only the oldest chars are dropped. For example, a length of 1048600 removes the
            // first 24. The cut can fall in the middle of a message.
            buf.delete(0, buf.length() - MAX_LENGTH);
        }
    }

    /**
     * Print the debug messages currently in the message buffer.
     */
    public static void printDebugMsg() {
        System.out.println(buf.toString());
    }

    public static String getDebugMsg() {
        return buf.toString();
    }

}
