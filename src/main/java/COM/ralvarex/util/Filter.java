package COM.ralvarex.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Filter utility class. Nothing can be instantiated from this class.
 * 
 */
public class Filter
{
    /**
     * Hide the constructor
     */
    private Filter()
    {
    }

    /**
     * Checks to see whether the name is matches the filter with wildcard. If
     * any of the parameter is null or empty, this method will return false. The
     * match ignores the case. If you need to matches like upper/lower case,
     * call the method with matchCase to true.
     * 
     * @param reminderName
     *            The reminder name
     * @param pattern
     *            The pattern to test against.
     * @return true if matches; false otherwise
     */
    public static boolean isStringMatch(String reminderName, String pattern)
    {
        // Wildcard mode, case ignored, source trimmed.
        return isStringMatch(reminderName, pattern, false, false, true);
    }
    
    /**
     * Checks to see whether the source string matches the pattern with
     * wildcard. If any of the parameter is null or empty, this method will
     * return false.
     * 
     * @param source
     *            The source string
     * @param pattern
     *            The pattern to test against.
     * @param isRegEx
     *            Indicates whether the pattern is a regular expression. If
     *            false, the pattern will be converted into a regular expression
     *            string to be more user friendly regardless how the matching
     *            happen.
     * @param matchCase
     *            Indicates whether there should be case matching'
     * @return true if matches; false otherwise
     */
    public static boolean isStringMatch(String source, String pattern,
            boolean isRegEx, boolean matchCase)
    {
        return isStringMatch(source, pattern, isRegEx, matchCase, true);
    }

    /**
     * Checks to see whether the source string matches the pattern with
     * wildcard. If any of the parameter is null or empty, this method will
     * return false.
     * 
     * @param source
     *            The source string
     * @param pattern
     *            The pattern to test against.
     * @param isRegEx
     *            Indicates whether the pattern is a regular expression. If
     *            false, the pattern will be converted into a regular expression
     *            string to be more user friendly regardless how the matching
     *            happen.
     * @param matchCase
     *            Indicates whether there should be case matching
     * @param trim
     *            Indicates whether to trim() the given source
     * @return true if matches; false otherwise
     */
    public static boolean isStringMatch(String source, String pattern,
            boolean isRegEx, boolean matchCase, boolean trim)
    {
        // An empty source is still matched, so a pattern of "*" gives true for "".
        if (source == null || pattern == null || pattern.length() == 0)
        {
            return false;
        }

        if (trim)
        {
            // Only the source is trimmed. Spaces in the pattern must match exactly.
            source = source.trim();
        }
        // With isRegEx true the pattern is compiled as given and matchCase has no effect.
        if (!isRegEx)
        {
            if (!matchCase)
            {
                source = source.toLowerCase();
                pattern = pattern.toLowerCase();
            }
            // isRegEx is false here, so the wildcard conversion always runs.
            pattern = convertStringToRegEx(pattern, isRegEx);
        }

        // The pattern is compiled on every call. A malformed regular expression passed with
        // isRegEx true throws PatternSyntaxException.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(source);
        // matches() must cover the whole source, which is why plain text is wrapped in .* during
        // conversion.
        boolean b = m.matches();
        return (b);
    }

    private static final char CHAR_ZERO = '0';
    private static final char CHAR_STAR = '*';
    private static final char CHAR_QM = '?';
    private static final char CHAR_NUM = '#';

    private static final String STR_STAR = "\\*";
    private static final String STR_QM = "\\?";
    private static final String STR_NUM = "\\#";
    private static final String STR_REGEX_STAR = ".*";
    private static final String STR_REGEX_NUM = "\\\\d";
    private static final String STR_REGEX_CHAR = ".";

    /**
     * Converts the string to a regular expression pattern
     * <li>? = .
     * <li>* = .*
     * <li># = \d
     * <li>Escape the following charcters:
     *    (
     *    )
     *    [
     *    ]
     *    {
     *    }
     *    |
     *    $
     *    ^
     *    +
     *    .
     *    \ 
     *
     * @param pattern a pattern. useful for user friendly pattern matching.
     * @param isRegEx indicates whether the given pattern is regular expression.
     */
    public static String convertStringToRegEx(String pattern, boolean isRegEx)
    {
        if (isRegEx)
        {
            return (pattern);
        }
        
        // A pattern with any wildcard must match the whole string; one without is matched as a
        // substring. "ab*" becomes "ab.*" and needs a leading "ab", while "ab" becomes ".*ab.*"
        // and matches "xaby".
        boolean isPartial = false;
        if (pattern.contains("*") || pattern.contains("?")
                || pattern.contains("#"))
        {
            isPartial = true;
        }
        StringBuffer sb = new StringBuffer(120);
        char[] ar = pattern.toCharArray();
        for (char c : ar)
        {
            switch (c)
            {
                case CHAR_QM:
                    sb.append(STR_REGEX_CHAR);
                    break;
                case CHAR_STAR:
                    sb.append(STR_REGEX_STAR);
                    break;
                case CHAR_NUM:
                    // Each # stands for exactly one digit, so "A##" becomes "A\d\d".
                    sb.append("\\d");
                    break;
                case '(':
                case ')':
                case '[':
                case ']':
                case '{':
                case '}':
                case '|':
                case '$':
                case '^':
                case '+':
                case '.':
                case '\\':
                    // These chars are matched literally. For example, "v1.0" becomes "v1\.0", so
                    // the dot matches only a dot. The three wildcard chars have no literal form.
                    sb.append('\\').append(c);
                    break;
                default:
                    sb.append(c);
                    break;
            }
        }
        pattern = sb.toString();
        if (!isPartial)
        {
            pattern = STR_REGEX_STAR + pattern + STR_REGEX_STAR;
        }

        return (pattern);
    }

