/*
 * Loads properties resource bundles as UTF-8 text by passing a custom ResourceBundle.Control to
 * ResourceBundle.getBundle, so the standard locale fallback and caching still apply while
 * newBundle reads each candidate file.
 */
package COM.ralvarex.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.Locale;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/*
 * COM.ralvarex.util.Utf8ResourceBundle
 * Loads property resource bundles whose files are written in UTF-8.
 */
public class Utf8ResourceBundle {

	private static final ResourceBundle.Control UTF8_CONTROL = new ResourceBundle.Control() {
		public ResourceBundle newBundle(String baseName, Locale locale, String format,
				ClassLoader loader, boolean reload) throws IOException {
			// Class-based bundles are never loaded: only the properties format gets a bundle.
			if (!"java.properties".equals(format))
				return null;
			URL url = loader.getResource(toResourceName(toBundleName(baseName, locale), "properties"));
			// A null result tells getBundle that this candidate locale has no file, so it goes on
			// to the next candidate.
			if (url == null)
				return null;
			InputStream in = url.openStream();
			try {
				Reader reader = new InputStreamReader(in, "UTF-8");
				return new PropertyResourceBundle(reader);
			} finally {
				// The reader has consumed the whole file once the bundle is built, so the stream
				// can be closed here.
				in.close();
			}
		}
	};

	public static ResourceBundle getBundle(String baseName, Locale locale, ClassLoader loader) {
		return ResourceBundle.getBundle(baseName, locale, loader, UTF8_CONTROL);
	}
}
