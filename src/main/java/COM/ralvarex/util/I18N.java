package COM.ralvarex.util;

import COM.ralvarex.gst.GtAttr;
import COM.ralvarex.gst.GtAttrList;
import COM.ralvarex.gst.GtObject;
import COM.ralvarex.gst.GtValue;
import COM.ralvarex.gst.GtValueList;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/*
 * COM.ralvarex.util.I18N
 * I18N is the internationalization class that contains utility methods
 * to provide locale specific strings to application modules.
 *
 */
public class I18N {
	/**
	 * Bundles are searched in registration order, so the first registered bundle wins when keys
	 * repeat.
	 */
	private static List<ResourceBundle> resourceBundles = new ArrayList<ResourceBundle>();
	private static List<Properties> engResourceBundles = new ArrayList<Properties>();
	/**
	 * These reverse maps go from text to key. A text shared by several keys maps to the key put
	 * last.
	 */
	private static HashMap<String, String> engToKeyMap = new HashMap<String, String>();
	private static HashMap<String, String> localizedToKeyMap = new HashMap<String, String>();

	/**
	 * to register the bundles.
	 *
	 * @param bundle name
	 */
	public static void registerBundle(String bundle) {
		registerBundle(bundle, I18N.class.getClassLoader());
	}

	/**
	 * to register the bundles.
	 *
	 * @param bundle name
	 * @param loader the classloader
	 */
	public static void registerBundle(String bundle, ClassLoader loader) {

		if (bundle == null)
			return;
		try {
			// The name is given without the "res/" prefix or any suffix.
			ResourceBundle rb =Utf8ResourceBundle.getBundle("res/" + bundle, Locale.getDefault(), loader);
			if (!resourceBundles.contains(rb)) {
				resourceBundles.add(rb);
			}
			addToReverseLookupMap(localizedToKeyMap, rb);

			URL url = null;

			// The English text comes from the base .properties file, read directly whatever the
			// default locale is.
			url = loader.getResource("res/" + bundle + ".properties");
			Properties engRb = new Properties();
			InputStream in = url.openStream();
			try {
				engRb.load(in);
			} finally {
				in.close();
			}
			// Properties compares by content, so identical files are listed only once.
			if (!engResourceBundles.contains(engRb)) {
				engResourceBundles.add(engRb);
			}
			addToReverseLookupMap(engToKeyMap, engRb);
		} catch(IOException ioe) {
			Debug.println(ioe);
		} catch(MissingResourceException mre) {
			Debug.println(mre);
		}
	}
	/*
	 * This method populates the reference map to key values
	 */
	private static void addToReverseLookupMap(Map<String, String> map, ResourceBundle rb) {
		if (map == null)
			return;
		if (rb == null)
			return;
		Enumeration<String> keys = rb.getKeys();
		while (keys.hasMoreElements()) {
			String key = keys.nextElement();
			String value = (String) rb.getObject(key);
			map.put(value, key);
		}
	}