    /**
     * Splits on every delim, with no escaping, and keeps empty fields. "a,,b" gives ["a", "",
     * "b"], "" gives [""] and "a," gives ["a", ""].
     */
    public static String[] convertMult(String sVal, char delim)
    {
        if (sVal == null)
            return null;

        ArrayList<String> ar = new ArrayList<String>();
        StringBuffer sb = new StringBuffer(250);

        // parse
        char[] c = sVal.toCharArray();
        int n = c.length;
        for (int i = 0; i < n; i++)
        {
            if (c[i] == delim)
            {
                ar.add(sb.toString());
                sb = new StringBuffer(250);
            } else
            {
                sb.append(c[i]);
            }
        }

        // don't forget the last value
        ar.add(sb.toString());

        String[] values = new String[ar.size()];
        values = ar.toArray(values);
        return (values);
    }

    /**
     * Joins the elements with delim between them. An empty array gives "", and a null element is
     * written as "null". An element that contains delim falls apart when split again by the other
     * convertMult.
     */
    public static String convertMult(String[] sVal, char delim)
    {
        if (sVal == null)
            return null;

        StringBuffer sb = new StringBuffer(1000);
        int n = sVal.length;
        for (int i = 0; i < n; i++)
        {
            sb.append(sVal[i]).append(delim);
        }
        if (sb.length() > 0)
        {
            // Removes the delim appended after the last element.
            sb.deleteCharAt(sb.length()-1);
        }
        return sb.toString();
    }

    /**
     * Compares two strings naturally. If either string is empty or does not
     * end with a digit, a compareToIgnoreCase is performed. Otherwise each
     * string is split into a prefix (everything before the trailing digits)
     * and a trailing number. If the prefixes differ, they are compared
     * ignoring the case. Otherwise the trailing numbers are compared as
     * double values, so e.g. AME50 comes before AME500. Because a double
     * holds the numeric value, leading zeros are ignored.
     * 
     * @param s1
     *            first substring to be compared
     * @param s2
     *            second substring to be compared
     * @return a negative value, zero or a positive value if s1 comes before,
     *         equals or comes after s2; a null s1 gives -1, a null s2 gives 1
     */
    public static int compareNaturally(String s1, String s2)
    {

        // A null s1 gives -1 even when s2 is also null.
        if (s1 == null)
            return -1;
        else if (s2 == null)
            return 1;
        else if ((s1.length() == 0) || (s2.length() == 0))
            return s1.compareToIgnoreCase(s2);
        else
        {
            char[] c1 = s1.toCharArray();
            char[] c2 = s2.toCharArray();
            // Natural ordering is used only when both strings end in a digit.
            if (!Character.isDigit(c1[c1.length - 1])
                    || !Character.isDigit(c2[c2.length - 1]))
            {
                return s1.compareToIgnoreCase(s2);
            } else
            {
                char[] sbn1 = new char[c1.length];
                char[] sbn2 = new char[c2.length];
                boolean charStarted = false;
                int charIndex = -1;
                // Scans from the right. The trailing digit run is copied into sbn1 at its own
                // positions, and charIndex stops on the last non-digit, so "A1B2" splits into
                // prefix "A1B" and number 2.
                for (int i = c1.length - 1; i >= 0; i--)
                {
                    if (charStarted || !Character.isDigit(c1[i]))
                    {
                        charStarted = true;
                        if (charIndex == -1)
                            charIndex = i;
                    } else
                    {
                        sbn1[i] = c1[i];
                    }

                }
                // Fills the prefix slots with '0' so the array parses as a number: "AME50" becomes
                // "00050", which is 50. A string of only digits keeps charIndex at -1, gets an
                // empty prefix and is parsed whole.
                if (charIndex > -1)
                    Arrays.fill(sbn1, 0, charIndex + 1, CHAR_ZERO);
                String cs1 = s1.substring(0, charIndex + 1);

                charStarted = false;
                charIndex = -1;
                for (int i = c2.length - 1; i >= 0; i--)
                {
                    if (charStarted || !Character.isDigit(c2[i]))
                    {
                        charStarted = true;
                        if (charIndex == -1)
                            charIndex = i;
                    } else
                    {
                        sbn2[i] = c2[i];
                    }

                }
                if (charIndex > -1)
                    Arrays.fill(sbn2, 0, charIndex + 1, CHAR_ZERO);
                String cs2 = s2.substring(0, charIndex + 1);

                if (cs1.compareToIgnoreCase(cs2) != 0)
                {
                    return cs1.compareToIgnoreCase(cs2);
                } else
                {
                    // Digit runs longer than a double can hold exactly may compare as equal.
                    double dn1 = Double.parseDouble(String.valueOf(sbn1));
                    double dn2 = Double.parseDouble(String.valueOf(sbn2));
                    return Double.compare(dn1, dn2);

                }
            }

        }
    }

}
