package COM.ralvarex.util;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Performance and memory statistics log. While monitoringPerformanceDebugLogFileName is null,
 * callers skip the statistics; once it names a file, writeLogToFile appends to that file.
 */
public class PerformanceAndMemoryStatsDebug {

	public static String monitoringPerformanceDebugLogFileName = null;

	/**
	 * Appends text to the log file. A failed write goes to the debug output and is
	 * otherwise ignored, so that monitoring never stops the caller.
	 */
	public static synchronized void writeLogToFile(String text) {
		String fileName = monitoringPerformanceDebugLogFileName;
		if (fileName == null) {
			return;
		}
		PrintWriter out = null;
		try {
			out = new PrintWriter(new FileWriter(fileName, true));
			out.print(text);
		} catch (IOException e) {
			Debug.println(1, "Cannot write " + fileName + ": " + e);
		} finally {
			if (out != null) {
				out.close();
			}
		}
	}
}
