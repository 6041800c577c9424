package COM.ralvarex.gwt.framework.laf;

import java.util.Locale;

/**
 * Font facts about the languages the console runs in.
 */
public class LPlatformFontSupport
{
    private static final String[] NON_ALPHABETIC = { "ja", "zh", "ko" };

    /**
     * True for a language written in ideographs or syllables rather than an alphabet, whose
     * glyphs the standard PostScript fonts lack. A null locale is the default locale.
     */
    public static boolean isLocaleNonAlphabetic(Locale locale)
    {
        if (locale == null)
            locale = Locale.getDefault();
        String language = locale.getLanguage();
        for (int i = 0; i < NON_ALPHABETIC.length; i++)
            if (NON_ALPHABETIC[i].equals(language))
                return true;
        return false;
    }
}
