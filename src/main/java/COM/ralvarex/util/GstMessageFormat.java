package COM.ralvarex.util;

import java.text.MessageFormat;

/**
 * A sub-class format utility for MessageFormat to translate message
 * placeholders into real message.
 * 
 */
public class GstMessageFormat {

	/**
	 * Support the single quoting message issue of format message 
	 * @param pattern message
	 * @param args 
	 * @return message
	 */
	public static String format(String pattern, Object[] args)
	{
		// double single quotes so MessageFormat keeps them in the result
		if(pattern == null) return pattern;
		// Every apostrophe is doubled, so "it's {0}" still substitutes its argument. As a result,
		// quoting cannot be used to print a literal brace.
		if(pattern.contains("'"))
			pattern = pattern.replaceAll("'", "''");
		return MessageFormat.format(pattern, args);
	}

	/**
	 * Support the single quoting message issue of format message 
	 * @param pattern message
	 * @param arg single argument to be formatted in the pattern
	 * @return message
	 */
	public static String format(String pattern, String arg)
	{
		// The String is wrapped as the only argument, {0}.
		Object[] args = new Object[1];
		args[0] = arg;
		return format(pattern, args);
	}
}