	/*
	 * This method populates the reference map to key values
	 */
	private static void addToReverseLookupMap(Map<String, String> map, Properties rb) {
		if (map == null)
			return;
		if (rb == null)
			return;
		Enumeration<Object> keys = rb.keys();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			String value = rb.getProperty(key);
			// English values are trimmed, to match the trim in getLocalizedStringByEn. Localized
			// values are stored untrimmed and need an exact match.
			map.put(value.trim(), key);
		}
	}

	/**
	 * This method will map a localized string to English using the property map
	 *
	 * @param locStr The localized string
	 * @return The english string
	 */
	public static String getEnByLocalizedStr(String locStr) {
		if(locStr == null)
			return locStr;
		// An unknown string gives a null key, which getEnString returns as null, so locStr comes
		// back unchanged.
		String key = localizedToKeyMap.get(locStr);
		String s = getEnString(key);
		// s equal to key means no English file had the key.
		if(s != null && !s.equals(key))
			return s;
		else
			return locStr;
	}

	/**
	 * This method will map a English string to localized using the property map
	 *
	 * @param engStr The English string
	 * @return The localized string
	 */
	public static String getLocalizedStringByEn(String engStr) {

		if(engStr == null)
			return engStr;

		String key = engToKeyMap.get(engStr.trim());
		if(key == null) {
			return engStr;
		}
		// engStr is the fallback if no bundle has the key.
		return getLocalizedString(key, engStr);
	}

	/**
	 * to access the English string resource.
	 *
	 * @param key the resource ID
	 * @return the String resource.
	 */
	public static String getEnString(String key) {
		if(key == null)
			return key;
		for (Properties props : engResourceBundles) {
			try {
				String s = props.getProperty(key);
				if(s == null) {
					continue;
				}
				else
					return s;
			} catch(RuntimeException e) {
				continue;
			}
		}
		// With no match in any file, the key itself is returned.
		return key;
	}


	/**
	 * to access the locale-specific string resource.
	 *
	 * @param key the resource ID
	 * @return the locale-specific String resource.
	 */
	public static String getLocalizedString(String key) {
		return getLocalizedString(key, key);
	}

	/**
	 * to access the locale-specific string resource.
	 *
	 * @param key the resource ID
	 * @param s the default String
	 * @return the locale-specific String resource.
	 */
	public static String getLocalizedString(String key, String s) {
		// The key "-1" is treated like a missing key.
		if (key == null || key.equals("-1")) {
			return s;
		}
		String localizedSting = null;
		for (ResourceBundle rb : resourceBundles) {
			try {
				// A missing key throws MissingResourceException, a RuntimeException, so the loop
				// moves on to the next bundle.
				localizedSting = rb.getString(key);
				// Brand substitution is applied only to found text, never to the default s.
				return getBrandLocalisedString(localizedSting);
			} catch(RuntimeException e) {
				continue;
			}
		}
		return s;
	}

	/**
	 * This method gets the Branding based localised string
	 *
	 * @param localizedSting The localised string
	 * @return The brand based localised string
	 */
	public static String getBrandLocalisedString(String localizedSting) {
		return getBrandLocalisedString(localizedSting, BrandChecker.isDellEMCBranded().booleanValue());
	}

	/**
	 * This method gets the Branding based localised string
	 *
	 * @param localizedSting The localised string
	 * @param isDellEMCBranded boolean value that indicates if branding is dell or not
	 * @return The brand based localised string
	 */
	public static String getBrandLocalisedString(String localizedSting, boolean isDellEMCBranded) {

		// "EMC Corporation" must be replaced first, or the "EMC " step would turn it into "Dell
		// EMC Corporation". Each step is skipped entirely if the branded form already appears
		// anywhere in the string.
		if (isDellEMCBranded && localizedSting.contains("EMC Corporation")) {
			localizedSting = localizedSting.replace("EMC Corporation", "Dell Inc. or its subsidiaries");
		}

		if (isDellEMCBranded && localizedSting.contains("EMC ") && !localizedSting.contains("Dell EMC ")) {
			localizedSting = localizedSting.replace("EMC ", "Dell EMC ");
		}

		if (isDellEMCBranded && localizedSting.contains("EMC,") && !localizedSting.contains("Dell EMC,")) {
			localizedSting = localizedSting.replace("EMC,", "Dell EMC,");
		}

		if (isDellEMCBranded && localizedSting.contains("EMC.") && !localizedSting.contains("Dell EMC.")) {
			localizedSting = localizedSting.replace("EMC.", "Dell EMC.");
		}

		if (isDellEMCBranded && localizedSting.contains("EMC&") && !localizedSting.contains("Dell EMC&")) {
			localizedSting = localizedSting.replace("EMC&", "Dell EMC&");
		}

		return localizedSting;
	}

	/**
	 * to access the locale-specific string resource.
	 *
	 * @param s the parameter string in the form "key,default"
	 * @return the locale-specific String resource.
	 */
	public static String JI18N(String s) {
		if (s == null) {
			return s;
		}
		// Only the first comma splits: "12,a,b" gives key "12" and default "a,b". Input without a
		// comma throws StringIndexOutOfBoundsException.
		String key = s.substring(0, s.indexOf(","));
		String defaultStr = s.substring(s.indexOf(",") + 1);

		return getLocalizedString(key, defaultStr);

	}

	/**
	 * to access the locale-specific string resource.
	 *
	 * @param key the resource id
	 * @param arg the default String to use if the resource cannot be found
	 * @return the locale-specific String resource.
	 */
	public static String JI18N(int key, String arg) {
		return getLocalizedString(Integer.toString(key), arg);
	}


	/**
	 * Will translate the attribute values of an object if necessary.
	 *
	 * @param input object to translate
	 * @param translateAttrNames names of the attributes that are going to be translated
	 */
	public static void translateObject(GtObject input, String[] translateAttrNames) {
		// Pass 0 handles the attribute list and pass 1 the meta attribute list.
		for (int i = 0; i < 2; i++) {
			GtAttrList attrList = null;
			if (i == 0) {
				attrList = input.getAttrList();
			} else {
				attrList = input.getMetaAttrList();
			}
			translateAttrList(attrList, translateAttrNames);
		}
	}

	/**
	 * Will translate the attibutes of a list if necessary.The translation will be done recursivelly
	 *
	 * @param input list to start the translation.
	 * @param translateAttrNames names of the attributes that are going to be translated
	 */
	public static void translateAttrList(GtAttrList input, String[] translateAttrNames) {
		if (input == null)
			return;
		for (int i = 0; i < input.size(); i++) {
			GtAttr attr = input.elementAt(i);
			if (attr.getValueList() != null) {
				// type 9: nested attribute lists, type 6: string values
				if (attr.getType() == GtValue.GT_ATTRLIST) {
					GtValueList vl = attr.getValueList();
					for(int j = 0; j < vl.size(); j++) {
						translateAttrList(
								vl.valueAt(j).getAttrListValue(),
								translateAttrNames
						);
					}
				} else if (attr.getType() != GtValue.GT_STRING) {
					// Types other than 6 and 9 are skipped. Type 9 lists, after recursion, still
					// go through the name check below.
					continue;
				}
				for (int j = 0; j < translateAttrNames.length; j++) {
					if (attr.getName().equals(translateAttrNames[j])) {
						GtValueList vl = attr.getValueList();
						for (int k = 0; k < vl.size(); k++) {
							// Each value is replaced by a new GtValue. Text with no English match
							// keeps its wording.
							vl.setElementAt(
									new GtValue(
											getLocalizedStringByEn(vl.valueAt(k).getStringValue())),
											k);
						}
					}
				}
			}
		}
	}

	/**
	 * TO determine whether the language pack is localized.
	 *
	 * @return boolean to indicate whether it is localized.
	 */
	public static boolean isLocalized() {
		String englishText = "Password";
		// This is false whenever resource 16506 resolves to "Password" ignoring case, including
		// when no bundle has it.
		String localizedText = I18N.JI18N(16506, "Password");

		if(englishText.equalsIgnoreCase(localizedText))
			return false;
		else
			return true;
	}

	/**
	 * Test whether the String contains non-ascii characters or not.
	 *
	 * @param s The String to be tested
	 * @return boolean to indicate whether the String contains non-ascii characters or not.
	 */
	public static boolean isStringNonAscii(String s) {
		if (s == null)
			return false;
		char[] chars = s.toCharArray();
		for (char c : chars) {
			// Any char above 0x7F, including each half of a surrogate pair, counts as non-ASCII.
			if (c > 0x7F) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Method to get the specific language version of an image.
	 *
	 * @param s The the image name
	 * @return The name of the image or the language version.
	 */
	public static String getImageName(String s) {
		if (s == null)
			throw new IllegalArgumentException("I18N.getImage : imageName cannot be null!");
		String lang = Locale.getDefault().getLanguage();
		// Only fr, ko, zh and ja get a language folder prefix, for example "ja/" + s.
		if (!lang.equalsIgnoreCase("fr") && !lang.equalsIgnoreCase("ko") && !lang.equalsIgnoreCase("zh") &&!lang.equalsIgnoreCase("ja"))
			return s;
		else
			return lang + "/" + s;
	}

}
